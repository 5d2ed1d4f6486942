/*
 * Runs the home screen. A radio group switches among three fragments that are added once to one
 * container and then shown or hidden by simple class name, and the design tab first needs privacy
 * consent and then login. init sets up the tab listener, RxBus subscriptions, a once-a-day update
 * check, the billing connection, the font config fetch, template deep links and a one-time
 * first-use report. Endpoint timing has two paths that both end in presenter.signIn with the
 * chosen host or a fixed fallback name: measureEndpoints averages socket probes, and initEndpoints
 * with uploadFile uploads one test file to each online endpoint in turn. The endpoint maps, the
 * queue and the two counters are filled by those entry methods and read by their callbacks, so
 * each run resets the counters at its start.
 */
package cn.galdevia.poster.mvp.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ExportDownloadEvent;
import cn.galdevia.poster.bean.FestivalBean;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.LoginExpireEvent;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.PosterKind;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.VipChangeEvent;
import cn.galdevia.poster.databinding.ActivityMainBinding;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.im.PushManager;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.frament.HomeMyDesignFragment;
import cn.galdevia.poster.mvp.frament.HomeSortFragment;
import cn.galdevia.poster.mvp.frament.HomeToolFragment;
import cn.galdevia.poster.mvp.presenter.PosterPresenter2;
import cn.galdevia.poster.upload.LegacyOssUploader;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.util.AppUtils;
import app.util.AppConfig;
import app.util.FileUtils;
import app.util.LogHelper;
import app.util.PermissionUtils;
import app.util.PrefsUtil;
import app.util.DensityUtil;
import app.util.HashUtils;
import app.util.IpUtils;
import app.util.TimeUtils;
import app.util.FileUtil2;
import cn.galdevia.poster.toast.ToastUtil;
import app.view.HomeView;

import app.core.ApiClient;
import app.core.ApiSubscriber;
import app.core.DownloadCallback;
import app.core.HttpManager;
import app.core.RequestParams;
import app.core.RxBus;
import app.core.RxUtils;

import app.event.LanguageChangedEvent;
import event.PingEvent;

import download.PosterElementTask;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.opencv.android.OpenCVLoader;

import pub.devrel.easypermissions.EasyPermissions;

import permission.PermissionHelper;

public class MainActivity extends CommonMvpActivity<PosterPresenter2> implements HomeView, EasyPermissions.PermissionCallbacks {


    public HomeToolFragment toolFragment;
    public HomeSortFragment sortFragment;
    public HomeMyDesignFragment myDesignFragment;
    public ActivityMainBinding binding;
    /**
     * Set both by the tab listener and by showFragment; selectTab uses it to re-select the
     * previous tab when the design tab is refused.
     */
    public int currentTab;//当前tab，0:Homefragment; 1:HomeSortFragment; 2:HomeMyDesignfragment
    /**
     * Kept so showUpdateDialog can show the same dialog again instead of building another.
     */
    public Dialog updateDialog;
    public long lastCheckMillis, lastSyncMillis;
    /**
     * Number of online endpoints found by the last measureEndpoints or initEndpoints run;
     * uploadFile compares completedCount with it to know when every upload has finished.
     */
    public int endpointCount;
    public final int firstTabCode = 200;
    public final int secondTabCode = 300;
    public final int thirdTabCode = 400;
    public String pendingText;
    public boolean pendingFlag;
    public PermissionHelper pageHelper;
    /**
     * Guards the daily endpoint measurement, so init and refreshPingState together start it at
     * most once per activity instance.
     */
    public boolean pingSent = false;//是否发送了ping检测
    /**
     * Reset to zero at the start of each measurement run and incremented once per finished upload
     * in uploadFile, whether the upload succeeded or failed.
     */
    public int completedCount = 0;

    // 订阅购买
    public BillingClient billingClient;
    /**
     * True only after onBillingSetupFinished reports response code 0; set false on any other code.
     */
    public boolean billingConnected;

    /**
     * Receives purchase updates from the billing client; with response code 0 and a non-null list,
     * each purchase is acknowledged (if it still needs it) and then consumed, in that order.
     */
    public PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            if (billingResult.getResponseCode() == 0 && list != null) {
                for (Purchase purchase : list) {
                    acknowledgePurchase(purchase);
                    consumePurchase(purchase);
                }
            } else {
                billingResult.getResponseCode();
            }
        }
    };

    /**
     * Consumes the purchase by its token so a one-time item can be bought again; billingClient
     * must already be built, which init does only for logged-in users.
     */
    public void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                billingResult.getResponseCode();
            }
        };

        billingClient.consumeAsync(consumeParams, consumeListener);
    }

    //确认购买

    public void acknowledgePurchase(Purchase purchase) {
        // Only completed purchases that are not yet acknowledged are sent; pending purchases and
        // ones already acknowledged are skipped, so calling this again after acknowledgement does
        // nothing.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);

        }

    }

    /**
     * Callback for acknowledgement results; its body is empty, so the outcome is not recorded
     * anywhere.
     */
    public AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        }
    };


    public boolean googleChannel;

    /**
     * Runs all home-screen setup: deep link, tabs and fragments, event subscriptions, periodic
     * checks, billing, background file preparation, ads, OpenCV and first-use reporting. It uses
     * presenter and binding throughout, so both must exist before this runs.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A view intent with action and tplid query parameters opens a template; for example
            // ?action=tplpass&tplid=42 calls loadPosterCode with an empty code and id 42.
            Uri uri = intent.getData();

            if (uri != null) {
                String path = uri.toString();
                try {
                    String action = uri.getQueryParameter("action");
                    String tplId = uri.getQueryParameter("tplid");
                    // A missing or non-numeric tplid makes parseInt throw, and the empty catch
                    // then ignores the link; a tplid of 0 is ignored as well.
                    int tplID = Integer.parseInt(tplId);
                    if ("tplpass".equals(action) && tplID != 0) {
                        presenter.loadPosterCode("", tplID);
                    }
                } catch (Exception a) {
                }
            }
        }
        // The tool and sort tabs show their fragment directly, while the design tab first requires
        // privacy consent and then login before its fragment is shown.
        binding.rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_hometool) {
                    currentTab = 0;
                    showFragment(HomeToolFragment.class.getSimpleName());
                } else if (checkedId == R.id.rb_homesort) {
                    currentTab = 1;
                    showFragment(HomeSortFragment.class.getSimpleName());
                } else if (checkedId == R.id.rb_home_mydesign) {
                    if (!isReadPrivacy()) {
                        // Clicks the previously current tab again so the group's checked button
                        // goes back to it before the agreement is shown.
                        selectTab(currentTab);
                        //显示协议
                        showAgreement();
                        return;
                    }
                    if (!isLogin()) {
                        // Login opens in its own activity and the previous tab is re-selected, so
                        // the design tab stays unchecked until the user comes back logged in and
                        // taps it again.
                        openLogin();
                        selectTab(currentTab);
                        return;
                    }
                    showFragment(HomeMyDesignFragment.class.getSimpleName());
                    currentTab = 2;
                }
            }
        });
        // Fields may already hold restored instances assigned in onAttachFragment, so a new
        // fragment is created only where the field is still null.
        if (toolFragment == null) {
            toolFragment = new HomeToolFragment();
        }
        if (sortFragment == null) {
            sortFragment = new HomeSortFragment();
        }
        if (myDesignFragment == null) {
            myDesignFragment = new HomeMyDesignFragment();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each fragment is added under its simple class name only if no fragment with that tag
        // exists yet, which avoids duplicates when the activity is recreated with its fragments
        // restored; showFragment switches on the same names.
        if (fragmentManager.findFragmentByTag(toolFragment.getClass().getSimpleName()) == null) {
            transaction.add(R.id.fl_content, toolFragment, toolFragment.getClass().getSimpleName());
        }
        if (fragmentManager.findFragmentByTag(sortFragment.getClass().getSimpleName()) == null) {
            transaction.add(R.id.fl_content, sortFragment, sortFragment.getClass().getSimpleName());
        }
        if (fragmentManager.findFragmentByTag(myDesignFragment.getClass().getSimpleName()) == null) {
            transaction.add(R.id.fl_content, myDesignFragment, myDesignFragment.getClass().getSimpleName());
        }
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost that the change can be lost if that saved state is restored.
        transaction.commitAllowingStateLoss();
        // The sort fragment is the first page shown.
        showFragment(HomeSortFragment.class.getSimpleName());

        if (isLogin()) { //用户已登录，加载用户信息
            presenter.loadUserInfo();
        }
        //保存下载完成
        addSubscribe(RxBus.getInstance().ofType(ExportDownloadEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            // Only successful exports show a toast; failed ones produce no message.
            if (event.success) {
                ToastUtil.showToast(App.instance.getString(R.string.text_saved_to_photo));
            }
        }));

        //订阅会员状态变更
        addSubscribe(RxBus.getInstance().ofType(VipChangeEvent.class)
                .delay(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onVipChanged(event)));
        //登录状态失效
        addSubscribe(RxBus.getInstance().ofType(LoginExpireEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> PrefsUtil.logout(App.instance)));
        //语言改变
        addSubscribe(RxBus.getInstance().ofType(LanguageChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> finishOnEvent(event)));
        //ping数据准备好
        addSubscribe(RxBus.getInstance().ofType(PingEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> refreshPingState(event)));
        // Asset download runs on every init, unlike the update check below, which is limited to
        // once a day.
        presenter.downloadAssets();

        // The update check runs at most once per 24 hours: 1000*60*60*24 = 86,400,000 ms, which
        // fits in an int. The timestamp is saved when the check is requested, not when it
        // succeeds, so a failed check also waits a full day.
        long lastUpdate = PrefsUtil.getLong(App.instance, "update_miliss", 0);
        if ((System.currentTimeMillis() - lastUpdate) > (1000 * 60 * 60 * 24)) {
            presenter.checkUpdate();
            PrefsUtil.putValue(App.instance, "update_miliss", System.currentTimeMillis());
        }

        // The endpoint measurement runs only for logged-in users whose stored ping date differs
        // from TimeUtils.getToday(); this method only reads that date and never writes it.
        String pingDate = PrefsUtil.getString(App.instance, "key_ping_date", "");
        String nowDate = TimeUtils.getToday();
        if (isLogin() && !pingDate.equals(nowDate)) {
            if (!pingSent) {
                pingSent = true;
                measureEndpoints();
            }
        }

        PushManager.subscribe();

        //对模板字体进行检查
        fetchFontConfig();

        pageHelper = new PermissionHelper(this);

        // 是否是google渠道
        if (TextUtils.isEmpty(getChannelName()) || !"google".equals(getChannelName())) {
            if (!"zh".equals(App.instance.getLanguage2()) || !"CN".equals(App.instance.getCountry2())) {
                googleChannel = true;
            }else {
                googleChannel = true;
            }
        } else {
            googleChannel = false;
        }

        // The availability check only writes a log line; nothing else here depends on its result.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MainActivity.this) == ConnectionResult.SUCCESS) {
            LogHelper.logTagged("bbbbbb", "GooglePlayServicesAvailable-------------------------------");
        }
        googleChannel = false;

        // Billing is set up only for logged-in users, so billingClient stays null otherwise, and
        // queryPurchases, queryProducts, acknowledgePurchase and consumePurchase must not be
        // called in that case.
        if (isLogin()) {// 用户已登录

            // 订阅购买 开启连接
            billingClient = BillingClient.newBuilder(this)
                    .setListener(purchaseListener)
                    .enablePendingPurchases() // 启用待处理交易支持
                    .build();

            // The connection is asynchronous; purchase and product queries are started only from
            // the success callback, once the client is ready.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) { // 连接成功
                        billingConnected = true;
                        // 查询当前购买状态
                        queryPurchases();
                        // 查询用户可再次购买的商品
                        queryProducts(false);
                        LogHelper.logTagged("bbbbbb", "googleConnection-------------------------------");

                    } else {
                        billingConnected = false;
                        // A failed setup or a later disconnect clears the App agreed flag;
                        // queryProducts sets it true only on a successful product query.
                        App.instance.setAgreed(false);
                        LogHelper.logTagged("bbbbbb", "googleConnection--------0000000000000000000-----");
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    App.instance.setAgreed(false);
                }
            });
        }

        // 应用记录大文件
        addSubscribe(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Creates a 1 MB test file (1024*1024 = 1,048,576 bytes) once, off the main
                // thread; initEndpoints uploads it to time each endpoint. If the file already
                // exists, nothing is emitted and the stream just completes.
                String filePath = FileUtil2.getAppDir() + "size.txt";
                File f = new File(filePath);
                if (!f.exists()) {
                    boolean result = FileUtil2.fillFileToSize(filePath, 1024 * 1024);
                    if (result) {
                        e.onNext(true);
                    } else {
                        e.onNext(false);
                    }
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            // The emitted result is not used; the subscription exists only to run the file work on
            // the io thread.
            @Override
            public void accept(Boolean s) throws Exception {

            }
        }));

        // 加载版本信息
        presenter.loadAppVersion();
        IpUtils.refresh();

        // 检查权限
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(MainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(MainActivity.this, "android.permission.READ_MEDIA_IMAGES");
        }
        // 初始化 GoogleAdMob sdk
        if(isGoogleChannel() && isReadPrivacy()){
            // The Mobile Ads SDK starts only when isGoogleChannel() and privacy consent both hold;
            // its completion callback does nothing.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }

        // initLocal loads the OpenCV native library packaged with the app and returns whether that
        // worked; only a log line depends on the result.
        boolean init = OpenCVLoader.initLocal();
        String tag = "TAG_TEST";
        if (init) {
            Log.d(tag, "Internal OpenCV library not found. Using OpenCV Manager for initialization");
        } else {
            Log.d(tag,"OpenCV library found inside package. Using it!");
        }
        if (isLogin()) {
            // For logged-in users, an empty poster.json is created if missing, and sendPing is
            // called only when the file has content. An IOException while creating it is rethrown
            // unchecked and aborts init.
            String instr = FileUtil2.getSystemDir() + "poster.json";
            File aF = new File(instr);
            if (!aF.exists()) {
                try {
                    aF.createNewFile();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            String posterJson = FileUtils.readTextFile(instr);
            if (!TextUtils.isEmpty(posterJson)) {
                presenter.sendPing();
            }
        }

        // 首次使用上报
        boolean isFirst = PrefsUtil.getBoolean(this, "is_first_use", true);

        // The first-use flag is cleared before the report request is sent, so the report is tried
        // only once even if the download then fails.
        if (isFirst){
            String url = "https://stats.app.example/track_ua.gif?track=download."+getCurrentCountry()+"&device=android";
            PrefsUtil.putValue(this, "is_first_use" ,false);
            // The response is saved to a scratch file that is deleted before the request and again
            // on success; the app reads nothing from it.
            String downloadDirPath = FileUtil2.getAppDir() + "112233.gif";
            File file = new File(downloadDirPath);
            if (file.exists()) {
                file.delete();
            }
            HttpManager.getInstance().downloadByGet("", url, new RequestParams(), downloadDirPath, new DownloadCallback() {
                @Override
                public void onFailure(String errorMessage) {

                }

                @Override
                public void onFileProgress(int progress) {

                }

                @Override
                public void onSuccess(Object response) {
                    String downloadDir = FileUtil2.getAppDir() + "112233.gif";
                    File file = new File(downloadDir);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            });
        }
    }

    /**
     * 用于检测测试：绕中心点旋转后的 x 坐标
     */
    public final float rotateX(float angle, float cx, float cy, float x, float y) {
        // Standard 2D rotation about (cx, cy), with the angle given in degrees and converted to
        // radians. Example: angle 90, center (0,0), point (1,0) gives x = 1*cos90 - 0*sin90 = 0
        // within float rounding, and rotateY gives 1, so the point moves to (0,1).
        double radian = angle * (Math.PI / 180); // 角度转弧度
        return (float) ((x - cx) * Math.cos(radian) - (y - cy) * Math.sin(radian) + cx);
    }

    /**
     * 用于检测测试：绕中心点旋转后的 y 坐标
     */
    public final float rotateY(float angle, float cx, float cy, float x, float y) {
        // Pairs with rotateX; rotating one point needs both calls with the same angle and center.
        double radian = angle * (Math.PI / 180); // 角度转弧度
        return (float) ((x - cx) * Math.sin(radian) + (y - cy) * Math.cos(radian) + cy);
    }

    /**
     * Builds an element with a fixed box and a 28 degree angle, rotates its four corners about the
     * box center and logs them. The center here is ((410.13605+646.296)/2, (575.4188+643.5195)/2),
     * which is about (528.216, 609.469).
     */
    public void logViewAngleCoords() {
        Element element = new Element();
        element.setAngle(28);
        element.top = 575.4188f;
        element.bottom = 643.5195f;
        element.right = 646.296f;
        element.left = 410.13605f;

        // Corner order is top-left, top-right, bottom-right, bottom-left, and the rotated values
        // below are written back through getCoord in the same index order.
        ArrayList<PointF> pointFSET = new ArrayList<>();
        pointFSET.add(new PointF(element.left, element.top));
        pointFSET.add(new PointF(element.right, element.top));
        pointFSET.add(new PointF(element.right, element.bottom));
        pointFSET.add(new PointF(element.left, element.bottom));
        element.setCoord(pointFSET);

        // The unrotated left, top, right and bottom fields stay as they are; only the coordinate
        // list receives rotated values.
        float angle = element.getAngle();

        float cx = (element.getLeft() + element.getRight()) / 2;
        float cy = (element.getTop() + element.getBottom()) / 2;

        element.getCoord().get(0).x = rotateX(angle, cx, cy, element.left, element.top);
        element.getCoord().get(0).y = rotateY(angle, cx, cy, element.left, element.top);

        element.getCoord().get(1).x = rotateX(angle, cx, cy, element.right, element.top);
        element.getCoord().get(1).y = rotateY(angle, cx, cy, element.right, element.top);


        element.getCoord().get(2).x = rotateX(angle, cx, cy, element.right, element.bottom);
        element.getCoord().get(2).y = rotateY(angle, cx, cy, element.right, element.bottom);


        element.getCoord().get(3).x = rotateX(angle, cx, cy, element.left, element.bottom);
        element.getCoord().get(3).y = rotateY(angle, cx, cy, element.left, element.bottom);

        LogHelper.logTagged("aaaaaa", "getViewAngleCords 0: " + element.getCoord().get(0).x + ", " + element.getCoord().get(0).y + " 1: " + element.getCoord().get(1).x + ", " + element.getCoord().get(1).y +
                " 2: " + element.getCoord().get(2).x + ", " + element.getCoord().get(2).y + " 2: " + element.getCoord().get(3).x + ", " + element.getCoord().get(3).y);
    }

    /**
     * Online endpoints keyed by their name in AppConfig.appInfo's endpoint map; each value must
     * hold 'online', plus 'host' for measureEndpoints or 'code' and 'bucket' for uploadFile.
     */
    public ArrayMap<String, Map<String, Object>> endpointMap = new ArrayMap<>();
    /**
     * Endpoint names still waiting for their upload in initEndpoints and uploadFile; each upload
     * removes the head of the list before it starts.
     */
    public List<String> endpointQueue = new ArrayList<>();
    /**
     * Per endpoint, holds the start timestamp while an upload runs and is then overwritten by
     * uploadFile's consumer once the upload ends.
     */
    public Map<String, Long> endpointStartTimes = new HashMap<>();
    /**
     * Per endpoint, the list of successful probe times in milliseconds written by
     * measureEndpoints.
     */
    public Map<String, List<Integer>> endpointPingTimes = new HashMap<>();

    /**
     * Clicks the given tab's radio button, which checks it and, when that changes the selection,
     * runs the group's listener; indexes other than 0 to 2 do nothing.
     */
    public void selectTab(int tabIndex) {
        switch (tabIndex) {
            case 0:
                binding.rbHometool.performClick();
                break;
            case 1:
                binding.rbHomesort.performClick();
                break;
            case 2:
                binding.rbHomeMydesign.performClick();
                break;
        }
    }

    /**
     * 检测各节点的连通情况
     */
    public void measureEndpoints() {
        // Caches the stored user's oss token under key_oss_token when its status code is 200;
        // stored user_info defaults to '{}', so Gson returns an empty User rather than null.
        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
        if (user.getOss_token() != null && user.getOss_token().getStatusCode() == 200) {
            PrefsUtil.putValue(App.instance, "key_oss_token", new Gson().toJson(user.getOss_token()));
        }
        // Both counters restart at zero for this run, while endpointMap and endpointQueue are
        // added to as they stand.
        completedCount = 0;
        endpointCount = 0;
        if (AppConfig.appInfo != null && AppConfig.appInfo.getEndpoints() != null) {
            Map endpoints = AppConfig.appInfo.getEndpoints();
            for (Object host : endpoints.keySet()) {
                Map endPointInfo = (Map) endpoints.get(host);
                // Each endpoint entry must hold a Boolean 'online'; a missing value makes the
                // unboxing cast throw a NullPointerException that leaves this method.
                boolean on = (boolean) endPointInfo.get("online");
                if (on) {
                    endpointCount++;
                    endpointMap.put((String) host, endPointInfo);
                    endpointQueue.add((String) host);
                }
            }
            // Probing starts only when at least one endpoint is online; otherwise the run ends
            // here and signIn is not called.
            if (endpointMap.size() > 0 && endpointQueue.size() > 0) {
                String host = endpointQueue.get(0);
                endpointQueue.remove(0);
                Map endPointInfo = endpointMap.get(host);
                addSubscribe(Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        try {
                            // Runs on an io thread and probes each online endpoint five times in
                            // turn with isHostReachable, timing each probe from just before the
                            // call.
                            for (String singlePoint : endpointMap.keySet()) {
                                Map onePoint = endpointMap.get(singlePoint);
                                for (int i = 0; i < 5; i++) {
                                    long start = System.currentTimeMillis();
                                    boolean valid = isHostReachable(onePoint.get("host").toString());
                                    long pingTime = System.currentTimeMillis() - start;
                                    if (valid) {
                                        // The first probe, if reachable, only creates an empty
                                        // list; later reachable probes append their times, and if
                                        // probe 0 fails the later ones still append. Example: five
                                        // reachable probes taking 90, 110, 80, 100 and 120 ms
                                        // record [110, 80, 100, 120]. An unreachable probe records
                                        // nothing.
                                        if (i == 0) {
                                            //第一次，清空
                                            endpointPingTimes.put(singlePoint, new ArrayList<>());
                                        } else {
                                            //获取集合，加进去
                                            List<Integer> pingsOld = endpointPingTimes.get(singlePoint);
                                            if (pingsOld == null) {
                                                pingsOld = new ArrayList<>();
                                            }
                                            pingsOld.add((int) pingTime);
                                            endpointPingTimes.put(singlePoint, pingsOld);
                                        }
                                    }
                                }
                            }
                            e.onNext(true);
                        } catch (Exception err) {
                            // Any exception, such as a malformed URL or unknown host from
                            // isHostReachable, stops probing early; the consumer ignores the
                            // emitted flag, so it still uses whatever times were gathered.
                            e.onNext(false);
                        }
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean s) throws Exception {
                        // On the main thread, after the io thread has finished writing
                        // endpointPingTimes, picks the endpoint with the lowest average. Example:
                        // [110, 80, 100, 120] sums to 410 and averages 102 by integer division, so
                        // another endpoint averaging 95 wins. Ties keep the first endpoint met,
                        // and endpoints with empty lists are skipped.
                        String host = "";
                        long oldMin = -1;
                        for (String singlePoint : endpointPingTimes.keySet()) {
                            List<Integer> pings = endpointPingTimes.get(singlePoint);
                            if (pings.size() > 0) {
                                int count = 0;
                                for (int i = 0; i < pings.size(); i++) {
                                    count += pings.get(i);
                                }
                                int average = count / pings.size();
                                if (oldMin == -1) {
                                    oldMin = average;
                                    host = singlePoint;
                                }
                                if (average < oldMin) {
                                    host = singlePoint;
                                    oldMin = average;
                                }
                            }
                        }
                        // An average above 60,000 ms, or no endpoint with recorded times at all,
                        // falls back to the fixed default name passed to signIn.
                        if (oldMin > 60000) {
                            host = "";
                        }
                        if (TextUtils.isEmpty(host)) {
                            presenter.signIn("oss-cn-hangzhou");
                        } else {
                            presenter.signIn(host);
                        }
                    }
                }));
            }
        }

    }

    /**
     * 清除剪贴板内容
     */
    @Override
    public void clearClipboard() {
        // Clears in two ways: re-setting the current clip and setting its text to null, then
        // replacing the clip with an empty plain-text one; each step has its own try, so a failure
        // in the first still lets the second run.
        ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                ClipData clipData = clipboard.getPrimaryClip();
                clipboard.setPrimaryClip(clipData);
                clipboard.setText(null);
            } catch (Exception err) {
                //可能没有权限
            }
        }
        clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            ClipData clip = ClipData.newPlainText("", "");
            clipboard.setPrimaryClip(clip);
        } catch (Exception err) {
            //可能没有权限
        }
    }

    /**
     * Copies content as a plain-text clip labelled 'content' and confirms with a toast; context
     * must be able to supply the clipboard service.
     */
    public void copyText(String content, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("content", content));
        ToastUtil.showToast(R.string.text_copy_success);
    }

    /**
     * Reads shared text from the clipboard; only text containing the marker substring checked
     * below is passed whole to loadPosterCode with template id 0, and exceptions from that call
     * are swallowed.
     */
    public final void checkClipboard() {
        //获取剪切板管理器
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The first branch reads item 0 of the primary clip; the plain-text branches are reached
        // only when that clip is null or has no items.
        ClipData clipData = cm.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            // 从数据集中获取（粘贴）第一条文本数据
            CharSequence text = clipData.getItemAt(0).getText();
            if (!TextUtils.isEmpty(text)) {
                String shareContent = text.toString();
                try {
                    if (!TextUtils.isEmpty(shareContent) && shareContent.contains("app.example")) {
                        presenter.loadPosterCode(shareContent, 0);
                    }
                } catch (Exception eee) {
                }
            }
        } else if (cm.hasPrimaryClip() && cm.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            //获得数据描述，该数据是纯文本
            CharSequence text = cm.getText();
            if (text != null) {
                String shareContent = text.toString();
                try {
                    if (!TextUtils.isEmpty(shareContent) && shareContent.contains("app.example")) {
                        presenter.loadPosterCode(shareContent, 0);
                    }
                } catch (Exception eee) {
                }
            }
        } else if (cm.hasPrimaryClip() && cm.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            //获得数据描述，该数据是纯文本
            CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
            if (text != null) {
                String shareContent = text.toString();
                try {
                    if (!TextUtils.isEmpty(shareContent) && shareContent.contains("app.example")) {
                        presenter.loadPosterCode(shareContent, 0);
                    }
                } catch (Exception eee) {
                }
            }
        }
    }

    /**
     * Switches the visible fragment by simple class name in one transaction: the chosen fragment
     * is shown and the other two hidden, so all three stay added and keep their state. The case
     * labels must equal the simple names callers pass; any other string commits nothing. The
     * number passed to updateTabAlpha is not read by it.
     */
    public final void showFragment(String fragmentClass) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (fragmentClass) {
            case "HomeToolFragment":
                currentTab = 0;
                updateTabAlpha(0);
                transaction.show(toolFragment);
                transaction.hide(sortFragment);
                transaction.hide(myDesignFragment);
                transaction.commitAllowingStateLoss();
                break;
            case "HomeSortFragment":
                currentTab = 1;
                updateTabAlpha(120);
                transaction.show(sortFragment);
                transaction.hide(toolFragment);
                transaction.hide(myDesignFragment);
                transaction.commitAllowingStateLoss();
                break;
            case "HomeMyDesignFragment":
                currentTab = 2;
                transaction.show(myDesignFragment);
                transaction.hide(toolFragment);
                transaction.hide(sortFragment);
                transaction.commitAllowingStateLoss();
                updateTabAlpha(240);
                break;
        }
    }

    /**
     * Alpha follows which radio button is checked, not the argument: the checked tab gets 1 and
     * the others 0.5, and the design tab gets full alpha whenever neither sort nor tool is
     * checked.
     */
    public final void updateTabAlpha(int direction) {
        if (binding.rbHomesort.isChecked()) {
            binding.rbHomesort.setAlpha(1f);
            binding.rbHometool.setAlpha(0.5f);
            binding.rbHomeMydesign.setAlpha(0.5f);
        } else if (binding.rbHometool.isChecked()) {
            binding.rbHomesort.setAlpha(0.5f);
            binding.rbHometool.setAlpha(1f);
            binding.rbHomeMydesign.setAlpha(0.5f);
        } else { // rbHomemyDesign
            binding.rbHomesort.setAlpha(0.5f);
            binding.rbHometool.setAlpha(0.5f);
            binding.rbHomeMydesign.setAlpha(1f);
        }
    }

    /**
     * Handles a relaunch of the running activity: the same tplid deep-link rule as init, then an
     * optional 'fragmentName' extra holding a fragment's simple class name checks that tab and
     * shows it. setChecked also runs the group's change listener before showFragment is called
     * here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String path = uri.toString();
                try {
                    String action = uri.getQueryParameter("action");
                    String tplId = uri.getQueryParameter("tplid");
                    // Same parse rule as init: a missing or non-numeric tplid is ignored through
                    // the empty catch.
                    int tplID = Integer.parseInt(tplId);
                    if ("tplpass".equals(action) && tplID != 0) {
                        presenter.loadPosterCode("", tplID);
                    }
                } catch (Exception a) {
                }
            }
        }
        String fragment2Show = intent.getStringExtra("fragmentName");
        if (HomeToolFragment.class.getSimpleName().equals(fragment2Show)) {
            binding.rbHometool.setChecked(true);
            showFragment(HomeToolFragment.class.getSimpleName());
        } else if (HomeSortFragment.class.getSimpleName().equals(fragment2Show)) {
            binding.rbHomesort.setChecked(true);
            showFragment(HomeSortFragment.class.getSimpleName());
        } else if (HomeMyDesignFragment.class.getSimpleName().equals(fragment2Show)) {
            binding.rbHomeMydesign.setChecked(true);
            showFragment(HomeMyDesignFragment.class.getSimpleName());
        }
        LogHelper.log("as");
    }

    //用于节点测试
    public void initEndpoints() {
        // Upload-based endpoint test: caches the oss token as measureEndpoints does, makes sure
        // the 1 MB test file exists, collects the online endpoints and starts the first upload;
        // uploadFile then chains the rest one at a time.
        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
        if (user.getOss_token() != null && user.getOss_token().getStatusCode() == 200) {
            PrefsUtil.putValue(App.instance, "key_oss_token", new Gson().toJson(user.getOss_token()));
        }
        String filePath = FileUtil2.getAppDir() + "size.txt";
        File f = new File(filePath);
        if (!f.exists()) {
            FileUtil2.fillFileToSize(filePath, 1024 * 1024);
        }
        completedCount = 0;
        endpointCount = 0;
        if (AppConfig.appInfo != null && AppConfig.appInfo.getEndpoints() != null) {
            Map endpoints = AppConfig.appInfo.getEndpoints();
            for (Object host : endpoints.keySet()) {
                Map endPointInfo = (Map) endpoints.get(host);
                boolean on = (boolean) endPointInfo.get("online");
                if (on) {
                    endpointCount++;
                    endpointMap.put((String) host, endPointInfo);
                    endpointQueue.add((String) host);
                }
            }
            if (endpointMap.size() > 0 && endpointQueue.size() > 0) {
                String host = endpointQueue.get(0);
                endpointQueue.remove(0);
                Map<String, Object> endPointInfo = endpointMap.get(host);
                uploadFile(host, endPointInfo, user.getId(), filePath);
            }
        } else {
            // Without endpoint data the test is skipped, and the push subscription and the
            // login-success toast run at once.
            PushManager.subscribe();
            ToastUtil.showToast(R.string.login_success_tip);
        }
    }

    //实测节点是否可用
    public boolean isHostReachable(String targetUrl) throws Exception {
        // The endpoint counts as reachable when a TCP connection to port 80 of the resolved
        // address opens within 5000 ms; only the host part of targetUrl is used. A malformed URL
        // or unknown host throws before the try block and reaches the caller.
        URL url = new URL(targetUrl);
        String targetHost = InetAddress.getByName(url.getHost()).getHostAddress();
        int port = 80;
        long start = System.currentTimeMillis();
        Socket socket = new Socket();
        try {
            // 设置连接超时为5秒
            socket.connect(new InetSocketAddress(targetHost, port), 5000);
            // 设置读取超时为5秒
            socket.setSoTimeout(5000);
            // Reaching this line means the connect succeeded; the read timeout is set but nothing
            // is read, and the finally block closes the socket on every path.
            LogHelper.logTagged("aaaaaa", "time:" + (System.currentTimeMillis() - start));
            return true;
        } catch (SocketTimeoutException e) {
            Log.e("TAG", "Connection or read timed out.");
            return false;
        } catch (IOException e) {
            Log.e("TAG", "IOException: " + e.getMessage());
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean pingHost(String host, int pingCount) {
        String pingCmd = "ping -c " + pingCount + " -w 5 " + host.replace("https://", "");
        Runtime r = Runtime.getRuntime();
        Process p = null;
        boolean success = false;
        try {
            p = r.exec(pingCmd); // 执行ping命令
            if (p == null) {
                LogHelper.log("ping fail:process is null.");
                return false;
            } else {
                if (p.waitFor() == 0) {
                    LogHelper.log("exec cmd success:" + pingCmd);
                    success = true;
                } else {
                    LogHelper.log("exec cmd fail.");
                }

                LogHelper.log("exec finished.");
                return success;
            }
        } catch (IOException e) {
            LogHelper.log(e.getMessage());
        } catch (InterruptedException e) {
            LogHelper.log(e.getMessage());
        } finally {
            LogHelper.log("ping exit.");
            if (p != null) {
                p.destroy();
            }
        }
        return success;
    }

    /**
     * Uploads the test file for one endpoint on an io thread, then on the main thread records its
     * time and either starts the next queued endpoint or, after the last one, signs in to the
     * fastest. config must contain 'code' and 'bucket'; a missing one throws here before anything
     * starts. Example: code 'hz' and uid 42 give poster/hz/test/42.log.
     */
    public final void uploadFile(String host, Map<String, Object> config, long uid, String fPath) {
        String savePath = "poster/" + config.get("code").toString() + "/test/" + uid + ".log";
        String bucketName = config.get("bucket").toString();
        addSubscribe(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // The start time is saved before the upload so the consumer can turn it into a
                // duration.
                endpointStartTimes.put(host, System.currentTimeMillis());
                String path = fPath;
                try {
                    LegacyOssUploader uploader = new LegacyOssUploader(MainActivity.this, host, "");
                    // A false result and any exception both become a false emission, handled by
                    // the failure branch below.
                    boolean result = uploader.uploadFile(bucketName, savePath, path, 0, false);
                    if (result) {
                        e.onNext(true);
                    } else {
                        e.onNext(false);
                    }
                } catch (Exception ee) {
                    e.onNext(false);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean s) throws Exception {
                // On success the elapsed time replaces the start time, e.g. start 1,000,000 and
                // end 1,003,200 leave 3200 ms.
                if (s) {
                    long start = endpointStartTimes.get(host);
                    long end = System.currentTimeMillis();
                    endpointStartTimes.put(host, end - start);
                    completedCount++;
                    // Uploads run one after another, so completedCount reaches endpointCount only
                    // after the last one. Example with three hosts taking 3200, 1800 and 2500 ms:
                    // the loop keeps 1800 and signs in to that host. Equal times keep the first
                    // one met, and this branch applies no 60-second limit.
                    if (completedCount == endpointCount) {
                        //全部完成，选择耗时最短的节点签到
                        long min = -1;
                        String point = "";
                        for (String h : endpointStartTimes.keySet()) {
                            long time = endpointStartTimes.get(h);
                            if (min == -1) {
                                min = time;
                                point = h;
                            }
                            if (time < min) {
                                min = time;
                                point = h;
                            }
                        }
                        if (TextUtils.isEmpty(point)) {
                            presenter.signIn("oss-cn-hangzhou");
                        } else {
                            presenter.signIn(point);
                        }
                        return;
                    }
                    // Otherwise the next queued endpoint is uploaded, with the uid read again from
                    // stored user_info; an exception while starting it ends the chain before
                    // signIn.
                    if (endpointQueue.size() > 0) {
                        try {
                            String host = endpointQueue.get(0);
                            endpointQueue.remove(0);
                            User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
                            Map<String, Object> endPointInfo = endpointMap.get(host);
                            uploadFile(host, endPointInfo, user.getId(), fPath);
                        } catch (Exception ee) {
                        }
                    }
                } else {
                    // On failure the elapsed time is written and then replaced by the current
                    // clock value, which is far larger than any measured duration, so a failed
                    // endpoint is chosen only when every endpoint failed.
                    long start = endpointStartTimes.get(host);
                    long end = System.currentTimeMillis();
                    endpointStartTimes.put(host, end - start);
                    completedCount++;
                    endpointStartTimes.put(host, System.currentTimeMillis());
                    if (completedCount == endpointCount) {
                        //超过一分钟则使用默认的杭州
                        long min = -1;
                        String point = "";
                        for (String h : endpointStartTimes.keySet()) {
                            long time = endpointStartTimes.get(h);
                            if (min == -1) {
                                min = time;
                                point = h;
                            }
                            if (time < min) {
                                min = time;
                                point = h;
                            }
                        }
                        // Values over 60,000 ms, which covers every failed endpoint, switch to the
                        // fixed default name, so when all uploads failed the default is used.
                        if (min > 60 * 1000) {
                            point = "";
                        }
                        if (TextUtils.isEmpty(point)) {
                            presenter.signIn("oss-cn-hangzhou");
                        } else {
                            presenter.signIn(point);
                        }
                        return;
                    }
                    if (endpointQueue.size() > 0) {
                        try {
                            String host = endpointQueue.get(0);
                            endpointQueue.remove(0);
                            User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
                            Map<String, Object> endPointInfo = endpointMap.get(host);
                            uploadFile(host, endPointInfo, user.getId(), fPath);
                        } catch (Exception ee) {
                        }
                    }
                }
            }
        }));
    }

    /**
     * Called for each PingEvent: reloads app version data, then applies the same once-a-day,
     * once-per-instance guard as init before measuring endpoints.
     */
    public final void refreshPingState(PingEvent event) throws Exception {
        presenter.loadAppVersion();
        String pingDate = PrefsUtil.getString(App.instance, "key_ping_date", "");
        String nowDate = TimeUtils.getToday();
        if (isLogin() && !pingDate.equals(nowDate)) {
            if (!pingSent) {
                pingSent = true;
                measureEndpoints();
            }
        }
    }

    /**
     * Runs three seconds after each VipChangeEvent because of the delay on its subscription, then
     * reloads user data.
     */
    public final void onVipChanged(VipChangeEvent event) throws Exception {
        presenter.loadUserInfo();
    }

    /**
     * The built-in version string '3.7.0' is compared with the server's version, and a negative
     * result opens the update dialog.
     */
    @Override
    public void checkUpdate(AppInfo appInfo) {
        if (AppUtils.compareVersions("3.7.0", appInfo.getVersion()) < 0) {
            showUpdateDialog(appInfo);
        }
    }

    @Override
    public void appVersion(AppInfo appInfo) {
        // Stores the server's app info globally and in prefs; AppConfig.appInfo is assigned before
        // AppConfig.getBaseUrl() is read, and the api client is reset only when an api host is
        // present.
        if (appInfo != null) {
            AppConfig.appInfo = appInfo;
            PrefsUtil.putValue(App.instance, "key_app_info", new Gson().toJson(appInfo));
            if (appInfo.getApi_host() != null) {
                String apiHost = AppConfig.getBaseUrl();
                PrefsUtil.putValue(App.instance, "key_api_host", apiHost);
                ApiClient.getInstance().reset();
            }
        }
    }

    private void showUpdateDialog(AppInfo appInfo) {

        // An existing dialog that is hidden is shown again as it is, so its text stays from the
        // AppInfo it was built with; if one is already showing, a new dialog is built and replaces
        // the field.
        if (updateDialog != null && !updateDialog.isShowing()) {
            updateDialog.show();
            return;
        }
        updateDialog = new Dialog(this, R.style.dialog);

        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_update_view, null);

        TextView descView = view.findViewById(R.id.dialog_desc);
        // Text is the localized version label, the version, a blank line, then the description.
        descView.setText(String.format(App.instance.getString(R.string.text_version) + ": %s\n\n%s", appInfo.getVersion(), appInfo.getDesc()));

        TextView cancel = view.findViewById(R.id.cancel);
        TextView ok = view.findViewById(R.id.ok);
        View line = view.findViewById(R.id.line);

        // A forced update makes the dialog non-cancelable and hides the cancel button and its
        // divider, leaving only the button that opens the app URL.
        if (appInfo.isForce_up()) {
            updateDialog.setCancelable(false);
            cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        ok.setOnClickListener(v -> openAppUrl(appInfo, v));

        cancel.setOnClickListener(this::dismissUpdateDialog);

        // Width is fixed at 270 dp converted to pixels; height wraps the content.
        updateDialog.setContentView(view, new ViewGroup.LayoutParams(DensityUtil.dp2px(this, 270), ViewGroup.LayoutParams.WRAP_CONTENT));
        updateDialog.show();
    }

    /**
     * Opens the app URL from appInfo; the dialog is not dismissed here.
     */
    public final void openAppUrl(AppInfo appInfo, View v) {
        AppUtils.openUrl(this, appInfo.getApp_url());
    }

    /**
     * updateDialog is non-null here because this listener is attached only to a dialog already
     * assigned to the field.
     */
    public final void dismissUpdateDialog(View v) {
        updateDialog.dismiss();
    }

    @Override
    public PosterPresenter2 createPresenter() {
        return new PosterPresenter2();
    }

    /**
     * HomeView callbacks that need no handling on this screen have empty bodies.
     */
    @Override
    public void showHomeAlbums(List<HomeShowRetBean.AlbumsBean> albums) {

    }

    @Override
    public void showFestival(List<FestivalBean> festivalBeans) {

    }

    @Override
    public void showNewHome(HomeShowRetBean pao_data) {

    }

    @Override
    public void showPosterCodeResponse(PosterCodeRetBean posterCodeRetBean) {

    }

    @Override
    public void showHome(List<PosterKind> posterKindList) {
    }

    /**
     * Role 100 clears the stored uid, user data and token; any other non-null user is stored, with
     * a missing endpoint saved as an empty string. A null user changes nothing.
     */
    @Override
    public void onUser(User user) {
        if (user != null && user.getRole() == 100) {
            //将该用户设置为空
            PrefsUtil.putValue(App.instance, "uid", 0L);
            PrefsUtil.putValue(getApplicationContext(), "user_info", "{}");
            PrefsUtil.putValue(getApplicationContext(), "token", "");
        } else if (user != null) {
            PrefsUtil.putValue(App.instance, "uid", user.getId());
            PrefsUtil.putValue(getApplicationContext(), "user_info", new Gson().toJson(user));
            PrefsUtil.putValue(getApplicationContext(), "token", user.getToken());
            PrefsUtil.putValue(App.instance, "key_endpoint", !TextUtils.isEmpty(user.getEndpoint()) ? user.getEndpoint() : "");
        }
    }

    public void onWidgetClick(View v) {
    }


    @Override
    public void onCreate(Poster poster) {
        // Opens the editor for a newly created poster; both layer lists are set to null before the
        // poster is put into the intent, and create=true is passed with it.
        if (poster != null) {
            Intent intent = new Intent(this, BxhEditActivity.class);
            poster.setLayers(null);
            poster.setLayers_1(null);
            intent.putExtra("poster", poster);
            intent.putExtra("create", true);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    @Override
    public void onPosterCreateReponse(Poster poster) {
    }

    @Override
    public View getLayoutView() {
        // Inflates the view binding and returns its root; binding is assigned here, and the tab
        // and fragment methods read it.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onPrepared() {
    }

    public final void handleText(String text) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards results to EasyPermissions, which reports them through onPermissionsGranted and
        // onPermissionsDenied on this activity; both have empty loop bodies.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        for (String s : list) {
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        for (String s : list) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Keeps the first attached instance of each fragment type while its field is null, so
        // instances restored by the fragment manager are reused instead of init creating new ones.
        super.onAttachFragment(fragment);
        if (toolFragment == null && fragment instanceof HomeToolFragment) {
            toolFragment = (HomeToolFragment) fragment;
        } else if (sortFragment == null && fragment instanceof HomeSortFragment) {
            sortFragment = (HomeSortFragment) fragment;
        } else if (myDesignFragment == null && fragment instanceof HomeMyDesignFragment) {
            myDesignFragment = (HomeMyDesignFragment) fragment;
        }
    }

    /**
     * A language change finishes this activity.
     */
    public final void finishOnEvent(LanguageChangedEvent e) throws Exception {
        this.finish();
    }

    /**
     * Tries the app's detail settings page, then the general settings screen if no detail intent
     * is returned or starting one fails; a toast appears only when the general screen cannot be
     * opened either.
     */
    public void openPermissionSettings() {
        try {
            Intent getAppDetailSettingIntent = PermissionUtils.getAppDetailSettingIntent(this);
            if (getAppDetailSettingIntent != null) {
                startActivity(getAppDetailSettingIntent);
            } else {
                getAppDetailSettingIntent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(getAppDetailSettingIntent);
            }
        } catch (Exception e) {
            try {
                Intent getAppDetailSettingIntent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(getAppDetailSettingIntent);
            } catch (Exception ee) {
                ToastUtil.showToast(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    public final void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public long lastBackPressMillis = 0; //上次的返回键点击时间

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A back press needs a second press within 2000 ms to finish. Example: a press at 10,000
        // ms is recorded; a press at 11,500 ms (1,500 later) finishes, while one at 12,500 ms only
        // records a new time. The event is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //两秒内连按两次返回键退出
            if (System.currentTimeMillis() - lastBackPressMillis > 2000) {
                lastBackPressMillis = System.currentTimeMillis();
            } else {
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Needs a connected billingClient; init calls this from the setup success callback. Purchased
     * subscriptions are acknowledged, and purchased one-time items are consumed and then
     * acknowledged, each through its own async query.
     */
    public final void queryPurchases () {
        // 首先获取订阅状态
        billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                if (list != null && list.size() > 0) {

                    for (Purchase purchase : list) {// 确认购买交易
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            acknowledgePurchase(purchase);
                        }
                    }
                    LogHelper.log("querySkuDetails  ok");
                }
                // The response code is only logged; the purchase list above is handled whatever
                // the code is.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LogHelper.logTagged("bbbbbb", "billingResult.getResponseCode() == 200-------------------------------");
                } else {
                    LogHelper.logTagged("bbbbbb", "billingResult.getResponseCode()-------------------------------");
                }
            }
        });

        // 一次性购买
        billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                if (list != null && list.size() > 0) {
                    for (Purchase purchase : list) {// 确认购买交易
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            consumePurchase(purchase);
                            acknowledgePurchase(purchase);
                        }
                    }
                    LogHelper.log("querySkuDetails  ok");
                }
            }
        });
    }

    // 查询商品
    public final void queryProducts(boolean isSubscription) {

        // Queries the single hard-coded SKU as either a subscription or a one-time product; only
        // the response code is used, setting the App agreed flag true on OK (0) and false
        // otherwise, and the returned details are ignored.
        List<String> list = new ArrayList<>();
        list.add("gas");

        SkuDetailsParams.Builder products = SkuDetailsParams.newBuilder();

        if (isSubscription) { // 订阅类型
            products.setSkusList( list).setType(BillingClient.SkuType.SUBS);
        }else { // 一次性购买
            products.setSkusList(list).setType(BillingClient.SkuType.INAPP);
        }

        billingClient.querySkuDetailsAsync(products.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> list) {
                if (billingResult.getResponseCode() == 0 ) {         // 是否有用户可再次购买的商品
                    App.instance.setAgreed(true);
                }else {
                    App.instance.setAgreed(false);
                }
            }
        });
    }

    /**
     * 拉取后台服务下发字体，更新最新字体信息
     */
    public final void fetchFontConfig() {
        // Fetches the font config and makes sure the current language has a font: if the stored
        // font matches the language, it is downloaded when missing locally; otherwise the
        // language's entry is taken from the response and stored for a later call to download.
        addSubscribe(ApiClient.getInstance().getApiService().getFontConfig()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(new ApiSubscriber<JsonObject>() {
                    @Override
                    public void onApiError(ApiException apiException) {
                        apiException.printStackTrace();
                    }

                    @Override
                    public void onSuccess(JsonObject retBean) {
                        if (retBean != null){
                            //先查看是否有新字体了
                            String curLanage = App.instance.getLanguage2();

                            // The stored font defaults to '{}', so on first run its language is
                            // null, the comparison fails and the else branch picks a font.
                            Font storedFont = new Gson().fromJson((String) PrefsUtil.getValueFrom(App.instance, "album_other", "font_language", "{}"), Font.class);

                            if (curLanage.equals(storedFont.getLanguage())){
                                Element e = new Element();
                                e.setKind("text");
                                e.setFont_id(storedFont.getId());
                                e.setFont(storedFont.getPath());
                                e.setFont_name(storedFont.getPostscript());
                                // The local file name is the md5 of the font path with the CDN
                                // prefix removed, plus .ttf, in the font directory; a font id of 0
                                // skips the download.
                                String path = AppConfig.getCdnUrl(e.getFont());
                                String fontPathName = HashUtils.md5(e.getFont().replace(path, ""));
                                String fontPath = FileUtil2.getFontDir() + fontPathName + ".ttf";
                                File fontFile = new File(fontPath);
                                if (e.getFont_id() != 0 && !fontFile.exists()) {
                                    PosterElementTask elementTask = new PosterElementTask(App.instance,0, 0, e, 0);
                                    int corePoolSize = Runtime.getRuntime().availableProcessors();
                                    // Takes min(1, processors), which is 1 on any device because
                                    // availableProcessors never returns less than 1; with 8
                                    // processors, 1 < 8 gives 1.
                                    corePoolSize = 1 < corePoolSize ? 1 : corePoolSize;
                                    ExecutorService executorService = Executors.newFixedThreadPool(corePoolSize); //获得线程池
                                    ArrayMap<PosterElementTask, Future> future = new ArrayMap<>();
                                    future.put(elementTask, executorService.submit(elementTask));
                                    // shutdown lets the submitted download finish but accepts no
                                    // new tasks, so the pool ends once the download is done.
                                    executorService.shutdown();
                                }
                            }else {
                                try {
                                    Font font = null;
                                    // Four language codes each read their own key from the
                                    // response, and every other language uses 'default'. A missing
                                    // key returns without storing anything, and a missing host,
                                    // id, name or path field throws and is caught below.
                                    if("ar".equals(curLanage)){
                                        if(!retBean.has("ar")){
                                            return;
                                        }
                                        JsonObject jsonFont = retBean.getAsJsonObject("ar");
                                        String host = jsonFont.get("host").getAsString();
                                        int fontId = jsonFont.get("id").getAsInt();
                                        String fontName = jsonFont.get("name").getAsString();
                                        String fontPath = jsonFont.get("path").getAsString();
                                        font = new Font();
                                        font.setId(fontId);
                                        font.setName(fontName);
                                        font.setPath(fontPath);
                                        font.setLanguage(curLanage);
                                    }else if("ko".equals(curLanage)){
                                        if(!retBean.has("ko")){
                                            return;
                                        }
                                        JsonObject jsonFont = retBean.getAsJsonObject("ko");
                                        String host = jsonFont.get("host").getAsString();
                                        int fontId = jsonFont.get("id").getAsInt();
                                        String fontName = jsonFont.get("name").getAsString();
                                        String fontPath = jsonFont.get("path").getAsString();
                                        font = new Font();
                                        font.setId(fontId);
                                        font.setName(fontName);
                                        font.setPath(fontPath);
                                        font.setLanguage(curLanage);
                                    }else if("th".equals(curLanage)){
                                        if(!retBean.has("th")){
                                            return;
                                        }
                                        JsonObject jsonFont = retBean.getAsJsonObject("th");
                                        String host = jsonFont.get("host").getAsString();
                                        int fontId = jsonFont.get("id").getAsInt();
                                        String fontName = jsonFont.get("name").getAsString();
                                        String fontPath = jsonFont.get("path").getAsString();
                                        font = new Font();
                                        font.setId(fontId);
                                        font.setName(fontName);
                                        font.setPath(fontPath);
                                        font.setLanguage(curLanage);
                                    }else if("tr".equals(curLanage)){
                                        if(!retBean.has("tr")){
                                            return;
                                        }
                                        JsonObject jsonFont = retBean.getAsJsonObject("tr");
                                        String host = jsonFont.get("host").getAsString();
                                        int fontId = jsonFont.get("id").getAsInt();
                                        String fontName = jsonFont.get("name").getAsString();
                                        String fontPath = jsonFont.get("path").getAsString();
                                        font = new Font();
                                        font.setId(fontId);
                                        font.setName(fontName);
                                        font.setPath(fontPath);
                                        font.setLanguage(curLanage);
                                    }else {
                                        //其他语言都默认字体
                                        if(!retBean.has("default")){
                                            return;
                                        }
                                        JsonObject jsonFont = retBean.getAsJsonObject("default");
                                        String host = jsonFont.get("host").getAsString();
                                        int fontId = jsonFont.get("id").getAsInt();
                                        String fontName = jsonFont.get("name").getAsString();
                                        String fontPath = jsonFont.get("path").getAsString();
                                        font = new Font();
                                        font.setId(fontId);
                                        font.setName(fontName);
                                        font.setPath(fontPath);
                                        font.setLanguage(curLanage);
                                    }
                                    // The saved font carries the current language, so the next
                                    // call takes the matching branch and downloads the file if it
                                    // is missing.
                                    if (font != null){
                                        PrefsUtil.putValueTo(App.instance, "album_other", "font_language", new Gson().toJson(font));
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }));
    }

}
