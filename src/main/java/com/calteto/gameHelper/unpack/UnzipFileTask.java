/*
 * Extracts one archive from its PackFile stream into outputDir, as a Runnable with retries. unzip
 * brackets the work with start and stop and with the owning UnpackTask's startTask and finishTask.
 * It loops up to maxTryTimes attempts, and each attempt opens a fresh ZipInputStream. unzipEntries
 * extracts every entry on the first completed pass and only names in failedFiles afterwards,
 * stopping early once nothing is left to retry. unzipEntry writes one entry with up to three
 * attempts, staging reads in bufferStream. successFiles, failedFiles and paths carry results
 * across passes, and the final cause decides isSuccess.
 */
package com.calteto.gameHelper.unpack;

import android.util.Log;

import com.calteto.gameHelper.unpack.excpeiton.UnzipTaskException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts one archive, read through its pack file, into outputDir. The first pass extracts every
 * entry, and later passes retry only the entries that failed.
 */
public class UnzipFileTask extends CostTimeTask implements Runnable {
    /**
     * Reads from the zip come in 8 KiB chunks through a 64 KiB buffered stream, and output is
     * staged in memory up to 128 KiB before each write to the file.
     */
    private static final int BYTE_SIZE = 8 * 1024;
    private static final int READ_BUFFER_SIZE = 64 * 1024;
    private static final int WRITE_BUFFER_SIZE = 128 * 1024;
    /**
     * Holds the extracted entry names, while paths holds the parent directories of those names;
     * both are sorted.
     */
    private Set<String> successFiles = new TreeSet<>();
    private Set<String> paths = new TreeSet<>();
    /**
     * Names still waiting to be retried; an entry leaves this set once it succeeds.
     */
    private Set<String> failedFiles = new HashSet<>();
    /**
     * Reset before each entry is written, so it only ever holds bytes of the current entry.
     */
    private ByteArrayOutputStream bufferStream = new ByteArrayOutputStream(WRITE_BUFFER_SIZE);
    private final int maxTryTimes;
    private PackFile packFile;
    private String zipFile;
    private File outputDir;
    private Throwable cause;
    private UnpackTask unpackTask;

    public UnzipFileTask(UnpackTask unpackTask, PackFile packFile, File outputDir, int maxTryTimes) {
        super();
        this.maxTryTimes = maxTryTimes;
        this.packFile = packFile;
        this.zipFile = packFile.getPath();
        this.outputDir = outputDir;
        this.unpackTask = unpackTask;
    }

    @Override
    public String name() {
        return "[ UnzipFileTask : " + zipFile + " ] ";
    }

    private void unzip() {
        start();
        unpackTask.startTask(this);
        Log.e(UnpackTask.LOG_TAG, name() + " | unzip [zipPack] start | " + zipFile);
        Throwable e = null;
        final byte[] buffer = new byte[BYTE_SIZE];
        // number of completed passes over the archive
        int passes = 0;
        for (times = 0; times < maxTryTimes; times++) {
            // Thread.interrupted clears the flag, and an interrupted task returns at once without
            // calling stop or finishTask.
            if (Thread.interrupted()) {
                return;
            }
            try {
                // A failed mkdirs uses up an attempt, skips the 100 ms pause and keeps e from the
                // previous attempt.
                if (!UnpackTask.mkdirs(outputDir)) {
                    Log.e(UnpackTask.LOG_TAG, name() + " | unzip [zipPack] failed | " + "create dir failed : " + outputDir + " | times ： " + times);
                    continue;
                }
                // The resources close in reverse order, zis first, after each attempt whether or
                // not it threw.
                try (final InputStream is = packFile.getInputStream();
                     final BufferedInputStream buffed = new BufferedInputStream(is, READ_BUFFER_SIZE);
                     final ZipInputStream zis = new ZipInputStream(buffed)) {
                    unzipEntries(passes, zis, buffer);
                    // Counts only passes that completed without throwing. If opening the stream
                    // fails on the first attempt, the next attempt is still a full pass.
                    passes++;
                }
                // Clears an exception left by an earlier attempt, so success is judged by this
                // attempt only.
                e = null;
            } catch (Throwable throwable) {
                e = throwable;
            }

            // Success needs both an attempt that did not throw and no entry left in failedFiles.
            if (e == null && failedFiles.isEmpty()) {
                stop();
                Log.e(UnpackTask.LOG_TAG, name() + " | unzip [zipPack] done success | " + zipFile +
                        " | times ： " + times +
                        " | costTime : " + getCostTime() +
                        " | sleepTime : " + getSleepTime());
                // cause is still null on this path, so finishTask receives null and isSuccess is
                // true.
                unpackTask.finishTask(this, cause);
                return;
            }

            Log.e(UnpackTask.LOG_TAG, name() + " | unzip [zipPack] failed |" + zipFile + "| times ： " + times, e);
            sleep(100);
        }

        // The last attempt may end without an exception but with failed entries; an exception
        // carrying their count is made so the task still reads as failed.
        if (e == null && !failedFiles.isEmpty()) {
            e = new UnzipTaskException(name() + " | finish unzip " + zipFile + " | failed files size : " + failedFiles.size());
        }

        // cause is set before finishTask, so the owner sees the final result through isSuccess and
        // getCause.
        cause = e;
        stop();
        Log.e(UnpackTask.LOG_TAG, name() + " | unzip [zipPack] done failed | " + zipFile +
                " | failed files size : " + failedFiles.size() +
                " | costTime : " + getCostTime() +
                " | sleepTime : " + getSleepTime(), e);
        unpackTask.finishTask(this, cause);
    }

    private boolean isGoOn(int passes) {
        // During the first pass it always continues; later passes stop once failedFiles empties.
        // Example: a retry pass with failedFiles {x} returns right after x succeeds, without
        // reading the rest of the archive.
        return passes == 0 || !failedFiles.isEmpty();
    }

    private boolean isNeedUnzip(int passes, ZipEntry ze) {
        if (passes == 0) {
            return true;
        }
        return failedFiles.contains(ze.getName());
    }

    private void unzipEntries(int passes, ZipInputStream zis, byte[] buffer) throws IOException {
        ZipEntry ze = null;
        try {
            // Errors from getNextEntry propagate to unzip and end the attempt, while errors from a
            // single entry are caught below so the pass moves on.
            while ((ze = zis.getNextEntry()) != null) {
                if (!isNeedUnzip(passes, ze)) {
                    continue;
                }
                try {
                    final UnzipResult unzipResult = unzipEntry(buffer, zis, ze);
                    switch (unzipResult) {
                        case OK:
                            // Success removes the name from failedFiles, so an entry that now
                            // works is not retried again.
                            successFiles.add(ze.getName());
                            failedFiles.remove(ze.getName());
                            paths.add(new File(ze.getName()).getParent());
                            break;
                        case FAILED:
                            failedFiles.add(ze.getName());
                            break;
                        // PASS covers directories, which are added to neither set.
                        case PASS:
                            break;
                    }
                } catch (Throwable e) {
                    Log.w(UnpackTask.LOG_TAG, name() + " | unzip [entry] failed | " + ze.getName(), e);
                    failedFiles.add(ze.getName());
                }

                if (!isGoOn(passes)) {
                    return;
                }
            }
        } finally {
            // ze is null when the loop reached the end of the archive, so closeEntry runs only
            // after an early return or an exception; a failure to close is logged and not
            // rethrown.
            if (ze != null) {
                try {
                    zis.closeEntry();
                } catch (Throwable e) {
                    Log.w(UnpackTask.LOG_TAG, name() + " | unzip [entry] failed | " + "close entry failed : " + ze.getName(), e);
                }
            }
        }
    }

    private UnzipResult unzipEntry(byte[] buffer, ZipInputStream zis, ZipEntry ze) throws IOException {
        if (ze == null) {
            return UnzipResult.PASS;
        }

        // try 3 times
        String targetPath = outputDir + "/" + ze.getName();
        // Entry names are joined onto outputDir as given; for a directory entry the directory
        // itself is created, and for a file entry its parent is created.
        File targetFile = new File(targetPath);
        File targetDir = ze.isDirectory() ? targetFile : targetFile.getParentFile();
        // A target left by an earlier pass or run is removed, so this pass can create it anew.
        targetFile.delete();
        for (int i = 0; i < 3; i++) {
            boolean canDo = true;
            if (!UnpackTask.mkdirs(targetDir)) {
                canDo = false;
                Log.e(UnpackTask.LOG_TAG, name() + " |  unzip [entry] failed | create dir failed : " + targetDir);
            }


            // Reached for directory entries once mkdirs succeeds, and also when a directory
            // already sits at a file entry's path.
            if (targetFile.isDirectory()) {
                return UnzipResult.PASS;
            }

            // createNewFile returns false when the file already exists, so a target left by an
            // earlier attempt of this pass makes this attempt fail.
            if (!targetFile.createNewFile()) {
                Log.w(UnpackTask.LOG_TAG, name() + " | unzip [entry] failed | createNewFile failed : " + targetFile + " | times " + i);
                canDo = false;
            }

            // There are three attempts with 10 ms pauses between them and none after the last.
            if (!canDo) {
                if (i < 2) {
                    sleep(10);
                }
                continue;
            }

            bufferStream.reset();
            // The file is opened without append, so it holds only the bytes written in this
            // attempt.
            try (FileOutputStream out = new FileOutputStream(targetFile, false)) {
                int amount;

                // zis.read returns -1 at the end of the current entry, not at the end of the
                // archive.
                while ((amount = zis.read(buffer, 0, buffer.length)) != -1) {
                    // Flushes before the staged bytes would pass 128 KiB. Example with 8 KiB
                    // reads: after 16 reads the buffer holds exactly 131072 bytes, which is
                    // allowed, and the 17th read flushes them first.
                    if (bufferStream.size() + amount > WRITE_BUFFER_SIZE) {
                        bufferStream.writeTo(out);
                        bufferStream.reset();
                    }
                    bufferStream.write(buffer, 0, amount);
                }

                // Writes the final partial block; without it the tail of the entry would never
                // reach the file.
                if (bufferStream.size() > 0) {
                    bufferStream.writeTo(out);
                    bufferStream.reset();
                }
                return UnzipResult.OK;
            } catch (Throwable e) {
                Log.w(UnpackTask.LOG_TAG, name() + " | unzip [entry] failed | " + ze.getName() + " | times " + i, e);
            }
            if (i < 2) {
                sleep(10);
            }
        }
        // Returned after three failed attempts, and unzipEntries then puts the name in
        // failedFiles.
        return UnzipResult.FAILED;
    }

    public File getOutputDir() {
        return outputDir;
    }

    public Set<String> getSuccessFiles() {
        // Returns a read-only view of the live set, so it reflects later additions.
        return Collections.unmodifiableSet(successFiles);
    }

    public String getZipFile() {
        return zipFile;
    }

    public PackFile getPackFile() {
        return packFile;
    }

    public Set<String> getPaths() {
        // Returns the live set itself, so callers can change it.
        return paths;
    }

    @Override
    public boolean isSuccess() {
        // cause starts null, so this also reads true before the task has finished.
        return cause == null;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    @Override
    public void run() {
        unzip();
    }

    @Override
    public String toString() {
        return name();
    }

    private enum UnzipResult {
        OK, FAILED, PASS;
    }
}
