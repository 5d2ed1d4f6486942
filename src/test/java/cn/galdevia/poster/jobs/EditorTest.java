package cn.galdevia.poster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.mvp.frament.HomeToolFragment;
import cn.galdevia.poster.mvp.ui.BxhEditActivity;
import cn.galdevia.poster.mvp.ui.MainActivity;
import cn.galdevia.poster.mvp.ui.PosterDetailActivity;
import cn.galdevia.poster.mvp.ui.PosterWebViewEditActivity;
import cn.galdevia.poster.mvp.ui.TextEditActivity;
import cn.galdevia.poster.support.AppTestSupport;
import cn.galdevia.poster.widget.BxhPosterView;
import android.app.Dialog;
import android.os.SystemClock;
import app.util.AppConfig;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.PrefsUtil;
import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.User;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * A new poster and the poster editor (portrait), from the launcher, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", shadows = PictureToolsTest.ShadowExifInterface.class)
public class EditorTest {

    User user;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtBackend();
        user = AppTestSupport.signIn("13800000008");
    }

    // ---- the jobs ----

    /** Job 1: a template's "use" creates a poster from it and opens the editor with its canvas. */
    @Test
    public void templateOpensEditorWithItsCanvas() {
        BxhEditActivity editor = openTemplateEditor();
        assertNotNull(editor.poster);
        assertTrue(editor.poster.getId() > 0);
        assertEquals(1080f, editor.poster.getWidth(), 0.5f);
        assertEquals(1920f, editor.poster.getHeight(), 0.5f);
        assertTrue(editor.binding.bxhView.contentWidth > 1);
        assertEquals(editor.poster.getWidth() / editor.poster.getHeight(),
                editor.binding.bxhView.contentWidth / (float) editor.binding.bxhView.contentHeight, 0.02f);

        // The template's layers: its picture and its texts with their colour, and the files
        // fetched for them from the backend.
        BxhPosterView canvas = editor.binding.bxhView;
        Element picture = layer(canvas, "img");
        assertNotNull("the template's picture", picture);
        assertTrue("the picture fetched", new File(editor.getFilesDir() + "/" + editor.poster.getId(), HashUtils.md5(picture.getImg())).length() > 0);
        Element title = layer(canvas, "text");
        assertEquals("Grand opening", title.getText());
        assertEquals("d9363e", title.getRgb());
        String font = title.getFont().replace(AppConfig.getCdnUrl(title.getFont()), "");
        assertTrue("the title's font fetched", new File(FileUtil2.getFontDir() + HashUtils.md5(font) + ".ttf").length() > 0);
    }

    /** Job 1: the template's table layer, chosen in the layers panel, opens the table editor on its rows. */
    @Test
    public void templateTableOpensTheTableEditor() {
        BxhEditActivity editor = openTemplateEditor();
        BxhPosterView canvas = editor.binding.bxhView;
        Element table = layer(canvas, "table");
        assertNotNull("the template's table", table);
        // The layers panel lists the top layer first: the table, the template's last layer.
        click(editor.binding.tgLevelGroup);
        RecyclerView layers = editor.binding.rvLevelGroup;
        AppTestSupport.waitUntil("the layer rows", () -> layers.findViewHolderForAdapterPosition(0) != null);
        layers.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(table, canvas.getChooseElement());
        assertEquals(View.VISIBLE, editor.binding.tvEditTable.getVisibility());

        click(editor.binding.tvEditTable);
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PosterWebViewEditActivity.class.getName(), asked.intent.getComponent().getClassName());
        PosterWebViewEditActivity web = Robolectric.buildActivity(PosterWebViewEditActivity.class, asked.intent).setup().get();
        // Once its page (an outside address) has loaded, the page is asked to draw the layer's
        // table, rows and all.
        ShadowWebView page = shadowOf(web.binding.webView);
        page.getWebViewClient().onPageFinished(web.binding.webView, page.getLastLoadedUrl());
        String render = page.getLastEvaluatedJavascript();
        assertTrue(render, render.contains("renderTable") && render.contains("[\"Sun\",\"closed\"]"));
    }

    /** Job 1: the tools tab's "new blank" tile creates a 1080x1080 poster and opens the editor on it. */
    @Test
    public void newBlankOpensEditorWithItsCanvas() {
        MainActivity main = AppTestSupport.startFromLauncher();
        main.findViewById(R.id.rb_hometool).performClick();   // the tools tab, as a user taps it
        HomeToolFragment tools = (HomeToolFragment) main.getSupportFragmentManager().findFragmentByTag("HomeToolFragment");
        RecyclerView rv = tools.getView().findViewById(R.id.rv_tool);
        AppTestSupport.waitUntil("tool tiles", () -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        BxhEditActivity editor = AppTestSupport.follow(main, BxhEditActivity.class);
        assertEquals(1080f, editor.poster.getWidth(), 0.5f);
        assertEquals(1080f, editor.poster.getHeight(), 0.5f);
        AppTestSupport.waitUntil("the poster loaded", () -> editor.binding.bxhView.getElements() != null);
    }

    /** Job 2: add a text, type its content in the text screen, nudge it, undo the text. */
    @Test
    public void addTextEditItsContentNudgeAndUndo() {
        BxhEditActivity editor = openTemplateEditor();
        BxhPosterView canvas = editor.binding.bxhView;
        int before = canvas.getElements().size();

        click(editor.binding.ivAdd);
        assertEquals("the add panel", View.VISIBLE, editor.binding.llAdd.addLl.getVisibility());
        click(editor.binding.llAdd.addTxt);
        assertEquals("a text was added", before + 1, canvas.getElements().size());
        Element text = canvas.getChooseElement();
        assertNotNull("the new text is chosen", text);
        assertEquals("text", text.getKind());

        // The text panel's edit button opens the text screen; its ok hands the text back.
        click(editor.binding.textEditCl.findViewById(R.id.edit_txt));
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextEditActivity.class.getName(), asked.intent.getComponent().getClassName());
        TextEditActivity textScreen = Robolectric.buildActivity(TextEditActivity.class, asked.intent).setup().get();
        textScreen.binding.edit.setText("Grand opening");
        textScreen.binding.ok.performClick();
        assertTrue(textScreen.isFinishing());
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(textScreen).getResultIntent());
        assertEquals("Grand opening", text.getText());

        // The text panel's fine-tuning opens the nudge arrows; each tap moves one unit.
        float left = text.left;
        click(editor.binding.textEditCl.findViewById(R.id.tv_txt_finetuning));
        assertEquals(View.VISIBLE, editor.binding.flFineturning.getVisibility());
        press(editor.binding.ivFineturningRight);
        assertEquals(left + canvas.baseScale, text.left, 0.01f);

        // Undo (pre) first goes back to before the content was typed (the nudge pushed no step),
        // then to before the text was added.
        click(editor.binding.tvFineturningSure);
        click(editor.binding.pre);
        assertEquals(before + 1, canvas.getElements().size());
        Element restored = canvas.getElements().get(canvas.getElements().size() - 1);
        assertEquals(editor.getString(R.string.text_plz_input), restored.getText());
        assertEquals(left, restored.left, 0.01f);
        click(editor.binding.pre);
        assertEquals(before, canvas.getElements().size());
    }

    /** The nudge arrows: a press that a scroll cancels moves nothing; two quick taps move two units. */
    @Test
    public void nudgeArrowCancelAndQuickTaps() {
        BxhEditActivity editor = openTemplateEditor();
        BxhPosterView canvas = editor.binding.bxhView;
        click(editor.binding.ivAdd);
        click(editor.binding.llAdd.addTxt);
        Element text = canvas.getChooseElement();
        float left = text.left;
        click(editor.binding.textEditCl.findViewById(R.id.tv_txt_finetuning));
        View arrow = editor.binding.ivFineturningRight;
        long now = SystemClock.uptimeMillis();
        arrow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        arrow.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("a cancelled press", left, text.left, 0.01f);
        for (int i = 0; i < 2; i++) {
            arrow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            arrow.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("two quick taps", left + 2 * canvas.baseScale, text.left, 0.01f);
    }

    /** Job 2: copy a text (offset 100 view pixels), move the copy a layer down, delete it, undo two steps, redo both. */
    @Test
    public void copyLayerDownDeleteAndUndo() {
        BxhEditActivity editor = openTemplateEditor();
        BxhPosterView canvas = editor.binding.bxhView;
        click(editor.binding.ivAdd);
        click(editor.binding.llAdd.addTxt);
        Element text = canvas.getChooseElement();
        int n = canvas.getElements().size();

        click(editor.binding.levelCopy);
        Element copy = canvas.getChooseElement();
        assertEquals(n + 1, canvas.getElements().size());
        assertTrue(copy != text);
        assertEquals(text.left + (int) (canvas.baseScale * 100), copy.left, 0.5f);
        assertEquals(text.top + (int) (canvas.baseScale * 100), copy.top, 0.5f);

        click(editor.binding.levelDown);
        assertEquals(n - 1, canvas.getElements().indexOf(copy));

        click(editor.binding.levelDelete);
        assertEquals(n, canvas.getElements().size());
        assertFalse(canvas.getElements().contains(copy));
        click(editor.binding.pre);
        assertEquals(n + 1, canvas.getElements().size());

        // Undo the move as well, then redo (next) both steps: the move, then the delete.
        click(editor.binding.pre);
        click(editor.binding.next);
        assertTrue("a second step to redo", canvas.canRedo());
        click(editor.binding.next);
        assertEquals(n, canvas.getElements().size());
    }

    /**
     * Job 3: back on an edited poster offers to save; saving stores the layout on the backend and
     * the poster locally, and the editor reopens it with the same text.
     */
    @Test
    public void saveStoresThePosterAndReopensIt() throws Exception {
        BxhEditActivity editor = openTemplateEditor();
        int id = editor.poster.getId();
        String templateLayout = myPoster(user, id).get("layout").getAsString();
        click(editor.binding.ivAdd);
        click(editor.binding.llAdd.addTxt);
        editor.binding.bxhView.getChooseElement().setText("Saved words");

        editor.onBackPressed();            // first back only drops the selection
        assertNull(editor.binding.bxhView.getChooseElement());
        editor.onBackPressed();            // then the save dialog
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.img_phone).performClick();

        // The layout goes to the backend's poster record, the poster to the local drafts.
        AppTestSupport.waitUntil("the saved layout on the backend", () -> {
            JsonObject p = myPoster(user, id);
            return p != null && p.get("layout").isJsonPrimitive() && !templateLayout.equals(p.get("layout").getAsString());
        });
        AppTestSupport.waitUntil("the local draft", () -> PrefsUtil.getStringFrom(App.instance, "poster_" + user.getId(), "p_" + id, "").contains("Saved words"));

        // Reopening the poster brings the same text back.
        Intent again = new Intent(editor, BxhEditActivity.class).putExtra("poster", editor.poster);
        BxhEditActivity reopened = Robolectric.buildActivity(BxhEditActivity.class, again).setup().get();
        AppTestSupport.waitUntil("the reopened poster", () -> reopened.binding.bxhView.getElements() != null
                && !reopened.binding.bxhView.getElements().isEmpty());
        boolean found = false;
        for (Element e : reopened.binding.bxhView.getElements()) {
            found |= "Saved words".equals(e.getText());
        }
        assertTrue(found);
    }

    /** Job 2: in a design opened from my designs, a tap selects the layer under it, blank canvas none. */
    @Test
    public void tapSelectsLayersOfAnOpenedDesign() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        BxhEditActivity editor = WebUploadSyncTest.openFromMyDesigns(storeDesignWithTwoLayers(user));
        tapEachLayerThenBlank(editor.binding.bxhView, editor.binding.textEditCl, editor.binding.tvEditTable);
    }

    // ---- the rules the editor rests on ----

    /** Moving keeps the size; rotating writes the element's corners turned about its centre. */
    @Test
    public void moveAndRotateKeepTheElementGeometry() {
        BxhEditActivity editor = openTemplateEditor();
        BxhPosterView canvas = editor.binding.bxhView;
        click(editor.binding.ivAdd);
        click(editor.binding.llAdd.addTxt);
        Element text = canvas.getChooseElement();
        float w = text.getRight() - text.getLeft();
        float h = text.getBottom() - text.getTop();

        canvas.moveVertically(10);
        assertEquals(w, text.getRight() - text.getLeft(), 0.01f);
        assertEquals(h, text.getBottom() - text.getTop(), 0.01f);

        // A pending turn of 90 degrees is committed: the top-left corner lands where a 90 degree
        // turn about the centre takes it.
        canvas.angleStart = 0;
        canvas.angleOffset = 90;
        canvas.rotateSelection();
        assertEquals(90f, text.getAngle(), 0.01f);
        float cx = (text.getLeft() + text.getRight()) / 2;
        float cy = (text.getTop() + text.getBottom()) / 2;
        assertEquals(cx + h / 2, text.getCoord().get(0).x, 0.5f);
        assertEquals(cy - w / 2, text.getCoord().get(0).y, 0.5f);
    }

    // ---- helpers ----

    /** Starts the app, opens the first template of the templates tab and uses it; the editor. */
    BxhEditActivity openTemplateEditor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = AppTestSupport.startFromLauncher();
        PosterDetailActivity detail = BrowseSearchTest.openFirstAlbumTemplate(main);
        AppTestSupport.waitUntil("the template", () -> detail.poster != null);
        detail.findViewById(R.id.tv_create).performClick();
        // Started screens are recorded app-wide: the detail screen itself is among them.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        AppTestSupport.waitUntil("the editor to start", () -> {
            ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
            if (next != null && BxhEditActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        BxhEditActivity editor = Robolectric.buildActivity(BxhEditActivity.class, started[0].intent).setup().get();
        AppTestSupport.waitUntil("the poster loaded", () -> editor.binding.bxhView.getElements() != null);
        return editor;
    }

    /** The first element of this kind on the canvas, or null. */
    static Element layer(BxhPosterView canvas, String kind) {
        for (Element e : canvas.getElements()) {
            if (kind.equals(e.getKind())) {
                return e;
            }
        }
        return null;
    }

    /** The user's poster with this id as the backend lists it (my designs), or null. */
    static JsonObject myPoster(User user, int id) {
        try {
            JsonElement data = AppTestSupport.call(new Request.Builder().url(AppTestSupport.backend.baseUrl() + "/v02/poster?page=1"), user.getToken())
                    .get("data");
            JsonArray list = data.isJsonArray() ? data.getAsJsonArray() : data.getAsJsonObject().getAsJsonArray("list");
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A new design of the user on the backend whose layout holds a text and a table layer; its id. */
    static int storeDesignWithTwoLayers(User user) throws IOException {
        JsonObject poster = AppTestSupport.call(new Request.Builder().url(AppTestSupport.backend.baseUrl() + "/v02/poster")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"size\":\"1920x900\"}")), user.getToken());
        String layoutUrl = AppTestSupport.backend.baseUrl() + "/" + poster.getAsJsonObject("data").get("layout").getAsString();
        JsonObject layout = AppTestSupport.call(new Request.Builder().url(layoutUrl), user.getToken());
        layout.add("layers", new Gson().fromJson("[{kind:'text',id:'t1',text:'Hello',visible:true,font_size:60,color:'000000',alpha:1,"
                + "left:200,top:200,right:800,bottom:400,width:600,height:200},{kind:'table',id:'t2',visible:true,alpha:1,"
                + "left:1000,top:300,right:1700,bottom:800,width:700,height:500}]", JsonArray.class));
        AppTestSupport.call(new Request.Builder().url(layoutUrl).put(RequestBody.create(MediaType.parse("application/json"), layout.toString())), user.getToken());
        return poster.getAsJsonObject("data").get("id").getAsInt();
    }

    /**
     * Taps the middle of each layer: it is chosen and the panel of its kind shows; then taps blank
     * canvas: nothing is chosen and neither panel shows.
     */
    static void tapEachLayerThenBlank(BxhPosterView canvas, View textPanel, View tablePanel) {
        // Robolectric lays the canvas out only when its clock moves, after the design has come
        // in; on a phone the canvas has its size first. So it takes the poster's size again now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        canvas.setPosterSize(canvas.contentWidth, canvas.contentHeight);
        canvas.setPicScale(canvas.baseScale);
        for (Element e : new ArrayList<>(canvas.getElements())) {
            tapCanvas(canvas, (e.left + e.right) / 2, (e.top + e.bottom) / 2);
            assertSame(e.getKind(), e, canvas.getChooseElement());
            assertEquals(e.getKind(), View.VISIBLE, ("text".equals(e.getKind()) ? textPanel : tablePanel).getVisibility());
        }
        tapCanvas(canvas, 300, 700);
        assertNull(canvas.getChooseElement());
        assertEquals(View.GONE, textPanel.getVisibility());
        assertEquals(View.GONE, tablePanel.getVisibility());
    }

    /** A finger's tap on the canvas at a point in poster units. */
    static void tapCanvas(BxhPosterView canvas, float x, float y) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        float vx = x / canvas.baseScale + (canvas.getWidth() - canvas.contentWidth) / 2f;
        float vy = y / canvas.baseScale + (canvas.getHeight() - canvas.contentHeight) / 2f;
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, vx, vy, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, vx, vy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A short press on a nudge arrow: down and up, the arrow acts half a second later. */
    static void press(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A tap as a user makes it: the editor takes one tap each half second. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        try {
            Thread.sleep(550);   // the editor reads the wall clock for its half-second guard
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
