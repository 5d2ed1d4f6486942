/*
 * Lets the user pick either a decorative frame or a plain colored stroke for a canvas in landscape
 * mode, sending each change out as a FrameEdit event on RxBus rather than editing the canvas
 * itself. Setup reads the current width, color, frame and ratios from the bundle given to init,
 * fills the frame grid from the local recent-frames table and asks the presenter for categories,
 * which arrive in showCommonValues wrapped by a recent entry and a color entry. Picking a server
 * category loads its frames through the presenter into showStrokeFrames. Frame choice and stroke
 * width exclude each other: changing one clears the other through the shared selectedFrame, the
 * adapter's chosen path and the two seek bars. Done records a chosen frame in the recent table,
 * after a VIP check for VIP frames, or else stores the stroke color among the recent colors, then
 * closes.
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
import cn.galdevia.poster.databinding.ActivityStrokeEditLandscapeBinding;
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
import app.util.PrefsUtil;
import app.view.StrokeFrameView;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.galdevia.poster.loader.ImageLoader;

public class StrokeEditLandscapeActivity extends CommonMvpActivity<StrokeFramePresenter> implements StrokeFrameView, SeekBar.OnSeekBarChangeListener {

    public ActivityStrokeEditLandscapeBinding binding;
    public StrokeCateAdapter categoryAdapter;
    public StrokeFrameAdapter frameAdapter;
    /**
     * Each step of sb_stroke stands for eight width units: a width of 24 shows as step 3, and step
     * 3 is posted back as 24.
     */
    public final int strokeScale = 8;
    public final float disabledAlpha = 0.3f;
    public final int frameValueScale = 50;
    /**
     * Holds the incoming width in width units only until sb_stroke first changes; from then on
     * onProgressChanged stores the seek-bar step in it instead.
     */
    public int strokeWidth;
    public String strokeColor;
    /**
     * Only read in init, to decide whether the frame slider starts enabled and what value its
     * label shows.
     */
    public float frameRatio;
    /**
     * Scaled by ten into sb_frame's progress; 10 is the neutral position that onProgressChanged
     * turns back into speed 1.
     */
    public float widthRatio = 1;
    public final float unitRatio = 1;
    /**
     * When set, showCommonValues opens straight on the color tab, as it does for a positive stroke
     * width.
     */
    public boolean fromColorStraw;

    /**
     * Filled only by showCommonValues; index 0 is the recent entry and the last index the color
     * entry, which the category click handler relies on.
     */
    public List<CommonValueBean> categories = new ArrayList<>();
    /**
     * Backs the frame grid and is shared by the recent list and paged server results, so each
     * source clears it before filling.
     */
    public List<StrokeFrameBean> frames = new ArrayList<>();
    /**
     * Reset to 1 on each category switch; showStrokeFrames replaces rather than appends while it
     * is 1.
     */
    public int pageIndex = 1;

    public PosterDbHelper dbHelper;

    /**
     * Path of the frame already on the canvas, preselected in the grid.
     */
    public String poster_frame;
    /**
     * Grid index of the tapped frame, or -1; Done saves a frame only when this is in range and the
     * adapter's chosen path is not empty.
     */
    public int selectedFrame = -1;

    @Override
    public View getLayoutView() {
        binding = ActivityStrokeEditLandscapeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Reads its settings from the bundle it is given, so that bundle must not be null; every
     * control wired here reports to the canvas through FrameEdit events.
     */
    @Override
    public void init(@Nullable Bundle savedInstanceState) {

        fullScreenNotch();

        dbHelper = new PosterDbHelper(StrokeEditLandscapeActivity.this);

        int max_stroke = savedInstanceState.getInt("max_stroke");
        strokeWidth = savedInstanceState.getInt("strokeWidth");
        strokeColor = savedInstanceState.getString("strokeColor", "");
        frameRatio = savedInstanceState.getFloat("frameRatio");
        widthRatio = savedInstanceState.getFloat("width_ratio", 1);
        poster_frame = savedInstanceState.getString("framePath", "");
        fromColorStraw = savedInstanceState.getBoolean("fromColorStraw");
        // A max_stroke of 80, for example, gives the stroke slider ten steps.
        binding.sbStroke.setMax(max_stroke/strokeScale);

        // A positive width opens in stroke mode with the palette visible.
        if(strokeWidth > 0){
            binding.sbStroke.setProgress(strokeWidth/strokeScale);
            binding.tvStrokevalue.setText(strokeWidth/strokeScale+"");
            binding.cpColor.setVisibility(View.VISIBLE);
        }else{
            // Without a width this is frame mode: the slider starts at widthRatio times ten, so
            // 1.5 gives 15, and the label at frameRatio times 50, so 0.4 gives 20; a zero ratio
            // dims and disables the slider.
            if(frameRatio > 0){
                binding.sbFrame.setProgress((int)(widthRatio*10));
                binding.tvFramevalue.setText((int)(frameRatio*frameValueScale)+"");
            }else{
                binding.llFrameWidth.setAlpha(disabledAlpha);
                binding.sbFrame.setEnabled(false);
            }
        }

        categoryAdapter = new StrokeCateAdapter(this, categories);
        binding.rvFramecate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvFramecate.setAdapter(categoryAdapter);

        frameAdapter = new StrokeFrameAdapter(this, frames);
        binding.rvFrame.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvFrame.addItemDecoration(new GridDividerDecoration(DensityUtil.dp2px(15)));
        binding.rvFrame.setAdapter(frameAdapter);
        // Highlights the frame already in use, matched by path.
        frameAdapter.setChoosePath(poster_frame);

        categoryAdapter.setItemListener(new StrokeCateAdapter.CateClickListener() {
            @Override
            public void onItemClick(View view) {
                // Taps whose position falls outside the current category list are ignored.
                int position = binding.rvFramecate.getChildAdapterPosition(view);
                if(position >= 0 && position < getCategories(StrokeEditLandscapeActivity.this).size()){
                    // The adapter marks the chosen tab by category value, not by index: -1 for
                    // recent, 0 for color.
                    categoryAdapter.setChosenPos(getCategories(StrokeEditLandscapeActivity.this).get(position).getValue());
                    if(position == 0){
                        // first category: recently used frames from the local database
                        binding.llFrameWidth.setVisibility(View.VISIBLE);
                        binding.llStroke.setVisibility(View.GONE);
                        binding.cpColor.setVisibility(View.GONE);
                        binding.rvFrame.setVisibility(View.VISIBLE);
                        // Reads the recents afresh from the database instead of reusing the
                        // startup list.
                        getFrames(StrokeEditLandscapeActivity.this).clear();
                        List<StrokeFrameBean> recents = dbHelper.listFrames();
                        if(recents != null && recents.size() > 0) {
                            getFrames(StrokeEditLandscapeActivity.this).addAll(recents);
                            frameAdapter.notifyDataSetChanged();
                        }else {
                            frameAdapter.notifyDataSetChanged();
                            binding.tvUnuseFrame.setVisibility(View.VISIBLE);
                        }
                    }else if(position == getCategories(StrokeEditLandscapeActivity.this).size()-1){
                        // last category: plain stroke with a color
                        binding.llFrameWidth.setVisibility(View.GONE);
                        binding.llStroke.setVisibility(View.VISIBLE);
                        binding.rvFrame.setVisibility(View.GONE);
                        binding.tvUnuseFrame.setVisibility(View.GONE);
                        binding.cpColor.setVisibility(View.VISIBLE);
                    }else {
                        binding.llFrameWidth.setVisibility(View.VISIBLE);
                        binding.llStroke.setVisibility(View.GONE);
                        binding.cpColor.setVisibility(View.GONE);
                        binding.rvFrame.setVisibility(View.VISIBLE);
                        getFrames(StrokeEditLandscapeActivity.this).clear();
                        frameAdapter.notifyDataSetChanged();
                        // Paging restarts so showStrokeFrames replaces the grid with this
                        // category's first page.
                        pageIndex = 1;
                        presenter.loadStrokeFrames(pageIndex, getCategories(StrokeEditLandscapeActivity.this).get(position).getValue());
                        binding.tvUnuseFrame.setVisibility(View.GONE);
                    }
                }
            }
        });

        frameAdapter.setPosterListener(new StrokeFrameAdapter.PosterClickListener() {
            @Override
            public void onPosterItem(View view) {
                int position = binding.rvFrame.getChildAdapterPosition(view);
                if(position >= 0 && position < getFrames(StrokeEditLandscapeActivity.this).size()){
                    // Assigned exactly once on each branch, so it stays effectively final for the
                    // download callback below.
                    float speed;
                    if(!TextUtils.isEmpty(frameAdapter.getChoosePath()) && frameAdapter.getChoosePath().equals(getFrames(StrokeEditLandscapeActivity.this).get(position).getPath())){
                        // tapping the chosen frame again deselects it
                        frameAdapter.setChoosePath("");
                        selectedFrame = -1;
                        speed = 0;
                    }else {
                        frameAdapter.setChoosePath(getFrames(StrokeEditLandscapeActivity.this).get(position).getPath());
                        if(getFrames(StrokeEditLandscapeActivity.this).get(position).getStretchArea() != null && getFrames(StrokeEditLandscapeActivity.this).get(position).getStretchArea().size() > 0){
                            // The first stretch-area value divided by 1000 is the starting speed:
                            // 250 gives 0.25, shown as 12 beside the slider.
                            speed = getFrames(StrokeEditLandscapeActivity.this).get(position).getStretchArea().get(0) * 1f/1000;
                        }else {
                            speed = 0;
                        }
                    }

                    // Uses the image cache's local copy when it exists; otherwise the frame is
                    // downloaded first and the same event is posted on success.
                    String path = ImageLoader.getInstance().getPathFromGlide(getFrames(StrokeEditLandscapeActivity.this).get(position).getPath());
                    if(new File(path).exists()){
                        // Posted for a deselect too, then with speed 0 and the frame's path.
                        FrameEdit frameEdit = new FrameEdit(getFrames(StrokeEditLandscapeActivity.this).get(position).getPath(), getFrames(StrokeEditLandscapeActivity.this).get(position).getMode(), speed, 1, getFrames(StrokeEditLandscapeActivity.this).get(position).getStretchArea());
                        frameEdit.setLabel(FrameEdit.NEW_FRAME);
                        RxBus.getInstance().post(frameEdit);

                        // Order matters: resetting sb_stroke to 0 runs onProgressChanged, which
                        // sets selectedFrame to -1, so the index is stored only afterwards; the
                        // label is likewise written after sb_frame's reset so that reset's own
                        // label update is overwritten.
                        binding.sbFrame.setProgress(10);
                        binding.tvFramevalue.setText((int)(speed*frameValueScale)+"");
                        binding.sbStroke.setProgress(0);
                        selectedFrame = position;
                        binding.llFrameWidth.setAlpha(1);
                        // After a deselect the chosen path is empty, so the slider is disabled and
                        // dimmed again.
                        if(TextUtils.isEmpty(frameAdapter.getChoosePath())){
                            binding.sbFrame.setEnabled(false);
                            binding.llFrameWidth.setAlpha(disabledAlpha);
                        }else{
                            binding.sbFrame.setEnabled(true);
                            binding.llFrameWidth.setAlpha(1);
                        }
                    }else {
                        showLoadDialog();
                        String url = getFrames(StrokeEditLandscapeActivity.this).get(position).getPath();
                        String file_md5 = HashUtils.md5(url);
                        // The cache file name is the URL's MD5 plus "_frame" inside the system
                        // directory, where the canvas reads frames.
                        File file_frame = new File(FileUtil2.getSystemDir() + file_md5 + "_frame");
                        HttpManager.getInstance().downloadByGet("", url, new RequestParams(), file_frame.getAbsolutePath(), new DownloadCallback() {
                            @Override
                            public void onFileProgress(int currentProgress) {

                            }

                            @Override
                            public void onSuccess(Object value) {
                                // Repeats the cached-file branch once the download has finished.
                                dismissDialog();
                                FrameEdit frameEdit = new FrameEdit(getFrames(StrokeEditLandscapeActivity.this).get(position).getPath(), getFrames(StrokeEditLandscapeActivity.this).get(position).getMode(), speed, 1, getFrames(StrokeEditLandscapeActivity.this).get(position).getStretchArea());
                                frameEdit.setLabel(FrameEdit.NEW_FRAME);
                                RxBus.getInstance().post(frameEdit);

                                binding.sbFrame.setProgress(10);
                                binding.tvFramevalue.setText((int)(speed*frameValueScale)+"");
                                binding.sbStroke.setProgress(0);
                                selectedFrame = position;
                                binding.llFrameWidth.setAlpha(1);
                                if(TextUtils.isEmpty(frameAdapter.getChoosePath())){
                                    binding.sbFrame.setEnabled(false);
                                    binding.llFrameWidth.setAlpha(disabledAlpha);
                                }else{
                                    binding.sbFrame.setEnabled(true);
                                    binding.llFrameWidth.setAlpha(1);
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                dismissDialog();
                                ToastUtil.show(R.string.text_download_fail);
                            }
                        });
                    }
                }
            }
        });

        binding.sbStroke.setOnSeekBarChangeListener(this);
        binding.sbFrame.setOnSeekBarChangeListener(this);
        // Categories arrive later in showCommonValues; until then the grid shows only the recent
        // frames loaded below.
        presenter.loadCommonValues();

        binding.cpColor.setCompactMode();
        if(!TextUtils.isEmpty(strokeColor)){
            try{
                // Accepts the color with or without a leading '#'; a string Color.parseColor
                // rejects leaves the palette as it was.
                binding.cpColor.setColor(Color.parseColor("#"+strokeColor.replace("#", "")));
            }catch (Exception ignored){}
        }

        binding.cpColor.setOnColorPickListener(new ColorPanelLayout.ColorSelectListener() {
            @Override
            public void onColor(int color, String hex) {
                // A palette pick switches to stroke mode: it posts the current width with the new
                // color and clears any chosen frame.
                strokeColor = hex;
                FrameEdit frameEdit = new FrameEdit();
                frameEdit.setLabel(FrameEdit.EDIT_STROKE);
                // Seek steps back to width units, so step 3 posts 24.
                frameEdit.setIndex(binding.sbStroke.getProgress()*strokeScale);
                frameEdit.setPath(strokeColor);
                RxBus.getInstance().post(frameEdit);

                selectedFrame = -1;
                frameAdapter.setChoosePath("");
                binding.sbFrame.setProgress(10);
                binding.llFrameWidth.setAlpha(disabledAlpha);
                binding.sbFrame.setEnabled(false);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onShowFillStraw() {
                FrameEdit frameEdit = new FrameEdit();
                frameEdit.setLabel(FrameEdit.SHOW_FILLSTRAW);
                RxBus.getInstance().post(frameEdit);
                // Announces the straw to the canvas, then closes this screen without an animation.
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onShowMoreColor(boolean isShow) {
                // The expanded palette takes over the panel, so the stroke row, tabs and Done are
                // hidden while it shows.
                if(isShow){
                    binding.llStroke.setVisibility(View.GONE);
                    binding.rvFramecate.setVisibility(View.GONE);
                    binding.tvDone.setVisibility(View.GONE);
                }else {
                    binding.llStroke.setVisibility(View.VISIBLE);
                    binding.rvFramecate.setVisibility(View.VISIBLE);
                    binding.tvDone.setVisibility(View.VISIBLE);
                }
            }
        });

        // The grid starts on the recent frames; the no-frames hint shows when none are stored.
        List<StrokeFrameBean> recents = dbHelper.listFrames();
        if(recents != null && recents.size() > 0) {
            frames.addAll(recents);
            frameAdapter.notifyDataSetChanged();
        }else {
            binding.tvUnuseFrame.setVisibility(View.VISIBLE);
        }

        binding.tvDone.setOnClickListener(clickListener);
        binding.ivStrokeAdd.setOnClickListener(clickListener);
        binding.ivStrokeReduce.setOnClickListener(clickListener);
        binding.ivFrameAdd.setOnClickListener(clickListener);
        binding.ivFrameReduce.setOnClickListener(clickListener);
    }

    /**
     * Dispatches the five buttons by view id; stroke buttons post their own events, while frame
     * buttons rely on the seek-bar listener.
     */
    public View.OnClickListener clickListener = (v)->{
        int id = v.getId();
        if(id == R.id.tv_done){
            // A frame counts as chosen only when both the adapter path and selectedFrame are set,
            // so a deselected frame falls through to the color branch.
            if(!TextUtils.isEmpty(frameAdapter.getChoosePath()) && selectedFrame != -1 && selectedFrame < frames.size()){
                if(frames.get(selectedFrame).isVip()){
                    // The user is stored as JSON under user_info; a missing entry is parsed from
                    // an empty JSON object.
                    User user = new Gson().fromJson(PrefsUtil.getString(StrokeEditLandscapeActivity.this, "user_info", "{}"), User.class);
                    // vip_expire is compared in seconds, so the millisecond clock is divided by
                    // 1000 first.
                    if(user.isVip() && user.getVip_expire() >= System.currentTimeMillis()/1000){
                        StrokeFrameBean poster = frames.get(selectedFrame);
                        List<StrokeFrameBean> recents = dbHelper.listFrames();
                        if(recents != null && recents.size() > 0) {
                            boolean exists = false;
                            StrokeFrameBean temp = null;
                            // Matches by id, so a frame already in the table is deleted and
                            // inserted again rather than stored twice.
                            for(StrokeFrameBean tmp : recents){
                                if(tmp.getId() == poster.getId()){
                                    exists = true;
                                    temp = tmp;
                                    break;
                                }
                            }
                            if(exists){
                                try{dbHelper.deleteFrame(""+temp.getId());}catch (Exception ignored){}
                                dbHelper.insertFrame(poster);
                            }else {
                                // at most eight recent frames are kept
                                if(recents.size() == 8){
                                    dbHelper.deleteFrame(""+recents.get(recents.size()-1).getId());
                                }
                                dbHelper.insertFrame(poster);
                            }
                        }else {
                            dbHelper.insertFrame(frames.get(selectedFrame));
                        }
                        finish();
                        overridePendingTransition(0, 0);
                    }else {
                        // The prompt's listener sends the user to VipActivity; this screen stays
                        // open.
                        DialogHelper.showCommonTipReplacing(StrokeEditLandscapeActivity.this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_frame_not_vip), App.instance.getString(R.string.text_not_yet), App.instance.getString(R.string.text_buy), new VipPurchaseListener(StrokeEditLandscapeActivity.this));
                    }
                }else{
                    // Free frames get the same recent-table update as VIP ones, without the
                    // membership check.
                    StrokeFrameBean poster = frames.get(selectedFrame);
                    List<StrokeFrameBean> recents = dbHelper.listFrames();
                    if(recents != null && recents.size() > 0) {
                        boolean exists = false;
                        StrokeFrameBean temp = null;
                        for(StrokeFrameBean tmp : recents){
                            if(tmp.getId() == poster.getId()){
                                exists = true;
                                temp = tmp;
                                break;
                            }
                        }
                        if(exists){
                            try{dbHelper.deleteFrame(""+temp.getId());}catch (Exception ignored){}
                            dbHelper.insertFrame(poster);
                        }else {
                            if(recents.size() == 8){
                                dbHelper.deleteFrame(""+recents.get(recents.size()-1).getId());
                            }
                            dbHelper.insertFrame(poster);
                        }
                    }else {
                        dbHelper.insertFrame(frames.get(selectedFrame));
                    }
                    finish();
                    overridePendingTransition(0, 0);
                }
            }else{
                // With no frame chosen, Done keeps the stroke color among the recent colors.
                if(!TextUtils.isEmpty(strokeColor)){
                    saveRecentColor(strokeColor);
                }
                finish();
                overridePendingTransition(0, 0);
            }
        }else if(id == R.id.iv_stroke_add){
            // Clamped to the slider's range; this setProgress is not from the user, so
            // onProgressChanged posts nothing and the event is sent here instead.
            binding.sbStroke.setProgress(binding.sbStroke.getProgress() < binding.sbStroke.getMax()?(binding.sbStroke.getProgress()+1):binding.sbStroke.getMax());

            FrameEdit frameEdit = new FrameEdit();
            frameEdit.setLabel(FrameEdit.EDIT_STROKE);
            frameEdit.setIndex(binding.sbStroke.getProgress()*strokeScale);
            frameEdit.setPath(strokeColor);
            RxBus.getInstance().post(frameEdit);
            selectedFrame = -1;
            frameAdapter.setChoosePath("");
        }else if(id == R.id.iv_stroke_reduce){
            // Clamped at zero; at zero an EDIT_STROKE with index 0 is still posted.
            binding.sbStroke.setProgress(binding.sbStroke.getProgress() > 0?(binding.sbStroke.getProgress()-1):0);

            FrameEdit frameEdit = new FrameEdit();
            frameEdit.setLabel(FrameEdit.EDIT_STROKE);
            frameEdit.setIndex(binding.sbStroke.getProgress()*strokeScale);
            frameEdit.setPath(strokeColor);
            RxBus.getInstance().post(frameEdit);
            selectedFrame = -1;
            frameAdapter.setChoosePath("");
        }else if(id == R.id.iv_frame_add){
            // onProgressChanged posts EDIT_FRAME for sb_frame on every change.
            if(binding.sbFrame.isEnabled()){
                // The slider is disabled while no frame is chosen, so both frame buttons do
                // nothing in stroke mode.
                binding.sbFrame.setProgress(binding.sbFrame.getProgress() < binding.sbFrame.getMax()?(binding.sbFrame.getProgress()+1):binding.sbFrame.getMax());
            }
        }else if(id == R.id.iv_frame_reduce){
            if(binding.sbFrame.isEnabled()){
                binding.sbFrame.setProgress(binding.sbFrame.getProgress() > 0?(binding.sbFrame.getProgress()-1):0);
            }
        }
    };

    // Puts the color first in the stored comma-separated list of at most eight recent colors
    private void saveRecentColor(String color){
        // Colors are stored without '#' and in upper case, and compared the same way, so '#ff0000'
        // and 'FF0000' count as one.
        if(TextUtils.isEmpty(color))return;
        String[] originColorList = PrefsUtil.getString(App.instance, "recent_color", "").split(",");
        color = color.replace("#", "").toUpperCase();
        StringBuffer sb = new StringBuffer();
        // The new color goes first; each old entry follows unless it equals the new one, which is
        // skipped so it only moves to the front.
        sb.append(color).append(",");
        boolean exists = false;
        for(int i = 0;i < originColorList.length;i++){
            if(originColorList[i].toUpperCase().equals(color)){
                exists = true;
            }else{
                // Index 7 is the eighth old color: if the new color was not found before it, that
                // color is dropped and the trailing comma trimmed, keeping eight; if it was found,
                // one slot is free, so it is kept without a comma.
                if(i == 7 && !exists){
                    sb.replace(sb.length() - 1, sb.length(), "");
                }else if(i == 7 && exists){
                    sb.append(originColorList[i]);
                }else {
                    sb.append(originColorList[i]).append(",");
                }
            }
        }
        // Stored 'AAAAAA,BBBBBB' with new '#bbbbbb' gives 'BBBBBB,AAAAAA,'.
        PrefsUtil.putValue(App.instance, "recent_color", sb.toString());
    }

    /**
     * Wraps the server categories between a recent entry with value -1 and a color entry with
     * value 0; a null list adds nothing and leaves the tabs empty.
     */
    @Override
    public void showCommonValues(List<CommonValueBean> commonValues) {
        if(commonValues != null){
            CommonValueBean recent = new CommonValueBean();
            recent.setName(App.instance.getString(R.string.text_recent));
            recent.setValue(-1);
            categories.add(recent);
            categories.addAll(commonValues);
            CommonValueBean customColor = new CommonValueBean();
            customColor.setName(App.instance.getString(R.string.text_color));
            customColor.setValue(0);
            categories.add(customColor);
            categoryAdapter.notifyDataSetChanged();

            // Opens on the color tab when the screen started with a stroke width or came from the
            // color straw.
            if(strokeWidth > 0 || fromColorStraw){
                binding.rvFramecate.scrollToPosition(categories.size()-1);
                categoryAdapter.setChosenPos(categories.get(categories.size()-1).getValue());
                binding.llFrameWidth.setVisibility(View.GONE);
                binding.llStroke.setVisibility(View.VISIBLE);
                binding.rvFrame.setVisibility(View.GONE);
                binding.cpColor.setVisibility(View.VISIBLE);
                binding.tvUnuseFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Page 1 replaces the grid and later pages append; a null list still refreshes and can bring
     * up the empty hint.
     */
    @Override
    public void showStrokeFrames(List<StrokeFrameBean> frameList) {
        if(pageIndex == 1){
            frames.clear();
        }
        if(frameList != null){
            frames.addAll(frameList);
        }
        frameAdapter.notifyDataSetChanged();
        if(frames.size() == 0){
            binding.tvNodata.setVisibility(View.VISIBLE);
        }else {
            binding.tvNodata.setVisibility(View.GONE);
        }
    }

    @Override
    public StrokeFramePresenter createPresenter() {
        return new StrokeFramePresenter();
    }

    /**
     * Static accessors through which the listeners in init reach the two lists.
     */
    public static List<StrokeFrameBean> getFrames(StrokeEditLandscapeActivity activity){
        return activity.frames;
    }

    public static List<CommonValueBean> getCategories(StrokeEditLandscapeActivity activity){
        return activity.categories;
    }

    /**
     * Back does nothing, so the screen closes only through Done or the color straw.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Tells the canvas the editor is gone, whichever way it closed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().post(new FrameEdit(FrameEdit.FRAME_TYPE_FINISH));
    }

    /**
     * Runs for both seek bars, for user drags and for setProgress calls made by this class.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(seekBar.getId() == R.id.sb_stroke){
            strokeWidth = progress;
            binding.tvStrokevalue.setText(progress+"");
            // Only drags post here; button presses post their own event.
            if(fromUser){
                FrameEdit frameEdit = new FrameEdit();
                frameEdit.setLabel(FrameEdit.EDIT_STROKE);
                frameEdit.setIndex(progress*strokeScale);
                frameEdit.setPath(strokeColor);
                RxBus.getInstance().post(frameEdit);
            }

            selectedFrame = -1;
            // Any positive width clears the frame choice and resets the frame slider to 10, which
            // posts a neutral EDIT_FRAME when that value changes.
            if(strokeWidth > 0){
                frameAdapter.setChoosePath("");
                binding.sbFrame.setProgress(10);
                binding.llFrameWidth.setAlpha(disabledAlpha);
                binding.sbFrame.setEnabled(false);
            }
        }else if(seekBar.getId() == R.id.sb_frame){
            // Shows the raw step; speed is the step divided by ten, so 10 gives 1.0 and 15 gives
            // 1.5.
            binding.tvFramevalue.setText(progress+"");
            FrameEdit frame = new FrameEdit();
            frame.setLabel(FrameEdit.EDIT_FRAME);
            frame.setSpeed(1f*binding.sbFrame.getProgress()/10);
            RxBus.getInstance().post(frame);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
