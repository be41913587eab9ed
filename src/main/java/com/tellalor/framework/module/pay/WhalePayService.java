/*
 * Runs product queries, subscription queries and payments against a backend and the pay SDK that
 * the SDK service reports. Every public entry point first calls initCurrSDK, which loads the pay
 * SDK list once and selects the first one; getCurrSDK then returns that SDK, or null if none is
 * configured. pay() posts an order to the backend, and createOrderListener turns the reply into
 * SDKPayParams. For users whose age stage is neither ADULT nor UNKNOWN, it asks the addiction
 * service for a spending check first, then hands the order to the SDK, and sdkPayListener reports
 * the result. requestProducts loads the backend product list into productMap, filters it by the
 * caller's product numbers and asks the SDK for matching SKUs.
 */
package com.tellalor.framework.module.pay;

import android.text.TextUtils;

import com.gg.GUtils;
import com.gg.http.HttpListener;
import com.gg.http.HttpResult;
import com.gg.http.HttpUtils;
import com.gg.log.GLog;
import com.gg.result.ErrorMsg;
import com.gg.sdk.AnalysisData;
import com.gg.sdk.AnalysisScene;
import com.gg.sdk.EnvMode;
import com.gg.sdk.ISDK;
import com.gg.sdk.ProductType;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.SDKResultCode;
import com.gg.sdk.SDKType;
import com.gg.sdk.login.antiaddiction.AgeStage;
import com.gg.sdk.pay.IPaySDK;
import com.gg.sdk.pay.SDKPayListener;
import com.gg.sdk.pay.SDKPayParams;
import com.gg.sdk.pay.sku.IRequestSkuSDK;
import com.gg.sdk.pay.sku.SDKRequestSkuListener;
import com.gg.sdk.pay.sku.Sku;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.WhaleData;
import com.tellalor.framework.WhaleManager;
import com.tellalor.framework.common.WhaleResultCode;
import com.tellalor.framework.common.WhaleUrlKey;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;
import com.tellalor.framework.module.addiction.WhaleAddictionService;
import com.tellalor.framework.module.addiction.WhaleCheckPayListener;
import com.tellalor.framework.module.addiction.WhaleCheckPayResult;
import com.tellalor.framework.module.login.WhaleLoginService;
import com.tellalor.framework.module.pay.domain.WhaleInnerProduct;
import com.tellalor.framework.module.pay.domain.WhalePayParams;
import com.tellalor.framework.module.pay.domain.WhaleProduct;
import com.tellalor.framework.module.pay.domain.WhaleSubscriptionContent;
import com.tellalor.framework.module.pay.domain.WhaleSubscriptionInfo;
import com.tellalor.framework.module.pay.domain.WhaleSubscriptionParams;
import com.tellalor.framework.module.pay.dto.ProductOrderDTO;
import com.tellalor.framework.module.pay.dto.ProductRequestDTO;
import com.tellalor.framework.module.pay.dto.ProductWithSkuDTO;
import com.tellalor.framework.module.pay.dto.SDKOrderResultDTO;
import com.tellalor.framework.module.pay.dto.SubscriptionContentDTO;
import com.tellalor.framework.module.pay.dto.SubscriptionInfoDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields paying, payListener, sdkPayParams and orderResultDTO hold the single payment in
 * progress and are shared by both listeners. The flags paying and isRequestingSubscription turn
 * away a second call while one is still running.
 */
public class WhalePayService extends BasicService {
    //创建订单的监听器
    private final HttpListener<SDKOrderResultDTO> createOrderListener = new HttpListener<SDKOrderResultDTO>() {
        @Override
        public void onFinishRequest(HttpResult<SDKOrderResultDTO> result) {
            // On failure the call stops before anything is stored or sent to the SDK, so
            // sdkPayParams still holds the previous order's values.
            if (!result.isSuccessful()) {
                GLog.e(getType().getDesc(), "创建订单失败,失败原因：" + result.getErrorLog());
                payListener.onFail(ErrorMsg.create(result.getCode(), result.getMsg()));
                paying = false;
                return;
            }
            GLog.d(getType().getDesc(), "开始调用第三方sdk支付");
            orderResultDTO = result.getData();
            sdkPayParams = SDKPayParams.create(orderResultDTO.getProductCode());
            // The product name is used for both the name and the description. The lifetime in
            // minutes becomes milliseconds, for example 30 * 60 * 1000 = 1,800,000. The 60L makes
            // the arithmetic long, so large minute counts do not overflow int.
            sdkPayParams.setBillId(orderResultDTO.getBillId())
                    .setProductName(orderResultDTO.getProductName())
                    .setProductDesc(orderResultDTO.getProductName())
                    .setAmount(orderResultDTO.getTotalPrice())
                    .setCurrency(orderResultDTO.getCurrencyType())
                    .setExpireTime(orderResultDTO.getBillLifeTimeMinutes() * 60L * 1000L)
                    .setCallbackUrl(getCallbackUrl())
                    .setNumber(orderResultDTO.getNumber())
                    .setSdkOrder(orderResultDTO.getSdkOrder())
                    .setZoneId(orderResultDTO.getZoneId())
                    .setZoneName(orderResultDTO.getZoneName())
                    .setRoleId(orderResultDTO.getRoleId())
                    .setRoleName(orderResultDTO.getRoleName())
                    .setRoleLevel(orderResultDTO.getRoleLevel());


            // Uploads a CREATED_ORDER analysis event before payment starts, so the event is sent
            // even if the spending check later refuses.
            WhaleSDKService sdkService = context.getService(WhaleServiceType.SDK);
            AnalysisData data = new AnalysisData(AnalysisScene.CREATED_ORDER.getKey());
            data.setBillId(orderResultDTO.getBillId())
                    .setCurrency(orderResultDTO.getCurrencyType())
                    .setPrice(orderResultDTO.getTotalPrice());
            sdkService.uploadData(data);
            // Only users with a known, non-adult age stage go through the spending check, using
            // the order total as the amount. The same condition in onSucceed decides whether the
            // amount is reported afterwards.
            if (getAddictionService().getUserAgeLimit() != AgeStage.ADULT
                    && getAddictionService().getUserAgeLimit() != AgeStage.UNKNOWN) {
                //没有被跳过，并且不是成年人
                double totalPrice = sdkPayParams.getAmount();
                getAddictionService().checkPayLimit(totalPrice, new WhaleCheckPayListener() {
                    @Override
                    public void onCheckPaySuccess(WhaleCheckPayResult result) {
                        // A refusal is turned into a PAY_FAIL error carrying the check's
                        // description, and the SDK is never called.
                        if (result.isCanPay()) {
                            GLog.d(getType().getDesc(), "可以进行支付");
                            // The outcome arrives later through sdkPayListener, which is where
                            // paying is cleared on this path.
                            getCurrSDK().pay(sdkPayParams, sdkPayListener);
                        } else {
                            GLog.d(getType().getDesc(), "不允许支付，" + result.getDescription());
                            payListener.onFail(ErrorMsg.create(SDKResultCode.PAY_FAIL.getId(), result.getDescription()));
                            paying = false;
                        }
                    }

                    @Override
                    public void onCheckPayFail(ErrorMsg errorMsg) {
                        GLog.d(getType().getDesc(), "检查消费上限错误");
                        payListener.onFail(errorMsg);
                        paying = false;
                    }
                });
            } else {
                //跳过或是成年人，可以直接进行支付
                getCurrSDK().pay(sdkPayParams, sdkPayListener);
            }


        }
    };
    //支付的监听器
    private final SDKPayListener sdkPayListener = new SDKPayListener() {
        // The caller is notified and paying is cleared before analytics run. Each success uploads
        // a FIRST_RECHARGE event with no bill data, then a RECHARGE event with the bill, currency,
        // price and the pay SDK's name.
        @Override
        public void onSucceed() {
            GLog.d(getType().getDesc(), "第三方sdk支付成功");
            payListener.onSucceed();
            paying = false;
            //埋点
            AnalysisData data = new AnalysisData(AnalysisScene.FIRST_RECHARGE.getKey());
            getSDKService().uploadData(data);
            data = new AnalysisData(AnalysisScene.RECHARGE.getKey());
            data.setBillId(orderResultDTO.getBillId())
                    .setCurrency(orderResultDTO.getCurrencyType())
                    .setPrice(orderResultDTO.getTotalPrice());
            //上传支付的sdk
            data.addWhaleExtra("paySdkType", getCurrSDK().getType().getName());
            getSDKService().uploadData(data);
            // Reporting the paid amount only for the same age group that was checked keeps the
            // addiction service's running total in step with its checks.
            if (getAddictionService().getUserAgeLimit() != AgeStage.ADULT
                    && getAddictionService().getUserAgeLimit() != AgeStage.UNKNOWN) {
                //成功之后告诉防沉迷服务，上报消费，增加累计消费金额
                getAddictionService().reportPayAmount(sdkPayParams.getAmount());
            }
        }

        // Passes the SDK's error to the caller unchanged.
        @Override
        public void onFail(ErrorMsg msg) {
            GLog.d(getType().getDesc(), "第三方sdk支付失败");
            payListener.onFail(msg);
            paying = false;
        }
    };
    //鲸鱼后台存储的所有的商品列表
    private HashMap<String, WhaleInnerProduct> productMap;
    //保存有目标包计费点对应的productNo
    private List<String> productNoList;
    /**
     * Stays null until initCurrSDK runs. Once non-null it marks the list as loaded, even if it is
     * empty.
     */
    private List<IPaySDK> paySDKs;
    //当前选择的sdk的类型
    private SDKType currType;
    /**
     * 支付的监听
     */
    private WhalePayListener payListener;
    /**
     * Set to true by pay() once all checks pass, and back to false by whichever listener path ends
     * the payment.
     */
    private boolean paying;
    /**
     * 订阅查询的标记
     */
    private boolean isRequestingSubscription;

    /**
     * sdk支付参数
     */
    private SDKPayParams sdkPayParams;

    /**
     * 调用第三方sdk的产品订单
     */
    private SDKOrderResultDTO orderResultDTO;

    public WhalePayService(IServiceType type) {
        super(type);
    }

    /**
     * Creates the product collections and signals that initialisation has finished.
     */
    @Override
    protected void subInit() {
        productMap = new HashMap<>();
        productNoList = new ArrayList<>();
        initSucceed();
    }

    /**
     * Resets all state. Because paySDKs becomes null, the next initCurrSDK call reloads the SDK
     * list from the SDK service.
     */
    @Override
    protected void subDestroy() {
        paySDKs = null;
        currType = null;
        payListener = null;
        productMap.clear();
        productMap = null;
        paying = false;
        isRequestingSubscription = false;
        productNoList.clear();
        productNoList = null;
    }

    /**
     * 请求商品列表
     */
    public void requestProducts(List<String> productNoList, WhaleRequestSkusListener skusListener) {
        // Reports REQUEST_SKU_FAIL straight away when no pay SDK is configured. Otherwise the
        // query runs in two steps: first the backend products, then the SDK's SKUs.
        GLog.d(getType().getDesc(), "开始查询商品列表");
        initCurrSDK();
        if (getCurrSDK() == null) {
            GLog.d(getType().getDesc(), "没有配置支付sdk，不需要查询");
            skusListener.onRefreshFail(ErrorMsg.fromCode(SDKResultCode.REQUEST_SKU_FAIL));
            return;
        }

        // Keeps a copy of the caller's list; getProductNoMap reads it later when filtering.
        this.productNoList = new ArrayList<>(productNoList);
        // The stored copy replaces any earlier caller list, so only the most recent request
        // decides the filtering.
        requestWhaleProducts(skusListener);
    }

    /**
     * 查询订阅信息
     */
    public void requestSubscription(WhaleSubscriptionParams subscriptionParams, WhaleRequestSubscriptionListener listener) {
        GLog.d(getType().getDesc(), "开始查询订阅信息");
        // Checks run in this order: request already running, authentication, then SDK presence.
        // Each early return leaves isRequestingSubscription untouched.
        if (isRequestingSubscription) {
            GLog.d(getType().getDesc(), "正在请求订阅信息，请勿重复操作");
            listener.onRequestSubscriptionFailed(ErrorMsg.fromCode(SDKResultCode.REQUEST_SUBSCRIPTION_FAIL));
            return;
        }

        if (!getLoginService().isAuthSucceed()) {
            GLog.d(getType().getDesc(), "未认证成功，无法进行订阅信息操作");
            listener.onRequestSubscriptionFailed(ErrorMsg.fromCode(SDKResultCode.REQUEST_SUBSCRIPTION_FAIL));
            return;
        }

        //初始化支付sdk
        initCurrSDK();
        if (getCurrSDK() == null) {
            GLog.d(getType().getDesc(), "没有配置支付sdk，不支持查询订阅信息");
            listener.onRequestSubscriptionFailed(ErrorMsg.fromCode(SDKResultCode.REQUEST_SUBSCRIPTION_FAIL));
            return;
        }

        // The flag is set only after every check has passed, and each branch of the response
        // handler clears it again.
        isRequestingSubscription = true;
        WhaleData whaleData = WhaleManager.get().getWhaleData();
        // Builds the URL as path/sdkName/sdkVersion?jwt=token, taking the token from the login
        // result.
        String url = GUtils.format("{0}/{1}/{2}?jwt={3}", WhaleUrlKey.SUBSCRIPTION_PATH.getUrl(),
                getCurrSDK().getType().getName(), whaleData.getSdkVersion(), getLoginService().getLoginResult().getPFToken());
        //拼接参数
        Map<String, Object> map = new HashMap<>();
        // Optional filters go into the body only when they are set: a null or empty roleId or
        // groupId, a zoneId of 0, or an empty product list are all left out.
        map.put("accountId", getLoginService().getLoginResult().getAccountId());
        String roleId = subscriptionParams.getRoleId();
        if (!TextUtils.isEmpty(roleId))
            map.put("roleId", roleId);
        int zoneId = subscriptionParams.getZoneId();
        if (zoneId != 0)
            map.put("zoneId", zoneId);
        String groupId = subscriptionParams.getGroupId();
        if (!TextUtils.isEmpty(groupId))
            map.put("groupId", groupId);
        List<String> productNoList = subscriptionParams.getProductNoList();
        if (productNoList != null && productNoList.size() > 0)
            map.put("productNoList", productNoList);
        // The ticket is a JSON string nested inside the JSON body, with an empty receipt and a
        // sandbox flag that is true only in SAND_BOX mode.
        Map<String,Object> ticketMap= new HashMap<>();
        ticketMap.put("receipt","");
        ticketMap.put("sandbox",whaleData.getEnvMode()==EnvMode.SAND_BOX?true:false);
        map.put("ticket",GUtils.toJson(ticketMap));

        GLog.d(getType().getDesc(), "开始请求查询订阅信息");
        HttpUtils.getIns().postJson(url, GUtils.toJson(map), new HttpListener<SubscriptionInfoDTO>() {
            @Override
            public void onFinishRequest(HttpResult<SubscriptionInfoDTO> result) {
                // On failure the caller gets a fixed REQUEST_SUBSCRIPTION_FAIL error, and the
                // server's message goes only to the log.
                if (!result.isSuccessful()) {
                    GLog.d(getType().getDesc(), "查询订阅商品列表失败，失败原因: " + result.getErrorLog());
                    listener.onRequestSubscriptionFailed(ErrorMsg.fromCode(SDKResultCode.REQUEST_SUBSCRIPTION_FAIL));
                    isRequestingSubscription = false;
                    return;
                }
                GLog.d(getType().getDesc(), "查询订阅信息成功");
                SubscriptionInfoDTO infoDTO = result.getData();
                List<WhaleSubscriptionContent> subscriptionContents = new ArrayList<>();
                // User subscriptions and ticket subscriptions are converted into two separate
                // lists, keeping the server's order, and then combined into one info object.
                for (SubscriptionContentDTO contentDTO : infoDTO.getUserSubscriptions()) {
                    WhaleSubscriptionContent content = WhaleSubscriptionContent.create(contentDTO);
                    subscriptionContents.add(content);
                }
                List<WhaleSubscriptionContent> ticketSubscriptionContents = new ArrayList<>();
                for (SubscriptionContentDTO contentDTO : infoDTO.getTicketSubscriptions()) {
                    WhaleSubscriptionContent content = WhaleSubscriptionContent.create(contentDTO);
                    ticketSubscriptionContents.add(content);
                }
                WhaleSubscriptionInfo whaleSubscriptionInfo = WhaleSubscriptionInfo.create(subscriptionContents, ticketSubscriptionContents);
                listener.onRequestSubscriptionSucceed(whaleSubscriptionInfo);
                isRequestingSubscription = false;
            }
        }, SubscriptionInfoDTO.class);
    }

    /**
     * Starts a payment. The result always comes back asynchronously through payListener, except
     * for the early rejections, which are reported synchronously.
     */
    public void pay(WhalePayParams payParams, WhalePayListener payListener) {
        GLog.d(getType().getDesc(), "开始支付");
        // The early rejections return before paying or this.payListener is changed, so a payment
        // already in progress keeps its own listener.
        if (paying) {
            GLog.d(getType().getDesc(), "正在支付中，请勿重复支付");
            payListener.onFail(ErrorMsg.fromCode(WhaleResultCode.PAYING));
            return;
        }

        if (!getLoginService().isAuthSucceed()) {
            GLog.d(getType().getDesc(), "还没认证成功，无法进行支付");
            payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
            return;
        }

        //初始化支付sdk
        initCurrSDK();
        if (getCurrSDK() == null) {
            GLog.d(getType().getDesc(), "没有配置支付sdk，无法进行支付");
            payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
            return;
        }

        // Both values must be set before the request, because createOrderListener reads
        // this.payListener and clears paying when it finishes.
        paying = true;
        this.payListener = payListener;
        //首先拿到产品订单，向鲸鱼后台请求创建产品订单
        GLog.d(getType().getDesc(), "开始创建订单");
        WhaleData whaleData = WhaleManager.get().getWhaleData();

        // The order body depends on the current SDK type and carries that SDK's own parameters,
        // built from the same callback URL that is later put into SDKPayParams.
        ProductOrderDTO orderDTO = payParams.getProductOrderDTO(currType);
        orderDTO.setSdkParam(getCurrSDK().getSdkPayParam(getCallbackUrl()));
        // Produces path?jwt=token, with "&sandbox=true" appended only in SAND_BOX mode.
        String url = GUtils.format("{0}?jwt={1}{2}", WhaleUrlKey.PRODUCT_ORDER_PATH.getUrl(),
                getLoginService().getLoginResult().getPFToken(),
                whaleData.getEnvMode() == EnvMode.SAND_BOX ? "&sandbox=true" : "");
        HttpUtils.getIns().postJson(url, GUtils.toJson(orderDTO), createOrderListener, SDKOrderResultDTO.class);
    }

    /**
     * Builds callbackBase/gameCode/app_mark/sdkName/sdkVersion/appMark, or returns an empty string
     * when there is no current SDK.
     */
    private String getCallbackUrl() {
        if (getCurrSDK() == null)
            return "";
        WhaleData whaleData = WhaleManager.get().getWhaleData();
        return GUtils.format("{0}/{1}/app_mark/{2}/{3}/{4}", WhaleUrlKey.PAY_CALLBACK_URL.getUrl(),
                whaleData.getGameCode(), getCurrSDK().getType().getName(), whaleData.getSdkVersion(), whaleData.getAppMark());
    }

    /**
     * Fetches the game's products for the current SDK type id. Each product is stored in
     * productMap under its productNo; a later fetch overwrites entries with the same key and keeps
     * the others.
     */
    private void requestWhaleProducts(WhaleRequestSkusListener skusListener) {
        GLog.d(getType().getDesc(), "开始从后台获取商品");
        WhaleData whaleData = WhaleManager.get().getWhaleData();
        String url = GUtils.format("{0}?gameId={1}&sdkTypeList={2}", WhaleUrlKey.PRODUCT_FOR_GAME_PATH.getUrl(),
                whaleData.getGameId(), currType.getId());
        HttpUtils.getIns().get(url, new HttpListener<ProductRequestDTO>() {
            @Override
            public void onFinishRequest(HttpResult<ProductRequestDTO> result) {
                if (!result.isSuccessful()) {
                    GLog.e(getType().getDesc(), "从后台获取商品失败,失败原因：" + result.getErrorLog());
                    // skusListener may be null, so every callback in this chain is guarded.
                    if (skusListener != null)
                        skusListener.onRefreshFail(ErrorMsg.fromCode(SDKResultCode.REQUEST_SKU_FAIL));
                    return;
                }
                List<ProductWithSkuDTO> productWithSkuDTOList = result.getData().getProductWithSkuList();
                for (ProductWithSkuDTO productWithSkuDTO : productWithSkuDTOList) {
                    WhaleInnerProduct item = new WhaleInnerProduct();
                    item.update(productWithSkuDTO);
                    productMap.put(productWithSkuDTO.getProductNo(), item);
                }
                requestSdkProducts(skusListener);
            }
        }, ProductRequestDTO.class);
    }

    private void requestSdkProducts(WhaleRequestSkusListener skusListener) {
        GLog.d(getType().getDesc(), "开始查询sdk商品列表");
        // The capability check must come before the IRequestSkuSDK cast below; an SDK without
        // REQUEST_SKU fails the whole query.
        if (!getCurrSDK().hasFunctionType(SDKFunctionType.REQUEST_SKU)) {
            GLog.d(getType().getDesc(), "支付sdk不支持查询商品列表");
            if (skusListener != null)
                skusListener.onRefreshFail(ErrorMsg.fromCode(SDKResultCode.REQUEST_SKU_FAIL));
            return;
        }
        // SKU ids are de-duplicated before the query. For example, {A:"s1", B:"s1", C:"s2"} is
        // sent as ["s1", "s2"].
        Map<String, String> productNoMap = getProductNoMap();
        List<String> skuList = new ArrayList<>();
        for (String value : productNoMap.values()) {
            if (!skuList.contains(value)) {
                skuList.add(value);
            }
        }
        IRequestSkuSDK requestSkuSDK = (IRequestSkuSDK) getCurrSDK();
        requestSkuSDK.requestSkus(ProductType.PURCHASE, skuList, new SDKRequestSkuListener() {
            @Override
            public void onRefreshSucceed(List<Sku> skuList) {
                GLog.d(getType().getDesc(), "查询sdk商品列表成功");
                List<WhaleProduct> products = new ArrayList<>();
                // For each productNo, the first returned SKU with a matching id is attached to its
                // product and added to the result. Products whose SKU was not returned are left
                // out, and two productNos sharing a SKU both appear.
                for (Map.Entry<String, String> entry : productNoMap.entrySet()) {
                    WhaleInnerProduct item = productMap.get(entry.getKey());
                    for (Sku sku : skuList) {
                        if (sku.getId().equals(entry.getValue())) {
                            item.addSku(currType, sku);
                            products.add(item.getWhaleProduct(currType));
                            break;
                        }
                    }
                }
                if (skusListener != null)
                    skusListener.onRefreshSucceed(products);
            }

            @Override
            public void onRefreshFail(ErrorMsg errorMsg) {
                GLog.d(getType().getDesc(), "查询sdk商品列表失败");
                if (skusListener != null)
                    skusListener.onRefreshFail(errorMsg);
            }
        });
    }

    /**
     * Keeps only the caller's product numbers that the backend returned and that have a SKU for
     * currType, mapping each productNo to that SKU id. Duplicate numbers in the caller's list
     * collapse into one entry.
     */
    private Map<String, String> getProductNoMap() {
        Map<String, String> productNoMap = new HashMap<>();
        for (String productNo : productNoList) {
            if (!productMap.containsKey(productNo))
                continue;
            WhaleInnerProduct item = productMap.get(productNo);
            if (!item.hasSDKType(currType))
                continue;
            productNoMap.put(productNo, item.getSkuId(currType));
        }
        return productNoMap;
    }

    /**
     * Runs only once. Later calls return at once, even when the list came back empty, in which
     * case currType stays null and getCurrSDK returns null.
     */
    private void initCurrSDK() {
        if (paySDKs != null)
            return;
        paySDKs = new ArrayList<>();
        WhaleSDKService sdkService = getSDKService();
        List<ISDK> sdkList = sdkService.getSDKList(SDKFunctionType.PAY);
        for (ISDK isdk : sdkList) {
            paySDKs.add((IPaySDK) isdk);
        }
        if (paySDKs.isEmpty()) {
            //没有支付sdk，不需要进行其他操作
            GLog.d(getType().getDesc(), "没有配置支付sdk");
            return;
        }
        currType = paySDKs.get(0).getType();
    }

    /**
     * Finds the loaded SDK whose type equals currType, so with no current type it returns null.
     */
    private IPaySDK getCurrSDK() {
        for (IPaySDK sdk : paySDKs) {
            if (sdk.getType() == currType) {
                return sdk;
            }
        }
        return null;
    }

    /**
     * The service is looked up from the context on every call rather than cached.
     */
    private WhaleLoginService getLoginService() {
        return context.getService(WhaleServiceType.LOGIN);
    }

    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }

    private WhaleAddictionService getAddictionService() {
        return context.getService(WhaleServiceType.ADDICTION);
    }
}
