package com.gg.android.walle;

/**
 * apk 中没有 APK Signing Block
 */
public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
