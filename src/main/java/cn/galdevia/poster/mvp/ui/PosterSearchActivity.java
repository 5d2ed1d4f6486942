/*
 * Runs the poster search screen. It takes a keyword from the launching intent, the search box, a
 * history chip or a hot-key chip, and passes it to HomePresenter.searchPosters together with the
 * chosen kind, sort order, page and continuation token. The presenter answers through the
 * HotKeysView callbacks: showKinds, showHotKeys, onHotKeySearch and onError. Results fill a
 * two-column staggered grid that LoadMoreScrollListener pages through. The search state lives in
 * shared fields, and each fresh search resets page to 1, nextToken to "" and isMatchQuery to false
 * before calling. Past keywords are stored newest first as one comma-separated string in
 * PreferenceStore under "search_histort".
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.LanguageBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterHotKeysBean;
import cn.galdevia.poster.bean.PosterSearchRetBean;
import cn.galdevia.poster.databinding.ActivityPosterSearchBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.HomePresenter;
import cn.galdevia.poster.widget.LoadMoreScrollListener;
import cn.galdevia.poster.widget.SpacingItemDecoration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.adapter.PosterSearchAdapter;
import app.adapter.SearchKindsAdapter;
import app.util.DensityUtil;
import app.util.FileUtils;
import app.util.KeyboardWatcher;
import app.util.LogHelper;
import app.util.PreferenceStore;
import app.view.HotKeysView;

import java.util.ArrayList;
import java.util.List;

public class PosterSearchActivity extends CommonMvpActivity<HomePresenter> implements HotKeysView {

    /**
     * Assigned in getLayoutView; every other method reaches the views through it, so getLayoutView
     * has to run before init.
     */
    public ActivityPosterSearchBinding binding;
    public View.OnClickListener clickListener = view -> onViewClick(view);
    public SearchKindsAdapter kindsAdapter;
    public PosterSearchAdapter posterAdapter;
    /**
     * One list shared by posterAdapter and loadMoreListener. onHotKeySearch appends to it and
     * clears it only on the first page of a non-match pass; onDestroy sets it to null.
     */
    public List<Poster> posters = new ArrayList<>();
    /**
     * Backs both the four-column kinds grid (kindsAdapter) and the flowKind tag layout, so
     * showKinds refreshes the two views from the same entries.
     */
    public List<HomeShowRetBean.KindsBean> kinds = new ArrayList<>();
    /**
     * One-based page number sent with each search; new searches reset it to 1 and onLoadMore
     * increments it.
     */
    public int page = 1;
    public LoadMoreScrollListener loadMoreListener;
    /**
     * Continuation token from the last response. An empty string asks for a fresh result set, and
     * onHotKeySearch replaces it after each reply.
     */
    public String nextToken = "";
    public String keyword;
    /**
     * Selected kind id as a string; the empty string means no kind filter.
     */
    public String kind = "";
    /**
     * Sort parameter set by the radio group: "" for default, "-id" or "-use_num".
     */
    public String sort = "";
    /**
     * False for the first search pass. onHotKeySearch sets it to true when that pass returns fewer
     * than six posters, and it then issues a second pass whose results are appended.
     */
    public boolean isMatchQuery;
    public LayoutInflater inflater;
    public List<Integer> numbers = new ArrayList<>();

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityPosterSearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void showKinds(List<HomeShowRetBean.KindsBean> kindsList) {
        // A null list is ignored, so the kinds shown before stay as they are.
        if (kindsList != null) {
            kinds.clear();
            kinds.addAll(kindsList);
            kindsAdapter.notifyDataSetChanged();
            inflater = getLayoutInflater();
            binding.flowKind.setAdapter(new TagAdapter<HomeShowRetBean.KindsBean>(kinds) {
                @Override
                public View getView(FlowLayout parent, int position, HomeShowRetBean.KindsBean s) {
                    TextView tv = (TextView) inflater.inflate(R.layout.item_flow_searchkinds_view, binding.flowKind, false);
                    tv.setText(kinds.get(position).getName());
                    return tv;
                }
            });

            binding.flowKind.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Guards the index before reading kinds, because the tag layout and the list
                    // could differ in size.
                    if (position >= 0 && position < kinds.size()) {
                        kind = "" + kinds.get(position).getKind();
                        kindsAdapter.setSelectedKind(kind);
                        kindsAdapter.notifyDataSetChanged();
                        // Clearing the token makes the re-filtered search start from the first
                        // page rather than continue the old result set.
                        nextToken = "";
                        binding.flowKind.setVisibility(View.GONE);
                        binding.viewMaskKind.setVisibility(View.GONE);
                        Drawable drawable = getDrawable(R.drawable.ic_arrow_grey_down);

                        binding.tvKind.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

                        // With no keyword yet, only the selection is stored; the next keyword
                        // search will pick up this kind.
                        if (!TextUtils.isEmpty(keyword)) {
                            isMatchQuery = false;
                            page = 1;
                            presenter.searchPosters(keyword, page, nextToken, kind, sort, isMatchQuery);
                        }
                    }
                    return false;
                }
            });

        }
    }


    @Override
    public void init(Bundle savedInstanceState) {
        // The keyword extra, when present, starts a search right away with page 1 and an empty
        // token, and hides the search tips panel.
        keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            binding.etSearch.setText(keyword);
            binding.etSearch.setSelection(keyword.length());
            presenter.searchPosters(keyword, page, "", kind, sort, isMatchQuery);
            saveSearchHistory(keyword);
            binding.llSearchtip.setVisibility(View.GONE);
        } else {
            // With no keyword, the box takes focus and the soft keyboard is toggled 800 ms later,
            // posted through tvHotText; any exception there is ignored.
            binding.tvHotText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        binding.etSearch.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 显示或者隐藏输入法
                    } catch (Exception e) {
                    }
                }
            }, 800);
        }

        // The label falls back to text_zh or text_en. It is then replaced by the verbose name of
        // the first entry in assets/language.json whose id equals the current language; the loop
        // stops at that match.
        String currentLanguage = getCurrentLanguage();
        if (currentLanguage.contains("zh")) {
            binding.tvChangeLanguage.setText(App.instance.getString(R.string.text_zh));
        } else {
            binding.tvChangeLanguage.setText(App.instance.getString(R.string.text_en));
        }

        String json = FileUtils.readAssetText(this, "language.json");
        Gson gson = new Gson();  // 创建 Gson 实例
        List<LanguageBean> countries = gson.fromJson(json, new TypeToken<List<LanguageBean>>() {
        }.getType());  // 将 JSON 转换为 List<LanguageBean>
        if (countries != null && countries.size() > 0) {
            for (LanguageBean language : countries) {
                if (currentLanguage.equals(language.getId())) {
                    if (currentLanguage.contains("zh")&&"CN".equals(language.getCountry())){
                        binding.tvChangeLanguage.setText(language.getVerbose());
                    }else   if (currentLanguage.contains("zh")&&"TW".equals(language.getCountry())){
                        binding.tvChangeLanguage.setText(language.getVerbose());
                    }else{
                        binding.tvChangeLanguage.setText(language.getVerbose());
                    }

                    break;
                }
            }
        }

        binding.etSearch.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Handles the keyboard's search action. The text is trimmed, and an empty keyword skips
        // the search but still toggles the keyboard. Returning true consumes the action.
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = binding.etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    page = 1;
                    nextToken = "";
                    isMatchQuery = false;
                    presenter.searchPosters(binding.etSearch.getText().toString().trim(), page, nextToken, kind,sort,isMatchQuery);
                    saveSearchHistory(keyword);
                }
                InputMethodManager inputMethodManager = (InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 显示或者隐藏输入法
                return true;
            }
            return false;
        });

        posterAdapter = new PosterSearchAdapter(this, posters);
        // The results grid has two columns, which is what GridEdgeSpacingDecoration assumes when
        // it treats positions 0 and 1 as the first row.
        binding.rvView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.rvView.addItemDecoration(new GridEdgeSpacingDecoration(DensityUtil.dp2px(this, 18.0F)));
        binding.rvView.setAdapter(posterAdapter);

        kindsAdapter = new SearchKindsAdapter(this, kinds);
        // Kinds appear in a four-column grid with 12 dp spacing. The initial selection is the
        // empty kind, meaning no filter.
        binding.rvKind.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        binding.rvKind.addItemDecoration(new SpacingItemDecoration(DensityUtil.dp2px(this, 12.0F)));

        binding.rvKind.setAdapter(kindsAdapter);
        kindsAdapter.setSelectedKind(kind);

        posterAdapter.setListener(new PosterSearchAdapter.PosterItemListener() {
            @Override
            public void onPosterItem(View view) {
                try {
                    // Maps the tapped view to its adapter position, checks the range against
                    // posters, and opens the detail screen with the poster's id and series_id.
                    int selectIndex = binding.rvView.getChildAdapterPosition(view);
                    if (selectIndex >= 0 && selectIndex < posters.size()) {
                        Intent intent = new Intent(PosterSearchActivity.this, PosterDetailActivity.class);
                        intent.putExtra("id", posters.get(selectIndex).getId());
                        intent.putExtra("series_id", posters.get(selectIndex).getSeries_id());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                } catch (Exception e) {
                }
            }
        });
        // A tap in the kinds grid works like a tap on a flowKind tag, except that it hides rvKind.
        // Exceptions are ignored.
        kindsAdapter.setPosterItemListener(new SearchKindsAdapter.OnPosterItemListener() {
            @Override
            public void onPosterItem(View view) {
                try {
                    int selectIndex = binding.rvKind.getChildAdapterPosition(view);
                    if (selectIndex >= 0 && selectIndex < kinds.size()) {
                        kind = "" + kinds.get(selectIndex).getKind();
                        kindsAdapter.setSelectedKind(kind);
                        kindsAdapter.notifyDataSetChanged();
                        nextToken = "";
                        binding.rvKind.setVisibility(View.GONE);
                        binding.viewMaskKind.setVisibility(View.GONE);
                        Drawable drawable = getDrawable(R.drawable.ic_arrow_grey_down);

                        binding.tvKind.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

                        if (!TextUtils.isEmpty(keyword)) {
                            isMatchQuery = false;
                            page = 1;
                            presenter.searchPosters(keyword, page, nextToken, kind, sort, isMatchQuery);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        // Each load-more request raises page by one and sends the token from the last response.
        // isMatchQuery is left unchanged, so paging continues in whichever pass is current.
        binding.rvView.addOnScrollListener(loadMoreListener = new LoadMoreScrollListener(posters) {
            @Override
            public void onLoadMore() {
                page = page + 1;
                presenter.searchPosters(keyword, page, nextToken, kind, sort, isMatchQuery);
            }
        });

        // While the keyboard is visible, the tips panel shows with a rebuilt history and the kinds
        // grid and its mask are hidden; the panel hides again with the keyboard.
        KeyboardWatcher.attach(this, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int visibleHeight) {
                binding.llSearchtip.setVisibility(View.VISIBLE);
                binding.rvKind.setVisibility(View.GONE);
                binding.viewMaskKind.setVisibility(View.GONE);
                refreshHistory();
            }

            @Override
            public void onKeyboardHidden(int visibleHeight) {
                binding.llSearchtip.setVisibility(View.GONE);
            }
        });

        binding.rgSelection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves sort unchanged. Page and token are reset even
                // without a keyword, so the next search starts fresh with the new order.
                if (checkedId == R.id.rb_default) {
                    sort = "";
                } else if (checkedId == R.id.rb_new) {
                    sort = "-id";
                } else if (checkedId == R.id.rb_usemost) {
                    sort = "-use_num";
                }
                page = 1;
                nextToken = "";
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }
                isMatchQuery = false;
                presenter.searchPosters(keyword, page, nextToken, kind, sort, isMatchQuery);
                collapseKindPanel();
            }
        });

        // The replies arrive later in showHotKeys and showKinds. showKinds needs kindsAdapter,
        // which is created above.
        presenter.loadHotKeys();
        presenter.loadHomeKinds();

        refreshHistory();

        try {
            // If the font asset fails to load, the default typeface stays in place.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Metropolis_Bold.otf");
            binding.tvHistoryText.setTypeface(typeface);
            binding.tvHotText.setTypeface(typeface);
        } catch (Exception e) {
        }


        binding.tvCancel.setOnClickListener(clickListener);
        binding.viewMask.setOnClickListener(clickListener);
        binding.flKind.setOnClickListener(clickListener);
        binding.tvHistoryClear.setOnClickListener(clickListener);
        binding.tvChangeLanguage.setOnClickListener(clickListener);
        binding.viewMaskKind.setOnClickListener(clickListener);
    }

    /**
     * Dispatches by view id. Cancel hides the keyboard before going back. The kind header and its
     * mask toggle the flowKind panel, using its current visibility. The outer mask clears the
     * search text. Clearing history stores "" and rebuilds the chips.
     */
    private void onViewClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_cancel) {
            hideKeyboard();
            super.onBackPressed();
        } else if (i == R.id.fl_kind || i == R.id.view_mask_kind) {
            if (binding.flowKind.getVisibility() == View.VISIBLE) {
                collapseKindPanel();
            } else {
                expandKindPanel();
            }
        } else if (i == R.id.view_mask) {
            binding.etSearch.setText("");
            hideKeyboard();
        } else if (i == R.id.tv_history_clear) {
            PreferenceStore.putValue(this, "search_histort", "");
            refreshHistory();
        } else if (i == R.id.tv_change_language) {
            startBaseActivity(LanguageSettingActivity.class, null);
        }
    }

    /**
     * Hides the flowKind panel and its mask and shows the grey down arrow and grey label of the
     * closed state.
     */
    public final void collapseKindPanel() {
        binding.flowKind.setVisibility(View.GONE);
        binding.viewMaskKind.setVisibility(View.GONE);
        Drawable drawable = getDrawable(R.drawable.ic_arrow_grey_down);
        binding.tvKind.setTextColor(getResources().getColor(R.color.color_b1b9c6));
        binding.tvKind.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Opens the flowKind panel with its mask, hides the search tips, and marks the header with a
     * blue up arrow and blue text.
     */
    public final void expandKindPanel() {
        binding.flowKind.setVisibility(View.VISIBLE);
        binding.viewMaskKind.setVisibility(View.VISIBLE);
        binding.llSearchtip.setVisibility(View.GONE);
        Drawable drawable = getDrawable(R.drawable.ic_arrow_blue_up);
        binding.tvKind.setTextColor(getResources().getColor(R.color.color_30a3ff));
        binding.tvKind.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(binding.etSearch.getWindowToken(), 0);
    }

    /**
     * Rebuilds the history chips from the stored string. An empty string hides the title, the chip
     * area and the label. Java's split drops trailing empty strings, so "x,a," becomes two chips.
     */
    public void refreshHistory() {
        String history = PreferenceStore.getString(this, "search_histort", "");
        if (TextUtils.isEmpty(history)) {
            binding.tvHistoryText.setVisibility(View.GONE);
            binding.flHistory.setVisibility(View.GONE);
            binding.flHistoryTitle.setVisibility(View.GONE);
            return;
        }
        String[] histories = history.split(",");
        ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.flHistory.removeAllViews();
        if (histories.length > 0) {
            binding.tvHistoryText.setVisibility(View.VISIBLE);
            binding.flHistory.setVisibility(View.VISIBLE);
            binding.flHistoryTitle.setVisibility(View.VISIBLE);
        } else {
            binding.tvHistoryText.setVisibility(View.GONE);
            binding.flHistory.setVisibility(View.GONE);
            binding.flHistoryTitle.setVisibility(View.GONE);
        }
        for (int i = 0; i < histories.length; i++) {
            final TextView historyView = new TextView(this);
            historyView.setText(histories[i]);
            historyView.setTextColor(getResources().getColor(R.color.color_9a));
            historyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // A tap on a chip runs a fresh search for that word and saves it again, which moves it
            // to the front of the history.
            historyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.etSearch.setText(historyView.getText().toString());
                    binding.etSearch.setSelection(historyView.getText().toString().length());
                    page = 1;
                    nextToken = "";
                    keyword = binding.etSearch.getText().toString().trim();
                    isMatchQuery = false;
                    presenter.searchPosters(keyword, page, nextToken, kind, sort, isMatchQuery);
                    binding.llSearchtip.setVisibility(View.GONE);
                    hideKeyboard();
                    saveSearchHistory(historyView.getText().toString());
                }
            });
            binding.flHistory.addView(historyView, lparams);
        }
    }

    /**
     * A null or empty list leaves the existing hot-key chips in place. Otherwise the chips are
     * rebuilt, one TextView per key's q text.
     */
    public void renderHotKeys(List<PosterHotKeysBean> hotKeys) {
        if (hotKeys == null || hotKeys.size() == 0) {
            return;
        }
        ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.flHot.removeAllViews();
        for (int i = 0; i < hotKeys.size(); i++) {
            final TextView hotView = new TextView(this);
            hotView.setText(hotKeys.get(i).getQ());
            hotView.setTextColor(getResources().getColor(R.color.color_9a));
            hotView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Same steps as a history chip tap, except that the keyboard is hidden through the
            // InputMethodManager directly.
            hotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.etSearch.setText(hotView.getText().toString());
                    binding.etSearch.setSelection(hotView.getText().toString().length());
                    page = 1;
                    nextToken = "";
                    keyword = binding.etSearch.getText().toString().trim();
                    isMatchQuery = false;
                    presenter.searchPosters(keyword, page, nextToken, kind, sort, isMatchQuery);
                    binding.llSearchtip.setVisibility(View.GONE);
                    InputMethodManager inputMethodManager = (InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(binding.etSearch.getWindowToken(), 0);
                    saveSearchHistory(hotView.getText().toString());
                }
            });
            binding.flHot.addView(hotView, lparams);
        }
    }

    @Override
    public void showHotKeys(List<PosterHotKeysBean> hotKeys) {
        renderHotKeys(hotKeys);
    }

    @Override
    public void onHotKeySearch(PosterSearchRetBean posterSearch) {
        loadMoreListener.onCompleteLoadMore();
        // Skipping the clear for match-pass replies keeps the first-pass posters and adds the
        // match results after them.
        if (!isMatchQuery && page == 1) {
            posters.clear();
            LogHelper.logTagged("aaaaaa", "listSearch.clear()------------------------------- is_match_query:" + isMatchQuery);
        }
        if (posterSearch.getData() != null && posterSearch.getData().size() > 0) {
            posters.addAll(posterSearch.getData());
            // Example: the first pass returns 3 posters, so posters.size() is 3, which is under 6.
            // isMatchQuery becomes true and a match search is sent. Its reply is appended because
            // the clear condition is now false.
            if (posters.size() < 6 && !isMatchQuery) {
                page = 1;
                isMatchQuery = true;
                presenter.searchPosters(keyword, page, nextToken, kind, sort, isMatchQuery);
                LogHelper.logTagged("aaaaaa", "posterSearch 666------------------------------- is_match_query:" + isMatchQuery);
            }
        } else {
            if (!isMatchQuery) {
                page = 1;
                isMatchQuery = true;
                presenter.searchPosters(keyword, page, nextToken, kind, sort, isMatchQuery);
                LogHelper.logTagged("aaaaaa", "posterSearch------------------------------- is_match_query:" + isMatchQuery);
            }
        }

        // The last poster is flagged as able to load more whenever the list is non-empty outside
        // the match pass, or whenever this reply carried data.
        if (!isMatchQuery && posters.size() > 0) {
            posters.get(posters.size() - 1).setCanLoadMore(true);
        }
        if (posterSearch.getData() != null && posterSearch.getData().size() > 0) {
            posters.get(posters.size() - 1).setCanLoadMore(true);
        }

        posterAdapter.notifyDataSetChanged();

        // An empty list shows the no-data view and clears the token. Otherwise the reply's token
        // is kept for the next page.
        if (posters.size() == 0) {
            binding.noData.setVisibility(View.VISIBLE);
            nextToken = "";
        } else {
            binding.noData.setVisibility(View.GONE);
            nextToken = posterSearch.getNext_token();
        }

    }

    /**
     * Example with stored "a,b,c,d,e": saving "x" builds "x,a,b,c,d" because the trailing comma is
     * cut at index 4, and saving "c" builds "c,a,b,d,e". When there are fewer than five entries,
     * the buffer keeps a trailing comma, which refreshHistory's split ignores.
     */
    public void saveSearchHistory(String q) {
        if (TextUtils.isEmpty(q)) {
            return;
        }
        String history = PreferenceStore.getString(this, "search_histort", "");
        String[] histories = history.split(",");//最多5
        // 新关键词放在最前面，其余历史去重后依次追加
        StringBuffer buffer = new StringBuffer();
        buffer.append(q).append(",");
        boolean isSame = false;
        for (int i = 0; i < histories.length; i++) {
            if (histories[i].equals(q)) {
                isSame = true;
            } else {
                if (i == 4 && !isSame) {
                    buffer.replace(buffer.length() - 1, buffer.length(), "");
                } else if (i == 4 && isSame) {
                    buffer.append(histories[i]);
                } else {
                    buffer.append(histories[i]).append(",");
                }
            }
        }
        PreferenceStore.putValue(this, "search_histort", buffer.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this runs ahead of
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Drops the adapter and the poster list after the base teardown. loadMoreListener still
        // holds the list it was given.
        super.onDestroy();
        if (posters != null) {
            posterAdapter = null;
            posters.clear();
            posters = null;
        }
    }

    @Override
    public void onError(int code, String message) {
        // Ends the pending load-more the same way a successful reply does, so a failed page
        // request still calls onCompleteLoadMore.
        super.onError(code, message);
        loadMoreListener.onCompleteLoadMore();
    }

    /**
     * 自定义 ItemDecoration，实现顶部和底部的间隔
     */
    public class GridEdgeSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing; // 间隔大小（单位：像素）

        // 构造函数，传入间隔大小
        public GridEdgeSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * Positions 0 and 1 get no top gap, every later item gets a top gap of spacing, and the
         * last two positions get a bottom gap of twice spacing. With 10 items, items 2 to 9 get
         * the top gap and items 8 and 9 the doubled bottom gap.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() == null) {
                return;
            }
            // A view that is not bound to an adapter position yet gets no offsets.
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // 设置顶部间隔
            if (position < 2) {  // 第一行，2列布局
                outRect.top = 0;
            } else {
                outRect.top = spacing; // 其他行设置顶部间隔
            }
            // 设置底部间隔
            if (position >= parent.getAdapter().getItemCount() - 2) {  // 最后一行
                outRect.bottom = spacing * 2; // 设置底部间隔
            }
        }
    }
}
