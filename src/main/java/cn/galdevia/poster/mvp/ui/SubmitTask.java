/*
 * Runs on the main thread after processFiles finishes and decides whether the feedback can be
 * submitted. When it can, it sends the entered email, problem text, uploaded comments and the
 * bound wechat, phone and email through the owner's presenter; otherwise it dismisses the loading
 * dialog and shows the upload-failure toast.
 */
package cn.galdevia.poster.mvp.ui;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.R;

import java.util.HashMap;
import java.util.Map;

public class SubmitTask implements Runnable {
    private final FeedBackActivity owner;
    public SubmitTask(final FeedBackActivity feedBackActivity) {
        owner = feedBackActivity;
    }

    @Override
    public void run() {
        // photos.size() - 1 leaves out the placeholder: with three picks plus the placeholder,
        // three uploaded keys allow submitting even if failedFiles holds keys from an earlier
        // attempt.
        if (owner.failedFiles.size() == 0 || owner.uploadedFiles.size() == owner.photos.size() - 1) {
            Map<String, String> map = new HashMap();
            map.put("wechat", owner.wechat);
            map.put("phone", owner.phone);
            map.put("email", owner.email);
            owner.presenter.submitFeedback(owner.binding.etEmail.getText().toString(), owner.binding.etProblem.getText().toString(), owner.comments, map);
            return;
        }
        owner.dismissDialog();
        ToastUtil.show(owner.getString(R.string.text_upload_fail));
    }
}
