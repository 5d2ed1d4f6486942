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
import app.util.AppConfig;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.LogHelper;
import util.PrefsUtil;

import app.core.ApiClient;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBxheditLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.frament.HomeMyDesignFragment;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.widget.BxhPosterView;
import cn.galdevia.poster.widget.CommonDialog;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import image.ImageLoader;

/**
 * Landscape poster editor. It loads a template from the per-user cache or the network, shows a
 * cover image while layers load, and keeps a one-time retry for failed resource downloads.
 */
public class BxhEditLandscapeActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener,
        PosterEditView {
    public Poster poster;

    public ActivityBxheditLandscapeBinding binding;

    public boolean downloadFlag;

    public boolean editing;

    //资源加载失败时是否还可以重新下载一次
    public boolean isEnabled;

    public boolean loadFailed;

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
                            flushState(BxhEditLandscapeActivity.this);
                        }

                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            showLoadDialog();
                            redownloadLayout(BxhEditLandscapeActivity.this, poster.getLayout());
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

    public float picScale;

    public boolean isCoverBack;

    public String action;

    public boolean enabled;

    public String filterPath;

    public ArrayMap<String, String> extras;

    public boolean fromCache;

    public int height;

    public int densityScale;

    //按图片路径依次查找本地文件并加载图片
    private Bitmap getBitmapLiuhaiCompat(Element element, String imgPath, float width, float height) {
        // Lookup order is: content URI, the literal path, then cache files named by the MD5 of
        // element.getImg() rather than of imgPath. Both decode bounds are 1500.
        Bitmap bitmap;
        int size = (int) 1500.0F;

        if (imgPath.startsWith("content:")) {
            bitmap = BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, imgPath, size, size);
            return bitmap;
        }

        File crondine = new File(imgPath);
        if (crondine.exists()) {
            bitmap = BitmapUtil.loadBitmap(BxhEditLandscapeActivity.this, crondine.getAbsolutePath(), size, size);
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
        addSubscribe(Observable.create((ObservableOnSubscribe<Poster>) emitter -> emitCachedPoster(cache, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(data -> showCachedPoster(data), throwable -> onCachedPosterError(throwable)));
    }

    //有滤镜图时加载滤镜图，否则加载原图
    private Bitmap loadElementBitmap(Element element) {
        // A non-empty filter image wins over the original. The element size is truncated to int
        // for the filter load.
        if (!TextUtils.isEmpty(element.getFilter_img())) {
            return loadFilterBitMap(element, (int) element.getWidth(), (int) element.getHeight());
        }
        if (!TextUtils.isEmpty(element.getImg())) {
            return getBitmapLiuhaiCompat(element, element.getImg(), element.getWidth(), element.getHeight());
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

    public long lastDraftTime;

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
                .getPoster(id)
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
                            ((Element) binding.bxhView.getElements().get(0)).setLocked(false);
                        }
                        // A non-empty stored copy_element offers to paste it into this poster.
                        String copyElement = PrefsUtil.getString(App.instance, "copy_element", "");
                        if (!TextUtils.isEmpty(copyElement)) {//有剪贴板内容
                            displayMessage(BxhEditLandscapeActivity.this, copyElement);
                        }
                        HashMap<String, String> parmas = new HashMap<>();
                        parmas.put("国家", getCurrentCountry());
                        parmas.put("耗时", (System.currentTimeMillis() - lastSaveTime) + "");
                        parmas.put("资源大小", "" + lastDraftTime);
                        parmas.put("缓存", fromCache + "");
                        // Clears the failure flag from an earlier attempt before settings and
                        // masks are rebuilt.
                        loadFailed = false;
                        reloadSettings(BxhEditLandscapeActivity.this);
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
                        rebuildPreview(BxhEditLandscapeActivity.this);
                    }
                }));
    }

    public long lastSaveTime;

    public PosterEndpointBean endpoint;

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
        addSubscribe(Observable.create((ObservableOnSubscribe<Boolean>) emitter -> checkInBackground(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onCheckFinished(result)));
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

            ImageLoader.getInstance().loadLocal(binding.posterCover, path);//设置封面图
            Log.i("Loggings", "File = existstrue");
        } else {
            if (isCoverBack) {//使用背封
                ImageLoader.getInstance().loadUrl(binding.posterCover, poster.getBack_cover());
            } else {
                ImageLoader.getInstance().loadUrl(binding.posterCover, poster.getCover());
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
}
