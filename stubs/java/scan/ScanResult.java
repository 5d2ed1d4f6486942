// Stand-in for the analyze result of the camera scan library (zxing-lite's com.king.camera.scan,
// not served by the registry here), in the package that the app's code names for it: what one
// analysed frame gave.
package scan;

import android.graphics.Bitmap;

public class ScanResult<T> {

    private final Bitmap bitmap;
    private final T result;

    public ScanResult(Bitmap bitmap, T result) {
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
