/*
 * Runs a screen for styling a QR code. The user either opens a saved style or picks a template,
 * then tunes its parameters with sliders, radio buttons, a logo list and a color list. After each
 * change the style is serialized into a changeStyle JSON message and posted on RxBus as a
 * StyleChangeEvent. init wires the four RecyclerView adapters and every listener, then asks the
 * presenter for templates and saved styles, which come back through showStyles and showMyStyles.
 * The shared state is the JSON held in params, options and its nested iconStyle: template
 * selection and applyParams copy params into the controls, and publishStyle copies the controls
 * back into params, options and iconStyle. Confirming may save the style through the presenter,
 * posts an empty StyleChangeEvent and closes the screen.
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
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import cn.galdevia.poster.mvp.presenter.QRCodePresenter;

import app.view.QRCodeView;

import cn.galdevia.poster.toast.ToastUtil;

import app.util.ImageBase64;

import cn.galdevia.poster.widget.CommonDialog;

import event.StyleChangeEvent;
import event.ImagePathEvent;

import app.core.ApiClient;
import app.core.RxBus;

/**
 * Implements QRCodeView so the presenter can return template lists, saved-style lists and delete
 * results. The view-bound fields are filled by ButterKnife in getLayoutView; the JSON fields hold
 * the style that is being edited.
 */
public class BxhQRActivity extends CommonMvpActivity<QRCodePresenter> implements QRCodeView {


    /**
     * Request codes that let onActivityResult tell a background-image pick from a logo pick. Both
     * uploads open the same BrandLogoActivity, so only the code decides where the returned path
     * goes.
     */
    public final int bgRequestCode = 150;
    public final int logoRequestCode = 151;
    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;

    @BindView(R.id.rv_mystyle)
    public RecyclerView rv_mystyle;

    @BindView(R.id.rv_style)
    public RecyclerView rv_style;

    @BindView(R.id.rv_logo)
    public RecyclerView rv_logo;


    @BindView(R.id.rv_color)
    public RecyclerView rv_color;

    public QRCodeStyleAdapter styleAdapter;
    public QRCodeLogoAdapter logoAdapter;
    public QRCodeColorAdapter colorAdapter;

    public MyQRCodeStyleAdapter myStyleAdapter;
    /**
     * Saved styles shown in rv_mystyle. Index 0 holds a blank MyQRCodeBean added by init and by
     * showMyStyles, which is why click handling treats position 0 as the entry that opens the
     * editor and never offers it for deletion.
     */
    public List<MyQRCodeBean> myStyles = new ArrayList<>();
    /**
     * Template styles shown in rv_style; showStyles replaces them, and cancel searches them by
     * styleName to highlight a template again.
     */
    public List<QRCodeStyleBean> styles = new ArrayList<>();
    /**
     * Editable colors of the current style, built in descriptor order from the "color" parameter;
     * publishStyle pairs entry j with the descriptor's color entry j.
     */
    public List<QRCodeColorBean> colors = new ArrayList<>();
    /**
     * Preset logo URLs taken from the "items" of the "icon" descriptor; a logo click reads from
     * this list by adapter position.
     */
    public List<String> logos = new ArrayList<>();
    public QRCodeStyleBean selectedStyle = new QRCodeStyleBean();
    /**
     * Style options sent in every changeStyle message and saved under "options". Loading a style
     * replaces the object, publishStyle writes each control value into it, and onActivityResult
     * adds "image".
     */
    public JsonObject options = new JsonObject();
    /**
     * Logo-related sub-object of options. It is edited on its own by the logo, scale and color
     * code, then put back into options under "iconStyle" before each publish or save.
     */
    public JsonObject iconStyle = new JsonObject();
    /**
     * Parameter descriptors of the current style. Each has a key and a name, and, depending on the
     * key, a value, items, or min and max. They decide which control rows are shown, and
     * publishStyle overwrites their "value" from the controls.
     */
    public JsonArray params = new JsonArray();
    @BindView(R.id.ll_line_size)
    public View ll_line_size;
    /**
     * Text to encode. loadContent sets it only when its content is non-empty; publishStyle and the
     * saved-style load copy it into options "value".
     */
    public String qrText;
    /**
     * Set when tv_sure is pressed and cleared when cancel returns to the saved-style grid.
     */
    public boolean confirmed = false;
    public boolean editing = false;

    /**
     * Image path from loadContent. It is replaced on every loadContent call, including with an
     * empty string from init, and tv_sure hands it to ImageBase64.encodeResized for the saved
     * style.
     */
    public String qrUrl;

    /**
     * Editor panel. While it is shown rv_mystyle is hidden, and tv_sure uses rv_mystyle being GONE
     * as its sign to save a new style.
     */
    @BindView(R.id.view_qredit)
    public View view_qredit;
    /**
     * Parameter panel, made visible by a template pick and by every publishStyle call.
     */
    @BindView(R.id.view_qr_param)
    public View view_qr_param;


    //位置
    @BindView(R.id.rg_position)
    public RadioGroup rg_position;

    @BindView(R.id.rb_position_round)
    public RadioButton rb_position_round;

    @BindView(R.id.rb_position_rect)
    public RadioButton rb_position_rect;

    @BindView(R.id.rb_position_roundrect)
    public RadioButton rb_position_roundrect;

    @BindView(R.id.rb_position_planet)
    public RadioButton rb_position_planet;


    //颜色

    @BindView(R.id.fl_color)
    public View fl_color;

    @BindView(R.id.tv_color_text)
    public TextView tv_color_text;


    //编码样式
    @BindView(R.id.fl_pointstyle)
    public View fl_pointstyle;


    @BindView(R.id.rg_pointstyle)
    public RadioGroup rg_pointstyle;

    @BindView(R.id.rb_pointstyle_round)
    public RadioButton rb_pointstyle_round;

    @BindView(R.id.rb_pointstyle_rect)
    public RadioButton rb_pointstyle_rect;

    @BindView(R.id.tv_pointstyle)
    public TextView tv_pointstyle;

    //L M Q H
    @BindView(R.id.fl_fault)
    public View fl_fault;

    /**
     * Error-correction slider with positions 0 to 3, mapped to the first four "items" of the
     * "level" descriptor in both directions.
     */
    @BindView(R.id.sb_fault)
    public SeekBar sb_fault;

    /**
     * Color picker overlay. A color-list click shows it preset to that color, and cancel or finish
     * hides it.
     */
    @BindView(R.id.colorSelect)
    public ColorSelectView colorSelect;

    @BindView(R.id.tv_fault_text)
    public TextView tv_fault_text;

    //Logo使用
    @BindView(R.id.tg_logo_use)
    public ToggleButton tg_logo_use;

    @BindView(R.id.tv_logo_text)
    public TextView tv_logo_text;

    //logo大小调整
    @BindView(R.id.ll_logo_size)
    public View ll_logo_size;

    /**
     * Logo-scale slider. Its range and starting value come from the "iconScale" descriptor's max,
     * min and value.
     */
    @BindView(R.id.sb_logo)
    public NoClickMaxAndMinSeekBar sb_logo;

    @BindView(R.id.tv_logovalue)
    public TextView tv_logovalue;

    @BindView(R.id.tv_logo_size_text)
    public TextView tv_logo_size_text;

    //编码点大小流程

    @BindView(R.id.ll_point_size)
    public View ll_point_size;

    @BindView(R.id.tv_point_size)
    public TextView tv_point_size;

    @BindView(R.id.sb_point)
    public NoClickMaxAndMinSeekBar sb_point;

    @BindView(R.id.tv_pointvalue)
    public TextView tv_pointvalue;


    /**
     * Name of the current style. It is sent with every changeStyle message and saved style, and
     * cancel uses it to find the matching template.
     */
    public String styleName;

    //背景图

    @BindView(R.id.tv_bg_text)
    public TextView tv_bg_text;
    @BindView(R.id.tv_bg_upload)
    public TextView tv_bg_upload;


    @BindView(R.id.ll_alpha)
    public View ll_alpha_size;

    @BindView(R.id.sb_alpha)
    public NoClickMaxAndMinSeekBar sb_alpha;

    @BindView(R.id.tv_alphavalue)
    public TextView tv_alphavalue;

    @BindView(R.id.tv_alpha_text)
    public TextView tv_alpha_text;

    //矩阵大小
    @BindView(R.id.sb_line)
    public NoClickMaxAndMinSeekBar sb_line;

    @BindView(R.id.tv_linevalue)
    public TextView tv_linevalue;

    @BindView(R.id.tv_line_text)
    public TextView tv_line_text;

    //外圈留白
    @BindView(R.id.ll_outstroke)
    public View ll_outstroke;

    @BindView(R.id.sb_outstroke)
    public NoClickMaxAndMinSeekBar sb_outstroke;

    @BindView(R.id.tv_outstrokevalue)
    public TextView tv_outstrokevalue;

    @BindView(R.id.tv_outstroke_text)
    public TextView tv_outstroke_text;

    /**
     * Supplies the presenter behind this screen's loadStyles, loadMyStyles, saveStyle and
     * deleteStyle calls.
     */
    @Override
    public QRCodePresenter createPresenter() {
        return new QRCodePresenter();
    }

    public int getLayoutId() {
        return R.layout.activity_bxh_qrcode;
    }

    /**
     * Inflates getLayoutId() and binds the annotated views and clicks to it.
     */
    @Override
    public View getLayoutView() {
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        // Binding has to happen here, before init, because init uses every @BindView field
        // straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * deleteMode is true while one saved style is marked for deletion. deletePosition is the index
     * the confirm dialog deletes, and onDeleteSuccess removes that same index from the list.
     */
    public boolean deleteMode = false;
    public int deletePosition;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        myStyleAdapter = new MyQRCodeStyleAdapter(this, myStyles);
        // Saved styles use a four-column grid; templates, logos and colors each scroll in a single
        // horizontal row.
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


        // The QR text is read from the bundle under "QRCodeInfo" with an empty image path;
        // loadContent also sends the first loadMyStyles request.
        loadContent(savedInstanceState.getString("QRCodeInfo"), "");
        // Each ImagePathEvent calls loadContent with empty content and the event's path. That
        // updates qrUrl and refetches saved styles but leaves qrText and the visible panels alone.
        // Observing on the main thread keeps these view changes on the UI thread.
        addSubscribe(RxBus.getInstance().toObservable(ImagePathEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ImagePathEvent>() {
            @Override
            public void accept(ImagePathEvent event) throws Exception {
                BxhQRActivity.this.onImagePathEvent(event);
            }
        }));

        logoAdapter.setItemClickListener(new QRCodeLogoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view that is
                // no longer bound, and the range check filters it out.
                int pos = BxhQRActivity.this.rv_logo.getChildAdapterPosition(view);
                if (pos >= 0 && pos < logos.size()) {
                    logoAdapter.setSelectedLogo(logos.get(pos));
                    tg_logo_use.setChecked(false);
                    // A preset logo is stored with the "!s480" suffix, which applyParams strips
                    // again to highlight it; for example item "a.png" is stored as "a.png!s480".
                    iconStyle.addProperty("icon", logos.get(pos) + "!s480");
                    refreshPreview(BxhQRActivity.this, true);
                }

            }
        });

        // A color click only remembers the index and opens the picker preset to that entry's
        // current value. The actual change is applied in onColor. If the value cannot be parsed,
        // the picker keeps its previous color but is still shown.
        colorAdapter.setItemClickListener(new QRCodeColorAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = BxhQRActivity.this.rv_color.getChildAdapterPosition(view);
                if (pos >= 0 && pos < colors.size()) {
                    selectedColorIndex = pos;
                    try {
                        colorSelect.setColor(Color.parseColor(colors.get(pos).getValue()));
                    } catch (Exception e) {

                    }
                    colorSelect.setVisibility(View.VISIBLE);
                }

            }
        });
        colorSelect.setOnColorPickListener(new ColorSelectView.ColorSelectListener() {


            @Override
            public void onColor(int rgb, String hex) {
                try {
                    // The hex is normalized to a single leading '#', so both "ff0000" and
                    // "#ff0000" are stored as "#ff0000". The preview is then republished, and
                    // publishStyle copies colors by index into the color parameter. An error, such
                    // as no valid selectedColorIndex, is swallowed.
                    colors.get(selectedColorIndex).setValue("#" + hex.replace("#", ""));
                    colorAdapter.notifyDataSetChanged();
                    BxhQRActivity.refreshPreview(BxhQRActivity.this, true);
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancel() {
                // Hiding the picker does not undo values onColor has already written and
                // published.
                colorSelect.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                colorSelect.setVisibility(View.GONE);
            }

        });

        myStyleAdapter.setItemClickListener(new MyQRCodeStyleAdapter.OnPhotoClickListener() {
            @Override
            public void onItemLongClick(View view) {
                int pos = BxhQRActivity.this.rv_mystyle.getChildAdapterPosition(view);
                // A long press toggles the delete mark. Pressing a marked item clears its mark;
                // pressing another clears every mark and marks only that one. This path therefore
                // leaves at most one item marked.
                if (pos >= 0 && pos <= myStyles.size()) {
                    if (myStyles.get(pos).isDeleteChoose()) {
                        myStyles.get(pos).setDeleteChoose(false);
                        deleteMode = false;
                    } else {
                        for (MyQRCodeBean i : myStyles) {
                            i.setDeleteChoose(false);
                        }
                        myStyles.get(pos).setDeleteChoose(true);
                        deleteMode = true;
                    }
                    myStyleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemClick(View view) {
                // Position 0 opens the editor for building a new style from templates. Other
                // positions either ask to delete a marked item or load that saved style from the
                // server.
                int pos = BxhQRActivity.this.rv_mystyle.getChildAdapterPosition(view);
                if (pos >= 0 && pos < myStyles.size()) {
                    if (pos == 0) {
                        tv_cancel.setVisibility(View.VISIBLE);
                        view_qredit.setVisibility(View.VISIBLE);
                        rv_mystyle.setVisibility(View.GONE);
                        tv_cancel.setText(R.string.text_cancel);
                    } else {
                        if (myStyles.get(pos).isDeleteChoose()) {
                            deletePosition = pos;
                            // deletePosition is read when the dialog is confirmed. The item leaves
                            // the list only when the presenter reports success through
                            // onDeleteSuccess. Cancelling clears every mark.
                            new CommonDialog(BxhQRActivity.this).setMessage(App.context.getString(R.string.text_delete_or_not)).setConfirmText(App.context.getString(R.string.text_sure)).setCancelText(App.context.getString(R.string.text_cancel)).setCallback(new CommonDialog.ButtonCallback() {
                                @Override
                                public void onCancel(CommonDialog dialog) {
                                    dialog.dismiss();
                                    for (MyQRCodeBean i : myStyles) {
                                        i.setDeleteChoose(false);
                                    }
                                    deleteMode = false;
                                    BxhQRActivity.this.myStyleAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onConfirm(CommonDialog dialog) {
                                    dialog.dismiss();
                                    //执行删除操作
                                    presenter.deleteStyle(myStyles.get(deletePosition).getId());

                                }
                            }).show();

                        } else {
                            // Clicking an unmarked item while another is marked first leaves
                            // delete mode, then loads the clicked style.
                            if (deleteMode) {
                                for (MyQRCodeBean i : myStyles) {
                                    i.setDeleteChoose(false);
                                }
                                deleteMode = false;
                                BxhQRActivity.this.myStyleAdapter.notifyDataSetChanged();
                            }

                            //修改
                            BxhQRActivity.this.myStyleAdapter.setSelectedPath(myStyles.get(pos).getPath());
                            // The saved item's style string is the argument to getQrStyleByUrl;
                            // the response replaces params and options before the preview is
                            // refreshed.
                            String id = myStyles.get(pos).getStyle();
                            // The map step returns its input unchanged. The request runs on the io
                            // scheduler, and the result is handled on the main thread so the
                            // handler can touch views.
                            addSubscribe(ApiClient.getInstance().getApiService().getQrStyleByUrl(id).map(new Function<QRCodeStyleBean, QRCodeStyleBean>() {
                                        @Override
                                        public QRCodeStyleBean apply(QRCodeStyleBean o) throws Exception {
                                            return o;
                                        }
                                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.
                                    mainThread())
                                    .unsubscribeOn(Schedulers.io())
                                    .subscribe(new Consumer<QRCodeStyleBean>() {
                                                   @Override
                                                   public void accept(QRCodeStyleBean bean) throws Exception {
                                                       // The cancel button now shows the "setting" text.
                                                       // onClick reads this text to mean "open the editor
                                                       // pre-filled with the loaded params".
                                                       tv_cancel.setText(App.context.getString(R.string.text_setting));
                                                       tv_cancel.setVisibility(View.VISIBLE);
                                                       styleName = bean.getStyleName();
                                                       Gson gson = new Gson();
                                                       // Serializing with Gson and parsing back gives new
                                                       // JsonArray and JsonObject trees, so later in-place
                                                       // edits by publishStyle do not change the bean's own
                                                       // objects.
                                                       params = gson.fromJson(gson.toJson(bean.getParam()), JsonArray.class);
                                                       options = gson.fromJson(gson.toJson(bean.getOptions()), JsonObject.class);
                                                       if (options != null) {
                                                           iconStyle = options.get("iconStyle").getAsJsonObject();
                                                       }
                                                       options.addProperty("value", qrText);
                                                       styleName = bean.getStyleName();
                                                       // needTip false skips the loop that reads the
                                                       // controls in publishStyle. The controls still show
                                                       // the previous style here because applyParams has
                                                       // not run, so the loaded values are sent as they
                                                       // are.
                                                       refreshPreview(BxhQRActivity.this, false);

                                                   }
                                               }
                                            , new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    // On failure the progress dialog is dismissed and
                                                    // the stack trace printed; the saved-style highlight
                                                    // and the current JSON state stay as they were.
                                                    dismissDialog();
                                                    throwable.printStackTrace();
                                                }
                                            }));
                        }
                    }

                }

            }
        });

        // The point-style and position radios only republish. publishStyle finds out which button
        // is checked, not which view was clicked.
        rb_pointstyle_rect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPreview(BxhQRActivity.this, true);
            }
        });

        rb_pointstyle_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPreview(BxhQRActivity.this, true);
            }
        });

        rb_position_rect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPreview(BxhQRActivity.this, true);
            }
        });
        rb_position_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPreview(BxhQRActivity.this, true);
            }
        });
        rb_position_roundrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPreview(BxhQRActivity.this, true);
            }
        });

        rb_position_planet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPreview(BxhQRActivity.this, true);
            }
        });

        // Choosing a template resets the editor to it. Every optional row is hidden, params and
        // options are copied from the template, and its descriptors then show and preset only the
        // controls the template declares. Finally the preview is published with values read back
        // from those controls.
        styleAdapter.setItemClickListener(new QRCodeStyleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = BxhQRActivity.this.rv_style.getChildAdapterPosition(view);
                if (pos >= 0 && pos < styles.size()) {
                    view_qr_param.setVisibility(View.VISIBLE);
                    selectedStyle = styles.get(pos);
                    // The logo highlight is cleared here; the "icon" descriptor below may select
                    // one again.
                    logoAdapter.setSelectedLogo("");
                    styleAdapter.setSelectedPath(styles.get(pos).getPath());
                    Gson gson = new Gson();
                    styleName = styles.get(pos).getStyleName();
                    // All optional rows start hidden and each descriptor key reveals its own row.
                    // A template with no "margin" descriptor, for example, keeps the outer-margin
                    // row hidden.
                    fl_pointstyle.setVisibility(View.GONE);
                    ll_point_size.setVisibility(View.GONE);
                    tv_bg_text.setVisibility(View.GONE);
                    tv_bg_upload.setVisibility(View.GONE);
                    ll_alpha_size.setVisibility(View.GONE);
                    fl_position.setVisibility(View.GONE);
                    ll_logo_size.setVisibility(View.GONE);
                    ll_outstroke.setVisibility(View.GONE);
                    fl_color.setVisibility(View.GONE);
                    // publishStyle edits these Gson copies, while the loop below reads the
                    // template bean's own param array to preset the controls.
                    params = gson.fromJson(gson.toJson(styles.get(pos).getParam()), JsonArray.class);
                    options = gson.fromJson(gson.toJson(styles.get(pos).getOptions()), JsonObject.class);
                    if (options != null) {
                        iconStyle = options.get("iconStyle").getAsJsonObject();
                    }
                    JsonArray arr = styles.get(pos).getParam();
                    if (arr != null && arr.size() > 0) {
                        try {
                            // The loop does the same work as applyParams, except that the icon
                            // value is used as it stands, without stripping "!s480". A missing
                            // field throws; the exception is printed and the remaining descriptors
                            // are skipped.
                            for (int i = 0; i < arr.size(); i++) {
                                JsonObject obj = arr.get(i).getAsJsonObject();
                                if (obj.has("key")) {
                                    String key = obj.get("key").getAsString();
                                    if ("level".equals(key)) {
                                        String name = obj.get("name").getAsString();
                                        String value = obj.get("value").getAsString();
                                        JsonArray values = obj.get("items").getAsJsonArray();
                                        // The value is matched against the first four items to
                                        // place the fault slider. For example, a value equal to
                                        // items[2] sets progress 2. A value matching none of them
                                        // leaves the slider where it was.
                                        if (value.equals(values.get(0).getAsString())) {
                                            sb_fault.setProgress(0);
                                        } else if (value.equals(values.get(1).getAsString())) {
                                            sb_fault.setProgress(1);
                                        } else if (value.equals(values.get(2).getAsString())) {
                                            sb_fault.setProgress(2);
                                        } else if (value.equals(values.get(3).getAsString())) {
                                            sb_fault.setProgress(3);
                                        }
                                        // The descriptor's name becomes the row label, so labels
                                        // come from the style data rather than from resources.
                                        tv_fault_text.setText(name);

                                    } else if ("icon".equals(key)) {
                                        String name = obj.get("name").getAsString();
                                        String value = obj.get("value").getAsString();
                                        logos.clear();
                                        JsonArray values = obj.get("items").getAsJsonArray();
                                        for (int j = 0; j < values.size(); j++) {
                                            logos.add(values.get(j).getAsString());
                                        }
                                        // An empty icon value means no logo, so the "no logo"
                                        // toggle is checked.
                                        tg_logo_use.setChecked(TextUtils.isEmpty(value));
                                        logoAdapter.setSelectedLogo(value);
                                        logoAdapter.notifyDataSetChanged();
                                        tv_logo_text.setText(name);
                                    } else if ("iconScale".equals(key)) {
                                        ll_logo_size.setVisibility(View.VISIBLE);
                                        String name = obj.get("name").getAsString();
                                        int value = obj.get("value").getAsInt();
                                        int max = obj.get("max").getAsInt();
                                        int min = obj.get("min").getAsInt();
                                        // setRange takes max first, then min. The value label is
                                        // set to the same number as the slider.
                                        sb_logo.setRange(max, min);
                                        sb_logo.setShowProgress(value);
                                        tv_logovalue.setText("" + value);
                                        tv_logo_size_text.setText(name);
                                    } else if ("type".equals(key)) {
                                        //点型
                                        fl_pointstyle.setVisibility(View.VISIBLE);
                                        String name = obj.get("name").getAsString();
                                        //rect
                                        //round
                                        String value = obj.get("value").getAsString();
                                        // A value other than "rect" or "round" leaves the radio
                                        // group as it was.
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
                                        // Four position values are recognized: "rect", "round",
                                        // "roundRect" and "planet". Any other value keeps the
                                        // previous radio checked.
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
                                        fl_color.setVisibility(View.VISIBLE);
                                        String name = obj.get("name").getAsString();
                                        JsonArray values = obj.get("value").getAsJsonArray();
                                        // Each entry of the "value" array becomes a
                                        // QRCodeColorBean with its key and hex, in array order.
                                        // publishStyle relies on this order when it pairs colors
                                        // with descriptor entries by index.
                                        colors.clear();
                                        for (int j = 0; j < values.size(); j++) {
                                            // obj now points at the color entry; the outer
                                            // descriptor is not needed again in this branch.
                                            obj = values.get(j).getAsJsonObject();
                                            String keyColor = obj.get("key").getAsString();
                                            String value = obj.get("value").getAsString();
                                            QRCodeColorBean rb = new QRCodeColorBean();
                                            rb.setKey(keyColor);
                                            rb.setValue(value);
                                            colors.add(rb);
                                        }
                                        colorAdapter.notifyDataSetChanged();
                                        tv_color_text.setText(name);
                                    } else if ("margin".equals(key)) {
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
                            e.printStackTrace();
                        }
                    }

                    // needTip true lets publishStyle overwrite each descriptor value from the
                    // controls that were just preset.
                    refreshPreview(BxhQRActivity.this, true);
                }
            }
        });


        tg_logo_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the toggle means "no logo": it clears the highlight and empties
                // iconStyle's "icon". Unchecking does nothing by itself; picking a logo is what
                // unchecks it.
                if (tg_logo_use.isChecked()) {
                    logoAdapter.setSelectedLogo("");
                    iconStyle.addProperty("icon", "");
                    refreshPreview(BxhQRActivity.this, true);
                }
            }
        });

        sb_fault.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags republish. The setProgress calls made while loading a style
                // report fromUser as false, so loading does not trigger a publish.
                if (fromUser) {
                    refreshPreview(BxhQRActivity.this, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sb_logo.setOnlyTouchUpResponse(true);
        sb_point.setOnlyTouchUpResponse(true);
        sb_line.setOnlyTouchUpResponse(true);
        sb_alpha.setOnlyTouchUpResponse(true);
        sb_outstroke.setOnlyTouchUpResponse(true);


        // Each value slider updates its number label, then republishes so publishStyle copies the
        // new value into params and options.
        sb_logo.setOnProgressChangeListener(new NoClickMaxAndMinSeekBar.OnShowProgressChangeListener() {
            @Override
            public void onShowProgressChanged(int progress) {
                tv_logovalue.setText("" + progress);
                refreshPreview(BxhQRActivity.this, true);
            }
        });

        sb_alpha.setOnProgressChangeListener(new NoClickMaxAndMinSeekBar.OnShowProgressChangeListener() {
            @Override
            public void onShowProgressChanged(int progress) {
                tv_alphavalue.setText("" + progress);
                refreshPreview(BxhQRActivity.this, true);
            }
        });

        // Unlike the other value sliders, the matrix-size slider only updates its label and does
        // not republish.
        sb_line.setOnProgressChangeListener(new NoClickMaxAndMinSeekBar.OnShowProgressChangeListener() {
            @Override
            public void onShowProgressChanged(int progress) {
                tv_linevalue.setText("" + progress);
            }
        });

        sb_point.setOnProgressChangeListener(new NoClickMaxAndMinSeekBar.OnShowProgressChangeListener() {
            @Override
            public void onShowProgressChanged(int progress) {
                tv_pointvalue.setText("" + progress);
                refreshPreview(BxhQRActivity.this, true);
            }
        });

        sb_outstroke.setOnProgressChangeListener(new NoClickMaxAndMinSeekBar.OnShowProgressChangeListener() {
            @Override
            public void onShowProgressChanged(int progress) {
                tv_outstrokevalue.setText("" + progress);
                refreshPreview(BxhQRActivity.this, true);
            }
        });

        // Adds the placeholder that position 0 stands for. showMyStyles rebuilds the list with its
        // own placeholder once saved styles arrive.
        myStyles.add(new MyQRCodeBean());
        myStyleAdapter.notifyDataSetChanged();
        // The template list is returned through showStyles.
        presenter.loadStyles();
    }

    private void onImagePathEvent(ImagePathEvent event) throws Exception {
        // An image path arrives without new text, so content is passed as empty.
        loadContent("", event.getPath());
    }

    /**
     * Non-empty content sets qrText and returns to the saved-style grid with nothing selected and
     * the cancel button hidden. Empty content keeps qrText and the panels. In both cases qrUrl is
     * replaced, even by an empty path, and saved styles are requested again.
     */
    public void loadContent(String content, String path) {

        if (!TextUtils.isEmpty(content)) {
            qrText = content;
            view_qredit.setVisibility(View.GONE);
            rv_mystyle.setVisibility(View.VISIBLE);
            myStyleAdapter.setSelectedPath("");
            tv_cancel.setVisibility(View.GONE);
        }
        qrUrl = path;
        presenter.loadMyStyles();
    }


    @Override
    public void showMyStyles(List<MyQRCodeBean> data) {
        // The placeholder always comes first, so server item k sits at position k + 1; a null
        // result leaves only the placeholder.
        myStyles.clear();
        myStyles.add(new MyQRCodeBean());

        if (data != null) {
            myStyles.addAll(data);
        }
        myStyleAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the templates; a null list leaves the template row empty.
     */
    @Override
    public void showStyles(List<QRCodeStyleBean> data) {
        styles.clear();
        if (data != null) {
            styles.addAll(data);
        }
        styleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteSuccess(boolean result) {
        // Removes the entry at deletePosition, the index recorded when the dialog opened. The
        // range check skips removal if the list has shrunk since then, for example after a
        // refetch.
        ToastUtil.show(App.context.getString(R.string.text_delete_success));
        deleteMode = false;
        if (deletePosition >= 0 && deletePosition < myStyles.size()) {
            myStyles.remove(deletePosition);
            myStyleAdapter.notifyDataSetChanged();
        }

    }

    /**
     * One handler serves confirm, cancel or setting, the minus and plus buttons of four sliders,
     * and the two upload links.
     */
    @OnClick({R.id.tv_sure, R.id.tv_cancel, R.id.iv_logo_reduce, R.id.iv_logo_add, R.id.iv_alpha_reduce, R.id.iv_alpha_add, R.id.iv_point_reduce, R.id.iv_point_add, R.id.iv_outstroke_reduce, R.id.iv_outstroke_add, R.id.tv_logo_upload, R.id.tv_bg_upload})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_sure) {
            confirmed = true;
            // A style is saved only when the editor is open, that is when the saved-style grid is
            // hidden. Confirming while the grid is shown just closes the screen.
            if (rv_mystyle.getVisibility() == View.GONE) {
                JsonObject data = new JsonObject();
                // iconStyle is put back into options so the saved data carries the current logo
                // settings.
                options.add("iconStyle", iconStyle);
                JsonObject opt = new JsonObject();
                opt.addProperty("styleName", styleName);
                opt.add("options", options);
                data.add("options", options);
                data.add("param", params);
                data.addProperty("styleName", styleName);
                // encodeResized is given qrUrl and a 200 by 200 size. An empty result skips
                // saveStyle, and the screen closes either way.
                String path = ImageBase64.encodeResized(qrUrl, 200, 200);
                if (!TextUtils.isEmpty(path)) {
                    presenter.saveStyle(path, data);
                }
            }
            // An empty StyleChangeEvent is posted on leaving, after the changeStyle events that
            // publishStyle has posted.
            StyleChangeEvent event = new StyleChangeEvent("");
            RxBus.getInstance().post(event);
            finish();
            // Zero enter and exit animations make the close instant.
            overridePendingTransition(0, 0);
        } else if (id == R.id.tv_cancel) {
            // The trimmed button text decides the action. If it reads "setting" because a saved
            // style was loaded, the editor opens pre-filled from params and the template with the
            // same styleName is highlighted. Otherwise the screen returns to the saved-style grid
            // and the button is relabelled "setting".
            if (App.context.getString(R.string.text_setting).equals(tv_cancel.getText().toString().trim())) {
                rv_mystyle.setVisibility(View.GONE);
                view_qredit.setVisibility(View.VISIBLE);
                for (QRCodeStyleBean i : styles) {
                    if (i.getStyleName().equals(styleName)) {
                        styleAdapter.setSelectedPath(i.getPath());
                        break;
                    }
                }
                applyParams(params);
                tv_cancel.setText(R.string.text_cancel);
            } else {
                rv_mystyle.setVisibility(View.VISIBLE);
                tv_cancel.setText(App.context.getString(R.string.text_setting));
                // Back on the grid, the "setting" button is shown only while a saved style is
                // still selected, since it edits that style.
                if (!TextUtils.isEmpty(myStyleAdapter.getSelectedPath())) {
                    tv_cancel.setVisibility(View.VISIBLE);
                } else {
                    tv_cancel.setVisibility(View.GONE);
                }
                view_qredit.setVisibility(View.GONE);
                confirmed = false;
            }
        } else if (id == R.id.iv_logo_reduce) {
            // Each minus and plus pair steps by one and stops at the slider's min or max. For
            // example, with min 10 and a shown value of 10, minus keeps 10 and still republishes.
            int value = 0;
            if (sb_logo.getShowProgress() > sb_logo.getMinProgress()) {
                value = sb_logo.getShowProgress() - 1;
            } else {
                value = sb_logo.getMinProgress();
            }
            sb_logo.setShowProgress(value);
            tv_logovalue.setText("" + value);
            publishStyle(true);
        } else if (id == R.id.iv_logo_add) {
            int value = 0;
            if (sb_logo.getShowProgress() < sb_logo.getMaxProgress()) {
                value = sb_logo.getShowProgress() + 1;
            } else {
                value = sb_logo.getMaxProgress();
            }
            sb_logo.setShowProgress(value);
            tv_logovalue.setText("" + value);
            publishStyle(true);
        } else if (id == R.id.iv_alpha_reduce) {
            int value = 0;
            if (sb_alpha.getShowProgress() > sb_alpha.getMinProgress()) {
                value = sb_alpha.getShowProgress() - 1;
            } else {
                value = sb_alpha.getMinProgress();
            }
            sb_alpha.setShowProgress(value);
            tv_alphavalue.setText("" + value);
            publishStyle(true);
        } else if (id == R.id.iv_alpha_add) {
            int value = 0;
            if (sb_alpha.getShowProgress() < sb_alpha.getMaxProgress()) {
                value = sb_alpha.getShowProgress() + 1;
            } else {
                value = sb_alpha.getMaxProgress();
            }
            sb_alpha.setShowProgress(value);
            tv_alphavalue.setText("" + value);
            publishStyle(true);
        } else if (id == R.id.iv_point_reduce) {
            int value = 0;
            if (sb_point.getShowProgress() > sb_point.getMinProgress()) {
                value = sb_point.getShowProgress() - 1;
            } else {
                value = sb_point.getMinProgress();
            }
            sb_point.setShowProgress(value);
            tv_pointvalue.setText("" + value);
            publishStyle(true);
        } else if (id == R.id.iv_point_add) {
            int value = 0;
            if (sb_point.getShowProgress() < sb_point.getMaxProgress()) {
                value = sb_point.getShowProgress() + 1;
            } else {
                value = sb_point.getMaxProgress();
            }
            sb_point.setShowProgress(value);
            tv_pointvalue.setText("" + value);
            publishStyle(true);
        } else if (id == R.id.iv_outstroke_reduce) {
            int value = 0;
            if (sb_outstroke.getShowProgress() > sb_outstroke.getMinProgress()) {
                value = sb_outstroke.getShowProgress() - 1;
            } else {
                value = sb_outstroke.getMinProgress();
            }
            sb_outstroke.setShowProgress(value);
            tv_outstrokevalue.setText("" + value);
            publishStyle(true);
        } else if (id == R.id.iv_outstroke_add) {
            int value = 0;
            if (sb_outstroke.getShowProgress() < sb_outstroke.getMaxProgress()) {
                value = sb_outstroke.getShowProgress() + 1;
            } else {
                value = sb_outstroke.getMaxProgress();
            }
            sb_outstroke.setShowProgress(value);
            tv_outstrokevalue.setText("" + value);
            publishStyle(true);
        } else if (id == R.id.tv_logo_upload) {
            //logo图片上传
            startBaseActivityForResult(BrandLogoActivity.class, null, logoRequestCode);
        } else if (id == R.id.tv_bg_upload) {
            startBaseActivityForResult(BrandLogoActivity.class, null, bgRequestCode);
        }
    }

    /**
     * Static forwarder used by the listeners; needTip is passed on.
     */
    public static void refreshPreview(BxhQRActivity activity, boolean needTip) {
        activity.publishStyle(needTip);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == bgRequestCode) {
                if (data != null) {
                    String imagePath = data.getStringExtra("path");
                    if (!TextUtils.isEmpty(imagePath)) {
                        //增加背景图
                        options.addProperty("image", imagePath + "!s480");
                        publishStyle(true);
                    }
                }

            } else if (requestCode == logoRequestCode) {
                if (data != null) {
                    String imagePath = data.getStringExtra("path");
                    if (!TextUtils.isEmpty(imagePath)) {
                        // A custom logo replaces any preset, so the toggle is unchecked and the
                        // preset highlight cleared.
                        iconStyle.addProperty("icon", imagePath + "!s480");
                        tg_logo_use.setChecked(false);
                        logoAdapter.setSelectedLogo("");
                        publishStyle(true);
                    }
                }
            }

        }
    }

    //预览参数更新
    public final void publishStyle(boolean needTip) {
        view_qr_param.setVisibility(View.VISIBLE);
        // Each publish writes the current QR text into options.
        options.addProperty("value", qrText);
        JsonObject param = new JsonObject();
        JsonObject paramIconStyle = new JsonObject();
        List<String> keys = new ArrayList<>();
        if (needTip && params != null && params.size() > 0) {
            try {
                for (int i = 0; i < params.size(); i++) {
                    JsonObject obj = params.get(i).getAsJsonObject();
                    if (obj.has("key")) {
                        String key = obj.get("key").getAsString();
                        if ("level".equals(key)) {
                            //错误等级
                            JsonArray values = obj.get("items").getAsJsonArray();
                            String valueString = "";
                            // Progress 0 to 3 selects items[0] to items[3]. For example, progress
                            // 1 with items L, M, Q, H writes "M" to the descriptor and to options
                            // under "level".
                            if (sb_fault.getProgress() == 0) {
                                valueString = values.get(0).getAsString();
                            } else if (sb_fault.getProgress() == 1) {
                                valueString = values.get(1).getAsString();
                            } else if (sb_fault.getProgress() == 2) {
                                valueString = values.get(2).getAsString();
                            } else if (sb_fault.getProgress() == 3) {
                                valueString = values.get(3).getAsString();
                            }
                            obj.addProperty("value", valueString);
                            options.addProperty("level", valueString);
                            keys.add("level");
                            param.addProperty("level", valueString);
                        } else if ("icon".equals(key)) {
                            //替换Logo
                            try {
                                // Copies iconStyle's "icon" into the descriptor. If icon is absent
                                // the exception is swallowed and the descriptor keeps its old
                                // value.
                                obj.addProperty("value", iconStyle.get("icon").getAsString());
                            } catch (Exception e) {

                            }
                            keys.add("icon");
                        } else if ("iconScale".equals(key)) {
                            //Logo的大小
                            obj.addProperty("value", sb_logo.getShowProgress());
                            keys.add("iconScale");
                            iconStyle.addProperty("iconScale", sb_logo.getShowProgress());
                            paramIconStyle.addProperty("iconScale", sb_logo.getShowProgress());
                        } else if ("type".equals(key)) {
                            // If neither point-style radio is checked, only the key is recorded
                            // and the descriptor keeps its value.
                            if (rb_pointstyle_rect.isChecked()) {
                                obj.addProperty("value", "rect");
                                options.addProperty("type", "rect");
                                param.addProperty("type", "rect");
                            } else if (rb_pointstyle_round.isChecked()) {
                                obj.addProperty("value", "round");
                                options.addProperty("type", "round");
                                param.addProperty("type", "round");
                            }
                            keys.add("type");
                        } else if ("size".equals(key)) {
                            obj.addProperty("value", sb_point.getShowProgress());
                            keys.add("size");
                            options.addProperty("size", sb_point.getShowProgress());
                            param.addProperty("size", sb_point.getShowProgress());
                        } else if ("image".equals(key)) {
                            try {
                                // The background image comes from options "image", set in
                                // onActivityResult. If no image was chosen the lookup fails
                                // quietly and the descriptor keeps its value.
                                obj.addProperty("value", options.get("image").getAsString());
                            } catch (Exception e) {

                            }
                        } else if ("opacity".equals(key)) {
                            obj.addProperty("value", sb_alpha.getShowProgress());
                            keys.add("opacity");
                            options.addProperty("opacity", sb_alpha.getShowProgress());
                            param.addProperty("opacity", sb_alpha.getShowProgress());
                        } else if ("posType".equals(key)) {
                            //位置样式
                            if (rb_position_rect.isChecked()) {
                                obj.addProperty("value", "rect");
                                param.addProperty("posType", "rect");
                                options.addProperty("posType", "rect");
                            } else if (rb_position_round.isChecked()) {
                                obj.addProperty("value", "round");
                                param.addProperty("posType", "round");
                                options.addProperty("posType", "round");
                            } else if (rb_position_roundrect.isChecked()) {
                                obj.addProperty("value", "roundRect");
                                options.addProperty("posType", "roundRect");
                                param.addProperty("posType", "roundRect");
                            } else if (rb_position_planet.isChecked()) {
                                obj.addProperty("value", "planet");
                                options.addProperty("posType", "planet");
                                param.addProperty("posType", "planet");
                            }
                            keys.add("posType");
                        } else if ("color".equals(key)) {
                            //颜色
                            fl_color.setVisibility(View.VISIBLE);
                            // Colors are paired with the descriptor's color entries by index j, in
                            // the order in which the template loop or applyParams built them. Keys
                            // posColor, otherColor and circleColor go into options; borderColor
                            // and bgColor go into iconStyle. If colors is shorter than the entry
                            // list, get(j) throws, and the outer catch prints it and skips the
                            // remaining descriptors.
                            JsonArray values = obj.get("value").getAsJsonArray();
                            for (int j = 0; j < values.size(); j++) {
                                JsonObject obj2 = values.get(j).getAsJsonObject();
                                String keyColor = obj2.get("key").getAsString();
                                if ("posColor".equals(keyColor)) {
                                    keys.add("posColor");
                                    options.addProperty("posColor", colors.get(j).getValue());
                                    obj2.addProperty("posColor", colors.get(j).getValue());
                                    obj2.addProperty("value", colors.get(j).getValue());
                                    param.addProperty("posColor", colors.get(j).getValue());
                                } else if ("otherColor".equals(keyColor)) {
                                    keys.add("otherColor");
                                    options.addProperty("otherColor", colors.get(j).getValue());
                                    obj2.addProperty("otherColor", colors.get(j).getValue());
                                    obj2.addProperty("value", colors.get(j).getValue());
                                    param.addProperty("otherColor", colors.get(j).getValue());
                                } else if ("borderColor".equals(keyColor)) {
                                    keys.add("borderColor");
                                    iconStyle.addProperty("borderColor", colors.get(j).getValue());
                                    obj2.addProperty("borderColor", colors.get(j).getValue());
                                    obj2.addProperty("value", colors.get(j).getValue());
                                    paramIconStyle.addProperty("borderColor", colors.get(j).getValue());
                                } else if ("bgColor".equals(keyColor)) {
                                    keys.add("bgColor");
                                    iconStyle.addProperty("bgColor", colors.get(j).getValue());
                                    obj2.addProperty("bgColor", colors.get(j).getValue());
                                    obj2.addProperty("value", colors.get(j).getValue());
                                    paramIconStyle.addProperty("bgColor", colors.get(j).getValue());
                                } else if ("circleColor".equals(keyColor)) {
                                    keys.add("circleColor");
                                    options.addProperty("circleColor", colors.get(j).getValue());
                                    obj2.addProperty("circleColor", colors.get(j).getValue());
                                    obj2.addProperty("value", colors.get(j).getValue());
                                    paramIconStyle.addProperty("bgColor", colors.get(j).getValue());
                                }
                                // The hex is also written under the entry's own key name, so color
                                // keys not matched above still get their value.
                                obj2.addProperty(keyColor, colors.get(j).getValue());
                            }

                        } else if ("margin".equals(key)) {
                            obj.addProperty("value", sb_outstroke.getShowProgress());
                            keys.add("margin");
                            options.addProperty("margin", sb_outstroke.getShowProgress());
                            param.addProperty("margin", sb_outstroke.getShowProgress());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        param.add("iconStyle", paramIconStyle);
        param.addProperty("styleName", styleName);
        JsonObject style = new JsonObject();
        JsonObject option = new JsonObject();
        style.addProperty("action", "changeStyle");
        style.add("param", param);
        option.addProperty("action", "changeStyle");
        // Putting iconStyle back keeps options "iconStyle" pointing at the object that the logo,
        // scale and color code edits.
        options.add("iconStyle", iconStyle);
        JsonObject param2 = new JsonObject();
        param2.addProperty("styleName", styleName);
        param2.add("options", options);
        option.add("param", param2);
        // The posted JSON has the form
        // {"action":"changeStyle","param":{"styleName":...,"options":{...}}}, where options
        // carries "value", the updated keys and iconStyle.
        String value = new Gson().toJson(option);
        StyleChangeEvent event = new StyleChangeEvent(value);
        RxBus.getInstance().post(event);
    }

    /**
     * The empty override means the system back key does nothing here; the screen is closed through
     * tv_sure.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * Label of the position-style row, taken from the "posType" descriptor's name.
     */
    @BindView(R.id.tv_position_text)
    public TextView tv_position_text;

    /**
     * Index into colors of the entry the picker edits. A color click sets it before the picker is
     * shown, and onColor writes to that entry.
     */
    public int selectedColorIndex;

    /**
     * Presets the editor controls from a saved style's param array. It hides every optional row,
     * then for each descriptor shows its row and sets its control, as the template click handler
     * does. Unlike that handler it strips "!s480" from the icon value so it matches a preset URL;
     * for example "a.png!s480" highlights "a.png".
     */
    public final void applyParams(JsonArray arr) {
        fl_pointstyle.setVisibility(View.GONE);
        ll_point_size.setVisibility(View.GONE);
        tv_bg_text.setVisibility(View.GONE);
        tv_bg_upload.setVisibility(View.GONE);
        ll_alpha_size.setVisibility(View.GONE);
        fl_position.setVisibility(View.GONE);
        ll_logo_size.setVisibility(View.GONE);
        ll_outstroke.setVisibility(View.GONE);
        fl_color.setVisibility(View.GONE);
        // With null or empty params only the rows without descriptors stay visible, and no control
        // values change.
        if (arr == null || arr.size() <= 0) {
            return;
        }
        try {
            for (int i = 0; i < arr.size(); i++) {
                // A descriptor with a missing field throws; the catch prints it and skips all
                // later descriptors, so their rows stay hidden.
                JsonObject obj = arr.get(i).getAsJsonObject();
                if (obj.has("key")) {
                    String key = obj.get("key").getAsString();
                    if ("level".equals(key)) {
                        //错误等级
                        String name = obj.get("name").getAsString();
                        String value = obj.get("value").getAsString();
                        JsonArray values = obj.get("items").getAsJsonArray();
                        if (value.equals(values.get(0).getAsString())) {
                            sb_fault.setProgress(0);
                        } else if (value.equals(values.get(1).getAsString())) {
                            sb_fault.setProgress(1);
                        } else if (value.equals(values.get(2).getAsString())) {
                            sb_fault.setProgress(2);
                        } else if (value.equals(values.get(3).getAsString())) {
                            sb_fault.setProgress(3);
                        }
                        tv_fault_text.setText(name);

                    } else if ("icon".equals(key)) {
                        String name = obj.get("name").getAsString();
                        String value = obj.get("value").getAsString();
                        logos.clear();
                        JsonArray values = obj.get("items").getAsJsonArray();
                        for (int j = 0; j < values.size(); j++) {
                            logos.add(values.get(j).getAsString());
                        }
                        if (TextUtils.isEmpty(value)) {
                            tg_logo_use.setChecked(true);
                        } else {
                            tg_logo_use.setChecked(false);
                        }
                        try {
                            // Saved icon values carry the "!s480" suffix added on selection;
                            // stripping it lets the adapter match the plain item URL.
                            logoAdapter.setSelectedLogo(value.replace("!s480", ""));
                        } catch (Exception e) {
                        }

                        logoAdapter.notifyDataSetChanged();
                        tv_logo_text.setText(name);
                    } else if ("iconScale".equals(key)) {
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
                        //点型
                        fl_pointstyle.setVisibility(View.VISIBLE);
                        String name = obj.get("name").getAsString();
                        //rect
                        //round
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
                        fl_color.setVisibility(View.VISIBLE);
                        String name = obj.get("name").getAsString();
                        // colors is rebuilt in descriptor order, which publishStyle relies on when
                        // it pairs entries by index.
                        JsonArray values = obj.get("value").getAsJsonArray();
                        colors.clear();
                        for (int j = 0; j < values.size(); j++) {
                            obj = values.get(j).getAsJsonObject();
                            String keyColor = obj.get("key").getAsString();
                            String value = obj.get("value").getAsString();
                            QRCodeColorBean rb = new QRCodeColorBean();
                            rb.setKey(keyColor);
                            rb.setValue(value);
                            colors.add(rb);
                        }
                        colorAdapter.notifyDataSetChanged();
                        tv_color_text.setText(name);
                    } else if ("margin".equals(key)) {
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
            e.printStackTrace();
        }
    }


    /**
     * Holds the position-style radios; it is shown only for styles that have a "posType"
     * descriptor.
     */
    @BindView(R.id.fl_position)
    public View fl_position;


}
