/*
 * Turns SDK requests into messages and sends them over one shared channel. Each public method
 * builds an SDKMsg tagged with the given SDKType. It may set the message content to a plain string
 * or to a JSON form of its argument, then hands the message to sendMsg with a request-specific
 * SDKMsgType. sendMsg wraps the message's JSON in a ChannelMsg and writes it to the static
 * connectChannel, so setConnectChannel must run before any other method. No method here waits for
 * or reads a reply.
 */
package com.gg.sdk.sdkMsg.nonnative;

import com.gg.GParam;
import com.gg.GUtils;
import com.gg.channel.ChannelMsg;
import com.gg.channel.ChannelResultCode;
import com.gg.channel.IConnectChannel;
import com.gg.sdk.AnalysisData;
import com.gg.sdk.LanguageType;
import com.gg.sdk.ProductType;
import com.gg.sdk.SDKType;
import com.gg.sdk.login.accountDelete.AccountDeleteParams;
import com.gg.sdk.pay.SDKPayParams;
import com.gg.sdk.pay.deliver.SDKPayment;
import com.gg.sdk.sdkMsg.SDKMsg;
import com.gg.sdk.sdkMsg.SDKMsgType;
import com.gg.sdk.social.ShareParams;
import com.gg.sdk.track.TrackInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NonnativeSender {

    /**
     * Shared by every sender method and null until setConnectChannel runs; a send before that
     * throws NullPointerException in sendMsg.
     */
    static IConnectChannel connectChannel;

    /**
     * Replaces the channel for all later sends; nothing sent earlier is queued or resent.
     */
    public static void setConnectChannel(IConnectChannel connectChannel) {
        NonnativeSender.connectChannel = connectChannel;
    }

    public static void init(final SDKType sdkType, final Map<String, GParam> params) {
        final SDKMsg sdkMsg = SDKMsg.create(sdkType);
        // Only the map's values are walked, so each extra is keyed by the GParam's own key and the
        // map keys are ignored.
        for (GParam param : params.values()) {
            sdkMsg.addExtra(param.getKey(), param.getValue());
        }

        sendMsg(SDKMsgType.NONNATIVE_INIT, sdkMsg);
    }

    public static void changeLanguage(SDKType sdkType, LanguageType languageType) {
        // The content is the enum constant's declared name, not a locale code.
        final SDKMsg sdkMsg = SDKMsg.create(sdkType).setContent(languageType.name());

        sendMsg(SDKMsgType.NONNATIVE_CHANGE_LANGUAGE, sdkMsg);
    }

    public static void login(final SDKType sdkType, final List<GParam> params) {
        // The whole list becomes one JSON string in list order, unlike init, which spreads its
        // params into extras.
        final SDKMsg sdkMsg = SDKMsg.create(sdkType).setContent(GUtils.toJson(params));

        sendMsg(SDKMsgType.NONNATIVE_LOGIN, sdkMsg);
    }

    public static void logout(final SDKType sdkType) {
        // Like the other requests without an argument, this sends only the SDK type, with no
        // content set.
        final SDKMsg sdkMsg = SDKMsg.create(sdkType);

        sendMsg(SDKMsgType.NONNATIVE_LOGOUT, sdkMsg);
    }

    public static void bindAccount(SDKType sdkType, String ext) {
        // The ext string is passed through as raw content, not JSON-encoded.
        final SDKMsg sdkMsg = SDKMsg.create(sdkType).setContent(ext);

        sendMsg(SDKMsgType.NONNATIVE_BIND_ACCOUNT, sdkMsg);
    }

    public static void queryUserInfo(final SDKType sdkType) {
        final SDKMsg sdkMsg = SDKMsg.create(sdkType);

        sendMsg(SDKMsgType.NONNATIVE_QUERY_USER_INFO, sdkMsg);
    }

    public static void track(final SDKType sdkType, final TrackInfo trackInfo) {
        final SDKMsg sdkMsg = SDKMsg.create(sdkType).setContent(GUtils.toJson(trackInfo));

        sendMsg(SDKMsgType.NONNATIVE_TRACK, sdkMsg);
    }

    // The product type is sent as the first element, followed by the skus
    public static void requestSkus(final SDKType sdkType, final ProductType productType, final List<String> skus) {
        // A new list is built so the caller's skus stay unchanged. Example: a type whose name() is
        // T with skus [a, b] gives [T, a, b]. An empty skus list still sends a one-element list
        // holding just the type name.
        final List<String> newSkus = new ArrayList<>();
        newSkus.add(productType.name());
        newSkus.addAll(skus);

        final SDKMsg sdkMsg = SDKMsg.create(sdkType).setContent(GUtils.toJson(newSkus));

        sendMsg(SDKMsgType.NONNATIVE_REQUEST_SKUS, sdkMsg);
    }

    public static void pay(final SDKType sdkType, final SDKPayParams payParams) {
        final SDKMsg sdkMsg = SDKMsg.create(sdkType).setContent(GUtils.toJson(payParams));

        sendMsg(SDKMsgType.NONNATIVE_PAY, sdkMsg);
    }

    public static void setDeliverCallback(final SDKType sdkType) {
        final SDKMsg sdkMsg = SDKMsg.create(sdkType);

        sendMsg(SDKMsgType.NONNATIVE_SET_DELIVER_CALLBACK, sdkMsg);
    }

    public static void confirmDeliver(final SDKType sdkType, final SDKPayment payment) {
        final SDKMsg sdkMsg = SDKMsg.create(sdkType).setContent(GUtils.toJson(payment));

        sendMsg(SDKMsgType.NONNATIVE_CONFIRM_DELIVER, sdkMsg);
    }


    /****************
     *   NOTICE
     ****************/

    public static void requestNotices(final SDKType sdkType) {
        final SDKMsg sdkMsg = SDKMsg.create(sdkType);

        sendMsg(SDKMsgType.NONNATIVE_REQUEST_NOTICES, sdkMsg);
    }


    /****************
     *   LOCATION
     ****************/

    public static void requestLocation(final SDKType sdkType) {
        final SDKMsg sdkMsg = SDKMsg.create(sdkType);

        sendMsg(SDKMsgType.NONNATIVE_REQUEST_LOCATION, sdkMsg);
    }


    /****************
     *   WEBVIEW
     ****************/

    public static void openWebView(final SDKType sdkType, final String url) {
        // The URL goes out as the raw content string, with no JSON wrapping, as does the info in
        // nativeCallJs.
        final SDKMsg sdkMsg = SDKMsg.create(sdkType).setContent(url);

        sendMsg(SDKMsgType.NONNATIVE_OPEN_WEBVIEW, sdkMsg);
    }

    public static void nativeCallJs(final SDKType sdkType, final String info) {
        final SDKMsg sdkMsg = SDKMsg.create(sdkType).setContent(info);

        sendMsg(SDKMsgType.NONNATIVE_NATIVE_CALL_JS, sdkMsg);
    }


    /****************
     *   ANALYSIS DATA
     ****************/

    public static void uploadData(final SDKType sdkType, final AnalysisData analysisData) {
        final SDKMsg sdkMsg = SDKMsg.create(sdkType).setContent(GUtils.toJson(analysisData));

        sendMsg(SDKMsgType.NONNATIVE_UPLOAD_DATA, sdkMsg);
    }


    /****************
     *   ACCOUNT DELETE
     ****************/

    public static void accountDelete(final SDKType sdkType, final AccountDeleteParams params) {
        final SDKMsg sdkMsg = SDKMsg.create(sdkType).setContent(GUtils.toJson(params));

        sendMsg(SDKMsgType.NONNATIVE_ACCOUNT_DELETE, sdkMsg);
    }

    public static void cancelAccountDelete(final SDKType sdkType) {
        final SDKMsg sdkMsg = SDKMsg.create(sdkType);

        sendMsg(SDKMsgType.NONNATIVE_CANCEL_ACCOUNT_DELETE, sdkMsg);
    }

    public static void queryAccountDeleteInfo(final SDKType sdkType) {
        final SDKMsg sdkMsg = SDKMsg.create(sdkType);

        sendMsg(SDKMsgType.NONNATIVE_QUERY_ACCOUNT_DELETE_INFO, sdkMsg);
    }


    /****************
     *   SHARE
     ****************/

    public static void share(SDKType sdkType, ShareParams params) {
        final SDKMsg sdkMsg = SDKMsg.create(sdkType).setContent(GUtils.toJson(params));

        sendMsg(SDKMsgType.NONNATIVE_SHARE, sdkMsg);
    }


    /****************
     *   FAQ
     ****************/

    public static void openFAQ(final SDKType sdkType) {
        final SDKMsg sdkMsg = SDKMsg.create(sdkType);

        sendMsg(SDKMsgType.NONNATIVE_OPEN_FAQ, sdkMsg);
    }


    /****************
     *   PRIVATE
     ****************/

    private static void sendMsg(final SDKMsgType sdkMsgType, final SDKMsg sdkMsg) {
        // Every outgoing message carries ChannelResultCode.SUCCESS; the request kind travels in
        // sdkMsgType and the payload is the SDKMsg serialized by its own toJson.
        final ChannelMsg channelMsg = ChannelMsg.create(sdkMsgType, ChannelResultCode.SUCCESS, sdkMsg.toJson());

        connectChannel.sendMsg(channelMsg);
    }
}
