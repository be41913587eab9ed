package com.tencent.kgvmp;

/**
 * The game's callback for system events: each event arrives as a JSON object.
 */
public interface VmpCallback {
    void notifySystemInfo(String json);
}
