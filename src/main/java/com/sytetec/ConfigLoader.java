package com.sytetec;

import com.sytetec.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public final class ConfigLoader {
    public static String worldListUrl;

    private static Properties properties = new Properties();

    /**
     * The config's address: the "config.url" system property when it is set.
     */
    public static String configUrl() {
        return System.getProperty("config.url", "https://files.gameclient.example/client/config.prop");
    }

    /**
     * Loads the client configuration from the remote server
     * @return whether or not the configuration data was loaded
     */
    public static boolean loadConfig() {
        try {
            final URL url = new URL(configUrl());
            final byte[] file = FileUtil.readUrl(url);
            if (file == null) {
                return false;
            }
            properties.load(new ByteArrayInputStream(file));

            worldListUrl = properties.getProperty("world-list-url");

            return true;
        } catch (final MalformedURLException ex) {
            ex.printStackTrace();
        } catch (final IOException ex) {
            ex.printStackTrace();
        }

        return false;
    }

}
