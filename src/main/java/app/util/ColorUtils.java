/*
 * Converts colours between hex strings and RGB parts. parseRgb reads a hex colour through
 * Color.parseColor into a {red, green, blue} array. rgbToHex strips "rgb(...)" or "rgba(...)"
 * syntax and joins the first three decimal parts, converted by toHexByte, into hex with no '#'.
 * Parse failures give null.
 */
package app.util;

import android.graphics.Color;

/**
 * 描述：颜色值转换类
 */
public class ColorUtils {

    /**
     * 将16进制的颜色值转成RGB值
     */
    public static int[] parseRgb(String hexRgb) {
        int[] rgb = new int[3];
        try {
            // Every '#' is removed and one is put back in front, so "ff8800" and "#ff8800" both
            // parse; alpha in an eight-digit value is dropped from the result.
            String hexStr = "#" + hexRgb.replace("#", "");
            int intColor = Color.parseColor(hexStr);
            int red = Color.red(intColor);
            int blue = Color.blue(intColor);
            int green = Color.green(intColor);
            rgb[0] = red;
            rgb[1] = green;
            rgb[2] = blue;
            return rgb;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * For example, "rgba(255, 136, 0, 0.5)" becomes "255,136,0,0.5" and then "ff8800"; any fourth
     * part is ignored.
     */
    public static String rgbToHex(String rgb) {
        try
        {
            rgb = rgb.replace(" ", "");
            rgb = rgb.replace("rgba", "");
            rgb = rgb.replace("rgb", "");
            rgb = rgb.replace("(", "");
            rgb = rgb.replace(")", "");
            String[] rgbArr = rgb.split(",");
            if (rgbArr.length >= 3)
            {
                StringBuffer buffer = new StringBuffer();
                buffer.append(toHexByte(rgbArr[0]));
                buffer.append(toHexByte(rgbArr[1]));
                buffer.append(toHexByte(rgbArr[2]));
                return buffer.toString();
            }
            return null;
        }
        catch (Exception e)
        {
            return null;
        }
    }
    /**
     * Pads to two digits, so "5" gives "05". A value above 255 gives more digits, such as 256
     * giving "100", and unparsable text gives "", which shortens the combined string.
     */
    public static String toHexByte(String byteStr)
    {
        try
        {
            int b = Integer.parseInt(byteStr);
            String hexStr = Integer.toHexString(b);
            if (hexStr.length() < 2) {
                hexStr = "0" + hexStr;
            }
            return hexStr;
        }
        catch (Exception e)
        {
            return "";
        }
    }
}
