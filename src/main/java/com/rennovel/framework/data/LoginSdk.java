package com.rennovel.framework.data;

/** The login SDK's settings; they stand in the same config file as AppConfig's. */
public class LoginSdk extends AppConfig {
    private static LoginSdk instance = null;

    public static LoginSdk getInstance() {
        if (instance == null) {
            instance = new LoginSdk();
        }
        return instance;
    }
}
