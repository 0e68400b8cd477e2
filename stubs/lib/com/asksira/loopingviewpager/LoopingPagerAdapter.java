// Stand-in for LoopingViewPager's LoopingPagerAdapter (library not served here): only the members this app calls.
// When wrapping (infinite, >1 item) pager page 0 shows the last item and page count-1 the first.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;
import java.util.ArrayList;
import java.util.List;

public abstract class LoopingPagerAdapter<T> extends PagerAdapter {
    protected Context context;
    protected List<T> itemList;
    protected boolean isInfinite;

    public LoopingPagerAdapter(Context context, List<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList != null ? itemList : new ArrayList<>();
        this.isInfinite = isInfinite;
    }

    protected abstract View inflateView(int viewType, ViewGroup container, int listPosition);
    protected abstract void bindView(View convertView, int listPosition, int viewType);

    public void setItemList(List<T> itemList) {
        this.itemList = itemList != null ? new ArrayList<>(itemList) : new ArrayList<>();
        notifyDataSetChanged();
    }

    public boolean wraps() { return isInfinite && itemList.size() > 1; }

    @Override public int getCount() { return wraps() ? itemList.size() + 2 : itemList.size(); }

    public int getListPosition(int pagerPosition) {
        if (!wraps()) return pagerPosition;
        int size = itemList.size();
        return pagerPosition == 0 ? size - 1 : pagerPosition == size + 1 ? 0 : pagerPosition - 1;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        int listPosition = getListPosition(position);
        View view = inflateView(0, container, listPosition);
        bindView(view, listPosition, 0);
        container.addView(view);
        return view;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
    @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
    @Override public int getItemPosition(Object object) { return POSITION_NONE; }
}
