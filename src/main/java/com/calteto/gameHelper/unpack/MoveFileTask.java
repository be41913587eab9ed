/*
 * Moves the files one UnzipFileTask extracted into its temp directory onto the same relative paths
 * under the output directory, by renaming each file. It first creates every directory the unzip
 * recorded, then makes up to maxTryTimes passes, each retrying only the entries still unmoved,
 * with a 300 ms pause after a failed pass. Start and finish are reported to the owning UnpackTask,
 * whose finishTask decides whether the whole unpack is done.
 */
package com.calteto.gameHelper.unpack;

import android.util.Log;

import com.calteto.gameHelper.unpack.excpeiton.UnzipTaskException;

import java.io.File;
import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class MoveFileTask extends CostTimeTask implements Runnable {
    private File sourceDir;
    private File targetDir;
    private final int maxTryTimes;
    private UnpackTask unpackTask;
    private Set<String> files;
    private Set<String> paths;
    private Throwable cause;

    /**
     * Takes the unzip task's output dir, its successfully extracted entry names and its directory
     * paths, so only those entries are moved.
     */
    public MoveFileTask(UnpackTask unpackTask, UnzipFileTask task, File targetDir, int maxTryTimes) {
        this.unpackTask = unpackTask;
        this.maxTryTimes = maxTryTimes;
        this.sourceDir = task.getOutputDir();
        this.targetDir = targetDir;
        this.files = task.getSuccessFiles();
        this.paths = task.getPaths();
    }

    public String name() {
        return "[ MoveFileTask : " + this.sourceDir.getName() + " ] ";
    }

    private void move() {
        this.start();
        this.unpackTask.startTask(this);

        for (String path : this.paths) {
            File file = new File(this.targetDir, path);
            UnpackTask.mkdirs(file);
        }

        Throwable error = null;
        Log.e(UnpackTask.LOG_TAG, this.name() + " | move [dir] start | " + this.sourceDir + " => " + this.targetDir);

        // times is the field itself, so getTimes reports the attempt index: 0 when the first pass
        // succeeds, and maxTryTimes (for example 3 of 3) when every pass failed.
        for (this.times = 0; this.times < this.maxTryTimes; ++this.times) {
            // An interrupted thread returns at once, without stop or a finishTask report to the
            // UnpackTask.
            if (Thread.interrupted()) {
                return;
            }

            try {
                // A failed directory creation skips the pause below and retries straight away.
                if (!UnpackTask.mkdirs(this.targetDir)) {
                    Log.e(UnpackTask.LOG_TAG, this.name() + " | move [dir] failed | create dir failed : " + this.targetDir + " | times \uff1a " + this.times);
                    continue;
                }

                // files that could not be moved are kept for the next attempt
                this.files = this.doMove(this.files);
                // Clears an exception left by an earlier pass once this one runs through.
                error = null;
            } catch (Throwable e) {
                error = e;
            }

            // Success needs a pass without exception and no files left; cause stays null, so
            // finishTask receives null.
            if (error == null && this.files.isEmpty()) {
                this.stop();
                Log.e(UnpackTask.LOG_TAG, this.name() + " | move [dir] done success | " + this.sourceDir + " => " + this.targetDir + " | times \uff1a " + this.times + " | costTime : " + this.getCostTime() + " | sleepTime : " + this.getSleepTime());
                this.unpackTask.finishTask(this, this.cause);
                return;
            }

            Log.e(UnpackTask.LOG_TAG, this.name() + " | move [dir] failed | " + this.sourceDir + " => " + this.targetDir + " | times \uff1a " + this.times, error);
            this.sleep(300L);
        }

        // Passes ran out with no exception but files remain, so a synthetic exception records
        // their count; if the last pass threw, that throwable is kept instead. With maxTryTimes 0
        // no pass runs and this check alone decides the outcome.
        if (error == null && !this.files.isEmpty()) {
            String errorMsg = this.name() + " | failed move " + this.sourceDir + " => " + this.targetDir + " | failed files size : " + this.files.size();
            error = new UnzipTaskException(errorMsg);
        }

        this.cause = error;
        this.stop();
        Log.e(UnpackTask.LOG_TAG, this.name() + " | move [dir] done failed | " + this.sourceDir + " => " + this.targetDir + " | failed files size : " + this.files.size() + " | costTime : " + this.getCostTime() + " | sleepTime : " + this.getSleepTime(), error);
        this.unpackTask.finishTask(this, this.cause);
    }

    private SortedSet<String> doMove(Collection<String> fileEntryNames) {
        // A TreeSet collects the failures, so the next pass retries them in sorted name order.
        SortedSet<String> failedFileEntryNames = new TreeSet<>();

        for (String entryName : fileEntryNames) {
            if (!this.renameTo(entryName)) {
                failedFileEntryNames.add(entryName);
            }
        }

        return failedFileEntryNames;
    }

    private boolean renameTo(String entryName) {
        File source = new File(this.sourceDir, entryName);
        File target = new File(this.targetDir, entryName);

        Throwable error = null;
        boolean success = false;

        try {
            File parentDir = target.getParentFile();
            // Each file's parent is created here too, since the directory loop before the passes
            // ignores mkdirs failures.
            if (!UnpackTask.mkdirs(parentDir)) {
                Log.e(UnpackTask.LOG_TAG, this.name() + " |  move [file] failed | create dir failed : " + parentDir);
                return false;
            }

            // File.renameTo reports most failures by returning false, which leaves error null in
            // the log below; the catch covers thrown ones such as SecurityException.
            success = source.renameTo(target);
            error = null;
        } catch (Throwable e) {
            error = e;
        }

        if (!success) {
            Log.w(UnpackTask.LOG_TAG, this.name() + " | move [file] failed | " + source + " => " + target, error);
        } else {
            Log.d(UnpackTask.LOG_TAG, this.name() + " | move [file] success | " + source + " => " + target);
        }

        return success;
    }

    public boolean isSuccess() {
        return this.cause == null;
    }

    public Throwable getCause() {
        return this.cause;
    }

    public void run() {
        this.move();
    }

    public String toString() {
        return this.name();
    }
}
