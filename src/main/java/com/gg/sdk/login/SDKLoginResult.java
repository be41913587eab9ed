package com.gg.sdk.login;

import com.gg.GParam;
import com.gg.sdk.SDKType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 登录结果
 */
public final class SDKLoginResult {

    /**
     * sdk登录类型
     */
    private SDKType sdkType;


    /**
     * 登录认证参数，在SDK登录成功后获取
     */
    private List<GParam> authParams;

    /**
     * 是否需要调GSDK的登录接口进行校验
     */
    private boolean needVerify;

    /**
     * 校验等录数据时需要的部分参数
     */
    private List<GParam> verifyParams;

    /**
     * 额外的数据，用来给新的GSDK接口的调用提供支持
     */
    private List<GParam> gameParams;

    /**
     * SDKLoginResult 构造参数
     *
     * @param sdkType GSDK登录的类型
     */
    public SDKLoginResult(SDKType sdkType) {
        this.sdkType = sdkType;
        this.authParams = new ArrayList<>();
        // A result built in code needs the gsdk check unless setNeedVerify(false) is called.
        this.needVerify = true;
        this.verifyParams = new ArrayList<>();
        this.gameParams = new ArrayList<>();
    }


    /**
     * Leaves every field unset. Only fromJson uses it, and it fills sdkType and the lists.
     */
    private SDKLoginResult() {
    }

    /**
     * 解析 json 系 SDKLoginResult 对象
     *
     * @param json json 字符串
     * @return SDKLoginResult 对象；json 不能解析或没有有效的 sdkType 时为 null
     */
    public static SDKLoginResult fromJson(String json) {
        return new SDKLoginResult().updateFromJson(json);
    }

    /**
     * 获取 sdk 类型
     */
    public SDKType getSdkType() {
        return sdkType;
    }

    /**
     * 给 authParams 添加数据
     *
     * @param key   内容对应的 key 值
     * @param value 需要设置的内容
     */
    public void addAuthParam(String key, Object value) {
        // Adds to the end of the list, so a repeated key is kept twice rather than replaced.
        GParam data = GParam.create(key, value);
        authParams.add(data);
    }

    /**
     * 获取 authParams
     *
     * @return SDKLoginResult 的 authParams
     */
    public List<GParam> getAuthParams() {
        // Returns the list held by this object, so changes made by the caller change this result.
        return authParams;
    }

    /**
     * 设置是否需要经过 gsdk 的校验，如果需要则会触发 gsdk 的登录
     *
     * @param needVerify 是否需要校验登录数据
     */
    public SDKLoginResult setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
        return this;
    }

    /**
     * 获取是否需要进行 gsdk 的登录校验
     *
     * @return 是否需要进行 gsdk 登录校验
     */
    public boolean isNeedVerify() {
        return needVerify;
    }

    /**
     * 添加进行 gsdk 登录校验需要的参数
     *
     * @param key   内容对应的 key 值
     * @param value 需要设置的内容
     */
    public void addVerifyParam(String key, Object value) {
        GParam data = GParam.create(key, value);
        verifyParams.add(data);
    }

    /**
     * 获取进行 gsdk 登录校验需要的参数
     *
     * @return 进行 gsdk 登录校验需要的参数
     */
    public List<GParam> getVerifyParams() {
        return verifyParams;
    }

    /**
     * 给 gameParams 添加数据
     *
     * @param key   内容对应的 key 值
     * @param value 需要设置的内容
     */
    public void addGameParam(String key, Object value) {
        GParam data = GParam.create(key, value);
        gameParams.add(data);
    }

    /**
     * 获取 SDKLoginResult 的 gameParams
     *
     * @return SDKLoginResult 的 gameParams
     */
    public List<GParam> getGameParams() {
        return gameParams;
    }


    private SDKLoginResult updateFromJson(String json) {
        try {
            JSONObject jsonObject;
            // An empty string is read as an empty object. A null json throws NullPointerException,
            // which is not caught.
            if (json.isEmpty()) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(json);
            }
            // The name is upper-cased before matching SDKType constants. A missing name or one
            // that matches none throws IllegalArgumentException, so no result is returned.
            this.sdkType = SDKType.valueOf(jsonObject.optString("sdkType", "").toUpperCase());
            this.authParams = new ArrayList<>();
            // Only sdkType and authParams are read. needVerify stays false and the other lists
            // start empty.
            this.verifyParams = new ArrayList<>();
            this.gameParams = new ArrayList<>();
            JSONArray authParamsJsonArray = jsonObject.optJSONArray("authParams");
            if (authParamsJsonArray != null) {
                for (int i = 0; i < authParamsJsonArray.length(); i++) {
                    // An element that is not an object throws JSONException, so no result is
                    // returned.
                    JSONObject object = authParamsJsonArray.getJSONObject(i);
                    // A missing key or value becomes "", and every value is stored as a string.
                    GParam data = GParam.create(object.optString("key", ""),
                            object.optString("value", ""));
                    this.authParams.add(data);
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            // On a parse error nothing is returned, rather than a partly filled object.
            e.printStackTrace();
            return null;
        }
        return this;
    }
}
