/*
 * Lets the user pick one image from three sources and posts the choice on RxBus as a ToggleItem:
 * local photo folders scanned from the device, an online material gallery searched through a
 * translated keyword, and the user's saved collections. A radio group switches folderRecycler
 * between the folder, search and collection adapters, while imageRecycler shows the photos of the
 * open folder. The presenter's results come back through the SearchView callbacks, which fill the
 * shared lists and notify the adapters. Some state is shared by several handlers: selectedPath
 * holds the latest pick, and page holds the gallery page number or, in collection mode, the id of
 * the last loaded collection. When addImage is set, each successful pick finishes the activity
 * with no transition animation.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.view.SearchView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.DownloadPictureEvent;
import cn.galdevia.poster.bean.Folder;
import cn.galdevia.poster.bean.MaterialSearchResultBean;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.databinding.ActivityBxhPosterimageLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.CollectionPresenter;
import cn.galdevia.poster.widget.LoadMoreScrollListener;

import app.util.DialogHelper;
import app.util.PhotoFolderLoader;
import app.util.PermissionUtils;
import app.util.TimeUtils;
import app.util.PreferenceStore;
import app.util.HashUtils;
import app.util.FileUtil2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.DownloadCallback;
import app.core.HttpManager;
import app.core.RequestParams;
import app.core.RxBus;
import app.util.AppConfig;

import permission.PermissionHelper;

import cn.galdevia.poster.loader.ImageLoader;

import app.adapter.CollectionAdapter;
import app.adapter.FolderAdapter;
import app.adapter.MaterialSearchAdapter;
import app.adapter.PhotoAdapter;

import app.event.ToggleItem;

import download.DownloadManager;
import download.PictureDownloadTask;

/**
 * Implements SearchView so the presenter can deliver translation, search, collection and delete
 * results to the on...Response methods below.
 */
public class BxhPosterImageLandscapeActivity extends CommonMvpActivity<CollectionPresenter> implements SearchView {
    /**
     * Read from the start bundle; when true, a successful pick from any source finishes the
     * activity right after the ToggleItem is posted.
     */
    public boolean addImage;
    public List<CollectionBean> collectionList = new ArrayList();
    public CollectionAdapter collectionAdapter;
    /**
     * Id of the latest gallery download; only a DownloadPictureEvent carrying this id becomes the
     * pick. Picking a local photo or pressing done writes -1, so a download that finishes later no
     * longer matches the generated ids.
     */
    public int downloadTaskId;
    /**
     * At most one download listener is kept; the search item handler disposes the old one before
     * it subscribes a new one.
     */
    private Disposable downloadSubscription;
    /**
     * Stays null until loadImages delivers its first scan result; onActivityResult checks it
     * before using it.
     */
    public Folder currentFolder;
    public FolderAdapter folderAdapter;
    public List<Folder> folders;
    public ActivityBxhPosterimageLandscapeBinding binding;
    /**
     * True while the photo grid of a folder is shown in place of the folder list.
     */
    public boolean imageListVisible = false;
    public List<MaterialSearchResultBean> materialResults = new ArrayList();
    /**
     * Shared by two modes: the gallery counts pages from 1 upward, and collection mode stores the
     * id of the last loaded item, starting from 0. onMaterialSearchResponse clears on 1 and
     * onCollectionResponse clears on 0.
     */
    public int page = 1;
    public List<Photo> photos;
    public PhotoAdapter photoAdapter;
    public MaterialSearchAdapter searchAdapter;
    /**
     * Latest chosen image, either a file path or, for a camera shot, the string form of a content
     * Uri.
     */
    public String selectedPath;
    public final int spacing = 8;
    /**
     * Query text of the current gallery search, reused when more pages are loaded on scroll.
     */
    public String translatedKeyword;
    /**
     * Static so scanFolders can compare folder keys with it; init sets it before any scan starts.
     */
    public static String allPhotoName;
    /**
     * Request code for the camera capture; onActivityResult tests for it.
     */
    public static final int REQUEST_CAMERA = 1;
    /**
     * Request code for the settings screen; on return, onActivityResult checks the permissions
     * again.
     */
    public static final int REQUEST_GO_SETTING = 10;
    /**
     * MediaStore row made for a pending capture; it is deleted again if the capture fails or is
     * cancelled.
     */
    public Uri cameraImageUri;
    /**
     * Created in init unless the type is collection, or on first use in requestCameraPermission.
     */
    public PermissionHelper permissionHelper;
    /**
     * Start argument; "collection" limits the screen to the collection tab and skips the storage
     * permission request.
     */
    public String type;

    /**
     * Scans the media folders on the io thread and, on the main thread, replaces folders, opens
     * the first folder and shows its photo grid. Without mounted external storage it only shows a
     * toast.
     */
    private void loadImages() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(App.instance.getString(R.string.text_no_sdcard));
        } else {
            // addSubscribe takes the subscription, as every other Rx subscription here is handed
            // to it.
            addSubscribe(Observable.create(new ObservableOnSubscribe<List<Folder>>() {
                @Override
                public final void subscribe(ObservableEmitter<List<Folder>> emitter) throws Exception {
                    BxhPosterImageLandscapeActivity.this.scanFolders(emitter);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Folder>>() {
                @Override
                public void accept(List<Folder> scanned) throws Exception {
                    // folders and photos are the same list objects the adapters hold, so the lists
                    // are cleared and refilled in place rather than replaced.
                    BxhPosterImageLandscapeActivity.this.folders.clear();
                    BxhPosterImageLandscapeActivity.this.folders.addAll(scanned);
                    BxhPosterImageLandscapeActivity.this.folderAdapter.notifyDataSetChanged();
                    BxhPosterImageLandscapeActivity.this.photos.clear();
                    // Index 0 is the all-photos folder whenever scanFolders found it, so the grid
                    // opens on that folder.
                    BxhPosterImageLandscapeActivity.this.currentFolder = BxhPosterImageLandscapeActivity.this.folders.get(0);
                    BxhPosterImageLandscapeActivity.this.binding.folderName.setText(BxhPosterImageLandscapeActivity.this.currentFolder.getName());
                    // photos gets its own copy of the folder's list, so later changes to photos do
                    // not reach the folder's list.
                    BxhPosterImageLandscapeActivity.this.photos.addAll(BxhPosterImageLandscapeActivity.this.currentFolder.getPhotoList());
                    BxhPosterImageLandscapeActivity.this.photoAdapter.notifyDataSetChanged();
                    BxhPosterImageLandscapeActivity.this.imageListVisible = true;
                    BxhPosterImageLandscapeActivity.this.binding.folderName.setVisibility(View.VISIBLE);
                    BxhPosterImageLandscapeActivity.this.binding.folderRecycler.setVisibility(View.GONE);
                    BxhPosterImageLandscapeActivity.this.binding.imageRecycler.setVisibility(View.VISIBLE);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            }));
        }
    }

    /**
     * Handles only the keyboard's search action and consumes it. A blank query sends no request
     * but still hides the keyboard; a real query resets page to 1 and asks for an English
     * translation, and onTranslateResponse then starts the search.
     */
    private boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        if (!TextUtils.isEmpty(this.binding.etSearch.getText().toString().trim())) {
            // Page 1 makes onMaterialSearchResponse drop the old results instead of appending to
            // them.
            this.page = 1;
            this.presenter.translate(this.binding.etSearch.getText().toString().trim(), "en");
        }
        ((InputMethodManager) App.instance.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        return true;
    }

    /**
     * One listener is shared by all clickable views; onViewClick tells them apart by view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            BxhPosterImageLandscapeActivity.this.onViewClick(view);
        }


    };

    /**
     * The text labels of tv_select and tv_done act as the mode state: tv_select reads choose or
     * cancel, and tv_done reads done or delete. The collection handlers compare against the same
     * strings.
     */
    private void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_parent) {
            hideKeyboard();
        }  else if (id == R.id.tv_select) {
            if (this.binding.tvSelect.getText().toString().equals(App.instance.getString(R.string.text_choose))) {
                this.binding.tvSelect.setText(App.instance.getString(R.string.text_cancel));
                this.binding.tvDone.setText(App.instance.getString(R.string.text_delete));
                // tv_done starts dimmed because nothing is selected yet; the collection item
                // handler raises it once an id is chosen.
                this.binding.tvDone.setAlpha(0.5f);
                // Alpha 0 hides the source tabs from view while a selection is in progress.
                this.binding.rgPicture.setAlpha(0.0f);
            } else {
                this.binding.tvDone.setText(App.instance.getString(R.string.text_done));
                this.binding.tvDone.setAlpha(1.0f);
                this.binding.tvSelect.setText(App.instance.getString(R.string.text_choose));
                this.collectionAdapter.clearSelectedIds();
                this.binding.rgPicture.setAlpha(1.0f);
            }
        } else if (id == R.id.tv_done) {
            this.binding.flLoading.setVisibility(View.GONE);
            // If tv_done does not read delete, it means done: reset to the folder list, forget the
            // pending download id and close without animation.
            if (!this.binding.tvDone.getText().toString().equals(App.instance.getString(R.string.text_delete))) {
                this.binding.imageRecycler.setVisibility(View.GONE);
                this.binding.folderRecycler.setVisibility(View.VISIBLE);
                this.binding.folderName.setVisibility(View.GONE);
                this.imageListVisible = false;
                this.downloadTaskId =-1;
                finish();
                overridePendingTransition(0, 0);
            } else {
                // Delete mode copies the selected ids into an int array for the presenter; the
                // outcome arrives in onDeleteCollectionResponse. With an empty selection nothing
                // happens.
                List<Integer> selectedIds = this.collectionAdapter.getSelectedIds();
                if (selectedIds.size() != 0) {
                    // The load dialog opens before the request is sent.
                    showLoadDialog();
                    int[] selected = new int[selectedIds.size()];
                    for (int i = 0; i < selectedIds.size(); i++) {
                        selected[i] = selectedIds.get(i).intValue();
                    }
                    this.presenter.deleteCollections(selected);
                }
            }
        } else if (id == R.id.folder_name) {
            this.binding.folderName.setVisibility(View.GONE);
            this.binding.folderRecycler.setVisibility(View.VISIBLE);
            this.binding.imageRecycler.setVisibility(View.GONE);
            this.imageListVisible = false;
        } else if (id == R.id.tv_gosetting) {
            openAppSettings();
        }
    }


    /**
     * Adapter position 0 is the camera tile and position n maps to photos[n - 1]. For example,
     * position 3 selects photos.get(2), so the upper bound is photos.size() rather than size - 1.
     */
    private void onPhotoClick(View view) {
        int childAdapterPosition = this.binding.folderRecycler.getChildAdapterPosition(view);
        // position 0 is the camera entry, photos start at 1
        if (childAdapterPosition >= 0 && childAdapterPosition <= this.photos.size()) {
            if (childAdapterPosition == 0) {
                requestCameraPermission();
                return;
            }
            // The photo's data string becomes the pick and is posted as a ToggleItem named with
            // it.
            String data = this.photos.get(childAdapterPosition - 1).getData();
            this.selectedPath = data;
            ToggleItem toggleItem = new ToggleItem();
            toggleItem.setName(this.selectedPath);
            RxBus.getInstance().post(toggleItem);
            // Clears any pending gallery download so its result cannot override this pick.
            this.downloadTaskId = -1;
            if (this.addImage) {
                finish();
                overridePendingTransition(0, 0);
            }
            // Without addImage the screen stays open and shows tv_done so the user can confirm.
            this.binding.tvDone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the camera at once if the camera permission is granted. Otherwise it shows one of two
     * dialogs, chosen by how long ago this method last ran without the permission.
     */
    private void requestCameraPermission() {
        if (this.permissionHelper == null) {
            this.permissionHelper = new PermissionHelper(this);
        }
        if (!this.permissionHelper.isGranted("android.permission.CAMERA")) {
            // The last time is read before the current time is stored, so the two-day gap is
            // measured from the previous tap, not from the last system prompt. On first use the
            // stored value is 0 and the gap is always large enough.
            long longValue = ((Long) PreferenceStore.getValue(App.instance, "last_camera_Permission", Long.valueOf(0))).longValue();
            long currentTimeMillis = System.currentTimeMillis();
            PreferenceStore.putValue(App.instance, "last_camera_Permission", Long.valueOf(currentTimeMillis));
            // more than two days since the last request: ask again, otherwise point to the settings
            if (currentTimeMillis - longValue > 172800000) {
                // The first button does nothing. The second button requests the permission and
                // opens the camera if it is granted, or shows a denial toast if not.
                DialogHelper.showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_camera_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        addSubscribe(permissionHelper.request("android.permission.CAMERA").subscribe(new Consumer<Boolean>() {

                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    openCamera();
                                } else {
                                    ToastUtil.show(getString(R.string.text_permision_deney_cannot_get_photos));
                                }
                            }
                        }));
                    }
                });
            } else {
                // Inside the two-day window, the only way offered is the app settings screen.
                DialogHelper.showCommonTipReplacing(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_camera_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        openAppSettings();
                    }
                });
            }
        } else {
            openCamera();
        }
    }

    /**
     * Inserts an empty MediaStore image row so the camera app writes the photo to that content
     * Uri. The two grant flags give the camera read and write access to it.
     */
    private void openCamera() {
        // Without mounted external storage there is no capture, only the no-sdcard toast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ContentValues contentValues;
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                contentValues = new ContentValues();
                // The row is inserted before the camera starts, so cameraImageUri always names the
                // target of the current attempt.
                this.cameraImageUri = App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, this.cameraImageUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            } catch (ActivityNotFoundException notFound) {
                deleteCameraEntry();
                try {
                    Intent secureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE_SECURE);
                    secureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    secureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    contentValues = new ContentValues();
                    this.cameraImageUri = App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    secureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.cameraImageUri);
                    startActivityForResult(secureIntent, REQUEST_CAMERA);
                } catch (ActivityNotFoundException secureNotFound) {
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
        if (this.cameraImageUri != null) {
            App.instance.getContentResolver().delete(this.cameraImageUri, null, null);
            // Setting the field to null keeps onActivityResult from publishing a Uri whose row has
            // been deleted.
            this.cameraImageUri = null;
        }
    }

    /**
     * Handles three cases in turn: cleanup after a cancelled capture, publishing a finished
     * capture, and a return from the settings screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CAMERA && resultCode != RESULT_OK) {
            // Any capture result other than RESULT_OK leaves an empty MediaStore row behind, so
            // that row is deleted.
            deleteCameraEntry();
        }
        // currentFolder is only set once loadImages has finished, so a camera result that
        // arrives before the folders are loaded is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA && this.cameraImageUri != null && this.currentFolder != null) {
            // The new Photo holds the content Uri string, not a file path as the scanned photos
            // do.
            Photo photo = new Photo();
            photo.setData(this.cameraImageUri.toString());
            // Placed first in the open folder's photos so it shows at the front of the grid.
            this.photos.add(0, photo);
            // When another folder is open, the shot is also put at the front of folders[0]'s list,
            // the all-photos folder as scanFolders orders it.
            if (!this.currentFolder.getName().equals(App.instance.getString(R.string.text_all_photo))) {
                this.folders.get(0).getPhotoList().add(0, photo);
            }
            this.selectedPath = this.photos.get(0).getData();
            // The adapter marks the new shot as selected before the pick is posted.
            this.photoAdapter.setSelectedPath(this.selectedPath);
            RxBus.getInstance().post(new ToggleItem(this.selectedPath, false));
            if (this.addImage) {
                finish();
                overridePendingTransition(0, 0);
            }
        }
        // Coming back from settings, both permissions are checked again. Photos load whenever read
        // access is granted, and the prompt names the first missing permission, with read access
        // checked before the camera.
        if (requestCode == REQUEST_GO_SETTING) {
            if (hasReadImagePermission() && this.permissionHelper.isGranted("android.permission.CAMERA")) {
                loadImages();
                this.binding.tvGosetting.setVisibility(View.GONE);
            } else {
                if (!hasReadImagePermission()) {
                    this.binding.tvGosetting.setVisibility(View.VISIBLE);
                    this.binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                } else if (!this.permissionHelper.isGranted("android.permission.CAMERA")) {
                    this.binding.tvGosetting.setVisibility(View.VISIBLE);
                    this.binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_camera_go_setting));
                } else {
                    this.binding.tvGosetting.setVisibility(View.GONE);
                }
                if (hasReadImagePermission()) {
                    loadImages();
                }
            }
        }
    }

    /**
     * Runs on the io thread and emits the scanned folders, which loadImages puts into folders on
     * the main thread. The "all photos" folder goes to index 0, and the
     * other folders keep the map's iteration order.
     */
    private void scanFolders(ObservableEmitter emitter) throws Exception {
        Map<String, Folder> folderMap = PhotoFolderLoader.loadFolders(getApplicationContext());
        List<Folder> scanned = new ArrayList<>();
        for (String key : folderMap.keySet()) {
            // the "all photos" folder goes first and is selected
            if (allPhotoName.equals(key)) {
                Folder folder = folderMap.get(key);
                if (folder != null) {
                    folder.setSelected(true);
                    // Inserting at index 0 keeps the all-photos folder first even when the map
                    // yields it after other folders.
                    scanned.add(0, folder);
                }
            } else {
                scanned.add(folderMap.get(key));
            }
        }
        // Emits a single list and then completes, so loadImages' consumer runs once per scan.
        emitter.onNext(scanned);
        emitter.onComplete();
    }

    /**
     * The empty override stops the back key from leaving; the screen closes through tv_done or a
     * pick made with addImage set.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Reloads photos only when a different folder is tapped. Tapping the open folder again keeps
     * the same list, but the grid is shown in both cases.
     */
    private void onFolderClick(View view) {
        int folderInex = this.binding.folderRecycler.getChildAdapterPosition(view);
        // Positions outside the folder list, such as -1 for a view that is not bound, are ignored.
        if (folderInex >= 0 && folderInex < this.folders.size()) {
            if (this.folders.get(folderInex) != this.currentFolder) {
                this.photos.clear();
                this.currentFolder = this.folders.get(folderInex);
                this.binding.folderName.setText(this.currentFolder.getName());
                this.photos.addAll(this.currentFolder.getPhotoList());
                this.photoAdapter.notifyDataSetChanged();
            }
            this.imageListVisible = true;
            this.binding.folderName.setVisibility(View.VISIBLE);
            this.binding.folderRecycler.setVisibility(View.GONE);
            this.binding.imageRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An empty-named ToggleItem is posted on teardown, so RxBus listeners also get a final
        // event when the picker closes.
        RxBus.getInstance().post(new ToggleItem("", false));
    }

    /**
     * Tries the app details screen first, then the system settings screen, and shows an error
     * toast if neither can be started. The result comes back as REQUEST_GO_SETTING.
     */
    private void openAppSettings() {
        try {
            Intent settingIntent = PermissionUtils.getAppDetailSettingIntent(this);
            if (settingIntent == null) {
                settingIntent = PermissionUtils.getAppDetailSettingIntent(this);
            }
            // The settings screen reports back through onActivityResult with REQUEST_GO_SETTING,
            // where the permissions are checked again.
            startActivityForResult(settingIntent, REQUEST_GO_SETTING);
        } catch (Exception settingsError) {
            try {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_GO_SETTING);
            } catch (Exception detailsError) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    @Override
    public CollectionPresenter createPresenter() {
        return new CollectionPresenter();
    }

    /**
     * Hides the keyboard opened by the search field, using that field's window token.
     */
    public void hideKeyboard() {
        ((InputMethodManager) App.instance.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.binding.etSearch.getWindowToken(), 0);
    }

    @Override
    public View getLayoutView() {
        this.binding = ActivityBxhPosterimageLandscapeBinding.inflate(getLayoutInflater());
        return this.binding.getRoot();
    }

    @Override
    public void init(@Nullable Bundle bundle) {
        // allPhotoName must be set before requestStoragePermission can start a scan that reads it.
        fullScreenNotch();
        allPhotoName = App.instance.getString(R.string.text_all_photo);
        this.addImage = bundle.getBoolean("addImage");
        type = bundle.getString("type", "");
        // The four lists are handed to their adapters by reference, so every later change needs
        // only a notify call.
        this.photos = new ArrayList();
        this.folders = new ArrayList();
        this.photoAdapter = new PhotoAdapter(this, this.photos);
        this.folderAdapter = new FolderAdapter(this, this.folders);
        this.searchAdapter = new MaterialSearchAdapter(this, this.materialResults);
        this.collectionAdapter = new CollectionAdapter(this, this.collectionList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.binding.folderRecycler.setLayoutManager(linearLayoutManager);
        this.binding.folderRecycler.setAdapter(this.folderAdapter);
        // Both the photo grid here and the collection tab use four columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        this.binding.imageRecycler.setLayoutManager(gridLayoutManager);
        this.binding.imageRecycler.setAdapter(this.photoAdapter);
        this.folderAdapter.setFolderListener(new FolderAdapter.FolderClickListener() {
            @Override
            public void onItemClick(View v) {
                BxhPosterImageLandscapeActivity.this.onFolderClick(v);
            }
        });
        this.photoAdapter.setOnItemClickListener(new PhotoAdapter.PhotoClickListener() {

            @Override
            public void onItemClick(View view) {
                BxhPosterImageLandscapeActivity.this.onPhotoClick(view);
            }
        });
        // For a gallery item the image is looked up locally before any download: first
        // filesDir/picture/<md5 of the original URL>, then the poster pictures directory with the
        // same md5 and ".png". Only when both are missing does a download start.
        this.searchAdapter.setPosterItemListener(new MaterialSearchAdapter.OnPosterItemListener() {

            @Override
            public void onPosterItem(View view) {
                int childAdapterPosition = BxhPosterImageLandscapeActivity.this.binding.folderRecycler.getChildAdapterPosition(view);
                String filePath = HashUtils.md5(BxhPosterImageLandscapeActivity.this.materialResults.get(childAdapterPosition).getOriginal());
                // A file found under the picture folder becomes the pick at once, with no
                // download.
                File assetFile = new File(App.instance.getFilesDir() + "/picture", filePath);
                if (assetFile.exists()) {
                    BxhPosterImageLandscapeActivity.this.selectedPath = assetFile.getAbsolutePath();
                    ToggleItem toggleItem = new ToggleItem();
                    toggleItem.setName(BxhPosterImageLandscapeActivity.this.selectedPath);
                    RxBus.getInstance().post(toggleItem);
                    if (BxhPosterImageLandscapeActivity.this.addImage) {
                        BxhPosterImageLandscapeActivity.this.finish();
                        BxhPosterImageLandscapeActivity.this.overridePendingTransition(0, 0);
                        return;
                    }
                    return;
                }
                File file = new File(FileUtil2.getPicturesPosterDir() + filePath + ".png");
                if (file.exists()) {
                    BxhPosterImageLandscapeActivity.this.selectedPath = file.getAbsolutePath();
                    ToggleItem toggleItem = new ToggleItem();
                    toggleItem.setName(BxhPosterImageLandscapeActivity.this.selectedPath);
                    RxBus.getInstance().post(toggleItem);
                    if (BxhPosterImageLandscapeActivity.this.addImage) {
                        BxhPosterImageLandscapeActivity.this.finish();
                        BxhPosterImageLandscapeActivity.this.overridePendingTransition(0, 0);
                        return;
                    }
                    return;
                }
                int taskId;
                try {
                    // The task id is the formatted current time parsed as an int. If parsing
                    // fails, (int)(Math.random() * 1000) gives 0 to 999, and adding 1 makes it 1
                    // to 1000.
                    taskId = Integer.parseInt(TimeUtils.formatMillis(System.currentTimeMillis()));
                } catch (Exception parseError) {
                    taskId = (int) (Math.random() * 1000.0d) + 1;
                }
                BxhPosterImageLandscapeActivity.this.downloadTaskId = taskId;
                // The loading overlay stays up until any DownloadPictureEvent arrives.
                BxhPosterImageLandscapeActivity.this.binding.flLoading.setVisibility(View.VISIBLE);
                PictureDownloadTask pictureDownloadTask = new PictureDownloadTask(App.instance, BxhPosterImageLandscapeActivity.this.materialResults.get(childAdapterPosition).getOriginal(), BxhPosterImageLandscapeActivity.this.downloadTaskId, false);
                DownloadManager.getInstance().enqueue(pictureDownloadTask);
                // Disposing the previous listener keeps a single subscriber, even when several
                // items are tapped one after another.
                if (BxhPosterImageLandscapeActivity.this.downloadSubscription != null) {
                    BxhPosterImageLandscapeActivity.this.downloadSubscription.dispose();
                }
                // Every DownloadPictureEvent hides the overlay and shows tv_done. Only a
                // successful event whose taskId equals downloadTaskId becomes the pick, and a
                // failed event of any task shows the failure toast.
                BxhPosterImageLandscapeActivity.this.downloadSubscription = RxBus.getInstance().ofType(DownloadPictureEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DownloadPictureEvent>() {
                    @Override
                    public void accept(DownloadPictureEvent downloadPictureEvent) throws Exception {
                        BxhPosterImageLandscapeActivity.this.binding.flLoading.setVisibility(View.GONE);
                        BxhPosterImageLandscapeActivity.this.binding.tvDone.setVisibility(View.VISIBLE);
                        if (downloadPictureEvent.success) {
                            if (downloadPictureEvent.taskId == BxhPosterImageLandscapeActivity.this.downloadTaskId) {
                                BxhPosterImageLandscapeActivity.this.selectedPath = downloadPictureEvent.filePath;
                                ToggleItem toggleItem = new ToggleItem();
                                toggleItem.setName(BxhPosterImageLandscapeActivity.this.selectedPath);
                                RxBus.getInstance().post(toggleItem);
                                if (BxhPosterImageLandscapeActivity.this.addImage) {
                                    BxhPosterImageLandscapeActivity.this.finish();
                                    BxhPosterImageLandscapeActivity.this.overridePendingTransition(0, 0);
                                }
                            }
                            return;
                        }

                        ToastUtil.show(App.instance.getString(R.string.text_download_fail));
                    }
                });
                BxhPosterImageLandscapeActivity.this.addSubscribe(BxhPosterImageLandscapeActivity.this.downloadSubscription);
            }
        });
        // Collection items share folderRecycler with the other tabs, so positions are read from
        // that view.
        this.collectionAdapter.setItemListener(new CollectionAdapter.OnCollectionItemListener() {

            @Override
            public void onPosterItem(View view) {
                int childAdapterPosition = BxhPosterImageLandscapeActivity.this.binding.folderRecycler.getChildAdapterPosition(view);
                if (childAdapterPosition >= 0 && childAdapterPosition <= BxhPosterImageLandscapeActivity.this.collectionList.size()) {
                    // In normal mode (tv_select reads choose) a tap picks the image; in selection
                    // mode it toggles the item's id.
                    if (BxhPosterImageLandscapeActivity.this.binding.tvSelect.getText().toString().equals(App.instance.getString(R.string.text_choose))) {
                        BxhPosterImageLandscapeActivity.this.binding.tvDone.setVisibility(View.VISIBLE);
                        BxhPosterImageLandscapeActivity.this.selectedPath = BxhPosterImageLandscapeActivity.this.collectionList.get(childAdapterPosition).getPath();
                        String originalPath = BxhPosterImageLandscapeActivity.this.selectedPath;
                        // The local file name is the md5 of the path with the AppConfig.getCdnUrl
                        // prefix removed, stored directly in filesDir.
                        String replace = originalPath.replace(AppConfig.getCdnUrl(originalPath), "");
                        File assetFile = new File(App.instance.getFilesDir(), HashUtils.md5(replace));

                        if (assetFile.exists()) {
                            BxhPosterImageLandscapeActivity.this.selectedPath = assetFile.getAbsolutePath();
                            RxBus.getInstance().post(new ToggleItem(BxhPosterImageLandscapeActivity.this.selectedPath, false));
                            if (BxhPosterImageLandscapeActivity.this.addImage) {
                                BxhPosterImageLandscapeActivity.this.finish();
                                BxhPosterImageLandscapeActivity.this.overridePendingTransition(0, 0);
                            }
                        } else {
                            // If the file is not stored yet, ImageLoader's cached copy is tried
                            // first and copied to the local file name. If the copy returns an
                            // empty path, nothing is picked.
                            String cachedPath = ImageLoader.getInstance().getPathFromGlide(BxhPosterImageLandscapeActivity.this.collectionList.get(childAdapterPosition).getPath());
                            if (!TextUtils.isEmpty(cachedPath)) {
                                String path = FileUtil2.copyUriAndScan(cachedPath, assetFile.getAbsolutePath());
                                if (!TextUtils.isEmpty(path)) {
                                    BxhPosterImageLandscapeActivity.this.selectedPath = path;
                                    RxBus.getInstance().post(new ToggleItem(BxhPosterImageLandscapeActivity.this.selectedPath, false));
                                    if (BxhPosterImageLandscapeActivity.this.addImage) {
                                        BxhPosterImageLandscapeActivity.this.finish();
                                        BxhPosterImageLandscapeActivity.this.overridePendingTransition(0, 0);
                                    }
                                }
                            } else {
                                // With no cached copy, the image is downloaded to the local file
                                // name while the load dialog is shown; on success that file
                                // becomes the pick.
                                BxhPosterImageLandscapeActivity.this.showLoadDialog();
                                HttpManager httpManager = HttpManager.getInstance();
                                String collectionPath = BxhPosterImageLandscapeActivity.this.collectionList.get(childAdapterPosition).getPath();
                                RequestParams requestParams = new RequestParams();

                                httpManager.downloadByGet("", collectionPath, requestParams, assetFile.getAbsolutePath(), new DownloadCallback() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        BxhPosterImageLandscapeActivity.this.dismissDialog();
                                        BxhPosterImageLandscapeActivity.this.selectedPath = assetFile.getAbsolutePath();
                                        RxBus.getInstance().post(new ToggleItem(BxhPosterImageLandscapeActivity.this.selectedPath, false));
                                        if (BxhPosterImageLandscapeActivity.this.addImage) {
                                            BxhPosterImageLandscapeActivity.this.finish();
                                            BxhPosterImageLandscapeActivity.this.overridePendingTransition(0, 0);
                                        }
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        BxhPosterImageLandscapeActivity.this.dismissDialog();
                                        // A failed download closes the dialog and shows the
                                        // save-failed toast, and selectedPath is left as it was.
                                        ToastUtil.show(R.string.text_save_fail);
                                    }

                                    @Override
                                    public void onFileProgress(int progress) {
                                    }
                                });
                            }
                        }
                    } else {
                        // Selection is capped at nine. With nine ids selected, tapping a selected
                        // item removes it, while tapping any other item shows the limit toast.
                        List<Integer> selectedIds = BxhPosterImageLandscapeActivity.this.collectionAdapter.getSelectedIds();
                        if (selectedIds.contains(Integer.valueOf(BxhPosterImageLandscapeActivity.this.collectionList.get(childAdapterPosition).getId()))) {
                            BxhPosterImageLandscapeActivity.this.collectionAdapter.removeSelectedId(BxhPosterImageLandscapeActivity.this.collectionList.get(childAdapterPosition).getId());
                        } else if (selectedIds.size() < 9) {
                            BxhPosterImageLandscapeActivity.this.collectionAdapter.addSelectedId(BxhPosterImageLandscapeActivity.this.collectionList.get(childAdapterPosition).getId());
                        } else {
                            ToastUtil.show(App.instance.getString(R.string.text_max_select_num) + " 9");
                        }
                        // tv_done is at full strength only while at least one id is selected,
                        // matching its dimmed start in selection mode.
                        if (BxhPosterImageLandscapeActivity.this.collectionAdapter.getSelectedIds().size() > 0) {
                            BxhPosterImageLandscapeActivity.this.binding.tvDone.setAlpha(1.0f);
                        } else {
                            BxhPosterImageLandscapeActivity.this.binding.tvDone.setAlpha(0.5f);
                        }
                    }
                }
            }

            @Override
            public void onPosterItemLongClick(View view) {
                int childAdapterPosition = BxhPosterImageLandscapeActivity.this.binding.folderRecycler.getChildAdapterPosition(view);
                if (childAdapterPosition >= 0 && childAdapterPosition <= BxhPosterImageLandscapeActivity.this.collectionList.size() && !BxhPosterImageLandscapeActivity.this.binding.tvSelect.getText().toString().trim().equals(App.instance.getString(R.string.text_cancel))) {
                    BxhPosterImageLandscapeActivity.this.binding.tvSelect.setText(App.instance.getString(R.string.text_cancel));
                    BxhPosterImageLandscapeActivity.this.binding.tvDone.setText(App.instance.getString(R.string.text_delete));
                    BxhPosterImageLandscapeActivity.this.binding.tvDone.setAlpha(0.5f);
                    BxhPosterImageLandscapeActivity.this.binding.rgPicture.setAlpha(0.0f);
                }
            }
        });
        // Each tab rebinds folderRecycler with its own layout manager and adapter and sets the
        // tv_select and tv_done labels to fit that tab.
        this.binding.rgPicture.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rb_picture) {
                    // Without read access the picture tab shows the go-to-settings prompt.
                    if (!BxhPosterImageLandscapeActivity.this.hasReadImagePermission()) {
                        BxhPosterImageLandscapeActivity.this.binding.tvGosetting.setVisibility(View.VISIBLE);
                    }
                    BxhPosterImageLandscapeActivity.this.binding.tvNocollection.setVisibility(View.GONE);
                    BxhPosterImageLandscapeActivity.this.binding.etSearch.setVisibility(View.GONE);
                    // The folder adapter is put back only once folders have been loaded; otherwise
                    // folderRecycler keeps the previous tab's adapter.
                    if (BxhPosterImageLandscapeActivity.this.folders != null && BxhPosterImageLandscapeActivity.this.folders.size() > 0) {

                        LinearLayoutManager manager = new LinearLayoutManager(BxhPosterImageLandscapeActivity.this);
                        BxhPosterImageLandscapeActivity.this.binding.folderRecycler.setLayoutManager(manager);
                        BxhPosterImageLandscapeActivity.this.binding.folderRecycler.setAdapter(BxhPosterImageLandscapeActivity.this.folderAdapter);
                    }
                    BxhPosterImageLandscapeActivity.this.binding.tvSelect.setVisibility(View.GONE);
                    BxhPosterImageLandscapeActivity.this.binding.tvDone.setText(App.instance.getString(R.string.text_done));
                    BxhPosterImageLandscapeActivity.this.binding.tvDone.setAlpha(1.0f);
                } else if (checkedId == R.id.rb_gallery) {
                    // Entering the gallery resets the page, keyword and search text, so the first
                    // results come from an empty-keyword query.
                    BxhPosterImageLandscapeActivity.this.page = 1;
                    BxhPosterImageLandscapeActivity.this.translatedKeyword = "";
                    BxhPosterImageLandscapeActivity.this.binding.etSearch.setText("");
                    BxhPosterImageLandscapeActivity.this.binding.tvNocollection.setVisibility(View.GONE);
                    BxhPosterImageLandscapeActivity.this.binding.tvGosetting.setVisibility(View.GONE);
                    BxhPosterImageLandscapeActivity.this.binding.folderName.setVisibility(View.GONE);
                    BxhPosterImageLandscapeActivity.this.binding.etSearch.setVisibility(View.VISIBLE);
                    BxhPosterImageLandscapeActivity.this.binding.folderRecycler.setVisibility(View.VISIBLE);
                    BxhPosterImageLandscapeActivity.this.binding.imageRecycler.setVisibility(View.GONE);
                    // Gallery results are shown in three staggered columns.
                    BxhPosterImageLandscapeActivity.this.binding.folderRecycler.setLayoutManager(new  StaggeredGridLayoutManager(3,  RecyclerView.VERTICAL));
                    BxhPosterImageLandscapeActivity.this.binding.folderRecycler.setAdapter(BxhPosterImageLandscapeActivity.this.searchAdapter);
                    // Old scroll listeners are removed first so the collection tab's load-more
                    // does not fire while the gallery is shown.
                    BxhPosterImageLandscapeActivity.this.binding.folderRecycler.clearOnScrollListeners();
                    BxhPosterImageLandscapeActivity.this.binding.folderRecycler.addOnScrollListener(new LoadMoreScrollListener(BxhPosterImageLandscapeActivity.this.materialResults) {
                        @Override
                        public void onLoadMore() {
                            // Load-more moves to the next page and reuses the keyword of the
                            // current search.
                            BxhPosterImageLandscapeActivity.this.page = BxhPosterImageLandscapeActivity.this.page + 1;
                            BxhPosterImageLandscapeActivity.this.presenter.searchMaterials(BxhPosterImageLandscapeActivity.this.translatedKeyword, "photo", BxhPosterImageLandscapeActivity.this.page);
                        }
                    });
                    // Results survive tab switches; a new query is sent only when the list is
                    // empty.
                    if (BxhPosterImageLandscapeActivity.this.materialResults.size() == 0) {
                        BxhPosterImageLandscapeActivity.this.binding.flLoading.setVisibility(View.VISIBLE);
                        BxhPosterImageLandscapeActivity.this.presenter.searchMaterials("", "photo", BxhPosterImageLandscapeActivity.this.page);
                    }
                    BxhPosterImageLandscapeActivity.this.binding.tvSelect.setVisibility(View.GONE);
                    BxhPosterImageLandscapeActivity.this.binding.tvDone.setText(App.instance.getString(R.string.text_done));
                    BxhPosterImageLandscapeActivity.this.binding.tvDone.setAlpha(1.0f);
                } else if (checkedId == R.id.rb_collection) {
                    // collections page by the id of the last loaded item, 0 loads the first page
                    BxhPosterImageLandscapeActivity.this.page = 0;
                    BxhPosterImageLandscapeActivity.this.translatedKeyword = "";
                    BxhPosterImageLandscapeActivity.this.binding.etSearch.setText("");
                    BxhPosterImageLandscapeActivity.this.binding.tvGosetting.setVisibility(View.GONE);
                    BxhPosterImageLandscapeActivity.this.binding.folderName.setVisibility(View.GONE);
                    BxhPosterImageLandscapeActivity.this.binding.etSearch.setVisibility(View.GONE);
                    BxhPosterImageLandscapeActivity.this.binding.folderRecycler.setVisibility(View.VISIBLE);
                    BxhPosterImageLandscapeActivity.this.binding.imageRecycler.setVisibility(View.GONE);
                    GridLayoutManager manager = new GridLayoutManager(BxhPosterImageLandscapeActivity.this, 4);
                    BxhPosterImageLandscapeActivity.this.binding.folderRecycler.setLayoutManager(manager);
                    BxhPosterImageLandscapeActivity.this.binding.folderRecycler.setAdapter(BxhPosterImageLandscapeActivity.this.collectionAdapter);
                    BxhPosterImageLandscapeActivity.this.binding.folderRecycler.clearOnScrollListeners();
                    BxhPosterImageLandscapeActivity.this.binding.folderRecycler.addOnScrollListener(new LoadMoreScrollListener(BxhPosterImageLandscapeActivity.this.collectionList) {
                        @Override
                        public void onLoadMore() {
                            // The next request passes the id of the last loaded collection. For
                            // example, with ids 40, 38 and 35 loaded, page becomes 35.
                            BxhPosterImageLandscapeActivity.this.page = BxhPosterImageLandscapeActivity.this.collectionList.get(BxhPosterImageLandscapeActivity.this.collectionList.size() - 1).getId();
                            BxhPosterImageLandscapeActivity.this.presenter.loadCollections(BxhPosterImageLandscapeActivity.this.page);
                        }
                    });
                    BxhPosterImageLandscapeActivity.this.presenter.loadCollections(BxhPosterImageLandscapeActivity.this.page);
                    BxhPosterImageLandscapeActivity.this.binding.tvSelect.setVisibility(View.VISIBLE);
                    BxhPosterImageLandscapeActivity.this.binding.tvSelect.setText(App.instance.getString(R.string.text_choose));
                    BxhPosterImageLandscapeActivity.this.binding.tvDone.setText(App.instance.getString(R.string.text_done));
                    BxhPosterImageLandscapeActivity.this.binding.tvDone.setAlpha(1.0f);
                    // Switching to this tab drops any earlier selection.
                    BxhPosterImageLandscapeActivity.this.collectionAdapter.clearSelectedIds();
                }
            }
        });
        // The search field is drawn on a hardware layer.
        this.binding.etSearch.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                return BxhPosterImageLandscapeActivity.this.onSearchAction(textView, actionId, keyEvent);
            }
        });
        // Collection-only mode hides the other two tabs and clicks the collection button, which
        // runs the checked listener above. The storage permission is never requested in this mode.
        if ("collection".equals(this.type)){
            this.binding.rbPicture.setVisibility(View.GONE);
            this.binding.rbGallery.setVisibility(View.GONE);
            this.binding.rbCollection.performClick();
        }  else   {
            this.permissionHelper = new PermissionHelper(this);
            requestStoragePermission();
        }
        // flLoading has no branch in onViewClick, so a click on it does nothing.
        this.binding.flParent.setOnClickListener(this.clickListener);
        this.binding.tvDone.setOnClickListener(this.clickListener);
        this.binding.folderName.setOnClickListener(this.clickListener);
        this.binding.tvSelect.setOnClickListener(this.clickListener);
        this.binding.tvGosetting.setOnClickListener(this.clickListener);
        this.binding.flLoading.setOnClickListener(this.clickListener);
    }

    /**
     * With read access already granted, photos load at once. Otherwise the request time is stored
     * and the next step depends on getCurrentCountry.
     */
    private void requestStoragePermission() {
        if (hasReadImagePermission()) {
            loadImages();
            return;
        }
        long longValue = PreferenceStore.getLong(App.instance, "last_storage_Permission", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // The time is stored before the check below, so only the very first call sees the stored
        // value of 0.
        PreferenceStore.putValue(App.instance, "last_storage_Permission", Long.valueOf(currentTimeMillis));
        // For CN, an explanation dialog comes before the first system request. Later calls only
        // show the go-to-settings prompt, with no new request.
        if ("CN".equals(getCurrentCountry())) {
            // explain the permission before the first request only
            if (longValue == 0) {
                DialogHelper.showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_open_permission), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Cancelling the explanation shows the prompt that leads to settings.
                        BxhPosterImageLandscapeActivity.this.binding.tvGosetting.setVisibility(View.VISIBLE);
                        BxhPosterImageLandscapeActivity.this.binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        addSubscribe(permissionHelper.request(getReadImagePermission()).subscribe(new Consumer<Boolean>() {

                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    loadImages();
                                    return;
                                }
                                binding.tvGosetting.setVisibility(View.VISIBLE);
                                binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                            }
                        }, new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }));
                    }
                });
                return;
            }
            this.binding.tvGosetting.setVisibility(View.VISIBLE);
            this.binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
            return;
        }
        // In other countries the system request is made directly on each call, and a refusal shows
        // the go-to-settings prompt.
        addSubscribe(this.permissionHelper.request(getReadImagePermission()).subscribe(new Consumer<Boolean>() {

            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    loadImages();
                    return;
                }
                binding.tvGosetting.setVisibility(View.VISIBLE);
                binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Marks the path in the photo grid and checks the picture tab, which runs that tab's checked
     * listener.
     */
    public void onImageSelected(String path) {
        this.photoAdapter.setSelectedPath(path);
        this.binding.rbPicture.setChecked(true);
    }

    @Override
    public void onMaterialSearchResponse(List<MaterialSearchResultBean> list) {
        this.binding.flLoading.setVisibility(View.GONE);
        // On page 1 the old results are cleared. A full page of 20 sets canLoadMore on its last
        // item. For example, page 1 with 20 items flags item 20, while page 2 with 7 items appends
        // to make 27 and sets no flag.
        if (this.page == 1) {
            this.materialResults.clear();
        }
        this.materialResults.addAll(list);
        if (list.size() == 20) {
            this.materialResults.get(this.materialResults.size() - 1).setCanLoadMore(true);
        }
        this.searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onYoudaoTranslateResponse(String result) {

    }

    @Override
    public void onTranslateResponse(TranslateResultBean translateResultBean) {
        // Falls back to the raw trimmed text when the translation is null or empty.
        // translatedKeyword keeps the query searched and is what load-more uses.
        if (translateResultBean == null) {
            // A null translation falls back to the typed text; the search then uses the page that
            // onSearchAction set.
            this.translatedKeyword = this.binding.etSearch.getText().toString().trim();
            this.presenter.searchMaterials(this.translatedKeyword, "photo", this.page);
        } else if (!TextUtils.isEmpty(translateResultBean.getTrans())) {
            this.translatedKeyword = translateResultBean.getTrans();
            this.presenter.searchMaterials(this.translatedKeyword, "photo", this.page);
        } else {
            this.translatedKeyword = this.binding.etSearch.getText().toString().trim();
            this.presenter.searchMaterials(this.translatedKeyword, "photo", this.page);
        }
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        // Hides the loading overlay that the gallery tab and search item handler show.
        this.binding.flLoading.setVisibility(View.GONE);
    }

    /**
     * When the request succeeded, removes the collections whose ids were selected, then clears the
     * selection whatever the result.
     */
    @Override
    public void onDeleteCollectionResponse(boolean success) {
        List selectedIds = this.collectionAdapter.getSelectedIds();
        // success is part of the loop condition, so a failed request removes nothing. For example,
        // selected ids [5, 9] and collection ids [3, 5, 9] leave [3].
        for (int i = 0; success && i < selectedIds.size(); i++) {
            for (int i2 = 0; i2 < this.collectionList.size(); i2++) {
                if (this.collectionList.get(i2).getId() == ((Integer) selectedIds.get(i)).intValue()) {
                    this.collectionList.remove(i2);
                }
            }
        }
        // The selection is cleared after both success and failure.
        this.collectionAdapter.clearSelectedIds();
        this.collectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCollectionResponse(List<CollectionBean> list) {
        // Page 0 means the first page, so the old list is dropped. As with search results, a full
        // page of 20 flags its last item for loading more.
        if (this.page == 0) {
            this.collectionList.clear();
        }
        this.collectionList.addAll(list);
        if (list.size() == 20) {
            this.collectionList.get(this.collectionList.size() - 1).setCanLoadMore(true);
        }
        this.collectionAdapter.notifyDataSetChanged();
        // The no-collection text is shown only when the list is still empty after adding the page.
        if (this.collectionList.size() == 0) {
            this.binding.tvNocollection.setVisibility(View.VISIBLE);
        } else {
            this.binding.tvNocollection.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean useImmersionBar() {
        return false;
    }

    /**
     * Item decoration that sets offsets from spacing; the constructor takes the spacing value.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public GridSpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            if (recyclerView.getAdapter() != null) {
                int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                if (childAdapterPosition != -1 && recyclerView.getAdapter() != null && childAdapterPosition != -1) {
                    if (childAdapterPosition < 2) {
                        rect.left = this.spacing;
                        rect.top = this.spacing;
                    } else {
                        rect.left = this.spacing;
                        rect.top = this.spacing;
                    }
                    if (childAdapterPosition <= 2 || childAdapterPosition % 2 != 0) {
                        rect.left = this.spacing / 2;
                        rect.right = this.spacing / 2;
                        return;
                    }
                    rect.left = this.spacing / 2;
                    rect.right = this.spacing / 2;
                }
            }
        }
    }
}
