/*
 * Shows a user's home page: a parallax header with profile details, counts, badges and visitors,
 * above a row of tab fragments. The user id comes from router-injected extras. initData asks the
 * presenter for the profile, and onMyInfoSuccess passes it to updateMyUI, which stores it in
 * mMyInfo, redraws each header section and builds the tabs once. Whether that id equals the
 * signed-in user's id (isMe) decides which controls appear: editing and cover change on one's own
 * page, chat, follow and gender on another's. Pull-to-refresh reloads the profile and the current
 * tab, while pull distance and scroll position together move the header image and switch the
 * navigation bar style.
 */
package com.rendator.social.modules.myhome.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rendator.common.base.mvp.MvpBaseActivity;
import com.rendator.common.basic.util.Utils;
import com.rendator.common.intergation.stat.StatAgent;
import com.rendator.common.intergation.stat.internal.BundleBuilder;
import com.rendator.common.utils.AppUtils;
import com.rendator.common.utils.BarUtils;
import com.rendator.common.utils.BitmapUtils;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.common.utils.EventBusUtils;
import com.rendator.common.utils.SpanUtils;
import com.rendator.common.utils.StringUtils;
import com.rendator.common.utils.ToastUtils;
import com.rendator.common.view.NavigationBar;
import com.rendator.common.view.NetImageView;
import com.rendator.common.view.dialog.DialogManager;
import com.rendator.common.view.dialog.DialogPlus;
import com.rendator.common.view.dialog.DialogPlusHolder;
import com.rendator.common.view.viewpager.indicator.TabPageIndicator;
import com.rendator.social.R;
import com.rendator.social.modules.myhome.di.DaggerMyHomeComponent;
import com.rendator.social.modules.myhome.model.info.MyInfo;
import com.rendator.social.modules.myhome.model.info.TradeEvaluationInfo;
import com.rendator.social.modules.myhome.view.TradeEvaluationView;
import com.rendator.support.constants.BaseApiConstant;
import com.rendator.support.data.DataCenter;
import com.rendator.support.modules.share.ShareAgent;
import com.rendator.support.thirdparty.arouter.ARouterAgent;
import com.rendator.support.thirdparty.eventbus.event.RecommendUserFollowEvent;
import com.rendator.support.thirdparty.eventbus.event.UpdateUserInfoEvent;
import com.rendator.support.thirdparty.rongcloud.RongCloudAgent;
import com.rendator.support.utils.SupportActivityUtils;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Route(path = "/social/my/home")
public class MyHomeActivity extends MvpBaseActivity<MyHomePresenter> implements MyHomeContract.View {

    /**
     * Tag shared by onLoadingCompleted and postEventForLoadingCompleted; both must use the same
     * value for the flag to be delivered.
     */
    public static final String BUS_TAG_LOADING_COMPLETED = "bus_tag_loading_completed";
    public static final String KEY_USER_ID = "key_user_id";
    public static final String TAB_INDEX = "tabbarIndex";
    public static final String TAB_FEED = "动态";
    /**
     * Title format for the first tab; %d receives the topic count from the loaded profile, so a
     * count of 12 appends 12 to the label.
     */
    public static final String TAB_PUBLISHED = "分享的宝贝 %d";
    /**
     * Position of the published tab in fragmentHolders and the tab shown by default;
     * onPageSelected treats every other position as the feed tab.
     */
    private static final int PUBLISHED_INDEX = 0;

    TabPageIndicator tabPageIndicator;
    NestedScrollView scrollView;
    SmartRefreshLayout refreshLayout;
    NavigationBar navigationBar;
    FrameLayout rootView;
    ImageView genderIcon;
    ImageView followLabel;
    TextView followTitle;
    LinearLayout editorPanel;
    LinearLayout followButton;
    TextView userIdText;
    TextView userIdCopyButton;
    LinearLayout badgePanel;
    LinearLayout badgeAvatars;
    TextView badgeTitle;
    TextView badgeCount;
    LinearLayout degreeOfLikePanel;
    TextView degreeOfLikeText;
    LinearLayout genderPanel;
    LinearLayout levelPanel;
    /**
     * Filled from the "user_id" extra; when that extra is missing the injector writes null, which
     * initData then replaces from the "userId" extra.
     */
    @Autowired(name = "user_id")
    String userId = "";
    /**
     * Tab selected when the tabs are first built; stays at PUBLISHED_INDEX unless the
     * "tabbarIndex" extra supplies another value.
     */
    @Autowired(name = "tabbarIndex")
    int tabbarIndex = PUBLISHED_INDEX;
    /**
     * Starts as an empty object so listeners that read it before the first profile arrives have an
     * object to read; updateMyUI replaces it wholesale.
     */
    private MyInfo mMyInfo = new MyInfo();
    /**
     * Set once in initData; the update methods use it to choose the own-page or visitor layout,
     * and the follow panel uses it to choose its route.
     */
    private boolean isMe = false;
    /**
     * Guards initViewForViewpager so fragments are attached only once, and keeps refresh and
     * load-more from touching fragmentHolders before they are attached.
     */
    private boolean isTabInit = false;
    /**
     * Read from the "tab_index" extra; only a positive value lets postEvent broadcast follow
     * changes, and the same value is sent as both index and position.
     */
    @Autowired(name = "tab_index")
    int tabIndex;
    /**
     * Injected by the component; positions in this list match tabPageIndicator's current position,
     * with the published holder at PUBLISHED_INDEX.
     */
    @Inject
    List<TabPageIndicator.FragmentHolder> fragmentHolders;
    RelativeLayout parallaxLayout;
    NetImageView parallaxImage;
    LinearLayout headerRoot;
    ImageView cameraIcon;
    TextView userName;
    LinearLayout talkPanel;
    /**
     * Kept so that a later evaluation result can destroy the previous dialog, and so that the
     * dialog's close button can hide it.
     */
    private DialogPlusHolder mDialogPlusHolder;
    TextView levelText;
    LinearLayout phoneVerifyPanel;
    TextView addressText;
    TextView visitTimeText;
    TextView descriptionText;
    NetImageView avatarImage;
    TextView followCountText;
    LinearLayout followPanel;
    TextView fanCountText;
    TextView favTotalText;
    LinearLayout degreeOfLikeContainer;
    LinearLayout visitorAvatars;
    LinearLayout visitorPanel;

    /**
     * Half the current pull-down distance, written by the refresh header callbacks.
     */
    private int mOffset = 0;
    /**
     * Scroll position capped at the threshold, written by the scroll listener; both listeners set
     * the header translation to mOffset - mScrollY, so each relies on the other's last value.
     */
    private int mScrollY = 0;

    @Override
    public void setupActivityComponent() {
        // Builds the component with this view and fills the @Inject fields, including
        // fragmentHolders.
        DaggerMyHomeComponent.builder().view(this).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_activity_my_home;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        parallaxLayout = (RelativeLayout) findViewById(R.id.parallax);
        parallaxImage = (NetImageView) findViewById(R.id.parallaxImage);
        headerRoot = (LinearLayout) findViewById(R.id.headerRoot);
        cameraIcon = (ImageView) findViewById(R.id.userCara);
        userName = (TextView) findViewById(R.id.userName);
        talkPanel = (LinearLayout) findViewById(R.id.userTalk);
        levelText = (TextView) findViewById(R.id.userLevel);
        phoneVerifyPanel = (LinearLayout) findViewById(R.id.userPhoneVerifyPanel);
        addressText = (TextView) findViewById(R.id.userAdress);
        visitTimeText = (TextView) findViewById(R.id.userVisitTime);
        descriptionText = (TextView) findViewById(R.id.userDescription);
        avatarImage = (NetImageView) findViewById(R.id.userAvatar);
        followCountText = (TextView) findViewById(R.id.followCount);
        followPanel = (LinearLayout) findViewById(R.id.followPanel);
        fanCountText = (TextView) findViewById(R.id.fan_count);
        favTotalText = (TextView) findViewById(R.id.likeCount);
        degreeOfLikeContainer = (LinearLayout) findViewById(R.id.likePanel);
        visitorAvatars = (LinearLayout) findViewById(R.id.visitorAvatars);
        visitorPanel = (LinearLayout) findViewById(R.id.visitorPanel);
        tabPageIndicator = (TabPageIndicator) findViewById(R.id.pager_tab);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        navigationBar = (NavigationBar) findViewById(R.id.toolbar);
        rootView = (FrameLayout) findViewById(R.id.root_view);
        genderIcon = (ImageView) findViewById(R.id.userGender);
        followLabel = (ImageView) findViewById(R.id.followLabel);
        followTitle = (TextView) findViewById(R.id.followTitle);
        editorPanel = (LinearLayout) findViewById(R.id.userEditor);
        followButton = (LinearLayout) findViewById(R.id.userFollow);
        userIdText = (TextView) findViewById(R.id.userId);
        userIdCopyButton = (TextView) findViewById(R.id.userIdCopy);
        badgeTitle = (TextView) findViewById(R.id.badgeTitle);
        badgePanel = (LinearLayout) findViewById(R.id.badgePanel);
        badgeCount = (TextView) findViewById(R.id.badgeCount);
        badgeAvatars = (LinearLayout) findViewById(R.id.badgeAvatars);
        degreeOfLikePanel = (LinearLayout) findViewById(R.id.degreeOfLikePanel);
        degreeOfLikeText = (TextView) findViewById(R.id.degreeOfLike);
        genderPanel = (LinearLayout) findViewById(R.id.userGenderPanel);
        levelPanel = (LinearLayout) findViewById(R.id.userLevelPanel);
        immersive(headerRoot);
        BarUtils.setPaddingSmart(navigationBar);
        initViewForCamera();
        // Starts with the light share icon, matching the transparent bar that the scroll listener
        // shows near the top of the page.
        navigationBar.setShareImageResource(R.drawable.common_ic_share_light);
    }

    /**
     * Runs after every successful profile load but attaches the fragments only the first time, so
     * the published tab's title keeps the topic count from that first load and later refreshes
     * leave it unchanged.
     */
    private void initViewForViewpager() {
        if (!isTabInit) {
            fragmentHolders.get(PUBLISHED_INDEX).setTitle(String.format(TAB_PUBLISHED, mMyInfo.
                    getTopicCount()));
            tabPageIndicator.setFragmentHolders(getSupportFragmentManager(), R.id.container, fragmentHolders, tabbarIndex);
            isTabInit = true;
        }
    }

    /**
     * Shows the cover camera only when the injected id matches the signed-in user;
     * initListenerForCamera repeats the same check and also attaches the click.
     */
    private void initViewForCamera() {
        boolean isMe = StringUtils.equals(userId, DataCenter.getUserId());
        if (isMe) {
            cameraIcon.setVisibility(View.VISIBLE);
        } else {
            cameraIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // A null or empty id means the "user_id" extra was missing, so the id is taken from the
        // "userId" key instead.
        if(TextUtils.isEmpty(userId)){
            userId = getIntent().getStringExtra("userId");
        }
        // Computed after the fallback, so it reflects the id that is actually loaded.
        isMe = StringUtils.equals(DataCenter.getUserId(), userId);
        // The response comes back through onMyInfoSuccess or onMyInfoFailure.
        mPresenter.getMyInfo(userId);
        // Only one's own page shows the id together with its copy button.
        if(isMe){
            findViewById(R.id.useIdCopyPanel).setVisibility(View.VISIBLE);
            userIdText.setText(userId);
        }else{
            findViewById(R.id.useIdCopyPanel).setVisibility(View.GONE);
        }

        StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder()
                .put("visit_user_id", userId)
                .build());
    }

    @Override
    protected void initListener() {
        initListenerForRefresh();
        initListenerForScrollView();
        initListenerForCamera();
        initListenerForPannel();
        // Copies the displayed id, trimmed, to the clipboard and confirms with a short toast.
        userIdCopyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppUtils.copyText(getApplicationContext(), userIdText.getText().toString().trim());
                ToastUtils.showShort("已复制到粘贴板");
            }
        });
        navigationBar.setOnShareListener(new NavigationBar.OnShareListener() {
            @Override
            public void onShare() {
                // The share carries an in-app page path and a web link, both keyed by userId, and
                // the link also carries the current API environment; the picture is a snapshot of
                // rootView taken at tap time.
                String path = "/pages/mine/ucenter/index?userId=" + userId;
                String linkUrl = "https://web.share.example/me/detail?be-env=" + BaseApiConstant.getEnv()
                        + "&userId=" + userId;
                String shareTitle = mMyInfo.getName() + "的个人主页";
                ShareAgent.build()
                        .setPath(path)
                        .setTitle(shareTitle)
                        .setLinkUrl(linkUrl)
                        .setImageBitmap(BitmapUtils.view2Bitmap(rootView))
                        .share("/social/my/home",
                                ShareAgent.buildParameter()
                                        .put("userId", userId)
                                        .build());
            }
        });

        degreeOfLikePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The result opens the evaluation dialog through onGetTradeEvaluationInfoSuccess.
                mPresenter.getTradeEvaluationInfo(userId);
                StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder()
                        .put("view", "交易满意度")
                        .build());
            }
        });

        badgePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                StatAgent.logEvent("app_user_center", BundleBuilder.newBuilder()
                        .put("medal", "我的勋章墙")
                        .build());
                // An empty suffix opens the signed-in user's own wall; otherwise the visited id is
                // passed as a query parameter.
                String medal = userId.equals(DataCenter.getUserId()) ? "" : "?userId=" + userId;
                // A urlDomain of 0 selects the first host; any other value selects the second.
                if (BaseApiConstant.urlDomain == 0) {
                    SupportActivityUtils.startWebviewActivity("https://m.shop.example/medalWall" + medal);
                } else {
                    SupportActivityUtils.startWebviewActivity("http://dev02.share.example/common/medalWall" + medal);
                }

            }
        });
        tabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Position 0 logs the published tab; every other position logs the feed tab.
                String view = i == PUBLISHED_INDEX ? "分享的宝贝" : "动态";
                StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder()
                        .put("view", view)
                        .build());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * A pull reloads the profile and, once the tabs exist, calls setData(true) on the current
     * tab's fragment; load-more calls setData(false) on it. The refresh is ended by
     * onMyInfoSuccess, by onMyInfoFailure, or by onLoadingCompleted through
     * postEventForLoadingCompleted.
     */
    private void initListenerForRefresh() {
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getMyInfo(userId);
                if (isTabInit) {
                    fragmentHolders.get(tabPageIndicator.getCurrentPosition())
                            .getFragment().setData(true);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isTabInit) {
                    fragmentHolders.get(tabPageIndicator.getCurrentPosition())
                            .getFragment().setData(false);
                }
            }

            // The header background follows half of the pull distance (parallax)
            @Override
            public void onHeaderPulling(@NonNull RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                try{
                    // Example: a 200 px pull gives mOffset 100, so with mScrollY at 0 the header
                    // image moves down 100 px.
                    mOffset = offset / 2;
                    parallaxLayout.setTranslationY(mOffset - mScrollY);
                }catch (Exception e) {
                }
            }

            @Override
            public void onHeaderReleasing(@NonNull RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                try{
                    // Release reuses the pull formula, so the image follows the header back up as
                    // the offset shrinks toward zero.
                    mOffset = offset / 2;
                    parallaxLayout.setTranslationY(mOffset - mScrollY);
                }catch (Exception e) {
                }
            }
        });
    }

    /**
     * Below the threshold, the header image tracks the scroll and the bar is transparent with
     * light icons and no title; at or past it, the bar turns opaque and shows the user's name and
     * dark icons.
     */
    private void initListenerForScrollView() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            // The threshold is 170 dp converted to pixels, for example 510 px at a density of 3.
            private int scrollThreshold = DensityUtil.dp2px(170);

            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldx, int oldy) {
                // The branch depends on the previous event's position, not the current one:
                // scrolling from 400 to 600 px with a 510 px threshold still takes this branch,
                // clamps y to 510 and stores it, and the next event switches to the opaque style.
                if (lastScrollY < scrollThreshold) {
                    // Clamping caps mScrollY at the threshold, so the image never moves up by more
                    // than that.
                    y = Math.min(scrollThreshold, y);
                    mScrollY = y > scrollThreshold ? scrollThreshold : y;
                    parallaxLayout.setTranslationY(mOffset - mScrollY);
                    navigationBar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.transparent));
                    navigationBar.setNavTitle("");
                    navigationBar.setNavBackResId(R.drawable.common_ic_nav_back_light);
                    navigationBar.setShareImageResource(R.drawable.common_ic_share_light);
                } else {
                    navigationBar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorForeground));
                    if (mMyInfo != null) {
                        navigationBar.setNavTitle(mMyInfo.getName());
                    }
                    navigationBar.setNavBackResId(R.drawable.common_ic_nav_back_dark);
                    navigationBar.setShareImageResource(R.drawable.common_ic_share_dark);
                }
                // The first branch stores the clamped value and the second the raw one, so after
                // scrolling back up the transparent style returns on the event after y drops below
                // the threshold.
                lastScrollY = y;
            }
        });
    }

    /**
     * Compares the ids again instead of reading isMe, and attaches the cover-change click only on
     * one's own page, where the presenter starts picking an album image.
     */
    private void initListenerForCamera() {
        boolean isMe = StringUtils.equals(userId, DataCenter.getUserId());
        if (isMe) {
            cameraIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    mPresenter.updateBackgroundImageFromAlbum();
                    StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder()
                            .put("view", "换封面")
                            .build());
                }
            });
            cameraIcon.setVisibility(View.VISIBLE);
        } else {
            cameraIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The fan panel and the visitor panel, and the follow panel on another user's page, all open
     * the follow list route with the userId key and differ only by type: 2 for fans, 1 for
     * follows, 0 for visitors. One's own follows go to a separate route keyed user_id.
     */
    private void initListenerForPannel() {
        findViewById(R.id.fanPanel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ARouterAgent.build("/app/follow_list")
                        .withString("userId", userId)
                        .withInt("type", 2)
                        .navigation();
                StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder()
                        .put("view", "关注我的人")
                        .build());
            }
        });
        followPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (isMe) {
                    ARouterAgent.build("/app/follow_theme_user")
                            .withString("user_id", userId)
                            .navigation();
                } else {
                    ARouterAgent.build("/app/follow_list")
                            .withString("userId", userId)
                            .withInt("type", 1)
                            .navigation();
                }
                StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder()
                        .put("view", "我关注的人")
                        .build());
            }
        });
    }

    @Override
    public void onFollowSuccess(int followStatus) {
        // Stores the new status before redrawing so the follow button's next tap logs the right
        // direction; passing true makes updateFollow show a toast.
        mMyInfo.setFollowStatus(followStatus);
        updateFollow(followStatus, true);
    }

    @Override
    public void onFollowFailure(String msg) {
        showMessage(msg);
    }

    @Override
    public void onUpdateAvatarSuccess(String imageUrl) {
        // Stores the URL as the background image, reloads the header picture with the default
        // cover as placeholder and error image, and posts UpdateUserInfoEvent on the greenrobot
        // bus.
        mMyInfo.setBackgroundImage(imageUrl);
        parallaxImage.requestImage(mMyInfo.getBackgroundImage())
                .error(R.drawable.social_bg_myhome_default)
                .placeHolder(R.drawable.social_bg_myhome_default)
                .load();
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        showMessage("更新成功");
    }

    @Override
    public void onUpdateAvatarFailure() {
        showMessage("更新失败");
    }

    @Override
    public String getUserId() {
        // Lets the presenter read the id that this page shows.
        return userId;
    }

    @Override
    public void onGetTradeEvaluationInfoSuccess(TradeEvaluationInfo info) {
        showTradeEvaluationDialog(info);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    /**
     * Broadcasts a follow change only when the page was opened with a positive tab_index, so with
     * the default 0 nothing is posted. updateFollow calls it on every redraw of the button,
     * including the initial draw, so listeners receive the current status even without a tap.
     */
    private void postEvent(boolean isFollow) {
        if (tabIndex > 0) {
            RecommendUserFollowEvent event = new RecommendUserFollowEvent();
            event.setIndex(tabIndex);
            event.setUserId(userId);
            event.setUserPosition(tabIndex);
            event.setFollow(isFollow);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * A null profile is ignored and the previous one stays shown. mMyInfo is assigned first
     * because every section reads it; the footprint call follows each successful load, and the
     * tabs are built last because their title needs the topic count.
     */
    private void updateMyUI(MyInfo myInfo) {
        if (myInfo == null) {
            return;
        }
        mMyInfo = myInfo;
        updateMyUIForImage();
        updateMyUIForInfo();
        updateMyUIForAction();
        updateMyUIForVisitors();
        updateMyUIForVisitors();
        updateMyUIForProfile();
        updateMyUIForGender();
        updateMyUIBadge();
        mPresenter.footprint(userId);
        initViewForViewpager();
    }

    private void updateMyUIForImage() {
        avatarImage.requestImage(mMyInfo.getAvatar())
                .isCircle(true)
                .load();
        parallaxImage.requestImage(mMyInfo.getBackgroundImage())
                .error(R.drawable.social_bg_myhome_default)
                .placeHolder(R.drawable.social_bg_myhome_default)
                .load();

        // The click reads mMyInfo when tapped, so the image viewer gets the latest avatar and
        // name, and each load replaces the previous listener.
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ARouterAgent.build("/social/my/image")
                        .withString("image_url", mMyInfo.getAvatar())
                        .withString("title", mMyInfo.getName())
                        .navigation();
            }
        });
    }

    private void updateMyUIForInfo() {
        userName.setText(mMyInfo.getName());
        // The phone-verified badge shows only when phoneAuth is 1; any other value hides it.
        phoneVerifyPanel.setVisibility(mMyInfo.getPhoneAuth() == 1 ? View.VISIBLE : View.GONE);
        // An empty city leaves the previous address text in place.
        if (!StringUtils.isEmpty(mMyInfo.getCity())) {
            addressText.setText(mMyInfo.getCity());
        }
        visitTimeText.setText(Utils.getHumanTime(mMyInfo.getLastVisitTime()) + "来过");
        // The digit font is loaded from assets on every profile load and shared by the three
        // counts and the satisfaction rate.
        Typeface typeface = Typeface.createFromAsset(Utils.getApp().getAssets(), "font/din_condensed_bold.ttf");
        followCountText.setTypeface(typeface);
        fanCountText.setTypeface(typeface);
        favTotalText.setTypeface(typeface);
        followCountText.setText(String.valueOf(mMyInfo.getFollowCount()));
        fanCountText.setText(String.valueOf(mMyInfo.getFollowerCount()));
        favTotalText.setText(String.valueOf(mMyInfo.getBeFavTotal()));

        SpanUtils spanUtils = new SpanUtils();
        // A value of -1 means no rating yet, shown as a placeholder word in the default font;
        // otherwise 98, for example, becomes 98% in the digit font, with the percent sign at 0.6
        // of the text size.
        if (mMyInfo.getEvaluationDegree() == -1) {
            spanUtils.append("暂无");
            degreeOfLikeText.setTypeface(null);
        } else {
            spanUtils.append(String.valueOf(mMyInfo.getEvaluationDegree()));
            spanUtils.append("%").setFontProportion(0.6f);
            degreeOfLikeText.setTypeface(typeface);
        }
        degreeOfLikeText.setText(spanUtils.create());
        // The level stays visible on one's own page even at 0, while another user's level 0 hides
        // the panel; level 3 shows as LV.3.
        if (!isMe && mMyInfo.getLevel() == 0) {
            levelPanel.setVisibility(View.GONE);
        } else {
            levelPanel.setVisibility(View.VISIBLE);
            levelText.setText(String.format("LV.%d", mMyInfo.getLevel()));
        }
    }

    /**
     * One's own page shows only the edit button, which opens the user info route with request code
     * 1001. Another user's page shows the chat and follow buttons, and the follow button is drawn
     * from the loaded status without a toast.
     */
    private void updateMyUIForAction() {
        if (isMe) {
            editorPanel.setVisibility(View.VISIBLE);
            talkPanel.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
            editorPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ARouterAgent.build("/app/user_info")
                            .withString("user_id", mMyInfo.getId())
                            .navigation(MyHomeActivity.this, 1001);
                    StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder()
                            .put("view", "编辑")
                            .build());
                }
            });
        } else {
            editorPanel.setVisibility(View.GONE);
            talkPanel.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.VISIBLE);
            talkPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    // Asks the presenter about the IM reminder, then opens the chat with this
                    // user.
                    mPresenter.getIMReminderMessage(userId);
                    RongCloudAgent.startChat(MyHomeActivity.this, userId, "消息");
                }
            });
            updateFollow(mMyInfo.getFollowStatus(), false);
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    mPresenter.follow(userId);
                    // Status 0 means not yet following, so the logged flag marks this tap as a
                    // follow rather than an unfollow; the status is read before the presenter
                    // answers.
                    StatAgent.logFollowUser(userId, mMyInfo.getName(), "个人主页", mMyInfo.getFollowStatus() == 0 ? true : false);
                    StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder()
                            .put("follow_user", mMyInfo.getFollowStatus() == 0 ? true : false)
                            .build());
                }
            });
        }
    }

    /**
     * Visitors show only on one's own page with a non-empty list, and at most 3 avatars are drawn:
     * 5 visitors draw 3 and 2 draw 2. Old avatars are removed first so that reloads do not stack
     * them.
     */
    private void updateMyUIForVisitors() {
        if (!isMe || EmptyUtils.isEmpty(mMyInfo.getVisisters())) {
            visitorPanel.setVisibility(View.GONE);
        } else {
            int avatarNum = mMyInfo.getVisisters().size();
            int maxAvatarNum = 3;
            if (avatarNum >= maxAvatarNum) {
                avatarNum = maxAvatarNum;
            }

            visitorAvatars.removeAllViews();
            for (int i = 0; i < avatarNum; i++) {
                NetImageView netImageView = (NetImageView) LayoutInflater.from(this)
                        .inflate(R.layout.social_layout_my_home_header_visitor_avatar,
                                visitorAvatars, false);
                netImageView.requestImage(mMyInfo.getVisisters().get(i).getAvatar())
                        .isCircle(true)
                        .error(R.drawable.common_default_user_avatar)
                        .placeHolder(R.drawable.common_default_user_avatar)
                        .fallBack(R.drawable.common_default_user_avatar)
                        .load();
                visitorAvatars.addView(netImageView);
            }

            visitorPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ARouterAgent.build("/app/follow_list")
                            .withString("userId", userId)
                            .withInt("type", 0)
                            .navigation();
                }
            });

            visitorPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The panel is made visible first. With no badges it returns early: it stays visible on one's
     * own page, with no title or icons set here, and is hidden on another user's page. Otherwise
     * up to 4 icons are drawn, so 6 badges show 4, and a count of 0 shows a how-to prompt instead
     * of the number.
     */
    private void updateMyUIBadge() {
        badgePanel.setVisibility(View.VISIBLE);
        if (EmptyUtils.isEmpty(mMyInfo.getBadgeList().getBadges())) {
            if (!isMe) {
                badgePanel.setVisibility(View.GONE);
            }
            return;
        }
        badgeTitle.setText(mMyInfo.getBadgeList().getName());
        if (mMyInfo.getBadgeList().getCount() > 0) {
            badgeCount.setText(String.format("%d枚", mMyInfo.getBadgeList().getCount()));
        } else {
            badgeCount.setText("如何获得勋章？");
        }
        int badgeNum = Math.min(mMyInfo.getBadgeList().getBadges().size(), 4);

        badgeAvatars.removeAllViews();
        for (int i = 0; i < badgeNum; i++) {
            NetImageView netImageView = (NetImageView) LayoutInflater.from(this)
                    .inflate(R.layout.social_layout_my_home_header_medal_avatar,
                            badgeAvatars, false);
            netImageView.requestImage(mMyInfo.getBadgeList().getBadges().get(i).getIcon())
                    .isCircle(true)
                    .error(R.drawable.social_ic_myhome_medal_default)
                    .placeHolder(R.drawable.social_ic_myhome_medal_default)
                    .fallBack(R.drawable.social_ic_myhome_medal_default)
                    .load();
            badgeAvatars.addView(netImageView);
        }
    }

    /**
     * An empty profile text falls back to a fixed invitation to chat.
     */
    private void updateMyUIForProfile() {
        if (StringUtils.isEmpty(mMyInfo.getProfile())) {
            descriptionText.setText("他很懒，还没有写个性签名，可以私信聊聊~");
        } else {
            descriptionText.setText(mMyInfo.getProfile());
        }
    }

    /**
     * Gender shows only on another user's page: 0 hides it, 1 shows the male icon, and any other
     * value shows the female icon.
     */
    private void updateMyUIForGender() {
        if (isMe) {
            genderPanel.setVisibility(View.GONE);
        } else {
            if (mMyInfo.getGender() == 0) {
                genderPanel.setVisibility(View.GONE);
                return;
            } else {
                genderPanel.setVisibility(View.VISIBLE);
                genderIcon.setImageResource(mMyInfo.getGender() == 1 ?
                        R.drawable.social_ic_myhome_male : R.drawable.social_ic_myhome_female);
            }
        }
    }

    /**
     * Status 0 draws the follow style and 1 the followed style; any other value leaves the button
     * as it was and posts nothing. isToast is true only for the result of a tap, so the initial
     * draw stays silent.
     */
    private void updateFollow(int followStatus, boolean isToast) {
        if (followStatus == 0) {
            followLabel.setVisibility(View.VISIBLE);
            followTitle.setText("关注");
            followButton.setBackgroundResource(R.drawable.social_bg_myhome_btn);
            postEvent(false);
            if (isToast) {
                showMessage("取消关注");
            }
        } else if (followStatus == 1) {
            followLabel.setVisibility(View.GONE);
            followTitle.setText("已关注");
            followButton.setBackgroundResource(R.drawable.social_border_myhome_btn);
            postEvent(true);
            if (isToast) {
                showMessage("关注成功");
            }
        }
    }

    @Override
    public void onMyInfoSuccess(MyInfo myInfo) {
        // Ends any running refresh before redrawing.
        refreshLayout.finishRefresh();
        updateMyUI(myInfo);
    }

    @Override
    public void onMyInfoFailure(String msg) {
        // Ends the refresh on failure as well and keeps the current profile on screen.
        refreshLayout.finishRefresh();
        showMessage(msg);
    }

    /**
     * Delivered on the tag-based bus, which is a different library from the greenrobot bus used by
     * this class's post calls; the received flag is negated before it reaches setNoMoreData.
     */
    @Subscriber(tag = BUS_TAG_LOADING_COMPLETED)
    public void onLoadingCompleted(boolean isNoMoreData) {
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(!isNoMoreData);
    }

    /**
     * Static, so code without a reference to this activity can report completion; the tag must
     * match the subscriber's.
     */
    public static void postEventForLoadingCompleted(boolean isNoMoreData) {
        EventBusUtils.post(isNoMoreData, BUS_TAG_LOADING_COMPLETED);
    }

    private void showTradeEvaluationDialog(TradeEvaluationInfo info) {
        // A new holder is created for each result so the dialog shows the latest info.
        if (mDialogPlusHolder != null) {
            mDialogPlusHolder.destroy();
        }
        // createDialog builds the content from this call's info, which the anonymous class
        // captures.
        mDialogPlusHolder = new DialogPlusHolder(this) {
            @Override
            @NonNull
            protected DialogPlus createDialog(Activity context) {
                TradeEvaluationView tradeEvaluationView = new TradeEvaluationView(context);
                tradeEvaluationView.setData(info);
                tradeEvaluationView.setOnCloseClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // Hides the dialog through the same holder that showLoading used to
                        // display it.
                        mDialogPlusHolder.hideLoading();
                    }
                });
                return DialogManager.newBuilder(context)
                        .setContentView(tradeEvaluationView)
                        .setBackgroundResource(R.color.transparent)
                        .create();
            }
        };

        // Displays the dialog that createDialog builds.
        mDialogPlusHolder.showLoading();
    }
}
