package com.vivo.vivogamesdk;

/**
 * Stand-in for the vendor game service's callback to the game engine (the phone's system service
 * is not part of this project).
 */
public interface GameEngineCallBack {
    void changeFpsRate(int fps);

    void changeMuteEnabled(boolean enable);

    void changeSpecialEffects(int level);

    void notifySystemTemperature(int level);
}
