/*
 * Landscape font picker that shows font language categories in a horizontal strip and, for the
 * selected category, a vertical paged font list. On the first category the list is headed by a
 * recently used section. Loading runs init → presenter.loadFontLanguages → showFontLanguage →
 * presenter.loadFonts → showFont, and scrolling asks for further pages. Tapping a font whose .ttf
 * is cached at full size posts an ItemInfo on RxBus and moves the font to the front of a recent
 * list stored as JSON; otherwise a confirmation dialog starts a download, and the later
 * FontDownloadEvent applies the font the same way.
 */
package cn.galdevia.poster.mvp.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontDownloadEvent;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.FontStyleBean;
import cn.galdevia.poster.databinding.ActivityBxhFontLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.FontPresenter;
import cn.galdevia.poster.widget.CommonDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapter.FontAdapter;
import app.adapter.FontLanguageAdapter;
import app.util.AppConfig;
import app.core.DownloadCallback;
import app.core.HttpManager;
import app.core.RequestParams;
import app.core.RxBus;
import app.event.ItemInfo;
import cn.galdevia.poster.toast.ToastUtil;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.LogHelper;
import app.util.PreferenceStore;
import app.view.FontView;

import download.DownloadManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**********************************************************
 * 横屏·字体选择页面
 * 字体列表纵向展示（FontAdapter），语言分类使用横向 RecyclerView。
 **********************************************************/
public class BxhFontNameLandscapeActivity extends CommonMvpActivity<FontPresenter> implements FontView {

    public ActivityBxhFontLandscapeBinding binding;

    public FontAdapter fontAdapter;
    public FontLanguageAdapter languageAdapter;
    /**
     * Categories in server order; index 0 is treated throughout as the all-fonts category, the
     * only one that shows the recent section.
     */
    public List<FontLanguageBean> fontLanguages;

    /**
     * Most recently applied fonts, newest first, capped at five entries and mirrored to the
     * font_recent preference as JSON.
     */
    public List<Font>       recentFonts    = new ArrayList<>();

    /**
     * Paging state for the current category: page 1 rebuilds the list and higher pages append;
     * loading blocks duplicate scroll requests until showFont runs, and hasMore turns false after
     * an empty page.
     */
    public int     page        = 1;
    public boolean hasMore     = true;
    public boolean loading     = false;
    /**
     * Backing list handed to fontAdapter, mixing header rows (type 2), recent entries (type 1) and
     * regular fonts; it is changed in place and the adapter is notified afterwards.
     */
    public List<Font> displayFonts;
    /**
     * Number of sub-font downloads started by the last showFont call, and how many of them have
     * finished, whether they succeeded or failed.
     */
    public int downloadTotal;
    public int downloadDone;

    @Override
    public View getLayoutView() {
        binding = ActivityBxhFontLandscapeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    // ── 禁止返回键 ──────────────────────────────────
    @Override
    public void onBackPressed() {}

    @Override
    public FontPresenter createPresenter() {
        return new FontPresenter();
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {

        fullScreenNotch();

        int fontId = savedInstanceState.getInt("font_id");

        initViews();
        // The adapter is only created inside initViews, so the selected id can only be set after
        // it.
        fontAdapter.setSelectedFontId(fontId);
        // Starts the load chain; fonts are requested only once showFontLanguage has picked the
        // first category.
        presenter.loadFontLanguages();
        binding.fontOk.setOnClickListener(okClickListener);
    }

    /** 初始化所有控件 */
    private void initViews() {

        displayFonts = new ArrayList<>();
        fontLanguages = new ArrayList<>();

        // 字体列表 —— 竖向列表
        fontAdapter = new FontAdapter(this, displayFonts);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        binding.recyclerFont.setLayoutManager(lm);
        binding.recyclerFont.setAdapter(fontAdapter);

        // 语言分类 —— 横向列表
        languageAdapter = new FontLanguageAdapter(this, fontLanguages);
        binding.rvFontlangs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvFontlangs.setAdapter(languageAdapter);

        languageAdapter.setItemListener(new FontLanguageAdapter.FontLanguageItemListener() {
            @Override
            public void onItemClick(View itemView) {
                int position = binding.rvFontlangs.getChildAdapterPosition(itemView);
                if (position < 0 || position >= fontLanguages.size())
                    return;
                languageAdapter.setSelectedId(fontLanguages.get(position).getId());
                languageAdapter.setCurrentLanguage(fontLanguages.get(position).getVerbose());
                // Resetting page to 1 makes showFont replace the list instead of appending to it.
                page = 1;
                presenter.loadFonts(page, fontLanguages.get(position).getId());
            }
        });

        fontAdapter.setItemListener(itemView -> onFontItemClick(itemView));

        // 滚动监听：字体列表下滑加载更多
        binding.recyclerFont.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int state) {
                super.onScrollStateChanged(rv, state);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                int lastVisible = lm.findLastVisibleItemPosition();
                // Asks for the next page while scrolling down once the last visible row is within
                // four of the end, e.g. with 20 rows a last visible index of 16 triggers; loading
                // stays true until showFont clears it.
                if (dy > 0 && !loading && hasMore && lastVisible >= displayFonts.size() - 4) {
                    loading = true;
                    page++;
                    presenter.loadFonts(page, languageAdapter.getSelectedId());
                }
            }
        });

        // 监听字体下载完成
        addSubscribe(
                RxBus.getInstance().ofType(FontDownloadEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onFontDownloaded)
        );
    }

    private void onFontItemClick(View itemView) {

        int position = binding.recyclerFont.getChildAdapterPosition(itemView);
        if (position < 0 || position >= displayFonts.size()) {
            return;
        }
        Font font = displayFonts.get(position);

        // 类型 2 为分类标题，类型 1 为最近使用的字体
        if (font.getFontType() == 2) {
            return;
        }
        String fullUrl = AppConfig.getCdnUrl(font.getPath());
        // The cache file name is the MD5 of the font path after removing whatever getCdnUrl
        // returns for it, stored in the font directory with a .ttf suffix; onFontDownloaded
        // computes the same location.
        String fileKey = HashUtils.md5(font.getPath().replace(fullUrl, ""));
        String saveFile = FileUtil2.getFontDir() + fileKey + ".ttf";
        File file = new File(saveFile);

        // A file counts as ready only when its length equals the size reported for the font; a
        // shorter leftover is treated as incomplete.
        if (file.exists() && (file.length() == font.getSize())) { // 文件存在，更改字体

            ItemInfo itemInfo = new ItemInfo();
            itemInfo.setPosition(font.getId());
            itemInfo.setTitle(font.getName());
            itemInfo.setDescription(font.getPath());
            itemInfo.setImagePath(font.getPostscript());
            // Subscribers receive the font id in the position field, the name as title, the path
            // as description and the postscript name as image path.
            RxBus.getInstance().post(itemInfo);

            fontAdapter.setSelectedFontId(font.getId());

            // Removes an earlier copy with the same id; the break leaves the for-each before the
            // changed list would be iterated again.
            for (Font f : recentFonts) {
                if (f.getId() == font.getId()) {
                    recentFonts.remove(f);
                    break;
                }
            }
            // Move-to-front with a cap of five: with [A,B,C,D,E], applying C gives [C,A,B,D,E],
            // while applying F gives [F,A,B,C,D,E] and then drops E.
            recentFonts.add(0, font);
            if (recentFonts.size() > 5) {
                recentFonts.remove(recentFonts.get(recentFonts.size() - 1));
            }
            String strRecent = new Gson().toJson(recentFonts);
            PreferenceStore.putValue(App.instance, "font_recent", strRecent);

            // Strips the old recent section from the top: since && binds tighter than ||, it
            // removes leading type 1 rows and leading type 2 headers whose text differs from the
            // current language, stopping at the current language header or a regular font.
            while (displayFonts.size() > 0 &&
                    (displayFonts.get(0).getFontType() == 1 ||
                            displayFonts.get(0).getFontType() == 2 &&
                                    !languageAdapter.getCurrentLanguage().equals(displayFonts.get(0).getTypeText())
                    )) {
                displayFonts.remove(0);
            }
            // The recent header goes to index 0 and recentFonts right after it at index 1.
            if (fontLanguages.size() > 0 && languageAdapter.getSelectedId().equals(fontLanguages.get(0).getId())) {  // 在全部字体列表中
                if (recentFonts.size() > 0) { // 将最近使用插到区间前头
                    Font fontTitle = new Font();
                    fontTitle.setFontType(2);
                    fontTitle.setTypeText(App.instance.getString(R.string.text_recent_use));
                    displayFonts.add(0, fontTitle);

                    // Tagging entries as type 1 lets the strip loop remove them on the next
                    // selection.
                    for (Font f : recentFonts) {
                        f.setFontType(1);
                    }
                }
                displayFonts.addAll(1, recentFonts);
            }

            fontAdapter.notifyDataSetChanged();

        } else {
            // While a download for this path is running, a toast is shown instead of a second
            // dialog; otherwise any partial file is deleted before asking.
            if (!DownloadManager.getInstance().isUrlRunning(font.getPath())) { // 没有下载中
                if (file.exists()) {        // 删除不完整的文件
                    file.delete();
                }
                // The listener gets the target file and row position so it can enqueue the
                // download and redraw that row.
                CommonDialog dialog = new CommonDialog(this);
                dialog.setMessage(App.instance.getString(R.string.text_download) + " " +
                                App.instance.getString(R.string.text_font) + "?")
                        .setCancelText(App.instance.getString(R.string.text_cancel))
                        .setConfirmText(App.instance.getString(R.string.text_sure))
                        .setCallback(new DownloadConfirmListener(this, font, file, position))
                        .show();
            } else {
                ToastUtil.show(App.instance.getString(R.string.text_font_downloading));
            }
        }
    }

    // 按下载路径查找回调时列表中的最新下标
    private void onFontDownloaded(FontDownloadEvent event) throws Exception {

        dismissDialog();

        // A font can appear both in the recent section at the top and in the category list below;
        // scanning to the end keeps the lower match.
        int realIndex = -1;
        for (int i = 0; i < displayFonts.size(); i++) {
            if (displayFonts.get(i).getPath() != null && displayFonts.get(i).getPath().equals(event.path)) {
                realIndex = i; // 不要 break，取最后一个匹配
            }
        }
        if (realIndex != -1) {

            Font font = displayFonts.get(realIndex);

            String fullUrl = AppConfig.getCdnUrl(font.getPath());
            String fileKey = HashUtils.md5(font.getPath().replace(fullUrl, ""));
            String saveFile = FileUtil2.getFontDir() + fileKey + ".ttf";
            File file = new File(saveFile);

            // Same full-size check as on click; if the downloaded file is short, nothing is
            // applied.
            if (file.exists() && (file.length() == font.getSize())) { // 文件存在，更改字体

                ItemInfo itemInfo = new ItemInfo();
                itemInfo.setPosition(font.getId());
                itemInfo.setTitle(font.getName());
                itemInfo.setDescription(font.getPath());
                itemInfo.setImagePath(font.getPostscript());
                RxBus.getInstance().post(itemInfo);

                fontAdapter.setSelectedFontId(font.getId());

                for (Font f : recentFonts) {
                    if (f.getId() == font.getId()) {
                        recentFonts.remove(f);
                        break;
                    }
                }
                recentFonts.add(0, font);
                if (recentFonts.size() > 5) {
                    recentFonts.remove(recentFonts.get(recentFonts.size() - 1));
                }
                String strRecent = new Gson().toJson(recentFonts);
                PreferenceStore.putValue(App.instance, "font_recent", strRecent);

                while (displayFonts.size() > 0 &&
                        (displayFonts.get(0).getFontType() == 1 ||
                                displayFonts.get(0).getFontType() == 2 &&
                                        !languageAdapter.getCurrentLanguage().equals(displayFonts.get(0).getTypeText())
                        )) {
                    displayFonts.remove(0);
                }
                if (fontLanguages.size() > 0 && languageAdapter.getSelectedId().equals(fontLanguages.get(0).getId())) {  // 在全部字体列表中
                    // Here the recent section is rebuilt from the stored JSON, and loadRecentFonts
                    // also notifies the adapter; other categories only need a refresh.
                    loadRecentFonts();
                } else {
                    fontAdapter.notifyDataSetChanged();
                }
            }
        }
        LogHelper.logTagged("aaaaaa", "FontDownloadEvent 11111111111------------------------------");
    }

    public View.OnClickListener okClickListener = view -> onOkClick(view);

    private void onOkClick(View view) {
        if (view.getId() == R.id.font_ok) {
            // Posts an ItemInfo with no fields set, then closes without a transition animation.
            RxBus.getInstance().post(new ItemInfo());
            finish();
            overridePendingTransition(0, 0);
        }
    }

    // ── 字体数据 ──────────────────────────────────
    @Override
    public void showFont(List<Font> dataList) {

        // On page 1, a null or empty result leaves the current rows and hasMore untouched.
        if (page == 1) { // 重新加载
            if (dataList != null && dataList.size() > 0) {
                displayFonts.clear();

                if (fontLanguages.size() > 0 && languageAdapter.getSelectedId().equals(fontLanguages.get(0).getId())) {  // 在全部字体列表中
                    loadRecentFonts();
                } else {
                    clearNonRecentFonts();
                }

                // 将当前语言展示
                Font fontTitle = new Font();
                // A header row for the current category is placed after any recent section and
                // before the fetched fonts.
                fontTitle.setFontType(2);
                fontTitle.setPath("");
                fontTitle.setTypeText(languageAdapter.getCurrentLanguage());
                displayFonts.add(fontTitle);

                displayFonts.addAll(dataList);
                fontAdapter.notifyDataSetChanged();
                hasMore = true;
            }
        } else { // 加载更多
            if (dataList != null && dataList.size() > 0) {
                displayFonts.addAll(dataList);
                fontAdapter.notifyDataSetChanged();
                hasMore = true;
            } else {
                // An empty page stops scroll paging until a page-1 load returns data again.
                hasMore = false;
            }
        }

        // Cleared for every response, empty or not, so scrolling can request again.
        loading = false;

        // Counters are reset for each response; each missing sub-font file adds one to
        // downloadTotal and every callback adds one to downloadDone, so with three missing files
        // the adapter refreshes once, after the third callback.
        downloadTotal = 0;
        downloadDone = 0;
        if (dataList != null && dataList.size() > 0) {
            List<Font> fontList = dataList;
            for (int i = 0; i < fontList.size(); i++) {
                String path = fontList.get(i).getSub_font();
                String fullUrl = AppConfig.getCdnUrl(fontList.get(i).getSub_font());
                String fileKey = HashUtils.md5(fontList.get(i).getSub_font().replace(fullUrl, ""));
                String saveFile = FileUtil2.getFontDir() + fileKey + ".ttf";
                File file = new File(saveFile);
                // Only the file's existence is checked here, not its size.
                if (!file.exists()) {   //  文件不存在时才下载
                    downloadTotal++;
                    // Relative paths get the CDN base prepended before downloading.
                    if (!path.startsWith("http")) {
                        path = AppConfig.getCdnUrl(path) + path;
                    }
                    HttpManager.getInstance().downloadByGet("", path, new RequestParams(), saveFile,
                            new DownloadCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    if (++downloadDone == downloadTotal) {
                                        fontAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                    if (++downloadDone == downloadTotal) {
                                        fontAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onFileProgress(int total) {

                                }
                            });
                }
            }
        }
    }

    /**
     * Font effects are not used on this page.
     */
    @Override
    public void onFontEffectsResponse(List<FontStyleBean> fontStyleBeans) {
    }

    // ── 语言分类 ──────────────────────────────────
    @Override
    public void showFontLanguage(List<FontLanguageBean> dataList) {
        // Selecting the first category and loading its page 1 makes the all-fonts view with the
        // recent section the starting state; an empty result leaves the strip empty.
        fontLanguages.clear();
        if (dataList != null && dataList.size() > 0) {
            fontLanguages.addAll(dataList);
            languageAdapter.setSelectedId(dataList.get(0).getId());
            languageAdapter.setCurrentLanguage(dataList.get(0).getVerbose());
            page = 1;
            presenter.loadFonts(page, dataList.get(0).getId());
        } else {
            languageAdapter.notifyDataSetChanged();
        }
    }

    private void loadRecentFonts() {

        String recent = PreferenceStore.getString(this, "font_recent", "");
        // fonts starts as the in-memory list, so that list is kept if parsing throws; a null parse
        // result becomes an empty list.
        List<Font> fonts = recentFonts;
        try {
            fonts = new Gson().fromJson(recent, (new TypeToken<List<Font>>() {
            }).getType());
        } catch (Exception exception) {
        }
        if (fonts == null) {
            fonts = new ArrayList<>();
        }

        // 可能有错误字体信息，清除掉
        for (int i = 0; i < fonts.size(); i++) {
            try {
                if (TextUtils.isEmpty(fonts.get(i).getFullname()) || TextUtils.isEmpty(fonts.get(i).getSub_font())) {
                    fonts.remove(i);
                    i--;
                }
            } catch (Exception exception) {
                continue;
            }
        }

        recentFonts = fonts;

        if (fonts.size() > 0) { // 将最近使用插到区间前头
            Font fontTitle = new Font();
            fontTitle.setFontType(2);
            fontTitle.setPath("");
            fontTitle.setTypeText(App.instance.getString(R.string.text_recent_use));
            for (Font f : fonts) {
                f.setFontType(1);
            }
            // Fonts are inserted first and the header then at index 0, so the header sits above
            // them; callers clear or strip any earlier recent section before calling.
            displayFonts.addAll(0, fonts);
            displayFonts.add(0, fontTitle);
        }

        fontAdapter.notifyDataSetChanged();
    }

    // 清除最近使用的字体及其标题
    private void clearNonRecentFonts() {
        // Builds a filtered copy instead of removing while iterating, which a for-each over
        // displayFonts would not allow.
        List<Font> fontList = new ArrayList<>();
        for (Font font : displayFonts) {
            if (font.getTypeText().equals(App.instance.getString(R.string.text_recent_use)) ||
                    font.getFontType() == 1) {
                continue;
            }
            fontList.add(font);
        }

        displayFonts.clear();
        displayFonts.addAll(fontList);
        fontAdapter.notifyDataSetChanged();
    }

}
