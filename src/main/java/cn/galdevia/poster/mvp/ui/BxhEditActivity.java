package cn.galdevia.poster.mvp.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import app.view.PosterEditView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.ValueBean;
import cn.galdevia.poster.databinding.ActivityBxheditBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.widget.BxhPosterView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.adapter.ElementAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import cn.galdevia.poster.bean.User;
import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.util.concurrent.TimeUnit;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.HashUtils;
import app.util.LogHelper;
import app.util.PreferenceStore;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.util.Log;
import cn.galdevia.poster.toast.ToastUtil;
import cn.galdevia.poster.bean.DownloadFileEvent;
import cn.galdevia.poster.bean.OutlineRetBean;
import cn.galdevia.poster.upload.UploadHelper;
import cn.galdevia.poster.upload.OssUploader;
import app.util.BitmapUtil;
import app.util.FileUtil2;
import app.util.TimeUtils;
import app.core.RxBus;
import download.DownloadManager;
import download.FileDownloadTask;
import app.filter.FilterUtil;
import image.filter.FilterType;
import io.reactivex.ObservableEmitter;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import cn.galdevia.poster.bean.CollectionBean;
import com.alibaba.fastjson.JSONObject;
import app.util.PrefsUtil;
import io.reactivex.ObservableOnSubscribe;
import java.util.HashMap;
import java.util.Map;
import app.event.StatusMessage;
import app.event.ProgressEvent;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import app.util.AppConfig;
import app.core.ApiClient;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import download.PosterElementTask;
import android.graphics.PointF;
import android.widget.FrameLayout;
import cn.galdevia.poster.mvp.frament.HomeMyDesignFragment;
import cn.galdevia.poster.widget.CommonDialog;
import app.util.DeviceIdUtils;
import cn.galdevia.poster.loader.ImageLoader;
import cn.galdevia.poster.bean.ElementFrame;
import cn.galdevia.poster.widget.BxhColorStrawView;
import cn.galdevia.poster.widget.CornerAndAlphaView;
import cn.galdevia.poster.widget.FontSizeView;
import cn.galdevia.poster.widget.PicEditFilterView;
import cn.galdevia.poster.widget.StrokeAndFillColorPickerView;
import app.event.EffectItem;
import java.util.Iterator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.galdevia.poster.bean.LoginExpireEvent;
import cn.galdevia.poster.widget.RoundedColorDrawable;
import android.os.VibrationEffect;
import android.os.Vibrator;
import app.event.FrameEdit;
import app.event.TextBox;
import app.event.TextOption;
import app.event.TimedState;
import cn.galdevia.poster.bean.ElementEffectsBean;
import cn.galdevia.poster.bean.FeedBackEvent;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.event.BackgroundEvent;
import app.event.ImagePickEvent;
import app.event.ItemInfo;
import app.event.PicLayer;
import cn.galdevia.poster.widget.LongPressImageView;
import cn.galdevia.poster.widget.VerticalSpacingDecoration;
import io.reactivex.annotations.Nullable;
import cn.galdevia.poster.bean.PosterLayoutChange;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import app.util.CacheUtils;
import android.os.AsyncTask;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import com.caverock.androidsvg.SVG;
/**
 * Portrait poster editor. All buttons go through onViewClicked, and the canvas is reached only
 * through binding.bxhView. The request codes below tell the results of the screens it launches
 * apart.
 *
 * Editor screen for one side of a poster, the cover or the back cover as chosen by isCoverBack. It
 * reacts to selection changes from the canvas view and to presenter callbacks for outline, save
 * and publish.
 *
 * Poster editing screen. It hosts the BxhPosterView canvas and routes the text, size, colour,
 * alpha, corner, filter, outline and straw panels to the chosen element or to the whole poster.
 *
 * Edits one side of a poster in BxhPosterView and stores the serialized poster in preferences. The
 * back side's elements live in layers_1, the front side's in layers.
 *
 * 功能描述：BxhEdit
 *
 * Editor screen for a poster. It applies element, watermark and font events to the chosen element
 * of bxhView and handles the text menu actions and downloaded clip masks.
 */
public class BxhEditActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {

    public static final int MODE_DEFAULT = 1;
    public int selectedIndex;
    public float scale;
    public boolean isLoading;
    public Timer autoSaveTimer;
    public TimerTask autoSaveTask;
    /**
     * 配色组件参数
     */
    public ValueBean valueBean;
    public ElementAdapter levelAdapter;
    public PosterEndpointBean endpoint;
    // 缓存的海报数据对象，用于编辑过程中对海报进行保存和更新
    public Poster poster;
    public String bgPath;
    public String backCoverPath;
    public long lastActionTime;
    public boolean isExporting;
    public boolean isNewPoster;
    public boolean isSaving;
    public long startTime;
    public boolean isPreviewing;
    public Dialog dialog;
    public boolean addingElement;
    //是否编辑双面海报的背面
    //true背封，false 封面
    /**
     * True when the side being edited keeps its elements in layers_1.
     */
    public boolean isCoverBack;
    public boolean edited;
    public boolean isUploading;
    public boolean cancelled;
    public String picPath;
    public ActivityBxheditBinding binding;
    public String cachePath;
    public String exportPath;
    public boolean isDragging;
    public long lastClickTime;
    /**
     * Each request code is distinct so returning results can be told apart.
     */
    public final int requestCodeBackground = 100;
    public final int requestCodeCover = 110;
    public final int requestCodePicture = 120;
    public final int requestCodeCrop = 130;
    public final int requestCodeSticker = 140;
    public final int requestCodeText = 150;
    /**
     * The most recent colour chosen from the stroke and fill panel.
     */
    public String lastColor = "";
    public boolean isFirstLoad = true;
    public boolean clearEndpoint = false;
    public ArrayMap<String, String> params = new ArrayMap<>();
    public boolean hasSaved = false;
    public List<Element> elements = new ArrayList<>();
    /**
     * Used as the prefix of a table background colour, with the alpha fraction and ")" appended
     * after it.
     */
    public String lastSavedJson = "";
    public long lastSaveTime = 0L;
    public boolean isFromTemplate = false;
    public boolean isKeyboardShown = false;
    /**
     * Target of the colour straw: 0 to 5 as handled in onColorChanged. It is reset to 0 when the
     * straw finishes.
     */
    public int editMode = 1;
    public int selectedColor = 0;
    public int retryCount = 0;
    public boolean isAutoSave = true;
    public View.OnClickListener clickListener = view -> onViewClicked(view);

    /**
     * Used by both the PS screen and the eraser screen.
     */
    private static final int PS_REQUEST_CODE = 120;
    private static final int CROP_REQUEST_CODE = 100;
    private static final int MASK_REQUEST_CODE = 110;
    private static final int MOSAIC_REQUEST_CODE = 150;
    public boolean isLandscape;
    public int canvasWidth;
    /**
     * Poster units per screen pixel; set on each load.
     *
     * Scale between poster units and screen units, multiplied into font size, letter spacing and
     * line height.
     *
     * Poster width divided by the displayed width in pixels.
     */
    public float picScale;
    public boolean canEdit;
    public boolean isVisible;
    public boolean downloadPending;
    public boolean finishOnBack;
    public boolean canEditPoster;

    private static final long CLICK_DEBOUNCE_MS = 500;
    public int defaultWidth;
    public int defaultHeight;

    public Timer timer;
    public boolean uploadFlag;
    public String coverLocalPath;
    public int canvasHeight;
    public String pageNumberText;
    public int uploadProgress;
    public boolean isEnabled;

    public long lastTickTime;

    /**
     * Set true when fetching the poster fails and false after a successful load.
     */
    public boolean loadFailed;

    public int layerCount;
    public int downloadCount;//每处理一个图层自增, 用于计算加载进度
    public boolean isSharing;
    public boolean isEditing;
    public long loadStartTime;
    public boolean canRetryDownload;
    public int baseSize;
    public int pageIndex;
    /**
     * Time of the last vibration, in milliseconds.
     */
    public long elapsedTime;
    public int requestCode;
    public String currentKey;
    public String type;
    public boolean editable;
    public boolean isAdmin, isCreate;
    public boolean layoutMeasured;
    public boolean needSave, selectFromCanvas, addAsNewImage;
    public ElementAdapter elementAdapter;
    public ArrayMap<String, String> paramMap;
    public PosterEndpointBean endpointBean;
    public String currentValue;
    public boolean pendingState;
    public long timestamp;
    public int count;

    public String currentPath;

    /**
     * These static forwarders let code holding an activity reference reach the instance methods
     * behind them.
     */
    public static Bitmap accessCreateElementBitmap(BxhEditActivity activity, Element element) {
        return activity.loadElementImage(element);
    }

    public static void accessUploadImage(BxhEditActivity activity, String path) throws Exception {
        activity.onImageUploaded(path);
    }

    public static void accessStartAutoSave(BxhEditActivity activity) {
        activity.autoSaveTimer.schedule(activity.autoSaveTask, 10000L, 300000L);
    }

    public static void accessStopAutoSave(BxhEditActivity activity) {
        activity.autoSaveTimer.cancel();
    }

    public static void accessSavePoster(BxhEditActivity activity) {
        activity.savePoster();
    }

    public static void accessApplyBackgroundColor(BxhEditActivity activity, String color) {
        activity.binding.bxhView.setBgRectColor(Color.parseColor("#" + color.replace("#", "")));
    }

    public static void accessUpdateUndoRedoState(BxhEditActivity activity) {
        activity.updateNavButtons();
    }

    public static void accessSwitchEditMode(BxhEditActivity activity, int mode) {
        activity.editMode = mode;
    }

    public static void accessShowExitDialog(BxhEditActivity activity) {
        activity.showExitSaveDialog();
    }

    public static Bitmap accessProcessBitmap(BxhEditActivity activity, Bitmap bitmap, int size, String path) {
        return activity.applyOutline(bitmap, size, path);
    }

    public static void accessApplyElementBitmap(BxhEditActivity activity, Element element, Bitmap bitmap) {
        activity.applyFilter(element, bitmap);
    }

    public static void accessUpdateElementBitmap(BxhEditActivity activity, Element element, Bitmap bitmap) {
        activity.applyOutline(element, bitmap);
    }

    public static void accessInitLevelList(BxhEditActivity activity) {
        activity.levelAdapter.notifyDataSetChanged();
    }

    public static void selectLevel(BxhEditActivity activity, int editLayoutHeight) {
        activity.adjustLayoutForEdit(editLayoutHeight);
    }

    @Override
    public void onPosterSaved(Object model) {

    }

    public final void onUploadResult(String json) throws Exception {
     // The dialog is closed on both success and failure.
     dismissDialog();
        // A null or empty reply counts as a failed upload.
        if (!TextUtils.isEmpty(json)) {
            edited = true;
            // The current state is pushed before the image view is redrawn.
            binding.bxhView.pushCurrentOpt();
            binding.bxhView.refreshImageView();
        } else {
            ToastUtil.show(App.instance.getString(R.string.text_try_again) + "2");
        }
    }

    @Override
    public void onIndexChanged(int index) {
        // Rebuild the local copy from the view on every change so the adapter's rows match the
        // view's current elements.
        elements.clear();
        elements.addAll(binding.bxhView.getElements());
        RecyclerView.Adapter adapter = levelAdapter;
        // The level list may not have an adapter yet; in that case only the local list is
        // refreshed.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Any failure while scrolling is swallowed, so the list refresh above still stands.
        try {
            // the level list shows elements in reverse order
            if (index != -1) {
                // The level list runs in reverse order to the view's elements. With 5 elements,
                // view index 0 becomes row 4 and index 4 becomes row 0. An index of -1 is left as
                // it is, so the check below skips scrolling.
                index = this.elements.size() - index - 1;
            }

            // A negative row means there is nothing to scroll to. This covers -1, and any index at
            // or beyond the element count, which maps below zero.
            if (index >= 0) {
                if (index < this.elements.size()) {
                    binding.rvLevelGroup.scrollToPosition(index);
                } else if (index >= this.elements.size()) {
                    // Only an original index below -1 lands here. Such a row is clamped to the
                    // last element.
                    binding.rvLevelGroup.scrollToPosition(this.elements.size() - 1);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Single click handler, dispatched by view id. Clicks closer than CLICK_DEBOUNCE_MS to the
     * last accepted one are dropped. The two level toggles are the exception. A "return" inside a
     * case leaves the whole handler, not just the switch.
     */
    @SuppressLint("NonConstantResourceId")
    public final void onViewClicked(View view) {
        //层级开关不做防抖，其余按钮500毫秒内只响应一次
        if (view.getId() == R.id.tg_level_group || view.getId() == R.id.tg_level_group_more || System.currentTimeMillis() - lastClickTime >= CLICK_DEBOUNCE_MS) {

            // Reset on every accepted click, so it is true only while the orientation button is
            // being handled.
            isLandscape = false;
            // Also stamped for the undebounced level toggles. Toggling a level group therefore
            // blocks the other buttons for the next 500 ms.
            lastClickTime = System.currentTimeMillis();
            switch (view.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.iv_updat_back:
                    // Set before the dialog opens. The dialog then offers to quit or to keep
                    // waiting for the upload.
                    finishOnBack = true;
                    DialogHelper.showThreeTextDialog(BxhEditActivity.this, getString(R.string.text_data_uploading_sure_exit), getString(R.string.text_quit), getString(R.string.text_continue), new EnableFlagClickListener(this), new ClearUpdateClickListener(this));
                    break;
                case R.id.iv_screen_mode:
                    // The stored flag defaults to true, so a fresh install starts in night mode.
                    // The icon set in each branch is the opposite of the mode being entered: it
                    // shows what the next click switches to.
                    if (PreferenceStore.getBoolean(App.instance, "key_screen_mode_night", true)) {
                        binding.ivScreenMode.setImageResource(R.drawable.ic_screen_mode_night);
                        //替换背景
                        binding.ivBg.setImageResource(R.drawable.ic_edit_bg_day);
                        PreferenceStore.putValue(App.instance, "key_screen_mode_night", false);
                    } else {
                        binding.ivScreenMode.setImageResource(R.drawable.ic_screen_mode_day);
                        //替换背景
                        binding.ivBg.setImageResource(R.drawable.ic_edit_poster_bg);
                        PreferenceStore.putValue(App.instance, "key_screen_mode_night", true);
                    }
                    break;
                case R.id.download:
                    // Only editable posters may be fetched for download. The pending flag is
                    // cleared before the fetch starts.
                    if (canEditPoster) {
                        downloadPending = false;
                        fetchResource();
                    } else {
                        ToastUtil.show(R.string.text_cannot_operate);
                    }

                    break;
                case R.id.iv_resize:
                    if (canEditPoster) {
                        showLoadDialog();
                        // The snapshot work runs on the io scheduler and its Boolean result comes
                        // back on the main thread. The loading dialog is shown before subscribing.
                        addSubscribe(Observable
                                .<Boolean>create(emitter -> saveSnapshotOnUiThread(emitter))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> onSnapshotSaved(result)));
                    } else {
                        ToastUtil.show(R.string.text_cannot_operate);
                    }

                    break;
                case R.id.level_delete:
                    // The snapshot is taken before deleting, so the deleted layer can be brought
                    // back. Everything after the delete puts the screen back in its non-editing
                    // layout, with the top back bar, the add button and the page button.
                    binding.bxhView.snapshotState();
                    binding.bxhView.deleteSelected();
                    edited = true;
                    binding.topFinishFl.setVisibility(View.GONE);
                    binding.topBackFl.setVisibility(View.VISIBLE);
                    binding.ivAdd.setVisibility(View.VISIBLE);
                    //只要有背面数据就显示，用于判断当前是正面还是反面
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
                    break;
                case R.id.level_copy:
                    edited = true;
                    // In multi-select mode the duplicate runs without checking for a chosen
                    // element. In single mode it runs only when one is chosen.
                    if (binding.tgLevelGroupMore.isChecked()) {
                        binding.bxhView.duplicateSelected();
                    } else {
                        if (binding.bxhView.getChooseElement() != null) {
                            binding.bxhView.duplicateSelected();
                        }
                    }
                    break;
                case R.id.level:
                    binding.topFinishFl.setVisibility(View.GONE);
                    binding.levelFl.setVisibility(View.VISIBLE);
                    binding.flPreNext.setVisibility(View.GONE);
                    break;
                case R.id.level_bottom:
                    edited = true;
                    // Every layer-order change pushes an undo state first, so one undo restores
                    // the previous stacking order.
                    binding.bxhView.pushUndoState();
                    binding.bxhView.sendToBack();
                    break;
                case R.id.level_top:
                    edited = true;
                    binding.bxhView.pushUndoState();
                    binding.bxhView.bringToTop();
                    break;
                case R.id.level_down:
                    edited = true;
                    binding.bxhView.pushUndoState();
                    binding.bxhView.moveBackOneLayer();
                    break;
                case R.id.level_up:
                    edited = true;
                    binding.bxhView.pushUndoState();
                    binding.bxhView.moveForwardOneLayer();
                    break;
                case R.id.level_back:
                    binding.topFinishFl.setVisibility(View.VISIBLE);
                    binding.levelFl.setVisibility(View.GONE);
                    binding.flPreNext.setVisibility(View.VISIBLE);

                    break;
                case R.id.next:
                    binding.bxhView.undo();
                    break;
                case R.id.pre:
                    binding.bxhView.undo2();
                    break;
                case R.id.iv_page:
                    // Unsaved changes, flagged either by the canvas or by this activity, go
                    // through loadPosterFromServer with isVisible set. Only a clean poster
                    // switches faces directly.
                    if (binding.bxhView.isChanged() || edited) {
                        isVisible = true;
                        loadPosterFromServer();

                    } else {


                        // A fresh editor for the other face replaces this one, and finish() keeps
                        // only one editor on the stack. The copy leaves layers and layers_1 null,
                        // so no layer data travels in the extra. Id and layout are also passed as
                        // separate extras, and isCoverBack is flipped.
                        if (isCoverBack) {
                            Intent frontIntent = new Intent(this, BxhEditActivity.class);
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
                            frontIntent.putExtra("poster", poster1);
                            frontIntent.putExtra("poster_id", poster1.getId());
                            frontIntent.putExtra("poster_layout", poster1.getLayout());
                            frontIntent.putExtra("isCoverBack", !isCoverBack);
                            startActivity(frontIntent);
                            finish();
                        } else {
                            Intent backIntent = new Intent(this, BxhEditActivity.class);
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
                            backIntent.putExtra("poster", poster1);
                            backIntent.putExtra("poster_id", poster1.getId());
                            backIntent.putExtra("poster_layout", poster1.getLayout());
                            backIntent.putExtra("isCoverBack", !isCoverBack);
                            startActivity(backIntent);
                            finish();
                        }
                    }
                    break;
                case R.id.iv_screen_oritation:
                    // Set after the reset at the top of the handler, so it stays true for the rest
                    // of this case.
                    isLandscape = true;
                    if (binding.bxhView.isChanged() || edited) {
                        isVisible = true;
                        loadPosterFromServer();

                    } else {

                        // The landscape editor replaces this activity, in the same way as the page
                        // switch above.
                        Intent landscapeAc = new Intent(this, BxhEditLandscapeActivity.class);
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
                        landscapeAc.putExtra("poster", poster1);
                        landscapeAc.putExtra("poster_id", poster1.getId());
                        landscapeAc.putExtra("poster_layout", poster1.getLayout());
                        // isLandscape was set to true above, so the landscape editor opens on the
                        // same face as this one.
                        if (isLandscape) {
                            landscapeAc.putExtra("isCoverBack", isCoverBack);
                        } else {
                            landscapeAc.putExtra("isCoverBack", !isCoverBack);

                        }
                        startActivity(landscapeAc);
                        finish();
                    }
                    break;
                case R.id.iv_finish://完成，返回到原有状态
                    // Selection lives in several places: the canvas's chosen element, both
                    // toggles, the adapter's select mode, the canvas's multi-select flag and each
                    // element's own selected flag. All of them are cleared before refreshSelection
                    // redraws.
                    binding.bxhView.clearSelection();
                    binding.tgLevelGroupMore.setChecked(false);
                    binding.tgLevelGroup.setChecked(false);
                    levelAdapter.setSelectMode(false);
                    binding.bxhView.setSelectMore(false);
                    //清除多选的数据状态
                    if (binding.bxhView.getElements() != null) {
                        ArrayList<Element> elementsData = binding.bxhView.getElements();
                        for (Element etData : elementsData) {
                            etData.setSelected(false);
                        }
                    }
                    binding.llLevelGroup.setVisibility(View.GONE);
                    binding.bxhView.refreshSelection();
                    onDragEnd();
                    break;
                case R.id.iv_add:// 打开添加图层面板
                case R.id.iv_add1:
                case R.id.iv_add2:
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
                        // A poster holds at most 120 layers. At 120 or more only a toast is shown
                        // and the handler returns, so the add panel never opens.
                        if (binding.bxhView.getElements().size() >= 120) {
                            ToastUtil.show(App.instance.getString(R.string.text_too_many_level));
                            return;
                        }
                        //有背面数据时，添加图层期间隐藏翻页按钮
                        if (!TextUtils.isEmpty(poster.getBack_cover())) {
                            binding.ivPage.setVisibility(View.GONE);
                        }
                        binding.llAdd.addLl.setVisibility(View.VISIBLE);

                    }
                    break;
                case R.id.add_img:
                    binding.flPreNext.setVisibility(View.GONE);
                    // State is snapshotted before leaving for the picker so the add can be undone.
                    // addingElement is true here. The replace-photo case sets it to false and
                    // opens the same picker with addImage=false.
                    binding.bxhView.snapshotState();
                    addingElement = true;
                    binding.topBackFl.setVisibility(View.GONE);
                    binding.llAdd.addLl.setVisibility(View.GONE);
                    binding.topFinishFl.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("addImage", true);
                    startActivityWithAnim(BxhPosterImageActivity.class, bundle, 0, 0);
                    // Makes room for the picker opened over the canvas. Other panels pass their
                    // own heights: 300 dp for stroke, 420 dp for font style, 0 to restore.
                    adjustLayoutForEdit(DensityUtil.dp2px(320.0F));
                    break;
                case R.id.add_packageimg:
                    binding.bxhView.snapshotState();
                    binding.flPreNext.setVisibility(View.GONE);
                    addingElement = true;
                    binding.topBackFl.setVisibility(View.GONE);
                    binding.llAdd.addLl.setVisibility(View.GONE);
                    binding.topFinishFl.setVisibility(View.GONE);
                    startActivityWithAnim(BxhPosterPackageImgActivity.class, null, 0, 0);

                    adjustLayoutForEdit(DensityUtil.dp2px(320.0F));
                    break;
                case R.id.iv_logo:
                    binding.bxhView.snapshotState();
                    addingElement = true;
                    binding.topBackFl.setVisibility(View.GONE);
                    binding.llAdd.addLl.setVisibility(View.GONE);
                    binding.topFinishFl.setVisibility(View.GONE);
                    startActivityWithAnim(BxhPosterBrandLogoActivity.class, null, 0, 0);
                    adjustLayoutForEdit(DensityUtil.dp2px(320.0F));
                    break;
                case R.id.add_txt://添加文字

                    // Records the current state before the new text element is created and the
                    // text panel opened.
                    binding.bxhView.pushCurrentOpt();
                    binding.topBackFl.setVisibility(View.GONE);
                    binding.llAdd.addLl.setVisibility(View.GONE);
                    binding.topFinishFl.setVisibility(View.VISIBLE);
                    binding.textEditCl.setVisibility(View.VISIBLE);
                    binding.bxhView.addTextElement();
                    break;

                case R.id.tv_add_qrcode://添加二维码
                    // The canvas is locked and every top control hidden first. The QR tip then
                    // opens from a 200 ms timer on the main thread.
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
                    addSubscribe(Observable
                            .timer(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(openQr -> openQrCodeTip(openQr)));
                    break;

                case R.id.add_close:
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
                    break;
                case R.id.tv_edit_table:
                    Element elementChoose = binding.bxhView.getChooseElement();
                    if (elementChoose != null) {
                        // Only "table" elements open the web editor. The table goes over as a JSON
                        // string, and its result returns under request code 130.
                        if ("table".equals(elementChoose.getKind())) {
                            binding.bxhView.snapshotState();

                            Bundle webEdit = new Bundle();
                            webEdit.putString("table", elementChoose.getTable().toJSONString());
                            startBaseActivityForResult(PosterWebViewEditActivity.class, webEdit, 130);
                        }
                    }
                    break;
                case R.id.tv_img_finetuning://微调
                case R.id.tv_group_minmove:
                    onDeselected();
                    break;
                case R.id.tv_edit_changephoto://换图
                    binding.bxhView.snapshotState();
                    binding.flPreNext.setVisibility(View.GONE);
                    Element elementImg = binding.bxhView.getChooseElement();
                    addingElement = false;
                    if (elementImg != null) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("addImage", false);
                        startActivityWithAnim(BxhPosterImageActivity.class, bundle1, 0, 0);
                        adjustLayoutForEdit(DensityUtil.dp2px(320.0F));
                    }
                    break;
                case R.id.tv_edit_ps://PS
                    binding.bxhView.snapshotState();
                    Element element = binding.bxhView.getChooseElement();
                    if (element != null) {
                        Intent psIntent = new Intent(BxhEditActivity.this, PsActivity.class);
                        // Remote image paths are cached locally under their md5 hash. A path
                        // containing "/000/" is looked up directly in the files dir. Any other
                        // path is looked up in a subfolder named after the poster id. For example,
                        // with poster id 7, "/poster/5/a.png" maps to
                        // filesDir/7/md5("/poster/5/a.png"). The remote path is sent when no
                        // cached file exists.
                        if ("img".equals(element.getKind()) && !TextUtils.isEmpty(element.getImg())) {
                            String fileName = HashUtils.md5(element.getImg());
                            String netPostPath = "";
                            if (!element.getImg().contains("/000/")) {
                                netPostPath = getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            } else {
                                netPostPath = getFilesDir() + "/" + fileName;

                            }
                            File file = new File(netPostPath);
                            if (file.exists()) {
                                psIntent.putExtra("path", netPostPath);
                            } else {
                                psIntent.putExtra("path", element.getImg());
                            }
                        }
                        // "imgPath" is worked out separately from "path". It maps only paths
                        // starting with "/poster", and it does not check that the file exists.
                        String psPath2 = element.getImg();
                        if (!TextUtils.isEmpty(psPath2) && psPath2.startsWith("/poster")) {
                            String fileName = HashUtils.md5(psPath2);
                            if (psPath2.contains("/000/")) {
                                psPath2 = App.instance.getFilesDir() + "/" + fileName;
                            } else {
                                psPath2 = App.instance.getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            }
                        }
                        psIntent.putExtra("imgPath", psPath2);
                        psIntent.putExtra("posterId", poster.getId());
                        startActivityForResult(psIntent, PS_REQUEST_CODE);

                    }
                    break;
                case R.id.tv_edit_fix:
                    binding.bxhView.snapshotState();
                    Element element2 = binding.bxhView.getChooseElement();
                    if (element2 != null) {//判断是否是VIP

                        // When no user is stored, "{}" parses to a User with default fields.
                        String userInfoJson = PreferenceStore.getString(App.instance, "user_info", "{}");
                        Gson gson = new Gson();
                        User user = gson.fromJson(userInfoJson, User.class);
                        // vip_expire is compared in seconds, so the current time is divided down
                        // from milliseconds. Users whose VIP flag is off, or whose expiry has
                        // passed, get FixActivityCopy instead.
                        if (user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000) {
                            binding.bxhView.setCanEdit(false);
                            binding.topFinishFl.setVisibility(View.GONE);
                            binding.topBackFl.setVisibility(View.GONE);
                            binding.flPreNext.setVisibility(View.GONE);
                            binding.llEditImg.clEditImg.setVisibility(View.GONE);
                            binding.tgLevelGroup.setVisibility(View.GONE);
                            binding.ivAdd.setVisibility(View.GONE);
                            binding.ivScreenMode.setVisibility(View.GONE);
                            binding.ivScreenOritation.setVisibility(View.GONE);
                            // As with the QR tip, the controls are hidden and the canvas locked
                            // before the fix screen opens from a 200 ms main-thread timer.
                            addSubscribe(Observable
                                    .timer(200, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(openFix -> openFixActivity2(element2, openFix)));

                        } else {
                            startBaseActivity(FixActivityCopy.class, null);
                        }


                    }

                    break;
                case R.id.tv_edit_erasure://橡皮檫
                    binding.bxhView.snapshotState();
                    Element element1 = binding.bxhView.getChooseElement();
                    if (element1 != null) {
                        Intent intent = new Intent(BxhEditActivity.this, ErasureActivity.class);
                        if ("img".equals(element1.getKind()) && !TextUtils.isEmpty(element1.getImg())) {
                            String fileName = HashUtils.md5(element1.getImg());
                            String netPostPath = "";
                            if (!element1.getImg().contains("/000/")) {
                                netPostPath = getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            } else {
                                netPostPath = getFilesDir() + "/" + fileName;

                            }
                            File file = new File(netPostPath);
                            if (file.exists()) {
                                intent.putExtra("path", netPostPath);
                            } else {
                                intent.putExtra("path", element1.getImg());
                            }
                        }
                        String imgPath1 = element1.getImg();
                        if (!TextUtils.isEmpty(imgPath1) && imgPath1.startsWith("/poster")) {
                            String fileName = HashUtils.md5(imgPath1);
                            if (imgPath1.contains("/000/")) {
                                imgPath1 = App.instance.getFilesDir() + "/" + fileName;
                            } else {
                                imgPath1 = App.instance.getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            }
                        }
                        intent.putExtra("imgPath", imgPath1);
                        intent.putExtra("posterId", poster.getId());
                        startActivityForResult(intent, PS_REQUEST_CODE);
                    }
                    break;
                case R.id.tv_edit_crop://进入裁剪
                    binding.bxhView.snapshotState();
                    Element curElement = binding.bxhView.getChooseElement();
                    if (curElement != null) {
                        Intent intent = new Intent(BxhEditActivity.this, CropPic2Activity.class);
                        if ("img".equals(curElement.getKind()) && !TextUtils.isEmpty(curElement.getImg())) {
                        }
                        // The element's on-canvas size is divided by the canvas scale to get image
                        // pixels, then truncated. For example, 300 at scale 0.5 gives 600.
                        intent.putExtra("width", (int) (curElement.getWidth() / binding.bxhView.getPicScale()));
                        intent.putExtra("height", (int) (curElement.getHeight() / binding.bxhView.getPicScale()));
                        String imgPath = curElement.getImg();
                        if (!TextUtils.isEmpty(imgPath) && imgPath.startsWith("/poster")) {
                            String fileName = HashUtils.md5(imgPath);
                            if (imgPath.contains("/000/")) {
                                imgPath = App.instance.getFilesDir() + "/" + fileName;
                            } else {
                                imgPath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            }
                        }
                        intent.putExtra("imgPath", imgPath);
                        startActivityForResult(intent, CROP_REQUEST_CODE);
                    }
                    break;
                case R.id.tv_edit_stroke:
                    Element currentStork = binding.bxhView.getChooseElement();
                    if (currentStork != null) {
                        //获取宽高较小的一边，的一半值作为最大描边值
                        int strokeMaxValue = (int) (Math.min(currentStork.getWidth(), currentStork.getHeight()) / 2.0f);
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("max_stroke", strokeMaxValue);
                        bundle2.putInt("strokeWidth", currentStork.getBorder_width());
                        bundle2.putString("strokeColor", currentStork.getBorder_color());
                        // Frame data is passed only when a frame exists and its ratio is positive.
                        if (currentStork.getFrame() != null) {
                            if (currentStork.getFrame().getRatio() > 0) {
                                bundle2.putFloat("width_ratio", currentStork.getFrame().getWidth_ratio());
                                bundle2.putFloat("frameRatio", currentStork.getFrame().getRatio());
                                bundle2.putString("framePath", currentStork.getFrame().getPath());
                            }

                        }

                        startActivityWithAnim(StrokeEditActivity.class, bundle2, 0, 0);
                        //本次布局的高度
                        adjustLayoutForEdit(DensityUtil.dp2px(300.0F));
                    }
                    break;
                case R.id.tv_edit_outline:
                    binding.bxhView.snapshotState();
                    Element currentOutline = binding.bxhView.getChooseElement();
                    if (currentOutline != null) {

                        // Outlines need transparency, so an image without an alpha channel shows
                        // the not-found dialog and the handler returns. When no bitmap is loaded
                        // the check is skipped and the panel opens anyway.
                        Bitmap bitmap = binding.bxhView.getBitmap(currentOutline.getImg());
                        //图片是否有透明通道
                        if (bitmap != null) {
                            if (!bitmap.hasAlpha()) {
                                showNotFoundDialog();
                                return;
                            }
                        }
                        if (currentOutline.getOutline() != null) {
                            // editMode 3 tells the color-straw return to reopen this panel. It is
                            // set only when an outline already exists. Otherwise the panel starts
                            // at width 0 with fill "ffffff".
                            editMode = 3;
                            binding.viewStrokeAndFill.configure(0, 0, "", "", currentOutline.getOutline().getWidth(), currentOutline.getOutline().getFill(), "outline");
                        } else {
                            binding.viewStrokeAndFill.configure(0, 0, "", "", 0, "ffffff", "outline");
                        }
                        binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                        // The panel has only just become visible. Its height task runs 100 ms
                        // later so that it follows the next layout pass. The canvas is locked
                        // while the panel is open.
                        binding.viewStrokeAndFill.postDelayed(new StrokeFillHeightTask1(BxhEditActivity.this), 100);
                        binding.bxhView.setCanEdit(false);
                    }
                    break;
                case R.id.tv_edit_roundconer:
                    binding.bxhView.snapshotState();
                    Element currentRound = binding.bxhView.getChooseElement();
                    if (currentRound != null) {
                        List<Float> rounds = currentRound.getRadius();
                        //获取宽高较小的一边，的一半值作为最大圆角值
                        int roundMaxValue = (int) (Math.min(currentRound.getWidth() + 0.5f, currentRound.getHeight() + 0.5f) / 2.0f);
                        binding.viewCornerAndAlpha.setMaxCorner(roundMaxValue);
                        if (rounds != null) {
                            if (rounds.get(0) > roundMaxValue) {
                                binding.viewCornerAndAlpha.setValues(roundMaxValue, -1, "corner");
                            } else {
                                binding.viewCornerAndAlpha.setValues(rounds.get(0).intValue(), -1, "corner");
                            }
                        }
                    }
                    // The corner panel opens even when no element is chosen. Only its maximum and
                    // current value depend on one.
                    binding.viewCornerAndAlpha.setVisibility(View.VISIBLE);
                    binding.viewCornerAndAlpha.postDelayed(new ExpandPanelTask2(BxhEditActivity.this), 100);
                    break;
                case R.id.tv_edit_alpha:
                    binding.bxhView.setCanEdit(false);
                    binding.bxhView.snapshotState();
                    Element currentAlpha = binding.bxhView.getChooseElement();
                    if (currentAlpha != null) {
                        // -1 is passed in the slot not being edited. Here that is the corner slot,
                        // and the alpha slot carries the element's own alpha.
                        binding.viewCornerAndAlpha.setValues(-1, currentAlpha.getAlpha(), "alpha");
                    }

                    binding.viewCornerAndAlpha.setVisibility(View.VISIBLE);
                    binding.viewCornerAndAlpha.postDelayed(new ExpandPanelTask3(BxhEditActivity.this), 100);
                    break;
                case R.id.tv_edit_filter:
                    binding.bxhView.snapshotState();
                    binding.bxhView.setCanEdit(false);
                    Element currentFilter = binding.bxhView.getChooseElement();
                    // The current filter is highlighted only when the element has one.
                    if (currentFilter != null && currentFilter.getFilter() != null) {
                        binding.viewPicfilter.setChooseFilterId(currentFilter.getFilter().getId());
                    }
                    binding.viewPicfilter.setVisibility(View.VISIBLE);
                    binding.viewPicfilter.postDelayed(new PicfilterHeightTask(BxhEditActivity.this), 100);
                    break;
                case R.id.tv_edit_reverse_hor://水平翻转
                    binding.bxhView.snapshotState();
                    Element reverseElementHor = binding.bxhView.getChooseElement();
                    if (reverseElementHor != null) {
                        String imgPath = reverseElementHor.getImg();
                        //判断如果是图片背景，网络路径换做本地路径
                        File file = new File(imgPath);
                        if (!file.exists() && !TextUtils.isEmpty(imgPath) && imgPath.startsWith("/poster")) {
                            String fileName = HashUtils.md5(imgPath);
                            if (imgPath.contains("/000/")) {
                                imgPath = App.instance.getFilesDir() + "/" + fileName;
                            } else {
                                imgPath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            }
                        }


                        showLoadDialog();
                        String horImgPath = imgPath;
                        // The flip runs on the io scheduler. The emitted path is handled on the
                        // main thread.
                        addSubscribe(Observable
                                .<String>create(bxhImgPath -> processHorizontalImage(horImgPath, reverseElementHor, bxhImgPath))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(path -> onImageUploaded(path), throwable -> onImageUploaded("")));
                    }
                    break;
                case R.id.tv_edit_reverse_ver://垂直翻转
                    binding.bxhView.snapshotState();
                    Element reverseElement = binding.bxhView.getChooseElement();
                    if (reverseElement != null) {
                        String imgPath = reverseElement.getImg();
                        //判断如果是图片背景，网络路径换做本地路径
                        File file = new File(imgPath);
                        if (!file.exists() && !TextUtils.isEmpty(imgPath) && imgPath.startsWith("/poster")) {
                            String fileName = HashUtils.md5(imgPath);
                            if (imgPath.contains("/000/")) {
                                imgPath = App.instance.getFilesDir() + "/" + fileName;
                            } else {
                                imgPath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            }
                        }


                        showLoadDialog();
                        String verImgPath = imgPath;
                        // Same flow as the horizontal flip, with the vertical processing and its
                        // own result handler.
                        addSubscribe(Observable
                                .<String>create(bxhImgPath -> processVerticalImage(verImgPath, reverseElement, bxhImgPath))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(rev -> onUploadResult(rev), throwable -> onUploadResult("")));


                    }
                    break;
                case R.id.tv_edit_mask:
                    binding.bxhView.snapshotState();
                    //获取当前选中的元素
                    Element maskElement = binding.bxhView.getChooseElement();
                    if (maskElement != null) {
                        Intent intent = new Intent(BxhEditActivity.this, MaskActivity.class);
                        Bundle maskBundle = new Bundle();
                        if ("img".equals(maskElement.getKind()) && !TextUtils.isEmpty(maskElement.getImg())) {
                        }
                        // The preference under "mask_data" always belongs to the element being
                        // masked. It is emptied when the element has no clip mask, and it holds
                        // the mask's JSON otherwise.
                        String tag = "mask_data";
                        Element.ClipMaskBean clipMaskObj = maskElement.getClip_mask();
                        if (clipMaskObj == null) {
                            //清空本地缓存的蒙版数据
                            PreferenceStore.putValue(this, tag, "");
                        } else {
                            // The local mask path comes from params, keyed by the mask's net path.
                            // ArrayMap.get gives null when that key is absent.
                            intent.putExtra("clipLocalPath", params.get(clipMaskObj.getImg()));
                            intent.putExtra("clipNetPath", clipMaskObj.getImg());
                            //保存原始蒙版数据
                            Gson gson = new Gson();
                            String json = gson.toJson(clipMaskObj);
                            PreferenceStore.putValue(this, tag, json);
                        }
                        //控件宽高
                        intent.putExtra("elementWidth", (int) maskElement.getWidth());
                        intent.putExtra("elementHeight", (int) maskElement.getHeight());
                        //当前海报画布的缩放比例，图片的缩放比例
                        intent.putExtra("posterScale", binding.bxhView.getPicScale());
                        intent.putExtra("posterImgScale", picScale);
                        String imgPathMask = maskElement.getImg();
                        if (!TextUtils.isEmpty(imgPathMask) && imgPathMask.startsWith("/poster")) {
                            String fileName = HashUtils.md5(imgPathMask);
                            if (imgPathMask.contains("/000/")) {
                                imgPathMask = App.instance.getFilesDir() + "/" + fileName;
                            } else {
                                imgPathMask = App.instance.getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            }
                        }
                        intent.putExtra("imgPath", imgPathMask);
                        intent.putExtras(maskBundle);
                        startActivityForResult(intent, MASK_REQUEST_CODE);

                    }
                    break;
                case R.id.tv_edit_fillcolor:
                    //填充色
                    binding.bxhView.snapshotState();
                    // editMode 1 marks fill editing, so the color-straw return reopens the stroke
                    // and fill panel.
                    editMode = 1;
                    Element currentFillColor = binding.bxhView.getChooseElement();
                    //获取宽高较小的一边，的一半值作为最大描边值
                    int strokeWidth = (int) (Math.min(currentFillColor.getWidth(), currentFillColor.getHeight()) / 2.0f);
                    binding.viewStrokeAndFill.configure(strokeWidth, currentFillColor.getBorder_width(), currentFillColor.getBorder_color(), currentFillColor.getFill_color(), 0, "", "fill");
                    binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                    binding.viewStrokeAndFill.postDelayed(new StrokeFillHeightTask2(BxhEditActivity.this), 100);
                    binding.bxhView.setCanEdit(false);
                    break;
                case R.id.tv_edit_mosaic:
                    Bundle mosaicBundle2 = new Bundle();
                    Element mosaicElement = binding.bxhView.getChooseElement();
                    if (mosaicElement != null) {
                        if ("img".equals(mosaicElement.getKind()) && !TextUtils.isEmpty(mosaicElement.getImg())) {
                            String fileName = HashUtils.md5(mosaicElement.getImg());
                            String netPostPath = "";
                            if (!mosaicElement.getImg().contains("/000/")) {
                                netPostPath = getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            } else {
                                netPostPath = getFilesDir() + "/" + fileName;

                            }
                            File file = new File(netPostPath);
                            if (file.exists()) {
                                mosaicBundle2.putString("path", netPostPath);
                            } else {
                                mosaicBundle2.putString("path", mosaicElement.getImg());
                            }
                        }
                        // The mosaic screen receives a cached local path when one exists, and the
                        // element's own path otherwise.
                        startBaseActivityForResult(MosaicActivity.class, mosaicBundle2, MOSAIC_REQUEST_CODE);
                    }
                    break;
                case R.id.tv_edit_saveimg:
                    Element currentImgPath = binding.bxhView.getChooseElement();
                    if (currentImgPath != null) {
                        Bundle saveBundle = new Bundle();
                        if ("img".equals(currentImgPath.getKind()) && !TextUtils.isEmpty(currentImgPath.getImg())) {
                            // The path and poster id are added only for non-empty image elements.
                            // Other kinds open the save screen with an empty bundle.
                            saveBundle.putString("path", currentImgPath.getImg());
                            saveBundle.putInt("posterId", poster.getId());
                        }
                        startActivityWithAnim(EditSavePicActivity.class, saveBundle, 0, 0);
                        adjustLayoutForEdit(100);
                    }

                    break;
                case R.id.tv_fineturning_sure:
                    binding.flFineturning.setVisibility(View.GONE);
                    binding.bxhView.setCanEdit(true);
                    binding.tgLevelGroup.setVisibility(View.VISIBLE);
                    // The level list comes back only if its toggle is still checked.
                    if (binding.tgLevelGroup.isChecked()) {
                        binding.llLevelGroup.setVisibility(View.VISIBLE);
                    }

                    binding.ivAdd.setVisibility(View.VISIBLE);
                    onDragEnd();
                    break;
                case R.id.tv_colorstraw_back:
                case R.id.tv_colorstraw_done:
                    binding.viewColorStraw.setVisibility(View.GONE);
                    // The straw returns to whichever panel started it, chosen by editMode. 0
                    // reopens font style, 1, 3 and 5 reopen the stroke and fill panel, and 2
                    // reopens the stroke editor. 4 reopens nothing.
                    if (editMode == 0) {
                        startActivityWithAnim(BxhFontStyleActivity.class, null, 0, 0);
                        adjustLayoutForEdit(DensityUtil.dp2px(420.0F));
                    } else if (editMode == 1 || editMode == 3) {
                        binding.viewStrokeAndFill.showPanel();
                        binding.viewStrokeAndFill.setVisibility(View.VISIBLE);

                    } else if (editMode == 4) {
                    } else if (editMode == 5) {
                        binding.viewStrokeAndFill.showPanel();
                        binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                    } else if (editMode == 2) {
                        //获取当前选中的元素
                        Element bxhStroke = binding.bxhView.getChooseElement();
                        if (bxhStroke != null) {
                            //获取宽高较小的一边，的一半值作为最大描边值
                            int bxhStroke2 = (int) (Math.min(bxhStroke.getWidth(), bxhStroke.getHeight()) / 2.0f);
                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("max_stroke", bxhStroke2);
                            bundle2.putInt("strokeWidth", bxhStroke.getBorder_width());
                            bundle2.putString("strokeColor", bxhStroke.getBorder_color());
                            if (bxhStroke.getFrame() != null) {
                                if (bxhStroke.getFrame().getRatio() > 0) {
                                    bundle2.putFloat("width_ratio", bxhStroke.getFrame().getWidth_ratio());
                                    bundle2.putFloat("frameRatio", bxhStroke.getFrame().getRatio());
                                    bundle2.putString("framePath", bxhStroke.getFrame().getPath());
                                }
                            }

                            startActivityWithAnim(StrokeEditActivity.class, bundle2, 0, 0);
                            //本次布局的高度
                            adjustLayoutForEdit(DensityUtil.dp2px(300.0F));

                        }
                    }
                    // A pending canEdit produces exactly one snapshot, and the flag is cleared
                    // right after.
                    if (canEdit) {
                        binding.bxhView.snapshotState();
                        canEdit = false;
                    }
                    // Reset on every straw exit, so the next straw use starts from font style
                    // unless a panel sets the mode again.
                    editMode = 0;
                    binding.bxhView.setCanEdit(true);

                    break;
                case R.id.tg_level_group:
                    LogHelper.logTagged("aaaaaa", "binding.tgLevelGroup.isChecked() :" + ".isChecked() : " + (binding.tgLevelGroup.isChecked()));

                    // The CompoundButton has already toggled when onClick fires, so isChecked()
                    // here is the new state.
                    if (!binding.tgLevelGroup.isChecked()) {
                        binding.llLevelGroup.setVisibility(View.GONE);
                    } else {
                        binding.llLevelGroup.setVisibility(View.VISIBLE);
                        if (binding.bxhView.getElements() != null) {
                            // The list is refilled from the canvas each time the panel opens. The
                            // adapter also gets the canvas's bitmap cache, so thumbnails match the
                            // current layers.
                            elements.clear();
                            elements.addAll(binding.bxhView.getElements());
                            levelAdapter.setBitmapCache(binding.bxhView.getBitmaps());
                        }
                    }
                    break;
                case R.id.tg_level_group_more:
                    // Checking the toggle turns on multi-select in both the adapter and the
                    // canvas. Unchecking clears every selection flag, as the finish button does.
                    if (binding.tgLevelGroupMore.isChecked()) {
                        if (levelAdapter != null) {
                            levelAdapter.setSelectMode(true);
                        }
                        binding.bxhView.setSelectMore(true);
                    } else {
                        if (levelAdapter != null) {
                            levelAdapter.setSelectMode(false);
                        }
                        binding.bxhView.setSelectMore(false);
                        //清除多选的数据状态
                        if (binding.bxhView.getElements() != null) {
                            ArrayList<Element> elementsData = binding.bxhView.getElements();
                            for (Element etData : elementsData) {
                                etData.setSelected(false);
                            }
                        }
                        binding.bxhView.clearSelection();
                        binding.bxhView.refreshSelection();
                        onDragEnd();
                    }
                    break;
                case R.id.tv_group_alpha:
                    binding.bxhView.setCanEdit(false);
                    binding.bxhView.snapshotState();

                    // A group has no single alpha of its own, so the panel starts fully opaque at
                    // 255.
                    binding.viewCornerAndAlpha.setValues(-1, 255, "alpha");
                    binding.viewCornerAndAlpha.setVisibility(View.VISIBLE);
                    binding.viewCornerAndAlpha.postDelayed(new ExpandPanelTask4(BxhEditActivity.this), 100);
                    binding.clGroupEdit.setVisibility(View.GONE);
                    binding.tgLevelGroup.setVisibility(View.GONE);
                    if (binding.tgLevelGroup.isChecked()) {
                        binding.llLevelGroup.setVisibility(View.GONE);

                    }
                    break;
                case R.id.tv_group_alignment:
                    binding.clGroupEdit.setVisibility(View.GONE);
                    binding.groupEdit.llAlignmentEdit.setVisibility(View.VISIBLE);
                    binding.groupEdit.llAlignmentEdit.postDelayed(new ExpandPanel200Task(BxhEditActivity.this), 100);
                    // The snapshot is taken before any alignment button moves the selection, so
                    // the whole alignment session undoes as one step.
                    binding.bxhView.snapshotState();
                    binding.tgLevelGroup.setVisibility(View.GONE);
                    if (binding.tgLevelGroup.isChecked()) {
                        binding.llLevelGroup.setVisibility(View.GONE);
                    }
                    break;

                case R.id.tv_group_sure:
                    // Closing alignment records the result, restores the layout with a zero height
                    // and recomputes the selection bounds around the moved elements.
                    binding.bxhView.pushCurrentOpt();
                    binding.groupEdit.llAlignmentEdit.setVisibility(View.GONE);
                    binding.clGroupEdit.setVisibility(View.VISIBLE);
                    adjustLayoutForEdit(0);
                    onDragEnd();
                    binding.tgLevelGroup.setVisibility(View.VISIBLE);
                    if (binding.tgLevelGroup.isChecked()) {
                        binding.llLevelGroup.setVisibility(View.VISIBLE);
                    }
                    binding.bxhView.refreshSelectionBounds();
                    break;
                // This header button has no action of its own.
                case R.id.iv_alignment_horizontal:
                    break;
                case R.id.iv_alignment_left:
                    binding.bxhView.alignLeftEdges();
                    break;
                case R.id.iv_alignment_center_hor:

                    // Centers against the poster width, truncated to an int. The vertical case
                    // below uses the height in the same way.
                    binding.bxhView.alignHorizontalCenters((int) (poster.getWidth()));
                    break;
                case R.id.iv_alignment_right:
                    binding.bxhView.alignRightEdges();
                    break;
                // This header button has no action of its own.
                case R.id.iv_alignment_vertical:
                    break;
                case R.id.iv_alignment_top:
                    binding.bxhView.alignTopEdges();
                    break;
                case R.id.iv_alignment_center_ver:
                    binding.bxhView.alignVerticalCenters((int) (poster.getHeight()));
                    break;
                case R.id.iv_alignment_bottom:
                    binding.bxhView.alignBottoms();
                    break;
            }
        }
    }

    @Override
    public void showOutline(OutlineRetBean response) {
        // A null response means the picture cannot take an outline. The selected element's outline
        // width is reset to 0 so it does not keep an outline that was never produced.
        if (response == null) {
            Element element = binding.bxhView.getChooseElement();
            if (element != null) {
                element.getOutline().setWidth(0);
            }
            ToastUtil.show(App.instance.getString(R.string.text_pic_not_support_outline));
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

                addSubscribe(RxBus.getInstance().ofType(DownloadFileEvent.class).filter(downloadFileEvent -> downloadFileEvent.taskId == taskId).take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(downloadFileEvent -> onOutlineDownloaded(taskId, element, localPath, downloadFileEvent)));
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
            bgPath = FileUtil2.getCoverDir(poster.getId()) + poster.getVersion() + isCoverBack + ".jpg";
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
            UploadHelper.saveBitmap(b, bgPath);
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
        String content = UploadHelper.posterJSON(poster);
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
            ToastUtil.show(App.instance.getString(R.string.text_download_fail));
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
                        PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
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
                PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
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
            ToastUtil.show(App.instance.getString(R.string.text_save_fail));
        }
    }

    public final void goToTaskList(View v) {
        dialog.dismiss();
        Intent intent = new Intent(BxhEditActivity.this, PosterTaskActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        setResult(RESULT_OK);
        finish();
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
            ToastUtil.show(getString(R.string.text_try_again) + "3");
        }
        return bitmap1;
    }

    @Override
    public void onDeselected() {
        // Fine-tune mode is entered only when multi-select is on or an element is chosen.
        if(!binding.tgLevelGroupMore.isChecked()&&binding.bxhView.getChooseElement()==null){
            return;
        }
        binding.bxhView.setCanEdit(false);
        binding.flFineturning.setVisibility(View.VISIBLE);
        binding.llEditImg.clEditImg.setVisibility(View.GONE);
        binding.tvEditTable.setVisibility(View.GONE);
        binding.topFinishFl.setVisibility(View.GONE);
        binding.topBackFl.setVisibility(View.GONE);
        binding.levelFl.setVisibility(View.GONE);
        binding.flPreNext.setVisibility(View.GONE);
        binding.clGroupEdit.setVisibility(View.GONE);
        binding.tgLevelGroup.setVisibility(View.GONE);
        if(binding.tgLevelGroup.isChecked()){
            binding.llLevelGroup.setVisibility(View.GONE);
        }
        binding.ivAdd.setVisibility(View.GONE);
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
        String bgPath = FileUtil2.getImageDir() + System.currentTimeMillis() + "jpg";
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
        startActivityForResult(intent, PS_REQUEST_CODE);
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
                        ToastUtil.show(App.instance.getString(R.string.text_not_found_pic_change_one_to_try) + "1");
                        return;
                    }
                    Bitmap b = FilterUtil.applyFilter(BxhEditActivity.this, editBitmap, FilterUtil.getFilterType(element.getFilter().getId()));
                    if (b == null) {
                        dismissDialog();
                        return;
                    }
                    // The density is set before scaling, so the scaled copy is made from a bitmap
                    // with the display density.
                    b.setDensity(DensityUtil.getDensityDpi());
                    // The filtered image is scaled to the source bitmap's size before blending
                    // with it.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, bitmap.getWidth(), bitmap.getHeight(), true);
                    Bitmap resultBitmap = BitmapUtil.blendBitmaps(scaledBitmap, bitmap);
                    if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                        scaledBitmap.recycle();
                    }

                    String filtName = HashUtils.md5(element.getImg()) + "_";
                    // The file name combines the image hash and the filter id, so each filter per
                    // image has its own file.
                    String filterImg = FileUtil2.getUserDir(poster.getId()) + filtName + element.getFilter().getId() + "_filter";
                    BitmapUtil.saveBitmapCreatingFile(resultBitmap, filterImg, true);
                    element.setFilter_img(filterImg);

                    dismissDialog();
                    binding.bxhView.putBitmap(element.getFilter_img(), resultBitmap);
                }
            }
        });
    }

    /**
     * Renders and uploads the cover, uploads local images of the visible elements and finally the layout JSON.
     * Emits the layout key on success, an empty string otherwise.
     */
    public final void uploadPoster(ObservableEmitter emitter) throws Exception {
        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
        // VIP needs the flag set and an expiry, in epoch seconds, still in the future. Only VIP
        // users get their local images uploaded below.
        boolean vip = user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000L;
        Bitmap bitmap = binding.bxhView.createExportBitmap();
        // The cover file name carries the version and the front/back flag, so each version and
        // side gets its own file.
        coverLocalPath = FileUtil2.getCoverDir(poster.getId()) + poster.getVersion() + isCoverBack + ".jpg";
        // Reset so that a failed cover save or upload leaves null rather than the key from an
        // earlier run.
        backCoverPath = null;
        long startTime = System.currentTimeMillis();
        long totalSize;
        if (UploadHelper.saveBitmap(bitmap, coverLocalPath)) {
            String key = OssUploader.buildUniqueKey("", poster.getId(), ".jpg", uploadFlag, endpoint);
            totalSize = FileUtil2.getFileLength(coverLocalPath);
            OssUploader uploader = OssUploader.getInstanceByBean(endpoint);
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
            if (isOverlapping(element, bounds)) {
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
                        element.getFrame().setRatio(element.getFrame().getStretchArea().get(0).intValue() * 1.0F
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
                    String key = OssUploader.buildUniqueKey("", poster.getId(), ".jpg", uploadFlag, endpoint);
                    OssUploader uploader = OssUploader.getInstanceByBean(endpoint);
                    if (uploader.uploadFile(endpoint != null ? endpoint.getBucket() : null, key, element.getFilter_img(), poster.getId(), true)) {
                        element.setFilter_img("/" + key);
                        totalSize += FileUtil2.getFileLength(element.getFilter_img());
                    }
                }
                // Images that are already remote (/poster or http) are kept as they are. Only
                // local paths are uploaded and replaced by "/" + key.
                if (!TextUtils.isEmpty(element.getImg()) && !element.getImg().startsWith("/poster")
                        && !element.getImg().startsWith("http") && vip) {
                    String key = OssUploader.buildUniqueKey("", poster.getId(), ".jpg", uploadFlag, endpoint);
                    OssUploader uploader = OssUploader.getInstanceByBean(endpoint);
                    if (uploader.uploadFile(endpoint != null ? endpoint.getBucket() : null, key, element.getImg(), poster.getId(), false)) {
                        element.setImg("/" + key);
                        totalSize += FileUtil2.getFileLength(element.getImg());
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
        String layoutKey = OssUploader.buildUniqueKey("", poster.getId(), ".json", uploadFlag, endpoint);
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
        String json = UploadHelper.posterLocalJSON(poster);
        OssUploader.setPidAndVersion(poster.getId(), poster.getVersion() + 1);
        OssUploader uploader = OssUploader.getInstanceByBean(endpoint);
        // The layout key is emitted only on success. Either way, the stream completes at the end.
        if (uploader.uploadString(endpoint != null ? endpoint.getBucket() : null, layoutKey, json)) {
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
                            source = FileUtil2.getImageDir() + TimeUtils.getTimeStamp() + ".jpg";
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
                        Bitmap loadedBitmap = BitmapUtil.loadBitmap(this, path, 1000, (int) (1000.0F * element.getHeight() / element.getWidth()));
                        if (!TextUtils.isEmpty(name)) {
                            if (binding.bxhView != null) {
                                binding.bxhView.putBitmap(name, loadedBitmap);
                            }
                        } else if (binding.bxhView != null) {
                            binding.bxhView.putBitmap(path, loadedBitmap);
                        }
                    } else {
                        Bitmap bitmap = binding.bxhView.getBitmap(element.getImg());
                        // A cached bitmap that is missing or recycled is reloaded within
                        // 1000x2000.
                        if (bitmap == null || bitmap.isRecycled()) {
                            Bitmap loadedBitmap = BitmapUtil.loadBitmap(this, path, 1000, 2000);
                            if (binding.bxhView != null) {
                                binding.bxhView.putBitmap(name, loadedBitmap);
                            }
                        }
                    }
                    // The bitmap is looked up by the element's image name, the key it was stored
                    // under above.
                    Bitmap targetBitmap = binding.bxhView.getBitmap(element.getImg());
                    accessApplyElementBitmap(this, element, targetBitmap);
                    accessUpdateElementBitmap(this, element, targetBitmap);
                } else {
                    if (!binding.bxhView.hasBitmap(path)) {
                        Bitmap loadedBitmap = BitmapUtil.loadBitmap(this, path, 1000, 2000);
                        if (binding.bxhView != null) {
                            binding.bxhView.putBitmap(name, loadedBitmap);
                        }
                    } else {
                        Bitmap bitmap = binding.bxhView.getBitmap(element.getImg());
                        if (bitmap == null || bitmap.isRecycled()) {
                            Bitmap loadedBitmap = BitmapUtil.loadBitmap(this, path, 1000, 2000);
                            if (binding.bxhView != null) {
                                binding.bxhView.putBitmap(name, loadedBitmap);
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
                    binding.bxhView.addImageElement(binding.bxhView.getChooseElement(), 0);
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
                presenter.saveAndPublish(poster.getId(), "", backCoverPath, poster.getVersion(), "/" + layout, 1, "jpg", poster.getDpi(), poster.getSize(), poster.getName(), false, true);
            } else {
                presenter.saveAndPublish(poster.getId(), backCoverPath, "", poster.getVersion(), "/" + layout, 0, "jpg", poster.getDpi(), poster.getSize(), poster.getName(), false, true);
            }
            if (binding.bxhView.getElements() != null) {
                PrefsUtil.putValueTo(App.instance, "poster_" + PrefsUtil.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
            }
        } else {
            dismissDialog();
            if (binding.bxhView.getElements() != null) {
                PrefsUtil.putValueTo(App.instance, "poster_" + PrefsUtil.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
            }
            // No failure toast or error message is shown when the user cancelled.
            if (!cancelled) {
                ToastUtil.show(App.instance.getString(R.string.text_upload_fail));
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
                    Bitmap outlineBitmap = applyOutline(bitmap1, outline.getWidth() * 10, outline.getFill());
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

    public final void loadPoster() {
        showLoadDialog();
        // Drafts are stored per user file and per poster id. A missing uid reads as 0.
        String json = PrefsUtil.getStringFrom(App.instance, "poster_" + PrefsUtil.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), "");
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
        addSubscribe(ApiClient.getInstance().getApiService().getPosterByUrl(this.poster.getLayout()).map(new Function<Poster, Poster>() {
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
                        int screenHeight = (int) ((DensityUtil.getScreenHeight(BxhEditActivity.this) - DensityUtil.dp2px(BxhEditActivity.this, 100.0f)) * 0.9);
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
                                Bitmap sourceBitmap = accessCreateElementBitmap(BxhEditActivity.this, el);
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
                                            accessUpdateElementBitmap(BxhEditActivity.this, el, sourceBitmap);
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
                            showPasteDialog(clipboard);
                        }
                        updateNavButtons();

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
        int screenHeight = (int) ((DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(this, 100.0f)) * 0.9);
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
                String domain = AppConfig.getCdnUrl(el.getFont());
                // The domain is stripped before hashing, so the same font path served from
                // different hosts maps to one cache file.
                String fontName = HashUtils.md5(el.getFont().replace(domain, ""));
                String keyName = FileUtil2.getFontDir() + fontName + ".ttf";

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
                            String fileName = HashUtils.md5(orgUrl);
                            String path = FileUtil2.getSystemDir() + fileName;
                            File file = new File(path);
                            if (file.exists() && file.length() > 0) {
                                Bitmap maskBitmap = BitmapUtil.decodeFromFile(path, 500, 500);
                                binding.bxhView.putBitmap(orgUrl, maskBitmap);
                                // params maps each mask URL to its local file path.
                                runOnUiThread(() -> params.put(imgUrl, path));
                            } else {
                                try {
                                    file.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                new SvgLoadTask().execute(mask);
                            }
                        } else {
                            String fileName = FileUtil2.getSystemDir() + HashUtils.md5(imgUrl);
                            File file = new File(fileName);
                            if (file.exists()) {
                                Bitmap bitmap = BitmapUtil.loadScaledBitmap(this, fileName, (int) (mask.getWidth() / binding.bxhView.getPicScale()),
                                        (int) (mask.getHeight() / binding.bxhView.getPicScale()));
                                binding.bxhView.putBitmap(imgUrl, bitmap);
                                runOnUiThread(() -> params.put(imgUrl, fileName));
                            } else if (!TextUtils.isEmpty(imgUrl)) {
                                int id = fileName.hashCode();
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
                String fileName = FileUtil2.getUserDir(this.poster.getId()) + HashUtils.md5(entry.getKey().getElement().getImg()) + "_" + el.getFilter().getId() + "_filter";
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
                String path = App.instance.getFilesDir() + "/" + this.poster.getId() + "/" + HashUtils.md5(el.getImg()) + "_" + el.getOutline().getWidth();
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
                    .setCallback(new CommonDialog.ButtonCallback() {
                        @Override
                        public void onCancel(CommonDialog dialog) {
                            dialog.dismiss();
                            BxhEditActivity.this.dismissDialog();
                        }

                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            BxhEditActivity.this.showLoadDialog();
                            BxhEditActivity.this.loadPoster(poster.getLayout());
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
                    .setCallback(new CommonDialog.ButtonCallback() {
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
                            onPosterLoaded(posterParam, poster2);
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
            return BitmapUtil.loadBitmap(BxhEditActivity.this, imgUrl, 1500, 1500);
        }
        File file = new File(imgUrl);
        if (file.exists()) {
            return BitmapUtil.loadBitmap(BxhEditActivity.this, file.getAbsolutePath(), 1500, 1500);
        }
        // The cache key comes from the element's own img, not imgUrl, so every cached copy of one
        // element shares one name.
        String key = HashUtils.md5(elem.getImg());
        String resourcePath = FileUtil2.getImageDir() + key;
        File resourceFile = new File(resourcePath);
        if (resourceFile.exists()) {
            return BitmapUtil.loadBitmap(BxhEditActivity.this, resourceFile.getAbsolutePath(), 1500, 1500);
        }
        String localPath = App.instance.getFilesDir() + "/" + key;
        File localFile = new File(localPath);
        if (localFile.exists()) {
            return BitmapUtil.loadBitmap(BxhEditActivity.this, localFile.getAbsolutePath(), 1500, 1500);
        }
        File pictureFile = new File(App.instance.getFilesDir() + "/picture", key);
        if (pictureFile.exists()) {
            return BitmapUtil.loadBitmap(BxhEditActivity.this, pictureFile.getAbsolutePath(), 1500, 1500);
        }
        File posterFile = new File(App.instance.getFilesDir() + "/" + poster.getId(), key);
        if (!pictureFile.exists() && !pictureFile.exists() && !pictureFile.exists()) {
            posterFile = new File(App.instance.getFilesDir() + "/" + poster.getId(), key);
        }
        // Last resort; the files/<posterId> path is used whether or not the file exists.
        return BitmapUtil.loadBitmap(BxhEditActivity.this, posterFile.getAbsolutePath(), 1500, 1500);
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
            return loadFilterBitmap(elem, (int) elem.getWidth(), (int) elem.getHeight());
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
            return BitmapUtil.loadBitmap(BxhEditActivity.this, path, 1500, 1500);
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
        // Relative layout paths are prefixed with the base from AppConfig.
        if (!u.startsWith("http")) {
            u = AppConfig.getCdnUrl(posterUrl) + posterUrl;
        }
        addSubscribe(ApiClient.getInstance().getApiService().getPosterLayout(u)
                .map(poster -> withPosterLayers(poster))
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
                            showPasteDialog(cacheE);
                        }
                        updateNavButtons();
                        loadFailed = false;
                        LogHelper.logTagged("aaaaaa", "loadFail222 :" + loadFailed);
                        // History and the change flag are reset after the elements are set, so the
                        // initial load is neither undoable nor counted as an edit.
                        binding.bxhView.clearStacks();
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
                        // loadFailed is already set when the failure dialog shows.
                        showLoadFailDialog();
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
                return BitmapUtil.loadBitmap(BxhEditActivity.this, path, 1500, 1500);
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
        return BitmapUtil.loadBitmap(BxhEditActivity.this, path, 1500, 1500);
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
            ImageLoader.getInstance().showLocalImage(binding.posterCover, path);
            Log.i("Loggings", "File = existstrue");
        } else {
            // Without a local cover, the remote back or front cover is loaded to match the side.
            if (isCoverBack) {
                ImageLoader.getInstance().showImage(binding.posterCover, poster.getBack_cover());
            } else {
                ImageLoader.getInstance().showImage(binding.posterCover, poster.getCover());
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

    /**
     * Wires every editing panel and button to the canvas. This must run after binding and
     * clickListener are set, because both are read straight away.
     */
    public final void setupListeners() {
        this.binding.textEditCl.setOnTextPanelListener(this::onMenuAction);

        this.binding.fontSizeLl.setOnFontChangeListener(new FontSizeView.FontChangeListener() {
            @Override
            public void onValuesChanged(int fontSize, int lineSpace, int letterSpace) {
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    // Panel values are in panel units and are stored scaled by picScale *
                    // baseSize. With fontSize = 20, picScale = 0.5 and baseSize = 2, the font size
                    // becomes 20.
                    chooseElement.setFont_size(fontSize * picScale * baseSize);
                    chooseElement.setLetter_spacing(letterSpace * picScale * baseSize);
                    chooseElement.setLine_height(lineSpace * picScale * baseSize);
                    binding.textEditCl.setTextSize(fontSize);
                    edited = true;
                    binding.bxhView.setChange(true);
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1046");
                }
            }

            @Override
            public void onFinish() {
                // An untouched panel discards the pending operation. Only a real change is pushed
                // onto the undo stack.
                if (!binding.fontSizeLl.isChanged()) {
                    binding.bxhView.setElementOpt(null);
                } else {
                    binding.bxhView.pushCurrentOpt();
                }
                binding.fontSizeLl.setVisibility(View.GONE);
                adjustLayoutForEdit(0);
                binding.bxhView.setCanEdit(true);
                binding.textEditCl.setVisibility(View.VISIBLE);
                onDragEnd();
            }
        });
        this.binding.viewCornerAndAlpha.setOnCornerAndAlphaChangeListener(new CornerAndAlphaView.OnCornerAndAlphaChangeListener() {
            @Override
            public void onChanged(int corner, int alpha, String str) {
                if (binding.tgLevelGroupMore.isChecked()) {
                    // In group mode only "alpha" is applied. It goes to every selected element and
                    // its clip mask, and corner changes are ignored.
                    if (!(binding.bxhView.getElements() == null || !str.equals("alpha") || binding.bxhView.getElements() == null)) {
                        Iterator it = binding.bxhView.getElements().iterator();
                        while (it.hasNext()) {
                            Element element = (Element) it.next();
                            if (element.isSelected()) {
                                element.setAlpha(alpha);
                                if (element.getClip_mask() != null) {
                                    element.getClip_mask().setAlpha(alpha);
                                }
                            }
                        }
                    }
                    binding.bxhView.applyTextAlpha();
                } else if (binding.bxhView.getChooseElement() != null) {
                    Element chooseElement = binding.bxhView.getChooseElement();
                    if ("table".equals(chooseElement.getKind())) {
                        new org.json.JSONObject();
                        // table background is written as the stored color prefix plus the alpha in 0..1
                        StringBuilder sb = new StringBuilder();
                        sb.append(lastSavedJson);
                        // Alpha 0..255 is written as a fraction: 255 gives 1.0 and 128 gives about
                        // 0.502.
                        sb.append(((float) alpha) * 1.0f / 255.0f);
                        sb.append(")");
                        edited = true;
                        binding.bxhView.setTableValue("backgroundColor", sb.toString());
                    } else {
                        if (str.equals("alpha")) {
                            chooseElement.setAlpha(alpha);
                            if (chooseElement.getClip_mask() != null) {
                                chooseElement.getClip_mask().setAlpha(alpha);
                            }
                        }
                        if (str.equals("corner")) {
                            List<Float> radius = chooseElement.getRadius();
                            // One corner value is applied to every radius entry, so all corners
                            // stay equal.
                            for (int i3 = 0; i3 < radius.size(); i3++) {
                                radius.set(i3, Float.valueOf((float) corner));
                            }
                        }
                    }
                    edited = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 875");
                }
            }

            @Override
            public void finish(boolean isChanged) {
                binding.viewCornerAndAlpha.setVisibility(View.GONE);
                // The undo entry is recorded only when the panel reports a change.
                if (isChanged) {
                    binding.bxhView.pushCurrentOpt();
                }
                // The level reset and drag end run 100 ms after the panel is hidden, not right
                // away.
                binding.viewCornerAndAlpha.postDelayed(() -> {
                    adjustLayoutForEdit(0);
                    onDragEnd();
                }, 100);
                binding.tgLevelGroup.setVisibility(View.VISIBLE);
                if (binding.tgLevelGroup.isChecked()) {
                    binding.llLevelGroup.setVisibility(View.VISIBLE);
                }
            }
        });

        this.binding.viewPicfilter.setOnFilterChangeListener(new PicEditFilterView.OnFilterChangeListener() {
            @Override
            public void onFilterSelected(final FilterType filterType, int id, String filterName) {
                final Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    // A null filter type means "no filter". Both the filtered image path and the
                    // filter record are cleared, and nothing is decoded.
                    if (filterType == null) {
                        chooseElement.setFilter_img(null);
                        chooseElement.setFilter(null);
                        binding.bxhView.refreshImageView();
                        return;
                    }
                    // The loading dialog is shown from here on, so every exit below that follows
                    // decoding must call dismissDialog.
                    showLoadDialog();
                    Bitmap bitmap = binding.bxhView.getBitmap(chooseElement.getImg());
                    if (bitmap != null) {
                        String imgPath = chooseElement.getImg();
                        // server paths are mapped to the locally cached copy
                        if (!TextUtils.isEmpty(imgPath) && imgPath.startsWith("/poster")) {
                            String md5 = HashUtils.md5(imgPath);
                            // Paths containing /000/ are cached directly in the files directory.
                            // All other server paths are cached under a folder named after the
                            // poster id.
                            if (imgPath.contains("/000/")) {
                                imgPath = App.instance.getFilesDir() + "/" + md5;
                            } else {
                                imgPath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + md5;
                            }
                        }
                        if (!TextUtils.isEmpty(imgPath) && !imgPath.startsWith("content") && !imgPath.startsWith("file")) {
                            if (imgPath.startsWith("/")) {
                                imgPath = "file://" + imgPath;
                            } else {
                                imgPath = "file:///" + imgPath;
                            }
                        }
                        // The image is decoded at the size of the bitmap currently shown for the
                        // element, so the filter works on matching dimensions.
                        Bitmap decodeFromUri = BitmapUtil.decodeFromUri(BxhEditActivity.this, imgPath, bitmap.getWidth(), bitmap.getHeight());
                        if (decodeFromUri == null) {
                            dismissDialog();
                            ToastUtil.show(App.instance.getString(R.string.text_not_found_pic_change_one_to_try) + "0");
                            return;
                        }
                        LogHelper.logTagged("bbbbbbb", "bitmap:" + bitmap.getDensity() + "bitmap:" + bitmap.getWidth() + ":" + bitmap.getHeight());
                        Bitmap filterImage = FilterUtil.applyFilter(BxhEditActivity.this, decodeFromUri, filterType);
                        if (filterImage == null) {
                            dismissDialog();
                            return;
                        }
                        filterImage.setDensity(DensityUtil.getDensityDpi());
                        // The filtered image is scaled back to the displayed bitmap's size so that
                        // both inputs to blendBitmaps have the same dimensions.
                        Bitmap newBitmap = Bitmap.createScaledBitmap(filterImage, bitmap.getWidth(), bitmap.getHeight(), true);
                        Bitmap result2 = BitmapUtil.blendBitmaps(newBitmap, binding.bxhView.getBitmap(chooseElement.getImg()));
                        // Only the blended result is kept. The scaled intermediate is recycled
                        // once blending is done.
                        if (newBitmap != null && !newBitmap.isRecycled()) {
                            newBitmap.recycle();
                        }
                        // The file name is keyed by the unfiltered image path and the filter id,
                        // for example <userDir><md5 of img>_7_filter. Each filter is therefore
                        // computed from the original image, never stacked on an earlier filter.
                        String filePath = FileUtil2.getUserDir(poster.getId()) + HashUtils.md5(chooseElement.getImg()) + "_" + id + "_filter";
                        BitmapUtil.saveBitmapCreatingFile(result2, filePath, true);
                        chooseElement.setFilter_img(filePath);
                        Element.Filter filter = new Element.Filter();
                        filter.setId(id);
                        filter.setName(filterName);
                        chooseElement.setFilter(filter);
                        // The view cache uses the same key as filter_img, so the refresh finds the
                        // new bitmap without reading it from disk.
                        binding.bxhView.putBitmap(filePath, result2);
                        dismissDialog();
                        edited = true;
                        binding.bxhView.refreshImageView();
                    }
                }
            }

            @Override
            public void onFinish(boolean isFilterChange) {
                if (isFilterChange) {
                    binding.bxhView.pushCurrentOpt();
                }
                binding.bxhView.setCanEdit(true);
                adjustLayoutForEdit(0);
                onDragEnd();
            }
        });

        this.binding.viewStrokeAndFill.setOnColorChooseListener(new StrokeAndFillColorPickerView.ColorChooseListener() {
            @Override
            public void onStyleChanged(int strokeWidth, String strokeColor, String fillColor, int outlineProgress, String outlineColor, String mode) {
                Bitmap bitmapAlpha;
                if ("fill".equals(mode)) {
                    if (binding.bxhView.getChooseElement() != null) {
                        // Colours are stored without '#', so "#FF0000" becomes "FF0000". An empty
                        // pick clears the fill.
                        binding.bxhView.getChooseElement().setFill_color(!TextUtils.isEmpty(fillColor) ? fillColor.replace("#", "") : "");
                        edited = true;
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 843");
                        lastColor = fillColor;
                    }
                } else if ("stroke".equals(mode)) {
                    if (binding.bxhView.getChooseElement() != null) {
                        Element chooseElement3 = binding.bxhView.getChooseElement();
                        chooseElement3.setBorder_color(!TextUtils.isEmpty(strokeColor) ? strokeColor.replace("#", "") : "");
                        // A negative width leaves the border width as it is. Any width of 0 or
                        // more falls back to a white border when no colour is set.
                        if (strokeWidth >= 0) {
                            chooseElement3.setBorder_width(strokeWidth);
                            if (TextUtils.isEmpty(chooseElement3.getBorder_color())) {
                                chooseElement3.setBorder_color("ffffff");
                            }
                        }
                        LogHelper.logTagged("aaaaaa", "strokeColor :" + strokeColor);
                        edited = true;
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 828");
                        lastColor = strokeColor;
                    }
                } else if ("outline".equals(mode)) {
                    if (binding.bxhView.getChooseElement() != null) {
                        Element chooseElement4 = binding.bxhView.getChooseElement();
                        Element.Outline outline = chooseElement4.getOutline();
                        outline.setFill(!TextUtils.isEmpty(outlineColor) ? outlineColor.replace("#", "") : "");
                        Bitmap bitmapAlpha2 = binding.bxhView.getBitmap(chooseElement4.getImg());
                        if (bitmapAlpha2 != null) {
                            // No outline image is built when the width is unchanged or not
                            // positive. The width is only stored, and the refresh below shows the
                            // change.
                            if (outlineProgress == outline.getWidth() || outlineProgress <= 0) {
                                outline.setWidth(outlineProgress);
                            } else {
                                if (TextUtils.isEmpty(outline.getFill())) {
                                    outline.setFill("ffffff");
                                }
                                outline.setWidth(outlineProgress);
                                // Outline images are cached per poster, source image and width,
                                // for example <filesDir>/<posterId>/<md5 of img>_2. The name does
                                // not include the fill colour.
                                String filePath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(chooseElement4.getImg()) + "_" + chooseElement4.getOutline().getWidth();
                                // A cached file for this width is reused instead of being drawn
                                // again. It is reloaded into the view cache, at most 1200 by 2000,
                                // only when the cached bitmap is missing or recycled.
                                if (new File(filePath).exists()) {
                                    outline.setLocalpath(filePath);
                                    LogHelper.logTagged("aaaaaa", "filePath).exists():" + filePath);
                                    if (binding.bxhView.getBitmap(filePath) == null || binding.bxhView.getBitmap(filePath).isRecycled()) {
                                        Bitmap bitmap = BitmapUtil.loadBitmap(BxhEditActivity.this, filePath, 1200, 2000);
                                        binding.bxhView.putBitmap(outline.getLocalpath(), bitmap);
                                        LogHelper.logTagged("aaaaaa", "filePath).exists():11111111111111");
                                        LogHelper.logTagged("aaaaaa", "outline:width:" + bitmap.getWidth() + " height:" + bitmap.getHeight() + " Density:" + bitmap.getDensity() + " bitmapAlpha width:" + bitmapAlpha2.getWidth() + " :" + bitmapAlpha2.getHeight() + " density:" + bitmapAlpha2.getDensity());
                                    }
                                    binding.bxhView.refreshImageView();
                                    // drop the cached outline images of the other widths
                                    try {
                                        // Only widths 1 to 3 have sibling files to delete. Every
                                        // branch returns, so on this cache-hit path the edited
                                        // flag and lastColor below are left unchanged.
                                        if (outline.getWidth() == 1) {
                                            String outline2Path = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(chooseElement4.getImg()) + "_2";
                                            String outline3Path = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(chooseElement4.getImg()) + "_3";
                                            new File(outline2Path).delete();
                                            new File(outline3Path).delete();
                                            return;
                                        } else if (outline.getWidth() == 2) {
                                            String outline1Path = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(chooseElement4.getImg()) + "_1";
                                            String outline3Path = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(chooseElement4.getImg()) + "_3";
                                            new File(outline1Path).delete();
                                            new File(outline3Path).delete();
                                            return;
                                        } else if (outline.getWidth() == 3) {
                                            String outline1Path = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(chooseElement4.getImg()) + "_1";
                                            String outline2Path = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(chooseElement4.getImg()) + "_2";
                                            new File(outline1Path).delete();
                                            new File(outline2Path).delete();
                                            return;
                                        } else {
                                            return;
                                        }
                                    } catch (Exception unused) {
                                        return;
                                    }
                                } else {
                                    // The outline source matches the current bitmap's size and
                                    // density, so the saved outline lines up with the image it
                                    // surrounds.
                                    bitmapAlpha = BitmapUtil.createBitmap(bitmapAlpha2.getWidth(), bitmapAlpha2.getHeight(), Bitmap.Config.ARGB_8888);
                                    bitmapAlpha.setDensity(bitmapAlpha2.getDensity());
                                    Canvas canvas = new Canvas(bitmapAlpha);
                                    Paint paint = new Paint();
                                    if (!TextUtils.isEmpty(outline.getFill())) {
                                        try {
                                            // SRC_IN paints every non-transparent pixel in the
                                            // fill colour, and a fill stored without '#' gets one
                                            // added. If parsing fails, the paint is left without a
                                            // filter.
                                            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(!outline.getFill().contains("#") ? "#" + outline.getFill() : outline.getFill()), PorterDuff.Mode.SRC_IN));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        paint.setColorFilter(null);
                                    }
                                    // shrink the image so the outline fits inside the original bounds
                                    float f = 1.0f;
                                    if (outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                                        // The inset per side is 3 for width 1, 6 for width 2 and
                                        // 10 for width 3. Any other width keeps 3.
                                        float f2 = 3.0f;
                                        if (outline.getWidth() != 1) {
                                            if (outline.getWidth() == 2) {
                                                f2 = 6.0f;
                                            } else if (outline.getWidth() == 3) {
                                                f2 = 10.0f;
                                            }
                                        }
                                        float width = chooseElement4.getWidth() / binding.bxhView.getPicScale();
                                        float height = chooseElement4.getHeight() / binding.bxhView.getPicScale();
                                        // Large elements get a proportionally larger inset. With a
                                        // longer side of 2000, the width-1 inset becomes 3 * 2000
                                        // / 1000 = 6.
                                        if (width > 1000.0f || height > 1000.0f) {
                                            f2 = (f2 * Math.max(width, height)) / 1000.0f;
                                        }
                                        // The shorter side sets the scale, so the inset is exactly
                                        // f2 on that side and smaller on the longer one.
                                        if (width > height) {
                                            f = ((height - (f2 * 2.0f)) * 1.0f) / height;
                                        } else {
                                            f = ((width - (f2 * 2.0f)) * 1.0f) / width;
                                        }
                                    }
                                    // This centres the shrunk image. With f = 0.988 and a source
                                    // 1000 px wide, the offset is 1000 * 0.012 / 2 = 6 px on each
                                    // side.
                                    float f3 = 1.0f - f;
                                    int width2 = (int) ((((float) bitmapAlpha2.getWidth()) * f3) / 2.0f);
                                    int height2 = (int) ((f3 * ((float) bitmapAlpha2.getHeight())) / 2.0f);
                                    Matrix matrix = new Matrix();
                                    matrix.setScale(f, f);
                                    canvas.translate((float) width2, (float) height2);
                                    canvas.drawBitmap(bitmapAlpha2, matrix, paint);
                                    // The outline radius passed on is ten times the width setting,
                                    // so width 3 becomes 30.
                                    Bitmap enableExistingFilter = accessProcessBitmap(BxhEditActivity.this, bitmapAlpha, outline.getWidth() * 10, outline.getFill());
                                    enableExistingFilter.setDensity(bitmapAlpha2.getDensity());
                                    // The save result is only logged. The local path and the cache
                                    // entry are set even when saving fails.
                                    boolean savePath = BitmapUtil.saveBitmapCreatingFile(enableExistingFilter, filePath, true);
                                    outline.setLocalpath(filePath);
                                    binding.bxhView.putBitmap(outline.getLocalpath(), enableExistingFilter);
                                    LogHelper.logTagged("aaaaaa", "outline:scale:" + f + " filePath:" + filePath + " savePath:" + savePath + " bitmapSrc:false");
                                    LogHelper.logTagged("aaaaaa", "outline:width:" + enableExistingFilter.getWidth() + " height:" + enableExistingFilter.getHeight() + " Density:" + enableExistingFilter.getDensity() + " bitmapAlpha width:" + bitmapAlpha2.getWidth() + " :" + bitmapAlpha2.getHeight() + " density:" + bitmapAlpha2.getDensity());
                                }
                            }
                            edited = true;
                            binding.bxhView.refreshImageView();
                            LogHelper.logTagged("aaaa", "PosterMaker invalidate line 828");
                            lastColor = outlineColor;
                        }
                    }
                } else if ("cancvsBg".equals(mode)) {
                    try {
                        Poster changePoster = poster;
                        // An empty canvas colour is stored as "000000" and shown as opaque black
                        // (Color.BLACK). A colour that fails to parse is still stored,
                        // and the error is swallowed.
                        changePoster.getBoard().setBg_color(!TextUtils.isEmpty(fillColor) ? fillColor.replace("#", "") : "000000");
                        if (!TextUtils.isEmpty(fillColor)) {
                            binding.bxhView.setBgRectColor(Color.parseColor("#" + fillColor.replace("#", "")));
                        } else {
                            binding.bxhView.setBgRectColor(Color.BLACK);
                        }
                        binding.bxhView.setChange(true);
                    } catch (Exception unused2) {
                    }
                }
            }

            @Override
            public void finish(boolean isModified) {
                binding.bxhView.setCanEdit(true);
                binding.viewStrokeAndFill.setVisibility(View.GONE);
                if (isModified) {
                    binding.bxhView.pushCurrentOpt();
                }
                binding.viewStrokeAndFill.postDelayed(() -> {
                    adjustLayoutForEdit(0);
                    onDragEnd();
                }, 100);
            }

            @Override
            public void onShowFillStraw() {
                // While the colour straw is picking, editing is turned off and the canvas
                // transform is reset, so sampled pixels are taken from the untransformed view.
                canEdit = false;
                binding.bxhView.resetTransform();
                binding.viewColorStraw.setVisibility(View.VISIBLE);
                adjustLayoutForEdit(0);
                binding.viewColorStraw.sampleColorLater();
                binding.bxhView.setCanEdit(false);
                updateNavButtons();
            }
        });

        this.binding.viewColorStraw.setColorListener(new BxhColorStrawView.ColorListener() {
            @Override
            public void onColorChanged(String colorStr) {
                if (binding.bxhView.getChooseElement() != null) {
                    Element chooseElement = binding.bxhView.getChooseElement();
                    // editMode selects the target of the picked colour: 0 sends it over RxBus, 1
                    // and 4 set the fill, 2 sets the border, 3 sets the outline fill and 5 sets
                    // the canvas background.
                    if (editMode == 0) {
                        // The ValueBean is created once and reused, so later picks only update its
                        // value.
                        if (valueBean == null) {
                            valueBean = new ValueBean(EffectItem.COLOR_CHOOSE, colorStr.replace("#", ""));
                        }
                        valueBean.setValue(colorStr.replace("#", ""));
                        canEdit = true;
                        EffectItem effectItem = new EffectItem();
                        effectItem.setName(EffectItem.COLOR_CHOOSE);
                        effectItem.setValue(valueBean);
                        RxBus.getInstance().post(effectItem);
                    } else if (editMode == 1) {
                        chooseElement.setFill_color(TextUtils.isEmpty(colorStr) ? "" : colorStr.replace("#", ""));
                    } else if (editMode == 2) {
                        // Picking a border colour replaces any frame with a new empty
                        // ElementFrame.
                        chooseElement.setFrame(new ElementFrame());
                        chooseElement.setBorder_color(TextUtils.isEmpty(colorStr) ? "" : colorStr.replace("#", ""));
                    } else if (editMode == 3) {
                        Element.Outline outline = chooseElement.getOutline();
                        outline.setFill(TextUtils.isEmpty(colorStr) ? "" : colorStr.replace("#", ""));
                        chooseElement.setOutline(outline);
                    } else if (editMode == 4) {
                        chooseElement.setFill_color(TextUtils.isEmpty(colorStr) ? "" : colorStr.replace("#", ""));
                    }
                    edited = true;
                    binding.bxhView.applyTextAlpha2();
                    canEdit = true;
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 843");
                }
                // Background mode does not need a chosen element, so it runs even when nothing is
                // selected.
                if (editMode == 5) {
                    try {
                        Poster picBed3 = poster;
                        picBed3.getBoard().setBg_color(!TextUtils.isEmpty(colorStr) ? colorStr.replace("#", "") : "000000");
                        if (!TextUtils.isEmpty(colorStr)) {
                            binding.bxhView.setBgRectColor(Color.parseColor("#" + colorStr.replace("#", "")));
                        } else {
                            binding.bxhView.setBgRectColor(Color.BLACK);
                        }
                        binding.bxhView.setChange(true);
                    } catch (Exception unused) {
                    }
                }
            }

            @Override
            public void onFinish() {
                binding.viewColorStraw.setVisibility(View.GONE);
                // Unlike the other panels, finishing the straw always pushes an undo entry,
                // whether or not a colour changed.
                binding.bxhView.pushCurrentOpt();
                updateNavButtons();
                if (editMode == 0) {
                    Element chooseElement = binding.bxhView.getChooseElement();
                    Bundle bundle = new Bundle();
                    if (!(chooseElement == null || chooseElement.getRgb() == null || TextUtils.isEmpty(chooseElement.getRgb()))) {
                        // The stored RGB gets a fully opaque alpha byte in front: "336699" becomes
                        // "#ff336699".
                        bundle.putString("textColor", "#ff" + chooseElement.getRgb().replace("#", ""));
                    }
                    startActivityWithAnim(BxhFontStyleActivity.class, bundle, 0, 0);
                    adjustLayoutForEdit(DensityUtil.dp2px(420.0f));
                    if (!(chooseElement == null || chooseElement.getEffects() == null)) {
                        // The element's effects are posted 200 ms after the font style screen is
                        // started, not at the same moment.
                        binding.textEditCl.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RxBus.getInstance().post(chooseElement.getEffects());
                            }
                        }, 200);
                    }
                } else if (editMode == 3 || editMode == 1) {
                    binding.viewStrokeAndFill.showPanel();
                    binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                } else if (editMode == 2) {
                    Element chooseElement2 = binding.bxhView.getChooseElement();
                    if (chooseElement2 == null) {
                        // Returning here skips the reset of editMode and the re-enabling of
                        // editing at the end.
                        return;
                    }
                    // The largest allowed stroke is half the shorter side: an element of 300 by
                    // 200 allows 100.
                    int min = (int) (((float) Math.min(chooseElement2.getWidth(), chooseElement2.getHeight())) / 2.0f);
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("fromColorStraw", true);
                    bundle2.putInt("max_stroke", min);
                    bundle2.putInt("strokeWidth", chooseElement2.getBorder_width());
                    bundle2.putString("strokeColor", chooseElement2.getBorder_color());
                    if (chooseElement2.getFrame() != null && chooseElement2.getFrame().getRatio() > 0.0f) {
                        bundle2.putFloat("width_ratio", chooseElement2.getFrame().getWidth_ratio());
                        bundle2.putFloat("frameRatio", chooseElement2.getFrame().getRatio());
                        bundle2.putString("framePath", chooseElement2.getFrame().getPath());
                    }
                    startActivityWithAnim(StrokeEditActivity.class, bundle2, 0, 0);
                    adjustLayoutForEdit(DensityUtil.dp2px(300.0f));
                } else if (editMode == 5 && poster.getBoard() != null) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("color", poster.getBoard().getBg_color());
                    startActivityWithAnim(BxhPosterCancvsBgActivity.class, bundle3, 0, 0);
                }
                // Each pick ends back in mode 0, so a later straw use must set editMode again.
                editMode = 0;
                binding.bxhView.setCanEdit(true);
            }
        }, 0);

        // The current value of clickListener is handed to each view here, so it must be assigned
        // before this method runs. Assigning it afterwards does not reach these views.
        this.binding.back.setOnClickListener(this.clickListener);
        this.binding.download.setOnClickListener(this.clickListener);
        this.binding.ivResize.setOnClickListener(this.clickListener);
        this.binding.ivFinish.setOnClickListener(this.clickListener);
        this.binding.ivAdd.setOnClickListener(this.clickListener);
        this.binding.llEditImg.ivAdd1.setOnClickListener(this.clickListener);

        // iv_add2 is looked up by id inside the text panel rather than through the binding.
        this.binding.textEditCl.findViewById(R.id.iv_add2).setOnClickListener(this.clickListener);
        this.binding.llAdd.addImg.setOnClickListener(this.clickListener);
        this.binding.llAdd.addPackageimg.setOnClickListener(this.clickListener);
        this.binding.llAdd.ivLogo.setOnClickListener(this.clickListener);
        this.binding.llAdd.addTxt.setOnClickListener(this.clickListener);
        this.binding.llAdd.tvAddQrcode.setOnClickListener(this.clickListener);
        this.binding.llAdd.addClose.setOnClickListener(this.clickListener);

        this.binding.ivPage.setOnClickListener(this.clickListener);
        this.binding.ivScreenOritation.setOnClickListener(this.clickListener);
        this.binding.pre.setOnClickListener(this.clickListener);
        this.binding.next.setOnClickListener(this.clickListener);
        this.binding.level.setOnClickListener(this.clickListener);
        this.binding.levelDelete.setOnClickListener(this.clickListener);
        this.binding.levelCopy.setOnClickListener(this.clickListener);
        this.binding.levelBottom.setOnClickListener(this.clickListener);
        this.binding.levelTop.setOnClickListener(this.clickListener);
        this.binding.levelDown.setOnClickListener(this.clickListener);
        this.binding.levelUp.setOnClickListener(this.clickListener);
        this.binding.levelBack.setOnClickListener(this.clickListener);
        this.binding.levelFl.setOnClickListener(this.clickListener);

        this.binding.llEditImg.tvImgFinetuning.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditChangephoto.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditPs.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditFix.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditErasure.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditCrop.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditStroke.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditOutline.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditRoundconer.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditAlpha.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditFilter.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditMask.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditFillcolor.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditMosaic.setOnClickListener(this.clickListener);
        this.binding.adminLock.setOnClickListener(this.clickListener);

        this.binding.colorstrawLayout.tvColorstrawBack.setOnClickListener(this.clickListener);
        this.binding.colorstrawLayout.tvColorstrawDone.setOnClickListener(this.clickListener);

        this.binding.tvEditTable.setOnClickListener(this.clickListener);
        this.binding.tvFineturningSure.setOnClickListener(this.clickListener);
        this.binding.tgLevelGroup.setOnClickListener(this.clickListener);
        this.binding.tgLevelGroupMore.setOnClickListener(this.clickListener);
        this.binding.tvGroupMinmove.setOnClickListener(this.clickListener);
        this.binding.tvGroupAlpha.setOnClickListener(this.clickListener);
        this.binding.tvGroupAlignment.setOnClickListener(this.clickListener);
        this.binding.groupEdit.tvGroupSure.setOnClickListener(this.clickListener);
        this.binding.groupEdit.ivAlignmentHorizontal.setOnClickListener(this.clickListener);
        this.binding.groupEdit.ivAlignmentLeft.setOnClickListener(this.clickListener);
        this.binding.groupEdit.ivAlignmentCenterHor.setOnClickListener(this.clickListener);
        this.binding.groupEdit.ivAlignmentRight.setOnClickListener(this.clickListener);
        this.binding.groupEdit.ivAlignmentVertical.setOnClickListener(this.clickListener);
        this.binding.groupEdit.ivAlignmentTop.setOnClickListener(this.clickListener);
        this.binding.groupEdit.ivAlignmentCenterVer.setOnClickListener(this.clickListener);
        this.binding.groupEdit.ivAlignmentBottom.setOnClickListener(this.clickListener);
        this.binding.groupEdit.llAlignmentEdit.setOnClickListener(this.clickListener);
        this.binding.llLevelGroup.setOnClickListener(this.clickListener);

        this.binding.clUpdate.setOnClickListener(this.clickListener);
        this.binding.ivUpdatBack.setOnClickListener(this.clickListener);
        this.binding.ivScreenMode.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditReverseHor.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditReverseVer.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditSaveimg.setOnClickListener(this.clickListener);
    }

    /**
     * With no edits, no canvas changes and no pending download, the dialog is skipped and the
     * poster is reloaded from the server. Otherwise the buttons are told apart by their tags
     * "one", "two" and "three".
     */
    public final void showExitSaveDialog() {
        if (!edited && !binding.bxhView.isChanged() && !downloadPending) {
            loadPosterFromServer();
            return;
        }
        DialogHelper.showSavePosterDialog(this, getString(R.string.text_notsave), getString(R.string.text_save), edited, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("one".equals(view.getTag().toString())) {
                    User user=new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
                    // vip_expire is compared in seconds against the current time divided by 1000.
                    // For example, 1700000000 is still valid while the clock reads below
                    // 1700000000000 ms.
                    if(user.isVip()&&user.getVip_expire()>System.currentTimeMillis()/1000){
                        // clUpdate made visible here is what lets onUploadEvent close the screen
                        // when the upload finishes or fails.
                        BxhEditActivity.this.binding.clUpdate.setVisibility(View.VISIBLE);
                        BxhEditActivity.this.savePoster();
                        return;
                    }
                    BxhEditActivity.this.startBaseActivity(VipActivity.class,null);
                    return;
                }
                if ("two".equals(view.getTag().toString())) {
                    if (BxhEditActivity.this.binding.bxhView.isChanged()) {
                        BxhEditActivity.this.loadPosterFromServer();
                        return;
                    }
                    BxhEditActivity.this.loadPosterFromServer();
                    return;
                }
                if ("three".equals(view.getTag().toString())) {
                    // Deleting needs a loaded poster, because poster.getId() is read directly.
                    BxhEditActivity.this.presenter.deleteItem(BxhEditActivity.this.poster.getId());
                }
            }
        });
    }

    @Override
    public void onDragStart() {
    }

    /**
     * Applies the layers to the given poster in place and returns that same instance.
     */
    public final Poster withPosterLayers(Poster poster) throws Exception {
        applyPosterLayers(poster);
        return poster;
    }

    @Override
    public void onFinish2() {
        showExportTipDialog();
    }

    public final void showExportTipDialog() {
        // A built dialog that is not showing is shown again with its old content. In every other
        // case a new dialog is inflated.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            return;
        } else {
            dialog = new Dialog(this, R.style.dialog);
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_export_tip, null);
        TextView textView=inflate.findViewById(R.id.tip);
      String str=textView.getText().toString();
      SpannableString spannableStr=new  SpannableString(str);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#30a3ff"));
        // highlight the text from the first line break up to the last space
        spannableStr.setSpan(foregroundColorSpan1, str.indexOf("\n"), str.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStr);
        inflate.findViewById(R.id.ok).setOnClickListener(
             this::goToTaskList
        );

        // The dialog content is fixed at 270dp wide.
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(DensityUtil.dp2px(this, 270), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        // Back and outside taps cannot dismiss this dialog, so the ok button is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    @Override
    public void onDragEnd() {
        binding.flPreNext.setVisibility(View.VISIBLE);
        if (this.binding.tgLevelGroup.getVisibility() == View.GONE) {

            this.binding.tgLevelGroup.setVisibility(View.VISIBLE);
            if (this.binding.tgLevelGroup.isChecked()) {
                this.binding.llLevelGroup.setVisibility(View.VISIBLE);
            }
        }
        if (binding.tgLevelGroupMore.getVisibility() == View.GONE) {

            this.binding.tgLevelGroup.setVisibility(View.VISIBLE);
        }
      boolean tooLarge=false;
        // with multi-select on, two or more selected elements switch to the group edit bar
        if(binding.tgLevelGroupMore.isChecked()){
            // An image over 12000 on either side raises the size toast. The appended "0" marks
            // this multi-select path, and "1" marks the single-selection path below.
            int chosenCount=0;
            for (Element element:elements){
            if(element.isSelected()){
                chosenCount++;
                if ("img".equals(element.getKind())){
                    if(element.getWidth()>12000||element.getHeight()>12000){
                        tooLarge=true;
                    }
                }
            }
            }
            // Two or more selections return early and skip the single-selection layout below.
            if(chosenCount>=2){
                binding.clGroupEdit.setVisibility(View.VISIBLE);
                binding.topFinishFl.setVisibility(View.VISIBLE);
                binding.topBackFl.setVisibility(View.GONE);
                binding.llEditImg.clEditImg.setVisibility(View.GONE);
                binding.textEditCl.setVisibility(View.GONE);
                binding.levelFl.setVisibility(View.GONE);
                updateNavButtons();
                if(tooLarge){
                    ToastUtil.show(getString(R.string.text_edit_pic_too_larger_tip)+"0");
                }
                return;
            }
        }

        // Reached with zero or one selection after leaving group edit.
        levelAdapter.notifyDataSetChanged();
        if (binding.clGroupEdit.getVisibility() == View.VISIBLE) {
            binding.clGroupEdit.setVisibility(View.GONE);
        }

        if (binding.bxhView.getChooseElement() == null) {
            binding.topBackFl.setVisibility(View.VISIBLE);
            binding.tvEditTable.setVisibility(View.GONE);
            binding.ivAdd.setVisibility(View.VISIBLE);

            // The page toggle exists only for posters with a back cover. Its icon follows the side
            // currently shown.
            if(!TextUtils.isEmpty(poster.getBack_cover())  ){
                binding.ivPage.setVisibility(View.VISIBLE);
                if(isCoverBack){
                    binding.ivPage.setImageResource(R.drawable.ic_poster_turn);
                }
                else{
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
            if (!TextUtils.isEmpty(poster.getBack_cover()) ){
                binding.ivPage.setVisibility(View.GONE);
            }

            binding.topFinishFl.setVisibility(View.VISIBLE);
            binding.levelFl.setVisibility(View.GONE);
            binding.llAdd.addLl.setVisibility(View.GONE);
            binding.textEditCl.setVisibility(View.GONE);
            binding.fontSizeLl.setVisibility(View.GONE);
            if ("img".equals(element.getKind())||"table".equals(element.getKind())) {

                // Tables count toward the oversize toast as well as images.
                tooLarge=element.getWidth()>12000||element.getHeight()>12000||tooLarge;

                if ("table".equals(element.getKind())){
                        // The table editor is shown unless the channel is exactly "google". An
                        // empty channel shows it.
                        if(TextUtils.isEmpty(App.instance.getChannel())||!"google".equals(App.instance.getChannel())){
                            binding.tvEditTable.setVisibility(View.VISIBLE);
                        }
                        else{
                            binding.tvEditTable.setVisibility(View.GONE);
                        }
                    binding.llEditImg.clEditImg.setVisibility(View.GONE);
                }
                else {

                    binding.llEditImg.clEditImg.setVisibility(View.VISIBLE);
                    binding.tvEditTable.setVisibility(View.GONE);
                    if(TextUtils.isEmpty(element.getFill_color())){
                        binding.llEditImg.ivFillColor.setBackground(new RoundedColorDrawable(Color.WHITE,DensityUtil.dp2px(5)));
                    }
                    else {
                        try{

                            // A leading "#" is stripped, then one is added back, so "ff0000" and
                            // "#ff0000" both parse. A parse failure keeps the previous swatch.
                            binding.llEditImg.ivFillColor.setBackground(new RoundedColorDrawable(Color.parseColor("#"+element.getFill_color().replace("#","")),DensityUtil.dp2px(5)));
                        }catch (Exception e){
                        }
                    }
                }
                if(tooLarge){
                    ToastUtil.show(getString(R.string.text_edit_pic_too_larger_tip)+"1");
                }
            } else if ("text".equals(element.getKind())) {
                binding.tvEditTable.setVisibility(View.GONE);
                binding.llEditImg.clEditImg.setVisibility(View.GONE);
                binding.textEditCl.setVisibility(View.VISIBLE);
                // Model sizes are divided by picScale*baseSize for the controls. For example, font
                // 60 with picScale 0.5 and baseSize 4 gives 30. A zero divisor becomes
                // Integer.MAX_VALUE after the int cast.
                binding.textEditCl.setTextSize((int) (element.getFont_size() / (picScale*baseSize)));

                // The first bound is the larger scaled side and the second is a quarter of the
                // scaled width. For example, width 800 and height 200 with divisor 2 give 400 and
                // 100.
                binding.fontSizeLl.setMaxValues((int) Math.max(element.getWidth() * 1.0F / (picScale*baseSize),element.getHeight() * 1.0F / (picScale*baseSize)), (int) (element.getWidth() / 4.0F / (picScale*baseSize)));

                // A line height of 0 counts as unset. It falls back to the view's measured line
                // height, then to font_size + line_spacing (40 + 8 gives 48). The result is
                // written back into the element.
                if (element.getLine_height()==0){
                    int chooseLineHeight = binding.bxhView.getChooseViewLineHeight();
                    float lh;
                    if(chooseLineHeight==0){
                        lh = element.getFont_size()+element.getLine_spacing();
                    }
                    else {
                        lh = chooseLineHeight;
                    }
                    element.setLine_height((int) lh);


                }
                binding.fontSizeLl.setValues((int) (element.getFont_size() / (picScale*baseSize)), (int) (element.getLine_height() / (picScale*baseSize)), (int) (element.getLetter_spacing() / (picScale*baseSize)));
                binding.textEditCl.setAlign(element.getAlign());
                try{
                    // rgb carries no alpha, so "#ff" is prefixed to make the color opaque:
                    // "#336699" becomes "#ff336699". A null or unparsable value falls back to
                    // opaque black.
                    binding.textEditCl.setColor(Color.parseColor("#ff"+element.getRgb().replace("#","")));
                }
                catch (Exception e){
                    binding.textEditCl.setColor(Color.parseColor("#ff000000"));
                }

                binding.textEditCl.setStyle(element.getLean(),element.isUnderline(),element.isLine_through());
            }
        }
        updateNavButtons();
    }

    public final void onLoginExpired(LoginExpireEvent event) throws Exception {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

     /**
      * type (the tool the tools tab chose) selects the tool. When it is null or empty, nothing happens. Erasure and ps share
      * request code 120, so their results cannot be told apart by code alone.
      */
     public final void handleEditTool() {
        Bundle bundle = new Bundle();
         if (TextUtils.isEmpty(type)) {
             return;
         }
         switch (type){
             case "repair":
                 binding.bxhView.setChooseElement(binding.bxhView.getElements().size() - 1);
                 Element element = binding.bxhView.getChooseElement();
                 // The picked picture is the last layer (SelectPicActivity appends it). When
                 // nothing is chosen, there is no element to repair.
                 if (element == null) {
                     break;
                 }
                 User user=new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
                 if(user.isVip()&&user.getVip_expire()>System.currentTimeMillis()/1000){


                     // Editing and the surrounding controls are hidden before the fix screen opens
                     // 200 ms later on the main thread. Observable.timer emits 0, which is passed
                     // on as aLong.
                     binding.bxhView.setCanEdit(false);
                     binding.topFinishFl.setVisibility(View.GONE);
                     binding.topBackFl.setVisibility(View.GONE);
                     binding.flPreNext.setVisibility(View.GONE);
                     binding.llEditImg.clEditImg.setVisibility(View.GONE);
                     binding.tgLevelGroup.setVisibility(View.GONE);
                     binding.ivAdd.setVisibility(View.GONE);
                     binding.ivScreenMode.setVisibility(View.GONE);
                     binding.ivScreenOritation.setVisibility(View.GONE);
                     addSubscribe(Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                         @Override
                         public void accept(Long aLong) throws Exception {
                             openFixActivity(element, aLong);
                         }
                     }));

                 }
                 else{

                     startBaseActivity(FixActivityCopy.class,null);
                 }
                 break;

             case "erasure":
                 Intent intent = new Intent(this, ErasureActivity.class);
                 intent.putExtra("path", picPath);
                 intent.putExtra("posterId", poster.getId());
                 binding.bxhView.setChooseElement(binding.bxhView.getElements().size() - 1);
                 startActivityForResult(intent,PS_REQUEST_CODE);
                 break;
             case "mosaic":
                 binding.bxhView.setChooseElement(binding.bxhView.getElements().size() - 1);
                 // The scroll is posted so that it runs after the image bar has been laid out.
                 binding.llEditImg.scrollImgEdit.post(new Runnable() {
                     @Override
                     public void run() {
                         binding.llEditImg.scrollImgEdit.scrollTo(DensityUtil.dp2px(330),0);
                     }
                 });
                bundle.putString("path", picPath);
                startBaseActivityForResult(MosaicActivity.class, bundle,MOSAIC_REQUEST_CODE);
                 break;
             case "change_pic_format":
                 bundle.putString("path", picPath);
                 startBaseActivity(ChangePicFormatActivity.class, bundle);
                 break;
             case "nine_crop":
                 bundle.putString("path", picPath);
                 startBaseActivity(NineCropPicActivity.class, bundle);

                 break;
             case "resize":
                 // Unit suffixes are stripped, then the string is split on "*", so "210*297mm"
                 // gives 210 and 297. An empty size keeps the poster's own dimensions. With only
                 // one number, the width takes it and the height stays the poster's.
                 String size=poster.getSize().replace("mm","").replace("px","").replace("in","");
                 String [] sizes=size.split("\\*");
                 float sizeCx=poster.getWidth();
                 float sizeCy=poster.getHeight();
                 if(sizes[0].length()>=1){
                     try{
                         sizeCx=Float.parseFloat(sizes[0]);
                         sizeCy=Float.parseFloat(sizes[1]);
                     }
                     catch (Exception e){

                     }
                 }
                 bundle.putFloat("width", sizeCx);
                 bundle.putFloat("height", sizeCy);
                 bundle.putString("path", picPath);
                 bundle.putString("ppi", poster.getPpi());
                 bundle.putBoolean("hasBackCover", !TextUtils.isEmpty(poster.getBack_cover()));
                 bundle.putBoolean("isCoverBack", isCoverBack);
                 bundle.putInt("posterId", poster.getId());
                 bundle.putString("posterName", poster.getName());
                 bundle.putString("bgColor", poster.getBoard().getBg_color());
                 bundle.putString("size", size);

                startBaseActivityForResult(ResizeCancvsActivity.class, bundle,140);

                 break;
             case "ps":
                 Intent psIntent = new Intent(this, PsActivity.class);
                 psIntent.putExtra("path", picPath);
                 psIntent.putExtra("posterId", poster.getId());
                 binding.bxhView.setChooseElement(binding.bxhView.getElements().size() - 1);
                 startActivityForResult(psIntent,PS_REQUEST_CODE);
                 break;
             case "watermark":
                 binding.ivAdd.performClick();
                 startActivityWithAnim(BxhPosterBrandLogoActivity.class, null, 0, 0);
                       // 320dp is the height reserved for the logo panel.
                       adjustLayoutForEdit(DensityUtil.dp2px(320));

                 break;

         }

     }

    @Override
    public void onElementInserted(String kind, int levelId, int elementId) {
    }

    public final void onUploadEvent(StatusMessage message) throws Exception {
        // TYPE_BEGIN triggers saveAndExit. FINISH and ERROR close the screen only while clUpdate
        // is visible. With finishOnBack set, both the back handling and finish() run.
        if ("TYPE_BEGIN".equals(message.getTitle())){
            savePoster();
        }
        else if("TYPE_FINISH".equals(message.getTitle())||"TYPE_ERROR".equals(message.getTitle())){
            if(binding.clUpdate.getVisibility()==View.VISIBLE) {
                if (finishOnBack) {
                    super.onBackPressed();
                }
                finish();
            }
        }
    }

    /**
     * A height of 0 restores the canvas and re-enables editing. Any other value disables editing
     * and may lift the canvas clear of a panel of that height.
     */
    public final void adjustLayoutForEdit(int editLayoutHeight) {
        if (editLayoutHeight == 0) {
            binding.bxhView.setTranslationY(0);
            binding.bxhView.setCanEdit(true);
        }else{
            binding.bxhView.setCanEdit(false);
            LogHelper.logTagged("aaaaaa", "transLayout getChooseY:"+binding.bxhView.getChooseY()+" scale:"+binding.bxhView.getCancvsScale()+" dy:"+binding.bxhView.getCancvsDy()+" height:"+binding.bxhView.getHeight());
            // on-screen Y of the chosen element after canvas scaling and offset
            int choosYpostion=(int)(binding.bxhView.getChooseY()*binding.bxhView.getCancvsScale()-(binding.bxhView.getHeight()*(binding.bxhView.getCancvsScale()-1)/2)+binding.bxhView.getCancvsDy()*binding.bxhView.getCancvsScale());
            // The canvas scales about its center. For example, Y 500 with scale 2, height 1000 and
            // dy 0 gives 1000 - 500 + 0 = 500. The result is capped at the view height.
            if(choosYpostion>binding.bxhView.getHeight()){
                choosYpostion=binding.bxhView.getHeight();
            }
            LogHelper.logTagged("aaaaaa", "transLayout choosYpostion:"+choosYpostion+" editLayoutHeight:"+editLayoutHeight+" getStatusBarHeight:"+getStatusBarHeight()+" screenHeight:"+DensityUtil.getScreenHeight()+" result:"+(DensityUtil.getScreenHeight()-editLayoutHeight-getStatusBarHeight()));
            // The canvas shifts only when the element lies below the space left above the panel.
            // For example, screen 2000 minus panel 800 minus status bar 60 leaves 1140. The
            // translation then lifts the element 30dp above the panel, and this amount does not
            // subtract the status bar.
            if(choosYpostion>DensityUtil.getScreenHeight()-editLayoutHeight-getStatusBarHeight()){
            binding.bxhView.setTranslationY(DensityUtil.getScreenHeight()-editLayoutHeight-choosYpostion-DensityUtil.dp2px(30));
            }
            binding.topFinishFl.setVisibility(View.GONE);
            binding.topBackFl.setVisibility(View.GONE);
            binding.flPreNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEditStateChanged(boolean hasChange) {
        dismissDialog();
        hasSaved = true;
        // 保存海报
        if (binding.bxhView.isChanged() || edited) {
            // 版本号+1
            poster.setVersion(poster.getVersion() + 1);
            // 取出所有元素，保存
            if (isCoverBack) {
                poster.setLayers_1(binding.bxhView.getElements());
            } else {
                poster.setLayers(binding.bxhView.getElements());
            }

            // Nothing is written when the view has no element list, though the version has already
            // been incremented.
            if (binding.bxhView.getElements() != null) {
                // The poster is stored as serialized text in a per-user store named by uid (0 when
                // absent), under a key built from the poster id.
                PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
            }
        }

        // The change flags are cleared on every path, so a later call without new edits does not
        // bump the version again.
        edited = false;
        binding.bxhView.setChange(false);
        if (isVisible) {
            Intent intent;
            if (isLandscape) {
                intent = new Intent(BxhEditActivity.this, BxhEditLandscapeActivity.class);
            } else {
                intent = new Intent(BxhEditActivity.this, BxhEditActivity.class);
            }
            Poster poster = new Poster();
            // The copy carries one less than the current version. When the save above has just
            // bumped it, this equals the version before that save. Both layer lists are left null,
            // so the relaunched screen receives only the poster's metadata.
            poster.setVersion(this.poster.getVersion() - 1);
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

            if (isLandscape) {
                intent.putExtra("isCoverBack", isCoverBack);
            } else {
                // A portrait relaunch flips to the other side of the poster, while a landscape
                // relaunch passes the same side through.
                intent.putExtra("isCoverBack", !isCoverBack);
            }
            startActivity(intent);
            finish();
        } else {
            if (clearEndpoint) {
                backToMain();
            } else if (!hasChange && !downloadPending) {
                // 取出所有元素，保存
                if (isCoverBack) {
                    poster.setLayers_1(binding.bxhView.getElements());
                } else {
                    poster.setLayers(binding.bxhView.getElements());
                }
                if (binding.bxhView.getElements() != null) {
                    PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
                }
                // 跳转
                Bundle bundle = new Bundle();
                bundle.putString("path", exportPath);
                bundle.putInt("posterId", poster.getId());
                bundle.putInt("version", poster.getVersion());
                bundle.putString("layout", poster.getLayout());
                if (isCoverBack) {
                    // backCoverPath goes to the back_cover key when isCoverBack is set and to
                    // cover otherwise. The other key gets an empty string, and index follows the
                    // same flag.
                    bundle.putString("cover", "");
                    bundle.putString("back_cover", backCoverPath);
                } else {
                    bundle.putString("cover", backCoverPath);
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
    }

    @Override
    public View getLayoutView() {
        binding = ActivityBxheditBinding.inflate(this.getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onAngleSnapped() {
        // Goes through the throttle, so snaps within 1.5 s of the last vibration stay silent.
        vibrateThrottled();
    }

    @Override
    public void onCollectionRemoved(CollectionBean collectionBean) {
    }

    /**
     * 保存海报：未改动时直接通知结束，否则在后台保存
     */
    public final void savePoster() {
        // With no edits, the screen only posts TYPE_FINISH with the layout and saves nothing.
        if (!edited && !binding.bxhView.isChanged()) {
            RxBus.getInstance().post(new StatusMessage("TYPE_FINISH", poster.getLayout()));
            return;
        }
        // Save state is reset and the view transform cleared before the build runs on the io
        // scheduler. The result reaches onLayoutSaved2 on the main thread, and the subscription is
        // tracked by addSubscribe.
        isSaving = false;
        isEnabled = true;
        pageIndex = 0;
        binding.bxhView.resetTransform();
        addSubscribe(Observable.<String>create(emitter -> uploadPoster(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onLayoutSaved2(s), throwable -> onLayoutSaved2("")));
    }

    @Override
    public void onEditEnd() {
        // Editing is turned off and the state snapshotted before the background picker opens.
        // Without a board no picker opens, but the edit views are still hidden after 500 ms.
        binding.bxhView.setCanEdit(false);//是否可编辑
        binding.bxhView.snapshotState();
        editMode = 5;
        if (poster.getBoard() != null) {
            addingElement = true;
            Bundle bundle = new Bundle();
            bundle.putString("color", poster.getBoard().getBg_color());
            startActivityWithAnim(BxhPosterCancvsBgActivity.class, bundle, 0, 0);
        }
        binding.viewStrokeAndFill.postDelayed(this::hideEditViews, 500L);
    }

    public final void onElementOptionEvent(EffectItem event) throws Exception {
        if (binding.bxhView.getChooseElement() == null) {
            return;
        }
        if (EffectItem.STYLE_CHOOSE.equals(event.getName())) {
            binding.bxhView.getChooseElement().setEffects(event.getEffects());
            edited = true;
            binding.bxhView.applyTextAlpha2();
        } else if (EffectItem.COLOR_CHOOSE.equals(event.getName())) {
            ValueBean bean = event.getValue();
            String key = bean.getKey();
            String color = bean.getValue();
            int style = bean.getLevel();
            switch (key) {
                case "bg_color":// 背景
                    // With no color, the option panel is cleared and the event ends without
                    // marking an edit.
                    if (binding.bxhView.getChooseElement() == null || color == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effect = binding.bxhView.getChooseElement().getEffects();
                    // A color is applied only if the effect list exists and the color differs.
                    // lastColor is read after the set, so it holds the new color.
                    if (effect.getEffects() != null && !color.equals(effect.getBg_color())) {
                        binding.bxhView.getChooseElement().getEffects().setBg_color(color);
                        edited = true;
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                        lastColor = effect.getBg_color();
                    }
                    break;
                case "color0":
                    if (binding.bxhView.getChooseElement() == null || color == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effect0 = binding.bxhView.getChooseElement().getEffects();
                    // The style level indexes the element's effect list. A level out of range
                    // changes no color, but the element is still marked edited and redrawn.
                    if (effect0.getEffects() != null && effect0.getEffects().size() > 0 && effect0.getEffects().size() > style) {
                        effect0.getEffects().get(style).setColor0(color);
                    }
                    edited = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = color;
                    break;
                case "color1":
                    if (binding.bxhView.getChooseElement() == null || color == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effect1 = binding.bxhView.getChooseElement().getEffects();
                    if (effect1.getEffects() != null && effect1.getEffects().size() > 0 && effect1.getEffects().size() > style) {
                        effect1.getEffects().get(style).setColor1(color);
                    }
                    edited = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = color;
                    break;
                case "shadow_color":
                    if (binding.bxhView.getChooseElement() == null || color == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effect2 = binding.bxhView.getChooseElement().getEffects();
                    if (effect2.getEffects() != null && effect2.getEffects().size() > 0 && effect2.getEffects().size() > style) {
                        effect2.getEffects().get(style).setShadow_color(color);
                    }
                    edited = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = color;
                    break;
                case "stroke_color":
                    if (binding.bxhView.getChooseElement() == null || color == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effect3 = binding.bxhView.getChooseElement().getEffects();
                    if (effect3.getEffects() != null && effect3.getEffects().size() > 0 && effect3.getEffects().size() > style) {
                        effect3.getEffects().get(style).setStroke_color(color);
                    }
                    edited = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = color;
                    break;
                case "rgb":
                    if (binding.bxhView.getChooseElement() == null || color == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    // 防止相同的颜色重复渲染
                    if (!color.equals(binding.bxhView.getChooseElement().getRgb())) {
                        binding.bxhView.getChooseElement().setRgb(color);
                        edited = true;
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                        lastColor = color;
                    }
                    break;
            }
        } else if (EffectItem.SHOW_FILLSTRAW.equals(event.getName())) {
            valueBean = event.getValue();
            // The option is kept in valueBean. A null value returns before the straw is shown.
            if (valueBean == null) {
                return;
            }
            // 吸管取色
            binding.bxhView.resetTransform();
            binding.viewColorStraw.setVisibility(View.VISIBLE);
            adjustLayoutForEdit(0);
            binding.viewColorStraw.sampleColorLater();
            binding.bxhView.setCanEdit(false);
            editMode = 0;
            canEdit = false;
            updateEditPanel();
        } else if (EffectItem.STYLE_FINISH.equals(event.getName())) {
            if (event.isSelected()) {
                binding.bxhView.pushCurrentOpt();
            }
            //保存最新的颜色值
            saveRecentColor(lastColor);
            // 完成样式选择 回调
            adjustLayoutForEdit(0);
            onDragEnd();
        }
    }

    public final void onFeedbackSave(FeedBackEvent event) throws Exception {
        //保存海报
        if (binding.bxhView.isChanged() || edited) {
            // Unlike the other save paths, this one tolerates a null poster.
            if (poster != null) {

                // 版本号+1
                poster.setVersion(poster.getVersion() + 1);
                // 取出所有元素，保存
                if (isCoverBack) {
                    poster.setLayers_1(binding.bxhView.getElements());
                } else {
                    poster.setLayers(binding.bxhView.getElements());
                }
                if (binding.bxhView.getElements() != null) {
                    PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
                }
            }
        }
    }

    public final void onFrameEvent(FrameEdit event) throws Exception {
        if (binding.bxhView.getChooseElement() == null) {
            return;
        }
        Element chooseElement = binding.bxhView.getChooseElement();
        if (FrameEdit.NEW_FRAME.equals(event.getLabel())) {
            chooseElement.setBorder_width(0);
            ElementFrame elementFrame = new ElementFrame();
            elementFrame.setMode(event.getKind());
            elementFrame.setPath(event.getName());
            elementFrame.setRatio(event.getDuration());
            elementFrame.setWidth_ratio(event.getSpeed());
            elementFrame.setStretchArea(event.getPoints());
            chooseElement.setFrame(elementFrame);
            binding.bxhView.refreshImageView();
        } else if (FrameEdit.EDIT_FRAME.equals(event.getLabel())) {
            chooseElement.setBorder_width(0);
            ElementFrame elementFrame = chooseElement.getFrame();
            if (elementFrame == null) {
                elementFrame = new ElementFrame();
                elementFrame.setPath(event.getName());
                elementFrame.setRatio(event.getDuration());
                elementFrame.setMode(event.getKind());
                elementFrame.setStretchArea(event.getPoints());
            }

            // On an existing frame only the width ratio is updated. Path, ratio, mode and stretch
            // area keep their values.
            elementFrame.setWidth_ratio(event.getSpeed());
            binding.bxhView.refreshImageView();
        } else if (FrameEdit.EDIT_STROKE.equals(event.getLabel())) {
            //边框颜色选取
            String strokeColor = event.getPath();
            int strokeWidth = event.getIndex();
            // The leading # is stripped before storing, and an empty color is stored as an empty
            // string.
            chooseElement.setBorder_color(!TextUtils.isEmpty(strokeColor) ? strokeColor.replace("#", "") : "");
            // A negative width leaves the current border width unchanged. A non-negative width
            // with no color falls back to white.
            if (strokeWidth >= 0) {
                chooseElement.setBorder_width(strokeWidth);
                if (TextUtils.isEmpty(chooseElement.getBorder_color())) {
                    chooseElement.setBorder_color("ffffff");
                }
            }
            LogHelper.logTagged("aaaaaa", "strokeColor :" + strokeColor);
            // Setting a stroke drops the frame, just as adding or editing a frame resets the
            // border width to 0.
            chooseElement.setFrame(null);
            edited = true;
            binding.bxhView.refreshImageView();
            LogHelper.logTagged("aaaa", "PosterMaker invalidate line 828");
            lastColor = strokeColor;
        } else if (FrameEdit.SHOW_FILLSTRAW.equals(event.getLabel())) {//弹出吸管取色界面
            // The frame panel's straw sets editMode 2, whereas the effect panel's straw sets 0.
            editMode = 2;
            binding.bxhView.setCanEdit(false);
            canEdit = false;
            binding.bxhView.resetTransform();
            binding.viewColorStraw.setVisibility(View.VISIBLE);
            adjustLayoutForEdit(0);
            binding.viewColorStraw.sampleColorLater();
            binding.bxhView.setCanEdit(false);
            updateEditPanel();
        } else if (FrameEdit.FRAME_TYPE_FINISH.equals(event.getLabel())) {
            // Finishing is ignored while the color straw is showing, so the layout is not restored
            // under the picker.
            if (binding.viewColorStraw.getVisibility() == View.GONE) {
                adjustLayoutForEdit(0);
                onDragEnd();
            }
        }
    }

    public final void onMoveEvent(TimedState state) throws Exception {
        // Timestamps are summed rather than replaced, so lastActionTime grows with every move
        // event.
        lastActionTime += state.getTimestamp();
        isDragging = state.isActive();
    }


    /**
     * 接收关闭事件
     */
    public final void onCloseEvent(TextOption option) throws Exception {
        // Only a close event naming this class finishes it; all others are ignored.
        if (BxhEditActivity.class.getSimpleName().equals(option.getText())) {
            finish();
        }
    }

    /**
     * 修改整个版式的大小
     */
    public final void onPosterResize(TextBox textBox) throws Exception {
        edited = true;
        float widthP = textBox.getWidth();
        float heightP = textBox.getHeight();
        String size = textBox.getText();
        float movingX = textBox.getX();
        float movingY = textBox.getY();
        //先让loading出现"重新计算版式中"
        showLoadDialogWithMessage(App.instance.getString(R.string.text_reset_layout));
        //之前尺寸
        int oldWidth = (int) poster.getWidth();
        int oldHeight = (int) poster.getHeight();
        //替换参数
        poster.setWidth((int) (poster.getWidth() * widthP));
        poster.setHeight((int) (poster.getHeight() * heightP));
        poster.setSize(size);
        //根据平移参数进行重新计算
        int movingXValue = (int) (oldWidth * movingX);
        int movingYValue = (int) (oldHeight * movingY);
        ArrayList<Element> elements = binding.bxhView.getElements();
        if (elements != null && elements.size() > 0) {
            for (Element element : elements) {
                //左 右
                element.setLeft(element.getLeft() - movingXValue);
                element.setRight(element.getLeft() + element.getWidth());
                //上 下
                float preY = element.getTop();//保留移动前的原值
                element.setTop(element.getTop() - movingYValue);
                element.setBottom(element.getTop() + element.getHeight());


                ArrayList<PointF> points = new ArrayList<>();

                // Corners are stored clockwise, starting at the top left.
                points.add(new PointF(element.getLeft(), element.getTop()));
                points.add(new PointF(element.getRight(), element.getTop()));
                points.add(new PointF(element.getRight(), element.getBottom()));
                points.add(new PointF(element.getLeft(), element.getBottom()));
                //TEXT 最终写文字的依据，记录Y
                if ("text".equals(element.getKind())) {
                    Element.TextOrigin textOrigin = element.getOrigin();
                    if (textOrigin != null) {
                        // The text origin Y moves by the same amount as top, which is minus
                        // movingYValue.
                        textOrigin.setY(textOrigin.getY() + (element.top - preY));
                    }
                }
                element.setCoord(points);
            }
        }
        if (isCoverBack) {
            poster.setLayers_1(elements);
        } else {
            poster.setLayers(elements);
        }
        int w = (int) (DensityUtil.getScreenWidth(this) * 0.9);
        int h = (int) ((DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(this, 100.0f)) * 0.9);
        // Fits the poster inside 90% of the screen width and 90% of the height left after 100dp,
        // keeping its ratio. Example: with 972 by 1836 px available and a 1200 by 1800 poster, ht
        // is 1458, which fits, so the view is 972 by 1458 and picScale is about 1.235.
        int ht = (int) (w * poster.getHeight() / poster.getWidth());
        if (ht > h) {
            w = (int) (h * poster.getWidth() / poster.getHeight());
        } else {
            h = ht;
        }
        picScale = (1.0f * poster.getWidth()) / w;
        binding.bxhView.setPicScale(picScale);
        binding.bxhView.setPosterSize(w, h);
        binding.bxhView.setElements(elements);
        //dismiss loading
        dismissDialog();
    }

    /**
     * 震动提示，1.5秒内只震动一次
     */
    public final void vibrateThrottled() {
        // elapsedTime is updated only after an actual vibration, so the 1.5 s window starts from
        // the last buzz.
        if (System.currentTimeMillis() - elapsedTime < 1500L) {
            return;
        }
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            // A 20 ms pulse at the default amplitude.
            vibrator.vibrate(VibrationEffect.createOneShot(20L, VibrationEffect.DEFAULT_AMPLITUDE));
            elapsedTime = System.currentTimeMillis();
        }
    }

    @Override
    public void init(@Nullable Bundle bundle) {
        setStatusBarBgNoFitsSystemWindows(R.color.poster_edit_bg);
        // The "poster" extra is required. Without it the activity closes before any view or
        // subscription is set up.
        if ((poster = (Poster) getIntent().getParcelableExtra("poster")) == null) {
            finish();
            return;
        }
        type = getIntent().getStringExtra("type");
        picPath = getIntent().getStringExtra("picPath");
        canEditPoster = getIntent().getBooleanExtra("canEditPoster", true);
        // If no user_info is stored, "{}" is parsed instead, so a User object is still produced.
        isAdmin = new Gson().fromJson(PrefsUtil.getString(this, "user_info", "{}"), User.class).isAdmin();
        isCreate = getIntent().getBooleanExtra("create", false);
        isCoverBack = getIntent().getBooleanExtra("isCoverBack", false);
        // The page-turn button is shown only for posters with a back cover. Its icon depends on
        // which side is open.
        if (!TextUtils.isEmpty(poster.getBack_cover())) {
            binding.ivPage.setVisibility(View.VISIBLE);
            if (isCoverBack) {
                binding.ivPage.setImageResource(R.drawable.ic_poster_turn);
            } else {
                binding.ivPage.setImageResource(R.drawable.ic_poster_turn_back);
            }
        } else {
            binding.ivPage.setVisibility(View.GONE);
        }
        // With no stored preference, night mode is assumed.
        if (PrefsUtil.getBoolean(App.context, "key_screen_mode_night", true)) {
            binding.ivScreenMode.setImageResource(R.drawable.ic_screen_mode_day);
            binding.ivBg.setImageResource(R.drawable.ic_edit_poster_bg);
        } else {
            binding.ivScreenMode.setImageResource(R.drawable.ic_screen_mode_night);
            binding.ivBg.setImageResource(R.drawable.ic_edit_bg_day);
        }
        boolean fromLandscape = getIntent().getBooleanExtra("fromLandscape", false);
        // The uid defaults to 0 when none is stored, so all drafts made without a uid share the
        // file "poster_0".
        String savedJson = PrefsUtil.getStringFrom(App.context, "poster_" + PrefsUtil.getLong(App.context, "uid", 0L), "p_" + poster.getId(), "");
        if (!TextUtils.isEmpty(savedJson)) {
            Poster savedPoster = new Gson().fromJson(savedJson, Poster.class);
            // a locally saved landscape draft is reopened in the landscape editor
            if (!fromLandscape && savedPoster.isLandscape()) {
                Intent intent = new Intent(this, BxhEditLandscapeActivity.class);
                intent.putExtra("poster", poster);
                intent.putExtra("poster_id", poster.getId());
                intent.putExtra("poster_layout", poster.getLayout());
                intent.putExtra("isCoverBack", isCoverBack);
                startActivity(intent);
                finish();
                return;
            }
        }
        // Past this point the poster is always edited in portrait, and the stored landscape flag
        // is cleared to match.
        poster.setLandscape(false);
        PrefsUtil.putValue(App.context, "ket_screen_landscape", Boolean.FALSE);
        binding.bxhView.setPosterEditListener(this);
        BxhEditActivity activity = this;
        // Every bus event is handled on the main thread because each handler changes views.
        addSubscribe(RxBus.getInstance().toObservable(LoginExpireEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> activity.onLoginExpired(event)));
        addSubscribe(RxBus.getInstance().toObservable(StatusMessage.class).observeOn(AndroidSchedulers.mainThread()).subscribe(statusMessage -> activity.onUploadEvent(statusMessage)));
        addSubscribe(RxBus.getInstance().toObservable(TextOption.class).observeOn(AndroidSchedulers.mainThread()).subscribe(textOption -> activity.onCloseEvent(textOption)));
        addSubscribe(RxBus.getInstance().toObservable(TimedState.class).observeOn(AndroidSchedulers.mainThread()).subscribe(timedState -> activity.onMoveEvent(timedState)));
        addSubscribe(RxBus.getInstance().toObservable(FeedBackEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> activity.onFeedbackSave(event)));
        addSubscribe(RxBus.getInstance().toObservable(FrameEdit.class).observeOn(AndroidSchedulers.mainThread()).subscribe(frameEdit -> activity.onFrameEvent(frameEdit)));
        addSubscribe(RxBus.getInstance().toObservable(ImagePickEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(imagePick -> activity.onImagePick(imagePick)));
        addSubscribe(RxBus.getInstance().toObservable(BackgroundEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(background -> activity.onBackgroundEvent(background)));
        addSubscribe(RxBus.getInstance().toObservable(PicLayer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(picLayer -> activity.onElementEvent(picLayer)));
        addSubscribe(RxBus.getInstance().toObservable(ItemInfo.class).observeOn(AndroidSchedulers.mainThread()).subscribe(itemInfo -> activity.onFontEvent(itemInfo)));
        addSubscribe(RxBus.getInstance().toObservable(EffectItem.class).observeOn(AndroidSchedulers.mainThread()).subscribe(effectItem -> activity.onElementOptionEvent(effectItem)));
        addSubscribe(RxBus.getInstance().toObservable(TextBox.class).observeOn(AndroidSchedulers.mainThread()).subscribe(textBox -> activity.onPosterResize(textBox)));
        layoutCover();
        setupListeners();
        loadPoster(poster.getLayout());
        binding.bxhView.setPosterId(poster.getId());
        (levelAdapter = elementAdapter = new ElementAdapter(this, elements)).setItemListener(new ElementAdapter.OnElementItemListener() {
            @Override
            public void onPosterItem(View view) {
                int childAdapterPosition = BxhEditActivity.this.binding.rvLevelGroup.getChildAdapterPosition(view);
                // the list shows the layers in reverse order
                int index = BxhEditActivity.this.elements.size() - childAdapterPosition - 1;
                // getChildAdapterPosition returns -1 (NO_POSITION) for a view that is not bound.
                // With 5 elements that gives index 5, which this check rejects.
                if (index >= 0 && index < BxhEditActivity.this.elements.size()) {
                    // In multi-select mode a tap toggles only the tapped layer. Tables cannot join
                    // a multi-selection.
                    if (BxhEditActivity.this.binding.tgLevelGroupMore.isChecked()) {
                        if ("table".equals(BxhEditActivity.this.elements.get(index).getKind())) {
                            ToastUtil.show(R.string.text_not_support_table);
                            return;
                        }
                        if (BxhEditActivity.this.elements.get(index).isSelected()) {
                            BxhEditActivity.this.elements.get(index).setSelected(false);
                        } else {
                            BxhEditActivity.this.elements.get(index).setSelected(true);
                        }
                        BxhEditActivity.this.elementAdapter.notifyDataSetChanged();
                        BxhEditActivity.this.binding.bxhView.setSelectMore(true);
                        BxhEditActivity.this.binding.bxhView.refreshSelection();
                        BxhEditActivity.this.binding.bxhView.refreshSelectionBounds();
                        BxhEditActivity.this.onDragEnd();
                        return;
                    }
                    // In single-select mode, tapping the already selected layer does nothing. Any
                    // other tap clears every selection and selects just the tapped layer.
                    if (!BxhEditActivity.this.elements.get(index).isSelected()) {
                        for (Element element : BxhEditActivity.this.elements) {
                            element.setSelected(false);
                        }
                        BxhEditActivity.this.elements.get(index).setSelected(true);
                        BxhEditActivity.this.binding.bxhView.refreshSelection2();
                        BxhEditActivity.this.elementAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPosterItemLongClick(View view) {}
        });
        binding.rvLevelGroup.setLayoutManager(new LinearLayoutManager(this));
        binding.rvLevelGroup.addItemDecoration(new VerticalSpacingDecoration(DensityUtil.dp2px(12.0F), 0));
        binding.rvLevelGroup.setAdapter(elementAdapter);
        autoSaveTimer = new Timer();
        // periodically stores the edited layers of a changed poster locally
        autoSaveTask = new TimerTask() {
            @Override
            public void run() {
                // The Timer's own thread posts each save to the UI thread. A save happens only when
                // the canvas reports a change or needSave is set, and only for a poster that
                // already has layers on at least one side.
                runOnUiThread(() -> {
                if (BxhEditActivity.this.binding.bxhView.isChanged() || BxhEditActivity.this.needSave) {
                    try {
                        Poster currentPoster = BxhEditActivity.this.poster;
                        if (currentPoster != null && (currentPoster.getLayers() != null && BxhEditActivity.this.poster.getLayers().size() > 0
                                || BxhEditActivity.this.poster.getLayers_1() != null
                                && BxhEditActivity.this.poster.getLayers_1().size() > 0)) {
                            Poster target = BxhEditActivity.this.poster;
                            // Each stored draft raises the poster version by one.
                            target.setVersion(target.getVersion() + 1);
                            BxhEditActivity activity = BxhEditActivity.this;
                            // Only the side being edited is replaced: layers_1 for the back cover
                            // and layers for the front. The other side's list is kept as it was.
                            if (activity.isCoverBack) {
                                activity.poster.setLayers_1(activity.binding.bxhView.getElements());
                            } else {
                                activity.poster.setLayers(activity.binding.bxhView.getElements());
                            }
                            if (BxhEditActivity.this.binding.bxhView.getElements() != null) {
                                // The draft key must match the one read in init: file
                                // "poster_<uid>", entry "p_<posterId>". For example, uid 42 and
                                // poster 7 give file "poster_42" and entry "p_7".
                                PrefsUtil.putFileString(App.context, "poster_" + PrefsUtil.getLong(App.context, "uid", 0L),
                                        "p_" + BxhEditActivity.this.poster.getId(), UploadHelper.posterLocalJSON(BxhEditActivity.this.poster));
                            }
                        }
                    } catch (Exception e1) {}
                }
                });
            }
        };
        binding.tgLevelGroupMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Entering multi-select drops tables from the selection, and drops the chosen
                // element if it is a table.
                if (checked) {
                    BxhEditActivity.this.binding.tvLevelGroupMore.setText(R.string.text_cancel);
                    if (BxhEditActivity.this.binding.bxhView.getChooseElement() != null
                            && "table".equals(BxhEditActivity.this.binding.bxhView.getChooseElement().getKind())) {
                        BxhEditActivity.this.binding.bxhView.clearSelection();
                    }
                    for (Element element : BxhEditActivity.this.elements) {
                        if ("table".equals(element.getKind())) {
                            element.setSelected(false);
                        }
                    }
                    BxhEditActivity.this.elementAdapter.notifyDataSetChanged();
                    return;
                }
                // Leaving multi-select hides the image and text edit panels if they are showing.
                BxhEditActivity.this.binding.tvLevelGroupMore.setText(R.string.text_select_more);
                if (BxhEditActivity.this.binding.llEditImg.clEditImg.getVisibility() == 0) {
                    BxhEditActivity.this.binding.llEditImg.clEditImg.setVisibility(View.GONE);
                }
                if (BxhEditActivity.this.binding.textEditCl.getVisibility() == 0) {
                    BxhEditActivity.this.binding.textEditCl.setVisibility(View.GONE);
                }
            }
        });
        // A tap and a long press both move the selection by one unit. Negative values move up or
        // left.
        binding.ivFineturningUp.setOnLongPressListener(new LongPressImageView.LongPressListener() {
            @Override
            public void onShortPress() {
                BxhEditActivity.this.binding.bxhView.moveVertically(-1.0F);
            }

            @Override
            public void onLongPressing() {
                BxhEditActivity.this.binding.bxhView.moveVertically(-1.0F);
            }
        });
        binding.ivFineturningBottom.setOnLongPressListener(new LongPressImageView.LongPressListener() {
            @Override
            public void onShortPress() {
                BxhEditActivity.this.binding.bxhView.moveVertically(1.0F);
            }

            @Override
            public void onLongPressing() {
                BxhEditActivity.this.binding.bxhView.moveVertically(1.0F);
            }
        });
        binding.ivFineturningLeft.setOnLongPressListener(new LongPressImageView.LongPressListener() {
            @Override
            public void onShortPress() {
                BxhEditActivity.this.binding.bxhView.moveHorizontally(-1.0F);
            }

            @Override
            public void onLongPressing() {
                BxhEditActivity.this.binding.bxhView.moveHorizontally(-1.0F);
            }
        });
        binding.ivFineturningRight.setOnLongPressListener(new LongPressImageView.LongPressListener() {
            @Override
            public void onShortPress() {
                BxhEditActivity.this.binding.bxhView.moveHorizontally(1.0F);
            }

            @Override
            public void onLongPressing() {
                BxhEditActivity.this.binding.bxhView.moveHorizontally(1.0F);
            }
        });
        // The first auto-save check runs 10 s after opening, then every 300000 ms (5 min).
        autoSaveTimer.schedule(autoSaveTask, 10000L, 300000L);
    }

    public final void onImagePick(ImagePickEvent event) throws Exception {
        String path = event.getPath();
        boolean preview = event.isPreview();
        if (!TextUtils.isEmpty(path)) {
            if (preview) {
                binding.imgPreview.setVisibility(View.VISIBLE);
                // Only "/poster/000/" images are resolved to a local file for the preview. Any
                // other path is shown as given.
                if (path.contains("/poster/000/")) {
                    String fileName = HashUtils.md5(path.replace(AppConfig.getCdnUrl(path), ""));
                    File file = new File(getFilesDir(), fileName);
                    if (file.exists()) {
                        path = file.getAbsolutePath();
                    } else {
                        path = ImageLoader.getInstance().getPathFromGlide(path);
                        String result = FileUtil2.copyUriToPicture(path, path);
                        if (!TextUtils.isEmpty(result)) {
                            path = result;
                        }
                    }
                }
                binding.imgPreview.setImagePath(path);
                return;
            }
            binding.bxhView.pushCurrentOpt();
            binding.imgPreview.setVisibility(View.GONE);
            String relativePath;
            String result;
            // "/poster/000/" must be tested before "/poster/" because it also contains "/poster/".
            // The base URL is stripped to get a relative path, and the md5 of that path names the
            // local copy in filesDir.
            if (path.contains("/poster/000/")) {
                relativePath = path.replace(AppConfig.getCdnUrl(path), "");
                String fileName = HashUtils.md5(relativePath);
                File file = new File(getFilesDir(), fileName);
                if (file.exists()) {
                    path = file.getAbsolutePath();
                } else {
                    path = ImageLoader.getInstance().getPathFromGlide(path);
                    // For "/poster/000/" the cached download is prepared in place, with the same
                    // source and target. If the result is empty, the cache path is kept.
                    result = FileUtil2.copyUriToPicture(path, path);
                    if (!TextUtils.isEmpty(result)) {
                        path = result;
                    }
                }
            } else if (!path.contains("/poster/")) {
                // A path without "/poster/" is used as is, and the full path also serves as its
                // relative path.
                relativePath = path;
            } else {
                relativePath = path.replace(AppConfig.getCdnUrl(path), "");
                String fileName = HashUtils.md5(relativePath);
                File file = new File(getFilesDir(), fileName);
                if (file.exists()) {
                    path = file.getAbsolutePath();
                } else {
                    path = ImageLoader.getInstance().getPathFromGlide(path);
                    // Other "/poster/" images are copied into filesDir under the md5 name, so the
                    // exists check finds them next time.
                    result = FileUtil2.copyUriAndScan(path, file.getAbsolutePath());
                    if (!TextUtils.isEmpty(result)) {
                        path = result;
                    }
                }
            }
            // false loads the image as an element; onBackgroundEvent passes true for a background.
            loadImage(path, null, relativePath, false);
            return;
        }
        // An empty path ends picking: the preview is hidden and the layout returns to its non-edit
        // state.
        binding.imgPreview.setVisibility(View.GONE);
        adjustLayoutForEdit(0);
        onDragEnd();
    }

    /**
     * Reopens this editor on the other side of the poster, with isCoverBack flipped. This instance
     * then finishes.
     */
    @Override
    public void onEditEmpty() {
        Intent intent = new Intent(this, BxhEditActivity.class);
        // Only the metadata is copied; both layer lists are left null. The version is carried over
        // so the reopened editor continues from the same number.
        Poster newPoster = new Poster();
        newPoster.setVersion(poster.getVersion());
        newPoster.setLayers_1(null);
        newPoster.setLayers(null);
        newPoster.setSize(poster.getSize());
        newPoster.setBack_cover(poster.getBack_cover());
        newPoster.setBoard(poster.getBoard());
        newPoster.setCover(poster.getCover());
        newPoster.setCreate_at(poster.getCreate_at());
        newPoster.setDpi(poster.getDpi());
        newPoster.setHeight(poster.getHeight());
        newPoster.setId(poster.getId());
        newPoster.setKind_name(poster.getKind_name());
        newPoster.setLayout(poster.getLayout());
        newPoster.setName(poster.getName());
        newPoster.setOnline(poster.getOnline());
        newPoster.setPages(poster.getPages());
        newPoster.setPpi(poster.getPpi());
        newPoster.setSeries_id(poster.getSeries_id());
        newPoster.setTags(poster.getTags());
        newPoster.setTitle(poster.getTitle());
        newPoster.setUid(poster.getUid());
        newPoster.setUse_num(poster.getUse_num());
        newPoster.setWidth(poster.getWidth());
        intent.putExtra("poster", newPoster);
        intent.putExtra("poster_id", newPoster.getId());
        intent.putExtra("poster_layout", newPoster.getLayout());
        intent.putExtra("isCoverBack", !isCoverBack);
        startActivity(intent);
        finish();
    }

    public final void onBackgroundEvent(BackgroundEvent event) throws Exception {
        // The straw tool removes any chosen element from the canvas list. Editing stays off until
        // a colour is picked, and all panels are hidden.
        if (BackgroundEvent.COLOR_STRAW.equals(event.getType())) {
            if (binding.bxhView.getChooseElement() != null) {
                binding.bxhView.getElements().remove(binding.bxhView.getChooseElement());
                binding.bxhView.refreshSelection();
            }
            // editMode 5 marks straw picking.
            editMode = 5;
            binding.bxhView.setCanEdit(false);
            editable = false;
            binding.bxhView.resetTransform();
            binding.viewColorStraw.setVisibility(View.VISIBLE);
            binding.viewColorStraw.sampleColorLater();
            binding.bxhView.setCanEdit(false);
            hideEditViews();
            return;
        }
        if (!TextUtils.isEmpty(event.getColor())) {
            if (binding.bxhView.getChooseElement() != null) {
                binding.bxhView.getElements().remove(binding.bxhView.getChooseElement());
                binding.bxhView.refreshSelection();
            }
            String color = event.getColor();
            try {
                // The board stores the colour without '#', and the canvas parses it with '#'
                // added. For example, "#FF0000" is stored as "FF0000" and drawn as 0xFFFF0000.
                poster.getBoard().setBg_color(TextUtils.isEmpty(color) ? "000000" : color.replace("#", ""));
                if (TextUtils.isEmpty(color)) {
                    binding.bxhView.setBgRectColor(Color.BLACK);
                } else {
                    binding.bxhView.setBgRectColor(Color.parseColor("#" + color.replace("#", "")));
                }
                binding.bxhView.setChange(true);
            } catch (Exception e1) {}
            return;
        }
        String path = event.getPath();
        boolean preview = event.isPreview();
        if (!TextUtils.isEmpty(path)) {
            if (preview) {
                binding.imgPreview.setVisibility(View.VISIBLE);
                if (path.contains("/poster/000/")) {
                    String fileName = HashUtils.md5(path.replace(AppConfig.getCdnUrl(path), ""));
                    File file = new File(getFilesDir(), fileName);
                    if (file.exists()) {
                        path = file.getAbsolutePath();
                    } else {
                        path = ImageLoader.getInstance().getPathFromGlide(path);
                        String result = FileUtil2.copyUriToPicture(path, path);
                        if (!TextUtils.isEmpty(result)) {
                            path = result;
                        }
                    }
                }
                binding.imgPreview.setImagePath(path);
                return;
            }
            binding.bxhView.pushCurrentOpt();
            binding.imgPreview.setVisibility(View.GONE);
            String relativePath;
            String result;
            if (path.contains("/poster/000/")) {
                relativePath = path.replace(AppConfig.getCdnUrl(path), "");
                String fileName = HashUtils.md5(relativePath);
                File file = new File(getFilesDir(), fileName);
                if (file.exists()) {
                    path = file.getAbsolutePath();
                } else {
                    path = ImageLoader.getInstance().getPathFromGlide(path);
                    result = FileUtil2.copyUriToPicture(path, path);
                    if (!TextUtils.isEmpty(result)) {
                        path = result;
                    }
                }
            } else if (!path.contains("/poster/")) {
                relativePath = path;
            } else {
                relativePath = path.replace(AppConfig.getCdnUrl(path), "");
                String fileName = HashUtils.md5(relativePath);
                File file = new File(getFilesDir(), fileName);
                if (file.exists()) {
                    path = file.getAbsolutePath();
                } else {
                    path = ImageLoader.getInstance().getPathFromGlide(path);
                    result = FileUtil2.copyUriAndScan(path, file.getAbsolutePath());
                    if (!TextUtils.isEmpty(result)) {
                        path = result;
                    }
                }
            }
            // With nothing chosen, the picked background is added as a new image rather than
            // applied to a chosen element.
            if (binding.bxhView.getChooseElement() == null) {
                addAsNewImage = true;
            }
            loadImage(path, null, relativePath, true);
            return;
        }
        binding.imgPreview.setVisibility(View.GONE);
        adjustLayoutForEdit(0);
        onDragEnd();
    }

    /**
     * Dispatches on the layer id: new picture, watermark, or finish. Watermark settings arrive in
     * reused PicLayer fields: label is the colour, count the alpha, visible selects tiling,
     * description the image path, x the tile size, y the spacing, level the odd-row offset and
     * style the rotation angle.
     */
    public final void onElementEvent(PicLayer picLayer) throws Exception {
        if (PicLayer.TYPE_NEWPIC.equals(picLayer.getId())) {
            // Set only when nothing is chosen, so the loaded image becomes a new element.
            if (binding.bxhView.getChooseElement() == null) {
                addingElement = true;
            }
            loadImage(picLayer.getDescription(), null, picLayer.getDescription(), false);
        } else if (PicLayer.TYPE_WATERWAVE.equals(picLayer.getId())) {
            String color = picLayer.getLabel();
            int alpha = picLayer.getCount();
            boolean adjustImg = picLayer.isVisible();
            String text = picLayer.getDescription();
            int spacing = picLayer.getY();
            int imgSize = picLayer.getX();
            int offsetX = picLayer.getLevel();
            int angle = picLayer.getStyle();
            Element chooseElement = binding.bxhView.getChooseElement();
            if (chooseElement != null) {
                chooseElement.setFill_color(color);
                chooseElement.setAlpha(alpha);
                if (adjustImg) {
                    if (binding.bxhView != null && binding.bxhView.getElements() != null && binding.bxhView.getElements().size() > 0) {
                        // A chosen element whose width differs from the first element is stretched
                        // to cover the whole background. Because left and top are 0, the width and
                        // height equal right and bottom.
                        if (binding.bxhView.getElements().get(0).getWidth() != chooseElement.getWidth()) {
                            // 替换左上角的元素位置
                            chooseElement.setLeft(0);
                            chooseElement.setTop(0);
                            chooseElement.setRight(binding.bxhView.getBgRectWidth()*binding.bxhView.getPicScale());
                            chooseElement.setBottom(binding.bxhView.getBgRectHeight()*binding.bxhView.getPicScale());
                            chooseElement.setWidth(chooseElement.right);
                            chooseElement.setHeight(chooseElement.bottom);
                            // 设置坐标coord
                            ArrayList<PointF> coordPointList = new ArrayList<>();
                            PointF pointF_1 = new PointF(chooseElement.left, chooseElement.top);
                            coordPointList.add(pointF_1);
                            PointF pointF_2 = new PointF(chooseElement.right, chooseElement.top);
                            coordPointList.add(pointF_2);
                            PointF pointF_3 = new PointF(chooseElement.right, chooseElement.bottom);
                            coordPointList.add(pointF_3);
                            PointF pointF_4 = new PointF(chooseElement.left, chooseElement.bottom);
                            coordPointList.add(pointF_4);
                            chooseElement.setCoord(coordPointList);
                        }
                    }
                    // ########## 平铺水印 ##########
                    if (TextUtils.isEmpty(text)) return;
                    // The tiled bitmap covers the whole poster at view scale. Example: poster
                    // width 1080 with picScale 2 gives 540 px.
                    Bitmap outBm = BitmapUtil.createBitmap((int) (poster.getWidth() / binding.bxhView.getPicScale()),
                            (int) (poster.getHeight() / binding.bxhView.getPicScale()), Bitmap.Config.ARGB_8888);
                    outBm.setDensity(DensityUtil.getDensityDpi());
                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setDither(true);//防抖动
                    paint.setAntiAlias(true);//设置抗锯齿
                    paint.setFilterBitmap(true);
                    paint.setAlpha(alpha);
                    if (!TextUtils.isEmpty(color)) {
                        paint.setColor(Color.parseColor("#" + color.replace("#", "")));
                    }
                    Bitmap bitmap = BitmapUtil.loadScaledBitmap(this, text, imgSize, imgSize);
                    int ww = bitmap.getWidth();
                    int hh = bitmap.getHeight();
                    // The +1 adds a tile for the part-filled column at the edge. Example: width
                    // 540, tile 100 and spacing 20 give 540/120 = 4, plus 1 = 5 columns. The row
                    // count gets the same +1 below.
                    int xNum = outBm.getWidth() / (bitmap.getWidth() + spacing) + 1;
                    int yNum = outBm.getHeight() / (bitmap.getHeight() + spacing);
                    yNum = yNum + 1;
                    try {
                        Canvas canvas = new Canvas(outBm);
                        for (int row = 0; row < yNum; row++) {
                            for (int col = 0; col < xNum; col++) {
                                // Save and restore around each tile, so one tile's translate and
                                // rotate do not build up onto the next tile.
                                canvas.save();
                                // Odd rows move right by offsetX when it is positive, which
                                // staggers the tiles. Example with imgSize 100 and spacing 20:
                                // tile centre x is col*100 + 40*col + 50, so col 2 gives 330, or
                                // 360 on an odd row with offsetX 30. Centre y for row 1 is 100 +
                                // 20 + 20 + 50 = 190.
                                if (offsetX > 0 && row % 2 == 1) {
                                    canvas.translate(spacing * col + offsetX + col * imgSize + spacing * col + imgSize / 2
                                            , row * imgSize + spacing * row + spacing + imgSize / 2);
                                    if (angle != 0) canvas.rotate(angle);
                                    // Offsets the bitmap by half a cell and then centres it inside
                                    // the imgSize cell, so rotation turns it about the cell
                                    // centre. Example: imgSize 100 and ww 80 give -50 + 10 = -40,
                                    // which is -ww/2.
                                    canvas.drawBitmap(bitmap, -imgSize/2 + (imgSize - ww) / 2, -imgSize/2 + (imgSize - hh) / 2, paint);
                                } else {
                                    canvas.translate(col * imgSize + spacing * col + spacing * col + imgSize / 2
                                            , row * imgSize + spacing * row + spacing+ imgSize / 2);
                                    if (angle != 0) canvas.rotate(angle);
                                    canvas.drawBitmap(bitmap, - imgSize/2 + (imgSize - ww) / 2, - imgSize/2 + (imgSize - hh) / 2, paint);
                                }
                                canvas.restore();
                            }
                        }
                        String dir = FileUtil2.getAppDir();
                        // The timestamp gives each tiled result its own path. The cache key and
                        // the element image then change together on every regeneration.
                        String watermark = dir + "waterwave_" + System.currentTimeMillis() + ".png";
                        BitmapUtil.saveBitmapToPath(outBm, watermark);
                        chooseElement.setImg(watermark);
                        BxhPosterView p = binding.bxhView;
                        if (p != null) {
                            // Caches the fresh bitmap under the same path the element now points
                            // to, so the view can draw it without reading the file back.
                            p.putBitmap(watermark, outBm);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // 单张图片水印
                    Bitmap bm = binding.bxhView.getBitmap(text);
                    if (bm != null) {
                        // A quarter of the screen width, with the height keeping the bitmap's
                        // aspect ratio, centred on the background and scaled by picScale. Example:
                        // a 1080 screen gives width 270, and a 400x200 bitmap then gives height
                        // 135.
                        int width = DensityUtil.getScreenWidth(App.instance) / 4;
                        float height = (bm.getHeight() * width) * 1.0f / bm.getWidth();
                        chooseElement.left = (binding.bxhView.getBgRectWidth() / 2f - width / 2f)*binding.bxhView.getPicScale();
                        chooseElement.right = (binding.bxhView.getBgRectWidth() / 2f + width / 2f)*binding.bxhView.getPicScale();
                        chooseElement.top = (binding.bxhView.getBgRectHeight() / 2f - height / 2f)*binding.bxhView.getPicScale();
                        chooseElement.bottom = (binding.bxhView.getBgRectHeight() / 2f + height / 2f)*binding.bxhView.getPicScale();
                        chooseElement.setWidth(chooseElement.right - chooseElement.left);
                        chooseElement.setHeight(chooseElement.bottom - chooseElement.top);
                        // 设置坐标coord
                        ArrayList<PointF> coordPointList = new ArrayList<>();
                        PointF pointF_1 = new PointF(chooseElement.left, chooseElement.top);
                        coordPointList.add(pointF_1);
                        PointF pointF_2 = new PointF(chooseElement.right, chooseElement.top);
                        coordPointList.add(pointF_2);
                        PointF pointF_3 = new PointF(chooseElement.right, chooseElement.bottom);
                        coordPointList.add(pointF_3);
                        PointF pointF_4 = new PointF(chooseElement.left, chooseElement.bottom);
                        coordPointList.add(pointF_4);
                        chooseElement.setCoord(coordPointList);
                        chooseElement.setImg(text);
                    } else {
                        // Decoded with an 800x800 bound. If b is null, the bounds stay unchanged,
                        // but the image path and the cache entry are still set.
                        Bitmap b = BitmapUtil.loadBitmap(this, text, 800, 800);
                        if (b != null) {
                            int width = DensityUtil.getScreenWidth(App.instance) / 4;
                            float height = (b.getHeight() * width) * 1.0f / b.getWidth();
                            chooseElement.left = (binding.bxhView.getBgRectWidth() / 2f - width / 2f)*binding.bxhView.getPicScale();
                            chooseElement.right = (binding.bxhView.getBgRectWidth() / 2f + width / 2f)*binding.bxhView.getPicScale();
                            chooseElement.top = (binding.bxhView.getBgRectHeight() / 2f - height / 2f)*binding.bxhView.getPicScale();
                            chooseElement.bottom = (binding.bxhView.getBgRectHeight() / 2f + height / 2f)*binding.bxhView.getPicScale();
                            chooseElement.setWidth(chooseElement.right - chooseElement.left);
                            chooseElement.setHeight(chooseElement.bottom - chooseElement.top);
                        }
                        chooseElement.setImg(text);
                        BxhPosterView p = binding.bxhView;
                        if (p != null) {
                            p.putBitmap(text, b);
                        }
                    }
                }
            }
            binding.bxhView.refreshImageView();
        } else if (PicLayer.TYPE_FINISH.equals(picLayer.getId())) {
            // The current operation is pushed only when the layer is enabled. The panel is closed
            // in either case.
            if (picLayer.isEnabled()) {
                binding.bxhView.pushCurrentOpt();
            }
            adjustLayoutForEdit(0);
            onDragEnd();
        }
    }

    /**
     * Position is the font id, title the display name, description the download URL and imagePath
     * the value stored as font_name. An empty URL closes the panel instead.
     */
    public final void onFontEvent(ItemInfo itemInfo) throws Exception {
        int fontId = itemInfo.getPosition();
        String fontName = itemInfo.getTitle();
        String downloadUrl = itemInfo.getDescription();
        String fontPath = itemInfo.getImagePath();
        if (!TextUtils.isEmpty(downloadUrl)) {
            Element chooseElement = binding.bxhView.getChooseElement();
            if (chooseElement != null && "table".equals(chooseElement.getKind())) {
                //table类型元素的字体
                String value = fontId + ":" + downloadUrl + ":" + fontId + ".ttf";
                binding.bxhView.setTableValue("fontFamily", value);
                return;
            }
            // Choosing the font already set does nothing and pushes no undo state.
            if (chooseElement != null && chooseElement.getFont_id() != fontId) {
                binding.bxhView.pushUndoState();
                chooseElement.setFont_id(fontId);
                if (downloadUrl.contains("/poster")) {
                    // Keeps the path from the first "/poster" onward. For example,
                    // "x/poster/f.ttf" becomes "/poster/f.ttf".
                    String path = downloadUrl.substring(downloadUrl.indexOf("/poster"));
                    chooseElement.setFont(path);
                } else {
                    chooseElement.setFont(downloadUrl);
                }
                chooseElement.setFont_name(fontPath);
                binding.textEditCl.setFontName(fontName);
                binding.bxhView.applyTextAlpha2();
            }
        } else {
            //无字体地址时关闭编辑面板
            adjustLayoutForEdit(0);
            onDragEnd();
        }
    }

    /**
     * Applies one text menu action to the chosen element. clickType selects the action and
     * paramsStr carries the alignment for case 3. Actions that open a panel call snapshotState
     * first. Immediate edits call pushUndoState first, or setChange.
     */
    public final void onMenuAction(int clickType, String paramsStr, String optionName) {
        switch (clickType) {
            case 0:
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("font_id", chooseElement.getFont_id());
                    startActivityWithAnim(BxhFontNameActivity.class, bundle, 0, 0);
                    // Lifts the layout by the panel height, 380dp here and 420dp for the style
                    // panel. Passing 0 elsewhere restores it.
                    adjustLayoutForEdit(DensityUtil.dp2px(380));
                }
                break;
            case 1:
                binding.bxhView.snapshotState();
                chooseElement = binding.bxhView.getChooseElement();
                Bundle bundle = new Bundle();
                if (chooseElement != null && !TextUtils.isEmpty(chooseElement.getRgb()))
                    bundle.putString("textColor", "#" + "ff" + chooseElement.getRgb().replace("#", ""));
                startActivityWithAnim(BxhFontStyleActivity.class, bundle, 0, 0);
                adjustLayoutForEdit(DensityUtil.dp2px(420));
                if (chooseElement != null && chooseElement.getEffects() != null) {
                    // The element's effects are applied 200 ms later, after the style screen has
                    // been started and the layout lifted.
                    binding.textEditCl.postDelayed(new ApplyEffectsTask(this, chooseElement), 200);
                }
                break;
            case 2:
                binding.bxhView.snapshotState();
                binding.fontSizeLl.setVisibility(View.VISIBLE);
                binding.fontSizeLl.postDelayed(new FontSizeHeightTask(this), 120);
                chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    LogHelper.logTagged("aaaaaa", "posterImgScale:" + picScale + " 2:" + binding.bxhView.getPicScale());
                    // Sizes are in base units, that is element size / (picScale * baseSize).
                    // Example: width 600, height 300, picScale 2 and baseSize 10 give max(30, 15)
                    // = 30. The second value is 600/4/20 = 7.
                    int iconWidth = (int) Math.max(chooseElement.getWidth() / (picScale * baseSize), chooseElement.getHeight() / (picScale * baseSize));
                    binding.fontSizeLl.setMaxValues(iconWidth, (int) (chooseElement.getWidth() / 4f / (picScale * baseSize)));
                }
                break;
            case 3:
                if (binding.bxhView.getChooseElement() != null) {
                    binding.bxhView.pushUndoState();
                    binding.bxhView.getChooseElement().setAlign(paramsStr);
                    edited = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 954");
                }
                break;
            case 4:
                if (binding.bxhView.getChooseElement() != null) {
                    Intent intent = new Intent(this, TextEditActivity.class);
                    intent.putExtra("txt", binding.bxhView.getChooseElement().getText());
                    intent.putExtra("name", binding.bxhView.getChooseElement().getName());
                    // Request code 1 marks the result of the text edit screen.
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                break;
            case 5:
                binding.bxhView.getChooseElement().setLean(0);
                binding.bxhView.setChange(true);
                edited = true;
                binding.bxhView.applyTextAlpha2();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 972");
                break;
            case 6:
                chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    chooseElement.setLean(0.3f);
                    edited = true;
                    binding.bxhView.setChange(true);
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 986");
                }
                break;
            case 7:
                binding.bxhView.getChooseElement().setUnderline(false);
                binding.bxhView.setChange(true);
                edited = true;
                binding.bxhView.applyTextAlpha2();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1018");
                break;
            case 8:
                binding.bxhView.getChooseElement().setUnderline(true);
                binding.bxhView.setChange(true);
                edited = true;
                binding.bxhView.applyTextAlpha2();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1028");
                break;
            case 9:
                binding.bxhView.getChooseElement().setLine_through(false);
                binding.bxhView.setChange(true);
                edited = true;
                binding.bxhView.applyTextAlpha2();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 997");
                break;
            case 10:
                binding.bxhView.getChooseElement().setLine_through(true);
                binding.bxhView.setChange(true);
                edited = true;
                binding.bxhView.applyTextAlpha2();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1008");
                break;
            case 11:
                if (binding.bxhView.getChooseElement() != null) {
                    binding.bxhView.setCanEdit(false);
                    binding.bxhView.snapshotState();
                    chooseElement = binding.bxhView.getChooseElement();
                    if (chooseElement != null) {
                        binding.viewCornerAndAlpha.setValues(-1, chooseElement.getAlpha(), "alpha");
                    }
                    binding.viewCornerAndAlpha.setVisibility(View.VISIBLE);
                    // The panel is made visible first and expanded 100 ms later. The font size
                    // panel uses 120 ms.
                    binding.viewCornerAndAlpha.postDelayed(new ExpandPanelTask1(this), 100);
                }
                break;
            case 12:
                if (binding.bxhView.getChooseElement() != null) {
                    binding.bxhView.pushUndoState();
                    if ("AA".equals(optionName)) {
                        binding.bxhView.getChooseElement().setText(binding.bxhView.getChooseElement().getText().toUpperCase());
                    } else if ("aa".equals(optionName)) {
                        binding.bxhView.getChooseElement().setText(binding.bxhView.getChooseElement().getText().toLowerCase());
                    } else if ("Aa".equals(optionName)) {
                        //首字母大写
                        String upperCase = binding.bxhView.getChooseElement().getText().toUpperCase();
                        if (!TextUtils.isEmpty(upperCase)) {
                            String[] split = upperCase.split(" ");
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < split.length; i++) {
                                if (split[i].length() > 0) {
                                    stringBuilder.append(split[i].substring(0, 1) + split[i].substring(1).toLowerCase());
                                }
                                if (i < split.length - 1) {
                                    stringBuilder.append(" ");
                                }
                            }
                            upperCase = stringBuilder.toString();
                        }
                        binding.bxhView.getChooseElement().setText(upperCase);
                    }
                    edited = true;
                    binding.bxhView.applyTextAlpha2();
                }
                break;
            case 13:
                onDeselected();
                break;
        }
    }

    // Caches the downloaded clip mask bitmap once its download task has finished.
    public final void onMaskDownloaded(int taskId, Element.ClipMaskBean entry, String fileUrl, DownloadFileEvent event) throws Exception {
        // Events from other tasks and failed downloads are ignored.
        if (event.success && event.taskId == taskId) {
            // Decoded at the mask size at view scale. Example: 400 wide with picScale 2 gives 200.
            Bitmap bitmap = BitmapUtil.loadScaledBitmap(this, event.filePath,
                    (int) (entry.getWidth() / binding.bxhView.getPicScale()), (int) (entry.getHeight() / binding.bxhView.getPicScale()));
            binding.bxhView.putBitmap(fileUrl, bitmap);
            // Records the local file for this URL in params.
            params.put(fileUrl, event.filePath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result marks the poster edited, even for request codes not handled below.
        if (RESULT_OK == resultCode) {
            this.edited = true;
        }
        if (RESULT_OK == resultCode && requestCode == 1 && data != null) {
            String txt = data.getStringExtra("txt");
            String name = data.getStringExtra("name");
            String elementName = name;
            Element element = this.binding.bxhView.getChooseElement();
            if (element != null) {
                // Empty text means the user cleared the element, so it is removed.
                if (TextUtils.isEmpty(txt)) {
                    this.binding.bxhView.deleteSelected();
                } else {
                    Gson gson = new Gson();
                    // With no stored user the JSON "{}" still yields a User object. Only admins
                    // may rename the element.
                    User user = (User) gson.fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
                    if (user.isAdmin()) {
                        element.setName(elementName);
                    }
                    // Undo state is pushed only when the text really changed, so confirming
                    // unchanged text adds no undo step.
                    if (!txt.equals(element.getText())) {
                        this.binding.bxhView.pushUndoState();
                        element.setText(txt);
                        this.edited = true;
                        this.binding.bxhView.setChange(true);
                        this.binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1118");
                    }
                }
            }
        } else if (RESULT_OK == resultCode && requestCode == CROP_REQUEST_CODE && data != null) {
            int width = data.getExtras().getInt("width");
            int height = data.getExtras().getInt("height");
            String path = data.getExtras().getString("path");
            if (TextUtils.isEmpty(path)) {
                return;
            }
            Element element = this.binding.bxhView.getChooseElement();
            Bitmap bitmap = BitmapUtil.loadBitmap(this, path, DensityUtil.getScreenWidth(App.instance), DensityUtil.getScreenHeight(App.instance));
            // Needs both a selected element and a decodable bitmap. Otherwise the crop result is
            // dropped.
            if (!(element == null || bitmap == null)) {
                // The element is fitted to the crop's width and height before the new image is
                // attached.
                fitElementToRatio(element, width, height);
                element.setImg(path);
                this.binding.bxhView.putBitmap(path, bitmap);
                applyFilter(element, bitmap);
                applyOutline(element, bitmap);
                this.binding.bxhView.pushCurrentOpt();
                this.edited = true;
                this.binding.bxhView.setChange(true);
                this.binding.bxhView.refreshImageView();
                LogHelper.logTagged("aaaa", "crop:" + path);
            }
        } else if (RESULT_OK == resultCode && requestCode == MASK_REQUEST_CODE && data != null) {
            String maskData = PrefsUtil.getString(App.instance, "mask_data", "");
            Element element = this.binding.bxhView.getChooseElement();
            if (element == null) {
                return;
            }
            Element.ClipMaskBean bean = null;
            try {
                bean = (Element.ClipMaskBean) new Gson().fromJson(maskData, Element.ClipMaskBean.class);
                List<PointF> coords = new ArrayList<>();
                // Mask corners are stored clockwise from top-left, matching the element's coord
                // order. A parse failure leaves bean null.
                coords.add(new PointF(bean.getLeft(), bean.getTop()));
                coords.add(new PointF(bean.getRight(), bean.getTop()));
                coords.add(new PointF(bean.getRight(), bean.getBottom()));
                coords.add(new PointF(bean.getLeft(), bean.getBottom()));
                bean.setIs_clip(true);
                bean.setCoord(coords);
            } catch (Exception e) {
            }
            if (this.binding.bxhView.getChooseElement() != null) {
                String path = data.getExtras().getString("path");
                if (TextUtils.isEmpty(path)) {
                    element.setClip_mask(null);
                    return;
                }
                this.binding.bxhView.pushCurrentOpt();
                // A zero-width mask counts as no mask.
                if (bean.getWidth() == 0.0f) {
                    bean = null;
                }
                this.binding.bxhView.getChooseElement().setClip_mask(bean);
                if (bean != null) {
                    // Maps the mask image key to the cropped file so that image can be found by
                    // the key.
                    this.params.put(bean.getImg(), path);
                    // Decoded at most at three quarters of screen size. For example, a 1080 px
                    // wide screen gives 810.
                    Bitmap bitmap = BitmapUtil.loadBitmap(this, path, (DensityUtil.getScreenWidth(App.instance) * 3) / 4, (DensityUtil.getScreenHeight(App.instance) * 3) / 4);
                    this.binding.bxhView.putBitmap(bean.getImg(), bitmap);
                    this.binding.bxhView.refreshImageView();
                }
            }
        } else if (RESULT_OK == resultCode && requestCode == PS_REQUEST_CODE && data != null) {
            if (this.binding.bxhView.getChooseElement() != null) {
                Element element = this.binding.bxhView.getChooseElement();
                String path = data.getExtras().getString("path");
                // An empty path still records an edit and an undo step.
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bitmap = BitmapUtil.loadBitmap(this, path, (DensityUtil.getScreenWidth(App.instance) * 3) / 4, (DensityUtil.getScreenHeight(App.instance) * 3) / 4);
                    element.setImg(path);
                    this.binding.bxhView.putBitmap(path, bitmap);
                    applyFilter(element, bitmap);
                    applyOutline(element, bitmap);
                }
                this.edited = true;
                this.binding.bxhView.pushCurrentOpt();
                this.binding.bxhView.refreshImageView();
            }
        } else if (RESULT_OK == resultCode && requestCode == 130 && data != null) {
            String img = data.getExtras().getString("path");
            String table = data.getExtras().getString("table");
            int borderWidth = data.getExtras().getInt("borderWidth");
            JSONObject resTable = null;
            try {
                // borderWidth is merged into the table JSON. If put fails the parsed table is kept
                // without it, and if parsing fails resTable stays null.
                JSONObject parsed = new Gson().fromJson(table, JSONObject.class);
                try {
                    parsed.put("borderWidth", Integer.valueOf(borderWidth));
                    resTable = parsed;
                } catch (Exception e) {
                    resTable = parsed;
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(img)) {
                ToastUtil.show(App.instance.getString(R.string.text_something_wrong_try_again));
                return;
            }
            this.binding.bxhView.pushCurrentOpt();
            // With a selection the element's table is replaced. Otherwise addingElement marks the
            // result as a new element.
            if (this.binding.bxhView.getChooseElement() != null) {
                this.binding.bxhView.getChooseElement().setTable(resTable);
                this.addingElement = false;
                loadImage(img, resTable, img, false);
            } else {
                this.addingElement = true;
                loadImage(img, resTable, img, false);
            }
        } else if (resultCode == RESULT_OK && requestCode == 140) {
            this.edited = true;
            float lwidth = data.getExtras().getFloat("width");
            float lheight = data.getExtras().getFloat("height");
            int ppi = data.getExtras().getInt("dpi");
            float topScale = data.getExtras().getFloat("top_scale");
            float leftScale = data.getExtras().getFloat("left_scale");
            float widthScale = data.getExtras().getFloat("width_scale");
            float heightScale = data.getExtras().getFloat("height_scale");
            String sizeText = data.getExtras().getString("size");
            int posterWidth = (int) lwidth;
            int posterHeight = (int) lheight;
            // Print sizes come in millimetres or inches and are converted to pixels
            if (ppi == 150 || ppi == 300) {
                if (sizeText.contains("mm")) {
                    posterWidth = (int) (lwidth * ((float) ppi) / 25.4);
                    posterHeight = (int) ((((float) ppi) * lheight) / 25.4);
                } else {
                    posterWidth = (int) (((float) ppi) * lwidth);
                    posterHeight = (int) (((float) ppi) * lheight);
                }
            }
            // Padding is a fraction of the new size. For example, top_scale 0.05 on a 3508 px
            // height gives (int)175.4 = 175 px.
            int deltaY = (int) (((float) posterHeight) * topScale);
            int deltaX = (int) (((float) posterWidth) * leftScale);
            showLoadDialogWithMessage(App.instance.getString(R.string.text_reset_layout));
            // Factor from the old poster size to the new one. The old width is truncated to int
            // before dividing. For example, 2480 / 1240 gives 2.0.
            float newWidthScale = (((float) posterWidth) * 1.0f) / (int) this.poster.getWidth();
            float newHeightScale = (((float) posterHeight) * 1.0f) / (int) this.poster.getHeight();
            StringBuilder sb = new StringBuilder("left_scale:");
            sb.append(leftScale);
            sb.append(" top_scale:");
            sb.append(topScale);
            sb.append(" leftPading:");
            sb.append(deltaX);
            sb.append(" topPading:");
            sb.append(deltaY);
            sb.append(" widthScale:");
            sb.append(widthScale);
            sb.append(" heightScale:");
            sb.append(heightScale);
            sb.append(" newWidthScale:");
            sb.append(newWidthScale);
            sb.append(" lwidth:");
            sb.append(lwidth);
            sb.append(" lheight:");
            sb.append(lheight);
            LogHelper.logTagged("aaaaaa", sb.toString());
            this.poster.setWidth((float) posterWidth);
            this.poster.setHeight((float) posterHeight);
            this.poster.setPpi(ppi + "ppi");
            this.poster.setDpi(ppi);
            this.poster.setSize(sizeText);
            ArrayList<Element> posterElements = this.binding.bxhView.getElements();
            // Rescale every element to the new poster size and shift it by the padding
            if (posterElements != null && posterElements.size() > 0) {
                for (Element element : posterElements) {
                    element.setWidth((element.getWidth() * widthScale * newWidthScale) + 1.0f);
                    element.setHeight((element.getHeight() * heightScale * newHeightScale) + 1.0f);
                    // Left is scaled and then shifted by deltaX. Right must be set after both left
                    // and width, so it follows the new width rather than being scaled on its own.
                    element.setLeft(element.getLeft() * widthScale * newWidthScale);
                    element.setLeft(element.getLeft() + deltaX);
                    element.setRight(element.getLeft() + element.getWidth());
                    element.setTop(element.getTop() * heightScale * newHeightScale);
                    // Captured after scaling but before the padding shift. This lets the text
                    // origin below move by the same deltaY as the element.
                    float originTop = element.getTop();
                    element.setTop(element.getTop() + deltaY);
                    element.setBottom(element.getTop() + element.getHeight());
                    // Radius is only rescaled when there are four corners and the first is above
                    // 0.01. All four corners then take the first corner's scaled value, truncated
                    // to int. For example, 20 * 1.5 gives 30 on every corner.
                    if (element.getRadius() != null && element.getRadius().size() == 4 && element.getRadius().get(0).floatValue() > 0.01f) {
                        ArrayList<Float> fl = new ArrayList<>();
                        float r = (float) ((int) (element.getRadius().get(0).floatValue() * widthScale * newWidthScale));
                        fl.add(Float.valueOf(r));
                        fl.add(Float.valueOf(r));
                        fl.add(Float.valueOf(r));
                        fl.add(Float.valueOf(r));
                        element.setRadius(fl);
                    }
                    if ("text".equals(element.getKind()) && element.getOrigin() != null) {
                        element.getOrigin().setY((element.getOrigin().getY() * heightScale * newHeightScale) + (element.top - originTop));
                    }
                    if ("text".equals(element.getKind())) {
                        // Text sizes follow the larger of the two axis factors. With factors 2.0
                        // and 1.5, a 12 px font becomes 24 px.
                        if ((widthScale * newWidthScale) > heightScale * newHeightScale) {
                            element.setFont_size(element.getFont_size() * widthScale * newWidthScale);
                            element.setLine_spacing(element.getLine_spacing() * widthScale * newWidthScale);
                            element.setLine_height(element.getLine_height() * widthScale * newWidthScale);
                        } else {
                            element.setFont_size(element.getFont_size() * heightScale * newHeightScale);
                            element.setLine_spacing(element.getLine_spacing() * heightScale * newHeightScale);
                            element.setLine_height(element.getLine_height() * heightScale * newHeightScale);
                        }
                    }
                    // The clip mask is scaled like the element but is not shifted by deltaX or
                    // deltaY. Its right and bottom are rebuilt from the new left, top, width and
                    // height.
                    if (element.getClip_mask() != null) {
                        element.getClip_mask().setWidth((element.getClip_mask().getWidth() * widthScale * newWidthScale) + 1.0f);
                        element.getClip_mask().setHeight((element.getClip_mask().getHeight() * heightScale * newHeightScale) + 1.0f);
                        element.getClip_mask().setLeft(element.getClip_mask().getLeft() * widthScale * newWidthScale);
                        element.getClip_mask().setTop(element.getClip_mask().getTop() * heightScale * newHeightScale);
                        element.getClip_mask().setRight(element.getClip_mask().getLeft() + element.getClip_mask().getWidth());
                        element.getClip_mask().setBottom(element.getClip_mask().getTop() + element.getClip_mask().getHeight());
                    }
                    element.getFrame();
                    // Border width uses only the horizontal factor and is truncated to int.
                    element.setBorder_width((int) (((float) element.getBorder_width()) * widthScale * newWidthScale));
                    // Corners are rebuilt clockwise from the final bounds: top-left, top-right,
                    // bottom-right, bottom-left.
                    ArrayList<PointF> coord = new ArrayList<>();
                    coord.add(new PointF(element.getLeft(), element.getTop()));
                    coord.add(new PointF(element.getRight(), element.getTop()));
                    coord.add(new PointF(element.getRight(), element.getBottom()));
                    coord.add(new PointF(element.getLeft(), element.getBottom()));
                    element.setCoord(coord);
                }
            }
            // The back cover keeps its elements in layers_1 and the front in layers, so the
            // rescaled list goes to the side being edited.
            if (this.isCoverBack) {
                this.poster.setLayers_1(posterElements);
            } else {
                this.poster.setLayers(posterElements);
            }
            // The preview fits within 90% of the screen width and 90% of the screen height less
            // 100dp. On a 1080x2340 screen at density 3, that is 972 by 1836. A 2480x3508 poster
            // gives nH = 1374, so width is the limit.
            int posterMaxWidth = (int) (((double) DensityUtil.getScreenWidth(this)) * 0.9d);
            int posterMaxHeight = (int) (0.9d * ((double) (DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(this, 100.0f))));
            int nH = (int) ((((float) posterMaxWidth) * this.poster.getHeight()) / this.poster.getWidth());
            // Too tall for the width limit, so height becomes the limit and width is derived from
            // the aspect ratio.
            if (nH > posterMaxHeight) {
                nH = posterMaxHeight;
                posterMaxWidth = (int) ((((float) posterMaxHeight) * this.poster.getWidth()) / this.poster.getHeight());
            }
            // Poster pixels per view pixel. For example, 2480 / 972 gives about 2.55.
            this.picScale = (this.poster.getWidth() * 1.0f) / ((float) posterMaxWidth);
            this.binding.bxhView.setPicScale(this.picScale);
            this.binding.bxhView.setPosterSize(posterMaxWidth, nH);
            this.binding.bxhView.setElements(posterElements);
            dismissDialog();
        } else if (resultCode == RESULT_OK && requestCode == MOSAIC_REQUEST_CODE) {
            this.edited = true;
            if (this.binding.bxhView.getChooseElement() != null) {
                Element element = this.binding.bxhView.getChooseElement();
                String path = data.getExtras().getString("path");
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bitmap = BitmapUtil.loadBitmap(this, path, (DensityUtil.getScreenWidth(App.instance) * 3) / 4, (DensityUtil.getScreenHeight(App.instance) * 3) / 4);
                    element.setImg(path);
                    this.binding.bxhView.putBitmap(path, bitmap);
                    applyFilter(element, bitmap);
                }
                this.edited = true;
                this.binding.bxhView.pushCurrentOpt();
                this.binding.bxhView.refreshImageView();
            }
        }
        // Runs for every result, including cancelled ones.
        onDragEnd();
    }

    @Override
    public void onBackPressed() {
        // A read-only poster is not kept. Its saved copy under "poster_<uid>" / "p_<id>" is
        // blanked and its local folder deleted before finishing.
        if (!this.canEditPoster) {
            PrefsUtil.putValueTo(App.instance, "poster_" + PrefsUtil.getLong(App.instance, "uid", 0L), "p_" + this.poster.getId(), "");
            CacheUtils.deleteRecursive(new File(getFilesDir() + "/" + this.poster.getId()));
            finish();
            return;
        }
        LogHelper.logTagged("aaaaaa", "onBackPressed loadFail: " + this.loadFailed);
        // Back is ignored while the update panel or the picture filter is showing.
        if (this.binding.clUpdate.getVisibility() == View.VISIBLE) {
            //处于更新界面 不能回退
        } else if (this.binding.viewPicfilter.getVisibility() == View.VISIBLE) {
        } else {
            // Nothing loaded, so there is nothing to save.
            if (this.loadFailed) {
                super.onBackPressed();
                return;
            }
            Poster current = this.poster;
            if (current != null && (current.getLayers() != null && this.poster.getLayers().size() != 0
                    || this.poster.getLayers_1() != null && this.poster.getLayers_1().size() != 0)) {
                LogHelper.logTagged("aaaaaa", "onBackPressed Layers: " + false);
                // With a selection, back only clears it and restores the toolbar. A further back
                // press reaches the save or exit path.
                if (this.binding.bxhView.getChooseElement() != null) {
                    this.binding.bxhView.clearSelection();
                    this.binding.tgLevelGroupMore.setChecked(false);
                    this.binding.tgLevelGroup.setChecked(false);
                    this.levelAdapter.setSelectMode(false);
                    this.binding.bxhView.setSelectMore(false);
                    if (this.binding.bxhView.getElements() != null) {
                        Iterator<Element> it = this.binding.bxhView.getElements().iterator();
                        while (it.hasNext()) {
                            it.next().setSelected(false);
                        }
                    }
                    this.binding.llLevelGroup.setVisibility(View.GONE);
                    this.binding.bxhView.refreshSelection();
                    this.binding.bxhView.invalidate();
                    this.binding.topFinishFl.setVisibility(View.GONE);
                    this.binding.topBackFl.setVisibility(View.VISIBLE);
                    this.binding.ivAdd.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(this.poster.getBack_cover())) {
                        this.binding.ivPage.setVisibility(View.VISIBLE);
                        if (this.isCoverBack) {
                            this.binding.ivPage.setImageResource(R.drawable.ic_poster_turn);
                        } else {
                            this.binding.ivPage.setImageResource(R.drawable.ic_poster_turn_back);
                        }
                    }
                    this.binding.levelFl.setVisibility(View.GONE);
                    this.binding.textEditCl.setVisibility(View.GONE);
                    this.binding.llEditImg.clEditImg.setVisibility(View.GONE);
                    this.binding.fontSizeLl.setVisibility(View.GONE);
                    this.binding.bxhView.setCanEdit(true);
                } else if (this.clearEndpoint || this.binding.bxhView.isChanged() || this.edited) {
                    this.downloadPending = true;
                    this.backCoverPath = "";
                    showExitSaveDialog();
                } else {
                    // Unchanged posters are stored serialized under the same key that the
                    // read-only branch blanks.
                    this.poster.setLandscape(false);
                    PrefsUtil.putValueTo(App.instance, "poster_" + PrefsUtil.getLong(App.instance, "uid", 0L), "p_" + this.poster.getId(), UploadHelper.posterLocalJSON(this.poster));
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDelete() {
        // The view's change flag is cleared before leaving.
        this.binding.bxhView.setChange(false);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        try {
            // Posts only when at least one path is set. Setting backCoverPath to "" before
            // confirmExit is enough to pass this check. bgPath goes in the back-cover argument
            // when editing the back and in the front argument otherwise.
            if (!(this.bgPath == null && this.backCoverPath == null)) {
                if (this.isCoverBack) {
                    RxBus.getInstance().post(new PosterLayoutChange(this.poster.getId(), this.poster.getLayout(), this.poster.getVersion(), "", this.bgPath));
                } else {
                    RxBus.getInstance().post(new PosterLayoutChange(this.poster.getId(), this.poster.getLayout(), this.poster.getVersion(), this.bgPath, ""));
                }
            }
            // Exceptions here are swallowed so the cover renaming and timer cancellation below
            // still run.
            this.binding.bxhView.setPosterEditListener((BxhPosterView.EditListener) null);
            this.binding.bxhView.isChanged();
            this.binding.bxhView.clearStacks();
        } catch (Exception e) {
        }
        // The cover is named by version and side. Version 5 of the front copies "4false.jpg" to
        // "5false.jpg". The old file is deleted only when the copy returns a non-empty path.
        String coverPath = this.poster == null ? null : FileUtil2.getCoverDir(this.poster.getId()) + (this.poster.getVersion() - 1) + this.isCoverBack + ".jpg";
        if (coverPath != null && new File(coverPath).exists()) {
            if (!TextUtils.isEmpty(FileUtil2.copyUriAndScan(coverPath, FileUtil2.getCoverDir(this.poster.getId()) + this.poster.getVersion() + this.isCoverBack + ".jpg"))) {
                new File(coverPath).delete();
            }
        }
        // Cancelling stops the auto-save task from firing after the activity is gone.
        Timer timer2 = this.autoSaveTimer;
        if (timer2 != null) {
            timer2.cancel();
        }
        this.timer = null;
        this.autoSaveTask = null;
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onQrstyleResponse(List<QRCodeStyleBean> list) {
        if (list != null) {
            list.size();
        }
    }

    @Override
    public void onUser(User user) {
    }

    /**
     * Applies layers and then emits exactly one poster and completes.
     */
    public final void emitPoster(Poster poster, ObservableEmitter emitter) throws Exception {
        applyPosterLayers(poster);
        emitter.onNext(poster);
        emitter.onComplete();
    }

    public final void onPosterLoaded(Poster original, Poster loaded) throws Exception {
        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
        // Endpoint setup is skipped for admins and role 3.
        if (!user.isAdmin() && user.getRole() != 3L) {
            if (loaded.getEndpoint() != null) {
                // Code "000" builds the endpoint from app config with the stored key. If the
                // config map is null, the previous endpoint field is set on the poster unchanged.
                if ("000".equals(loaded.getEndpoint().getCode())) {
                    Map map = AppConfig.getEndpointMap();
                    if (map != null) {
                        String key = PrefsUtil.getString(App.instance, "key_endpoint", "");
                        PosterEndpointBean bean = new PosterEndpointBean();
                        bean.setBucket(map.get("bucket").toString());
                        bean.setCode(map.get("code").toString());
                        bean.setHost(map.get("host").toString());
                        bean.setKey(key);
                        bean.setOnline(true);
                        this.endpoint = bean;
                    }
                    this.poster.setEndpoint(this.endpoint);
                } else {
                    PosterEndpointBean bean = this.endpoint = loaded.getEndpoint();
                    this.poster.setEndpoint(bean);
                }
            } else {
                // No endpoint on the loaded poster, so the presenter fetches one by poster id.
                presenter.loadEndpoint("" + this.poster.getId(), true);
            }
        }
        // The cover hides at once, and the dialog is dismissed 1.5 s later.
        this.binding.posterCover.postDelayed(new DismissDialogTask(this), 1500L);
        this.binding.posterCover.setVisibility(View.GONE);
        if (this.isCoverBack) {
            this.binding.bxhView.setElements(loaded.getLayers_1());
        } else {
            this.binding.bxhView.setElements(loaded.getLayers());
        }
        // The first element is always unlocked after loading.
        if (this.binding.bxhView.getElements() != null && this.binding.bxhView.getElements().size() > 0) {
            this.binding.bxhView.getElements().get(0).setLocked(false);
        }
        if (this.binding.bxhView.getElements() != null) {
            for (Element element : this.binding.bxhView.getElements()) {
                element.setSelected(false);
            }
        }
        // A copied element left in prefs offers a paste on open.
        String copied = PrefsUtil.getString(this, "copy_element", "");
        if (!TextUtils.isEmpty(copied)) {
            showPasteDialog(copied);
        }
        this.poster.setDevices(original.getDevices());
        // Record the current device on the poster
        if (this.poster.getDevices() == null) {
            List<String> list = new ArrayList<>();
            list.add(DeviceIdUtils.getDeviceId());
            this.poster.setDevices(list);
        } else {
            List<String> devices = this.poster.getDevices();
            // Each device id is added once, so reopening on the same device adds no duplicate.
            if (!devices.contains(DeviceIdUtils.getDeviceId())) {
                devices.add(DeviceIdUtils.getDeviceId());
                this.poster.setDevices(devices);
            }
        }
        handleEditTool();
        // Reset only after every step above completed, so an exception leaves the previous value.
        this.loadFailed = false;
        LogHelper.logTagged("aaaaaa", "loadFail00 :" + this.loadFailed);
    }

    @Override
    public void onRefresh() {
        // Opens the layer list in multi-select mode only when it is hidden. The shared elements
        // list is refilled from the view.
        if (this.binding.llLevelGroup.getVisibility() == View.GONE) {
            this.binding.tgLevelGroup.setChecked(true);
            this.binding.llLevelGroup.setVisibility(View.VISIBLE);
            this.binding.tgLevelGroupMore.setChecked(true);
            this.levelAdapter.setSelectMode(true);
            if (this.binding.bxhView.getElements() != null) {
                this.elements.clear();
                this.elements.addAll(this.binding.bxhView.getElements());
                this.levelAdapter.setBitmapCache(this.binding.bxhView.getBitmaps());
            }
        }
    }


    public final void openQrCodeTip(Long id) throws Exception {
        // Captures the current editor area into a bitmap so the next screen can show it as its
        // background. bgPath is emptied when saving fails.
        Bitmap temp = BitmapUtil.createBitmap(binding.flEditParent.getWidth(), binding.flEditParent.getHeight(), Bitmap.Config.ARGB_8888);
        String bgPath = FileUtil2.getImageDir() + System.currentTimeMillis() + "jpg";
        Canvas c = new Canvas(temp);
        binding.flEditParent.draw(c);
        if (!BitmapUtil.saveBitmapToPath(temp, bgPath)) {
            bgPath = "";
        }

        Bundle bundle = new Bundle();
        bundle.putString("path", picPath);
        bundle.putString("bgPath", bgPath);
        binding.bxhView.pushCurrentOpt();

        binding.topBackFl.setVisibility(View.GONE);
        binding.topFinishFl.setVisibility(View.VISIBLE);


        startActivityWithAnim(EditCreateQRCodeTipActivity.class, bundle, 0, 0);
        adjustLayoutForEdit(100);
        addingElement = true;
        new Handler().postDelayed(new ShowEditControlsTask1(this), 100);
    }

    public final void onImageUploaded(String url) throws Exception {
        dismissDialog();
        if (!TextUtils.isEmpty(url)) {
            edited = true;
            binding.bxhView.pushCurrentOpt();
            binding.bxhView.refreshImageView();
        } else {
            // The trailing "1" tells this failure apart from the "0" toast in onSnapshotSaved.
            ToastUtil.show(App.instance.getString(R.string.text_try_again) + "1");
        }
    }

    public final void onLoadError(Throwable throwable) throws Exception {
        dismissDialog();
        throwable.printStackTrace();
        // loadFailed is set before showLoadFailDialog runs, so that dialog already sees the
        // failure.
        loadFailed = true;
        showLoadFailDialog();
        LogHelper.logTagged("aaaaaa", "loadResourceFail loadFail: " + loadFailed);
    }

    public final void onSnapshotSaved(Boolean aBoolean) throws Exception {
        dismissDialog();
        if (aBoolean) {
            Bundle bundle = new Bundle();
            // Size strings such as "210*297mm" lose their unit and split on '*'. If parsing fails,
            // the poster's own width and height stay. If only the first number parses, w comes
            // from the string and h keeps the poster height.
            String size = poster.getSize().replace("mm", "").replace("px", "").replace("in", "");
            String[] sep = size.split("\\*");
            float w = poster.getWidth();
            float h = poster.getHeight();
            if (sep[0].length() >= 1) {
                try {
                    w = Float.parseFloat(sep[0]);
                    h = Float.parseFloat(sep[1]);
                } catch (Exception e) {
                }
            }

            if (binding.bxhView.getElements() != null) {
                // Stores the serialized poster per user under "poster_<uid>" with key "p_<id>".
                // The uid falls back to 0 when none is stored.
                PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
            }

            bundle.putFloat("width", w);
            bundle.putFloat("height", h);
            bundle.putString("path", exportPath);
            bundle.putString("ppi", poster.getPpi());
            bundle.putString("size", poster.getSize());
            bundle.putBoolean("hasBackCover", !TextUtils.isEmpty(poster.getBack_cover()));
            bundle.putBoolean("isCoverBack", isCoverBack);
            bundle.putInt("posterId", poster.getId());
            bundle.putString("posterName", poster.getName());
            bundle.putString("bgColor", poster.getBoard().getBg_color());
            startBaseActivityForResult(ResizeCancvsActivity.class, bundle, 140);
        } else {
            ToastUtil.show(App.instance.getString(R.string.text_try_again) + "0");
        }
    }

    /**
     * Emits exactly one value and then completes: true or false from the save, or false on any
     * exception. exportPath is set before saving so onSnapshotSaved can pass it on.
     */
    public final void saveSnapshot(ObservableEmitter<Boolean> emitter) {
        try {
            exportPath = FileUtil2.getAppDir() + System.currentTimeMillis() + ".png";
            Bitmap result = binding.bxhView.createExportBitmap();
            boolean saveBitmap = BitmapUtil.saveBitmapWithQuality(result, exportPath, 70);
            emitter.onNext(saveBitmap);
            // Recycled only after onNext, so the bitmap stays valid while the save result is
            // emitted.
            result.recycle();
        } catch (Exception e) {
            emitter.onNext(false);
        }
        emitter.onComplete();
    }

    // The export bitmap is drawn from the view, so it runs on the UI thread
    public final void saveSnapshotOnUiThread(ObservableEmitter<Boolean> emitter) throws Exception {
        runOnUiThread(() -> saveSnapshot(emitter));
    }

    public final void openFixActivity2(Element item, Long id) throws Exception {
        Bitmap temp = BitmapUtil.createBitmap(binding.flEditParent.getWidth(), binding.flEditParent.getHeight(), Bitmap.Config.ARGB_8888);
        String bgPath = FileUtil2.getImageDir() + System.currentTimeMillis() + "jpg";
        Canvas c = new Canvas(temp);
        binding.flEditParent.draw(c);
        if (!BitmapUtil.saveBitmapToPath(temp, bgPath)) {
            bgPath = "";
        }

        Intent intent = new Intent(this, FixActivity.class);
        if ("img".equals(item.getKind()) && !TextUtils.isEmpty(item.getImg())) {
            String md5 = HashUtils.md5(item.getImg());
            String path;
            // Images whose path contains "/000/" are cached directly in the files dir under their
            // md5. All others are cached in a subfolder named after the poster id.
            if (item.getImg().contains("/000/")) {
                path = getFilesDir() + "/" + md5;
            } else {
                path = getFilesDir() + "/" + poster.getId() + "/" + md5;
            }
            // Uses the original image reference when no cached copy exists yet.
            if (new File(path).exists()) {
                intent.putExtra("path", path);
            } else {
                intent.putExtra("path", item.getImg());
            }
        }
        String imgUrl = item.getImg();
        // Relative "/poster" paths are swapped for the local cache path whether or not that file
        // exists.
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("/poster")) {
            String md5 = HashUtils.md5(imgUrl);
            String path;
            if (imgUrl.contains("/000/")) {
                path = App.instance.getFilesDir() + "/" + md5;
            } else {
                path = App.instance.getFilesDir() + "/" + poster.getId() + "/" + md5;
            }
            imgUrl = path;
        }

        // Converts the element centre from poster coordinates to view pixels by dividing by both
        // scales. For example, left 100 and right 300 with picScale 2 and scale 1 gives 100.
        int centerY = (int) ((item.getTop() + item.getBottom()) / 2f / binding.bxhView.getPicScale() / binding.bxhView.getScale());
        int centerX = (int) ((item.getLeft() + item.getRight()) / 2f / binding.bxhView.getPicScale() / binding.bxhView.getScale());
        // Adds half the gap between flEditParent and the background rect, giving coordinates
        // inside flEditParent. For example, a parent 1080 wide and a rect 800 wide adds 140, so x
        // 100 becomes 240.
        centerY += (binding.flEditParent.getHeight() - binding.bxhView.getBgRectHeight()) / 2;
        centerX += (binding.flEditParent.getWidth() - binding.bxhView.getBgRectWidth()) / 2;
        intent.putExtra("imgPath", imgUrl);
        intent.putExtra("bgPath", bgPath);
        intent.putExtra("posterId", poster.getId());
        intent.putExtra("centerY", centerY);
        intent.putExtra("centerX", centerX);
        startActivityForResult(intent, PS_REQUEST_CODE);
        overridePendingTransition(0, 0);
        new Handler().postDelayed(new ShowEditControlsTask2(this), 100);
    }


    /**
     * Downloads an SVG mask and renders it to a bitmap. The temp file is recorded in params under
     * its URL. URLs not ending in ".svg" yield a null bitmap.
     */
    public class SvgLoadTask extends AsyncTask<Element.ClipMaskBean, Void, Bitmap> {

        public String svgUrl;

        public SvgLoadTask() {
        }

        @Override
        public Bitmap doInBackground(Element.ClipMaskBean... beans) {
            Bitmap bitmap = null;
            try {
                svgUrl = beans[0].getImg();

                if (svgUrl.endsWith(".svg")) {
                    // Relative URLs are resolved by prefixing AppConfig.resolveUrl of the same
                    // URL.
                    URL url = svgUrl.startsWith("http") ?
                            new URL(svgUrl) : new URL(AppConfig.getCdnUrl(svgUrl) + svgUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    SVG svg;
                    try (InputStream inputStream = conn.getInputStream()) {
                        svg = SVG.getFromInputStream(inputStream);
                    } finally {
                        conn.disconnect();
                    }
                    float w = svg.getDocumentWidth();
                    if (w == -1) {
                        // 如果 SVG 没有定义宽高，设置一个默认值
                        svg.setDocumentWidth(500); // 默认宽度
                        svg.setDocumentHeight(500); // 默认高度
                        bitmap = BitmapUtil.createBitmap((int) Math.ceil(svg.getDocumentWidth()), (int) Math.ceil(svg.getDocumentHeight()), Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bitmap);
                        svg.renderToCanvas(c);
                        String temp = BitmapUtil.saveToTempFile(bitmap);
                        runOnUiThread(() -> params.put(svgUrl, temp));
                    } else {
                        // Both branches force the document to 500 by 500, so the rendered bitmap
                        // is always 500x500 pixels.
                        svg.setDocumentWidth(500);
                        svg.setDocumentHeight(500);
                        bitmap = BitmapUtil.createBitmap((int) Math.ceil(svg.getDocumentWidth()), (int) Math.ceil(svg.getDocumentHeight()), Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bitmap);
                        svg.renderToCanvas(c);
                        String temp = BitmapUtil.saveToTempFile(bitmap);
                        runOnUiThread(() -> params.put(svgUrl, temp));
                    }
                }
            } catch (Exception e) {
                // 捕获所有解析异常，避免崩溃
                Log.e("MainActivity", e.getMessage(), e);
                return null;
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            try {
                String md5 = HashUtils.md5(svgUrl);
                // The rendered mask is also written to the system dir, named by the md5 of its
                // URL, before the view gets it and redraws clip masks.
                BitmapUtil.saveBitmapCreatingFile(bitmap, FileUtil2.getSystemDir() + md5, true);
                binding.bxhView.putBitmap(svgUrl, bitmap);
                binding.bxhView.refreshClipMasks();
            } catch (Exception e) {
                // 捕获保存/刷新图层时的异常，避免影响流程
            }
        }
    }

    @Override
    public boolean useImmersionBar() {
        return false;
    }

    @Override
    public void onElementSelected(int position, boolean unmove) {
        LogHelper.logTagged("aaaaaa", "onMoreItemPostion:" + position );
        // The adapter list is refilled from the view before the position is used, so indices match
        // the current elements.
        if (binding.bxhView.getElements() != null) {
            elements.clear();
            elements.addAll(binding.bxhView.getElements());
            levelAdapter.setBitmapCache(binding.bxhView.getBitmaps());
        }

        // The level list runs opposite to the element list, so a position is mirrored: with 5
        // elements, position 0 maps to index 4 and position 4 maps to index 0.
        int indexOfSelectedElement = elements.size() - position - 1;
        try {
            int totalHeight = binding.llLevelGroup.getHeight() - DensityUtil.dp2px(90);
            int everyItemHeight = DensityUtil.dp2px(64);
            int hadNum = totalHeight / everyItemHeight;
        } catch (Exception e) {

        }

        try {
            // The scroll target is clamped to the list: a negative index scrolls to the top, and
            // an index past the end scrolls to the last row.
            if (indexOfSelectedElement < 0) {
                binding.rvLevelGroup.scrollToPosition(0);
            } else if (indexOfSelectedElement < elements.size()) {
                binding.rvLevelGroup.scrollToPosition(indexOfSelectedElement);
            } else if (indexOfSelectedElement >= elements.size()) {
                binding.rvLevelGroup.scrollToPosition(elements.size() - 1);
            }
        } catch (Exception e) {

        }

        try {
            // Selection changes only when the tapped element is not already selected. All others
            // are cleared first, so exactly one stays selected. An out-of-range position throws
            // here and is swallowed, leaving the selection as it was.
            if (elements.get(position).isSelected()) {
                // already selected
            } else {
                for (Element item : elements) {
                    item.setSelected(false);
                }
                elements.get(position).setSelected(true);
                binding.bxhView.refreshSelection2();
                levelAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }

        // Opens the text editor for the chosen element only when unmove is true. The result comes
        // back under request code 1.
        if (unmove) {
            if (binding.bxhView.getChooseElement() != null) {
                Intent intent = new Intent(this, TextEditActivity.class);
                intent.putExtra("txt", binding.bxhView.getChooseElement().getText());
                intent.putExtra("name", binding.bxhView.getChooseElement().getName());
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }

    }

    @Override
    public void onBlankAreaTapped() {
        binding.tgLevelGroupMore.setChecked(false);

        binding.tgLevelGroup.setChecked(false);
        levelAdapter.setSelectMode(false);
        binding.bxhView.setSelectMore(false);
        if (binding.bxhView.getElements() != null) {
            ArrayList<Element> elements = binding.bxhView.getElements();
            for (Element item : elements) {
                item.setSelected(false);
            }
        }
        binding.llLevelGroup.setVisibility(View.GONE);
        binding.bxhView.clearSelection();
        binding.bxhView.refreshSelectionBounds();
    }

    public final void processVerticalImage(String url, Element item, ObservableEmitter<String> emitter) throws Exception {
        // The source is loaded within 12000x12000 bounds and recycled right after flipping, so the
        // flipped bitmap must not share its pixels.
        Bitmap sourceBitmap = BitmapUtil.loadBitmap(this, url, 12000, 12000);
        Bitmap verticalImage = BitmapUtil.flipVertical(sourceBitmap);
        sourceBitmap.recycle();
        String imgDir = FileUtil2.getImageDir();
        String path = imgDir + System.currentTimeMillis() + "ver.png";
        boolean b = BitmapUtil.saveBitmapToPath(verticalImage, path);
        if (b) {
            if (verticalImage != null && !verticalImage.isRecycled()) {
                verticalImage.recycle();
            }

            // Reloads the saved file for display at three quarters of the screen. A 1080x1920
            // screen gives bounds of 810x1440.
            Bitmap thumbnail2 = BitmapUtil.loadBitmap(this, path, DensityUtil.getScreenWidth(App.instance) * 3 / 4, DensityUtil.getScreenHeight(App.instance) * 3 / 4);
            item.setImg(path);
            binding.bxhView.putBitmap(path, thumbnail2);
            applyFilter(item, thumbnail2);
            applyOutline(item, thumbnail2);
            // A non-empty string signals success and an empty one signals failure.
            emitter.onNext("/");
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    public final void processHorizontalImage(String url, Element item, ObservableEmitter<String> emitter) throws Exception {
        Bitmap sourceBitmap = BitmapUtil.loadBitmap(this, url, 12000, 12000);
        Bitmap horizontalImage = BitmapUtil.flipHorizontal(sourceBitmap);
        sourceBitmap.recycle();
        String imgDir = FileUtil2.getImageDir();
        String path = imgDir + System.currentTimeMillis() + "hor.png";
        boolean b = BitmapUtil.saveBitmapToPath(horizontalImage, path);
        if (b) {
            if (horizontalImage != null && !horizontalImage.isRecycled()) {
                horizontalImage.recycle();
            }

            Bitmap thumbnail2 = BitmapUtil.loadBitmap(this, path, DensityUtil.getScreenWidth(App.instance) * 3 / 4, DensityUtil.getScreenHeight(App.instance) * 3 / 4);
            item.setImg(path);
            binding.bxhView.putBitmap(path, thumbnail2);
            applyFilter(item, thumbnail2);
            applyOutline(item, thumbnail2);
            emitter.onNext("/");
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    @Override
    public void showFont(List<Font> font) {

    }

    @Override
    public void showFontLanguage(List<FontLanguageBean> fontLanguageBeans) {

    }
}
