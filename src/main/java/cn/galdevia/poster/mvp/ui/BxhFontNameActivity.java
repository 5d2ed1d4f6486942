/*
 * Shows a font picker made of a horizontal list of languages and a vertical, paged font list that
 * can carry a recent-use section at the top. Choosing a language asks FontPresenter for page 1,
 * and scrolling near the end asks for the next page. Results come back through showFont, which
 * rebuilds or extends fontList and pre-downloads each font's preview file. Clicking a font whose
 * .ttf is cached at the expected size posts its details on RxBus and records it among the last
 * five fonts in preferences. Otherwise the click offers a download, whose FontDownloadEvent lands
 * in onFontDownloaded and repeats that same selection step.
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
import cn.galdevia.poster.databinding.ActivityBxhFontBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.FontPresenter;
import cn.galdevia.poster.widget.AlertDialogHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.LogHelper;
import app.util.PrefsUtil;
import app.util.HashUtils;
import app.util.FileUtil2;

import cn.galdevia.poster.toast.ToastUtil;

import app.util.AppConfig;
import app.core.DownloadCallback;
import app.core.HttpManager;
import app.core.RequestParams;
import app.core.RxBus;

import download.DownloadManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.event.ItemInfo;

import app.adapter.FontAdapter;
import app.adapter.FontLanguageAdapter;

import app.view.FontView;

public class BxhFontNameActivity extends CommonMvpActivity<FontPresenter> implements FontView {


    /**
     * Inflated in getLayoutView; initViews and the click handlers read views from it, so it must
     * exist before init runs.
     */
    public ActivityBxhFontBinding binding;

    public FontAdapter fontAdapter;
    /**
     * Rows for the font RecyclerView, shared with fontAdapter by reference; rows with font type 2
     * are section headers, type 1 rows are recent fonts, and rows from server pages keep the type
     * they arrived with.
     */
    public List<Font> fontList;
    /**
     * Up to five most recently applied fonts, newest first, mirrored as JSON under the preference
     * key font_recent.
     */
    public List<Font> recentFonts = new ArrayList<>();


    public List<FontLanguageBean> languageList;
    public FontLanguageAdapter languageAdapter;


    /**
     * 1-based page of the selected language's fonts; at page 1, showFont replaces the list instead
     * of appending to it.
     */
    public int pageIndex = 1;
    public boolean hasMoreFonts = true;
    /**
     * Set before a next-page request so further scroll events don't fire duplicates; cleared when
     * showFont receives the answer.
     */
    public boolean loadingMore = false;

    /**
     * Counts the preview downloads started by the latest showFont; loadedCount counts their
     * finished callbacks, success or failure alike.
     */
    public int pendingLoadCount;
    public int loadedCount;
    /**
     * Bumped on each showFont; download callbacks holding an older value return early, so they
     * can't touch the counters of a newer batch.
     */
    private int loadGeneration;

    public View.OnClickListener okClickListener = this::onOkClicked;

    /**
     * Gives FontDownloadConfirmListener the adapter so it can redraw the clicked row after queuing
     * a download.
     */
    public static FontAdapter getFontAdapter(BxhFontNameActivity activity) {
        return activity.fontAdapter;
    }

    private void onOkClicked(View v) {
        // Only a click on font_ok acts: it posts an empty ItemInfo on RxBus and closes the screen
        // with no transition animation.
        if (v.getId() == R.id.font_ok) {
            RxBus.getInstance().post(new ItemInfo());
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Prepends the recent-use section to fontList, a type 2 header followed by the saved fonts as
     * type 1, taking the fonts from preferences rather than from the in-memory list.
     */
    public final void loadRecentFonts() {
        String recentStr = PrefsUtil.getString(this, "font_recent", "");
        // Malformed JSON is swallowed, and Gson returns null for an empty string, so the null
        // check below always leaves a list.
        try {
            recentFonts = new Gson().fromJson(
                    recentStr, new TypeToken<List<Font>>() {
                    }.getType());  //反序列化
        } catch (Exception e) {
        }
        if (recentFonts == null) {
            recentFonts = new ArrayList<>();
        }

        /**
         * 清理特殊的数据
         */
        for (int i = 0; i < recentFonts.size(); i++) {
            try {
                if (TextUtils.isEmpty(recentFonts.get(i).getFullname()) || TextUtils.isEmpty(recentFonts.get(i).getSub_font())) {
                    recentFonts.remove(i);
                    // Steps back after a removal so the element that shifted into index i is
                    // checked too; removing index 1 of [a,b,c] moves c to index 1.
                    i--;
                }
            } catch (Exception e) {
            }
        }

        if (recentFonts.size() > 0) {
            Font language = new Font();
            language.setFontType(2);
            language.setPath("");//最近使用
            language.setTypeText(App.instance.getString(R.string.text_recent_use));//开始添加头部分类
            for (Font element : recentFonts) {
                element.setFontType(1);
            }
            // Inserting the fonts first and then the header at 0 gives the order header, recent1,
            // recent2 and so on.
            fontList.addAll(0, recentFonts);
            fontList.add(0, language);
        }
        fontAdapter.notifyDataSetChanged();
    }

    @Override
    public FontPresenter createPresenter() {
        return new FontPresenter();
    }

    /**
     * The adapters get the same list objects, so in-place edits of fontList and languageList
     * followed by a notify are what the views show.
     */
    public final void initViews() {
        fontList = new ArrayList<>();
        languageList = new ArrayList<>();
        fontAdapter = new FontAdapter(this, fontList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerFont.setLayoutManager(layoutManager);
        binding.recyclerFont.setAdapter(fontAdapter);

        languageAdapter = new FontLanguageAdapter(this, languageList);
        binding.rvFontlangs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvFontlangs.setAdapter(languageAdapter);

        languageAdapter.setItemListener(new FontLanguageAdapter.FontLanguageItemListener() {
            @Override
            public void onItemClick(View view) {
                int position = binding.rvFontlangs.getChildAdapterPosition(view);
                // getChildAdapterPosition returns -1 for a view that is no longer bound, so any
                // out-of-range position is ignored.
                if (position < 0 || position >= languageList.size()) {
                    return;
                }
                //选择语言
                languageAdapter.setSelectedId(languageList.get(position).getId());
                languageAdapter.setCurrentLanguage(languageList.get(position).getVerbose());
                // A language switch restarts paging, so showFont sees page 1 and replaces the
                // list.
                pageIndex = 1;
                presenter.loadFonts(pageIndex, languageList.get(position).getId());
            }
        });

        fontAdapter.setItemListener(this::onFontItemClick);
        binding.recyclerFont.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                // Only downward scrolls load more, and only when no request is in flight and the
                // last page wasn't empty.
                if (dy > 0 && !loadingMore && hasMoreFonts) {
                    // Prefetch threshold: with 24 rows, seeing row 20 (24 - 4) already requests
                    // the next page.
                    if (lastItemPosition >= (fontList.size() - 4)) {
                        //需要加载下一页
                        loadingMore = true;
                        pageIndex++;
                        presenter.loadFonts(pageIndex, languageAdapter.getSelectedId());
                    }
                }
            }
        });
        // FontDownloadEvent is observed on the main thread because onFontDownloaded edits fontList
        // and calls the adapter.
        addSubscribe(RxBus.getInstance().ofType(FontDownloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFontDownloaded));
    }

    public final void onFontItemClick(View view) {
        int position = binding.recyclerFont.getChildAdapterPosition(view);
        if (position < 0 || position >= fontList.size()) {
            return;
        }
        Font font = fontList.get(position);
        // Header rows (type 2) can't be selected.
        if (font.getFontType() == 2) {//类型
            return;
        }
        //判断文件是否存在
        //下载.
        String baseUrl = AppConfig.getCdnUrl(font.getPath());
        String path = font.getPath().replace(baseUrl, "");
        String fileName = HashUtils.md5(path);
        String cachePath = FileUtil2.getFontDir() + fileName + ".ttf";
        File fontFile = new File(cachePath);
        // A file counts as complete only when its length equals the font's declared size; a
        // partial file falls through to the download branch, where it is deleted.
        if (fontFile.exists() && fontFile.length() == font.getSize()) {
            //下载完成   使用字体           通知修改
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.setPosition(font.getId());
            itemInfo.setTitle(font.getName());
            itemInfo.setDescription(font.getPath());
            itemInfo.setImagePath(font.getPostscript());
            RxBus.getInstance().post(itemInfo);
            fontAdapter.setSelectedFontId(font.getId());
            // Removing and then breaking at once keeps the for-each from going on over a changed
            // list, which would throw ConcurrentModificationException.
            for (Font element : recentFonts) {
                if (element.getId() == font.getId()) {
                    recentFonts.remove(element);
                    break;
                }
            }
            // Move-to-front with a cap of five: [A,B,C,D,E] plus F gives [F,A,B,C,D], while
            // picking C gives [C,A,B,D,E].
            recentFonts.add(0, font);
            if (recentFonts.size() > 5) {
                recentFonts.remove(recentFonts.get(recentFonts.size() - 1));
            }

            String data = new Gson().toJson(recentFonts);  //序列化
            PrefsUtil.putValue(App.instance, "font_recent", data);

            // Strips the old recent section from the top: leading type 1 rows and any leading
            // header whose text isn't the current language, stopping at the current-language
            // header.
            while (fontList.size() > 0 && (fontList.get(0).getFontType() == 1 ||
                    (fontList.get(0).getFontType() == 2 && !languageAdapter.getCurrentLanguage().equals(fontList.get(0).getTypeText())))) {
                fontList.remove(0);//删除最近使用的
            }

            // The recent section is shown only under the first language; here it is rebuilt from
            // the in-memory list, with the header at 0 and the fonts from index 1.
            if (languageList.size() > 0 && languageAdapter.getSelectedId().equals(languageList.get(0).getId())) {
                if (recentFonts.size() > 0) {
                    Font language = new Font();
                    language.setFontType(2);
                    language.setTypeText(App.instance.getString(R.string.text_recent_use));
                    fontList.add(0, language);//开始添加头部分类
                    for (Font element : recentFonts) {
                        element.setFontType(1);
                    }
                }
                fontList.addAll(1, recentFonts);
            }
            fontAdapter.notifyDataSetChanged();
        } else {
            // A second click while the same URL is downloading only shows a toast, so no duplicate
            // task is queued.
            if (!DownloadManager.getInstance().isUrlRunning(font.getPath())) {
                if (fontFile.exists()) {
                    // Removes the incomplete or mismatched file before asking to download again.
                    fontFile.delete();
                }

                new AlertDialogHelper(this)
                        .setMessage(App.instance.getString(R.string.text_download) + " " +
                                App.instance.getString(R.string.text_font) + "?")
                        .setCancelText(App.instance.getString(R.string.text_cancel))
                        .setConfirmText(App.instance.getString(R.string.text_sure))
                        .setCallback(new FontDownloadConfirmListener(this, font, fontFile, position))
                        .show();

            } else {
                ToastUtil.show(App.instance.getString(R.string.text_font_downloading));
            }
        }
    }

    /**
     * Closes the load dialog opened by FontDownloadConfirmListener, finds the row whose path
     * matches the event, and, if the file now passes the size check, selects that font exactly as
     * a click on a cached font would.
     */
    public final void onFontDownloaded(FontDownloadEvent event) throws Exception {
        dismissDialog();
        //下载完成
        int position = -1;
        // There is no break, so if several rows share the path the last one wins; -1 means the
        // font is no longer listed and nothing is selected.
        for (int i = 0; i < fontList.size(); i++) {
            if (fontList.get(i).getPath() != null) {
                if (fontList.get(i).getPath().equals(event.path)) {
                    position = i;
                }
            }
        }

        if (position != -1) {
            Font font = fontList.get(position);
            String baseUrl = AppConfig.getCdnUrl(font.getPath());
            String path = font.getPath().replace(baseUrl, "");
            String fileName = HashUtils.md5(path);
            String cachePath = FileUtil2.getFontDir() + fileName + ".ttf";
            File fontFile = new File(cachePath);
            if (fontFile.exists() && fontFile.length() == font.getSize()) {
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.setPosition(font.getId());
                itemInfo.setTitle(font.getName());
                itemInfo.setDescription(font.getPath());
                itemInfo.setImagePath(font.getPostscript());
                RxBus.getInstance().post(itemInfo);
                fontAdapter.setSelectedFontId(font.getId());
                for (Font element : recentFonts) {
                    if (element.getId() == font.getId()) {
                        recentFonts.remove(element);
                        break;
                    }
                }
                recentFonts.add(0, font);
                if (recentFonts.size() > 5) {
                    recentFonts.remove(recentFonts.get(recentFonts.size() - 1));
                }

                String data = new Gson().toJson(recentFonts);  //序列化
                PrefsUtil.putValue(App.instance, "font_recent", data);

                while (fontList.size() > 0 && (fontList.get(0).getFontType() == 1 ||
                        (fontList.get(0).getFontType() == 2 && !languageAdapter.getCurrentLanguage().equals(fontList.get(0).getTypeText())))) {
                    fontList.remove(0);//删除最近使用的
                }

                // Unlike the click path, this rebuild goes through loadRecentFonts, which re-reads
                // the list just saved to preferences.
                if (languageList.size() > 0 && languageAdapter.getSelectedId().equals(languageList.get(0).getId())) {
                    loadRecentFonts();
                } else {
                    fontAdapter.notifyDataSetChanged();
                }
            }
        }
        LogHelper.logTagged("aaaaaa", "FontDownloadEvent 11111111111------------------------------");

    }

    /*
     * 移除最近使用的字体及其头部
     * **/
    public final void removeNonRecentFonts() {
        // Keeps every row except the recent-use header (matched by its text) and the type 1 rows,
        // then refreshes the adapter.
        List<Font> newFontList = new ArrayList<>();

        for (Font font : fontList) {
            if (font.getTypeText().equals(App.instance.getString(R.string.text_recent_use)) || (font.getFontType() == 1)) {
                //头部
            } else {
                newFontList.add(font);
            }
        }
        fontList.clear();
        fontList.addAll(newFontList);
        fontAdapter.notifyDataSetChanged();
    }

    //加载视图
    @Override
    public View getLayoutView() {
        // Inflating here gives initViews the binding it reads.
        binding = ActivityBxhFontBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setStatusBarBg(R.color.poster_edit_bg);
        // savedInstanceState is null on a fresh start, so getInt throws and the catch leaves the
        // selected id at 0.
        int selectedFontId = 0;
        try {
            selectedFontId = savedInstanceState.getInt("font_id");
        } catch (Exception e) {

        }
        // Views and adapters must exist before the selection is set and before language loading,
        // whose reply calls showFontLanguage.
        initViews();
        fontAdapter.setSelectedFontId(selectedFontId);
        presenter.loadFontLanguages();
        binding.fontOk.setOnClickListener(okClickListener);


    }

    /**
     * Not calling super leaves the back key with no effect; the OK button finishes the screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Takes a page from FontPresenter. Page 1 with data rebuilds the list as recent header and
     * recent fonts (first language only), then the current-language header, then the page's fonts.
     * An empty page 1 leaves the list as it was. Later pages append, and an empty later page sets
     * hasMoreFonts false, which stops scroll loading.
     */
    @Override
    public void showFont(List<Font> list) {
        if (pageIndex == 1) {
            //刷新
            if (list != null && list.size() > 0) {
                fontList.clear();
                if (languageList.size() > 0 && languageAdapter.getSelectedId().equals(languageList.get(0).getId())) {
                    //如果选中第一个
                    loadRecentFonts();
                } else {
                    // fontList was just cleared, so this only refreshes the adapter.
                    removeNonRecentFonts();
                }
                Font language = new Font();
                language.setFontType(2);
                language.setPath("");
                language.setTypeText(languageAdapter.getCurrentLanguage());
                fontList.add(language);

                fontList.addAll(list);
                fontAdapter.notifyDataSetChanged();
                hasMoreFonts = true;
            }
        } else {
            //加载更多
            if (list != null && list.size() > 0) {
                fontList.addAll(list);
                fontAdapter.notifyDataSetChanged();
                hasMoreFonts = true;
            } else {
                //如果没有获取到数据，说明没有更多数据
                hasMoreFonts = false;
            }
        }
        // Reached on every answer, so a finished request, even an empty one, unlocks the next
        // scroll load.
        loadingMore = false;
        pendingLoadCount = 0;
        loadedCount = 0;
        // Starts a new batch: callbacks from the previous showFont now see a stale generation and
        // return.
        final int generation = ++loadGeneration;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Each font's sub_font file is cached with the same MD5 naming as the full fonts;
                // only missing files are fetched, and relative paths get the CDN base prepended.
                String remoteUrl = list.get(i).getSub_font();
                String baseUrl = AppConfig.getCdnUrl(list.get(i).getSub_font());
                String path = list.get(i).getSub_font().replace(baseUrl, "");
                String fileName = HashUtils.md5(path);
                String cachePath = FileUtil2.getFontDir() + fileName + ".ttf";

                File cacheFile = new File(cachePath);
                if (!new File(cachePath).exists()) {
                    pendingLoadCount++;
                    if (!remoteUrl.startsWith("http")) {
                        remoteUrl = AppConfig.getCdnUrl(remoteUrl) + remoteUrl;
                    }
                    //下载文件
                    HttpManager.getInstance().downloadByGet("", remoteUrl, new RequestParams(), cachePath, new DownloadCallback() {
                        @Override
                        public void onFailure(String error) {
                            if (generation != loadGeneration) {
                                return;
                            }
                            loadedCount++;
                            // The adapter is refreshed once, when the last callback of the batch
                            // arrives; failures count too, so one failed file doesn't block the
                            // refresh. Three missing files refresh after the third callback.
                            if (loadedCount == pendingLoadCount) {
                                fontAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFileProgress(int progress) {
                        }

                        @Override
                        public void onSuccess(Object result) {
                            if (generation != loadGeneration) {
                                return;
                            }
                            loadedCount++;
                            if (loadedCount == pendingLoadCount) {
                                fontAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void showFontLanguage(List<FontLanguageBean> list) {
        // Replaces the languages; with data, the first one is selected and its page 1 requested,
        // which rebuilds the font list through showFont.
        languageList.clear();
        if (list != null && list.size() > 0) {
            languageList.addAll(list);
            languageAdapter.setSelectedId(list.get(0).getId());
            languageAdapter.setCurrentLanguage(list.get(0).getVerbose());
            pageIndex = 1;
            presenter.loadFonts(1, list.get(0).getId());
        } else {
            // With an empty answer, only the now-empty language row is redrawn.
            languageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFontEffectsResponse(List<FontStyleBean> list) {


    }

}
