// Stand-in for galtetec's sign-in SDK (callback of a token request); the sign-in service is not rebuilt.
package com.galtetec.loginsdk.callback;

public interface UserTokenInterface {
    void onError(String error);

    void onfull(String token);
}
