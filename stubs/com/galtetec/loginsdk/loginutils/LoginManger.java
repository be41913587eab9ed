// Stand-in for galtetec's sign-in SDK (guest sign-in); the sign-in service is not rebuilt.
package com.galtetec.loginsdk.loginutils;

import com.galtetec.loginsdk.callback.LoginMangerInterface;

/** Signs in this device's guest account. */
public class LoginManger {

    private static LoginManger loginManger;

    public static LoginManger getInstance() {
        if (loginManger == null) {
            loginManger = new LoginManger();
        }
        return loginManger;
    }

    public void guestLoginExcuse(LoginMangerInterface callback) {
        callback.onfull(LoginUtils.getInstance().signIn("guest"));
    }
}
