package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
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
import cn.galdevia.poster.databinding.ActivityBxheditBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.widget.BxhPosterView;
import com.google.gson.Gson;

import util.AppConfig;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.DialogHelper;
import util.FileUtil;
import app.util.LogHelper;
import util.Md5Util;
import util.PrefsUtil;
import app.core.ApiClient;
import core.DomainUtil;
import app.core.RxBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import download.DownloadManager;
import download.FileDownloadTask;
import download.PosterElementTask;

public class BxhEditActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {

    public ActivityBxheditBinding binding;

    public Poster poster;
    public ArrayMap<String, String> params;
    public PosterEndpointBean endpoint;
    /**
     * Poster units per screen pixel; set on each load.
     */
    public float picScale;


    public String cachePath;
    public String exportPath;

    public long lastTickTime;

    /**
     * Set true when fetching the poster fails and false after a successful load.
     */
    public boolean loadFailed;
    public boolean clearEndpoint;

    public int layerCount;
    public int downloadCount;//每处理一个图层自增, 用于计算加载进度

    public boolean isSaving;
    public boolean isSharing;
    public boolean isEditing;
    public boolean isCoverBack;//是否编辑双面海报的背面

    public String lastColor;

    public final int defaultWidth;
    public final int defaultHeight;

    public final void loadPoster() {
        showLoadDialog();
        // Drafts are stored per user file and per poster id. A missing uid reads as 0.
        String json = PrefsUtil.getFileString(App.instance, "poster_" + PrefsUtil.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), "");
        if (!TextUtils.isEmpty(json)) {
            Poster poster = new Gson().fromJson(json, Poster.class);
            // A non-zero minimal version stops loading. The dialog cannot be dismissed, and its
            // button opens the store listing and closes the editor. If no activity handles the
            // intent, the exception is swallowed before finish() runs, and the editor stays open.
            if (poster.getMinimalVersion() > 0) {
                DialogHelper.showSingleTipNotCancelable(this, getString(R.string.text_tip), getString(R.string.text_app_version_low), getString(R.string.text_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                        }
                    }
                });
                return;
            }
            boolean load = false;
            if (isCoverBack) {
                load = poster.getLayers_1() != null;
            } else {
                load = poster.getLayers() != null;
            }
            // A locally cached draft wins only when its version is newer and it has a layer list
            // for the side being edited. Width and height are always copied from it, the endpoint
            // only if non-null, and the name only if non-empty. Board and layers go to
            // loadPosterAsync.
            if (poster.getVersion() > this.poster.getVersion() && load) {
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
        addSubscribe(ApiClient.getInstance().getApiService().getPoster(this.poster.getLayout()).map(new Function<Poster, Poster>() {
            @Override
            public Poster apply(Poster poster) throws Exception {
                return poster;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Consumer<Poster>() {
                    @Override
                    public void accept(Poster poster) throws Exception {
                        // Same version gate as for the cached draft, applied to the server copy.
                        if (poster.getMinimalVersion() > 0) {
                            DialogHelper.showSingleTipNotCancelable(BxhEditActivity.this, getString(R.string.text_tip), getString(R.string.text_app_version_low), getString(R.string.text_sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            return;
                        }
                        // Dropping the endpoint here sends non-admin users down the loadEndpoint
                        // path below.
                        if (clearEndpoint) {
                            poster.setEndpoint(null);
                        }
                        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
                        // Admins and role 3 skip endpoint setup, so this.poster keeps whatever
                        // endpoint it already had.
                        if (!user.isAdmin() && user.getRole() != 3) {
                            if (poster.getEndpoint() != null) {
                                // Code "000" builds the endpoint from AppConfig plus the stored
                                // key; a missing map entry throws. If the map is null, the
                                // endpoint field keeps its previous value, which is still assigned
                                // to the poster.
                                if ("000".equals(poster.getEndpoint().getCode())) {
                                    Map endpointMap = AppConfig.getEndpointMap();
                                    if (endpointMap != null) {
                                        String key = PrefsUtil.getString(App.instance, "key_endpoint", "");
                                        PosterEndpointBean endpointBean = new PosterEndpointBean();
                                        endpointBean.setBucket(endpointMap.get("bucket").toString());
                                        endpointBean.setCode(endpointMap.get("code").toString());
                                        endpointBean.setHost(endpointMap.get("host").toString());
                                        endpointBean.setKey(key);
                                        endpointBean.setOnline(true);
                                        endpoint = endpointBean;
                                    }
                                    BxhEditActivity.this.poster.setEndpoint(endpoint);
                                } else {
                                    endpoint = poster.getEndpoint();
                                    BxhEditActivity.this.poster.setEndpoint(endpoint);
                                }
                            } else {
                                presenter.loadEndpoint("" + BxhEditActivity.this.poster.getId(), true);
                            }
                        }
                        BxhEditActivity.this.poster.setWidth(poster.getWidth());
                        BxhEditActivity.this.poster.setHeight(poster.getHeight());
                        BxhEditActivity.this.poster.setBoard(poster.getBoard());
                        BxhEditActivity.this.poster.setLayers(poster.getLayers());
                        BxhEditActivity.this.poster.setLayers_1(poster.getLayers_1());
                        int screenWidth = (int) (DensityUtil.getScreenWidth(BxhEditActivity.this) * 0.9);
                        int screenHeight = (int) ((DensityUtil.getScreenHeight(BxhEditActivity.this) - DensityUtil.dpToPx(BxhEditActivity.this, 100.0f)) * 0.9);
                        // Fits the poster into 90% of the screen width, or 90% of the height left
                        // after 100dp, whichever is tighter, keeping its aspect ratio. Poster
                        // width and height must be non-zero. Example: a 1080x1920 poster on a
                        // 1080-wide screen gives 972 wide and 972*1920/1080 = 1728 high. If only
                        // 1700 is free, the height locks to 1700 and the width becomes
                        // 1700*1080/1920 = 956.
                        int lockScreenHeight = (int) (screenWidth * poster.getHeight() / poster.getWidth());
                        if (lockScreenHeight > screenHeight) {
                            lockScreenHeight = screenHeight;
                            screenWidth = (int) (lockScreenHeight * poster.getWidth() / poster.getHeight());
                        }
                        // picScale is poster units per on-screen pixel, e.g. 1080/972 ≈ 1.11.
                        // Dividing an element size by it, as applyPosterLayers does, gives screen
                        // pixels.
                        BxhEditActivity.this.picScale = poster.getWidth() * 1.0f / screenWidth;
                        binding.bxhView.setPicScale(BxhEditActivity.this.picScale);
                        binding.bxhView.setPosterSize(screenWidth, lockScreenHeight);
                        try {
                            int bgColor = Color.parseColor("#" + poster.getBoard().getBg_color().replace("#", ""));
                            binding.bxhView.setBgRectColor(bgColor);
                        } catch (Exception e) {

                        }
                        LogHelper.logTagged("aaaaaa", "posterImgScale:" + picScale +
                                " width:" + screenWidth + " height:" + lockScreenHeight);

                        lastTickTime = System.currentTimeMillis();
                        // The chosen side's layer list must be non-null here; it is iterated
                        // without a check.
                        List<Element> layers = isCoverBack ? poster.getLayers_1() : poster.getLayers();
                        for (Element el : layers) {
                            if ("img".equals(el.getKind())) {
                                Bitmap sourceBitmap = renderElementBitmap(BxhEditActivity.this, el);
                                if (sourceBitmap == null) {
                                    Bitmap placeholder = BitmapUtil.decodeResource(800, 800, R.drawable.ic_placeholder);
                                    if (placeholder != null) {
                                        binding.bxhView.putBitmap(el.getImg(), placeholder);
                                    }
                                } else {
                                    if (el.getClip_mask() != null && el.getClip_mask().getKind().equals("img") && el.getClip_mask().isVisible()) {
                                        Bitmap maskBitmap = loadClipMaskBitmap(el, (int) el.getWidth(), (int) el.getHeight());
                                        binding.bxhView.putBitmap(el.getClip_mask().getImg(), maskBitmap);
                                    }
                                    Element.Outline outline = el.getOutline();
                                    if (outline != null && outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                                        Bitmap outlineBitmap = loadOutlineBitmap(el, (int) el.getWidth(), (int) el.getHeight());
                                        if (outlineBitmap != null) {
                                            binding.bxhView.putBitmap(outline.getLocalpath(), outlineBitmap);
                                        } else {
                                            bindElementBitmap(BxhEditActivity.this, el, sourceBitmap);
                                        }
                                    }
                                }
                            }
                        }
                        // The cover hides at once, but the loading dialog stays for another 1.5 s.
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
                            // Only the first element is unlocked; the others keep their stored
                            // lock flag.
                            binding.bxhView.getElements().get(0).setLocked(false);
                        }

                        // A style copied earlier is applied to the freshly loaded poster.
                        String clipboard = PrefsUtil.getString(App.instance, "copy_element", "");
                        if (!TextUtils.isEmpty(clipboard)) {
                            applyStyle(BxhEditActivity.this, clipboard);
                        }
                        updateToolbar(BxhEditActivity.this);

                        loadFailed = false;
                        LogHelper.logTagged("aaaaaa", "loadFail222 :" + loadFailed);
                        binding.bxhView.refreshClipMasks();
                        // Runs last so the loading steps above leave the poster marked unchanged.
                        binding.bxhView.setChange(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        throwable.printStackTrace();
                        loadFailed = true;
                        LogHelper.logTagged("aaaaaa", "loadResourceFail loadFail: " + loadFailed
                                + throwable.getMessage());
                    }
                }));
    }

    /**
     * Each rectangle is rotated about its own centre by its angle in degrees before the test.
     * Rectangles that only share an edge give an empty intersection and do not count.
     */
    public final boolean isOverlapping(Element element, Element other) {
        // 创建两个元素的矩形对象
        RectF rect1 = new RectF(element.left, element.top, element.right, element.bottom);
        RectF rect2 = new RectF(other.left, other.top, other.right, other.bottom);

        // 获取两个矩形的中心点
        float centerX1 = rect1.centerX();
        float centerY1 = rect1.centerY();
        float centerX2 = rect2.centerX();
        float centerY2 = rect2.centerY();

        // 创建旋转矩阵
        Matrix matrix1 = new Matrix();
        matrix1.setRotate(element.getAngle(), centerX1, centerY1);

        Matrix matrix2 = new Matrix();
        matrix2.setRotate(other.getAngle(), centerX2, centerY2);

        // 应用变换矩阵到路径上
        Path path1 = new Path();
        path1.addRect(rect1, Path.Direction.CW);
        path1.transform(matrix1);

        Path path2 = new Path();
        path2.addRect(rect2, Path.Direction.CW);
        path2.transform(matrix2);

        // 将路径转换为区域
        Region region1 = pathToRegion(path1);
        Region region2 = pathToRegion(path2);

        // 检查区域是否相交
        Region intersectRegion = new Region();
        intersectRegion.set(region1);
        return intersectRegion.op(region2, Region.Op.INTERSECT) && !intersectRegion.isEmpty();
    }

    /**
     * Blocks the calling thread on each layer's future in turn. A task failure surfaces as
     * ExecutionException and stops the remaining layers. Progress reaches the UI only through
     * runOnUiThread.
     */
    public final void applyPosterLayers(Poster poster) throws ExecutionException, InterruptedException {
        this.poster.setWidth(poster.getWidth());
        this.poster.setHeight(poster.getHeight());
        this.poster.setBoard(poster.getBoard());
        this.poster.setLayers(poster.getLayers());
        this.poster.setLayers_1(poster.getLayers_1());
        int screenWidth = (int) (DensityUtil.getScreenWidth(this) * 0.9);
        int screenHeight = (int) ((DensityUtil.getScreenHeight(this) - DensityUtil.dpToPx(this, 100.0f)) * 0.9);
        int lockScreenHeight = (int) (screenWidth * poster.getHeight() / poster.getWidth());
        if (lockScreenHeight > screenHeight) {
            lockScreenHeight = screenHeight;
            screenWidth = (int) (lockScreenHeight * poster.getWidth() / poster.getHeight());
        }
        picScale = poster.getWidth() * 1.0f / screenWidth;
        binding.bxhView.setPicScale(picScale);
        binding.bxhView.setPosterSize(screenWidth, lockScreenHeight);
        try {
            int bgColor = Color.parseColor("#" + poster.getBoard().getBg_color().replace("#", ""));
            binding.bxhView.setBgRectColor(bgColor);
        } catch (Exception e) {

        }
        LogHelper.logTagged("aaaaaa", "posterImgScale:" + picScale +
                " width:" + screenWidth + " height:" + lockScreenHeight);
        lastTickTime = System.currentTimeMillis();
        List<Element> layers = isCoverBack ? poster.getLayers_1() : poster.getLayers();
        if (layers == null || layers.size() <= 0) {
            return;
        }

        int cpuCount = Runtime.getRuntime().availableProcessors();
        // The pool size is the smaller of the layer count and the CPU count. The empty-list return
        // above keeps it at least 1, which newFixedThreadPool requires.
        ExecutorService executor = Executors.newFixedThreadPool(layers.size() < cpuCount ? layers.size() : cpuCount);
        ArrayMap<PosterElementTask, Future<Bitmap>> tasks = new ArrayMap<>();
        List<String> fonts = new ArrayList<String>();
        long start = System.currentTimeMillis();
        LogHelper.logTagged("bbbbbb", "layers:" + layers.size());

        for (Element el : layers) {
            el.setCollection_id(-1);
            // Both branches divide the ratio by width_ratio, e.g. 2 / 0.5 = 4, so width_ratio must
            // be non-zero. The element is changed in place, so calling this again on the same
            // layers divides again.
            if (el.getFrame() != null && el.getFrame().getRatio() > 0) {
                if (el.getFrame().getStretchArea().size() > 0) {
                    el.getFrame().setRatio(1 * el.getFrame().getRatio() / el.getFrame().getWidth_ratio());
                } else {
                    el.getFrame().setRatio(el.getFrame().getRatio() / el.getFrame().getWidth_ratio());
                }
                el.getFrame().setCalculateStatus(2);
            }

            if ("text".equals(el.getKind())) {
                // Text without a font falls back to a fixed default font path, id and name.
                if (TextUtils.isEmpty(el.getFont())) {
                    el.setFont("/poster/font/11c302dd8c50619e4131da5d645fb422.otf");
                    el.setFont_id(598);
                    el.setFont_name("SourceHanSansCN-Regular");
                }
                if (!TextUtils.isEmpty(el.getText())) {
                    // "\n\r" is collapsed first. Any remaining "\r" then becomes "\n". In the
                    // reverse order, "\n\r" would become two newlines.
                    el.setText(el.getText().replace("\n\r", "\n").replace("\r", "\n"));
                }
                String domain = DomainUtil.getDomain(el.getFont());
                // The domain is stripped before hashing, so the same font path served from
                // different hosts maps to one cache file.
                String fontName = Md5Util.md5(el.getFont().replace(domain, ""));
                String keyName = FileUtil.getFontDir() + fontName + ".ttf";

                File file = new File(keyName);
                // No task is queued when font_id is 0, when the same font id is already queued in
                // this pass, or when the font file exists. The layer still counts toward progress.
                if (el.getFont_id() == 0 || (fonts.indexOf("" + el.getFont_id()) != -1 || file.exists())) {
                    downloadCount++;
                    continue;
                }
                PosterElementTask task = new PosterElementTask(App.instance, 2000, 2000, el, this.poster.getId());
                fonts.add(el.getFont_id() + "");
                Future<Bitmap> future = executor.submit(task);
                tasks.put(task, future);
            } else {
                // Element size in screen pixels, using the picScale set just above.
                int width = (int) (el.getWidth() / binding.bxhView.getPicScale());
                int height = (int) (el.getHeight() / binding.bxhView.getPicScale());
                PosterElementTask task = new PosterElementTask(App.instance, 2000, 2000, el, this.poster.getId());
                Future<Bitmap> future = executor.submit(task);
                tasks.put(task, future);
                if (!TextUtils.isEmpty(el.getFilter_img()) && el.getFilter() != null) {
                }
                Element.Outline stroke = el.getOutline();
                if (stroke != null) {
                }
                if (el.getFrame() != null && !TextUtils.isEmpty(el.getFrame().getPath())) {
                }
                if (el.getClip_mask() != null && el.getClip_mask().getKind().equals("img")) {
                    Element.ClipMaskBean mask = el.getClip_mask();
                    String imgUrl = mask.getImg();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // SVG masks count as cached only when the file is non-empty. Otherwise the
                        // file is deleted and SvgLoadTask rebuilds it.
                        if (imgUrl.endsWith(".svg")) {
                            String orgUrl = mask.getImg();
                            String fileName = Md5Util.md5(orgUrl);
                            String path = FileUtil.getSystemDir() + fileName;
                            File file = new File(path);
                            if (file.exists() && file.length() > 0) {
                                Bitmap maskBitmap = BitmapUtil.decodeFromFile(path, 500, 500);
                                binding.bxhView.putBitmap(orgUrl, maskBitmap);
                                // params maps each mask URL to its local file path.
                                params.put(imgUrl, path);
                            } else {
                                try {
                                    file.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                new SvgLoadTask(null).execute(mask);
                            }
                        } else {
                            int orgId = this.poster.getId();
                            String fileName = FileUtil.getSystemDir() + Md5Util.md5(imgUrl);
                            File file = new File(fileName);
                            if (file.exists()) {
                                Bitmap bitmap = BitmapUtil.loadScaledBitmap(this, fileName, (int) (mask.getWidth() / binding.bxhView.getPicScale()),
                                        (int) (mask.getHeight() / binding.bxhView.getPicScale()));
                                binding.bxhView.putBitmap(imgUrl, bitmap);
                                params.put(imgUrl, fileName);
                            } else if (!TextUtils.isEmpty(imgUrl)) {
                                int id = orgId;
                                // A relative mask path gets the CDN prefix; absolute http URLs are
                                // used as is.
                                String downloadUrl = !imgUrl.startsWith("http") ? AppConfig.getCdnUrl(imgUrl) + imgUrl : imgUrl;
                                DownloadManager.getInstance().enqueue(new FileDownloadTask(App.instance, downloadUrl, id, fileName));
                                // One subscription per downloading mask, each receiving every
                                // DownloadFileEvent. The id, mask and URL are passed along so
                                // onMaskDownloaded can match its own file.
                                addSubscribe(RxBus.getInstance().ofType(DownloadFileEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(downloadMaskEvent -> {
                                    onMaskDownloaded(id, mask, imgUrl, downloadMaskEvent);
                                }));
                            }
                        }
                    }
                }
            }
        }
        executor.shutdown();

        // downloadCount grows before each wait. Skipped fonts were already counted, so the total
        // can reach layers.size(). Example: with 10 layers and 2 cached fonts, the first task
        // shows 30%. The field is never reset here, and the Runnable reads it when it runs, not
        // when it is posted.
        for (Map.Entry<PosterElementTask, Future<Bitmap>> entry : tasks.entrySet()) {
            downloadCount++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int progress = (int) (downloadCount * 1.0 / layers.size() * 100.0);
                    updateProgress(progress);
                    LogHelper.logTagged("cccccc", "downloadCount----------" + downloadCount);
                }
            });

            Future<Bitmap> future = entry.getValue();
            Element el = entry.getKey().getElement();
            Bitmap bitmap = future.get();
            if (bitmap != null && binding.bxhView != null) {
                binding.bxhView.putBitmap(entry.getKey().getUrl(), bitmap);
            }
            // An image layer with no bitmap gets the placeholder, loses its filter, and has its
            // outline replaced with a new Outline.
            if (bitmap == null && "img".equals(entry.getKey().getElement().getKind())) {
                bitmap = BitmapUtil.decodeResource(800, 800, R.drawable.ic_placeholder);
                if (bitmap != null) {
                    binding.bxhView.putBitmap(entry.getKey().getUrl(), bitmap);
                }
                User mUser = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
                String lang = App.instance.getLanguage2();
                String key = PrefsUtil.getString(App.instance, "key_endpoint", "");
                el.setFilter(null);
                el.setOutline(new Element.Outline());
            }
            if (el != null && !TextUtils.isEmpty(el.getFilter_img()) && el.getFilter() != null) {
                int width = entry.getKey().getWidth();
                int height = entry.getKey().getHeight();
                // Filtered results are cached per image and filter id in the poster's user dir.
                String fileName = FileUtil.getUserDir(this.poster.getId()) + Md5Util.md5(entry.getKey().getElement().getImg()) + "_" + el.getFilter().getId() + "_filter";
                File file = new File(fileName);
                if (file.exists()) {
                    Bitmap bf = BitmapUtil.loadBitmap(this, file.getPath(), width, height);
                    binding.bxhView.putBitmap(el.getFilter_img(), bf);
                } else if (bitmap != null) {
                    applyFilter(el, bitmap);
                }
            }
            Element.Outline stroke = el.getOutline();
            if (stroke != null && stroke.getWidth() > 0) {
                int width = entry.getKey().getWidth();
                int height = entry.getKey().getHeight();
                // Outline results are cached per image and stroke width, so changing the width
                // creates a new file.
                String path = App.instance.getFilesDir() + "/" + this.poster.getId() + "/" + Md5Util.md5(el.getImg()) + "_" + el.getOutline().getWidth();
                File file = new File(path);
                if (file.exists()) {
                    stroke.setLocalpath(path);
                    Bitmap bf = BitmapUtil.loadBitmap(this, file.getPath(), width, height);
                    binding.bxhView.putBitmap(stroke.getLocalpath(), bf);
                } else {
                    applyOutline(el, bitmap);
                }

            }
        }
    }

    /**
     * While the colour straw is visible, the editing controls are hidden. Otherwise the drag state
     * ends and the controls return. The page toggle appears only when a back cover exists, and its
     * icon shows the side being edited.
     */
    public final void updateEditPanel() {
        if (binding.viewColorStraw.getVisibility() == View.VISIBLE) {
            binding.llEditImg.clEditImg.setVisibility(View.GONE);
            binding.textEditCl.setVisibility(View.GONE);
            binding.tgLevelGroup.setVisibility(View.GONE);
            binding.ivPage.setVisibility(View.GONE);
            binding.ivScreenOritation.setVisibility(View.GONE);
            binding.ivAdd.setVisibility(View.GONE);
        } else {
            onDragEnd();
            if (!TextUtils.isEmpty(poster.getBack_cover())) {
                binding.ivPage.setVisibility(View.VISIBLE);
                if (isCoverBack) {
                    binding.ivPage.setImageResource(R.drawable.ic_poster_turn);
                } else {
                    binding.ivPage.setImageResource(R.drawable.ic_poster_turn_back);
                }
            }
            binding.ivAdd.setVisibility(View.VISIBLE);
            binding.tgLevelGroup.setVisibility(View.VISIBLE);
            binding.ivScreenOritation.setVisibility(View.VISIBLE);
        }
    }

}
