/*
 * Lets the user pick one image from three sources: the device's photo folders (with a camera
 * tile), a paged online material search, and the user's paged collections, which also offers a
 * selection mode for deleting collections. Each pick ends the same way: the chosen path goes into
 * selectedPath, is posted on RxBus as a ToggleItem, and the screen finishes without animation when
 * addImage is set. The radio group swaps the layout manager and adapter of folderRecycler between
 * folders, materials and collections, while imageRecycler only ever shows the photos of
 * currentFolder. The presenter answers translations, searches, collection loads and deletions
 * through the SearchView callbacks, which share the page field with the scroll listeners. Storage
 * and camera permission attempts are stored as timestamps in PreferenceStore, which decides
 * between asking, explaining and pointing the user to settings.
 */
package cn.galdevia.poster.mvp.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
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

import app.adapter.CollectionAdapter;
import app.adapter.FolderAdapter;
import app.adapter.MaterialSearchAdapter;
import app.adapter.PhotoAdapter;
import app.view.SearchView;
import app.util.AppConfig;
import app.core.DownloadCallback;
import app.core.HttpManager;
import app.core.RequestParams;
import app.core.RxBus;
import app.event.ToggleItem;
import cn.galdevia.poster.loader.ImageLoader;
import permission.PermissionHelper;
import cn.galdevia.poster.toast.ToastUtil;
import app.util.DialogHelper;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.PermissionUtils;
import app.util.PhotoFolderLoader;
import app.util.PreferenceStore;
import app.util.TimeUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.DownloadPictureEvent;
import cn.galdevia.poster.bean.Folder;
import cn.galdevia.poster.bean.MaterialSearchResultBean;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.databinding.ActivityBxhPosterimageBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.CollectionPresenter;
import cn.galdevia.poster.widget.LoadMoreScrollListener;

import download.DownloadManager;
import download.PictureDownloadTask;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements SearchView so that presenter results arrive in the on...Response callbacks near the
 * end of the class.
 */
public class BxhPosterImageActivity extends CommonMvpActivity<CollectionPresenter> implements SearchView {
    /**
     * Request code for the capture intent started by openCamera; onActivityResult uses it to
     * either keep or delete the MediaStore row held in cameraUri.
     */
    public static final int REQUEST_CODE_CAMERA = 1;
    /**
     * Request code shared by both settings intents in openAppSettings; on return, onActivityResult
     * checks the storage and camera permissions again.
     */
    public static final int REQUEST_CODE_SETTING = 10;
    /**
     * Label of the all-photos folder. init fills it from resources before any scan, and
     * loadFolders matches folder keys against it to put that folder first.
     */
    public static String allPhotoName;
    /**
     * When true, every successful pick also finishes the screen. init reads it from the bundle.
     */
    public boolean addImage;
    public Folder currentFolder;
    /**
     * Content Uri of the empty MediaStore row inserted as the camera output. It is null when no
     * capture is pending.
     */
    public Uri cameraUri;
    public FolderAdapter folderAdapter;
    public List<Folder> folders;
    public ActivityBxhPosterimageBinding binding;
    /**
     * True while the photo grid of currentFolder is visible, false while the folder list is
     * visible.
     */
    public boolean imageListShown = false;
    /**
     * Backs photoAdapter. It is a separate list filled from currentFolder's photo list, so adding
     * to it does not add to the folder.
     */
    public List<Photo> photos;
    public PhotoAdapter photoAdapter;
    /**
     * Id of the picture download whose result is awaited; onDownloadResult only treats an event as
     * the pick when its taskId equals this value. Local picks set it to -1.
     */
    public int downloadTaskId;
    /**
     * Path of the most recent pick, the same value posted in each ToggleItem.
     */
    public String selectedPath;

    public List<MaterialSearchResultBean> materials = new ArrayList<>();
    public List<CollectionBean> collections = new ArrayList<>();
    /**
     * Shared paging value. On the gallery tab it is a 1-based page number. On the collection tab
     * it is the id of the last loaded collection, with 0 for the first request.
     */
    public int page = 1;
    public MaterialSearchAdapter materialAdapter;
    public CollectionAdapter collectionAdapter;
    /**
     * Keyword for material searches and their later pages; an empty value requests the default
     * listing.
     */
    public String translatedKeyword;
    /**
     * Current RxBus subscription for download events. It is replaced on each new download so that
     * only one listener reacts.
     */
    private Disposable downloadSubscription;
    /**
     * Created in init unless the screen opens on collections only, and otherwise created lazily by
     * checkCameraPermission.
     */
    public PermissionHelper permissionHelper;
    /**
     * "collection" opens the screen on the collection tab with the other two tabs hidden; any
     * other value starts with the photo folders.
     */
    public String type;
    public final int gridSpan = 8;

    private void loadPhotos() {
        // Without mounted external storage nothing is scanned and only a toast is shown.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(App.instance.getString(R.string.text_no_sdcard));
            return;
        }

        // The scan in loadFolders runs on the io scheduler, and the lists are replaced on the main
        // thread. The error consumer is empty, so a failed scan leaves the lists and views as they
        // were.
        addSubscribe(Observable.create(this::loadFolders).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(scanned -> {
            BxhPosterImageActivity.this.folders.clear();
            BxhPosterImageActivity.this.folders.addAll(scanned);
            BxhPosterImageActivity.this.folderAdapter.notifyDataSetChanged();
            BxhPosterImageActivity.this.photos.clear();
            // loadFolders inserts the all-photos folder at index 0 when it finds it, so this opens
            // that folder and goes straight to the photo grid.
            BxhPosterImageActivity.this.currentFolder = BxhPosterImageActivity.this.folders.get(0);
            BxhPosterImageActivity.this.binding.folderName.setText(BxhPosterImageActivity.this.currentFolder.getName());
            BxhPosterImageActivity.this.photos.addAll(BxhPosterImageActivity.this.currentFolder.getPhotoList());
            BxhPosterImageActivity.this.photoAdapter.notifyDataSetChanged();
            BxhPosterImageActivity.this.imageListShown = true;
            BxhPosterImageActivity.this.binding.folderName.setVisibility(View.VISIBLE);
            BxhPosterImageActivity.this.binding.folderRecycler.setVisibility(View.GONE);
            BxhPosterImageActivity.this.binding.imageRecycler.setVisibility(View.VISIBLE);
        }, throwable -> {
        }));
    }

    private void openAppSettings() {
        try {
            // The fallback order is: the settings intent from PermissionUtils, then the general
            // settings intent if the first is null or starting it throws. If both fail, only a
            // toast is shown.
            Intent intent = PermissionUtils.getAppDetailSettingIntent(this);
            if (intent == null) {
                intent = new Intent(Settings.ACTION_SETTINGS);
            }
            // Whichever intent starts, it carries REQUEST_CODE_SETTING, so onActivityResult
            // re-checks permissions when the user comes back.
            startActivityForResult(intent, REQUEST_CODE_SETTING);
        } catch (Exception e) {
            try {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_CODE_SETTING);
            } catch (Exception e1) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    /**
     * Turns a tap on a folder into showing its photos. Re-tapping the current folder keeps the
     * photo list as is and only switches the visible views.
     */
    private void onFolderClicked(View view) {
        int adapterPosition = binding.folderRecycler.getChildAdapterPosition(view);
        // A view without an adapter position gives RecyclerView.NO_POSITION (-1), and taps on it
        // are ignored.
        if (adapterPosition < 0 || adapterPosition >= folders.size()) {
            return;
        }
        // This is an identity comparison, so the photo list is rebuilt only when a different
        // Folder object is tapped.
        if (folders.get(adapterPosition) != currentFolder) {
            photos.clear();
            currentFolder = folders.get(adapterPosition);
            this.binding.folderName.setText(currentFolder.getName());
            photos.addAll(currentFolder.getPhotoList());
            photoAdapter.notifyDataSetChanged();
        }

        imageListShown = true;
        binding.folderName.setVisibility(View.VISIBLE);
        binding.folderRecycler.setVisibility(View.GONE);
        binding.imageRecycler.setVisibility(View.VISIBLE);
    }

    private void onPhotoClicked(View view) {
        // Position 0 of the photo grid is the camera tile, so every other position is one ahead of
        // photos. Position 3 maps to photos.get(2), which is why positions up to photos.size()
        // pass the check.
        int i = binding.folderRecycler.getChildAdapterPosition(view);
        if (i < 0 || i > photos.size()) {
            return;
        }
        if (i == 0) {
            checkCameraPermission();
        } else {
            // The path is posted on RxBus as the pick before the screen may close.
            this.selectedPath = photos.get(i - 1).getData();
            ToggleItem toggleItem = new ToggleItem();
            toggleItem.setName(this.selectedPath);
            RxBus.getInstance().post(toggleItem);
            // A local pick drops interest in any pending download, so a late download event no
            // longer matches.
            downloadTaskId = -1;
            if (addImage) {
                finish();
                overridePendingTransition(0, 0);
            }
            binding.tvDone.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads photos at once when read permission is held. Otherwise it records this attempt's time
     * and chooses how to ask.
     */
    private void checkStoragePermission() {
        if (hasReadImagePermission()) {
            loadPhotos();
        } else {
            long lastPermission = PreferenceStore.getLong(App.instance, "last_storage_Permission",
                    0L);
            long now = System.currentTimeMillis();
            // The timestamp is written before the check, so lastPermission is 0 only on the very
            // first attempt. Later attempts in the CN region skip the dialog and only show the
            // settings hint.
            PreferenceStore.putValue(App.instance, "last_storage_Permission", now);
            // In the CN region the system request is preceded by an explanatory dialog. Cancelling
            // that dialog shows the settings hint instead of asking.
            if ("CN".equals(getCurrentCountry())) {
                if (lastPermission == 0) {
                    DialogHelper.showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_open_permission), v -> {
                        binding.tvGosetting.setVisibility(View.VISIBLE);
                        binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                    }, v -> {
                        Disposable disposable =
                                BxhPosterImageActivity.this.permissionHelper.request(getReadImagePermission()).subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        loadPhotos();
                                    } else {
                                        binding.tvGosetting.setVisibility(View.VISIBLE);
                                        binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                                    }
                                }, throwable -> {
                                });
                        BxhPosterImageActivity.this.addSubscribe(disposable);
                    });
                } else {
                    binding.tvGosetting.setVisibility(View.VISIBLE);
                    binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                }
            } else {
                // In other regions the system request is made directly, and a denial shows the
                // settings hint.
                Disposable disposable =
                        BxhPosterImageActivity.this.permissionHelper.request(getReadImagePermission()).subscribe(aBoolean -> {
                            if (aBoolean) {
                                loadPhotos();
                            } else {
                                binding.tvGosetting.setVisibility(View.VISIBLE);
                                binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                            }
                        }, throwable -> {
                        });
                addSubscribe(disposable);
            }
        }
    }

    /**
     * Starts a capture whose output goes into a new, empty MediaStore image row, so the photo is
     * stored in the shared media store under cameraUri.
     */
    private void openCamera() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {

            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The grant flags let the camera app write the captured image into cameraUri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ContentValues values = new ContentValues();
                cameraUri = App.instance.getContentResolver().insert(MediaStore
                        .Images.Media.EXTERNAL_CONTENT_URI, values);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } catch (ActivityNotFoundException e) {
                // The row from the failed attempt is removed before a second row is made for the
                // secure-capture action, so at most one pending row exists.
                deleteCameraEntry();
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE_SECURE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    ContentValues values = new ContentValues();
                    cameraUri = App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } catch (ActivityNotFoundException e1) {
                    deleteCameraEntry();
                    // The digit suffix tells this failure apart from the no-storage toast below,
                    // which ends in 1.
                    ToastUtil.show(App.instance.getString(R.string.text_camera_on_fail) + "0");
                }

            }
        } else {
            ToastUtil.show(App.instance.getString(R.string.text_no_sdcard) + "1");
        }

    }

    @Override
    public CollectionPresenter createPresenter() {
        return new CollectionPresenter();
    }

    public void hideKeyboard() {
        // Uses the window token of etSearch. Tapping the parent frame calls this.
        InputMethodManager imm = (InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.etSearch.getWindowToken(), 0);
    }

    /**
     * 加载相册文件夹
     */
    public final void loadFolders(ObservableEmitter<List<Folder>> emitter) throws Exception {
        // Runs on the io scheduler from loadPhotos. It emits exactly one list and then completes.
        Map<String, Folder> folderMap = PhotoFolderLoader.loadFolders(getApplicationContext());
        List<Folder> scanned = new ArrayList<>();
        Iterator<String> folderIterator = folderMap.keySet().iterator();
        while (folderIterator.hasNext()) {
            String temp = folderIterator.next();
            // The folder whose key equals allPhotoName is marked selected and moved to index 0,
            // and every other folder keeps the map's iteration order behind it. Keys [Camera, All,
            // Screenshots], with All as allPhotoName, yield [All, Camera, Screenshots].
            if (allPhotoName.equals(temp)) {
                Folder first = folderMap.get(temp);
                if (first != null) {
                    first.setSelected(true);
                    scanned.add(0, first);
                }
            } else {
                scanned.add(folderMap.get(temp));
            }
        }
        emitter.onNext(scanned);
        emitter.onComplete();
    }

    @Override
    public View getLayoutView() {
        // The binding is created here, and every other method reaches its views through it.
        binding = ActivityBxhPosterimageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Editor-action handler for etSearch. Only the search action is consumed by returning true;
     * other actions fall through to default handling.
     */
    public final boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A non-blank query restarts paging at 1 and is first translated to English, and the
            // search itself starts in onTranslateResponse. Blank input only hides the keyboard.
            if (!TextUtils.isEmpty(binding.etSearch.getText().toString().trim())) {
                page = 1;
                presenter.translate(binding.etSearch.getText().toString().trim(), "en");
            }
            InputMethodManager imm = (InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }

    /**
     * Shared click handler for the views registered at the end of init. fl_loading has no case, so
     * clicks on the loading overlay do nothing here.
     */
    public View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.fl_parent:
                hideKeyboard();
                break;
            case R.id.folder_name:
                // Goes back from the photo grid to the folder list.
                binding.folderName.setVisibility(View.GONE);
                binding.folderRecycler.setVisibility(View.VISIBLE);
                binding.imageRecycler.setVisibility(View.GONE);
                imageListShown = false;
                break;
            case R.id.tv_done:
                binding.flLoading.setVisibility(View.GONE);
                // tv_done has two modes, chosen by its current label. In delete mode it sends the
                // selected collection ids; otherwise it resets to the folder list and closes.
                if (binding.tvDone.getText().toString().equals(App.instance.getString(R.string.text_delete))) {
                    List<Integer> ids = this.collectionAdapter.getSelectedIds();
                    // With no ids selected nothing is sent. Otherwise the ids are copied into an
                    // int array for the presenter, so a selection [4, 9] becomes {4, 9}.
                    if (ids.size() != 0) {
                        showLoadDialog();
                        int[] data = new int[ids.size()];
                        for (int i = 0; i < ids.size(); i++) {
                            data[i] = ids.get(i);
                        }
                        presenter.deleteCollections(data);
                    }
                } else {
                    binding.imageRecycler.setVisibility(View.GONE);
                    binding.folderRecycler.setVisibility(View.VISIBLE);
                    binding.folderName.setVisibility(View.GONE);
                    imageListShown = false;
                    // After this reset, a download that finishes later is not treated as the pick.
                    downloadTaskId = -1;
                    finish();
                    overridePendingTransition(0, 0);
                }
                break;
            case R.id.tv_select:
                // tv_select toggles selection mode by its label. Entering the mode relabels
                // tv_done as delete at half opacity and fades the tab group out. Leaving it
                // restores both and drops the selection.
                if (binding.tvSelect.getText().toString().equals(App.instance.getString(R.string.text_choose))) {
                    binding.tvSelect.setText(App.instance.getString(R.string.text_cancel));
                    binding.tvDone.setText(App.instance.getString(R.string.text_delete));
                    binding.tvDone.setAlpha(0.5f);
                    binding.rgPicture.setAlpha(0);
                } else {
                    binding.tvDone.setText(App.instance.getString(R.string.text_done));
                    binding.tvDone.setAlpha(1.0f);
                    binding.tvSelect.setText(App.instance.getString(R.string.text_choose));
                    this.collectionAdapter.clearSelectedIds();
                    binding.rgPicture.setAlpha(1);
                }
                break;
            case R.id.tv_gosetting:
                openAppSettings();
                break;

        }
    };

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        fullScreenNotch();
        // Must be set before loadPhotos can run, because loadFolders compares folder keys against
        // it.
        allPhotoName = App.instance.getString(R.string.text_all_photo);
        addImage = savedInstanceState.getBoolean("addImage");
        type = savedInstanceState.getString("type", "");
        this.photos = new ArrayList<>();
        this.folders = new ArrayList<>();
        this.photoAdapter = new PhotoAdapter(this, photos);
        this.folderAdapter = new FolderAdapter(this, this.folders);
        this.materialAdapter = new MaterialSearchAdapter(this, this.materials);
        this.collectionAdapter = new CollectionAdapter(this, this.collections);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.folderRecycler.setLayoutManager(layoutManager);
        binding.folderRecycler.setAdapter(this.folderAdapter);
        // The photo grid has four columns, with the camera tile in the first cell.
        GridLayoutManager imageLayoutManager = new GridLayoutManager(this, 4);
        binding.imageRecycler.setLayoutManager(imageLayoutManager);
        binding.imageRecycler.setAdapter(this.photoAdapter);
        this.folderAdapter.setFolderListener(this::onFolderClicked);
        this.photoAdapter.setOnItemClickListener(this::onPhotoClicked);
        this.materialAdapter.setPosterItemListener(new MaterialSearchAdapter.OnPosterItemListener() {
            @Override
            public void onPosterItem(View view) {
                // On the gallery tab folderRecycler hosts materialAdapter, so the position indexes
                // materials.
                int adapterPosition = BxhPosterImageActivity.this.binding.folderRecycler.getChildAdapterPosition(view);
                String name = BxhPosterImageActivity.this.materials.get(adapterPosition).getOriginal();
                // Downloads are cached under an MD5 of the original URL. The file is first looked
                // up in the private picture directory, then as a .png in the public poster
                // directory, and a download starts only when both are missing.
                String temp = HashUtils.md5(name);
                File file = new File(App.instance.getFilesDir() + "/picture", temp);
                if (file.exists()) {
                    BxhPosterImageActivity.this.selectedPath = file.getAbsolutePath();
                    ToggleItem toggleItem = new ToggleItem();
                    toggleItem.setName(BxhPosterImageActivity.this.selectedPath);
                    RxBus.getInstance().post(toggleItem);
                    if (addImage) {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                } else {
                    File posterFile = new File(FileUtil2.getPicturesPosterDir() + temp + ".png");
                    if (!posterFile.exists()) {
                        int random;
                        try {
                            // The task id is the current time formatted by TimeUtils and parsed as
                            // an int. If that throws, a random id from 1 to 1000 is used; a random
                            // value of 0.4567 gives 456 + 1 = 457.
                            random = Integer.parseInt(TimeUtils.formatTime(System.currentTimeMillis()));

                        } catch (Exception e) {
                            random = (int) (Math.random() * 1000) + 1;
                        }
                        BxhPosterImageActivity.this.downloadTaskId = random;
                        // The loading overlay stays visible until onDownloadResult runs.
                        binding.flLoading.setVisibility(View.VISIBLE);
                        DownloadManager.getInstance().enqueue(
                                new PictureDownloadTask(App.instance, materials.get(adapterPosition).getOriginal(), downloadTaskId, false));
                        // Disposing the previous subscription keeps a single listener for download
                        // events. The new one is also added to the activity's subscriptions.
                        if (downloadSubscription != null) {
                            downloadSubscription.dispose();
                        }
                        downloadSubscription = RxBus.getInstance().ofType(DownloadPictureEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onDownloadResult);
                        addSubscribe(downloadSubscription);
                    } else {
                        BxhPosterImageActivity.this.selectedPath = posterFile.getAbsolutePath();
                        ToggleItem toggleItem = new ToggleItem();
                        toggleItem.setName(BxhPosterImageActivity.this.selectedPath);
                        RxBus.getInstance().post(toggleItem);
                        if (addImage) {
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    }
                }

            }

            // Runs on the main thread for every DownloadPictureEvent. Any event hides the overlay,
            // but only a successful event whose taskId equals downloadTaskId becomes the pick. A
            // failed event shows the failure toast whatever its id.
            private void onDownloadResult(DownloadPictureEvent event) throws Exception {
                binding.flLoading.setVisibility(View.GONE);
                binding.tvDone.setVisibility(View.VISIBLE);
                if (event.success) {
                    if (event.taskId == BxhPosterImageActivity.this.downloadTaskId) {
                        BxhPosterImageActivity.this.selectedPath = event.filePath;
                        ToggleItem toggleItem = new ToggleItem();
                        toggleItem.setName(BxhPosterImageActivity.this.selectedPath);
                        RxBus.getInstance().post(toggleItem);
                        if (addImage) {
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    }
                } else {
                    ToastUtil.show(App.instance.getString(R.string.text_download_fail));
                }
            }
        });
        this.collectionAdapter.setItemListener(new CollectionAdapter.OnCollectionItemListener() {
            @Override
            public void onPosterItem(View view) {
                int position = BxhPosterImageActivity.this.binding.folderRecycler.getChildAdapterPosition(view);
                // Positions outside the list are ignored.
                if (position < 0 || position > BxhPosterImageActivity.this.collections.size()) {
                    return;
                }
                // While tv_select shows the choose label, a tap picks the poster. Otherwise the
                // tap toggles the poster's id in the delete selection.
                if (binding.tvSelect.getText().toString().equals(App.instance.getString(R.string.text_choose))) {
                    // 查看收藏海报
                    binding.tvDone.setVisibility(View.VISIBLE);
                    BxhPosterImageActivity.this.selectedPath = BxhPosterImageActivity.this.collections.get(position).getPath();
                    // The cache file name is the MD5 of the path with the part returned by
                    // AppConfig.getCdnUrl removed, stored directly in the app's files directory.
                    String temp = HashUtils.md5(BxhPosterImageActivity.this.selectedPath.replace(AppConfig.getCdnUrl(BxhPosterImageActivity.this.selectedPath), ""));
                    File file = new File(App.instance.getFilesDir(), temp);
                    if (file.exists()) {
                        BxhPosterImageActivity.this.selectedPath = file.getAbsolutePath();
                        RxBus.getInstance().post(new ToggleItem(BxhPosterImageActivity.this.selectedPath, false));
                        if (addImage) {
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    } else {
                        // Without a cached file, an image Glide already holds is copied into the
                        // cache file. Only when Glide returns no path is the poster downloaded
                        // there.
                        String uri = ImageLoader.getInstance().getPathFromGlide(BxhPosterImageActivity.this.collections.get(position).getPath());
                        if (TextUtils.isEmpty(uri)) {
                            showLoadDialog();
                            // The download writes straight to the cache file. Success picks that
                            // file and failure shows a toast, and both close the loading dialog.
                            HttpManager.getInstance().downloadByGet(
                                    "",
                                    BxhPosterImageActivity.this.collections.get(position).getPath(),
                                    new RequestParams(),
                                    file.getAbsolutePath(),
                                    new DownloadCallback() {
                                        @Override
                                        public void onFileProgress(int progress) {

                                        }

                                        @Override
                                        public void onSuccess(Object result) {
                                            dismissDialog();
                                            BxhPosterImageActivity.this.selectedPath = file.getAbsolutePath();
                                            RxBus.getInstance().post(new ToggleItem(BxhPosterImageActivity.this.selectedPath, false));
                                            if (addImage) {
                                                finish();
                                                overridePendingTransition(0, 0);
                                            }
                                        }

                                        @Override
                                        public void onFailure(String errorInfo) {
                                            dismissDialog();
                                            ToastUtil.show(R.string.text_save_fail);
                                        }
                                    });
                        } else {
                            // An empty result from the copy leaves the pick unchanged and shows
                            // nothing.
                            String path = FileUtil2.copyUriAndScan(uri, file.getAbsolutePath());
                            if (!TextUtils.isEmpty(path)) {
                                BxhPosterImageActivity.this.selectedPath = path;
                                RxBus.getInstance().post(new ToggleItem(BxhPosterImageActivity.this.selectedPath, false));
                                if (addImage) {
                                    finish();
                                    overridePendingTransition(0, 0);
                                }
                            }
                        }

                    }
                } else {
                    List<Integer> ids = collectionAdapter.getSelectedIds();
                    if (ids.contains(collections.get(position).getId())) {
                        collectionAdapter.removeSelectedId(collections.get(position).getId());
                    } else {
                        // At most nine collections can be selected. With nine ids held, tapping an
                        // unselected poster shows the limit toast and adds nothing.
                        if (ids.size() < 9) {
                            collectionAdapter.addSelectedId(collections.get(position).getId());
                        } else {
                            ToastUtil.show(App.instance.getString(R.string.text_max_select_num) + " 9");
                        }
                    }
                    // tv_done is fully opaque only while at least one id is selected.
                    if (BxhPosterImageActivity.this.collectionAdapter.getSelectedIds().size() > 0) {
                        binding.tvDone.setAlpha(1);
                    } else {
                        binding.tvDone.setAlpha(0.5f);
                    }
                }
            }

            @Override
            public void onPosterItemLongClick(View view) {

                // A long press enters the same visual selection mode as tv_select but does not
                // select the pressed poster.
                int position = BxhPosterImageActivity.this.binding.folderRecycler.getChildAdapterPosition(view);
                if (position < 0 || position > BxhPosterImageActivity.this.collections.size()) {
                    return;
                }
                if (!binding.tvSelect.getText().toString().trim().equals(App.instance.getString(R.string.text_cancel))){
                    binding.tvSelect.setText(App.instance.getString(R.string.text_cancel));
                    binding.tvDone.setText(App.instance.getString(R.string.text_delete));
                    binding.tvDone.setAlpha(0.5f);
                    binding.rgPicture.setAlpha(0);
                }
            }
        });
        // Each tab reconfigures the shared folderRecycler as the folder list, the material search
        // or the collection grid, and resets tv_done to its done label.
        this.binding.rgPicture.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_picture) {
                    // Without read permission the settings hint is shown.
                    if (!hasReadImagePermission()) {
                        binding.tvGosetting.setVisibility(View.VISIBLE);
                    }
                    binding.tvNocollection.setVisibility(View.GONE);
                    binding.etSearch.setVisibility(View.GONE);
                    // The folder adapter and linear layout are restored only when folders were
                    // loaded; otherwise folderRecycler keeps its current setup.
                    if (BxhPosterImageActivity.this.folders != null && BxhPosterImageActivity.this.folders.size() > 0) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(BxhPosterImageActivity.this);
                        binding.folderRecycler.setLayoutManager(layoutManager);
                        binding.folderRecycler.setAdapter(folderAdapter);
                    }
                    binding.tvSelect.setVisibility(View.GONE);
                    binding.tvDone.setText(App.instance.getString(R.string.text_done));
                    binding.tvDone.setAlpha(1.0f);
                } else if (checkedId == R.id.rb_gallery) {
                    // The gallery tab restarts at page 1 with an empty keyword, in a three-column
                    // staggered grid.
                    page = 1;
                    translatedKeyword = "";
                    binding.etSearch.setText("");
                    binding.tvNocollection.setVisibility(View.GONE);
                    binding.tvGosetting.setVisibility(View.GONE);
                    binding.folderName.setVisibility(View.GONE);
                    binding.etSearch.setVisibility(View.VISIBLE);
                    binding.folderRecycler.setVisibility(View.VISIBLE);
                    binding.imageRecycler.setVisibility(View.GONE);
                    binding.folderRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    binding.folderRecycler.setAdapter(materialAdapter);
                    // Old scroll listeners are cleared so that only the current tab's paging runs.
                    binding.folderRecycler.clearOnScrollListeners();
                    binding.folderRecycler.addOnScrollListener(new LoadMoreScrollListener(materials) {
                        @Override
                        public void onLoadMore() {
                            // page is incremented before the request, so the first load-more after
                            // page 1 asks for page 2.
                            presenter.searchMaterials(translatedKeyword, "photo", ++page);
                        }
                    });
                    // The default listing is requested only when no materials are held, so
                    // returning to the tab shows the earlier results.
                    if (materials.size() == 0) {
                        binding.flLoading.setVisibility(View.VISIBLE);
                        presenter.searchMaterials("", "photo", page);
                    }
                    binding.tvSelect.setVisibility(View.GONE);
                    binding.tvDone.setText(App.instance.getString(R.string.text_done));
                    binding.tvDone.setAlpha(1.0f);
                } else if (checkedId == R.id.rb_collection) {
                    // Collection paging starts at cursor 0, which onCollectionResponse treats as a
                    // fresh list.
                    page = 0;
                    translatedKeyword = "";
                    binding.etSearch.setText("");
                    binding.tvGosetting.setVisibility(View.GONE);
                    binding.folderName.setVisibility(View.GONE);
                    binding.etSearch.setVisibility(View.GONE);
                    binding.folderRecycler.setVisibility(View.VISIBLE);
                    binding.imageRecycler.setVisibility(View.GONE);
                    binding.folderRecycler.setLayoutManager(new GridLayoutManager(BxhPosterImageActivity.this, 4));
                    binding.folderRecycler.setAdapter(collectionAdapter);
                    binding.folderRecycler.clearOnScrollListeners();
                    binding.folderRecycler.addOnScrollListener(new LoadMoreScrollListener(collections) {
                        @Override
                        public void onLoadMore() {
                            // The next request passes the id of the last loaded collection: if the
                            // last item has id 57, this calls loadCollections(57).
                            page = collections.get(collections.size() - 1).getId();
                            presenter.loadCollections(page);
                        }
                    });
                    // The first collection page is requested every time this tab is chosen.
                    presenter.loadCollections(page);
                    binding.tvSelect.setVisibility(View.VISIBLE);
                    binding.tvSelect.setText(App.instance.getString(R.string.text_choose));
                    binding.tvDone.setText(App.instance.getString(R.string.text_done));
                    binding.tvDone.setAlpha(1.0f);
                    collectionAdapter.clearSelectedIds();
                }
            }
        });
        binding.etSearch.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        binding.etSearch.setOnEditorActionListener(this::onSearchAction);
        // performClick on the collection radio fires the checked-change listener set above, so
        // that listener must be registered before this call.
        if ("collection".equals(type)) {
            binding.rbPicture.setVisibility(View.GONE);
            binding.rbGallery.setVisibility(View.GONE);
            binding.rbCollection.performClick();
        } else {
            permissionHelper = new PermissionHelper(this);
            // Creates the permission helper and starts the photo scan, possibly after asking for
            // permission.
            checkStoragePermission();
        }

        binding.flParent.setOnClickListener(clickListener);
        binding.tvDone.setOnClickListener(clickListener);
        binding.folderName.setOnClickListener(clickListener);
        binding.tvSelect.setOnClickListener(clickListener);
        binding.tvGosetting.setOnClickListener(clickListener);
        binding.flLoading.setOnClickListener(clickListener);
    }

    /**
     * Opens the camera when permission is held. Otherwise it uses the last attempt time to choose
     * between asking again and pointing to settings.
     */
    public final void checkCameraPermission() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        if (!permissionHelper.isGranted(Manifest.permission.CAMERA)) {
            // 距上次申请超过两天才再次申请权限，否则引导去设置
            long lastPermission = (long) PreferenceStore.getValue(App.instance, "last_camera_Permission"
                    , 0L);
            long now = System.currentTimeMillis();
            // The timestamp is written before the comparison, so each call restarts the window.
            // 172800000 ms is 48 × 3600 × 1000.
            PreferenceStore.putValue(App.instance, "last_camera_Permission", now);
            if (now - lastPermission > 172800000L) {
                // Cancelling this dialog does nothing.
                DialogHelper.showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_camera_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting), v -> {
                }, v -> {
                    BxhPosterImageActivity.this.addSubscribe(BxhPosterImageActivity.this.permissionHelper.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                        if (aBoolean) {
                            openCamera();
                        } else {
                            ToastUtil.show(getString(R.string.text_permision_deney_cannot_get_photos));
                        }
                    }));
                });
            } else {
                // Within the window, the dialog's action opens settings instead of requesting
                // again.
                DialogHelper.showCommonTipReplacing(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_camera_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting), v -> {
                    openAppSettings();
                });
            }
        } else {
            openCamera();
        }
    }

    public void showSelectedPhoto(String path) {
        // Highlights the path in the photo grid. Checking the picture tab runs that tab's branch
        // of the checked-change listener when the checked button changes.
        photoAdapter.setSelectedPath(path);
        binding.rbPicture.setChecked(true);
    }

    /** Deletes the MediaStore row made for a capture that did not happen. */
    private void deleteCameraEntry() {
        // Clearing cameraUri keeps onActivityResult from adding a photo for the deleted row.
        if (cameraUri != null) {
            App.instance.getContentResolver().delete(cameraUri, null, null);
            cameraUri = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK camera result, including a cancel, removes the empty row.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode != RESULT_OK) {
            deleteCameraEntry();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // A captured photo goes first in the visible list. When another folder is
                    // open, it also goes first in folders.get(0), the all-photos folder placed at
                    // index 0 by loadFolders.
                    if (cameraUri != null && this.currentFolder != null) {
                        Photo photo = new Photo();
                        photo.setData(cameraUri.toString());
                        photos.add(0, photo);
                        if (!this.currentFolder.getName().equals(App.instance.getString(R.string.text_all_photo))) {
                            this.folders.get(0).getPhotoList().add(0, photo);
                        }
                        // The new photo becomes the pick and is highlighted in the grid.
                        selectedPath = photos.get(0).getData();
                        photoAdapter.setSelectedPath(selectedPath);
                        RxBus.getInstance().post(new ToggleItem(selectedPath, false));
                        if (addImage) {
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    }
                    break;
            }
        }
        // On return from settings, photos reload whenever read permission is held. The hint names
        // the storage permission first, then the camera permission, and is hidden only when both
        // are granted.
        if (requestCode == REQUEST_CODE_SETTING) {
            if (hasReadImagePermission() && permissionHelper.isGranted(Manifest.permission.CAMERA)) {
                loadPhotos();
                binding.tvGosetting.setVisibility(View.GONE);
            } else {
                if (!hasReadImagePermission()) {
                    binding.tvGosetting.setVisibility(View.VISIBLE);
                    binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                } else if (!permissionHelper.isGranted(Manifest.permission.CAMERA)) {
                    binding.tvGosetting.setVisibility(View.VISIBLE);
                    binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_camera_go_setting));
                } else {
                    binding.tvGosetting.setVisibility(View.GONE);
                }
                if (hasReadImagePermission()) {
                    loadPhotos();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCollectionResponse(List<CollectionBean> collectionBeans) {
        // Cursor 0 means the first request, so the list is replaced instead of appended to.
        if (page == 0) {
            this.collections.clear();
        }
        this.collections.addAll(collectionBeans);
        // A full page of 20 sets canLoadMore on the new last item; a shorter page leaves the flag
        // unset.
        if (collectionBeans.size() == 20) {
            this.collections.get(this.collections.size() - 1).setCanLoadMore(true);
        }
        this.collectionAdapter.notifyDataSetChanged();
        // The empty-state text shows only when no collections remain after the update.
        if (this.collections.size() == 0) {
            binding.tvNocollection.setVisibility(View.VISIBLE);
        } else {
            binding.tvNocollection.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteCollectionResponse(boolean success) {
        // When the request succeeded, every collection whose id is selected is removed; the
        // selection is cleared whatever the result.
        List<Integer> ids = this.collectionAdapter.getSelectedIds();
        for (int i = 0; success && i < ids.size(); i++) {
            for (int j = 0; j < this.collections.size(); j++) {
                if (this.collections.get(j).getId() == ids.get(i)) {
                    this.collections.remove(j);
                }
            }
        }
        collectionAdapter.clearSelectedIds();
        collectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts a ToggleItem with an empty path after teardown.
        RxBus.getInstance().post(new ToggleItem("", false));
    }

    @Override
    public void onError(int code, String error) {
        super.onError(code, error);
        // Hides the loading overlay so that a failed request does not leave it covering the
        // screen.
        binding.flLoading.setVisibility(View.GONE);
    }

    @Override
    public void onMaterialSearchResponse(List<MaterialSearchResultBean> materials) {
        binding.flLoading.setVisibility(View.GONE);
        // Page 1 replaces the list and later pages append to it. As with collections, a full page
        // of 20 sets canLoadMore on the last item.
        if (page == 1) {
            this.materials.clear();
        }
        this.materials.addAll(materials);
        if (materials.size() == 20) {
            this.materials.get(this.materials.size() - 1).setCanLoadMore(true);
        }
        this.materialAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTranslateResponse(TranslateResultBean translateResultBean) {

        // Searches use the page set before translating, which onSearchAction resets to 1, so the
        // results replace the list.
        if (translateResultBean != null) {
            // If the translation is null or empty, the search falls back to the raw trimmed input,
            // and translatedKeyword takes that input.
            if (!TextUtils.isEmpty(translateResultBean.getTrans())) {
                this.translatedKeyword = translateResultBean.getTrans();
                presenter.searchMaterials(translatedKeyword, "photo", page);
            } else {

                this.translatedKeyword = binding.etSearch.getText().toString().trim();
                presenter.searchMaterials(translatedKeyword,
                        "photo", page);
            }
        } else {
            this.translatedKeyword = binding.etSearch.getText().toString().trim();
            presenter.searchMaterials(translatedKeyword, "photo", page);
        }
    }

    @Override
    public void onYoudaoTranslateResponse(String result) {

    }


    /**
     * Gives each item with an adapter position a top offset of spacing and a left and right offset
     * of half of it. For spacing 16 that is top 16, left 8, right 8; odd values round down, so 5
     * gives 2 per side.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Items are offset only while an adapter is attached and the view has a position.
            if (parent.getAdapter() == null) return;
            int position = parent.getChildAdapterPosition(view);

            if (position != RecyclerView.NO_POSITION && parent.getAdapter() != null && position != RecyclerView.NO_POSITION) {

                if (position < 2) {
                    // 第一行顶部间距
                    outRect.left = outRect.top = spacing;
                } else {
                    // 其他行顶部间距
                    outRect.left = outRect.top = spacing;
                }

                if (position > 2 && (position % 2) == 0) {
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                } else {
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                }
            }
        }
    }

}
