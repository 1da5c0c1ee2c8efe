/*
 * Builds a home list with three cells: a header, a row of three filter labels, and one cell that
 * holds a nested two-column grid of every topic. The header has a search entry, either a login
 * prompt or the user's flower summary, shortcut links and a looping banner. Data comes from an
 * IndexRespDataBean given to the constructor or to setIndexRespDataBean, and more topics are
 * appended with addTopicList. Header clicks go to ARouter paths or to WxApiService, and
 * filter-label clicks send "all", "range" or "select" to an OnFilterCallback when one is set.
 * Binding the header or the topic cell builds new banner and topic adapters from the current
 * state.
 */
package com.rendator.android.adapter.main;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_basic.util.ToastManager;
import com.example.lib_basic.util.Utils;
import com.rendator.android.R;
import com.rendator.android.netdata.TopicBean;
import com.rendator.android.netdata.index.IndexRespDataBean;
import com.rendator.android.netdata.index.IndexUserBean;
import com.rendator.android.third.WxApiService;
import com.rendator.android.ui.viewpager.LoopViewPager;
import com.rendator.android.uitl.SpaceItemDecorationUtil;
import com.rendator.android.uitl.UserManager;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * All loaded topics. The whole list is handed to a new TopicAdapter each time the topic cell
     * binds, so appending here and refreshing is enough to show new items.
     */
    public ArrayList<TopicBean> mTopicList = new ArrayList();
    public IndexRespDataBean mIndexRespDataBean;
    /**
     * Number of fixed cells (header and filter row) before the topic cell; getItemCount adds one
     * for the topic cell.
     */
    private int mHeadViewCount = 2;
    private OnFilterCallback mFilterCallback;

    /**
     * Receives a fixed flag for the label that was tapped: "all" for the category label, "range"
     * for the sort label and "select" for the filter label.
     */
    public interface OnFilterCallback {
        void onClickTextView(String flag);
    }

    /**
     * Default label texts. The bind code reads indexes 0 to 2, so any replacement list must keep
     * at least three entries.
     */
    private ArrayList<String> mFilterString = new ArrayList<String>() {{
        add("全部类品");
        add("默认排序");
        add("筛选");
    }};

    /**
     * indexRespDataBean may be null. In that case the topic list starts empty, and the header skips the
     * parts that read mIndexRespDataBean. Topics are copied only here.
     */
    public IndexAdapter(Context mContext, IndexRespDataBean indexRespDataBean, OnFilterCallback callBack) {
        this.mContext = mContext;
        this.mIndexRespDataBean = indexRespDataBean;
        if (indexRespDataBean != null) {
            this.mTopicList.addAll(indexRespDataBean.getTopics().getList());
        }
        this.mFilterCallBak = callBack;

    }

    /**
     * notifyDataSetChanged rebinds every cell, not just the topic grid, so the header listeners
     * and the banner adapter are also rebuilt on each append.
     */
    public void addTopicList(ArrayList<TopicBean> list) {
        mTopicList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Looks up every header child once; the banner pager gets a 30 px gap between pages here, so
     * rebinding does not reapply it.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        View searchView,loginView, userView, shantuanView, signView;
        LoopViewPager bannerPager;
        TextView getFlowerButton, getGoodsButton,flowerNoticeText, loginButton, userFlowerText, storyText, brandText, songshuTv;

        public HeadViewHolder(View itemView) {
            super(itemView);
            searchView = itemView.findViewById(R.id.search_view);
            loginView = itemView.findViewById(R.id.loginView);
            flowerNoticeText = itemView.findViewById(R.id.getFlowerNotice);
            loginButton = itemView.findViewById(R.id.loginBt);
            userView = itemView.findViewById(R.id.userView);
            userFlowerText = itemView.findViewById(R.id.userFlowerAbout);
            getFlowerButton = itemView.findViewById(R.id.get_flower_bt);
            getGoodsButton = itemView.findViewById(R.id.get_goods_bt);
            bannerPager = itemView.findViewById(R.id.banner_viewpager);
            bannerPager.setPageMargin(30);
            brandText = itemView.findViewById(R.id.brand_tv);
            storyText = itemView.findViewById(R.id.story_tv);
            shantuanView = itemView.findViewById(R.id.shantuanView);
            songshuTv = itemView.findViewById(R.id.songshuView);
            signView = itemView.findViewById(R.id.signView);

        }

    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView categoryTv,sortTv,filterTv;

        public FilterViewHolder(View itemView) {
            super(itemView);
            categoryTv = itemView.findViewById(R.id.category_tv);
            sortTv = itemView.findViewById(R.id.sort_tv);
            filterTv = itemView.findViewById(R.id.filter_tv);
        }
    }

    /**
     * The grid layout and the item decoration are set in the constructor, so recycling and
     * rebinding do not stack extra decorations on the nested list.
     */
    class TopicViewHolder extends RecyclerView.ViewHolder {
        RecyclerView topicRecyclerView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            topicRecyclerView = itemView.findViewById(R.id.recyclerView);

            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            topicRecyclerView.setLayoutManager(layoutManager);
            topicRecyclerView.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(40,0,40,40));
            topicRecyclerView.setFocusableInTouchMode(false);
            topicRecyclerView.requestFocus();
        }
    }

    /**
     * mTopicList is created at declaration and never set to null in this class, so the count here
     * is 3: header, filter row and topic grid.
     */
    @Override
    public int getItemCount() {
        if (mTopicList != null) {
            return mHeadViewCount + 1;
        }
        return mHeadViewCount;
    }

    /**
     * Toggles the header between a logged-out state (login prompt and new-user notice) and a
     * logged-in state (user panel, flower summary and the two action buttons) on each bind,
     * because UserManager.isLogin() may change between binds.
     */
    public void dealHeadView(RecyclerView.ViewHolder holder) {
        HeadViewHolder headViewHolder = (HeadViewHolder) holder;
        headViewHolder.searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/search_index")
                        .navigation();
            }
        });

       if (!UserManager.isLogin()) {
             headViewHolder.userView.setVisibility(View.GONE);
             headViewHolder.userFlowerText.setVisibility(View.GONE);
             headViewHolder.loginView.setVisibility(View.VISIBLE);
           headViewHolder.flowerNoticeText.setVisibility(View.VISIBLE);

            headViewHolder.loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/app/login_index").navigation();
                }
            });
            // Sizes the notice by fixed offsets in this 12-character literal: 0 to 7 covers the
            // first six characters and the space at 16 dp, 7 to 10 enlarges "200" to 20 dp, and 10
            // to 12 covers the space and the last character at 16 dp.
            SpannableString spanStr = new SpannableString("新人可领红花 200 朵");
            spanStr.setSpan(new AbsoluteSizeSpan(Utils.dip2px(mContext, 16)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new AbsoluteSizeSpan(Utils.dip2px(mContext, 20)), 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new AbsoluteSizeSpan(Utils.dip2px(mContext, 16)), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            headViewHolder.flowerNoticeText.setText(spanStr);

        } else {
            headViewHolder.loginView.setVisibility(View.GONE);
           headViewHolder.flowerNoticeText.setVisibility(View.GONE);
           headViewHolder.userView.setVisibility(View.VISIBLE);
            headViewHolder.userFlowerText.setVisibility(View.VISIBLE);
            headViewHolder.getFlowerButton.setVisibility(View.VISIBLE);
            headViewHolder.getGoodsButton.setVisibility(View.VISIBLE);
            // The flower summary is filled only when response data exists; without it the text
            // view is shown with whatever it already holds.
            if (mIndexRespDataBean != null) {

                IndexUserBean userBean = mIndexRespDataBean.getUser();
                String flower = String.valueOf(userBean.getFlowers());
                String available = String.valueOf(userBean.getBuyQuota());
                // Span offsets follow the literal pieces: a 4-character prefix, the flower digits,
                // a 9-character middle and then the quota digits. With 150 flowers and a quota of
                // 2 the spans are 0-4, 4-7 (20 dp), 7-16, 16-17 (20 dp) and 17-21, which enlarges
                // only the two numbers.
                SpannableString spanStr = new SpannableString("您已有 " + userBean.getFlowers() + " 朵红花，可白拿 " + userBean.getBuyQuota() + " 件物品");
                spanStr.setSpan(new AbsoluteSizeSpan(Utils.dip2px(mContext, 16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new AbsoluteSizeSpan(Utils.dip2px(mContext, 20)), 4, 4 + flower.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new AbsoluteSizeSpan(Utils.dip2px(mContext, 16)), 4 + flower.length(), 13 + flower.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new AbsoluteSizeSpan(Utils.dip2px(mContext, 20)), 13 + flower.length(), 13 + flower.length() + available.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new AbsoluteSizeSpan(Utils.dip2px(mContext, 16)), 13 + flower.length() + available.length(), spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                headViewHolder.userFlowerText.setText(spanStr);
            }
            headViewHolder.getFlowerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/app/flower_index").navigation();
                }
            });
            headViewHolder.getGoodsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the available-goods page with a fixed type and the current user id
                    // read when the button is clicked.
                    ARouter.getInstance().build("/app/available_index")
                            .withString("type", "available")
                            .withInt("user_id", UserManager.getUserId())
                            .navigation();
                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 0 is the header, 1 is the filter row, and any
        // other value falls through to the topic grid.
        if (viewType == 0) {
            return new HeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.index_head_view, parent, false));
        } else if (viewType == 1) {
            return new FilterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_index_filter, parent, false));
        }
        return new TopicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.topic_list, parent, false));

    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    public boolean isHeaderView(int position) {

        return position == 0 || position == 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is always view type 0, so the cast to HeadViewHolder holds; dealHeadView runs
        // first to set login-dependent visibility before the fixed link listeners are attached.
        if (position == 0){
            dealHeadView(holder);
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            headViewHolder.brandText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/app/brand").navigation();
                }
            });
            headViewHolder.storyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/app/story_index").navigation();
                }
            });
            headViewHolder.shantuanView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    WxApiService.openMiniProject("/pages/index/index?activePage=/pages/home/groupBuy/index&tabbarIndex=0");
                }
            });
            headViewHolder.songshuTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WxApiService.openMiniProject("/pages/activityPage/donateBook/index?activity_code=snd");
                }
            });
            // Sign-in needs the WeChat client; when it is missing a toast is shown instead of
            // calling openMiniProject.
            headViewHolder.signView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(WxApiService.isInstallWxClient()){
                        WxApiService.openMiniProject("/pages/home/signIn/index");
                    }else{
                        ToastManager.showToast(mContext,"请安装微信");
                    }


                }
            });

            // With banner data, a new pager adapter is set and the offscreen limit equals the
            // banner count, so every banner page is kept alive while the pager loops.
            if (mIndexRespDataBean != null) {
                List banners = mIndexRespDataBean.getBanner().getList();
                IndexBannerAdapter indexBannerAdapter = new IndexBannerAdapter(mContext, banners);
               ((HeadViewHolder) holder).bannerPager.setAdapter(indexBannerAdapter);
               ((HeadViewHolder) holder).bannerPager.setOffscreenPageLimit(mIndexRespDataBean.getBanner().getList().size());

                ((HeadViewHolder) holder).bannerPager.startLoop();
            }
        }else if (getItemViewType(position) == 2) {
            if (mTopicList != null) {
                TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
                // A new TopicAdapter is built over the shared mTopicList on every bind of this
                // cell, which is how addTopicList's appended items reach the grid.
                TopicAdapter adapter = new TopicAdapter(mContext, mTopicList);
                topicViewHolder.topicRecyclerView.setAdapter(adapter);
            }
        } else if (getItemViewType(position) == 1) {
            FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
            // Labels are read by fixed index, so a shorter list from setFilterString would throw
            // IndexOutOfBoundsException here.
            filterViewHolder.categoryTv.setText(mFilterString.get(0));
            filterViewHolder.sortTv.setText(mFilterString.get(1));
            filterViewHolder.filterTv.setText(mFilterString.get(2));
            filterViewHolder.categoryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFilterCallback != null) mFilterCallback.onClickTextView("all");
                }
            });
            filterViewHolder.sortTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFilterCallback != null) mFilterCallback.onClickTextView("range");
                }
            });
            filterViewHolder.filterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFilterCallback != null) mFilterCallback.onClickTextView("select");
                }
            });
        }
    }

    /**
     * Replaces the labels in place and refreshes only position 1, the filter row; the header and
     * grid are not rebound.
     */
    public void setFilterString(ArrayList<String> list) {
        mFilterString.clear();
        mFilterString.addAll(list);
        notifyItemChanged(1);

    }

    /**
     * Only the bean is swapped; mTopicList keeps its current contents, while the header and banner
     * pick up the new bean on the rebind.
     */
    public void setIndexRespDataBean(IndexRespDataBean bean) {
        mIndexRespDataBean = bean;
        notifyDataSetChanged();

    }


}
