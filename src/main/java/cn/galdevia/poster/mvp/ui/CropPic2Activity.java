/*
 * Shows an image for cropping with optional rotation, scaling and flips, then writes the crop to a
 * new PNG and returns its path and size to the caller. init resolves the incoming "imgPath" extra
 * to a real file, then setupCropView sizes the preview view and loads a scaled bitmap. The click
 * handler flips the preview and toggles flipHorizontal and flipVertical. On confirm,
 * cropAndSaveImage reloads the source at higher resolution, replays the flips, rotation and scale,
 * and maps the view's crop rectangle back through the width ratio. The shared flags must be
 * toggled in step with the preview, because the final image is rebuilt from the source file rather
 * than from the preview bitmap.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.databinding.ActivityCroppic2Binding;
import cn.galdevia.poster.mvp.base.CommonActivity;
import cn.galdevia.poster.widget.ScrollRulerView;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.FileUtil2;
import app.util.PrefsUtil;
import app.util.UriUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Calendar;

public class CropPic2Activity extends CommonActivity {


    public static final int REQUEST_CODE_CROP = 0x2A;
    public static final String TAG = "CropPicActivity";

    /**
     * Builds the path of the Poster folder under the public Pictures directory, creating it if it
     * is absent. The returned string ends with "/", so callers can append a file name directly.
     */
    public static String getPosterDirectory() {
        String pictures_dir =  Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + "/Poster/";
        File dir = new File(pictures_dir);
        if (!dir.exists()){
            dir.mkdirs();
        }

        return pictures_dir;
    }
    public String imgPath;

    public ActivityCroppic2Binding binding;

    /**
     * Read from the "ket_screen_landscape" preference in init; nothing else in this class reads
     * it.
     */
    public boolean landscape = false;
    //翻转
    public boolean flipHorizontal = false;
    public boolean flipVertical = false;

    /**
     * Set to the resolved source path in init, then to hor.png or ver.png after a flip.
     */
    public String currentPath;

    @Override
    public View getLayoutView() {
        PrefsUtil.getBoolean(App.instance,"ket_screen_landscape",false);
        binding = ActivityCroppic2Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        this.fullScreenNotch();
        // Both this read and the night-mode read below come from preferences; night mode defaults
        // to true when the key is missing.
        landscape = PrefsUtil.getBoolean(App.instance,"ket_screen_landscape",false);

        setStatusBarBgNoFitsSystemWindows(R.color.poster_edit_bg);
        boolean isNight = PrefsUtil.getBoolean(App.instance, "key_screen_mode_night", true);
        if(isNight){
            binding.ivBg.setImageResource(R.drawable.ic_edit_poster_bg);
        } else {
            binding.ivBg.setBackgroundColor(ContextCompat.getColor(this,R.color.poster_edit_bg));
            binding.ivBg.setAlpha(0.8f);
        }

        // With no path the method returns before any listener is attached, so only the back and
        // confirm controls of the layout remain without handlers.
        imgPath = getIntent().getStringExtra("imgPath");
        if(TextUtils.isEmpty(imgPath)){
           return;
        }

        // A value that is neither a jpg, jpeg or png file nor inside the app's own storage is
        // treated as a Uri string and resolved to a file path; if that resolution gives nothing,
        // the raw value is kept and the existence check below decides.
        if(!imgPath.endsWith(".jpg") && !imgPath.endsWith("jpeg")
                && !imgPath.endsWith("png")
                && !imgPath.startsWith(getFilesDir().getAbsolutePath())
                && !imgPath.startsWith("/data/user/0/cn.galdevia.poster")){
            String path = UriUtils.getPath(CropPic2Activity.this,Uri.parse(imgPath));
            if(!TextUtils.isEmpty(path)){
                imgPath = path;
            }
        }

        currentPath = imgPath;
        // An unreadable or missing file closes the screen at once, before the crop view is set up.
        if(!new File(imgPath).exists()){
            finish();
            return;
        }


        setupCropView(getIntent());

        // Each ratio button passes its own mode number, from 1 to 7, to the rotate view, which
        // then constrains its crop rectangle.
        binding.rgProportion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_freedom){
                    binding.rotateView.setCropRectMode(1);
                } else if(checkedId == R.id.rb_proportion){
                    binding.rotateView.setCropRectMode(2);
                } else if(checkedId == R.id.rb_square){
                    binding.rotateView.setCropRectMode(3);
                } else if(checkedId == R.id.rb_16_9){
                    binding.rotateView.setCropRectMode(4);
                } else if(checkedId == R.id.rb_9_16){
                    binding.rotateView.setCropRectMode(5);
                } else if(checkedId == R.id.rb_4_3){
                    binding.rotateView.setCropRectMode(6);
                } else if(checkedId == R.id.rb_3_4){
                    binding.rotateView.setCropRectMode(7);
                }
            }
        });
        //设置左右滑动
        binding.rulerView.setOnScrollValueChooseListener(new ScrollRulerView.OnScrollValueChooseListener() {
            @Override
            public void onValueChoose(int value) {
                binding.tvRadius.setText(""+value);
                binding.rotateView.setRotationAngle(value);
            }

            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrollEnd() {

            }
        });

        binding.tvSure.setOnClickListener(clickListener);

        binding.ivFinish.setOnClickListener(clickListener);

        binding.back.setOnClickListener(clickListener);

        binding.ivLeftRight.setOnClickListener(clickListener);

        binding.ivUpDown.setOnClickListener(clickListener);

        binding.rulerView.setOnClickListener(clickListener);
        binding.rulerViewBg.setOnClickListener(clickListener);
    }

    /**
     * Fits the image into the screen width and into the screen height minus 245dp, keeping its
     * aspect ratio. For example, a 2000x3000 image on a 1080-wide screen with 1800 px left gives
     * 1080x1620. A 1000x3000 image would need 3240 px of height, so it is capped at 1800 high and
     * 1000*1800/3000 = 600 wide. The data parameter is not read.
     */
    public final void setupCropView(Intent data) {
        // An empty size array means the dimensions could not be read, so nothing is laid out or
        // loaded.
        int[] widthHeights = BitmapUtil.getImageSize(imgPath);
        if (widthHeights.length==0) return;
        int bitmapWidth = widthHeights[0];
        int bitmapHeight = widthHeights[1];

        int screenWidth = DensityUtil.getScreenWidth();
        int screenHeight = DensityUtil.getScreenHeight() - DensityUtil.dp2px(245.0f);
        int bitmapNewWidth = screenWidth;
        int bitmapNewHeight = (int) (bitmapHeight * screenWidth / (bitmapWidth * 1.0));
        if (bitmapNewHeight > screenHeight) {
            bitmapNewHeight = screenHeight;
            bitmapNewWidth = (int) (bitmapWidth * screenHeight / (bitmapHeight * 1.0));
        }

        final int screenWidth2 = bitmapNewWidth;
        final int screenHeight2 = bitmapNewHeight;

        ConstraintLayout.LayoutParams linearLayoutParams = (ConstraintLayout.LayoutParams) binding.rotateView.getLayoutParams();
        linearLayoutParams.width = bitmapNewWidth;
        linearLayoutParams.height = bitmapNewHeight;
        binding.rotateView.setLayoutParams(linearLayoutParams);

        // The 200 ms delay lets the new layout params take effect, so getTop returns the view's
        // laid-out position. The horizontal offset centers the mask: (1080 - 600) / 2 = 240 in the
        // example above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.maskRectView.initCropRect(screenWidth2, screenHeight2, (screenWidth - screenWidth2) / 2, binding.rotateView.getTop());
            }
        }, 200);

        if(TextUtils.isEmpty(imgPath) || !new File(imgPath).exists()){
            ToastUtil.show(getString(R.string.text_try_again)+"0");
            return;
        }
        try {
            // The preview bitmap is decoded at the fitted size. Its width becomes the reference
            // that cropAndSaveImage divides by to scale the crop rectangle back to the full image.
            Bitmap bitmap = BitmapUtil.loadScaledBitmap(CropPic2Activity.this, imgPath, bitmapNewWidth, bitmapNewHeight);
            binding.rotateView.setSourceSize(bitmapNewWidth, bitmapNewHeight);
            binding.rotateView.setBitmap(bitmap);
        }catch (Exception e){
            finish();
        }
    }

    public View.OnClickListener clickListener = this::onViewClick;

    /**
     * Back closes without a result. Both confirm controls run the same crop, and the two flip
     * buttons each replace the preview with a mirrored copy.
     */
    public final void onViewClick(View v) {
        int id = v.getId();
        if (id==R.id.back){
            finish();
        } else if (id == R.id.iv_finish||id == R.id.tv_sure) {
            // 裁切并保存图片
            showLoadDialog();
            cropAndSaveImage();
        } else if (id==R.id.iv_left_right){
            if(TextUtils.isEmpty(imgPath)){
                return;
            }
            try {
                // The flip works on the current preview bitmap, so it stacks on earlier flips; the
                // copy is also saved to a fixed hor.png, replacing any earlier one.
                Bitmap hContent = BitmapUtil.flipHorizontal(binding.rotateView.getBitmap());
                //先删除之前的翻页
                String hPath = FileUtil2.getAppDir()+"hor.png";
                File file = new File(hPath);
                if(file.exists()){
                    file.delete();
                }
                BitmapUtil.saveBitmapToPath(hContent,hPath);
                currentPath = hPath;
                binding.rotateView.setBitmap(hContent);
                flipHorizontal = !flipHorizontal;
            }catch (Exception e){
                ToastUtil.show(getString(R.string.text_try_again)+"1");
                finish();
            }
        } else if(id == R.id.iv_up_down){
            if(TextUtils.isEmpty(imgPath)){
                return;
            }
            try {
                // Same as the horizontal case but mirrors top to bottom and writes ver.png.
                Bitmap vContent = BitmapUtil.flipVertical(binding.rotateView.getBitmap());
                //先删除之前的翻页
                String vPath = FileUtil2.getAppDir()+"ver.png";
                File file = new File(vPath);
                if(file.exists()){
                    file.delete();
                }
                BitmapUtil.saveBitmapToPath(vContent,vPath);
                currentPath = vPath;
                binding.rotateView.setBitmap(vContent);
                flipVertical = !flipVertical;
            }catch (Exception e){
                ToastUtil.show(getString(R.string.text_try_again)+"2");
                finish();
            }
        }
    }


    /**
     * Runs on the UI thread between showLoadDialog and dismissDialog. It reloads the source with a
     * 4000x4000 limit so the output is larger than the preview, then reapplies the flag-based
     * flips, because the reloaded bitmap carries none of the preview's flips.
     */
    public void cropAndSaveImage() {
        // 获取原始图像
        Bitmap bitmap = BitmapUtil.loadBitmap(this,imgPath,4000,4000);
        if(flipHorizontal){
            bitmap = BitmapUtil.flipHorizontal(bitmap);
        }

        if(flipVertical){
            bitmap = BitmapUtil.flipVertical(bitmap);
        }
        if (bitmap != null) {
            // 计算裁剪框在实际图片中的左上角坐标和宽高
            int viewWidth = binding.rotateView.getBitmap().getWidth();
            // The ratio of full to preview width. For example, a 3000-wide load over a 1080-wide
            // preview gives about 2.78, so a crop left edge of 100 maps to 277. The same factor is
            // applied to the vertical edges below.
            float scaleX = bitmap.getWidth() * 1.0f / viewWidth;

            Bitmap modifiedBitmap = BitmapUtil.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(modifiedBitmap);
            // Apply rotation
            float rotationAngle = binding.rotateView.getRotationAngle();
            // Apply scaling
            float scaleFactor = binding.rotateView.getBitmapScale();
            // Prepare matrix for transformations
            Matrix matrix = new Matrix();
            // The matrix moves the bitmap's center to the origin, rotates, scales, then moves it
            // back, so both transforms pivot on the center. The output canvas keeps the source
            // size, so rotated corners that fall outside it are clipped.
            matrix.postTranslate(-modifiedBitmap.getWidth()/2f, -modifiedBitmap.getHeight()/2f);
            // 注意：这行代码使用Bitmap的中心作为旋转中心
            matrix.postRotate(rotationAngle);
            // Scale the bitmap in the matrix
            matrix.postScale(scaleFactor, scaleFactor);

            matrix.postTranslate(modifiedBitmap.getWidth()/2, modifiedBitmap.getHeight()/2);
            // Draw the original bitmap onto the modified canvas, transformed by the matrix
            canvas.drawBitmap(bitmap, matrix, null);

            // cropRight holds the right edge, cropTop the top and cropBottom the bottom.
            int cropX = (int) (binding.rotateView.getCropLeft() * scaleX);
            int cropRight = (int) (binding.rotateView.getCropRight() * scaleX);
            int cropTop = (int) (binding.rotateView.getCropTop() * scaleX);
            int cropBottom = (int) (binding.rotateView.getCropBottom() * scaleX);

            int cropWidth = cropRight - cropX;
            int cropHeight = cropBottom - cropTop;

            //处理负数的情况
            if(cropX+cropWidth>modifiedBitmap.getWidth()){
                cropWidth = modifiedBitmap.getWidth()-cropX;
            }

            if(cropTop+cropHeight>modifiedBitmap.getHeight()){
                cropHeight = modifiedBitmap.getHeight() - cropTop;
            }

            if(cropTop<=0){
                cropTop = 0;
            }
            if(cropHeight>modifiedBitmap.getHeight()){
                cropHeight = modifiedBitmap.getHeight();
            }

            if(cropX<=0){
                cropX = 0;
            }
            if(cropWidth>modifiedBitmap.getWidth()){
                cropWidth = modifiedBitmap.getWidth();
            }

            // 裁剪图像
            Bitmap croppedBitmap = BitmapUtil.cropBitmap(modifiedBitmap, cropX,
                    cropTop, cropWidth, cropHeight);

            // 保存裁剪后的图像到本地
            String saveUrl = FileUtil2.getAppDir()+"crop_" + System.currentTimeMillis() + ".png";
            // On success the caller gets "path", "width" and "height" in the result extras. The
            // cropped bitmap is recycled after those values are read, since nothing here uses it
            // again.
            if (BitmapUtil.saveBitmapCreatingFile(croppedBitmap, saveUrl, true)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("path", saveUrl);
                bundle.putInt("width", croppedBitmap.getWidth());
                bundle.putInt("height", croppedBitmap.getHeight());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                if (!croppedBitmap.isRecycled()) {
                    croppedBitmap.recycle();
                }
            } else {
                ToastUtil.show(getString(R.string.text_save_fail)+"0");
            }
            //翻转和删除
            String hPath = FileUtil2.getAppDir()+"hor.png";
            File file = new File(hPath);
            if(file.exists()){
                file.delete();
            }
            String vPath = FileUtil2.getAppDir()+"ver.png";
            File vFile = new File(vPath);
            if(vFile.exists()){
                vFile.delete();
            }
        } else {
            ToastUtil.show(getString(R.string.text_save_fail)+"1");
        }
        dismissDialog();
    }

    @Override
    public boolean useImmersionBar() {
        return false;
    }

    @Override
    public boolean isBaseOnWidth() {
        return super.isBaseOnWidth();
    }

    /**
     * Acts only on file-scheme Uris; any copy failure is shown as a toast with the exception
     * message and logged under TAG.
     */
    public final void handleFileUri(Uri uri) {
        if (uri != null && uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            try {
                copyToDownloads(uri);
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e(TAG, uri.toString(), e);
            }
        }
    }
    /**
     * Copies the file into the public Downloads folder as "<millis>_<last path segment>". It uses
     * one channel transfer of the full size, then closes the screen; the streams close through
     * try-with-resources even if the transfer throws.
     */
    public final void copyToDownloads(Uri uri) throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String filename = String.format("%d_%s", Long.valueOf(Calendar.getInstance().getTimeInMillis()), uri.getLastPathSegment());
        File destinationFile = new File(downloads.getAbsolutePath(), filename);
        try (FileInputStream in = new FileInputStream(new File(uri.getPath()));
             FileOutputStream out = new FileOutputStream(destinationFile)) {

            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();
            inChannel.transferTo(0,inChannel.size(),outChannel);
        }
        finish();
    }
}
