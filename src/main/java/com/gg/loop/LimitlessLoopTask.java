/*
 * Repeats a runnable forever on LoopUtils' shared single-thread scheduler, first after
 * initialDelay and then every interval milliseconds, handing each run to GAndroidManager's
 * execute. Pausing does not stop the schedule: ticks skip the runnable until resume, and skipped
 * runs are not made up.
 */
package com.gg.loop;

import com.gg.android.GAndroidManager;
import com.gg.log.GLog;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

final class LimitlessLoopTask implements LoopTask {
    private Runnable runnable;
    private AtomicBoolean paused = new AtomicBoolean(false);

    private long initialDelay;

    private long interval;

    private LimitlessLoopTask(Runnable target, long initialDelay, long interval) {
        runnable = target;
        this.interval = interval;
        this.initialDelay = initialDelay;
    }

    static public LimitlessLoopTask create(Runnable target, long initialDelay, long interval) {
        return new LimitlessLoopTask(target, initialDelay, interval);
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

    /**
     * Each call adds a new fixed-rate schedule; scheduling errors, such as a non-positive
     * interval, are logged instead of thrown.
     */
    public void execute() {
        try {
            LoopUtils.scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if(!paused.get()) {
                        GAndroidManager.getIns().execute(runnable);
                    }
                }
            }, initialDelay, interval, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            GLog.e("LoopUtils", e.toString());
        }
    }
}
