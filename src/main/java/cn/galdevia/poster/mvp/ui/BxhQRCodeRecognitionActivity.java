/*
 * Lets the user get QR code text either from a photo on the device or from a live camera scan,
 * then passes that text, together with the background path it was started with, to
 * BxhCreateQRActivity and finishes. init builds a folder list and a four-column photo grid, then
 * checks read-image permission; once it is granted, loadFolders scans folders on an io thread and
 * fills both lists on the main thread. The first grid tile opens the camera scanner after a camera
 * permission check, and every other tile is decoded in place with ZXing. Permission prompts are
 * spaced out by timestamps kept in preferences, and results from the scanner or the settings
 * screen arrive in onActivityResult.
 */
package cn.galdevia.poster.mvp.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.view.SearchView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Folder;
import cn.galdevia.poster.bean.MaterialSearchResultBean;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.databinding.ActivityBxhQrcodeRecognitionBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.CollectionPresenter;

import app.core.RxBus;
import app.event.ToggleItem;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.LogHelper;
import app.util.PermissionUtils;
import app.util.PhotoFolderLoader;
import app.util.PreferenceStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.king.camera.scan.CameraScan;

import qrcode.QRCodeDecoder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import permission.PermissionHelper;

import app.adapter.FolderAdapter;
import app.adapter.PhotoAdapter;

public class BxhQRCodeRecognitionActivity extends CommonMvpActivity<CollectionPresenter> implements SearchView {

    public String type;
    /**
     * Read from the start bundle in init and forwarded unchanged as "bgPath" in every bundle sent
     * to BxhCreateQRActivity.
     */
    public String bgPath;
    public Uri imageUri;
    /**
     * Set to -1 when the done button closes the screen.
     */
    public int resultIndex;
    public static final int defaultRequestCode = 1;

    /**
     * Request code for QRCodeScanActivity; onActivityResult matches it to read the scan text with
     * CameraScan.parseScanResult.
     */
    public final int scanRequestCode = 100;
    /**
     * Request code whose result is expected to carry a "list" of Photo parcelables; only the first
     * photo is decoded, with QRCodeDecoder.
     */
    public final int photoRequestCode = 200;

    /**
     * Used for both the app-details settings screen and the general settings fallback;
     * onActivityResult re-checks permissions for it whatever the result code is.
     */
    public static final int settingsRequestCode = 10;// 设置权限界面

    public String label;

    public boolean initialized;

    public ActivityBxhQrcodeRecognitionBinding binding;
    /**
     * Static and filled in init from a string resource; scanFolders compares folder names against
     * it on the io thread, so it must be set before checkStoragePermission starts a load.
     */
    public static String allPhotoFolderName;
    /**
     * Backs the photo grid; refilled in place whenever the current folder changes.
     */
    public List<Photo> photoList;
    public List<Folder> folderList;
    public FolderAdapter folderAdapter;
    public PhotoAdapter photoAdapter;
    public PermissionHelper permissionHelper;
    /**
     * The folder whose photos are in photoList; onFolderItemClick compares by reference to skip
     * reloading when the same folder is tapped again.
     */
    public Folder currentFolder;

    @Override
    public CollectionPresenter createPresenter() {
        return new CollectionPresenter();
    }

    /**
     * Passes the path on to the photo adapter without changing photoList.
     */
    public void setSelectedPath(String path) {
        photoAdapter.setSelectedPath(path);
    }

    @Override
    public View getLayoutView() {
        binding = ActivityBxhQrcodeRecognitionBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        fullScreenNotch();

        allPhotoFolderName = App.instance.getString(R.string.text_all_photo);
        // Both values are read from the bundle passed to init; missing keys fall back to the empty
        // string.
        type = savedInstanceState.getString("type", "");
        bgPath = savedInstanceState.getString("bgPath", "");
        // When this stored flag is true, the edit panel is given a fixed width of 375dp and the
        // full screen height.
        if (PreferenceStore.getBoolean(App.instance, "ket_screen_landscape", false)) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) binding.clEdit.getLayoutParams();
            param.width = DensityUtil.dp2px(375.0F);
            param.height = DensityUtil.getScreenHeight();
            binding.clEdit.setLayoutParams(param);
        }

        // The lists are created before the adapters so each adapter is built with the same
        // instances that loadFolders and onFolderItemClick later clear and refill.
        photoList = new ArrayList<>();
        folderList = new ArrayList<>();
        photoAdapter = new PhotoAdapter(this, photoList);
        folderAdapter = new FolderAdapter(this, folderList);
        photoAdapter.setCameraText(getString(R.string.text_scan_code));
        LinearLayoutManager lm = new LinearLayoutManager(this);
        binding.folderRecycler.setLayoutManager(lm);
        binding.folderRecycler.setAdapter(folderAdapter);
        // Four columns; adapter position 0 is the scan-code tile (its caption is set just above),
        // so photo i sits at position i + 1.
        GridLayoutManager glm = new GridLayoutManager(this, 4);
        binding.imageRecycler.setLayoutManager(glm);
        binding.imageRecycler.setAdapter(photoAdapter);
        folderAdapter.setFolderListener((view) -> {
            onFolderItemClick(view);
        });
        photoAdapter.setOnItemClickListener(v -> {
            onPhotoItemClick(v);
        });
        permissionHelper = new PermissionHelper(this);
        // Called last so the adapters and the permission helper exist before the folders can load.
        checkStoragePermission();
        binding.flParent.setOnClickListener(clickListener);
        binding.tvDone.setOnClickListener(clickListener);
        binding.folderName.setOnClickListener(clickListener);
        binding.tvGosetting.setOnClickListener(clickListener);
        binding.flLoading.setOnClickListener(clickListener);

    }

    private void loadFolders() {
        // Without mounted external storage, a toast is shown and nothing is scanned, so the lists
        // stay as they were.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(App.instance.getString(R.string.text_no_sdcard));
            return;
        }
        // Scanning runs on an io thread and the result is applied on the main thread, where the
        // adapters and views may be touched.
        addSubscribe(Observable.create((observableEmitter) -> {
            scanFolders(observableEmitter);

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
            List<Folder> folders = (List<Folder>) o;
            // Lists are cleared and refilled rather than replaced, keeping the instances given to
            // the adapters in init.
            folderList.clear();
            folderList.addAll(folders);
            folderAdapter.notifyDataSetChanged();
            photoList.clear();
            // With no folders the grid is emptied and the grid views are left as they are.
            if (folderList.isEmpty()) {
                photoAdapter.notifyDataSetChanged();
                return;
            }
            // The first folder is chosen; scanFolders puts the all-photos folder at index 0 when
            // it exists.
            currentFolder = folderList.get(0);
            binding.folderName.setText(currentFolder.getName());//选第一个
            photoList.addAll(currentFolder.getPhotoList());
            photoAdapter.notifyDataSetChanged();
            binding.folderName.setVisibility(View.VISIBLE);
            binding.folderRecycler.setVisibility(View.GONE);
            binding.imageRecycler.setVisibility(View.VISIBLE);
        }, (err) -> {
            err.printStackTrace();
        }));
    }

    /**
     * Tries the app's own details screen and falls back to the general settings screen if starting
     * it throws; if that fails as well, a toast says no settings screen was found.
     */
    private void openSettings() {
        try {
            Intent intent = PermissionUtils.getAppDetailSettingIntent(this);
            if (intent == null) {
                intent = PermissionUtils.getAppDetailSettingIntent(this);
            }

            startActivityForResult(intent, settingsRequestCode);
        } catch (Exception e) {
            try {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), settingsRequestCode);
            } catch (Exception e1) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }

        }
    }

    /**
     * Runs on the io thread. Appends folders in the map's iteration order, except the all-photos
     * folder, which is marked selected and moved to the front. Emits the scanned folder list
     * once, then completes.
     */
    private void scanFolders(ObservableEmitter observableEmitter) throws Exception {
        // The returned map is keyed by folder name, and every other folder keeps its iteration
        // position after the all-photos folder.
        Map<String, Folder> orderFolderList = PhotoFolderLoader.loadFolders(this.getApplicationContext());
        Set<String> folderKeys = orderFolderList.keySet();
        Iterator<String> folderNameIterator = folderKeys.iterator();
        List<Folder> folders = new ArrayList<>();
        while (folderNameIterator.hasNext()) {
            String folderName = folderNameIterator.next();
            if (allPhotoFolderName.equals(folderName)) {
                Folder folder = orderFolderList.get(folderName);
                if (folder != null) {
                    //所有图片
                    folder.setSelected(true);
                    folders.add(0, folder);
                }
            } else {
                folders.add(orderFolderList.get(folderName));
            }
        }
        observableEmitter.onNext(folders);
        observableEmitter.onComplete();
    }


    private void onFolderItemClick(View v) {
        // The tapped view's adapter position picks the folder; positions outside folderList are
        // ignored.
        int position = binding.folderRecycler.getChildAdapterPosition(v);
        if (position >= 0 && position < folderList.size()) {
            if (folderList.get(position) != currentFolder) {
                photoList.clear();
                currentFolder = folderList.get(position);
                binding.folderName.setText(currentFolder.getName());
                photoList.addAll(currentFolder.getPhotoList());
                photoAdapter.notifyDataSetChanged();
            }
            // Even when the same folder is tapped again, the picker closes and the grid is shown.
            binding.folderName.setVisibility(View.VISIBLE);
            binding.folderRecycler.setVisibility(View.GONE);
            binding.imageRecycler.setVisibility(View.VISIBLE);
        }
    }

    private void onPhotoItemClick(View v) {

        // Adapter positions run from 0 to photoList.size(), one more than the photo count because
        // of the scan tile, which explains the <= bound here.
        int position = binding.imageRecycler.getChildAdapterPosition(v);

        if (!(position >= 0 && position <= photoList.size())) {
            return;
        }
        // 第一项为扫码入口
        if (position == 0) {
            checkCameraPermission();
            return;
        }
        // Photo index is position - 1; for example tapping position 3 decodes photoList.get(2).
        // The bitmap is loaded within 600 by 600 bounds.
        Bitmap bitmap = BitmapUtil.loadBitmap(this, photoList.get(position - 1).getData(), 600, 600);
        if (bitmap == null) {
            // Each failure path appends a different digit to the same not-found message, so the
            // toast shows which step failed.
            ToastUtil.show(App.instance.getString(R.string.text_not_found_qrcode) + "2");
            return;
        }
        try {
            // Only one hint is set: the character set used to read the QR payload.
            Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One packed ARGB int per pixel; a 600 by 450 bitmap, for example, fills 270,000
            // entries that RGBLuminanceSource turns into luminance values.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(width, height, pixels);
            // GlobalHistogramBinarizer picks one black/white threshold from a histogram of the
            // whole image, not a local threshold per block.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(rgbLuminanceSource));

            QRCodeMultiReader qrMuiltReader = new QRCodeMultiReader();

            Result[] results = null;

            try {
                // decodeMultiple returns every QR code it finds; NotFoundException is caught here
                // so that finding none falls into the null check below rather than the outer
                // catch.
                results = qrMuiltReader.decodeMultiple(binaryBitmap, hints);
            } catch (NotFoundException e) {
                e.printStackTrace();
            }
            if (results == null || results.length <= 0) {
                ToastUtil.show(App.instance.getString(R.string.text_not_found_qrcode) + "0");
                return;
            }
            // Exactly one code is required; an image with two or more gets a warning and no
            // navigation.
            if (results.length > 1) {
                ToastUtil.show(App.instance.getString(R.string.text_found_more_than_one_qrcode));
                return;
            }
            String result = results[0].getText();
            LogHelper.logTagged("aaaaaa", "result:" + result);

            Bundle bundle = new Bundle();
            bundle.putString("txt", result);
            bundle.putString("bgPath", bgPath);
            startBaseActivity(BxhCreateQRActivity.class, bundle);
            // Finishing here means the next screen replaces this one in the back stack.
            finish();

        } catch (Exception e) {
            ToastUtil.show(App.instance.getString(R.string.text_not_found_qrcode) + "1");
        }
    }

    /**
     * One listener shared by the parent layout, done button, folder title, go-setting text and
     * loading overlay; onViewClick branches on the view id.
     */
    public View.OnClickListener clickListener = (view -> {
        onViewClick(view);
    });

    private void onViewClick(View v) {
        int id = v.getId();
        // Clicks on the parent layout, and on the loading overlay, which has no branch, reach no
        // action.
        if (id == R.id.fl_parent) {

        } else if (id == R.id.tv_done) {
            // Views are reset to the folder-list state and a ToggleItem event is posted on RxBus
            // before the screen finishes with no transition animation.
            binding.flLoading.setVisibility(View.GONE);
            binding.imageRecycler.setVisibility(View.GONE);
            binding.folderRecycler.setVisibility(View.VISIBLE);
            binding.folderName.setVisibility(View.GONE);
            RxBus.getInstance().post(new ToggleItem());
            resultIndex = -1;
            finish();
            overridePendingTransition(0, 0);
        } else if (id == R.id.folder_name) {
            // Tapping the folder title swaps the grid for the folder list.
            binding.folderName.setVisibility(View.GONE);
            binding.folderRecycler.setVisibility(View.VISIBLE);
            binding.imageRecycler.setVisibility(View.GONE);
        } else if (id == R.id.tv_gosetting) {
            openSettings();
        }
    }

    /**
     * When camera permission is already granted the scanner opens at once; otherwise one of two
     * dialogs is shown and this call returns.
     */
    private void checkCameraPermission() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        if (!permissionHelper.isGranted(Manifest.permission.CAMERA)) {

            // The previous prompt time is read before the current time is stored, so the gap
            // measured is between this prompt and the last one.
            long lastCameraPermission = (long) PreferenceStore.getValue(App.instance, "last_camera_Permission", 0L);
            long currentTime = System.currentTimeMillis();
            PreferenceStore.putValue(App.instance, "last_camera_Permission", currentTime);
            // The threshold is 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, two days. On the first
            // prompt the stored time is 0, so the gap is the full current time and the request
            // dialog is shown.
            if (currentTime - lastCameraPermission > 2 * 24 * 60 * 60 * 1000) {
                DialogHelper.showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_camera_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm button asks for the permission at runtime; a grant opens the
                        // scanner and a denial shows a toast.
                        Disposable disposable = permissionHelper.request(Manifest.permission.CAMERA).subscribe((granted) -> {
                            if (granted) {
                                openScannerAfterPermission();
                            } else {
                                ToastUtil.show(getString(R.string.text_permision_deney_cannot_get_photos));
                            }
                        });
                        addSubscribe(disposable);
                    }
                });
            } else {
                // Within two days of the last prompt, no runtime request is made; this dialog's
                // button sends the user to the settings screen instead.
                DialogHelper.showCommonTipReplacing(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_camera_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSettings();
                    }

                });
            }
            return;
        }
        openScannerAfterPermission();
    }

    /**
     * Shown folders load only once read-image permission is granted; every other path ends with a
     * request, a dialog or the go-setting hint.
     */
    private void checkStoragePermission() {
        if (hasReadImagePermission()) {
            loadFolders();
        } else {
            long lastStoragePermission = PreferenceStore.getLong(App.instance, "last_storage_Permission", 0L);
            long currentTime = System.currentTimeMillis();
            // The current time is stored before branching, so any later call sees a non-zero last
            // time.
            PreferenceStore.putValue(App.instance, "last_storage_Permission", currentTime);
            // For this country code, the user is asked through a dialog only when no prompt time
            // was stored; later calls show only the go-setting hint.
            if ("CN".equals(getCurrentCountry())) {
                if (lastStoragePermission == 0) {
                    DialogHelper.showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_open_permission), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling the dialog shows the hint text that leads to the settings
                            // screen.
                            binding.tvGosetting.setVisibility(View.VISIBLE);
                            binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Disposable disposable = permissionHelper.request(getReadImagePermission()).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        loadFolders();
                                    } else {
                                        binding.tvGosetting.setVisibility(View.VISIBLE);
                                        binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                            addSubscribe(disposable);
                        }
                    });
                    return;
                } else {
                    binding.tvGosetting.setVisibility(View.VISIBLE);
                    binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                }

            } else {
                // For every other country code the permission is requested directly, with no
                // dialog and no timing check; errors from the request are ignored.
                Disposable disposable = permissionHelper.request(getReadImagePermission()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            loadFolders();
                        } else {
                            binding.tvGosetting.setVisibility(View.VISIBLE);
                            binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
                addSubscribe(disposable);
                return;
            }
        }
    }

    private void openScannerAfterPermission() {
        // The scanner's text comes back through onActivityResult with scanRequestCode.
        startActivityForResult(new Intent(this, QRCodeScanActivity.class), scanRequestCode);
        return;
    }

    @Override
    public void onTranslateResponse(TranslateResultBean translateResultBean) {

    }

    @Override
    public void onYoudaoTranslateResponse(String p1) {
    }

    @Override
    public void onMaterialSearchResponse(List<MaterialSearchResultBean> List) {
    }

    @Override
    public void onCollectionResponse(List<CollectionBean> List) {
    }

    @Override
    public void onDeleteCollectionResponse(boolean p1) {
    }

    /**
     * Runs the base error handling, then hides the loading overlay.
     */
    @Override
    public void onError(int p2, String errMsg) {
        super.onError(p2, errMsg);
        binding.flLoading.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Scan and photo results are read only on RESULT_OK, while the settings return below is
        // handled whatever the result code is.
        if (resultCode == RESULT_OK) {
            if (requestCode == scanRequestCode) {
                // 处理扫描结果
                if (data != null) {
                    String result = CameraScan.parseScanResult(data);
                    // An empty scan text gets the not-found toast marked 3 and keeps the screen
                    // open.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtil.show(App.instance.getString(R.string.text_not_found_qrcode) + "3");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("txt", result);
                    bundle.putString("bgPath", bgPath);
                    startBaseActivity(BxhCreateQRActivity.class, bundle);
                    finish();
                }
            } else if (requestCode == photoRequestCode) {
                List<Photo> selectedPhotos = data.getParcelableArrayListExtra("list");
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    Bitmap bitmap = BitmapUtil.loadBitmap(this, selectedPhotos.get(0).getData(), 600, 600);
                    if (bitmap != null) {
                        // An empty decode result does nothing here: no toast and no navigation.
                        String result = QRCodeDecoder.decode(bitmap);
                        if (!TextUtils.isEmpty(result)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("txt", result);
                            bundle.putString("bgPath", bgPath);
                            startBaseActivity(BxhCreateQRActivity.class, bundle);
                            finish();
                        }
                    }
                }

            }
        }

        // Returning from settings re-checks both permissions; when both are granted the folders
        // reload and the hint is hidden.
        if (requestCode == settingsRequestCode) {
            if (hasReadImagePermission() && permissionHelper.isGranted(Manifest.permission.CAMERA)) {
                loadFolders();
                binding.tvGosetting.setVisibility(View.GONE);
                return;
            }
            // Read-image permission is checked first, so the camera message shows only when image
            // access is already granted.
            if (!hasReadImagePermission()) {
                binding.tvGosetting.setVisibility(View.VISIBLE);
                binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
            } else if (!permissionHelper.isGranted(Manifest.permission.CAMERA)) {
                binding.tvGosetting.setVisibility(View.VISIBLE);
                binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_camera_go_setting));
            } else {
                binding.tvGosetting.setVisibility(View.GONE);
            }
            // Folders reload whenever image access is granted, even if camera access is still
            // missing.
            if (hasReadImagePermission()) {
                loadFolders();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets item offsets for a RecyclerView from a single spacing value.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The base call first clears outRect to zero, so items without an adapter or position
            // get no offsets.
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() == null) {
                return;
            }
            int position = parent.getChildAdapterPosition(view);

            if (position == RecyclerView.NO_POSITION || (parent.getAdapter() == null) || position == RecyclerView.NO_POSITION) {
                return;
            }

            // For every valid position the offsets come out the same: top is spacing, and left and
            // right are spacing / 2. With spacing 20, for example, each item gets top 20, left 10
            // and right 10.
            if (position < 2) {
                outRect.left = outRect.top = spacing;
            } else {
                outRect.left = outRect.top = spacing;
            }

            if (position > 2 && (position % 2 == 0)) {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }
    }
}
