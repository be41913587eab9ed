/*
 * Carries one analytics event, named by its key, with chainable setters for the event fields. The
 * fields marked @JsonProperty are tagged for Jackson. User and device attributes instead go into
 * whaleExtraMap through addWhaleExtra, and typed getters read them back. getExtraData hands out
 * the live extra map, so callers fill it in place.
 */
package com.gg.sdk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.GParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据分析
 */
public final class AnalysisData extends GameData{
    @JsonProperty
    private String key;/*数据分析key*/
    @JsonProperty
    private String environment;/*环境配置*/
    @JsonProperty
    private String clientGameLogMark;/*游戏service mark*/
    @JsonProperty
    private String billId;/*订单id*/
    @JsonProperty
    private double price;/*价格*/
    @JsonProperty
    private String currency;/*币种cny, usd...*/
    @JsonProperty
    private boolean devIsEnablePlay;/*设备是否启用google play*/
    @JsonProperty
    private String glVersion;/*opengl版本*/
    @JsonProperty
    private String glRender;/*opengl渲染器名字*/
    @JsonProperty
    private int retentionDays;/*留存天数*/
    @JsonProperty
    private int reportChannelType;/*上报渠道类型*/
    @JsonProperty
    private AnalysisHandledResult handledResult;/*操作结果*/
    @JsonProperty
    private String sceneName;
    @JsonProperty
    private int networkLatency;
    @JsonProperty
    private Map<String, Object> extraData;

    private HashMap<String, Object> whaleExtraMap;

    /**
     * Gives a no-argument constructor for building instances from JSON; it leaves key null but
     * still creates both maps.
     */
    private AnalysisData(){ this(null); }

    public AnalysisData(String key){
        this.key = key;
        this.whaleExtraMap = new HashMap<>();
        this.extraData = new HashMap<>();
    }

    public String getKey(){
        return key;
    }

    public AnalysisData setEnvironment(String environment){
        this.environment = environment;
        return this;
    }

    public String getEnvironment(){
        return environment;
    }

    public AnalysisData setClientGameLogMark(String clientGameLogMark){
        this.clientGameLogMark = clientGameLogMark;
        return this;
    }

    public String getClientGameLogMark(){
        return clientGameLogMark;
    }

    public AnalysisData setBillId(String billId){
        this.billId = billId;
        return this;
    }

    public String getBillId() {
        return billId;
    }

    public AnalysisData setPrice(double price) {
        this.price = price;
        return this;
    }

    public double getPrice(){
        return price;
    }

    public AnalysisData setCurrency(String currency){
        this.currency = currency;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public AnalysisData setDevIsEnablePlay(boolean devIsEnablePlay){
        this.devIsEnablePlay = devIsEnablePlay;
        return this;
    }

    public boolean getDevIsEnablePlay(){
        return devIsEnablePlay;
    }

    public AnalysisData setGlVersion(String glVersion){
        this.glVersion = glVersion;
        return this;
    }

    public String getGlVersion(){
        return glVersion;
    }

    public AnalysisData setGlRender(String glRender){
        this.glRender = glRender;
        return this;
    }

    public String getGlRender(){
        return glRender;
    }

    public AnalysisData setRetentionDays(int retentionDays){
        this.retentionDays = retentionDays;
        return this;
    }

    public int getRetentionDays(){
        return retentionDays;
    }

    /**
     * This getter and the ones after it call toString on the stored value, so each throws
     * NullPointerException if its entry was never added. getPaySdkType is the only one that falls
     * back to "".
     */
    public String getSDKType(){
        return getWhaleExtra("sdkType").toString();
    }

    public String getOpenId(){
        return getWhaleExtra("openId").toString();
    }

    public String getAccountId(){
        return getWhaleExtra("accountId").toString();
    }

    public String getUserChannel(){
        return getWhaleExtra("userChannel").toString();
    }

    public String getRawChannel(){
        return getWhaleExtra("rawChannel").toString();
    }

    public String getDeviceId(){
        return getWhaleExtra("deviceId").toString();
    }

    public String getImei(){
        return getWhaleExtra("imei").toString();
    }

    public String getMac(){
        return getWhaleExtra("mac").toString();
    }

    public String getIp(){
        return getWhaleExtra("ip").toString();
    }

    public String getAndroidId(){
        return getWhaleExtra("androidId").toString();
    }

    public String getOaid(){
        return getWhaleExtra("oaid").toString();
    }

    public String getChannelId(){
        return getWhaleExtra("channelId").toString();
    }

    public String getSubChannelId(){
        return getWhaleExtra("subChannelId").toString();
    }

    /**
     * The value must have been stored as a Long: an Integer throws ClassCastException, and a
     * missing entry throws NullPointerException when null is unboxed.
     */
    public long getUserCreateAt(){
        return (Long)getWhaleExtra("userCreateAt");
    }

    public String getPaySdkType(){
        if(whaleExtraMap.containsKey("paySdkType")){
            return whaleExtraMap.get("paySdkType").toString();
        }else{
            return "";
        }
    }

    /**
     * Adding an existing key replaces its old value.
     */
    public void addWhaleExtra(String key, Object value){
        whaleExtraMap.put(key, value);
    }

    public Object getWhaleExtra(String key){
        return whaleExtraMap.get(key);
    }

    /**
     * Builds a new list on every call, one GParam per entry, in HashMap iteration order, which is
     * unspecified.
     */
    public List<GParam> getWhaleExtras(){
        List<GParam> datas = new ArrayList<GParam>();
        for(String key : this.whaleExtraMap.keySet()){
            datas.add(GParam.create(key, this.whaleExtraMap.get(key)));
        }

        return datas;
    }

    /**
     * Returns the map itself rather than a copy, so entries a caller puts into it become part of
     * this event.
     */
    public Map<String, Object> getExtraData(){
        return extraData;
    }
}
