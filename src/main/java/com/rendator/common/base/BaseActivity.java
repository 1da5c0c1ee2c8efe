/*
 * Fixes the setup order for activity subclasses and catches failures in the lifecycle. onCreate
 * records the activity as current, injects ARouter route parameters and sets the layout. It then
 * calls initView, initData and initListener in that order and registers with EventBus when
 * useEventBus allows. onNewIntent re-injects parameters from the new intent and runs initData
 * again. Exceptions in onCreate, onNewIntent, onStart, onStop and onDestroy are rethrown in debug
 * builds and otherwise handed to the global API error listener, while a DialogPlusHolder bound to
 * this activity backs showLoading and hideLoading.
 */
package com.rendator.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rendator.common.intergation.config.GlobalConfig;
import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.intergation.listener.LoadingListener;
import com.rendator.common.utils.BarUtils;
import com.rendator.common.utils.EventBusUtils;
import com.rendator.common.utils.ToastUtils;
import com.rendator.common.utils.Utils;
import com.rendator.common.view.dialog.DialogManager;
import com.rendator.common.view.dialog.DialogPlus;
import com.rendator.common.view.dialog.DialogPlusHolder;

public abstract class BaseActivity extends AppCompatActivity implements LoadingListener {

    /**
     * Holds the loading dialog for this activity; createLoadingDialog supplies DialogManager's GIF
     * loading dialog whenever the holder asks for one.
     */
    private DialogPlusHolder mDialogPlusHolder = new DialogPlusHolder(this) {
        @NonNull
        @Override
        protected DialogPlus createLoadingDialog(Activity activity) {
            return DialogManager.createGifLoadingDialog(activity);
        }
    };

    /**
     * These are route extra keys: when inject runs, ARouter copies the values stored under these
     * names into path and pathCode.
     */
    public static final String AUTO_PATH      = "path";
    public static final String AUTO_PATH_CODE = "xws_path_code";

    /**
     * These fields are package-private because ARouter's generated injector assigns autowired
     * fields directly and cannot reach private ones.
     */
    @Autowired(name = AUTO_PATH)
    String path;

    @Autowired(name = AUTO_PATH_CODE)
    String pathCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setCurrentActivity(this);
        // Injection runs before the layout and init hooks, so route fields are already filled when
        // initView and initData read them.
        injectRouteParams(savedInstanceState);
        try {
            int layoutId = getLayoutId();
            // A layout id of zero or less skips setContentView, leaving the subclass to provide
            // its view itself.
            if (layoutId > 0) {
                setContentView(layoutId);
            }


            initView(savedInstanceState);
            initData(savedInstanceState);
            initListener();

            // Registration comes after all init hooks and is undone in onDestroy under the same
            // check, so useEventBus must return the same value for the activity's whole lifetime.
            if (useEventBus()) {
                EventBusUtils.register(this);
            }

        } catch (Exception e) {
            // In debug builds the failure propagates and crashes the app; in release it is wrapped
            // as a ResponseError and reported, and the activity is not torn down.
            if (GlobalConfig.get().isDebug()) {
                throw e;
            }
            GlobalConfig.get().getApiResponseErrorListener()
                    .handleError(this, ResponseError.create(e));
        }
    }



    @Override
    protected void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            // setIntent must come before inject so that ARouter reads extras from the new intent
            // rather than the old one. initData then runs again with a null bundle, because no
            // state is being restored.
            setIntent(intent);
            ARouter.getInstance().inject(this);
            initData(null);
        } catch (Exception e) {
            if (GlobalConfig.get().isDebug()) {
                throw e;
            }
            GlobalConfig.get().getApiResponseErrorListener()
                    .handleError(this, ResponseError.create(e));
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // When a subclass returns true from useFragment, super is skipped, so the framework writes
        // nothing, fragment state included, into outState; this is why the missing-super lint
        // warning is suppressed.
        if (!this.useFragment()) {
            super.onSaveInstanceState(outState);
        }
    }

    /**
     * 可以重写进行参数的注入
     */
    protected void injectRouteParams(Bundle savedInstanceState) {
        // By default this fills the autowired fields from the current intent. Overrides receive
        // savedInstanceState, which is null on a fresh start.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            if (GlobalConfig.get().isDebug()) {
                throw e;
            }
            GlobalConfig.get().getApiResponseErrorListener()
                    .handleError(this, ResponseError.create(e));
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
            if (GlobalConfig.get().isDebug()) {
                throw e;
            }
            GlobalConfig.get().getApiResponseErrorListener()
                    .handleError(this, ResponseError.create(e));
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if (useEventBus()) {
                EventBusUtils.unregister(this);
            }
            // Destroys the loading dialog holder after EventBus is unregistered, as the last
            // teardown step.
            mDialogPlusHolder.destroy();
        } catch (Exception e) {
            if (GlobalConfig.get().isDebug()) {
                throw e;
            }
            GlobalConfig.get().getApiResponseErrorListener()
                    .handleError(this, ResponseError.create(e));
        }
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
     * -----------------Abstruct method--------------------------------------------------
     **/
    protected abstract void initListener();

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * Common function
     */
    public void immersive() {
        BarUtils.immersive(this, null);
    }

    public void immersive(View v) {
        BarUtils.immersive(this, v);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPathCode() {
        return pathCode;
    }

    public void setPathCode(String pathCode) {
        this.pathCode = pathCode;
    }

    protected void killMyself() {

    }

    /**
     * 返回true时，不保存实例状态。
     */
    protected boolean useFragment() {
        return false;
    }

    protected  boolean useEventBus(){
        return false;
    }

}
