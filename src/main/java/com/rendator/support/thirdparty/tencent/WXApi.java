/*
 * Wraps the WeChat Open SDK in static calls over a single IWXAPI built when the class loads. The
 * calls that send requests first check that WeChat is installed and, when it is not, show a toast
 * and send nothing. share maps a ShareInfo and a WXShareType to a SendMessageToWX request: the
 * media object, the optional thumbnail and the scene. handleIntent passes the intents WeChat
 * returns to a caller's event handler.
 */
package com.rendator.support.thirdparty.tencent;

import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rendator.common.utils.StringUtils;
import com.rendator.common.utils.ToastUtils;
import com.rendator.common.utils.Utils;
import com.rendator.support.modules.share.internal.model.info.ShareInfo;
import com.rendator.support.modules.share.internal.model.info.WXShareType;

import java.io.ByteArrayOutputStream;

/**
 * WeChat entry points: login, pay requests, shares and mini programs. The API object is created
 * and registered once in the static block, with the application context. Outcomes come back
 * through WXEntryActivity.
 */
public final class WXApi {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    private static final int THUMB_SIZE = 150;

    private static IWXAPI mApi;

    static {
        mApi = WXAPIFactory.createWXAPI(Utils.getApp(), APP_ID, true);
        mApi.registerApp(APP_ID);
    }

    private WXApi() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断微信是否安装，不提示
     */
    public static boolean isInstall() {
        return mApi.isWXAppInstalled();
    }

    public static void auth() {
        if (checkInstall()) {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for access to the user's profile; WeChat echoes state back in
            // its reply, so the reply can be recognised as coming from this login.
            req.scope = "snsapi_userinfo";
            req.state = "login";
            mApi.sendReq(req);
        }
    }

    public static void sendReq(BaseReq req) {
        if (checkInstall()) {
            mApi.sendReq(req);
        }
    }

    public static void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        mApi.handleIntent(intent, handler);
    }

    public static void openMiniProject(String path) {
        openMiniProject(path, null);
    }

    /**
     * An empty id opens the app's own mini program.
     */
    public static void openMiniProject(String path, String miniProgramId) {
        if (checkInstall()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = StringUtils.isEmpty(miniProgramId) ? MINI_PROGRAM_ID : miniProgramId;
            req.path = path;
            mApi.sendReq(req);
        }
    }

    /**
     * An image share without a bitmap falls back to the link.
     */
    public static void share(ShareInfo info, WXShareType shareType) {
        if (!checkInstall()) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage();
        Bitmap bitmap = info.getImageBitmap();
        // For example, FRIEND_IMAGE with a bitmap sends the picture to a chat, while FRIEND_IMAGE
        // without one sends a webpage carrying the link, title and description.
        if (shareType.isImage() && bitmap != null) {
            message.mediaObject = new WXImageObject(bitmap);
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = info.getLinkUrl();
            message.mediaObject = webpage;
            message.title = info.getTitle();
            message.description = info.getDescription();
        }
        // The thumbnail is attached to link and image shares alike whenever a bitmap exists; a
        // link share without a bitmap goes out without one.
        if (bitmap != null) {
            message.thumbData = toThumb(bitmap);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes the transaction tag distinct per millisecond, so a reply can be
        // matched to its request.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = shareType.isTimeline() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mApi.sendReq(req);
    }

    private static boolean checkInstall() {
        boolean installed = isInstall();
        if (!installed) {
            ToastUtils.showShort("你还未安装微信");
        }
        return installed;
    }

    private static byte[] toThumb(Bitmap bitmap) {
        // Scales to exactly 150 by 150 pixels, stretching any image that is not square, then
        // encodes the result as JPEG at quality 80.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
