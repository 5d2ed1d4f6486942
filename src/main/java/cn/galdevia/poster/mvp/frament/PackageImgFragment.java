/*
 * Lets the user browse paged material packages, open one to see its materials in a grid, or search
 * materials by keyword, and then hands a chosen material file to the host through PackageCallback.
 * Presenter results arrive at onPackageImgsResponse and onMaterialsResponse, and the isSearching
 * flag decides whether material results fill the search grid or a new package grid. Picking an
 * item finds a local file named by the MD5 of the material path with its CDN prefix removed. If
 * that file exists it is applied at once; if not, a download is queued and the code waits for the
 * matching DownloadFileEvent on RxBus. The confirm button repeats this for the kept selectedPath,
 * checking stored VIP status first when the selection is a VIP material, and nothing is applied
 * until setCallback has supplied a receiver.
 */
package cn.galdevia.poster.mvp.frament;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.DownloadFileEvent;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.MaterialBean;
import cn.galdevia.poster.bean.PackageBean;
import cn.galdevia.poster.bean.SearchMaterialsRetBean;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.mvp.adapter.MaterialsAdapter;
import cn.galdevia.poster.mvp.adapter.PackageImgAdapter;
import cn.galdevia.poster.mvp.ui.VipActivity;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.galdevia.poster.mvp.base.BaseMvpFragment;

import cn.galdevia.poster.mvp.presenter.PackageImgPresenter;

import cn.galdevia.poster.mvp.view.PackageImgView;

import cn.galdevia.poster.toast.ToastUtil;

import app.util.DialogHelper;
import app.util.PrefsUtil;
import app.util.TimeUtils;
import app.util.DensityUtil;
import app.util.HashUtils;

import cn.galdevia.poster.widget.GridDividerDecoration;
import cn.galdevia.poster.widget.LoadMoreScrollListener;

import app.util.AppConfig;
import app.core.RxBus;

import download.DownloadManager;
import download.FileDownloadTask;

/**
 * Presenter responses come back through the PackageImgView methods below, and RxBus subscriptions
 * are registered through the base class's addSubscribe.
 */
public class PackageImgFragment extends BaseMvpFragment<PackageImgPresenter> implements PackageImgView {
    @BindView(R.id.tv_back)
    public TextView tv_back;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.iv_et_cancel)
    public ImageView iv_et_cancel;
    @BindView(R.id.tv_text_recommend_compilation)
    public TextView tv_text_recommend_compilation;
    @BindView(R.id.rv_package)
    public RecyclerView rv_package;
    @BindView(R.id.rv_materials)
    public RecyclerView rv_materials;
    @BindView(R.id.rv_search)
    public RecyclerView rv_search;
    @BindView(R.id.cl_parent)
    public View cl_parent;//中间内容布局
    @BindView(R.id.tv_nodata)
    public TextView tv_nodata;
    /**
     * Host receiver for selection state and applied files. While it is null, item clicks and the
     * confirm button update fields but apply nothing.
     */
    public PackageCallback callback;
    public PackageImgAdapter packageAdapter;
    /**
     * The same list instance is shared with packageAdapter and the package load-more listener, so
     * pages are appended to it in place and the list is never replaced.
     */
    public List<PackageBean> packages = new ArrayList<>();
    public MaterialsAdapter materialsAdapter;
    /**
     * Set when a package is clicked and passed to that package's MaterialsAdapter. searchAdapter
     * is built in initViews with whatever value the field holds at that time.
     */
    public String bgColor;//当前选中背景颜色值
    /**
     * Holds the full material path, CDN prefix included, from the last item click. The confirm
     * button resets it to null once the material has been applied.
     */
    public String selectedPath;//选中的素材path
    public boolean isVipMaterial = false;//当前选中素材是否为vip素材
    /**
     * Starts at 1. The package load-more listener increments it before each request, so the second
     * request asks for page 2.
     */
    public int packagePage = 1;//素材包列表当前页数
    public int searchPage = 1;//当前搜索结果页数
    public String searchKeyword;//当前搜索关键字
    /**
     * Backing list of both searchAdapter and the search load-more listener. It is cleared only
     * when a response arrives while searchPage is 1.
     */
    public List<MaterialBean> searchResults = new ArrayList<>();//搜索到的素材列表
    public MaterialsAdapter searchAdapter;
    /**
     * Selects which list onMaterialsResponse fills: search results when true, the package's
     * materials otherwise.
     */
    public boolean isSearching = false;//是否为搜索的素材包
    /**
     * Id of the most recent item-click download. A finished download is applied only if its task
     * id still equals this value.
     */
    public int downloadTaskId;//下载素材的id

    @Override
    public int layoutId() {
        return R.layout.fragment_packageimg;
    }

    /**
     * Binds the annotated views and clicks to the view the base class inflated from layoutId().
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public PackageImgPresenter createPresenter() {
        return new PackageImgPresenter();
    }

    @Override
    public void initViews() {
        //设置水平方向的LayoutManager
        rv_package.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Adds left spacing to each package in the horizontal strip; see LinearSpacingDecoration
        // below.
        rv_package.addItemDecoration(new LinearSpacingDecoration(DensityUtil.dp2px(10)));
        rv_package.setHasFixedSize(true);

        rv_materials.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_materials.addItemDecoration(new GridDividerDecoration(DensityUtil.dp2px(12), 0, DensityUtil.dp2px(12)));
        rv_materials.setHasFixedSize(true);

        rv_search.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_search.addItemDecoration(new GridDividerDecoration(DensityUtil.dp2px(12)));
        rv_search.setHasFixedSize(true);
        // Requests the first page. onPackageImgsResponse appends the result to packages and
        // refreshes packageAdapter.
        presenter.getPackageImgs(packagePage);

        packageAdapter = new PackageImgAdapter(getActivity(), packages);
        packageAdapter.setOnItemClickListener(new PackageImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // A view that is no longer bound gives NO_POSITION (-1), which the bounds check
                // rejects along with any position past the end of the list.
                int position = rv_package.getChildAdapterPosition(v);
                if (position >= 0 && position <= packages.size() - 1) {
                    // Clearing the flag makes the next onMaterialsResponse build the package grid
                    // instead of filling the search results.
                    isSearching = false;
                    bgColor = packages.get(position).getBg_color();
                    presenter.getMaterials(packages.get(position).getId());
                    isVipMaterial = packages.get(position).getVip() == 1;
                    // The search box stays hidden while a package's materials are shown. tv_back
                    // makes it visible again.
                    et_search.setVisibility(View.GONE);
                }
            }
        });

        searchAdapter = new MaterialsAdapter(getActivity(), searchResults, bgColor);
        searchAdapter.setOnItemListener(new MaterialsAdapter.MaterialItemListener() {
            @Override
            public void onItemClick(View v) {
                int position = rv_package.getChildAdapterPosition(v);
                if (position >= 0 && position <= searchResults.size() - 1) {
                    isVipMaterial = searchResults.get(position).isVip();
                    if (callback != null) {
                        selectedPath = searchResults.get(position).getPath();
                        // The cache file name is the MD5 of the path after the prefix returned by
                        // AppConfig.getCdnUrl is removed. A given stripped path therefore always
                        // maps to the same file in getFilesDir().
                        String fileName = HashUtils.md5(selectedPath.replace(AppConfig.getCdnUrl(selectedPath), ""));
                        String absolutePath = App.instance.getFilesDir() + "/" + fileName;
                        File file = new File(absolutePath);
                        if (file.exists()) {
                            // A cached file is applied immediately with isAbsolute true; no dialog
                            // is shown and no download is started.
                            callback.applyMaterial(absolutePath, selectedPath.replace(AppConfig.getCdnUrl(selectedPath), ""), true);
                        } else {
                            int taskId = 0;
                            try {
                                // The id is the formatted current time parsed as an int. If
                                // parsing throws, the fallback is 1..1000: Math.random() is below
                                // 1, so times 1000 truncates to 0..999, and adding 1 gives
                                // 1..1000.
                                taskId = Integer.parseInt(TimeUtils.formatMillis(System.currentTimeMillis()));
                            } catch (Exception e) {
                                taskId = (int) (Math.random() * 1000) + 1;
                            }
                            // Recorded before queuing so that the subscription below can tell
                            // whether this is still the latest click when its event arrives.
                            downloadTaskId = taskId;
                            // The loading dialog is dismissed by the subscription below on both
                            // success and failure.
                            showLoadDialog();
                            DownloadManager.getInstance().enqueue(new FileDownloadTask(App.instance, selectedPath, taskId, absolutePath));//入队
                            // Each click without a cached file adds another subscription to the
                            // bus, and each one handles only the single event of its own task.
                            int finalTaskId = taskId;
                            PackageImgFragment.this.addSubscribe(RxBus.getDefault().toObservable(DownloadFileEvent.class)
                                    .filter(event -> event.taskId == finalTaskId).take(1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(event -> {
                                        dismissDialog();
                                        if (event.success) {
                                            // Only the newest item-click download is applied,
                                            // because downloadTaskId is overwritten on every
                                            // click. Downloads of older clicks are not applied,
                                            // but dismissDialog still runs for them.
                                            if (event.taskId == downloadTaskId) {
                                                // selectedPath is read again here, when the event
                                                // arrives, rather than when the item was clicked.
                                                callback.applyMaterial(absolutePath, selectedPath.replace(AppConfig.getCdnUrl(selectedPath), ""), true);
                                            }
                                        } else {
                                            // On failure only a toast is shown; no file is applied
                                            // and the selection fields are left as they are.
                                            ToastUtil.show(App.instance.getString(R.string.text_download_fail));
                                        }

                                    })
                            );
                        }
                        Log.i("aaa", "Material url:" + selectedPath);
                    }
                }
            }
        });
        rv_search.setAdapter(searchAdapter);

        // packagePage is incremented before the request. onPackageImgsResponse appends each page,
        // so all pages collect in packages.
        rv_package.addOnScrollListener(new LoadMoreScrollListener(packages) {
            @Override
            public void onLoadMore() {
                packagePage++;
                presenter.getPackageImgs(packagePage);
            }
        });

        // Later search pages reuse searchKeyword, the keyword stored by the last search action.
        rv_search.addOnScrollListener(new LoadMoreScrollListener(searchResults) {
            @Override
            public void onLoadMore() {
                searchPage++;
                presenter.searchMaterials(searchKeyword, String.valueOf(searchPage));
            }
        });
        rv_package.setAdapter(packageAdapter);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box holds text, including whitespace-only
                // text.
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    iv_et_cancel.setVisibility(View.GONE);
                } else {
                    iv_et_cancel.setVisibility(View.VISIBLE);
                }
            }
        });
        et_search.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME search action is handled. Any other action returns false, so the
            // default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                // Blank or whitespace-only input sends no request, but the keyboard is still
                // hidden below.
                if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    showLoadDialog();
                    // Resets to the first page so onMaterialsResponse clears the previous results.
                    searchPage = 1;
                    isSearching = true;
                    tv_nodata.setVisibility(View.GONE);
                    tv_text_recommend_compilation.setVisibility(View.GONE);
                    // When the app language is "zh", the trimmed text is searched directly.
                    // Otherwise the text is sent for translation with target "zh-CHS", and its
                    // result is delivered to onTranslateResponse.
                    if ("zh".equals(App.instance.getLanguage2())) {
                        searchKeyword = et_search.getText().toString().trim();
                        presenter.searchMaterials(searchKeyword, String.valueOf(searchPage));
                    } else {
                        presenter.translate(et_search.getText().toString().trim(), "zh-CHS");
                    }
                }

                InputMethodManager inputMethodManager = (InputMethodManager) App.instance
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS hides the soft keyboard unless it was opened explicitly by the
                // user.
                inputMethodManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Returning true consumes the search action.
                return true;
            }

            return false;
        });
    }

    @Override
    public void onPackageImgsResponse(List<PackageBean> packages) {
        this.packages.addAll(packages);
        // A full page (a multiple of 10) flags the last item so the load-more listener can ask for
        // another page. For example, 10 or 20 items set the flag, while 7 items or an empty page
        // do not.
        if (!packages.isEmpty() && packages.size() % 10 == 0) { //如果返回的packages的数量小于10说明已经到了底部不能加载更多了，否则可以加载更多
            this.packages.get(this.packages.size() - 1).setCanLoadMore(true);
        }
        packageAdapter.notifyDataSetChanged();
    }

    /**
     * Handles both package materials and search results, since onSearchMaterialsResponse forwards
     * here. The package strip is hidden and the back button shown in either case.
     */
    @Override
    public void onMaterialsResponse(List<MaterialBean> materials) {
        rv_package.setVisibility(View.GONE);
        rv_materials.setVisibility(View.VISIBLE);
        tv_back.setVisibility(View.VISIBLE);
        if (isSearching) {
            rv_search.setVisibility(View.VISIBLE);
            rv_materials.setVisibility(View.GONE);
            // Page 1 replaces the old results; later pages are appended.
            if (searchPage == 1) {
                searchResults.clear();
            }
            // A null list shows the no-data text and returns before any load-more flag is set.
            if (materials == null) {
                tv_nodata.setVisibility(View.VISIBLE);
                searchAdapter.notifyDataSetChanged();
                return;
            }
            searchResults.addAll(materials);
            // Same page rule as for packages: a page of exactly 10 results flags the last result
            // for loading more.
            if (!materials.isEmpty() && materials.size() % 10 == 0) { //如果返回的素材数量小于10说明已经到了底部不能加载更多了，否则可以加载更多
                searchResults.get(searchResults.size() - 1).setCanLoadMore(true);
            }
            searchAdapter.notifyDataSetChanged();
            // tv_nodata reflects the whole accumulated list, not just the latest page.
            if (searchResults.size() == 0) {
                tv_nodata.setVisibility(View.VISIBLE);
            } else {
                tv_nodata.setVisibility(View.GONE);
            }
        } else {
            rv_search.setVisibility(View.GONE);
            rv_materials.setVisibility(View.VISIBLE);
            // A new adapter is built around the response list itself each time, so the previous
            // package's grid is dropped. This grid has no load-more listener.
            materialsAdapter = new MaterialsAdapter(getActivity(), materials, bgColor);
            materialsAdapter.setOnItemListener(new MaterialsAdapter.MaterialItemListener() {
                @Override
                public void onItemClick(View v) {
                    // Same cache-or-download flow as the search click in initViews, with
                    // downloadTaskId ensuring that only the newest click's download is applied.
                    int position = rv_package.getChildAdapterPosition(v);
                    if (position >= 0 && position <= materials.size() - 1) {
                        if (callback != null) {
                            selectedPath = materials.get(position).getPath();
                            String fileName = HashUtils.md5(selectedPath.replace(AppConfig.getCdnUrl(selectedPath), ""));
                            String absolutePath = App.instance.getFilesDir() + "/" + fileName;
                            File file = new File(absolutePath);
                            if (file.exists()) {
                                callback.applyMaterial(absolutePath, selectedPath.replace(AppConfig.getCdnUrl(selectedPath), ""), true);
                            } else {
                                int taskId = 0;
                                try {
                                    taskId = Integer.parseInt(TimeUtils.formatMillis(System.currentTimeMillis()));
                                } catch (Exception e) {
                                    taskId = (int) (Math.random() * 1000) + 1;
                                }
                                downloadTaskId = taskId;
                                showLoadDialog();
                                DownloadManager.getInstance().enqueue(new FileDownloadTask(App.instance, selectedPath, taskId, absolutePath));//入队
                                int finalTaskId = taskId;
                                PackageImgFragment.this.addSubscribe(RxBus.getDefault().toObservable(DownloadFileEvent.class)
                                        .filter(event -> event.taskId == finalTaskId).take(1)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(event -> {
                                            dismissDialog();
                                            if (event.success) {
                                                if (event.taskId == downloadTaskId) {
                                                    callback.applyMaterial(absolutePath, selectedPath.replace(AppConfig.getCdnUrl(selectedPath), ""), true);
                                                }
                                            } else {
                                                ToastUtil.show(App.instance.getString(R.string.text_download_fail));
                                            }

                                        })
                                );
                            }
                        }
                    }
                }
            });
            rv_materials.setAdapter(materialsAdapter);
        }
    }


    /**
     * Bound to the three views through PackageImgFragment_ViewBinding and dispatched by view id.
     */
    @OnClick({R.id.tv_back, R.id.tv_sure, R.id.iv_et_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Returns to the package strip. selectedPath and isVipMaterial keep their values,
                // so a later confirm still acts on the last item picked.
                rv_package.setVisibility(View.VISIBLE);
                et_search.setVisibility(View.VISIBLE);
                rv_materials.setVisibility(View.GONE);
                rv_search.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.GONE);
                tv_back.setVisibility(View.GONE);
                break;
            case R.id.tv_sure:
                // With nothing selected, the host is told no material is selected and no file is
                // touched.
                if (TextUtils.isEmpty(selectedPath)) {
                    if (callback != null) {
                        callback.setMaterialSelected(false);
                        selectedPath = null;
                        rv_search.setVisibility(View.GONE);
                    }
                } else {
                    if (isVipMaterial) {
                        // User info is read from preferences as JSON, defaulting to "{}". VIP
                        // status requires isVip and an expiry later than the current time in
                        // seconds: an expiry 100 seconds from now passes, while one equal to now
                        // fails.
                        User user = new Gson().fromJson(PrefsUtil.getString(getActivity(), "user_info", "{}"), User.class);
                        if (user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000) {
                            if (callback != null) {
                                String fileName = HashUtils.md5(selectedPath.replace(AppConfig.getCdnUrl(selectedPath), ""));
                                String absolutePath = App.instance.getFilesDir() + "/" + fileName;
                                File file = new File(absolutePath);
                                String path = file.getAbsolutePath();
                                if (file.exists()) {
                                    // The confirm button applies with isAbsolute false, unlike
                                    // item clicks. It then marks the selection and clears
                                    // selectedPath, so a confirm with nothing chosen reports
                                    // false.
                                    callback.applyMaterial(path, selectedPath.replace(AppConfig.getCdnUrl(selectedPath), ""), false);
                                    callback.setMaterialSelected(true);
                                    selectedPath = null;
                                    rv_search.setVisibility(View.GONE);
                                } else {
                                    int taskId = 0;
                                    try {
                                        taskId = Integer.parseInt(TimeUtils.formatMillis(System.currentTimeMillis()));
                                    } catch (Exception e) {
                                        taskId = (int) (Math.random() * 1000) + 1;
                                    }
                                    // This download's id is not stored in downloadTaskId, so it is
                                    // not compared with item-click downloads.
                                    DownloadManager.getInstance().enqueue(new FileDownloadTask(App.instance, selectedPath, taskId, path));//入队
                                    int finalTaskId = taskId;
                                    String url = selectedPath.replace(AppConfig.getCdnUrl(selectedPath), "");
                                    // Unlike the item-click subscriptions, this one has no filter
                                    // or take(1). It stays subscribed and runs its body for every
                                    // DownloadFileEvent on the bus, but only a successful event
                                    // carrying this task's id applies the material.
                                    PackageImgFragment.this.addSubscribe(RxBus.getDefault().toObservable(DownloadFileEvent.class)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(event -> {
                                                dismissDialog();
                                                if (event.success) {
                                                    if (event.taskId == finalTaskId) {
                                                        // The url is taken when the button was pressed,
                                                        // not when the event arrives.
                                                        callback.applyMaterial(path, url, false);
                                                        callback.setMaterialSelected(true);
                                                        selectedPath = null;
                                                        rv_search.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    ToastUtil.show(App.instance.getString(R.string.text_download_fail));
                                                }

                                            })
                                    );
                                }


                            }
                        } else {
                            // When the user is not VIP or the VIP period has expired, a confirm
                            // dialog is shown. Its buy button opens VipActivity with a slide
                            // transition.
                            DialogHelper.showConfirmDialog(getActivity(), App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_packageimg_not_vip),
                                    App.instance.getString(R.string.text_not_yet), App.instance.getString(R.string.text_buy), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), VipActivity.class);
                                            startActivity(intent);
                                            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                        }
                                    });
                        }
                    } else {
                        if (callback != null) {
                            if (TextUtils.isEmpty(selectedPath)) {
                                callback.setMaterialSelected(false);
                                selectedPath = null;
                                rv_search.setVisibility(View.GONE);
                            } else {
                                String fileName = HashUtils.md5(selectedPath.replace(AppConfig.getCdnUrl(selectedPath), ""));
                                String absolutePath = App.instance.getFilesDir() + "/" + fileName;
                                File file = new File(absolutePath);
                                String path = file.getAbsolutePath();
                                if (file.exists()) {
                                    callback.applyMaterial(path, selectedPath.replace(AppConfig.getCdnUrl(selectedPath), ""), false);
                                    callback.setMaterialSelected(true);
                                    selectedPath = null;
                                    rv_search.setVisibility(View.GONE);
                                } else {
                                    int taskId = 0;
                                    try {
                                        taskId = Integer.parseInt(TimeUtils.formatMillis(System.currentTimeMillis()));
                                    } catch (Exception e) {
                                        taskId = (int) (Math.random() * 1000) + 1;
                                    }
                                    // Same download flow as the VIP branch, for materials that
                                    // need no VIP check.
                                    DownloadManager.getInstance().enqueue(new FileDownloadTask(App.instance, selectedPath, taskId, path));//入队
                                    int finalTaskId = taskId;
                                    String url = selectedPath.replace(AppConfig.getCdnUrl(selectedPath), "");
                                    PackageImgFragment.this.addSubscribe(RxBus.getDefault().toObservable(DownloadFileEvent.class)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(event -> {
                                                dismissDialog();
                                                if (event.success) {
                                                    if (event.taskId == finalTaskId) {
                                                        callback.applyMaterial(path, url, false);
                                                        callback.setMaterialSelected(true);
                                                        selectedPath = null;
                                                        rv_search.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    ToastUtil.show(App.instance.getString(R.string.text_download_fail));
                                                }

                                            })
                                    );
                                }

                            }

                        }
                    }
                }
                break;
            case R.id.iv_et_cancel:
                // Clearing the text also fires afterTextChanged, which hides the icon as well; the
                // explicit call repeats that.
                et_search.setText("");
                iv_et_cancel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Needs to be called before item clicks or the confirm button can apply anything.
     */
    public void setCallback(PackageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTranslateResponse(TranslateResultBean result) {

    }

    /**
     * Search results are shown as materials are: isSearching routes them to the search list.
     */
    @Override
    public void onSearchMaterialsResponse(SearchMaterialsRetBean retBean) {
        onMaterialsResponse(retBean.getAssets());
    }

    /**
     * This fragment asks for no collections, uploads and deletes none, so nothing arrives at the
     * three callbacks below.
     */
    @Override
    public void onCollectionResponse(List<CollectionBean> collectionBeans) {

    }

    @Override
    public void onUploadCollectionResponse(List<LogoBean> logoBeans) {

    }

    @Override
    public void onDeleteLogoResponse(Object o) {

    }

    /**
     * Host-side receiver. This fragment calls only setMaterialSelected and applyMaterial.
     */
    public interface PackageCallback {
        void setMaterialSelected(boolean selected);

        void setProgress(int progress, int currentProgress);

        /**
         * path is the local file and url is the material path with its CDN prefix removed.
         * isAbsolute is true from item clicks and false from the confirm button.
         */
        void applyMaterial(String path, String url, boolean isAbsolute);

        void setPanelVisible(boolean visible);

        void onCancel();
    }

    /**
     * Gives every bound item of the horizontal package strip a left offset equal to spacing. The
     * other sides keep the values super set.
     */
    public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * item间的间距
         */
        public int spacing;

        public LinearSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // With no adapter, or for a view not bound to a position, the offsets are left as
            // super set them.
            if (parent.getAdapter() == null) {
                return;
            }
            int itemPosition = parent.getChildAdapterPosition(view);//获取view在adapter中的位置。
            if (itemPosition == RecyclerView.NO_POSITION) {//如果没有，就return
                return;
            }

            outRect.left = spacing;


        }
    }

    /**
     * Every bound item ends with top = spacing and left = right = spacing / 2, because both
     * branches of the second check assign the same values. For example, spacing 24 gives 24/12/12,
     * and spacing 25 gives 25/12/12 through integer division.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * item间的间距
         */
        public int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() == null) {
                return;
            }
            int itemPosition = parent.getChildAdapterPosition(view);//获取view在adapter中的位置。
            if (itemPosition == RecyclerView.NO_POSITION) {//如果没有，就return
                return;
            }

            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();//spanCount ：一行中有几个item
            int position = parent.getChildLayoutPosition(view); //item position

            if (parent.getAdapter() == null) {
                return;
            }
            if (itemPosition == RecyclerView.NO_POSITION) {//如果没有，就return
                return;
            }
            // The left value set here is always overwritten by the block below; only top takes
            // effect.
            if (itemPosition < 2) {
                outRect.top = spacing * 1;
                outRect.left = spacing;
            } else {
                outRect.top = outRect.left = spacing;
            }

            if (itemPosition <= 2 || (itemPosition % 2 != 0)) {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }
    }
}
