package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.view.PosterEditView;

import toast.ToastUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementFrame;
import cn.galdevia.poster.bean.FeedBackEvent;
import cn.galdevia.poster.bean.LoginExpireEvent;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBxheditLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.upload.PosterSerializer;
import cn.galdevia.poster.widget.BxhPosterView;
import cn.galdevia.poster.widget.LongPressImageView;
import cn.galdevia.poster.widget.VerticalSpacingDecoration;
import com.google.gson.Gson;

import app.util.LogHelper;
import app.util.PreferenceStore;
import app.util.HashUtils;
import app.util.FileUtil2;
import app.util.DensityUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.event.CountHolder;
import app.event.EditAction;
import app.event.EffectItem;
import app.event.FrameEdit;
import app.event.ItemInfo;
import app.event.PicLayer;
import app.event.StatusMessage;
import app.event.TextBox;
import app.event.TextOption;
import app.event.TimedState;
import app.event.ToggleItem;

import core.AppConfig;
import app.core.RxBus;

import image.ImageLoader;

import app.adapter.ElementAdapter;

public class BxhEditLandscapeActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {
    public int chooseIndex;
    public boolean colorEdited;
    public Timer timer;
    public TimerTask autoSaveTask;
    public ElementAdapter levelAdapter;
    public PosterEndpointBean posterEndpoint;
    public Poster poster;
    public String action;
    public String imagePath;
    public boolean draftLoaded;
    public boolean enabled;
    public boolean fromTemplate;
    public boolean canEditPoster;
    public boolean isCoverBack;
    public boolean changed;
    public boolean hasComment;
    public String currentText;
    public ActivityBxheditLandscapeBinding binding;
    public final int densityScale;
    public String lastColor;
    public ArrayMap<String, String> extras;
    public List<Element> elements;
    public long lastDraftTime;
    public boolean fromCache;
    public int selectedIndex;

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
                .subscribe(picLayer -> onEditEvent(picLayer)));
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
        levelAdapter.setOnElementItemListener(new ElementAdapter.OnElementItemListener() {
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
                        ToastUtils.show(R.string.text_not_support_table);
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
                            PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), PosterSerializer.serialize(poster));
                        }
                    } catch (Exception ignored) {}
                }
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
        // Each arrow button moves the selection by one step when the press starts and one more
        // when it ends.
        binding.ivFineturningUp.setOnLongPressListener(new LongPressImageView.LongPressListener() {
            @Override
            public void onDragStart() {
                binding.bxhView.moveVertically(-1);
            }
            @Override
            public void onDragEnd() {
                binding.bxhView.moveVertically(-1);
            }
        });
        binding.ivFineturningBottom.setOnLongPressListener(new LongPressImageView.LongPressListener() {
            @Override
            public void onDragStart() {
                binding.bxhView.moveVertically(1);
            }
            @Override
            public void onDragEnd() {
                binding.bxhView.moveVertically(1);
            }
        });
        binding.ivFineturningLeft.setOnLongPressListener(new LongPressImageView.LongPressListener() {
            @Override
            public void onDragStart() {
                binding.bxhView.moveHorizontally(-1);
            }
            @Override
            public void onDragEnd() {
                binding.bxhView.moveHorizontally(-1);
            }
        });
        binding.ivFineturningRight.setOnLongPressListener(new LongPressImageView.LongPressListener() {
            @Override
            public void onDragStart() {
                binding.bxhView.moveHorizontally(1);
            }
            @Override
            public void onDragEnd() {
                binding.bxhView.moveHorizontally(1);
            }
        });
        // The first auto-save runs 10 000 ms after opening, then every 300 000 ms (5 minutes), on
        // the Timer's own thread rather than the main thread.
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
                PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), PosterSerializer.serialize(poster));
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
            binding.viewColorStraw.startPicking();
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
                    String fileName = HashUtils.md5(previewPath.replace(AppConfig.getDomain(previewPath), ""));
                    File localFile = new File(getFilesDir(), fileName);
                    if (localFile.exists()) {
                        previewPath = localFile.getAbsolutePath();
                    } else {
                        previewPath = ImageLoader.getInstance().getCachePath(previewPath);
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
                    imgKey = previewPath.replace(AppConfig.getDomain(previewPath), "");
                    String fileName = HashUtils.md5(imgKey);
                    File localFile = new File(getFilesDir(), fileName);
                    if (localFile.exists()) {
                        previewPath = localFile.getAbsolutePath();
                    } else {
                        previewPath = ImageLoader.getInstance().getCachePath(previewPath);
                        String res = FileUtil2.copyUriToPicture(previewPath, previewPath);
                        if (!TextUtils.isEmpty(res)) {
                            previewPath = res;
                        }
                    }
                } else if (previewPath.contains("/poster/")) {
                    imgKey = previewPath.replace(AppConfig.getDomain(previewPath), "");
                    String fileName = HashUtils.md5(imgKey);
                    File localFile = new File(getFilesDir(), fileName);
                    if (localFile.exists()) {
                        previewPath = localFile.getAbsolutePath();
                    } else {
                        previewPath = ImageLoader.getInstance().getCachePath(previewPath);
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
}
