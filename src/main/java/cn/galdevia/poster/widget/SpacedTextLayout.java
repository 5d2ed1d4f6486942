/*
 * Lays out text as a Layout that takes its line breaks, metrics and ellipsis data from a wrapped
 * StaticLayout but draws each line itself, placing line i at the first line's baseline plus
 * lineSpacingMultiplier × text size × i. Most Layout getters forward to staticLayout, so it must
 * be set, through the seven-argument constructor or setStaticLayout, before the layout is measured
 * or drawn. draw works out the visible line range from the canvas clip and returns early when it
 * is empty; otherwise it draws all lines. drawCenteredText is a separate helper that centres a
 * string in a given rectangle.
 */
package cn.galdevia.poster.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.util.LogHelper;

public class SpacedTextLayout extends Layout {

    public StaticLayout staticLayout;
    public TextPaint textPaint = new TextPaint();
    public float lineSpacingMultiplier = 1.2f;
    /**
     * One Rect shared by every instance; computeVisibleRange reads the clip into it only while
     * synchronized on it.
     */
    public static final Rect clipRect = new Rect();

    public SpacedTextLayout(CharSequence text, TextPaint paint, int width, Alignment align, float spacingMult, float spacingAdd, StaticLayout staticLayout) {
        super(text, paint, width, align, spacingMult, spacingAdd);
        this.staticLayout = staticLayout;
    }

    public SpacedTextLayout(CharSequence text, TextPaint paint, int width,
                            Alignment align, float spacingmult, float spacingadd) {
        super(text, paint, width, align, spacingmult, spacingadd);
    }


    /**
     * A new StaticLayout is built on each call with rectWidth as its width, so getWidth returns
     * rectWidth, xPos is 0, and horizontal centring comes from ALIGN_CENTER. The vertical offset
     * uses one line's height: rectHeight 100 and height 30 shift the text down 35 px.
     */
    public final void drawCenteredText(Canvas canvas, String text, int rectWidth, int rectHeight, TextPaint textPaint) {
        StaticLayout textLayout = new StaticLayout(text, textPaint,
                rectWidth, Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

        // 计算 Y 轴上的居中位置
        float yPos = (rectHeight - getTextHeight(textPaint)) / 2;

        // 计算 X 轴上的居中位置
        int xPos = (rectWidth - textLayout.getWidth()) / 2;

        canvas.save();
        canvas.translate(xPos, yPos); // 在指定位置绘制文字
        textLayout.draw(canvas);
        canvas.restore(); // 恢复画布状态
    }


    @Override
    public void draw(Canvas canvas) {
        draw(canvas, null, null, 0);
    }

    @Override
    public void draw(Canvas canvas, Path highlight, Paint highlightPaint, int cursorOffsetVertical) {
        // The first visible line is packed into the high 32 bits and the last into the low 32
        // bits.
        long range = computeVisibleRange(canvas);
        int firstLine = getHighBits(range);
        int lastLine = getLowBits(range);
        // A last line of -1 marks an empty clip or a clip outside the text.
        if (lastLine < 0) return;

        // Every line is drawn; the canvas clip discards what falls outside it.
        drawText(canvas);

    }


    public StaticLayout getStaticLayout() {
        return staticLayout;
    }


    // Named apart from Layout's own getLineSpacingMultiplier, which is final from API 35 on.
    public float getSpacedLineMultiplier() {
        return lineSpacingMultiplier;
    }

    public void setLineSpacingMultiplier(float mult) {
        lineSpacingMultiplier = mult;
    }

    public void setStaticLayout(StaticLayout staticLayout) {
        this.staticLayout = staticLayout;
    }


    /**
     * packRange(2, 5) is 0x0000000200000005, unpacking to 2 and 5. A negative last is
     * sign-extended across all 64 bits, so packRange(0, -1) unpacks to -1 in both halves; draw
     * checks only the low half.
     */
    public static long packRange(int first, int last) {
        return (long) first << 32 | last;
    }


    public static int getLowBits(long range) {
        return (int) (range & 0xffffffffL);
    }


    public static int getHighBits(long range) {
        return (int) (range >>> 32);
    }


    public long computeVisibleRange(Canvas c) {
        int first, last;

        synchronized (clipRect) {
            if (c.getClipBounds(clipRect)) {
                first = clipRect.top;
                last = clipRect.bottom;
            } else {
                return packRange(0, -1);
            }
        }

        final int top = Math.max(first, 0);
        final int bottom = Math.min(getLineTop(getLineCount()), last);

        if (top >= bottom) {
            return packRange(0, -1);
        } else {
            return packRange(getLineForVertical(top), getLineForVertical(bottom));
        }
    }


    public void drawText(Canvas c) {
        c.save();
        CharSequence text = staticLayout.getText();
        // The first line's baseline becomes the y origin; later lines are offset from it by the
        // multiplier rather than by staticLayout's own line tops.
        int indentWidth = getLineBaseline(0);
        int currentLine = 0;
        // Text size stands in for line height here, not the font metrics height.
        float lineHeight = staticLayout.getPaint().getTextSize();

        TextPaint paint = staticLayout.getPaint();

        LogHelper.logTagged("aaaaaa", "MyLayout drawText getLineCount():" + getLineCount() + " text:" + text);

        for (int i = currentLine; i < getLineCount(); i++) {
            LogHelper.logTagged("aaaaaa", "MyLayout drawText getLineCount():" + getLineCount() + " lineNu:" + i);
            c.drawText(text, staticLayout.getLineStart(i), staticLayout.getLineEnd(i), // 获取第i行字符串的开始位置和结束位置
                    staticLayout.getLineLeft(i), indentWidth + this.lineSpacingMultiplier * lineHeight * i, paint);
        }

        c.restore();
    }

    /**
     * Ascent is negative, so descent minus ascent gives the full glyph height without extra
     * leading.
     */
    public final float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * This and the overrides below forward to staticLayout, so base Layout methods built on them,
     * such as getLineBaseline and getLineForVertical, use the wrapped layout's metrics.
     */
    @Override
    public int getBottomPadding() {
        return staticLayout.getBottomPadding();
    }

    @Override
    public int getEllipsisCount(int line) {
        return staticLayout.getEllipsisCount(line);
    }

    @Override
    public int getEllipsisStart(int line) {
        return staticLayout.getEllipsisStart(line);
    }

    @Override
    public boolean getLineContainsTab(int line) {
        return staticLayout.getLineContainsTab(line);
    }

    @Override
    public int getLineCount() {
        return staticLayout.getLineCount();
    }

    @Override
    public int getLineDescent(int line) {
        return staticLayout.getLineDescent(line);
    }

    @Override
    public Directions getLineDirections(int line) {
        return staticLayout.getLineDirections(line);
    }

    @Override
    public int getLineStart(int line) {
        return staticLayout.getLineStart(line);
    }

    @Override
    public int getLineTop(int line) {
        return staticLayout.getLineTop(line);
    }

    @Override
    public int getParagraphDirection(int line) {
        return staticLayout.getParagraphDirection(line);
    }

    @Override
    public int getTopPadding() {
        return staticLayout.getTopPadding();
    }
}
