/*
 * Provides the base for SDK adapters. It guards initialization, builds the enabled function types
 * from manifest metadata, keeps an extras store, and routes channel messages for SDKs that
 * implement INonnativeSDK. init stores the listener, loads the function types and calls subInit.
 * The subclass, or a NONNATIVE_INITED message, then reports through initSucceed or initFail, which
 * set inited and notify that listener. Lifecycle and optional feature hooks are empty, so
 * subclasses override only what they need.
 */
package com.gg.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.gg.GParam;
import com.gg.GUtils;
import com.gg.android.GAndroidManager;
import com.gg.android.GAndroidUtils;
import com.gg.android.IActivityResult;
import com.gg.android.ILifeCycle;
import com.gg.channel.ChannelMsg;
import com.gg.channel.IChannelMsgHandler;
import com.gg.log.GLog;
import com.gg.result.ErrorMsg;
import com.gg.sdk.sdkMsg.SDKMsg;
import com.gg.sdk.sdkMsg.SDKMsgType;
import com.gg.sdk.sdkMsg.nonnative.INonnativeSDK;
import com.gg.sdk.sdkMsg.nonnative.NonnativeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasicSDK implements ISDK, ILifeCycle, IActivityResult, IChannelMsgHandler{
    /**
     * Only initSucceed and initFail change this flag during setup, and destroy resets it.
     */
    private boolean inited;
    private SDKInitListener sdkInitListener;
    /**
     * Stays null until init runs initFunctionTypes, and becomes null again after destroy.
     */
    private List<SDKFunctionType> functionTypes;
    private SDKType type;
    private HashMap<String, GParam> extraMap = new HashMap<>();

    public BasicSDK(SDKType type){
        this.type = type;
    }

    @Override
    public SDKType getType(){
        return type;
    }

    @Override
    public List<SDKFunctionType> getFunctionTypes(){
        return functionTypes;
    }

    @Override
    public boolean hasFunctionType(SDKFunctionType type){
        // Before init there is no list, so every function-type query answers false.
        if(getFunctionTypes() == null){
            log("SDK未初始化");
            return false;
        }
        return getFunctionTypes().contains(type);
    }

    @Override
    public void changeLanguage(LanguageType language){
    }

    @Override
    public void openUserCenter(){
    }

    @Override
    public void openExchange(){
    }

    @Override
    public void exitGame(){
    }

    @Override
    public void uploadData(AnalysisData data){
    }

    /**
     * After success, a repeat call only notifies the new listener and keeps the stored one. While
     * initialization is still pending, a repeat call replaces the listener and runs the setup
     * again.
     */
    @Override
    public void init(SDKInitListener sdkInitListener){
        if(inited){
            sdkInitListener.onSucceed();
            return;
        }
        this.sdkInitListener = sdkInitListener;
        initFunctionTypes();
        subInit();
    }

    @Override
    public void destroy(){
        // Subclass cleanup runs first, while type, the extras and the listener still exist.
        // Afterwards type and extraMap are null, which log, addExtra and the extra lookups all
        // depend on, so destroy must be the last call.
        subDestroy();

        type = null;
        if(functionTypes != null){
            functionTypes.clear();
        }
        functionTypes = null;
        sdkInitListener = null;
        inited = false;

        if(extraMap != null){
            extraMap.clear();
        }
        extraMap = null;
    }

    @Override
    public void addExtra(GParam param){
        // Params are keyed by their own key, so a later param with the same key replaces the
        // earlier one.
        extraMap.put(param.getKey(), param);
    }
    
    @Override
    public String getChannelId(){
        // String.valueOf turns a stored null value into the text "null", not "".
        if(hasExtra("channelId")){
            return String.valueOf(getExtra("channelId").getValue());
        }else{
            return "";
        }
    }

    protected String getSubChannelId(){
        if(hasExtra("subChannelId")){
            return String.valueOf(getExtra("subChannelId").getValue());
        }else{
            return "";
        }
    }

    protected String getUserChannel(){
        if(hasExtra("userChannel")){
            return String.valueOf(getExtra("userChannel").getValue());
        }else{
            return "";
        }
    }

    @Override
    public void handleMsg(ChannelMsg msg){
        // Only subclasses that implement INonnativeSDK handle channel messages; all others log and
        // ignore them.
        if (!(this instanceof INonnativeSDK)){
            log("原生sdk，无法处理消息");
            return;
        }
        log("sdk收到消息: " + msg.getType());
        // valueOf throws IllegalArgumentException if the message type names no SDKMsgType
        // constant.
        SDKMsgType msgType = SDKMsgType.valueOf(msg.getType());
        if(msgType == SDKMsgType.NONNATIVE_INITED){
            if(msg.isSuccess()){
                initSucceed();
            }else{
                // A failure is decoded twice: the message content is SDKMsg JSON, and that
                // message's own content is ErrorMsg JSON.
                initFail(ErrorMsg.fromJson(GUtils.fromJson(msg.getContent(), SDKMsg.class).getContent()));
            }
        }else{
            // All other message types go to NonnativeHandler together with this SDK.
            NonnativeHandler.handleMsg((INonnativeSDK)this, msgType, msg);
        }
    }

    protected abstract void subInit();

    protected abstract void subDestroy();

    protected void initSucceed(){
        inited = true;
        // Needs the listener stored by init, so it must only run after init has been called.
        sdkInitListener.onSucceed();
    }

    protected void initFail(ErrorMsg errorMsg){
        inited = false;
        sdkInitListener.onFail(errorMsg);
    }

    @Override
    public void onNewIntent(Intent intent){
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
    }

    @Override
    public void onStart(){
    }

    @Override
    public void onRestart(){
    }

    @Override
    public void onResume(){
    }

    @Override
    public void onPause(){
    }

    @Override
    public void onStop(){
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
    }

    protected boolean hasExtra(String key){
        return extraMap.containsKey(key);
    }

    protected Map<String, GParam> getExtraMap(){
        return extraMap;
    }

    protected GParam getExtra(String key){
        return extraMap.get(key);
    }

    protected EnvMode getEnvMode(){
        // Requires an "envMode" extra whose value text matches an EnvMode constant name. A missing
        // extra throws NullPointerException, and any other text throws IllegalArgumentException.
        return EnvMode.valueOf(getExtra("envMode").getValue().toString());
    }

    protected void log(String content){
        // The log tag is the SDK type's name followed by "SDK".
        GLog.d(getType().getName() + "SDK", content);
    }

    protected Activity getActivity(){
        return GAndroidManager.getIns().getCurrActivity();
    }

    private void initFunctionTypes(){
        // The metadata key is the type's name followed by "_function_types".
        String manifestMetaDataKey = type.getName() + "_function_types";
        String[] funcTypeNames = GAndroidUtils.getStringArrayValue(getActivity(), manifestMetaDataKey);
        if(funcTypeNames == null || funcTypeNames.length == 0){
            log("使用默认功能类型");
            // Copies the type's defaults into a new list, so the clear in destroy cannot empty the
            // defaults themselves.
            functionTypes = new ArrayList<>(type.getFunctionTypes());
        }else{
            functionTypes = new ArrayList<>();
            SDKFunctionType functionType;
            for(String funcTypeName : funcTypeNames){
                // valueOf throws IllegalArgumentException for a configured name that is not an
                // SDKFunctionType constant.
                functionType = SDKFunctionType.valueOf(funcTypeName);
                // Keeps only the first occurrence of each type in configured order, so A, B, A
                // yields A, B.
                if(!functionTypes.contains(functionType)){// 配置中忽略重复的
                    log("添加功能类型：" + functionType.name());
                    functionTypes.add(functionType);
                }
            }
        }
    }
}
