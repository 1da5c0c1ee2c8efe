package com.rendator.common.intergation.config;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.rendator.common.base.lifecycle.AppLifecycles;

import java.util.List;

/**
 * 用于在 Application、Activity 以及 Fragment 的生命周期的各个阶段注入一些操作
 */

public interface ConfigModule {

    /**
     * 使用 {@link GlobalConfig.Builder} 给框架配置一些配置参数
     *
     * @param context  上下文
     * @param builder  {@link GlobalConfig.Builder}
     */
    void applyOptions(@NonNull Context context, @NonNull GlobalConfig.Builder builder);

    /**
     * 使用 {@link AppLifecycles} 在 Application 的生命周期中注入一些操作
     *
     * @param context  上下文
     * @param lifecycles {@link AppLifecycles}
     */
    void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles);

    /**
     * 使用 {@link Application.ActivityLifecycleCallbacks} 在 Activity 的生命周期中注入一些操作
     *
     * @param context    上下文
     * @param lifecycles {@link Application.ActivityLifecycleCallbacks}
     */
    void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> lifecycles);

    /**
     * 使用 {@link FragmentManager.FragmentLifecycleCallbacks} 在 Fragment 的生命周期中注入一些操作
     *
     * @param context    上下文
     * @param lifecycles {@link FragmentManager.FragmentLifecycleCallbacks}
     */
    void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);

    /**
     * 初始化
     *
     * @param context 上下文
     */
    void init(Context context);

    /**
     * 延迟初始化
     *
     * @param context 上下文
     */
    void lazyInit(Context context);

}
