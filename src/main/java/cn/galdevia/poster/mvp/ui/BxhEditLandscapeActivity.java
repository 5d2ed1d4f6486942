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

import c0.ToastUtils;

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
import cn.galdevia.poster.upload.PosterSerializer;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import p.FilterUtil;

import app.adapter.ElementAdapter;

// Landscape poster editor.
public class BxhEditLandscapeActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {

    public Poster poster;

    public String imagePath;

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

    public float picScale;

    public Timer timer;
    public TimerTask autoSaveTask;
    public boolean autoSaveEnabled;

    public QRCodeStyleBean qrCodeStyle;

    public String filterPath;
    public ValueBean colorValue;
    public boolean isEnabled;
    public Dialog loadingDialog2;
    public PosterEndpointBean endpoint;

    public boolean colorEdited;
    public String lastColor = "";

    public View.OnClickListener clickListener = v -> handleClick(v);
    public int densityScale = 1;
    public int height=0;

    public int chooseIndex;
    public boolean isFiltering = false;

    public boolean fromCache = false;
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
    public ArrayMap<String,String> extras = new ArrayMap<>();

    /**
     * These static methods let code outside this class reach the private members they delegate to.
     */
    public static void accessRefreshView(BxhEditLandscapeActivity activity) {
        activity.refreshView();
    }

    public static Bitmap accessRenderElementBitmap(BxhEditLandscapeActivity activity, Element element) {
        return activity.renderElementBitmap(element);
    }

    public static void accessHandleImagePath(BxhEditLandscapeActivity activity, String path) {
        activity.handleImagePath(path);
    }

    public static void accessSaveDraft(BxhEditLandscapeActivity activity) {
        activity.saveDraft();
    }

    public static void accessShowSaveDialog(BxhEditLandscapeActivity activity) {
        activity.showSaveDialog();
    }

    public static void accessReloadElements(BxhEditLandscapeActivity activity) {
        activity.reloadElements();
    }

    public static void accessHandleUploadResult(BxhEditLandscapeActivity activity, String result) {
        activity.handleUploadResult(result);
    }

    public static void accessStopAutoSave(BxhEditLandscapeActivity activity) {
        activity.stopAutoSave();
    }

    private void saveInBackground(ObservableEmitter<String> venus) throws Exception {
        String filePath = "";
        try {

            Bitmap bitmap = binding.bxhView.createExportBitmap();
            // The cover file name uses the version from before the increment further down, so the
            // image and the uploaded JSON refer to different version numbers.
            cachedText = FileUtil2.getCoverDir(poster.getId()) + poster.getVersion()+"false" + ".jpg";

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
            PosterSerializer.saveBitmap(bitmap, cachedText);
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

        String json = PosterSerializer.toJson(poster);
        // The uploader is given one more than the version just serialized into the JSON.
        OssUploader.setPidAndVersion(poster.getId(),poster.getVersion()+1);
        // A null endpoint sends a null bucket. On a failed upload filePath stays empty, and
        // navigateAfterSave treats an empty result as the local fallback path.
        if (OssUploader.getInstanceByBean(endpoint).uploadString(endpoint!=null?endpoint.getBucket():null, path, json)) {
            filePath = path;
        }
        venus.onNext(filePath);
        venus.onComplete();
    }

    public static void accessSelectTab(BxhEditLandscapeActivity activity, int index) {
        activity.selectTab(index);
    }

    private void navigateAfterSave(String venus) throws Exception{
        if (!TextUtils.isEmpty(venus)) {
            poster.setLayout("/"+venus);
            poster.setVersion(poster.getVersion());
            int cover_width = poster.getWidth();
            int cover_height = poster.getHeight();
            if (isCoverBack) {

                // For the back cover cachePath goes in the back slot with side 1. For the front it
                // goes in the front slot with side 0.
                presenter.uploadPoster(poster.getId(), "", cachePath, poster.getVersion(), "/" + venus, 1, "jpg", poster.getDpi(), poster.getSize(), poster.getName(), false, false);
            } else {
                presenter.uploadPoster(poster.getId(), cachePath, "", poster.getVersion(), "/" + venus, 0, "jpg", poster.getDpi(), poster.getSize(), poster.getName(), false, false);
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
                        PreferenceStore.putValueTo(App.instance, "poster_" + uid, "p_" + poster.getId(), PosterSerializer.toCacheJson(poster));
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
                Poster poster1 = new Poster();
                poster1.setVersion(poster.getVersion());
                poster1.setLayers_1(null);
                poster1.setLayers(null);
                poster1.setSize(poster.getSize());
                poster1.setBack_cover(poster.getBack_cover());
                poster1.setBoard(poster.getBoard());
                poster1.setCover(poster.getCover());
                poster1.setCreate_at(poster.getCreate_at());
                poster1.setDpi(poster.getDpi());
                poster1.setHeight(poster.getHeight());
                poster1.setId(poster.getId());
                poster1.setKind_name(poster.getKind_name());
                poster1.setLayout(poster.getLayout());
                poster1.setName(poster.getName());
                poster1.setOnline(poster.getOnline());
                poster1.setPages(poster.getPages());
                poster1.setPpi(poster.getPpi());
                poster1.setSeries_id(poster.getSeries_id());
                poster1.setTags(poster.getTags());
                poster1.setTitle(poster.getTitle());
                poster1.setUid(poster.getUid());
                poster1.setUse_num(poster.getUse_num());
                poster1.setWidth(poster.getWidth());
                intent.putExtra("poster", poster1);
                intent.putExtra("poster_id", poster1.getId());
                intent.putExtra("poster_layout", poster1.getLayout());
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
        activity.updateToolbar();
    }

    private void saveCoverImage(ObservableEmitter<Object> venus) {
        try {
            Bitmap venus2 = binding.bxhView.createExportBitmap();
            // Quality is 70. The export bitmap is recycled only after a successful write, and any
            // exception emits false instead of the write result.
            venus.onNext(BitmapUtil.saveBitmapWithQuality(venus2, filterPath, 70));
            venus2.recycle();
        } catch (Exception e) {
            venus.onNext(false);
        }
        venus.onComplete();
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
            ToastUtils.show(getString(R.string.text_try_again) + "4");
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
                            ToastUtils.show(App.instance.getString(R.string.text_not_found_pic_change_one_to_try) + "2");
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
                        Bitmap bitmap2 = Bitmap.createScaledBitmap(filterOrigin, sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
                        //缩放回到原尺寸

                        Bitmap bitmap = BitmapUtil.blendBitmaps(bitmap2, sourceBitmap);
                        if (bitmap2 != null && !bitmap2.isRecycled()) {
                            bitmap2.recycle();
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
}
