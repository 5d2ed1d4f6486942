/*
 * Builds styled text with Android spans that colour, underline or resize a character range of a
 * string. Each helper wraps the text in a new SpannableString or SpannableStringBuilder, attaches
 * one or two spans over [start, end) and returns it for a TextView.
 */
package cn.galdevia.poster.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

/**
 * desc:String 工具类
 */

public class StringUtil {

    /**
     * 设置字体局部颜色
     *
     * @param text
     * @param startPos
     * @param endPos
     * @param color
     */
    public static SpannableString setTextColor(String text, int startPos, int endPos, int color) {
        // Only a negative start is clamped to 0. setSpan still throws IndexOutOfBoundsException if
        // endPos is past the text length or before startPos.
        if (startPos < 0) {
            startPos = 0;
        }
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(color), startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 设置字体局部颜色
     *
     * @param text
     * @param startPos
     * @param color
     */
    public static SpannableString setTextColor(String text, int startPos, int color) {
        if (startPos < 0) {
            startPos = 0;
        }
        SpannableString spannableString = new SpannableString(text);
        // The span runs from startPos to the end of the text. For example, "Total: 99" with
        // startPos 7 colours only "99".
        spannableString.setSpan(new ForegroundColorSpan(color), startPos, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 设置字体下划线
     *
     * @param text
     * @param startPos
     * @param endPos
     */
    private static SpannableString setUnderlineSpan(String text, int startPos, int endPos) {
        if (startPos < 0) {
            startPos = 0;
        }
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new UnderlineSpan(), startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 设置字体颜色和字体下划线
     *
     * @param text
     * @param startPos
     * @param endPos
     * @param color
     * @return
     */
    private static SpannableString setTextColorAndUnderlineSpan(String text, int startPos, int endPos, int color) {
        // Neither index is clamped here, so a negative startPos reaches setSpan unchanged. Both
        // spans share the same range.
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(color), startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 设置字体局部大小
     *
     * @param startPos
     * @param endPos
     * @param textSize 字体大小（sp为单位）
     */
    public static SpannableString setTextsSize(String text, int startPos, int endPos, int textSize) {
        if (startPos < 0) {
            startPos = 0;
        }
        SpannableString spannableString = new SpannableString(text);
        // The true flag makes AbsoluteSizeSpan read textSize as density-independent pixels rather
        // than raw pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), startPos, endPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 设置局部颜色变化
     *
     * @param string
     * @param start
     * @param end
     * @param colorstr
     */
    public static SpannableStringBuilder parseStringColor(String string, int start, int end, String colorstr) {
        // When end exceeds the length, the text comes back unstyled instead of throwing. start is
        // not checked.
        if (string.length() < end)
            return new SpannableStringBuilder(string);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // strings it cannot parse.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(colorstr)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

}
