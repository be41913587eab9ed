package com.gg.loop;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 循环执行任务工具
 */
public final class LoopUtils {

    /**
     * One scheduler thread is shared by every loop, so a task that blocks this thread delays all
     * loops.
     */
    static ScheduledExecutorService scheduledThreadPool = Executors.newSingleThreadScheduledExecutor();

    /**
     * @param target   要执行的任务
     * @param interval 延迟执行的时长，单位（毫秒）
     * @param times    执行次数
     * @return 对象
     * @apiNote 添加循环任务
     */
    public static LoopTask addLoop(Runnable target, long interval, long times) {
        // All runs are scheduled at once with the same delay. For example, times=3 and
        // interval=1000 gives three runs at roughly 1000 ms.
        SimpleLoopTask loopTask = SimpleLoopTask.create(target, interval, times);
        loopTask.execute();
        return loopTask;
    }

    /**
     * @param target   要执行的任务
     * @param interval 循环间隔时长，单位（毫秒）
     * @return 实例
     * @apiNote 添加循环任务
     */
    public static LoopTask addLoop(Runnable target, long interval) {
        // The first run comes one interval after the call.
        LimitlessLoopTask loopTask = LimitlessLoopTask.create(target, interval, interval);
        loopTask.execute();
        return loopTask;
    }

    /**
     * @param interval        循环间隔时长，单位（毫秒）
     * @param immediatExecute 是否立即执行任务
     */
    public static void addLoop(Runnable target, long interval, boolean immediatExecute) {
        // With immediatExecute set, the first run starts at 0 ms and the following runs come every
        // interval.
        long delay = immediatExecute ? 0 : interval;
        LimitlessLoopTask loopTask = LimitlessLoopTask.create(target, delay, interval);
        loopTask.execute();
    }
}
