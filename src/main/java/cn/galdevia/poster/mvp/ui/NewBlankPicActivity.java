/*
 * Lists blank poster templates in groups loaded by the presenter, where the first group is
 * replaced by the user's saved blanks from PosterDbHelper, or dropped when there are none. The
 * adapter is laid out horizontally only when the saved group is shown. Tapping a child passes that
 * item as the "blank" parcelable to NewBlankSizeActivity.
 */
package cn.galdevia.poster.mvp.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.view.PosterCreateView;

import cn.galdevia.poster.R;
import app.adapter.NewBlankAdapter;
import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.NewBlankItemBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.databinding.ActivityNewblankBinding;
import cn.galdevia.poster.db.PosterDbHelper;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.BlankPresenter;
import cn.galdevia.poster.widget.VerticalSpacingDecoration;

import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewBlankPicActivity extends CommonMvpActivity<BlankPresenter> implements PosterCreateView {

    public ActivityNewblankBinding binding;
    public NewBlankAdapter blankAdapter;
    public List<NewBlankBean> blankList = new ArrayList<>();
    public boolean hasBlanks = true;
    public int itemCount;
    public int spanCount;
    public PosterDbHelper database;

    @Override
    public BlankPresenter createPresenter() {
        return new BlankPresenter();
    }

    @Override
    public void onPosterCreateReponse(Poster poster) {

    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
    }

    @Override
    public View getLayoutView() {
        binding = ActivityNewblankBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.topLayout.title.setText(getString(R.string.text_create_new));
        blankAdapter = new NewBlankAdapter(this, blankList);
        binding.rvView.setLayoutManager(new LinearLayoutManager(this));
        binding.rvView.addItemDecoration(new VerticalSpacingDecoration(0, DensityUtil.dp2px(40.0F), 0));
        binding.rvView.setAdapter(blankAdapter);


        blankAdapter.setOnChildClickListener(new NewBlankAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(int groupPos, int childPos) {

                // Checks both the group index and the child index against the current lists so a
                // stale tap after a reload opens nothing.
                if (groupPos < 0 || groupPos >= blankList.size() || childPos < 0 || childPos >= blankList.get(groupPos).getData().size())
                    return;

                Bundle bundle = new Bundle();
                bundle.putParcelable("blank", blankList.get(groupPos).getData().get(childPos));
                startBaseActivity(NewBlankSizeActivity.class, bundle);
            }
        });

        // Created before loadNewBlanks so showBlankTemplates can read saved blanks when the reply
        // arrives.
        database = new PosterDbHelper(this);

        presenter.loadNewBlanks();
        binding.topLayout.back.setOnClickListener(clickListener);

    }

    @Override
    public void showBlankTemplates(List<NewBlankBean> data) {
        blankList.clear();
        if (data != null)
            blankList.addAll(data);
        // With no groups there is no first group to replace, so the list is shown empty in
        // vertical layout.
        if (blankList.isEmpty()) {
            blankAdapter.setHorizontal(false);
            blankAdapter.notifyDataSetChanged();
            return;
        }


        List<NewBlankItemBean> myBlanks = database.listNewBlanks();
        if (myBlanks != null && myBlanks.size() > 0) {
            // Shown in the reverse of the order listNewBlanks returns.
            Collections.reverse(myBlanks);
            // The first group's content is replaced with the saved blanks.
            blankList.get(0).setData(myBlanks);

            blankAdapter.setHorizontal(true);
        } else {
            // For example three groups with no saved blanks leave two groups shown.
            blankList.remove(0);
            blankAdapter.setHorizontal(false);
        }
        blankAdapter.notifyDataSetChanged();
    }

    public View.OnClickListener clickListener = this::onClick;

    private void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
