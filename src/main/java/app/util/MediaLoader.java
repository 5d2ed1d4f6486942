/*
 * Builds in-memory views of the device's shared images and videos by querying MediaStore through
 * the context's ContentResolver. Most query loops turn each row into a Photo, Video or VideoPhoto
 * bean, with size in whole kilobytes and an empty bucket name mapped to "unknown". The grouping
 * methods put each item into its bucket's folder and also into one catch-all folder keyed by a
 * localized string. getPhotos and getVideos are the sources that the list and folder methods
 * convert and merge. getVideos and getVideoDetails share pathsById, clearing it on entry and
 * filling it to drop rows whose path was already seen.
 */
package app.util;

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

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaLoader {

    /**
     * Supplies the ContentResolver for the instance query methods and for the scanner call in
     * broadcastMediaMounted.
     */
    public Context context;
    /**
     * Maps a row id, as a decimal string, to the path accepted for it in the latest getVideos or
     * getVideoDetails call; calling containsValue on it is how later rows with a repeated path are
     * skipped.
     */
    public Map<String, String> pathsById;

    public MediaLoader(Context context) {
        this.context = context;
        // pathsById stays empty until getVideos or getVideoDetails runs.
        this.pathsById = new HashMap<>();
    }

    /**
     * Opens the URI read-only through the resolver and decodes the bitmap straight from the
     * descriptor; the finally block closes the descriptor whether decoding returns or throws.
     */
    public static Bitmap loadBitmap(Context context, Uri uri)
            throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver()
                .openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        try {
            return BitmapFactory.decodeFileDescriptor(fileDescriptor);
        } finally {
            parcelFileDescriptor.close();
        }
    }

    /***
     * android 只扫描系统图片，并建立索引
     */
    public static Map<String, PhotoFloder> getPhotoFolders(Context context) {
        // The localized title serves as map key, folder name and dirPath of the catch-all folder.
        // That folder is created before the query so that each row can be added to it.
        String text_all_photo = App.instance.getString(R.string.text_all_photo);
        String filePath;
        String folderName;
        long fileSize;
        String picName;
        int width;
        int height;
        int id;
        String mimeType;
        Photo photo;
        List<Photo> photoList;
        PhotoFloder folder;
        // HashMap iteration order is unspecified, so callers see folders in no particular order
        // even though rows arrive newest first.
        Map<String, PhotoFloder> photoFolderMap = new HashMap<>();
        PhotoFloder text_all_photo_folder = new PhotoFloder();
        text_all_photo_folder.setName(text_all_photo);
        text_all_photo_folder.setDirPath(text_all_photo);
        text_all_photo_folder.setPhotoList(new ArrayList<>());
        photoFolderMap.put(text_all_photo, text_all_photo_folder);
        // Reads external-storage images whose MIME type is image/jpeg, image/png or image/jpg, and
        // ArrayList insertion keeps the query's row order inside each folder list.
        Uri q_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(q_uri,
                new String[]{MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.SIZE,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.MIME_TYPE,
                        MediaStore.MediaColumns.WIDTH,
                        MediaStore.MediaColumns.HEIGHT
                },
                MediaStore.MediaColumns.MIME_TYPE + "=?" + " or " + MediaStore.MediaColumns.MIME_TYPE + "=?" + " or " + MediaStore.MediaColumns.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png", "image/jpg"},
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
        // A null cursor returns the map holding only the empty catch-all folder.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    id = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    filePath = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    folderName = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    // Integer division gives whole kilobytes, so 2,500 bytes becomes 2.
                    fileSize = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)) / 1024;
                    picName = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    width = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                    height = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                    mimeType = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                    // Null and empty bucket names share the key "unknown", so all such images land
                    // in one folder.
                    if (null == folderName || "".equals(folderName)) {
                        folderName = "unknown";
                    }
                    photo = new Photo();
                    photo.setId(id);
                    photo.setName(picName);
                    photo.setSize(fileSize);
                    // Here data holds the file path from the DATA column, whereas getPhotos stores
                    // a content URI in the same field.
                    photo.setData(filePath);
                    photo.setWidth(width);
                    photo.setHeight(height);
                    photo.setMimeType(mimeType);
                    photo.setChoose(false);
                    // A bucket seen before gets the photo appended, and a new bucket gets a
                    // one-item list. In both cases the same Photo object is also added to the
                    // catch-all list, so a change to that object shows in both folders.
                    if (photoFolderMap.containsKey(folderName)) {
                        photoFolderMap.get(folderName).getPhotoList().add(photo);
                        photoFolderMap.get(text_all_photo).getPhotoList().add(photo);
                    } else {
                        folder = new PhotoFloder();
                        photoList = new ArrayList<>();
                        photoList.add(photo);
                        folder.setPhotoList(photoList);
                        folder.setDirPath(folderName);
                        folder.setName(folderName);
                        photoFolderMap.put(folderName, folder);
                        photoFolderMap.get(text_all_photo).getPhotoList().add(photo);
                    }

                }
            } catch (Exception e) {
                // Any failure ends the loop early, including the IllegalArgumentException from
                // getColumnIndexOrThrow for a missing column. The folders filled so far are still
                // returned, and finally closes the cursor.
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return photoFolderMap;
    }

    /**
     * Builds the same folder map as getPhotoFolders from the same image-only query and filter, but
     * with VideoPhoto items inside VideoPhotoFloder folders.
     */
    public static Map<String, VideoPhotoFloder> getVideoPhotoFolders(Context context) {
        String text_all_photo = App.instance.getString(R.string.text_all_photo);
        String filePath;
        String folderName;
        long fileSize;
        String picName;
        int width;
        int height;
        int id;
        String mimeType;
        VideoPhoto photo;
        List<VideoPhoto> photoList;
        VideoPhotoFloder folder;
        Map<String, VideoPhotoFloder> photoFolderMap = new HashMap<>();
        VideoPhotoFloder text_all_photo_folder = new VideoPhotoFloder();
        text_all_photo_folder.setName(text_all_photo);
        text_all_photo_folder.setDirPath(text_all_photo);
        text_all_photo_folder.setPhotoList(new ArrayList<>());
        photoFolderMap.put(text_all_photo, text_all_photo_folder);
        Uri q_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(q_uri,
                new String[]{MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.SIZE,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.MIME_TYPE,
                        MediaStore.MediaColumns.WIDTH,
                        MediaStore.MediaColumns.HEIGHT
                },
                MediaStore.MediaColumns.MIME_TYPE + "=?" + " or " + MediaStore.MediaColumns.MIME_TYPE + "=?" + " or " + MediaStore.MediaColumns.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png", "image/jpg"},
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    id = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    filePath = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    folderName = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    fileSize = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)) / 1024;
                    picName = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    width = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                    height = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                    mimeType = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                    if (null == folderName || "".equals(folderName)) {
                        folderName = "unknown";
                    }
                    photo = new VideoPhoto();
                    photo.setId(id);
                    photo.setName(picName);
                    photo.setSize(fileSize);
                    photo.setData(filePath);
                    // Both data and path receive the file path, so callers reading either field
                    // get the same value.
                    photo.setPath(filePath);
                    photo.setWidth(width);
                    photo.setHeight(height);
                    photo.setMimeType(mimeType);
                    photo.setChoose(false);
                    if (photoFolderMap.containsKey(folderName)) {
                        photoFolderMap.get(folderName).getPhotoList().add(photo);
                        photoFolderMap.get(text_all_photo).getPhotoList().add(photo);
                    } else {
                        folder = new VideoPhotoFloder();
                        photoList = new ArrayList<>();
                        photoList.add(photo);
                        folder.setPhotoList(photoList);
                        folder.setDirPath(folderName);
                        folder.setName(folderName);
                        photoFolderMap.put(folderName, folder);
                        photoFolderMap.get(text_all_photo).getPhotoList().add(photo);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return photoFolderMap;
    }

    /*此处为手动广播扫路径描媒体文件方式*/
    public void broadcastMediaMounted() {
        // From KITKAT on, the external storage root goes to MediaScannerConnection.scanFile with
        // no MIME types and no callback; the return keeps the older broadcast from also running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context,
                    new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
        intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
        context.sendBroadcast(intent);
    }

    /**
     * Returns one Photo per JPEG or PNG image. Unlike the folder methods, it leaves image/jpg out
     * of the filter and records dirPath and date_modified on each photo.
     */
    public List<Photo> getPhotos() {
        String filePath;
        String folderName;
        long fileSize;
        String picName;
        int width;
        int height;
        String mimeType;
        String contentUri;
        int id;
        Uri q_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(q_uri,
                new String[]{MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.SIZE,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.MIME_TYPE,
                        MediaStore.MediaColumns.WIDTH,
                        MediaStore.MediaColumns.HEIGHT,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED,
                },

                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");     /*Down by latest image time*/
        List<Photo> photos = new ArrayList<>();

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Photo photo = new Photo();
                    id = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media._ID));

                    filePath = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    fileSize = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)) / 1024;
                    picName = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    width = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                    height = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                    mimeType = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));

                    contentUri = q_uri + "/" + id;

                    folderName = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    if (null == folderName || "".equals(folderName)) {
                        folderName = "unknown";
                    }
                    photo.setId(id);
                    // date_modified is copied from DATE_MODIFIED, and getAllVideoPhotoFolders
                    // carries it into each VideoPhoto.
                    photo.setDate_modified(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)));
                    photo.setName(picName);
                    photo.setSize(fileSize);
                    photo.setData(contentUri);
                    photo.setWidth(width);
                    photo.setHeight(height);
                    photo.setMimeType(mimeType);
                    photo.setChoose(false);
                    // dirPath carries the bucket name or "unknown", and getAllVideoPhotoFolders
                    // uses it as the folder key.
                    photo.setDirPath(folderName);
                    photos.add(photo);
                }

            } catch (Exception e) {
                // On failure the photos read so far are returned; the finally block still closes
                // the cursor before that return completes.
                return photos;
            } finally {
                cursor.close();
            }
        }
        return photos;
    }


    /** @获取图片 */
    public List<VideoPhoto> getPhotosAsVideoPhotos() {
        // Wraps each result of getPhotos as a non-video VideoPhoto whose path is the photo's
        // content URI and whose selection starts cleared.
        List<VideoPhoto> list_class = new ArrayList<>();
        List<Photo> photos = getPhotos();
        for (Photo photo : photos) {
            VideoPhoto videoPhoto = new VideoPhoto();
            videoPhoto.setId(photo.getId());
            videoPhoto.setVideo(false);
            videoPhoto.setPath(photo.getData());
            videoPhoto.setName(photo.getName());
            videoPhoto.setSize(photo.getSize());
            videoPhoto.setWidth(photo.getWidth());
            videoPhoto.setHeight(photo.getHeight());
            videoPhoto.setChoose(false);
            list_class.add(videoPhoto);
        }
        return list_class;
    }

    /** @获取视频和图片 */
    public List<VideoPhoto> getVideosAndPhotos() {
        // Every video comes before any photo, and each part keeps its own newest-first order, so
        // the combined list is not sorted by date as a whole.
        List<VideoPhoto> list_class = new ArrayList<>();
        List<Video> videos = getVideos();
        for (Video video : videos) {
            VideoPhoto videoPhoto = new VideoPhoto();
            videoPhoto.setId(video.getId());
            // The video flag set to true is what separates these entries from photo entries, which
            // also hold a content URI in path.
            videoPhoto.setVideo(true);
            videoPhoto.setPath(video.getData());
            videoPhoto.setDuration(video.getDuration());
            videoPhoto.setName(video.getName());
            videoPhoto.setSize(video.getSize());
            videoPhoto.setChoose(false);
            videoPhoto.setWidth(video.getWidth());
            videoPhoto.setHeight(video.getHeight());
            // For videos, path holds the content URI while videoThum receives the Video's path.
            // getVideos sets that path to the resolved file path, or to the content URI when none
            // resolves.
            videoPhoto.setVideoThum(video.getPath());
            list_class.add(videoPhoto);
        }
        List<Photo> photos = getPhotos();
        for (Photo photo : photos) {
            VideoPhoto videoPhoto = new VideoPhoto();
            videoPhoto.setId(photo.getId());
            videoPhoto.setVideo(false);
            videoPhoto.setPath(photo.getData());
            videoPhoto.setName(photo.getName());
            videoPhoto.setSize(photo.getSize());
            videoPhoto.setChoose(false);
            list_class.add(videoPhoto);
        }
        return list_class;
    }

    /**
     * Groups videos and photos into one folder map keyed by bucket name, with a catch-all folder
     * titled by text_all_photo_video. A video bucket and an image bucket with the same name share
     * one folder, and in it the videos come before the photos.
     */
    public Map<String, VideoPhotoFloder> getAllVideoPhotoFolders() {
        Map<String, VideoPhotoFloder> folders = new HashMap<>();

        String title_all = App.instance.getString(R.string.text_all_photo_video);
        VideoPhotoFloder all = new VideoPhotoFloder();
        all.setName(title_all);
        all.setDirPath(title_all);
        all.setPhotoList(new ArrayList<>());
        folders.put(title_all, all);

        List<VideoPhoto> list_class = new ArrayList<>();
        // getVideos also clears and refills pathsById, so calling this method resets that shared
        // state.
        List<Video> videos = getVideos();
        for (Video video : videos) {
            VideoPhoto videoPhoto = new VideoPhoto();
            videoPhoto.setId(video.getId());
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
            list_class.add(videoPhoto);
            // getVideos sets dirPath to the bucket name, or to "unknown" when that name is null or
            // empty.
            String folderName = video.getDirPath();
            // This is the same add-or-create step as in the photo loop below. The item is appended
            // to an existing folder or starts a one-item folder, and in both cases it is added to
            // the catch-all folder.
            if (folders.containsKey(folderName)) {
                folders.get(folderName).getPhotoList().add(videoPhoto);
                folders.get(title_all).getPhotoList().add(videoPhoto);
            } else {
                VideoPhotoFloder folder = new VideoPhotoFloder();
                List<VideoPhoto> photoList = new ArrayList<>();
                photoList.add(videoPhoto);

                folder.setPhotoList(photoList);
                folder.setDirPath(folderName);
                folder.setName(folderName);
                folders.put(folderName, folder);
                folders.get(title_all).getPhotoList().add(videoPhoto);
            }
        }
        // getPhotos keeps content URIs in data, so each path in this map, whether video or photo,
        // is a content URI.
        List<Photo> photos = getPhotos();
        for (Photo photo : photos) {
            VideoPhoto videoPhoto = new VideoPhoto();
            videoPhoto.setId(photo.getId());
            videoPhoto.setDate_modified(photo.getDate_modified());
            videoPhoto.setVideo(false);
            videoPhoto.setPath(photo.getData());
            videoPhoto.setName(photo.getName());
            videoPhoto.setSize(photo.getSize());
            videoPhoto.setChoose(false);
            videoPhoto.setMimeType(photo.getMimeType());
            list_class.add(videoPhoto);

            String folderName = photo.getDirPath();
            if (folders.containsKey(folderName)) {
                folders.get(folderName).getPhotoList().add(videoPhoto);
                folders.get(title_all).getPhotoList().add(videoPhoto);
            } else {
                VideoPhotoFloder folder = new VideoPhotoFloder();
                List<VideoPhoto> photoList = new ArrayList<>();
                photoList.add(videoPhoto);

                folder.setPhotoList(photoList);
                folder.setDirPath(folderName);
                folder.setName(folderName);
                folders.put(folderName, folder);
                folders.get(title_all).getPhotoList().add(videoPhoto);
            }
        }

        // With no media at all, the map still holds its empty catch-all folder.
        return folders;
    }

    /**
     * Converts only the result of getVideos, with the same field mapping as the video part of
     * getVideosAndPhotos.
     */
    public List<VideoPhoto> getVideoPhotos() {
        List<VideoPhoto> list_class = new ArrayList<>();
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
            list_class.add(videoPhoto);
        }
        return list_class;
    }



    /**
     * Reads every external video row with no filter, newest modification first, and keeps one
     * Video per distinct path.
     */
    public List<Video> getVideos() {
        // Clearing first means the duplicate check compares rows within this call only.
        pathsById.clear();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The projection lists each column read below; if one is missing, getColumnIndexOrThrow
        // throws and the loop ends through the catch.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.DATE_MODIFIED
        }, null, null, MediaStore.Video.Media.DATE_MODIFIED + " desc");
        ArrayList<Video> list_class = new ArrayList<>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Video video = new Video();
                    int i = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    int id = cursor.getInt(i);
                    video.setId(id);
                    video.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                    // Size is stored in whole kilobytes, by the same integer division as in the
                    // image methods.
                    video.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)) / 1024);
                    String dataPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    // Builds the item's content URI from the table URI and the row id, and
                    // UriUtils.getPath then tries to turn it into a file path.
                    String contentUri = uri + "/" + id;
                    String videoFilePath = UriUtils.getPath(context, Uri.parse(contentUri));
                    String folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    if (null == folderName || "".equals(folderName)) {
                        folderName = "unknown";
                    }
                    video.setData(contentUri);
                    video.setDate_modified(cursor.getLong( cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)));
                    video.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                    video.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
                    video.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
                    video.setMime_type(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
                    video.setChoose(false);
                    video.setDirPath(folderName);
                    // When no file path resolves, the content URI stands in as path; two rows that
                    // both fall back cannot match each other, since their ids differ.
                    String path = videoFilePath == null ? contentUri : videoFilePath;
                    video.setPath(path);

                    // A row whose path was already kept is dropped, and continue returns to
                    // moveToNext, so the loop still advances. When two rows resolve to the same
                    // file, only the first in newest-first order is listed.
                    if (pathsById.containsValue(path)) {
                        continue;
                    }
                    pathsById.put(id + "", path);
                    list_class.add(video);
                }
            } catch (Exception e) {
                // Any exception is only logged, and the videos gathered so far are returned;
                // finally closes the cursor.
                LogHelper.logTagged("TAG", "getVideos Exception");
            } finally {
                cursor.close();
            }
        }
        // A new list is returned on every path, and it is empty when the cursor is null.
        return list_class;
    }


    /**
     * Reads every external video row through a wider projection and keeps one Video per distinct
     * DATA value. Unlike getVideos, it divides no size into kilobytes and maps no bucket name.
     */
    public List<Video> getVideoDetails() {
        pathsById.clear();
        List<Video> list = new ArrayList<>();
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.DESCRIPTION,
                MediaStore.Video.Media.IS_PRIVATE,
                MediaStore.Video.Media.TAGS,
                MediaStore.Video.Media.CATEGORY,
                MediaStore.Video.Media.LANGUAGE,
                MediaStore.Video.Media.LATITUDE,
                MediaStore.Video.Media.LONGITUDE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.MINI_THUMB_MAGIC,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                "bookmark",
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT
        };
        // A null sort order leaves row order to the provider, so which of two duplicate rows
        // survives depends on that order.
        Cursor videoCursor = context.getContentResolver().
                query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

        if (videoCursor != null) {
            // When moveToFirst returns false the cursor is empty, so the do-while is skipped and
            // an empty list is returned.
            if (videoCursor.moveToFirst()) {
                do {
                    Video video = new Video();
                    int id = videoCursor.getInt(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String data = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    long size = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    String displayName = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String title = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    long createdTime = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                    long modifiedTime = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                    String mimeType = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                    long duration = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    String description = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DESCRIPTION));
                    int miniThumbMagic = videoCursor.getInt(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.MINI_THUMB_MAGIC));

                    String videoFilePath = UriUtils.getPath(context, Uri.parse(data));
                    video.setData(data);
                    video.setDuration(videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                    video.setWidth(videoCursor.getInt(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
                    video.setHeight(videoCursor.getInt(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
                    video.setChoose(false);
                    // Both data and path hold the raw DATA column, so duplicates are detected on
                    // that value rather than on a resolved path.
                    video.setPath(data);
                    // In a do-while, continue jumps to the moveToNext condition, so skipping a
                    // repeated DATA value does not stall the loop.
                    if (pathsById.containsValue(data)) {
                        continue;
                    }
                    pathsById.put(id + "", data);
                    list.add(video);
                } while (videoCursor.moveToNext());
            }
            videoCursor.close();
        }
        return list;
    }

}
