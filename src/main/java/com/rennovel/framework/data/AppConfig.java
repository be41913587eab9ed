/*
 * Reads the properties resource once, in the constructor, into a Properties object that getData
 * then looks up. The instance is created lazily by getInstance. A missing resource or a read error
 * leaves the map empty, so every lookup then returns its default. The constructor is protected so
 * that LoginSdk can subclass it.
 */
package com.rennovel.framework.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The platform settings shipped with the app in rennovel_config.properties (a Java resource, so it
 * is read without a Context).
 */
public class AppConfig {
    public static final String CONFIG_FILE = "rennovel_config.properties";
    private static AppConfig instance = null;
    private final Properties data = new Properties();

    protected AppConfig() {
        try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream(CONFIG_FILE)) {
            if (in != null) {
                // Decodes explicitly as UTF-8, whereas Properties.load(InputStream) on its own
                // would read the bytes as ISO-8859-1.
                data.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getData(String key, String defaultValue) {
        return data.getProperty(key, defaultValue);
    }
}
