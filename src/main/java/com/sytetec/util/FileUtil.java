/*
 * Helpers for loading bytes and lines that report errors by printing them and returning null or an
 * empty array instead of throwing. loadLines tries URLs in order and builds on readUrl,
 * readResource builds on inputStreamToByteArray, and readFile and writeFile handle local files.
 */
package com.sytetec.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class FileUtil {
    /**
     * Returns the lines of the first URL that yields data. A malformed URL, a failed read or null
     * data moves on to the next URL. It returns null for a null or empty array, or when every URL
     * fails.
     */
    public static final List<String> loadLines(final String[] urls) {
        if (urls == null) {
            return null;
        }
        for (final String url : urls) {
            try {
                final byte[] data = readUrl(new URL(url));
                if (data == null) {
                    System.out.println("The data retrieved from the url '" + url + "' was null.");
                } else {
                    // Bytes are decoded with the platform default charset.
                    final BufferedReader in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data)));
                    String line = null;
                    final List<String> lines = new ArrayList<>();
                    while ((line = in.readLine()) != null) {
                        // Lines starting with // are dropped, while every other line, blank ones
                        // included, is kept.
                        if (!line.startsWith("//")) {
                            lines.add(line);
                        }
                    }
                    return lines;
                }
            } catch (MalformedURLException e) {
                System.out.println("The lines were requested from a Malformed URL.");
            } catch (IOException e) {
                System.out.println("The lines were requested and received incorrectly.");
            }
        }
        return null;
    }

    public static byte[] readFile(File file) {
        try (FileInputStream stream = new FileInputStream(file)) {
            // The buffer is sized from file.length() cast to int. On an IOException, including a
            // missing file, the trace is printed and null is returned.
            byte[] buffer = new byte[(int) file.length()];
            stream.read(buffer);
            return buffer;
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] readUrl(final URL url) {
        try {
            final URLConnection connection = url.openConnection();
            int contentLength = connection.getContentLength();
            // A known content length is required: a negative value means the length is unknown and
            // returns null before any body is read.
            if (contentLength < 0) {
                return null;
            }
            final byte[] data = new byte[contentLength];
            try (final InputStream inputStream = connection.getInputStream()) {
                int offset = 0;
                while (offset < contentLength) {
                    int read = contentLength - offset;
                    // Each call reads at most 1000 bytes, and read may return fewer, so the loop
                    // advances by the count actually returned. A length of 0 skips the loop and
                    // returns an empty array.
                    if (read > 1000) {
                        read = 1000;
                    }
                    final int bytesRead = inputStream.read(data, offset, read);
                    // Reaching end of stream before contentLength bytes throws EOFException, which
                    // is caught below, so a short body gives null rather than a partly filled
                    // array.
                    if (bytesRead < 0) {
                        throw new EOFException();
                    }
                    offset += bytesRead;
                }
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeFile(String fileName, byte[] file) {
        try {
            // A null array writes nothing. Any exception, such as a missing directory, is printed
            // and swallowed, so the caller gets no signal.
            if (file != null) {
                try (OutputStream out = new FileOutputStream(fileName)) {
                    out.write(file);
                    out.flush();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] readResource(String in) {
        // getResourceAsStream resolves names relative to FileUtil's package unless they start with
        // a slash.
        return inputStreamToByteArray(FileUtil.class.getResourceAsStream(in));
    }

    /**
     * Copies the whole stream in 4096-byte chunks and closes it. Any failure, including a null
     * stream for a missing resource, prints the trace and returns an empty array.
     */
    private static byte[] inputStreamToByteArray(InputStream inputstream) {
        byte[] bytes = new byte[0];
        try (inputstream) {
            byte[] buffer = new byte[4096];
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int res = 0;
            while ((res = inputstream.read(buffer)) != -1) {
                stream.write(buffer, 0, res);
            }
            stream.close();
            bytes = stream.toByteArray();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
