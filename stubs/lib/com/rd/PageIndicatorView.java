// Stand-in for PageIndicatorView (library not served here): only the members this app calls.
// Draws `count` dots centred horizontally; selected dot opaque white, others semi-transparent white.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private int count, selection;

    public PageIndicatorView(Context context) { this(context, null); }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
    }

    public void setCount(int count) { this.count = Math.max(0, count); requestLayout(); invalidate(); }
    public int getCount() { return count; }
    public void setSelection(int selection) { this.selection = selection; invalidate(); }
    public int getSelection() { return selection; }

    @Override protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize((int) (count * 14 * dp), widthSpec), resolveSize((int) (8 * dp), heightSpec));
    }

    @Override protected void onDraw(Canvas canvas) {
        float r = 3 * dp, step = 14 * dp, x = (getWidth() - (count - 1) * step) / 2f, y = getHeight() / 2f;
        for (int i = 0; i < count; i++, x += step) {
            paint.setColor(i == selection ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x, y, r, paint);
        }
    }
}
