/*
 * Checks the project's RxJava observer helpers. rxBaseObserver and its Kotlin-builder forms sort
 * ResponseBody items into success and failure by code. The progress observers bracket a request
 * with the view's startReq and endReq. RxProgressObserver and ProgressDialogObserver show and hide
 * a loading dialog over an activity, and SampleObserver turns errors into toasts. Every source is
 * either a synchronous Observable (just, empty, error) or a subject that the test drives by hand,
 * so all callbacks have already run when the next assertion executes.
 */
package com.soldenia.common.rx

import android.content.ContextWrapper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.eltavel.lib.byhim.utils.rx.doOnProgressError
import com.eltavel.lib.byhim.utils.rx.doOnProgressReqNext
import com.eltavel.lib.byhim.utils.rx.doOnRxBaseComplete
import com.eltavel.lib.byhim.utils.rx.doOnRxBaseError
import com.eltavel.lib.byhim.utils.rx.doOnRxBaseReqNext
import com.eltavel.lib.byhim.utils.rx.progressObserver
import com.eltavel.lib.byhim.utils.rx.progressObserverKt
import com.eltavel.lib.byhim.utils.rx.rxBaseObserver
import com.eltavel.lib.byhim.utils.rx.rxBaseObserverKt
import com.soldenia.common.R
import com.soldenia.common.base.ResponseBody
import com.soldenia.common.base.mvp.IBaseProgressView
import com.soldenia.common.util.AppManager
import com.soldenia.common.widget.ProgressDialogObserver
import com.soldenia.common.widget.RxBaseObserver
import com.soldenia.common.widget.RxProgressObserver
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.UnknownHostException

/**
 * Builds a ResponseBody whose errCode is "E" followed by the code; for example, reply(500, "bad")
 * carries errCode "E500", which the subclassed RxBaseObserver below receives.
 */
private fun reply(code: Int, msg: String? = null, data: String? = null) =
    ResponseBody<String>().apply { this.code = code; this.msg = msg; this.data = data; errCode = "E$code" }

/**
 * Records startReq and endReq as "start" and "end", so the assertions can place request callbacks
 * between them.
 */
class RxTestView : IBaseProgressView {
    val log = mutableListOf<Any?>()
    override fun startReq() { log += "start" }
    override fun endReq() { log += "end" }
}

@RunWith(RobolectricTestRunner::class)
class RxObserversTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test so the toast and resource helpers inside the observers have an
     * application to work with.
     */
    @Before
    fun init() = Utils.init(app)

    /**
     * Reads the message TextView of the latest toast's view, because these toasts carry the text
     * in their own view.
     */
    private fun toast() =
        ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun rxBaseObserverSplitsItemsServerFailuresAndErrors() {
        val got = mutableListOf<Any?>()
        // A reply with code 200 goes to the next callback with its data, and a reply with code 500
        // goes to the failure callback with its msg. Completion then adds "done" and the failure
        // text is toasted.
        Observable.just(reply(200, data = "a"), reply(500, "nope"))
            .rxBaseObserver({ got += "done" }, { got += it.data }, { got += it!!.message })
        assertEquals(listOf("a", "nope", "done"), got)
        assertEquals("nope", toast())

        val down = IOException("down")
        // A stream error reaches onError as the same Throwable, while the 401 reply on the next
        // line reaches it as an exception whose message is the reply's msg.
        Observable.error<String>(down).rxBaseObserverKt { onError { got += it } }
        Observable.just(reply(401, "auth")).rxBaseObserverKt { onError { got += it!!.message } }
        Observable.just("b").doOnRxBaseReqNext { got += it }
        Observable.empty<String>().doOnRxBaseComplete { got += "end" }
        Observable.error<String>(down).doOnRxBaseError { got += it }
        // The first three entries come from the earlier subscription, so the items checked here
        // start at index three.
        assertEquals(listOf(down, "auth", "b", "end", down), got.drop(3))

        // A direct RxBaseObserver subclass receives a failed reply's code, msg and errCode as
        // separate arguments to onReqErr.
        Observable.just(reply(500, "bad")).subscribe(object : RxBaseObserver<ResponseBody<String>>() {
            override fun onReqNext(t: ResponseBody<String>) {}
            override fun onReqErr(code: Int, msg: String?, errCode: String?) { got += "$code $msg $errCode" }
        })
        assertEquals("500 bad E500", got.last())
    }

    @Test
    fun progressObserverWrapsRequestInStartAndEnd() {
        val view = RxTestView()
        Observable.just(reply(200, data = "a"), reply(500, "nope"))
            .progressObserver(view, { view.log += it.data }, { view.log += it!!.message })
        // Both replies, the success data and the failure message alike, arrive after startReq and
        // before endReq.
        assertEquals(listOf("start", "a", "nope", "end"), view.log)

        val down = IOException("down")
        val kt = RxTestView()
        Observable.just("b").progressObserverKt(kt) { onReqNext { kt.log += it } }
        Observable.just("c").doOnProgressReqNext(kt) { kt.log += it }
        Observable.error<String>(down).doOnProgressError(kt) { kt.log += it }
        // For a failing source, endReq runs before the error callback, so the order is "start",
        // "end" and then the exception.
        assertEquals(listOf("start", "b", "end", "start", "c", "end", "start", "end", down), kt.log)

        val plain = RxTestView()
        // ProgressObserver is subclassed directly here; it reports errors through onReqErr, after
        // endReq as well.
        Observable.error<String>(down).subscribe(object : ProgressObserver<String>(plain) {
            override fun onReqNext(t: String) {}
            override fun onReqErr(e: Throwable?) { plain.log += e }
        })
        assertEquals(listOf("start", "end", down), plain.log)
    }

    @Test
    fun progressObserversShowLoadingOverTheirActivity() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The activity is registered with AppManager only while the observer subscribes, which is
        // when RxProgressObserver looks for an activity to host its dialog; removing it afterwards
        // leaves the shown dialog in place.
        AppManager.getAppManager().addActivity(activity)
        val subject = PublishSubject.create<String>()
        subject.subscribe(object : RxProgressObserver<String>() {
            override fun onReqNext(t: String) {}
        })
        AppManager.getAppManager().removeActivity(activity)
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        // The dialog's context wraps the activity, so its baseContext is the activity itself.
        assertSame(activity, (loading.context as ContextWrapper).baseContext)
        subject.onComplete()
        assertFalse(loading.isShowing)

        val second = PublishSubject.create<String>()
        second.subscribe(object : ProgressDialogObserver<String>() {
            // attachContext supplies the host activity directly instead of taking it from
            // AppManager.
            override fun attachContext() = activity
            override fun onNext(t: String) {}
        })
        val attached = ShadowDialog.getLatestDialog()
        assertTrue(attached.isShowing)
        assertSame(activity, (attached.context as ContextWrapper).baseContext)
        // An error dismisses the dialog in the same way that completion does in the previous case.
        second.onError(IOException())
        assertFalse(attached.isShowing)
    }

    @Test
    fun sampleObserverToastsByErrorType() {
        // SampleObserver picks the toast text by exception type. UnknownHostException shows the
        // network-check string and HttpException shows the access-error string. Any other
        // exception shows its toString, for example "java.lang.NullPointerException: n".
        val observer = object : SampleObserver<Any>() { override fun onNext(m: Any) {} }
        observer.onError(UnknownHostException())
        assertEquals(app.getString(R.string.common_qingjianchawangluolianjieshifoukeyong), toast())
        observer.onError(HttpException(Response.error<Any>(500, "".toResponseBody())))
        assertEquals(app.getString(R.string.common_wangluofangwencuowu), toast())
        observer.onError(NullPointerException("n"))
        assertEquals("java.lang.NullPointerException: n", toast())
        observer.onError(ArrayIndexOutOfBoundsException("i"))
        assertEquals("java.lang.ArrayIndexOutOfBoundsException: i", toast())
    }
}
