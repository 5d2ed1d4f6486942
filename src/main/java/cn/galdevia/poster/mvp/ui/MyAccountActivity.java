/*
 * Shows the account page: the cached user id, the VIP status, and which of the phone, email and
 * WeChat logins are bound. It also offers actions to bind, unbind, log out, close the account or
 * open the license. onResume redraws the VIP state from the preference cache and closes the page
 * when the stored user id is 0. Otherwise it asks UserPresenter for fresh user info and binds,
 * which come back through onUser and showAccountBinds. A WeChat bind starts with an SDK auth
 * request; the returned code arrives as a CodeEvent on RxBus and goes to presenter.bindUser on the
 * UI thread. Unbind clicks store pendingBindType, which onBindResult uses to reset the matching
 * row, and the visibility of the unbind buttons serves as the bound state that click handling
 * checks.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.CodeEvent;
import cn.galdevia.poster.bean.DocumentBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.databinding.ActivityMyaccountBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.UserPresenter;
import cn.galdevia.poster.widget.CommonDialog;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.PrefsUtil;
import app.util.TimeUtils;

import app.core.ApiClient;
import app.core.RxBus;
import app.view.AccountView;

import java.security.SecureRandom;
import java.util.Date;
import java.util.List;

/**
 * 我的账号 activity
 */
public class MyAccountActivity extends CommonMvpActivity<UserPresenter> implements AccountView{
    /**
     * Assigned in getLayoutView and read by init and by the callbacks that update the rows.
     */
    public ActivityMyaccountBinding binding;
    public View.OnClickListener clickListener = view -> onViewClick( view );
    public IWXAPI wxApi;
    /**
     * Puts copyStr on the system clipboard as plain text labelled "content", replacing the current
     * primary clip.
     */
    public static void copyToClipboard(String copyStr,Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService( Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("content", copyStr);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public View getLayoutView() {
        binding = ActivityMyaccountBinding.inflate( getLayoutInflater() );
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.topLayout.title.setText( getString( R.string.text_my_account ) );
        setLicenseBookVisible();
        // The user comes from the "user_info" JSON cached in preferences, with "{}" when nothing
        // is stored, and its id is shown as text.
        User  user = new Gson().fromJson( PrefsUtil.getString( App.instance, "user_info","{}"), User.class );
        binding.tvUserid.setText( user.getId()+"" );
        registerWechat();
        // WeChat authorisation codes arrive as CodeEvent objects on RxBus; the subscription goes
        // to addSubscribe, and each event passes through handleCodeEvent.
        addSubscribe( RxBus.getInstance().ofType( CodeEvent.class ).subscribe( codeEvent -> handleCodeEvent( codeEvent ) ) );

        binding.topLayout.back.setOnClickListener( clickListener );
        binding.exit.setOnClickListener( clickListener );
        binding.vipTv.setOnClickListener( clickListener );
        binding.tvLicenseBook.setOnClickListener( clickListener );
        binding.tvPhoneNumber.setOnClickListener(clickListener );
        binding.tvUnbindPhone.setOnClickListener( clickListener );
        binding.tvEmail.setOnClickListener( clickListener );
        binding.tvUnbindEmail.setOnClickListener(clickListener );
        binding.tvWechat.setOnClickListener( clickListener );
        binding.tvUnbindWechat.setOnClickListener( clickListener );
        binding.tvCloseaccount.setOnClickListener( clickListener );
    }

    /**
     * 在主线程处理授权码事件
     * @param event
     * @throws Exception
     */
    private void handleCodeEvent(CodeEvent event) throws Exception {
        // CodeEventRunnable calls presenter.bindUser with the event's code; runOnUiThread runs it
        // at once if this is already the UI thread.
        runOnUiThread(new CodeEventRunnable(this, event));
    }


    private void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.tv_license_book) {
            User  user = new Gson().fromJson( PrefsUtil.getString( App.instance, "user_info","{}"), User.class );
            // The license page opens only for an active VIP (isVip set and vip_expire in seconds
            // later than now); its URL is the API base URL plus "/license".
            if (user.isVip()&&user.getVip_expire() > System.currentTimeMillis() / 1000){
                Intent intent = new Intent( this, ProtocolActivity.class );
                intent.putExtra( "title",App.instance.getString( R.string.text_license ) );
                PrefsUtil.getString( App.instance, "token", "" );
                String url = ApiClient.getInstance().getBaseUrl()+"/license";
                intent.putExtra( "url", url);
                intent.putExtra( "isShowDownloadIcon",true );
                startActivity( intent );
            }else{
                ToastUtil.show( R.string.text_account_not_license );
            }
        } else if (id == R.id.tv_phone_number) {
            // A row counts as unbound while its unbind button is GONE; only then does a tap open
            // the phone login page in bind mode.
            if (binding.tvUnbindPhone.getVisibility() == View.GONE) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBindPhone", true);
                startBaseActivity(LoginPhoneActivity.class, bundle);
            }
        } else if (id == R.id.tv_unbind_phone) {
            // Unbinding is refused unless another method is bound, judged by visible unbind
            // buttons, so the account keeps one login way. For example, with phone and email
            // bound, removing phone works, but removing email afterwards is refused. Auth type 2
            // is phone, as in showAccountBinds.
            if (binding.tvUnbindEmail.getVisibility() == View.VISIBLE || binding.tvUnbindWechat.getVisibility() == View.VISIBLE){
                pendingBindType = 2;
                presenter.unbindUser( 2 );
            }else{
                ToastUtil.show( R.string.text_less_one_login_way );
            }
        } else if (id == R.id.tv_email) {
            if (binding.tvUnbindEmail.getVisibility() == View.GONE) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBindEmail", true);
                startBaseActivity(LoginEmailActivity.class, bundle);
            }
        } else if (id == R.id.tv_unbind_email) {
            if (binding.tvUnbindPhone.getVisibility() == View.VISIBLE || binding.tvUnbindWechat.getVisibility() == View.VISIBLE){
                // Auth type 7 is email, as in showAccountBinds.
                pendingBindType = 7;
                presenter.unbindUser( 7 );
            }else{
                ToastUtil.show( R.string.text_less_one_login_way );
            }
        } else if (id == R.id.tv_wechat) {
            if (binding.tvUnbindWechat.getVisibility() == View.GONE) {
                // The code from this request comes back later as a CodeEvent.
                startWechatLogin();
            }
        } else if (id == R.id.tv_unbind_wechat) {
            if (binding.tvUnbindPhone.getVisibility() == View.VISIBLE || binding.tvUnbindEmail.getVisibility() == View.VISIBLE){
                // Auth type 1 is WeChat.
                pendingBindType = 1;
                presenter.unbindUser( 1 );
            }else{
                ToastUtil.show( R.string.text_less_one_login_way );
            }
        } else if (id == R.id.tv_closeaccount) {
            // Closing the account, logging out and opening the VIP page each send a logged-out
            // user to LoginActivity first.
            if (!isLogin()) {

                Intent intent = new Intent( MyAccountActivity.this, LoginActivity.class );
                startActivity( intent );
                return;
            }
            Intent intent = new Intent( MyAccountActivity.this, CloseAccountActivity.class );
            startActivity( intent );
        } else if (id == R.id.exit) {
            if (!isLogin()) {
                Intent intent = new Intent( MyAccountActivity.this, LoginActivity.class );
                startActivity( intent );
                return;
            }
            // Confirming runs LogoutDialogListener, which clears the login and finishes this page.
            CommonDialog mDialog = new CommonDialog( this );
            mDialog.setMessage( getString( R.string.text_exit_account ) ).setCancelText( getString( R.string.text_cancel ) )
                    .setConfirmText( getString( R.string.text_sure ) ).setCallback( new LogoutDialogListener( this) ).show();
        } else if (id == R.id.vip_tv) {
            if (!isLogin()) {
                Intent i = new Intent( MyAccountActivity.this, LoginActivity.class );
                startActivity( i );
                return;
            }
            Intent intent = new Intent( MyAccountActivity.this, VipActivity.class );
            startActivity( intent );
            overridePendingTransition( R.anim.slide_right_in, R.anim.slide_left_out );
        }
    }

    /**
     * 控制 授权书按钮的显示和隐藏
     */
    private void setLicenseBookVisible(){
        // The "google" channel always hides the license row and its divider; other channels show
        // them only when the current language is "zh".
        if ("google".equals(getChannelName())){
            binding.tvLicenseBook.setVisibility(View.GONE);
            binding.viewLineLicenseBook.setVisibility(View.GONE);
            return;
        }

        if ("zh".equals( getCurrentLanguage() )) {
            binding.tvLicenseBook.setVisibility(View.VISIBLE);
            binding.viewLineLicenseBook.setVisibility(View.VISIBLE);
        }else{
            binding.tvLicenseBook.setVisibility(View.GONE);
            binding.viewLineLicenseBook.setVisibility(View.GONE);
        }
    }


    /**
     * Creates one IWXAPI from the application context and registers the app id; onDestroy
     * unregisters it.
     */
    private void registerWechat() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI( this.getApplicationContext(), "YOUR_WECHAT_APP_ID" );
        wxApi.registerApp( "YOUR_WECHAT_APP_ID" );
    }

    /**
     * Uses wxApi directly, so registerWechat must already have run in init; without an installed
     * client only a toast is shown.
     */
    private void startWechatLogin() {
        // 检测手机是否安装微信
        if (wxApi.isWXAppInstalled()) {
            SecureRandom random = new SecureRandom();
            // The state is a random int sent as decimal text, so it may be negative, e.g.
            // "-12345".
            int state = random.nextInt();

            // 给微信客户端发送授权请求
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo"; // 授权功能
            req.state = state+"";

            wxApi.sendReq( req );
        } else {
            ToastUtil.show( R.string.install_wx );
        }
    }
    /**
     * Auth type of the last unbind request: 1 WeChat, 2 phone, 7 email, and 0 before any request.
     */
    public int pendingBindType = 0;
    @Override
    public void onBindResult(boolean result) {
        // A false result changes nothing. On success, the row named by pendingBindType goes back
        // to unbound text with its unbind button hidden, and any other value does nothing.
        if (!result) {
            return;
        }
        if (pendingBindType == 1) {
            binding.tvWechat.setText( R.string.text_no_bind );
            binding.tvUnbindWechat.setVisibility( View.GONE );
        } else if (pendingBindType == 2) {
            binding.tvPhoneNumber.setText( R.string.text_no_bind );
            binding.tvUnbindPhone.setVisibility( View.GONE );
        }else if(pendingBindType== 7){
            binding.tvEmail.setText( R.string.text_no_bind );
            binding.tvUnbindEmail.setVisibility( View.GONE );
        }
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public void checkUpdate(AppInfo appInfo) {
    }

    /**
     * Reads the cached user, not the server copy, so it shows whatever onUser last stored.
     */
    public final void refreshVipState() {
        User  user = new Gson().fromJson( PrefsUtil.getString( this, "user_info", "{}"), User.class );
        if (user.isVip()&&user.getVip_expire() > System.currentTimeMillis() / 1000){
            Date date = new Date( user.getVip_expire() * 1000L );
            //到期时间极远时视为长期会员
            if ((user.getVip_expire() -(4500000000L+200000000L))  > 0) {
                binding.vip.setText( getString( R.string.text_vip_long) );
            }else{
                binding.vip.setText( TimeUtils.formatDate( user.getVip_expire() * 1000L )+App.instance.getString( R.string.text_to_expire ) );
            }
        }else{
            // An inactive or expired VIP shows the purchase tip.
            binding.vip.setText( R.string.buy_tip );

        }
    }
    @Override
    public void showDocuments(List<DocumentBean> documents) {

    }

    @Override
    public void onDocument(DocumentBean document) {

    }

    @Override
    public void onDestroy() {
        // 取消微信注册
        if (wxApi != null)
            wxApi.unregisterApp();
        // The app is unregistered from the SDK before the base teardown runs.
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // VIP state is redrawn from the cache before the id check. Then a stored id of 0 closes
        // the page; otherwise fresh user info and binds are requested.
        refreshVipState();
        User  user = new Gson().fromJson( PrefsUtil.getString( this, "user_info", "{}"), User.class );
        if (user.getId()==0L){
            finish();
            return;
        }
        presenter.loadUserInfo();
        presenter.loadUserBinds();
    }

    @Override
    public void onUser(User user) {
        // Role 100 clears the cached uid, user JSON and token instead of storing them, and the VIP
        // text is left as it is.
        if (user.getRole()==100 ){
            PrefsUtil.putValue( App.instance, "uid",0L );
            PrefsUtil.putValue( getApplicationContext(), "user_info","{}" );
            PrefsUtil.putValue( getApplicationContext(), "token","" );
        }else {
            // Otherwise the fresh user replaces the cache, and the VIP text is redrawn from it.
            PrefsUtil.putValue( App.instance, "uid",user.getId() );
            PrefsUtil.putValue( getApplicationContext(), "user_info",new Gson().toJson( user )  );
            PrefsUtil.putValue( getApplicationContext(), "token",user.getToken()  );
            refreshVipState();
        }
    }

    @Override
    public void onUnbindResult(boolean result) {

    }

    @Override
    public void showAccountBinds(List<UserBindBean> binds) {
        // All three rows are first reset to unbound, then the listed auth types are shown as bound.
        binding.tvPhoneNumber.setText( R.string.text_no_bind );
        binding.tvUnbindPhone.setVisibility( View.GONE );
        binding.tvEmail.setText( R.string.text_no_bind );
        binding.tvUnbindEmail.setVisibility( View.GONE );
        binding.tvWechat.setText( R.string.text_no_bind );
        binding.tvUnbindWechat.setVisibility( View.GONE );
        // Each entry sets its row's text to the verbose value and shows the unbind button. Types
        // other than 1, 2 and 7 are ignored, a later entry of the same type overwrites an earlier
        // one, and a null or empty list leaves all three rows unbound.
        if (binds != null && binds.size() > 0) {
            for (UserBindBean bean : binds) {
                if (bean.getAuth_type() == 1) {
                    binding.tvWechat.setText( bean.getVerbose() );
                    binding.tvUnbindWechat.setVisibility( View.VISIBLE );// 解绑按钮
                } else if (bean.getAuth_type() == 2) {
                    binding.tvPhoneNumber.setText( bean.getVerbose() );
                    binding.tvUnbindPhone.setVisibility( View.VISIBLE );
                }else if(bean.getAuth_type() == 7){
                    binding.tvEmail.setText( bean.getVerbose() );
                    binding.tvUnbindEmail.setVisibility( View.VISIBLE );
                }
            }
        }
    }

    @Override
    public void onAccountBound(UserBindBean bind) {
        // Fills the WeChat row from the bind's verbose text and shows its unbind button, as a
        // type-1 entry does in showAccountBinds.
        binding.tvWechat.setText( bind.getVerbose() );
        binding.tvUnbindWechat.setVisibility( View.VISIBLE );
    }
}
