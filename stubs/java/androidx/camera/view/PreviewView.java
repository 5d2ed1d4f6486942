// Stand-in for androidx.camera.view.PreviewView (CameraX's camera-view, not served by the registry
// here). There is no camera: the picture set with setFrame stands for the frame the camera would
// show, is displayed, and is handed to the frame listener (the scanner).
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PreviewView extends FrameLayout {

    /** Told of each new frame. */
    public interface OnFrameListener {
        void onFrame(Bitmap frame);
    }

    private final ImageView frameView;
    private Bitmap frame;
    private OnFrameListener frameListener;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The frame shown now, or null before the first one. */
    public Bitmap getBitmap() {
        return frame;
    }

    /** Shows a new frame, where a camera would deliver one, and passes it on to the listener. */
    public void setFrame(Bitmap bitmap) {
        frame = bitmap;
        frameView.setImageBitmap(bitmap);
        if (frameListener != null && bitmap != null) {
            frameListener.onFrame(bitmap);
        }
    }

    public void setOnFrameListener(OnFrameListener listener) {
        frameListener = listener;
    }
}
