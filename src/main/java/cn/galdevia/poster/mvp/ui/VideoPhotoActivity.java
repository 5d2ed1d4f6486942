/*
 * Lets the user pick videos or photos from device storage and hands the choice back to the calling
 * screen as an activity result. Intent extras set the pick mode, the maximum count and the media
 * type. init builds the grid and folder list, checks the read permission, and then loadByType runs
 * a media query on the io scheduler and fills photoList and folderList on the main thread. The
 * grid, the folder list and the click handlers share folderMap, currentFolderIndex and
 * selectedPhotos. Picking a video or a single photo finishes at once, while multi mode toggles
 * photos up to maxSelectNum.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.databinding.ActivityVideoPhotoBinding;
import cn.galdevia.poster.im.adapter.VideoPhotoAdapter;
import cn.galdevia.poster.im.adapter.VideoPhotoFloderAdapter;
import cn.galdevia.poster.im.bean.VideoPhoto;
import cn.galdevia.poster.im.bean.VideoPhotoFloder;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.BasePresenter;
import cn.galdevia.poster.widget.GridDividerDecoration;

import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.MediaLoader;
import app.util.PermissionUtils;
import app.util.PreferenceStore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import permission.PermissionHelper;

import app.adapter.PhotoAdapter;

public class VideoPhotoActivity extends CommonMvpActivity {

    /**
     * Assigned in getLayoutView; init, the click handler and the result handler all reach the
     * views through it.
     */
    public ActivityVideoPhotoBinding binding;

    /**
     * 媒体类型（全部、视频或图片）
     */
    public static final String VIDEO_PHOTO_TYPE_KEY = "video_photo";
    /**
     * Result extra holding an ArrayList of VideoPhoto parcelables; the same key is used for every
     * result this screen sends back.
     */
    public static final String VIDEO_PHOTO_DATA_KEY = "video_photo_data";
    /**
     * Read once in init; any value other than MODE_MULTI behaves as single pick.
     */
    public static final String PICK_MODE_KEY = "pick_mode";
    /**
     * Only read when the pick mode is MODE_MULTI; falls back to DEFAULT_MAX_NUM when absent.
     */
    public static final String PICK_NUM_KEY = "pick_num";


    /**
     * Both pick request codes are only checked together with RESULT_OK in onActivityResult.
     */
    public static final int REQUEST_PICK_VIDEO = 0x01;
    public static final int REQUEST_PICK_PHOTO = 0x02;

    /**
     * Returning with this code makes onActivityResult re-check the permission whatever the result
     * code is.
     */
    public static final int REQUEST_PERMISSION_SETTING = 100;



    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * Used only when multi mode is requested without PICK_NUM_KEY, giving a limit of nine.
     */
    public static final int DEFAULT_MAX_NUM = 9;
    /**
     * These values are read from VIDEO_PHOTO_TYPE_KEY, which defaults to TYPE_PHOTO when the extra
     * is missing, and are also written back under that key in the result.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PHOTO = 2;

    public MediaLoader photoLoader;
    /**
     * Filled from string resources in init and then used as the key of the aggregate folder in
     * folderMap, so they must be set before fillLists runs.
     */
    public static String ALL_PHOTO_VIDEO_NAME = null;
    public static String ALL_PHOTO_NAME = null;


    /**
     * Replaced on a background thread by the loaders and then read on the main thread by
     * fillLists.
     */
    public Map<String, VideoPhotoFloder> folderMap;
    public List<VideoPhotoFloder> folderList;
    public VideoPhotoFloderAdapter folderAdapter;
    /**
     * Index into folderList of the folder whose photos the grid shows; it starts at 0 because
     * fillLists puts the aggregate folder first.
     */
    public int currentFolderIndex = 0;
    /**
     * The same list instance is given to photoAdapter, so it is always changed in place and
     * followed by a notify call.
     */
    public List<VideoPhoto> photoList;
    public VideoPhotoAdapter photoAdapter;
    /**
     * Declared as ArrayList because putParcelableArrayListExtra needs that type.
     */
    public ArrayList<VideoPhoto> selectedPhotos;
    public int pickMode = MODE_SINGLE;// 单选和多选模式
    public int currentType;
    /**
     * Stays 1 in single mode; in multi mode it is replaced by the PICK_NUM_KEY extra.
     */
    public int maxSelectNum = 1;//默认，只可以选择一个

    public PermissionHelper permissionHelper;

    /**
     * One listener is shared by the back button, the folder name and the go-setting link, and
     * onViewClick tells them apart by view id.
     */
    public View.OnClickListener clickListener = view -> onViewClick(view);


    private void onViewClick(final View view) {
        int id = view.getId();
        if (id == R.id.back) {
            // Back first closes the folder list when it is covering the grid, and only finishes
            // the screen when the grid is already visible.
            if(binding.rvView.getVisibility() == View.GONE){
                binding.rvView.setVisibility(View.VISIBLE);
                binding.listviewFloder.setVisibility(View.GONE);
            }else {
                finish();
            }

        } else if (id == R.id.folder_name) {
            binding.listviewFloder.setVisibility(View.VISIBLE);
            binding.rvView.setVisibility(View.GONE);

        } else if (id == R.id.tv_gosetting) {
            openAppSettings();
        }
    }

    /**
     * The direct permission page may be unavailable (null intent) or fail to start on some
     * devices. In that case this falls back to the general settings page, and if that also fails it
     * shows a toast.
     */
    private void openAppSettings() {
        try {
            Intent intent = PermissionUtils.getAppDetailSettingIntent(this);
            if (intent == null) {
                //针对无法直接跳转到应用的权限设置页面的手机
                intent = new Intent(Settings.ACTION_SETTINGS);
            }
            // Starting it for a result lets onActivityResult reload the media once the user comes
            // back from settings.
            startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
        } catch (Exception e) {
            try {
                //针对无法直接跳转到应用的权限设置页面的手机
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
            } catch (Exception e1) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; all loading runs directly in this activity.
        return null;
    }

    @Override
    public View getLayoutView() {
        binding = ActivityVideoPhotoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(@Nullable Bundle saved) {
        // The folder names come from resources so they match the keys that the loader writes into
        // folderMap.
        ALL_PHOTO_VIDEO_NAME = App.instance.getString(R.string.text_all_photo_video);
        ALL_PHOTO_NAME = App.instance.getString(R.string.text_all_photo);
        photoLoader = new MediaLoader(this);
        selectedPhotos = new ArrayList<>();

        // For example, MODE_MULTI without PICK_NUM_KEY gives maxSelectNum 9, and MODE_SINGLE
        // always gives 1 whatever PICK_NUM_KEY holds.
        pickMode = getIntent().getIntExtra(PICK_MODE_KEY, MODE_SINGLE);
        if (pickMode == MODE_MULTI) {
            maxSelectNum = getIntent().getIntExtra(PICK_NUM_KEY, DEFAULT_MAX_NUM);
        } else {
            maxSelectNum = 1;
        }
        permissionHelper = new PermissionHelper(this);

        photoList = new ArrayList<>();
        photoAdapter = new VideoPhotoAdapter(this, photoList, pickMode);
        // Four columns with a one-dp divider between cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        binding.rvView.addItemDecoration(new GridDividerDecoration(DensityUtil.dp2px(1F)));
        binding.rvView.setLayoutManager(gridLayoutManager);
        binding.rvView.setHasFixedSize(true);//内容固定大小

        binding.rvView.setItemViewCacheSize(20);//缓存优化，不用反复创建
        binding.rvView.setDrawingCacheEnabled(true);
        binding.rvView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);



        photoAdapter.setOnItemClickListener(new PhotoAdapter.PhotoClickListener() {

            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns -1 when the view has no adapter position, so the
                // range check skips such taps.
                int itemPosition = binding.rvView.getChildAdapterPosition(view);
                if(0 <= itemPosition && itemPosition < photoList.size()) {
                    VideoPhoto photo = photoList.get(itemPosition);
                    // A video is returned alone at once as TYPE_VIDEO, and only when no photo has
                    // been chosen yet.
                    if (photo.isVideo()) {
                        if (selectedPhotos.size() > 0) {//已选了图片时，不能再选择视频
                            ToastUtil.show(App.instance.getString(R.string.text_cannot_select_pic_and_video));
                        } else {
                            selectedPhotos.add(photo);
                            Intent i = new Intent();
                            i.putParcelableArrayListExtra(VIDEO_PHOTO_DATA_KEY, selectedPhotos);
                            i.putExtra(VIDEO_PHOTO_TYPE_KEY, TYPE_VIDEO);
                            setResult(RESULT_OK, i);
                            finish();
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                        }
                    } else {
                        // Also taken in multi mode when the limit is 1, so that case returns at
                        // once just like single mode.
                        if (pickMode == MODE_SINGLE || maxSelectNum == 1) {//单选模式
                            selectedPhotos.add(photo);
                            Intent i = new Intent();
                            i.putParcelableArrayListExtra(VIDEO_PHOTO_DATA_KEY, selectedPhotos);
                            i.putExtra(VIDEO_PHOTO_TYPE_KEY, TYPE_PHOTO);
                            setResult(RESULT_OK, i);
                            finish();
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                        } else {//多选模式
                            // The limit is checked before the toggle, so once the selection holds
                            // maxSelectNum items only a selected photo can be tapped to unselect it.
                            if (selectedPhotos.size() == maxSelectNum && !photo.isChoose()) {
                                ToastUtil.show(App.instance.getString(R.string.text_max_select_num) + maxSelectNum);
                            } else {

                                // Example with maxSelectNum 3: after three photos are chosen,
                                // tapping a fourth shows the toast, while tapping a chosen one
                                // clears its flag and drops the count to 2.
                                if (photo.isChoose()) {
                                    photo.setChoose(false);
                                    selectedPhotos.remove(photo);
                                } else {
                                    photo.setChoose(true);
                                    selectedPhotos.add(photo);
                                }
                                // The adapter gets the new count before the full refresh, so every
                                // cell redraws against the same count.
                                photoAdapter.setChooseNum(selectedPhotos.size());
                                photoAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                }
            }
        });

        binding.rvView.setAdapter(photoAdapter);

        folderList = new ArrayList<>();
        folderAdapter = new VideoPhotoFloderAdapter(this, folderList);
        binding.listviewFloder.setAdapter(folderAdapter);
        binding.listviewFloder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position,
                    long id) {

                // Picking the folder that is already shown only closes the list; any other folder
                // moves the selected flag and swaps the grid contents in place.
                if (currentFolderIndex != position) {
                    folderList.get(currentFolderIndex).setSelected(false);
                    folderList.get(position).setSelected(true);
                    currentFolderIndex = position;
                    photoList.clear();
                    folderAdapter.notifyDataSetChanged();
                    photoList.addAll(folderList.get(position).getPhotoList());
                    photoAdapter.notifyDataSetChanged();

                    // Scrolling happens only when the new folder has items.
                    if (photoList.size() > 0) {
                        binding.rvView.scrollToPosition(0);
                    }
                }
                binding.listviewFloder.setVisibility(View.GONE);
                binding.rvView.setVisibility(View.VISIBLE);
            }
        });

        // The title is set here before the permission is known, so it shows even if no load runs.
        currentType = getIntent().getIntExtra(VIDEO_PHOTO_TYPE_KEY, TYPE_PHOTO);
        switch (currentType) {
            case TYPE_ALL:
                binding.topLayout.title.setText(App.instance.getString(R.string.text_all_photo_video));
                break;
            case TYPE_VIDEO:
                binding.topLayout.title.setText(App.instance.getString(R.string.text_video));
                break;
            case TYPE_PHOTO:
                binding.topLayout.title.setText(App.instance.getString(R.string.text_all_photo));
                break;
        }

        permissionHelper = new PermissionHelper(this);

        // Without the permission there are two paths: the dialog when the two-day window has
        // passed, or just the go-setting link.
        if (!hasReadImageVideoPermission()) {
            long lastStorageRequest = (long) PreferenceStore.getValue(App.instance, "last_storage_Permission", 0L);
            long now = System.currentTimeMillis();
            // The window is 2 * 24 * 3600 * 1000 = 172,800,000 ms, which still fits in an int
            // (limit about 2,147,483,647). The timestamp is written only when the dialog is
            // shown, so the two-day wait runs from the last time the dialog appeared.
            if (now - lastStorageRequest > 2 * 24 * 3600 * 1000) {//至少间隔两天询问
                PreferenceStore.putValue(App.instance, "last_storage_Permission", now);
                DialogHelper
                        .showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting), (v) -> {
                            binding.tvGosetting.setVisibility(View.VISIBLE);
                        }, (v) -> {
                            addSubscribe(permissionHelper.request(getReadImageVideoPermission())
                            .subscribe(granted -> {
                                if(granted){
                                    loadByType();
                                }else{
                                    ToastUtil.show(App.instance.getString(R.string.text_permision_deney_cannot_get_photos));
                                }
                            }));
                        });
            } else {
                // Inside the two-day window no dialog appears, and the user can only go on through
                // the settings link.
                binding.tvGosetting.setVisibility(View.VISIBLE);
            }
        } else {
            loadByType();
        }

        binding.topLayout.back.setOnClickListener(clickListener);
        binding.folderName.setOnClickListener(clickListener);
        binding.tvGosetting.setOnClickListener(clickListener);

    }

    /**
     * Re-reads the type from the intent so it can be called again after returning from settings;
     * an unknown type loads nothing.
     */
    public final void loadByType() {
        currentType = getIntent().getIntExtra(VIDEO_PHOTO_TYPE_KEY, TYPE_PHOTO);
        switch (currentType) {
            case TYPE_ALL:
                loadAllPhotosAndVideos();
                binding.topLayout.title.setText(App.instance.getString(R.string.text_all_photo_video));
                break;
            case TYPE_VIDEO:
                binding.topLayout.title.setText(App.instance.getString(R.string.text_video));
                loadVideos();
                break;
            case TYPE_PHOTO:
                binding.topLayout.title.setText(App.instance.getString(R.string.text_all_photo));
                loadAllPhotos();
                break;
        }
    }

    /**
     * Fills only the grid, appending to photoList; folderList stays as it was, so the folder list
     * has no entries for a video-only load.
     */
    public final void loadVideos() {
        showLoadDialog();
        Observable<List<VideoPhoto>> observable = Observable.create(new ObservableOnSubscribe<List<VideoPhoto>>() {
            @Override
            public void subscribe(ObservableEmitter<List<VideoPhoto>> emitter) throws Exception {
                // Failures are passed to onError, and the error consumer below only hides the
                // loading dialog.
                try {
                    // 查询所有视频。不可以在这个方法里面更新UI
                    List<VideoPhoto> videoPhotos = photoLoader.getVideoPhotos();
                    emitter.onNext(videoPhotos);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });

        addSubscribe(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<VideoPhoto>>() {
                    @Override
                    public void accept(List<VideoPhoto> photos) throws Exception {
                        dismissDialog();
                        if (photos != null) {
                            photoList.addAll(photos);
                            photoAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                    }
                }));
    }

    /**
     * 加载所有图片和视频
     */
    public final void loadAllPhotosAndVideos() {
        // Returns before showing the loading dialog, so no dialog is left open when storage is not
        // mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(App.instance.getString(R.string.text_no_sdcard));
            return;
        }
        showLoadDialog();
        Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // 查询所有图片和视频。不可以在这个方法里面更新UI
                folderMap = photoLoader.getAllVideoPhotoFolders();
                emitter.onNext(true);
                emitter.onComplete();
            }
        });

        addSubscribe(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        dismissDialog();
                        if (aBoolean) {
                            // The aggregate folder for this mode is keyed by the name that mixes
                            // photos and videos.
                            fillLists(ALL_PHOTO_VIDEO_NAME);
                            photoAdapter.notifyDataSetChanged();
                            folderAdapter.notifyDataSetChanged();

                            Collections.sort(photoList, new Comparator<VideoPhoto>() {
                                @Override
                                public int compare(VideoPhoto o1, VideoPhoto o2) {
                                    // Compares the sign of the difference instead of casting the
                                    // long difference to int, which could overflow. With o1 at 200
                                    // and o2 at 100 the difference is 100, so -1 is returned and
                                    // newer items come first.
                                    long dateModified = o1.getDate_modified() - o2.getDate_modified();
                                    if(dateModified > 0){//按修改时间倒序
                                        return -1;
                                    }else if(dateModified < 0){
                                        return 1;
                                    }else{
                                        return 0;
                                    }
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                    }
                }));

    }

    /**
     * Fills the grid from the scanned "all" folder and the folder list from folderMap. The "all"
     * folder always goes to the front and starts selected. This matches currentFolderIndex starting
     * at 0, so the folder list's first row and the grid agree after a load.
     */
    private void fillLists(String allFolderName) {
        // The grid is rebuilt from scratch, while folders are added to folderList as the keys are
        // visited.
        photoList.clear();
        VideoPhotoFloder allPhotoFolder = folderMap.get(allFolderName);
        // If the aggregate folder is missing the grid stays empty, but the other folders are still
        // listed.
        if (allPhotoFolder != null) {
            photoList.addAll(allPhotoFolder.getPhotoList());
        }
        Set<String> keys = folderMap.keySet();
        for (String key : keys) {
            if (allFolderName.equals(key)) {
                VideoPhotoFloder photoFolder = folderMap.get(key);
                if (photoFolder != null) {
                    photoFolder.setSelected(true);
                    // Inserting at index 0 puts the aggregate folder first whatever the map's
                    // iteration order is; the rest keep that order.
                    folderList.add(0, photoFolder);
                }
            } else {
                folderList.add(folderMap.get(key));
            }
        }
    }

    /**
     * 加载所有图片
     */
    public final void loadAllPhotos() {
        showLoadDialog();

        Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {


                // 查询所有图片。不可以在这个方法里面更新UI
                folderMap = photoLoader.getVideoPhotoFolders(VideoPhotoActivity.this);
                emitter.onNext(true);
                emitter.onComplete();
            }
        });

        addSubscribe(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        dismissDialog();
                        if (aBoolean) {
                            // Unlike the mixed load, this path does not re-sort photoList, so the
                            // grid keeps the order the loader produced.
                            fillLists(ALL_PHOTO_NAME);
                            photoAdapter.notifyDataSetChanged();
                            folderAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                    }
                }));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK && requestCode == REQUEST_PICK_VIDEO){
            // The returned video replaces any earlier selection, so the result always holds
            // exactly one item.
            VideoPhoto videoPhoto = data.getParcelableExtra("data");
            if(videoPhoto != null){
                selectedPhotos.clear();
                selectedPhotos.add(videoPhoto);
                Intent i = new Intent();
                i.putParcelableArrayListExtra(VIDEO_PHOTO_DATA_KEY, selectedPhotos);
                i.putExtra(VIDEO_PHOTO_TYPE_KEY, TYPE_VIDEO);
                setResult(RESULT_OK, i);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        }else if(resultCode == RESULT_OK && requestCode == REQUEST_PICK_PHOTO){
            // The "isback" flag means the other screen was left with back; this screen then
            // finishes without setting a result, otherwise the current selection is returned as
            // TYPE_PHOTO.
            boolean isBackKey = data.getBooleanExtra("isback", false);
            if(isBackKey){
              finish();
            }else{
                Intent i = new Intent();
                i.putParcelableArrayListExtra(VIDEO_PHOTO_DATA_KEY, selectedPhotos);
                i.putExtra(VIDEO_PHOTO_TYPE_KEY, TYPE_PHOTO);
                setResult(RESULT_OK, i);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        }

        // Checked separately from the pick codes because the settings page may return any result
        // code.
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            if (!hasReadImageVideoPermission()) {
                if (!hasReadImageVideoPermission()) {
                    // The link text is changed to explain that the photos still cannot be reached.
                    binding.tvGosetting.setVisibility(View.VISIBLE);
                    binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                }

                if (hasReadImageVideoPermission()) {
                    loadByType();
                }
            }else{
                // On success the media loads and the go-setting link is hidden.
                loadByType();
                binding.tvGosetting.setVisibility(View.GONE);
            }
        }


    }
}
