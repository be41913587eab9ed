/*
 * Lists the account kinds, each with a numeric id and a name string. Four kinds (GOOGLE, FACEBOOK,
 * TWITTER, TAPTAP) also name the SDKType that serves them; every other kind carries null.
 */
package com.gg.sdk;

public enum AccountType{
    USERNAME(1, "USERNAME", null),
    GUEST(2, "GUEST", null),
    EMAIL(3, "EMAIL", null),
    MOBILE(4, "MOBILE", null),
    /**
     * Ids are not contiguous (4 jumps to 10000, and 10001 is skipped), so map by getId rather than
     * by ordinal.
     */
    GOOGLE(10000, "GOOGLE", SDKType.GOOGLE),
    FACEBOOK(10002, "FACEBOOK", SDKType.FACEBOOK),
    TWITTER(10003, "TWITTER", SDKType.TWITTER),
    TAPTAP(10004, "TAPTAP", SDKType.TAPTAP),
    QQ(10005, "QQ", null),
    WECHAT(10006, "WECHAT", null),
    GTA(10007, "GTA", null);

    private int id;
    private String name;
    private SDKType sdkType;

    AccountType(int id, String name, SDKType sdkType){
        this.id = id;
        this.name = name;
        this.sdkType = sdkType;
    }

    public int getId(){
        return id;
    }

    public String getName(){
        return name;
    }

    /**
     * Returns null for USERNAME, GUEST, EMAIL, MOBILE, QQ, WECHAT and GTA, so check the result
     * before using it.
     */
    public SDKType getSDKType(){
        return sdkType;
    }
}
