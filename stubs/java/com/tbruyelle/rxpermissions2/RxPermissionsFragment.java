// Stand-in for RxPermissions (not served): the headless fragment that asks the system for permissions.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

/**
 * Added once to the activity (tag {@link #TAG}); each request gets its own request code, and the answer of
 * onRequestPermissionsResult (all granted or not) goes to the request's callback.
 */
public class RxPermissionsFragment extends Fragment {
    public static final String TAG = "RxPermissions";

    public interface Callback {
        void onResult(boolean allGranted);
    }

    private final SparseArray<Callback> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    static RxPermissionsFragment of(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    public static void request(FragmentActivity activity, String[] permissions, Callback callback) {
        RxPermissionsFragment fragment = of(activity);
        int requestCode = fragment.nextRequestCode;
        fragment.nextRequestCode = requestCode % 0xff + 1;
        fragment.pending.put(requestCode, callback);
        fragment.requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Callback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        pending.remove(requestCode);
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        callback.onResult(allGranted);
    }
}
