/*
 * Callback through which a certification result is delivered.
 */
package com.tellalor.framework.module.addiction;

public interface WhaleAddictionListener {
    void addictionCallback(WhaleAddictionResult result);
}
