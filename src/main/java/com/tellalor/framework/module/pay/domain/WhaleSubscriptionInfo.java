/*
 * Pairs a player's user subscriptions with their ticket subscriptions, as built by create. The
 * lists are stored and returned as given, not copied, so later changes to them by any holder show
 * through. A null argument stays null.
 */
package com.tellalor.framework.module.pay.domain;

import java.util.List;

public final class WhaleSubscriptionInfo {
    // 用户订阅
    private final List<WhaleSubscriptionContent> userSubscriptions;

    // 用户票订阅
    private final List<WhaleSubscriptionContent> ticketSubscriptions;

    private WhaleSubscriptionInfo(List<WhaleSubscriptionContent> userSubscriptions, List<WhaleSubscriptionContent> ticketSubscriptions){
        this.userSubscriptions = userSubscriptions;
        this.ticketSubscriptions = ticketSubscriptions;
    }

    /**
     * The only way in from outside, since the constructor is private.
     */
    public static WhaleSubscriptionInfo create(List<WhaleSubscriptionContent> userSubscriptions, List<WhaleSubscriptionContent> ticketSubscriptions){
        return new WhaleSubscriptionInfo(userSubscriptions, ticketSubscriptions);
    }

    public List<WhaleSubscriptionContent> getUserSubscriptions() {
        return userSubscriptions;
    }

    public List<WhaleSubscriptionContent> getTicketSubscriptions() {
        return ticketSubscriptions;
    }
}
