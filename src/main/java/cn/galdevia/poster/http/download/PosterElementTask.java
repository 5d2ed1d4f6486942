/*
 * Resolves one poster element into local resources and, for image and table elements, a Bitmap.
 * The constructor fixes the target size from the element's aspect ratio, capped at screen height.
 * call() maps each source path to a cache location, downloads missing filter, frame, image or font
 * files through download(), and decodes the main image. download() writes to a .tmp file and
 * renames it, so the exists() checks in call() only see completed files. It also posts the file
 * size and whether the X-CACHE header reported a hit.
 */
package cn.galdevia.poster.http.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.event.DownloadFileSizeEvent;
import cn.galdevia.poster.http.Constants;
import app.core.RxBus;
import app.util.BitmapUtil;
import app.util.IoUtils;
import app.util.DensityUtil;
import cn.galdevia.poster.utils.EncryptHelper;
import app.util.FileUtil2;
import cn.galdevia.poster.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class PosterElementTask implements Callable<Bitmap> {
    private long time;
    private Context context;
    private Element element;
    private int width, height;
    private String path;
    private int destWidth;
    private int posterId;

    public PosterElementTask(Context context, int width, int destWidth, Element element, int posterId) {
        this.context = context.getApplicationContext();
        this.element = element;
        this.width=width;
        // Height follows the element's aspect ratio, for example width 500 and element 200x100
        // give 250; it is forced to at least 1.
        height=(int) (width * element.getHeight() / element.getWidth());
        if (height<1){
            height=1;
        }
        // Tall elements are capped at screen height and width is rescaled to keep the ratio. For
        // example, width 1080 with element 100x400 gives 4320; with a screen height of 2000 this
        // becomes height 2000 and width 2000*100/400 = 500.
        if (height> DensityUtil.getScreenHeight()){
            height=DensityUtil.getScreenHeight();
            this.width=(int) (height * element.getWidth() / element.getHeight());
        }
        LogUtil.i("aaaaaa","PosterElementTask width:"+width+" height:"+height);
        this.destWidth = destWidth;
        this.posterId=posterId;
        // Creation time, used only to log how long the task waited before call() began.
        time = System.currentTimeMillis();
    }

    @Override
    public Bitmap call() throws Exception {
        long start = System.currentTimeMillis();
        Bitmap bitmap = null;

        if ("img".equals(element.getKind()) || "table".equals(element.getKind())) {
            if (!TextUtils.isEmpty(element.getImg())) {
                path = element.getImg();
                File file;
                File f = new File(element.getImg());
                String filename = element.getImg();
                // The MD5 of the image path is the cache file name, so the same source maps to the
                // same local file each time.
                filename = EncryptHelper.toMD5(filename);
                String downloadPath = element.getImg().startsWith("http") ? element.getImg() : Constants.getSPACE_HOST(element.getImg()) + element.getImg();
                // A filter variant is fetched only when both a filter image and a filter object
                // exist. The downloaded file is cached for other code to use, and the bitmap
                // returned here is still the unfiltered image.
                if (!TextUtils.isEmpty(element.getFilter_img()) && null != element.getFilter()) {
                    File filterFile;
                    String filterImg = element.getFilter_img();
                    f = new File(filterImg);
                    if (filterImg.startsWith("/poster") || filterImg.startsWith("http")) {
                        // Remote filter images are cached per poster as <md5 of img>_<filter
                        // id>_filter; any other filter path is treated as a local file.
                        filterFile = new File(context.getFilesDir() + "/" + posterId, filename + "_" + element.getFilter().getId() + "_filter");
                        LogUtil.i("Resource_load",path + "  " +filename);
                    } else {
                        filterFile=new File(element.getFilter_img());
                    }

                    if (!filterFile.exists()) {
                        if (filterImg.startsWith("http")) {
                            download(element.getFilter_img(), filterFile);
                        } else {
                            download(Constants.getSPACE_HOST(element.getFilter_img()) + element.getFilter_img(), filterFile);
                        }
                    }
                }

                if (null != element.getFrame() && !TextUtils.isEmpty(element.getFrame().getPath())) {
                    String path = element.getFrame().getPath();
                    String frameFilename = EncryptHelper.toMD5(element.getFrame().getPath());
                    // Frames are cached in the shared system directory by the MD5 of the frame
                    // path, so posters using the same frame reuse one file.
                    File frameFile = new File(FileUtil2.getSystemDir() + frameFilename + "_frame");
                    if (!frameFile.exists()) {
                        if (path.startsWith("http")) {
                            download(path, frameFile);
                        } else {
                            download(Constants.getSPACE_HOST(path) + path, frameFile);
                        }

                    }
                }

                if (path.startsWith("/poster")) {
                    // Paths containing /000/ are cached directly in the files directory, shared
                    // across posters; other /poster paths go under a per-poster folder.
                    if (path.contains("/000/")) {
                        file=new File(context.getFilesDir(), filename);
                    } else {
                        file=new File(context.getFilesDir() + "/" + posterId, filename);
                    }
                    LogUtil.i("Resource_load",path + "  " +filename);
                } else {
                    // content: URIs are decoded straight from the resolver and returned at once; a
                    // decode failure yields null rather than an exception.
                    if (path.startsWith("content:")) {
                        try {
                            bitmap = BitmapUtil.loadBitmap(context, this.path, this.width, this.height);
                        } catch (Exception e) {
                        }
                        return bitmap;
                    } else if (path.startsWith("http")) {
                        file=new File(context.getFilesDir() + "/" + posterId, filename);
                    } else {
                        // Any other path is used as a local file and is never downloaded, since
                        // download() refuses such image paths.
                        file= new File(path);
                    }
                }

                if (file.exists()) {
                    bitmap = BitmapUtil.loadBitmap(context, file.getPath(), this.width, this.height);
                } else {
                    // When the download fails, bitmap stays null and call() returns null.
                    boolean success = download(downloadPath, file);
                    LogUtil.i("Resource_load_time","download ="+(System.currentTimeMillis()-start)+" " +filename+ " "+this.path);
                    if (success) {
                        bitmap = BitmapUtil.loadBitmap(context, file.getPath(), this.width, this.height);
                    }
                }
            }

        } else if ("text".equals(element.getKind())) {
            // Text elements only ensure the font file exists; call() returns null for them.
            if (!TextUtils.isEmpty(element.getFont())) {
                String downloadPath = element.getFont();
                if(!element.getFont().startsWith("http")){
                    downloadPath=Constants.getSPACE_HOST(element.getFont())+element.getFont();
                }
                path=element.getFont();
                String fontUrl = Constants.getSPACE_HOST(element.getFont());
                // Stripping the host prefix gives the same cache name whether the font is stored
                // as an absolute URL or a relative path, for example <md5 of key>.ttf in the font
                // directory.
                String fontKey = element.getFont().replace(fontUrl, "");
                String filename = EncryptHelper.toMD5(fontKey);
                String fullPath = FileUtil2.getFontDir() + filename + ".ttf";
                File file = new File(fullPath);
                if (!file.exists()) {
                    download(downloadPath, file);
                }
            }
        }
        LogUtil.i("Resource_load_time","wait="+(start-time)+" load="+(System.currentTimeMillis()-start) + " "+this.path);
        LogUtil.i("cccccc","download----------");
        return bitmap;
    }

    private boolean download(String path, File file) {
        try {
            // Nothing is fetched unless the element's img is empty or starts with /poster or http.
            // This also governs filter, frame and font downloads.
            if (!TextUtils.isEmpty(element.getImg()) && !element.getImg().startsWith("/poster") && !element.getImg().startsWith("http")) {
                return false;
            }

            // Writing to .tmp and renaming afterwards keeps a partly downloaded file from ever
            // appearing under the final name.
            File tempFile = new File(file.getPath() + ".tmp");
            if (tempFile.getParentFile()!=null && !tempFile.getParentFile().exists()) {
                tempFile.getParentFile().mkdir();
            }
            // An existing temp file is deleted and not recreated; the FileOutputStream below
            // creates it again.
            if (tempFile.exists()) {
                tempFile.delete();
            } else {
                tempFile.createNewFile();
            }
            InputStream is;
            LogUtil.i("aaaaaa","download path:"+path+" file:"+file.getAbsolutePath());
            // Offsets of 0, 0 ask for the whole file; unlike FontDownloadTask, no resume is
            // attempted.
            Response response = DownloadManager.getInstance().syncResponse(path, 0, 0);
            try {
            if (response.code() == 200 || response.code() == 206) {
                ResponseBody body = response.body();
                if (body != null) {
                    LogUtil.i("Logging","download :"+response.header("X-CACHE"));
                    is = body.byteStream();
                    FileOutputStream output = new FileOutputStream(tempFile);
                    try {
                    byte[] buffer = new byte[1024 * 10];
                    int readLength = 0;
                    while ((readLength = is.read(buffer)) != -1) {
                        output.write(buffer, 0, readLength);
                    }
                    output.flush();
                    } finally {
                    IoUtils.close(is);
                    IoUtils.close(output);
                    }
                    tempFile.renameTo(file);
                    response.headers();
                    // With no X-CACHE header the size is reported as not cached; otherwise the
                    // header counts as a hit when it contains "HIT".
                    if (TextUtils.isEmpty(response.header("X-CACHE"))){
                        RxBus.get().post(new DownloadFileSizeEvent(FileUtil2.getFileLength(file.getAbsolutePath()),false));
                    }else {
                        RxBus.get().post(new DownloadFileSizeEvent(FileUtil2.getFileLength(file.getAbsolutePath()),response.header("X-CACHE").contains("HIT")));
                    }
                    return true;
                }
            }
            } finally {
                // The body is closed on every exit path, including non-200/206 responses, which
                // return false.
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    responseBody.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Holds the image or font path set by the last call(), or null before call() runs or for other
     * element kinds.
     */
    public String getPath() {
        return path;
    }

    public int getFontId() {
        return element.getFont_id();
    }

    public Element getElement() {
        return element;
    }

    /**
     * These return the size after the screen-height cap, which may differ from the width passed
     * in.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
