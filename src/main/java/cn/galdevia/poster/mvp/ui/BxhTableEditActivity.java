/*
 * Shows a small table-edit panel and passes its button taps to other screens through RxBus as
 * TableEditEvent messages. init picks the visible panel from the "attr" string in the given
 * Bundle. "border" shows the border panel with the supplied value and color, and any other value
 * shows the table-add panel. Every tap posts an event carrying attr, so receivers know which
 * attribute it applies to. Finish and confirm also close the screen without an exit animation, and
 * because back presses do nothing, those two buttons are the only way out.
 */
package cn.galdevia.poster.mvp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.FontStyleBean;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.widget.ColorBorderView;

import io.reactivex.annotations.Nullable;

import java.util.List;

import cn.galdevia.poster.mvp.presenter.BxhTableEditPresenter;

import app.view.BxhTableEditView;

import event.TableEditEvent;

import app.core.RxBus;

public class BxhTableEditActivity extends CommonMvpActivity<BxhTableEditPresenter> implements BxhTableEditView {

    @BindView(R.id.fl_table_add)
    public FrameLayout fl_table_add;
    @BindView(R.id.cl_border)
    public ConstraintLayout cl_border;
    @BindView(R.id.tv_border_value)
    public TextView tv_border_value;
    @BindView(R.id.view_bordercolor)
    public ColorBorderView view_bordercolor;

    /**
     * attr is set only in init and is sent in every event this screen posts.
     */
    public String attr;
    public String borderColor;
    public String borderValue;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setStatusBarBg(R.color.poster_edit_bg);
        // The keys read are attr, borderColor and border_value. A missing key gives null, and a
        // null attr falls to the table-add branch.
        attr = savedInstanceState.getString("attr");
        borderColor = savedInstanceState.getString("borderColor");
        borderValue = savedInstanceState.getString("border_value");

        if("border".equals(attr)){
            cl_border.setVisibility(View.VISIBLE);
            tv_border_value.setText(borderValue);
            view_bordercolor.setFillColor(borderColor);
        }else{
            fl_table_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The font callbacks required by BxhTableEditView have no work on this screen.
     */
    @Override
    public void showFonts(List<Font> data) {

    }

    @Override
    public void showFontStyles(List<FontStyleBean> data) {

    }

    @Override
    public void showFontLanguages(List<FontLanguageBean> data) {

    }

    public int getLayoutId(){
        return R.layout.activity_bxh_table_edit;
    }

    /**
     * Inflates getLayoutId() and binds the annotated views and clicks to it.
     */
    @Override
    public View getLayoutView() {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container.
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public BxhTableEditPresenter createPresenter() {
        return new BxhTableEditPresenter();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored on this screen.
    }

    @OnClick({R.id.iv_corner_add, R.id.iv_corner_reduce, R.id.tv_finish,
            R.id.iv_table_add, R.id.iv_table_reduce, R.id.view_bordercolor, R.id.tv_table_sure})
    public void onWidgetClick(View v) {
        // The corner and table plus/minus buttons post the same TYPE_SIZE event with "1" or "-1".
        // Receivers can tell them apart only through attr.
        switch (v.getId()) {
            case R.id.iv_corner_add:
                RxBus.getInstance().post(new TableEditEvent(TableEditEvent.TYPE_SIZE, attr, "1"));
                break;
            case R.id.iv_corner_reduce:
                RxBus.getInstance().post(new TableEditEvent(TableEditEvent.TYPE_SIZE, attr, "-1"));
                break;
            case R.id.view_bordercolor:
                RxBus.getInstance().post(new TableEditEvent(TableEditEvent.TYPE_BORDER, attr, "1"));
                break;
            case R.id.iv_table_add:
                RxBus.getInstance().post(new TableEditEvent(TableEditEvent.TYPE_SIZE, attr, "1"));
                break;
            case R.id.iv_table_reduce:
                RxBus.getInstance().post(new TableEditEvent(TableEditEvent.TYPE_SIZE, attr, "-1"));
                break;
            case R.id.tv_finish:
                // The event is posted before finish, while this activity still exists.
                // overridePendingTransition(0,0) right after finish suppresses the exit animation.
                RxBus.getInstance().post(new TableEditEvent(TableEditEvent.TYPE_FINISH, attr, "1"));
                finish();
                overridePendingTransition(0,0);
                break;
            case R.id.tv_table_sure:
                // tv_table_sure posts an event built with the no-argument constructor, so no attr
                // or value goes with it.
                RxBus.getInstance().post(new TableEditEvent());
                finish();
                overridePendingTransition(0,0);
                break;
            default:
                break;
        }
    }


}
