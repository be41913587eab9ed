/*
 * Opens pack entries as streams read from a ZipResourceFile, handing each entry name straight to
 * its getInputStream.
 */
package com.calteto.gameHelper.unpack;

import com.calteto.gameHelper.unpack.zipfile.ZipResourceFile;

import java.io.IOException;
import java.io.InputStream;

public class OBBInputStreamOpener implements InputStreamOpener {
    private ZipResourceFile resourceFile;

    public OBBInputStreamOpener(ZipResourceFile resourceFile) {
        this.resourceFile = resourceFile;
    }

    @Override
    public InputStream open(String entryName) throws IOException {
        return this.resourceFile.getInputStream(entryName);
    }
}
