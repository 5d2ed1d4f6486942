/*
 * Inflates the activity_bxh_qrcode layout, finds each required child view in it by resource ID,
 * and holds them in public final fields so callers can use any widget without their own lookups.
 * Calls run in one direction: inflate(inflater) passes to the three-argument inflate, which
 * inflates the root, may attach it to a parent, and then calls bind. bind looks up every ID in a
 * fixed order and hands the results to the private constructor, which only stores them. If any ID
 * is not found, bind throws a NullPointerException naming that ID, so no binding ever exists with
 * a null field. getRoot returns the root, which must be a FrameLayout.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BounceScrollView;
import cn.galdevia.poster.widget.ColorSelectView;
import cn.galdevia.poster.widget.NoClickMaxAndMinSeekBar;

/**
 * Instances are immutable once built: every field is final and set once in the constructor, and
 * the class keeps no other state. A binding holds direct references to the views it found, so it
 * stays valid exactly as long as the inflated hierarchy is in use; a new inflate or bind gives a
 * new, independent instance.
 */
public final class ActivityBxhQrcodeBinding implements ViewBinding {
  /**
   * Inflate and bind a new instance of {@link ActivityBxhQrcodeBinding} from the provided
   * {@link android.view.LayoutInflater}.
   * 
   * @param inflater The view inflater used to inflate the layout resource.
   * @return A new binding instance from the specified layout resource.
   */
  @NonNull
  public static ActivityBxhQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With attachToParent false, the null parent is never dereferenced. With no parent, the
    // inflater has no ViewGroup to create layout params from, so the layout_* attributes on the
    // root element are not applied until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate and bind a new instance of {@link ActivityBxhQrcodeBinding} from the provided
   * {@link android.view.LayoutInflater}.
   * 
   * @param inflater The view inflater used to inflate the layout resource.
   * @param parent The parent view group for the layout resource to be attached to. If this is
   *     non-{@code null}, parent will be used to properly layout the resource.
   * @param attachToParent Whether to add the inflated view to the provided parent.
   * @return A new binding instance from the specified layout resource.
   */
  @NonNull
  public static ActivityBxhQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked to, so it returns the
    // inflated root itself rather than the parent. A non-null parent still supplies layout params
    // for the root. Attaching is then done by hand below, which keeps root pointing at this
    // layout's top view in both cases.
    View root = inflater.inflate(R.layout.activity_bxh_qrcode, parent, false);
    // Precondition: attachToParent true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after the optional addView. So if a required ID is missing, the exception
    // comes after the root has already been added to parent, and the caller must undo that if it
    // catches the exception.
    return bind(root);
  }

  /**
   * Binds the specified view to a new binding instance.
   * 
   * @param rootView The root view of the view hierarchy to bind.
   * @return A new binding instance from the specified root view.
   */
  @NonNull
  public static ActivityBxhQrcodeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is declared outside the labeled block so that
    // after a break the code below the block still knows which ID failed.
    int id;
    // Each lookup that returns null breaks out of this block and skips the return at its end, so
    // reaching the return means every required view was found. Example: if fl_fault is absent, id
    // equals R.id.fl_fault at the break, the views already found for colorSelect and fl_color are
    // dropped, and the message names fl_fault.
    missingId: {
      id = R.id.colorSelect;
      // findChildViewById searches the descendants of rootView for the ID and returns a
      // generically typed view that is assigned to the declared type here. A view that has the ID
      // but a different class causes a ClassCastException, not the missing-ID path, so each
      // declared type must match its element in the layout.
      ColorSelectView colorSelect = ViewBindings.findChildViewById(rootView, id);
      if (colorSelect == null) {
        break missingId;
      }

      id = R.id.fl_color;
      FrameLayout flColor = ViewBindings.findChildViewById(rootView, id);
      if (flColor == null) {
        break missingId;
      }

      id = R.id.fl_fault;
      // This fl_ view is declared as a ConstraintLayout, while the other fl_ views are
      // FrameLayouts. Its field, parameter and the layout element must all keep the same type.
      ConstraintLayout flFault = ViewBindings.findChildViewById(rootView, id);
      if (flFault == null) {
        break missingId;
      }

      id = R.id.fl_pointstyle;
      FrameLayout flPointstyle = ViewBindings.findChildViewById(rootView, id);
      if (flPointstyle == null) {
        break missingId;
      }

      id = R.id.fl_position;
      FrameLayout flPosition = ViewBindings.findChildViewById(rootView, id);
      if (flPosition == null) {
        break missingId;
      }

      id = R.id.iv_alpha_add;
      // Lookups stop at the first missing ID, so when several are absent the exception reports
      // only the earliest in this sequence. The rest show up one at a time on later runs.
      ImageView ivAlphaAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAlphaAdd == null) {
        break missingId;
      }

      id = R.id.iv_alpha_reduce;
      ImageView ivAlphaReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivAlphaReduce == null) {
        break missingId;
      }

      id = R.id.iv_line_add;
      ImageView ivLineAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivLineAdd == null) {
        break missingId;
      }

      id = R.id.iv_line_reduce;
      ImageView ivLineReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivLineReduce == null) {
        break missingId;
      }

      id = R.id.iv_logo_add;
      ImageView ivLogoAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoAdd == null) {
        break missingId;
      }

      id = R.id.iv_logo_reduce;
      ImageView ivLogoReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoReduce == null) {
        break missingId;
      }

      id = R.id.iv_outstroke_add;
      ImageView ivOutstrokeAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivOutstrokeAdd == null) {
        break missingId;
      }

      id = R.id.iv_outstroke_reduce;
      ImageView ivOutstrokeReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivOutstrokeReduce == null) {
        break missingId;
      }

      id = R.id.iv_point_add;
      ImageView ivPointAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivPointAdd == null) {
        break missingId;
      }

      id = R.id.iv_point_reduce;
      ImageView ivPointReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivPointReduce == null) {
        break missingId;
      }

      id = R.id.ll_alpha;
      LinearLayout llAlpha = ViewBindings.findChildViewById(rootView, id);
      if (llAlpha == null) {
        break missingId;
      }

      id = R.id.ll_line_size;
      LinearLayout llLineSize = ViewBindings.findChildViewById(rootView, id);
      if (llLineSize == null) {
        break missingId;
      }

      id = R.id.ll_logo_size;
      LinearLayout llLogoSize = ViewBindings.findChildViewById(rootView, id);
      if (llLogoSize == null) {
        break missingId;
      }

      id = R.id.ll_outstroke;
      LinearLayout llOutstroke = ViewBindings.findChildViewById(rootView, id);
      if (llOutstroke == null) {
        break missingId;
      }

      id = R.id.ll_point_size;
      LinearLayout llPointSize = ViewBindings.findChildViewById(rootView, id);
      if (llPointSize == null) {
        break missingId;
      }

      id = R.id.rb_pointstyle_rect;
      // Each RadioButton and its RadioGroup are looked up separately by their own IDs. This code
      // does not check that a button sits inside the group it is grouped with in this list.
      RadioButton rbPointstyleRect = ViewBindings.findChildViewById(rootView, id);
      if (rbPointstyleRect == null) {
        break missingId;
      }

      id = R.id.rb_pointstyle_round;
      RadioButton rbPointstyleRound = ViewBindings.findChildViewById(rootView, id);
      if (rbPointstyleRound == null) {
        break missingId;
      }

      id = R.id.rb_position_planet;
      RadioButton rbPositionPlanet = ViewBindings.findChildViewById(rootView, id);
      if (rbPositionPlanet == null) {
        break missingId;
      }

      id = R.id.rb_position_rect;
      RadioButton rbPositionRect = ViewBindings.findChildViewById(rootView, id);
      if (rbPositionRect == null) {
        break missingId;
      }

      id = R.id.rb_position_round;
      RadioButton rbPositionRound = ViewBindings.findChildViewById(rootView, id);
      if (rbPositionRound == null) {
        break missingId;
      }

      id = R.id.rb_position_roundrect;
      RadioButton rbPositionRoundrect = ViewBindings.findChildViewById(rootView, id);
      if (rbPositionRoundrect == null) {
        break missingId;
      }

      id = R.id.rg_pointstyle;
      RadioGroup rgPointstyle = ViewBindings.findChildViewById(rootView, id);
      if (rgPointstyle == null) {
        break missingId;
      }

      id = R.id.rg_position;
      RadioGroup rgPosition = ViewBindings.findChildViewById(rootView, id);
      if (rgPosition == null) {
        break missingId;
      }

      id = R.id.rv_color;
      // The RecyclerViews are returned exactly as inflated. bind sets no adapter or layout manager
      // on them, so callers must attach both before the lists show anything.
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.rv_logo;
      RecyclerView rvLogo = ViewBindings.findChildViewById(rootView, id);
      if (rvLogo == null) {
        break missingId;
      }

      id = R.id.rv_mystyle;
      RecyclerView rvMystyle = ViewBindings.findChildViewById(rootView, id);
      if (rvMystyle == null) {
        break missingId;
      }

      id = R.id.rv_style;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.sb_alpha;
      NoClickMaxAndMinSeekBar sbAlpha = ViewBindings.findChildViewById(rootView, id);
      if (sbAlpha == null) {
        break missingId;
      }

      id = R.id.sb_fault;
      // Unlike the five other seek bars, which are NoClickMaxAndMinSeekBar, this one is a plain
      // SeekBar. Its field and constructor parameter use the same type.
      SeekBar sbFault = ViewBindings.findChildViewById(rootView, id);
      if (sbFault == null) {
        break missingId;
      }

      id = R.id.sb_line;
      NoClickMaxAndMinSeekBar sbLine = ViewBindings.findChildViewById(rootView, id);
      if (sbLine == null) {
        break missingId;
      }

      id = R.id.sb_logo;
      NoClickMaxAndMinSeekBar sbLogo = ViewBindings.findChildViewById(rootView, id);
      if (sbLogo == null) {
        break missingId;
      }

      id = R.id.sb_outstroke;
      NoClickMaxAndMinSeekBar sbOutstroke = ViewBindings.findChildViewById(rootView, id);
      if (sbOutstroke == null) {
        break missingId;
      }

      id = R.id.sb_point;
      NoClickMaxAndMinSeekBar sbPoint = ViewBindings.findChildViewById(rootView, id);
      if (sbPoint == null) {
        break missingId;
      }

      id = R.id.tg_logo_use;
      ToggleButton tgLogoUse = ViewBindings.findChildViewById(rootView, id);
      if (tgLogoUse == null) {
        break missingId;
      }

      id = R.id.tv_alpha_text;
      TextView tvAlphaText = ViewBindings.findChildViewById(rootView, id);
      if (tvAlphaText == null) {
        break missingId;
      }

      id = R.id.tv_alphavalue;
      TextView tvAlphavalue = ViewBindings.findChildViewById(rootView, id);
      if (tvAlphavalue == null) {
        break missingId;
      }

      id = R.id.tv_bg_text;
      TextView tvBgText = ViewBindings.findChildViewById(rootView, id);
      if (tvBgText == null) {
        break missingId;
      }

      id = R.id.tv_bg_upload;
      TextView tvBgUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvBgUpload == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_color_text;
      TextView tvColorText = ViewBindings.findChildViewById(rootView, id);
      if (tvColorText == null) {
        break missingId;
      }

      id = R.id.tv_fault_text;
      TextView tvFaultText = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultText == null) {
        break missingId;
      }

      id = R.id.tv_line_text;
      TextView tvLineText = ViewBindings.findChildViewById(rootView, id);
      if (tvLineText == null) {
        break missingId;
      }

      id = R.id.tv_linevalue;
      TextView tvLinevalue = ViewBindings.findChildViewById(rootView, id);
      if (tvLinevalue == null) {
        break missingId;
      }

      id = R.id.tv_logo_size_text;
      TextView tvLogoSizeText = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoSizeText == null) {
        break missingId;
      }

      id = R.id.tv_logo_text;
      TextView tvLogoText = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoText == null) {
        break missingId;
      }

      id = R.id.tv_logo_upload;
      // Despite its tv prefix, this view is looked up and stored as an ImageView, so the layout
      // element must be an ImageView or a subclass.
      ImageView tvLogoUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoUpload == null) {
        break missingId;
      }

      id = R.id.tv_logovalue;
      TextView tvLogovalue = ViewBindings.findChildViewById(rootView, id);
      if (tvLogovalue == null) {
        break missingId;
      }

      id = R.id.tv_outstroke_text;
      TextView tvOutstrokeText = ViewBindings.findChildViewById(rootView, id);
      if (tvOutstrokeText == null) {
        break missingId;
      }

      id = R.id.tv_outstrokevalue;
      TextView tvOutstrokevalue = ViewBindings.findChildViewById(rootView, id);
      if (tvOutstrokevalue == null) {
        break missingId;
      }

      id = R.id.tv_point_size;
      TextView tvPointSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPointSize == null) {
        break missingId;
      }

      id = R.id.tv_pointstyle;
      TextView tvPointstyle = ViewBindings.findChildViewById(rootView, id);
      if (tvPointstyle == null) {
        break missingId;
      }

      id = R.id.tv_pointvalue;
      TextView tvPointvalue = ViewBindings.findChildViewById(rootView, id);
      if (tvPointvalue == null) {
        break missingId;
      }

      id = R.id.tv_position_text;
      TextView tvPositionText = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionText == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_text_1;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tv_text_2;
      TextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.tv_text_3;
      TextView tvText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvText3 == null) {
        break missingId;
      }

      id = R.id.view_qr_param;
      ConstraintLayout viewQrParam = ViewBindings.findChildViewById(rootView, id);
      if (viewQrParam == null) {
        break missingId;
      }

      id = R.id.view_qredit;
      // This is the last required lookup. Once it succeeds, control falls through to the return
      // with all sixty-five views found.
      BounceScrollView viewQredit = ViewBindings.findChildViewById(rootView, id);
      if (viewQredit == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout, otherwise this throws
      // ClassCastException. Arguments are positional and many share a type, for example the dozens
      // of TextViews, so putting two of them in the wrong order still compiles but wires the
      // fields to the wrong views. The order here must match the constructor's parameter list
      // exactly.
      return new ActivityBxhQrcodeBinding((FrameLayout) rootView, colorSelect, flColor, flFault,
          flPointstyle, flPosition, ivAlphaAdd, ivAlphaReduce, ivLineAdd, ivLineReduce, ivLogoAdd,
          ivLogoReduce, ivOutstrokeAdd, ivOutstrokeReduce, ivPointAdd, ivPointReduce, llAlpha,
          llLineSize, llLogoSize, llOutstroke, llPointSize, rbPointstyleRect, rbPointstyleRound,
          rbPositionPlanet, rbPositionRect, rbPositionRound, rbPositionRoundrect, rgPointstyle,
          rgPosition, rvColor, rvLogo, rvMystyle, rvStyle, sbAlpha, sbFault, sbLine, sbLogo,
          sbOutstroke, sbPoint, tgLogoUse, tvAlphaText, tvAlphavalue, tvBgText, tvBgUpload,
          tvCancel, tvColorText, tvFaultText, tvLineText, tvLinevalue, tvLogoSizeText, tvLogoText,
          tvLogoUpload, tvLogovalue, tvOutstrokeText, tvOutstrokevalue, tvPointSize, tvPointstyle,
          tvPointvalue, tvPositionText, tvSure, tvText1, tvText2, tvText3, viewQrParam, viewQredit);
    }
    // Reached only by a break, so id is always one of the R.id constants assigned above.
    // getResourceName turns that number into its full resource name for the message, in the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used for a missing view, so callers that want to handle a layout
    // mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private and reachable only through getRoot. It is the same object that was passed to bind,
   * cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind guarantees that this field and every public field below are non-null, because
   * construction happens only after all of their lookups succeed.
   */
  @NonNull
  public final ColorSelectView colorSelect;

  @NonNull
  public final FrameLayout flColor;

  @NonNull
  public final ConstraintLayout flFault;

  @NonNull
  public final FrameLayout flPointstyle;

  @NonNull
  public final FrameLayout flPosition;

  /**
   * The ImageViews are stored as found. No click listeners or images are set here, so any
   * behaviour comes from the code that uses the binding.
   */
  @NonNull
  public final ImageView ivAlphaAdd;

  @NonNull
  public final ImageView ivAlphaReduce;

  @NonNull
  public final ImageView ivLineAdd;

  @NonNull
  public final ImageView ivLineReduce;

  @NonNull
  public final ImageView ivLogoAdd;

  @NonNull
  public final ImageView ivLogoReduce;

  @NonNull
  public final ImageView ivOutstrokeAdd;

  @NonNull
  public final ImageView ivOutstrokeReduce;

  @NonNull
  public final ImageView ivPointAdd;

  @NonNull
  public final ImageView ivPointReduce;

  /**
   * The LinearLayouts keep whatever visibility and children the layout gives them. Changes made
   * through these fields affect the live hierarchy under rootView.
   */
  @NonNull
  public final LinearLayout llAlpha;

  @NonNull
  public final LinearLayout llLineSize;

  @NonNull
  public final LinearLayout llLogoSize;

  @NonNull
  public final LinearLayout llOutstroke;

  @NonNull
  public final LinearLayout llPointSize;

  @NonNull
  public final RadioButton rbPointstyleRect;

  @NonNull
  public final RadioButton rbPointstyleRound;

  @NonNull
  public final RadioButton rbPositionPlanet;

  @NonNull
  public final RadioButton rbPositionRect;

  @NonNull
  public final RadioButton rbPositionRound;

  @NonNull
  public final RadioButton rbPositionRoundrect;

  /**
   * The radio groups are not changed by binding, so any initial checked state comes only from the
   * layout.
   */
  @NonNull
  public final RadioGroup rgPointstyle;

  @NonNull
  public final RadioGroup rgPosition;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final RecyclerView rvLogo;

  @NonNull
  public final RecyclerView rvMystyle;

  @NonNull
  public final RecyclerView rvStyle;

  /**
   * No listener, range or progress is set on the seek bars during binding. Callers set them after
   * bind returns.
   */
  @NonNull
  public final NoClickMaxAndMinSeekBar sbAlpha;

  @NonNull
  public final SeekBar sbFault;

  @NonNull
  public final NoClickMaxAndMinSeekBar sbLine;

  @NonNull
  public final NoClickMaxAndMinSeekBar sbLogo;

  @NonNull
  public final NoClickMaxAndMinSeekBar sbOutstroke;

  @NonNull
  public final NoClickMaxAndMinSeekBar sbPoint;

  /**
   * The toggle's initial checked state comes from the layout, since binding does not touch it.
   */
  @NonNull
  public final ToggleButton tgLogoUse;

  /**
   * The TextViews are bound as they are. Their text is whatever the layout defines until a caller
   * changes it.
   */
  @NonNull
  public final TextView tvAlphaText;

  @NonNull
  public final TextView tvAlphavalue;

  @NonNull
  public final TextView tvBgText;

  @NonNull
  public final TextView tvBgUpload;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvColorText;

  @NonNull
  public final TextView tvFaultText;

  @NonNull
  public final TextView tvLineText;

  @NonNull
  public final TextView tvLinevalue;

  @NonNull
  public final TextView tvLogoSizeText;

  @NonNull
  public final TextView tvLogoText;

  @NonNull
  public final ImageView tvLogoUpload;

  @NonNull
  public final TextView tvLogovalue;

  @NonNull
  public final TextView tvOutstrokeText;

  @NonNull
  public final TextView tvOutstrokevalue;

  @NonNull
  public final TextView tvPointSize;

  @NonNull
  public final TextView tvPointstyle;

  @NonNull
  public final TextView tvPointvalue;

  @NonNull
  public final TextView tvPositionText;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  /**
   * Both container views at the end of the lookup order hold the same references the layout
   * created, not copies.
   */
  @NonNull
  public final ConstraintLayout viewQrParam;

  @NonNull
  public final BounceScrollView viewQredit;

  /**
   * Private, so the only way to get an instance is through bind, which checks every argument
   * first. Adding a view means changing the lookup, this parameter list, the field list and the
   * call in bind together.
   */
  private ActivityBxhQrcodeBinding(@NonNull FrameLayout rootView,
      @NonNull ColorSelectView colorSelect, @NonNull FrameLayout flColor,
      @NonNull ConstraintLayout flFault, @NonNull FrameLayout flPointstyle,
      @NonNull FrameLayout flPosition, @NonNull ImageView ivAlphaAdd,
      @NonNull ImageView ivAlphaReduce, @NonNull ImageView ivLineAdd,
      @NonNull ImageView ivLineReduce, @NonNull ImageView ivLogoAdd,
      @NonNull ImageView ivLogoReduce, @NonNull ImageView ivOutstrokeAdd,
      @NonNull ImageView ivOutstrokeReduce, @NonNull ImageView ivPointAdd,
      @NonNull ImageView ivPointReduce, @NonNull LinearLayout llAlpha,
      @NonNull LinearLayout llLineSize, @NonNull LinearLayout llLogoSize,
      @NonNull LinearLayout llOutstroke, @NonNull LinearLayout llPointSize,
      @NonNull RadioButton rbPointstyleRect, @NonNull RadioButton rbPointstyleRound,
      @NonNull RadioButton rbPositionPlanet, @NonNull RadioButton rbPositionRect,
      @NonNull RadioButton rbPositionRound, @NonNull RadioButton rbPositionRoundrect,
      @NonNull RadioGroup rgPointstyle, @NonNull RadioGroup rgPosition,
      @NonNull RecyclerView rvColor, @NonNull RecyclerView rvLogo, @NonNull RecyclerView rvMystyle,
      @NonNull RecyclerView rvStyle, @NonNull NoClickMaxAndMinSeekBar sbAlpha,
      @NonNull SeekBar sbFault, @NonNull NoClickMaxAndMinSeekBar sbLine,
      @NonNull NoClickMaxAndMinSeekBar sbLogo, @NonNull NoClickMaxAndMinSeekBar sbOutstroke,
      @NonNull NoClickMaxAndMinSeekBar sbPoint, @NonNull ToggleButton tgLogoUse,
      @NonNull TextView tvAlphaText, @NonNull TextView tvAlphavalue, @NonNull TextView tvBgText,
      @NonNull TextView tvBgUpload, @NonNull TextView tvCancel, @NonNull TextView tvColorText,
      @NonNull TextView tvFaultText, @NonNull TextView tvLineText, @NonNull TextView tvLinevalue,
      @NonNull TextView tvLogoSizeText, @NonNull TextView tvLogoText,
      @NonNull ImageView tvLogoUpload, @NonNull TextView tvLogovalue,
      @NonNull TextView tvOutstrokeText, @NonNull TextView tvOutstrokevalue,
      @NonNull TextView tvPointSize, @NonNull TextView tvPointstyle,
      @NonNull TextView tvPointvalue, @NonNull TextView tvPositionText, @NonNull TextView tvSure,
      @NonNull TextView tvText1, @NonNull TextView tvText2, @NonNull TextView tvText3,
      @NonNull ConstraintLayout viewQrParam, @NonNull BounceScrollView viewQredit) {
    // Plain assignments with no checks. The @NonNull guarantees rest entirely on bind having
    // rejected missing views before calling here.
    this.rootView = rootView;
    this.colorSelect = colorSelect;
    this.flColor = flColor;
    this.flFault = flFault;
    this.flPointstyle = flPointstyle;
    this.flPosition = flPosition;
    this.ivAlphaAdd = ivAlphaAdd;
    this.ivAlphaReduce = ivAlphaReduce;
    this.ivLineAdd = ivLineAdd;
    this.ivLineReduce = ivLineReduce;
    this.ivLogoAdd = ivLogoAdd;
    this.ivLogoReduce = ivLogoReduce;
    this.ivOutstrokeAdd = ivOutstrokeAdd;
    this.ivOutstrokeReduce = ivOutstrokeReduce;
    this.ivPointAdd = ivPointAdd;
    this.ivPointReduce = ivPointReduce;
    this.llAlpha = llAlpha;
    this.llLineSize = llLineSize;
    this.llLogoSize = llLogoSize;
    this.llOutstroke = llOutstroke;
    this.llPointSize = llPointSize;
    this.rbPointstyleRect = rbPointstyleRect;
    this.rbPointstyleRound = rbPointstyleRound;
    this.rbPositionPlanet = rbPositionPlanet;
    this.rbPositionRect = rbPositionRect;
    this.rbPositionRound = rbPositionRound;
    this.rbPositionRoundrect = rbPositionRoundrect;
    this.rgPointstyle = rgPointstyle;
    this.rgPosition = rgPosition;
    this.rvColor = rvColor;
    this.rvLogo = rvLogo;
    this.rvMystyle = rvMystyle;
    this.rvStyle = rvStyle;
    this.sbAlpha = sbAlpha;
    this.sbFault = sbFault;
    this.sbLine = sbLine;
    this.sbLogo = sbLogo;
    this.sbOutstroke = sbOutstroke;
    this.sbPoint = sbPoint;
    this.tgLogoUse = tgLogoUse;
    this.tvAlphaText = tvAlphaText;
    this.tvAlphavalue = tvAlphavalue;
    this.tvBgText = tvBgText;
    this.tvBgUpload = tvBgUpload;
    this.tvCancel = tvCancel;
    this.tvColorText = tvColorText;
    this.tvFaultText = tvFaultText;
    this.tvLineText = tvLineText;
    this.tvLinevalue = tvLinevalue;
    this.tvLogoSizeText = tvLogoSizeText;
    this.tvLogoText = tvLogoText;
    this.tvLogoUpload = tvLogoUpload;
    this.tvLogovalue = tvLogovalue;
    this.tvOutstrokeText = tvOutstrokeText;
    this.tvOutstrokevalue = tvOutstrokevalue;
    this.tvPointSize = tvPointSize;
    this.tvPointstyle = tvPointstyle;
    this.tvPointvalue = tvPointvalue;
    this.tvPositionText = tvPositionText;
    this.tvSure = tvSure;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.viewQrParam = viewQrParam;
    this.viewQredit = viewQredit;
  }

  /**
   * Returns the top view of the layout, for example to hand to setContentView or to add to a
   * container when inflate was called without a parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
