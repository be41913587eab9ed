package com.calteto.gameHelper.unpack.excpeiton;

/**
 * An unzip or move task that ended with entries it could not handle.
 */
public class UnzipTaskException extends Exception {
    public UnzipTaskException(String message) {
        super(message);
    }
}
