// Stands in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2.RxPermissions): request(...) emits true when every
// permission is granted. Permissions not yet granted are asked for through a headless fragment of the activity,
// which reports the platform's answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final RxPermissionsFragment fragment;

    public RxPermissions(FragmentActivity activity) {
        fragment = fragmentIn(activity.getSupportFragmentManager());
    }

    public RxPermissions(Fragment fragment) {
        this.fragment = fragmentIn(fragment.getChildFragmentManager());
    }

    private static RxPermissionsFragment fragmentIn(FragmentManager manager) {
        RxPermissionsFragment found = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new RxPermissionsFragment();
            manager.beginTransaction().add(found, TAG).commitNow();
        }
        return found;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    return fragment.request(permissions);
                }
            }
            return Observable.just(true);
        });
    }
}
