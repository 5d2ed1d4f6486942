package cn.galdevia.poster.mvp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.view.PosterEditView;

import toast.ToastUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.DownloadFileEvent;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.LoginExpireEvent;
import cn.galdevia.poster.bean.OutlineRetBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBxheditLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.upload.PosterSerializer;
import cn.galdevia.poster.widget.BxhPosterView;
import cn.galdevia.poster.widget.RoundedColorDrawable;
import com.google.gson.Gson;

import app.util.BitmapUtil;
import app.util.LogHelper;
import app.util.TimeUtils;
import app.util.PreferenceStore;
import app.util.HashUtils;
import app.util.FileUtil2;
import app.util.DialogHelper;
import util.AppConfig;
import app.util.DensityUtil;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import app.event.ItemInfo;
import app.event.CountHolder;

import app.core.ApiClient;

import app.core.RxBus;

import download.DownloadManager;
import download.FileDownloadTask;

import app.adapter.ElementAdapter;

/**
 * Landscape poster editor that hosts the poster canvas (bxhView), reacts to its edit callbacks and
 * shows the matching tool panels. isCoverBack selects whether the back cover or the front cover is
 * being edited, and this choice runs through saving and export.
 */
public class BxhEditLandscapeActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {

    public ActivityBxheditLandscapeBinding binding;
    public int chooseIndex;

    public boolean fromTemplate;
    public float picScale;
    public int densityScale;

    public Poster poster;
    public boolean addingNew;
    public String cachePath;
    public String filterPath;

    public PosterEndpointBean endpoint;

    public ElementAdapter levelAdapter;
    public List<Element> elements;
    public Timer timer;
    public boolean isCoverBack;

    public Dialog loadingDialog2;


    @Override
    public PosterToolPresenter createPresenter() {
        return new PosterToolPresenter();
    }


    /**
     * Hides every edit-related panel and the top and navigation bars. Group edit and text panels
     * are left as they are.
     */
    public final void hideEditViews() {
        binding.llEditImg.clEditImg.setVisibility(View.GONE);
        binding.tvEditTable.setVisibility(View.GONE);
        binding.topFinishFl.setVisibility(View.GONE);
        binding.topBackFl.setVisibility(View.GONE);
        binding.levelFl.setVisibility(View.GONE);
        binding.flPreNext.setVisibility(View.GONE);
    }

    public final void onOutlineDownloaded(int taskId, Element ele, String filePath, DownloadFileEvent event) throws Exception {
        dismissDialog();
        if (event.success) {
            if (event.taskId == taskId) {
                String localPath = event.filePath;
                Element.Outline o = ele.getOutline();
                o.setLocalpath(localPath);
                // The bitmap is read from the computed filePath but cached under the event's path,
                // which is the key the canvas uses to look it up.
                Bitmap bitmap = BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, filePath, 800, 2000);
                if (binding.bxhView != null) {
                    binding.bxhView.putBitmap(o.getLocalpath(), bitmap);
                    binding.bxhView.refreshImageView();
                }
            }

        } else {
            ToastUtils.show(App.instance.getString(R.string.text_download_fail));
        }
    }

    @Override
    public void showOutline(OutlineRetBean outlineRet) {
        if (outlineRet == null) {
            Element ele = binding.bxhView.getChooseElement();
            if (ele != null) {
                // A width of 0 makes loadOutlineBitmap return null, so the unsupported outline is
                // no longer drawn.
                ele.getOutline().setWidth(0);
            }
            ToastUtils.show(App.instance.getString(R.string.text_pic_not_support_outline));
            dismissDialog();
            return;
        }
        LogHelper.logTagged("aaaaaa", "outlin path:" + outlineRet.getPath());
        if (TextUtils.isEmpty(outlineRet.getPath())) return;
        // Only remote paths are downloaded. Any other non-empty path is ignored, and the loading
        // dialog stays up.
        if (!outlineRet.getPath().startsWith("http")) {
            return;
        }

        int taskId = TimeUtils.nextId();
        Element ele = binding.bxhView.getChooseElement();
        if (ele != null) {
            // This path must match loadOutlineBitmap exactly: poster id, md5 of the element image,
            // and the outline width. A different width therefore gets its own cached file.
            String filePath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(ele.getImg()) + "_" + ele.getOutline().getWidth();
            FileDownloadTask task = new FileDownloadTask(App.instance, outlineRet.getPath(), taskId, filePath);
            DownloadManager.getInstance().enqueue(task);
            // Every download reports on the shared bus, so onOutlineDownloaded only applies an
            // event whose task id matches this request.
            addSubscribe(RxBus.getInstance().ofType(DownloadFileEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> {
                        onOutlineDownloaded(taskId, ele, filePath, event);
                    }));
        }
    }


    public final void prepareExport(ObservableEmitter source) throws Exception {
        // A timestamped name keeps each export separate. onSaveResult later passes this path on as
        // "path".
        filterPath = FileUtil2.getExportDir() + System.currentTimeMillis() + ".jpeg";
        // Saving the cover touches views, so it is posted to the UI thread rather than run on the
        // emitter's thread.
        runOnUiThread(() -> saveCoverImage(source));
    }

    @Override
    public void onCollectionAdded(CollectionBean result) {

    }


    public final void onSaveResult(Boolean isSuccess) throws Exception {
        dismissDialog();
        if (isSuccess) {
            fromTemplate = false;
            if (isCoverBack) {
                // The edited side decides where the layers go: layers_1 for the back cover, layers
                // for the front. The same flag fills "cover" or "back_cover" and sets index 1 or
                // 0.
                poster.setLayers_1(binding.bxhView.getElements());
            } else {
                poster.setLayers(binding.bxhView.getElements());
            }
            if (binding.bxhView.getElements() != null) {
                // Stored per user as "poster_<uid>" with field "p_<posterId>". A missing uid gives
                // "poster_0".
                String userId = "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L);
                PreferenceStore.putValueTo(App.instance, userId, "p_" + poster.getId(), PosterSerializer.serialize(poster));
            }

            Bundle b = new Bundle();
            b.putString("path", filterPath);
            b.putInt("posterId", poster.getId());
            b.putInt("version", poster.getVersion());
            b.putString("layout", poster.getLayout());
            if (isCoverBack) {
                b.putString("cover", "");
                b.putString("back_cover", cachePath);
            } else {
                b.putString("cover", cachePath);
                b.putString("back_cover", "");
            }
            b.putInt("index", isCoverBack ? 1 : 0);
            // The casts truncate, so a width of 1080.9 is passed as 1080.
            b.putInt("width", (int) poster.getWidth());
            b.putInt("height", (int) poster.getHeight());
            b.putString("ppi", poster.getPpi());
            startBaseActivity(PosterExportActivity.class, b);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            ToastUtils.show(App.instance.getString(R.string.text_save_fail));
        }
    }


    public final void goToTaskList(View view) {
        loadingDialog2.dismiss();
        startActivity(new Intent(this, PosterTaskActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
        setResult(RESULT_OK);
    }

    public Bitmap getElementBitmap(String url, Element element) {
        // Note the argument order: element first, then url.
        return loadImageFromFile(element, url, element.getWidth(), element.getHeight());
    }

    @Override
    public void showEndpoint(PosterEndpointBean endpoint, boolean useDefault) {
        String json = PreferenceStore.getString(App.instance, "user_info", "{}");
        Gson gson = new Gson();
        User user = gson.fromJson(json, User.class);
        if (user.isAdmin()) {
            if (endpoint == null) {
                if (useDefault) {
                    // Only admin users reach this. With no endpoint and useDefault set, the poster
                    // is uploaded directly and no endpoint is assigned.
                    ErasureUploader.upload(poster.getId() + "", false);
                } else {
                    Map map = AppConfig.getEndpointMap();
                    if (map != null) {
                        String key = PreferenceStore.getString(App.instance, "key_endpoint", "");
                        PosterEndpointBean Bean = new PosterEndpointBean();
                        // Builds the endpoint from the configured map plus the stored key. If the
                        // map is null, the previous this.endpoint is kept and assigned to the
                        // poster.
                        Bean.setBucket(map.get("bucket").toString());
                        Bean.setCode(map.get("code").toString());
                        Bean.setHost(map.get("host").toString());
                        Bean.setKey(key);
                        Bean.setOnline(true);
                        this.endpoint = Bean;
                    }
                    poster.setEndpoint(this.endpoint);
                }
            } else {
                this.endpoint = endpoint;
                if (poster != null) {
                    // An endpoint with code "000" is replaced by the configured one, built the
                    // same way as above.
                    if ("000".equals(endpoint.getCode())) {
                        Map map = AppConfig.getEndpointMap();
                        if (map != null) {
                            String key = PreferenceStore.getString(App.instance, "key_endpoint", "");
                            PosterEndpointBean Bean = new PosterEndpointBean();
                            Bean.setBucket(map.get("bucket").toString());
                            Bean.setCode(map.get("code").toString());
                            Bean.setHost(map.get("host").toString());
                            Bean.setKey(key);
                            Bean.setOnline(true);
                            this.endpoint = Bean;
                        }
                        poster.setEndpoint(this.endpoint);
                    } else {
                        poster.setEndpoint(this.endpoint);
                    }
                }
            }
        }
    }

    public Bitmap loadFilterBitmap(Element element, int width,
                                   int height) {

        String flag = HashUtils.md5(element.getImg()) + "_";
        // Cached filter result, named md5(img) + "_" + filterId + "_filter" inside the poster's
        // user dir. Returns null until that file exists.
        String localPath = FileUtil2.getUserDir(poster.getId()) + flag + element.getFilter().getId() + "_filter";
        File file = new File(localPath);
        if (file.exists()) {
            return BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, localPath, 1500, 1500);
        }
        return null;
    }

    public Bitmap loadClipMaskBitmap(Element element, int width,
                                     int height) {
        if (element.getClip_mask() == null) {
            return null;
        }
        // Only image masks are cached as files, keyed by the md5 of the mask image in the system
        // dir. Other mask kinds yield null.
        if (element.getClip_mask() != null && element.getClip_mask().getKind().equals("img")) {
            String flag = HashUtils.md5(element.getClip_mask().getImg());

            String localPath = FileUtil2.getSystemDir() + flag;
            File file = new File(localPath);
            if (file.exists()) {
                return BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, localPath, 1500, 1500);
            }
        }
        return null;
    }

    public Bitmap loadOutlineBitmap(Element element, int width,
                                    int height) {
        if (element.getOutline() != null && element.getOutline().getWidth() > 0) {
            // Same key as the download in showOutline. The file is loaded without an existence
            // check, and the width and height arguments are not used.
            String localPath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(element.getImg()) + "_" + element.getOutline().getWidth();
            return BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, localPath, 1500, 1500);
        }
        return null;
    }

    @Override
    public void onDragStart() {

    }

    @Override
    public void onDragEnd() {
        binding.flPreNext.setVisibility(View.VISIBLE);
        if (binding.tgLevelGroup.getVisibility() == View.GONE) {
            binding.tgLevelGroup.setVisibility(View.VISIBLE);
            if (binding.tgLevelGroup.isChecked()) {
                binding.llLevelGroup.setVisibility(View.VISIBLE);
            }
        }
        if (binding.tgLevelGroupMore.getVisibility() == View.GONE) {
            binding.tgLevelGroup.setVisibility(View.VISIBLE);
        }
        boolean isTooBig = false;
        // In multi-select mode, two or more selected elements switch to the group panel. The
        // too-big check there covers image elements only.
        if (binding.tgLevelGroupMore.isChecked()) {
            int count = 0;
            for (Element item : elements) {
                if (item.isSelected()) {
                    count++;
                }
            }

            for (Element item : elements) {
                if (item.isSelected()) {
                    if ("img".equals(item.getKind())) {
                        // 12000 is the size limit above which the "too large" tip is shown. The
                        // suffix "1" marks the group path and "2" the single-element path.
                        if (item.getWidth() > 12000.0F || item.getHeight() > 12000.0F) {
                            isTooBig = true;
                        }
                    }
                }
            }
            // two or more selected elements switch to group editing
            if (count >= 2) {
                binding.clGroupEdit.setVisibility(View.VISIBLE);
                binding.topFinishFl.setVisibility(View.VISIBLE);
                binding.topBackFl.setVisibility(View.GONE);
                binding.llEditImg.clEditImg.setVisibility(View.GONE);
                binding.textEditCl.setVisibility(View.GONE);
                updateNavButtons();
                if (isTooBig) {
                    ToastUtils.show(getString(R.string.text_edit_pic_too_larger_tip) + "1");
                }
                return;
            }
        }
        levelAdapter.notifyDataSetChanged();
        if (binding.clGroupEdit.getVisibility() == View.VISIBLE) {
            binding.clGroupEdit.setVisibility(View.GONE);
        }
        if (binding.bxhView.getChooseElement() == null) {
            binding.topBackFl.setVisibility(View.VISIBLE);
            binding.tvEditTable.setVisibility(View.GONE);
            binding.ivAdd.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(poster.getBack_cover())) {
                binding.ivPage.setVisibility(View.VISIBLE);
                if (isCoverBack) {
                    binding.ivPage.setImageResource(R.drawable.ic_poster_turn);
                } else {
                    binding.ivPage.setImageResource(R.drawable.ic_poster_turn_back);
                }
            }
            binding.topFinishFl.setVisibility(View.GONE);
            binding.llEditImg.clEditImg.setVisibility(View.GONE);
            binding.levelFl.setVisibility(View.GONE);

            binding.textEditCl.setVisibility(View.GONE);
            binding.llAdd.addLl.setVisibility(View.GONE);


            binding.fontSizeLl.setVisibility(View.GONE);
        } else {
            Element element = binding.bxhView.getChooseElement();
            binding.topBackFl.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(poster.getBack_cover())) {
                binding.ivPage.setVisibility(View.GONE);
            }
            binding.topFinishFl.setVisibility(View.VISIBLE);
            binding.levelFl.setVisibility(View.GONE);
            binding.llAdd.addLl.setVisibility(View.GONE);
            binding.textEditCl.setVisibility(View.GONE);
            binding.fontSizeLl.setVisibility(View.GONE);
            if ("img".equals(element.getKind()) || "table".equals(element.getKind())) {
                if (element.getWidth() > 12000.0F || element.getHeight() > 12000.0F) {
                    isTooBig = true;
                }
                if ("table".equals(element.getKind())) {
                    // The table editor is hidden on the "google" channel and shown on every other
                    // channel.
                    if (!TextUtils.isEmpty(App.instance.getChannel()) && "google".equals(App.instance.getChannel())) {
                        binding.tvEditTable.setVisibility(View.GONE);
                    } else {
                        binding.tvEditTable.setVisibility(View.VISIBLE);
                    }
                    binding.llEditImg.clEditImg.setVisibility(View.GONE);
                } else {
                    binding.llEditImg.clEditImg.setVisibility(View.VISIBLE);
                    binding.tvEditTable.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(element.getFill_color())) {
                        binding.llEditImg.ivFillColor.setBackground(new RoundedColorDrawable(Color.WHITE, DensityUtil.dp2px(5.0F)));
                    } else {
                        try {
                            // Stripping and re-adding "#" accepts colors stored with or without
                            // the prefix.
                            binding.llEditImg.ivFillColor.setBackground(new RoundedColorDrawable(Color.parseColor("#" + element.getFill_color().replace("#", "")), DensityUtil.dp2px(5.0F)));
                        } catch (Exception e) {
                            // an unparsable fill color leaves the current background
                        }
                    }
                }

                if (isTooBig) {
                    ToastUtils.show(getString(R.string.text_edit_pic_too_larger_tip) + "2");
                }
            } else if ("text".equals(element.getKind())) {
                binding.tvEditTable.setVisibility(View.GONE);
                binding.llEditImg.clEditImg.setVisibility(View.GONE);
                binding.textEditCl.setVisibility(View.VISIBLE);
                // Poster units are divided by picScale * densityScale to get panel units. For
                // example, font_size 120 with picScale 2.0 and densityScale 3 gives 20.
                binding.textEditCl.setTextSize((int) (element.getFont_size() / (picScale * densityScale)));
                // The upper bound is the larger scaled side, and the second bound is a quarter of
                // the scaled width.
                binding.fontSizeLl.setRange((int) Math.max(element.getWidth() * 1.0f / (picScale * densityScale), element.getHeight() * 1.0f / (picScale * densityScale)), (int) (element.getWidth() / 4.0f / (picScale * densityScale)));
                binding.fontSizeLl.setValues((int) (element.getFont_size() / (picScale * densityScale)), (int) (element.getLine_spacing() / (picScale * densityScale)), (int) (element.getLetter_spacing() / (picScale * densityScale)));
                binding.textEditCl.setAlign(element.getAlign());
                try {
                    // "#ff" forces full opacity on the stored rgb. Input that cannot be parsed
                    // falls back to opaque black.
                    binding.textEditCl.setColor(Color.parseColor("#ff" + element.getRgb()
                            .replace("#", "")));
                } catch (Exception e) {
                    binding.textEditCl.setColor(Color.parseColor("#ff000000"));
                }

                binding.textEditCl.setStyle(element.getLean(), element.isUnderline(), element.isLine_through());
            }
        }
        updateNavButtons();
    }

    public final void setupWebView() {

        WebSettings webSettings = binding.wvView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        binding.wvView.setHorizontalScrollBarEnabled(false);//水平不显示
        binding.wvView.setVerticalScrollBarEnabled(false); //垂直不显示
        // Page scripts reach JsBridge through the global name "poster".
        binding.wvView.addJavascriptInterface(new JsBridge(), "poster");
        binding.wvView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        });
        // The widget page is served from the API base URL, under "/qr-widget".
        binding.wvView.loadUrl(ApiClient.getInstance().getBaseUrl() + "/qr-widget");
    }

    @Override
    public void onElementInserted(String kind, int x, int y) {

    }

    public final void onPageSelected(CountHolder page) throws Exception {
        applyLayoutOffset(page.getCount());
    }


    public final Poster savePoster(Poster poster1) throws Exception {
        // Returns the same instance after rendering, so the poster can continue down a stream.
        renderPoster(poster1);
        return poster1;
    }

    @Override
    public void onDeselected() {
        // Nothing happens unless multi-select mode is on or an element is chosen. Otherwise the
        // canvas is locked and the fine-tuning controls replace the edit panels.
        if (!binding.tgLevelGroupMore.isChecked() && binding.bxhView.getChooseElement() == null) {
            return;
        }
        binding.bxhView.setCanEdit(false);
        binding.flFineturning.setVisibility(View.VISIBLE);
        binding.llEditImg.clEditImg.setVisibility(View.GONE);
        binding.textEditCl.setVisibility(View.GONE);
        binding.tvEditTable.setVisibility(View.GONE);
        binding.topFinishFl.setVisibility(View.GONE);
        binding.topBackFl.setVisibility(View.GONE);
        binding.levelFl.setVisibility(View.GONE);
        binding.flPreNext.setVisibility(View.GONE);
        binding.clGroupEdit.setVisibility(View.GONE);
        binding.ivFinish.setVisibility(View.VISIBLE);
        binding.tgLevelGroup.setVisibility(View.GONE);
        if (binding.tgLevelGroup.isChecked()) {
            binding.llLevelGroup.setVisibility(View.GONE);
        }
        binding.ivAdd.setVisibility(View.GONE);
        binding.ivFinishFilter.setVisibility(View.VISIBLE);
        binding.ivScreenOritation.setVisibility(View.GONE);
        binding.ivScreenMode.setVisibility(View.GONE);
    }

    @Override
    public void onAngleSnapped() {
        giveSnapFeedback();
    }

    @Override
    public void onCollectionRemoved(CollectionBean result) {

    }

    public final void onLoginExpired(LoginExpireEvent event) throws Exception {
        startActivity(new Intent(BxhEditLandscapeActivity.this, LoginActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onEditEnd() {
        binding.bxhView.setCanEdit(false);
        // The state is snapshotted before editing is locked and the background screen may open.
        binding.bxhView.snapshotState();
        chooseIndex = 5;
        if (poster.getBoard() != null) {
            addingNew = true;
            Bundle b = new Bundle();
            b.putString("color", poster.getBoard().getBg_color());
            startActivityWithAnim(BxhPosterCancvsBgActivity.class, b, 0, 0);
        }
        // The panels are hidden after 500 ms rather than at once.
        binding.viewStrokeAndFill.postDelayed(() -> {
            hideEditViews();
        }, 500L);
    }


    public final void onFontSelected(ItemInfo itemInfo) throws Exception {
        int index = itemInfo.getPosition();
        String fontName = itemInfo.getTitle();
        String fontPath = itemInfo.getDescription();
        String url = itemInfo.getImagePath();
        if (!TextUtils.isEmpty(fontPath)) {
            Element chooseElement = binding.bxhView.getChooseElement();
            if (chooseElement != null && "table".equals(chooseElement.getKind())) {
                // Table fonts are passed as "index:path:index.ttf". For example, index 3 and path
                // "/f/a" give "3:/f/a:3.ttf".
                String fontFamilyValue = index + ":" + fontPath + ":" + index + ".ttf";
                binding.bxhView.setTableValue("fontFamily", fontFamilyValue);
            } else if (chooseElement != null && chooseElement.getFont_id() != index) {
                binding.bxhView.pushUndoState();
                chooseElement.setFont_id(index);
                if (fontPath.contains("/poster")) {
                    // The path is trimmed to start at "/poster", so "a/b/poster/f.ttf" becomes
                    // "/poster/f.ttf".
                    chooseElement.setFont(fontPath.substring(fontPath.indexOf("/poster")));
                } else {
                    chooseElement.setFont(fontPath);
                }

                chooseElement.setFont_name(url);
                binding.textEditCl.setFontName(fontName);
                binding.bxhView.applyTextAlpha2();
            }
        } else {
            // An empty font path resets the layout offset and refreshes the panels as if a drag
            // had ended.
            applyLayoutOffset(0);
            onDragEnd();
        }
    }
}
