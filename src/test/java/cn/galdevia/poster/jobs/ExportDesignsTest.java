/*
 * Robolectric tests that drive the app's export, gallery-save, share, my-designs, collection,
 * submit and sticker screens against the backend reached through AppTestSupport. Before each test,
 * setUp points the app at that backend and signs in a fresh user. Each test then seeds data over
 * HTTP as that user with postAs, or edits the backend's records directly. It reaches screens from
 * the launcher, from openMyDesigns, or by building activities from the intents the app started. It
 * polls with waitUntil for asynchronous loads, then checks both the views and the server's data.
 * GalleryProvider takes the media store's authority, so pictures saved to the gallery end up as
 * files the test can read back; its static folder and rows are shared by the app and the test.
 */
package cn.galdevia.poster.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.adapter.MyDesignAdapter;
import app.core.RxBus;
import app.adapter.PosterTaskAdapter;
import app.util.FileUtil2;
import app.util.ShareHelper;
import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.DownloadProgressEvent;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.mvp.frament.HomeMyDesignFragment;
import cn.galdevia.poster.mvp.ui.BxhEditActivity;
import cn.galdevia.poster.mvp.ui.MainActivity;
import cn.galdevia.poster.mvp.ui.MyCollectionPosterActivity;
import cn.galdevia.poster.mvp.ui.MyLogoActivity;
import cn.galdevia.poster.mvp.ui.DownloadPosterActivity;
import cn.galdevia.poster.mvp.ui.PosterExportActivity;
import cn.galdevia.poster.mvp.ui.PosterSubmitDetailActivity;
import cn.galdevia.poster.mvp.ui.ShowSavePosterActivity;
import cn.galdevia.poster.mvp.ui.PosterTaskActivity;
import cn.galdevia.poster.mvp.ui.UpdatePosterNameActivity;
import cn.galdevia.poster.mvp.ui.VipActivity;
import cn.galdevia.poster.support.AppTestSupport;
import cn.galdevia.poster.widget.CommonDialog;
import download.DownloadTask2;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Export, save and share; my designs: from the launcher to the my-designs tab and its screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class ExportDesignsTest {

    /** Each test signs in as a user of its own: the backend stand-in lives for the whole run. */
    private static int users;

    /**
     * The user signed in for the current test; its token authorises every postAs and backend
     * lookup, and the creator test replaces it after signing in again.
     */
    private User user;

    /**
     * Runs before every test, so each test starts with the app pointed at the backend and a newly
     * signed-in account.
     */
    @Before
    public void setUp() throws IOException {
        AppTestSupport.pointAppAtBackend();
        // The pre-increment makes every phone number distinct within the run: the first test gets
        // 1000 + 1, giving "13800131001", and the second gets "13800131002".
        user = AppTestSupport.signIn("1380013" + (1000 + ++users));
    }

    /**
     * Follows one server-made PNG export from the task list into the gallery, then checks the
     * written bytes, the resolution tag and the share intent that follows.
     */
    @Test
    public void exportRecordDownloadsIntoTheGalleryFolder() throws Exception {
        // The export itself is made by the server from a saved design (the editor asks for it).
        int posterId = postAs("/v02/poster", "{\"tpl_id\":101}").get("id").getAsInt();
        // The task's "path" is the URL of the file the server made, and its "ppi" is the
        // resolution expected in the saved picture.
        JsonObject task = postAs("/v02/export", "{\"id\":" + posterId + ",\"format\":\"png\"}");
        File gallery = Environment.getExternalStorageDirectory();
        // The provider builds file paths from this static folder, so it must be set before the app
        // inserts anything.
        GalleryProvider.dir = gallery;
        // Registering under MediaStore.AUTHORITY sends the app's media-store inserts, opens and
        // updates to GalleryProvider; a new instance's onCreate empties the rows left by earlier
        // tests.
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);

        // The export icon on the my-designs tab starts the task list, which follow turns into a
        // live activity.
        HomeMyDesignFragment designs = openMyDesigns();
        designs.getView().findViewById(R.id.iv_export).performClick();
        PosterTaskActivity tasks = AppTestSupport.follow(designs.getActivity(), PosterTaskActivity.class);
        RecyclerView list = tasks.binding.recyclerView;
        // Waits for both the loaded data and the laid-out row, because
        // findViewHolderForAdapterPosition returns null until the row is bound.
        AppTestSupport.waitUntil("the export record", () -> tasks.tasks.size() == 1 && list.getChildCount() == 1);
        PosterTaskAdapter.PosterTaskViewHolder row = (PosterTaskAdapter.PosterTaskViewHolder) list.findViewHolderForAdapterPosition(0);
        // State 2 (done): the save icon shows, the spinner does not.
        assertEquals(View.VISIBLE, row.statusIcon.getVisibility());
        // If the spinner stayed visible, the record would not count as done and the save flow
        // below would not apply.
        assertEquals(View.GONE, row.progressBar.getVisibility());

        // Tapping the status text opens a dialog, and its phone button starts the download into
        // the gallery.
        row.statusText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_phone).performClick();
        // saved() stays null until the app has cleared IS_PENDING, so this waits for the whole
        // write rather than the first insert.
        AppTestSupport.waitUntil("the picture in the gallery", () -> GalleryProvider.saved() != null);
        ContentValues saved = GalleryProvider.saved();
        assertEquals("Pictures/Poster", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/png", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The path rebuilds the one GalleryProvider.openFile wrote: folder, then RELATIVE_PATH,
        // then DISPLAY_NAME.
        File file = new File(gallery, "Pictures/Poster/" + saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // Fetches the same URL directly to get the bytes as served, for comparison with what
        // landed in the gallery.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(task.get("path").getAsString()).build())
                .execute().body().bytes();

        // The finished download (after the resolution is written) offers to share the file: an
        // ACTION_SEND with the file's content Uri.
        AppTestSupport.waitUntil("the download success dialog", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The picture as served (PNG signature and header unchanged), with the record's ppi written as its resolution.
        byte[] kept = Files.readAllBytes(file.toPath());
        // 33 bytes are the 8-byte PNG signature plus the 25-byte IHDR chunk, so the image header
        // must be unchanged even though metadata was added later in the file.
        assertArrayEquals(Arrays.copyOf(served, 33), Arrays.copyOf(kept, 33));
        // EXIF stores X resolution as a rational, so a record with a ppi of 72 would read "72/1".
        assertEquals(task.get("ppi").getAsString() + "/1", new ExifInterface(file.getPath()).getAttribute(ExifInterface.TAG_X_RESOLUTION));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(tasks.getString(R.string.text_download_success), ((TextView) done.findViewById(R.id.dialog_msg)).getText().toString());
        done.findViewById(R.id.ok).performClick();
        // The dialog's OK button starts the share; nextStarted returns the intent the task screen
        // started.
        Intent share = AppTestSupport.nextStarted(tasks);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream goes through the app's FileProvider authority rather than a raw file Uri, and
        // its path ends with the gallery-relative name.
        assertEquals("cn.galdevia.poster.fileProvider", stream.getAuthority());
        assertTrue(stream.getPath(), stream.getPath().endsWith("/Pictures/Poster/" + file.getName()));
        System.out.println("Export record " + task.get("id") + " saved to " + file + " (" + served.length + " bytes)");
    }

    /** An export of over 21 MB downloads into the gallery with its progress in percent, 0 to 100. */
    @Test
    public void bigExportDownloadShowsProgressInPercent() throws Exception {
        // The file is first uploaded to the backend with a PUT, so the download below has a known
        // size to report progress against.
        String url = AppTestSupport.backend.baseUrl() + "/exports/big.png";
        new OkHttpClient().newCall(new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("image/png"), new byte[22 * 1024 * 1024])).build()).execute().close();
        GalleryProvider.dir = Environment.getExternalStorageDirectory();
        // As in the first test, the download's gallery insert goes to GalleryProvider, with files
        // under external storage.
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
        List<Integer> progress = new ArrayList<>();
        // Progress arrives as DownloadProgressEvent on the RxBus; the subscriber collects every
        // reported percent in order.
        Disposable listening = RxBus.getInstance().ofType(DownloadProgressEvent.class).subscribe(e -> progress.add(e.getProgress()));
        // run() is called directly, so the whole download happens on this thread and every event
        // has arrived before the checks.
        new DownloadTask2(App.instance, url, 9).run();
        // Disposing stops this subscriber from receiving events from later tests.
        listening.dispose();
        // The last event must be exactly 100; the loop below then rejects any value outside
        // 0..100, such as an overflowed byte ratio.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        for (int p : progress) {
            assertTrue("progress " + p, p >= 0 && p <= 100);
        }
    }

    /**
     * Two designs are made so the row order, a rename of one and the deletion of the other can
     * each be told apart.
     */
    @Test
    public void myDesignsRenameRefusesEmptyNameThenRenamesAndDeletes() throws Exception {
        postAs("/v02/poster", "{\"size\":\"800x600\",\"name\":\"First\"}");
        postAs("/v02/poster", "{\"size\":\"600x900\",\"name\":\"Second\"}");
        HomeMyDesignFragment designs = openMyDesigns();
        RecyclerView list = designs.getView().findViewById(R.id.rv_view);
        MyDesignAdapter adapter = (MyDesignAdapter) list.getAdapter();
        // The adapter's item count covers designs only (the title row is not counted), so 2 means
        // both designs have loaded.
        AppTestSupport.waitUntil("two saved designs", () -> adapter.getItemCount() == 2);
        // The list keeps the server's order (latest change first; both were made in the same second).
        JsonArray onServer = designsOnServer();
        // Compares ids position by position with the server's first page; a client-side re-sort
        // would fail here.
        for (int i = 0; i < 2; i++) {
            assertEquals(onServer.get(i).getAsJsonObject().get("id").getAsInt(), adapter.posters.get(i).getId());
        }
        int renamedId = adapter.posters.get(0).getId();
        String oldName = adapter.posters.get(0).getName();

        // moreOn shifts the index by one for the title row, so this opens the sheet of the first
        // design.
        moreOn(list, 0).findViewById(R.id.tv_rename).performClick();
        Intent renameIntent = AppTestSupport.nextStarted(designs.getActivity());
        // The rename screen is built from the recorded intent, so it gets the same extras the
        // fragment sent.
        UpdatePosterNameActivity rename = Robolectric.buildActivity(UpdatePosterNameActivity.class, renameIntent).setup().get();
        EditText name = rename.binding.etName;
        // The field starts with the current name taken from the intent.
        assertEquals(oldName, name.getText().toString());
        name.setText("");
        // With an empty field the save must show a toast and leave the screen open;
        // assertFalse(isFinishing) proves it did not close.
        rename.binding.topLayout.rightNav.performClick();
        assertEquals(rename.getString(R.string.text_name_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());

        name.setText("Summer sale");
        rename.binding.topLayout.rightNav.performClick();
        // isFinishing turns true only after a valid name has been accepted, so this waits for the
        // save to complete.
        AppTestSupport.waitUntil("the rename to be saved", rename::isFinishing);
        // Robolectric does not pass results back by itself, so the rename screen's result intent
        // is handed to the main activity to update the list.
        shadowOf(designs.getActivity()).receiveResult(renameIntent, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        assertEquals("Summer sale", adapter.posters.get(0).getName());
        // Checks the server as well as the adapter, so a change that only updated the local list
        // would fail.
        assertEquals("Summer sale", nameOnServer(renamedId));

        // Index 1 is the other design; its sheet's delete asks for confirmation, and the dialog's
        // OK performs it.
        moreOn(list, 1).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppTestSupport.waitUntil("the design to go", () -> adapter.getItemCount() == 1);
        JsonArray left = designsOnServer();
        assertEquals(1, left.size());
        // Only the renamed design remains, both on the server and, below, in the list.
        assertEquals(renamedId, left.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals("Summer sale", adapter.posters.get(0).getName());
    }

    /** A name of only spaces is refused like an empty one, and the design keeps its name. */
    @Test
    public void myDesignsRenameRefusesANameOfSpaces() throws Exception {
        // The design's id lets the server's name be checked after the refusal.
        int id = postAs("/v02/poster", "{\"size\":\"800x600\",\"name\":\"First\"}").get("id").getAsInt();
        HomeMyDesignFragment designs = openMyDesigns();
        RecyclerView list = designs.getView().findViewById(R.id.rv_view);
        AppTestSupport.waitUntil("the design", () -> list.getAdapter().getItemCount() == 1);
        moreOn(list, 0).findViewById(R.id.tv_rename).performClick();
        UpdatePosterNameActivity rename = Robolectric.buildActivity(UpdatePosterNameActivity.class, AppTestSupport.nextStarted(designs.getActivity())).setup().get();
        // Three spaces: the screen must refuse this as it refuses an empty field.
        rename.binding.etName.setText("   ");
        rename.binding.topLayout.rightNav.performClick();
        assertEquals(rename.getString(R.string.text_name_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());
        // The server still has the original name, so no update request went out.
        assertEquals("First", nameOnServer(id));
    }

    /**
     * Likes template 102 on the server first, so the collection has exactly one entry to show.
     */
    @Test
    public void collectionOpensFromMyDesignsWithTheLikedTemplate() throws Exception {
        postAs("/v02/tpl-like", "{\"tid\":102}");
        HomeMyDesignFragment designs = openMyDesigns();
        designs.getView().findViewById(R.id.iv_collection).performClick();
        MyCollectionPosterActivity collection = AppTestSupport.follow(designs.getActivity(), MyCollectionPosterActivity.class);
        AppTestSupport.waitUntil("the collection", () -> collection.posters.size() == 1);
        assertEquals(102, collection.posters.get(0).getTid());
        // With one item loaded, the empty-state view stays hidden.
        assertEquals(View.GONE, collection.binding.noData.getVisibility());
    }

    /**
     * Job: the editor's download opens the export screen. A non-member's save offers an ad or VIP;
     * the ad stand-in has no ad, so the code saves the low-quality picture at the poster's size.
     */
    @Test
    @Config(shadows = PictureToolsTest.ShadowExifInterface.class)
    public void editorExportNonVipSavesAfterTheAdOrVipChoice() throws Exception {
        // openExport starts in the editor and returns the export screen for the editor's poster.
        PosterExportActivity export = openExport();
        File dir = new File(FileUtil2.getPicturesPosterDir());
        export.binding.tvSave.performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals(export.getString(R.string.text_download_sd_pic), text(choice, R.id.tv_msg));
        assertEquals(export.getString(R.string.text_ad_go_vip), text(choice, R.id.tv_sure));
        // Nothing has been written to the poster folder before a choice is made in the dialog.
        assertEquals(0, dir.list().length);
        choice.findViewById(R.id.tv_cancel).performClick();   // "watch an ad"
        // export.saved turns true once the picture has been written; the toast then confirms it.
        AppTestSupport.waitUntil("the saved picture", () -> export.saved);
        assertEquals(export.getString(R.string.text_saved_to_photo), ShadowToast.getTextOfLatestToast());
        // Quality 50 for a non-member is in the name; the picture has the poster's size.
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        // The file name ends with the quality used, so "50.jpeg" shows the non-member quality was
        // applied.
        assertTrue(saved[0].getName(), saved[0].getName().endsWith("50.jpeg"));
        ExifInterface exif = new ExifInterface(saved[0].getPath());
        assertEquals(String.valueOf(export.posterWidth), exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
        assertEquals(String.valueOf(export.posterHeight), exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
        // The screen's ppi text carries a "ppi" suffix; stripping it and adding "/1" gives the
        // EXIF rational, so "300ppi" would become "300/1".
        assertEquals(export.ppi.replace("ppi", "") + "/1", exif.getAttribute(ExifInterface.TAG_X_RESOLUTION));
        System.out.println("Saved " + saved[0] + " " + export.posterWidth + "x" + export.posterHeight);
    }

    /**
     * Job: a non-member's HD export asks to buy VIP; once the server counts the user as a member,
     * the next tap sends a jpg task of the poster, then the PSD button a psd task; the task list shows them.
     */
    @Test
    @Config(shadows = PictureToolsTest.ShadowExifInterface.class)
    public void hdExportAsksForVipThenSendsJpgAndPsdTasks() {
        // Both tasks below belong to the same editor-made poster, whose id and size the screen
        // holds.
        PosterExportActivity export = openExport();
        export.binding.tvHdExport.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(export.getString(R.string.text_export_not_vip), text(ask, R.id.tv_msg));
        ask.findViewById(R.id.tv_sure).performClick();
        // The dialog's confirm button opens the VIP screen, and no export task may reach the
        // server yet.
        assertEquals(VipActivity.class.getName(), AppTestSupport.nextStarted(export).getComponent().getClassName());
        assertTrue(AppTestSupport.backend.exportsOf(user.getToken()).isEmpty());

        // Paid on the server (test code only), as an order would; the app reloads the user.
        JsonObject member = AppTestSupport.backend.userOf(user.getToken());
        member.addProperty("vip", true);
        // Expiry is in Unix seconds: now plus 86400 puts it one day ahead, so the membership
        // counts as active.
        member.addProperty("vip_expire", System.currentTimeMillis() / 1000 + 86400);
        export.binding.tvHdExport.performClick();
        // The tip dialog appears once the jpg task has been sent, which makes it a point to wait
        // on.
        AppTestSupport.waitUntil("the export tip", () -> export.tipDialog != null && export.tipDialog.isShowing());
        List<JsonObject> sent = new ArrayList<>(AppTestSupport.backend.exportsOf(user.getToken()).values());
        assertEquals(1, sent.size());
        JsonObject task = sent.get(0);
        assertEquals("jpg", task.get("format").getAsString());
        assertEquals(export.posterId, task.get("poster_id").getAsInt());
        // The task carries the poster's own width and height, not a fixed export size.
        assertEquals(export.posterWidth, task.get("width").getAsInt());
        assertEquals(export.posterHeight, task.get("height").getAsInt());
        // PSD: after the statement, the editor saves the design and a psd task is sent.
        Dialog jpgTip = export.tipDialog;
        export.binding.tvPsd.performClick();
        // The PSD button first shows a statement dialog; its confirm button saves the design and
        // sends the psd task.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        AppTestSupport.waitUntil("the psd task's tip", () -> export.tipDialog != jpgTip && export.tipDialog.isShowing());
        sent = new ArrayList<>(AppTestSupport.backend.exportsOf(user.getToken()).values());
        // The newest task is the last value in the backend's map of exports, as the test reads it.
        JsonObject psd = sent.get(sent.size() - 1);
        assertEquals("psd", psd.get("format").getAsString());
        assertEquals(export.posterId, psd.get("poster_id").getAsInt());

        // The tip's OK button opens the task list; taskRow waits for every sent task and reads row
        // 0.
        export.tipDialog.findViewById(R.id.ok).performClick();
        PosterTaskActivity tasks = AppTestSupport.follow(export, PosterTaskActivity.class);
        PosterTaskAdapter.PosterTaskViewHolder row = taskRow(tasks, 0, sent.size());
        assertEquals(View.VISIBLE, row.statusIcon.getVisibility());
        // The row's text ends with the task's size string from the server.
        assertTrue(row.contentText.getText().toString(), row.contentText.getText().toString().endsWith(task.get("size").getAsString()));
    }

    /** Rule: each task's state is shown: 1 running (spinner), 2 done (save icon), 3 failed (failure icon). */
    @Test
    public void taskListShowsEachTaskState() throws Exception {
        // Three jpg exports of one poster get statuses 1, 2 and 3 set straight on the backend's
        // records, before the task list loads them.
        int posterId = postAs("/v02/poster", "{\"tpl_id\":101}").get("id").getAsInt();
        for (int status = 1; status <= 3; status++) {
            int id = postAs("/v02/export", "{\"id\":" + posterId + ",\"format\":\"jpg\"}").get("id").getAsInt();
            AppTestSupport.backend.exportsOf(user.getToken()).get(id).addProperty("status", status);
        }
        PosterTaskActivity tasks = Robolectric.buildActivity(PosterTaskActivity.class).setup().get();
        // Indexed by status - 1: status 2 is the save icon and status 3 the failure icon; slot 0
        // is never read because status 1 shows the spinner instead.
        int[] icons = {0, R.drawable.ic_save_pic_to_phone, R.drawable.ic_status_faile};
        for (int i = 0; i < 3; i++) {
            // The latest task first: status 3, 2, 1.
            PosterTaskAdapter.PosterTaskViewHolder row = taskRow(tasks, i, 3);
            // The list shows newest first, so position 0 holds status 3, position 1 status 2 and
            // position 2 status 1.
            int status = 3 - i;
            assertEquals(status, tasks.tasks.get(i).getStatus());
            assertEquals(status == 1 ? View.VISIBLE : View.GONE, row.progressBar.getVisibility());
            assertEquals(status == 1 ? View.GONE : View.VISIBLE, row.statusIcon.getVisibility());
            if (status > 1) {
                // getCreatedFromResId tells which drawable resource the icon was inflated from.
                assertEquals(icons[status - 1], shadowOf(row.statusIcon.getDrawable()).getCreatedFromResId());
            }
        }
    }

    /** Job: a poster code copied to the clipboard opens the shared poster on resume; download copies its link or mails it. */
    @Test
    public void sharedCodeOnTheClipboardShowsThePosterToDownload() {
        ClipboardManager clip = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text contains poster code SALE102, which the main screen is expected to
        // notice and open.
        clip.setPrimaryClip(ClipData.newPlainText("share", "Poster code SALE102 at galdevia.cn"));
        MainActivity main = AppTestSupport.startFromLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the resume check runs a second later
        // follow takes the intent the main screen started and builds the screen that shows the
        // shared poster.
        ShowSavePosterActivity show = AppTestSupport.follow(main, ShowSavePosterActivity.class);
        AppTestSupport.waitUntil("the shared poster", () -> show.posterCode != null);
        // The code SALE102 resolves to template 102 on the backend, and the name view shows its
        // title.
        assertEquals(102, show.posterCode.getTpl_id());
        assertEquals(show.posterCode.getTitle(), show.binding.tvName.getText().toString());
        // Afterwards the clipboard no longer holds the code, so the same code will not open the
        // screen again on the next resume.
        assertFalse(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("SALE102"));

        show.binding.tvDownload.performClick();
        DownloadPosterActivity download = AppTestSupport.follow(show, DownloadPosterActivity.class);
        // The copy button replaces the clipboard contents with the template's link.
        download.binding.tvCopy.performClick();
        // the share link copied is the shared template's address
        assertEquals(AppTestSupport.backend.baseUrl() + "/v02/tpl/102", clip.getPrimaryClip().getItemAt(0).getText().toString());
        download.binding.etEmail.setText("me@example.com");
        download.binding.tvSend.performClick();
        // Sending by mail runs asynchronously; its success is shown only as a toast, so the wait
        // polls the latest toast text.
        AppTestSupport.waitUntil("the mail sent", () -> download.getString(R.string.text_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job: a creator (role 3, set on the server) opens a design's submitted detail from my designs and submits it for review. */
    @Test
    public void creatorOpensSubmittedDetailFromMyDesignsAndSubmits() throws Exception {
        // Media permissions are granted up front, so the detail screen does not stop to ask for
        // them.
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject made = postAs("/v02/poster", "{\"size\":\"800x600\",\"name\":\"Mine\"}");   // an original (blank) design
        // Role 3 is set on the server's record, and signing in again gives the app a user that
        // carries it.
        AppTestSupport.backend.userOf(user.getToken()).addProperty("role", 3);
        user = AppTestSupport.signIn(user.getPhone());
        HomeMyDesignFragment designs = openMyDesigns();
        RecyclerView list = designs.getView().findViewById(R.id.rv_view);
        AppTestSupport.waitUntil("the design", () -> list.getAdapter().getItemCount() == 1);
        moreOn(list, 0).findViewById(R.id.tv_view_detail).performClick();
        PosterSubmitDetailActivity detail = AppTestSupport.follow(designs.getActivity(), PosterSubmitDetailActivity.class);
        AppTestSupport.waitUntil("the detail", () -> detail.poster != null);
        // Title, size and file id on the detail screen must match what the server returned when
        // the design was made.
        assertEquals(made.get("name").getAsString(), detail.binding.tvTitle.getText().toString());
        assertEquals(made.get("size").getAsString(), detail.binding.tvSize.getText().toString());
        assertEquals(made.get("id").getAsString(), detail.binding.tvFileId.getText().toString());
        // Not yet submitted (status 0): the submit button shows.
        assertEquals(detail.getString(R.string.text_not_submit), detail.binding.tvStatus.getText().toString());
        assertEquals(View.VISIBLE, detail.binding.tvCreate.getVisibility());

        // Submitting sends the design for review: the server marks it pending (status 1).
        detail.binding.tvCreate.performClick();
        AppTestSupport.waitUntil("the submit result", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(detail.getString(R.string.text_submit_poster_success_tip), text(ShadowDialog.getLatestDialog(), R.id.tv_msg));
        // The server's first design has status 1 (pending review) once the submit has gone
        // through.
        assertEquals(1, designsOnServer().get(0).getAsJsonObject().get("status").getAsInt());
    }

    /** Job 6: a full-size photo shared to WeChat still carries its thumbnail, within WeChat's 32 KB. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wechatShareOfALargePhotoKeepsItsThumbnail() {
        // 2000 × 2000 random opaque pixels; noise compresses poorly, so a thumbnail only fits the
        // limit if the code really shrinks it.
        int size = 2000;
        int[] pixels = new int[size * size];
        // A fixed seed of 7 keeps the pixels the same on every run.
        Random grain = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // The alpha byte forced to ff keeps every pixel opaque, and nextInt(0x1000000) picks
            // any 24-bit colour.
            pixels[i] = 0xff000000 | grain.nextInt(0x1000000);
        }
        Bitmap photo = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        // Any call on the proxy records its first argument as the sent request and answers true,
        // so no WeChat client is needed.
        IWXAPI wechat = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    sent[0] = (SendMessageToWX.Req) args[0];
                    return true;
                });
        ShareHelper.shareToWeChat(wechat, photo, "https://galdevia.cn/p/101", "Grand opening", "Poster", 0);
        assertNotNull("the thumbnail", sent[0].message.thumbData);
        // The thumbnail's length in whole kilobytes must not exceed 32.
        assertTrue(sent[0].message.thumbData.length / 1024 <= 32);
    }

    /**
     * Job: my stickers, from my designs: a picture uploaded there is kept in the collection, so the
     * next visit lists it; in choose mode it is deleted and the next visit lists the earlier sticker only.
     */
    @Test
    public void stickerUploadIsKeptThenDeleted() throws Exception {
        // An earlier sticker already exists on the server, so each visit lists it after the upload
        // tile.
        postAs("/v02/collections", "{\"path\":\"/poster/310/img/1/earlier.jpg\",\"width\":10,\"height\":10}");
        File picture = new File(App.instance.getExternalFilesDir(null), "sticker.jpg");
        // A 200 × 100 red JPEG is written to the app's external files folder, for the picker
        // result to point at.
        Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        HomeMyDesignFragment designs = openMyDesigns();
        designs.getView().findViewById(R.id.iv_tietu).performClick();
        Intent open = AppTestSupport.nextStarted(designs.getActivity());
        // Two items on the first visit: the upload tile at index 0 and the earlier sticker.
        MyLogoActivity stickers = stickers(open, 2);
        tile(stickers, 0).performClick();   // the upload tile asks for a picture
        Intent pick = AppTestSupport.nextStarted(stickers);
        // The picker's result is delivered by hand with the picture's path in a "path" extra,
        // which starts the upload.
        shadowOf(stickers).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
        AppTestSupport.waitUntil("the upload", () -> stickers.logoList.size() == 3);
        // The new sticker sits at index 1, between the upload tile and the earlier sticker.
        String uploaded = stickers.logoList.get(1).getPath();

        // Rebuilding the screen from the same intent shows what the server kept: three items, with
        // the upload still at index 1.
        MyLogoActivity again = stickers(open, 3);
        assertEquals(uploaded, again.logoList.get(1).getPath());
        again.binding.topLayout.rightNav.performClick();   // choose: the upload tile goes
        // In choose mode the upload tile is gone, so index 0 is the uploaded sticker, and tapping
        // it selects it.
        tile(again, 0).performClick();
        again.binding.topLayout.rightNav.performClick();   // delete
        // Still in choose mode, only the earlier sticker remains, so the list holds one item.
        AppTestSupport.waitUntil("the sticker to go", () -> again.logoList.size() == 1);
        MyLogoActivity last = stickers(open, 2);
        // On a fresh visit the tile returns, and the earlier sticker is the only sticker left.
        assertEquals("/poster/310/img/1/earlier.jpg", last.logoList.get(1).getPath());
    }

    /** My stickers past the first page (of 50) are loaded when the list is scrolled to its end. */
    @Test
    public void stickersPastTheFirstPageLoadOnScroll() throws Exception {
        // 51 collected pictures make one more than a page of 50, so the last one needs a second
        // request.
        EditorPanelsTest.signInWithCollectedPictures("13800000083", 51);
        HomeMyDesignFragment designs = openMyDesigns();
        designs.getView().findViewById(R.id.iv_tietu).performClick();
        MyLogoActivity stickers = stickers(AppTestSupport.nextStarted(designs.getActivity()), 51);   // and the upload tile
        // Position 50 is the last item of the first load (tile plus 50 stickers), and reaching it
        // triggers the next page.
        stickers.binding.rvLogo.scrollToPosition(50);
        // 52 = the upload tile + all 51 stickers.
        AppTestSupport.waitUntil("the second page", () -> stickers.logoList.size() == 52);
    }

    /**
     * Goes from the template editor's download button to a live export screen, checking it
     * received the editor's poster and an existing picture file.
     */
    private PosterExportActivity openExport() {
        BxhEditActivity editor = new EditorTest().openTemplateEditor();
        EditorTest.click(editor.binding.download);
        // Started screens are recorded app-wide: the editor itself is among them.
        Intent[] next = new Intent[1];
        // Each call takes the next recorded intent, so intents for other screens, including the
        // editor's own start, are passed over until the export screen's appears.
        AppTestSupport.waitUntil("the export screen", () -> (next[0] = shadowOf(editor).getNextStartedActivity()) != null
                && PosterExportActivity.class.getName().equals(next[0].getComponent().getClassName()));
        PosterExportActivity export = Robolectric.buildActivity(PosterExportActivity.class, next[0]).setup().get();
        assertEquals(editor.poster.getId(), export.posterId);
        assertTrue(new File(export.filePath).isFile());
        return export;
    }

    /**
     * Returns the bound row at index once at least count tasks have loaded. It scrolls and lets a
     * frame run on each poll, since rows off screen have no view holder.
     */
    private static PosterTaskAdapter.PosterTaskViewHolder taskRow(PosterTaskActivity tasks, int index, int count) {
        RecyclerView list = tasks.binding.recyclerView;
        AppTestSupport.waitUntil("the task rows", () -> {
            list.scrollToPosition(index);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Both conditions are needed: enough data loaded, and the row laid out after the
            // scroll.
            return tasks.tasks.size() >= count && list.findViewHolderForAdapterPosition(index) != null;
        });
        return (PosterTaskAdapter.PosterTaskViewHolder) list.findViewHolderForAdapterPosition(index);
    }

    /** The sticker screen, opened, with the upload tile and the stickers listed ({@code count} in all). */
    private static MyLogoActivity stickers(Intent open, int count) {
        // Each call builds a new activity, so every call is a fresh visit that reloads the
        // stickers from the server.
        MyLogoActivity stickers = Robolectric.buildActivity(MyLogoActivity.class, open).setup().get();
        AppTestSupport.waitUntil("the stickers", () -> stickers.logoList.size() == count);
        return stickers;
    }

    /**
     * Waits until the grid has laid out the item at index and returns its view; it does not
     * scroll, so it is used only for the first item.
     */
    private static View tile(MyLogoActivity stickers, int index) {
        RecyclerView grid = stickers.binding.rvLogo;
        AppTestSupport.waitUntil("the tile", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return grid.findViewHolderForAdapterPosition(index) != null;
        });
        return grid.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * Reads a dialog's text view by id; the view must be a TextView or the cast fails.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Starts the app from the launcher and switches to the my-designs tab. It waits until the
     * fragment exists, is visible and has its view, because the tests look up views inside it
     * right away.
     */
    private HomeMyDesignFragment openMyDesigns() {
        MainActivity main = AppTestSupport.startFromLauncher();
        main.findViewById(R.id.rb_home_mydesign).performClick();
        AppTestSupport.waitUntil("the my-designs tab", () -> main.myDesignFragment != null
                && main.myDesignFragment.isVisible() && main.myDesignFragment.getView() != null);
        return main.myDesignFragment;
    }

    /** Opens the action sheet of a design (the list has the title row at position 0). */
    private static Dialog moreOn(RecyclerView list, int index) {
        // A one-element array lets the lambda hand the found holder back out, since lambdas can
        // only capture effectively final locals.
        RecyclerView.ViewHolder[] found = new RecyclerView.ViewHolder[1];
        // Scrolls the row into view as a user would (the test screen is short), then lets a frame lay it out.
        AppTestSupport.waitUntil("the design's row", () -> {
            // Adapter positions are one past the design index because of the title row, so design
            // 0 is position 1.
            list.scrollToPosition(index + 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return (found[0] = list.findViewHolderForAdapterPosition(index + 1)) != null;
        });
        RecyclerView.ViewHolder holder = found[0];
        // The row's more icon opens the action sheet, which is the latest dialog right after the
        // click.
        holder.itemView.findViewById(R.id.iv_more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /**
     * Reads the signed-in user's designs from page 1 only, in the server's order, as the "data"
     * array.
     */
    private JsonArray designsOnServer() throws IOException {
        return AppTestSupport.call(new Request.Builder().url(AppTestSupport.backend.baseUrl() + "/v02/poster?page=1"), user.getToken())
                .getAsJsonArray("data");
    }

    /**
     * Returns the name of the design with this id, or null if it is not on the first page.
     */
    private String nameOnServer(int id) throws IOException {
        for (JsonElement e : designsOnServer()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    /** Data made for the test, as the signed-in user. */
    private JsonObject postAs(String path, String json) throws IOException {
        // The call carries the user's token, so everything made belongs to the current test's
        // user.
        JsonObject body = AppTestSupport.call(new Request.Builder().url(AppTestSupport.backend.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)), user.getToken());
        // Fails at once with the whole response body if the server did not report success, so
        // later steps never run on missing data.
        assertTrue(body.toString(), body.get("success").getAsBoolean());
        return body.getAsJsonObject("data");
    }

    /** The system's media store: keeps what is inserted and gives files under a test folder. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Folder under which openFile creates files; set by each test before the provider is
         * registered.
         */
        static File dir;
        /**
         * Every inserted row in insert order; a row's id is its position plus one. Reads and
         * writes lock on the list because the app may save from another thread.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        /**
         * Returns the first row marked IS_PENDING = 0, which the app sets once it has finished
         * writing, or null until then. The equals call is written so that a row without the column
         * counts as not saved.
         */
        static ContentValues saved() {
            synchronized (rows) {
                for (ContentValues v : rows) {
                    if (Integer.valueOf(0).equals(v.getAsInteger(MediaStore.MediaColumns.IS_PENDING))) {
                        return v;
                    }
                }
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            // Rows are static, so clearing them here keeps one test's inserts from being read by
            // the next.
            rows.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            synchronized (rows) {
                rows.add(new ContentValues(values));
                // The id appended is the new list size, so ids start at 1: the first insert gets
                // id 1, stored at index 0.
                return ContentUris.withAppendedId(uri, rows.size());
            }
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Subtracts one to turn the 1-based id from insert back into a list index.
            ContentValues v = rows.get((int) ContentUris.parseId(uri) - 1);
            File f = new File(dir, v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            // Creates the relative folders, such as Pictures/Poster, so the open below can make
            // the file.
            f.getParentFile().mkdirs();
            // CREATE plus READ_WRITE lets the app write the new file and read it back.
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            synchronized (rows) {
                // Merges the new values into the stored row; this is how IS_PENDING becomes 0 and
                // saved() starts returning it.
                rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            }
            // Reports one row changed, whatever the selection.
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Queries get no cursor, since none of the flows here read the store back.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported; the type that counts is the one stored in the inserted
            // values.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Nothing is deleted, and zero rows are reported.
            return 0;
        }
    }
}
