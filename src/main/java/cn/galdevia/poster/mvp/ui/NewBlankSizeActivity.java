/*
 * Lets the user set the width, height, unit and pixel density of a blank canvas, then creates a
 * poster from it. init reads the NewBlankItemBean, fills the size fields and radio buttons, and
 * only then attaches the PPI listener, the two size watchers, a decimal filter and the click
 * handlers. Changing PPI converts the typed numbers between millimetres, inches and pixels, the
 * lock ties width and height to the item's starting ratio, and refreshTip recolors the
 * allowed-range tip after each change. On Next the size is checked against the same ranges,
 * written into blankItem, stored in the recent-blanks database and sent to BlankPresenter. The
 * presenter's reply arrives through onPosterCreateReponse or onError, and UnitSwitchListener
 * reaches into the same binding, df and blankItem to convert between millimetres and inches.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import app.util.DialogHelper;
import app.util.KeyboardWatcher;
import cn.galdevia.poster.utils.StringUtil;

import app.view.PosterCreateView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.NewBlankItemBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.databinding.ActivityNewblankSizeBinding;
import cn.galdevia.poster.db.PosterDbHelper;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.BlankPresenter;
import cn.galdevia.poster.widget.CommonDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class NewBlankSizeActivity extends CommonMvpActivity<BlankPresenter> implements PosterCreateView {
    /**
     * Value ppiIndex takes when 72 PPI is selected.
     */
    public final static int PPI_72_INDEX = 2;
    /**
     * Canvas being edited. Its dpi still holds the previous PPI when the PPI listener runs, which
     * picks the conversion from it before overwriting it; Next writes the final unit, width,
     * height, size and possibly name into it.
     */
    public NewBlankItemBean blankItem;
    /**
     * Assigned only in getLayoutView; every other method and listener reads it.
     */
    public ActivityNewblankSizeBinding binding;
    /**
     * Kept current by the KeyboardWatcher attached in init; while true, Next only hides the
     * keyboard.
     */
    public boolean keyboardShown;
    /**
     * Set together with the radio buttons: 0 for 300 PPI, 1 for 150 PPI, 2 for 72 PPI.
     */
    public int ppiIndex;
    /**
     * Size parsed from blankItem at start; it fixes the ratio the lock keeps and tells Next
     * whether the user changed the size. A zero here, from a missing or unparsable value, makes
     * init close the screen.
     */
    public float originalWidth, originalHeight;
    /**
     * isLock flips with each tap on iv_lock. isAutoHeight is raised just before one size watcher
     * writes the other field and is consumed by that field's watcher, so the two watchers do not
     * keep rewriting each other.
     */
    public boolean isLock = false, isAutoHeight;
    /**
     * Two decimals with Locale.US symbols, so the output always uses a dot and Float.parseFloat
     * can read it back whatever the device locale; 254 becomes "254.00".
     */
    public DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Created in init; saveBlankItem uses it to keep the recent blank list.
     */
    public PosterDbHelper mBlankDbHelper;
    /**
     * One listener shared by back, lock, unit, Next and the eight paper presets; onViewClick tells
     * them apart by view id.
     */
    public View.OnClickListener clickListener = this::onViewClick;

    /**
     * Dispatches by view id: back finishes, iv_lock flips the lock, tv_unit opens the mm/inch
     * chooser unless 72 PPI is checked, tv_next validates and submits, and any other id is handled
     * as a paper preset.
     */
    private void onViewClick(View v) {
        int i = v.getId();
        if (i != R.id.back) {
            if (i != R.id.iv_lock) {
                if (i != R.id.tv_unit) {
                    if (i != R.id.tv_next) {
                        // Paper presets in millimetres, landscape (_w) or portrait (_h). With the
                        // lock on, setting the height last makes the height watcher recompute the
                        // width from the original ratio. 72 PPI works in pixels only, so there the
                        // screen first moves to 150 PPI, as the PPI buttons would.
                        if (this.binding.rb72.isChecked()) this.binding.rb150.setChecked(true);
                        switch (v.getId()) {
                            case R.id.tv_a2_w:
                                this.binding.etWidth.setText("594");
                                this.binding.etHeight.setText("420");
                                // The unit label changes after both numbers, so the refreshTip
                                // calls made by the watchers may still check them against the old
                                // unit; the explicit refreshTip afterwards checks them again as
                                // millimetres.
                                this.binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
                                refreshTip();
                                return;
                            case R.id.tv_a2_h:
                                this.binding.etWidth.setText("420");
                                this.binding.etHeight.setText("594");
                                this.binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
                                refreshTip();
                                return;
                            case R.id.tv_a4_w:
                                this.binding.etWidth.setText("297");
                                this.binding.etHeight.setText("210");
                                this.binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
                                refreshTip();
                                return;
                            case R.id.tv_a4_h:
                                this.binding.etWidth.setText("210");
                                this.binding.etHeight.setText("297");
                                this.binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
                                refreshTip();
                                return;
                            case R.id.tv_a3_w:
                                this.binding.etWidth.setText("420");
                                this.binding.etHeight.setText("297");
                                this.binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
                                refreshTip();
                                return;
                            case R.id.tv_a3_h:
                                this.binding.etWidth.setText("297");
                                this.binding.etHeight.setText("420");
                                this.binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
                                refreshTip();
                                return;
                            case R.id.tv_a5_w:
                                this.binding.etWidth.setText("210");
                                this.binding.etHeight.setText("148");
                                this.binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
                                refreshTip();
                                return;
                            case R.id.tv_a5_h:
                                this.binding.etWidth.setText("148");
                                this.binding.etHeight.setText("210");
                                this.binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
                                refreshTip();
                                return;
                            // Ids without a preset do nothing.
                            default:
                                return;
                        }
                    } else if (this.keyboardShown) {
                        // With the keyboard open, a first tap on Next only closes it; a further
                        // tap submits.
                        hideKeyboard();
                        return;
                    } else if (!isLogin()) {
                        // When isLogin reports false the user goes to LoginActivity and nothing is
                        // submitted.
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    } else {
                        // Parsing stops at the first unparsable field and leaves zeros, which fail
                        // every range below; an empty width, for example, leaves both values at 0.
                        float width = 0.0f;
                        float height = 0.0f;
                        try {
                            width = Float.parseFloat(this.binding.etWidth.getText().toString().trim());
                            height = Float.parseFloat(this.binding.etHeight.getText().toString().trim());
                        } catch (Exception e) {
                        }
                        // Allowed ranges: 72 PPI takes 120 to 12000 px; 300 PPI takes 10 to 1016
                        // mm or 0.4 to 40 in; 150 PPI takes 10 to 2032 mm or 0.8 to 80 in. The
                        // upper bounds match across units, since 1016 mm is 40 in and 2032 mm is
                        // 80 in, and refreshTip colors the tip with the same bounds.
                        if (this.binding.rb72.isChecked()) {
                            if (width < 120.0f || width > 12000.0f || height < 120.0f || height > 12000.0f) {
                                new CommonDialog(this).setDialogTitle(App.instance.getString(R.string.text_tip)).setMessage(App.instance.getString(R.string.text_current_size_out_please_change)).setConfirmText(App.instance.getString(R.string.text_i_know)).show();
                                return;
                            }
                        } else if (!this.binding.rb150.isChecked()) {
                            if (this.binding.rb300.isChecked()) {
                                // Any label other than the mm text is checked as inches.
                                if (this.binding.tvUnit.getText().toString().trim().equals(App.instance.getString(R.string.text_unit_mm))) {
                                    if (width < 10.0f || width > 1016.0f || height < 10.0f || height > 1016.0f) {
                                        new CommonDialog(this).setDialogTitle(App.instance.getString(R.string.text_tip)).setMessage(App.instance.getString(R.string.text_current_size_out_please_change)).setConfirmText(App.instance.getString(R.string.text_i_know)).show();
                                        return;
                                    }
                                } else if (width < 0.4d || width > 40.0d || height < 0.4d || height > 40.0d) {
                                    new CommonDialog(this).setDialogTitle(App.instance.getString(R.string.text_tip)).setMessage(App.instance.getString(R.string.text_current_size_out_please_change)).setConfirmText(App.instance.getString(R.string.text_i_know)).show();
                                    return;
                                }
                            }
                        } else if (this.binding.tvUnit.getText().toString().trim().equals(App.instance.getString(R.string.text_unit_mm))) {
                            // Reached when rb150 is the checked button.
                            if (width < 10.0f || width > 2032.0f || height < 10.0f || height > 2032.0f) {
                                new CommonDialog(this).setDialogTitle(App.instance.getString(R.string.text_tip)).setMessage(App.instance.getString(R.string.text_current_size_out_please_change)).setConfirmText(App.instance.getString(R.string.text_i_know)).show();
                                return;
                            }
                        } else if (width < 0.8d || width > 80.0d || height < 0.8d || height > 80.0d) {
                            new CommonDialog(this).setDialogTitle(App.instance.getString(R.string.text_tip)).setMessage(App.instance.getString(R.string.text_current_size_out_please_change)).setConfirmText(App.instance.getString(R.string.text_i_know)).show();
                            return;
                        }
                        // Without an item nothing is saved or sent.
                        if (this.blankItem != null) {
                            String size;
                            // Float concatenation keeps one decimal: 594 by 420 in millimetres
                            // gives the size "594.0*420.0mm".
                            if (getString(R.string.text_unit_mm).equals(this.binding.tvUnit.getText().toString().trim())) {
                                size = width + "*" + height + "mm";
                                this.blankItem.setUnit("mm");
                            } else if (getString(R.string.text_unit_inch).contains(this.binding.tvUnit.getText().toString().trim())) {
                                size = width + "*" + height + "in";
                                this.blankItem.setUnit("in");
                            } else {
                                // Pixel sizes are whole numbers: 1080.7 by 1920 becomes
                                // "1080*1920px", and the truncated values are also what get
                                // stored.
                                width = (int) width;
                                height = (int) height;
                                size = (int) width + "*" + (int) height + "px";
                                this.blankItem.setUnit("px");
                            }
                            // Progress is shown before the item is saved and the request goes to
                            // the presenter.
                            showLoadDialog();
                            this.blankItem.setWidth("" + width);
                            this.blankItem.setHeight("" + height);
                            this.blankItem.setSize(size);
                            // Reads the stored strings back so the check against the starting size
                            // compares like values. Any difference in width or height renames the
                            // item to text_custom, including a unit switch that changed the
                            // numbers; starting at 210 by 297 and submitting 210 by 297 keeps the
                            // name.
                            float width2 = 0.0f;
                            float height2 = 0.0f;
                            try {
                                width2 = Float.parseFloat(this.blankItem.getWidth());
                                height2 = Float.parseFloat(this.blankItem.getHeight());
                            } catch (Exception e) {
                            }
                            if (width2 != this.originalWidth || height2 != this.originalHeight) {
                                this.blankItem.setName(getString(R.string.text_custom));
                            }
                            // Stored before the request, so the recent list gets the item whatever
                            // the creation result.
                            saveBlankItem(this.blankItem);
                            // The presenter receives the item's name, the size string and the dpi
                            // currently selected on this screen.
                            presenter.createPosterFromBlank(0, this.blankItem.getName(), size, this.blankItem.getDpi());
                            return;
                        }
                        return;
                    }
                } else if (!this.binding.rb72.isChecked()) {
                    // At 72 PPI the unit stays px, so tapping the unit does nothing there. The
                    // chooser preselects index 0 for mm or 1 for inches, and the listener gets the
                    // current unit so it converts only when the choice actually differs.
                    String unitStr = this.binding.tvUnit.getText().toString().trim();
                    boolean checkMm = App.instance.getString(R.string.text_unit_mm).equals(unitStr);
                    DialogHelper.showExportDialogWithColors(this, App.instance.getString(R.string.text_unit_mm), App.instance.getString(R.string.text_unit_inch), checkMm ? 0 : 1, new UnitSwitchListener(this, checkMm));
                }
            } else if (this.isLock) {
                this.isLock = false;
                this.binding.ivLock.setImageResource(R.drawable.ic_unlock);
            } else {
                // The lock always keeps the originalWidth to originalHeight ratio, not the ratio
                // of the values in the fields at the moment of locking.
                this.isLock = true;
                this.binding.ivLock.setImageResource(R.drawable.ic_locked);
            }
        } else {
            finish();
        }
    }

    @Override
    public BlankPresenter createPresenter() {
        return new BlankPresenter();
    }

    /**
     * Any view attached to the window supplies a usable token.
     */
    public void hideKeyboard() {
        ((InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.binding.tvTip.getWindowToken(), 0);
    }

    /**
     * Caps the recent blank list at ten. The item gets the current time in milliseconds as its id.
     * Below ten entries it is simply inserted; otherwise the first entry listNewBlanks returns is
     * deleted by id first, so a list of ten stays at ten. Exceptions are swallowed, so a storage
     * failure does not stop poster creation.
     */
    public final void saveBlankItem(NewBlankItemBean item) {
        try {
            List<NewBlankItemBean> newBlankItemsDB = this.mBlankDbHelper.listNewBlanks();
            item.setGreendaoId(System.currentTimeMillis());
            if (newBlankItemsDB == null || newBlankItemsDB.size() < 10) {
                this.mBlankDbHelper.insertNewBlank(item);
                return;
            }
            this.mBlankDbHelper.deleteNewBlank("" + newBlankItemsDB.get(0).getGreendaoId());
            this.mBlankDbHelper.insertNewBlank(item);
        } catch (Exception e) {
        }
    }

    /**
     * Same tip dialog the range checks show, but with a styled message.
     */
    public final void showTipSpannable(SpannableString spannableString) {
        new CommonDialog(this).setDialogTitle(App.instance.getString(R.string.text_tip)).setSpannableMessage(spannableString).setConfirmText(App.instance.getString(R.string.text_i_know)).show();
    }

    public final void showTipMessage(String string) {
        new CommonDialog(this).setDialogTitle(App.instance.getString(R.string.text_tip)).setMessage(string).setConfirmText(App.instance.getString(R.string.text_i_know)).show();
    }

    /**
     * Recolors tvTip to show whether the current fields fit the range for the checked PPI and
     * unit, using the same bounds as Next. StringUtil.setTextColor gets the tip text, the position
     * where its first bound appears, and color_30a3ff when both values are inside the range or
     * color_ff7a7a otherwise. Unparsable input counts as zero and so falls outside the range. With
     * no radio button checked, the tip is left unchanged.
     */
    public final void refreshTip() {
        float width = 0.0f;
        float height = 0.0f;
        try {
            width = Float.parseFloat(this.binding.etWidth.getText().toString().trim());
            height = Float.parseFloat(this.binding.etHeight.getText().toString().trim());
        } catch (Exception e) {
        }
        // At 72 PPI, 1080 by 1920 is inside 120 to 12000; 100 by 1920 is not, because the width is
        // below 120.
        if (this.binding.rb72.isChecked()) {
            if (width >= 120.0f && width <= 12000.0f && height >= 120.0f && height <= 12000.0f) {
                this.binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_120_12000), App.instance.getString(R.string.text_canvas_size_support_120_12000).indexOf("120"), ContextCompat.getColor(App.instance, R.color.color_30a3ff)));
            } else {
                this.binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_120_12000), App.instance.getString(R.string.text_canvas_size_support_120_12000).indexOf("120"), ContextCompat.getColor(App.instance, R.color.color_ff7a7a)));
            }
        } else if (this.binding.rb150.isChecked()) {
            // Each non-72 case checks against the mm range when the label is the mm text, and
            // treats any other label as inches.
            if (this.binding.tvUnit.getText().toString().trim().equals(App.instance.getString(R.string.text_unit_mm))) {
                if (width >= 10.0f && width <= 2032.0f && height >= 10.0f && height <= 2032.0f) {
                    this.binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_10_2032), App.instance.getString(R.string.text_canvas_size_support_10_2032).indexOf("10"), ContextCompat.getColor(App.instance, R.color.color_30a3ff)));
                } else {
                    this.binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_10_2032), App.instance.getString(R.string.text_canvas_size_support_10_2032).indexOf("10"), ContextCompat.getColor(App.instance, R.color.color_ff7a7a)));
                }
            } else if (width >= 0.8d && width <= 80.0d && height >= 0.8d && height <= 80.0d) {
                this.binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_08_80), App.instance.getString(R.string.text_canvas_size_support_08_80).indexOf("0.8"), ContextCompat.getColor(App.instance, R.color.color_30a3ff)));
            } else {
                this.binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_08_80), App.instance.getString(R.string.text_canvas_size_support_08_80).indexOf("0.8"), ContextCompat.getColor(App.instance, R.color.color_ff7a7a)));
            }
        } else if (this.binding.rb300.isChecked()) {
            if (this.binding.tvUnit.getText().toString().trim().equals(App.instance.getString(R.string.text_unit_mm))) {
                if (width >= 10.0f && width <= 1016.0f && height >= 10.0f && height <= 1016.0f) {
                    this.binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_10_1016), App.instance.getString(R.string.text_canvas_size_support_10_1016).indexOf("10"), ContextCompat.getColor(App.instance, R.color.color_30a3ff)));
                } else {
                    this.binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_10_1016), App.instance.getString(R.string.text_canvas_size_support_10_1016).indexOf("10"), ContextCompat.getColor(App.instance, R.color.color_ff7a7a)));
                }
            } else if (width >= 0.4d && width <= 40.0d && height >= 0.4d && height <= 40.0d) {
                this.binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_04_40), App.instance.getString(R.string.text_canvas_size_support_04_40).indexOf("0.4"), ContextCompat.getColor(App.instance, R.color.color_30a3ff)));
            } else {
                this.binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_04_40), App.instance.getString(R.string.text_canvas_size_support_04_40).indexOf("0.4"), ContextCompat.getColor(App.instance, R.color.color_ff7a7a)));
            }
        }
    }

    /**
     * Overridden with an empty body; this screen lists no templates.
     */
    @Override
    public void showBlankTemplates(List<NewBlankBean> list) {
    }

    @Override
    public View getLayoutView() {
        this.binding = ActivityNewblankSizeBinding.inflate(getLayoutInflater());
        return this.binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // init gets the launch extras, which carry the item under the "blank" key.
        if (savedInstanceState != null) {
            this.blankItem = (NewBlankItemBean) savedInstanceState.getParcelable("blank");
        }
        NewBlankItemBean newBlankItemBean = this.blankItem;
        // With no item there is nothing to edit, so the screen closes at once.
        if (newBlankItemBean == null) {
            finish();
            return;
        } else {
            try {
                this.originalWidth = Float.parseFloat(newBlankItemBean.getWidth());
                this.originalHeight = Float.parseFloat(this.blankItem.getHeight());
            } catch (Exception e) {
            }
        }
        // Both dimensions must be non-zero, because the lock ratios divide by them and Next
        // compares against them.
        if (this.originalWidth == 0.0f || this.originalHeight == 0.0f) {
            finish();
        }
        this.binding.topLayout.title.setText(getString(R.string.text_create_new));
        this.mBlankDbHelper = new PosterDbHelper(this);
        // Category 2 always starts at 72 PPI, whatever dpi the item holds. Otherwise dpi 300 or
        // 150 selects that button, and any other dpi falls back to 72 with dpi and ppi rewritten.
        // These setChecked calls come before the rgPpi listener is attached, so no conversion runs
        // here.
        if (this.blankItem.getCate() == 2) {
            this.binding.rb72.setChecked(true);
            this.binding.ivPpi.setImageResource(R.drawable.ic_blank_72ppi);
            this.ppiIndex = 2;
            this.blankItem.setDpi(72);
            this.blankItem.setPpi("72ppi");
            // The unit arrow is hidden, because the unit is fixed at 72 PPI.
            this.binding.ivUnit.setVisibility(View.INVISIBLE);
        } else if (this.blankItem.getDpi() == 300) {
            this.binding.rb300.setChecked(true);
            this.binding.ivPpi.setImageResource(R.drawable.ic_blank_300ppi);
            this.ppiIndex = 0;
        } else if (this.blankItem.getDpi() == 150) {
            this.binding.rb150.setChecked(true);
            this.binding.ivPpi.setImageResource(R.drawable.ic_blank_150ppi);
            this.ppiIndex = 1;
        } else {
            this.binding.rb72.setChecked(true);
            this.binding.ivPpi.setImageResource(R.drawable.ic_blank_72ppi);
            this.ppiIndex = 2;
            this.blankItem.setDpi(72);
            this.blankItem.setPpi("72ppi");
            this.binding.ivUnit.setVisibility(View.INVISIBLE);
        }
        // Unit "mm" or "in" selects that label and any other value shows px; the inch label is the
        // two-character form that UnitSwitchListener also writes.
        if ("mm".equals(this.blankItem.getUnit())) {
            this.binding.tvUnit.setText(getString(R.string.text_unit_mm));
        } else if ("in".equals(this.blankItem.getUnit())) {
            this.binding.tvUnit.setText(getString(R.string.text_unit_inch).substring(0, 2));
        } else {
            this.binding.tvUnit.setText(getString(R.string.text_unit_px));
        }
        // Filled before the watchers and the decimal filter are attached, so a starting text such
        // as "210.0" triggers no lock update and is not filtered.
        this.binding.etWidth.setText("" + this.originalWidth);
        this.binding.etHeight.setText("" + this.originalHeight);
        refreshTip();
        // The index pairs 3 to 7 and 2 to 6 mark the newline and "PPI" that follow the three or
        // two digits; setTextsSize receives them together with 10.
        this.binding.rb300.setText(StringUtil.setTextsSize("300\nPPI", 3, 7, 10));
        this.binding.rb150.setText(StringUtil.setTextsSize("150\nPPI", 3, 7, 10));
        this.binding.rb72.setText(StringUtil.setTextsSize("72\nPPI", 2, 6, 10));
        this.binding.rgPpi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override // android.widget.RadioGroup.OnCheckedChangeListener
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    Integer.parseInt(NewBlankSizeActivity.this.binding.etWidth.getText().toString().trim());
                    Integer.parseInt(NewBlankSizeActivity.this.binding.etHeight.getText().toString().trim());
                } catch (Exception e) {
                }
                try {
                    Float.parseFloat(NewBlankSizeActivity.this.binding.etWidth.getText().toString());
                    Float.parseFloat(NewBlankSizeActivity.this.binding.etHeight.getText().toString());
                } catch (Exception e) {
                }
                float width = 0.0f;
                float height = 0.0f;
                try {
                    width = Float.parseFloat(NewBlankSizeActivity.this.binding.etWidth.getText().toString().trim());
                    height = Float.parseFloat(NewBlankSizeActivity.this.binding.etHeight.getText().toString().trim());
                } catch (Exception e) {
                }
                float nowWidth = (int) width;
                float nowHeight = (int) height;
                if (checkedId == R.id.rb_300) {
                    NewBlankSizeActivity.this.ppiIndex = 0;
                    // Moving from 150 to 300 halves the printable size, so 420 mm becomes
                    // "210.00". Moving from 72, pixels turn into millimetres: 3000 px gives
                    // "254.00".
                    if (NewBlankSizeActivity.this.blankItem.getDpi() == 150) {
                        nowWidth = width / 2.0f;
                        nowHeight = height / 2.0f;
                    } else if (NewBlankSizeActivity.this.blankItem.getDpi() == 72) {
                        nowWidth = (width * 25.4f) / 300.0f;
                        nowHeight = (height * 25.4f) / 300.0f;
                    }
                    // With the lock on, each setText runs through the size watchers, and the later
                    // write to height decides the width from the original ratio.
                    NewBlankSizeActivity.this.binding.etWidth.setText("" + NewBlankSizeActivity.this.df.format((double) nowWidth));
                    NewBlankSizeActivity.this.binding.etHeight.setText("" + NewBlankSizeActivity.this.df.format((double) nowHeight));
                    // A px label left over from 72 PPI becomes mm, matching the millimetre result
                    // of the pixel conversion; an inch label is kept.
                    if (App.instance.getString(R.string.text_unit_px).equals(NewBlankSizeActivity.this.binding.tvUnit.getText().toString().trim())) {
                        NewBlankSizeActivity.this.binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
                    }
                    NewBlankSizeActivity.this.blankItem.setDpi(300);
                    NewBlankSizeActivity.this.blankItem.setPpi("300ppi");
                    NewBlankSizeActivity.this.getString(R.string.text_canvas_size_support_10_1016);
                    NewBlankSizeActivity.this.binding.tvPpiTip.setText(NewBlankSizeActivity.this.getString(R.string.text_ppi_tip_10_1016));
                    NewBlankSizeActivity.this.binding.ivPpi.setImageResource(R.drawable.ic_blank_300ppi);
                    NewBlankSizeActivity.this.refreshTip();
                } else if (checkedId == R.id.rb_150) {
                    NewBlankSizeActivity.this.ppiIndex = 1;
                    // Moving from 300 to 150 doubles the size, so 210 mm becomes "420.00"; moving
                    // from 72, 1500 px gives "254.00" mm.
                    if (NewBlankSizeActivity.this.blankItem.getDpi() == 300) {
                        nowWidth = width * 2.0f;
                        nowHeight = height * 2.0f;
                    } else if (NewBlankSizeActivity.this.blankItem.getDpi() == 72) {
                        nowWidth = (width * 25.4f) / 150.0f;
                        nowHeight = (height * 25.4f) / 150.0f;
                    }
                    NewBlankSizeActivity.this.binding.etWidth.setText("" + NewBlankSizeActivity.this.df.format((double) nowWidth));
                    NewBlankSizeActivity.this.binding.etHeight.setText("" + NewBlankSizeActivity.this.df.format((double) nowHeight));
                    if (App.instance.getString(R.string.text_unit_px).equals(NewBlankSizeActivity.this.binding.tvUnit.getText().toString().trim())) {
                        NewBlankSizeActivity.this.binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
                    }
                    NewBlankSizeActivity.this.blankItem.setDpi(150);
                    NewBlankSizeActivity.this.blankItem.setPpi("150ppi");
                    NewBlankSizeActivity.this.binding.tvPpiTip.setText(NewBlankSizeActivity.this.getString(R.string.text_ppi_tip_10_2032));
                    NewBlankSizeActivity.this.binding.ivPpi.setImageResource(R.drawable.ic_blank_150ppi);
                    NewBlankSizeActivity.this.refreshTip();
                } else if (checkedId == R.id.rb_72) {
                    // tvUnit holds the two-character inch label, so contains finds it within
                    // text_unit_inch.
                    if (NewBlankSizeActivity.this.getString(R.string.text_unit_inch).contains(NewBlankSizeActivity.this.binding.tvUnit.getText().toString())) {
                        // Inches times dpi gives pixels: 8.5 in at 300 PPI becomes 2550.
                        if (NewBlankSizeActivity.this.blankItem.getDpi() == 150 || NewBlankSizeActivity.this.blankItem.getDpi() == 300) {
                            nowWidth = (int) (width * NewBlankSizeActivity.this.blankItem.getDpi());
                            nowHeight = (int) (height * NewBlankSizeActivity.this.blankItem.getDpi());
                        }
                    } else if (NewBlankSizeActivity.this.blankItem.getDpi() == 150 || NewBlankSizeActivity.this.blankItem.getDpi() == 300) {
                        // Millimetres times dpi divided by 25.4 gives pixels: 254 mm at 300 PPI
                        // becomes 3000, truncated toward zero.
                        nowWidth = (int) (width * NewBlankSizeActivity.this.blankItem.getDpi() / 25.4d);
                        nowHeight = (int) (height * NewBlankSizeActivity.this.blankItem.getDpi() / 25.4d);
                    }
                    // At 72 PPI the fields always show whole pixels and the px label.
                    NewBlankSizeActivity.this.binding.etWidth.setText("" + (int) nowWidth);
                    NewBlankSizeActivity.this.binding.etHeight.setText("" + (int) nowHeight);
                    NewBlankSizeActivity.this.blankItem.setDpi(72);
                    NewBlankSizeActivity.this.blankItem.setPpi("72ppi");
                    NewBlankSizeActivity.this.binding.tvUnit.setText(NewBlankSizeActivity.this.getString(R.string.text_unit_px));
                    NewBlankSizeActivity.this.binding.tvPpiTip.setText(NewBlankSizeActivity.this.getString(R.string.text_ppi_tip_120_12000));
                    NewBlankSizeActivity.this.binding.ivPpi.setImageResource(R.drawable.ic_blank_72ppi);
                    NewBlankSizeActivity.this.refreshTip();
                }
            }
        });
        this.binding.etWidth.addTextChangedListener(new TextWatcher() {

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                float width = 0.0f;
                // Skips the change made by the other field's locked-ratio update
                if (NewBlankSizeActivity.this.isAutoHeight) {
                    NewBlankSizeActivity.this.isAutoHeight = false;
                    return;
                }
                try {
                    width = Float.parseFloat(NewBlankSizeActivity.this.binding.etWidth.getText().toString().trim());
                } catch (Exception e) {
                }
                if (NewBlankSizeActivity.this.isLock) {
                    // With an original size of 210 by 297, a width of 420 gives a height of 594,
                    // shown as "594" at 72 PPI or "594.00" otherwise.
                    float height = (float) ((NewBlankSizeActivity.this.originalHeight * 1.0d) / NewBlankSizeActivity.this.originalWidth * ((double) width));
                    // Raised before setText, because setText runs the height watcher at once and
                    // that watcher must see the flag and return.
                    NewBlankSizeActivity.this.isAutoHeight = true;
                    if (NewBlankSizeActivity.this.binding.rb72.isChecked()) {
                        NewBlankSizeActivity.this.binding.etHeight.setText("" + ((int) height));
                    } else {
                        NewBlankSizeActivity.this.binding.etHeight.setText("" + NewBlankSizeActivity.this.df.format((double) height));
                    }
                }
                NewBlankSizeActivity.this.refreshTip();
            }
        });
        this.binding.etHeight.addTextChangedListener(new TextWatcher() {

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                float width = 0.0f;
                try {
                    width = Float.parseFloat(NewBlankSizeActivity.this.binding.etHeight.getText().toString().trim());
                } catch (Exception e) {
                }
                if (NewBlankSizeActivity.this.isAutoHeight) {
                    NewBlankSizeActivity.this.isAutoHeight = false;
                    return;
                }
                if (NewBlankSizeActivity.this.isLock) {
                    // With an original size of 210 by 297, a height of 594 gives a width of 420.
                    float height = (float) ((NewBlankSizeActivity.this.originalWidth * 1.0d) / NewBlankSizeActivity.this.originalHeight * ((double) width));
                    NewBlankSizeActivity.this.isAutoHeight = true;
                    if (NewBlankSizeActivity.this.binding.rb72.isChecked()) {
                        NewBlankSizeActivity.this.binding.etWidth.setText("" + ((int) height));
                    } else {
                        NewBlankSizeActivity.this.binding.etWidth.setText("" + NewBlankSizeActivity.this.df.format((double) height));
                    }
                }
                NewBlankSizeActivity.this.refreshTip();
            }
        });
        // Keeps at most two decimal places
        InputFilter inputFilter = new InputFilter() {

            @Override // android.text.InputFilter
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions have an empty source and are always accepted.
                if ("".equals(source.toString())) {
                    return null;
                }
                String dValue = dest.toString();
                String[] splitArray = dValue.split("\\.");
                // Only typing after an existing dot is limited. With dest "12.34", one more digit
                // gives diff 1 and an empty result, so the digit is rejected; "12.3" gives diff 0
                // and the digit is accepted. A trailing dot such as "12." splits into one piece
                // and passes.
                if (splitArray.length > 1 && dstart > dValue.indexOf(".")) {
                    int diff = splitArray[1].length() - 1;
                    if (diff > 0) {
                        return source.subSequence(start, end - diff);
                    }
                }
                return null;
            }
        };
        // setFilters replaces any filters the fields already had with this one.
        this.binding.etWidth.setFilters(new InputFilter[]{inputFilter});
        this.binding.etHeight.setFilters(new InputFilter[]{inputFilter});
        // Feeds keyboardShown for the Next handler.
        KeyboardWatcher.attach(this, new KeyboardWatcher.KeyboardListener() {

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                NewBlankSizeActivity.this.keyboardShown = true;
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                NewBlankSizeActivity.this.keyboardShown = false;
            }
        });
        this.binding.topLayout.back.setOnClickListener(this.clickListener);
        this.binding.ivLock.setOnClickListener(this.clickListener);
        this.binding.tvNext.setOnClickListener(this.clickListener);
        this.binding.tvUnit.setOnClickListener(this.clickListener);
        this.binding.tvA2W.setOnClickListener(this.clickListener);
        this.binding.tvA2H.setOnClickListener(this.clickListener);
        this.binding.tvA4W.setOnClickListener(this.clickListener);
        this.binding.tvA4H.setOnClickListener(this.clickListener);
        this.binding.tvA3W.setOnClickListener(this.clickListener);
        this.binding.tvA3H.setOnClickListener(this.clickListener);
        this.binding.tvA5W.setOnClickListener(this.clickListener);
        this.binding.tvA5H.setOnClickListener(this.clickListener);
    }

    @Override
    public void onError(int error, String msg) {
        if (error == 4013) {
            DialogHelper.showCommonTipReplacing(this, getString(R.string.text_save_more), "10/10" + getString(R.string.text_free_quota_done), getString(R.string.text_cancel), getString(R.string.text_buy_vip), new View.OnClickListener() {

                public void onClick(View v) {
                    NewBlankSizeActivity newBlankSizeActivity = NewBlankSizeActivity.this;
                    newBlankSizeActivity.startBaseActivity(VipActivity.class, null);
                }
            });
        }
    }

    @Override
    public void onPosterCreateReponse(Poster poster) {
        if (poster != null) {
            Intent intent = new Intent(this, BxhEditActivity.class);
            poster.setLayers(null);
            poster.setLayers_1(null);
            poster.setName(App.instance.getString(R.string.text_tool_newblank));
            intent.putExtra("poster", poster);
            intent.putExtra("create", true);
            startActivity(intent);
            finish();
            return;
        }
        ToastUtil.show(App.instance.getString(R.string.text_try_again));
    }
}
