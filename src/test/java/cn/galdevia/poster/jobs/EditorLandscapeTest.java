package cn.galdevia.poster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.util.PrefsUtil;
import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.mvp.frament.HomeToolFragment;
import cn.galdevia.poster.mvp.ui.BxhEditActivity;
import cn.galdevia.poster.mvp.ui.BxhEditLandscapeActivity;
import cn.galdevia.poster.mvp.ui.MainActivity;
import cn.galdevia.poster.support.AppTestSupport;

/**
 * The landscape poster editor, reached from the portrait editor's orientation button, from the
 * launcher, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class EditorLandscapeTest {

    User user;
    long uid;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtBackend();
        user = AppTestSupport.signIn("13800000018");
        uid = user.getId();
    }

    // ---- the jobs ----

    /** Job: the portrait editor's orientation button opens the landscape editor on the same canvas. */
    @Test
    public void orientationButtonOpensLandscapeEditorOnSamePoster() {
        BxhEditActivity portrait = openBlankEditor();
        BxhEditLandscapeActivity landscape = openLandscape(portrait);
        assertEquals(portrait.poster.getId(), landscape.poster.getId());
        assertTrue(landscape.poster.isLandscape());
        assertEquals(1080f, landscape.poster.getWidth(), 0.5f);
        assertEquals(1080f, landscape.poster.getHeight(), 0.5f);
    }

    /** Job: the add menu's text entry adds a selected text element; undo takes it away again. */
    @Test
    public void addTextThenUndoInLandscape() {
        BxhEditLandscapeActivity landscape = openLandscape(openBlankEditor());
        int before = landscape.binding.bxhView.getElements().size();
        clickAfterPause(landscape.binding.ivAdd);
        assertEquals(View.VISIBLE, landscape.binding.llAdd.addLl.getVisibility());
        clickAfterPause(landscape.binding.llAdd.addTxt);
        assertEquals(before + 1, landscape.binding.bxhView.getElements().size());
        Element text = landscape.binding.bxhView.getChooseElement();
        assertEquals("text", text.getKind());
        assertTrue(landscape.binding.bxhView.canUndo());
        clickAfterPause(landscape.binding.pre);
        assertEquals(before, landscape.binding.bxhView.getElements().size());
    }

    /**
     * Job: back after an edit offers to save; saving stores the poster with its new text as a
     * landscape design, and the portrait editor then reopens it in landscape.
     */
    @Test
    public void saveStoresLandscapeDesignThatReopensInLandscape() {
        BxhEditActivity portrait = openBlankEditor();
        BxhEditLandscapeActivity landscape = openLandscape(portrait);
        clickAfterPause(landscape.binding.ivAdd);
        clickAfterPause(landscape.binding.llAdd.addTxt);
        landscape.onBackPressed(); // the first back only drops the selection
        landscape.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.img_phone).performClick();
        String key = "p_" + landscape.poster.getId();
        AppTestSupport.waitUntil("the design stored", () -> !PrefsUtil.getStringFrom(App.instance, "poster_" + uid, key, "").isEmpty());
        Poster stored = new Gson().fromJson(PrefsUtil.getStringFrom(App.instance, "poster_" + uid, key, ""), Poster.class);
        assertTrue(stored.isLandscape());
        assertEquals("text", stored.getLayers().get(stored.getLayers().size() - 1).getKind());
        assertFalse(landscape.binding.bxhView.isChanged());

        BxhEditActivity reopened = org.robolectric.Robolectric.buildActivity(BxhEditActivity.class, portrait.getIntent()).setup().get();
        AppTestSupport.follow(reopened, BxhEditLandscapeActivity.class);
    }

    /** Job: a design opened from my designs, turned to landscape: a tap selects the layer under it, blank canvas none. */
    @Test
    public void tapSelectsLayersOfAnOpenedDesignInLandscape() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        int id = EditorTest.storeDesignWithTwoLayers(user);
        BxhEditLandscapeActivity landscape = openLandscape(WebUploadSyncTest.openFromMyDesigns(id));
        EditorTest.tapEachLayerThenBlank(landscape.binding.bxhView, landscape.binding.textEditCl, landscape.binding.tvEditTable);
    }

    // ---- helpers ----

    BxhEditActivity openBlankEditor() {
        MainActivity main = AppTestSupport.startFromLauncher();
        main.findViewById(R.id.rb_hometool).performClick();   // the tools tab, as a user taps it
        HomeToolFragment tools = (HomeToolFragment) main.getSupportFragmentManager().findFragmentByTag("HomeToolFragment");
        RecyclerView rv = tools.getView().findViewById(R.id.rv_tool);
        AppTestSupport.waitUntil("tool tiles", () -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        return AppTestSupport.follow(main, BxhEditActivity.class);
    }

    /** Taps the portrait editor's orientation button once its poster has loaded; waits for the landscape load. */
    BxhEditLandscapeActivity openLandscape(BxhEditActivity portrait) {
        AppTestSupport.waitUntil("the portrait poster loaded", () -> portrait.binding.bxhView.getElements() != null);
        portrait.findViewById(R.id.iv_screen_oritation).performClick();
        BxhEditLandscapeActivity landscape = AppTestSupport.follow(portrait, BxhEditLandscapeActivity.class);
        AppTestSupport.waitUntil("the landscape poster loaded", () -> landscape.binding.bxhView.getElements() != null);
        return landscape;
    }

    /** The editor takes one tap a second; a user's next tap comes after that. */
    static void clickAfterPause(View view) {
        try {
            Thread.sleep(1050);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        AppTestSupport.waitUntil("the tap handled", () -> true);
    }
}
