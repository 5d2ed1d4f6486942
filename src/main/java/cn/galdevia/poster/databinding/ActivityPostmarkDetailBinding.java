/*
 * Wraps the views of the activity_postmark_detail layout in typed final fields so callers can
 * reach them without their own id lookups. Callers get an instance from either inflate overload or
 * from bind on a tree that is already inflated. Inflate always ends in bind, and the private
 * constructor is reached only from bind. bind resolves all nineteen ids before it constructs
 * anything, so no instance exists with a missing view, and it wraps the included top_layout in its
 * own TopLayoutBinding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.RoundRectBgTextView;

import com.google.android.material.internal.FlowLayout;
import com.lihang.ShadowLayout;

public final class ActivityPostmarkDetailBinding implements ViewBinding {
  /**
   * The top of the inflated tree; it is kept private and exposed only through getRoot, whose
   * return type is narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNoposter;

  @NonNull
  public final FlowLayout flTags;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final ImageView ivPosterBack;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final ShadowLayout slPoster;

  @NonNull
  public final ShadowLayout slPosterBack;

  /**
   * Holds a nested binding, not a view, over the view with id top_layout, which gives typed access
   * to that included layout's children.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final RoundRectBgTextView tvCreate;

  @NonNull
  public final TextView tvCreatetime;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final TextView tvPostdetailTip;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsenum;

  /**
   * Only stores views that are already resolved; the non-null annotations hold because bind calls
   * this after every lookup has succeeded.
   */
  private ActivityPostmarkDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNoposter, @NonNull FlowLayout flTags,
      @NonNull ImageView ivCollection, @NonNull ImageView ivPoster, @NonNull ImageView ivPosterBack,
      @NonNull RecyclerView rvTags, @NonNull ShadowLayout slPoster,
      @NonNull ShadowLayout slPosterBack, @NonNull TopLayoutBinding topLayout,
      @NonNull TextView tvCategory, @NonNull TextView tvCollection,
      @NonNull RoundRectBgTextView tvCreate, @NonNull TextView tvCreatetime,
      @NonNull TextView tvNodata, @NonNull TextView tvPostdetailTip,
      @NonNull TextView tvResolution, @NonNull TextView tvSize, @NonNull TextView tvTitle,
      @NonNull TextView tvUsenum) {
    this.rootView = rootView;
    this.clNoposter = clNoposter;
    this.flTags = flTags;
    this.ivCollection = ivCollection;
    this.ivPoster = ivPoster;
    this.ivPosterBack = ivPosterBack;
    this.rvTags = rvTags;
    this.slPoster = slPoster;
    this.slPosterBack = slPosterBack;
    this.topLayout = topLayout;
    this.tvCategory = tvCategory;
    this.tvCollection = tvCollection;
    this.tvCreate = tvCreate;
    this.tvCreatetime = tvCreatetime;
    this.tvNodata = tvNodata;
    this.tvPostdetailTip = tvPostdetailTip;
    this.tvResolution = tvResolution;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
    this.tvUsenum = tvUsenum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static ActivityPostmarkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostmarkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so parent only supplies layout params for the root,
    // which is then added by hand; parent must be non-null whenever attachToParent is true, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_postmark_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout that lacks a required id fails at inflation rather
    // than at first use.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by id in a fixed order and then builds the binding;
   * rootView itself must be a ConstraintLayout, or the cast in the constructor call fails.
   */
  @NonNull
  public static ActivityPostmarkDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored in the shared variable before its lookup, so breaking out of this labeled
    // block leaves id at the missing view; e.g. if tv_category is absent, the nine earlier lookups
    // succeed and id equals R.id.tv_category at the throw.
    missingId: {
      id = R.id.cl_noposter;
      ConstraintLayout clNoposter = ViewBindings.findChildViewById(rootView, id);
      if (clNoposter == null) {
        break missingId;
      }

      id = R.id.fl_tags;
      FlowLayout flTags = ViewBindings.findChildViewById(rootView, id);
      if (flTags == null) {
        break missingId;
      }

      id = R.id.iv_collection;
      ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.iv_poster_back;
      ImageView ivPosterBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterBack == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.sl_poster;
      ShadowLayout slPoster = ViewBindings.findChildViewById(rootView, id);
      if (slPoster == null) {
        break missingId;
      }

      id = R.id.sl_poster_back;
      ShadowLayout slPosterBack = ViewBindings.findChildViewById(rootView, id);
      if (slPosterBack == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Looked up as a plain View because only TopLayoutBinding.bind, called next, needs the
      // concrete contents of the included layout.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tv_create;
      RoundRectBgTextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_createtime;
      TextView tvCreatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatetime == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      id = R.id.tv_postdetail_tip;
      TextView tvPostdetailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPostdetailTip == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_usenum;
      TextView tvUsenum = ViewBindings.findChildViewById(rootView, id);
      if (tvUsenum == null) {
        break missingId;
      }

      return new ActivityPostmarkDetailBinding((ConstraintLayout) rootView, clNoposter, flTags,
          ivCollection, ivPoster, ivPosterBack, rvTags, slPoster, slPosterBack, binding_topLayout,
          tvCategory, tvCollection, tvCreate, tvCreatetime, tvNodata, tvPostdetailTip, tvResolution,
          tvSize, tvTitle, tvUsenum);
    }
    // Turns the numeric id into its full resource name for the message; the local String reuses
    // the label's name, which Java allows because labels and variables live in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
