/*
 * Source that opens a stream for a named pack entry.
 */
package com.calteto.gameHelper.unpack;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamOpener {
    InputStream open(String path) throws IOException;
}
