/*
 * Lets the user pick an image from three sources: paged packages and their materials, a keyword
 * search of materials, and the user's own collected logos, which are uploaded from the device
 * gallery. The presenter does the fetching and answers through showPackages, showMaterials,
 * showMaterialSearch, onTranslateResponse, onCollectionResponse, showMaterialLogos and
 * onMaterialSaved, which fill the shared lists and refresh their adapters. Tapping a material
 * downloads it into the app's files directory under an md5 name, or reuses a file already there.
 * Vip materials go only to users whose vip has not expired. Each chosen path is posted on RxBus as
 * a ToggleItem. operateTag records the current package or search, init restores that state from a
 * stored preference, and view visibility plus the labels of tvSure and tvSelect serve as the
 * screen's mode flags.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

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
import cn.galdevia.poster.databinding.ActivityBxhPackageimgLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.MaterialPresenter;
import cn.galdevia.poster.upload.OssUploader;
import cn.galdevia.poster.widget.GridDividerDecoration;
import cn.galdevia.poster.widget.LoadMoreScrollListener;

import com.google.gson.Gson;

import app.util.DialogHelper;
import app.util.BitmapUtil;
import app.util.PhotoFolderLoader;
import app.util.UriUtils;
import app.util.PreferenceStore;
import app.util.HashUtils;
import app.util.FileUtil2;
import app.util.TimeUtils;
import app.util.DensityUtil;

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

import app.util.AppConfig;
import app.core.HttpManager;
import app.core.DownloadCallback;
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

public class BxhPosterPackageImgLandscapeActivity extends CommonMvpActivity<MaterialPresenter> implements MaterialView {
    public PackageAdapter packageAdapter;
    /**
     * Package tiles accumulated across pages. showPackages appends each page, and nothing in this
     * class clears the list.
     */
    public List<PackageBean> packageList = new ArrayList<>();
    /**
     * Results of the keyword search. They are cleared when a new search starts (nextToken empty in
     * showMaterialSearch, or searchPage 1 in showMaterials) and appended for later pages.
     */
    public List<MaterialBean> searchMaterials = new ArrayList<>();
    /**
     * Materials of the one package being shown. showMaterials replaces the whole content on each
     * response.
     */
    public List<MaterialBean> materials = new ArrayList<>();
    /**
     * Current browsing state as text. A package choice builds "add<id>,<bgColor>,<isVip>", for
     * example "add12,red,true", and a search builds "search<keyword>". init parses the same two
     * forms back from the stored preference.
     */
    public String operateTag;
    public String  bgColor;
    public boolean isVipPackage = false;
    /**
     * 1-based page index for loadPackages, raised by one on each load-more of the package grid.
     */
    public int packagePage = 1;
    /**
     * Reset to 1 when a search starts and raised on each load-more. showMaterials clears
     * searchMaterials only when it is 1.
     */
    public int searchPage = 1;
    /**
     * Chooses the branch showMaterials takes: true sends results into the search grid, false into
     * the package materials grid.
     */
    public boolean searchMode = false;
    public MaterialAdapter materialAdapter;
    public MaterialAdapter searchAdapter;
    public int downloadId;
    public String downloadPath;
    /**
     * Chinese form of the keyword set by onTranslateResponse. Load-more uses it instead of the
     * edit text when the app language is not "zh".
     */
    public String translatedKeyword;
    /**
     * Paging cursor returned with search results. An empty value means the next response starts a
     * fresh list.
     */
    public String nextToken = "";
  // ---------------------------------------图片选择-------------------------------------

  public String pickedPath;

  /**
   * Static, so scanFolders can compare folder names with it. init fills it from a string resource
   * before any folder scan can be triggered.
   */
  public static String allPhotoLabel;

  /**
   * Set when a photo is picked for upload, and cleared after a successful upload or when a folder
   * is opened.
   */
  public boolean uploading;
  /**
   * Id of the last loaded logo, passed to loadCollectedMaterials as a paging cursor. As an int
   * field it is 0 on the first call from init.
   */
  public int lastLogoId;

  /**
   * Collected logos for the gallery grid. Outside selection mode, index 0 holds an empty LogoBean
   * that acts as the add tile, so real logos start at index 1.
   */
  public List<LogoBean> logoList;
  public LogoAdapter logoAdapter;
  public ImageAdapter photoAdapter;
  public FolderAdapter folderAdapter;
  public List<Folder> folderList;
  public List<Photo> photoList;
  /**
   * Folder whose photos fill photoList. onFolderClick compares it by reference to avoid refilling
   * the same folder.
   */
  public Folder currentFolder;
  public PermissionHelper permissionHelper;
  public ActivityBxhPackageimgLandscapeBinding binding;
    @Override
    public View getLayoutView() {
        // Assigns binding, which every other method uses to reach views.
        binding = ActivityBxhPackageimgLandscapeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        fullScreenNotch();

        //--------------背景包图片--------------
        binding.rvPackage.setLayoutManager(new GridLayoutManager(this, 2));
        // The package grid has two columns. The material, search, photo and logo grids use four.
        binding.rvPackage.addItemDecoration(new GridDividerDecoration(DensityUtil.dp2px(15.0F)));
        binding.rvPackage.setHasFixedSize(true);

        binding.rvMaterials.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvMaterials.addItemDecoration(new GridDividerDecoration(DensityUtil.dp2px(15.0F),0,DensityUtil.dp2px(15.0F)));
        binding.rvMaterials.setHasFixedSize(true);

        binding.rvSearch.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvSearch.addItemDecoration(new GridDividerDecoration(DensityUtil.dp2px(15.0F)));
        binding.rvSearch.setHasFixedSize(true);


        // Asks for the first page of packages. The answer arrives in showPackages, which uses
        // packageAdapter, so the adapter created below is what it refreshes.
        presenter.loadPackages(packagePage);
      packageAdapter = new PackageAdapter(this, packageList);
      packageAdapter.setListener(new PackageAdapter.OnPosterItemClickListener() {
        @Override
          public void onPosterItem(final View v) {
            // The position comes from the tapped view. The range check drops taps on a view that
            // is no longer bound, where the position is -1.
            int position = binding.rvPackage.getChildAdapterPosition(v);
            if (position >= 0 && position <= packageList.size() - 1) {
              // Leaving search mode makes showMaterials send this package's materials to
              // rvMaterials instead of the search grid.
              searchMode = false;
              // bgColor is set before loadMaterials so that showMaterials builds the new
              // MaterialAdapter with this package's color.
              bgColor = packageList.get(position).getBg_color();
              presenter.loadMaterials(packageList.get(position).getId());
              isVipPackage = packageList.get(position).getVip() == 1;
              binding.etSearch.setVisibility(View.GONE);
              binding.ivEtCancel.setVisibility(View.GONE);
              // Builds the "add" tag. Package id 12 with color red and vip gives "add12,red,true",
              // which init splits on commas into exactly three parts.
              operateTag = "add" + packageList.get(position).getId();
              operateTag = operateTag + "," + bgColor + "," + isVipPackage;
            }
          }
        });
      // Each load-more asks for the next package page. showPackages decides whether the new last
      // item may load more.
      binding.rvPackage.addOnScrollListener(new LoadMoreScrollListener(packageList) {
        @Override
        public void onLoadMore() {
          packagePage++;
          presenter.loadPackages(packagePage);
        }
      });
      binding.rvPackage.setAdapter(packageAdapter);

      // --------------------------------------------------------------------------------------------------
      // ---------------------------------搜索-----------------
      searchAdapter = new MaterialAdapter(this, searchMaterials, bgColor);
      searchAdapter.setListener(new MaterialAdapter.OnMaterialItemListener() {
        @Override
        public void onPosterItem(final View v) {
          int position = binding.rvSearch.getChildAdapterPosition(v);
          if (position >= 0 && position <= searchMaterials.size() - 1) {
            // The tapped material's own vip flag decides the branch and overwrites the value a
            // package choice stored.
            isVipPackage = searchMaterials.get(position).isVip();
            if (isVipPackage) {
              // The stored user JSON falls back to "{}" when no user is saved.
              User user = new Gson().fromJson(PreferenceStore.getString(App.instance,"user_info","{}"), User.class);

              // vip_expire is compared with the current time in seconds, so the user counts as vip
              // only while the expiry lies ahead; an expiry of 1000 against a current time of 999
              // passes.
              if (user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000) {
                // vip并且未过期的用户
                downloadPath = searchMaterials.get(position).getDownload_file();
                // An empty download path ends the tap without changing the tag or downloading.
                if (TextUtils.isEmpty(downloadPath)) {
                  return;
                }
                // The search tag stores the trimmed keyword: typing " cat " gives "searchcat".
                operateTag = "search" + binding.etSearch.getText().toString().trim();
                String url = downloadPath;

                // Cache name: the part returned by AppConfig.getCdnUrl is removed from the url,
                // the rest is hashed with md5, and the file sits under getFilesDir with that hash
                // as its name.
                String fileName = HashUtils.md5(url.replace(AppConfig.getCdnUrl(url), ""));
                final String localUrl = App.instance.getFilesDir() + "/" + fileName;
                File file = new File(localUrl);
                // A file already on disk is announced at once through RxBus, with no network
                // request.
                if (file.exists()) {
                  RxBus.getInstance().post(new ToggleItem(localUrl, false));
                } else {
                  // The loading dialog stays up until one of the callbacks below dismisses it.
                  showLoadDialog();
                  HttpManager.getInstance().downloadByGet("", downloadPath, new RequestParams(), localUrl, new DownloadCallback() {
                    @Override
                    public void onFailure(String res) {
                      try {
                        // A failed download deletes the partial file, so the exists check above
                        // will not treat it as cached next time.
                        new File(localUrl).delete();
                      } catch (Exception ex) {
                      }

                      dismissDialog();
                      // Each download site appends its own digit (0, 2, 3 or 4) to the failure
                      // toast, which makes the four sites distinguishable.
                      ToastUtil.showToast(getString(R.string.text_download_fail) + "0");
                    }

                    @Override
                    public void onFileProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                      dismissDialog();
                      // Posts the local file path with false as the second argument, the same
                      // event the cached branch posts.
                      RxBus.getInstance().post(new ToggleItem(localUrl, false));
                    }
                  });
                }


              } else {
                // 非vip会员提示去充值
                DialogHelper.showCommonTipReplacing(BxhPosterPackageImgLandscapeActivity.this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_packageimg_not_vip), App.instance.getString(R.string.text_not_yet), App.instance.getString(R.string.text_buy), new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // The buy button of the tip dialog opens VipActivity with a slide transition.
                    Intent intent = new Intent(BxhPosterPackageImgLandscapeActivity.this, VipActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                  }
                });
              }
            } else {
              // 非vip图片下载操作
                downloadPath = searchMaterials.get(position).getDownload_file();
                if (TextUtils.isEmpty(downloadPath)) {
                  return;
                }
                operateTag = "search" + binding.etSearch.getText().toString().trim();
                String url = downloadPath;
                // Same naming rule as the vip branch, so free and vip materials share one cache
                // directory.
                String fileName = HashUtils.md5(url.replace(AppConfig.getCdnUrl(url), ""));
                final String localUrl = App.instance.getFilesDir() + "/" + fileName;
                File file = new File(localUrl);
                if (file.exists()) {
                  RxBus.getInstance().post(new ToggleItem(localUrl, false));
                } else {
                  showLoadDialog();
                  HttpManager.getInstance().downloadByGet("", downloadPath, new RequestParams(), localUrl, new DownloadCallback() {
                    @Override
                    public void onFailure(String res) {
                      try {
                        new File(localUrl).delete();
                      } catch (Exception ex) {
                      }

                      dismissDialog();
                      ToastUtil.showToast(getString(R.string.text_download_fail) + "2");
                    }

                    @Override
                    public void onFileProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                      dismissDialog();
                      RxBus.getInstance().post(new ToggleItem(localUrl, false));
                    }
                  });
                }
            }
           Log.i("aaa","Material url:"+ downloadPath);
          }
        }
      });
      binding.rvSearch.setAdapter(searchAdapter);

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds text.
                if (TextUtils.isEmpty(binding.etSearch.getText().toString()))
                    binding.ivEtCancel.setVisibility(View.GONE);
                else
                    binding.ivEtCancel.setVisibility(View.VISIBLE);
            }
        });
        binding.etSearch.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled. Returning false for other actions
            // leaves them to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A blank or whitespace-only keyword starts no search, but the keyboard is still
                // hidden below.
                if (!TextUtils.isEmpty(binding.etSearch.getText().toString().trim())) {
                    showLoadDialog();
                    // Resets paging so the first response replaces the old results.
                    searchPage = 1;
                    nextToken = "";
                    searchMode = true;
                    binding.tvNodata.setVisibility(View.GONE);
                    // Searches run on Chinese text. With app language "zh" the keyword is searched
                    // as typed; otherwise it is first translated to "zh-CHS" and
                    // onTranslateResponse starts the search.
                    if ("zh".equals(App.instance.getLanguage2()))
                        presenter.searchMaterials(binding.etSearch.getText().toString().trim(), nextToken);
                    else
                        presenter.translate(binding.etSearch.getText().toString().trim(), "zh-CHS");
                }
                InputMethodManager imm = (InputMethodManager) App.instance.getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard whether or not a search started, and the action is reported
                // as handled.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
            return false;
        });


        binding.rvSearch.addOnScrollListener(new LoadMoreScrollListener(searchMaterials) {
            @Override
            public void onLoadMore() {
                // searchPage feeds the page-1 check in showMaterials, while the server cursor
                // nextToken picks the page that is actually returned.
                searchPage++;
                if ("zh".equals(App.instance.getLanguage2()))
                    presenter.searchMaterials(binding.etSearch.getText().toString().trim(), nextToken);
                else
                    presenter.searchMaterials(translatedKeyword, nextToken);
            }
        });

        //--------------------------------------------图片选择----------------------------
      photoList = new ArrayList<>();
      folderList = new ArrayList<>();
      logoList = new ArrayList<>();
      // Placeholder add tile at index 0, present before any collected logos load.
      logoList.add(new LogoBean());

      photoAdapter = new ImageAdapter(this, photoList);
      logoAdapter = new LogoAdapter(this, logoList);
      folderAdapter = new FolderAdapter(this, folderList);

      binding.rgPicture.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
          // The picture tab hides every gallery view, including the no-data text.
          if (checkedId == R.id.rb_picture) {
            binding.rvLogo.setVisibility(View.GONE);
            binding.rvFolder.setVisibility(View.GONE);
            binding.rvPhoto.setVisibility(View.GONE);
            binding.tvSelect.setVisibility(View.GONE);
            binding.tvNodata2.setVisibility(View.GONE);
          } else if (checkedId == R.id.rb_gallery) {
            binding.rvLogo.setVisibility(View.VISIBLE);
            binding.rvFolder.setVisibility(View.GONE);
            binding.rvPhoto.setVisibility(View.GONE);
            binding.tvSelect.setVisibility(View.VISIBLE);
            // Switching to the gallery tab also hides the keyboard left from the search field.
            hideKeyboard();
            // A size above 1 means real logos exist besides the add tile.
            if(getLogoList(BxhPosterPackageImgLandscapeActivity.this).size()>1){
              binding.tvNodata2.setVisibility(View.GONE);
            }else{
              binding.tvNodata2.setVisibility(View.VISIBLE);
            }
          }
        }
      });

      allPhotoLabel = App.instance.getString(R.string.text_all_photo);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
      binding.rvFolder.setLayoutManager(linearLayoutManager);
      binding.rvFolder.setAdapter(folderAdapter);

      GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
      binding.rvPhoto.setLayoutManager(gridLayoutManager);
      binding.rvPhoto.setAdapter(photoAdapter);

      binding.rvLogo.setLayoutManager(new GridLayoutManager(this, 4));
      binding.rvLogo.setAdapter(logoAdapter);

      // Folder and photo taps go to onFolderClick and onPhotoClick, which read positions from
      // rvFolder and rvPhoto.
      folderAdapter.setFolderListener(v-> onFolderClick(v));
      photoAdapter.setItemClickListener(v-> onPhotoClick(v));
      logoAdapter.setListener(new LogoAdapter.LogoItemListener() {
        @Override
        public void onItemClick(View view) {
          int position = binding.rvLogo.getChildAdapterPosition(view);
          // Position 0 outside selection mode is the add tile. It resets the select and done
          // labels, shows the upload controls and starts the storage permission check that leads
          // to the folder list.
          if(position == 0 && !getLogoAdapter(BxhPosterPackageImgLandscapeActivity.this).isSelectable()){
            getLogoAdapter(BxhPosterPackageImgLandscapeActivity.this).clearSelected();
            binding.tvSelect.setVisibility(View.GONE);
            binding.tvSelect.setText(App.instance.getString(R.string.text_choose));
            binding.tvSure.setText(App.instance.getString(R.string.text_done));
            binding.tvUploadText.setVisibility(View.VISIBLE);
            binding.tvCancleUpload.setVisibility(View.VISIBLE);
            binding.tvSelect.setVisibility(View.GONE);
            requestFolderPermission(BxhPosterPackageImgLandscapeActivity.this);
          }else{
            if(position >=0 || position <= getLogoList(BxhPosterPackageImgLandscapeActivity.this).size()){
              // tvSure's label also acts as the mode flag: "done" means a tap picks the logo, and
              // "delete" means it toggles the logo's selection.
              if(binding.tvSure.getText().toString().equals(App.instance.getString(R.string.text_done))){
                String path = ((LogoBean) getLogoList(BxhPosterPackageImgLandscapeActivity.this).get(position)).getPath();
                // The logo path is resolved through ImageLoader's Glide lookup and copied with
                // FileUtil2.copyUriToPicture; if the copy returns empty, the resolved path is used
                // instead.
                String imagePath = ImageLoader.getInstance().getPathFromGlide(path);
                String saveImagePath = FileUtil2.copyUriToPicture(imagePath, path);
                if (!TextUtils.isEmpty(saveImagePath)) {
                  pickedPath = saveImagePath;
                } else {
                  pickedPath = imagePath;
                }
                // Sends the chosen file path out on RxBus, as the material downloads do.
                RxBus.getInstance().post(new ToggleItem(pickedPath, false));
              }else{
                // Tapping a selected logo deselects it. An unselected one is added only while
                // fewer than 9 are selected, so a tenth pick shows the limit toast instead.
                List<Integer> selectIds = getLogoAdapter(BxhPosterPackageImgLandscapeActivity.this).getSelectedIds();
                if (selectIds.contains(((LogoBean) getLogoList(BxhPosterPackageImgLandscapeActivity.this).get(position)).getId())) {
                  getLogoAdapter(BxhPosterPackageImgLandscapeActivity.this).removeSelectedId(((LogoBean) getLogoList(BxhPosterPackageImgLandscapeActivity.this).get(position)).getId());
                } else {
                  if (selectIds.size() < 9) {
                    getLogoAdapter(BxhPosterPackageImgLandscapeActivity.this).addSelectedId(((LogoBean) getLogoList(BxhPosterPackageImgLandscapeActivity.this).get(position)).getId());
                  } else {
                    ToastUtil.show(App.instance.getString(R.string.text_max_select_num) + " 9");
                  }
                }
                getLogoAdapter(BxhPosterPackageImgLandscapeActivity.this).notifyDataSetChanged();
              }

            }
          }

        }

        @Override
        public void onItemLongClick(View view) {

        }
      });
      // Load-more uses the id of the current last logo as the cursor, and the size check keeps an
      // empty list from being indexed.
      binding.rvLogo.addOnScrollListener(new LoadMoreScrollListener(logoList) {
        @Override
        public void onLoadMore() {
          if(getLogoList(BxhPosterPackageImgLandscapeActivity.this).size()>0){
            lastLogoId = ((LogoBean) getLogoList(BxhPosterPackageImgLandscapeActivity.this).get(getLogoList(BxhPosterPackageImgLandscapeActivity.this).size() - 1)).getId();
            presenter.loadCollectedMaterials(lastLogoId);
          }
        }
      });
      // First page of collected logos, with lastLogoId still 0. The answer arrives in
      // onCollectionResponse.
      presenter.loadCollectedMaterials(lastLogoId);

      //--------------------------------------------图片选择----------------------------end---------------
        // 读取上次的状态
        String operateStr = PreferenceStore.getString(App.instance,"key_packageimage_operate","");
        // Restores the state saved under key_packageimage_operate. The search form is checked
        // first, so a stored "searchaddress" is restored as the search "address" even though it
        // contains "add".
        if (!TextUtils.isEmpty(operateStr)) {
            try {
                if (operateStr.contains("search")) {
                    // search载入搜索的状态
                    operateTag = operateStr;
                    String initKeyword = operateStr.replace("search", "");
                    // Putting the keyword in the field lets the search and translate calls below
                    // read it back as typed text.
                    binding.etSearch.setText(initKeyword);
                    showLoadDialog();
                    searchPage = 1;
                    nextToken = "";
                    searchMode = true;
                    binding.tvNodata.setVisibility(View.GONE);
                    if ("zh".equals(App.instance.getLanguage2()))
                        presenter.searchMaterials(binding.etSearch.getText().toString().trim(), nextToken);
                    else
                        presenter.translate(binding.etSearch.getText().toString().trim(), "zh-CHS");
                } else if (operateStr.contains("add")) {
                    operateTag = operateStr;
                    // add载入正在编辑的模板状态
                    String[] optArr = operateStr.split(",");
                    // Only a three-part tag is restored: "add12,red,true" gives id 12, color red
                    // and vip true.
                    if (optArr.length == 3) {
                        // -1 marks a failed id parse, and then no materials are requested.
                        int initTemplateId = -1;
                        try {
                            initTemplateId = Integer.parseInt(optArr[0].replace("add", ""));
                            bgColor = optArr[1];
                            // Boolean.parseBoolean returns false for any text other than "true" in
                            // any case, and it does not throw.
                            isVipPackage = Boolean.parseBoolean(optArr[2]);
                        } catch (Exception ex2) {

                        }
                        if (initTemplateId != -1) {
                            searchMode = false;
                            presenter.loadMaterials(initTemplateId);

                            binding.etSearch.setVisibility(View.GONE);
                            binding.ivEtCancel.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Any other stored text resets the tag to empty.
                    operateTag = "";
                }
            } catch (Exception ex) {
                // A restore that throws clears the stored state, so later launches do not hit the
                // same failure.
                PreferenceStore.putValue(App.instance,"key_packageimage_operate","");
            }
        }

        // All eight views share one click listener that branches on the view id.
        binding.flParent.setOnClickListener(clickListener);
        binding.tvBack.setOnClickListener(clickListener);
        binding.tvSure.setOnClickListener(clickListener);
        binding.ivEtCancel.setOnClickListener(clickListener);
        binding.folderName.setOnClickListener(clickListener);
        binding.tvSelect.setOnClickListener(clickListener);
        binding.tvUploadText.setOnClickListener(clickListener);
        binding.tvCancleUpload.setOnClickListener(clickListener);
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public boolean useImmersionBar() {
        return false;
    }


    /**
     * Back presses are swallowed because super is not called. Leaving goes through tvSure instead.
     */
    @Override
    public void onBackPressed() {
    }

    private void loadFolders(){
      String status = Environment.getExternalStorageState();
      // Without mounted external storage, a toast is shown and no scan runs.
      if (!status.equals(Environment.MEDIA_MOUNTED)) {
        ToastUtil.show(App.instance.getString(R.string.text_no_sdcard));
        return;
      }
      // More than one folder means an earlier scan already filled the list, so repeated permission
      // grants do not add the folders twice.
      if (folderList != null && folderList.size() > 1) return;
      // The scan runs on the io scheduler, and its folders are added and the adapter refreshed on
      // the main thread once it has finished.
      addSubscribe(Observable.<List<Folder>>create(this::scanFolders)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(found -> {
            folderList.addAll(found);
            folderAdapter.notifyDataSetChanged();
          }, throwable -> {

          }));
    }

    /**
     * Runs on the io scheduler. It reads the folder map from PhotoFolderLoader and emits one
     * ordered list, then completes.
     */
    private void scanFolders(ObservableEmitter<List<Folder>> emitter) throws Exception {
      Map<String, Folder> folders = PhotoFolderLoader.loadFolders(getApplicationContext());
      List<Folder> found = new ArrayList<>();
      for (String name : folders.keySet()) {
        // The all-photos folder is marked selected and placed first. Other folders keep the map's
        // iteration order.
        if (allPhotoLabel.equals(name)) {
          Folder folder = folders.get(name);
          if (folder != null) {
            folder.setSelected(true);
            found.add(0, folder);
          }

        } else {
          found.add(folders.get(name));
        }
      }
      // Emits once and completes, so the subscriber in loadFolders adds the folders a single time.
      emitter.onNext(found);
      emitter.onComplete();
    }

  public void hideKeyboard() {
    InputMethodManager inputMethodManager = (InputMethodManager) App.instance.getSystemService(
        INPUT_METHOD_SERVICE);
    // Uses the search field's window token, which is the same window as every view on this screen.
    inputMethodManager.hideSoftInputFromWindow(binding.etSearch.getWindowToken(), 0);
  }

    public View.OnClickListener clickListener = v -> {
        int viewId = v.getId();
        // Tapping the parent layout only hides the keyboard.
        if (viewId == R.id.fl_parent) {
            hideKeyboard();
        } else {
          if (viewId == R.id.tv_back) {
              // Back from a package or a search returns to the package grid, clears downloadPath
              // and posts an empty path on RxBus.
              binding.rvPackage.setVisibility(View.VISIBLE);
              binding.etSearch.setVisibility(View.VISIBLE);
              binding.rvMaterials.setVisibility(View.GONE);
              binding.rvSearch.setVisibility(View.GONE);
              binding.tvNodata.setVisibility(View.GONE);
              binding.tvBack.setVisibility(View.GONE);
              downloadPath = "";
              RxBus.getInstance().post(new ToggleItem("", false));
            } else if(viewId == R.id.iv_et_cancel){
              binding.etSearch.setText("");
              // Clearing the text also fires the text watcher, which hides this button again.
              binding.ivEtCancel.setVisibility(View.GONE);
            }else if(viewId ==R.id.folder_name){
              // The folder name acts as a back step only while photos are showing: it returns to
              // the folder list.
              if(binding.rvPhoto.getVisibility() == View.VISIBLE){
                binding.rvPhoto.setVisibility(View.GONE);
                binding.rvFolder.setVisibility(View.VISIBLE);
                binding.folderName.setVisibility(View.GONE);
              }
            }else if(viewId ==R.id.tv_select){
            // Entering selection mode drops the empty add tile so that only real logos can be
            // selected. Cancelling puts it back at index 0 and turns selection off.
            if(binding.tvSelect.getText().toString().equals(App.instance.getString(R.string.text_choose))){
              binding.tvSelect.setText(App.instance.getString(R.string.text_cancel));
              binding.tvSure.setText(App.instance.getString(R.string.text_delete));
              if(logoList!=null && logoList.size()>0){
                if(TextUtils.isEmpty(logoList.get(0).getPath())){
                  logoList.remove(0);
                }
              }

              logoAdapter.setSelectable(true);
              logoAdapter.clearSelected();
            }else{
              logoAdapter.clearSelected();
              binding.tvSure.setText(App.instance.getString(R.string.text_done));
              binding.tvSelect.setText(App.instance.getString(R.string.text_choose));
              binding.folderName.setVisibility(View.GONE);
              logoList.add(0,new LogoBean());
              logoAdapter.setSelectable(false);
              logoAdapter.clearSelected();
            }
          } else if (viewId == R.id.tv_cancle_upload) {
            // Cancelling an upload returns from the folder or photo list to the logo grid and
            // hides the upload controls.
            binding.rvFolder.setVisibility(View.GONE);
            binding.rvPhoto.setVisibility(View.GONE);
            binding.rvLogo.setVisibility(View.VISIBLE);
            binding.tvSelect.setVisibility(View.VISIBLE);
            binding.tvCancleUpload.setVisibility(View.GONE);
            binding.tvUploadText.setVisibility(View.GONE);
            binding.folderName.setVisibility(View.GONE);

          } else if (viewId == R.id.tv_sure) {
              // With any label other than delete, tvSure clears the saved state and closes the
              // screen with no animation.
              if (!binding.tvSure.getText().toString().equals(App.instance.getString(R.string.text_delete))) {
                PreferenceStore.putValue(App.instance,"key_packageimage_operate","");
                  finish();
                  overridePendingTransition(0, 0);
              }else{
                // Copies the selected ids into an int array for deleteCollectedMaterials. With
                // nothing selected, no dialog or request is made.
                List<Integer> selectedList = logoAdapter.getSelectedIds();
                if(selectedList.size() != 0){
                  showLoadDialog();
                  int[] selIds = new int[selectedList.size()];
                  for(int i=0;i<selectedList.size();i++){
                    selIds[i] = selectedList.get(i);
                  }
                  presenter.deleteCollectedMaterials(selIds);
                }

              }
            }
        }
    };

  /**
   * Runs on the io scheduler: it uploads the file through OssUploader and emits exactly one path,
   * then completes.
   */
  private  void uploadLogo(boolean canUpload, User user,String imagePath, ObservableEmitter<String> emitter) throws  Exception{
    String keyPrefix = OssUploader.buildKeyPrefix("",canUpload);
    // The object key is prefix + "logo/" + user id + "/" + current millis + ".jpg"; user 42 gives
    // <prefix>logo/42/<millis>.jpg.
    String aliyunPath = keyPrefix + "logo" + "/" + user.getId() + "/" + System.currentTimeMillis() + ".jpg";
    boolean isUploaded = OssUploader.getInstanceByBean(null).uploadFile(null, aliyunPath, imagePath, 0, true);
    // Only a successful upload emits a path. A failed one emits an empty string.
    if (isUploaded) {
      emitter.onNext("/" + aliyunPath);
      uploading = false;
    } else {
      emitter.onNext("");
    }
    emitter.onComplete();
  }

  /**
   * Runs on the main thread. An empty path means the upload failed or threw, so the dialog is
   * closed and a failure toast shown.
   */
  private void  onLogoUploaded(int width,int height,String path) throws  Exception{
    if (!TextUtils.isEmpty(path)) {
      // Registers the uploaded key with the presenter, together with the image width and height
      // measured before the upload.
      presenter.loadLogos(path, width, height, 2);
    } else{
      dismissDialog();
      ToastUtil.showToast(App.instance.getString(R.string.text_upload_fail));
    }
  }

  /**
   * Opens the folder list when the read-image permission is held. Otherwise it prompts at most
   * once per two days and shows a settings hint in between.
   */
  private void checkStoragePermission() {
    if (permissionHelper == null) {
      permissionHelper = new PermissionHelper(this);
    }
    boolean hasPermission =hasReadImagePermission();
    if (!hasPermission) {
      // Time of the last prompt, 0 when the user was never prompted, so the first call without
      // permission always shows the dialog.
      long last = (long) PreferenceStore.getValue(App.instance,"last_storage_Permission",0L);
      long now = System.currentTimeMillis();
      // The stamp is rewritten on every call without permission, so the dialog appears only when
      // more than two days pass between such calls.
      PreferenceStore.putValue(App.instance,"last_storage_Permission",now);
      // Two days in milliseconds: 24*60*60*1000*2 = 172,800,000, well inside int range.
      if (now - last > 24 * 60 * 60 * 1000 * 2) {
        DialogHelper.showConfirmDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The cancel button only shows the go-to-settings hint.
            binding.tvGosetting.setVisibility(View.VISIBLE);
            binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
          }
        }, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Requests the write, read and READ_MEDIA_IMAGES permissions together. The grant
            // result, or a fresh hasReadImagePermission check, opens the folder list.
            addSubscribe(permissionHelper.request("android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE","android.permission.READ_MEDIA_IMAGES").subscribe(new Consumer<Boolean>() {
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
        // Inside the two-day window, no dialog appears and only the hint is shown.
        binding.tvGosetting.setVisibility(View.VISIBLE);
        binding.tvGosetting.setText(App.instance.getString(R.string.text_cannot_access_all_photo_go_setting));
      }
    }else{
        loadFolders();
      binding.tvGosetting.setVisibility(View.GONE);
      binding.rvLogo.setVisibility(View.GONE);
      binding.rvFolder.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shows the loading dialog, reads the stored user and starts the background upload of the given
   * image with its size.
   */
  private void uploadImage(final String imagePath,int w, int h) {
    showLoadDialog();
    User user = new Gson().fromJson(PreferenceStore.getString(this,"user_info","{}"), User.class);
    // The user's admin flag is passed as canUpload into the key prefix built by OssUploader.
    boolean canUpload = user.isAdmin();
    // The upload runs on the io scheduler. A result and an error both reach onLogoUploaded on the
    // main thread, an error as an empty path, so a failure always closes the dialog.
    addSubscribe(Observable.<String>create(emitter -> uploadLogo(canUpload, user,imagePath, emitter))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(path -> onLogoUploaded(w,h,path), throwable -> onLogoUploaded(w,h,"")));
  }

  private void onPhotoClick(View v){
    int childPos = binding.rvPhoto.getChildAdapterPosition(v);
    if (childPos < 0 || childPos > photoList.size()) {
      return;
    } else {
      String path = photoList.get(childPos).getData();
      uploading = true;
      binding.tvUploadText.setVisibility(View.GONE);
      binding.tvCancleUpload.setVisibility(View.GONE);
      // The photo data is tried as a Uri through UriUtils. If that yields no path, the raw data
      // string is used.
      String mSelectedPhoto = UriUtils.getPath(this, Uri.parse(path));
      String fPath =path;
      if (TextUtils.isEmpty(mSelectedPhoto)) {
        mSelectedPhoto = fPath;
      }
      File file = new File(fPath);
      if (file.exists()) {
        int[] size = BitmapUtil.getImageSize(fPath);
        if (size.length > 0 && (size[0] > 12000 || size[1] > 12000)) {
          // oversized images are scaled down to a new file before upload
          String newFileName = FileUtil2.getImageDir() + TimeUtils.getTimeStamp() + ".jpg";
          boolean resized = BitmapUtil.decodeAndSavePng(fPath, 12000, newFileName);
          // If resizing fails, fPath keeps the original file.
          if (resized) {
            fPath = newFileName;
          }
        } else {
          fPath = mSelectedPhoto;
        }
      } else {
        fPath = mSelectedPhoto;
      }
      // The upload starts only when a size can be read; otherwise nothing is uploaded.
      int[] wh = BitmapUtil.getImageSize(fPath);
      if (wh.length > 0) {
        uploadImage(fPath,wh[0],wh[1]);
      }
    }
  }
  private void onFolderClick(View v) {
    int childPos = binding.rvFolder.getChildAdapterPosition(v);
    // Positions outside the folder list, including -1 for an unbound view, are ignored.
    if (childPos < 0 || childPos >= folderList.size()) {
      return;
    } else {
      // 更新当前选择的folder
      if (folderList.get(childPos) != currentFolder) {
        // photoList is cleared and refilled only for a different folder. Tapping the current
        // folder again just shows its photo grid.
        photoList.clear();
        currentFolder = folderList.get(childPos);
        binding.folderName.setText(currentFolder.getName());
        photoList.addAll(currentFolder.getPhotoList());
      }
      binding.folderName.setVisibility(View.VISIBLE);
      binding.rvFolder.setVisibility(View.GONE);
      binding.rvPhoto.setVisibility(View.VISIBLE);
      uploading = false;
    }
  }

    @Override
    public void showPackages(List<PackageBean> list) {
        // An empty or null page changes nothing, so the last item keeps its earlier load-more
        // state.
        if (list == null || list.size() <= 0) return;
        packageList.addAll(list);
        // A page whose size is a multiple of 10, such as 10, marks its last item as able to load
        // more; a page of 7 does not, which ends paging.
        if(list.size()%10==0){
            packageList.get(packageList.size()-1).setCanLoadMore(true);
        }
        packageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts an empty path on destroy, as the back button does.
        RxBus.getInstance().post(new ToggleItem("", false));
    }

  @Override
  public void showMaterialSearch(SearchMaterialsRetBean result) {
    // A null result or a null asset list leaves the current results and cursor untouched.
    if (result == null || result.getAssets() == null) return;
    binding.rvSearch.setVisibility(View.VISIBLE);
    binding.rvMaterials.setVisibility(View.GONE);
    // An empty nextToken means this is the first page of a new search, so old results are dropped
    // before the new cursor is stored.
    if (TextUtils.isEmpty(nextToken)) searchMaterials.clear();
    nextToken = result.getNext_token();
    List<MaterialBean> materialBeans = result.getAssets();
    if (materialBeans == null) materialBeans = new ArrayList<>();
    searchMaterials.addAll(materialBeans);
    // Here the server's has_more flag, not the page size, decides whether the last item is marked
    // for load-more.
    if (result.isHas_more()) {
      searchMaterials.get(searchMaterials.size() - 1).setCanLoadMore(true);
    }
    searchAdapter.notifyDataSetChanged();
    if (searchMaterials.size() == 0) {
      binding.tvNodata.setVisibility(View.VISIBLE);
    } else {
      binding.tvNodata.setVisibility(View.GONE);
    }
  }

  @Override
  public void showMaterialLogos(List<LogoBean> list) {
    // The dialog opened by uploadImage closes here, whether or not logos came back.
    dismissDialog();
    if (list != null) {
      ToastUtil.showToast(App.instance.getString(R.string.text_upload_success));
      binding.rvPhoto.setVisibility(View.GONE);
      binding.folderName.setVisibility(View.GONE);
      binding.rvLogo.setVisibility(View.VISIBLE);
      binding.tvSelect.setVisibility(View.VISIBLE);
      binding.tvCancleUpload.setVisibility(View.GONE);
      binding.tvUploadText.setVisibility(View.GONE);
      // New logos go in at index 1, right after the add tile, so they show first.
      logoList.addAll(1,list);
      logoAdapter.notifyDataSetChanged();
      if(binding.rvLogo.getVisibility() == View.VISIBLE){
        if(logoList.size() > 1){
          binding.tvNodata2.setVisibility(View.GONE);
        }else{
          binding.tvNodata2.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override
  public void onCollectionResponse(List<CollectionBean> beans) {
      List<LogoBean> lists = new ArrayList<>();
      if(beans!=null){
        for(CollectionBean bean:beans){
          // Each CollectionBean is copied into a LogoBean with its path, width, height, id and
          // uid.
          LogoBean logoBean = new LogoBean();
          logoBean.setPath(bean.getPath());
          logoBean.setHeight(bean.getHeight());
          logoBean.setWidth(bean.getWidth());
          logoBean.setId(bean.getId());
          logoBean.setUid(bean.getUid());
          lists.add(logoBean);
        }
      }
      logoList.addAll(lists);
      // A page that brought logos flags the new last one so scrolling to it asks for the next
      // page; an empty page clears the flag, so the end of the list asks no more.
      if(logoList.size()>0) {
        logoList.get(logoList.size() - 1).setCanLoadMore(lists.size() > 0);
      }
    logoAdapter.notifyDataSetChanged();
    if(binding.rvLogo.getVisibility() == View.VISIBLE){
      if(logoList.size() > 1){
        binding.tvNodata2.setVisibility(View.GONE);
      }else{
        binding.tvNodata2.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onTranslateResponse(TranslateResultBean bean) {
    if (bean != null) {
      // A null response or an empty translation falls back to searching the trimmed raw text. Only
      // a non-empty translation updates translatedKeyword.
      if (!TextUtils.isEmpty(bean.getTrans())) {
        translatedKeyword = bean.getTrans();
        presenter.searchMaterials(translatedKeyword, nextToken);
      }else{
        presenter.searchMaterials(binding.etSearch.getText().toString().trim(), nextToken);
      }
    }else{
      presenter.searchMaterials(binding.etSearch.getText().toString().trim(), nextToken);
    }
  }

  @Override
  public void showMaterials(List<MaterialBean> list) {
      // Any materials response hides the package grid and shows the back button.
      binding.rvPackage.setVisibility(View.GONE);
      binding.rvMaterials.setVisibility(View.VISIBLE);
      binding.tvBack.setVisibility(View.VISIBLE);
      if (searchMode) {
        binding.rvSearch.setVisibility(View.VISIBLE);
        binding.rvMaterials.setVisibility(View.GONE);

        if(searchPage == 1) searchMaterials.clear();
        if (list == null) list = new ArrayList<>();
        searchMaterials.addAll(list);
        // In search mode, a non-empty page whose size is a multiple of 10 marks its last item for
        // load-more; 20 results do, 15 do not.
        if (list.size() > 0 && list.size() % 10 == 0) {
          searchMaterials.get(searchMaterials.size() - 1).setCanLoadMore(true);
        }
        if (searchMaterials.size() == 0) {
          binding.tvNodata.setVisibility(View.VISIBLE);
        } else {
          binding.tvNodata.setVisibility(View.GONE);
        }
      } else {
        if (list == null) list = new ArrayList<>();
        // A package response replaces the list rather than appending, so switching packages leaves
        // no old items.
        materials.clear();
        materials.addAll(list);
        if (materials.size() == 0) {
          binding.tvNodata.setVisibility(View.VISIBLE);
        } else {
          binding.tvNodata.setVisibility(View.GONE);
        }
        binding.rvSearch.setVisibility(View.GONE);
        binding.rvMaterials.setVisibility(View.VISIBLE);
        // A new adapter is built for each response so that it uses the bgColor current at that
        // moment.
        materialAdapter = new MaterialAdapter(this, materials, bgColor);
        materialAdapter.setListener(new MaterialAdapter.OnMaterialItemListener() {
          @Override
          public void onPosterItem(final View v) {
            int position = binding.rvMaterials.getChildAdapterPosition(v);
            if (position >= 0 && position <= materials.size() - 1) {
              if (isVipPackage) {
                User user = new Gson().fromJson(PreferenceStore.getString(App.instance,"user_info","{}"), User.class);
                if (user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000) {
                  // vip并且未过期的用户
                  downloadPath = materials.get(position).getPath();
                  if (TextUtils.isEmpty(downloadPath)) {
                    return;
                  }
                  int downId;
                  String url = downloadPath;
                  String fileName = HashUtils.md5(url.replace(AppConfig.getCdnUrl(url), ""));
                  final String localUrl = App.instance.getFilesDir() + "/" + fileName;
                  File file = new File(localUrl);
                  if (file.exists()) {
                    RxBus.getInstance().post(new ToggleItem(localUrl, false));
                  } else {
                    try {
                      // The download id is the formatted current time parsed as an int. If the
                      // parse fails, a random id from 1 to 1000 is used.
                      downId = Integer.parseInt(TimeUtils.formatTime(System.currentTimeMillis()));
                    } catch (Exception ex) {
                      downId = (int) (Math.random() * 1000) + 1;
                    }
                    downloadId = downId;
                    showLoadDialog();
                    HttpManager.getInstance().downloadByGet("", downloadPath, new RequestParams(), localUrl, new DownloadCallback() {
                      @Override
                      public void onFailure(String res) {
                        try {
                          new File(localUrl).delete();
                        } catch (Exception ex) {
                        }

                        dismissDialog();
                        ToastUtil.showToast(App.instance.getString(R.string.text_download_fail) + "3");
                      }

                      @Override
                      public void onFileProgress(int progress) {

                      }

                      @Override
                      public void onSuccess(Object o) {
                        RxBus.getInstance().post(new ToggleItem(localUrl, false));
                        dismissDialog();
                      }
                    });
                  }

                } else {
                  // 非vip会员提示去充值
                  DialogHelper.showCommonTipReplacing(BxhPosterPackageImgLandscapeActivity.this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_packageimg_not_vip), App.instance.getString(R.string.text_not_yet), App.instance.getString(R.string.text_buy), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      Intent intent = new Intent(BxhPosterPackageImgLandscapeActivity.this, VipActivity.class);
                      startActivity(intent);
                      overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                  });
                }
              } else {
                downloadPath = materials.get(position).getPath();
                if (TextUtils.isEmpty(downloadPath)) {
                  return;
                }
                // 非vip图片下载操作
                int downId;
                String url = downloadPath;
                String fileName = HashUtils.md5(url.replace(AppConfig.getCdnUrl(url), ""));
                final String localUrl = App.instance.getFilesDir() + "/" + fileName;
                File file = new File(localUrl);
                if (file.exists()) {
                  RxBus.getInstance().post(new ToggleItem(localUrl, false));
                } else {
                  try {
                    downId = Integer.parseInt(TimeUtils.formatTime(System.currentTimeMillis()));
                  } catch (Exception ex) {
                    downId = (int) (Math.random() * 1000) + 1;
                  }
                  downloadId = downId;
                  showLoadDialog();
                  HttpManager.getInstance().downloadByGet("", downloadPath, new RequestParams(), localUrl, new DownloadCallback() {
                    @Override
                    public void onFailure(String res) {
                      try {
                        new File(localUrl).delete();
                      } catch (Exception ex) {
                      }

                      dismissDialog();
                      ToastUtil.showToast(App.instance.getString(R.string.text_download_fail) + "4");
                    }

                    @Override
                    public void onFileProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                      RxBus.getInstance().post(new ToggleItem(localUrl, false));
                      dismissDialog();
                    }
                  });
                }
              }
            }
          }
        });
        binding.rvMaterials.setAdapter(materialAdapter);
      }
  }

  @Override
  public MaterialPresenter createPresenter() {
    // The base activity receives this presenter, which init and the callbacks call through the
    // presenter field.
    return new MaterialPresenter();
  }

  @Override
  public void onMaterialSaved(Object data) {
    ToastUtil.showToast(App.instance.getString(R.string.text_delete_success));
    // Removes from logoList each logo whose id is among the selected ids, then clears the
    // selection.
    for(int i=0;i<logoAdapter.getSelectedIds().size();i++){
      for(int j = 0;j<logoList.size();j++){
        if(logoList.get(j).getId() == logoAdapter.getSelectedIds().get(i)){
          logoList.remove(j);
        }
      }
    }
    logoAdapter.clearSelected();
    if(binding.rvLogo.getVisibility() == View.VISIBLE){
      // In selection mode there is no add tile, so only an empty list, not a size of 1, shows the
      // no-data text.
      if(logoList.size() > 0){
        binding.tvNodata2.setVisibility(View.GONE);
      }else{
        binding.tvNodata2.setVisibility(View.VISIBLE);
      }
    }
  }
  //**************图片选择****************************//
  public static FolderAdapter getFolderAdapter(BxhPosterPackageImgLandscapeActivity activity) {
    return activity.folderAdapter;
  }
  public static LogoAdapter getLogoAdapter(BxhPosterPackageImgLandscapeActivity activity){
    return  activity.logoAdapter;
  }
  /**
   * Returns the list untyped, so callers cast its items to LogoBean.
   */
  public static List getLogoList(BxhPosterPackageImgLandscapeActivity activity){
    return activity.logoList;
  }

  /**
   * Runs loadFolders on the given activity, which rescans only when at most one folder is listed.
   */
  public static void reloadFolders(BxhPosterPackageImgLandscapeActivity activity) {
    activity.loadFolders();
  }

  /**
   * Entry point used by the add tile of the logo grid: it runs checkStoragePermission on the given
   * activity.
   */
  public static void requestFolderPermission(BxhPosterPackageImgLandscapeActivity activity) {
    activity.checkStoragePermission();
  }
  /**
   * Gives each bound item a fixed left offset in pixels. It adds none when the list has no adapter
   * or the view has no adapter position.
   */
  public class OffsetItemDecoration extends RecyclerView.ItemDecoration {
    public int leftOffset;

    public OffsetItemDecoration(int leftOffset) {
      this.leftOffset = leftOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      if (parent.getAdapter() == null || parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
        return;
      }
      outRect.left = leftOffset;
    }
  }

}
