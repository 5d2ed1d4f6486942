/*
 * Lets the user pick one image from device folders or a new camera shot, then passes its path to a
 * crop or format screen, returns it to the caller, or creates a poster sized to it and opens the
 * editor. Folders are scanned on an IO thread into scannedFolders and copied into folders on the
 * main thread. The list photos holds a copy of the chosen folder's photos for the grid adapter.
 * The type and onChoosePic extras read in init choose the route. The presenter's reply arrives in
 * onPosterCreateReponse, which fetches the layout template, adds the photo as a full-canvas layer,
 * saves it locally and opens BxhEditActivity.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.FolderAdapter;
import app.adapter.ImageAdapter;
import app.core.ApiClient;
import app.util.BitmapUtil;
import app.util.DialogHelper;
import app.util.PermissionUtils;
import app.util.PhotoFolderLoader;
import app.util.PreferenceStore;
import app.util.UriUtils;
import app.view.BlankPosterView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Folder;
import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivitySelectpicBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterCreatePresenter;
import cn.galdevia.poster.upload.UploadHelper;
import cn.galdevia.poster.widget.CommonDialog;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import permission.PermissionHelper;

/**
 * 选择图片-相册     选图界面，相册界面，相机界面
 */
public class SelectPicActivity extends CommonMvpActivity<PosterCreatePresenter> implements BlankPosterView {


    /**
     * Route key from the launch bundle; "nine_crop" and "change_pic_format" skip poster creation,
     * and other values only choose the new poster's name.
     */
    public String type = "";

    /**
     * Backing list of the grid adapter. It is refilled from the current folder's photo list rather
     * than being that list, so adding to it does not change the folder.
     */
    public List<Photo> photos;
    public List<Folder> folders;
    /**
     * Compared by reference in onFolderClick to skip reloading when the same folder is tapped
     * again.
     */
    public Folder currentFolder;
    public ImageAdapter photoAdapter;
    public FolderAdapter folderAdapter;
    public ActivitySelectpicBinding binding;
    /**
     * Localized key of the all-photos folder. It is set in init and read by scanFolders on an IO
     * thread, so init has to run before any scan.
     */
    public static String allPhotoName;
    public Context context;
    public PermissionHelper permissionHelper;
    /**
     * MediaStore row created by launchCamera for the camera to write into. onActivityResult reads
     * it on success and deletes it on failure.
     */
    public Uri cameraImageUri;
    /**
     * Hand-off between scanFolders, which replaces it on an IO thread, and loadImages' main-thread
     * consumer, which copies it into folders after onNext.
     */
    private List<Folder> scannedFolders = new ArrayList<>();
    /**
     * When true, a tapped photo is returned to the caller as a result instead of creating a
     * poster.
     */
    public boolean onChoosePic;

    @Override
    public PosterCreatePresenter createPresenter() {
        return new PosterCreatePresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivitySelectpicBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void showBlankPosterTemplates(List<NewBlankBean> newBlankBeans) {

    }

    /**
     * Builds both lists and adapters before checkStoragePermission runs, because that call may
     * start loadImages, whose consumer fills these lists and notifies the adapters.
     */
    @Override
    public void init(Bundle bundle) {
        binding.topLayout.title.setText(getString(R.string.text_select_ablum));
        binding.topLayout.rightNav.setText(R.string.text_pic_zhaopian);
        binding.topLayout.rightNav.setVisibility(View.VISIBLE);
        allPhotoName = App.instance.getString(R.string.text_all_photo);
        // Without a bundle, type stays empty and onChoosePic false, which leads to the
        // poster-creation route.
        if (bundle != null) {
            type = bundle.getString("type", "");
            onChoosePic = bundle.getBoolean("onChoosePic", false);
        }
        context = this;
        photos = new ArrayList<>();
        folders = new ArrayList<>();
        photoAdapter = new ImageAdapter(this, photos, true);
        folderAdapter = new FolderAdapter(this, folders, true);
        LinearLayoutManager folderLinearLayoutManager = new LinearLayoutManager(this);
        binding.folderRecycler.setLayoutManager(folderLinearLayoutManager);
        binding.folderRecycler.setAdapter(folderAdapter);
        // Photos are shown four per row, while folders use a single vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        binding.imageRecycler.setLayoutManager(gridLayoutManager);
        binding.imageRecycler.setAdapter(photoAdapter);
        folderAdapter.setFolderListener(this::onFolderClick);
        photoAdapter.setItemClickListener(this::onPhotoClick);
        permissionHelper = new PermissionHelper(this);
        checkStoragePermission();
        binding.topLayout.back.setOnClickListener(clickListener);
        binding.topLayout.rightNav.setOnClickListener(clickListener);
        binding.folderName.setOnClickListener(clickListener);
        binding.tvGosetting.setOnClickListener(clickListener);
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
        // A cancelled or failed capture leaves an empty MediaStore row from launchCamera, which is
        // removed here.
        if (requestCode == REQUEST_CAMERA && resultCode != RESULT_OK) {
            deleteCameraEntry();
        }
        if (resultCode == RESULT_OK) {
            // The new shot goes to the front of the visible grid. cameraImageUri is checked again
            // because the row insert in launchCamera may have produced no Uri.
            if (requestCode == REQUEST_CAMERA && cameraImageUri != null) {
                Photo photo = new Photo();
                photo.setData(cameraImageUri.toString());
                photos.add(0, photo);
                // When another folder is open, the shot is also prepended to index 0, which
                // scanFolders fills with the all-photos folder when one exists. When the
                // all-photos folder itself is open, only the grid list receives it.
                if (currentFolder != null && !currentFolder.getName().equals(allPhotoName)) {
                    folders.get(0).getPhotoList().add(0, photo);
                }
                String path = photos.get(0).getData();
                photoAdapter.setSelectedPath(path);
                Bundle bundle = new Bundle();
                bundle.putString("path", path);
                // Same routing as onPhotoClick, but without the login and admin checks.
                if ("nine_crop".equals(type)) {
                    Bundle newBundle = new Bundle();
                    newBundle.putString("path", path);
                    startBaseActivity(NineCropPicActivity.class, newBundle);
                    finish();
                } else if ("change_pic_format".equals(type)) {  //跳转到更改图片格式界面
                    Bundle newBundle = new Bundle();
                    newBundle.putString("path", path);
                    startBaseActivity(ChangePicFormatActivity.class, newBundle);
                    finish();
                } else {
                    // The size is read from the image content, because a camera Photo carries only
                    // a Uri. Any result other than two values shows a retry toast. Example: 1080
                    // and 1920 give "1080*1920px".
                    int[] imageSizeFromUri = BitmapUtil.getImageSizeFromUri(this, path);
                    if (imageSizeFromUri.length == 2) {
                        String imageSize = imageSizeFromUri[0] + "*" + imageSizeFromUri[1] + "px";
                        presenter.createPoster(0, "", imageSize, 72);
                    } else {
                        ToastUtil.show(getString(R.string.text_try_again));
                    }
                }
            }

        }

        // Returning from settings re-checks both permissions. Having both hides the hint and
        // reloads. Otherwise the hint names storage first and camera second, and images still
        // reload when only the camera is missing.
        if (requestCode == REQUEST_SETTING) {
            // 设置页返回后，刷新权限相关的UI
            if (hasReadImagePermission() && permissionHelper.isGranted(android.Manifest.permission.CAMERA)) {
                // 权限都拿到了，正常显示图片
                loadImages();
                binding.tvGosetting.setVisibility(View.GONE);
                return;
            } else {
                // 依然有权限没拿到，保持或刷新提示文本
                if (!hasReadImagePermission()) {
                    binding.tvGosetting.setVisibility(View.VISIBLE);
                    binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                } else if (!permissionHelper.isGranted(android.Manifest.permission.CAMERA)) {
                    // 只有相机没权限
                    binding.tvGosetting.setVisibility(View.VISIBLE);
                    binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_camera_go_setting));
                } else {
                    binding.tvGosetting.setVisibility(View.GONE);
                }
            }
            if (hasReadImagePermission()) {
                loadImages();
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onError(int code, String message) {

        // 4013 is the code handled here for an exhausted free quota. It shows a dialog whose
        // second action opens VipActivity. All other error codes are ignored.
        if (code == 4013) { //免费额度用完,弹出VIP购买
            DialogHelper.showCommonTipReplacing(this, getString(R.string.text_save_more), "10/10" + getString(R.string.text_free_quota_done), getString(R.string.text_cancel), getString(R.string.text_buy_vip), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startBaseActivity(VipActivity.class, null);
                }
            });
        }


    }

    @Override
    public void onPosterCreateReponse(Poster poster) {

        // A null poster means creation failed, and a network toast is shown instead.
        if (poster != null) {
            Intent intent = new Intent(this, BxhEditActivity.class);
            // These layer lists are cleared on the object later put into the intent. The photo
            // layer is added only to the fetched template, which is saved locally.
            poster.setLayers(null);
            poster.setLayers_1(null);
            intent.putExtra("type", type);
            try {
                // Prefers a real file path for the selected content Uri. If the resolved file is
                // missing, or resolving throws, the raw Uri string from the adapter is passed
                // instead.
                String path = UriUtils.getPath(App.instance, Uri.parse(photoAdapter.getSelectedPath()));
                File selectedFile = new File(path);
                if (selectedFile.exists()) {
                    intent.putExtra("picPath", path);
                } else {
                    intent.putExtra("picPath", photoAdapter.getSelectedPath());
                }
            } catch (Exception e) {
                intent.putExtra("picPath", photoAdapter.getSelectedPath());
            }
            // Downloads the template named by the poster's layout on an IO thread and handles it
            // on the main thread. Failures only print the stack trace after dismissing the dialog.
            addSubscribe(ApiClient.getInstance()
                    .getApiService()
                    .getPosterByUrl(poster.getLayout())
                    .map(template -> template)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Poster>() {
                        @Override
                        public void accept(Poster templatePoster) throws Exception {
                            dismissDialog();
                            // The photo layer covers the whole canvas. For a 1080 by 1920
                            // template, left and top are 0, right is 1080, bottom is 1920, and the
                            // width and height work out to 1080 and 1920.
                            Element element = new Element();
                            element.left = 0.0f;
                            element.right = templatePoster.getWidth();
                            element.top = 0.0f;
                            element.bottom = templatePoster.getHeight();
                            element.setWidth(element.right - element.left);
                            element.setHeight(element.bottom - element.top);
                            element.setKind("img");
                            element.setVisible(true);
                            String name = getString(R.string.text_photo);
                            String url = photoAdapter.getSelectedPath();
                            element.setName(name);
                            element.setImg(url);
                            element.setAngle(0.0f);
                            element.setAlpha(255.0f);
                            // Four zero corner radii and four corner points, in the order
                            // top-left, top-right, bottom-right, bottom-left, describe an
                            // unrotated and unrounded rectangle.
                            ArrayList<Float> radius = new ArrayList<>();
                            radius.add(0.0f);
                            radius.add(0.0f);
                            radius.add(0.0f);
                            radius.add(0.0f);
                            element.setRadius(radius);
                            ArrayList<PointF> coord = new ArrayList<>();
                            coord.add(new PointF(element.left, element.top));
                            coord.add(new PointF(element.right, element.top));
                            coord.add(new PointF(element.right, element.bottom));
                            coord.add(new PointF(element.left, element.bottom));
                            element.setCoord(coord);
                            // The photo is appended last in the template's layer list.
                            List<Element> ll = templatePoster.getLayers();
                            ll.add(element);
                            // The template takes the server id of the created poster, and its
                            // version is raised by one over the downloaded value.
                            templatePoster.setId(poster.getId());
                            templatePoster.setVersion(templatePoster.getVersion() + 1);

                            // Names the poster after the tool chosen by type. Any other value
                            // keeps the template's own name.
                            switch (type) {
                                case "nine_crop":
                                    templatePoster.setName(getString(R.string.text_nine_crop));
                                    break;
                                case "editpic":
                                    templatePoster.setName(getString(R.string.text_tool_editpic));
                                    break;
                                case "mosaic":
                                    templatePoster.setName(getString(R.string.text_tool_mosaic));
                                    break;
                                case "ps":
                                    templatePoster.setName(getString(R.string.text_tool_ps));
                                    break;
                                case "resize":
                                    templatePoster.setName(getString(R.string.text_tool_resize));
                                    break;
                                case "watermark":
                                    templatePoster.setName(getString(R.string.text_tool_watermark));
                                    break;
                                case "repair":
                                    templatePoster.setName(getString(R.string.text_edit_fix));
                                    break;
                                case "newblank":
                                    templatePoster.setName(getString(R.string.text_tool_newblank));
                                    break;
                                case "change_pic_format":
                                    templatePoster.setName(getString(R.string.text_tool_changeformat));
                                    break;
                            }

                            // Saves the edited template as local JSON under the store "poster_"
                            // plus the user id, with the key "p_" plus the poster id. For example,
                            // uid 42 and id 7 give "poster_42" and "p_7". A missing uid becomes 0.
                            PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0l), "p_" + poster.getId(), UploadHelper.posterLocalJSON(templatePoster));
                            // The editor receives the created poster with create set to true, and
                            // this screen then closes.
                            intent.putExtra("poster", poster);
                            intent.putExtra("create", true);
                            startActivity(intent);
                            finish();

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissDialog();
                            throwable.printStackTrace();

                        }
                    }));
        } else {
            ToastUtil.show(getString(R.string.text_network_wrong_try_agagin));
        }


    }

    private void loadImages() {
        // Without mounted external storage, nothing is scanned and the lists stay as they were.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showToast(getString(R.string.text_no_sdcard));
            return;
        }
        // scanFolders emits once; the consumer then shows the grid with the first folder.
        addSubscribe(Observable.create(this::scanFolders)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Replaces the folder list with the new scan and opens index 0, which is
                        // the all-photos folder when scanFolders found it. This step expects the
                        // scan to yield at least one folder.
                        folders.clear();
                        folders.addAll(scannedFolders);
                        folderAdapter.notifyDataSetChanged();
                        photos.clear();
                        currentFolder = folders.get(0);
                        binding.folderName.setText(currentFolder.getName());
                        photos.addAll(currentFolder.getPhotoList());
                        photoAdapter.notifyDataSetChanged();
                        binding.folderRecycler.setVisibility(View.GONE);
                        binding.imageRecycler.setVisibility(View.VISIBLE);
                        binding.topLayout.title.setText(getString(R.string.text_select_photo));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Groups device images by folder through PhotoFolderLoader, then orders them for display.
     */
    private void scanFolders(ObservableEmitter<Boolean> emitter) throws Exception {

        Map<String, Folder> folderMap = PhotoFolderLoader.loadFolders(App.instance);
        List<Folder> scanned = new ArrayList<>();
        // The all-photos entry is moved to the front and marked selected. Other folders follow in
        // the map's iteration order.
        for (String key : folderMap.keySet()) {
            if (allPhotoName.equals(key)) {
                Folder allPicsFolder = folderMap.get(key);
                if (null != allPicsFolder) {
                    allPicsFolder.setSelected(true);
                    scanned.add(0, allPicsFolder);
                }
            } else {
                scanned.add(folderMap.get(key));
            }
        }
        // The new list is published by swapping the whole field rather than mutating the list the
        // main thread may be reading.
        scannedFolders = scanned;

        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Maps the tapped row back to its adapter position. A view no longer bound to a position
     * returns -1 and is ignored.
     */
    private void onFolderClick(View v) {
        int position = binding.folderRecycler.getChildAdapterPosition(v);
        if (position >= 0 && position < folders.size()) {
            Folder folder = folders.get(position);
            // Reloads the grid only for a different folder. Either way, the folder list closes and
            // the grid returns.
            if (folder != currentFolder) {
                photos.clear();
                currentFolder = folders.get(position);
                binding.folderName.setText(currentFolder.getName());
                photos.addAll(currentFolder.getPhotoList());
                photoAdapter.notifyDataSetChanged();
            }
            binding.folderName.setVisibility(View.VISIBLE);
            binding.folderRecycler.setVisibility(View.GONE);
            binding.imageRecycler.setVisibility(View.VISIBLE);
            binding.topLayout.title.setText(getString(R.string.text_select_photo));
        }
    }

    /**
     * Each tap selects the photo, then routes it by type, login state, admin flag and onChoosePic.
     */
    private void onPhotoClick(View v) {
        int position = binding.imageRecycler.getChildAdapterPosition(v);
        if (position >= 0 && position <= photos.size()) {
            String path = photos.get(position).getData();
            photoAdapter.setSelectedPath(path);
            // The crop and format routes need neither login nor poster creation, so they leave
            // right away with the path.
            if ("nine_crop".equals(type)) { //跳转到九宫格裁剪界面
                Bundle newBundle = new Bundle();
                newBundle.putString("path", path);
                startBaseActivity(NineCropPicActivity.class, newBundle);
                finish();
            } else if ("change_pic_format".equals(type)) {  //跳转到更改图片格式界面
                Bundle newBundle = new Bundle();
                newBundle.putString("path", path);
                startBaseActivity(ChangePicFormatActivity.class, newBundle);
                finish();
            } else {
                // Unauthenticated users get a prompt whose confirm button opens LoginActivity
                // through LoginDialogListener, and the photo is not used.
                if (!isLogin()) { //如果未登录,引导用户登录.
                    CommonDialog loginDialog = new CommonDialog(SelectPicActivity.this);
                    loginDialog.setDialogTitle(getString(R.string.text_tip)).setMessage(getString(R.string.text_login_first)).setConfirmText(getString(R.string.text_i_know)).setCallback(new LoginDialogListener(SelectPicActivity.this)).show();
                    return;
                }

                if (isLogin()) {
                    // The stored user JSON, defaulting to "{}", is parsed to check the admin flag.
                    // Admins are stopped with a toast.
                    User loginUser = new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
                    if (loginUser.isAdmin()) {
                        ToastUtil.show("管理员无法操作");
                        return;
                    }
                }

                // Picker mode returns path, width and height to the caller with RESULT_OK and
                // closes.
                if (onChoosePic) {
                    Intent result = new Intent();
                    result.putExtra("path", photos.get(position).getData());
                    result.putExtra("width", photos.get(position).getWidth());
                    result.putExtra("height", photos.get(position).getHeight());
                    setResult(RESULT_OK, result);
                    finish();
                } else {
                    // A poster is requested only when both dimensions are positive. Unknown or
                    // zero sizes show a retry toast.
                    String imageSize = photos.get(position).getWidth() + "*" + photos.get(position).getHeight() + "px";
                    if (photos.get(position).getWidth() > 0 && photos.get(position).getHeight() > 0) {
                        presenter.createPoster(0, "", imageSize, 72);
                    } else {
                        ToastUtil.show(getString(R.string.text_try_again));
                    }
                }

            }
        }
    }


    /**
     * Shared handler for the back button, the folder name, the right nav and the settings hint.
     */
    private void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            // Back first closes an open folder list and returns to the grid. Only from the grid
            // does it close the screen.
            if (binding.imageRecycler.getVisibility() == View.GONE) {
                binding.folderName.setVisibility(View.VISIBLE);
                binding.imageRecycler.setVisibility(View.VISIBLE);
                binding.folderRecycler.setVisibility(View.GONE);
                binding.topLayout.title.setText(getString(R.string.text_select_photo));
            } else {
                finish();
            }
        } else if (id == R.id.folder_name || id == R.id.right_nav) {
            // Both the folder name and the right nav open the folder list in place of the grid.
            binding.folderName.setVisibility(View.GONE);
            binding.folderRecycler.setVisibility(View.VISIBLE);
            binding.imageRecycler.setVisibility(View.GONE);
        } else if (id == R.id.tv_gosetting) {
            openPermissionSettings();

        }
    }

    /**
     * Assigned when the object is constructed, so it is already set when init attaches it to the
     * views.
     */
    public View.OnClickListener clickListener = this::onViewClick;


    /**
     * Loads images at once if read access is granted. Otherwise it either offers a permission
     * dialog or shows the settings hint.
     */
    private void checkStoragePermission() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(SelectPicActivity.this);
        }
        if (!hasReadImagePermission()) {
            //提示文件管理权限

            long lastTipTime = (long) PreferenceStore.getValue(App.instance, "last_storage_Permission", 0l);

            // The time is stored on every call without access, so the dialog appears only when the
            // previous such call was more than two days ago. A first run reads 0 and always
            // qualifies.
            long currentTipTime = System.currentTimeMillis();
            PreferenceStore.putValue(App.instance, "last_storage_Permission", currentTipTime);
            // 1000 * 2 * 60 * 60 * 24 is 172,800,000 ms, two days, which still fits in an int
            // before being compared with the long difference.
            if ((currentTipTime - lastTipTime) > 1000 * 2 * 60 * 60 * 24) { //两天再提示一次
                DialogHelper.showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting), //打开设置中心
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This action only shows the go-to-settings hint, without asking
                                // again.
                                binding.tvGosetting.setVisibility(View.VISIBLE);
                                binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                            }
                        }, new View.OnClickListener() { //申请权限
                            @Override
                            public void onClick(View v) {
                                // The runtime request loads images on grant and shows the hint on
                                // denial.
                                addSubscribe(permissionHelper.request(getReadImagePermission()).subscribe(granted -> {
                                    if (granted) {
                                        loadImages();
                                        binding.tvGosetting.setVisibility(View.GONE);
                                    } else {
                                        binding.tvGosetting.setVisibility(View.VISIBLE);
                                        binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                                    }
                                }));
                            }
                        });
            } else {
                // Inside the two-day window, only the hint is shown, with no dialog.
                binding.tvGosetting.setVisibility(View.VISIBLE);
                binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));

            }
        } else {
            loadImages();
            binding.tvGosetting.setVisibility(View.GONE);

        }
    }

    /**
     * Tries the helper's app details page first and falls back to the general settings page.
     * The result returns to onActivityResult with REQUEST_SETTING.
     */
    private void openPermissionSettings() {
        try {
            Intent intent = PermissionUtils.getAppDetailSettingIntent(SelectPicActivity.this);
            if (intent == null) {
                intent = new Intent(Settings.ACTION_SETTINGS);
            }
            startActivityForResult(intent, REQUEST_SETTING);
        } catch (Exception e) {
            // Reached when starting the first intent throws.
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivityForResult(intent, REQUEST_SETTING);
            } catch (Exception ex) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    /**
     * Launches the camera at once when permission is held. Otherwise it uses the same two-day
     * throttle as storage, under its own key "last_camera_Permission".
     */
    private void checkCameraPermission() {
        if (context == null) {
            return;
        }
        if (!permissionHelper.isGranted(android.Manifest.permission.CAMERA)) {
            long lastTipTime = (long) PreferenceStore.getValue(App.instance, "last_camera_Permission", 0l);
            long currentTipTime = System.currentTimeMillis();
            PreferenceStore.putValue(App.instance, "last_camera_Permission", currentTipTime);
            // Outside the window, a dialog offers a runtime request that launches the camera on
            // grant and toasts on denial.
            if ((currentTipTime - lastTipTime) > 1000 * 2 * 60 * 60 * 24) { //两天再提示一次
                DialogHelper.showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_camera_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting), //打开设置中心
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() { //申请权限
                            @Override
                            public void onClick(View v) {
                                addSubscribe(permissionHelper.request(android.Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            launchCamera();
                                        } else {
                                            ToastUtil.showToast(getString(R.string.text_permision_deney_cannot_get_photos));

                                        }
                                    }
                                }));
                            }
                        });
            } else {
                // Inside the window, the dialog's action goes to the system settings instead of
                // asking again.
                DialogHelper.showCommonTipReplacing(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_camera_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting), //打开设置中心
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                openPermissionSettings();

                            }
                        });
            }
        } else {
            launchCamera();
        }


    }


    /**
     * Request code for the settings round trip, matched in onActivityResult to re-check
     * permissions.
     */
    public static final int REQUEST_SETTING = 10;


    /**
     * Request code matched in onActivityResult to handle or clean up a capture.
     */
    public static final int REQUEST_CAMERA = 1;

    /**
     * Creates an empty MediaStore image row and passes its Uri as EXTRA_OUTPUT, so the full-size
     * shot is written there and is readable through cameraImageUri later.
     */
    private void launchCamera() {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ContentValues values = new ContentValues();
                cameraImageUri = App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intent, REQUEST_CAMERA);

            } catch (ActivityNotFoundException e) {
                // If no app handles the standard capture action, its row is dropped and the
                // secure-capture action is tried with a fresh row.
                deleteCameraEntry();
                try {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE_SECURE");
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ContentValues values = new ContentValues();
                    cameraImageUri = App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    startActivityForResult(intent, REQUEST_CAMERA);
                } catch (ActivityNotFoundException ex) {
                    // If neither action has a handler, the row is removed as well, so no empty
                    // entry is left behind.
                    deleteCameraEntry();
                    ToastUtil.showToast(getString(R.string.text_camera_on_fail));
                }
            }
        } else {
            ToastUtil.showToast(getString(R.string.text_no_sdcard));
        }
    }

}
