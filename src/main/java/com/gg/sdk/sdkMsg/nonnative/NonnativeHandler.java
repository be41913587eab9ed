/*
 * Routes a nonnative channel message to the matching handler interface by comparing the message
 * type in turn against fifteen known SDKMsgType constants. The caller passes the SDK as the marker
 * type INonnativeSDK. The branch for a type casts it to the specific interface, so the SDK must
 * implement that interface or a ClassCastException is thrown. Types that match no branch are only
 * logged at debug level.
 */
package com.gg.sdk.sdkMsg.nonnative;

import com.gg.channel.ChannelMsg;
import com.gg.log.GLog;
import com.gg.sdk.sdkMsg.SDKMsgType;

public final class NonnativeHandler
{
    /**
     * Static and stateless, and the message is passed through unchanged. The logout and
     * share-cancel branches never read channelMsg, so it may be null for those two types, while
     * every other branch hands it to the handler as given.
     */
    public static void handleMsg(INonnativeSDK sdk , SDKMsgType msgType , ChannelMsg channelMsg) {
        // Types are compared by reference with ==. A null msgType matches no branch and then
        // throws NullPointerException at getName in the log call.
        if(msgType == SDKMsgType.NONNATIVE_LOGGED_IN) {
            ((INonnativeLoginSDK)sdk).nonnativeLoggedIn(channelMsg);
        }
        else if(msgType == SDKMsgType.NONNATIVE_LOGGED_OUT){
            ((INonnativeLoginSDK)sdk).nonnativeLoggedOut();
        }
        else if(msgType == SDKMsgType.NONNATIVE_ACCOUNT_BOUND){
            ((INonnativeBindSDK)sdk).nonnativeAccountBound(channelMsg);
        }
        else if(msgType == SDKMsgType.NONNATIVE_QUERIED_USER_INFO){
            ((INonnativeUserInfoSDK)sdk).nonnativeQueriedUserInfo(channelMsg);
        }
        else if(msgType == SDKMsgType.NONNATIVE_REQUESTED_NOTICES){
            ((INonnativeNoticeSDK)sdk).nonnativeRequestedNotices(channelMsg);
        }
        else if(msgType == SDKMsgType.NONNATIVE_REQUESTED_LOCATION){
            ((INonnativeLocationSDK)sdk).nonnativeRequestedLocation(channelMsg);
        }
        else if(msgType == SDKMsgType.NONNATIVE_JS_CALL_NATIVE){
            ((INonnativeWebViewSDK)sdk).nonnativeJsCallNative(channelMsg);
        }
        else if(msgType == SDKMsgType.NONNATIVE_ACCOUNT_DELETED){
            ((INonnativeAccountDeleteSDK)sdk).nonnativeAccountDeleted(channelMsg);
        }
        else if(msgType == SDKMsgType.NONNATIVE_CANCELED_ACCOUNT_DELETE){
            ((INonnativeAccountDeleteSDK)sdk).nonnativeCanceledAccountDelete(channelMsg);
        }
        else if(msgType == SDKMsgType.NONNATIVE_QUERIED_ACCOUNT_DELETE_INFO){
            ((INonnativeAccountDeleteSDK)sdk).nonnativeQueriedAccountDeleteInfo(channelMsg);
        }
        else if(msgType == SDKMsgType.NONNATIVE_REQUESTED_SKUS){
            ((INonnativeRequestSkuSDK)sdk).nonnativeRequestedProducts(channelMsg);
        }
        else if(msgType == SDKMsgType.NONNATIVE_PAID){
            ((INonnativePaySDK)sdk).nonnativePaid(channelMsg);
        }
        else if(msgType == SDKMsgType.NONNATIVE_DELIVER){
           ((INonnativeDeliverSDK)sdk).nonnativeDeliver(channelMsg);
        }
        else if(msgType == SDKMsgType.NONNATIVE_SHARED){
            ((INonnativeSocialSDK)sdk).nonnativeShared(channelMsg);
        }
        else if(msgType == SDKMsgType.NONNATIVE_SHARE_CANCEL){
            ((INonnativeSocialSDK)sdk).nonnativeShareCancel();
        }
        else {
            // An unmatched type ends here: no handler is called and nothing is returned to the
            // caller.
            GLog.d("NonnativeHandler","未处理消息类型：" + msgType.getName());
        }
    }
}
