/*
 * Device and client telemetry sent as the log section of the login verification request.
 * Everything is captured once, in the constructor. The caller's version, platform and channel
 * values are stored as given. OS, model, network, screen, density, CPU and memory are queried
 * through the Android helper utilities. Nothing is refreshed afterwards, so the values describe
 * the device at construction time.
 */
package com.tellalor.framework.module.login.dto;

import android.app.Activity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.android.GAndroidManager;
import com.gg.android.GAndroidUtils;

final class PlatformAuthLogDTO {
    // 客户端版本号
    @JsonProperty("clientVersion")
    private String clientVersion;
    // 平台SDK版本号
    @JsonProperty("platformSdkVersion")
    private String platformSdkVersion;

    @JsonProperty("platId")
    private int platId;
    // 注册渠道
    @JsonProperty("regChannel")
    private int regChannel;

    // 系统版本
    @JsonProperty("systemSoftware")
    private String systemSoftware;
    // 手机型号
    @JsonProperty("systemHardware")
    private String systemHardware;
    // 移动运营商名字
    @JsonProperty("telecomOper")
    private String telecomOper;
    // 网络情况
    @JsonProperty("network")
    private String network;
    // 设备可用的屏幕宽度，以像素为单位。
    @JsonProperty("screenWidth")
    private int screenWidth;
    // 设备可用的屏幕高度，以像素为单位。
    @JsonProperty("screenHeight")
    private int screenHeight;
    // 屏幕密度
    @JsonProperty("density")
    private int density;
    // cpu型号
    @JsonProperty("cpu")
    private String cpu;
    // 设备内存
    @JsonProperty("memory")
    private int memory;
    // gl渲染器信息
    @JsonProperty("glRender")
    private String glRender;
    @JsonProperty("glVersion")
    // openGL的版本信息
    private String glVersion;
    // 设备编号
    @JsonProperty("deviceId")
    private String deviceId;


    public PlatformAuthLogDTO(String clientVersion, String sdkVersion, int platId, int regChannel, String deviceId) {
        // The Activity is fetched once and passed to every network, screen, density and memory
        // query below; whatever getCurrActivity returns, including null, reaches each of those
        // helpers.
        Activity activity = GAndroidManager.getIns().getCurrActivity();

        this.platformSdkVersion = sdkVersion;
        this.clientVersion = clientVersion;
        this.platId = platId;
        this.regChannel = regChannel;
        this.systemSoftware = GAndroidUtils.getOSVersion();
        this.systemHardware = GAndroidUtils.getDeviceModel();
        // Carrier name, GL renderer and GL version are not collected; they are sent as empty
        // strings, not null.
        this.telecomOper = "";
        this.network = GAndroidUtils.getNetWork(activity);
        this.screenWidth = GAndroidUtils.getScreenWidth(activity);
        this.screenHeight = GAndroidUtils.getScreenHeight(activity);
        // The cast truncates density to an int, so a fractional value such as 2.75 is sent as 2.
        this.density = (int) GAndroidUtils.getDensity(activity);
        this.cpu = GAndroidUtils.getCpuName();
        this.memory = GAndroidUtils.getRamTotal(activity);
        this.glRender = "";
        this.glVersion = "";
        this.deviceId = deviceId;
    }
}
