/*
 * Shows a user's profile page: a header with cover, avatar, counters, badges and visitors, and a
 * tab pager of fragments below it. The viewed user's id comes from the intent, and comparing it
 * with the logged-in id sets isMe, which chooses between edit and chat/follow actions and shows or
 * hides several panels. initData asks the presenter for the profile, and onMyInfoSuccess stores it
 * in mMyInfo, rebuilds the header and builds the tabs once. Pull-to-refresh reloads the profile
 * and asks the current tab fragment to reload. onLoadingCompleted, reached through
 * postEventForLoadingCompleted on its bus tag, ends the refresh and load-more states. The scroll
 * position and the header pull offset together set the parallax cover's translation.
 */
package com.rendator.android.modules.myhome.ui;

import android.app.Activity;
import android.graphics.Bitmap;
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
import com.rendator.android.R;
import com.rendator.android.modules.myhome.di.DaggerMyHomeComponent;
import com.rendator.android.modules.myhome.model.info.MyInfo;
import com.rendator.android.modules.myhome.model.info.TradeEvaluationInfo;
import com.rendator.android.modules.myhome.view.TradeEvaluationView;
import com.rendator.android.modules.support.share.ShareDialog;
import com.rendator.common.base.mvp.MvpBaseActivity;
import com.rendator.common.basic.util.Utils;
import com.rendator.common.intergation.stat.StatAgent;
import com.rendator.common.intergation.stat.internal.BundleBuilder;
import com.rendator.common.utils.AppUtils;
import com.rendator.common.utils.BarUtils;
import com.rendator.common.utils.BitmapUtils;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.common.utils.EventBusUtils;
import com.rendator.common.utils.PathUtils;
import com.rendator.common.utils.ScreenUtils;
import com.rendator.common.utils.SpanUtils;
import com.rendator.common.utils.StringUtils;
import com.rendator.common.utils.ToastUtils;
import com.rendator.common.view.NavigationBar;
import com.rendator.common.view.NetImageView;
import com.rendator.common.view.dialog.DialogManager;
import com.rendator.common.view.dialog.DialogPlus;
import com.rendator.common.view.dialog.DialogPlusHolder;
import com.rendator.common.view.viewpager.indicator.TabPageIndicator;
import com.rendator.support.constants.BaseApiConstant;
import com.rendator.support.data.DataCenter;
import com.rendator.support.thirdparty.arouter.ARouterAgent;
import com.rendator.support.thirdparty.eventbus.event.RecommendUserFollowEvent;
import com.rendator.support.thirdparty.eventbus.event.UpdateUserInfoEvent;
import com.rendator.support.thirdparty.rongcloud.RongCloudAgent;
import com.rendator.support.utils.SupportActivityUtils;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 个人主页界面Activity
 */
@Route(path = "/app/my/home")
public class MyHomeActivity extends MvpBaseActivity<MyHomePresenter> implements MyHomeContract.View {

    /**
     * Holder for the trade evaluation dialog. It is replaced on each showTradeEvaluationDialog
     * call and is also read by the dialog's close button to hide it.
     */
    private DialogPlusHolder mDialogPlusHolder;

    /**
     * Starts as an empty MyInfo so listeners and the first tab title can read it before any
     * response arrives. updateMyUI replaces it as a whole.
     */
    private MyInfo mMyInfo = new MyInfo();

    public static final String KEY_USER_ID = "key_user_id";
    /**
     * Filled from the "userId" extra. initData reads the extra again if this is still empty.
     */
    @Autowired(name = "userId")

    String userId = "";

    public static final String TAB_INDEX = "tabbarIndex";

    /**
     * Initial tab position handed to setFragmentHolders. It stays 0 when the extra is absent,
     * because the injector uses the current value as its default.
     */
    @Autowired(name = TAB_INDEX)
    int tabbarIndex = 0;

    /**
     * True when userId equals the logged-in user's id. It is set in initData and read by most of
     * the header update methods.
     */
    private boolean isMe = false;

    /**
     * Makes tab setup happen once, and keeps refresh and load-more from reaching fragments before
     * the tabs exist.
     */
    private boolean isTabInit = false;

    public static final String TAB_FEED = "动态";

    /**
     * Position of the published-items tab in fragmentHolders. This tab's title carries the topic
     * count.
     */
    private static final int PUBLISHED_INDEX = 0;

    /**
     * With a topic count of 12 this formats to the tab label followed by " 12".
     */
    public static final String TAB_PUBLISHED = "分享的宝贝 %d";


    TabPageIndicator tabIndicator;

    NestedScrollView scrollView;

    SmartRefreshLayout refreshLayout;

    NavigationBar navigationBar;

    FrameLayout rootView;

    RelativeLayout parallaxLayout;

    NetImageView parallaxImage;


    LinearLayout headerLayout;

    ImageView coverCameraIcon;

    TextView nameText;

    LinearLayout talkButton;

    TextView levelText;

    LinearLayout phoneVerifyPanel;

    TextView addressText;

    TextView visitTimeText;

    TextView descriptionText;

    NetImageView avatarImage;

    ImageView genderImage;

    TextView followCountText;

    LinearLayout followPanel;

    ImageView followLabel;

    TextView followTitle;

    LinearLayout editorPanel;

    LinearLayout followButton;

    TextView fanCountText;

    TextView userIdText;

    TextView userIdCopyText;

    TextView likeCountText;

    LinearLayout likePanel;

    TextView badgeTitle;

    LinearLayout badgePanel;

    TextView badgeCount;

    LinearLayout badgeAvatarsPanel;

    LinearLayout degreeOfLikePanel;

    TextView degreeOfLikeText;


    LinearLayout visitorPanel;

    LinearLayout visitorAvatarsPanel;

    LinearLayout genderPanel;

    LinearLayout levelPanel;

    /**
     * Tab fragments supplied by the component built in setupActivityComponent. The list is indexed
     * directly by tabIndicator.getCurrentPosition(), so its order must match the tab order.
     */
    @Inject
    List<TabPageIndicator.FragmentHolder> fragmentHolders;

    /**
     * Half of the refresh header's pull offset. The cover is placed at translationY = mOffset -
     * mScrollY.
     */
    private int mOffset = 0;

    /**
     * Vertical scroll clamped to the 170dp zone. It is subtracted from mOffset to place the cover.
     */
    private int mScrollY = 0;


    @Override
    public void setupActivityComponent() {
        // Builds the component with this activity as the view and fills its @Inject fields, such
        // as fragmentHolders.
        DaggerMyHomeComponent
                .builder()
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_activity_my_home;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Binds every view field. Later methods use these without null checks. The toolbar and
        // root view ids come from other modules' R classes.
        parallaxLayout = (RelativeLayout) findViewById(R.id.parallax);
        parallaxImage = (NetImageView) findViewById(R.id.parallaxImage);
        headerLayout = (LinearLayout) findViewById(R.id.headerRoot);
        coverCameraIcon = (ImageView) findViewById(R.id.userCara);
        nameText = (TextView) findViewById(R.id.user_name);
        talkButton = (LinearLayout) findViewById(R.id.userTalk);
        levelText = (TextView) findViewById(R.id.userLevel);
        phoneVerifyPanel = (LinearLayout) findViewById(R.id.userPhoneVerifyPanel);
        addressText = (TextView) findViewById(R.id.userAdress);
        visitTimeText = (TextView) findViewById(R.id.userVisitTime);
        descriptionText = (TextView) findViewById(R.id.userDescription);
        avatarImage = (NetImageView) findViewById(R.id.user_avatar);
        followCountText = (TextView) findViewById(R.id.followCount);
        followPanel = (LinearLayout) findViewById(R.id.followPanel);
        fanCountText = (TextView) findViewById(R.id.fan_count);
        likeCountText = (TextView) findViewById(R.id.likeCount);
        likePanel = (LinearLayout) findViewById(R.id.likePanel);
        visitorAvatarsPanel = (LinearLayout) findViewById(R.id.visitorAvatars);
        visitorPanel = (LinearLayout) findViewById(R.id.visitorPanel);
        tabIndicator = (TabPageIndicator) findViewById(R.id.pager_tab);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        navigationBar = (NavigationBar) findViewById(com.rendator.eshop.R.id.toolbar);
        rootView = (FrameLayout) findViewById(com.rendator.social.R.id.root_view);
        genderImage = (ImageView) findViewById(R.id.userGender);
        followLabel = (ImageView) findViewById(R.id.followLabel);
        followTitle = (TextView) findViewById(R.id.followTitle);
        editorPanel = (LinearLayout) findViewById(R.id.userEditor);
        followButton = (LinearLayout) findViewById(R.id.userFollow);
        userIdText = (TextView) findViewById(R.id.userId);
        userIdCopyText = (TextView) findViewById(R.id.userIdCopy);
        badgeTitle = (TextView) findViewById(R.id.badgeTitle);
        badgePanel = (LinearLayout) findViewById(R.id.badgePanel);
        badgeCount = (TextView) findViewById(R.id.badgeCount);
        badgeAvatarsPanel = (LinearLayout) findViewById(R.id.badgeAvatars);
        degreeOfLikePanel = (LinearLayout) findViewById(R.id.degreeOfLikePanel);
        degreeOfLikeText = (TextView) findViewById(R.id.degreeOfLike);
        genderPanel = (LinearLayout) findViewById(R.id.userGenderPanel);
        levelPanel = (LinearLayout) findViewById(R.id.userLevelPanel);
        immersive(headerLayout);
        BarUtils.setPaddingSmart(navigationBar);
        // Shows the cover camera icon only on one's own page. initListenerForCamera repeats the
        // same check and attaches the click handler.
        initViewForCamera();
        navigationBar.setShareImageResource(R.drawable.common_ic_share_light);
    }

    /**
     * Called on every profile load, but it acts only the first time. Later loads therefore keep
     * the published-tab title with the count from the first response.
     */
    private void initViewForViewpager() {
        if (!isTabInit) {
            // For example, a topicCount of 5 gives the title "分享的宝贝 5".
            fragmentHolders.get(PUBLISHED_INDEX).setTitle(String.format(TAB_PUBLISHED, mMyInfo.getTopicCount()));
            tabIndicator.setFragmentHolders(getSupportFragmentManager(), R.id.container, fragmentHolders, tabbarIndex);
            isTabInit = true;
        }
    }

    private void initViewForCamera() {
        if (StringUtils.equals(userId, DataCenter.getUserId()))
            coverCameraIcon.setVisibility(View.VISIBLE);
        else
            coverCameraIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The injected value can be null or empty, so this falls back to reading the extra
        // directly.
        if (TextUtils.isEmpty(userId))
            userId = getIntent().getStringExtra("userId");
        // isMe is fixed here and drives the own-page and other-user branches in the update
        // methods.
        isMe = StringUtils.equals(DataCenter.getUserId(), userId);
        presenter.getMyInfo(userId);
        // The own page shows the id copy row with the id. Other users' pages hide it and relabel
        // the follower and following captions in the third person.
        if (isMe) {
            findViewById(R.id.useIdCopyPanel).setVisibility(View.VISIBLE);
            userIdText.setText(userId);

        } else {
            findViewById(R.id.useIdCopyPanel).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.followedTv)).setText("关注TA的人");
            ((TextView) findViewById(R.id.followTv)).setText("TA关注的人");
        }
        StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder().put("visit_user_id", userId).build());
    }

    @Override
    protected void initListener() {
        initListenerForRefresh();
        initListenerForScrollView();
        initListenerForCamera();
        initListenerForPanel();
        // Copies the displayed id, trimmed. This row is visible only on one's own page.
        userIdCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.copyText(getApplicationContext(), userIdText.getText().toString().trim());
                ToastUtils.showShort("已复制到粘贴板");
            }
        });
        navigationBar.setOnShareListener(new NavigationBar.OnShareListener() {
            @Override
            public void onShare() {
                // Takes a screenshot of the activity and saves it as a JPEG named by the current
                // time in a screenShot folder under the app cache. The dialog then receives that
                // path along with a payload that embeds userId.
                Bitmap bitmap = ScreenUtils.screenShot(MyHomeActivity.this);
                String screenShotPath = PathUtils.getExternalAppCachePath() + File.separator + "screenShot" + File.separator + System.currentTimeMillis() + ".jpg";
                BitmapUtils.save(bitmap, screenShotPath, Bitmap.CompressFormat.JPEG);
                ShareDialog.Companion.newInstance("501", "{\"userId\":" + userId + "}", null, screenShotPath)
                        .show(getSupportFragmentManager(), "share");
            }
        });
        degreeOfLikePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getTradeEvaluationInfo(userId);
                StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder().put("view", "交易满意度").build());
            }
        });
        badgePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatAgent.logEvent("app_user_center", BundleBuilder.newBuilder().put("medal", "我的勋章墙").build());
                String medalSuffix;
                // Viewing oneself opens the medal wall with no query. Viewing another user appends
                // that user's id as the userId parameter.
                if (DataCenter.getUserId().equals(userId)) {
                    medalSuffix = "";
                } else
                    medalSuffix = "?userId=" + userId;
                // A urlDomain of 0 selects one web host, and any other value selects the other.
                if (BaseApiConstant.urlDomain == 0) {
                    SupportActivityUtils.startWebviewActivity("https://m.app.example/medalWall" + medalSuffix);
                } else {
                    SupportActivityUtils.startWebviewActivity("http://dev02.app-dev.example/common/medalWall" + medalSuffix);
                }
            }
        });
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only PUBLISHED_INDEX is logged as "分享的宝贝"; every other position is logged as "动态".
                String tabName = position == PUBLISHED_INDEX ? "分享的宝贝" : "动态";
                StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder().put("view", tabName).build());

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initListenerForRefresh() {
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the profile and tells the current tab fragment setData(true).
                // Load-more below sends setData(false) instead.
                presenter.getMyInfo(userId);
                if (isTabInit)
                    fragmentHolders.get(tabIndicator.getCurrentPosition()).getFragment().setData(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isTabInit)
                    fragmentHolders.get(tabIndicator.getCurrentPosition()).getFragment().setData(false);
            }

            @Override
            public void onHeaderPulling(@NonNull RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // The pull offset is halved, so the cover moves at half the finger's speed. For
                // example, a 120px pull gives mOffset 60, and with mScrollY 0 the cover shifts
                // down 60px. Any exception thrown here is ignored.
                try {
                    MyHomeActivity.this.mOffset = offset / 2;
                    parallaxLayout.setTranslationY(mOffset - mScrollY);
                } catch (Exception e) {
                }

            }

            @Override
            public void onHeaderReleasing(@NonNull RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // The same placement runs while the header springs back, so the cover returns
                // along with it.
                try {
                    MyHomeActivity.this.mOffset = offset / 2;
                    parallaxLayout.setTranslationY(mOffset - mScrollY);
                } catch (Exception e) {
                }
            }
        });
    }

    private void initListenerForScrollView() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // A 170dp zone. At a density of 3 this is 510px, the value used in the example below.
            private int zoneHeight = DensityUtil.dp2px(170);
            private int lastScrollY = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The branch is chosen by the previous event's value, so the bar turns solid one
                // event after the zone is crossed. For example, a jump from 300 to 800 is still
                // handled here and clamped to 510, and the next event takes the solid branch.
                if (lastScrollY < zoneHeight) {
                    // Clamps to the zone: with zoneHeight = 510 and scrollY = 800, mScrollY becomes 510, so
                    // the translation is mOffset - 510.
                    scrollY = Math.min(zoneHeight, scrollY);
                    mScrollY = scrollY > zoneHeight ? zoneHeight : scrollY;
                    parallaxLayout.setTranslationY(mOffset - mScrollY);
                    // Inside the zone the bar is transparent with light icons over the cover. Past
                    // the zone it is the foreground color with the user's name and dark icons.
                    navigationBar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.transparent));
                    navigationBar.setNavTitle("");
                    navigationBar.setNavBackResId(R.drawable.common_ic_nav_back_light);
                    navigationBar.setShareImageResource(R.drawable.common_ic_share_light);
                } else {
                    navigationBar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorForeground));
                    if (mMyInfo != null)
                        navigationBar.setNavTitle(mMyInfo.getName());
                    navigationBar.setNavBackResId(R.drawable.common_ic_nav_back_dark);
                    navigationBar.setShareImageResource(R.drawable.common_ic_share_dark);
                }
                // Inside the zone this stores the clamped value, which can reach zoneHeight at
                // most. That is what lets the next event switch branches.
                lastScrollY = scrollY;
            }
        });
    }

    private void initListenerForCamera() {
        // The click handler is attached only on one's own page. It picks a new cover from the
        // album, and the result arrives in onUpdateAvatarSuccess or onUpdateAvatarFailure.
        if (StringUtils.equals(userId, DataCenter.getUserId())) {
            coverCameraIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.updateBackgroundImageFromAlbum();
                    StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder().put("view", "换封面").build());
                }
            });
            coverCameraIcon.setVisibility(View.VISIBLE);
        } else {
            coverCameraIcon.setVisibility(View.GONE);
        }
    }

    private void initListenerForPanel() {
        // The follow_list route takes a type. Fans use 2, other users' following list uses 1, and
        // visitors use 0.
        findViewById(R.id.fanPanel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterAgent.build("/app/follow_list")
                        .withString("userId", userId)
                        .withInt("type", 2)
                        .navigation();
                StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder().put("view", "关注我的人").build());
            }
        });
        followPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One's own following list opens a separate route. Other users' following list
                // opens follow_list with type 1.
                if (isMe)
                    ARouterAgent.build("/app/follow_theme_user")
                            .withString("userId", userId)
                            .navigation();
                else
                    ARouterAgent.build("/app/follow_list")
                            .withString("userId", userId)
                            .withInt("type", 1)
                            .navigation();
                StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder().put("view", "我关注的人").build());
            }
        });
    }

    @Override
    public void onFollowSuccess(int status) {
        // Stores the new status before updating the button, so the next follow tap's statistics
        // read the current state. The true flag shows a toast.
        mMyInfo.setFollowStatus(status);
        updateFollow(status, true);
    }

    @Override
    public void onFollowFailure(String msg) {
        showMessage(msg);
    }

    @Override
    public void onUpdateAvatarSuccess(String imgUrl) {
        // Saves the new cover URL and reloads the parallax image from it. The default cover serves
        // as both placeholder and error image.
        mMyInfo.setBackgroundImage(imgUrl);
        parallaxImage
                .requestImage(mMyInfo.getBackgroundImage())
                .error(R.drawable.social_bg_myhome_default)
                .placeHolder(R.drawable.social_bg_myhome_default)
                .load();
        // Announces the change on the default EventBus so other subscribers can refresh user data.
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        showMessage("更新成功");
    }

    @Override
    public void onUpdateAvatarFailure() {
        showMessage("更新失败");
    }

    @Override
    public String getHomeUserId() {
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
     * Filled from the "tabIndex" extra. A positive value enables the follow broadcasts in
     * postEvent, and 0 suppresses them.
     */
    @Autowired(name = "tabIndex")
    int tabIndex;

    private void postEvent(boolean follow) {
        // Only positive positions are broadcast. Both the index and the user position are set to
        // tabIndex.
        if (tabIndex > 0) {
            RecommendUserFollowEvent event = new RecommendUserFollowEvent();
            event.setIndex(tabIndex);
            event.setUserId(userId);
            event.setUserPosition(tabIndex);
            event.setFollow(follow);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * A null result is ignored and the previous data stays on screen. Tabs are built last so the
     * first published-tab title uses the fresh topic count.
     */
    private void updateMyUI(MyInfo info) {

        //check
        if (info == null) return;
        // Click listeners read mMyInfo when tapped, so after this assignment they see the latest
        // profile.
        mMyInfo = info;
        //image
        updateMyUIForImage();
        //info
        updateMyUIForInfo();
        //action
        updateMyUIForAction();
        //visitors
        updateMyUIForVisitors();
        //visitors
        updateMyUIForVisitors();
        //profile
        updateMyUIForProfile();
        //gender
        updateMyUIForGender();
        //badge
        updateMyUIBadge();
        //footprint
        presenter.footprint(userId);
        //tab
        initViewForViewpager();
    }

    /**
     * Loads the avatar as a circle. The listener is set again on each load, and it opens the image
     * viewer with the avatar URL and the user's name.
     */
    private void updateMyUIForImage() {
        avatarImage
                .requestImage(mMyInfo.getAvatar())
                .isCircle(true)
                .load();
        parallaxImage
                .requestImage(mMyInfo.getBackgroundImage())
                .error(R.drawable.social_bg_myhome_default)
                .placeHolder(R.drawable.social_bg_myhome_default)
                .load();
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterAgent.build("/app/my/image")
                        .withString("image_url", mMyInfo.getAvatar())
                        .withString("title", mMyInfo.getName())
                        .navigation();
            }
        });
    }

    private void updateMyUIForInfo() {
        nameText.setText(mMyInfo.getName());

        // A phoneAuth of 1 shows the verified badge, and any other value hides it.
        phoneVerifyPanel.setVisibility(mMyInfo.getPhoneAuth() == 1 ? View.VISIBLE : View.GONE);


        // An empty city leaves the address text unchanged.
        if (!StringUtils.isEmpty(mMyInfo.getCity()))
            addressText.setText(mMyInfo.getCity());

        visitTimeText.setText(Utils.getHumanTime(mMyInfo.getLastVisitTime()) + "来过");

        // Loads the number font from assets on every update. The three counters and a non-empty
        // satisfaction value share it.
        Typeface typeface = Typeface.createFromAsset(Utils.getApp().getAssets(), "font/din_condensed_bold.ttf");
        followCountText.setTypeface(typeface);
        fanCountText.setTypeface(typeface);
        likeCountText.setTypeface(typeface);

        followCountText.setText(String.valueOf(mMyInfo.getFollowCount()));

        fanCountText.setText(String.valueOf(mMyInfo.getFollowerCount()));

        likeCountText.setText(String.valueOf(mMyInfo.getBeFavTotal()));

        SpanUtils spanUtils = new SpanUtils();

        // A value of -1 means no evaluation yet and shows "暂无" in the default font. Otherwise, for
        // example, 95 shows as "95%", with the 0.6 proportion set after "%" is appended.
        if (mMyInfo.getEvaluationDegree() == -1) {
            spanUtils
                    .append("暂无");
            degreeOfLikeText.setTypeface(null);
        } else {
            spanUtils
                    .append(String.valueOf(mMyInfo.getEvaluationDegree()))
                    .append("%")
                    .setFontProportion(0.6f);
            degreeOfLikeText.setTypeface(typeface);
        }
        degreeOfLikeText.setText(spanUtils.create());

        // The level is hidden only for other users at level 0. One's own page always shows it, for
        // example "LV.0".
        if (!isMe && mMyInfo.getLevel() == 0) {
            levelPanel.setVisibility(View.GONE);
        } else {
            levelPanel.setVisibility(View.VISIBLE);
            levelText.setText(String.format("LV.%d", mMyInfo.getLevel()));
        }
    }

    private void updateMyUIForAction() {
        // One's own page shows only the edit entry, which opens user info with request code 1001.
        // Other users' pages show chat and follow instead.
        if (isMe) {
            editorPanel.setVisibility(View.VISIBLE);
            talkButton.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
            editorPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouterAgent.build("/app/user_info")
                            .withString("userId", mMyInfo.getId())
                            .navigation(MyHomeActivity.this, 1001);
                    StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder().put("view", "编辑").build());
                }
            });
        } else {
            editorPanel.setVisibility(View.GONE);
            talkButton.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.VISIBLE);
            talkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the presenter for the IM reminder, then opens a RongCloud chat with
                    // this user under the title "消息".
                    presenter.getIMReminderMessage(userId);
                    RongCloudAgent.startChat(MyHomeActivity.this, userId, "消息");
                }
            });
            // Draws the stored follow status without a toast. updateFollow still broadcasts
            // through postEvent when tabIndex is positive.
            updateFollow(mMyInfo.getFollowStatus(), false);
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logs read the status before the server answers. A followStatus of 0 logs
                    // true (a follow), and any other value logs false.
                    presenter.follow(userId);
                    StatAgent.logFollowUser(userId, mMyInfo.getName(), "个人主页", mMyInfo.getFollowStatus() == 0 ? true : false);
                    StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder()
                            .put("follow_user", mMyInfo.getFollowStatus() == 0).build());
                }
            });
        }

    }

    private void updateMyUIForVisitors() {
        // Visitors appear only on one's own page with a non-empty list. At most three avatars are
        // shown, so 5 visitors show 3. removeAllViews keeps reloads from stacking duplicates.
        if (!isMe || EmptyUtils.isEmpty(mMyInfo.getVisisters())) {
            visitorPanel.setVisibility(View.GONE);
        } else {
            int size = mMyInfo.getVisisters().size();

            size = size >= 3 ? 3 : size;
            visitorAvatarsPanel.removeAllViews();
            for (int i = 0; i < size; i++) {
                NetImageView imageView = (NetImageView) LayoutInflater.from(MyHomeActivity.this)
                        .inflate(R.layout.social_layout_my_home_header_visitor_avatar, visitorAvatarsPanel, false);

                imageView
                        .requestImage(mMyInfo.getVisisters().get(i).getAvatar())
                        .isCircle(true)
                        .error(R.drawable.common_default_user_avatar)
                        .placeHolder(R.drawable.common_default_user_avatar)
                        .fallBack(R.drawable.common_default_user_avatar)
                        .load();
                visitorAvatarsPanel.addView(imageView);
            }
            visitorPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
     * getBadgeList() is dereferenced without a check, so the response must carry a badge list.
     * With no badges the panel stays visible only on one's own page, keeping whatever text it had
     * before.
     */
    private void updateMyUIBadge() {
        //勋章未开启，自己显示没有获得，他人不显示

        badgePanel.setVisibility(View.VISIBLE);
        if (EmptyUtils.isEmpty(mMyInfo.getBadgeList().getBadges())) {
            if (!isMe)
                badgePanel.setVisibility(View.GONE);

            return;
        }

        badgeTitle.setText(mMyInfo.getBadgeList().getName());

        // A positive count shows, for example, "3枚" for 3. A count of zero or less shows the
        // how-to-earn hint.
        if (mMyInfo.getBadgeList().getCount() > 0)
            badgeCount.setText(String.format("%d枚", mMyInfo.getBadgeList().getCount()));
        else
            badgeCount.setText("如何获得勋章？");

        // Shows at most four badge icons, each with the default medal as placeholder, error and
        // fallback.
        int size = Math.min(mMyInfo.getBadgeList().getBadges().size(), 4);
        badgeAvatarsPanel.removeAllViews();
        for (int i = 0; i < size; i++) {
            NetImageView imageView = (NetImageView) LayoutInflater.from(MyHomeActivity.this)
                    .inflate(R.layout.social_layout_my_home_header_medal_avatar, badgeAvatarsPanel, false);

            imageView
                    .requestImage(mMyInfo.getBadgeList().getBadges().get(i).getIcon())
                    .isCircle(true)
                    .error(R.drawable.social_ic_myhome_medal_default)
                    .placeHolder(R.drawable.social_ic_myhome_medal_default)
                    .fallBack(R.drawable.social_ic_myhome_medal_default)
                    .load();
            badgeAvatarsPanel.addView(imageView);
        }
    }

    private void updateMyUIForProfile() {
        // An empty signature is replaced by a fixed prompt inviting a private message.
        if (StringUtils.isEmpty(mMyInfo.getProfile())) {
            descriptionText.setText("他很懒，还没有写个性签名，可以私信聊聊~");
        } else {
            descriptionText.setText(mMyInfo.getProfile());
        }
    }

    private void updateMyUIForGender() {
        if (isMe) {
            genderPanel.setVisibility(View.GONE);
        } else {
            // Gender 0 hides the panel and 1 shows the male icon. Any other nonzero value shows
            // the female icon. One's own page never shows it.
            if (mMyInfo.getGender() == 0) {
                genderPanel.setVisibility(View.GONE);
            } else {
                genderPanel.setVisibility(View.VISIBLE);
                genderImage.setImageResource(mMyInfo.getGender() == 1 ? R.drawable.social_ic_myhome_male : R.drawable.social_ic_myhome_female);
            }
        }
    }

    /**
     * Status 0 means not following and 1 means following. Any other value changes nothing, posts
     * no event and shows no toast. showTips is true only when called from onFollowSuccess.
     */
    private void updateFollow(int status, boolean showTips) {
        if (status == 0) {
            followLabel.setVisibility(View.VISIBLE);
            followTitle.setText("关注");
            followButton.setBackgroundResource(R.drawable.social_bg_myhome_btn);
            postEvent(false);
            if (showTips)
                showMessage("取消关注");
        } else if (status == 1) {
            followLabel.setVisibility(View.GONE);
            followTitle.setText("已关注");
            followButton.setBackgroundResource(R.drawable.social_border_myhome_btn);
            postEvent(true);
            if (showTips)
                showMessage("关注成功");
        }
    }


    @Override
    public void onMyInfoSuccess(MyInfo info) {
        // The refresh animation ends before the header is rebuilt, and it also ends on failure.
        refreshLayout.finishRefresh();
        updateMyUI(info);
    }

    @Override
    public void onMyInfoFailure(String msg) {
        refreshLayout.finishRefresh();
        showMessage(msg);
    }

    public static final String BUS_TAG_LOADING_COMPLETED = "bus_tag_loading_completed";

    /**
     * Ends both refresh and load-more. An enableLoadMore of false marks no more data, so further
     * load-more attempts stop.
     */
    @Subscriber(tag = BUS_TAG_LOADING_COMPLETED)
    public void onLoadingCompleted(boolean enableLoadMore) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(!enableLoadMore);
    }

    /**
     * Static, so callers can signal completion without a reference to this activity.
     */
    public static void postEventForLoadingCompleted(boolean enableLoadMore) {
        EventBusUtils.post(enableLoadMore, BUS_TAG_LOADING_COMPLETED);
    }

    private void showTradeEvaluationDialog(final TradeEvaluationInfo info) {
        // A new holder is created on each tap so the dialog shows the latest info.
        if (mDialogPlusHolder != null) {
            // The old holder is destroyed first, so only one dialog holder exists at a time.
            mDialogPlusHolder.destroy();
            mDialogPlusHolder = null;
        }
        // After the block above this is always null, so a new holder is built on every call.
        if (mDialogPlusHolder == null) {
            mDialogPlusHolder = new DialogPlusHolder(this) {
                @NonNull
                @Override
                protected DialogPlus createLoadingDialog(Activity activity) {
                    // The dialog content is built from the captured info. Its close button hides
                    // the dialog through mDialogPlusHolder.
                    TradeEvaluationView view = new TradeEvaluationView(activity);
                    view.setData(info);
                    view.setOnCloseClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialogPlusHolder.hideLoading();
                        }
                    });
                    return DialogManager.newBuilder(activity)
                            .setContentView(view)
                            .setBackgroundResource(R.color.transparent)
                            .create();
                }
            };
        }
        mDialogPlusHolder.showLoading();
    }
}
