/*
 * Result of creating an order, read from JSON: bill id and type, product, price, role, zone, SDK
 * and bill lifetime, plus SDK-specific order data. All values are read-only. sdkType and
 * productType stay raw ints and become enums in their getters.
 */
package com.tellalor.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.sdk.ProductType;
import com.gg.sdk.SDKType;

import java.util.Map;

public final class SDKOrderResultDTO {
    @JsonProperty("billId")
    private String billId;

    @JsonProperty("billType")
    private int billType;

    @JsonProperty("productId")
    private String productId;

    @JsonProperty("currencyType")
    private String currencyType;

    @JsonProperty("productName")
    private String productName;

    @JsonProperty("productNo")
    private String productNo;

    @JsonProperty("productCode")
    private String productCode;

    /**
     * 商品单价
     */
    @JsonProperty("unitPrice")
    private double unitPrice;

    /**
     * 购买数量
     */
    @JsonProperty("number")
    private int number;

    /**
     * 总价格
     */
    @JsonProperty("totalPrice")
    private double totalPrice;

    @JsonProperty("zoneId")
    private int zoneId;

    @JsonProperty("zoneName")
    private String zoneName;

    @JsonProperty("roleId")
    private String roleId;

    @JsonProperty("roleName")
    private String roleName;

    @JsonProperty("roleLevel")
    private int roleLevel;

    @JsonProperty("productType")
    private int productType;

    /**
     * Holds the numeric id, the same form ProductOrderDTO.create sends.
     */
    @JsonProperty("sdkType")
    private int sdkType;


    @JsonProperty("billLifeTimeMinutes")
    private long billLifeTimeMinutes;

    /**
     * The map is kept as deserialized, and getSdkOrder hands out the same instance, so edits by
     * callers change this object.
     */
    @JsonProperty("sdkOrder")
    private Map<String, Object> sdkOrder;

    public String getBillId() {
        return billId;
    }

    /**
     * billType stays a raw int, unlike sdkType and productType.
     */
    public int getBillType() {
        return billType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Returned as received. Nothing here multiplies unitPrice by number, so a caller wanting 3 ×
     * 0.99 relies on the total that was sent.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getProductNo() {
        return productNo;
    }

    /**
     * Converted on each call from the stored id through SDKType.forId.
     */
    public SDKType getSdkType(){
        return SDKType.forId(sdkType);
    }

    public ProductType getProductType() {
        return ProductType.forID(productType);
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public long getBillLifeTimeMinutes() {
        return billLifeTimeMinutes;
    }

    public Map<String, Object> getSdkOrder() {
        return sdkOrder;
    }
}
