/*
 * Drives the login, account and payment screens end to end against the test backend that
 * AppTestSupport runs. Each test either signs in with a test phone number or opens the login
 * screen by tapping through MainActivity and settings, types the codes the backend recorded, and
 * then checks toasts, stored preferences and the server's own answers. The token and user_info
 * preferences carry the login state between screens and assertions. Whether a token is still valid
 * is checked by calling the profile endpoint directly. Payment paths are followed up to the
 * provider step, whose cancel or failure answer must leave the stored user without VIP. WeChat
 * responses are fed in as intents shaped like the ones WeChat sends, and RxBus subscriptions
 * record any events the entry screens post.
 */
package cn.galdevia.poster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.ApiClient;
import app.core.RxBus;
import app.util.AppConfig;
import app.util.PrefsUtil;
import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CodeEvent;
import cn.galdevia.poster.bean.PaySuccessEvent;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.mvp.ui.CloseAccountActivity;
import cn.galdevia.poster.mvp.ui.LoginActivity;
import cn.galdevia.poster.mvp.ui.LoginEmailActivity;
import cn.galdevia.poster.mvp.ui.LoginPhoneActivity;
import cn.galdevia.poster.mvp.ui.MainActivity;
import cn.galdevia.poster.mvp.ui.MyAccountActivity;
import cn.galdevia.poster.mvp.ui.SettingActivity;
import cn.galdevia.poster.mvp.ui.VipActivity;
import cn.galdevia.poster.mvp.ui.WebPayActivity;
import cn.galdevia.poster.support.AppTestSupport;
import cn.galdevia.poster.wxapi.WXEntryActivity;
import cn.galdevia.poster.wxapi.WXPayEntryActivity;

/** Jobs 9 and 10: logging in, the account screen, WeChat and Google sign-in, VIP and payments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class AccountVipTest {

    @Before
    public void setUp() throws Exception {
        // Must run before any screen starts, since the helpers below wait on
        // AppTestSupport.backend for codes and profiles.
        AppTestSupport.pointAppAtBackend();
    }

    /** Opens the login screen as a signed-out user does: settings' account entry asks for a login. */
    private static LoginActivity openLogin() {
        // the user accepted the privacy agreement on an earlier start
        PrefsUtil.putValue(App.instance, "user_agreement", true);
        // With the flag set first, the launch reaches MainActivity without stopping at the
        // agreement dialog that a Chinese-locale start shows; one test here runs in that locale.
        MainActivity main = AppTestSupport.startFromLauncher();
        main.findViewById(R.id.iv_setting).performClick();
        // follow returns the SettingActivity that the tap started, so later taps act on that
        // screen.
        SettingActivity setting = AppTestSupport.follow(main, SettingActivity.class);
        setting.findViewById(R.id.tv_myaccount).performClick();
        // Signed out, the account entry leads to LoginActivity; signed in, the same entry leads to
        // MyAccountActivity, as openAccount and the log-out test rely on.
        return AppTestSupport.follow(setting, LoginActivity.class);
    }

    /** The server's answer to GET /v01/profile with the given token, as the app would ask. */
    private static JsonObject profile(String token) throws IOException {
        // Goes straight to the backend with call attaching the token, not through app code;
        // callers read data.id from the reply on success, or code when the token is refused.
        return AppTestSupport.call(new Request.Builder().url(AppTestSupport.backend.baseUrl() + "/v01/profile"), token);
    }

    /** Scrolls the goods list to a row and taps it. */
    private static void pickRow(VipActivity vip, int position) {
        // A row that is off screen has no view holder, so the list is scrolled first and the tap
        // waits until the holder for that position exists.
        vip.binding.recyclerView.scrollToPosition(position);
        AppTestSupport.waitUntil("row " + position, () -> vip.binding.recyclerView.findViewHolderForAdapterPosition(position) != null);
        // Tapping the row's item view selects that goods entry; the tests check the choice through
        // selectedIndex or the goods sn.
        vip.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Types the address, asks for a code, types the code the server sent and submits it. */
    private static void enterServerCode(TextView address, View send, TextView code, View submit, String to) {
        address.setText(to);
        send.performClick();
        // Reads the code the backend recorded for that address, so the helper serves email and
        // phone alike; the wait is needed because the code exists only after the backend has
        // handled the send request.
        AppTestSupport.waitUntil("the code for " + to, () -> AppTestSupport.backend.lastCode(to) != null);
        code.setText(AppTestSupport.backend.lastCode(to));
        submit.performClick();
    }

    private static String toast() {
        // Null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(int res) {
        return App.instance.getString(res);
    }

    @Test
    public void emailLoginWithServerCode() throws Exception {
        LoginActivity login = openLogin();
        // In the English locale the phone login button is hidden, so this test takes the email
        // path.
        assertEquals(View.GONE, login.binding.loginPhone.getVisibility());
        // Ticks the agreement row first, so the email button starts the next screen without the
        // agreement dialog that an unticked box brings up.
        login.binding.flServic.performClick();
        login.binding.loginEmail.performClick();
        // The email screen is built from the started intent itself, so receiveResult below can
        // hand the same intent back to LoginActivity.
        Intent started = AppTestSupport.nextStarted(login);
        LoginEmailActivity email = Robolectric.buildActivity(LoginEmailActivity.class, started).setup().get();

        email.binding.phone.setText("ann@example.com");
        // An address with no code is refused at once with the code_not_null toast.
        email.binding.loginPhone.performClick();
        assertEquals(text(R.string.code_not_null), toast());

        email.binding.sendCode.performClick();
        AppTestSupport.waitUntil("the code mail", () -> AppTestSupport.backend.lastCode("ann@example.com") != null);
        // Both the stored code and the success toast are awaited, because the toast follows the
        // server's answer and can come after the code is stored.
        AppTestSupport.waitUntil("the sent toast", () -> text(R.string.send_code_success).equals(toast()));

        String code = AppTestSupport.backend.lastCode("ann@example.com");
        // Picks a code that is surely wrong: if the real one is 000000 it types 111111, otherwise
        // 000000.
        email.binding.code.setText(code.equals("000000") ? "111111" : "000000");
        email.binding.loginPhone.performClick();
        // The backend's refusal text is shown as the toast; the screen stays open and no token is
        // stored.
        AppTestSupport.waitUntil("the refusal", () -> "wrong code".equals(toast()));
        assertFalse(email.isFinishing());
        assertEquals("", PrefsUtil.getString(App.instance, "token", ""));

        email.binding.code.setText(code);
        email.binding.loginPhone.performClick();
        // With the right code the screen finishes with RESULT_OK and stores token and user_info.
        AppTestSupport.waitUntil("the login", email::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(email).getResultCode());
        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
        // the stored token is the one the server knows the user by
        String token = PrefsUtil.getString(App.instance, "token", "");
        // profile answers with data.id for a valid token, so equality with user_info's id ties the
        // two stored values to one user.
        assertEquals(user.getId(), profile(token).getAsJsonObject("data").get("id").getAsLong());

        // Returns the email screen's OK result to LoginActivity, which must then finish as well.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertTrue(login.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void phoneLoginChecksTheNumberFirst() {
        LoginActivity login = openLogin();
        // In the Chinese locale the Google button is hidden and the phone path is used.
        assertEquals(View.GONE, login.binding.loginGoogle.getVisibility());
        login.binding.loginPhone.performClick();
        // the agreement box is not ticked: its dialog asks first, and its confirm goes on
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog's confirm ticks cbService and goes on to LoginPhoneActivity, with no second
        // tap on the phone button.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(login.binding.cbService.isChecked());
        LoginPhoneActivity phone = AppTestSupport.follow(login, LoginPhoneActivity.class);

        // 12012345678 fails the app's phone format check: the format toast shows, and the backend
        // has no code recorded for that number.
        phone.binding.phone.setText("12012345678");
        phone.binding.sendCode.performClick();
        assertEquals(text(R.string.phone_format_err), toast());
        assertNull(AppTestSupport.backend.lastCode("12012345678"));

        // A number starting 139 passes the check, so a code is sent and recorded.
        phone.binding.phone.setText("13912345678");
        phone.binding.sendCode.performClick();
        AppTestSupport.waitUntil("the sms", () -> AppTestSupport.backend.lastCode("13912345678") != null);
        phone.binding.code.setText(AppTestSupport.backend.lastCode("13912345678"));
        phone.binding.loginPhone.performClick();
        AppTestSupport.waitUntil("the login", phone::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertFalse(PrefsUtil.getString(App.instance, "token", "").isEmpty());
    }

    @Test
    public void vipListsServerGoodsAndAlipayStaysUnpaid() throws Exception {
        SettingActivity setting = openSettings("13800000001");
        setting.findViewById(R.id.vip_tv).performClick();
        VipActivity vip = AppTestSupport.follow(setting, VipActivity.class);
        // The goods arrive from the backend asynchronously; once they are there, the adapter shows
        // every one and the first row is preselected.
        AppTestSupport.waitUntil("the goods", () -> vip.goodsList.size() > 0);
        assertEquals(vip.goodsList.size(), vip.goodsAdapter.getItemCount());
        assertEquals(0, vip.selectedIndex);

        // Ticks the agreement box so the buy button goes on to payment.
        vip.binding.cbService.setChecked(true);
        // the monthly subscription shows Alipay's renewal terms first, then pays with Alipay
        vip.binding.tvBuyvip.performClick();
        // tv_sure confirms the renewal-terms dialog; Alipay then answers as cancelled in the test
        // run, which the app reports with the text_cancle_pay toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        AppTestSupport.waitUntil("the Alipay answer", () -> text(R.string.text_cancle_pay).equals(toast()));

        // a one-time purchase offers Alipay and WeChat; WeChat is not installed here
        pickRow(vip, 2);
        // For a one-time item the buy button opens a pay-way dialog, in which the Google button is
        // hidden on this channel.
        vip.binding.tvBuyvip.performClick();
        Dialog payWay = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, payWay.findViewById(R.id.pay_google).getVisibility());
        // WeChat is not installed on the test device, so choosing it only shows the install_wx
        // toast.
        payWay.findViewById(R.id.pay_wx).performClick();
        assertEquals(text(R.string.install_wx), toast());
        // The stored user is read back after both attempts: neither made the user VIP.
        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
        assertFalse(user.isVip());
    }

    @Test
    public void playBillingWebPayAndStripeStayUnpaid() throws Exception {
        SettingActivity setting = openSettings("13800000004");
        // as MainActivity marks it when Play billing answers: the Google channel's goods and ways
        App.instance.setAgreed(true);
        setting.findViewById(R.id.vip_tv).performClick();
        VipActivity vip = AppTestSupport.follow(setting, VipActivity.class);
        AppTestSupport.waitUntil("the goods", () -> vip.goodsList.size() == 3);
        assertFalse(vip.isDomesticChannel);
        assertFalse(vip.isBillingReady);
        assertEquals("Connection Google failed", toast());

        // a subscription goes straight to Play billing, which has no product to sell
        ShadowToast.reset();
        vip.binding.tvBuyvip.performClick();
        // With billing not ready no SkuDetails are loaded, so the subscription purchase stops at
        // the same failure toast.
        assertNull(vip.skuDetails);
        assertEquals("Connection Google failed", toast());
        // the free-VIP offer of the Russian region stays hidden from other users
        assertFalse(vip.binding.ivRussia.isShown());

        // a one-time purchase offers the web payment, whose page leaves the order unpaid
        pickRow(vip, 2);
        // Row 2 on this channel is the vip_life one-time item, which offers web and Stripe payment
        // in place of Alipay.
        assertEquals("vip_life", vip.goodsList.get(vip.selectedIndex).getGoods_sn());
        vip.binding.tvBuyvip.performClick();
        Dialog payWay = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, payWay.findViewById(R.id.pay_ali).getVisibility());
        // pay_paypal starts WebPayActivity with a URL under the backend's /pay/ path.
        payWay.findViewById(R.id.pay_paypal).performClick();
        Intent web = AppTestSupport.nextStarted(vip);
        assertEquals(WebPayActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith(AppTestSupport.backend.baseUrl() + "/pay/"));
        WebPayActivity page = Robolectric.buildActivity(WebPayActivity.class, web).setup().get();
        // Going back from the page leaves the order unpaid; its result is then handed to
        // VipActivity as on a normal return.
        page.binding.topLayout.back.performClick();
        assertTrue(page.isFinishing());
        shadowOf(vip).receiveResult(web, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        // Stripe, offered on this item, opens its payment sheet with the order's secret; the sheet answers cancelled
        String[] secret = new String[1];
        // Swaps in a PaymentSheet that records the client secret before presenting; it keeps
        // onPaymentSheetResult as the callback, so the screen still gets the sheet's answer.
        vip.paymentSheet = new PaymentSheet(vip, vip::onPaymentSheetResult) {
            @Override
            public void presentWithPaymentIntent(String clientSecret, Configuration configuration) {
                secret[0] = clientSecret;
                super.presentWithPaymentIntent(clientSecret, configuration);
            }
        };
        // After the web page returns, a new tap on buy opens a fresh pay-way dialog in which
        // Stripe is visible.
        vip.binding.tvBuyvip.performClick();
        View stripe = ShadowDialog.getLatestDialog().findViewById(R.id.pay_stripe);
        assertEquals(View.VISIBLE, stripe.getVisibility());
        stripe.performClick();
        AppTestSupport.waitUntil("the payment sheet", () -> secret[0] != null);
        // Stripe payment intent secrets begin with pi_, so the backend created a payment intent
        // for the order.
        assertTrue(secret[0], secret[0].startsWith("pi_"));
        // No activity was started: the sheet, not a page, handles Stripe.
        assertNull(shadowOf(vip).getNextStartedActivity());
        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
        assertFalse(user.isVip());
    }

    /** The intent that WeChat sends back to the app's entry screens, carrying the response. */
    private static Intent fromWechat(Class<? extends Activity> entry, BaseResp resp) {
        // toBundle writes the response's fields into the extras, from which the entry screen
        // rebuilds the response.
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdk = Build.SDK_INT;
        Intent intent = new Intent(App.instance, entry).putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdk);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The _mmessage_checksum extra is filled from the same content, SDK version and package
        // values set beside it, so those must stay in step.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        // The command type tells the entry screen which kind of response to rebuild from the
        // extras.
        intent.putExtra("_wxapi_command_type", resp.getType());
        return intent;
    }

    @Test
    public void wechatEntryHandlesLoginAndShareResponses() {
        List<String> codes = new ArrayList<>();
        // Subscribes before the screens start, so any CodeEvent posted while handling a login
        // response is recorded.
        RxBus.getInstance().ofType(CodeEvent.class).subscribe(e -> codes.add(e.code));

        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.code = "c0de-cancelled";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWechat(WXEntryActivity.class, cancelled)).setup().get();
        // A cancelled login still finishes the entry screen.
        assertTrue(entry.isFinishing());

        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        entry = Robolectric.buildActivity(WXEntryActivity.class, fromWechat(WXEntryActivity.class, shared)).setup().get();
        assertTrue(entry.isFinishing());
        // Neither the cancelled login nor the share response posted a CodeEvent, even though the
        // cancelled one carried a code.
        assertTrue(codes.isEmpty());
    }

    @Test
    public void wechatPayResponseIsHandled() {
        List<Object> paid = new ArrayList<>();
        RxBus.getInstance().ofType(PaySuccessEvent.class).subscribe(paid::add);
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat(WXPayEntryActivity.class, cancelled)).setup().get();
        assertTrue(entry.isFinishing());
        // A cancelled payment finishes the screen without posting a PaySuccessEvent.
        assertTrue(paid.isEmpty());
    }

    /** Signs in and opens settings from the tools tab. */
    private static SettingActivity openSettings(String phone) throws Exception {
        // Stores a login for that phone before launch, so settings' account entry then opens the
        // account screen.
        AppTestSupport.signIn(phone);
        MainActivity main = AppTestSupport.startFromLauncher();
        main.findViewById(R.id.iv_setting).performClick();
        return AppTestSupport.follow(main, SettingActivity.class);
    }

    /** Opens the account screen from settings, keeping its controller to pause and resume it. */
    private static ActivityController<MyAccountActivity> openAccount(String phone) throws Exception {
        SettingActivity setting = openSettings(phone);
        setting.findViewById(R.id.tv_myaccount).performClick();
        // Returns the controller, not the activity, so tests can pause and resume the screen,
        // which is when it reloads the bindings from the server.
        return Robolectric.buildActivity(MyAccountActivity.class, AppTestSupport.nextStarted(setting)).setup();
    }

    @Test
    public void accountShowsUserBindsUnbindsAndLogsOut() throws Exception {
        ActivityController<MyAccountActivity> controller = openAccount("13800000002");
        MyAccountActivity account = controller.get();
        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
        // The user id row shows the stored user's id as text.
        assertEquals(user.getId() + "", account.binding.tvUserid.getText().toString());
        // The bindings load asynchronously; the phone's unbind control appears only once they have
        // arrived.
        AppTestSupport.waitUntil("the bindings", () -> account.binding.tvUnbindPhone.getVisibility() == View.VISIBLE);
        assertEquals("13800000002", account.binding.tvPhoneNumber.getText().toString());
        // A user without VIP sees the buy_tip text.
        assertEquals(text(R.string.buy_tip), account.binding.vip.getText().toString());

        // the only login way can't be unbound
        account.binding.tvUnbindPhone.performClick();
        // With the phone as the only login way, unbinding is refused at once with
        // text_less_one_login_way.
        assertEquals(text(R.string.text_less_one_login_way), toast());

        account.binding.tvEmail.performClick();
        LoginEmailActivity bind = AppTestSupport.follow(account, LoginEmailActivity.class);
        // Binding an email reuses LoginEmailActivity and the same code steps; on success the
        // screen finishes with text_bind_success.
        enterServerCode(bind.binding.phone, bind.binding.sendCode, bind.binding.code, bind.binding.loginPhone, "bob@example.com");
        AppTestSupport.waitUntil("the binding", bind::isFinishing);
        assertEquals(text(R.string.text_bind_success), toast());

        // Pause and resume make the screen reload, so the new email shows and the phone can be
        // unbound now that a second login way exists.
        controller.pause().resume();
        AppTestSupport.waitUntil("the email row", () -> "bob@example.com".equals(account.binding.tvEmail.getText().toString()));
        account.binding.tvUnbindPhone.performClick();
        // The unbinding now succeeds, and the phone row falls back to text_no_bind.
        AppTestSupport.waitUntil("the unbinding", () -> account.binding.tvUnbindPhone.getVisibility() == View.GONE);
        assertEquals(text(R.string.text_no_bind), account.binding.tvPhoneNumber.getText().toString());

        account.binding.exit.performClick();
        // Log-out asks for confirmation; ok finishes the screen and clears the stored token.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(account.isFinishing());
        assertEquals("", PrefsUtil.getString(App.instance, "token", ""));
    }

    /** A login way unbound elsewhere shows as unbound when the screen comes back, so the last one stays. */
    @Test
    public void accountDropsALoginWayUnboundElsewhere() throws Exception {
        ActivityController<MyAccountActivity> controller = openAccount("13800000062");
        MyAccountActivity account = controller.get();
        // Binds an email first, so the account has two login ways and both unbind controls show.
        AppTestSupport.waitUntil("the bindings", () -> account.binding.tvUnbindPhone.getVisibility() == View.VISIBLE);
        account.binding.tvEmail.performClick();
        LoginEmailActivity bind = AppTestSupport.follow(account, LoginEmailActivity.class);
        enterServerCode(bind.binding.phone, bind.binding.sendCode, bind.binding.code, bind.binding.loginPhone, "dan@example.com");
        AppTestSupport.waitUntil("the binding", bind::isFinishing);
        controller.pause().resume();
        AppTestSupport.waitUntil("the email row", () -> account.binding.tvUnbindEmail.getVisibility() == View.VISIBLE);

        // the email is unbound on another device
        AppTestSupport.call(new Request.Builder().url(AppTestSupport.backend.baseUrl() + "/v02/unbinding")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"auth_type\":7}")), PrefsUtil.getString(App.instance, "token", ""));
        // After the server-side unbinding, the reload on resume hides the email's unbind control
        // and shows text_no_bind, so only one login way is left and the phone unbind is refused
        // again.
        controller.pause().resume();
        AppTestSupport.waitUntil("the email row unbound", () -> account.binding.tvUnbindEmail.getVisibility() == View.GONE);
        assertEquals(text(R.string.text_no_bind), account.binding.tvEmail.getText().toString());
        account.binding.tvUnbindPhone.performClick();
        assertEquals(text(R.string.text_less_one_login_way), toast());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void signsInAgainAfterLogOutWithOnlyTheDefaultAddressSet() throws Exception {
        // a fresh install: only the default API address is stored, no endpoint yet
        PrefsUtil.removeValue(App.instance, "key_endpoint");
        // Clears the stored endpoint and app info, the cached appInfo and the API client's state,
        // so that only the default address is left.
        PrefsUtil.removeValue(App.instance, "key_app_info");
        AppConfig.appInfo = null;
        ApiClient.getInstance().reset();
        PrefsUtil.putValue(App.instance, "user_agreement", true);
        MainActivity main = AppTestSupport.startFromLauncher();
        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity setting = AppTestSupport.follow(main, SettingActivity.class);
        setting.findViewById(R.id.tv_myaccount).performClick();
        LoginActivity login = AppTestSupport.follow(setting, LoginActivity.class);
        // Ticks the agreement so the phone button goes straight on to LoginPhoneActivity.
        login.binding.flServic.performClick();
        login.binding.loginPhone.performClick();
        LoginPhoneActivity phone = AppTestSupport.follow(login, LoginPhoneActivity.class);
        enterServerCode(phone.binding.phone, phone.binding.sendCode, phone.binding.code, phone.binding.loginPhone, "13800000005");
        AppTestSupport.waitUntil("the phone login", phone::isFinishing);

        // Now signed in, the same entry opens MyAccountActivity instead of the login screen.
        setting.findViewById(R.id.tv_myaccount).performClick();
        MyAccountActivity account = AppTestSupport.follow(setting, MyAccountActivity.class);
        account.binding.exit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Log-out also clears key_endpoint, which the next login must cope with.
        assertEquals("", PrefsUtil.getString(App.instance, "key_endpoint", ""));

        // log-out cleared the endpoint: the email code comes from the default address
        setting.findViewById(R.id.tv_myaccount).performClick();
        login = AppTestSupport.follow(setting, LoginActivity.class);
        login.binding.flServic.performClick();
        login.binding.loginEmail.performClick();
        LoginEmailActivity email = AppTestSupport.follow(login, LoginEmailActivity.class);
        // This email login passes only if its requests go to the default address while no endpoint
        // is stored.
        enterServerCode(email.binding.phone, email.binding.sendCode, email.binding.code, email.binding.loginPhone, "carol@example.com");
        AppTestSupport.waitUntil("the email login", email::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(email).getResultCode());
        assertFalse(PrefsUtil.getString(App.instance, "token", "").isEmpty());
    }

    @Test
    public void closeAccountRemovesTheUser() throws Exception {
        MyAccountActivity account = openAccount("13800000003").get();
        // The token is kept before closing, so the server can be asked about it afterwards.
        String token = PrefsUtil.getString(App.instance, "token", "");
        account.binding.tvCloseaccount.performClick();
        CloseAccountActivity close = AppTestSupport.follow(account, CloseAccountActivity.class);
        close.binding.tvCloseaccount.performClick();
        // Closing needs the dialog's ok; the screen then finishes with the success toast, and the
        // stored token is cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppTestSupport.waitUntil("the closing", close::isFinishing);
        assertEquals(text(R.string.text_closeaccount_success), toast());
        assertEquals("", PrefsUtil.getString(App.instance, "token", ""));
        // the server no longer knows the user's token
        assertEquals(40003, profile(token).get("code").getAsInt());
    }
}
