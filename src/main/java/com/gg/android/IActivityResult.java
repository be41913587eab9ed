package com.gg.android;

import android.content.Intent;

/**
 * 封装Android Activity返回的数据
 */
public interface IActivityResult {
    /**
     * onActivityResult
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 权限请求结果回调
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
