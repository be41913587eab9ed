// Stand-in for galtetec's Google Play billing SDK (a purchase); billing is not rebuilt.
package com.galtetec.googleplaysdk.bean;

/** A purchase of one product; stats 1 means purchased. */
public class LgPurchase {
    private final String obfuscatedAccountId;
    private final String orderId;
    private final String packageName;
    private final String purchaseToken;
    private final String skus;
    private final int stats;

    public LgPurchase(String obfuscatedAccountId, String orderId, String packageName,
                      String purchaseToken, String skus, int stats) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.orderId = orderId;
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
        this.skus = skus;
        this.stats = stats;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSkus() {
        return skus;
    }

    public int getStats() {
        return stats;
    }
}
