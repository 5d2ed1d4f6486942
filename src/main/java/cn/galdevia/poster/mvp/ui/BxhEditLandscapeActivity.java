package cn.galdevia.poster.mvp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;

import app.view.PosterEditView;

import cn.galdevia.poster.toast.ToastUtil;
import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.ValueBean;
import cn.galdevia.poster.databinding.ActivityBxheditLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.upload.OssUploader;
import cn.galdevia.poster.upload.UploadHelper;
import cn.galdevia.poster.widget.BxhPosterView;
import com.google.gson.Gson;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.LogHelper;
import app.util.PreferenceStore;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import app.filter.FilterUtil;
import image.filter.FilterType;

import app.adapter.ElementAdapter;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import com.alibaba.fastjson.JSONObject;
import app.util.TimeUtils;
import app.util.PrefsUtil;
import app.core.RxBus;
import app.event.LevelHolder;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import app.event.StatusMessage;
import android.net.Uri;
import cn.galdevia.poster.bean.DownloadFileEvent;
import app.util.AppConfig;
import app.util.DialogHelper;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import app.core.ApiClient;
import download.DownloadManager;
import download.FileDownloadTask;
import download.PosterElementTask;
import android.graphics.PointF;
import android.widget.FrameLayout;
import cn.galdevia.poster.mvp.frament.HomeMyDesignFragment;
import cn.galdevia.poster.widget.CommonDialog;
import io.reactivex.functions.Function;
import java.util.Objects;
import cn.galdevia.poster.loader.ImageLoader;
import android.os.Bundle;
import cn.galdevia.poster.bean.ElementFrame;
import cn.galdevia.poster.widget.BxhColorStrawView;
import cn.galdevia.poster.widget.CornerAndAlphaView;
import cn.galdevia.poster.widget.FontSizeView;
import cn.galdevia.poster.widget.PicEditFilterLandscapeView;
import cn.galdevia.poster.widget.StrokeAndFillColorPickerView;
import app.event.EffectItem;
import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.LoginExpireEvent;
import cn.galdevia.poster.bean.OutlineRetBean;
import cn.galdevia.poster.widget.RoundedColorDrawable;
import app.event.ItemInfo;
import app.event.CountHolder;
import cn.galdevia.poster.bean.ElementEffectsBean;
import app.event.TextBox;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import cn.galdevia.poster.bean.FeedBackEvent;
import cn.galdevia.poster.widget.LongPressImageView;
import cn.galdevia.poster.widget.VerticalSpacingDecoration;
import io.reactivex.annotations.Nullable;
import app.event.EditAction;
import app.event.FrameEdit;
import app.event.PicLayer;
import app.event.TextOption;
import app.event.TimedState;
import app.event.ToggleItem;
import android.app.Activity;
import app.util.CacheUtils;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.PosterLayoutChange;
import android.os.AsyncTask;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import app.event.LabelHolder;
import com.caverock.androidsvg.SVG;
import app.util.ImageBase64;
import java.net.HttpURLConnection;
import java.net.URL;

// Landscape poster editor.
/**
 * Landscape poster editor. It places and replaces images, draws image outlines and uploads the
 * poster's cover, image assets and layer JSON. The current side (front or back cover) is chosen by
 * isCoverBack.
 *
 * Landscape editor screen. It loads a poster from the per-user cache or from the server, sizes the
 * BxhPosterView to fit, and fills it with element bitmaps keyed by their source path.
 *
 * Landscape poster editor. It loads a template from the per-user cache or the network, shows a
 * cover image while layers load, and keeps a one-time retry for failed resource downloads.
 *
 * Landscape poster editor. It wires the text, font size, corner and alpha, filter, stroke and
 * fill, and color straw panels to the BxhPosterView in the binding. Every edit sets changed, and
 * panels hand the view back with setCanEdit(true) and applyZoom(this, 0) when they close.
 *
 * 编辑海报的页面，使用BxhPosterView显示
 *
 * This is the landscape poster editor. It listens to the poster view's edit callbacks, and
 * handleClick dispatches every control by its view id.
 *
 * Landscape poster editor that hosts the poster canvas (bxhView), reacts to its edit callbacks and
 * shows the matching tool panels. isCoverBack selects whether the back cover or the front cover is
 * being edited, and this choice runs through saving and export.
 *
 * Landscape poster editor. It edits one side of a poster, the cover or the back cover, chosen by
 * isCoverBack.
 *
 * Landscape poster editor. It handles editor events, results from child editor screens, and back
 * navigation with draft saving.
 *
 * 横版海报编辑页面
 */
public class BxhEditLandscapeActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {

    public Poster poster;

    public String imagePath;

    // 是否点击了添加文字
    public boolean addingNew;
    public ElementAdapter levelAdapter;

    public boolean isCoverBack;
    public boolean changed;
    public boolean fromTemplate;

    public String action;

    public static final int REQUEST_EDIT=1;
    public String cachePath;

    public boolean enabled;
    public boolean downloadFlag = false;
    public boolean isSaveRequested;
    public String cachedText;
    public boolean backPressed;

    public ActivityBxheditLandscapeBinding binding;

    /**
     * Poster units per view pixel, e.g. 750 / 819 ≈ 0.916. Clip-mask sizes are divided by this, so
     * it must be set on the view before any mask bitmap is scaled.
     */
    public float picScale;

    public Timer timer;
    public TimerTask autoSaveTask;
    public boolean autoSaveEnabled;

    public QRCodeStyleBean qrCodeStyle;

    public String filterPath;
    /**
     * Created on the first text-color sample and then reused, so every later sample posts the same
     * ValueBean with a new value.
     */
    public ValueBean colorValue;
    //资源加载失败时是否还可以重新下载一次
    public boolean isEnabled;
    public Dialog loadingDialog2;
    public PosterEndpointBean endpoint;

    public boolean colorEdited;
    public String lastColor = "";

    public View.OnClickListener clickListener = v -> handleClick(v);
    // 放大或缩小倍数
    /**
     * Multiplied with picScale to turn panel values into element units. For example, font size 20
     * with picScale 0.5 and densityScale 2 is stored as 20.
     */
    public int densityScale = 1;
    public int height=0;

    /**
     * Target of the color straw. 0 is text color through RxBus, 1 and 4 are fill, 2 is border, 3
     * is outline fill and 5 is the canvas background. It is reset to 0 when a straw session ends
     * normally.
     */
    public int chooseIndex;
    public boolean isFiltering = false;

    public boolean fromCache = false;
    /**
     * Used as the prefix of the table background string built in the alpha handler.
     */
    public String lastError = "";
    public long lastDraftTime = 0L;

    public boolean canEditPoster = true;

    public boolean isFromBxhEdit = false;
    public long lastSaveTime;
    public long lastEditTime;
    public long loadTime;
    public boolean loadFailed;
    public int progress = 0;
    public boolean firstShow = true;
    public List<Element> elementList = new ArrayList<>();

    public final int ACTION_TEXT=100;
    public final int ACTION_IMAGE=110;
    public final int ACTION_SHAPE=120;
    public final int ACTION_FILTER=130;
    public final int ACTION_QR=140;
    public final int ACTION_BACKGROUND=150;
    // key: img value: filePath
    public ArrayMap<String,String> extras = new ArrayMap<>();
    public boolean isSnapEnabled;
    public int loadedCount;

    public boolean editing;
    public boolean stateFlag;
    public List<Element> levels = elementList;
    public long lastClickTime;
    public int requestExportTemplate;
    public List<Element> elements = elementList;
    public PosterEndpointBean posterEndpoint;
    public boolean draftLoaded;
    public boolean hasComment;
    public String currentText;
    public int selectedIndex;
    public boolean savedAsDraft;
    public boolean updateHidden;

    /**
     * These static methods let code outside this class reach the private members they delegate to.
     */
    public static void accessRefreshView(BxhEditLandscapeActivity activity) {
        activity.updateNavButtons();
    }

    public static Bitmap accessRenderElementBitmap(BxhEditLandscapeActivity activity, Element element) {
        return activity.loadElementBitmap(element);
    }

    public static void accessHandleImagePath(BxhEditLandscapeActivity activity, String path) {
        activity.applyImageChange(path, null, path, false);
    }

    public static void accessSaveDraft(BxhEditLandscapeActivity activity) {
        activity.handleBackPressed();
    }

    public static void accessShowSaveDialog(BxhEditLandscapeActivity activity) {
        activity.showSaveDialog();
    }

    public static void accessReloadElements(BxhEditLandscapeActivity activity) {
        activity.loadPoster();
    }

    public static void accessHandleUploadResult(BxhEditLandscapeActivity activity, String result) throws Exception {
        activity.handleUploadResult(result);
    }

    public static void applyZoom(BxhEditLandscapeActivity activity, int x) {
        activity.applyLayoutOffset(x);
    }

    public static void accessStopAutoSave(BxhEditLandscapeActivity activity) {
        activity.timer.cancel();
    }

    private void saveInBackground(ObservableEmitter<String> emitter) throws Exception {
        String filePath = "";
        try {

            Bitmap bitmap = binding.bxhView.createExportBitmap();
            // The cover file name uses the version from before the increment further down, so the
            // image and the uploaded JSON refer to different version numbers.
            cachedText = FileUtil2.getCoverDir(poster.getId()) + poster.getVersion()+ isCoverBack + ".jpg";

            // When the view holds no elements, the side's stored layers are used instead: layers_1
            // for the back cover, layers for the front.
            ArrayList<Element> elements = binding.bxhView.getElements();
            if (elements == null || elements.size() == 0) {
                if (isCoverBack) {
                    elements = poster.getLayers_1();
                } else {
                    elements = poster.getLayers();
                }
            }

            ArrayList<Element> converChange = new ArrayList<>();
            if (elements == null) {
                elements = new ArrayList<>();
            }
            // The cover spans the whole poster. Only layers that overlap it are saved, so anything
            // lying fully off the canvas is dropped from the stored layers.
            Element cover = new Element();
            cover.setLeft(0);
            cover.setTop(0);
            cover.setRight(poster.getWidth());
            cover.setBottom(poster.getHeight());

            for (Element element : elements) {
                element.setSelected(false);
                if (isOverlapping(element, cover)) {

                    // With a stretch area the ratio becomes stretchArea[0]/1000 × width_ratio,
                    // e.g. 500 and 2 give 1.0. Otherwise the old ratio is multiplied by
                    // width_ratio. Status 1 marks the frame as recalculated.
                    if (element.getFrame() != null && element.getFrame().getRatio() > 0) {
                        if (element.getFrame().getStretchArea().size() > 0) {
                            element.getFrame().setRatio((1.0f * element.getFrame().getStretchArea().get(0) / 1000f) * element.getFrame().getWidth_ratio());
                        } else {
                            element.getFrame().setRatio(element.getFrame().getRatio() * element.getFrame().getWidth_ratio());
                        }
                        element.getFrame().setCalculateStatus(1);
                    }

                    // Elements are collected before the image checks, so the continue below only
                    // skips path rewriting, never the element itself.
                    converChange.add(element);

                    if("img".equals(element.getKind())) {
                        // Images under /poster/000/ keep their server path unchanged.
                        if(!TextUtils.isEmpty(element.getImg())&&element.getImg().contains("/poster/000/")){
                            continue;
                        }
                        // Server paths for other posters are swapped for the local copy named by
                        // the MD5 of the path, but only when that file already exists under
                        // filesDir/<poster id>.
                        if (!TextUtils.isEmpty(element.getImg())&&element.getImg().startsWith("/poster")&&!element.getImg().contains(""+poster.getId())) {
                            String md5 = HashUtils.md5(element.getImg());
                            File file = new File(getFilesDir() + "/" + poster.getId(), md5);
                            if (file.exists()) {
                                element.setImg(file.getAbsolutePath());
                            }
                        }
                    }
                }
            }

            if (isCoverBack) {
                poster.setLayers_1(converChange);
            } else {
                poster.setLayers(converChange);
            }
            UploadHelper.saveBitmap(bitmap, cachedText);
        } catch (Exception e) {
            LogHelper.logTagged("aaaaaa", "saveCover 11111111111111111111111111");
        }
        // This runs even when the export above threw, so a failed cover save still bumps the
        // version and uploads the JSON.
        poster.setVersion(poster.getVersion()+1);
        poster.setBoard(poster.getBoard());
        // The "{}" default makes Gson return an empty User rather than null. Admins save without
        // endpoint and device data.
        User user = new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
        if(user.isAdmin()){
            poster.setEndpoint(null);
            poster.setDevices(null);
        }
        //保存海报.json
        String path = OssUploader.buildUniqueKey("", poster.getId(), ".json", enabled,this.endpoint);

        String json = UploadHelper.posterLocalJSON(poster);
        // The uploader is given one more than the version just serialized into the JSON.
        OssUploader.setPidAndVersion(poster.getId(),poster.getVersion()+1);
        // A null endpoint sends a null bucket. On a failed upload filePath stays empty, and
        // navigateAfterSave treats an empty result as the local fallback path.
        if (OssUploader.getInstanceByBean(endpoint).uploadString(endpoint!=null?endpoint.getBucket():null, path, json)) {
            filePath = path;
        }
        emitter.onNext(filePath);
        emitter.onComplete();
    }

    public static void accessSelectTab(BxhEditLandscapeActivity activity, int index) {
        activity.onIndexChanged(index);
    }

    private void navigateAfterSave(String layoutPath) throws Exception{
        if (!TextUtils.isEmpty(layoutPath)) {
            poster.setLayout("/"+layoutPath);
            poster.setVersion(poster.getVersion());
            int cover_width = (int) poster.getWidth();
            int cover_height = (int) poster.getHeight();
            if (isCoverBack) {

                // For the back cover cachePath goes in the back slot with side 1. For the front it
                // goes in the front slot with side 0.
                presenter.saveAndPublish(poster.getId(), "", cachePath, poster.getVersion(), "/" + layoutPath, 1, "jpg", poster.getDpi(), poster.getSize(), poster.getName(), false, false);
            } else {
                presenter.saveAndPublish(poster.getId(), cachePath, "", poster.getVersion(), "/" + layoutPath, 0, "jpg", poster.getDpi(), poster.getSize(), poster.getName(), false, false);
            }
        } else {
            dismissDialog();
            if (isSaveRequested) {
                // The local cache is written only when something changed, keyed per user as
                // "poster_<uid>" and "p_<poster id>".
                if (binding.bxhView.isChanged() || changed) {
                    poster.setVersion(poster.getVersion() + 1);
                    if (isCoverBack) {
                        poster.setLayers_1(binding.bxhView.getElements());
                    } else {
                        poster.setLayers(binding.bxhView.getElements());
                    }

                    if (binding.bxhView.getElements() != null) {
                        long uid = PreferenceStore.getLong(App.instance, "uid", 0L);
                        PreferenceStore.putValueTo(App.instance, "poster_" + uid, "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
                    }
                }
                Intent intent;
                if(isFromBxhEdit){
                    intent=new Intent(this, BxhEditActivity.class);
                }else {
                    intent = new Intent(this, BxhEditLandscapeActivity.class);
                }
                // The copy carries metadata and layout only. Both layer lists are null, so the
                // intent extra holds no element data.
                Poster posterCopy = new Poster();
                posterCopy.setVersion(poster.getVersion());
                posterCopy.setLayers_1(null);
                posterCopy.setLayers(null);
                posterCopy.setSize(poster.getSize());
                posterCopy.setBack_cover(poster.getBack_cover());
                posterCopy.setBoard(poster.getBoard());
                posterCopy.setCover(poster.getCover());
                posterCopy.setCreate_at(poster.getCreate_at());
                posterCopy.setDpi(poster.getDpi());
                posterCopy.setHeight(poster.getHeight());
                posterCopy.setId(poster.getId());
                posterCopy.setKind_name(poster.getKind_name());
                posterCopy.setLayout(poster.getLayout());
                posterCopy.setName(poster.getName());
                posterCopy.setOnline(poster.getOnline());
                posterCopy.setPages(poster.getPages());
                posterCopy.setPpi(poster.getPpi());
                posterCopy.setSeries_id(poster.getSeries_id());
                posterCopy.setTags(poster.getTags());
                posterCopy.setTitle(poster.getTitle());
                posterCopy.setUid(poster.getUid());
                posterCopy.setUse_num(poster.getUse_num());
                posterCopy.setWidth(poster.getWidth());
                intent.putExtra("poster", posterCopy);
                intent.putExtra("poster_id", posterCopy.getId());
                intent.putExtra("poster_layout", posterCopy.getLayout());
                // Coming from BxhEditActivity returns to it on the same side. Otherwise this
                // activity is reopened with the other side.
                if(isFromBxhEdit){
                    intent.putExtra("isCoverBack", isCoverBack);
                    intent.putExtra("fromLandscape", true);
                }else {
                    intent.putExtra("isCoverBack", !isCoverBack);
                }
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
    }

    public static void accessUpdateToolbar(BxhEditLandscapeActivity activity) {
        activity.toggleEditControls();
    }

    private void saveCoverImage(ObservableEmitter<Object> emitter) {
        try {
            Bitmap exportBitmap = binding.bxhView.createExportBitmap();
            // Quality is 70. The export bitmap is recycled only after a successful write, and any
            // exception emits false instead of the write result.
            emitter.onNext(BitmapUtil.saveBitmapWithQuality(exportBitmap, filterPath, 70));
            exportBitmap.recycle();
        } catch (Exception e) {
            emitter.onNext(false);
        }
        emitter.onComplete();
    }

    /**
     * Dilates the bitmap with a radio×radio rectangular kernel, then tints every non-transparent
     * pixel with hex. "ff0000" and "#ff0000" both become "#ff0000".
     */
    private Bitmap dilateBitmap(Bitmap originalBitmap, int radio, String hex) {
        try {
            hex = "#" + hex.replace("#", "");
            Mat dstMat, srcMat;
            srcMat = new Mat();
            dstMat = new Mat();
            Mat element = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(radio, radio));
            Utils.bitmapToMat(originalBitmap, srcMat);
            Imgproc.dilate(srcMat, dstMat, element);
            // The dilated pixels are written back into originalBitmap, so the caller's bitmap is
            // changed in place.
            Utils.matToBitmap(dstMat, originalBitmap);
            Log.d("aaaaaa","bitmap2:"+originalBitmap.getWidth()+originalBitmap.getHeight());
            Bitmap bitmap = BitmapUtil.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Log.d("aaaaaa","Todilate Density1:"+originalBitmap.getDensity()+" Density2:"+bitmap.getDensity());
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            try {
                // An unparsable colour leaves the paint without a filter, and the dilated shape is
                // drawn untinted.
                PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(Color.parseColor(hex), PorterDuff.Mode.SRC_IN);
                paint.setColorFilter(porterDuffColorFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            canvas.drawBitmap(originalBitmap, 0, 0, paint);
            srcMat.release();
            dstMat.release();
            return bitmap;
        } catch (Exception e) {
            ToastUtil.show(getString(R.string.text_try_again) + "4");
            // On failure the caller gets originalBitmap back, which may already hold the dilated
            // pixels.
            return originalBitmap;
        }
    }

    private void applyElementFilter(Element forFilter, Bitmap sourceBitmap) {
        // Decoding, filtering and saving all run inside this runnable on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (forFilter != null && forFilter.getFilter() != null) {
                    showLoadDialog();
                    String imgPath = forFilter.getImg();
                    if (!TextUtils.isEmpty(imgPath)) {
                        if (imgPath.startsWith("/poster")) {
                            String md5 = HashUtils.md5(imgPath);
                            // Shared /000/ images are cached directly in filesDir. Other server
                            // images are cached under a folder named by the poster id.
                            if (imgPath.contains("/000/")) {
                                imgPath = App.instance.getFilesDir() + "/" + md5;
                            } else {
                                imgPath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + md5;
                            }
                        }
                        if (!imgPath.startsWith("content") && !imgPath.startsWith("file")) {
                            if (imgPath.startsWith("/")) {
                                imgPath = "file://" + imgPath;
                            } else {
                                imgPath = "file:///" + imgPath;
                            }
                        }
                        Bitmap filterOrigin = BitmapUtil.decodeFromUri(BxhEditLandscapeActivity.this, imgPath, sourceBitmap.getWidth(), sourceBitmap.getHeight());

                        if (filterOrigin == null) {
                            dismissDialog();
                            ToastUtil.show(App.instance.getString(R.string.text_not_found_pic_change_one_to_try) + "2");
                            return;
                        }
                        filterOrigin = FilterUtil.applyFilter(BxhEditLandscapeActivity.this, filterOrigin, FilterUtil.getFilterType(forFilter.getFilter().getId()));
                        if (filterOrigin == null) {
                            dismissDialog();
                            return;
                        }
                        // The filtered image is scaled back to the source size so the blend gets
                        // two bitmaps of equal dimensions.
                        filterOrigin.setDensity(DensityUtil.getDensityDpi());
                        Bitmap scaledFilter = Bitmap.createScaledBitmap(filterOrigin, sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
                        //缩放回到原尺寸

                        Bitmap bitmap = BitmapUtil.blendBitmaps(scaledFilter, sourceBitmap);
                        if (scaledFilter != null && !scaledFilter.isRecycled()) {
                            scaledFilter.recycle();
                        }
                        // The file name combines the MD5 of the original image with the filter id.
                        // Each image/filter pair gets one file, and reapplying the same pair
                        // overwrites it.
                        String oldImgName = HashUtils.md5(forFilter.getImg()) + "_";
                        String path = FileUtil2.getUserDir(poster.getId()) + oldImgName + forFilter.getFilter().getId() + "_filter";
                        BitmapUtil.saveBitmapCreatingFile(bitmap, path, true);
                        forFilter.setFilter_img(path);
                        dismissDialog();
                        // The view's bitmap is keyed by the filter path just stored on the
                        // element.
                        binding.bxhView.putBitmap(forFilter.getFilter_img(), bitmap);
                    }
                }
            }
        });
    }


    /**
     * Adds a new image, table or background, or swaps the image of the selected element. The work
     * runs on the io scheduler and the view is refreshed on the main thread. A null tableObject
     * means a plain image. When addingNew is false, nothing changes unless an element is selected.
     */
    private void applyImageChange(String uri, JSONObject tableObject, String posterPath, boolean addingBackground) {
        addSubscribe(Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        String imgUrl = posterPath;
                        if (addingNew) {
                            if (tableObject == null) {
                                String imagePath = uri;
                                File file = new File(uri);
                                if (file.exists()) {
                                    //超大图片先缩小再使用
                                    int[] imgSize = BitmapUtil.getImageSize(uri);
                                    // Images wider or taller than 12000 are first saved at a
                                    // reduced size. If that fails, the original path is used as
                                    // is.
                                    if (imgSize.length > 0 && (imgSize[0] > 12000 || imgSize[1] > 12000)) {
                                        String outdirPath = FileUtil2.getImageDir() + TimeUtils.getTimeStamp() + ".jpg";
                                        boolean resized = BitmapUtil.decodeAndSavePng(uri, 12000, outdirPath);
                                        if (resized) {
                                            imagePath = outdirPath;
                                        }
                                    }
                                }
                                if (addingBackground) {
                                    // A background goes through addImage. On the main thread it is
                                    // inserted at index 0 of both the element list and the view
                                    // list, so it is drawn beneath everything else.
                                    binding.bxhView.addImage(imagePath, imgUrl);
                                } else {
                                    binding.bxhView.addImageElement(imagePath, imgUrl);
                                }
                            } else {
                                binding.bxhView.addTableElement(uri, tableObject);
                            }
                        } else {
                            if (binding.bxhView.getChooseElement() != null) {
                                Element element = binding.bxhView.getChooseElement();
                                String md5 = HashUtils.md5(uri);
                                String outdir = FileUtil2.getUserDir(poster.getId()) + md5 + ".jpg";
                                String url = uri;
                                // The replacement is copied into the poster's user dir, named by
                                // the md5 of the source uri, so the same source is copied only
                                // once. If the copy returns an empty path, the source uri itself
                                // is used.
                                if (!new File(outdir).exists() && TextUtils.isEmpty(FileUtil2.copyUriAndScan(url, outdir))) {
                                    outdir = url;
                                }
                                // A path already containing "/poster/" is kept as the image
                                // reference. Any other path is replaced by the local copy.
                                imgUrl = !imgUrl.contains("/poster/") ? outdir : imgUrl;
                                element.setImg(imgUrl);
                                if (tableObject != null) {
                                    if (!binding.bxhView.hasBitmap(uri)) {
                                        Bitmap bitmap = BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, uri, 1000, 2000);
                                        if (binding.bxhView != null) {
                                            binding.bxhView.putBitmap(imgUrl, bitmap);
                                        }
                                    } else {
                                        Bitmap bitmap = binding.bxhView.getBitmap(element.getImg());
                                        if (bitmap == null || bitmap.isRecycled()) {
                                            Bitmap loadedBitmap = BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, uri, 1000, 2000);
                                            if (binding.bxhView != null) {
                                                binding.bxhView.putBitmap(imgUrl, loadedBitmap);
                                            }
                                        }
                                    }
                                    binding.bxhView.resizeImageToBitmap();
                                } else {
                                    if (!binding.bxhView.hasBitmap(uri)) {
                                        // The decode height follows the element's aspect ratio at
                                        // a width of 1000. For example, a 400x300 element decodes
                                        // at 1000x750. This needs a non-zero element width.
                                        Bitmap bitmap = BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, uri, 1000, (int) (1000.0f * element.getHeight() / element.getWidth()));
                                        if (!TextUtils.isEmpty(imgUrl)) {
                                            if (binding.bxhView != null) {
                                                binding.bxhView.putBitmap(imgUrl, bitmap);
                                            }
                                        } else {
                                            if (binding.bxhView != null) {
                                                binding.bxhView.putBitmap(uri, bitmap);
                                            }
                                        }
                                    } else {
                                        Bitmap bitmap = binding.bxhView.getBitmap(element.getImg());
                                        if (bitmap == null || bitmap.isRecycled()) {
                                            Bitmap loadedBitmap = BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, uri, 1000, 2000);
                                            if (binding.bxhView != null) {
                                                binding.bxhView.putBitmap(imgUrl, loadedBitmap);
                                            }
                                        }
                                    }
                                    // Read back by the element's new image path so later steps get
                                    // the bitmap stored for it.
                                    Bitmap bitmap = binding.bxhView.getBitmap(element.getImg());
                                    BxhEditLandscapeActivity.this.applyElementFilter(element, bitmap);
                                    BxhEditLandscapeActivity.this.applyOutline(element, bitmap);
                                }
                            }
                        }
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        changed = true;
                        if (addingNew && binding.bxhView.getChooseElement() != null) {
                             if (addingBackground) {
                                 // Index 0 in both lists keeps the element order and the view
                                 // order in step.
                                 binding.bxhView.getElements().add(0, binding.bxhView.getChooseElement());
                                 binding.bxhView.addImageElement(binding.bxhView.getChooseElement(), 0);
                             } else {
                                 binding.bxhView.addElementView(binding.bxhView.getChooseElement());
                                 binding.bxhView.getElements().add(binding.bxhView.getChooseElement());
                                 binding.bxhView.setChange(true);
                             }
                        }
                        if (addingNew) {
                            onDragEnd();
                        }
                        binding.bxhView.setChange(true);
                        if (binding.bxhView.getChooseElement() != null) {
                            binding.bxhView.refreshImageView();
                        }
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1184");
                        // With a back cover present, the page-turn button stays hidden after an
                        // image change.
                        if (!TextUtils.isEmpty(poster.getBack_cover())) {
                            binding.ivPage.setVisibility(View.GONE);
                        }
                    }
                }));
    }


    /**
     * Builds the outline bitmap for an element whose outline width is above 0, and stores it under
     * a file named by the image md5 and the width. Changing the width therefore gives a new file.
     */
    private void applyOutline(Element element, Bitmap bitmap) {
        //处理描边
        if (element != null && element.getOutline() != null && element.getOutline().getWidth() > 0) {
            Element.Outline outline = element.getOutline();
            // The path is cleared and any old file deleted before drawing. If drawing stops early,
            // no stale outline stays attached.
            outline.setLocalpath("");
            String outlineLocalPath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(element.getImg()) + "_" + element.getOutline().getWidth();
            File outlineFile = new File(outlineLocalPath);
            if (outlineFile.exists()) {
                outlineFile.delete();
            }
            if (bitmap != null) {
                // Images without alpha have no shape to trace, so the outline is reset instead.
                if (!bitmap.hasAlpha()) {
                    element.setOutline(new Element.Outline());
                    return;
                }
                Bitmap outlined = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(outlined);
                Paint paint = new Paint();
                if (!TextUtils.isEmpty(outline.getFill())) {
                    try {
                        // The fill may be stored without "#". If parsing fails, the paint keeps no
                        // color filter and the image is drawn in its own colors.
                        paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(outline.getFill().contains("#") ? outline.getFill() : "#" + outline.getFill()), PorterDuff.Mode.SRC_IN));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    paint.setColorFilter(null);
                }
                //描边减去宽度
                float scale;
                if (outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                    // Outline width 1, 2 and 3 map to a border of 3, 6 and 10; any other width
                    // gets 3. Above 1000 on the longer side, the border grows in proportion. For
                    // example, width 2 on a 1500x900 element at pic scale 1 gives a border of 9.
                    // The shorter side then sets the scale: (900 - 18) / 900 = 0.98.
                    float border = outline.getWidth() == 1 ? 3 : (outline.getWidth() == 2 ? 6 : (outline.getWidth() == 3 ? 10 : 3));
                    float actualWidth = element.getWidth() / binding.bxhView.getPicScale();
                    float actualHeight = element.getHeight() / binding.bxhView.getPicScale();
                    if (actualWidth > 1000 || actualHeight > 1000) {
                        border = border * Math.max(actualWidth, actualHeight) / 1000f;
                    }
                    if (actualWidth > actualHeight) {
                        scale = (1f * actualHeight - 2f * border) / actualHeight;
                    } else {
                        scale = (1f * actualWidth - 2f * border) / actualWidth;
                    }
                } else {
                    scale = 1;
                }
                // Half of the size removed by scaling becomes the offset, which centers the
                // smaller image. This leaves room for the dilated edge.
                int x = (int) (bitmap.getWidth() * (1f - scale) / 2f);
                int y = (int) (bitmap.getHeight() * (1f - scale) / 2f);
                //等比例缩放
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                canvas.translate(x, y);
                canvas.drawBitmap(bitmap, matrix, paint);
                // The dilation radius is ten times the outline width.
                Bitmap localUri = dilateBitmap(outlined, outline.getWidth() * 10, outline.getFill());
                BitmapUtil.saveBitmapCreatingFile(localUri, outlineLocalPath, true);
                outline.setLocalpath(outlineLocalPath);
                if (binding.bxhView != null) {
                    binding.bxhView.putBitmap(outline.getLocalpath(), localUri);
                    binding.bxhView.refreshImageView();
                }
            }
        }
    }



    /**
     * Uploads the cover, then the local images of the elements that overlap the canvas, then the
     * poster JSON. It emits the JSON key on success. On failure it emits an empty string, and it
     * also emits one when auto-save is on.
     */
    private void uploadPosterAssets(ObservableEmitter emitter) throws Exception {
        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
        //如果不是vip或者会员到期了那就不传图片了
        boolean block = !user.isVip() || user.getVip_expire() <= (System.currentTimeMillis() / 1000);
        Bitmap bitmap = binding.bxhView.createExportBitmap();
        cachedText = FileUtil2.getCoverDir(poster.getId()) + poster.getVersion() + isCoverBack + ".jpg";
        cachePath = null;
        long size = 0;
        long st = System.currentTimeMillis();
        if (UploadHelper.saveBitmap(bitmap, cachedText)) {
            String filename = OssUploader.buildUniqueKey("", poster.getId(), ".jpg", enabled, endpoint);
            size += FileUtil2.getFileLength(cachedText);
            if (OssUploader.getInstanceByBean(endpoint).uploadFile(endpoint != null ? endpoint.getBucket() : null, filename, cachedText, poster.getId(), false)) {
                cachePath = "/" + filename;
            }
        }
        progress++;
        // Progress counts the cover plus one step per image or table element, over elements + 2.
        // For example, with 3 elements the cover alone reports 1 / 5 = 20.
        RxBus.getInstance().post(new LevelHolder((int) (progress * 1.0 / (binding.bxhView.getElements().size() + 2) * 100.0)));
        //先上传图片资源
        ArrayList<Element> elements = binding.bxhView.getElements();
        ArrayList<Element> validElements = new ArrayList<>();
        if (elements == null) {
            elements = new ArrayList<>();
        }
        // Auto-save stops after the cover, before any element upload or JSON change.
        if (autoSaveEnabled) {
            emitter.onNext("");
            emitter.onComplete();
            return;
        }

        // An element spanning the whole canvas. Elements that do not overlap it are dropped from
        // the saved layers.
        Element element = new Element();
        element.setLeft(0);
        element.setTop(0);
        element.setRight(poster.getWidth());
        element.setBottom(poster.getHeight());
        for (Element e : elements) {
            if (isOverlapping(e, element)) {
                validElements.add(e);
                if ("img".equals(e.getKind())) {//模板图片若已缓存到本地，则改用本地文件
                    if (!TextUtils.isEmpty(e.getImg()) && e.getImg().contains("/poster/000/")) {
                        //无需处理
                    } else if (!TextUtils.isEmpty(e.getImg()) && e.getImg().startsWith("/poster") && !e.getImg().contains("" + poster.getId())) {
                        String md5 = HashUtils.md5(e.getImg());
                        File file = new File(getFilesDir() + "/" + poster.getId(), md5);
                        if (file.exists()) {
                            String url = file.getAbsolutePath();
                            e.setImg(url);
                        }
                    }
                }
            }
        }

        for (Element e : validElements) {
            if (autoSaveEnabled) break;
            if ("img".equals(e.getKind()) || "table".equals(e.getKind())) {
                if (TextUtils.isEmpty(e.getImg())) {
                    progress++;
                    RxBus.getInstance().post(new LevelHolder((int) (progress * 1.0 / (binding.bxhView.getElements().size() + 2) * 100.0)));
                    continue;
                }
                // The frame ratio is rescaled by width_ratio, using the first stretch area (in
                // thousandths) when there is one. Status 1 marks it as calculated.
                if (e.getFrame() != null && e.getFrame().getRatio() > 0) {
                    if (e.getFrame().getStretchArea().size() > 0) {
                        e.getFrame().setRatio(1f * e.getFrame().getStretchArea().get(0) / 1000f * e.getFrame().getWidth_ratio());
                    } else {
                        e.getFrame().setRatio(1f * e.getFrame().getRatio() * e.getFrame().getWidth_ratio());
                    }
                    e.getFrame().setCalculateStatus(1);
                }
                //为vip则上传资源文件
                if (!TextUtils.isEmpty(e.getFilter_img()) && !e.getFilter_img().startsWith("/poster") && !e.getImg().startsWith("http") && !block) {
                    String filename = OssUploader.buildUniqueKey("", poster.getId(), ".jpg", enabled, endpoint);
                    if (OssUploader.getInstanceByBean(endpoint).uploadFile(endpoint != null ? endpoint.getBucket() : null, filename, e.getFilter_img(), poster.getId(), true)) {
                        e.setFilter_img("/" + filename);
                        size += FileUtil2.getFileLength(e.getFilter_img());
                    }
                }
                // Only local files are uploaded; "/poster" and "http" references are kept. A
                // failed upload turns off isSnapEnabled, so onPosterUploaded takes the failure
                // path.
                if (!TextUtils.isEmpty(e.getImg()) && !e.getImg().startsWith("/poster") && !e.getImg().startsWith("http") && !block) {
                    String filename = OssUploader.buildUniqueKey("", poster.getId(), ".jpg", enabled, endpoint);
                    if (OssUploader.getInstanceByBean(endpoint).uploadFile(endpoint != null ? endpoint.getBucket() : null, filename, e.getImg(), poster.getId(), true)) {
                        e.setImg("/" + filename);
                        size += FileUtil2.getFileLength(e.getImg());
                    } else {
                        isSnapEnabled = false;
                    }
                }
                progress++;
                RxBus.getInstance().post(new LevelHolder((int) (progress * 1.0 / (binding.bxhView.getElements().size() + 2) * 100.0)));
            }
        }

        // The version is raised before serializing, so the JSON carries the new version. The
        // uploader is given the version after that.
        poster.setVersion(poster.getVersion() + 1);
        String key = OssUploader.buildUniqueKey("", poster.getId(), ".json", enabled, endpoint);

        if (isCoverBack) {
            poster.setLayers_1(validElements);
        } else {
            poster.setLayers(validElements);
        }
        poster.setBoard(poster.getBoard());
        // Admin saves leave out the endpoint and the device list.
        if (user.isAdmin()) {
            poster.setEndpoint(null);
            poster.setDevices(null);
        }
        if (autoSaveEnabled) {
            emitter.onNext("");
            emitter.onComplete();
            return;
        }
        String json = UploadHelper.posterLocalJSON(poster);
        OssUploader.setPidAndVersion(poster.getId(), poster.getVersion() + 1);
        if (OssUploader.getInstanceByBean(endpoint).uploadString(endpoint != null ? endpoint.getBucket() : null, key, json)) {
            emitter.onNext(key);
            if (size > 0) {
                Map<String, String> valueMap = new HashMap<>();
                valueMap.put("国家", getCurrentCountry());
                valueMap.put("耗时", System.currentTimeMillis() - st + "");
                valueMap.put("资源大小", size + "");
            }
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }


    /**
     * Tests whether two elements overlap, each rotated by its own angle about its own center. Two
     * rotated rectangles can overlap even when their axis-aligned boxes would suggest otherwise,
     * and the reverse.
     */
    private boolean isOverlapping(Element element, Element mElement) {
        // 创建两个矩形表示两个元素
        RectF rect1 = new RectF(element.left, element.top, element.right, element.bottom);
        RectF rect2 = new RectF(mElement.left, mElement.top, mElement.right, mElement.bottom);

        Matrix matrix1 = new Matrix();
        matrix1.setRotate(element.getAngle(), rect1.centerX(), rect1.centerY());
        Matrix matrix2 = new Matrix();
        matrix2.setRotate(mElement.getAngle(), rect2.centerX(), rect2.centerY());
        // 创建路径，并应用变换
        Path path1 = new Path();
        path1.addRect(rect1, Path.Direction.CW);
        path1.transform(matrix1);

        Path path2 = new Path();
        path2.addRect(rect2, Path.Direction.CW);
        path2.transform(matrix2);

        // 创建区域，并进行相交测试
        Region region1 = pathToRegion(path1);
        Region region2 = pathToRegion(path2);

        Region intersectionRegion = new Region();
        intersectionRegion.set(region1);

        boolean intersects = intersectionRegion.op(region2, Region.Op.INTERSECT);
        // op reports whether the result is non-empty. The isEmpty check states the same rule
        // directly.
        return intersects && !intersectionRegion.isEmpty();


    }



    /**
     * Takes the key emitted by uploadPosterAssets. Success needs both a key and isSnapEnabled.
     * Either way, the serialized poster is cached in prefs under "poster_<uid>" as "p_<poster
     * id>".
     */
    private void onPosterUploaded(String key) throws Exception {
        if (!TextUtils.isEmpty(key) && isSnapEnabled) {
            poster.setLayout("/" + key);
            poster.setVersion(poster.getVersion());
            poster.getWidth();
            poster.getHeight();
            if (isCoverBack) {
                // On the back cover, the cover path goes in the second slot with side flag 1. The
                // front uses the first slot with flag 0.
                presenter.saveAndPublish(poster.getId(), "", cachePath, poster.getVersion(), "/" + key, 1, "jpg", poster.getDpi(), poster.getSize(), poster.getName(), false, true);
            } else {
                presenter.saveAndPublish(poster.getId(), cachePath, "", poster.getVersion(), "/" + key, 0, "jpg", poster.getDpi(), poster.getSize(), poster.getName(), false, true);
            }
            if (binding.bxhView.getElements() != null) {
                PrefsUtil.putValueTo(App.instance, "poster_" + PrefsUtil.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
            }
        } else {
            dismissDialog();
            if (binding.bxhView.getElements() != null) {
                PrefsUtil.putValueTo(App.instance, "poster_" + PrefsUtil.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
            }
            // Auto-save fails without a toast or an error event.
            if (!autoSaveEnabled) {
                ToastUtil.show(App.instance.getString(R.string.text_upload_fail));
                RxBus.getInstance().post(new StatusMessage("TYPE_ERROR"));
            }
        }
    }

    /**
     * Hides the editing controls while the color straw is shown, and restores them otherwise. The
     * page button returns only when a back cover exists, and its icon shows which way the page
     * will turn.
     */
    private void toggleEditControls() {
        if (binding.viewColorStraw.getVisibility() == View.VISIBLE) {
            binding.llEditImg.clEditImg.setVisibility(View.GONE);
            binding.textEditCl.setVisibility(View.GONE);
            binding.tgLevelGroup.setVisibility(View.GONE);
            binding.ivPage.setVisibility(View.GONE);
            binding.ivScreenOritation.setVisibility(View.GONE);
            binding.ivScreenMode.setVisibility(View.GONE);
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
            binding.ivScreenMode.setVisibility(View.VISIBLE);
        }
    }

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

        addSubscribe(ApiClient.getInstance().getApiService().getPosterByUrl(this.poster.getLayout())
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
                                final Bitmap baseBitmap = loadElementBitmap(element);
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
                                            applyOutline(element, baseBitmap);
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
                            pasteCopiedElement(copyElement);
                        }
                        toggleEditControls();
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
                    String fontDomain = AppConfig.getCdnUrl(element.getFont());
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
                    float currentPicScale = binding.bxhView.getPicScale();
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
                                    runOnUiThread(() -> extras.put(url, picPath));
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
                                    runOnUiThread(() -> extras.put(clipMask.getImg(), picPath));
                                } else {
                                    if (!TextUtils.isEmpty(mask)) {
                                        // The original relative path is kept as the bitmap key.
                                        // The CDN prefix only goes into the download URL.
                                        String source = mask;
                                        if (!mask.startsWith("http")) {
                                            String cdnUrl = AppConfig.getCdnUrl(mask);
                                            mask = cdnUrl + mask;
                                        }
                                        int taskId = picPath.hashCode();
                                        DownloadManager.getInstance().enqueue(new FileDownloadTask(App.instance, mask, taskId, picPath));
                                        // A new subscription is added to every DownloadFileEvent
                                        // for each missing mask. The original path is passed along
                                        // with this download's task id and the mask.
                                        addSubscribe(RxBus.getInstance().ofType(DownloadFileEvent.class)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(event -> this.onClipMaskDownloaded(taskId, clipMask, source, event)));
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

    private void showLoadFailDialog() {
        // isEnabled allows one redownload offer. It is cleared right after the dialog is shown, so
        // a second failure gets the quit-or-feedback dialog instead.
        if (isEnabled) {
            new CommonDialog(BxhEditLandscapeActivity.this)
                    .setMessage(App.instance.getString(R.string.text_load_resoure_fail_redownload))
                    .setCancelText(App.instance.getString(R.string.text_open_streth))
                    .setConfirmText(App.instance.getString(R.string.text_download_again))
                    .setCallback(new CommonDialog.ButtonCallback() {
                        @Override
                        public void onCancel(CommonDialog dialog) {
                            dialog.dismiss();
                            dismissDialog();
                        }

                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            showLoadDialog();
                            loadPoster(poster.getLayout());
                            dialog.dismiss();
                        }
                    }).show();
            isEnabled = false;
        } else {
            new CommonDialog(BxhEditLandscapeActivity.this)
                    .setMessage(App.instance.getString(R.string.text_download_wrong_contact_us))
                    .setCancelText(App.instance.getString(R.string.text_quit))
                    .setConfirmText(App.instance.getString(R.string.text_feedback_problem))
                    .setCallback(new CommonDialog.ButtonCallback() {
                        @Override
                        public void onCancel(CommonDialog dialog) {
                            dialog.dismiss();
                            finish();
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                        }

                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            startBaseActivity(FeedBackActivity.class, null);
                            finish();
                        }
                    }).show();
        }
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("国家", getCurrentCountry());
        parmas.put("耗时", (System.currentTimeMillis() - lastSaveTime) + "");
    }

    //按图片路径依次查找本地文件并加载图片
    private Bitmap loadBitmap(Element element, String imgPath, float width, float height) {
        // Lookup order is: content URI, the literal path, then cache files named by the MD5 of
        // element.getImg() rather than of imgPath. Both decode bounds are 1500.
        Bitmap bitmap;
        int size = 1500;

        if (imgPath.startsWith("content:")) {
            bitmap = BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, imgPath, size, size);
            return bitmap;
        }

        File imgFile = new File(imgPath);
        if (imgFile.exists()) {
            bitmap = BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, imgFile.getAbsolutePath(), size, size);
            return bitmap;
        }

        //第一步，先检查老的缓存目录
        String url = element.getImg();
        // All the cache candidates below share this hashed name and differ only in their folder.
        String ext = HashUtils.md5(url);

        String imgurl = FileUtil2.getImageDir() + ext;
        File f1 = new File(imgurl);
        if (f1.exists()) {
            bitmap = BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, f1.getAbsolutePath(), size, size);
            return bitmap;
        }

        //第二步，检查有没有内部存储目录备份
        String filesFolder = App.instance.getFilesDir() + "/" + ext;
        File f2 = new File(filesFolder);
        if (f2.exists()) {
            bitmap = BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, f2.getAbsolutePath(), size, size);
            return bitmap;
        }

        //第三步，检查有没有内部存储目录图片备份
        f2 = new File(App.instance.getFilesDir() + "/picture", ext);
        if (f2.exists()) {
            bitmap = BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, f2.getAbsolutePath(), size, size);
            return bitmap;
        }

        // Reached only when no earlier candidate exists. This one looks in a folder named by the
        // poster id.
        if (!f2.exists() && !f2.exists()) {//按海报id目录查找
            f2 = new File(App.instance.getFilesDir() + "/" + poster.getId(), ext);
            if (f2.exists()) {
                bitmap = BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, f2.getAbsolutePath(), size, size);
                return bitmap;
            }
        }

        // If nothing matched, the poster-id path is still passed to the loader, even though no
        // file exists there.
        return BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, f2.getAbsolutePath(), size, size);
    }

    private void loadPosterAsync(Poster cache) {
        // Cached layers are emitted on the io scheduler, and the UI callbacks run on the main
        // thread.
        addSubscribe(Observable.create((ObservableOnSubscribe<Poster>) emitter -> emitSavedPoster(cache, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(data -> onPosterLoaded(data), throwable -> onPosterLoadError(throwable)));
    }

    //有滤镜图时加载滤镜图，否则加载原图
    private Bitmap loadElementBitmap(Element element) {
        // A non-empty filter image wins over the original. The element size is truncated to int
        // for the filter load.
        if (!TextUtils.isEmpty(element.getFilter_img())) {
            return loadFilterBitmap(element, (int) element.getWidth(), (int) element.getHeight());
        }
        if (!TextUtils.isEmpty(element.getImg())) {
            return loadBitmap(element, element.getImg(), element.getWidth(), element.getHeight());
        }
        return null;
    }

    private Region pathToRegion(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // The clip is rounded outward so no part of the path is lost when it becomes a region. For
        // example, bounds 10.4..20.6 become a clip of 10..21.
        Region clip = new Region((int) Math.floor(bounds.left), (int) Math.floor(bounds.top),
                (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
        Region region = new Region();
        region.setPath(path, clip);
        return region;
    }

    //按图片宽高比缩小元素尺寸并更新四角坐标
    private void fitElementToImage(Element element, int imageWidth, int imageHeight) {
        // Fits the image aspect inside the element's current box, keeping left and top fixed. Both
        // image sizes must be positive. With a 200x200 box, a 400x100 image gives 200x50, and a
        // 100x400 image gives 50x200.
        float width = element.getWidth();
        float height = element.getHeight();
        float srcWidth = imageWidth;
        float srcHeight = imageHeight;
        float scaledHeight = width / srcWidth * srcHeight;
        if (scaledHeight > height) {
            width = height / srcHeight * srcWidth;
        } else {
            height = scaledHeight;
        }
        element.setRight(element.getLeft() + width);
        element.setBottom(element.getTop() + height);
        element.setWidth(width);
        element.setHeight(height);
        // Corners are listed clockwise from top-left, rebuilt from the updated edges.
        ArrayList<PointF> coords = new ArrayList<>();
        coords.add(new PointF(element.getLeft(), element.getTop()));
        coords.add(new PointF(element.getRight(), element.getTop()));
        coords.add(new PointF(element.getRight(), element.getBottom()));
        coords.add(new PointF(element.getLeft(), element.getBottom()));
        element.setCoord(coords);
    }

    private void loadPoster(String id) {

        showLoadDialog();
        // The cache file is per user id, and the entry key is per poster id.
        String cacheKey = "poster_" + PrefsUtil.getLong(App.instance, "uid", 0L);
        String json = PrefsUtil.getStringFrom(App.instance, cacheKey, "p_" + poster.getId(), "");//先读取上次缓存的模版资源

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            Poster cache = gson.fromJson(json, Poster.class);
            Objects.requireNonNull(App.instance);
            // Any minimalVersion above 0 blocks editing. It shows a non-cancellable update prompt
            // and skips both the cache and the network.
            if (cache.getMinimalVersion() > 0) {
                DialogHelper.showSingleTipNotCancelable(this,
                        getString(R.string.text_tip), getString(R.string.text_app_version_low), getString(R.string.text_sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{ //提示更新
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("market://details?id="+getPackageName()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }catch (Exception e){
                                }
                            }
                        });
                return;
            }

            /**
             * 1.如果cache没有图层数据，直接从网络拉取
             * 2.如果cache版本低于当前版本，直接从网络拉取
             **/
            boolean condition1 = isCoverBack ? cache.getLayers_1() == null : cache.getLayers() == null;
            boolean hasLayers = !condition1;
            // The cache is used only if it is at least as new as the poster and has layers for the
            // side being edited. layers_1 is used for the back cover.
            if (cache.getVersion() >= poster.getVersion() && hasLayers) {
                //加载缓存
                poster.setWidth(cache.getWidth());
                poster.setHeight(cache.getHeight());
                // Endpoint and name are copied only when the cache has them, so poster keeps its
                // own values otherwise.
                if (cache.getEndpoint() != null) {
                    poster.setEndpoint(cache.getEndpoint());
                }

                if (!TextUtils.isEmpty(cache.getName())) {
                    poster.setName(cache.getName());
                }

                loadPosterAsync(cache);
                return;
            }
        }


        // savePoster runs inside map on the io scheduler, before the result reaches the main
        // thread.
        addSubscribe(ApiClient.getInstance()
                .getApiService()
                .getPosterByUrl(id)
                .map(new Function<Poster, Poster>() {
                    @Override
                    public Poster apply(Poster data) throws Exception {
                        return savePoster(data);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Consumer<Poster>() {
                    @Override
                    public void accept(Poster response) throws Exception {
                        Objects.requireNonNull(App.instance);
                        // The same version gate as the cache path, applied to freshly fetched
                        // data.
                        if (response.getMinimalVersion() > 0) {
                            DialogHelper.showSingleTipNotCancelable(BxhEditLandscapeActivity.this,
                                    getString(R.string.text_tip), getString(R.string.text_app_version_low), getString(R.string.text_sure), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try{ //提示更新
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse("market://details?id="+getPackageName()));
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                finish();
                                            }catch (Exception e){
                                            }

                                        }
                                    });
                            return;
                        }
                        Gson gson = new Gson();
                        User user = gson.fromJson(PrefsUtil.getString(App.instance,
                                "user_info", "{}"), User.class);

                        // Endpoint handling is skipped for admins and for role 3.
                        if (!user.isAdmin() && user.getRole() != 3L) {
                            //加入图片的地址
                            if (response.getEndpoint() != null) {
                                //code等于000时改用本地配置的地址
                                if ("000".equals(response.getEndpoint().getCode())) {  //读取到服务器给的错误值
                                    // When the local endpoint config is null, the endpoint field
                                    // keeps whatever it held before, and that value is still set
                                    // on the poster.
                                    Map<String, Object> data = AppConfig.getEndpointMap();
                                    if (data != null) {
                                        String key = PrefsUtil.getString(App.instance, "key_endpoint", "");

                                        PosterEndpointBean b = new PosterEndpointBean();
                                        b.setBucket(data.get("bucket").toString());
                                        b.setCode(data.get("code").toString());
                                        b.setHost(data.get("host").toString());
                                        b.setKey(key);
                                        b.setOnline(true);
                                        endpoint = b;
                                    }
                                    poster.setEndpoint(endpoint);

                                    //替换异常的服务器地址为正确的服务器地址
                                } else {
                                    endpoint = response.getEndpoint();
                                    poster.setEndpoint(endpoint);
                                }
                            } else {//没有地址，需要根据资源id去拉取
                                // With no endpoint in the response, it is requested by poster id
                                // through the presenter.
                                presenter.loadEndpoint("" + poster.getId(), true);
                            }
                        }

                        // The loading dialog stays up 1.5 s after the cover is hidden.
                        binding.posterCover.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                            }
                        }, 1500L);
                        binding.posterCover.setVisibility(View.GONE);
                        binding.bxhView.setPicScale(picScale);
                        // The back cover edits layers_1, and the front edits layers.
                        if (isCoverBack) {//是否使用背封面
                            binding.bxhView.setElements(response.getLayers_1());
                        } else {
                            binding.bxhView.setElements(response.getLayers());
                        }
                        //背景默认不锁定
                        if (binding.bxhView.getElements() != null && binding.bxhView.getElements().size() > 0) {
                            binding.bxhView.getElements().get(0).setLocked(false);
                        }
                        // A non-empty stored copy_element offers to paste it into this poster.
                        String copyElement = PrefsUtil.getString(App.instance, "copy_element", "");
                        if (!TextUtils.isEmpty(copyElement)) {//有剪贴板内容
                            pasteCopiedElement(copyElement);
                        }
                        HashMap<String, String> parmas = new HashMap<>();
                        parmas.put("国家", getCurrentCountry());
                        parmas.put("耗时", (System.currentTimeMillis() - lastSaveTime) + "");
                        parmas.put("资源大小", "" + lastDraftTime);
                        parmas.put("缓存", fromCache + "");
                        // Clears the failure flag from an earlier attempt before settings and
                        // masks are rebuilt.
                        loadFailed = false;
                        toggleEditControls();
                        binding.bxhView.refreshClipMasks();
                        // The change flag is reset after the load has set the elements, settings
                        // and clip masks.
                        binding.bxhView.setChange(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogHelper.log("aaaaaaaaaaaaaa1113333333333333333333311111");
                        dismissDialog();
                        throwable.printStackTrace();
                        // Marks the load as failed before rebuildPreview runs.
                        loadFailed = true;
                        showLoadFailDialog();
                    }
                }));
    }

    /**
     * The view transform is reset before the background save starts. The saved JSON is handed to
     * navigation on the main thread.
     */
    private void loadPosterElements() {
        showLoadDialog();
        binding.bxhView.resetTransform();
        addSubscribe(Observable.create((ObservableOnSubscribe<String>) emitter -> {
            saveInBackground(emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        navigateAfterSave(json);
                    }
                }));
    }

    private void startCheck() {
        showLoadDialog();
        // The check runs on io, and its Boolean result is handled on the main thread.
        addSubscribe(Observable.create((ObservableOnSubscribe<Boolean>) emitter -> emitOnUiThread(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onResizeResult(result)));
    }

    //调整封面层
    private void updatePosterCover() {
        int screenHeight = DensityUtil.getScreenHeight(this);//获取屏幕高度
        // The available width leaves 100 dp for other controls.
        int screenWidth = DensityUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 100.0F);//获取屏幕宽度
        // Fits the poster aspect into the available area, then uses 90% of it. For example, with
        // 780x1000 available and a 1000x500 poster, the cover is 780x390, set as 702x351.
        int coverHeight = (int) (screenWidth * poster.getHeight() / poster.getWidth());
        int coverWidth;
        if (coverHeight > screenHeight) {
            coverHeight = screenHeight;
            coverWidth = (int) (screenHeight * poster.getWidth() / poster.getHeight());
        } else {
            coverWidth = screenWidth;
        }
        //获取显示海报的控件的布局属性
        FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) binding.posterCover.getLayoutParams();
        lps.width = (int) (coverWidth * 0.9f);
        lps.height = (int) (coverHeight * 0.9f);
        binding.posterCover.setLayoutParams(lps);
        binding.viewColorStraw.setParentViewNew(binding.bxhView);

        // The file name carries the poster version and the side ("true" or "false"), so each
        // version and side has its own cached cover.
        String path = FileUtil2.getCoverDir(poster.getId()) + poster.getVersion() + isCoverBack + ".jpg";
        Log.i("Loggings", "path = " + path);
        if (new File(path).exists()) {

            ImageLoader.getInstance().showLocalImage(binding.posterCover, path);//设置封面图
            Log.i("Loggings", "File = existstrue");
        } else {
            if (isCoverBack) {//使用背封
                ImageLoader.getInstance().showImage(binding.posterCover, poster.getBack_cover());
            } else {
                ImageLoader.getInstance().showImage(binding.posterCover, poster.getCover());
            }
        }

    }

    private void saveRecentColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }

        String recentColor = PrefsUtil.getString(App.instance, "recent_color", "");
        String records[] = recentColor.split(",");
        boolean contains = false;
        // Colours are stored without "#" and in upper case, so "#ff0000" and "FF0000" count as the
        // same entry.
        color = color.replace("#", "").toUpperCase();

        StringBuffer sb = new StringBuffer();
        // The new colour goes first and any earlier copy is dropped. With eight stored entries,
        // the result is again eight: X then A..H becomes X,A..G. If X was already among them, it
        // becomes X plus the other seven.
        sb.append(color).append(",");
        for (int i = 0; i < records.length; i++) {
            if (records[i].toUpperCase().equals(color)) {
                contains = true;
            } else if (i == 7 && !contains) {
                sb.replace(sb.length() - 1, sb.length(), "");
            } else if (i == 7 && contains) {
                sb.append(records[i]);
            } else {
                sb.append(records[i]).append(",");
            }
        }

        PrefsUtil.putValue(App.instance, "recent_color", sb.toString());
    }

    private void openMyDesigns() {
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity receives the target fragment by its simple class name.
        intent.putExtra("fragmentName", HomeMyDesignFragment.class.getSimpleName());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    private void pasteCopiedElement(String json) {
        DialogHelper.showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_your_clipborad_has_pic), App.instance.getString(R.string.text_cancle_and_clear), App.instance.getString(R.string.text_paste),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //清空剪贴板中数据
                        PrefsUtil.putValue(BxhEditLandscapeActivity.this, "copy_element", "");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                Gson gson = new Gson();
                                // The stored copy is cleared only after it has been added. JSON
                                // that fails to parse leaves it in place.
                                Element cache = gson.fromJson(json, Element.class);
                                binding.bxhView.addElement(cache, poster.getId());
                                PrefsUtil.putValue(BxhEditLandscapeActivity.this, "copy_element", "");
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    private void showOutlineNotFound() {
        DialogHelper.showNoTitleTip(BxhEditLandscapeActivity.this, App.instance.getString(R.string.text_not_found_can_outline_pic), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Almost every button here shares clickListener, so that listener must tell them apart by the
     * clicked view.
     */
    private void bindListeners() {
        // 文字编辑面板
        binding.textEditCl.setOnTextPanelListener((int clickAction, String fontColor, String outRabbetColor) -> onTextToolClick(clickAction, fontColor, outRabbetColor));
        // 字号、字间距和行距
        binding.fontSizeLl.setOnFontChangeListener(new FontSizeView.FontChangeListener() {
            @Override
            public void onValuesChanged(int fontSize, int lineSpacing, int wordSpacing) {
                Element mSelectedElement = binding.bxhView.getChooseElement();
                if (mSelectedElement != null) {
                    // Panel values are in display units. The element stores them multiplied by
                    // picScale and densityScale, while the text panel keeps the raw fontSize.
                    mSelectedElement.setFont_size(fontSize * picScale * densityScale);
                    mSelectedElement.setLetter_spacing(wordSpacing * picScale * densityScale);
                    mSelectedElement.setLine_height(lineSpacing * picScale * densityScale);
                    binding.textEditCl.setTextSize(fontSize);
                    changed = true;
                    binding.bxhView.setChange(true);
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1046");
                }

            }

            @Override
            public void onFinish() {
                // An unchanged panel drops the pending element operation. A changed one pushes it
                // with pushCurrentOpt.
                if (!binding.fontSizeLl.isChanged()) {
                    binding.bxhView.setElementOpt(null);
                } else {
                    binding.bxhView.pushCurrentOpt();
                }
                binding.fontSizeLl.setVisibility(View.GONE);
                applyLayoutOffset(0);
                binding.bxhView.setCanEdit(true);
                binding.textEditCl.setVisibility(View.VISIBLE);
                onDragEnd();
            }
        });
        // 圆角和透明度
        binding.viewCornerAndAlpha.setOnCornerAndAlphaChangeListener(new CornerAndAlphaView.OnCornerAndAlphaChangeListener() {
            @Override
            public void onChanged(int corner, int alpha, String type) {
                // In group mode only alpha is applied, to every selected element and its clip
                // mask. Corner changes are ignored, and the return skips the single-element path
                // below.
                if (binding.tgLevelGroupMore.isChecked()) {
                    if (binding.bxhView.getElements() != null && type.equals("alpha")) {
                        for (Element element : binding.bxhView.getElements()) {
                            if (element.isSelected()) {
                                element.setAlpha(alpha);
                                if (element.getClip_mask() != null) {
                                    element.getClip_mask().setAlpha(alpha);
                                }
                            }
                        }
                    }
                    binding.bxhView.applyTextAlpha();
                    return;
                }
                Element mSelectedElement = binding.bxhView.getChooseElement();
                if (mSelectedElement != null) {
                    if ("table".equals(mSelectedElement.getKind())) {
                        org.json.JSONObject jsonObj = new org.json.JSONObject();
                        changed = true;
                        // Tables take alpha as a fraction appended to lastError and closed with
                        // ")". Alpha 255 gives "1.0)" and 128 gives about "0.5019608)".
                        binding.bxhView.setTableValue("backgroundColor", lastError + (alpha * 1.0f / 255) + ")");
                    } else {
                        if (type.equals("alpha")) {
                            mSelectedElement.setAlpha(alpha);
                            if (mSelectedElement.getClip_mask() != null) {
                                mSelectedElement.getClip_mask().setAlpha(alpha);
                            }
                        }
                        if (type.equals("corner")) {
                            // A corner value is written to every entry of the radius list, so all
                            // corners end up equal.
                            List<Float> radius = mSelectedElement.getRadius();
                            for (int i = 0; i < radius.size(); i++) {
                                radius.set(i, (float) corner);
                            }
                        }
                    }
                    changed = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 875");
                }
            }

            @Override
            public void finish(boolean cancel) {
                // Cancel, not confirm, is what calls pushCurrentOpt here.
                binding.viewCornerAndAlpha.setVisibility(View.GONE);
                if (cancel) {
                    binding.bxhView.pushCurrentOpt();
                }
                // Zoom and drag state are restored 100 ms after the panel is hidden, not straight
                // away.
                binding.viewCornerAndAlpha.postDelayed(() -> restoreEditState(), 100);
                binding.tgLevelGroup.setVisibility(View.VISIBLE);
                // The level group panel comes back only while its toggle is checked.
                if (binding.tgLevelGroup.isChecked()) {
                    binding.llLevelGroup.setVisibility(View.VISIBLE);
                }
            }

            private void restoreEditState() {
                applyLayoutOffset(0);
                onDragEnd();
            }
        });
        // 滤镜
        binding.viewPicfilter.setOnFilterChangeListener(new PicEditFilterLandscapeView.OnFilterChangeListener() {
            @Override
            public void onFilterSelected(FilterType filterType, int filter, String filterPath) {
                Element mSelectedElement = binding.bxhView.getChooseElement();
                if (mSelectedElement != null) {
                    // A null filter type clears both the filter image and the filter record, and
                    // it returns before any loading dialog is shown.
                    if (filterType == null) {
                        mSelectedElement.setFilter_img(null);
                        mSelectedElement.setFilter(null);
                        binding.bxhView.refreshImageView();
                        return;
                    }
                    showLoadDialog();
                    Bitmap bitmap = binding.bxhView.getBitmap(mSelectedElement.getImg());
                    if (bitmap != null) {
                        String s = mSelectedElement.getImg();
                        // Paths that start with "/poster" map to a local copy named by the MD5 of
                        // the path. Paths containing "/000/" sit directly in filesDir. All others
                        // sit under the poster id folder.
                        if (!TextUtils.isEmpty(s) && s.startsWith("/poster")) {
                            String imgName = HashUtils.md5(s);
                            if (s.contains("/000/")) {
                                s = App.instance.getFilesDir() + "/" + imgName;
                            } else {
                                s = App.instance.getFilesDir() + "/" + poster.getId() + "/" + imgName;
                            }
                        }
                        if(!TextUtils.isEmpty(s)){
                            if(!s.startsWith("content") && !s.startsWith("file")){
                                if(s.startsWith("/")){
                                    s = "file://" + s;
                                }else{
                                    s = "file:///" + s;
                                }
                            }
                        }
                        // The source is decoded at the displayed bitmap's size, so the filtered
                        // result lines up with what is shown.
                        Bitmap bmp = BitmapUtil.decodeFromUri(BxhEditLandscapeActivity.this, s, bitmap.getWidth(), bitmap.getHeight());
                        if (bmp == null) {
                            dismissDialog();
                            // The trailing "1" tells this failure toast apart from others that use
                            // the same text.
                            ToastUtil.show(App.instance.getString(R.string.text_not_found_pic_change_one_to_try) + "1");
                            return;
                        }
                        LogHelper.logTagged("bbbbbbb", "bitmap:" + bitmap.getDensity() + "bitmap:" + bitmap.getWidth()+":"+bitmap.getHeight());
                        bmp = FilterUtil.applyFilter(BxhEditLandscapeActivity.this, bmp, filterType);
                        if (bmp == null) {
                            dismissDialog();
                            return;
                        }
                        bmp.setDensity(DensityUtil.getDensityDpi());
                        // The filtered bitmap is scaled back to the displayed bitmap's exact size
                        // before it is blended with that bitmap.
                        Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, bitmap.getWidth(), bitmap.getHeight(), true);
                        bmp = BitmapUtil.blendBitmaps(scaledBmp, binding.bxhView.getBitmap(mSelectedElement.getImg()));
                        // Only the scaled intermediate is recycled. bmp now refers to the blend
                        // result.
                        if (scaledBmp != null && !scaledBmp.isRecycled()) {
                            scaledBmp.recycle();
                        }
                        // The file name is MD5(img) + "_" + filter id + "_filter", so filter 3
                        // gives "<md5>_3_filter". Picking the same filter again for the same image
                        // writes the same file.
                        String imgName = HashUtils.md5(mSelectedElement.getImg());
                        imgName += "_";
                        String filterImgName = imgName + filter + "_filter";
                        String filterImgUrl = FileUtil2.getUserDir(poster.getId()) + filterImgName;
                        //保存图片
                        BitmapUtil.saveBitmapCreatingFile(bmp, filterImgUrl, true);
                        mSelectedElement.setFilter_img(filterImgUrl);
                        Element.Filter mFilter = new Element.Filter();
                        mFilter.setId(filter);
                        mFilter.setName(filterPath);
                        mSelectedElement.setFilter(mFilter);
                        // The view caches the result under the same path that filter_img now
                        // holds.
                        binding.bxhView.putBitmap(filterImgUrl, bmp);
                        dismissDialog();
                        changed = true;
                        binding.bxhView.refreshImageView();
                    }
                }
            }

            @Override
            public void onFinish(boolean cancel) {
                if (cancel) {
                    binding.bxhView.pushCurrentOpt();
                }
                binding.bxhView.setCanEdit(true);
                applyLayoutOffset(0);
                onDragEnd();
            }
        });
        // 边框和填充
        binding.viewStrokeAndFill.setOnColorChooseListener(new StrokeAndFillColorPickerView.ColorChooseListener() {
            @Override
            public void onStyleChanged(int strokeSize, String strokeColor, String fillColor, int outlineSize, String outlineColor, String type) {
                if ("fill".equals(type)) {
                    if (binding.bxhView.getChooseElement() != null) {
                        // Colors are stored without "#". An empty or null input stores "".
                        binding.bxhView.getChooseElement().setFill_color(!TextUtils.isEmpty(fillColor) ? fillColor.replace("#", "") : "");
                        changed = true;
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 843");
                        lastColor = fillColor;
                    }
                } else if ("stroke".equals(type)) {
                    if (binding.bxhView.getChooseElement() != null) {
                        Element mSelectedElement = binding.bxhView.getChooseElement();
                        mSelectedElement.setBorder_color(!TextUtils.isEmpty(strokeColor) ? strokeColor.replace("#", "") : "");
                        // A negative stroke size leaves the width unchanged. Any width of 0 or
                        // more with no border color falls back to "ffffff".
                        if (strokeSize >= 0) {
                            mSelectedElement.setBorder_width(strokeSize);
                            if (TextUtils.isEmpty(mSelectedElement.getBorder_color())) {
                                mSelectedElement.setBorder_color("ffffff");
                            }
                        }
                        LogHelper.logTagged("aaaaaa", "strokeColor :" + strokeColor);
                        changed = true;
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 828");
                        lastColor = strokeColor;
                    }
                } else if ("outline".equals(type)) {
                    if (binding.bxhView.getChooseElement() != null) {
                        Element mSelectedElement = binding.bxhView.getChooseElement();
                        Element.Outline outline = mSelectedElement.getOutline();
                        outline.setFill(!TextUtils.isEmpty(outlineColor) ? outlineColor.replace("#", "") : "");
                        Bitmap oritinbitmap = binding.bxhView.getBitmap(mSelectedElement.getImg());
                        // Without a source bitmap only the outline fill is updated. changed and
                        // lastColor stay untouched.
                        if (oritinbitmap != null) {
                            // The outline bitmap is rebuilt or reloaded only when the width
                            // actually changes to a positive value. Otherwise only the width is
                            // stored.
                            if (outlineSize != outline.getWidth() && outlineSize > 0) {
                                String img = mSelectedElement.getImg();
                                outline.setWidth(outlineSize);
                                if (TextUtils.isEmpty(outline.getFill())) {
                                    outline.setFill("ffffff");
                                }
                                // Outline cache file is filesDir/posterId/MD5(img)_width, so width
                                // 2 gives "<md5>_2".
                                String filePath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(mSelectedElement.getImg()) + "_" + mSelectedElement.getOutline().getWidth();
                                if (new File(filePath).exists()) {
                                    outline.setLocalpath(filePath);
                                    LogHelper.logTagged("aaaaaa", "filePath).exists():" + filePath);
                                    // The cached file is decoded, capped at 1200x2000, only when
                                    // the view lacks it or holds a recycled copy.
                                    if (binding.bxhView.getBitmap(filePath) == null || binding.bxhView.getBitmap(filePath).isRecycled()) {
                                        Bitmap outlineBitmap = BitmapUtil.decodeFromUri(BxhEditLandscapeActivity.this, filePath, 1200, 2000);
                                        binding.bxhView.putBitmap(outline.getLocalpath(), outlineBitmap);
                                        LogHelper.logTagged("aaaaaa", "filePath).exists():11111111111111");
                                        LogHelper.logTagged("aaaaaa", "outline:" +
                                                "width:" + outlineBitmap.getWidth() +
                                                " height:" + outlineBitmap.getHeight() +
                                                " Density:" + outlineBitmap.getDensity() +
                                                " bitmapAlpha width:" + oritinbitmap.getWidth() +
                                                " :" + oritinbitmap.getHeight() +
                                                " density:" + oritinbitmap.getDensity());
                                    }
                                    binding.bxhView.refreshImageView();
                                    // 删除其他宽度的缓存轮廓图
                                    try {
                                        if (outline.getWidth() == 1) {
                                            String filePathTemp = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(mSelectedElement.getImg()) + "_2";
                                            String filePathTemp2 = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(mSelectedElement.getImg()) + "_3";
                                            File file = new File(filePathTemp);
                                            file.delete();
                                            file = new File(filePathTemp2);
                                            file.delete();
                                        } else if (outline.getWidth() == 2) {
                                            String filePathTemp = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(mSelectedElement.getImg()) + "_1";
                                            String filePathTemp2 = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(mSelectedElement.getImg()) + "_3";
                                            File file = new File(filePathTemp);
                                            file.delete();
                                            file = new File(filePathTemp2);
                                            file.delete();
                                        } else if (outline.getWidth() == 3) {
                                            String filePathTemp = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(mSelectedElement.getImg()) + "_1";
                                            String filePathTemp2 = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(mSelectedElement.getImg()) + "_2";
                                            File file = new File(filePathTemp);
                                            file.delete();
                                            file = new File(filePathTemp2);
                                            file.delete();
                                        }
                                    } catch (Exception e) {
                                    }
                                    // Returning here skips the changed, refresh and lastColor
                                    // updates at the end of this branch.
                                    return;

                                } else {
                                    // The new outline bitmap has the same size and density as the
                                    // source, so it overlays it one to one.
                                    Bitmap outputbitmap = BitmapUtil.createBitmap(oritinbitmap.getWidth(), oritinbitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                    outputbitmap.setDensity(oritinbitmap.getDensity());
                                    Canvas canvas = new Canvas(outputbitmap);
                                    Paint paint = new Paint();
                                    // SRC_IN turns every non-transparent pixel into the fill color
                                    // and keeps its alpha, which gives a solid silhouette. A color
                                    // that fails to parse leaves the paint unfiltered.
                                    if (!TextUtils.isEmpty(outline.getFill())) {
                                        try {
                                            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor((outline.getFill().contains("#") ? outline.getFill() : "#" + outline.getFill())), PorterDuff.Mode.SRC_IN));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        paint.setColorFilter(null);
                                    }
                                    float scale = 1f;
                                    // The base inset is 3, 6 or 10 for widths 1, 2 or 3, and other
                                    // widths keep 3. With an empty fill or a width of 0 or less,
                                    // scale stays 1 and nothing shrinks.
                                    float outlineRelatively = 3;
                                    if (outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                                        if (outline.getWidth() == 1) {
                                            outlineRelatively = 3;
                                        } else if (outline.getWidth() == 2) {
                                            outlineRelatively = 6;
                                        } else if (outline.getWidth() == 3) {
                                            outlineRelatively = 10;
                                        }
                                        float strokeScale = 1000;
                                        float ellipseWidth = mSelectedElement.getWidth() / binding.bxhView.getPicScale();
                                        float ellipseHeight = mSelectedElement.getHeight() / binding.bxhView.getPicScale();
                                        if (ellipseWidth > strokeScale || ellipseHeight > strokeScale) {
                                            // Elements wider or taller than 1000 unscaled units
                                            // get a proportional inset. Width 2 on a 2000x1000
                                            // element gives 6 * 2000 / 1000 = 12.
                                            outlineRelatively = (outlineRelatively * Math.max(ellipseWidth, ellipseHeight)) / strokeScale;
                                        }
                                        // The shrink is taken from the shorter side. For 2000x1000
                                        // with an inset of 12, scale = (1000 - 24) / 1000 = 0.976.
                                        if (ellipseWidth > ellipseHeight) {
                                            scale = 1f * (ellipseHeight - (outlineRelatively * 2)) / ellipseHeight;
                                        } else {
                                            scale = 1f * (ellipseWidth - (outlineRelatively * 2)) / ellipseWidth;
                                        }
                                    }
                                    // These offsets center the shrunk silhouette. An 800 px wide
                                    // bitmap at scale 0.976 gives x = (int)(0.024 * 800 / 2) = 9.
                                    int x = (int) ((1f - scale) * oritinbitmap.getWidth() / 2);
                                    int y = (int) ((1f - scale) * oritinbitmap.getHeight() / 2);
                                    Matrix matrix = new Matrix();
                                    matrix.setScale(scale, scale);
                                    canvas.translate(x, y);
                                    canvas.drawBitmap(oritinbitmap, matrix, paint);
                                    // The width is passed as outline width times 10, so width 2
                                    // gives 20.
                                    Bitmap outlineBitmap = dilateBitmap(outputbitmap, outline.getWidth() * 10, outline.getFill());
                                    outlineBitmap.setDensity(oritinbitmap.getDensity());
                                    // The bitmap is saved to filePath, so choosing this width
                                    // again takes the cached branch above.
                                    boolean savePath = BitmapUtil.saveBitmapCreatingFile(outlineBitmap, filePath, true);
                                    outline.setLocalpath(filePath);
                                    binding.bxhView.putBitmap(outline.getLocalpath(), outlineBitmap);
                                    LogHelper.logTagged("aaaaaa", "outline:" +
                                            "scale:" + scale +
                                            " filePath:" + filePath +
                                            " savePath:" + savePath +
                                            " bitmapSrc:" + false);
                                    LogHelper.logTagged("aaaaaa", "outline:" +
                                            "width:" + outlineBitmap.getWidth() +
                                            " height:" + outlineBitmap.getHeight() +
                                            " Density:" + outlineBitmap.getDensity() +
                                            " bitmapAlpha width:" + oritinbitmap.getWidth() +
                                            " :" + oritinbitmap.getHeight() +
                                            " density:" + oritinbitmap.getDensity());

                                }
                            } else {
                                outline.setWidth(outlineSize);
                            }

                            changed = true;
                            binding.bxhView.refreshImageView();
                            LogHelper.logTagged("aaaa", "PosterMaker invalidate line 828");
                            lastColor = outlineColor;
                        }
                    }
                } else if ("cancvsBg".equals(type)) {
                    try {
                        // bg_color is stored before the color is parsed. A parse failure is
                        // swallowed and leaves the stored value set while the on-screen rect keeps
                        // its old color. An empty color means black.
                        poster.getBoard().setBg_color(TextUtils.isEmpty(fillColor) ? "000000" : fillColor.replace("#", ""));
                        if (TextUtils.isEmpty(fillColor)) {
                            binding.bxhView.setBgRectColor(Color.BLACK);
                        } else {
                            binding.bxhView.setBgRectColor(Color.parseColor("#" + fillColor.replace("#", "")));
                        }
                        binding.bxhView.setChange(true);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void finish(boolean cancel) {
                // The panel is hidden first, and the zoom and drag state are restored 100 ms
                // later.
                binding.bxhView.setCanEdit(true);
                binding.viewStrokeAndFill.setVisibility(View.GONE);

                if (cancel) {
                    binding.bxhView.pushCurrentOpt();
                }
                binding.viewStrokeAndFill.postDelayed(() -> restoreEditState(), 100);
            }

            @Override
            public void onShowFillStraw() {
                // State is snapshotted before the transform is reset for sampling. Sampling is
                // deferred, and editing is switched off so touches reach the straw view.
                binding.bxhView.snapshotState();
                colorEdited = false;
                binding.bxhView.resetTransform();
                binding.viewColorStraw.setVisibility(View.VISIBLE);
                applyLayoutOffset(0);
                binding.viewColorStraw.sampleColorLater();
                binding.bxhView.setCanEdit(false);
                toggleEditControls();
            }


            private void restoreEditState() {
                applyLayoutOffset(0);
                onDragEnd();
            }

        });
        // 吸色
        binding.viewColorStraw.setColorListener(new BxhColorStrawView.ColorListener() {
            @Override
            public void onColorChanged(String color) {
                if (binding.bxhView.getChooseElement() != null) {
                    Element mSelectedElement = binding.bxhView.getChooseElement();
                    // Indexes 0 to 4 need a selected element. Index 5 repaints the canvas
                    // background even when nothing is selected.
                    if (chooseIndex == 0) {
                        if (colorValue == null) {
                            // Text color is not written to the element here. It is posted as an
                            // EffectItem over RxBus.
                            colorValue = new ValueBean(EffectItem.EVENT_COLOR, color.replace("#", ""));
                        }
                        colorValue.setValue(color.replace("#", ""));
                        colorEdited = true;
                        EffectItem effectItem = new EffectItem();
                        effectItem.setName(EffectItem.EVENT_COLOR);
                        effectItem.setValue(colorValue);
                        RxBus.getInstance().post(effectItem);
                    } else if (chooseIndex == 1) {
                        mSelectedElement.setFill_color(TextUtils.isEmpty(color) ? "" : color.replace("#", ""));
                    } else if (chooseIndex == 2) {
                        // Sampling a border color replaces the element's frame with a fresh
                        // ElementFrame.
                        mSelectedElement.setFrame(new ElementFrame());
                        mSelectedElement.setBorder_color(TextUtils.isEmpty(color) ? "" : color.replace("#", ""));
                    } else if (chooseIndex == 3) {
                        Element.Outline outline = mSelectedElement.getOutline();
                        outline.setFill(TextUtils.isEmpty(color) ? "" : color.replace("#", ""));
                        mSelectedElement.setOutline(outline);
                    } else if (chooseIndex == 4) {
                        mSelectedElement.setFill_color(TextUtils.isEmpty(color) ? "" : color.replace("#", ""));
                    }
                    changed = true;
                    binding.bxhView.applyTextAlpha2();
                    colorEdited = true;
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 843");
                }
                if (chooseIndex == 5) {
                    try {
                        poster.getBoard().setBg_color(TextUtils.isEmpty(color) ? "000000" : color.replace("#", ""));
                        if (TextUtils.isEmpty(color)) {
                            binding.bxhView.setBgRectColor(Color.BLACK);
                        } else {
                            binding.bxhView.setBgRectColor(Color.parseColor("#" + color.replace("#", "")));
                        }
                        binding.bxhView.setChange(true);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFinish() {
                binding.viewColorStraw.setVisibility(View.GONE);
                // The straw result is always pushed, whether or not a color was picked.
                binding.bxhView.pushCurrentOpt();
                if (chooseIndex == 0) {
                    Element element = binding.bxhView.getChooseElement();
                    Bundle data = new Bundle();
                    if (element != null) {
                        // "ff" is put in front for full opacity, so rgb "336699" becomes
                        // "#ff336699".
                        data.putString("textColor", "#ff" + element.getRgb().replace("#", ""));
                    }
                    startActivityWithAnim(BxhFontStyleLandscapeActivity.class, data, 0, 0);
                    // Opening a side screen applies a 360 dp zoom offset, and closing panels
                    // resets it to 0.
                    applyLayoutOffset(DensityUtil.dp2px(360));
                    if ( element != null && element.getEffects() != null) {
                        // Effects are re-posted 200 ms after the font style screen is started.
                        binding.textEditCl.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RxBus.getInstance().post(element.getEffects());
                            }
                        }, 200);
                    }

                } else if (chooseIndex == 1 || chooseIndex == 3) {
                    binding.viewStrokeAndFill.showPanel();
                    binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                } else if (chooseIndex == 5) {
                    if (poster.getBoard() != null) {
                        Bundle data = new Bundle();
                        data.putString("color", poster.getBoard().getBg_color());
                        startActivityWithAnim(BxhPosterCancvsBgLandScapeActivity.class, data, 0, 0);
                    }
                } else if (chooseIndex == 2) {
                    Element mSelectedElement = binding.bxhView.getChooseElement();
                    if (mSelectedElement == null) {
                        // Returning here skips the reset of chooseIndex and setCanEdit(true) at
                        // the end.
                        return;
                    }
                    // The stroke limit is half the shorter side, so a 300x200 element allows 100.
                    int maxStroke = (int) (Math.min(mSelectedElement.getWidth(), mSelectedElement.getHeight()) / 2f);
                    Bundle data = new Bundle();
                    data.putBoolean("fromColorStraw", true);
                    data.putInt("max_stroke", maxStroke);
                    data.putInt("strokeWidth", mSelectedElement.getBorder_width());
                    data.putString("strokeColor", mSelectedElement.getBorder_color());
                    // Frame data is passed only when the frame has a positive ratio.
                    if (mSelectedElement.getFrame() != null && mSelectedElement.getFrame().getRatio() > 0) {
                        data.putFloat("width_ratio", mSelectedElement.getFrame().getWidth_ratio());
                        data.putFloat("frameRatio", mSelectedElement.getFrame().getRatio());
                        data.putString("framePath", mSelectedElement.getFrame().getPath());
                    }
                    startActivityWithAnim(StrokeEditLandscapeActivity.class, data, 0, 0);
                    applyLayoutOffset(DensityUtil.dp2px(360));
                }
                chooseIndex = 0;
                binding.bxhView.setCanEdit(true);
            }
        }, 0);
        // 返回
        binding.back.setOnClickListener(clickListener);
        // 下载
        binding.download.setOnClickListener(clickListener);
        // 尺寸调整
        binding.ivResize.setOnClickListener(clickListener);
        // 完成
        binding.ivFinish.setOnClickListener(clickListener);
        binding.ivFinishFilter.setOnClickListener(clickListener);
        // 添加元素
        binding.ivAdd.setOnClickListener(clickListener);
        binding.llEditImg.ivAdd1.setOnClickListener(clickListener);
        binding.textEditCl.findViewById(R.id.iv_add2).setOnClickListener(clickListener);
        // 添加图片
        binding.llAdd.addImg.setOnClickListener(clickListener);
        // 添加素材图片
        binding.llAdd.addPackageimg.setOnClickListener(clickListener);
        // 添加LOGO
        binding.llAdd.ivLogo.setOnClickListener(clickListener);
        // 添加文字
        binding.llAdd.addTxt.setOnClickListener(clickListener);
        // 添加二维码
        binding.llAdd.tvAddQrcode.setOnClickListener(clickListener);
        // 关闭添加元素
        binding.llAdd.addClose.setOnClickListener(clickListener);
        // 页面
        binding.ivPage.setOnClickListener(clickListener);
        // 屏幕方向
        binding.ivScreenOritation.setOnClickListener(clickListener);
        // 上一页
        binding.pre.setOnClickListener(clickListener);
        // 下一页
        binding.next.setOnClickListener(clickListener);
        // 图层
        binding.level.setOnClickListener(clickListener);
        // 图层删除
        binding.levelDelete.setOnClickListener(clickListener);
        // 图层复制
        binding.levelCopy.setOnClickListener(clickListener);
        // 图层最底
        binding.levelBottom.setOnClickListener(clickListener);
        // 图层最顶
        binding.levelTop.setOnClickListener(clickListener);
        // 图层减
        binding.levelDown.setOnClickListener(clickListener);
        // 图层加
        binding.levelUp.setOnClickListener(clickListener);
        // 退出图层
        binding.levelBack.setOnClickListener(clickListener);
        binding.levelFl.setOnClickListener(clickListener);
        // 微调
        binding.llEditImg.tvImgFinetuning.setOnClickListener(clickListener);
        // -------------------------下列为icon点击事件-------------------------
        // 换图
        binding.llEditImg.tvEditChangephoto.setOnClickListener(clickListener);
        // PS
        binding.llEditImg.tvEditPs.setOnClickListener(clickListener);
        // 修补
        binding.llEditImg.tvEditFix.setOnClickListener(clickListener);
        // 消除
        binding.llEditImg.tvEditErasure.setOnClickListener(clickListener);
        // 裁切
        binding.llEditImg.tvEditCrop.setOnClickListener(clickListener);
        // 边框
        binding.llEditImg.tvEditStroke.setOnClickListener(clickListener);
        // 轮廓
        binding.llEditImg.tvEditOutline.setOnClickListener(clickListener);
        // 圆角
        binding.llEditImg.tvEditRoundconer.setOnClickListener(clickListener);
        // 透明
        binding.llEditImg.tvEditAlpha.setOnClickListener(clickListener);
        // 滤镜
        binding.llEditImg.tvEditFilter.setOnClickListener(clickListener);
        // 蒙版
        binding.llEditImg.tvEditMask.setOnClickListener(clickListener);
        // 填色
        binding.llEditImg.tvEditFillcolor.setOnClickListener(clickListener);
        // 马赛克
        binding.llEditImg.tvEditMosaic.setOnClickListener(clickListener);
        // 锁图
        binding.adminLock.setOnClickListener(clickListener);
        // 吸色返回
        binding.colorstrawLayout.tvColorstrawBack.setOnClickListener(clickListener);
        // 吸色确认
        binding.colorstrawLayout.tvColorstrawDone.setOnClickListener(clickListener);
        binding.tvEditTable.setOnClickListener(clickListener);
        // 微调确认
        binding.tvFineturningSure.setOnClickListener(clickListener);
        // 组
        binding.tgLevelGroup.setOnClickListener(clickListener);
        binding.tgLevelGroupMore.setOnClickListener(clickListener);
        // 微调
        binding.tvGroupMinmove.setOnClickListener(clickListener);
        // 透明
        binding.tvGroupAlpha.setOnClickListener(clickListener);
        // 对齐
        binding.tvGroupAlignment.setOnClickListener(clickListener);
        // 编辑组确认
        binding.groupEdit.tvGroupSure.setOnClickListener(clickListener);
        // 左右分布
        binding.groupEdit.ivAlignmentHorizontal.setOnClickListener(clickListener);
        // 左对齐
        binding.groupEdit.ivAlignmentLeft.setOnClickListener(clickListener);
        // 居中对齐
        binding.groupEdit.ivAlignmentCenterHor.setOnClickListener(clickListener);
        // 右对齐
        binding.groupEdit.ivAlignmentRight.setOnClickListener(clickListener);
        // 上下分布
        binding.groupEdit.ivAlignmentVertical.setOnClickListener(clickListener);
        // 顶对齐
        binding.groupEdit.ivAlignmentTop.setOnClickListener(clickListener);
        // 居中对齐
        binding.groupEdit.ivAlignmentCenterVer.setOnClickListener(clickListener);
        // 底对齐
        binding.groupEdit.ivAlignmentBottom.setOnClickListener(clickListener);
        binding.groupEdit.llAlignmentEdit.setOnClickListener(clickListener);
        binding.llLevelGroup.setOnClickListener(clickListener);
        // 更新提示框
        binding.clUpdate.setOnClickListener(clickListener);
        // 更新框返回键
        binding.ivUpdatBack.setOnClickListener(clickListener);
        // 屏幕模式
        binding.ivScreenMode.setOnClickListener(clickListener);
        // 左右翻转
        binding.llEditImg.tvEditReverseHor.setOnClickListener(clickListener);
        // 上下翻转
        binding.llEditImg.tvEditReverseVer.setOnClickListener(clickListener);
        // 图片保存
        binding.llEditImg.tvEditSaveimg.setOnClickListener(clickListener);
    }

    private void updateNavButtons() {
        // Undo and redo are hidden while the layer panel is open with the finish bar gone.
        // Whenever the fine-tuning panel is visible, they are left as they are.
        if (binding.levelFl.getVisibility() == View.VISIBLE && binding.topFinishFl.getVisibility() == View.GONE) {
            if (binding.flFineturning.getVisibility() == View.GONE) {
                binding.pre.setVisibility(View.GONE);
                binding.next.setVisibility(View.GONE);
            }
        } else if (binding.flFineturning.getVisibility() == View.GONE) {
            // Each button appears only when the view both allows editing and has a step in that
            // direction.
            if (binding.bxhView.canUndo() && binding.bxhView.isEditable()) {
                binding.pre.setVisibility(View.VISIBLE);
            } else {
                binding.pre.setVisibility(View.GONE);
            }
            if (binding.bxhView.canRedo() && binding.bxhView.isEditable()) {
                binding.next.setVisibility(View.VISIBLE);
            } else {
                binding.next.setVisibility(View.GONE);
            }
        }
    }

    private void handleBackPressed() {
        if (binding.bxhView.isChanged()) {
            loadPosterElements();
        } else {
            loadPosterElements();
        }
    }

    private void showSaveDialog() {
        // The save dialog is skipped only for a poster not opened from a template with no changes,
        // either in the view or in the changed flag.
        if (!fromTemplate && !binding.bxhView.isChanged() && !changed) {
            loadPosterElements();
        } else {
            DialogHelper.showSavePosterDialog(this, getString(R.string.text_notsave), getString(R.string.text_save), fromTemplate, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag on the clicked view identifies which dialog button was pressed.
                    if ("one".equals(v.getTag().toString())) {
                        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
                        // vip_expire is compared in seconds, hence the millisecond clock divided
                        // by 1000.
                        if (user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000) {
                            binding.clUpdate.setVisibility(View.VISIBLE);
                            saveAndExport();
                        } else {
                            startBaseActivity(VipActivity.class, null);
                        }
                    } else if ("two".equals(v.getTag().toString())) {
                        if (binding.bxhView.isChanged()) {
                            loadPosterElements();
                        } else {
                            loadPosterElements();
                        }
                    } else if ("three".equals(v.getTag().toString())) {
                        presenter.deleteItem(poster.getId());
                    }
                }
            });
        }
    }

    private void showExportTipDialog() {
        // An existing dialog that is not showing is shown again rather than rebuilt.
        if (loadingDialog2 != null && !loadingDialog2.isShowing()) {
            loadingDialog2.show();
        } else {
            loadingDialog2 = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_export_tip, null);
            TextView tip = view.findViewById(R.id.tip);
            String tipStr = tip.getText().toString();
            SpannableString spannableString = new SpannableString(tipStr);
            // The blue span runs from the first line break to the last space. The tip text must
            // contain both, with the space after the break, or setSpan gets an invalid range.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#30a3ff")), tipStr.indexOf("\n"), tipStr.lastIndexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tip.setText(spannableString);
            TextView ok = view.findViewById(R.id.ok);
            ok.setOnClickListener(v -> {
                goToTaskList(v);
            });
            // The dialog is 270 dp wide, and -2 is WRAP_CONTENT for its height.
            loadingDialog2.setContentView(view, new ViewGroup.LayoutParams(DensityUtil.dp2px(this, 270f), -2));
            loadingDialog2.show();
            // The dialog ignores outside touches and the back key, so the ok button, which goes to
            // the task list, is the only way out.
            loadingDialog2.setCanceledOnTouchOutside(false);
            loadingDialog2.setCancelable(false);
        }
    }

    private void dispatchEditAction() {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "erasure":
                    Intent intent = new Intent(this, ErasureActivity.class);
                    intent.putExtra("path", imagePath);
                    intent.putExtra("posterId", poster.getId());
                    binding.bxhView.setChooseElement(1);
                    // Erasure and ps share request code 120; resize uses 140 and mosaic uses 150.
                    startActivityForResult(intent, 120);
                    break;
                case "ps":
                    Intent psIntent = new Intent(this, PsActivity.class);
                    psIntent.putExtra("path", imagePath);
                    psIntent.putExtra("posterId", poster.getId());
                    binding.bxhView.setChooseElement(1);
                    startActivityForResult(psIntent, 120);
                    break;
                case "nine_crop":
                    bundle.putString("path", imagePath);
                    startBaseActivity(NineCropPicActivity.class, bundle);
                    break;
                case "resize":
                    // Units are stripped and the rest is split on '*'. For example, "210*297mm"
                    // becomes "210*297", so width is 210 and height is 297.
                    String size = poster.getSize().replace("mm", "")
                            .replace("px", "").replace("in", "");
                    String[] sizes = size.split("\\*");
                    float width = poster.getWidth();
                    float height = poster.getHeight();
                    // If a part fails to parse, or there is no second part, the exception is
                    // swallowed and the poster's own width and height remain. If only the height
                    // fails, the width keeps its parsed value.
                    if (sizes[0].length() >= 1) {
                        try {
                            width = Float.parseFloat(sizes[0]);
                            height = Float.parseFloat(sizes[1]);
                        } catch (Exception ignored) {
                        }
                    }
                    bundle.putFloat("width", width);
                    bundle.putFloat("height", height);
                    bundle.putString("path", imagePath);
                    bundle.putString("ppi", poster.getPpi());
                    bundle.putBoolean("hasBackCover", !TextUtils.isEmpty(poster.getBack_cover()));
                    bundle.putBoolean("isCoverBack", isCoverBack);
                    bundle.putInt("posterId", poster.getId());
                    bundle.putString("posterName", poster.getName());
                    bundle.putString("bgColor", poster.getBoard().getBg_color());
                    bundle.putString("size", size);

                    startBaseActivityForResult(ResizeCancvsActivity.class, bundle, 140);
                    break;
                case "mosaic":
                    binding.bxhView.setChooseElement(1);
                    // The scroll is posted so it runs after the edit strip has been laid out. It
                    // scrolls to 330 dp.
                    binding.llEditImg.scrollImgEdit.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.llEditImg.scrollImgEdit.scrollTo(DensityUtil.dp2px(330f), 0);
                        }
                    });
                    bundle.putString("path", imagePath);
                    startBaseActivityForResult(MosaicActivity.class, bundle, 150);
                    break;
                case "change_pic_format":
                    bundle.putString("path", imagePath);
                    startBaseActivity(ChangePicFormatActivity.class, bundle);
                    break;
                case "watermark":
                    binding.ivAdd.performClick();
                    startActivityWithAnim(BxhPosterBrandLogoLandscapeActivity.class, null, 0, 0);
                    applyLayoutOffset(DensityUtil.dp2px(360f));
                    break;
            }
        }
    }

    private void applyLayoutOffset(int x) {
        LogHelper.logTagged("aaaaaa", "transLayout--------------------------------" + x);
        // An offset of 0 restores the canvas: no translation, editing on, and the layer, add and
        // screen-mode controls visible again.
        if (x == 0) {
            binding.bxhView.setTranslationX(0);
            binding.bxhView.setCanEdit(true);
            binding.tgLevelGroup.setVisibility(View.VISIBLE);
            binding.ivAdd.setVisibility(View.VISIBLE);
            binding.ivScreenMode.setVisibility(View.VISIBLE);
            onDragEnd();
        } else {
            binding.bxhView.setCanEdit(false);
            int chooseX = (int) binding.bxhView.getChooseX();
            // The canvas shifts only when the chosen point would sit under the side panel of width
            // x. With a 1080 px screen and x = 360 px, a chooseX of 900 exceeds 720, so the view
            // moves left by 180 px plus a 30 dp margin.
            if (chooseX > DensityUtil.getScreenWidth() - x) {
                binding.bxhView.setTranslationX(DensityUtil.getScreenWidth() - x - chooseX - DensityUtil.dp2px(30f));
            }
            binding.topFinishFl.setVisibility(View.GONE);
            binding.topBackFl.setVisibility(View.GONE);
            binding.flPreNext.setVisibility(View.GONE);
            binding.llEditImg.clEditImg.setVisibility(View.GONE);
            binding.textEditCl.setVisibility(View.GONE);
            binding.tgLevelGroup.setVisibility(View.GONE);
            binding.ivAdd.setVisibility(View.GONE);
            binding.ivScreenMode.setVisibility(View.GONE);
        }
    }

    private void saveAndExport() {
        if (changed || binding.bxhView.isChanged()) {
            // Auto-save is turned off and progress reset before the save runs on the io scheduler.
            // The result is handled on the main thread.
            autoSaveEnabled = false;
            isSnapEnabled = true;
            progress = 0;
            binding.bxhView.resetTransform();
            addSubscribe(Observable.<String>create(emitter -> uploadPosterAssets(emitter))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> onPosterUploaded(s), throwable -> onPosterUploaded("")));
        } else {
            // With nothing changed, no save runs. Only a finish event carrying the layout is
            // posted.
            RxBus.getInstance().post(new StatusMessage("TYPE_FINISH", poster.getLayout()));
        }
    }

    private void vibrateShort() {
        // Vibrations are throttled to at most one every 1500 ms. lastEditTime moves only when a
        // vibration actually fires.
        if (System.currentTimeMillis() - lastEditTime < 1500) {
            return;
        }

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
            lastEditTime = System.currentTimeMillis();
        }
    }

    private void saveCanvasImage(ObservableEmitter emitter) {
        try {
            filterPath = FileUtil2.getSaveDir() + System.currentTimeMillis() + ".png";
            Bitmap bitmap = binding.bxhView.createExportBitmap();
            // The bitmap is written as quality 70 and recycled after the result is emitted. Any
            // exception emits false instead, and onComplete is always emitted.
            boolean b = BitmapUtil.saveBitmapWithQuality(bitmap, filterPath, 70);
            emitter.onNext(b);
            bitmap.recycle();
        } catch (Exception e) {
            emitter.onNext(false);
        }
        emitter.onComplete();
    }

    @Override
    public void onPosterSaved(Object o) {

    }

    public final void saveHorizontalImage(String path, Element element, ObservableEmitter emitter) throws Exception {
        // The source is loaded within 12000 x 12000 bounds and flipped. The flipped copy is saved
        // to disk, then reloaded at 3/4 of the display size for showing on the canvas.
        Bitmap bitmap = BitmapUtil.loadBitmap(this, path, 12000, 12000);
        Bitmap fliped = BitmapUtil.flipHorizontal(bitmap);
        bitmap.recycle();

        // A timestamp plus the "hor" suffix gives each flipped file its own name.
        String localPath = FileUtil2.getImageDir() + System.currentTimeMillis() + "hor.png";
        boolean result = BitmapUtil.saveBitmapToPath(fliped, localPath);
        if (result) {
            if (fliped != null && !fliped.isRecycled()) {
                fliped.recycle();
            }
            Bitmap displayBitmap = BitmapUtil.loadBitmap(this, localPath, DensityUtil.getScreenWidth(App.instance) * 3 / 4,
                    DensityUtil.getScreenHeight(App.instance) * 3 / 4);
            element.setImg(localPath);
            binding.bxhView.putBitmap(localPath, displayBitmap);
            applyElementFilter(element, displayBitmap);
            applyOutline(element, displayBitmap);
            // A non-empty string signals success and an empty string signals failure.
            emitter.onNext("/");
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    @Override
    public void onIndexChanged(int index) {
        levels.clear();
        levels.addAll(binding.bxhView.getElements());
        if (levelAdapter != null)
            levelAdapter.notifyDataSetChanged();
        int index2 = -1;
        try {
            if (index != -1) {
                // The layer list shows elements in reverse order, so a view index maps to the row
                // counted from the end. With 5 elements, index 0 becomes row 4 and index 4 becomes
                // row 0. An index of -1 leaves index2 at -1, so nothing scrolls.
                index2 = levels.size() - index - 1;
            }
            if (index2 >= 0 && index2 < levels.size()) {
                binding.rvLevelGroup.scrollToPosition(index2);
            } else if (index2 >= levels.size()) {
                binding.rvLevelGroup.scrollToPosition(levels.size() - 1);
            }
        } catch (Exception e) {

        }
    }

    public final void handleUploadResult(String url) throws Exception {
        dismissDialog();
        if (!TextUtils.isEmpty(url)) {
            changed = true;
            // On success the activity-level changed flag is set, the current state is pushed to
            // the view, and the image is redrawn.
            binding.bxhView.pushCurrentOpt();
            binding.bxhView.refreshImageView();
        } else {
            // The "2" suffix tells this failure apart from the "3" shown by handleExportResult.
            ToastUtil.show(App.instance.getString(R.string.text_try_again) + "2");
        }
    }

    public final void saveVerticalImage(String path, Element element, ObservableEmitter emitter) throws Exception {
        Bitmap bitmap = BitmapUtil.loadBitmap(this, path, 12000, 12000);

        Bitmap fliped = BitmapUtil.flipVertical(bitmap);
        bitmap.recycle();

        // A timestamp plus the "ver" suffix gives each flipped file its own name.
        String localPath = FileUtil2.getImageDir() + System.currentTimeMillis() + "ver.png";
        boolean result = BitmapUtil.saveBitmapToPath(fliped, localPath);
        if (result) {
            if (fliped != null && !fliped.isRecycled()) {
                fliped.recycle();
            }
            Bitmap displayBitmap = BitmapUtil.loadBitmap(this, localPath, DensityUtil.getScreenWidth(App.instance) * 3 / 4,
                    DensityUtil.getScreenHeight(App.instance) * 3 / 4);
            element.setImg(localPath);
            binding.bxhView.putBitmap(localPath, displayBitmap);
            applyElementFilter(element, displayBitmap);
            applyOutline(element, displayBitmap);
            emitter.onNext("/");
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    @Override
    public void onFinish2() {
        showExportTipDialog();
    }

    public final void handleExportResult(String url) throws Exception {
        dismissDialog();
        if (!TextUtils.isEmpty(url)) {
            changed = true;
            binding.bxhView.pushCurrentOpt();
            binding.bxhView.refreshImageView();
        } else {
            ToastUtil.show(App.instance.getString(R.string.text_try_again) + "3");
        }
    }

    /**
     * Clicks are throttled to one per second, except the two layer-group toggles, which always
     * pass. lastClickTime is refreshed only when a click passes. A throttled click does nothing at
     * all, not even the isFromBxhEdit reset below.
     */
    public final void handleClick(View view) {
        // the layer group toggles bypass the one-second click throttle
        if (view.getId() == R.id.tg_level_group ||
                view.getId() == R.id.tg_level_group_more ||
                System.currentTimeMillis() - lastClickTime >= 1000) {
            isFromBxhEdit = false;
            lastClickTime = System.currentTimeMillis();
            final int id = view.getId();
            if (id == R.id.back) {
                onBackPressed();
            } else if (id == R.id.iv_updat_back) {

                backPressed = true;
                DialogHelper.showThreeTextDialog(this, getString(R.string.text_data_uploading_sure_exit),
                        getString(R.string.text_quit),
                        getString(R.string.text_continue),
                        new HideUpdateClickListener(this), new ClearFlagClickListener(this));
            } else if (id == R.id.iv_screen_mode) {
                // The mode flag defaults to true. With no stored value, the first tap therefore
                // treats the screen as night and switches it to the day images.
                if (PrefsUtil.getBoolean(App.instance, "key_screen_mode_night", true)) {
                    binding.ivScreenMode.setImageResource(R.drawable.ic_screen_mode_night);
                    binding.ivBg.setImageResource(R.drawable.ic_edit_bg_day_landscape);
                    PrefsUtil.putValue(App.instance, "key_screen_mode_night", false);
                } else {
                    binding.ivScreenMode.setImageResource(R.drawable.ic_screen_mode_day);
                    binding.ivBg.setImageResource(R.drawable.ic_edit_poster_bg_landscape);
                    PrefsUtil.putValue(App.instance, "key_screen_mode_night", true);
                }
            } else if (id == R.id.download) {
                // Download and resize both need canEditPoster; otherwise a toast is shown.
                if (canEditPoster) {
                    downloadFlag = false;
                    this.loadTemplate();
                } else {
                    ToastUtil.show(R.string.text_cannot_operate);
                }

            } else if (id == R.id.iv_resize) {
                if (canEditPoster) {
                    showLoadDialog();
                    // The resize work runs on an io thread, and onResizeResult receives the result
                    // on the main thread. The load dialog is shown before subscribing.
                    addSubscribe(Observable.<Boolean>create(this::emitOnUiThread)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onResizeResult));
                } else {
                    ToastUtil.show(R.string.text_cannot_operate);
                }

            } else if (id == R.id.level_delete) {
                // The state is snapshotted before the selected element is removed. pushCurrentOpt
                // runs only after the controls are reset.
                binding.bxhView.snapshotState();
                binding.bxhView.deleteSelected();
                changed = true;
                binding.topFinishFl.setVisibility(View.GONE);
                binding.topBackFl.setVisibility(View.VISIBLE);
                binding.ivAdd.setVisibility(View.VISIBLE);
                // The page button exists only for posters with a back cover. Its icon depends on
                // which side is open.
                if (!TextUtils.isEmpty(poster.getBack_cover())) {
                    binding.ivPage.setVisibility(View.VISIBLE);
                    if (isCoverBack) {
                        binding.ivPage.setImageResource(R.drawable.ic_poster_turn);
                    } else {
                        binding.ivPage.setImageResource(R.drawable.ic_poster_turn_back);
                    }
                }
                binding.textEditCl.setVisibility(View.GONE);
                binding.llEditImg.clEditImg.setVisibility(View.GONE);
                binding.fontSizeLl.setVisibility(View.GONE);
                binding.bxhView.pushCurrentOpt();
                onDragEnd();
            } else if (id == R.id.level_copy) {
                // In multi-select mode duplication runs without a chosen element. In single mode
                // it needs one.
                if (binding.tgLevelGroupMore.isChecked()) {
                    binding.bxhView.duplicateSelected();
                } else if (binding.bxhView.getChooseElement() != null) {
                    binding.bxhView.duplicateSelected();
                }
            } else if (id == R.id.level) {
                binding.topFinishFl.setVisibility(View.GONE);
                binding.levelFl.setVisibility(View.VISIBLE);
                binding.flPreNext.setVisibility(View.GONE);
            } else if (id == R.id.level_bottom) {
                // Every layer reorder pushes an undo state before the move.
                binding.bxhView.pushUndoState();
                binding.bxhView.sendToBack();
            } else if (id == R.id.level_top) {
                binding.bxhView.pushUndoState();
                binding.bxhView.bringToTop();
            } else if (id == R.id.level_down) {
                binding.bxhView.pushUndoState();
                binding.bxhView.moveBackOneLayer();
            } else if (id == R.id.level_up) {
                binding.bxhView.pushUndoState();
                binding.bxhView.moveForwardOneLayer();
            } else if (id == R.id.level_back) {
                binding.topFinishFl.setVisibility(View.VISIBLE);
                binding.levelFl.setVisibility(View.GONE);
                binding.flPreNext.setVisibility(View.VISIBLE);
            } else if (id == R.id.next) {
                binding.bxhView.undo();
            } else if (id == R.id.pre) {
                binding.bxhView.undo2();
            } else if (id == R.id.iv_page) {
                // Page switching relaunches this activity for the other side only when neither the
                // view nor this activity records an edit. The current instance is finished, so
                // nothing unsaved may remain at that point.
                if (!binding.bxhView.isChanged() && !changed) {
                    if (isCoverBack) {
                        Intent intent = new Intent(BxhEditLandscapeActivity.this, BxhEditLandscapeActivity.class);
                        // The copy carries every poster field except layers and layers_1, which
                        // are set to null. This keeps the layer data out of the intent. The new
                        // instance receives isCoverBack inverted, so each switch flips between
                        // front and back.
                        Poster poster = new Poster();
                        poster.setVersion(this.poster.getVersion());
                        poster.setLayers_1(null);
                        poster.setLayers(null);
                        poster.setSize(this.poster.getSize());
                        poster.setBack_cover(this.poster.getBack_cover());
                        poster.setBoard(this.poster.getBoard());
                        poster.setCover(this.poster.getCover());
                        poster.setCreate_at(this.poster.getCreate_at());
                        poster.setDpi(this.poster.getDpi());
                        poster.setHeight(this.poster.getHeight());
                        poster.setId(this.poster.getId());
                        poster.setKind_name(this.poster.getKind_name());
                        poster.setLayout(this.poster.getLayout());
                        poster.setName(this.poster.getName());
                        poster.setOnline(this.poster.getOnline());
                        poster.setPages(this.poster.getPages());
                        poster.setPpi(this.poster.getPpi());
                        poster.setSeries_id(this.poster.getSeries_id());
                        poster.setTags(this.poster.getTags());
                        poster.setTitle(this.poster.getTitle());
                        poster.setUid(this.poster.getUid());
                        poster.setUse_num(this.poster.getUse_num());
                        poster.setWidth(this.poster.getWidth());
                        intent.putExtra("poster", poster);
                        intent.putExtra("poster_id", poster.getId());
                        intent.putExtra("poster_layout", poster.getLayout());
                        intent.putExtra("isCoverBack", !isCoverBack);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(BxhEditLandscapeActivity.this, BxhEditLandscapeActivity.class);
                        Poster poster = new Poster();
                        poster.setVersion(this.poster.getVersion());
                        poster.setLayers_1(null);
                        poster.setLayers(null);
                        poster.setSize(this.poster.getSize());
                        poster.setBack_cover(this.poster.getBack_cover());
                        poster.setBoard(this.poster.getBoard());
                        poster.setCover(this.poster.getCover());
                        poster.setCreate_at(this.poster.getCreate_at());
                        poster.setDpi(this.poster.getDpi());
                        poster.setHeight(this.poster.getHeight());
                        poster.setId(this.poster.getId());
                        poster.setKind_name(this.poster.getKind_name());
                        poster.setLayout(this.poster.getLayout());
                        poster.setName(this.poster.getName());
                        poster.setOnline(this.poster.getOnline());
                        poster.setPages(this.poster.getPages());
                        poster.setPpi(this.poster.getPpi());
                        poster.setSeries_id(this.poster.getSeries_id());
                        poster.setTags(this.poster.getTags());
                        poster.setTitle(this.poster.getTitle());
                        poster.setUid(this.poster.getUid());
                        poster.setUse_num(this.poster.getUse_num());
                        poster.setWidth(this.poster.getWidth());
                        intent.putExtra("poster", poster);
                        intent.putExtra("poster_id", poster.getId());
                        intent.putExtra("poster_layout", poster.getLayout());
                        intent.putExtra("isCoverBack", !isCoverBack);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // With pending edits nothing is launched here. isSaveRequested is raised and
                    // loadPosterElements runs instead.
                    isSaveRequested = true;
                    loadPosterElements();
                }
            } else if (id == R.id.iv_screen_oritation) {
                // isFromBxhEdit is set before the change check, so it is already true on both the
                // save path and the direct-launch path below. Every other accepted click clears it
                // again.
                isFromBxhEdit = true;
                if (binding.bxhView.isChanged() || changed) {
                    isSaveRequested = true;
                    loadPosterElements();
                } else {
                    // This switches to the portrait editor, BxhEditActivity, and finishes the
                    // landscape one. The "fromLandscape" extra goes with it.
                    Intent intent = new Intent(BxhEditLandscapeActivity.this, BxhEditActivity.class);
                    Poster poster = new Poster();
                    poster.setVersion(this.poster.getVersion());
                    poster.setLayers_1(null);
                    poster.setLayers(null);
                    poster.setSize(this.poster.getSize());
                    poster.setBack_cover(this.poster.getBack_cover());
                    poster.setBoard(this.poster.getBoard());
                    poster.setCover(this.poster.getCover());
                    poster.setCreate_at(this.poster.getCreate_at());
                    poster.setDpi(this.poster.getDpi());
                    poster.setHeight(this.poster.getHeight());
                    poster.setId(this.poster.getId());
                    poster.setKind_name(this.poster.getKind_name());
                    poster.setLayout(this.poster.getLayout());
                    poster.setName(this.poster.getName());
                    poster.setOnline(this.poster.getOnline());
                    poster.setPages(this.poster.getPages());
                    poster.setPpi(this.poster.getPpi());
                    poster.setSeries_id(this.poster.getSeries_id());
                    poster.setTags(this.poster.getTags());
                    poster.setTitle(this.poster.getTitle());
                    poster.setUid(this.poster.getUid());
                    poster.setUse_num(this.poster.getUse_num());
                    poster.setWidth(this.poster.getWidth());
                    intent.putExtra("poster", poster);
                    intent.putExtra("poster_id", poster.getId());
                    intent.putExtra("poster_layout", poster.getLayout());
                    if (isFromBxhEdit) {
                        intent.putExtra("isCoverBack", isCoverBack);
                        intent.putExtra("fromLandscape", true);
                    } else {
                        intent.putExtra("isCoverBack", !isCoverBack);
                    }
                    startActivity(intent);
                    finish();
                }
            } else if (id == R.id.iv_finish) {
                // Finish ends every selection mode. Both toggles are unchecked, the adapter and
                // view leave multi-select, and every element's selected flag is cleared before the
                // panels are hidden.
                binding.bxhView.clearSelection();
                binding.tgLevelGroupMore.setChecked(false);
                binding.tgLevelGroup.setChecked(false);
                levelAdapter.setSelectMode(false);
                binding.bxhView.setSelectMore(false);
                if (binding.bxhView.getElements() != null) {
                    ArrayList<Element> elements = binding.bxhView.getElements();
                    for (Element element : elements) {
                        element.setSelected(false);
                    }

                }
                binding.llLevelGroup.setVisibility(View.GONE);
                binding.flFineturning.setVisibility(View.GONE);
                if (binding.viewPicfilter.getVisibility() == View.VISIBLE) {
                    binding.viewPicfilter.setVisibility(View.GONE);
                }
                binding.tgLevelGroup.setVisibility(View.VISIBLE);
                binding.bxhView.refreshSelection();
                onDragEnd();
            } else if (id == R.id.iv_add || id == R.id.iv_add1 || id == R.id.iv_add2) {
                if (binding.bxhView.getElements() != null) {
                    binding.tgLevelGroup.setChecked(false);
                    binding.llLevelGroup.setVisibility(View.GONE);
                    binding.bxhView.clearSelection();
                    if (binding.textEditCl.getVisibility() == View.VISIBLE) {
                        binding.textEditCl.setVisibility(View.GONE);
                    }
                    if (binding.llEditImg.clEditImg.getVisibility() == View.VISIBLE) {
                        binding.llEditImg.clEditImg.setVisibility(View.GONE);
                    }
                    // The add menu is refused at 120 or more elements. Selection clearing and
                    // panel hiding above still take effect before the toast.
                    if (binding.bxhView.getElements().size() >= 120) {
                        ToastUtil.show(App.instance.getString(R.string.text_too_many_level));
                        return;
                    }
                    // The page button is hidden while the add menu is open. add_close shows it
                    // again, with the icon chosen by isCoverBack.
                    if (!TextUtils.isEmpty(poster.getBack_cover())) {
                        binding.ivPage.setVisibility(View.GONE);
                    }
                    binding.llAdd.addLl.setVisibility(View.VISIBLE);
                }
            } else if (id == R.id.add_img) {
                binding.flPreNext.setVisibility(View.GONE);
                binding.bxhView.snapshotState();
                // addingNew is true for every add path and false for replacing a photo. Both paths
                // open the same image screen, which also gets the matching "addImage" flag.
                addingNew = true;
                binding.topBackFl.setVisibility(View.GONE);
                binding.llAdd.addLl.setVisibility(View.GONE);
                binding.topFinishFl.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putBoolean("addImage", true);
                startActivityWithAnim(BxhPosterImageLandscapeActivity.class, bundle, 0, 0);
                // This offset stays in place until a later branch calls applyLayoutOffset(0).
                applyLayoutOffset(DensityUtil.dp2px(360f));
            } else if (id == R.id.add_packageimg) {
                binding.bxhView.snapshotState();
                binding.flPreNext.setVisibility(View.GONE);
                addingNew = true;
                binding.topBackFl.setVisibility(View.GONE);
                binding.llAdd.addLl.setVisibility(View.GONE);
                binding.topFinishFl.setVisibility(View.GONE);
                startActivityWithAnim(BxhPosterPackageImgLandscapeActivity.class, null, 0, 0);
                applyLayoutOffset(DensityUtil.dp2px(360f));
            } else if (id == R.id.iv_logo) {
                binding.bxhView.snapshotState();
                addingNew = true;
                binding.topBackFl.setVisibility(View.GONE);
                binding.llAdd.addLl.setVisibility(View.GONE);
                binding.topFinishFl.setVisibility(View.GONE);
                startActivityWithAnim(BxhPosterBrandLogoLandscapeActivity.class, null, 0, 0);
                applyLayoutOffset(DensityUtil.dp2px(360f));
            } else if (id == R.id.add_txt) {
                binding.bxhView.pushCurrentOpt();
                binding.topBackFl.setVisibility(View.GONE);
                binding.llAdd.addLl.setVisibility(View.GONE);
                binding.topFinishFl.setVisibility(View.VISIBLE);
                binding.textEditCl.setVisibility(View.VISIBLE);
                binding.bxhView.addTextElement();
            } else if (id == R.id.tv_add_qrcode) {
                // The QR-code path hides every control and disables editing. onCaptureReady then
                // runs 200 ms later on the main thread, after these visibility changes have been
                // posted.
                binding.bxhView.pushCurrentOpt();
                binding.bxhView.setCanEdit(false);
                binding.topFinishFl.setVisibility(View.GONE);
                binding.topBackFl.setVisibility(View.GONE);
                binding.flPreNext.setVisibility(View.GONE);
                binding.llEditImg.clEditImg.setVisibility(View.GONE);
                binding.tgLevelGroup.setVisibility(View.GONE);
                binding.ivAdd.setVisibility(View.GONE);
                binding.ivScreenMode.setVisibility(View.GONE);
                binding.ivScreenOritation.setVisibility(View.GONE);
                binding.llAdd.addLl.setVisibility(View.GONE);
                addSubscribe(Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCaptureReady));
            } else if (id == R.id.add_close) {
                binding.ivAdd.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(poster.getBack_cover())) {
                    binding.ivPage.setVisibility(View.VISIBLE);
                    if (isCoverBack) {
                        binding.ivPage.setImageResource(R.drawable.ic_poster_turn);
                    } else {
                        binding.ivPage.setImageResource(R.drawable.ic_poster_turn_back);
                    }
                }
                binding.llAdd.addLl.setVisibility(View.GONE);
            } else if (id == R.id.tv_edit_table) {
                final Element chooseElement = binding.bxhView.getChooseElement();
                // Only elements of kind "table" open the web editor. The table is passed as JSON
                // with request code 130.
                if (chooseElement != null && "table".equals(chooseElement.getKind())) {
                    binding.bxhView.snapshotState();
                    Bundle bundle = new Bundle();
                    String json = chooseElement.getTable().toJSONString();
                    bundle.putString("table", json);
                    startBaseActivityForResult(PosterWebViewEditActivity.class, bundle, 130);
                }
            } else if (id == R.id.tv_img_finetuning || id == R.id.tv_group_minmove) {
                onDeselected();
            } else if (id == R.id.tv_edit_changephoto) {
                binding.bxhView.snapshotState();
                binding.flPreNext.setVisibility(View.GONE);
                Element chooseElement = binding.bxhView.getChooseElement();
                addingNew = false;
                if (chooseElement != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("addImage", false);
                    startActivityWithAnim(BxhPosterImageLandscapeActivity.class, bundle, 0, 0);
                    applyLayoutOffset(DensityUtil.dp2px(360f));
                }
            } else if (id == R.id.tv_edit_ps) {
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    Intent intent = new Intent(this, PsActivity.class);
                    // Image elements map to a local cache file named by the MD5 of their URL. URLs
                    // containing "/000/" map to the files-dir root; all others map to a subfolder
                    // named by the poster id. For example, poster id 42 gives filesDir/42/<md5>.
                    // When that file is missing, "path" falls back to the element's own URL.
                    if ("img".equals(chooseElement.getKind()) && !TextUtils.isEmpty(chooseElement.getImg())) {
                        String img_name = HashUtils.md5(chooseElement.getImg());
                        String filePath;
                        if (chooseElement.getImg().contains("/000/")) {
                            filePath = getFilesDir() + "/" + img_name;
                        } else {
                            filePath = getFilesDir() + "/" + poster.getId() + "/" + img_name;
                        }
                        File file = new File(filePath);
                        if (file.exists()) {
                            intent.putExtra("path", filePath);
                        } else {
                            intent.putExtra("path", chooseElement.getImg());
                        }
                    }
                    // "imgPath" is rewritten to the cache location for every URL starting with
                    // "/poster", whether or not the file exists. It may therefore name a path that
                    // is not on disk.
                    String imgUrl = chooseElement.getImg();
                    if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("/poster")) {
                        String img_name = HashUtils.md5(imgUrl);
                        if (imgUrl.contains("/000/")) {
                            imgUrl = App.instance.getFilesDir() + "/" + img_name;
                        } else {
                            imgUrl = App.instance.getFilesDir() + "/" + poster.getId() + "/" + img_name;
                        }
                    }
                    intent.putExtra("imgPath", imgUrl);
                    intent.putExtra("posterId", poster.getId());
                    // Request code 120 is shared by the retouch and erasure screens.
                    startActivityForResult(intent, 120);
                }
            } else if (id == R.id.tv_edit_fix) {
                binding.bxhView.snapshotState();
                Element element = binding.bxhView.getChooseElement();
                if (element != null) {
                    // user_info is read as JSON, with "{}" as the default, so a missing value
                    // gives an empty User rather than null. vip_expire is compared in epoch
                    // seconds, hence the division of the millisecond clock by 1000.
                    User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
                    // Only an active VIP whose expiry is still in the future reaches the fix tool.
                    // Anyone else is sent to FixActivityCopy instead.
                    if (user.isVip() && (user.getVip_expire() > (System.currentTimeMillis() / 1000))) {
                        // The controls are hidden and editing is disabled first. openFixActivity
                        // then runs 200 ms later on the main thread with the chosen element.
                        binding.bxhView.setCanEdit(false);
                        binding.topFinishFl.setVisibility(View.GONE);
                        binding.topBackFl.setVisibility(View.GONE);
                        binding.flPreNext.setVisibility(View.GONE);
                        binding.llEditImg.clEditImg.setVisibility(View.GONE);
                        binding.tgLevelGroup.setVisibility(View.GONE);
                        binding.ivAdd.setVisibility(View.GONE);
                        binding.ivScreenMode.setVisibility(View.GONE);
                        binding.ivScreenOritation.setVisibility(View.GONE);
                        addSubscribe(Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> this.openFixActivity(element, o)));
                    } else {
                        startBaseActivity(FixActivityCopy.class, null);
                    }
                }
            } else if (id == R.id.tv_edit_erasure) {
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    Intent intent = new Intent(this, ErasureActivity.class);
                    if ("img".equals(chooseElement.getKind()) && !TextUtils.isEmpty(chooseElement.getImg())) {
                        String img_name = HashUtils.md5(chooseElement.getImg());
                        String filePath;
                        if (chooseElement.getImg().contains("/000/")) {
                            filePath = getFilesDir() + "/" + img_name;
                        } else {
                            filePath = getFilesDir() + "/" + poster.getId() + "/" + img_name;
                        }
                        File file = new File(filePath);
                        if (file.exists()) {
                            intent.putExtra("path", filePath);
                        } else {
                            intent.putExtra("path", chooseElement.getImg());
                        }
                    }
                    String imgUrl = chooseElement.getImg();
                    if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("/poster")) {
                        String img_name = HashUtils.md5(imgUrl);
                        if (imgUrl.contains("/000/")) {
                            imgUrl = App.instance.getFilesDir() + "/" + img_name;
                        } else {
                            imgUrl = App.instance.getFilesDir() + "/" + poster.getId() + "/" + img_name;
                        }
                    }
                    intent.putExtra("imgPath", imgUrl);
                    intent.putExtra("posterId", poster.getId());
                    startActivityForResult(intent, 120);
                }
            } else if (id == R.id.tv_edit_crop) {
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    Intent intent = new Intent(this, CropPic2Activity.class);
                    if ("img".equals(chooseElement.getKind())) {
                        TextUtils.isEmpty(chooseElement.getImg());
                    }
                    // The element size is divided by the view's picScale before it is passed to
                    // the crop screen. For example, a width of 300 at a scale of 0.5 is sent as
                    // 600. The cast truncates any fraction.
                    intent.putExtra("width", (int) (chooseElement.getWidth() / binding.bxhView.getPicScale()));
                    intent.putExtra("height", (int) (chooseElement.getHeight() / binding.bxhView.getPicScale()));
                    String imgUrl = chooseElement.getImg();
                    if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("/poster")) {
                        String img_name = HashUtils.md5(imgUrl);
                        if (imgUrl.contains("/000/")) {
                            imgUrl = App.instance.getFilesDir() + "/" + img_name;
                        } else {
                            imgUrl = App.instance.getFilesDir() + "/" + poster.getId() + "/" + img_name;
                        }
                    }
                    intent.putExtra("imgPath", imgUrl);
                    startActivityForResult(intent, 100);
                }
            } else if (id == R.id.tv_edit_stroke) {
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    // The stroke limit is half the element's shorter side. For example, a 200 × 80
                    // element gives a max_stroke of 40.
                    float minWidth = Math.min(chooseElement.getWidth(), chooseElement.getHeight());
                    float max_stroke = minWidth / 2.0f;
                    Bundle bundle = new Bundle();
                    bundle.putInt("max_stroke", (int) max_stroke);
                    bundle.putInt("strokeWidth", chooseElement.getBorder_width());
                    bundle.putString("strokeColor", chooseElement.getBorder_color());
                    // The frame extras are sent only when the element has a frame whose ratio is
                    // above zero.
                    if (chooseElement.getFrame() != null) {
                        if (chooseElement.getFrame().getRatio() > 0) {
                            bundle.putFloat("width_ratio", chooseElement.getFrame().getWidth_ratio());
                            bundle.putFloat("frameRatio", chooseElement.getFrame().getRatio());
                            bundle.putString("framePath", chooseElement.getFrame().getPath());
                        }
                    }
                    startActivityWithAnim(StrokeEditLandscapeActivity.class, bundle, 0, 0);
                    applyLayoutOffset(DensityUtil.dp2px(300f));
                    binding.llEditImg.clEditImg.setVisibility(View.GONE);
                    // chooseIndex 6 marks the stroke editor as the current tool. The colour-straw
                    // back handler below does not reopen a panel for this value.
                    chooseIndex = 6;
                }
            } else if (id == R.id.tv_edit_outline) {
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    // A null bitmap does not stop this path. Only a bitmap that exists and lacks
                    // alpha returns early.
                    Bitmap bitmap = binding.bxhView.getBitmap(chooseElement.getImg());
                    //不带透明通道的图片直接给出提示
                    if (bitmap != null && !bitmap.hasAlpha()) {
                        showOutlineNotFound();
                        return;
                    }
                    // chooseIndex becomes 3 only when an outline already exists. Otherwise the
                    // panel opens with width 0 and fill "ffffff", and chooseIndex keeps its
                    // previous value.
                    if (chooseElement.getOutline() != null) {
                        chooseIndex = 3;
                        binding.viewStrokeAndFill.configure(0, 0, "", "", chooseElement.getOutline().getWidth(), chooseElement.getOutline().getFill(), "outline");
                    } else {
                        binding.viewStrokeAndFill.configure(0, 0, "", "", 0, "ffffff", "outline");
                    }
                    binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                    binding.viewStrokeAndFill.postDelayed(new MeasureStrokeWidthRunnable(this), 100);
                    binding.bxhView.setCanEdit(false);
                }
            } else if (id == R.id.tv_edit_roundconer) {
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    List<Float> radius = chooseElement.getRadius();
                    // The corner limit is half the shorter side, after adding 0.5 and truncating.
                    // For example, 101 × 60 gives (60.5 / 2) = 30.25, which becomes 30.
                    int maxCorner = (int) (Math.min(chooseElement.getWidth() + 0.5f, chooseElement.getHeight() + 0.5f) / 2.0f);
                    binding.viewCornerAndAlpha.setMaxCorner(maxCorner);
                    // Only the first radius entry is read, and it is clamped to maxCorner. With no
                    // radius list the panel keeps whatever corner value it already had.
                    if (radius != null) {
                        if (radius.get(0) > maxCorner) {
                            binding.viewCornerAndAlpha.setValues(maxCorner, -1, "corner");
                        } else {
                            binding.viewCornerAndAlpha.setValues(radius.get(0).intValue(), -1, "corner");
                        }
                    }
                }
                // The corner panel is shown even when no element is chosen.
                binding.viewCornerAndAlpha.setVisibility(View.VISIBLE);
                binding.viewCornerAndAlpha.postDelayed(new ScaleWidth150DelayedRunnable(this), 100);
            } else if (id == R.id.tv_edit_alpha) {
                binding.bxhView.setCanEdit(false);
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    binding.viewCornerAndAlpha.setValues(-1, chooseElement.getAlpha(), "alpha");
                }
                binding.viewCornerAndAlpha.setVisibility(View.VISIBLE);
                binding.viewCornerAndAlpha.postDelayed(new ScaleWidth150LateRunnable(this), 100);
            } else if (id == R.id.tv_edit_filter) {
                binding.bxhView.snapshotState();
                binding.bxhView.setCanEdit(false);
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    if (chooseElement.getFilter() != null) {
                        binding.viewPicfilter.setChooseFilterId(chooseElement.getFilter().getId());
                    }
                }
                binding.viewPicfilter.setVisibility(View.VISIBLE);
                binding.bxhView.setCanEdit(false);
                binding.topFinishFl.setVisibility(View.GONE);
                binding.topBackFl.setVisibility(View.GONE);
                binding.flPreNext.setVisibility(View.GONE);
                binding.ivFinishFilter.setVisibility(View.VISIBLE);
                binding.tgLevelGroup.setVisibility(View.INVISIBLE);
            } else if (id == R.id.tv_edit_reverse_hor) {
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    String imgUrl = chooseElement.getImg();
                    // A path that already exists on disk is used as it is. Only a missing
                    // "/poster" URL is mapped to the cache location.
                    boolean imgExists = new File(imgUrl).exists();
                    if (!imgExists && !TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("/poster")) {
                        String img_name = HashUtils.md5(imgUrl);
                        if (imgUrl.contains("/000/")) {
                            imgUrl = App.instance.getFilesDir() + "/" + img_name;
                        } else {
                            imgUrl = App.instance.getFilesDir() + "/" + poster.getId() + "/" + img_name;
                        }
                    }
                    showLoadDialog();
                    final String imgPath = imgUrl;
                    // The horizontal flip runs on an io thread, and its result is handled on the
                    // main thread. The load dialog is shown before subscribing.
                    addSubscribe(Observable.<String>create(emitter -> this.saveHorizontalImage(imgPath, chooseElement, emitter))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((String s) -> this.handleUploadResult(s), throwable -> this.handleUploadResult("")));
                }
            } else if (id == R.id.tv_edit_reverse_ver) {
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    String imgUrl = chooseElement.getImg();
                    boolean imgExists = new File(imgUrl).exists();
                    if (!imgExists && !TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("/poster")) {
                        String img_name = HashUtils.md5(imgUrl);
                        if (imgUrl.contains("/000/")) {
                            imgUrl = App.instance.getFilesDir() + "/" + img_name;
                        } else {
                            imgUrl = App.instance.getFilesDir() + "/" + poster.getId() + "/" + img_name;
                        }
                    }
                    showLoadDialog();
                    final String imgPath = imgUrl;
                    addSubscribe(Observable.<String>create(emitter -> this.saveVerticalImage(imgPath, chooseElement, emitter))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((String s) -> this.handleExportResult(s), throwable -> this.handleExportResult("")));

                }
            } else if (id == R.id.iv_finish_filter) {
                binding.bxhView.pushCurrentOpt();
                binding.viewPicfilter.setVisibility(View.GONE);
                binding.ivFinishFilter.setVisibility(View.GONE);
                binding.bxhView.setCanEdit(true);
                binding.flFineturning.setVisibility(View.GONE);
                binding.tgLevelGroup.setVisibility(View.VISIBLE);
                if (binding.tgLevelGroup.isChecked()) {
                    binding.llLevelGroup.setVisibility(View.VISIBLE);
                }
                binding.ivAdd.setVisibility(View.VISIBLE);
                binding.ivScreenOritation.setVisibility(View.VISIBLE);
                binding.ivScreenMode.setVisibility(View.VISIBLE);
                onDragEnd();
            } else if (id == R.id.tv_edit_mask) {
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    Intent intent = new Intent(this, MaskLandscapeActivity.class);
                    Bundle bundle = new Bundle();
                    if ("img".equals(chooseElement.getKind())) {
                        TextUtils.isEmpty(chooseElement.getImg());
                    }
                    // The "mask_data" preference is cleared to an empty string when the element
                    // has no clip mask. Otherwise it holds the mask as JSON, and the mask's local
                    // file path is looked up in extras by the mask's image URL.
                    Element.ClipMaskBean clip_mask = chooseElement.getClip_mask();
                    if (clip_mask == null) {
                        // The mask screen is opened with request code 110.
                        PrefsUtil.putValue(this, "mask_data", "");
                    } else {
                        String localPath = this.extras.get(clip_mask.getImg());
                        intent.putExtra("clipLocalPath", localPath);
                        intent.putExtra("clipNetPath", clip_mask.getImg());
                        PrefsUtil.putValue(this, "mask_data", new Gson().toJson(clip_mask));
                    }
                    intent.putExtra("elementWidth", (int) (chooseElement.getWidth()));
                    intent.putExtra("elementHeight", (int) (chooseElement.getHeight()));
                    intent.putExtra("posterScale", binding.bxhView.getPicScale());
                    // Two scales are sent to the mask screen: the view's current picScale and this
                    // activity's picScale field.
                    intent.putExtra("posterImgScale", this.picScale);
                    String imgUrl = chooseElement.getImg();
                    if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("/poster")) {
                        String img_name = HashUtils.md5(imgUrl);
                        if (imgUrl.contains("/000/")) {
                            imgUrl = App.instance.getFilesDir() + "/" + img_name;
                        } else {
                            imgUrl = App.instance.getFilesDir() + "/" + poster.getId() + "/" + img_name;
                        }
                    }
                    intent.putExtra("imgPath", imgUrl);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 110);
                }
            } else if (id == R.id.tv_edit_fillcolor) {
                binding.bxhView.snapshotState();
                chooseIndex = 1;
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    float minWidth = Math.min(chooseElement.getWidth(), chooseElement.getHeight());
                    float max_stroke = minWidth / 2.0f;
                    // Fill editing sets chooseIndex 1, so the colour-straw back button returns to
                    // this panel.
                    binding.viewStrokeAndFill.configure((int) max_stroke, chooseElement.getBorder_width(), chooseElement.getBorder_color(), chooseElement.getFill_color(), 0, "", "fill");
                    binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                    binding.viewStrokeAndFill.postDelayed(new MeasureStrokeWidthAltRunnable(this), 100);
                    binding.bxhView.setCanEdit(false);
                }
            } else if (id == R.id.tv_edit_mosaic) {
                Bundle bundle = new Bundle();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    if ("img".equals(chooseElement.getKind())) {
                        if (!TextUtils.isEmpty(chooseElement.getImg())) {
                            String img_name = HashUtils.md5(chooseElement.getImg());
                            String filePath;
                            if (chooseElement.getImg().contains("/000/")) {
                                filePath = getFilesDir() + "/" + img_name;
                            } else {
                                filePath = getFilesDir() + "/" + poster.getId() + "/" + img_name;
                            }

                            File file = new File(filePath);
                            if (file.exists()) {
                                bundle.putString("path", filePath);
                            } else {
                                bundle.putString("path", chooseElement.getImg());
                            }
                        }
                    }

                    startBaseActivityForResult(MosaicActivity.class, bundle, 150);
                }
            } else if (id == R.id.tv_edit_saveimg) {
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    Bundle bundle = new Bundle();
                    if ("img".equals(chooseElement.getKind())) {
                        if (!TextUtils.isEmpty(chooseElement.getImg())) {
                            bundle.putString("path", chooseElement.getImg());
                            bundle.putInt("posterId", poster.getId());
                        }
                    }
                    startActivityWithAnim(EditSavePicActivity.class, bundle, 0, 0);
                    applyLayoutOffset(DensityUtil.dp2px(375f));
                }
            } else if (id == R.id.tv_fineturning_sure) {
                binding.flFineturning.setVisibility(View.GONE);
                binding.bxhView.setCanEdit(true);
                binding.tgLevelGroup.setVisibility(View.VISIBLE);
                if (binding.tgLevelGroup.isChecked()) {
                    binding.llLevelGroup.setVisibility(View.VISIBLE);
                }
                binding.ivAdd.setVisibility(View.VISIBLE);
                onDragEnd();
            } else if (id == R.id.tv_colorstraw_back) {
                binding.viewColorStraw.setVisibility(View.GONE);
                binding.bxhView.pushCurrentOpt();
                toggleEditControls();
                // chooseIndex decides what the back button reopens: 0 opens the font-style screen,
                // 1, 3 and 5 restore the stroke-and-fill panel, and 2 opens the stroke editor. Any
                // other value only closes the straw.
                if (chooseIndex == 0) {
                    startActivityWithAnim(BxhFontStyleLandscapeActivity.class, null, 0, 0);
                    applyLayoutOffset(DensityUtil.dp2px(360f));
                } else {
                    if (chooseIndex == 1 || chooseIndex == 3) {
                        binding.viewStrokeAndFill.showPanel();
                        binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                    } else if (chooseIndex == 5) {
                        binding.viewStrokeAndFill.showPanel();
                        binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                    } else if (chooseIndex == 2) {
                        Element chooseElement = binding.bxhView.getChooseElement();
                        if (chooseElement != null) {
                            float minWidth = Math.min(chooseElement.getWidth(), chooseElement.getHeight());
                            float max_stroke = minWidth / 2.0f;
                            Bundle bundle = new Bundle();
                            bundle.putInt("max_stroke", (int) max_stroke);
                            bundle.putInt("strokeWidth", chooseElement.getBorder_width());
                            bundle.putString("strokeColor", chooseElement.getBorder_color());
                            if (chooseElement.getFrame() != null) {
                                if (chooseElement.getFrame().getRatio() > 0) {
                                    bundle.putFloat("width_ratio", chooseElement.getFrame().getWidth_ratio());
                                    bundle.putFloat("frameRatio", chooseElement.getFrame().getRatio());
                                    bundle.putString("framePath", chooseElement.getFrame().getPath());
                                }
                            }
                            startActivityWithAnim(StrokeEditLandscapeActivity.class, bundle, 0, 0);
                            applyLayoutOffset(DensityUtil.dp2px(300f));
                        }
                    }
                }
            } else if (id == R.id.tv_colorstraw_done) {
                // A snapshot is taken only when the colour was actually changed. The flag is then
                // cleared so the next session starts clean.
                if (colorEdited) {
                    binding.bxhView.snapshotState();
                    colorEdited = false;
                }
                // The layout offset is reset to 0 and chooseIndex returns to 0 before editing is
                // re-enabled.
                applyLayoutOffset(0);
                onDragEnd();
                chooseIndex = 0;
                binding.bxhView.setCanEdit(true);
                binding.viewColorStraw.setVisibility(View.GONE);
                binding.bxhView.pushCurrentOpt();
                toggleEditControls();
            } else if (id == R.id.tg_level_group) {
                LogHelper.logTagged("aaaaaa", "binding.tgLevelGroup.isChecked() : " + binding.tgLevelGroup.isChecked());
                if (binding.tgLevelGroup.isChecked()) {
                    binding.llLevelGroup.setVisibility(View.VISIBLE);
                    if (binding.bxhView.getElements() != null) {
                        // The list is cleared and refilled in place rather than replaced. This
                        // keeps the same list instance while it takes on the view's current
                        // layers.
                        elements.clear();
                        elements.addAll(binding.bxhView.getElements());
                        // The adapter is handed the view's bitmaps along with the refreshed list.
                        levelAdapter.setBitmapCache(binding.bxhView.getBitmaps());
                    }
                } else {
                    binding.llLevelGroup.setVisibility(View.GONE);
                }
            } else if (id == R.id.tg_level_group_more) {
                if (binding.tgLevelGroupMore.isChecked()) {
                    // levelAdapter is null-checked here but used directly in the iv_finish branch.
                    if (levelAdapter != null) {
                        levelAdapter.setSelectMode(true);
                    }
                    binding.bxhView.setSelectMore(true);
                } else {
                    if (levelAdapter != null) {
                        levelAdapter.setSelectMode(false);
                    }
                    binding.bxhView.setSelectMore(false);
                    // Leaving multi-select clears the selected flag on every element and then
                    // clears the view's selection.
                    if (binding.bxhView.getElements() != null) {
                        ArrayList<Element> elements = binding.bxhView.getElements();
                        for (Element element : elements) {
                            element.setSelected(false);
                        }

                    }
                    binding.bxhView.clearSelection();
                    binding.bxhView.refreshSelection();
                    onDragEnd();

                }
            } else if (id == R.id.tv_group_alpha) {
                binding.bxhView.setCanEdit(false);
                binding.bxhView.snapshotState();
                // Group alpha always starts at 255, whatever the members' current alpha values
                // are.
                binding.viewCornerAndAlpha.setValues(-1, 255, "alpha");
                binding.viewCornerAndAlpha.setVisibility(View.VISIBLE);
                binding.viewCornerAndAlpha.postDelayed(new ScaleWidth150AltRunnable(this), 100);
                binding.clGroupEdit.setVisibility(View.GONE);
                binding.tgLevelGroup.setVisibility(View.GONE);
                if (binding.tgLevelGroup.isChecked()) {
                    binding.llLevelGroup.setVisibility(View.GONE);
                }
            } else if (id == R.id.tv_group_alignment) {
                binding.clGroupEdit.setVisibility(View.GONE);
                binding.groupEdit.llAlignmentEdit.setVisibility(View.VISIBLE);
                binding.groupEdit.llAlignmentEdit.postDelayed(new ScaleWidth200Runnable(this), 100);
                binding.bxhView.snapshotState();
                binding.tgLevelGroup.setVisibility(View.GONE);
                if (binding.tgLevelGroup.isChecked()) {
                    binding.llLevelGroup.setVisibility(View.GONE);
                }
            } else if (id == R.id.tv_group_sure) {
                binding.bxhView.pushCurrentOpt();
                binding.groupEdit.llAlignmentEdit.setVisibility(View.GONE);
                binding.clGroupEdit.setVisibility(View.VISIBLE);
                applyLayoutOffset(0);
                onDragEnd();
                binding.tgLevelGroup.setVisibility(View.VISIBLE);
                if (binding.tgLevelGroup.isChecked()) {
                    binding.llLevelGroup.setVisibility(View.VISIBLE);
                }
                binding.bxhView.refreshSelectionBounds();//刷新一下组选框的bounds
            } else if (id == R.id.iv_alignment_left) {
                binding.bxhView.alignLeftEdges();
            } else if (id == R.id.iv_alignment_center_hor) {
                // Centring uses the poster width truncated to an int. Vertical centring below uses
                // the height in the same way.
                binding.bxhView.alignHorizontalCenters((int) poster.getWidth());
            } else if (id == R.id.iv_alignment_right) {
                binding.bxhView.alignRightEdges();
            } else if (id == R.id.iv_alignment_top) {
                binding.bxhView.alignTopEdges();
            } else if (id == R.id.iv_alignment_center_ver) {
                binding.bxhView.alignVerticalCenters((int) poster.getHeight());
            } else if (id == R.id.iv_alignment_bottom) {
                binding.bxhView.alignBottoms();
            }
        }
    }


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
            ToastUtil.show(App.instance.getString(R.string.text_download_fail));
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
            ToastUtil.show(App.instance.getString(R.string.text_pic_not_support_outline));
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
                    .filter(event -> event.taskId == taskId).take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> {
                        onOutlineDownloaded(taskId, ele, filePath, event);
                    }));
        }
    }


    /**
     * The download button: the export image is written by prepareExport on an io thread, and
     * onSaveResult opens the export screen with it on the main thread.
     */
    private void loadTemplate() {
        showLoadDialog();
        addSubscribe(Observable.<Boolean>create(this::prepareExport)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaveResult));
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
                PreferenceStore.putValueTo(App.instance, userId, "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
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
            ToastUtil.show(App.instance.getString(R.string.text_save_fail));
        }
    }


    public final void goToTaskList(View view) {
        loadingDialog2.dismiss();
        startActivity(new Intent(this, PosterTaskActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        setResult(RESULT_OK);
        finish();
    }

    public Bitmap getElementBitmap(String url, Element element) {
        // Note the argument order: element first, then url.
        return loadBitmap(element, url, element.getWidth(), element.getHeight());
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
                    presenter.loadEndpoint(poster.getId() + "", false);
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
                    ToastUtil.show(getString(R.string.text_edit_pic_too_larger_tip) + "1");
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
                    ToastUtil.show(getString(R.string.text_edit_pic_too_larger_tip) + "2");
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
                binding.fontSizeLl.setMaxValues((int) Math.max(element.getWidth() * 1.0f / (picScale * densityScale), element.getHeight() * 1.0f / (picScale * densityScale)), (int) (element.getWidth() / 4.0f / (picScale * densityScale)));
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
        vibrateShort();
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
            startActivityWithAnim(BxhPosterCancvsBgLandScapeActivity.class, b, 0, 0);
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

    @Override
    public View getLayoutView() {
        binding = ActivityBxheditLandscapeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Handles effect, color, picker and reset events for the chosen element. Nothing happens when
     * no element is chosen.
     */
    public final void onColorEvent(EffectItem item) throws Exception {
        if (binding.bxhView.getChooseElement() == null) {
            return;
        }
        if (EffectItem.EVENT_EFFECTS.equals(item.getName())) {
            //特效
            binding.bxhView.getChooseElement().setEffects(item.getEffects());
            changed = true;
            binding.bxhView.applyTextAlpha2();
        } else if (EffectItem.EVENT_COLOR.equals(item.getName())) {
            //颜色编辑
            ValueBean value = item.getValue();
            String key = value.getKey();
            String colorStr = value.getValue();
            int i = value.getLevel();

            // Every case clears the element option and stops, without marking a change, when no
            // element or color is present.
            switch (key) {
                case "rgb":
                    //文字色
                    if (binding.bxhView.getChooseElement() == null || colorStr == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    // Text color marks a change only when the value differs. The stroke, shadow
                    // and gradient cases always do.
                    if (!colorStr.equals(binding.bxhView.getChooseElement().getRgb())) {
                        binding.bxhView.getChooseElement().setRgb(colorStr);
                        changed = true;
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                        lastColor = colorStr;
                    }
                    break;
                case "stroke_color":
                    //描边
                    if (binding.bxhView.getChooseElement() == null || colorStr == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effectsBean = binding.bxhView.getChooseElement().getEffects();
                    // Level i picks an entry in the effects list. A level at or past the list size
                    // leaves colors unchanged, but the layer is still marked changed and redrawn.
                    if (effectsBean.getEffects() != null && effectsBean.getEffects().size() > 0 && effectsBean.getEffects().size() > i) {
                        effectsBean.getEffects().get(i).setStroke_color(colorStr);
                    }
                    changed = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = colorStr;
                    break;
                case "shadow_color":
                    //阴影
                    if (binding.bxhView.getChooseElement() == null || colorStr == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean shadowEffectsBean = binding.bxhView.getChooseElement().getEffects();
                    if (shadowEffectsBean.getEffects() != null && shadowEffectsBean.getEffects().size() > 0 && shadowEffectsBean.getEffects().size() > i) {
                        shadowEffectsBean.getEffects().get(i).setShadow_color(colorStr);
                    }
                    changed = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = colorStr;
                    break;
                case "color0":
                    if (binding.bxhView.getChooseElement() == null || colorStr == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effectsBean0 = binding.bxhView.getChooseElement().getEffects();
                    if (effectsBean0.getEffects() != null && effectsBean0.getEffects().size() > 0 && effectsBean0.getEffects().size() > i) {
                        effectsBean0.getEffects().get(i).setColor0(colorStr);
                    }
                    changed = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = colorStr;
                    break;
                case "color1":
                    if (binding.bxhView.getChooseElement() == null || colorStr == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effectsBean1 = binding.bxhView.getChooseElement().getEffects();
                    if (effectsBean1.getEffects() != null && effectsBean1.getEffects().size() > 0 && effectsBean1.getEffects().size() > i) {
                        effectsBean1.getEffects().get(i).setColor1(colorStr);
                    }
                    changed = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = colorStr;
                    break;
                case "bg_color":
                    //背景颜色
                    if (binding.bxhView.getChooseElement() == null || colorStr == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effectsBeanBg = binding.bxhView.getChooseElement().getEffects();
                    // If the effects list is null or the color is unchanged, the method returns
                    // with no redraw and lastColor kept.
                    if (effectsBeanBg.getEffects() == null || colorStr.equals(effectsBeanBg.getBg_color())) {
                        return;
                    }
                    binding.bxhView.getChooseElement().getEffects().setBg_color(colorStr);

                    changed = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = effectsBeanBg.getBg_color();
                    break;
            }
        } else if (EffectItem.EVENT_STRAW.equals(item.getName())) {
            //吸色器
            colorValue = item.getValue();
            if (colorValue == null) {
                return;
            }
            // The picker gets a state snapshot and a reset transform, and editing is disabled
            // while it is shown. chooseIndex and colorEdited start fresh for each pick.
            binding.bxhView.snapshotState();
            binding.bxhView.resetTransform();
            binding.viewColorStraw.setVisibility(View.VISIBLE);
            applyLayoutOffset(0);
            binding.viewColorStraw.sampleColorLater();
            binding.bxhView.setCanEdit(false);
            chooseIndex = 0;
            colorEdited = false;
            toggleEditControls();
        } else if (EffectItem.EVENT_RESET.equals(item.getName())) {
            // The current option is pushed only when the item is selected. The last applied color
            // is always saved as recent.
            if (item.isSelected()) {
                binding.bxhView.pushCurrentOpt();
            }
            saveRecentColor(lastColor);
            applyLayoutOffset(0);
            onDragEnd();
        }
    }


    /**
     * Stores the edited layers in the cover or back-cover slot, chosen by isCoverBack. It then
     * reopens an editor, opens my designs, exports or finishes, in that priority.
     */
    @Override
    public void onEditStateChanged(boolean canEdit) {
        dismissDialog();
        isFiltering = true;

        if (binding.bxhView.isChanged() || changed) {
            if (isCoverBack) {
                poster.setLayers_1(binding.bxhView.getElements());
            } else {
                poster.setLayers(binding.bxhView.getElements());
            }
            if (binding.bxhView.getElements() != null) {
                // The saved copy is stored under a per-user file and a per-poster key. The uid
                // falls back to 0 when none is stored.
                PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
            }
        }
        // Flags are cleared only after saving, so a later call saves again only after new edits.
        changed = false;
        binding.bxhView.setChange(false);
        if (isSaveRequested) {
            Intent intent;
            if (isFromBxhEdit) {
                intent = new Intent(this, BxhEditActivity.class);
            } else {
                intent = new Intent(this, BxhEditLandscapeActivity.class);
            }
            // The new Intent carries only metadata. Layers are null and the version is one less
            // than the current one, so 5 is sent as 4.
            Poster update = new Poster();
            update.setVersion(poster.getVersion() - 1);
            update.setLayers_1(null);
            update.setLayers(null);
            update.setSize(poster.getSize());
            update.setBack_cover(poster.getBack_cover());
            update.setBoard(poster.getBoard());
            update.setCover(poster.getCover());
            update.setCreate_at(poster.getCreate_at());
            update.setDpi(poster.getDpi());
            update.setHeight(poster.getHeight());
            update.setId(poster.getId());
            update.setKind_name(poster.getKind_name());
            update.setLayout(poster.getLayout());
            update.setName(poster.getName());
            update.setOnline(poster.getOnline());
            update.setPages(poster.getPages());
            update.setPpi(poster.getPpi());
            update.setSeries_id(poster.getSeries_id());
            update.setTags(poster.getTags());
            update.setTitle(poster.getTitle());
            update.setUid(poster.getUid());
            update.setUse_num(poster.getUse_num());
            update.setWidth(poster.getWidth());
            intent.putExtra("poster", update);
            intent.putExtra("poster_id", update.getId());
            intent.putExtra("poster_layout", update.getLayout());
            // Going back to BxhEditActivity keeps the same side. Reopening this activity flips
            // isCoverBack, so the other side opens.
            if (isFromBxhEdit) {
                intent.putExtra("isCoverBack", isCoverBack);
                intent.putExtra("fromLandscape", true);
            } else {
                intent.putExtra("isCoverBack", !isCoverBack);
            }
            startActivity(intent);
            finish();
            return;
        }
        if (fromTemplate) {
            openMyDesigns();
            return;
        }
        // The layers are saved again here because the save above is skipped when nothing changed.
        if (!canEdit && !downloadFlag) {
            if (isCoverBack) {
                poster.setLayers_1(binding.bxhView.getElements());
            } else {
                poster.setLayers(binding.bxhView.getElements());
            }
            if (binding.bxhView.getElements() != null) {
                PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
            }
            Bundle bundle = new Bundle();
            bundle.putString("path", filterPath);
            bundle.putInt("posterId", poster.getId());
            bundle.putInt("version", poster.getVersion());
            bundle.putString("layout", poster.getLayout());
            // The cached image goes to whichever side is being edited. Index 1 is the back cover
            // and 0 is the cover.
            if (isCoverBack) {
                bundle.putString("cover", "");
                bundle.putString("back_cover", cachePath);
            } else {
                bundle.putString("cover", cachePath);
                bundle.putString("back_cover", "");
            }
            bundle.putInt("index", isCoverBack ? 1 : 0);
            bundle.putInt("width", (int) poster.getWidth());
            bundle.putInt("height", (int) poster.getHeight());
            bundle.putString("ppi", poster.getPpi());
            startBaseActivity(PosterExportActivity.class, bundle);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            finish();
        }
    }

    /**
     * Resizes the poster and shifts every layer. Width and height of the text box are factors of
     * the current size, and x and y are fractions of the old size. For example, a 1000x500 poster
     * with fx 0.8 becomes 800 wide, and ffx 0.1 gives dx 100, so a layer at left 300 moves to 200.
     */
    public final void resetLayoutSize(TextBox text) throws Exception {
        changed = true;
        float fx = text.getWidth();
        float fy = text.getHeight();
        String size = text.getText();
        float ffx = text.getX();
        float ffy = text.getY();
        showLoadDialogWithMessage(App.instance.getString(R.string.text_reset_layout));
        // 原始尺寸
        int sourceWidth = (int) poster.getWidth();
        int sourceHeight = (int) poster.getHeight();
        // 更新后新建尺寸
        poster.setWidth((int) (fx * poster.getWidth()));
        poster.setHeight((int) (fy * poster.getHeight()));
        poster.setSize(size);
        int dx = (int) (ffx * sourceWidth);
        int dy = (int) (ffy * sourceHeight);

        ArrayList<Element> layers = binding.bxhView.getElements();

        // 开始调整其他属性 上下左右及坐标
        if (layers != null && layers.size() > 0) {
            for (Element element : layers) {
                //上下左右 整体偏移
                element.setLeft(element.getLeft() - dx);
                // Right is rebuilt from the shifted left, so each layer keeps its width.
                element.setRight(element.getLeft() + element.getWidth());

                // Keep the old top so a text origin moves by the same vertical delta as its box.
                float oldTop = element.getTop();

                element.setTop(element.getTop() - dy);
                element.setBottom(element.getTop() + element.getHeight());
                //初始坐标
                ArrayList<PointF> point = new ArrayList<>();
                PointF localPointF1 = new PointF(element.getLeft(), element.getTop());
                point.add(localPointF1);
                PointF localPointF2 = new PointF(element.getRight(), element.getTop());
                point.add(localPointF2);
                PointF localPointF3 = new PointF(element.getRight(), element.getBottom());
                point.add(localPointF3);
                PointF localPointF4 = new PointF(element.getLeft(), element.getBottom());
                point.add(localPointF4);
                //文本矫正
                if ("text".equals(element.getKind())) {
                    Element.TextOrigin origin = element.getOrigin();
                    if (origin != null) {
                        float newOriginPTextOrigin = element.top - oldTop;
                        origin.setY(origin.getY() + newOriginPTextOrigin);
                    }
                }
                element.setCoord(point);
            }
        }
        poster.setLayers(layers);
        //重画
        int rightW = (int) (DensityUtil.getScreenHeight(this) * 0.9);
        int leftW = (int) ((DensityUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 100.0F)) * 0.9);
        int leftH = (int) (leftW * poster.getHeight() / poster.getWidth());
        if (leftH > rightW) {
            leftH = rightW;
            leftW = (int) (leftH * poster.getWidth() / poster.getHeight());
        }
        picScale = poster.getWidth() * 1.0f / leftW;
        binding.bxhView.setPicScale(picScale);
        binding.bxhView.setPosterSize(leftW, leftH);
        binding.bxhView.setElements(layers);
        dismissDialog();
    }

    /**
     * BEGIN starts the save and export. FINISH and ERROR close the screen only while the update
     * panel is visible, and run the default back handling first if back was pressed.
     */
    public final void onUpdateState(StatusMessage event) throws Exception {
        if ("TYPE_BEGIN".equals(event.getTitle())) {
            saveAndExport();
        } else if ("TYPE_FINISH".equals(event.getTitle()) || "TYPE_ERROR".equals(event.getTitle())) {
            if (binding.clUpdate.getVisibility() == View.VISIBLE) {
                if (backPressed) {
                    super.onBackPressed();
                }
                finish();
            }
        }
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        fullScreenNotch();
        poster = getIntent().getParcelableExtra("poster");
        // Without a poster extra the activity closes before any view or subscription is set up.
        if (poster == null) {
            finish();
            return;
        }
        // This activity always edits in landscape. Which face is shown comes from isCoverBack.
        poster.setLandscape(true);
        action = getIntent().getStringExtra("type");
        imagePath = getIntent().getStringExtra("picPath");
        canEditPoster = getIntent().getBooleanExtra("canEditPoster", true);
        // A missing "user_info" preference is parsed as an empty JSON object.
        enabled = new Gson().fromJson(PreferenceStore.getString(this, "user_info", "{}"), User.class).isAdmin();
        fromTemplate = getIntent().getBooleanExtra("create", false);
        isCoverBack = getIntent().getBooleanExtra("isCoverBack", false);
        // The page-turn button only appears when the poster has a back cover. Its icon points to
        // the face that is not currently shown.
        if (TextUtils.isEmpty(poster.getBack_cover())) {
            binding.ivPage.setVisibility(View.GONE);
        } else {
            binding.ivPage.setVisibility(View.VISIBLE);
            if (isCoverBack) {
                binding.ivPage.setImageResource(R.drawable.ic_poster_turn);
            } else {
                binding.ivPage.setImageResource(R.drawable.ic_poster_turn_back);
            }
        }
        PreferenceStore.putValue(App.instance, "ket_screen_landscape", Boolean.TRUE);
        // Night mode is assumed when the preference is absent.
        if (PreferenceStore.getBoolean(App.instance, "key_screen_mode_night", true)) {
            binding.ivScreenMode.setImageResource(R.drawable.ic_screen_mode_day);
            binding.ivBg.setImageResource(R.drawable.ic_edit_poster_bg_landscape);
        } else {
            binding.ivScreenMode.setImageResource(R.drawable.ic_screen_mode_night);
            binding.ivBg.setImageResource(R.drawable.ic_edit_bg_day_landscape);
        }
        binding.bxhView.setPosterEditListener(this);
        // Every bus event is delivered on the main thread because the handlers change views.
        addSubscribe(RxBus.getInstance().ofType(CountHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countHolder -> onPageSelected(countHolder)));
        addSubscribe(RxBus.getInstance().ofType(LoginExpireEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onLoginExpired(event)));
        addSubscribe(RxBus.getInstance().ofType(StatusMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onUpdateState(event)));
        addSubscribe(RxBus.getInstance().ofType(TextOption.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(textOption -> onEditActivityClosed(textOption)));
        addSubscribe(RxBus.getInstance().ofType(TimedState.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timedState -> onProgressUpdate(timedState)));
        addSubscribe(RxBus.getInstance().ofType(FeedBackEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> autoSave(event)));
        addSubscribe(RxBus.getInstance().ofType(FrameEdit.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(frameEdit -> applyElementStyle(frameEdit)));
        addSubscribe(RxBus.getInstance().ofType(ToggleItem.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toggleItem -> showPreview(toggleItem)));
        addSubscribe(RxBus.getInstance().ofType(EditAction.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(editAction -> onEditorEvent(editAction)));
        addSubscribe(RxBus.getInstance().ofType(PicLayer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(picLayer -> handleEditEvent(picLayer)));
        addSubscribe(RxBus.getInstance().ofType(ItemInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemInfo -> onFontSelected(itemInfo)));
        addSubscribe(RxBus.getInstance().ofType(EffectItem.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(effectItem -> onColorEvent(effectItem)));
        addSubscribe(RxBus.getInstance().ofType(TextBox.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(textBox -> resetLayoutSize(textBox)));
        updatePosterCover();
        bindListeners();
        loadPoster(poster.getLayout());
        setupWebView();
        binding.bxhView.setPosterId(poster.getId());
        levelAdapter = new ElementAdapter(this, elements);
        levelAdapter.setItemListener(new ElementAdapter.OnElementItemListener() {
            @Override
            public void onPosterItem(View view) {
                int position = binding.rvLevelGroup.getChildAdapterPosition(view);
                // La lista de capas se muestra en orden inverso
                int reverseIndex = elements.size() - position - 1;
                if (reverseIndex < 0 || reverseIndex >= elements.size()) {
                    return;
                }
                // In multi-select mode a tap toggles the element, and tables are refused. In
                // single mode a tap on an already selected element does nothing. Otherwise every
                // other element is deselected first.
                if (binding.tgLevelGroupMore.isChecked()) {
                    if ("table".equals(elements.get(reverseIndex).getKind())) {
                        ToastUtil.show(R.string.text_not_support_table);
                        return;
                    }
                    if (elements.get(reverseIndex).isSelected()) {
                        elements.get(reverseIndex).setSelected(false);
                    } else {
                        elements.get(reverseIndex).setSelected(true);
                    }
                    levelAdapter.notifyDataSetChanged();
                    binding.bxhView.setSelectMore(true);
                    binding.bxhView.refreshSelection();
                    binding.bxhView.refreshSelectionBounds();
                    onDragEnd();
                } else if (!elements.get(reverseIndex).isSelected()) {
                    for (Element e : elements) {
                        e.setSelected(false);
                    }
                    elements.get(reverseIndex).setSelected(true);
                    binding.bxhView.refreshSelection2();
                    levelAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onPosterItemLongClick(View view) { }
        });
        binding.rvLevelGroup.setLayoutManager(new LinearLayoutManager(this));
        binding.rvLevelGroup.addItemDecoration(new VerticalSpacingDecoration(DensityUtil.dp2px(12f), 0));
        binding.rvLevelGroup.setAdapter(levelAdapter);
        // Autoguardado periódico del borrador en las preferencias
        timer = new Timer();
        // Periodic draft save. It writes only when the view reports changes or changed is set.
        // Each save bumps the version by 1, and the layers go to the face being edited: layers_1
        // for the back, layers for the front.
        autoSaveTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                if (binding.bxhView.isChanged() || changed) {
                    try {
                        if (poster != null) {
                            poster.setVersion(poster.getVersion() + 1);
                            if (isCoverBack) {
                                poster.setLayers_1(binding.bxhView.getElements());
                            } else {
                                poster.setLayers(binding.bxhView.getElements());
                            }
                            if (binding.bxhView.getElements() == null) {
                                return;
                            }
                            // The draft is stored in the preference file "poster_<uid>" under the
                            // key "p_<poster id>". A uid of 0 is used when none is stored, e.g.
                            // poster 42 with no uid goes to "poster_0" / "p_42".
                            PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
                        }
                    } catch (Exception ignored) {}
                }
                });
            }
        };
        binding.tgLevelGroupMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning multi-select on removes every table element from the selection,
                // including the chosen element in the view. Turning it off hides the image and
                // text edit panels.
                if (isChecked) {
                    binding.tvLevelGroupMore.setText(R.string.text_cancel);
                    if (binding.bxhView.getChooseElement() != null && "table".equals(binding.bxhView.getChooseElement().getKind())) {
                        binding.bxhView.clearSelection();
                    }
                    for (Element e : elements) {
                        if ("table".equals(e.getKind())) {
                            e.setSelected(false);
                        }
                    }
                    levelAdapter.notifyDataSetChanged();
                } else {
                    binding.tvLevelGroupMore.setText(R.string.text_select_more);
                    if (binding.llEditImg.clEditImg.getVisibility() == View.VISIBLE) {
                        binding.llEditImg.clEditImg.setVisibility(View.GONE);
                    }
                    if (binding.textEditCl.getVisibility() == View.VISIBLE) {
                        binding.textEditCl.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Each arrow button moves the selection by one step on a short press, and one step every
        // 100 ms while it is held.
        binding.ivFineturningUp.setOnLongPressListener(new LongPressImageView.LongPressListener() {
            @Override
            public void onShortPress() {
                binding.bxhView.moveVertically(-1);
            }
            @Override
            public void onLongPressing() {
                binding.bxhView.moveVertically(-1);
            }
        });
        binding.ivFineturningBottom.setOnLongPressListener(new LongPressImageView.LongPressListener() {
            @Override
            public void onShortPress() {
                binding.bxhView.moveVertically(1);
            }
            @Override
            public void onLongPressing() {
                binding.bxhView.moveVertically(1);
            }
        });
        binding.ivFineturningLeft.setOnLongPressListener(new LongPressImageView.LongPressListener() {
            @Override
            public void onShortPress() {
                binding.bxhView.moveHorizontally(-1);
            }
            @Override
            public void onLongPressing() {
                binding.bxhView.moveHorizontally(-1);
            }
        });
        binding.ivFineturningRight.setOnLongPressListener(new LongPressImageView.LongPressListener() {
            @Override
            public void onShortPress() {
                binding.bxhView.moveHorizontally(1);
            }
            @Override
            public void onLongPressing() {
                binding.bxhView.moveHorizontally(1);
            }
        });
        // The first auto-save runs 10 000 ms after opening, then every 300 000 ms (5 minutes), on
        // the Timer's own thread, which posts each save to the main thread.
        timer.schedule(autoSaveTask, 10000, 300_000);
    }

    // ------ EVENTOS DE RXBUS -------------------------------------------------

    public final void onEditActivityClosed(TextOption event) throws Exception {
        // Closes this editor when a TextOption carrying "BxhEditActivity" is posted.
        if ("BxhEditActivity".equals(event.getText())) {
            finish();
        }
    }

    // Reabre el editor horizontal con la otra cara del póster
    @Override
    public void onEditEmpty() {
        Intent intent = new Intent(BxhEditLandscapeActivity.this, BxhEditLandscapeActivity.class);
        Poster landPoster;
        landPoster = new Poster();
        landPoster.setVersion(poster.getVersion());
        landPoster.setLayers_1(null);
        landPoster.setLayers(null);
        landPoster.setSize(poster.getSize());
        landPoster.setBack_cover(poster.getBack_cover());
        landPoster.setBoard(poster.getBoard());
        landPoster.setCover(poster.getCover());
        landPoster.setCreate_at(poster.getCreate_at());
        landPoster.setDpi(poster.getDpi());
        landPoster.setHeight(poster.getHeight());
        landPoster.setId(poster.getId());
        landPoster.setKind_name(poster.getKind_name());
        landPoster.setLayout(poster.getLayout());
        landPoster.setName(poster.getName());
        landPoster.setOnline(poster.getOnline());
        landPoster.setPages(poster.getPages());
        landPoster.setPpi(poster.getPpi());
        landPoster.setSeries_id(poster.getSeries_id());
        landPoster.setTags(poster.getTags());
        landPoster.setTitle(poster.getTitle());
        landPoster.setUid(poster.getUid());
        landPoster.setUse_num(poster.getUse_num());
        landPoster.setWidth(poster.getWidth());
        intent.putExtra("poster", landPoster);
        intent.putExtra("poster_id", landPoster.getId());
        intent.putExtra("poster_layout", landPoster.getLayout());
        intent.putExtra("isCoverBack", !isCoverBack);
        startActivity(intent);
        finish();
    }

    public final void onProgressUpdate(TimedState event) throws Exception {
        // Timestamps accumulate rather than replace: events of 100 and 50 leave lastDraftTime 150
        // higher.
        lastDraftTime += event.getTimestamp();
        fromCache = event.isActive();
    }

    // Guarda el borrador tras un FeedBackEvent
    public final void autoSave(FeedBackEvent event) throws Exception {
        if (binding.bxhView.isChanged() || changed) {
            if (poster != null) {
                poster.setVersion(poster.getVersion() + 1);
                if (isCoverBack) {
                    poster.setLayers_1(binding.bxhView.getElements());
                } else {
                    poster.setLayers(binding.bxhView.getElements());
                }
                if (binding.bxhView.getElements() == null) {
                    return;
                }
                PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
            }
        }
    }

    // Recibir edición de parámetros del Marco (frame)
    public final void applyElementStyle(FrameEdit event) throws Exception {
        // Frame events need a chosen element. Without one they are ignored.
        if (binding.bxhView.getChooseElement() == null) {
            return;
        }
        Element element = binding.bxhView.getChooseElement();
        if (FrameEdit.NEW_FRAME.equals(event.getLabel())) {
            // A frame and a border are exclusive: applying a frame sets the border width to 0, and
            // setting a stroke clears the frame.
            element.setBorder_width(0);
            ElementFrame frame = new ElementFrame();
            frame.setPath(event.getName());
            frame.setRatio(event.getDuration());
            frame.setWidth_ratio(event.getSpeed());
            frame.setStretchArea(event.getPoints());
            element.setFrame(frame);
            binding.bxhView.refreshImageView();
        } else if (FrameEdit.EDIT_FRAME.equals(event.getLabel())) {
            element.setBorder_width(0);
            ElementFrame frame = element.getFrame();
            if (frame == null) {
                frame = new ElementFrame();
                frame.setPath(event.getName());
                frame.setRatio(event.getDuration());
                frame.setStretchArea(event.getPoints());
            }
            frame.setWidth_ratio(event.getSpeed());
            binding.bxhView.refreshImageView();
        } else if (FrameEdit.EDIT_STROKE.equals(event.getLabel())) {
            String sc = event.getPath();
            int sw = event.getIndex();
            // The colour is kept without '#', e.g. "#ff0000" becomes "ff0000". An empty colour is
            // stored as an empty string.
            element.setBorder_color(!TextUtils.isEmpty(sc) ? sc.replace("#", "") : "");
            // A negative width leaves the current border width. A width of 0 or more with no
            // colour defaults the colour to "ffffff".
            if (sw >= 0) {
                element.setBorder_width(sw);
                if (TextUtils.isEmpty(element.getBorder_color())) {
                    element.setBorder_color("ffffff");
                }
            }
            LogHelper.logTagged("aaaaaa", "strokeColor :" + sc);
            element.setFrame(null);
            changed = true;
            binding.bxhView.refreshImageView();
            LogHelper.logTagged("aaaa", "PosterMaker invalidate line 828");
            lastColor = sc;
        } else if (FrameEdit.SHOW_FILLSTRAW.equals(event.getLabel())) {
            // Editing is disabled and the transform reset before the colour picker shows, so
            // picking reads the untransformed poster. State is snapshotted first.
            chooseIndex = 2;
            binding.bxhView.setCanEdit(false);
            binding.bxhView.snapshotState();
            colorEdited = false;
            binding.bxhView.resetTransform();
            binding.viewColorStraw.setVisibility(View.VISIBLE);
            applyLayoutOffset(0);
            binding.viewColorStraw.sampleColorLater();
            binding.bxhView.setCanEdit(false);
        } else if (FrameEdit.FRAME_TYPE_FINISH.equals(event.getLabel())) {
            // Finishing only restores the layout while the colour picker is hidden.
            if (binding.viewColorStraw.getVisibility() == View.GONE) {
                applyLayoutOffset(0);
                onDragEnd();
            }
        }
    }

    public final void showPreview(ToggleItem event) throws Exception {
        // An empty path hides the preview. When isEnabled is set the image is only previewed and
        // the element is left unchanged.
        String previewPath = event.getName();
        boolean showOnlyCamera = event.isEnabled();
        if (!TextUtils.isEmpty(previewPath)) {
            if (showOnlyCamera) {
                binding.imgPreview.setVisibility(View.VISIBLE);
                // Remote "/poster/000/" images are looked up in files dir by the MD5 of the path
                // without its domain. Otherwise the loader's cached copy is used.
                if (previewPath.contains("/poster/000/")) {
                    String fileName = HashUtils.md5(previewPath.replace(AppConfig.getCdnUrl(previewPath), ""));
                    File localFile = new File(getFilesDir(), fileName);
                    if (localFile.exists()) {
                        previewPath = localFile.getAbsolutePath();
                    } else {
                        previewPath = ImageLoader.getInstance().getPathFromGlide(previewPath);
                        String res = FileUtil2.copyUriToPicture(previewPath, previewPath);
                        if (!TextUtils.isEmpty(res)) {
                            previewPath = res;
                        }
                    }
                }
                binding.imgPreview.setImagePath(previewPath);
            } else {
                // pushCurrentOpt is called before the image is replaced.
                binding.bxhView.pushCurrentOpt();
                binding.imgPreview.setVisibility(View.GONE);
                String imgKey = null;
                // "/poster/000/" must be tested before "/poster/", which also matches it. Only the
                // general poster case copies the cached image into the MD5-named local file.
                if (previewPath.contains("/poster/000/")) {
                    // imgKey stays the domain-free remote path even when previewPath becomes a
                    // local file.
                    imgKey = previewPath.replace(AppConfig.getCdnUrl(previewPath), "");
                    String fileName = HashUtils.md5(imgKey);
                    File localFile = new File(getFilesDir(), fileName);
                    if (localFile.exists()) {
                        previewPath = localFile.getAbsolutePath();
                    } else {
                        previewPath = ImageLoader.getInstance().getPathFromGlide(previewPath);
                        String res = FileUtil2.copyUriToPicture(previewPath, previewPath);
                        if (!TextUtils.isEmpty(res)) {
                            previewPath = res;
                        }
                    }
                } else if (previewPath.contains("/poster/")) {
                    imgKey = previewPath.replace(AppConfig.getCdnUrl(previewPath), "");
                    String fileName = HashUtils.md5(imgKey);
                    File localFile = new File(getFilesDir(), fileName);
                    if (localFile.exists()) {
                        previewPath = localFile.getAbsolutePath();
                    } else {
                        previewPath = ImageLoader.getInstance().getPathFromGlide(previewPath);
                        String res = FileUtil2.copyUriAndScan(previewPath, localFile.getAbsolutePath());
                        if (!TextUtils.isEmpty(res)) {
                            previewPath = res;
                        }
                    }
                } else {
                    // Paths outside "/poster/" are used as their own key.
                    imgKey = previewPath;
                }
                applyImageChange(previewPath, null, imgKey, false);
            }
        } else {
            binding.imgPreview.setVisibility(View.GONE);
            applyLayoutOffset(0);
            onDragEnd();
        }
    }

    /**
     * An event is one of three kinds: the fill-straw key opens the colour straw, a non-empty label
     * sets the background colour, and anything else carries an image path in its value.
     */
    public final void onEditorEvent(EditAction editAction) throws Exception {
        if (EditAction.SHOW_FILLSTRAW.equals(editAction.getKey())) {
            if (binding.bxhView.getChooseElement() != null) {
                // The selected element is removed from the list before deleteSelected runs.
                binding.bxhView.getElements().remove(binding.bxhView.getChooseElement());
                binding.bxhView.deleteSelected();
            }
            chooseIndex = 5;
            colorEdited = false;
            binding.bxhView.resetTransform();
            binding.viewColorStraw.setVisibility(View.VISIBLE);
            binding.viewColorStraw.sampleColorLater();
            // Canvas editing stays off while the colour straw is shown.
            binding.bxhView.setCanEdit(false);
            toggleEditControls();
        } else if (!TextUtils.isEmpty(editAction.getLabel())) {
            if (binding.bxhView.getChooseElement() != null) {
                binding.bxhView.getElements().remove(binding.bxhView.getChooseElement());
                binding.bxhView.deleteSelected();
            }
            String color = editAction.getLabel();
            try {
                // The board stores the colour without a leading '#'. If Color.parseColor then
                // throws, bg_color is already updated but the view colour and change flag are not.
                poster.getBoard().setBg_color(TextUtils.isEmpty(color) ? "000000" : color.replace("#", ""));
                if (TextUtils.isEmpty(color)) {
                    binding.bxhView.setBgRectColor(Color.BLACK);
                } else {
                    binding.bxhView.setBgRectColor(Color.parseColor("#" + color.replace("#", "")));
                }
                binding.bxhView.setChange(true);
            } catch (Exception ignored) {
            }
        } else {
            String imgPath = editAction.getValue();
            boolean refresh = editAction.isEnabled();
            if (!TextUtils.isEmpty(imgPath)) {
                // An enabled action only previews the image and returns before the undo stack or
                // any element is touched.
                if (refresh) {
                    binding.imgPreview.setVisibility(View.VISIBLE);
                    if (imgPath.contains("/poster/000/")) {
                        String name = HashUtils.md5(imgPath.replace(AppConfig.getCdnUrl(imgPath), ""));
                        File file = new File(getFilesDir(), name);
                        if (file.exists()) {
                            imgPath = file.getAbsolutePath();
                        } else {
                            imgPath = ImageLoader.getInstance().getPathFromGlide(imgPath);
                            String contentUri = FileUtil2.copyUriToPicture(imgPath, imgPath);
                            if (!TextUtils.isEmpty(contentUri)) {
                                imgPath = contentUri;
                            }
                        }
                    }
                    binding.imgPreview.setImagePath(imgPath);
                    return;
                } else {
                    // The current state is pushed before the image is applied, so undo can restore
                    // it.
                    binding.bxhView.pushCurrentOpt();
                    binding.imgPreview.setVisibility(View.GONE);
                    // Server images are cached locally under the md5 of their path without the domain
                    String filePath;
                    if (imgPath.contains("/poster/000/")) {
                        filePath = imgPath.replace(AppConfig.getCdnUrl(imgPath), "");
                        String name = HashUtils.md5(filePath);
                        File file = new File(getFilesDir(), name);
                        if (file.exists()) {
                            imgPath = file.getAbsolutePath();
                        } else {
                            imgPath = ImageLoader.getInstance().getPathFromGlide(imgPath);
                            String contentUri = FileUtil2.copyUriToPicture(imgPath, imgPath);
                            if (!TextUtils.isEmpty(contentUri)) {
                                imgPath = contentUri;
                            }
                        }
                    } else if (imgPath.contains("/poster/")) {
                        filePath = imgPath.replace(AppConfig.getCdnUrl(imgPath), "");
                        String name = HashUtils.md5(filePath);
                        File file = new File(getFilesDir(), name);
                        if (file.exists()) {
                            imgPath = file.getAbsolutePath();
                        } else {
                            imgPath = ImageLoader.getInstance().getPathFromGlide(imgPath);
                            String contentUri = FileUtil2.copyUriAndScan(imgPath, file.getAbsolutePath());
                            if (!TextUtils.isEmpty(contentUri)) {
                                imgPath = contentUri;
                            }
                        }
                    } else {
                        filePath = imgPath;
                    }
                    // addingNew is set only when nothing is selected. Otherwise it keeps its
                    // previous value.
                    if (binding.bxhView.getChooseElement() == null) {
                        addingNew = true;
                        applyImageChange(imgPath, null, filePath, true);
                    } else {
                        applyImageChange(imgPath, null, filePath, true);
                    }
                }
            } else {
                // An empty image path closes the preview and resets the layout offset to 0.
                binding.imgPreview.setVisibility(View.GONE);
                applyLayoutOffset(0);
                onDragEnd();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result marks the poster changed, whatever the request code.
        if (Activity.RESULT_OK == resultCode) {
            changed = true;
        }
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_EDIT && data != null) {
            String text = data.getStringExtra("txt");
            String copy = data.getStringExtra("name");
            Element element = binding.bxhView.getChooseElement();
            if (element != null) {
                if (!TextUtils.isEmpty(text)) {
                    // The element name is replaced only when the stored user info parses to an
                    // admin. A missing entry parses as "{}".
                    if (new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class).isAdmin()) {
                        element.setName(copy);
                    }
                    // An undo state is pushed and redrawn only when the text actually differs.
                    if (!text.equals(element.getText())) {
                        binding.bxhView.pushUndoState();
                        element.setText(text);
                        changed = true;
                        binding.bxhView.setChange(true);
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1118");
                    }
                } else {
                    // An empty text result deletes the selected element.
                    binding.bxhView.deleteSelected();
                }
            }
        } else if (Activity.RESULT_OK == resultCode && requestCode == 100 && data != null) {
            String path = data.getExtras().getString("path");
            int width = data.getExtras().getInt("width");
            int height = data.getExtras().getInt("height");
            Element element = binding.bxhView.getChooseElement();
            // Bitmaps are bounded to 3/4 of the screen. On a 1080px-wide screen that is at most
            // 810px.
            Bitmap bitmap = BitmapUtil.loadBitmap(this, path, DensityUtil.getScreenWidth()*3/4, DensityUtil.getScreenHeight(App.instance)*3/4);
            // If the bitmap fails to load, the element is left unchanged.
            if (element != null && bitmap != null) {
                fitElementToImage(element, width, height);
                element.setImg(path);
                binding.bxhView.putBitmap(path, bitmap);
                applyElementFilter(element, bitmap);
                applyOutline(element, bitmap);
                binding.bxhView.pushCurrentOpt();
                changed = true;
                binding.bxhView.setChange(true);
                binding.bxhView.refreshImageView();
                LogHelper.logTagged("aaaa", "crop:" + path);
            }
        } else if (Activity.RESULT_OK == resultCode && requestCode == 110 && data != null) {
            // The mask geometry comes from preferences, not from the result intent.
            String maskData = PreferenceStore.getString(App.instance, "mask_data", "");
            Element element = binding.bxhView.getChooseElement();
            if (element == null) {
                return;
            }
            Element.ClipMaskBean clipMaskBean = null;
            try {
                clipMaskBean = new Gson().fromJson(maskData, Element.ClipMaskBean.class);
                List<PointF> coord = new ArrayList<>();
                // The clip corners are listed clockwise from top-left, matching the element coord
                // order.
                coord.add(new PointF(clipMaskBean.getLeft(), clipMaskBean.getTop()));
                coord.add(new PointF(clipMaskBean.getRight(), clipMaskBean.getTop()));
                coord.add(new PointF(clipMaskBean.getRight(), clipMaskBean.getBottom()));
                coord.add(new PointF(clipMaskBean.getLeft(), clipMaskBean.getBottom()));
                clipMaskBean.setIs_clip(true);
                clipMaskBean.setCoord(coord);
            } catch (Exception ignored) {
            }
            if (binding.bxhView.getChooseElement() != null) {
                String path = data.getExtras().getString("path");
                // An empty path clears the mask without pushing an undo state.
                if (TextUtils.isEmpty(path)) {
                    element.setClip_mask(null);
                    return;
                }
                binding.bxhView.pushCurrentOpt();
                // A mask of width 0 means no mask. A nonzero mask's bitmap is stored under the
                // mask's img key.
                binding.bxhView.getChooseElement().setClip_mask(clipMaskBean.getWidth() == 0 ? null : clipMaskBean);
                if (clipMaskBean.getWidth() != 0) {
                    extras.put(clipMaskBean.getImg(), path);
                    Bitmap bitmap = BitmapUtil.loadBitmap(this, path, DensityUtil.getScreenWidth(App.instance)*3/4, DensityUtil.getScreenHeight(App.instance)*3/4);
                    binding.bxhView.putBitmap(clipMaskBean.getImg(), bitmap);
                    binding.bxhView.refreshImageView();
                }
            }
        } else if (Activity.RESULT_OK == resultCode && requestCode == 120 && data != null) {
            if (binding.bxhView.getChooseElement() != null) {
                Element element = binding.bxhView.getChooseElement();
                String path = data.getExtras().getString("path");
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bitmap = BitmapUtil.loadBitmap(this, path, DensityUtil.getScreenWidth(App.instance)*3/4, DensityUtil.getScreenHeight(App.instance)*3/4);
                    element.setImg(path);
                    binding.bxhView.putBitmap(path, bitmap);
                    applyElementFilter(element, bitmap);
                    applyOutline(element, bitmap);
                }
                changed = true;
                binding.bxhView.pushCurrentOpt();
                binding.bxhView.refreshImageView();
            }
        } else if (Activity.RESULT_OK == resultCode && requestCode == 130 && data != null) {
            final String path = data.getExtras().getString("path");
            String tableInfo = data.getExtras().getString("table");
            final int border = data.getExtras().getInt("borderWidth");
            JSONObject tableInfo2 = null;
            try {
                tableInfo2 = new Gson().fromJson(tableInfo, JSONObject.class);
                // The border width is written into the table JSON, so the element carries it with
                // the table.
                tableInfo2.put("borderWidth", border);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // On an empty path the user is told to retry, and nothing is pushed to undo.
            if (TextUtils.isEmpty(path)) {
                ToastUtil.show(App.instance.getString(R.string.text_something_wrong_try_again));
                return;
            }
            binding.bxhView.pushCurrentOpt();
            if (binding.bxhView.getChooseElement() != null) {
                binding.bxhView.getChooseElement().setTable(tableInfo2);
                // A table result replaces the selected element. With no selection, it is added as
                // a new element.
                addingNew = false;
                applyImageChange(path, tableInfo2, path, false);
            } else {
                addingNew = true;
                applyImageChange(path, tableInfo2, path, false);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 140) {
            // Resize the poster and rescale every element to the new size
            changed = true;
            float lwidth = data.getExtras().getFloat("width");
            float lheight = data.getExtras().getFloat("height");
            int dpi = data.getExtras().getInt("dpi");
            float top_scale = data.getExtras().getFloat("top_scale");
            float left_scale = data.getExtras().getFloat("left_scale");
            float widthScale = data.getExtras().getFloat("width_scale");
            float heightScale = data.getExtras().getFloat("height_scale");
            String newSize = data.getExtras().getString("size");
            int posterWidth = (int) lwidth;
            int posterHeight = (int) lheight;
            // Only 150 or 300 dpi converts a physical size to pixels. For example, 210 mm at 300
            // dpi gives 210*300/25.4 = 2480 px, and 8.5 in at 300 dpi gives 2550 px. Any other dpi
            // takes width and height as pixels.
            if (dpi == 150 || dpi == 300) {
                if (newSize.contains("mm")) {
                    posterWidth = (int) (lwidth * dpi / 25.4);
                    posterHeight = (int) (lheight * dpi / 25.4);
                } else {
                    posterWidth = (int) (lwidth * dpi);
                    posterHeight = (int) (lheight * dpi);
                }
            }
            int top = (int) (posterHeight * top_scale);
            int left = (int) (posterWidth * left_scale);
            showLoadDialogWithMessage(App.instance.getString(R.string.text_reset_layout));
            int width = (int) poster.getWidth();
            int height = (int) poster.getHeight();
            // This is the ratio of the new to the old pixel size. For example, a poster growing
            // from 1000 to 2480 px wide gives 2.48.
            float newWidthScale = posterWidth * 1.0f / width;
            float newHeightScale = posterHeight * 1.0f / height;
            LogHelper.logTagged("aaaaaa", "left_scale:" + left_scale + " top_scale:" + top_scale + " leftPading:" + left + " topPading:" + top + " widthScale:" + widthScale + " heightScale:" + heightScale + " newWidthScale:" + newWidthScale + " lwidth:" + lwidth + " lheight:" + lheight);
            poster.setWidth(posterWidth);
            poster.setHeight(posterHeight);
            poster.setPpi(dpi + "ppi");
            poster.setDpi(dpi);
            poster.setSize(newSize);
            final ArrayList<Element> elements = binding.bxhView.getElements();
            if (elements != null && elements.size() > 0) {
                for (Element ele : elements) {
                    // Sizes are multiplied by both the extra width_scale and the new/old pixel
                    // ratio, plus 1px of padding. Right and bottom are then rebuilt from
                    // left+width and top+height, so the four edges stay consistent.
                    ele.setWidth(ele.getWidth() * widthScale * newWidthScale + 1);
                    ele.setHeight(ele.getHeight() * heightScale * newHeightScale + 1);
                    ele.setLeft(ele.getLeft() * widthScale * newWidthScale);
                    ele.setLeft(ele.getLeft() + left);
                    ele.setRight(ele.getLeft() + ele.getWidth());
                    // The pre-scale top is kept so a text origin's y can move by exactly the same
                    // amount as the element's top.
                    float lt = ele.getTop();
                    ele.setTop(ele.getTop() * heightScale * newHeightScale);
                    ele.setTop(ele.getTop() + top);
                    ele.setBottom(ele.getTop() + ele.getHeight());
                    // The radius is rescaled only for a four-entry list whose first corner is
                    // above 0.01. All four corners then take that first value, scaled and
                    // truncated to whole pixels.
                    if (ele.getRadius() != null && ele.getRadius().size() == 4 && ele.getRadius().get(0) > 0.01f) {
                        ArrayList<Float> radList = new ArrayList<>();
                        float newRad = (int) ((ele.getRadius().get(0) * widthScale * newWidthScale));
                        radList.add(newRad);
                        radList.add(newRad);
                        radList.add(newRad);
                        radList.add(newRad);
                        ele.setRadius(radList);
                    }
                    if ("text".equals(ele.getKind())) {
                        Element.TextOrigin date = ele.getOrigin();
                        if (date != null) {
                            date.setY(date.getY() + (ele.top - lt));
                        }
                    }
                    if ("text".equals(ele.getKind())) {
                        // Font size, line spacing and line height use the larger of the two axis
                        // factors. With factors 2.0 and 1.5, the text grows by 2.0.
                        if (widthScale * newWidthScale > heightScale * newHeightScale) {
                            ele.setFont_size(ele.getFont_size() * widthScale * newWidthScale);
                            ele.setLine_spacing(ele.getLine_spacing() * widthScale * newWidthScale);
                            ele.setLine_height(ele.getLine_height() * widthScale * newWidthScale);
                        } else {
                            ele.setFont_size(ele.getFont_size() * heightScale * newHeightScale);
                            ele.setLine_spacing(ele.getLine_spacing() * heightScale * newHeightScale);
                            ele.setLine_height(ele.getLine_height() * heightScale * newHeightScale);
                        }
                    }
                    // The clip mask is scaled with the element but not shifted by the left/top
                    // padding.
                    if (ele.getClip_mask() != null) {
                        ele.getClip_mask().setWidth(ele.getClip_mask().getWidth() * widthScale * newWidthScale + 1);
                        ele.getClip_mask().setHeight(ele.getClip_mask().getHeight() * heightScale * newHeightScale + 1);
                        ele.getClip_mask().setLeft(ele.getClip_mask().getLeft() * widthScale * newWidthScale);
                        ele.getClip_mask().setTop(ele.getClip_mask().getTop() * heightScale * newHeightScale);
                        ele.getClip_mask().setRight(ele.getClip_mask().getLeft() + ele.getClip_mask().getWidth());
                        ele.getClip_mask().setBottom(ele.getClip_mask().getTop() + ele.getClip_mask().getHeight());
                    }
                    ele.getFrame();
                    ele.setBorder_width((int) (ele.getBorder_width() * widthScale * newWidthScale));
                    // The coord corners are rebuilt from the new bounds, clockwise from top-left.
                    ArrayList<PointF> coord = new ArrayList<>();
                    coord.add(new PointF(ele.getLeft(), ele.getTop()));
                    coord.add(new PointF(ele.getRight(), ele.getTop()));
                    coord.add(new PointF(ele.getRight(), ele.getBottom()));
                    coord.add(new PointF(ele.getLeft(), ele.getBottom()));
                    ele.setCoord(coord);
                }
            }
            // Elements are written back to whichever side is on screen: layers_1 for the back
            // cover, layers for the front.
            if (isCoverBack) {
                poster.setLayers_1(elements);
            } else {
                poster.setLayers(elements);
            }
            // The view takes 90% of the window width and 90% of the screen height minus 100dp. The
            // width and height roles are swapped for the landscape view, and picScale maps poster
            // pixels to view pixels. For example, with a 972x1836 area and a 3508x2480 poster,
            // bgHeight is 1297 > 972, so canvasHeight becomes 1374 and picScale is about 2.55.
            int canvasWidth = (int) (DensityUtil.getScreenWidth(this) * 0.9);
            int canvasHeight = (int) ((DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(this, 100.0F)) * 0.9);
            int bgHeight = (int) (canvasHeight * poster.getHeight() / poster.getWidth());
            if (bgHeight > canvasWidth) {
                canvasHeight = (int) (canvasWidth * poster.getWidth() / poster.getHeight());
            } else {
                canvasWidth = bgHeight;
            }
            picScale = poster.getWidth() * 1.0f / canvasHeight;
            binding.bxhView.setPicScale(picScale);
            binding.bxhView.setPosterSize(canvasHeight, canvasWidth);
            binding.bxhView.setElements(elements);
            dismissDialog();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 150) {
            changed = true;
            if (binding.bxhView.getChooseElement() != null) {
                Element element = binding.bxhView.getChooseElement();
                String path = data.getExtras().getString("path");
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bitmap = BitmapUtil.loadBitmap(this, path, DensityUtil.getScreenWidth(App.instance)*3/4, DensityUtil.getScreenHeight(App.instance)*3/4);
                    element.setImg(path);
                    binding.bxhView.putBitmap(path, bitmap);
                    applyElementFilter(element, bitmap);
                }
                changed = true;
                binding.bxhView.pushCurrentOpt();
                binding.bxhView.refreshImageView();
            }
        }
        // This runs after every result, including cancelled ones.
        onDragEnd();
    }

    @Override
    public void onBackPressed() {
        // Without edit rights, back clears this user's stored draft and deletes the poster's
        // folder in the files dir, then finishes without saving.
        if (!canEditPoster) {
            PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), "");
            CacheUtils.deleteRecursive(new File(getFilesDir() + "/" + poster.getId()));
            finish();
            return;
        }
        // Back is ignored while the update, corner/alpha or filter panel is open.
        if (binding.clUpdate.getVisibility() == View.VISIBLE || binding.viewCornerAndAlpha.getVisibility() == View.VISIBLE ||
                binding.viewPicfilter.getVisibility() == View.VISIBLE) {
            return;
        }
        if (loadFailed) {
            super.onBackPressed();
            return;
        }
        // A poster with no layers on either side exits without storing a draft.
        if (poster == null || (poster.getLayers() == null || poster.getLayers().size() == 0) && (poster.getLayers_1() == null || poster.getLayers_1().size() == 0)) {
            super.onBackPressed();
            return;
        }
        // With a selection, back only clears the selection and restores the top bar. It does not
        // leave the screen.
        if (binding.bxhView.getChooseElement() != null) {
            binding.bxhView.clearSelection();
            binding.tgLevelGroupMore.setChecked(false);
            binding.tgLevelGroup.setChecked(false);
            levelAdapter.setSelectMode(false);
            binding.bxhView.setSelectMore(false);
            if (binding.bxhView.getElements() != null) {
                ArrayList<Element> elements = binding.bxhView.getElements();
                for (Element ele : elements) {
                    ele.setSelected(false);
                }
            }
            binding.llLevelGroup.setVisibility(View.GONE);
            binding.bxhView.refreshSelection();
            binding.bxhView.invalidate();
            binding.topFinishFl.setVisibility(View.GONE);
            binding.topBackFl.setVisibility(View.VISIBLE);
            binding.ivAdd.setVisibility(View.VISIBLE);
            // The page-turn button appears only when a back cover exists. Its icon depends on
            // which side is shown.
            if (!TextUtils.isEmpty(poster.getBack_cover())) {
                binding.ivPage.setVisibility(View.VISIBLE);
                if (isCoverBack) {
                    binding.ivPage.setImageResource(R.drawable.ic_poster_turn);
                } else {
                    binding.ivPage.setImageResource(R.drawable.ic_poster_turn_back);
                }
            }
            binding.levelFl.setVisibility(View.GONE);
            binding.textEditCl.setVisibility(View.GONE);
            binding.llEditImg.clEditImg.setVisibility(View.GONE);
            binding.fontSizeLl.setVisibility(View.GONE);
            binding.bxhView.setCanEdit(true);

            return;
        }

        // Unsaved work opens the save dialog. downloadFlag is set and cachePath cleared first.
        if (fromTemplate || binding.bxhView.isChanged() || changed) {
            downloadFlag = true;
            cachePath = "";
            showSaveDialog();
        } else {
            poster.setLandscape(true);
            // An unchanged poster is stored as JSON under "poster_<uid>", key "p_<id>", marked
            // landscape.
            PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
            super.onBackPressed();
        }
    }

    @Override
    public void onDelete() {
        // This calls the parent's back handling directly, so this class's save dialog and draft
        // storing are skipped. The change flag is cleared first.
        binding.bxhView.setChange(false);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Failures here are swallowed so the timer cancel and cover rename below still run.
        try {
            if (cachedText != null || cachePath != null) {
                if (isCoverBack) {
                    // The cached text goes to the back slot when editing the cover back and to the
                    // front slot otherwise. The other slot gets an empty string.
                    RxBus.getInstance().post(new PosterLayoutChange(poster.getId(), poster.getLayout(), poster.getVersion(), "", cachedText));
                } else {
                    RxBus.getInstance().post(new PosterLayoutChange(poster.getId(), poster.getLayout(), poster.getVersion(), cachedText, ""));
                }
            }
            // The listener is detached before release, so the view cannot call back into this
            // activity while it is being torn down.
            binding.bxhView.setPosterEditListener(null);
            binding.bxhView.recycleBitmaps();
            binding.bxhView.clearSelection();
        } catch (Exception ignore) {
        }

        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        autoSaveTask = null;

        // The cover saved under the previous version is copied to the current version's name, then
        // deleted. With version 5 and isCoverBack true, "4true.jpg" becomes "5true.jpg". The old
        // file is removed only when the copy returns a non-empty path, so a failed copy never
        // loses the cover.
        String oldPath = poster == null ? null : FileUtil2.getCoverDir(poster.getId()) + (poster.getVersion() - 1) + isCoverBack + ".jpg";
        if (oldPath != null && new File(oldPath).exists()) {
            if (!TextUtils.isEmpty(FileUtil2.copyUriAndScan(oldPath, FileUtil2.getCoverDir(poster.getId()) + poster.getVersion() + isCoverBack + ".jpg"))) {
                new File(oldPath).delete();
            }
        }
        super.onDestroy();
        // Runs after super.onDestroy, once the bitmaps held by the view have been released.
        System.gc();
    }

    @Override
    public void onQrstyleResponse(List<QRCodeStyleBean> qrstyles) {
        // Only the first style is used. A null or empty list keeps the previous style.
        if (qrstyles != null && qrstyles.size() > 0) qrCodeStyle = qrstyles.get(0);
    }

    @Override
    public void showFont(List<Font> fonts) {
    }

    @Override
    public void showFontLanguage(List<FontLanguageBean> languages) {
    }

    @Override
    public void onUser(User user) {
    }

    public final void handleEditEvent(PicLayer event) throws Exception {
        if (PicLayer.TYPE_TEXT_ADD.equals(event.getType())) {
            // Marks a new text only when nothing is chosen; with a selection, the text event edits
            // that element.
            if (binding.bxhView.getChooseElement() == null) {
                addingNew = true;
            }
            applyImageChange(event.getValue(), null, event.getValue(), false);
            return;
        }
        if (PicLayer.TYPE_IMAGE_FILL.equals(event.getType())) {
            String color = event.getColor();
            int alpha = event.getAlpha();
            boolean tiled = event.isTile();
            String imgPath = event.getValue();
            int spacing = event.getSpacing();
            int size = event.getSize();
            int offset = event.getOffset();
            int rotation = event.getRotation();
            Element chooseElement = binding.bxhView.getChooseElement();
            if (chooseElement != null) {
                chooseElement.setFill_color(color);
                chooseElement.setAlpha(alpha);
                if (tiled) {
                    // 平铺时元素铺满整个背景
                    BxhPosterView bxhView = binding.bxhView;
                    // Geometry is stretched to cover the whole background only when its width
                    // differs from the first element's. Right and bottom are in scaled units
                    // (background rect times picScale), and left/top are 0, so width and height
                    // equal right and bottom.
                    if (bxhView != null && bxhView.getElements() != null && binding.bxhView.getElements().size() > 0
                            && binding.bxhView.getElements().get(0).getWidth() != chooseElement.getWidth()) {
                        chooseElement.setLeft(0.0F);
                        chooseElement.setTop(0.0F);
                        chooseElement.setRight(binding.bxhView.getBgRectWidth() * binding.bxhView.getPicScale());
                        chooseElement.setBottom(binding.bxhView.getBgRectHeight() * binding.bxhView.getPicScale());
                        chooseElement.setWidth(chooseElement.right);
                        chooseElement.setHeight(chooseElement.bottom);
                        // Corners go clockwise from top-left: TL, TR, BR, BL. They must match
                        // left/top/right/bottom set just above.
                        ArrayList<PointF> coords = new ArrayList<>();
                        coords.add(new PointF(chooseElement.left, chooseElement.top));
                        coords.add(new PointF(chooseElement.right, chooseElement.top));
                        coords.add(new PointF(chooseElement.right, chooseElement.bottom));
                        coords.add(new PointF(chooseElement.left, chooseElement.bottom));
                        chooseElement.setCoord(coords);
                    }
                    // With no image path, fill colour and alpha stay applied, but this returns
                    // before refreshImageView.
                    if (TextUtils.isEmpty(imgPath)) {
                        return;
                    }
                    // The tiled layer is drawn at poster size divided by the view scale, the same
                    // space that clip-mask bitmaps are loaded in.
                    Bitmap bitmap = BitmapUtil.createBitmap((int) (poster.getWidth() / binding.bxhView.getPicScale()),
                            (int) (poster.getHeight() / binding.bxhView.getPicScale()), Bitmap.Config.ARGB_8888);
                    bitmap.setDensity(DensityUtil.getDensityDpi());
                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setDither(true);
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    paint.setAlpha(alpha);
                    if (!TextUtils.isEmpty(color)) {
                        paint.setColor(Color.parseColor("#" + color.replace("#", "")));
                    }
                    Bitmap tile = BitmapUtil.loadScaledBitmap(this, imgPath, size, size);
                    int tileWidth = tile.getWidth();
                    int tileHeight = tile.getHeight();
                    // The extra +1 row and column cover the partial cell left by integer division.
                    // Example: width 1000, tile 90, spacing 10 gives 1000 / 100 + 1 = 11 columns.
                    int columns = bitmap.getWidth() / (tile.getWidth() + spacing) + 1;
                    int rows = bitmap.getHeight() / (tile.getHeight() + spacing) + 1;
                    try {
                        Canvas canvas = new Canvas(bitmap);
                        for (int row = 0; row < rows; row++) {
                            for (int column = 0; column < columns; column++) {
                                // Each cell's translate and rotate must be undone by restore;
                                // otherwise the transforms accumulate from cell to cell.
                                canvas.save();
                                // 奇数行按偏移量错开
                                if (offset > 0 && row % 2 == 1) {
                                    int gap = spacing * column;
                                    // Moves the origin to the centre of this cell. Horizontal step
                                    // is size + 2 * spacing, vertical step is size + spacing, plus
                                    // one spacing of top margin. Example: size 100, spacing 10,
                                    // offset 30, row 1, column 2 gives x = 20 + 30 + 200 + 20 + 50
                                    // = 320 and y = 10 + 100 + 10 + 50 = 170.
                                    canvas.translate(gap + offset + size * column + gap + size / 2, spacing * row + size * row + spacing + size / 2);
                                    if (rotation != 0) {
                                        canvas.rotate(rotation);
                                    }
                                    int negSize = -size;
                                    // Centres the scaled tile inside its size-by-size cell around
                                    // the translated origin, so rotation turns it about the cell
                                    // centre. Example: size 100, tileWidth 80 gives x = -50 + 10 =
                                    // -40, so the tile spans -40 to 40.
                                    canvas.drawBitmap(tile, negSize / 2 + (size - tileWidth) / 2, negSize / 2 + (size - tileHeight) / 2,
                                            paint);
                                } else {
                                    int gap = spacing * column;
                                    canvas.translate(size * column + gap + gap + size / 2, spacing * row + size * row + spacing + size / 2);
                                    if (rotation != 0) {
                                        canvas.rotate(rotation);
                                    }
                                    int negSize = -size;
                                    canvas.drawBitmap(tile, negSize / 2 + (size - tileWidth) / 2, negSize / 2 + (size - tileHeight) / 2,
                                            paint);
                                }
                                canvas.restore();
                            }
                        }
                        // A millisecond timestamp keeps each generated pattern in its own file.
                        // The bitmap is cached in the view under that same path, so the element's
                        // img key resolves without decoding again.
                        String savePath = FileUtil2.getImageDir() + "waterwave_" + System.currentTimeMillis() + ".png";
                        BitmapUtil.saveBitmapToPath(bitmap, savePath);
                        chooseElement.setImg(savePath);
                        BxhPosterView posterView = binding.bxhView;
                        if (posterView != null) {
                            posterView.putBitmap(savePath, bitmap);
                        }
                    } catch (Exception ignore) {
                    }
                } else {
                    Bitmap bitmap = binding.bxhView.getBitmap(imgPath);
                    if (bitmap != null) {
                        // Non-tiled images are sized to a quarter of the screen width and keep
                        // their aspect ratio. They are centred on the background rect, then
                        // multiplied by picScale. Example: screen 1080 gives width 270, and a
                        // 600x400 bitmap gives height 180.
                        int targetWidth = DensityUtil.getScreenWidth(App.context) / 4;
                        float targetHeight = bitmap.getHeight() * targetWidth * 1.0F / bitmap.getWidth();
                        float centerX = binding.bxhView.getBgRectWidth() / 2.0F;
                        float halfWidth = targetWidth / 2.0F;
                        chooseElement.left = (centerX - halfWidth) * binding.bxhView.getPicScale();
                        chooseElement.right = (binding.bxhView.getBgRectWidth() / 2.0F + halfWidth) * binding.bxhView.getPicScale();
                        float centerY = binding.bxhView.getBgRectHeight() / 2.0F;
                        float halfHeight = targetHeight / 2.0F;
                        chooseElement.top = (centerY - halfHeight) * binding.bxhView.getPicScale();
                        chooseElement.bottom = (binding.bxhView.getBgRectHeight() / 2.0F + halfHeight) * binding.bxhView.getPicScale();
                        chooseElement.setWidth(chooseElement.right - chooseElement.left);
                        chooseElement.setHeight(chooseElement.bottom - chooseElement.top);
                        ArrayList<PointF> coords = new ArrayList<>();
                        coords.add(new PointF(chooseElement.left, chooseElement.top));
                        coords.add(new PointF(chooseElement.right, chooseElement.top));
                        coords.add(new PointF(chooseElement.right, chooseElement.bottom));
                        coords.add(new PointF(chooseElement.left, chooseElement.bottom));
                        chooseElement.setCoord(coords);
                        chooseElement.setImg(imgPath);
                    } else {
                        // When the view has no cached bitmap, decoding is bounded to 800x800. The
                        // result is stored in the view under imgPath even when it is null.
                        Bitmap loaded = BitmapUtil.decodeFromUri(this, imgPath, 800, 800);
                        if (loaded != null) {
                            int targetWidth = DensityUtil.getScreenWidth(App.context) / 4;
                            float targetHeight = loaded.getHeight() * targetWidth * 1.0F / loaded.getWidth();
                            float centerX = binding.bxhView.getBgRectWidth() / 2.0F;
                            float halfWidth = targetWidth / 2.0F;
                            chooseElement.left = (centerX - halfWidth) * binding.bxhView.getPicScale();
                            chooseElement.right = (binding.bxhView.getBgRectWidth() / 2.0F + halfWidth) * binding.bxhView.getPicScale();
                            float centerY = binding.bxhView.getBgRectHeight() / 2.0F;
                            float halfHeight = targetHeight / 2.0F;
                            chooseElement.top = (centerY - halfHeight) * binding.bxhView.getPicScale();
                            chooseElement.bottom = (binding.bxhView.getBgRectHeight() / 2.0F + halfHeight) * binding.bxhView.getPicScale();
                            chooseElement.setWidth(chooseElement.right - chooseElement.left);
                            chooseElement.setHeight(chooseElement.bottom - chooseElement.top);
                        }
                        chooseElement.setImg(imgPath);
                        BxhPosterView bxhView = binding.bxhView;
                        if (bxhView != null) {
                            bxhView.putBitmap(imgPath, loaded);
                        }
                    }
                }
            }
            binding.bxhView.refreshImageView();
            return;
        }
        // The edit is committed only when applied. In both cases the layout offset is reset and
        // the tool panels close.
        if (PicLayer.TYPE_FINISH.equals(event.getType())) {
            if (event.isApply()) {
                binding.bxhView.pushCurrentOpt();
            }
            applyLayoutOffset(0);
            onDragEnd();
        }
    }

    public final void onTextToolClick(int index, String align, String caseType) {
        switch (index) {
            case 0:
                {
                    Element chooseElement = binding.bxhView.getChooseElement();
                    if (chooseElement != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("font_id", chooseElement.getFont_id());
                        startActivityWithAnim(BxhFontNameLandscapeActivity.class, bundle, 0, 0);
                        applyLayoutOffset(DensityUtil.dp2px(360.0F));
                    }
                    break;
                }
            case 1:
                {
                    // Cases 1, 2 and 11 push the current operation before opening a tool. Cases 3
                    // and 12 push an undo state before changing the element directly.
                    binding.bxhView.pushCurrentOpt();
                    Element chooseElement = binding.bxhView.getChooseElement();
                    Bundle bundle = new Bundle();
                    if (chooseElement != null) {
                        // "#ff" prefix gives the colour full alpha in AARRGGBB form.
                        bundle.putString("textColor", "#ff" + chooseElement.getRgb().replace("#", ""));
                    }
                    startActivityWithAnim(BxhFontStyleLandscapeActivity.class, bundle, 0, 0);
                    applyLayoutOffset(DensityUtil.dp2px(360.0F));
                    if (chooseElement != null && chooseElement.getEffects() != null) {
                        // Effects are posted 200 ms after the style page is started, not
                        // immediately.
                        binding.textEditCl.postDelayed(new ApplyEffectsRunnable(this, chooseElement), 200L);
                        return;
                    }
                    break;
                }
            case 2:
                {
                    binding.bxhView.pushCurrentOpt();
                    binding.fontSizeLl.setVisibility(View.VISIBLE);
                    // The panel width is read after a 100 ms delay because it has only just been
                    // made visible.
                    binding.fontSizeLl.postDelayed(new MeasureFontSizeWidthRunnable(this), 100L);
                    Element chooseElement = binding.bxhView.getChooseElement();
                    if (chooseElement != null) {
                        LogHelper.logTagged("aaaaaa", "posterImgScale:" + picScale + " 2:" + binding.bxhView.getPicScale());
                        // Size is the larger side divided by picScale * densityScale; the second
                        // value is a quarter of the width. Example: width 400, height 200,
                        // picScale 2, densityScale 1 gives 200 and 50.
                        binding.fontSizeLl.setMaxValues((int) Math.max(chooseElement.getWidth() / (picScale * densityScale),
                                chooseElement.getHeight() / (picScale * densityScale)),
                                (int) (chooseElement.getWidth() / 4.0F / (picScale * densityScale)));
                        return;
                    }
                    break;
                }
            case 3:
                if (binding.bxhView.getChooseElement() != null) {
                    binding.bxhView.pushUndoState();
                    binding.bxhView.getChooseElement().setAlign(align);
                    changed = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 954");
                    return;
                }
                break;
            case 4:
                if (binding.bxhView.getChooseElement() != null) {
                    Intent intent = new Intent(this, TextEditActivity.class);
                    intent.putExtra("txt", binding.bxhView.getChooseElement().getText());
                    intent.putExtra("name", binding.bxhView.getChooseElement().getName());
                    startActivityForResult(intent, REQUEST_EDIT);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    return;
                }
                break;
            case 5:
                binding.bxhView.getChooseElement().setLean(0.0F);
                binding.bxhView.setChange(true);
                changed = true;
                binding.bxhView.applyTextAlpha2();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 972");
                return;
            case 6:
                {
                    Element chooseElement = binding.bxhView.getChooseElement();
                    if (chooseElement != null) {
                        chooseElement.setLean(0.3F);
                        changed = true;
                        binding.bxhView.setChange(true);
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 986");
                        return;
                    }
                    break;
                }
            case 7:
                binding.bxhView.getChooseElement().setUnderline(false);
                binding.bxhView.setChange(true);
                changed = true;
                binding.bxhView.applyTextAlpha2();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1018");
                return;
            case 8:
                binding.bxhView.getChooseElement().setUnderline(true);
                binding.bxhView.setChange(true);
                changed = true;
                binding.bxhView.applyTextAlpha2();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1028");
                return;
            case 9:
                binding.bxhView.getChooseElement().setLine_through(false);
                binding.bxhView.setChange(true);
                changed = true;
                binding.bxhView.applyTextAlpha2();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 997");
                return;
            case 10:
                binding.bxhView.getChooseElement().setLine_through(true);
                binding.bxhView.setChange(true);
                changed = true;
                binding.bxhView.applyTextAlpha2();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1008");
                return;
            case 11:
                if (binding.bxhView.getChooseElement() != null) {
                    binding.bxhView.setCanEdit(false);
                    binding.bxhView.pushCurrentOpt();
                    Element chooseElement = binding.bxhView.getChooseElement();
                    if (chooseElement != null) {
                        binding.viewCornerAndAlpha.setValues(-1, chooseElement.getAlpha(), "alpha");
                    }
                    binding.viewCornerAndAlpha.setVisibility(View.VISIBLE);
                    binding.viewCornerAndAlpha.postDelayed(new ScaleWidth150Runnable(this), 100L);
                    return;
                }
                break;
            case 12:
                if (binding.bxhView.getChooseElement() != null) {
                    binding.bxhView.pushUndoState();
                    // 大小写转换：全大写、全小写、首字母大写
                    if ("AA".equals(caseType)) {
                        binding.bxhView.getChooseElement().setText(binding.bxhView.getChooseElement().getText().toUpperCase());
                    } else if ("aa".equals(caseType)) {
                        binding.bxhView.getChooseElement().setText(binding.bxhView.getChooseElement().getText().toLowerCase());
                    } else if ("Aa".equals(caseType)) {
                        // Upper-cases everything, then lowers all but the first character: "hELLO
                        // wORLD" becomes "Hello world". Strings of length 0 or 1 stay fully
                        // upper-cased.
                        String upper = binding.bxhView.getChooseElement().getText().toUpperCase();
                        String capitalized = !TextUtils.isEmpty(upper) && upper.length() > 1
                                ? upper.substring(0, 1) + upper.substring(1).toLowerCase() : upper;
                        binding.bxhView.getChooseElement().setText(capitalized);
                    }
                    changed = true;
                    binding.bxhView.applyTextAlpha2();
                    return;
                }
                break;
            case 13:
                onDeselected();
                return;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The panel is filled with a fresh copy of the view's elements only when it opens from
        // hidden.
        if (binding.llLevelGroup.getVisibility() == View.GONE) {
            binding.tgLevelGroup.setChecked(true);
            binding.llLevelGroup.setVisibility(View.VISIBLE);
            binding.tgLevelGroupMore.setChecked(true);
            levelAdapter.setSelectMode(true);
            if (binding.bxhView.getElements() != null) {
                elements.clear();
                elements.addAll(binding.bxhView.getElements());
                levelAdapter.setBitmapCache(binding.bxhView.getBitmaps());
            }
        }
    }

    public final void onClipMaskDownloaded(int taskId, Element.ClipMaskBean bean, String imgKey, DownloadFileEvent event) throws Exception {
        // Ignores failed downloads and events from other tasks. The mask is loaded at the bean
        // size divided by picScale, and its file path is recorded in extras under the same key as
        // the bitmap.
        if (event.success && event.taskId == taskId) {
            Bitmap bitmap = BitmapUtil.loadScaledBitmap(this, event.filePath, (int) (bean.getWidth() / binding.bxhView.getPicScale()),
                    (int) (bean.getHeight() / binding.bxhView.getPicScale()));
            binding.bxhView.putBitmap(imgKey, bitmap);
            extras.put(imgKey, event.filePath);
        }
    }

    public final void emitSavedPoster(Poster poster, ObservableEmitter emitter) throws Exception {
        // Saves before emitting, so subscribers receive a poster that is already persisted.
        // Completion follows the single item.
        savePoster(poster);
        emitter.onNext(poster);
        emitter.onComplete();
    }

    @Override
    public void onElementSelected(int index, boolean openEditor) {
        if (binding.bxhView.getElements() != null) {
            elements.clear();
            elements.addAll(binding.bxhView.getElements());
            levelAdapter.setBitmapCache(binding.bxhView.getBitmaps());
        }
        // The level list shows elements in reverse order, so the list position is counted from the
        // end. Example: 10 elements, index 3 gives position 7.
        int position = elements.size() - index;
        try {
            // Visible rows = (panel height - 90dp) / 64dp per row. The result then nudges the
            // scroll so the chosen row lands nearer the middle.
            int visibleCount = (binding.llLevelGroup.getHeight() - DensityUtil.dp2px(90.0F)) / DensityUtil.dp2px(64.0F);
            if (position > visibleCount) {
                position += visibleCount / 2;
            } else if (index > visibleCount / 2) {
                position -= visibleCount / 2;
            } else if (index < visibleCount / 2) {
                position = 0;
            }
        } catch (Exception ignore) {
        }
        try {
            // The position is clamped to 0..size-1 before scrolling.
            if (position < 0) {
                binding.rvLevelGroup.scrollToPosition(0);
            } else if (position < elements.size()) {
                binding.rvLevelGroup.scrollToPosition(position);
            } else if (position >= elements.size()) {
                binding.rvLevelGroup.scrollToPosition(elements.size() - 1);
            }
        } catch (Exception ignore) {
        }
        try {
            // Selection is exclusive: all flags are cleared and only this index is set, and this
            // happens only when it isn't already selected. The view is then synced from the flags.
            if (!elements.get(index).isSelected()) {
                for (Element element : elements) {
                    element.setSelected(false);
                }
                elements.get(index).setSelected(true);
                binding.bxhView.refreshSelection2();
                levelAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignore) {
        }
        if (openEditor && binding.bxhView.getChooseElement() != null) {
            Intent intent = new Intent(this, TextEditActivity.class);
            intent.putExtra("txt", binding.bxhView.getChooseElement().getText());
            intent.putExtra("name", binding.bxhView.getChooseElement().getName());
            startActivityForResult(intent, REQUEST_EDIT);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }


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
                presenter.loadEndpoint("" + poster.getId(), true);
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
                String posterStr = UploadHelper.posterLocalJSON(poster);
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
            ToastUtil.show(App.instance.getString(R.string.text_try_again) + "1");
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
        applyLayoutOffset(DensityUtil.dp2px(375.0F));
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
                        urlPath = (HttpURLConnection) new URL(AppConfig.getCdnUrl(imgUrl) + imgUrl).openConnection();
                    }
                    SVG document;
                    try (InputStream in = urlPath.getInputStream()) {
                        document = SVG.getFromInputStream(in);
                    } finally {
                        urlPath.disconnect();
                    }
                    if (document.getDocumentWidth() != -1.0F) {
                        // Both branches render at 500x500 whatever size the document reports, so
                        // the bitmap is 500x500.
                        document.setDocumentWidth(500);
                        document.setDocumentHeight(500);
                        Bitmap destBitmap = BitmapUtil.createBitmap((int) Math.ceil(document.getDocumentWidth()), (int) Math.ceil(document.getDocumentHeight()), Bitmap.Config.ARGB_8888);
                        document.renderToCanvas(new Canvas(destBitmap));

                        String bmpPath = BitmapUtil.saveToTempFile(destBitmap);
                        // The temp file is recorded against the source URL.
                        runOnUiThread(() -> extras.put(imgUrl, bmpPath));
                        return destBitmap;

                    } else {
                        document.setDocumentWidth(500);
                        document.setDocumentHeight(500);
                        Bitmap destBitmap = BitmapUtil.createBitmap((int) Math.ceil(document.getDocumentWidth()), (int) Math.ceil(document.getDocumentHeight()), Bitmap.Config.ARGB_8888);
                        document.renderToCanvas(new Canvas(destBitmap));

                        String bmpPath = BitmapUtil.saveToTempFile(destBitmap);
                        runOnUiThread(() -> extras.put(imgUrl, bmpPath));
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
                    String dstPath = FileUtil2.getAppDir() + System.currentTimeMillis() + "_qr.png";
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
                            if (!TextUtils.isEmpty(src) && src.startsWith(FileUtil2.getAppDir())) {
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
