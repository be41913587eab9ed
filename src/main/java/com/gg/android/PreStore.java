/*
 * Keeps a key-value map in memory, loaded once from the SharedPreferences file "preStore", where
 * the whole map is stored as Base64-encoded JSON under a single key. Each write or remove updates
 * the map, sets a dirty flag and persists at once. save() writes only when that flag is set, and
 * it is also called by a LoopUtils loop and by destroy(). Reads never touch storage; they return
 * the map value or a default. The lazily created instance needs GAndroidManager to already have a
 * current Activity.
 */
package com.gg.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.gg.GUtils;
import com.gg.loop.LoopUtils;

import java.util.HashMap;

/**
 * 本地缓存
 */
public final class PreStore {
    /**
     * SharedPreferences key under which the whole encoded map is stored.
     */
    private static final String GLOBAL = "global";

    private static PreStore ins;

    /**
     * Dirty flag: set by every change and cleared after a write, so save() skips writing when
     * nothing changed.
     */
    private boolean hasChange = false;
    private SharedPreferences sharedPreferences;
    // key-value
    private HashMap<String, Object> valueMap;

    private PreStore() {
        valueMap = new HashMap<>();
        sharedPreferences = GAndroidManager.getIns().getCurrActivity().getSharedPreferences("preStore",
                Context.MODE_PRIVATE);
        // An absent or empty string keeps the new empty map; otherwise the stored Base64 text is
        // decoded and parsed into a map that replaces it.
        String json = sharedPreferences.getString(GLOBAL, "");
        if (GUtils.isNotEmpty(json)) {
            valueMap = GUtils.fromJson(new String(Base64.decode(json, Base64.DEFAULT)), HashMap.class);
        }

        LoopUtils.addLoop(new Runnable() {
            @Override
            public void run() {
                save();
            }
        }, 60 * 1000L);
    }


    public void init() {
    }

    /**
     * Lazy singleton without synchronization; the first call reads storage and registers the save
     * loop.
     */
    public static PreStore getIns() {
        if (ins == null) {
            ins = new PreStore();
        }

        return ins;
    }

    public void destroy() {
        save();
    }

    public void saveValue(String key, String value) {
        saveValueToMap(key, value);
    }

    public void saveValue(String key, int value) {
        saveValueToMap(key, value);
    }

    public void saveValue(String key, float value) {
        saveValueToMap(key, value);
    }

    public void saveValue(String key, boolean value) {
        saveValueToMap(key, value);
    }

    public void saveValue(String key, long value) {
        saveValueToMap(key, value);
    }

    public String getString(String key) {
        return getValue(key, "");
    }

    public boolean getBoolean(String key) {
        return getValue(key, false);
    }

    public int getInt(String key) {
        return getValue(key, 0);
    }

    public float getFloat(String key) {
        return getValue(key, 0f);
    }

    public long getLong(String key) {
        return getValue(key, 0L);
    }

    public String getString(String key, String def) {
        return getValue(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return getValue(key, def);
    }

    public int getInt(String key, int def) {
        return getValue(key, def);
    }

    public float getFloat(String key, float def) {
        return getValue(key, def);
    }

    public long getLong(String key, long def) {
        return getValue(key, def);
    }

    /**
     * Only an existing key marks the store dirty and saves; removing an absent key does nothing.
     */
    public void remove(String key) {
        if (valueMap.containsKey(key)) {
            valueMap.remove(key);
            hasChange = true;
            save();
        }
    }

    private <T extends Object> T getValue(String key, T def) {

        // containsKey is checked rather than the value, so a key stored with null returns null,
        // not def.
        if (valueMap.containsKey(key)) {
            return (T) valueMap.get(key);
        }

        return def;
    }

    private void saveValueToMap(String key, Object value) {
        valueMap.put(key, value);
        hasChange = true;
        save();
    }

    private void save() {
        if (hasChange) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Serializes the whole map to JSON, Base64-encodes the bytes and stores them with
            // apply(), which updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.putString(GLOBAL, Base64.encodeToString(GUtils.toJson(valueMap).getBytes(), Base64.DEFAULT));
            editor.apply();
            hasChange = false;
        }
    }
}
