/*
 * Shows the user's logos, or their collection when showCollection is set, in a paged grid whose
 * first cell is an empty placeholder that opens a picture picker. A picked image comes back
 * through onActivityResult, is scaled down if either side exceeds 12000 px, and is uploaded with
 * OssUploader on the io scheduler. The uploaded key goes to the presenter, whose LogoBean reply is
 * inserted just after the placeholder. The right nav switches to a select mode where up to nine
 * logos are chosen and sent to the presenter for removal. logoList is shared by the adapter, the
 * load-more listener and every presenter callback, and a folder and photo browser is filled by
 * PhotoFolderLoader once storage permission is held.
 */
package cn.galdevia.poster.mvp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import app.adapter.FolderAdapter;
import app.adapter.ImageAdapter;
import app.adapter.LogoAdapter2;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Folder;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityMyLogoBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.LogoPresenter;
import cn.galdevia.poster.upload.OssUploader;
import cn.galdevia.poster.widget.LoadMoreScrollListener;
import cn.galdevia.poster.widget.LoadingDialog2;

import com.google.gson.Gson;

import app.util.BitmapUtil;
import app.util.DialogHelper;
import app.util.FileUtil2;
import app.util.PhotoFolderLoader;
import app.util.PrefsUtil;
import app.util.TimeUtils;
import app.util.UriUtils;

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

import permission.PermissionHelper;

public class MyLogoActivity extends CommonMvpActivity<LogoPresenter> implements LogoView {

    /**
     * Matched against the request code in onActivityResult; the picker in onItemClick is started
     * with the literal 100, which equals it.
     */
    public final int requestCode = 100;
    public List<Photo> photos;
    public List<Folder> folders;
    /**
     * In normal mode index 0 holds an empty LogoBean placeholder and real logos start at 1; select
     * mode removes the placeholder and leaving select mode puts it back.
     */
    public List<LogoBean> logoList;
    public ImageAdapter photoAdapter;
    public FolderAdapter folderAdapter;
    public LogoAdapter2 logoAdapter;
    public ActivityMyLogoBinding binding;
    /**
     * Static, set in init from a string resource; collectFolders compares folder names against it
     * to find the all-photos folder.
     */
    public static String allPhotoTitle;
    public Folder currentFolder;
    public boolean photoChosen;
    public Photo selectedPhoto;
    public int pageNumber;
    public PermissionHelper permissionHelper;
    /**
     * Switches the list source, the title, the upload key directory and which presenter calls are
     * made after upload and delete.
     */
    public boolean showCollection;
    public Dialog loadDialog;

    @Override
    public void showLoadDialog() {
        // Created lazily on first use and then reused for every later load.
        if (loadDialog == null)
            loadDialog = new LoadingDialog2(this);
        // Avoids calling show again while the dialog is already visible.
        if (loadDialog != null && !loadDialog.isShowing())
            loadDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (loadDialog != null)
            loadDialog.dismiss();
    }

    @Override
    public LogoPresenter createPresenter() {
        return new LogoPresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityMyLogoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {

        binding.topLayout.title.setText("LOGO");
        binding.topLayout.rightNav.setVisibility(View.VISIBLE);
        binding.topLayout.rightNav.setText(R.string.text_choose);
        binding.topLayout.leftNav.setText(R.string.text_cancel);
        // Only saved state sets it here; without one the field keeps its current value, false by
        // default.
        if (null != savedInstanceState)
            showCollection = savedInstanceState.getBoolean("showCollection");
        photos = new ArrayList<>();
        folders = new ArrayList<>();
        logoList = new ArrayList<>();
        // Placeholder cell at position 0, with no path, that opens the picker.
        logoList.add(new LogoBean());
        photoAdapter = new ImageAdapter(this, photos);
        logoAdapter = new LogoAdapter2(this, logoList, true, false);
        folderAdapter = new FolderAdapter(this, folders);

        // Must be set before collectFolders runs, since that scan compares names against it.
        allPhotoTitle = App.instance.getString(R.string.text_all_photo);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvFolder.setLayoutManager(layoutManager);
        binding.rvFolder.setAdapter(folderAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        binding.rvPhoto.setLayoutManager(gridLayoutManager);
        binding.rvPhoto.setAdapter(photoAdapter);
        binding.rvLogo.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvLogo.setAdapter(logoAdapter);
        folderAdapter.setFolderListener(this::onFolderClick);
        photoAdapter.setItemClickListener(this::onPhotoClick);
        logoAdapter.setItemListener(new LogoAdapter2.LogoClickListener() {
            @Override
            public void onItemLongClick(View view) {
                int position = binding.rvLogo.getChildAdapterPosition(view);
                if (position > 0) {
                    logoList.size();
                }
            }

            @Override
            public void onItemClick(View view) {
                int position = binding.rvLogo.getChildAdapterPosition(view);
                // In normal mode position 0 is the placeholder, so it clears any choice and opens
                // SelectPicActivity; the picked image returns through onActivityResult.
                if (position == 0 && !logoAdapter.isSelectMode()) {
                    logoAdapter.clearChosen();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("onChoosePic", true);
                    startBaseActivityForResult(SelectPicActivity.class, bundle, 100);
                    return;
                }
                // Also rejects -1, which getChildAdapterPosition returns for a view no longer
                // bound to the adapter.
                if (position < 0 || position >= logoList.size())
                    return;
                List<Integer> integerList = logoAdapter.getChosenIds();
                // Tapping a chosen logo unselects it; a new one is added only while fewer than
                // nine are chosen. With nine chosen, a tenth tap only shows the limit toast.
                if (integerList.contains(logoList.get(position).getId())) {
                    logoAdapter.removeChosen(logoList.get(position).getId());
                } else if (integerList.size() < 9) {
                    logoAdapter.addChosen(logoList.get(position).getId());
                } else {
                    ToastUtil.show(App.instance.getString(R.string.text_max_select_num) + " 9");
                }
                logoAdapter.notifyDataSetChanged();
            }
        });
        // The listener gets the same list, and each load-more request uses the id of the current
        // last item as its cursor.
        binding.rvLogo.addOnScrollListener(new LoadMoreScrollListener(logoList) {

            @Override
            public void onLoadMore() {

                if (logoList.size() > 0) {
                    // When the list holds only the placeholder, that item's id is sent as the
                    // cursor.
                    lastLogoId = logoList.get(logoList.size() - 1).getId();
                    if (showCollection)
                        presenter.loadCollections(lastLogoId);
                    else
                        presenter.loadLogos(lastLogoId);
                }
            }
        });

        // lastLogoId is still 0 here, so this first request fetches the first page.
        if (showCollection) {
            presenter.loadCollections(lastLogoId);
            binding.topLayout.title.setText(R.string.text_packageimg);
        } else
            presenter.loadLogos(lastLogoId);
        binding.topLayout.back.setOnClickListener(clickListener);
        binding.topLayout.leftNav.setOnClickListener(clickListener);
        binding.topLayout.rightNav.setOnClickListener(clickListener);
    }

    /**
     * Starts an asynchronous folder scan, at most once while folders already hold results.
     */
    private void loadFolders() {
        // Without mounted storage no scan is started.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(App.instance.getString(R.string.text_no_sdcard));
            return;
        }
        // With more than one folder in the list, an earlier scan has already filled it, so no new
        // scan starts.
        if (folders != null && folders.size() > 1)
            return;
        // The scan runs on the io scheduler and the result is added on the main thread; on an
        // error the folder list stays as it was.
        addSubscribe(Observable.<List<Folder>>create(emitter -> collectFolders(emitter)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<List<Folder>>() {
                    @Override
                    public void accept(List<Folder> scanned) throws Exception {
                        folders.addAll(scanned);
                        folderAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Runs on the io scheduler. It emits the folders once and completes, so the subscriber adds
     * them and refreshes the folder adapter a single time, on the main thread.
     */
    private void collectFolders(ObservableEmitter<List<Folder>> emitter) throws Exception {
        Map<String, Folder> folderMap = PhotoFolderLoader.loadFolders(getApplicationContext());
        List<Folder> scanned = new ArrayList<>();
        for (String name : folderMap.keySet()) {
            // the "all photos" folder is selected and placed first
            if (allPhotoTitle.equals(name)) {
                Folder folder = folderMap.get(name);
                if (folder != null) {
                    folder.setSelected(true);
                    scanned.add(0, folder);
                }
                continue;
            }
            // All other folders follow in the map's iteration order.
            scanned.add(folderMap.get(name));
        }
        emitter.onNext(scanned);
        emitter.onComplete();
    }

    /**
     * Picking a different folder replaces photos with that folder's list; picking the current one
     * keeps the grid as it is. Either way the folder list hides, the photo grid shows and the
     * previous photo choice is cleared.
     */
    private void onFolderClick(View view) {

        int position = binding.rvFolder.getChildAdapterPosition(view);
        if (position < 0 || position >= folders.size())
            return;
        if (folders.get(position) != currentFolder) {
            photos.clear();
            currentFolder = folders.get(position);
            binding.folderName.setText(currentFolder.getName());
            binding.topLayout.title.setText(App.instance.getString(R.string.text_upload));
            photos.addAll(currentFolder.getPhotoList());
        }
        binding.folderName.setVisibility(View.VISIBLE);
        binding.rvFolder.setVisibility(View.GONE);
        binding.rvPhoto.setVisibility(View.VISIBLE);
        photoChosen = false;

    }

    /**
     * Records the tapped photo in selectedPhoto and passes its data path to the adapter so the
     * adapter can mark it.
     */
    private void onPhotoClick(View view) {
        int position = binding.rvPhoto.getChildAdapterPosition(view);
        if (position < 0 || position >= photos.size())
            return;

        String selectedPhotoPath = photos.get(position).getData();
        photoAdapter.setSelectedPath(selectedPhotoPath);
        photoChosen = true;
        selectedPhoto = photos.get(position);

    }

    /**
     * Paging cursor: 0 for the first page, then the id of the last loaded item.
     */
    public int lastLogoId = 0;

    public View.OnClickListener clickListener = this::onClick;
    /**
     * Handles the three top-bar buttons: back closes the screen, left nav leaves select mode,
     * right nav enters select mode or deletes.
     */
    private void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.left_nav) {
            binding.topLayout.rightNav.setText(R.string.text_choose);
            binding.topLayout.rightNav.setTextColor(ContextCompat.getColor(this, R.color.color_30a3ff));
            binding.topLayout.leftNav.setVisibility(View.GONE);
            binding.topLayout.back.setVisibility(View.VISIBLE);
            binding.topLayout.title.setText("LOGO");
            // Puts back the placeholder removed when select mode started, so the picker cell is
            // again at index 0.
            logoList.add(0, new LogoBean());
            logoAdapter.setSelectMode(false);
            logoAdapter.clearChosen();
        } else if (v.getId() == R.id.right_nav) {
            // The button text tells which mode is on: it reads the delete string only while select
            // mode is active.
            if (binding.topLayout.rightNav.getText().toString().equals(App.instance.getString(R.string.text_delete))) {
                List<Integer> idList = logoAdapter.getChosenIds();
                if (idList.size() != 0) {
                    showLoadDialog();
                    // Copies the boxed ids into an int array for the presenter; with nothing
                    // chosen no request or dialog is started.
                    int[] ids = new int[idList.size()];
                    for (int i = 0; i < idList.size(); i++)
                        ids[i] = idList.get(i);
                    if (showCollection)
                        presenter.deleteLogos(ids);
                    else
                        presenter.uncollectLogos(ids);
                }
            } else {
                binding.topLayout.rightNav.setText(R.string.text_delete);
                binding.topLayout.rightNav.setTextColor(ContextCompat.getColor(this, R.color.color_ff0000));
                binding.topLayout.leftNav.setVisibility(View.VISIBLE);
                binding.topLayout.back.setVisibility(View.GONE);
                binding.topLayout.title.setText(R.string.text_choose);
                // Only an item with an empty path, the placeholder, is removed, so a real logo at
                // index 0 stays.
                if (logoList != null && logoList.size() > 0) {
                    if (TextUtils.isEmpty(logoList.get(0).getPath()))
                        logoList.remove(0);
                }
                logoAdapter.setSelectMode(true);
                logoAdapter.clearChosen();
            }
        }
    }

    /**
     * Without read permission it may show a rationale dialog and request permissions; with it, it
     * loads folders and shows the folder list instead of the logos.
     */
    private void checkPermission() {
        if (permissionHelper == null)
            permissionHelper = new PermissionHelper(this);
        if (!hasReadImagePermission()) {
            // The stored value defaults to 0, so the first check always falls outside the window
            // and shows the dialog.
            long lastRequestTime = (Long) PrefsUtil.getValue(App.instance, "last_storage_Permission", 0L);
            long currentTimeMillis = System.currentTimeMillis();
            // The timestamp is written only when the dialog is shown, so a call that shows no
            // dialog does not restart the two-day window.
            // ask again at most once every two days
            if (currentTimeMillis - lastRequestTime > 172800000L) {
                PrefsUtil.putValue(App.instance, "last_storage_Permission", currentTimeMillis);
                DialogHelper.showConfirmDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission),
                        App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                binding.tvGosetting.setVisibility(View.VISIBLE);
                                binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                addSubscribe(permissionHelper.request("android.permission.WRITE_EXTERNAL_STORAGE",
                                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES")
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted) throws Exception {
                                                // Either a grant in this request or a permission
                                                // already held opens the folder view; otherwise the
                                                // go-to-settings hint is shown.
                                                if (granted || hasReadImagePermission()) {
                                                    loadFolders();
                                                    binding.tvGosetting.setVisibility(View.GONE);
                                                    binding.rvLogo.setVisibility(View.GONE);
                                                    binding.rvFolder.setVisibility(View.VISIBLE);
                                                    return;
                                                }
                                                binding.tvGosetting.setVisibility(View.VISIBLE);
                                                binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                                            }
                                        }));
                            }
                        });
                return;
            }
            // Inside the window, for example one day after the last dialog, only the settings hint
            // text is shown.
            binding.tvGosetting.setVisibility(View.VISIBLE);
            binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
            return;
        }
        loadFolders();
        binding.tvGosetting.setVisibility(View.GONE);
        binding.rvLogo.setVisibility(View.GONE);
        binding.rvFolder.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the grid from logoList as it stands; no items are added or removed here.
     */
    public void filterLogos() {
        if (logoAdapter != null)
            logoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode1, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode1, resultCode, data);
        // Only a RESULT_OK reply to the picker request is handled.
        if (resultCode == RESULT_OK && requestCode1 == requestCode) {
            String path = data.getStringExtra("path");
            int width = data.getIntExtra("width", 0);
            int height = data.getIntExtra("height", 0);
            // The returned string is parsed as a Uri and resolved to a file path; when that gives
            // nothing, the raw string is used.
            String realPath = UriUtils.getPath(this, Uri.parse(path));
            if (TextUtils.isEmpty(realPath))
                realPath = path;
            // The existence check uses the raw path; if no file is there, the resolved path is
            // used unchanged.
            File originFile = new File(path);
            if (originFile.exists()) {
                int[] originSize = BitmapUtil.getImageSize(path);
                // images larger than 12000px are scaled down before upload
                if (originSize.length > 0 && (originSize[0] > 12000 || originSize[1] > 12000)) {
                    realPath = FileUtil2.getImageDir() + TimeUtils.getTimeStamp() + ".jpg";
                    if (BitmapUtil.decodeAndSavePng(path, 12000, realPath))
                        path = realPath;
                } else
                    path = realPath;
            } else
                path = realPath;
            // The size is read again from the final path, and an empty result means the file could
            // not be read, so nothing is uploaded.
            int[] newSize = BitmapUtil.getImageSize(path);
            if (newSize.length > 0)
                upload(path, newSize[0], newSize[1]);
        }
    }

    @Override
    public void showLogo(LogoBean logoBean) {
        dismissDialog();
        if (logoBean != null) {
            ToastUtil.show(App.instance.getString(R.string.text_upload_success));
            binding.rvPhoto.setVisibility(View.GONE);
            binding.folderName.setVisibility(View.GONE);
            binding.rvLogo.setVisibility(View.VISIBLE);
            // Inserted at index 1 so the placeholder stays first and the newest logo comes right
            // after it.
            logoList.add(1, logoBean);
            logoAdapter.notifyDataSetChanged();
            binding.tvNodata.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a page of logos and marks the new last item as able to load more only when the page
     * was non-empty.
     */
    @Override
    public void showLogos(List<LogoBean> logos) {
        if (logos != null) {
            logoList.addAll(logos);
        }
        // A page with logos lets the last item load more; a null or empty page stops it.
        if (logoList.size() > 0)
            logoList.get(logoList.size() - 1).setCanLoadMore(logos != null && logos.size() > 0);
        logoAdapter.notifyDataSetChanged();
        // A size of one or less means only the placeholder is present, so the empty-state view
        // shows.
        if (logoList.size() <= 1)
            binding.tvNodata.setVisibility(View.VISIBLE);
        else
            binding.tvNodata.setVisibility(View.GONE);
    }

    /**
     * Copies path, size, id and uid from each collection entry into a LogoBean, then pages and
     * shows the empty state the same way as showLogos.
     */
    @Override
    public void onCollectionResponse(List<CollectionBean> collections) {
        List<LogoBean> logos = new ArrayList<>();

        if (collections != null) {
            for (CollectionBean logo : collections) {
                LogoBean logoBean = new LogoBean();
                logoBean.setPath(logo.getPath());
                logoBean.setHeight(logo.getHeight());
                logoBean.setWidth(logo.getWidth());
                logoBean.setId(logo.getId());
                logoBean.setUid(logo.getUid());
                logos.add(logoBean);
            }
        }
        logoList.addAll(logos);
        if (logoList.size() > 0)
            logoList.get(logoList.size() - 1).setCanLoadMore(logos.size() > 0);
        logoAdapter.notifyDataSetChanged();
        if (logoList.size() <= 1)
            binding.tvNodata.setVisibility(View.VISIBLE);
        else
            binding.tvNodata.setVisibility(View.GONE);
    }

    /**
     * Removes every chosen id from logoList, clears the selection and sets the last item's flag so
     * it can load more.
     */
    @Override
    public void onLogoSaved(Object object) {
        ToastUtil.show(App.instance.getString(R.string.text_delete_success));
        List<Integer> integerList = logoAdapter.getChosenIds();
        for (int i=0;i<integerList.size();i++)
            for (int j=0;j<logoList.size();j++)
                if (logoList.get(j).getId() == integerList.get(i))
                    logoList.remove(j);
        logoAdapter.clearChosen();
        if (logoList.size() > 0)
            logoList.get(logoList.size()-1).setCanLoadMore(true);
        if (logoList.size() == 0) {
            binding.tvNodata.setVisibility(View.VISIBLE);
        } else {
            binding.tvNodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void upload(String path, int width, int height) {
        showLoadDialog();
        // The user is parsed from the stored JSON; the default "{}" gives a User with no fields
        // set.
        User user = new Gson().fromJson(PrefsUtil.getString(this, "user_info", "{}"), User.class);
        // Both success and error end in onUploadResult; an error becomes an empty path, which
        // shows the upload-failed toast.
        addSubscribe(Observable.<String>create(emitter -> uploadPhoto(false, user, path, emitter)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(logoPath -> onUploadResult(width, height, logoPath), throwable -> onUploadResult(width, height, "")));
    }

    private void uploadPhoto(boolean isOCR, User user, String path, ObservableEmitter<String> emitter) throws Exception {
        String completePath;
        // Key is the OssUploader prefix, then logo/, the user id, the current milliseconds and
        // .jpg; collection mode uses img/ instead of logo/.
        String logoKey = OssUploader.buildKeyPrefix("", isOCR) + "logo/" + user.getId() + "/" + System.currentTimeMillis() + ".jpg";
        if (showCollection)
            completePath = OssUploader.buildKeyPrefix("", isOCR) + "img/" + user.getId() + "/" + System.currentTimeMillis() + ".jpg";
        else
            completePath = logoKey;
        boolean result = OssUploader.getInstanceByBean(null).uploadFile(null, completePath, path, 0, true);
        if (result) {
            // A path, with a leading slash added, is emitted only when uploadFile returns true;
            // otherwise an empty one.
            emitter.onNext("/" + completePath);
            photoChosen = false;
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    /**
     * A non-empty path goes to the presenter while the loading dialog stays open, to be closed in
     * showLogo; an empty path closes it and shows the failure toast.
     */
    private void onUploadResult(int width, int height, String logoPath) throws Exception {

        if (!TextUtils.isEmpty(logoPath)) {
            if (showCollection)
                presenter.searchLogo(logoPath, width, height);
            else
                presenter.loadLogo(logoPath, width, height);
        } else {
            dismissDialog();
            ToastUtil.show(App.instance.getString(R.string.text_upload_fail));
        }
    }

}
