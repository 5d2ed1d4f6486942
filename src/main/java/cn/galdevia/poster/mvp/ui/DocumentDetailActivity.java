/*
 * Displays the title and text of one document. init reads an id and an optional type from its
 * bundle. With no type, the document is loaded directly by id; "privacy", "service" and "sub"
 * first load a document list of that type; "vip" loads a document whose id depends on the
 * language. A list result comes back through showDocuments, which loads the first entry's
 * document, and onDocument then fills the two text views.
 */
package cn.galdevia.poster.mvp.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.AppUtils;
import app.view.AccountView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.DocumentBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.databinding.ActivityDocumentDetailBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.UserPresenter;

import java.util.List;

public class DocumentDetailActivity extends CommonMvpActivity<UserPresenter> implements AccountView {

    public ActivityDocumentDetailBinding binding;

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityDocumentDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // getInt yields 0 when "id" is absent, and the id is used only when type is empty.
        int id = savedInstanceState.getInt("id");
        binding.topLayout.title.setText(R.string.text_document_detail);
        String type = savedInstanceState.getString("type");
        if (TextUtils.isEmpty(type)) {
            presenter.loadDocument(id);
        } else {
            // These three types make the same call, passing 1 and the type string. Any other
            // non-empty type besides "vip" loads nothing, and the text views keep their layout
            // defaults.
            if ("privacy".equals(type)) {
                presenter.loadDocumentList(1, type);
            } else if ("service".equals(type)) {
                presenter.loadDocumentList(1, type);
            } else if ("sub".equals(type)) {
                presenter.loadDocumentList(1, type);
            } else if ("vip".equals(type)) {
                // Only a current language of exactly "zh" selects the first id; every other
                // language gets the second.
                int vipId = "zh".equals(getCurrentLanguage()) ? 19 : 75;
                presenter.loadDocument(vipId);
            }
        }

        binding.topLayout.back.setOnClickListener(backClickListener);

    }

    public View.OnClickListener backClickListener = this::onBackClick;

    private void onBackClick(View view) {
        // Only a click from the view with the back id leads to onBackPressed; clicks from any
        // other view do nothing.
        if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public void onUser(User user) {

    }

    @Override
    public void onBindResult(boolean bindSuccess) {

    }

    @Override
    public void onUnbindResult(boolean unbindSuccess) {

    }

    @Override
    public void showAccountBinds(List<UserBindBean> bindBeans) {

    }

    @Override
    public void onAccountBound(UserBindBean binds) {

    }

    @Override
    public void checkUpdate(AppInfo appInfo) {
        AppUtils.compareVersions("3.7.0", appInfo.getVersion());
    }

    @Override
    public void showDocuments(List<DocumentBean> documentBeans) {
        // Only the first document in the list is fetched and shown. A null or empty list leaves
        // the screen as it is.
        if (documentBeans != null && documentBeans.size() > 0) {
            presenter.loadDocument(documentBeans.get(0).getId());
        }
    }

    @Override
    public void onDocument(DocumentBean document) {
        // A null document leaves the title and content unchanged.
        if (document != null) {
            binding.tvDoTitle.setText(document.getTitle());
            binding.tvDoContent.setText(document.getContent());
        }
    }
}
