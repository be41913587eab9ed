/*
 * Keeps small values and a generated id in one private SharedPreferences file. Each accessor
 * creates the shared sp handle on first use from whatever Context it is given, naming the file
 * with mPreferencesName, and then reuses that handle, so the name is read only once. Writes use
 * apply(), which updates the in-memory values at once and saves to disk in the background.
 * getRandomId returns the id stored under KEY_FAQ_DISTINCID and creates and stores one when there
 * is none.
 */
package com.calteto.faq.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SpUtil {
    private static final String KEY_FAQ_DISTINCID = "KEY_FAQ_DISTINCID";
    private static SharedPreferences sp;
    private static String mPreferencesName = "sp_smart_home";

    private void setPreferencesName(String preferencesName){
        SpUtil.mPreferencesName = preferencesName;
    }

    public static void putBoolean(Context context, String key, boolean value){
        if(sp == null){
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue){
        if(sp == null){
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defaultValue);
    }

    public static void putString(Context context, String key, String value){
        if(sp == null){
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        sp.edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue){
        if(sp == null){
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        return sp.getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value){
        if(sp == null){
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue){
        if(sp == null){
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value){
        if(sp == null){
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        sp.edit().putLong(key, value).apply();
    }

    public static Long getLong(Context context, String key, long defaultValue){
        if(sp == null){
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        return sp.getLong(key, defaultValue);
    }



    private static volatile String udid = null;

    public static String getRandomId(Context mContext){
        String device_id = SpUtil.getString(mContext, KEY_FAQ_DISTINCID, null);
        // Once an id is stored, every later call returns it unchanged, including after a restart.
        if (device_id != null){
            return device_id;
        }else{
            // An empty prefix and empty hardware select a random id with no prefix.
            return saveUdid("", "", mContext);
        }
    }

    private static String saveUdid(String prefix, String hardware, Context mContext){
        udid = getUdid(prefix, hardware);
        SpUtil.putString(mContext, KEY_FAQ_DISTINCID, udid);
        return udid;
    }

    private static String getUdid(String prefix, String hardware){
        // An empty hardware string gives a random UUID. Any other string gives a name-based UUID
        // built from its bytes, so the same text always gives the same id. The dashes are then
        // removed, leaving 32 hex digits after the prefix.
        if (hardware.equals("")){
            return prefix + UUID.randomUUID().toString().replace("-", "");
        }else{
            return prefix + UUID.nameUUIDFromBytes(hardware.getBytes()).toString().replace("-", "");
        }
    }

}
