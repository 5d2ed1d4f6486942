/*
 * Lets the user pick one of their saved logos or upload a new one from the photo library, then
 * tune how it is overlaid, and reports every change as a PicLayer event on RxBus. The logo grid is
 * paged by the presenter, using the last loaded logo's id as the cursor. The upload tile leads
 * through a storage permission check to a folder list and then a photo grid. A tapped photo is
 * uploaded on the io scheduler, and a returned path goes to the presenter. Choosing a logo posts
 * TYPE_NEWPIC and opens the adjustment panel, whose controls post TYPE_WATERWAVE with all current
 * values; tv_sure posts TYPE_FINISH and closes. The screen's mode is kept in button labels and
 * view visibility rather than in separate flags, so handlers read those labels to decide what a
 * tap means.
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
import cn.galdevia.poster.databinding.ActivityBxhBrandlogoBinding;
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

import app.view.LogoView;

import app.core.RxBus;

import app.event.PicLayer;

import app.adapter.FolderAdapter;
import app.adapter.ImageAdapter;
import app.adapter.LogoAdapter;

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

import cn.galdevia.poster.loader.ImageLoader;

import permission.PermissionHelper;

/**
 * Acts as the LogoView the presenter reports back to, and as the single SeekBar listener for all
 * five adjustment bars, which onProgressChanged tells apart by view id.
 */
public class BxhPosterBrandLogoActivity extends CommonMvpActivity<LogoPresenter>
        implements LogoView, SeekBar.OnSeekBarChangeListener {

    public ActivityBxhBrandlogoBinding binding;
    public FolderAdapter folderAdapter;
    public ImageAdapter photoAdapter;
    public LogoAdapter logoAdapter;
    /**
     * The adapters built in init wrap these exact list instances, so the code mutates the lists in
     * place and then calls notifyDataSetChanged.
     */
    public List<Folder> folderList;
    public List<Photo> photoList;
    /**
     * Index 0 holds an empty LogoBean that serves as the upload tile. It is removed while
     * multi-select is on and put back when it ends, so outside that mode real logos start at index
     * 1.
     */
    public List<LogoBean> logoList;
    /**
     * Compared by reference in onFolderClick so that tapping the open folder again does not reload
     * its photos.
     */
    public Folder currentFolder;
    /**
     * Static, assigned in init from resources, and read by scanFolders on the io thread to find
     * the folder that goes first.
     */
    public static String allPhotoFolderName;
    /**
     * Set by onPhotoClick. It is cleared on a folder switch, on tv_cancel and after a successful
     * upload. tv_sure reads it to choose between clearing the photo highlight and finishing the
     * screen.
     */
    public boolean photoSelected;
    public Photo selectedPhoto;
    public int logoCount;
    /**
     * Passed to startActivityForResult in openAppSettings and matched in onActivityResult to
     * recheck permission on return.
     */
    public final int settingRequestCode = 100;
    /**
     * Created on the first call to checkStoragePermission and reused after that.
     */
    public PermissionHelper permissionRequester;
    public Dialog loadDialog;
    /**
     * Paging cursor: 0 asks for the first page, and later pages pass the id of the list's last
     * entry.
     */
    public int lastLogoId = 0;
    /**
     * Set when a logo is chosen and by each step button, then sent with TYPE_FINISH. Dragging a
     * bar does not set it.
     */
    public boolean edited = false;
    public boolean showSettings = true;
    /**
     * Local file of the chosen logo, sent in every TYPE_WATERWAVE layer; it stays empty until a
     * logo is chosen.
     */
    public String logoPath = "";
    /**
     * Colour string from the picker. Empty means no tint, which the swatch shows with the no-color
     * drawable.
     */
    public String logoColor = "";

    /**
     * Stores the flag and relabels tvCancel as the settings button; nothing else in this class
     * reads showSettings.
     */
    public void setShowSettings(boolean show) {
        showSettings = show;
        binding.tvCancel.setText(App.instance.getString(R.string.text_setting));
    }

    /**
     * Returns the screen to the plain logo grid, with every panel and picker list hidden and the
     * cancel label restored.
     */
    public void resetViews() {
        binding.tvCancel.setText(App.instance.getString(R.string.text_cancel));
        binding.tvCancel.setVisibility(View.GONE);
        binding.viewWatermask.setVisibility(View.GONE);
        binding.llSize.setVisibility(View.GONE);
        binding.llSpace.setVisibility(View.GONE);
        binding.llCross.setVisibility(View.GONE);
        binding.llRotate.setVisibility(View.GONE);
        // viewWatermask is hidden just above, so the listener fired by this uncheck only hides the
        // four rows and posts no layer.
        binding.tbPingpu.setChecked(false);
        binding.rvLogo.setVisibility(View.VISIBLE);
        binding.rvFolder.setVisibility(View.GONE);
        binding.rvPhoto.setVisibility(View.GONE);
        binding.folderName.setVisibility(View.GONE);
    }

    /**
     * Clears the chosen logo in the grid and restores the size bar's range. It updates the size
     * label but not the bar's progress.
     */
    public void resetAdjustments() {
        if (logoAdapter != null) {
            logoAdapter.setSelectedPath("");
        }
        // With a 1080 px screen width the bar's maximum becomes 360 and the label shows 180.
        binding.sizeBar.setMax(DensityUtil.getScreenWidth() / 3);
        binding.sizeValue.setText("" + DensityUtil.getScreenWidth() / 6);
    }

    @Override
    public LogoPresenter createPresenter() {
        return new LogoPresenter();
    }

    @Override
    public View getLayoutView() {
        // The binding created here is the only way the other methods in this class reach views.
        binding = ActivityBxhBrandlogoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        fullScreenNotch();
        photoList = new ArrayList<>();
        folderList = new ArrayList<>();
        logoList = new ArrayList<>();
        // The upload tile is placed before the first page arrives, so showLogos appends loaded
        // logos after it.
        logoList.add(new LogoBean());
        photoAdapter = new ImageAdapter(this, photoList);
        logoAdapter = new LogoAdapter(this, logoList, true, false);
        folderAdapter = new FolderAdapter(this, folderList);
        allPhotoFolderName = App.instance.getString(R.string.text_all_photo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvFolder.setLayoutManager(layoutManager);
        binding.rvFolder.setAdapter(folderAdapter);
        // Photos are shown four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        binding.rvPhoto.setLayoutManager(gridLayoutManager);
        binding.rvPhoto.setAdapter(photoAdapter);
        binding.rvLogo.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvLogo.setAdapter(logoAdapter);
        folderAdapter.setFolderListener(this::onFolderClick);
        photoAdapter.setItemClickListener(this::onPhotoClick);
        logoAdapter.setListener(new LogoAdapter.LogoItemListener() {
            @Override
            public void onItemClick(View view) {
                // The adapter position comes from the tapped child view; it is -1 if the view is
                // no longer bound.
                int pos = binding.rvLogo.getChildAdapterPosition(view);
                // Position 0 is the upload tile only outside multi-select, because select mode
                // removes the tile and index 0 is then a real logo.
                if (pos == 0 && !logoAdapter.isSelectable()) {
                    logoAdapter.clearSelected();
                    binding.tvSelect.setVisibility(View.VISIBLE);
                    binding.tvSelect.setText(App.instance.getString(R.string.text_cancel));
                    binding.tvSure.setText(App.instance.getString(R.string.text_sure));
                    binding.tvSure.setVisibility(View.GONE);
                    binding.tvTitle.setText(App.instance.getString(R.string.text_upload));
                    binding.tvCancel.setVisibility(View.GONE);
                    // The permission check leads to the folder list, either at once or after the
                    // request is granted.
                    checkStoragePermission();
                    return;
                }
                if (pos < 0 || pos >= logoList.size()) {
                    return;
                }
                // The tvSure label doubles as the mode flag. text_sure means this tap picks a
                // logo, while text_delete, set when multi-select starts, means the tap toggles
                // selection.
                if (binding.tvSure.getText().toString().equals(App.instance.getString(R.string.text_sure))) {
                    binding.tvSelect.setVisibility(View.GONE);
                    binding.tvSelect.setText(App.instance.getString(R.string.text_choose));
                    binding.tvSure.setText(App.instance.getString(R.string.text_sure));
                    binding.tvSure.setVisibility(View.VISIBLE);
                    binding.tvTitle.setText("LOGO");
                    String origPath = logoList.get(pos).getPath();
                    logoAdapter.setSelectedPath(origPath);
                    // The path is resolved through the Glide cache and copied to the picture
                    // directory; if the copy returns empty, the Glide path itself is used.
                    String path = ImageLoader.getInstance().getPathFromGlide(origPath);
                    String tmpPath = FileUtil2.copyUriToPicture(path, origPath);
                    if (!TextUtils.isEmpty(tmpPath)) {
                        logoPath = tmpPath;
                        // Turns tbPingpu off for the new logo. Its listener posts a layer only if
                        // the adjustment panel is already visible, because the panel is shown
                        // after this.
                        if (binding.tbPingpu.isChecked()) {
                            binding.tbPingpu.toggle();
                        }
                        // The TYPE_NEWPIC layer carries the local file path in its description.
                        PicLayer layer = new PicLayer();
                        layer.setId(PicLayer.TYPE_NEWPIC);
                        layer.setDescription(tmpPath);
                        RxBus.getInstance().post(layer);
                    } else {
                        logoPath = path;
                        if (binding.tbPingpu.isChecked()) {
                            binding.tbPingpu.toggle();
                        }
                        PicLayer layer = new PicLayer();
                        layer.setId(PicLayer.TYPE_NEWPIC);
                        layer.setDescription(path);
                        RxBus.getInstance().post(layer);
                    }
                    edited = true;

                    binding.tvCancel.setVisibility(View.VISIBLE);
                    binding.tvCancel.setText(App.instance.getString(R.string.text_cancel));
                    // The adjustment panel replaces the grid, and tvCancel, labelled cancel, can
                    // switch back.
                    binding.viewWatermask.setVisibility(View.VISIBLE);
                    binding.rvLogo.setVisibility(View.GONE);
                    return;
                }
                // In multi-select a tap toggles the logo's id, with at most nine kept. With nine
                // selected, tapping a tenth shows the limit toast and changes nothing, while
                // tapping a selected one removes it.
                List<Integer> selectedIds = logoAdapter.getSelectedIds();
                if (selectedIds.contains(logoList.get(pos).getId())) {
                    logoAdapter.removeSelectedId(logoList.get(pos).getId());
                } else {
                    if (selectedIds.size() < 9) {
                        logoAdapter.addSelectedId(logoList.get(pos).getId());
                    } else {
                        ToastUtil.show(App.instance.getString(R.string.text_max_select_num) + " 9");
                    }
                }
                // A full refresh redraws the selection marks on every visible cell.
                logoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        // The next page is requested with the last entry's id as cursor; for example, a last id of
        // 57 calls loadLogos(57). An empty list makes no request.
        binding.rvLogo.addOnScrollListener(new LoadMoreScrollListener(logoList) {
            @Override
            public void onLoadMore() {
                if (logoList.size() > 0) {
                    lastLogoId = logoList.get(logoList.size() - 1).getId();
                    presenter.loadLogos(lastLogoId);
                }
            }
        });

        // The first page is requested with cursor 0.
        presenter.loadLogos(lastLogoId);

        // Shows or hides the size, space, cross and rotate rows with tbPingpu's state.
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
                // Posts only while the adjustment panel is visible. Each TYPE_WATERWAVE post in
                // this class carries the full set: colour, alpha, tbPingpu state, size, space,
                // cross, rotate and logoPath.
                if (binding.viewWatermask.getVisibility() == View.VISIBLE) {
                    RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), isChecked, binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
                }
            }
        });

        binding.colorFl.setOnColorPickListener(new ColorSelectView.ColorSelectListener() {
            @Override
            public void onColor(int selectIndex, String colorStr) {
                // Each pick is posted at once, so the overlay follows the picker live.
                logoColor = colorStr;
                RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
            }

            @Override
            public void onFinish() {
                // Finishing keeps the picked colour and updates the swatch beside the picker.
                binding.colorFl.setVisibility(View.GONE);
                if (TextUtils.isEmpty(logoColor)) {
                    binding.colorViewOrigin.setFillColor("#00000000");
                    binding.colorViewOrigin.setBackgroundResource(R.drawable.ic_no_color);
                } else {
                    binding.colorViewOrigin.setFillColor(logoColor);
                    binding.colorViewOrigin.setBackground(null);
                }
            }

            @Override
            public void onCancel() {
                binding.colorFl.setVisibility(View.GONE);
                // Cancelling clears the colour, resets the picker and posts, so the overlay loses
                // its tint.
                logoColor = "";
                binding.colorFl.setColor(0);
                RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
                if (TextUtils.isEmpty(logoColor)) {
                    binding.colorViewOrigin.setFillColor("#00000000");
                    binding.colorViewOrigin.setBackgroundResource(R.drawable.ic_no_color);
                } else {
                    binding.colorViewOrigin.setFillColor(logoColor);
                    binding.colorViewOrigin.setBackground(null);
                }
            }
        });

        // Same starting range and label as resetAdjustments.
        binding.sizeBar.setMax(DensityUtil.getScreenWidth() / 3);
        binding.sizeValue.setText("" + (DensityUtil.getScreenWidth() / 6));
        // One listener serves all five bars, and onProgressChanged tells them apart by id.
        binding.alphaBar.setOnSeekBarChangeListener(this);
        binding.sizeBar.setOnSeekBarChangeListener(this);
        binding.spaceBar.setOnSeekBarChangeListener(this);
        binding.crossBar.setOnSeekBarChangeListener(this);
        binding.rotateBar.setOnSeekBarChangeListener(this);

        // Every button goes through the shared clickListener, which dispatches on view id.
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

    @Override
    public void showLogo(LogoBean logo) {
        // The loading dialog is dismissed even when the logo is null; otherwise nothing else
        // changes.
        dismissDialog();
        if (logo != null) {
            ToastUtil.show(App.instance.getString(R.string.text_upload_success));
            binding.rvPhoto.setVisibility(View.GONE);
            binding.folderName.setVisibility(View.GONE);
            binding.rvLogo.setVisibility(View.VISIBLE);
            binding.tvCancel.setText(App.instance.getString(R.string.text_setting));
            binding.tvSelect.setText(R.string.text_choose);
            binding.tvSure.setVisibility(View.VISIBLE);
            // The new logo goes right after the upload tile: [tile, A, B] becomes [tile, new, A,
            // B].
            logoList.add(1, logo);
            logoAdapter.notifyDataSetChanged();
            binding.tvNodata.setVisibility(View.GONE);
        }
    }

    private void onFolderClick(View view) {
        int pos = binding.rvFolder.getChildAdapterPosition(view);
        if (pos >= 0 && pos < folderList.size()) {
            // Photos reload only for a different folder object; the photo grid is shown either
            // way.
            if (folderList.get(pos) != currentFolder) {
                photoList.clear();
                currentFolder = folderList.get(pos);
                binding.folderName.setText(currentFolder.getName());
                photoList.addAll(currentFolder.getPhotoList());
            }
            binding.folderName.setVisibility(View.VISIBLE);
            binding.rvFolder.setVisibility(View.GONE);
            binding.rvPhoto.setVisibility(View.VISIBLE);
            photoSelected = false;
        }
    }

    private void onPhotoClick(View view) {
        int pos = binding.rvPhoto.getChildAdapterPosition(view);
        if (pos >= 0 && pos <= photoList.size()) {
            String path = photoList.get(pos).getData();
            photoSelected = true;
            selectedPhoto = photoList.get(pos);
            // The resolved file path is preferred, and the raw data string is used when resolution
            // comes back empty.
            String uriPath = UriUtils.getPath(this, Uri.parse(path));
            if (TextUtils.isEmpty(uriPath)) {
                uriPath = path;
            }
            File file = new File(path);
            if (file.exists()) {
                // A 13000×800 image exceeds the limit and is written as a scaled copy named by
                // timestamp in the image directory; if that fails, the original path is kept. An
                // 8000×6000 image uses the resolved path.
                int[] size = BitmapUtil.getImageSize(path);
                // Very large images are scaled down to a copy before upload
                if (size.length > 0 && (size[0] > 12000 || size[1] > 12000)) {
                    uriPath = FileUtil2.getImageDir() + TimeUtils.getTimeStamp() + ".jpg";
                    boolean ok = BitmapUtil.decodeAndSavePng(path, 12000, uriPath);
                    if (ok) {
                        path = uriPath;
                    }
                } else {
                    path = uriPath;
                }
            } else {
                path = uriPath;
            }
            // Size is read again from the final path; an empty array skips the upload and no
            // dialog is shown.
            int[] size = BitmapUtil.getImageSize(path);
            if (size.length > 0) {
                uploadPhoto(path, size[0], size[1]);
            }
        }
    }

    public final void uploadPhoto(String filePath, int width, int height) {
        // The dialog opened here is closed by onLogoUploaded on failure, or by showLogo when the
        // presenter reports back.
        showLoadDialog();
        Gson gson = new Gson();
        // User data is read as JSON from preferences, with "{}" as the default, and isAdmin picks
        // the key prefix used for the upload.
        User user = gson.fromJson(PreferenceStore.getString(this, "user_info", "{}"), User.class);
        boolean isRelease = user.isAdmin();
        // The upload runs on the io scheduler and its result is handled on the main thread. An
        // error is turned into an empty path, so every failure ends in the same toast.
        addSubscribe(Observable.<String>create(emitter -> uploadLogo(isRelease, user, filePath, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onLogoUploaded(width, height, s), throwable -> onLogoUploaded(width, height, ""))
        );
    }

    private void uploadLogo(boolean isRelease, User user, String filePath, ObservableEmitter<String> emitter) throws Exception {
        // The object key is the prefix plus logo/<user id>/<millis>.jpg. For user 42 at millis 123
        // this is "logo/42/123.jpg" after the prefix, and it is emitted with a leading slash.
        String keyPrefix = OssUploader.buildKeyPrefix("", isRelease);
        String relativePath = "logo/" + user.getId() + "/" + System.currentTimeMillis() + ".jpg";
        String path = keyPrefix + relativePath;
        // A blocking upload, run on the io thread because the Observable is subscribed on
        // Schedulers.io.
        boolean result = OssUploader.getInstanceByBean(null).uploadFile(null, path, filePath, 0, true);
        // On a failed upload an empty path is sent.
        if (result) {
            emitter.onNext("/" + path);
            photoSelected = false;
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    /**
     * A non-empty path is passed to the presenter with the image's width and height, and the
     * dialog stays open.
     */
    public final void onLogoUploaded(int width, int height, String path) throws Exception {
        if (!TextUtils.isEmpty(path)) {
            presenter.loadLogo(path, width, height);
        } else {
            dismissDialog();
            ToastUtil.show(App.instance.getString(R.string.text_upload_fail));
        }
    }

    @Override
    public void onLogoSaved(Object logo) {
        ToastUtil.show(App.instance.getString(R.string.text_delete_success));
        List<Integer> selectedIds = logoAdapter.getSelectedIds();
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < logoList.size(); j++) {
                if (logoList.get(j).getId() == selectedIds.get(i).intValue()) {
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

    @Override
    public void showLogos(List<LogoBean> logos) {
        if (logos != null) {
            logoList.addAll(logos);
        }
        // A page with logos lets the current last entry load more; an empty page stops it.
        if (logoList.size() > 0) {
            logoList.get(logoList.size() - 1).setCanLoadMore(logos.size() > 0);
        }
        logoAdapter.notifyDataSetChanged();
        // The upload tile always counts as one entry, so a list holding only the tile shows the
        // no-data text.
        if (logoList.size() > 1) {
            binding.tvNodata.setVisibility(View.GONE);
        } else {
            binding.tvNodata.setVisibility(View.VISIBLE);
        }
    }

    private void loadFolders() {
        // Without mounted external storage the folders are not scanned and a toast is shown.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(App.instance.getString(R.string.text_no_sdcard));
            return;
        }
        // More than one folder means a scan has already filled the list, so it is not repeated and
        // entries are not doubled.
        if (folderList != null && folderList.size() > 1) {
            return;
        }
        // The scan runs on io and the folders are added on the main thread; errors are ignored and
        // the list keeps what it had.
        addSubscribe(Observable.create(this::scanFolders)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Folder>>() {
                    @Override
                    public void accept(List<Folder> folders) throws Exception {
                        folderList.addAll(folders);
                        folderAdapter.notifyDataSetChanged();
                    }
                }, throwable -> {

                }));
    }

    /**
     * Runs on the io scheduler and emits the folders, which loadFolders adds to folderList on the
     * main thread. The folder keyed by allPhotoFolderName is moved to the front and
     * marked selected, and every other folder keeps map iteration order.
     */
    private void scanFolders(ObservableEmitter<List<Folder>> emitter) throws Exception {
        Map<String, Folder> folders = PhotoFolderLoader.loadFolders(getApplicationContext());
        List<Folder> scanned = new ArrayList<>();
        for (String key : folders.keySet()) {
            if (allPhotoFolderName.equals(key)) {
                Folder folder = folders.get(key);
                if (folder != null) {
                    folder.setSelected(true);
                    scanned.add(0, folder);
                }
            } else {
                scanned.add(folders.get(key));
            }
        }
        emitter.onNext(scanned);
        emitter.onComplete();
    }

    @Override
    public void onCollectionResponse(List<CollectionBean> collections) {
    }

    /**
     * Dispatches a button tap by view id.
     */
    private void onControlClick(View view) {
        int vid = view.getId();
        // tv_select switches multi-select on and off, and its label tells which way the tap goes.
        if (vid == R.id.tv_select) {
            if (binding.tvSelect.getText().toString().equals(App.instance.getString(R.string.text_choose))) {
                binding.tvSelect.setText(App.instance.getString(R.string.text_cancel));
                binding.tvSure.setText(App.instance.getString(R.string.text_delete));
                // The tile is removed only when index 0 has an empty path, so a real logo is never
                // dropped here.
                if (logoList != null && logoList.size() > 0 && TextUtils.isEmpty(logoList.get(0).getPath())) {
                    logoList.remove(0);
                }
                logoAdapter.setSelectable(true);
                logoAdapter.clearSelected();
                return;
            } else {
                // Leaving multi-select clears the selection and returns tvSure to its confirm
                // label.
                logoAdapter.clearSelected();
                binding.tvSure.setText(App.instance.getString(R.string.text_sure));
                binding.tvSure.setVisibility(View.VISIBLE);
            }
            binding.tvSelect.setText(App.instance.getString(R.string.text_choose));
            binding.rvFolder.setVisibility(View.GONE);
            binding.rvPhoto.setVisibility(View.GONE);
            binding.folderName.setVisibility(View.GONE);
            binding.rvLogo.setVisibility(View.VISIBLE);
            binding.tvTitle.setText("LOGO");
            // When a logo is already chosen, tvCancel stays reachable and tvSelect is hidden.
            if (!TextUtils.isEmpty(logoAdapter.getSelectedPath())) {
                binding.tvCancel.setVisibility(View.VISIBLE);
                binding.tvSelect.setVisibility(View.GONE);
            }
            // The tile goes back at index 0 only if select mode was on, matching the removal
            // above.
            if (logoAdapter.isSelectable()) {
                logoList.add(0, new LogoBean());
                logoAdapter.setSelectable(false);
                logoAdapter.clearSelected();
            }
        } else if (vid == R.id.tv_cancel) {
            // tv_cancel steps back one level from whatever is visible.
            photoSelected = false;
            // From the photo grid it returns to the folder list.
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
        } else if (vid == R.id.tv_sure) {
            // The tvSure label selects the action: confirm in normal mode, delete in multi-select.
            if (!binding.tvSure.getText().toString().equals(App.instance.getString(R.string.text_delete))) {
                if (photoSelected) {
                    // With a photo picked it only clears the photo highlight and keeps the screen
                    // open.
                    photoAdapter.setSelectedPath(null);
                } else {
                    // It resets the controls, posts TYPE_FINISH with the edited flag and closes
                    // the screen without a transition animation.
                    resetAdjustments();
                    RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_FINISH, edited));
                    BxhPosterBrandLogoActivity.this.finish();
                    overridePendingTransition(0, 0);
                }
            } else {
                // Selected ids are unboxed into an int array for the presenter, so [3, 7] becomes
                // {3, 7}. An empty selection sends nothing and shows no dialog.
                List<Integer> ids = logoAdapter.getSelectedIds();
                if (ids.size() != 0) {
                    showLoadDialog();
                    int[] idsInt = new int[ids.size()];
                    for (int i = 0; i < ids.size(); i++) {
                        idsInt[i] = ids.get(i).intValue();
                    }
                    presenter.uncollectLogos(idsInt);
                }
            }
        } else if (vid == R.id.folder_name) {
            // The folder title returns from the photo grid to the folder list.
            if (binding.rvPhoto.getVisibility() == View.VISIBLE) {
                binding.rvPhoto.setVisibility(View.GONE);
                binding.rvFolder.setVisibility(View.VISIBLE);
                binding.folderName.setVisibility(View.GONE);
            }
        } else if (vid == R.id.colorViewOrigin) {
            // Opens the picker, preset to the current colour when there is one.
            binding.colorFl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(logoColor)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
                // the picker then keeps its previous colour.
                try {
                    int color = Color.parseColor(logoColor);
                    binding.colorFl.setColor(color);
                } catch (Exception e) {
                }
            }
            // The return-to-original option is offered only when a colour is set.
            binding.colorFl.setLeftTextVisible(App.instance.getString(R.string.text_back_origin), !TextUtils.isEmpty(logoColor));
        } else if (vid == R.id.iv_alpha_reduce) {
            // Steps alpha by one within 0 to 255 and posts the layer.
            int alpha = binding.alphaBar.getProgress();
            if (alpha > 0) {
                alpha -= 1;
            } else {
                alpha = 0;
            }
            // setProgress calls onProgressChanged with fromUser false, which only refreshes the
            // label, so each step branch posts the layer itself.
            binding.alphaBar.setProgress(alpha);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
            edited = true;
        } else if (vid == R.id.iv_alpha_add) {
            int alpha = binding.alphaBar.getProgress();
            if (alpha < 255) {
                alpha += 1;
            } else {
                alpha = 255;
            }
            binding.alphaBar.setProgress(alpha);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
            edited = true;
        } else if (vid == R.id.iv_size_reduce) {
            // Size does not step below a sixth of the screen width; with a 1080 px width, 180
            // stays 180.
            int size = binding.sizeBar.getProgress();
            if (size > (DensityUtil.getScreenWidth() / 6)) {
                size -= 1;
            } else {
                size = DensityUtil.getScreenWidth() / 6;
            }
            binding.sizeBar.setProgress(size);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
            edited = true;
        } else if (vid == R.id.iv_size_add) {
            int size = binding.sizeBar.getProgress();
            // Size does not step above a third of the screen width, which is the bar's maximum.
            if (size < (DensityUtil.getScreenWidth() / 3)) {
                size += 1;
            } else {
                size = DensityUtil.getScreenWidth() / 3;
            }
            binding.sizeBar.setProgress(size);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
            edited = true;
        } else if (vid == R.id.iv_space_reduce) {
            // Space steps within 0 to 100.
            int space = binding.spaceBar.getProgress();
            if (space > 0) {
                space -= 1;
            } else {
                space = 0;
            }
            binding.spaceBar.setProgress(space);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
            edited = true;
        } else if (vid == R.id.iv_space_add) {
            int space = binding.spaceBar.getProgress();
            if (space < 100) {
                space += 1;
            } else {
                space = 100;
            }
            binding.spaceBar.setProgress(space);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
            edited = true;
        } else if (vid == R.id.iv_cross_reduce) {
            // Cross steps within 0 to 100.
            int cross = binding.crossBar.getProgress();
            if (cross > 0) {
                cross -= 1;
            } else {
                cross = 0;
            }
            binding.crossBar.setProgress(cross);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
            edited = true;
        } else if (vid == R.id.iv_cross_add) {
            int cross = binding.crossBar.getProgress();
            if (cross < 100) {
                cross += 1;
            } else {
                cross = 100;
            }
            binding.crossBar.setProgress(cross);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
            edited = true;
        } else if (vid == R.id.iv_rotate_reduce) {
            // Rotate steps within 0 to 100.
            int rotate = binding.rotateBar.getProgress();
            if (rotate > 0) {
                rotate -= 1;
            } else {
                rotate = 0;
            }
            binding.rotateBar.setProgress(rotate);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
            edited = true;
        } else if (vid == R.id.iv_rotate_add) {
            int rotate = binding.rotateBar.getProgress();
            if (rotate < 100) {
                rotate += 1;
            } else {
                rotate = 100;
            }
            binding.rotateBar.setProgress(rotate);
            RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
            edited = true;
        } else if (vid == R.id.tv_gosetting) {
            openAppSettings();
        }
    }

    /**
     * Tries the app details screen first. It falls back to the general settings screen when that
     * intent is null or cannot be launched, and shows a toast if both fail.
     */
    private void openAppSettings() {
        try {
            Intent intent = PermissionUtils.getAppDetailSettingIntent(this);
            if (intent == null) {
                intent = new Intent(Settings.ACTION_SETTINGS);
            }
            startActivityForResult(intent, settingRequestCode);
        } catch (Exception e) {
            try {
                Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                startActivityForResult(settingsIntent, settingRequestCode);
            } catch (Exception e2) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    @Override
    public void showLoadDialog() {
        // Created on first use and shown only if not already showing, so repeated calls do not
        // stack dialogs.
        if (loadDialog == null) {
            loadDialog = new LoadingDialog2(this);
        }
        if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        // Does nothing if the dialog was never created.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings the permission is checked again, because the user may have
        // changed it there.
        if (requestCode == settingRequestCode) {
            if (!hasReadImagePermission()) {
                if (!hasReadImagePermission()) {
                    binding.tvGosetting.setVisibility(View.VISIBLE);
                    binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                } else {
                    binding.tvGosetting.setVisibility(View.GONE);
                }
                if (hasReadImagePermission()) {
                    loadFolders();
                }
            } else {
                // With access held, the folders load and the notice is hidden.
                loadFolders();
                binding.tvGosetting.setVisibility(View.GONE);
            }
        }
    }

    private void checkStoragePermission() {
        // Built on the first call and reused.
        if (permissionRequester == null) {
            permissionRequester = new PermissionHelper(this);
        }
        if (!hasReadImagePermission()) {
            // The new timestamp is stored only when the dialog is shown, so a check that only
            // shows the notice does not restart the window.
            long lastRequestTime = (long) PreferenceStore.getValue(App.instance, "last_storage_Permission", 0L);
            long now = System.currentTimeMillis();
            // Ask again at most once every two days
            if (now - lastRequestTime > 2 * 24 * 60 * 60 * 1000) {
                PreferenceStore.putValue(App.instance, "last_storage_Permission", now);
                DialogHelper.showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_tip),
                        App.instance.getString(R.string.text_need_file_permission),
                        App.instance.getString(R.string.text_cancel),
                        App.instance.getString(R.string.text_go_setting),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Declining shows the go-to-settings notice in place of the folder
                                // list.
                                binding.tvGosetting.setVisibility(View.VISIBLE);
                                binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // All three storage and media permissions are requested together.
                                // A single Boolean reports the combined result; image access held
                                // afterwards also loads the folders.
                                addSubscribe(permissionRequester.request(
                                        "android.permission.WRITE_EXTERNAL_STORAGE",
                                        "android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.READ_MEDIA_IMAGES"
                                ).subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        // Either a full grant or image access alone is enough to
                                        // load and show the folder list.
                                        if (granted || hasReadImagePermission()) {
                                            loadFolders();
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
                // Within two days of the last prompt, only the notice is shown and no dialog
                // appears.
                binding.tvGosetting.setVisibility(View.VISIBLE);
                binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
            }
        } else {
            // Permission is already held, so the code moves straight to the folder list.
            loadFolders();
            binding.tvGosetting.setVisibility(View.GONE);
            binding.rvLogo.setVisibility(View.GONE);
            binding.rvFolder.setVisibility(View.VISIBLE);
            binding.tvCancel.setText(R.string.text_cancel);
        }
    }

    /**
     * A field initializer, so the listener exists before init attaches it to the buttons.
     */
    public View.OnClickListener clickListener = view -> onControlClick(view);

    /**
     * Back is consumed without calling super, so in this class the screen closes only through the
     * tv_sure finish path.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int vid = seekBar.getId();
        if (vid == R.id.alpha_bar) {
            // Posts only for drags by the user. Calls to setProgress come with fromUser false, and
            // the step buttons post for themselves.
            if (fromUser) {
                RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
            }
            binding.alphaValue.setText(progress + "");
        } else if (vid == R.id.size_bar) {
            // Size is kept at 50 or more. A drag to 30 sets the bar to 50, the label shows 50 and
            // the posted size is 50.
            if (progress < 50) {
                progress = 50;
            }
            // When the value was raised, this call runs onProgressChanged once more with 50 and
            // fromUser false, which only sets the label.
            binding.sizeBar.setProgress(progress);
            if (fromUser) {
                RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
            }
            binding.sizeValue.setText(progress + "");
        } else if (vid == R.id.space_bar) {
            if (fromUser) {
                RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
            }
            binding.spaceValue.setText(progress + "");
        } else if (vid == R.id.cross_bar) {
            if (fromUser) {
                RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
            }
            binding.crossValue.setText(progress + "");
        } else if (vid == R.id.rotate_bar) {
            if (fromUser) {
                RxBus.getInstance().post(new PicLayer(PicLayer.TYPE_WATERWAVE, logoColor, binding.alphaBar.getProgress(), binding.tbPingpu.isChecked(), binding.sizeBar.getProgress(), binding.spaceBar.getProgress(), binding.crossBar.getProgress(), binding.rotateBar.getProgress(), logoPath));
            }
            binding.rotateValue.setText(progress + "");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
