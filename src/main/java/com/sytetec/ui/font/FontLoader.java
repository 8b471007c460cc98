package com.sytetec.ui.font;

import com.sytetec.Client;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayInputStream;

public final class FontLoader {

    private static Font defaultFont = new Font("Arial", Font.PLAIN, 12);

    /**
     * Missing or unreadable archive data falls back to 12pt Arial. A font that is created is also registered
     * with the local graphics environment, so name lookups can find it.
     */
    public static final Font getFont(String filePath) {
        byte[] data = Client.fontStore.readFile(filePath);
        Font font = null;
        if (data == null) {
            System.out.println("nulled file data: " + filePath);
            return defaultFont;
        }
        try {
            font = Font.createFont(Font.TRUETYPE_FONT,
                    new ByteArrayInputStream(data));
            GraphicsEnvironment ge = GraphicsEnvironment
                    .getLocalGraphicsEnvironment();
            ge.registerFont(font);
        } catch (Exception e) {
            e.printStackTrace();
            font = defaultFont;
        }
        return font;
    }

}
