/*
 * Holds the views of the activity_video_preview layout, with a FrameLayout root, as typed fields.
 * The inflate methods inflate the layout and hand its root to bind. bind looks up nine children in
 * a fixed order and stops at the first missing one. Only when all are found does it call the
 * private constructor, so a returned binding never has a null field. The seek bar field is typed
 * to the project's BubbleSeekBar widget.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BubbleSeekBar;

public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final BubbleSeekBar heightBar;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView leftBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvPalyTime;

  @NonNull
  public final TextView tvVideoTime;

  @NonNull
  public final VideoView videoView;

  private ActivityVideoPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView delete,
      @NonNull BubbleSeekBar heightBar, @NonNull ImageView ivPlay, @NonNull ImageView leftBack,
      @NonNull TextView title, @NonNull TextView tvPalyTime, @NonNull TextView tvVideoTime,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.container = container;
    this.delete = delete;
    this.heightBar = heightBar;
    this.ivPlay = ivPlay;
    this.leftBack = leftBack;
    this.title = title;
    this.tvPalyTime = tvPalyTime;
    this.tvVideoTime = tvVideoTime;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and handled below, so bind always receives
    // the inflated root itself; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the exception after the block can name the view whose
    // lookup failed.
    int id;
    // A break out of this labeled block is the only way to reach the throw below; the normal path
    // returns from inside it.
    missingId: {
      id = R.id.container;
      // The lookup's result is assigned to the declared type, so a view of another class under
      // this id throws ClassCastException here instead of yielding null.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.height_bar;
      // Typed to the project's BubbleSeekBar, so the layout must use that widget under height_bar
      // for the assignment to succeed.
      BubbleSeekBar heightBar = ViewBindings.findChildViewById(rootView, id);
      if (heightBar == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.left_back;
      ImageView leftBack = ViewBindings.findChildViewById(rootView, id);
      if (leftBack == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_paly_time;
      TextView tvPalyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPalyTime == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root is cast to FrameLayout, which throws
      // ClassCastException for any other root type.
      return new ActivityVideoPreviewBinding((FrameLayout) rootView, container, delete, heightBar,
          ivPlay, leftBack, title, tvPalyTime, tvVideoTime, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind or inflate need no throws
    // clause but crash if the layout lacks a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
