/*
 * Holds typed references to the views of the activity_erasure_copy layout, so callers look each
 * one up once instead of repeatedly. An instance comes from inflate, which builds the layout and
 * then calls bind, or from bind on a view tree the caller already has. bind resolves nineteen
 * child views by id in a fixed order. It fails fast with a NullPointerException naming the first
 * id it cannot find. The object keeps no state beyond final view fields, each set once in the
 * constructor.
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

import me.minetsh.imaging.view.IMGView;

/**
 * 图片编辑
 */

public final class ActivityErasureCopyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ConstraintLayout, so the layout's top
   * element must be a ConstraintLayout or bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and non-null once the object exists, because bind calls the
   * constructor only after every lookup has returned a view.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView back2;

  @NonNull
  public final ToggleButton cbMosaic;

  @NonNull
  public final IMGView imageCanvas;

  @NonNull
  public final ImageView ivPaintsize;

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

  @NonNull
  public final View viewBg;

  @NonNull
  public final VideoView vvAd;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor stores them without checks of its own.
   */
  private ActivityErasureCopyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView back2, @NonNull ToggleButton cbMosaic, @NonNull IMGView imageCanvas,
      @NonNull ImageView ivPaintsize, @NonNull ImageView ivText, @NonNull LinearLayout llBottom,
      @NonNull FrameLayout llBuyvip, @NonNull ImageView next, @NonNull ImageView pre,
      @NonNull RecyclerView rvView, @NonNull NoClickSeekBar sbSize, @NonNull FrameLayout topLayout,
      @NonNull TextView tvBuyvip, @NonNull RoundRectBgTextView tvErasure, @NonNull TextView tvSure,
      @NonNull TextView tvSureAreaText, @NonNull View viewBg, @NonNull VideoView vvAd) {
    this.rootView = rootView;
    this.back = back;
    this.back2 = back2;
    this.cbMosaic = cbMosaic;
    this.imageCanvas = imageCanvas;
    this.ivPaintsize = ivPaintsize;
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

  /**
   * Returns the view given to bind; after inflate this is the layout's own top view, never the
   * parent group passed in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErasureCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere; the caller adds it itself, for example as the activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErasureCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // parent, which bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_erasure_copy, parent, false);
    // Attaching is done by hand after inflation, so passing true requires a non-null parent,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErasureCopyBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is set before each lookup, so a break leaves it holding the id of the
    // first view not found, and the code after the block runs only on a break, because the success
    // path returns inside it.
    missingId: {
      id = R.id.back;
      // For example, if back is found but back2 is not, the second check breaks with id equal to
      // R.id.back2, and no later id is looked up.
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
      IMGView imageCanvas = ViewBindings.findChildViewById(rootView, id);
      if (imageCanvas == null) {
        break missingId;
      }

      id = R.id.iv_paintsize;
      ImageView ivPaintsize = ViewBindings.findChildViewById(rootView, id);
      if (ivPaintsize == null) {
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
      VideoView vvAd = ViewBindings.findChildViewById(rootView, id);
      if (vvAd == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null views; the cast is where a root
      // of another type would fail.
      return new ActivityErasureCopyBinding((ConstraintLayout) rootView, back, back2, cbMosaic,
          imageCanvas, ivPaintsize, ivText, llBottom, llBuyvip, next, pre, rvView, sbSize,
          topLayout, tvBuyvip, tvErasure, tvSure, tvSureAreaText, viewBg, vvAd);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
