package com.tencent.vmp;

/**
 * The game's callback that takes the effects level to switch to.
 */
public interface GCallback {
    void changeSpecialEffects(int level);
}
