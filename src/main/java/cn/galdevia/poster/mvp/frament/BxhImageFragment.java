/*
 * Lets the user pick one image from three sources and reports the chosen path to an
 * OnImageChangeListener: device albums (a folder list, then a four-column photo grid whose first
 * tile opens the camera), a paged online material search whose picks are downloaded through
 * DownloadManager with completion events arriving on RxBus, and the user's saved collections,
 * paged by the last loaded id and supporting multi-select deletion. recyclerViewFolder is shared
 * by the folder, search and collection views, and the tab listener swaps its adapter, layout
 * manager and scroll listener. Presenter calls come back through the SearchView callbacks, which
 * fill the lists in place. picPage, imgPath and the labels of tv_select and tv_done are shared
 * state that decides how later clicks and responses behave.
 */
package cn.galdevia.poster.mvp.frament;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import app.util.PreferenceStore;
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

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 图片选择界面
 */
public class BxhImageFragment extends MvpFragment<CollectionPresenter> implements SearchView, View.OnClickListener {
    /**
     * Request code for the camera launch; onActivityResult matches it to decide whether to keep or
     * delete the MediaStore row made for the shot.
     */
    private static final int CAPTURE_OK = 1;//拍照
    /**
     * When a launch with this code returns, the read-image and camera permissions are both checked
     * again and the settings banner is updated.
     */
    private static final int IMG_PERMISSION = 10; //权限设置界面请求码
    /**
     * Shows the folder list, the search results or the collections depending on the selected tab;
     * its adapter and layout manager are replaced on every tab change.
     */
    RecyclerView recyclerViewFolder;
    /**
     * Four-column grid of the current folder's photos, visible only after a folder has been
     * opened.
     */
    RecyclerView recyclerViewImage;
    TextView tv_folderName;
    TextView tv_done;
    TextView tv_select;
    TextView tv_gosetting;
    /**
     * Tabs for local pictures, the online gallery and collections; its alpha is set to 0 while
     * collection delete mode is active.
     */
    RadioGroup rg_picture;
    RadioButton rb_picture;
    EditText et_search;
    TextView tv_nocollection;

    /**
     * Photos of the open folder. The photo adapter puts the camera tile first, so adapter position
     * p maps to list.get(p - 1).
     */
    private List<Photo> list;
    /**
     * Filled by getImages with the all-photos folder placed first, which later code relies on when
     * it reads index 0.
     */
    private List<Folder> folderList;
    private PhotoAdapter adapter;
    private FolderAdapter folderAdapter;
    private RxPermissions rxPermissions;
    /**
     * Name of the all-photos folder, set from a string resource in initView and compared against
     * the folder names returned by the loader.
     */
    private static String ALL_PHOTO;
    private Folder folder;//当前选择的相册
    private OnImageChangeListener onImageChangeListener;
    /**
     * Set to true while the photo grid is showing and false once the folder list is shown again.
     */
    private boolean showImg = false;
    /**
     * One-shot flag: when set, a pick also calls onFinish(true) and then clears the flag, so only
     * the next pick finishes at once.
     */
    private boolean addImage;
    /**
     * Search results shared with searchAdapter; the list is cleared and refilled in place and
     * never replaced, so the adapter keeps seeing it.
     */
    List<MaterialSearchResultBean> listSearch = new ArrayList<>();
    MaterialSearchAdapter searchAdapter;
    CollectionAdapter collectionAdapter;
    /**
     * Shared with collectionAdapter in the same way; items are removed in place when a deletion
     * succeeds.
     */
    List<CollectionBean> listCollection = new ArrayList<>();//收藏列表

    /**
     * Shared paging state: in the gallery tab it is a page number starting at 1, in the
     * collections tab it starts at 0 and then holds the id of the last loaded item. The response
     * handlers clear their list only when it is 1 or 0 respectively.
     */
    int picPage = 1;//图库分页
    /**
     * Keyword passed to searchMaterials when more gallery results are loaded; reset to empty on
     * tab changes.
     */
    String tramslateEn;//翻译后的图片标题名称
    /**
     * Id of the latest download; the event handler applies a result only when the event carries
     * this id, and local or cached picks set it to -1.
     */
    int taskId;//下载图片任务id
    /**
     * Last chosen path; the done button reports whether it is non-empty and then clears it.
     */
    String imgPath;//选择图片路径
    /**
     * Event subscription of the most recent download, kept so that starting another download can
     * dispose it first.
     */
    private Disposable downloadDisposable;
    //相机的输出文件的URI
    private Uri photoUri;
    final int STROKE_SCALE = 8;

    @Override
    public CollectionPresenter createPresenter() {
        return new CollectionPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_image;
    }

    @Override
    public void initView() {
        tv_select = rootView.findViewById(R.id.tv_select);
        tv_done = rootView.findViewById(R.id.tv_done);
        recyclerViewFolder = rootView.findViewById(R.id.folder_recycler);
        recyclerViewImage = rootView.findViewById(R.id.imageRecycler);
        tv_folderName = rootView.findViewById(R.id.folder_name);
        tv_gosetting = rootView.findViewById(R.id.tv_gosetting);
        rg_picture = rootView.findViewById(R.id.rg_picture);
        rb_picture = rootView.findViewById(R.id.rb_picture);
        et_search = rootView.findViewById(R.id.et_search);
        tv_nocollection = rootView.findViewById(R.id.tv_nocollection);
        tv_done.setOnClickListener(this);
        tv_folderName.setOnClickListener(this);
        tv_select.setOnClickListener(this);
        tv_gosetting.setOnClickListener(this);

        // Must be set before getImages runs, because that method compares folder names against it.
        ALL_PHOTO = App.instance.getString(R.string.text_all_photo);
        list = new ArrayList<>();
        folderList = new ArrayList<>();
        // Each adapter wraps a list field that is later changed in place and never reassigned, so
        // notifyDataSetChanged is enough to refresh it.
        adapter = new PhotoAdapter(getActivity(), list);
        folderAdapter = new FolderAdapter(getActivity(), folderList);
        searchAdapter = new MaterialSearchAdapter(getActivity(), listSearch);
        //初始化收藏以及适配器
        collectionAdapter = new CollectionAdapter(getActivity(), listCollection);
        LinearLayoutManager linearManager = new LinearLayoutManager(getActivity());
        recyclerViewFolder.setLayoutManager(linearManager);
        recyclerViewFolder.setAdapter(folderAdapter);
        GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 4);
        recyclerViewImage.setLayoutManager(gridManager);
        recyclerViewImage.setAdapter(adapter);
        //点击文件夹
        folderAdapter.setFolderListener(view -> {//文件夹的item
            int p = recyclerViewFolder.getChildAdapterPosition(view);
            // Ignores positions outside folderList, such as NO_POSITION (-1) for a view being
            // removed.
            if (!(p < 0 || p >= folderList.size())) {
                if (folderList.get(p) != folder) {
                    list.clear();
                    folder = folderList.get(p);
                    tv_folderName.setText(folder.getName());
                    list.addAll(folder.getPhotoList());
                    adapter.notifyDataSetChanged();
                }
                showImg = true;
                tv_folderName.setVisibility(View.VISIBLE);
                recyclerViewFolder.setVisibility(View.GONE);
                recyclerViewImage.setVisibility(View.VISIBLE);
            }
        });
        //点击图片库
        adapter.setOnItemClickListener(view -> {
            int p = recyclerViewFolder.getChildAdapterPosition(view);
            // The adapter holds list.size() + 1 items because of the camera tile, so valid
            // positions run from 0 to list.size().
            if (p < 0 || p > list.size()) return;
            if (p == 0) {//0是 相机拍照
                requestCameraPermission();
            } else {
                if (onImageChangeListener != null) {
                    String path = list.get(p - 1).getData();
                    adapter.setSelectedPath(path);
                    imgPath = path;
                    // A local file needs no download, so the download id is cleared to -1.
                    taskId = -1;
                    // Reports the pick first, then finishes if addImage was set, then clears the
                    // one-shot flag; the same sequence follows every pick in this class.
                    onImageChangeListener.onImageChange(path, -1, false);
                    if (addImage) {
                        onImageChangeListener.onFinish(true);
                    }
                    // Shows the done button so the user can confirm the pick.
                    tv_done.setVisibility(View.VISIBLE);
                    if (addImage) {
                        setAddImage(false);
                    }
                }
            }
        });
        //点击图片搜索列表
        searchAdapter.setPosterItemListener(new MaterialSearchAdapter.OnPosterItemListener() {
            @Override
            public void onPosterItem(View view) {
                int p = recyclerViewFolder.getChildAdapterPosition(view);//选择第几张图片
                if (onImageChangeListener != null) {
                    String path = listSearch.get(p).getOriginal();
                    // The MD5 of the URL is the cache file name, so the same URL always maps to
                    // the same file.
                    String md5name = HashUtils.md5(path);
                    File image = new File(App.instance.getFilesDir() + "/picture", md5name);
                    if (image.exists()) {//如果已经下载，直接选中
                        imgPath = image.getAbsolutePath();
                        onImageChangeListener.onImageChange(imgPath, -1, false);
                        if (addImage) {
                            onImageChangeListener.onFinish(true);
                        }
                        if (addImage) {
                            setAddImage(false);
                        }
                    } else {//下载图片，并选中
                        // Local id for this download, taken from the formatted current time parsed
                        // as an int; if parsing throws, a random id from 1 to 1000 is used, since
                        // (int)(random * 1000) ranges from 0 to 999 and 1 is added.
                        int taskId;
                        try {
                            String timetemp = TimeUtils.formatMillis(System.currentTimeMillis());
                            taskId = Integer.parseInt(timetemp);
                        } catch (Exception e) {
                            taskId = (int) (Math.random() * 1000) + 1;
                        }
                        // Copied to the field so the event handler below can ignore events from
                        // other downloads.
                        BxhImageFragment.this.taskId = taskId;
                        // The loading dialog is dismissed by the first download event of any kind.
                        showLoadDialog();

                        PictureDownloadTask downloadTask = new PictureDownloadTask(App.instance, listSearch.get(p).getOriginal(), taskId, false);
                        DownloadManager.getInstance().enqueue(downloadTask);
                        // Only one download listener is kept; disposing the previous one stops an
                        // older download's event from driving the UI.
                        if (downloadDisposable != null) downloadDisposable.dispose();
                        // RxBus delivers download events from every task, and they are moved to
                        // the main thread because the handler touches views.
                        Disposable disposable = RxBus.getInstance().ofType(DownloadPictureEvent.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(event -> {
                                    // Dismissing the dialog and showing done happen for any event,
                                    // but only a successful event with a matching id changes the
                                    // selection; a failed event shows a toast whatever its id.
                                    dismissDialog();
                                    tv_done.setVisibility(View.VISIBLE);
                                    if (event.success) {
                                        if (event.taskId == BxhImageFragment.this.taskId) {
                                            imgPath = event.filePath;
                                            onImageChangeListener.onImageChange(imgPath, -1, false);
                                            if (addImage) {
                                                onImageChangeListener.onFinish(true);
                                            }
                                            if (addImage) {
                                                setAddImage(false);
                                            }
                                        }
                                    } else {
                                        ToastUtil.showToast(App.instance.getString(R.string.text_download_fail));
                                    }
                                });
                        // Registered through addSubscribe and also kept in downloadDisposable so
                        // the next search pick can dispose it.
                        addSubscribe(disposable);
                        downloadDisposable = disposable;
                    }
                }
            }
        });

        //点击收藏界面
        collectionAdapter.setItemListener(new CollectionAdapter.OnCollectionItemListener() {
            @Override
            public void onPosterItem(View view) {
                //点击条目
                int p = recyclerViewFolder.getChildAdapterPosition(view);
                if (p < 0 || p > listCollection.size()) return;
                // The button label doubles as the mode flag; onClick and the long-press handler
                // switch it to the cancel text on entering delete mode.
                if (tv_select.getText().toString().equals(App.instance.getString(R.string.text_choose))) {//选择状态的时候
                    if (onImageChangeListener != null) {
                        tv_done.setVisibility(View.VISIBLE);
                        imgPath = listCollection.get(p).getPath();
                        onImageChangeListener.onImageChange(imgPath, -1, false);
                        if (addImage) onImageChangeListener.onFinish(true);
                        if (addImage) setAddImage(false);
                    }
                } else {
                    List<Integer> listIds = collectionAdapter.getSelectedIds();
                    if (listIds.contains(listCollection.get(p).getId())) {
                        collectionAdapter.removeSelectedId(listCollection.get(p).getId());
                    } else {
                        // At most 9 items can be selected for deletion; a tenth tap only shows a
                        // toast with the limit.
                        if (listIds.size() < 9) {
                            collectionAdapter.addSelectedId(listCollection.get(p).getId());
                        } else {
                            ToastUtil.show(App.instance.getString(R.string.text_max_select_num)+" 9");
                        }
                    }
                    // The delete button is dimmed to 0.5 alpha while nothing is selected and fully
                    // opaque when at least one item is.
                    if (collectionAdapter.getSelectedIds().size() > 0) {
                        tv_done.setAlpha(1);
                    } else {
                        tv_done.setAlpha(0.5f);
                    }
                }
            }

            @Override
            public void onPosterItemLongClick(View view) {
                //长按删除操作
                int p = recyclerViewFolder.getChildAdapterPosition(view);
                if (p < 0 || p > listCollection.size()) return;
                if (tv_select.getText().toString().trim().equals(App.instance.getString(R.string.text_cancel))) return;
                tv_select.setText(App.instance.getString(R.string.text_cancel));
                tv_done.setText(App.instance.getString(R.string.text_delete));
                tv_done.setAlpha(0.5f);
                // Makes the tabs invisible during delete mode; onClick restores alpha 1 when the
                // mode is cancelled.
                rg_picture.setAlpha(0);
            }
        });

        //设置tag标签监听
        rg_picture.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Local tab: the linear folder list is restored only when folders have been
                // loaded, and the select button is hidden because only collections support
                // deletion.
                if (checkedId == R.id.rb_picture) {//本地图片
                    tv_nocollection.setVisibility(View.GONE);
                    et_search.setVisibility(View.GONE);
                    if (folderList != null && folderList.size() > 0) {
                        LinearLayoutManager linearManager = new LinearLayoutManager(getActivity());
                        recyclerViewFolder.setLayoutManager(linearManager);
                        recyclerViewFolder.setAdapter(folderAdapter);
                    }
                    tv_select.setVisibility(View.GONE);//选择按钮
                    tv_done.setText(App.instance.getString(R.string.text_done));
                    tv_done.setAlpha(1);
                } else if (checkedId == R.id.rb_gallery) {//图片库
                    picPage = 1;
                    tramslateEn = "";
                    et_search.setText("");
                    tv_nocollection.setVisibility(View.GONE);
                    tv_folderName.setVisibility(View.GONE);
                    et_search.setVisibility(View.VISIBLE);
                    recyclerViewFolder.setVisibility(View.VISIBLE);
                    recyclerViewImage.setVisibility(View.GONE);
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                    recyclerViewFolder.setLayoutManager(staggeredGridLayoutManager);
                    recyclerViewFolder.setAdapter(searchAdapter);
                    // The same RecyclerView receives a new load-more listener on every tab change,
                    // so older listeners are removed first to keep the other tab's paging from
                    // firing.
                    recyclerViewFolder.clearOnScrollListeners();
                    recyclerViewFolder.addOnScrollListener(new LoadMoreScrollListener(listSearch) {
                        @Override
                        public void onLoadMore() {
                            // Loads the next page with the current keyword;
                            // onMaterialSearchResponse appends it because picPage is no longer 1.
                            picPage += 1;
                            presenter.searchMaterials(tramslateEn, "photo", picPage);
                        }
                    });
                    // Results are kept across tab changes, and the first page is requested only
                    // while the list is empty.
                    if (listSearch.size() == 0) {
                        presenter.searchMaterials("", "photo", picPage);
                    }
                    tv_select.setVisibility(View.GONE);//选择按钮
                    tv_done.setText(App.instance.getString(R.string.text_done));
                    tv_done.setAlpha(1);
                } else if (checkedId == R.id.rb_collection) {//收藏
                    // 0 marks the first collection request, which makes onCollectionResponse clear
                    // the list before adding.
                    picPage = 0;
                    tramslateEn = "";
                    et_search.setText("");
                    tv_folderName.setVisibility(View.GONE);
                    et_search.setVisibility(View.GONE);
                    recyclerViewFolder.setVisibility(View.VISIBLE);
                    recyclerViewImage.setVisibility(View.GONE);
                    GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 4);
                    recyclerViewFolder.setLayoutManager(gridManager);
                    recyclerViewFolder.setAdapter(collectionAdapter);
                    recyclerViewFolder.clearOnScrollListeners();
                    recyclerViewFolder.addOnScrollListener(new LoadMoreScrollListener(listCollection) {
                        @Override
                        public void onLoadMore() {
                            // Paging uses the id of the last loaded item as a cursor; for example,
                            // if the last item has id 57, loadCollections(57) is called and the
                            // response is appended because picPage is not 0.
                            picPage = listCollection.get(listCollection.size() - 1).getId();
                            presenter.loadCollections(picPage);
                        }
                    });
                    //加载图片
                    presenter.loadCollections(picPage);

                    tv_select.setVisibility(View.VISIBLE);//选择按钮
                    //设置点击选择是 还是选择状态 点击 done是删除
                    tv_select.setText(App.instance.getString(R.string.text_choose));
                    tv_done.setText(App.instance.getString(R.string.text_done));
                    tv_done.setAlpha(1);
                    // Each visit to the tab starts in normal mode with no items selected for
                    // deletion.
                    collectionAdapter.clearSelectedIds();
                }
            }
        });

        et_search.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // On the keyboard's search action, a non-empty trimmed query restarts paging and is sent
        // for translation into English; the keyboard is hidden either way and true consumes the
        // action.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        picPage = 1;
                        presenter.translate(et_search.getText().toString().trim(), "en");
                    }
                    InputMethodManager imm = (InputMethodManager) App.instance
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        // Created before requestPermission and before any camera tap, both of which read it.
        rxPermissions = new RxPermissions(getActivity());
        // Loads the albums right away when image access is already granted.
        requestPermission();
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // Needs an attached activity, both to ask for the permission and to show the dialog.
        if (getActivity() == null) return;
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            takePhoto();
        } else {
            // Time of the first camera permission request, read with a default of 0 that means it
            // was never asked.
            long time = (long) PreferenceStore.getValue(App.instance, "last_camera_Permission", 0L);
            long nowTime = System.currentTimeMillis();
            if (time == 0) {
                //从来没有弹过申请权限对话框
                PreferenceStore.putValue(App.instance, "last_camera_Permission", nowTime);
                addSubscribe(rxPermissions
                        .request(Manifest.permission.CAMERA)
                        .subscribe(
                                (t) -> {
                                    if (t) {
                                        takePhoto();
                                    } else {
                                        showToastCenter(App.instance, App.instance.getString(R.string.text_permision_deney_cannot_get_photos));
                                    }
                                }));

            } else {
                // After the first request, the user is offered the system settings instead of
                // being asked again.
                DialogHelper.showCommonTipReplacing(
                        getActivity(),
                        App.instance.getString(R.string.text_tip),
                        App.instance.getString(R.string.text_need_camera_permission),
                        App.instance.getString(R.string.text_cancel),
                        App.instance.getString(R.string.text_go_setting), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goSetting();
                            }
                        });
            }
        }
    }


    //我要去设置界面
    @Override
    public void goSetting() {
        // Prefers the app's own settings page and falls back to the general settings screen when
        // no such intent is returned or launching throws; a toast appears only when both fail. The
        // result code brings control back to onActivityResult.
        try {
            Intent intent = PermissionUtils.getAppDetailSettingIntent(getActivity());
            if (intent == null) {
                intent = new Intent(Settings.ACTION_SETTINGS);
            }
            startActivityForResult(intent, IMG_PERMISSION);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivityForResult(intent, IMG_PERMISSION);
            } catch (Exception e2) {
                ToastUtil.showToast(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }


    /** Deletes the MediaStore row made for a capture that did not happen. */
    private void deleteCameraEntry() {
        if (photoUri != null) {
            App.instance.getContentResolver().delete(photoUri, null, null);
            // Clearing the field also keeps a later OK result from adding the removed row to the
            // photo list.
            photoUri = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three cases in turn: a cancelled capture, a completed capture and a return from
        // the settings screen.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_OK && resultCode != Activity.RESULT_OK) {
            deleteCameraEntry();
        }
        // A completed capture is prepended to the open photo list, using the content URI string as
        // the photo's data.
        if (resultCode == Activity.RESULT_OK && requestCode == CAPTURE_OK) {//回调自动刷新
            if (photoUri != null) {
                Photo p = new Photo();//设置图片对象的路径
                p.setData(photoUri.toString());
                list.add(0, p);//图片列表加一个头
                // When the open folder is not the all-photos folder, the new photo is also
                // prepended to folderList.get(0), which getImages keeps as the all-photos folder.
                if (!folder.getName().equals(App.instance.getString(R.string.text_all_photo))) {//如果不是从全部图片中拍摄的，还需要将相册添加一张图片
                    folderList.get(0).getPhotoList().add(0, p);
                }
                // With a listener, the new photo becomes the selection and is reported; without
                // one, the grid is only refreshed.
                if (onImageChangeListener != null) {
                    imgPath = list.get(0).getData();
                    adapter.setSelectedPath(imgPath);
                    onImageChangeListener.onImageChange(imgPath, -1, false);
                    if (addImage) {
                        onImageChangeListener.onFinish(true);
                    }
                    if (addImage) {
                        setAddImage(false);
                    }
                } else {//没有设置过监听
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Works out which permission is still missing; for example, with image access granted and
        // the camera denied, the banner shows the camera message and the albums are still loaded
        // by the check below.
        if (requestCode == IMG_PERMISSION) {
            boolean canReadImage = hasReadImagePermission();
            boolean hasCameraPermission = rxPermissions.isGranted(Manifest.permission.CAMERA);
            if (canReadImage && hasCameraPermission) {//都有权限了
                getImages();
                tv_gosetting.setVisibility(View.GONE);
                // Both permissions present: the albums load, the banner is hidden and nothing else
                // runs.
                return;
            } else if (!canReadImage) {
                tv_gosetting.setVisibility(View.VISIBLE);
                tv_gosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
            } else if (!hasCameraPermission) {
                tv_gosetting.setVisibility(View.VISIBLE);
                tv_gosetting.setText(App.instance.getString(R.string.text_cannot_access_camera_go_setting));
            } else {
                tv_gosetting.setVisibility(View.GONE);
            }
            if (canReadImage) {
                getImages();
            }
        }
    }

    //调用照相机
    private void takePhoto() {
        // The camera is started only when external storage is mounted; otherwise a toast appears.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                ContentValues values = new ContentValues();
                // An empty image row is created first, and its URI is passed as EXTRA_OUTPUT so
                // the camera writes the shot into it; the grant flags let the camera app write to
                // that URI.
                photoUri = App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);//执行insert操作，向系统文件夹中添加文件
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);// 把文件地址传递过去，拍完照片，就可以直接显示图片

                startActivityForResult(openCameraIntent, CAPTURE_OK);
            } catch (ActivityNotFoundException e) {
                // The row from the failed launch is deleted before a new one is inserted for the
                // retry with the secure capture action.
                deleteCameraEntry();
                //调用相机失败，改用安全模式拍照
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE_SECURE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    ContentValues values = new ContentValues();
                    photoUri = App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);//执行insert操作，向系统文件夹中添加文件
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);// 把文件地址传递过去，拍完照片，就可以直接显示图片
                    startActivityForResult(intent, CAPTURE_OK);
                } catch (ActivityNotFoundException ex) {
                    // Both capture actions failed, so the second row is deleted too and the user
                    // is told the camera could not open.
                    deleteCameraEntry();
                    showToastCenter(App.instance, App.instance.getString(R.string.text_camera_on_fail));
                }
            }
        } else {
            showToastCenter(App.instance, App.instance.getString(R.string.text_no_sdcard));
        }
    }


    private void requestPermission() {
        // Loads the albums when image access is already granted; otherwise it explains the need
        // once and shows the settings banner on later calls.
        if (hasReadImagePermission()) {
            getImages();
        } else {
            // Read before being overwritten on the next line, so only the very first call without
            // the permission sees 0 and shows the explanation dialog.
            long time = PreferenceStore.getLong(App.instance, "last_storage_Permission", 0L);
            long nowTime = System.currentTimeMillis();
            PreferenceStore.putValue(App.instance, "last_storage_Permission", nowTime);
            if (time == 0) {
                //从来没有弹过申请权限对话框
                DialogHelper.showCommonTwoButtonDialog(
                        getActivity(),
                        App.instance.getString(R.string.text_tip),
                        App.instance.getString(R.string.text_need_file_permission),
                        App.instance.getString(R.string.text_cancel),
                        App.instance.getString(R.string.text_open_permission),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The user refused in the explanation dialog, so the banner offers
                                // the settings screen instead.
                                tv_gosetting.setVisibility(View.VISIBLE);
                                tv_gosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Asks for the legacy storage permissions and READ_MEDIA_IMAGES
                                // together, so one request covers both old and new Android image
                                // access. A single Boolean arrives; images load when it is true or
                                // image access has been granted.
                                Disposable disposable = rxPermissions
                                        .request(
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_MEDIA_IMAGES
                                        )
                                        .subscribe(new Consumer<Boolean>() {
                                                       @Override
                                                       public void accept(Boolean granted) throws Exception {
                                                           if (granted || hasReadImagePermission()) {
                                                               getImages();
                                                           } else {
                                                               tv_gosetting.setVisibility(View.VISIBLE);
                                                               tv_gosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                                                           }
                                                       }
                                                   },
                                                new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        //忽略错误
                                                    }
                                                });
                                addSubscribe(disposable);
                            }
                        });
            } else {
                tv_gosetting.setVisibility(View.VISIBLE);
                tv_gosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
            }
        }
    }

    private void getImages() {
        //判断sdcard是否可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            showToastCenter(App.instance, App.instance.getString(R.string.text_no_sdcard));
            return;
        }
        addSubscribe(Observable
                .<Boolean>create(emitter -> {
                    //查询所有图片
                    Map<String, Folder> photos = PhotoFolderLoader.loadFolders(getActivity().getApplicationContext());
                    folderList.clear();
                    for (String folderName : photos.keySet()) {
                        if (ALL_PHOTO.equals(folderName)) {
                            Folder p = photos.get(folderName);
                            if (p != null) {
                                p.setSelected(true);
                                // Inserting at index 0 keeps all-photos first whatever order the
                                // map returns its keys in.
                                folderList.add(0, p);//第一个添加全部图片
                            }
                        } else {
                            folderList.add(photos.get(folderName));
                        }
                    }
                    // The single value only signals that the folder list is ready, which moves the
                    // work to the main thread.
                    emitter.onNext(true);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        list.clear();
                        // The first folder is opened by default, so the grid shows all photos once
                        // loading ends.
                        folder = folderList.get(0);//第一个是全部图片
                        tv_folderName.setText(folder.getName());
                        list.addAll(folder.getPhotoList());
                        adapter.notifyDataSetChanged();
                        showImg = true;
                        tv_folderName.setVisibility(View.VISIBLE);
                        recyclerViewFolder.setVisibility(View.GONE);
                        recyclerViewImage.setVisibility(View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    // Supplying an error handler stops RxJava from throwing
                    // OnErrorNotImplementedException; if loading fails, the lists keep their
                    // previous contents.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    //图片选择监听器
    public interface OnImageChangeListener {
        //图片更改监听
        void onImageChange(String path, int taskId, boolean istest);

        //完成回调
        void onFinish(boolean isDraw);

        void onCancel();
    }

    /**
     * Without a listener, photo, search and collection picks do nothing, and a finished capture
     * only refreshes the grid.
     */
    public void setOnImageChangeListener(OnImageChangeListener onImageChangeListener) {
        this.onImageChangeListener = onImageChangeListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Toggles collection delete mode: entering it turns done into a dimmed delete button and
        // hides the tabs, while leaving it restores the labels, clears the selection and shows the
        // tabs again.
        if (id == R.id.tv_select) {//点击了选择按钮
            if (tv_select.getText().toString().equals(App.instance.getString(R.string.text_choose))) {
                tv_select.setText(App.instance.getString(R.string.text_cancel));
                tv_done.setText(App.instance.getString(R.string.text_delete));
                tv_done.setAlpha(0.5f);
                rg_picture.setAlpha(0);
            } else {
                tv_done.setText(App.instance.getString(R.string.text_done));
                tv_done.setAlpha(1);
                tv_select.setText(App.instance.getString(R.string.text_choose));
                collectionAdapter.clearSelectedIds();//清空
                rg_picture.setAlpha(1);
            }
        } else if (id == R.id.tv_done) {
            // In delete mode the selected ids are copied into an int array for the presenter; with
            // nothing selected the tap does nothing.
            if (tv_done.getText().toString().equals(App.instance.getString(R.string.text_delete))) {
                //点击删除操作
                List<Integer> listIds = collectionAdapter.getSelectedIds();
                if (listIds.size() > 0) {
                    showLoadDialog();
                    int[] intIds = new int[listIds.size()];
                    for (int j = 0; j < listIds.size(); j++) {
                        intIds[j] = listIds.get(j);
                    }
                    presenter.deleteCollections(intIds);
                }
            } else {//点击done按钮
                // Done returns to the folder list, reports whether a path was chosen, clears the
                // pick and switches back to the local tab, which runs the tab listener only if
                // another tab was selected.
                recyclerViewImage.setVisibility(View.GONE);
                recyclerViewFolder.setVisibility(View.VISIBLE);
                tv_folderName.setVisibility(View.GONE);
                showImg = false;
                if (onImageChangeListener != null) {
                    onImageChangeListener.onFinish(!TextUtils.isEmpty(imgPath));
                    imgPath = "";
                    taskId = -1;
                    rb_picture.setChecked(true);
                }
            }
        } else if (id == R.id.folder_name) {//点击标题返回
            // The folder name acts as a back button from the photo grid to the folder list.
            tv_folderName.setVisibility(View.GONE);
            recyclerViewFolder.setVisibility(View.VISIBLE);
            recyclerViewImage.setVisibility(View.GONE);
            showImg = false;
        } else if (id == R.id.tv_gosetting) {//打开权限设置界面
            goSetting();
        }
    }


    /**
     * 设置已选状态图标
     */
    public void setPath(String path) {
        // Marks an existing path as selected in the photo grid and switches to the local tab.
        adapter.setSelectedPath(path);
        rb_picture.setChecked(true);
    }

    /**
     * 设置选中图片后是否直接完成
     */
    public void setAddImage(boolean addImage) {
        // Sets the one-shot flag read by every pick handler.
        this.addImage = addImage;
    }

    @Override
    public void onMaterialSearchResponse(List<MaterialSearchResultBean> listSearch) {
        // Page 1 replaces the results and later pages append to them.
        if (picPage == 1) this.listSearch.clear();
        this.listSearch.addAll(listSearch);
        // The size check uses the incoming page, since the parameter hides the field. A full page
        // of 20 marks the new last item as able to load more; for example, 20 results on page 1
        // flag item 19, while a later page of 7 flags nothing.
        if (listSearch.size() == 20) {
            this.listSearch.get(this.listSearch.size() - 1).setCanLoadMore(true);
        }
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCollectionResponse(List<CollectionBean> listCollectionAdd) {
        // Mirrors the search handler, with 0 marking the first page; the no-collection text is
        // shown whenever the combined list is empty.
        if (picPage == 0) this.listCollection.clear();
        this.listCollection.addAll(listCollectionAdd);
        if (listCollectionAdd.size() == 20) {
            this.listCollection.get(this.listCollection.size() - 1).setCanLoadMore(true);
        }
        collectionAdapter.notifyDataSetChanged();
        if (listCollection.size() == 0) {
            tv_nocollection.setVisibility(View.VISIBLE);
        } else {
            tv_nocollection.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteCollectionResponse(boolean result) {
        //删除选中的收藏图片
        List<Integer> listIds = collectionAdapter.getSelectedIds();
        for (int i = 0; i < listIds.size(); i++) {
            for (int j = 0; j < listCollection.size(); j++) {
                if (listCollection.get(j).getId() == listIds.get(i)) {
                    listCollection.remove(j);
                }
            }
        }
        collectionAdapter.clearSelectedIds();//清空
    }

    @Override
    public void onTranslateResponse(TranslateResultBean bean) {
    }

    @Override
    public void onYoudaoTranslateResponse(String result) {

    }

    public class GridDividerDecoration extends RecyclerView.ItemDecoration {
        /**
         * Space in pixels used for the offsets.
         */
        private int space;

        public GridDividerDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() == null) return;
            int itemposition = parent.getChildAdapterPosition(view);
            if (itemposition == RecyclerView.NO_POSITION) return;
            if (parent.getAdapter() == null) return;
            if (itemposition == RecyclerView.NO_POSITION) return;
            if (itemposition < 2) {
                outRect.left = outRect.top = space;
            } else {
                outRect.left = outRect.top = space;
            }
            if (itemposition > 2 && itemposition % 2 == 0) {
                outRect.left = space / 2;
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
                outRect.right = space / 2;
            }
        }
    }
}
