/*
 * Lists each framework service with a numeric id and a description, implementing IServiceType so
 * the service layer can identify services and WhaleServiceFactory can map each to a concrete
 * class.
 */
package com.tellalor.framework.module;

import com.gg.service.IServiceType;

public enum WhaleServiceType implements IServiceType {
    SDK(1, "WhaleSDKService"),
    LOGIN(2, "WhaleLoginService"),
    PAY(3, "WhalePayService"),
    DELIVER(4, "WhaleDeliverService"),
    ADVERT(5, "WhaleAdvertService"),
    NOTIFICATION(6, "WhaleNotificationService"),
    SOCIAL(7, "WhaleSocialService"),
    FAQ(8, "WhaleFAQService"),
    COMMUNITY(9, "WhaleCommunityService"),
    STORE(10, "WhaleStoreService"),
    DEVICE_INFO(11, "WhaleDeviceInfoService"),
    DATA_PROCESS(12, "WhaleDataProcessService"),
    NOTICE(13, "WhaleNoticeService"),
    LOCATION(14, "WhaleLocationService"),
    WEBVIEW(15, "WhaleWebViewService"),
    UTILS(16, "WhaleUtilsService"),
    DETECTION(17, "WhaleDetectionService"),
    ADDICTION(18, "WhaleAddictionService"),
    HARDWARE(19, "WhaleHardwareService"),
    ACCOUNTDELETE(20, "WhaleAccountDeleteService"),
    CHECK_ORDER(21, "WhaleCheckOrderService"),
    SURVEY(22, "WhaleSurveyService")
    ;

    /**
     * Ids run from 1 to 22 in declaration order.
     */
    private final int id;
    /**
     * Each description is the service's class name and serves as the log tag in calls such as
     * GLog.d(getType().getDesc(), ...).
     */
    private final String desc;

    WhaleServiceType(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String getDesc() {
        return this.desc;
    }
}
