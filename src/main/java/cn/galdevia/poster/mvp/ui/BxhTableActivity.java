/*
 * Runs a table editor as JavaScript inside a WebView and drives it from native panels. Every edit
 * is a JSON object with an "action" and usually a "param", passed to the page's operateTable
 * function. The page calls back through the JavascriptBridge registered as "poster" to report
 * selections, undo/redo availability and the exported table. Selection callbacks store
 * currentCell, rowIndex, colIndex and tableKey, and the later colour, size, bold, alignment and
 * insert commands read those fields. The integer colorTarget, set by the swatch buttons, decides
 * what the palette, free picker and colour straw write. Finishing sets finishRequested and asks
 * the page to export, then captures the WebView to a PNG and returns its path, the table JSON and
 * the border width as the activity result.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.TableChooseEnd;
import cn.galdevia.poster.bean.WebViewBean;
import cn.galdevia.poster.mvp.adapter.ColorAdapter;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.frament.WebViewEditFragment;
import cn.galdevia.poster.widget.ColorBorderView;
import cn.galdevia.poster.widget.ColorPanelLayout;
import cn.galdevia.poster.widget.ColorPickerView;
import cn.galdevia.poster.widget.ColorStrawViewTable;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.BitmapUtil;
import cn.galdevia.poster.utils.ColorUtil;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.KeyboardWatcher;
import cn.galdevia.poster.utils.LogUtil;

import app.util.AppConfig;

import download.DownloadManager;
import download.FontDownloadTask;

import cn.galdevia.poster.mvp.presenter.BasePresenter;

/**
 * 表格编辑页面
 */
public class BxhTableActivity extends CommonMvpActivity {
    /**
     * Hosts the table page. Every command in this class goes through its evaluateJavascript, and
     * captureTable and showColorStraw read its measured size.
     */
    @BindView(R.id.webView)
    public WebView webView;
    /**
     * Undo button; stackStatus shows or hides it according to the page's undo flag.
     */
    @BindView(R.id.iv_pre)
    public ImageView iv_pre;
    /**
     * Redo button; stackStatus shows or hides it according to the page's redo flag.
     */
    @BindView(R.id.iv_next)
    public ImageView iv_next;
    /**
     * Main edit bar, made visible by showCellEditor for row, column and cell selections alike.
     */
    @BindView(R.id.cl_edit_table)
    public ConstraintLayout cl_edit_table;
    /**
     * Opens the text editor for the selected cell. showCellEditor shows it only in editCell mode,
     * and chooseEnd hides it.
     */
    @BindView(R.id.tv_edit)
    public TextView tv_edit;
    /**
     * Opens cl_insert, whose four direction buttons are enabled according to editTarget.
     */
    @BindView(R.id.tv_insert)
    public TextView tv_insert;
    /**
     * Colour panel shared by text and background colour; what a pick writes depends on colorTarget
     * at that moment.
     */
    @BindView(R.id.cl_border_color)
    public ConstraintLayout cl_border_color;
    /**
     * Labelled "cancel" when opened for text colour and "no fill" when opened for a background.
     * For a cell background its click also clears the colour.
     */
    @BindView(R.id.tv_border_back)
    public TextView tv_border_back;
    @BindView(R.id.tv_border_color)
    public TextView tv_border_color;
    @BindView(R.id.tv_borderdone)
    public TextView tv_borderdone;
    /**
     * Palette grid. Adapter position 0 opens the colour straw, position 1 opens the free picker,
     * and position p from 2 onward maps to colorList.get(p - 2).
     */
    @BindView(R.id.rv_table_border)
    public RecyclerView rv_table_border;
    /**
     * Free colour picker. It is reset to white whenever the colour panel opens and after straw
     * picks for text or cell background.
     */
    @BindView(R.id.cp_table_border)
    public ColorPickerView cp_table_border;
    /**
     * Text effect panel, opened by tv_effect and closed by tv_edit_text_finish.
     */
    @BindView(R.id.cl_edit_text)
    public ConstraintLayout cl_edit_text;
    @BindView(R.id.iv_edit_text_bold)
    public ImageView iv_edit_text_bold;
    @BindView(R.id.iv_edit_text_style)
    public ImageView iv_edit_text_style;
    /**
     * Shows the font size as a bare number without "px". The size buttons parse this label back,
     * so it also serves as the size state.
     */
    @BindView(R.id.tv_text_size_value)
    public TextView tv_text_size_value;
    /**
     * Merge button. chooseEnd shows it when the page reports isMergeCell, and it hides itself
     * after a confirmed merge.
     */
    @BindView(R.id.tv_merge)
    public TextView tv_merge;
    /**
     * Separate button, which sends fillCell. It is shown after a merge and when the page reports
     * isFillCell.
     */
    @BindView(R.id.tv_separate)
    public TextView tv_separate;
    /**
     * Insert panel; its four buttons send addRow or addCol with a direction.
     */
    @BindView(R.id.cl_insert)
    public ConstraintLayout cl_insert;
    @BindView(R.id.iv_insert_left)
    public ImageView iv_insert_left;
    @BindView(R.id.iv_insert_right)
    public ImageView iv_insert_right;
    @BindView(R.id.iv_insert_top)
    public ImageView iv_insert_top;
    @BindView(R.id.iv_insert_bottom)
    public ImageView iv_insert_bottom;
    /**
     * Swatch for the selection's text colour. Its fill colour seeds the palette selection when the
     * colour panel opens.
     */
    @BindView(R.id.view_text_color)
    public ColorBorderView view_text_color;
    /**
     * Swatch for the cell background. It is filled only while the cell has a background, and
     * otherwise sits in the hidden fl_bgcolor.
     */
    @BindView(R.id.view_cell_bgcolor)
    public ColorBorderView view_cell_bgcolor;
    /**
     * Shown for row and column selections and hidden for single cells.
     */
    @BindView(R.id.tv_texr_size_more)
    public TextView tv_texr_size_more;
    /**
     * Shown in place of fl_bgcolor when the cell has no background. Both views open the same
     * background colour panel.
     */
    @BindView(R.id.tv_bgcolor)
    public TextView tv_bgcolor;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    /**
     * Container of the background swatch. It is visible only while the selected cell reports a
     * background colour.
     */
    @BindView(R.id.fl_bgcolor)
    public FrameLayout fl_bgcolor;
    @BindView(R.id.fl_webview)
    public FrameLayout fl_webview;
    /**
     * Serves here only as a handler to post bridge callbacks onto the main thread after 100 ms.
     */
    @BindView(R.id.top_layout)
    public FrameLayout frameLayoutTop;
    @BindView(R.id.color_fl)
    public ColorPanelLayout color_fl;

    public final int defaultLimit = 100;

    @BindView(R.id.iv_webview)
    public ImageView iv_webview;

    /**
     * Closes the straw overlay. It does not undo colours already sent while picking.
     */
    @BindView(R.id.tv_color_straw_back)
    public TextView tv_color_straw_back;
    /**
     * Shows the string of the last colour picked with the straw; onFinish clears it.
     */
    @BindView(R.id.tv_color_straw_value)
    public TextView tv_color_straw_value;
    /**
     * Closes the straw overlay the same way as the back button, since picks have already been
     * applied.
     */
    @BindView(R.id.tv_color_straw_done)
    public TextView tv_color_straw_done;

    /**
     * Straw overlay sized to the WebView by showColorStraw. It reports each picked colour to the
     * listener registered in init.
     */
    @BindView(R.id.colorStrawtable)
    public ColorStrawViewTable colorStrawtable;

    /**
     * Container that must be visible with colorStrawtable for the straw to show.
     */
    @BindView(R.id.fl_color_straw)
    public FrameLayout fl_color_straw;


    /**
     * Shown in the size label when a selection has no font size, or in cell mode when the size
     * does not parse as an integer.
     */
    public int defaultFontSize = 16;
    /**
     * The fallback text colour for cells without one, in rgba form and converted with parseRgbToString
     * for display.
     */
    public String defaultTextColor = "rgba(81,90,110,1)";
    /**
     * Row and column counts for the new table that renderTable builds when no usable table JSON
     * was passed in: a 3 by 3 grid.
     */
    public int defaultRowCount = 3;
    public int defaultColCount = 3;


    /**
     * Text handed to TextEditActivity and replaced by its result. It is cleared for row selections
     * and taken from the bean for column and cell selections.
     */
    public String cellText;
    /**
     * Palette strings from R.array.colors, each in a form Color.parseColor accepts. Adapter
     * positions are offset by two from indices in this list.
     */
    public List<String> colorList;
    public ColorAdapter colorAdapter;

    //1，表格 2.表格背景 3.字体 4.单元格背景 5.整行背景 6.整行字体 7.整列背景 8.整列字体
    public int colorTarget = 1;
    /**
     * Holds "editRow", "editCol", "editCell", or empty before any selection. It picks whether size
     * and colour commands go to setRowAttr, setColAttr or setCellAttr, and which insert directions
     * are enabled.
     */
    public String editTarget = "";
    /**
     * Found in init by R.id.fra_webview. It receives the parsed table info, is asked for the
     * border width at finish, and gets showColor after the straw closes.
     */
    public WebViewEditFragment editFragment;
    /**
     * While true, every onPageFinished call renders tableJson again.
     */
    public boolean loadOnPageFinish = true;
    /**
     * Table JSON from the "table" intent extra. It is read in onPageFinished, which runs later on
     * the main thread, so the value assigned after loadUrl is in place by then.
     */
    public String tableJson;

    /**
     * Static accessors that let the bridge and the WebViewClient reach this instance's members
     * from inner classes.
     */
    public static WebViewEditFragment getEditFragment(BxhTableActivity act) {
        return act.editFragment;
    }

    /**
     * Delegates to renderTable; used from onPageFinished.
     */
    public static void renderTableFor(BxhTableActivity act, String tableJson) {
        act.renderTable(tableJson);
    }

    public static void mergeCellsFor(BxhTableActivity act) {
        act.mergeCells();
    }

    /**
     * Besides returning the layout, this enables whole-document drawing, which must happen before
     * any WebView is created so that captureTable can draw the full page instead of only the
     * visible part. It also sets pan mode so the keyboard shifts the window rather than resizing
     * it.
     */
    public int getLayoutId() {
        WebView.enableSlowWholeDocumentDraw();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_bxh_table;
    }

    /**
     * Inflates getLayoutId() and binds the annotated views and clicks to it.
     */
    @Override
    public View getLayoutView() {
        // Calling getLayoutId here, before inflation creates the WebView, keeps the whole-document
        // draw setting ahead of it.
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs after the layout is bound. It configures the WebView, registers the bridge and clients,
     * and starts loading the editor page. It then reads the intent's table JSON, gives it to the
     * edit fragment, builds the colour panel, queues a font download, and wires the colour straw
     * and the keyboard listener.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        // Must be found before setTableInfo below; the finish and straw-done handlers also use it.
        editFragment = (WebViewEditFragment) getSupportFragmentManager().findFragmentById(R.id.fra_webview);

        // JavaScript must be on for operateTable calls and for the bridge. Wide viewport with
        // overview mode fits the page to the view width.
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        //开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Zoom support plus wide viewport lets the page scale content to the view.
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);

        // Scrollbars are off, and they would otherwise appear in the bitmap that captureTable
        // draws from the view.
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Transparent so that pixels the page leaves unpainted stay transparent in the ARGB_8888
        // bitmap that captureTable produces.
        webView.setBackgroundColor(Color.TRANSPARENT);

        // Exposed to page scripts as window.poster. Its methods run on a WebView binder thread,
        // not the main thread, so each one posts its UI work.
        webView.addJavascriptInterface(new JavascriptBridge(), "poster");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil.d("aaaaaa", "setWebChromeClient progress:" + newProgress);
            }
        });
        // Renders the table after each page load and serves locally stored .ttf fonts to the page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.d("aaaaaa", "onPageFinished 381 url:" + url);
                // Each finished load re-sends tableJson. Null, empty or two-character JSON makes
                // renderTable build a default table instead.
                if (loadOnPageFinish) {
                    renderTableFor(BxhTableActivity.this, tableJson);
                }
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Every request keeps the default response except a .ttf request whose file name
                // matches a file already in getFilesDir(). That request is served from the file,
                // the same directory loadFonts downloads into.
                WebResourceResponse response = super.shouldInterceptRequest(view, request);
                LogUtil.d("webview", "load intercept request:" + request.getUrl().toString());
                String url = request.getUrl().toString();

                if (url != null && url.contains(".ttf")) {
                    LogUtil.d("aaaaaaaa", "ttf  url:" + url);
                    try {
                        if (url.contains(".ttf")) {
                            // 使用本地已下载的字体文件
                            String ttf_name = url.substring(url.lastIndexOf("/") + 1);
                            File file = new File(getFilesDir(), ttf_name);
                            if (file.exists()) {
                                // When the file is absent, the default response from super is
                                // returned, so the font loads from the network.
                                response = new WebResourceResponse("application/x-font-ttf", "UTF8", new FileInputStream(file));
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
                return response;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // The load is asynchronous; rendering waits for onPageFinished.
        webView.loadUrl("https://table-editor.example/table-widget?v=v2");
        // getExtras() must be non-null, so the activity needs a bundle when started. A missing
        // "table" key gives null, and then tableInfo is null, loadFonts returns at once and
        // renderTable builds the default table.
        tableJson = getIntent().getExtras().getString("table");


        // Gson fills a fastjson JSONObject as a plain Map, so nested values are Gson's own untyped
        // results and numbers come back as Double.
        com.alibaba.fastjson.JSONObject tableInfo = new Gson().fromJson(tableJson, com.alibaba.fastjson.JSONObject.class);
        editFragment.setTableInfo(tableInfo);
        // colorAdapter is created here, and the straw listener registered below calls into it.
        initBorderPanel();
        // Only the first font entry is fetched; see loadFonts.
        loadFonts(tableInfo);

        // Each straw pick is first shown as text. It is then applied according to colorTarget only
        // if Color.parseColor accepts the string; otherwise the pick stops after the label update.
        colorStrawtable.setOnColorStrawChooseColorListener(new ColorStrawViewTable.OnColorChosenListener() {
            @Override
            public void onColorChosen(String chooseColor) {
                tv_color_straw_value.setText(chooseColor);
                LogUtil.d("aaaaaa", "chooseColor------" + chooseColor);

                // The parsed int supplies the channels used to build rgba strings; for example,
                // "#FF8000" gives red 255, green 128, blue 0.
                int chooseColorInt;
                try {
                    chooseColorInt = Color.parseColor(chooseColor);
                } catch (Exception e) {
                    return;
                }
                int red = Color.red(chooseColorInt);
                int green = Color.green(chooseColorInt);
                int blue = Color.blue(chooseColorInt);


                // Targets 1 and 2 are ignored, so the straw never sets the table colour.
                if (colorTarget == 1 || colorTarget == 2) {
                    //表格不处理
                } else if (colorTarget == 3) {
                    // Text colour from the straw is sent as the straw's own string, while
                    // backgrounds get "rgba(r,g,b,0.99)" from the parsed channels.
                    setCellAttr(rowIndex, colIndex, "color", chooseColor);
                    view_text_color.setFillColor(chooseColor);
                    // Straw picks for text and cell background also mark the colour in the palette
                    // and reset the free picker to white.
                    colorAdapter.setSelectedColor(chooseColor);
                    cp_table_border.setColor(Color.WHITE);
                } else if (colorTarget == 4) {
                    //设置单元格背景
                    setCellAttr(rowIndex, colIndex, "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                    view_cell_bgcolor.setFillColor(chooseColor);
                    colorAdapter.setSelectedColor(chooseColor);
                    cp_table_border.setColor(Color.WHITE);
                } else if (colorTarget == 5) {
                    //设置整行背景
                    if (currentCell != null) {
                        // Row and column commands from the straw use currentCell.getIndex() as the
                        // index, not rowIndex or colIndex, and are skipped when nothing is
                        // selected.
                        setRowAttr(currentCell.getIndex(), "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                        try {
                            // currentCell's style is kept in step with what was sent. If parseRgb
                            // throws or returns fewer than three parts, the style is left as it
                            // was.
                            int[] hsv = ColorUtil.parseRgb(chooseColor);
                            if (hsv.length >= 3) {
                                currentCell.getStyle().setBackgroundColor("rgba(" + hsv[0] + "," + hsv[1] + "," + hsv[2] + ",0.99)");
                            }
                        } catch (Exception e) {
                        }
                    }
                    colorAdapter.setSelectedColor(chooseColor);
                    cp_table_border.setColor(Color.WHITE);
                } else if (colorTarget == 6) {
                    //设置整行字体
                    if (currentCell != null) {
                        // Row text colour also sends the straw string unchanged, while the cached
                        // style in currentCell gets an rgba built from parseRgb.
                        setRowAttr(currentCell.getIndex(), "color", chooseColor);
                        try {
                            int[] hsv = ColorUtil.parseRgb(chooseColor);
                            if (hsv.length >= 3) {
                                currentCell.getStyle().setColor("rgba(" + hsv[0] + "," + hsv[1] + "," + hsv[2] + ",0.99)");
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (colorTarget == 7) {
                    //设置整列背景
                    if (currentCell != null) {
                        // Column background uses the same 0.99-alpha rgba as row and cell
                        // backgrounds.
                        setColAttr(currentCell.getIndex(), "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                        try {
                            int[] hsv = ColorUtil.parseRgb(chooseColor);
                            if (hsv.length >= 3) {
                                currentCell.getStyle().setBackgroundColor("rgba(" + hsv[0] + "," + hsv[1] + "," + hsv[2] + ",0.99)");
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (colorTarget == 8) {
                    //设置整列字体
                    if (currentCell != null) {
                        setColAttr(currentCell.getIndex(), "color", chooseColor);
                        try {
                            int[] hsv = ColorUtil.parseRgb(chooseColor);
                            if (hsv.length >= 3) {
                                currentCell.getStyle().setColor("rgba(" + hsv[0] + "," + hsv[1] + "," + hsv[2] + ",0.99)");
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Clears the shown colour string when the straw interaction ends.
                tv_color_straw_value.setText("");
            }
        });


        // Lifts the WebView container while the keyboard is up so the edited area stays in view.
        // If dp2px(120) is 360 and the keyboard is 800 px, the container moves up by 800 - 360 =
        // 440 px.
        KeyboardWatcher.attach(this, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                //键盘显示 获取键盘的高度
                Log.e("软键盘", "键盘显示 高度" + keyboardHeight);
                fl_webview.setTranslationY(-keyboardHeight + DensityUtil.dp2px(120.0F));

            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                // Restores the container position once the keyboard hides.
                fl_webview.setTranslationY(0);
            }
        });
    }

    /**
     * Takes only the first entry of the "fonts" array and splits it on ':'. The third part is the
     * file name, used both as the local file under getFilesDir() and as the end of the download
     * address. For example, "Name:x:f.ttf" stores files/f.ttf, fetched from
     * AppConfig.getCdnUrl("f.ttf") followed by "f.ttf". A null info, a missing key, an empty first
     * entry or fewer than three parts does nothing.
     */
    public final void loadFonts(com.alibaba.fastjson.JSONObject info) {
        if (info == null) {
            return;
        }
        if (!info.containsKey("fonts")) {
            return;
        }
        JSONArray fonts = info.getJSONArray("fonts");

        // An empty array skips the download entirely.
        if (fonts.size() > 0) {
            String font = fonts.getString(0);


            if (!TextUtils.isEmpty(font)) {
                String[] info2 = font.split(":");

                if (info2.length >= 3) {
                    String name = info2[0];
                    String fileName = info2[2];
                    File file = new File(getFilesDir(), info2[2]);
                    // A file that already exists is reused without checking its contents, and
                    // shouldInterceptRequest serves the same file to the page.
                    if (!file.exists()) {
                        FontDownloadTask downloadInfo = new FontDownloadTask(AppConfig.getCdnUrl(fileName) + fileName, file.getPath());
                        DownloadManager.getInstance().enqueue(downloadInfo);
                    }
                }
            }

        }
    }

    /**
     * Builds the eight-column palette grid from R.array.colors and wires the free picker. Palette
     * clicks and picker changes both run a colorTarget dispatch that ends in setCellAttr,
     * setRowAttr or setColAttr.
     */
    public final void initBorderPanel() {
        colorList = Arrays.asList(getResources().getStringArray(R.array.colors));
        colorAdapter = new ColorAdapter(this, colorList);
        // Eight swatches per row; the two special entries at positions 0 and 1 share the grid with
        // the palette colours.
        rv_table_border.setLayoutManager(new GridLayoutManager(this, 8));
        rv_table_border.setAdapter(colorAdapter);
        colorAdapter.setListener(v -> onColorItemClick(v));
        // The straw callback of the picker is empty; the straw opens only from palette position 0.
        cp_table_border.setOnColorPickListener(new ColorPickerView.OnColorPickListener() {
            @Override
            public void onShowFillStraw() {

            }

            // Receives the colour int and a hex string without '#'. The label and palette
            // selection get "#" + hex, while the swatches and parseRgb get hex as it is.
            @Override
            public void onColor(int color, String hex) {
                //1，表格 2.表格背景 3.字体 4.单元格背景 5.整行背景 6.整行字体 7.整列背景 8.整列字体
                cp_table_border.setColor(color);
                tv_border_color.setText("#" + hex);
                colorAdapter.setSelectedColor("#" + hex);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);

                // The free picker ignores targets 1 and 2; of all three colour sources, only the
                // palette sets the table background (target 2).
                if (colorTarget == 1 || colorTarget == 2) {
                    //表格不处理
                } else if (colorTarget == 3) {
                    // Unlike the straw path, the picker sends text colour as "rgba(r,g,b,0.99)"
                    // built from the int's channels.
                    setCellAttr(rowIndex, colIndex, "color", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                    view_text_color.setFillColor(hex);
                } else if (colorTarget == 4) {
                    //设置单元格背景
                    setCellAttr(rowIndex, colIndex, "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                    view_cell_bgcolor.setFillColor(hex);
                } else if (colorTarget == 5) {
                    //设置整行背景
                    if (currentCell != null) {
                        // Here parseRgb gets the picker's hex without '#'. If it throws or returns
                        // fewer than three parts, currentCell's cached style keeps its old value
                        // while the page still gets the new colour.
                        setRowAttr(currentCell.getIndex(), "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                        try {
                            int[] hsv = ColorUtil.parseRgb(hex);
                            if (hsv.length >= 3) {
                                currentCell.getStyle().setBackgroundColor("rgba(" + hsv[0] + "," + hsv[1] + "," + hsv[2] + ",0.99)");
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (colorTarget == 6) {
                    //设置整行字体
                    if (currentCell != null) {
                        setRowAttr(currentCell.getIndex(), "color", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                        try {
                            int[] hsv = ColorUtil.parseRgb(hex);
                            if (hsv.length >= 3) {
                                currentCell.getStyle().setColor("rgba(" + hsv[0] + "," + hsv[1] + "," + hsv[2] + ",0.99)");
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (colorTarget == 7) {
                    //设置整列背景
                    if (currentCell != null) {
                        setColAttr(currentCell.getIndex(), "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                        try {
                            int[] hsv = ColorUtil.parseRgb(hex);
                            if (hsv.length >= 3) {
                                currentCell.getStyle().setBackgroundColor("rgba(" + hsv[0] + "," + hsv[1] + "," + hsv[2] + ",0.99)");
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (colorTarget == 8) {
                    //设置整列字体
                    if (currentCell != null) {
                        setColAttr(currentCell.getIndex(), "color", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                        try {
                            int[] hsv = ColorUtil.parseRgb(hex);
                            if (hsv.length >= 3) {
                                currentCell.getStyle().setColor("rgba(" + hsv[0] + "," + hsv[1] + "," + hsv[2] + ",0.99)");
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }


    /**
     * Maps the clicked child's adapter position. Position 0 swaps the colour panel for the straw
     * overlay, position 1 swaps the palette for the free picker, and p of 2 or more applies
     * colorList.get(p - 2).
     */
    private void onColorItemClick(View v) {
        int pos = rv_table_border.getChildAdapterPosition(v);
        // RecyclerView.NO_POSITION (-1) fails the first check. The upper bound size + 1 keeps p -
        // 2 within colorList.
        if (pos >= 0 && pos <= colorList.size() + 1) {
            if (pos == 0) {
                showColorStraw();
                cl_border_color.setVisibility(View.GONE);
            } else if (pos == 1) {
                cp_table_border.setVisibility(View.VISIBLE);
                rv_table_border.setVisibility(View.GONE);
            } else {
                //其它颜色
                String colorHex = colorList.get(pos - 2);
                // Channels are read back from the parsed int; for example, "#3366CC" gives red 51,
                // green 102, blue 204.
                int colorInt = Color.parseColor(colorHex);
                // colorhex is the picker's formatting of the palette entry, and the swatches and
                // parseRgb get that form. colorHex keeps the resource string for the palette
                // selection.
                String colorhex = ColorPickerView.toHexString(colorInt);
                cp_table_border.setColor(colorInt);
                colorAdapter.setSelectedColor(colorHex);

                JSONObject specIds = new JSONObject();

                // The same channels build every rgba sent below: 0.99 alpha for cells, rows and
                // columns, and full alpha for the table background.
                int red = Color.red(colorInt);
                int green = Color.green(colorInt);
                int blue = Color.blue(colorInt);
                // Target 2 is handled only on this palette path; the straw and free picker skip
                // it.
                if (colorTarget == 2) {
                    //设置表格
                    rgbaPrefix = "rgba(" + red + "," + green + "," + blue + ",";
                    // The alpha is 255/255 appended as a float, so the value sent reads
                    // "rgba(r,g,b,1.0)", fully opaque. rgbaPrefix keeps the "rgba(r,g,b," part of
                    // the last table colour.
                    setTableAttr("backgroundColor", (rgbaPrefix + (255 * 1.0f / 255)) + ")");
                } else if (colorTarget == 3) {
                    // Text colour goes to the stored cell at rowIndex and colIndex, and the swatch
                    // gets the picker-formatted hex.
                    setCellAttr(rowIndex, colIndex, "color", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                    view_text_color.setFillColor(colorhex);
                } else if (colorTarget == 4) {
                    //设置单元格背景
                    setCellAttr(rowIndex, colIndex, "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                    view_cell_bgcolor.setFillColor(colorhex);
                } else if (colorTarget == 5) {
                    //设置整行背景
                    if (currentCell != null) {
                        // Row and column colours from the palette use currentCell.getIndex() and
                        // are skipped when no cell is selected.
                        setRowAttr(currentCell.getIndex(), "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                        try {
                            int[] hsv = ColorUtil.parseRgb(colorhex);
                            if (hsv.length >= 3) {
                                currentCell.getStyle().setBackgroundColor("rgba(" + hsv[0] + "," + hsv[1] + "," + hsv[2] + ",0.99)");
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (colorTarget == 6) {
                    //设置整行字体
                    if (currentCell != null) {
                        setRowAttr(currentCell.getIndex(), "color", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                        try {
                            int[] hsv = ColorUtil.parseRgb(colorhex);
                            if (hsv.length >= 3) {
                                currentCell.getStyle().setColor("rgba(" + hsv[0] + "," + hsv[1] + "," + hsv[2] + ",0.99)");
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (colorTarget == 7) {
                    //设置整列背景
                    if (currentCell != null) {
                        setColAttr(currentCell.getIndex(), "backgroundColor", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                        try {
                            int[] hsv = ColorUtil.parseRgb(colorhex);
                            if (hsv.length >= 3) {
                                currentCell.getStyle().setBackgroundColor("rgba(" + hsv[0] + "," + hsv[1] + "," + hsv[2] + ",0.99)");
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (colorTarget == 8) {
                    //设置整列字体
                    if (currentCell != null) {
                        setColAttr(currentCell.getIndex(), "color", "rgba(" + red + "," + green + "," + blue + ",0.99)");
                        try {
                            int[] hsv = ColorUtil.parseRgb(colorhex);
                            if (hsv.length >= 3) {
                                currentCell.getStyle().setColor("rgba(" + hsv[0] + "," + hsv[1] + "," + hsv[2] + ",0.99)");
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }


        }
    }

    /**
     * Each operateTable command is a JSON object with an "action" and a "param", serialised into a
     * javascript: call. The page's return value is only logged, so no method here learns whether a
     * command took effect. Merge passes no indices or key.
     */
    public final void mergeCells() {
        JSONObject param = new JSONObject();
        try {
            param.put("action", "mergeCell");
            param.put("param", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.evaluateJavascript("javascript:operateTable(" + param.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.d("aaaaaa", " operateTable result:" + value);
            }
        });

    }

    /**
     * Sends fillCell, the command behind the separate button, with an empty param and no indices.
     */
    public final void fillCells() {
        JSONObject param = new JSONObject();
        try {
            param.put("action", "fillCell");
            param.put("param", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.evaluateJavascript("javascript:operateTable(" + param.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.d("aaaaaa", " operateTable result:" + value);
            }
        });
    }

    /**
     * Sends clearCell with an empty param; wired to the clear button.
     */
    public final void clearCell() {
        JSONObject param = new JSONObject();
        try {
            param.put("action", "clearCell");
            param.put("param", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.evaluateJavascript("javascript:operateTable(" + param.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.d("aaaaaa", " operateTable result:" + value);
            }
        });
    }

    /**
     * true sends "top" and false sends "down". No index or key is sent with addRow.
     */
    public final void insertRow(boolean top) {
        JSONObject param = new JSONObject();
        try {
            param.put("action", "addRow");
            if (top) {
                param.put("param", "top");
            } else {
                param.put("param", "down");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.evaluateJavascript("javascript:operateTable(" + param.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.d("aaaaaa", " operateTable result:" + value);
            }
        });
    }

    /**
     * true sends "left" and false sends "right". No index or key is sent with addCol.
     */
    public final void insertColumn(boolean left) {
        JSONObject param = new JSONObject();
        try {
            param.put("action", "addCol");
            if (left) {
                param.put("param", "left");
            } else {
                param.put("param", "right");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.evaluateJavascript("javascript:operateTable(" + param.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.d("aaaaaa", " operateTable result:" + value);
            }
        });
    }

    /**
     * Unlike most commands, this sends no "param" key. The undo and redo buttons that call it are
     * shown or hidden by stackStatus.
     */
    public final void redo() {
        JSONObject param = new JSONObject();
        try {
            param.put("action", "redo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.evaluateJavascript("javascript:operateTable(" + param.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.d("aaaaaa", " operateTable result:" + value);
            }
        });
    }

    /**
     * Like redo, this sends an action with no "param" key.
     */
    public final void undo() {
        JSONObject param = new JSONObject();
        try {
            param.put("action", "undo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.evaluateJavascript("javascript:operateTable(" + param.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.d("aaaaaa", " operateTable result:" + value);
            }
        });
    }

    /**
     * Requests the table export. The value given to this callback is only logged; the bridge
     * method with the same action name, extTable, acts on an export only while finishRequested is
     * true.
     */
    public final void requestTableInfo() {
        JSONObject param = new JSONObject();
        try {
            param.put("action", "extTable");
            param.put("param", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.evaluateJavascript("javascript:operateTable(" + param.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.d("aaaaaa", " getTableInfo result:" + value);
            }
        });
    }

    /**
     * Selection state written by showCellEditor, and by the editCell bridge callback directly.
     * Before the first selection currentCell is null, the indices are 0 and tableKey is null, so
     * the currentCell-guarded colour paths do nothing.
     */
    public WebViewBean currentCell;
    public int rowIndex;
    public int colIndex;
    /**
     * Sent as "key" in every setCell, setRow and setCol param.
     */
    public String tableKey;

    /**
     * Stores the selection on the calling thread, then rebuilds the edit bar on the UI thread for
     * the given action. All three modes show the bar and hide the insert, text, colour and picker
     * panels. Row and column modes show the size-more and delete controls, while cell mode shows
     * the edit-text button and fills both colour swatches. Any other action only updates the
     * selection fields. bean and its style must be non-null.
     */
    public void showCellEditor(WebViewBean bean, String action) {
        this.currentCell = bean;
        this.rowIndex = bean.getRowIndex();
        this.colIndex = bean.getColIndex();
        this.tableKey = bean.getKey();
        LogUtil.d("aaaaaa", "setTableInfo action:" + action);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (action) {
                    case "editRow":
                        //编辑行
                        editTarget = "editRow";
                        cl_edit_table.setVisibility(View.VISIBLE);
                        tv_edit.setVisibility(View.GONE);
                        cl_insert.setVisibility(View.GONE);
                        cl_edit_text.setVisibility(View.GONE);
                        cl_border_color.setVisibility(View.GONE);
                        cp_table_border.setVisibility(View.GONE);

                        tv_texr_size_more.setVisibility(View.VISIBLE);
                        tv_delete.setVisibility(View.VISIBLE);
                        // Row mode clears cellText, while column and cell modes take the bean's
                        // content.
                        cellText = "";

                        // Only the "px" unit is stripped, so "18px" shows 18 and a non-numeric
                        // size is shown as it is. Cell mode instead parses the value and falls
                        // back to defaultFontSize.
                        if (!TextUtils.isEmpty(bean.getStyle().getFontSize())) {
                            tv_text_size_value.setText(bean.getStyle().getFontSize().replace("px", ""));
                        } else {
                            tv_text_size_value.setText("" + defaultFontSize);
                        }
                        //粗体
                        if ("bold".equals(bean.getStyle().getFontWeight())) {
                            iv_edit_text_bold.setImageResource(R.drawable.ic_table_edit_textbold_sel);
                        } else {
                            iv_edit_text_bold.setImageResource(R.drawable.ic_table_edit_textbold_nor);
                        }
                        //对齐方式
                        String align = bean.getStyle().getTextAlign();
                        // Any alignment other than left, center or right shows the left icon,
                        // matching the alignment button, which also treats an unknown value as
                        // left.
                        if ("left".equals(align)) {
                            iv_edit_text_style.setImageResource(R.drawable.poster_left_align);
                        } else if ("center".equals(align)) {
                            iv_edit_text_style.setImageResource(R.drawable.poster_center_align);
                        } else if ("right".equals(align)) {
                            iv_edit_text_style.setImageResource(R.drawable.poster_right_align);
                        } else {
                            iv_edit_text_style.setImageResource(R.drawable.poster_left_align);
                        }
                        break;
                    case "editCol":
                        //编辑列
                        editTarget = "editCol";
                        cl_edit_table.setVisibility(View.VISIBLE);
                        tv_edit.setVisibility(View.GONE);
                        cl_insert.setVisibility(View.GONE);
                        cl_edit_text.setVisibility(View.GONE);
                        cl_border_color.setVisibility(View.GONE);
                        cp_table_border.setVisibility(View.GONE);

                        tv_texr_size_more.setVisibility(View.VISIBLE);
                        tv_delete.setVisibility(View.VISIBLE);
                        // Column mode keeps the bean's content as the text to edit, even though
                        // tv_edit is hidden in this mode.
                        cellText = bean.getContent();

                        if (!TextUtils.isEmpty(bean.getStyle().getFontSize())) {
                            tv_text_size_value.setText(bean.getStyle().getFontSize().replace("px", ""));
                        } else {
                            tv_text_size_value.setText("" + defaultFontSize);
                        }
                        //粗体
                        if ("bold".equals(bean.getStyle().getFontWeight())) {
                            iv_edit_text_bold.setImageResource(R.drawable.ic_table_edit_textbold_sel);
                        } else {
                            iv_edit_text_bold.setImageResource(R.drawable.ic_table_edit_textbold_nor);
                        }
                        //对齐方式
                        String align2 = bean.getStyle().getTextAlign();
                        if ("left".equals(align2)) {
                            iv_edit_text_style.setImageResource(R.drawable.poster_left_align);
                        } else if ("center".equals(align2)) {
                            iv_edit_text_style.setImageResource(R.drawable.poster_center_align);
                        } else if ("right".equals(align2)) {
                            iv_edit_text_style.setImageResource(R.drawable.poster_right_align);
                        } else {
                            iv_edit_text_style.setImageResource(R.drawable.poster_left_align);
                        }
                        break;
                    case "editCell":
                        //编辑单元格
                        editTarget = "editCell";
                        cl_edit_table.setVisibility(View.VISIBLE);
                        tv_edit.setVisibility(View.VISIBLE);
                        cl_insert.setVisibility(View.GONE);
                        cl_edit_text.setVisibility(View.GONE);
                        cl_border_color.setVisibility(View.GONE);
                        cp_table_border.setVisibility(View.GONE);

                        tv_texr_size_more.setVisibility(View.GONE);
                        tv_delete.setVisibility(View.GONE);
                        cellText = bean.getContent();


                        try {
                            // The size must parse as an integer: "18px" gives 18, while "18.5px",
                            // empty or null (caught as an exception) falls back to
                            // defaultFontSize.
                            int value = Integer.parseInt(bean.getStyle().getFontSize().replace("px", ""));
                            tv_text_size_value.setText("" + value);
                        } catch (Exception e) {
                            tv_text_size_value.setText("" + defaultFontSize);
                        }

                        // Stored colours arrive as rgba strings and are converted with
                        // parseRgbToString for the swatch. With no colour, the swatch shows
                        // defaultTextColor.
                        if (!TextUtils.isEmpty(bean.getStyle().getColor())) {
                            String text_hex = ColorUtil.parseRgbToString(bean.getStyle().getColor());
                            view_text_color.setFillColor(text_hex);
                        } else {
                            view_text_color.setFillColor(ColorUtil.parseRgbToString(defaultTextColor));
                        }

                        // A background colour shows the filled swatch container. Without one, the
                        // text button appears instead; both open the same background panel.
                        if (!TextUtils.isEmpty(bean.getStyle().getBackgroundColor())) {
                            String text_hex = ColorUtil.parseRgbToString(bean.getStyle().getBackgroundColor());
                            view_cell_bgcolor.setFillColor(text_hex);

                            fl_bgcolor.setVisibility(View.VISIBLE);
                            tv_bgcolor.setVisibility(View.GONE);
                        } else {
                            // An ARGB hex with zero alpha, so the swatch draws as transparent.
                            view_cell_bgcolor.setFillColor("00ffffff");

                            fl_bgcolor.setVisibility(View.GONE);
                            tv_bgcolor.setVisibility(View.VISIBLE);
                        }
                        //粗体
                        if ("bold".equals(bean.getStyle().getFontWeight())) {
                            iv_edit_text_bold.setImageResource(R.drawable.ic_table_edit_textbold_sel);
                        } else {
                            iv_edit_text_bold.setImageResource(R.drawable.ic_table_edit_textbold_nor);
                        }
                        //对齐方式
                        String align3 = bean.getStyle().getTextAlign();
                        if ("left".equals(align3)) {
                            iv_edit_text_style.setImageResource(R.drawable.poster_left_align);
                        } else if ("center".equals(align3)) {
                            iv_edit_text_style.setImageResource(R.drawable.poster_center_align);
                        } else if ("right".equals(align3)) {
                            iv_edit_text_style.setImageResource(R.drawable.poster_right_align);
                        } else {
                            iv_edit_text_style.setImageResource(R.drawable.poster_left_align);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }


    /**
     * Request code 100 is the text editor started from tv_edit. A non-empty "txt" result replaces
     * cellText and is sent as the content of the cell at the stored rowIndex and colIndex; an
     * empty result leaves the cell unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    String text_content = data.getStringExtra("txt");
                    if (!TextUtils.isEmpty(text_content)) {
                        cellText = text_content;
                        setCellAttr(rowIndex, colIndex, "content", text_content);
                    }
                    break;
            }

        }
    }

    /**
     * All the listed views share this handler, which dispatches on v.getId() against the R.id
     * constants.
     */
    @OnClick({2131296895, 2131297598, 2131297604, 2131297605, 2131297624, 2131297646, 2131297641, 2131297702,
            2131297752, 2131297674, 2131297675, 2131296939, 2131296927, 2131296905, 2131296902, 2131296903, 2131296904,
            2131296882, 2131296881, 2131297860, 2131297588, 2131297592, 2131296976, 2131296975})
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            // Passes the current cellText and waits for request code 100 in onActivityResult.
            case R.id.tv_edit:
                //编辑单元格
                Bundle bundle = new Bundle();
                bundle.putString("txt", cellText);
                startBaseActivityForResult(TextEditActivity.class, bundle, 100);
                break;
            // Opens the text panel and syncs the alignment icon with currentCell. With no
            // selection, the icon keeps its previous image.
            case R.id.tv_effect:
                //字符特效
                cl_edit_text.setVisibility(View.VISIBLE);

                if (currentCell != null) {
                    //对齐方式
                    String align = currentCell.getStyle().getTextAlign();
                    if ("left".equals(align)) {
                        iv_edit_text_style.setImageResource(R.drawable.poster_left_align);
                    } else if ("center".equals(align)) {
                        iv_edit_text_style.setImageResource(R.drawable.poster_center_align);
                    } else if ("right".equals(align)) {
                        iv_edit_text_style.setImageResource(R.drawable.poster_right_align);
                    } else {
                        iv_edit_text_style.setImageResource(R.drawable.poster_left_align);
                    }
                }
                break;
            case R.id.iv_pre:
                undo();
                break;
            case R.id.iv_next:
                redo();
                break;
            case R.id.tv_insert:
                //插入行列
                cl_insert.setVisibility(View.VISIBLE);
                // A row can take inserts only above or below, a column only left or right, and a
                // cell in all four directions. Disabled buttons are dimmed to half alpha. With
                // editTarget empty, the buttons keep their previous state.
                if ("editRow".equals(editTarget)) {
                    iv_insert_left.setAlpha(0.5f);
                    iv_insert_left.setEnabled(false);

                    iv_insert_right.setAlpha(0.5f);
                    iv_insert_right.setEnabled(false);

                    iv_insert_top.setAlpha(1f);
                    iv_insert_top.setEnabled(true);

                    iv_insert_bottom.setAlpha(1f);
                    iv_insert_bottom.setEnabled(true);

                } else if ("editCol".equals(editTarget)) {
                    iv_insert_top.setAlpha(0.5f);
                    iv_insert_top.setEnabled(false);

                    iv_insert_bottom.setAlpha(0.5f);
                    iv_insert_bottom.setEnabled(false);


                    iv_insert_left.setAlpha(1f);
                    iv_insert_left.setEnabled(true);

                    iv_insert_right.setAlpha(1f);
                    iv_insert_right.setEnabled(true);
                } else if ("editCell".equals(editTarget)) {
                    iv_insert_top.setAlpha(1f);
                    iv_insert_top.setEnabled(true);

                    iv_insert_bottom.setAlpha(1f);
                    iv_insert_bottom.setEnabled(true);

                    iv_insert_left.setAlpha(1f);
                    iv_insert_left.setEnabled(true);

                    iv_insert_right.setAlpha(1f);
                    iv_insert_right.setEnabled(true);
                }
                break;
            case R.id.iv_insert_left:
                insertColumn(true);
                break;
            case R.id.iv_insert_right:
                insertColumn(false);
                break;
            case R.id.iv_insert_top:
                insertRow(true);
                break;
            case R.id.iv_insert_bottom:
                insertRow(false);
                break;
            case R.id.tv_merge:
                // Merge runs only after confirmation. The merge button then hides and separate
                // shows, before any reply from the page.
                DialogHelper.showConfirmDialog(BxhTableActivity.this,
                        App.context.getString(R.string.text_tip),
                        App.context.getString(R.string.text_table_merge_tip),
                        App.context.getString(R.string.text_cancel),
                        App.context.getString(R.string.text_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mergeCells();
                        tv_merge.setVisibility(View.GONE);
                        tv_separate.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.tv_separate:
                fillCells();
                break;
            // Sets finishRequested before the request, so that extTable saves and closes instead
            // of ignoring the export.
            case R.id.iv_finish:
                //完成
                finishRequested = true;
                requestTableInfo();
                break;
            // The first press closes the free picker back to the palette; a second press closes
            // the whole colour panel.
            case R.id.tv_borderdone:
                //边框颜色编辑完成
                if (cp_table_border.getVisibility() == View.VISIBLE) {
                    cp_table_border.setVisibility(View.GONE);
                    rv_table_border.setVisibility(View.VISIBLE);
                } else {
                    cl_border_color.setVisibility(View.GONE);
                }
                break;
            // Straw picks were applied as they were chosen, so done only closes the overlay and
            // calls the fragment's showColor.
            case R.id.tv_color_straw_done:
                //吸色颜色编辑完成
                fl_color_straw.setVisibility(View.GONE);
                colorStrawtable.setVisibility(View.GONE);
                editFragment.showColor();
                break;
            case R.id.tv_border_back:
                //边框颜色编辑取消

                if (colorTarget == 4) {
                    // For a cell background this button means "no fill". It sends an empty
                    // backgroundColor without row and column indices, following setCellAttr's rule
                    // for target 4, then clears the swatch and palette selection and resets the
                    // picker. Other targets only close the panel.
                    setCellAttr(rowIndex, colIndex, "backgroundColor", "");
                    view_cell_bgcolor.setFillColor("");
                    colorAdapter.setSelectedColor("");
                    cp_table_border.setColor(Color.WHITE);
                }


                // Same two-step close as the done button: picker first, then panel.
                if (cp_table_border.getVisibility() == View.VISIBLE) {
                    cp_table_border.setVisibility(View.GONE);
                    rv_table_border.setVisibility(View.VISIBLE);
                } else {
                    cl_border_color.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_color_straw_back:
                //吸色颜色编辑取消
                fl_color_straw.setVisibility(View.GONE);
                colorStrawtable.setVisibility(View.GONE);
                editFragment.showColor();
                break;
            case R.id.tv_clear:
                clearCell();
                break;
            // The label is the source of the size, and a label that does not parse counts as 0.
            // For example, "16" sends "17px" for the current mode. Row and column modes use
            // rowIndex and colIndex from the selection, not currentCell's index.
            case R.id.iv_text_size_add: {
                int size = 0;
                try {
                    size = Integer.parseInt(tv_text_size_value.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // No upper limit is applied.
                size += 1;
                //字体大小加
                if ("editCell".equals(editTarget)) {
                    setCellAttr(rowIndex, colIndex, "fontSize", size + "px");
                } else if ("editRow".equals(editTarget)) {
                    setRowAttr(rowIndex, "fontSize", size + "px");
                } else if ("editCol".equals(editTarget)) {
                    setColAttr(colIndex, "fontSize", size + "px");
                }
                tv_text_size_value.setText("" + size);
            }
            break;
            // Reads the label the same way as the add button and sends the result in px for the
            // current mode.
            case R.id.iv_text_size_reduce:
                int size = 0;
                try {
                    size = Integer.parseInt(tv_text_size_value.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Decreases only while the value is above 1, so 1 stays at 1.
                if (size > 1) {
                    size = size - 1;
                }
                //字体大小减
                if ("editCell".equals(editTarget)) {
                    setCellAttr(rowIndex, colIndex, "fontSize", size + "px");
                } else if ("editRow".equals(editTarget)) {
                    setRowAttr(rowIndex, "fontSize", size + "px");
                } else if ("editCol".equals(editTarget)) {
                    setColAttr(colIndex, "fontSize", size + "px");
                }
                tv_text_size_value.setText("" + size);
                break;
            // Toggles between "bold" and an empty weight and sends it for the stored cell, even in
            // row or column mode. The value is mirrored into currentCell's style so that the next
            // press toggles back without a fresh selection. With nothing selected, the handler
            // returns at once.
            case R.id.iv_edit_text_bold: {
                //粗体
                if (currentCell == null) {
                    return;
                }

                // The old weight decides all three steps below: the value sent, the cached value
                // and the icon.
                String oldWeight = currentCell.getStyle().getFontWeight();
                setCellAttr(rowIndex, colIndex, "fontWeight", "bold".equals(oldWeight) ? "" : "bold");

                //修改
                currentCell.getStyle().setFontWeight("bold".equals(oldWeight) ? "" : "bold");
                //更新图标
                if ("bold".equals(oldWeight)) {
                    iv_edit_text_bold.setImageResource(R.drawable.ic_table_edit_textbold_nor);
                } else {
                    iv_edit_text_bold.setImageResource(R.drawable.ic_table_edit_textbold_sel);
                }
            }
            break;
            case R.id.iv_edit_text_style:
                //对齐

                if (currentCell == null) {
                    return;
                }

                // Cycles left, center, right, then left again; any other value becomes left. The
                // icon shows the new alignment.
                String align = currentCell.getStyle().getTextAlign();
                String newAlign = "left";
                if ("left".equals(align)) {
                    iv_edit_text_style.setImageResource(R.drawable.poster_center_align);
                    newAlign = "center";
                } else if ("center".equals(align)) {
                    iv_edit_text_style.setImageResource(R.drawable.poster_right_align);
                    newAlign = "right";
                } else if ("right".equals(align)) {
                    iv_edit_text_style.setImageResource(R.drawable.poster_left_align);
                    newAlign = "left";
                } else {
                    iv_edit_text_style.setImageResource(R.drawable.poster_left_align);
                    newAlign = "left";
                }
                // Sent for the stored cell and written back into currentCell, so repeated presses
                // keep cycling without a page round trip.
                setCellAttr(rowIndex, colIndex, "textAlign", newAlign);

                //修改
                currentCell.getStyle().setTextAlign(newAlign);
                break;
            // Sets colorTarget to 3, 6 or 8 according to the mode, leaving it unchanged with no
            // mode. It then opens the colour panel labelled cancel, resets the picker to white and
            // marks the swatch's current colour in the palette.
            case R.id.view_text_color:
                if ("editCell".equals(editTarget)) {
                    //1，表格 2.表格背景 3.字体 4.单元格背景 5.整行背景 6.整行字体 7.整列背景 8.整列字体
                    colorTarget = 3;
                } else if ("editRow".equals(editTarget)) {
                    colorTarget = 6;
                } else if ("editCol".equals(editTarget)) {
                    colorTarget = 8;
                }
                cl_border_color.setVisibility(View.VISIBLE);
                tv_border_back.setText(R.string.text_cancel);
                cp_table_border.setColor(Color.WHITE);
                colorAdapter.setSelectedColor(view_text_color.getFillColor());
                break;
            // Sets colorTarget to 4, 5 or 7 according to the mode and opens the same panel,
            // labelled "no fill", so its back button clears a cell background.
            case R.id.tv_bgcolor:
            case R.id.fl_bgcolor:
                if ("editCell".equals(editTarget)) {
                    //1，表格 2.表格背景 3.字体 4.单元格背景 5.整行背景 6.整行字体 7.整列背景 8.整列字体
                    colorTarget = 4;
                } else if ("editRow".equals(editTarget)) {
                    colorTarget = 5;
                } else if ("editCol".equals(editTarget)) {
                    colorTarget = 7;
                }
                cl_border_color.setVisibility(View.VISIBLE);
                tv_border_back.setText(R.string.text_no_fill_color);
                cp_table_border.setColor(Color.WHITE);
                colorAdapter.setSelectedColor(view_cell_bgcolor.getFillColor());
                break;
            case R.id.tv_edit_text_finish:
                cl_edit_text.setVisibility(View.GONE);
                break;
            case R.id.tv_insert_done:
                cl_insert.setVisibility(View.GONE);
                break;
            // Deletes the selected row or column, depending on editTarget.
            case R.id.tv_delete:
                deleteRowOrCol();
                break;

        }
    }

    /**
     * Builds delRow or delCol from editTarget. In cell mode, or with no selection, the "action"
     * key is left out and only an empty param is sent. No index or key is passed.
     */
    public void deleteRowOrCol() {
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        try {
            if ("editRow".equals(editTarget)) {
                param.put("action", "delRow");
            } else if ("editCol".equals(editTarget)) {
                param.put("action", "delCol");
            }
            com.alibaba.fastjson.JSONObject pp = new com.alibaba.fastjson.JSONObject();
            param.put("param", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.evaluateJavascript("javascript:operateTable(" + param.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.d("aaaaaa", " operateTable result:" + value);
            }
        });

    }


    /**
     * Sends setCol with the table key, column index, attribute name and value. For example,
     * setColAttr(2, "fontSize", "17px") sends a param holding key tableKey, index 2, attr
     * "fontSize" and value "17px"; fastjson may order these keys differently.
     */
    public void setColAttr(int index, String attr, String value) {
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        try {
            param.put("action", "setCol");
            com.alibaba.fastjson.JSONObject param2 = new com.alibaba.fastjson.JSONObject();
            param2.put("key", tableKey);
            param2.put("index", index);
            param2.put("attr", attr);
            // A null or empty value is sent as "", which is how colours are cleared.
            param2.put("value", TextUtils.isEmpty(value) ? "" : value);

            param.put("param", param2);
        } catch (Exception e) {
            e.printStackTrace();
        }


        webView.evaluateJavascript("javascript:operateTable(" + param.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.d("aaaaaa", " operateTable result:" + value);
            }
        });

    }

    /**
     * Row version of setColAttr: the same param shape with action "setRow", where index is the row
     * index.
     */
    public void setRowAttr(int index, String attr, String value) {
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        try {
            param.put("action", "setRow");
            com.alibaba.fastjson.JSONObject param2 = new com.alibaba.fastjson.JSONObject();
            param2.put("key", tableKey);
            param2.put("index", index);
            param2.put("attr", attr);
            param2.put("value", TextUtils.isEmpty(value) ? "" : value);

            param.put("param", param2);
        } catch (Exception e) {
            e.printStackTrace();
        }


        webView.evaluateJavascript("javascript:operateTable(" + param.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.d("aaaaaa", " operateTable result:" + value);
            }
        });

    }

    //1，表格 2.表格背景 3.字体 4.单元格背景 5.整行背景 6.整行字体 7.整列背景 8.整列字体
    public void setTableAttr(String attr, String value) {
        // Table-wide attribute, sent with attr and value only; no key or index is included.
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        try {
            param.put("action", "setTable");
            com.alibaba.fastjson.JSONObject param2 = new com.alibaba.fastjson.JSONObject();
            param2.put("attr", attr);
            param2.put("value", TextUtils.isEmpty(value) ? "" : value);

            param.put("param", param2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.evaluateJavascript("javascript:operateTable(" + param.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.d("aaaaaa", " operateTable result:" + value);
            }
        });

    }

    //1，表格 2.表格背景 3.字体 4.单元格背景 5.整行背景 6.整行字体 7.整列背景 8.整列字体
    public void setCellAttr(int rowIndex, int colIndex, String attr, String value) {
        // The parameters shadow the rowIndex and colIndex fields, and callers pass the stored
        // selection.
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        try {
            param.put("action", "setCell");
            com.alibaba.fastjson.JSONObject param2 = new com.alibaba.fastjson.JSONObject();
            param2.put("key", tableKey);
            // Indices are left out only when setting backgroundColor while colorTarget is 4. For
            // example, a "no fill" cell background sends key, attr and value alone, whereas a text
            // colour or font size always carries both indices.
            if (!"backgroundColor".equals(attr) || colorTarget != 4) {
                param2.put("rowIndex", rowIndex);
                param2.put("colIndex", colIndex);
            }
            param2.put("attr", attr);
            param2.put("value", TextUtils.isEmpty(value) ? "" : value);

            param.put("param", param2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.evaluateJavascript("javascript:operateTable(" + param.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.d("aaaaaa", " operateTable result:" + value);
            }
        });

    }

    public String rgbaPrefix;
    /**
     * Set by the finish button. Until then extTable ignores exports, and nothing here resets it,
     * so every later export also saves and closes.
     */
    public boolean finishRequested;

    /**
     * Null, empty or two-character input such as "{}" builds a new defaultRowCount by
     * defaultColCount table through addTable. Anything longer is parsed, marked isEdit true and
     * sent with renderTable.
     */
    public final void renderTable(String info) {
        // Two characters is the length of an empty JSON object or array.
        if (TextUtils.isEmpty(info) || info.length() <= 2) {
            com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
            param.put("action", "addTable");
            com.alibaba.fastjson.JSONObject table = new com.alibaba.fastjson.JSONObject();
            table.put("rowNum", defaultRowCount);
            table.put("colNum", defaultColCount);

            param.put("param", table);

            try {
                webView.evaluateJavascript("javascript:operateTable(" + param.toString() + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Gson parsing sits outside the try block, so a JSON syntax error propagates from this
            // method to onPageFinished.
            com.alibaba.fastjson.JSONObject table = new Gson().fromJson(info, com.alibaba.fastjson.JSONObject.class);
            // This editable render contrasts with extTable, which re-renders the exported table
            // with isEdit false before capture.
            table.put("isEdit", true);

            com.alibaba.fastjson.JSONObject param2 = new com.alibaba.fastjson.JSONObject();
            try {

                param2.put("action", "renderTable");
                param2.put("param", table);
                LogUtil.d("aaaaaa", "渲染表格 param:" + param2.toString());


                webView.evaluateJavascript("javascript:operateTable(" + param2.toString() + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtil.d("aaaaaa", " 渲染表格 result:" + value);
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 供页面中的 JS 回调
     */
    public class JavascriptBridge {

        /**
         * Parses the param as TableChooseEnd and, 100 ms later on the main thread, shows undo and
         * redo only when the page reports them as available. The try covers only the posting;
         * parsing happens later inside the Runnable.
         */
        @JavascriptInterface
        public void stackStatus(String param) {
            LogUtil.d("aaaaaa", "JSInterface stackStatus: param=" + param);
            try {
                frameLayoutTop.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the undo and redo flags of TableChooseEnd are read here.
                        TableChooseEnd tableChooseEnd = new Gson().fromJson(param, TableChooseEnd.class);
                        if (tableChooseEnd.isUndo()) {
                            iv_pre.setVisibility(View.VISIBLE);
                        } else {
                            iv_pre.setVisibility(View.GONE);
                        }
                        if (tableChooseEnd.isRedo()) {
                            iv_next.setVisibility(View.VISIBLE);
                        } else {
                            iv_next.setVisibility(View.GONE);
                        }
                    }
                }, 100);
            } catch (Exception e) {
            }
        }

        /**
         * Acts only when finishRequested is set and the param is non-empty. It queues two tasks on
         * the main thread: a re-render of the exported table with isEdit false, which runs first,
         * and the capture with the result 800 ms later, which gives the re-render time to draw
         * before captureTable reads the WebView.
         */
        @JavascriptInterface
        public void extTable(String param) {
            LogUtil.d("aaaaaa", "JSInterface extTable: param=" + param);
            if (finishRequested && !TextUtils.isEmpty(param)) {
                //保存当前表格
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Created inside runOnUiThread, so the Handler is bound to the main looper
                        // and the delayed task runs on the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Any exception here leaves the activity open with no result set.
                                try {
                                    com.alibaba.fastjson.JSONObject tableInfo = new Gson().fromJson(param, com.alibaba.fastjson.JSONObject.class);


                                    // The export's height-to-width ratio controls how much of the
                                    // capture is kept. Width 600 and height 300 give 0.5, so a
                                    // 1080 px wide capture keeps its top 540 rows. A missing size
                                    // keeps ratio 1.
                                    float ratio = 1;
                                    if (tableInfo != null && tableInfo.containsKey("width") && tableInfo.containsKey("height")) {
                                        ratio = tableInfo.getInteger("height") * 1.0f / tableInfo.getInteger("width");
                                    }

                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    // The path is null when capture fails; the result still
                                    // carries the table JSON and border width.
                                    bundle.putString("path", captureTable(ratio));
                                    bundle.putString("table", param);
                                    int selWith = getEditFragment(BxhTableActivity.this).getBorderWidth();
                                    bundle.putInt("borderWidth", selWith);
                                    intent.putExtras(bundle);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } catch (Exception e) {

                                }
                            }
                        }, 800);
                    }
                });
                //重新渲染表格
                JSONObject param3 = new JSONObject();
                try {
                    // If param does not parse as a JSON object, param3 stays empty and "{}" is
                    // sent.
                    JSONObject info = new JSONObject(param);
                    info.put("isEdit", false);
                    param3.put("action", "renderTable");
                    param3.put("param", info);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.d("aaaaaa", " 渲染表格193------- :" + param3.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:operateTable(" + param3.toString() + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                LogUtil.d("aaaaaa", " 渲染表格193------- result:" + value);
                            }
                        });
                    }
                });
            }
        }

        /**
         * Parses the param as WebViewBean and opens the column editor after 100 ms on the main
         * thread. Parsing runs inside the Runnable, outside the try.
         */
        @JavascriptInterface
        public void editCol(String param) {
            LogUtil.d("aaaaaa", "JSInterface editCol: param=" + param);
            try {
                frameLayoutTop.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebViewBean bean = new Gson().fromJson(param, WebViewBean.class);
                        showCellEditor(bean, "editCol");
                    }
                }, 100);
            } catch (Exception e) {
            }
        }


        /**
         * Unlike the row and column callbacks, this sets currentCell on the bridge thread before
         * posting. After 100 ms, showCellEditor runs on the main thread, and then size and text
         * colour are applied again from currentCell.
         */
        @JavascriptInterface
        public void editCell(String param) {
            LogUtil.d("aaaaaa", "JSInterface editCell : param1=" + param);

            try {
                // A parse error at this step is swallowed and nothing is posted, so the previous
                // selection stays.
                currentCell = new Gson().fromJson(param, WebViewBean.class);
                frameLayoutTop.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCellEditor(currentCell, "editCell");

                        try {
                            int value = Integer.parseInt(currentCell.getStyle().getFontSize().replace("px", ""));
                            tv_text_size_value.setText("" + value);
                        } catch (Exception e) {
                            tv_text_size_value.setText("" + defaultFontSize);
                        }

                        if (!TextUtils.isEmpty(currentCell.getStyle().getColor())) {
                            String text_hex = ColorUtil.parseRgbToString(currentCell.getStyle().getColor());
                            view_text_color.setFillColor(text_hex);
                        } else {
                            view_text_color.setFillColor(ColorUtil.parseRgbToString(defaultTextColor));
                        }

                        // When isFillCell is true, separate is shown. Merge is hidden either way,
                        // since only chooseEnd and the confirmed merge change it.
                        if (currentCell.isFillCell()) {
                            tv_separate.setVisibility(View.VISIBLE);
                            tv_merge.setVisibility(View.GONE);
                        } else {
                            tv_separate.setVisibility(View.GONE);
                            tv_merge.setVisibility(View.GONE);
                        }
                    }
                }, 100);
            } catch (Exception e) {
            }
        }

        /**
         * Parses TableChooseEnd and, after 100 ms, shows merge when isMergeCell and separate when
         * isFillCell. It leaves the selection fields alone, so colour and size commands still
         * target the last single cell, row or column.
         */
        @JavascriptInterface
        public void chooseEnd(String param) {
            LogUtil.d("aaaaaa", "JSInterface chooseEnd: param=" + param);

            try {
                frameLayoutTop.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TableChooseEnd tableChooseEnd = new Gson().fromJson(param, TableChooseEnd.class);
                        if (tableChooseEnd.isMergeCell()) {
                            tv_merge.setVisibility(View.VISIBLE);
                        } else {
                            tv_merge.setVisibility(View.GONE);
                        }

                        if (tableChooseEnd.isFillCell()) {
                            tv_separate.setVisibility(View.VISIBLE);
                        } else {
                            tv_separate.setVisibility(View.GONE);
                        }
                        // Hides the text-edit button and resets the background control to its
                        // no-colour state.
                        tv_edit.setVisibility(View.GONE);
                        fl_bgcolor.setVisibility(View.GONE);
                        tv_bgcolor.setVisibility(View.VISIBLE);
                    }
                }, 100);
            } catch (Exception e) {
            }
        }

        /**
         * Parses the param as WebViewBean and opens the row editor after 100 ms on the main
         * thread.
         */
        @JavascriptInterface
        public void editRow(String param) {
            LogUtil.d("aaaaaa", "JSInterface editRow: param=" + param);

            try {
                frameLayoutTop.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebViewBean bean = new Gson().fromJson(param, WebViewBean.class);
                        showCellEditor(bean, "editRow");
                    }
                }, 100);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Draws the whole WebView into an ARGB_8888 bitmap and saves its top width-by-ratio region as
     * a PNG under files/webview/, named with the current millisecond time. It returns the path, or
     * null when the view measures zero or saving fails.
     */
    public String captureTable(float ratio) {
        String tempDir = getFilesDir().getAbsolutePath() + "/webview/";
        File file = new File(tempDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        final String path = tempDir + System.currentTimeMillis() + ".png";
        long nowTime = System.currentTimeMillis();


        // UNSPECIFIED specs let the WebView report its full content size rather than its on-screen
        // bounds. Together with whole-document drawing from getLayoutId, this makes the bitmap
        // hold the entire table.
        webView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        if (webView.getMeasuredWidth() <= 0
                || webView.getMeasuredHeight() <= 0) {
            return null;
        }

        webView.layout(0, 0,
                webView.getMeasuredWidth(),
                webView.getMeasuredHeight());


        // The view is laid out at its measured size first, so the draw below covers that full
        // size.
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();

        // Sized to the measured content, so a tall table gives a tall bitmap.
        Bitmap bmp = BitmapUtil.createBitmap(webView.getMeasuredWidth(),
                webView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);

        Paint paint = new Paint();
        canvas.drawBitmap(bmp, 0, 0, paint);

        webView.draw(canvas);


        try {

            int new_width = bmp.getWidth();
            // For example, a 1000 by 800 bitmap with ratio 0.5 keeps 1000 by 500, and with ratio
            // 1.2 the 1200 rows are capped at 800.
            int new_height = (int) (bmp.getWidth() * ratio);

            if (new_height > bmp.getHeight()) {
                new_height = bmp.getHeight();
            }

            // The crop always starts at the top-left corner.
            Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, 0, new_width, new_height);

            // Tags the bitmap with the screen density so that consumers scale it like the
            // on-screen table.
            bmp2.setDensity(DensityUtil.getDensityDpi());
            if (BitmapUtil.saveBitmapToPath(bmp2, path)) {
                return path;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Sizes the straw overlay to the WebView's measured size, so it must run after the WebView has
     * been measured or the overlay gets 0 by 0.
     */
    public void showColorStraw() {
        int width = webView.getMeasuredWidth();
        int height = webView.getMeasuredHeight();
        ViewGroup.LayoutParams lp = colorStrawtable.getLayoutParams();
        lp.width = width;
        lp.height = height;
        colorStrawtable.setLayoutParams(lp);

        colorStrawtable.setVisibility(View.VISIBLE);

        fl_color_straw.setVisibility(View.VISIBLE);

        // The overlay reads colours from this WebView and reports them to the listener registered
        // in init.
        colorStrawtable.setWebView(webView);
    }
}
