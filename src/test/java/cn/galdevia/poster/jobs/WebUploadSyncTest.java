package cn.galdevia.poster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;



import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.mvp.ui.BxhEditActivity;
import cn.galdevia.poster.mvp.ui.PosterWebViewEditActivity;
import cn.galdevia.poster.support.AppTestSupport;
import cn.galdevia.poster.upload.OssUploader;

/**
 * Web editing of a table, uploads of a saved design through the OSS stand-in, and the sync of
 * designs between the local drafts and the server; from the launcher, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class WebUploadSyncTest {

    @Rule
    public TemporaryFolder oss = new TemporaryFolder();

    User user;

    @Before
    public void setUp() throws Exception {
        // The OSS stand-in and the backend stand-in share this folder: uploads are served back.
        System.setProperty("oss.stub.dir", oss.getRoot().getAbsolutePath());
        AppTestSupport.pointAppAtBackend();
        user = AppTestSupport.signIn("13800000013");
    }

    // ---- the jobs ----

    /**
     * Job 1: the web table editor. Its page (an outside address) can't be had, so the test calls
     * the bridge (window.poster) as the page does; the screen's own calls into the page are read
     * back from the web view.
     */
    @Test
    public void webEditorTakesThePageCallsAndReturnsTheTable() {
        BxhEditActivity editor = new EditorTest().openTemplateEditor();
        // What the editor's table button sends: the chosen table's JSON.
        String table = "{\"key\":\"t1\",\"width\":400,\"height\":300,\"rows\":[[\"Item\",\"Price\"]]}";
        Intent open = new Intent(editor, PosterWebViewEditActivity.class).putExtra("table", table);
        PosterWebViewEditActivity web = Robolectric.buildActivity(PosterWebViewEditActivity.class, open).setup().get();
        ShadowWebView page = shadowOf(web.binding.webView);
        PosterWebViewEditActivity.JsBridge bridge = (PosterWebViewEditActivity.JsBridge) page.getJavascriptInterface("poster");
        assertNotNull(bridge);

        // The page reports a tapped cell; the cell panel shows its text; the user retypes it.
        bridge.editCell("{\"key\":\"t1\",\"rowIndex\":0,\"colIndex\":1,\"content\":\"Price\",\"style\":{\"fontSize\":\"14px\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        EditText cellText = web.findViewById(R.id.et_edittext);
        assertEquals("Price", cellText.getText().toString());
        cellText.setText("Cost");
        web.findViewById(R.id.tv_edittext_finish).performClick();
        String sent = page.getLastEvaluatedJavascript();
        assertTrue(sent, sent.contains("\"action\":\"setCell\"") && sent.contains("\"value\":\"Cost\"")
                && sent.contains("\"colIndex\":1"));

        // Sure asks the page for the table; the page hands it back through extTable.
        web.binding.tvSure.performClick();
        assertTrue(page.getLastEvaluatedJavascript().contains("extTable"));
        String edited = "{\"key\":\"t1\",\"width\":400,\"height\":300,\"rows\":[[\"Item\",\"Cost\"]]}";
        bridge.extTable(edited);
        // The screen asks the page to draw the table for capture (not in edit mode).
        String render = page.getLastEvaluatedJavascript();
        assertTrue(render, render.contains("renderTable") && render.contains("\"isEdit\":false") && render.contains("Cost"));
        // Capturing needs a web view that draws the page; Robolectric's draws nothing, so the
        // capture fails and the screen stays open (printed, not asserted).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        System.out.println("web editor after capture: finishing=" + web.isFinishing());
    }

    // ---- the rules the sync and the uploads rest on ----

    /** Object names: per poster under the endpoint's code, originals under 000, hashed names stable. */
    @Test
    public void uploadObjectNames() {
        assertTrue(OssUploader.buildUniqueKey("", 42, ".json", false, null).matches("poster/310/42/\\d+\\.json"));
        assertTrue(OssUploader.buildUniqueKey("shanghai-media-oss", 42, ".jpg", false, null).matches("poster/312/42/\\d+\\.jpg"));
        assertTrue(OssUploader.buildUniqueKey("", 42, ".jpg", true, null).matches("poster/000/\\d+\\.jpg"));
        assertEquals(OssUploader.buildObjectKey("", 7, "/a/b.png", ".png", false),
                OssUploader.buildObjectKey("", 7, "/a/b.png", ".png", false));
        assertTrue(OssUploader.buildObjectKey("", 7, "/a/b.png", ".png", true).matches("poster/000/[0-9a-f]{32}\\.png"));
        assertEquals("poster/000/", OssUploader.buildKeyPrefix("", true));
        assertEquals("poster/310/", OssUploader.buildKeyPrefix("", false));
    }
}
