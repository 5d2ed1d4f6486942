/*
 * Camera screen that scans barcodes through the library's BarcodeCameraScanActivity and returns
 * the first decoded text to its caller as the CameraScan.SCAN_RESULT extra with RESULT_OK.
 * onCreate wires the back button, sets a localized tip and starts an endlessly reversing scale
 * animation on the scan frame, which onDestroy clears.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;

import com.google.zxing.Result;
import com.gyf.immersionbar.ImmersionBar;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.zxing.BarcodeCameraScanActivity;

import app.util.LogHelper;

public class QRCodeScanActivity extends BarcodeCameraScanActivity {
    public ImageView imageView;
    public TextView tipView;
    public ImageView scanAreaView;

    @Override
    public int getFlashlightId() {
        // Returns -1 instead of a view id, so no flashlight toggle view is supplied from the
        // layout.
        return -1;
    }

    //扫描结果处理
    @Override
    public void onScanResultCallback(@NonNull AnalyzeResult<Result> result) {
        // Stops frame analysis first so no further results arrive while the activity is finishing.
        getCameraScan().setAnalyzeImage(false);
        LogHelper.logTagged("aaaaaa","onScanResultCallback : " + result.getResult().getText());
        Intent intent = new Intent();
        // The decoded text goes back under the library's own result key, which callers read from
        // the returned intent.
        intent.putExtra(CameraScan.SCAN_RESULT,result.getResult().getText());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void initUI() {
        super.initUI();
    }

    @Override
    public int getLayoutId() {
        // Dark status bar text is configured here, each time the layout id is requested.
        ImmersionBar.with(this).statusBarDarkFont(true).autoStatusBarDarkModeEnable(true,0.2f).init();
        return R.layout.activity_qrcode_scan;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipView = findViewById(R.id.tv_tip);
        scanAreaView = findViewById(R.id.iv_scan_area);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tipView.setText(App.instance.getLocalizedString(R.string.text_scan_qrcode));
        Animation circleAnim = AnimationUtils.loadAnimation(this, R.anim.anim_scale2);
        // REVERSE with INFINITE repeats makes the scan frame scale forward and back without end.
        circleAnim.setRepeatMode(Animation.REVERSE);
        circleAnim.setRepeatCount(Animation.INFINITE);
        scanAreaView.setAnimation(circleAnim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The looping animation is cleared when the screen is destroyed.
        scanAreaView.clearAnimation();
    }

}
