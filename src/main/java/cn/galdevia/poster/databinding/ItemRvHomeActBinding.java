/*
 * Binds the item_rv_home_act layout, a ConstraintLayout root with one ImageView, a ColorBorderView
 * and five TextViews, to final public fields. The inflate overloads create the layout and call
 * bind. bind looks up the seven children in a fixed order and returns a new binding once every one
 * is found. Otherwise it throws a NullPointerException naming the first ID it could not find. The
 * instance keeps no other state, and getRoot returns the same root that was bound.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorBorderView;

public final class ItemRvHomeActBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAct;

  @NonNull
  public final ColorBorderView ivBg;

  @NonNull
  public final TextView tvActDay;

  @NonNull
  public final TextView tvActDayText;

  @NonNull
  public final TextView tvActTime;

  @NonNull
  public final TextView tvActTitle;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public static ItemRvHomeActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvHomeActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root; when
    // attachToParent is true the root is added to parent afterwards, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_rv_home_act, parent, false);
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

  private ItemRvHomeActBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAct,
      @NonNull ColorBorderView ivBg, @NonNull TextView tvActDay, @NonNull TextView tvActDayText,
      @NonNull TextView tvActTime, @NonNull TextView tvActTitle, @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.ivAct = ivAct;
    this.ivBg = ivBg;
    this.tvActDay = tvActDay;
    this.tvActDayText = tvActDayText;
    this.tvActTime = tvActTime;
    this.tvActTitle = tvActTitle;
    this.tvToday = tvToday;
  }

  @NonNull
  public static ItemRvHomeActBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup so that a break from any check leaves it at the ID
    // that failed; with seven checks, a layout missing only tv_today passes six and reports
    // tv_today.
    missingId: {
      id = R.id.iv_act;
      ImageView ivAct = ViewBindings.findChildViewById(rootView, id);
      if (ivAct == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ColorBorderView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_act_day;
      TextView tvActDay = ViewBindings.findChildViewById(rootView, id);
      if (tvActDay == null) {
        break missingId;
      }

      id = R.id.tv_act_day_text;
      TextView tvActDayText = ViewBindings.findChildViewById(rootView, id);
      if (tvActDayText == null) {
        break missingId;
      }

      id = R.id.tv_act_time;
      TextView tvActTime = ViewBindings.findChildViewById(rootView, id);
      if (tvActTime == null) {
        break missingId;
      }

      id = R.id.tv_act_title;
      TextView tvActTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActTitle == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of any other type throws
      // ClassCastException even when all seven children exist.
      return new ItemRvHomeActBinding((ConstraintLayout) rootView, ivAct, ivBg, tvActDay,
          tvActDayText, tvActTime, tvActTitle, tvToday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
