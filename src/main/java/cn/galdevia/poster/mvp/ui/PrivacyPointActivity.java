/*
 * Shows the privacy policy summary screen with a blue header whose title appears only after the
 * page is scrolled past a fixed point. Two links open ProtocolActivity with a title and a URL
 * built from the API client's base URL, using a slide transition, and the back icon behaves like
 * the system back button.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.galdevia.poster.R;
import cn.galdevia.poster.databinding.ActivityPrivacyPointBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.UserPresenter;

import app.util.DensityUtil;

import app.core.ApiClient;

public class PrivacyPointActivity extends CommonMvpActivity {

    public ActivityPrivacyPointBinding binding;
    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityPrivacyPointBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
    @Override
    public void init(Bundle savedInstanceState) {
        setStatusBarBg(R.color.color_30a3ff);
        binding.topLayout.topLayout.setBackgroundResource(R.color.color_30A3FF);
        binding.topLayout.title.setTextColor(ContextCompat.getColor(this, R.color.white));
        binding.topLayout.back.setImageResource(R.drawable.poster_back_white);
        binding.topLayout.viewLine.setBackgroundResource(R.color.color_30A3FF);
        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //当scrollY 的大小超过定位位置 改变 title 文字
                if(scrollY>DensityUtil.dp2px(52+73f)){
                    // The threshold is 125dp (52+73), about 375px at 3x density. The title is set
                    // or cleared on every scroll event, so scrolling back above the threshold
                    // hides it again.
                    binding.topLayout.title.setText("隐私政策摘要");
                }else {
                    binding.topLayout.title.setText("");
                }
            }
        });
        binding.topLayout.back.setOnClickListener(clickListener);
        binding.tvSdkList.setOnClickListener(clickListener);
        binding.tvPrivacy.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = view -> onViewClick(view);

    private void onViewClick(View v) {
        // The intent stays null for the back button, so only the two links start a new screen.
        Intent intent = null;
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.tv_sdk_list) {
            //第三方SDK
            intent = new Intent(this, ProtocolActivity.class);
            intent.putExtra("title", "第三方SDK列表");
            // Both links use the current API base URL with a fixed path, so they follow whatever
            // server ApiClient is configured for.
            intent.putExtra("url", ApiClient.getInstance().getBaseUrl() + "/app_sdk");

        } else if (id == R.id.tv_privacy) {
            intent = new Intent(this, ProtocolActivity.class);
            intent.putExtra("title", getString(R.string.text_privacypolicy));
            intent.putExtra("url", ApiClient.getInstance().getBaseUrl() + "/privacy");

        }
        if (intent != null) {
            startActivity(intent);
            // The slide animation is applied right after startActivity, so it replaces the default
            // transition for the new screen.
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }
}
