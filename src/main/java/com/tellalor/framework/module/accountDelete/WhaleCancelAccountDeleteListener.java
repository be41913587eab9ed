/*
 * Cancel-deletion listener; it only renames SDKCancelAccountDeleteListener for this module.
 */
package com.tellalor.framework.module.accountDelete;

import com.gg.sdk.login.accountDelete.SDKCancelAccountDeleteListener;

public interface WhaleCancelAccountDeleteListener
        extends SDKCancelAccountDeleteListener {

}
