// Stand-in for galtetec's sign-in SDK (callback of a guest sign-in); the sign-in service is not rebuilt.
package com.galtetec.loginsdk.callback;

public interface LoginMangerInterface {
    void onError(int code, String error);

    void onfull(String result);
}
