package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;

import app.adapter.ElementAdapter;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.databinding.ActivityBxheditBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.upload.PosterSerializer;
import cn.galdevia.poster.widget.BxhPosterView;

import config.AppConfig;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import svg.SvgDocument;

import toast.ToastUtils;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.LogHelper;
import app.util.PreferenceStore;

import app.view.PosterEditView;

public class BxhEditActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {

    // 缓存的海报数据对象，用于编辑过程中对海报进行保存和更新
    public Poster poster;

    public ActivityBxheditBinding binding;

    public boolean addingElement;

    public boolean edited;

    public String currentPath;

    public ArrayMap<String, String> params;

    public String picPath;

    public boolean isCoverBack;
    public boolean loadFailed;


    public final void openQrCodeTip(Long id) throws Exception {
        // Captures the current editor area into a bitmap so the next screen can show it as its
        // background. bgPath is emptied when saving fails.
        Bitmap temp = BitmapUtil.createBitmap(binding.flEditParent.getWidth(), binding.flEditParent.getHeight(), Bitmap.Config.ARGB_8888);
        String bgPath = FileUtil2.getImageDir() + System.currentTimeMillis() + "jpg";
        Canvas c = new Canvas(temp);
        binding.flEditParent.draw(c);
        if (!BitmapUtil.saveBitmapToPath(temp, bgPath)) {
            bgPath = "";
        }

        Bundle bundle = new Bundle();
        bundle.putString("path", picPath);
        bundle.putString("bgPath", bgPath);
        binding.bxhView.pushCurrentOpt();

        binding.topBackFl.setVisibility(View.GONE);
        binding.topFinishFl.setVisibility(View.VISIBLE);


        startActivityWithAnim(EditCreateQRCodeTipActivity.class, bundle, 0, 0);
        adjustLayoutForEdit(100);
        addingElement = true;
        new Handler().postDelayed(new ShowEditControlsTask1(this), 100);
    }

    public final void onImageUploaded(String url) throws Exception {
        dismissDialog();
        if (!TextUtils.isEmpty(url)) {
            edited = true;
            binding.bxhView.pushCurrentOpt();
            binding.bxhView.refreshImageView();
        } else {
            // The trailing "1" tells this failure apart from the "0" toast in onSnapshotSaved.
            ToastUtils.show(App.instance.getString(R.string.text_try_again) + "1");
        }
    }

    public final void onLoadError(Throwable throwable) throws Exception {
        dismissDialog();
        throwable.printStackTrace();
        // loadFailed is set before onResourceLoadFailed runs, so that callback already sees the
        // failure.
        loadFailed = true;
        onResourceLoadFailed();
        LogHelper.logTagged("aaaaaa", "loadResourceFail loadFail: " + loadFailed);
    }

    public final void onSnapshotSaved(Boolean aBoolean) throws Exception {
        dismissDialog();
        if (aBoolean) {
            Bundle bundle = new Bundle();
            // Size strings such as "210*297mm" lose their unit and split on '*'. If parsing fails,
            // the poster's own width and height stay. If only the first number parses, w comes
            // from the string and h keeps the poster height.
            String size = poster.getSize().replace("mm", "").replace("px", "").replace("in", "");
            String[] sep = size.split("\\*");
            float w = poster.getWidth();
            float h = poster.getHeight();
            if (sep[0].length() >= 1) {
                try {
                    w = Float.parseFloat(sep[0]);
                    h = Float.parseFloat(sep[1]);
                } catch (Exception e) {
                }
            }

            if (binding.bxhView.getElements() != null) {
                // Stores the serialized poster per user under "poster_<uid>" with key "p_<id>".
                // The uid falls back to 0 when none is stored.
                PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), PosterSerializer.serialize(poster));
            }

            bundle.putFloat("width", w);
            bundle.putFloat("height", h);
            bundle.putString("path", exportPath);
            bundle.putString("ppi", poster.getPpi());
            bundle.putString("size", poster.getSize());
            bundle.putBoolean("hasBackCover", !TextUtils.isEmpty(poster.getBack_cover()));
            bundle.putBoolean("isCoverBack", isCoverBack);
            bundle.putInt("posterId", poster.getId());
            bundle.putString("posterName", poster.getName());
            bundle.putString("bgColor", poster.getBoard().getBg_color());
            startBaseActivityForResult(ResizeCancvsActivity.class, bundle, 140);
        } else {
            ToastUtils.show(App.instance.getString(R.string.text_try_again) + "0");
        }
    }

    public String exportPath;

    /**
     * Emits exactly one value and then completes: true or false from the save, or false on any
     * exception. exportPath is set before saving so onSnapshotSaved can pass it on.
     */
    public final void saveSnapshot(ObservableEmitter<Boolean> emitter) {
        try {
            exportPath = FileUtil2.getLemiDir() + System.currentTimeMillis() + ".png";
            Bitmap result = binding.bxhView.createExportBitmap();
            boolean saveBitmap = BitmapUtil.saveBitmapWithQuality(result, exportPath, 70);
            emitter.onNext(saveBitmap);
            // Recycled only after onNext, so the bitmap stays valid while the save result is
            // emitted.
            result.recycle();
        } catch (Exception e) {
            emitter.onNext(false);
        }
        emitter.onComplete();
    }

    // The export bitmap is drawn from the view, so it runs on the UI thread
    public final void saveSnapshotOnUiThread(ObservableEmitter<Boolean> emitter) throws Exception {
        runOnUiThread(() -> saveSnapshot(emitter));
    }

    public final void openFixActivity2(Element item, Long id) throws Exception {
        Bitmap temp = BitmapUtil.createBitmap(binding.flEditParent.getWidth(), binding.flEditParent.getHeight(), Bitmap.Config.ARGB_8888);
        String bgPath = FileUtil2.getImageDir() + System.currentTimeMillis() + "jpg";
        Canvas c = new Canvas(temp);
        binding.flEditParent.draw(c);
        if (!BitmapUtil.saveBitmapToPath(temp, bgPath)) {
            bgPath = "";
        }

        Intent intent = new Intent(this, FixActivity.class);
        if ("img".equals(item.getKind()) && !TextUtils.isEmpty(item.getImg())) {
            String md5 = HashUtils.md5(item.getImg());
            String path;
            // Images whose path contains "/000/" are cached directly in the files dir under their
            // md5. All others are cached in a subfolder named after the poster id.
            if (item.getImg().contains("/000/")) {
                path = getFilesDir() + "/" + md5;
            } else {
                path = getFilesDir() + "/" + poster.getId() + "/" + md5;
            }
            // Uses the original image reference when no cached copy exists yet.
            if (new File(path).exists()) {
                intent.putExtra("path", path);
            } else {
                intent.putExtra("path", item.getImg());
            }
        }
        String imgUrl = item.getImg();
        // Relative "/poster" paths are swapped for the local cache path whether or not that file
        // exists.
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("/poster")) {
            String md5 = HashUtils.md5(imgUrl);
            String path;
            if (imgUrl.contains("/000/")) {
                path = App.instance.getFilesDir() + "/" + md5;
            } else {
                path = App.instance.getFilesDir() + "/" + poster.getId() + "/" + md5;
            }
            imgUrl = path;
        }

        // Converts the element centre from poster coordinates to view pixels by dividing by both
        // scales. For example, left 100 and right 300 with picScale 2 and scale 1 gives 100.
        int centerY = (int) ((item.getTop() + item.getBottom()) / 2f / binding.bxhView.getPicScale() / binding.bxhView.getScale());
        int centerX = (int) ((item.getLeft() + item.getRight()) / 2f / binding.bxhView.getPicScale() / binding.bxhView.getScale());
        // Adds half the gap between flEditParent and the background rect, giving coordinates
        // inside flEditParent. For example, a parent 1080 wide and a rect 800 wide adds 140, so x
        // 100 becomes 240.
        centerY += (binding.flEditParent.getHeight() - binding.bxhView.getBgRectHeight()) / 2;
        centerX += (binding.flEditParent.getWidth() - binding.bxhView.getBgRectWidth()) / 2;
        intent.putExtra("imgPath", imgUrl);
        intent.putExtra("bgPath", bgPath);
        intent.putExtra("posterId", poster.getId());
        intent.putExtra("centerY", centerY);
        intent.putExtra("centerX", centerX);
        startActivityForResult(intent, 120);
        overridePendingTransition(0, 0);
        new Handler().postDelayed(new ShowEditControlsTask2(this), 100);
    }


    /**
     * Downloads an SVG mask and renders it to a bitmap. The temp file is recorded in params under
     * its URL. URLs not ending in ".svg" yield a null bitmap.
     */
    public class SvgLoadTask extends AsyncTask<Element.ClipMaskBean, Void, Bitmap> {

        public String svgUrl;

        public SvgLoadTask() {
        }

        @Override
        public Bitmap doInBackground(Element.ClipMaskBean... beans) {
            Bitmap bitmap = null;
            try {
                svgUrl = beans[0].getImg();

                if (svgUrl.endsWith(".svg")) {
                    // Relative URLs are resolved by prefixing AppConfig.resolveUrl of the same
                    // URL.
                    URL url = svgUrl.startsWith("http") ?
                            new URL(svgUrl) : new URL(AppConfig.resolveUrl(svgUrl) + svgUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    InputStream inputStream = conn.getInputStream();

                    SvgDocument svg = SvgDocument.fromInputStream(inputStream);
                    float w = svg.getDocumentWidth();
                    if (w == -1) {
                        // 如果 SVG 没有定义宽高，设置一个默认值
                        svg.setDocumentWidth(500); // 默认宽度
                        svg.setDocumentHeight(500); // 默认高度
                        bitmap = BitmapUtil.createBitmap((int) Math.ceil(svg.getDocumentWidth()), (int) Math.ceil(svg.getDocumentHeight()), Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bitmap);
                        svg.renderToCanvas(c);
                        String temp = BitmapUtil.saveToTempFile(bitmap);
                        params.put(svgUrl, temp);
                    } else {
                        // Both branches force the document to 500 by 500, so the rendered bitmap
                        // is always 500x500 pixels.
                        svg.setDocumentWidth(500);
                        svg.setDocumentHeight(500);
                        bitmap = BitmapUtil.createBitmap((int) Math.ceil(svg.getDocumentWidth()), (int) Math.ceil(svg.getDocumentHeight()), Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bitmap);
                        svg.renderToCanvas(c);
                        String temp = BitmapUtil.saveToTempFile(bitmap);
                        params.put(svgUrl, temp);
                    }
                }
            } catch (Exception e) {
                // 捕获所有解析异常，避免崩溃
                Log.e("MainActivity", e.getMessage(), e);
                return null;
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            try {
                String md5 = HashUtils.md5(svgUrl);
                // The rendered mask is also written to the system dir, named by the md5 of its
                // URL, before the view gets it and redraws clip masks.
                BitmapUtil.saveBitmapCreatingFile(bitmap, FileUtil2.getSystemDir() + md5, true);
                binding.bxhView.putBitmap(svgUrl, bitmap);
                binding.bxhView.refreshClipMasks();
            } catch (Exception e) {
                // 捕获保存/刷新图层时的异常，避免影响流程
            }
        }
    }

    @Override
    public boolean useImmersionBar() {
        return false;
    }

    public ElementAdapter levelAdapter;
    public List<Element> elements;

    @Override
    public void onElementSelected(int position, boolean unmove) {
        LogHelper.logTagged("aaaaaa", "onMoreItemPostion:" + position );
        // The adapter list is refilled from the view before the position is used, so indices match
        // the current elements.
        if (binding.bxhView.getElements() != null) {
            elements.clear();
            elements.addAll(binding.bxhView.getElements());
            levelAdapter.setBitmapCache(binding.bxhView.getBitmaps());
        }

        // The level list runs opposite to the element list, so a position is mirrored: with 5
        // elements, position 0 maps to index 4 and position 4 maps to index 0.
        int indexOfSelectedElement = elements.size() - position - 1;
        try {
            int totalHeight = binding.llLevelGroup.getHeight() - DensityUtil.dp2px(90);
            int everyItemHeight = DensityUtil.dp2px(64);
            int hadNum = totalHeight / everyItemHeight;
        } catch (Exception e) {

        }

        try {
            // The scroll target is clamped to the list: a negative index scrolls to the top, and
            // an index past the end scrolls to the last row.
            if (indexOfSelectedElement < 0) {
                binding.rvLevelGroup.scrollToPosition(0);
            } else if (indexOfSelectedElement < elements.size()) {
                binding.rvLevelGroup.scrollToPosition(indexOfSelectedElement);
            } else if (indexOfSelectedElement >= elements.size()) {
                binding.rvLevelGroup.scrollToPosition(elements.size() - 1);
            }
        } catch (Exception e) {

        }

        try {
            // Selection changes only when the tapped element is not already selected. All others
            // are cleared first, so exactly one stays selected. An out-of-range position throws
            // here and is swallowed, leaving the selection as it was.
            if (elements.get(position).isSelected()) {
                // already selected
            } else {
                for (Element item : elements) {
                    item.setSelected(false);
                }
                elements.get(position).setSelected(true);
                binding.bxhView.refreshSelection2();
                levelAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }

        // Opens the text editor for the chosen element only when unmove is true. The result comes
        // back under request code 1.
        if (unmove) {
            if (binding.bxhView.getChooseElement() != null) {
                Intent intent = new Intent(this, TextEditActivity.class);
                intent.putExtra("txt", binding.bxhView.getChooseElement().getText());
                intent.putExtra("name", binding.bxhView.getChooseElement().getName());
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }

    }

    @Override
    public void onBlankAreaTapped() {
        binding.tgLevelGroupMore.setChecked(false);

        binding.tgLevelGroup.setChecked(false);
        levelAdapter.setSelectMode(false);
        binding.bxhView.setSelectMore(false);
        if (binding.bxhView.getElements() != null) {
            ArrayList<Element> elements = binding.bxhView.getElements();
            for (Element item : elements) {
                item.setSelected(false);
            }
        }
        binding.llLevelGroup.setVisibility(View.GONE);
        binding.bxhView.clearSelection();
        binding.bxhView.refreshSelectionBounds();
    }

    public final void processVerticalImage(String url, Element item, ObservableEmitter<String> emitter) throws Exception {
        // The source is loaded within 12000x12000 bounds and recycled right after flipping, so the
        // flipped bitmap must not share its pixels.
        Bitmap bitmap1 = BitmapUtil.loadBitmap(this, url, 12000, 12000);
        Bitmap verticalImage = BitmapUtil.flipVertical(bitmap1);
        bitmap1.recycle();
        String imgDir = FileUtil2.getImageDir();
        String path = imgDir + System.currentTimeMillis() + "ver.png";
        boolean b = BitmapUtil.saveBitmapToPath(verticalImage, path);
        if (b) {
            if (verticalImage != null && !verticalImage.isRecycled()) {
                verticalImage.recycle();
            }

            // Reloads the saved file for display at three quarters of the screen. A 1080x1920
            // screen gives bounds of 810x1440.
            Bitmap thumbnail2 = BitmapUtil.loadBitmap(this, path, DensityUtil.getScreenWidth(App.instance) * 3 / 4, DensityUtil.getScreenHeight(App.instance) * 3 / 4);
            item.setImg(path);
            binding.bxhView.putBitmap(path, thumbnail2);
            applyFilter(item, thumbnail2);
            applyOutline(item, thumbnail2);
            // A non-empty string signals success and an empty one signals failure.
            emitter.onNext("/");
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    public final void processHorizontalImage(String url, Element item, ObservableEmitter<String> emitter) throws Exception {
        Bitmap bitmap1 = BitmapUtil.loadBitmap(this, url, 12000, 12000);
        Bitmap horizontalImage = BitmapUtil.flipHorizontal(bitmap1);
        bitmap1.recycle();
        String imgDir = FileUtil2.getImageDir();
        String path = imgDir + System.currentTimeMillis() + "hor.png";
        boolean b = BitmapUtil.saveBitmapToPath(horizontalImage, path);
        if (b) {
            if (horizontalImage != null && !horizontalImage.isRecycled()) {
                horizontalImage.recycle();
            }

            Bitmap thumbnail2 = BitmapUtil.loadBitmap(this, path, DensityUtil.getScreenWidth(App.instance) * 3 / 4, DensityUtil.getScreenHeight(App.instance) * 3 / 4);
            item.setImg(path);
            binding.bxhView.putBitmap(path, thumbnail2);
            applyFilter(item, thumbnail2);
            applyOutline(item, thumbnail2);
            emitter.onNext("/");
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    @Override
    public void showFont(List<Font> font) {

    }

    @Override
    public void showFontLanguage(List<FontLanguageBean> fontLanguageBeans) {

    }
}
