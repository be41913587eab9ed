// Stand-in for galtetec's Google Play billing SDK (callback of a consumption); billing is not rebuilt.
package com.galtetec.googleplaysdk.callback;

public interface ConsumptionInterface {
    void successful();

    void onError(String error);
}
