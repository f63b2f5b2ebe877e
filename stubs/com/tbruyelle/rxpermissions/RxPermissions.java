// Stand-in for RxPermissions (RxJava 1): a small working replacement written from this project's callers.
// It answers from the context's current grant state and does not show the system prompt.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Context context;
    private boolean logging;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        // Each call builds a new object in this stub, whereas the library's getInstance hands back
        // one shared instance.
        return new RxPermissions(context);
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public Observable<Boolean> request(String... permissions) {
        boolean allGranted = true;
        for (String name : permissions) {
            allGranted &= isGranted(name);
        }
        return Observable.just(allGranted);
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> results = new ArrayList<>();
        for (String name : permissions) {
            results.add(new Permission(name, isGranted(name)));
        }
        return Observable.from(results);
    }

    private boolean isGranted(String name) {
        boolean granted = ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
        if (logging) {
            Log.d(TAG, name + " granted: " + granted);
        }
        return granted;
    }
}
