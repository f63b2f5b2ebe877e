/*
 * Gives fragments a shared setup: onCreateView inflates the subclass layout and captures the
 * context, then onActivityCreated binds views, wires an optional title bar, prepares permission
 * requests and router injection, and runs init followed by onInitComplete. The fragment stays
 * registered with the default EventBus from that setup until onDestroy. The loading, toast and
 * error helpers all use the captured context.
 */
package com.soldenia.common.base.kt

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import butterknife.ButterKnife

import com.alibaba.android.arouter.launcher.ARouter
import com.soldenia.common.R
import com.soldenia.common.base.mvp.IBaseProgressView
import com.soldenia.common.base.mvp.IBaseView
import com.soldenia.common.util.GlobeLoadingHelper
import com.tbruyelle.rxpermissions.Permission
import com.tbruyelle.rxpermissions.RxPermissions

import me.yokeyword.fragmentation.SupportFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import rx.Observable

/**
 * 自定义Fragment基类
 */
abstract class BaseFragment : SupportFragment(), IBaseView,
    IBaseProgressView {

    /**
     * Assigned only by isIToolView when the fragment implements IToolView; in other fragments
     * reading these five fields throws UninitializedPropertyAccessException.
     */
    lateinit var vToolLeftImage: ImageView
    lateinit var vToolTitleTextView: TextView
    lateinit var vToolRightView: ImageView
    lateinit var vLeftTextView: TextView
    lateinit var vRightTextView: TextView

    val TAG = this::class.simpleName

    lateinit var mContext: Context
    lateinit var rootView: View
    lateinit var vTitleLayout: View

    private lateinit var mRxPermissions: RxPermissions

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here; rootView is later used for ButterKnife binding and for
        // findViewById(id).
        rootView = inflater.inflate(getLayoutId(), container, false)
        // Throws if the fragment has no context when its view is created.
        mContext = context!!
        return rootView
    }

    override fun startReq() {
        GlobeLoadingHelper.show(mContext)
    }

    override fun endReq() {
        GlobeLoadingHelper.dissmiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needs rootView from onCreateView, and comes before init so bound fields are ready there.
        ButterKnife.bind(this, rootView)
        isIToolView()
        mRxPermissions = RxPermissions.getInstance(mContext)
        mRxPermissions.setLogging(true)
        ARouter.getInstance().inject(this)
        // Runs after the title bar lookup, the permission setup and router injection, so it may
        // use all of them.
        init()
        hideSoftInput()
        onInitComplete()
        // The check avoids a second registration, which EventBus rejects, if this runs again for
        // the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    open fun onInitComplete() {}

    fun requestPermission(vararg permissions: String): Observable<Boolean>? {

        return mRxPermissions.request(*permissions)
    }

    fun requestEachPermission(vararg permissions: String): Observable<Permission>? {
        return mRxPermissions.requestEach(*permissions)
    }

    override fun onStart() {
        super.onStart()

    }

    /**
     * Finds the five title bar views inside vToolView and makes the left image call
     * finishCurrentView; fragments that don't implement IToolView are left untouched.
     */
    fun isIToolView() {
        if (this is IToolView) {
            vToolLeftImage = this.vToolView.findViewById(R.id.vLeftImage)
            vToolTitleTextView = this.vToolView.findViewById(R.id.vTitle)
            vToolRightView = this.vToolView.findViewById(R.id.vRightImage)
            vLeftTextView = this.vToolView.findViewById(R.id.vLeftTextView)
            vRightTextView = this.vToolView.findViewById(R.id.vRightTextView)
            vToolLeftImage.setOnClickListener { finishCurrentView() }
        }
    }

    abstract fun init()

    protected abstract fun getLayoutId(): Int

    @Subscribe
    fun sub(s: String) {

    }

    protected fun <T : View> findViewById(view: View, id: Int): T {
        return view.findViewById<View>(id) as T
    }

    protected fun <T : View> findViewById(id: Int): T {
        return rootView.findViewById<View>(id) as T
    }

    protected fun showShortToast(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
    }

    override fun injectContext(): Context {
        return mContext
    }

    fun landscapeWindow() {
        // The request is made only when the screen is in portrait.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this._mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    fun portraitWindow() {
        // As in landscapeWindow, the request is made only while in landscape.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this._mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun error() {

    }

    override fun error(errorMsg: String?) {
        // Appending "" shows a null message as the text "null"; the no-argument error hook runs
        // afterwards.
        Toast.makeText(mContext, errorMsg + "", Toast.LENGTH_SHORT).show()
        error()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Skips unregistering when no registration took place, such as when onActivityCreated
        // never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
