/*
 * Holds typed references to the views of the post submit detail layout, so callers use fields
 * instead of repeated id lookups. A caller either calls inflate, which builds
 * R.layout.activity_post_submit_detail and hands its root to bind, or calls bind directly on a
 * view tree that already exists. bind resolves twenty-three child ids in a fixed order and builds
 * the object only when every one is found, so a created instance never holds a null field. The
 * included header is exposed as a nested TopLayoutBinding rather than as a raw view.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public final class ActivityPostSubmitDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
   * cast to ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNoposter;

  @NonNull
  public final ConstraintLayout clUploading;

  @NonNull
  public final FlowLayout flTags;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final ImageView ivPosterBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final ShadowLayout slPoster;

  @NonNull
  public final ShadowLayout slPosterBack;

  /**
   * Holds the nested binding for the included header, not the header view itself, so the header's
   * own views are reached through this object.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final RoundRectBgTextView tvCancleUpload;

  @NonNull
  public final RoundRectBgTextView tvCreate;

  @NonNull
  public final TextView tvCreatetime;

  @NonNull
  public final TextView tvFileId;

  @NonNull
  public final TextView tvLevelNum;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final TextView tvOnlineTime;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsenum;

  @NonNull
  public final View viewLine;

  /**
   * Private, so bind is the only place instances are made, and bind calls this only after every
   * lookup has succeeded.
   */
  private ActivityPostSubmitDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNoposter, @NonNull ConstraintLayout clUploading,
      @NonNull FlowLayout flTags, @NonNull ImageView ivPoster, @NonNull ImageView ivPosterBack,
      @NonNull ProgressBar progress, @NonNull RecyclerView rvTags, @NonNull ShadowLayout slPoster,
      @NonNull ShadowLayout slPosterBack, @NonNull TopLayoutBinding topLayout,
      @NonNull RoundRectBgTextView tvCancleUpload, @NonNull RoundRectBgTextView tvCreate,
      @NonNull TextView tvCreatetime, @NonNull TextView tvFileId, @NonNull TextView tvLevelNum,
      @NonNull TextView tvNodata, @NonNull TextView tvOnlineTime, @NonNull TextView tvResolution,
      @NonNull TextView tvSize, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull TextView tvUsenum, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clNoposter = clNoposter;
    this.clUploading = clUploading;
    this.flTags = flTags;
    this.ivPoster = ivPoster;
    this.ivPosterBack = ivPosterBack;
    this.progress = progress;
    this.rvTags = rvTags;
    this.slPoster = slPoster;
    this.slPosterBack = slPosterBack;
    this.topLayout = topLayout;
    this.tvCancleUpload = tvCancleUpload;
    this.tvCreate = tvCreate;
    this.tvCreatetime = tvCreatetime;
    this.tvFileId = tvFileId;
    this.tvLevelNum = tvLevelNum;
    this.tvNodata = tvNodata;
    this.tvOnlineTime = tvOnlineTime;
    this.tvResolution = tvResolution;
    this.tvSize = tvSize;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvUsenum = tvUsenum;
    this.viewLine = viewLine;
  }

  /**
   * Returns the outermost view of the layout; every other field points at one of its descendants.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostSubmitDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a parent and is not attached anywhere, so
    // the caller must place it on screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostSubmitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent
    // without attaching; attaching is done on the next lines instead, and when attachToParent is
    // true parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_post_submit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityPostSubmitDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each step stores its id in id before searching, so a break out of this labelled block leaves
    // id naming the view that was not found; for example, if tv_title is absent, every earlier
    // lookup succeeds, id holds R.id.tv_title and the code after the block reports that name.
    missingId: {
      id = R.id.cl_noposter;
      // findChildViewById searches the root's descendants and returns null on no match; the result
      // is assigned to the declared widget type, so a matching id on a view of another type fails
      // with a ClassCastException instead of a null.
      ConstraintLayout clNoposter = ViewBindings.findChildViewById(rootView, id);
      if (clNoposter == null) {
        break missingId;
      }

      id = R.id.cl_uploading;
      ConstraintLayout clUploading = ViewBindings.findChildViewById(rootView, id);
      if (clUploading == null) {
        break missingId;
      }

      id = R.id.fl_tags;
      FlowLayout flTags = ViewBindings.findChildViewById(rootView, id);
      if (flTags == null) {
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

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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
      // The included header is found as a plain View because only its presence is checked here;
      // the next step wraps it in TopLayoutBinding before the remaining lookups continue.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_cancle_upload;
      RoundRectBgTextView tvCancleUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvCancleUpload == null) {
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

      id = R.id.tv_file_id;
      TextView tvFileId = ViewBindings.findChildViewById(rootView, id);
      if (tvFileId == null) {
        break missingId;
      }

      id = R.id.tv_level_num;
      TextView tvLevelNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelNum == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      id = R.id.tv_online_time;
      TextView tvOnlineTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineTime == null) {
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

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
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

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of another type makes
      // this throw ClassCastException even when every child was found.
      return new ActivityPostSubmitDetailBinding((ConstraintLayout) rootView, clNoposter,
          clUploading, flTags, ivPoster, ivPosterBack, progress, rvTags, slPoster, slPosterBack,
          binding_topLayout, tvCancleUpload, tvCreate, tvCreatetime, tvFileId, tvLevelNum, tvNodata,
          tvOnlineTime, tvResolution, tvSize, tvStatus, tvTitle, tvUsenum, viewLine);
    }
    // Reached only through a break; the resource name turns the numeric id into readable text, so
    // the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
