/*
 * Shows day-sign categories as a row of tabs above a ViewPager, with one list fragment for each
 * category. init creates an empty category list and asks the presenter to load categories. When
 * the presenter calls showDaySignCategories with a non-empty result, the categories are appended
 * and setupTabs builds a tab and a fragment from each one. Page swipes and tab taps are linked
 * both ways, so the selected tab is restyled and the matching page is shown.
 */
package cn.galdevia.poster.mvp.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.adapter.DaySignPagerAdapter;
import app.view.CategoryView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Category;
import cn.galdevia.poster.bean.DaySignCateBean;
import cn.galdevia.poster.databinding.ActivityPosterListBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.frament.DaySignListFragment;
import cn.galdevia.poster.mvp.presenter.CategoryPresenter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class DaySignListActivity extends CommonMvpActivity<CategoryPresenter> implements CategoryView {
    public ActivityPosterListBinding binding;
    public String categoryLink;
    /**
     * Holds one fragment per category in the same order as categories, so tab i and page i always
     * belong to the same category.
     */
    public List<DaySignListFragment> fragments;
    public List<DaySignCateBean> categories;
    public DaySignPagerAdapter pagerAdapter;

    @Override
    public CategoryPresenter createPresenter() {
        return new CategoryPresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityPosterListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        categories = new ArrayList<>();
        presenter.loadDaySignCategories();
        binding.back.setOnClickListener(backClickListener);
    }

    /**
     * Returns early when categories is null. Each call adds a tab and a fragment for every current
     * category, so calling it a second time would append duplicates.
     */
    public final void setupTabs() {
        if (categories == null) {
            return;
        }
        TabLayout.Tab tab;
        TextView view;
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        for (int i = 0; i < categories.size(); i++) {
            tab = binding.tabLayout.newTab();
            tab.setCustomView(R.layout.item_tab_layout);
            view = tab.getCustomView().findViewById(R.id.tv_tab);
            // The selection listener is attached only after all tabs are added, so the first tab's
            // selected style is set here by hand. The other tabs get the grey colour but keep the
            // layout's default text size.
            if (i == 0) {
                view.setTextSize(18);
                view.setTextColor(0xFF30A3FF);
            } else {
                view.setTextColor(0xFF9AA3AA);
            }
            view.setText(categories.get(i).getName());
            binding.tabLayout.addTab(tab);
            DaySignListFragment fragment = DaySignListFragment.newInstance(categories.get(i).getLink());
            fragments.add(fragment);
        }

        // Keeps every other page alive. With 4 categories the limit is 3, so all four fragments
        // stay in memory instead of being rebuilt on each swipe.
        binding.viewPager.setOffscreenPageLimit(categories.size() - 1);

        pagerAdapter = new DaySignPagerAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);

        // Swiping moves the tab indicator, and the tab listener below does the reverse by moving
        // the pager to the tapped tab's position.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected style is 18sp blue text, the same style the first tab gets when it
                // is created.
                TextView view = tab.getCustomView().findViewById(R.id.tv_tab);
                view.setTextSize(18);
                view.setTextColor(0xFF30A3FF);
                int tabPosition = tab.getPosition();
                binding.viewPager.setCurrentItem(tabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselected tabs drop to 15sp and the same grey that setupTabs uses.
                TextView view = tab.getCustomView().findViewById(R.id.tv_tab);
                view.setTextSize(15);
                view.setTextColor(Color.parseColor("#9AA3AA"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }});
    }

    public View.OnClickListener backClickListener = this::onBackClick;
    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void showCategories(List<Category> categories) {

    }

    @Override
    public void showDaySignCategories(List<DaySignCateBean> categoryBean) {
        // A null or empty result is ignored, so no tabs are built and the pager stays empty.
        if (categoryBean != null && categoryBean.size() > 0) {
            categories.addAll(categoryBean);
            setupTabs();
        }
    }

}
