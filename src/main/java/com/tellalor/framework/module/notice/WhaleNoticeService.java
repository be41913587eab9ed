/*
 * Fetches notices from the notice SDK that the SDK service provides and converts them to the
 * module's own types. requestNotices looks up the SDK and forwards the request with an adapter
 * listener. On success the adapter maps each SDKNoticeInfo through WhaleNoticeInfo.create and
 * passes the list to the caller's listener; on failure it passes the ErrorMsg through unchanged.
 * Initialisation completes at once.
 */
package com.tellalor.framework.module.notice;

import com.gg.log.GLog;
import com.gg.result.ErrorMsg;
import com.gg.sdk.SDKFunctionType;
import com.gg.sdk.notice.INoticeSDK;
import com.gg.sdk.notice.SDKNoticeInfo;
import com.gg.sdk.notice.SDKRequestNoticesListener;
import com.gg.service.BasicService;
import com.gg.service.IServiceType;
import com.tellalor.framework.module.WhaleSDKService;
import com.tellalor.framework.module.WhaleServiceType;

import java.util.ArrayList;
import java.util.List;

/**
 * The service class for the notification
 */
public class WhaleNoticeService extends BasicService {

    public WhaleNoticeService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        // No setup is needed, so initialisation is reported successful immediately.
        initSucceed();
    }

    /**
     * Request the notices through the configured notice SDK
     *
     * @param listener The notice listener
     */
    public void requestNotices(final WhaleRequestNoticesListener listener) {
        INoticeSDK sdk = getSDKService().getSDK(SDKFunctionType.NOTICE);
        if (sdk == null) {
            GLog.d(getType().getDesc(), "没有配置公告sdk，请查看配置");
            // With no notice SDK configured, only a debug log is written and the listener is never
            // called, so a caller waiting on it gets no reply.
            return;
        }
        sdk.requestNotices(new SDKRequestNoticesListener() {
            @Override
            public void onRequestSucceed(List<SDKNoticeInfo> list) {
                // A null list from the SDK throws NullPointerException in the loop below; an empty
                // list produces an empty result.
                List<WhaleNoticeInfo> whaleList = new ArrayList<WhaleNoticeInfo>();
                for (SDKNoticeInfo info : list) {
                    whaleList.add(WhaleNoticeInfo.create(info));
                }
                // Called directly, so the caller's listener runs on whatever thread the SDK uses
                // for its callback.
                listener.onRequestSucceed(whaleList);
            }

            @Override
            public void onRequestFail(ErrorMsg errorMsg) {
                listener.onRequestFail(errorMsg);
            }
        });
    }

    /**
     * Looks up the SDK service from the shared context on every call rather than caching it.
     */
    private WhaleSDKService getSDKService() {
        return context.getService(WhaleServiceType.SDK);
    }

    @Override
    protected void subDestroy() {

    }
}
