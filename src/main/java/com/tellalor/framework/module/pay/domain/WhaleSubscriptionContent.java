/*
 * Domain copy of one subscription record, made from a SubscriptionContentDTO by create and then
 * only read through getters. create copies all twenty-three fields one to one without conversion,
 * so every value passes through unchanged, including zero times and null strings.
 * WhaleSubscriptionInfo groups these objects into user and ticket lists.
 */
package com.tellalor.framework.module.pay.domain;

import com.tellalor.framework.module.pay.dto.SubscriptionContentDTO;

/**
 * The class is not final and declares no constructor, so the implicit public one also exists. It
 * yields an object whose strings are null, numbers zero and autoRenewal false; only create fills
 * the fields.
 */
public class WhaleSubscriptionContent {
    private String subscriptionId;

    private String groupId;

    private String openId;

    private String transactionId;

    /**
     * Kept apart from transactionId; create never fills one from the other, so either may be null
     * on its own.
     */
    private String originalTransactionId;

    private String productCode;

    private String productNo;

    /**
     * Time values are stored as the DTO's longs, and create does no unit or zone conversion.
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

    /**
     * trialPeriodTime and trialPeriodExpireTime are copied as a pair; neither is derived from the
     * other here.
     */
    private long trialPeriodTime;

    private long trialPeriodExpireTime;

    private String promotionalId;

    private String roleId;

    /**
     * zoneId and gameId stay ints, matching the DTO's int getters.
     */
    private int zoneId;

    private int gameId;

    /**
     * Read through getAutoRenewal rather than an is-prefixed getter, mirroring the DTO.
     */
    private boolean autoRenewal;

    /**
     * Requires a non-null DTO, because the first getter call throws otherwise. Each assignment
     * reads the matching getter, so adding a field means changing the DTO, this class and this
     * list together.
     */
    public static WhaleSubscriptionContent create(SubscriptionContentDTO subscriptionContentDTO){
        WhaleSubscriptionContent whaleSubscriptionContent = new WhaleSubscriptionContent();
        whaleSubscriptionContent.subscriptionId = subscriptionContentDTO.getSubscriptionId();
        whaleSubscriptionContent.groupId = subscriptionContentDTO.getGroupId();
        whaleSubscriptionContent.openId = subscriptionContentDTO.getOpenId();
        whaleSubscriptionContent.transactionId = subscriptionContentDTO.getTransactionId();
        whaleSubscriptionContent.originalTransactionId = subscriptionContentDTO.getOriginalTransactionId();
        whaleSubscriptionContent.productCode = subscriptionContentDTO.getProductCode();
        whaleSubscriptionContent.productNo = subscriptionContentDTO.getProductNo();
        whaleSubscriptionContent.originalPurchaseTime = subscriptionContentDTO.getOriginalPurchaseTime();
        whaleSubscriptionContent.payGroupId = subscriptionContentDTO.getPayGroupId();
        whaleSubscriptionContent.expiredTime = subscriptionContentDTO.getExpiredTime();
        whaleSubscriptionContent.beginTime = subscriptionContentDTO.getBeginTime();
        whaleSubscriptionContent.purchaseTime = subscriptionContentDTO.getPurchaseTime();
        whaleSubscriptionContent.productId = subscriptionContentDTO.getProductId();
        whaleSubscriptionContent.gameExtra = subscriptionContentDTO.getGameExtra();
        whaleSubscriptionContent.accountId = subscriptionContentDTO.getAccountId();
        whaleSubscriptionContent.createTime = subscriptionContentDTO.getCreateTime();
        whaleSubscriptionContent.trialPeriodTime = subscriptionContentDTO.getTrialPeriodTime();
        whaleSubscriptionContent.trialPeriodExpireTime = subscriptionContentDTO.getTrialPeriodExpireTime();
        whaleSubscriptionContent.promotionalId = subscriptionContentDTO.getPromotionalId();
        whaleSubscriptionContent.roleId = subscriptionContentDTO.getRoleId();
        whaleSubscriptionContent.zoneId = subscriptionContentDTO.getZoneId();
        whaleSubscriptionContent.gameId = subscriptionContentDTO.getGameId();
        whaleSubscriptionContent.autoRenewal = subscriptionContentDTO.getAutoRenewal();

        // Returns a new object on every call, so two calls on one DTO give separate instances with
        // the same values.
        return whaleSubscriptionContent;
    }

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

    public int getGameId() {
        return gameId;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getZoneId() {
        return zoneId;
    }

    public boolean getAutoRenewal(){
        return autoRenewal;
    }
}
