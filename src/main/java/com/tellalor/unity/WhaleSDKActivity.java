/*
 * Unity host activity that starts the Whale SDK in onCreate, passes lifecycle, intent,
 * activity-result and permission callbacks on to the SDK, and serves as the message channel
 * between Unity and native handlers. Messages from Unity come through SDKForUnity into
 * handleSDKMsg and go to the handler given to setHandler. Outgoing messages in sendMsg go to
 * NativeForUnity. A failed init is retried on the main thread until it succeeds or the activity is
 * destroyed.
 */
package com.tellalor.unity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gg.channel.ChannelMsg;
import com.gg.channel.IChannelMsgHandler;
import com.gg.channel.IConnectChannel;
import com.gg.result.ErrorMsg;
import com.gg.sdk.EnvMode;
import com.unity3d.player.UnityPlayerActivity;
import com.tellalor.framework.WhaleInitListener;
import com.tellalor.sdk.WhaleSDK;
import com.tellalor.sdk.WhaleUtils;

public class WhaleSDKActivity extends UnityPlayerActivity implements IConnectChannel
{
    /**
     * Bound to the main looper, so retried initSDK calls run on the UI thread, and onDestroy can
     * clear its whole queue.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());
    private WhaleInitListener whaleInitListener = new WhaleInitListener() {
        @Override
        public void onSucceed() {
            Log.d("WhaleSDKActivity", "whale 初始化成功");
            // Records success through NativeForUnity, and onFail sets the same flag back to false.
            NativeForUnity.setSdkInited(true);
        }

        @Override
        public void onFail(ErrorMsg error) {
            // With the 5000 ms delay, a failure at time t schedules the next attempt at t plus 5
            // seconds.
            Log.d("WhaleSDKActivity", "whale 初始化失败");
            // Each failure starts another init after a pause, so init repeats until it succeeds.
            NativeForUnity.setSdkInited(false);
            // 初始化失败时稍后重新初始化
            retryHandler.postDelayed(WhaleSDKActivity.this::initSDK, 5000);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSDK();
        // Registers this activity as the channel that SDKForUnity.sendToNative forwards to, after
        // init has already been started.
        SDKForUnity.setConnectChannel(this);
    }
    private void initSDK(){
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
        // The SDK is notified before super in onPause, onStop and onDestroy, and after super in
        // the starting and resuming callbacks.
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WhaleSDK.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        WhaleSDK.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        WhaleSDK.onDestroy();
        // Drops any pending retry, so initSDK cannot run after the activity is destroyed.
        retryHandler.removeCallbacksAndMessages(null);
        whaleInitListener=null;
        channelMsgHandler=null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WhaleSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to WhaleUtils rather than to WhaleSDK.
        WhaleUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void sendMsg(ChannelMsg sdkMsg) {
        NativeForUnity.sendToUnity(sdkMsg);
    }

    /**
     * Null until setHandler is called and again after onDestroy. While it is null, handleSDKMsg
     * logs an error and drops the message.
     */
    private IChannelMsgHandler channelMsgHandler;
    @Override
    public void setHandler(IChannelMsgHandler handler) {
        // A later call replaces the earlier handler.
        channelMsgHandler = handler;
    }

    @Override
    public void handleSDKMsg(ChannelMsg msg) {
        if (channelMsgHandler == null) {
            Log.e("WhaleSDKActivity", "不存在通信处理器，无法处理消息");
            return;
        }

        channelMsgHandler.handleMsg(msg);
    }
}
