/*
 * Lets the user pick a poster background either as a solid color from a color panel or as a
 * picture found by keyword search, and passes the choice on over RxBus as EditAction events. Typed
 * search text, or a default background-color string, goes to the presenter for translation into
 * English. onTranslateResponse then requests pages of "photo" results, and
 * onMaterialSearchResponse fills the list shared with the adapter and the load-more listener.
 * Tapping a result reuses a local file named by the MD5 of its original URL, or enqueues a
 * download whose completion event is matched against downloadTaskId. Color picks post EDIT_BG
 * events directly, while pageIndex and searchKeyword carry paging state between the callbacks.
 */
package cn.galdevia.poster.mvp.ui;

import android.app.Service;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.view.SearchView;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.LogHelper;
import app.util.PermissionUtils;
import app.util.TimeUtils;
import cn.galdevia.poster.toast.ToastUtil;
import app.core.RxBus;
import app.event.EditAction;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.DownloadPictureEvent;
import cn.galdevia.poster.bean.MaterialSearchResultBean;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.databinding.ActivityBxhPosterCancvsBgLanscapeBinding;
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

import app.adapter.MaterialSearchAdapter;

public class BxhPosterCancvsBgLandScapeActivity extends CommonMvpActivity<CollectionPresenter> implements SearchView {

    /**
     * Request code passed with both settings intents in openPermissionSettings.
     */
    public static final int REQUEST_SETTINGS = 10;
    public MaterialSearchAdapter adapter;
    /**
     * The same list instance is handed to the adapter and the load-more listener in init, so it is
     * cleared and appended in place rather than replaced.
     */
    public List<MaterialSearchResultBean> materials = new ArrayList<>();
    /**
     * Page number starting at 1. It is reset to 1 before each new search and pre-incremented by
     * load-more, so a page-1 response replaces the list and later pages append to it.
     */
    public int pageIndex = 1;
    public String searchKeyword;
    /**
     * Path of the last picture passed on in an EditAction, whether it was found locally or
     * downloaded.
     */
    public String filePath;
    /**
     * Id of the newest download started here. Only a successful DownloadPictureEvent carrying this
     * id posts its file, and tv_done sets it to -1 before closing.
     */
    public int downloadTaskId;
    /**
     * Set on the first download click so the download-event subscription is added only once per
     * activity.
     */
    private boolean downloadSubscribed;
    public ActivityBxhPosterCancvsBgLanscapeBinding binding;

    @Override
    public CollectionPresenter createPresenter() {
        return new CollectionPresenter();
    }

    /**
     * Hides the soft keyboard attached to the search field's window; it is called when the parent
     * layout is tapped.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) App.instance.getSystemService(Service.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(binding.etSearch.getWindowToken(), 0);
    }

    /**
     * Checking the color button lets the radio group's listener switch to the color panel; if the
     * button is already checked, no change is reported.
     */
    public void selectColorTab(String value) {
        binding.rbColor.setChecked(true);
    }

    @Override
    public void onCollectionResponse(List<CollectionBean> collectionBeans) {

    }

    @Override
    public void onDeleteCollectionResponse(boolean b) {

    }

    @Override
    public void onMaterialSearchResponse(List<MaterialSearchResultBean> data) {
        // A page-1 response starts a new result set, so old results are dropped before appending.
        if (pageIndex == 1) {
            materials.clear();
        }
        materials.addAll(data);
        // A full page of 20 means more may follow, so only the newest last item is flagged for
        // loading more; a page of 19 adds no flag. Items flagged by earlier pages keep their flag.
        if (data.size() == 20) {
            materials.get(materials.size() - 1).setCanLoadMore(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onYoudaoTranslateResponse(String source) {

    }

    /**
     * Handles the keyboard's search key. Non-blank text restarts paging at 1 and is sent for
     * translation to English, and the translation response runs the actual search. The keyboard is
     * toggled away even for blank text, and true consumes the action; any other action returns
     * false so default handling applies.
     */
    private boolean onSearchAction(TextView v, int action, KeyEvent event) {
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(binding.etSearch.getText().toString().trim())) {
                pageIndex = 1;
                presenter.translate(binding.etSearch.getText().toString().trim(), "en");
            }
            InputMethodManager inputMethodManager = (InputMethodManager) App.instance.getSystemService(Service.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View getLayoutView() {
        binding = ActivityBxhPosterCancvsBgLanscapeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public boolean useImmersionBar() {
        return false;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        fullScreenNotch();

        binding.cpText.setCompactMode();
        // The saved color is accepted with or without a leading '#': both "ff8800" and "#ff8800"
        // become "#ff8800" before parsing. A string that Color.parseColor rejects is ignored, and
        // the panel keeps its current color.
        String color = savedInstanceState.getString("color");
        if (!TextUtils.isEmpty(color)) {
            try {
                binding.cpText.setColor(Color.parseColor("#" + color.replace("#", "")));
            } catch (Exception exception) {

            }
        }

        adapter = new MaterialSearchAdapter(this, materials);
        // Results are shown in a three-column vertical staggered grid.
        binding.folderRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        binding.folderRecycler.setAdapter(adapter);
        binding.folderRecycler.addOnScrollListener(new LoadMoreScrollListener(materials) {
            @Override
            public void onLoadMore() {
                // The pre-increment asks for the page after the last one loaded, using the same
                // searchKeyword; for example, after page 1 this requests page 2.
                presenter.searchMaterials(searchKeyword, "photo", ++pageIndex);
            }
        });
        adapter.setPosterItemListener(new MaterialSearchAdapter.OnPosterItemListener() {
            @Override
            public void onPosterItem(View view) {
                // Position of the tapped view in the adapter, used to find its material in the
                // shared list.
                int childAdapterPosition = binding.folderRecycler.getChildAdapterPosition(view);
                // Local files are named by the MD5 of the original URL, so the same picture
                // reached through any search maps to the same file name.
                String md5 = HashUtils.md5(materials.get(childAdapterPosition).getOriginal());
                // Checks the app's private picture folder first, with a name that has no
                // extension. It then checks the public poster folder, with the name plus .png.
                // Either hit posts the path at once and skips downloading.
                File file = new File(App.instance.getFilesDir() + "/picture", md5);
                if (file.exists()) {
                    filePath = file.getAbsolutePath();
                    EditAction editAction = new EditAction();
                    editAction.setValue(filePath);
                    RxBus.getInstance().post(editAction);
                    return;
                }
                file = new File(FileUtil2.getPicturesPosterDir() + md5 + ".png");
                if (file.exists()) {
                    filePath = file.getAbsolutePath();
                    EditAction editAction = new EditAction();
                    editAction.setValue(filePath);
                    RxBus.getInstance().post(editAction);
                    return;
                }

                int taskId;
                try {
                    // The task id is the current time formatted by TimeUtils and parsed as an int.
                    // If that text is not a number or is out of int range, parseInt throws and a
                    // random id from 1 to 1000 is used instead, since (int)(random*1000) gives 0
                    // to 999.
                    taskId = Integer.parseInt(TimeUtils.formatMillis(System.currentTimeMillis()));
                } catch (Exception e1) {
                    taskId = (int) (Math.random() * 1000) + 1;
                }
                // Stored before enqueueing so the subscriber compares events against the latest
                // tap. A slower, earlier download still hides the loading view but does not post
                // its file.
                downloadTaskId = taskId;
                binding.flLoading.setVisibility(View.VISIBLE);
                DownloadManager.getInstance().enqueue(new PictureDownloadTask(App.instance, materials.get(childAdapterPosition).getOriginal(), downloadTaskId, false));
                // The first download click adds the only subscription. Every DownloadPictureEvent
                // hides the loading view, whichever task sent it.
                if (!downloadSubscribed) {
                downloadSubscribed = true;
                // Events are observed on the main thread because the handler changes views; the
                // subscription is registered through the base class's addSubscribe.
                addSubscribe(RxBus.getInstance().ofType(DownloadPictureEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
                    binding.flLoading.setVisibility(View.GONE);
                    binding.tvDone.setVisibility(View.VISIBLE);
                    // A failed download shows the toast whatever its task id, while a success
                    // posts only when its id matches.
                    if (event.success) {
                        if (event.taskId == downloadTaskId) {
                            filePath = event.filePath;
                            EditAction editAction = new EditAction();
                            editAction.setValue(filePath);
                            RxBus.getInstance().post(editAction);
                        }
                    } else {
                        ToastUtil.show(App.instance.getString(R.string.text_download_fail));
                    }
                }));
                }
            }
        });
        binding.rgPicture.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The color tab shows the panel and hides the search field and the result grid.
                if (checkedId == R.id.rb_color) {
                    binding.tvDone.setText(App.instance.getString(R.string.text_done));
                    binding.tvDone.setAlpha(1f);
                    binding.cpText.setVisibility(View.VISIBLE);
                    binding.etSearch.setVisibility(View.GONE);
                    binding.folderRecycler.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_gallery) {
                    // The gallery tab starts a search only when nothing has been loaded, using the
                    // default background-color string as the query. Switching tabs back and forth
                    // keeps the existing results.
                    if (materials.size() == 0) {
                        pageIndex = 1;
                        presenter.translate(getString(R.string.text_bg_color), "en");
                    }
                    binding.tvDone.setText(App.instance.getString(R.string.text_done));
                    binding.tvDone.setAlpha(1f);
                    binding.etSearch.setVisibility(View.VISIBLE);
                    binding.cpText.setVisibility(View.GONE);
                    binding.folderRecycler.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.etSearch.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        binding.etSearch.setOnEditorActionListener((view, actionId, event) -> onSearchAction(view, actionId, event));
        binding.cpText.setOnColorPickListener(new ColorPanelLayout.ColorSelectListener() {
            @Override
            public void onColor(int color, String hexColor) {
                LogHelper.log("color = #" + hexColor);
                EditAction editAction = new EditAction();
                editAction.setKey(EditAction.EDIT_BG);
                editAction.setLabel(hexColor);
                RxBus.getInstance().post(editAction);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onShowFillStraw() {
                // The activity closes right after posting SHOW_FILLSTRAW, with the transition
                // animation disabled.
                EditAction editAction = new EditAction();
                editAction.setKey(EditAction.SHOW_FILLSTRAW);
                RxBus.getInstance().post(editAction);
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onShowMoreColor(boolean show) {
                // While the expanded color list is shown, the tab group and done button are
                // hidden; they are restored when the list closes.
                if (show) {
                    binding.rgPicture.setVisibility(View.GONE);
                    binding.tvDone.setVisibility(View.GONE);
                } else {
                    binding.rgPicture.setVisibility(View.VISIBLE);
                    binding.tvDone.setVisibility(View.VISIBLE);
                }
            }
        });
        // Starts the first search with the default background-color string, so the gallery grid
        // already has results before its tab is opened.
        presenter.translate(getString(R.string.text_bg_color), "en");

        binding.flParent.setOnClickListener(clickListener);
        binding.tvDone.setOnClickListener(clickListener);
        binding.flLoading.setOnClickListener(clickListener);
    }

    @Override
    public void onTranslateResponse(TranslateResultBean data) {
        // With no result, or with an empty translation, the text in the search field is searched
        // as typed.
        if (data != null) {
            if (!TextUtils.isEmpty(data.getTrans())) {

                // searchKeyword is the query searched, so load-more pages use the same query.
                searchKeyword = data.getTrans();
                presenter.searchMaterials(searchKeyword, "photo", pageIndex);
            } else {
                searchKeyword = binding.etSearch.getText().toString().trim();
                presenter.searchMaterials(searchKeyword, "photo", pageIndex);
            }
        } else {
            searchKeyword = binding.etSearch.getText().toString().trim();
            presenter.searchMaterials(searchKeyword, "photo", pageIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base class cleanup, posts an EditAction with no key, value or label set.
        RxBus.getInstance().post(new EditAction());
    }

    /**
     * Whatever the position, each item ends with a top offset of spacing and half of spacing on
     * each side. For example, spacing 10 gives top 10, left 5 and right 5, while an odd 7 gives 3
     * per side through integer division.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;//控制view距离

        public SpacingDecoration(int spaceSize) {
            super();
            this.spacing = spaceSize;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Items with no adapter or no bound adapter position get no offsets.
            if (parent.getAdapter() == null) {
                return;
            }
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (childAdapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            if (parent.getAdapter() == null || childAdapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            if (childAdapterPosition < 2) {
                outRect.left = spacing;
                outRect.top = spacing;

            } else {
                outRect.left = spacing;
                outRect.top = spacing;
            }
            if (childAdapterPosition > 2 && childAdapterPosition % 2 == 0) {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;

            }
        }
    }

    /**
     * 跳转系统权限设置页面
     */
    private void openPermissionSettings() {
        // Tries the app details page first. If that page is missing or fails, it falls back to the
        // system settings page, and shows a toast only if both fail.
        try {
            // The app details intent may be null, and in that case the general settings screen is
            // opened instead.
            Intent intent = PermissionUtils.getAppDetailSettingIntent(BxhPosterCancvsBgLandScapeActivity.this);
            if (null != intent) {
                startActivityForResult(intent, REQUEST_SETTINGS);
            }else {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_SETTINGS);
            }
        } catch (Exception e) {
            try {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_SETTINGS);
            } catch (Exception e1) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    @Override
    public void onBackPressed() {
        //禁用返回按钮
    }

    /**
     * Routes clicks from the views that init wires to clickListener. A tap on the loading overlay
     * matches no branch and does nothing.
     */
    private void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_parent) {
            hideKeyboard();
        } else if (id == R.id.tv_done) {
            binding.flLoading.setVisibility(View.GONE);
            // When the done button shows the delete text, nothing happens. Otherwise the download
            // id is cleared to -1 so no later event posts a file, and the activity closes with the
            // transition animation disabled.
            if (binding.tvDone.getText().toString().equals(App.instance.getString(R.string.text_delete))) {


            } else {
                binding.folderRecycler.setVisibility(View.VISIBLE);
                downloadTaskId = -1;
                finish();
                overridePendingTransition(0, 0);
            }
        } else if (id == R.id.folder_name) {
            binding.folderRecycler.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_gosetting) {
            openPermissionSettings();
        }
    }

    /**
     * Shared listener attached in init to the parent layout, the done button and the loading
     * overlay.
     */
    public View.OnClickListener clickListener = v -> {
        onViewClick(v);
    };
}
