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
     * Loads the client configuration from the remote server
     * @return whether or not the configuration data was loaded
     */
    public static boolean loadConfig() {
        try {
            final URL url = new URL("http://files.gameclient.example/client/config.prop");
            final byte[] file = FileUtil.readUrl(url);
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
