package com.gg.sdk;

/**
 * SDK的功能
 */
public enum SDKFunctionType {
    /**
     * 登录功能
     */
    LOGIN(1),

    /**
     * 绑定功能
     */
    BIND(2),

    /**
     * 请求商品信息
     */
    REQUEST_SKU(3),

    /**
     * 支付功能
     */
    PAY(4),

    /**
     * 发货功能
     */
    DELIVER(5),

    /**
     * 广告功能
     */
    ADVERT(6),

    /**
     * 社交功能
     */
    SOCIAL(7),

    /**
     * 追踪功能
     */
    TRACK(8),

    /**
     * 用户协议/隐私政策功能
     */
    AGREEMENT(9),

    /**
     * 推送功能
     */
    NOTIFICATION(10),

    /**
     * FAQ功能
     */
    FAQ(11),

    /**
     * 社区功能
     */
    COMMUNITY(12),

    /**
     * 商店功能
     */
    STORE(13),

    /**
     * 设备信息采集
     */
    DEVICE_INFO(14),

    /**
     * 渠道数据加工
     */
    DATA_PROCESS(15),

    /**
     * 公告功能
     */
    NOTICE(16),

    /**
     * 地理位置功能
     */
    LOCATION(17),

    /**
     * WebView功能
     */
    WEB_VIEW(18),

    /**
     * 账号删除功能
     */
    ACCOUNT_DELETE(19),

    /**
     * 常用工具
     */
    UTILS(20),

    /**
     * 获取用户信息
     */
    USER_INFO(21),

    /**
     * 检测功能
     */
    DETECTION(22),

    /**
     * 防沉迷
     */
    ADDICTION(23),

    /**
     * 查询SDK支付结果
     */
    CHECK_PAY(24),

    /**
     * 硬件功能
     */
    HARDWARE(25),

    /**
     * 获取SDK的子渠道
     */
    SUB_CHANNEL(26),

    /**
     * 订单签名
     */
    ORDER_SIGN(27),

    /**
     * 查询订单信息
     */
    CHECK_ORDER(28),

    /**
     * 广告回传过滤功能
     */
    DATA_FILTER(29),

    /**
     * 获取广告的代码位
     */
    AD_CODE(30);


    /**
     * Each constant has an explicit id, here 1 through 30 without gaps, kept apart from ordinal(),
     * so reordering constants leaves ids unchanged. Nothing checks that ids are unique, so a new
     * constant needs an unused number, such as 31.
     */
    private final int id;

    SDKFunctionType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
