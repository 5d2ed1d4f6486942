/*
 * Shows the user agreement as a full-screen dialog that cannot be cancelled, as soon as the
 * activity starts. linkifyAgreement renders the agreement text with its two URLs and replaces each
 * link with a LinkSpan drawn in blue with an underline. Agreeing stores "user_agreement", starts
 * the ad SDK, opens MainActivity and finishes. Refusing offers basic mode, which stores
 * "enter_basic" and opens MainActivity, or shows the dialog again.
 */
package cn.galdevia.poster.mvp.ui;

import api.PosterEditApi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.DialogHelper;
import app.util.PreferenceStore;
import app.view.PosterDetailView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.databinding.ActivitySplashBinding;
import cn.galdevia.poster.mvp.base.CommonActivity;
import cn.galdevia.poster.mvp.presenter.BasePresenter;

public class SplashActivity1 extends CommonActivity<BasePresenter<PosterEditApi, PosterDetailView>> {

    public ActivitySplashBinding binding;

    @Override
    public View getLayoutView() {
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
       // Nothing else happens on this screen: the user can only leave it through one of the
       // dialog's buttons.
       showAgreementDialog(this);
    }

    @Override
    public boolean useImmersionBar() {
        return false;
    }

    /**
     * Holds the link's URL and its visible text, taken from the URLSpan it replaces.
     */
    public static class LinkSpan extends ClickableSpan {
        public String url;
        public String text;
        public Context context;

        public LinkSpan(Context context, String url, String text) {
            this.url = url;
            this.text = text;
            this.context = context;
        }

        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link styling first; the underline and the #30a3ff colour
            // then override it.
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
            ds.setColor(Color.parseColor("#30a3ff"));
        }
    }

    public static void linkifyAgreement(Context context, TextView textView, boolean isShow) {
        // The two URLs fill the placeholders of the format string. Html.fromHtml turns each anchor
        // in the result into a URLSpan.
        textView.setText(Html.fromHtml(String.format(App.instance.getString(R.string.text_agreement_service),
                "https://app.example/agreement", "https://app.example/privacy")));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence currentText = textView.getText();
        // Spans can only be read back from Spannable text, so any other text is left as rendered.
        if (currentText instanceof Spannable) {
            int end = currentText.length();
            Spannable spannableText = (Spannable) textView.getText();
            URLSpan[] urlSpans = spannableText.getSpans(0, end, URLSpan.class);
            // The copy keeps the characters, and clearSpans then removes every span, URLSpans
            // included. As a result, only the LinkSpans added below react to taps.
            SpannableStringBuilder style = new SpannableStringBuilder(currentText);
            style.clearSpans();
            for (URLSpan urlSpan : urlSpans) {
                int start = spannableText.getSpanStart(urlSpan);
                int itemEnd = spannableText.getSpanEnd(urlSpan);
                // Empty spans are skipped, so each LinkSpan covers at least one character.
                if (start < itemEnd) {
                    String clickStr = spannableText.toString().substring(start, itemEnd);
                    LinkSpan clickableSpan = new LinkSpan(context, urlSpan.getURL(), clickStr);
                    style.setSpan(clickableSpan, start, itemEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(style);
            // The movement method is set again after setText so that taps still reach the new
            // spans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void showAgreementDialog(Context context) {
        // A null context returns without showing anything.
        if (context == null) return;

         //1.加载布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.activity_ueragreement, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();

        // The dialog is shown before its window is changed. setContentView and the attributes set
        // below then replace the default AlertDialog layout.
        dialog.show();
        Window window = dialog.getWindow();

        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width and height together with the transparent background let the inflated layout
        // cover the whole screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(false);//禁止点击外部
        dialog.setCancelable(false);//禁止返回键

        TextView dialog_tv_content = view.findViewById(R.id.tv_content);
        TextView tv_agree = view.findViewById(R.id.tv_agree);
        TextView tv_noagree = view.findViewById(R.id.tv_noagree);
        TextView tvLookAgreement = view.findViewById(R.id.tv_lookagreement);

        linkifyAgreement(context, tvLookAgreement, true);

        //设置各个控件的点击响应
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity finishes. The "agree" tag mirrors
                // the one the launcher's dialog checks.
                dialog.dismiss();
                v.setTag("agree");
                PreferenceStore.putValue(App.instance, "user_agreement", true);
                App.instance.initAdSdk();
                // The cast requires context to be an Activity; any other Context throws
                // ClassCastException here.
                context.startActivity(new Intent(context, MainActivity.class));
                ((Activity) context).finish();
            }
        });
        tv_noagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // As on the launcher: basic mode goes on to the main screen, the other button
                // shows the agreement again.
                DialogHelper.showCommonTwoButtonDialog(context, context.getString(R.string.text_commom_tip_title),
                        context.getString(R.string.text_commom_tip_agree_service), context.getString(R.string.text_go_basic),
                        context.getString(R.string.text_show_service), basic -> {
                            // Basic mode skips the ad SDK start that the agree path performs.
                            PreferenceStore.putValue(App.instance, "enter_basic", true);
                            context.startActivity(new Intent(context, MainActivity.class));
                            ((Activity) context).finish();
                        }, again -> showAgreementDialog(context));
            }
        });

    }
}
