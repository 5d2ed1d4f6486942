package cn.galdevia.poster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.core.ApiClient;
import app.util.PrefsUtil;
import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterAlbumsBean;
import cn.galdevia.poster.mvp.frament.DaySignListFragment;
import cn.galdevia.poster.mvp.frament.HomeSortFragment;
import cn.galdevia.poster.mvp.frament.PosterListFragment;
import cn.galdevia.poster.mvp.ui.DaySignListActivity;
import cn.galdevia.poster.mvp.ui.MainActivity;
import cn.galdevia.poster.mvp.ui.PosterAlbums2Activity;
import cn.galdevia.poster.mvp.ui.PosterDetailActivity;
import cn.galdevia.poster.mvp.ui.PosterListActivity;
import cn.galdevia.poster.mvp.ui.PosterSearchActivity;
import cn.galdevia.poster.support.AppTestSupport;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Browsing the templates tab and searching templates, from the launcher, against the backend
 * stand-in and its data files (4 albums, 2 kinds with 2 categories each, 9 templates).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class BrowseSearchTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtBackend();
    }

    // ---- the jobs ----

    /** Job 1: the templates tab lists hot keys and albums, more on scroll; an album lists its templates. */
    @Test
    public void templatesTabListsAlbumsAndOpensOne() {
        MainActivity main = AppTestSupport.startFromLauncher();
        HomeSortFragment sort = homeSort(main);
        RecyclerView rv = sort.getView().findViewById(R.id.rv_sort);
        AppTestSupport.waitUntil("the first album page", () -> albums(sort).size() == 3);
        assertNotNull("hot key shown", findText(row(rv, 1), "sale"));
        rv.scrollBy(0, 40);
        AppTestSupport.waitUntil("the next album page", () -> albums(sort).size() == 4);
        assertNotNull(findText(row(rv, 5), "Banners"));

        // "All" of the first album opens its templates; scrolling on adds the album's search.
        View first = row(rv, 2);
        assertNotNull(findText(first, "Shop openings"));
        first.findViewById(R.id.all).performClick();
        PosterAlbums2Activity album = AppTestSupport.follow(main, PosterAlbums2Activity.class);
        AppTestSupport.waitUntil("the album's templates", () -> tplIds(album.albums).contains(102));
        assertEquals(List.of(101, 102), tplIds(album.albums));
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil("grid laid out", () -> grid.getChildCount() > 0);
        grid.scrollBy(0, 40);
        AppTestSupport.waitUntil("the album's end", () -> !album.hasMore);
        grid.scrollBy(0, 40);
        AppTestSupport.waitUntil("more templates", () -> tplIds(album.albums).contains(203));
        System.out.println("Templates tab: 4 albums; album 1 -> " + tplIds(album.albums));
    }

    /** Job 1: a template of an album tapped twice in quick succession opens one detail screen. */
    @Test
    public void albumTemplateTappedTwiceOpensOneDetail() {
        MainActivity main = AppTestSupport.startFromLauncher();
        HomeSortFragment sort = homeSort(main);
        RecyclerView rv = sort.getView().findViewById(R.id.rv_sort);
        AppTestSupport.waitUntil("the first album page", () -> albums(sort).size() >= 3);
        row(rv, 2).findViewById(R.id.all).performClick();
        PosterAlbums2Activity album = AppTestSupport.follow(main, PosterAlbums2Activity.class);
        AppTestSupport.waitUntil("the album's templates", () -> tplIds(album.albums).contains(101));
        View first = row(album.findViewById(R.id.recyclerView), tplIds(album.albums).indexOf(101));
        first.performClick();
        first.performClick();
        assertEquals(PosterDetailActivity.class.getName(), AppTestSupport.nextStarted(album).getComponent().getClassName());
        assertNull("a second detail screen", shadowOf(album).getNextStartedActivity());
    }

    /** No screen deletes through the album presenter yet: asked directly, it removes the user's design. */
    @Test
    public void albumPresenterDeletesADesign() throws Exception {
        String token = AppTestSupport.signIn("13800000073").getToken();
        Request.Builder designs = new Request.Builder().url(AppTestSupport.backend.baseUrl() + "/v02/poster?page=1");
        int id = AppTestSupport.call(designs.post(RequestBody.create(MediaType.parse("application/json"), "{\"tpl_id\":101}")), token)
                .getAsJsonObject("data").get("id").getAsInt();
        MainActivity main = AppTestSupport.startFromLauncher();
        HomeSortFragment sort = homeSort(main);
        AppTestSupport.waitUntil("the first album page", () -> albums(sort).size() >= 3);
        row(sort.getView().findViewById(R.id.rv_sort), 2).findViewById(R.id.all).performClick();
        PosterAlbums2Activity album = AppTestSupport.follow(main, PosterAlbums2Activity.class);
        album.presenter.deletePoster(id);
        AppTestSupport.waitUntil("the design to go", () -> {
            try {
                return AppTestSupport.call(designs.get(), token).getAsJsonArray("data").size() == 0;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Kinds have no row on the templates tab: the kind list is opened as its caller builds it. */
    @Test
    public void kindListShowsOneTabPerCategory() {
        MainActivity main = AppTestSupport.startFromLauncher();
        Intent intent = new Intent(main, PosterListActivity.class);
        intent.putExtra("kind", "2");
        intent.putExtra("name", "Social");
        PosterListActivity list = Robolectric.buildActivity(PosterListActivity.class, intent).setup().get();
        AppTestSupport.waitUntil("category tabs", () -> list.fragments != null && list.fragments.size() == 2);
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        RecyclerView first = visibleList(list);
        AppTestSupport.waitUntil("templates of category 21", () -> first.getAdapter() != null && first.getAdapter().getItemCount() == 2);
    }

    /** A kind without categories gets no tabs, and its back button still leaves the list. */
    @Test
    public void kindListWithoutCategoriesGoesBack() {
        MainActivity main = AppTestSupport.startFromLauncher();
        Intent intent = new Intent(main, PosterListActivity.class);
        intent.putExtra("kind", "9");
        PosterListActivity list = Robolectric.buildActivity(PosterListActivity.class, intent).setup().get();
        long answered = System.currentTimeMillis() + 500;
        AppTestSupport.waitUntil("the empty answer", () -> System.currentTimeMillis() > answered);
        assertNull(list.fragments);
        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
    }

    /** Nothing opens the day-sign list in the code: it is opened directly; each day-sign category is a tab. */
    @Test
    public void daySignListShowsTheTemplatesOfItsCategory() {
        AppTestSupport.startFromLauncher();
        DaySignListActivity signs = Robolectric.buildActivity(DaySignListActivity.class).setup().get();
        AppTestSupport.waitUntil("day-sign tabs", () -> signs.fragments != null && signs.fragments.size() == 2);
        DaySignListFragment[] first = new DaySignListFragment[1];
        AppTestSupport.waitUntil("the first page's view", () -> (first[0] = signs.fragments.get(0)).getView() != null);
        RecyclerView list = first[0].getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil("the Morning day sign", () -> list.getAdapter().getItemCount() == 1);
    }

    /** Job 2: a template opens its detail; a like is stored on the server and shown on reopening. */
    @Test
    public void detailShowsTemplateAndKeepsTheLike() throws Exception {
        AppTestSupport.signIn("13800000071");
        MainActivity main = AppTestSupport.startFromLauncher();
        PosterDetailActivity detail = openFirstAlbumTemplate(main);
        AppTestSupport.waitUntil("the template", () -> detail.poster != null);
        assertEquals("Grand opening", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(detail.findViewById(R.id.iv_poster).getLayoutParams().height > detail.findViewById(R.id.iv_poster).getLayoutParams().width);
        assertEquals(R.drawable.ic_poster_collection_nor, iconOf(detail));
        // One chip a tag.
        ViewGroup tags = detail.findViewById(R.id.fl_tags);
        assertEquals(3, tags.getChildCount());
        assertEquals("#business", ((TextView) tags.getChildAt(0)).getText().toString());

        detail.findViewById(R.id.iv_collection).performClick();
        AppTestSupport.waitUntil("the like", () -> detail.poster.isIs_like());
        assertEquals(R.drawable.ic_poster_collection_sel, iconOf(detail));

        PosterDetailActivity again = openFirstAlbumTemplate(main);
        AppTestSupport.waitUntil("the template again", () -> again.poster != null);
        assertTrue("the like came back from the server", again.poster.isIs_like());
        assertEquals(R.drawable.ic_poster_collection_sel, iconOf(again));
    }

    /** Job 3: search shows hot keys and kinds, lists matches for a hot key and opens a result. */
    @Test
    public void searchListsMatchesAndOpensOne() {
        MainActivity main = AppTestSupport.startFromLauncher();
        HomeSortFragment sort = homeSort(main);
        AppTestSupport.waitUntil("home loaded", () -> albums(sort).size() == 3);
        sort.getView().findViewById(R.id.iv_search2).performClick();
        PosterSearchActivity search = AppTestSupport.follow(main, PosterSearchActivity.class);
        ViewGroup hot = search.findViewById(R.id.fl_hot);
        AppTestSupport.waitUntil("hot keys and kinds", () -> hot.getChildCount() == 3 && search.kinds.size() == 2);

        findText(hot, "holiday").performClick();
        AppTestSupport.waitUntil("results", () -> search.posters.size() == 9);
        // The matches come first (103, 104, 302), then the fill of the templates that do not match.
        assertEquals(List.of(103, 104, 302), posterIds(search.posters).subList(0, 3));
        assertEquals(9, search.posters.size());

        RecyclerView results = search.findViewById(R.id.rv_view);
        AppTestSupport.waitUntil("result cells", () -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        PosterDetailActivity detail = AppTestSupport.follow(search, PosterDetailActivity.class);
        AppTestSupport.waitUntil("the result's detail", () -> detail.poster != null);
        assertEquals(103, detail.poster.getId());

        // The sort buttons ask again: most used first (104: 8, 103: 5, 302: 2), then newest first.
        search.findViewById(R.id.rb_usemost).performClick();
        AppTestSupport.waitUntil("most used first", () -> search.posters.size() == 9
                && posterIds(search.posters).subList(0, 3).equals(List.of(104, 103, 302)));
        search.findViewById(R.id.rb_new).performClick();
        AppTestSupport.waitUntil("newest first", () -> search.posters.size() == 9
                && posterIds(search.posters).subList(0, 3).equals(List.of(302, 104, 103)));
    }

    // ---- the rules they rest on ----

    /** The home albums page on scroll, by the last album's sort, until an empty page ends paging. */
    @Test
    public void homeAlbumsPageUntilAnEmptyPage() {
        MainActivity main = AppTestSupport.startFromLauncher();
        HomeSortFragment sort = homeSort(main);
        RecyclerView rv = sort.getView().findViewById(R.id.rv_sort);
        AppTestSupport.waitUntil("the first album page", () -> albums(sort).size() == 3);
        AppTestSupport.waitUntil("rows", () -> rv.getChildCount() > 0);

        rv.scrollBy(0, 40);
        AppTestSupport.waitUntil("the second page", () -> albums(sort).size() == 4);
        assertEquals("Banners", albums(sort).get(3).getTitle());
        assertTrue(albums(sort).get(3).isCanLoadMore());

        // The page after sort 4 is empty: the last album is unmarked and nothing more is appended.
        rv.scrollBy(0, 40);
        AppTestSupport.waitUntil("the empty page", () -> !albums(sort).get(3).isCanLoadMore());
        assertEquals(4, albums(sort).size());

        // A pull to refresh loads the first page afresh, and paging starts over.
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout refresh = sort.getView().findViewById(R.id.srf_refresh);
        AppTestSupport.pullDown(refresh);
        assertTrue(refresh.isRefreshing());
        // The spinner's animation, which calls the listener at its end, is not drawn here.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        AppTestSupport.waitUntil("the first page again", () -> albums(sort).size() == 3);
        rv.scrollBy(0, 40);
        AppTestSupport.waitUntil("the second page again", () -> albums(sort).size() == 4);
        assertEquals("Banners", albums(sort).get(3).getTitle());
    }

    /** A next album page that fails on the network is asked for again on the next scroll. */
    @Test
    public void homeAlbumsPageAgainAfterAFailedPage() throws Exception {
        MainActivity main = AppTestSupport.startFromLauncher();
        HomeSortFragment sort = homeSort(main);
        RecyclerView rv = sort.getView().findViewById(R.id.rv_sort);
        AppTestSupport.waitUntil("the first album page", () -> albums(sort).size() == 3);
        AppTestSupport.waitUntil("rows", () -> rv.getChildCount() > 0);

        // The server can't be reached for the next page: the error shows and nothing is appended.
        PrefsUtil.putValue(App.instance, "key_endpoint", "");
        PrefsUtil.putValue(App.instance, PrefsUtil.keyDefaultApiHost, "http://127.0.0.1:9/");
        ApiClient.getInstance().reset();
        rv.scrollBy(0, 40);
        View noData = sort.getView().findViewById(R.id.tv_nodata);
        AppTestSupport.waitUntil("the failed page", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals(3, albums(sort).size());

        // Back online, the next scroll loads that page.
        AppTestSupport.pointAppAtBackend();
        rv.scrollBy(0, 40);
        AppTestSupport.waitUntil("the second page", () -> albums(sort).size() == 4);
    }

    /** A like toggles with each tap: the second tap removes it on the server as well. */
    @Test
    public void likeTogglesOffOnTheSecondTap() throws Exception {
        AppTestSupport.signIn("13800000072");
        MainActivity main = AppTestSupport.startFromLauncher();
        PosterDetailActivity detail = openFirstAlbumTemplate(main);
        AppTestSupport.waitUntil("the template", () -> detail.poster != null);
        detail.findViewById(R.id.iv_collection).performClick();
        AppTestSupport.waitUntil("the like", () -> detail.poster.isIs_like());
        detail.findViewById(R.id.tv_collection).performClick();
        AppTestSupport.waitUntil("the unlike", () -> !detail.poster.isIs_like());
        assertEquals(R.drawable.ic_poster_collection_nor, iconOf(detail));

        PosterDetailActivity again = openFirstAlbumTemplate(main);
        AppTestSupport.waitUntil("the template again", () -> again.poster != null);
        assertTrue("no like left on the server", !again.poster.isIs_like());
    }

    /** Without a sign-in the like button leads to the login screen and stores nothing. */
    @Test
    public void likeWithoutSignInOpensLogin() {
        MainActivity main = AppTestSupport.startFromLauncher();
        PosterDetailActivity detail = openFirstAlbumTemplate(main);
        AppTestSupport.waitUntil("the template", () -> detail.poster != null);
        detail.findViewById(R.id.iv_collection).performClick();
        assertEquals("cn.galdevia.poster.mvp.ui.LoginActivity",
                AppTestSupport.nextStarted(detail).getComponent().getClassName());
        assertTrue(!detail.poster.isIs_like());
    }

    /** An empty query is refused: no search runs and nothing is kept in the history. */
    @Test
    public void emptyQueryIsRefused() {
        MainActivity main = AppTestSupport.startFromLauncher();
        homeSort(main).getView().findViewById(R.id.iv_search2).performClick();
        PosterSearchActivity search = AppTestSupport.follow(main, PosterSearchActivity.class);
        TextView field = search.findViewById(R.id.et_search);
        field.setText("   ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitUntil("kinds", () -> search.kinds.size() == 2);
        assertEquals(0, search.posters.size());
        assertEquals(View.GONE, search.findViewById(R.id.fl_history).getVisibility());
    }

    /** Choosing a kind reruns the query within that kind only; the chosen kind stays marked. */
    @Test
    public void choosingAKindNarrowsTheResults() {
        MainActivity main = AppTestSupport.startFromLauncher();
        homeSort(main).getView().findViewById(R.id.iv_search2).performClick();
        PosterSearchActivity search = AppTestSupport.follow(main, PosterSearchActivity.class);
        TextView field = search.findViewById(R.id.et_search);
        field.setText("food");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitUntil("results of every kind", () -> search.isMatchQuery && search.posters.size() == 9);
        assertEquals(List.of(201, 202), posterIds(search.posters).subList(0, 2));

        search.findViewById(R.id.fl_kind).performClick();
        ViewGroup kinds = search.findViewById(R.id.flow_kind);
        assertEquals(View.VISIBLE, kinds.getVisibility());
        findText(kinds, "Social").performClick();
        assertEquals("2", search.kind);
        AppTestSupport.waitUntil("results of kind 2", () -> search.posters.size() == 3);
        assertEquals(List.of(201, 202, 203), posterIds(search.posters));
    }

    // ---- helpers ----

    static HomeSortFragment homeSort(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeSortFragment) {
                return (HomeSortFragment) f;
            }
        }
        throw new AssertionError("no templates tab");
    }

    @SuppressWarnings("unchecked")
    static List<HomeShowRetBean.AlbumsBean> albums(HomeSortFragment sort) {
        return HomeSortFragment.getAlbumsList(sort);
    }

    /** Taps the first template of the first album on the templates tab. */
    static PosterDetailActivity openFirstAlbumTemplate(MainActivity main) {
        HomeSortFragment sort = homeSort(main);
        RecyclerView rv = sort.getView().findViewById(R.id.rv_sort);
        AppTestSupport.waitUntil("the first album page", () -> albums(sort).size() >= 3);
        RecyclerView posters = row(rv, 2).findViewById(R.id.poster_recycler);
        AppTestSupport.waitUntil("poster row laid out", () -> posters.getChildCount() > 0);
        posters.getChildAt(0).performClick();
        return AppTestSupport.follow(main, PosterDetailActivity.class);
    }

    static RecyclerView visibleList(PosterListActivity list) {
        PosterListFragment[] shown = new PosterListFragment[1];
        AppTestSupport.waitUntil("the first page's view", () -> (shown[0] = list.fragments.get(0)).getView() != null);
        return shown[0].getView().findViewById(R.id.recyclerView);
    }

    static int iconOf(Activity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId();
    }

    /** The row at this position of the list (header included), scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        View[] found = new View[1];
        AppTestSupport.waitUntil("row " + position, () -> (found[0] = list.getLayoutManager().findViewByPosition(position)) != null);
        return found[0];
    }

    /** The first TextView under root showing exactly this text (with null: none wanted, returns null). */
    static TextView findText(View root, String text) {
        if (text == null) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static List<Integer> tplIds(List<PosterAlbumsBean> albums) {
        List<Integer> ids = new ArrayList<>();
        for (PosterAlbumsBean a : albums) {
            ids.add(a.getTpl_id());
        }
        return ids;
    }

    static List<Integer> posterIds(List<Poster> posters) {
        List<Integer> ids = new ArrayList<>();
        for (Poster p : posters) {
            ids.add(p.getId());
        }
        return ids;
    }
}
