/*
 * A Robolectric test that hosts the smallest concrete BaseFragment and BaseViewModel pair in a
 * FragmentActivity and checks how the base classes work together. The page is added to the back
 * stack. The model's async() extension then runs on scripted ResponseBody streams while every
 * viewState value is recorded, and finally the page is popped. The observer is attached before
 * async() runs, so the recorded list begins with the model's initial state.
 */
package com.soldenia.doctor.mobile_video.base

import android.app.ProgressDialog
import android.os.Looper
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.soldenia.common.R
import com.soldenia.common.base.ResponseBody
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class VideoTestModel : BaseViewModel() {
    override fun launch() {}
}

class VideoTestPage : BaseFragment<ViewDataBinding, VideoTestModel>() {
    override val mLayoutId = R.layout.test_tool_screen
    /**
     * The test later reads variable 7 back from the binding to confirm the model was set on it.
     */
    override val brViewModel = 7
    override fun bindViewModel() = VideoTestModel()
    override fun init() {}
    override fun error() = endReq() // an app closes the loading on Error itself
}

/**
 * Builds a response with a chosen code and data, so one stream can mix accepted and rejected
 * bodies.
 */
private fun <T> body(code: Int, data: T?) = ResponseBody<T>().apply { this.code = code; this.data = data }

@RunWith(RobolectricTestRunner::class)
class MobileVideoBaseTest {

    @Test
    fun bindsModelShowsLoadingAsyncKeepsGoodDataAndPops() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        ARouter.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = VideoTestPage()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page)
            .addToBackStack(null).commit()
        // Idling runs the committed transaction, so the page's binding and viewModel exist before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val model = page.viewModel
        assertSame(model, page.binding.getVariable(7))

        val states = mutableListOf<StateLiveData.State>()
        model.viewState.observeForever { states += it }
        val items = with(model) {
            // Only "a" (code 200) and "c" (code 1 with data) are expected downstream; the code 500
            // body and the body with null data are dropped.
            Observable.just<ResponseBody<String>>(body(200, "a"), body(500, "b"), body(1, null), body(1, "c")).async().test()
        }
        shadowOf(Looper.getMainLooper()).idle()
        items.assertValues("a", "c")
        // The loading dialog must have been shown and then dismissed by the time the stream
        // completes.
        assertFalse((ShadowDialog.getLatestDialog() as ProgressDialog).isShowing)
        val failing: Observable<ResponseBody<String>> = Observable.error(RuntimeException())
        with(model) { failing.async().test() }
        shadowOf(Looper.getMainLooper()).idle()
        // Each async() call adds one Loading state; the good stream ends in Success and the
        // failing one in Error.
        assertEquals(listOf(StateLiveData.State.Normal, StateLiveData.State.Loading,
            StateLiveData.State.Success, StateLiveData.State.Loading, StateLiveData.State.Error), states)

        // Expected to pop the page off the back stack, leaving no fragments once the looper runs.
        page.finishCurrentView()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }
}
