package cn.galdevia.poster.mvp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.view.PosterEditView;

import toast.ToastHelper;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.DownloadFileEvent;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.OutlineRetBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBxheditBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.upload.PosterSerializer;
import cn.galdevia.poster.upload.OssUploader;
import cn.galdevia.poster.widget.BxhPosterView;
import com.google.gson.Gson;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.LogHelper;
import app.util.PreferenceStore;
import app.util.TimeUtils;
import app.core.RxBus;
import download.DownloadManager;
import download.FileDownloadTask;
import filter.FilterUtil;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Editor screen for one side of a poster, the cover or the back cover as chosen by isCoverBack. It
 * reacts to selection changes from the canvas view and to presenter callbacks for outline, save
 * and publish.
 */
public class BxhEditActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {

    public PosterEndpointBean endpoint;
    public Poster poster;
    public String picPath;
    public boolean isSaving;
    public boolean clearEndpoint;
    public Dialog dialog;
    public boolean isCoverBack; //true背封，false 封面
    public boolean edited;
    public String bgPath;
    public ActivityBxheditBinding binding;
    public String backCoverPath;
    public String exportPath;
    public boolean isVisible;
    public final int defaultWidth;
    public final int defaultHeight;
    public String lastColor;
    public boolean isLandscape;

    @Override
    public void showOutline(OutlineRetBean response) {
        // A null response means the picture cannot take an outline. The selected element's outline
        // width is reset to 0 so it does not keep an outline that was never produced.
        if (response == null) {
            Element element = binding.bxhView.getChooseElement();
            if (element != null) {
                element.getOutline().setWidth(0);
            }
            ToastHelper.show(App.instance.getString(R.string.text_pic_not_support_outline));
            dismissDialog();
            return;
        }

        // Only http results are downloaded. Any other path is ignored and leaves the dialog open.
        if (!TextUtils.isEmpty(response.getPath()) && response.getPath().startsWith("http")) {
            // 下载文件，参数分别为：应用上下文，下载地址，任务id，文件保存路径
            int taskId = TimeUtils.currentSeconds();
            Element element = binding.bxhView.getChooseElement();
            if (element != null) {
                // The cache file is keyed by poster id, image hash and outline width, so each
                // width gets its own file, e.g. files/12/<md5>_5 for poster 12 with width 5.
                String localPath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(element.getImg()) + "_" + element.getOutline().getWidth();
                DownloadManager.getInstance().enqueue(new FileDownloadTask(App.instance, response.getPath(), taskId,
                        localPath));

                addSubscribe(RxBus.getInstance().ofType(DownloadFileEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(downloadFileEvent -> onOutlineDownloaded(taskId, element, localPath, downloadFileEvent)));
            }
        }
    }

    /**
     * Renders the current side, keeps only the layers that touch the poster area, saves the cover
     * JPEG, bumps the version and uploads the poster JSON. It emits the upload key, or "" if the
     * upload failed.
     */
    public final void saveCover(ObservableEmitter<String> observableEmitter) throws Exception {
        try {
            Bitmap b = binding.bxhView.createExportBitmap();
            bgPath = FileUtil2.getCoverDir(poster.getId()) + poster.getVersion() + "false.jpg";
            ArrayList<Element> elements = binding.bxhView.getElements();
            // If the view holds no elements, the side's stored layers are saved instead.
            if (elements == null || elements.size() == 0) {
                if (isCoverBack) {
                    elements = poster.getLayers_1();
                } else {
                    elements = poster.getLayers();
                }
            }
            ArrayList<Element> copy = new ArrayList<>();
            if (elements == null) {
                elements = new ArrayList<>();
            }
            // A rectangle covering the whole poster. Elements that do not overlap it are dropped
            // from the saved layers.
            Element element1 = new Element();
            element1.setLeft(0);
            element1.setTop(0);
            element1.setRight(poster.getWidth());
            element1.setBottom(poster.getHeight());
            // These are the same Element objects, not copies. Deselection and the ratio change
            // below also alter the live elements.
            for (Element element : elements) {
                element.setSelected(false);
                if (!isOverlapping(element, element1)) {
                    continue;
                }
                if (element.getFrame() != null && element.getFrame().getRatio() > 0) {
                    if (element.getFrame().getStretchArea().size() > 0) {
                        // The first stretch-area value is in thousandths. For example, 500 with
                        // width_ratio 2 gives a ratio of 0.5 × 2 = 1.0.
                        element.getFrame().setRatio(1f * element.getFrame().getStretchArea().get(0) / 1000 * element.getFrame().getWidth_ratio());
                    } else {
                        element.getFrame().setRatio(element.getFrame().getRatio() * element.getFrame().getWidth_ratio());
                    }
                    element.getFrame().setCalculateStatus(1);
                }
                copy.add(element);
                // This applies to non-empty image paths under /poster that are outside the shared
                // /poster/000/ folder and do not contain this poster's id. They are pointed at a
                // local copy named by the path's MD5, and only if that file exists.
                if ("img".equals(element.getKind()) && (TextUtils.isEmpty(element.getImg()) || !element.getImg().contains("/poster/000/")) && (!TextUtils.isEmpty(element.getImg()) && element.getImg().startsWith("/poster")) && !element.getImg().contains("" + poster.getId())) {
                    String md5 = HashUtils.md5(element.getImg());
                    File localFile = new File(getFilesDir() + "/" + poster.getId(), md5);
                    if (localFile.exists()){
                        element.setImg(localFile.getAbsolutePath());
                    }
                }
            }
            LogHelper.logTagged("aaaaaa", "saveCover elements" + copy.size());
            if (isCoverBack) {
                poster.setLayers_1(copy);
            } else {
                poster.setLayers(copy);
            }
            // If any step in this try throws, the rest of the block is skipped, but the version
            // bump and the upload below still run.
            PosterSerializer.saveCoverBitmap(b, bgPath);
        } catch (Exception e) {
            LogHelper.logTagged("aaaaaa", "saveCover 11111111111111111111111111");
        }
        poster.setVersion(poster.getVersion() + 1);
        poster.setBoard(poster.getBoard());
        // The "{}" default makes Gson return a User with default fields instead of null when
        // nothing is stored.
        User user = new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
        // For admin users, endpoint and devices are cleared before serialization, so they are left
        // out of the uploaded JSON.
        if (user.isAdmin()) {
            poster.setEndpoint(null);
            poster.setDevices(null);
        }
        String dst = OssUploader.buildUniqueKey("", poster.getId(), ".json", this.isSaving, this.endpoint);
        String content = PosterSerializer.serialize(poster);
        OssUploader.setPidAndVersion(poster.getId(), poster.getVersion() + 1);
        boolean result = OssUploader.getInstanceByBean(this.endpoint).uploadString(endpoint != null ? endpoint.getBucket() : null, dst, content);
        observableEmitter.onNext(result ? dst : "");
        observableEmitter.onComplete();
    }

    /**
     * The dialog is dismissed, and the failure toast shown, for every event on the bus. Only a
     * successful event with a matching taskId updates the element.
     */
    public final void onOutlineDownloaded(int taskId, Element element, String localPath, DownloadFileEvent downloadFileEvent) throws Exception {
        dismissDialog();
        if (downloadFileEvent.success) {
            if (downloadFileEvent.taskId == taskId) {
                String filePath = downloadFileEvent.filePath;
                Element.Outline outline = element.getOutline();
                outline.setLocalpath(filePath);

                // The bitmap is decoded from the path chosen at enqueue time, bounded to 800×2000.
                // It is cached in the view under the outline's local path.
                Bitmap bitmap = BitmapUtil.loadBitmap(BxhEditActivity.this, localPath, 800, 2000);
                if (binding.bxhView != null) {
                    binding.bxhView.putBitmap(outline.getLocalpath(), bitmap);
                    binding.bxhView.refreshImageView();
                }
            }
        } else {
            ToastHelper.show(App.instance.getString(R.string.text_download_fail));
        }
    }

    /**
     * A non-empty layout key means the upload succeeded, so the poster is published. backCoverPath
     * goes into the cover or back-cover slot depending on the side, with index 1 for the back and
     * 0 for the front.
     */
    public final void onLayoutSaved(String layout) throws Exception {
        if (!TextUtils.isEmpty(layout)) {
            poster.setLayout("/" + layout);
            poster.setVersion(poster.getVersion());
            int width = (int) poster.getWidth();
            int height = (int) poster.getHeight();
            if (isCoverBack) {
                presenter.saveAndPublish(poster.getId(), "", backCoverPath, poster.getVersion(), "/" + layout, 1, "jpg", poster.getDpi(), poster.getSize(), poster.getName(), false, false);

            } else {
                presenter.saveAndPublish(poster.getId(), backCoverPath, "", poster.getVersion(), "/" + layout, 0, "jpg", poster.getDpi(), poster.getSize(), poster.getName(), false, false);

            }
        } else {
            dismissDialog();
            if (isVisible) {
                // The version is bumped and the poster stored locally only when something was
                // edited.
                if (binding.bxhView.isChanged() || edited) {
                    poster.setVersion(poster.getVersion() + 1);
                    if (isCoverBack) {
                        poster.setLayers_1(binding.bxhView.getElements());
                    } else {
                        poster.setLayers(binding.bxhView.getElements());
                    }
                    if (binding.bxhView.getElements() != null) {
                        // Local drafts live in a preference file per user ("poster_<uid>", where
                        // uid defaults to 0) under the key "p_<posterId>".
                        PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), PosterSerializer.serializeCompact(poster));
                    }
                }
                Intent intent;
                if (isLandscape) {
                    intent = new Intent(BxhEditActivity.this, BxhEditLandscapeActivity.class);
                } else {
                    intent = new Intent(BxhEditActivity.this, BxhEditActivity.class);
                }
                // Only metadata is copied. Both layer lists stay null, so the Intent extra does
                // not carry the element lists.
                Poster posterIntent = new Poster();

                posterIntent.setVersion(poster.getVersion());
                posterIntent.setLayers_1(null);
                posterIntent.setLayers(null);
                posterIntent.setSize(poster.getSize());
                posterIntent.setBack_cover(poster.getBack_cover());
                posterIntent.setBoard(poster.getBoard());
                posterIntent.setCover(poster.getCover());
                posterIntent.setCreate_at(poster.getCreate_at());
                posterIntent.setDpi(poster.getDpi());
                posterIntent.setHeight(poster.getHeight());
                posterIntent.setId(poster.getId());
                posterIntent.setKind_name(poster.getKind_name());
                posterIntent.setLayout(poster.getLayout());
                posterIntent.setName(poster.getName());
                posterIntent.setOnline(poster.getOnline());
                posterIntent.setPages(poster.getPages());
                posterIntent.setPpi(poster.getPpi());
                posterIntent.setSeries_id(poster.getSeries_id());
                posterIntent.setTags(poster.getTags());
                posterIntent.setTitle(poster.getTitle());
                posterIntent.setUid(poster.getUid());
                posterIntent.setUse_num(poster.getUse_num());
                posterIntent.setWidth(poster.getWidth());
                intent.putExtra("poster", posterIntent);
                intent.putExtra("poster_id", posterIntent.getId());
                intent.putExtra("poster_layout", posterIntent.getLayout());
                // Landscape reopens the same side. Portrait opens the opposite side.
                if (isLandscape) {
                    intent.putExtra("isCoverBack", isCoverBack);
                } else {
                    intent.putExtra("isCoverBack", !isCoverBack);
                }
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }

    }

    public final void saveBitmapToFile(ObservableEmitter<Boolean> emitter) throws Exception {
        // The path is set before rendering, so startExport can read it whatever the outcome.
        exportPath = FileUtil2.getExportDir() + System.currentTimeMillis() + ".jpeg";
        try {
            Bitmap bitmap = binding.bxhView.createExportBitmap();
            boolean result = BitmapUtil.saveBitmapWithQuality(bitmap, exportPath, 70);
            // The export bitmap is recycled right after saving and is not used again.
            bitmap.recycle();
            emitter.onNext(result);
        } catch (Exception e) {
            emitter.onNext(false);
        }
        emitter.onComplete();
    }

    public final void startExport(Boolean b) throws Exception {
        dismissDialog();
        if (b) {
            clearEndpoint = false;
            if (isCoverBack) {
                poster.setLayers_1(binding.bxhView.getElements());
            } else {
                poster.setLayers(binding.bxhView.getElements());
            }
            if (binding.bxhView.getElements() != null) {
                PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), PosterSerializer.serializeCompact(poster));
            }
            Bundle bundle = new Bundle();
            bundle.putString("path", exportPath);
            bundle.putInt("posterId", poster.getId());
            bundle.putInt("version", poster.getVersion());
            bundle.putString("layout", poster.getLayout());
            if (isCoverBack) {
                bundle.putString("cover", "");
                bundle.putString("back_cover", backCoverPath);
            } else {
                bundle.putString("cover", backCoverPath);
                bundle.putString("back_cover", "");
            }
            // The same side convention as saveAndPublish: 1 for the back cover, 0 for the front.
            bundle.putInt("index", isCoverBack ? 1 : 0);
            bundle.putInt("width", (int) poster.getWidth());
            bundle.putInt("height", (int) poster.getHeight());
            bundle.putString("ppi", poster.getPpi());

            startBaseActivity(PosterExportActivity.class, bundle);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            ToastHelper.show(App.instance.getString(R.string.text_save_fail));
        }
    }

    public final void goToTaskList(View v) {
        dialog.dismiss();
        Intent intent = new Intent(BxhEditActivity.this, PosterTaskActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
        setResult(RESULT_OK);
    }

    /**
     * Grows the opaque shape by dilating with an inout×inout square, then redraws it with SRC_IN
     * in the outline colour to get a solid silhouette. The colour may be given with or without
     * '#'. On any failure the input bitmap is returned.
     */
    public final Bitmap applyOutline(Bitmap bitmap1, int inout, String outlineColor) {
        try {
            int i = inout;
            String oc = "#" + outlineColor.replace("#", "");
            Mat element = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(i, i));
            Bitmap bitmap2 = bitmap1;
            Mat src = new Mat();
            Mat dst = new Mat();
            Utils.bitmapToMat(bitmap2, src);
            Imgproc.dilate(src, dst, element);
            // bitmap2 still refers to bitmap1 here, so the dilation is written back into the
            // caller's bitmap.
            Utils.matToBitmap(dst, bitmap2);
            Log.d("aaaaaa", "bitmap2:" + bitmap2.getWidth() + bitmap2.getHeight());
            bitmap2 = BitmapUtil.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
            Log.d("aaaaaa", "Todilate Density1:" + bitmap1.getDensity() + " Density2:" + bitmap2.getDensity());

            Canvas canvas = new Canvas(bitmap2);
            Paint paint = new Paint();
            // If the colour does not parse, the paint stays unfiltered and the silhouette keeps
            // the original colours.
            try {
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(Color.parseColor(oc), PorterDuff.Mode.SRC_IN);
                paint.setColorFilter(colorFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            canvas.drawBitmap(bitmap1, 0, 0, paint);
            src.release();
            dst.release();

            return bitmap2;
        } catch (Exception e) {
            ToastHelper.show(getString(R.string.text_try_again) + "3");
        }
        return bitmap1;
    }

    @Override
    public void onDeselected() {
        updateEditViews();
    }

    public final void hideEditViews() {
        // 隐藏换一换面板
        binding.llEditImg.clEditImg.setVisibility(View.GONE);
        // 隐藏编辑替换栏
        binding.tvEditTable.setVisibility(View.GONE);
        // 隐藏 完成 返回
        binding.topFinishFl.setVisibility(View.GONE);
        binding.topBackFl.setVisibility(View.GONE);
        // 隐藏底部滑块与上下方向键
        binding.levelFl.setVisibility(View.GONE);
        binding.flPreNext.setVisibility(View.GONE);
    }

    public final void openFixActivity(Element element, Long posterId) throws Exception {
        // Captures the editing area as the background for FixActivity. An empty bgPath is passed
        // if the capture cannot be saved.
        Bitmap shotBitmap = BitmapUtil.createBitmap(binding.flEditParent.getWidth(), binding.flEditParent.getHeight(), Bitmap.Config.ARGB_8888);
        String bgPath = FileUtil2.getTempDir() + System.currentTimeMillis() + "jpg";
        Canvas canvas = new Canvas(shotBitmap);
        binding.flEditParent.draw(canvas);
        if (!BitmapUtil.saveBitmapToPath(shotBitmap, bgPath)) {
            bgPath = "";
        }
        Intent intent = new Intent(BxhEditActivity.this, FixActivity.class);
        intent.putExtra("path", picPath);
        // Converts the element's centre from poster units to view pixels, then adds half the
        // margin around the background rect. For example, left 100 and right 300 give 200; with
        // picScale 2 and scale 1 that is 100; with a 1080 container and a 1000 rect it becomes
        // 140.
        int cY = (int) ((element.getTop() + element.getBottom()) / 2f / binding.bxhView.getPicScale() / binding.bxhView.getScale());
        int cX = (int) ((element.getLeft() + element.getRight()) / 2f / binding.bxhView.getPicScale() / binding.bxhView.getScale());
        cY = cY + (binding.flEditParent.getHeight() - binding.bxhView.getBgRectHeight()) / 2;
        cX = cX + (binding.flEditParent.getWidth() - binding.bxhView.getBgRectWidth()) / 2;
        intent.putExtra("bgPath", bgPath);
        intent.putExtra("posterId", poster.getId());
        intent.putExtra("centerY", cY);
        intent.putExtra("centerX", cX);
        startActivityForResult(intent, 120);
        overridePendingTransition(0,0);
        new Handler().postDelayed(new ShowEditControlsTask3(this), 100);
    }

    /**
     * Runs on the UI thread. Nothing happens without an element and a filter.
     */
    public final void applyFilter(Element element, Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (element == null || element.getFilter() == null) {
                    return;
                }
                showLoadDialog();
                String path = element.getImg();
                if (!TextUtils.isEmpty(path)) {
                    if (path.startsWith("/poster")) {
                        String md5 = HashUtils.md5(path);
                        // Images from the shared /000/ folder are cached in the files root, and
                        // others in the poster's own folder, both named by the path's MD5.
                        if (path.contains("/000/")) {
                            path = App.instance.getFilesDir() + "/" + md5;
                        } else {
                            path = App.instance.getFilesDir() + "/" + poster.getId() + "/" + md5;
                        }
                    }
                    if (!path.startsWith("content") && !path.startsWith("file")) {
                        if (path.startsWith("/")) {
                            path = "file://" + path;
                        } else {
                            path = "file:///" + path;
                        }
                    }
                    Bitmap editBitmap = BitmapUtil.decodeFromUri(BxhEditActivity.this, path, bitmap.getWidth(), bitmap.getHeight());
                    if (editBitmap == null) {
                        dismissDialog();
                        ToastHelper.show(App.instance.getString(R.string.text_not_found_pic_change_one_to_try) + "1");
                        return;
                    }
                    Bitmap b = FilterUtil.applyFilter(BxhEditActivity.this, editBitmap, FilterUtil.filterForId(element.getFilter().getId()));
                    if (b == null) {
                        dismissDialog();
                        return;
                    }
                    // The density is set before scaling, so the scaled copy is made from a bitmap
                    // with the display density.
                    b.setDensity(DensityUtil.getDensity());
                    // The filtered image is scaled to the source bitmap's size before blending
                    // with it.
                    Bitmap bitmap2 = Bitmap.createScaledBitmap(b, bitmap.getWidth(), bitmap.getHeight(), true);
                    Bitmap resultBitmap = BitmapUtil.blendBitmaps(bitmap2, bitmap);
                    if (bitmap2 != null && !bitmap2.isRecycled()) {
                        bitmap2.recycle();
                    }

                    String filtName = HashUtils.md5(element.getImg()) + "_";
                    // The file name combines the image hash and the filter id, so each filter per
                    // image has its own file.
                    String filterImg = FileUtil2.getFilterDir(poster.getId()) + filtName + element.getFilter().getId() + "_filter";
                    BitmapUtil.saveBitmapCreatingFile(resultBitmap, filterImg, true);
                    element.setFilter_img(filterImg);

                    dismissDialog();
                    binding.bxhView.putBitmap(element.getFilter_img(), resultBitmap);
                }
            }
        });
    }
}
