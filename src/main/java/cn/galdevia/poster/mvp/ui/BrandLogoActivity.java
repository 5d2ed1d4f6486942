/*
 * Lets the user pick a brand logo from a paged server list, or add one from a device photo or a
 * camera shot, and returns the pick to the calling screen. One screen holds three lists: logos,
 * photo folders and the photos of one folder. It moves between them by changing which is visible,
 * and the cancel button steps back through them in reverse. Adding a photo needs storage
 * permission before the folders are read off the main thread. A picked or captured photo is
 * uploaded, and the presenter turns the resulting url into a LogoBean that showLogo puts first.
 * Deleting a logo goes from a long-press delete mark, through a confirm dialog and the presenter's
 * collectLogo, to onLogoSaved.
 */
package cn.galdevia.poster.mvp.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.galdevia.poster.toast.ToastUtil;

import app.adapter.FolderAdapter;
import app.adapter.LogoAdapter;
import app.adapter.PhotoAdapter;
import app.util.DialogHelper;
import app.util.FileUtil2;
import app.util.PermissionUtils;
import app.util.PhotoFolderLoader;
import app.util.PreferenceStore;
import app.view.LogoView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Folder;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBrandlogoBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.LogoPresenter;
import cn.galdevia.poster.upload.OssUploader;
import cn.galdevia.poster.widget.CommonDialog;
import cn.galdevia.poster.widget.LoadMoreScrollListener;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import permission.PermissionHelper;

import cn.galdevia.poster.loader.ImageLoader;

/**
 * Acts as the LogoView of its LogoPresenter; presenter callbacks arrive in showLogo, showLogos and
 * onLogoSaved.
 */
public class BrandLogoActivity extends CommonMvpActivity<LogoPresenter> implements LogoView {
    /**
     * Display name of the folder holding every photo; loadFolders matches it to move that folder
     * to index 0, and onActivityResult compares the current folder's name with it.
     */
    public static String allPhotoFolderName;
    public ActivityBrandlogoBinding binding;
    public PermissionHelper permissionHelper;
    /**
     * photoSelected is true only while a photo in the grid is picked and decides whether confirm
     * uploads or returns; deleteMode is true while one logo carries its delete mark.
     */
    public boolean logoSelected, photoSelected, deleteMode;
    public LogoAdapter logoAdapter;
    public PhotoAdapter photoAdapter;
    /**
     * The lists are handed to their adapters in init, so they are changed in place and the adapter
     * is notified afterwards.
     */
    public List<Photo> photoList;
    public List<Folder> folderList;
    public FolderAdapter folderAdapter;
    /**
     * Compared by reference in onFolderClick and stays null until a folder is tapped.
     */
    public Folder currentFolder;
    /**
     * uploadLogo reads this photo's id, width and height, so it must be set before an upload
     * starts.
     */
    public Photo selectedPhoto;
    public String logo_path = "";
    /**
     * Paging cursor for loadLogos: 0 asks for the first page, later the id of the last loaded
     * logo.
     */
    public int lastLogoId = 0;
    public List<LogoBean> logoList;
    public int delete_position; //长按时，选中进行删除的Position
    @Override
    public View getLayoutView() {
        binding = ActivityBrandlogoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        allPhotoFolderName = App.instance.getString(R.string.text_all_photo);
        photoList = new ArrayList<>();
        folderList = new ArrayList<>();
        logoList = new ArrayList<>();
        photoAdapter = new PhotoAdapter(this, photoList);
        logoAdapter = new LogoAdapter(this, logoList);
        folderAdapter = new FolderAdapter(this, folderList);
        allPhotoFolderName = App.instance.getString(R.string.text_all_photo);
        LinearLayoutManager folder_manager = new LinearLayoutManager(this);
        binding.rvFolder.setLayoutManager(folder_manager);
        binding.rvFolder.setAdapter(folderAdapter);
        // Photos and logos are shown four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        binding.rvPhoto.setLayoutManager(layoutManager);
        binding.rvPhoto.setAdapter(photoAdapter);
        binding.rvLogo.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvLogo.setAdapter(logoAdapter);
        folderAdapter.setFolderListener(this::onFolderClick);
        photoAdapter.setOnItemClickListener(this::onPhotoClick);
        logoAdapter.setListener(new LogoAdapter.LogoItemListener() {
            @Override
            public void onItemClick(View v) {
                // Adapter position of the tapped item; position 0 is the add tile, not a logo.
                int position = binding.rvLogo.getChildAdapterPosition(v);
                if (position == 0) { //点击的第一个添加LOGO,需要获取相册权限
                    requestStoragePermission();
                } else if (position >= 0 && position <= logoList.size()) {
                    int select_position = position - 1; //点击的Logo在adapter中的position会比logoList中的偏移1
                    // A marked logo asks for confirmation; delete_position is kept in a field
                    // because the removal only happens later, in onLogoSaved.
                    if (logoList.get(select_position).isDeleteChoose()) {
                        //如果点击的Logo是可删除的，那么显示对话框，点击确认就执行
                        delete_position = select_position;
                        new CommonDialog(BrandLogoActivity.this).setMessage(App.instance.getString(R.string.text_delete_or_not))
                                .setConfirmText(App.instance.getString(R.string.text_sure)).setCancelText(App.instance.getString(R.string.text_cancel)).setCallback(
                                        new CommonDialog.ButtonCallback() {
                                            @Override
                                            public void onCancel(CommonDialog dialog) {
                                                // Cancelling clears every mark and leaves delete
                                                // mode.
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
                                                // Only asks the presenter; the list is changed once
                                                // it answers through onLogoSaved.
                                                presenter.collectLogo(logoList.get(delete_position).getId());
                                            }
                                        }).show();
                    } else {
                        if (deleteMode) { //如果是删除模式，点击取消删除模式
                            for (LogoBean bean : logoList) {
                                bean.setDeleteChoose(false);
                            }
                            deleteMode = false;
                            logoAdapter.notifyDataSetChanged();
                        }else {
                            // Only the adapter's selected path is set here; confirm reads it back
                            // from the adapter later.
                            String logo_path = logoList.get(select_position).getPath();
                            logoAdapter.setSelectedPath(logo_path);
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(View v) {
                // Position 0, the add tile, fails the lower bound and is ignored.
                int position = binding.rvLogo.getChildAdapterPosition(v);
                //注意，Adapter中的Position与bean不一样，bean中第一个Logo与Adapter中第二个Logo对应，以后都是一样，所以需要偏移1
                if (position >= 1 && position <= logoList.size()) {
                    // Long-pressing the marked logo again unmarks it and leaves delete mode.
                    if (logoList.get(position - 1).isDeleteChoose()) {
                        //如果当前已经是删除模式，再次点击设置为下次进入不是删除模式
                        logoList.get(position - 1).setDeleteChoose(false);
                        deleteMode = false;
                    } else {
                        //不是删除模式，设置为删除模式
                        for (LogoBean bean : logoList) {
                            bean.setDeleteChoose(false);
                        }
                        logoList.get(position - 1).setDeleteChoose(true);
                        deleteMode = true;
                    }
                    logoAdapter.notifyDataSetChanged();
                }
            }
        });
        binding.rvLogo.addOnScrollListener(new LoadMoreScrollListener(logoList) {
            @Override
            public void onLoadMore() {
                // With an empty list nothing is requested; if the last logo has id 57 the next
                // call is loadLogos(57).
                if (logoList.size() > 0) {
                    lastLogoId = logoList.get(logoList.size() - 1).getId();
                    presenter.loadLogos(lastLogoId);
                }
            }
        });
        // First page, with the cursor still 0.
        presenter.loadLogos(lastLogoId);
        // All four buttons share one listener, which dispatches on view id in onViewClick.
        binding.tvCancel.setOnClickListener(clickListener);
        binding.tvSure.setOnClickListener(clickListener);
        binding.folderName.setOnClickListener(clickListener);
        binding.tvGosetting.setOnClickListener(clickListener);
    }

    public final void requestStoragePermission() {
        // Created lazily and shared with requestCameraPermission.
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        if (!this.hasReadImagePermission()) {
            //权限弹窗2天提示一次
            long last_request_time = (long) PreferenceStore.getValue(App.instance, "last_storage_Permission", 0L);
            long current_time = System.currentTimeMillis();
            // Two days is 172,800,000 ms; a dialog shown one day ago gives 86,400,000, which is
            // not greater, so only the settings hint appears.
            if (current_time - last_request_time > 2 * 24 * 60 * 60 * 1000L) {
                // The time is saved before the dialog opens, so either button restarts the two-day
                // wait.
                PreferenceStore.putValue(App.instance, "last_storage_Permission", current_time);
                // The first listener only shows the go-to-settings hint; the second one asks the
                // system for the permissions.
                DialogHelper.showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.tvGosetting.setVisibility(View.VISIBLE);
                        binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addSubscribe(permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean isGranted) throws Exception {
                                // Read access to images alone is enough to open the album, even
                                // when the combined result is false.
                                if (isGranted || hasReadImagePermission()) {
                                    // Swaps the logo list for the folder list and turns the cancel
                                    // button back into a cancel label.
                                    loadFolders(); //显示相册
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
                // Inside the two-day window no dialog is shown, only the hint that leads to
                // settings.
                binding.tvGosetting.setVisibility(View.VISIBLE);
                binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
            }
        } else {
            // Permission already held: open the folder list straight away.
            loadFolders(); //显示相册
            binding.tvGosetting.setVisibility(View.GONE);
            binding.rvLogo.setVisibility(View.GONE);
            binding.rvFolder.setVisibility(View.VISIBLE);
            binding.tvCancel.setText(R.string.text_cancel);
        }
    }


    private void onFolderClick(View v) {
        int position = binding.rvFolder.getChildAdapterPosition(v);
        if (position >= 0 && position < folderList.size()) {
            // Tapping the folder already shown keeps its photos and any scroll state.
            if (folderList.get(position) != currentFolder) {
                photoList.clear();
                currentFolder = folderList.get(position);
                binding.folderName.setText(currentFolder.getName());
                binding.tvTitle.setText(R.string.text_upload);
                // photoList is the adapter's list, so the folder's photos are copied into it
                // rather than replacing it.
                photoList.addAll(currentFolder.getPhotoList());
            }
            binding.folderName.setVisibility(View.VISIBLE);
            binding.rvFolder.setVisibility(View.GONE);
            binding.rvPhoto.setVisibility(View.VISIBLE);
            // Reset so that confirm cannot upload a photo picked in another folder.
            photoSelected = false;
        }

    }

    public final void onPhotoClick(View v) {
        // Position 0 is the camera tile, so photo i sits at position i + 1; tapping position 1
        // picks photoList index 0.
        int position = binding.rvPhoto.getChildAdapterPosition(v);
        if (position >= 0 && position <= photoList.size()) {
            if (position == 0) {
                requestCameraPermission();
            } else {
                photoAdapter.setSelectedPath(photoList.get(position - 1).getData());
                photoSelected = true;
                selectedPhoto = photoList.get(position - 1);
            }
        }
    }

    public final void requestCameraPermission() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        // Both read access to images and the camera are needed before the camera opens.
        if (!this.hasReadImagePermission() || !permissionHelper.isGranted(Manifest.permission.CAMERA)) {
            addSubscribe(permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isGranted) throws Exception {
                    // Parsed as isGranted || (read access && camera): either a full grant or the
                    // two permissions that matter.
                    if (isGranted || hasReadImagePermission() && permissionHelper.isGranted(Manifest.permission.CAMERA)) {
                        openCamera();
                    } else {
                        ToastUtil.show(App.instance.getString(R.string.text_permision_deney_cannot_get_photos));
                    }
                }
            }));
        } else {
            openCamera();
        }
    }

    public final void onViewClick(View v) {
        int id = v.getId();
        // Cancel steps back one level: photos to folders, folders to logos, logos closes the
        // screen.
        if (id == R.id.tv_cancel) {
            photoSelected = false;
            if (binding.rvPhoto.getVisibility() == View.VISIBLE) {
                //如果相册可见，显示文件夹
                binding.rvPhoto.setVisibility(View.GONE);
                binding.rvFolder.setVisibility(View.VISIBLE);
                binding.folderName.setVisibility(View.GONE);
            } else if (binding.rvFolder.getVisibility() == View.VISIBLE) {
                //如果文件夹可见，显示设置
                binding.rvFolder.setVisibility(View.GONE);
                binding.rvLogo.setVisibility(View.VISIBLE);
                binding.tvTitle.setText("LOGO");
                binding.tvCancel.setText(App.instance.getString(R.string.text_setting));
            } else if (binding.rvLogo.getVisibility() == View.VISIBLE) {
                finish();
            }
        } else if (id == R.id.tv_sure) {
            // With a picked photo, confirm uploads it and stays open; otherwise it returns the
            // selected logo.
            if (photoSelected) {
                uploadLogo(photoAdapter.getSelectedPath());
            } else {
                if (!TextUtils.isEmpty(logoAdapter.getSelectedPath())) {
                    // A path is taken from Glide's cache for the selected logo and, if copying to
                    // pictures yields a path, that copy replaces it.
                    logo_path = ImageLoader.getInstance().getPathFromGlide(logoAdapter.getSelectedPath());
                    String path = FileUtil2.copyUriToPicture(logo_path, logoAdapter.getSelectedPath());
                    if (!TextUtils.isEmpty(path)) {
                        logo_path = path;
                    }
                    logoSelected = true;
                } else {
                    logoSelected = false;
                }
                Intent intent = new Intent();
                // The result carries the adapter's selected path, not logo_path; with nothing
                // selected RESULT_OK is still returned with whatever the adapter holds.
                intent.putExtra("path", logoAdapter.getSelectedPath());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        } else if (id == R.id.folder_name) {
            // Tapping the folder name while photos are shown returns to the folder list.
            if (binding.rvPhoto.getVisibility() == View.VISIBLE) {
                binding.rvPhoto.setVisibility(View.GONE);
                binding.rvFolder.setVisibility(View.VISIBLE);
                binding.folderName.setVisibility(View.GONE);
            }

        } else if (id == R.id.tv_gosetting) {
            openPermissionSettings();
        }

    }

    /**
     * Request code for the settings screen; onActivityResult checks permission again when it
     * returns.
     */
    public final int galleryRequestCode = 100;

    private void openPermissionSettings() {
        try {
            // Falls back to the app details screen when there is no dedicated permission screen,
            // and to the system settings screen if launching the first intent throws.
            Intent intent = PermissionUtils.getAppDetailSettingIntent(this);
            if (intent == null) {
                intent = PermissionUtils.getAppDetailSettingIntent(this);
            }
            // A null intent makes this call throw, which lands in the fallback below.
            startActivityForResult(intent, galleryRequestCode);
        } catch (Exception e) {
            try {
                Intent detail = new Intent(Settings.ACTION_SETTINGS);
                startActivityForResult(detail, galleryRequestCode);
            } catch (Exception ex) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    /**
     * cameraImageUri is the MediaStore row the camera writes into; it is null when no capture is
     * pending.
     */
    public static final int cameraRequestCode = 1;
    public Uri cameraImageUri;

    public final void openCamera() {
        // Requires mounted external storage, since the shot is written to external media.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(App.instance.getString(R.string.text_no_sdcard));
            return;
        }
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            ContentValues values = new ContentValues();
            // An empty row is inserted first so the camera app has a target uri; it is removed
            // again if the capture does not happen.
            cameraImageUri = App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); // Url作为拍照后的照片存储路径
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri); // 将该Url传给相机app
            startActivityForResult(openCameraIntent, cameraRequestCode);
        } catch (ActivityNotFoundException e) {
            // The row from the failed launch is removed before the fallback inserts its own,
            // leaving at most one.
            deleteCameraEntry();
            try {
                // Falls back to the secure capture action when no app handles the plain one.
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE_SECURE);
                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ContentValues values = new ContentValues();
                cameraImageUri = App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); // Url作为拍照后的照片存储路径
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri); // 将该Url传给相机app
                startActivityForResult(openCameraIntent, cameraRequestCode);
            } catch (ActivityNotFoundException ee) {
                deleteCameraEntry();
                ToastUtil.show(App.instance.getString(R.string.text_camera_on_fail));
            }
        }
    }

    public final void loadFolders() {
        // Without mounted external storage no folders can be read.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(App.instance.getString(R.string.text_no_sdcard));
            return;
        }
        // More than one folder means the list was already loaded; with zero or one the loader runs
        // again and appends.
        if (folderList != null && folderList.size() > 1) {
            return;
        }
        // Folders are read on the io thread; folderList is filled and the adapter is notified on
        // the main thread after the emit.
        addSubscribe(Observable.<List<Folder>>create(emitter -> {
            Map<String, Folder> map = PhotoFolderLoader.loadFolders(App.instance);
            List<Folder> folders = new ArrayList<>();
            for (String key : map.keySet()) {
                // The all-photos folder is marked selected and put at index 0, which
                // onActivityResult relies on; other folders keep the map's iteration order.
                if (allPhotoFolderName.equals(key)) {
                    Folder allPhotoFolder = map.get(key);
                    if (allPhotoFolder != null) {
                        allPhotoFolder.setSelected(true);
                        folders.add(0, allPhotoFolder);
                    }
                } else {
                    folders.add(map.get(key));
                }
            }
            emitter.onNext(folders);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Folder>>() {
            @Override
            public void accept(List<Folder> folders) throws Exception {
                // Runs on the main thread, so the shared list is changed where the adapter reads
                // it.
                folderList.addAll(folders);
                folderAdapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            // Load errors are ignored.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    public final void uploadLogo(String path) {
        showLoadDialog();
        // Reads the stored user JSON; the "{}" default still yields a User, with default fields.
        User user = new Gson().fromJson(PreferenceStore.getString(this, "user_info", "{}"), User.class);
        boolean isAdmin = user.isAdmin();
        addSubscribe(Observable.create(emitter -> {
            // Object key is prefix + "logo/" + user id + "/" + current millis + ".jpg"; with
            // prefix P, id 42 and time 123 it is "Plogo/42/123.jpg".
            String logoObj = OssUploader.buildKeyPrefix("", isAdmin) + "logo/" + user.getId() + "/" + System.currentTimeMillis() + ".jpg";
            if (OssUploader.getInstanceByBean(null).uploadFile(null, logoObj, path, selectedPhoto.getId(), true)) {
                // A successful upload emits a url, with a leading slash; on failure an empty
                // string is emitted.
                emitter.onNext("/" + logoObj);
                // Cleared from the io thread once the upload succeeds, so confirm will not upload
                // the same photo again.
                photoSelected = false;
            } else {
                emitter.onNext("");
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((url) -> {
            // The loading dialog stays open here; showLogo dismisses it after the presenter
            // answers.
            if (!TextUtils.isEmpty((String) url)) {
                presenter.loadLogo((String) url, selectedPhoto.getWidth(), selectedPhoto.getHeight());
            } else {
                dismissDialog();
                ToastUtil.show(App.instance.getString(R.string.text_upload_fail));
            }
        }, throwable -> {
            dismissDialog();
            ToastUtil.show(App.instance.getString(R.string.text_upload_fail));
        }));
    }

    @Override
    public void showLogo(LogoBean bean) {
        // Called by the presenter after loadLogo; any answer closes the loading dialog.
        dismissDialog();
        if (bean != null) {
            // Returns from the photo grid to the logo list.
            binding.rvPhoto.setVisibility(View.GONE);
            binding.folderName.setVisibility(View.GONE);
            binding.rvLogo.setVisibility(View.VISIBLE);
            // A new logo goes to index 0, which the adapter shows right after the add tile.
            logoList.add(0, bean);
            logoAdapter.notifyDataSetChanged();

        } else {
            ToastUtil.show(App.instance.getString(R.string.text_upload_fail));
        }
    }

    @Override
    public void showLogos(List<LogoBean> Logos) {
        // Pages are appended in server order after the logos already loaded.
        logoList.addAll(Logos);
        // A page with logos lets the last loaded logo load more; an empty page stops it.
        if (logoList.size() > 0) {
            // With one page of 20 the 20th logo gets true; an empty next page sets the previous
            // last logo to false.
            logoList.get(logoList.size() - 1).setCanLoadMore(Logos.size() > 0);
        }
        logoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCollectionResponse(List<CollectionBean> data) {
    }

    @Override
    public void onLogoSaved(Object o) {
        // Presenter answer to collectLogo, which is how a marked logo is deleted.
        ToastUtil.show(App.instance.getString(R.string.text_delete_success));
        deleteMode = false;
        // The index saved when the dialog opened is checked again in case the list changed while
        // the request ran.
        if (delete_position >= 0 && delete_position < logoList.size()) {
            this.logoList.remove(delete_position);
            logoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public LogoPresenter createPresenter() {
        return new LogoPresenter();
    }

    public interface UploadListener {
        void onCancel();

        void setEditable(boolean isEnable);

        void onUploadStart();

        void onUploadProgress(String progress, boolean finish);

        void showUploadParams(String path, int width, boolean logoSelected, int logo_position, int logo_style, int logoSize, int transparent, String logoPath);
    }

    public void setUploadListener(UploadListener listener) {
    }

    /**
     * Clears the logo selection so that confirm returns without a logo; the null check covers a
     * call before init.
     */
    public void resetSelection() {
        if (logoAdapter != null) {
            logoAdapter.setSelectedPath("");
        }
    }

    /**
     * Bound when the activity is constructed, before init hands it to the four buttons.
     */
    public View.OnClickListener clickListener = this::onViewClick;

    /** Deletes the MediaStore row made for a capture that did not happen. */
    private void deleteCameraEntry() {
        if (cameraImageUri != null) {
            // Set to null so a second call does nothing.
            App.instance.getContentResolver().delete(cameraImageUri, null, null);
            cameraImageUri = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves an empty MediaStore row, which is deleted here.
        if (requestCode == cameraRequestCode && resultCode != Activity.RESULT_OK) {
            deleteCameraEntry();
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                // The shot becomes a Photo whose data is the MediaStore uri and is put first in
                // the grid.
                if (cameraImageUri != null) {
                    Photo photo = new Photo();
                    photo.setData(cameraImageUri.toString());
                    selectedPhoto = photo;
                    photoList.add(0, photo);
                    // When another folder is open, the shot is also added to folder 0, which
                    // loadFolders made the all-photos folder.
                    if (!currentFolder.getName().equals(BrandLogoActivity.allPhotoFolderName)) {
                        folderList.get(0).getPhotoList().add(0, photo);
                    }
                    photoAdapter.notifyDataSetChanged();
                    // The captured photo is uploaded straight away, without waiting for confirm.
                    uploadLogo(photoList.get(0).getData());
                }
            }
        }
        // Back from the settings screen: check image access again and either show the hint or load
        // the folders.
        if (requestCode == galleryRequestCode) {
            //从设置页面返回，判断权限申请情况
            if (!hasReadImagePermission()) {
                if (!hasReadImagePermission()) {
                    binding.tvGosetting.setVisibility(View.VISIBLE);
                    binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                } else {
                    //Permission granted
                    binding.tvGosetting.setVisibility(View.GONE);
                }
                if (hasReadImagePermission()) {
                    //加载图片
                    loadFolders();
                }
            } else {
                //Permission granted
                loadFolders();
                // Permission is now held, so the settings hint is hidden.
                binding.tvGosetting.setVisibility(View.GONE);
            }
        }
    }
}
