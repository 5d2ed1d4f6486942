/*
 * Lets the user pick one image from three sources and reports the pick through
 * OnImageChangeListener: photo folders on the device, an online material search, and the user's
 * collection. Device folders are read on an io thread in getImages; the user then moves from a
 * folder list to a 4-column photo grid whose first cell opens the camera. The search and
 * collection tabs reuse recyclerViewFolder, swapping its layout manager, adapter and load-more
 * listener when the radio group changes. The picked path and download task id live in imgPath and
 * taskId until the close button reports them. Storage and camera permissions are requested at most
 * once per two-day window, otherwise the user is sent to the system settings.
 */
package cn.galdevia.poster.mvp.frament;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.view.SearchView;

import app.adapter.CollectionAdapter;
import app.adapter.FolderAdapter;
import app.adapter.MaterialSearchAdapter;
import app.adapter.PhotoAdapter;

import app.core.RxBus;

import app.util.DialogHelper;
import app.util.HashUtils;
import app.util.PermissionUtils;
import app.util.PhotoFolderLoader;
import app.util.PrefsUtil;
import app.util.TimeUtils;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.DownloadPictureEvent;
import cn.galdevia.poster.bean.Folder;
import cn.galdevia.poster.bean.MaterialSearchResultBean;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.mvp.base.MvpFragment;
import cn.galdevia.poster.mvp.presenter.CollectionPresenter;
import cn.galdevia.poster.widget.LoadMoreScrollListener;

import download.DownloadManager;
import download.PictureDownloadTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import permission.PermissionHelper;

public class ImageNewFragment extends MvpFragment<CollectionPresenter> implements
        View.OnClickListener, SearchView {
    final int STROKE_SCALE = 8;
    /**
     * Request code for the settings screen opened by goSetting; onActivityResult rechecks both
     * permissions when it comes back.
     */
    private static final int IMG_PERMISSION = 10;
    /**
     * Localized name of the all-photos folder, set in initView before getImages compares folder
     * names against it; being static, every instance shares it.
     */
    private static String ALL_PHOTO;
    CollectionAdapter collectionAdapter;
    MaterialSearchAdapter searchAdapter;
    /**
     * Request code for the camera intent started in takePhoto.
     */
    private static final int CAPTURE_OK = 1;
    /**
     * Photos of the current folder, backing photoAdapter. It is refilled in place with clear and
     * addAll so the adapter keeps the same list object.
     */
    private List<Photo> imageList;
    /**
     * Folders backing folderAdapter; after getImages the all-photos folder, if found, sits at
     * index 0.
     */
    private List<Folder> folderList;
    private FolderAdapter folderAdapter;
    private PhotoAdapter photoAdapter;
    /**
     * Folder whose photos are in imageList, compared by reference in the folder click listener to
     * skip a reload.
     */
    private Folder folder;
    RecyclerView recyclerViewFolder;
    TextView tv_folderName;
    RecyclerView recyclerViewImage;
    TextView textViewClose;
    private boolean showImg = false;
    private OnImageChangeListener onImageChangeListener;
    /**
     * While true the close button is hidden; every pick calls setAddImage(false), which shows it
     * again.
     */
    private boolean addImage;
    /**
     * MediaStore row made by takePhoto as the camera's output; null when no capture is pending.
     */
    private Uri photoUri;
    private PermissionHelper rxPermissions;
    /**
     * Id of the pending search download; -1 marks a local pick. Download events carrying another
     * id are ignored, and the value is reported on close.
     */
    int taskId;
    /**
     * Path of the current pick, handed to the listener on close and then reset to an empty string.
     */
    String imgPath;
    TextView tv_gosetting;
    List<MaterialSearchResultBean> listSearch = new ArrayList<>();
    List<CollectionBean> listCollection = new ArrayList<>();
    RadioGroup rg_picture;
    RadioButton rb_picture;
    EditText et_search;
    TextView tv_nocollection;
    /**
     * Keyword sent with every further search page; reset to an empty string when the gallery or
     * collection tab is chosen.
     */
    String tramslateEn;
    /**
     * Page cursor shared by two tabs: the search tab starts at 1 and counts up, the collection tab
     * starts at 0 and then holds the id of the last loaded item. The response handlers clear their
     * list when it is 1 or 0 respectively.
     */
    int picPage = 1;
    /**
     * Subscription to download events for the latest search download; it is disposed before a new
     * one starts so only one handler reacts to events.
     */
    private Disposable downloadDisposable;
    @Override
    public CollectionPresenter createPresenter() {
        return new CollectionPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_imagenew;
    }

    /**
     * Binds views, builds the four adapters and wires every listener, then checks permissions and
     * finally calls getImages. When a request is granted, getImages also runs from the grant
     * callback, so folders may be loaded twice.
     */
    @Override
    public void initView() {


        this.textViewClose = this.rootView.findViewById(R.id.close);
        this.recyclerViewFolder = this.rootView.findViewById(R.id.folder_recycler);
        this.recyclerViewImage = this.rootView.findViewById(R.id.imageRecycler);
        this.tv_folderName = this.rootView.findViewById(R.id.folder_name);
        this.tv_gosetting = this.rootView.findViewById(R.id.tv_gosetting);
        this.rg_picture = this.rootView.findViewById(R.id.rg_picture);
        this.rb_picture = this.rootView.findViewById(R.id.rb_picture);
        this.et_search = this.rootView.findViewById(R.id.et_search);
        this.tv_nocollection = this.rootView.findViewById(R.id.tv_nocollection);
        this.textViewClose.setOnClickListener(this);
        this.tv_folderName.setOnClickListener(this);
        this.rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        this.tv_gosetting.setOnClickListener(this);


        // Must be set before getImages runs, because the loader callback matches folder names
        // against it.
        this.ALL_PHOTO = App.context.getString(R.string.text_all_photo);
        this.imageList = new ArrayList<Photo>();
        this.folderList = new ArrayList<Folder>();
        // The adapters are given the field lists directly; later code mutates these lists rather
        // than replacing them, which keeps the adapters in sync.
        this.photoAdapter = new PhotoAdapter(getActivity(), this.imageList);
        this.folderAdapter = new FolderAdapter(getActivity(), this.folderList);
        this.searchAdapter = new MaterialSearchAdapter(getActivity(), this.listSearch);
        this.collectionAdapter = new CollectionAdapter(getActivity(), this.listCollection);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerViewFolder.setLayoutManager(linearLayoutManager);
        this.recyclerViewFolder.setAdapter(this.folderAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        this.recyclerViewImage.setLayoutManager(gridLayoutManager);
        this.recyclerViewImage.setAdapter(this.photoAdapter);
        // Folder click: the position is bounds-checked against folderList. Picking the folder
        // already shown only switches back to the grid without reloading its photos.
        this.folderAdapter.setFolderListener(view -> {
            int position = ImageNewFragment.this.recyclerViewFolder.getChildAdapterPosition(view);
            if (position >= 0 && position < ImageNewFragment.this.folderList.size()) {
                if (ImageNewFragment.this.folderList.get(position) != ImageNewFragment.this.folder) {
                    ImageNewFragment.this.imageList.clear();
                    ImageNewFragment.this.folder = ImageNewFragment.this.folderList.get(position);
                    ImageNewFragment.this.tv_folderName.setText(ImageNewFragment.this.folder.getName());
                    ImageNewFragment.this.imageList.addAll(ImageNewFragment.this.folder.getPhotoList());
                    ImageNewFragment.this.photoAdapter.notifyDataSetChanged();
                }
                ImageNewFragment.this.showImg = true;
                ImageNewFragment.this.tv_folderName.setVisibility(View.VISIBLE);
                ImageNewFragment.this.recyclerViewFolder.setVisibility(View.GONE);
                ImageNewFragment.this.recyclerViewImage.setVisibility(View.VISIBLE);
            }
        });
        // Photo click. Position 0 is the camera cell, so photo positions are shifted by one: with
        // 3 photos the positions run 0 to 3, and i = 3 reads imageList.get(2), which is why the
        // bound is i <= size.
        this.photoAdapter.setOnItemClickListener(view -> {
            int i = ImageNewFragment.this.recyclerViewFolder.getChildAdapterPosition(view);
            if (i >= 0 && i <= ImageNewFragment.this.imageList.size()) {
                // the first item is the camera entry
                if (i == 0) {
                    requestPermission();
                } else if (ImageNewFragment.this.onImageChangeListener != null) {
                    String path = ImageNewFragment.this.imageList.get(i - 1).getData();
                    ImageNewFragment.this.photoAdapter.setSelectedPath(path);
                    imgPath = path;
                    // A local pick has no download task, so taskId is reset to -1.
                    taskId = -1;
                    ImageNewFragment.this.onImageChangeListener.onImageChange(path, -1, false);
                    ImageNewFragment.this.textViewClose.setVisibility(View.VISIBLE);
                    if (ImageNewFragment.this.addImage)
                        setAddImage(false);

                }
            }
        });
        // Search item click. The cache file name is the MD5 of the original URL under
        // filesDir/picture; an existing file is used at once, otherwise the image is downloaded
        // first.
        searchAdapter.setPosterItemListener(new MaterialSearchAdapter.OnPosterItemListener() {
            @Override
            public void onPosterItem(View view) {
                int i = recyclerViewFolder.getChildAdapterPosition(view);
                if (ImageNewFragment.this.onImageChangeListener != null) {
                    String path = HashUtils.md5(listSearch.get(i).getOriginal());

                    File file = new File(App.context.getFilesDir() + "/picture", path);
                    if (file.exists()) {
                        imgPath = file.getAbsolutePath();
                        onImageChangeListener.onImageChange(imgPath, -1, false);
                        if (ImageNewFragment.this.addImage)
                            setAddImage(false);
                    } else {
                        int taskId1;
                        try {
                            // The task id is the formatted current time parsed as an int. If
                            // parsing throws, a random id from 1 to 1000 is used instead
                            // (Math.random() * 1000 truncates to 0 to 999, plus 1).
                            taskId1 = Integer.parseInt(TimeUtils.formatTime(System.currentTimeMillis()));
                        } catch (Exception e) {
                            taskId1 = (int) (Math.random() * 1000) + 1;
                        }
                        taskId = taskId1;
                        showLoadDialog();
                        DownloadManager.getInstance().enqueue(new PictureDownloadTask(App.context, listSearch.get(i).getOriginal(), taskId, false));
                        // Drops the handler of any earlier download so a stale subscription cannot
                        // also deliver a result.
                        if (downloadDisposable != null)
                            downloadDisposable.dispose();
                        // Receives every DownloadPictureEvent on the main thread. The dialog is
                        // dismissed and the close button shown for any event, but only a
                        // successful event whose taskId matches updates imgPath. A failure shows
                        // the toast whatever its taskId.
                        downloadDisposable = RxBus.getInstance().ofType(DownloadPictureEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(downloadPictureEvent -> {
                            dismissDialog();
                            textViewClose.setVisibility(View.VISIBLE);
                            if (downloadPictureEvent.success) {
                                if (downloadPictureEvent.taskId == taskId){
                                    imgPath = downloadPictureEvent.filePath;
                                    onImageChangeListener.onImageChange(imgPath, -1, false);
                                    if (ImageNewFragment.this.addImage)
                                        setAddImage(false);
                                }
                            } else {
                                ToastUtil.show(App.context.getString(R.string.text_download_fail));
                            }
                        });
                        addSubscribe(downloadDisposable);
                    }
                }
            }
        });
        // Collection click: the item's stored path is reported directly, with no download step.
        collectionAdapter.setItemListener(new CollectionAdapter.OnCollectionItemListener() {
            @Override
            public void onPosterItem(View view) {
                int i = recyclerViewFolder.getChildAdapterPosition(view);
                if (ImageNewFragment.this.onImageChangeListener != null) {

                    textViewClose.setVisibility(View.VISIBLE);
                    imgPath = listCollection.get(i).getPath();
                    onImageChangeListener.onImageChange(imgPath, -1, false);
                    if (ImageNewFragment.this.addImage)
                        setAddImage(false);

                }

            }

            @Override
            public void onPosterItemLongClick(View view) {
            }
        });
        // All three tabs share recyclerViewFolder. Each branch installs its own layout manager and
        // adapter, and the gallery and collection branches clear old scroll listeners so only one
        // load-more listener is active.
        this.rg_picture.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_picture) {
                    tv_nocollection.setVisibility(View.GONE);
                    et_search.setVisibility(View.GONE);

                    // The folder adapter is restored only once folders have loaded; the visibility
                    // of the two lists is left as it was.
                    if (ImageNewFragment.this.folderList != null && ImageNewFragment.this.folderList.size() > 0) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerViewFolder.setLayoutManager(linearLayoutManager);
                        recyclerViewFolder.setAdapter(ImageNewFragment.this.folderAdapter);
                    }

                } else if (checkedId == R.id.rb_gallery) {
                    // Gallery tab: the page goes back to 1 and the keyword is cleared. The initial
                    // empty-keyword search runs only when listSearch is empty, so coming back to
                    // this tab keeps the earlier results on screen.
                    picPage = 1;
                    tramslateEn = "";
                    et_search.setText("");
                    tv_nocollection.setVisibility(View.GONE);
                    tv_folderName.setVisibility(View.GONE);
                    et_search.setVisibility(View.VISIBLE);
                    recyclerViewFolder.setVisibility(View.VISIBLE);
                    recyclerViewImage.setVisibility(View.GONE);
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
                    recyclerViewFolder.setLayoutManager(staggeredGridLayoutManager);
                    recyclerViewFolder.setAdapter(searchAdapter);
                    recyclerViewFolder.clearOnScrollListeners();
                    recyclerViewFolder.addOnScrollListener(new LoadMoreScrollListener(listSearch) {
                        @Override
                        public void onLoadMore() {
                            // The next page reuses the current keyword, so paging continues the
                            // same search.
                            picPage++;
                            presenter.searchMaterials(tramslateEn, "photo", picPage);
                        }
                    });
                    if (listSearch.size() == 0)
                        presenter.searchMaterials("", "photo", picPage);
                } else if (checkedId == R.id.rb_collection) {
                    // Collection tab: page 0 makes onCollectionResponse replace the list.
                    // Load-more then passes the last item's id, for example 57, and because
                    // picPage is no longer 0 the new items are appended.
                    picPage = 0;
                    tramslateEn = "";
                    et_search.setText("");
                    tv_folderName.setVisibility(View.GONE);
                    et_search.setVisibility(View.GONE);
                    recyclerViewFolder.setVisibility(View.VISIBLE);
                    recyclerViewImage.setVisibility(View.GONE);
                    recyclerViewFolder.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                    recyclerViewFolder.setAdapter(collectionAdapter);
                    recyclerViewFolder.clearOnScrollListeners();
                    recyclerViewFolder.addOnScrollListener(new LoadMoreScrollListener(listCollection) {
                        @Override
                        public void onLoadMore() {
                            // collections are paged by the id of the last loaded item
                            picPage = listCollection.get(listCollection.size() - 1).getId();
                            presenter.loadCollections(picPage);
                        }
                    });
                    // Selecting the collection tab always reloads from the start.
                    presenter.loadCollections(picPage);
                }
            }


        });
        et_search.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // On the search action, non-empty trimmed text resets the page to 1 and requests an
        // English translation. The keyboard is hidden even for empty text, and returning true
        // consumes the action; any other action returns false so the default handling runs.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    picPage = 1;
                    presenter.translate(et_search.getText().toString().trim(), "en");
                }
                InputMethodManager imm = (InputMethodManager) App.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
            return false;
        });


        this.rxPermissions = new PermissionHelper(getActivity());
        // Runs when storage-read or camera permission is missing at startup.
        if (!hasReadImagePermission() || !rxPermissions.isGranted(Manifest.permission.CAMERA)) {

            long last_time = (long) PrefsUtil.getValue(App.context, "last_camera_Permission", 0L);
            long cuurent = System.currentTimeMillis();
            // The timestamp is overwritten on every check, before the comparison, so the two-day
            // window counts from the last check rather than from the last request. With the
            // default 0L, the first check ever always requests.
            PrefsUtil.putValue(App.context, "last_camera_Permission", cuurent);
            // ask again only if the last request was more than two days ago
            if (cuurent - last_time > 2 * 24 * 60 * 60 * 1000) {
                addSubscribe(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // After the request, the go-setting text is updated whatever the outcome,
                        // and the storage message takes priority over the camera message.
                        if (granted) {
                            getImages();
                            tv_gosetting.setVisibility(View.GONE);
                        } else
                            showToastCenter(App.context, getString(R.string.text_permision_deney_cannot_get_photos));
                        if (!hasReadImagePermission()) {
                            tv_gosetting.setVisibility(View.VISIBLE);
                            tv_gosetting.setText(App.context.getString(R.string.text_cannot_access_all_photo_go_setting));
                        } else if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                            ImageNewFragment.this.tv_gosetting.setVisibility(View.VISIBLE);
                            ImageNewFragment.this.tv_gosetting.setText(App.context.getString(R.string.text_cannot_access_camera_go_setting));
                        }
                    }
                }));
            } else if (!hasReadImagePermission()) {
                tv_gosetting.setVisibility(View.VISIBLE);
                tv_gosetting.setText(App.context.getString(R.string.text_cannot_access_all_photo_go_setting));
            } else if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                tv_gosetting.setVisibility(View.VISIBLE);
                tv_gosetting.setText(App.context.getString(R.string.text_cannot_access_camera_go_setting));
            }
        }
        // Called whether or not permission was granted; getImages itself checks only that storage
        // is mounted.
        getImages();
    }

    /**
     * Loads the device photo folders off the main thread and shows the first folder's photos in
     * the grid. It returns early with a toast when external storage is not mounted. Load errors
     * reach an empty handler, so a failed load leaves the lists unchanged.
     */
    private void getImages() {

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            showToastCenter(App.context, App.context.getString(R.string.text_no_sdcard));
            return;
        }
        addSubscribe(Observable.<List<Folder>>create(emitter -> {
            Map<String, Folder> map = PhotoFolderLoader.loadFolders(getActivity().getApplicationContext());
            List<Folder> loaded = new ArrayList<Folder>();

            // Keys follow the map's own order; only the all-photos folder is moved to the front
            // and marked selected, and a null entry for it is skipped.
            for (String folderName : map.keySet()) {
                // the "all photos" folder goes first and is selected
                if (ImageNewFragment.ALL_PHOTO.equals(folderName)) {
                    Folder folder = map.get(folderName);
                    if (folder != null) {
                        folder.setSelected(true);
                        loaded.add(0, folder);
                    }
                } else {
                    loaded.add(map.get(folderName));
                }
            }
            emitter.onNext(loaded);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Folder>>() {
            @Override
            public void accept(List<Folder> result) throws Exception {
                // On the main thread, folderList is replaced, index 0 becomes the current folder,
                // and the view switches to its photo grid.
                folderList.clear();
                folderList.addAll(result);
                folderAdapter.notifyDataSetChanged();
                ImageNewFragment.this.imageList.clear();
                folder = folderList.get(0);
                tv_folderName.setText(folder.getName());
                imageList.addAll(folder.getPhotoList());
                photoAdapter.notifyDataSetChanged();
                ImageNewFragment.this.showImg = true;
                ImageNewFragment.this.tv_folderName.setVisibility(View.VISIBLE);
                ImageNewFragment.this.recyclerViewFolder.setVisibility(View.GONE);
                ImageNewFragment.this.recyclerViewImage.setVisibility(View.VISIBLE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }


    /** Deletes the MediaStore row made for a capture that did not happen. */
    private void deleteCameraEntry() {
        if (photoUri != null) {
            App.instance.getContentResolver().delete(photoUri, null, null);
            // Clearing the field keeps a later result or retry from reusing a deleted row.
            photoUri = null;
        }
    }

    /**
     * Three independent checks. A camera result other than OK deletes the empty MediaStore row. A
     * successful capture with a row is added as a photo and picked. A return from settings with
     * IMG_PERMISSION rechecks permissions.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_OK && resultCode != Activity.RESULT_OK) {
            deleteCameraEntry();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == CAPTURE_OK && photoUri != null) {
            Photo photo = new Photo();
            // The new photo stores the content URI string rather than a file path.
            photo.setData(photoUri.toString());
            this.imageList.add(0, photo);
            // Outside the all-photos folder, the capture is also prepended to the photo list of
            // folderList's first entry; inside it, only imageList gains the photo.
            if (!folder.getName().equals(App.context.getString(R.string.text_all_photo))) {
                this.folderList.get(0).getPhotoList().add(0, photo);
            }
            // With a listener the new photo is highlighted and reported as a local pick with id
            // -1; without one the grid is only refreshed.
            if (this.onImageChangeListener != null) {
                String path = this.imageList.get(0).getData();
                this.photoAdapter.setSelectedPath(path);
                this.onImageChangeListener.onImageChange(path, -1, false);
                if (this.addImage) this.setAddImage(false);

            } else {
                this.photoAdapter.notifyDataSetChanged();

            }
        }
        if (requestCode == IMG_PERMISSION) {

            // Both granted: reload folders and hide the hint. Otherwise the hint shows the storage
            // message first, then the camera one.
            if (hasReadImagePermission() && rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                getImages();
                tv_gosetting.setVisibility(View.GONE);
            } else {
                if (!hasReadImagePermission()) {
                    tv_gosetting.setVisibility(View.VISIBLE);
                    tv_gosetting.setText(App.context.getString(R.string.text_cannot_access_all_photo_go_setting));
                } else if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    tv_gosetting.setVisibility(View.VISIBLE);
                    tv_gosetting.setText(App.context.getString(R.string.text_cannot_access_camera_go_setting));
                } else tv_gosetting.setVisibility(View.GONE);
            }
            // With storage granted but camera still denied, folders are loaded anyway, because
            // browsing needs only storage access.
            if (hasReadImagePermission() && !rxPermissions.isGranted(Manifest.permission.CAMERA))
                getImages();
        }
    }

    /**
     * Opens this app's detail settings, falling back to the general settings screen when no intent
     * is returned or the launch throws; a toast appears if both fail. The result comes back to
     * onActivityResult as IMG_PERMISSION.
     */
    @Override
    public void goSetting() {
        try {
            Intent intent = PermissionUtils.getAppDetailSettingIntent(getActivity());
            startActivityForResult(intent != null ? intent : new Intent(Settings.ACTION_SETTINGS), IMG_PERMISSION);
        } catch (Exception e) {
            try {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), IMG_PERMISSION);
            } catch (Exception e2) {
                ToastUtil.show(App.context.getString(R.string.text_cannot_find_permission_setting));
            }
        }

    }

    /**
     * Cancel ends the picker with onFinish(false) and reports no path. Close goes back to the
     * folder list, reports imgPath with taskId, then calls onFinish with true only when imgPath is
     * non-empty. For example, after a local pick it reports (path, -1, false) and then
     * onFinish(true).
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            if (this.onImageChangeListener != null)
                this.onImageChangeListener.onFinish(false);
            return;
        }
        if (id == R.id.close) {
            this.recyclerViewImage.setVisibility(View.GONE);
            this.recyclerViewFolder.setVisibility(View.VISIBLE);
            this.tv_folderName.setVisibility(View.GONE);
            this.showImg = false;

            if (this.onImageChangeListener != null) {
                this.onImageChangeListener.onImageChange(imgPath, taskId, false);
                this.onImageChangeListener.onFinish(!TextUtils.isEmpty(imgPath));
                // The pick is cleared only when a listener received it, so the next session starts
                // empty.
                imgPath = "";
                taskId = -1;
            }
        } else {
            // The folder name header returns from the photo grid to the folder list.
            if (id == R.id.folder_name) {
                this.tv_folderName.setVisibility(View.GONE);
                this.recyclerViewFolder.setVisibility(View.VISIBLE);
                this.recyclerViewImage.setVisibility(View.GONE);
                this.showImg = false;
                return;
            } else if (id == R.id.tv_gosetting) {
                goSetting();
            }
        }
    }

    @Override
    public void onTranslateResponse(TranslateResultBean translateResultBean) {

    }

    @Override
    public void onYoudaoTranslateResponse(String result) {
    }

    /**
     * Page 1 replaces the results and later pages append to them. With 20 items in the response,
     * the last item is flagged as able to load more; with 13 items no flag is set.
     */
    @Override
    public void onMaterialSearchResponse(List<MaterialSearchResultBean> listResp) {
        if (picPage == 1)
            this.listSearch.clear();
        this.listSearch.addAll(listResp);
        // a full page means more results may follow
        if (listResp.size() == 20)
            listSearch.get(listSearch.size() - 1).setCanLoadMore(true);
        this.searchAdapter.notifyDataSetChanged();

    }

    /**
     * Page 0 replaces the list. The empty-collection label depends on the total list size, not on
     * this response's size.
     */
    @Override
    public void onCollectionResponse(List<CollectionBean> listResp) {
        if (picPage == 0)
            this.listCollection.clear();
        this.listCollection.addAll(listResp);
        if (listResp.size() == 20)
            listCollection.get(listCollection.size() - 1).setCanLoadMore(true);
        this.collectionAdapter.notifyDataSetChanged();
        if (listCollection.size() == 0)
            this.tv_nocollection.setVisibility(View.VISIBLE);
        else tv_nocollection.setVisibility(View.GONE);
    }

    /**
     * Reached from the camera cell. Returns when detached from an activity and creates the
     * permission helper if needed. With both permissions it opens the camera; otherwise it uses
     * the same two-day window as initView, asking again when the window has passed and showing a
     * dialog that leads to the settings when it has not.
     */
    private void requestPermission() {
        if (getActivity() == null) {
            return;
        }
        if (rxPermissions == null) {
            rxPermissions = new PermissionHelper(getActivity());
        }
        if (hasReadImagePermission() && rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            takePhoto();
        } else {

            long last_time = (long) PrefsUtil.getValue(App.context, "last_camera_Permission", 0L);
            long cuurent = System.currentTimeMillis();
            PrefsUtil.putValue(App.context, "last_camera_Permission", cuurent);
            if (cuurent - last_time > 2 * 24 * 60 * 60 * 1000) {
                addSubscribe(rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    takePhoto();
                                } else {
                                    showToastCenter(App.context, App.context.getString(R.string.text_permision_deney_cannot_get_photos));
                                }
                            }
                        }));
            } else
                DialogHelper.showCommonTipReplacing(getActivity(), App.context.getString(R.string.text_tip),
                        App.context.getString(R.string.text_need_camera_permission),
                        App.context.getString(R.string.text_cancel),
                        App.context.getString(R.string.text_go_setting),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                goSetting();
                            }
                        });
        }
    }

    /**
     * Opens a camera app that writes into a new MediaStore row; onActivityResult later reads
     * photoUri. If no activity handles the normal capture intent, the row is deleted and the
     * secure capture intent is tried with a fresh row. If that also fails, its row is deleted and
     * a toast is shown.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The grant flags let the camera app write to photoUri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ContentValues contentValues = new ContentValues();
                ContentResolver contentResolver = App.context.getContentResolver();
                // An empty MediaStore row gives the camera a destination. onActivityResult reads
                // photoUri back after the capture.
                photoUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, CAPTURE_OK);
            } catch (ActivityNotFoundException ex) {
                deleteCameraEntry();
                try {
                    Intent secureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE_SECURE);
                    secureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    ContentValues contentValues = new ContentValues();
                    ContentResolver contentResolver = App.context.getContentResolver();
                    photoUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    secureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(secureIntent, CAPTURE_OK);
                } catch (ActivityNotFoundException ex2) {
                    deleteCameraEntry();
                    showToastCenter(App.context, App.context.getString(R.string.text_camera_on_fail));
                }
            }
        } else {
            showToastCenter(App.context, App.context.getString(R.string.text_no_sdcard));
        }
    }

    @Override
    public void onDeleteCollectionResponse(boolean isSuccess) {
    }

    /**
     * Callbacks for the host. In the code here, onImageChange receives id -1 on each pick and the
     * stored taskId on close, with isNet always false; onFinish reports whether a path was chosen.
     */
    public static abstract interface OnImageChangeListener {
        public abstract void onCancel();

        public abstract void onFinish(boolean success);

        public abstract void onImageChange(String path, int id, boolean isNet);
    }

    /**
     * Item spacing for a RecyclerView grid. For every bound item the branches end with top = space
     * and left = right = space / 2, whatever the position; bottom keeps its default.
     */
    public class GridDividerDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public GridDividerDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() != null) {
                int position = parent.getChildAdapterPosition(view);
                // NO_POSITION (-1) means the view is not bound to an adapter item, so the default
                // offsets are kept.
                if (position == -1)
                    return;
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter == null)
                    return;

                if (position < 2) {//第一行
                    outRect.left = outRect.top = space;
                } else {
                    outRect.left = outRect.top = space;
                }

                if (position > 2 && position % 2 == 0) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                } else {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                }
            }

        }
    }

    /**
     * Highlights the given path in the photo grid; photoAdapter exists only after initView has
     * run.
     */
    public void setPath(String path) {
        this.photoAdapter.setSelectedPath(path);
    }

    /**
     * Hides the close button while an image is being added and shows it otherwise; it needs
     * textViewClose, which initView binds.
     */
    public void setAddImage(boolean addImage) {
        this.addImage = addImage;
        if (addImage) {
            this.textViewClose.setVisibility(View.GONE);
            return;
        }
        this.textViewClose.setVisibility(View.VISIBLE);
    }

    /**
     * Without a listener, picks in the lists are ignored and a camera capture only refreshes the
     * grid.
     */
    public void setOnImageChangeListener(OnImageChangeListener onImageChangeListener) {
        this.onImageChangeListener = onImageChangeListener;
    }
}
