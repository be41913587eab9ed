/*
 * Unity host activity that starts the Whale SDK, keeps it in step with the activity lifecycle and
 * serves as the message channel between the SDK and Unity. onCreate begins init and registers this
 * activity with SDKForUnity as the connect channel. The init listener records the outcome in
 * NativeForUnity and schedules a retry on failure. Outgoing messages go to Unity through sendMsg,
 * while handleSDKMsg passes incoming ones to whatever handler setHandler last stored. onDestroy
 * cancels pending retries and drops the listener and handler references.
 */
package com.tellalor.raziel.unity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gg.channel.ChannelMsg;
import com.gg.channel.IChannelMsgHandler;
import com.gg.channel.IConnectChannel;
import com.gg.result.ErrorMsg;
import com.gg.sdk.EnvMode;
import com.py.unity.IndraUnityPlayerindraActivity;
import com.tellalor.framework.WhaleInitListener;
import com.tellalor.sdk.WhaleSDK;
import com.tellalor.sdk.WhaleUtils;
import com.tellalor.unity.NativeForUnity;
import com.tellalor.unity.SDKForUnity;

public class RaizelMainActivity extends IndraUnityPlayerindraActivity implements IConnectChannel {

    /**
     * Main-thread handler used only for delayed init retries, so onDestroy can cancel every one of
     * them with removeCallbacksAndMessages(null).
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    private WhaleInitListener whaleInitListener = new WhaleInitListener() {
        @Override
        public void onSucceed() {
            Log.d("WhaleSDKActivity", "whale 初始化成功");
            NativeForUnity.setSdkInited(true);
        }

        @Override
        public void onFail(ErrorMsg errorMsg) {
            Log.d("WhaleSDKActivity", "whale 初始化失败");
            NativeForUnity.setSdkInited(false);
            // Each failure starts another init with this same listener after a pause, so init is
            // retried until it succeeds.
            retryHandler.postDelayed(RaizelMainActivity.this::initSDK, 5000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSDK();
        SDKForUnity.setConnectChannel(this);
    }

    private void initSDK() {
        // Reads the listener field at call time, so each retry reuses the same listener object.
        WhaleSDK.init(this, EnvMode.RELEASE, whaleInitListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WhaleSDK.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WhaleSDK.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WhaleSDK.onResume();
    }

    @Override
    protected void onPause() {
        // For pause, stop and destroy the SDK is told before the superclass runs, the reverse of
        // start, restart and resume, which call super first.
        WhaleSDK.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        WhaleSDK.onStop();
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WhaleSDK.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        WhaleSDK.onDestroy();
        // Pending retries are removed before the listener is cleared, so no queued initSDK can run
        // after destruction.
        retryHandler.removeCallbacksAndMessages(null);
        whaleInitListener = null;
        channelMsgHandler = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WhaleSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WhaleUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Stored by setHandler. It is null until then and again after onDestroy, and in that state
     * handleSDKMsg logs an error and drops the message.
     */
    private IChannelMsgHandler channelMsgHandler;

    @Override
    public void sendMsg(ChannelMsg msg) {
        // Outgoing direction: the message is handed straight to Unity through NativeForUnity.
        NativeForUnity.sendToUnity(msg);
    }

    @Override
    public void setHandler(IChannelMsgHandler handler) {
        this.channelMsgHandler = handler;
    }

    @Override
    public void handleSDKMsg(ChannelMsg msg) {
        if (null == channelMsgHandler) {
            Log.e("WhaleSDKActivity", "不存在通信处理器，无法处理消息");
            return;
        }
        channelMsgHandler.handleMsg(msg);
    }
}
