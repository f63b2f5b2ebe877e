/*
 * Turns a permission request into an Observable that emits one combined Permission and completes,
 * asking again on each subscription. If every permission is already held it answers at once.
 * Otherwise it registers a one-off launcher on the activity's ActivityResultRegistry, launches the
 * request and emits from the result callback.
 */
package com.eltavel.module.onlineoutser.im.utils.permissions

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import io.reactivex.Observable

/**
 * Requests runtime permissions through the activity's ActivityResultRegistry.
 */
class RxPermissions2(private val activity: FragmentActivity) {

    constructor(fragment: Fragment) : this(fragment.requireActivity())

    /**
     * Emits one Permission for the whole set, then completes. Asks the system only when some
     * permission is not yet held.
     */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> =
        Observable.create<Permission> { emitter ->
            val held = permissions.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            }
            if (held) {
                emitter.onNext(combine(permissions) { true })
                emitter.onComplete()
                return@create
            }
            // lateinit lets the callback unregister the very launcher it is registered with, after
            // one result.
            lateinit var launcher: ActivityResultLauncher<Array<String>>
            // The counter is shared by all instances, so each request gets its own key, e.g.
            // rx_permissions2_0 then rx_permissions2_1.
            launcher = activity.activityResultRegistry.register(
                KEY_PREFIX + counter++,
                ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                launcher.unregister()
                // A permission absent from the result map counts as denied.
                emitter.onNext(combine(permissions) { result[it] == true })
                emitter.onComplete()
            }
            launcher.launch(arrayOf(*permissions))
        }

    private fun combine(permissions: Array<out String>, granted: (String) -> Boolean): Permission {
        // E.g. A and B with only B denied give the name "A, B", granted false, and a rationale
        // flag taken from B alone.
        val denied = permissions.filterNot(granted)
        return Permission(
            permissions.joinToString(", "),
            denied.isEmpty(),
            denied.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        )
    }

    companion object {
        private const val KEY_PREFIX = "rx_permissions2_"
        private var counter = 0
    }
}
