package cn.galdevia.poster.mvp.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.view.View;

import app.view.PosterEditView;

import common.ToastUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.ValueBean;
import cn.galdevia.poster.databinding.ActivityBxheditLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.upload.PosterSerializer;
import cn.galdevia.poster.upload.OssUploader;
import cn.galdevia.poster.widget.BxhPosterView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import app.util.BitmapUtil;
import app.util.LogHelper;
import app.util.TimeUtils;
import util.PrefsUtil;
import app.util.HashUtils;
import app.util.FileUtil2;

import app.core.RxBus;
import app.event.LevelHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import app.event.StatusMessage;

/**
 * Landscape poster editor. It places and replaces images, draws image outlines and uploads the
 * poster's cover, image assets and layer JSON. The current side (front or back cover) is chosen by
 * isCoverBack.
 */
public class BxhEditLandscapeActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {


    public Poster poster;
    public PosterEndpointBean endpoint;

    public String lastColor;

    public final int ACTION_BACKGROUND;
    public final int ACTION_QR;
    public boolean enabled;
    public boolean downloadFlag;
    public String action;


    public boolean addingNew;

    public boolean autoSaveEnabled;
    public boolean isSnapEnabled;
    public boolean isCoverBack;
    public int progress;
    public String cachedText, cachePath;

    public ValueBean colorValue;
    public boolean changed;

    public ActivityBxheditLandscapeBinding binding;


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
                                            Bitmap bitmap2 = BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, uri, 1000, 2000);
                                            if (binding.bxhView != null) {
                                                binding.bxhView.putBitmap(imgUrl, bitmap2);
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
                                            Bitmap bitmap2 = BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, uri, 1000, 2000);
                                            if (binding.bxhView != null) {
                                                binding.bxhView.putBitmap(imgUrl, bitmap2);
                                            }
                                        }
                                    }
                                    // Read back by the element's new image path so later steps get
                                    // the bitmap stored for it.
                                    Bitmap bitmap = binding.bxhView.getBitmap(element.getImg());
                                    BxhEditLandscapeActivity.applyBitmapToElement(BxhEditLandscapeActivity.this, element, bitmap);
                                    BxhEditLandscapeActivity.updateElementView(BxhEditLandscapeActivity.this, element, bitmap);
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
                                 binding.bxhView.addElementView(binding.bxhView.getChooseElement(), 0);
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
        if (PosterSerializer.saveBitmap(bitmap, cachedText)) {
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
        String json = PosterSerializer.serialize(poster);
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
        Region region1 = buildRegionFromPath(path1);
        Region region2 = buildRegionFromPath(path2);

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
                ErasureUploader.submit(poster.getId(), "", cachePath, poster.getVersion(), "/" + key, 1, "jpg", poster.getDpi(), poster.getSize(), poster.getName(), false, true);
            } else {
                ErasureUploader.submit(poster.getId(), cachePath, "", poster.getVersion(), "/" + key, 0, "jpg", poster.getDpi(), poster.getSize(), poster.getName(), false, true);
            }
            if (binding.bxhView.getElements() != null) {
                PrefsUtil.putValueTo(App.instance, "poster_" + PrefsUtil.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), PosterSerializer.serializeForCache(poster));
            }
        } else {
            dismissDialog();
            if (binding.bxhView.getElements() != null) {
                PrefsUtil.putValueTo(App.instance, "poster_" + PrefsUtil.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), PosterSerializer.serializeForCache(poster));
            }
            // Auto-save fails without a toast or an error event.
            if (!autoSaveEnabled) {
                ToastUtils.show(App.instance.getString(R.string.text_upload_fail));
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
}
