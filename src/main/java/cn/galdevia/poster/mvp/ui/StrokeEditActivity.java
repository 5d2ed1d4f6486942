/*
 * Lets the user change the poster's stroke and frame, and turns each change into a FrameEdit event
 * posted on RxBus so that other screens can apply it live. init reads the starting stroke and
 * frame state from the incoming Bundle, wires two RecyclerViews (category tabs and a frame grid),
 * the color panel and two seek bars, then asks StrokeFramePresenter for categories. The presenter
 * calls back into showCommonValues and showStrokeFrames. The tab clicks and frame taps update the
 * shared fields frames, selectedFrame and the adapter's chosen path, which the done button reads
 * to record the chosen frame in the local recent-frames store.
 */
package cn.galdevia.poster.mvp.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CommonValueBean;
import cn.galdevia.poster.bean.StrokeFrameBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityStrokeEditBinding;
import cn.galdevia.poster.db.PosterDbHelper;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.StrokeFramePresenter;
import cn.galdevia.poster.widget.ColorPanelLayout;
import cn.galdevia.poster.widget.GridDividerDecoration;

import com.google.gson.Gson;

import app.adapter.StrokeCateAdapter;
import app.adapter.StrokeFrameAdapter;
import app.core.DownloadCallback;
import app.core.HttpManager;
import app.core.RequestParams;
import app.core.RxBus;
import app.event.FrameEdit;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.PreferenceStore;
import app.view.StrokeFrameView;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.galdevia.poster.loader.ImageLoader;

public class StrokeEditActivity extends CommonMvpActivity<StrokeFramePresenter> implements StrokeFrameView, SeekBar.OnSeekBarChangeListener {

    // 笔触进度与笔触宽度之间的换算倍数
    public final int strokeStep = 8;
    // 禁用态View的透明度处理
    public final float disabledAlpha = 0.3f;
    // 描边比例显示时的放大系数
    public final int frameValueScale = 50;
    /**
     * Set in getLayoutView; every view access below goes through it.
     */
    public ActivityStrokeEditBinding binding;
    // 当前笔触宽度
    public int strokeWidth;
    // 当前笔触颜色
    public String strokeColor;
    // 当前描边比例
    public float frameRatio;
    /**
     * Incoming frame width multiplier; init shows it on the frame bar as widthRatio * 10, so 1.0
     * becomes progress 10.
     */
    public float widthRatio = 1;
    // 当前画框路径
    public String framePath;
    // 是否打开吸色笔
    public boolean fromColorStraw;
    // 当前单位比例换算系数
    public final float unitRatio = 1;
    // 框线分组
    public StrokeCateAdapter categoryAdapter;
    /**
     * Tab list built in showCommonValues: index 0 is the recent tab (value -1), the last entry is
     * the color tab (value 0), and the server groups sit between them.
     */
    public List<CommonValueBean> categories = new ArrayList<>();
    // 当前的框线列表
    public StrokeFrameAdapter frameAdapter;
    /**
     * Backing list shared with frameAdapter; selectedFrame indexes into it, so every clear or
     * refill is followed by an adapter notify.
     */
    public List<StrokeFrameBean> frames = new ArrayList<>();
    // 底部各按钮共用的点击监听
    public View.OnClickListener clickListener = this::onButtonClick;

    // 选中的框线下标，-1 表示未选中
    public int selectedFrame = -1;

    /**
     * Page of the current server request; showStrokeFrames replaces the list on page 1 and appends
     * on any other page. This class only ever sets it to 1.
     */
    public int pageIndex = 1;

    /**
     * Local store of recently used frames; it is read for the recent tab and at start-up, and
     * written when done is pressed.
     */
    public PosterDbHelper frameStore;

    /**
     * Presenter callback for a category's frames; a null list is treated as empty, and the no-data
     * label tracks whether anything is left to show.
     */
    @Override
    public void showStrokeFrames(List<StrokeFrameBean> data) {
        if (pageIndex == 1) {
            frames.clear();
        }
        if (data != null) {
            frames.addAll(data);
        }
        frameAdapter.notifyDataSetChanged();
        if (frames.size() == 0) {
            binding.tvNodata.setVisibility(View.VISIBLE);
        } else {
            binding.tvNodata.setVisibility(View.GONE);
        }
    }

    /**
     * Presenter callback for the frame groups: wraps them with a recent tab in front and a color
     * tab at the end, so categories goes from N server entries to N + 2.
     */
    @Override
    public void showCommonValues(List<CommonValueBean> data) {
        if (data != null) {
            CommonValueBean recentBean = new CommonValueBean();
            recentBean.setName(App.instance.getString(R.string.text_recent));
            recentBean.setValue(-1);
            categories.add(recentBean);
            categories.addAll(data);

            CommonValueBean colorBean = new CommonValueBean();
            colorBean.setName(App.instance.getString(R.string.text_color));
            colorBean.setValue(0);
            categories.add(colorBean);

            categoryAdapter.notifyDataSetChanged();

            // When the screen opens with a stroke already set or from the color straw, jump
            // straight to the last (color) tab and show the stroke controls instead of the frame
            // grid.
            if (strokeWidth > 0 || fromColorStraw) {
                binding.rvFramecate.scrollToPosition(categories.size() - 1);
                // setChosenPos takes the tab's value, not its index, so here it receives 0.
                categoryAdapter.setChosenPos(categories.get(categories.size() - 1).getValue());
                binding.llFrameWidth.setVisibility(View.GONE);
                binding.llStroke.setVisibility(View.VISIBLE);
                binding.rvFrame.setVisibility(View.GONE);
                binding.cpColor.setVisibility(View.VISIBLE);
                binding.tvUnuseFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Single handler for done, the stroke +/- buttons and the frame +/- buttons, told apart by
     * view id.
     */
    private void onButtonClick(View v) {
        int Id = v.getId();
        if (Id == R.id.tv_done) {
            // No usable frame choice, whether no chosen path or a selectedFrame that is -1 or past
            // the list end, means the user picked a stroke, so only the stroke color is remembered
            // before closing.
            if (TextUtils.isEmpty(frameAdapter.getChoosePath()) || selectedFrame == -1 || selectedFrame >= frames.size()) {
                if (!TextUtils.isEmpty(strokeColor)) { //保存最近使用的颜色
                    saveRecentColor(strokeColor);
                }
                finish();
                overridePendingTransition(0, 0);
            } else {
                // VIP frames need a stored user whose VIP flag is set and whose expiry has not
                // passed; otherwise a tip dialog offers the upgrade screen and the activity stays
                // open.
                if (frames.get(selectedFrame).isVip()) {
                    User currentUser = new Gson().fromJson(PreferenceStore.getString(StrokeEditActivity.this, "user_info", "{}"), User.class);
                    // vip_expire is compared in seconds, so the current millisecond clock is
                    // divided by 1000 first.
                    if (!currentUser.isVip() || currentUser.getVip_expire() < System.currentTimeMillis()/1000) {
                        DialogHelper.showCommonTipReplacing(StrokeEditActivity.this, App.instance.getString(R.string.text_tip),
                                App.instance.getString(R.string.text_frame_not_vip), App.instance.getString(R.string.text_not_yet),
                                App.instance.getString(R.string.text_buy), new VipUpgradeClickListener(StrokeEditActivity.this));
                    } else {
                        StrokeFrameBean currentFrame = frames.get(selectedFrame);
                        // Recent-frame history: a frame already present is deleted and inserted
                        // again; a new one is inserted, first dropping the last listed entry when
                        // the store already holds 8.
                        List<StrokeFrameBean> dbFrames = frameStore.listFrames();
                        boolean isFind = false;
                        StrokeFrameBean deleteFrame = null;
                        if (dbFrames != null && dbFrames.size() > 0) {
                            for (StrokeFrameBean findBean : dbFrames) {
                                if (findBean.getId() == currentFrame.getId()) {
                                    isFind = true;
                                    deleteFrame = findBean;
                                    break;
                                }
                            }
                            if (isFind) {
                                try {
                                    frameStore.deleteFrame("" + deleteFrame.getId());
                                } catch (Exception e) {

                                }
                                frameStore.insertFrame(currentFrame);
                            } else {
                                if (dbFrames.size() == 8) { //记录记录画框的删除最后一个
                                    frameStore.deleteFrame("" + dbFrames.get(dbFrames.size() - 1).getId());
                                }
                                frameStore.insertFrame(currentFrame);
                            }

                        } else {
                            frameStore.insertFrame(frames.get(selectedFrame));
                        }
                        finish();
                        overridePendingTransition(0, 0);
                    }
                } else {
                    // Same history update as the VIP branch, for a free frame.
                    StrokeFrameBean currentFrame = frames.get(selectedFrame);
                    List<StrokeFrameBean> dbFrames = frameStore.listFrames();
                    boolean isFind = false;
                    StrokeFrameBean deleteFrame = null;
                    if (dbFrames != null && dbFrames.size() > 0) {
                        for (StrokeFrameBean findBean : dbFrames) {
                            if (findBean.getId() == currentFrame.getId()) {
                                isFind = true;
                                deleteFrame = findBean;
                                break;
                            }
                        }
                        if (isFind) {
                            try {
                                frameStore.deleteFrame("" + deleteFrame.getId());
                            } catch (Exception e) {

                            }
                            frameStore.insertFrame(currentFrame);
                        } else {
                            if (dbFrames.size() == 8) { //记录记录画框的删除最后一个
                                frameStore.deleteFrame("" + dbFrames.get(dbFrames.size() - 1).getId());
                            }
                            frameStore.insertFrame(currentFrame);
                        }

                    } else {
                        frameStore.insertFrame(frames.get(selectedFrame));
                    }
                    finish();
                    overridePendingTransition(0, 0);
                }

            }
        } else if (Id == R.id.iv_stroke_add) {
            // Raises the stroke bar by one step, capped at its max, then posts the width itself,
            // because onProgressChanged only posts stroke events when fromUser is true. Progress 3
            // gives width 24.
            binding.sbStroke.setProgress(binding.sbStroke.getProgress() < binding.sbStroke.getMax() ? binding.sbStroke.getProgress() + 1 : binding.sbStroke.getMax());
            FrameEdit strokeEvent = new FrameEdit();
            strokeEvent.setLabel(FrameEdit.EDIT_STROKE);
            strokeEvent.setIndex(binding.sbStroke.getProgress() * strokeStep);
            strokeEvent.setPath(strokeColor);
            RxBus.getInstance().post(strokeEvent);
            // A stroke replaces any frame, so the frame selection is dropped.
            selectedFrame = -1;
            frameAdapter.setChoosePath("");
        } else if (Id == R.id.iv_stroke_reduce) {
            // Lowers the stroke bar by one step, not below 0, and posts the new width the same
            // way.
            binding.sbStroke.setProgress(binding.sbStroke.getProgress() > 0 ? binding.sbStroke.getProgress() - 1 : 0);
            FrameEdit strokeEvent = new FrameEdit();
            strokeEvent.setLabel(FrameEdit.EDIT_STROKE);
            strokeEvent.setIndex(binding.sbStroke.getProgress() * strokeStep);
            strokeEvent.setPath(strokeColor);
            RxBus.getInstance().post(strokeEvent);
            selectedFrame = -1;
            frameAdapter.setChoosePath("");

        } else if (Id == R.id.iv_frame_add && binding.sbFrame.isEnabled()) {
            // onProgressChanged posts EDIT_FRAME for changes made from code as well.
            binding.sbFrame.setProgress(binding.sbFrame.getProgress() < binding.sbFrame.getMax() ? binding.sbFrame.getProgress() + 1 : binding.sbFrame.getMax());
        } else if (Id == R.id.iv_frame_reduce && binding.sbFrame.isEnabled()) {
            // Only acts while the frame bar is enabled; disabled means no frame is chosen.
            binding.sbFrame.setProgress(binding.sbFrame.getProgress() > 0 ? binding.sbFrame.getProgress() - 1 : 0);
        }
    }

    /**
     * 保存最近使用的颜色
     *
     * @param color
     */
    private void saveRecentColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        // Recent colors are kept as uppercase hex without '#', joined by commas, newest first.
        String recentColor = PreferenceStore.getString(App.instance, "recent_color", "");
        String[] colors = recentColor.split(",");
        color = color.replace("#", "").toUpperCase();
        StringBuffer result = new StringBuffer();
        result.append(color);
        result.append(",");
        boolean isContained = false;
        // Builds the new list as the new color followed by the old ones with any copy of it
        // skipped. Example: old "AAAAAA,BBBBBB" and new "#bbbbbb" give "BBBBBB,AAAAAA,".
        for (int i = 0; i < colors.length; i++) {
            if (colors[i].toUpperCase().equals(color)) {
                isContained = true;
            } else if (i == 7 && !isContained) {
                result.replace(result.length() - 1, result.length(), "");
            } else if (i == 7 && isContained) {
                result.append(colors[i]);
            } else {
                result.append(colors[i]);
                result.append(",");
            }
        }
        PreferenceStore.putValue(App.instance, "recent_color", result.toString());
    }

    /**
     * Tab clicks: the first tab shows locally stored frames, the last shows the color panel, and
     * any other tab loads that group from the server.
     */
    class CateClickListener implements StrokeCateAdapter.CateClickListener {

        @Override
        public void onItemClick(View v) {
            int pos = binding.rvFramecate.getChildAdapterPosition(v);
            if (pos >= 0 && pos < categories.size()) {
                categoryAdapter.setChosenPos(categories.get(pos).getValue());
                if (pos == 0) {
                    binding.llFrameWidth.setVisibility(View.VISIBLE);
                    binding.llStroke.setVisibility(View.GONE);
                    binding.cpColor.setVisibility(View.GONE);
                    binding.rvFrame.setVisibility(View.VISIBLE);
                    frames.clear();
                    // The recent tab reads the local store directly rather than going through the
                    // presenter.
                    List<StrokeFrameBean> data = frameStore.listFrames();
                    if (data != null && data.size() > 0) {
                        frames.addAll(data);
                        frameAdapter.notifyDataSetChanged();
                    } else {
                        frameAdapter.notifyDataSetChanged();
                        binding.tvUnuseFrame.setVisibility(View.VISIBLE);
                    }
                } else if (pos == categories.size() - 1) {
                    binding.llFrameWidth.setVisibility(View.GONE);
                    binding.llStroke.setVisibility(View.VISIBLE);
                    binding.rvFrame.setVisibility(View.GONE);
                    binding.tvUnuseFrame.setVisibility(View.GONE);
                    binding.cpColor.setVisibility(View.VISIBLE);
                } else {
                    binding.llFrameWidth.setVisibility(View.VISIBLE);
                    binding.llStroke.setVisibility(View.GONE);
                    binding.cpColor.setVisibility(View.GONE);
                    binding.rvFrame.setVisibility(View.VISIBLE);
                    // Clears the grid before the request so old frames do not show while the new
                    // page loads; the category value is the id sent to the presenter.
                    frames.clear();
                    frameAdapter.notifyDataSetChanged();
                    pageIndex = 1;
                    presenter.loadStrokeFrames(pageIndex, categories.get(pos).getValue());
                    binding.tvUnuseFrame.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Frame taps: tapping the chosen frame again clears the choice, and tapping another chooses
     * it; either way a NEW_FRAME event is posted once the image file is available locally.
     */
    class StrokePosterClickListener implements StrokeFrameAdapter.PosterClickListener {

        @Override
        public void onPosterItem(View v) {
            int pos = binding.rvFrame.getChildAdapterPosition(v);
            if (pos >= 0 && pos < frames.size()) {
                float stretchArea = 0;
                // On the deselect path stretchArea stays 0.
                if (!TextUtils.isEmpty(frameAdapter.getChoosePath()) && frameAdapter.getChoosePath().equals(frames.get(pos).getPath())) {
                    frameAdapter.setChoosePath("");
                    selectedFrame = -1;
                } else {
                    frameAdapter.setChoosePath(frames.get(pos).getPath());
                    // The first stretch-area entry is stored in thousandths: 150 gives 0.15, shown
                    // at 338 as (int)(0.15 * 50) = 7.
                    stretchArea = frames.get(pos).getStretchArea() != null && frames.get(pos).getStretchArea().size() > 0 ? frames.get(pos).getStretchArea().get(0) * 1F / 1000 : 0;

                }
                // If the image loader reports an existing file for the frame URL, the event is
                // posted at once; otherwise the file is downloaded first.
                String filePath = ImageLoader.getInstance().getPathFromGlide(frames.get(pos).getPath());
                if (new File(filePath).exists()) {
                    FrameEdit frameEvent = new FrameEdit(frames.get(pos).getPath(), frames.get(pos).getMode(), stretchArea, unitRatio, frames.get(pos).getStretchArea());
                    frameEvent.setLabel(FrameEdit.NEW_FRAME);
                    RxBus.getInstance().post(frameEvent);
                    // Resets the frame bar to unitRatio * 10 = 10 and the stroke bar to 0, since a
                    // frame and a stroke are not used together.
                    binding.sbFrame.setProgress((int) (unitRatio * 10));
                    binding.tvFramevalue.setText("" + (int) (stretchArea * frameValueScale));
                    binding.sbStroke.setProgress(0);
                    selectedFrame = pos; //记录选择的角标
                    binding.llFrameWidth.setAlpha(1);
                    // The frame width bar is only usable while a frame is chosen; after a deselect
                    // it is disabled and dimmed.
                    if (TextUtils.isEmpty(frameAdapter.getChoosePath())) {
                        binding.sbFrame.setEnabled(false);
                        binding.llFrameWidth.setAlpha(disabledAlpha);
                    } else {
                        binding.sbFrame.setEnabled(true);
                        binding.llFrameWidth.setAlpha(1);
                    }
                } else {//下载画框文件到本地
                    showLoadDialog();
                    String path = frames.get(pos).getPath();
                    // Copied to a final local so the download callback can use it.
                    float chosenStretch = stretchArea;
                    String fileName = HashUtils.md5(path);
                    // The download goes to the system directory, where the canvas reads frames,
                    // named by the md5 of the URL plus "_frame".
                    File cacheFile = new File(FileUtil2.getSystemDir() + fileName + "_frame");
                    HttpManager.getInstance().downloadByGet("", path, new RequestParams(), cacheFile.getAbsolutePath(),
                            new DownloadCallback() {
                                @Override
                                public void onFailure(String failure) {
                                    dismissDialog();
                                    ToastUtil.show(R.string.text_download_fail);
                                }

                                @Override
                                public void onSuccess(Object data) {
                                    dismissDialog();
                                    FrameEdit frameEvent = new FrameEdit(frames.get(pos).getPath(), frames.get(pos).getMode(), chosenStretch, unitRatio, frames.get(pos).getStretchArea());
                                    frameEvent.setLabel(FrameEdit.NEW_FRAME);
                                    RxBus.getInstance().post(frameEvent);
                                    binding.sbFrame.setProgress((int) (unitRatio * 10));
                                    binding.tvFramevalue.setText("" + (int) (chosenStretch * frameValueScale));
                                    binding.sbStroke.setProgress(0);
                                    selectedFrame = pos; //记录选择的角标
                                    binding.llFrameWidth.setAlpha(1);
                                    if (TextUtils.isEmpty(frameAdapter.getChoosePath())) {
                                        binding.sbFrame.setEnabled(false);
                                        binding.llFrameWidth.setAlpha(disabledAlpha);
                                    } else {
                                        binding.sbFrame.setEnabled(true);
                                        binding.llFrameWidth.setAlpha(1);
                                    }
                                }

                                @Override
                                public void onFileProgress(int progress) {

                                }
                            });
                }
            }
        }
    }

    @Override
    public StrokeFramePresenter createPresenter() {
        return new StrokeFramePresenter();
    }

    @Override
    public View getLayoutView() {
        // Inflated here; init and every handler use this binding.
        binding = ActivityStrokeEditBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setStatusBarBg(R.color.poster_edit_bg);
        frameStore = new PosterDbHelper(this);
        // Stroke values arrive in width units; the bar works in steps of strokeStep, so max_stroke
        // 80 gives a bar max of 10 and strokeWidth 24 gives progress 3.
        int strokeMax = savedInstanceState.getInt("max_stroke");
        strokeWidth = savedInstanceState.getInt("strokeWidth");
        strokeColor = savedInstanceState.getString("strokeColor", "");
        frameRatio = savedInstanceState.getFloat("frameRatio");
        widthRatio = savedInstanceState.getFloat("width_ratio", 1f);
        framePath = savedInstanceState.getString("framePath", "");
        fromColorStraw = savedInstanceState.getBoolean("fromColorStraw");
        binding.sbStroke.setMax(strokeMax / strokeStep);
        if (strokeWidth > 0) {
            binding.sbStroke.setProgress(strokeWidth / strokeStep);
            binding.tvStrokevalue.setText(strokeWidth / strokeStep + "");
            binding.cpColor.setVisibility(View.VISIBLE);
        } else {
            // Without a stroke, a positive frameRatio means a frame is active, so its width and
            // ratio are shown; with neither, the frame bar starts disabled and dimmed.
            if (frameRatio > 0) {
                binding.sbFrame.setProgress((int) (widthRatio * 10));
                binding.tvFramevalue.setText("" + (int) (frameRatio * frameValueScale));
            } else {
                binding.llFrameWidth.setAlpha(disabledAlpha);
                binding.sbFrame.setEnabled(false);
            }
        }

        // Adapters are attached before loadCommonValues, since both presenter callbacks notify
        // them.
        categoryAdapter = new StrokeCateAdapter(this, categories);
        binding.rvFramecate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvFramecate.setAdapter(categoryAdapter);

        frameAdapter = new StrokeFrameAdapter(this, frames);
        binding.rvFrame.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvFrame.addItemDecoration(new GridDividerDecoration(DensityUtil.dp2px(15.0F)));
        binding.rvFrame.setAdapter(frameAdapter);
        // Marks the frame passed in as chosen; selectedFrame stays -1 until the user taps one.
        frameAdapter.setChoosePath(framePath); // 设定当前选中的画框

        categoryAdapter.setItemListener(new CateClickListener());
        frameAdapter.setPosterListener(new StrokePosterClickListener());
        // Seek bar listeners are attached only after the starting progress is set, so those
        // setProgress calls post no events and do not reset the frame state.
        binding.sbStroke.setOnSeekBarChangeListener(this);
        binding.sbFrame.setOnSeekBarChangeListener(this);

        presenter.loadCommonValues();
        binding.cpColor.setCompactMode();
        if (!TextUtils.isEmpty(strokeColor)) {
            try {
                // The color may arrive with or without '#'; it is normalized to one leading '#',
                // and an unparsable value leaves the panel's default color.
                binding.cpColor.setColor(Color.parseColor("#" + strokeColor.replace("#", "")));
            } catch (Exception e) {
            }
        }
        binding.cpColor.setOnColorPickListener(new ColorPanelLayout.ColorSelectListener() {
            @Override
            public void onColor(int position, String color) {
                // A picked color applies the stroke at the current bar width and cancels any
                // frame, resetting and disabling the frame bar.
                strokeColor = color;
                FrameEdit strokeEvent = new FrameEdit();
                strokeEvent.setLabel(FrameEdit.EDIT_STROKE);
                strokeEvent.setIndex(binding.sbStroke.getProgress() * strokeStep);
                strokeEvent.setPath(strokeColor);
                RxBus.getInstance().post(strokeEvent);
                selectedFrame = -1;
                frameAdapter.setChoosePath("");
                binding.sbFrame.setProgress(10);
                binding.llFrameWidth.setAlpha(disabledAlpha);
                binding.sbFrame.setEnabled(false);
            }

            @Override
            public void onShowMoreColor(boolean more) {
                // The expanded color view hides the stroke row, tabs and done button to make room,
                // and restores them when collapsed.
                if (more) {
                    binding.llStroke.setVisibility(View.GONE);
                    binding.rvFramecate.setVisibility(View.GONE);
                    binding.tvDone.setVisibility(View.GONE);
                } else {
                    binding.llStroke.setVisibility(View.VISIBLE);
                    binding.rvFramecate.setVisibility(View.VISIBLE);
                    binding.tvDone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onShowFillStraw() {
                FrameEdit frameEvent = new FrameEdit();
                frameEvent.setLabel(FrameEdit.SHOW_FILLSTRAW);
                RxBus.getInstance().post(frameEvent);
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onFinish() {

            }
        });

        // The grid starts on the recent frames from the local store; an empty store shows the
        // unused-frame label.
        List<StrokeFrameBean> data = frameStore.listFrames();
        if (data != null && data.size() > 0) {
            frames.addAll(data);
            frameAdapter.notifyDataSetChanged();
        } else {
            binding.tvUnuseFrame.setVisibility(View.VISIBLE);
        }

        binding.tvDone.setOnClickListener(clickListener);
        binding.ivStrokeAdd.setOnClickListener(clickListener);
        binding.ivStrokeReduce.setOnClickListener(clickListener);
        binding.ivFrameAdd.setOnClickListener(clickListener);
        binding.ivFrameReduce.setOnClickListener(clickListener);
    }

    /**
     * Back is ignored, so this screen closes only through done or the color straw.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Announces that frame editing has ended once the activity is destroyed, whatever path
        // closed it.
        RxBus.getInstance().post(new FrameEdit(FrameEdit.FRAME_TYPE_FINISH));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int sbId = seekBar.getId();
        if (sbId == R.id.sb_stroke) {
            // strokeWidth here holds the bar step, not the width; the width sent on the bus is
            // progress * strokeStep.
            strokeWidth = progress;
            binding.tvStrokevalue.setText(progress + "");
            // Changes made from code post nothing here; their callers post the stroke event
            // themselves.
            if (fromUser) {
                FrameEdit strokeEvent = new FrameEdit();
                strokeEvent.setLabel(FrameEdit.EDIT_STROKE);
                strokeEvent.setIndex(progress * strokeStep);
                strokeEvent.setPath(strokeColor);
                RxBus.getInstance().post(strokeEvent);
            }

            selectedFrame = -1;
            // Any nonzero stroke cancels the chosen frame and resets the frame bar to 10, which
            // can also trigger the sb_frame branch below.
            if (strokeWidth > 0) {
                frameAdapter.setChoosePath("");
                binding.sbFrame.setProgress(10);
                binding.llFrameWidth.setAlpha(disabledAlpha);
                binding.sbFrame.setEnabled(false);
            }
        } else if (sbId == R.id.sb_frame) {
            binding.tvFramevalue.setText(progress + "");
            FrameEdit frameEvent = new FrameEdit();
            frameEvent.setLabel(FrameEdit.EDIT_FRAME);
            // The frame bar is in tenths: progress 15 with unitRatio 1 sends 1.5.
            frameEvent.setSpeed(binding.sbFrame.getProgress() * 1F / unitRatio / 10);
            RxBus.getInstance().post(frameEvent);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
