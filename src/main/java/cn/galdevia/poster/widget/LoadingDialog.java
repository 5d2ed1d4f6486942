/*
 * A full-screen, non-cancelable loading dialog that switches between an indeterminate spinner with
 * a message and a circular percentage indicator. Each show call resets it to spinner mode,
 * updateProgress switches it to the circular indicator, and showMessage switches it back to the
 * spinner. Both updaters use view fields that onCreate fills, so they must run after the dialog
 * has been shown.
 */
package cn.galdevia.poster.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galdevia.poster.R;

public class LoadingDialog extends Dialog {
    public TextView messageView;
    public ProgressBar progressBar;
    public CircleProgressView circleProgress;
    public ImageView iconView;

    public LoadingDialog(Context context) {
        this(context, R.style.loading_dialog);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Any progress update hides the spinner first. A value of 100 also hides the circle, which
     * leaves only the message text. The value is applied only while the dialog is showing.
     */
    public void updateProgress(int p) {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        if (isShowing() && circleProgress != null) {
            try {
                if (p == 100) {
                    circleProgress.setVisibility(View.GONE);
                } else {
                    circleProgress.setVisibility(View.VISIBLE);
                    circleProgress.setProgress(p);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showMessage(String message) {
        // Switches back to spinner mode together with the new text, and does nothing while the
        // dialog is not showing.
        if (isShowing() && messageView != null) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                circleProgress.setVisibility(View.GONE);
                messageView.setText(message);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);
        messageView = findViewById(R.id.tv_loadingtext);
        circleProgress = findViewById(R.id.circle_progress);
        progressBar = findViewById(R.id.progress);

        Window window = getWindow();
        if (window != null) {
            // Removing the decor padding lets the content reach the window edges.
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams attributes = window.getAttributes();
            View decor = window.getDecorView();
            // Lays the content out under a transparent status bar instead of a translucent one.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            // The window covers the whole screen, so the bottom-centre gravity has no visible
            // effect at this size.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;

            attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            window.setAttributes(attributes);

            attributes.horizontalMargin = 0;
            window.setAttributes(attributes);

            // Also forces the decor to be at least the screen width in pixels.
            int minWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            decorView.setMinimumWidth(minWidth);
        }

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // By this point onCreate has run on the first show, so the views exist, and every show
        // starts in spinner mode.
        progressBar.setVisibility(View.VISIBLE);
        circleProgress.setVisibility(View.GONE);
    }
}
