/*
 * Hosts a landscape QR-code style editor that switches between a grid of the user's saved styles
 * and an editing panel for a chosen style. A style's "param" JSON array decides which controls are
 * shown and their starting values. Each control change calls postStyleChange, which writes the
 * control values back into the shared params, options and iconStyle JSON and posts a "changeStyle"
 * StyleChangeEvent on RxBus. The listeners share the fields content, styleName, options,
 * iconStyle, params and colors, so picking a style must load those before any change is posted.
 * tv_sure can save the edited style through the presenter, then posts an empty StyleChangeEvent
 * and closes the screen.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.MyQRCodeBean;
import cn.galdevia.poster.bean.QRCodeColorBean;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.mvp.adapter.MyQRCodeStyleAdapter;
import cn.galdevia.poster.mvp.adapter.QRCodeColorAdapter;
import cn.galdevia.poster.mvp.adapter.QRCodeLogoAdapter;
import cn.galdevia.poster.mvp.adapter.QRCodeStyleAdapter;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.widget.ColorSelectView;
import cn.galdevia.poster.widget.NoClickMaxAndMinSeekBar;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import cn.galdevia.poster.mvp.presenter.QRCodePresenter;

import app.view.QRCodeView;

import cn.galdevia.poster.toast.ToastUtil;

import app.util.ImageBase64;

import cn.galdevia.poster.widget.CommonDialog;

import event.ImagePathEvent;
import event.StyleChangeEvent;

import app.core.ApiClient;
import app.core.RxBus;

/**
 * Implements QRCodeView so the presenter can return results through showMyStyles, showStyles and
 * onDeleteSuccess. The fields below mix ButterKnife-bound views with the editing state that every
 * anonymous listener in init reads and writes.
 */
public class BxhQRLandscapeActivity extends CommonMvpActivity<QRCodePresenter> implements QRCodeView {

    /**
     * Panel of style controls; any call to postStyleChange makes it visible.
     */
    @BindView(R.id.view_qr_param)
    public View view_qr_param;
    /**
     * Image path set by setQrInfo and read by tv_sure, which encodes it at 200x200 for saveStyle;
     * init first sets it to "" and each ImagePathEvent replaces it.
     */
    public String imagePath;

    /**
     * Each NoClickMaxAndMinSeekBar gets its range from a param entry's "max" and "min" via
     * setRange(max, min), and its shown value from "value"; the +/- buttons in onClick step these
     * bars.
     */
    @BindView(R.id.sb_logo)
    public NoClickMaxAndMinSeekBar sb_logo;

    @BindView(R.id.ll_logo_size)
    public View ll_logo_size;

    @BindView(R.id.sb_point)
    public NoClickMaxAndMinSeekBar sb_point;

    @BindView(R.id.sb_line)
    public NoClickMaxAndMinSeekBar sb_line;

    @BindView(R.id.sb_alpha)
    public NoClickMaxAndMinSeekBar sb_alpha;

    @BindView(R.id.sb_outstroke)
    public NoClickMaxAndMinSeekBar sb_outstroke;

    @BindView(R.id.ll_alpha)
    public View ll_alpha_size;

    @BindView(R.id.ll_point_size)
    public View ll_point_size;

    @BindView(R.id.ll_line_size)
    public View ll_line_size;

    @BindView(R.id.ll_outstroke)
    public View ll_outstroke;

    @BindView(R.id.tv_logovalue)
    public TextView tv_logovalue;

    @BindView(R.id.tv_outstrokevalue)
    public TextView tv_outstrokevalue;

    @BindView(R.id.tv_pointvalue)
    public TextView tv_pointvalue;

    @BindView(R.id.tv_linevalue)
    public TextView tv_linevalue;

    @BindView(R.id.tv_line_text)
    public TextView tv_line_text;

    @BindView(R.id.tv_alphavalue)
    public TextView tv_alphavalue;

    @BindView(R.id.tv_fault_text)
    public TextView tv_fault_text;

    @BindView(R.id.tv_logo_text)
    public TextView tv_logo_text;

    @BindView(R.id.tv_outstroke_text)
    public TextView tv_outstroke_text;

    @BindView(R.id.tv_logo_size_text)
    public TextView tv_logo_size_text;

    @BindView(R.id.tv_point_size)
    public TextView tv_point_size;

    @BindView(R.id.tv_pointstyle)
    public TextView tv_pointstyle;

    @BindView(R.id.tv_bg_text)
    public TextView tv_bg_text;

    @BindView(R.id.tv_bg_upload)
    public TextView tv_bg_upload;

    @BindView(R.id.tv_color_text)
    public TextView tv_color_text;

    @BindView(R.id.tv_alpha_text)
    public TextView tv_alpha_text;

    @BindView(R.id.tv_position_text)
    public TextView tv_position_text;

    /**
     * Plain SeekBar whose progress, 0 to 3, is the index into the "items" array of the "level"
     * param entry.
     */
    @BindView(R.id.sb_fault)
    public SeekBar sb_fault;

    @BindView(R.id.rb_pointstyle_rect)
    public RadioButton rb_pointstyle_rect;

    @BindView(R.id.rb_pointstyle_round)
    public RadioButton rb_pointstyle_round;

    @BindView(R.id.rb_position_rect)
    public RadioButton rb_position_rect;

    @BindView(R.id.rb_position_round)
    public RadioButton rb_position_round;

    @BindView(R.id.rb_position_roundrect)
    public RadioButton rb_position_roundrect;

    @BindView(R.id.rb_position_planet)
    public RadioButton rb_position_planet;

    @BindView(R.id.rg_position)
    public RadioGroup rg_position;

    @BindView(R.id.rg_pointstyle)
    public RadioGroup rg_pointstyle;

    @BindView(R.id.tg_logo_use)
    public ToggleButton tg_logo_use;

    /**
     * The editing panel; it is shown only while rv_mystyle is hidden, and tv_sure uses
     * rv_mystyle's visibility to decide whether to save.
     */
    @BindView(R.id.view_qredit)
    public View view_qredit;

    /**
     * Its text switches between text_cancel and text_setting, and the tv_cancel case in onClick
     * branches on that text, so the label doubles as state.
     */
    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;

    @BindView(R.id.fl_fault)
    public View fl_fault;

    @BindView(R.id.fl_pointstyle)
    public View fl_pointstyle;

    @BindView(R.id.fl_color)
    public View fl_color;

    @BindView(R.id.fl_position)
    public View fl_position;

    /**
     * Color picker overlay; it opens when a swatch in rv_color is tapped and hides on cancel or
     * finish.
     */
    @BindView(R.id.colorSelect)
    public ColorSelectView colorSelect;

    @BindView(R.id.rv_mystyle)
    public RecyclerView rv_mystyle;

    @BindView(R.id.rv_style)
    public RecyclerView rv_style;

    @BindView(R.id.rv_logo)
    public RecyclerView rv_logo;

    @BindView(R.id.rv_color)
    public RecyclerView rv_color;
    public MyQRCodeStyleAdapter myStyleAdapter;
    public QRCodeStyleAdapter styleAdapter;
    public QRCodeColorAdapter colorAdapter;
    public QRCodeLogoAdapter logoAdapter;
    /**
     * Request codes for the two BrandLogoLandscapeActivity launches; they are constant
     * expressions, so onActivityResult can use them as switch case labels.
     */
    public final int requestCodeImage = 150;
    public final int requestCodeLogo = 151;
    /**
     * Index 0 always holds a blank MyQRCodeBean that works as the "new style" entry; init and
     * showMyStyles both put it there before any saved style.
     */
    public List<MyQRCodeBean> myStyles = new ArrayList<>();
    /**
     * Server styles shown in rv_style; tv_cancel searches them by styleName to re-highlight the
     * style that a saved entry uses.
     */
    public List<QRCodeStyleBean> styles = new ArrayList<>();
    /**
     * Swatches rebuilt from the "color" param entry in the order of its value array;
     * postStyleChange pairs colors.get(k) with item k of that same array, so the order must stay
     * the same.
     */
    public List<QRCodeColorBean> colors = new ArrayList<>();
    /**
     * Logo choices for rv_logo, rebuilt from the "items" of the "icon" param entry.
     */
    public List<String> logos = new ArrayList<>();
    public QRCodeStyleBean selectedStyle = new QRCodeStyleBean();
    /**
     * Options object of the current style; it is replaced whenever a style is loaded, then updated
     * in place by postStyleChange, onActivityResult and tv_sure.
     */
    public JsonObject options = new JsonObject();
    /**
     * Nested "iconStyle" object of options; once a style is loaded it is the same object as the
     * one inside options, and postStyleChange re-adds it to options before posting.
     */
    public JsonObject iconStyle = new JsonObject();
    /**
     * Copy of the current style's param entries; postStyleChange writes each control value into
     * the matching entry's "value", and applyStyleParams reads them back.
     */
    public JsonArray params = new JsonArray();
    public String styleName;
    /**
     * QR text taken from the "QRCodeInfo" bundle string; it is written into options as "value"
     * before every post.
     */
    public String content;
    /**
     * Entry index chosen when the delete dialog opened; the dialog's confirm and onDeleteSuccess
     * both use it later.
     */
    public int deletePosition;
    /**
     * Index into colors that the picker's onColor callback overwrites.
     */
    public int selectedColorIndex;
    /**
     * Set true by tv_sure and false when tv_cancel returns to the saved-style list.
     */
    public boolean sureClicked = false;
    public boolean pending = false;
    /**
     * True while one saved style is marked for deletion; a plain click on another entry clears the
     * mark first.
     */
    public boolean deleteMode = false;

    @Override 
    public QRCodePresenter createPresenter() {
        return new QRCodePresenter();
    }

    public int getLayoutId() {
        return R.layout.activity_bxh_qrcode_landscape;
    }

    /**
     * Inflates getLayoutId() and binds the annotated views and clicks to it.
     */
    @Override
    public View getLayoutView() {
        // With a null root the inflated view comes back unattached, and ButterKnife binds the
        // annotated fields and @OnClick methods against that view.
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override 
    public boolean useImmersionBar() {
        return false;
    }

    /**
     * Overridden without calling super, so the back key does nothing; in this class finish() is
     * called only from the tv_sure branch of onClick.
     */
    @Override 
    public void onBackPressed() {
    }

    @Override 
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * With non-empty content, stores it and resets to the saved-style list: editor hidden, no
     * saved entry highlighted, tv_cancel hidden. Empty content, as sent by onStyleEvent, keeps
     * content and the current view state and only replaces imagePath. Both paths then ask the
     * presenter to reload saved styles, and showMyStyles fills the list. Example: setQrInfo("",
     * "p.png") changes only imagePath and the reload.
     */
    public void setQrInfo(String content, String path) {
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
            this.view_qredit.setVisibility(View.GONE);
            rv_mystyle.setVisibility(View.VISIBLE);
            // An empty selected path is how the tv_cancel branch of onClick later decides to keep
            // tv_cancel hidden.
            myStyleAdapter.setSelectedPath("");
            tv_cancel.setVisibility(View.GONE);
        }
        this.imagePath = path;
        presenter.loadMyStyles();
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // The adapters must exist before setQrInfo runs below, because it calls
        // myStyleAdapter.setSelectedPath. The four lists are never reassigned afterwards; they are
        // only cleared or filled in place and then notifyDataSetChanged is called.
        myStyleAdapter = new MyQRCodeStyleAdapter(this, myStyles);
        // Saved styles appear in a four-column grid; the other three lists scroll horizontally.
        rv_mystyle.setLayoutManager(new GridLayoutManager(this, 4));
        rv_mystyle.setAdapter(myStyleAdapter);
        styleAdapter = new QRCodeStyleAdapter(this, styles);
        rv_style.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_style.setAdapter(styleAdapter);
        logoAdapter = new QRCodeLogoAdapter(this, logos);
        rv_logo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_logo.setAdapter(logoAdapter);
        colorAdapter = new QRCodeColorAdapter(this, colors);
        rv_color.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_color.setAdapter(colorAdapter);
        // Reads the QR text from the Bundle given to init under "QRCodeInfo"; the empty path means
        // no image is set yet.
        setQrInfo(savedInstanceState.getString("QRCodeInfo"), "");
        // Events are observed on the main thread because the handler ends up touching views
        // through setQrInfo.
        addSubscribe(RxBus.getInstance().toObservable(ImagePathEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onStyleEvent(event)));

        logoAdapter.setItemClickListener(new QRCodeLogoAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a view it cannot
                // place, so the range check drops such taps.
                int pos = rv_logo.getChildAdapterPosition(view);
                if (pos < 0 || pos >= logos.size()) {
                    return;
                }
                // Picking a list logo clears the "no logo" toggle and stores the URL with "!s480"
                // appended; applyStyleParams strips that suffix again when it re-selects the logo.
                logoAdapter.setSelectedLogo(logos.get(pos));
                tg_logo_use.setChecked(false);
                iconStyle.addProperty("icon", logos.get(pos) + "!s480");
                postStyleChangeFor(BxhQRLandscapeActivity.this, true);
            }
        });
        colorAdapter.setItemClickListener(new QRCodeColorAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view) {
                // Tapping a swatch remembers its index for onColor and opens the picker preset to
                // the swatch's current value.
                int pos = rv_color.getChildAdapterPosition(view);
                if (pos >= 0 && pos < colors.size()) {
                    selectedColorIndex = pos;
                    try {
                        // Color.parseColor throws IllegalArgumentException on a value it cannot
                        // parse; the catch lets the picker still open, keeping its previous color.
                        colorSelect.setColor(Color.parseColor(colors.get(pos).getValue()));
                    } catch (Exception unused) {
                    }
                    colorSelect.setVisibility(View.VISIBLE);
                }
            }
        });
        this.colorSelect.setOnColorPickListener(new ColorSelectView.ColorSelectListener() {

            @Override
            public void onCancel() {
                colorSelect.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                colorSelect.setVisibility(View.GONE);
            }

            @Override
            public void onColor(int alpha, String colorHex) {
                try {
                    colors.get(selectedColorIndex).setValue("#"+colorHex.replace("#", ""));
                    colorAdapter.notifyDataSetChanged();
                    postStyleChangeFor(BxhQRLandscapeActivity.this, true);
                } catch (Exception unused) {
                }

            }
        });
        myStyleAdapter.setItemClickListener(new MyQRCodeStyleAdapter.OnPhotoClickListener() {

            // Keeps at most one entry marked. Example: item 1 is marked and item 2 is
            // long-pressed, so item 1 is cleared, item 2 is marked and deleteMode becomes true; a
            // second long press on item 2 clears it and sets deleteMode false.
            @Override
            public void onItemLongClick(View view) {
                int pos = rv_mystyle.getChildAdapterPosition(view);
                if (pos < 0 || pos > myStyles.size()) {
                    return;
                }
                if (myStyles.get(pos).isDeleteChoose()) {
                    myStyles.get(pos).setDeleteChoose(false);
                    deleteMode = false;
                } else {
                    for (MyQRCodeBean myStyleBean : myStyles) {
                        myStyleBean.setDeleteChoose(false);
                    }
                    myStyles.get(pos).setDeleteChoose(true);
                    deleteMode = true;
                }
                myStyleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View view) {
                // Three cases: entry 0 opens an empty editor, a marked entry asks to delete it,
                // and any other entry applies that saved style. Entry 0 is checked first, so even
                // if marked it never reaches the delete dialog.
                int pos = rv_mystyle.getChildAdapterPosition(view);
                if (pos >= 0 && pos < myStyles.size()) {
                    if (pos == 0) {
                        tv_cancel.setVisibility(View.VISIBLE);
                        view_qredit.setVisibility(View.VISIBLE);
                        rv_mystyle.setVisibility(View.GONE);
                        // The cancel label makes the next tv_cancel click go back to the list
                        // instead of opening the editor.
                        tv_cancel.setText(R.string.text_cancel);
                        return;
                    } else if (myStyles.get(pos).isDeleteChoose()) {
                        // Stored in a field because the dialog callback and onDeleteSuccess run
                        // after this method returns.
                        deletePosition = pos;
                        new CommonDialog(BxhQRLandscapeActivity.this).setMessage(
                                App.context.getString(R.string.text_delete_or_not)).setConfirmText(
                                App.context.getString(R.string.text_sure)).setCancelText(
                                App.context.getString(R.string.text_cancel)).setCallback(new CommonDialog.ButtonCallback() {

                            @Override
                            public void onCancel(CommonDialog Dialog) {
                                // Cancelling clears every mark, not only the entry that was
                                // tapped.
                                Dialog.dismiss();
                                for (MyQRCodeBean myStyleBean : myStyles) {
                                    myStyleBean.setDeleteChoose(false);
                                }
                                deleteMode = false;
                                myStyleAdapter.notifyDataSetChanged();
                            }

                            @Override 
                            public void onConfirm(CommonDialog Dialog) {
                                Dialog.dismiss();
                                // Only sends the delete request by id; the entry stays in myStyles
                                // until onDeleteSuccess removes it.
                                presenter.deleteStyle(myStyles.get(deletePosition).getId());
                            }
                        }).show();
                    } else {
                        // A plain tap while an entry is marked first clears the marks, then goes
                        // on to apply the tapped style.
                        if (deleteMode) {
                            for (MyQRCodeBean myStyleBean : myStyles) {
                                myStyleBean.setDeleteChoose(false);
                            }
                            deleteMode = false;
                            myStyleAdapter.notifyDataSetChanged();
                        }
                        myStyleAdapter.setSelectedPath(myStyles.get(pos).getPath());
                        String id = myStyles.get(pos).getStyle();
                        // Fetches the full style for the saved entry's style field; the request
                        // runs on the io scheduler and the result is handled on the main thread.
                        addSubscribe(ApiClient.getInstance().getApiService().getQrStyleByUrl(id)
                                .map(myStyleBean -> myStyleBean)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Consumer<QRCodeStyleBean>() {

                                    @Override
                                    public void accept(QRCodeStyleBean myStyleBean) throws Exception {
                                        // The setting label makes the next tv_cancel click open
                                        // the editor filled from this style's params.
                                        tv_cancel.setText(App.context.getString(R.string.text_setting));
                                        tv_cancel.setVisibility(View.VISIBLE);
                                        styleName = myStyleBean.getStyleName();
                                        Gson gson = new Gson();
                                        // The Gson round trip builds new JsonArray and JsonObject
                                        // trees from serialized text, so later edits change these
                                        // copies and not the bean's own objects.
                                        params = gson.fromJson(gson.toJson(myStyleBean.getParam()), JsonArray.class);
                                        options = gson.fromJson(gson.toJson(myStyleBean.getOptions()), JsonObject.class);
                                        if (options != null) {
                                            // Points iconStyle at the object stored inside
                                            // options, so edits to iconStyle show up in options as
                                            // well.
                                            iconStyle = options.get("iconStyle").getAsJsonObject();
                                        }
                                        options.addProperty("value", content);
                                        styleName = myStyleBean.getStyleName();
                                        // isLogo is false, so postStyleChange skips reading the
                                        // controls, which still hold values from an earlier style,
                                        // and posts options exactly as loaded.
                                        postStyleChangeFor(BxhQRLandscapeActivity.this, false);
                                    }
                                }, new Consumer<Throwable>() {

                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // On a failed request the list stays as it was; only the
                                        // base dialog is dismissed.
                                        dismissDialog();
                                        throwable.printStackTrace();
                                    }
                                }));
                        return;
                    }
                }
            }
        });
        // Click listeners rather than a RadioGroup change listener, so the setChecked calls made
        // while loading a style do not each post a change; postStyleChange reads which button is
        // checked.
        this.rb_pointstyle_rect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                postStyleChangeFor(BxhQRLandscapeActivity.this, true);
            }
        });
        this.rb_pointstyle_round.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                postStyleChangeFor(BxhQRLandscapeActivity.this, true);
            }
        });
        this.rb_position_rect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                postStyleChangeFor(BxhQRLandscapeActivity.this, true);
            }
        });
        this.rb_position_round.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                postStyleChangeFor(BxhQRLandscapeActivity.this, true);
            }
        });
        this.rb_position_roundrect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                postStyleChangeFor(BxhQRLandscapeActivity.this, true);
            }
        });
        this.rb_position_planet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                postStyleChangeFor(BxhQRLandscapeActivity.this, true);
            }
        });
        // Loads a server style into the editor: resets the logo selection, hides every optional
        // row, copies params and options, then walks the style's param entries to show and fill
        // only the controls they name, and finally posts the change with the controls read back.
        this.styleAdapter.setItemClickListener(new QRCodeStyleAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view) {
                int pos = rv_style.getChildAdapterPosition(view);
                if (pos < 0 || pos >= styles.size()) {
                    return;
                }
                view_qr_param.setVisibility(View.VISIBLE);
                selectedStyle = styles.get(pos);
                logoAdapter.setSelectedLogo("");
                styleAdapter.setSelectedPath(styles.get(pos).getPath());
                Gson gson = new Gson();
                styleName = styles.get(pos).getStyleName();
                fl_pointstyle.setVisibility(View.GONE);
                ll_point_size.setVisibility(View.GONE);
                tv_bg_text.setVisibility(View.GONE);
                tv_bg_upload.setVisibility(View.GONE);
                ll_alpha_size.setVisibility(View.GONE);
                fl_position.setVisibility(View.GONE);
                ll_logo_size.setVisibility(View.GONE);
                ll_outstroke.setVisibility(View.GONE);
                fl_color.setVisibility(View.GONE);
                // These Gson copies go into the fields that postStyleChange edits and sends.
                params = gson.fromJson(gson.toJson(styles.get(pos).getParam()), JsonArray.class);
                options = gson.fromJson(gson.toJson(styles.get(pos).getOptions()), JsonObject.class);
                if (options != null) {
                    iconStyle = options.get("iconStyle").getAsJsonObject();
                }
                // This local shadows the field: the loop below reads the bean's own array, while
                // the field keeps the Gson copy.
                JsonArray params = styles.get(pos).getParam();
                if (params != null && params.size() > 0) {
                    try {
                        for (int i = 0; i < params.size(); i++) {
                            JsonObject obj = params.get(i).getAsJsonObject();
                            if (obj.has("key")) {
                                String key = obj.get("key").getAsString();
                                // Sets sb_fault to the index of value within the first four items.
                                // Example: items ["a","b","c","d"] with value "c" gives progress
                                // 2; a value matching none leaves the progress unchanged.
                                if ("level".equals(key)) {
                                    String name = obj.get("name").getAsString();
                                    String value = obj.get("value").getAsString();
                                    JsonArray items = obj.get("items").getAsJsonArray();
                                    // With fewer than four items and no earlier match, items.get
                                    // throws, and the outer catch stops processing the remaining
                                    // entries.
                                    if (value.equals(items.get(0).getAsString())) {
                                        sb_fault.setProgress(0);
                                    } else if (value.equals(items.get(1).getAsString())) {
                                        sb_fault.setProgress(1);
                                    } else if (value.equals(items.get(2).getAsString())) {
                                        sb_fault.setProgress(2);
                                    } else if (value.equals(items.get(3).getAsString())) {
                                        sb_fault.setProgress(3);
                                    }
                                    tv_fault_text.setText(name);
                                } else if ("icon".equals(key)) {
                                    String name = obj.get("name").getAsString();
                                    String value = obj.get("value").getAsString();
                                    // The logo list is replaced by this style's items; the icon
                                    // value is given to setSelectedLogo as stored, without
                                    // removing any suffix.
                                    logos.clear();
                                    JsonArray items = obj.get("items").getAsJsonArray();
                                    for (int j = 0; j < items.size(); j++) {
                                        logos.add(items.get(j).getAsString());
                                    }
                                    // An empty icon value means no logo, shown as a checked
                                    // tg_logo_use.
                                    tg_logo_use.setChecked(TextUtils.isEmpty(value));
                                    logoAdapter.setSelectedLogo(value);
                                    logoAdapter.notifyDataSetChanged();
                                    tv_logo_text.setText(name);
                                } else if ("iconScale".equals(key)) {
                                    // Revealed only when the style has an iconScale entry, because
                                    // the logo-size row was hidden above.
                                    ll_logo_size.setVisibility(View.VISIBLE);
                                    String name = obj.get("name").getAsString();
                                    int value = obj.get("value").getAsInt();
                                    int max = obj.get("max").getAsInt();
                                    int min = obj.get("min").getAsInt();
                                    sb_logo.setRange(max, min);
                                    sb_logo.setShowProgress(value);
                                    tv_logovalue.setText("" + value);
                                    tv_logo_size_text.setText(name);
                                } else if ("type".equals(key)) {
                                    // Only "rect" and "round" map to a button; any other value
                                    // leaves the radio group as it was.
                                    fl_pointstyle.setVisibility(View.VISIBLE);
                                    String name = obj.get("name").getAsString();
                                    String value = obj.get("value").getAsString();
                                    if ("rect".equals(value)) {
                                        rb_pointstyle_rect.setChecked(true);
                                    } else if ("round".equals(value)) {
                                        rb_pointstyle_round.setChecked(true);
                                    }
                                    tv_pointstyle.setText(name);
                                } else if ("size".equals(key)) {
                                    ll_point_size.setVisibility(View.VISIBLE);
                                    String name = obj.get("name").getAsString();
                                    int value = obj.get("value").getAsInt();
                                    int max = obj.get("max").getAsInt();
                                    int min = obj.get("min").getAsInt();
                                    tv_point_size.setText(name);
                                    sb_point.setRange(max, min);
                                    sb_point.setShowProgress(value);
                                    tv_pointvalue.setText("" + value);
                                } else if ("image".equals(key)) {
                                    // An image entry carries no value read here; it only reveals
                                    // the background label and upload button.
                                    tv_bg_text.setVisibility(View.VISIBLE);
                                    tv_bg_upload.setVisibility(View.VISIBLE);
                                    String name = obj.get("name").getAsString();
                                    tv_bg_text.setText(name);
                                } else if ("opacity".equals(key)) {
                                    ll_alpha_size.setVisibility(View.VISIBLE);
                                    String name = obj.get("name").getAsString();
                                    int value = obj.get("value").getAsInt();
                                    int max = obj.get("max").getAsInt();
                                    int min = obj.get("min").getAsInt();
                                    sb_alpha.setRange(max, min);
                                    sb_alpha.setShowProgress(value);
                                    tv_alphavalue.setText("" + value);
                                    tv_alpha_text.setText(name);
                                } else if ("posType".equals(key)) {
                                    fl_position.setVisibility(View.VISIBLE);
                                    String name = obj.get("name").getAsString();
                                    String value = obj.get("value").getAsString();
                                    if ("rect".equals(value)) {
                                        rb_position_rect.setChecked(true);
                                    } else if ("round".equals(value)) {
                                        rb_position_round.setChecked(true);
                                    } else if ("roundRect".equals(value)) {
                                        rb_position_roundrect.setChecked(true);
                                    } else if ("planet".equals(value)) {
                                        rb_position_planet.setChecked(true);
                                    }
                                    tv_position_text.setText(name);
                                } else if ("color".equals(key)) {
                                    // Each item is an object with "key" and "value", turned into a
                                    // QRCodeColorBean in array order, which postStyleChange relies
                                    // on when it pairs colors by index.
                                    fl_color.setVisibility(View.VISIBLE);
                                    String name = obj.get("name").getAsString();
                                    JsonArray items = obj.get("value").getAsJsonArray();
                                    colors.clear();
                                    for (int k = 0; k < items.size(); k++) {
                                        JsonObject itemObj = items.get(k).getAsJsonObject();
                                        String itemKey = itemObj.get("key").getAsString();
                                        String itemName = itemObj.get("value").getAsString();
                                        QRCodeColorBean colorBean = new QRCodeColorBean();
                                        colorBean.setKey(itemKey);
                                        colorBean.setValue(itemName);
                                        colors.add(colorBean);
                                    }
                                    colorAdapter.notifyDataSetChanged();
                                    tv_color_text.setText(name);
                                } else if ("margin".equals(key)) {
                                    // "margin" drives the sb_outstroke bar and its text.
                                    ll_outstroke.setVisibility(View.VISIBLE);
                                    String name = obj.get("name").getAsString();
                                    int value = obj.get("value").getAsInt();
                                    int max = obj.get("max").getAsInt();
                                    int min = obj.get("min").getAsInt();
                                    sb_outstroke.setRange(max, min);
                                    sb_outstroke.setShowProgress(value);
                                    tv_outstrokevalue.setText("" + value);
                                    tv_outstroke_text.setText(name);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A malformed entry, such as a missing "name" or a value of the wrong
                        // type, ends the loop; rows already revealed stay visible and the post
                        // below still happens.
                        e.printStackTrace();
                    }
                }
                // isLogo is true, so the loaded values are read back from the controls into params
                // and options before posting.
                postStyleChangeFor(BxhQRLandscapeActivity.this, true);
            }
        });
        this.tg_logo_use.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only the move to checked acts, clearing the logo in both the adapter and
                // iconStyle; unchecking posts nothing, and the toggle is cleared again when a logo
                // is picked or uploaded.
                if (tg_logo_use.isChecked()) {
                    logoAdapter.setSelectedLogo("");
                    iconStyle.addProperty("icon", "");
                    postStyleChangeFor(BxhQRLandscapeActivity.this, true);
                }
            }
        });
        this.sb_fault.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the setProgress calls made while loading a style from
                // posting changes.
                if (fromUser) {
                    postStyleChangeFor(BxhQRLandscapeActivity.this, true);
                }
            }

            @Override 
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override 
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.sb_logo.setOnlyTouchUpResponse(true);
        this.sb_point.setOnlyTouchUpResponse(true);
        this.sb_line.setOnlyTouchUpResponse(true);
        this.sb_alpha.setOnlyTouchUpResponse(true);
        this.sb_outstroke.setOnlyTouchUpResponse(true);
        this.sb_logo.setOnProgressChangeListener(new NoClickMaxAndMinSeekBar.OnShowProgressChangeListener() {

            @Override 
            public void onShowProgressChanged(int pro) {
                tv_logovalue.setText("" + pro);
                postStyleChangeFor(BxhQRLandscapeActivity.this, true);
            }
        });
        this.sb_alpha.setOnProgressChangeListener(new NoClickMaxAndMinSeekBar.OnShowProgressChangeListener() {

            @Override 
            public void onShowProgressChanged(int pro) {
                tv_alphavalue.setText("" + pro);
                postStyleChangeFor(BxhQRLandscapeActivity.this, true);
            }
        });
        // Unlike the other bars, sb_line's listener only updates its text and posts no style
        // change.
        this.sb_line.setOnProgressChangeListener(new NoClickMaxAndMinSeekBar.OnShowProgressChangeListener() {

            @Override 
            public void onShowProgressChanged(int pro) {
                tv_linevalue.setText("" + pro);
            }
        });
        this.sb_point.setOnProgressChangeListener(new NoClickMaxAndMinSeekBar.OnShowProgressChangeListener() {

            @Override 
            public void onShowProgressChanged(int pro) {
                tv_pointvalue.setText("" + pro);
                postStyleChangeFor(BxhQRLandscapeActivity.this, true);
            }
        });
        this.sb_outstroke.setOnProgressChangeListener(new NoClickMaxAndMinSeekBar.OnShowProgressChangeListener() {

            @Override 
            public void onShowProgressChanged(int pro) {
                tv_outstrokevalue.setText("" + pro);
                postStyleChangeFor(BxhQRLandscapeActivity.this, true);
            }
        });
        // Seeds the blank entry at index 0 so a tap on it can open the editor before any saved
        // styles arrive.
        myStyles.add(new MyQRCodeBean());
        myStyleAdapter.notifyDataSetChanged();
        // Asks the presenter for the server styles; showStyles fills rv_style.
        presenter.loadStyles();
    }

    @OnClick({R.id.iv_logo_add, R.id.iv_point_reduce, R.id.iv_point_add, R.id.iv_logo_reduce, R.id.iv_outstroke_add, R.id.iv_outstroke_reduce, R.id.iv_alpha_add, R.id.iv_alpha_reduce, R.id.tv_logo_upload, R.id.tv_sure, R.id.tv_cancel, R.id.tv_bg_upload})
    public void onClick(View v)  {
        // The +/- cases step their bar by one and clamp it at the bar's max or min, then mirror
        // the value in its text view and post. Example: shown value 10 with max 10 stays 10 on
        // add; value 4 with min 3 becomes 3 on reduce.
        switch (v.getId()) {
            case R.id.iv_point_add:
                int pro = this.sb_point.getShowProgress() < this.sb_point.getMaxProgress() ? this.sb_point.getShowProgress() + 1 : this.sb_point.getMaxProgress();
                this.sb_point.setShowProgress(pro);
                this.tv_pointvalue.setText("" + pro);
                postStyleChange(true);
                return;
            case R.id.iv_point_reduce:
                int pro2 = this.sb_point.getShowProgress() > this.sb_point.getMinProgress() ? this.sb_point.getShowProgress() - 1 : this.sb_point.getMinProgress();
                this.sb_point.setShowProgress(pro2);
                this.tv_pointvalue.setText("" + pro2);
                postStyleChange(true);
                return;
            case R.id.iv_logo_add:
                int pro3 = this.sb_logo.getShowProgress() < this.sb_logo.getMaxProgress() ? this.sb_logo.getShowProgress() + 1 : this.sb_logo.getMaxProgress();
                this.sb_logo.setShowProgress(pro3);
                this.tv_logovalue.setText("" + pro3);
                postStyleChange(true);
                return;
            case R.id.iv_outstroke_add:
                int pro4 = this.sb_outstroke.getShowProgress() < this.sb_outstroke.getMaxProgress() ? this.sb_outstroke.getShowProgress() + 1 : this.sb_outstroke.getMaxProgress();
                this.sb_outstroke.setShowProgress(pro4);
                this.tv_outstrokevalue.setText("" + pro4);
                postStyleChange(true);
                return;
            case R.id.iv_logo_reduce:
                int pro5 = this.sb_logo.getShowProgress() > this.sb_logo.getMinProgress() ? this.sb_logo.getShowProgress() - 1 : this.sb_logo.getMinProgress();
                this.sb_logo.setShowProgress(pro5);
                this.tv_logovalue.setText("" + pro5);
                postStyleChange(true);

                return;
            case R.id.iv_outstroke_reduce:
                int pro6 = this.sb_outstroke.getShowProgress() > this.sb_outstroke.getMinProgress() ? this.sb_outstroke.getShowProgress() - 1 : this.sb_outstroke.getMinProgress();
                this.sb_outstroke.setShowProgress(pro6);
                this.tv_outstrokevalue.setText("" + pro6);
                postStyleChange(true);
                return;
            case R.id.iv_alpha_add:
                int pro7 = this.sb_alpha.getShowProgress() < this.sb_alpha.getMaxProgress() ? this.sb_alpha.getShowProgress() + 1 : this.sb_alpha.getMaxProgress();
                this.sb_alpha.setShowProgress(pro7);
                this.tv_alphavalue.setText("" + pro7);
                postStyleChange(true);
                return;
            case R.id.iv_alpha_reduce:
                int pro8 = this.sb_alpha.getShowProgress() > this.sb_alpha.getMinProgress() ? this.sb_alpha.getShowProgress() - 1 : this.sb_alpha.getMinProgress();
                this.sb_alpha.setShowProgress(pro8);
                this.tv_alphavalue.setText("" + pro8);
                postStyleChange(true);
                return;
            case R.id.tv_cancel:
                // A setting label means a saved style is applied and the user wants to edit it:
                // open the editor, highlight the first server style with the same styleName, and
                // fill the controls from the params loaded with that saved style.
                if (App.context.getString(R.string.text_setting).equals(this.tv_cancel.getText().toString().trim())) {
                    this.rv_mystyle.setVisibility(View.GONE);
                    this.view_qredit.setVisibility(View.VISIBLE);
                    for (QRCodeStyleBean styleBean : this.styles) {
                        if (styleBean.getStyleName().equals(this.styleName)) {
                            this.styleAdapter.setSelectedPath(styleBean.getPath());
                            break;
                        }
                    }
                    // The controls are filled here rather than when the saved style was fetched,
                    // so they show that style's values only from this point on.
                    applyStyleParams(this.params);
                    this.tv_cancel.setText(R.string.text_cancel);
                    return;
                }
                // Otherwise the click cancels editing: back to the list, with tv_cancel shown as
                // setting only if a saved entry is highlighted.
                this.rv_mystyle.setVisibility(View.VISIBLE);
                this.tv_cancel.setText(App.context.getString(R.string.text_setting));
                if (TextUtils.isEmpty(this.myStyleAdapter.getSelectedPath())) {
                    this.tv_cancel.setVisibility(View.GONE);
                } else {
                    this.tv_cancel.setVisibility(View.VISIBLE);
                }
                this.view_qredit.setVisibility(View.GONE);
                this.sureClicked = false;
                return;
            case R.id.tv_bg_upload:
                // Both uploads open the same picker; the request code tells onActivityResult
                // whether the path is a background image or a logo.
                startBaseActivityForResult(BrandLogoLandscapeActivity.class, null, requestCodeImage);
                return;
            case R.id.tv_logo_upload:
                startBaseActivityForResult(BrandLogoLandscapeActivity.class, null, requestCodeLogo);
                return;
            case R.id.tv_sure:
                // A save happens only when the editor is open. The request carries the options
                // with iconStyle re-added, the params and the styleName, along with imagePath
                // encoded at 200x200. An empty encoding result skips the save, but the event and
                // finish below still run.
                this.sureClicked = true;
                if (this.rv_mystyle.getVisibility() == View.GONE) {
                    JsonObject param = new JsonObject();
                    this.options.add("iconStyle", this.iconStyle);
                    JsonObject styleObj = new JsonObject();
                    styleObj.addProperty("styleName", this.styleName);
                    styleObj.add("options", this.options);
                    param.add("options", this.options);
                    param.add("param", this.params);
                    param.addProperty("styleName", this.styleName);
                    String savedPath = ImageBase64.encodeResized(this.imagePath, 200, 200);
                    if (!TextUtils.isEmpty(savedPath)) {
                        presenter.saveStyle(savedPath, param);
                    }
                }
                // The empty StyleChangeEvent is posted and the screen closes without waiting for
                // any saveStyle result.
                StyleChangeEvent event = new StyleChangeEvent("");
                RxBus.getInstance().post(event);
                finish();
                // Passing zero for both animations turns off the exit transition.
                overridePendingTransition(0, 0);
                return;
            default:
                return;
        }
    }

    @Override
    public void onDeleteSuccess(boolean success) {
        // Removes the entry stored in deletePosition; if that index is no longer inside myStyles,
        // only the toast and the deleteMode reset happen.
        ToastUtil.show(App.context.getString(R.string.text_delete_success));
        this.deleteMode = false;
        int deletePosition = this.deletePosition;
        if (deletePosition >= 0 && deletePosition < this.myStyles.size()) {
            this.myStyles.remove(this.deletePosition);
            this.myStyleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMyStyles(List<MyQRCodeBean> styleList) {
        // The blank entry always comes first, at index 0; a null list leaves only the blank entry.
        this.myStyles.clear();
        this.myStyles.add(new MyQRCodeBean());
        if (styleList != null) {
            this.myStyles.addAll(styleList);
        }
        this.myStyleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showStyles(List<QRCodeStyleBean> styleList) {
        // The list is cleared and refilled in place; a null result leaves rv_style empty.
        this.styles.clear();
        if (styleList != null) {
            this.styles.addAll(styleList);
        }
        this.styleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int reqestcode, int resultcode, Intent data) {
        super.onActivityResult(reqestcode, resultcode, data);
        String path;
        // Cancelled pickers change nothing.
        if (resultcode == RESULT_OK) {
            // Each request code reads the "path" extra; null data or an empty path is ignored.
            switch (reqestcode) {
                case requestCodeImage:
                    if (data != null && !TextUtils.isEmpty(path = data.getStringExtra("path"))) {
                        // Stored in options as "image" with "!s480" appended; the "image" branch
                        // of postStyleChange copies it into the param entry.
                        this.options.addProperty("image", path + "!s480");
                        postStyleChange(true);
                        return;
                    }
                    return;
                case requestCodeLogo:
                    if (data == null) {
                        return;
                    }
                    String path2 = data.getStringExtra("path");
                    if (TextUtils.isEmpty(path2)) {
                        return;
                    }
                    // An uploaded logo replaces the icon, clears the "no logo" toggle and clears
                    // the list selection, since the upload is not one of the list items.
                    this.iconStyle.addProperty("icon", path2 + "!s480");
                    this.tg_logo_use.setChecked(false);
                    this.logoAdapter.setSelectedLogo("");
                    postStyleChange(true);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Each ImagePathEvent only replaces imagePath, because empty content leaves the rest of the
     * editor state alone, and it reloads the saved styles.
     */
    private void onStyleEvent(ImagePathEvent event) throws Exception {
        setQrInfo("", event.getPath());
    }

    /**
     * Static entry point for the anonymous listeners in init; it does the same as calling
     * postStyleChange on the activity.
     */
    public static void postStyleChangeFor(BxhQRLandscapeActivity activity, boolean isLogo) {
        activity.postStyleChange(isLogo);
    }

    // Collects the current control values into the style options and posts them as a "changeStyle" event
    public final void postStyleChange(boolean isLogo) {
        // With isLogo true, each param entry gets its "value" from the matching control. Because
        // params.get returns the element held in the field, these writes change params itself, so
        // applyStyleParams later sees the edited values. With isLogo false the loop is skipped and
        // options goes out with only "value" refreshed.
        this.view_qr_param.setVisibility(View.VISIBLE);
        this.options.addProperty("value", this.content);
        JsonObject param = new JsonObject();
        JsonObject icon = new JsonObject();
        List<String> list = new ArrayList<>();
        if (isLogo && this.params != null && this.params.size() > 0) {
            try {
                for (int i = 0; i < this.params.size(); i++) {
                    JsonObject obj = this.params.get(i).getAsJsonObject();
                    if (obj.has("key")) {
                        String key = obj.get("key").getAsString();

                        if ("level".equals(key)) {
                            JsonArray items = obj.get("items").getAsJsonArray();
                            String value = "";
                            // The reverse of loading: progress selects the item. Example: progress
                            // 2 writes items[2] into the entry, into options as "level" and into
                            // param.
                            if (this.sb_fault.getProgress() == 0) {
                                value = items.get(0).getAsString();
                            } else if (this.sb_fault.getProgress() == 1) {
                                value = items.get(1).getAsString();
                            } else if (this.sb_fault.getProgress() == 2) {
                                value = items.get(2).getAsString();
                            } else if (this.sb_fault.getProgress() == 3) {
                                value = items.get(3).getAsString();
                            }
                            obj.addProperty("value", value);
                            this.options.addProperty("level", value);
                            param.addProperty("level", value);
                            list.add("level");
                        } else if ("icon".equals(key)) {
                            try {
                                // Copies the current icon from iconStyle; if iconStyle has no
                                // usable "icon", getAsString throws and the entry keeps its old
                                // value.
                                obj.addProperty("value", this.iconStyle.get("icon").getAsString());
                            } catch (Exception e) {
                            }
                            list.add("icon");
                        } else if ("iconScale".equals(key)) {
                            // The logo scale goes into iconStyle, not the top level of options, so
                            // it travels inside the nested iconStyle object.
                            obj.addProperty("value", Integer.valueOf(this.sb_logo.getShowProgress()));
                            this.iconStyle.addProperty("iconScale", Integer.valueOf(this.sb_logo.getShowProgress()));
                            icon.addProperty("iconScale", Integer.valueOf(this.sb_logo.getShowProgress()));
                            list.add("iconScale");
                        } else if ("type".equals(key)) {
                            // If neither point-style button is checked, the entry, options and
                            // param are left unchanged.
                            if (this.rb_pointstyle_rect.isChecked()) {
                                obj.addProperty("value", "rect");
                                this.options.addProperty("type", "rect");
                                param.addProperty("type", "rect");
                            } else if (this.rb_pointstyle_round.isChecked()) {
                                obj.addProperty("value", "round");
                                this.options.addProperty("type", "round");
                                param.addProperty("type", "round");
                            }
                            list.add("type");
                        } else if ("size".equals(key)) {
                            obj.addProperty("value", Integer.valueOf(this.sb_point.getShowProgress()));
                            this.options.addProperty("size", Integer.valueOf(this.sb_point.getShowProgress()));
                            param.addProperty("size", Integer.valueOf(this.sb_point.getShowProgress()));
                            list.add("size");
                        } else if ("image".equals(key)) {
                            // Copies the background set by onActivityResult; with no "image" in
                            // options the lookup throws and the entry keeps its old value.
                            try {
                                obj.addProperty("value", this.options.get("image").getAsString());
                            } catch (Exception e2) {
                            }
                        } else if ("opacity".equals(key)) {
                            obj.addProperty("value", Integer.valueOf(this.sb_alpha.getShowProgress()));
                            list.add("opacity");
                            this.options.addProperty("opacity", Integer.valueOf(this.sb_alpha.getShowProgress()));
                            param.addProperty("opacity", Integer.valueOf(this.sb_alpha.getShowProgress()));
                        } else if ("posType".equals(key)) {
                            if (this.rb_position_rect.isChecked()) {
                                obj.addProperty("value", "rect");
                                param.addProperty("posType", "rect");
                                this.options.addProperty("posType", "rect");
                            } else if (this.rb_position_round.isChecked()) {
                                obj.addProperty("value", "round");
                                param.addProperty("posType", "round");
                                this.options.addProperty("posType", "round");
                            } else if (this.rb_position_roundrect.isChecked()) {
                                obj.addProperty("value", "roundRect");
                                this.options.addProperty("posType", "roundRect");
                                param.addProperty("posType", "roundRect");
                            } else if (this.rb_position_planet.isChecked()) {
                                obj.addProperty("value", "planet");
                                this.options.addProperty("posType", "planet");
                                param.addProperty("posType", "planet");
                            }
                            list.add("posType");
                        } else if ("color".equals(key)) {
                            // Pairs each color item with colors.get(k) by position; the colors
                            // list must have been built from this same array. If colors is
                            // shorter, get throws and the outer catch ends the loop.
                            this.fl_color.setVisibility(View.VISIBLE);
                            JsonArray items2 = obj.get("value").getAsJsonArray();

                            for (int k = 0; k < items2.size(); k++) {
                                JsonObject item = items2.get(k).getAsJsonObject();
                                String key2 = item.get("key").getAsString();

                                // posColor, otherColor and circleColor go to the top level of
                                // options, while borderColor and bgColor go into iconStyle.
                                if ("posColor".equals(key2)) {
                                    list.add("posColor");
                                    this.options.addProperty("posColor", this.colors.get(k).getValue());
                                    item.addProperty("posColor", this.colors.get(k).getValue());
                                    item.addProperty("value", this.colors.get(k).getValue());
                                    param.addProperty("posColor", this.colors.get(k).getValue());
                                } else if ("otherColor".equals(key2)) {
                                    list.add("otherColor");
                                    this.options.addProperty("otherColor", this.colors.get(k).getValue());
                                    item.addProperty("otherColor", this.colors.get(k).getValue());
                                    item.addProperty("value", this.colors.get(k).getValue());
                                    param.addProperty("otherColor", this.colors.get(k).getValue());
                                } else if ("borderColor".equals(key2)) {
                                    list.add("borderColor");
                                    this.iconStyle.addProperty("borderColor", this.colors.get(k).getValue());
                                    item.addProperty("borderColor", this.colors.get(k).getValue());
                                    item.addProperty("value", this.colors.get(k).getValue());
                                    icon.addProperty("borderColor", this.colors.get(k).getValue());
                                } else if ("bgColor".equals(key2)) {
                                    list.add("bgColor");
                                    this.iconStyle.addProperty("bgColor", this.colors.get(k).getValue());
                                    item.addProperty("bgColor", this.colors.get(k).getValue());
                                    item.addProperty("value", this.colors.get(k).getValue());
                                    icon.addProperty("bgColor", this.colors.get(k).getValue());
                                } else if ("circleColor".equals(key2)) {
                                    list.add("circleColor");
                                    this.options.addProperty("circleColor", this.colors.get(k).getValue());
                                    item.addProperty("circleColor", this.colors.get(k).getValue());
                                    item.addProperty("value", this.colors.get(k).getValue());
                                    icon.addProperty("bgColor", this.colors.get(k).getValue());
                                }
                                // Every item, including keys not matched above, also gets a
                                // property named by its own key holding the paired color.
                                item.addProperty(key2, this.colors.get(k).getValue());
                            }
                        } else if ("margin".equals(key)) {
                            obj.addProperty("value", Integer.valueOf(this.sb_outstroke.getShowProgress()));
                            list.add("margin");
                            this.options.addProperty("margin", Integer.valueOf(this.sb_outstroke.getShowProgress()));
                            param.addProperty("margin", Integer.valueOf(this.sb_outstroke.getShowProgress()));
                        }
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        param.add("iconStyle", icon);
        param.addProperty("styleName", this.styleName);
        JsonObject param2 = new JsonObject();
        param2.addProperty("action", "changeStyle");
        param2.add("param", param);
        // Only this object is serialized and posted: an action of "changeStyle" with param holding
        // styleName and options. Example:
        // {"action":"changeStyle","param":{"styleName":"s1","options":{...}}}.
        JsonObject allParam = new JsonObject();
        allParam.addProperty("action", "changeStyle");
        // Re-adding iconStyle ensures options carries the current nested object even when
        // iconStyle is still the standalone object created at construction.
        this.options.add("iconStyle", this.iconStyle);
        JsonObject param3 = new JsonObject();
        param3.addProperty("styleName", this.styleName);
        param3.add("options", this.options);
        allParam.add("param", param3);
        String jsonStr = new Gson().toJson(allParam);
        StyleChangeEvent event = new StyleChangeEvent(jsonStr);
        // Subscribers to StyleChangeEvent on RxBus receive the JSON string.
        RxBus.getInstance().post(event);
    }

    // Shows the controls the given style parameters use and fills in their values
    public final void applyStyleParams(JsonArray params) {
        // Hides every optional row first so rows from an earlier style do not linger; only the
        // keys found below show them again. The level and logo rows are not toggled here.
        this.fl_pointstyle.setVisibility(View.GONE);
        this.ll_point_size.setVisibility(View.GONE);
        this.tv_bg_text.setVisibility(View.GONE);
        this.tv_bg_upload.setVisibility(View.GONE);
        this.ll_alpha_size.setVisibility(View.GONE);
        this.fl_position.setVisibility(View.GONE);
        this.ll_logo_size.setVisibility(View.GONE);
        this.ll_outstroke.setVisibility(View.GONE);
        this.fl_color.setVisibility(View.GONE);
        if (params != null && params.size() > 0) {
            try {
                for (int i = 0; i < params.size(); i++) {
                    JsonObject obj = params.get(i).getAsJsonObject();
                    if (obj.has("key")) {
                        String key = obj.get("key").getAsString();
                        if ("level".equals(key)) {
                            String name = obj.get("name").getAsString();
                            String value = obj.get("value").getAsString();
                            JsonArray items = obj.get("items").getAsJsonArray();
                            // Same index mapping as loading a server style: progress becomes the
                            // position of value among the first four items.
                            if (value.equals(items.get(0).getAsString())) {
                                this.sb_fault.setProgress(0);
                            } else if (value.equals(items.get(1).getAsString())) {
                                this.sb_fault.setProgress(1);
                            } else if (value.equals(items.get(2).getAsString())) {
                                this.sb_fault.setProgress(2);
                            } else if (value.equals(items.get(3).getAsString())) {
                                this.sb_fault.setProgress(3);
                            }
                            this.tv_fault_text.setText(name);
                        } else if ("icon".equals(key)) {
                            String name = obj.get("name").getAsString();
                            String value = obj.get("value").getAsString();
                            this.logos.clear();
                            JsonArray items = obj.get("items").getAsJsonArray();
                            for (int j = 0; j < items.size(); j++) {
                                this.logos.add(items.get(j).getAsString());
                            }
                            // An empty icon value means no logo, shown as a checked tg_logo_use.
                            if (TextUtils.isEmpty(value)) {
                                this.tg_logo_use.setChecked(true);
                            } else {
                                this.tg_logo_use.setChecked(false);
                            }
                            try {
                                // Strips the "!s480" suffix that is appended when a logo is picked
                                // or uploaded, so the selection can match the plain URLs held in
                                // logos.
                                this.logoAdapter.setSelectedLogo(value.replace("!s480", ""));
                            } catch (Exception e) {
                            }
                            this.logoAdapter.notifyDataSetChanged();
                            this.tv_logo_text.setText(name);
                        } else if ("iconScale".equals(key)) {
                            this.ll_logo_size.setVisibility(View.VISIBLE);
                            String name = obj.get("name").getAsString();
                            int value = obj.get("value").getAsInt();
                            int max = obj.get("max").getAsInt();
                            int min = obj.get("min").getAsInt();
                            // Range, shown value and label all come from the same entry, so the
                            // bar reflects whatever postStyleChange last wrote into it.
                            this.sb_logo.setRange(max, min);
                            this.sb_logo.setShowProgress(value);
                            this.tv_logovalue.setText("" + value);
                            this.tv_logo_size_text.setText(name);
                        } else if ("type".equals(key)) {
                            this.fl_pointstyle.setVisibility(View.VISIBLE);
                            String name = obj.get("name").getAsString();
                            String value = obj.get("value").getAsString();
                            if ("rect".equals(value)) {
                                this.rb_pointstyle_rect.setChecked(true);
                            } else if ("round".equals(value)) {
                                this.rb_pointstyle_round.setChecked(true);
                            }
                            this.tv_pointstyle.setText(name);
                        } else if ("size".equals(key)) {
                            this.ll_point_size.setVisibility(View.VISIBLE);
                            String name = obj.get("name").getAsString();
                            int value = obj.get("value").getAsInt();
                            int max = obj.get("max").getAsInt();
                            int min = obj.get("min").getAsInt();
                            this.tv_point_size.setText(name);
                            this.sb_point.setRange(max, min);
                            this.sb_point.setShowProgress(value);
                            this.tv_pointvalue.setText("" + value);
                        } else if ("image".equals(key)) {
                            this.tv_bg_text.setVisibility(View.VISIBLE);
                            this.tv_bg_upload.setVisibility(View.VISIBLE);
                            String name = obj.get("name").getAsString();
                            this.tv_bg_text.setText(name);

                        } else if ("opacity".equals(key)) {
                            this.ll_alpha_size.setVisibility(View.VISIBLE);
                            String name = obj.get("name").getAsString();
                            int value = obj.get("value").getAsInt();
                            int max = obj.get("max").getAsInt();
                            int min = obj.get("min").getAsInt();
                            this.sb_alpha.setRange(max, min);
                            this.sb_alpha.setShowProgress(value);
                            this.tv_alphavalue.setText("" + value);
                            this.tv_alpha_text.setText(name);
                        } else if ("posType".equals(key)) {
                            this.fl_position.setVisibility(View.VISIBLE);
                            String name = obj.get("name").getAsString();
                            String value = obj.get("value").getAsString();
                            if ("rect".equals(value)) {
                                this.rb_position_rect.setChecked(true);
                            } else if ("round".equals(value)) {
                                this.rb_position_round.setChecked(true);
                            } else if ("roundRect".equals(value)) {
                                this.rb_position_roundrect.setChecked(true);
                            } else if ("planet".equals(value)) {
                                this.rb_position_planet.setChecked(true);
                            }
                            this.tv_position_text.setText(name);
                        } else if ("color".equals(key)) {
                            this.fl_color.setVisibility(View.VISIBLE);
                            String name = obj.get("name").getAsString();
                            JsonArray items = obj.get("value").getAsJsonArray();
                            // The swatches are rebuilt from the stored values, which
                            // postStyleChange and onColor have kept up to date.
                            this.colors.clear();
                            for (int k = 0; k < items.size(); k++) {
                                JsonObject itemObj = items.get(k).getAsJsonObject();
                                String itemKey = itemObj.get("key").getAsString();
                                String itemName = itemObj.get("value").getAsString();
                                QRCodeColorBean colorBean = new QRCodeColorBean();
                                colorBean.setKey(itemKey);
                                colorBean.setValue(itemName);
                                this.colors.add(colorBean);
                            }
                            this.colorAdapter.notifyDataSetChanged();
                            this.tv_color_text.setText(name);
                        } else if ("margin".equals(key)) {
                            this.ll_outstroke.setVisibility(View.VISIBLE);
                            String name = obj.get("name").getAsString();
                            int value = obj.get("value").getAsInt();
                            int max = obj.get("max").getAsInt();
                            int min = obj.get("min").getAsInt();
                            this.sb_outstroke.setRange(max, min);
                            this.sb_outstroke.setShowProgress(value);
                            this.tv_outstrokevalue.setText("" + value);
                            this.tv_outstroke_text.setText(name);
                        }
                    }
                }
            } catch (Exception e2) {
                // A malformed entry ends the loop; controls filled earlier keep their new values
                // and the rest keep their old ones.
                e2.printStackTrace();
            }
        }
    }
}
