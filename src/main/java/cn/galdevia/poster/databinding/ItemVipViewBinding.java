/*
 * Gives typed access to the item_vip_view layout: a ConstraintLayout root and ten children, which
 * are text views, two image views, a ProgressBar and a plain View. Either inflate overload
 * inflates the layout and passes it to bind. bind is the only caller of the private constructor,
 * and it resolves the ten ids one by one in a fixed order. The holder is built only when every id
 * resolves. Otherwise the first missing one breaks to a shared throw that names it. Any instance a
 * caller holds therefore has all ten child fields non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ItemVipViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView ivAliMonthSub;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvAliMonthSub;

  @NonNull
  public final TextView tvPricetip;

  @NonNull
  public final TextView unitTv;

  /**
   * Typed only as View, so any view class placed under R.id.view_line satisfies the binding.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public static ItemVipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation; the view is added to it
    // by addView only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so the only way to get an instance is through bind, which passes in children it has
   * already checked for null.
   */
  private ItemVipViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull ImageView ivAliMonthSub, @NonNull ImageView ivChoose, @NonNull TextView name,
      @NonNull TextView price, @NonNull ProgressBar progress, @NonNull TextView tvAliMonthSub,
      @NonNull TextView tvPricetip, @NonNull TextView unitTv, @NonNull View viewLine) {
    this.rootView = rootView;
    this.desc = desc;
    this.ivAliMonthSub = ivAliMonthSub;
    this.ivChoose = ivChoose;
    this.name = name;
    this.price = price;
    this.progress = progress;
    this.tvAliMonthSub = tvAliMonthSub;
    this.tvPricetip = tvPricetip;
    this.unitTv = unitTv;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ItemVipViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each of the ten lookups, so when a break fires it holds the id that
    // failed. For example, if price and progress were both absent, the break at price fires first
    // and only price is named.
    missingId: {
      id = R.id.desc;
      // Each result is assigned to its declared type, so a view found under an id but of another
      // class throws ClassCastException here instead of the missing-view error.
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.iv_ali_month_sub;
      ImageView ivAliMonthSub = ViewBindings.findChildViewById(rootView, id);
      if (ivAliMonthSub == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.progress;
      // progress must be a ProgressBar or a subclass of it; an unrelated view with this id fails
      // at the assignment, not at the null check.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_ali_month_sub;
      TextView tvAliMonthSub = ViewBindings.findChildViewById(rootView, id);
      if (tvAliMonthSub == null) {
        break missingId;
      }

      id = R.id.tv_pricetip;
      TextView tvPricetip = ViewBindings.findChildViewById(rootView, id);
      if (tvPricetip == null) {
        break missingId;
      }

      id = R.id.unit_tv;
      TextView unitTv = ViewBindings.findChildViewById(rootView, id);
      if (unitTv == null) {
        break missingId;
      }

      id = R.id.view_line;
      // This is the last check; getting past it means all ten children were found.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root class throws ClassCastException here,
      // after every child was found.
      return new ItemVipViewBinding((ConstraintLayout) rootView, desc, ivAliMonthSub, ivChoose,
          name, price, progress, tvAliMonthSub, tvPricetip, unitTv, viewLine);
    }
    // getResourceName turns the failed id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
