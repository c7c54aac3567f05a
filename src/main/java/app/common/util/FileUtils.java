/*
 * Offers static file helpers that handle failure differently: writeText logs an IOException and
 * returns, while readText throws it to the caller.
 */
package app.common.util;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Small text-file helpers for the recommendation cache.
 */
public final class FileUtils {
    public static boolean createDir(String path) {
        File dir = new File(path);
        // Returns true if the directory already exists or if mkdirs created it with any missing
        // parents. Returns false otherwise, including when a regular file already holds the path.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static void writeText(String text, String path) {
        try {
            Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("FileUtils", "write failed: " + path, e);
        }
    }

    public static String readText(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
}
