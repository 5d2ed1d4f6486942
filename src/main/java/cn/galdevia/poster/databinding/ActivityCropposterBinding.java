/*
 * Binds the views of the activity_cropposter layout to typed final fields. inflate builds the tree
 * from that layout and passes its root to bind, and bind can also be called directly on a tree
 * that already exists. bind looks up twelve child ids in order and throws a NullPointerException
 * naming the first one that is absent. Otherwise it returns an instance whose getRoot is the
 * ConstraintLayout root.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BounceHorizontalScrollView;
import cn.galdevia.poster.widget.CropView;

/**
 * All fields are final and are assigned once in the private constructor, so a returned binding
 * never changes.
 */
public final class ActivityCropposterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the incoming view to ConstraintLayout, so any other
   * root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CropView cropView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Each RadioButton is resolved by its own id, independently of rgProportion. A button therefore
   * binds wherever it sits under the root, as long as its id is unchanged.
   */
  @NonNull
  public final RadioButton rb169;

  @NonNull
  public final RadioButton rb34;

  @NonNull
  public final RadioButton rb43;

  @NonNull
  public final RadioButton rb916;

  @NonNull
  public final RadioButton rbFreedom;

  @NonNull
  public final RadioButton rbProportion;

  @NonNull
  public final RadioButton rbSquare;

  /**
   * The group is bound as a separate field next to its buttons, so callers can use the group and
   * its individual buttons without searching for them.
   */
  @NonNull
  public final RadioGroup rgProportion;

  @NonNull
  public final BounceHorizontalScrollView scrollView;

  @NonNull
  public final TextView tvSure;

  /**
   * Called only from bind, after every lookup is known to be non-null.
   */
  private ActivityCropposterBinding(@NonNull ConstraintLayout rootView, @NonNull CropView cropView,
      @NonNull ImageView ivBack, @NonNull RadioButton rb169, @NonNull RadioButton rb34,
      @NonNull RadioButton rb43, @NonNull RadioButton rb916, @NonNull RadioButton rbFreedom,
      @NonNull RadioButton rbProportion, @NonNull RadioButton rbSquare,
      @NonNull RadioGroup rgProportion, @NonNull BounceHorizontalScrollView scrollView,
      @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.cropView = cropView;
    this.ivBack = ivBack;
    this.rb169 = rb169;
    this.rb34 = rb34;
    this.rb43 = rb43;
    this.rb916 = rb916;
    this.rbFreedom = rbFreedom;
    this.rbProportion = rbProportion;
    this.rbSquare = rbSquare;
    this.rgProportion = rgProportion;
    this.scrollView = scrollView;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropposterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropposterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but attaching stays off, so the inflater returns the layout's
    // own root rather than the parent, and bind searches the right tree.
    View root = inflater.inflate(R.layout.activity_cropposter, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropposterBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when more than one view is absent.
      id = R.id.cropView;
      CropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The layout id rb_16_9 is bound to the field rb169, and the lookup goes through R.id, so
      // the layout must keep that exact id.
      id = R.id.rb_16_9;
      RadioButton rb169 = ViewBindings.findChildViewById(rootView, id);
      if (rb169 == null) {
        break missingId;
      }

      id = R.id.rb_3_4;
      RadioButton rb34 = ViewBindings.findChildViewById(rootView, id);
      if (rb34 == null) {
        break missingId;
      }

      id = R.id.rb_4_3;
      RadioButton rb43 = ViewBindings.findChildViewById(rootView, id);
      if (rb43 == null) {
        break missingId;
      }

      id = R.id.rb_9_16;
      RadioButton rb916 = ViewBindings.findChildViewById(rootView, id);
      if (rb916 == null) {
        break missingId;
      }

      id = R.id.rb_freedom;
      RadioButton rbFreedom = ViewBindings.findChildViewById(rootView, id);
      if (rbFreedom == null) {
        break missingId;
      }

      id = R.id.rb_proportion;
      RadioButton rbProportion = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion == null) {
        break missingId;
      }

      id = R.id.rb_square;
      RadioButton rbSquare = ViewBindings.findChildViewById(rootView, id);
      if (rbSquare == null) {
        break missingId;
      }

      id = R.id.rg_proportion;
      RadioGroup rgProportion = ViewBindings.findChildViewById(rootView, id);
      if (rgProportion == null) {
        break missingId;
      }

      id = R.id.scrollView;
      BounceHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Reached only when all twelve views were found. The cast requires the layout's root element
      // to be a ConstraintLayout.
      return new ActivityCropposterBinding((ConstraintLayout) rootView, cropView, ivBack, rb169, rb34,
          rb43, rb916, rbFreedom, rbProportion, rbSquare, rgProportion, scrollView, tvSure);
    }
    // id still holds the id of the lookup that broke out. getResourceName expands it to
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
