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
import android.webkit.JavascriptInterface;

import app.view.PosterEditView;

import toast.ToastUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBxheditLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.upload.PosterSerializer;
import cn.galdevia.poster.widget.BxhPosterView;
import com.google.gson.Gson;

import common.HostResolver;
import app.core.RxBus;
import app.event.LabelHolder;
import svg.SvgDocument;
import util.AppConfig;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.ImageBase64;
import app.util.LogHelper;
import app.util.PreferenceStore;
import app.util.HashUtils;
import app.util.FileUtil2;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.adapter.ElementAdapter;

public class BxhEditLandscapeActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {
    public ActivityBxheditLandscapeBinding binding;
    public boolean isCoverBack;
    public boolean downloadFlag;
    public boolean loadFailed;
    public String imagePath;
    public boolean addingNew;
    public String filterPath;
    public ArrayMap<String, String> extras;
    public ElementAdapter levelAdapter;
    public Poster poster;
    public PosterEndpointBean endpoint;
    public String lastColor;
    public final int ACTION_QR;


    public final void onPosterLoaded(Poster loadedPoster) throws Exception {
        String userJson = PreferenceStore.getString(App.instance, "user_info", "{}");
        User user = new Gson().fromJson(userJson, User.class);
        // Admins and role 3 skip endpoint resolution entirely.
        boolean privileged = user.isAdmin() || user.getRole() == 3L;
        if (!privileged) {
            if (loadedPoster.getEndpoint() != null) {
                String code = loadedPoster.getEndpoint().getCode();
                // A poster endpoint with code "000" is not used as it is. It is rebuilt from the
                // app config map plus the stored key, and applied to this activity's poster.
                if ("000".equals(code)) {
                    Map endpointMap = AppConfig.getEndpointMap();
                    if (endpointMap != null) {
                        String key = PreferenceStore.getString(App.instance, "key_endpoint", "");
                        endpoint = new PosterEndpointBean();
                        endpoint.setBucket(endpointMap.get("bucket").toString());
                        endpoint.setCode(endpointMap.get("code").toString());
                        endpoint.setHost(endpointMap.get("host").toString());
                        endpoint.setKey(key);
                        endpoint.setOnline(true);
                        poster.setEndpoint(endpoint);
                    } else {
                        poster.setEndpoint(endpoint);
                    }
                } else {
                    endpoint = loadedPoster.getEndpoint();
                    poster.setEndpoint(endpoint);
                }
            } else {
                // When the loaded poster has no endpoint, the uploader is started for this poster
                // id instead.
                ErasureUploader.start("" + poster.getId(), true);
            }
        }

        // The cover is hidden at once, and the dialog is dismissed 1.5 s later.
        binding.posterCover.postDelayed(new MainDismissDialogRunnable(this), 1500L);
        binding.posterCover.setVisibility(View.GONE);
        if (isCoverBack) {
            // The back side uses its own layer list.
            binding.bxhView.setElements(loadedPoster.getLayers_1());
        } else {
            binding.bxhView.setElements(loadedPoster.getLayers());
        }
        // The first layer is always unlocked after loading.
        if (binding.bxhView.getElements() != null && binding.bxhView.getElements().size() > 0) {
            Element e = binding.bxhView.getElements().get(0);
            e.setLocked(false);
        }

        // No element starts out selected.
        if (binding.bxhView.getElements() != null) {
            for (Element element : binding.bxhView.getElements()) {
                element.setSelected(false);
            }
        }

        // An element copied earlier is pasted into this poster on load.
        String value = PreferenceStore.getString(BxhEditLandscapeActivity.this, "copy_element", "");
        if (!TextUtils.isEmpty(value)) {
            pasteCopiedElement(value);
        }
        dispatchEditAction();
        // This is cleared only after the whole load succeeded.
        loadFailed = false;
    }

    public final void onPosterLoadError(Throwable err) throws Exception {
        dismissDialog();
        err.printStackTrace();
        loadFailed = true;
        showLoadFailDialog();
    }

    /**
     * 不使用沉浸式
     */
    @Override
    public boolean useImmersionBar() {
        return false;
    }

    public final void emitOnUiThread(ObservableEmitter emitter) throws Exception {
        // The emitter is completed on the UI thread because drawing the views must happen there.
        runOnUiThread(() -> saveCanvasImage(emitter));
    }

    @Override
    public void onBlankAreaTapped() {
        // A blank tap leaves multi-select mode and clears every selection.
        binding.tgLevelGroupMore.setChecked(false);
        binding.tgLevelGroup.setChecked(false);
        levelAdapter.setSelectMode(false);
        binding.bxhView.setSelectMore(false);
        if (binding.bxhView.getElements() != null) {
            for (Element element : binding.bxhView.getElements()) {
                element.setSelected(false);
            }
        }
        binding.llLevelGroup.setVisibility(View.GONE);
        binding.bxhView.clearSelection();
        binding.bxhView.refreshSelection();
    }

    public final void onResizeResult(Boolean success) throws Exception {
        dismissDialog();
        if (success) {
            Bundle bundle = new Bundle();
            String sizeField = poster.getSize();
            // Unit suffixes are stripped, then the text is split on "*", so "210*297mm" gives
            // width 210 and height 297. If parsing fails, the poster's own width and height are
            // kept. If only the height fails, the parsed width stays.
            sizeField = sizeField.replace("mm", "").replace("px", "").replace("in", "");
            String[] parts = sizeField.split("\\*");
            float widthVal = poster.getWidth();
            float heightVal = poster.getHeight();
            if (parts[0].length() >= 1) {
                try {
                    widthVal = Float.parseFloat(parts[0]);
                    heightVal = Float.parseFloat(parts[1]);
                } catch (Exception e) {

                }
            }
            // A serialized snapshot is stored under the user's key before the resize screen opens.
            if (binding.bxhView.getElements() != null) {
                long uid = PreferenceStore.getLong(App.instance, "uid", 0L);
                String posterStr = PosterSerializer.serialize(poster);
                PreferenceStore.putValueTo(App.instance, "poster_" + uid, "p_" + poster.getId(), posterStr);
            }

            bundle.putFloat("width", widthVal);
            bundle.putFloat("height", heightVal);
            bundle.putString("path", filterPath);
            bundle.putString("ppi", poster.getPpi());
            bundle.putString("size", poster.getSize());
            bundle.putBoolean("hasBackCover", !TextUtils.isEmpty(poster.getBack_cover()));
            bundle.putBoolean("isCoverBack", isCoverBack);
            bundle.putInt("posterId", poster.getId());
            bundle.putString("posterName", poster.getName());
            bundle.putString("bgColor", poster.getBoard().getBg_color());
            startBaseActivityForResult(ResizeCancvsActivity.class, bundle, 140);
        } else {
            // The trailing "1" marks which step failed.
            ToastUtils.show(App.instance.getString(R.string.text_try_again) + "1");
        }
    }

    public final void onCaptureReady(Long tick) throws Exception {
        int wi = binding.flEditParent.getWidth();
        int hi = binding.flEditParent.getHeight();
        Bitmap bmp = BitmapUtil.createBitmap(wi, hi, Bitmap.Config.ARGB_8888);
        String filePath = FileUtil2.getImageDir() + System.currentTimeMillis() + "jpg";
        String menuPath = "";
        Canvas canvas = new Canvas(bmp);
        binding.flEditParent.draw(canvas);
        // If saving fails, bgPath is passed as an empty string.
        if (BitmapUtil.saveBitmapToPath(bmp, filePath)) {
            menuPath = filePath;
        }
        Bundle bd = new Bundle();
        bd.putString("path", imagePath);
        bd.putString("bgPath", menuPath);
        binding.bxhView.pushCurrentOpt();
        binding.topBackFl.setVisibility(View.GONE);
        binding.topFinishFl.setVisibility(View.VISIBLE);
        binding.textEditCl.setVisibility(View.VISIBLE);
        startActivityWithAnim(EditCreateQRCodeTipActivity.class, bd, 0, 0);
        // This is a 375 dp offset in pixels.
        applyLayoutOffset(DensityUtil.dpToPx(375.0F));
        addingNew = true;
        // Edit controls are shown 100 ms later, after the new screen has started.
        new Handler().postDelayed(new ShowEditControlsRunnable(BxhEditLandscapeActivity.this), 100);
    }

    public final void openFixActivity(Element element, Long tick) throws Exception {
        int widthPx = binding.flEditParent.getWidth();
        int heightPx = binding.flEditParent.getHeight();
        Bitmap bmp = BitmapUtil.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        String filePath = FileUtil2.getImageDir() + System.currentTimeMillis() + "jpg";
        String menuPath = "";
        Canvas canvas = new Canvas(bmp);
        binding.flEditParent.draw(canvas);
        if (BitmapUtil.saveBitmapToPath(bmp, filePath)) {
            menuPath = filePath;
        }

        Intent intent = new Intent(BxhEditLandscapeActivity.this, FixActivity.class);
        if ("img".equals(element.getKind())) {
            if (!TextUtils.isEmpty(element.getImg())) {
                String fileName = HashUtils.md5(element.getImg());
                String fromFx;
                // Paths containing "/000/" are cached directly under the files dir by their md5
                // name. Other paths go under a folder named by the poster id. The original image
                // path is passed when no cached file exists.
                if (element.getImg().contains("/000/")) {
                    fromFx = getFilesDir() + "/" + fileName;
                } else {
                    fromFx = getFilesDir() + "/" + poster.getId() + "/" + fileName;
                }
                File fileFromNet = new File(fromFx);
                if (fileFromNet.exists()) {
                    intent.putExtra("path", fromFx);
                } else {
                    intent.putExtra("path", element.getImg());
                }

            }
        }

        String imgPath = element.getImg();
        // Only paths starting with "/poster" are mapped to the cache location, and the mapped path
        // is passed whether or not the file exists.
        if (!TextUtils.isEmpty(imgPath) && imgPath.startsWith("/poster")) {
            String fileName = HashUtils.md5(imgPath);
            if (imgPath.contains("/000/")) {
                imgPath = App.instance.getFilesDir() + "/" + fileName;
            } else {
                imgPath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + fileName;
            }
        }
        // The element centre is converted from view space back to background pixels, then offset
        // by half the gap between the parent and the background rect. For example, top 100 and
        // bottom 300 give 200; with picScale 2 and scale 1 that is 100; a parent height of 1000
        // and a rect height of 800 add 100, giving 200.
        int changeY = (int) ((element.getTop() + element.getBottom()) / 2.0f / binding.bxhView.getPicScale() / binding.bxhView.getScale());
        int changeX = (int) ((element.getLeft() + element.getRight()) / 2.0f / binding.bxhView.getPicScale() / binding.bxhView.getScale());
        changeY = changeY + (binding.flEditParent.getHeight() - binding.bxhView.getBgRectHeight()) / 2;
        changeX = changeX + (binding.flEditParent.getWidth() - binding.bxhView.getBgRectWidth()) / 2;
        intent.putExtra("imgPath", imgPath);
        intent.putExtra("bgPath", menuPath);
        intent.putExtra("posterId", poster.getId());
        intent.putExtra("centerY", changeY);
        intent.putExtra("centerX", changeX);
        startActivityForResult(intent, 120);
        overridePendingTransition(0, 0);
        new Handler().postDelayed(new ShowEditControlsAltRunnable(BxhEditLandscapeActivity.this), 100);
    }

    public class ImageLoadTask extends AsyncTask<Element.ClipMaskBean, Void, Bitmap> {

        public String imgUrl;

        public ImageLoadTask() {
        }

        @Override
        public Bitmap doInBackground(Element.ClipMaskBean... paths) {
            try {
                this.imgUrl = paths[0].getImg();
                // Only SVG sources are rendered. Any other URL returns null.
                if (imgUrl.endsWith(".svg")) {
                    HttpURLConnection urlPath = null;
                    if (imgUrl.startsWith("http")) {
                        urlPath = (HttpURLConnection) new URL(imgUrl).openConnection();
                    } else {
                        // Relative paths are prefixed with the resolved host.
                        urlPath = (HttpURLConnection) new URL(HostResolver.resolveUrl(imgUrl) + imgUrl).openConnection();
                    }
                    SvgDocument document = SvgDocument.parse(urlPath.getInputStream());
                    if (document.getWidth() != -1.0F) {
                        // Both branches render at 500x500 whatever size the document reports, so
                        // the bitmap is 500x500.
                        document.setWidth(500);
                        document.setHeight(500);
                        Bitmap destBitmap = BitmapUtil.createBitmap((int) Math.ceil(document.getWidth()), (int) Math.ceil(document.getHeight()), Bitmap.Config.ARGB_8888);
                        document.renderToCanvas(new Canvas(destBitmap));

                        String bmpPath = BitmapUtil.saveToTempFile(destBitmap);
                        // The temp file is recorded against the source URL.
                        extras.put(imgUrl, bmpPath);
                        return destBitmap;

                    } else {
                        document.setWidth(500);
                        document.setHeight(500);
                        Bitmap destBitmap = BitmapUtil.createBitmap((int) Math.ceil(document.getWidth()), (int) Math.ceil(document.getHeight()), Bitmap.Config.ARGB_8888);
                        document.renderToCanvas(new Canvas(destBitmap));

                        String bmpPath = BitmapUtil.saveToTempFile(destBitmap);
                        extras.put(imgUrl, bmpPath);
                        return destBitmap;
                    }

                }
            } catch (Exception e) {
                Log.e("MainActivity", e.getMessage(), e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            try {
                // The rendered mask is also cached under the system dir by the md5 of its URL,
                // then handed to the view. Errors here are ignored.
                String fileName = HashUtils.md5(imgUrl);
                String svgPath = FileUtil2.getSystemDir() + fileName;
                BitmapUtil.saveBitmapCreatingFile(bitmap, svgPath, true);
                binding.bxhView.putBitmap(imgUrl, bitmap);
                binding.bxhView.refreshClipMasks();
            } catch (Exception e) {

            }
        }
    }

    public class JsBridge {
        public JsBridge() {
        }

        @JavascriptInterface
        public void initJsEnv(String script) {
            LogHelper.logTagged("bbbbbb", "initJsEnv:");
        }

        @JavascriptInterface
        public void log(String text) {
            LogHelper.logTagged("bbbbbb", "log:" + text);
        }

        @JavascriptInterface
        public void renderEnd(final String base) {
            // JavaScript interface calls arrive off the main thread, so view and element changes
            // are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadDialog();
                    LogHelper.logTagged("aaaaaa", "renderEnd extQr: success=" + base);
                    String dstPath = FileUtil2.getLemiDir() + System.currentTimeMillis() + "_qr.png";
                    // The data-URL prefix is removed before decoding, because only the raw base64
                    // is written.
                    boolean success = ImageBase64.saveBase64ToFile(base.replace("data:image/png;base64,", ""), dstPath);
                    String src = null;
                    if (binding.bxhView.getChooseElement() != null && success) {
                        Element element = binding.bxhView.getChooseElement();
                        // The chosen element is made square by growing the shorter side to the
                        // longer one. For example, 120x80 becomes 120x120, with the bottom moved
                        // to top + 120.
                        if (element.getWidth() != element.getHeight()) {
                            if (element.getWidth() > element.getHeight()) {
                                element.setHeight(element.getWidth());
                                element.setBottom(element.getTop() + element.getHeight());
                            } else {
                                element.setWidth(element.getHeight());
                                element.setRight(element.getLeft() + element.getWidth());
                            }
                        }
                        src = binding.bxhView.getChooseElement().getImg();
                        binding.bxhView.putBitmap(dstPath, BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, dstPath, 500, 500));
                        element.setImg(dstPath);
                        binding.bxhView.refreshImageView();
                        RxBus.getInstance().post(new LabelHolder(dstPath));
                        try {
                            // The replaced image is deleted only when it was a generated file in
                            // the app directory.
                            if (!TextUtils.isEmpty(src) && src.startsWith(FileUtil2.getLemiDir())) {
                                File oldsrc = new File(src);
                                if (oldsrc.exists()) {
                                    oldsrc.delete();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                    dismissDialog();
                }
            });
            //关闭对话框
            dismissDialog();
        }


        @JavascriptInterface
        public void extQr(String image) {
            dismissDialog();
            String filePath = FileUtil2.getPicturesPosterDir() + System.currentTimeMillis() + "qr.png";
            // The saved QR image is only logged. Nothing else uses it.
            boolean success = ImageBase64.saveBase64ToFile(image.replace("data:image/png;base64,", ""), filePath);
            LogHelper.logTagged("aaaaaa", "JSInterface extQr: success=" + success);
        }
    }
}
