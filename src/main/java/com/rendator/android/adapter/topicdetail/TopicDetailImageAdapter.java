/*
 * Pages a list of image URLs in a ViewPager, inflating one item per position and loading its URL
 * with Glide into the item's ImageView. Tapping a page does one of two things, chosen by the flag
 * given to the constructor. When it is set, the tap opens the "/app/scale_image" route and passes
 * it the whole list. When it is clear, the tap finishes the host if that host is a
 * ScaleImageActivity. Each page view is added to the container on creation and removed from it on
 * destruction.
 */
package com.rendator.android.adapter.topicdetail;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.rendator.android.R;
import com.rendator.android.activity.ScaleImageActivity;

import java.util.ArrayList;

public class TopicDetailImageAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<String> mList;
    /**
     * When true, a tap opens the scale route; when false, a tap can only close a
     * ScaleImageActivity host and does nothing in any other context.
     */
    private boolean mIsScale;

    public TopicDetailImageAdapter(Context context, ArrayList<String> list,boolean isScale){
        mContext = context;
        mList = list;
        mIsScale = isScale;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so instantiateItem is never reached with a null list.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so a plain identity
        // check matches a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent, so the view must be added to the container by hand; destroyItem
        // later removes this same view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.topic_detail_image_item,null);
        ImageView imageView = view.findViewById(R.id.image);
        Glide.with(mContext).load(mList.get(position)).into(imageView);
        container.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsScale){
                    // Only the full URL list is sent, not the tapped position.
                    ARouter.getInstance().build("/app/scale_image")
                            .withString("type","scale")
                            .withStringArrayList("images",mList).navigation();
                }else {
                    if (mContext instanceof ScaleImageActivity){
                        ((ScaleImageActivity)mContext).finish();
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    class MyViewHolder extends  RecyclerView.ViewHolder{
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
