package com.tencent.kgvmp.constants;

/**
 * Keys of the vendor's own values in the reports.
 */
public enum VendorKey {
    SOC_TEMP("soc_temp"),
    VENDOR_LEVEL("vendor_level");

    private final String key;

    VendorKey(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }

    public String getKey() {
        return key;
    }
}
