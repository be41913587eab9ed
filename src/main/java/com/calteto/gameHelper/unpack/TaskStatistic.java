/*
 * Snapshot of a CostTimeTask taken at construction: name, attempt count, elapsed and sleep
 * milliseconds and outcome are copied, so later changes to the task do not show.
 */
package com.calteto.gameHelper.unpack;

public class TaskStatistic {
    private String name;
    private int times;
    private long costTime;
    private long sleepTime;
    private boolean success;
    private String message;

    /**
     * Building it before the task's stop leaves costTime at -1.
     */
    public TaskStatistic(CostTimeTask task) {
        this.name = task.name();
        this.times = task.getTimes();
        this.costTime = task.getCostTime();
        this.sleepTime = task.getSleepTime();
        this.success = task.isSuccess();
        if (this.success) {
            this.message = "Success";
        } else {
            Throwable error = task.getCause();
            this.message = error == null ? "Unknow Reason" : String.valueOf(error.getClass()) + " | message : " + error.getMessage();
        }

    }

    public String getName() {
        return this.name;
    }

    public int getTimes() {
        return this.times;
    }

    public long getCostTime() {
        return this.costTime;
    }

    public long getSleepTime() {
        return this.sleepTime;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public String getMessage() {
        return this.message;
    }
}
