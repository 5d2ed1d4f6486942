/*
 * Builds and shows modal dialogs on a given Context. Each helper inflates a layout, shows an
 * AlertDialog, puts the layout into the dialog's window, makes the window background transparent
 * and sizes it: 80 percent of the screen width for centered dialogs, or full width at the bottom
 * for most bottom sheets. Labels are filled only from non-empty strings, so the layout's own text
 * stays otherwise. Buttons dismiss the dialog and report the tap to a View.OnClickListener, as a
 * Handler message, or not at all, and callers with one shared listener tell buttons apart by the
 * tag set on the tapped view. A static currentDialog is shared by four helpers, each of which
 * closes the dialog held there before storing its own.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.mvp.ui.DocumentDetailActivity;
import cn.galdevia.poster.mvp.ui.ProtocolActivity;
import app.core.ApiClient;

import com.google.gson.Gson;

/**
 * Every helper is static and returns void, so callers never receive the dialog they open. Only
 * showCurrentDialogTip, showCommonTip, showCommonTipWithTwoListeners and showCommonTipReplacing
 * leave a handle, reachable afterwards through getCurrentDialog. All methods touch views and
 * windows, so they have to run on the thread that owns the Context's UI.
 */
public class DialogHelper {

    /**
     * Holds the dialog most recently opened by one of the four replacing helpers. Nothing clears
     * it on dismiss, so it can point to a dialog that is no longer on screen; this is why each
     * replacing helper checks isShowing() before dismissing it.
     */
    public static AlertDialog currentDialog;

    // 提示框
    public static void showSingleTip(Context context, String title, String content, String viewBtnText, final View.OnClickListener onClickListener) {
        // Cancelable single-button notice built from dialog_single_common_tip. The button passes
        // itself to onClickListener and only then dismisses, so the listener runs while the dialog
        // is still visible. onClickListener is called without a null check, so callers must supply
        // one.
        final Context mContext = context;
        // A null Context returns before anything is inflated, so no dialog appears and no listener
        // is ever called. Each show helper either has this guard or delegates to one that has it.
        if (mContext == null) {
            return;
        }
        // Inflating with a null root drops the layout_width and layout_height of the layout's root
        // element; the window width set below decides the dialog's size instead.
        View onlyTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_single_common_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog onlyTipDialog = alertDialog;
        // show() has to come before setContentView, because AlertDialog installs its own layout
        // into the window when it is first shown. Setting the custom view afterwards replaces that
        // layout rather than being overwritten by it.
        onlyTipDialog.show();
        Window onlyTipWindow = onlyTipDialog.getWindow();
        onlyTipWindow.setContentView(onlyTipView);
        // A transparent background (color 0) leaves only the inflated layout's own background and
        // corners visible.
        onlyTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams onlyTipLayoutParams = onlyTipWindow.getAttributes();
        // The width is 80 percent of the screen width, truncated by the int cast. A
        // 1080-pixel-wide screen gives 864; a 1079-pixel one gives 863, from 863.2.
        onlyTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        // setAttributes is what applies the changed width to the window; editing the LayoutParams
        // object alone does not resize a window that is already showing.
        onlyTipWindow.setAttributes(onlyTipLayoutParams);

        // A tap outside or the back key closes this dialog without calling the listener.
        onlyTipDialog.setCanceledOnTouchOutside(true);
        onlyTipDialog.setCancelable(true);

        TextView titleTipText = onlyTipView.findViewById(R.id.tv_tip);
        TextView msgTipText = onlyTipView.findViewById(R.id.tv_msg);
        TextView viewTipBtn = onlyTipView.findViewById(R.id.tv_sure);

        // Each text is applied only when it is non-empty, so null or "" keeps whatever the layout
        // defines for that view.
        if (!TextUtils.isEmpty(title)) {
            titleTipText.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            msgTipText.setText(content);
        }
        if (!TextUtils.isEmpty(viewBtnText)) {
            viewTipBtn.setText(viewBtnText);
        }
        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The captured viewTipBtn is the same view as v, so the listener receives the
                // button that was tapped.
                onClickListener.onClick(viewTipBtn);
                onlyTipDialog.dismiss();
            }
        });
    }


    public static void showSingleTipWithGravity(Context context, String title, String content, String viewBtnText, String gravity, final View.OnClickListener onClickListener) {
        // Same dialog as showSingleTip, except that a keyword chooses the alignment of the message
        // text.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View onlyTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_single_common_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog onlyTipDialog = alertDialog;
        onlyTipDialog.show();
        Window onlyTipWindow = onlyTipDialog.getWindow();
        onlyTipWindow.setContentView(onlyTipView);
        onlyTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams onlyTipLayoutParams = onlyTipWindow.getAttributes();
        onlyTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        onlyTipWindow.setAttributes(onlyTipLayoutParams);

        onlyTipDialog.setCanceledOnTouchOutside(true);
        onlyTipDialog.setCancelable(true);

        TextView titleTipText = onlyTipView.findViewById(R.id.tv_tip);
        TextView msgTipText = onlyTipView.findViewById(R.id.tv_msg);
        TextView viewTipBtn = onlyTipView.findViewById(R.id.tv_sure);

        // Matching is exact and case-sensitive; null or any other word leaves the layout's
        // gravity. TextView fills an axis left unset with START or TOP, so "left" ends up as
        // LEFT|TOP and "center_vertical" as START|CENTER_VERTICAL. Either way the layout's setting
        // is replaced on both axes.
        if ("left".equals(gravity)) {
            msgTipText.setGravity(Gravity.LEFT);
        } else if ("right".equals(gravity)) {
            msgTipText.setGravity(Gravity.RIGHT);
        } else if ("top".equals(gravity)) {
            msgTipText.setGravity(Gravity.TOP);
        } else if ("bottom".equals(gravity)) {
            msgTipText.setGravity(Gravity.BOTTOM);
        } else if ("center_vertical".equals(gravity)) {
            msgTipText.setGravity(Gravity.CENTER_VERTICAL);
        } else if ("center_horizontal".equals(gravity)) {
            msgTipText.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if ("center".equals(gravity)) {
            msgTipText.setGravity(Gravity.CENTER);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTipText.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            msgTipText.setText(content);
        }
        if (!TextUtils.isEmpty(viewBtnText)) {
            viewTipBtn.setText(viewBtnText);
        }
        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickListener.onClick(viewTipBtn);
                onlyTipDialog.dismiss();
            }
        });
    }

    // 不带标题的提示框
    public static void showNoTitleTip(Context context, String message, final View.OnClickListener onClickListener) {
        // Title-less notice with one confirm button, reusing the two-button dialog_notitle_tip
        // layout. Unlike showSingleTip, it dismisses first and then calls the listener, and a null
        // listener is allowed. No cancel flags are set, so the AlertDialog defaults apply.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View onlyTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notitle_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog onlyTipDialog = alertDialog;
        onlyTipDialog.show();
        Window onlyTipWindow = onlyTipDialog.getWindow();
        onlyTipWindow.setContentView(onlyTipView);
        onlyTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams onlyTipLayoutParams = onlyTipWindow.getAttributes();
        onlyTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        onlyTipWindow.setAttributes(onlyTipLayoutParams);

        TextView msgTipText = onlyTipView.findViewById(R.id.tv_msg);
        TextView cancelTipBtn = onlyTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = onlyTipView.findViewById(R.id.tv_sure);
        View dividerLine = onlyTipView.findViewById(R.id.view_line);

        if (!TextUtils.isEmpty(message)) {
            msgTipText.setText(message);
        }

        // GONE, rather than INVISIBLE, also frees the space of the cancel button and its divider,
        // so the confirm button has the row to itself.
        cancelTipBtn.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onlyTipDialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    // 不带标题的提示框，两个内容
    public static void showNoTitleTwoTextTip(Context context, String message, String content, final View.OnClickListener onClickListener) {
        // Same as showNoTitleTip, except the second string becomes the confirm button's label
        // rather than extra message text.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View onlyTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notitle_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog onlyTipDialog = alertDialog;
        onlyTipDialog.show();
        Window onlyTipWindow = onlyTipDialog.getWindow();
        onlyTipWindow.setContentView(onlyTipView);
        onlyTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams onlyTipLayoutParams = onlyTipWindow.getAttributes();
        onlyTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        onlyTipWindow.setAttributes(onlyTipLayoutParams);

        TextView msgTipText = onlyTipView.findViewById(R.id.tv_msg);
        TextView cancelTipBtn = onlyTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = onlyTipView.findViewById(R.id.tv_sure);
        View dividerLine = onlyTipView.findViewById(R.id.view_line);

        if (!TextUtils.isEmpty(message)) {
            msgTipText.setText(message);
        }
        if (!TextUtils.isEmpty(content)) {
            viewTipBtn.setText(content);
        }

        cancelTipBtn.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onlyTipDialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    public static void showUserAgreementDialog(Context context, String message, final View.OnClickListener onClickListener) {
        // Blocking agreement prompt: back and outside taps are disabled, so only the agree or
        // decline button can close it. Both buttons dismiss before the optional listener runs.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View onlyTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_ueragreement, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog userAgreementDialog = alertDialog;
        userAgreementDialog.show();
        Window onlyTipWindow = userAgreementDialog.getWindow();
        onlyTipWindow.setContentView(onlyTipView);
        onlyTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams onlyTipLayoutParams = onlyTipWindow.getAttributes();
        onlyTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        onlyTipWindow.setAttributes(onlyTipLayoutParams);

        userAgreementDialog.setCanceledOnTouchOutside(false);
        userAgreementDialog.setCancelable(false);

        TextView msgTipText = onlyTipView.findViewById(R.id.tv_content);
        TextView viewTipBtn = onlyTipView.findViewById(R.id.tv_agree);
        TextView noagreeTipBtn = onlyTipView.findViewById(R.id.tv_noagree);
        TextView lookagreementTipBtn = onlyTipView.findViewById(R.id.tv_lookagreement);

        // The link line gets the registration variant of the agreement text, whose links are
        // rewritten into ProtocolLinkSpans bound to mContext.
        linkifyAgreementText(mContext, lookagreementTipBtn, true);

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                userAgreementDialog.dismiss();
                // Only the agree button is tagged "agree", after the dismiss and before the
                // listener. A shared listener therefore tells agree from decline by checking
                // v.getTag(). The decline button keeps whatever tag it already had, which is none
                // unless the layout sets one.
                v.setTag("agree");
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });

        noagreeTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                userAgreementDialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    public static AlertDialog getCurrentDialog() {
        // Returns null until a replacing helper has run, and may return a dialog that has already
        // been dismissed.
        return currentDialog;
    }

    public static void linkifyAgreementText(Context context, TextView tv, boolean isRegister) {
        // Strings are read through App.instance, not through the context argument, which is only
        // handed to the spans for navigation. isRegister true selects text_agreement_service;
        // false selects text_login_service.
        String format = isRegister ? App.instance.getString(R.string.text_agreement_service) : App.instance.getString(R.string.text_login_service);
        // The format receives two arguments: the API base URL followed by "/agreement", and the
        // same base followed by "/privacy". ProtocolLinkSpan later routes on exactly these path
        // words.
        String s = String.format(format, ApiClient.getInstance().getBaseUrl() + "/agreement", ApiClient.getInstance().getBaseUrl() + "/privacy");
        // Html.fromHtml turns each anchor into a URLSpan covering the anchor's visible text.
        tv.setText(Html.fromHtml(s));

        // A LinkMovementMethod routes taps on the TextView to its clickable spans. It is set again
        // after the spans are rewritten.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence charSequence = tv.getText();
        // Spans are rewritten only when the TextView holds Spannable text; otherwise the text
        // stays exactly as fromHtml produced it.
        if (charSequence instanceof Spannable) {
            int end = charSequence.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            // The copy is stripped of every span, including any bold or color from the HTML, so
            // only the ProtocolLinkSpans added below remain. Positions are read from sp, the
            // untouched original, which still carries the URLSpans.
            SpannableStringBuilder ssb = new SpannableStringBuilder(charSequence);
            ssb.clearSpans();
            for (URLSpan urlSpan : urlSpans) {
                int start = sp.getSpanStart(urlSpan);
                int e = sp.getSpanEnd(urlSpan);
                // Zero-length links are skipped. For example, if the formatted text were Read <a
                // href="B/agreement">Terms</a>, the visible text would be "Read Terms", the span
                // would run from 5 to 10, and the title would be "Terms".
                if (start < e) {
                    String title = sp.toString().substring(start, e);
                    ProtocolLinkSpan protocolLinkSpan = new ProtocolLinkSpan(context, urlSpan.getURL(), title);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps a link from growing when text is later
                    // inserted at its edges.
                    ssb.setSpan(protocolLinkSpan, start, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Setting the builder replaces the displayed text. The movement method is set again so
            // that the new spans receive taps.
            tv.setText(ssb);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void showAliSubscribeTip(Context context, String content, final View.OnClickListener onClickListener) {
        // Choice dialog with one listener for all reporting buttons. The icon and its tip text
        // report with the tag "ali", the confirm button with "ok", and cancel closes without
        // reporting. Each reporting handler calls the listener before dismissing, and it tags the
        // view only when a listener exists.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View onlyTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_ali_sub_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog aliTipDialog = alertDialog;
        aliTipDialog.show();
        Window onlyTipWindow = aliTipDialog.getWindow();
        onlyTipWindow.setContentView(onlyTipView);
        onlyTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams onlyTipLayoutParams = onlyTipWindow.getAttributes();
        onlyTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        onlyTipWindow.setAttributes(onlyTipLayoutParams);

        TextView monthSubText = onlyTipView.findViewById(R.id.tv_ali_month_sub);
        View monthSubIconImg = onlyTipView.findViewById(R.id.iv_ali_month_sub);
        TextView cancelTipBtn = onlyTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = onlyTipView.findViewById(R.id.tv_sure);
        TextView monthSubTipText = onlyTipView.findViewById(R.id.tv_ali_month_sub_tip);

        // content is set without an empty check, so null or "" clears the layout's text for this
        // row.
        monthSubText.setText(content);

        // The icon and the tip text behave the same way and both send the tag "ali", but the
        // listener receives whichever view was tapped, so the two are different view objects.
        monthSubIconImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (onClickListener != null) {
                    v.setTag("ali");
                    onClickListener.onClick(v);
                }
                aliTipDialog.dismiss();
            }
        });

        monthSubTipText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (onClickListener != null) {
                    v.setTag("ali");
                    onClickListener.onClick(v);
                }
                aliTipDialog.dismiss();
            }
        });

        cancelTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                aliTipDialog.dismiss();
            }
        });

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (onClickListener != null) {
                    v.setTag("ok");
                    onClickListener.onClick(v);
                }
                aliTipDialog.dismiss();
            }
        });
    }

    public static void showExportBottomDialog(Context context, String text1, String text2, String text3,
                                              final View.OnClickListener action1, final View.OnClickListener action2) {
        // Three-button dialog with one listener per action; the third button only dismisses. It
        // uses the dialogBottom style but sets no BOTTOM gravity and takes 80 percent width. Back
        // and outside taps are disabled, so one of the three buttons has to close it.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }

        View dialogQuitView = LayoutInflater.from(mContext).inflate(R.layout.dialog_export_view, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.dialogBottom).create();
        final AlertDialog dialogQuit = alertDialog;
        dialogQuit.show();
        dialogQuit.setCancelable(false);
        Window windowQuit = dialogQuit.getWindow();
        windowQuit.setContentView(dialogQuitView);
        windowQuit.setBackgroundDrawable(new ColorDrawable(0));
        dialogQuit.setCanceledOnTouchOutside(false);
        dialogQuit.setCancelable(false);
        WindowManager.LayoutParams layoutParamsQuit = windowQuit.getAttributes();
        layoutParamsQuit.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        windowQuit.setAttributes(layoutParamsQuit);

        TextView text_btn_1 = dialogQuitView.findViewById(R.id.img_phone);
        TextView text_btn_2 = dialogQuitView.findViewById(R.id.img_print);
        TextView text_btn_3 = dialogQuitView.findViewById(R.id.cancel);

        if (!TextUtils.isEmpty(text1)) {
            text_btn_1.setText(text1);
        }
        if (!TextUtils.isEmpty(text2)) {
            text_btn_2.setText(text2);
        }
        if (!TextUtils.isEmpty(text3)) {
            text_btn_3.setText(text3);
        }

        // Each action runs before the dismiss. No tags are set, because every button has its own
        // listener.
        text_btn_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (action1 != null) {
                    action1.onClick(v);
                }
                dialogQuit.dismiss();
            }
        });

        text_btn_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (action2 != null) {
                    action2.onClick(v);
                }
                dialogQuit.dismiss();
            }
        });

        text_btn_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogQuit.dismiss();
            }
        });
    }

    public static void showExportDialogWithColors(Context context, String text1, String text2, int colorType,
                                                  final View.OnClickListener onClickListener) {
        // Bottom sheet with two options and a cancel button. Anchored to the bottom edge at full
        // width, it closes on a tap outside. Both options share one listener, which must be
        // non-null.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }

        View dialogQuitView = LayoutInflater.from(mContext).inflate(R.layout.dialog_export_view, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.dialogBottom).create();
        final AlertDialog dialogQuit = alertDialog;
        dialogQuit.show();
        Window windowQuit = dialogQuit.getWindow();
        windowQuit.setContentView(dialogQuitView);
        windowQuit.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParamsQuit = windowQuit.getAttributes();
        // BOTTOM gravity combined with the full screen width (no 80 percent factor) places the
        // sheet along the bottom edge, from side to side.
        layoutParamsQuit.gravity = Gravity.BOTTOM;
        layoutParamsQuit.width = DensityUtil.getScreenWidth(mContext);
        windowQuit.setAttributes(layoutParamsQuit);

        dialogQuit.setCanceledOnTouchOutside(true);

        TextView text_btn_1 = dialogQuitView.findViewById(R.id.img_phone);
        TextView text_btn_2 = dialogQuitView.findViewById(R.id.img_print);
        TextView cancelText = dialogQuitView.findViewById(R.id.cancel);

        // colorType chooses which option is highlighted in #30a3ff against #384a56: -1 neither, 0
        // the first, 1 the second, 2 both. Any other value keeps the layout's colors. For example,
        // colorType 1 gives the first option #384a56 and the second #30a3ff.
        if (colorType == -1) {
            text_btn_1.setTextColor(Color.parseColor("#384a56"));
            text_btn_2.setTextColor(Color.parseColor("#384a56"));
        } else if (colorType == 0) {
            text_btn_1.setTextColor(Color.parseColor("#30a3ff"));
            text_btn_2.setTextColor(Color.parseColor("#384a56"));
        } else if (colorType == 1) {
            text_btn_1.setTextColor(Color.parseColor("#384a56"));
            text_btn_2.setTextColor(Color.parseColor("#30a3ff"));
        } else if (colorType == 2) {
            text_btn_1.setTextColor(Color.parseColor("#30a3ff"));
            text_btn_2.setTextColor(Color.parseColor("#30a3ff"));
        }

        if (!TextUtils.isEmpty(text1)) {
            text_btn_1.setText(text1);
        }
        if (!TextUtils.isEmpty(text2)) {
            text_btn_2.setText(text2);
        }

        cancelText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogQuit.dismiss();
            }
        });

        // The options are told apart by the tags "one" and "two". The dialog is dismissed before
        // the shared listener runs.
        text_btn_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.setTag("one");
                dialogQuit.dismiss();
                onClickListener.onClick(v);
            }
        });

        text_btn_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.setTag("two");
                dialogQuit.dismiss();
                onClickListener.onClick(v);
            }
        });
    }

    public static void showExportDialog(Context context, String text1, String text2, final View.OnClickListener onClickListener) {
        // Same bottom sheet as showExportDialogWithColors, except that the highlight depends on
        // the first label's text rather than on a color code.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }

        View dialogQuitView = LayoutInflater.from(mContext).inflate(R.layout.dialog_export_view, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.dialogBottom).create();
        final AlertDialog dialogQuit = alertDialog;
        dialogQuit.show();
        Window windowQuit = dialogQuit.getWindow();
        windowQuit.setContentView(dialogQuitView);
        windowQuit.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParamsQuit = windowQuit.getAttributes();
        layoutParamsQuit.gravity = Gravity.BOTTOM;
        layoutParamsQuit.width = DensityUtil.getScreenWidth(mContext);
        windowQuit.setAttributes(layoutParamsQuit);

        dialogQuit.setCanceledOnTouchOutside(true);

        TextView text_btn_1 = dialogQuitView.findViewById(R.id.img_phone);
        TextView text_btn_2 = dialogQuitView.findViewById(R.id.img_print);
        TextView cancelText = dialogQuitView.findViewById(R.id.cancel);

        if (!TextUtils.isEmpty(text1)) {
            text_btn_1.setText(text1);
            // A first label containing @ is shown in #30a3ff: "name@host" is highlighted, while
            // "Save" keeps the layout color. The check runs only for non-empty labels, and the
            // second option is never recolored.
            if (text1.contains("@")) {
                text_btn_1.setTextColor(Color.parseColor("#30a3ff"));
            }
        }
        if (!TextUtils.isEmpty(text2)) {
            text_btn_2.setText(text2);
        }

        cancelText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogQuit.dismiss();
            }
        });

        text_btn_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.setTag("one");
                dialogQuit.dismiss();
                onClickListener.onClick(v);
            }
        });

        text_btn_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.setTag("two");
                dialogQuit.dismiss();
                onClickListener.onClick(v);
            }
        });
    }

    public static void showSavePosterDialog(Context context, String text1, String text2, boolean bg,
                                              final View.OnClickListener onClickListener) {
        // Bottom sheet whose rows depend on bg and on the stored user. Taps on ll_hd, text_btn_1
        // and tv_no_save reach one listener with the tags "one", "two" and "three". Each tap first
        // dismisses the dialog, and the listener must be non-null.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }

        View dialogQuitView = LayoutInflater.from(mContext).inflate(R.layout.dialog_save_poster_view, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.dialogBottom).create();
        final AlertDialog dialogQuit = alertDialog;
        dialogQuit.show();
        Window windowQuit = dialogQuit.getWindow();
        windowQuit.setContentView(dialogQuitView);
        windowQuit.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParamsQuit = windowQuit.getAttributes();
        layoutParamsQuit.gravity = Gravity.BOTTOM;
        layoutParamsQuit.width = DensityUtil.getScreenWidth(mContext);
        windowQuit.setAttributes(layoutParamsQuit);

        dialogQuit.setCanceledOnTouchOutside(true);

        TextView cancelText = dialogQuitView.findViewById(R.id.cancel);
        TextView text_btn_1 = dialogQuitView.findViewById(R.id.img_phone);
        View ll_hd = dialogQuitView.findViewById(R.id.ll_hd);
        View tv_no_save_line = dialogQuitView.findViewById(R.id.view_no_save);
        View tv_no_save = dialogQuitView.findViewById(R.id.tv_no_save);
        View line_0 = dialogQuitView.findViewById(R.id.line_0);
        // With bg false, the no-save row and its divider are hidden. With bg true they stay, and
        // the first button gets a plain white background.
        if (!bg) {
            tv_no_save_line.setVisibility(View.GONE);
            tv_no_save.setVisibility(View.GONE);
        } else {
            text_btn_1.setBackgroundColor(Color.WHITE);
        }

        Gson gson = new Gson();
        // The user is stored as JSON under "user_info" in preferences. When nothing is stored, the
        // default "{}" makes Gson build a User whose fields keep their default values.
        String userString = PrefsUtil.getString(App.instance, "user_info", "{}");
        User currentUser = gson.fromJson(userString, User.class);
        // Admins and users whose role equals 3 lose the first button and its divider, so ll_hd
        // gets a rounded background of its own. Only role 3 with bg true takes
        // white_corner_top_bg; every other case in this branch, including any admin whose role is
        // not 3, takes white_corner_bg.
        if (currentUser.isAdmin() || currentUser.getRole() == 3L) {
            text_btn_1.setVisibility(View.GONE);
            line_0.setVisibility(View.GONE);
            if (currentUser.getRole() == 3L) {
                if (bg) {
                    ll_hd.setBackgroundResource(R.drawable.white_corner_top_bg);
                } else {
                    ll_hd.setBackgroundResource(R.drawable.white_corner_bg);
                }
            } else {
                ll_hd.setBackgroundResource(R.drawable.white_corner_bg);
            }

        }

        cancelText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogQuit.dismiss();
            }
        });

        // text_btn_1 sends "two" while ll_hd sends "one", so callers must branch on these tags,
        // not on the order in which the rows appear.
        text_btn_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.setTag("two");
                dialogQuit.dismiss();
                onClickListener.onClick(v);
            }
        });

        ll_hd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.setTag("one");
                dialogQuit.dismiss();
                onClickListener.onClick(v);
            }
        });

        tv_no_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.setTag("three");
                dialogQuit.dismiss();
                onClickListener.onClick(v);
            }
        });
    }

    public static void showCurrentDialogTip(Context context, String message, String cancelBtnText, String viewBtnText, final View.OnClickListener onClickListener) {
        // Title-less two-button confirm that closes any dialog shown through currentDialog.
        // Confirm calls the listener, which has no null check, and then dismisses; cancel only
        // dismisses.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        // Only dialogs stored by the replacing helpers are closed here; dialogs from the other
        // helpers are never stored and stay open.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        View onlyTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notitle_tip, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        // The dialog is stored before show(), so getCurrentDialog() already returns it while it is
        // on screen.
        currentDialog = alertDialog;
        currentDialog.show();
        Window onlyTipWindow = currentDialog.getWindow();
        onlyTipWindow.setContentView(onlyTipView);
        onlyTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams onlyTipLayoutParams = onlyTipWindow.getAttributes();
        onlyTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        onlyTipWindow.setAttributes(onlyTipLayoutParams);

        TextView msgTipText = onlyTipView.findViewById(R.id.tv_msg);
        TextView cancelTipBtn = onlyTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = onlyTipView.findViewById(R.id.tv_sure);

        if (!TextUtils.isEmpty(cancelBtnText)) {
            cancelTipBtn.setText(cancelBtnText);
        }
        if (!TextUtils.isEmpty(viewBtnText)) {
            viewTipBtn.setText(viewBtnText);
        }

        if (!TextUtils.isEmpty(message)) {
            msgTipText.setText(message);
        }

        cancelTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel dismisses through getCurrentDialog(). Any later replacing helper first
                // dismisses this dialog, so whenever this cancel button can still be tapped, the
                // stored reference is this dialog.
                getCurrentDialog().dismiss();
            }
        });

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickListener.onClick(v);
                // Confirm dismisses the captured alertDialog directly. If the listener opens
                // another replacing dialog, that new dialog stays up, because only this one is
                // dismissed here.
                alertDialog.dismiss();
            }
        });
    }

    public static void showCommonTip(Context context, String title, String message, final View.OnClickListener onClickListener) {
        // Titled two-button confirm from dialog_common_tip with the layout's button labels. Its
        // replacement and dismissal rules are those of showCurrentDialogTip, including the
        // required listener.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        View deleteTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_tip, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        currentDialog = alertDialog;
        currentDialog.show();
        Window deleteTipWindow = currentDialog.getWindow();
        deleteTipWindow.setContentView(deleteTipView);
        deleteTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams deleteTipLayoutParams = deleteTipWindow.getAttributes();
        deleteTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        deleteTipWindow.setAttributes(deleteTipLayoutParams);

        TextView titleTipText = deleteTipView.findViewById(R.id.tv_tip);
        TextView msgTipText = deleteTipView.findViewById(R.id.tv_msg);
        TextView cancelTipBtn = deleteTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = deleteTipView.findViewById(R.id.tv_sure);

        if (!TextUtils.isEmpty(title)) {
            titleTipText.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            msgTipText.setText(message);
        }

        cancelTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getCurrentDialog().dismiss();
            }
        });

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickListener.onClick(v);
                alertDialog.dismiss();
            }
        });
    }

    public static void showCommonTipWithTwoListeners(Context context, String title, String message,
                                     final View.OnClickListener cancelOnClickListener, final View.OnClickListener onClickListener) {
        // Replacing titled dialog with a separate listener for each button. Both listeners are
        // optional and run before the dialog closes.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        View deleteTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_tip, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        currentDialog = alertDialog;
        currentDialog.show();
        Window deleteTipWindow = currentDialog.getWindow();
        deleteTipWindow.setContentView(deleteTipView);
        deleteTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams deleteTipLayoutParams = deleteTipWindow.getAttributes();
        deleteTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        deleteTipWindow.setAttributes(deleteTipLayoutParams);

        TextView titleTipText = deleteTipView.findViewById(R.id.tv_tip);
        TextView msgTipText = deleteTipView.findViewById(R.id.tv_msg);
        TextView cancelTipBtn = deleteTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = deleteTipView.findViewById(R.id.tv_sure);

        if (!TextUtils.isEmpty(title)) {
            titleTipText.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            msgTipText.setText(message);
        }

        cancelTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cancelOnClickListener != null) {
                    cancelOnClickListener.onClick(v);
                }
                // The cancel listener runs before getCurrentDialog() is read, so the dialog
                // dismissed here is whatever currentDialog holds once that listener returns.
                getCurrentDialog().dismiss();
            }
        });

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                alertDialog.dismiss();
            }
        });
    }

    public static void showCommonTipWithHandler(Context context, String title, String message, String cancelBtnText, String viewBtnText,
                                                final Handler handler, final int cancelWhat, final int sureWhat) {
        // Non-replacing titled confirm that reports through a Handler. Cancel sends cancelWhat and
        // confirm sends sureWhat as empty messages, then the dialog closes. handler must be
        // non-null.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View deleteTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog deleteTipDialog = alertDialog;
        deleteTipDialog.show();
        Window deleteTipWindow = deleteTipDialog.getWindow();
        deleteTipWindow.setContentView(deleteTipView);
        deleteTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams deleteTipLayoutParams = deleteTipWindow.getAttributes();
        deleteTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        deleteTipWindow.setAttributes(deleteTipLayoutParams);

        TextView titleTipText = deleteTipView.findViewById(R.id.tv_tip);
        TextView msgTipText = deleteTipView.findViewById(R.id.tv_msg);
        TextView cancelTipBtn = deleteTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = deleteTipView.findViewById(R.id.tv_sure);

        if (!TextUtils.isEmpty(title)) {
            titleTipText.setText(title);
        }
        if (!TextUtils.isEmpty(cancelBtnText)) {
            cancelTipBtn.setText(cancelBtnText);
        }
        if (!TextUtils.isEmpty(viewBtnText)) {
            viewTipBtn.setText(viewBtnText);
        }
        if (!TextUtils.isEmpty(message)) {
            msgTipText.setText(message);
        }

        cancelTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // sendEmptyMessage only queues the message. When the Handler's looper is this UI
                // thread, handleMessage runs after this click callback returns, by which time the
                // dialog is already dismissed.
                handler.sendEmptyMessage(cancelWhat);
                deleteTipDialog.dismiss();
            }
        });

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handler.sendEmptyMessage(sureWhat);
                deleteTipDialog.dismiss();
            }
        });
    }


    public static void showCommonTipReplacing(Context context, String title, String message, String cancelBtnText, String viewBtnText,
                                              final View.OnClickListener onClickListener) {
        // Replacing titled confirm with custom button labels. It shares currentDialog with
        // showCurrentDialogTip, showCommonTip and showCommonTipWithTwoListeners, so opening any
        // one of the four closes whichever of them is showing. The listener is required.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        View deleteTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_tip, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        currentDialog = alertDialog;
        currentDialog.show();
        Window currentWindow = currentDialog.getWindow();
        currentWindow.setContentView(deleteTipView);
        currentWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = currentWindow.getAttributes();
        layoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        currentWindow.setAttributes(layoutParams);

        TextView titleTipText = deleteTipView.findViewById(R.id.tv_tip);
        TextView msgTipText = deleteTipView.findViewById(R.id.tv_msg);
        TextView cancelTipBtn = deleteTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = deleteTipView.findViewById(R.id.tv_sure);

        if (!TextUtils.isEmpty(title)) {
            titleTipText.setText(title);
        }
        if (!TextUtils.isEmpty(cancelBtnText)) {
            cancelTipBtn.setText(cancelBtnText);
        }
        if (!TextUtils.isEmpty(viewBtnText)) {
            viewTipBtn.setText(viewBtnText);
        }
        if (!TextUtils.isEmpty(message)) {
            msgTipText.setText(message);
        }

        cancelTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getCurrentDialog().dismiss();
            }
        });

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickListener.onClick(v);
                alertDialog.dismiss();
            }
        });
    }

    public static void showCommonTwoButtonDialog(Context context, String title, String message, String cancelBtnText,
                                                 String viewBtnText, final View.OnClickListener cancelListener, final View.OnClickListener viewListener) {
        // Blocking titled confirm used by the showConfirmDialog overloads below. It never touches
        // currentDialog, so it neither closes the replacing dialogs nor is closed by them. Either
        // listener may be null, and each runs before the dismiss.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View deleteTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog deleteTipDialog = alertDialog;
        deleteTipDialog.show();
        deleteTipDialog.setCancelable(false);
        Window deleteTipWindow = deleteTipDialog.getWindow();
        deleteTipWindow.setContentView(deleteTipView);
        deleteTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Back and outside taps are both disabled, so only the two buttons can close this dialog.
        deleteTipDialog.setCanceledOnTouchOutside(false);
        deleteTipDialog.setCancelable(false);
        WindowManager.LayoutParams deleteTipLayoutParams = deleteTipWindow.getAttributes();
        deleteTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        deleteTipWindow.setAttributes(deleteTipLayoutParams);

        TextView titleTipText = deleteTipView.findViewById(R.id.tv_tip);
        TextView msgTipText = deleteTipView.findViewById(R.id.tv_msg);
        TextView cancelTipBtn = deleteTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = deleteTipView.findViewById(R.id.tv_sure);

        if (!TextUtils.isEmpty(title)) {
            titleTipText.setText(title);
        }
        if (!TextUtils.isEmpty(cancelBtnText)) {
            cancelTipBtn.setText(cancelBtnText);
        }
        if (!TextUtils.isEmpty(viewBtnText)) {
            viewTipBtn.setText(viewBtnText);
        }
        if (!TextUtils.isEmpty(message)) {
            msgTipText.setText(message);
        }

        cancelTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                deleteTipDialog.dismiss();
            }
        });

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onClick(v);
                }
                deleteTipDialog.dismiss();
            }
        });
    }

    public static void showCommonTipHandlerColor(Context context, String title, String message, String cancelBtnText,
                                                 String viewBtnText, String color, final Handler handler, final int cancelWhat, final int sureWhat) {
        // Same as showCommonTipWithHandler, with an optional text color for the confirm button.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View deleteTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog deleteTipDialog = alertDialog;
        deleteTipDialog.show();
        Window deleteTipWindow = deleteTipDialog.getWindow();
        deleteTipWindow.setContentView(deleteTipView);
        deleteTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams deleteTipLayoutParams = deleteTipWindow.getAttributes();
        deleteTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        deleteTipWindow.setAttributes(deleteTipLayoutParams);

        TextView titleTipText = deleteTipView.findViewById(R.id.tv_tip);
        TextView msgTipText = deleteTipView.findViewById(R.id.tv_msg);
        TextView cancelTipBtn = deleteTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = deleteTipView.findViewById(R.id.tv_sure);

        if (!TextUtils.isEmpty(title)) {
            titleTipText.setText(title);
        }
        if (!TextUtils.isEmpty(cancelBtnText)) {
            cancelTipBtn.setText(cancelBtnText);
        }
        if (!TextUtils.isEmpty(viewBtnText)) {
            viewTipBtn.setText(viewBtnText);
        }
        if (!TextUtils.isEmpty(message)) {
            msgTipText.setText(message);
        }

        // A non-empty color goes straight to Color.parseColor, which accepts forms such as #RRGGBB
        // or #AARRGGBB and throws IllegalArgumentException for anything else. By this point the
        // dialog is already showing.
        if (!TextUtils.isEmpty(color)) {
            viewTipBtn.setTextColor(Color.parseColor(color));
        }

        cancelTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handler.sendEmptyMessage(cancelWhat);
                deleteTipDialog.dismiss();
            }
        });

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handler.sendEmptyMessage(sureWhat);
                deleteTipDialog.dismiss();
            }
        });
    }

    public static void showCommonTipWithListener(Context context, String subject, String title, String message, String content, String okText,
                                                 final View.OnClickListener onClickListener) {
        // Titled confirm in which content labels the cancel button and okText the confirm button.
        // Cancel only closes; confirm calls the listener, which must be non-null, and then closes.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View deleteTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog deleteTipDialog = alertDialog;
        deleteTipDialog.show();
        Window deleteTipWindow = deleteTipDialog.getWindow();
        deleteTipWindow.setContentView(deleteTipView);
        deleteTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams deleteTipLayoutParams = deleteTipWindow.getAttributes();
        deleteTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        deleteTipWindow.setAttributes(deleteTipLayoutParams);

        TextView titleTipText = deleteTipView.findViewById(R.id.tv_tip);
        TextView msgTipText = deleteTipView.findViewById(R.id.tv_msg);
        TextView cancelTipBtn = deleteTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = deleteTipView.findViewById(R.id.tv_sure);

        if (!TextUtils.isEmpty(title)) {
            titleTipText.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            cancelTipBtn.setText(content);
        }
        if (!TextUtils.isEmpty(okText)) {
            viewTipBtn.setText(okText);
        }
        if (!TextUtils.isEmpty(message)) {
            msgTipText.setText(message);
        }

        cancelTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteTipDialog.dismiss();
            }
        });

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickListener.onClick(v);
                deleteTipDialog.dismiss();
            }
        });
    }

    public static void showRichTextDialog(Context context, SpannableStringBuilder message, String cancelStr, String okStr,
                                          final View.OnClickListener onClickListener) {
        // Confirm whose text is a SpannableStringBuilder, so styling spans in message are kept.
        // The text goes into the dialog_title view of dialog_common_view and is set even when null
        // or empty. OK dismisses and then calls the required listener; cancel only dismisses.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View deleteTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_view, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog deleteTipDialog = alertDialog;
        deleteTipDialog.show();
        Window deleteTipWindow = deleteTipDialog.getWindow();
        deleteTipWindow.setContentView(deleteTipView);
        deleteTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams deleteTipLayoutParams = deleteTipWindow.getAttributes();
        deleteTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        deleteTipWindow.setAttributes(deleteTipLayoutParams);

        // A tap outside closes the dialog without calling the listener.
        deleteTipDialog.setCanceledOnTouchOutside(true);

        TextView titleTipText = deleteTipView.findViewById(R.id.dialog_title);

        TextView deleteTipContent = deleteTipView.findViewById(R.id.ok);
        TextView cancelDeleteBtn = deleteTipView.findViewById(R.id.cancel);

        if (!TextUtils.isEmpty(cancelStr)) {
            cancelDeleteBtn.setText(cancelStr);
        }
        if (!TextUtils.isEmpty(okStr)) {
            deleteTipContent.setText(okStr);
        }

        titleTipText.setText(message);

        cancelDeleteBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteTipDialog.dismiss();
            }
        });

        deleteTipContent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteTipDialog.dismiss();
                onClickListener.onClick(v);
            }
        });
    }

    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        // Uses the platform AlertDialog layout instead of a custom view, with button labels from
        // App resources. AlertDialog buttons dismiss the dialog by themselves after their listener
        // runs. The empty negative listener therefore still closes it, and onClickListener does
        // not need to dismiss.
        new AlertDialog.Builder(mContext).setMessage(message)
                .setPositiveButton(App.instance.getText(R.string.text_sure), onClickListener)
                .setNegativeButton(App.instance.getText(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    // 确认框
    public static void showAgreementConfirm(Context context, final View.OnClickListener onClickListener) {
        // Blocking confirm whose message is the login variant of the agreement text, with tappable
        // links. Button labels come from resources rather than from arguments. Confirm dismisses
        // and then calls the optional listener; cancel only dismisses.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View onlyTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notitle_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog onlyTipDialog = alertDialog;
        onlyTipDialog.show();
        Window onlyTipWindow = onlyTipDialog.getWindow();
        onlyTipWindow.setContentView(onlyTipView);
        onlyTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams onlyTipLayoutParams = onlyTipWindow.getAttributes();
        onlyTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        onlyTipWindow.setAttributes(onlyTipLayoutParams);

        onlyTipDialog.setCanceledOnTouchOutside(false);
        onlyTipDialog.setCancelable(false);

        TextView msgTipText = onlyTipView.findViewById(R.id.tv_msg);
        TextView cancelTipBtn = onlyTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = onlyTipView.findViewById(R.id.tv_sure);

        // The resource labels are set on every call and override whatever the layout text was.
        cancelTipBtn.setText(R.string.text_cancel);
        viewTipBtn.setText(R.string.text_sure);

        // linkifyAgreementText replaces the message's text and movement method. Its links use
        // mContext to start screens, and that Context must be an Activity, because
        // ProtocolLinkSpan casts it to one.
        linkifyAgreementText(mContext, msgTipText, false);

        cancelTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onlyTipDialog.dismiss();
            }
        });

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onlyTipDialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    public static void showMessageWithHandler(Context context, String message, final Handler handler, final int what) {
        // Title-less confirm that sends what to handler on confirm; cancel sends nothing. message
        // is set without an empty check, so null clears the layout text.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View onlyTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notitle_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog onlyTipDialog = alertDialog;
        onlyTipDialog.show();
        Window onlyTipWndow = onlyTipDialog.getWindow();
        onlyTipWndow.setContentView(onlyTipView);
        onlyTipWndow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams onlyTipLayoutParams = onlyTipWndow.getAttributes();
        onlyTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        onlyTipWndow.setAttributes(onlyTipLayoutParams);

        TextView msgTipText = onlyTipView.findViewById(R.id.tv_msg);
        TextView cancelTipBtn = onlyTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = onlyTipView.findViewById(R.id.tv_sure);

        msgTipText.setText(message);

        cancelTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onlyTipDialog.dismiss();
            }
        });

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handler.sendEmptyMessage(what);
                onlyTipDialog.dismiss();
            }
        });
    }

    public static void showOrderDialog(Context context, String message, final Handler handler, final int what, final String payedId) {
        // Same as showMessageWithHandler, except the confirm message carries payedId in its data
        // Bundle.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View onlyTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notitle_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog onlyTipDialog = alertDialog;
        onlyTipDialog.show();
        Window onlyTipWndow = onlyTipDialog.getWindow();
        onlyTipWndow.setContentView(onlyTipView);
        onlyTipWndow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams onlyTipLayoutParams = onlyTipWndow.getAttributes();
        onlyTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        onlyTipWndow.setAttributes(onlyTipLayoutParams);

        TextView msgTipText = onlyTipView.findViewById(R.id.tv_msg);
        TextView cancelTipBtn = onlyTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = onlyTipView.findViewById(R.id.tv_sure);

        if (!TextUtils.isEmpty(message)) {
            msgTipText.setText(message);
        }

        cancelTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onlyTipDialog.dismiss();
            }
        });

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // obtainMessage takes a pooled Message already targeted at this handler. The
                // receiver reads the id with msg.getData().getString("orderid"), which gives null
                // when payedId was null.
                Message msg = handler.obtainMessage();

                Bundle b = new Bundle();
                b.putString("orderid", payedId);
                msg.setData(b);

                msg.what = what;
                handler.sendMessage(msg);

                onlyTipDialog.dismiss();
            }
        });
    }

    public static void showTwoChoiceDialog(Context context, String text, final View.OnClickListener onClickListener, final View.OnClickListener onClickListener2) {
        // Title-less two-button dialog with an optional listener per button: onClickListener for
        // cancel and onClickListener2 for confirm. Both buttons dismiss before their listener
        // runs, and the button labels stay as the layout defines them.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View onlyTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notitle_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog onlyTipDialog = alertDialog;
        onlyTipDialog.show();
        Window onlyTipWindow = onlyTipDialog.getWindow();
        onlyTipWindow.setContentView(onlyTipView);
        onlyTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams onlyTipLayoutParams = onlyTipWindow.getAttributes();
        onlyTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        onlyTipWindow.setAttributes(onlyTipLayoutParams);

        TextView msgTipText = onlyTipView.findViewById(R.id.tv_msg);
        TextView cancelTipBtn = onlyTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = onlyTipView.findViewById(R.id.tv_sure);

        // text is set without an empty check, so null leaves the message area empty.
        msgTipText.setText(text);

        cancelTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onlyTipDialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onlyTipDialog.dismiss();
                if (onClickListener2 != null) {
                    onClickListener2.onClick(v);
                }
            }
        });
    }

    public static void showThreeTextDialog(Context context, String message, String cancelStr, String viewStr, final View.OnClickListener cancelClick, final View.OnClickListener sureClick) {
        // Same as showTwoChoiceDialog, except that both button labels are also taken from
        // arguments when non-empty.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }

        View onlyTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notitle_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog onlyTipDialog = alertDialog;
        onlyTipDialog.show();
        Window onlyTipWindow = onlyTipDialog.getWindow();
        onlyTipWindow.setContentView(onlyTipView);
        onlyTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams onlyTipLayoutParams = onlyTipWindow.getAttributes();
        onlyTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        onlyTipWindow.setAttributes(onlyTipLayoutParams);

        TextView msgTipText = onlyTipView.findViewById(R.id.tv_msg);
        TextView cancelTipBtn = onlyTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = onlyTipView.findViewById(R.id.tv_sure);

        if (!TextUtils.isEmpty(message)) {
            msgTipText.setText(message);
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            cancelTipBtn.setText(cancelStr);
        }
        if (!TextUtils.isEmpty(viewStr)) {
            viewTipBtn.setText(viewStr);
        }

        cancelTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onlyTipDialog.dismiss();
                if (cancelClick != null) {
                    cancelClick.onClick(v);
                }
            }
        });

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onlyTipDialog.dismiss();
                if (sureClick != null) {
                    sureClick.onClick(v);
                }
            }
        });
    }

    public static void showColoredConfirm(Context context, String message, final Handler handler, final int what, String color) {
        // Title-less confirm that sends what to handler, with a colored confirm button. Cancel
        // closes without sending anything.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View onlyTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notitle_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog onlyTipDialog = alertDialog;
        onlyTipDialog.show();
        Window onlyTipWindow = onlyTipDialog.getWindow();
        onlyTipWindow.setContentView(onlyTipView);
        onlyTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams onlyTipLayoutParams = onlyTipWindow.getAttributes();
        onlyTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        onlyTipWindow.setAttributes(onlyTipLayoutParams);

        TextView msgTipText = onlyTipView.findViewById(R.id.tv_msg);
        TextView cancelTipBtn = onlyTipView.findViewById(R.id.tv_cancel);
        TextView viewTipBtn = onlyTipView.findViewById(R.id.tv_sure);

        // Unlike showCommonTipHandlerColor, there is no empty check here. color must therefore be
        // a non-null string that Color.parseColor accepts, or the call throws after the dialog is
        // already shown.
        viewTipBtn.setTextColor(Color.parseColor(color));

        if (!TextUtils.isEmpty(message)) {
            msgTipText.setText(message);
        }

        cancelTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onlyTipDialog.dismiss();
            }
        });

        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handler.sendEmptyMessage(what);
                onlyTipDialog.dismiss();
            }
        });
    }

    public static void showSingleTipNotCancelable(Context context, String title, String content, String viewBtnText, final View.OnClickListener onClickListener) {
        // Same as showSingleTip, but blocking: back and outside taps are ignored, so only the
        // button closes it, after the required onClickListener has run.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View onlyTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_single_common_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog onlyTipDialog = alertDialog;
        onlyTipDialog.show();
        Window onlyTipWindow = onlyTipDialog.getWindow();
        onlyTipWindow.setContentView(onlyTipView);
        onlyTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams onlyTipLayoutParams = onlyTipWindow.getAttributes();
        onlyTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        onlyTipWindow.setAttributes(onlyTipLayoutParams);

        onlyTipDialog.setCanceledOnTouchOutside(false);
        onlyTipDialog.setCancelable(false);

        TextView titleTipText = onlyTipView.findViewById(R.id.tv_tip);
        TextView msgTipText = onlyTipView.findViewById(R.id.tv_msg);
        TextView viewTipBtn = onlyTipView.findViewById(R.id.tv_sure);

        if (!TextUtils.isEmpty(title)) {
            titleTipText.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            msgTipText.setText(content);
        }
        if (!TextUtils.isEmpty(viewBtnText)) {
            viewTipBtn.setText(viewBtnText);
        }
        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickListener.onClick(viewTipBtn);
                onlyTipDialog.dismiss();
            }
        });
    }

    public static void showSingleTipColor(Context context, String title, String content, String viewBtnText, String text_color) {
        // Single-button notice without a callback: the button only dismisses. A non-empty
        // text_color must parse with Color.parseColor, otherwise the call throws. The cancel flags
        // keep their AlertDialog defaults.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View onlyTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_single_common_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog onlyTipDialog = alertDialog;
        onlyTipDialog.show();
        Window onlyTipWindow = onlyTipDialog.getWindow();
        onlyTipWindow.setContentView(onlyTipView);
        onlyTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams onlyTipLayoutParams = onlyTipWindow.getAttributes();
        onlyTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        onlyTipWindow.setAttributes(onlyTipLayoutParams);

        TextView titleTipText = onlyTipView.findViewById(R.id.tv_tip);
        TextView msgTipText = onlyTipView.findViewById(R.id.tv_msg);
        TextView viewTipBtn = onlyTipView.findViewById(R.id.tv_sure);

        if (!TextUtils.isEmpty(title)) {
            titleTipText.setText(title);
        }
        if (!TextUtils.isEmpty(viewBtnText)) {
            viewTipBtn.setText(viewBtnText);
        }
        if (!TextUtils.isEmpty(content)) {
            msgTipText.setText(content);
        }
        if (!TextUtils.isEmpty(text_color)) {
            viewTipBtn.setTextColor(Color.parseColor(text_color));
        }
        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onlyTipDialog.dismiss();
            }
        });
    }

    public static void showSingleTipColorListener(Context context, String title, String content, String viewBtnText, String text_color, final View.OnClickListener onClickListener) {
        // Blocking single-button notice with an optional button color and a required listener that
        // runs before the dismiss.
        final Context mContext = context;
        if (mContext == null) {
            return;
        }
        View onlyTipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_single_common_tip, null);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog onlyTipDialog = alertDialog;
        onlyTipDialog.show();
        Window onlyTipWindow = onlyTipDialog.getWindow();
        onlyTipWindow.setContentView(onlyTipView);
        onlyTipWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams onlyTipLayoutParams = onlyTipWindow.getAttributes();
        onlyTipLayoutParams.width = (int) (DensityUtil.getScreenWidth(mContext) * 0.80);
        onlyTipWindow.setAttributes(onlyTipLayoutParams);

        onlyTipDialog.setCanceledOnTouchOutside(false);
        onlyTipDialog.setCancelable(false);

        TextView titleTipText = onlyTipView.findViewById(R.id.tv_tip);
        TextView msgTipText = onlyTipView.findViewById(R.id.tv_msg);
        TextView viewTipBtn = onlyTipView.findViewById(R.id.tv_sure);

        if (!TextUtils.isEmpty(title)) {
            titleTipText.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            msgTipText.setText(content);
        }
        if (!TextUtils.isEmpty(viewBtnText)) {
            viewTipBtn.setText(viewBtnText);
        }
        if (!TextUtils.isEmpty(text_color)) {
            // A color that Color.parseColor rejects is swallowed here, leaving the layout's button
            // color; showCommonTipHandlerColor, showSingleTipColor and showColoredConfirm let the
            // exception through.
            try {
                viewTipBtn.setTextColor(Color.parseColor(text_color));
            } catch (Exception e) {

            }
        }
        viewTipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickListener.onClick(viewTipBtn);
                onlyTipDialog.dismiss();
            }
        });
    }

    /** Single-button tip under the name some screens call it by (showSingleTip). */
    public static void showTipDialog(Context context, String title, String content, String viewBtnText, final View.OnClickListener onClickListener) {
        showSingleTip(context, title, content, viewBtnText, onClickListener);
    }

    /** Two-button confirm whose confirm button runs sureListener (showCommonTwoButtonDialog). */
    public static void showConfirmDialog(Context context, String title, String message, String cancelBtnText, String viewBtnText, final View.OnClickListener sureListener) {
        // The cancel listener is null, so the cancel button only closes the dialog.
        showCommonTwoButtonDialog(context, title, message, cancelBtnText, viewBtnText, null, sureListener);
    }

    /** Two-button confirm with a listener for each button (showCommonTwoButtonDialog). */
    public static void showConfirmDialog(Context context, String title, String message, String cancelBtnText, String viewBtnText,
                                         final View.OnClickListener cancelListener, final View.OnClickListener sureListener) {
        showCommonTwoButtonDialog(context, title, message, cancelBtnText, viewBtnText, cancelListener, sureListener);
    }

    /** Two-button confirm without a title of its own (the layout's tip title stays). */
    public static void showConfirmDialog(Context context, String message, String cancelBtnText, String viewBtnText, final View.OnClickListener sureListener) {
        showCommonTwoButtonDialog(context, null, message, cancelBtnText, viewBtnText, null, sureListener);
    }

    //协议自定义解析
    public static class ProtocolLinkSpan extends ClickableSpan {
        /**
         * onClick tests the link target for "privacy" first and then for "agreement", so a URL
         * containing both opens the privacy document. For example, base plus "/privacy" from
         * linkifyAgreementText takes the first branch.
         */
        public String url;
        /**
         * Visible link text. It is passed on as the title extra, but only for URLs that match
         * neither keyword.
         */
        public String title;
        /**
         * Used to start screens. onClick casts it to Activity for the transition, so the span
         * works only when built with an Activity.
         */
        public Context context;

        public ProtocolLinkSpan(Context context, String url, String title) {
            super();
            this.url = url;
            this.title = title;
            this.context = context;
        }

        @Override
        public void onClick(View widget) {

            // Privacy and agreement links open DocumentDetailActivity with type "privacy" or
            // "service"; any other URL opens ProtocolActivity with title and url extras. Every
            // branch then sets the slide transition, which has to follow startActivity to apply to
            // it.
            if (url.contains("privacy")) {
                Intent startIntent = new Intent(context,
                        DocumentDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("type", "privacy");
                startIntent.putExtras(mBundle);
                context.startActivity(startIntent);
                ((Activity)context).overridePendingTransition(R.anim.slide_right_in,  R.anim.slide_left_out);
            } else if (url.contains("agreement")) {
                Intent startIntent = new Intent(context,
                        DocumentDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("type", "service");
                startIntent.putExtras(mBundle);
                context.startActivity(startIntent);
                ((Activity)context).overridePendingTransition(R.anim.slide_right_in,  R.anim.slide_left_out);
            } else {
                Intent it = new Intent(context, ProtocolActivity.class);
                it.putExtra("title", title);
                it.putExtra("url", url);
                context.startActivity(it);
                ((Activity)context).overridePendingTransition(R.anim.slide_right_in,  R.anim.slide_left_out);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link color and underline; the two calls after it force the
            // underline on and replace the color with color_30a3ff from the app resources.
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
            ds.setColor(context.getApplicationContext().getResources().getColor(R.color.color_30a3ff));
        }
    }
}
