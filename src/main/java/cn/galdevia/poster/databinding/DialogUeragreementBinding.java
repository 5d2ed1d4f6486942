/*
 * Gives typed, non-null access to the children of the dialog_ueragreement layout: a
 * MaxHeightScrollView and four TextView children. inflate inflates the layout and passes the
 * result to bind, which can also be called on a view inflated elsewhere. bind looks up five ids
 * beneath the root in a fixed order and returns the object only when all are found; otherwise it
 * throws naming the first absent id.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.MaxHeightScrollView;

public final class DialogUeragreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaxHeightScrollView scrollContent;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLookagreement;

  @NonNull
  public final TextView tvNoagree;

  private DialogUeragreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaxHeightScrollView scrollContent, @NonNull TextView tvAgree,
      @NonNull TextView tvContent, @NonNull TextView tvLookagreement, @NonNull TextView tvNoagree) {
    this.rootView = rootView;
    this.scrollContent = scrollContent;
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvLookagreement = tvLookagreement;
    this.tvNoagree = tvNoagree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUeragreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUeragreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so this returns the layout root itself for bind while
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.dialog_ueragreement, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUeragreementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.scroll_content;
      // If the view under scroll_content is of another class, this assignment throws
      // ClassCastException instead of reporting a missing id.
      MaxHeightScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_lookagreement;
      TextView tvLookagreement = ViewBindings.findChildViewById(rootView, id);
      if (tvLookagreement == null) {
        break missingId;
      }

      id = R.id.tv_noagree;
      TextView tvNoagree = ViewBindings.findChildViewById(rootView, id);
      if (tvNoagree == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; another root type throws ClassCastException.
      return new DialogUeragreementBinding((ConstraintLayout) rootView, scrollContent, tvAgree,
          tvContent, tvLookagreement, tvNoagree);
    }
    // With scroll_content, tv_agree and tv_content found but tv_lookagreement absent, id is
    // R.id.tv_lookagreement and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
