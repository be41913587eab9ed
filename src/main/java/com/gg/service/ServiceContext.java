/*
 * Holds at most one BasicService per IServiceType and forwards each lifecycle event to all of
 * them. Use it in this order: addService for each service, then initAllServices once, then
 * lifecycle calls, and destroy last. Each service reports success through serviceInitListener,
 * which counts successes against the map size. Once the count reaches that size, the context marks
 * itself inited and tells its own listener. A failure is passed on at once.
 */
package com.gg.service;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.gg.android.ILifeCycle;
import com.gg.log.GLog;
import com.gg.result.ErrorMsg;

import java.util.HashMap;

public final class ServiceContext implements ILifeCycle {

    /**
     * Lookups rely on the key type's equals and hashCode.
     */
    private HashMap<IServiceType, BasicService> serviceMap = new HashMap<>();
    private boolean inited;
    private ServiceContextListener listener;
    /**
     * Counts successful service inits; compared with serviceMap.size() to detect completion.
     */
    private int initedNum = 0;

    /**
     * The map is set to null, so no other method may be called on this instance afterwards.
     */
    public void destroy() {
        for (BasicService service : serviceMap.values()) {
            service.destroy();
        }
        serviceMap.clear();
        serviceMap = null;
        inited = false;
        initedNum = 0;
        listener = null;
    }

    /**
     * A duplicate type is logged and dropped; the first service registered for that type stays.
     */
    public void addService(BasicService service) {
        if (hasService(service.getType())) {
            GLog.d(getClass().getName(), "存在该service，type：" + service.getType().getDesc());
            return;
        }

        serviceMap.put(service.getType(), service);
    }

    /**
     * Ignored once inited. An empty map succeeds at once. Services added after this call are never
     * initialised. listener must be non-null.
     */
    public void initAllServices(ServiceContextListener listener) {
        if (inited) {
            return;
        }

        this.listener = listener;
        if (serviceMap.size() <= 0) {
            GLog.d(getClass().getName(), "service数量为0");
            inited = true;
            this.listener.onSucceed();
            return;
        }

        // Services using the default subInit report back during this loop. For example, with three
        // services initedNum goes 1, 2, 3, and on the third the context reports success.
        for (BasicService service : serviceMap.values()) {
            service.init(this, serviceInitListener);
        }
    }

    public boolean hasService(IServiceType type) {
        return serviceMap.containsKey(type);
    }

    /**
     * Unchecked cast: a wrong T causes a ClassCastException where the caller uses the result. An
     * unknown type returns null.
     */
    public <T extends IService> T getService(IServiceType type)
    {
        return (T) serviceMap.get(type);
    }

    @Override
    public void onStart() {
        for(BasicService service : serviceMap.values()){
            service.onStart();
        }
    }

    @Override
    public void onRestart() {
        for(BasicService service : serviceMap.values()){
            service.onRestart();
        }
    }

    @Override
    public void onResume() {
        for(BasicService service : serviceMap.values()){
            service.onResume();
        }
    }

    @Override
    public void onPause() {
        for(BasicService service : serviceMap.values()){
            service.onPause();
        }
    }

    @Override
    public void onStop() {
        for(BasicService service : serviceMap.values()){
            service.onStop();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for(BasicService service : serviceMap.values()){
            service.onNewIntent(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for(BasicService service : serviceMap.values()){
            service.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for(BasicService service : serviceMap.values()){
            service.onSaveInstanceState(outState);
        }
    }

    private ServiceInitListener serviceInitListener = new ServiceInitListener() {
        @Override
        public void onSucceed() {
            initedNum ++;
            if(initedNum >= serviceMap.size()) {
                inited = true;
                listener.onSucceed();
            }
        }

        @Override
        public void onFail(ErrorMsg error) {
            // Each failure is passed on. The count is not reset, so the context stays not inited.
            listener.onFail(error);
        }
    };
}
