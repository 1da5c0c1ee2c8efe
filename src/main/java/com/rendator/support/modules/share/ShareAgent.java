/*
 * Serves as the static entry point for sharing: it fetches share content for a page path code from
 * the server, picks a fallback when the fetch returns nothing or fails, and opens the share screen
 * with the chosen content. Callers may set a default content first with setShareInfo; the first
 * item's image bitmap and URL are also exposed through getters. The default is dropped when a
 * request completes, and clear, which ShareActivity calls on destroy, resets everything. The bus
 * tag is what ShareActivity subscribes to in order to close itself.
 */
package com.rendator.support.modules.share;

import android.graphics.Bitmap;

import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.network.api.ApiClient;
import com.rendator.common.network.api.internal.ApiCallback;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.api.internal.ApiSubscriber;
import com.rendator.common.network.retrofit.gson.GsonWrapper;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.common.utils.StringUtils;
import com.rendator.support.data.model.api.SupportApi;
import com.rendator.support.data.model.info.ShareInfos;
import com.rendator.support.modules.share.internal.ShareItemClickListener;
import com.rendator.support.modules.share.internal.model.info.ShareInfo;
import com.rendator.support.thirdparty.arouter.internal.mapping.PathMappingFactory;
import com.rendator.support.utils.SupportActivityUtils;

import java.util.HashMap;
import java.util.Map;

public final class ShareAgent {
	/**
	 * {@link org.simple.eventbus.EventBus} 事件发送的tag
	 */
	public static final String BUS_TAG_SHARE = "share";
	/**
	 * 分享成功
	 */
	public static final int    SHARE_SUCCESS = 0;
	/**
	 * 分享取消
	 */
	public static final int    SHARE_CANCEL  = 1;
	/**
	 * 分享失败
	 */
	public static final int    SHARE_FAILURE = 2;
	private             ShareAgent() {
		throw new UnsupportedOperationException("u can't instantiate me...");
	}
	/**
	 * Fallback content for the next shareByPathCode; onCompleted clears it, so it applies to one
	 * request only.
	 */
	private static ShareInfos sDefaultShareInfo;
	private static Bitmap     sDefaultImageBitmap;
	private static String     sDefaultImageUrl;


	public static void setShareInfo(ShareInfos shareInfo) {
		sDefaultShareInfo = shareInfo;
		// When the new info is null or has no items, the image fields are left as they were, so
		// they may still hold the previous default's image.
		if (sDefaultShareInfo != null && !EmptyUtils.isEmpty(sDefaultShareInfo.getData())) {
			sDefaultImageBitmap = sDefaultShareInfo.getData().get(0).getImageBitmap();
			sDefaultImageUrl = sDefaultShareInfo.getData().get(0).getImageUrl();
		}
	}

	public static Bitmap getDefaultImageBitmap() {
		return sDefaultImageBitmap;
	}

	public static  String getDefaultImageUrl() {
		return sDefaultImageUrl;
	}

	public static void clear() {
		sDefaultShareInfo = null;
		sDefaultImageBitmap = null;
		sDefaultImageUrl = null;
	}

	public static ShareInfo.Builder build() {
		return new ShareInfo.Builder();
	}

	public static void setShareItemClickListener(ShareItemClickListener listener) {
		ShareActivity.setShareItemClickListener(listener);
	}
	
	/**
	 * 跳转分享页
	 */
	public static void shareInfo(ShareInfos shareInfo, String pathCode, Map<String, String> parameters) {
		// Empty content never opens the share screen.
		if (EmptyUtils.isEmpty(shareInfo)) return;
		
		SupportActivityUtils.startShareActivity(shareInfo, pathCode, parameters);
	}

	public static void shareByPathCode(final String pathCode, Map<String, String> parameters) {
		// Path code 612 is rewritten before it is used for both the request and the analytics
		// path; for example, shareByPathCode("612", p) requests signInRedpacket.
		final String finalPathCode = "612".equals(pathCode) ? "signInRedpacket" : pathCode;
		requestShareInfo(finalPathCode, parameters, new ApiCallback<ApiResponse<ShareInfos>>() {
			@Override
			public void onSuccess(ApiResponse<ShareInfos> response) {

				// Server content wins only when its item list is non-empty; otherwise the caller's
				// default is used, and after that ShareInfo.DEFAULT.
				if(!EmptyUtils.isEmpty(response.getData().getData())){
					shareInfo(response.getData(), finalPathCode, parameters);
				} else if (sDefaultShareInfo != null) {
					shareInfo(sDefaultShareInfo, finalPathCode, parameters);
				} else {
					shareInfo(ShareInfo.DEFAULT, finalPathCode, parameters);
				}
			}

			@Override
			public void onFailure(ResponseError e) {
				if (sDefaultShareInfo != null) {
					shareInfo(sDefaultShareInfo, finalPathCode, parameters);
				} else {
					shareInfo(ShareInfo.DEFAULT, finalPathCode, parameters);
				}
			}

			@Override
			public void onCompleted() {
				// Clearing the default here limits it to this one request.
				sDefaultShareInfo = null;
			}
		});
	}

	public static void requestShareInfo(String pathCode, Map<String, ?> parameters, ApiCallback<ApiResponse<ShareInfos>> callback) {
		// An empty code sends no request and never uses the callback, so no screen opens.
		if (StringUtils.isEmpty(pathCode)) return;
		// The parameters travel as a single JSON string next to the path code.
		String params = GsonWrapper.toJson(parameters);
		ApiClient.call(ApiClient.getService(SupportApi.class).getShareInfo(pathCode, params), new ApiSubscriber(callback));

	}

	public static void shareByPath(String path, Map<String, String> parameters) {
		shareByPathCode(PathMappingFactory.getInstance().getPathCode(path), parameters);
	}

	public static void shareByPath(String path) {
		shareByPath(path, null);
	}

	public static class ParameterBuilder {
		/**
		 * build returns this same map, so later put calls still change a map that has already been
		 * handed out.
		 */
		private Map<String, String> map = new HashMap<>();


		public ParameterBuilder put(String key, String value) {
			this.map.put(key, value);
			return this;
		}

		public Map<String, String> build() {
			return this.map;
		}
	}

	public static ParameterBuilder buildParameter() {
		return new ParameterBuilder();
	}
}
