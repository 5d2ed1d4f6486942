package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.CommonDialog;

public class RateAppClickListener implements View.OnClickListener{
    public final PosterDetailActivity activity;
    public RateAppClickListener(PosterDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            new CommonDialog(activity).setMessage(activity.getString(R.string.text_no_market)).setConfirmText(activity.getString(R.string.text_sure)).show();
        }
    }
}
