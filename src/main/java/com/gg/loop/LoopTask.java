/*
 * Handle for a scheduled repeating task whose runs can be paused and resumed.
 */
package com.gg.loop;

public interface LoopTask {
    void pause();
    void resume();
    boolean isPaused();
}
