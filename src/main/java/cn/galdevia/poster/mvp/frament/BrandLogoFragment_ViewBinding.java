/*
 * Connects a BrandLogoFragment to its layout by finding the title, the folder, logo and photo
 * lists, the watermark settings rows, five seek bars with their value labels and the color
 * pickers, and storing each in a fragment field. Fourteen views get a debounced click listener
 * that forwards to the fragment's single onClick(View), which must tell them apart by the view it
 * receives. All fourteen are kept in fields of this class so unbind can detach their listeners,
 * and eleven of them have no field in the fragment. unbind clears the fragment's fields and these
 * listeners, and it may run only once.
 */
package cn.galdevia.poster.mvp.frament;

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

public class BrandLogoFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means unbind has already run.
     */
    public BrandLogoFragment target;

    /**
     * Each of these fields holds a view whose click listener this class installed, so unbind can
     * clear that listener and stop the view from calling into the fragment.
     */
    public View folderNameView;
    public View cancelView;
    public View colorOriginView;
    public View sureView;
    public View alphaReduceView;
    public View alphaAddView;
    public View sizeReduceView;
    public View sizeAddView;
    public View spaceReduceView;
    public View spaceAddView;
    public View crossReduceView;
    public View crossAddView;
    public View rotateReduceView;
    public View rotateAddView;

    @UiThread
    public BrandLogoFragment_ViewBinding(final BrandLogoFragment target, View source) {
        this.target = target;


        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The description names both the field and onClick, so the exception for a missing ID
        // covers both uses; the view is looked up once, then cast and wired for clicks.
        View view = Utils.findRequiredView(source, R.id.folder_name, "field 'folder_name' and method 'onClick'");
        // castView checks the already-found view against TextView and fails with the field
        // description if it is another class.
        target.folder_name = Utils.castView(view, R.id.folder_name, "field 'folder_name'", TextView.class);
        folderNameView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before doClick forwards the
        // view to the fragment's shared onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rv_logo = Utils.findRequiredViewAsType(source, R.id.rv_logo, "field 'rv_logo'", RecyclerView.class);
        target.rv_folder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'rv_folder'", RecyclerView.class);
        target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", TextView.class);
        // The field name differs from the view_watermask ID, and the view is stored as a plain
        // View, so no class check is made.
        target.cl_watermask = Utils.findRequiredView(source, R.id.view_watermask, "field 'cl_watermask'");
        target.tb_pingpu = Utils.findRequiredViewAsType(source, R.id.tb_pingpu, "field 'tb_pingpu'", ToggleButton.class);
        target.ll_size = Utils.findRequiredViewAsType(source, R.id.ll_size, "field 'll_size'", LinearLayout.class);
        target.ll_space = Utils.findRequiredViewAsType(source, R.id.ll_space, "field 'll_space'", LinearLayout.class);
        target.ll_cross = Utils.findRequiredViewAsType(source, R.id.ll_cross, "field 'll_cross'", LinearLayout.class);
        target.ll_rotate = Utils.findRequiredViewAsType(source, R.id.ll_rotate, "field 'll_rotate'", LinearLayout.class);
        // Five NoClickSeekBar fields follow, one each for alpha, size, space, cross and rotate;
        // each is paired with a value label below and with a reduce and an add button further
        // down.
        target.alphaBar = Utils.findRequiredViewAsType(source, R.id.alpha_bar, "field 'alphaBar'", NoClickSeekBar.class);
        target.sizeBar = Utils.findRequiredViewAsType(source, R.id.size_bar, "field 'sizeBar'", NoClickSeekBar.class);
        target.spaceBar = Utils.findRequiredViewAsType(source, R.id.space_bar, "field 'spaceBar'", NoClickSeekBar.class);
        target.crossBar = Utils.findRequiredViewAsType(source, R.id.cross_bar, "field 'crossBar'", NoClickSeekBar.class);
        target.rotateBar = Utils.findRequiredViewAsType(source, R.id.rotate_bar, "field 'rotateBar'", NoClickSeekBar.class);
        // The value labels use IDs without the tv_ prefix, such as alpha_value for tv_alpha_value.
        target.tv_alpha_value = Utils.findRequiredViewAsType(source, R.id.alpha_value, "field 'tv_alpha_value'", TextView.class);
        target.tv_size_value = Utils.findRequiredViewAsType(source, R.id.size_value, "field 'tv_size_value'", TextView.class);
        target.tv_space_value = Utils.findRequiredViewAsType(source, R.id.space_value, "field 'tv_space_value'", TextView.class);
        target.tv_cross_value = Utils.findRequiredViewAsType(source, R.id.cross_value, "field 'tv_cross_value'", TextView.class);
        target.tv_rotate_value = Utils.findRequiredViewAsType(source, R.id.rotate_value, "field 'tv_rotate_value'", TextView.class);
        view = Utils.findRequiredView(source, R.id.colorViewOrigin, "field 'colorViewOrigin' and method 'onClick'");
        target.colorViewOrigin = Utils.castView(view, R.id.colorViewOrigin, "field 'colorViewOrigin'", ColorBorderView.class);
        colorOriginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.color_fl = Utils.findRequiredViewAsType(source, R.id.color_fl, "field 'color_fl'", ColorSelectView.class);
        // tv_sure has only a click handler and no fragment field, so sureView is the only
        // reference to it here.
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each of the ten reduce and add buttons, two per bar, follows the same pattern: a
        // required lookup, a reference kept here, and a click forwarded to onClick.
        view = Utils.findRequiredView(source, R.id.iv_alpha_reduce, "method 'onClick'");
        alphaReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_alpha_add, "method 'onClick'");
        alphaAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_size_reduce, "method 'onClick'");
        sizeReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_size_add, "method 'onClick'");
        sizeAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_space_reduce, "method 'onClick'");
        spaceReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_space_add, "method 'onClick'");
        spaceAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cross_reduce, "method 'onClick'");
        crossReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cross_add, "method 'onClick'");
        crossAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rotate_reduce, "method 'onClick'");
        rotateReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rotate_add, "method 'onClick'");
        rotateAddView = view;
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
        BrandLogoFragment target = this.target;
        // Throws on a second call, because target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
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

        // The listeners are removed after the fragment fields are cleared; each of these fields is
        // non-null here because the constructor sets all fourteen before it returns.
        folderNameView.setOnClickListener(null);
        folderNameView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        colorOriginView.setOnClickListener(null);
        colorOriginView = null;
        sureView.setOnClickListener(null);
        sureView = null;
        alphaReduceView.setOnClickListener(null);
        alphaReduceView = null;
        alphaAddView.setOnClickListener(null);
        alphaAddView = null;
        sizeReduceView.setOnClickListener(null);
        sizeReduceView = null;
        sizeAddView.setOnClickListener(null);
        sizeAddView = null;
        spaceReduceView.setOnClickListener(null);
        spaceReduceView = null;
        spaceAddView.setOnClickListener(null);
        spaceAddView = null;
        crossReduceView.setOnClickListener(null);
        crossReduceView = null;
        crossAddView.setOnClickListener(null);
        crossAddView = null;
        rotateReduceView.setOnClickListener(null);
        rotateReduceView = null;
        rotateAddView.setOnClickListener(null);
        rotateAddView = null;
    }
}
