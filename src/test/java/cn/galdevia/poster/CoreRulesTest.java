package cn.galdevia.poster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;

import api.MaterialApi;
import app.core.ApiSubscriber;
import app.core.RxBus;
import app.util.AppConfig;
import app.util.FileUtil2;
import app.util.HashUtils;
import backend.BackendServer;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.LoginExpireEvent;
import cn.galdevia.poster.bean.NewBlankItemBean;
import cn.galdevia.poster.bean.StrokeFrameBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.db.PosterDbHelper;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RetrofitManage;
import cn.galdevia.poster.http.download.DownloadFileTask;
import cn.galdevia.poster.mvp.module.LoginModule;
import cn.galdevia.poster.jobs.PictureToolsTest;
import cn.galdevia.poster.support.AppTestSupport;
import cn.galdevia.poster.utils.AppEndpointUtil;
import cn.galdevia.poster.utils.DateTimeUtil;
import crypto.Base642;
import crypto.DesCipher;
import crypto.GzipUtil;
import crypto.RsaUtil;
import crypto.TripleDesUtil;
import download.FontDownloadTask;
import download.PosterElementTask;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The rules of the core layer that the jobs rest on, through the program's own classes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", shadows = PictureToolsTest.ShadowExifInterface.class)
public class CoreRulesTest {

    BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.pointAppAtBackend();
    }

    /** Writes the endpoint settings into the "album" store, as the app's own refresh does. */
    static void storeEndpoint(String endpoint, String appInfo) {
        SharedPreferences.Editor e = App.instance.getSharedPreferences("album", Context.MODE_PRIVATE).edit();
        e.putString("key_endpoint", endpoint);
        if (appInfo == null) {
            e.remove("key_app_info");
        } else {
            e.putString("key_app_info", appInfo);
        }
        e.commit();
        AppConfig.appInfo = null;
        AppEndpointUtil.appInfo = null;
    }

    /**
     * The API host is the stored endpoint's api_host entry (https:// added to a bare host); a CDN
     * rule found in a path wins over the endpoint's CDN; an unknown endpoint or no stored info
     * falls back to the stored default address (the CDN to the code's default). Both network
     * clients take the host so chosen.
     */
    @Test
    public void addressComesFromStoredEndpointSettings() {
        assertEquals(backend.baseUrl(), AppConfig.getBaseUrl());
        assertEquals(backend.baseUrl(), RetrofitManage.getInstance().getHost());
        assertEquals(backend.baseUrl() + "/", AppConfig.getCdnUrl("files/a.png"));

        String info = "{\"api_host\":{\"a\":\"a.host.test\",\"b\":\"http://b.host.test\"},"
                + "\"cdn_rule\":{\"oss-x\":\"https://rule.cdn.test/\"},\"endpoint_cdn\":{\"a\":\"https://a.cdn.test/\"}}";
        storeEndpoint("a", info);
        assertEquals("https://a.host.test", AppConfig.getBaseUrl());
        assertEquals("https://a.host.test", AppEndpointUtil.getAPIHost());
        assertEquals("https://rule.cdn.test/", AppConfig.getCdnUrl("/oss-x/p.png"));
        assertEquals("https://a.cdn.test/", AppEndpointUtil.getPicFontHost("/other/p.png"));
        storeEndpoint("b", info);
        assertEquals("http://b.host.test", AppEndpointUtil.getAPIHost());

        storeEndpoint("unknown", info);
        assertEquals(backend.baseUrl(), AppConfig.getBaseUrl());
        assertEquals(backend.baseUrl(), AppEndpointUtil.getAPIHost());
        assertEquals(backend.baseUrl() + "/", AppConfig.getCdnUrl("/other/p.png"));

        storeEndpoint("a", null);
        assertEquals(backend.baseUrl(), AppConfig.getBaseUrl());
        assertEquals(backend.baseUrl(), AppEndpointUtil.getAPIHost());
        assertEquals(backend.baseUrl() + "/", AppConfig.getCdnUrl("/other/p.png"));
        assertEquals(backend.baseUrl() + "/", AppEndpointUtil.getPicFontHost("/other/p.png"));
    }

    /**
     * A Result with success false reaches the caller's error path with the server's code: a
     * refused login code through ResultSubscribe, and a per-user call without a token through
     * ApiSubscriber, which also announces the expired login on the bus.
     */
    @Test
    public void failedResultReachesErrorPath() {
        List<Object> seen = new ArrayList<>();
        new LoginModule().loginPhone("13800000001", "000000", new ResultSubscribe<User>() {
            @Override
            public void onSuccess(User user) {
                seen.add(user);
            }

            @Override
            public void onFail(ApiException e) {
                seen.add(e);
            }
        });
        AppTestSupport.waitUntil("the login answer", () -> !seen.isEmpty());
        assertTrue(String.valueOf(seen.get(0)), seen.get(0) instanceof ApiException);
        assertEquals(40001, ((ApiException) seen.get(0)).getCode());

        List<Object> expired = new ArrayList<>();
        RxBus.getInstance().ofType(LoginExpireEvent.class).subscribe(expired::add);
        seen.clear();
        new MaterialApi().getCollections(0, new ApiSubscriber<List<CollectionBean>>() {
            @Override
            public void onSuccess(List<CollectionBean> list) {
                seen.add(list);
            }

            @Override
            public void onApiError(ApiException e) {
                seen.add(e);
            }
        });
        AppTestSupport.waitUntil("the collections answer", () -> !seen.isEmpty());
        assertTrue(String.valueOf(seen.get(0)), seen.get(0) instanceof ApiException);
        assertEquals(40003, ((ApiException) seen.get(0)).getCode());
        assertEquals(1, expired.size());
    }

    /** A blank size that the user made is stored, read back field by field, and deleted. */
    @Test
    public void posterDatabaseKeepsBlankSizes() {
        PosterDbHelper db = new PosterDbHelper(App.instance);
        long id = db.insertNewBlank(new NewBlankItemBean(0L, "Flyer", 2, "210", "297", 300, "mm", 1, 2480, 3508, "A4", "300", "/x.png"));
        assertTrue(id > 0);
        List<NewBlankItemBean> rows = db.listNewBlanks();
        assertEquals(1, rows.size());
        NewBlankItemBean row = rows.get(0);
        assertEquals(id, (long) row.getGreendaoId());
        assertEquals("Flyer 2 210x297 mm 300dpi online 1 2480x3508 A4 300 /x.png",
                row.getName() + " " + row.getCate() + " " + row.getWidth() + "x" + row.getHeight() + " " + row.getUnit()
                        + " " + row.getDpi() + "dpi online " + row.getOnline() + " " + row.getWidth_px() + "x" + row.getHeight_px()
                        + " " + row.getSize() + " " + row.getPpi() + " " + row.getPath());
        db.deleteNewBlank(String.valueOf(id));
        assertTrue(db.listNewBlanks().isEmpty());
    }

    /** A frame put on a picture is kept as a recent frame and read back with its mode. */
    @Test
    public void posterDatabaseKeepsRecentFrames() {
        PosterDbHelper db = new PosterDbHelper(App.instance);
        ArrayList<Integer> stretch = new ArrayList<>(List.of(250, 250, 750, 750));
        assertTrue(db.insertFrame(new StrokeFrameBean(0L, 1, "files/frame_1.png", "stretch", false, 1.0f, 0.1f, stretch)) > 0);
        List<StrokeFrameBean> rows = db.listFrames();
        assertEquals(1, rows.size());
        StrokeFrameBean row = rows.get(0);
        assertEquals("1 files/frame_1.png stretch false 1.0 0.1 [250, 250, 750, 750]", row.getId() + " " + row.getPath()
                + " " + row.getMode() + " " + row.isVip() + " " + row.getRatio() + " " + row.getWidth_ratio() + " " + row.getStretchArea());
    }

    /** The crypto helpers give back what they were given, in the formats their peers read. */
    @Test
    public void cryptoHelpersRoundTrip() throws Exception {
        byte[] data = "poster 海报 #1".getBytes("UTF-8");
        assertEquals(Base64.getEncoder().encodeToString(data), Base642.encode(data));
        assertArrayEquals(data, Base642.decode(Base642.encode(data)));

        String des = DesCipher.encrypt("poster 海报", "8bytekey");
        assertNotNull(des);
        assertEquals("poster 海报", DesCipher.decrypt(des, "8bytekey"));

        String key24 = "0123456789abcdef01234567";
        String triple = TripleDesUtil.encryptToString(key24, "poster text", "seed");
        assertNotNull(triple);
        assertEquals("poster text", TripleDesUtil.decryptToString(key24, triple, "seed"));

        byte[] zipped = GzipUtil.gzip(data);
        assertEquals((byte) 0x1f, zipped[0]);
        assertEquals((byte) 0x8b, zipped[1]);
        assertArrayEquals(data, GzipUtil.gunzip(zipped));

        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        byte[][] sealed = new byte[1][];
        // RsaUtil steps through the text by the cipher's block size; run it aside so a provider
        // that reports a block size of 0 fails the test instead of hanging it.
        Thread t = new Thread(() -> sealed[0] = RsaUtil.rsaEncrypt("poster text", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded())));
        t.setDaemon(true);
        t.start();
        t.join(10000);
        assertFalse("RsaUtil did not finish", t.isAlive());
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("poster text", new String(cipher.doFinal(sealed[0]), "UTF-8"));
    }

    /**
     * Files on the server land byte for byte under the names the program looks them up by: a
     * poster's picture under files/<poster>/md5(path), a font under the font folder as
     * md5(path without its host).ttf, and a plain download at the path asked for, with no .tmp
     * left behind.
     */
    @Test
    public void downloadsLandUnderTheirNames() throws Exception {
        byte[] picture = new byte[30000];
        byte[] font = new byte[12345];
        new Random(1).nextBytes(picture);
        new Random(2).nextBytes(font);
        put("/poster/77/pic.png", picture);
        put("/fonts/test/f.ttf", font);

        Element img = new Element();
        img.setKind("img");
        img.setImg("/poster/77/pic.png");
        img.setWidth(100);
        img.setHeight(100);
        new PosterElementTask(App.instance, 100, 0, img, 77).call();
        File pic = new File(App.instance.getFilesDir() + "/77", HashUtils.md5("/poster/77/pic.png"));
        assertArrayEquals(picture, Files.readAllBytes(pic.toPath()));

        Element text = new Element();
        text.setKind("text");
        text.setFont(backend.baseUrl() + "/fonts/test/f.ttf");
        text.setWidth(100);
        text.setHeight(50);
        new PosterElementTask(App.instance, 100, 1, text, 77).call();
        File fontFile = new File(FileUtil2.getFontDir() + HashUtils.md5("fonts/test/f.ttf") + ".ttf");
        assertArrayEquals(font, Files.readAllBytes(fontFile.toPath()));

        File saved = new File(App.instance.getCacheDir(), "dl/copy.png");
        new DownloadFileTask(App.instance, backend.baseUrl() + "/poster/77/pic.png", 5, saved.getPath()).run();
        assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
        assertFalse(new File(saved.getPath() + ".tmp").exists());
    }

    /** A poster's picture at a full web address is fetched to files/<poster>/md5(address) by both element tasks. */
    @Test
    public void pictureAtAFullAddressIsFetched() throws Exception {
        byte[] picture = new byte[20000];
        new Random(4).nextBytes(picture);
        put("/poster/78/pic.png", picture);
        Element img = new Element();
        img.setKind("img");
        img.setImg(backend.baseUrl() + "/poster/78/pic.png");
        img.setWidth(100);
        img.setHeight(100);
        File pic = new File(App.instance.getFilesDir() + "/78", HashUtils.md5(img.getImg()));
        new PosterElementTask(App.instance, 100, 0, img, 78).call();
        assertArrayEquals(picture, Files.readAllBytes(pic.toPath()));
        assertTrue(pic.delete());
        new cn.galdevia.poster.http.download.PosterElementTask(App.instance, 100, 0, img, 78).call();
        assertArrayEquals(picture, Files.readAllBytes(pic.toPath()));
    }

    /** A font download that finds the part an earlier one left behind ends with the font as served. */
    @Test
    public void fontDownloadOverALeftPartLandsWhole() throws Exception {
        byte[] font = new byte[5000];
        new Random(3).nextBytes(font);
        put("/fonts/test/g.ttf", font);
        File saved = new File(FileUtil2.getFontDir() + "g.ttf");
        Files.write(new File(saved.getPath() + ".tmp").toPath(), Arrays.copyOf(font, 1000));
        new FontDownloadTask(backend.baseUrl() + "/fonts/test/g.ttf", saved.getPath()).run();
        assertArrayEquals(font, Files.readAllBytes(saved.toPath()));
    }

    /** Two dates in the same year and month are the same month; a date that does not parse in the pattern is not. */
    @Test
    public void sameMonthNeedsDatesThatParse() {
        assertTrue(DateTimeUtil.isSameMonth("2024-05-01", "2024-05-31", "yyyy-MM-dd"));
        assertFalse(DateTimeUtil.isSameMonth("2024-05-01", "May 2024", "yyyy-MM-dd"));
    }

    void put(String path, byte[] bytes) throws Exception {
        Request request = new Request.Builder().url(backend.baseUrl() + path)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), bytes)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }
}
