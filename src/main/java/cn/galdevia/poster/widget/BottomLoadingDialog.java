/*
 * Shows a full-screen loading dialog that cannot be cancelled. It displays either an indeterminate
 * spinner with a message or a circular percentage view. Dialog.show runs onCreate on the first
 * display, so the views are bound before the overridden show switches to the spinner.
 * setLoadingText and setLoadingProgress then flip between the two indicators. Back presses and
 * outside touches are disabled, so the dialog closes through dismiss called from code.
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

public class BottomLoadingDialog extends Dialog {
    /**
     * Uses the loading_dialog style unless a theme is given.
     */
    public BottomLoadingDialog(Context context) {
        this(context, R.style.loading_dialog);
    }

    public BottomLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private TextView tv_loadingtext;
    private CircleProgressView circle_progress;
    private ProgressBar progressbar;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);
        tv_loadingtext = findViewById(R.id.tv_loadingtext);
        circle_progress = findViewById(R.id.circle_progress);
        progressbar = findViewById(R.id.progress);
        // The window is stretched over the whole screen and drawn under a transparent status bar,
        // so the layout covers the full display rather than a centred box.
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            View decorView = window.getDecorView();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //让布局延伸到状态栏下方
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏的颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(lp);
            lp.horizontalMargin = 0; //去除2边边距
            window.setAttributes(lp);
            int windowWidth = getContext().getResources().getDisplayMetrics().widthPixels; //获取当前屏幕宽度
            window.getDecorView().setMinimumWidth(windowWidth);
        }
        //返回键不消失
        setCancelable(false);
        //点击屏幕不消失
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // Every show starts in spinner mode and hides any circular progress left over from an
        // earlier run.
        progressbar.setVisibility(View.VISIBLE);
        circle_progress.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /***
     * 设置加载文字内容
     *
     * @param msg
     */
    public void setLoadingText(String msg) {
        // Ignored while the dialog is hidden. When it is showing, a call also hides the circular
        // progress and returns to spinner mode.
        if (isShowing()) {
            if (tv_loadingtext != null) {
                try {
                    progressbar.setVisibility(View.VISIBLE);
                    circle_progress.setVisibility(View.GONE);
                    tv_loadingtext.setText(msg);
                } catch (Exception e) {
                }
            }
        }
    }

    /***
     * 设置 加载 进度条
     *
     * @param progress
     */
    public void setLoadingProgress(int progress) {
        // The spinner is hidden even when the dialog is not showing. After this call, spinner mode
        // comes back only through show or setLoadingText.
        if (progressbar.getVisibility() == View.VISIBLE) {
            progressbar.setVisibility(View.GONE);
        }
        if (isShowing()) {
            if (circle_progress != null) {
                try {
                    // 100 is treated as finished and hides the circle instead of drawing a full
                    // ring, so after it neither indicator is visible.
                    if (progress == 100) {
                        circle_progress.setVisibility(View.GONE);
                    } else {
                        circle_progress.setVisibility(View.VISIBLE);
                        circle_progress.setProgress(progress);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

}
