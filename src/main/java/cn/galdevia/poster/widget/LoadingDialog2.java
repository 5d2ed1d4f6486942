/*
 * Shows a full-screen loading dialog that cannot be cancelled, displaying either an indeterminate
 * spinner with a message or a circular progress indicator. onCreate inflates loading_layout and
 * looks up the three views, so setProgress, showText and show rely on it having run; Dialog.show
 * runs onCreate the first time. show resets to the spinner, setProgress switches to the circle and
 * hides it at 100, and showText switches back to the spinner with new text.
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

public class LoadingDialog2 extends Dialog {


  public ImageView imageView;
  public TextView messageView;
  public CircleProgressView progressCircle;
  public ProgressBar progressBar;

  public LoadingDialog2(Context context) {
    this(context, R.style.loading_dialog);
  }

  public LoadingDialog2(Context context, int themeResId) {
    super(context, themeResId);
  }

  /**
   * The spinner is hidden even when the dialog is not showing; the circle is only updated while it
   * is. At 100 both spinner and circle end up gone, leaving just the message.
   */
  public void setProgress(final int progress) {
    if (progressBar.getVisibility() == View.VISIBLE) {
      progressBar.setVisibility(View.GONE);
    }
    if (isShowing() && progressCircle != null) {
      try {
        if (progress == 100) {
          progressCircle.setVisibility(View.GONE);
        } else {
          progressCircle.setVisibility(View.VISIBLE);
          progressCircle.setProgress(progress);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Ignored before the dialog is showing or once it is dismissed.
   */
  public void showText(final String message) {
    if (isShowing() && messageView != null) {
      try {
        progressBar.setVisibility(View.VISIBLE);
        progressCircle.setVisibility(View.GONE);
        messageView.setText(message);
      } catch (Exception ex) {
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
    progressCircle = findViewById(R.id.circle_progress);
    progressBar = findViewById(R.id.progress);


    // The window is stretched to the full screen and laid out behind a transparent status bar, so
    // the dialog's background covers the whole display.
    Window window = getWindow();

    if (window != null) {
      window.getDecorView().setPadding(0, 0, 0, 0);
      WindowManager.LayoutParams lp = window.getAttributes();

      View decorView = window.getDecorView();
      int flag =
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      //取消状态栏半透明
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      //设置状态栏颜色透明
      decorView.setSystemUiVisibility(flag);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);


      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.MATCH_PARENT;
      lp.gravity = Gravity.CENTER;
      window.setAttributes(lp);
      lp.horizontalMargin = 0;
      window.setAttributes(lp);
      // Minimum width is the screen width in pixels, so the decor view cannot shrink below it.
      window.getDecorView().setMinimumWidth(getContext().getResources().getDisplayMetrics().widthPixels);
    }
    // Neither the back key nor an outside touch closes it; only a call to dismiss does.
    setCancelable(false);
    setCanceledOnTouchOutside(false);

  }

  @Override
  public void show() {
    // super.show comes first because it runs onCreate on the first show, which creates the views
    // used on the next two lines.
    super.show();
    progressBar.setVisibility(View.VISIBLE);
    progressCircle.setVisibility(View.GONE);
  }
}
