/*
 * Keeps a process-wide registry of one-second tickers keyed by any object. Each ticker is a Build
 * that counts exeSecond up toward allSecond and reports every step to its listeners on the main
 * thread. A caller gets a Build from creatFactory(key) and sets the total time, sign value and
 * listeners; start() then registers it under the key and subscribes to an RxJava interval. The
 * static helpers look up that registered Build to swap listeners, adjust times, read times or
 * cancel it. For a key that was never started they do nothing or return -1.
 */
package com.soldenia.doctor.worktable.util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class DelayUtils {

    /**
     * Holds started Builds only; a Build from creatFactory is absent until its start() runs. An
     * entry stays after its ticker disposes itself, until remove or clear.
     */
    private static Map<Object, Build> timerMap = new HashMap<>();

    /**
     * Collects every ticker subscription so clear() can dispose all of them at once.
     */
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();


    private DelayUtils() {
    }


    /**
     * 注意：如粗无组合的换没有该计划。则直接返回
     */
    public static void resetListener(Object key, Delay listener) {
        // Replaces all listeners of the key's task with this single one.
        if (timerMap.get(key) == null) {
            return;
        }
        Objects.requireNonNull(timerMap.get(key)).listenerList.clear();
        Objects.requireNonNull(timerMap.get(key)).listenerList.add(listener);
    }

    /**
     * 添加一个监听器
     *
     * @param key      key
     * @param listener listener
     */
    public static void addListener(Object key, Delay listener) {
        if (timerMap.get(key) == null) {
            return;
        }
        Objects.requireNonNull(timerMap.get(key)).listenerList.add(listener);
    }


    /**
     * 更新时间
     *
     * @param key    key
     * @param second 秒值 ：-1 为不需要更新
     */
    public static void updateTime(Object key, long second, long exeTime) {
        Build build = timerMap.get(key);
        if (build == null) {
            return;
        }
        // Passing -1 for either value leaves that field unchanged, so updateTime(key, 30, -1)
        // changes only the total.
        if (second != -1) {
            build.allSecond = second;
        }
        if (exeTime != -1) {
            build.exeSecond = exeTime;
        }
    }

    /**
     * 获取任务执行的时间
     *
     * @param key key
     */
    public static long getTaskExeTime(Object key) {
        Build build = timerMap.get(key);
        if (build == null) {
            return -1;
        }
        return build.exeSecond;
    }

    /**
     * 获取任务的所有时间
     *
     * @param key key
     */
    public static long getTaskAllTime(Object key) {
        Build build = timerMap.get(key);
        if (build == null) {
            return -1;
        }
        return build.allSecond;
    }


    /**
     * 判断该等待队列是否已经存在
     *
     * @param key key
     */
    public static boolean hasRunningTask(Object key) {
        // Reports map membership, not whether the ticker is still emitting.
        return timerMap.get(key) != null;
    }


    /**
     * 创建一个新的任务。实际上是对之前的任务的重置
     *
     * @param key key
     */
    public static Build creatFactory(Object key) {
        //如果该key之前启动过任务，则先将其移除
        if (timerMap.get(key) != null) {
            // Disposes the old ticker first so two intervals never feed the same key; the new
            // Build isn't registered until start().
            remove(key);
        }
        return new Build(key);
    }


    /**
     * 删除一个计划
     *
     * @param key key
     */
    public static void remove(Object key) {
        if (timerMap.get(key) == null) {
            return;
        }
        // CompositeDisposable.remove also disposes the subscription, so the ticker stops before
        // the entry goes.
        compositeDisposable.remove(Objects.requireNonNull(timerMap.get(key)).disposable);
        timerMap.remove(key);
    }


    /**
     * 取消监听
     *
     * @param key      计划
     * @param listener 该计划的某个监听
     */
    public static void removeListener(Object key, Delay listener) {
        if (timerMap.get(key) == null) {
            return;
        }
        Objects.requireNonNull(timerMap.get(key)).listenerList.remove(listener);
    }

    /**
     * 主动清除
     */
    public static void clear() {
        // Clearing the composite disposes every ticker, and the composite stays usable for later
        // starts.
        timerMap.clear();
        compositeDisposable.clear();
    }

    public static class Build {


        long exeSecond = 0;//执行倒计时
        long allSecond = 0;//总倒计时
        long signSecond = 0;


        Object key;
        /**
         * Shared with the static helpers, which may change it between ticks.
         */
        List<Delay> listenerList = new ArrayList<>();
        Disposable disposable;

        private Build(Object key) {
            this.key = key;
        }

        public Build bindTaskTime(long second) {
            allSecond = second;
            return this;
        }

        public Build bindSignTime(long sign) {
            signSecond = sign;
            return this;
        }

        public Build bindListener(Delay listener) {
            listenerList.add(listener);
            return this;
        }


        public void start() {
            // Registering before subscribing means a restart from onError puts the same Build back
            // under the key and keeps its counts.
            timerMap.put(key, this);
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Example: with allSecond 3 and exeSecond 0, listeners see exeSecond 1, 2,
                        // 3 and 4, and the fifth tick disposes the ticker.
                        if (exeSecond <= allSecond) {
                            // With no listeners the tick is skipped without counting, so the count
                            // pauses until a listener is added.
                            if (listenerList.size() == 0) {
                                return;
                            }
                            exeSecond++;
                            // Iterates a copy, so a listener may add or remove listeners during
                            // its callback without breaking the loop.
                            for (Delay item : new ArrayList<>(listenerList)) {
                                item.delay(allSecond, exeSecond, signSecond);
                            }
                        } else {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //出现异常重新开启该观察者
                        start();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        }
    }


    public interface Delay {
        /**
         * 时间回调
         *
         * @param allSecond   总倒数计时
         * @param exeSecond   执行倒数计时
         * @param signSeconds 区分key
         */
        void delay(long allSecond, long exeSecond, long signSeconds);
    }
}
