// Stand-in for the engine's toolkit (com.uzmap.pkg.uzkit.UZUtility): unit conversion, CSS colours
// and local images, done for real with Android's own classes.
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public class UZUtility {

    public static int dipToPix(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** #rgb, #rrggbb, #rrggbbaa, rgb(r,g,b) and rgba(r,g,b,a with a from 0 to 1); else transparent. */
    public static int parseCssColor(String css) {
        String color = css == null ? "" : css.trim().toLowerCase(Locale.ROOT);
        try {
            if (color.startsWith("#")) {
                String hex = color.substring(1);
                if (hex.length() == 3) {
                    hex = hex.replaceAll("(.)", "$1$1");
                }
                long value = Long.parseLong(hex, 16);
                if (hex.length() == 6) {
                    return (int) (0xFF000000L | value);
                }
                if (hex.length() == 8) {
                    return (int) ((value >>> 8) | ((value & 0xFF) << 24));
                }
            } else if (color.startsWith("rgb")) {
                String[] parts = color.substring(color.indexOf('(') + 1, color.indexOf(')')).split(",");
                int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(parts[0].trim()),
                        Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
            }
        } catch (RuntimeException e) {
            // not a colour: transparent, as below
        }
        return Color.TRANSPARENT;
    }

    /** The decoded file, or null for a null, empty or missing path. */
    public static Bitmap getLocalImage(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
