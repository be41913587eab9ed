/*
 * Obtains an OAID through an MSA SDK that is reached only by reflection, so the code runs without
 * it when its classes are absent. init stops early on x86 devices or when PreStore already holds
 * an OAID. Otherwise it can load the native library, passes an asset certificate to InitCert if
 * that method exists, builds a proxy listener backed by MSAInvocationHandler and calls whichever
 * InitSdk signature is present. The handler returns the id through setOAID, which stores it in the
 * field and in PreStore and notifies the updater registered by getOAID(Context, OAIDUpdater). The
 * InitSdk return code is only logged.
 */
package com.gg.android.msa;

import android.content.Context;
import android.text.TextUtils;

import com.gg.android.GAndroidUtils;
import com.gg.android.PreStore;
import com.gg.log.GLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 通过反射调用 MSA SDK 获取 OAID
 */
public class MSAHelper {
    /**
     * Receives the OAID when setOAID is called with a non-empty value.
     */
    public interface OAIDUpdater {
        void onUpdate(String oaid);
    }

    private static final String LOG_KEY = "MSAHelper";

    /**
     * Starts empty; filled from PreStore or by setOAID.
     */
    private String oaid = "";
    private Class<?> clazzMdidSdkHelper;
    private Class<?> clazzIIdentifierListener;
    private Method methodInitCert;
    private boolean needCert = false;
    private OAIDUpdater oaidUpdater;

    private MSAHelper() {
    }

    public static MSAHelper getIns() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        init(context, false);
    }

    public void init(Context context, boolean loadLibrary) {
        init(context, loadLibrary, false);
    }

    /**
     * isDebug is used only by the six-argument InitSdk signature.
     */
    public void init(Context context, boolean loadLibrary, boolean isDebug) {
        if (isX86Cpu()) {
            return;
        }

        // A stored OAID ends init before any SDK work, so the SDK is queried only until an id has
        // been saved once.
        String storeOaid = PreStore.getIns().getString("OAID");
        if (!TextUtils.isEmpty(storeOaid)) {
            oaid = storeOaid;
            return;
        }


        // A missing native library throws from here, outside any of the try blocks below.
        if (loadLibrary) {
            System.loadLibrary("msaoaidsec");
        }

        try {
            clazzMdidSdkHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
        } catch (Exception e) {
            GLog.d(LOG_KEY, "MSA library not found");
        }
        // Without the helper class the SDK is absent and nothing further can be called.
        if (clazzMdidSdkHelper == null) {
            return;
        }

        try {
            methodInitCert = clazzMdidSdkHelper.getMethod("InitCert", Context.class, String.class);
        } catch (Exception e) {
            GLog.d(LOG_KEY, "MSA InitCert method not found");
        }
        if (methodInitCert != null) {
            needCert = true;
            try {
                // The certificate asset is named after the package, for example
                // "com.example.app.cert.pem" for package com.example.app; if it cannot be read, an
                // empty string is still passed to InitCert.
                methodInitCert.invoke(null, context, loadPemFromAssetFile(context, context.getPackageName() + ".cert.pem"));
            } catch (Exception e) {
                GLog.d(LOG_KEY, "MSA load cert fail");
            }
        }

        try {
            clazzIIdentifierListener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
        } catch (Exception e) {
            GLog.d(LOG_KEY, "MSA listener not found");
        }
        if (clazzMdidSdkHelper == null || clazzIIdentifierListener == null) {
            return;
        }

        // The proxy implements the SDK's listener interface and routes every call on it to
        // MSAInvocationHandler.
        Object listener = Proxy.newProxyInstance(clazzIIdentifierListener.getClassLoader(),
                new Class<?>[]{clazzIIdentifierListener}, new MSAInvocationHandler());

        int code = 0;
        Object ret = null;
        // 先尝试旧版 InitSdk，失败再用新版
        boolean usedOldInitSdk = false;
        // The three-argument signature (Context, boolean, listener) is tried first; if its lookup
        // or invocation throws, usedOldInitSdk stays false and the six-argument form is tried.
        try {
            Method InitSdk = clazzMdidSdkHelper.getMethod("InitSdk", Context.class, boolean.class, clazzIIdentifierListener);
            ret = InitSdk.invoke(null, context, true, listener);
            usedOldInitSdk = true;
            GLog.d(LOG_KEY, "MSA uses old InitSdk method");
        } catch (Exception ignore) {
        }
        if (!usedOldInitSdk) {
            try {
                Method InitSdk = clazzMdidSdkHelper.getMethod(
                        "InitSdk",
                        Context.class,
                        boolean.class,
                        boolean.class,
                        boolean.class,
                        boolean.class,
                        clazzIIdentifierListener
                );
                ret = InitSdk.invoke(null, context, isDebug, true, false, false, listener);
                GLog.d(LOG_KEY, "MSA uses new InitSdk method");
            } catch (Exception e) {
                GLog.d(LOG_KEY, "MSA InitSdk method not found");
            }
        }

        // ret stays null when neither signature worked, leaving code 0, which falls through to the
        // unknown-code log.
        if (ret != null) {
            code = (int) ret;
        }
        // The OAID arrives through the listener, not through this code; each branch only logs.
        if (code == 1008616) {
            GLog.d(LOG_KEY, "cert not init or check not pass");
        } else if (code == 1008612) {
            GLog.d(LOG_KEY, "device not supported");
        } else if (code == 1008613) {
            GLog.d(LOG_KEY, "failed to load config file");
        } else if (code == 1008611) {
            GLog.d(LOG_KEY, "manufacturer not supported");
        } else if (code == 1008615) {
            GLog.d(LOG_KEY, "sdk call error");
        } else if (code == 1008614) {
            GLog.d(LOG_KEY, "result delay (async)");
        } else if (code == 1008610) {
            GLog.d(LOG_KEY, "result ok (sync)");
        } else {
            GLog.d(LOG_KEY, "getDeviceIds: unknown code: " + code);
        }
    }

    /**
     * Falls back to PreStore when the field is empty, for example when init returned early on an
     * x86 device or was never called.
     */
    public String getOAID() {
        if (TextUtils.isEmpty(oaid)) {
            oaid = PreStore.getIns().getString("OAID");
        }
        return oaid;
    }

    public void getOAID(Context context, OAIDUpdater oaidUpdater) {
        // The updater is set before init so that an id delivered during InitSdk reaches it; it
        // stays registered for later setOAID calls.
        this.oaidUpdater = oaidUpdater;
        init(context);
    }

    public void setOAID(String oaid) {
        // Null or empty ids are ignored, so a failed lookup never overwrites a stored OAID.
        if (!TextUtils.isEmpty(oaid)) {
            this.oaid = oaid;
            PreStore.getIns().saveValue("OAID", oaid);
            if (oaidUpdater != null) {
                oaidUpdater.onUpdate(oaid);
            }
        }
    }

    private static boolean isX86Cpu() {
        String[] cpuAbi = GAndroidUtils.getCpuAbi();
        // Any ABI containing "x86" in any letter case (for example x86 or x86_64) counts, and init
        // then skips the SDK.
        for (String abi : cpuAbi) {
            if (abi.toLowerCase().contains("x86")) {
                return true;
            }
        }

        return false;
    }

    /*
     * 从 assets 读取证书文件内容
     */
    private static String loadPemFromAssetFile(Context context, String pemName) {
        try {
            InputStream is = context.getAssets().open(pemName);
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            // Each line is rejoined with '\n', so non-empty content always ends with a newline;
            // any failure is logged and returns an empty string.
            while ((line = in.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }

            return builder.toString();
        } catch (Exception e) {
            GLog.e(LOG_KEY, "MSA loadPemFromAssetFile error：" + e.getMessage());
            return "";
        }
    }

    /**
     * INSTANCE is created when getIns first touches this holder, and class initialization ensures
     * it is created only once.
     */
    private static class SingletonHolder {
        private static final MSAHelper INSTANCE = new MSAHelper();
    }
}
