/*
 * Drives the editing panel for a table drawn in a web view: each edit is turned into a JSON
 * command string and passed to OnWebViewEditListener.onWebViewEdit, and the fragment never changes
 * the table itself. The host pushes the current table with setTableInfo and the selected row,
 * column or cell with setTableEditInfo; these fill the numeric labels, swatches and icons and pick
 * which panel is visible. Later clicks read those labels back, together with the stored rowIndex,
 * colIndex, key and webViewBean, to build the next command. One colour panel serves eight targets
 * chosen by colorType, and it can be fed by the palette grid, the custom picker, or an outside
 * colour passed to setChooseColor after the straw. A font list is also kept here, paged per
 * language through FontPresenter2, with recently used fonts stored in preferences and missing font
 * files downloaded into the font directory.
 */
package cn.galdevia.poster.mvp.frament;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ColorAdapter;
import app.adapter.FontAdapter;
import app.adapter.FontLanguageAdapter;
import app.util.AppConfig;
import app.core.DownloadCallback;
import app.core.HttpManager;
import app.core.RequestParams;
import app.core.RxBus;
import app.util.ColorUtils;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.LogHelper;
import app.util.PreferenceStore;
import app.view.FontListView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontDownloadEvent;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.WebViewBean;
import cn.galdevia.poster.mvp.base.MvpFragment;
import cn.galdevia.poster.mvp.presenter.FontPresenter2;
import cn.galdevia.poster.widget.ColorBorderView;
import cn.galdevia.poster.widget.ColorPanelLayout;
import cn.galdevia.poster.widget.ColorPickerView;
import cn.galdevia.poster.widget.NoClickSeekBar;
import cn.galdevia.poster.widget.PressImageView;
import cn.galdevia.poster.widget.CommonDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import download.DownloadManager;
import download.FontDownloadTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the FontListView that FontPresenter2 reports to through showFont and showFontLanguage,
 * as the listener of the alpha seek bar, and as the single click listener for nearly every button;
 * onClick tells the buttons apart by view id.
 */
public class WebViewEditFragment extends MvpFragment<FontPresenter2> implements FontListView, SeekBar.OnSeekBarChangeListener, View.OnClickListener{

    //选中之行列索引
    int rowIndex, colIndex;
    /**
     * Background prefix without its alpha, in the form "rgba(r,g,b," with no closing bracket;
     * alpha changes append a value in 0..1 and ")" to it. setTableInfo keeps the source spacing,
     * e.g. "rgba(255, 255, 255, ", while colour picks write it without spaces. The alpha handlers
     * rely on it having been set by setTableInfo or a colour pick first.
     */
    String tableBgColor;
    TextView tv_textstyle;
    FrameLayout frameLayoutFont;
    /**
     * recyclerViewFont is the vertical font list; rv_fontlangs is the horizontal row of language
     * tabs set up in initFont.
     */
    RecyclerView recyclerViewFont, rv_fontlangs;
    ImageView iv_border_reduce, iv_border_add, iv_col_reduce, iv_col_add, iv_row_reduce, iv_row_add, iv_textsize_reduce, iv_textsize_add;
    /**
     * These labels hold the current numbers (alpha 0..255, border width, column and row counts,
     * text size); handlers parse them back before each change, so their text is the working state.
     */
    TextView tv_alpha_value, tv_border_value, tv_col_value, tv_row_value, tv_textsize_value, tv_border_color;
    TextView tv_itemrowheight_value, tv_itemcolwidth_value;
    /**
     * cl_bordercolor is the shared colour panel, whatever colorType is targeted; the other layouts
     * are the table, cell text, column and row panels.
     */
    ConstraintLayout cl_table, cl_edittext, cl_col, cl_row, cl_bordercolor;
    /**
     * Swatches show the current colours, and their getFillColor values are read back to preselect
     * the palette and, for the border, to rebuild the border command when only the width changes.
     */
    ColorBorderView view_bordercolor, view_tablebg, view_textcolor, view_item_bgcolor;
    TextView tv_allrowheight_value, tv_allrowtextsize_value, tv_allcolwidth_value, tv_allcoltextsize_value, tv_borderdone, tv_borderback;
    ImageView iv_alpha_reduce, iv_alpha_add;
    /**
     * Progress is the table background alpha in 0..255, mirrored in tv_alpha_value.
     */
    NoClickSeekBar alpha_bar;
    ImageView iv_allrowstyle_style, iv_allrowstyle_bold, iv_allcolstyle_style, iv_allcolstyle_bold, iv_edittext_style, iv_edittext_bold;
    ColorAdapter colorAdapter;
    /**
     * Press-and-hold buttons for row height and column width; they get an OnPressListener in
     * initView besides the shared click listener.
     */
    PressImageView iv_allrowheight_reduce, iv_allrowheight_add, iv_allcolwidth_reduce, iv_allcolwidth_add;
    RecyclerView rv_border;
    /**
     * Custom picker, hidden until palette position 1 is tapped; its callbacks go to
     * colorPickListener.
     */
    ColorPickerView cp_border;
    ColorPanelLayout color_fl;

    TextView font_ok;
    /**
     * Loaded from R.array.colors; palette position p (p ≥ 2) shows colors[p - 2], since the first
     * two grid cells are tools.
     */
    private List<String> colors;

    EditText et_edittext;
    /**
     * Last selection from setTableEditInfo; null until that first call, which is why the row,
     * column and style handlers check it. Its style is updated in place after toggles so the next
     * tap continues from the new value.
     */
    WebViewBean webViewBean;
    /**
     * Copied from bean.getKey() in setTableEditInfo and added to every setWebCell, setWebCol and
     * setWebRow payload; setWebTable and the text-size and alpha payloads built in onClick leave
     * it out.
     */
    String key;
    /**
     * Recent fonts, newest first, at most five after a font is applied; the same list is stored as
     * JSON under the preference "font_recent" and read back by addRecentFont.
     */
    List<Font> listRecent = new ArrayList<>();

    /**
     * Beyond the inline note, 4 is cell background, 5 row background, 6 row text, 7 column
     * background and 8 column text. It is set when a colour button opens the panel and read by
     * every colour source and by showColor.
     */
    int colorType = 1;//1-边框颜色 2-表格背景色 3-单元格文本颜色
    private FontAdapter fontAdapter;
    /**
     * Display order of the font list: group headers (fontType 2), recent entries (fontType 1) and
     * fonts from the presenter; adapter positions index straight into it.
     */
    private List<Font> fontList;

    private FontLanguageAdapter fontLanguageAdapter;
    private List<FontLanguageBean> fontLanguageList;
    /**
     * Static accessors that take the fragment explicitly; the scroll listener and callbacks in
     * initFont read and write the paging state through them.
     */
    public static boolean getHasMore(WebViewEditFragment webViewEditFragment) {
        return webViewEditFragment.hasMore;
    }

    public static boolean getLoading(WebViewEditFragment webViewEditFragment) {
        return webViewEditFragment.loading;
    }

    public static int getPage(WebViewEditFragment webViewEditFragment) {
        return webViewEditFragment.page;
    }

    public static void setLoading(WebViewEditFragment webViewEditFragment, boolean loading) {
        webViewEditFragment.loading = loading;
    }

    public static void setPage(WebViewEditFragment webViewEditFragment, int page) {
        webViewEditFragment.page = page;
    }

    /**
     * Rebuilds the recent group at the top of fontList from the stored JSON. Example: two saved
     * fonts A and B turn [X, Y] into [header, A, B, X, Y], because the list is inserted at 0 first
     * and the header after it, also at 0.
     */
    private void addRecentFont() {
        String s = PreferenceStore.getString(getActivity(), "font_recent", "");
        try {
            // An empty stored string makes Gson return null, handled just below; a parse exception
            // is swallowed and leaves listRecent as it was.
            listRecent = new Gson().fromJson(s, new TypeToken<List<Font>>() {
            }.getType());
        } catch (Exception e) {

        }
        if (listRecent == null) {
            listRecent = new ArrayList<>();
        }
        if (listRecent.size() > 0) {
            Font header = new Font();
            header.setFontType(2);
            header.setPath("");
            header.setTypeText(App.instance.getString(R.string.text_recent_use));
            for (Font recentFont : listRecent) {
                // Type 1 marks them as recent so removeRecentFont and the click handler can strip
                // them out again.
                recentFont.setFontType(1);
            }
            fontList.addAll(0, listRecent);
            fontList.add(0, header);
        }
        // Notifies even when nothing was added, so a list that was just cleared is redrawn.
        fontAdapter.notifyDataSetChanged();
    }
    /**
     * Callback of the custom picker, routed by colorType the same way as the palette grid in
     * initView; hexHtml comes without "#", which is added for the label and the palette selection.
     * Every web command built here uses the fixed alpha 0.99.
     */
    ColorPickerView.OnColorPickListener colorPickListener = new ColorPickerView.OnColorPickListener() {
        @Override
        public void onColor(int color, String hexHtml) {
            cp_border.setColor(color);
            tv_border_color.setText("#" + hexHtml);
            colorAdapter.setSelectedColor("#" + hexHtml);


            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);

            if (colorType == 1) {
                view_bordercolor.setFillColor(hexHtml);

                // A width label that does not parse leaves 0, so the border command still goes out
                // with the new colour.
                int border = 0;
                try {
                    border = Integer.parseInt(tv_border_value.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: label "2" and colour (21,17,94) send "2px solid rgba(21,17,94,0.99)".
                setWebTable("border", border + "px solid rgba(" + red + "," + green + "," + blue + ",0.99)");
            } else if (colorType == 2) {
                view_tablebg.setFillColor(hexHtml);


                String sval = red + "," + green + "," + blue + ",";

                // The prefix is kept without alpha so the alpha buttons and seek bar can reuse it;
                // here it is sent with 255 * 1.0f / 255, which prints as 1.0, giving
                // "rgba(r,g,b,1.0)" whatever the slider shows.
                tableBgColor = "rgba(" + sval;
                setWebTable("backgroundColor", tableBgColor + 255 * 1.0f / 255 + ")");
            } else if (colorType == 3) {

                // Cell colours target the rowIndex and colIndex stored by setTableEditInfo.
                setWebCell(rowIndex, colIndex, "color", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                view_textcolor.setFillColor(hexHtml);
            } else if (colorType == 4) {
                setWebCell(rowIndex, colIndex, "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                view_item_bgcolor.setFillColor(hexHtml);
            } else if (colorType == 5) {
                //全改背景
                if (webViewBean != null) {
                    // Besides the row command, the colour is cached in webViewBean's style so
                    // iv_allrow_bg can preselect it next time; a parseRgb failure is ignored
                    // because the web command has already been sent.
                    setWebRow(webViewBean.getIndex(), "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                    try {
                        int[] rgb = ColorUtils.parseRgb(hexHtml);
                        if (rgb != null && rgb.length >= 3) {
                            webViewBean.getStyle().setBackgroundColor("rgba(" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ",0.99)");
                        }
                    } catch (Exception e) {

                    }
                }
            } else if (colorType == 6) {
                //全改文字色
                if (webViewBean != null) {
                    // Row text colour: same pattern as the row background, with the cached value
                    // written to style.color.
                    setWebRow(webViewBean.getIndex(), "color", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                    try {
                        int[] rgb = ColorUtils.parseRgb(hexHtml);
                        if (rgb != null && rgb.length >= 3) {
                            webViewBean.getStyle().setColor("rgba(" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ",0.99)");
                        }
                    } catch (Exception e) {

                    }
                }
            } else
                    if (colorType == 7) {
                        //全改背景
                        if (webViewBean != null) {
                            // Column branches mirror the row ones but go through setWebCol with
                            // webViewBean.getIndex() as the column.
                            setWebCol(webViewBean.getIndex(), "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                            try {
                                int[] rgb = ColorUtils.parseRgb(hexHtml);
                                if (rgb != null && rgb.length >= 3) {
                                    webViewBean.getStyle().setBackgroundColor("rgba(" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ",0.99)");
                                }
                            } catch (Exception e) {

                            }
                        }
                    } else if (colorType == 8) {
                        //全改文字色
                        if (webViewBean != null) {
                            setWebCol(webViewBean.getIndex(), "color", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                            try {
                                int[] rgb = ColorUtils.parseRgb(hexHtml);
                                if (rgb != null && rgb.length >= 3) {
                                    webViewBean.getStyle().setColor("rgba(" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ",0.99)");
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
        }

        @Override
        public void onShowFillStraw() {

        }
    };
    /**
     * Fallbacks used by setTableEditInfo and setTableInfo when the style has no value;
     * DEFAULT_Border is taken apart by the same substring code as a real border string, which
     * yields width "1".
     */
    int DEFAULT_FONTSIZE = 16;
    String DEFAULT_textAlign = "left";
    String DEFAULT_textColor = "rgba(81,90,110,1)";
    int DEFAULT_verticalHeight = 48;
    String DEFAULT_Border = "1px solid rgba(232,234,236,1)";
    int DEFAULT_COL_WIDTH = 130;

    /**
     * One-based page of the selected language; reset to 1 on a language tap and raised by the
     * scroll listener. At 1, showFont rebuilds the list; above 1 it appends.
     */
    private int page = 1;
    /**
     * Cleared only when a later page comes back empty, and set again whenever fonts arrive; the
     * scroll listener stops asking for pages while it is false.
     */
    private boolean hasMore = true;
    /**
     * Guards against overlapping page requests: set true before a scroll-triggered loadFonts and
     * cleared at the end of every showFont.
     */
    private boolean loading = false;

    @Override
    public FontPresenter2 createPresenter() {
        return new FontPresenter2();
    }


    /**
     * Keeps only entries that are neither the recent header, matched by its label text, nor type 1
     * recent fonts, then replaces fontList's contents so the adapter keeps the same list object.
     */
    private void removeRecentFont() {
        List<Font> fonts = new ArrayList<>();
        for (Font font : fontList) {
            if (font.getTypeText().equals(App.instance.getString(R.string.text_recent_use))) {

            } else if (font.getFontType() == 1) {

            } else {
                fonts.add(font);
            }
        }
        fontList.clear();
        fontList.addAll(fonts);
        fontAdapter.notifyDataSetChanged();
    }

    public static FontLanguageAdapter getFontLanguageAdapter(WebViewEditFragment webViewEditFragment) {
        return webViewEditFragment.fontLanguageAdapter;
    }

    public static List<FontLanguageBean> getFontLanguageList(WebViewEditFragment webViewEditFragment) {
        return webViewEditFragment.fontLanguageList;
    }

    public static List<Font> getFontList(WebViewEditFragment webViewEditFragment) {
        return webViewEditFragment.fontList;
    }

    /**
     * Sets up both lists and their listeners. It must run after initView has found
     * recyclerViewFont and rv_fontlangs, and before the presenter answers, because showFont and
     * showFontLanguage write into these lists and adapters.
     */
    private void initFont() {
        fontList = new ArrayList<>();
        fontLanguageList = new ArrayList<>();
        fontAdapter = new FontAdapter(getActivity(), fontList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerViewFont.setLayoutManager(linearLayoutManager);
        recyclerViewFont.setAdapter(fontAdapter);


        fontLanguageAdapter = new FontLanguageAdapter(getActivity(), fontLanguageList);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_fontlangs.setLayoutManager(linearLayoutManager1);
        rv_fontlangs.setAdapter(fontLanguageAdapter);

        fontLanguageAdapter.setItemListener(new FontLanguageAdapter.FontLanguageItemListener() {
            @Override
            public void onItemClick(View v) {
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view that is
                // no longer bound, so out-of-range positions are dropped.
                int pos = rv_fontlangs.getChildAdapterPosition(v);
                if (pos < 0 || pos >= fontLanguageList.size()) {
                    return;
                }

                fontLanguageAdapter.setSelectedId(fontLanguageList.get(pos).getId());
                fontLanguageAdapter.setCurrentLanguage(fontLanguageList.get(pos).getVerbose());
                // Page goes back to 1 so that showFont replaces the list instead of appending to
                // the old language.
                page = 1;
                presenter.loadFonts(page, fontLanguageList.get(pos).getId());
            }
        });
        fontAdapter.setItemListener((v) -> {
            int pos = recyclerViewFont.getChildAdapterPosition(v);
            if (pos < 0 || pos >= fontList.size()) {
                return;
            }
            // Font tap: a header does nothing, a font already on disk is applied and moved into
            // the recent group, and a missing one offers a download.
            Font font = fontList.get(pos);
            //2 为分组标题
            if (font.getFontType() == 2) {
                return;
            }
            // The local file name is the MD5 of the font path with whatever AppConfig.getCdnUrl
            // returns for it cut out, plus ".ttf", so the name depends only on the rest of the
            // path; the download branch below writes to the same file.
            String path=AppConfig.getCdnUrl(font.getPath());
            String md5FileName = HashUtils.md5(font.getPath().replace(path,""));

            String fontPath = FileUtil2.getFontDir() + md5FileName + ".ttf";
            File file = new File(fontPath);
            if (file.exists()) {
                //使用字体
                String fontName="";
                // Only the path part of the URL is sent; a malformed URL leaves fontName as "".
                try {
                    fontName =new URL(font.getPath()).getPath();
                }catch (Exception e){

                }
                // Example: id 7 and a URL whose path is "/f/a.ttf" send fontFamily
                // "7:/f/a.ttf:7.ttf".
                setWebTable("fontFamily",font.getId()+":"+fontName+":"+font.getId()+".ttf");

                //增加到最近使用,只保留5个
                Font remFont = null;
                for (Font rm : listRecent) {
                    if(rm.getId()==font.getId()){
                        remFont=rm;
                        break;
                    }
                }
                if(remFont!=null){
                    listRecent.remove(remFont);
                }
                listRecent.add(0, font);
                if (listRecent.size() > 5) {
                    listRecent.remove(listRecent.get(listRecent.size() - 1));
                }

                //保存preference
                String s = new Gson().toJson(listRecent);
                PreferenceStore.putValue(getActivity(), "font_recent", s);

                //清除最近使用的内容

                while (fontList.size() > 0) {
                    if (fontList.get(0).getFontType() == 1) {
                        fontList.remove(0);
                    } else if (fontList.get(0).getFontType() == 2) {
                        if (fontLanguageAdapter.getCurrentLanguage().equals(fontList.get(0).getTypeText())) {
                            break;
                        }
                        fontList.remove(0);
                    } else {
                        break;
                    }
                }

                // listRecent always holds at least the font just used, so the header is always
                // inserted at 0.
                if (listRecent.size() > 0) {
                    Font header = new Font();
                    header.setFontType(2);
                    header.setTypeText(App.instance.getString(R.string.text_recent_use));
                    fontList.add(0, header);
                    for (Font recentFont : listRecent) {
                        recentFont.setFontType(1);
                    }
                }
                // Inserted at 1 so the recent fonts sit right under the header added at 0.
                fontList.addAll(1, listRecent);
                fontAdapter.notifyDataSetChanged();
            } else {
                //弹出提示下载字体文件
                if (!DownloadManager.getInstance().isUrlRunning(font.getPath())) {
                    new CommonDialog(getActivity()).setMessage(App.instance.getString(R.string.text_download)+" "+App.instance.getString(R.string.text_font)+App.instance.getString(R.string.text_font)+"?").setCancelText(App.instance.getString(R.string.text_cancel)).setConfirmText(App.instance.getString(R.string.text_sure)).setCallback(new CommonDialog.ButtonCallback() {
                        @Override
                        public void onCancel(CommonDialog dialog) {
                            dialog.cancel();
                        }

                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            dialog.dismiss();

                            // The target is the same hashed path checked above, so once the file
                            // arrives the next tap applies the font.
                            FontDownloadTask downloadTask = new FontDownloadTask(font.getPath(), file.getPath());
                            DownloadManager.getInstance().enqueue(downloadTask);
                            // Refreshes the tapped row straight after queuing; pos is the position
                            // captured when the tap happened.
                            getFontAdapter(WebViewEditFragment.this).notifyItemChanged(pos);
                        }
                    }).show();
                } else {
                    ToastUtil.show(App.instance.getString(R.string.text_font_downloading));
                }
            }
        });

        // Infinite scroll: when scrolling down, with no load running and more pages expected, it
        // asks for the next page once the last visible row is within four of the end. Example:
        // with 20 rows, reaching position 16 loads the next page.
        recyclerViewFont.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int pos = linearLayoutManager.findLastVisibleItemPosition();
                if (dy > 0 && !getLoading(WebViewEditFragment.this) && getHasMore(WebViewEditFragment.this)) {
                    if (pos >= getFontList(WebViewEditFragment.this).size() - 4) {
                        // loading is set before the request so further scroll events do nothing
                        // until showFont clears it.
                        loading = true;
                        page++;
                        presenter.loadFonts(page, getFontLanguageAdapter(WebViewEditFragment.this).getSelectedId());
                    }
                }
            }
        });


        // Each FontDownloadEvent is turned into the index of the font whose path equals
        // event.path, or -1; that lookup runs on the io scheduler, and the row is refreshed on the
        // main thread.
        addSubscribe(RxBus.getInstance().ofType(FontDownloadEvent.class).map(event -> {
            int pos = -1;
            for (int i = 0; i < fontList.size(); i++) {
                if(fontList.get(i).getPath()!=null) {
                    if (fontList.get(i).getPath().equals(event.path)) {
                        pos = i;
                        break;
                    }
                }
            }
            return pos;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(pos -> {
            if (pos != -1) {
                fontAdapter.notifyItemChanged(pos);
            }
        }));
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_webview;
    }


    public static FontAdapter getFontAdapter(WebViewEditFragment webViewEditFragment) {
        return webViewEditFragment.fontAdapter;
    }

    OnWebViewEditListener listener;

    /**
     * Sends an extTable command with an empty param through onGetTableInfo rather than
     * onWebViewEdit.
     */
    public void extTable() {
        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
        try {
            jo.put("action", "extTable");
            jo.put("param", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onGetTableInfo(jo.toString());
        }
    }

    /**
     * Host callbacks: onWebViewEdit gets every edit command as JSON text, onGetTableInfo gets the
     * extTable request, onFinish follows closing the colour panel or committing cell text, and
     * showColorStraw is called from palette position 0.
     */
    public interface OnWebViewEditListener {
        void onWebViewEdit(String s);

        void onGetTableInfo(String infoJson);

        void onFinish();

        void showColorStraw();

        void onWebViewSizeChange();
    }

    /**
     * Unlike the click handlers, this has no fallback: a label that is not an integer throws
     * NumberFormatException.
     */
    public int getBorderWidth() {
        return Integer.parseInt(tv_border_value.getText().toString().trim());
    }

    @Override
    public void initView() {
        tv_textstyle = rootView.findViewById(R.id.tv_textstyle);
        iv_border_reduce = rootView.findViewById(R.id.iv_border_reduce);
        iv_border_add = rootView.findViewById(R.id.iv_border_add);
        tv_border_value = rootView.findViewById(R.id.tv_border_value);
        view_bordercolor = rootView.findViewById(R.id.view_bordercolor);
        view_tablebg = rootView.findViewById(R.id.view_tablebg);
        cl_table = rootView.findViewById(R.id.cl_table);
        iv_col_reduce = rootView.findViewById(R.id.iv_col_reduce);
        iv_col_add = rootView.findViewById(R.id.iv_col_add);
        tv_col_value = rootView.findViewById(R.id.tv_col_value);
        iv_row_reduce = rootView.findViewById(R.id.iv_row_reduce);
        iv_row_add = rootView.findViewById(R.id.iv_row_add);
        tv_row_value = rootView.findViewById(R.id.tv_row_value);
        alpha_bar = rootView.findViewById(R.id.alpha_bar);
        iv_alpha_reduce = rootView.findViewById(R.id.iv_alpha_reduce);
        iv_alpha_add = rootView.findViewById(R.id.iv_alpha_add);
        tv_alpha_value = rootView.findViewById(R.id.tv_alpha_value);
        cl_bordercolor = rootView.findViewById(R.id.cl_bordercolor);
        tv_borderback = rootView.findViewById(R.id.tv_borderback);
        tv_border_color = rootView.findViewById(R.id.tv_border_color);
        tv_borderdone = rootView.findViewById(R.id.tv_borderdone);
        color_fl = rootView.findViewById(R.id.color_fl);
        rv_border = rootView.findViewById(R.id.rv_border);
        cp_border = rootView.findViewById(R.id.cp_border);
        cl_edittext = rootView.findViewById(R.id.cl_edittext);
        et_edittext = rootView.findViewById(R.id.et_edittext);
        view_textcolor = rootView.findViewById(R.id.view_textcolor);
        iv_edittext_style = rootView.findViewById(R.id.iv_edittext_style);
        iv_edittext_bold = rootView.findViewById(R.id.iv_edittext_bold);

        iv_textsize_reduce = rootView.findViewById(R.id.iv_textsize_reduce);
        iv_textsize_add = rootView.findViewById(R.id.iv_textsize_add);
        tv_textsize_value = rootView.findViewById(R.id.tv_textsize_value);
        view_item_bgcolor = rootView.findViewById(R.id.view_item_bgcolor);
        tv_itemrowheight_value = rootView.findViewById(R.id.tv_itemrowheight_value);
        tv_itemcolwidth_value = rootView.findViewById(R.id.tv_itemcolwidth_value);
        frameLayoutFont = rootView.findViewById(R.id.font_fl);
        font_ok = rootView.findViewById(R.id.font_ok);
        recyclerViewFont = rootView.findViewById(R.id.recyclerFont);
        rv_fontlangs = rootView.findViewById(R.id.rv_fontlangs);
        cl_row = rootView.findViewById(R.id.cl_row);
        tv_allrowheight_value = rootView.findViewById(R.id.tv_allrowheight_value);
        tv_allrowtextsize_value = rootView.findViewById(R.id.tv_allrowtextsize_value);

        iv_allrowstyle_bold = rootView.findViewById(R.id.iv_allrowstyle_bold);
        iv_allrowstyle_style = rootView.findViewById(R.id.iv_allrowstyle_style);
        iv_allrowheight_reduce = rootView.findViewById(R.id.iv_allrowheight_reduce);
        iv_allrowheight_add = rootView.findViewById(R.id.iv_allrowheight_add);

        cl_col = rootView.findViewById(R.id.cl_col);
        tv_allcolwidth_value = rootView.findViewById(R.id.tv_allcolwidth_value);
        tv_allcoltextsize_value = rootView.findViewById(R.id.tv_allcoltextsize_value);
        iv_allcolstyle_bold = rootView.findViewById(R.id.iv_allcolstyle_bold);
        iv_allcolstyle_style = rootView.findViewById(R.id.iv_allcolstyle_style);
        iv_allcolwidth_reduce = rootView.findViewById(R.id.iv_allcolwidth_reduce);
        iv_allcolwidth_add = rootView.findViewById(R.id.iv_allcolwidth_add);

        tv_textstyle.setOnClickListener(this);
        font_ok.setOnClickListener(this);
        iv_border_reduce.setOnClickListener(this);
        iv_border_add.setOnClickListener(this);
        view_bordercolor.setOnClickListener(this);
        cl_bordercolor.setOnClickListener(this);
        iv_col_reduce.setOnClickListener(this);
        iv_col_add.setOnClickListener(this);
        iv_row_reduce.setOnClickListener(this);
        iv_row_add.setOnClickListener(this);
        view_tablebg.setOnClickListener(this);
        iv_alpha_reduce.setOnClickListener(this);
        iv_alpha_add.setOnClickListener(this);
        tv_borderback.setOnClickListener(this);
        tv_border_color.setOnClickListener(this);
        tv_borderdone.setOnClickListener(this);
        cl_edittext.setOnClickListener(this);
        rootView.findViewById(R.id.tv_edittext_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_edittext_finish).setOnClickListener(this);
        view_textcolor.setOnClickListener(this);
        iv_edittext_style.setOnClickListener(this);
        iv_edittext_bold.setOnClickListener(this);
        iv_textsize_reduce.setOnClickListener(this);
        iv_textsize_add.setOnClickListener(this);
        tv_textsize_value.setOnClickListener(this);
        view_item_bgcolor.setOnClickListener(this);
        rootView.findViewById(R.id.iv_itemrowheight_reduce).setOnClickListener(this);
        rootView.findViewById(R.id.iv_itemrowheight_add).setOnClickListener(this);
        rootView.findViewById(R.id.iv_itemcolheight_reduce).setOnClickListener(this);
        rootView.findViewById(R.id.iv_itemcolheight_add).setOnClickListener(this);


        cl_row.setOnClickListener(this);
        rootView.findViewById(R.id.tv_row_cancle).setOnClickListener(this);
        rootView.findViewById(R.id.tv_row_done).setOnClickListener(this);
        rootView.findViewById(R.id.iv_allrow_bg).setOnClickListener(this);
        rootView.findViewById(R.id.iv_allrowheight_reduce).setOnClickListener(this);
        rootView.findViewById(R.id.iv_allrowheight_add).setOnClickListener(this);
        rootView.findViewById(R.id.iv_allrowstyle_textcolor).setOnClickListener(this);
        rootView.findViewById(R.id.iv_allrowstyle_style).setOnClickListener(this);
        rootView.findViewById(R.id.iv_allrowstyle_bold).setOnClickListener(this);
        rootView.findViewById(R.id.iv_allrowtextsize_reduce).setOnClickListener(this);
        rootView.findViewById(R.id.iv_allrowtextsize_add).setOnClickListener(this);

        cl_col.setOnClickListener(this);
        rootView.findViewById(R.id.tv_col_cancle).setOnClickListener(this);
        rootView.findViewById(R.id.tv_col_done).setOnClickListener(this);
        rootView.findViewById(R.id.iv_allcol_bg).setOnClickListener(this);
        rootView.findViewById(R.id.iv_allcolwidth_reduce).setOnClickListener(this);
        rootView.findViewById(R.id.iv_allcolwidth_add).setOnClickListener(this);
        rootView.findViewById(R.id.iv_allcolstyle_textcolor).setOnClickListener(this);
        rootView.findViewById(R.id.iv_allcolstyle_style).setOnClickListener(this);
        rootView.findViewById(R.id.iv_allcolstyle_bold).setOnClickListener(this);
        rootView.findViewById(R.id.iv_allcoltextsize_reduce).setOnClickListener(this);
        rootView.findViewById(R.id.iv_allcoltextsize_add).setOnClickListener(this);


        initFont();
        // The language answer arrives in showFontLanguage, which selects the first language and
        // loads its first page of fonts.
        presenter.loadFontLanguages();
        alpha_bar.setOnSeekBarChangeListener(this);

        //初始化边框选色
        colors = Arrays.asList(getResources().getStringArray(R.array.colors));
        colorAdapter = new ColorAdapter(getActivity(), colors);
        // Palette grid with eight cells per row; the first two cells are the straw and the
        // custom-picker switch.
        rv_border.setLayoutManager(new GridLayoutManager(getActivity(), 8));
        rv_border.setAdapter(colorAdapter);
        colorAdapter.setListener((v) -> {
            int pos = rv_border.getChildAdapterPosition(v);
            // Drops NO_POSITION and other out-of-range taps.
            if(pos<0 || pos>colors.size()+1) {
                return;
            }
            //第一个为显示为吸色管
            if (pos == 0) {
                if (listener != null) {
                    listener.showColorStraw();
                    cl_table.setVisibility(View.GONE);
                    cl_bordercolor.setVisibility(View.GONE);
                }
            } else if (pos == 1) {
                cp_border.setVisibility(View.VISIBLE);
                rv_border.setVisibility(View.GONE);
            } else {
                // Offset of 2 for the two tool cells; example: position 2 picks colors[0].
                String color = colors.get(pos - 2);
                int androidColor = Color.parseColor(color);
                // toHexString gives the same form as the picker's hexHtml, which the swatches take
                // as their fill colour.
                String hex = ColorPickerView.toHexString(androidColor);
                cp_border.setColor(androidColor);

                colorAdapter.setSelectedColor(color);
                JSONObject jo = new JSONObject();
                int red = Color.red(androidColor);
                int green = Color.green(androidColor);
                int blue = Color.blue(androidColor);

                // Same routing by colorType as colorPickListener, so palette and picker give the
                // same commands for the same colour.
                if (colorType == 1) {
                    view_bordercolor.setFillColor(hex);

                    int border = 0;
                    try {
                        border = Integer.parseInt(tv_border_value.getText().toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setWebTable("border", border + "px solid rgba(" + red + "," + green + "," + blue + ",0.99)");
                } else if (colorType == 2) {
                    //表格背景色
                    String sval = red + "," + green + "," + blue + ",";

                    tableBgColor = "rgba(" + sval;


                    setWebTable("backgroundColor", tableBgColor + 255 * 1.0f / 255 + ")");
                    view_tablebg.setFillColor(hex);
                } else if (colorType == 3) {

                    setWebCell(rowIndex, colIndex, "color", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                    view_textcolor.setFillColor(hex);
                } else if (colorType == 4) {
                    setWebCell(rowIndex, colIndex, "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                    view_item_bgcolor.setFillColor(hex);
                } else if (colorType == 5) {
                    //全改背景
                    if (webViewBean != null) {
                        setWebRow(webViewBean.getIndex(), "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                        try {
                            int[] rgb = ColorUtils.parseRgb(hex);
                            if (rgb != null && rgb.length >= 3) {
                                webViewBean.getStyle().setBackgroundColor("rgba(" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ",0.99)");
                            }
                        } catch (Exception e) {

                        }
                    }
                } else if (colorType == 6) {
                    //全改文字色
                    if (webViewBean != null) {
                        setWebRow(webViewBean.getIndex(), "color", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                        try {
                            int[] rgb = ColorUtils.parseRgb(hex);
                            if (rgb != null && rgb.length >= 3) {
                                webViewBean.getStyle().setColor("rgba(" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ",0.99)");
                            }
                        } catch (Exception e) {

                        }
                    }
                } else if (colorType == 7) {
                    //全改背景
                    if (webViewBean != null) {
                        setWebCol(webViewBean.getIndex(), "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                        try {
                            int[] rgb = ColorUtils.parseRgb(hex);
                            if (rgb != null && rgb.length >= 3) {
                                webViewBean.getStyle().setBackgroundColor("rgba(" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ",0.99)");
                            }
                        } catch (Exception e) {

                        }
                    }
                } else if (colorType == 8) {
                    //全改文字色
                    if (webViewBean != null) {
                        setWebCol(webViewBean.getIndex(), "color", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                        try {
                            int[] rgb = ColorUtils.parseRgb(hex);
                            if (rgb != null && rgb.length >= 3) {
                                webViewBean.getStyle().setColor("rgba(" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ",0.99)");
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });

        cp_border.setOnColorPickListener(colorPickListener);
        // These repeat the step logic of the matching click branches; the work is posted with
        // runOnUiThread because it reads and writes views. Decrements stop at 1.
        iv_allrowheight_reduce.setOnPressListener(new PressImageView.OnPressListener() {
            @Override
            public void OnPress() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int h = Integer.parseInt(tv_allrowheight_value.getText().toString().trim());
                        if (h > 1) {
                            h = h - 1;
                            setWebTable("verticalHeight", h + "px");
                            tv_itemrowheight_value.setText("" + h);
                            tv_allrowheight_value.setText("" + h);
                        }
                    }
                });
            }
        });
        iv_allrowheight_add.setOnPressListener(new PressImageView.OnPressListener() {
            @Override
            public void OnPress() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int h = Integer.parseInt(tv_allrowheight_value.getText().toString().trim());

                        h = h + 1;
                        setWebTable("verticalHeight", h + "px");
                        tv_itemrowheight_value.setText("" + h);
                        tv_allrowheight_value.setText("" + h);
                    }
                });
            }
        });
        // Whole-column width uses webViewBean.getIndex() as the column, like the click branch for
        // the same button.
        iv_allcolwidth_reduce.setOnPressListener(new PressImageView.OnPressListener() {
            @Override
            public void OnPress() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webViewBean != null) {
                            int w = Integer.parseInt(tv_allcolwidth_value.getText().toString().trim());
                            if (w > 1) {
                                w = w - 1;
                                setWebCol(webViewBean.getIndex(), "width", w + "px");
                                tv_allcolwidth_value.setText("" + w);
                            }
                        }
                    }
                });

            }
        });
        iv_allcolwidth_add.setOnPressListener(new PressImageView.OnPressListener() {
            @Override
            public void OnPress() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webViewBean != null) {
                            int w = Integer.parseInt(tv_allcolwidth_value.getText().toString().trim());

                            w = w + 1;
                            setWebCol(webViewBean.getIndex(), "width", w + "px");
                            tv_allcolwidth_value.setText("" + w);
                        }
                    }
                });

            }
        });

    }

    /**
     * One dispatcher for all buttons, chosen by view id. The JSONObject here is filled only by the
     * branches that build their command inline; the others go through setWebTable, setWebCell,
     * setWebRow or setWebCol.
     */
    @Override
    public void onClick(View v) {
        JSONObject jo = new JSONObject();
        if (v.getId() == R.id.tv_textstyle) {
            frameLayoutFont.setVisibility(View.VISIBLE);
        } else
            if (v.getId() == R.id.font_ok) {
            frameLayoutFont.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_border_reduce) {

            int border = 0;
            try {
                border = Integer.parseInt(tv_border_value.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (border > 0) {
                border = border - 1;
            }
            // The colour comes from the border swatch, with "#e8eaec" when it is empty, so a width
            // change keeps the current colour; if parseRgb returns null no command is sent but the
            // label still changes.
            String c = TextUtils.isEmpty(view_bordercolor.getFillColor()) ? "#e8eaec" : view_bordercolor.getFillColor();
            int[] rgb = ColorUtils.parseRgb(c);
            if (rgb != null) {
                setWebTable("border", border + "px solid rgba(" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ",0.99)");
            }
            tv_border_value.setText("" + border);
        } else if (v.getId() == R.id.iv_border_add) {
            int border = 0;
            try {
                border = Integer.parseInt(tv_border_value.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (border >= 0) {
                border = border + 1;
            }
            String c = TextUtils.isEmpty(view_bordercolor.getFillColor()) ? "#e8eaec" : view_bordercolor.getFillColor();
            int[] rgb = ColorUtils.parseRgb(c);
            if (rgb != null) {
                setWebTable("border", border + "px solid rgba(" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ",0.99)");
            }
            tv_border_value.setText("" + border);
        } else if (v.getId() == R.id.view_bordercolor) {
            //边框设色
            colorType = 1;
            cl_bordercolor.setVisibility(View.VISIBLE);
            cp_border.setColor(0xffffffff);

            colorAdapter.setSelectedColor(view_bordercolor.getFillColor());
        } else if (v.getId() == R.id.view_tablebg) {
            //设置表格背景，弹出色板
            colorType = 2;
            cl_bordercolor.setVisibility(View.VISIBLE);
            cp_border.setColor(0xffffffff);

            colorAdapter.setSelectedColor(view_tablebg.getFillColor());
        } else if (v.getId() == R.id.iv_col_reduce) {
            //删除列
            try {
                jo.put("action", "delCol");
                jo.put("param", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onWebViewEdit(jo.toString());
                int row = 0;
                try {
                    row = Integer.parseInt(tv_col_value.getText().toString());
                } catch (Exception e) {

                }

                if (row > 0) {
                    row = row - 1;
                }
                tv_col_value.setText("" + row);
            }
        } else if (v.getId() == R.id.iv_col_add) {
            //添加列
            try {
                jo.put("action", "addCol");
                jo.put("param", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onWebViewEdit(jo.toString());
                int row = Integer.parseInt(tv_col_value.getText().toString());
                row = row + 1;
                tv_col_value.setText("" + row);
            }
        } else if (v.getId() == R.id.iv_row_reduce) {//删除行
            try {
                jo.put("action", "delRow");
                jo.put("param", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onWebViewEdit(jo.toString());
                int col = 0;
                try {
                    col = Integer.parseInt(tv_row_value.getText().toString());
                } catch (Exception e) {

                }
                if (col > 0) {
                    col = col - 1;
                }
                tv_row_value.setText("" + col);
            }
        } else if (v.getId() == R.id.iv_row_add) {
            //添加行
            try {
                jo.put("action", "addRow");
                jo.put("param", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onWebViewEdit(jo.toString());
                int col = Integer.parseInt(tv_row_value.getText().toString());
                col = col + 1;
                tv_row_value.setText("" + col);
            }
        } else if (v.getId() == R.id.iv_alpha_reduce) {
            //不透明度减1
            int alpha = 0;
            try {
                alpha = Integer.parseInt(tv_alpha_value.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (alpha > 1) {
                alpha = alpha - 1;
            }
            try {
                jo.put("action", "setTable");
                JSONObject param = new JSONObject();
                param.put("attr", "backgroundColor");
                param.put("value", tableBgColor + (alpha * 1.0f / (255)) + ")");
                jo.put("param", param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onWebViewEdit(jo.toString());
                tv_alpha_value.setText("" + alpha);
                alpha_bar.setProgress(alpha);
            }
        } else if (v.getId() == R.id.iv_alpha_add) {
            int alpha = 0;

            try {
                alpha = Integer.parseInt(tv_alpha_value.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (alpha < 255) {
                alpha = alpha + 1;
            }
            try {
                jo.put("action", "setTable");
                JSONObject param = new JSONObject();
                param.put("attr", "backgroundColor");
                param.put("value", tableBgColor + (alpha * 1.0f / (255)) + ")");
                jo.put("param", param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onWebViewEdit(jo.toString());
                tv_alpha_value.setText("" + alpha);
                alpha_bar.setProgress(alpha);
            }
        } else if (v.getId() == R.id.tv_borderback || v.getId() == R.id.tv_borderdone) {
            //退回上一级色板
            if (cp_border.getVisibility() == View.VISIBLE) {
                cp_border.setVisibility(View.GONE);
                rv_border.setVisibility(View.VISIBLE);
            } else {
                cl_bordercolor.setVisibility(View.GONE);

                if (listener != null) {
                    listener.onFinish();
                }
            }
        } else if (v.getId() == R.id.tv_edittext_cancel) {
            et_edittext.setText("");
            cl_edittext.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE);

            //隐藏软键盘
            imm.hideSoftInputFromWindow(cl_table.getWindowToken(), 0);
        } else if (v.getId() == R.id.tv_edittext_finish) {
            InputMethodManager imm = (InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE);

            //隐藏软键盘
            imm.hideSoftInputFromWindow(cl_table.getWindowToken(), 0);
            String content = et_edittext.getText().toString();

            setWebCell(rowIndex, colIndex, "content", content);
            et_edittext.setText("");
            cl_edittext.setVisibility(View.GONE);

            if (listener != null) {
                listener.onFinish();
            }


        } else if (v.getId() == R.id.view_textcolor) {
            //文字色
            colorType = 3;
            cl_bordercolor.setVisibility(View.VISIBLE);
            cp_border.setColor(0xffffffff);

            colorAdapter.setSelectedColor(view_textcolor.getFillColor());
        } else if (v.getId() == R.id.iv_edittext_style) {//对齐方式

            if (webViewBean != null) {
                String oldalign = webViewBean.getStyle().getTextAlign();
                String newAlign = "";
                if ("left".equals(oldalign)) {
                    newAlign = "center";
                    iv_edittext_style.setImageResource(R.drawable.poster_center_align);
                } else if ("center".equals(oldalign)) {
                    newAlign = "right";
                    iv_edittext_style.setImageResource(R.drawable.poster_right_align);
                } else if ("right".equals(oldalign)) {
                    newAlign = "left";
                    iv_edittext_style.setImageResource(R.drawable.poster_left_align);
                } else {
                    newAlign = "left";
                    iv_edittext_style.setImageResource(R.drawable.poster_left_align);
                }

                setWebCell(rowIndex, colIndex, "textAlign", newAlign);
                webViewBean.getStyle().setTextAlign(newAlign);
            }

        } else if (v.getId() == R.id.iv_edittext_bold) {//加粗

            if (webViewBean != null) {
                String oldweight = webViewBean.getStyle().getFontWeight();

                setWebCell(rowIndex, colIndex, "fontWeight", "bold".equals(oldweight) ? "" : "bold");
                webViewBean.getStyle().setFontWeight("bold".equals(oldweight) ? "" : "bold");
                if ("bold".equals(oldweight)) {
                    iv_edittext_bold.setImageResource(R.drawable.ic_table_edit_textbold_nor);
                } else {
                    iv_edittext_bold.setImageResource(R.drawable.ic_table_edit_textbold_sel);
                }
            }
        } else if (v.getId() == R.id.iv_textsize_reduce) {//字号减
            int textsize = 0;
            try {
                textsize = Integer.parseInt(tv_textsize_value.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (textsize > 1) {
                textsize = textsize - 1;
            }

            try {
                jo.put("action", "setCell");
                JSONObject param = new JSONObject();
                param.put("rowIndex", rowIndex);
                param.put("colIndex", colIndex);
                param.put("attr", "fontSize");
                param.put("value", textsize + "px");
                jo.put("param", param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onWebViewEdit(jo.toString());
                tv_textsize_value.setText("" + textsize);
            }

        } else if (v.getId() == R.id.iv_textsize_add) {
            int textsize = 0;
            try {
                textsize = Integer.parseInt(tv_textsize_value.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            textsize = textsize + 1;

            try {
                jo.put("action", "setCell");
                JSONObject param = new JSONObject();
                param.put("rowIndex", rowIndex);
                param.put("colIndex", colIndex);
                param.put("attr", "fontSize");
                param.put("value", textsize + "px");
                jo.put("param", param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onWebViewEdit(jo.toString());
                tv_textsize_value.setText("" + textsize);
            }
        } else if (v.getId() == R.id.view_item_bgcolor) {//设置单元格背景色
            colorType = 4;
            cl_bordercolor.setVisibility(View.VISIBLE);
            cp_border.setColor(0xffffffff);

            colorAdapter.setSelectedColor(view_item_bgcolor.getFillColor());
        } else if (v.getId() == R.id.iv_itemrowheight_reduce) {
            //当前行高度--
            int h = Integer.parseInt(tv_itemrowheight_value.getText().toString().trim());
            if (h > 1) {
                h = h - 1;
                setWebTable("verticalHeight", h + "px");

                tv_itemrowheight_value.setText("" + h);
                tv_allrowheight_value.setText("" + h);
            }
        } else if (v.getId() == R.id.iv_itemrowheight_add) {
            //当前行高度++
            int h = Integer.parseInt(tv_itemrowheight_value.getText().toString().trim());
            h = h + 1;

            setWebTable("verticalHeight", h + "px");
            tv_itemrowheight_value.setText("" + h);
            tv_allrowheight_value.setText("" + h);
        } else if (v.getId() == R.id.iv_itemcolheight_reduce) {
            //当前列宽度--
            if (webViewBean != null) {
                int w = Integer.parseInt(tv_itemcolwidth_value.getText().toString().trim());
                if (w > 1) {
                    w = w - 1;
                    setWebCol(webViewBean.getColIndex(), "width", w + "px");
                    tv_itemcolwidth_value.setText("" + w);
                }
            }
        } else if (v.getId() == R.id.iv_itemcolheight_add) {

            if (webViewBean != null) {
                //当前列宽度++
                int w = Integer.parseInt(tv_itemcolwidth_value.getText().toString().trim());

                setWebCol(webViewBean.getColIndex(), "width", (w + 1) + "px");
                tv_itemcolwidth_value.setText("" + (w + 1));
            }
        }//------------行编辑操作按钮
        else if (v.getId() == R.id.tv_row_cancle || v.getId() == R.id.tv_row_done) {
            //行编辑done
            cl_row.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_allrow_bg) {
            colorType = 5;
            cl_bordercolor.setVisibility(View.VISIBLE);


            if (webViewBean != null) {
                try {
                    String rgb = webViewBean.getStyle().getBackgroundColor();
                    String hex = ColorUtils.rgbToHex(rgb);

                    cp_border.setColor(0xffffffff);
                    colorAdapter.setSelectedColor("#" + hex);
                } catch (Exception e) {
                    cp_border.setColor(0xffffffff);
                    colorAdapter.setSelectedColor("");
                }
            }
        } else if (v.getId() == R.id.iv_allrowheight_reduce) {
            //整行高度--
            int h = Integer.parseInt(tv_allrowheight_value.getText().toString().trim());
            if (h > 1) {
                h = h - 1;
                setWebTable("verticalHeight", h + "px");

                tv_itemrowheight_value.setText("" + h);
                tv_allrowheight_value.setText("" + h);
            }
        } else if (v.getId() == R.id.iv_allrowheight_add) {
            //整行高度++
            int h = Integer.parseInt(tv_allrowheight_value.getText().toString().trim());
            h = h + 1;

            setWebTable("verticalHeight", h + "px");

            tv_itemrowheight_value.setText("" + h);
            tv_allrowheight_value.setText("" + h);
        } else if (v.getId() == R.id.iv_allrowstyle_textcolor) {
            //文字色
            colorType = 6;
            cl_bordercolor.setVisibility(View.VISIBLE);


            if (webViewBean != null) {
                try {
                    String rgb = webViewBean.getStyle().getColor();
                    String hex = ColorUtils.rgbToHex(rgb);

                    cp_border.setColor(0xffffffff);
                    colorAdapter.setSelectedColor("#" + hex);
                } catch (Exception e) {
                    cp_border.setColor(0xffffffff);
                    colorAdapter.setSelectedColor("");
                }
            }
        } else if (v.getId() == R.id.iv_allrowstyle_style) {
            //整行对齐方式
            if (webViewBean != null) {
                String oldalign = webViewBean.getStyle().getTextAlign();
                String newAlign = "";
                if ("left".equals(oldalign)) {
                    newAlign = "center";
                    iv_allrowstyle_style.setImageResource(R.drawable.poster_center_align);
                } else if ("center".equals(oldalign)) {
                    newAlign = "right";
                    iv_allrowstyle_style.setImageResource(R.drawable.poster_right_align);
                } else if ("right".equals(oldalign)) {
                    newAlign = "left";
                    iv_allrowstyle_style.setImageResource(R.drawable.poster_left_align);
                } else {
                    newAlign = "left";
                    iv_allrowstyle_style.setImageResource(R.drawable.poster_left_align);
                }
                setWebRow(webViewBean.getIndex(), "textAlign", newAlign);
                webViewBean.getStyle().setTextAlign(newAlign);
            }
        } else if (v.getId() == R.id.iv_allrowstyle_bold) {
            //整行加粗
            if (webViewBean != null) {
                setWebRow(webViewBean.getIndex(), "fontWeight", "bold".equals(webViewBean.getStyle().getFontWeight()) ? "" : "bold");
                webViewBean.getStyle().setFontWeight("bold".equals(webViewBean.getStyle().getFontWeight()) ? "" : "bold");
                if ("bold".equals(webViewBean.getStyle().getFontWeight())) {
                    iv_allrowstyle_bold.setImageResource(R.drawable.ic_table_edit_textbold_sel);
                } else {
                    iv_allrowstyle_bold.setImageResource(R.drawable.ic_table_edit_textbold_nor);
                }
            }
        } else if (v.getId() == R.id.iv_allrowtextsize_reduce) {
            //整行字号-
            if (webViewBean != null) {
                int w = Integer.parseInt(tv_allrowtextsize_value.getText().toString().trim());
                if (w > 1) {
                    w = w - 1;
                    setWebRow(webViewBean.getIndex(), "fontSize", w + "px");
                    tv_allrowtextsize_value.setText("" + w);
                }
            }
        } else if (v.getId() == R.id.iv_allrowtextsize_add) {

            if (webViewBean != null) {
                //整行字号+
                int w = Integer.parseInt(tv_allrowtextsize_value.getText().toString().trim());

                setWebRow(webViewBean.getIndex(), "fontSize", (w + 1) + "px");
                tv_allrowtextsize_value.setText("" + (w + 1));
            }
        }
        //列编辑操作
        else if (v.getId() == R.id.tv_col_cancle || v.getId() == R.id.tv_col_done) {
            //列编辑done
            cl_col.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_allcol_bg) {
            colorType = 7;
            cl_bordercolor.setVisibility(View.VISIBLE);


            if (webViewBean != null) {
                try {
                    String rgb = webViewBean.getStyle().getBackgroundColor();
                    String hex = ColorUtils.rgbToHex(rgb);

                    cp_border.setColor(0xffffffff);
                    colorAdapter.setSelectedColor("#" + hex);
                } catch (Exception e) {
                    cp_border.setColor(0xffffffff);
                    colorAdapter.setSelectedColor("");
                }
            }
        } else if (v.getId() == R.id.iv_allcolwidth_reduce) {
            //整列宽度--
            if (webViewBean != null) {
                int h = Integer.parseInt(tv_allcolwidth_value.getText().toString().trim());
                if (h > 1) {
                    h = h - 1;
                    setWebCol(webViewBean.getIndex(), "width", h + "px");

                    tv_allcolwidth_value.setText("" + h);
                }
            }
        } else if (v.getId() == R.id.iv_allcolwidth_add) {
            //整列宽度++
            if (webViewBean != null) {
                int h = Integer.parseInt(tv_allcolwidth_value.getText().toString().trim());
                h = h + 1;

                setWebCol(webViewBean.getIndex(), "width", h + "px");

                tv_allcolwidth_value.setText("" + h);
            }
        } else if (v.getId() == R.id.iv_allcolstyle_textcolor) {
            //文字色
            colorType = 8;
            cl_bordercolor.setVisibility(View.VISIBLE);


            if (webViewBean != null) {
                try {
                    String rgb = webViewBean.getStyle().getColor();
                    String hex = ColorUtils.rgbToHex(rgb);

                    cp_border.setColor(0xffffffff);
                    colorAdapter.setSelectedColor("#" + hex);
                } catch (Exception e) {
                    cp_border.setColor(0xffffffff);
                    colorAdapter.setSelectedColor("");
                }
            }
        } else if (v.getId() == R.id.iv_allcolstyle_style) {
            //整列对齐方式
            if (webViewBean != null) {
                String oldalign = webViewBean.getStyle().getTextAlign();
                String newAlign = "";
                if ("left".equals(oldalign)) {
                    newAlign = "center";
                    iv_allcolstyle_style.setImageResource(R.drawable.poster_center_align);
                } else if ("center".equals(oldalign)) {
                    newAlign = "right";
                    iv_allcolstyle_style.setImageResource(R.drawable.poster_right_align);
                } else if ("right".equals(oldalign)) {
                    newAlign = "left";
                    iv_allcolstyle_style.setImageResource(R.drawable.poster_left_align);
                } else {
                    newAlign = "left";
                    iv_allcolstyle_style.setImageResource(R.drawable.poster_left_align);
                }

                setWebCol(webViewBean.getIndex(), "textAlign", newAlign);
                webViewBean.getStyle().setTextAlign(newAlign);
            }
        } else if (v.getId() == R.id.iv_allcolstyle_bold) {
            //整列加粗
            if (webViewBean != null) {
                setWebCol(webViewBean.getIndex(), "fontWeight", "bold".equals(webViewBean.getStyle().getFontWeight()) ? "" : "bold");
                webViewBean.getStyle().setFontWeight("bold".equals(webViewBean.getStyle().getFontWeight()) ? "" : "bold");
                if ("bold".equals(webViewBean.getStyle().getFontWeight())) {
                    iv_allcolstyle_bold.setImageResource(R.drawable.ic_table_edit_textbold_sel);
                } else {
                    iv_allcolstyle_bold.setImageResource(R.drawable.ic_table_edit_textbold_nor);
                }
            }
        } else if (v.getId() == R.id.iv_allcoltextsize_reduce) {
            //整列字号-
            if (webViewBean != null) {
                int w = Integer.parseInt(tv_allcoltextsize_value.getText().toString().trim());
                if (w > 1) {
                    w = w - 1;
                    setWebCol(webViewBean.getIndex(), "fontSize", w + "px");
                    tv_allcoltextsize_value.setText("" + w);
                }
            }
        } else if (v.getId() == R.id.iv_allcoltextsize_add) {

            if (webViewBean != null) {
                //整列字号+
                int w = Integer.parseInt(tv_allcoltextsize_value.getText().toString().trim());

                setWebCol(webViewBean.getIndex(), "fontSize", (w + 1) + "px");
                tv_allcoltextsize_value.setText("" + (w + 1));
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.alpha_bar) {
            tv_alpha_value.setText("" + progress);
        }

        if (fromUser) {
            if (listener != null) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("action", "setTable");
                    JSONObject param = new JSONObject();
                    param.put("attr", "backgroundColor");
                    param.put("value", tableBgColor + (progress * 1.0f / (255)) + ")");
                    jo.put("param", param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                listener.onWebViewEdit(jo.toString());
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Applies a colour string coming back from the host, e.g. after the straw; anything
     * Color.parseColor rejects is ignored. Unlike the palette, the border and the text targets (3,
     * 6, 8) send the string as given instead of rgba with alpha 0.99.
     */
    public void setChooseColor(String color) {
        int androidColor;
        try {
            androidColor = Color.parseColor(color);
        } catch (Exception e) {
            return;
        }
        int red = Color.red(androidColor);
        int green = Color.green(androidColor);
        int blue = Color.blue(androidColor);

        if (colorType == 1) {
            //边框颜色设置
            int border = 1;
            try {
                border = Integer.parseInt(tv_border_value.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }

            setWebTable("border", border + "px solid " + color);

            view_bordercolor.setFillColor(color);
            colorAdapter.setSelectedColor(color);
            cp_border.setColor(0xffffffff);
        } else if (colorType == 2) {
            //设置表格背景色
            String sval = red + "," + green + "," + blue + ",";

            // Full alpha, so the command reads "rgba(r,g,b,1.0)" and the slider is not consulted.
            int alpha = 255;

            tableBgColor = "rgba(" + sval;


            setWebTable("backgroundColor", tableBgColor + alpha * 1.0f / (255) + ")");
            view_tablebg.setFillColor(color);

            colorAdapter.setSelectedColor(color);
            cp_border.setColor(0xffffffff);
        } else if (colorType == 3) {
            //文本编辑颜色设置
            setWebCell(rowIndex, colIndex, "color", color);
            view_textcolor.setFillColor(color);
            colorAdapter.setSelectedColor(color);
            cp_border.setColor(0xffffffff);
        } else if (colorType == 4) {
            //单元格编辑颜色设置
            setWebCell(rowIndex, colIndex, "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
            view_item_bgcolor.setFillColor(color);
            colorAdapter.setSelectedColor(color);
            cp_border.setColor(0xffffffff);
        } else if (colorType == 5) {
            //全改背景
            if (webViewBean != null) {
                setWebRow(webViewBean.getIndex(), "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                try {
                    int[] rgb = ColorUtils.parseRgb(color);
                    if (rgb != null && rgb.length >= 3) {
                        webViewBean.getStyle().setBackgroundColor("rgba(" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ",0.99)");
                    }
                } catch (Exception e) {

                }

            }
            colorAdapter.setSelectedColor(color);
            cp_border.setColor(0xffffffff);
        } else if (colorType == 6) {
            //全改文字色
            if (webViewBean != null) {
                setWebRow(webViewBean.getIndex(), "color", color);

                try {
                    int[] rgb = ColorUtils.parseRgb(color);
                    if (rgb != null && rgb.length >= 3) {
                        webViewBean.getStyle().setColor("rgba(" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ",0.99)");
                    }
                } catch (Exception e) {

                }
            }
        } else if (colorType == 7) {
            //全改背景
            if (webViewBean != null) {
                setWebCol(webViewBean.getIndex(), "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                try {
                    int[] rgb = ColorUtils.parseRgb(color);
                    if (rgb != null && rgb.length >= 3) {
                        webViewBean.getStyle().setBackgroundColor("rgba(" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ",0.99)");
                    }
                } catch (Exception e) {

                }
            }
        } else if (colorType == 8) {
            //全改文字色
            if (webViewBean != null) {
                setWebCol(webViewBean.getIndex(), "color", color);
                try {
                    int[] rgb = ColorUtils.parseRgb(color);
                    if (rgb != null && rgb.length >= 3) {
                        webViewBean.getStyle().setColor("rgba(" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ",0.99)");
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    public void setOnWebViewEditListener(OnWebViewEditListener l) {
        listener = l;
    }

    /**
     * Stores the selection on the caller's thread before posting the UI work, so setWeb* calls
     * made after this returns already use the new indices and key. action picks the panel:
     * editRow, editCol, editCell or extTable.
     */
    public void setTableEditInfo(WebViewBean bean, String action) {
        //获取到选中的表格数据，更新界面
        webViewBean = bean;
        rowIndex = bean.getRowIndex();
        colIndex = bean.getColIndex();
        key = bean.getKey();

        LogHelper.logTagged("aaaaaa", "setTableInfo action:" + action);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                switch (action) {
                    // Shows only the row panel. A stored "14px" font size shows as 14; a height
                    // such as "48.5px" is cut to 48, and a height that does not parse shows
                    // DEFAULT_verticalHeight.
                    case "editRow":
                        cl_row.setVisibility(View.VISIBLE);
                        cl_col.setVisibility(View.GONE);
                        cl_edittext.setVisibility(View.GONE);
                        cl_bordercolor.setVisibility(View.GONE);
                        cp_border.setVisibility(View.GONE);

                        //整行字号，没有则用默认字号
                        if (!TextUtils.isEmpty(bean.getStyle().getFontSize())) {
                            tv_allrowtextsize_value.setText(bean.getStyle().getFontSize().replace("px", ""));
                        } else {
                            tv_allrowtextsize_value.setText("" + DEFAULT_FONTSIZE);
                        }
                        //高度--设置默认值
                        if (!TextUtils.isEmpty(bean.getStyle().getVerticalHeight())) {
                            try {
                                float height = Float.parseFloat(bean.getStyle().getVerticalHeight().replace("px", ""));
                                tv_allrowheight_value.setText("" + (int) (height));
                            } catch (Exception e) {
                                tv_allrowheight_value.setText("" + DEFAULT_verticalHeight);
                            }
                        } else {
                            tv_allrowheight_value.setText("" + DEFAULT_verticalHeight);
                        }
                        //设置整行对齐 加粗 显示状态
                        if ("bold".equals(bean.getStyle().getFontWeight())) {
                            iv_allrowstyle_bold.setImageResource(R.drawable.ic_table_edit_textbold_sel);
                        } else {
                            iv_allrowstyle_bold.setImageResource(R.drawable.ic_table_edit_textbold_nor);
                        }

                        String oldAlign = bean.getStyle().getTextAlign();
                        if ("left".equals(oldAlign)) {
                            iv_allrowstyle_style.setImageResource(R.drawable.poster_left_align);
                        } else if ("center".equals(oldAlign)) {
                            iv_allrowstyle_style.setImageResource(R.drawable.poster_center_align);
                        } else if ("right".equals(oldAlign)) {
                            iv_allrowstyle_style.setImageResource(R.drawable.poster_right_align);
                        } else {
                            iv_allrowstyle_style.setImageResource(R.drawable.poster_left_align);
                        }
                        break;
                    // Shows only the column panel; a width of 0 or less shows "100", unlike the
                    // cell branch, which falls back to DEFAULT_COL_WIDTH.
                    case "editCol":
                        cl_col.setVisibility(View.VISIBLE);
                        cl_row.setVisibility(View.GONE);
                        cl_edittext.setVisibility(View.GONE);
                        cl_bordercolor.setVisibility(View.GONE);
                        cp_border.setVisibility(View.GONE);


                        //列宽度
                        if (bean.getStyle().getWidth() > 0) {
                            tv_allcolwidth_value.setText("" + bean.getStyle().getWidth());
                        } else {
                            tv_allcolwidth_value.setText("100");
                        }
                        //整列字号，没有则用默认字号
                        if (!TextUtils.isEmpty(bean.getStyle().getFontSize())) {
                            tv_allcoltextsize_value.setText(bean.getStyle().getFontSize().replace("px", ""));
                        } else {
                            tv_allcoltextsize_value.setText("" + DEFAULT_FONTSIZE);
                        }

                        //设置整列对齐 加粗 显示状态
                        if ("bold".equals(bean.getStyle().getFontWeight())) {
                            iv_allcolstyle_bold.setImageResource(R.drawable.ic_table_edit_textbold_sel);
                        } else {
                            iv_allcolstyle_bold.setImageResource(R.drawable.ic_table_edit_textbold_nor);
                        }

                        String oldAlign1 = bean.getStyle().getTextAlign();
                        if ("left".equals(oldAlign1)) {
                            iv_allcolstyle_style.setImageResource(R.drawable.poster_left_align);
                        } else if ("center".equals(oldAlign1)) {
                            iv_allcolstyle_style.setImageResource(R.drawable.poster_center_align);
                        } else if ("right".equals(oldAlign1)) {
                            iv_allcolstyle_style.setImageResource(R.drawable.poster_right_align);
                        } else {
                            iv_allcolstyle_style.setImageResource(R.drawable.poster_left_align);
                        }
                        break;
                    // Shows only the cell text panel, filled from the bean. A font size that is
                    // not a whole number of px, e.g. "14.5px", or is missing, shows
                    // DEFAULT_FONTSIZE (16).
                    case "editCell":
                        cl_edittext.setVisibility(View.VISIBLE);
                        cl_col.setVisibility(View.GONE);
                        cl_row.setVisibility(View.GONE);
                        cl_bordercolor.setVisibility(View.GONE);
                        cp_border.setVisibility(View.GONE);

                        String text = bean.getContent();
                        et_edittext.setText(text);

                        try {
                            int size = Integer.parseInt(bean.getStyle().getFontSize().replace("px", ""));
                            tv_textsize_value.setText("" + size);
                        } catch (Exception e) {
                            tv_textsize_value.setText("" + DEFAULT_FONTSIZE);
                        }
                        //列宽度
                        if (bean.getStyle().getWidth() > 0) {
                            tv_itemcolwidth_value.setText("" + bean.getStyle().getWidth());
                        } else {
                            tv_itemcolwidth_value.setText("" + DEFAULT_COL_WIDTH);
                        }

                        // Style colours are rgba strings, turned into hex by rgbToHex for the
                        // swatches; a missing text colour uses DEFAULT_textColor, and a missing
                        // background uses the fixed "00ffffff".
                        if (!TextUtils.isEmpty(bean.getStyle().getColor())) {
                            String hex = ColorUtils.rgbToHex(bean.getStyle().getColor());
                            view_textcolor.setFillColor(hex);
                        } else {
                            view_textcolor.setFillColor(ColorUtils.rgbToHex(DEFAULT_textColor));
                        }
                        if (!TextUtils.isEmpty(bean.getStyle().getBackgroundColor())) {
                            String hex = ColorUtils.rgbToHex(bean.getStyle().getBackgroundColor());
                            view_item_bgcolor.setFillColor(hex);
                        } else {
                            view_item_bgcolor.setFillColor("00ffffff");
                        }

                        if ("bold".equals(bean.getStyle().getFontWeight())) {
                            iv_edittext_bold.setImageResource(R.drawable.ic_table_edit_textbold_sel);
                        } else {
                            iv_edittext_bold.setImageResource(R.drawable.ic_table_edit_textbold_nor);
                        }
                        String cellAlign = bean.getStyle().getTextAlign();
                        if ("left".equals(cellAlign)) {
                            iv_edittext_style.setImageResource(R.drawable.poster_left_align);
                        } else if ("center".equals(cellAlign)) {
                            iv_edittext_style.setImageResource(R.drawable.poster_center_align);
                        } else if ("right".equals(cellAlign)) {
                            iv_edittext_style.setImageResource(R.drawable.poster_right_align);
                        } else {
                            iv_edittext_style.setImageResource(R.drawable.poster_left_align);
                        }
                        //高度--设置默认值
                        if (!TextUtils.isEmpty(bean.getStyle().getVerticalHeight())) {
                            try {
                                float height = Float.parseFloat(bean.getStyle().getVerticalHeight().replace("px", ""));
                                tv_itemrowheight_value.setText("" + (int) (height));
                            } catch (Exception e) {
                                tv_itemrowheight_value.setText("" + DEFAULT_verticalHeight);
                            }
                        }
                        break;
                    // Only makes the cell text panel visible; the other panels keep their state.
                    case "extTable":
                        cl_edittext.setVisibility(View.VISIBLE);

                        break;
                }
            }
        });
    }

    /**
     * Fills the table-level labels from the table JSON: the row count, the column count minus one,
     * and then the background, border and height from tdStyle.baseStyle. Without "rows" or "cols"
     * the label shows "3". Any exception on the way is printed and leaves the later labels
     * unchanged.
     */
    public void setTableInfo(com.alibaba.fastjson.JSONObject joTable) {
        try {
            if (joTable != null && joTable.containsKey("rows")) {
                tv_row_value.setText("" + joTable.getJSONArray("rows").size());
            } else {
                tv_row_value.setText("3");
            }

            if (joTable != null && joTable.containsKey("cols")) {
                tv_col_value.setText("" + (joTable.getJSONArray("cols").size() - 1));
            } else {
                tv_col_value.setText("3");
            }

            com.alibaba.fastjson.JSONObject jo = joTable.getJSONObject("tdStyle");
            if (jo.containsKey("baseStyle")) {
                com.alibaba.fastjson.JSONObject jo_base = jo.getJSONObject("baseStyle");
                //背景色 rgba(255, 255, 255, 1)
                if (jo_base.containsKey("backgroundColor")) {
                    String sBgColor = jo_base.getString("backgroundColor");


                    // Example: "rgba(255, 255, 255, 1)" loses its spaces and splits into
                    // "rgba(255", "255", "255", "1)"; the prefix becomes "rgba(255, 255, 255, "
                    // and alpha 1 shows as 255. A value of 0.5 shows (int)(127.5) = 127.
                    String[] bgColors = sBgColor.replace(" ", "").split(",");
                    if (bgColors.length == 4) {
                        tableBgColor = bgColors[0] + ", " + bgColors[1] + ", " + bgColors[2] + ", ";

                        String alpha = bgColors[3].replace(")", "");
                        float alpha1 = Float.parseFloat(alpha);
                        tv_alpha_value.setText("" + (int) (255 * alpha1));
                        alpha_bar.setProgress((int) (255 * alpha1));

                        view_tablebg.setFillColor(ColorUtils.rgbToHex(sBgColor));
                    } else {
                        // Anything that does not split into four parts falls back to the
                        // "rgba(255, 255, 255, " prefix with alpha 255.
                        tableBgColor = "rgba(255, 255, 255, ";
                        tv_alpha_value.setText("255");
                        alpha_bar.setProgress(255);
                    }
                } else {//默认背景色
                    tableBgColor = "rgba(255, 255, 255, ";
                    tv_alpha_value.setText("255");
                    alpha_bar.setProgress(255);
                }

                //边框宽度
                if (jo_base.containsKey("border")) {
                    // Width is the text before the first "px" and the colour is everything from
                    // "rgba"; for "2px solid rgba(21, 17, 94, 1)" that gives "2" and "rgba(21, 17,
                    // 94, 1)". If rgbToHex returns empty, the swatch gets "e8eaec".
                    String sBorderWidth = jo_base.getString("border");
                    tv_border_value.setText("" + sBorderWidth.substring(0, (sBorderWidth.indexOf("px"))));
                    //格式如 2px solid rgba(21, 17, 94, 1)
                    //边框色
                    String color = sBorderWidth.substring(sBorderWidth.indexOf("rgba"));
                    String hex = ColorUtils.rgbToHex(color);
                    if (!TextUtils.isEmpty(hex)) {
                        view_bordercolor.setFillColor(hex);
                    } else {
                        view_bordercolor.setFillColor("e8eaec");
                    }
                } else {
                    String sBorderWidth = DEFAULT_Border;
                    tv_border_value.setText("" + sBorderWidth.substring(0, (sBorderWidth.indexOf("px"))));
                    //边框色
                    String color = sBorderWidth.substring(sBorderWidth.indexOf("rgba"));
                    String hex = ColorUtils.rgbToHex(color);
                    if (!TextUtils.isEmpty(hex)) {
                        view_bordercolor.setFillColor(hex);
                    } else {
                        view_bordercolor.setFillColor("e8eaec");
                    }
                }

                // Heights must be whole numbers of px here; "48.5px" fails to parse and both
                // labels show DEFAULT_verticalHeight.
                if (jo_base.containsKey("verticalHeight")) {
                    String sHeight = jo_base.getString("verticalHeight");
                    if (!TextUtils.isEmpty(sHeight)) {
                        try {
                            tv_allrowheight_value.setText("" + Integer.parseInt(sHeight.replace("px", "")));
                            tv_itemrowheight_value.setText("" + Integer.parseInt(sHeight.replace("px", "")));
                        } catch (Exception e) {
                            tv_allrowheight_value.setText("" + DEFAULT_verticalHeight);
                            tv_itemrowheight_value.setText("" + DEFAULT_verticalHeight);
                        }
                    } else {
                        tv_allrowheight_value.setText("" + DEFAULT_verticalHeight);
                        tv_itemrowheight_value.setText("" + DEFAULT_verticalHeight);
                    }
                } else {
                    tv_allrowheight_value.setText("" + DEFAULT_verticalHeight);
                    tv_itemrowheight_value.setText("" + DEFAULT_verticalHeight);
                }
            } else {//默认背景色
                tableBgColor = "rgba(255, 255, 255, ";
                tv_alpha_value.setText("255");
                alpha_bar.setProgress(255);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a setCell command whose param holds the stored key, the given rowIndex and colIndex,
     * attr and value; a null or empty value becomes "". Example: (1, 2, "color",
     * "rgba(1,2,3,0.99)") sends action "setCell" with exactly those fields.
     */
    public void setWebCell(int rowIndex, int colIndex, String attr, String value) {
        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
        try {
            jo.put("action", "setCell");
            com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
            param.put("key", key);
            param.put("rowIndex", rowIndex);
            param.put("colIndex", colIndex);
            param.put("attr", attr);
            param.put("value", TextUtils.isEmpty(value) ? "" : value);
            jo.put("param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onWebViewEdit(jo.toString());
        }
    }

    /**
     * Sends a setCol command; the column goes in the "index" field, next to key, attr and value.
     */
    public void setWebCol(int colIndex, String attr, String value) {
        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
        try {
            jo.put("action", "setCol");
            com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
            param.put("key", key);
            param.put("index", colIndex);
            param.put("attr", attr);
            param.put("value", TextUtils.isEmpty(value) ? "" : value);
            jo.put("param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onWebViewEdit(jo.toString());
        }
    }

    /**
     * Sends a setRow command; the row goes in the "index" field, next to key, attr and value.
     */
    public void setWebRow(int rowIndex, String attr, String value) {
        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
        try {
            jo.put("action", "setRow");
            com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
            param.put("key", key);
            param.put("index", rowIndex);
            param.put("attr", attr);
            param.put("value", TextUtils.isEmpty(value) ? "" : value);
            jo.put("param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onWebViewEdit(jo.toString());
        }
    }

    /**
     * Sends a setTable command carrying only attr and value, with no key or index; a null or empty
     * value becomes "".
     */
    public void setWebTable(String attr, String value) {
        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
        try {
            jo.put("action", "setTable");
            com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
            param.put("attr", attr);
            param.put("value", TextUtils.isEmpty(value) ? "" : value);
            jo.put("param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onWebViewEdit(jo.toString());
        }
    }

    /**
     * Restores the panels after the straw: the table and colour panels always, plus the edit panel
     * matching colorType (cell for 3 and 4, row for 5 and 6, column for 7 and 8; none extra for 1
     * and 2).
     */
    public void showColor() {
        cl_table.setVisibility(View.VISIBLE);
        cl_bordercolor.setVisibility(View.VISIBLE);

        if (colorType == 1 || colorType == 2) {
        } else if (colorType == 3 || colorType == 4) {
            cl_edittext.setVisibility(View.VISIBLE);
        } else if (colorType == 5 || colorType == 6) {
            cl_row.setVisibility(View.VISIBLE);
        } else if (colorType == 7 || colorType == 8) {
            cl_col.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counters for the background font-file downloads started by the latest showFont; both are
     * reset on each call.
     */
    int downloadNum;
    int downloadSuccessNum;

    @Override
    public void showFont(List<Font> fonts) {
        if (page == 1) {
            if (fonts != null && fonts.size() > 0) {
                fontList.clear();

                // The recent group appears only when the selected language is the first one in
                // fontLanguageList.
                if (fontLanguageList.size() > 0 && fontLanguageAdapter.getSelectedId().equals(fontLanguageList.get(0).getId())) {//最近字体
                    addRecentFont();
                } else {
                    removeRecentFont();
                }
                Font header2 = new Font();
                header2.setFontType(2);
                header2.setPath("");
                header2.setTypeText(fontLanguageAdapter.getCurrentLanguage());
                fontList.add(header2);


                fontList.addAll(fonts);
                fontAdapter.notifyDataSetChanged();
                hasMore = true;
            }
        } else {
            if (fonts != null && fonts.size() > 0) {
                fontList.addAll(fonts);
                fontAdapter.notifyDataSetChanged();
                hasMore = true;
            } else {
                hasMore = false;
            }
        }

        loading = false;

        //本地还没有的字体文件开始下载
        downloadNum = 0;
        downloadSuccessNum = 0;
        if (fonts == null || fonts.size() <= 0) {
            return;
        }
        for (int i = 0; i < fonts.size(); i++) {
            String url = fonts.get(i).getSub_font();
            String path= AppConfig.getCdnUrl(fonts.get(i).getSub_font());
            String md5FileName = HashUtils.md5(fonts.get(i).getSub_font().replace(path,""));

            String fontPath = FileUtil2.getFontDir() + md5FileName + ".ttf";
            File file = new File(fontPath);
            if (!file.exists()) {
                downloadNum++;
                // A relative sub_font gets AppConfig.getCdnUrl(url) put in front of it before
                // downloading.
                if (!(url.startsWith("http"))) {
                    String path2 = AppConfig.getCdnUrl(url);
                    url = path2 + url;
                }
                HttpManager.getInstance().downloadByGet("", url, new RequestParams(), fontPath, new DownloadCallback() {
                    @Override
                    public void onFailure(String errorMessage) {
                        downloadSuccessNum++;
                        if (downloadSuccessNum == downloadNum) {

                            getFontAdapter(WebViewEditFragment.this).notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFileProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        downloadSuccessNum++;
                        if (downloadSuccessNum == downloadNum) {
                            getFontAdapter(WebViewEditFragment.this).notifyDataSetChanged();
                        }
                    }
                });
            }
        }

    }

    @Override
    public void showFontLanguage(List<cn.galdevia.poster.bean.FontLanguageBean> fontLanguageBeans) {
        fontLanguageList.clear();
        if (fontLanguageBeans != null && fontLanguageBeans.size() > 0) {
            fontLanguageList.addAll(fontLanguageBeans);
            fontLanguageAdapter.setSelectedId(fontLanguageBeans.get(0).getId());
            fontLanguageAdapter.setCurrentLanguage(fontLanguageBeans.get(0).getVerbose());
            presenter.loadFonts(page, fontLanguageBeans.get(0).getId());
        } else {
            fontLanguageAdapter.notifyDataSetChanged();
        }
    }
}
