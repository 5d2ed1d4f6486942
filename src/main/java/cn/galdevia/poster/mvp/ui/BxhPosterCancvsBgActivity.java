/*
 * Lets the user choose a canvas background, either a solid color from a color panel or a picture
 * from a paged material search, and reports each choice to the editor by posting EditAction events
 * on RxBus. Search text first goes to the presenter for translation into English.
 * onTranslateResponse then runs the photo search with the translated or raw text, and
 * onMaterialSearchResponse fills materialList, which the adapter and the load-more listener share.
 * Tapping a result reuses a cached file named by the MD5 of its original value, or enqueues a
 * download whose result arrives on one RxBus subscription filtered by downloadTaskId.
 * finishedByStraw tells onDestroy whether the page was left through the fill-straw path.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.MaterialSearchAdapter;
import app.view.SearchView;
import app.core.RxBus;
import app.event.EditAction;
import cn.galdevia.poster.toast.ToastUtil;
import app.util.DensityUtil;
import app.util.FileUtil2;
import app.util.LogHelper;
import app.util.HashUtils;
import app.util.PermissionUtils;
import app.util.PrefsUtil;
import app.util.TimeUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.DownloadPictureEvent;
import cn.galdevia.poster.bean.MaterialSearchResultBean;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.databinding.ActivityBxhPosterCancvsBgBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.CollectionPresenter;
import cn.galdevia.poster.widget.ColorPanelLayout;
import cn.galdevia.poster.widget.LoadMoreScrollListener;

import download.DownloadManager;
import download.PictureDownloadTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * 画布背景页面
 */

public class BxhPosterCancvsBgActivity extends CommonMvpActivity<CollectionPresenter> implements SearchView {
    public ActivityBxhPosterCancvsBgBinding binding;
    public static final int REQUEST_CODE_SETTINGS = 10;
    /**
     * Backing list shared by the adapter and the LoadMoreScrollListener; it is cleared only when a
     * page-1 response arrives and is otherwise appended to.
     */
    public List<MaterialSearchResultBean> materialList = new ArrayList<>();
    public MaterialSearchAdapter adapter;
    /**
     * One-based search page, reset to 1 by every new query and incremented by onLoadMore before
     * the next request.
     */
    public int pageNumber = 1;
    /**
     * Id of the most recent download; completion events carrying any other id are ignored, and
     * tapping done sets it to -1.
     */
    public int downloadTaskId;
    public String downloadedPath;
    /**
     * Last query actually sent to searchMaterials, kept so that later pages repeat the same
     * search.
     */
    public String translatedText;
    /**
     * Set to false after every color or picture selection and to true only by onShowFillStraw;
     * onDestroy reads it.
     */
    public boolean finishedByStraw;
    /**
     * Ensures the DownloadPictureEvent subscription is added once, however many downloads are
     * started.
     */
    private boolean downloadSubscribed;

    /**
     * Tries the app-detail settings screen first, then the general settings screen, and shows a
     * toast only when both launches throw; each launch uses REQUEST_CODE_SETTINGS.
     */
    private void openPermissionSettings() {
        try {
            Intent permissionSettingIntent = PermissionUtils.getAppDetailSettingIntent(this);
            if (permissionSettingIntent != null) {
                startActivityForResult(permissionSettingIntent, REQUEST_CODE_SETTINGS);
            } else {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_CODE_SETTINGS);
            }
        } catch (Exception e) {
            try {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS),REQUEST_CODE_SETTINGS );
            } catch (Exception e1) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    private void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.fl_parent) {
            hideKeyboard();
        } else if (i == R.id.tv_done) {
            binding.flLoading.setVisibility(View.GONE);

            // When the button reads the delete label, the click does nothing; any other label
            // closes the page with no transition animation.
            if (!binding.tvDone.getText().toString().equals(App.instance.getString(R.string.text_delete))) {
                binding.folderRecycler.setVisibility(View.VISIBLE);
                downloadTaskId = -1;
                finish();
                overridePendingTransition(0, 0);
            }
        } else if (i == R.id.folder_name) {
            binding.folderRecycler.setVisibility(View.VISIBLE);
        }else if (i == R.id.tv_gosetting) {
            openPermissionSettings();//打开设置页面
        }
    }

    public View.OnClickListener clickListener = v -> onViewClicked(v);

    @Override
    public CollectionPresenter createPresenter() {
        return new CollectionPresenter();
    }


    /**
     * 隐藏输入法
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) App.instance.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(binding.etSearch.getWindowToken(), 0);
    }

    /**
     * Handles only the search IME action, which it consumes even for blank input (the keyboard is
     * still hidden); other actions return false so default handling runs.
     */
    public final boolean onSearchEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(binding.etSearch.getText().toString().trim())) {
                // A new query restarts paging, so the response to it clears the old results
                // instead of appending to them.
                pageNumber = 1;
                presenter.translate(binding.etSearch.getText().toString().trim(), "en");
            }
            InputMethodManager imm = (InputMethodManager) App.instance.getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }


    @Override
    public void onTranslateResponse(TranslateResultBean translateResultBean) {
        // Every branch ends in a page search with the current pageNumber, so translation failure
        // never blocks the search itself.
        if (translateResultBean != null) {
            if (TextUtils.isEmpty(translateResultBean.getTrans())) {
                // On a null result or an empty translation, the raw input is searched.
                // translatedText is set to the raw input in that case.
                translatedText = binding.etSearch.getText().toString().trim();
                presenter.searchMaterials(translatedText, "photo", pageNumber);
            } else {
                // The translated text, not the typed text, becomes the stored query for later
                // pages.
                translatedText = translateResultBean.getTrans();
                presenter.searchMaterials(translatedText, "photo", pageNumber);
            }
        } else {
            translatedText = binding.etSearch.getText().toString().trim();
            presenter.searchMaterials(translatedText, "photo", pageNumber);
        }
    }

    @Override
    public void onYoudaoTranslateResponse(String result) {

    }

    @Override
    public void onMaterialSearchResponse(List<MaterialSearchResultBean> searchResultList) {
        // Page 1 replaces the list; later pages append. For example, page 1 with 20 items followed
        // by page 2 with 7 items leaves 27 items.
        if (pageNumber == 1) {
            materialList.clear();
        }
        materialList.addAll(searchResultList);
        // Only a full page of exactly 20 results flags its last item as able to load more; in the
        // example above, item 19 is flagged and the 7-item page adds no flag.
        if (searchResultList.size() == 20) {
            materialList.get(materialList.size() - 1).setCanLoadMore(true);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * The argument is not used; checking rb_color fires the rgPicture listener, which switches the
     * view to the color panel.
     */
    public void checkColorRadio(String colorString) {
        binding.rbColor.setChecked(true);
    }

    @Override
    public View getLayoutView() {
        binding=ActivityBxhPosterCancvsBgBinding.inflate(getLayoutInflater());

       return binding.getRoot();
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        fullScreenNotch();
        binding.cpText.setCompactMode();

       // Color passed in under the key "color", with or without a leading '#'.
       String colorString= savedInstanceState.getString("color");

        // Makes the content area a square whose side equals the screen width.
        FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) binding.clContent.getLayoutParams();
        textParams.width = DensityUtil.getScreenWidth();
        textParams.height = DensityUtil.getScreenWidth();
        binding.clContent.setLayoutParams(textParams);


        if (!TextUtils.isEmpty(colorString)) {
            try {
                // Any '#' is stripped and one is prepended, so "ff0000" and "#ff0000" both parse;
                // a value that cannot be parsed is ignored and the panel keeps its default.
                binding.cpText.setColor(Color.parseColor("#" + colorString.replace("#", "")));
            } catch (Exception e) {

            }
        }

        adapter = new MaterialSearchAdapter(this, materialList);

        // Three-column vertical staggered grid.
        binding.folderRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        binding.folderRecycler.setAdapter(adapter);

        binding.folderRecycler.addOnScrollListener(new LoadMoreScrollListener(materialList) {
            @Override
            public void onLoadMore() {
                pageNumber = pageNumber + 1;
                // Later pages always query translatedText, the last query searched.
                presenter.searchMaterials(translatedText, "photo", pageNumber);
            }
        });

        adapter.setPosterItemListener(new MaterialSearchAdapter.OnPosterItemListener() {


            @Override
            public void onPosterItem(View view) {
                // The tapped view's adapter position selects the item whose original value names
                // the cache file and the download.
                int position = binding.folderRecycler.getChildAdapterPosition(view);
                String current = materialList.get(position).getOriginal();
                String md5Current = HashUtils.md5(current);
                // Cache lookup order: the app's files/picture directory under the bare MD5 name,
                // then the poster pictures directory under the MD5 name with .png, and only when
                // both are missing a download.
                File file = new File(App.instance.getFilesDir() + "/picture", md5Current);
                if (file.exists()) {
                    downloadedPath = file.getAbsolutePath();
                    EditAction action = new EditAction();

                    action.setValue(downloadedPath);
                    RxBus.getInstance().post(action);
                    finishedByStraw = false;
                } else {
                    File pngFile = new File(FileUtil2.getPicturesPosterDir() + md5Current + ".png");
                    if (pngFile.exists()) {
                        downloadedPath = pngFile.getAbsolutePath();
                        EditAction action = new EditAction();

                        action.setValue(downloadedPath);
                        RxBus.getInstance().post(action);
                        finishedByStraw = false;
                    } else {
                        int taskId;
                        try {
                            // The task id comes from the formatted current time; if that string
                            // does not parse as an int, a random id from 1 to 1000 is used.
                            taskId = Integer.parseInt(TimeUtils.formatTime(System.currentTimeMillis()));
                        } catch (Exception e) {
                            taskId = (int) (Math.random() * 1000) + 1;
                        }
                        downloadTaskId = taskId;
                        // The loading overlay stays visible until a download event hides it.
                        binding.flLoading.setVisibility(View.VISIBLE);
                        DownloadManager.getInstance().enqueue(new PictureDownloadTask(App.instance, materialList.get(position).getOriginal(), downloadTaskId, false));
                        // Without this flag, each tap that needs a download would add another
                        // subscriber, and every event would be handled once per subscriber.
                        if (!downloadSubscribed) {
                            downloadSubscribed = true;
                        addSubscribe(RxBus.getInstance().ofType(DownloadPictureEvent.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(event -> {
                                    binding.flLoading.setVisibility(View.GONE);
                                    binding.tvDone.setVisibility(View.VISIBLE);
                                    // A failure shows the toast whatever its task id, while a
                                    // success is applied only when it belongs to the latest
                                    // download, so a slower earlier download cannot override a
                                    // later tap.
                                    if (event.success) {
                                        if (event.taskId == downloadTaskId) {
                                            downloadedPath = event.filePath;

                                            EditAction action = new EditAction();
                                            action.setValue(downloadedPath);
                                            RxBus.getInstance().post(action);
                                            finishedByStraw = false;
                                        }
                                    } else {
                                        ToastUtil.show(App.instance.getString(R.string.text_download_fail));
                                    }
                                }));
                        }
                    }
                }
            }
        });

        binding.rgPicture.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Color mode shows only the color panel and hides both search input and results.
                if (checkedId == R.id.rb_color) {
                    binding.tvDone.setText(App.instance.getString(R.string.text_done));
                    binding.tvDone.setAlpha(1);
                    binding.cpText.setVisibility(View.VISIBLE);
                    binding.etSearch.setVisibility(View.GONE);
                    binding.folderRecycler.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_gallery) {
                    // Gallery mode searches only when no results are loaded yet, with pageNumber
                    // reset so the response replaces the list.
                    if (materialList.size() == 0) {
                        pageNumber = 1;
                        presenter.translate(getString(R.string.text_bg_color), "en");
                    }
                    binding.tvDone.setText(App.instance.getString(R.string.text_done));
                    binding.tvDone.setAlpha(1);
                    binding.etSearch.setVisibility(View.VISIBLE);
                    binding.cpText.setVisibility(View.GONE);
                    binding.folderRecycler.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.etSearch.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Routes keyboard actions through onSearchEditorAction so the search key starts a
        // translated search.
        binding.etSearch.setOnEditorActionListener((view, actionId, event) -> onSearchEditorAction(view, actionId, event));

        binding.cpText.setOnColorPickListener(new ColorPanelLayout.ColorSelectListener() {
            @Override
            public void onColor(int position, String color) {
                LogHelper.log("color = #" + color);
                EditAction action = new EditAction();

                action.setKey(EditAction.EDIT_BG);
                action.setLabel(color);
                RxBus.getInstance().post(action);
                finishedByStraw = false;
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onShowMoreColor(boolean isShow) {
                if (isShow) {
                    binding.rgPicture.setVisibility(View.GONE);
                    binding.tvDone.setVisibility(View.GONE);
                } else {
                    binding.rgPicture.setVisibility(View.VISIBLE);
                    binding.tvDone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onShowFillStraw() {
                EditAction action = new EditAction();

                action.setKey(EditAction.SHOW_FILLSTRAW);
                RxBus.getInstance().post(action);
                finishedByStraw = true;

                //退出当前页面
                finish();
                overridePendingTransition(0, 0);
            }
        });


        // Initial search with the background-color label text, so the gallery has results before
        // the user types.
        presenter.translate(getString(R.string.text_bg_color), "en");

        // Tapping the root area hides the keyboard, and tapping done may close the page.
        binding.flParent.setOnClickListener(clickListener);
        binding.tvDone.setOnClickListener(clickListener);
        binding.flLoading.setOnClickListener(clickListener);


    }

    @Override
    public boolean isBaseOnWidth() {
        // When the stored "ket_screen_landscape" preference is true, width-based scaling is turned
        // off; otherwise the superclass decides.
        boolean isKetVersion = PrefsUtil.getBoolean(App.instance, "ket_screen_landscape", false);
        if (isKetVersion) {
            return false;
        }
        return super.isBaseOnWidth();
    }


    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCollectionResponse(List<CollectionBean> collectionList) {

    }

    @Override
    public void onDeleteCollectionResponse(boolean b) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 未通过取色退出时发送空事件
        if (!finishedByStraw) {
            RxBus.getInstance().post(new EditAction());
        }
    }

    /**
     * Spacing for grid items based on one pixel value given to the constructor.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, android.view.View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() == null) {
                return;
            }
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (parent.getAdapter() == null) {
                return;
            }

            if (position != RecyclerView.NO_POSITION) {
                // Every resolved position gets top = spacing; left is set here but replaced below.
                if (position < 2) {
                    outRect.left = spacing;
                    outRect.top = spacing;
                } else {
                    outRect.left = spacing;
                    outRect.top = spacing;
                }
                // Both branches give every item half the spacing on each side, so with spacing 10
                // an item gets left 5, right 5 and top 10.
                if (position > 2 && position % 2 == 0) {
                    outRect.left = spacing /2;
                    outRect.right = spacing /2;
                } else {
                    outRect.left = spacing /2;
                    outRect.right = spacing /2;
                }
            }
        }
    }
}
