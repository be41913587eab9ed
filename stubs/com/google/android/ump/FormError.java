// Stand-in for Google's User Messaging Platform (UMP) SDK, which no registry here serves.
package com.google.android.ump;

/** An error of the consent check or its form. */
public class FormError {
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
