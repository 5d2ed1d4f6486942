/*
 * Inflates item_rv_mydesign_stagge and keeps its ConstraintLayout root with six children, several
 * of them custom widgets: two RoundImageView2, two RoundRectBgTextView, an ImageView and a
 * TextView. bind looks them up from iv_back to view_online and stops at the first absent id,
 * throwing a NullPointerException that names it. The private constructor runs only after all six
 * are found, so no field of a returned binding is null.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.RoundImageView2;
import cn.galdevia.poster.widget.RoundRectBgTextView;

public final class ItemRvMydesignStaggeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView2 ivBack;

  @NonNull
  public final RoundImageView2 ivCover;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvParam;

  @NonNull
  public final RoundRectBgTextView tvStatus;

  @NonNull
  public final RoundRectBgTextView viewOnline;

  private ItemRvMydesignStaggeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView2 ivBack, @NonNull RoundImageView2 ivCover,
      @NonNull ImageView ivMore, @NonNull TextView tvParam,
      @NonNull RoundRectBgTextView tvStatus, @NonNull RoundRectBgTextView viewOnline) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.ivMore = ivMore;
    this.tvParam = tvParam;
    this.tvStatus = tvStatus;
    this.viewOnline = viewOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvMydesignStaggeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root keeps no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvMydesignStaggeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent is passed so layout params fit it, and the attach, if
    // any, happens below.
    View root = inflater.inflate(R.layout.item_rv_mydesign_stagge, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvMydesignStaggeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves id at the failing lookup and jumps to the throw after this block.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById is generic, so assigning its result to RoundImageView2 casts the found
      // view; a view of another type at iv_back throws a ClassCastException rather than taking the
      // missing-view path.
      RoundImageView2 ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundImageView2 ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_param;
      TextView tvParam = ViewBindings.findChildViewById(rootView, id);
      if (tvParam == null) {
        break missingId;
      }

      id = R.id.tv_status;
      // The same implicit cast applies here: a view at tv_status must be a RoundRectBgTextView.
      RoundRectBgTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.view_online;
      RoundRectBgTextView viewOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewOnline == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs only after all six lookups have passed.
      return new ItemRvMydesignStaggeBinding((ConstraintLayout) rootView, ivBack, ivCover, ivMore,
          tvParam, tvStatus, viewOnline);
    }
    // For example, if only tv_param is absent, ivBack, ivCover and ivMore were found, id is
    // R.id.tv_param, and the message ends with id/tv_param.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
