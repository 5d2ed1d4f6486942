/*
 * Lets the user choose a QR code style, tune its settings and preview each change by sending JSON
 * to a listener. The presenter fills two lists: built-in styles arrive in onQrstyleResponse, and
 * the user's saved styles arrive in onMyQrstyleResponse after setOnQRCodeInfo requests them.
 * Choosing a style copies its parameter descriptors into jsonArray and its options into
 * optionsObject and iconStyleObject, then sets the controls from them. Most control changes go
 * through onQRListener, which reads the controls back into those shared JSON objects and passes a
 * serialized "changeStyle" command to listener.onCreateQrCode. initView must run before any other
 * method, because every handler uses the views and adapters it binds, and a listener must be set
 * before any preview is sent.
 */
package cn.galdevia.poster.mvp.frament;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import app.adapter.MyQRCodeAdapter;
import app.adapter.QrColorAdapter;
import app.adapter.QrLogoAdapter;
import app.adapter.QrStyleAdapter;
import app.core.ApiClient;
import app.util.ImageBase64;
import app.view.QrStyleView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.MyQRCodeBean;
import cn.galdevia.poster.bean.OperateQRCodeJSBean;
import cn.galdevia.poster.bean.QRCodeColorBean;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.mvp.base.MvpFragment;
import cn.galdevia.poster.mvp.presenter.MyQrStylePresenter;
import cn.galdevia.poster.mvp.ui.BrandLogoActivity;
import cn.galdevia.poster.widget.ColorSelectView;
import cn.galdevia.poster.widget.CommonDialog;
import cn.galdevia.poster.widget.NoClickMaxAndMinSeekBar;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QRFragment extends MvpFragment<MyQrStylePresenter> implements QrStyleView, View.OnClickListener {
    /**
     * Request code for choosing a background image in BrandLogoActivity. onActivityResult writes
     * the returned path into optionsObject under "image".
     */
    final int REQUEST_BG = 150;
    /**
     * Request code for uploading a logo in BrandLogoActivity. onActivityResult writes the returned
     * path into iconStyleObject under "icon" and clears the gallery selection.
     */
    final int REQUEST_LOGO = 151;
    /**
     * Grid of the user's saved styles. Index 0 holds a blank placeholder bean that opens the
     * editor instead of loading a style.
     */
    RecyclerView rv_mystyle;

    /**
     * Editor panel. Its visibility is switched opposite to rv_mystyle, and tv_sure saves only when
     * rv_mystyle is GONE, meaning the editor is showing.
     */
    View view_qredit;
    RecyclerView rv_style;
    TextView tv_cancel;
    TextView tv_logo_size_text;
    TextView tv_pointstyle;
    TextView tv_bg_text;
    TextView tv_bg_upload;
    TextView tv_logo_text;
    TextView tv_position_text;
    TextView tv_color_text;
    TextView tv_alpha_text;
    TextView tv_outstroke_text;
    TextView tv_line_text;
    TextView tv_point_size;
    TextView tv_outstrokevalue;
    View fl_position;
    RecyclerView rv_logo;
    ToggleButton tg_logo_use;
    View fl_fault;
    TextView tv_fault_text;
    SeekBar sb_fault;

    NoClickMaxAndMinSeekBar sb_logo;
    TextView tv_logovalue;
    TextView tv_pointvalue;
    TextView tv_linevalue;
    TextView tv_alphavalue;
    NoClickMaxAndMinSeekBar sb_point;
    NoClickMaxAndMinSeekBar sb_line;
    NoClickMaxAndMinSeekBar sb_outstroke;
    NoClickMaxAndMinSeekBar sb_alpha;
    View ll_line_size;
    View ll_outstroke;
    View ll_logo_size;
    View ll_point_size;
    View ll_alpha_size;
    View fl_pointstyle;
    View fl_color;
    RecyclerView rv_color;
    RadioGroup rg_pointstyle;
    RadioGroup rg_position;

    RadioButton rb_pointstyle_rect;
    RadioButton rb_pointstyle_round;

    RadioButton rb_position_rect;
    RadioButton rb_position_round;
    RadioButton rb_position_roundrect;
    RadioButton rb_position_planet;

    /**
     * Settings panel, made visible on every onQRListener call and whenever a built-in style is
     * tapped.
     */
    View view_qr_param;
    /**
     * Backs rv_mystyle. Index 0 is the placeholder added in initView and onMyQrstyleResponse, so a
     * server style at index n of the presenter's list sits at n + 1 here, and deletePos uses these
     * shifted indexes.
     */
    List<MyQRCodeBean> listMyQRCode = new ArrayList<>();
    /**
     * Built-in styles delivered by onQrstyleResponse. They back rv_style and are searched by style
     * name when tv_cancel reopens the editor.
     */
    List<QRCodeStyleBean> listQRCodes = new ArrayList<>();
    /**
     * Color entries rebuilt from the "color" descriptor's nested "value" array, in the same order.
     * onQRListener relies on that order, because it reads entry j for nested item j.
     */
    List<QRCodeColorBean> listQRColors = new ArrayList<>();
    /**
     * Logo paths taken from the "icon" descriptor's "items" array. They back the horizontal logo
     * picker.
     */
    List<String> listQRLogos = new ArrayList<>();
    /**
     * Last built-in style tapped in rv_style. It is assigned there and not read elsewhere in this
     * class.
     */
    QRCodeStyleBean styleBean = new QRCodeStyleBean();

    QrStyleAdapter qRCodeStyleAdapter;
    MyQRCodeAdapter myQRCodeStyleAdapter;
    QrLogoAdapter logoAdapter;
    QrColorAdapter colorAdapter;
    ColorSelectView colorSelect;

    /**
     * QR content text. It is written into optionsObject as "value" on every preview, and it
     * changes only when setOnQRCodeInfo receives a non-empty string.
     */
    String qrcodeInfo;
    /**
     * Name of the active style. It is sent as "styleName" in previews and saves, and it is matched
     * against listQRCodes to reselect a built-in style when the editor reopens.
     */
    String qrcodeStyleName;
    /**
     * Image path passed to ImageBase64.encodeResized with 200 by 200 when a style is saved. An
     * empty result skips the save.
     */
    String qrcodePath;
    /**
     * Saved-style index captured when the delete dialog opens. Both the confirm call and
     * onDleteMyQrstyleResponse use it, so it must not change while a delete is pending.
     */
    int deletePos;
    /**
     * Index into listQRColors of the swatch whose picker is open. onColor writes the picked color
     * into that entry.
     */
    int colorPos;

    /**
     * Full option set of the active style. A style choice replaces it, and edits are added into it
     * rather than rebuilt, so keys set earlier (for example "image") persist until another style
     * is loaded.
     */
    JsonObject optionsObject = new JsonObject();
    /**
     * Nested icon settings ("icon", "iconScale", "borderColor", "bgColor"). They are attached to
     * optionsObject under "iconStyle" before each preview and save, so later edits here reach the
     * output.
     */
    JsonObject iconStyleObject = new JsonObject();
    /**
     * Parameter descriptors of the active style, each with "key" and usually "name" and "value";
     * numeric keys also carry "min" and "max". onQRListener writes current values back into it, so
     * the "param" saved by tv_sure reflects the edits.
     */
    JsonArray jsonArray = new JsonArray();
    OnQRCodeListener listener;
    /**
     * Set to true when the user confirms and to false when the user returns from the editor to the
     * saved list. It is not read in this class.
     */
    boolean changed = false;
    boolean isResponseCheck = false;
    /**
     * True while one saved style is marked for deletion. A long press sets or clears it, and
     * tapping an unmarked style or cancelling the dialog clears every mark.
     */
    boolean hasDeleteChoose = false;


    @Override
    public MyQrStylePresenter createPresenter() {
        return new MyQrStylePresenter();
    }

    /**
     * Static entry used by every control listener. Passing true reads the controls into the JSON
     * before sending. The saved-style fetch passes false, so server options are sent as loaded
     * while the controls still show earlier values.
     */
    public static void updateQrCode(QRFragment fragment, boolean showProgress) {
            fragment.onQRListener(showProgress);
    }

    /**
     * Makes the settings panel visible, then returns early if no listener is set. Otherwise it
     * optionally syncs the controls into jsonArray, optionsObject and iconStyleObject. It then
     * sends {"action":"changeStyle","param":{"styleName":…,"options":optionsObject with
     * "iconStyle"}} as a JSON string.
     */
    private void onQRListener(boolean show) {
        view_qr_param.setVisibility(View.VISIBLE);
        if (listener == null) {
            return;
        }
        // Refreshed on every call so the preview encodes the latest QR content, including after a
        // style load has replaced optionsObject.
        optionsObject.addProperty("value", qrcodeInfo);
        JsonObject settingIconStyleObject = new JsonObject();
        JsonObject optionObject = new JsonObject();
        List<String> settingNames = new ArrayList<>();
        // With show false, or with no descriptors, the loop is skipped and the options are sent
        // exactly as they are.
        if (show && jsonArray != null && jsonArray.size() > 0) {
            try {
                // Each descriptor's "key" selects which control to read. The value is written back
                // into the descriptor's own "value" and into optionsObject or iconStyleObject.
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                    if (jsonObject.has("key")) {
                        String key = jsonObject.get("key").getAsString();
                        // sb_fault progress is an index into the descriptor's "items". For
                        // example, progress 2 stores items[2]. A progress outside 0 to 3 leaves
                        // value as "".
                        if ("level".equals(key)) {
                            JsonArray jsonArray = jsonObject.get("items").getAsJsonArray();
                            String value = "";
                            if (sb_fault.getProgress() == 0) {
                                value = jsonArray.get(0).getAsString();
                            } else if (sb_fault.getProgress() == 1) {
                                value = jsonArray.get(1).getAsString();
                            } else if (sb_fault.getProgress() == 2) {
                                value = jsonArray.get(2).getAsString();
                            } else if (sb_fault.getProgress() == 3) {
                                value = jsonArray.get(3).getAsString();
                            }
                            jsonObject.addProperty("value", value);
                            optionsObject.addProperty("level", value);
                            optionObject.addProperty("level", value);
                            settingNames.add("level");
                        } else if ("icon".equals(key)) {
                            // Copies the current icon into the descriptor. If iconStyleObject has
                            // no "icon", get returns null, the call throws, and the exception is
                            // swallowed, leaving the descriptor unchanged.
                            try {
                                jsonObject.addProperty("value", iconStyleObject.get("icon").getAsString());
                            } catch (Exception e) {

                            }
                            settingNames.add("icon");
                        } else if ("iconScale".equals(key)) {
                            // The logo scale goes into iconStyleObject, not into the top level of
                            // optionsObject, because the renderer reads it from "iconStyle".
                            jsonObject.addProperty("value", sb_logo.getShowProgress());
                            iconStyleObject.addProperty("iconScale", sb_logo.getShowProgress());
                            settingIconStyleObject.addProperty("iconScale", sb_logo.getShowProgress());
                            settingNames.add("iconScale");
                        } else if ("type".equals(key)) {
                            // If neither point-style radio is checked, nothing is written and the
                            // previous "type" value stays.
                            if (rb_pointstyle_rect.isChecked()) {
                                jsonObject.addProperty("value", "rect");
                                optionsObject.addProperty("type", "rect");
                                optionObject.addProperty("type", "rect");
                            } else if (rb_pointstyle_round.isChecked()) {
                                jsonObject.addProperty("value", "round");
                                optionsObject.addProperty("type", "round");
                                optionObject.addProperty("type", "round");
                            }
                            settingNames.add("type");
                        } else if ("size".equals(key)) {
                            jsonObject.addProperty("value", sb_point.getShowProgress());
                            optionsObject.addProperty("size", sb_point.getShowProgress());
                            optionObject.addProperty("size", sb_point.getShowProgress());
                            settingNames.add("size");
                        } else if ("image".equals(key)) {
                            // Copies the background image that onActivityResult stored in
                            // optionsObject. When none was chosen, the exception is swallowed and
                            // the descriptor keeps its value.
                            try {
                                jsonObject.addProperty("value", optionsObject.get("image").getAsString());
                            } catch (Exception e) {

                            }
                        } else if ("opacity".equals(key)) {
                            jsonObject.addProperty("value", sb_alpha.getShowProgress());
                            settingNames.add("opacity");
                            optionsObject.addProperty("opacity", sb_alpha.getShowProgress());
                            optionObject.addProperty("opacity", sb_alpha.getShowProgress());
                        } else if ("posType".equals(key)) {
                            // Maps the four position-marker radios to "rect", "round", "roundRect"
                            // and "planet". These are the same strings showLayout maps back to
                            // radios.
                            if (rb_position_rect.isChecked()) {
                                jsonObject.addProperty("value", "rect");
                                optionObject.addProperty("posType", "rect");
                                optionsObject.addProperty("posType", "rect");
                            } else if (rb_position_round.isChecked()) {
                                jsonObject.addProperty("value", "round");
                                optionObject.addProperty("posType", "round");
                                optionsObject.addProperty("posType", "round");
                            } else if (rb_position_roundrect.isChecked()) {
                                jsonObject.addProperty("value", "roundRect");
                                optionsObject.addProperty("posType", "roundRect");
                                optionObject.addProperty("posType", "roundRect");
                            } else if (rb_position_planet.isChecked()) {
                                jsonObject.addProperty("value", "planet");
                                optionsObject.addProperty("posType", "planet");
                                optionObject.addProperty("posType", "planet");
                            }
                            settingNames.add("posType");
                        } else if ("color".equals(key)) {
                            // Nested item j takes listQRColors entry j, which was built from this
                            // same array. If the array has more items than the list, get(j)
                            // throws, the outer catch ends the loop, and the preview is still
                            // sent.
                            fl_color.setVisibility(View.VISIBLE);
                            JsonArray jsonArray = jsonObject.get("value").getAsJsonArray();
                            for (int j = 0; j < jsonArray.size(); j++) {
                                JsonObject jsonObject1 = jsonArray.get(j).getAsJsonObject();
                                String jsonObject1Key = jsonObject1.get("key").getAsString();
                                // "posColor", "otherColor" and "circleColor" go into the top level
                                // of optionsObject. "borderColor" and "bgColor" go into
                                // iconStyleObject.
                                if ("posColor".equals(jsonObject1Key)) {
                                    settingNames.add("posColor");
                                    optionsObject.addProperty("posColor", listQRColors.get(j).getValue());
                                    jsonObject1.addProperty("posColor", listQRColors.get(j).getValue());
                                    jsonObject1.addProperty("value", listQRColors.get(j).getValue());
                                    optionObject.addProperty("posColor", listQRColors.get(j).getValue());
                                } else if ("otherColor".equals(jsonObject1Key)) {
                                    settingNames.add("otherColor");
                                    optionsObject.addProperty("otherColor", listQRColors.get(j).getValue());
                                    jsonObject1.addProperty("otherColor", listQRColors.get(j).getValue());
                                    jsonObject1.addProperty("value", listQRColors.get(j).getValue());
                                    optionObject.addProperty("otherColor", listQRColors.get(j).getValue());
                                } else if ("borderColor".equals(jsonObject1Key)) {
                                    settingNames.add("borderColor");
                                    iconStyleObject.addProperty("borderColor", listQRColors.get(j).getValue());
                                    jsonObject1.addProperty("borderColor", listQRColors.get(j).getValue());
                                    jsonObject1.addProperty("value", listQRColors.get(j).getValue());
                                    settingIconStyleObject.addProperty("borderColor", listQRColors.get(j).getValue());
                                } else if ("bgColor".equals(jsonObject1Key)) {
                                    settingNames.add("bgColor");
                                    iconStyleObject.addProperty("bgColor", listQRColors.get(j).getValue());
                                    jsonObject1.addProperty("bgColor", listQRColors.get(j).getValue());
                                    jsonObject1.addProperty("value", listQRColors.get(j).getValue());
                                    settingIconStyleObject.addProperty("bgColor", listQRColors.get(j).getValue());
                                } else if ("circleColor".equals(jsonObject1Key)) {
                                    settingNames.add("circleColor");
                                    optionsObject.addProperty("circleColor", listQRColors.get(j).getValue());
                                    jsonObject1.addProperty("circleColor", listQRColors.get(j).getValue());
                                    jsonObject1.addProperty("value", listQRColors.get(j).getValue());
                                    settingIconStyleObject.addProperty("bgColor", listQRColors.get(j).getValue());
                                }
                                // Runs for every nested key, including keys without a branch
                                // above, so each color entry records its current value under its
                                // own key name.
                                jsonObject1.addProperty(jsonObject1Key, listQRColors.get(j).getValue());
                            }

                        } else if ("margin".equals(key)) {
                            jsonObject.addProperty("value", sb_outstroke.getShowProgress());
                            settingNames.add("margin");
                            optionsObject.addProperty("margin", sb_outstroke.getShowProgress());
                            optionObject.addProperty("margin", sb_outstroke.getShowProgress());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        optionObject.add("iconStyle", settingIconStyleObject);
        optionObject.addProperty("styleName", qrcodeStyleName);
        JsonObject changeStyleObject = new JsonObject();
        changeStyleObject.addProperty("action", "changeStyle");
        changeStyleObject.add("param", optionObject);
        JsonObject settingTempObject = new JsonObject();
        settingTempObject.addProperty("action", "changeStyle");
        // Re-attaches iconStyleObject so the sent options carry the icon edits made since the
        // style was loaded.
        optionsObject.add("iconStyle", iconStyleObject);
        JsonObject changeStyleObject1 = new JsonObject();
        changeStyleObject1.addProperty("styleName", qrcodeStyleName);
        changeStyleObject1.add("options", optionsObject);
        settingTempObject.add("param", changeStyleObject1);
        // The listener receives null for the bean argument and the command as a Gson-serialized
        // string.
        String jsonStr = new Gson().toJson(settingTempObject);
        listener.onCreateQrCode(null, jsonStr);

    }

    /**
     * 遍历设置固定数据
     *
     * @param jsonArray
     */
    private void showLayout(JsonArray jsonArray) {
        // Sets the controls from the descriptors without sending a preview; tv_cancel calls it
        // when reopening the editor for a loaded saved style. Optional rows are hidden first so
        // only keys present in the array become visible. ll_logo_size, ll_outstroke and fl_color
        // are not reset here.
        fl_pointstyle.setVisibility(View.GONE);
        ll_point_size.setVisibility(View.GONE);
        tv_bg_text.setVisibility(View.GONE);
        tv_bg_upload.setVisibility(View.GONE);
        ll_alpha_size.setVisibility(View.GONE);
        fl_position.setVisibility(View.GONE);
        if (jsonArray != null && jsonArray.size() > 0) {
            try {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                    if (jsonObject.has("key")) {
                        String key = jsonObject.get("key").getAsString();
                        //纠错等级
                        if ("level".equals(key)) {
                            // Maps the stored value back to a slider position by comparing it with
                            // items[0] to items[3] in order. With no match, sb_fault keeps its
                            // position, and fewer than four items throws once the checks pass the
                            // end.
                            String value = jsonObject.get("name").getAsString();
                            String selectValue = jsonObject.get("value").getAsString();
                            JsonArray jsonArray1 = jsonObject.get("items").getAsJsonArray();
                            if (selectValue.equals(jsonArray1.get(0).getAsString())) {
                                sb_fault.setProgress(0);
                            } else if (selectValue.equals(jsonArray1.get(1).getAsString())) {
                                sb_fault.setProgress(1);
                            } else if (selectValue.equals(jsonArray1.get(2).getAsString())) {
                                sb_fault.setProgress(2);
                            } else if (selectValue.equals(jsonArray1.get(3).getAsString())) {
                                sb_fault.setProgress(3);
                            }
                            tv_fault_text.setText(value);
                        } else if ("icon".equals(key)) {
                            String value = jsonObject.get("name").getAsString();
                            String selectValue = jsonObject.get("value").getAsString();
                            // Refills the logo gallery from this style's items, replacing the
                            // previous style's logos.
                            listQRLogos.clear();
                            JsonArray jsonArray1 = jsonObject.get("items").getAsJsonArray();
                            for (int j = 0; j < jsonArray1.size(); j++) {
                                listQRLogos.add(jsonArray1.get(j).getAsString());
                            }
                            // A checked toggle means "no logo", so it is checked when the stored
                            // icon is empty.
                            if (TextUtils.isEmpty(selectValue)) {
                                tg_logo_use.setChecked(true);
                            } else {
                                tg_logo_use.setChecked(false);
                            }
                            try {
                                // Removes the "!s480" suffix added when a logo is chosen, so the
                                // selected path equals the plain entry held in listQRLogos.
                                logoAdapter.setSelectedPath(selectValue.replace("!s480", ""));
                            } catch (Exception e) {

                            }
                            logoAdapter.notifyDataSetChanged();
                            tv_logo_text.setText(value);
                        } else if ("iconScale".equals(key)) {
                            ll_logo_size.setVisibility(View.VISIBLE);
                            String value = jsonObject.get("name").getAsString();
                            int selectValue = jsonObject.get("value").getAsInt();
                            int max = jsonObject.get("max").getAsInt();
                            int min = jsonObject.get("min").getAsInt();
                            // Sets the range before the value, so the stored value is applied
                            // within this style's min and max.
                            sb_logo.setRange(max, min);
                            sb_logo.setShowProgress(selectValue);
                            // Keeps the numeric label beside the slider in step with the value
                            // just applied.
                            tv_logovalue.setText("" + selectValue);
                            tv_logo_size_text.setText(value);
                        } else if ("type".equals(key)) {
                            fl_pointstyle.setVisibility(View.VISIBLE);
                            String value = jsonObject.get("name").getAsString();
                            String selectValue = jsonObject.get("value").getAsString();
                            if ("rect".equals(selectValue)) {
                                rb_pointstyle_rect.setChecked(true);
                            } else if ("round".equals(selectValue)) {
                                rb_pointstyle_round.setChecked(true);
                            }
                            tv_pointstyle.setText(value);
                        } else if ("size".equals(key)) {
                            ll_point_size.setVisibility(View.VISIBLE);
                            String value = jsonObject.get("name").getAsString();
                            int selectValue = jsonObject.get("value").getAsInt();
                            int max = jsonObject.get("max").getAsInt();
                            int min = jsonObject.get("min").getAsInt();
                            tv_point_size.setText(value);
                            sb_point.setRange(max, min);
                            sb_point.setShowProgress(selectValue);
                            tv_pointvalue.setText("" + selectValue);
                        } else if ("image".equals(key)) {
                            // Shows the background label and the upload button only when the style
                            // has an "image" key, because onQRListener fills that key from
                            // optionsObject.
                            tv_bg_text.setVisibility(View.VISIBLE);
                            tv_bg_upload.setVisibility(View.VISIBLE);
                            String value = jsonObject.get("name").getAsString();
                            tv_bg_text.setText(value);
                        } else if ("opacity".equals(key)) {
                            ll_alpha_size.setVisibility(View.VISIBLE);
                            String value = jsonObject.get("name").getAsString();
                            int selectValue = jsonObject.get("value").getAsInt();
                            int max = jsonObject.get("max").getAsInt();
                            int min = jsonObject.get("min").getAsInt();
                            sb_alpha.setRange(max, min);
                            sb_alpha.setShowProgress(selectValue);
                            tv_alphavalue.setText("" + selectValue);
                            tv_alpha_text.setText(value);
                        } else if ("posType".equals(key)) {
                            fl_position.setVisibility(View.VISIBLE);
                            String value = jsonObject.get("name").getAsString();
                            String selectValue = jsonObject.get("value").getAsString();
                            if ("rect".equals(selectValue)) {
                                rb_position_rect.setChecked(true);
                            } else if ("round".equals(selectValue)) {
                                rb_position_round.setChecked(true);
                            } else if ("roundRect".equals(selectValue)) {
                                rb_position_roundrect.setChecked(true);
                            } else if ("planet".equals(selectValue)) {
                                rb_position_planet.setChecked(true);
                            }
                            tv_position_text.setText(value);
                        } else if ("color".equals(key)) {
                            fl_color.setVisibility(View.VISIBLE);
                            String value = jsonObject.get("name").getAsString();
                            JsonArray selectValue = jsonObject.get("value").getAsJsonArray();
                            // Rebuilds the color list in the nested array's order. This keeps
                            // index j aligned with what onQRListener later reads.
                            listQRColors.clear();
                            for (int j = 0; j < selectValue.size(); j++) {
                                JsonObject jsonObject1 = selectValue.get(j).getAsJsonObject();
                                String jsonObject1Key = jsonObject1.get("key").getAsString();
                                String jsonObject1Value = jsonObject1.get("value").getAsString();
                                QRCodeColorBean bean = new QRCodeColorBean();
                                bean.setKey(jsonObject1Key);
                                bean.setValue(jsonObject1Value);
                                listQRColors.add(bean);
                            }
                            colorAdapter.notifyDataSetChanged();
                            tv_color_text.setText(value);
                        } else if ("margin".equals(key)) {
                            ll_outstroke.setVisibility(View.VISIBLE);
                            String value = jsonObject.get("name").getAsString();
                            int selectValue = jsonObject.get("value").getAsInt();
                            int max = jsonObject.get("max").getAsInt();
                            int min = jsonObject.get("min").getAsInt();
                            sb_outstroke.setRange(max, min);
                            sb_outstroke.setShowProgress(selectValue);
                            tv_outstrokevalue.setText("" + selectValue);
                            tv_outstroke_text.setText(value);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 初始化方法
     */
    @Override
    public void initView() {
        // Binds every view from rootView into fields. All later methods and presenter callbacks
        // use these fields, so this must finish before setOnQRCodeInfo or any response arrives.
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        rv_mystyle = rootView.findViewById(R.id.rv_mystyle);
        view_qredit = rootView.findViewById(R.id.view_qredit);
        view_qr_param = rootView.findViewById(R.id.view_qr_param);
        rv_style = rootView.findViewById(R.id.rv_style);

        fl_fault = rootView.findViewById(R.id.fl_fault);
        tv_fault_text = rootView.findViewById(R.id.tv_fault_text);
        sb_fault = rootView.findViewById(R.id.sb_fault);

        tv_logo_text = rootView.findViewById(R.id.tv_logo_text);
        rv_logo = rootView.findViewById(R.id.rv_logo);
        tg_logo_use = rootView.findViewById(R.id.tg_logo_use);
        ll_logo_size = rootView.findViewById(R.id.ll_logo_size);
        sb_logo = rootView.findViewById(R.id.sb_logo);
        tv_logovalue = rootView.findViewById(R.id.tv_logovalue);
        tv_logo_size_text = rootView.findViewById(R.id.tv_logo_size_text);

        ll_point_size = rootView.findViewById(R.id.ll_point_size);
        tv_point_size = rootView.findViewById(R.id.tv_point_size);
        tv_pointvalue = rootView.findViewById(R.id.tv_pointvalue);
        sb_point = rootView.findViewById(R.id.sb_point);

        fl_pointstyle = rootView.findViewById(R.id.fl_pointstyle);
        rg_pointstyle = rootView.findViewById(R.id.rg_pointstyle);
        rb_pointstyle_rect = rootView.findViewById(R.id.rb_pointstyle_rect);
        rb_pointstyle_round = rootView.findViewById(R.id.rb_pointstyle_round);
        tv_pointstyle = rootView.findViewById(R.id.tv_pointstyle);

        ll_line_size = rootView.findViewById(R.id.ll_line_size);
        tv_linevalue = rootView.findViewById(R.id.tv_linevalue);
        sb_line = rootView.findViewById(R.id.sb_line);

        tv_bg_text = rootView.findViewById(R.id.tv_bg_text);
        tv_bg_upload = rootView.findViewById(R.id.tv_bg_upload);
        ll_alpha_size = rootView.findViewById(R.id.ll_alpha);
        tv_alphavalue = rootView.findViewById(R.id.tv_alphavalue);
        tv_alpha_text = rootView.findViewById(R.id.tv_alpha_text);
        tv_line_text = rootView.findViewById(R.id.tv_line_text);

        sb_alpha = rootView.findViewById(R.id.sb_alpha);

        fl_position = rootView.findViewById(R.id.fl_position);
        rg_position = rootView.findViewById(R.id.rg_position);
        rb_position_rect = rootView.findViewById(R.id.rb_position_rect);
        rb_position_round = rootView.findViewById(R.id.rb_position_round);
        rb_position_roundrect = rootView.findViewById(R.id.rb_position_roundrect);
        rb_position_planet = rootView.findViewById(R.id.rb_position_planet);
        tv_position_text = rootView.findViewById(R.id.tv_position_text);

        fl_color = rootView.findViewById(R.id.fl_color);
        rv_color = rootView.findViewById(R.id.rv_color);
        tv_color_text = rootView.findViewById(R.id.tv_color_text);

        ll_outstroke = rootView.findViewById(R.id.ll_outstroke);
        tv_outstrokevalue = rootView.findViewById(R.id.tv_outstrokevalue);
        tv_outstroke_text = rootView.findViewById(R.id.tv_outstroke_text);
        sb_outstroke = rootView.findViewById(R.id.sb_outstroke);

        colorSelect = rootView.findViewById(R.id.colorSelect);

        // These controls are all routed to this fragment's onClick, which dispatches on view id.
        tv_cancel.setOnClickListener(this);
        rootView.findViewById(R.id.tv_sure).setOnClickListener(this);
        rootView.findViewById(R.id.iv_logo_reduce).setOnClickListener(this);
        rootView.findViewById(R.id.iv_logo_add).setOnClickListener(this);
        rootView.findViewById(R.id.iv_point_reduce).setOnClickListener(this);
        rootView.findViewById(R.id.iv_point_add).setOnClickListener(this);
        rootView.findViewById(R.id.iv_alpha_reduce).setOnClickListener(this);
        rootView.findViewById(R.id.iv_alpha_add).setOnClickListener(this);
        rootView.findViewById(R.id.iv_outstroke_reduce).setOnClickListener(this);
        rootView.findViewById(R.id.iv_outstroke_add).setOnClickListener(this);
        rootView.findViewById(R.id.tv_bg_upload).setOnClickListener(this);
        rootView.findViewById(R.id.tv_logo_upload).setOnClickListener(this);

        // Saved styles appear in a four-column grid. Built-in styles, logos and colors each use a
        // horizontal list.
        myQRCodeStyleAdapter = new MyQRCodeAdapter(getActivity(), listMyQRCode);
        rv_mystyle.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_mystyle.setAdapter(myQRCodeStyleAdapter);

        qRCodeStyleAdapter = new QrStyleAdapter(getActivity(), listQRCodes);
        rv_style.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_style.setAdapter(qRCodeStyleAdapter);

        logoAdapter = new QrLogoAdapter(getActivity(), listQRLogos);
        rv_logo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_logo.setAdapter(logoAdapter);

        colorAdapter = new QrColorAdapter(getActivity(), listQRColors);
        rv_color.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_color.setAdapter(colorAdapter);

        // Tapping a logo selects it in the adapter, clears the "no logo" toggle, stores the path
        // with the "!s480" suffix and sends a preview.
        logoAdapter.setListener(new QrLogoAdapter.OnLogoItemListener() {
            @Override
            public void onItemClick(View view) {
                int pos = rv_logo.getChildAdapterPosition(view);
                if (pos >= 0 && pos < listQRLogos.size()) {
                    logoAdapter.setSelectedPath(listQRLogos.get(pos));
                    tg_logo_use.setChecked(false);
                    iconStyleObject.addProperty("icon", listQRLogos.get(pos) + "!s480");
                    updateQrCode(QRFragment.this, true);
                }
            }
        });

        // Tapping a swatch remembers its index and opens the color picker set to the current
        // color. If the stored string is not a valid color, parseColor throws, the exception is
        // swallowed, and the picker opens without being set.
        colorAdapter.setListener(new QrColorAdapter.OnColorItemListener() {
            @Override
            public void onItemClick(View view) {
                int pos = rv_color.getChildAdapterPosition(view);
                if (pos < 0 || pos >= listQRColors.size()) {
                    return;
                }
                colorPos = pos;
                try {
                    colorSelect.setColor(Color.parseColor(listQRColors.get(pos).getValue()));
                } catch (Exception e) {

                }
                colorSelect.setVisibility(View.VISIBLE);
            }
        });

        colorSelect.setOnColorPickListener(new ColorSelectView.ColorSelectListener() {
            @Override
            public void onFinish() {
                // Closing the picker by finish or cancel only hides it. Colors are applied one at
                // a time through onColor.
                colorSelect.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                colorSelect.setVisibility(View.GONE);

            }

            @Override
            public void onColor(int color, String hexCode) {
                try {
                    listQRColors.get(colorPos).setValue("#" + hexCode.replace("#", ""));
                    colorAdapter.notifyDataSetChanged();
                    updateQrCode(QRFragment.this, true);
                } catch (Exception e) {

                }
            }
        });

        myQRCodeStyleAdapter.setItemListener(new MyQRCodeAdapter.MyQRCodeItemListener() {
            @Override
            public void onItemClick(View view) {
                // The index check guards against a view that is no longer bound to an adapter
                // item, for which the position is negative.
                int pos = rv_mystyle.getChildAdapterPosition(view);
                if (pos < 0 || pos >= listMyQRCode.size()) {
                    return;
                }
                // The placeholder cell opens the editor without loading a style and sets the
                // cancel button to its cancel label.
                if (pos == 0) {
                    tv_cancel.setVisibility(View.VISIBLE);
                    view_qredit.setVisibility(View.VISIBLE);
                    rv_mystyle.setVisibility(View.GONE);
                    tv_cancel.setText(R.string.text_cancel);
                } else {
                    // A cell marked by a long press opens a delete confirmation instead of loading
                    // the style.
                    if (listMyQRCode.get(pos).isDeleteChoose()) {
                        deletePos = pos;
                        /*
                         * 删除样式弹框
                         */
                        new CommonDialog(getActivity()).setMessage(App.instance.getString(R.string.text_delete_or_not))
                                .setConfirmText(App.instance.getString(R.string.text_sure))
                                .setCancelText(App.instance.getString(R.string.text_cancel))
                                .setCallback(new CommonDialog.ButtonCallback() {
                                    @Override
                                    public void onCancel(CommonDialog dialog) {
                                        // Cancelling the dialog clears every mark so the grid
                                        // returns to normal selection.
                                        dialog.dismiss();
                                        for (MyQRCodeBean bean : listMyQRCode) {
                                            bean.setDeleteChoose(false);
                                        }
                                        hasDeleteChoose = false;
                                        myQRCodeStyleAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onConfirm(CommonDialog dialog) {
                                        dialog.dismiss();
                                        // The list entry is removed later, in
                                        // onDleteMyQrstyleResponse, using the deletePos captured
                                        // above.
                                        presenter.deleteMyQrStyle(listMyQRCode.get(deletePos).getId());
                                    }
                                }).show();
                    } else {
                        // Tapping an unmarked cell first clears any pending mark, then selects and
                        // loads that style.
                        if (hasDeleteChoose) {
                            for (MyQRCodeBean bean : listMyQRCode) {
                                bean.setDeleteChoose(false);
                            }
                            hasDeleteChoose = false;
                            myQRCodeStyleAdapter.notifyDataSetChanged();
                        }
                        myQRCodeStyleAdapter.setSelectedPath(listMyQRCode.get(pos).getPath());
                        // The style reference stored with the saved entry is passed to
                        // getQrStyleByUrl. The request runs on the io scheduler and its result is
                        // handled on the main thread.
                        String id = listMyQRCode.get(pos).getStyle();
                        addSubscribe(ApiClient.getInstance().getApiService().getQrStyleByUrl(id).map(bean -> {
                            return bean;
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .unsubscribeOn(Schedulers.io())
                                .subscribe(new Consumer<QRCodeStyleBean>() {
                                    @Override
                                    public void accept(QRCodeStyleBean bean) throws Exception {
                                        // The "setting" label marks tv_cancel as the way into the
                                        // editor for this loaded style, which onClick checks by
                                        // comparing text.
                                        tv_cancel.setText(App.instance.getString(R.string.text_setting));
                                        tv_cancel.setVisibility(View.VISIBLE);
                                        qrcodeStyleName = bean.getStyleName();
                                        Gson gson = new Gson();
                                        // Gson round trips turn the bean's param and options into
                                        // JsonArray and JsonObject trees, which replace the
                                        // current style state.
                                        jsonArray = gson.fromJson(gson.toJson(bean.getParam()), JsonArray.class);
                                        optionsObject = gson.fromJson(gson.toJson(bean.getOptions()), JsonObject.class);
                                        if (optionsObject != null) {
                                            iconStyleObject = optionsObject.get("iconStyle").getAsJsonObject();
                                        }
                                        optionsObject.addProperty("value", qrcodeInfo);
                                        qrcodeStyleName = bean.getStyleName();
                                        // Passes false so the fetched options are sent unchanged.
                                        // The controls have not been set from this style yet; that
                                        // happens only when the editor is reopened.
                                        updateQrCode(QRFragment.this, false);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // On failure the loading dialog is dismissed and the error
                                        // is logged. The previous style state stays in place.
                                        dismissDialog();
                                        throwable.printStackTrace();
                                    }
                                }));
                    }

                }
            }

            @Override
            public void onItemLongClick(View view) {
                // A long press toggles the mark on one cell. Marking a cell first clears all the
                // others, so at most one cell is marked at a time.
                int longPos = rv_mystyle.getChildAdapterPosition(view);
                if (longPos < 0 || longPos > listMyQRCode.size()) {
                    return;
                }
                if (listMyQRCode.get(longPos).isDeleteChoose()) {
                    listMyQRCode.get(longPos).setDeleteChoose(false);
                    hasDeleteChoose = false;
                } else {
                    for (MyQRCodeBean bean : listMyQRCode) {
                        bean.setDeleteChoose(false);
                    }
                    listMyQRCode.get(longPos).setDeleteChoose(true);
                    hasDeleteChoose = true;
                }
                myQRCodeStyleAdapter.notifyDataSetChanged();
            }
        });

        // Each point-style and position radio sends a preview on click. onQRListener then reads
        // whichever radio is now checked.
        rb_pointstyle_rect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateQrCode(QRFragment.this, true);
            }
        });
        rb_pointstyle_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateQrCode(QRFragment.this, true);
            }
        });
        rb_position_rect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateQrCode(QRFragment.this, true);
            }
        });
        rb_position_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateQrCode(QRFragment.this, true);
            }
        });
        rb_position_roundrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateQrCode(QRFragment.this, true);
            }
        });
        rb_position_planet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateQrCode(QRFragment.this, true);
            }
        });

        // Tapping a built-in style loads its descriptors and options, clears the logo selection,
        // hides the optional rows, and sets the controls the way showLayout does. It then sends a
        // preview that reads them back.
        qRCodeStyleAdapter.setListener(new QrStyleAdapter.OnStyleItemListener() {
            @Override
            public void onItemClick(View view) {
                int pos = rv_style.getChildAdapterPosition(view);
                if (pos >= 0 && pos < listQRCodes.size()) {
                    view_qr_param.setVisibility(View.VISIBLE);
                    styleBean = listQRCodes.get(pos);
                    logoAdapter.setSelectedPath("");
                    qRCodeStyleAdapter.setSelectedPath(listQRCodes.get(pos).getPath());
                    Gson gson = new Gson();
                    qrcodeStyleName = listQRCodes.get(pos).getStyleName();
                    fl_pointstyle.setVisibility(View.GONE);
                    ll_point_size.setVisibility(View.GONE);
                    tv_bg_text.setVisibility(View.GONE);
                    tv_bg_upload.setVisibility(View.GONE);
                    ll_alpha_size.setVisibility(View.GONE);
                    fl_position.setVisibility(View.GONE);
                    // The field jsonArray receives a copy made by a Gson round trip. The loop
                    // below works on the bean's own param array through a local of the same name,
                    // so the two arrays are separate objects.
                    jsonArray = gson.fromJson(gson.toJson(listQRCodes.get(pos).getParam()), JsonArray.class);
                    optionsObject = gson.fromJson(gson.toJson(listQRCodes.get(pos).getOptions()), JsonObject.class);
                    if (optionsObject != null) {
                        iconStyleObject = optionsObject.get("iconStyle").getAsJsonObject();
                    }
                    JsonArray jsonArray = listQRCodes.get(pos).getParam();
                    if (jsonArray != null && jsonArray.size() > 0) {
                        try {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (jsonObject.has("key")) {
                                    String key = jsonObject.get("key").getAsString();
                                    if ("level".equals(key)) {
                                        String value = jsonObject.get("name").getAsString();
                                        String selectValue = jsonObject.get("value").getAsString();
                                        JsonArray jsonArray1 = jsonObject.get("items").getAsJsonArray();
                                        // Same reverse mapping as in showLayout. A value not found
                                        // among the first four items leaves sb_fault where it was.
                                        if (selectValue.equals(jsonArray1.get(0).getAsString())) {
                                            sb_fault.setProgress(0);
                                        } else if (selectValue.equals(jsonArray1.get(1).getAsString())) {
                                            sb_fault.setProgress(1);
                                        } else if (selectValue.equals(jsonArray1.get(2).getAsString())) {
                                            sb_fault.setProgress(2);
                                        } else if (selectValue.equals(jsonArray1.get(3).getAsString())) {
                                            sb_fault.setProgress(3);
                                        }
                                        tv_fault_text.setText(value);
                                    } else if ("icon".equals(key)) {
                                        String value = jsonObject.get("name").getAsString();
                                        String selectValue = jsonObject.get("value").getAsString();
                                        listQRLogos.clear();
                                        JsonArray jsonArray1 = jsonObject.get("items").getAsJsonArray();
                                        for (int j = 0; j < jsonArray1.size(); j++) {
                                            listQRLogos.add(jsonArray1.get(j).getAsString());
                                        }
                                        // Unlike showLayout, the icon path is passed to the
                                        // adapter without removing the "!s480" suffix.
                                        tg_logo_use.setChecked(TextUtils.isEmpty(selectValue));
                                        logoAdapter.setSelectedPath(selectValue);
                                        logoAdapter.notifyDataSetChanged();
                                        tv_logo_text.setText(value);
                                    } else if ("iconScale".equals(key)) {
                                        ll_logo_size.setVisibility(View.VISIBLE);
                                        String value = jsonObject.get("name").getAsString();
                                        int selectValue = jsonObject.get("value").getAsInt();
                                        int max = jsonObject.get("max").getAsInt();
                                        int min = jsonObject.get("min").getAsInt();
                                        sb_logo.setRange(max, min);
                                        sb_logo.setShowProgress(selectValue);
                                        tv_logovalue.setText("" + selectValue);
                                        tv_logo_size_text.setText(value);
                                    } else if ("type".equals(key)) {
                                        fl_pointstyle.setVisibility(View.VISIBLE);
                                        String value = jsonObject.get("name").getAsString();
                                        String selectValue = jsonObject.get("value").getAsString();
                                        if ("rect".equals(selectValue)) {
                                            rb_pointstyle_rect.setChecked(true);
                                        } else if ("round".equals(selectValue)) {
                                            rb_pointstyle_round.setChecked(true);
                                        }
                                        tv_pointstyle.setText(value);
                                    } else if ("size".equals(key)) {
                                        ll_point_size.setVisibility(View.VISIBLE);
                                        String value = jsonObject.get("name").getAsString();
                                        int selectValue = jsonObject.get("value").getAsInt();
                                        int max = jsonObject.get("max").getAsInt();
                                        int min = jsonObject.get("min").getAsInt();
                                        tv_point_size.setText(value);
                                        sb_point.setRange(max, min);
                                        sb_point.setShowProgress(selectValue);
                                        tv_pointvalue.setText("" + selectValue);
                                    } else if ("image".equals(key)) {
                                        tv_bg_text.setVisibility(View.VISIBLE);
                                        tv_bg_upload.setVisibility(View.VISIBLE);
                                        String value = jsonObject.get("name").getAsString();
                                        tv_bg_text.setText(value);
                                    } else if ("opacity".equals(key)) {
                                        ll_alpha_size.setVisibility(View.VISIBLE);
                                        String value = jsonObject.get("name").getAsString();
                                        int selectValue = jsonObject.get("value").getAsInt();
                                        int max = jsonObject.get("max").getAsInt();
                                        int min = jsonObject.get("min").getAsInt();
                                        sb_alpha.setRange(max, min);
                                        sb_alpha.setShowProgress(selectValue);
                                        tv_alphavalue.setText("" + selectValue);
                                        tv_alpha_text.setText(value);
                                    } else if ("posType".equals(key)) {
                                        fl_position.setVisibility(View.VISIBLE);
                                        String value = jsonObject.get("name").getAsString();
                                        String selectValue = jsonObject.get("value").getAsString();
                                        if ("rect".equals(selectValue)) {
                                            rb_position_rect.setChecked(true);
                                        } else if ("round".equals(selectValue)) {
                                            rb_position_round.setChecked(true);
                                        } else if ("roundRect".equals(selectValue)) {
                                            rb_position_roundrect.setChecked(true);
                                        } else if ("planet".equals(selectValue)) {
                                            rb_position_planet.setChecked(true);
                                        }
                                        tv_position_text.setText(value);
                                    } else if ("color".equals(key)) {
                                        fl_color.setVisibility(View.VISIBLE);
                                        String value = jsonObject.get("name").getAsString();
                                        JsonArray selectValue = jsonObject.get("value").getAsJsonArray();
                                        listQRColors.clear();
                                        for (int j = 0; j < selectValue.size(); j++) {
                                            JsonObject jsonObject1 = selectValue.get(j).getAsJsonObject();
                                            String jsonObject1Key = jsonObject1.get("key").getAsString();
                                            String jsonObject1Value = jsonObject1.get("value").getAsString();
                                            QRCodeColorBean bean = new QRCodeColorBean();
                                            bean.setKey(jsonObject1Key);
                                            bean.setValue(jsonObject1Value);
                                            listQRColors.add(bean);
                                        }
                                        colorAdapter.notifyDataSetChanged();
                                        tv_color_text.setText(value);
                                    } else if ("margin".equals(key)) {
                                        ll_outstroke.setVisibility(View.VISIBLE);
                                        String value = jsonObject.get("name").getAsString();
                                        int selectValue = jsonObject.get("value").getAsInt();
                                        int max = jsonObject.get("max").getAsInt();
                                        int min = jsonObject.get("min").getAsInt();
                                        sb_outstroke.setRange(max, min);
                                        sb_outstroke.setShowProgress(selectValue);
                                        tv_outstrokevalue.setText("" + selectValue);
                                        tv_outstroke_text.setText(value);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Passes true so the values just applied to the controls are read back into
                    // jsonArray and optionsObject before sending.
                    updateQrCode(QRFragment.this, true);
                }
            }
        });

        // Only switching the toggle on acts: it clears the icon and sends a preview. Switching it
        // off does nothing until a logo is chosen.
        tg_logo_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tg_logo_use.isChecked()) {
                    logoAdapter.setSelectedPath("");
                    iconStyleObject.addProperty("icon", "");
                    updateQrCode(QRFragment.this, true);
                }
            }
        });

        // Only user drags send a preview, so setProgress calls from showLayout or a style tap do
        // not emit extra JSON.
        sb_fault.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    updateQrCode(QRFragment.this, true);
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


        // The custom seek bars report values in their min to max range through getShowProgress.
        // Each listener updates its label and sends a preview.
        sb_logo.setOnProgressChangeListener(new NoClickMaxAndMinSeekBar.OnShowProgressChangeListener() {
            @Override
            public void onShowProgressChanged(int progress) {
                tv_logovalue.setText("" + progress);
                updateQrCode(QRFragment.this, true);
            }

        });

        sb_alpha.setOnProgressChangeListener(new NoClickMaxAndMinSeekBar.OnShowProgressChangeListener() {
            @Override
            public void onShowProgressChanged(int progress) {
                tv_alphavalue.setText("" + progress);
                updateQrCode(QRFragment.this, true);
            }

        });

        // The line-size slider only updates its label. onQRListener has no branch for it, so its
        // value is never sent.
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
                updateQrCode(QRFragment.this, true);
            }

        });
        sb_outstroke.setOnProgressChangeListener(new NoClickMaxAndMinSeekBar.OnShowProgressChangeListener() {
            @Override
            public void onShowProgressChanged(int progress) {
                tv_outstrokevalue.setText("" + progress);
                updateQrCode(QRFragment.this, true);
            }

        });
        // Adds the placeholder before any data arrives, then asks the presenter for built-in
        // styles, which arrive in onQrstyleResponse.
        listMyQRCode.add(new MyQRCodeBean());
        myQRCodeStyleAdapter.notifyDataSetChanged();
        presenter.loadQrStyles();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_qrcode;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK with a non-empty "path" extra, so a cancelled picker leaves the
        // style unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_BG) {
                if (data != null) {
                    String path = data.getStringExtra("path");
                    if (!TextUtils.isEmpty(path)) {
                        // The chosen background is stored with the "!s480" suffix in optionsObject
                        // and sent with show true. The "image" descriptor copies it from there.
                        optionsObject.addProperty("image", path + "!s480");
                        onQRListener(true);
                    }
                }

            } else if (requestCode == REQUEST_LOGO) {
                if (data != null) {
                    String path = data.getStringExtra("path");
                    if (!TextUtils.isEmpty(path)) {
                        // An uploaded logo replaces any gallery choice: the "no logo" toggle is
                        // cleared and the adapter selection is emptied before the preview is sent.
                        iconStyleObject.addProperty("icon", path + "!s480");
                        tg_logo_use.setChecked(false);
                        logoAdapter.setSelectedPath("");
                        onQRListener(true);
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The ids are the ones wired to this listener in initView.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // tv_cancel's trimmed text decides its action. The "setting" label reopens the editor
            // for the loaded saved style; any other label closes the editor and returns to the
            // saved list.
            if (App.instance.getString(R.string.text_setting).equals(tv_cancel.getText().toString().trim())) {
                rv_mystyle.setVisibility(View.GONE);
                view_qredit.setVisibility(View.VISIBLE);
                // Highlights the built-in style whose name matches the active style, then sets the
                // controls from jsonArray without sending a preview.
                for (QRCodeStyleBean info : listQRCodes) {
                    if (info.getStyleName().equals(qrcodeStyleName)) {
                        qRCodeStyleAdapter.setSelectedPath(info.getPath());
                        break;
                    }
                }
                showLayout(jsonArray);
                tv_cancel.setText(R.string.text_cancel);
            } else {
                rv_mystyle.setVisibility(View.VISIBLE);
                tv_cancel.setText(App.instance.getString(R.string.text_setting));
                // When returning to the saved list, tv_cancel stays visible only if a saved style
                // is selected, since otherwise there is nothing to reopen.
                if (!TextUtils.isEmpty(myQRCodeStyleAdapter.getSelectedPath())) {
                    tv_cancel.setVisibility(View.VISIBLE);
                } else {
                    tv_cancel.setVisibility(View.GONE);
                }
                view_qredit.setVisibility(View.GONE);
                changed = false;
            }
        } else if (id == R.id.tv_sure) {
            // Confirming saves only while the editor is showing. It builds
            // {"options","param","styleName"} from the current state and a thumbnail string;
            // onFinish is called whether or not a save happened.
            changed = true;
            if (listener != null) {
                if (rv_mystyle.getVisibility() == View.GONE) {
                    JsonObject jsonObject = new JsonObject();
                    optionsObject.add("iconStyle", iconStyleObject);
                    JsonObject jsonObject11 = new JsonObject();
                    jsonObject11.addProperty("styleName", qrcodeStyleName);
                    jsonObject11.add("options", optionsObject);
                    jsonObject.add("options", optionsObject);
                    jsonObject.add("param", jsonArray);
                    jsonObject.addProperty("styleName", qrcodeStyleName);
                    // An empty result from ImageBase64.encodeResized skips the save without any
                    // message to the user.
                    String imagePath = ImageBase64.encodeResized(qrcodePath, 200, 200);
                    if (!TextUtils.isEmpty(imagePath)) {
                        presenter.saveStyle(imagePath, jsonObject);
                    }
                }
                listener.onFinish();
            }
        } else if (id == R.id.iv_logo_reduce) {
            // Steps down by one and stops at the minimum. For example, with min 1, a value of 5
            // becomes 4 and a value of 1 stays 1. The value is then applied, shown and previewed.
            int progress = sb_logo.getMinProgress();
            if (sb_logo.getShowProgress() > sb_logo.getMinProgress()) {
                progress = sb_logo.getShowProgress() - 1;
            }
            sb_logo.setShowProgress(progress);
            tv_logovalue.setText("" + progress);
            onQRListener(true);
        } else if (id == R.id.iv_logo_add) {
            // Steps up by one and stops at the maximum. For example, with max 10, a value of 9
            // becomes 10 and a value of 10 stays 10.
            int progress = sb_logo.getMaxProgress();
            if (sb_logo.getShowProgress() < sb_logo.getMaxProgress()) {
                progress = sb_logo.getShowProgress() + 1;
            }
            sb_logo.setShowProgress(progress);
            tv_logovalue.setText("" + progress);
            onQRListener(true);
        } else if (id == R.id.iv_point_reduce) {
            // The point, alpha and margin buttons use the same one-step clamping on their own seek
            // bars.
            int progress = sb_point.getMinProgress();
            if (sb_point.getShowProgress() > sb_point.getMinProgress()) {
                progress = sb_point.getShowProgress() - 1;
            }
            sb_point.setShowProgress(progress);
            tv_pointvalue.setText("" + progress);
            onQRListener(true);
        } else if (id == R.id.iv_point_add) {
            int progress = sb_point.getMaxProgress();
            if (sb_point.getShowProgress() < sb_point.getMaxProgress()) {
                progress = sb_point.getShowProgress() + 1;
            }
            sb_point.setShowProgress(progress);
            tv_pointvalue.setText("" + progress);
            onQRListener(true);
        } else if (id == R.id.iv_alpha_reduce) {
            int progress = sb_alpha.getMinProgress();
            if (sb_alpha.getShowProgress() > sb_alpha.getMinProgress()) {
                progress = sb_alpha.getShowProgress() - 1;
            }
            sb_alpha.setShowProgress(progress);
            tv_alphavalue.setText("" + progress);
            onQRListener(true);
        } else if (id == R.id.iv_alpha_add) {
            int progress = sb_alpha.getMaxProgress();
            if (sb_alpha.getShowProgress() < sb_alpha.getMaxProgress()) {
                progress = sb_alpha.getShowProgress() + 1;
            }
            sb_alpha.setShowProgress(progress);
            tv_alphavalue.setText("" + progress);
            onQRListener(true);
        } else if (id == R.id.iv_outstroke_reduce) {
            int progress = sb_outstroke.getMinProgress();
            if (sb_outstroke.getShowProgress() > sb_outstroke.getMinProgress()) {
                progress = sb_outstroke.getShowProgress() - 1;
            }
            sb_outstroke.setShowProgress(progress);
            tv_outstrokevalue.setText("" + progress);
            onQRListener(true);
        } else if (id == R.id.iv_outstroke_add) {
            int progress = sb_outstroke.getMaxProgress();
            if (sb_outstroke.getShowProgress() < sb_outstroke.getMaxProgress()) {
                progress = sb_outstroke.getShowProgress() + 1;
            }
            sb_outstroke.setShowProgress(progress);
            tv_outstrokevalue.setText("" + progress);
            onQRListener(true);
        } else if (id == R.id.tv_bg_upload) {
            // Opens the picker and sends a preview of the current state right away. The chosen
            // image arrives later through onActivityResult, which sends a second preview.
            startBaseActivityForResult(BrandLogoActivity.class, null, REQUEST_BG);
            onQRListener(true);
        } else if (id == R.id.tv_logo_upload) {
            startBaseActivityForResult(BrandLogoActivity.class, null, REQUEST_LOGO);
        }
    }

    @Override
    public void onDleteMyQrstyleResponse(boolean resp) {
        // Shows the success toast and clears the mark whatever resp holds, then removes the entry
        // only if deletePos is still inside the list.
        ToastUtil.show(App.instance.getString(R.string.text_delete_success));
        hasDeleteChoose = false;
        if (deletePos >= 0 && deletePos < listMyQRCode.size()) {
            listMyQRCode.remove(deletePos);
            myQRCodeStyleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMyQrstyleResponse(List<MyQRCodeBean> listStyles) {
        // Re-adds the placeholder first so index 0 remains the cell that opens the editor. A null
        // list leaves only the placeholder.
        listMyQRCode.clear();
        MyQRCodeBean bean = new MyQRCodeBean();
        listMyQRCode.add(bean);
        if (listStyles != null) {
            listMyQRCode.addAll(listStyles);
        }
        myQRCodeStyleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQrstyleResponse(List<QRCodeStyleBean> listStyles) {
        // Replaces the built-in styles. A null list leaves rv_style empty.
        listQRCodes.clear();
        if (listStyles != null) {
            listQRCodes.addAll(listStyles);
        }
        qRCodeStyleAdapter.notifyDataSetChanged();
    }

    /**
     * A non-empty qrcode replaces the content and resets the view to the saved list with nothing
     * selected. An empty one keeps the previous content and view. The path is updated and saved
     * styles are reloaded in both cases.
     */
    public void setOnQRCodeInfo(String qrcode, String qrcodePath) {
        if (!TextUtils.isEmpty(qrcode)) {
            qrcodeInfo = qrcode;
            view_qredit.setVisibility(View.GONE);
            rv_mystyle.setVisibility(View.VISIBLE);
            myQRCodeStyleAdapter.setSelectedPath("");
            tv_cancel.setVisibility(View.GONE);
        }
        this.qrcodePath = qrcodePath;
        presenter.loadMyQrStyles();
    }


    public void setOnQRCodeListener(OnQRCodeListener onQRCodeListener) {
        this.listener = onQRCodeListener;
    }

    /**
     * Callbacks to the host. This class calls onCreateQrCode with a null bean and a JSON string,
     * and calls onFinish after confirming. onGetQrCode and onShowOriginPic are not called in this
     * class.
     */
    public interface OnQRCodeListener {
        void onFinish();

        void onCreateQrCode(OperateQRCodeJSBean qrCodeBean, String value);

        void onGetQrCode(OperateQRCodeJSBean value);

        void onShowOriginPic();
    }

}
