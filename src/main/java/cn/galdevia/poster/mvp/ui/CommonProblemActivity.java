/*
 * Lists the help documents of the "problem" kind and opens one on tap. init binds documentAdapter
 * to the documents list, which this class keeps and the adapter reads. The presenter's answer
 * arrives in showDocuments, which replaces the list contents and redraws. A tapped row's adapter
 * position picks the document whose id is passed to DocumentDetailActivity. The other AccountView
 * methods do nothing here.
 */
package cn.galdevia.poster.mvp.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.view.AccountView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.DocumentBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.databinding.ActivityCommonProblemBinding;
import cn.galdevia.poster.mvp.adapter.DocumentAdapter;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.UserPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Common problems: the help documents listed by title. A row opens the document by its id, and
 * the problem-feedback entry opens the feedback screen.
 */
public class CommonProblemActivity extends CommonMvpActivity<UserPresenter> implements AccountView {

    public ActivityCommonProblemBinding binding;
    /**
     * Owned here and read by the adapter, so it is changed in place and never replaced.
     */
    public List<DocumentBean> documents = new ArrayList<>();
    public DocumentAdapter documentAdapter;

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityCommonProblemBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.topLayout.title.setText(R.string.text_common_problem);
        documentAdapter = new DocumentAdapter(this, documents);
        binding.rvView.setLayoutManager(new LinearLayoutManager(this));
        binding.rvView.setAdapter(documentAdapter);
        documentAdapter.setOnItemClickListener(new DocumentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Adapter position of the tapped row; a position outside the list, such as -1 for
                // a view no longer bound, makes the tap do nothing.
                int index = binding.rvView.getChildAdapterPosition(v);
                if (index >= 0 && index < documents.size()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", documents.get(index).getId());
                    startBaseActivity(DocumentDetailActivity.class, bundle);
                }
            }
        });
        // Loaded once per init, with 1 and "problem" as the arguments.
        presenter.loadDocumentList(1, "problem");
        binding.topLayout.back.setOnClickListener(clickListener);
        binding.tvProblemFeedback.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = this::onViewClick;

    private void onViewClick(View view) {
        if (view.getId() == R.id.back) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_problem_feedback) {
            startBaseActivity(FeedBackActivity.class, null);
        }
    }

    @Override
    public void showDocuments(List<DocumentBean> documentBeans) {
        // Replaces the contents: a null or empty answer leaves the list empty and shows noData,
        // while e.g. three documents hide it.
        documents.clear();
        if (documentBeans != null) {
            documents.addAll(documentBeans);
        }
        binding.noData.setVisibility(documents.isEmpty() ? View.VISIBLE : View.GONE);
        documentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDocument(DocumentBean documentBean) {
    }

    @Override
    public void onUser(User user) {
    }

    @Override
    public void onBindResult(boolean success) {
    }

    @Override
    public void onUnbindResult(boolean success) {
    }

    @Override
    public void showAccountBinds(List<UserBindBean> bindBeans) {
    }

    @Override
    public void onAccountBound(UserBindBean bindBean) {
    }

    @Override
    public void checkUpdate(AppInfo appInfo) {
    }
}
