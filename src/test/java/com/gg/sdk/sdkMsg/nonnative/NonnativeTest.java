/*
 * Tests both directions of the nonnative channel. NonnativeSender wraps each call as an SDKMsg
 * inside a ChannelMsg and hands it to whatever IConnectChannel is set; here that channel collects
 * the messages in a list so they can be decoded again. NonnativeHandler routes replies by message
 * type to the login and pay callbacks of one object. Sdk records each callback, so the expected
 * list checks both which callbacks ran and their order.
 */
package com.gg.sdk.sdkMsg.nonnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gg.GParam;
import com.gg.GUtils;
import com.gg.channel.ChannelMsg;
import com.gg.channel.ChannelResultCode;
import com.gg.channel.IChannelMsgHandler;
import com.gg.channel.IConnectChannel;
import com.gg.sdk.ProductType;
import com.gg.sdk.SDKType;
import com.gg.sdk.sdkMsg.SDKMsg;
import com.gg.sdk.sdkMsg.SDKMsgType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NonnativeTest {
    @Test
    public void senderWrapsEachCallInAChannelMsg() {
        List<ChannelMsg> sent = new ArrayList<>();
        // The sender sends through this static channel, so it has to be set before any request.
        NonnativeSender.setConnectChannel(new IConnectChannel() {
            @Override public void setHandler(IChannelMsgHandler handler) { }
            @Override public void handleSDKMsg(ChannelMsg msg) { }
            @Override public void sendMsg(ChannelMsg msg) { sent.add(msg); }
        });

        NonnativeSender.requestSkus(SDKType.GOOGLE, ProductType.PURCHASE, Arrays.asList("gem_1", "gem_2"));
        NonnativeSender.init(SDKType.GOOGLE, Collections.singletonMap("id", GParam.create("gameId", 10001)));

        // Round-trips the message through JSON so the serialized form is checked, not just the
        // object in memory.
        ChannelMsg skus = ChannelMsg.fromJson(sent.get(0).toJson());
        assertEquals("NONNATIVE_REQUEST_SKUS", skus.getType());
        assertTrue(skus.isSuccess());
        SDKMsg sdkMsg = GUtils.fromJson(skus.getContent(), SDKMsg.class);
        assertEquals(SDKType.GOOGLE, sdkMsg.getSdkType());
        // The content lists the product type's name first, then the SKU ids in the order given.
        assertEquals(Arrays.asList("PURCHASE", "gem_1", "gem_2"), GUtils.fromJson(sdkMsg.getContent(), List.class, String.class));

        SDKMsg init = GUtils.fromJson(sent.get(1).getContent(), SDKMsg.class);
        assertEquals("NONNATIVE_INIT", sent.get(1).getType());
        // The extra is read under the param's own name, "gameId", not under the map key "id".
        assertEquals(10001, init.getExtra("gameId"));
    }

    /** Records which reply reached it. */
    static class Sdk implements INonnativeLoginSDK, INonnativePaySDK {
        /**
         * One entry per callback, tagged so the expected list shows both the route and the data it
         * carried.
         */
        final List<String> got = new ArrayList<>();
        @Override public void nonnativeLoggedIn(ChannelMsg msg) { got.add("in:" + msg.getContent()); }
        @Override public void nonnativeLoggedOut() { got.add("out"); }
        @Override public void nonnativePaid(ChannelMsg msg) { got.add("paid:" + msg.getCode()); }
    }

    @Test
    public void handlerRoutesRepliesByType() {
        Sdk sdk = new Sdk();
        // Built and then parsed back from JSON, so its type is a string that valueOf turns back
        // into the enum.
        ChannelMsg paid = ChannelMsg.fromJson(
                ChannelMsg.create(SDKMsgType.NONNATIVE_PAID, ChannelResultCode.FAIL, "{}").toJson());
        NonnativeHandler.handleMsg(sdk, SDKMsgType.valueOf(paid.getType()), paid);
        NonnativeHandler.handleMsg(sdk, SDKMsgType.NONNATIVE_LOGGED_IN,
                ChannelMsg.create(SDKMsgType.NONNATIVE_LOGGED_IN, ChannelResultCode.SUCCESS, "{\"openId\":\"o1\"}"));
        // Logout carries no message, so routing it must not read one.
        NonnativeHandler.handleMsg(sdk, SDKMsgType.NONNATIVE_LOGGED_OUT, null);
        // A NONNATIVE_PAY message adds nothing to the list, which has three entries, so this type
        // is not routed to any callback.
        NonnativeHandler.handleMsg(sdk, SDKMsgType.NONNATIVE_PAY, paid);
        assertEquals(Arrays.asList("paid:" + ChannelResultCode.FAIL.getId(), "in:{\"openId\":\"o1\"}", "out"), sdk.got);
    }
}
