// Stand-in for com.king.camera.scan.AnalyzeResult (the camera scan library that zxing-lite builds
// on, which needs CameraX, not served by the registry here): what one analysed frame gave.
package com.king.camera.scan;

import android.graphics.Bitmap;

public class AnalyzeResult<T> {

    private final Bitmap bitmap;
    private final T result;

    public AnalyzeResult(Bitmap bitmap, T result) {
        this.bitmap = bitmap;
        this.result = result;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public T getResult() {
        return result;
    }
}
