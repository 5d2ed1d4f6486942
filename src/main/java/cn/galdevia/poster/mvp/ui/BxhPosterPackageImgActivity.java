/*
 * Lets the user pick an image from three sources: packages of materials, a keyword search, or a
 * personal gallery of uploaded images. Each final pick is posted on RxBus as a ToggleItem carrying
 * a local file path, and an empty path is posted when leaving. MaterialPresenter makes the
 * requests and answers through the MaterialView callbacks here, which fill the backing lists and
 * refresh their adapters. Remote picks are cached in the app files dir under an md5 name and
 * downloaded only when missing. The screen's mode is held by which RecyclerViews are visible, the
 * searching flag, and the texts of tvSure and tvSelect. init can restore the last browse or search
 * from a saved preference string.
 */
package cn.galdevia.poster.mvp.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.view.MaterialView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Folder;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.MaterialBean;
import cn.galdevia.poster.bean.PackageBean;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.bean.SearchMaterialsRetBean;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBxhPackageimgBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.MaterialPresenter;
import cn.galdevia.poster.upload.OssUploader;
import cn.galdevia.poster.widget.GridDividerDecoration;
import cn.galdevia.poster.widget.LoadMoreScrollListener;

import com.google.gson.Gson;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.PhotoFolderLoader;
import app.util.PrefsUtil;
import app.util.TimeUtils;
import app.util.UriUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.AppConfig;
import app.core.DownloadCallback;
import app.core.HttpManager;
import app.core.RequestParams;
import app.core.RxBus;

import app.event.ToggleItem;

import permission.PermissionHelper;

import cn.galdevia.poster.loader.ImageLoader;

import app.adapter.LogoAdapter;
import app.adapter.MaterialAdapter;
import app.adapter.FolderAdapter;
import app.adapter.PackageAdapter;
import app.adapter.ImageAdapter;

/**
 * Hosts the three flows on one layout: packages use rvPackage then rvMaterials, search uses
 * rvSearch, and the gallery uses rvLogo, rvFolder and rvPhoto. The backing lists are changed only
 * in adapter callbacks, presenter callbacks and Rx subscribers that observe on the main thread.
 */
public class BxhPosterPackageImgActivity extends CommonMvpActivity<MaterialPresenter> implements MaterialView {
    /**
     * Set in getLayoutView. init and every click handler dereference it, so it has to exist before
     * init runs.
     */
    public ActivityBxhPackageimgBinding binding;
    /**
     * The adapters wrap these same list instances. Code therefore changes the lists in place and
     * calls notifyDataSetChanged instead of assigning new lists; only materialsAdapter is rebuilt.
     */
    public List<PackageBean> packageList = new ArrayList<>();
    public List<MaterialBean> searchList = new ArrayList<>();
    public List<MaterialBean> materialList = new ArrayList<>();
    public PackageAdapter packageAdapter;
    public MaterialAdapter searchAdapter, materialsAdapter;
    /**
     * bgColor comes from the tapped package and goes to the MaterialAdapter constructor.
     * selectedPath holds the last remote path tapped, and tv_back resets it to "".
     */
    public String bgColor, selectedPath;
    /**
     * In the package flow this is the package's vip == 1. In the search flow each tapped item
     * overwrites it with its own isVip().
     */
    public boolean vipRequired = false;
    /**
     * packagePage starts at 1 and is incremented before each load-more request. searchPage is
     * reset to 1 for a new search. Its only shown use is the == 1 test in showMaterials, which
     * drops old results.
     */
    public int packagePage = 1, searchPage = 1;
    /**
     * Paging cursor for search, set from each showMaterialSearch result. A value of "" marks a
     * fresh search, which makes showMaterialSearch clear searchList first.
     */
    public String nextToken = "", translatedKeyword;//翻译搜索时，缓存翻译后的关键字
    /**
     * Holds either "add<packageId>,<bgColor>,<vipRequired>" (for example "add12,c,false") or
     * "search<keyword>" (for example "searchcat"). init parses these same two shapes back from the
     * preference key_packageimage_operate.
     */
    public String operationState;

    @Override
    public MaterialPresenter createPresenter() {
        return new MaterialPresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityBxhPackageimgBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        fullScreenNotch();
        // Packages use a two-column grid; materials and search results use four columns. All three
        // use 15dp GridDividerDecoration spacing, with the materials grid using the three-argument
        // form.
        binding.rvPackage.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvPackage.addItemDecoration(new GridDividerDecoration(DensityUtil.dp2px(15.0F)));
        binding.rvPackage.setHasFixedSize(true);

        binding.rvMaterials.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvMaterials.addItemDecoration(new GridDividerDecoration(DensityUtil.dp2px(15.0F)
                , 0, DensityUtil.dp2px(15.0F)));
        binding.rvMaterials.setHasFixedSize(true);

        binding.rvSearch.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvSearch.addItemDecoration(new GridDividerDecoration(DensityUtil.dp2px(15.0F)));
        binding.rvSearch.setHasFixedSize(true);

        // Asks for the first page of packages. The reply arrives in showPackages, which appends to
        // packageList.
        presenter.loadPackages(packagePage);

        packageAdapter = new PackageAdapter(this, packageList);
        packageAdapter.setListener(new PackageAdapter.OnPosterItemClickListener() {
            @Override
            public void onPosterItem(View view) {
                // The position is read from the clicked view at click time. The range check is
                // needed because getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for
                // a view that is no longer bound.
                int position = binding.rvPackage.getChildAdapterPosition(view);
                if (position >= 0 && position <= packageList.size() - 1) {
                    // searching must be false before loadMaterials. showMaterials reads this flag
                    // to decide whether the result replaces materialList or goes into searchList.
                    searching = false;
                    bgColor = packageList.get(position).getBg_color();
                    presenter.loadMaterials(packageList.get(position).getId());
                    // For example, vip 1 gives true, and any other value such as 0 gives false.
                    vipRequired = packageList.get(position).getVip() == 1;

                    binding.etSearch.setVisibility(View.GONE);
                    binding.ivEtCancel.setVisibility(View.GONE);
                    // This builds the "add" shape that init restores. For package 12 with colour c
                    // and no VIP it gives "add12,c,false".
                    operationState = "add" + packageList.get(position).getId();
                    operationState += "," + bgColor + "," + vipRequired;
                }
            }
        });

        // Built once with whatever bgColor holds at this point in init. Later package taps do not
        // reach this adapter.
        searchAdapter = new MaterialAdapter(this, searchList, bgColor);
        searchAdapter.setListener(new MaterialAdapter.OnMaterialItemListener() {
            @Override
            public void onPosterItem(View view) {
                int position = binding.rvSearch.getChildAdapterPosition(view);
                if (position >= 0 && position <= searchList.size() - 1) {
                    // Search items carry their own VIP flag, so vipRequired follows the tapped
                    // item, not a package.
                    vipRequired = searchList.get(position).isVip();
                    if (vipRequired) {
                        // user_info defaults to "{}", which yields a User with default fields.
                        // Access needs isVip() to be true and vip_expire, in seconds, to be after
                        // now. Example: with now at 1000 s, an expiry of 1000 shows the dialog and
                        // 1001 allows the download.
                        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
                        if (!user.isVip() || user.getVip_expire() <= System.currentTimeMillis() / 1000) {
                            // A non-member gets a confirm dialog whose listener opens VipActivity
                            // with a slide transition. The tapped item is not selected in that
                            // case.
                            DialogHelper.showConfirmDialog(BxhPosterPackageImgActivity.this, App.instance.getString(R.string.text_tip)
                                    , App.instance.getString(R.string.text_packageimg_not_vip)
                                    , App.instance.getString(R.string.text_not_yet)
                                    , App.instance.getString(R.string.text_buy)
                                    , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(BxhPosterPackageImgActivity.this, VipActivity.class);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                        }
                                    });
                        } else {
                            selectedPath = searchList.get(position).getDownload_file();
                            if (!TextUtils.isEmpty(selectedPath)) {
                                // The state is recorded only once a file is actually chosen. It is
                                // "search" plus the trimmed box text, so "cat" gives "searchcat".
                                operationState = "search";
                                operationState += binding.etSearch.getText().toString().trim();
                                // The part AppConfig.getCdnUrl returns for this path is stripped,
                                // so the md5 key depends only on the rest of the path. The file
                                // lives at filesDir/<md5>. The exists() check is the whole cache
                                // test: a file already there is posted with no network call.
                                String fileName = selectedPath.replace(AppConfig.getCdnUrl(selectedPath), "");
                                fileName = HashUtils.md5(fileName);
                                String localPath = App.instance.getFilesDir() + "/" + fileName;
                                File file = new File(localPath);
                                if (file.exists()) {
                                    RxBus.getInstance().post(new ToggleItem(file.getAbsolutePath(), false));
                                } else {
                                    // The load dialog stays up until the download callback fires.
                                    // On success the downloaded path is posted exactly as a cached
                                    // hit would be.
                                    showLoadDialog();
                                    HttpManager.getInstance().downloadByGet("", selectedPath, new RequestParams(), localPath, new DownloadCallback() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            dismissDialog();
                                            RxBus.getInstance().post(new ToggleItem(localPath, false));
                                        }

                                        @Override
                                        public void onFailure(String error) {
                                            try {
                                                // The partial file is deleted so the exists() check
                                                // does not later treat an incomplete download as
                                                // cached. Delete errors are ignored because the
                                                // toast follows either way.
                                                new File(localPath).delete();
                                            } catch (Exception e) {
                                            }
                                            dismissDialog();
                                            // The digit appended to the failure text identifies
                                            // the download site: 0 and 1 are the paid and free
                                            // search branches, 2 and 3 the paid and free
                                            // package-material branches.
                                            ToastUtil.show(getString(R.string.text_download_fail) + "0");
                                        }

                                        @Override
                                        public void onFileProgress(int progress) {

                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        // A free search item takes the same cache-or-download path as the paid
                        // branch, without the membership check.
                        selectedPath = searchList.get(position).getDownload_file();
                        if (!TextUtils.isEmpty(selectedPath)) {
                            operationState = "search";
                            operationState += binding.etSearch.getText().toString().trim();

                            String fileName = selectedPath.replace(AppConfig.getCdnUrl(selectedPath), "");
                            fileName = HashUtils.md5(fileName);
                            String localPath = App.instance.getFilesDir() + "/" + fileName;
                            File file = new File(localPath);
                            if (file.exists()) {
                                RxBus.getInstance().post(new ToggleItem(localPath, false));
                            } else {
                                showLoadDialog();
                                HttpManager.getInstance().downloadByGet("", selectedPath, new RequestParams(), localPath, new DownloadCallback() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        dismissDialog();
                                        RxBus.getInstance().post(new ToggleItem(localPath, false));
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        try {
                                            new File(localPath).delete();
                                        } catch (Exception e) {
                                        }
                                        dismissDialog();
                                        ToastUtil.show(getString(R.string.text_download_fail) + "1");
                                    }

                                    @Override
                                    public void onFileProgress(int progress) {

                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
        binding.rvSearch.setAdapter(searchAdapter);

        // Each load-more increments packagePage before requesting. The first scroll to the end
        // after the initial page therefore asks for page 2.
        binding.rvPackage.addOnScrollListener(new LoadMoreScrollListener(packageList) {
            @Override
            public void onLoadMore() {
                packagePage++;
                presenter.loadPackages(packagePage);
            }
        });

        // searchPage is incremented, but the request itself is driven by the nextToken from the
        // last showMaterialSearch. When getLanguage2() is "zh" the raw box text is searched.
        // Otherwise the stored translatedKeyword is reused rather than translating again.
        binding.rvSearch.addOnScrollListener(new LoadMoreScrollListener(searchList) {
            @Override
            public void onLoadMore() {
                searchPage++;
                if ("zh".equals(App.instance.getLanguage2())) {
                    presenter.searchMaterials(binding.etSearch.getText().toString().trim(), nextToken);
                } else {
                    presenter.searchMaterials(translatedKeyword, nextToken);
                }
            }
        });

        binding.rvPackage.setAdapter(packageAdapter);

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the search box holds any text, including
                // whitespace.
                if (TextUtils.isEmpty(binding.etSearch.getText().toString())) {
                    binding.ivEtCancel.setVisibility(View.GONE);
                } else {
                    binding.ivEtCancel.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.etSearch.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        binding.etSearch.setOnEditorActionListener(this::onSearchAction);
        // The gallery list starts with one empty LogoBean at index 0, the tile that starts an
        // upload. Later code depends on it: empty checks use size() > 1, and showMaterialLogos
        // inserts at index 1.
        photoList = new ArrayList<>();
        folderList = new ArrayList<>();
        logoList = new ArrayList<>();
        logoList.add(new LogoBean());
        photoAdapter = new ImageAdapter(this, photoList);
        logoAdapter = new LogoAdapter(this, logoList, true, false);
        folderAdapter = new FolderAdapter(this, folderList);

        binding.rgPicture.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The picture tab hides every gallery view and the gallery empty hint.
                if (checkedId == R.id.rb_picture) {//图片
                    binding.rvLogo.setVisibility(View.GONE);
                    binding.rvFolder.setVisibility(View.GONE);
                    binding.rvPhoto.setVisibility(View.GONE);
                    binding.tvSelect.setVisibility(View.GONE);
                    binding.tvNodata2.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_gallery) {//图库
                    binding.rvLogo.setVisibility(View.VISIBLE);
                    binding.rvFolder.setVisibility(View.GONE);
                    binding.rvPhoto.setVisibility(View.GONE);
                    binding.tvSelect.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    // A size of 1 means only the upload tile is present, so the empty hint shows.
                    if (logoList.size() > 1) {
                        binding.tvNodata2.setVisibility(View.GONE);
                    } else {
                        binding.tvNodata2.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Must be set before any folder scan, because scanFolders compares the loader's map keys
        // against this static value on the io thread.
        allPhotoFolderName = App.instance.getString(R.string.text_all_photo);

        LinearLayoutManager folderLayoutManager = new LinearLayoutManager(BxhPosterPackageImgActivity.this);
        binding.rvFolder.setLayoutManager(folderLayoutManager);
        binding.rvFolder.setAdapter(folderAdapter);
        GridLayoutManager photoLayoutManager = new GridLayoutManager(BxhPosterPackageImgActivity.this, 4);
        binding.rvPhoto.setLayoutManager(photoLayoutManager);
        binding.rvPhoto.setAdapter(photoAdapter);
        binding.rvLogo.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvLogo.setAdapter(logoAdapter);
        folderAdapter.setFolderListener(this::onFolderClick);
        photoAdapter.setItemClickListener(this::onPhotoClick);
        logoAdapter.setListener(new LogoAdapter.LogoItemListener() {
            @Override
            public void onItemClick(View view) {
                int position = binding.rvLogo.getChildAdapterPosition(view);
                // Position 0 outside selection mode is the upload tile. The screen enters upload
                // mode (tvSure reads done, upload texts shown), and checkStoragePermission then
                // either loads folders or shows the settings hint.
                if (position == 0 && !logoAdapter.isSelectable()) {
                    logoAdapter.clearSelected();
                    binding.tvSelect.setVisibility(View.GONE);
                    binding.tvSelect.setText(App.instance.getString(R.string.text_choose));
                    binding.tvSure.setText(App.instance.getString(R.string.text_done));
                    binding.tvUploadText.setVisibility(View.VISIBLE);
                    binding.tvCancleUpload.setVisibility(View.VISIBLE);
                    binding.tvSelect.setVisibility(View.GONE);
                    checkStoragePermission();
                } else if (position >= 0 || position <= logoList.size()) {
                    // With tvSure reading done, a tap picks the logo. Its path is mapped through
                    // Glide's cache, then copied with FileUtil2.copyUriToPicture. The copy is used
                    // if that returned a non-empty path, otherwise the Glide path. The result is
                    // stored in localPath and posted.
                    if (binding.tvSure.getText().toString().equals(App.instance.getString(R.string.text_done))) {
                        String originalPath = logoList.get(position).getPath();
                        String imagePath = ImageLoader.getInstance().getPathFromGlide(originalPath);
                        String destPath = FileUtil2.copyUriToPicture(imagePath, originalPath);
                        if (!TextUtils.isEmpty(destPath)) {
                            localPath = destPath;
                        } else {
                            localPath = imagePath;
                        }
                        RxBus.getInstance().post(new ToggleItem(localPath, false));
                    } else {
                        // In selection mode a tap toggles the logo's id, with at most 9 ids.
                        // Example: with 9 selected, tapping a selected logo leaves 8, while
                        // tapping an unselected one only shows the limit toast.
                        List<Integer> selectedIds = logoAdapter.getSelectedIds();
                        if (selectedIds.contains(logoList.get(position).getId())) {
                            logoAdapter.removeSelectedId(logoList.get(position).getId());
                        } else {
                            if (selectedIds.size() < 9) {
                                logoAdapter.addSelectedId(logoList.get(position).getId());
                            } else {
                                ToastUtil.show(App.instance.getString(R.string.text_max_select_num) + " 9");
                            }
                        }
                        logoAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        // Logo paging is cursor based: the id of the current last item is sent. For example, a
        // last id of 57 requests loadCollectedMaterials(57), and lastLogoId keeps 57.
        binding.rvLogo.addOnScrollListener(new LoadMoreScrollListener(logoList) {
            @Override
            public void onLoadMore() {
                if (logoList.size() > 0) {
                    lastLogoId = logoList.get(logoList.size() - 1).getId();
                    presenter.loadCollectedMaterials(lastLogoId);
                }
            }
        });
        // The first page is requested with lastLogoId at its initial int value of 0.
        presenter.loadCollectedMaterials(lastLogoId);
        //恢复操作的状态
        String state = PrefsUtil.getString(App.instance, "key_packageimage_operate", "");
        try {
            if (TextUtils.isEmpty(state)) {
                state = "";
            }
            // Repeats what onSearchAction does for a new search: page and token are reset and
            // searching is set. Then the app either searches directly or translates first, after
            // putting the keyword back in the box.
            if (state.contains("search")) {
                operationState = state;
                state = state.replace("search", "");
                binding.etSearch.setText(state);
                showLoadDialog();
                searchPage = 1;
                nextToken = "";
                searching = true;
                binding.tvNodata.setVisibility(View.GONE);
                if ("zh".equals(App.instance.getLanguage2())) {
                    presenter.searchMaterials(binding.etSearch.getText().toString().trim(), nextToken);
                } else {
                    presenter.translate(binding.etSearch.getText().toString().trim(), "zh-CHS");
                }
            } else if (state.contains("add")) {
                operationState = state;
                // An add string must split into exactly three parts. "add12,c,true" gives package
                // 12, bgColor c and vipRequired true. A colour with a comma in it yields more
                // parts, and operationState is then cleared. collectionId stays -1 if parsing
                // throws, which skips the load.
                String[] data = state.split(",");
                if (data.length == 3) {
                    int collectionId = -1;
                    try {
                        collectionId = Integer.parseInt(data[0].replace("add", ""));
                        bgColor = data[1];
                        vipRequired = Boolean.parseBoolean(data[2]);
                    } catch (Exception ex) {
                    }
                    if (collectionId != -1) {
                        searching = false;
                        presenter.loadMaterials(collectionId);
                        binding.etSearch.setVisibility(View.GONE);
                        binding.ivEtCancel.setVisibility(View.GONE);
                    }
                } else {
                    operationState = "";
                }
            }
        } catch (Exception e) {
            PrefsUtil.putValue(App.instance, "key_packageimage_operate", "");
        }

        binding.flParent.setOnClickListener(clickListener);
        binding.tvBack.setOnClickListener(clickListener);
        binding.tvSure.setOnClickListener(clickListener);
        binding.ivEtCancel.setOnClickListener(clickListener);
        binding.folderName.setOnClickListener(clickListener);
        binding.tvSelect.setOnClickListener(clickListener);
        binding.tvUploadText.setOnClickListener(clickListener);
        binding.tvCancleUpload.setOnClickListener(clickListener);
    }

    /**
     * A field initializer, so it is already set when the object is constructed, before init
     * assigns it to the views.
     */
    public View.OnClickListener clickListener = v -> onViewClick(v);

    /**
     * Only IME_ACTION_SEARCH is handled and consumed by returning true. Other actions return false
     * and get the editor's default handling. Blank or whitespace-only text skips the request but
     * still toggles the soft keyboard.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(binding.etSearch.getText().toString().trim())) {
                showLoadDialog();
                searchPage = 1;
                // An empty nextToken makes showMaterialSearch clear searchList before adding the
                // first page of results.
                nextToken = "";
                searching = true;
                binding.tvNodata.setVisibility(View.GONE);
                if ("zh".equals(App.instance.getLanguage2())) {
                    presenter.searchMaterials(binding.etSearch.getText().toString().trim(), nextToken);
                } else {
                    // When the language is not "zh", the keyword is first translated to zh-CHS.
                    // The search then continues in onTranslateResponse.
                    presenter.translate(binding.etSearch.getText().toString().trim(), "zh-CHS");
                }
            }
            ((InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE)).
                    toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search box's window token, which belongs to this activity's window whichever
        // view has focus.
        imm.hideSoftInputFromWindow(binding.etSearch.getWindowToken(), 0);
    }

    public final void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_parent) {
            hideKeyboard();
        } else if (id == R.id.tv_back) {
            // Returns from materials or search to the package grid. It clears selectedPath and
            // posts an empty ToggleItem so the previous pick is withdrawn.
            binding.rvPackage.setVisibility(View.VISIBLE);
            binding.etSearch.setVisibility(View.VISIBLE);
            binding.rvMaterials.setVisibility(View.GONE);
            binding.rvSearch.setVisibility(View.GONE);
            binding.tvNodata.setVisibility(View.GONE);
            binding.tvBack.setVisibility(View.GONE);
            selectedPath = "";
            RxBus.getInstance().post(new ToggleItem("", false));
        } else if (id == R.id.tv_sure) {
            // tvSure's action depends on its current text: delete removes the selected gallery
            // items, and any other text closes the screen.
            boolean text = binding.tvSure.getText().toString()
                    .equals(App.instance.getString(R.string.text_delete));
            if (!text) {
                // Clearing the saved state means the next open restores nothing and starts at the
                // package grid.
                PrefsUtil.putValue(App.instance, "key_packageimage_operate", "");
                finish();
                overridePendingTransition(0, 0);
            } else {
                List<Integer> selected = logoAdapter.getSelectedIds();
                if (selected.size() != 0) {
                    showLoadDialog();
                    // The boxed ids are copied into an int[] for the presenter. onMaterialSaved
                    // later reads the same selected ids from logoAdapter to remove rows, so the
                    // selection must stay until that reply.
                    int selectedIds[] = new int[selected.size()];
                    for (int i = 0; i < selected.size(); i++) {
                        selectedIds[i] = selected.get(i);
                    }
                    presenter.deleteCollectedMaterials(selectedIds);

                }
            }
        } else if (id == R.id.iv_et_cancel) {
            binding.etSearch.setText("");
            binding.ivEtCancel.setVisibility(View.GONE);
        } else if (id == R.id.folder_name) {
            // The folder-name bar returns from a folder's photos to the folder list. It only acts
            // while the photo grid is showing.
            if (binding.rvPhoto.getVisibility() == View.VISIBLE) {
                binding.rvPhoto.setVisibility(View.GONE);
                binding.rvFolder.setVisibility(View.VISIBLE);
                binding.folderName.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_select) {
            // Toggles selection mode. Entering it removes the upload tile, but only when index 0
            // has an empty path. Leaving it puts a fresh tile back at index 0 and restores the
            // done label.
            if (binding.tvSelect.getText().toString().equals(App.instance.getString(R.string.text_choose))) {
                binding.tvSelect.setText(App.instance.getString(R.string.text_cancel));
                binding.tvSure.setText(App.instance.getString(R.string.text_delete));
                if (logoList != null && logoList.size() > 0 && TextUtils.isEmpty(logoList.get(0).getPath())) {
                    logoList.remove(0);
                }
                logoAdapter.setSelectable(true);
                logoAdapter.clearSelected();
            } else {
                logoAdapter.clearSelected();
                binding.tvSure.setText(App.instance.getString(R.string.text_done));
                binding.tvSelect.setText(App.instance.getString(R.string.text_choose));
                binding.folderName.setVisibility(View.GONE);
                logoList.add(0, new LogoBean());
                logoAdapter.setSelectable(false);
                logoAdapter.clearSelected();
            }
        } else if (id == R.id.tv_cancle_upload) {
            // Leaves upload mode and returns to the gallery grid, hiding the folder, photo and
            // upload views.
            binding.rvFolder.setVisibility(View.GONE);
            binding.rvPhoto.setVisibility(View.GONE);
            binding.rvLogo.setVisibility(View.VISIBLE);
            binding.tvSelect.setVisibility(View.VISIBLE);
            binding.tvCancleUpload.setVisibility(View.GONE);
            binding.tvUploadText.setVisibility(View.GONE);
            binding.folderName.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPackages(List<PackageBean> packages) {
        if (packages != null && packages.size() > 0) {
            packageList.addAll(packages);
            if (packages.size() % 10 == 0) {
                packageList.get(packageList.size() - 1).setCanLoadMore(true);
            }
            packageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses which branch of showMaterials handles a result. The search paths set it to true and
     * a package tap or package restore sets it to false.
     */
    public boolean searching = false;

    @Override
    public void showMaterials(List<MaterialBean> materials) {
        // The package grid is hidden first in both branches. The searching branch then swaps
        // rvMaterials out for rvSearch.
        binding.rvPackage.setVisibility(View.GONE);
        binding.rvMaterials.setVisibility(View.VISIBLE);
        binding.tvBack.setVisibility(View.VISIBLE);
        if (searching) {
            binding.rvSearch.setVisibility(View.VISIBLE);
            binding.rvMaterials.setVisibility(View.GONE);
            // A searchPage of 1 marks a fresh search, so earlier results are dropped before
            // appending.
            if (searchPage == 1) {
                searchList.clear();
            }
            if (materials == null) {
                materials = new ArrayList<>();
            }
            searchList.addAll(materials);
            // Uses the same full-page rule as showPackages. The size() > 0 guard also keeps
            // get(size() - 1) from running on an empty list.
            if (materials.size() > 0 && materials.size() % 10 == 0) {
                searchList.get(searchList.size() - 1).setCanLoadMore(true);
            }
            searchAdapter.notifyDataSetChanged();
            if (searchList.size() == 0) {
                binding.tvNodata.setVisibility(View.VISIBLE);
            } else {
                binding.tvNodata.setVisibility(View.GONE);
            }
        } else {
            if (materials == null) {
                materials = new ArrayList<>();
            }
            // Package materials are not paged here: each result replaces the whole of
            // materialList.
            materialList.clear();
            materialList.addAll(materials);
            if (materialList.size() == 0) {
                binding.tvNodata.setVisibility(View.VISIBLE);
            } else {
                binding.tvNodata.setVisibility(View.GONE);
            }
            binding.rvSearch.setVisibility(View.GONE);
            binding.rvMaterials.setVisibility(View.VISIBLE);
            // bgColor is passed to the constructor, so building a new adapter on each result gives
            // the grid the colour of the package just chosen.
            materialsAdapter = new MaterialAdapter(BxhPosterPackageImgActivity.this, materialList, bgColor);
            materialsAdapter.setListener(new MaterialAdapter.OnMaterialItemListener() {
                @Override
                public void onPosterItem(View view) {
                    int position = binding.rvMaterials.getChildAdapterPosition(view);
                    if (position >= 0 && position <= materialList.size() - 1) {
                        // vipRequired is read when the item is tapped, not when the adapter was
                        // built. It holds whatever the last package tap or search tap left in it.
                        if (vipRequired) {
                            User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
                            if (!user.isVip() || user.getVip_expire() <= System.currentTimeMillis() / 1000) {
                                DialogHelper.showConfirmDialog(BxhPosterPackageImgActivity.this, App.instance.getString(R.string.text_tip)
                                        , App.instance.getString(R.string.text_packageimg_not_vip)
                                        , App.instance.getString(R.string.text_not_yet)
                                        , App.instance.getString(R.string.text_buy)
                                        , new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(BxhPosterPackageImgActivity.this, VipActivity.class);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                            }
                                        });
                            } else {
                                // Package materials are fetched from getPath(), whereas search
                                // items use getDownload_file(). Both go through the same md5 cache
                                // naming.
                                selectedPath = materialList.get(position).getPath();
                                if (!TextUtils.isEmpty(selectedPath)) {
                                    String fileName = selectedPath.replace(AppConfig.getCdnUrl(selectedPath), "");
                                    fileName = HashUtils.md5(fileName);
                                    String localPath = App.instance.getFilesDir() + "/" + fileName;
                                    File file = new File(localPath);
                                    if (file.exists()) {
                                        RxBus.getInstance().post(new ToggleItem(localPath, false));
                                    } else {
                                        // requestId is the integer parse of TimeUtils.formatTime
                                        // for now. If that throws, it falls back to Math.random()
                                        // * 1000 cast to int (0 to 999) plus one, giving 1 to
                                        // 1000.
                                        int date = 0;
                                        try {
                                            date = Integer.parseInt(TimeUtils.formatTime(System.currentTimeMillis()));
                                        } catch (Exception e) {
                                            date = (int) (Math.random() * 1000) + 1;
                                        }
                                        requestId = date;
                                        showLoadDialog();
                                        HttpManager.getInstance().downloadByGet("", selectedPath, new RequestParams(), localPath, new DownloadCallback() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                RxBus.getInstance().post(new ToggleItem(localPath, false));
                                                dismissDialog();
                                            }

                                            @Override
                                            public void onFailure(String error) {
                                                try {
                                                    new File(localPath).delete();
                                                } catch (Exception e) {
                                                }
                                                dismissDialog();
                                                ToastUtil.show(App.instance.getString(R.string.text_download_fail) + "2");
                                            }

                                            @Override
                                            public void onFileProgress(int progress) {

                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            selectedPath = materialList.get(position).getPath();
                            if (!TextUtils.isEmpty(selectedPath)) {
                                String fileName = selectedPath.replace(AppConfig.getCdnUrl(selectedPath), "");
                                fileName = HashUtils.md5(fileName);
                                String localPath = App.instance.getFilesDir() + "/" + fileName;
                                File file = new File(localPath);
                                if (file.exists()) {
                                    RxBus.getInstance().post(new ToggleItem(localPath, false));
                                } else {
                                    int date = 0;
                                    try {
                                        date = Integer.parseInt(TimeUtils.formatTime(System.currentTimeMillis()));
                                    } catch (Exception e) {
                                        date = (int) (Math.random() * 1000) + 1;
                                    }
                                    requestId = date;
                                    showLoadDialog();
                                    HttpManager.getInstance().downloadByGet("", selectedPath, new RequestParams(), localPath, new DownloadCallback() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            RxBus.getInstance().post(new ToggleItem(localPath, false));
                                            dismissDialog();
                                        }

                                        @Override
                                        public void onFailure(String error) {
                                            try {
                                                new File(localPath).delete();
                                            } catch (Exception e) {
                                            }
                                            dismissDialog();
                                            ToastUtil.show(App.instance.getString(R.string.text_download_fail) + "3");
                                        }

                                        @Override
                                        public void onFileProgress(int progress) {

                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });
            binding.rvMaterials.setAdapter(materialsAdapter);
        }
    }

    // Uploads the picked photo, then registers it with its size as a new logo
    private void onResponse(String path, int width, int height) {
        // user_info defaults to "{}". isAdmin() selects the key prefix built in compressAndUpload.
        // Any error in the Observable reaches onUploadResult with an empty url, which shows the
        // upload-failed toast.
        showLoadDialog();
        User user = new Gson().fromJson(PrefsUtil.getString(this, "user_info", "{}"), User.class);
        boolean editBackground = user.isAdmin();
        addSubscribe(Observable.<String>create(e -> compressAndUpload(editBackground, user, path, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> onUploadResult(width, height, url), throwable -> onUploadResult(width, height, "")));
    }

    /**
     * Runs on the io scheduler. The key is the prefix + "img/<userId>/<millis>.jpg", and "/" + key
     * is emitted only when the upload succeeds. On failure an empty string is emitted.
     */
    public final void compressAndUpload(boolean editBackground, User user, String data, ObservableEmitter e) throws Exception {
        String path = OssUploader.buildKeyPrefix("", editBackground) + "img/" +
                user.getId() + "/" + System.currentTimeMillis() + ".jpg";
        boolean success = OssUploader.getInstanceByBean(null).uploadFile(null, path, data, 0,
                true);
        // photoSelected is reset only after a successful upload. A failed one leaves the true that
        // onPhotoClick set.
        if (success) {
            e.onNext("/" + path);
            photoSelected = false;
        } else {
            e.onNext("");
        }
        e.onComplete();
    }

    /**
     * A non-empty url is registered through presenter.loadLogos with the image size and the fixed
     * argument 2. The load dialog stays up for the presenter's reply. An empty url closes the
     * dialog here instead.
     */
    public final void onUploadResult(int w, int h, String url) throws Exception {
        if (!TextUtils.isEmpty(url)) {
            presenter.loadLogos(url, w, h, 2);
        } else {
            dismissDialog();
            ToastUtil.show(App.instance.getString(R.string.text_upload_fail));
        }
    }

    @Override
    public void onMaterialSaved(Object data) {
        ToastUtil.show(App.instance.getString(R.string.text_delete_success));
        List<Integer> selectedIds = logoAdapter.getSelectedIds();
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < logoList.size(); j++) {
                if (logoList.get(j).getId() == selectedIds.get(i)) {
                    logoList.remove(j);
                }
            }
        }
        logoAdapter.clearSelected();
        if (binding.rvLogo.getVisibility() == View.VISIBLE) {
            if (logoList.size() > 0) {
                binding.tvNodata2.setVisibility(View.GONE);
            } else {
                binding.tvNodata2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onTranslateResponse(TranslateResultBean result) {
        if (result != null) {
            if (!TextUtils.isEmpty(result.getTrans())) {
                translatedKeyword = result.getTrans();
                presenter.searchMaterials(translatedKeyword, nextToken);
            } else {
                presenter.searchMaterials(binding.etSearch.getText().toString().trim(), nextToken);
            }
        } else {
            presenter.searchMaterials(binding.etSearch.getText().toString().trim(), nextToken);
        }
    }

    @Override
    public void showMaterialSearch(SearchMaterialsRetBean result) {
        if (result != null && result.getAssets() != null) {
            binding.rvSearch.setVisibility(View.VISIBLE);
            binding.rvMaterials.setVisibility(View.GONE);
            // Clearing depends on the token sent with this request: "" means a fresh search,
            // anything else means the next page to append.
            if (TextUtils.isEmpty(nextToken)) {
                searchList.clear();
            }
            // The token is stored only after the clear check, so the next load-more continues from
            // this page.
            nextToken = result.getNext_token();
            List<MaterialBean> materials = result.getAssets();
            if (materials == null) {
                materials = new ArrayList<>();
            }
            searchList.addAll(materials);
            if (result.isHas_more()) {
                // has_more from the server decides whether the last item is marked canLoadMore,
                // instead of the multiple-of-10 rule used for packages.
                searchList.get(searchList.size() - 1).setCanLoadMore(true);
            }
            searchAdapter.notifyDataSetChanged();
            if (searchList.size() == 0) {
                binding.tvNodata.setVisibility(View.VISIBLE);
            } else {
                binding.tvNodata.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCollectionResponse(List<CollectionBean> result) {
        // This local list shadows the field of the same name, so the code below uses this.logoList
        // whenever it means the adapter's list.
        List<LogoBean> logoList = new ArrayList<>();
        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                CollectionBean collectionBean = result.get(i);
                LogoBean logoBean = new LogoBean();
                logoBean.setPath(collectionBean.getPath());
                logoBean.setHeight(collectionBean.getHeight());
                logoBean.setWidth(collectionBean.getWidth());
                logoBean.setId(collectionBean.getId());
                logoBean.setUid(collectionBean.getUid());
                logoList.add(logoBean);
            }
        }
        this.logoList.addAll(logoList);
        // A page that brought logos flags the new last one so scrolling to it asks for the next
        // page; an empty page clears the flag, so the end of the list asks no more.
        if (this.logoList.size() > 0) {
            this.logoList.get(this.logoList.size() - 1).setCanLoadMore(logoList.size() > 0);
        }
        logoAdapter.notifyDataSetChanged();
        if (binding.rvLogo.getVisibility() == View.VISIBLE) {
            // The test is size() > 1 because index 0 is normally the upload tile, so one item
            // means no real logos.
            if (this.logoList.size() > 1) {
                binding.tvNodata2.setVisibility(View.GONE);
            } else {
                binding.tvNodata2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An empty ToggleItem is posted after super.onDestroy, so any pick made here is withdrawn
        // when the screen goes away.
        RxBus.getInstance().post(new ToggleItem("", false));
    }

    @Override
    public void showMaterialLogos(List<LogoBean> result) {
        dismissDialog();
        if (result != null) {
            ToastUtil.show(App.instance.getString(R.string.text_upload_success));
            binding.rvPhoto.setVisibility(View.GONE);
            binding.folderName.setVisibility(View.GONE);
            binding.rvLogo.setVisibility(View.VISIBLE);
            binding.tvSelect.setVisibility(View.VISIBLE);
            binding.tvCancleUpload.setVisibility(View.GONE);
            binding.tvUploadText.setVisibility(View.GONE);

            // New logos go in at index 1, right after the upload tile, so the latest uploads come
            // first. logoList must already hold at least one item, or addAll at index 1 throws
            // IndexOutOfBoundsException.
            logoList.addAll(1, result);
            logoAdapter.notifyDataSetChanged();
            if (binding.rvLogo.getVisibility() == View.VISIBLE) {
                if (logoList.size() > 1) {
                    binding.tvNodata2.setVisibility(View.GONE);
                } else {
                    binding.tvNodata2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Adds leftOffset pixels to the left of each item that has an adapter and a valid adapter
     * position. Other items keep the offsets set by super, which are zero by default.
     */
    public class LeftOffsetDecoration extends RecyclerView.ItemDecoration {
        public int leftOffset;

        public LeftOffsetDecoration(int leftOffset) {
            this.leftOffset = leftOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() == null) {
                return;
            }
            if (parent.getChildAdapterPosition(view) == -1) {
                return;
            }
            outRect.left = leftOffset;
        }
    }

    /**
     * Turns a tapped photo into an upload. The Uri form is resolved to a path, images wider or
     * taller than 12000 px are re-encoded, the size is read, and onResponse starts the upload.
     */
    public final void onPhotoClick(View view) {
        int childAdapterPosition = binding.rvPhoto.getChildAdapterPosition(view);

        if (childAdapterPosition >= 0 && childAdapterPosition <= photoList.size()) {
            String data = photoList.get(childAdapterPosition).getData();
            photoSelected = true;
            binding.tvUploadText.setVisibility(View.GONE);
            binding.tvCancleUpload.setVisibility(View.GONE);
            // UriUtils.getPath resolves the photo's data string as a Uri. An empty result falls
            // back to the raw string.
            String path = UriUtils.getPath(BxhPosterPackageImgActivity.this, Uri.parse(data));
            if (TextUtils.isEmpty(path)) {
                path = data;
            }
            // Oversize handling applies only when the raw data names an existing file. Example:
            // 13000 x 800 is re-encoded to a timestamped .jpg in the image dir, and data moves
            // there only if decodeAndSavePng succeeds. 8000 x 6000 simply uses the resolved path.
            if (new File(data).exists()) {
                int[] size = BitmapUtil.getImageSize(data);
                if (size.length > 0 && (size[0] > 12000 || size[1] > 12000)) {
                    String compressPath = FileUtil2.getImageDir() + TimeUtils.getTimeStamp() + ".jpg";
                    boolean compress = BitmapUtil.decodeAndSavePng(data, 12000, compressPath);
                    if (compress) {
                        data = compressPath;
                    }
                } else {
                    data = path;
                }
            } else {
                data = path;
            }
            // The size is read again from the file finally chosen. An empty size array means the
            // image could not be measured, and nothing is uploaded.
            int[] size = BitmapUtil.getImageSize(data);
            if (size.length > 0) {
                onResponse(data, size[0], size[1]);
            }
        }
    }

    /**
     * Opens a folder's photos. The list is rebuilt only when a different Folder object is chosen,
     * compared by reference. Choosing the same folder again just switches the views back.
     */
    private void onFolderClick(View view) {
        int childAdapterPosition = binding.rvFolder.getChildAdapterPosition(view);
        if (childAdapterPosition >= 0 && childAdapterPosition < folderList.size()) {
            if (folderList.get(childAdapterPosition) != currentFolder) {
                photoList.clear();
                currentFolder = folderList.get(childAdapterPosition);
                binding.folderName.setText(currentFolder.getName());
                photoList.addAll(currentFolder.getPhotoList());
            }
            binding.folderName.setVisibility(View.VISIBLE);
            binding.rvFolder.setVisibility(View.GONE);
            binding.rvPhoto.setVisibility(View.VISIBLE);
            photoSelected = false;
        }
    }

    public List<Photo> photoList;
    public List<Folder> folderList;
    public FolderAdapter folderAdapter;
    public ImageAdapter photoAdapter;
    public boolean photoSelected;
    public LogoAdapter logoAdapter;
    public List<LogoBean> logoList;
    public Folder currentFolder;
    /**
     * Static, so it is shared across instances. init sets it before any scan, and scanFolders
     * reads it on the io thread.
     */
    public static String allPhotoFolderName;

    /**
     * Does nothing without mounted external storage, apart from a toast. A folderList with more
     * than one entry is treated as already loaded. Scan errors are ignored and leave the list
     * unchanged.
     */
    private void loadFolders() {
        boolean mount = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!mount) {
            ToastUtil.show(App.instance.getString(R.string.text_no_sdcard));
            return;
        }
        if (folderList != null && folderList.size() > 1) {
            return;
        }
        addSubscribe(Observable.<List<Folder>>create(e -> scanFolders(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Folder>>() {
                    @Override
                    public void accept(List<Folder> result) throws Exception {
                        folderList.addAll(result);
                        folderAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Emits the folders from the loader's map, which the main thread adds to folderList. The
     * all-photos folder goes first and is marked selected; the others follow in map iteration
     * order.
     */
    public final void scanFolders(ObservableEmitter emitter) throws Exception {
        // PhotoFolderLoader returns folders keyed by name. The key equal to allPhotoFolderName is
        // moved to the front, and every other entry follows in the map's iteration order.
        Map<String, Folder> maps = PhotoFolderLoader.loadFolders(getApplicationContext());
        List<Folder> folders = new ArrayList<>();
        Set<String> keys = maps.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (allPhotoFolderName.equals(next)) {
                Folder folder = maps.get(next);
                if (folder != null) {
                    folder.setSelected(true);
                    folders.add(0, folder);
                }
            } else {
                folders.add(maps.get(next));
            }
        }
        emitter.onNext(folders);
        emitter.onComplete();
    }

    /**
     * Without image read access, the prompt dialog is shown at most once per two days. Calls in
     * between only show the go-to-settings hint. With access, the folder list opens straight away.
     */
    private void checkStoragePermission() {
        if (permissions == null) {
            permissions = new PermissionHelper(this);
        }
        if (!hasReadImagePermission()) {
            // The new attempt time is saved before the dialog appears, so cancelling still counts
            // as a try. The stored default of 0 means the very first check always shows the
            // dialog.
            long lastTryGetPermission = (long) PrefsUtil.getValue(App.instance, "last_storage_Permission", 0L);
            long currentTime = System.currentTimeMillis();
            PrefsUtil.putValue(App.instance, "last_storage_Permission", currentTime);
            // 1000 * 60 * 60 * 24 * 2 is 172,800,000 ms, or two days, which fits in an int.
            // Example: a last attempt one day ago gives the hint only, and three days ago gives
            // the dialog.
            if (currentTime - lastTryGetPermission > 1000 * 60 * 60 * 24 * 2) {
                DialogHelper.showConfirmDialog(this, App.instance.getString(R.string.text_tip)
                        , App.instance.getString(R.string.text_need_file_permission)
                        , App.instance.getString(R.string.text_cancel)
                        , App.instance.getString(R.string.text_go_setting)
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Choosing cancel leaves the gallery grid as it is and shows the
                                // hint pointing to system settings.
                                binding.tvGosetting.setVisibility(View.VISIBLE);
                                binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // Write, read and READ_MEDIA_IMAGES are requested together;
                                // folders load if the combined result is true or image access is
                                // held afterwards.
                                BxhPosterPackageImgActivity.this.addSubscribe(permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                , Manifest.permission.READ_EXTERNAL_STORAGE
                                                , Manifest.permission.READ_MEDIA_IMAGES)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                if (aBoolean || hasReadImagePermission()) {
                                                    loadFolders();
                                                    binding.tvGosetting.setVisibility(View.GONE);
                                                    binding.rvLogo.setVisibility(View.GONE);
                                                    binding.rvFolder.setVisibility(View.VISIBLE);
                                                } else {
                                                    binding.tvGosetting.setVisibility(View.VISIBLE);
                                                    binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
                                                }
                                            }
                                        }));
                            }
                        });
            } else {
                binding.tvGosetting.setVisibility(View.VISIBLE);
                binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
            }
        } else {
            loadFolders();
            binding.tvGosetting.setVisibility(View.GONE);
            binding.rvLogo.setVisibility(View.GONE);
            binding.rvFolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cursor for logo paging: the id of the last gallery item when the previous load-more fired,
     * starting at 0.
     */
    public int lastLogoId;
    /**
     * Created on the first checkStoragePermission call and reused for later requests.
     */
    public PermissionHelper permissions;
    /**
     * The last gallery pick after the Glide lookup and copy, the same value that was posted in its
     * ToggleItem.
     */
    public String localPath;
    /**
     * Set before each package-material download from the formatted current time, or from a random
     * value of 1 to 1000.
     */
    public int requestId;
}
