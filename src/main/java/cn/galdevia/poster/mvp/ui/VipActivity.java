/*
 * VIP purchase screen: the presenter loads the goods into a shared list shown by a RecyclerView, a
 * tap selects one item, and the buy button routes the purchase by channel. The domestic channel
 * needs the agreement box and offers Alipay and WeChat. Other channels use Google Play billing,
 * PayPal and Stripe. Each pay-way click sets payType and asks the presenter for an order, and
 * onPayParams reads the reply according to payType. Successful payments end in onPaySuccess, which
 * reloads the user and posts VipChangeEvent. An Alipay sign-up can then be checked by a Timer that
 * polls the subscription status up to five times.
 */
package cn.galdevia.poster.mvp.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.GoodsAdapter;
import app.core.ApiClient;
import app.core.RxBus;
import app.event.VipBeanHolder;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.LogHelper;
import app.util.PreferenceStore;
import app.util.TimeUtils;
import app.view.PayView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.GetUseInfoEvent;
import cn.galdevia.poster.bean.Goods;
import cn.galdevia.poster.bean.PayParam;
import cn.galdevia.poster.bean.PayResult;
import cn.galdevia.poster.bean.PaySuccessEvent;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.VipAlipaySubRetBean;
import cn.galdevia.poster.bean.VipChangeEvent;
import cn.galdevia.poster.databinding.ActivityVipBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.UserPayPresenter;

import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c;
import com.android.billingclient.api.d0_2;
import com.android.billingclient.api.h0_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.p_2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class VipActivity extends CommonMvpActivity<UserPayPresenter> implements PayView {


    /**
     * Request code for the Alipay sign intent. onActivityResult matches it to ask the user whether
     * payment finished.
     */
    public static final int REQUEST_CODE_ALIPAY = 10;

    /**
     * Values stored in payType and passed to createOrder; onPayParams and the click handlers
     * compare payType against them.
     */
    public static final int PAY_ALI = 1;

    public static final int PAY_WECHAT = 2;

    public static final int PAY_PAYPAL = 5;

    public static final int PAY_GOOGLE = 6;

    public static final int PAY_STRIPE = 7;

    /**
     * Set by each pay-way handler before createOrder, so that onPayParams reads the fields that
     * match the chosen method.
     */
    public int payType = PAY_ALI;

    /**
     * Built lazily by showPayWayDialog. Each pay-way handler dismisses it first, so those handlers
     * run only from inside the dialog.
     */
    public Dialog payWayDialog;

    /**
     * 是否为国内渠道
     */
    public boolean isDomesticChannel = true;

    /**
     * 是否是订阅商品
     */
    public boolean isSubscription = false;

    /**
     * The same instance is handed to goodsAdapter in init, so showGoods and the price queries
     * change it in place rather than replacing it.
     */
    public List<Goods> goodsList;

    /**
     * -1 means no item is selected, and the buy branch of clickListener does nothing then.
     * showGoods sets it to 0, and an item tap sets it to the tapped position.
     */
    public int selectedIndex = -1;

    public GoodsAdapter goodsAdapter;

    public boolean aliContinuePress;

    /**
     * Set by refreshGoodsView from the goods code. onPaySuccess shows the long-VIP notice when it
     * is true on a non-domestic channel.
     */
    public boolean isOneTimeGoods = false;

    /**
     * Copy of the auto-renew caption, taken by refreshGoodsView after it formats that caption for
     * the "aeb32d21" item.
     */
    public String aliMonthSubText;

    /**
     * Inflated in getLayoutView. init and every click handler read it, so they depend on
     * getLayoutView having run first.
     */
    public ActivityVipBinding binding;

    /**
     * Built only in init and only off the domestic channel. isBillingReady turns true when its
     * connection callback reports result code 0.
     */
    public h_2 billingClient;
    public boolean isBillingReady = false;
    /**
     * Holds the first entry returned by querySelectedSku; startGooglePurchase launches with it.
     * refreshGoodsView clears it so that a purchase does not start with the previous item's
     * details.
     */
    public SkuDetails skuDetails;

    /**
     * A single handler for the back, service, buy, auto-renew info and Russia views, told apart by
     * view id.
     */
    public View.OnClickListener clickListener = v -> {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.iv_service) {
            startBaseActivity(CreateFeedbackActivity.class, null);
        } else if (id == R.id.tv_buyvip) {
            if (selectedIndex != -1) {
                HashMap<String, String> map = new HashMap<>();
                map.put("订阅类型", goodsList.get(selectedIndex).getName());

                // Domestic channel: buying needs the agreement box. When it is unchecked, the
                // agreement dialog appears, and its confirm listener ticks the box and continues
                // the purchase.
                if (isDomesticChannel) {
                    if (binding.cbService.isChecked()) {
                        // Auto-renew goods first show the renewal tip with the current caption.
                        // Other goods go straight to the pay-way dialog. If reading the item
                        // throws, the dialog is shown anyway.
                        try {
                            if (goodsList.get(selectedIndex).isAuto_renew()) {
                                DialogHelper.showAliSubscribeTip(this, binding.tvAliMonthSub.getText().toString(), new AliSubscribeConfirmListener(this));
                            } else {
                                isSubscription = false;
                                showPayWayDialog();
                            }
                        } catch (Exception e) {
                            showPayWayDialog();
                        }
                    } else {
                        DialogHelper.showAgreementConfirm(this, new SubscribeConfirmListener(this));
                    }
                } else {
                    // Non-domestic channel: the user comes from the stored JSON. The "{}" default
                    // yields a User whose fields keep their defaults.
                    User user = new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
                    boolean invaildVip = true;
                    if (user.isVip()) {
                        // vip_expire is compared with the current time in seconds, so it is stored
                        // in seconds.
                        if (user.getVip_expire() > System.currentTimeMillis() / 1000) {
                            invaildVip = false;
                        }
                    }

                    // A user without an unexpired VIP whose country is RU gets the clRussia panel
                    // instead of a payment flow. The success toast is also turned off, and nothing
                    // in this class turns it back on.
                    if (invaildVip && "RU".equals(user.getCountry().toUpperCase())) {

                        binding.clRussia.setVisibility(View.VISIBLE);
                        showPaySuccessTip = false;
                    } else {
                        // Auto-renew items start the Google purchase at once with the skuDetails
                        // fetched for the selection. Other items open the pay-way dialog, which
                        // here shows only Google, PayPal and Stripe.
                        if (goodsList.get(selectedIndex).isAuto_renew()) {
                            isSubscription = true;
                            // 直接弹出google的自动订阅框
                            startGooglePurchase();
                        } else {
                            isSubscription = false;
                            showPayWayDialog();
                        }
                    }
                }
            }
        } else if (id == R.id.iv_ali_month_sub) {

            // Shows the renewal statement. Its button opens the renewal agreement through
            // RenewalAgreementListener.
            DialogHelper.showSingleTipWithGravity(this,
                    App.instance.getString(R.string.text_renewal_statement),
                    App.instance.getString(R.string.text_renewal_conetnt),
                    App.instance.getString(R.string.text_show_renewal_agreement),
                    "center_vertical",
                    new RenewalAgreementListener(this));
        } else if (id == R.id.iv_russia) {
            // The Russia button asks the presenter to check payment, opens document id 45 and
            // hides the panel.
            presenter.checkPaySuccess();

            Bundle bundle = new Bundle();
            bundle.putInt("id", 45);
            startBaseActivity(DocumentDetailActivity.class, bundle);

            binding.clRussia.setVisibility(View.GONE);
        }
    };

    /**
     * The presenter's reply to this order reaches onPayParams, which sees PAY_ALI and picks the
     * sign or SDK route.
     */
    public final void onAliPayClick(View view) {

        payWayDialog.dismiss();
        payType = PAY_ALI;

        presenter.createOrder(PAY_ALI, goodsList.get(selectedIndex).getGoods_sn(), 2);
    }

    public final void onWechatPayClick(View view) {
        payWayDialog.dismiss();

        // The WeChat API is created and registered on the first WeChat click and reused after
        // that. startWechatPay relies on it, and it is reachable only after this point.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        // An order is created only when WeChat is installed. Otherwise a toast asks the user to
        // install it, and payType stays unchanged.
        if (wxApi.isWXAppInstalled()) {
            payType = PAY_WECHAT;
            presenter.createOrder(PAY_WECHAT, goodsList.get(selectedIndex).getGoods_sn(), 2);
        } else {
            ToastUtil.showToast(R.string.install_wx);
        }
    }

    /**
     * No order is created for Google. The purchase goes straight through billing, and the backend
     * is told later from purchaseListener via createPayment.
     */
    public final void onGooglePayClick(View view) {
        payWayDialog.dismiss();

        payType = PAY_GOOGLE;
        // 判断Google服务是否可用
        int googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
            startGooglePurchase();
        } else {
            ToastUtil.showToast(App.instance.getString(R.string.text_no_support_google_service));
        }
    }

    /**
     * The approve URL in the reply is opened by onPayParams in WebPayActivity with request code 5.
     */
    public final void onPayPalClick(View view) {
        payWayDialog.dismiss();
        payType = PAY_PAYPAL;
        presenter.createOrder(PAY_PAYPAL, goodsList.get(selectedIndex).getGoods_sn(), 2);
    }

    /**
     * Created in init only on the non-domestic path. presentStripeSheet needs it.
     */
    public PaymentSheet paymentSheet;

    /**
     * For Stripe, onPayParams opens the payment sheet when a client secret comes back, or else a
     * portal link in WebPayActivity.
     */
    public final void onStripeClick(View view) {
        payWayDialog.dismiss();
        payType = PAY_STRIPE;
        presenter.createOrder(PAY_STRIPE, goodsList.get(selectedIndex).getGoods_sn(), 2);
    }

    public final void onPayWayCancelClick(View view) {
        payWayDialog.dismiss();
    }

    public IWXAPI wxApi;


    /**
     * Builds a customer configuration from the customer id and ephemeral key in the order reply,
     * allows delayed payment methods, and presents the sheet for the payment intent secret. The
     * outcome arrives in onPaymentSheetResult, the callback given to the sheet in init.
     */
    public final void presentStripeSheet(String customerId, String ephemeralKey, String paymentIntentClientSecret) {
        PaymentSheet.CustomerConfiguration customerConfig = new PaymentSheet.CustomerConfiguration(
                customerId,
                ephemeralKey
        );

        PaymentSheet.Configuration configuration = new PaymentSheet.Configuration.Builder("Example Merchant")
                .allowsDelayedPaymentMethods(true)
                .customer(customerConfig)
                .build();

        paymentSheet.presentWithPaymentIntent(paymentIntentClientSecret, configuration);
    }

    /**
     * Completed goes to onPaySuccess. Canceled is only logged. Failed is logged and shown as a
     * failure toast.
     */
    public final void onPaymentSheetResult(final PaymentSheetResult paymentSheetResult) {
        if (paymentSheetResult instanceof PaymentSheetResult.Completed) {
            LogHelper.logTagged("aaaaaa", "Payment complete!");
            onPaySuccess();
        } else if (paymentSheetResult instanceof PaymentSheetResult.Canceled) {
            LogHelper.logTagged("aaaaaa", "Payment canceled!");
        } else if (paymentSheetResult instanceof PaymentSheetResult.Failed) {
            LogHelper.logTagged("aaaaaa", "Payment failed!");
            ToastUtil.showToast(getString(R.string.text_pay_fail));
        }
    }


    /**
     * Steps run in this order: the channel decision, then the adapter (which needs
     * isDomesticChannel), then the bus subscriptions, the goods request, billing and Stripe setup
     * off the domestic channel, the background video, and finally the click listeners.
     */
    @Override
    public void init(Bundle savedInstanceState) {


        fullScreenNotch();

        // A non-empty channel name that isGoogleChannel accepts makes the screen non-domestic and
        // hides the service area. Every other case is domestic; zh-CN also shows the customer
        // service tip.
        if (!TextUtils.isEmpty(getChannelName()) && isGoogleChannel()) {
            isDomesticChannel = false;
            binding.flServic.setVisibility(View.GONE);
        } else if ("zh".equals(App.instance.getLanguage2())
                && "CN".equals(App.instance.getCountry2())) {
            isDomesticChannel = true;

            binding.flServic.setVisibility(View.VISIBLE);
            binding.tvCustomserviceTip.setVisibility(View.VISIBLE);
        } else {
            isDomesticChannel = true;
            binding.flServic.setVisibility(View.VISIBLE);
        }


        // The list is created before the adapter, which keeps this same instance. The ArrayList
        // cast holds because the list is created as an ArrayList here.
        goodsList = new ArrayList<>();

        goodsAdapter = new GoodsAdapter(this, (ArrayList<Goods>) goodsList, isDomesticChannel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(goodsAdapter);
        // A subtitle tap opens the "sub" document. Any other tap selects the item. The bounds
        // check drops views that have no adapter position, such as RecyclerView.NO_POSITION, which
        // is -1.
        goodsAdapter.setItemListener((view, isSubTitle) -> {
            if (isSubTitle) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "sub");
                startBaseActivity(DocumentDetailActivity.class, bundle);

            } else {
                int pos = binding.recyclerView.getChildAdapterPosition(view);
                if (pos >= 0 && pos < goodsList.size()) {
                    selectedIndex = pos;

                    goodsAdapter.setSelectedGoodsSn(goodsList.get(pos).getGoods_sn());

                    refreshGoodsView();
                }
            }
        });


        // PaySuccessEvent from the bus leads to onPaySuccess on the main thread. The delay is 3000
        // microseconds, that is 3 ms.
        addSubscribe(RxBus.getInstance().ofType(PaySuccessEvent.class)
                .delay(3000, TimeUnit.MICROSECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paySuccessEvent -> onPaySuccess()));

        // User refreshes and subscription results posted on the bus reach onUser and
        // onVipSubscribed. addSubscribe keeps each subscription.
        addSubscribe(RxBus.getInstance().ofType(GetUseInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getUseInfoEvent -> onUser(getUseInfoEvent.getUser())));

        addSubscribe(RxBus.getInstance().ofType(VipBeanHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vipBeanHolder -> onVipSubscribed(vipBeanHolder.getBean())));

        // The goods list arrives in showGoods.
        presenter.loadVipGoods();

        User user = new Gson().fromJson(PreferenceStore.getString(this, "user_info", "{}"), User.class);
        if (user.isVip()) {
            if (user.getVip_expire() > System.currentTimeMillis() / 1000) {
                new Date(user.getVip_expire() * 1000L);
                user.getVip_expire();
            }
        }

        setBottomTipText(this, binding.tvVipBottomtip);

        // The client is built with purchaseListener, so purchase results come back through it, and
        // then connects.
        if (!isDomesticChannel) {
            billingClient = h_2.m(this)
                    .g(purchaseListener)
                    .d()
                    .a();
            billingClient.w(new j_2() {
                @Override
                public void a(@NonNull n_2 billingResult) {
                    // Result code 0 marks billing ready, fetches details for the selection, and
                    // queries prices for every goods item already loaded. If the goods have not
                    // arrived yet, showGoods issues those price queries once it sees
                    // isBillingReady.
                    if (billingResult.b() == 0) {
                        isBillingReady = true;
                        querySelectedSku();
                        LogHelper.logTagged("bbbbbb", "Connection Google success-------------312------------------");
                        if (goodsList.size() > 0) {
                            for (int j = 0; j < goodsList.size(); j++) {
                                queryGooglePrices(goodsList.get(j).isAuto_renew(), goodsList.get(j).getGoods_sn());
                            }
                        }
                    } else {
                        isBillingReady = false;
                        if (!isDomesticChannel)
                            ToastUtil.showToast("Connection Google failed");
                        LogHelper.logTagged("bbbbbb", "Connection Google failed------------318-------------------");
                    }
                }

                @Override
                public void d() {
                    if (!isDomesticChannel)
                        ToastUtil.showToast("Connection Google failed");
                    LogHelper.logTagged("bbbbbb", "Connection Google failed-----------329--------------------");
                }
            });

            // The sheet is bound to this activity with onPaymentSheetResult as its callback.
            paymentSheet = new PaymentSheet(this, this::onPaymentSheetResult);
        }
        // The bundled video loops: completion restarts it, and preparation starts it. The
        // background is cleared only when the first video frame is rendered, so the background
        // stays visible until then.
        binding.vvVip.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.vip));
        binding.vvVip.setOnCompletionListener(mediaPlayer -> mediaPlayer.start());
        binding.vvVip.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.start();

            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        binding.vvVip.setBackgroundColor(0);
                        return true;
                    }
                    return false;
                }
            });
        });

        // Days between now and a fixed reference date. The absolute value is used, so the order of
        // the two dates does not change the number shown.
        int days = TimeUtils.daysBetween(TimeUtils.getNow(), TimeUtils.parseDate("2019-10-10"));
        binding.tvVipTip.setText(String.format(getString(R.string.text_vip_days), "" + Math.abs(days)));

        binding.back.setOnClickListener(clickListener);
        binding.ivService.setOnClickListener(clickListener);
        binding.tvBuyvip.setOnClickListener(clickListener);
        binding.ivAliMonthSub.setOnClickListener(clickListener);
        binding.ivRussia.setOnClickListener(clickListener);
    }


    /**
     * Requests details for the selected goods code plus "gas", as type "subs" when isSubscription
     * is true or "inapp" otherwise. The first entry returned becomes skuDetails for
     * startGooglePurchase. It reads goodsList at selectedIndex, so a valid selection must exist
     * first.
     */
    public final void querySelectedSku() {
        //商品 Id
        List<String> skuList = new ArrayList<>();
        skuList.add(goodsList.get(selectedIndex).getGoods_sn());
        skuList.add("gas");

        h0_2.a_2 params = h0_2.c();
        if (isSubscription) {
            params.b(skuList).c("subs");

        } else {
            params.b(skuList).c("inapp");
        }

        billingClient.s(
                params.a(), (billingResult, list) -> {


                    // With result code 0, an empty list shows a toast only off the domestic
                    // channel. Any other code always shows a toast.
                    if (billingResult.b() == 0) {
                        if (list != null && list.size() > 0) {
                            skuDetails = list.get(0);
                            LogHelper.logTagged("bbbbbb", "Connection Google success-----------------436--------------");
                        } else {
                            if (!isDomesticChannel)
                                ToastUtil.showToast("Connection Google failed");
                            LogHelper.logTagged("bbbbbb", "Connection Google failed-----------------441--------------");
                        }
                    } else {
                        ToastUtil.showToast("Connection Google failed");
                    }

                    if (billingResult.b() == 0) {
                        LogHelper.logTagged("bbbbbb", "querySkuDetailsAsync 200-------------------------------");

                    } else {
                        LogHelper.logTagged("bbbbbb", "querySkuDetailsAsync error-------------------------------");
                    }
                }
        );
    }


    /**
     * Two decimals, e.g. 4.99916 is formatted as "5.00".
     */
    public DecimalFormat df = new DecimalFormat("0.00");


    /**
     * Price query for one goods code, given as type; subs selects the product type. On success,
     * the first returned entry's price, micros and lowercased currency are copied into every goods
     * whose code is contained in that entry's SKU, and those goods are marked finished. On a
     * failed or empty reply, the goods matching type are marked finished instead, so
     * refreshGoodsView falls back to the server price.
     */
    public final void queryGooglePrices(boolean subs, String type) {
        //商品 Id
        List<String> skuList = new ArrayList<>();
        skuList.add(type);
        skuList.add("gas");

        h0_2.a_2 params = h0_2.c();
        if (subs) {
            params.b(skuList).c("subs");

        } else {
            params.b(skuList).c("inapp");
        }
        billingClient.s(
                params.a(), (billingResult, list) -> {


                    if (billingResult.b() == 0) {
                        if (list != null && list.size() > 0) {
                            SkuDetails details = list.get(0);
                            try {
                                details.getPrice();
                            } catch (Exception e) {
                                try {
                                    Log.i("TAG", "Price1: " + details.getPrice());

                                } catch (Exception c) {

                                }
                            }
                            for (int i = 0; i < goodsList.size(); i++) {
                                // The match is by substring. A returned SKU "ab12" would also
                                // update an item whose code is "ab".
                                if (details.getSku().contains(goodsList.get(i).getGoods_sn())) {
                                    goodsList.get(i).setGoogle_price(details.getPrice());
                                    goodsList.get(i).setPrice_amount_micros(details.getPriceAmountMicros());
                                    goodsList.get(i).setCounntryCode(details.getPriceCurrencyCode().toLowerCase());

                                    // The yearly price is shown per month. For example, 59990000
                                    // micros gives 59.99; 59.99 / 12 = 4.9991, shown as
                                    // "(5.00/Month)".
                                    if ("one00002".equals(details.getSku())) {
                                        // 按12个月折算每月价格
                                        goodsList.get(i).setSub_title("(" + df.format((details.getPriceAmountMicros() * 1.0f / 1000000.00f) / 12.00f) + "/Month)");
                                    }
                                    try {
                                        // When the "aeb32d21" details arrive while that item is
                                        // selected, the non-domestic bottom tip is rewritten with
                                        // the Google price. An exception, such as get(-1) when
                                        // nothing is selected, is swallowed.
                                        if ("aeb32d21".equals(details.getSku())) {
                                            if ("aeb32d21".equals(goodsList.get(selectedIndex).getGoods_sn())) {
                                                if (!isDomesticChannel) {
                                                    binding.tvVipBottomtipSub.setText(String.format(getString(R.string.text_vip_bottomtip_month_sub), goodsList.get(selectedIndex).getGoogle_price()));
                                                }
                                            }
                                        }

                                    } catch (Exception e) {
                                    }

                                    goodsList.get(i).setFinishQueryPrice(true);
                                }

                            }
                            // The adapter is refreshed on the UI thread so that the copied prices
                            // appear.
                            VipActivity.this.runOnUiThread(() -> {
                                if (goodsList != null && goodsList.size() > 1) {
                                    boolean all = true;
                                    for (int j = 0; j < goodsList.size(); j++) {
                                        boolean qu = goodsList.get(j).isFinishQueryPrice();
                                        if (!qu) {
                                            all = false;
                                            break;
                                        }
                                    }
                                    if (all) {

                                    }
                                }
                                goodsAdapter.notifyDataSetChanged();
                            });
                            LogHelper.logTagged("bbbbbb", "Connection Google success-----------------436--------------");
                        } else {
                            // An empty reply marks items finished and refreshes the list only off
                            // the domestic channel.
                            if (!isDomesticChannel) {
                                ToastUtil.showToast("Connection Google failed ~ 2");
                                for (int j = 0; j < goodsList.size(); j++) {
                                    if (type.contains(goodsList.get(j).getGoods_sn())) {
                                        goodsList.get(j).setFinishQueryPrice(true);
                                    }
                                }
                                VipActivity.this.runOnUiThread(() -> {
                                    if (goodsList != null && goodsList.size() > 1) {
                                        boolean all = true;
                                        for (int j = 0; j < goodsList.size(); j++) {
                                            boolean qu = goodsList.get(j).isFinishQueryPrice();
                                            if (!qu) {
                                                all = false;
                                                break;
                                            }
                                        }
                                        if (all) {

                                        }
                                    }
                                    goodsAdapter.notifyDataSetChanged();
                                });
                            }
                            LogHelper.logTagged("bbbbbb", "Connection Google failed-----------------441--------------");
                        }
                    } else {
                        // Any non-zero result code marks the goods matching type as finished, so
                        // they stop waiting for a Google price.
                        ToastUtil.showToast("Connection Google failed ~ 3");

                        for (int j = 0; j < goodsList.size(); j++) {
                            if (type.contains(goodsList.get(j).getGoods_sn())) {
                                goodsList.get(j).setFinishQueryPrice(true);
                            }
                        }
                        VipActivity.this.runOnUiThread(() -> {
                            if (goodsList != null && goodsList.size() > 1) {
                                boolean all = true;
                                for (int j = 0; j < goodsList.size(); j++) {
                                    boolean qu = goodsList.get(j).isFinishQueryPrice();
                                    if (!qu) {
                                        all = false;
                                        break;
                                    }
                                }
                                if (all) {

                                }
                            }
                            goodsAdapter.notifyDataSetChanged();
                        });
                    }

                    if (billingResult.b() == 0) {
                        LogHelper.logTagged("bbbbbb", "querySkuDetailsAsync 200-------------------------------");
                    } else {
                        LogHelper.logTagged("bbbbbb", "querySkuDetailsAsync error-------------------------------");
                    }
                }
        );
    }

    public final void resetGooglePrices() {
    }

    public final void startGooglePurchase() {
        // Nothing happens until querySelectedSku has stored details for the current selection.
        // refreshGoodsView clears them on every selection change. The toast is shown only off the
        // domestic channel.
        if (skuDetails == null) {
            if (!isDomesticChannel) {
                ToastUtil.showToast("Connection Google failed");
                LogHelper.logTagged("bbbbbb", "Connection Google failed--------------403-----------------");
            }
            return;
        }

        m_2 billingFlowParams = m_2
                .a()
                .f(skuDetails)
                .a();
        // Launches the purchase screen with the stored details. The result arrives in
        // purchaseListener.
        billingClient.l(VipActivity.this, billingFlowParams).b();

    }

    /**
     * For result code 0, each purchase is acknowledged when isSubscription is true, or consumed
     * otherwise, based on the selection at callback time. A purchase whose SKUs contain the
     * selected code sets payType to PAY_GOOGLE and sends its JSON and signature through
     * createPayment. The reply reaches onPayParams, which calls onPaySuccess for PAY_GOOGLE. Code
     * 1 shows USER_CANCELED, and any other code shows "pay error".
     */
    public d0_2 purchaseListener = (billingResult, list) -> {
        if (billingResult.b() == 0 && list != null) {
            for (Purchase purchase : list) {
                if (isSubscription) {
                    acknowledgePurchase(purchase);
                } else {
                    consumePurchase(purchase);
                }

                if (purchase != null) {
                    if (purchase.getSkus().contains(goodsList.get(selectedIndex).getGoods_sn())) {

                        payType = PAY_GOOGLE;
                        // 把购买信息提交到后台
                        LogHelper.logTagged("aaaaaa", "--------------------------------------------------------" + goodsList.get(selectedIndex).getGoods_sn());
                        runOnUiThread(() -> presenter.createPayment(goodsList.get(selectedIndex).getGoods_sn(), purchase.getOriginalJson(), purchase.getSignature()));
                    }
                }
            }
        } else if (billingResult.b() == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            ToastUtil.showToast("USER_CANCELED");
        } else {
            // Handle any other error codes.
            ToastUtil.showToast("pay error");
        }
    };


    /**
     * Acknowledge a purchase.
     *
     * @param purchase
     */
    public void acknowledgePurchase(Purchase purchase) {
        // Acknowledges only a purchase in state 1 that is not yet acknowledged, so a purchase
        // delivered again is skipped. acknowledgeListener receives the outcome and takes no
        // action.
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged()) {
                b_2 acknowledgePurchaseParams =
                        b_2.b()
                                .b(purchase.getPurchaseToken())
                                .a();
                billingClient.a(acknowledgePurchaseParams, acknowledgeListener);
            }
        }
    }


    public c acknowledgeListener = new c() {
        @Override
        public void f(@NonNull n_2 billingResult) {
        }
    };

    public void consumePurchase(Purchase purchase) {
        // Consumption is requested by purchase token without a state check. The callback takes no
        // action for either result.
        o_2 consumeParams =
                o_2.b()
                        .b(purchase.getPurchaseToken())
                        .a();

        p_2 listener = (billingResult, purchaseToken) -> {
            if (billingResult.b() == 0) {
            }
        };
        billingClient.b(consumeParams, listener);
    }


    /**
     * 刷新当前订阅
     */
    @Override
    public void onVipSubscribed(VipAlipaySubRetBean bean) {
        // A null bean only closes the loading dialog, and only on the fifth poll. A non-empty
        // message is shown in a dialog and ends polling.
        if (bean == null) {
            if (pollCount == 5) {
                dismissDialog();
            }
        } else {
            if (!TextUtils.isEmpty(bean.getMsg())) {
                DialogHelper.showCommonTipReplacing(this, App.instance.getString(R.string.text_pay_tip), "" + bean.getMsg(),
                        App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                // cancel sits inside try because no poll may have started; a null task or timer
                // throws, and the catch ends the cleanup.
                try {
                    pollTask.cancel();
                    pollTimer.cancel();
                    pollTimer = null;
                    pollCount = 0;
                } catch (Exception e) {

                }
                dismissDialog();
            } else if (bean.getDelay() > 0) {
                User user = new Gson().fromJson(PreferenceStore.getString(VipActivity.this, "user_info", "{}"), User.class);
                user.setVip(true);
                if (user.getVip_expire() < System.currentTimeMillis() / 1000) {
                    //到期了，所以新的VIP跟着现在刷新时间开始走
                    user.setVip_expire((System.currentTimeMillis() / 1000) + bean.getDelay() * 60 * 60 * 24);
                } else {
                    user.setVip_expire(user.getVip_expire() + bean.getDelay() * 60 * 60 * 24);
                }

                // The stored user is rewritten, so onUser and the next launch see the new expiry.
                PreferenceStore.putValue(App.instance, "user_info", new Gson().toJson(user));

                try {
                    pollTask.cancel();
                    pollTimer.cancel();
                    pollTimer = null;
                    pollCount = 0;
                } catch (Exception e) {

                }

                dismissDialog();
                ToastUtil.showToast(R.string.text_pay_success);
            } else {
                // Without a message or delay, the failure dialog with a link to FeedBackActivity
                // appears only on the fifth poll. Earlier polls wait silently.
                if (pollCount == 5) {
                    dismissDialog();
                    DialogHelper.showCommonTipReplacing(this, App.instance.getString(R.string.text_pay_tip), App.instance.getString(R.string.text_get_pay_info_fail),
                            App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.service_tip), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startBaseActivity(FeedBackActivity.class, null);
                                }
                            });
                }
            }
        }
    }

    /**
     * State of the subscription poll started from onActivityResult. pollCount counts the calls
     * already made, up to 5, and the checks of pollCount == 5 in onVipSubscribed and onUser detect
     * the last one.
     */
    public Timer pollTimer;
    public TimerTask pollTask;
    public int pollCount = 0;
    public long startTime;

    @Override
    public void onPayParams(PayParam payParam) {
        // A null payParam is ignored. Otherwise payType decides which fields are read.
        if (payParam != null) {
            if (payType == PAY_ALI) {
                // A sign_info value is opened as a VIEW intent URI, only when the Alipay package
                // is installed. The result returns to onActivityResult under REQUEST_CODE_ALIPAY.
                // Without sign_info, pay_info goes to the Alipay SDK.
                if (!TextUtils.isEmpty(payParam.getSign_info())) {
                    if (isAppInstalled(App.instance, "com.eg.android.AlipayGphone")) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("" + payParam.getSign_info()));

                        startActivityForResult(intent, REQUEST_CODE_ALIPAY);
                    } else {
                        ToastUtil.showToast(R.string.install_alipay);
                    }
                } else {
                    payByAlipaySdk(payParam.getPay_info());
                }
            } else if (payType == PAY_WECHAT) {
                startWechatPay(payParam);
            } else if (payType == PAY_PAYPAL) {
                // Request code 5 is the one onActivityResult checks for the "success" extra. A
                // missing URL shows a toast instead.
                if (payParam.getApprove_url() != null) {

                    Intent intentPayPal = new Intent(VipActivity.this, WebPayActivity.class);
                    intentPayPal.putExtra("url", payParam.getApprove_url());
                    startActivityForResult(intentPayPal, 5);
                } else
                    ToastUtil.showToast(App.instance.getString(R.string.pay_info_tip));
            } else if (payType == PAY_GOOGLE) {
                // For Google the purchase has already been made and reported through
                // createPayment, so this reply is treated as success.
                onPaySuccess();
            } else if (payType == PAY_STRIPE) {
                // A client secret opens the Stripe sheet. Otherwise a non-empty portal link opens
                // in WebPayActivity with request code 6. With neither, nothing happens.
                if (!TextUtils.isEmpty(payParam.getClient_secret())) {
                    presentStripeSheet(payParam.getCus_id(), payParam.getEphemeralkey(), payParam.getClient_secret());
                } else {
                    if (!TextUtils.isEmpty(payParam.getPortal_link())) {
                        Intent intentPayPal = new Intent(VipActivity.this, WebPayActivity.class);
                        intentPayPal.putExtra("url", payParam.getPortal_link());
                        startActivityForResult(intentPayPal, 6);
                    }
                }
            }
        }
    }

    /**
     * Cleared when the Russia panel is shown, which silences the success toast in onPaySuccess.
     */
    public boolean showPaySuccessTip = true;

    /**
     * Every payment path that succeeds ends here. loadUserInfo leads to onUser, which finishes the
     * screen once the stored VIP is unexpired. VipChangeEvent tells other listeners on the bus.
     */
    public void onPaySuccess() {
        presenter.loadUserInfo();
        RxBus.getInstance().post(new VipChangeEvent());

        if (showPaySuccessTip)
            ToastUtil.showToast(App.instance.getString(R.string.text_pay_success));

        if (!isDomesticChannel) {
            if (isOneTimeGoods) {
                DialogHelper.showSingleTipNotCancelable(this, getString(R.string.text_commom_tip_title), getString(R.string.text_long_vip_tip), getString(R.string.text_i_know), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    /**
     * Clickable span that setBottomTipText and setRenewalAgreementText put in place of each link.
     * The document type comes from substrings of the whole URL, base URL included. "privacy" is
     * checked first, then "vip", and anything else opens "sub". The context is cast to Activity
     * for the transition, so it must be one.
     */
    public static class AgreementSpan extends ClickableSpan {

        public String url;

        public String text;

        public Context context;


        public AgreementSpan(Context context, String url, String text) {
            super();
            this.url = url;
            this.text = text;
            this.context = context;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (url.contains("privacy")) {
                Intent intent = new Intent(context, DocumentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "privacy");
                intent.putExtras(bundle);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else if (url.contains("vip")) {
                Intent intent = new Intent(context, DocumentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "vip");
                intent.putExtras(bundle);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else {
                Intent intent = new Intent(context, DocumentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "sub");
                intent.putExtras(bundle);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }

        /**
         * Links are drawn underlined and white.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);

            ds.setUnderlineText(true);
            ds.setColor(context.getApplicationContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * 支付方式弹窗
     */
    public final void showPayWayDialog() {
        // An existing dialog that is not showing is shown again as built. If it is showing, or
        // none exists, a new dialog is built.
        if (payWayDialog != null && !payWayDialog.isShowing()) {
            payWayDialog.show();
            return;
        }
        payWayDialog = new Dialog(this, R.style.dialog);
        View payWayView = LayoutInflater.from(this).inflate(R.layout.pay_way_view, null);
        TextView cancelView = payWayView.findViewById(R.id.cancel);
        TextView payAli = payWayView.findViewById(R.id.pay_ali);
        TextView payWx = payWayView.findViewById(R.id.pay_wx);
        TextView payGoogle = payWayView.findViewById(R.id.pay_google);
        TextView payPal = payWayView.findViewById(R.id.pay_paypal);
        TextView payStripe = payWayView.findViewById(R.id.pay_stripe);

        // Domestic shows only Alipay and WeChat. Other channels show only Google, PayPal and
        // Stripe.
        if (isDomesticChannel) {
            payGoogle.setVisibility(View.GONE);
            payPal.setVisibility(View.GONE);
            payStripe.setVisibility(View.GONE);
        } else {
            payAli.setVisibility(View.GONE);
            payWx.setVisibility(View.GONE);
        }

        // Stripe is also hidden when the selected item has show_stripe off. The bounds check keeps
        // -1 from reaching get.
        if (selectedIndex < goodsList.size() && selectedIndex >= 0 && !goodsList.get(selectedIndex).isShow_stripe()) {
            payStripe.setVisibility(View.GONE);
        }

        cancelView.setOnClickListener(this::onPayWayCancelClick);
        payAli.setOnClickListener(this::onAliPayClick);
        payWx.setOnClickListener(this::onWechatPayClick);
        payGoogle.setOnClickListener(this::onGooglePayClick);
        payPal.setOnClickListener(this::onPayPalClick);
        payStripe.setOnClickListener(this::onStripeClick);

        // The dialog is 280dp wide, converted to pixels, and as tall as its content.
        payWayDialog.setContentView(payWayView, new ViewGroup.LayoutParams(DensityUtil.dp2px(this, 280f), ViewGroup.LayoutParams.WRAP_CONTENT));
        payWayDialog.show();
    }

    /**
     * 当切换商品项时，刷新列表和按钮等UI
     */
    public final void refreshGoodsView() {

        // Maps the selected goods code to the bottom caption, the buy button text and
        // isOneTimeGoods. A code outside the cases leaves those as they were. It then resets
        // skuDetails, derives isSubscription from auto_renew, shows the Alipay auto-renew caption
        // only for domestic subscriptions, and fetches fresh details when billing is ready.
        Goods goods = goodsList.get(selectedIndex);
        switch (goods.getGoods_sn()) {
            case "456ace8b":
            case "one00004":
            case "cae86691":
            case "one00002":
                binding.tvVipBottomtipSub.setVisibility(View.GONE);
                binding.tvBuyvip.setText(getString(R.string.text_buy));
                isOneTimeGoods = false;
                break;
            case "aeb32d21":
                if (isDomesticChannel) {
                    /** 国内渠道不显示文案 */
                    binding.tvVipBottomtipSub.setVisibility(View.GONE);
                } else {
                    binding.tvVipBottomtipSub.setVisibility(View.VISIBLE);
                }

                // Domestic shows the server price with "¥". Otherwise the Google price is used
                // once its query finished, and the server price until then.
                if (isDomesticChannel) {
                    binding.tvVipBottomtipSub.setText(String.format(getString(R.string.text_vip_bottomtip_month_sub), "¥" + goods.getPrice()));
                } else {
                    if (goods.isFinishQueryPrice()) {
                        binding.tvVipBottomtipSub.setText(String.format(getString(R.string.text_vip_bottomtip_month_sub), goods.getGoogle_price()));
                    } else {
                        binding.tvVipBottomtipSub.setText(String.format(getString(R.string.text_vip_bottomtip_month_sub), goods.getPrice()));
                    }
                }
                binding.tvAliMonthSub.setText(String.format(getString(R.string.text_ali_month_sub), goods.getPrice()));
                /**
                 * 按钮文案为 订阅
                 */
                binding.tvBuyvip.setText(getString(R.string.text_subscribe));

                aliMonthSubText = binding.tvAliMonthSub.getText().toString();

                isOneTimeGoods = false;
                break;
            case "42138a66":
            case "one00001":
            case "one00003":
            case "one00005":
                binding.tvVipBottomtipSub.setVisibility(View.GONE);
                binding.tvBuyvip.setText(getString(R.string.text_buy));
                isOneTimeGoods = true;
                break;
        }

        // Cleared so that the previously selected item's details cannot be launched before the new
        // query answers.
        skuDetails = null;
        if (goods.isAuto_renew()) {
            isSubscription = true;
        } else {
            isSubscription = false;
        }

        if (isDomesticChannel && isSubscription) {
            binding.tvAliMonthSub.setVisibility(View.VISIBLE);
            binding.ivAliMonthSub.setVisibility(View.VISIBLE);
        } else {
            binding.tvAliMonthSub.setVisibility(View.GONE);
            binding.ivAliMonthSub.setVisibility(View.GONE);
        }

        if (isBillingReady) {
            querySelectedSku();
        }
    }


    /**
     * Runs on the io scheduler from payByAlipaySdk because payV2 waits for the payment to end. It
     * emits the single result map and then completes.
     */
    public final void runAlipayTask(String payInfo, ObservableEmitter emitter) throws Exception {
        PayTask alipay = new PayTask(VipActivity.this);
        Map<String, String> result = alipay.payV2(payInfo, true);
        emitter.onNext(result);
        emitter.onComplete();
    }

    /**
     * Status "9000" means success; "8000" shows the confirming toast, "6001" the cancel toast, and
     * anything else the failure toast.
     */
    public final void handleAlipayResult(Map map) throws Exception {
        PayResult payResult = new PayResult(map);
        String resultStatus = payResult.getResultStatus();

        if (TextUtils.equals(resultStatus, "9000")) {
            onPaySuccess();
        } else {
            if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtil.showToast(getString(R.string.text_pay_result_confiring));
            } else if (TextUtils.equals(resultStatus, "6001")) {
                ToastUtil.showToast(getString(R.string.text_cancle_pay));
            } else {
                ToastUtil.showToast(getString(R.string.text_pay_fail));
            }
        }
    }


    /**
     * Errors from the Alipay observable end here as a failure toast.
     */
    public final void onAlipayError(Throwable throwable) throws Exception {
        ToastUtil.showToast(getString(R.string.text_pay_fail));
    }

    /**
     * Copies the server fields into a WeChat request. packageValue falls back to "Sign=WXPay" when
     * missing. wxApi was created in onWechatPayClick, the only place that sets PAY_WECHAT.
     */
    public final void startWechatPay(PayParam param) {
        PayReq request = new PayReq();
        request.appId = param.getAppId();
        request.partnerId = param.getPartnerId();
        request.prepayId = param.getPrepayId();
        if (param.getPackageValue() != null) {
            request.packageValue = param.getPackageValue();
        } else {
            request.packageValue = "Sign=WXPay";
        }
        request.nonceStr = param.getNonceStr();
        request.timeStamp = param.getTimeStamp();
        request.sign = param.getSign();
        wxApi.sendReq(request);
    }

    /**
     * The result is handled on the main thread, and addSubscribe keeps the subscription.
     */
    public final void payByAlipaySdk(String payInfo) {
        addSubscribe(
                Observable.create(emitter -> runAlipayTask(payInfo, emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(payResult -> handleAlipayResult((Map) payResult),
                                throwable -> onAlipayError(throwable))
        );
    }

    public final void consumePayLaunch() {

    }

    @Override
    public void onUser(User user) {
        //用户刷新后
        if (user != null) {
            // The check reads the stored user, not the argument. An unexpired VIP closes the
            // screen and the loading dialog.
            User dataUser = new Gson().fromJson(PreferenceStore.getString(this, "user_info", "{}"), User.class);
            if (dataUser.isVip()) {
                if (dataUser.getVip_expire() > System.currentTimeMillis() / 1000) {
                    new Date(dataUser.getVip_expire() * 1000L);
                    dataUser.getVip_expire();
                    finish();
                    dismissDialog();
                    return;
                }
            }

            // Otherwise the failure dialog appears only when the fifth poll has run.
            if (pollCount == 5) {
                dismissDialog();
                DialogHelper.showCommonTipReplacing(this, App.instance.getString(R.string.text_pay_tip), App.instance.getString(R.string.text_get_pay_info_fail),
                        App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.service_tip), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startBaseActivity(FeedBackActivity.class, null);
                            }
                        });
            }
        } else {
            if (pollCount == 5) {
                dismissDialog();
            }
        }
    }

    @Override
    public View getLayoutView() {
        // init and the click handlers read binding, so this must run before them.
        binding = ActivityVipBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean useImmersionBar() {
        return false;
    }

    @Override
    public UserPayPresenter createPresenter() {
        return new UserPayPresenter();
    }

    @Override
    public void showGoods(List<Goods> goods) {

        // A null list is ignored. The content is replaced in place because the adapter holds the
        // same list.
        if (goods != null) {
            if (goodsList != null) {
                goodsList.clear();
                goodsList.addAll(goods);
                for (int i = 0; i < goodsList.size(); i++) {
                    try {
                        // After a removal, i steps back so the item that moved into slot i is
                        // checked too. For example, with [hidden A, hidden B, C], A is removed, i
                        // becomes -1 and then 0, and B is removed next.
                        if (!goodsList.get(i).isVisible()) {
                            goodsList.remove(i);
                            i = i - 1;
                        }
                    } catch (Exception e) {

                    }
                }
                // 把推荐商品移到列表末尾
                Goods recommandGoods = null;
                for (int i = 0; i < goodsList.size(); i++) {
                    try {
                        // Only the first item with either code is moved to the end.
                        if ("456ace8b".equals(goodsList.get(i).getGoods_sn()) || "one00004".equals(goodsList.get(i).getGoods_sn())) {
                            recommandGoods = goodsList.get(i);
                            goodsList.remove(i);
                            break;
                        }
                    } catch (Exception e) {

                    }
                }

                if (recommandGoods != null) {
                    goodsList.add(recommandGoods);
                }

                goodsAdapter.notifyDataSetChanged();

                binding.recyclerView.setVisibility(View.VISIBLE);

                // The first item becomes the selection so that captions, isSubscription and
                // details match it.
                if (goodsList.size() > 0) {
                    goodsAdapter.setSelectedGoodsSn(goodsList.get(0).getGoods_sn());
                    selectedIndex = 0;
                    refreshGoodsView();
                }
            }

            if (!isDomesticChannel) {
                // When billing is not ready yet, the connection callback in init queries the
                // prices later.
                if (isBillingReady && goodsList.size() > 0) {
                    for (int j = 0; j < goodsList.size(); j++) {
                        queryGooglePrices(goodsList.get(j).isAuto_renew(), goodsList.get(j).getGoods_sn());
                    }
                } else {
                    if (goodsList != null && goodsList.size() > 0) {
                        for (int j = 0; j < goodsList.size(); j++) {
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PayPal returns under code 5. Only RESULT_OK with a "success" extra of true counts as
        // paid.
        if (requestCode == 5) {
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    if (data.getBooleanExtra("success", false)) {
                        showLoadDialog();
                        onPaySuccess();
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_ALIPAY) {
            // After the Alipay sign page, the user is asked whether payment finished. The first
            // listener waits 3000 ms and queries the subscription once. The second polls it.
            DialogHelper.showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_pay_tip), App.instance.getString(R.string.text_pay_done_or_not),
                    App.instance.getString(R.string.text_pay_not_close_dialog), App.instance.getString(R.string.text_pay_done), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoadDialog();
                            try {
                                binding.back.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                        presenter.loadVipSubscription();
                                    }
                                }, 3000);
                            } catch (Exception e) {

                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoadDialogWithMessage(App.instance.getString(R.string.text_loading));

                            // 每2秒轮询一次订阅结果，最多5次
                            if (pollTimer == null) {
                                // The task runs on the timer thread. It queries and counts until
                                // pollCount reaches 5, then cancels and resets everything. For
                                // example, queries run at 2, 4, 6, 8 and 10 s, and the stop comes
                                // at 12 s.
                                pollTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (pollCount < 5) {
                                            presenter.loadVipSubscription();
                                            pollCount++;
                                        } else {
                                            try {
                                                pollTask.cancel();
                                                pollTimer.cancel();
                                                pollTimer = null;
                                                pollCount = 0;
                                            } catch (Exception e) {
                                            }
                                            dismissDialog();
                                        }
                                    }
                                };
                                pollTimer = new Timer();
                                pollTimer.schedule(pollTask, 2000, 2000);
                            } else {
                                // When a timer already exists, the count is reset and the same
                                // task is scheduled on it again.
                                pollCount = 0;
                                pollTimer.schedule(pollTask, 2000, 2000);
                            }
                        }
                    });
        }
    }

    /**
     * The video stops on destroy, pauses on stop and resumes on restart, so it plays only while
     * the screen is visible.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding.vvVip != null) {
            if (binding.vvVip.isPlaying()) {
                binding.vvVip.stopPlayback();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (binding.vvVip != null) {
            if (!binding.vvVip.isPlaying()) {
                binding.vvVip.start();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (binding.vvVip != null) {
            if (binding.vvVip.isPlaying()) {
                binding.vvVip.pause();
            }
        }
    }

    @Override
    public void onError(int id, String message) {
        // Base handling comes first; a non-empty message is then shown as a toast.
        super.onError(id, message);
        if (!TextUtils.isEmpty(message))
            ToastUtil.showToast(message);
    }

    public static boolean isAlipayInstalled(Context context) {
        // True when some installed activity can handle the alipays scheme URI.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 判断是否存在某一个包
     *
     * @param packagename
     * @return
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        // A null or empty name is never installed. Otherwise the lookup result decides, and
        // NameNotFoundException means false.
        if (packagename == null || "".equals(packagename))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packagename,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 在已安装应用列表中查找某一个包
     */
    public static boolean isPackageInstalled(String packageName) {
        // Linear scan over every installed package, comparing names exactly.
        for (PackageInfo info : App.instance.getPackageManager().getInstalledPackages(0)) {
            if (packageName.equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills the three placeholders with the agreement, privacy and vip URLs on the API base URL,
     * then parses the HTML. Each URLSpan is replaced by an AgreementSpan over the same range, so
     * clicks open DocumentDetailActivity instead of a browser.
     */
    public static void setBottomTipText(Context context, TextView textView) {
        textView.setText(Html.fromHtml(String.format(
                App.instance.getString(R.string.text_vip_bottomtip),
                ApiClient.getInstance().getBaseUrl() + "/agreement",
                ApiClient.getInstance().getBaseUrl() + "/privacy",
                ApiClient.getInstance().getBaseUrl() + "/vip"
        )));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        //获取文字中的URLSpans的text，设置到自定义的span中
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans drops every span from the copy, not just the links, before the
            // AgreementSpans are added.
            style.clearSpans();

            for (URLSpan span : urlSpans) {
                // 获取标签里面的URL地址。
                String url = span.getURL();
                // 获取标签里面的文字的起始点。
                int start = sp.getSpanStart(span);
                // 获取标签里面的文字的终点。
                int end2 = sp.getSpanEnd(span);
                // 如果获取的起点小于终点，保证substring能够拿到正确的内容。
                if (start < end2) {
                    String content = sp.toString().substring(start, end2);
                    style.setSpan(new AgreementSpan(context, url, content), start, end2, 33);
                }
            }
            textView.setText(style);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Same span replacement as setBottomTipText, with the renewal-agreement and privacy URLs.
     * AgreementSpan routes these by substring, so the privacy URL opens "privacy" and the other
     * opens "sub" unless "vip" occurs in it.
     */
    public static void setRenewalAgreementText(Context context, TextView textView) {
        textView.setText(Html.fromHtml(String.format(
                App.instance.getString(R.string.text_vip_bottom_month_buy_tip),
                ApiClient.getInstance().getBaseUrl() + "/renewal-agreement",
                ApiClient.getInstance().getBaseUrl() + "/privacy"
        )));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        //获取文字中的URLSpans的text，设置到自定义的span中
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();

            for (URLSpan span : urlSpans) {
                // 获取标签里面的URL地址。
                String url = span.getURL();
                // 获取标签里面的文字的起始点。
                int start = sp.getSpanStart(span);
                // 获取标签里面的文字的终点。
                int end2 = sp.getSpanEnd(span);
                // 如果获取的起点小于终点，保证substring能够拿到正确的内容。
                if (start < end2) {
                    String content = sp.toString().substring(start, end2);
                    style.setSpan(new AgreementSpan(context, url, content), start, end2, 33);
                }
            }
            textView.setText(style);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * Adds space below each list item, twice as much below the last one. For example, a spacing of
     * 10 gives 10px under each item and 20px under the last.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() != null) {
                int position = parent.getChildAdapterPosition(view);
                // Views without an adapter position get no extra offset.
                if (position != RecyclerView.NO_POSITION) {
                    if (position < parent.getAdapter().getItemCount() - 1) {
                        outRect.bottom = spacing;
                    } else {
                        outRect.bottom = spacing * 2;
                    }

                }
            }
        }
    }
}
