package com.rennovel.framework.callbacklistener;

public interface IExitCallBack {
    /** The platform showed its exit page; isExit tells whether the player chose to leave. */
    void onSDKExit(boolean isExit, String message);

    /** The platform has no exit page: the game shows its own. */
    void onNoExiterProvide();
}
