/*
 * Sends one free-text feedback. init sets the title and hint, and a counter that afterTextChanged
 * keeps equal to the text length. Commit trims the text, refuses an empty one with a toast, then
 * shows the loading dialog and passes the text to FeedbackPresenter. onUnbind, whatever its
 * argument, shows a success toast and closes the screen.
 */
package cn.galdevia.poster.mvp.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.FeedbackCommentBean;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.databinding.ActivityEditTextBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.FeedbackPresenter;
import cn.galdevia.poster.widget.HWEditText;

import app.view.UserBindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 客服留言 activity: one text box whose length is counted below it; commit sends the text as a
 * feedback and closes the screen.
 */
public class CreateFeedbackActivity extends CommonMvpActivity<FeedbackPresenter> implements UserBindView {
    public ActivityEditTextBinding binding;
    public View cl_content;
    public TextView tv_title;
    public TextView tv_title_right;
    public HWEditText editTextName;
    public TextView tv_editnum;
    public View.OnClickListener clickListener = view -> onNickClick( view );

    @Override
    public View getLayoutView() {
        binding = ActivityEditTextBinding.inflate( getLayoutInflater() );
        cl_content = binding.clContent;
        tv_title = binding.topLayout.title;
        tv_title_right = binding.topLayout.rightNav;
        editTextName = binding.editContent;
        tv_editnum = binding.tvEditnum;
        return binding.getRoot();
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tv_title.setText( getString( R.string.text_feedback ) );
        tv_title_right.setVisibility( View.GONE );
        editTextName.setHint( getString( R.string.text_create_feedback_hint ) );
        // Starts at 0 to match the empty box.
        tv_editnum.setText( "0" );
        editTextName.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character typed, spaces included, so "  hi " shows 5 though only
                // "hi" is sent.
                tv_editnum.setText( s.length() + "" );
            }
        } );
        binding.topLayout.back.setOnClickListener( clickListener );
        binding.tvCommit.setOnClickListener( clickListener );
    }

    public void onNickClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.tv_commit) {
            // Trimmed, so a text of only spaces counts as empty.
            String content = editTextName.getText().toString().trim();
            if (TextUtils.isEmpty( content )) {
                ToastUtil.showToast( R.string.text_content_not_null );
                return;
            }
            showLoadDialog();
            // The text goes as the second argument; the first is an empty string, and the list and
            // map are empty.
            presenter.submitFeedback( "", content, new ArrayList<FeedbackCommentBean>(), new HashMap<String, String>() );
        }
    }

    @Override
    public void showUserBinds(List<UserBindBean> userBindBeans) {
    }

    @Override
    public void onUnbind(Object unbindId) {
        ToastUtil.showToast( R.string.text_success );
        finish();
    }
}
