package com.calteto.gameHelper.unpack.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Finds the app's expansion files, main.&lt;version&gt;.&lt;package&gt;.obb and
 * patch.&lt;version&gt;.&lt;package&gt;.obb, in its OBB folder &lt;external storage&gt;/Android/obb/&lt;package&gt;.
 */
public class APKExpansionSupport {

    /**
     * Both files that exist, read as one with the patch over the main file, or null if neither
     * exists.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion)
            throws IOException {
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + ctx.getPackageName());
        ZipResourceFile file = null;
        for (String name : new String[]{"main." + mainVersion, "patch." + patchVersion}) {
            File obb = new File(obbDir, name + "." + ctx.getPackageName() + ".obb");
            if (obb.isFile()) {
                if (file == null) {
                    file = new ZipResourceFile();
                }
                file.addPatchFile(obb.getPath());
            }
        }
        return file;
    }
}
