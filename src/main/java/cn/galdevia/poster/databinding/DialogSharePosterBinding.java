/*
 * Gives typed, non-null access to the child views of the dialog_share_poster layout: seven
 * ImageView children and one HorizontalScrollView. inflate inflates the layout and passes the
 * result to bind, which can also be called on a view inflated elsewhere. bind looks up all eight
 * ids beneath the root in a fixed order and builds the object only when each one is found;
 * otherwise it throws naming the first absent id.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class DialogSharePosterBinding implements ViewBinding {
  /**
   * Layout root handed back by getRoot; all the public fields are views found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivKey;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPyq;

  @NonNull
  public final ImageView ivWx;

  @NonNull
  public final HorizontalScrollView llHor;

  private DialogSharePosterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivEmail, @NonNull ImageView ivKey, @NonNull ImageView ivLink,
      @NonNull ImageView ivMore, @NonNull ImageView ivPyq, @NonNull ImageView ivWx,
      @NonNull HorizontalScrollView llHor) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivEmail = ivEmail;
    this.ivKey = ivKey;
    this.ivLink = ivLink;
    this.ivMore = ivMore;
    this.ivPyq = ivPyq;
    this.ivWx = ivWx;
    this.llHor = llHor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSharePosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSharePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below so inflate returns the layout root itself, which bind
    // requires, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_share_poster, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSharePosterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_email;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_key;
      ImageView ivKey = ViewBindings.findChildViewById(rootView, id);
      if (ivKey == null) {
        break missingId;
      }

      id = R.id.iv_link;
      ImageView ivLink = ViewBindings.findChildViewById(rootView, id);
      if (ivLink == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_pyq;
      ImageView ivPyq = ViewBindings.findChildViewById(rootView, id);
      if (ivPyq == null) {
        break missingId;
      }

      id = R.id.iv_wx;
      ImageView ivWx = ViewBindings.findChildViewById(rootView, id);
      if (ivWx == null) {
        break missingId;
      }

      id = R.id.ll_hor;
      HorizontalScrollView llHor = ViewBindings.findChildViewById(rootView, id);
      if (llHor == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even with every child present.
      return new DialogSharePosterBinding((ConstraintLayout) rootView, ivClose, ivEmail, ivKey,
          ivLink, ivMore, ivPyq, ivWx, llHor);
    }
    // id still holds the lookup that failed: if iv_close, iv_email and iv_key are found but
    // iv_link is absent, the exception reports R.id.iv_link by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
