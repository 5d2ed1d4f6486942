/*
 * Bare screen built on the shared MVP activity base: getLayoutView inflates ActivityTestBinding
 * and keeps it in binding, createPresenter returns null so there is no presenter, and init does
 * nothing, leaving only the static layout.
 */
package cn.galdevia.poster.mvp.ui;

import android.os.Bundle;
import android.view.View;

import cn.galdevia.poster.databinding.ActivityTestBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.BasePresenter;

public class TestActivity extends CommonMvpActivity {
    public ActivityTestBinding binding;

    @Override
    public View getLayoutView() {
        binding = ActivityTestBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }
}
