/*
 * Drives the unpack of a list of packs into one output directory. run clears the temp folder,
 * makes one UnzipFileTask per pack extracting into its own temp subfolder and passes each to
 * submit; each clean unzip's finishTask then creates and submits a MoveFileTask that renames its
 * files into place. The four lists record pending and failed work, finishTask updates them under
 * the object's monitor, and onAllFinish fires once no unzip or move is pending. Subclasses supply
 * submit and the hooks, and must call initFiles before run.
 */
package com.calteto.gameHelper.unpack;

import android.util.Log;

import com.calteto.gameHelper.util.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class UnpackTask implements Runnable {
    public static final String LOG_TAG = "unpak";
    private File outputDir;
    private List<UnzipFileTask> unzipTasks = new ArrayList<>();
    private List<MoveFileTask> moveTasks = new ArrayList<>();
    private List<UnzipFileTask> failUnzipTasks = new ArrayList<>();
    private List<MoveFileTask> failMoveTasks = new ArrayList<>();
    private int maxUnzipTime;
    private int maxMoveTime;
    private File tempDir;
    private List<PackFile> zipFilePaths;

    /**
     * A missing trailing slash is appended, so "/data/out" becomes "/data/out/"; extracted files
     * land first in the temp folder inside it.
     */
    public UnpackTask(String outputDir, int maxUnzipTime, int maxMoveTime) {
        if (!outputDir.endsWith("/")) {
            outputDir = outputDir + "/";
        }

        this.outputDir = new File(outputDir);
        this.maxUnzipTime = maxUnzipTime;
        this.maxMoveTime = maxMoveTime;
        this.tempDir = new File(this.outputDir, "temp");
    }

    protected void initFiles(Collection<PackFile> paths) {
        this.zipFilePaths = new ArrayList<>(paths);
    }

    /**
     * Names the pack's temp folder after its path with the extension removed by FileUtils.
     */
    private File getTempFile(PackFile packFile) {
        String dir = FileUtils.getFileNameWithoutExtension(packFile.getPath());
        return new File(this.tempDir, dir);
    }

    protected void deleteTempFiles() {
        FileUtils.deleteFile(this.tempDir.getAbsolutePath());
    }

    public void run() {
        this.onStart();
        this.deleteTempFiles();

        // Tries to create the output dir up to maxUnzipTime times, 100 ms apart, and continues
        // even if it still fails.
        for (int i = 0; i < this.maxUnzipTime && !mkdirs(this.outputDir); ++i) {
            this.sleep(100L);
        }

        Log.e(LOG_TAG, " [Unpack Task] | create unzip task start ");
        List<UnzipFileTask> unzipTasks = new ArrayList<>();

        for (PackFile packFile : this.zipFilePaths) {
            File tempDir = this.getTempFile(packFile);
            mkdirs(tempDir);
            unzipTasks.add(new UnzipFileTask(this, packFile, tempDir, this.maxUnzipTime));
        }

        // The list is replaced before any submit, so finishTask removes tasks from this same list.
        // The loop walks a copy: a task that finishes early removes itself from the list.
        this.unzipTasks = unzipTasks;

        for (UnzipFileTask unpackRunnable : new ArrayList<>(unzipTasks)) {
            Log.e(LOG_TAG, " [Unpack Task] | create unzip task : " + unpackRunnable + " | ");
            this.submit(unpackRunnable);
        }

        Log.e(LOG_TAG, " [Unpack Task] | create unzip task finish | size : " + unzipTasks.size());
        // With no pack no task reports back, so the run ends here.
        if (this.zipFilePaths.isEmpty()) {
            // All lists are empty here, so isSuccess is true and onAllFinish receives true.
            this.doAllFinish(this.isSuccess());
        }
    }

    private void doAllFinish(final boolean success) {
        // The hook runs before the lists are cleared, so it can still read the failed-task
        // getters.
        this.onAllFinish(success);
        this.failMoveTasks.clear();
        this.moveTasks.clear();
        this.failUnzipTasks.clear();
        this.unzipTasks.clear();
    }

    void startTask(UnzipFileTask task) {
        synchronized(this) {
            this.onStartTask(task);
        }
    }

    void startTask(MoveFileTask task) {
        synchronized(this) {
            this.onStartTask(task);
        }
    }

    void finishTask(UnzipFileTask task, final Throwable error) {
        synchronized(this) {
            MoveFileTask moveTask;
            if (error == null) {
                // The move is added and the unzip removed before submit, so even a submit that
                // runs the task on this thread sees the lists in order; the monitor is reentrant,
                // and another thread's finishTask waits until this one returns.
                moveTask = new MoveFileTask(this, task, this.outputDir, this.maxMoveTime);
                this.moveTasks.add(moveTask);
                this.unzipTasks.remove(task);
                this.onFinishTask(task, this.unzipTasks, null);
                Log.e(LOG_TAG, " [Unpack Task] | create & submit move task " + moveTask);
                this.submit(moveTask);
                if (!this.unzipTasks.isEmpty()) {
                    return;
                }
            } else {
                // With packs A and B: if B fails while A's move is pending, nothing ends here and
                // A's move finishes the run with false; if A's move is already done,
                // doAllFinish(false) runs below.
                this.unzipTasks.remove(task);
                this.failUnzipTasks.add(task);
                this.onFinishTask(task, this.unzipTasks, error);
            }

            // Once all unzips are done, finish here only if one failed and no move is pending.
            // Otherwise the last move task ends the run.
            if (this.unzipTasks.isEmpty()) {
                if (!this.failUnzipTasks.isEmpty() && this.moveTasks.isEmpty()) {
                    this.doAllFinish(false);
                }

            }
        }
    }

    void finishTask(MoveFileTask task, final Throwable error) {
        synchronized(this) {
            this.moveTasks.remove(task);
            if (error == null) {
                this.onFinishTask(task, this.moveTasks, null);
            } else {
                this.failMoveTasks.add(task);
                this.onFinishTask(task, this.moveTasks, error);
            }

            // isSuccess then yields false if any unzip or move failed along the way.
            if (this.unzipTasks.isEmpty() && this.moveTasks.isEmpty()) {
                this.doAllFinish(this.isSuccess());
            }

        }
    }

    protected abstract InputStream openInputStream(String path) throws Exception;

    protected abstract void onStart();

    /**
     * Must run each task eventually; it is called from run and, with the monitor held, from
     * finishTask.
     */
    protected abstract void submit(Runnable task);

    protected abstract void onStartTask(UnzipFileTask task);

    /**
     * For both onFinishTask hooks, remainingTasks is the live pending list itself, already without
     * the finished task, and the hooks run with the monitor held.
     */
    protected abstract void onFinishTask(UnzipFileTask task, List<UnzipFileTask> remainingTasks, Throwable error);

    protected abstract void onStartTask(MoveFileTask task);

    protected abstract void onFinishTask(MoveFileTask task, List<MoveFileTask> remainingTasks, Throwable error);

    protected abstract void onAllFinish(boolean success);

    public static boolean mkdirs(File dir) {
        // An existing path counts as success even when it is a regular file.
        if (dir.exists()) {
            return true;
        } else if (dir.mkdirs()) {
            Log.d(LOG_TAG, " | [UnpackTask] create dir " + dir + " success");
            return true;
        } else {
            Log.w(LOG_TAG, " | [UnpackTask] create dir " + dir + " failed");
            return false;
        }
    }

    private void sleep(long ms) {
        try {
            // An interrupt is logged and swallowed, so run keeps going.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Log.w(LOG_TAG, "", e);
        }

    }

    public boolean isFinish() {
        return this.unzipTasks.isEmpty() && this.moveTasks.isEmpty();
    }

    public boolean isSuccess() {
        return this.isFinish() && this.failMoveTasks.isEmpty() && this.failUnzipTasks.isEmpty();
    }

    /**
     * Each getter returns a read-only view of the live list, so its contents change as tasks
     * finish.
     */
    public List<UnzipFileTask> getUnzipTasks() {
        return Collections.unmodifiableList(this.unzipTasks);
    }

    public List<MoveFileTask> getMoveTasks() {
        return Collections.unmodifiableList(this.moveTasks);
    }

    public List<UnzipFileTask> getFailUnzipTasks() {
        return Collections.unmodifiableList(this.failUnzipTasks);
    }

    public List<MoveFileTask> getFailMoveTasks() {
        return Collections.unmodifiableList(this.failMoveTasks);
    }
}
