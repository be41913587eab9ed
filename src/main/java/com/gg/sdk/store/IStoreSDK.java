/*
 * Declares store SDK calls that open the store, its update page and its review page.
 */
package com.gg.sdk.store;

import com.gg.sdk.ISDK;

public interface IStoreSDK extends ISDK {
    void openStore();

    void openStoreUpdate();

    void openStoreReview();
}
