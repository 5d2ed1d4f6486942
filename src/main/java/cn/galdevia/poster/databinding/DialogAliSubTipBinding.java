/*
 * Inflates the dialog_ali_sub_tip layout and keeps typed references to its LinearLayout root and
 * seven child views: one ImageView and six TextViews. Both inflate overloads hand the new view
 * tree to bind, and bind can also be called on a view that is already inflated. Every path ends in
 * the private constructor, so an instance exists only once all seven children were found. The
 * fields are final, so a binding stays tied to the view tree it was built from.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class DialogAliSubTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAliMonthSub;

  @NonNull
  public final TextView tvAliMonthSub;

  @NonNull
  public final TextView tvAliMonthSubTip;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvReadAndAgreeText;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTip;

  private DialogAliSubTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAliMonthSub,
      @NonNull TextView tvAliMonthSub, @NonNull TextView tvAliMonthSubTip, @NonNull TextView tvCancel,
      @NonNull TextView tvReadAndAgreeText, @NonNull TextView tvSure, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivAliMonthSub = ivAliMonthSub;
    this.tvAliMonthSub = tvAliMonthSub;
    this.tvAliMonthSubTip = tvAliMonthSubTip;
    this.tvCancel = tvCancel;
    this.tvReadAndAgreeText = tvReadAndAgreeText;
    this.tvSure = tvSure;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type rather than plain View, so callers can use the root as a
    // layout without a cast.
    return rootView;
  }

  @NonNull
  public static DialogAliSubTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has no parent from which to build the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAliSubTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. The inflater never
    // attaches it, because attaching would make it return the parent instead of the layout root.
    View root = inflater.inflate(R.layout.dialog_ali_sub_tip, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAliSubTipBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so when several ids are absent, only the first one checked is
      // reported.
      id = R.id.iv_ali_month_sub;
      ImageView ivAliMonthSub = ViewBindings.findChildViewById(rootView, id);
      if (ivAliMonthSub == null) {
        break missingId;
      }

      id = R.id.tv_ali_month_sub;
      TextView tvAliMonthSub = ViewBindings.findChildViewById(rootView, id);
      if (tvAliMonthSub == null) {
        break missingId;
      }

      id = R.id.tv_ali_month_sub_tip;
      TextView tvAliMonthSubTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAliMonthSubTip == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_read_and_agree_text;
      TextView tvReadAndAgreeText = ViewBindings.findChildViewById(rootView, id);
      if (tvReadAndAgreeText == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogAliSubTipBinding((LinearLayout) rootView, ivAliMonthSub, tvAliMonthSub,
          tvAliMonthSubTip, tvCancel, tvReadAndAgreeText, tvSure, tvTip);
    }
    // getResourceName returns the full package:type/name form, so the message names the exact id
    // that was absent, for example the tv_tip entry when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
