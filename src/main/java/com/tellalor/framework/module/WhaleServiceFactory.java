/*
 * Creates the service object for a given WhaleServiceType, building a new instance on every call
 * with no caching. Each concrete service receives its own type through its constructor. It later
 * reports that type through getType(), for example as the log tag WhaleSDKService passes to GLog.
 */
package com.tellalor.framework.module;

import com.gg.service.BasicService;
import com.tellalor.framework.module.accountDelete.WhaleAccountDeleteService;
import com.tellalor.framework.module.addiction.WhaleAddictionService;
import com.tellalor.framework.module.advert.WhaleAdvertService;
import com.tellalor.framework.module.community.WhaleCommunityService;
import com.tellalor.framework.module.dataProcess.WhaleDataProcessService;
import com.tellalor.framework.module.detection.WhaleDetectionService;
import com.tellalor.framework.module.deviceInfo.WhaleDeviceInfoService;
import com.tellalor.framework.module.faq.WhaleFAQService;
import com.tellalor.framework.module.hardware.WhaleHardwareService;
import com.tellalor.framework.module.location.WhaleLocationService;
import com.tellalor.framework.module.login.WhaleLoginService;
import com.tellalor.framework.module.notice.WhaleNoticeService;
import com.tellalor.framework.module.notification.WhaleNotificationService;
import com.tellalor.framework.module.pay.WhaleCheckOrderService;
import com.tellalor.framework.module.pay.WhaleDeliverService;
import com.tellalor.framework.module.pay.WhalePayService;
import com.tellalor.framework.module.social.WhaleSocialService;
import com.tellalor.framework.module.store.WhaleStoreService;
import com.tellalor.framework.module.survey.WhaleSurveyService;
import com.tellalor.framework.module.utils.WhaleUtilsService;
import com.tellalor.framework.module.webView.WhaleWebViewService;

public final class WhaleServiceFactory {

    /**
     * Every WhaleServiceType constant has a branch here. Null is returned for a null type, since
     * the == comparisons never dereference it, or for a constant added to the enum without a
     * matching branch.
     */
    public static BasicService create(WhaleServiceType type) {
        BasicService service = null;
        // Comparison uses == on enum constants, so branches match by identity; their order does
        // not matter because each constant matches exactly one branch.
        if (type == WhaleServiceType.SDK) {
            // The SDK service looks up the LOGIN and DEVICE_INFO services in the shared service
            // context during uploadData, so those must be registered there too.
            service = new WhaleSDKService(type);
        } else if (type == WhaleServiceType.LOGIN) {
            service = new WhaleLoginService(type);
        } else if (type == WhaleServiceType.PAY) {
            // PAY, DELIVER and CHECK_ORDER come from the same pay package but are separate types,
            // each producing its own service object.
            service = new WhalePayService(type);
        } else if (type == WhaleServiceType.DELIVER) {
            service = new WhaleDeliverService(type);
        } else if (type == WhaleServiceType.ADVERT) {
            service = new WhaleAdvertService(type);
        } else if (type == WhaleServiceType.NOTIFICATION) {
            service = new WhaleNotificationService(type);
        } else if (type == WhaleServiceType.SOCIAL) {
            service = new WhaleSocialService(type);
        } else if (type == WhaleServiceType.FAQ) {
            service = new WhaleFAQService(type);
        } else if (type == WhaleServiceType.COMMUNITY) {
            service = new WhaleCommunityService(type);
        } else if (type == WhaleServiceType.STORE) {
            service = new WhaleStoreService(type);
        } else if (type == WhaleServiceType.DEVICE_INFO) {
            service = new WhaleDeviceInfoService(type);
        } else if (type == WhaleServiceType.DATA_PROCESS) {
            service = new WhaleDataProcessService(type);
        } else if (type == WhaleServiceType.NOTICE) {
            service = new WhaleNoticeService(type);
        } else if (type == WhaleServiceType.LOCATION) {
            service = new WhaleLocationService(type);
        } else if(type == WhaleServiceType.WEBVIEW) {
            service = new WhaleWebViewService(type);
        } else if(type == WhaleServiceType.UTILS) {
            service = new WhaleUtilsService(type);
        } else if (type == WhaleServiceType.DETECTION) {
            service = new WhaleDetectionService(type);
        } else if (type == WhaleServiceType.ADDICTION) {
            service = new WhaleAddictionService(type);
        } else if (type == WhaleServiceType.HARDWARE) {
            service = new WhaleHardwareService(type);
        } else if (type == WhaleServiceType.ACCOUNTDELETE){
            service = new WhaleAccountDeleteService(type);
        } else if (type == WhaleServiceType.CHECK_ORDER) {
            service = new WhaleCheckOrderService(type);
        } else if (type == WhaleServiceType.SURVEY){
            service = new WhaleSurveyService(type);
        }
        // The caller must handle a null result, because no exception is thrown for an unmatched
        // type.
        return service;

    }
}
