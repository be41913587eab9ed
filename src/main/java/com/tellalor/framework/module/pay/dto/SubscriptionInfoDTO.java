/*
 * Holds the user and ticket subscription lists as received, and either list may be null.
 * WhaleSubscriptionInfo has the same shape but with domain objects.
 */
package com.tellalor.framework.module.pay.dto;

import java.util.List;

public final class SubscriptionInfoDTO {
    // 用户订阅
    private List<SubscriptionContentDTO> userSubscriptions;

    // 用户票订阅
    private List<SubscriptionContentDTO> ticketSubscriptions;

    public List<SubscriptionContentDTO> getUserSubscriptions() {
        return userSubscriptions;
    }

    public List<SubscriptionContentDTO> getTicketSubscriptions() {
        return ticketSubscriptions;
    }
}
