// Stand-in for galtetec's Google Play billing SDK (purchase and consumption); billing is not
// rebuilt. It answers unpaid: no purchase goes through unless a test sets it paid.
package com.galtetec.googleplaysdk.utils;

import android.util.Log;

import com.galtetec.googleplaysdk.bean.LgPurchase;
import com.galtetec.googleplaysdk.callback.ConsumptionInterface;
import com.galtetec.googleplaysdk.callback.PlayInterface;
import com.galtetec.interactivesdk.config.GameConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Buys products and consumes them; a product stays owned until its purchase is consumed. */
public class GoogleIap {

    private static GoogleIap googleIap;

    private boolean paid;
    private final Map<String, LgPurchase> owned = new HashMap<>();

    public static GoogleIap getInstance() {
        if (googleIap == null) {
            googleIap = new GoogleIap();
        }
        return googleIap;
    }

    /** Buys sku for the bill billId; tip is the purchase's analytics detail. */
    public void googleInapp(String sku, Map<String, String> tip, String billId, PlayInterface callback) {
        Log.i("GoogleIap", "buy " + sku + " for bill " + billId + " " + tip);
        if (owned.containsKey(sku)) {
            callback.expend(owned.get(sku));
        } else if (!paid) {
            callback.fail(3, "billing unavailable: not paid");
        } else {
            LgPurchase purchase = new LgPurchase(billId, "GPA." + UUID.randomUUID(),
                    GameConfig.getActivity().getPackageName(), UUID.randomUUID().toString(), sku, 1);
            owned.put(sku, purchase);
            callback.succ(purchase);
        }
    }

    public void handlePurchase(String purchaseToken, String sku, ConsumptionInterface callback) {
        LgPurchase purchase = owned.get(sku);
        if (purchase != null && purchase.getPurchaseToken().equals(purchaseToken)) {
            owned.remove(sku);
            Log.i("GoogleIap", "consumed " + sku);
            callback.successful();
        } else {
            callback.onError("no unconsumed purchase of " + sku + " with this token");
        }
    }
}
