package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import app.view.PosterEditView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.DownloadFileEvent;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBxheditLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.widget.BxhPosterView;
import com.google.gson.Gson;

import util.AppConfig;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.LogHelper;
import app.util.PreferenceStore;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.core.ApiClient;
import app.core.RxBus;
import core.UrlResolver;

import download.DownloadManager;
import download.FileDownloadTask;
import download.PosterElementTask;

/**
 * Landscape editor screen. It loads a poster from the per-user cache or from the server, sizes the
 * BxhPosterView to fit, and fills it with element bitmaps keyed by their source path.
 */
public class BxhEditLandscapeActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {
    /**
     * Poster units per view pixel, e.g. 750 / 819 ≈ 0.916. Clip-mask sizes are divided by this, so
     * it must be set on the view before any mask bitmap is scaled.
     */
    public float picScale;
    public PosterEndpointBean endpoint;
    public Poster poster;
    public String filterPath;
    public long lastSaveTime;
    public boolean downloadFlag;
    public boolean isCoverBack;
    public boolean enabled;
    public boolean addingNew;
    public ActivityBxheditLandscapeBinding binding;
    public String action;
    public final int ACTION_QR;
    public final int ACTION_BACKGROUND;
    public String lastColor;
    public boolean loadFailed;
    public ArrayMap<String, String> extras;
    public int loadedCount;

    /**
     * Picks the cached copy only when it is newer than the poster already held and has layers for
     * the side being edited (layers_1 when isCoverBack). Otherwise it fetches the detail from the
     * server.
     */
    private void loadPoster() {
        showLoadDialog();
        // The cache is one preference file per user id ("poster_<uid>"), with one JSON entry per
        // poster ("p_<id>").
        String s = PreferenceStore.getStringFrom(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), "");
        boolean val = false;
        if (!TextUtils.isEmpty(s)) {
            Poster poster = new Gson().fromJson(s, Poster.class);
            //判断版本号
            if (poster.getMinimalVersion() > 0) {
                DialogHelper.showSingleTipNotCancelable(this, getString(R.string.text_tip), getString(R.string.text_app_version_low), getString(R.string.text_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent_market = new Intent(Intent.ACTION_VIEW);
                            intent_market.setData(Uri.parse("market://details?id=" + getPackageName()));
                            intent_market.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent_market);
                            finish();
                        } catch (Exception e) {
                        }
                    }
                });
                // Nothing else loads here, so the loading dialog stays up until the screen
                // finishes.
                return;
            }
            if (isCoverBack?poster.getLayers_1()==null:poster.getLayers()==null){
                val = false;
            }else {
                val = true;
            }

            // Only the size, endpoint and name are copied here. Board and layers are copied later
            // in renderPoster.
            if (poster.getVersion() > this.poster.getVersion() && val) {
                this.poster.setWidth(poster.getWidth());
                this.poster.setHeight(poster.getHeight());
                if (poster.getEndpoint() != null) {
                    this.poster.setEndpoint(poster.getEndpoint());
                }
                if (!TextUtils.isEmpty(poster.getName())) {
                    this.poster.setName(poster.getName());
                }
                loadPosterAsync(poster);
                return;
            }
        }

        addSubscribe(ApiClient.getInstance().getApiService().getPosterDetail(this.poster.getLayout())
                .map(poster -> poster)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Consumer<Poster>() {
                    @Override
                    public void accept(Poster poster) throws Exception {
                        //判断版本号
                        if (poster.getMinimalVersion() > 0) {
                            DialogHelper.showSingleTipNotCancelable(BxhEditLandscapeActivity.this, getString(R.string.text_tip), getString(R.string.text_app_version_low), getString(R.string.text_sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent_market = new Intent(Intent.ACTION_VIEW);
                                        intent_market.setData(Uri.parse("market://details?id=" + getPackageName()));
                                        intent_market.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent_market);
                                        finish();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            return;
                        }

                        User user = new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
                        // Endpoint setup is skipped for admins and role 3. For them the poster
                        // keeps whatever endpoint it already had.
                        if (!user.isAdmin() && user.getRole() != 3) {

                            if (poster.getEndpoint() != null) {
                                // Code "000" means the endpoint is built from the app config plus
                                // the stored key. If the config map is null, the endpoint field
                                // keeps its previous value and is still assigned to the poster.
                                if ("000".equals(poster.getEndpoint().getCode())) {
                                    Map<String, Object> cloudRegion = AppConfig.getEndpointMap();
                                    if (cloudRegion != null) {
                                        String key = PreferenceStore.getString(App.instance, "key_endpoint", "");
                                        PosterEndpointBean posterEndpointBean = new PosterEndpointBean();
                                        posterEndpointBean.setBucket(cloudRegion.get("bucket").toString());
                                        posterEndpointBean.setCode(cloudRegion.get("code").toString());
                                        posterEndpointBean.setHost(cloudRegion.get("host").toString());
                                        posterEndpointBean.setKey(key);
                                        posterEndpointBean.setOnline(true);
                                        endpoint = posterEndpointBean;
                                    }
                                    BxhEditLandscapeActivity.this.poster.setEndpoint(endpoint);
                                } else {
                                    endpoint = poster.getEndpoint();
                                    BxhEditLandscapeActivity.this.poster.setEndpoint(endpoint);
                                }
                            } else {
                                // With no endpoint in the response, it is requested separately,
                                // keyed by the poster id as a string.
                                presenter.loadEndpoint(BxhEditLandscapeActivity.this.poster.getId() + "", true);
                            }
                        }
                        BxhEditLandscapeActivity.this.poster.setWidth(poster.getWidth());
                        BxhEditLandscapeActivity.this.poster.setHeight(poster.getHeight());
                        BxhEditLandscapeActivity.this.poster.setBoard(poster.getBoard());
                        BxhEditLandscapeActivity.this.poster.setLayers(poster.getLayers());
                        BxhEditLandscapeActivity.this.poster.setLayers_1(poster.getLayers_1());
                        // Fits the poster into 90% of the screen width and 90% of the height left
                        // after 100dp. Example on 1080x1920 with 100dp = 300px: the box is
                        // 972x1458. A 750x1334 poster needs 1728 px of height at 972 wide, which
                        // is too tall, so the width becomes 1458*750/1334 = 819.
                        int width = (int) (DensityUtil.getScreenWidth() * 0.9);
                        int height = (int) ((DensityUtil.getScreenHeight() - DensityUtil.dp2px(100.0F)) * 0.9);
                        int realHeight = (int) (width * poster.getHeight() / poster.getWidth());
                        if (realHeight > height) {
                            width = (int) (height * poster.getWidth() / poster.getHeight());
                        } else {
                            height = realHeight;
                        }
                        picScale = poster.getWidth() * 1.0f / width;
                        binding.bxhView.setPicScale(picScale);
                        binding.bxhView.setPosterSize(width, height);
                        try {
                            // The '#' is stripped and re-added, so colours with or without it both
                            // parse. A bad or missing colour is ignored and the view's current
                            // colour stays.
                            binding.bxhView.setBgRectColor(Color.parseColor("#" + poster.getBoard().getBg_color().replace("#", "")));
                        } catch (Exception e) {

                        }

                        LogHelper.logTagged("aaaaaa", "posterImgScale:" + picScale + " width:" + width + " height:" + height);
                        lastSaveTime = System.currentTimeMillis();
                        List<Element> layers;
                        if (isCoverBack) {
                            layers = poster.getLayers_1();
                        } else {
                            layers = poster.getLayers();
                        }
                        // Only image layers get bitmaps here. A layer that fails to render gets an
                        // 800x800 placeholder under its own image key, so the view still has
                        // something to draw.
                        for (Element element : layers) {
                            if ("img".equals(element.getKind())) {
                                final Bitmap baseBitmap = renderElement(BxhEditLandscapeActivity.this, element);
                                if (baseBitmap == null) {
                                    Bitmap bitmap_new = BitmapUtil.decodeResource(800, 800, R.drawable.ic_placeholder);
                                    if (bitmap_new != null)
                                        binding.bxhView.putBitmap(element.getImg(), bitmap_new);
                                } else {
                                    if (element.getClip_mask() != null && element.getClip_mask().getKind().equals("img")) {
                                        // A hidden clip mask gets no bitmap.
                                        if (element.getClip_mask().isVisible()) {
                                            Bitmap bitmap = loadClipMaskBitmap(element, (int)element.getWidth(),(int)element.getHeight());
                                            binding.bxhView.putBitmap(element.getClip_mask().getImg(), bitmap);
                                        }

                                    }
                                    Element.Outline outline = element.getOutline();
                                    //处理轮廓

                                    if (outline != null && outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                                        Bitmap bitmap = loadOutlineBitmap(element,(int)element.getWidth(),(int)element.getHeight());
                                        if (bitmap != null) {
                                            binding.bxhView.putBitmap(outline.getLocalpath(), bitmap);
                                        } else {
                                            updateElementView(BxhEditLandscapeActivity.this, element, baseBitmap);
                                        }
                                    }
                                }
                            }
                        }

                        // The cover is hidden at once. The dialog stays for another 1.5 s while
                        // the view settles.
                        binding.posterCover.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                            }
                        }, 1500);
                        binding.posterCover.setVisibility(View.GONE);
                        binding.bxhView.setPicScale(picScale);
                        if (isCoverBack) {
                            binding.bxhView.setElements(poster.getLayers_1());
                        } else {
                            binding.bxhView.setElements(poster.getLayers());
                        }
                        if (binding.bxhView.getElements() != null && binding.bxhView.getElements().size() > 0) {
                            // The first layer is always left unlocked, whatever the server sent.
                            binding.bxhView.getElements().get(0).setLocked(false);
                        }

                        String copyElement = PreferenceStore.getString(App.instance, "copy_element", "");
                        // A non-empty "copy_element" entry means an element is waiting to be
                        // pasted, so the user is told.
                        if (!TextUtils.isEmpty(copyElement)) {
                            displayMessage(BxhEditLandscapeActivity.this,copyElement);
                        }
                        reloadSettings(BxhEditLandscapeActivity.this);
                        loadFailed = false;
                        LogHelper.logTagged("aaaaaa", "loadFail222 :"+loadFailed);
                        binding.bxhView.refreshClipMasks();
                        // Cleared last, so the setup above is not counted as an unsaved user edit.
                        binding.bxhView.setChange(false);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        throwable.printStackTrace();
                        // Only the flag and the log record the failure. The editor stays on screen
                        // with whatever it already had.
                        loadFailed = true;
                        LogHelper.logTagged("aaaaaa", "loadResourceFail loadFail: "+loadFailed + throwable.getMessage());
                    }
                }));
    }

    /**
     * Fills the view from a cached poster. It blocks on each download future, so it must not run
     * on the main thread. View-bound progress is posted with runOnUiThread.
     */
    private void renderPoster(Poster poster) throws ExecutionException, InterruptedException {
        this.poster.setWidth(poster.getWidth());
        this.poster.setHeight(poster.getHeight());
        this.poster.setBoard(poster.getBoard());
        this.poster.setLayers(poster.getLayers());
        this.poster.setLayers_1(poster.getLayers_1());
        // Unlike loadPoster, the height budget comes from the screen width and the width budget
        // from the screen height. The fit logic is otherwise the same.
        int height = (int) (DensityUtil.getScreenWidth() * 0.9);
        int width = (int) ((DensityUtil.getScreenHeight() - DensityUtil.dp2px(100.0F)) * 0.9);
        int realHeight = (int) (width * poster.getHeight() / poster.getWidth());
        if (realHeight > height) {
            width = (int) (height * poster.getWidth() / poster.getHeight());
        } else {
            height = realHeight;
        }
        picScale = poster.getWidth() * 1.0f / width;
        LogHelper.logTagged("aaaaaa", "posterImgScale:" + picScale + " width:" + width + " height:" + height);
        binding.bxhView.setPosterSize(width, height);
        binding.bxhView.setPicScale(picScale);
        try {
            binding.bxhView.setBgRectColor(Color.parseColor("#" + poster.getBoard().getBg_color().replace("#", "")));
        } catch (Exception e) {

        }

        lastSaveTime = System.currentTimeMillis();
        ArrayList<Element> layers;
        if (isCoverBack) {
            layers = poster.getLayers_1();
        } else {
            layers = poster.getLayers();
        }
        if (layers != null && layers.size() > 0) {

            int i = Runtime.getRuntime().availableProcessors();
            // One thread per layer, capped at the core count, e.g. 3 layers on 8 cores gives 3
            // threads.
            ExecutorService pool = Executors.newFixedThreadPool(layers.size() < i ? layers.size() : i);
            ArrayMap<PosterElementTask, Future<Bitmap>> futures = new ArrayMap<>();
            List<String> fonts = new ArrayList<>();
            long curr = System.currentTimeMillis();
            LogHelper.logTagged("bbbbbb", "layers:" + layers.size());
            List<Element> finalLayers = layers;
            for (Element element : layers) {
                // The frame ratio is divided by width_ratio only once. Status 2 marks it done, so
                // loading the same layers again does not divide it a second time.
                if (element.getFrame() != null && element.getFrame().getRatio() > 0 && element.getFrame().getCalculateStatus() != 2) {
                    if (element.getFrame().getStretchArea().size() > 0)
                        element.getFrame().setRatio(element.getFrame().getRatio() * 1.0f / element.getFrame().getWidth_ratio());
                    else
                        element.getFrame().setRatio(element.getFrame().getRatio() / element.getFrame().getWidth_ratio());
                    element.getFrame().setCalculateStatus(2);
                }

                if ("text".equals(element.getKind())) {
                    // Text without a font falls back to a fixed default font path, id and name.
                    if (TextUtils.isEmpty(element.getFont())) {
                        element.setFont("/poster/font/11c302dd8c50619e4131da5d645fb422.otf");
                        element.setFont_id(598);
                        element.setFont_name("SourceHanSansCN-Regular");
                    }
                    if (!TextUtils.isEmpty(element.getText())) {
                        String text = element.getText();

                        // "\n\r" is collapsed first. Replacing lone "\r" first would turn "a\n\rb"
                        // into "a\n\nb" instead of "a\nb".
                        if (text.contains("\n\r")) {
                            text = text.replace("\n\r", "\n");
                        }
                        if (text.contains("\r")) {
                            text = text.replace("\r", "\n");
                        }
                        element.setText(text);
                    }
                    String fontDomain = UrlResolver.resolveUrl(element.getFont());
                    // The cache file name is the MD5 of the font path with its domain stripped.
                    // The same font therefore maps to one file whatever host serves it.
                    String key2 = HashUtils.md5(element.getFont().replace(fontDomain, ""));
                    String path2 = FileUtil2.getFontDir() + key2 + ".ttf";
                    File temp2 = new File(path2);
                    // Each font id is fetched at most once per load, and not at all if the file
                    // exists. Skipped fonts count as loaded right away.
                    if (element.getFont_id() != 0 && fonts.indexOf(element.getFont_id() + "") == -1 && !temp2.exists()) {
                        PosterElementTask task = new PosterElementTask(App.instance, 1000, 1000, element, this.poster.getId());
                        fonts.add(element.getFont_id() + "");
                        Future<Bitmap> future = pool.submit(task);
                        futures.put(task, future);
                    } else {
                        loadedCount++;
                    }

                } else {
                    int w = (int) element.getWidth();
                    float aaaaa = binding.bxhView.getPicScale();
                    // Every non-text layer gets a task, whether or not its bitmap is already
                    // cached.
                    PosterElementTask task = new PosterElementTask(App.instance, 1000, 1000, element, this.poster.getId());
                    Future<Bitmap> future = pool.submit(task);
                    futures.put(task, future);

                    if (!TextUtils.isEmpty(element.getFilter_img())) {
                        element.getFilter();
                    }

                    element.getOutline();

                    if (element.getFrame() != null) {
                        TextUtils.isEmpty(element.getFrame().getPath());
                    }

                    if (element.getClip_mask() != null && element.getClip_mask().getKind().equals("img")) {

                        Element.ClipMaskBean clipMask = element.getClip_mask();
                        String mask = clipMask.getImg();
                        if(!TextUtils.isEmpty(mask)){
                            if (mask.endsWith(".svg")) {
                                String url = clipMask.getImg();
                                String key = HashUtils.md5(url);
                                String picPath = FileUtil2.getSystemDir() + key;
                                File file = new File(picPath);
                                // A cached SVG mask is reused only if non-empty. An empty or
                                // missing file is deleted and fetched again.
                                if (file.exists() && file.length() > 0) {
                                    Bitmap mbitmap = BitmapUtil.decodeFromFile(picPath, 500, 500);
                                    binding.bxhView.putBitmap(url, mbitmap);
                                    extras.put(mask, picPath);
                                } else {
                                    try {
                                        file.delete();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    new ImageLoadTask().execute(clipMask);
                                }
                            } else {
                                int posterId = this.poster.getId();
                                String key = HashUtils.md5(mask);
                                String picPath = FileUtil2.getSystemDir() + key;
                                if (new File(picPath).exists()) {
                                    // Raster masks are decoded at their on-screen size, i.e.
                                    // poster size divided by picScale.
                                    Bitmap bitmap = BitmapUtil.loadScaledBitmap(this, picPath, (int) (clipMask.getWidth() / binding.bxhView.getPicScale()), (int) (clipMask.getHeight() / binding.bxhView.getPicScale()));
                                    binding.bxhView.putBitmap(mask, bitmap);
                                    extras.put(mask, picPath);
                                } else {
                                    if (!TextUtils.isEmpty(mask)) {
                                        // The original relative path is kept as the bitmap key.
                                        // The CDN prefix only goes into the download URL.
                                        String source = mask;
                                        if (!mask.startsWith("http")) {
                                            String cdnUrl = AppConfig.getCdnUrl(mask);
                                            mask = cdnUrl + mask;
                                        }
                                        DownloadManager.getInstance().enqueue(new FileDownloadTask(App.instance, mask, posterId, picPath));
                                        // A new subscription is added to every DownloadFileEvent
                                        // for each missing mask. The original path is passed along
                                        // with the poster id and the mask.
                                        addSubscribe(RxBus.getInstance().ofType(DownloadFileEvent.class)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(event -> this.onClipMaskDownloaded(posterId, clipMask, source, event)));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // No further tasks are accepted. Tasks already submitted still run to completion.
            pool.shutdown();
            Set<Map.Entry<PosterElementTask, Future<Bitmap>>> entries = futures.entrySet();
            // Iteration follows ArrayMap's hash order, not the order the tasks were submitted. A
            // task that threw ends the whole loop via ExecutionException from get().
            for (Map.Entry<PosterElementTask, Future<Bitmap>> entry : entries) {
                //update progress
                loadedCount++;
                LogHelper.logTagged("bbbbbb", "donwload:" + entry.getKey().getElement().getKind() + " " + entry.getKey().getElement().getImg());
                LogHelper.logTagged("bbbbbb", "donwload:" + loadedCount + "/" + layers.size());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The Runnable reads loadedCount when it runs, which may already be
                        // higher. Example: 4 layers, one cached font, second future gives 3/4 →
                        // 75.
                        updateProgress((int) (loadedCount * 1.0 / finalLayers.size() * 100));
                    }
                });
                Future<Bitmap> bitmap = entry.getValue();
                Element mask = entry.getKey().getElement();
                Bitmap image = bitmap.get();
                if (image != null && binding.bxhView != null) {
                    binding.bxhView.putBitmap(entry.getKey().getUrl(), image);
                } else {
                    if (entry.getKey().getFontId() == 0)
                        LogHelper.logTagged("Resource_load", " bitmap null " + entry.getKey().getUrl());
                }
                // A failed image layer gets the placeholder. Its filter is cleared, so the filter
                // step below skips it.
                if (image == null && "img".equals(entry.getKey().getElement().getKind())) {
                    image = BitmapUtil.decodeResource(800, 800, R.drawable.ic_placeholder);
                    if (image != null)
                        binding.bxhView.putBitmap(entry.getKey().getUrl(), image);

                    mask.setFilter(null);
                    mask.setOutline(new Element.Outline());
                }

                if (mask != null && !TextUtils.isEmpty(mask.getFilter_img()) && mask.getFilter() != null) {
                    int taskWidth = entry.getKey().getWidth();
                    int taskHeight = entry.getKey().getHeight();
                    String filterName = HashUtils.md5(mask.getImg()) + "_";
                    // The filtered copy is cached per poster, per image (MD5) and per filter id.
                    // Changing the filter therefore never reuses another filter's file.
                    String filterPath = FileUtil2.getUserDir(this.poster.getId()) + filterName + mask.getFilter().getId() + "_filter";
                    File filterFile = new File(filterPath);
                    if (filterFile.exists()) {
                        Bitmap filterImg = BitmapUtil.loadBitmap(this, filterFile.getPath(), taskWidth, taskHeight);
                        binding.bxhView.putBitmap(mask.getFilter_img(), filterImg);
                    } else {
                        //如果滤镜图不存在，而且滤镜又不为空
                        if (image != null) {
                            // Without a decoded image there is nothing to filter, so the layer
                            // keeps its unfiltered bitmap.
                            applyElementFilter(mask, image);
                        }
                    }
                }
                Element.Outline outline = mask.getOutline();
                if (outline != null && outline.getWidth() > 0) {
                    int taskWidth = entry.getKey().getWidth();
                    int taskHeight = entry.getKey().getHeight();
                    // The outline cache name includes the outline width, so a width change builds
                    // a new file rather than reusing the old one.
                    String outlinName = App.instance.getFilesDir() + "/" + this.poster.getId() + "/" + HashUtils.md5(mask.getImg()) + "_" + mask.getOutline().getWidth();
                    File outlineFile = new File(outlinName);
                    if (outlineFile.exists()) {
                        outline.setLocalpath(outlinName);
                        Bitmap outlineImg = BitmapUtil.loadBitmap(this, outlineFile.getPath(), taskWidth, taskHeight);
                        binding.bxhView.putBitmap(outline.getLocalpath(), outlineImg);
                    } else {
                        applyOutline(mask, image);
                    }
                }

            }
        }

    }
}
