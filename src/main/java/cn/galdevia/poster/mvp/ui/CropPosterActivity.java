/*
 * Lets the user choose a crop region over a poster preview and turns it into fractions of the
 * poster: offsetX and offsetY for the top-left corner, scaleX and scaleY for the size. The confirm
 * click computes these plus the print size. A single-sided poster posts a TextBox event through
 * RxBus and closes. A double-sided one asks first through a dialog whose ResizeConfirmListener has
 * the presenter create a poster. When the presenter answers in onPosterCreateReponse, the stored
 * template JSON is cut to the same fractions and saved under the new id, and the editor opens. The
 * fractions are fields set by the click, so the response handler depends on that click having run
 * first.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.databinding.ActivityCropposterBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterCreatePresenter;
import cn.galdevia.poster.upload.UploadHelper;
import cn.galdevia.poster.widget.CommonDialog;

import com.google.gson.Gson;

import app.util.DialogHelper;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.LogHelper;
import app.util.PrefsUtil;

import app.event.TextOption;
import app.event.TextBox;

import app.core.RxBus;

import app.view.BlankPosterView;

import io.reactivex.annotations.Nullable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * 这里用于裁剪图片，图片的宽和高已经给出了比例
 */
public class CropPosterActivity extends CommonMvpActivity<PosterCreatePresenter> implements BlankPosterView{
    public ActivityCropposterBinding binding;
    /**
     * Poster width and height in the unit named by the end of size (mm, in, otherwise px), used as
     * the aspect ratio for the preview.
     */
    public float width;
    public float height;
    public String ppi;

    public String path;

    /**
     * Pixel size of the decoded preview; the crop rectangle is divided by these to get fractions.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    //封面正面反面，多页的时候有用
    public boolean hasBackCover = false;
    /**
     * Selects the back layers (layers_1) instead of the front layers when the stored template is
     * rewritten.
     */
    public boolean isCoverBack = false;

    //用来拼接本地存储的key
    public int posterId;

    //用来新建海报本地的名称
    public String posterName;

    /**
     * Only its unit suffix is read here, by printSizeText, to choose the output format.
     */
    public String size;

    @Override
    public PosterCreatePresenter createPresenter() {
        return new PosterCreatePresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityCropposterBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    @Override
    public void showBlankPosterTemplates(List<NewBlankBean> templates) {

    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setStatusBarBg(R.color.poster_edit_bg);
        // Fields are restored only from a saved state. Otherwise they keep their defaults, and the
        // bmw and bmh check below then skips loading the preview.
        if(savedInstanceState != null){
            width = savedInstanceState.getFloat("width");
            height = savedInstanceState.getFloat("height");

            ppi = savedInstanceState.getString("ppi");

            path = savedInstanceState.getString("path");

            hasBackCover = savedInstanceState.getBoolean("hasBackCover");
            isCoverBack = savedInstanceState.getBoolean("isCoverBack");

            posterId = savedInstanceState.getInt("posterId");
            posterName = savedInstanceState.getString("posterName");
            size = savedInstanceState.getString("size");
        }

        int marginwidth = 40;
        int marginHeight = 150;
        int screenWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(marginwidth);
        int screenHeight = DensityUtil.getScreenHeight() - DensityUtil.dp2px(marginHeight);

        float fitWidth;
        float fitHeight;
        // A poster that fits the area (screen minus 40dp wide and 150dp high) is first stretched
        // to full height, then capped by width; a larger one is fitted to width, then capped by
        // height. For example, 210x297 in a 1000x1800 area: the height-first pass gives a width of
        // 1272, which exceeds 1000, so the result is 1000x1414.
        if(width <= screenWidth && height <= screenHeight){
            fitHeight = screenHeight;
            fitWidth = (int) ((double) width * 1.0 / height * screenHeight);
            if(fitWidth > screenWidth){
                fitWidth = screenWidth;
                fitHeight = (int) ((double) height * 1.0 / width * screenWidth);
            }
        } else{
            fitWidth = screenWidth;
            fitHeight = (int) ((double) height * 1.0 / width * screenWidth);
            if(fitHeight > screenHeight){
                fitHeight = screenHeight;
                fitWidth = (int) ((double) width * 1.0 / height * screenHeight);
            }
        }

        // Recomputes the bitmap size from the fitted box with the same ratio. The cap re-derives
        // the width if integer rounding pushed the height past fitHeight.
        int bmw = (int) fitWidth;
        int bmh = (int) (height * 1.0 / width * fitWidth);
        if(bmh > fitHeight){
            bmh = (int) fitHeight;
            bmw = (int) (width * 1.0 / height * bmh);
        }

        LogHelper.logTagged("aaaaaa","resizepic bmW:"+bmw+" bmH:"+bmh);

        if(!TextUtils.isEmpty(path) && bmw > 0 && bmh > 0){
            //加载
            Bitmap bitmap = BitmapUtil.loadScaledBitmap(this,path,bmw,bmh);
            if(bitmap!=null){
                bitmapWidth = bitmap.getWidth();
                bitmapHeight = bitmap.getHeight();
                binding.cropView.setViewSize(bitmapWidth,bitmapHeight);
                binding.cropView.setBitmap(bitmap);
            }

        }

        binding.rgProportion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_freedom){
                    binding.cropView.setCropRectMode(1);
                } else if(checkedId == R.id.rb_proportion){
                    binding.cropView.setCropRectMode(2);
                } else if(checkedId == R.id.rb_square){
                    binding.cropView.setCropRectMode(3);
                } else if(checkedId == R.id.rb_16_9){
                    binding.cropView.setCropRectMode(4);
                } else if(checkedId == R.id.rb_9_16){
                    binding.cropView.setCropRectMode(5);
                } else if(checkedId == R.id.rb_4_3){
                    binding.cropView.setCropRectMode(6);
                } else if(checkedId == R.id.rb_3_4){
                    binding.cropView.setCropRectMode(7);
                }
            }
        });

        //等比例
        binding.cropView.setCropRectMode(2);

        binding.ivBack.setOnClickListener(clickListener);


        binding.tvSure.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = this::onViewClick;

    /**
     * The cropped print size in the unit of the original size; the px branch truncates to whole
     * pixels. The separator is forced to '.' so the size reads "168.00*297.00mm" in every locale.
     */
    private String printSizeText() {
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        if(size.endsWith("mm")){
            return df.format(printWidth)+"*"+ df.format(printHeight) +"mm";
        } else if(size.endsWith("in")){
            return df.format(printWidth)+"*"+ df.format(printHeight) +"in";
        }
        return ((int)printWidth)+"*"+((int)printHeight) +"px";
    }

    /**
     * On confirm, the crop edges become fractions of the preview. For example, a 1000x1414 bitmap
     * cropped from left 100 to right 900 over the full height gives scaleX 0.8, scaleY 1.0 and
     * offsetX 0.1. A 210x297 poster then prints at 168x297.
     */
    private void onViewClick(View v) {
        int id = v.getId();

        if(id == R.id.iv_back){
            onBackPressed();
        } else if (id == R.id.tv_sure) {
            //获取裁剪位置信息
            int cropLeft = binding.cropView.getCropLeft();
            int cropTop = binding.cropView.getCropTop();
            int cropRight = binding.cropView.getCropRight();
            int cropBottom = binding.cropView.getCropBottom();

            scaleX = (cropRight - cropLeft) * 1.0f / bitmapWidth;
            scaleY = (cropBottom - cropTop) * 1.0f / bitmapHeight;

            offsetX = cropLeft * 1.0f / bitmapWidth;
            offsetY = cropTop * 1.0f / bitmapHeight;

            printWidth = width*scaleX;
            printHeight = height*scaleY;
            //拼接
            int dpi;

            // The ppi text is matched by substring: anything containing "300" or "150" maps to
            // that value, and everything else falls back to 72.
            if(ppi.contains("300")){
                dpi = 300;
            } else if(ppi.contains("150")){
                dpi = 150;
            } else {
                dpi = 72;
            }

            String size = printSizeText();

            // The dialog captures the formatted size and dpi now. The offset and scale fields stay
            // on the activity for onPosterCreateReponse.
            if(hasBackCover){
                String tip = getString(R.string.text_two_page_resize_tip);
                new CommonDialog(this)
                        .setMessage(tip)
                        .setConfirmText(getString(R.string.text_i_know))
                        .setCallback(new ResizeConfirmListener(this,size, dpi))
                        .show();

                return;
            }

            RxBus.getInstance().post(new TextBox(offsetX,offsetY,scaleX,scaleY,size));
            finish();
        }
    }

    /**
     * Default to an identity crop (no offset, scale 1) until the confirm click sets them.
     */
    public float offsetX,offsetY,scaleX=1,scaleY=1;

    public float printWidth;
    public float printHeight;

    @Override
    public void onError(int errorCode, String title) {
        // Only code 4013 is handled: a dialog offers a button that opens VipActivity. All other
        // errors are ignored here.
        if(errorCode == 4013){
            DialogHelper.showCommonTipReplacing(CropPosterActivity.this,
                    getString(R.string.text_save_more),
                    "10/10"+getString(R.string.text_free_quota_done),
                    getString(R.string.text_cancel),
                    getString(R.string.text_buy_vip), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startBaseActivity(VipActivity.class,null);
                        }
                    });
        }
    }

    /**
     * The template is read from the preference file "poster_<uid>" under the key built from the
     * field posterId, but saved under the id the server returned. If nothing is stored under the
     * old key, nothing further happens.
     */
    @Override
    public void onPosterCreateReponse(Poster poster) {
        showLoadDialog();
        //本地存储，并打开编辑页
        int posterId = poster.getId();
        String orgStr = PrefsUtil.getStringFrom(App.instance,"poster_"+ PrefsUtil.getLong(App.instance,"uid",0L),"p_"+this.posterId,"");
        if(!TextUtils.isEmpty(orgStr)){
            RxBus.getInstance().post(new TextOption("BxhEditActivity"));
            Gson gson = new Gson();
            Poster templatePoster = gson.fromJson(orgStr, Poster.class);

            LogHelper.logTagged("loadResource", "-5------------------------------------------");
            templatePoster.setName(posterName);
            templatePoster.setId(posterId);

            //size需要修改

            String size = printSizeText();
            int dpi;
            if(ppi.contains("300")){
                dpi = 300;
            } else if(ppi.contains("150")){
                dpi = 150;
            } else {
                dpi = 72;
            }


            //textbox更新，需要偏移量和缩放
            int orgWidth = (int) templatePoster.getWidth();
            int orgHeight = (int) templatePoster.getHeight();
            int cl = (int) (orgWidth * offsetX);
            int ct = (int) (orgHeight * offsetY);

            templatePoster.setWidth((int) (templatePoster.getWidth()*scaleX));
            templatePoster.setHeight((int) (templatePoster.getHeight()*scaleY));

            templatePoster.setPpi(dpi+"ppi");
            templatePoster.setDpi(dpi);
            templatePoster.setSize(size);

            ArrayList<Element> layers;
            if(hasBackCover && isCoverBack) {
                layers = templatePoster.getLayers_1();
            } else {
                layers = templatePoster.getLayers();
            }
            if (layers != null && layers.size()>0) {
                for (Element textBox : layers) {
                    // The new right and bottom are rebuilt from the shifted left and top plus the
                    // unchanged width and height. coord is rewritten as the four corners,
                    // clockwise from the top-left.
                    textBox.setLeft(textBox.getLeft() - cl);
                    textBox.setRight(textBox.getLeft() + textBox.getWidth());
                    textBox.setTop(textBox.getTop() - ct);
                    textBox.setBottom(textBox.getTop() + textBox.getHeight());
                    ArrayList<PointF> arrayList = new ArrayList<>();
                    arrayList.add(new PointF(textBox.getLeft(), textBox.getTop()));
                    arrayList.add(new PointF(textBox.getRight(), textBox.getTop()));
                    arrayList.add(new PointF(textBox.getRight(), textBox.getBottom()));
                    arrayList.add(new PointF(textBox.getLeft(), textBox.getBottom()));
                    textBox.setCoord(arrayList);
                }
            }
            if(hasBackCover && isCoverBack) {
                templatePoster.setLayers_1(layers);
            } else {
                templatePoster.setLayers(layers);
            }

            // The version is raised by one for each resize.
            templatePoster.setVersion(templatePoster.getVersion()+1);

            PrefsUtil.putValueTo(App.instance,"poster_"+ PrefsUtil.getLong(App.instance,"uid",0L),"p_"+poster.getId(), UploadHelper.posterLocalJSON(templatePoster));

            Intent intent = new Intent(this,BxhEditActivity.class);
            // The layers are cleared from the poster sent in the intent; the shifted layers exist
            // only in the JSON just stored.
            poster.setLayers(null);
            poster.setLayers_1(null);
            intent.putExtra("poster",poster);
            intent.putExtra("create",true);
            startActivity(intent);
            finish();
        }

    }
}
