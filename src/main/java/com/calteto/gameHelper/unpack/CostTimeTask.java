/*
 * Base for timed unpack steps: subclasses call start before and stop after their work to record
 * elapsed wall-clock milliseconds, sleep adds waiting time to a separate total, and times holds
 * the attempt counter that TaskStatistic reports.
 */
package com.calteto.gameHelper.unpack;

import android.util.Log;

public abstract class CostTimeTask {
    private long sleepTime;
    private long startAt;
    /**
     * Stays -1 until stop runs.
     */
    private long costTime = -1L;
    protected int times;

    protected void start() {
        this.startAt = System.currentTimeMillis();
    }

    protected void stop() {
        this.costTime = System.currentTimeMillis() - this.startAt;
    }

    public long getSleepTime() {
        return this.sleepTime;
    }

    public long getStartAt() {
        return this.startAt;
    }

    public abstract String name();

    public abstract boolean isSuccess();

    public abstract Throwable getCause();

    public long getCostTime() {
        return this.costTime;
    }

    public int getTimes() {
        return this.times;
    }

    protected void sleep(long ms) {
        try {
            // The full ms is added before sleeping, so an interrupted sleep still counts whole;
            // the interrupt is logged and not rethrown.
            this.sleepTime += ms;
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Log.e(UnpackTask.LOG_TAG, "", e);
        }
    }
}
