/*
 * Base class for services that ServiceContext registers and starts up. init stores the context and
 * listener, then calls subInit. By default subInit succeeds at once, but an override must end by
 * calling initSucceed or initFail, which report to the listener. destroy runs subDestroy, then
 * clears every field. Each lifecycle hook does nothing here and is meant to be overridden.
 */
package com.gg.service;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.gg.android.ILifeCycle;
import com.gg.result.ErrorMsg;

public abstract class BasicService implements IService, ILifeCycle {

    protected ServiceContext context;
    private ServiceInitListener listener;
    private IServiceType type;
    private boolean inited;

    public BasicService(IServiceType type){
        this.type = type;
    }

    @Override
    public IServiceType getType() {
        return type;
    }

    /**
     * Package-private, so only code in this package can start a service. Once initSucceed has run,
     * later calls are ignored. After initFail, inited is false, so init can run again.
     */
    void init(ServiceContext context, ServiceInitListener listener){
        if (inited) return;
        this.context = context;
        this.listener = listener;
        subInit();
    }

    /**
     * After this, getType returns null and initSucceed or initFail would fail on the null
     * listener.
     */
    void destroy(){
        subDestroy();
        listener = null;
        type = null;
        context = null;
        inited = false;
    }

    protected void subInit(){
        initSucceed();
    }

    protected void subDestroy(){}

    /**
     * Requires init to have run first, since the listener is set only there.
     */
    protected void initSucceed(){
        inited = true;
        listener.onSucceed();
    }

    protected void initFail(ErrorMsg error){
        inited = false;
        listener.onFail(error);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
