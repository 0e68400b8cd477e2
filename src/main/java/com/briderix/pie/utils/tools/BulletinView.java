/*
 * Plays a list of HTML news strings one at a time as a single-line ticker that scrolls itself:
 * run() reposts itself every 45 ms and shifts the text 2 px left on each frame. setNews() loads
 * the texts with their parallel ids and starts at the first item. Once an item has scrolled out,
 * showNext() moves to the next one, wrapping at the end, and notifies the listener. pauseScroll()
 * lets the loop end after one more frame, while stopScroll() removes the pending frame.
 */
package com.briderix.pie.utils.tools;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.briderix.pie.R;

public class BulletinView extends AppCompatTextView implements Runnable {

    private int textWidth;
    private final int startOffset = 0;
    /**
     * Horizontal position passed to scrollTo; negative values place the text right of its start,
     * so it enters from the right edge.
     */
    private int scrollOffset = -500;
    private boolean paused = false;
    private OnMarqueeStartListener marqueeListener;

    private String[] newsIds;

    public interface OnMarqueeStartListener {
        void onMarqueeItem(@NonNull String text, int id);
    }

    public BulletinView(Context context) {
        super(context);
        setupView();
    }

    public BulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public BulletinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView();
    }

    public void setupView() {
        setClickable(true);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    private String[] newsTexts;
    private int currentNews = 0;
    /**
     * Null, empty or all-empty text arrays are ignored and leave the current items playing; ids
     * must be at least as long as text, because each index is read from both arrays.
     */
    public void setNews(String[] text, String[] ids) {
        if (text != null && text.length!=0 && !isAllEmpty(text)){

            newsIds = ids;
            newsTexts = text;
            currentNews = 0;
            String str = newsTexts[currentNews];
            String id = newsIds[currentNews];

            // Only the first item starts from the page_orig dimension; later items restart at
            // minus the view width, which run() sets.
            scrollTo(scrollOffset = (int) getResources().getDimension(R.dimen.page_orig), 0);

            if (Build.VERSION.SDK_INT >= 24) {
                this.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
            } else {
                this.setText(Html.fromHtml(str));
            }
            this.setMovementMethod(LinkMovementMethod.getInstance());
            setTag(id);
            startScroll();
        }
    }


    public int getCurrentNews() {
        return currentNews;
    }

    public void setSingleNews (final String text, final String id) {
        setNews(new String[]{text}, new String[]{id});
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Every text change, including those from setNews and showNext, remeasures textWidth and
        // hides the view until run() draws a frame with a non-zero width.
        super.setText(text, type);
        measureTextWidth();
        setVisibility(INVISIBLE);
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);

        if (screenState == View.SCREEN_STATE_ON) {
            startScroll();
        } else {
            pauseScroll();
        }
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    private void measureTextWidth() {
        textWidth = (int) getPaint().measureText(getText().toString());
    }

    private int loopCount = 0;
    @Override
    public void run() {
        if (isAllEmpty(newsTexts)) {
            pauseScroll();
            stopScroll();
            return;
        }

        // A zero width means the current text measured empty, so the view skips straight to the
        // next item, whose frame showNext posts.
        if (textWidth < 1) {
            if (newsTexts == null || newsTexts.length <= 0) {
                return;
            }
            showNext();
            return;
        }
        setVisibility(VISIBLE);

        // At 2 px every 45 ms the text moves about 44 px per second, so a 300 px item starting at
        // offset 0 leaves after 150 frames, roughly 6.8 s.
        scrollOffset += 2;
        scrollTo(scrollOffset, 0);

        if (paused) {
            return;
        }
        if (getScrollX() >= textWidth) {
            scrollOffset = -getWidth();
            scrollTo(scrollOffset, 0);

            // loopCount is reset to 0 in showNext and is only ever incremented, so this test holds
            // each time an item finishes, and each item plays once before the next one.
            if (loopCount >= 0) {
                showNext();
                loopCount ++ ;
                setVisibility(INVISIBLE);
                return;
            }
            loopCount ++;
        }
        postDelayed(this, 45);
    }


    private void showNext() {
        loopCount = 0;

        // Pre-increment then modulo wraps the index: with three items, index 2 becomes 3 % 3 = 0.
        currentNews = (++currentNews) % newsTexts.length;
        String str = newsTexts[currentNews];
        String id = newsIds[currentNews];
        setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(str));
        setTag(id);
        startScroll();
        if (marqueeListener != null) {
            // The id must parse as an integer or Integer.parseInt throws; by this point
            // startScroll has already queued the next frame.
            marqueeListener.onMarqueeItem(str, Integer.parseInt(id));
        }
    }

    public void startScroll() {
        paused = false;
        // Removing pending callbacks first keeps a single frame queued, so repeated calls do not
        // stack loops and speed up the scroll.
        removeCallbacks(this);
        post(this);
    }

    public void pauseScroll() {
        paused = true;
        setVisibility(INVISIBLE);
    }

    public void stopScroll() {
        removeCallbacks(this);
    }

    private boolean isAllEmpty(String[] newsTexts) {
        if (newsTexts != null) {
            for (String string : newsTexts) {
                if (!TextUtils.isEmpty(string)) return false;
            }
        }
        return true;
    }


    public void setOnMarqueeStart(OnMarqueeStartListener listener) {
        this.marqueeListener = listener;
    }
}
