/*
 * Collects what a game passes to start a payment and converts it into a ProductOrderDTO for one
 * SDK. Role data goes through the inherited GameData setters, and product and order data go
 * through chained setters. Instances come only from create, since the constructor is private. Each
 * setter returns this, so calls can be chained before getProductOrderDTO.
 */
package com.tellalor.framework.module.pay.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.sdk.GameData;
import com.gg.sdk.SDKType;
import com.tellalor.framework.module.pay.dto.ProductOrderDTO;

/**
 * 发起支付所需要附加的参数
 */
public final class WhalePayParams extends GameData {
    // 商品No
    @JsonProperty
    private String productNo;

    // 充值游戏订单No
    @JsonProperty
    private String orderId;

    // 商品Id
    @JsonProperty
    private String productId;

    // 商品名称
    @JsonProperty
    private String productName;

    // 商品单价
    @JsonProperty
    private double unitPrice;

    // 一次性商品数量，默认为1
    @JsonProperty
    private int number = 1;

    // 支付完成后返回的参数
    @JsonProperty
    private String extra;

    private WhalePayParams() {

    }

    public static WhalePayParams create(String productNo, String roleId, String roleName, int roleLevel){
        WhalePayParams orderParams = new WhalePayParams();
        // productNo is assigned directly because it has no setter, while role fields go through
        // GameData.
        orderParams.productNo = productNo;
        orderParams.setRoleId(roleId);
        orderParams.setRoleName(roleName);
        orderParams.setRoleLevel(roleLevel);
        return orderParams;
    }

    /**
     * 转换成支付接口需要的数据类型
     */
    public ProductOrderDTO getProductOrderDTO(SDKType sdkType) {
        // Builds a new DTO tagged with the given SDK type and copies product, order, zone and role
        // fields into it. number therefore arrives as 1 unless setNumber changed it, and role
        // creation time comes from GameData's getRoleCreateTime.
        return ProductOrderDTO.create( sdkType).setProductNo(productNo)
                .setProductName(productName).setNumber(number)
                .setExtra(extra).setProductId(productId).setGameOrderNo(orderId)
                .setZoneId(getZoneId()).setRoleId(getRoleId()).setRoleName(getRoleName())
                .setRoleLevel(getRoleLevel()).setRoleCreateAt(this.getRoleCreateTime());
    }

    public WhalePayParams setOrderId(String orderId){
        this.orderId = orderId;
        return this;
    }

    public WhalePayParams setProductId(String productId){
        this.productId = productId;
        return this;
    }

    public WhalePayParams setProductName(String productName){
        this.productName = productName;
        return this;
    }

    public WhalePayParams setNumber(int number){
        this.number = number;
        return this;
    }

    public WhalePayParams setExtra(String extra){
        this.extra = extra;
        return this;
    }

}
