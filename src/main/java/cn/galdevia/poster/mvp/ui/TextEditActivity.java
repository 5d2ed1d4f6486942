/*
 * Full-screen text entry page that takes its starting text and a mode from the launching Intent,
 * lets the user edit with surrogate-pair characters blocked and tabs stripped, and then hands the
 * text on. With no type it returns the text through setResult, adding a toggle value when the
 * toggle is shown. With type "qrcode" it forwards the text and bgPath to BxhCreateQRActivity, or
 * posts a ToggleItem on RxBus when the text is empty. A KeyboardWatcher lifts the bottom bar and
 * grows a spacer view so the controls stay above the soft keyboard. init must run after
 * getLayoutView, since every step uses binding.
 */
package cn.galdevia.poster.mvp.ui;

import api.PosterEditApi;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.RxBus;
import app.event.ToggleItem;
import app.util.DensityUtil;
import app.util.KeyboardWatcher;
import app.util.PrefsUtil;
import app.view.PosterDetailView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityTextEditBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.BasePresenter;

import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextEditActivity extends CommonMvpActivity<BasePresenter<PosterEditApi, PosterDetailView>> {
    public ActivityTextEditBinding binding;
    /**
     * Mode read from the "type" extra: null or empty means return-result mode, "qrcode" means QR
     * mode, and for any other value the ok button does nothing.
     */
    public String type;
    /**
     * Background path from the launching Intent; it is only passed on to the QR screen.
     */
    public String bgPath;
    public String extra;

    /**
     * Hides the soft keyboard through the decor view's window token; the null check skips the call
     * when no decor view exists yet.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();//peekDecorView()获取最顶层的view
        if (null != view) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public BasePresenter<PosterEditApi, PosterDetailView> createPresenter() {
        // Returns null, so this activity runs without a presenter; nothing in it calls one.
        return null;
    }

    /**
     * Focuses the field first, because showSoftInput acts on the view that holds focus;
     * SHOW_IMPLICIT marks the request as not explicitly made by the user.
     */
    public void showKeyboard(EditText bxhEditText) {
        bxhEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(bxhEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public View getLayoutView() {
        binding = ActivityTextEditBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Left empty so the system back key does not close the page; the page only leaves through the
     * ok button.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Paints the window background opaque white.
        getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));

        String text = getIntent().getStringExtra("txt");
        String name = getIntent().getStringExtra("name");
        // Reads the same keys a second time through getExtras(), used when the first read gives
        // null or empty text.
        if (TextUtils.isEmpty(text)) {
            text = getIntent().getExtras().getString("txt");
            name = getIntent().getExtras().getString("name");
        }
        type = getIntent().getStringExtra("type");
        bgPath = getIntent().getStringExtra("bgPath");

        // Missing prefs fall back to "{}", which Gson turns into a User with default field values;
        // the admin check then decides whether the toggle is shown.
        User userInfo = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
        if (userInfo.isAdmin()) {
            binding.tgTrans.setVisibility(View.VISIBLE);
        } else {
            binding.tgTrans.setVisibility(View.GONE);
        }

        // An incoming name of "999" pre-checks the toggle, matching the value the ok button writes
        // back when the toggle is checked.
        if (!TextUtils.isEmpty(name) && "999".equals(name)) {
            binding.tgTrans.setChecked(true);
        }
        // QR mode swaps the hint and hides the toggle even for admins.
        if ("qrcode".equals(type)) {
            binding.edit.setHint(R.string.text_qr_input_hint);
            binding.tgTrans.setVisibility(View.GONE);
        }

        binding.edit.setText(text);
        binding.edit.setFocusable(true);
        binding.edit.setFocusableInTouchMode(true);
        // 屏蔽 emoji
        binding.edit.setFilters(new InputFilter[]{surrogateFilter});
        showKeyboard(binding.edit);
        // Keeps the bottom bar and the spacer in step with the keyboard; onKeyboardHidden resets
        // both so the layout returns to its resting state.
        KeyboardWatcher.attach(this, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                int[] location = new int[2];
                if (binding.edit == null) return;
                binding.flBottom.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
                int y = location[1];
                int flBottomHeight = binding.flBottom.getHeight();
                int spaceHeight = DensityUtil.getScreenHeight(App.instance) + getStatusBarHeight() - height;//页面可见高度
                if (spaceHeight < y + flBottomHeight + DensityUtil.dp2px(20.0F)) {//到底了需要键盘往上移动
                    // Worked example: with a 2000 px screen, a 60 px status bar and an 800 px
                    // keyboard, the visible height is 1260. A bar at y 1500 that is 100 px tall,
                    // plus a 20 dp margin of 60 px, needs 1660, so translationY is 1260 - 1660 =
                    // -400, moving the bar up 400 px.
                    int needTranslationYHeight = DensityUtil.getScreenHeight(App.instance) + getStatusBarHeight() - height - y - flBottomHeight - DensityUtil.dp2px(20.0F);
                    binding.flBottom.setTranslationY(needTranslationYHeight);
                }
                LinearLayout.LayoutParams spaceViewLayoutParams = (LinearLayout.LayoutParams) binding.viewSpace.getLayoutParams();
                // The spacer takes the keyboard height, reserving that much room at its place in
                // the LinearLayout; onKeyboardHidden sets it back to 0.
                spaceViewLayoutParams.height = height;
                binding.viewSpace.setLayoutParams(spaceViewLayoutParams);
            }

            @Override
            public void onKeyboardHidden(int height) {
                binding.flBottom.setTranslationY(0);
                LinearLayout.LayoutParams spaceViewLayoutParams = (LinearLayout.LayoutParams) binding.viewSpace.getLayoutParams();
                spaceViewLayoutParams.height = 0;
                binding.viewSpace.setLayoutParams(spaceViewLayoutParams);
            }
        });

        binding.edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes every tab. The setText call fires this watcher again, but that second
                // pass finds no tab and stops, so it ends after one extra call.
                if (!TextUtils.isEmpty(binding.edit.getText().toString()) && binding.edit.getText().toString().contains("\t")) {
                    binding.edit.setText(binding.edit.getText().toString().replace("\t", ""));
                }
            }
        });
        binding.back.setOnClickListener(clickListener);
        binding.ok.setOnClickListener(clickListener);
    }

    /**
     * Shared handler for the back and ok buttons, told apart by view id.
     */
    public View.OnClickListener clickListener = view -> {
        int id = view.getId();
        if (id == R.id.back) {
            // The back button clears the text rather than leaving the page.
            binding.edit.setText("");
        } else if (id == R.id.ok) {
            if (TextUtils.isEmpty(type)) {
                Intent intent = new Intent();
                intent.putExtra("txt", binding.edit.getText().toString());
                // The name extra is only added when the toggle is visible, so non-admin results
                // carry the text alone; checked maps to "999" and unchecked to "666".
                if (binding.tgTrans.getVisibility() == View.VISIBLE) {
                    intent.putExtra("name", binding.tgTrans.isChecked() ? "999" : "666");
                }
                setResult(RESULT_OK, intent);
                finish();
                // Zero animation resources turn off the exit transition.
                overridePendingTransition(0, 0);
            } else if ("qrcode".equals(type)) {
                Bundle bundle = new Bundle();
                bundle.putString("txt", binding.edit.getText().toString());
                bundle.putString("bgPath", bgPath);
                // Empty text in QR mode skips the QR screen and posts a new ToggleItem instead;
                // the page finishes in both cases.
                if (!TextUtils.isEmpty(binding.edit.getText().toString())) {
                    startBaseActivity(BxhCreateQRActivity.class, bundle);
                } else {
                    ToggleItem toggleItem = new ToggleItem();
                    RxBus.getInstance().post(toggleItem);
                }
                finish();
                overridePendingTransition(0, 0);
            }
        }
    };

    /**
     * Reports whether any part of source matches one of the listed emoji code-point ranges, most
     * of them optionally followed by U+FE0F, or a keycap sequence of digit, # or * plus U+20E3;
     * the \x{...} escapes match whole code points, so surrogate pairs are handled.
     */
    public static boolean containsEmoji(CharSequence source) {
        String unicodeEmojiPattern = "(?:" +
                "[\\x{1F300}-\\x{1F5FF}]|[\\x{1F900}-\\x{1F9FF}]|[\\x{1F600}-\\x{1F64F}]|[\\x{1F680}-\\x{1F6FF}]|[\\x{2600}-\\x{26FF}]\\x{FE0F}?|[\\x{2700}-\\x{27BF}]\\x{FE0F}?|\\x{24C2}\\x{FE0F}?|[\\x{1F1E6}-\\x{1F1FF}]{1,2}|[\\x{1F170}\\x{1F171}\\x{1F17E}\\x{1F17F}\\x{1F18E}\\x{1F191}-\\x{1F19A}]\\x{FE0F}?|[0-9#*]\\x{FE0F}?\\x{20E3}|[\\x{2194}-\\x{2199}\\x{21A9}-\\x{21AA}]\\x{FE0F}?|[\\x{2B05}-\\x{2B07}\\x{2B1B}\\x{2B1C}\\x{2B50}\\x{2B55}]\\x{FE0F}?|[\\x{2934}\\x{2935}]\\x{FE0F}?|[\\x{3030}\\x{303D}]\\x{FE0F}?|[\\x{3297}\\x{3299}]\\x{FE0F}?|[\\x{1F201}\\x{1F202}\\x{1F21A}\\x{1F22F}\\x{1F232}-\\x{1F23A}\\x{1F250}\\x{1F251}]\\x{FE0F}?|[\\x{203C}\\x{2049}]\\x{FE0F}?|[\\x{25AA}\\x{25AB}\\x{25B6}\\x{25C0}\\x{25FB}-\\x{25FE}]\\x{FE0F}?|[\\x{00A9}\\x{00AE}]\\x{FE0F}?|[\\x{2122}\\x{2139}]\\x{FE0F}?|\\x{1F004}\\x{FE0F}?|\\x{1F0CF}\\x{FE0F}?|[\\x{231A}\\x{231B}\\x{2328}\\x{23CF}\\x{23E9}-\\x{23F3}\\x{23F8}-\\x{23FA}]\\x{FE0F}?)";
        Pattern pattern = Pattern.compile(unicodeEmojiPattern);
        Matcher matcher = pattern.matcher(source);
        return matcher.find();
    }

    /**
     * Rejects a whole inserted chunk when any char in source from start to end is a UTF-16
     * surrogate, which covers every character outside the Basic Multilingual Plane, including most
     * emoji. Returning "" drops the insertion and returning null keeps it unchanged. Example:
     * pasting "ab" followed by a two-char emoji inserts nothing at all, not even "ab".
     */
    public static InputFilter surrogateFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };
}
