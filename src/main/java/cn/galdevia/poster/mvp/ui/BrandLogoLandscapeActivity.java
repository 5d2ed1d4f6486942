/*
 * Lets the user pick a logo from a paged grid loaded by LogoPresenter, or add one by choosing a
 * gallery photo or taking a camera shot and uploading it with OssUploader. The screen moves
 * between three views that share one header: the logo grid, the folder list and the photo grid,
 * and cancel walks back through them in that order. Tapping the add entry checks read access,
 * loads the folders on the io thread and shows them. A chosen photo is uploaded on tv_sure, and
 * the object name goes to presenter.loadLogo, after which showLogo puts the returned logo first in
 * the grid. A long press marks one logo; confirming its delete calls the presenter and ends in
 * onLogoSaved, while confirming with no photo chosen finishes with the selected logo path as the
 * result.
 */
package cn.galdevia.poster.mvp.ui;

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

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Folder;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBrandlogoLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.LogoPresenter;
import cn.galdevia.poster.upload.OssUploader;
import cn.galdevia.poster.widget.CommonDialog;
import cn.galdevia.poster.widget.LoadMoreScrollListener;

import com.google.gson.Gson;

import app.util.DialogHelper;
import app.util.FileUtil2;
import app.util.PermissionUtils;
import app.util.PhotoFolderLoader;
import app.util.PreferenceStore;

import app.adapter.FolderAdapter;
import app.adapter.LogoAdapter;
import app.adapter.PhotoAdapter;

import app.view.LogoView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import permission.PermissionHelper;

import cn.galdevia.poster.loader.ImageLoader;

public class BrandLogoLandscapeActivity extends CommonMvpActivity<LogoPresenter> implements LogoView {
    /**
     * Created lazily by whichever permission request runs first, then reused by the other.
     */
    public PermissionHelper permissionHelper;
    /**
     * Request code shared by both camera intents; onActivityResult matches on it to either delete
     * the empty MediaStore row or upload the shot.
     */
    public static final int cameraRequestCode = 1;
    /**
     * Request code for the settings screen; on return onActivityResult checks read access again.
     */
    public final int settingRequestCode = 100;
    public List<LogoBean> logoList;
    public List<Photo> photoList;
    public List<Folder> folderList;
    public ActivityBrandlogoLandscapeBinding binding;
    public PhotoAdapter photoAdapter;
    public FolderAdapter folderAdapter;
    public LogoAdapter logoAdapter;
    public Uri cameraImageUri;
    /**
     * Localised name of the all-photos folder, set in init and compared both on the io thread in
     * loadFolderData and in onActivityResult.
     */
    public static String allPhotoName;
    /**
     * True after a photo cell is tapped and decides whether tv_sure uploads that photo or returns
     * the chosen logo; cleared on cancel, on opening a folder and after a successful upload.
     */
    public boolean photoSelected;
    public Folder currentFolder;
    public Photo selectedPhoto;
    /**
     * Index into logoList (adapter position minus one) of the logo awaiting delete confirmation;
     * onLogoSaved removes that index.
     */
    public int deletePosition;
    /**
     * True while one logo is marked for deletion; a plain tap on an unmarked logo then only clears
     * the marks instead of selecting it.
     */
    public boolean deleteMode = false;
    /**
     * Paging cursor: 0 asks for the first page, and later requests pass the id of the last logo
     * already in logoList.
     */
    public int lastLogoId = 0;
    public boolean hasPath = false;
    /**
     * Filled when tv_sure finishes with a logo: the file copied from the loader's cache path, or
     * that cache path itself when the copy returns an empty string.
     */
    public String selectedPath = "";
    public View.OnClickListener clickListener = view -> onButtonClick(view);

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
    @Override
    public boolean useImmersionBar() {
        return false;
    }
    @Override
    public View getLayoutView() {
        // binding is assigned only here, so every later use of binding in this class depends on
        // this having run first.
        binding = ActivityBrandlogoLandscapeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
    @Override
    public LogoPresenter createPresenter() {
        return new LogoPresenter();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        allPhotoName = App.instance.getString(R.string.text_all_photo);
        photoList = new ArrayList<>();
        folderList = new ArrayList<>();
        logoList = new ArrayList<>();
        // The adapters hold these same list instances, so later clear, addAll, add and remove
        // calls on the lists appear after notifyDataSetChanged.
        photoAdapter = new PhotoAdapter(this,  photoList);
        logoAdapter = new LogoAdapter(this, logoList);
        folderAdapter = new FolderAdapter(this, folderList);
        allPhotoName = App.instance.getString(R.string.text_all_photo);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.rvFolder.setLayoutManager(linearLayoutManager);
        binding.rvFolder.setAdapter(folderAdapter);

        // Photos and logos use four-column grids, while folders use a single vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        binding.rvPhoto.setLayoutManager(gridLayoutManager);
        binding.rvPhoto.setAdapter(photoAdapter);

        GridLayoutManager logoGridManager=new GridLayoutManager(this,4);
        binding.rvLogo.setLayoutManager(logoGridManager);
        binding.rvLogo.setAdapter(logoAdapter);


        folderAdapter.setFolderListener(v -> {
            // getChildAdapterPosition gives -1 for a view that is no longer bound, which the range
            // check rejects.
            int position = binding.rvFolder.getChildAdapterPosition(v);
            if (position >= 0 && position < folderList.size()) {
                // Tapping the folder already shown keeps photoList as it is; another folder
                // replaces its contents with that folder's photos and updates the header.
                if (folderList.get(position) != currentFolder) {
                    photoList.clear();
                    currentFolder = folderList.get(position);
                    binding.folderName.setText(currentFolder.getName());
                    binding.tvTitle.setText(R.string.text_upload);
                    photoList.addAll(currentFolder.getPhotoList());
                }
                binding.folderName.setVisibility(View.VISIBLE);
                binding.rvFolder.setVisibility(View.GONE);
                binding.rvPhoto.setVisibility(View.VISIBLE);
                // Any folder tap starts with no photo chosen, so tv_sure will not upload until a
                // cell is tapped.
                photoSelected = false;
            }
        });

        photoAdapter.setOnItemClickListener(v -> {
            int position = binding.rvPhoto.getChildAdapterPosition(v);
            // The grid shows a camera cell before the photos, so positions run from 0 to
            // photoList.size() and the photo index is position minus one; for example position 3
            // selects photoList.get(2).
            if (position >= 0 && position <= photoList.size()) {

                if (position == 0) { //启动相机
                    requestCameraPermission();
                } else {
                    String path = photoList.get(position - 1).getData();
                    photoAdapter.setSelectedPath(path);
                    photoSelected = true;
                    selectedPhoto = photoList.get(position - 1);
                }
            }
        });

        logoAdapter.setListener(new LogoAdapter.LogoItemListener() {
            @Override
            public void onItemClick(View v) {
                int position=binding.rvLogo.getChildAdapterPosition(v);
                // position 0 is the entry for adding a new logo
                if (position==0){
                    requestStoragePermission();
                }else if (position >= 0 && position <= logoList.size()) {
                   // A logo already marked by a long press asks for confirmation before it is
                   // deleted.
                   if (logoList.get(position-1).isDeleteChoose()){
                       deletePosition=position-1;
                       CommonDialog commonDialog = new CommonDialog(BrandLogoLandscapeActivity.this);
                       commonDialog.setMessage(App.instance.getString(R.string.text_delete_or_not))
                               .setConfirmText(App.instance.getString(R.string.text_sure))
                               .setCancelText(App.instance.getString(R.string.text_cancel))
                               .setCallback(new CommonDialog.ButtonCallback() {
                                   @Override
                                   public void onCancel(CommonDialog dialog) {
                                       dialog.dismiss();
                                       // Cancelling clears every mark and leaves delete mode, so
                                       // the next tap selects normally again.
                                       for (LogoBean logoBean:logoList){
                                           logoBean.setDeleteChoose(false);
                                       }
                                       deleteMode=false;
                                       logoAdapter.notifyDataSetChanged();
                                   }

                                   @Override
                                   public void onConfirm(CommonDialog dialog) {
                                       dialog.dismiss();
                                       // The result comes back through onLogoSaved, which removes
                                       // the entry at deletePosition.
                                       presenter.collectLogo(logoList.get(deletePosition).getId());
                                   }
                               }).show();

                   }else{
                       // In delete mode a tap on an unmarked logo only drops the marks; outside
                       // it, the tap selects that logo.
                       if (deleteMode){
                           for (LogoBean logoBean:logoList){
                               logoBean.setDeleteChoose(false);
                           }
                           deleteMode=false;
                           logoAdapter.notifyDataSetChanged();
                       }else{
                           // The adapter keeps this path, and tv_sure reads it back to build the
                           // result.
                           String path = logoList.get(position-1).getPath();
                           logoAdapter.setSelectedPath(path);
                       }

                   }
                }
            }

            @Override
            public void onItemLongClick(View view) {
                int position=binding.rvLogo.getChildAdapterPosition(view);
                // Position 0, the add entry, can never be marked.
                if (position > 0 && position <= logoList.size()) {
                    // Long-pressing the marked logo unmarks it; long-pressing another clears all
                    // marks and marks only that one, so at most one logo is marked at a time.
                    if (logoList.get(position-1).isDeleteChoose()){
                        logoList.get(position-1).setDeleteChoose(false);
                        deleteMode=false;

                    }else{
                        for (LogoBean logoBean:logoList){
                            logoBean.setDeleteChoose(false);
                        }
                        logoList.get(position-1).setDeleteChoose(true);
                        deleteMode=true;
                    }
                    logoAdapter.notifyDataSetChanged();
                }

            }
        });

        binding.rvLogo.addOnScrollListener(new LoadMoreScrollListener(logoList) {
            @Override
            public void onLoadMore() {
                // An empty list has no last id, so nothing is requested; otherwise a list whose
                // last logo has id 57 asks for the page after 57.
                if (logoList.size()>0){
                    lastLogoId = logoList.get(logoList.size() - 1).getId();
                    presenter.loadLogos(lastLogoId);
                }

            }
        });

        // Loads the first page with lastLogoId still 0; results arrive in showLogos.
        presenter.loadLogos(lastLogoId);

        binding.tvCancel.setOnClickListener(clickListener);
        binding.tvSure.setOnClickListener(clickListener);
        binding.folderName.setOnClickListener(clickListener);
        binding.tvGosetting.setOnClickListener(clickListener);


    }

    public void clearLogoFilter() {
       // Guards calls made before init has created the adapter.
       if (logoAdapter!=null){
           logoAdapter.setSelectedPath("");
       }

    }


    public void setActionListener(LogoActionListener actionListener) {

    }

    private void loadFolders() {
        // Folders are read from external storage, so without a mounted volume only a toast is
        // shown.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(App.instance.getString(R.string.text_no_sdcard));
            return;
        }
        // More than one folder means the list was already filled, so the query is not repeated.
        if (folderList != null && folderList.size() > 1) {
            return;
        }
        // loadFolderData runs on the io thread; the folders are appended and the adapter refreshed
        // on the main thread.
        addSubscribe(Observable.create(this::loadFolderData )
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

    private void openAppSettings() {
        try {
            // The app-details screen is tried first; a null intent or a failure to start it falls
            // back to the general settings screen, and a second failure only shows a toast. Either
            // screen returns through onActivityResult with settingRequestCode.
            Intent appDetailsIntent = PermissionUtils.getAppDetailSettingIntent(this);
            if (appDetailsIntent == null) {
                appDetailsIntent = new Intent(Settings.ACTION_SETTINGS);
            }
            startActivityForResult(appDetailsIntent, settingRequestCode);
        } catch (Exception exception) {
            try {
                Intent appSettingIntent =  new Intent(Settings.ACTION_SETTINGS);
                startActivityForResult(appSettingIntent, settingRequestCode);
            } catch (Exception exception1) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    /**
     * Runs on the io thread and emits the folders, which loadFolders adds to folderList on the
     * main thread. The "all photos" folder is marked
     * selected and always inserted at index 0. onActivityResult relies on this when it adds camera
     * shots to folderList.get(0). Other folders follow in map iteration order.
     */
    private void loadFolderData(ObservableEmitter<List<Folder>> emitter) throws Exception {
        Map<String, Folder> folderMap = PhotoFolderLoader.loadFolders( App.instance);
        List<Folder> folders = new ArrayList<>();
        Iterator keys = folderMap.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            if (allPhotoName.equals(key)) {
                Folder allPhotoFolder=folderMap.get(key);
                if (allPhotoFolder != null) {
                    allPhotoFolder.setSelected(true);
                    folders.add(0, allPhotoFolder);
                }
            } else {
                folders.add(folderMap.get(key));
            }


        }
        emitter.onNext(folders);
        emitter.onComplete();

    }

    private void onButtonClick(View v) {
        int id = v.getId();
        // Cancel steps back one screen: photo grid to folder list, folder list to logo grid with
        // the LOGO title and settings text restored, and from the logo grid it closes the
        // activity.
        if (id == R.id.tv_cancel) {
            photoSelected = false;
            if (binding.rvPhoto.getVisibility() == View.VISIBLE) {
                binding.rvPhoto.setVisibility(View.GONE);
                binding.rvFolder.setVisibility(View.VISIBLE);
                binding.folderName.setVisibility(View.GONE);

            } else if (binding.rvFolder.getVisibility() == View.VISIBLE) {
                binding.rvFolder.setVisibility(View.GONE);
                binding.rvLogo.setVisibility(View.VISIBLE);
                binding.tvTitle.setText("LOGO");
                binding.tvCancel.setText(App.instance.getString(R.string.text_setting));

            }else if (binding.rvLogo.getVisibility()==View.VISIBLE){
                finish();
            }
        } else if (id == R.id.tv_sure) {
            // A tapped photo is uploaded and the activity stays open; the new logo later arrives
            // through showLogo.
            if (photoSelected) {
                uploadImage(photoAdapter.getSelectedPath());
            } else {
                if (!TextUtils.isEmpty(logoAdapter.getSelectedPath())){
                    // Resolves the selected logo's image to the loader's cached file path and
                    // copies it to pictures; selectedPath takes the copy, or the cached path when
                    // the copy gives an empty string.
                    String path=ImageLoader.getInstance().getPathFromGlide(logoAdapter.getSelectedPath());
                    String newPath=FileUtil2.copyUriToPicture(path,logoAdapter.getSelectedPath());
                    if (!TextUtils.isEmpty(newPath)){
                        selectedPath=newPath;
                    }else{
                        selectedPath=path;
                    }

                    hasPath=true;
                }else{
                    hasPath=false;
                }
                // Without a photo choice the result carries the logo adapter's selected path under
                // "path", and an empty path still finishes with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("path", logoAdapter.getSelectedPath());
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == R.id.folder_name) {
            // The folder name header acts as a back control from the photo grid to the folder
            // list.
            if (binding.rvPhoto.getVisibility() == View.VISIBLE) {
                binding.rvPhoto.setVisibility(View.GONE);
                binding.rvFolder.setVisibility(View.VISIBLE);
                binding.folderName.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_gosetting) {
            openAppSettings();
        }
    }

    private void uploadImage(String imagePath) {
        showLoadDialog();
        // The stored user JSON defaults to "{}", so a missing entry parses to a User with default
        // fields instead of failing; its admin flag selects the key prefix.
        String userInfo =PreferenceStore.getString(this, "user_info", "{}");
        User user=new Gson().fromJson(userInfo, User.class);
        boolean isTestEnvironment=user.isAdmin();
        // The upload runs on the io thread, and any error is turned into an empty name so
        // onUploadResult shows the failure toast.
        addSubscribe(Observable.<String>create(emitter -> uploadLogo(isTestEnvironment,user, imagePath, emitter))
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUploadResult, throwable -> onUploadResult("")));
    }

    private void uploadLogo(boolean isTestEnvironment,User user, String path, ObservableEmitter<String> emitter) throws Exception {
        String prefix=OssUploader.buildKeyPrefix("", isTestEnvironment);
        // With user id 42 and a clock of 1000 ms the key is the prefix followed by
        // "logo/42/1000.jpg", so uploads by one user differ by millisecond.
        String key = prefix+"logo/" + user.getId() + "/" + System.currentTimeMillis() + ".jpg";
        boolean success=OssUploader.getInstanceByBean(null).uploadFile(null, key, path, selectedPhoto.getId(),true);
        if (success){
            // The leading slash is part of the name handed to saveLogo. A failed upload emits an
            // empty name.
            emitter.onNext("/" + key);
            photoSelected =false;
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }
    private void onUploadResult(String objectName) throws Exception {
        // On success the loading dialog stays up; the name and the selected photo's width and
        // height go to presenter.loadLogo, and showLogo dismisses the dialog.
        if (!TextUtils.isEmpty(objectName)) {
            presenter.loadLogo(objectName,selectedPhoto.getWidth(),selectedPhoto.getHeight());

        } else {
            dismissDialog();
            ToastUtil.show(App.instance.getString(R.string.text_upload_fail));
        }
    }




    private void requestStoragePermission() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        if (!hasReadImagePermission()) {
            // The timestamp is stored only when the dialog is shown, so repeated taps within the
            // window do not push it forward.
            long lastInvokeTimestamp = (Long)PreferenceStore.getValue(App.instance, "last_storage_Permission", 0L);
            long currentTimestamp = System.currentTimeMillis();
            // the explanation dialog is shown at most once every two days
            if (currentTimestamp - lastInvokeTimestamp > 172800000L) {
                PreferenceStore.putValue(App.instance, "last_storage_Permission", currentTimestamp);
                // The first listener only reveals the go-to-settings prompt; the second asks for
                // the older storage permissions and READ_MEDIA_IMAGES in one request.
                DialogHelper.showCommonTwoButtonDialog(this,
                        App.instance.getString(R.string.text_tip),
                        App.instance.getString(R.string.text_need_file_permission),
                        App.instance.getString(R.string.text_cancel),
                        App.instance.getString(R.string.text_go_setting), new View.OnClickListener() {
                            public void onClick(View v) {
                                binding.tvGosetting.setVisibility(View.VISIBLE);
                                binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                            }
                        }, new View.OnClickListener() {
                            public void onClick(View v) {
                                addSubscribe(permissionHelper.request( "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES")
                                        .subscribe(new Consumer<Boolean>() {
                                            public void accept(Boolean value) throws Exception {
                                                // A combined false result still proceeds when read
                                                // access is present afterwards.
                                                if (value || hasReadImagePermission()) {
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
                // Inside the two-day window no dialog appears and only the settings prompt is
                // shown.
                binding.tvGosetting.setVisibility(View.VISIBLE);
                binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
            }
        } else {
            // With read access already granted, folders load and the logo grid is swapped for the
            // folder list at once.
            loadFolders();
            binding.tvGosetting.setVisibility(View.GONE);
            binding.rvLogo.setVisibility(View.GONE);
            binding.rvFolder.setVisibility(View.VISIBLE);
            binding.tvCancel.setText(R.string.text_cancel);
        }
    }

    private void requestCameraPermission() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        // The camera path needs both read access and CAMERA before it starts.
        if (hasReadImagePermission() && permissionHelper.isGranted(  "android.permission.CAMERA")) {
            startCamera();
        } else {
            addSubscribe(permissionHelper.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.CAMERA").subscribe(new Consumer<Boolean>() {
                public void accept(Boolean value) throws Exception {
                    // By precedence this reads as value || (read access && CAMERA), so either a
                    // full grant or the two needed permissions start the camera.
                    if (value || hasReadImagePermission() && permissionHelper.isGranted("android.permission.CAMERA")) {
                        startCamera();
                    } else {
                        ToastUtil.show(App.instance.getString(R.string.text_permision_deney_cannot_get_photos));
                    }
                }
            }));
        }
    }

    private void startCamera() {
        // The capture target is an empty row inserted into MediaStore external images; its uri
        // goes to the camera as EXTRA_OUTPUT and is kept in cameraImageUri for onActivityResult.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = null;
            try {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ContentValues contentValues = new ContentValues();
                cameraImageUri = App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intent, cameraRequestCode);

            } catch (ActivityNotFoundException e) {
                // The row made for the unhandled intent is removed before the secure capture
                // action is tried with a fresh row; if that also has no handler, its row is
                // removed and a toast shown.
                deleteCameraEntry();
                try {
                    intent = new Intent("android.media.action.IMAGE_CAPTURE_SECURE");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    ContentValues contentValues = new ContentValues();
                    cameraImageUri = App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    startActivityForResult(intent, cameraRequestCode);
                } catch (ActivityNotFoundException ex) {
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
        if (cameraImageUri != null) {
            App.instance.getContentResolver().delete(cameraImageUri, null, null);
            cameraImageUri = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture would leave an empty MediaStore row, so it is deleted
        // here.
        if (requestCode == cameraRequestCode && resultCode != RESULT_OK) {
            deleteCameraEntry();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                if(cameraImageUri != null){
                    // The shot carries only its content uri as data; it goes to the front of the
                    // visible grid and is uploaded at once, without a tap on tv_sure.
                    Photo photo = new Photo();
                    photo.setData(cameraImageUri.toString());
                    selectedPhoto = photo;
                    photoList.add(0, photo);
                    // When another folder is shown, the shot is also put at the front of the
                    // all-photos folder, which loadFolderData keeps at index 0.
                    if (!currentFolder.getName().equals(allPhotoName)) {
                        folderList.get(0).getPhotoList().add(0, photo);
                    }
                    photoAdapter.notifyDataSetChanged();
                    uploadImage(photoList.get(0).getData());
                }
            }
        }
        // Back from settings, read access is checked again: when granted the folders load and the
        // prompt hides, otherwise the prompt stays visible.
        if (requestCode == settingRequestCode) {
            if (hasReadImagePermission()) {
                loadFolders();
                binding.tvGosetting.setVisibility(View.GONE);
            } else {
                if (!hasReadImagePermission()) {
                    binding.tvGosetting.setVisibility(View.VISIBLE);
                    binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                } else {
                    binding.tvGosetting.setVisibility(View.GONE);
                }
                if (hasReadImagePermission()) {
                    loadFolders();
                }
            }
        }
    }



    @Override
    public void showLogo(LogoBean response) {
        // Closes the loading dialog opened by uploadImage whether or not a logo came back.
        dismissDialog();
        if (response!=null){
            // A returned logo sends the screen back to the logo grid with the new entry first.
            binding.rvPhoto.setVisibility(View.GONE);
            binding.folderName.setVisibility(View.GONE);
            binding.rvLogo.setVisibility(View.VISIBLE);
            logoList.add(0,response);
            logoAdapter.notifyDataSetChanged();

        } else {
            ToastUtil.show(App.instance.getString( R.string.text_upload_fail));
        }
    }

    @Override
    public void showLogos(List<LogoBean> data) {
        // Each page is appended after the logos already shown, in arrival order.
        logoList.addAll(data);
        // A page with logos lets the last loaded logo load more; a page that comes back empty
        // stops it.
        if (logoList.size()>0){
            logoList.get(logoList.size()-1).setCanLoadMore(data.size()>0);
        }
        logoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCollectionResponse(List<CollectionBean> collectionList) {

    }

    @Override
    public void onLogoSaved(Object response) {
        // Ends a delete started by the confirm dialog; the range check skips removal when
        // deletePosition no longer indexes logoList.
        ToastUtil.show(App.instance.getString( R.string.text_delete_success));
        deleteMode=false;
        if (deletePosition>=0&&deletePosition<logoList.size()){
            logoList.remove(deletePosition);
                logoAdapter.notifyDataSetChanged();
        }
    }

    public interface LogoActionListener {
        void onStart();

        void onSubmit(String prompt, int type, boolean isTopLeft, int id, int areaWidth, int areaHeight, int factor, String extra);

        void onSelect(String path, boolean isCustom);

        void onCancel();

        void onToggle(boolean closed);
    }

}
