/*
 * Share callback that adds onCancel to what GListener declares.
 */
package com.gg.sdk.social;

import com.gg.GListener;

public interface SDKShareListener extends GListener {
    void onCancel();
}
