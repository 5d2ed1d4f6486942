/*
 * Shows the result of a nine-grid crop. The saved image paths arrive in the init bundle under
 * "paths" and feed a horizontal RecyclerView through DonePicAdapter. They also drive a summary of
 * count, format, total size and pixel size. Back closes the screen, and the save button only shows
 * a confirmation toast, because the pieces were written to disk before this screen opened.
 * getMediaUri and shareImages turn file paths into media-store content URIs and put them in a
 * multi-image send intent.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.databinding.ActivityNinecropDoneBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.BasePresenter;

import app.adapter.DonePicAdapter;
import app.util.BitmapUtil;
import app.util.FileUtil2;

import java.io.File;
import java.util.ArrayList;

public class NineCropDoneActivity extends CommonMvpActivity {

    public ActivityNinecropDoneBinding binding;

    public DonePicAdapter adapter;

    /**
     * Paths of the saved pieces in grid order, taken from the init bundle and passed to the
     * adapter. Init needs them before it can build the list.
     */
    public ArrayList<String> imagePaths;

    /**
     * Upper-cased extension of the single image, used only in the one-image summary. It stays null
     * if reading the extension throws.
     */
    public String fileFormat;


    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public View getLayoutView() {
        binding = ActivityNinecropDoneBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The bundle handed to init carries the "paths" list that NineCropPicActivity puts in when
        // it opens this screen. With no list there is nothing to show, so the activity closes.
        if (savedInstanceState != null) {
            imagePaths = savedInstanceState.getStringArrayList("paths");
        }
        if (imagePaths == null) {
            finish();
            return;
        }

        binding.topLayout.title.setText(R.string.text_change_done);

        adapter = new DonePicAdapter(this, imagePaths);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvView.setLayoutManager(manager);
        binding.rvView.setAdapter(adapter);

        // With several pieces, the summary is labelled JPEG and the pixel size is read from the
        // first piece only. NineCropPicActivity cuts square pieces, so the width stands for both
        // sides, e.g. 360x360PX.
        if (imagePaths.size() > 1) {
            binding.tvPicnum.setText(imagePaths.size() + App.instance.getString(R.string.text_ge_pics));
            Bitmap bitmap = BitmapUtil.loadBitmap(this, imagePaths.get(0), 2000, 2000);
            if (bitmap != null) {
                int sizes = bitmap.getWidth();
                binding.tvPicinfo.setText("JPEG" + App.instance.getString(R.string.text_pic) + " - " + App.instance.getString(R.string.text_total) +
                        FileUtil2.getFilesSizeText(imagePaths) + " - " + sizes + "x" + sizes + "PX - 72PPI ");
            } else {
                binding.tvPicinfo.setText("JPEG" + App.instance.getString(R.string.text_pic) + " - " + App.instance.getString(R.string.text_total) +
                        FileUtil2.getFilesSizeText(imagePaths) + " - 72PPI");
            }
        } else if (imagePaths.size() == 1) {
            // A single image shows its file name if the file still exists. Otherwise it shows a
            // count line built from the total text, 1 and the pics suffix.
            File file = new File(imagePaths.get(0));
            if (file.exists()) {
                binding.tvPicnum.setText(file.getName());
            } else {
                binding.tvPicnum.setText(App.instance.getString(R.string.text_total) + imagePaths.size() + App.instance.getString(R.string.text_ge_pics));
            }

            Bitmap bitmap = BitmapUtil.loadBitmap(this, imagePaths.get(0), 2000, 2000);
            if (bitmap != null) {
                int sizesWidth = bitmap.getWidth();
                int sizesHeight = bitmap.getHeight();
                try {
                    fileFormat = FileUtil2.getFileExtension(imagePaths.get(0)).toUpperCase();
                } catch (Exception e) {

                }
                binding.tvPicinfo.setText(fileFormat + App.instance.getString(R.string.text_pic) + " - " + App.instance.getString(R.string.text_total) +
                        FileUtil2.getFilesSizeText(imagePaths) + " - " + sizesWidth + "x" + sizesHeight + "PX - 72PPI");
            } else {
                binding.tvPicinfo.setText(fileFormat + App.instance.getString(R.string.text_pic) + " - " + App.instance.getString(R.string.text_total) +
                        FileUtil2.getFilesSizeText(imagePaths) + " - 72PPI");
            }
        }

        binding.topLayout.back.setOnClickListener(clickListener);
        binding.tvSave.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = view -> onViewClick(view);

    /**
     * Looks up the image row whose DATA column equals the file's absolute path and builds a
     * content URI from the _ID of the first matching row. For example, id 42 gives
     * EXTERNAL_CONTENT_URI/42.
     */
    public Uri getMediaUri(Context context, File file) {
        Uri uri = null;
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                uri = Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
            cursor.close();
        }

        // not yet in the media store: register it
        if (uri == null) {
            // Inserting a row with only DATA makes the media store register the file and return
            // its new URI; insert can also return null.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    /**
     * Builds one ACTION_SEND_MULTIPLE intent with a content URI for each path. Paths whose file no
     * longer exists are skipped. Any exception while resolving URIs or starting the activity ends
     * the share with no message.
     */
    public void shareImages(ArrayList<String> imagesPath) {
        Intent shareIntent = new Intent();
        shareIntent.setType("image/*");
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        try {
            for (String path : imagesPath) {
                if (new File(path).exists()) {
                    imageUris.add(getMediaUri(this, new File(path)));

                }
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            startActivity(shareIntent);

        } catch (Exception ex) {

        }
    }

    private void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_save) {
            ToastUtil.show(App.instance.getString(R.string.text_saved_to_photo));
        }
    }
}
