/*
 * Feeds home-page banner items into a looping ViewPager. Each page inflates one layout holding an
 * image and loads the banner's image URL through Glide with a placeholder, and a tap is routed by
 * the banner's type. The adapter starts with an empty list, so pages appear only once items are
 * placed in the base class's itemList. Image styling depends on GameConfigs.isFlatStyle(), and a
 * tap hands the banner or its target id to AppGlobal.globe before navigating.
 */
package com.briderix.pie.ui.zygote.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.briderix.pie.R;
import com.briderix.pie.base.AppGlobal;
import com.briderix.pie.data.bean.HomeApi;
import com.briderix.pie.di.GlideApp;
import com.briderix.pie.ui.Navigator;
import com.briderix.pie.ui.game.GameConfigs;

import java.util.ArrayList;

/**
 * 首页 Banner 无限循环适配器
 */
public class BannerAdapter extends LoopingPagerAdapter<HomeApi.Banner> {

    public BannerAdapter(Context context) {
        super(context, new ArrayList<>(), true);
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        // Passing false leaves attaching the page to the pager; the container only supplies layout
        // params here.
        return LayoutInflater.from(context).inflate(R.layout.item_home_banner_page, container, false);
    }

    @Override
    protected void bindView(View convertView, final int listPosition, int viewType) {
        ImageView banner = convertView.findViewById(R.id.img_banner);
        GlideApp.with(banner.getContext()).load(itemList.get(listPosition).getImageUrl())
                .placeholder(R.drawable.home_banner_page_default).into(banner);
        // Outside flat style the image is clipped to 6 dp rounded corners, converted to pixels for
        // the current screen density.
        if (!GameConfigs.isFlatStyle()) {
            GlideApp.with(banner.getContext()).load(itemList.get(listPosition).getImageUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(6)))).placeholder(R.drawable.home_banner_page_default).into(banner);
        } else {
        GlideApp.with(banner.getContext()).load(itemList.get(listPosition).getImageUrl())
                   .placeholder(R.drawable.home_banner_page_default).into(banner);
        }
        // listPosition indexes itemList directly, so the click handler reads the same banner that
        // was bound to this page.
        banner.setOnClickListener(v -> onBannerClick(listPosition, v));
    }

    /**
     * 轮播图点击事件监听
     *
     * @param position 轮播图位置
     * @param v View
     */
    private void onBannerClick(int position, View v) {
        HomeApi.Banner banner = itemList.get(position);
        int type = banner.getType();
        // Type 0 passes the whole banner object and type 1 only its target id, narrowed to int,
        // before navigating with codes 16 and 9; any other type does nothing.
        switch (type) {
            case 0:
                AppGlobal.globe.setEvent(banner);
                Navigator.navigate((FragmentActivity) v.getContext(), 16);
                break;
            case 1:
                AppGlobal.globe.setEvent((int) banner.getTargetId());
                Navigator.navigate((FragmentActivity) v.getContext(), 9);
                break;
            default:
                break;
        }
    }
}
