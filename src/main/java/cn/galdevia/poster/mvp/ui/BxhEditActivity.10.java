package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.view.PosterEditView;

import app.toast.ToastUtils;

import app.core.AppConfig;
import app.core.RxBus;

import app.event.BackgroundEvent;
import app.event.EffectItem;
import app.event.FrameEdit;
import app.event.ImagePickEvent;
import app.event.ItemInfo;
import app.event.PicLayer;
import app.event.StatusMessage;
import app.event.TextBox;
import app.event.TextOption;
import app.event.TimedState;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.FeedBackEvent;
import cn.galdevia.poster.bean.LoginExpireEvent;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBxheditBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.upload.PosterSerializer;
import cn.galdevia.poster.widget.BxhPosterView;
import cn.galdevia.poster.widget.LongPressImageView;
import cn.galdevia.poster.widget.VerticalSpacingDecoration;
import com.google.gson.Gson;

import app.util.DensityUtil;
import app.util.FileUtil;
import app.util.Md5Util;
import app.util.PrefsUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.adapter.ElementAdapter;

import app.image.ImageLoader;

/**
 * 功能描述：BxhEdit
 */
public class BxhEditActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {
    public ActivityBxheditBinding binding;
    public String currentKey;
    public final int canvasHeight;
    public String type;
    public int editMode;
    public boolean editable;
    public boolean canEditPoster;
    public String picPath;
    public boolean isAdmin, isCreate, isCoverBack;
    public boolean layoutMeasured;
    public boolean needSave, selectFromCanvas, addAsNewImage;
    public ElementAdapter elementAdapter;
    public Timer autoSaveTimer;
    public TimerTask autoSaveTask;
    public ArrayMap<String, String> paramMap;
    public List<Element> elements;
    public PosterEndpointBean endpointBean;
    public Poster poster;
    public String currentValue;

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
            binding.ivPage.setVisibility(0);
            if (isCoverBack) {
                binding.ivPage.setImageResource(R.drawable.ic_poster_turn);
            } else {
                binding.ivPage.setImageResource(R.drawable.ic_poster_turn_back);
            }
        } else {
            binding.ivPage.setVisibility(8);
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
        String savedJson = PrefsUtil.getFileString(App.context, "poster_" + PrefsUtil.getLong(App.context, "uid", 0L), "p_" + poster.getId(), "");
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
        PrefsUtil.put(App.context, "ket_screen_landscape", Boolean.FALSE);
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
        initViews();
        initClickListeners();
        setupLayout(poster.getLayout());
        binding.bxhView.setPosterId(poster.getId());
        (elementAdapter = new ElementAdapter(this, elements)).setOnPosterItemListener(new ElementAdapter.OnPosterItemListener() {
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
                            ToastUtils.show(R.string.text_not_support_table);
                            return;
                        }
                        if (BxhEditActivity.this.elements.get(index).isSelected()) {
                            BxhEditActivity.this.elements.get(index).setSelected(false);
                        } else {
                            BxhEditActivity.this.elements.get(index).setSelected(true);
                        }
                        BxhEditActivity.this.elementAdapter.notifyDataSetChanged();
                        BxhEditActivity.this.binding.bxhView.setSelectMore(true);
                        BxhEditActivity.this.binding.bxhView.updateSelectedElements();
                        BxhEditActivity.this.binding.bxhView.invalidateCanvas();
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
                        BxhEditActivity.this.binding.bxhView.selectFromList();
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
                // Runs on the Timer's own thread, not the UI thread. A save happens only when the
                // canvas reports a change or needSave is set, and only for a poster that already
                // has layers on at least one side.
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
                                        "p_" + BxhEditActivity.this.poster.getId(), PosterSerializer.toJson(BxhEditActivity.this.poster));
                            }
                        }
                    } catch (Exception e1) {}
                }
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
                        BxhEditActivity.this.binding.bxhView.cancelChoose();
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
                    BxhEditActivity.this.binding.llEditImg.clEditImg.setVisibility(8);
                }
                if (BxhEditActivity.this.binding.textEditCl.getVisibility() == 0) {
                    BxhEditActivity.this.binding.textEditCl.setVisibility(8);
                }
            }
        });
        // A tap and a long press both move the selection by one unit. Negative values move up or
        // left.
        binding.ivFineturningUp.setOnLongPressListener(new LongPressImageView.OnLongPressListener() {
            @Override
            public void onClick() {
                BxhEditActivity.this.binding.bxhView.moveVertical(-1.0F);
            }

            @Override
            public void onLongPress() {
                BxhEditActivity.this.binding.bxhView.moveVertical(-1.0F);
            }
        });
        binding.ivFineturningBottom.setOnLongPressListener(new LongPressImageView.OnLongPressListener() {
            @Override
            public void onClick() {
                BxhEditActivity.this.binding.bxhView.moveVertical(1.0F);
            }

            @Override
            public void onLongPress() {
                BxhEditActivity.this.binding.bxhView.moveVertical(1.0F);
            }
        });
        binding.ivFineturningLeft.setOnLongPressListener(new LongPressImageView.OnLongPressListener() {
            @Override
            public void onClick() {
                BxhEditActivity.this.binding.bxhView.moveHorizontal(-1.0F);
            }

            @Override
            public void onLongPress() {
                BxhEditActivity.this.binding.bxhView.moveHorizontal(-1.0F);
            }
        });
        binding.ivFineturningRight.setOnLongPressListener(new LongPressImageView.OnLongPressListener() {
            @Override
            public void onClick() {
                BxhEditActivity.this.binding.bxhView.moveHorizontal(1.0F);
            }

            @Override
            public void onLongPress() {
                BxhEditActivity.this.binding.bxhView.moveHorizontal(1.0F);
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
                binding.imgPreview.setVisibility(0);
                // Only "/poster/000/" images are resolved to a local file for the preview. Any
                // other path is shown as given.
                if (path.contains("/poster/000/")) {
                    String fileName = Md5Util.md5(path.replace(AppConfig.getBaseUrl(path), ""));
                    File file = new File(getFilesDir(), fileName);
                    if (file.exists()) {
                        path = file.getAbsolutePath();
                    } else {
                        path = ImageLoader.getInstance().getCachePath(path);
                        String result = FileUtil.prepareFile(path, path);
                        if (!TextUtils.isEmpty(result)) {
                            path = result;
                        }
                    }
                }
                binding.imgPreview.setImagePath(path);
                return;
            }
            binding.bxhView.prepareInsert();
            binding.imgPreview.setVisibility(8);
            String relativePath;
            String result;
            // "/poster/000/" must be tested before "/poster/" because it also contains "/poster/".
            // The base URL is stripped to get a relative path, and the md5 of that path names the
            // local copy in filesDir.
            if (path.contains("/poster/000/")) {
                relativePath = path.replace(AppConfig.getBaseUrl(path), "");
                String fileName = Md5Util.md5(relativePath);
                File file = new File(getFilesDir(), fileName);
                if (file.exists()) {
                    path = file.getAbsolutePath();
                } else {
                    path = ImageLoader.getInstance().getCachePath(path);
                    // For "/poster/000/" the cached download is prepared in place, with the same
                    // source and target. If the result is empty, the cache path is kept.
                    result = FileUtil.prepareFile(path, path);
                    if (!TextUtils.isEmpty(result)) {
                        path = result;
                    }
                }
            } else if (!path.contains("/poster/")) {
                // A path without "/poster/" is used as is, and the full path also serves as its
                // relative path.
                relativePath = path;
            } else {
                relativePath = path.replace(AppConfig.getBaseUrl(path), "");
                String fileName = Md5Util.md5(relativePath);
                File file = new File(getFilesDir(), fileName);
                if (file.exists()) {
                    path = file.getAbsolutePath();
                } else {
                    path = ImageLoader.getInstance().getCachePath(path);
                    // Other "/poster/" images are copied into filesDir under the md5 name, so the
                    // exists check finds them next time.
                    result = FileUtil.copyFile(path, file.getAbsolutePath());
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
        binding.imgPreview.setVisibility(8);
        adjustLayoutForEdit(0);
        onDragEnd();
    }

    /**
     * Reopens this editor on the other side of the poster, with isCoverBack flipped. This instance
     * then finishes.
     */
    @Override
    public void onTurnPage() {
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
                binding.bxhView.refreshElements();
            }
            // editMode 5 marks straw picking.
            editMode = 5;
            binding.bxhView.setCanEdit(false);
            editable = false;
            binding.bxhView.enterStrawMode();
            binding.viewColorStraw.setVisibility(0);
            binding.viewColorStraw.startPick();
            binding.bxhView.setCanEdit(false);
            hideAllPanels();
            return;
        }
        if (!TextUtils.isEmpty(event.getColor())) {
            if (binding.bxhView.getChooseElement() != null) {
                binding.bxhView.getElements().remove(binding.bxhView.getChooseElement());
                binding.bxhView.refreshElements();
            }
            String color = event.getColor();
            try {
                // The board stores the colour without '#', and the canvas parses it with '#'
                // added. For example, "#FF0000" is stored as "FF0000" and drawn as 0xFFFF0000.
                poster.getBoard().setBg_color(TextUtils.isEmpty(color) ? "000000" : color.replace("#", ""));
                if (TextUtils.isEmpty(color)) {
                    binding.bxhView.setBgRectColor(-16777216);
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
                binding.imgPreview.setVisibility(0);
                if (path.contains("/poster/000/")) {
                    String fileName = Md5Util.md5(path.replace(AppConfig.getBaseUrl(path), ""));
                    File file = new File(getFilesDir(), fileName);
                    if (file.exists()) {
                        path = file.getAbsolutePath();
                    } else {
                        path = ImageLoader.getInstance().getCachePath(path);
                        String result = FileUtil.prepareFile(path, path);
                        if (!TextUtils.isEmpty(result)) {
                            path = result;
                        }
                    }
                }
                binding.imgPreview.setImagePath(path);
                return;
            }
            binding.bxhView.prepareInsert();
            binding.imgPreview.setVisibility(8);
            String relativePath;
            String result;
            if (path.contains("/poster/000/")) {
                relativePath = path.replace(AppConfig.getBaseUrl(path), "");
                String fileName = Md5Util.md5(relativePath);
                File file = new File(getFilesDir(), fileName);
                if (file.exists()) {
                    path = file.getAbsolutePath();
                } else {
                    path = ImageLoader.getInstance().getCachePath(path);
                    result = FileUtil.prepareFile(path, path);
                    if (!TextUtils.isEmpty(result)) {
                        path = result;
                    }
                }
            } else if (!path.contains("/poster/")) {
                relativePath = path;
            } else {
                relativePath = path.replace(AppConfig.getBaseUrl(path), "");
                String fileName = Md5Util.md5(relativePath);
                File file = new File(getFilesDir(), fileName);
                if (file.exists()) {
                    path = file.getAbsolutePath();
                } else {
                    path = ImageLoader.getInstance().getCachePath(path);
                    result = FileUtil.copyFile(path, file.getAbsolutePath());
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
        binding.imgPreview.setVisibility(8);
        adjustLayoutForEdit(0);
        onDragEnd();
    }
}
