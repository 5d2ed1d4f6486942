package cn.galdevia.poster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.adapter.MyDesignAdapter;
import app.util.PrefsUtil;
import cn.galdevia.poster.App;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.mvp.ui.BxhEditActivity;
import cn.galdevia.poster.mvp.ui.MainActivity;
import cn.galdevia.poster.mvp.ui.PosterWebViewEditActivity;
import cn.galdevia.poster.support.AppTestSupport;
import cn.galdevia.poster.upload.OssUploader;

/**
 * Web editing of a table, uploads of a saved design through the OSS stand-in, and the sync of
 * designs between the local drafts and the server; from the launcher, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", shadows = PictureToolsTest.ShadowExifInterface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    /**
     * Job 2: a member's cloud save uploads the poster: the picture added in the editor, the cover
     * and the layout reach the OSS stand-in; the server stores the layout's and the cover's
     * addresses, the layout the picture's.
     */
    @Test
    public void savedPosterAndItsPictureAreUploaded() throws Exception {
        EditorToolsTest tools = new EditorToolsTest();
        tools.setUp();
        // A member, as a paid order makes one (only a member's own pictures go to the cloud).
        JsonObject member = AppTestSupport.backend.userOf(user.getToken());
        member.addProperty("vip", true);
        member.addProperty("vip_expire", System.currentTimeMillis() / 1000 + 3600);
        user = AppTestSupport.signIn("13800000013");
        BxhEditActivity editor = tools.editorWithPicture();
        int id = editor.poster.getId();
        saveWithText(editor, "Uploaded words", R.id.ll_hd);   // the cloud (HD) save, for members

        JsonObject record = EditorTest.myPoster(user, id);
        String layout = record.get("layout").getAsString();
        assertTrue(layout, layout.matches("/poster/\\d+/" + id + "/\\d+\\.json"));
        Poster saved = new Gson().fromJson(new String(served(layout), StandardCharsets.UTF_8), Poster.class);
        assertNotNull(text(saved, "Uploaded words"));
        Element img = null;
        for (Element e : saved.getLayers()) {
            img = "img".equals(e.getKind()) ? e : img;
        }
        assertNotNull(img);
        assertTrue(img.getImg(), img.getImg().matches("/poster/\\d+/" + id + "/\\d+\\.jpg"));
        assertEquals(PictureToolsTest.picture.length(), served(img.getImg()).length);
        String cover = record.get("cover").getAsString();
        assertTrue(cover, cover.matches("/poster/\\d+/" + id + "/\\d+\\.jpg"));
        assertTrue(served(cover).length > 0);
        System.out.println("uploaded: layout " + layout + ", picture " + img.getImg() + ", cover " + record.get("cover"));
    }

    /**
     * Job 2 (sync): a design saved on one install is listed in my designs after a fresh install
     * that signs in with the same phone, and opens with the saved text from the server.
     */
    @Test
    public void savedDesignIsListedAfterAFreshInstall() throws Exception {
        BxhEditActivity editor = new EditorTest().openTemplateEditor();
        int id = editor.poster.getId();
        saveWithText(editor, "Synced words", R.id.img_phone);

        freshInstall();
        BxhEditActivity reopened = openFromMyDesigns(id);
        assertNotNull(textOnCanvas(reopened, "Synced words"));
    }

    // ---- the rules the sync and the uploads rest on ----

    /** Opening a design keeps the local copy only when it is at least as new as the server's. */
    @Test
    public void syncKeepsTheLocalCopyUnlessTheServersIsNewer() throws Exception {
        BxhEditActivity editor = new EditorTest().openTemplateEditor();
        int id = editor.poster.getId();
        saveWithText(editor, "Server words", R.id.img_phone);
        int version = EditorTest.myPoster(user, id).get("version").getAsInt();

        freshInstall();
        putDraft(id, version - 1, "Old words");
        assertNotNull("an older local copy gives way", textOnCanvas(openFromMyDesigns(id), "Server words"));
        putDraft(id, version, "Local words");
        assertNotNull("an equal local copy is kept", textOnCanvas(openFromMyDesigns(id), "Local words"));
    }

    /** Object names: per poster under the endpoint's code, originals under 000 by a hash of the path. */
    @Test
    public void uploadObjectNames() {
        assertTrue(OssUploader.buildUniqueKey("", 42, ".json", false, null).matches("poster/310/42/\\d+\\.json"));
        assertTrue(OssUploader.buildUniqueKey("shanghai-media-oss", 42, ".jpg", false, null).matches("poster/312/42/\\d+\\.jpg"));
        assertTrue(OssUploader.buildUniqueKey("", 42, ".jpg", true, null).matches("poster/000/\\d+\\.jpg"));
        assertTrue(OssUploader.buildObjectKey("", 7, "/a/b.png", ".png", true).matches("poster/000/[0-9a-f]{32}\\.png"));
        assertEquals("poster/000/", OssUploader.buildKeyPrefix("", true));
        assertEquals("poster/310/", OssUploader.buildKeyPrefix("", false));
    }

    /** A preset swatch for the table background sends the colour fully opaque, as the picker does. */
    @Test
    public void tableBackgroundSwatchIsOpaque() {
        Intent open = new Intent(App.instance, PosterWebViewEditActivity.class)
                .putExtra("table", "{\"key\":\"t1\",\"width\":400,\"height\":300,\"rows\":[[\"Item\",\"Price\"]]}");
        PosterWebViewEditActivity web = Robolectric.buildActivity(PosterWebViewEditActivity.class, open).setup().get();
        web.findViewById(R.id.view_tablebg).performClick();
        RecyclerView swatches = web.findViewById(R.id.rv_border);
        swatches.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        swatches.layout(0, 0, 1080, 1080);
        swatches.getChildAt(2).performClick();   // the first preset colour, #000000
        String sent = shadowOf(web.binding.webView).getLastEvaluatedJavascript();
        assertTrue(sent, sent.contains("backgroundColor") && sent.contains("rgba(0,0,0,1.0)"));
    }

    // ---- helpers ----

    /** Adds a text, leaves the editor and saves to my designs; waits for the saved layout on the server. */
    void saveWithText(BxhEditActivity editor, String words, int button) {
        int id = editor.poster.getId();
        String before = EditorTest.myPoster(user, id).get("layout").getAsString();
        EditorTest.click(editor.binding.ivAdd);
        EditorTest.click(editor.binding.llAdd.addTxt);
        editor.binding.bxhView.getChooseElement().setText(words);
        editor.onBackPressed();
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        AppTestSupport.waitUntil("the saved layout on the server", () -> {
            JsonObject p = EditorTest.myPoster(user, id);
            return p.get("layout").isJsonPrimitive() && !before.equals(p.get("layout").getAsString());
        });
    }

    /** What a reinstall leaves: the server's store only; no database, preferences or files. The user signs in again. */
    void freshInstall() throws Exception {
        for (String db : App.instance.databaseList()) {
            App.instance.deleteDatabase(db);
        }
        String[] prefs = new File(App.instance.getApplicationInfo().dataDir, "shared_prefs").list();
        for (int i = 0; prefs != null && i < prefs.length; i++) {
            App.instance.getSharedPreferences(prefs[i].replace(".xml", ""), 0).edit().clear().commit();
        }
        delete(App.instance.getFilesDir());
        AppTestSupport.pointAppAtBackend();
        user = AppTestSupport.signIn("13800000013");
    }

    static void delete(File file) {
        File[] inside = file.listFiles();
        for (int i = 0; inside != null && i < inside.length; i++) {
            delete(inside[i]);
            inside[i].delete();
        }
    }

    /** A local copy of the design with one text, as the editor keeps it. */
    void putDraft(int id, int version, String words) {
        Poster draft = new Gson().fromJson(EditorTest.myPoster(user, id), Poster.class);
        Element e = new Element();
        e.setKind("text");
        e.setText(words);
        e.setVisible(true);
        draft.setLayers(new java.util.ArrayList<>(java.util.Collections.singletonList(e)));
        draft.setVersion(version);
        PrefsUtil.putValueTo(App.instance, "poster_" + user.getId(), "p_" + id, new Gson().toJson(draft));
    }

    /** Starts the app, opens my designs, taps the design's cover; the editor, loaded. */
    static BxhEditActivity openFromMyDesigns(int id) {
        while (shadowOf(App.instance).getNextStartedActivity() != null) {
            // screens started before are recorded app-wide
        }
        MainActivity main = AppTestSupport.startFromLauncher();
        main.findViewById(R.id.rb_home_mydesign).performClick();
        AppTestSupport.waitUntil("the my-designs tab", () -> main.myDesignFragment != null
                && main.myDesignFragment.getView() != null);
        RecyclerView list = main.myDesignFragment.getView().findViewById(R.id.rv_view);
        MyDesignAdapter adapter = (MyDesignAdapter) list.getAdapter();
        int[] at = {-1};
        AppTestSupport.waitUntil("the design listed", () -> {
            for (int i = 0; i < adapter.posters.size(); i++) {
                at[0] = adapter.posters.get(i).getId() == id ? i : at[0];
            }
            return at[0] >= 0;
        });
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        AppTestSupport.waitUntil("the design's row", () -> {
            list.scrollToPosition(at[0] + 1);   // the title row is at 0
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return (row[0] = list.findViewHolderForAdapterPosition(at[0] + 1)) != null;
        });
        row[0].itemView.findViewById(R.id.iv_cover).performClick();
        BxhEditActivity editor = AppTestSupport.follow(main, BxhEditActivity.class);
        AppTestSupport.waitUntil("the design loaded", () -> editor.binding.bxhView.getElements() != null
                && !editor.binding.bxhView.getElements().isEmpty());
        return editor;
    }

    static Element text(Poster poster, String words) {
        for (int i = 0; poster.getLayers() != null && i < poster.getLayers().size(); i++) {
            if (words.equals(poster.getLayers().get(i).getText())) {
                return poster.getLayers().get(i);
            }
        }
        return null;
    }

    static Element textOnCanvas(BxhEditActivity editor, String words) {
        for (Element e : editor.binding.bxhView.getElements()) {
            if (words.equals(e.getText())) {
                return e;
            }
        }
        return null;
    }

    /** The bytes the server serves at this address. */
    static byte[] served(String path) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(AppTestSupport.backend.baseUrl() + path).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            assertEquals(path, 200, response.code());
            return response.body().bytes();
        }
    }
}
