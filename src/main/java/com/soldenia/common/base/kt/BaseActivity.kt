/*
 * Gives every subclass activity the same setup in onCreate. It registers the activity with
 * AppManager, prepares RxPermissions, inflates and binds the subclass layout, wires the toolbar
 * for IToolView implementers, calls start and then registers with EventBus. onDestroy reverses
 * this: it hides the loading indicator and unregisters from EventBus and AppManager. MobclickAgent
 * receives resume and pause, and startReq and endReq show and hide a global loading indicator.
 */
package com.soldenia.common.base.kt

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import butterknife.ButterKnife

import com.soldenia.common.R
import com.soldenia.common.base.mvp.IBaseProgressView
import com.soldenia.common.base.mvp.IBaseView
import com.soldenia.common.util.AppManager
import com.soldenia.common.util.GlobeLoadingHelper
import com.tbruyelle.rxpermissions.Permission
import com.tbruyelle.rxpermissions.RxPermissions
import com.umeng.analytics.MobclickAgent

import me.yokeyword.fragmentation.SupportActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import rx.Observable

abstract class BaseActivity : SupportActivity(),IBaseView, IBaseProgressView {
    val TAG: String = this::class.simpleName!!
    protected lateinit var mContext: Context
    protected lateinit var rootView: View

    private lateinit var mRxPermissions: RxPermissions
    abstract fun start()
    abstract fun getContentLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getAppManager().addActivity(this)
        mContext = this
        // requestPermission and requestEachPermission use this instance, so they must not be
        // called before onCreate has set it.
        mRxPermissions = RxPermissions.getInstance(this)
        mRxPermissions.setLogging(true)
        // The layout is inflated without a parent and kept in rootView, so subclasses and
        // ButterKnife look up views in it.
        rootView = View.inflate(mContext, getContentLayoutId(), null)
        setContentView(rootView)
        ButterKnife.bind(this, rootView)
        // The toolbar lookup and start run after binding, so start can use bound views. EventBus
        // registration comes last, so events only arrive once start has run.
        isIToolView()
        start()
        registerEventBus()
    }



    fun requestPermission(vararg permissions:String):Observable<Boolean>?{
        // request emits one combined result for all the named permissions, while requestEach emits
        // one Permission per name.
        return mRxPermissions.request(*permissions)
    }

    fun requestEachPermission(vararg permissions:String): Observable<Permission>? {
        return mRxPermissions.requestEach(*permissions)
    }

    fun registerEventBus() {
        // The check makes repeated calls harmless, since EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun injectContext(): Context {
        return mContext
    }

    fun inflateView(layoutId: Int): View {
        return View.inflate(mContext,layoutId,null)
    }

    override fun onDestroy() {
        // Hides any loading indicator that startReq left showing before teardown.
        endReq()
        unregisterEventBus()
        AppManager.getAppManager().removeActivity(this)
        super.onDestroy()
    }


    @Subscribe
    fun sub(s: String) {
    }

    fun showShortToast(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
    }

    override fun error() {

    }

    override fun error(errorMsg: String?) {
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show()
        // Shows the message, then calls the no-argument error, which subclasses may override to
        // add their own handling.
        error()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }


    override fun startReq() {
        GlobeLoadingHelper.show(this)
    }

    override fun endReq() {
        GlobeLoadingHelper.dissmiss()
    }

    lateinit var vToolLeftImage: ImageView
    lateinit var vToolTitleTextView: TextView
    lateinit var vToolRightView: ImageView
    lateinit var vToolRightTextView: TextView
    lateinit var vTitleLayout: View

    fun isIToolView() {
        // Only IToolView activities get these four fields; in any other activity they stay unset,
        // and reading them throws. vToolView comes from IToolView, and the left image closes the
        // screen through finishCurrentView.
        if (this is IToolView){
            vToolLeftImage = vToolView.findViewById(R.id.vLeftImage)
            vToolTitleTextView = vToolView.findViewById(R.id.vTitle)
            vToolRightView = vToolView.findViewById(R.id.vRightImage)
            vToolRightTextView = vToolView.findViewById(R.id.vRightTextView)

            vToolLeftImage.setOnClickListener {
                finishCurrentView()
            }
        }
    }

}
