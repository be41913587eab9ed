/*
 * Callback interface reporting an operation's outcome: success, or failure with an ErrorMsg.
 */
package com.gg;

import com.gg.result.ErrorMsg;

public interface GListener {
    void onSucceed();

    void onFail(ErrorMsg errorMsg);
}
