/*
 * Drives a landscape screen where the user picks a brand logo from a paged grid, uploads a new one
 * from device photos, deletes collected logos, and tunes the watermark colour, alpha, size,
 * spacing, cross and rotation. Each change is posted on RxBus as a PicLayer event carrying the
 * full current settings. An upload goes through four steps: storage permission check, folder list,
 * photo grid, then the OssUploader; the resulting URL goes to the presenter, and showLogo inserts
 * the new logo. logoList, the header button texts and which panel is visible together act as the
 * screen's mode, and most handlers branch on them. Leaving is done only through tv_sure, which
 * posts TYPE_FINISH and finishes.
 */
package cn.galdevia.poster.mvp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Folder;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBxhBrandlogoLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.LogoPresenter;
import cn.galdevia.poster.upload.OssUploader;
import cn.galdevia.poster.widget.ColorSelectView;
import cn.galdevia.poster.widget.LoadMoreScrollListener;
import cn.galdevia.poster.widget.LoadingDialog2;

import com.google.gson.Gson;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.FileUtil2;
import app.util.PermissionUtils;
import app.util.PhotoFolderLoader;
import app.util.PreferenceStore;
import app.util.TimeUtils;
import app.util.UriUtils;

import app.adapter.FolderAdapter;
import app.adapter.ImageAdapter;
import app.adapter.LogoAdapter;

import app.event.PicLayer;
import app.core.RxBus;
import app.view.LogoView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.galdevia.poster.loader.ImageLoader;

import permission.PermissionHelper;

/**
 * 橫版品牌logo页
 */
public class BxhPosterBrandLogoLandscapeActivity extends CommonMvpActivity<LogoPresenter> implements LogoView, SeekBar.OnSeekBarChangeListener {

    /**
     * Single loading dialog, created the first time showLoadDialog runs and then reused;
     * dismissDialog hides it but keeps the instance.
     */
    public Dialog loadingDialog3;
    /**
     * Path of the logo picked from the grid, passed as the last argument of every TYPE_WATERWAVE
     * PicLayer; it stays empty until a logo is picked.
     */
    public String logoPath = "";
    /**
     * Current fill colour as a hex string; an empty string means no colour, which the colour
     * button shows with the no-colour icon.
     */
    public String colorHex = "";
    public List<Photo> photoList;
    public List<Folder> folderList;
    /**
     * Backs the logo grid. Index 0 holds a blank LogoBean that serves as the upload entry, except
     * while delete selection is on, when tv_select removes it and later puts it back.
     */
    public List<LogoBean> logoList;
    public FolderAdapter folderAdapter;
    public ImageAdapter photoAdapter;
    public LogoAdapter logoAdapter;
    /**
     * Folder whose photos fill photoList; onFolderClick compares by reference, so tapping the same
     * folder again keeps the list as it is.
     */
    public Folder currentFolder;
    public int pendingIndex;
    /**
     * True after a photo is tapped; cleared on folder change, on tv_cancel and after a successful
     * upload. tv_sure reads it to decide whether to finish the screen.
     */
    public boolean photoChosen;
    /**
     * Localised name of the all-photos folder, used as the map key that loadPhotoFolders moves to
     * the front of the folder list.
     */
    public static String allPhotoName;
    public PermissionHelper permissionHelper;
    public Photo selectedPhoto;
    public ActivityBxhBrandlogoLandscapeBinding binding;
    /**
     * Request code used for both settings screens started by openAppSettings; onActivityResult
     * rechecks permission only for this code.
     */
    public final int requestCodeSetting = 100;
    /**
     * Paging cursor for presenter.loadLogos: 0 for the first page, then the id of the last item in
     * logoList when the grid scrolls to its end.
     */
    public int lastLogoId = 0;
    /**
     * Set when a logo is picked or any plus or minus button is tapped, then sent with the
     * TYPE_FINISH event; dragging a seek bar alone does not set it.
     */
    public boolean logoChanged = false;//logo是否改变
    /**
     * Written only by setSettingState in this class.
     */
    public boolean settingState = true;

    @Override
    public LogoPresenter createPresenter() {
        return new LogoPresenter();
    }

    @Override
    public View getLayoutView() {
        // binding is assigned only here, and init and every handler read its views.
        binding = ActivityBxhBrandlogoLandscapeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        fullScreenNotch();
        // The three lists are created empty and handed to their adapters below, so later changes
        // must be made to these same instances, followed by a notify call.
        photoList = new ArrayList<>();
        folderList = new ArrayList<>();
        logoList = new ArrayList<>();
        // 添加一个空白对象在数组的第一位，作为上传入口
        logoList.add(new LogoBean());

        photoAdapter = new ImageAdapter(this, photoList);
        logoAdapter = new LogoAdapter(this, logoList, true, false);
        folderAdapter = new FolderAdapter(this, folderList);
        // Must be set before loadPhotoFolders runs, because that method calls allPhotoName.equals
        // on each folder key.
        allPhotoName = App.instance.getString(R.string.text_all_photo);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvFolder.setLayoutManager(layoutManager);
        binding.rvFolder.setAdapter(folderAdapter);

        // Photos and logos both use four-column grids, while the folder list is a single vertical
        // column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        binding.rvPhoto.setLayoutManager(gridLayoutManager);
        binding.rvPhoto.setAdapter(photoAdapter);

        binding.rvLogo.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvLogo.setAdapter(logoAdapter);

        // Folder and photo taps go to onFolderClick and onPhotoClick, which swap visibility among
        // the folder list, the photo grid and folderName.
        folderAdapter.setFolderListener(view -> onFolderClick(view));
        photoAdapter.setItemClickListener(view -> onPhotoClick(view));
        logoAdapter.setListener(new LogoAdapter.LogoItemListener() {
            @Override
            public void onItemClick(View view) {
                // The adapter position is -1 when the view is no longer attached, which the guard
                // in the else branch rejects.
                int position = binding.rvLogo.getChildAdapterPosition(view);
                // Position 0 is the upload entry only when selection is off; in selection mode the
                // blank entry has been removed, so index 0 is a real logo and falls through to the
                // else branch.
                if (position == 0 && !logoAdapter.isSelectable()) {
                    logoAdapter.clearSelected();
                    //跳转选择图片界面


                    binding.tvSelect.setVisibility(View.VISIBLE);
                    binding.tvSelect.setText(App.instance.getString(R.string.text_cancel));
                    binding.tvSure.setText(App.instance.getString(R.string.text_sure));
                    binding.tvSure.setVisibility(View.GONE);
                    binding.tvTitle.setText(App.instance.getString(R.string.text_upload));
                    binding.tvCancel.setVisibility(View.GONE);

                    // The header is switched to upload mode first, with tvSure hidden and tvSelect
                    // reading cancel, so tv_select can later lead back to the logo grid.
                    checkStoragePermission();
                } else {
                    if (position < 0 || position > logoList.size()) {
                        return;
                    }

                    // The tvSure label acts as the mode flag: text_sure means a tap picks the logo
                    // as the watermark, and text_delete means it toggles the logo for deletion.
                    if (binding.tvSure.getText().toString().equals(App.instance.getString(R.string.text_sure))) {
                        binding.tvSelect.setVisibility(View.GONE);
                        binding.tvSelect.setText(App.instance.getString(R.string.text_choose));
                        binding.tvSure.setText(App.instance.getString(R.string.text_sure));
                        binding.tvSure.setVisibility(View.VISIBLE);
                        binding.tvTitle.setText("LOGO");
                        String path = logoList.get(position).getPath();
                        logoAdapter.setSelectedPath(path);
                        // The logo path is resolved to Glide's cached file, and that file is
                        // copied to the pictures folder. If the copy gives an empty path, the
                        // cached path is used instead, so the PicLayer always gets a local path.
                        String encodePath = ImageLoader.getInstance().getPathFromGlide(path);
                        String newPath = FileUtil2.copyUriToPicture(encodePath, path);
                        if (!TextUtils.isEmpty(newPath)) {
                            logoPath = newPath;
                            if (binding.tbPingpu.isChecked()) {
                                // Turning the toggle off fires its checked-change listener, which
                                // hides the size, space, cross and rotate rows before the new logo
                                // is shown.
                                binding.tbPingpu.toggle();//去掉平铺
                            }
                            PicLayer picLayer = new PicLayer();
                            picLayer.setId(PicLayer.TYPE_NEWPIC);
                            picLayer.setDescription(newPath);
                            RxBus.getInstance().post(picLayer);
                        } else {
                            logoPath = encodePath;
                            if (binding.tbPingpu.isChecked()) {
                                binding.tbPingpu.toggle();//去掉平铺
                            }
                            PicLayer picLayer = new PicLayer();
                            picLayer.setId(PicLayer.TYPE_NEWPIC);
                            picLayer.setDescription(encodePath);
                            RxBus.getInstance().post(picLayer);
                        }

                        // Picking a logo counts as a change, so the TYPE_FINISH event sent later
                        // carries true even if no slider is moved.
                        logoChanged = true;

                        binding.tvCancel.setVisibility(View.VISIBLE);
                        binding.tvCancel.setText(App.instance.getString(R.string.text_cancel));
                        // The settings panel replaces the logo grid, and tvCancel now toggles
                        // between the two.
                        binding.viewWatermask.setVisibility(View.VISIBLE);
                        binding.rvLogo.setVisibility(View.GONE);
                        return;
                    }
                    // Tapping an already selected id deselects it. A new id is added only while
                    // fewer than 9 are selected; for example, with 9 ids selected, a tenth tap
                    // shows the limit toast and changes nothing.
                    List<Integer> selectedIds = logoAdapter.getSelectedIds();
                    if (selectedIds.contains(logoList.get(position).getId())) {
                        logoAdapter.removeSelectedId(logoList.get(position).getId());
                    } else {
                        if (selectedIds.size() < 9) {
                            logoAdapter.addSelectedId(logoList.get(position).getId());
                        } else {
                            ToastUtil.show(App.instance.getString(R.string.text_max_select_num) + " 9");
                        }
                    }
                    logoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        // The id of the last loaded logo is the cursor for the next page. The size check keeps
        // get(size - 1) from running on an empty list.
        binding.rvLogo.addOnScrollListener(new LoadMoreScrollListener(logoList) {
            @Override
            public void onLoadMore() {
                if (logoList.size() > 0) {
                    lastLogoId = logoList.get(logoList.size() - 1).getId();
                    presenter.loadLogos(lastLogoId);
                }
            }
        });
        // The first page is requested with cursor 0; showLogos appends the result after the blank
        // upload entry.
        presenter.loadLogos(lastLogoId);

        // The four adjustment rows are shown only while tbPingpu is checked. The new state is
        // posted only while viewWatermask is visible, so toggling it from the logo-pick branch
        // before the panel opens posts nothing.
        binding.tbPingpu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.llSize.setVisibility(View.VISIBLE);
                    binding.llSpace.setVisibility(View.VISIBLE);
                    binding.llCross.setVisibility(View.VISIBLE);
                    binding.llRotate.setVisibility(View.VISIBLE);
                } else {
                    binding.llSize.setVisibility(View.GONE);
                    binding.llSpace.setVisibility(View.GONE);
                    binding.llCross.setVisibility(View.GONE);
                    binding.llRotate.setVisibility(View.GONE);
                }

                if (binding.viewWatermask.getVisibility() == View.VISIBLE) {
                    RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                            binding.alphaBar.getProgress(), isChecked,
                            binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                            binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                            logoPath));
                }
            }
        });
        // onColor's colorHex parameter hides the field, so the field is written through the
        // outer-class reference before the full settings are posted with the new colour.
        binding.colorFl.setOnColorPickListener(new ColorSelectView.ColorSelectListener() {
            @Override
            public void onColor(int color, String colorHex) {
                BxhPosterBrandLogoLandscapeActivity.this.colorHex = colorHex;
                RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                        binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                        binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                        binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                        logoPath));
            }

            @Override
            public void onCancel() {
                binding.colorFl.setVisibility(View.GONE);
                // Cancel clears the colour and the picker. The post below then sends an empty hex,
                // because inside onCancel colorHex is the field just cleared, so the empty branch
                // further down always runs.
                BxhPosterBrandLogoLandscapeActivity.this.colorHex = "";
                binding.colorFl.setColor(Color.TRANSPARENT);
                RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                        binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                        binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                        binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                        logoPath));
                if (TextUtils.isEmpty(colorHex)) {
                    binding.colorViewOrigin.setFillColor("#00000000");
                    binding.colorViewOrigin.setBackgroundResource(R.drawable.ic_no_color);
                } else {
                    binding.colorViewOrigin.setFillColor(colorHex);
                    binding.colorViewOrigin.setBackground(null);
                }
            }

            @Override
            public void onFinish() {
                // Finish keeps the chosen colour and only closes the picker, updating the colour
                // button to either the swatch or the no-colour icon.
                binding.colorFl.setVisibility(View.GONE);
                if (TextUtils.isEmpty(colorHex)) {
                    binding.colorViewOrigin.setFillColor("#00000000");
                    binding.colorViewOrigin.setBackgroundResource(R.drawable.ic_no_color);
                } else {
                    binding.colorViewOrigin.setFillColor(colorHex);
                    binding.colorViewOrigin.setBackground(null);
                }
            }
        });

        // The size bar runs up to a third of the screen width, and its label starts at a sixth. On
        // a 1080-pixel-wide screen, for example, the max is 360 and the label reads 180.
        binding.sizeBar.setMax(DensityUtil.getScreenWidth() / 3);
        binding.sizeValue.setText("" + (DensityUtil.getScreenWidth() / 6));

        // All five bars share onProgressChanged, which tells them apart by view id.
        binding.alphaBar.setOnSeekBarChangeListener(this);
        binding.sizeBar.setOnSeekBarChangeListener(this);
        binding.spaceBar.setOnSeekBarChangeListener(this);
        binding.crossBar.setOnSeekBarChangeListener(this);
        binding.rotateBar.setOnSeekBarChangeListener(this);

        // Every header and plus/minus button goes through onButtonClick, which also switches on
        // view id.
        binding.tvSelect.setOnClickListener(clickListener);
        binding.tvCancel.setOnClickListener(clickListener);
        binding.tvSure.setOnClickListener(clickListener);
        binding.folderName.setOnClickListener(clickListener);
        binding.colorViewOrigin.setOnClickListener(clickListener);
        binding.ivAlphaReduce.setOnClickListener(clickListener);
        binding.ivAlphaAdd.setOnClickListener(clickListener);
        binding.ivSizeReduce.setOnClickListener(clickListener);
        binding.ivSizeAdd.setOnClickListener(clickListener);
        binding.ivSpaceReduce.setOnClickListener(clickListener);
        binding.ivSpaceAdd.setOnClickListener(clickListener);
        binding.ivCrossReduce.setOnClickListener(clickListener);
        binding.ivCrossAdd.setOnClickListener(clickListener);
        binding.ivRotateReduce.setOnClickListener(clickListener);
        binding.ivRotateAdd.setOnClickListener(clickListener);
        binding.tvGosetting.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = v -> onButtonClick(v);

    /**
     * Dispatches on view id. The header buttons change mode and visibility, each plus/minus button
     * moves one bar by 1 within its range and posts the full settings, and tv_gosetting opens the
     * settings screens.
     */
    private void onButtonClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_select) {
            // Reading text_choose means selection is off, so this tap turns delete selection on
            // and relabels tvSure as delete.
            if (binding.tvSelect.getText().toString().equals(App.instance.getString(R.string.text_choose))) {
                binding.tvSelect.setText(App.instance.getString(R.string.text_cancel));
                binding.tvSure.setText(App.instance.getString(R.string.text_delete));

                // The blank upload entry is removed so that index 0 in selection mode is a real,
                // selectable logo.
                if (logoList != null && logoList.size() > 0 && TextUtils.isEmpty(logoList.get(0).getPath())) {
                    logoList.remove(0);
                }
                logoAdapter.setSelectable(true);
                logoAdapter.clearSelected();
            } else {
                // Leaving selection mode restores the logo grid. tvCancel replaces tvSelect only
                // when a logo has already been picked as the watermark.
                logoAdapter.clearSelected();
                binding.tvSure.setText(App.instance.getString(R.string.text_sure));
                binding.tvSure.setVisibility(View.VISIBLE);
                binding.tvSelect.setText(App.instance.getString(R.string.text_choose));
                binding.rvFolder.setVisibility(View.GONE);
                binding.rvPhoto.setVisibility(View.GONE);
                binding.folderName.setVisibility(View.GONE);
                binding.rvLogo.setVisibility(View.VISIBLE);
                binding.tvTitle.setText("LOGO");
                if (!TextUtils.isEmpty(logoAdapter.getSelectedPath())) {
                    binding.tvCancel.setVisibility(View.VISIBLE);
                    binding.tvSelect.setVisibility(View.GONE);
                }

                // isSelectable is still true only when this branch follows selection mode, so the
                // blank entry is re-added once and is not duplicated.
                if (logoAdapter.isSelectable()) {
                    logoList.add(0, new LogoBean());
                    logoAdapter.setSelectable(false);
                    logoAdapter.clearSelected();
                }
            }
            return;
        }
        // tv_cancel steps back one level: from the photo grid to the folder list, from the folder
        // list to the logo grid, and otherwise it toggles between the logo grid and the settings
        // panel, swapping its label between cancel and setting.
        if (viewId == R.id.tv_cancel) {
            photoChosen = false;
            if (binding.rvPhoto.getVisibility() == View.VISIBLE) {
                binding.rvPhoto.setVisibility(View.GONE);
                binding.rvFolder.setVisibility(View.VISIBLE);
                binding.folderName.setVisibility(View.GONE);
            } else if (binding.rvFolder.getVisibility() == View.VISIBLE) {
                binding.rvFolder.setVisibility(View.GONE);
                binding.rvLogo.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(App.instance.getString(R.string.text_brandlogo));
                binding.tvCancel.setText(App.instance.getString(R.string.text_setting));
            } else if (binding.rvLogo.getVisibility() == View.VISIBLE) {
                if (binding.viewWatermask.getVisibility() == View.GONE) {
                    binding.tvCancel.setText(App.instance.getString(R.string.text_cancel));
                    binding.viewWatermask.setVisibility(View.VISIBLE);
                    binding.rvLogo.setVisibility(View.GONE);
                } else {
                    binding.tvCancel.setText(App.instance.getString(R.string.text_setting));
                    binding.viewWatermask.setVisibility(View.GONE);
                    binding.rvLogo.setVisibility(View.VISIBLE);
                }
            } else {
                if (binding.viewWatermask.getVisibility() == View.GONE) {
                    binding.tvCancel.setText(App.instance.getString(R.string.text_cancel));
                    binding.viewWatermask.setVisibility(View.VISIBLE);
                    binding.rvLogo.setVisibility(View.GONE);
                } else {
                    binding.tvCancel.setText(App.instance.getString(R.string.text_setting));
                    binding.viewWatermask.setVisibility(View.GONE);
                    binding.rvLogo.setVisibility(View.VISIBLE);
                }
            }
        } else if (viewId == R.id.tv_sure) {
            // Any label other than delete means confirm. With no photo tapped, the sizes are
            // reset, TYPE_FINISH is posted with logoChanged, and the activity closes.
            if (!binding.tvSure.getText().toString().equals(App.instance.getString(R.string.text_delete))) {
                if (photoChosen) {
                    photoAdapter.getSelectedPath();
                } else {
                    resetSizeBars();//重置bar

                    // The event is posted before finish so that listeners learn of the change even
                    // though this screen is closing.
                    RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_FINISH, logoChanged));

                    //关闭Activity
                    finish();
                    // Passing 0 for both animations closes the screen with no transition.
                    overridePendingTransition(0, 0);
                }
            } else {
                // 哪个张图片被选中删除
                List<Integer> selectedIds = logoAdapter.getSelectedIds();
                // Nothing is sent when no logo is ticked; the loading dialog is shown only after
                // this check.
                if (selectedIds.size() == 0) {
                    return;
                }
                showLoadDialog();
                // The selected ids are copied into an int array because presenter.uncollectLogos
                // takes an array.
                int[] logoIds = new int[selectedIds.size()];
                for (int i = 0; i < selectedIds.size(); i++) {
                    logoIds[i] = selectedIds.get(i);
                }
                presenter.uncollectLogos(logoIds);
            }
        } else if (viewId == R.id.folder_name) {
            // Tapping the folder name leaves the photo grid and returns to the folder list; it
            // does nothing in any other panel.
            if (binding.rvPhoto.getVisibility() == View.VISIBLE) {
                binding.rvPhoto.setVisibility(View.GONE);
                binding.rvFolder.setVisibility(View.VISIBLE);
                binding.folderName.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.colorViewOrigin) {
            binding.colorFl.setVisibility(View.VISIBLE);
            // The picker starts at the current colour. A hex that Color.parseColor rejects is
            // ignored, and the picker keeps its previous colour.
            if (!TextUtils.isEmpty(colorHex)) {
                try {
                    binding.colorFl.setColor(Color.parseColor(colorHex));
                } catch (Exception e) {
                }
            }
            // The left text is shown only when a colour is set, giving a way back to no colour.
            binding.colorFl.setLeftTextVisible(App.instance.getString(R.string.text_back_origin), !TextUtils.isEmpty(colorHex));

        } else if (viewId == R.id.iv_alpha_reduce) {
            // Alpha moves by 1 and is clamped to 0..255; for example, 0 stays 0 on reduce and 255
            // stays 255 on add. setProgress fires onProgressChanged with fromUser false, so only
            // the post below is sent.
            int n = binding.alphaBar.getProgress() > 0 ? binding.alphaBar.getProgress() - 1 : 0;
            binding.alphaBar.setProgress(n);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                    binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                    binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                    binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                    logoPath));

            logoChanged = true;

        } else if (viewId == R.id.iv_alpha_add) {
            int n = binding.alphaBar.getProgress() < 255 ? binding.alphaBar.getProgress() + 1 : 255;
            binding.alphaBar.setProgress(n);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                    binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                    binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                    binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                    logoPath));

            logoChanged = true;

        } else if (viewId == R.id.iv_size_reduce) {
            // Size is clamped between a sixth and a third of the screen width. On a 1080-pixel
            // screen, reduce stops at 180 and add stops at 360.
            int n = binding.sizeBar.getProgress() > DensityUtil.getScreenWidth() / 6 ? binding.sizeBar.getProgress() - 1 : DensityUtil.getScreenWidth() / 6;
            binding.sizeBar.setProgress(n);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                    binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                    binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                    binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                    logoPath));

            logoChanged = true;

        } else if (viewId == R.id.iv_size_add) {
            int n = binding.sizeBar.getProgress() < DensityUtil.getScreenWidth() / 3 ? binding.sizeBar.getProgress() + 1 : DensityUtil.getScreenWidth() / 3;
            binding.sizeBar.setProgress(n);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                    binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                    binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                    binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                    logoPath));

            logoChanged = true;

        } else if (viewId == R.id.iv_space_reduce) {
            // Space, cross and rotate share a 0..100 range and step by 1 per tap in the same way.
            int n = binding.spaceBar.getProgress() > 0 ? binding.spaceBar.getProgress() - 1 : 0;
            binding.spaceBar.setProgress(n);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                    binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                    binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                    binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                    logoPath));

            logoChanged = true;

        } else if (viewId == R.id.iv_space_add) {
            int n = binding.spaceBar.getProgress() < 100 ? binding.spaceBar.getProgress() + 1 : 100;
            binding.spaceBar.setProgress(n);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                    binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                    binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                    binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                    logoPath));

            logoChanged = true;

        } else if (viewId == R.id.iv_cross_reduce) {
            int n = binding.crossBar.getProgress() > 0 ? binding.crossBar.getProgress() - 1 : 0;
            binding.crossBar.setProgress(n);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                    binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                    binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                    binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                    logoPath));

            logoChanged = true;

        } else if (viewId == R.id.iv_cross_add) {
            int n = binding.crossBar.getProgress() < 100 ? binding.crossBar.getProgress() + 1 : 100;
            binding.crossBar.setProgress(n);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                    binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                    binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                    binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                    logoPath));

            logoChanged = true;

        } else if (viewId == R.id.iv_rotate_reduce) {
            int n = binding.rotateBar.getProgress() > 0 ? binding.rotateBar.getProgress() - 1 : 0;
            binding.rotateBar.setProgress(n);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                    binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                    binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                    binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                    logoPath));

            logoChanged = true;

        } else if (viewId == R.id.iv_rotate_add) {
            int n = binding.rotateBar.getProgress() < 100 ? binding.rotateBar.getProgress() + 1 : 100;
            binding.rotateBar.setProgress(n);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                    binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                    binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                    binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                    logoPath));

            logoChanged = true;

        } else if (viewId == R.id.tv_gosetting) {
            // Opens the app's permission settings so a permission denied earlier can be granted;
            // the result returns to onActivityResult.
            openAppSettings();
        }
    }

    /**
     * 再次获取权限
     */
    private void openAppSettings() {
        // The permission screen intent is tried first and the app-details screen second. If
        // launching fails, the system settings screen is tried before showing a toast.
        try {
            //权限界面
            Intent mPerIntent = PermissionUtils.getAppDetailSettingIntent(BxhPosterBrandLogoLandscapeActivity.this);
            if (mPerIntent == null) {
                mPerIntent = PermissionUtils.getAppDetailSettingIntent(BxhPosterBrandLogoLandscapeActivity.this);
            }
            startActivityForResult(mPerIntent, requestCodeSetting);
        } catch (Exception e) {
            try {
                //系统设置界面
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), requestCodeSetting);
            } catch (Exception e1) {
                ToastUtil.showToast(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    /**
     * 检查存储权限
     */
    private void checkStoragePermission() {
        // The helper is created lazily and kept, so repeated taps on the upload entry reuse it.
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        // With read-image permission already granted, the folder list is loaded and shown at once,
        // and the settings banner is hidden.
        if (hasReadImagePermission()) {
            loadPhotoFolders();

            binding.tvGosetting.setVisibility(View.GONE);
            binding.rvLogo.setVisibility(View.GONE);
            binding.rvFolder.setVisibility(View.VISIBLE);
            binding.tvCancel.setText(R.string.text_cancel);
            return;
        }
        // The current time is stored only when the dialog is shown, so it appears at most once in
        // 48 hours. 172800000 ms is 48 × 3600 × 1000. A second attempt one hour after the
        // first skips the dialog and shows only the go-to-settings banner.
        long lastSettingTime = (long) PreferenceStore.getValue(App.instance, "last_storage_Permission", 0L);
        long nowTime = System.currentTimeMillis();
        //如果上次检查已经超过48小时，则弹框提示
        if ((nowTime - lastSettingTime) > 172800000L) {
            PreferenceStore.putValue(App.instance, "last_storage_Permission", nowTime);
            //没有存储权限
            DialogHelper.showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first listener only shows the go-to-settings banner, without asking for
                    // permission.
                    binding.tvGosetting.setVisibility(View.VISIBLE);
                    binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second listener asks for the read-image permission. On a grant it opens
                    // the folder list just as the granted path above does; on a denial it shows
                    // the banner.
                    addSubscribe(permissionHelper.request(getReadImagePermission())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {//授予了所有权限
                                        loadPhotoFolders();

                                        binding.tvGosetting.setVisibility(View.GONE);
                                        binding.rvLogo.setVisibility(View.GONE);
                                        binding.rvFolder.setVisibility(View.VISIBLE);
                                        binding.tvCancel.setText(R.string.text_cancel);
                                    } else {
                                        binding.tvGosetting.setVisibility(View.VISIBLE);
                                        binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                                    }
                                }
                            }));
                }
            });
        } else {
            binding.tvGosetting.setVisibility(View.VISIBLE);
            binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
        }
    }

    @Override
    public boolean useImmersionBar() {
        return false;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    private void loadPhotoFolders() {
        // Without mounted external storage, a toast is shown and no folders are loaded.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(App.instance.getString(R.string.text_no_sdcard));
            return;
        }
        // A list already holding more than one folder is treated as loaded, so revisiting the
        // upload entry does not query again or duplicate folders.
        if (folderList != null && folderList.size() > 1) {
            return;
        }
        // Folders are read on an io thread and delivered on the main thread, where they are
        // appended to folderList.
        addSubscribe(Observable.<List<Folder>>create(emitter -> {
            Map<String, Folder> folderMap = PhotoFolderLoader.loadFolders(getApplicationContext());
            Set<String> keys = folderMap.keySet();
            List<Folder> folders = new ArrayList<>();
            for (String key : keys) {
                // The all-photos folder is marked selected and put at index 0; the other folders
                // follow in the map's key order.
                if (allPhotoName.equals(key)) {
                    Folder folder = folderMap.get(key);
                    if (folder != null) {
                        folder.setSelected(true);
                        folders.add(0, folder);
                    }
                } else {
                    folders.add(folderMap.get(key));
                }
            }
            emitter.onNext(folders);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Folder>>() {
            @Override
            public void accept(List<Folder> folders) throws Exception {
                // The folders are added to the list the adapter already holds, and then the
                // adapter is notified.
                folderList.addAll(folders);
                folderAdapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            // A loading failure is swallowed, which leaves the folder list empty.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    private void onFolderClick(View view) {
        int position = binding.rvFolder.getChildAdapterPosition(view);
        // Out-of-range positions, including -1 for a detached view, are ignored.
        if (position < 0 || position >= folderList.size()) {
            return;
        }
        // photoList is cleared and refilled only when a different folder is chosen.
        if (folderList.get(position) != currentFolder) {
            photoList.clear();
            currentFolder = folderList.get(position);
            binding.folderName.setText(currentFolder.getName());
            photoList.addAll(currentFolder.getPhotoList());
        }
        binding.folderName.setVisibility(View.VISIBLE);
        binding.rvFolder.setVisibility(View.GONE);
        binding.rvPhoto.setVisibility(View.VISIBLE);

        // Opening a folder resets photoChosen, so tv_sure finishes again until another photo is
        // tapped.
        photoChosen = false;
    }

    private void onPhotoClick(View view) {
        // 判断下标是否越界
        int position = binding.rvFolder.getChildAdapterPosition(view);
        if (position < 0 || position > photoList.size()) {
            return;
        }
        // The path is tried as a URI first. If UriUtils gives an empty result, the raw data path
        // is used.
        String path = photoList.get(position).getData();
        photoChosen = true;
        selectedPhoto = photoList.get(position);

        Uri uri = Uri.parse(path);
        String newPath = UriUtils.getPath(this, uri);
        String imgPath = TextUtils.isEmpty(newPath) ? path : newPath;

        // Only a file that exists on disk is checked for size; images wider or taller than 12000
        // are re-encoded to a timestamp-named file in the image directory. If that fails, the raw
        // path is kept.
        if (new File(path).exists()) {
            int[] size = BitmapUtil.getImageSize(path);
            if (size.length > 0 && (size[0] > 12000 || size[1] > 12000)) {
                //压缩


                String compressPath = FileUtil2.getImageDir() + TimeUtils.getTimeStamp() + ".jpg";
                if (BitmapUtil.decodeAndSavePng(path, 12000, compressPath)) {
                    imgPath = compressPath;
                } else {
                    imgPath = path;
                }
            }
        }
        // The upload starts only when a size could be read; its width and height go with the URL
        // to the presenter.
        int[] size = BitmapUtil.getImageSize(imgPath);
        if (size.length > 0) {
            //上传
            uploadLogoFile(imgPath, size[0], size[1]);
        }
    }

    /**
     * 上传
     */
    private void uploadLogoFile(String iname, int width, int height) {
        // The dialog stays up through the upload; an error or an empty URL dismisses it, and
        // otherwise showLogo does.
        showLoadDialog();
        //上传
        String userStr = PreferenceStore.getString(this, "user_info", "{}");
        // User info is read from preferences with "{}" as the default. The admin flag selects the
        // object key prefix, and the user id becomes part of the key.
        User user = new Gson().fromJson(userStr, User.class);
        boolean isAdmin = user.isAdmin();
        // The upload runs on an io thread and the result is handled on the main thread. A thrown
        // exception takes the error consumer, which shows the same failure toast as an empty URL.
        addSubscribe(Observable.<String>create(emitter ->
                uploadLogo(isAdmin, user, iname, emitter)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                url -> onUploadResult(width, height, url),
                throwable -> {
                    dismissDialog();
                    ToastUtil.showToast(App.instance.getString(R.string.text_upload_fail));
                }
        ));
    }

    private void uploadLogo(boolean isAdmin, User user, String path, ObservableEmitter<String> emitter) throws Exception {
        String prefix = OssUploader.buildKeyPrefix("", isAdmin);
        // The key is prefix + "logo/" + user id + "/" + current millis + ".jpg". With an empty
        // prefix and user id 7, for example, the key is logo/7/<millis>.jpg and the URL is
        // /logo/7/<millis>.jpg.
        String objectKey = prefix + "logo/" + user.getId() + "/" + System.currentTimeMillis() + ".jpg";
        OssUploader ossUploader = OssUploader.getInstanceByBean(null);
        boolean result = ossUploader.uploadFile(null, objectKey, path, 0, true);
        // A URL is emitted only when the upload succeeds; otherwise an empty string is emitted.
        if (result) {
            String ossPrefix = "/";
            String url = ossPrefix + objectKey;
            emitter.onNext(url);

            photoChosen = false;
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    private void onUploadResult(int width, int height, String url) throws Exception {
        // An empty URL means the upload returned false. Otherwise the presenter is given the URL
        // and the image size, and the dialog is left showing.
        if (!TextUtils.isEmpty(url)) {
            presenter.loadLogo(url, width, height);
        } else {
            dismissDialog();
            ToastUtil.showToast(App.instance.getString(R.string.text_upload_fail));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After returning from either settings screen, permission is checked again. If it is
        // granted, folders are loaded and the banner is hidden; otherwise the banner stays
        // visible.
        if (requestCode == requestCodeSetting) {
            if (!hasReadImagePermission()) {
                if (!hasReadImagePermission()) {
                    binding.tvGosetting.setVisibility(View.VISIBLE);
                    binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                } else {
                    binding.tvGosetting.setVisibility(View.GONE);
                }
                if (hasReadImagePermission()) {
                    loadPhotoFolders();
                }
            } else {
                loadPhotoFolders();

                binding.tvGosetting.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The body is empty and super is not called, so the back key does not close the screen;
     * tv_sure is the way out.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void showLogos(List<LogoBean> logos) {
        // A page with logos lets the last item load more; when a page comes back empty, it stops.
        logoList.addAll(logos);
        if (logoList.size() > 0) {
            logoList.get(logoList.size() - 1).setCanLoadMore(logos.size() > 0);
        }
        logoAdapter.notifyDataSetChanged();
        // A count of 1 means only the blank upload entry is present, so the no-data label is
        // shown.
        if (logoList.size() > 1) {
            binding.tvNodata.setVisibility(View.GONE);
        } else {
            binding.tvNodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCollectionResponse(List<CollectionBean> collectionResponse) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLogo(LogoBean logoBean) {
        dismissDialog();
        // A null logo is ignored apart from closing the dialog. Otherwise the screen returns to
        // the logo grid with header labels in normal mode.
        if (logoBean != null) {
            ToastUtil.showToast(App.instance.getString(R.string.text_upload_success));
            binding.rvPhoto.setVisibility(View.GONE);
            binding.folderName.setVisibility(View.GONE);
            binding.rvLogo.setVisibility(View.VISIBLE);
            binding.tvCancel.setText(App.instance.getString(R.string.text_setting));
            binding.tvSelect.setText(R.string.text_choose);
            binding.tvSure.setVisibility(View.VISIBLE);
            // Index 1 puts the new logo right after the blank upload entry at index 0, so the
            // upload entry stays first.
            logoList.add(1, logoBean);
            logoAdapter.notifyDataSetChanged();
            if (logoList.size() > 1) {
                binding.tvNodata.setVisibility(View.GONE);
            } else {
                binding.tvNodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showLoadDialog() {
        // The dialog is built once and then reused, and the isShowing check keeps a second show
        // call from stacking it.
        if (loadingDialog3 == null) {
            loadingDialog3 = new LoadingDialog2(BxhPosterBrandLogoLandscapeActivity.this);
        }
        if (loadingDialog3 != null && !loadingDialog3.isShowing()) {
            loadingDialog3.show();//显示进度
        }
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog3 != null) {
            loadingDialog3.dismiss();//隐藏进度
        }
    }

    @Override
    public void onLogoSaved(Object object) {
        // Entries whose id matches a selected id are removed from logoList, and the selection is
        // then cleared.
        ToastUtil.showToast(App.instance.getString(R.string.text_delete_success));
        List<Integer> selectedIds = logoAdapter.getSelectedIds();
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < logoList.size(); j++) {
                if (logoList.get(j).getId() == selectedIds.get(i)) {
                    logoList.remove(j);
                }
            }
        }
        logoAdapter.clearSelected();
        if (logoList.size() > 0) {
            binding.tvNodata.setVisibility(View.GONE);
        } else {
            binding.tvNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the flag and resets the tvCancel label to setting.
     */
    public void setSettingState(boolean state) {
        settingState = state;
        binding.tvCancel.setText(App.instance.getString(R.string.text_setting));
    }

    /**
     * Returns the screen to its starting state: logo grid visible, settings panel and adjustment
     * rows hidden, tbPingpu unchecked, and tvCancel hidden with the cancel label.
     */
    public void resetUi() {
        binding.tvCancel.setText(App.instance.getString(R.string.text_cancel));
        binding.tvCancel.setVisibility(View.GONE);
        binding.viewWatermask.setVisibility(View.GONE);
        binding.llSize.setVisibility(View.GONE);
        binding.llSpace.setVisibility(View.GONE);
        binding.llCross.setVisibility(View.GONE);
        binding.llRotate.setVisibility(View.GONE);
        // setChecked(false) fires the checked-change listener when the toggle was checked; by then
        // viewWatermask is already gone, so nothing is posted.
        binding.tbPingpu.setChecked(false);

        binding.rvLogo.setVisibility(View.VISIBLE);
        binding.rvFolder.setVisibility(View.GONE);
        binding.rvPhoto.setVisibility(View.GONE);
        binding.folderName.setVisibility(View.GONE);
    }

    /**
     * Each bar updates its value label on every change, but posts only when fromUser is true.
     * Programmatic setProgress calls from the plus/minus buttons therefore do not post twice.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int seekBarId = seekBar.getId();
        if (seekBarId == R.id.alpha_bar) {
            if (fromUser) {
                RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                        binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                        binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                        binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                        logoPath));
            }
            binding.alphaValue.setText("" + progress);
        } else if (seekBarId == R.id.size_bar) {
            // Size below 50 is pushed back to 50 both on the bar and in the label; for example,
            // dragging to 30 shows 50 and posts 50 when the drag comes from the user.
            if (progress < 50) {
                progress = 50;
            }
            binding.sizeBar.setProgress(progress);
            if (fromUser) {
                RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                        binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                        binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                        binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                        logoPath));
            }
            binding.sizeValue.setText("" + progress);
        } else if (seekBarId == R.id.space_bar) {
            if (fromUser) {
                RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                        binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                        binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                        binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                        logoPath));
            }
            binding.spaceValue.setText("" + progress);
        } else if (seekBarId == R.id.cross_bar) {
            if (fromUser) {
                RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                        binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                        binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                        binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                        logoPath));
            }
            binding.crossValue.setText("" + progress);
        } else if (seekBarId == R.id.rotate_bar) {
            if (fromUser) {
                RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, colorHex,
                        binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(),
                        binding.sizeBar.getProgress(), binding.spaceBar.getProgress(),
                        binding.crossBar.getProgress(), binding.rotateBar.getProgress(),
                        logoPath));
            }
            binding.rotateValue.setText("" + progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Clears the adapter's picked path and puts back the size bar's max and label from init, using
     * the same screen-width thirds and sixths.
     */
    public void resetSizeBars() {
        if (logoAdapter != null) {
            logoAdapter.setSelectedPath("");
        }
        binding.sizeBar.setMax(DensityUtil.getScreenWidth() / 3);
        binding.sizeValue.setText("" + (DensityUtil.getScreenWidth() / 6));
    }
}
