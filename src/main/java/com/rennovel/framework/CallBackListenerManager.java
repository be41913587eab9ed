/*
 * Keeps one slot per callback kind (init, login, switch account, logout, pay, exit and show logo)
 * in a single shared instance. RennoVelManager's set…CallBack methods write these slots, so the
 * callback the game sets last replaces any earlier one. Each getter returns the object stored in
 * its slot, or null if the game never set it, so readers must check before calling. Nothing is
 * copied or validated on the way in.
 */
package com.rennovel.framework;

import com.rennovel.framework.callbacklistener.IExitCallBack;
import com.rennovel.framework.callbacklistener.IInitCallBack;
import com.rennovel.framework.callbacklistener.ILoginCallBack;
import com.rennovel.framework.callbacklistener.ILogoutCallBack;
import com.rennovel.framework.callbacklistener.IPayCallBack;
import com.rennovel.framework.callbacklistener.IShowLogoCallBack;
import com.rennovel.framework.callbacklistener.ISwitchAccountCallBack;

/** Holds the game's callbacks; the platform plugin reads them when it has a result. */
public class CallBackListenerManager {
    /**
     * Created lazily on the first getInstance() call and kept for the life of the process.
     */
    private static CallBackListenerManager instance = null;
    private IInitCallBack initCallBack;
    private ILoginCallBack loginCallBack;
    private ISwitchAccountCallBack switchAccountCallBack;
    private ILogoutCallBack logoutCallBack;
    private IPayCallBack payCallBack;
    private IExitCallBack exitCallBack;
    private IShowLogoCallBack showLogoCallBack;

    /**
     * Returns the one shared instance, creating it on first use, so every caller reads and writes
     * the same slots.
     */
    public static CallBackListenerManager getInstance() {
        if (instance == null) {
            instance = new CallBackListenerManager();
        }
        return instance;
    }

    public IInitCallBack getInitCallBack() {
        return initCallBack;
    }

    public void setInitCallBack(IInitCallBack initCallBack) {
        this.initCallBack = initCallBack;
    }

    public ILoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(ILoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    /**
     * Pairs with setSwitchAccountCallBack and returns null until that setter has been called.
     */
    public ISwitchAccountCallBack getSwichAccountCallBack() {
        return switchAccountCallBack;
    }

    public void setSwitchAccountCallBack(ISwitchAccountCallBack switchAccountCallBack) {
        this.switchAccountCallBack = switchAccountCallBack;
    }

    public ILogoutCallBack getLogoutCallBack() {
        return logoutCallBack;
    }

    public void setLogoutCallBack(ILogoutCallBack logoutCallBack) {
        this.logoutCallBack = logoutCallBack;
    }

    public IPayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void setPayCallBack(IPayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public IExitCallBack getExitCallBack() {
        return exitCallBack;
    }

    public void setExitCallBack(IExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    public void setShowLogoCallBack(IShowLogoCallBack showLogoCallBack) {
        this.showLogoCallBack = showLogoCallBack;
    }
}
