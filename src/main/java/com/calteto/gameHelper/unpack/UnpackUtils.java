/*
 * Runs one background unpack job at a time and orders pack files for worker threads. unpack
 * creates a fixed pool, wraps it in a GameUnpackTask and submits that task to the same pool. The
 * task sends each UnzipFileTask to that pool and each MoveFileTask to its own single-thread
 * executor. Its inherited hooks track in-flight unzip size, sleep totals and per-task statistics.
 * onAllFinish then logs them, and exit deletes temp files, shuts both executors down and clears
 * currentTask so another unpack can start. distributeFiles builds per-thread groups that mix files
 * from the head and the tail of a sorted set.
 */
package com.calteto.gameHelper.unpack;

import android.app.Activity;
import android.util.Log;

import com.calteto.gameHelper.callback.IExtendCallBack;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UnpackUtils {
    /**
     * Files whose length is at least this value count as big in distributeFiles, and the group
     * count is raised to at least the number of big files.
     */
    private static final long BIG_LENGTH = 83232000L;
    /**
     * The running job, or null when idle; it is volatile so the unlocked check in unpack sees a
     * value set under the lock or cleared by exit on another thread.
     */
    private static volatile GameUnpackTask currentTask;

    public static void unpack(
            int threadCount,
            Activity activity,
            IExtendCallBack callback,
            Collection<PackFile> packFiles,
            String outDir,
            int maxUnzipTimes,
            int maxMoveTimes
    ) {

        // A call made while a job runs returns at once and does nothing, including not touching
        // callback.
        if (currentTask != null) {
            return;
        }
        // The second check under the class lock stops two callers that both passed the first check
        // from creating two jobs.
        synchronized (UnpackUtils.class) {
            if (currentTask != null) {
                return;
            }
            // These threadCount threads serve both currentTask itself and every UnzipFileTask it
            // submits, so while currentTask is running it occupies one of them.
            ExecutorService executorService = Executors.newFixedThreadPool(threadCount);
            currentTask = new GameUnpackTask(activity, callback, packFiles, outDir, executorService, maxUnzipTimes, maxMoveTimes);
            executorService.submit(currentTask);
        }
    }
    /**
     * Binds UnpackTask to an Activity: archives are read from the app assets, unzip and move tasks
     * go to separate executors, and results go to callback and the log.
     */
    private static class GameUnpackTask extends UnpackTask {
        private Activity activity;
        private IExtendCallBack callback;
        private ExecutorService unpackExecutorService;
        private ExecutorService moveExecutorService;
        /**
         * The sum of lengths of unzip tasks started but not yet finished, and the highest value
         * that sum has reached.
         */
        private long currentUnpackSize;
        private long maxUnpackSize;
        private volatile long startAt;
        private long unzipSleepTime;
        private long moveSleepTime;
        /**
         * These maps are keyed by task name in a TreeMap, so statistics are logged in name order
         * and a later task with the same name replaces an earlier one.
         */
        private Map<String, TaskStatistic> unzipTaskStatistics = new TreeMap<>();
        private Map<String, TaskStatistic> moveTaskStatistics = new TreeMap<>();

        public GameUnpackTask(
                Activity context,
                IExtendCallBack callback,
                Collection<PackFile> packFiles,
                String outDir,
                ExecutorService unpackExecutorService,
                int maxUnzipTimes, int maxMoveTimes
        ) {
            super(outDir, maxUnzipTimes, maxMoveTimes);
            this.activity = context;
            this.callback = callback;
            this.unpackExecutorService = unpackExecutorService;
            // A single thread runs move tasks one at a time in submission order.
            this.moveExecutorService = Executors.newSingleThreadExecutor();
            initFiles(packFiles);
        }

        @Override
        protected void submit(Runnable runnable) {
            // Runnables of any other type are not submitted anywhere.
            if (runnable instanceof UnzipFileTask) {
                unpackExecutorService.submit(runnable);
            }
            if (runnable instanceof MoveFileTask) {
                moveExecutorService.submit(runnable);
            }
        }

        @Override
        protected void onStart() {
            startAt = System.currentTimeMillis();
        }

        @Override
        protected void onStartTask(UnzipFileTask task) {
            // Adds this archive's length to the in-flight total; onFinishTask for unzip subtracts
            // it again.
            changeUnpackSize(task.getPackFile().getLength());
        }

        @Override
        protected void onStartTask(MoveFileTask task) {
            // do nothing
        }

        @Override
        protected InputStream openInputStream(String zipFile) throws Exception {
            // Paths are asset names inside the app package, opened through the AssetManager.
            return activity.getAssets().open(zipFile);
        }

        @Override
        protected void onFinishTask(UnzipFileTask task, List<UnzipFileTask> remainingTasks, Throwable error) {
            // Sleep time and size are folded in whether or not error is set, so failed tasks still
            // release their share of currentUnpackSize.
            unzipSleepTime += task.getSleepTime();
            changeUnpackSize(-task.getPackFile().getLength());
            TaskStatistic taskStatistic = new TaskStatistic(task);
            unzipTaskStatistics.put(taskStatistic.getName(), taskStatistic);
        }

        @Override
        protected void onFinishTask(MoveFileTask task, List<MoveFileTask> remainingTasks, Throwable error) {
            moveSleepTime += task.getSleepTime();
            // 上报
            if (error == null) {
      callback.onResponse("解压回调成功通知!", String.valueOf(1));
            }
            TaskStatistic taskStatistic = new TaskStatistic(task);
            moveTaskStatistics.put(taskStatistic.getName(), taskStatistic);
        }


        @Override
        protected void onAllFinish(boolean isSuccess) {
            final long costTime = System.currentTimeMillis() - startAt;
            if (isSuccess) {
                Log.e(LOG_TAG, " | Unpack all success" +
                        " | costTime : " + costTime +
                        " | unzipSleepTime : " + unzipSleepTime +
                        " | moveSleepTime : " + moveSleepTime +
                        " | maxUnpackSize : " + maxUnpackSize);

            } else {
                final int failUnzipTaskSize = getFailUnzipTasks().size();
                final int failMoveTaskSize = getFailMoveTasks().size();
                Log.e(LOG_TAG, " | Unpack failed" +
                        " | costTime : " + costTime +
                        " | unzipSleepTime : " + unzipSleepTime +
                        " | moveSleepTime : " + moveSleepTime +
                        " | failUnzipSize : " + failUnzipTaskSize +
                        " | failMoveSize : " + failMoveTaskSize +
                        " | maxUnpackSize : " + maxUnpackSize);
            }

            logTaskStatistics("Unzip Task", unzipTaskStatistics.values());
            logTaskStatistics("Move Task", moveTaskStatistics.values());
            // A delay of 0 runs cleanup immediately on the calling thread.
            exit(0);
        }

        /**
         * The size may be negative to subtract. Example: starting A of length 100 and then B of 50
         * gives current 150 and max 150; when A finishes, current drops to 50 but max stays 150.
         */
        private void changeUnpackSize(long size) {
            currentUnpackSize += size;
            if (currentUnpackSize > maxUnpackSize) {
                maxUnpackSize = currentUnpackSize;
            }
            Log.e(LOG_TAG, " | Unpack change size" +
                    " | currentUnpackSize : " + currentUnpackSize +
                    " | maxUnpackSize : " + maxUnpackSize);
        }

        private void exit(long delay) {
            try {
                Log.e(LOG_TAG, " | ClearnTask start, delay " + delay);
                if (delay > 0)
                    Thread.sleep(delay);
                Log.e(LOG_TAG, " | ClearnTask start");
                deleteTempFiles();
                Log.e(LOG_TAG, " | ClearnTask finish");
            } catch (Throwable e) {
                Log.e(LOG_TAG, " | ClearnTask Exception", e);
            } finally {
                unpackExecutorService.shutdown();
                moveExecutorService.shutdown();
                // assistant for gc
                unpackExecutorService = null;
                moveExecutorService = null;
                currentTask = null;
            }
        }

        private void logTaskStatistics(String tag, Collection<TaskStatistic> taskStatistics) {
            for (TaskStatistic taskStatistic : taskStatistics) {
                // Successful tasks whose times count is zero or less are skipped, so only failed
                // tasks and those with a positive count are logged.
                if (taskStatistic.isSuccess() && taskStatistic.getTimes() <= 0) {
                    continue;
                }
                Log.e(LOG_TAG, " | " + tag + " statistics " +
                        "| " + taskStatistic.getName() +
                        " | costTime : " + taskStatistic.getCostTime() +
                        " | success : " + taskStatistic.isSuccess() +
                        " | unzipSleepTime : " + taskStatistic.getSleepTime() +
                        " | moveSleepTime : " + taskStatistic.getSleepTime() +
                        " | times : " + taskStatistic.getTimes() +
                        " | message : " + taskStatistic.getMessage());
            }
        }

        /**
         * Runs exit with a fixed delay on whichever thread executes it.
         */
        private class ClearnTask implements Runnable {
            private long delay;

            private ClearnTask(long delay) {
                this.delay = delay;
            }

            @Override
            public void run() {
                exit(delay);
            }
        }
    }
    /**
     * Returns the files of all groups concatenated in group order. The group count is threadSize
     * or the number of big files, whichever is larger. Each group first gets one file from the
     * head of the set's order, then the rest are dealt round-robin from the tail. Example with a,
     * b, c, d, e in set order, threadSize 2 and no big files: groups [a] and [b]; then e goes to
     * group 0, d to 1 and c to 0, giving a, e, c, b, d.
     */
    public static List<PackFile> distributeFiles(int threadSize, SortedSet<PackFile> packFiles) {
        Deque<PackFile> files = new LinkedList<>(packFiles);
        int bigCount = 0;
        for (PackFile file : files) {
            if (file.getLength() >= BIG_LENGTH) {
                bigCount++;
            }
        }
        // When files remain after the first deal, this count must be positive, because it is the
        // modulo divisor below.
        threadSize = Math.max(bigCount, threadSize);
        List<List<PackFile>> threadFiles = new ArrayList<>();
        for (int i = 0; i < threadSize; i++) {
            List<PackFile> groupFiles = new ArrayList<>();
            threadFiles.add(groupFiles);
            // With more groups than files, poll returns null and the later groups stay empty.
            PackFile file = files.poll();
            if (file != null) {
                groupFiles.add(file);
            }
        }
        int count = 0;
        while (!files.isEmpty()) {
            PackFile file = files.pollLast();
            if (file != null) {
                List<PackFile> groupFiles = threadFiles.get(count % threadSize);
                groupFiles.add(file);
                count++;
            }
        }
        List<PackFile> orderedFiles = new ArrayList<>();
        for (List<PackFile> group : threadFiles) {
            orderedFiles.addAll(group);
        }
        return orderedFiles;
    }
}
