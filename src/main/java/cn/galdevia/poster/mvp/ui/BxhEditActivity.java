package cn.galdevia.poster.mvp.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import app.view.PosterEditView;

import c0.ToastUtils;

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

public class BxhEditActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {

    public static final int MODE_DEFAULT = 1;
    public int selectedIndex;
    public float scale;
    public boolean isLoading;
    public Timer autoSaveTimer;
    public TimerTask autoSaveTask;
    public ValueBean valueBean;
    public ElementAdapter levelAdapter;
    public PosterEndpointBean endpoint;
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
    public String lastColor = "";
    public boolean isFirstLoad = true;
    public boolean clearEndpoint = false;
    public ArrayMap<String, String> params = new ArrayMap<>();
    public boolean hasSaved = false;
    public List<Element> elements = new ArrayList<>();
    public String lastSavedJson = "";
    public long lastSaveTime = 0L;
    public boolean isFromTemplate = false;
    public boolean isKeyboardShown = false;
    public int editMode = 1;
    public int selectedColor = 0;
    public int retryCount = 0;
    public boolean isAutoSave = true;
    public View.OnClickListener clickListener = view -> onViewClicked(view);

    /**
     * These static forwarders let code holding an activity reference reach the instance methods
     * behind them.
     */
    public static Bitmap accessCreateElementBitmap(BxhEditActivity activity, Element element) {
        return activity.createElementBitmap(element);
    }

    public static void accessUploadImage(BxhEditActivity activity, String path) {
        activity.uploadImage(path);
    }

    public static void accessStartAutoSave(BxhEditActivity activity) {
        activity.startAutoSave();
    }

    public static void accessStopAutoSave(BxhEditActivity activity) {
        activity.stopAutoSave();
    }

    public static void accessSavePoster(BxhEditActivity activity) {
        activity.savePoster();
    }

    public static void accessApplyBackgroundColor(BxhEditActivity activity, String color) {
        activity.applyBackgroundColor(color);
    }

    public static void accessUpdateUndoRedoState(BxhEditActivity activity) {
        activity.updateUndoRedoState();
    }

    public static void accessSwitchEditMode(BxhEditActivity activity, int mode) {
        activity.switchEditMode(mode);
    }

    public static void accessShowExitDialog(BxhEditActivity activity) {
        activity.showExitDialog();
    }

    public static Bitmap accessProcessBitmap(BxhEditActivity activity, Bitmap bitmap, int size, String path) {
        return activity.processBitmap(bitmap, size, path);
    }

    public static void accessApplyElementBitmap(BxhEditActivity activity, Element element, Bitmap bitmap) {
        activity.applyElementBitmap(element, bitmap);
    }

    public static void accessUpdateElementBitmap(BxhEditActivity activity, Element element, Bitmap bitmap) {
        activity.updateElementBitmap(element, bitmap);
    }

    public static void accessInitLevelList(BxhEditActivity activity) {
        activity.initLevelList();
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
            ToastUtils.show(App.instance.getString(R.string.text_try_again) + "2");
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
}
