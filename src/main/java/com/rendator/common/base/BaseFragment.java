/*
 * Runs subclass setup from the fragment lifecycle and reports most failures the same way
 * BaseActivity does. onAttach injects ARouter arguments, keeps the host when it is a BaseActivity,
 * and builds a DialogPlusHolder on that host to back showLoading and hideLoading. onCreateView
 * inflates getLayoutId, and onActivityCreated then calls initView, initData and initEvents before
 * registering with EventBus, which is on by default here. The argument helpers return empty or
 * zero defaults, and several lifecycle and visibility callbacks are forwarded to Sensors Data
 * auto-tracking.
 */
package com.rendator.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rendator.common.intergation.config.GlobalConfig;
import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.intergation.listener.LoadingListener;
import com.rendator.common.utils.EventBusUtils;
import com.rendator.common.utils.ToastUtils;
import com.rendator.common.view.dialog.DialogManager;
import com.rendator.common.view.dialog.DialogPlus;
import com.rendator.common.view.dialog.DialogPlusHolder;

public abstract class BaseFragment extends Fragment implements LoadingListener {

    private DialogPlusHolder mDialogPlusHolder;

    /**
     * This is set only when the host is a BaseActivity and is cleared in onDetach, so it is null
     * before attach, after detach, and under any other kind of host.
     */
    protected BaseActivity attachActivity;

    @Override
    public void onAttach(Context context) {
        try {
            super.onAttach(context);
            ARouter.getInstance().inject(this);

            // A host that is not a BaseActivity leaves attachActivity null, and the error listener
            // and dialog holder then receive null.
            if (context instanceof BaseActivity) {
                attachActivity = (BaseActivity) context;
            }
            // This must follow the assignment above, because createDialogPlusHolder reads
            // getAttachActivity when it builds the holder.
            mDialogPlusHolder = createDialogPlusHolder();
        } catch (Exception e) {
            if (GlobalConfig.get().isDebug()) {
                throw e;
            }
            GlobalConfig.get().getApiResponseErrorListener()
                    .handleError(getAttachActivity(), ResponseError.create(e));
        }
    }

    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = null;

        try {

            // A positive layout id is inflated without attaching to container, since the fragment
            // manager adds the returned view itself; otherwise the base Fragment supplies the
            // view.
            if (getLayoutId() > 0) {
                v = inflater.inflate(getLayoutId(), container, false);
            } else {
                v = super.onCreateView(inflater, container, savedInstanceState);
            }

        } catch (Exception e) {
            // Unlike the other callbacks here, a release-build failure is only printed and not
            // sent to the error listener, and the method then returns a null view.
            if (GlobalConfig.get().isDebug()) {
                throw e;
            }
            e.printStackTrace();
        }

        return v;
    }

    /**
     * 执行顺序在Activity的初始化方法之后，所以不要在Fragment里面去调用Activity的View来进行操作。
     * <p>
     * 有Activity参与的操作，都丢到activityCreated回调方法去
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            // The hooks run in the order view, data, events, matching BaseActivity's view, data,
            // listener order, and EventBus registration comes only after all three.
            initView(savedInstanceState);
            initData(savedInstanceState);
            initEvents();
            if (useEventBus()) {
                EventBusUtils.register(this);
            }
        } catch (Exception e) {
            if (GlobalConfig.get().isDebug()) {
                throw e;
            }
            GlobalConfig.get().getApiResponseErrorListener()
                    .handleError(getAttachActivity(), ResponseError.create(e));
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // Unregisters under the same useEventBus check used for registration, so an override
            // must return a stable value; the dialog holder is destroyed afterwards.
            if (useEventBus()) {
                EventBusUtils.unregister(this);
            }
            mDialogPlusHolder.destroy();
        } catch (Exception e) {
            if (GlobalConfig.get().isDebug()) {
                throw e;
            }
            GlobalConfig.get().getApiResponseErrorListener()
                    .handleError(getAttachActivity(), ResponseError.create(e));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from holding the activity after it detaches;
        // from here on, getAttachActivity returns null.
        this.attachActivity = null;
    }

    @Override
    public void showLoading() {
        mDialogPlusHolder.showLoading();
    }

    @Override
    public void hideLoading() {
        mDialogPlusHolder.hideLoading();
    }

    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * ----------------abstract method---------------------------
     **/
    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initEvents();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * -----------------Optional implement--------------------
     **/
    protected boolean useEventBus() {
        // Defaults to true, unlike BaseActivity, so every subclass is registered with EventBus
        // unless it overrides this.
        return true;
    }

    /**
     * 数据更新
     */
    public void setData(@Nullable Object o) {

    }

    public BaseActivity getAttachActivity() {
        return attachActivity;
    }

    public String getArgument(String key) {

        if (getArguments() != null) {
            // Returns the string stored under key, or an empty string when there are no arguments
            // or the key is absent, so a missing key never yields null.
            return getArguments().getString(key, "");
        } else {
            return "";
        }

    }

    public int getIntArgument(String key) {

        if (getArguments() != null) {
            // Returns 0 both when there are no arguments and when the key is missing, so a stored
            // 0 cannot be told apart from an absent value.
            return getArguments().getInt(key, 0);
        } else {
            return 0;
        }

    }

    private DialogPlusHolder createDialogPlusHolder() {
        // Builds the holder on the attached BaseActivity, which may be null; the loading dialog is
        // the same GIF dialog that BaseActivity uses.
        return new DialogPlusHolder(getAttachActivity()) {
            @NonNull
            @Override
            protected DialogPlus createLoadingDialog(Activity activity) {
                return DialogManager.createGifLoadingDialog(activity);
            }
        };
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracking override calls super first and then reports the change to
        // SensorsDataAutoTrackHelper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is reported through both setUserVisibleHint and onHiddenChanged, which covers
        // fragments paged by a ViewPager as well as those shown and hidden by transactions.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
