/*
 * Lets the user choose a new canvas size and PPI (300, 150 or 72) for an existing poster, either
 * by typing width and height or by picking a preset from the phone or print lists that the
 * presenter loads. Typed values go through two text watchers that can keep the original aspect
 * ratio. A PPI listener converts the values between millimetres and pixels, and updateSizeTip
 * checks them against the range allowed for each PPI. updatePreview draws the poster image, scaled
 * to the new canvas shape, inside viewResize. On confirm, the size, PPI and drag offsets go back
 * to the caller as a result intent. When the poster has a back cover, a new poster is created
 * instead, and onPosterCreateReponse rescales every stored layer before opening the editor.
 * Several flags (checkChangeNeedDo, suppressWatcher, fromTemplate, lockRatio, keyboardVisible)
 * coordinate these listeners, so the order in which they are set and cleared matters.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.NewBlankItemBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.databinding.ActivityResizeCancvsBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterCreatePresenter;
import cn.galdevia.poster.upload.UploadHelper;
import cn.galdevia.poster.widget.CommonDialog;
import cn.galdevia.poster.widget.VerticalSpacingDecoration;

import app.adapter.CanvasSizeAdapter;
import app.core.RxBus;
import app.event.TextOption;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.KeyboardWatcher;
import app.util.LogHelper;
import app.util.PrefsUtil;
import cn.galdevia.poster.utils.StringUtil;
import app.util.UriUtils;
import app.view.BlankPosterView;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The presenter answers through the BlankPosterView callbacks: showBlankPosterTemplates for the
 * preset lists, onPosterCreateReponse after a poster is created, and onError for failed requests.
 */
public class ResizeCancvsActivity extends CommonMvpActivity<PosterCreatePresenter> implements BlankPosterView {

    public static final int REQUEST_CODE = 2;

    /**
     * When true, editing one dimension rewrites the other so that posterWidth:posterHeight is
     * kept. It is toggled by the lock icon and turned off whenever a preset is picked, because a
     * preset has its own aspect ratio.
     */
    public boolean lockRatio = true;
    /**
     * Set to true while a preset writes both fields, so the width and height watchers skip the
     * ratio rewrite and the preset values are kept exactly as given.
     */
    public boolean fromTemplate = false;
    /**
     * One-shot guard between the two watchers. A watcher that rewrites the other field sets it
     * first, and the other field's watcher clears it and returns at once instead of echoing the
     * change back.
     */
    public boolean suppressWatcher = false;
    /**
     * Tracks the soft keyboard through KeyboardWatcher. While it is true, updatePreview does
     * nothing and the top-right button closes the keyboard instead of confirming.
     */
    public boolean keyboardVisible = false;

    /**
     * Original canvas size. The ratio lock and the preview bitmap's aspect both divide by these
     * values, so init refuses to continue when either one is zero.
     */
    public float posterWidth;
    public float posterHeight;
    /**
     * Drag offset of the preview as a fraction of its height and width. The values are computed
     * when the top-right button is pressed and read again in onPosterCreateReponse to shift the
     * layers.
     */
    public float topScale;
    public float leftScale;
    /**
     * Path or URI string of the poster image. init may replace a URI with a local file path.
     */
    public String imagePath;
    /**
     * PPI string of the original poster. Only whether it contains "300" or "150" is checked;
     * anything else is treated as 72.
     */
    public String ppi;

    /**
     * PPI that the field values are currently expressed in. The PPI listener reads it as the
     * previous PPI and overwrites it only after converting the values.
     */
    public int dpi;
    /**
     * Size of the mask bitmap divided by the size of viewResize, or 1 when there is no mask. Layer
     * geometry is multiplied by these factors in onPosterCreateReponse.
     */
    public float widthScale;
    public float heightScale;
    /**
     * When hasBackCover is true, confirming creates a new poster through the presenter instead of
     * returning a result. In onPosterCreateReponse, isCoverBack then selects the layers_1 list
     * instead of layers.
     */
    public boolean hasBackCover=false;
    public boolean isCoverBack=false;
    /**
     * Suffix of the preference key ("p_" + posterId) under which the original poster's JSON is
     * read in onPosterCreateReponse.
     */
    public int posterId;
    public String posterName;
    public ActivityResizeCancvsBinding binding;
    /**
     * Outcome of the most recent range check. updatePreview and the tv_sure button refuse to go on
     * while it is false; preset clicks force it back to true.
     */
    public boolean sizeSupported=true;
    /**
     * Original size string. Its suffix ("mm", "in" or anything else for pixels) sets the first
     * unit label.
     */
    public String size="";
    public DecimalFormat decimalFormat=new DecimalFormat("0.00");
    /**
     * Background colour as hex text, with or without a leading '#'.
     */
    public String bgColor;


    /**
     * Backing lists of the two preset adapters. showBlankPosterTemplates refills them in place, so
     * the adapters keep working on the same list objects.
     */
    public List<NewBlankItemBean>phoneItems=new ArrayList<>();
    public List<NewBlankItemBean>printItems=new ArrayList<>();
    public CanvasSizeAdapter phoneAdapter;
    public CanvasSizeAdapter printAdapter;
    /**
     * When false, the next PPI change only records the new dpi and leaves the fields untouched,
     * because a preset is about to write its own values. The PPI listener resets it to true at the
     * end of each call.
     */
    public boolean checkChangeNeedDo=true;
    @Override
    public PosterCreatePresenter createPresenter() {
        return new PosterCreatePresenter();
    }

    /**
     * ADJUST_PAN is set before the layout is inflated. The keyboard listener in init then lifts
     * clParent by hand using the keyboard height.
     */
    @Override
    public View getLayoutView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = ActivityResizeCancvsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Reads its inputs from the given bundle, wires every listener and asks the presenter for the
     * preset lists. Fields are filled and radio buttons are checked before the matching listeners
     * are attached, so the first values shown do not trigger conversion or the ratio rewrite.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        // The same keys that the crop button later writes into the bundle for CropPosterActivity.
        if (savedInstanceState != null) {
            posterWidth = savedInstanceState.getFloat("width");
            posterHeight = savedInstanceState.getFloat("height");
            ppi = savedInstanceState.getString("ppi");
            imagePath = savedInstanceState.getString("path");
            hasBackCover=savedInstanceState.getBoolean("hasBackCover");
            isCoverBack=savedInstanceState.getBoolean("isCoverBack");
            posterId=savedInstanceState.getInt("posterId");
            posterName=savedInstanceState.getString("posterName");
            bgColor=savedInstanceState.getString("bgColor");
            size = savedInstanceState.getString("size");
        }

        // Both dimensions are later used as divisors for the aspect ratio, and the image path is
        // needed for the preview, so the screen closes immediately when any of these four inputs
        // is missing.
        if (posterWidth == 0 || posterHeight == 0 || TextUtils.isEmpty(size)||TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }

        binding.topLayout.title.setText(getString(R.string.text_tool_resize));
        binding.topLayout.rightNav.setVisibility(View.VISIBLE);
        binding.topLayout.rightNav.setText(getString(R.string.text_sure));

        // A value without an image extension is treated as a URI unless it already lies under the
        // app's files directory or that private data prefix. UriUtils.getPath converts it, and the
        // original string is kept when no local path comes back.
        if (!imagePath.endsWith(".jpg") && !imagePath.endsWith("jpeg") && !imagePath.endsWith("png")) {
            if (imagePath.startsWith(this.getFilesDir().getAbsolutePath()) || imagePath.startsWith("/data/user/0/cn.galdevia.poster")) {

            } else {
                String localPath = UriUtils.getPath(this, Uri.parse(imagePath));
                if (!TextUtils.isEmpty(localPath)) {
                    imagePath = localPath;
                }
            }
        }
        // Plain float concatenation, so 1080 becomes "1080.0". The two-decimal input filter and
        // the text watchers are attached further down, so they do not act on these initial values.
        binding.etWidth.setText(""+posterWidth);
        binding.etHeight.setText(""+posterHeight);

        // The radio button is checked here, before the PPI listener exists, so no unit conversion
        // runs. dpi is set to the PPI the initial values are measured in.
        if (ppi.contains("300")) {
            binding.rb300.setChecked(true);
            binding.tvUnit.setText(getString(R.string.text_unit_mm));
            dpi=300;
        } else if (ppi.contains("150")) {
            binding.rb150.setChecked(true);
            binding.tvUnit.setText(getString(R.string.text_unit_mm));
            dpi=150;
        } else{
            binding.rb72.setChecked(true);
            binding.tvUnit.setText(getString(R.string.text_unit_px));
            binding.ivUnit.setVisibility(View.INVISIBLE);
            dpi=72;
        }
        // The size suffix decides the final unit label. For inches, only the first two characters
        // of the inch string are shown, and the inch tests elsewhere check whether the full string
        // contains the label.
        if(size.endsWith("mm")){
            binding.tvUnit.setText(getString(R.string.text_unit_mm));
        }else if(size.endsWith("in")){
            binding.tvUnit.setText(getString(R.string.text_unit_inch).substring(0,2));
        }else{
            binding.tvUnit.setText(getString(R.string.text_unit_px));
        }
        // These labels show value plus unit beside the preview. The height label is rotated 90
        // degrees so it runs along the vertical edge.
        binding.tvPosterWidth.setText(posterWidth+binding.tvUnit.getText().toString());
        binding.tvPosterHeight.setText(posterHeight+binding.tvUnit.getText().toString());
        binding.tvPosterHeight.setRotation(90);

        updateSizeTip();
        // The index ranges 3–7 and 2–6 cover the line break and the "PPI" text that follows the
        // number, so only that part receives the size value 10.
        binding.rb300.setText(StringUtil.setTextsSize("300\nPPI",3,7,10));
        binding.rb150.setText(StringUtil.setTextsSize("150\nPPI",3,7,10));
        binding.rb72.setText(StringUtil.setTextsSize("72\nPPI",2,6,10));
        // Converts the field values when the user switches PPI. Millimetres are used at 150 and
        // 300 PPI and whole pixels at 72. Field text that cannot be parsed counts as 0.
        binding.rgPpi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                float f_w = 0f;
                float f_h = 0f;
                try {
                    f_w = Float.parseFloat(binding.etWidth.getText().toString().trim());
                    f_h = Float.parseFloat(binding.etHeight.getText().toString().trim());
                } catch (Exception e) {

                }
                // Default results are the current values truncated to whole numbers. These are
                // used when the previous dpi matches none of the conversion cases.
                float _x=(int)f_w;
                float _h=(int)f_h;
                LogHelper.logTagged("aaaaaa","onCheckedChanged--------------------------- checkChangeNeedDo:"+checkChangeNeedDo);
                // Switching to 300 PPI. Millimetres from 150 are halved (420 becomes 210). Pixels
                // from 72 become millimetres at 300 PPI: 2480 px × 25.4 / 300 = 209.97.
                if (checkedId == R.id.rb_300) {
                    LogHelper.logTagged("aaaaaa","onCheckedChanged----------------rb_300-----------");
                    if(!checkChangeNeedDo){//模板设置
                        dpi=300;
                    }else{
                        LogHelper.logTagged("aaaaaa","onCheckedChanged----------------rb_300-------111111111----");
                        // A manual PPI change no longer matches any preset, so both list
                        // selections are cleared.
                        phoneAdapter.setSelectedPosition(-1);
                        printAdapter.setSelectedPosition(-1);

                        if (dpi == 150) {
                            _x = f_w / 2;
                            _h = f_h / 2;
                        }else if(dpi==72){
                            _h=f_h*25.4f/300;
                            _x=f_w*25.4f/300;
                        }

                        binding.etWidth.setText(String.format(Locale.ENGLISH,"%.2f",_x));
                        binding.etHeight.setText(String.format(Locale.ENGLISH,"%.2f",_h));
                        // Leaving 72 PPI, a pixel label is replaced by millimetres and the unit
                        // picker arrow is shown again.
                        if (App.instance.getString(R.string.text_unit_px).equals(binding.tvUnit.getText().toString().trim())) {
                            binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
                            binding.ivUnit.setVisibility(View.VISIBLE);
                        }
                        binding.tvPosterWidth.setText(binding.etWidth.getText().toString()+binding.tvUnit.getText().toString());
                        binding.tvPosterHeight.setText(binding.etHeight.getText().toString()+binding.tvUnit.getText().toString());
                        binding.tvPpiTip.setText(getString(R.string.text_ppi_tip_10_1016));
                        // dpi is updated only after the tip refresh, because the conversion above
                        // had to read the previous PPI.
                        refreshSizeTip();
                        dpi=300;
                    }
                } else if (checkedId == R.id.rb_150) {
                    LogHelper.logTagged("aaaaaa","onCheckedChanged----------------rb_150-----------");
                    if(!checkChangeNeedDo){//模板设置
                        dpi=150;
                    }else{
                        LogHelper.logTagged("aaaaaa","onCheckedChanged----------------rb_150------111111111111111111-----");
                        phoneAdapter.setSelectedPosition(-1);
                        printAdapter.setSelectedPosition(-1);
                        // Switching to 150 PPI. Millimetres from 300 are doubled. Pixels from 72
                        // become millimetres at 150 PPI: 1240 px × 25.4 / 150 = 209.97.
                        if (dpi == 300) {
                            _x = f_w * 2;
                            _h = f_h * 2;
                        }else if(dpi==72){
                            _h=f_h*25.4f/150;
                            _x=f_w*25.4f/150;
                        }
                        binding.etWidth.setText(String.format(Locale.ENGLISH,"%.2f",_x));
                        binding.etHeight.setText(String.format(Locale.ENGLISH,"%.2f",_h));
                        if (App.instance.getString(R.string.text_unit_px).equals(binding.tvUnit.getText().toString().trim())) {
                            binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
                            binding.ivUnit.setVisibility(View.VISIBLE);
                        }
                        binding.tvPosterWidth.setText(binding.etWidth.getText().toString()+binding.tvUnit.getText().toString());
                        binding.tvPosterHeight.setText(binding.etHeight.getText().toString()+binding.tvUnit.getText().toString());
                        binding.tvPpiTip.setText(getString(R.string.text_ppi_tip_10_2032));
                        refreshSizeTip();
                        dpi=150;
                    }
                } else if (checkedId == R.id.rb_72) {
                    LogHelper.logTagged("aaaaaa","onCheckedChanged----------------rb_72-----------");
                    if(!checkChangeNeedDo){//模板设置
                        dpi=72;
                    }else{
                        LogHelper.logTagged("aaaaaa","onCheckedChanged----------------rb_72----1111111111111111-------");
                        phoneAdapter.setSelectedPosition(-1);
                        printAdapter.setSelectedPosition(-1);
                        // Switching to 72 PPI turns physical sizes into whole pixels at the
                        // previous PPI. For example, 8.27 in at 300 gives 2481 px, and 210 mm at
                        // 300 gives 210 × 300 / 25.4 = 2480 px. When the previous dpi was already
                        // 72, the truncated values are kept.
                        if (getString(R.string.text_unit_inch).contains(binding.tvUnit.getText().toString())) {
                            if(dpi==150||dpi==300){//之前是150PPI或者300PPI
                                _x=(int)(dpi*f_w);
                                _h=(int)(dpi*f_h);
                            }
                        }else{
                            if(dpi==150||dpi==300){
                                _x=(int)(dpi*f_w/25.4);
                                _h=(int)(dpi*f_h/25.4);
                            }
                        }
                        binding.etWidth.setText(""+(int)_x);
                        binding.etHeight.setText(""+(int)_h);
                        // Pixels are the only unit at 72 PPI, so the unit picker arrow is hidden.
                        binding.ivUnit.setVisibility(View.INVISIBLE);
                        binding.tvUnit.setText(getString(R.string.text_unit_px));
                        binding.tvPosterWidth.setText(binding.etWidth.getText().toString()+binding.tvUnit.getText().toString());
                        binding.tvPosterHeight.setText(binding.etHeight.getText().toString()+binding.tvUnit.getText().toString());
                        binding.tvPpiTip.setText(getString(R.string.text_ppi_tip_120_12000));
                        refreshSizeTip();
                        dpi=72;
                    }
                }
                // Runs on every branch, so a skipped conversion requested by a preset affects only
                // this single callback.
                checkChangeNeedDo=true;
            }
        });
        // Switches between the custom-size panel and the phone and print preset lists. For the
        // selected tab it shows that tab's underline view and the highlight text colour. Choosing
        // a list also hides the cancel and confirm bar used for typed input.
        binding.rgSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_size_custom){
                    binding.clCustom.setVisibility(View.VISIBLE);
                    binding.rvPhone.setVisibility(View.GONE);
                    binding.rvPrint.setVisibility(View.GONE);

                    binding.viewCustom.setVisibility(View.VISIBLE);
                    binding.viewPhone.setVisibility(View.INVISIBLE);
                    binding.viewPrint.setVisibility(View.INVISIBLE);

                    binding.rbSizeCustom.setTextColor(ContextCompat.getColor(ResizeCancvsActivity.this,R.color.color_30a3ff));
                    binding.rbSizePhone.setTextColor(ContextCompat.getColor(ResizeCancvsActivity.this,R.color.color_384A56));
                    binding.rbSizePrint.setTextColor(ContextCompat.getColor(ResizeCancvsActivity.this,R.color.color_384A56));
                }else if(checkedId==R.id.rb_size_phone){
                    binding.clCustom.setVisibility(View.GONE);
                    binding.rvPhone.setVisibility(View.VISIBLE);
                    binding.rvPrint.setVisibility(View.GONE);
                    binding.flBottom.setVisibility(View.GONE);

                    binding.viewCustom.setVisibility(View.INVISIBLE);
                    binding.viewPhone.setVisibility(View.VISIBLE);
                    binding.viewPrint.setVisibility(View.INVISIBLE);

                    binding.rbSizeCustom.setTextColor(ContextCompat.getColor(ResizeCancvsActivity.this,R.color.color_384A56));
                    binding.rbSizePhone.setTextColor(ContextCompat.getColor(ResizeCancvsActivity.this,R.color.color_30a3ff));
                    binding.rbSizePrint.setTextColor(ContextCompat.getColor(ResizeCancvsActivity.this,R.color.color_384A56));
                }else if(checkedId==R.id.rb_size_print){
                    binding.clCustom.setVisibility(View.GONE);
                    binding.rvPhone.setVisibility(View.GONE);
                    binding.rvPrint.setVisibility(View.VISIBLE);
                    binding.flBottom.setVisibility(View.GONE);

                    binding.viewCustom.setVisibility(View.INVISIBLE);
                    binding.viewPhone.setVisibility(View.INVISIBLE);
                    binding.viewPrint.setVisibility(View.VISIBLE);

                    binding.rbSizeCustom.setTextColor(ContextCompat.getColor(ResizeCancvsActivity.this,R.color.color_384A56));
                    binding.rbSizePhone.setTextColor(ContextCompat.getColor(ResizeCancvsActivity.this,R.color.color_384A56));
                    binding.rbSizePrint.setTextColor(ContextCompat.getColor(ResizeCancvsActivity.this,R.color.color_30a3ff));
                }
            }
        });

        // After 200 ms, once the tabs have been laid out, each underline view is resized to its
        // tab's measured width. Any exception here is ignored.
        binding.viewCustom.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout.LayoutParams
                            params = (LinearLayout.LayoutParams) binding.viewCustom.getLayoutParams();
                    if (params != null) {
                        params.width = binding.rbSizeCustom.getWidth();
                        binding.viewCustom.setLayoutParams(params);
                    }
                    LinearLayout.LayoutParams
                            params1 = (LinearLayout.LayoutParams) binding.viewPhone.getLayoutParams();
                    if (params != null) {
                        params1.width = binding.rbSizePhone.getWidth();
                        binding.viewPhone.setLayoutParams(params1);
                    }
                    LinearLayout.LayoutParams
                            params2 = (LinearLayout.LayoutParams) binding.viewPrint.getLayoutParams();
                    if (params != null) {
                        params2.width = binding.rbSizePrint.getWidth();
                        binding.viewPrint.setLayoutParams(params2);
                    }
                } catch (Exception e) {
                }
            }
        }, 200);

        // When the ratio is locked, typing a width rewrites the height from the original aspect.
        // With a 1080×1920 poster, a width of 540 gives a height of 1920 / 1080 × 540 = 960.
        // Heights are written as whole pixels at 72 PPI and with two decimals otherwise.
        binding.etWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                float f_w = 0f;
                try {
                    f_w = Float.parseFloat(binding.etWidth.getText().toString().trim());
                } catch (Exception e) {

                }

                // This call was caused by the other watcher's rewrite. The flag is cleared and
                // nothing else happens; the originating watcher refreshes the tip itself.
                if (suppressWatcher) {
                    suppressWatcher = false;
                    return;
                }

                if (!fromTemplate && lockRatio) {
                    float h_new = (float) (posterHeight * 1.0 / posterWidth * f_w);
                    // Set before setText, because setText calls the height watcher synchronously
                    // and that watcher has to see the flag.
                    suppressWatcher = true;
                    if(binding.rb72.isChecked()){
                        binding.etHeight.setText(""+(int)h_new);
                    }else{
                        binding.etHeight.setText(String.format(Locale.ENGLISH,"%.2f",h_new));
                    }
                }
                // The range tip is refreshed after every user edit, whether or not the ratio is
                // locked.
                refreshSizeTip();
            }
        });

        // Mirror of the width watcher. A height of 960 on a 1080×1920 poster gives a width of 1080
        // / 1920 × 960 = 540.
        binding.etHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                float h_w = 0f;
                try {
                    h_w = Float.parseFloat(binding.etHeight.getText().toString().trim());
                } catch (Exception e) {

                }

                if (suppressWatcher) {
                    suppressWatcher = false;
                    return;
                }

                if (!fromTemplate && lockRatio) {
                    float w_new = (float) (posterWidth * 1.0 / posterHeight * h_w);
                    suppressWatcher = true;
                    if(binding.rb72.isChecked()){
                        binding.etWidth.setText(""+(int)w_new);
                    }else{
                        binding.etWidth.setText(String.format(Locale.ENGLISH,"%.2f",w_new));
                    }
                }
                refreshSizeTip();
            }
        });

        // limits input after the decimal point to two digits
        InputFilter filter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if("".equals(source.toString())){
                    return null;
                }
                String dValue = dest.toString();
                String[] splitArray = dValue.split("\\.");
                // Only applies when the text already has a dot and the insertion point is after
                // it. "12." splits into a single part, so its first decimal is free. For "12.3",
                // diff is 0 and the second digit is accepted. For "12.34", diff is 1, which trims
                // the typed character away.
                if(splitArray.length>1 && dstart>dValue.indexOf(".")){
                    String dotValue = splitArray[1];
                    int diff= dotValue.length() +1-2;
                    if(diff>0){
                        return source.subSequence(start, end-diff);
                    }
                }
                return null;
            }
        };
        binding.etWidth.setFilters(new InputFilter[]{filter});
        binding.etHeight.setFilters(new InputFilter[]{filter});


        // Any '#' is stripped and one is put back, so both "ff0000" and "#ff0000" parse. An
        // invalid colour leaves the background unchanged.
        if (!TextUtils.isEmpty(bgColor)) {
            try {
                binding.viewResize.setBackgroundColor(
                        Color.parseColor("#" + bgColor.replace("#", "")));
            } catch (Exception e) {

            }
        }

        // The first preview uses the original values. Because calSize is false, the result depends
        // on lockRatio.
        updatePreview(false);

        // While the keyboard is shown, the PPI row and its tip are hidden, the content is lifted
        // by the keyboard height, and the cancel and confirm bar appears. Hiding the keyboard only
        // resets the offset; the bar stays until tv_sure or tv_cancel is pressed.
        KeyboardWatcher.attach(this , new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                keyboardVisible=true;
                binding.rgPpi.setVisibility(View.GONE);
                binding.tvPpiTip.setVisibility(View.GONE);
                binding.clParent.setTranslationY(-keyboardHeight);
                binding.flBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                binding.clParent.setTranslationY(0);
                keyboardVisible=false;
            }
        });

        // Both adapters start on the empty lists that showBlankPosterTemplates fills later. Each
        // list uses a vertical layout, 5 dp spacing, and no nested scrolling or touch focus.
        phoneAdapter=new CanvasSizeAdapter(this,phoneItems);
        printAdapter=new CanvasSizeAdapter(this,printItems);
        binding.rvPhone.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPrint.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPhone.setHasFixedSize(true);
        binding.rvPrint.setHasFixedSize(true);
        binding.rvPhone.setNestedScrollingEnabled(false);
        binding.rvPrint.setNestedScrollingEnabled(false);
        binding.rvPhone.setFocusableInTouchMode(false);
        binding.rvPrint.setFocusableInTouchMode(false);
        binding.rvPhone.addItemDecoration(new VerticalSpacingDecoration(0,0,DensityUtil.dp2px(5)));
        binding.rvPrint.addItemDecoration(new VerticalSpacingDecoration(0,0,DensityUtil.dp2px(5)));
        binding.rvPhone.setAdapter(phoneAdapter);
        binding.rvPrint.setAdapter(printAdapter);

        // Applies a phone preset. The item position is checked against the list size, the item is
        // selected, and the print list is cleared. The preset's width, height and unit are then
        // written for its PPI.
        phoneAdapter.setItemClickListener(new CanvasSizeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                int position=binding.rvPhone.getChildAdapterPosition(itemView);
                if (position < 0 || position >= phoneItems.size()) return;
                phoneAdapter.setSelectedPosition(position);
                printAdapter.setSelectedPosition(-1);
                // checkChangeNeedDo is cleared before the radio button is checked, so the PPI
                // listener only records the new dpi and leaves the preset values alone. The ratio
                // lock is released so the preset's own aspect is kept.
                if(phoneItems.get(position).getDpi()==72){
                    checkChangeNeedDo=false;
                    binding.rb72.setChecked(true);
                    lockRatio = false;
                    binding.ivLock.setImageResource(R.drawable.ic_unlock);
                    // Set while both fields are written, so neither watcher rewrites the other
                    // field. Each watcher still refreshes the range tip.
                    fromTemplate = true;
                    binding.etWidth.setText(""+phoneItems.get(position).getWidth());
                    binding.etHeight.setText(""+phoneItems.get(position).getHeight());
                    binding.tvUnit.setText(App.instance.getString(R.string.text_unit_px));
                    binding.ivUnit.setVisibility(View.INVISIBLE);
                    fromTemplate = false;
                    // Forced to true after the fields are written, so the updatePreview call below
                    // is not stopped by a tip result.
                    sizeSupported=true;
                    binding.tvScaleText.setVisibility(View.VISIBLE);
                    binding.tvCropCanvas.setVisibility(View.GONE);

                    updatePreview(true);
                    // Reset here as well, because checking a radio button that is already checked
                    // does not call the PPI listener, and the flag would otherwise stay false.
                    checkChangeNeedDo=true;
                }else if(phoneItems.get(position).getDpi()==150){
                    checkChangeNeedDo=false;
                    binding.rb150.setChecked(true);
                    lockRatio = false;
                    binding.ivLock.setImageResource(R.drawable.ic_unlock);
                    fromTemplate = true;
                    binding.etWidth.setText(""+phoneItems.get(position).getWidth());
                    binding.etHeight.setText(""+phoneItems.get(position).getHeight());
                    // At 150 and 300 PPI, the label comes from the preset item's own unit instead
                    // of a fixed string.
                    binding.tvUnit.setText(phoneItems.get(position).getUnit());
                    binding.ivUnit.setVisibility(View.VISIBLE);
                    fromTemplate = false;
                    sizeSupported=true;
                    binding.tvScaleText.setVisibility(View.VISIBLE);
                    binding.tvCropCanvas.setVisibility(View.GONE);

                    updatePreview(true);
                    refreshSizeTip();
                    checkChangeNeedDo=true;
                }else if(phoneItems.get(position).getDpi()==300){
                    checkChangeNeedDo=false;
                    binding.rb300.setChecked(true);
                    lockRatio = false;
                    binding.ivLock.setImageResource(R.drawable.ic_unlock);
                    fromTemplate = true;
                    binding.etWidth.setText(""+phoneItems.get(position).getWidth());
                    binding.etHeight.setText(""+phoneItems.get(position).getHeight());
                    binding.tvUnit.setText(phoneItems.get(position).getUnit());
                    binding.ivUnit.setVisibility(View.VISIBLE);
                    fromTemplate = false;
                    sizeSupported=true;
                    binding.tvScaleText.setVisibility(View.VISIBLE);
                    binding.tvCropCanvas.setVisibility(View.GONE);

                    updatePreview(true);
                    refreshSizeTip();
                    checkChangeNeedDo=true;
                }
                checkChangeNeedDo=true;
            }
        });
        // Same steps as the phone list, for the print presets, with the phone list cleared. Here
        // fromTemplate is reset only after the preview and tip refresh.
        printAdapter.setItemClickListener(new CanvasSizeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                int position=binding.rvPrint.getChildAdapterPosition(itemView);
                if (position < 0 || position >= printItems.size()) return;
                printAdapter.setSelectedPosition(position);
                phoneAdapter.setSelectedPosition(-1);
                if(printItems.get(position).getDpi()==72){
                    checkChangeNeedDo=false;
                    binding.rb72.setChecked(true);
                    lockRatio = false;
                    binding.ivLock.setImageResource(R.drawable.ic_unlock);
                    fromTemplate = true;
                    binding.etWidth.setText(""+printItems.get(position).getWidth());
                    binding.etHeight.setText(""+printItems.get(position).getHeight());
                    binding.tvUnit.setText(App.instance.getString(R.string.text_unit_px));
                    binding.ivUnit.setVisibility(View.INVISIBLE);
                    sizeSupported=true;
                    binding.tvScaleText.setVisibility(View.VISIBLE);
                    binding.tvCropCanvas.setVisibility(View.GONE);

                    updatePreview(true);
                    refreshSizeTip();
                    fromTemplate = false;
                }else if(printItems.get(position).getDpi()==150){
                    checkChangeNeedDo=false;
                    binding.rb150.setChecked(true);
                    lockRatio = false;
                    binding.ivLock.setImageResource(R.drawable.ic_unlock);
                    fromTemplate = true;
                    binding.etWidth.setText(""+printItems.get(position).getWidth());
                    binding.etHeight.setText(""+printItems.get(position).getHeight());
                    binding.tvUnit.setText(printItems.get(position).getUnit());
                    binding.ivUnit.setVisibility(View.VISIBLE);
                    sizeSupported=true;
                    binding.tvScaleText.setVisibility(View.VISIBLE);
                    binding.tvCropCanvas.setVisibility(View.GONE);

                    updatePreview(true);
                    refreshSizeTip();
                    fromTemplate = false;
                }else if(printItems.get(position).getDpi()==300){
                    checkChangeNeedDo=false;
                    binding.rb300.setChecked(true);
                    lockRatio = false;
                    binding.ivLock.setImageResource(R.drawable.ic_unlock);
                    fromTemplate = true;
                    binding.etWidth.setText(""+printItems.get(position).getWidth());
                    binding.etHeight.setText(""+printItems.get(position).getHeight());
                    binding.tvUnit.setText(printItems.get(position).getUnit());
                    binding.ivUnit.setVisibility(View.VISIBLE);
                    sizeSupported=true;
                    binding.tvScaleText.setVisibility(View.VISIBLE);
                    binding.tvCropCanvas.setVisibility(View.GONE);

                    updatePreview(true);
                    refreshSizeTip();
                    fromTemplate = false;
                }
                checkChangeNeedDo=true;
            }
        });
        // The presets arrive later through showBlankPosterTemplates. Clicks on the lists do
        // nothing until then, because the lists are empty.
        presenter.loadNewBlanks();
        // All these views share one click listener that branches on the view id.
        binding.topLayout.back.setOnClickListener(onClickListener);
        binding.ivLock.setOnClickListener(onClickListener);
        binding.topLayout.rightNav.setOnClickListener(onClickListener);
        binding.tvCropCanvas.setOnClickListener(onClickListener);
        binding.tvUnit.setOnClickListener(onClickListener);
        binding.tvCancel.setOnClickListener(onClickListener);
        binding.tvSure.setOnClickListener(onClickListener);
    }

    /**
     * Groups with cate 2 fill the phone list and groups with cate 1 fill the print list. Each
     * group's name becomes its tab label. Other cate values are ignored. If a cate appears more
     * than once, the later group replaces the earlier one because the list is cleared first.
     */
    @Override
    public void showBlankPosterTemplates(List<NewBlankBean> list) {
        if(list!=null){
            for(int i=0;i<list.size();i++){
                if(list.get(i).getCate()==2){//手机版
                    phoneItems.clear();
                    phoneItems.addAll(list.get(i).getData());
                    phoneAdapter.notifyDataSetChanged();
                    binding.rbSizePhone.setText(list.get(i).getName());
                }else if(list.get(i).getCate()==1){//印刷版
                    printItems.clear();
                    printItems.addAll(list.get(i).getData());
                    printAdapter.notifyDataSetChanged();
                    binding.rbSizePrint.setText(list.get(i).getName());
                }
            }

            // The tab labels have just changed, so the underline widths are measured again after
            // 200 ms.
            binding.viewCustom.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LinearLayout.LayoutParams
                                params = (LinearLayout.LayoutParams) binding.viewCustom.getLayoutParams();
                        if (params != null) {
                            params.width = binding.rbSizeCustom.getWidth();
                            binding.viewCustom.setLayoutParams(params);
                        }
                        LinearLayout.LayoutParams
                                params1 = (LinearLayout.LayoutParams) binding.viewPhone.getLayoutParams();
                        if (params != null) {
                            params1.width = binding.rbSizePhone.getWidth();
                            binding.viewPhone.setLayoutParams(params1);
                        }
                        LinearLayout.LayoutParams
                                params2 = (LinearLayout.LayoutParams) binding.viewPrint.getLayoutParams();
                        if (params != null) {
                            params2.width = binding.rbSizePrint.getWidth();
                            binding.viewPrint.setLayoutParams(params2);
                        }
                    } catch (Exception e) {
                    }
                }
            }, 200);
        }
    }

    /**
     * Sets sizeSupported and the tip text by checking the current fields against the range for the
     * checked PPI and unit. Unparsable text counts as 0 and fails. The tip is coloured from the
     * first number of the range onward: color_ff7a7a when the size is outside the range and
     * color_30a3ff when it is inside. If no PPI button is checked, nothing changes.
     */
    private void updateSizeTip() {
        float f_w = 0f;
        float f_h = 0f;
        try {
            f_w = Float.parseFloat(binding.etWidth.getText().toString().trim());
            f_h = Float.parseFloat(binding.etHeight.getText().toString().trim());
        } catch (Exception e) {

        }
        // Every range corresponds to 120–12000 px. At 150 PPI, 0.8–80 in is 120–12000 px; at 300
        // PPI, 0.4–40 in is the same. The millimetre upper limits match the inch limits: 80 × 25.4
        // = 2032 and 40 × 25.4 = 1016.
        if (binding.rb72.isChecked()) {
            if ((f_w< 120)  || (f_w > 12000) || (f_h < 120)  || (f_h > 12000)) {

                sizeSupported=false;
                binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_120_12000)
                        ,App.instance.getString(R.string.text_canvas_size_support_120_12000).indexOf("120")
                        ,ContextCompat.getColor(App.instance,R.color.color_ff7a7a)));
            } else {
                sizeSupported=true;
                binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_120_12000)
                        ,App.instance.getString(R.string.text_canvas_size_support_120_12000).indexOf("120")
                        ,ContextCompat.getColor(App.instance,R.color.color_30a3ff)));
            }

        } else if (binding.rb150.isChecked()) {
            if (App.instance.getString(R.string.text_unit_inch).contains(binding.tvUnit.getText().toString().trim())) {
                if ((f_w < 0.8)  || (f_w > 80) || (f_h < 0.8)  || (f_h > 80)) {
                    sizeSupported=false;
                    binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_08_80)
                            ,App.instance.getString(R.string.text_canvas_size_support_08_80).indexOf("0.8")
                            ,ContextCompat.getColor(App.instance,R.color.color_ff7a7a)));
                } else {
                        sizeSupported=true;
                        binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_08_80)
                                ,App.instance.getString(R.string.text_canvas_size_support_08_80).indexOf("0.8")
                                ,ContextCompat.getColor(App.instance,R.color.color_30a3ff)));
                }
            } else {
                if ((f_w< 10)  || (f_w > 2032) || (f_h < 10)  || (f_h > 2032)) {
                    sizeSupported=false;
                    binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_10_2032)
                            ,App.instance.getString(R.string.text_canvas_size_support_10_1016).indexOf("10")
                            ,ContextCompat.getColor(App.instance,R.color.color_ff7a7a)));
                } else {
                        sizeSupported=true;
                        binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_10_2032)
                                ,App.instance.getString(R.string.text_canvas_size_support_10_1016).indexOf("10")
                                ,ContextCompat.getColor(App.instance,R.color.color_30a3ff)));
                }
            }

        } else if (binding.rb300.isChecked()) {
            if (App.instance.getString(R.string.text_unit_inch).contains(binding.tvUnit.getText().toString().trim())) {
                if ((f_w < 0.4)  || (f_w > 40) || (f_h < 0.4)  || (f_h > 40)) {
                    sizeSupported=false;
                    binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_04_40)
                            ,App.instance.getString(R.string.text_canvas_size_support_04_40).indexOf("0.4")
                            ,ContextCompat.getColor(App.instance,R.color.color_ff7a7a)));
                } else {
                    sizeSupported=true;
                    binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_04_40)
                            ,App.instance.getString(R.string.text_canvas_size_support_04_40).indexOf("0.4")
                            ,ContextCompat.getColor(App.instance,R.color.color_30a3ff)));
                }
            } else {
                if ((f_w< 10)  || (f_w > 1016) || (f_h < 10)  || (f_h > 1016)) {
                    sizeSupported=false;
                        binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_10_1016)
                                ,App.instance.getString(R.string.text_canvas_size_support_10_1016).indexOf("10")
                                ,ContextCompat.getColor(App.instance,R.color.color_ff7a7a)));
                } else {
                    sizeSupported=true;
                        binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_10_1016)
                                ,App.instance.getString(R.string.text_canvas_size_support_10_1016).indexOf("10")
                                ,ContextCompat.getColor(App.instance,R.color.color_30a3ff)));
                }
            }

        }
    }

    /**
     * The token of any attached view identifies the window; tvTip is used here.
     */
    public void hideKeyboard() {//隐藏键盘
        ((InputMethodManager)(App.instance.getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(binding.tvTip.getWindowToken(), 0);
    }

    /**
     * Thin wrapper used by the tv_sure button.
     */
    private void refreshPreview(boolean needCommit) {

        updatePreview(needCommit);
    }

    /**
     * Thin wrapper used by the listeners and watchers.
     */
    private void refreshSizeTip() {
        updateSizeTip();
    }
    /**
     * Handles back, the lock icon, the top-right confirm button, the cancel and confirm bar, the
     * crop link and the unit label.
     */
    public View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back) {
                finish();
            } else if (v.getId() == R.id.iv_lock) {

                // Only flips the flag and the icon. The fields stay as they are until the next
                // edit.
                if (lockRatio) {
                    lockRatio = false;
                    binding.ivLock.setImageResource(R.drawable.ic_unlock);
                } else {
                    lockRatio = true;
                    binding.ivLock.setImageResource(R.drawable.ic_locked);
                }

            } else if (v.getId() == R.id.right_nav) {
                // The first press only closes the keyboard. While the cancel and confirm bar is
                // showing, a typed size is still pending and the press is ignored.
                if(keyboardVisible){
                    hideKeyboard();
                    keyboardVisible=false;
                    return;
                }else{
                    if(binding.flBottom.getVisibility()==View.VISIBLE){
                        return;
                    }
                    // The ranges are checked again from the field text instead of trusting
                    // sizeSupported, which preset clicks force to true.
                    float f_w = 0f;
                    float f_h = 0f;
                    try {
                        f_w = Float.parseFloat(binding.etWidth.getText().toString().trim());
                        f_h = Float.parseFloat(binding.etHeight.getText().toString().trim());
                    } catch (Exception e) {

                    }
                    boolean  isTip=false;
                    if (binding.rb72.isChecked()) {
                        if ((f_w < 120)  || (f_w > 12000) || (f_h < 120)  || (f_h > 12000)) {
                            isTip = true;
                        }
                    } else if (binding.rb150.isChecked()) {
                        if (App.instance.getString(R.string.text_unit_inch).contains(binding.tvUnit.getText().toString().trim())) {
                            if ((f_w < 0.8)  || (f_w > 80) || (f_h < 0.8)  || (f_h > 80)) {
                                isTip = true;
                            }
                        } else {
                            if ((f_w < 10)  || (f_w > 2032) || (f_h < 10)  || (f_h > 2032)) {
                                isTip = true;
                            }
                        }
                    } else if (binding.rb300.isChecked()) {
                        if (App.instance.getString(R.string.text_unit_inch).contains(binding.tvUnit.getText().toString().trim())) {
                            if ((f_w < 0.4)  || (f_w > 40) || (f_h < 0.4)  || (f_h > 40)) {
                                isTip = true;
                            }
                        } else {
                            if ((f_w < 10)  || (f_w > 1016) || (f_h < 10)  || (f_h > 1016)) {
                                isTip = true;
                            }
                        }
                    }

                    if(isTip){
                        new CommonDialog(ResizeCancvsActivity.this)
                                .setDialogTitle(getString(R.string.text_tip))
                                .setMessage(getString(R.string.text_current_size_out_support_tip))
                                .setConfirmText(getString(R.string.text_i_know))
                                .show();
                        return;
                    }

                    int _dpi;
                    if (binding.rb300.isChecked()) {
                        _dpi=300;
                    }else if(binding.rb150.isChecked()){
                        _dpi=150;
                    }else{
                        _dpi=72;
                    }

                    // Float text, so the size strings look like "210.0*297.0mm". A pixel size uses
                    // whole numbers, for example "1080*1920px".
                    String final_width = f_w + "";

                    String final_height = f_h + "";

                    String _size;
                    if (App.instance.getString(R.string.text_unit_inch).contains(binding.tvUnit.getText().toString().trim())) {
                        _size= final_width + "*" + final_height + "in";
                    } else if(binding.tvUnit.getText().toString().trim().equals(App.instance.getString(R.string.text_unit_mm))){
                        _size= final_width + "*" + final_height + "mm";
                    }else {
                        _size= (int) f_w + "*" + (int) f_h + "px";
                    }
                    Intent data = new Intent();
                    data.putExtra("width", f_w);
                    data.putExtra("height", f_h);
                    data.putExtra("dpi", _dpi);
                    // Fractions of the preview size. A 40 px drag in a 320 px tall view gives
                    // 0.125, which onPosterCreateReponse multiplies by the new height to get the
                    // layer offset.
                    topScale=binding.viewResize.getLastMoveDistanceY()*1.0f/binding.viewResize.getHeight();
                    leftScale=binding.viewResize.getLastMoveDistanceX()*1.0f/binding.viewResize.getWidth();
                    data.putExtra("top_scale",topScale);
                    data.putExtra("left_scale",leftScale);
                    data.putExtra("size", _size);
                    // When the preview has no mask bitmap, both factors fall back to 1.
                    if(binding.viewResize.getMaskBitmap()!=null) {
                        widthScale = 1.0f * binding.viewResize.getMaskBitmap().getWidth() / binding.viewResize.getWidth();
                        heightScale = 1.0f * binding.viewResize.getMaskBitmap().getHeight() / binding.viewResize.getHeight();
                        data.putExtra("width_scale", widthScale);
                        data.putExtra("height_scale", heightScale);
                    }else{
                        widthScale=1.0f;
                        heightScale=1.0f;
                        data.putExtra("width_scale", widthScale);
                        data.putExtra("height_scale", heightScale);
                    }
                    // For a poster with a back cover, confirming asks the presenter to create a
                    // new poster with this size and PPI, and onPosterCreateReponse continues from
                    // there. Otherwise the values are returned to the caller with RESULT_OK.
                    if(hasBackCover){
                        final String tip=getString(R.string.text_two_page_resize_tip);

                        new CommonDialog(ResizeCancvsActivity.this)
                                .setMessage(tip)
                                .setConfirmText(getString(R.string.text_i_know))
                                .setCallback(new CommonDialog.ButtonCallback() {
                                    @Override
                                    public void onCancel(CommonDialog dialog) {
                                        dialog.cancel();
                                    }

                                    @Override
                                    public void onConfirm(CommonDialog dialog) {
                                        dialog.dismiss();
                                        showLoadDialog();
                                        // A null name is replaced by an empty string before it is
                                        // sent.
                                        if(TextUtils.isEmpty(posterName)){
                                            posterName="";
                                        }
                                        presenter.createPoster(0,posterName,_size,_dpi);
                                    }
                                })
                                .show();
                    }else {
                        setResult(RESULT_OK, data);
                        finish();
                    }

                }
            } else if (v.getId() == R.id.tv_sure) {
                // Confirms a typed size. The keyboard is closed, and an unsupported size shows a
                // dialog and stops here. Otherwise the preview is rebuilt with calSize false, so
                // the lock flag still applies, and the PPI row comes back.
                if(keyboardVisible){
                    ((InputMethodManager)(App.instance.getSystemService(Context.INPUT_METHOD_SERVICE))).toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                }
                keyboardVisible=false;
                if(!sizeSupported){
                    new CommonDialog(ResizeCancvsActivity.this)
                            .setDialogTitle(getString(R.string.text_tip))
                            .setMessage(getString(R.string.text_current_size_out_support_tip))
                            .setConfirmText(getString(R.string.text_i_know))
                            .show();
                    return;
                }
                refreshPreview(false);
                binding.flBottom.setVisibility(View.GONE);
                binding.rgPpi.setVisibility(View.VISIBLE);
                binding.tvPpiTip.setVisibility(View.VISIBLE);
                binding.tvScaleText.setVisibility(View.VISIBLE);
                binding.tvCropCanvas.setVisibility(View.GONE);
            } else if (v.getId() == R.id.tv_cancel) {
                if(keyboardVisible){
                    ((InputMethodManager)(App.instance.getSystemService(Context.INPUT_METHOD_SERVICE))).toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                }
                keyboardVisible=false;
                binding.flBottom.setVisibility(View.GONE);
                binding.rgPpi.setVisibility(View.VISIBLE);
                binding.tvPpiTip.setVisibility(View.VISIBLE);
                binding.tvScaleText.setVisibility(View.VISIBLE);
                binding.tvCropCanvas.setVisibility(View.GONE);
            }else if(v.getId() == R.id.tv_crop_canvas){
                Bundle bundle = new Bundle();
                bundle.putFloat("width", posterWidth);
                bundle.putFloat("height", posterHeight);
                bundle.putString("ppi", ppi);
                bundle.putString("path", imagePath);
                bundle.putBoolean("hasBackCover",hasBackCover);
                bundle.putBoolean("isCoverBack",isCoverBack);
                bundle.putInt("posterId", posterId);
                bundle.putString("posterName",posterName);
                bundle.putString("size",size);
                startBaseActivity(CropPosterActivity.class, bundle);
                finish();
            }else if(v.getId() == R.id.tv_unit){
                // Pixels are the only unit at 72 PPI, so the unit picker does nothing there.
                if(binding.rb72.isChecked()){
                    return;
                }
                String _unit=binding.tvUnit.getText().toString().trim();
                boolean mm=false;
                if(App.instance.getString(R.string.text_unit_mm).equals(_unit)){
                    mm=true;
                }
                boolean finalMm1 = mm;
                // The dialog lists millimetres first (tag "one") and inches second (tag "two"),
                // preselecting the current unit. Values are converted only when the unit really
                // changes: 8.27 in × 1016 / 40 = 210.06 mm, and 210 mm × 40 / 1016 = 8.27 in.
                DialogHelper.showExportDialogWithColors(ResizeCancvsActivity.this, App.instance.getString(R.string.text_unit_mm), App.instance.getString(R.string.text_unit_inch), mm ? 0 : 1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("one".equals(v.getTag().toString())) {
                            if (!finalMm1) {
                                float f_w = 0f;
                                float f_h = 0f;
                                try {
                                    // Not trimmed, unlike the other parses. Text that fails to
                                    // parse becomes 0.
                                    f_w = Float.parseFloat(binding.etWidth.getText().toString());
                                    f_h = Float.parseFloat(binding.etHeight.getText().toString());
                                } catch (Exception e) {

                                }

                                float w = f_w * 1016 / 40;
                                float h = f_h * 1016 / 40;

                                binding.etWidth.setText("" + String.format(Locale.ENGLISH,"%.2f",w));
                                binding.etHeight.setText("" + String.format(Locale.ENGLISH,"%.2f",h));
                            }
                            binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
                        }else if("two".equals(v.getTag().toString())){
                            if (finalMm1) {
                                float f_w = 0f;
                                float f_h = 0f;
                                try {
                                    f_w = Float.parseFloat(binding.etWidth.getText().toString());
                                    f_h = Float.parseFloat(binding.etHeight.getText().toString());
                                } catch (Exception e) {

                                }
                                float w = f_w * 40 / 1016;
                                float h = f_h * 40 / 1016;

                                binding.etWidth.setText("" + String.format(Locale.ENGLISH,"%.2f",w));
                                binding.etHeight.setText("" + String.format(Locale.ENGLISH,"%.2f",h));
                            }
                            String s=App.instance.getString(R.string.text_unit_inch);
                            binding.tvUnit.setText(s.substring(0,2));
                        }
                        refreshSizeTip();
                        binding.tvPosterWidth.setText(binding.etWidth.getText().toString()+binding.tvUnit.getText().toString());
                        binding.tvPosterHeight.setText(binding.etHeight.getText().toString()+binding.tvUnit.getText().toString());
                    }
                });
            }
        }
    };
    /**
     * Rebuilds the preview: it fits the entered size into a 280×320 dp box, then loads the poster
     * image at its original aspect inside that box. It returns without doing anything while the
     * keyboard is shown or the size is unsupported.
     */
    public final void updatePreview(boolean calSize) {
        if (keyboardVisible||!sizeSupported) {
            return;
        }
        // The old mask is removed first, so a load that fails leaves no stale image.
        if (binding.viewResize.getMaskBitmap() != null) {
            binding.viewResize.setMaskBitmap(null, true);
        }
        binding.tvPosterWidth.setText(binding.etWidth.getText().toString()+binding.tvUnit.getText().toString());
        binding.tvPosterHeight.setText(binding.etHeight.getText().toString()+binding.tvUnit.getText().toString());
        int maxWidth=DensityUtil.dp2px(280);
        int maxHeight=DensityUtil.dp2px(320);
        float f_w = 0f;
        float f_h = 0f;
        try {
            f_w = Float.parseFloat(binding.etWidth.getText().toString().trim());
            f_h = Float.parseFloat(binding.etHeight.getText().toString().trim());
        } catch (Exception e) {

        }
        // fit the entered size into the maxWidth x maxHeight box, keeping its ratio
        float bitmapWidth=maxWidth;
        float bitmapHeight=maxHeight;
        // Each branch below uses the same fit rule. A size inside the box is fitted by height
        // first and falls back to width. With a 280×320 px box, 100×100 gives a fitted width of
        // 320, which is too wide, so the result is 280×280. A larger size is fitted by width
        // first: 1080×1920 gives a fitted height of 497, which is too tall, so the result is
        // 180×320.
        if (calSize) {
            if (f_w <= maxWidth && f_h <= maxHeight) {
                float fitWidth = (int) (1.0 * f_w / f_h * maxHeight);
                if (fitWidth > maxWidth) {
                    bitmapHeight = (int) (1.0 * f_h / f_w * maxWidth);
                } else {
                    bitmapWidth = fitWidth;
                }
            } else {
                float fitHeight = (int) (1.0 * f_h / f_w * maxWidth);
                if (fitHeight > maxHeight) {
                    bitmapWidth = (int) (1.0 * f_w / f_h * maxHeight);
                } else {
                    bitmapHeight = fitHeight;
                }
            }
        } else {
            if (lockRatio) {
                if (f_w <= maxWidth && f_h <= maxHeight) {
                    float fitWidth = (int) (1.0 * f_w / f_h * maxHeight);
                    if (fitWidth > maxWidth) {
                        bitmapHeight = (int) (1.0 * f_h / f_w * maxWidth);
                    } else {
                        bitmapWidth = fitWidth;
                    }
                } else {
                    float fitHeight = (int) (1.0 * f_h / f_w * maxWidth);
                    if (fitHeight > maxHeight) {
                        bitmapWidth = (int) (1.0 * f_w / f_h * maxHeight);
                    } else {
                        bitmapHeight = fitHeight;
                    }
                }
            } else {
                if (f_w <= maxWidth && f_h <= maxHeight) {
                    float fitWidth = (int) (1.0 * f_w / f_h * maxHeight);
                    if (fitWidth > maxWidth) {
                        bitmapHeight = (int) (1.0 * f_h / f_w * maxWidth);
                    } else {
                        bitmapWidth = fitWidth;
                    }
                } else {
                    float fitHeight = (int) (1.0 * f_h / f_w * maxWidth);
                    if (fitHeight > maxHeight) {
                        bitmapWidth = (int) (1.0 * f_w / f_h * maxHeight);
                    } else {
                        bitmapHeight = fitHeight;
                    }
                }
            }
        }

        // The image keeps the original poster aspect inside the fitted box. For a 1080×1920 poster
        // in a 280×140 box, the height 497 is too tall, so it is clamped to 140 and the width
        // becomes 1080 / 1920 × 140 = 78.
        int bmHeight=(int) (1.0*posterHeight/posterWidth*bitmapWidth);
        int bmWidth;

        if(bmHeight>bitmapHeight){
            bmHeight=(int) bitmapHeight;
            bmWidth=(int) (1.0*posterWidth/posterHeight*bmHeight);
        }else{
            bmWidth=(int) bitmapWidth;
        }

        LogHelper.logTagged("aaaaaa", "resizepic bmW:"+bmWidth+" bmH:"+bmHeight);
        // The bitmap is loaded already scaled to bmWidth×bmHeight. The view is sized to the box
        // first, and the bitmap is attached after 300 ms; errors at that point are ignored.
        if(!TextUtils.isEmpty(imagePath)&&bmWidth>0&&bmHeight>0){
            Bitmap bitmap= BitmapUtil.loadScaledBitmap(this,imagePath, bmWidth, bmHeight);

            if (bitmap != null) {
                binding.viewResize.setSize((int) bitmapWidth, (int) bitmapHeight);
                binding.viewResize.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            binding.viewResize.setMaskBitmap(bitmap, true);
                        }catch (Exception e){

                        }
                    }
                },300);
            }
        }
    }

    /**
     * Copies the original poster's stored JSON to the new server id. Canvas size, PPI and size
     * string are rewritten, every layer is rescaled and shifted by the drag offset, the version is
     * raised, and the editor is opened. When nothing is stored under "p_" + posterId, only the
     * loading dialog is dismissed.
     */
    @Override
    public void onPosterCreateReponse(Poster poster) {
        showLoadDialog();
        int serverId=poster.getId();
        String content=
                PrefsUtil.getStringFrom(App.instance,"poster_"+PrefsUtil.getLong(App.instance,"uid",0L),"p_"+posterId,"");

        if(!TextUtils.isEmpty(content)){
            RxBus.getInstance().post(new TextOption("BxhEditActivity"));
            Gson gson=new Gson();
            Poster posterEntity=gson.fromJson(content,Poster.class);
            LogHelper.logTagged("loadResource","-5------------------------------------------");
            posterEntity.setName(posterName);
            posterEntity.setId(serverId);
            float f_w = 0f;
            float f_h = 0f;
            try {
                f_w = Float.parseFloat(binding.etWidth.getText().toString().trim());
                f_h = Float.parseFloat(binding.etHeight.getText().toString().trim());
            } catch (Exception e) {

            }
            // The field values are truncated to whole numbers. At 72 PPI these are the new pixel
            // size directly.
            int _x = (int)f_w;
            int _y = (int)f_h;

            int _dpi=72;
            if (binding.rb300.isChecked()) {
                _dpi=300;
            }else if(binding.rb150.isChecked()){
                _dpi=150;
            }else if(binding.rb72.isChecked()){
                _dpi=72;
            }

            int newWidth=_x;
            int newHeight=_y;
            boolean inch=App.instance.getString(R.string.text_unit_inch).contains(binding.tvUnit.getText().toString().trim());
            if(_dpi==150||_dpi==300){
                // The stored poster is measured in pixels, so millimetre sizes are turned back
                // into pixels at the chosen PPI. At 300 PPI, 210 mm becomes 210*300/25.4 = 2480
                // px. A millimetre value is truncated to a whole number before this conversion.
                if(inch){
                    // Inches use the untruncated value, so 8.27 in at 300 PPI gives 2481 px.
                    newWidth=(int)(f_w*_dpi);
                    newHeight=(int)(f_h*_dpi);
                }else{
                    newWidth=(int)(_x*_dpi/25.4);
                    newHeight=(int)(_y*_dpi/25.4);
                }
            }
            // The drag fractions applied to the new pixel size. A fraction of 0.125 on a height of
            // 2480 gives an offset of 310 px.
            int offsetTop =(int) ( newHeight*topScale);
            int offsetLeft=(int) ( newWidth*leftScale);

            int oldWidth=(int) posterEntity.getWidth();
            int oldHeight=(int) posterEntity.getHeight();
            // Ratio of new to old canvas size. Going from 1080 to 2480 px wide gives a scaleW of
            // about 2.296.
            float scaleW=newWidth*1.0f/oldWidth;
            float scaleH=newHeight*1.0f/oldHeight;
            posterEntity.setWidth(newWidth);
            posterEntity.setHeight(newHeight);
            posterEntity.setPpi(_dpi+"ppi");

            posterEntity.setDpi(_dpi);
            if(_dpi==72)
                posterEntity.setSize((int)_x + "*" + (int) _y + "px");
            else if(inch)
                posterEntity.setSize(f_w + "*" + f_h + "in");
            else
                posterEntity.setSize((int)_x + "*" + (int) _y + "mm");

            // The back-cover page's layers are rescaled only when both hasBackCover and
            // isCoverBack are set.
            ArrayList<Element> layers;
            if(hasBackCover&&isCoverBack)
                layers=posterEntity.getLayers_1();
            else
                layers=posterEntity.getLayers();
            if(layers!=null&&layers.size()>0){
                for(Element e:layers){
                    // Each size and position is multiplied by the preview factor and the canvas
                    // factor. The left and top edges are then shifted by the drag offset, and
                    // right and bottom are recomputed from the new sizes.
                    e.setWidth(e.getWidth()*widthScale*scaleW);
                    e.setHeight(e.getHeight()*heightScale*scaleH);

                    e.setLeft(e.getLeft()*widthScale*scaleW);
                    e.setLeft(e.getLeft()+offsetLeft);
                    e.setRight(e.getLeft()+e.getWidth());

                    e.setTop(e.getTop()*heightScale*scaleH);
                    // This is the top after scaling and before the offset, so e.top − oldTop
                    // equals offsetTop. The text origin's y is scaled the same way and moved by
                    // that amount.
                    float oldTop = e.getTop();
                    e.setTop(e.getTop()+offsetTop);
                    e.setBottom(e.getTop()+e.getHeight());
                    if("text".equals(e.getKind())){
                        Element.TextOrigin origin=e.getOrigin();
                        if(origin!=null) {
                            float oldOriginY = origin.getY();
                            origin.setY(oldOriginY * heightScale * scaleH + (e.top - oldTop));
                        }
                    }
                    //等比例缩放，应该选最大的那个比例缩放
                    if("text".equals(e.getKind())){
                        // Font size, line spacing and line height use the larger of the two
                        // combined factors, so text grows with the dimension that grew more.
                        if(widthScale*scaleW>heightScale*scaleH){
                            e.setFont_size(e.getFont_size()*widthScale*scaleW);
                            e.setLine_spacing(e.getLine_spacing()*widthScale*scaleW);
                            e.setLine_height(e.getLine_height()*widthScale*scaleW);
                        }else{
                            e.setFont_size(e.getFont_size()*heightScale*scaleH);
                            e.setLine_spacing(e.getLine_spacing()*heightScale*scaleH);
                            e.setLine_height(e.getLine_height()*heightScale*scaleH);
                        }
                    }
                    // The four corners, stored clockwise from top-left, are rebuilt from the
                    // updated bounds.
                    ArrayList<PointF>coords=new ArrayList<>();
                    coords.add(new PointF(e.getLeft(),e.getTop()));
                    coords.add(new PointF(e.getRight(),e.getTop()));
                    coords.add(new PointF(e.getRight(),e.getBottom()));
                    coords.add(new PointF(e.getLeft(),e.getBottom()));
                    e.setCoord(coords);
                }
            }
            if(hasBackCover&&isCoverBack)
                posterEntity.setLayers_1(layers);
            else
                posterEntity.setLayers(layers);

            posterEntity.setVersion(posterEntity.getVersion()+1);
            // Stored under the server id returned by the presenter, not under posterId, so the
            // original entry is left as it was.
            PrefsUtil.putValueTo(App.instance,"poster_"+PrefsUtil.getLong(App.instance,"uid",0L),"p_"+poster.getId()
                    , UploadHelper.posterLocalJSON(posterEntity));
            Intent intent=new Intent(this, BxhEditActivity.class);
            // The layers are cleared on the returned object before it is put in the intent. The
            // rescaled layers go into the preferences entry instead.
            poster.setLayers(null);
            poster.setLayers_1(null);
            intent.putExtra("poster",poster);
            intent.putExtra("create",true);
            startActivity(intent);
            finish();
        }
        // Runs on both paths, including when no stored JSON was found.
        dismissDialog();
    }

    @Override
    public void onError(int code, String msg) {
        // Only code 4013 is handled: it shows a tip whose action button opens VipActivity. Other
        // errors get no handling here.
        if(code==4013){
            DialogHelper.showCommonTipReplacing(this,getString(R.string.text_save_more),
                    "10/10"+getString(R.string.text_free_quota_done),getString(R.string.text_cancel),getString(R.string.text_buy_vip),new View.OnClickListener(){

                        @Override
                        public void onClick(View view) {
                            startBaseActivity(VipActivity.class,null);
                        }
                    });
        }
    }
}
