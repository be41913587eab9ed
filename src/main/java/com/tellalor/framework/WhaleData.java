/*
 * Holds the SDK configuration for one init cycle: environment mode, game identifiers, app mark and
 * login and pay URIs. Values come first from the init call, then from string resources read
 * through the current activity, and the manager can replace them later. destroy resets them to
 * defaults.
 */
package com.tellalor.framework;

import android.app.Activity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.android.GAndroidManager;
import com.gg.android.GAndroidUtils;
import com.gg.log.GLog;
import com.gg.sdk.ClientType;
import com.gg.sdk.EnvMode;

public final class WhaleData
{
	@JsonProperty
	private String envMode;
	@JsonProperty
	private int gameId;
	@JsonProperty
	private String gameCode;
	@JsonProperty
	private String appMark;
	@JsonProperty
	private String loginUri;
	@JsonProperty
	private String payUri;
	private String sdkVersion;
	
	WhaleData()
	{
	}
	
	void destroy()
	{
		sdkVersion = "";
	    // Reset to RELEASE rather than to empty, so getEnvMode still returns a valid constant
	    // after destroy; the log level that was set earlier is left unchanged.
	    envMode = EnvMode.RELEASE.name();
		gameId = 0;
		gameCode = "";
		loginUri = "";
		payUri = "";
		appMark = "";
	}
	
    public ClientType getClientType()
	{
		return ClientType.ANDROID;
	}
	
	public String getSdkVersion()
	{
		return sdkVersion;
	}
	
    public EnvMode getEnvMode()
	{
    	// Converts the stored name back with Enum.valueOf, which throws if no mode has been stored
    	// yet (null) or if the name is not a constant.
    	return EnvMode.valueOf(envMode); 
	}
	
	public String getLoginUri()
	{
		return loginUri;
	}
	
	public String getPayUri()
	{
		return payUri;
	}

	public String getGameCode()
	{
		return gameCode;
	}
	
	public int getGameId()
	{
		return gameId;
	}

	public String getAppMark()
	{
		return appMark;
	}
	
	void setEnvMode(EnvMode envMode)
	{
		// The mode is stored by name, and its log level is applied to GLog too, so the logger
		// follows every mode change made here.
		this.envMode = envMode.name();
		GLog.setLogLevel(envMode.getLogLevel());
	}
	
	void updateData(String gameCode, int gameId, String appMark, String loginUri, String payUri)
	{
		this.gameCode = gameCode;
		this.gameId = gameId;
		this.appMark = appMark;
		this.loginUri = loginUri;
		this.payUri = payUri;
	}
	
	/**
	 * A non-empty resource overrides the current value and an empty one keeps it. whale_env_mode
	 * must name an EnvMode constant and whale_game_id must parse as an int, or valueOf or parseInt
	 * throws out of this method.
	 */
	void updateByStrings()
	{
		this.sdkVersion = "v1";
		
		Activity activity = GAndroidManager.getIns().getCurrActivity();
		String envModeString = GAndroidUtils.getStringsValue(activity, "whale_env_mode");
		if(!envModeString.isEmpty())
		{
			setEnvMode(EnvMode.valueOf(envModeString));
		}
		
		String loginUri = GAndroidUtils.getStringsValue(activity, "whale_login_uri");
		if(!loginUri.isEmpty())
		{
			this.loginUri = loginUri;
		}
		
		String payUri = GAndroidUtils.getStringsValue(activity, "whale_pay_uri");
		if(!payUri.isEmpty())
		{
			this.payUri = payUri;
		}
		
		String appMark = GAndroidUtils.getStringsValue(activity, "whale_app_mark");
		if(!appMark.isEmpty())
		{
			this.appMark = appMark;
		}
		
		String gameCode = GAndroidUtils.getStringsValue(activity, "whale_game_code");
		if(!gameCode.isEmpty())
		{
			this.gameCode = gameCode;
		}
		
		String gameId = GAndroidUtils.getStringsValue(activity, "whale_game_id");
		if(!gameId.isEmpty())
		{
			this.gameId = Integer.parseInt(gameId);
		}
	}
}
