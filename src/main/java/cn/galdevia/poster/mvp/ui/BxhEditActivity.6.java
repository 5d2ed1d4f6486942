package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.view.PosterEditView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBxheditBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.frament.HomeMyDesignFragment;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.widget.BxhPosterView;
import cn.galdevia.poster.widget.CommonDialog;
import com.google.gson.Gson;

import util.AppConfig;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.BitmapUtil;
import app.util.LogHelper;
import app.util.DeviceIdUtils;
import util.PrefsUtil;
import app.util.HashUtils;
import app.util.FileUtil2;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ApiClient;
import core.UrlConfig;

import image.ImageLoader;

public class BxhEditActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {
    public float picScale;
    public PosterEndpointBean endpoint;
    public Poster poster;
    public String cachePath;
    public long loadStartTime;
    public boolean isAutoSave;
    public boolean clearEndpoint;
    public boolean isSaving;
    public boolean isCoverBack;
    public boolean cancelled;
    public boolean downloadPending;
    public boolean addingElement;
    public ActivityBxheditBinding binding;
    public String exportPath;
    public boolean canRetryDownload;
    public boolean loadFailed;
    public ArrayMap<String, String> params;
    public long lastActionTime;
    public int baseSize;
    public int pageIndex;

    /**
     * 资源加载失败时的提示：首次可重新下载，否则可退出或反馈问题
     */
    public final void showLoadFailDialog() {
        // The first failure offers a re-download or continuing; later failures offer only quitting
        // or feedback.
        if (canRetryDownload) {
            new CommonDialog(this).setMessage(App.instance.getString(R.string.text_load_resoure_fail_redownload))
                    .setCancelText(App.instance.getString(R.string.text_open_streth))
                    .setConfirmText(App.instance.getString(R.string.text_download_again))
                    .setOnDialogListener(new CommonDialog.OnDialogListener() {
                        @Override
                        public void onCancel(CommonDialog dialog) {
                            dialog.dismiss();
                            BxhEditActivity.continueOpen(BxhEditActivity.this);
                        }

                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            BxhEditActivity.this.showLoadDialog();
                            BxhEditActivity.reloadLayout(BxhEditActivity.this, poster.getLayout());
                            dialog.dismiss();
                        }
                    }).show();
            // Cleared right after showing, so the next failure gets the quit/feedback dialog
            // unless the flag is set again.
            canRetryDownload = false;
        } else {
            new CommonDialog(this).setMessage(App.instance.getString(R.string.text_download_wrong_contact_us))
                    .setCancelText(App.instance.getString(R.string.text_quit))
                    .setConfirmText(App.instance.getString(R.string.text_feedback_problem))
                    .setOnDialogListener(new CommonDialog.OnDialogListener() {
                        @Override
                        public void onCancel(CommonDialog dialog) {
                            dialog.dismiss();
                            BxhEditActivity.this.finish();
                            BxhEditActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                        }

                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            BxhEditActivity.this.startBaseActivity(FeedBackActivity.class, null);
                            BxhEditActivity.this.finish();
                        }
                    }).show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("\u56fd\u5bb6", getCurrentCountry());
        map.put("\u8017\u65f6", "" + (System.currentTimeMillis() - loadStartTime));
    }

    @Override
    public PosterToolPresenter createPresenter() {
        return new PosterToolPresenter();
    }

    /**
     * emitPoster runs on the io thread. The result is applied on the main thread, and errors go to
     * onLoadError.
     */
    public final void loadPosterAsync(Poster posterParam) {
        addSubscribe(Observable.create((ObservableOnSubscribe<Poster>) emitter -> {
                    emitPoster(posterParam, emitter);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(
                        poster2 -> {
                            applyLoadedPoster(posterParam, poster2);
                        },
                        error -> onLoadError(error)
                ));
    }

    /**
     * @param elem      元素
     * @param uriString uri地址
     * @return 转化的bitmap
     */
    public Bitmap loadElementBitmap(String uriString, Element elem) {
        return loadBitmap(elem, uriString, elem.getWidth(), elem.getHeight());
    }

    /**
     * 把区域（path）转换为region
     *
     * @param path 路劲
     * @return region
     */
    public final Region pathToRegion(Path path) {
        // Bounds are rounded outward so the clip fully contains the path. Example: left 10.4 and
        // right 20.6 give a clip from 10 to 21. A smaller clip would cut off edge pixels in
        // setPath.
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Region clip = new Region(
                (int) Math.floor(bounds.left),
                (int) Math.floor(bounds.top),
                (int) Math.ceil(bounds.right),
                (int) Math.ceil(bounds.bottom)
        );
        Region region = new Region();
        region.setPath(path, clip);
        return region;
    }

    /**
     * Lookup order: content URI, then imgUrl as a file path, then cached copies keyed by md5 of
     * elem.getImg(). Those are the image dir, the files dir, files/picture, and finally
     * files/<posterId>. All decodes are capped at 1500x1500. imgUrl must be non-null.
     */
    public final Bitmap loadBitmap(Element elem, String imgUrl, float width, float height) {
        if (imgUrl.startsWith("content:")) {
            return BitmapUtil.loadBitmap(BxhEditActivity.this, imgUrl, (int) 1500, (int) 1500);
        }
        File file = new File(imgUrl);
        if (file.exists()) {
            return BitmapUtil.loadBitmap(BxhEditActivity.this, file.getAbsolutePath(), (int) 1500, (int) 1500);
        }
        // The cache key comes from the element's own img, not imgUrl, so every cached copy of one
        // element shares one name.
        String key = HashUtils.md5(elem.getImg());
        String resourcePath = FileUtil2.getImageDir() + key;
        File file1 = new File(resourcePath);
        if (file1.exists()) {
            return BitmapUtil.loadBitmap(BxhEditActivity.this, file1.getAbsolutePath(), (int) 1500, (int) 1500);
        }
        String localPath = App.instance.getFilesDir() + "/" + key;
        File file2 = new File(localPath);
        if (file2.exists()) {
            return BitmapUtil.loadBitmap(BxhEditActivity.this, file2.getAbsolutePath(), (int) 1500, (int) 1500);
        }
        File file3 = new File(App.instance.getFilesDir() + "/picture", key);
        if (file3.exists()) {
            return BitmapUtil.loadBitmap(BxhEditActivity.this, file3.getAbsolutePath(), (int) 1500, (int) 1500);
        }
        File file4 = new File(App.instance.getFilesDir() + "/" + poster.getId(), key);
        if (!file3.exists() && !file3.exists() && !file3.exists()) {
            file4 = new File(App.instance.getFilesDir() + "/" + poster.getId(), key);
        }
        // Last resort; the files/<posterId> path is used whether or not the file exists.
        return BitmapUtil.loadBitmap(BxhEditActivity.this, file4.getAbsolutePath(), (int) 1500, (int) 1500);
    }

    /**
     * 按图片宽高比缩放元素，使其保持在原区域内，并更新四角坐标
     *
     * @param e      元素
     * @param width  图片宽
     * @param height 图片高
     */
    public final void fitElementToRatio(Element e, int width, int height) {
        // Shrinks the element box to the image aspect ratio, keeping left/top fixed. Example: box
        // 200x100, image 400x300 gives scaledHeight 150, which is over 100, so width becomes
        // 100/300*400 = 133.3. Image 400x100 gives height 50 and width 200. Zero width or height
        // divides to infinity.
        float newElemWidth = e.getWidth();
        float newElemHeight = e.getHeight();
        float scaledHeight = newElemWidth / width * height;
        if (scaledHeight > newElemHeight) {
            // if use exact height, elem would be too high
            newElemWidth = newElemHeight / height * width;
        } else {
            newElemHeight = scaledHeight;
        }
        e.setRight(e.getLeft() + newElemWidth);
        e.setBottom(e.getTop() + newElemHeight);
        e.setWidth(newElemWidth);
        e.setHeight(newElemHeight);
        // Corners go in clockwise order: top-left, top-right, bottom-right, bottom-left.
        ArrayList<PointF> points = new ArrayList<>();
        points.add(new PointF(e.getLeft(), e.getTop()));
        points.add(new PointF(e.getRight(), e.getTop()));
        points.add(new PointF(e.getRight(), e.getBottom()));
        points.add(new PointF(e.getLeft(), e.getBottom()));
        e.setCoord(points);
    }

    /**
     * 加载元素图片
     *
     * @param elem 元素
     * @return bitmap
     */
    public final Bitmap loadElementImage(Element elem) {
        // A filter image takes precedence. If its cached file is missing this returns null and
        // does not fall back to the plain img.
        if (!TextUtils.isEmpty(elem.getFilter_img())) {
            Bitmap bitmap = loadFilterBitmap(elem, (int) elem.getWidth(), (int) elem.getHeight());
            return bitmap;
        } else if (!TextUtils.isEmpty(elem.getImg())) {
            return loadBitmap(elem, elem.getImg(), elem.getWidth(), elem.getHeight());
        }
        return null;
    }

    /**
     * The view transform is reset before the cover is saved on the io thread. onLayoutSaved
     * receives the path on the main thread.
     */
    public final void loadPosterFromServer() {
        showLoadDialog();
        binding.bxhView.resetTransform();
        addSubscribe(Observable.create((ObservableOnSubscribe<String>) emitter -> {
                            saveCover(emitter);
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(path -> {
                            onLayoutSaved(path);
                        })
        );
    }

    /**
     * 加载滤镜图片
     */
    public Bitmap loadFilterBitmap(Element e, int width, int height) {
        String pre = HashUtils.md5(e.getImg()) + "_";
        // Filter cache name is md5(img) + "_" + filter id + "_filter" in the poster's user dir.
        // e.getFilter() must be non-null here.
        String path = FileUtil2.getUserDir(poster.getId()) + pre + e.getFilter().getId() + "_filter";
        File file = new File(path);
        if (file.exists()) {
            Bitmap src = BitmapUtil.loadBitmap(BxhEditActivity.this, path, 1500, 1500);
            return src;
        }
        return null;
    }

    public final void fetchResource() {
        showLoadDialog();
        addSubscribe(Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                            // Runs on the io thread; startExport gets the success flag on the main
                            // thread.
                            saveBitmapToFile(emitter);
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(success -> {
                            startExport(success);
                        })
        );
    }

    @Override
    public void showEndpoint(PosterEndpointBean endpointBean, boolean isli) {
        if (endpointBean == null) {
            if (isli) {
                presenter.loadEndpoint(poster.getId() + "", false);
            } else {
                Map<String, Object> endpointMap = AppConfig.getEndpointMap();
                if (endpointMap != null) {
                    String key = PrefsUtil.getString(App.instance, "key_endpoint", "");
                    PosterEndpointBean p = new PosterEndpointBean();
                    p.setBucket(endpointMap.get("bucket").toString());
                    p.setCode(endpointMap.get("code").toString());
                    p.setHost(endpointMap.get("host").toString());
                    p.setKey(key);
                    p.setOnline(true);
                    endpoint = p;
                }
                poster.setEndpoint(endpoint);
            }
        } else {
            endpoint = endpointBean;
            if (poster != null) {
                // The "{}" default yields a default User rather than null when no user info is
                // stored.
                User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
                // For admins only the endpoint field changes; the poster keeps its own endpoint.
                if (!user.isAdmin()) {
                    if ("000".equals(endpointBean.getCode())) {
                        Map<String, Object> endpointMap = AppConfig.getEndpointMap();
                        if (endpointMap != null) {
                            String key = PrefsUtil.getString(App.instance, "key_endpoint", "");
                            PosterEndpointBean p = new PosterEndpointBean();
                            p.setBucket(endpointMap.get("bucket").toString());
                            p.setCode(endpointMap.get("code").toString());
                            p.setHost(endpointMap.get("host").toString());
                            p.setKey(key);
                            p.setOnline(true);
                            endpoint = p;
                        }
                        poster.setEndpoint(endpoint);
                    } else {
                        poster.setEndpoint(endpoint);
                    }
                }
            }
        }
    }

    /**
     * Uses the per-user cached layout (prefs file "poster_"+uid, key "p_"+id) when it is at least
     * as new as the poster. Otherwise it fetches the layout over the network.
     */
    public final void loadPoster(String posterUrl) {
        showLoadDialog();
        long uid = PrefsUtil.getLong(App.instance, "uid", 0L);
        String posterCache = PrefsUtil.getStringFrom(App.instance, "poster_" + uid, "p_" + poster.getId(), "");
        if (!TextUtils.isEmpty(posterCache)) {
            Poster p = new Gson().fromJson(posterCache, Poster.class);
            // Any minimal version above zero blocks editing with a non-cancelable upgrade prompt
            // and stops loading.
            if (p.getMinimalVersion() > 0) {
                DialogHelper.showSingleTipNotCancelable(BxhEditActivity.this, getString(R.string.text_tip), getString(R.string.text_app_version_low), getString(R.string.text_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // 打开应用市场详情页
                            Intent marketIntent = new Intent("android.intent.action.VIEW");
                            marketIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                            // The market page is started as a new task and the editor finishes. If
                            // no activity handles the intent, the exception is swallowed and the
                            // editor stays open.
                            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(marketIntent);
                            BxhEditActivity.this.finish();
                        } catch (Exception ignored) {
                        }
                    }
                });
                return;
            }
            // The cache is only usable if it has layers for the side being edited: getLayers_1
            // when isCoverBack, otherwise getLayers.
            boolean nullLayer = isCoverBack ? (p.getLayers_1() == null) : (p.getLayers() == null);
            if (p.getVersion() >= poster.getVersion() && !nullLayer) {
                // Size, endpoint and name from the cache are copied onto the current poster before
                // the async load. Null endpoint and empty name are not copied.
                poster.setWidth(p.getWidth());
                poster.setHeight(p.getHeight());
                if (p.getEndpoint() != null) {
                    poster.setEndpoint(p.getEndpoint());
                }
                if (!TextUtils.isEmpty(p.getName())) {
                    poster.setName(p.getName());
                }
                loadPosterAsync(p);
                return;
            }
        }
        String u = posterUrl;
        // Relative layout paths are prefixed with the base from UrlConfig.
        if (!u.startsWith("http")) {
            u = UrlConfig.resolveUrl(posterUrl) + posterUrl;
        }
        addSubscribe(ApiClient.getInstance().getApiService().getPosterLayout(u)
                .map(poster -> savePoster(poster))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Consumer<Poster>() {
                    @Override
                    public void accept(Poster p1) throws Exception {
                        String s = "cccccc";
                        LogHelper.logTagged(s, "addSubscribe----------");
                        if (p1.getMinimalVersion() > 0) {
                            DialogHelper.showSingleTipNotCancelable(BxhEditActivity.this, getString(R.string.text_tip), getString(R.string.text_app_version_low), getString(R.string.text_sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // 打开应用市场详情页
                                        Intent marketIntent = new Intent("android.intent.action.VIEW");
                                        marketIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                                        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(marketIntent);
                                        BxhEditActivity.this.finish();
                                    } catch (Exception ignored) {
                                    }
                                }
                            });
                            return;
                        }
                        // With clearEndpoint set, the server endpoint is dropped, so non-admin
                        // users go to presenter.loadEndpoint.
                        if (clearEndpoint) {
                            p1.setEndpoint(null);
                        }
                        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
                        // Admins and role 3 keep the layout's endpoint as it is.
                        if (!user.isAdmin() && user.getRole() != 3) {
                            if (p1.getEndpoint() != null) {
                                // A code of "000" is replaced by an endpoint built from the config
                                // map and the stored key. If the map is null, the previous
                                // endpoint field is used.
                                if ("000".equals(p1.getEndpoint().getCode())) {
                                    Map<String, Object> endpointMap = AppConfig.getEndpointMap();
                                    if (endpointMap != null) {
                                        String key = PrefsUtil.getString(App.instance, "key_endpoint", "");
                                        PosterEndpointBean p = new PosterEndpointBean();
                                        p.setBucket(endpointMap.get("bucket").toString());
                                        p.setCode(endpointMap.get("code").toString());
                                        p.setHost(endpointMap.get("host").toString());
                                        p.setKey(key);
                                        p.setOnline(true);
                                        endpoint = p;
                                    }
                                    poster.setEndpoint(endpoint);
                                } else {
                                    endpoint = p1.getEndpoint();
                                    poster.setEndpoint(endpoint);
                                }
                            } else {
                                presenter.loadEndpoint(poster.getId() + "", true);
                            }
                        }
                        // The cover is hidden now, but the load dialog stays up for another 1500
                        // ms.
                        binding.posterCover.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                            }
                        }, 1500);
                        binding.posterCover.setVisibility(View.GONE);
                        binding.bxhView.setPicScale(picScale);
                        if (isCoverBack) {
                            binding.bxhView.setElements(p1.getLayers_1());
                        } else {
                            binding.bxhView.setElements(p1.getLayers());
                        }
                        if (binding.bxhView.getElements() != null && binding.bxhView.getElements().size() > 0) {
                            // The first element is unlocked on every load.
                            binding.bxhView.getElements().get(0).setLocked(false);
                        }
                        String cacheE = PrefsUtil.getString(App.instance, "copy_element", "");
                        if (!TextUtils.isEmpty(cacheE)) {
                            applyStyle(BxhEditActivity.this, cacheE);
                        }
                        updateToolbar(BxhEditActivity.this);
                        loadFailed = false;
                        LogHelper.logTagged("aaaaaa", "loadFail222 :" + loadFailed);
                        // History and the change flag are reset after the elements are set, so the
                        // initial load is neither undoable nor counted as an edit.
                        binding.bxhView.resetHistory();
                        binding.bxhView.setChange(false);
                        // The current device id is added at most once.
                        if (poster.getDevices() == null) {
                            List<String> devices = new ArrayList<>();
                            devices.add(DeviceIdUtils.getDeviceId());
                            poster.setDevices(devices);
                        } else {
                            List<String> devices = poster.getDevices();
                            if (!devices.contains(DeviceIdUtils.getDeviceId())) {
                                devices.add(DeviceIdUtils.getDeviceId());
                                poster.setDevices(devices);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String s = "aaaaaaaaaaaaaa1113333333333333333333311111";
                        LogHelper.log(s);
                        dismissDialog();
                        throwable.printStackTrace();
                        loadFailed = true;
                        // Changes are still saved after a failed load, with loadFailed already set
                        // to true.
                        saveChanges(BxhEditActivity.this);
                        String ss = "aaaaaa";
                        LogHelper.logTagged(ss, "loadResourceFail loadFail: " + loadFailed);
                    }
                }));
    }

    /**
     * 保存最近使用的颜色
     *
     * @param color 颜色值
     */
    public final void saveRecentColor(String color) {
        // Keeps at most eight recent colors, newest first, stored upper-case without '#'. A color
        // already in the list moves to the front instead of being duplicated. Example: stored
        // "A,B,C,D,E,F,G,H" plus X gives "X,A,B,C,D,E,F,G", and H is dropped.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        String recetColor = PrefsUtil.getString(App.instance, "recent_color", "");
        String[] colors = recetColor.split(",");
        String hex = color.replace("#", "").toUpperCase();
        StringBuffer sb = new StringBuffer();
        sb.append(hex);
        sb.append(",");
        boolean sameColor = false;
        // With fewer than eight stored entries the result ends with a comma. An empty preference
        // splits to one empty entry. The next split drops trailing empty strings.
        for (int i = 0; i < colors.length; i++) {
            if (colors[i].toUpperCase().equals(hex)) {
                sameColor = true;
            } else if (i == 7 && !sameColor) {
                sb.replace(sb.length() - 1, sb.length(), "");
            } else if (i == 7 && sameColor) {
                sb.append(colors[i]);
            } else {
                sb.append(colors[i]);
                sb.append(",");
            }
        }
        PrefsUtil.putValue(App.instance, "recent_color", sb.toString());
    }

    /**
     * 加载蒙版
     */
    public Bitmap loadClipMaskBitmap(Element e, int width, int height) {
        if (e.getClip_mask() == null) {
            return null;
        }
        // Only "img" masks have a bitmap, read from the system dir under md5 of the mask img. A
        // null kind throws here.
        if (e.getClip_mask().getKind().equals("img")) {
            String pre = HashUtils.md5(e.getClip_mask().getImg());
            String path = FileUtil2.getSystemDir() + pre;
            File file = new File(path);
            if (file.exists()) {
                Bitmap src = BitmapUtil.loadBitmap(BxhEditActivity.this, path, 1500, 1500);
                return src;
            }

        }
        return null;
    }

    /**
     * 提示剪贴板中有复制的元素，可选择粘贴或清除
     *
     * @param s 复制的元素 JSON
     */
    public final void showPasteDialog(String s) {
        DialogHelper.showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_your_clipborad_has_pic), App.instance.getString(R.string.text_cancle_and_clear), App.instance.getString(R.string.text_paste), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel discards the copied element.
                PrefsUtil.putValue(BxhEditActivity.this, "copy_element", "");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // The copied element is cleared only after a successful add. A parse or
                        // add failure is ignored and the copy is kept.
                        Element element = new Gson().fromJson(s, Element.class);
                        binding.bxhView.addElement(element, poster.getId());
                        PrefsUtil.putValue(BxhEditActivity.this, "copy_element", "");
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * 加载描边的
     *
     * @return outlineBitmap
     */
    public Bitmap loadOutlineBitmap(Element e, int width, int height) {
        // An outline width of zero or less means no outline.
        if (e.getOutline() == null || e.getOutline().getWidth() <= 0) {
            return null;
        }
        // Outline bitmaps are cached per outline width, so changing the width reads a different
        // file. The path is loaded without an existence check.
        String pre = HashUtils.md5(e.getImg()) + "_" + e.getOutline().getWidth();
        String path = App.instance.getFilesDir() + "/" + poster.getId() + "/" + pre;
        Bitmap src = BitmapUtil.loadBitmap(BxhEditActivity.this, path, (int) 1500, (int) 1500);
        return src;
    }

    public final void showNotFoundDialog() {
        DialogHelper.showNoTitleTip(this, App.instance.getString(R.string.text_not_found_can_outline_pic), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    public final void backToMain() {
        Intent i = new Intent(BxhEditActivity.this, MainActivity.class);
        // The fragmentName extra tells MainActivity which fragment to show.
        i.putExtra("fragmentName", HomeMyDesignFragment.class.getSimpleName());
        startActivity(i);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        BxhEditActivity.this.finish();
    }

    /**
     * 根据当前状态更新撤销/重做按钮
     */
    public final void updateNavButtons() {
        // Undo and redo are hidden while levelFl shows without topFinishFl. While the fine-tuning
        // panel is visible, neither button is touched.
        if (binding.levelFl.getVisibility() == View.VISIBLE && binding.topFinishFl.getVisibility() == View.GONE) {
            if (binding.flFineturning.getVisibility() == View.GONE) {
                binding.pre.setVisibility(View.GONE);
                binding.next.setVisibility(View.GONE);
            }
        } else {
            if (binding.flFineturning.getVisibility() == View.GONE) {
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
    }

    /**
     * 布局封面
     */
    public final void layoutCover() {
        // Fits the poster to screen width, capped at screen height minus 100dp, then scales to
        // 90%. Example: screen 1080x2000 with 100dp = 300px gives a cap of 1700. Poster 1000x2000
        // gives h = 2160, over the cap, so w = 850 and h = 1700, and the cover is 765x1530.
        int width = DensityUtil.getScreenWidth(this);
        int height = DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(this, 100);
        int w = width;
        int h = (int) (poster.getHeight() * width / poster.getWidth());
        if (h > height) {
            w = (int) (height * poster.getWidth() / poster.getHeight());
            h = height;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.posterCover.getLayoutParams();
        params.width = (int) (w * 0.9f);
        params.height = (int) (h * 0.9f);
        binding.posterCover.setLayoutParams(params);
        binding.viewColorStraw.setParentViewNew(binding.bxhView);
        // The version and isCoverBack are concatenated into the name, for example "3true.jpg", so
        // each side and version has its own cover file.
        String path = FileUtil2.getCoverDir(poster.getId()) + poster.getVersion() + isCoverBack + ".jpg";
        Log.i("Loggings", "path = " + path);
        File file = new File(path);
        if (file.exists()) {
            ImageLoader.getInstance().loadLocal(binding.posterCover, path);
            Log.i("Loggings", "File = existstrue");
        } else {
            // Without a local cover, the remote back or front cover is loaded to match the side.
            if (isCoverBack) {
                ImageLoader.getInstance().load(binding.posterCover, poster.getBack_cover());
            } else {
                ImageLoader.getInstance().load(binding.posterCover, poster.getCover());
            }
        }
    }

    /**
     * 刷新view
     */
    public final void refreshView() {
        if (binding.bxhView.isChanged()) {
            loadPosterFromServer();
        } else {
            loadPosterFromServer();
        }
    }
}
