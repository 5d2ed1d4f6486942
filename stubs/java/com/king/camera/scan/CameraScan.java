// Stand-in for com.king.camera.scan.CameraScan (the camera scan library that zxing-lite builds on,
// which needs CameraX, not served by the registry here). It decodes each frame of the PreviewView
// stand-in with ZXing core and reports the first barcode found while analysing is on.
package com.king.camera.scan;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.camera.view.PreviewView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class CameraScan {

    /** Intent extra that carries the scanned text. */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    /** Told of each frame in which a barcode was found. */
    public interface OnScanResultCallback {
        void onScanResultCallback(AnalyzeResult<Result> result);
    }

    private final OnScanResultCallback callback;
    private boolean analyzeImage = true;
    private PreviewView previewView;

    public CameraScan(OnScanResultCallback callback) {
        this.callback = callback;
    }

    /** Reads the scanned text from a scan screen's result. */
    public static String parseScanResult(Intent data) {
        if (data != null) {
            return data.getStringExtra(SCAN_RESULT);
        }
        return null;
    }

    /** Turns analysing of frames on or off. */
    public CameraScan setAnalyzeImage(boolean analyze) {
        analyzeImage = analyze;
        return this;
    }

    /** Starts taking frames from the preview (startCamera). */
    public void startCamera(PreviewView view) {
        previewView = view;
        view.setOnFrameListener(new PreviewView.OnFrameListener() {
            @Override
            public void onFrame(Bitmap frame) {
                analyze(frame);
            }
        });
    }

    public void release() {
        if (previewView != null) {
            previewView.setOnFrameListener(null);
            previewView = null;
        }
    }

    private void analyze(Bitmap frame) {
        if (!analyzeImage) {
            return;
        }
        Result result = decode(frame);
        if (result != null) {
            callback.onScanResultCallback(new AnalyzeResult<>(frame, result));
        }
    }

    static Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            reader.reset();
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
