/*
 * Drives the app's start through Robolectric, from the launcher intent to MainActivity's tab
 * fragments, with the app pointed at the test backend before each test. The English start goes
 * straight to the main screen. The Chinese starts stop at an agreement dialog until its agree
 * button is tapped. The static visible helper is shared by the tests: it drains the main looper
 * and picks out the one tab fragment that is not hidden, so every tab assertion sees the settled
 * state after a click.
 */
package cn.galdevia.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.PrefsUtil;
import app.util.TimeUtils;

import cn.galdevia.poster.mvp.frament.HomeMyDesignFragment;
import cn.galdevia.poster.mvp.frament.HomeSortFragment;
import cn.galdevia.poster.mvp.frament.HomeToolFragment;
import cn.galdevia.poster.mvp.ui.MainActivity;
import cn.galdevia.poster.mvp.ui.SplashActivity;
import cn.galdevia.poster.mvp.ui.SplashActivity1;
import cn.galdevia.poster.support.AppTestSupport;

/** The program's start as a user meets it: the launcher screen, then the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each launched screen talks to the test backend from its first
        // call.
        AppTestSupport.pointAppAtBackend();
    }

    /**
     * Returns the single unhidden tab fragment, or null when none is shown; only the three tab
     * classes count, so other fragments the manager holds are ignored.
     */
    static Fragment visible(MainActivity main) {
        // Drains pending main-looper work first, so fragment transactions posted by a tab click
        // are applied before the fragments are read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            boolean tab = f instanceof HomeToolFragment || f instanceof HomeSortFragment || f instanceof HomeMyDesignFragment;
            if (tab && !f.isHidden()) {
                // A second unhidden tab fails the test here, so a tab switch must hide the tab it
                // leaves.
                assertNull("two tabs shown at once", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void englishStartReachesTemplatesTab() {
        // With the English locale the start runs through the splash screen to MainActivity, and
        // the sort fragment is the first tab shown.
        MainActivity main = AppTestSupport.startFromLauncher();
        assertTrue(visible(main) instanceof HomeSortFragment);
        System.out.println("Start: SplashActivity -> MainActivity, tab " + visible(main).getClass().getSimpleName());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseStartWaitsForTheAgreement() throws Exception {
        // Uses the package's own launch intent, so the manifest's launcher entry is what starts;
        // the test needs that to be SplashActivity.
        Intent launch = App.instance.getPackageManager().getLaunchIntentForPackage(App.instance.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull("no agreement shown", agreement);
        // Waits 2.7 s and drains the looper again; the null check below shows no next screen was
        // started while the dialog was unanswered.
        Thread.sleep(2700);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The agree tap is the only step between the null check and the started MainActivity.
        agreement.findViewById(R.id.tv_agree).performClick();
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The second splash screen's agreement: agreeing is kept and goes on to the main screen. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void secondSplashAgreementGoesOn() {
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(splash).getComponent().getClassName());
        // The answer is kept under the user_agreement preference, which the account tests set
        // directly to skip this dialog.
        assertTrue(PrefsUtil.getBoolean(App.instance, "user_agreement", false));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void eachTabShowsItsFragment() throws Exception {
        // Stores a login for this test number before launch, so the start takes the signed-in
        // path.
        AppTestSupport.signIn("13800000001");
        MainActivity main = AppTestSupport.startFromLauncher();
        // The signed-in start signs in at the endpoint it measured (the default region when no host
        // answers), without an "unknown endpoint" toast.
        AppTestSupport.waitUntil("the endpoint sign-in", () -> TimeUtils.getToday().equals(PrefsUtil.getString(App.instance, "key_ping_date", "")));
        // ShadowToast gives null when no toast was shown, so this checks that no toast of any text
        // appeared during the start.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Each tab is a radio button; visible() then idles the looper so the switch takes effect
        // before the check.
        main.findViewById(R.id.rb_hometool).performClick();
        assertTrue(visible(main) instanceof HomeToolFragment);
        // A pull at the top of the tools tab's list reaches its refresh layout.
        SwipeRefreshLayout refresh = visible(main).getView().findViewById(R.id.srf_refresh);
        AppTestSupport.pullDown(refresh);
        // isRefreshing turns true only once the layout takes the pull as its refresh gesture.
        assertTrue(refresh.isRefreshing());
        main.findViewById(R.id.rb_home_mydesign).performClick();
        assertTrue(visible(main) instanceof HomeMyDesignFragment);
        // Returning to the sort tab last checks that a tab hidden earlier can be shown again.
        main.findViewById(R.id.rb_homesort).performClick();
        assertTrue(visible(main) instanceof HomeSortFragment);
    }
}
