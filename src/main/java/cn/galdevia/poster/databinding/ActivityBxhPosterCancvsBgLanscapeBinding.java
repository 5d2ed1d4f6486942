/*
 * Gives typed, non-null references to the ID'd views of the activity_bxh_poster_cancvs_bg_lanscape
 * layout. It has the same views as the other canvas background binding except imageRecycler, so
 * code shared between the two cannot rely on that field here. inflate inflates the layout and
 * passes its root to bind. bind checks each required child in a fixed order and either builds the
 * holder or throws naming the first ID it could not find. Fields are final and set once.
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

public final class ActivityBxhPosterCancvsBgLanscapeBinding implements ViewBinding {
  /**
   * Exposed through getRoot and also stored as flParent; both are the same root view.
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
   * Taken directly from the root in bind rather than found by ID, so it is never null-checked and
   * never causes the missing-view exception.
   */
  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final RecyclerView folderRecycler;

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
   * Only bind calls this, after confirming each view exists, so no argument reaching here is null.
   */
  private ActivityBxhPosterCancvsBgLanscapeBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ColorPanelLayout cpText,
      @NonNull EditText etSearch, @NonNull FrameLayout flLoading, @NonNull FrameLayout flParent,
      @NonNull RecyclerView folderRecycler, @NonNull ProgressBar progress,
      @NonNull RadioButton rbColor, @NonNull RadioButton rbGallery, @NonNull RadioGroup rgPicture,
      @NonNull TextView tvDone, @NonNull TextView tvGosetting) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.cpText = cpText;
    this.etSearch = etSearch;
    this.flLoading = flLoading;
    this.flParent = flParent;
    this.folderRecycler = folderRecycler;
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
   * Same as the three-argument form with no parent: no layout params from a container and no
   * attaching.
   */
  @NonNull
  public static ActivityBxhPosterCancvsBgLanscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static ActivityBxhPosterCancvsBgLanscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root, which bind needs;
    // attaching, when asked for, happens afterwards through addView.
    View root = inflater.inflate(R.layout.activity_bxh_poster_cancvs_bg_lanscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout: if it is some other type but contains cl_content, cp_text,
   * et_search and fl_loading, the cast at the flParent step throws ClassCastException.
   */
  @NonNull
  public static ActivityBxhPosterCancvsBgLanscapeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Because id is assigned before every lookup, a break leaves it holding the ID that failed.
    // For example, with tv_done absent but all earlier views present, the block exits with id
    // equal to R.id.tv_done and the throw below names it. A complete layout returns from inside
    // and never reaches the throw.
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

      // No lookup for this one: the root view is used as flParent as-is.
      FrameLayout flParent = (FrameLayout) rootView;

      id = R.id.folder_recycler;
      RecyclerView folderRecycler = ViewBindings.findChildViewById(rootView, id);
      if (folderRecycler == null) {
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

      return new ActivityBxhPosterCancvsBgLanscapeBinding((FrameLayout) rootView, clContent, cpText,
          etSearch, flLoading, flParent, folderRecycler, progress, rbColor, rbGallery, rgPicture,
          tvDone, tvGosetting);
    }
    // Turns the numeric ID into its package:type/entry resource name, so the message shows which
    // layout child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
