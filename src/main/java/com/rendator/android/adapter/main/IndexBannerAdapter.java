/*
 * Supplies a pager page for each banner, inflating an item view, loading its image through Glide
 * with a round transform and adding it to the container. The view itself is the page key, which is
 * why removal and the identity check in isViewFromObject work. A tapped banner passes its url to
 * WxApiService.openMiniProject after making sure it starts with "/".
 */
package com.rendator.android.adapter.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rendator.android.GlideRoundTransform;
import com.rendator.android.R;
import com.rendator.android.netdata.index.BannerBean;
import com.rendator.android.third.WxApiService;
import com.rendator.android.uitl.glide.GlideApp;

import java.util.List;

public class IndexBannerAdapter extends PagerAdapter {
    private Context mContext;
    private List<BannerBean> mList;

    public IndexBannerAdapter(Context context, List<BannerBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Counts the list passed in; the list is kept by reference, so changes made to it by the
     * caller show up in this count.
     */
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * The position is captured by the click listener, so each page opens the banner it was built
     * for.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.index_banner_item, null,false);
        ImageView v = view.findViewById(R.id.banner_image);
        GlideApp.with(mContext).load(mList.get(position).getImg())
                .optionalTransform(new GlideRoundTransform()).into(v);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String weixinUrl = mList.get(position).getUrl();
                // Null or empty urls do nothing; otherwise a path without a leading slash gets
                // one, for example "pages/a" becomes "/pages/a".
                if(!TextUtils.isEmpty(weixinUrl)){
                    if(weixinUrl.startsWith("/")){
                        WxApiService.openMiniProject(weixinUrl);
                    }else{
                        weixinUrl = "/"+weixinUrl;
                        WxApiService.openMiniProject(weixinUrl);
                    }
                }
            }
        });
        container.addView(view);
        return view;
    }
}
