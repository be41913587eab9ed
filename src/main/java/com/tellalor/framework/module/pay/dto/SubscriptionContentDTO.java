/*
 * Transport form of one subscription record, with the same twenty-three fields as
 * WhaleSubscriptionContent, which copies each one through create. It has no setters or constructor
 * arguments. Fields not filled by its reader keep Java defaults: strings null, numbers 0 and
 * autoRenewal false.
 */
package com.tellalor.framework.module.pay.dto;

public final class SubscriptionContentDTO {
    private String subscriptionId;

    private String groupId;

    private String openId;

    private String transactionId;

    private String originalTransactionId;

    private String productCode;

    private String productNo;

    /**
     * Time fields are plain longs, and this class does no unit conversion or range check.
     */
    private long originalPurchaseTime;

    private String payGroupId;

    private long expiredTime;

    private long beginTime;

    private long purchaseTime;

    private String productId;

    private String gameExtra;

    private String accountId;

    private long createTime;

    private long trialPeriodTime;

    private long trialPeriodExpireTime;

    private String promotionalId;

    private String roleId;

    /**
     * zoneId and gameId are ints, unlike roleId, which is a string.
     */
    private int zoneId;

    private int gameId;

    private boolean autoRenewal;

    /**
     * Getters return fields as stored with no defaulting, so a missing subscriptionId reaches the
     * domain object as null.
     */
    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getOriginalTransactionId() {
        return originalTransactionId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductNo() {
        return productNo;
    }

    public long getOriginalPurchaseTime() {
        return originalPurchaseTime;
    }

    public String getPayGroupId() {
        return payGroupId;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getProductId() {
        return productId;
    }

    public String getGameExtra() {
        return gameExtra;
    }

    public String getAccountId() {
        return accountId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getTrialPeriodTime() {
        return trialPeriodTime;
    }

    public long getTrialPeriodExpireTime() {
        return trialPeriodExpireTime;
    }

    public String getPromotionalId() {
        return promotionalId;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getZoneId() {
        return zoneId;
    }

    public int getGameId() {
        return gameId;
    }

    /**
     * Named get rather than is, and WhaleSubscriptionContent.create calls it by that name.
     */
    public boolean getAutoRenewal(){
        return autoRenewal;
    }
}
