/*
 * Describes one pack to unpack by path and byte length, with the opener that turns the path into a
 * stream so packs from different sources are handled alike. Equality and hashing use both path and
 * length.
 */
package com.calteto.gameHelper.unpack;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class PackFile implements Comparable<PackFile> {
    private String path;
    private long length;
    private InputStreamOpener opener;

    public PackFile(String path, long length, InputStreamOpener opener) {
        this.path = path;
        this.length = length;
        this.opener = opener;
    }

    public String getPath() {
        return this.path;
    }

    public long getLength() {
        return this.length;
    }

    public InputStream getInputStream() throws IOException {
        return this.opener.open(this.path);
    }

    // larger files sort first, equal sizes by path
    public int compareTo(PackFile another) {
        // Only the sign of the long difference is used, so no cast to int can flip the order;
        // lengths 10 and 3 give dif 7, so the 10-byte pack comes first.
        long dif = this.length - another.length;
        if (dif == 0L) {
            return this.path.compareTo(another.path);
        } else {
            return dif > 0L ? -1 : 1;
        }
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PackFile)) {
            return false;
        } else {
            PackFile file = (PackFile)o;
            if (this.length != file.length) {
                return false;
            } else {
                return Objects.equals(this.path, file.path);
            }
        }
    }

    public int hashCode() {
        int result = this.path != null ? this.path.hashCode() : 0;
        // Folds the high and low 32 bits of length together, as Long.hashCode does.
        result = 31 * result + (int)(this.length ^ this.length >>> 32);
        return result;
    }
}
