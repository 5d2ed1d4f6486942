/*
 * Screen for styling a QR code over a background image and saving it. init reads the text and
 * background path from its bundle and encodes the text into a 512-pixel bitmap. It then lays out
 * the views for a stored orientation flag and wires the colour panel, colour straw, toggles and
 * buttons. Both colour sources write to the swatch and QR view chosen by isBgColorTarget, which
 * the two swatch clicks set before opening the panel. Tapping tv_sure writes the QR view's output
 * to a timestamped PNG and announces it over RxBus before closing.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import app.core.RxBus;
import app.event.CountHolder;
import app.event.ToggleItem;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.FileUtil2;
import app.util.PrefsUtil;
import app.util.QrCodeGenerator;
import app.view.QrStyleView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.MyQRCodeBean;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.databinding.ActivityBxhCreateQrcodeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.MyQrStylePresenter;
import cn.galdevia.poster.widget.BxhColorStrawView;
import cn.galdevia.poster.widget.ColorPanelLayout;

import io.reactivex.annotations.Nullable;

import java.util.List;

import cn.galdevia.poster.loader.ImageLoader;

public class BxhCreateQRActivity extends CommonMvpActivity<MyQrStylePresenter> implements QrStyleView {

    /**
     * Assigned in getLayoutView, and every handler below reaches its views through it, so it must
     * be set before init runs.
     */
    public ActivityBxhCreateQrcodeBinding binding;

    /**
     * Text encoded into the QR code, kept so the tgRound toggle can re-encode it in either style.
     */
    public String qrText;
    /**
     * Picks where colour picks go: true sends them to the background swatch and the QR background,
     * false to the fill swatch and the QR fill. Only the cb_color and cb_bgcolor clicks set it,
     * and it starts false.
     */
    public boolean isBgColorTarget;

    /**
     * Request codes compared in onActivityResult; 150 and 151 each select their own branch.
     */
    public final int requestCodeFirst = 150;
    public final int requestCodeSecond = 151;

    public void onPathSaved(String path, String fileName) { }

    @Override
    public MyQrStylePresenter createPresenter() {
        return new MyQrStylePresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityBxhCreateQrcodeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        fullScreenNotch();
        // Keys "txt" and "bgPath" are read from the bundle passed to init.
        qrText = savedInstanceState.getString("txt");

        String bgPath = savedInstanceState.getString("bgPath");
        // The same background path goes to the colour straw as a bitmap and to ivBg through
        // ImageLoader, so the straw samples the image that is on screen.
        binding.viewColorStraw.setBitmapBg(BitmapUtil.loadBitmap(this, bgPath, 3000, 3000));
        Bitmap qrBitmap;
        ImageLoader.getInstance().showImage(binding.ivBg, bgPath);
        // If encoding fails, the user is told and the screen closes, since there is no QR code to
        // edit or save.
        try {
            qrBitmap = QrCodeGenerator.createQrBitmap(qrText, 512);
            binding.ivQrcode.setBitmapQR(qrBitmap);
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.show(R.string.text_save_fail);
            finish();
            return;
        }

        // When this stored flag is true, the layout uses the screen's width and height swapped:
        // both panels become 375dp wide and as tall as the screen width, and the QR view's left
        // margin uses screen height while its top margin uses screen width.
        boolean isScreenPortraint = PrefsUtil.getBoolean(App.instance, "ket_screen_landscape", false);
        if(isScreenPortraint) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.clEdit.getLayoutParams();
            layoutParams.width = DensityUtil.dp2px(375);
            layoutParams.height = DensityUtil.getScreenWidth();
            binding.clEdit.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) binding.clColor.getLayoutParams();
            layoutParams2.width = DensityUtil.dp2px(375);
            layoutParams2.height = DensityUtil.getScreenWidth();
            binding.clColor.setLayoutParams(layoutParams2);

            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) binding.ivQrcode.getLayoutParams();
            // With a screen height of 2000 px and dp2px(526) returning 1578, leftMargin is (2000 -
            // 1578) / 2 = 211.
            layoutParams3.leftMargin = (DensityUtil.getScreenHeight() - DensityUtil.dp2px(526)) / 2;
            layoutParams3.topMargin = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(120)) / 2;
            binding.ivQrcode.setLayoutParams(layoutParams3);

            // Posts the 375dp panel width in pixels as a CountHolder for RxBus subscribers.
            RxBus.getInstance().post(new CountHolder(DensityUtil.dp2px(375)));
        }else {
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) binding.ivQrcode.getLayoutParams();
            // Centres on screen width minus 120dp and screen height minus 526dp; for example, a
            // width of 1080 with dp2px(120) = 360 gives leftMargin (1080 - 360) / 2 = 360.
            layoutParams2.leftMargin = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(120)) / 2;
            layoutParams2.topMargin = (DensityUtil.getScreenHeight() - DensityUtil.dp2px(526)) / 2;
            binding.ivQrcode.setLayoutParams(layoutParams2);
        }

        // The colour panel builds its views in its constructor.
        binding.cpText.setOnColorPickListener(new ColorPanelLayout.ColorSelectListener() {
            // Hides both edit panels and shows the straw; the straw listener's onFinish restores
            // them.
            @Override
            public void onShowFillStraw() {
                //吸色
                binding.clEdit.setVisibility(View.GONE);
                binding.clColor.setVisibility(View.GONE);
                binding.viewColorStraw.setVisibility(View.VISIBLE);
            }

            // Applies the picked colour to the background or fill swatch and QR view according to
            // isBgColorTarget; the straw listener uses the same split.
            @Override
            public void onColor(int color, String colorHex) {
                //取色
                if (isBgColorTarget) {
                    binding.cbBgcolor.setFillColor(colorHex);
                    binding.ivQrcode.setBgColor(colorHex);
                } else {
                    binding.cbColor.setFillColor(colorHex);
                    binding.ivQrcode.setFillColor(colorHex);
                }

            }

            // tvColorCancel is hidden while the extra colours are expanded and shown again when
            // they collapse.
            @Override
            public void onShowMoreColor(boolean isExpand) {
                //显示更多颜色
                if (isExpand) {
                    binding.tvColorCancel.setVisibility(View.GONE);
                } else {
                    binding.tvColorCancel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                //选色完成
                binding.cpText.setVisibility(View.GONE);
            }
        });

        // The straw's onFinish re-shows clEdit and clColor, undoing onShowFillStraw.
        binding.viewColorStraw.setColorListener(new BxhColorStrawView.ColorListener() {
            @Override
            public void onColorChanged(String color) {
                //获取选色
                if (isBgColorTarget) {
                    binding.cbBgcolor.setFillColor(color);
                    binding.ivQrcode.setBgColor(color);
                } else {
                    binding.cbColor.setFillColor(color);
                    binding.ivQrcode.setFillColor(color);
                }
            }

            @Override
            public void onFinish() {
                //选色完成，回到结束菜单
                binding.viewColorStraw.setVisibility(View.GONE);
                binding.clEdit.setVisibility(View.VISIBLE);
                binding.clColor.setVisibility(View.VISIBLE);
            }
        }, 0);


        // While checked, the QR view gets setAlphaBgTranslate(true) and the background swatch and
        // its label are hidden, so no background colour can be picked; unchecking shows them
        // again.
        binding.tgAlpha.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.ivQrcode.setAlphaBgTranslate(isChecked);
                if(isChecked){
                    binding.cbBgcolor.setVisibility(View.GONE);
                    binding.tvBgcolrText.setVisibility(View.GONE);
                }else {
                    binding.cbBgcolor.setVisibility(View.VISIBLE);
                    binding.tvBgcolrText.setVisibility(View.VISIBLE);
                }
            }
        });

        // Re-encodes qrText at 512: with the styled generator using black and 0 when checked, with
        // the plain generator otherwise. An exception is only logged, and ivQrcode keeps the
        // bitmap it already had.
        binding.tgRound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Bitmap qrBitmap;
                if(isChecked){
                    try {
                        qrBitmap = QrCodeGenerator.createStyledQrBitmap(
                                qrText, 512, 512,
                                Color.BLACK, 0
                        );
                        binding.ivQrcode.setBitmapQR(qrBitmap);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    try {
                        qrBitmap = QrCodeGenerator.createQrBitmap(qrText, 512);
                        binding.ivQrcode.setBitmapQR(qrBitmap);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        // All four views share one listener, and handleClick tells them apart by view id.
        binding.tvSure.setOnClickListener(clickListener);
        binding.cbColor.setOnClickListener(clickListener);
        binding.cbBgcolor.setOnClickListener(clickListener);
        binding.tvColorCancel.setOnClickListener(clickListener);

    }

    /**
     * Delegates every click to handleClick.
     */
    public View.OnClickListener clickListener = v -> handleClick(v);

    /**
     * Dispatches on view id: tv_sure saves and closes, the two swatches set the colour target and
     * open the panel, and tv_color_cancel closes the panel.
     */
    private void handleClick(View view) {
        if (view.getId() == R.id.tv_sure) {
            // A new file in FileUtil2's image directory, named by System.currentTimeMillis() plus
            // ".png".
            String path = FileUtil2.getImageDir() + System.currentTimeMillis() + ".png";
            // On success, posts ToggleItem with the path and false first, finishes with no
            // transition animation, then posts an empty ToggleItem. On failure, a toast is shown
            // and the screen stays open.
            if (BitmapUtil.saveBitmapCreatingFile(binding.ivQrcode.getQRBitmapOutput(), path, true)) {
                RxBus.getInstance().post(new ToggleItem(path, false));
                finish();
                overridePendingTransition(0, 0);
                RxBus.getInstance().post(new ToggleItem());
            } else {
                ToastUtil.show(R.string.text_save_fail);
            }
        } else if(view.getId() == R.id.cb_color){
            isBgColorTarget = false;
            // Seeds the panel with the swatch's current colour; Color.parseColor throws
            // IllegalArgumentException for a string it does not recognise.
            binding.cpText.setColor(Color.parseColor(binding.cbColor.getFillColor()));
            binding.clColor.setVisibility(View.VISIBLE);
        }else if(view.getId() == R.id.cb_bgcolor){
            isBgColorTarget = true;
            binding.cpText.setColor(Color.parseColor(binding.cbBgcolor.getFillColor()));
            binding.clColor.setVisibility(View.VISIBLE);
        }else if(view.getId() == R.id.tv_color_cancel){
            binding.clColor.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == requestCodeFirst) {
            if(data != null){
                String path = data.getStringExtra("path");
                if(!TextUtils.isEmpty(path)){

                }
            }
        } else if (requestCode == requestCodeSecond) {
            if(data != null){
                String path = data.getStringExtra("path");
                if(!TextUtils.isEmpty(path)){

                }
            }
        }
    }

    /**
     * Left empty and without a super call, so the system back action does not close this screen;
     * it closes only through tv_sure's successful save or a failed encode in init.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onQrstyleResponse(List<QRCodeStyleBean> list) {

    }

    @Override
    public void onMyQrstyleResponse(List<MyQRCodeBean> list) {

    }

    @Override
    public void onDleteMyQrstyleResponse(boolean delete) {

    }
}
