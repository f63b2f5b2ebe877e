/*
 * Base for data-binding fragments. onCreateView inflates mLayoutId, gets the subclass's ViewModel
 * from bindViewModel and binds it to the layout variable brViewModel. It then observes the
 * ViewModel's viewState to show or dismiss the global loading indicator. Subclasses supply the
 * layout id, the binding variable id and the ViewModel. The binding is unbound in onDestroy, and
 * page timing is reported to MobclickAgent.
 */
package com.soldenia.doctor.mobile_video.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import com.soldenia.common.R
import com.soldenia.common.util.GlobeLoadingHelper
import com.umeng.analytics.MobclickAgent

abstract class BaseFragment<VDB : ViewDataBinding, VM : BaseViewModel> : com.soldenia.common.base.kt.BaseFragment() {

    lateinit var binding: VDB
    lateinit var viewModel: VM
    /**
     * Looks up R.id.vToolBar on every access, so it works only after onCreateView has assigned
     * rootView.
     */
    val vToolView: View
        get() {
            return rootView.findViewById(R.id.vToolBar)
        }

    abstract val mLayoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container, because the returned root is attached by
        // the fragment manager.
        binding = DataBindingUtil.inflate(inflater, mLayoutId, container, false)
        // Must be set before any Loading state arrives, since loading() passes mContext to the
        // global loading helper.
        mContext = context!!
        viewModel = bindViewModel()
        rootView = binding.root
        // Lets LiveData expressions in the layout update with this view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        // brViewModel is the binding variable id for the layout; setVariable returns false and
        // binds nothing if the layout has no such variable.
        binding.setVariable(brViewModel, viewModel)
        // Runs last because it reads viewModel, which is lateinit and assigned just above.
        initState()
        return rootView
    }

    abstract val brViewModel: Int

    private fun initState() {
        // Observer is tied to the view's lifecycle, so it stops receiving updates once the view is
        // destroyed.
        viewModel.viewState.observe(viewLifecycleOwner, Observer {
            it?.let {
                when (it) {
                    StateLiveData.State.Normal -> start()
                    StateLiveData.State.Loading -> loading()
                    StateLiveData.State.Error -> error()
                    StateLiveData.State.Success -> success()
                    else -> {
                    }
                }
            }
        })
    }

    private fun start() {}
    /**
     * Success dismisses the indicator that a previous Loading state showed.
     */
    private fun success() {
        GlobeLoadingHelper.dissmiss()
    }

    private fun loading() {
        GlobeLoadingHelper.show(mContext)
    }


    /**
     * 绑定 ViewModel
     */
    abstract fun bindViewModel(): VM

    override fun getLayoutId(): Int {
        return mLayoutId
    }

    /**
     * 退出当前页面
     */
    open fun finishCurrentView() {
        pop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is lateinit, so this relies on onCreateView having run for this fragment.
        binding.unbind()
    }

    override fun onResume() {
        super.onResume()
        // Page timing starts in onResume and ends in onPause, keyed by the runtime class's simple
        // name.
        MobclickAgent.onPageStart(this.javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this.javaClass.simpleName)
    }

}
