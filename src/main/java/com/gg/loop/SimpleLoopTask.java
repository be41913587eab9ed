/*
 * Runs a runnable a fixed number of times on LoopUtils' shared scheduler, handing each run to
 * GAndroidManager's execute unless the task is paused when the run fires. execute queues one
 * delayed run per call and calls itself until the count is used up.
 */
package com.gg.loop;

import com.gg.android.GAndroidManager;
import com.gg.log.GLog;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

final class SimpleLoopTask implements LoopTask {
    private Runnable runnable;
    private AtomicBoolean paused = new AtomicBoolean(false);

    private long times;

    private long interval;

    private SimpleLoopTask(Runnable target, long interval, long times) {
        runnable = target;
        this.interval = interval;
        this.times = times;
    }

    static public SimpleLoopTask create(Runnable target, long interval, long times) {
        return new SimpleLoopTask(target, interval, times);
    }

    @Override
    public void pause() {
        paused.set(true);
    }

    @Override
    public void resume() {
        paused.set(false);
    }

    @Override
    public boolean isPaused() {
        return paused.get();
    }

    public void execute() {
        try {
            if(!paused.get()) {
                --times;
            }

            LoopUtils.scheduledThreadPool.schedule(new Runnable() {
                @Override
                public void run() {
                    if(!paused.get()) {
                        GAndroidManager.getIns().execute(runnable);
                    }
                }
            }, interval, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            GLog.e("LoopUtils", e.toString());
        } finally {
            // Example: times 3 counts down 2, 1, 0 across three calls, queueing three runs, each
            // interval ms after it was queued; times 0 or less still queues one run.
            if(times > 0) {
                execute();
            }
        }
    }
}
