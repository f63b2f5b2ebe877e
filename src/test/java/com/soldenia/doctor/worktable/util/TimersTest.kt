/*
 * Robolectric tests for three timers. DelayUtils keeps keyed per-second tasks and ticks on the Rx
 * computation scheduler; CountDownUtils and CountDownUtil advance with the main looper. setUp
 * routes computation work to a TestScheduler, so advanceTimeBy moves the DelayUtils clock by hand,
 * and it runs main-thread Rx work on trampoline, so callbacks fire at once. tearDown clears every
 * DelayUtils task and resets both plugin hooks, so later tests get the real schedulers back.
 */
package com.soldenia.doctor.worktable.util

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.soldenia.common.R
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class TimersTest {
    private val ticks = TestScheduler()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        DelayUtils.clear()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun delayUtilsTicksEachSecondUntilTheTotal() {
        val got = mutableListOf<String>()
        // With a total of 2 and a sign value of 7, five virtual seconds give three listener calls,
        // each reporting all/exe/sign.
        DelayUtils.creatFactory("k").bindTaskTime(2).bindSignTime(7)
            .bindListener { all, exe, sign -> got += "$all/$exe/$sign" }.start()
        ticks.advanceTimeBy(5, SECONDS)
        assertEquals(listOf("2/1/7", "2/2/7", "2/3/7"), got)
        assertTrue(DelayUtils.hasRunningTask("k"))
        // The total becomes 9; with -1 passed for the executed time, the count stays at 3.
        DelayUtils.updateTime("k", 9, -1)
        assertEquals(listOf(9L, 3L), listOf(DelayUtils.getTaskAllTime("k"), DelayUtils.getTaskExeTime("k")))
        DelayUtils.remove("k")
        assertFalse(DelayUtils.hasRunningTask("k"))
        // -1 is what getTaskExeTime gives for a key that has no task.
        assertEquals(-1L, DelayUtils.getTaskExeTime("k"))
    }

    @Test
    fun delayUtilsListenersPauseSwapAndClear() {
        val a = mutableListOf<Long>()
        val b = mutableListOf<Long>()
        val la = DelayUtils.Delay { _, exe, _ -> a += exe }
        // Without a listener, exe still reads 0 after two seconds, so the first tick a listener
        // hears reports exe 1.
        DelayUtils.creatFactory("k").bindTaskTime(10).start()
        ticks.advanceTimeBy(2, SECONDS)
        assertEquals(0L, DelayUtils.getTaskExeTime("k"))
        DelayUtils.addListener("k", la)
        DelayUtils.addListener("k") { _, exe, _ -> b += exe }
        DelayUtils.addListener("k", object : DelayUtils.Delay { // leaves from inside its callback
            override fun delay(all: Long, exe: Long, sign: Long) = DelayUtils.removeListener("k", this)
        })
        // Trace: at this tick la and the lambda each get 1 and the self-removing listener leaves.
        // After la is removed, only the lambda gets 2. resetListener then brings back la alone, so
        // the third tick gives la 3 and the lambda nothing.
        ticks.advanceTimeBy(1, SECONDS)
        DelayUtils.removeListener("k", la)
        ticks.advanceTimeBy(1, SECONDS)
        DelayUtils.resetListener("k", la)
        ticks.advanceTimeBy(1, SECONDS)
        assertEquals(listOf(1L, 3L) to listOf(1L, 2L), a to b)
        // clear stops the task, so three more seconds add no calls.
        DelayUtils.clear()
        ticks.advanceTimeBy(3, SECONDS)
        assertEquals(listOf(1L, 3L), a)
        assertFalse(DelayUtils.hasRunningTask("k"))
    }

    @Test
    fun countDownUtilsCountsDownThenRestoresHint() {
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        Utils.init(act.application)
        val tv = TextView(act)
        var ends = 0
        val cd = CountDownUtils(tv, 2000).setOnClickListener(null)
        cd.setOnDownEndListener { ends++ }
        // A click on the TextView starts the 2000 ms countdown, shown in whole seconds as 2s and
        // then 1s, with the view unclickable until the countdown ends.
        tv.performClick()
        looper.idle()
        assertEquals("2s", tv.text.toString())
        assertFalse(tv.isClickable)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("1s", tv.text.toString())
        looper.idleFor(Duration.ofSeconds(1))
        // At zero the text becomes the worktab_houzaicifasong string, the view is clickable again,
        // and the end listener has run once.
        assertEquals(act.getString(R.string.worktab_houzaicifasong), tv.text.toString())
        assertTrue(tv.isClickable && ends == 1)

        tv.performClick()
        looper.idle()
        // After reset and three more seconds, the view is clickable and the end listener has run
        // exactly one more time.
        cd.reset()
        looper.idleFor(Duration.ofSeconds(3))
        assertTrue(tv.isClickable && ends == 2)
    }

    @Test
    fun countDownUtilTicksFormattedTimeAndFinishes() {
        val times = mutableListOf<String>()
        var finished = false
        // 3,662,000 ms is 01:01:02, yet the first tick reads 01:01:01, one 1,000 ms interval less;
        // 3,661 more seconds then reach the finish callback.
        CountDownUtil.create(1_000, 3_662_000).setOnTimeListener(object : CountDownUtil.OnCountDownTimeListener {
            override fun onCountDowning(time: String) { times += time }
            override fun onFinishCountDown() { finished = true }
        }).start()
        looper.idle()
        assertEquals("01:01:01", times.first())
        looper.idleFor(Duration.ofSeconds(3661))
        assertTrue(finished)
    }
}
