package com.tellalor.framework.module.login;

import com.gg.sdk.login.bind.SDKBindListener;

// 以下是绑定接口
public interface WhaleBindListener extends SDKBindListener {
}
