/*
 * Callback for requestSubscription, delivering user and ticket subscriptions together, or an
 * error.
 */
package com.tellalor.framework.module.pay;

import com.gg.result.ErrorMsg;
import com.tellalor.framework.module.pay.domain.WhaleSubscriptionInfo;

public interface WhaleRequestSubscriptionListener {
    void onRequestSubscriptionSucceed(WhaleSubscriptionInfo subscriptionInfo);
    void onRequestSubscriptionFailed(ErrorMsg errorMsg);
}
