// Stand-in for com.king.zxing.BarcodeCameraScanActivity (zxing-lite; its camera scan base needs
// CameraX, not served by the registry here), with the members it has from that base. It shows the
// subclass's layout and scans the frames of its PreviewView (a picture given in place of a camera)
// with ZXing core.
package com.king.zxing;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;

import com.king.camera.scan.CameraScan;

public abstract class BarcodeCameraScanActivity extends AppCompatActivity
        implements CameraScan.OnScanResultCallback {

    protected PreviewView previewView;
    protected View flashlightView;
    private CameraScan cameraScan;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initUI();
    }

    /** The screen's layout. */
    public int getLayoutId() {
        return 0;
    }

    /** Id of the flashlight button, or View.NO_ID for none. */
    public int getFlashlightId() {
        return View.NO_ID;
    }

    /** Id of the PreviewView in the layout. */
    public int getPreviewViewId() {
        return getResources().getIdentifier("previewView", "id", getPackageName());
    }

    /** Finds the views and starts scanning. */
    public void initUI() {
        int previewId = getPreviewViewId();
        if (previewId != 0) {
            previewView = findViewById(previewId);
        }
        if (getFlashlightId() != View.NO_ID && getFlashlightId() != 0) {
            flashlightView = findViewById(getFlashlightId());
        }
        cameraScan = new CameraScan(this);
        if (previewView != null) {
            cameraScan.startCamera(previewView);
        }
    }

    /** The running scan. */
    public CameraScan getCameraScan() {
        return cameraScan;
    }

    @Override
    public void onDestroy() {
        if (cameraScan != null) {
            cameraScan.release();
        }
        super.onDestroy();
    }
}
