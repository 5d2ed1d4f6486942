/*
 * Collects a feedback email, problem text and picked photos or videos, then sends them in a fixed
 * chain. onViewClick validates the input, and compressVideos with the compressVideo callbacks
 * shrinks each video. uploadFiles then runs processFiles on an io thread to upload every file, and
 * SubmitTask on the main thread hands the text, comment list and bound contacts to the presenter.
 * The photos list is shared with the grid adapter and ends with an empty-path placeholder that
 * opens the picker. count and lastVideo let the asynchronous compression callbacks start the
 * upload once, after the last video finishes, while uploadedFiles, failedFiles and comments
 * accumulate across confirm clicks.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.FeedbackCommentBean;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.databinding.ActivityFeedbackBinding;
import cn.galdevia.poster.im.bean.VideoPhoto;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.FeedbackPresenter;
import cn.galdevia.poster.upload.OssUploader;
import cn.galdevia.poster.widget.GridDividerDecoration;

import com.vincent.videocompressor.VideoCompress;

import app.adapter.FeedbackPhotoAdapter;
import app.util.DensityUtil;
import app.util.HashUtils;
import app.util.LogHelper;
import app.util.PhotoCompressor;
import app.util.UriUtils;
import app.view.UserBindView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FeedBackActivity extends CommonMvpActivity<FeedbackPresenter> implements UserBindView {
    /**
     * Shared by reference with FeedbackPhotoAdapter; init appends an empty VideoPhoto as the last
     * item, and picked items are inserted before it.
     */
    public List<VideoPhoto> photos = new ArrayList();
    public FeedbackPhotoAdapter adapter;
    public ActivityFeedbackBinding binding;
    /**
     * One entry per file uploaded in processFiles, holding the object key with a leading '/' and
     * the item's MIME type; SubmitTask passes the whole list to the presenter.
     */
    public List<FeedbackCommentBean> comments = new ArrayList<>();
    public String email;
    /**
     * Example: 'a.b@x-y.com' matches as 'a' plus '.b', then '@', 'x' plus '-y', then '.com'; 'a@b'
     * fails because the domain needs at least one dot-separated suffix.
     */
    public String emailRegex = "^\\w+((-\\w+)|(\\.\\w+))*@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
    /**
     * Compiled from emailRegex on the first confirm click and reused afterwards.
     */
    public Pattern emailPattern;
    /**
     * Object keys whose upload returned false; SubmitTask will not submit while this is non-empty
     * unless every real item has been uploaded.
     */
    public List<String> failedFiles = new ArrayList();
    /**
     * Number of videos with a non-empty path, counted by compressVideos; the compression callbacks
     * compare count against it.
     */
    public int lastVideo;
    public View.OnClickListener clickListener = this::onViewClick;
    public int count;
    public String phone;
    public final int requestCode = 100;
    /**
     * Object keys already uploaded; processFiles skips any item whose key is here, and SubmitTask
     * compares its size with the number of real items.
     */
    public List<String> uploadedFiles = new ArrayList();
    public String wechat;

    public boolean compressSuccess;

    /**
     * 处理视图点击事件
     * 根据点击的视图ID，执行相应的操作如返回、确认等
     *
     * @param view 被点击的视图
     */
    private void onViewClick(View view) {
        // Checks run in order: email present, email matches emailPattern, problem text present;
        // only when all pass does the loading dialog show and compression start. The two outer
        // branches run the same checks, the first one compiling the pattern beforehand.
        int id = view.getId();
        if (id != R.id.back) {
            if (id == R.id.tv_ok) {
                if (TextUtils.isEmpty(this.binding.etEmail.getText().toString())) {
                    ToastUtil.show(getString(R.string.text_email_not_null));
                } else if (this.emailPattern == null) {
                    this.emailPattern = Pattern.compile(this.emailRegex);
                    if (!this.emailPattern.matcher(this.binding.etEmail.getText().toString()).matches()) {
                        ToastUtil.show(getString(R.string.mail_format_txt));
                    } else if (TextUtils.isEmpty(this.binding.etProblem.getText().toString())) {
                        ToastUtil.show(getString(R.string.text_content_not_null));
                    } else {
                        showLoadDialog();
                        compressVideos();
                    }
                } else if (!this.emailPattern.matcher(this.binding.etEmail.getText().toString()).matches()) {
                    ToastUtil.show(getString(R.string.mail_format_txt));
                } else if (TextUtils.isEmpty(this.binding.etProblem.getText().toString())) {
                    ToastUtil.show(getString(R.string.text_content_not_null));
                } else {
                    showLoadDialog();
                    compressVideos();
                }
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * 压缩视频文件，并在完成后上传文件。
     *
     * @param videoPhoto 待压缩的视频对象，包含了视频的路径等信息。
     * @param videoPath 待压缩的视频的实际磁盘路径。
     * @param compressPath 压缩后视频的保存路径。
     */
    public final void compressVideo(final VideoPhoto videoPhoto, String videoPath, final String compressPath) {
        // 开始压缩视频文件
        VideoCompress.b(videoPath, compressPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                // 压缩开始时的回调方法（目前未做任何操作）
            }

            @Override
            public void onSuccess() {
                // 压缩成功的回调方法
                FeedBackActivity.this.compressSuccess = true; // 标记压缩成功
                // processFiles uploads this compressed file instead of the original when it
                // exists.
                videoPhoto.setCompressPath(compressPath); // 设置压缩文件的路径
                // Both onSuccess and onFail increment count, so a failed video still lets the
                // upload start; with lastVideo 2, a success then a failure gives count 1 then 2,
                // and the second callback calls uploadFiles.
                FeedBackActivity.this.count = FeedBackActivity.this.count + 1; // 压缩完成计数加1
                if (FeedBackActivity.this.count == FeedBackActivity.this.lastVideo) {
                    // 所有视频文件压缩完成后，上传文件
                    FeedBackActivity.this.uploadFiles();
                }
                LogHelper.logTagged("aaaaaa", "compressVideo:success"); // 记录压缩成功日志
            }

            // This callback sets no compress path, so processFiles uploads the original file
            // unless a compressed file from an earlier attempt still exists.
            @Override
            public void onFail() {
                // 压缩失败的回调方法
                FeedBackActivity.this.compressSuccess = false; // 标记压缩失败
                FeedBackActivity.this.count = FeedBackActivity.this.count + 1; // 压缩完成计数加1
                if (FeedBackActivity.this.count == FeedBackActivity.this.lastVideo) {
                    // 所有视频文件压缩完成后，上传文件
                    FeedBackActivity.this.uploadFiles();
                }
                LogHelper.logTagged("aaaaaa", "compressVideo:onFail"); // 记录压缩失败日志
            }

            @Override
            public void onProgress(float percent) {
                // 压缩进度的回调方法（目前未做任何操作）
            }
        });
    }


    /**
     * Compresses every picked video before the upload; compressVideo starts the upload once the
     * last one is done (count reaches lastVideo). With no video the upload starts at once.
     */
    public final void compressVideos() {
        // Reset on every confirm so the callbacks of this round count from zero.
        count = 0;
        lastVideo = 0;
        for (VideoPhoto photo : photos) {
            if (photo.isVideo() && !TextUtils.isEmpty(photo.getPath())) {
                lastVideo++;
            }
        }
        // With no video, no callback would ever call uploadFiles, so it is called directly.
        if (lastVideo == 0) {
            uploadFiles();
            return;
        }
        for (int i = 0; i < photos.size(); i++) {
            VideoPhoto photo = photos.get(i);
            if (photo.isVideo() && !TextUtils.isEmpty(photo.getPath())) {
                // A content URI is swapped for its real file path when that file exists, as in
                // processFiles.
                String videoPath = photo.getPath();
                if (videoPath.startsWith("content")) {
                    String realPath = UriUtils.getPath(this, Uri.parse(videoPath));
                    if (realPath != null && new File(realPath).exists()) {
                        videoPath = realPath;
                    }
                }
                // The output name in the cache directory combines the current time and the list
                // index, so two videos started in the same millisecond still get different files.
                compressVideo(photo, videoPath, new File(getCacheDir(), "feedback_" + System.currentTimeMillis() + "_" + i + ".mp4").getPath());
            }
        }
    }

    /**
     * 创建并返回一个FeedbackPresenter实例。
     *
     * @return FeedbackPresenter 反馈页面的 presenter。
     */
    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }


    /**
     * 开始文件上传操作。该方法使用RxJava进行异步处理，确保文件上传不会阻塞主线程。
     * 上传成功后，将提交反馈；上传失败时，将处理上传错误。
     */
    public final void uploadFiles() {
        // processFiles runs on an io thread; submitFeedback or onUploadError runs on the main
        // thread, and the subscription is registered through addSubscribe.
        addSubscribe(
                Observable.<Boolean>create(
                                emitter -> processFiles(emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> submitFeedback(result),
                                error -> onUploadError(error)
                        )
        );
    }

    /**
     * 处理文件上传逻辑。
     *
     * @param emitter 用于发布文件处理结果的Observable发射器。
     * @throws Exception 如果处理过程中遇到任何错误，则抛出异常。
     */
    public final void processFiles(ObservableEmitter<Boolean> emitter) throws Exception {
        // Walks every item including the trailing placeholder, which the empty-path check skips.
        for (int i = 0; i < photos.size(); i++) {
            String filePath = photos.get(i).getPath();
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }

            HashUtils.md5(filePath);
            // A content URI is replaced by its file path only when UriUtils resolves it to an
            // existing file; otherwise the URI string itself is used.
            if (filePath.startsWith("content")) {
                String realPath = UriUtils.getPath(FeedBackActivity.this, Uri.parse(filePath));
                if (realPath != null && new File(realPath).exists()) {
                    filePath = realPath;
                }
            }

            // This key is built from the resolved source path before any compression, and it is
            // what uploadedFiles and failedFiles store, so the duplicate check works on the source
            // rather than on the compressed copy.
            String ossPath = OssUploader.buildObjectKey("", 0, filePath, ".png", false);
            if (uploadedFiles.contains(ossPath)) {
                continue;
            }

            try {
                // Videos use their compressed file when one exists; photos go through
                // PhotoCompressor; either falls back to the source path when no compressed file
                // exists.
                if (photos.get(i).isVideo()) {
                    if (photos.get(i).getCompressPath() != null && new File(photos.get(i).getCompressPath()).exists()) {
                        filePath = photos.get(i).getCompressPath();
                    }
                } else {
                    PhotoCompressor pc = new PhotoCompressor(FeedBackActivity.this, filePath);
                    String compressed = pc.compressFromUri(FeedBackActivity.this);
                    if (compressed != null && new File(compressed).exists()) {
                        filePath = compressed;
                    }
                }

                // On success the key goes into uploadedFiles and a comment with '/' prefixed to
                // the key is added; on failure the key goes into failedFiles.
                if (OssUploader.getInstanceByBean(null).uploadFile(null, ossPath, filePath, 0, false)) {
                    uploadedFiles.add(ossPath);
                    FeedbackCommentBean comment = new FeedbackCommentBean();
                    ossPath = "/" + ossPath;
                    comment.setPath(ossPath);
                    comment.setMime_type(photos.get(i).getMimeType());
                    comments.add(comment);
                } else {
                    failedFiles.add(ossPath);
                }
            } catch (Exception e) {
                // An exception here is only printed, so that item ends up in neither list and the
                // loop continues with the next item.
                e.printStackTrace();
            }

        }

        // true is emitted once the loop finishes regardless of per-item failures; SubmitTask
        // decides from the lists whether to submit.
        emitter.onNext(true);
        emitter.onComplete();


    }

    /**
     * 提交反馈信息。
     *
     * @param aBoolean 文件处理完成的标志。
     * @throws Exception 如果在提交反馈信息时发生错误，则抛出异常。
     */
    public final void submitFeedback(Boolean aBoolean) throws Exception {
        // Already on the main thread through observeOn, so runOnUiThread runs SubmitTask at once;
        // the flag is not read.
        runOnUiThread(new SubmitTask(this));
    }

    /**
     * 当上传操作发生错误时，调用此方法进行处理。
     *
     * @param throwable 上传过程中发生的错误信息。
     * @throws Exception 如果处理过程中发生异常，则抛出异常。
     */
    public final void onUploadError(Throwable throwable) throws Exception {
        // Reached only if processFiles throws outside its per-item try, for example while
        // resolving a content URI or building a key.
        dismissDialog();
        ToastUtil.show(this.getString(R.string.text_upload_fail));
    }

    /**
     * 操作成功时触发此方法：提示成功并关闭页面
     *
     * @param o 回调结果对象
     */

    @Override
    public void onUnbind(Object o) {
        ToastUtil.show(this.getString(R.string.text_success));
        finish();
    }

    /**
     * 返回布局视图
     *
     * @return 返回布局视图
     */
    @Override
    public View getLayoutView() {
        // init reads binding, so this inflation must have happened before init runs.
        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    /**
     * 初始化活动。
     * 布局和功能，包括标题设置、照片适配器设置、视图监听器设置等。
     *
     * @param bundle 保存活动状态的Bundle对象，如果首次启动则为null。
     */
    @Override
    public void init(@Nullable Bundle bundle) {
        this.binding.topLayout.title.setText(R.string.text_feedback);
        // The adapter gets the photos list itself, so every change to photos below is followed by
        // notifyDataSetChanged.
        this.adapter = new FeedbackPhotoAdapter(this, this.photos);
        this.binding.rvView.setNestedScrollingEnabled(false);
        this.binding.rvView.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns with 15dp, converted to pixels, between cells.
        this.binding.rvView.addItemDecoration(new GridDividerDecoration(DensityUtil.dp2px(15.0f)));
        this.binding.rvView.setAdapter(this.adapter);
        // Tapping a real photo removes it only when del is true. Tapping the last slot opens the
        // picker only while its path is empty, so the placeholder can never be removed.
        this.adapter.setListener(new FeedbackPhotoAdapter.FeedbackPhotoActionListener() {
            @Override
            public void onPhotoAction(View view, boolean del) {
                // Positions outside the list, such as RecyclerView.NO_POSITION (-1) for a view no
                // longer bound, are ignored.
                int childAdapterPosition = binding.rvView.getChildAdapterPosition(view);
                if (childAdapterPosition >= 0 && childAdapterPosition < photos.size()) {
                    if (childAdapterPosition != photos.size() - 1) {/* 判断是否需要执行照片删除逻辑 */
                        if (del)  {/* 删除照片并通知适配器数据变化 */
                            photos.remove(childAdapterPosition);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (TextUtils.isEmpty(photos.get(childAdapterPosition).getPath())) {/* 跳转到视频照片选择界面 */
                        Intent intent = new Intent(FeedBackActivity.this, VideoPhotoActivity.class);
                        intent.putExtra("video_photo", 0);
                        // The picker's result comes back to onActivityResult under requestCode
                        // 100.
                        startActivityForResultWithAnim(intent, requestCode);
                    }
                }
            }
        });
        // The placeholder must exist before any picker result arrives, since onActivityResult
        // inserts at size - 1.
        this.photos.add(new VideoPhoto());
        this.adapter.notifyDataSetChanged();
        // The bound accounts arrive later in showUserBinds, which fills wechat, phone and email
        // for SubmitTask.
        this.presenter.loadUserBinds();
        this.binding.topLayout.back.setOnClickListener(this.clickListener);
        this.binding.tvOk.setOnClickListener(this.clickListener);
    }


    /**
     * 显示用户绑定的列表
     * 这里的用户绑定列表中包含了用户的微信、手机号和邮箱信息
     * 根据不同的用户认证类型，提取相应的信息
     *
     * @param list 用户绑定列表，包含用户各认证类型的信息
     */
    @Override
    public void showUserBinds(List<UserBindBean> list) {
        if (list != null && list.size() > 0) {
            for (UserBindBean userBindBean : list) {
                // Auth type 1 fills wechat, 2 phone and 7 email; other types are ignored, and a
                // later entry of the same type overwrites an earlier one.
                if (userBindBean.getAuth_type() == 1) {/* 根据认证类型提取相应的用户信息 */
                    this.wechat = userBindBean.getVerbose();
                } else if (userBindBean.getAuth_type() == 2) {
                    this.phone = userBindBean.getVerbose();
                } else if (userBindBean.getAuth_type() == 7) {
                    this.email = userBindBean.getVerbose();
                }
            }
        }
    }

    /**
     * 处理活动结果的方法。当从视频照片选择界面返回时，解析返回的数据，并更新照片列表和适配器。
     *
     * @param requestCode 请求码，用于区分不同的请求来源。
     * @param resultCode 结果码，表示返回数据的状态。
     * @param data 返回的数据，包含所选视频照片的列表。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {/* 尝试从返回的数据中获取视频照片列表，并更新照片列表和适配器 */
            ArrayList<VideoPhoto> photos = data.getParcelableArrayListExtra("video_photo_data");
            if (photos != null && photos.size() > 0) {
                // Inserting at size - 1 keeps the placeholder last: with only the placeholder [p],
                // two picks give [a, b, p].
                this.photos.addAll(this.photos.size() - 1, photos);
                this.adapter.notifyDataSetChanged();
            }
        }
    }


    /***
     * 处理错误回调
     * @param action 错误码，用于区分不同类型的错误。
     * @param error 错误信息，用于描述错误的详细情况。
     */
    @Override
    public void onError(int action, String error) {
        super.onError(action, error);/* 当错误信息不为空时，显示错误信息 */

        // Only a non-empty message is shown as a toast, after the base class's own handling.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.show(error);
        }
    }
}
