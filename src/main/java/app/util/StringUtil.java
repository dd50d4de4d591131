/*
 * Small string and asset helpers: builders and concatenation over varargs, and reading an asset as
 * UTF-8 text. readAssetJson builds its path with concat and hands it to readAssetFile.
 */
package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class StringUtil {

    public static StringBuilder newBuilder(String first) {
        return new StringBuilder(first);
    }

    /**
     * With no parts the builder is empty; a null part appends "null".
     */
    public static StringBuilder builderOf(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static String concat(String... parts) {
        return builderOf(parts).toString();
    }

    /**
     * Adds base + offset to the list, e.g. a coordinate moved by offset pixels.
     */
    public static void addCoord(int base, int offset, List<Integer> coords) {
        coords.add(base + offset);
    }

    /**
     * Reads the asset prefix + language + suffix as UTF-8 text; null when it is missing.
     */
    public static String readAssetJson(CharSequence prefix, String language, String suffix, Context context) {
        // For example, prefix "a/", language "en" and suffix ".json" read the asset "a/en.json".
        return readAssetFile(context, concat(prefix.toString(), language, suffix));
    }

    public static String readAssetFile(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The whole asset is held in memory before it is decoded, so multi-byte characters are
            // never split across buffer reads.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any IOException, not only a missing asset, gives null; the stream is still closed by
            // try-with-resources.
            return null;
        }
    }
}
