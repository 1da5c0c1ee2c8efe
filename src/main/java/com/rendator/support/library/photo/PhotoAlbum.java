/*
 * Lets a caller pick one image from the gallery and upload it. open() adds a PickFragment with no
 * view to the listener's activity. That fragment starts the ACTION_PICK chooser, removes itself
 * when the result arrives, turns the chosen URI into a file path and passes it to upload. upload
 * sends the file through QCloudAgent and posts both SDK callbacks to the main looper before
 * calling the listener.
 */
package com.rendator.support.library.photo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.rendator.common.intergation.error.ResponseError;
import com.rendator.support.library.photo.internal.UploadListener;
import com.rendator.support.library.photo.internal.UploadResponse;
import com.rendator.support.thirdparty.tencent.QCloudAgent;
import com.rendator.support.thirdparty.zxing.utils.ImageUtil;

/**
 * Lets the user pick a photo from the gallery and uploads it:
 * {@code PhotoAlbum.from(listener).open()}.
 */
public final class PhotoAlbum {
    private static final String TAG = "photo_album";
    /**
     * The fragment tags its pick with this request code; onActivityResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST_PICK = 0x5041;

    private final UploadListener listener;

    private PhotoAlbum(UploadListener listener) {
        this.listener = listener;
    }

    public static PhotoAlbum from(UploadListener listener) {
        return new PhotoAlbum(listener);
    }

    /**
     * Does nothing when the listener's activity is gone.
     */
    public void open() {
        // The listener holds the activity only weakly, so it may already be null here.
        Activity activity = listener.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.listener = listener;
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state, instead of throwing IllegalStateException.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * A fragment without a view that receives the gallery's result for its activity. It is
     * retained, so a recreated activity still hands the result to the listener.
     */
    public static class PickFragment extends Fragment {
        /**
         * open() sets this directly, and it is not kept in arguments. If the fragment is rebuilt
         * from saved state, it stays null and the result is dropped.
         */
        private UploadListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            // The picker starts only on a fresh creation, so a fragment restored from saved state
            // does not open a second one.
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) {
                return;
            }
            // The fragment removes itself before checking the outcome, so a cancelled or failed
            // pick leaves nothing attached.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A cancel, missing data or missing listener ends here with no callback at all.
            if (listener == null || resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            String path = ImageUtil.getImageAbsolutePath(getActivity(), data.getData());
            // If the URI cannot be resolved to a path, this is reported as a failure instead of
            // starting an upload.
            if (path == null) {
                listener.onFailure(ResponseError.create(new IllegalStateException("无法读取图片")));
                return;
            }
            upload(path, listener);
        }
    }

    private static void upload(String path, final UploadListener listener) {
        // Both SDK callbacks are reposted through this handler, so the listener hears them on the
        // main thread whichever thread the SDK uses.
        final Handler main = new Handler(Looper.getMainLooper());
        try {
            QCloudAgent.upload(path, new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, final CosXmlResult result) {
                    final String url = result.accessUrl.contains("://") ? result.accessUrl : "http://" + result.accessUrl;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(new UploadResponse(url));
                        }
                    });
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                                   CosXmlServiceException serviceException) {
                    // Prefers the client exception when both are given; if neither is given, e is
                    // null.
                    final Exception e = clientException != null ? clientException : serviceException;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(ResponseError.create(e));
                        }
                    });
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the upload is reported at once, on the calling
            // thread.
            listener.onFailure(ResponseError.create(e));
        }
    }
}
