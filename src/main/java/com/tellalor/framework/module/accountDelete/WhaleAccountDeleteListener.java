/*
 * Delete-request listener; it only renames SDKAccountDeleteListener for this module.
 */
package com.tellalor.framework.module.accountDelete;

import com.gg.sdk.login.accountDelete.SDKAccountDeleteListener;

public interface WhaleAccountDeleteListener
        extends SDKAccountDeleteListener {

}
