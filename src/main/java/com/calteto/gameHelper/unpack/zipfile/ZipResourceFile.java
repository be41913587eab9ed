package com.calteto.gameHelper.unpack.zipfile;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The entries of one or more zip files (an expansion file and its patch) read as one: an entry in
 * a file added later replaces the entry of the same name before it. Entries may be stored or
 * deflated.
 */
public class ZipResourceFile {

    public static final class ZipEntryRO {
        public final String mFileName;
        public final long mCompressedLength;
        final ZipFile mZipFile;
        final ZipEntry mZipEntry;

        ZipEntryRO(ZipFile zipFile, ZipEntry zipEntry) {
            mFileName = zipEntry.getName();
            mCompressedLength = zipEntry.getCompressedSize();
            mZipFile = zipFile;
            mZipEntry = zipEntry;
        }
    }

    private final Map<String, ZipEntryRO> mEntries = new LinkedHashMap<>();

    void addPatchFile(String zipFileName) throws IOException {
        ZipFile zipFile = new ZipFile(zipFileName);
        for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements(); ) {
            ZipEntry entry = e.nextElement();
            mEntries.put(entry.getName(), new ZipEntryRO(zipFile, entry));
        }
    }

    public ZipEntryRO[] getAllEntries() {
        return mEntries.values().toArray(new ZipEntryRO[0]);
    }

    /**
     * Returns the uncompressed content of the named entry, or null if there is none.
     */
    public InputStream getInputStream(String assetPath) throws IOException {
        ZipEntryRO entry = mEntries.get(assetPath);
        return entry == null ? null : entry.mZipFile.getInputStream(entry.mZipEntry);
    }
}
