/*
 * Builds the home tools screen. It has a two-column grid of ten fixed editing tools and a
 * refreshable list of festivals that PosterPresenter2 loads and reports back through the HomeView
 * callbacks. A tap on a tool passes the privacy gate and, for most tools, a check on the stored
 * user. It then either asks the presenter for a blank 1080*1080px poster, whose reply in
 * onPosterCreateReponse opens the editor, or opens SelectPicActivity with a type string. A tap on
 * a festival opens the poster search with that festival's title. The page field is shared by
 * refresh, retry and showFestival, which replaces the list only when page is 1.
 */
package cn.galdevia.poster.mvp.frament;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.FestivalBean;
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.HomeToolBean;
import cn.galdevia.poster.bean.NewBlankItemBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.PosterKind;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.mvp.base.MvpFragment;
import cn.galdevia.poster.mvp.presenter.PosterPresenter2;
import cn.galdevia.poster.mvp.ui.BxhEditActivity;
import cn.galdevia.poster.mvp.ui.LoginActivity;
import cn.galdevia.poster.mvp.ui.PosterSearchActivity;
import cn.galdevia.poster.mvp.ui.SelectPicActivity;
import cn.galdevia.poster.mvp.ui.SettingActivity;
import cn.galdevia.poster.widget.BounceScrollView;
import cn.galdevia.poster.widget.GridDividerDecoration;
import cn.galdevia.poster.widget.VerticalSpacingDecoration;

import com.google.gson.Gson;

import app.util.DensityUtil;
import app.util.LogHelper;
import app.util.PreferenceStore;
import app.util.TimeUtils;
import cn.galdevia.poster.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.FestivalAdapter;
import app.adapter.ToolAdapter;
import app.view.HomeView;

public class HomeToolFragment extends MvpFragment<PosterPresenter2> implements HomeView, View.OnClickListener {

    /**
     * Tool entries in display order; the index of each entry is the position the click switch
     * below matches on.
     */
    List<HomeToolBean> listTool = new ArrayList<>();
    ToolAdapter toolAdapter;
    RecyclerView rv_tool, rv_act;
    TextView tv_today, tv_today_text;
    BounceScrollView scrollView;
    SwipeRefreshLayout srf_refresh;
    /**
     * Festival rows handed to FestivalAdapter; showFestival and onError change this list in place
     * and then notify the adapter.
     */
    List<FestivalBean> listAct = new ArrayList<>();
    FestivalAdapter actAdapter;
    /**
     * Page number sent to loadFestivals; showFestival only clears and refills listAct when it
     * equals 1.
     */
    int page = 1;
    /**
     * Set by showFestival: true when the last response held at least one festival, false when it
     * was null or empty.
     */
    boolean hasMore = true;
    TextView tv_nodata;
    ImageView iv_search, iv_setting, iv_search2, iv_setting2;

    @Override
    public PosterPresenter2 createPresenter() {
        return new PosterPresenter2();
    }

    @Override
    public int layoutId() {
        return R.layout.frament_home_tool;
    }

    @Override
    public void initView() {
        // Every lookup reads from rootView, so this method relies on the layout from layoutId
        // already being inflated.
        rv_tool = rootView.findViewById(R.id.rv_tool);
        rv_act = rootView.findViewById(R.id.rv_act);
        tv_today = rootView.findViewById(R.id.tv_today);
        tv_today_text = rootView.findViewById(R.id.tv_today_text);
        scrollView = rootView.findViewById(R.id.scrollView);
        srf_refresh = rootView.findViewById(R.id.srf_refresh);
        tv_nodata = rootView.findViewById(R.id.tv_nodata);

        iv_setting = rootView.findViewById(R.id.iv_setting);
        iv_setting2 = rootView.findViewById(R.id.iv_setting2);
        iv_search = rootView.findViewById(R.id.iv_search);
        iv_search2 = rootView.findViewById(R.id.iv_search2);
        // Each setting icon and each search icon of a pair leads to the same screen in onClick;
        // tv_nodata acts as a retry button.
        iv_setting.setOnClickListener(this);
        iv_setting2.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_search2.setOnClickListener(this);
        tv_nodata.setOnClickListener(this);

        // Adding or reordering entries here shifts the positions that the switch in the tool
        // listener relies on, so both must change together.
        listTool.add(new HomeToolBean(getString(R.string.text_tool_newblank), R.drawable.ic_home_tool_newblank));
        listTool.add(new HomeToolBean(getString(R.string.text_tool_editpic), R.drawable.ic_home_tool_editpic));
        listTool.add(new HomeToolBean(getString(R.string.text_edit_fix), R.drawable.ic_home_tool_xiufu));
        listTool.add(new HomeToolBean(getString(R.string.text_tool_ps), R.drawable.ic_home_tool_ps));
        listTool.add(new HomeToolBean(getString(R.string.text_tool_erasure), R.drawable.ic_home_tool_erasure));
        listTool.add(new HomeToolBean(getString(R.string.text_tool_watermark), R.drawable.ic_home_tool_watermark));
        listTool.add(new HomeToolBean(getString(R.string.text_tool_mosaic), R.drawable.ic_home_tool_mosaic));
        listTool.add(new HomeToolBean(getString(R.string.text_tool_resize), R.drawable.ic_home_tool_resize));
        listTool.add(new HomeToolBean(getString(R.string.text_nine_crop), R.drawable.ic_home_tool_nine));
        listTool.add(new HomeToolBean(getString(R.string.text_tool_changeformat), R.drawable.ic_home_tool_changeformat));

        toolAdapter = new ToolAdapter(getActivity(), listTool);
        actAdapter = new FestivalAdapter(getActivity(), listAct);
        // Two columns, so the ten tools fill five rows.
        rv_tool.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_tool.setAdapter(toolAdapter);
        rv_tool.setHasFixedSize(true);
        rv_tool.addItemDecoration(new GridDividerDecoration(DensityUtil.dp2px(17f)));
        // With nested scrolling off, both lists move with the outer scroll view instead of
        // scrolling on their own.
        rv_tool.setNestedScrollingEnabled(false);
        rv_tool.setFocusableInTouchMode(false);
        rv_act.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_act.addItemDecoration(new VerticalSpacingDecoration(DensityUtil.dp2px(17.4f)));
        rv_act.setAdapter(actAdapter);
        rv_act.setHasFixedSize(true);
        rv_act.setNestedScrollingEnabled(false);
        rv_act.setFocusableInTouchMode(false);
        // The same blue is given twice, so the refresh spinner shows one colour throughout.
        srf_refresh.setColorSchemeColors(Color.parseColor("#30A3FF"), Color.parseColor("#30A3FF"));
        // Pull-to-refresh reloads whatever page is current; the spinner stops in showFestival or
        // onError.
        srf_refresh.setOnRefreshListener(() ->
                presenter.loadFestivals(page));


        toolAdapter.setListener(view -> {
            // getChildAdapterPosition returns -1 when the view is not bound to an adapter item,
            // and the bounds check drops such taps.
            int position = rv_tool.getChildAdapterPosition(view);
            if (position >= 0 && position < listTool.size()) {
                // No tool opens until the privacy agreement is accepted; the agreement dialog is
                // shown instead.
                if (!isReadPrivacy()) {
                    showAgreement();
                    return;
                }
                Bundle bundle = new Bundle();
                Map<String, String> map = new HashMap<>();
                // 管理员账号不能使用前八个工具
                switch (position) {
                    // Position 0 is the new-blank tool. It creates a poster on the server rather
                    // than opening the picture picker.
                    case 0:
                        map.put("功能", "新建空白");
                        if (isLogin()) {
                            // The stored user JSON falls back to "{}", so Gson still returns a
                            // User with default fields when nothing has been saved. The admin
                            // check only runs for a logged-in user.
                            User user = new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
                            if (user.isAdmin()) {
                                ToastUtil.show("管理员无法操作");
                                return;
                            }
                        }
                        // The loading dialog goes up before the request; the created poster
                        // arrives later in onPosterCreateReponse.
                        showLoadDialog();
                        // Of the fields set on this bean, only getName and getDpi feed the call
                        // below; the size string is passed as a literal.
                        NewBlankItemBean bean = new NewBlankItemBean();
                        bean.setPpi("72ppi");
                        bean.setDpi(72);
                        bean.setUnit("px");
                        bean.setUnit("px");
                        bean.setWidth("1080");
                        bean.setHeight("1080");
                        bean.setSize("1080*1080px");
                        presenter.createPoster(0, bean.getName(), "1080*1080px", bean.getDpi());
                        break;
                    case 1:
                        if (isLogin()) {
                            User user = new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
                            if (user.isAdmin()) {
                                ToastUtil.show("管理员无法操作");
                                return;
                            }
                        }
                        map.put("功能", "图片编辑");
                        // From here on, each case differs only in this type string and its
                        // analytics label, and each one opens SelectPicActivity. For example,
                        // tapping the third cell gives position 2 and the type "repair".
                        bundle.putString("type", "editpic");
                        startBaseActivity(SelectPicActivity.class, bundle);
                        break;
                    case 2:
                        if (isLogin()) {
                            User user = new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
                            if (user.isAdmin()) {
                                ToastUtil.show("管理员无法操作");
                                return;
                            }
                        }
                        map.put("功能", "修复");
                        bundle.putString("type", "repair");
                        startBaseActivity(SelectPicActivity.class, bundle);
                        break;
                    case 3:
                        if (isLogin()) {
                            User user = new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
                            if (user.isAdmin()) {
                                ToastUtil.show("管理员无法操作");
                                return;
                            }
                        }
                        map.put("功能", "智能扣图");
                        bundle.putString("type", "ps");
                        startBaseActivity(SelectPicActivity.class, bundle);
                        break;
                    case 4:
                        if (isLogin()) {
                            User user = new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
                            if (user.isAdmin()) {
                                ToastUtil.show("管理员无法操作");
                                return;
                            }
                        }
                        map.put("功能", "擦除");
                        bundle.putString("type", "erasure");
                        startBaseActivity(SelectPicActivity.class, bundle);
                        break;
                    case 5:
                        if (isLogin()) {
                            User user = new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
                            if (user.isAdmin()) {
                                ToastUtil.show("管理员无法操作");
                                return;
                            }
                        }
                        map.put("功能", "打水印");
                        bundle.putString("type", "watermark");
                        startBaseActivity(SelectPicActivity.class, bundle);
                        break;
                    case 6:
                        if (isLogin()) {
                            User user = new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
                            if (user.isAdmin()) {
                                ToastUtil.show("管理员无法操作");
                                return;
                            }
                        }
                        map.put("功能", "打码");
                        bundle.putString("type", "mosaic");
                        startBaseActivity(SelectPicActivity.class, bundle);
                        break;
                    case 7:
                        if (isLogin()) {
                            User user = new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
                            if (user.isAdmin()) {
                                ToastUtil.show("管理员无法操作");
                                return;
                            }
                        }
                        map.put("功能", "修改尺寸");
                        bundle.putString("type", "resize");
                        startBaseActivity(SelectPicActivity.class, bundle);
                        break;
                    // Nine-grid crop and format conversion skip the login and admin check that the
                    // earlier cases run.
                    case 8:
                        map.put("功能", "九宫切图");
                        bundle.putString("type", "nine_crop");
                        startBaseActivity(SelectPicActivity.class, bundle);
                        break;
                    case 9:
                        map.put("功能", "格式转换");
                        bundle.putString("type", "change_pic_format");
                        startBaseActivity(SelectPicActivity.class, bundle);
                        break;
                }


            }
        });
        actAdapter.setListener(view -> {
            // Tapping a festival row opens the poster search with that festival's title as the
            // keyword.
            int position = rv_act.getChildAdapterPosition(view);
            if (position >= 0 && position < listAct.size()) {
                Bundle bundle = new Bundle();
                bundle.putString("keyword", listAct.get(position).getTitle());
                startBaseActivity(PosterSearchActivity.class, bundle);
            }
        });
        rv_act.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only logs the last visible row; it changes no state.
                int lastVisiablePosition = ((LinearLayoutManager) rv_act.getLayoutManager()).findLastVisibleItemPosition();
                LogHelper.logTagged("aaaaaa", "lastVisiablePosition : " + lastVisiablePosition);
            }
        });
        // The date header is set once when the view is built and is not refreshed afterwards.
        tv_today.setText(TimeUtils.getToday());
        // First load of the festival list.
        presenter.loadFestivals(page);
        try {
            // If the font asset fails to load, the exception is swallowed and the text keeps its
            // default typeface.
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Metropolis_Bold.otf");
            tv_today_text.setTypeface(typeface);
        } catch (Exception e) {

        }
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The threshold is 95f run through DensityUtil.dp2px. Only iv_search2 is toggled;
                // iv_setting2 keeps its visibility.
                int max = DensityUtil.dp2px(95f);

                // 滑过顶部区域后才显示第二个搜索按钮
                if (scrollY >= max) {
                    // Visibility is changed only when it differs, so repeated scroll events do not
                    // reset it to the same value.
                    if (iv_search2.getVisibility() == View.GONE) {
                        iv_search2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (iv_search2.getVisibility() == View.VISIBLE) {
                        iv_search2.setVisibility(View.GONE);
                    }
                }
            }
        });


    }


    @Override
    public void onClick(View v) {
        // Every click, the retry text included, waits until the privacy agreement has been
        // accepted.
        if (!isReadPrivacy()) {
            showAgreement();
            return;
        }
        int id = v.getId();
        Intent intent = null;
        if (id == R.id.iv_setting || id == R.id.iv_setting2) {
            intent = new Intent(getActivity(), SettingActivity.class);
        } else if (id == R.id.iv_search || id == R.id.iv_search2) {
            intent = new Intent(getActivity(), PosterSearchActivity.class);
        } else if (id == R.id.tv_nodata) {
            page = 1;
            presenter.loadFestivals(page);
        }

        if (intent != null) {
            startActivity(intent);
            // The slide animation is applied right after startActivity, so it plays for the
            // transition into the newly started screen.
            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    private void goLogin() {
        // Opens the login screen with the same slide animation that onClick uses.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void checkUpdate(AppInfo appInfo) {

    }

    @Override
    public void showPosterCodeResponse(PosterCodeRetBean posterCodeRetBean) {

    }

    @Override
    public void showFestival(List<FestivalBean> festivals) {
        // Stops the pull-to-refresh spinner whichever page answered.
        srf_refresh.setRefreshing(false);
        // On page 1 the list is replaced; a null response just leaves it empty. For any other page
        // the list is left as it is, and only hasMore changes.
        if (page == 1) {
            listAct.clear();
            if (festivals != null) {
                listAct.addAll(festivals);
            }
        }
        if (festivals != null && festivals.size() != 0) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        actAdapter.notifyDataSetChanged();
        // For example, page 1 with a null or empty response clears the list, sets hasMore false
        // and shows tv_nodata, which the user can tap to retry.
        if (listAct.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
        } else {
            tv_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNewHome(HomeShowRetBean myShowRet) {
    }

    @Override
    public void showHome(List<PosterKind> list) {

    }

    @Override
    public void onCreate(Poster poster) {

    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        srf_refresh.setRefreshing(false);
        tv_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUser(User user) {

    }

    @Override
    public void onPosterCreateReponse(Poster poster) {
        if (poster != null) {
            Intent intent = new Intent(getActivity(), BxhEditActivity.class);
            // Both layer lists are cleared, and the poster takes the new-blank tool label as its
            // name before it goes to the editor.
            poster.setLayers(null);
            poster.setLayers_1(null);
            poster.setName(App.instance.getString(R.string.text_tool_newblank));
            // Putting Poster into an extra only compiles because it is Serializable or Parcelable.
            // The create flag goes along with it.
            intent.putExtra("poster", poster);
            intent.putExtra("create", true);
            startActivity(intent);
        } else {
            // A null poster gets a try-again toast and no screen opens.
            ToastUtil.show(App.instance.getString(R.string.text_try_again));
        }
    }

    @Override
    public void showHomeAlbums(List<HomeShowRetBean.AlbumsBean> list) {

    }

    @Override
    public void appVersion(AppInfo version) {

    }

}
