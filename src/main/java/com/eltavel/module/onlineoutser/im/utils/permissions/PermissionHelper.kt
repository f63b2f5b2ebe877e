/*
 * Requests runtime permissions through RxPermissions2 and reports the outcome to a CallBack,
 * reusing one alert dialog to explain refusals. The with factories capture the host activity,
 * which is used for both the dialog and the settings screen. getPermission subscribes to the
 * request result. A grant calls onGranted unless CAMERA was requested and checkCamera fails. Every
 * other outcome sets the dialog's message and positive button and then shows it.
 */
package com.eltavel.module.onlineoutser.im.utils.permissions

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.hardware.Camera
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.StringUtils.getString
import com.soldenia.common.R

/**
 * 权限请求
 */
class PermissionHelper {

    internal lateinit var mActivity: FragmentActivity
    private var mRxPermissions: RxPermissions2
    /**
     * One dialog serves every result, and each branch overwrites its message and positive button
     * instead of building a new one. Because it is not cancelable, the user leaves it only through
     * the button.
     */
    private val mDialog: AlertDialog by lazy {
        AlertDialog.Builder(mActivity).setTitle(getString(R.string.onlineoutser_wenxintishi))
            .setCancelable(false).create()
    }

    companion object {
        fun with(context: Context): PermissionHelper {
            if (context !is FragmentActivity) {
                throw RuntimeException("Context must be mActivity!")
            }
            return PermissionHelper(context)
        }

        fun with(fragment: Fragment): PermissionHelper {
            return PermissionHelper(fragment)
        }
    }

    constructor(fragment: Fragment) {
        // The fragment must be attached to an activity, because a detached fragment makes this
        // line throw.
        mActivity = fragment.activity!!
        mRxPermissions = RxPermissions2(fragment)
    }

    constructor(activity: FragmentActivity) {
        this.mActivity = activity
        mRxPermissions = RxPermissions2(activity)
    }

    @SuppressLint("CheckResult")
    fun getPermission(callback: CallBack, vararg permission: String) {
        mRxPermissions.requestEachCombined(*permission).subscribe {
            // The branches are checked in order: a grant first, then whether a rationale should be
            // shown, and otherwise the user is sent to system settings.
            when {
                it.granted -> {
                    //有相机权限时，还需判断相机是否真正可用
                    if (permission.contains(Manifest.permission.CAMERA) && !checkCamera()) {
                        // The permission was granted but the camera could not be opened, so no
                        // callback runs until the user taps the button, which opens settings and
                        // reports onDenial.
                        mDialog.setMessage(getString(R.string.onlineoutser_quanxianbeijujue))
                        mDialog.setButton(
                            DialogInterface.BUTTON_POSITIVE,
                            getString(R.string.onlineoutser_qushezhi)
                        ) { dialog, _ ->
                            val intent = Intent()
                            intent.action = Settings.ACTION_SETTINGS
                            // Settings opens only if some activity can handle the intent, but the
                            // dialog is dismissed and onDenial fires either way.
                            if (intent.resolveActivity(mActivity.packageManager) != null) {
                                mActivity.startActivity(intent)
                            }
                            dialog.dismiss()
                            callback.onDenial()
                        }
                    } else {
                        // Returning here skips show(), so a grant without camera trouble never
                        // displays the dialog.
                        callback.onGranted()
                        return@subscribe
                    }
                }
                it.shouldShowRequestPermissionRationale -> {
                    mDialog.setMessage(
                        getString(R.string.onlineoutser_xuyao) + explain(
                            *permission
                        ) + getString(R.string.onlineoutser_xiayibu)
                    )
                    // Confirming repeats the whole request with the same callback and permissions,
                    // which subscribes again and may set up this same dialog once more.
                    mDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        getString(R.string.onlineoutser_queding)
                    ) { dialog, _ ->
                        getPermission(callback, *permission)
                        dialog.dismiss()
                    }
                }
                else -> {
                    mDialog.setMessage(
                        explain(
                            *permission
                        ) + getString(R.string.onlineoutser_beijujue)
                    )
                    mDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        getString(R.string.onlineoutser_qushezhi)
                    ) { dialog, _ ->
                        val intent = Intent()
                        intent.action = Settings.ACTION_SETTINGS
                        if (intent.resolveActivity(mActivity.packageManager) != null) {
                            mActivity.startActivity(intent)
                        }
                        dialog.dismiss()
                        callback.onDenial()
                    }
                }
            }
            show()
        }
    }

    /**
     * Maps each permission to its label and joins the labels with 、. For example, CAMERA and
     * RECORD_AUDIO give the camera label, then 、, then the recording label.
     */
    internal fun explain(vararg permission: String): String {
        val explainBuilder = StringBuilder()
        permission.forEach {
            explainBuilder.append(
                when (it) {
                    Manifest.permission.ACCESS_FINE_LOCATION -> getString(R.string.onlineoutser_dingweiquanxian)
                    Manifest.permission.READ_EXTERNAL_STORAGE -> getString(R.string.onlineoutser_cunchuquanxian)
                    Manifest.permission.ACCESS_COARSE_LOCATION -> getString(R.string.onlineoutser_dingweiquanxian)
                    Manifest.permission.CAMERA -> getString(R.string.onlineoutser_xiangjiquanxian)
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> getString(R.string.onlineoutser_cunchuquanxian)
                    Manifest.permission.RECORD_AUDIO -> getString(R.string.onlineoutser_luyiinquanxian)
                    else -> ""
                }
            ).append("、")
        }
        // Removes the trailing separator, and the emptiness check keeps an empty permission list
        // from calling deleteCharAt(-1).
        if (explainBuilder.isNotEmpty()) {
            explainBuilder.deleteCharAt(explainBuilder.length - 1)
        }
        return explainBuilder.toString()
    }

    internal fun show() {
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }

    interface CallBack {
        fun onGranted()
        fun onDenial()
    }

    /**
     * 判断摄像头是否可用
     */
    internal fun checkCamera(): Boolean {
        // Checks that the camera can really be used by opening the default camera and releasing it
        // at once. Any exception, such as the camera already being in use, returns false.
        return try {
            val mCamera = Camera.open()
            mCamera?.release()
            true
        } catch (e: Exception) {
            false
        }
    }
}
