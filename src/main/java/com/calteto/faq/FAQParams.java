/*
 * Carries the values that openFAQWeb turns into page parameters. Instances come only from
 * create(appId), and appId has no setter, so it is fixed at creation. The other fields start as
 * null, or false for showCamera, and are set through setters that return this, so calls can be
 * chained. Any field may be left unset.
 */
package com.calteto.faq;

public class FAQParams
{
    private String appId;

    private String userId;

    private String openId;

    private String nickName;

    private String playerId;

    private String roleId;

    private String zoneId;

    private String zoneName;

    private String url;
    private boolean showCamera;

    /**
     * Being private, the constructor makes create the only way to build an instance.
     */
    private FAQParams(String appId)
    {
        this.appId = appId;
    }

    /**
     * The app id is not checked here; openFAQWeb rejects a null or empty one later.
     */
    public static FAQParams create(String appId)
    {
        return new FAQParams(appId);
    }

    public String getUrl()
    {
        return url;
    }

    /**
     * Leaving url null or empty makes getUrl fall back to the configured base address.
     */
    public FAQParams setUrl(String url)
    {
        this.url = url;
        return this;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getUserId()
    {
        return userId;
    }

    public FAQParams setUserId(String userId)
    {
        this.userId = userId;
        return this;
    }

    public String getOpenId()
    {
        return openId;
    }

    public FAQParams setOpenId(String openId)
    {
        this.openId = openId;
        return this;
    }

    public String getNickName()
    {
        return nickName;
    }

    public FAQParams setNickName(String nickName)
    {
        this.nickName = nickName;
        return this;
    }

    public String getPlayerId()
    {
        return playerId;
    }

    public FAQParams setPlayerId(String playerId)
    {
        this.playerId = playerId;
        return this;
    }

    public String getRoleId()
    {
        return roleId;
    }

    public FAQParams setRoleId(String roleId)
    {
        this.roleId = roleId;
        return this;
    }

    public String getZoneId()
    {
        return zoneId;
    }

    public FAQParams setZoneId(String zoneId)
    {
        this.zoneId = zoneId;
        return this;
    }

    public String getZoneName()
    {
        return zoneName;
    }

    public FAQParams setZoneName(String zoneName)
    {
        this.zoneName = zoneName;
        return this;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public FAQParams setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }
}
