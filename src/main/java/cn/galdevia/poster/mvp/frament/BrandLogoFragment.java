/*
 * Lets the user pick a brand logo, upload new logos from the device's photo folders or the camera,
 * and tune the logo as a watermark. initView builds three lists and their adapters, scans photo
 * folders on an IO thread and asks the presenter for the first page of logos. The logo grid,
 * folder list and photo grid share one screen area, and tv_cancel's label and clicks swap between
 * them. A chosen photo is uploaded through OssUploader, then registered by the presenter, whose
 * reply puts the new logo at the front. A chosen logo is copied to a file and handed to
 * WatermarkListener, and each later control change sends the full current settings back through
 * applyWatermark.
 */
package cn.galdevia.poster.mvp.frament;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Folder;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.mvp.adapter.FolderAdapter;
import cn.galdevia.poster.mvp.adapter.LogoAdapter;
import cn.galdevia.poster.mvp.adapter.PhotoNoCameraAdapter;
import cn.galdevia.poster.widget.ColorBorderView;
import cn.galdevia.poster.widget.ColorSelectView;
import cn.galdevia.poster.widget.NoClickSeekBar;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.galdevia.poster.loader.ImageLoader;

import cn.galdevia.poster.mvp.base.MvpFragment;

import cn.galdevia.poster.mvp.presenter.BrandLogoPresenter;

import cn.galdevia.poster.mvp.view.BrandLogoView;

import permission.PermissionHelper;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.upload.OssUploader;

import app.util.DensityUtil;
import app.util.PhotoFolderLoader;
import app.util.FileUtil2;
import app.util.PrefsUtil;

import cn.galdevia.poster.widget.CommonDialog;
import cn.galdevia.poster.widget.LoadMoreScrollListener;
import cn.galdevia.poster.widget.LoadingDialog;

/**
 * Serves as the seek bar listener for all five bars, so onProgressChanged tells them apart by view
 * id.
 */
public class BrandLogoFragment extends MvpFragment<BrandLogoPresenter> implements BrandLogoView, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;
    @BindView(R.id.tv_setting)
    public TextView tv_setting;
    @BindView(R.id.folder_name)
    public TextView folder_name;
    @BindView(R.id.rv_folder)
    public RecyclerView rv_folder;
    @BindView(R.id.rv_photo)
    public RecyclerView rv_photo;
    @BindView(R.id.rv_logo)
    public RecyclerView rv_logo;

    /**
     * Photos of the folder now open, shown in rv_photo; it is refilled from currentFolder on each
     * folder change.
     */
    public List<Photo> photoList;
    /**
     * Folders from queryFolders, with the all-photos folder first.
     */
    public List<Folder> folderList;
    /**
     * Logos from the presenter; rv_logo has an add entry at adapter position 0, so adapter
     * position p maps to logoList index p-1.
     */
    public List<LogoBean> logoList;
    public FolderAdapter folderAdapter;
    public PhotoNoCameraAdapter photoAdapter;
    public LogoAdapter logoAdapter;
    /**
     * Compared by reference in onFolderItemClick, so tapping the open folder again keeps the photo
     * list as it is.
     */
    public Folder currentFolder;
    /**
     * Decides what tv_sure does: true uploads the picked photo, false saves the watermark.
     */
    public boolean isPhotoPicked;

    @BindView(R.id.ll_size)
    public LinearLayout ll_size;
    @BindView(R.id.size_value)
    public TextView tv_size_value;
    @BindView(R.id.size_bar)
    public NoClickSeekBar sizeBar;

    @BindView(R.id.ll_space)
    public LinearLayout ll_space;
    @BindView(R.id.space_value)
    public TextView tv_space_value;
    @BindView(R.id.space_bar)
    public NoClickSeekBar spaceBar;

    @BindView(R.id.ll_cross)
    public LinearLayout ll_cross;
    @BindView(R.id.cross_value)
    public TextView tv_cross_value;
    @BindView(R.id.cross_bar)
    public NoClickSeekBar crossBar;
    @BindView(R.id.tb_pingpu)
    public ToggleButton tb_pingpu;

    @BindView(R.id.alpha_bar)
    public NoClickSeekBar alphaBar;
    @BindView(R.id.view_watermask)
    public View cl_watermask;
    @BindView(R.id.alpha_value)
    public TextView tv_alpha_value;

    @BindView(R.id.ll_rotate)
    public LinearLayout ll_rotate;
    @BindView(R.id.rotate_value)
    public TextView tv_rotate_value;
    @BindView(R.id.rotate_bar)
    public NoClickSeekBar rotateBar;

    @BindView(R.id.colorViewOrigin)
    public ColorBorderView colorViewOrigin;
    @BindView(R.id.color_fl)
    public ColorSelectView color_fl;
    /**
     * Supplies the id passed to the uploader and the width and height sent with the logo;
     * uploadPhoto stops when it is null.
     */
    public Photo selectedPhoto;
    /**
     * Index into logoList, already shifted by one, of the logo awaiting deletion;
     * onDeleteLogoResponse removes that row.
     */
    public int selectedPosition;
    /**
     * Set in initView from a string resource before scanFolders runs, because queryFolders
     * compares folder keys against it on the IO thread.
     */
    public static String allPhotoName;
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Created on first use by showLoadDialog and reused after that.
     */
    public Dialog loadDialog;

    public void setWatermarkListener(WatermarkListener watermarkListener) {
        this.watermarkListener = watermarkListener;
    }

    /**
     * Receives every watermark change; while it is null, the controls only update their own labels
     * and views.
     */
    public WatermarkListener watermarkListener;

    /**
     * Created lazily the first time a capture is requested.
     */
    public PermissionHelper permissionHelper;
    /**
     * MediaStore row inserted before the camera starts, used as the photo's data on success and
     * deleted by deleteCameraEntry when no capture results.
     */
    public Uri cameraUri;

    @Override
    public int layoutId() {
        return R.layout.layout_brandlogo;
    }

    /**
     * Binds the annotated views and clicks to the view the base class inflated from layoutId().
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public BrandLogoPresenter createPresenter() {
        return new BrandLogoPresenter();
    }

    /**
     * The lists are created before the adapters because each adapter keeps the same list object,
     * and later code changes the lists in place and then notifies.
     */
    @Override
    public void initView() {
        photoList = new ArrayList<>();
        folderList = new ArrayList<>();
        logoList = new ArrayList<>();
        photoAdapter = new PhotoNoCameraAdapter(getActivity(), photoList);
        logoAdapter = new LogoAdapter(getActivity(), logoList);
        folderAdapter = new FolderAdapter(getActivity(), folderList);
        // Must be set before scanFolders below, since queryFolders reads it off the main thread.
        allPhotoName = App.instance.getString(R.string.text_all_photo);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv_folder.setLayoutManager(manager);
        rv_folder.setAdapter(folderAdapter);

        // Photos and logos both use four-column grids.
        GridLayoutManager manager1 = new GridLayoutManager(getActivity(), 4);
        rv_photo.setLayoutManager(manager1);
        rv_photo.setAdapter(photoAdapter);

        rv_logo.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_logo.setAdapter(logoAdapter);

        folderAdapter.setOnFolderClickListener(v -> onFolderItemClick(v));
        photoAdapter.setOnItemClickListener(v -> onPhotoItemClick(v));
        logoAdapter.setItemListener(new LogoAdapter.LogoItemListener() {
            @Override
            public void onItemLongClick(View v) {
                // Adapter position p addresses logoList index p-1; positions past the list size
                // are ignored.
                int position = rv_logo.getChildAdapterPosition(v);
                if (position < 0 || position > logoList.size()) {
                    return;
                }
                // A long press on the marked logo clears it and leaves delete mode; a long press
                // on another logo first clears every mark, so at most one logo is marked at a
                // time.
                if (logoList.get(position-1).isDeleteChoose()) {//切换删除选中状态
                    logoList.get(position-1).setDeleteChoose(false);
                    deleteMode = false;
                } else {
                    for (LogoBean bean : logoList) {
                        bean.setDeleteChoose(false);
                    }
                    logoList.get(position-1).setDeleteChoose(true);
                    deleteMode = true;
                }
                logoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View v) {
                int position = rv_logo.getChildAdapterPosition(v);

                // Adapter position 0 is the add entry and switches the view to the folder list.
                if (position == 0) {//打开图片选择器
                    rv_logo.setVisibility(View.GONE);
                    rv_folder.setVisibility(View.VISIBLE);
                    tv_cancel.setText(App.instance.getString(R.string.text_cancel));
                    return;
                }
                if (position < 0 || position > logoList.size()) {
                    return;
                }
                // Tapping the marked logo asks for confirmation. The index is kept in
                // selectedPosition so onDeleteLogoResponse can remove the same row after the
                // presenter answers.
                if (logoList.get(position-1).isDeleteChoose()) {//弹窗删除
                    selectedPosition = position-1;
                    CommonDialog confirmDialog = new CommonDialog(getActivity());
                    confirmDialog.setMessage(App.instance.getString(R.string.text_delete_or_not))
                            .setConfirmText(App.instance.getString(R.string.text_sure))
                            .setCancelText(App.instance.getString(R.string.text_cancel))
                            .setCallback(new CommonDialog.ButtonCallback() {
                                @Override
                                public void onCancel(CommonDialog dialog) {
                                    dialog.dismiss();
                                    for (LogoBean bean : logoList) {
                                        bean.setDeleteChoose(false);
                                    }
                                    deleteMode = false;
                                    logoAdapter.notifyDataSetChanged();

                                }

                                @Override
                                public void onConfirm(CommonDialog dialog) {
                                    dialog.dismiss();
                                    presenter.deleteLogo(logoList.get(selectedPosition).getId());
                                }
                            }).show();
                    return;

                }
                // While another logo is marked, a tap on an unmarked logo only clears the marks
                // and does not select it.
                if (deleteMode) {//取消显示删除和删除状态
                    for (LogoBean bean : logoList) {
                        bean.setDeleteChoose(false);
                    }
                    deleteMode = false;
                    logoAdapter.notifyDataSetChanged();
                    return;
                }

                // The logo's cached file is looked up and copied to a saved picture; when that
                // copy gives an empty path, the cache path is used instead. Either way the path is
                // stored in watermarkPath, so every later applyWatermark uses the same file.
                String path = logoList.get(position-1).getPath();
                logoAdapter.setSelectedPath(path);
                if (watermarkListener != null) {
                    String cachePath = ImageLoader.getInstance().getPathFromGlide(path);
                    String savePath = FileUtil2.copyUriToPicture(cachePath, path);
                    if (!TextUtils.isEmpty(savePath)) {
                        watermarkPath = savePath;
                        watermarkListener.showWatermarkPath(savePath, true);
                        // toggle() fires the checked-change listener, which hides the four tiling
                        // rows and applies the watermark again because the settings panel is about
                        // to show.
                        if (tb_pingpu.isChecked()) {
                            tb_pingpu.toggle();
                        }
                    } else {
                        watermarkPath = cachePath;
                        watermarkListener.showWatermarkPath(cachePath, true);
                        if (tb_pingpu.isChecked()) {
                            tb_pingpu.toggle();
                        }
                    }
                    // Makes the next saveWatermark call report a change.
                    watermarkChanged = true;
                    tv_cancel.setVisibility(View.VISIBLE);
                    tv_cancel.setText(App.instance.getString(R.string.text_cancel));
                    cl_watermask.setVisibility(View.VISIBLE);
                    rv_logo.setVisibility(View.GONE);
                }
            }
        });
        // Pages by the id of the last loaded logo; onLogosResponse appends each page, and an empty
        // list means no request is made.
        rv_logo.addOnScrollListener(new LoadMoreScrollListener(logoList) {
            @Override
            public void onLoadMore() {
                if (logoList.size() > 0) {
                    lastLogoId = logoList.get(logoList.size() - 1).getId();
                    presenter.getLogos(lastLogoId);
                }
            }
        });
        scanFolders();
        // lastLogoId is still 0 here, which requests the first page.
        presenter.getLogos(lastLogoId);

        // Shows or hides the size, space, cross and rotate rows with the toggle, and applies the
        // watermark again only while the settings panel is visible.
        tb_pingpu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_size.setVisibility(View.VISIBLE);
                    ll_space.setVisibility(View.VISIBLE);
                    ll_cross.setVisibility(View.VISIBLE);
                    ll_rotate.setVisibility(View.VISIBLE);
                } else {
                    ll_size.setVisibility(View.GONE);
                    ll_space.setVisibility(View.GONE);
                    ll_cross.setVisibility(View.GONE);
                    ll_rotate.setVisibility(View.GONE);
                }
                if (watermarkListener != null && cl_watermask.getVisibility() == View.VISIBLE) {
                    watermarkListener.applyWatermark(watermarkColor, alphaBar.getProgress(), isChecked, sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                }
            }
        });
        // onColor applies each picked color at once, onFinish only updates the swatch, and
        // onCancel resets to the empty color and applies that.
        color_fl.setOnColorPickListener(new ColorSelectView.ColorSelectListener() {
            @Override
            public void onColor(int color, String rgb) {
                watermarkColor = rgb;
                if (watermarkListener != null) {
                    watermarkListener.applyWatermark(rgb, alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                }
            }

            @Override
            public void onFinish() {
                color_fl.setVisibility(View.GONE);
                if (TextUtils.isEmpty(watermarkColor)) {
                    // An empty watermarkColor means no color, shown as a transparent fill over the
                    // no-color drawable.
                    colorViewOrigin.setFillColor("#00000000");
                    colorViewOrigin.setBackgroundResource(R.drawable.ic_no_color);
                } else {
                    colorViewOrigin.setFillColor(watermarkColor);
                    colorViewOrigin.setBackground(null);
                }
            }

            @Override
            public void onCancel() {
                color_fl.setVisibility(View.GONE);
                watermarkColor = "";
                if (watermarkListener != null) {
                    watermarkListener.applyWatermark("", alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                }
                if (TextUtils.isEmpty(watermarkColor)) {
                    colorViewOrigin.setFillColor("#00000000");
                    colorViewOrigin.setBackgroundResource(R.drawable.ic_no_color);
                } else {
                    colorViewOrigin.setFillColor(watermarkColor);
                    colorViewOrigin.setBackground(null);
                }
            }
        });
        // Size runs up to a third of the screen width, and the label starts at a sixth; for a
        // 1080-pixel-wide screen that is a maximum of 360 and a label of 180.
        sizeBar.setMax(DensityUtil.getScreenWidth() / 3);
        tv_size_value.setText(DensityUtil.getScreenWidth() / 6 + "");
        alphaBar.setOnSeekBarChangeListener(this);
        sizeBar.setOnSeekBarChangeListener(this);
        spaceBar.setOnSeekBarChangeListener(this);
        crossBar.setOnSeekBarChangeListener(this);
        rotateBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Needs mounted external storage, or it shows a toast and stops. Folders are loaded on an IO
     * thread and appended on the main thread, so folderList is only changed from the main thread.
     * Errors are dropped and leave the list as it was.
     */
    public final void scanFolders() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(App.instance.getString(R.string.text_no_sdcard));
            return;
        }

        addSubscribe(Observable.<List<Folder>>create(emitter -> queryFolders(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Folder>>() {
                    @Override
                    public void accept(List<Folder> folders) throws Exception {
                        folderList.addAll(folders);
                        folderAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * Puts the all-photos folder at index 0 and marks it selected; the other folders follow in the
     * map's key order. Emits one list and completes.
     */
    private void queryFolders(ObservableEmitter emitter) throws Exception {
        /**
         * 查询图片
         */

        Map<String, Folder> folderMap = PhotoFolderLoader.loadFolders(getActivity().getApplicationContext());
        //所有图片文件夹
        Set<String> folderNames = folderMap.keySet();
        List<Folder> folders = new ArrayList<>();

        for (String name : folderNames) {
            if (allPhotoName.equals(name)) {//总文件夹，自定义名字
                Folder folder = folderMap.get(name);
                if (folder != null) {
                    folder.setSelected(true);
                    folders.add(0, folder);
                }
            } else {
                folders.add(folderMap.get(name));
            }

        }
        emitter.onNext(folders);
        emitter.onComplete();
    }

    /**
     * Positions outside folderList are ignored. Tapping a different folder copies its photos into
     * photoList and sets the title; in every case the view switches to the photo grid.
     * isPhotoPicked is cleared because any earlier pick belonged to the previous grid.
     */
    private void onFolderItemClick(View v) {
        int position = rv_folder.getChildAdapterPosition(v);
        if (position < 0 || position >= folderList.size()) {
            return;
        }
        Folder clickFoldName = folderList.get(position);
        if (clickFoldName != currentFolder) {
            photoList.clear();
            currentFolder = folderList.get(position);
            folder_name.setText(currentFolder.getName());
            tv_title.setText(App.instance.getString(R.string.text_upload));

            photoList.addAll(currentFolder.getPhotoList());
            photoAdapter.notifyDataSetChanged();
        }
        folder_name.setVisibility(View.VISIBLE);
        rv_folder.setVisibility(View.GONE);
        rv_photo.setVisibility(View.VISIBLE);
        isPhotoPicked = false;
    }

    /**
     * Records the tapped photo: its data path marks it in the adapter, and selectedPhoto keeps it
     * for the upload's id and dimensions.
     */
    private void onPhotoItemClick(View v) {
        int position = rv_folder.getChildAdapterPosition(v);
        if (position < 0 || position > photoList.size()) {
            return;
        }
        String data = photoList.get(position).getData();
        photoAdapter.setSelectedPath(data);
        isPhotoPicked = true;
        selectedPhoto = photoList.get(position);
    }

    /**
     * Returns at once when the fragment is detached, because PermissionHelper needs an activity.
     */
    public final void checkPermissionAndCapture() {
        if (getActivity() == null) {
            return;
        }
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(getActivity());
        }
        // The camera opens directly only when both storage and camera access are already held.
        // Otherwise all four permissions are requested; the camera opens when all are granted or
        // when image and camera access are held afterwards.
        if (hasReadImagePermission() && permissionHelper.isGranted(Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            addSubscribe(permissionHelper.request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA
            ).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    // && binds tighter than ||, so a true grant result alone is enough to open the
                    // camera.
                    if (granted || hasReadImagePermission() && permissionHelper.isGranted(Manifest.permission.CAMERA)) {
                        openCamera();
                    } else {
                        ToastUtil.show(App.instance.getString(R.string.text_permision_deney_cannot_get_photos));
                    }
                }

            }));
        }
    }

    /**
     * An empty MediaStore row is inserted to get an output URI, so the camera writes straight into
     * the media store. When no app handles ACTION_IMAGE_CAPTURE, that row is deleted and the
     * secure capture action is tried with a new row. When that also fails, its row is deleted and
     * a toast is shown.
     */
    public final void openCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ContentValues values = new ContentValues();
                cameraUri = App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);

            } catch (ActivityNotFoundException e) {
                // Removes the first row before the retry inserts another, so at most one unused
                // row is left behind.
                deleteCameraEntry();
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE_SECURE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    ContentValues values = new ContentValues();
                    cameraUri = App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                } catch (ActivityNotFoundException e2) {
                    deleteCameraEntry();
                    ToastUtil.show(App.instance.getString(R.string.text_camera_on_fail));
                }
            }
        } else {
            ToastUtil.show(App.instance.getString(R.string.text_no_sdcard));
        }
    }

    /** Deletes the MediaStore row made for a capture that did not happen. */
    private void deleteCameraEntry() {
        if (cameraUri != null) {
            App.instance.getContentResolver().delete(cameraUri, null, null);
            cameraUri = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode != Activity.RESULT_OK) {
            deleteCameraEntry();
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_CAPTURE:
                    // On success the new photo goes to the front of photoList and becomes
                    // selectedPhoto. When a folder other than the all-photos one is open, it is
                    // also put at the front of the first folder's list. Upload then starts right
                    // away without a tap on tv_sure.
                    if (cameraUri != null) {
                        Photo photo = new Photo();
                        photo.setData(cameraUri.toString());
                        photoList.add(0, photo);
                        if (currentFolder != null && !currentFolder.getName().equals(allPhotoName)) {
                            folderList.get(0).getPhotoList().add(0, photo);
                        }
                        photoAdapter.notifyDataSetChanged();
                        selectedPhoto = photo;
                        uploadPhoto(photoList.get(0).getData());
                    }
                    break;
            }
        }
    }

    /**
     * Path handed to every applyWatermark call; empty until a logo has been chosen.
     */
    public String watermarkPath = "";
    /**
     * Color string passed to applyWatermark; an empty string means no color.
     */
    public String watermarkColor = "";
    /**
     * Cursor for logo paging; 0 asks for the first page.
     */
    public int lastLogoId = 0;

    /**
     * Each plus or minus button moves its bar by one step, clamped to a fixed range, applies the
     * watermark and marks it changed. The ranges are 0 to 255 for alpha, 0 to 100 for rotate,
     * cross and space, and a sixth to a third of the screen width for size. setProgress reports
     * fromUser false, so onProgressChanged only updates the label and does not apply a second
     * time.
     */
    @OnClick({
            R.id.tv_cancel, R.id.tv_sure, R.id.folder_name,
            R.id.iv_size_add, R.id.iv_size_reduce, R.id.iv_space_add,
            R.id.iv_space_reduce, R.id.iv_cross_add, R.id.iv_cross_reduce,
            R.id.iv_rotate_add, R.id.iv_rotate_reduce, R.id.iv_alpha_add, R.id.iv_alpha_reduce,
            R.id.colorViewOrigin
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.colorViewOrigin:
                color_fl.setVisibility(View.VISIBLE);
                // Color.parseColor throws on a string it cannot read; that is ignored, and the
                // picker keeps its previous color.
                if (!TextUtils.isEmpty(watermarkColor)) {
                    try {
                        color_fl.setColor(Color.parseColor(watermarkColor));
                    } catch (Exception ex) {

                    }
                }
                // The left button of the picker shows only when a color is set.
                color_fl.setLeftTextVisible(App.instance.getString(R.string.text_back_origin), !TextUtils.isEmpty(watermarkColor));
                break;
            case R.id.iv_alpha_reduce:
                int value1 = 0;
                // Alpha never goes below 0; at 0 the reduce button leaves it at 0.
                if (alphaBar.getProgress() > 0) {
                    value1 = alphaBar.getProgress() - 1;
                }
                alphaBar.setProgress(value1);
                if (watermarkListener != null) {
                    watermarkListener.applyWatermark(watermarkColor, alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                    watermarkChanged = true;
                }
                break;
            case R.id.iv_alpha_add:
                int value2 = 255;
                // Alpha never goes above 255.
                if (alphaBar.getProgress() < 255) {
                    value2 = alphaBar.getProgress() + 1;
                }
                alphaBar.setProgress(value2);
                if (watermarkListener != null) {
                    watermarkListener.applyWatermark(watermarkColor, alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                    watermarkChanged = true;
                }
                break;
            case R.id.iv_rotate_reduce:
                int value3 = 0;
                if (rotateBar.getProgress() > 0) {
                    value3 = rotateBar.getProgress() - 1;
                }
                rotateBar.setProgress(value3);
                if (watermarkListener != null) {
                    watermarkListener.applyWatermark(watermarkColor, alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                    watermarkChanged = true;
                }
                break;
            case R.id.iv_rotate_add:
                int value4 = 100;
                if (rotateBar.getProgress() < 100) {
                    value4 = rotateBar.getProgress() + 1;
                }
                rotateBar.setProgress(value4);
                if (watermarkListener != null) {
                    watermarkListener.applyWatermark(watermarkColor, alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                    watermarkChanged = true;
                }
                break;
            case R.id.iv_cross_add:
                int value5 = 100;
                if (crossBar.getProgress() < 100) {
                    value5 = crossBar.getProgress() + 1;
                }
                crossBar.setProgress(value5);
                if (watermarkListener != null) {
                    watermarkListener.applyWatermark(watermarkColor, alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                    watermarkChanged = true;
                }
                break;

            case R.id.iv_cross_reduce:
                int value6 = 0;
                if (crossBar.getProgress() > 0) {
                    value6 = crossBar.getProgress() - 1;
                }
                crossBar.setProgress(value6);
                if (watermarkListener != null) {
                    watermarkListener.applyWatermark(watermarkColor, alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                    watermarkChanged = true;
                }
                break;
            case R.id.iv_space_add:
                int value5_1 = 100;
                if (spaceBar.getProgress() < 100) {
                    value5_1 = spaceBar.getProgress() + 1;
                }
                spaceBar.setProgress(value5_1);
                if (watermarkListener != null) {
                    watermarkListener.applyWatermark(watermarkColor, alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                    watermarkChanged = true;
                }
                break;

            case R.id.iv_space_reduce:
                int value6_1 = 0;
                if (spaceBar.getProgress() > 0) {
                    value6_1 = spaceBar.getProgress() - 1;
                }
                spaceBar.setProgress(value6_1);
                if (watermarkListener != null) {
                    watermarkListener.applyWatermark(watermarkColor, alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                    watermarkChanged = true;
                }
                break;
            case R.id.iv_size_reduce:
                // The size floor is a sixth of the screen width: with a width of 1080, progress
                // 181 drops to 180, and progress 180 stays at 180.
                int value7 = DensityUtil.getScreenWidth() / 6;
                if (sizeBar.getProgress() > DensityUtil.getScreenWidth() / 6) {
                    value7 = sizeBar.getProgress() - 1;
                }
                sizeBar.setProgress(value7);
                if (watermarkListener != null) {
                    watermarkListener.applyWatermark(watermarkColor, alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                    watermarkChanged = true;
                }
                break;
            case R.id.iv_size_add:
                // The size ceiling is a third of the screen width, 360 for a width of 1080.
                int value8 = DensityUtil.getScreenWidth() / 3;
                if (sizeBar.getProgress() < DensityUtil.getScreenWidth() / 3) {
                    value8 = sizeBar.getProgress() + 1;
                }
                sizeBar.setProgress(value8);
                if (watermarkListener != null) {
                    watermarkListener.applyWatermark(watermarkColor, alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                    watermarkChanged = true;
                }
                break;
            // Goes back from the photo grid to the folder list.
            case R.id.folder_name:
                if (rv_photo.getVisibility() == View.VISIBLE) {
                    rv_photo.setVisibility(View.GONE);
                    rv_folder.setVisibility(View.VISIBLE);
                    folder_name.setVisibility(View.GONE);
                }
                break;
            // Acts as a back button: photo grid to folder list, then folder list to logo grid with
            // title and label restored. From any other state, it switches between the settings
            // panel and the logo grid, and the label changes between cancel and setting to match.
            case R.id.tv_cancel:
                isPhotoPicked = false;
                if (rv_photo.getVisibility() == View.VISIBLE) {
                    rv_photo.setVisibility(View.GONE);
                    rv_folder.setVisibility(View.VISIBLE);
                    folder_name.setVisibility(View.GONE);
                } else if (rv_folder.getVisibility() == View.VISIBLE) {
                    rv_folder.setVisibility(View.GONE);
                    rv_logo.setVisibility(View.VISIBLE);
                    tv_title.setText(App.instance.getString(R.string.text_brandlogo));
                    tv_cancel.setText(App.instance.getString(R.string.text_setting));
                } else {
                    if (rv_logo.getVisibility() == View.VISIBLE) {
                        if (cl_watermask.getVisibility() == View.GONE) {
                            tv_cancel.setText(App.instance.getString(R.string.text_cancel));
                            cl_watermask.setVisibility(View.VISIBLE);
                            rv_logo.setVisibility(View.GONE);
                        } else {
                            tv_cancel.setText(App.instance.getString(R.string.text_setting));
                            cl_watermask.setVisibility(View.GONE);
                            rv_logo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (cl_watermask.getVisibility() == View.GONE) {
                            tv_cancel.setText(App.instance.getString(R.string.text_cancel));
                            cl_watermask.setVisibility(View.VISIBLE);
                            rv_logo.setVisibility(View.GONE);
                        } else {
                            tv_cancel.setText(App.instance.getString(R.string.text_setting));
                            cl_watermask.setVisibility(View.GONE);
                            rv_logo.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.tv_sure:
                // A picked photo is uploaded from the adapter's selected path. Otherwise the
                // watermark is saved with the change flag, and the logo highlight and size range
                // are reset.
                if (isPhotoPicked) {
                    uploadPhoto(photoAdapter.getSelectedPath());

                } else if (watermarkListener != null) {
                    watermarkListener.saveWatermark(watermarkChanged);
                    resetWatermark();
                }
                break;
        }
    }

    /**
     * True while one logo is marked for deletion; taps then clear the mark instead of selecting.
     */
    public boolean deleteMode = false;

    /**
     * Set by the watermark control paths and passed to saveWatermark.
     */
    public boolean watermarkChanged = false;

    /**
     * The dialog opens first and is closed again when no photo is selected. The user record is
     * read from preferences, defaulting to "{}", which Gson turns into a User with default fields.
     * The upload runs on an IO thread, and its result or error is handled on the main thread.
     */
    public final void uploadPhoto(String path) {
        showLoadDialog();
        User u = new Gson().fromJson(PrefsUtil.getString(getActivity(), "user_info", "{}"), User.class);
        boolean isAdmin = u.isAdmin();
        if (selectedPhoto == null) {
            dismissDialog();
            return;
        }
        addSubscribe(Observable.<String>create(emitter -> uploadLogoImage(isAdmin, u, path, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onUploadResult(s), throwable -> {
                    dismissDialog();
                    ToastUtil.show(App.instance.getString(R.string.text_upload_fail));
                }));
    }

    private void uploadLogoImage(boolean isAdmin, User u, String path, ObservableEmitter emitter) throws Exception {
        // Key is prefix + "logo/" + user id + "/" + upload time in milliseconds + ".jpg"; for user
        // 42 at 1700000000000 ms it ends in "logo/42/1700000000000.jpg".
        String savePath = OssUploader.buildKeyPrefix("", isAdmin) + "logo/" + u.getId() + "/" + System.currentTimeMillis() + ".jpg";
        boolean b = OssUploader.getInstanceByBean(null).uploadFile(null, savePath, path, selectedPhoto.getId(), true);
        //上传完成
        if (b) {
            emitter.onNext("/" + savePath);
            isPhotoPicked = false;
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    /**
     * A non-empty path is registered through the presenter with the photo's width and height, and
     * the dialog stays open until onUploadLogoResponse closes it. An empty path closes the dialog
     * and shows a failure toast.
     */
    private void onUploadResult(String path) throws Exception {
        if (!TextUtils.isEmpty(path)) {
            presenter.uploadLogo(path, selectedPhoto.getWidth(), selectedPhoto.getHeight());
        } else {
            dismissDialog();
            ToastUtil.show(App.instance.getString(R.string.text_upload_fail));
        }


    }


    @Override
    public void showLoadDialog() {
        // One dialog is reused and is not shown again while it is already showing.
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(getActivity());
        }
        if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onUploadLogoResponse(LogoBean logoBean) {//上传完成
        dismissDialog();
        if (logoBean != null) {
            ToastUtil.show(App.instance.getString(R.string.text_upload_success));
            rv_photo.setVisibility(View.GONE);
            folder_name.setVisibility(View.GONE);
            rv_logo.setVisibility(View.VISIBLE);
            tv_cancel.setText(App.instance.getString(R.string.text_setting));
            logoList.add(0, logoBean);
            logoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns to the logo grid with every settings row hidden. cl_watermask is hidden before the
     * toggle is unchecked, so the checked-change listener sees the panel gone and does not apply
     * the watermark.
     */
    public void resetView() {
        tv_cancel.setText(App.instance.getString(R.string.text_cancel));
        tv_cancel.setVisibility(View.GONE);
        cl_watermask.setVisibility(View.GONE);
        ll_size.setVisibility(View.GONE);
        ll_space.setVisibility(View.GONE);
        ll_cross.setVisibility(View.GONE);
        ll_rotate.setVisibility(View.GONE);
        tb_pingpu.setChecked(false);

        rv_logo.setVisibility(View.VISIBLE);
        rv_folder.setVisibility(View.GONE);
        rv_photo.setVisibility(View.GONE);
        folder_name.setVisibility(View.GONE);
    }

    /**
     * Clears the logo highlight and restores the size bar's maximum and label to a third and a
     * sixth of the screen width.
     */
    public void resetWatermark() {
        if (logoAdapter != null) {
            logoAdapter.setSelectedPath("");
        }
        sizeBar.setMax(DensityUtil.getScreenWidth() / 3);
        tv_size_value.setText(DensityUtil.getScreenWidth() / 6 + "");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        switch (seekBar.getId()) {
            case R.id.alpha_bar:
                if (watermarkListener != null && b) {
                    watermarkListener.applyWatermark(watermarkColor, alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                }
                tv_alpha_value.setText(i + "");
                break;
            case R.id.size_bar:
                // Size is held at 50 or more: dragging to 30 sets the bar back to 50 and shows 50.
                // That setProgress re-enters this method with fromUser false, which only sets the
                // label again.
                if (i < 50) {
                    i = 50;
                }
                sizeBar.setProgress(i);
                if (watermarkListener != null && b) {
                    watermarkListener.applyWatermark(watermarkColor, alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                }
                tv_size_value.setText(i + "");
                break;
            case R.id.space_bar:
                if (watermarkListener != null && b) {
                    watermarkListener.applyWatermark(watermarkColor, alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                }
                tv_space_value.setText(i + "");
                break;
            case R.id.cross_bar:
                if (watermarkListener != null && b) {
                    watermarkListener.applyWatermark(watermarkColor, alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                }
                tv_cross_value.setText(i + "");
                break;
            case R.id.rotate_bar:
                if (watermarkListener != null && b) {
                    watermarkListener.applyWatermark(watermarkColor, alphaBar.getProgress(), tb_pingpu.isChecked(), sizeBar.getProgress(), spaceBar.getProgress(), crossBar.getProgress(), rotateBar.getProgress(), watermarkPath);
                }
                tv_rotate_value.setText(i + "");
                break;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Stored only; setSettingVisible also resets tv_cancel's label to setting.
     */
    public boolean settingVisible = true;

    public void setSettingVisible(boolean settingVisible) {
        this.settingVisible = settingVisible;
        tv_cancel.setText(App.instance.getString(R.string.text_setting));
    }

    @Override
    public void onLogosResponse(List<LogoBean> list) {
        logoList.addAll(list);
        if (logoList.size() > 0 && list.size() == 0) {
            logoList.get(logoList.size() - 1).setCanLoadMore(true);
        }
        logoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteLogoResponse(Object o) {
        ToastUtil.show(App.instance.getString(R.string.text_delete_success));
        deleteMode = false;
        if (selectedPosition >= 0 && selectedPosition < logoList.size()) {
            logoList.remove(selectedPosition);
            logoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This fragment asks for no collections, so nothing arrives here.
     */
    @Override
    public void onCollectionResponse(List<CollectionBean> collectionBeans) {

    }

    /**
     * Every applyWatermark call carries the whole current state: color, alpha, the tb_pingpu
     * state, the four bar values and the logo path. An implementation can therefore redraw from
     * each call alone, without keeping earlier values.
     */
    public interface WatermarkListener {
        void applyWatermark(String color, int alpha, boolean show, int sizeProgress, int spaceProgress, int crossProgress, int rotateProgress, String path);

        void saveWatermark(boolean b);

        void clearWatermark();

        /**
         * Called with true each time a logo is chosen, with the copied or cached file path.
         */
        void showWatermarkPath(String path, boolean show);

        void onCancel();
    }
}
