/*
 * Supplies the id and message that ErrorMsg.fromCode copies into an error.
 */
package com.gg.result;

public interface IResultCode {
    int getId();
    String getMessage();
}
