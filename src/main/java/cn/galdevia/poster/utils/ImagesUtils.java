/*
 * Reads the device's shared media store through a ContentResolver and turns its rows into Photo,
 * Video and VideoPhoto beans. getImages and getVideos each run one cursor query and map every row
 * to a bean. getVideoList, getPhotoList, getVideoAndPhoto and getVideoAndPhotoHasFolder call them
 * and copy fields into VideoPhoto objects, and the last one also groups them by album name.
 * getPhotos and getPhotosFloder are static, run their own image queries and group the results by
 * album. pathMap is instance state that both video queries clear on entry and fill while reading,
 * so it only reflects the latest video query.
 */
package cn.galdevia.poster.utils;

import app.util.UriUtils;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.im.bean.PhotoFloder;
import cn.galdevia.poster.im.bean.Video;
import cn.galdevia.poster.im.bean.VideoPhoto;
import cn.galdevia.poster.im.bean.VideoPhotoFloder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagesUtils {
    /**
     * Supplies the ContentResolver, the scan request and the context handed to UriUtils. The
     * static methods take their own context instead.
     */
    private Context context;
    /**
     * Maps a video id, written as a decimal string, to the path kept for that video. It is used
     * only during one video query, to drop rows whose path was already seen.
     */
    private Map<String, String> pathMap;

    public ImagesUtils(Context context) {
        this.context = context;
        pathMap = new HashMap<String, String>();
    }


    /**
     * Asks the system to rescan the whole external storage root so that files written there appear
     * in later media store queries.
     */
    public void allScan() {
        // From KitKat (API 19) on, the root path is passed to MediaScannerConnection with no MIME
        // types and no callback. The return keeps the older broadcast from also being sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context,
                    new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);
            return;
        }
        // Below KitKat, a media-mounted broadcast naming the storage root as a file URI triggers
        // the rescan instead.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                Uri.parse("file://" + Environment.getExternalStorageDirectory())));
    }

    /**
     * Returns only JPEG and PNG images, most recently modified first, each carrying its album name
     * for later grouping.
     */
    public List<Photo> getImages() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = context.getContentResolver();

        // 只查询jpeg和png的图片
        Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.SIZE,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.MIME_TYPE,
                        MediaStore.Images.ImageColumns.WIDTH,
                        MediaStore.Images.ImageColumns.HEIGHT,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED,},
                MediaStore.Images.ImageColumns.MIME_TYPE + "=?" + " or "
                        + MediaStore.Images.ImageColumns.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
        // The list is created before the null check, so a null cursor yields an empty list rather
        // than null.
        List<Photo> imageFiles = new ArrayList<Photo>();
        if (cursor != null) {
            try {
                // moveToNext starts before the first row, so the loop visits each row once and
                // does nothing for an empty result.
                while (cursor.moveToNext()) {
                    Photo photo = new Photo();
                    int id = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    // Size is stored in whole kilobytes by integer division. For example, 1536
                    // bytes gives 1, and anything under 1024 bytes gives 0.
                    long size = cursor
                            .getLong(cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)) / 1024;
                    String title = cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                    int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                    // Data holds a content URI rather than a file path: the external images URI
                    // followed by a slash and the row id, so id 42 ends in /42.
                    String data = uri + "/" + id;
                    String dirName = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    // Images with a null or empty album name are grouped under the literal folder
                    // name unknown.
                    if (dirName == null || dirName.equals("")) {
                        dirName = "unknown";
                    }

                    photo.setId(id);
                    // The raw modification time is kept so getVideoAndPhotoHasFolder can pass it
                    // on for sorting.
                    photo.setDate_modified(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)));
                    photo.setName(title);
                    photo.setSize(size);
                    photo.setData(data);
                    photo.setWidth(width);
                    photo.setHeight(height);
                    photo.setMimeType(mimeType);
                    photo.setChoose(false);
                    // This album name is the key getVideoAndPhotoHasFolder groups images by.
                    photo.setDirPath(dirName);

                    imageFiles.add(photo);
                }
            } catch (Exception e) {
                // 出错时返回已读取到的图片
            } finally {
                // Closing in finally releases the cursor whether the loop ends normally or by an
                // exception.
                cursor.close();
            }
        }

        return imageFiles;
    }

    /**
     * Returns every video regardless of MIME type, most recently modified first, with at most one
     * entry per path. A null cursor gives an empty list.
     */
    public List<Video> getVideos() {
        // Clearing first makes the duplicate check apply only to this query's rows.
        pathMap.clear();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = context.getContentResolver();
        // 查询所有视频
        Cursor cursor = cr.query(uri, new String[]{
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH,
                        MediaStore.Video.Media.MIME_TYPE,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media.HEIGHT,
                        MediaStore.Video.Media.DATE_MODIFIED,},
                null, null,
                MediaStore.Video.Media.DATE_MODIFIED + " desc");

        List<Video> videos = new ArrayList<Video>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Video video = new Video();
                    video.setId(cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
                    video.setName(cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                    // Size is in whole kilobytes by integer division, as for images.
                    video.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)) / 1024);
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    // A content URI for the row is built from its id, then handed to UriUtils to
                    // be turned into a file path where possible.
                    String path = uri + "/" + cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    Uri uriFromFile = Uri.parse(path);
                    String realPathFromUri = UriUtils.getPath(context, uriFromFile);
                    String dirName = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    if (dirName == null || dirName.equals("")) {
                        dirName = "unknown";
                    }
                    video.setData(path);
                    video.setDate_modified(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)));
                    video.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                    video.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
                    video.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
                    video.setMime_type(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
                    video.setChoose(false);
                    video.setDirPath(dirName);
                    // Data always keeps the content URI. Path prefers the resolved file path and
                    // falls back to the content URI when UriUtils returns null.
                    if (realPathFromUri != null) {
                        video.setPath(realPathFromUri);
                    } else {
                        video.setPath(path);
                    }
                    //有些同一个视频有不同路径，做一下过滤
                    if (pathMap.containsValue(video.getPath())) {
                        continue;
                    }
                    pathMap.put(video.getId() + "", video.getPath());
                    videos.add(video);
                }

            } catch (Exception e) {
                // Unlike getImages, a failure here is reported through LogUtil, but the videos
                // read before it are still returned.
                LogUtil.i("TAG", "getVideos Exception");
            } finally {
                cursor.close();
            }

        }

        return videos;
    }

    /**
     * Runs an unsorted query over all videos and keeps one entry per value of the DATA column.
     * Only data, path, duration, width, height and the choose flag are filled in; the id is used
     * only as the pathMap key.
     */
    public List<Video> getVideos1() {
        // This method shares pathMap with getVideos and clears it the same way, so the two never
        // see each other's entries.
        pathMap.clear();
        List<Video> videos = new ArrayList<Video>();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = context.getContentResolver();
        String[] columns = new String[]{MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.TITLE,
                MediaStore.Video.VideoColumns.DATE_ADDED,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                MediaStore.Video.VideoColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.RESOLUTION, MediaStore.Video.VideoColumns.DESCRIPTION,
                MediaStore.Video.VideoColumns.IS_PRIVATE, MediaStore.Video.VideoColumns.TAGS,
                MediaStore.Video.VideoColumns.CATEGORY, MediaStore.Video.VideoColumns.LANGUAGE,
                MediaStore.Video.VideoColumns.LATITUDE, MediaStore.Video.VideoColumns.LONGITUDE,
                MediaStore.Video.VideoColumns.DATE_TAKEN,
                MediaStore.Video.VideoColumns.MINI_THUMB_MAGIC,
                MediaStore.Video.VideoColumns.BUCKET_ID,
                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Video.VideoColumns.BOOKMARK,
                MediaStore.Video.VideoColumns.WIDTH, MediaStore.Video.VideoColumns.HEIGHT};
        // 不限制只查询mp4的视频
        Cursor cursor = cr.query(uri, columns, null, null, null);
        // A null cursor yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Video video = new Video();
                int id = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String path = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DESCRIPTION));
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MINI_THUMB_MAGIC));
                String realPathFromUri = UriUtils.getPath(context, Uri.parse(path));
                video.setData(path);
                video.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                video.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
                video.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
                video.setChoose(false);
                // Path and data both hold the raw DATA column value, unlike getVideos, which
                // stores a content URI in data.
                video.setPath(path);
                //有些同一个视频有不同路径，做一下过滤
                if (pathMap.containsValue(video.getPath())) {
                    continue;
                }
                pathMap.put(id + "", path);
                videos.add(video);
            }
            cursor.close();
        }
        return videos;
    }

    /**
     * get all jpg jpeg and png photo and floder
     */
    public static Map<String, PhotoFloder> getPhotos(Context context) {
        // Returns a map from album name to folder, plus one extra folder keyed by the all-photos
        // label that holds every photo.
        Map<String, PhotoFloder> map = new HashMap<String, PhotoFloder>();
        //第一个文件夹的名字
        String allPath = App.mApp.getString(R.string.text_all_photo);
        PhotoFloder allFloder = new PhotoFloder();
        allFloder.setName(allPath);
        allFloder.setDirPath(allPath);
        // This list object is shared with the all folder, so every add through map.get(allPath)
        // lands in it in cursor order, newest first across all albums.
        List<Photo> photoList = new ArrayList<Photo>();
        allFloder.setPhotoList(photoList);
        map.put(allPath, allFloder);

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context
                .getContentResolver();
        // The filter accepts image/jpeg, image/png and image/jpg. Unlike getImages, photos here
        // store the DATA column value in data rather than a content URI.
        Cursor cursor = mContentResolver.query(mImageUri, new String[]{
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.SIZE,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.MIME_TYPE,
                        MediaStore.Images.ImageColumns.WIDTH,
                        MediaStore.Images.ImageColumns.HEIGHT,},
                MediaStore.Images.ImageColumns.MIME_TYPE + "=?"
                        + " or " + MediaStore.Images.ImageColumns.MIME_TYPE + "=?"
                        + " or " + MediaStore.Images.ImageColumns.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png", "image/jpg"}, MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // 获取图片的路径
                    int id = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    String mImagePath = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String dirName = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    long size = cursor
                            .getLong(cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)) / 1024;
                    String title = cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                    int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                    // Missing or empty album names fall back to unknown, as in getImages.
                    if (dirName == null || dirName.equals("")) {
                        dirName = "unknown";
                    }
                    Photo photo = new Photo();
                    photo.setId(id);
                    photo.setName(title);
                    photo.setSize(size);
                    photo.setData(mImagePath);
                    photo.setWidth(width);
                    photo.setHeight(height);
                    photo.setMimeType(mimeType);
                    photo.setChoose(false);

                    //判断map中是否已经包含该文件夹
                    if (map.containsKey(dirName)) {
                        map.get(dirName).getPhotoList().add(photo);
                        map.get(allPath).getPhotoList().add(photo);
                    } else {
                        PhotoFloder photoFloder = new PhotoFloder();
                        List<Photo> photoList1 = new ArrayList<Photo>();
                        photoList1.add(photo);
                        photoFloder.setPhotoList(photoList1);
                        photoFloder.setDirPath(dirName);
                        photoFloder.setName(dirName);
                        map.put(dirName, photoFloder);
                        map.get(allPath).getPhotoList().add(photo);
                    }
                }
            } catch (Exception e) {
                // An exception ends the scan, and the folders built up to that point are returned.
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return map;
    }

    /**
     * get all jpg jpeg and png photo and floder
     */
    public static Map<String, VideoPhotoFloder> getPhotosFloder(Context context) {
        // Builds the same album grouping as getPhotos, but with VideoPhoto items whose data and
        // path both hold the DATA column value.
        Map<String, VideoPhotoFloder> map = new HashMap<String, VideoPhotoFloder>();
        //第一个文件夹的名字
        String allPath = App.mApp.getString(R.string.text_all_photo);
        VideoPhotoFloder allFloder = new VideoPhotoFloder();
        allFloder.setName(allPath);
        allFloder.setDirPath(allPath);
        List<VideoPhoto> photoList = new ArrayList<VideoPhoto>();
        allFloder.setPhotoList(photoList);
        map.put(allPath, allFloder);

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context
                .getContentResolver();
        Cursor cursor = mContentResolver.query(mImageUri, new String[]{
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.SIZE,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.MIME_TYPE,
                        MediaStore.Images.ImageColumns.WIDTH,
                        MediaStore.Images.ImageColumns.HEIGHT,},
                MediaStore.Images.ImageColumns.MIME_TYPE + "=?"
                        + " or " + MediaStore.Images.ImageColumns.MIME_TYPE + "=?"
                        + " or " + MediaStore.Images.ImageColumns.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png", "image/jpg"}, MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // 获取图片的路径
                    int id = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    String mImagePath = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String dirName = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    long size = cursor
                            .getLong(cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)) / 1024;
                    String title = cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                    int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                    if (dirName == null || dirName.equals("")) {
                        dirName = "unknown";
                    }
                    VideoPhoto photo = new VideoPhoto();
                    photo.setId(id);
                    photo.setName(title);
                    photo.setSize(size);
                    photo.setData(mImagePath);
                    photo.setPath(mImagePath);
                    photo.setWidth(width);
                    photo.setHeight(height);
                    photo.setMimeType(mimeType);
                    photo.setChoose(false);

                    //判断map中是否已经包含该文件夹
                    if (map.containsKey(dirName)) {
                        map.get(dirName).getPhotoList().add(photo);
                        map.get(allPath).getPhotoList().add(photo);
                    } else {
                        VideoPhotoFloder photoFloder = new VideoPhotoFloder();
                        List<VideoPhoto> photoList1 = new ArrayList<VideoPhoto>();
                        photoList1.add(photo);
                        photoFloder.setPhotoList(photoList1);
                        photoFloder.setDirPath(dirName);
                        photoFloder.setName(dirName);
                        map.put(dirName, photoFloder);
                        map.get(allPath).getPhotoList().add(photo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return map;
    }

    /**
     * 获取VideoPhoto视频类型列表
     */
    public List<VideoPhoto> getVideoList() {
        // Wraps each video from getVideos as a VideoPhoto flagged as a video, in the same
        // newest-first order and after the same path de-duplication. Calling it also resets and
        // refills pathMap.
        List<VideoPhoto> list = new ArrayList<>();
        List<Video> videos = getVideos();
        for (Video video : videos) {
            VideoPhoto videoPhoto = new VideoPhoto();
            videoPhoto.setId(video.getId());
            videoPhoto.setVideo(true);
            // Path takes the content URI from data, while videoThum takes the resolved file path
            // or its content URI fallback.
            videoPhoto.setPath(video.getData());
            videoPhoto.setDuration(video.getDuration());
            videoPhoto.setName(video.getName());
            videoPhoto.setSize(video.getSize());
            videoPhoto.setChoose(false);
            videoPhoto.setWidth(video.getWidth());
            videoPhoto.setHeight(video.getHeight());
            videoPhoto.setVideoThum(video.getPath());
            list.add(videoPhoto);
        }

        return list;
    }

    /**
     * 获取VideoPhoto图片类型列表
     */
    public List<VideoPhoto> getPhotoList() {
        // Wraps each image from getImages as a VideoPhoto flagged as not a video. Its path is the
        // content URI that getImages stored in data.
        List<VideoPhoto> list = new ArrayList<>();
        List<Photo> imageFiles = getImages();
        for (Photo photo : imageFiles) {
            VideoPhoto videoPhoto = new VideoPhoto();
            videoPhoto.setId(photo.getId());
            videoPhoto.setVideo(false);
            videoPhoto.setPath(photo.getData());
            videoPhoto.setName(photo.getName());
            videoPhoto.setSize(photo.getSize());
            videoPhoto.setWidth(photo.getWidth());
            videoPhoto.setHeight(photo.getHeight());
            videoPhoto.setChoose(false);
            list.add(videoPhoto);
        }
        return list;
    }

    /**
     * 获取VideoPhoto类型列表
     */
    public List<VideoPhoto> getVideoAndPhoto() {
        // Videos come first, then images, each group in its own newest-first order. The two groups
        // are concatenated, not merged by date.
        List<VideoPhoto> list = new ArrayList<>();
        List<Video> videos = getVideos();
        for (Video video : videos) {
            VideoPhoto videoPhoto = new VideoPhoto();
            videoPhoto.setId(video.getId());
            videoPhoto.setVideo(true);
            videoPhoto.setPath(video.getData());
            videoPhoto.setDuration(video.getDuration());
            videoPhoto.setName(video.getName());
            videoPhoto.setSize(video.getSize());
            videoPhoto.setChoose(false);
            videoPhoto.setWidth(video.getWidth());
            videoPhoto.setHeight(video.getHeight());
            videoPhoto.setVideoThum(video.getPath());
            list.add(videoPhoto);
        }

        List<Photo> imageFiles = getImages();
        for (Photo photo : imageFiles) {
            VideoPhoto videoPhoto = new VideoPhoto();
            videoPhoto.setId(photo.getId());
            videoPhoto.setVideo(false);
            // Image entries here copy only id, path, name and size, with no width, height or MIME
            // type.
            videoPhoto.setPath(photo.getData());
            videoPhoto.setName(photo.getName());
            videoPhoto.setSize(photo.getSize());
            videoPhoto.setChoose(false);
            list.add(videoPhoto);
        }

        return list;
    }

    /**
     * 获取VideoPhoto类型列表、有文件夹的分类
     */
    public Map<String, VideoPhotoFloder> getVideoAndPhotoHasFolder() {
        //第一个文件夹的名字
        Map<String, VideoPhotoFloder> map = new HashMap<String, VideoPhotoFloder>();
        // The all folder in this map uses the photos-and-videos label rather than the photos-only
        // one.
        String allPath = App.mApp.getString(R.string.text_all_photo_video);
        VideoPhotoFloder allFloder = new VideoPhotoFloder();
        allFloder.setName(allPath);
        allFloder.setDirPath(allPath);
        List<VideoPhoto> photoList = new ArrayList<VideoPhoto>();
        allFloder.setPhotoList(photoList);
        map.put(allPath, allFloder);
        List<VideoPhoto> list = new ArrayList<>();
        // getVideos clears and refills pathMap, so this call also resets the instance's
        // de-duplication state.
        List<Video> videos = getVideos();
        for (Video video : videos) {
            VideoPhoto videoPhoto = new VideoPhoto();
            videoPhoto.setId(video.getId());
            // Modification time is copied so callers can reorder the lists, which otherwise hold
            // all videos before all images.
            videoPhoto.setDate_modified(video.getDate_modified());
            videoPhoto.setVideo(true);
            videoPhoto.setPath(video.getData());
            videoPhoto.setDuration(video.getDuration());
            videoPhoto.setName(video.getName());
            videoPhoto.setSize(video.getSize());
            videoPhoto.setChoose(false);
            videoPhoto.setWidth(video.getWidth());
            videoPhoto.setHeight(video.getHeight());
            videoPhoto.setVideoThum(video.getPath());
            videoPhoto.setMimeType(video.getMime_type());
            list.add(videoPhoto);
            // Album names come from getDirPath, already defaulted to unknown, so a video album and
            // an image album with the same name share one folder.
            String dirName = video.getDirPath();
            //判断map中是否已经包含该文件夹
            if (map.containsKey(dirName)) {
                map.get(dirName).getPhotoList().add(videoPhoto);
                map.get(allPath).getPhotoList().add(videoPhoto);
            } else {
                VideoPhotoFloder photoFloder = new VideoPhotoFloder();
                List<VideoPhoto> photoList1 = new ArrayList<VideoPhoto>();
                photoList1.add(videoPhoto);
                photoFloder.setPhotoList(photoList1);
                photoFloder.setDirPath(dirName);
                photoFloder.setName(dirName);
                map.put(dirName, photoFloder);
                map.get(allPath).getPhotoList().add(videoPhoto);
            }
        }

        // Images are added after every video, so within each folder list, videos come before
        // images.
        List<Photo> imageFiles = getImages();
        for (Photo photo : imageFiles) {
            VideoPhoto videoPhoto = new VideoPhoto();
            videoPhoto.setId(photo.getId());
            videoPhoto.setDate_modified(photo.getDate_modified());
            videoPhoto.setVideo(false);
            videoPhoto.setPath(photo.getData());
            videoPhoto.setName(photo.getName());
            videoPhoto.setSize(photo.getSize());
            videoPhoto.setChoose(false);
            videoPhoto.setMimeType(photo.getMimeType());
            list.add(videoPhoto);
            String dirName = photo.getDirPath();
            //判断map中是否已经包含该文件夹
            if (map.containsKey(dirName)) {
                map.get(dirName).getPhotoList().add(videoPhoto);
                map.get(allPath).getPhotoList().add(videoPhoto);
            } else {
                VideoPhotoFloder photoFloder = new VideoPhotoFloder();
                List<VideoPhoto> photoList1 = new ArrayList<VideoPhoto>();
                photoList1.add(videoPhoto);
                photoFloder.setPhotoList(photoList1);
                photoFloder.setDirPath(dirName);
                photoFloder.setName(dirName);
                map.put(dirName, photoFloder);
                map.get(allPath).getPhotoList().add(videoPhoto);
            }


        }

        return map;
    }

    /**
     * 通过uri打开FileDescriptor并解码成Bitmap
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) throws IOException {
        // Opens the URI read-only. A URI that cannot be opened throws FileNotFoundException, an
        // IOException, before any decoding.
        ParcelFileDescriptor parcelFileDescriptor =
                context.getContentResolver().openFileDescriptor(uri, "r");
        try {
            // BitmapFactory returns null when the data cannot be decoded, so callers must handle a
            // null bitmap.
            Bitmap image =
                    BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
            return image;
        } finally {
            // The descriptor is closed after decoding in every case, including when decoding
            // throws.
            parcelFileDescriptor.close();
        }
    }


}
