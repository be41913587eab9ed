/*
 * Passes Unity calls on to Extend, using the Activity given once through init. gameUnzip logs its
 * arguments and starts the unpack with a callback. That callback wraps each tag and value into
 * JSON and sends it to the Unity object GameHelper as OnGameUnzip. The other methods forward to
 * Extend or check whether an asset exists inside the APK.
 */
package com.calteto.gameHelper;

import android.app.Activity;
import android.util.Log;

import com.calteto.gameHelper.callback.IExtendCallBack;
import com.unity3d.player.UnityPlayer;

import java.io.InputStream;
import java.util.TreeMap;

import org.json.JSONObject;

public class UnityHelper {
    Activity activity;
    final String Tag = "UnityHelper";

    public UnityHelper(){

    }

    public void init(Object activity){
        // gameUnzip only logs and returns until this has set an Activity; an argument that is not
        // an Activity makes the cast throw.
        this.activity = (Activity) activity;
    }

    public void gameUnzip(String[] fileArr, String outputPath, boolean isObbApk){
        if (this.activity == null){
            Log.e(Tag, "UnityHelper not init!");
            return;
        }
        StringBuffer sb = new StringBuffer();
        for (String s : fileArr){
            // Each name gets a leading " ,", so {"a","b"} logs " ,a ,b".
            sb.append(" ,");
            sb.append(s);
        }
        Log.d(Tag, "gameUnzip fileArray:"+sb.toString());
        Log.d(Tag, "gameUnzip outputPath:"+outputPath);
        Log.d(Tag, "gameUnzip isObbApk:"+isObbApk);
        Extend.getInstance().gameUnzip(activity, fileArr, outputPath, isObbApk,new IExtendCallBack() {
            @Override
            public void onResponse(String tag, String value) {
                TreeMap<String, Object> param = new TreeMap<>();
                param.put("tag",tag);
                param.put("value",value);
                // A JSON object with a tag key and a value key, which UnitySendMessage passes as a
                // string to the named object's method.
                JSONObject jsonObject = new JSONObject(param);
                UnityPlayer.UnitySendMessage("GameHelper","OnGameUnzip",jsonObject.toString());
            }
        });
    }

    public String getCpuName(){
        return Extend.getInstance().getCpuName();
    }

    public String getModel() {
        return Extend.getInstance().getModel();
    }

    public String getRamTotal() {
        return Extend.getInstance().getRamTotal();
    }

    public boolean isStreamingAssetsFileExist(String filename) {
        try {
            Log.d(Tag, filename);
            int index = filename.indexOf("apk!/assets/");
            if (index != -1) {
                Log.d(Tag, ""+index);
                filename = filename.substring(index);
                filename = filename.replace("apk!/assets/", "");
                Log.d(Tag, filename);
            }
            activity.getAssets().list("");
            // The asset counts as existing if it can be opened; any exception, including a missing
            // file, gives false.
            InputStream in = activity.getAssets().open(filename);
            in.close();
            Log.d(Tag, filename);
            return true;
        } catch (Exception e) {
            Log.d(Tag, filename);
            return false;
        }
    }

    /**
     * 打开系统应用设置界面
     */
    public void openSystemSetting(){
        Extend.getInstance().openSystemSetting(activity);
    }

    /**
     * 检查权限
     */
    public boolean checkPermission(String permissionName){
        return Extend.getInstance().checkPermission(activity,permissionName);
    }

}
