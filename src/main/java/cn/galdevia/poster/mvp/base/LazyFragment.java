/*
 * Turns fragment callbacks into visibility hooks for pages driven by setUserVisibleHint.
 * onFirstUserVisible fires once both onActivityCreated and the first true visibility hint have
 * called initPrepare, in whichever order they arrive. Later hints, resumes and pauses call
 * onUserVisible and onUserInvisible, except that the first resume is ignored and the first hidden
 * hint goes to onFirstUserInvisible. It also reads the "enter_basic" and "user_agreement"
 * preferences and shows the agreement dialog that sets the second.
 */
package cn.galdevia.poster.mvp.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.galdevia.poster.App;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.PrefsUtil;

public abstract class LazyFragment extends BaseFragment {

    private boolean isFirstResume = true;
    private boolean isFirstVisible = true;//第一次show
    private boolean isFirstInvisible = true;//第一次hide

    private boolean isPrepared;
    //标注view是否加载完毕
    public synchronized void initPrepare() {
        // The first call only marks the fragment ready, and the second fires onFirstUserVisible.
        // If the page never receives a true visibility hint, the hook never fires.
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    public boolean isEnterBasic() {
        return PrefsUtil.getBoolean(App.instance, "enter_basic", false);
    }

    public boolean isReadPrivacy() {
        // For the channel named here the answer is true without reading the preference. Otherwise
        // the stored "user_agreement" flag is returned, with false as the default.
        if (!TextUtils.isEmpty(AppUtils.getChannel()) && (AppUtils.getChannel().equals("google"))) {
            //不获取隐私协议
            return true;
        } else {
            return PrefsUtil.getBoolean(App.instance, "user_agreement", false);
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }
    /**
     * 第一次对用户可见的时候,在initPrepare()中调用,所以只调用一次
     */
    public void onFirstUserVisible() {

    }

    /**
     * 当前Fragment对用户可见时调用,通过setUserVisibleHint(boolean isVisibleToUser)或onResume()
     */
    public void onUserVisible() {

    }

    /**
     * 当前Fragment对用户不可见时调用,通过setUserVisibleHint(boolean isVisibleToUser)或onPause()
     */
    public void onUserInvisible() {

    }

    /**
     * 第一次对用户不可见,在setUserVisibleHint(boolean isVisibleToUser)中调用,所以只调用一次
     */
    public void onFirstUserInvisible() {
        //第一次不可见的时候不处理逻辑
    }

    @Override
    public void onResume() {
        super.onResume();
        //第一次resume的时候不处理逻辑
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }

        // Later resumes report visibility only while the visibility hint is true, so a hidden page
        // does not get onUserVisible.
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            //第一次对用户可见的时候
            if (isFirstVisible) {
                isFirstVisible = false;
                // The first visible hint goes through initPrepare rather than onUserVisible, so it
                // either marks readiness or fires onFirstUserVisible.
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            //第一次对用户不可见
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            }else{
                onUserInvisible();
            }

        }
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public boolean isFirstResume() {
        return isFirstResume;
    }

    public boolean isFirstVisible() {
        return isFirstVisible;
    }

    public boolean isFirstInvisible() {
        return isFirstInvisible;
    }

    /**
     * 显示用户协议弹窗
     */
    public void showAgreement() {
        DialogHelper.showUserAgreementDialog(getActivity(), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a view tagged "agree" stores the flag. Any other click leaves
                // "user_agreement" unset, and isReadPrivacy keeps returning false.
                if (v.getTag() != null && v.getTag().equals("agree")) {
                    //同意了
                    PrefsUtil.putValue(App.instance, "user_agreement", true);
                }
            }
        });
    }
}
