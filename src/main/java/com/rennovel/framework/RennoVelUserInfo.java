/*
 * One shared instance, created on the first getInstance() call, holding an init flag that stays
 * false until setbInit(true) is called.
 */
package com.rennovel.framework;

/** The platform's user state, shared by the plugin. */
public class RennoVelUserInfo {
    private static RennoVelUserInfo instance = null;
    private boolean bInit = false;

    public static RennoVelUserInfo getInstance() {
        if (instance == null) {
            instance = new RennoVelUserInfo();
        }
        return instance;
    }

    public void setbInit(boolean bInit) {
        this.bInit = bInit;
    }
}
