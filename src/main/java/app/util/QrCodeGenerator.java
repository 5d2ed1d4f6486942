/*
 * Turns a string into QR code bitmaps in two styles. createQrBitmap asks ZXing's QRCodeWriter for
 * a scaled matrix and paints it black on transparent pixels. createStyledQrBitmap encodes the raw
 * module grid and hands it to renderMatrix, which draws each dark module as a dot and the three
 * finder patterns as concentric circles through drawFinderPattern.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QrCodeGenerator {

    public static Bitmap createQrBitmap(String url, int size) {
        try {
            Hashtable<EncodeHintType, Object> hintsMap = new Hashtable<>();
            hintsMap.put(EncodeHintType.CHARACTER_SET, "UTF-8"); // 设置字符集编码
            // MARGIN 0 makes ZXing add no quiet-zone modules around the code.
            hintsMap.put(EncodeHintType.MARGIN, 0);
            QRCodeWriter qRCodeWriter = new QRCodeWriter();
            BitMatrix matrix = qRCodeWriter.encode(url, BarcodeFormat.QR_CODE, size, size, hintsMap);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * size + x] = 0xFF000000; // 黑色
                    } else {
                        pixels[y * size + x] = 0x00FFFFFF; // 透明
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Returns null only when ZXing rejects the content with WriterException.
        return null;
    }

    /**
     * (circleX, circleY) is the finder's top-left corner and radius half its side. With radius 35:
     * centre dot 15, ring stroke 10 drawn at radius 30, covering 25 to 35 (the outer module ring).
     */
    public static void drawFinderPattern(Canvas canvas, Paint paint, int codeColor, int circleX, int circleY, int radius) {
        final int externalRadius = radius;
        final int centerRadius = radius * 3 / 7;
        final int internalRadius = (externalRadius - centerRadius) / 2;

        Paint finder = new Paint();
        finder.setAntiAlias(true);
        finder.setColor(codeColor);
        finder.setStyle(Paint.Style.STROKE);
        finder.setStrokeWidth(internalRadius);

        paint.setColor(codeColor);
        canvas.drawCircle(circleX + radius, circleY + radius, externalRadius - internalRadius / 2f, finder);

        paint.setColor(codeColor);
        canvas.drawCircle(circleX + radius, circleY + radius, centerRadius, paint);
    }

    public static Bitmap createStyledQrBitmap(String url, int width, int height, int color, int margin) throws WriterException {
        Map<EncodeHintType, String> hintsMap = new HashMap<>();
        hintsMap.put(EncodeHintType.CHARACTER_SET, "UTF-8"); // 设置字符集编码
        final QRCode code;
        // Uses error correction M. The result is the bare module grid, one cell per module, with
        // no quiet zone or scaling; WriterException goes to the caller.
        code = Encoder.encode(url, ErrorCorrectionLevel.M, hintsMap);
        return renderMatrix(code, width, height, color, margin);
    }

    public static Bitmap renderMatrix(QRCode code, int width, int height, int color, int margin) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final float roundCornerValue = 1;
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        final ByteMatrix matrix = code.getMatrix();
        if (matrix == null) throw new IllegalStateException();
        final int sourceWidth = matrix.getWidth();
        final int sourceHeight = matrix.getHeight();
        final int matrixWidth = sourceWidth + margin * 2;
        final int matrixHeight = sourceHeight + margin * 2;
        // Prepare bitmap
        final int deltaWidth = Math.max(width, matrixWidth);
        final int deltaHeight = Math.max(height, matrixHeight);
        // minSize is the pixel size of one module. For example, a 21-module code with margin 2
        // gives matrixWidth 25. At 500x500, minSize = 500/25 = 20 and startX = (500 - 21*20)/2 =
        // 40, so the margin shows as 40 px, two modules, on each side.
        final int minSize = Math.min(deltaWidth / matrixWidth, deltaHeight / matrixHeight);
        final int startX = (deltaWidth - sourceWidth * minSize) / 2;
        final int startY = (deltaHeight - sourceHeight * minSize) / 2;
        final int pixelSize = (int) (minSize * roundCornerValue);
        final float offset = pixelSize * 1.0f / 2;
        final int sizeOffset = minSize / 2;
        // blockCenterX/Y hold each cell's top-left corner. Adding sizeOffset (minSize/2) moves to
        // the cell's centre, and radius offset (also minSize/2) lets the dot fill the cell.
        for (int y = 0, blockCenterY = startY; y < sourceHeight; y++, blockCenterY += minSize) {
            for (int x = 0, blockCenterX = startX; x < sourceWidth; x++, blockCenterX += minSize) {
                // Excludes finder patterns
                if (matrix.get(x, y) == 1) {
                    // Skips dark modules in the three finder corners, which are redrawn as circles
                    // below. The top-left test covers x and y up to 7, an 8x8 block that includes
                    // the separator.
                    if ((!(x <= 7 && y <= 7) && !(x >= sourceWidth - 7 && y <= 7)) && !(x <= 7 && y >= (sourceHeight - 7))) {
                        canvas.drawCircle(blockCenterX + sizeOffset, blockCenterY + sizeOffset, offset, paint);
                    }
                }
            }
        }
        // Draw big finder pattern
        final int finderSize = minSize * 7 / 2;
        drawFinderPattern(canvas, paint, color, startX, startY, finderSize);
        drawFinderPattern(canvas, paint, color, startX + (sourceWidth - 7) * minSize, startY, finderSize);
        drawFinderPattern(canvas, paint, color, startX, startY + (sourceHeight - 7) * minSize, finderSize);
        return bitmap;
    }

}
