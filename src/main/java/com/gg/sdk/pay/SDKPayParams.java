package com.gg.sdk.pay;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.sdk.GameData;

import java.util.Map;

/**
 * Built through create(skuId) and chained setters that each return this. skuId has no setter, so
 * it is fixed once created.
 */
public final class SDKPayParams extends GameData {

	/**
	 * 直接购买的商品ID, 获取程序指定 key 的方法 getSkuId() 返回类型为 String。
	 */
	@JsonProperty
	private String skuId;

	/**
	 * 订单ID, 获取程序指定 key 的方法 getBillId() 返回类型为 String。
	 */
	@JsonProperty
	private String billId;

	/**
	 * 游戏的支付回调地址, 获取程序指定 key 的方法 getCallbackUrl() 返回类型为 String。
	 */
	@JsonProperty
	private String callbackUrl;

	/**
	 * 购买商品的名字, 获取程序指定 key 的方法 getProductName() 返回类型为 String。
	 */
	@JsonProperty
	private String productName;

	/**
	 * 购买商品的描述, 获取程序指定 key 的方法 getProductDesc() 返回类型为 String。
	 */
	@JsonProperty
	private String productDesc;

	/**
	 * 购买支付的价格, 获取程序指定 key 的方法 getAmount() 返回类型为 Double。
	 */
	@JsonProperty
	private Double amount;

	/**
	 * 购买商品的数量, 获取程序指定 key 的方法 getNumber() 返回类型为 int。
	 */
	@JsonProperty
	private int number;

	/**
	 * 游戏方的订单id, 获取程序指定 key 的方法 getAccessOrder() 返回类型为 String。
	 */
	@JsonProperty
	private String accessOrder;

	/**
	 * 过期时间, 获取程序指定 key 的方法 getExpireTime() 返回类型为 long。
	 */
	@JsonProperty
	private long expireTime;

	/**
	 * 商品支付的货币 如：人民币(CNY)、美元(USD)、日元(JPY)、韩元(KRW) 获取程序指定 key 的方法 getCurrency() 返回类型为
	 * String。
	 */
	@JsonProperty
	private String currency;

	/**
	 * 预充值信息
	 */
	@JsonProperty
	private Map<String, Object> sdkOrder;

	/**
	 * Private, so every instance comes from create() with only skuId set and all other fields at
	 * their defaults.
	 */
	private SDKPayParams(String skuId) {
		this.skuId = skuId;
	}

	public static SDKPayParams create(String skuId) {
		return new SDKPayParams(skuId);
	}

	public String getSkuId() {
		return skuId;
	}

	public SDKPayParams setBillId(String billId) {
		this.billId = billId;
		return this;
	}

	public String getBillId() {
		return billId;
	}

	public SDKPayParams setProductName(String productName) {
		this.productName = productName;
		return this;
	}

	public String getProductName() {
		return productName;
	}

	public SDKPayParams setProductDesc(String productDesc) {
		this.productDesc = productDesc;
		return this;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public SDKPayParams setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
		return this;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public SDKPayParams setCurrency(String currency) {
		this.currency = currency;
		return this;
	}

	public String getCurrency() {
		return currency;
	}

	/**
	 * The value is autoboxed into the Double field. Until this is called, getAmount() returns
	 * null.
	 */
	public SDKPayParams setAmount(double amount) {
		this.amount = amount;
		return this;
	}

	/**
	 * Nullable, unlike number and expireTime, which default to 0 when their setters are never
	 * called.
	 */
	public Double getAmount() {
		return amount;
	}

	public SDKPayParams setNumber(int number) {
		this.number = number;
		return this;
	}

	public int getNumber() {
		return number;
	}

	public String getAccessOrder() {
		return accessOrder;
	}

	public SDKPayParams setAccessOrder(String accessOrder) {
		this.accessOrder = accessOrder;
		return this;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public SDKPayParams setExpireTime(long expireTime) {
		this.expireTime = expireTime;
		return this;
	}

	/**
	 * Returns null if never set. setSdkOrder keeps the caller's map reference, so later changes to
	 * that map show here.
	 */
	public Map<String, Object> getSdkOrder() {
		return sdkOrder;
	}

	public SDKPayParams setSdkOrder(Map<String, Object> sdkOrder) {
		this.sdkOrder = sdkOrder;
		return this;
	}
}
