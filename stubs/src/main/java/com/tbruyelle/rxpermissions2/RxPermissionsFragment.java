// Stands in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2.RxPermissionsFragment): asks the platform for
// permissions and passes on whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;
    private PublishSubject<Boolean> result;

    Observable<Boolean> request(String[] permissions) {
        final PublishSubject<Boolean> subject = PublishSubject.create();
        // Only the latest request is tracked and a newer one replaces it, whereas the library
        // keeps a subject per permission.
        result = subject;
        new Handler(Looper.getMainLooper()).post(() -> requestPermissions(permissions, REQUEST_CODE));
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || result == null) return;
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) granted &= grant == PackageManager.PERMISSION_GRANTED;
        PublishSubject<Boolean> subject = result;
        result = null;
        subject.onNext(granted);
        subject.onComplete();
    }
}
