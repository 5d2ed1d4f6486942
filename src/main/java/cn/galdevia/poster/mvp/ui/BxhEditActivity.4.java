package cn.galdevia.poster.mvp.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.View;

import app.view.PosterEditView;

import app.ui.ToastUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.ValueBean;
import cn.galdevia.poster.databinding.ActivityBxheditBinding;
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
import app.util.PrefsUtil;
import app.util.HashUtils;
import app.util.FileUtil2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import app.event.StatusMessage;
import app.event.ProgressEvent;
import app.core.RxBus;

public class BxhEditActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {

    public Timer timer;
    public ValueBean valueBean;
    public PosterEndpointBean endpoint;
    public Poster poster;
    public String lastColor;
    public boolean uploadFlag;
    public boolean isCoverBack;
    public boolean cancelled;
    public boolean edited;
    public boolean downloadPending;
    public boolean addingElement;
    public String coverLocalPath;
    public ActivityBxheditBinding binding;
    public String backCoverPath;
    public final  int canvasWidth;
    public final  int canvasHeight;
    public String pageNumberText;
    public int uploadProgress;
    public boolean isEnabled;

    /**
     * Renders and uploads the cover, uploads local images of the visible elements and finally the layout JSON.
     * Emits the layout key on success, an empty string otherwise.
     */
    public final void uploadPoster(ObservableEmitter emitter) throws Exception {
        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
        // VIP needs the flag set and an expiry, in epoch seconds, still in the future. Only VIP
        // users get their local images uploaded below.
        boolean vip = user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000L;
        Bitmap bitmap = binding.bxhView.getPosterBitmap();
        // The cover file name carries the version and the front/back flag, so each version and
        // side gets its own file.
        coverLocalPath = FileUtil2.getCoverDir(poster.getId()) + poster.getVersion() + isCoverBack + ".jpg";
        // Reset so that a failed cover save or upload leaves null rather than the key from an
        // earlier run.
        backCoverPath = null;
        long startTime = System.currentTimeMillis();
        long totalSize;
        if (PosterSerializer.saveBitmap(bitmap, coverLocalPath)) {
            String key = OssUploader.buildObjectKey("", poster.getId(), ".jpg", uploadFlag, endpoint);
            totalSize = FileUtil2.getFileSize(coverLocalPath);
            OssUploader uploader = OssUploader.getInstance(endpoint);
            if (uploader.uploadFile(endpoint != null ? endpoint.getBucket() : null, key, coverLocalPath, poster.getId(), false)) {
                backCoverPath = "/" + key;
            }
        } else {
            totalSize = 0L;
        }
        uploadProgress++;
        // The progress denominator is all elements plus 2. For example, with 3 elements, the cover
        // step alone gives 1 / 5 * 100 = 20.
        RxBus.getInstance().post(new ProgressEvent((int) (uploadProgress * 1.0 / (binding.bxhView.getElements().size() + 2) * 100.0)));
        ArrayList<Element> elements = binding.bxhView.getElements();
        ArrayList<Element> visibleElements = new ArrayList<>();
        if (elements == null) {
            elements = new ArrayList<>();
        }
        // An empty string tells onLayoutSaved2 that the upload failed.
        if (cancelled) {
            emitter.onNext("");
            emitter.onComplete();
            return;
        }
        // This rectangle spans the whole poster. Elements outside it are left out of the saved
        // layout.
        Element bounds = new Element();
        bounds.setLeft(0.0F);
        bounds.setTop(0.0F);
        bounds.setRight(poster.getWidth());
        bounds.setBottom(poster.getHeight());
        for (Element element : elements) {
            if (isInBounds(element, bounds)) {
                visibleElements.add(element);
                // images of other posters are replaced by their local copy when one exists
                if ("img".equals(element.getKind())
                        && (TextUtils.isEmpty(element.getImg()) || !element.getImg().contains("/poster/000/"))
                        && (!TextUtils.isEmpty(element.getImg()) && element.getImg().startsWith("/poster")
                        && !element.getImg().contains("" + poster.getId()))) {
                    // The local copy is named by the MD5 of the remote path and kept in the folder
                    // for this poster's id.
                    String md5 = HashUtils.md5(element.getImg());
                    File file = new File(getFilesDir() + "/" + poster.getId(), md5);
                    if (file.exists()) {
                        element.setImg(file.getAbsolutePath());
                    }
                }
            }
        }
        for (Element element : visibleElements) {
            if (cancelled) {
                break;
            }
            // Only image and table elements advance the progress. Other kinds are saved with the
            // layout without any upload.
            if ("img".equals(element.getKind()) || "table".equals(element.getKind())) {
                if (TextUtils.isEmpty(element.getImg())) {
                    uploadProgress++;
                    RxBus.getInstance().post(new ProgressEvent((int) (uploadProgress * 1.0 / (binding.bxhView.getElements().size() + 2) * 100.0)));
                    continue;
                }
                // With a stretch area, the ratio becomes its first value / 1000 * width_ratio. For
                // example, 500 and width_ratio 2 give 1.0. Without one, the existing ratio is
                // multiplied by width_ratio.
                if (element.getFrame() != null && element.getFrame().getRatio() > 0.0F) {
                    if (element.getFrame().getStretchArea().size() > 0) {
                        element.getFrame().setRatio(((Integer) element.getFrame().getStretchArea().get(0)).intValue() * 1.0F
                                / 1000.0F * element.getFrame().getWidth_ratio());
                    } else {
                        element.getFrame().setRatio(element.getFrame().getRatio() * element.getFrame().getWidth_ratio());
                    }
                    element.getFrame().setCalculateStatus(1);
                }
                // The filter image is uploaded only when it is not already a /poster path, the
                // element's main image is not an http URL, and the user is VIP.
                if (!TextUtils.isEmpty(element.getFilter_img()) && !element.getFilter_img().startsWith("/poster")
                        && !element.getImg().startsWith("http") && vip) {
                    String key = OssUploader.buildObjectKey("", poster.getId(), ".jpg", uploadFlag, endpoint);
                    OssUploader uploader = OssUploader.getInstance(endpoint);
                    if (uploader.uploadFile(endpoint != null ? endpoint.getBucket() : null, key, element.getFilter_img(), poster.getId(), true)) {
                        element.setFilter_img("/" + key);
                        totalSize += FileUtil2.getFileSize(element.getFilter_img());
                    }
                }
                // Images that are already remote (/poster or http) are kept as they are. Only
                // local paths are uploaded and replaced by "/" + key.
                if (!TextUtils.isEmpty(element.getImg()) && !element.getImg().startsWith("/poster")
                        && !element.getImg().startsWith("http") && vip) {
                    String key = OssUploader.buildObjectKey("", poster.getId(), ".jpg", uploadFlag, endpoint);
                    OssUploader uploader = OssUploader.getInstance(endpoint);
                    if (uploader.uploadFile(endpoint != null ? endpoint.getBucket() : null, key, element.getImg(), poster.getId(), false)) {
                        element.setImg("/" + key);
                        totalSize += FileUtil2.getFileSize(element.getImg());
                    } else {
                        // A failed image upload clears isEnabled, so onLayoutSaved2 reports
                        // failure even if the layout JSON uploads.
                        isEnabled = false;
                    }
                }
                uploadProgress++;
                RxBus.getInstance().post(new ProgressEvent((int) (uploadProgress * 1.0 / (binding.bxhView.getElements().size() + 2) * 100.0)));
            }
        }
        // The version is raised before serializing, so the JSON carries the new number. The value
        // stored by saveVersion is one above that: version 4 is written as 5 and saved as 6.
        poster.setVersion(poster.getVersion() + 1);
        String layoutKey = OssUploader.buildObjectKey("", poster.getId(), ".json", uploadFlag, endpoint);
        // The back cover's layers go into layers_1 and the front's into layers.
        if (isCoverBack) {
            poster.setLayers_1(visibleElements);
        } else {
            poster.setLayers(visibleElements);
        }
        poster.setBoard(poster.getBoard());
        // For admin users, endpoint and devices are cleared before serializing, so they are absent
        // from the uploaded JSON.
        if (user.isAdmin()) {
            poster.setEndpoint(null);
            poster.setDevices(null);
        }
        // This is checked again because a cancel during the image loop only breaks out of it.
        // Nothing is uploaded after a cancel.
        if (cancelled) {
            emitter.onNext("");
            emitter.onComplete();
            return;
        }
        String json = PosterSerializer.toJson(poster);
        OssUploader.saveVersion(poster.getId(), poster.getVersion() + 1);
        OssUploader uploader = OssUploader.getInstance(endpoint);
        // The layout key is emitted only on success. Either way, the stream completes at the end.
        if (uploader.uploadJson(endpoint != null ? endpoint.getBucket() : null, layoutKey, json)) {
            emitter.onNext(layoutKey);
            if (totalSize > 0L) {
                Map<String, Object> map = new HashMap<>();
                map.put("\u56fd\u5bb6", getCurrentCountry());
                map.put("\u8017\u65f6", "" + (System.currentTimeMillis() - startTime));
                map.put("\u8d44\u6e90\u5927\u5c0f", "" + totalSize);
            }
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    @Override
    public void onCollectionAdded(CollectionBean entity) {
    }

    /**
     * Runs on the IO scheduler and applies the result on the main thread. When adding an element,
     * it creates an image or table element. Otherwise it swaps the image of the chosen element.
     */
    public final void loadImage(String path, final JSONObject table, final String imageName, boolean addToBottom) {
        addSubscribe(Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            String name = imageName;
            if (addingElement) {
                if (table == null) {
                    String source = path;
                    File file = new File(path);
                    if (file.exists()) {
                        int[] size = BitmapUtil.getImageSize(path);
                        // very large images are scaled down to a copy first
                        if (size.length > 0 && (size[0] > 12000 || size[1] > 12000)) {
                            source = FileUtil2.getImageDir() + TimeUtils.timestamp() + ".jpg";
                            // If either side exceeds 12000 px, a copy limited to 12000 is written
                            // under a timestamp name. If that fails, the original path is used.
                            if (!BitmapUtil.decodeAndSavePng(path, 12000, source)) {
                                source = path;
                            }
                        }
                    }
                    if (addToBottom) binding.bxhView.addImage(source, name);
                    else binding.bxhView.addImageElement(source, name);
                } else binding.bxhView.addTableElement(path, table);
            } else if (binding.bxhView.getChooseElement() != null) {
                Element element = binding.bxhView.getChooseElement();
                String md5 = HashUtils.md5(path);
                // The file is copied once into the poster's user folder, named by the MD5 of its
                // path. An existing copy is reused, and a failed copy falls back to the source
                // path.
                String fileName = FileUtil2.getUserDir(poster.getId()) + md5 + ".jpg";
                File file = new File(fileName);
                if (!file.exists() && TextUtils.isEmpty(FileUtil2.copyUriAndScan(path, fileName))) {
                    fileName = path;
                }
                // Names containing /poster/ stay as the element's image. Any other name is
                // replaced by the local file path.
                if (!name.contains("/poster/")) {
                    name = fileName;
                }
                element.setImg(name);
                if (table == null) {
                    if (!binding.bxhView.hasBitmap(path)) {
                        // Loaded at width 1000 with the element's aspect kept. For example, a
                        // 200x300 element gives bounds of 1000x1500.
                        Bitmap bitmap1 = BitmapUtil.loadBitmap(this, path, 1000, (int) (1000.0F * element.getHeight() / element.getWidth()));
                        if (!TextUtils.isEmpty(name)) {
                            if (binding.bxhView != null) {
                                binding.bxhView.putBitmap(name, bitmap1);
                            }
                        } else if (binding.bxhView != null) {
                            binding.bxhView.putBitmap(path, bitmap1);
                        }
                    } else {
                        Bitmap bitmap = binding.bxhView.getBitmap(element.getImg());
                        // A cached bitmap that is missing or recycled is reloaded within
                        // 1000x2000.
                        if (bitmap == null || bitmap.isRecycled()) {
                            Bitmap bitmap1 = BitmapUtil.loadBitmap(this, path, 1000, 2000);
                            if (binding.bxhView != null) {
                                binding.bxhView.putBitmap(name, bitmap1);
                            }
                        }
                    }
                    // The bitmap is looked up by the element's image name, the key it was stored
                    // under above.
                    Bitmap targetBitmap = binding.bxhView.getBitmap(element.getImg());
                    applyElementBitmap(this, element, targetBitmap);
                    bindElementBitmap(this, element, targetBitmap);
                } else {
                    if (!binding.bxhView.hasBitmap(path)) {
                        Bitmap bitmap1 = BitmapUtil.loadBitmap(this, path, 1000, 2000);
                        if (binding.bxhView != null) {
                            binding.bxhView.putBitmap(name, bitmap1);
                        }
                    } else {
                        Bitmap bitmap = binding.bxhView.getBitmap(element.getImg());
                        if (bitmap == null || bitmap.isRecycled()) {
                            Bitmap bitmap1 = BitmapUtil.loadBitmap(this, path, 1000, 2000);
                            if (binding.bxhView != null) {
                                binding.bxhView.putBitmap(name, bitmap1);
                            }
                        }
                    }
                    binding.bxhView.resizeImageToBitmap();
                }
            }
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            edited = true;
            if (addingElement && binding.bxhView.getChooseElement() != null) {
                // Adding to the bottom puts the view at index 0 and the element at the head of the
                // list, so it is drawn beneath the others.
                if (addToBottom) {
                    binding.bxhView.addElementViewAt(binding.bxhView.getChooseElement(), 0);
                    binding.bxhView.getElements().add(0, binding.bxhView.getChooseElement());
                } else {
                    binding.bxhView.addElementView(binding.bxhView.getChooseElement());
                    binding.bxhView.getElements().add(binding.bxhView.getChooseElement());
                    binding.bxhView.setChange(true);
                }
            }
            if (addingElement) {
                onDragEnd();
            }
            binding.bxhView.setChange(true);
            if (binding.bxhView.getChooseElement() != null) {
                binding.bxhView.refreshImageView();
            }
            LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1184");
            // The page indicator is hidden once the poster has a back cover.
            if (!TextUtils.isEmpty(poster.getBack_cover())) {
                binding.ivPage.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Success needs both a non-empty layout key and isEnabled. Either way, the poster is cached in
     * prefs under "poster_" + uid with key "p_" + id.
     */
    public final void onLayoutSaved2(String layout) throws Exception {
        if (!TextUtils.isEmpty(layout) && isEnabled) {
            poster.setLayout("/" + layout);
            poster.setVersion(poster.getVersion());
            poster.getWidth();
            poster.getHeight();
            // For the back cover, the cover path goes in the other argument slot and the side flag
            // is 1. For the front, the flag is 0.
            if (isCoverBack) {
                presenter.savePoster(poster.getId(), "", backCoverPath, poster.getVersion(), "/" + layout, 1, "jpg", poster.getDpi(), poster.getSize(), poster.getName(), false, true);
            } else {
                presenter.savePoster(poster.getId(), backCoverPath, "", poster.getVersion(), "/" + layout, 0, "jpg", poster.getDpi(), poster.getSize(), poster.getName(), false, true);
            }
            if (binding.bxhView.getElements() != null) {
                PrefsUtil.putValueTo(App.instance, "poster_" + PrefsUtil.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), PosterSerializer.toCacheJson(poster));
            }
        } else {
            dismissDialog();
            if (binding.bxhView.getElements() != null) {
                PrefsUtil.putValueTo(App.instance, "poster_" + PrefsUtil.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), PosterSerializer.toCacheJson(poster));
            }
            // No failure toast or error message is shown when the user cancelled.
            if (!cancelled) {
                ToastUtils.show(App.instance.getString(R.string.text_upload_fail));
                RxBus.getInstance().post(new StatusMessage("TYPE_ERROR"));
            }
        }
    }

    /**
     * Does nothing unless the element has an outline wider than 0.
     */
    public final void applyOutline(Element element, Bitmap bgBitmap) {
        if (element != null && element.getOutline() != null && element.getOutline().getWidth() > 0) {
            Element.Outline outline = element.getOutline();
            outline.setLocalpath("");
            // The cache path includes the image hash and the outline width. The old file is
            // deleted so the outline is always rendered again.
            String path = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(element.getImg()) + "_" + element.getOutline().getWidth();
            File file = new File(path);
            if (file.exists()) file.delete();
            if (bgBitmap != null) {
                boolean hasAlpha = bgBitmap.hasAlpha();
                // An opaque bitmap cannot carry an outline, so the outline is reset to an empty
                // one.
                if (!hasAlpha) {
                    element.setOutline(new Element.Outline());
                } else {
                    Bitmap bitmap1 = BitmapUtil.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap1);
                    Paint paint = new Paint();
                    if (!TextUtils.isEmpty(outline.getFill())) {
                        try {
                            // The fill is accepted with or without a leading '#'. SRC_IN paints
                            // the fill colour onto the non-transparent pixels. An unparsable
                            // colour leaves the paint without a filter.
                            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(Color.parseColor(outline.getFill().contains("#") ? outline.getFill() : ("#" + outline.getFill())), PorterDuff.Mode.SRC_IN);
                            paint.setColorFilter(colorFilter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        paint.setColorFilter((ColorFilter) null);
                    }

                    // shrink the image so the outline fits around it
                    float ratio = 1.0F;
                    if (outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                        // The margin depends on the outline width: 1 gives 3, 2 gives 6, 3 gives
                        // 10, and any other width gives 3.
                        float delta = outline.getWidth() == 1 ? 3.0F : (outline.getWidth() == 2 ? 6.0F : (outline.getWidth() == 3 ? 10.0F : 3.0F));
                        float width2 = element.getWidth() / this.binding.bxhView.getPicScale();
                        float height2 = element.getHeight() / this.binding.bxhView.getPicScale();
                        // Above 1000 px, the margin scales with the larger side. For example,
                        // width 1 on a 2000x1500 element gives 3 * 2000 / 1000 = 6.
                        if (width2 > 1000.0F || height2 > 1000.0F) {
                            delta = delta * Math.max(width2, height2) / 1000.0F;
                        }

                        // The ratio uses the shorter side. For example, 1500 with a margin of 6
                        // gives (1500 - 12) / 1500 = 0.992. With no fill, the ratio stays 1 and
                        // nothing shrinks.
                        if (width2 > height2) {
                            ratio = (height2 - delta * 2.0F) * 1.0F / height2;
                        } else {
                            ratio = (width2 - delta * 2.0F) * 1.0F / width2;
                        }
                    }
                    // The offset centres the shrunken image. For example, width 1000 and ratio 0.9
                    // give x = 50.
                    int x = (int) ((float) bgBitmap.getWidth() * (1.0F - ratio) / 2.0F);
                    int y = (int) ((float) bgBitmap.getHeight() * (1.0F - ratio) / 2.0F);
                    Matrix matrix = new Matrix();
                    matrix.setScale(ratio, ratio);
                    canvas.translate((float) x, (float) y);
                    canvas.drawBitmap(bgBitmap, matrix, paint);
                    // The renderer is given ten times the outline width.
                    Bitmap outlineBitmap = renderOutline(bitmap1, outline.getWidth() * 10, outline.getFill());
                    BitmapUtil.saveBitmapCreatingFile(outlineBitmap, path, true);
                    outline.setLocalpath(path);
                    if (binding.bxhView != null) {
                        binding.bxhView.putBitmap(outline.getLocalpath(), outlineBitmap);
                        binding.bxhView.refreshImageView();
                    }

                }
            }
        }
    }

}
