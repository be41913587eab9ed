// Stand-in for galtetec's Google Play billing SDK (callback of a purchase); billing is not rebuilt.
package com.galtetec.googleplaysdk.callback;

import com.galtetec.googleplaysdk.bean.LgPurchase;

public interface PlayInterface {
    void fail(int code, String error);

    void succ(LgPurchase purchase);

    /** The product is owned already by a purchase that was not consumed. */
    void expend(LgPurchase purchase);
}
