/*
 * Share callback type for the social service, adding nothing to SDKShareListener.
 */
package com.tellalor.framework.module.social;

import com.gg.sdk.social.SDKShareListener;

public interface WhaleShareListener extends SDKShareListener {
}
