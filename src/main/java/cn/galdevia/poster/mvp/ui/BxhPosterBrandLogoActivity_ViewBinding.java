/*
 * Binds the views of the BxhPosterBrandLogoActivity layout into that activity's fields and sends
 * clicks on sixteen of them to its single onClick method. The constructor looks up each id under a
 * root view, casts it to the field's declared type and assigns it to the target. For clickable ids
 * it also keeps the view in one of this class's own fields and attaches a debouncing listener.
 * unbind later nulls every target field, detaches every listener and drops the kept views. Binding
 * must happen after the layout is inflated, and unbind may run only once per binding.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorBorderView;
import cn.galdevia.poster.widget.ColorSelectView;
import cn.galdevia.poster.widget.NoClickSeekBar;

/**
 * Implements ButterKnife's Unbinder so the owner can release all bindings through one unbind call.
 * Each binding needs a fresh instance, because unbind leaves this one unusable.
 */
public class BxhPosterBrandLogoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled. It is set in the constructor and cleared in unbind, where
     * a null value marks the bindings as already released.
     */
    public BxhPosterBrandLogoActivity target;

    /**
     * Views that carry a click listener, kept so unbind can detach each listener. Six of them are
     * also stored in target fields; the ten alpha, size, space, cross and rotate buttons are held
     * only here.
     */
    public View viewSelect;
    public View viewSure;
    public View viewFolderName;
    public View viewCancel;
    public View viewColorOrigin;
    public View viewGoSetting;
    public View viewAlphaReduce;
    public View viewAlphaAdd;
    public View viewSizeReduce;
    public View viewSizeAdd;
    public View viewSpaceReduce;
    public View viewSpaceAdd;
    public View viewCrossReduce;
    public View viewCrossAdd;
    public View viewRotateReduce;
    public View viewRotateAdd;

    @UiThread
    public BxhPosterBrandLogoActivity_ViewBinding(BxhPosterBrandLogoActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole window. Call this only after the content view is set, otherwise the required
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Attaches to an explicit root view. Each lookup below fails fast rather than leaving a field
     * null, so every bound id has to exist under source.
     */
    @UiThread
    public BxhPosterBrandLogoActivity_ViewBinding(final BxhPosterBrandLogoActivity target, View source) {
        this.target = target;

        // Reused for each clickable id: the view is first found untyped, then cast for the target
        // field, then kept and given its listener.
        View view;
        // findRequiredView throws IllegalStateException when the id is absent. The description
        // string names the field and method, so the message shows which binding failed.
        view = Utils.findRequiredView(source, R.id.tv_select, "field 'tv_select' and method 'onClick'");
        // castView throws when the found view is not a TextView, and it does so before any
        // listener is attached.
        target.tv_select = Utils.castView(view, R.id.tv_select, "field 'tv_select'", TextView.class);
        viewSelect = view;
        // The anonymous listener captures target, so this view keeps the activity reachable until
        // unbind removes the listener. ButterKnife's debouncing drops further clicks on debounced
        // views until its re-enable runs on the main thread, so a quick double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same onClick and passes itself, so the activity
                // can tell the sources apart only through the view it receives, for example by its
                // id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
        target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handler are found and cast in one step by findRequiredViewAsType.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.folder_name, "field 'folder_name' and method 'onClick'");
        target.folder_name = Utils.castView(view, R.id.folder_name, "field 'folder_name'", TextView.class);
        viewFolderName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Three RecyclerViews are bound here. Their adapters and layout managers are not set by
        // this binder.
        target.rv_logo = Utils.findRequiredViewAsType(source, R.id.rv_logo, "field 'rv_logo'", RecyclerView.class);
        target.rv_folder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'rv_folder'", RecyclerView.class);
        target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", TextView.class);
        // The field name differs from the id: cl_watermask is filled from view_watermask. The
        // lookup returns a plain View and no cast is done, so the field must be declared as View.
        target.cl_watermask = Utils.findRequiredView(source, R.id.view_watermask, "field 'cl_watermask'");
        target.tb_pingpu = Utils.findRequiredViewAsType(source, R.id.tb_pingpu, "field 'tb_pingpu'", ToggleButton.class);
        target.ll_size = Utils.findRequiredViewAsType(source, R.id.ll_size, "field 'll_size'", LinearLayout.class);
        target.ll_space = Utils.findRequiredViewAsType(source, R.id.ll_space, "field 'll_space'", LinearLayout.class);
        target.ll_cross = Utils.findRequiredViewAsType(source, R.id.ll_cross, "field 'll_cross'", LinearLayout.class);
        target.ll_rotate = Utils.findRequiredViewAsType(source, R.id.ll_rotate, "field 'll_rotate'", LinearLayout.class);
        // The five NoClickSeekBar fields and the value TextViews that follow come in matching
        // alpha, size, space, cross and rotate sets. Only their references are bound; any seek or
        // text listener has to be added by the activity.
        target.alphaBar = Utils.findRequiredViewAsType(source, R.id.alpha_bar, "field 'alphaBar'", NoClickSeekBar.class);
        target.sizeBar = Utils.findRequiredViewAsType(source, R.id.size_bar, "field 'sizeBar'", NoClickSeekBar.class);
        target.spaceBar = Utils.findRequiredViewAsType(source, R.id.space_bar, "field 'spaceBar'", NoClickSeekBar.class);
        target.crossBar = Utils.findRequiredViewAsType(source, R.id.cross_bar, "field 'crossBar'", NoClickSeekBar.class);
        target.rotateBar = Utils.findRequiredViewAsType(source, R.id.rotate_bar, "field 'rotateBar'", NoClickSeekBar.class);
        target.tv_alpha_value = Utils.findRequiredViewAsType(source, R.id.alpha_value, "field 'tv_alpha_value'", TextView.class);
        target.tv_size_value = Utils.findRequiredViewAsType(source, R.id.size_value, "field 'tv_size_value'", TextView.class);
        target.tv_space_value = Utils.findRequiredViewAsType(source, R.id.space_value, "field 'tv_space_value'", TextView.class);
        target.tv_cross_value = Utils.findRequiredViewAsType(source, R.id.cross_value, "field 'tv_cross_value'", TextView.class);
        target.tv_rotate_value = Utils.findRequiredViewAsType(source, R.id.rotate_value, "field 'tv_rotate_value'", TextView.class);
        // Typed as ColorBorderView, so a layout element of any other type under this id makes
        // castView throw.
        view = Utils.findRequiredView(source, R.id.colorViewOrigin, "field 'colorViewOrigin' and method 'onClick'");
        target.colorViewOrigin = Utils.castView(view, R.id.colorViewOrigin, "field 'colorViewOrigin'", ColorBorderView.class);
        viewColorOrigin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // color_fl is bound by reference only and gets no click listener from this binder.
        target.color_fl = Utils.findRequiredViewAsType(source, R.id.color_fl, "field 'color_fl'", ColorSelectView.class);
        view = Utils.findRequiredView(source, R.id.tv_gosetting, "field 'tv_gosetting' and method 'onClick'");
        target.tv_gosetting = Utils.castView(view, R.id.tv_gosetting, "field 'tv_gosetting'", TextView.class);
        viewGoSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The ten buttons from here on have no target field, and the description mentions only the
        // method. Each view is kept solely so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_alpha_reduce, "method 'onClick'");
        viewAlphaReduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_alpha_add, "method 'onClick'");
        viewAlphaAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_size_reduce, "method 'onClick'");
        viewSizeReduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_size_add, "method 'onClick'");
        viewSizeAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_space_reduce, "method 'onClick'");
        viewSpaceReduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_space_add, "method 'onClick'");
        viewSpaceAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cross_reduce, "method 'onClick'");
        viewCrossReduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cross_add, "method 'onClick'");
        viewCrossAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rotate_reduce, "method 'onClick'");
        viewRotateReduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rotate_add, "method 'onClick'");
        viewRotateAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the nulling below still has the
        // activity to work on.
        BxhPosterBrandLogoActivity target = this.target;
        // A second call finds target null and throws IllegalStateException, so unbind cannot be
        // called twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, which is what makes any later call reach the exception above.
        this.target = null;

        // Every target field assigned in the constructor is reset, including the six whose views
        // are also kept below. Anything that reads them after unbind sees null.
        target.tv_select = null;
        target.tv_sure = null;
        target.tv_title = null;
        target.folder_name = null;
        target.rv_logo = null;
        target.rv_folder = null;
        target.rv_photo = null;
        target.tv_cancel = null;
        target.tv_setting = null;
        target.cl_watermask = null;
        target.tb_pingpu = null;
        target.ll_size = null;
        target.ll_space = null;
        target.ll_cross = null;
        target.ll_rotate = null;
        target.alphaBar = null;
        target.sizeBar = null;
        target.spaceBar = null;
        target.crossBar = null;
        target.rotateBar = null;
        target.tv_alpha_value = null;
        target.tv_size_value = null;
        target.tv_space_value = null;
        target.tv_cross_value = null;
        target.tv_rotate_value = null;
        target.colorViewOrigin = null;
        target.color_fl = null;
        target.tv_gosetting = null;

        // Removing each listener breaks the view-to-activity reference held by the anonymous
        // listener, which matters if a view outlives the activity. These calls rely on the
        // constructor having completed; if the constructor threw, no binder exists to unbind.
        viewSelect.setOnClickListener(null);
        viewSelect = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
        viewFolderName.setOnClickListener(null);
        viewFolderName = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewColorOrigin.setOnClickListener(null);
        viewColorOrigin = null;
        viewGoSetting.setOnClickListener(null);
        viewGoSetting = null;
        viewAlphaReduce.setOnClickListener(null);
        viewAlphaReduce = null;
        viewAlphaAdd.setOnClickListener(null);
        viewAlphaAdd = null;
        viewSizeReduce.setOnClickListener(null);
        viewSizeReduce = null;
        viewSizeAdd.setOnClickListener(null);
        viewSizeAdd = null;
        viewSpaceReduce.setOnClickListener(null);
        viewSpaceReduce = null;
        viewSpaceAdd.setOnClickListener(null);
        viewSpaceAdd = null;
        viewCrossReduce.setOnClickListener(null);
        viewCrossReduce = null;
        viewCrossAdd.setOnClickListener(null);
        viewCrossAdd = null;
        // The rotate pair is released last. Any new clickable id needs a kept field, a listener in
        // the constructor and a matching pair of lines here.
        viewRotateReduce.setOnClickListener(null);
        viewRotateReduce = null;
        viewRotateAdd.setOnClickListener(null);
        viewRotateAdd = null;
    }
}
