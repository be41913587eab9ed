/*
 * Provides device identifiers through a device-info SDK when one is available, with fallbacks
 * otherwise. The SDK is looked up from the SDK service on first use and cached in a field until
 * destroy clears it. Device id, Android id and OAID fall back to GAndroidUtils, with the first two
 * read using the current activity. IMEI, MAC and IP fall back to an empty string.
 */
package com.tellalor.framework.module.deviceInfo;

import com.gg.android.GAndroidManager;
import com.gg.android.GAndroidUtils;
import com.gg.log.GLog;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.deviceInfo.IDeviceInfoSDK;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;

public class WhaleDeviceInfoService extends BasicService {
    private IDeviceInfoSDK currSDK;

    public WhaleDeviceInfoService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        currSDK = null;
    }

    /**
     * 获取设备id
     *
     * @return 设备id
     */
    public String getDeviceId() {
        if (hasDeviceInfoSDK()) {
            return currSDK.getDeviceId();
        }

        return GAndroidUtils.getDeviceId(GAndroidManager.getIns().getCurrActivity());
    }

    /**
     * 获取设备号
     * @return 设备号
     */
    public String getImei() {
        if (hasDeviceInfoSDK()) {
            return currSDK.getImei();
        }

        // An empty string rather than null is returned when no SDK can supply the IMEI, and MAC
        // and IP below follow the same rule.
        return "";
    }

    /**
     * 获取设备的mac地址
     * @return mac地址
     */
    public String getMac() {
        if (hasDeviceInfoSDK()) {
            return currSDK.getMac();
        }

        return "";
    }

    /**
     * 获取设备的ip
     * @return ip
     */
    public String getIp() {
        if (hasDeviceInfoSDK()) {
            return currSDK.getIp();
        }

        return "";
    }

    /**
     * 获取设备的android id
     * @return android id
     */
    public String getAndroidId() {
        if (hasDeviceInfoSDK()) {
            return currSDK.getAndroidId();
        }

        return GAndroidUtils.getAndroidID(GAndroidManager.getIns().getCurrActivity());
    }

    /**
     * 获取设备的oaid
     * @return oaid
     */
    public String getOaid() {
        if (hasDeviceInfoSDK()) {
            return currSDK.getOaid();
        }

        return GAndroidUtils.getOAID();
    }

    /**
     * Only a non-null lookup is cached, so each getter call made while no SDK is available repeats
     * the lookup and logs the message again.
     */
    private boolean hasDeviceInfoSDK() {
        if (currSDK != null) {
            return true;
        }

        currSDK = getSDKService().getSDK(SDKFunctionType.DEVICE_INFO);
        if (currSDK == null) {
            GLog.d(getType().getDesc(), "没有配置设备信息sdk，请查看配置");
            return false;
        }

        return true;
    }

    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }
}
