/*
 * Converts colours between hex strings and RGB components in both directions.
 */
package cn.galdevia.poster.utils;

import android.graphics.Color;

public class ColorUtil {
    /**
     * #FF00FF
     **/
    public static int[] parseRgb(String hex) {
        // Strips any '#' and adds one back, so "FF00FF" and "#FF00FF" both give [255, 0, 255].
        // Eight hex digits are read as ARGB and alpha is dropped. Text Color.parseColor rejects
        // gives null.
        int res[] = new int[3];
        try {
            int color = Color.parseColor("#" + hex.replace("#", ""));
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            res[0] = red;
            res[1] = green;
            res[2] = blue;
            return res;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * rgb(255,0,255)
     **/
    public static String parseRgbToString(String rgb) {
        // "rgba(255, 0, 255, 0.5)" becomes "ff00ff": lower case, no '#', and only the first three
        // parts are used. Fewer than three parts gives null.
        try {
            rgb = rgb.replace(" ", "");
            rgb = rgb.replace("rgba", "");
            rgb = rgb.replace("rgb", "");
            rgb = rgb.replace("(", "");
            rgb = rgb.replace(")", "");
            String rgbCodes[] = rgb.split(",");
            if (rgbCodes.length >= 3) {
                StringBuffer sb = new StringBuffer();
                sb.append(rgbToHexString(rgbCodes[0]));
                sb.append(rgbToHexString(rgbCodes[1]));
                sb.append(rgbToHexString(rgbCodes[2]));
                return sb.toString();
            }
        } catch (Exception e) {
        }
        return null;
    }


    private static String rgbToHexString(String rgb) {
        try {
            // 5 becomes "5" and is padded to "05". Non-numeric parts yield "", making the result
            // shorter, and values above 255 yield more than two digits.
            String hex = Integer.toHexString(Integer.parseInt(rgb));
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            return hex;
        } catch (Exception e) {
            return "";
        }
    }
}
