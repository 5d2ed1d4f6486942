// Stand-in for com.king.zxing.BarcodeCameraScanActivity (zxing-lite, not served by the registry
// here), with the member names the app's code uses. It shows the subclass's layout and scans the
// frames of its PreviewView (a picture given in place of a camera) with ZXing core.
package com.king.zxing;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;

public abstract class BarcodeCameraScanActivity extends AppCompatActivity
        implements CameraScan.OnScanResultCallback {

    protected PreviewView previewView;
    protected View flashlightView;
    private CameraScan cameraScan;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = z0();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        X();
    }

    /** The screen's layout (getLayoutId). */
    public int z0() {
        return 0;
    }

    /** Id of the flashlight button, or View.NO_ID for none (getFlashlightId). */
    public int J0() {
        return View.NO_ID;
    }

    /** Id of the PreviewView in the layout (getPreviewViewId). */
    public int getPreviewViewId() {
        return getResources().getIdentifier("previewView", "id", getPackageName());
    }

    /** Finds the views and starts scanning (initUI). */
    public void X() {
        int previewId = getPreviewViewId();
        if (previewId != 0) {
            previewView = findViewById(previewId);
        }
        if (J0() != View.NO_ID && J0() != 0) {
            flashlightView = findViewById(J0());
        }
        cameraScan = new CameraScan(this);
        if (previewView != null) {
            cameraScan.startCamera(previewView);
        }
    }

    /** The running scan (getCameraScan). */
    public CameraScan x0() {
        return cameraScan;
    }

    @Override
    public void onScanResult(AnalyzeResult<Result> result) {
        R(result);
    }

    /** Called with each frame in which a barcode was found (onScanResultCallback). */
    public abstract void R(@NonNull AnalyzeResult<Result> result);

    @Override
    public void onDestroy() {
        if (cameraScan != null) {
            cameraScan.release();
        }
        super.onDestroy();
    }
}
