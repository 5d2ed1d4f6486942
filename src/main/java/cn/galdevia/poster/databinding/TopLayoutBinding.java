/*
 * Holds typed references into a tree inflated from R.layout.top_layout. Seven views are found by
 * ID beneath a FrameLayout root, and topLayout is the root itself. inflate passes the root to
 * bind, which checks IDs in declaration order and stops at the first missing one; the private
 * constructor only stores the results.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class TopLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivRightNav;

  @NonNull
  public final ImageView ivRightNav2;

  @NonNull
  public final TextView leftNav;

  @NonNull
  public final TextView rightNav;

  @NonNull
  public final TextView title;

  /**
   * Always the same object as rootView, since bind fills it by casting the root.
   */
  @NonNull
  public final FrameLayout topLayout;

  /**
   * Declared as a plain View, so whatever view type carries view_line in the layout is accepted.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public static TopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that parent only contributes layout params; the
    // root is attached by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so the exception can name the failing view. For example,
      // if title is missing, back through right_nav pass, id is left at R.id.title, and the
      // message ends with the full name of that ID.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_right_nav;
      ImageView ivRightNav = ViewBindings.findChildViewById(rootView, id);
      if (ivRightNav == null) {
        break missingId;
      }

      id = R.id.iv_right_nav2;
      ImageView ivRightNav2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightNav2 == null) {
        break missingId;
      }

      id = R.id.left_nav;
      TextView leftNav = ViewBindings.findChildViewById(rootView, id);
      if (leftNav == null) {
        break missingId;
      }

      id = R.id.right_nav;
      TextView rightNav = ViewBindings.findChildViewById(rootView, id);
      if (rightNav == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No lookup here: this field is the root itself, so it is taken by cast. A root that is not
      // a FrameLayout throws ClassCastException at this point, before view_line is checked.
      FrameLayout topLayout = (FrameLayout) rootView;

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new TopLayoutBinding((FrameLayout) rootView, back, ivRightNav, ivRightNav2, leftNav,
          rightNav, title, topLayout, viewLine);
    }
    // getResourceName yields the package:id/name form of the ID that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so every instance comes through bind with each view already confirmed present.
   */
  private TopLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull ImageView ivRightNav, @NonNull ImageView ivRightNav2, @NonNull TextView leftNav,
      @NonNull TextView rightNav, @NonNull TextView title, @NonNull FrameLayout topLayout,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.back = back;
    this.ivRightNav = ivRightNav;
    this.ivRightNav2 = ivRightNav2;
    this.leftNav = leftNav;
    this.rightNav = rightNav;
    this.title = title;
    this.topLayout = topLayout;
    this.viewLine = viewLine;
  }

  /**
   * Returns the view given to bind, the same object also held in topLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
