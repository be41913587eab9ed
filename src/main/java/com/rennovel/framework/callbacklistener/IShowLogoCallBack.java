package com.rennovel.framework.callbacklistener;

/** Set by the game for showLogo; the platform plugin of this project calls nothing on it. */
public interface IShowLogoCallBack {
}
