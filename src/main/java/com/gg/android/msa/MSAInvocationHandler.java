/*
 * Handles every call made on the proxy listener that MSAHelper builds. It takes the SDK's id
 * supplier from the arguments, reads its getOAID by reflection and passes the result to
 * MSAHelper.setOAID. Any failure is caught and logged, and every path returns null.
 */
package com.gg.android.msa;

import com.gg.log.GLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class MSAInvocationHandler implements InvocationHandler {
    private static final String LOG_KEY = "MSAInvocationHandler";

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            Object idSupplier;
            // 回调有多个参数时取第二个
            if (args.length > 1) {
                idSupplier = args[1];
            } else {
                idSupplier = args[0];
            }

            String oaid = (String) idSupplier.getClass().getMethod("getOAID").invoke(idSupplier);
            GLog.d(LOG_KEY, "MSA get oaid success: " + oaid);
            MSAHelper.getIns().setOAID(oaid);
        } catch (Throwable e) {
            GLog.d(LOG_KEY, "MSA get oaid fail: " + e.getMessage());
        }

        return null;
    }
}
