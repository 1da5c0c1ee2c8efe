/*
 * Drives the settings list: a multi-type adapter with four delegates, each claiming one item
 * class, binds titles and click actions, and routes taps to cache cleaning, page navigation,
 * update checks, logout and hot-patch loading or cleaning. It can also download an update APK from
 * a confirm dialog, show the progress in a notification on the "download" channel with id 1, and
 * install the file only when its package name and signatures match the installed app. The channel
 * is created in the constructor on API 26 and up. The download start callback must run
 * initNotification before progress, success or failure use the shared builder.
 */
package com.rendator.android.modules.concerns.setting.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.rendator.android.R;
import com.rendator.android.modules.concerns.setting.model.entity.DividerItem;
import com.rendator.android.modules.concerns.setting.model.entity.Item;
import com.rendator.android.modules.concerns.setting.model.entity.SettingItem;
import com.rendator.android.modules.concerns.setting.model.entity.SettingOtherItem;
import com.rendator.android.modules.concerns.setting.model.entity.SpaceItem;
import com.rendator.android.modules.concerns.setting.ui.SettingActivity;
import com.rendator.android.modules.support.update.UpdateHelper;
import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.updownloader.Updownloader;
import com.rendator.common.network.updownloader.progress.ProgressListener;
import com.rendator.common.network.updownloader.progress.body.ProgressInfo;
import com.rendator.common.network.updownloader.strategy.LoaderListener;
import com.rendator.common.utils.AppUtils;
import com.rendator.common.utils.CleanUtils;
import com.rendator.common.utils.EventBusUtils;
import com.rendator.common.utils.FileUtils;
import com.rendator.common.utils.Utils;
import com.rendator.common.utils.xutils.XSPUtils;
import com.rendator.common.view.SingleItemView;
import com.rendator.common.view.dialog.DialogBackgroundView;
import com.rendator.common.view.dialog.DialogManager;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;
import com.rendator.common.view.recyclerview.adapter.multil.MultiItemAdapter;
import com.rendator.common.view.recyclerview.adapter.multil.delegate.ItemDelegate;
import com.rendator.support.data.DataCenter;
import com.rendator.support.modules.update.model.info.UpdateInfo;
import com.rendator.support.thirdparty.arouter.ARouterAgent;
import com.rendator.support.thirdparty.tinker.TinkerAgent;

import io.rong.imkit.RongIM;

import java.util.Arrays;
import java.util.List;

/**
 * 设置相关的适配器
 */
public class SettingAdapter extends MultiItemAdapter<Item> {

    /**
     * Set true when a download starts and false on success or failure; nothing shown here reads
     * it.
     */
    private boolean downLoading = false;

    /**
     * Created by initNotification and reused by updateNotification and downloadFail, so later
     * updates keep the same icon, priority and channel; it stays null until the first download
     * starts.
     */
    private NotificationCompat.Builder notificationBuilder;

    /**
     * The Activity given to the constructor, used for system services, the package manager and the
     * update helper.
     */
    private Context mContext;

    /**
     * Each delegate's isForViewType tests instanceof against a different item class, so every item
     * type has exactly one matching delegate.
     */
    public SettingAdapter(Activity context, @NonNull List<Item> data) {
        super(data);
        this.mContext = context;


        addItemDelegate(new SpaceDelegate());
        addItemDelegate(new DividerDelegate());
        addItemDelegate(new SettingDelegate());
        // This delegate gets the Activity so that logout can set a result code and finish the
        // screen.
        addItemDelegate(new SettingOtherDelegate(context));

        // NotificationChannel exists only from API 26; on older versions NotificationCompat
        // ignores the "download" channel id used in initNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("download", "下载", NotificationManager.IMPORTANCE_MAX);
        }

    }


    /**
     * The positive button starts the download straight away; the negative button has no listener,
     * so it only closes the dialog.
     */
    private void showUpdateDialog(SettingActivity activity, final ApiResponse<UpdateInfo> response) {
        AlertDialog updateDialog = new AlertDialog.Builder(activity)
                .setTitle(response.getData().getWeakTitle())
                .setMessage(response.getData().getWeakContent())
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The URL is the link with a fixed file name appended, e.g. link "base/",
                        // version "2.1" and channel "official" give
                        // "base/app_v2.1_release_official.apk".
                        Updownloader
                                .downloadFile(String.format("%sapp_v%s_release_%s.apk"
                                                , response.getData().getWeakLink()
                                                , response.getData().getWeakVer()
                                                , DataCenter.getChannel()))
                                .setLoaderListener(new LoaderListener<String>() {
                                    @Override
                                    public void onStart() {
                                        // The notification is built here, before any progress
                                        // callback calls updateNotification, which relies on the
                                        // builder.
                                        downLoading = true;

                                        initNotification();
                                    }

                                    @Override
                                    public void onSuccess(String string) {
                                        downLoading = false;

                                        // The success value is the local path of the downloaded
                                        // APK, which is checked and then installed.
                                        downloadSuccess(string);
                                    }

                                    @Override
                                    public void onFailure(ResponseError error) {
                                        // The parent handler still runs before the flag is cleared
                                        // and the notification turns into a failure message.
                                        super.onFailure(error);
                                        downLoading = false;

                                        downloadFail();
                                    }
                                })
                                .setProgressListener(new ProgressListener() {
                                    @Override
                                    public void onProgress(ProgressInfo info) {
                                        // A percent such as 42 fills the bar to 42 of 100 and sets
                                        // the text to "下载进度：42%".
                                        updateNotification(info.getPercent());
                                    }
                                })
                                .execute();
                    }
                })
                .setNegativeButton("下次再说", null)
                .create();
        updateDialog.show();
    }

    /**
     * 创建通知渠道，importance 为渠道的重要程度
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        // The importance is passed through unchanged; creating a channel whose id already exists
        // does not add a second channel.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }


    private void initNotification() {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is ongoing and not auto-cancelled so it can't be swiped away while the
        // download runs; the maximum of 100 matches the percent values from the progress listener.
        notificationBuilder = new NotificationCompat.Builder(mContext, "download")
                .setSmallIcon(R.drawable.icon_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setOngoing(true)
                .setProgress(100, 0, false)
                .setContentText("下载进度：0%");
        // All notify and cancel calls use id 1, so each call replaces the same notification
        // instead of adding one.
        notificationManager.notify(1, notificationBuilder.build());
    }

    private void updateNotification(int progress) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder.setContentTitle("正在下载")
                .setProgress(100, progress, false)
                .setContentText("下载进度：" + progress + "%");

        notificationManager.notify(1, notificationBuilder.build());
    }

    private void downloadSuccess(String downloadFile) {
        NotificationManager nManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The progress notification is removed first; if the signature check fails, downloadFail
        // posts id 1 again with the failure title.
        nManager.cancel(1);

        // An APK that isn't this app or is signed with a different key is never handed to the
        // installer.
        if (!matchesInstalledSignature(downloadFile)) {
            downloadFail();
            return;
        }

        // 自动安装
        AppUtils.installApp(downloadFile);
    }

    /**
     * Returns true only when the archive parses, its package name equals this app's, it has at
     * least one signature, and its signature array equals the installed one; any exception while
     * reading either package gives false.
     */
    private boolean matchesInstalledSignature(String apkPath) {
        try {
            PackageManager pm = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !packageName.equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same length and the same signatures in the same order, and
            // Signature equality compares the raw signature bytes.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    private void downloadFail() {
        // Ongoing is turned off and auto-cancel on so the user can dismiss it; the last progress
        // bar and text remain as they were.
        notificationBuilder.setContentTitle("下载失败")
                .setOngoing(false)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * Divider rows need only their layout, so convert binds nothing.
     */
    class DividerDelegate implements ItemDelegate<Item> {
        @Override
        public boolean isForViewType(Item item, int position) {
            return item instanceof DividerItem;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.common_item_margin_horizontal_divider;
        }

        @Override
        public void convert(ViewHolder holder, Item item, int position) {

        }

    }

    /**
     * Space rows are layout only as well, with an empty convert.
     */
    class SpaceDelegate implements ItemDelegate<Item> {
        @Override
        public boolean isForViewType(Item item, int position) {
            return item instanceof SpaceItem;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.common_item_space;
        }

        @Override
        public void convert(ViewHolder holder, Item item, int position) {

        }

    }

    class SettingOtherDelegate implements ItemDelegate<Item> {
        private Activity mActivity;

        public SettingOtherDelegate(Activity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public boolean isForViewType(Item item, int position) {
            return item instanceof SettingOtherItem;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.common_item_setting_other;
        }

        @Override
        public void convert(ViewHolder holder, Item item, int position) {
            // The delegate is chosen by the same instanceof test, so this check only guards the
            // cast.
            if (item instanceof SettingOtherItem) {
                final SettingOtherItem settingOtherItem = (SettingOtherItem) item;
                holder.setText(R.id.ctv_title, settingOtherItem.getTitle());
                // Logout rows are shown in red; every other type uses the primary text colour.
                holder.setTextColorRes(R.id.ctv_title, settingOtherItem.getType() == SettingOtherItem.TYPE_LOGIN ? R.color.text_color_red : R.color.text_color_primary);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The type is read at click time from the item captured when the row was
                        // bound.
                        switch (settingOtherItem.getType()) {
                            case SettingOtherItem.TYPE_LOGIN:
                                // Logout clears the session, stores an empty chat token so none is
                                // reused, then disconnects and logs out of the RongIM chat client.
                                DataCenter.logout();
                                XSPUtils.put("rong_im_token", "");
                                RongIM.getInstance().disconnect();
                                RongIM.getInstance().logout();
                                if (mActivity != null) {
                                    // Result code 200 tells the calling screen that the user
                                    // logged out.
                                    mActivity.setResult(200);
                                    mActivity.finish();
                                }
                                break;
                            case SettingOtherItem.TYPE_TINKER_LOAD_PATCH://修复补丁包
                                // Hands the patch file found at the path from TinkerAgent to
                                // Tinker to be applied.
                                TinkerInstaller.onReceiveUpgradePatch(Utils.getApp(), TinkerAgent.getTinkerPath());
                                break;
                            case SettingOtherItem.TYPE_TINKER_CLEAN_PATCH://清除补丁包
                                // Removes the applied patch through the Tinker instance for the
                                // application context.
                                Tinker.with(Utils.getApp()).cleanPatch();
                                break;
                            default:
                                break;
                        }
                    }

                });
            }
        }
    }


    /**
     * Binds plain setting rows into a SingleItemView, which must be the root view of the item
     * layout for the cast below.
     */
    class SettingDelegate implements ItemDelegate<Item> {
        @Override
        public boolean isForViewType(Item item, int position) {
            return item instanceof SettingItem;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.common_include_single_item;
        }

        @Override
        public void convert(ViewHolder holder, Item item, int position) {
            if (item instanceof SettingItem) {
                final SettingItem settingItem = (SettingItem) item;
                SingleItemView siv = (SingleItemView) holder.itemView;

                String infoStr = settingItem.getInfo();
                if (settingItem.getType() == SettingItem.TYPE_CLEAN_CACHE) {
                    // For the cache row the subtitle shows the current size of the root cache
                    // directory in place of the item's own info, computed each time the row is
                    // bound.
                    infoStr = FileUtils.getDirSize(FileUtils.getRootCacheFile());
                }
                siv.setText(settingItem.getTitle(), infoStr);
                // Every row shows the arrow except the cache row, which opens a dialog in place
                // and does not navigate.
                siv.showArrow(settingItem.getType() == SettingItem.TYPE_CLEAN_CACHE ? false : true);
                siv.setBottomLineVisibility(settingItem.isHasBottom());
                siv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (settingItem.getType()) {
                            case SettingItem.TYPE_CLEAN_CACHE://清理缓存
                                DialogManager.newBuilder(v.getContext())
                                        .setTitle("确定")
                                        .setMessage("确定要清理缓存么？")
                                        .setPositiveButton("确认", new DialogBackgroundView.OnClickListener() {
                                            @Override
                                            public void onClick(Dialog dialog, int which) {
                                                // After cleaning, an event tagged "app_clean_cache"
                                                // is posted so listeners can refresh, for example
                                                // this row's size text.
                                                CleanUtils.cleanAppCache(false);
                                                EventBusUtils.post(new Object(), "app_clean_cache");
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogBackgroundView.OnClickListener() {
                                            @Override
                                            public void onClick(Dialog dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                                break;
                            case SettingItem.TYPE_PLATFORM_RULE://规则
                                ARouterAgent.build("/app/app_rule").navigation();
                                break;
                            case SettingItem.TYPE_ABOUT_US://关于我们
                                ARouterAgent.build("/app/about_us").navigation();
                                break;
                            case SettingItem.TYPE_ADDRESS://地址管理
                                // Unlike the two routes above, this one is built with the login
                                // variant, and the page gets type 1.
                                ARouterAgent.buildWithLogin("/app/address_index")
                                        .withInt("type", 1)
                                        .navigation();
                                break;
                            case SettingItem.TYPE_UPDATE_APP://版本更新
                                // Passes true to checkUpdate for a check the user started from
                                // this row.
                                UpdateHelper.Companion.newInstance(mContext).checkUpdate(true);
                                break;
                            default:
                                break;
                        }
                    }

                });

            }

        }
    }
}
