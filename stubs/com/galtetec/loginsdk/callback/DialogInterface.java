// Stand-in for galtetec's sign-in SDK (callback of a dialog of the sign-in SDK); the sign-in service is not rebuilt.
package com.galtetec.loginsdk.callback;

public interface DialogInterface {
    void onError(String error);

    void onfull(String result);
}
