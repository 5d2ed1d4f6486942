/*
 * Produces the bitmap for one poster element as a Callable sized to a target width. For kinds
 * other than img and table it only makes sure the element's font is cached on disk and returns
 * null. For images it first caches the filter background and the frame. It then decides where the
 * main image lives (the app files folder, a per-poster folder, a local path or a content URI),
 * downloads it if absent and decodes it at width × height. downloadTo streams into a .tmp file,
 * renames it into place and posts a TimedState with the file size and a cache-hit flag.
 */
package download;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.galdevia.poster.bean.Element;

import app.util.AppConfig;
import app.core.RxBus;
import app.event.TimedState;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.FileUtil2;
import app.util.IoUtils;
import app.util.LogHelper;
import app.util.HashUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class PosterElementTask implements Callable<Bitmap> {

    public Element element;
    public Context context;
    public String url;
    public int height;
    public int width;
    public int index;
    public int posterId;
    public long startTime;

    public PosterElementTask(Context context, int width, int index, Element element, int posterId) {
        this.context = context.getApplicationContext();
        this.element = element;
        this.width = width;
        // Height keeps the element's aspect ratio; for example, a width of 1080 and an element of
        // 600 × 1200 gives 1080 * 1200 / 600 = 2160.
        this.height = (int) (width * element.getHeight() / element.getWidth());
        // Clamped to at least 1, so a very flat element still yields a valid bitmap size.
        this.height = height < 1 ? 1 : height;
        // Caps the height at the screen height and rescales the width to keep the ratio; with a
        // 1920 screen the example becomes 1920 × 1920 * 600 / 1200 = 960 wide.
        if (height > DensityUtil.getScreenHeight()) {
            this.height = DensityUtil.getScreenHeight();
            this.width = (int) (this.height * element.getWidth() / element.getHeight());
        }
        LogHelper.logTagged("aaaaaa", "PosterElementTask width:" + width + " height:" + height);
        this.index = index;
        this.posterId = posterId;
        startTime = System.currentTimeMillis();
    }

    @Override
    public Bitmap call() throws Exception {
        long time = System.currentTimeMillis();
        Bitmap bitmap;
        // Only img and table kinds can produce a bitmap; text elements with a font just have the
        // font downloaded.
        if (!"img".equals(element.getKind()) && !"table".equals(element.getKind())) {
            if ("text".equals(element.getKind()) && !TextUtils.isEmpty(element.getFont())) {
                String fontUrl = element.getFont();
                // Relative font paths get the CDN base URL prepended before downloading.
                if (!element.getFont().startsWith("http")) {
                    fontUrl = AppConfig.getCdnUrl(element.getFont()) + element.getFont();
                }

                url = element.getFont();

                // The cache name is the MD5 of the font path with the CDN prefix stripped, so the
                // absolute and relative forms of the same font map to one file.
                File font = new File(FileUtil2.getFontDir() + HashUtils.md5(element.getFont().replace(AppConfig.getCdnUrl(element.getFont()), "")) + ".ttf");
                if (!font.exists()) {
                    downloadTo(fontUrl, font);
                }
            }
            bitmap = null;
        } else if (!TextUtils.isEmpty(element.getImg())) {
            url = element.getImg();
            File file;
            String hashKey = HashUtils.md5(element.getImg());

            String imgUrl = element.getImg().startsWith("http") ? element.getImg() : AppConfig.getCdnUrl(element.getImg()) + element.getImg();


            // A filter background is fetched only when both a filter image and a filter are set.
            if (!TextUtils.isEmpty(element.getFilter_img()) && element.getFilter() != null) {
                file = new File(element.getFilter_img());
                String filter_imgUrl = element.getFilter_img();
                File bgImg;
                // Remote filter images are cached per poster under the image hash plus the filter
                // id; any other value is used as a local file path.
                if (filter_imgUrl.startsWith("/poster") || filter_imgUrl.startsWith("http")) {
                    bgImg = new File(context.getFilesDir() + "/" + posterId, hashKey + "_" + element.getFilter().getId() + "_" + "filter");
                    LogHelper.logTagged("Resource_load", url + "  " + hashKey);
                } else {
                    bgImg = new File(element.getFilter_img());
                }
                if (!bgImg.exists()) {
                    if (filter_imgUrl.startsWith("http")) {
                        downloadTo(filter_imgUrl, bgImg);
                    } else {
                        downloadTo(AppConfig.getCdnUrl(element.getFilter_img()) + element.getFilter_img(), bgImg);
                    }
                }
            }

            // Frames are cached in the system folder under the MD5 of their path and are
            // downloaded only when missing.
            if (element.getFrame() != null && !TextUtils.isEmpty(element.getFrame().getPath())) {
                String frame = element.getFrame().getPath();
                String frameKey = HashUtils.md5(element.getFrame().getPath());
                file = new File(FileUtil2.getSystemDir() + frameKey + "_" + "frame");
                if (!file.exists()) {
                    if (frame.startsWith("http")) {
                        downloadTo(frame, file);
                    } else {
                        downloadTo(AppConfig.getCdnUrl(frame) + frame, file);
                    }
                }
            }

            // Paths starting with "/poster" and containing "/000/" are stored directly in the
            // files folder; other "/poster" paths and http URLs go in a per-poster subfolder, both
            // named by the image hash.
            if (url.startsWith("/poster")) {
                if (url.contains("/000/")) {
                    file = new File(context.getFilesDir(), hashKey);
                } else {
                    file = new File(context.getFilesDir() + "/" + posterId, hashKey);
                }
                LogHelper.logTagged("Resource_load", url + "  " + hashKey);
            } else {
                if (url.startsWith("content:")) {
                    // Content URIs are decoded directly with no caching; any failure yields null.
                    try {
                        return BitmapUtil.loadBitmap(context, url, width, height);
                    } catch (Exception e) {
                    }
                    return null;
                } else if (url.startsWith("http")) {
                    file = new File(context.getFilesDir() + "/" + posterId, hashKey);
                } else {
                    file = new File(url);
                }
            }

            // A cached file is decoded as is; otherwise the image is downloaded to that file, and
            // a failed download yields null.
            if (file.exists()) {
                bitmap = BitmapUtil.loadBitmap(context, file.getPath(), width, height);
            } else {
                boolean isDownloadSuccess = downloadTo(imgUrl, file);
                LogHelper.logTagged("Resource_load_time", "download =" + (System.currentTimeMillis() - time) + " " + hashKey + " " + url);
                if (isDownloadSuccess) {
                    bitmap = BitmapUtil.loadBitmap(context, file.getPath(), width, height);
                } else {
                    bitmap = null;
                }
            }
        } else {
            bitmap = null;
        }
        LogHelper.logTagged("Resource_load_time", "wait=" + (time - startTime) + " load=" + (System.currentTimeMillis() - time) + " " + url);
        LogHelper.logTagged("cccccc", "download----------");
        return bitmap;
    }

    /**
     * Returns false at once when the element has an image that starts with neither "/poster" nor
     * "http"; this check looks at the element, not at the url argument, so it also applies to
     * font, filter and frame downloads.
     */
    public final boolean downloadTo(String url, File file) {
        try {
            if (!TextUtils.isEmpty(element.getImg())) {
                if (!element.getImg().startsWith("/poster") && !element.getImg().startsWith("http")) {
                    return false;
                }
            }
            File cacheFile = new File(file.getPath() + ".tmp");
            if (cacheFile.getParentFile() != null && !cacheFile.getParentFile().exists()) {
                cacheFile.getParentFile().mkdir();
            }

            // A leftover temp file is deleted rather than resumed, so every download starts from
            // byte zero.
            if (cacheFile.exists()) {
                cacheFile.delete();
            } else {
                cacheFile.createNewFile();
            }
            LogHelper.logTagged("aaaaaa", "download path:" + url + " file:" + file.getAbsolutePath());
            Response response = DownloadManager.getInstance().requestRange(url, 0, 0);
            try {
            if (response.code() == 200 || response.code() == 206) {
                ResponseBody body = response.body();
                if (body == null) {
                    return false;
                }
                LogHelper.logTagged("Logging", "download :" + response.header("X-CACHE"));
                InputStream in = body.byteStream();
                FileOutputStream fos = new FileOutputStream(cacheFile);
                try {
                byte[] bytes = new byte[10240];
                int len;
                while ((len = in.read(bytes)) != -1) {
                    fos.write(bytes, 0, len);
                }
                fos.flush();
                } finally {
                IoUtils.close(in);
                IoUtils.close(fos);
                }
                // The rename happens only after the whole body is written, so a failed transfer
                // leaves only the .tmp file behind.
                cacheFile.renameTo(file);
                response.headers();
                // report the file size and whether the CDN served it from cache
                if (TextUtils.isEmpty(response.header("X-CACHE"))) {
                    RxBus.getInstance().post(new TimedState(FileUtil2.getFileLength(file.getAbsolutePath()), false));
                } else {
                    // The size is reported with a cache-hit flag that is true when the X-CACHE
                    // header contains "HIT".
                    RxBus.getInstance().post(new TimedState(FileUtil2.getFileLength(file.getAbsolutePath()), response.header("X-CACHE").contains("HIT")));
                }

                return true;
            }
            } finally {
                // Closes the response on every path, including non-2xx replies, which fall through
                // and return false.
                IoUtils.close(response);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public Element getElement() {
        return element;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFontId() {
        return element.getFont_id();
    }

    public String getUrl() {
        return url;
    }

}
