/*
 * Binds the video player, seek bar, time labels and buttons of the activity's layout into its
 * fields and sends clicks on iv_play, delete and left_back to its onClick. Each lookup fails at
 * once if the id is missing or the view has another type. The three clickable views are kept here
 * so unbind can detach their listeners after clearing the activity's fields.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BubbleSeekBar;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
  public VideoPreviewActivity target;

  public View playView;

  public View deleteView;

  public View leftBackView;

  @UiThread
  public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target) {
    // Searching from the decor view requires that the content view is already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
    View view;
    // iv_play is found untyped first so the same view can be cast for the field and also given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType checks the view against BubbleSeekBar, so a layout that uses another
    // class here fails during binding, not later on use.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.height_bar, "field 'seekBar'", BubbleSeekBar.class);
    target.tv_paly_time = Utils.findRequiredViewAsType(source, R.id.tv_paly_time, "field 'tv_paly_time'", TextView.class);
    target.tv_video_time = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tv_video_time'", TextView.class);
    // The field iv_delete is bound from the id delete; error text for this view names the field,
    // not the id.
    view = Utils.findRequiredView(source, R.id.delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.delete, "field 'iv_delete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // left_back has no field on the activity, so leftBackView is the only reference through which
    // its listener can be removed.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onClick'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPreviewActivity target = this.target;
    // Setting this.target to null right after the check makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.frameLayout = null;
    target.iv_play = null;
    target.seekBar = null;
    target.tv_paly_time = null;
    target.tv_video_time = null;
    target.iv_delete = null;

    // Listeners are cleared through this binding's own view fields since the activity's fields are
    // already null.
    playView.setOnClickListener(null);
    playView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
