package com.google.android.play.expansion;

import android.content.Context;

/**
 * Stand-in for Google Play's expansion-file (OBB) service, which tells an app where the
 * expansion files of its version are hosted. Here the files are hosted under the address in the
 * system property "obb.service.uri" or else the string resource "obb_service_uri" (a server on
 * this machine).
 */
public final class ExpansionFileService {
    private ExpansionFileService() {
    }

    /**
     * The download address of the named expansion file; null when no service is configured.
     */
    public static String getFileUrl(Context context, String fileName) {
        int id = context.getResources().getIdentifier("obb_service_uri", "string", context.getPackageName());
        String uri = System.getProperty("obb.service.uri", id == 0 ? null : context.getString(id));
        return uri == null ? null : uri + "/" + fileName;
    }
}
