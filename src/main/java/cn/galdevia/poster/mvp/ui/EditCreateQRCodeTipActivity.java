/*
 * Offers three ways to continue with a QR code for the image whose path arrives as "bgPath":
 * confirm and close, type a link in TextEditActivity, or recognise a code from a picture in
 * BxhQRCodeRecognitionActivity. The two forwarding choices pass "type" = "qrcode" together with
 * bgPath. Every choice then finishes this screen with no transition. The "ket_screen_landscape"
 * preference decides the orientation, the size of the clSave panel and whether screen adaptation
 * is based on width.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.RxBus;
import app.event.ToggleItem;
import app.util.DensityUtil;
import app.util.LogHelper;
import app.util.PrefsUtil;
import app.view.ErasureView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.ErasureRetBean;
import cn.galdevia.poster.bean.MosaicBean;
import cn.galdevia.poster.databinding.ActivityEditCreateQrcodeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.ErasePresenter;

import java.util.List;

public class EditCreateQRCodeTipActivity extends CommonMvpActivity<ErasePresenter> implements ErasureView {

    public String bgPath;
    public ActivityEditCreateQrcodeBinding binding;

    @Override
    public ErasePresenter createPresenter() {
        return new ErasePresenter();
    }

    @Override
    public View getLayoutView() {
        // When the landscape preference is set, the orientation is requested here, before the
        // binding is inflated and returned as the content view.
        if (PrefsUtil.getBoolean(App.instance, "ket_screen_landscape", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        binding = ActivityEditCreateQrcodeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean useImmersionBar() {
        PrefsUtil.getBoolean(App.instance, "ket_screen_landscape", false);
        return false;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (PrefsUtil.getBoolean(App.instance, "ket_screen_landscape", false)) {
            // In landscape, the clSave panel is fixed to 375dp wide and the full screen height
            // instead of the layout's own size.
            ConstraintLayout.LayoutParams toolbarParams = (ConstraintLayout.LayoutParams) binding.clSave.getLayoutParams();
            toolbarParams.width = DensityUtil.dp2px(375.0F);
            toolbarParams.height = DensityUtil.getScreenHeight();
            binding.clSave.setLayoutParams(toolbarParams);
        }
        // An absent "bgPath" becomes an empty string rather than null, and that value is forwarded
        // unchanged to either next screen.
        bgPath = savedInstanceState.getString("bgPath", "");
        binding.tvSure.setOnClickListener(clickListener);
        binding.tvQrLink.setOnClickListener(clickListener);
        binding.tvPicRecognition.setOnClickListener(clickListener);
    }

    private void onViewClick(View v) {
        int id = v.getId();
        Bundle bundle;
        if (id == R.id.tv_sure) {
            // Posts a ToggleItem on the RxBus so that subscribers elsewhere are notified that this
            // screen was confirmed; no result is returned to a caller.
            RxBus.getInstance().post(new ToggleItem());
            finish();
            // Passing 0 for both animations removes the closing transition; the same call follows
            // each finish below.
            overridePendingTransition(0, 0);
        } else if (id == R.id.tv_qr_link) {
            bundle = new Bundle();
            bundle.putString("type", "qrcode");
            bundle.putString("bgPath", bgPath);
            // Both next screens get an identical bundle. Finishing right after the start keeps
            // this screen out of the back stack.
            startBaseActivity(TextEditActivity.class, bundle);
            finish();
            overridePendingTransition(0, 0);
        } else if (id == R.id.tv_pic_recognition) {
            bundle = new Bundle();
            bundle.putString("type", "qrcode");
            bundle.putString("bgPath", bgPath);
            startBaseActivity(BxhQRCodeRecognitionActivity.class, bundle);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    public View.OnClickListener clickListener = this::onViewClick;

    @Override
    public void showMosaics(List<MosaicBean> mosaicBeans) {

    }

    @Override
    public void onErasureResult(ErasureRetBean erasureResultBean) {

    }

    @Override
    public boolean isBaseOnWidth() {
        // In landscape, returning false turns off width-based adaptation. In portrait the base
        // class decides.
        boolean landscape = PrefsUtil.getBoolean(App.instance, "ket_screen_landscape", false);
        LogHelper.logTagged("aaaaaa", "isBaseOnWidth landscape:" + landscape);
        if (landscape) return false;
        return super.isBaseOnWidth();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Left empty, so the system back button does not close this screen; only the three buttons
     * leave it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
