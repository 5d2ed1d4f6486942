/*
 * Infers when the soft keyboard opens or closes by measuring the visible height of an activity's
 * window on each layout pass. Large changes in that height are reported to a listener.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘状态的监听
 */
public class KeyboardWatcher {
  public View rootView;
  public KeyboardListener listener;
  /**
   * Last measured visible height; zero means no layout pass has been seen yet.
   */
  public int previousHeight;

  public KeyboardWatcher(Activity context) {
    rootView = context.getWindow().getDecorView();
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        //获得当前可视区域高度
        int currentHeight = r.height();
        System.out.println(currentHeight + "");
        // The first pass only records a baseline, so no event fires for it.
        if (previousHeight == 0) {
          previousHeight = currentHeight;
          return;
        }
        if (previousHeight != currentHeight) {
          //高度变小200 可以看成软键盘弹起
          if ((previousHeight - currentHeight) > 200) {
            if (listener != null) {
              listener.onKeyboardShown(previousHeight - currentHeight);
            }
            previousHeight = currentHeight;
            return;
          }

          //高度变大200 可以看成软键盘隐藏
          if ((currentHeight - previousHeight) > 200) {
            if (listener != null) {
              listener.onKeyboardHidden(currentHeight - previousHeight);
            }
            previousHeight = currentHeight;
            return;
          }
        }
      }
    });
  }

  /**
   * No reference to the watcher is kept here. The layout listener registered on the decor view
   * holds the watcher, which keeps it working.
   */
  public static void attach(Activity context, KeyboardListener listener) {
    new KeyboardWatcher(context).setListener(listener);
  }

  public final void setListener(KeyboardListener listener) {
    this.listener = listener;
  }

  public interface KeyboardListener {
    /**
     * 软键盘显示
     *
     * @param height 显示高度
     */
    void onKeyboardShown(int height);

    /**
     * 软键盘隐藏
     *
     * @param height 隐藏高度
     */
    void onKeyboardHidden(int height);
  }
}
