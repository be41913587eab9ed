/*
 * Names each backend endpoint the framework calls and builds its full URL on demand. The URL joins
 * a base URI from WhaleData with a path that the login result may override.
 */
package com.tellalor.framework.common;

import com.gg.GUtils;
import com.tellalor.framework.WhaleData;
import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.module.WhaleServiceType;
import com.tellalor.framework.module.login.WhaleLoginResult;
import com.tellalor.framework.module.login.WhaleLoginService;

public enum WhaleUrlKey {
    TOKEN_PATH(1,"tokenPath", "/access/api_v2/token", true),
    USER_BINDER_PATH(2,"userBinderPath", "/access/api_v2/user_binder", true),
    ORDER_PATH(3,"orderPath", "/access/api_v2/order", false),
    BILL_DELIVERY_PATH(4,"billDeliveryPath", "/access/api_v2/bill/delivery", false),
    BILL_PATH(5,"billPath", "/access/api_v2/bill", false),
    PAYMENT_PATH(6,"paymentPath", "/access/api_v2/payment", false),
    /**
     * Shares its default path with PAYMENT_PATH but has its own lookup key, so the login result
     * can point the two at different paths.
     */
    PAYMENT_WITH_SDK_PATH(7,"paymentWithSdkPath", "/access/api_v2/payment", false),
    INVALID_BILL_PATH(8,"invalidBillPath", "/access/api_v2/invalid_bill", false),
    PAY_CALLBACK_URL(9,"pay_callback_url", "/issuer/api_v2/payment/callback", false),
    REAL_NAME_PATH(10,"realNamePath", "/access/api_v2/real_name", true),
    PRODUCT_ORDER_PATH(11,"productOrderPath", "/access/api_v3/product/order", false),
    PRODUCT_FOR_GAME_PATH(12,"productForGamePath", "/access/api_v1/game/products", false),
    PAY_ORDER_SIGN(13,"pay_order_sign", "/access/api_v2/access/order", false),
    SUBSCRIPTION_PATH(14, "subscription_path", "/access/api_v2/match-subscriptions", false),
    SURVEY_PATH(15, "survey_path", "/access/api_v2/survey", false);

    private int id;
    /**
     * Key looked up in the login result's API paths; defaultValue is used when that key is absent.
     */
    private String key;
    private String defaultValue;
    /**
     * Selects the base URI: true uses the login URI, false the pay URI.
     */
    private boolean useLoginIP = false;

    WhaleUrlKey(int id, String key, String defaultValue, boolean useLoginIP) {
        this.id = id;
        this.key = key;
        this.defaultValue = defaultValue;
        this.useLoginIP = useLoginIP;
    }

    /**
     * The login result is fetched again on each call, so an overriding path takes effect as soon
     * as it is present. For example, TOKEN_PATH with no override yields the login URI followed by
     * "/access/api_v2/token".
     */
    public String getUrl() {
        WhaleData data = WhaleManager.get().getWhaleData();
        WhaleLoginResult loginResult = ((WhaleLoginService) WhaleManager.get().getServiceContext().getService(WhaleServiceType.LOGIN)).getLoginResult();
        String result = defaultValue;
        if (loginResult.hasAPIPath(key)) {
            result = loginResult.getAPIPath(key);
        }
        return GUtils.format("{0}{1}", useLoginIP ? data.getLoginUri() : data.getPayUri(), result);
    }
}
