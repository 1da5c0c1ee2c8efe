/*
 * Shows a bottom sheet of share platforms for content handed in through static setters before the
 * screen opens, and records an analytics event for each tap. setShareInfo must run before launch,
 * because initView finishes at once when no content is set; that content feeds
 * ShareUtils.createPlatforms, whose list fills a five-column grid. Tapping a platform stores it,
 * starts its share, calls the optional static listener and logs an event. Results come back
 * through onNewIntent, onActivityResult or the share bus event, and the bus event closes the
 * screen. onDestroy resets the static content, the listener and ShareAgent's defaults.
 */
package com.rendator.support.modules.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.tauth.Tencent;
import com.rendator.common.base.BaseActivity;
import com.rendator.common.intergation.config.GlobalConfig;
import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.intergation.stat.StatAgent;
import com.rendator.common.intergation.stat.internal.BundleBuilder;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.common.utils.Utils;
import com.rendator.common.view.recyclerview.RvUtils;
import com.rendator.common.view.recyclerview.adapter.base.listener.OnItemClickListener;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;
import com.rendator.common.view.recyclerview.adapter.multil.SingleItemAdapter;
import com.rendator.support.R;
import com.rendator.support.data.model.info.ShareInfos;
import com.rendator.support.modules.share.internal.ShareItemClickListener;
import com.rendator.support.modules.share.internal.ShareUtils;
import com.rendator.support.modules.share.internal.actor.WeiboActor;
import com.rendator.support.modules.share.internal.model.info.SharePlatform;

import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 描述：分享界面
 */
@Route(path = "/support/share")
public class ShareActivity extends BaseActivity implements OnItemClickListener<SharePlatform> {
	private static final String SHARE_TITLE = "分享到";
	/**
	 * Static so the caller can set it before the activity exists; every instance shares it, and
	 * onDestroy clears it.
	 */
	private static ShareInfos                sShareInfo;
	private static String                    sSharePathCode;
	private static Map<String, String>       sShareParameters;
	/**
	 * The last tapped platform, kept so onNewIntent can hand a returning intent to its actor.
	 */
	private        SharePlatform             mSharePlatform;
	/**
	 * Optional hook run after each platform tap; onDestroy clears it, so it must be set again for
	 * each share.
	 */
	private static ShareItemClickListener    sShareItemClickListener;
	private        View                      contentView;


	/**
	 * 设置分享的数据
	 *
	 * @param shareInfo {@link ShareInfos}
	 */
	public static void setShareInfo(ShareInfos shareInfo, String pathCode, Map<String, String> parameters) {
		// The path code and parameters are read only by logEvent; a null or empty parameter map
		// adds nothing there.
		sShareInfo = shareInfo;
		sSharePathCode = pathCode;
		sShareParameters = parameters;
	}
	
	public static void setShareItemClickListener(ShareItemClickListener listener) {
		sShareItemClickListener = listener;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.support_activity_share;
	}

	@Override
	protected boolean useEventBus() {
		return true;
	}

	@Override
	protected void initView(@Nullable Bundle savedInstanceState) {
		// Opened without content, for example after onDestroy cleared the static field, there is
		// nothing to list, so the screen closes before any view is built.
		if (sShareInfo == null) {
			finish();
			return;
		}
		initRecycler();
		initContentView();
		immersive(findViewById(R.id.root));
	}

	private void initRecycler() {
		RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recycler);
		// Five platforms per row; the activity itself is the click listener, so taps arrive in
		// onItemClick.
		RvUtils.wrapGridRecyclerView(recyclerView, 5)
				.setAdapter(new ShareAdapter(this, this.getPlatforms(), this));
	}

	private void initContentView() {
		this.contentView = this.findViewById(R.id.content);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.common_dialog_slide_in_bottom);
		// contentView must be assigned before this call, because startAnimation animates that
		// view.
		this.startAnimation(animation);
	}

	private List<SharePlatform> getPlatforms() {
		return ShareUtils.createPlatforms(this, sShareInfo);
	}

	@Override
	protected void initData(@Nullable Bundle savedInstanceState) {
		((TextView) this.findViewById(R.id.title)).setText(SHARE_TITLE);
	}

	@Override
	protected void initListener() {
		this.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				ShareActivity.this.killMyself();
			}
		});

		// A tap outside the content area, on the root, dismisses the sheet just like Cancel.
		this.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				ShareActivity.this.killMyself();
			}
		});

		// 拦截内容区域的点击，避免触发根布局的关闭
		this.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only a WeiboActor is handed the returned intent; if no platform has been tapped yet,
		// nothing happens.
		if (this.mSharePlatform != null && this.mSharePlatform.getActor() instanceof WeiboActor) {
			WeiboActor weiboActor = (WeiboActor) this.mSharePlatform.getActor();
			weiboActor.doResultIntent(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The path code and parameters stay set until the next setShareInfo replaces them.
		sShareInfo = null;
		sShareItemClickListener = null;
		ShareAgent.clear();
	}

	@Override
	public void onItemClick(ViewHolder holder, SharePlatform platform, int position) {
		this.mSharePlatform = platform;
		// The share starts before the listener runs, so a listener failure does not stop it.
		this.mSharePlatform.share();
		if (sShareItemClickListener != null) {
			try {
				sShareItemClickListener.onItemClick(platform);
			} catch (Exception e) {
				// Debug builds rethrow the failure so it shows up; other builds pass it to the
				// global API error handler, and the event is still logged.
				if (GlobalConfig.get().isDebug()) {
					throw e;
				}
				GlobalConfig.get().getApiResponseErrorListener().handleError(this, ResponseError.create(e));
			}
		}
		logEvent(platform);
	}

	@Override
	public void killMyself() {
		// The content slides out and the activity finishes only at the end of the animation, so
		// the sheet leaves visibly instead of vanishing.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.common_dialog_slide_out_bottom);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ShareActivity.this.finish();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		this.startAnimation(animation);
		Utils.clearTopActivityAnimation(2);
	}

	private void startAnimation(Animation animation) {
		// Clearing first cancels any slide still running, so a quick dismiss does not clash with
		// the slide-in.
		this.contentView.clearAnimation();
		this.contentView.startAnimation(animation);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the Tencent SDK with the shared listener, so its share callback can
		// fire.
		Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.I_UI_LISTENER);

		if (requestCode == 10100) {
			if (resultCode == 10103
					|| resultCode == 10104
					|| resultCode == 11103) {
				Tencent.handleResultData(data, ShareUtils.I_UI_LISTENER);
			}
		}
	}

	@Override
	public void finish() {
		// Hiding the decor view first means nothing of the sheet is drawn while the activity
		// closes.
		this.getWindow().getDecorView().setVisibility(View.GONE);
		super.finish();
	}

	/**
	 * Any post under ShareAgent.BUS_TAG_SHARE closes the screen, whatever the result value;
	 * useEventBus returning true is what registers this method.
	 */
	@Subscriber(tag = ShareAgent.BUS_TAG_SHARE)
	private void onShare(int what) {
		this.finish();
	}

	@Override
	public void onRestart() {
		// Coming back to this activity after it was stopped, for example on return from another
		// app, closes it instead of showing the sheet again.
		super.onRestart();
		this.finish();
	}
	
	private void logEvent(SharePlatform platform) {
		// The page URL and topic name come from the tapped platform's actor share info, and the
		// share type is the platform title.
		BundleBuilder builder = BundleBuilder.newBuilder()
				.put("share_page_path", sSharePathCode)
				.put("share_page_url", platform.getActor().getShareInfo().getLinkUrl())
				.put("topic_name", platform.getActor().getShareInfo().getTitle())
				.put("share_type", platform.getTitle());
		// Extra parameters are added after the fixed keys; a null or empty map adds none.
		if (!EmptyUtils.isEmpty(sShareParameters)) {
			for (String key: sShareParameters.keySet()) {
				builder.put(key, sShareParameters.get(key));
			}
		}
		StatAgent.logEvent("app_share", builder.build());
	}
	
	/**
	 * Binds each platform's icon and title into support_item_share; clicks go to the listener
	 * passed in, which here is the activity.
	 */
	class ShareAdapter extends SingleItemAdapter {
		@Override
		protected void convert(ViewHolder holder, Object o, int position) {
			// The cast relies on the adapter list holding only SharePlatform items, which the
			// constructor's parameter type ensures.
			bindPlatform(holder, (SharePlatform) o, position);
		}
		
		public ShareAdapter(Context context, List<SharePlatform> data, OnItemClickListener<SharePlatform> clickListener) {
			super(context, R.layout.support_item_share, data, clickListener);
		}
		
		protected void bindPlatform(ViewHolder holder, SharePlatform platform, int position) {
			holder.setImageResource(R.id.icon, platform.getIconResId());
			holder.setText(R.id.title, platform.getTitle());
		}
	}
}
