package com.tencent.kgvmp.report;

/**
 * Results the vendor adapters hand back to the game.
 */
public enum ResultCode {
    VMP_SUCCESS,
    XIAOMI_MOBILE_NOT_SUPPORT_SDK,
    XIAOMI_MOBILE_REGISTER_FAILED,
    VIVO_CREATE_SDK_OBJECT_NULL,
    VIVO_MOBILE_NOT_SUPPORT_SDK,
    VIVO_MOBILE_REGISTER_FAILED,
    OPPO_MOBILE_NOT_SUPPORT_SDK
}
