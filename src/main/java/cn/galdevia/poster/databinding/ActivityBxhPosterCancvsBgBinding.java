/*
 * Gives typed, non-null references to the ID'd views of the activity_bxh_poster_cancvs_bg layout,
 * so callers need no lookups of their own. Either inflate overload inflates that layout and hands
 * its root to bind, and bind can also be called on a root inflated elsewhere. bind finds each
 * child by resource ID and builds the holder only when every one is present; otherwise it throws
 * with the name of the first missing ID. Fields never change after construction, and getRoot
 * returns the same FrameLayout that flParent holds.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorPanelLayout;

public final class ActivityBxhPosterCancvsBgBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the root for both this and flParent, so the two always refer
   * to one object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ColorPanelLayout cpText;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flLoading;

  /**
   * Not searched for among the children: bind assigns the root view itself, so this can never be
   * the view reported as missing.
   */
  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final RecyclerView folderRecycler;

  @NonNull
  public final RecyclerView imageRecycler;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RadioButton rbColor;

  @NonNull
  public final RadioButton rbGallery;

  @NonNull
  public final RadioGroup rgPicture;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvGosetting;

  /**
   * Private, so bind is the only way to build one, and bind has null-checked every argument before
   * calling it.
   */
  private ActivityBxhPosterCancvsBgBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ColorPanelLayout cpText,
      @NonNull EditText etSearch, @NonNull FrameLayout flLoading, @NonNull FrameLayout flParent,
      @NonNull RecyclerView folderRecycler, @NonNull RecyclerView imageRecycler,
      @NonNull ProgressBar progress, @NonNull RadioButton rbColor, @NonNull RadioButton rbGallery,
      @NonNull RadioGroup rgPicture, @NonNull TextView tvDone, @NonNull TextView tvGosetting) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.cpText = cpText;
    this.etSearch = etSearch;
    this.flLoading = flLoading;
    this.flParent = flParent;
    this.folderRecycler = folderRecycler;
    this.imageRecycler = imageRecycler;
    this.progress = progress;
    this.rbColor = rbColor;
    this.rbGallery = rbGallery;
    this.rgPicture = rgPicture;
    this.tvDone = tvDone;
    this.tvGosetting = tvGosetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static ActivityBxhPosterCancvsBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is the target of addView
   * below.
   */
  @NonNull
  public static ActivityBxhPosterCancvsBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: the parent only supplies layout params here. If the
    // inflater attached the view itself it would return the parent, not the layout root, and bind
    // would run on the wrong view.
    View root = inflater.inflate(R.layout.activity_bxh_poster_cancvs_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout. A root of another type holding all the children gets past the
   * first four lookups, then fails with ClassCastException at the flParent step.
   */
  @NonNull
  public static ActivityBxhPosterCancvsBgBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Each step sets id before its lookup, so when a break leaves this block, id still names the
    // view that was not found; reaching the return skips the throw. For example, if every view up
    // to folder_recycler exists but imageRecycler does not, id is R.id.imageRecycler when control
    // reaches the message below.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cp_text;
      ColorPanelLayout cpText = ViewBindings.findChildViewById(rootView, id);
      if (cpText == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      // The root itself becomes flParent, so no search or null check is done for it.
      FrameLayout flParent = (FrameLayout) rootView;

      id = R.id.folder_recycler;
      RecyclerView folderRecycler = ViewBindings.findChildViewById(rootView, id);
      if (folderRecycler == null) {
        break missingId;
      }

      id = R.id.imageRecycler;
      RecyclerView imageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imageRecycler == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rb_color;
      RadioButton rbColor = ViewBindings.findChildViewById(rootView, id);
      if (rbColor == null) {
        break missingId;
      }

      id = R.id.rb_gallery;
      RadioButton rbGallery = ViewBindings.findChildViewById(rootView, id);
      if (rbGallery == null) {
        break missingId;
      }

      id = R.id.rg_picture;
      RadioGroup rgPicture = ViewBindings.findChildViewById(rootView, id);
      if (rgPicture == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_gosetting;
      TextView tvGosetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGosetting == null) {
        break missingId;
      }

      return new ActivityBxhPosterCancvsBgBinding((FrameLayout) rootView, clContent, cpText,
          etSearch, flLoading, flParent, folderRecycler, imageRecycler, progress, rbColor,
          rbGallery, rgPicture, tvDone, tvGosetting);
    }
    // getResourceName yields the full package:type/entry name of the ID, so the message identifies
    // the layout child that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
