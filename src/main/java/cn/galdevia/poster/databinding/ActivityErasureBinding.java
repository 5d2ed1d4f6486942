/*
 * Binds the activity_erasure layout, a ConstraintLayout root with twenty-one required children, to
 * public typed fields. inflate creates the view tree and passes its root to bind. bind looks up
 * every child by id in a fixed order, and on the first one it cannot find it stops and throws with
 * that view's resource name. An object is therefore built only when every view is present, and
 * getRoot returns the root that the lookups started from. Unlike the text-editing screen,
 * top_layout here is a plain FrameLayout, not a nested binding.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.NoClickSeekBar;
import cn.galdevia.poster.widget.RoundRectBgTextView;
import cn.galdevia.poster.widget.SegmentImageView;

import me.minetsh.imaging.view.IMGView;

public final class ActivityErasureBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; all other
   * views are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView back2;

  /**
   * Declared as ToggleButton, so the view with id cb_mosaic must be that class or a subclass, or
   * the typed assignment in bind fails.
   */
  @NonNull
  public final ToggleButton cbMosaic;

  @NonNull
  public final IMGView imageCanvas;

  @NonNull
  public final ImageView ivPaintsize;

  @NonNull
  public final SegmentImageView ivSegment;

  @NonNull
  public final ImageView ivTest;

  @NonNull
  public final ImageView ivText;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final FrameLayout llBuyvip;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView pre;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final NoClickSeekBar sbSize;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView tvBuyvip;

  @NonNull
  public final RoundRectBgTextView tvErasure;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvSureAreaText;

  /**
   * Typed as plain View, so any view class with id view_bg satisfies the lookup.
   */
  @NonNull
  public final View viewBg;

  /**
   * Declared as VideoView; bind only stores it and sets up nothing about playback.
   */
  @NonNull
  public final VideoView vvAd;

  /**
   * The arguments follow the order of the lookups in bind. All of them share few types (ImageView
   * and TextView repeat), so swapping two of the same type would compile yet wire the wrong views.
   */
  private ActivityErasureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView back2, @NonNull ToggleButton cbMosaic, @NonNull IMGView imageCanvas,
      @NonNull ImageView ivPaintsize, @NonNull SegmentImageView ivSegment,
      @NonNull ImageView ivTest, @NonNull ImageView ivText, @NonNull LinearLayout llBottom,
      @NonNull FrameLayout llBuyvip, @NonNull ImageView next, @NonNull ImageView pre,
      @NonNull RecyclerView rvView, @NonNull NoClickSeekBar sbSize,
      @NonNull FrameLayout topLayout, @NonNull TextView tvBuyvip,
      @NonNull RoundRectBgTextView tvErasure, @NonNull TextView tvSure,
      @NonNull TextView tvSureAreaText, @NonNull View viewBg, @NonNull VideoView vvAd) {
    this.rootView = rootView;
    this.back = back;
    this.back2 = back2;
    this.cbMosaic = cbMosaic;
    this.imageCanvas = imageCanvas;
    this.ivPaintsize = ivPaintsize;
    this.ivSegment = ivSegment;
    this.ivTest = ivTest;
    this.ivText = ivText;
    this.llBottom = llBottom;
    this.llBuyvip = llBuyvip;
    this.next = next;
    this.pre = pre;
    this.rvView = rvView;
    this.sbSize = sbSize;
    this.topLayout = topLayout;
    this.tvBuyvip = tvBuyvip;
    this.tvErasure = tvErasure;
    this.tvSure = tvSure;
    this.tvSureAreaText = tvSureAreaText;
    this.viewBg = viewBg;
    this.vvAd = vvAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance that was passed to bind, so it is the view to hand to
    // setContentView or to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityErasureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent with attachToParent false leaves the root unattached, and the
    // layout's root attributes get no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself; bind needs that root,
    // and attaching with true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_erasure, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErasureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup sets id before searching, so after a break it names exactly the view not
      // found. For example, if the first fourteen views through sb_size are present but top_layout
      // is not, id is left at R.id.top_layout.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back2;
      ImageView back2 = ViewBindings.findChildViewById(rootView, id);
      if (back2 == null) {
        break missingId;
      }

      id = R.id.cb_mosaic;
      ToggleButton cbMosaic = ViewBindings.findChildViewById(rootView, id);
      if (cbMosaic == null) {
        break missingId;
      }

      id = R.id.image_canvas;
      // IMGView and the other custom types are matched the same way as platform views: by id, then
      // cast to the declared type.
      IMGView imageCanvas = ViewBindings.findChildViewById(rootView, id);
      if (imageCanvas == null) {
        break missingId;
      }

      id = R.id.iv_paintsize;
      ImageView ivPaintsize = ViewBindings.findChildViewById(rootView, id);
      if (ivPaintsize == null) {
        break missingId;
      }

      id = R.id.iv_segment;
      SegmentImageView ivSegment = ViewBindings.findChildViewById(rootView, id);
      if (ivSegment == null) {
        break missingId;
      }

      id = R.id.iv_test;
      ImageView ivTest = ViewBindings.findChildViewById(rootView, id);
      if (ivTest == null) {
        break missingId;
      }

      id = R.id.iv_text;
      ImageView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_buyvip;
      FrameLayout llBuyvip = ViewBindings.findChildViewById(rootView, id);
      if (llBuyvip == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pre;
      ImageView pre = ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.sb_size;
      NoClickSeekBar sbSize = ViewBindings.findChildViewById(rootView, id);
      if (sbSize == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // A plain FrameLayout field, unlike the nested TopLayoutBinding used for top_layout on the
      // text-editing screen.
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_buyvip;
      TextView tvBuyvip = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyvip == null) {
        break missingId;
      }

      id = R.id.tv_erasure;
      RoundRectBgTextView tvErasure = ViewBindings.findChildViewById(rootView, id);
      if (tvErasure == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_sure_area_text;
      TextView tvSureAreaText = ViewBindings.findChildViewById(rootView, id);
      if (tvSureAreaText == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.vv_ad;
      // vv_ad is the last of the twenty-one checks; getting past it means every field below will
      // be non-null.
      VideoView vvAd = ViewBindings.findChildViewById(rootView, id);
      if (vvAd == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root is another type throws
      // ClassCastException here instead of returning.
      return new ActivityErasureBinding((ConstraintLayout) rootView, back, back2, cbMosaic,
          imageCanvas, ivPaintsize, ivSegment, ivTest, ivText, llBottom, llBuyvip, next, pre,
          rvView, sbSize, topLayout, tvBuyvip, tvErasure, tvSure, tvSureAreaText, viewBg, vvAd);
    }
    // Runs only after a break. getResourceName changes the numeric id into the package, type and
    // entry name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is raised as NullPointerException, so callers that catch it see the name of
    // the first absent view only, never the full list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
