/*
 * Shows the signed-in user's own posters in a two-column staggered grid, with paging,
 * pull-to-refresh and a bottom action sheet for each item. Every load goes through
 * presenter.refreshPosters(page, cursor), which answers with showPosters or onError. The refresh,
 * page, loading and hasMore fields decide whether the answer replaces the list or is appended, and
 * whether more pages are requested. The shared mPos index is set by the adapter callbacks and read
 * later by the sheet handlers, onActivityResult, onDelete and onPosterCopyReponse. Copy and delete
 * results also update local state: cover files, per-user preference entries and the poster's files
 * directory.
 */
package cn.galdevia.poster.mvp.frament;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterLayoutChange;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.mvp.base.MvpFragment;
import cn.galdevia.poster.mvp.presenter.PosterPresenter;
import cn.galdevia.poster.mvp.ui.BxhEditActivity;
import cn.galdevia.poster.mvp.ui.MyCollectionPosterActivity;
import cn.galdevia.poster.mvp.ui.MyLogoActivity;
import cn.galdevia.poster.mvp.ui.PosterSubmitDetailActivity;
import cn.galdevia.poster.mvp.ui.PosterTaskActivity;
import cn.galdevia.poster.mvp.ui.SettingActivity;
import cn.galdevia.poster.mvp.ui.UpdatePosterNameActivity;
import cn.galdevia.poster.mvp.ui.VipActivity;
import cn.galdevia.poster.upload.UploadHelper;
import cn.galdevia.poster.widget.CommonDialog;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.adapter.MyDesignAdapter;
import app.core.ApiClient;
import app.core.RxBus;
import app.util.CacheUtils;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.FileUtil2;
import app.util.LogHelper;
import app.util.PreferenceStore;
import app.view.PosterCopyView;

import cn.galdevia.poster.toast.ToastUtil;

import permission.PermissionHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements PosterCopyView, so the presenter reports results here through onDelete,
 * onPosterCopyReponse, showPosters and onError; View.OnClickListener serves the two icons in the
 * collapsed title bar.
 */
public class HomeMyDesignFragment extends MvpFragment<PosterPresenter> implements PosterCopyView, View.OnClickListener {


    /**
     * Built over the same posterList instance, so every change to that list must be followed by
     * notifyDataSetChanged for the grid to match.
     */
    private MyDesignAdapter stragAdapter;
    View cl_title2;
    /**
     * Created in initView and handed to the adapter; its indexes are the positions the adapter
     * reports and that mPos stores.
     */
    private List<Poster> posterList;
    TextView textViewData;
    XRecyclerView rv_view;
    PermissionHelper rxPermissions;
    SwipeRefreshLayout srf_refresh;
    Animation mShowAction,mHiddenAction;
    /**
     * Time of the last accepted item tap; onPosterItem ignores any tap that comes within 1500 ms
     * of it.
     */
    long currentTimeMillis;
    private Dialog moreDialog;
    /**
     * True while a next-page request is in flight so scrolling does not fire it twice; showPosters
     * or onError clears it.
     */
    private boolean loading;
    private StaggeredGridLayoutManager stragLayoutManager;
    int copy_poster_id;
    /**
     * Stays -1 until onMore or onPosterItem accepts a position; both check the position against
     * posterList bounds before storing it.
     */
    private int mPos = -1;
    /**
     * Cleared when an appended page comes back empty, which stops scroll-triggered loading; a
     * non-empty refresh sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * Tells showPosters whether the next answer replaces the whole list (true) or is appended to
     * it (false).
     */
    private boolean refresh = true;
    /**
     * Request code for the rename screen; onActivityResult acts only when this code comes back
     * with RESULT_OK.
     */
    final int REQUEST_NAME = 100;
    /**
     * Running total of vertical scroll deltas in pixels; it shows cl_title2 past 95dp and is reset
     * to 0 when a refresh loads data.
     */
    int scrollY = 0;
    /**
     * Page index starting at 1; it is raised before a next-page request and lowered again by
     * onError if that request fails.
     */
    int page = 1;


    @Override
    public PosterPresenter createPresenter() {
        return new PosterPresenter();
    }


    boolean hasRefreshed = false;

    /**
     * Deletes the directory named after the poster id under the app files dir on an IO thread. The
     * result is ignored, and addSubscribe keeps the subscription tied to the fragment.
     */
    private void deleteDir(int id){
        addSubscribe(Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            File dir = new File(App.instance.getFilesDir(), id+"");
            CacheUtils.deleteRecursive(dir);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( o -> {

        }));
    }

    private void showMore(){

        // A sheet built once is shown again. Its handlers read mPos when clicked, so they act on
        // whichever poster was chosen last.
        if (moreDialog != null && !moreDialog.isShowing()) {
            moreDialog.show();
        } else {
            moreDialog = new Dialog(getActivity(), R.style.dialogBottom);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_design_view, null);
            TextView tv_view_detail = view.findViewById(R.id.tv_view_detail);
            View view_line_detail = view.findViewById(R.id.view_line_detail);
            TextView tv_rename = view.findViewById(R.id.tv_rename);
            TextView tv_copy = view.findViewById(R.id.copy);
            TextView delete = view.findViewById(R.id.delete);
            TextView cancel = view.findViewById(R.id.cancel);
            // The user is read from the stored JSON only when the sheet is first built. Role 3
            // shows the review-detail entry and its divider, and a later role change does not
            // affect a sheet that was already built.
            User user = new Gson().fromJson(PreferenceStore.getString(getActivity(), "user_info", "{}"), User.class);
            if (user.getRole()==3){
                tv_view_detail.setVisibility(View.VISIBLE);
                view_line_detail.setVisibility(View.VISIBLE);
                tv_rename.setBackgroundColor(Color.WHITE);
            }

            //审核详情
            tv_view_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreDialog.dismiss();
                    // mPos is already within bounds here, because onMore checked it before opening
                    // the sheet.
                    Poster poster = posterList.get(mPos);
                    Intent intentDetail = new Intent(getActivity(), PosterSubmitDetailActivity.class);
                    intentDetail.putExtra("id",poster.getId());
                    startActivity(intentDetail);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            });

            //rename
            tv_rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreDialog.dismiss();
                    Poster poster = posterList.get(mPos);
                    // A status of 1 blocks rename, copy, delete and edit alike: a non-cancelable
                    // tip whose button does nothing is shown, and the handler returns.
                    if (poster.getStatus()==1){
                        DialogHelper.showSingleTipNotCancelable(getActivity(), getString(R.string.text_cannot_operate), getString(R.string.text_reviewing_cannot_operate), getString(R.string.text_sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        return;
                    }
                    // The rename screen gets the id, version, both covers and the current name;
                    // the new name comes back through onActivityResult under REQUEST_NAME.
                    Bundle bundle = new Bundle();
                    bundle.putInt("posterId", poster.getId());
                    bundle.putInt("version", poster.getVersion());
                    bundle.putString("cover",poster.getCover());
                    //背面修改
                    bundle.putString("back_cover",poster.getBack_cover());
                    bundle.putString("name",poster.getName());
                    startBaseActivityForResult(UpdatePosterNameActivity.class, bundle, REQUEST_NAME);
                }
            });

            tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreDialog.dismiss();
                    Poster poster = posterList.get(mPos);
                    if (poster.getStatus()==1){
                        DialogHelper.showSingleTipNotCancelable(getActivity(), getString(R.string.text_cannot_operate), getString(R.string.text_reviewing_cannot_operate), getString(R.string.text_sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        return;
                    }
                    User user = new Gson().fromJson(PreferenceStore.getString(getActivity(), "user_info", "{}"), User.class);
                    int num = PreferenceStore.getInt(App.instance, "key_user_poster_num", 0);
                    // Copying is allowed for a VIP whose vip_expire, in seconds, is still in the
                    // future, or when the stored poster count is below 10. showPosters writes that
                    // count as the loaded list size. For example, a non-VIP with 10 posters loaded
                    // gets the quota dialog.
                    if (!((user.isVip() == true && user.getVip_expire() > System.currentTimeMillis()/1000) || num < 10)) {
                        DialogHelper.showCommonTipReplacing(getActivity(),
                                getString(R.string.text_save_more),
                                "10/10" + getString(R.string.text_free_quota_done),
                                getString(R.string.text_cancel),
                                getString(R.string.text_buy_vip), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startBaseActivity(VipActivity.class, null);
                                    }
                                });
                        
                        return;
                    }
                    // On success the presenter calls onPosterCopyReponse with the new poster and
                    // the source id.
                    presenter.copyPoster(posterList.get(mPos).getId());


                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreDialog.dismiss();
                    Poster poster = posterList.get(mPos);
                    if (poster.getStatus()==1){
                        DialogHelper.showSingleTipNotCancelable(getActivity(), getString(R.string.text_cannot_operate), getString(R.string.text_reviewing_cannot_operate), getString(R.string.text_sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        return;
                    }
                    //delete
                    new CommonDialog(getActivity()).setMessage(getString(R.string.text_sure_to_delete)).setConfirmText(getString(R.string.text_delete)).setCancelText(getString(R.string.text_cancel)).setCallback(new CommonDialog.ButtonCallback() {
                        @Override
                        public void onCancel(CommonDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            dialog.dismiss();
                            // onDelete removes posterList[mPos] once the server confirms, so mPos
                            // must still point at this poster when that callback arrives.
                            presenter.deletePoster(posterList.get(mPos).getId());
                        }
                    }).show();
                }
            });

            cancel.setOnClickListener(v -> moreDialog.dismiss());
            // Turns the dialog into a full-width bottom sheet. The decor padding is zeroed so the
            // content reaches the screen edges.
            Window dialogWindow = moreDialog.getWindow();
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
            moreDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            moreDialog.show();
        }
    }

    @Override
    public void initView() {
        srf_refresh = rootView.findViewById(R.id.srf_refresh);
        rv_view = rootView.findViewById(R.id.rv_view);
        textViewData = rootView.findViewById(R.id.no_data);
        cl_title2 = rootView.findViewById(R.id.cl_title2);
        rootView.findViewById(R.id.iv_setting2).setOnClickListener(this);
        rootView.findViewById(R.id.iv_search2).setOnClickListener(this);
        rxPermissions = new PermissionHelper(getActivity());
        mShowAction = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_in);
        mHiddenAction = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_out);
        // The XRecyclerView's own pull-refresh and load-more are turned off; SwipeRefreshLayout
        // and the scroll listener below do that work instead.
        rv_view.setPullRefreshEnabled(false);
        rv_view.setLoadingMoreEnabled(false);
        //titleView
        View titleView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_mydesign_title, getActivity().findViewById(android.R.id.content), false);
        rv_view.addHeaderView(titleView);
        User user = new Gson().fromJson(PreferenceStore.getString(getActivity(), "user_info", "{}"), User.class);
        (titleView.findViewById(R.id.tv_title)).setVisibility(View.GONE);
        titleView.findViewById(R.id.cl_main_title).setPadding(DensityUtil.dp2px(9.5f),DensityUtil.dp2px(32),DensityUtil.dp2px(9.5f),0);
        ((TextView)titleView.findViewById(R.id.tv_title)).setText(getString(R.string.text_tab_mydesign));
        titleView.findViewById(R.id.iv_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),PosterTaskActivity.class);
                startActivity(intent);
            }
        });
        titleView.findViewById(R.id.iv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),MyCollectionPosterActivity.class);
                startActivity(intent);
            }
        });
        titleView.findViewById(R.id.iv_tietu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("showCollection",true);
                startBaseActivity(MyLogoActivity.class,bundle);
            }
        });
        titleView.findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),MyLogoActivity.class);
                startActivity(intent);
            }
        });

        posterList = new ArrayList<>();
        stragAdapter = new MyDesignAdapter(getActivity(), posterList);
        // Two vertical spans; the scroll listener sizes its last-visible array to 2 to match.
        stragLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_view.setLayoutManager(stragLayoutManager);
        rv_view.setAdapter(stragAdapter);

        stragAdapter.setListener(new MyDesignAdapter.MyDesignActionListener() {

            @Override
            public void onMore(int position) {
                // Admin accounts get a toast and no sheet; the bounds check comes after this
                // check.
                User user = new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
                if (user.isAdmin()){
                    ToastUtil.show("管理员无法操作");
                    return;
                }
                if (position<0||position>=posterList.size()){
                    return;
                }
                mPos = position;
                showMore();
            }

            @Override
            public void onPosterItem(int position, boolean isCoverFront) {
                // The timestamp is updated before the bounds check, so even a rejected
                // out-of-range tap starts a new 1500 ms window.
                if ((System.currentTimeMillis() - currentTimeMillis < 1500L))
                    return;
                currentTimeMillis = System.currentTimeMillis();
                if (position<0||position>=posterList.size()){
                    return;
                }
                mPos = position;
                Poster poster = posterList.get(mPos);
                //請求讀寫權限
                if (!hasReadImagePermission()) {
                    DialogHelper.showCommonTwoButtonDialog(getActivity(), App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_open_permission),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addSubscribe(rxPermissions.request(getReadImagePermission()).subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean isGranted) throws Exception {
                                            if (!isGranted) {
                                                goSetting();
                                            }
                                        }
                                    }));
                                }
                            });
                } else {


                    if (poster.getStatus()==1){
                        DialogHelper.showSingleTipNotCancelable(getActivity(), getString(R.string.text_cannot_operate), getString(R.string.text_reviewing_cannot_operate), getString(R.string.text_sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        return;
                    }
                    LogHelper.logTagged("aaaaaa","time:"+System.currentTimeMillis());
                    //可以跳转编辑
                    if (position%2==0){
                        Intent intent = new Intent(getActivity(), BxhEditActivity.class);
                        // poster is the list element itself, so clearing the layers here also
                        // clears them on the item in posterList, and the intent extra carries the
                        // poster without layer data.
                        poster.setLayers(null);
                        poster.setLayers_1(null);
                        intent.putExtra("poster", poster);
                        intent.putExtra("isCoverBack",isCoverFront);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }else {
                        Intent intent = new Intent(getActivity(), BxhEditActivity.class);
                        poster.setLayers(null);
                        poster.setLayers_1(null);
                        intent.putExtra("poster", poster);
                        intent.putExtra("isCoverBack",isCoverFront);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
            }

            @Override
            public void onDownload(int position) {

            }
        });

        rv_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds up dy for each scroll event. The second title bar is toggled only when the
                // 95dp threshold is crossed, which avoids redundant visibility changes.
                scrollY += dy;
                if (scrollY >= DensityUtil.dp2px(95)) {
                    if (cl_title2.getVisibility() == View.GONE) {
                        //标题栏出现
                        cl_title2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (cl_title2.getVisibility() == View.VISIBLE) {
                        cl_title2.setVisibility(View.GONE);
                    }
                }

                // Each span reports its own last visible position, and the larger one is used. For
                // example, spans ending at 15 and 16 give lastP 16.
                int[] last2P = new int[2];
                stragLayoutManager.findLastVisibleItemPositions(last2P);
                int lastP = Math.max(last2P[0], last2P[1]);
                if (dy > 0) {
                    // Prefetch fires when scrolling down and lastP is within 4 of the list end.
                    // With 20 posters, lastP 16 triggers page+1, and the update_at of the last
                    // loaded poster is sent as the cursor.
                    if (!loading && hasMore && lastP >= posterList.size() - 4) {
                        loading = true;
                        refresh = false;
                        page++;
                        presenter.refreshPosters(page, posterList.get(posterList.size() - 1).getUpdate_at());
                    }
                }
            }
        });

        // The map updates the item whose id matches the event: version, layout, and either the
        // cover or, only when the cover is empty, the back cover. pIndex is -1 when no item
        // matches.
        addSubscribe(RxBus.getInstance().ofType(PosterLayoutChange.class).map(new Function<PosterLayoutChange, Integer>() {
            @Override
            public Integer apply(PosterLayoutChange posterEvent) throws Exception {
                int pIndex = -1;
                for (int i = 0; i < posterList.size(); i++) {
                    if (posterList.get(i).getId() == posterEvent.id) {
                        pIndex = i;
                        posterList.get(i).setVersion(posterEvent.version);
                        posterList.get(i).setLayout(posterEvent.layout);
                        if (!TextUtils.isEmpty(posterEvent.cover)) {
                            posterList.get(i).setCover(posterEvent.cover);
                        }else if (!TextUtils.isEmpty(posterEvent.back_cover)){
                            posterList.get(i).setBack_cover(posterEvent.back_cover);
                        }
                        break;
                    }
                }
                return pIndex;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer pIndex) throws Exception {
                // The index is ignored; every layout change event reloads from page 1 in replace
                // mode.
                refresh = true;
                page = 1;
                // Cursor 0 is passed for every first-page load, here and in the swipe, hide-change
                // and startup reloads.
                presenter.refreshPosters(page, 0L);
            }
        }));

        srf_refresh.setColorSchemeColors(Color.parseColor("#30A3FF"), Color.parseColor("#30A3FF"));
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh = true;
                page = 1;
                presenter.refreshPosters(page, 0L);
            }
        });

        // Without a login nothing is requested at startup, and the list stays empty until a swipe,
        // a layout event or the fragment being shown again.
        if (isLogin()) {
            page = 1;
            presenter.refreshPosters(page, 0L);
        }

    }

    @Override
    public int layoutId() {
        return R.layout.frament_home_mydesign;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mPos still refers to the poster that was renamed; an empty name leaves the item as it
        // was.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_NAME) {
            String name = data.getStringExtra("name");
            if (!TextUtils.isEmpty(name)) {
                posterList.get(mPos).setName(name);
                stragAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_setting2) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else if (id == R.id.iv_search2) {
            Intent intent = new Intent(getActivity(), PosterTaskActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    @Override
    public void onDelete() {
        //删除
        Poster poster = posterList.remove(mPos);
        stragAdapter.notifyDataSetChanged();
        if (posterList.size() == 0) {
            textViewData.setVisibility(View.VISIBLE);
        }else {
            textViewData.setVisibility(View.GONE);
            // If fewer than 10 posters remain, the next page is fetched in append mode to top up
            // the grid. For example, 9 left on page 1 requests page 2, with the last remaining
            // update_at as the cursor.
            if (posterList.size()<10){
                loading = true;
                refresh = false;
                page++;
                presenter.refreshPosters(page, posterList.get(posterList.size() - 1).getUpdate_at());
            }
        }


        // Drops the locally stored JSON for this poster from the per-user preference file
        // "poster_<uid>", where uid defaults to 0.
        PreferenceStore.removeValueFrom(App.instance,"poster_"+PreferenceStore.getLong(App.instance, "uid", 0L),"p_"+poster.getId());


        //刪除目錄
        deleteDir(poster.getId());
    }

    @Override
    public void onError(int errno, String msg) {
        // Stops the refresh spinner and shows the empty view only when nothing is loaded. A failed
        // next-page request clears the loading flag and steps the page back.
        super.onError(errno, msg);
        srf_refresh.setRefreshing(false);
        if (loading) {
            loading = false;
            // For example, a failed request for page 3 moves page back to 2, so the next prefetch
            // asks for 3 again.
            page--;
        }
        if (posterList.size() == 0) {
            textViewData.setVisibility(View.VISIBLE);
        }else {
            textViewData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every time the fragment becomes visible, the list is reloaded from page 1 and replaced.
        if (!hidden) {
            //切換當前fragment時，需要刷新
            hasRefreshed = true;
            refresh = true;
            page = 1;
            presenter.refreshPosters(page, 0);
        }
    }

    @Override
    public void onPosterCopyReponse(Poster poster, int old_poster_id) {
        ToastUtil.show(getString(R.string.text_copy_success));
        //拷贝
        String oldDir = FileUtil2.getCoverDir(posterList.get(mPos).getId());
        String oldFile = oldDir + poster.getVersion() + "false.jpg";

        File file = new File(oldFile);
        if (file.exists()){
            String newCoverFile = FileUtil2.getCoverDir(poster.getId()) + poster.getVersion() + "false.jpg";
            FileUtil2.copyUriAndScan(oldFile, newCoverFile);
        }

        // The copy is shown first at once; the layout request below fills in size, board and
        // layers on this same object afterwards.
        posterList.add(0, poster);
        stragAdapter.notifyDataSetChanged();
        // Fetches the layout by the new poster's layout id and copies width, height, board and
        // both layer sets onto it, so the list item gets them too.
        addSubscribe(ApiClient.getInstance().getApiService().getPosterLayout(poster.getLayout()).map(new Function<Poster, Poster>() {
            @Override
            public Poster apply(Poster notePaged) throws Exception {
                poster.setWidth(notePaged.getWidth());
                poster.setHeight(notePaged.getHeight());
                poster.setBoard(notePaged.getBoard());
                poster.setLayers(notePaged.getLayers());
                poster.setLayers_1(notePaged.getLayers_1());
                return poster;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Consumer<Poster>() {
            @Override
            public void accept(Poster poster1) throws Exception {

                LogHelper.logTagged("cccccc","addSubscribe----------");

                // If the source poster has stored JSON and its version is at least the fetched
                // version, its board is kept. The JSON is stored under the new id with the version
                // raised by one, and then the in-memory version is restored. For example, source
                // v3 and fetched v3 store v4 while the list item stays v3.
                String oldPosterStr = PreferenceStore.getStringFrom(App.instance,"poster_"+PreferenceStore.getLong(App.instance, "uid", 0L),"p_"+old_poster_id,"");
                if (!TextUtils.isEmpty(oldPosterStr)){
                    //判断版本，如果一致，则拷贝，不影响编辑；如果不一致，则不拷贝。
                    Poster oldP = new Gson().fromJson(oldPosterStr,Poster.class);
                    if (oldP.getVersion()>=poster1.getVersion()) {
                        poster1.setBoard(oldP.getBoard());
                        poster1.setVersion(poster1.getVersion()+1);
                        String posterJson = UploadHelper.posterLocalJSON(poster1);

                        PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster1.getId(), posterJson);
                        poster1.setVersion(poster1.getVersion()-1);
                    }
                }

                // The progress dialog is dismissed on both success and error.
                dismissDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogHelper.log("aaaaaaaaaaaaaa1113333333333333333333311111");
                dismissDialog();
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter refreshes its user info on every resume, so user changes made on other
        // screens show up when returning.
        stragAdapter.refreshUserInfo();
        LogHelper.logTagged("aaaaaa","1111111112222222222");
    }

    @Override
    public void showPosters(List<Poster> list) {
        srf_refresh.setRefreshing(false);
        // In replace mode the list is cleared first. A null or empty answer leaves the grid empty
        // and shows no_data; in that case hasMore, the scroll position and the title bar stay as
        // they were.
        if (refresh) {
            //刷新
            posterList.clear();
            if (list != null && list.size() > 0) {
                posterList.addAll(list);
                rv_view.scrollToPosition(0);
                scrollY = 0;
                cl_title2.setVisibility(View.GONE);
                hasMore = true;
            }
            stragAdapter.notifyDataSetChanged();
            if (posterList.size() == 0) {
                textViewData.setVisibility(View.VISIBLE);
            }else {
                textViewData.setVisibility(View.GONE);
            }
        } else if (list != null && list.size() > 0) {
            posterList.addAll(list);
            stragAdapter.notifyDataSetChanged();
        } else {
            hasMore = false;
        }
        // The stored count is the number of posters loaded so far, not a server total; the copy
        // quota check reads it.
        PreferenceStore.putValue(getActivity(), "key_user_poster_num", posterList.size());
        // Cleared on every answer, whether it replaced or appended, so the scroll listener may
        // request the next page again.
        loading = false;
    }
}
