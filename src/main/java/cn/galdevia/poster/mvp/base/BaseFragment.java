/*
 * A base fragment that keeps its inflated root view across view recreations and collects RxJava
 * disposables so they can be cleared together in onDestroy. It saves its arguments under
 * "arguments" in onSaveInstanceState, and onCreateView puts them back. Subclasses supply
 * layoutId() for inflation and initView(), which runs from onActivityCreated once ct is set.
 * Helpers cover image permission checks that branch at Android 13 (TIRAMISU), opening the settings
 * screen, a token-based login check, and activity launches with a slide transition.
 */
package cn.galdevia.poster.mvp.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;

import cn.galdevia.poster.toast.ToastUtil;
import app.util.PermissionUtils;
import app.util.PrefsUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment {

    protected View rootView;
    /**
     * Holds the host activity as a Context. It is set in onAttach, set again in onActivityCreated
     * if still null, and set to null after onDestroy, so it is only usable between those points.
     */
    public Context ct;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity()!=null){
            this.ct = getActivity();
        }
    }


    /**
     * 订阅管理
     */
    private CompositeDisposable compositeDisposable;

    /**
     * 添加订阅事件
     *
     * @param disposable
     */
    public void addSubscribe(Disposable disposable) {
        // The container is created on first use, so a fragment that never subscribes allocates
        // none. After onUnSubscribe sets it to null, the next call starts a fresh one.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * 清除所有订阅事件
     */
    public void onUnSubscribe() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        // clear() disposes every tracked subscription. Setting the field to null afterwards turns
        // removeDisposibe into a no-op until addSubscribe runs again.
        compositeDisposable = null;
    }



    /**
     * On API 33 and up the image permission is READ_MEDIA_IMAGES; below that it is
     * WRITE_EXTERNAL_STORAGE. This is the same split that hasReadImagePermission checks.
     */
    public String[] getReadImagePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    /**
     * Tries the app detail settings screen first. The general settings screen is used when the
     * helper returns null or starting it throws, and a toast appears only if that fallback throws
     * too.
     */
    public void goSetting() {
        try {
            Intent intent = PermissionUtils.getAppDetailSettingIntent(getActivity());
            if (intent != null) {
                startActivity(intent);
            } else {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            } catch (Exception ee) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    public boolean hasReadImagePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int readPermission =
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES);
            if (readPermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } else {
            int writePermission =
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * On API 33 and up this returns true without any check, so only older versions depend on
     * WRITE_EXTERNAL_STORAGE being granted.
     */
    public boolean hasWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;

        } else {
            int writePermission =
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where onAttach ran while getActivity() still returned null.
        if(ct==null){
            ct=getActivity();
        }

        // initView runs after the view exists and ct is filled in, so subclasses can use rootView
        // and ct there.
        initView();
    }


    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and is returned again whenever the view is
        // recreated. No parent is passed to inflate, so the layout_* params on the XML root are
        // not applied.
        if (rootView == null) {
            rootView = inflater.inflate(layoutId(), null);
        }
        // Reads back the bundle that onSaveInstanceState stored under the same "arguments" key.
        if (savedInstanceState != null) {
            Bundle bundle=savedInstanceState.getBundle("arguments");
            if(bundle!=null){
                setArguments(bundle);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @LayoutRes
    public abstract int layoutId();

    @Override
    public void onDestroyView() {
        // Because rootView is reused, it has to be detached from its old container here. Otherwise
        // the next onCreateView would hand back a view that already has a parent, and adding it
        // would throw.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Subscriptions are disposed before the superclass call, and ct is cleared only after it.
        onUnSubscribe();
        super.onDestroy();
        ct=null;
    }

    /**
     * Logged in means the stored "token" preference is not empty. The "" default makes a missing
     * token count as logged out.
     */
    public boolean isLogin() {
        String token = PrefsUtil.getString(getActivity(), "token", "");
        if (!token.equals("")) {
            return true;
        }
        return false;
    }


    /**
     * 跳转页面
     *
     * @param cls
     * @param bundle
     */
    public void startBaseActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        // A null bundle is replaced by an empty Bundle, so extras are always attached to the
        // intent.
        if (bundle == null) {
            bundle = new Bundle();
            intent.putExtras(bundle);
        } else {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // getActivity() is used without a null check, so this must be called while the fragment is
        // attached.
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 跳转页面
     *
     * @param cls
     * @param bundle
     */
    public void startBaseActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle == null) {
            bundle = new Bundle();
            intent.putExtras(bundle);
        } else {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public void removeDisposibe(Disposable disposibe) {
        // Does nothing when no container exists or it holds nothing. CompositeDisposable.remove
        // also disposes the item it removes.
        if (compositeDisposable != null && compositeDisposable.size() > 0) {
            compositeDisposable.remove(disposibe);
        }
    }


    public void showToastCenter(Context context, String msg) {
        ToastUtil.showCenter(msg);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The arguments are copied into the saved state before the superclass call, under the key
        // that onCreateView reads.
        if(getArguments()!=null){
            outState.putBundle("arguments",getArguments());
        }
        super.onSaveInstanceState(outState);
    }
}
