/*
 * Order request sent to start a purchase, serialized by Jackson under the annotated names. create
 * fixes the SDK as its numeric id, and chained setters fill the rest.
 * WhalePayParams.getProductOrderDTO sets everything except sdkParam, which setSdkParam supplies
 * when an SDK needs its own data. Fields never set keep null or 0.
 */
package com.tellalor.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.sdk.SDKType;

import java.util.Map;

/**
 * 发起订单所需要的参数
 */
public final class ProductOrderDTO {
    // 商品No
    @JsonProperty("productNo")
    private String productNo;

    // 商品名称
    @JsonProperty("productName")
    private String productName;

    // 一次性商品数量
    @JsonProperty("number")
    private int number;

    // 支付完成后返回的参数
    @JsonProperty("extra")
    private String extra;

    // 充值游戏订单No
    @JsonProperty("gameOrderNo")
    private String gameOrderNo;

    // 商品Id
    @JsonProperty("productId")
    private String productId;

    // 玩家角色Id
    @JsonProperty("roleId")
    private String roleId;

    // 玩家角色名称
    @JsonProperty("roleName")
    private String roleName;

    // 玩家角色等级
    @JsonProperty("roleLevel")
    private int roleLevel;

    // 玩家角色创建时间
    @JsonProperty("roleCreateAt")
    private long roleCreateAt;

    // 游戏所在区服Id
    @JsonProperty("zoneId")
    private int zoneId;

    // sdk主体
    @JsonProperty("sdkType")
    private int sdkType;

    // sdk自己需要的参数
    @JsonProperty("sdkParam")
    private Map<String, Object> sdkParam;

    /**
     * Private, so every instance goes through create and always carries an SDK id.
     */
    private ProductOrderDTO() {

    }

    // 封装对象内部属性的创建过程，需要指定SDK的类型
    public static ProductOrderDTO create( SDKType sdkType){
        ProductOrderDTO product = new ProductOrderDTO();
        // Only the id from getId is stored, so a null sdkType throws here and the JSON carries a
        // number, not a name.
        product.sdkType = sdkType.getId();
        return product;
    }

    public ProductOrderDTO setProductNo(String productNo){
        this.productNo = productNo;
        return this;
    }

    public ProductOrderDTO setProductName(String productName){
        this.productName = productName;
        return this;
    }

    /**
     * There is no default here: number stays 0 unless set, whereas WhalePayParams starts it at 1.
     */
    public ProductOrderDTO setNumber(int number){
        this.number = number;
        return this;
    }

    public ProductOrderDTO setExtra(String extra){
        this.extra = extra;
        return this;
    }

    public ProductOrderDTO setProductId(String productId){
        this.productId = productId;
        return this;
    }

    public ProductOrderDTO setGameOrderNo(String gameOrderNo){
        this.gameOrderNo = gameOrderNo;
        return this;
    }

    public ProductOrderDTO setZoneId(int zoneId){
        this.zoneId = zoneId;
        return this;
    }

    public ProductOrderDTO setRoleId(String roleId){
        this.roleId = roleId;
        return this;
    }

    public ProductOrderDTO setRoleName(String roleName){
        this.roleName = roleName;
        return this;
    }

    public ProductOrderDTO setRoleLevel(int roleLevel){
        this.roleLevel = roleLevel;
        return this;
    }

    /**
     * The time value is passed through as given, with no unit conversion.
     */
    public ProductOrderDTO setRoleCreateAt(long roleCreateAt){
        this.roleCreateAt = roleCreateAt;
        return this;
    }

    /**
     * Keeps the caller's map itself, so changes made to it before serialization are sent too.
     */
    public ProductOrderDTO setSdkParam(Map<String, Object> sdkParam){
        this.sdkParam = sdkParam;
        return this;
    }
}
