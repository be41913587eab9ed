package com.rennovel.framework;

/** Names of the manifest meta-data entries that the RennoVel API reads. */
public class RennoVelPublicVariables {
    public static final String CHANNEL_ID = "rennovel_channel_id";
    public static final String CHANNEL_VERSION = "rennovel_channel_version";
    public static final String SDK_VERSION = "rennovel_sdk_version";
    public static final String PROXY_SPLASH_COLOR = "rennovel_splash_color";
}
