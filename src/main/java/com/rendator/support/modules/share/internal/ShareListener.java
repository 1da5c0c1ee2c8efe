package com.rendator.support.modules.share.internal;

import com.rendator.common.utils.ToastUtils;
import com.rendator.support.modules.share.ShareAgent;

/**
 * Outcome of a share. DEFAULT shows it and posts it on the "share" tag, which closes the share
 * screen.
 */
public interface ShareListener {

    ShareListener DEFAULT = new ShareListener() {
        @Override
        public void onSuccess() {
            ToastUtils.showShort("分享成功");
            ShareUtils.postShareEvent(ShareAgent.SHARE_SUCCESS);
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.showShort(message);
            ShareUtils.postShareEvent(ShareAgent.SHARE_FAILURE);
        }

        @Override
        public void onCancel() {
            ToastUtils.showShort("分享已取消");
            ShareUtils.postShareEvent(ShareAgent.SHARE_CANCEL);
        }
    };

    void onSuccess();

    void onFailure(String message);

    void onCancel();
}
