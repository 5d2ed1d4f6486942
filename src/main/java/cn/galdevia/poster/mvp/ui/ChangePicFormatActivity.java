/*
 * Loads the picture at path and shows its name, extension, pixel size and the size it would take
 * in the chosen format, then on tv_change writes it again as JPG or PNG. init fills the screen and
 * checks one radio button. Each radio change re-encodes the bitmap in memory to update the
 * estimate. changeFormat encodes and saves on an io thread, then hands the saved path to
 * NineCropDoneActivity on the main thread.
 */
package cn.galdevia.poster.mvp.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.databinding.ActivityChangePicFormatBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.BasePresenter;

import app.util.BitmapUtil;
import app.util.CacheUtils;
import app.util.FileUtil2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * Shows one picture with its format, size and pixel size, lets the user pick JPG or PNG and
 * writes a copy in that format to the gallery folder; NineCropDoneActivity then shows the copy.
 */
public class ChangePicFormatActivity extends CommonMvpActivity {

    public ActivityChangePicFormatBinding binding;

    /**
     * Source picture path, read from the bundle given to init under "path"; init closes the screen
     * when it is empty.
     */
    public String path;

    /**
     * The decoded picture; both the size estimate and the saved copy are encoded from this bitmap,
     * not copied from the file's bytes.
     */
    public Bitmap bitmap;

    @Override
    public BasePresenter createPresenter() {
        // No presenter: all the work on this screen is local.
        return null;
    }

    @Override
    public View getLayoutView() {
        binding = ActivityChangePicFormatBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Only a non-null bundle supplies the path; with none, path keeps its current value, and
        // an empty path ends the screen below.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path");
        }
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        binding.topLayout.title.setText(R.string.text_tool_changeformat);
        binding.topLayout.rightNav.setVisibility(View.GONE);

        // Asked for with 2000, 2000 as its size arguments; the pixel size shown below is that of
        // the returned bitmap.
        bitmap = BitmapUtil.loadBitmap(this, path, 2000, 2000);
        // A file that cannot be decoded ends the screen with a wrong-format toast.
        if (bitmap == null) {
            ToastUtil.show(App.instance.getString(R.string.text_pic_format_wrong));
            finish();
            return;
        }
        binding.ivResoure.setImageBitmap(bitmap);

        File file = new File(path);
        // Extension in upper case, e.g. "photo.png" gives PNG; it is shown as the current format
        // and picks the default radio button.
        String format = FileUtil2.getFileExtension(path).toUpperCase();
        // The file name when the file exists, otherwise the whole path.
        binding.tvPicnum.setText(file.exists() ? file.getName() : path);
        binding.tvPicinfo.setText(format + App.instance.getString(R.string.text_pic) + " - " + bitmap.getWidth() + "x" + bitmap.getHeight() + "PX");

        // The format the picture is not in yet is offered first.
        if ("PNG".equals(format)) {
            binding.rbJpg.setChecked(true);
        } else {
            // Any other extension, such as JPG, JPEG or WEBP, gets PNG checked.
            binding.rbPng.setChecked(true);
        }
        // Shown once for the default choice, then again on each radio change through the listener
        // below.
        showEstimatedSize();
        binding.rgPic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showEstimatedSize();
            }
        });

        binding.topLayout.back.setOnClickListener(clickListener);
        binding.tvChange.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = view -> onWidgetClick(view);

    public boolean isPng() {
        return binding.rbPng.isChecked();
    }

    /** The size the picture takes in the chosen format, from encoding it in memory. */
    public void showEstimatedSize() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is passed; PNG is lossless and ignores it. This encoding runs on the main
        // thread each time the choice changes.
        bitmap.compress(isPng() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        binding.tvPicsize.setText(App.instance.getString(R.string.text_estimated_pic_size) + " " + CacheUtils.formatSize(out.size()));
    }

    private void onWidgetClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_change) {
            changeFormat();
        }
    }

    public void changeFormat() {
        // Read on the main thread before the work moves to the io thread, so the choice is the one
        // made at click time.
        final boolean png = isPng();
        showLoadDialog();
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String name = new File(path).getName();
                // Strips the extension: "a.b.jpg" becomes "a.b", while a name whose only dot is at
                // index 0 is kept whole.
                int dot = name.lastIndexOf('.');
                if (dot > 0) {
                    name = name.substring(0, dot);
                }
                // When the source file is missing, the current time in milliseconds names the copy
                // instead.
                if (!new File(path).exists()) {
                    name = String.valueOf(System.currentTimeMillis());
                }
                // E.g. photo.png with JPG chosen gives the poster pictures folder followed by
                // photo.jpg.
                String savePath = FileUtil2.getPicturesPosterDir() + name + (png ? ".png" : ".jpg");
                // saveBitmapToPath picks the format from the suffix and has the gallery scan it.
                emitter.onNext(BitmapUtil.saveBitmapToPath(bitmap, savePath) ? savePath : "");
                emitter.onComplete();
            }
        });
        // Saving runs on the io thread and the result arrives on the main thread; an empty path or
        // an error both dismiss the dialog and show the fail toast.
        addSubscribe(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String savePath) throws Exception {
                dismissDialog();
                if (TextUtils.isEmpty(savePath)) {
                    ToastUtil.show(App.instance.getString(R.string.text_changeformat_fail));
                    return;
                }
                // NineCropDoneActivity gets the single saved path in a "paths" list, and this
                // screen closes.
                ArrayList<String> paths = new ArrayList<>();
                paths.add(savePath);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("paths", paths);
                startBaseActivity(NineCropDoneActivity.class, bundle);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissDialog();
                ToastUtil.show(App.instance.getString(R.string.text_changeformat_fail));
            }
        }));
    }
}
