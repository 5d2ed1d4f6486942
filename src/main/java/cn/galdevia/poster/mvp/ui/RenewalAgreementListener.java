/*
 * Opens DocumentDetailActivity with type "sub" on any click, whatever view was clicked.
 * VipActivity attaches it to the button of its renewal statement dialog.
 */
package cn.galdevia.poster.mvp.ui;

import android.os.Bundle;
import android.view.View;

public class RenewalAgreementListener implements View.OnClickListener {

    public final VipActivity activity;

    public RenewalAgreementListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "sub");
        activity.startBaseActivity(DocumentDetailActivity.class, bundle);
    }
}
