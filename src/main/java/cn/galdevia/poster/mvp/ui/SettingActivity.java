/*
 * Settings screen that routes each row's click by view id, shows the version and in-app privacy
 * and service links, toggles local export, clears caches in the background, and keeps the VIP
 * label in step with the user JSON cached under user_info. onResume redraws the VIP label from
 * that cache, asks the presenter for fresh user info when a user id is stored, and shows the
 * review scanner only to admins. A scanned code containing id= fetches the creator review detail
 * and opens that poster in BxhEditActivity; pendingScan then reopens the scanner on the next
 * return to this screen.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.CreatorPosterDetailBean;
import cn.galdevia.poster.bean.DocumentBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.Result;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.databinding.ActivitySettingBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.UserPresenter;
import cn.galdevia.poster.widget.CommonDialog;

import com.google.gson.Gson;
import com.king.camera.scan.CameraScan;

import app.util.LogHelper;
import app.util.CacheUtils;
import app.util.TimeUtils;
import app.util.PreferenceStore;

import app.view.AccountView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import app.core.ApiClient;

import cn.galdevia.poster.loader.ImageLoader;

public class SettingActivity extends CommonMvpActivity<UserPresenter> implements AccountView {

    public ActivitySettingBinding binding;
    /**
     * Time of the last accepted language-setting tap in milliseconds; starting at 0 lets the first
     * tap always pass the one-second check.
     */
    public long lastClickTime = 0;
    /**
     * Style-only span: text is drawn in color_30a3ff without underline, and a click does nothing.
     */
    public ClickableSpan linkColorSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_30a3ff));
            ds.setUnderlineText(false);
        }
    };
    /**
     * Request code that ties the scanner launch to the result check in onActivityResult.
     */
    public final int REQUEST_CODE_SCAN = 100;
    /**
     * Set once a scanned poster has been opened in the editor; onResume reads it to launch the
     * scanner one more time and then clears it.
     */
    public boolean pendingScan = false;

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }


    @Override
    public View getLayoutView() {
        // init reads binding, so this inflation has to happen before init runs.
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.topLayout.title.setText(getString(R.string.setting_title));
        binding.version.setText(getString(R.string.text_version) + "3.7.0");
        setupPrivacyLinks();
        binding.versionTv.setText(getString(R.string.text_about) + " " + getString(R.string.app_name));
        // The permission manager row and its divider appear only when the channel is not google
        // and the language is zh; otherwise both are hidden and the join-us row is hidden too,
        // while in the first case join-us keeps whatever visibility the layout gives it.
        if (!"google".equals(getChannelName()) && "zh".equals(getCurrentLanguage())) {
            binding.tvPermissionManager.setVisibility(View.VISIBLE);
            binding.viewLinePermissionManager.setVisibility(View.VISIBLE);
        } else {
            binding.tvPermissionManager.setVisibility(View.GONE);
            binding.viewLinePermissionManager.setVisibility(View.GONE);
            binding.tvJoinUs.setVisibility(View.GONE);
        }
        // The listener is attached before the stored value is restored, so setChecked below writes
        // the value back when it differs from the layout's initial state.
        binding.tgLocalExport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PreferenceStore.putValue(App.instance,"key_local_export",b);
            }
        });
        // With nothing stored yet, local export defaults to on.
        boolean aBoolean = PreferenceStore.getBoolean(App.instance,"key_local_export",true);
        binding.tgLocalExport.setChecked(aBoolean);
        binding.topLayout.back.setOnClickListener(clickListener);
        binding.exit.setOnClickListener(clickListener);
        binding.vipTv.setOnClickListener(clickListener);
        binding.tvTest.setOnClickListener(clickListener);
        binding.tvPermissionManager.setOnClickListener(clickListener);
        binding.tvLanguagesetting.setOnClickListener(clickListener);
        binding.tvMyaccount.setOnClickListener(clickListener);
        binding.service.setOnClickListener(clickListener);
        binding.clearTv.setOnClickListener(clickListener);
        binding.versionTv.setOnClickListener(clickListener);
        binding.version.setOnClickListener(clickListener);
        binding.tvScanReview.setOnClickListener(clickListener);
        binding.tvJoinUs.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = v -> onViewClick(v);

    /**
     * Exit, VIP, my account and service rows all send a logged-out user to LoginActivity instead
     * of their target screen.
     */
    private void onViewClick(View v) {
        if (v.getId() == R.id.tv_test) {
            startActivity(new Intent(this, TestActivity.class));
        } else if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.version_tv || v.getId() == R.id.version) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (v.getId() == R.id.tv_languagesetting) {
            // One-second debounce: with lastClickTime at 5000, a tap at 5400 is ignored and a tap
            // at 6100 opens the screen and moves lastClickTime to 6100.
            if (System.currentTimeMillis() - lastClickTime > 1000) {
                lastClickTime = System.currentTimeMillis();
                startActivity(new Intent(this, LanguageSettingActivity.class));
            }
        }else if (v.getId() == R.id.tv_scan_review) {
            // The result comes back to onActivityResult under REQUEST_CODE_SCAN.
            startActivityForResult(new Intent(this, QRCodeScanActivity.class), REQUEST_CODE_SCAN);
        } else if (v.getId() == R.id.exit) {
            if (!isLogin()){
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            // Logged-in users first see a confirmation; LogoutListener does the actual sign-out on
            // confirm.
            new CommonDialog(this).setMessage(getString(R.string.text_exit_account))
                    .setCancelText(getString(R.string.text_cancel))
                    .setConfirmText(getString(R.string.text_sure))
                    .setCallback(new LogoutListener(SettingActivity.this))
                    .show();
        } else if (v.getId() == R.id.vip_tv) {
            if (!isLogin()){
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            startActivity(new Intent(this, VipActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }else if(v.getId() == R.id.tv_permission_manager){
            startActivity(new Intent(this, PermissionManagerActivity.class));
        }else if(v.getId() == R.id.tv_myaccount){
            if (!isLogin()){
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            startActivity(new Intent(this, MyAccountActivity.class));
        }else if(v.getId() == R.id.service){ //常见问题
            if (!isLogin()){
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            startActivity(new Intent(this, CommonProblemActivity.class));
        }else if(v.getId() == R.id.clear_tv){
            clearCache();
        }else if(v.getId() == R.id.tv_join_us){
            // Opens DocumentDetailActivity with a fixed document id in the bundle.
            Bundle bundle = new Bundle();
            bundle.putInt("id", 46);
            startBaseActivity(DocumentDetailActivity.class, bundle);
        }
    }

    /**
     * Fills the two URL placeholders of the text_service string with the agreement and privacy
     * addresses, renders the HTML, then swaps every resulting URLSpan for a LinkSpan so a tap
     * opens DocumentDetailActivity inside the app instead of following the URL.
     */
    private void setupPrivacyLinks() {
        String privacy = String.format(getString(R.string.text_service),
                ApiClient.getInstance().getBaseUrl() + "/agreement",
                ApiClient.getInstance().getBaseUrl() + "/privacy");
        binding.privacyService.setText(Html.fromHtml(privacy));//为TextView设置显示内容
        binding.privacyService.setMovementMethod(LinkMovementMethod.getInstance());//如果不加这行代码，SpannableString设置的点击事件会不起作用

        // Setting a movement method makes the TextView keep its text as a Spannable, which this
        // check and the span lookup rely on.
        CharSequence text = binding.privacyService.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) binding.privacyService.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);//获取文本中的链接
            //删除原始点击事件，并将spanned转成spandable
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Clearing all spans drops the URLSpans, so after the loop only LinkSpans are
            // clickable; spans are read from sp, which still has them.
            style.clearSpans();
            for (URLSpan url : urls) {
                int midIndex = sp.getSpanStart(url);
                int midEnd = sp.getSpanEnd(url);
                // Zero-length links are skipped, since there is no text to attach a click to.
                if (midIndex < midEnd) {
                    // The visible link text becomes the LinkSpan title.
                    String url_ = sp.toString().substring(midIndex, midEnd);
                    String link = url.getURL();//被点击文字的 URL（Uniform Resource Locator）
                    LinkSpan spCus = new LinkSpan(link, url_);
                    //接着将callback与需要点击的文字绑定
                    style.setSpan(spCus, midIndex, midEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            binding.privacyService.setText(style);
            binding.privacyService.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Click span that picks the in-app document from its URL and draws the link in color_30a3ff
     * without underline.
     */
    public class LinkSpan extends ClickableSpan {
        public String url, title;

        public LinkSpan(String url, String title) { //创建构造器，用于保存点击文字对应的url
            this.url = url;
            this.title = title;
        }

        @Override
        public void onClick(View widget) {
            // privacy is checked first, so a URL containing both words opens the privacy document;
            // a URL containing neither does nothing.
            if (url.contains("privacy")) {
                Intent intent = new Intent(SettingActivity.this, DocumentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "privacy");//传递类型code
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else if (url.contains("agreement")) {
                Intent intent = new Intent(SettingActivity.this, DocumentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "service");//传递类型code
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) { //设置链接样式
            super.updateDrawState(ds);
            ds.setUnderlineText(false); //去除超链接的下划线
            ds.setColor(getApplicationContext().getResources().getColor(R.color.color_30a3ff));   //设置文字颜色
        }
    }


    /**
     * Runs the image, general, media and font cache clears on the IO scheduler, then shows the
     * success toast on the main thread once all four have returned.
     */
    public final void clearCache() {
        addSubscribe(Observable.create((ObservableEmitter<String> emitter) -> {
            ImageLoader.clearDisk(App.instance);

            CacheUtils.clearCache(App.instance);
            CacheUtils.clearMediaCache(App.instance);
            CacheUtils.deleteFontFiles(App.instance);
            // The emitted empty string carries no data; it only signals that clearing finished.
            emitter.onNext("");
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> onCacheCleared(s)));
    }

    public final void onCacheCleared(String s) throws Exception {
        ToastUtil.show(getString(R.string.text_clear_cache_success));
    }


    @Override
    public void showAccountBinds(List<UserBindBean> userBindBean) {

    }

    @Override
    public void onBindResult(boolean success) {

    }

    @Override
    public void onAccountBound(UserBindBean bindBean) {

    }

    @Override
    public void onUnbindResult(boolean success) {

    }

    /**
     * Role 100 wipes the stored uid, user JSON and token; any other role stores the id, the user
     * as JSON and the token.
     */
    @Override
    public void onUser(User result) {
        if (result.getRole() == 100) {
            PreferenceStore.putValue(App.instance, "uid", 0L);
            PreferenceStore.putValue(getApplicationContext(), "user_info", "{}");
            PreferenceStore.putValue(getApplicationContext(), "token", "");
        } else {
            PreferenceStore.putValue(App.instance, "uid", result.getId());
            PreferenceStore.putValue(getApplicationContext(), "user_info", new Gson().toJson(result));
            PreferenceStore.putValue(getApplicationContext(), "token", result.getToken());
            // refreshVipStatus reads user_info, so it has to run after the JSON above is written
            // to show the new VIP state.
            refreshVipStatus();
        }
    }

    @Override
    public void checkUpdate(AppInfo appInfo) {

    }

    @Override
    public void onDocument(DocumentBean documentBean) {

    }

    @Override
    public void showDocuments(List<DocumentBean> documentBeans) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan started by this screen is handled; other results and a null
        // intent are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SCAN) {
            if (data == null) return;
            //获取返回值
            String result = CameraScan.parseScanResult(data);
            // A scan with no text shows the not-found toast and stops.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.show(App.instance.getString(R.string.text_not_found_qrcode) + "3");
                return;
            }
            // The digits right after the first "id=" are taken as the poster id. For example,
            // "...?id=123" gives 123.
            if (result.contains("id=")) {
                String idText = result.substring(result.indexOf("id=") + 3);
                int idEnd = 0;
                // With no digits after id=, as in id=abc, idEnd stays 0, the substring is empty
                // and parseInt throws.
                while (idEnd < idText.length() && Character.isDigit(idText.charAt(idEnd))) {
                    idEnd++;
                }
                final int posterId;
                try {
                    // Overlong digit runs such as id=99999999999 also throw NumberFormatException,
                    // leading to the not-found toast; a result without id= at all gets no toast.
                    posterId = Integer.parseInt(idText.substring(0, idEnd));
                } catch (NumberFormatException e) {
                    ToastUtil.show(App.instance.getString(R.string.text_not_found_qrcode));
                    return;
                }
                // The loading dialog is dismissed in both the success and the error consumer.
                showLoadDialog();
                addSubscribe(ApiClient.getInstance().getApiService().getCreatorReviewDetail(posterId)
                        .map(result1 -> result1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(new Consumer<Result<CreatorPosterDetailBean>>() {
                            @Override
                            public void accept(Result<CreatorPosterDetailBean> creatorPosterDetailBeanResult) throws Exception {
                                // When success is false the data is not read, only the server
                                // message is shown.
                                dismissDialog();
                                CreatorPosterDetailBean tPlDetailRetBean = creatorPosterDetailBeanResult.data;
                                boolean success = creatorPosterDetailBeanResult.success;
                                if (success) {
                                    // The poster is rebuilt from the review detail's width, height
                                    // and layout with both layer fields null, under the scanned
                                    // id.
                                    Poster poster = new Poster();
                                    poster.setWidth(tPlDetailRetBean.getWidth());
                                    poster.setHeight(tPlDetailRetBean.getHeight());
                                    poster.setLayers(null);
                                    poster.setLayers_1(null);
                                    poster.setId(posterId);
                                    poster.setLayout(tPlDetailRetBean.getLayout());
                                    // The editor is opened with canEditPoster and isCoverBack both
                                    // false.
                                    Intent create = new Intent(SettingActivity.this, BxhEditActivity.class);
                                    create.putExtra("poster", poster);
                                    create.putExtra("isCoverBack", false);
                                    create.putExtra("canEditPoster", false);
                                    startActivity(create);
                                    LogHelper.logTagged("aaaaaa","layout:"+poster.getLayout());
                                    // Set after launching the editor, so the next onResume on this
                                    // screen starts a new scan.
                                    pendingScan = true;

                                } else {
                                    ToastUtil.show(creatorPosterDetailBeanResult.message);
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogHelper.log("aaaaaaaaaaaaaa1113333333333333333333311111");
                                dismissDialog();
                            }
                        }));
            }
        }
    }

    /**
     * Rebuilds the VIP label from the cached user JSON, falling back to an empty object when
     * nothing is stored.
     */
    private void refreshVipStatus() {
        User user = new Gson().fromJson(PreferenceStore.getString(this, "user_info", "{}"), User.class);
        // vip_expire is in seconds, hence the division of the current time by 1000; an expiry
        // equal to the current second is not strictly greater and shows the buy tip.
        if (user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000) {
            Date date = new Date(user.getVip_expire() * 1000);
            // Expiries above 4700000000 seconds show the text_vip_long label instead of a date;
            // smaller ones are multiplied by 1000 to milliseconds and formatted with the to-expire
            // suffix.
            if (user.getVip_expire() - 4700000000L > 0) {
                binding.vip.setText(getString(R.string.text_vip_long));
            } else {
                binding.vip.setText(TimeUtils.formatDate(user.getVip_expire() * 1000) + App.instance.getString(R.string.text_to_expire));
            }
        } else {
            binding.vip.setText(R.string.buy_tip);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshVipStatus();
        // The label is redrawn from the cache first, so the screen shows stored data before any
        // fresh user info arrives.
        User user = new Gson().fromJson(PreferenceStore.getString(this, "user_info", "{}"), User.class);
        // A zero id, as after the role-100 wipe or with no stored user, skips the presenter
        // request.
        if (user.getId() != 0L) {
            presenter.loadUserInfo();
        }
        // The scan-review row and its divider are shown only to admin users.
        if (user.isAdmin()){
            binding.tvScanReview.setVisibility(View.VISIBLE);
            binding.viewScan.setVisibility(View.VISIBLE);
        }else{
            binding.tvScanReview.setVisibility(View.GONE);
            binding.viewScan.setVisibility(View.GONE);
        }
        // Cleared right after launching, so the scanner reopens once per scanned poster.
        if (pendingScan){
            startActivityForResult(new Intent(this, QRCodeScanActivity.class), REQUEST_CODE_SCAN);
            pendingScan = false;
        }
    }
}
