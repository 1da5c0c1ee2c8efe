/*
 * Runs app launch. It shows a welcome screen, a splash ad, or goes to the main screen, and at the
 * same time sends launch reporting requests. On a new install the welcome fragment is shown and no
 * timer runs. Otherwise the ad lookup races a 3000 ms timer: showing an ad cancels the timer,
 * while an empty answer or a failure opens the main screen at once. Each request's Disposable is
 * kept in a field and disposed in onDestroy, which also removes the pending timer.
 */
package com.rendator.android.modules.splash.ui;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.qq.gdt.action.GDTAction;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.rendator.android.R;
import com.rendator.android.modules.splash.model.AdInfo;
import com.rendator.android.modules.splash.model.AdService;
import com.rendator.android.modules.splash.ui.fragment.SplashAdFragment;
import com.rendator.android.modules.splash.ui.fragment.WelcomeFragment;
import com.rendator.android.netdata.index.IsNewUserBean;
import com.rendator.android.network.ThrowableConsumer;
import com.rendator.android.network.model.SCommonModel;
import com.rendator.android.network.req.ActiveAppInfoReq;
import com.rendator.android.network.req.ActiveDeviceInfoReq;
import com.rendator.common.base.BaseActivity;
import com.rendator.common.basic.util.Utils;
import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.network.api.ApiClient;
import com.rendator.common.network.api.internal.ApiCallback;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.api.internal.ApiSubscriber;
import com.rendator.common.utils.AppUtils;
import com.rendator.common.utils.DeviceUtils;
import com.rendator.common.utils.NetworkUtils;
import com.rendator.common.utils.PhoneUtils;
import com.rendator.common.utils.SPUtils;
import com.rendator.support.data.DataCenter;
import com.rendator.support.modules.update.UpdateAgent;
import com.rendator.support.thirdparty.adhoc.AdHocAgent;
import com.rendator.support.utils.SupportActivityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    /**
     * The ad lookup subscription. This field and the four below are each disposed in onDestroy
     * when set.
     */
    private Disposable mDisposable;
    private Disposable mNewUserDisposable;
    private Disposable mActiveAppInfoDisposable;
    private Disposable mActiveDeviceInfoDisposable;
    private Disposable mPermissionDisposable;

    private final int MAX_DELAY_MILLIS = 3000;
    /**
     * Created only on the path that is not a new install, so it stays null after the welcome
     * fragment is shown. Every use of it checks for null.
     */
    private Handler mHandler;
    /**
     * Posted as the fallback timer. removeCallbacks can only cancel it if the same instance is
     * passed.
     */
    private final Runnable mainRunnable = new Runnable() {
        @Override
        public void run() {
            goToMainActivity();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Sets the red_packet_rain preference to true on every launch.
        SPUtils.getInstance().put("red_packet_rain", true);
        // Starts AppCenter with analytics and crash reporting before the rest of the launch work.
        AppCenter.start(getApplication(), "YOUR_APPCENTER_APP_SECRET", Analytics.class, Crashes.class);

        // On the welcome path the ad request and the timer are skipped, and nothing in this class
        // opens the main screen.
        if (UpdateAgent.isNewInstall(true)) {
            goToFragment(WelcomeFragment.newInstance(null));
        } else {
            loadAdInfo();

            mHandler = new Handler();
            // The timer is cancelled when an ad fragment is shown; otherwise the main screen
            // opens 3000 ms after launch unless the activity is destroyed first.
            mHandler.postDelayed(mainRunnable, MAX_DELAY_MILLIS);
        }

        // This call runs on both paths, and so do the experiment fetch and the permission request
        // below.
        loadIsNewUser();

        AdHocAgent.INSTANCE.getCurrentExperiments();

        // The permission result decides whether the IMEI is read. An error in the permission
        // stream counts as a denial, so the activation requests are still sent.
        mPermissionDisposable = new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        activeAppInfo(granted);
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(@NotNull String s) {
                        activeAppInfo(false);
                    }
                });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, not only at first launch. The channel goes out as a second
        // action, and a JSON error skips only that second action.
        GDTAction.logAction("START_APP");
        JSONObject gdtAttr = new JSONObject();
        try {
            gdtAttr.put("AndroidChannel", DataCenter.getChannel());
            GDTAction.logAction("AppInfo", gdtAttr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadAdInfo() {
        mDisposable = ApiClient.call(ApiClient.getService(AdService.class).getAdInfo(), new ApiSubscriber(new ApiCallback<ApiResponse<AdInfo>>() {
            @Override
            public void onSuccess(ApiResponse<AdInfo> response) {
                // A missing data object is handled the same way as isShow being false.
                if (response.getData() != null && response.getData().isShow()) {
                    goToAdFragment(response.getData());
                } else {
                    goToMainActivity();
                }
            }

            @Override
            public void onFailure(ResponseError e) {
                // A failed lookup opens the main screen at once instead of waiting for the timer.
                goToMainActivity();
            }
        }));
    }

    private void goToAdFragment(AdInfo adInfo) {
        // Cancels the fallback timer so that the ad fragment is not replaced by the main screen
        // after 3000 ms. The null check covers the case where no handler exists.
        if (mHandler != null) {
            mHandler.removeCallbacks(mainRunnable);
        }
        goToFragment(SplashAdFragment.newInstance(adInfo));
    }

    private void goToFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Shows the fragment if it is already attached; otherwise adds it into fl_container.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment);
        }
        // Network callbacks can arrive after the state is saved. commitAllowingStateLoss commits
        // anyway instead of throwing IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    private void goToMainActivity() {
        SupportActivityUtils.startMainActivity();
        // Finishing goes through AppUtils with a 200 ms delay after the main screen is started.
        killMySelf();
    }

    private void loadIsNewUser() {
        // The flag defaults to true, so the server is asked until it answers false. After that,
        // later launches skip the request, and errors are ignored.
        if (SPUtils.getInstance().getBoolean("is_new_user", true)) {
            mNewUserDisposable = SCommonModel.INSTANCE.isNewUser().subscribe(new Consumer<IsNewUserBean>() {
                @Override
                public void accept(IsNewUserBean resp) {
                    // A null isNew leaves the stored flag unchanged, so the next launch asks
                    // again.
                    if (resp.isNew() != null) {
                        SPUtils.getInstance().put("is_new_user", resp.isNew().booleanValue());
                    }
                }
            }, new ThrowableConsumer() {
                @Override
                public void accept(@NotNull String s) {

                }
            });
        }
    }

    private void activeAppInfo(Boolean hasGranted) {
        try {
            long currTime = System.currentTimeMillis();
            // The IMEI stays an empty string unless the phone-state permission was granted.
            String imei = "";
            if (hasGranted) {
                imei = PhoneUtils.getIMEI();
            }
            String mac = DeviceUtils.getMacString();
            String ssid = PhoneUtils.getSSID(this);

            // The device report carries the launch time, the raw IMEI, the MAC and the SSID.
            ActiveDeviceInfoReq deviceInfoReq = new ActiveDeviceInfoReq(currTime, imei, mac, ssid);
            mActiveDeviceInfoDisposable = SCommonModel.INSTANCE.activeDeviceInfo(deviceInfoReq).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) {

                }
            }, new ThrowableConsumer() {
                @Override
                public void accept(@NotNull String s) {
                }
            });


            // Only a non-empty IMEI is hashed; an empty one is sent empty.
            if (!TextUtils.isEmpty(imei)) {
                imei = Utils.getMD5(imei);
            }
            // The app report carries the outbound IP, the hashed IMEI and an MD5 of the MAC
            // address string, which comes from a different helper than the device report.
            ActiveAppInfoReq appInfoReq = new ActiveAppInfoReq(NetworkUtils.getOutNetIP(this, 0), imei, Utils.getMD5(DeviceUtils.getMacAddressString()));
            mActiveAppInfoDisposable = SCommonModel.INSTANCE.activeAppInfo(appInfoReq).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) {

                }
            }, new ThrowableConsumer() {
                @Override
                public void accept(@NotNull String s) {
                }
            });
        } catch (Exception e) {
        }
    }

    public void killMySelf() {
        AppUtils.finishActivityDelay(this, 200);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mNewUserDisposable != null) {
            mNewUserDisposable.dispose();
        }
        if (mActiveAppInfoDisposable != null) {
            mActiveAppInfoDisposable.dispose();
        }
        if (mActiveDeviceInfoDisposable != null) {
            mActiveDeviceInfoDisposable.dispose();
        }
        if (mPermissionDisposable != null) {
            mPermissionDisposable.dispose();
        }

        // Removing the runnable keeps the main screen from opening after this activity is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(mainRunnable);
            mHandler = null;
        }
    }
}
