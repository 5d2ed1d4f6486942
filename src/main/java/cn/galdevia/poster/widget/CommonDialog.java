/*
 * A non-cancelable confirmation dialog: callers chain the setters to fill title, message, button
 * texts and a ButtonCallback, then call show, and onCreate copies those fields into the inflated
 * layout. The fields are read only in onCreate, which Dialog runs once on the first show, so
 * setters called after that do not change what is displayed. Both buttons send their clicks to
 * onClick, which forwards them to the callback or, when none is set, just dismisses the dialog.
 */
package cn.galdevia.poster.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.DensityUtil;
import cn.galdevia.poster.R;

public class CommonDialog extends Dialog implements View.OnClickListener {

    public String title;
    public String message;
    /**
     * When non-null this takes precedence over message in onCreate, so styled text wins if both
     * are set.
     */
    public SpannableString spannableMessage;
    public String confirmText;
    public String cancelText;

    /**
     * Receives button clicks; while it is null every click only dismisses the dialog.
     */
    public ButtonCallback callback;


    public CommonDialog(Context context) {
        this(context, R.style.dialog);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public CommonDialog setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public CommonDialog setSpannableMessage(SpannableString message) {
        spannableMessage = message;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public CommonDialog setCallback(ButtonCallback callback) {
        this.callback = callback;
        return this;
    }

    public CommonDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Without a callback either button just closes the dialog; with one, the dialog stays open
        // and the callback has to call dismiss on the dialog it is handed.
        if (callback == null) {
            dismiss();
            return;
        }

        int id = v.getId();
        if (id == R.id.ok) {
            callback.onConfirm(this);
        } else if (id == R.id.cancel) {
            callback.onCancel(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_view);

        // Back presses and taps outside are ignored, so a button is the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // The width is a fixed 280dp converted to pixels for the current density, and the
                // height follows the content.
                attributes.width = DensityUtil.dp2px(getContext(), 280.0F);
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
            }
        }

        TextView cancelView = findViewById(R.id.cancel);
        TextView confirmView = findViewById(R.id.ok);
        TextView titleView = findViewById(R.id.dialog_title);
        TextView messageView = findViewById(R.id.dialog_msg);
        View line = findViewById(R.id.line);

        // The title view collapses when no title was set, so the message moves up.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (spannableMessage != null) {
            messageView.setText(spannableMessage);
        } else {
            messageView.setText(message);
        }
        // The confirm button is always visible; a null confirmText leaves it without a label.
        confirmView.setText(confirmText);

        // Without cancel text, both the cancel button and the divider line collapse, which leaves
        // a single-button dialog.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(cancelText);
            line.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }


    @Override
    public void show() {
        super.show();
    }

    /**
     * Both methods receive this dialog, so the handler can dismiss it or read its fields.
     */
    public interface ButtonCallback {
        void onConfirm(CommonDialog dialog);

        void onCancel(CommonDialog dialog);
    }
}
