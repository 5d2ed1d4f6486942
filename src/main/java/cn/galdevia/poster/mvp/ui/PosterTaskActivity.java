/*
 * Shows the user's export records in a pull-to-refresh list that pages by task id, and drives
 * downloads of finished exports. Loads go through the presenter, whose results come back in
 * showTasks, onError and onTaskChanged. Download and export progress arrive as RxBus events and
 * update only the rows on screen, found by task id. Row listeners in this package store
 * selectedPos or pendingDeletePos here before a dialog or delete, and a later callback reads that
 * field. A download passes the storage permission check before startDownload enqueues it, and a
 * finished download offers to share the file.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.DownloadFileEvent;
import cn.galdevia.poster.bean.DownloadProgressEvent;
import cn.galdevia.poster.bean.ExportDownloadEvent;
import cn.galdevia.poster.bean.ExportSuccessEvent;
import cn.galdevia.poster.bean.PosterTask;
import cn.galdevia.poster.databinding.ActivityPosterTaskBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.frament.HomeMyDesignFragment;
import cn.galdevia.poster.mvp.presenter.PosterTaskPresenter;
import cn.galdevia.poster.widget.CircleProgressView;
import cn.galdevia.poster.widget.CommonDialog;

import app.adapter.PosterTaskAdapter;
import app.core.RxBus;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.LogHelper;
import app.util.PermissionUtils;
import app.util.PreferenceStore;
import app.view.PosterTaskView;

import download.DownloadManager;
import download.DownloadTask2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permission.PermissionHelper;

public class PosterTaskActivity extends CommonMvpActivity<PosterTaskPresenter> implements PosterTaskView {

    /**
     * Created in getLayoutView; init and the event handlers reach all views through it.
     */
    public ActivityPosterTaskBinding binding;
    public PermissionHelper permissionHelper;
    public PosterTaskAdapter adapter;
    /**
     * Shared with the adapter; it is cleared, filled and trimmed in place, so the adapter keeps
     * seeing this same list.
     */
    public List<PosterTask> tasks;
    // Id of the last loaded task; 0 loads the list from the start
    public int page = 0;
    /**
     * hasMore turns false when an appended page comes back empty; loadingMore blocks another
     * scroll-triggered load until showTasks or onError clears it.
     */
    public boolean hasMore = true, loadingMore;
    /**
     * Request code for the settings screen opened by openPermissionSetting.
     */
    public final int settingsRequestCode = 100;
    public LinearLayoutManager layoutManager;
    /**
     * Row index of a delete sent to the presenter, or -1; onTaskChanged removes that row and
     * resets this to -1.
     */
    public int pendingDeletePos = -1;
    /**
     * Row chosen for download by TaskItemListener, or -1, in which case startDownload does
     * nothing.
     */
    public int selectedPos = -1;
    /**
     * Shared by the back button, the close icon and the preview overlay; onToolbarClick tells them
     * apart by view id.
     */
    public View.OnClickListener toolbarClickListener = view -> onToolbarClick(view);

    /**
     * Static entry so the row listeners can start the private permission check on this activity.
     */
    public static void requestStoragePermission(PosterTaskActivity activity) {
        activity.checkStoragePermission();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityPosterTaskBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.topLayout.title.setText(App.instance.getString(R.string.text_export_record));

        // The list exists before the adapter is built, and the adapter keeps this instance.
        tasks = new ArrayList<>();
        adapter = new PosterTaskAdapter(this, tasks);
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Adds space, 36 converted by dp2px, under the last row only.
        binding.recyclerView.addItemDecoration(new BottomSpaceDecoration(DensityUtil.dp2px(this, 36f)));
        binding.recyclerView.setAdapter(adapter);
        adapter.setItemListener(new TaskItemListener(this));

        binding.srlRefresh.setColorSchemeColors(Color.parseColor("#30A3FF"), Color.parseColor("#30A3FF"));
        binding.srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh sets page back to 0, which makes showTasks replace the list instead of
                // appending to it.
                page = 0;
                presenter.loadPosterTasks(page);
            }
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int position = layoutManager.findLastCompletelyVisibleItemPosition();

                // Loads the next page when scrolling down and the last fully visible row is one of
                // the last three; with 20 tasks, position 17 passes since 17 > 16.
                if (dy > 0 && !loadingMore && hasMore && position > tasks.size() - 4) {
                    page = tasks.get(tasks.size() - 1).getId();
                    loadingMore = true;
                    presenter.loadPosterTasks(page);
                }
            }
        });

        // Each RxBus subscription switches to the main thread before its handler touches tasks or
        // views, and is handed to addSubscribe with the activity's other subscriptions.
        addSubscribe(RxBus.getInstance().ofType(ExportSuccessEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(exportSuccessEvent ->
                onExportSuccess(exportSuccessEvent)
        ));

        addSubscribe(RxBus.getInstance().ofType(ExportDownloadEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(exportDownloadEvent ->
                onExportDownload(exportDownloadEvent)
        ));

        // The row index is found in map, after the switch to the main thread. onDownloadProgress
        // still checks that the row holds the same task.
        addSubscribe(RxBus.getInstance().ofType(DownloadProgressEvent.class).observeOn(AndroidSchedulers.mainThread()).map(event ->
                locateDownloadTask(event)
        ).subscribe(downloadProgressEvent ->
                onDownloadProgress(downloadProgressEvent)
        ));

        addSubscribe(RxBus.getInstance().ofType(DownloadFileEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(downloadFileEvent ->
                onDownloadFinished(downloadFileEvent)
        ));

        boolean isFromEdit = getIntent().getBooleanExtra("isFromEdit", false);

        // The rating prompt shows only when the screen was opened from the editor and the
        // isfirstuse flag is still true; the flag is cleared first, so it appears once.
        if (PreferenceStore.getBoolean(this, "isfirstuse", true) && isFromEdit) {
            PreferenceStore.putValue(this, "isfirstuse", false);
            DialogHelper.showCurrentDialogTip(this, getString(R.string.text_feel_good), getString(R.string.text_cancle_serious), getString(R.string.text_give_star), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 添加好评逻辑
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Opens this app's page through the market scheme; when no app can handle
                        // it, startActivity throws and a notice dialog is shown instead.
                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } catch (Exception e) {
                        new CommonDialog(PosterTaskActivity.this).setMessage(
                                getString(R.string.text_no_market)).setConfirmText(getString(R.string.text_sure)).show();
                    }
                }
            });
        }

        // The first page is requested with page at 0 behind a loading dialog.
        showLoadDialog();
        presenter.loadPosterTasks(page);
        binding.topLayout.back.setOnClickListener(toolbarClickListener);
        binding.ivClose.setOnClickListener(toolbarClickListener);
        binding.flPreview.setOnClickListener(toolbarClickListener);
    }

    /**
     * Shares a zip through a FileProvider URI whose authority is the package name plus
     * ".fileProvider"; nothing happens when the file is missing, and any exception, such as a path
     * outside the provider's roots, is caught and dropped.
     */
    public void shareZipFile(String zipFilePath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("application/zip");
        try {
            String code = getPackageName() + ".fileProvider";
            File file = new File(zipFilePath);
            if (file.exists()) {
                Uri photoUri = FileProvider.getUriForFile(this, code, file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                startActivity(shareIntent);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Returns RESULT_OK to the caller, then opens MainActivity with the simple name of
     * HomeMyDesignFragment in the fragmentName extra, slides it in and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        // 返回到MainActivity，并带上一个参数
        setResult(RESULT_OK);

        super.onBackPressed(); // 调用super.onBackPressed()

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fragmentName", HomeMyDesignFragment.class.getSimpleName());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        finish();
    }

    /**
     * Back takes the same path as the system back button, the close icon hides the preview
     * overlay, and a view with any other id does nothing.
     */
    private void onToolbarClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();

        } else if (id == R.id.iv_close) {
            binding.flPreview.setVisibility(View.GONE);

        }
    }

    /**
     * Downloads at once when write access is there; otherwise it shows a tip dialog whose confirm
     * either asks for the permission or opens the settings screen, depending on when it last
     * asked.
     */
    private void checkStoragePermission() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }

        if (!hasWritePermission()) {
            long lastStoragePermissionTime = (long) PreferenceStore.getValue(App.instance, "last_storage_Permission", 0L);
            long current = System.currentTimeMillis();
            // The time is saved on every call without access, before the check. The first call
            // reads 0, so diff is far above 172,800,000 ms and the permission is asked; a call one
            // hour later has diff 3,600,000 and goes to settings.
            PreferenceStore.putValue(App.instance, "last_storage_Permission", current);

            // Request the permission directly at most once every two days, otherwise point to the settings
            long diff = current - lastStoragePermissionTime;
            // 2 * 24 * 60 * 60 * 1000 is 172,800,000 ms, which fits in an int before it is
            // compared with the long diff.
            if (diff > 2 * 24 * 60 * 60 * 1000) {
                DialogHelper.showCommonTipReplacing(PosterTaskActivity.this, App.instance.
                        getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission),
                        App.instance.getString(R.string.text_cancel),
                        App.instance.getString(R.string.text_go_setting), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                addSubscribe(permissionHelper.request(getReadImagePermission()).subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        // Once granted, the download starts directly; a refusal
                                        // only shows a toast.
                                        if (granted) {

                                           startDownload();
                                        } else {
                                            ToastUtil.show(App.instance.getString(R.string.text_need_file_permission));
                                        }
                                    }
                                }));
                            }
                        });

            } else {
                DialogHelper.showCommonTipReplacing(PosterTaskActivity.this, App.instance.
                        getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission),
                        App.instance.getString(R.string.text_cancel),
                        App.instance.getString(R.string.text_go_setting), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openPermissionSetting();
                            }
                        });
            }
        } else {
            startDownload();
        }
    }

    /**
     * Tries the app's detail settings page, falls back to the general settings screen when that
     * intent is null or fails to start, and shows a toast if both fail.
     */
    private void openPermissionSetting() {
        try {
            Intent settingsIntent = PermissionUtils.getAppDetailSettingIntent(this);
            if (settingsIntent == null) {
                settingsIntent = new Intent(Settings.ACTION_SETTINGS);
            }
            this.startActivityForResult(settingsIntent, settingsRequestCode);
        } catch (Exception e) {
            try {
                this.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), settingsRequestCode);
            } catch (Exception e1) {
                ToastUtil.showToast(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    /**
     * Reads selectedPos, so a row tap must have set it. PSD tasks are not downloaded here: their
     * link is shown with a copy button instead.
     */
    public final void startDownload() {

        if (selectedPos == -1) return;
        PosterTask posterTask = tasks.get(selectedPos);

        if ("psd".equals(posterTask.getFormat())) {
            DialogHelper.showThreeTextDialog(PosterTaskActivity.this,
                    posterTask.getDownload_link() + "\n" + App.instance.getString(R.string.text_copy_computer_download),
                    App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_copy), null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            copyToClipboard(posterTask.getDownload_link(), App.instance);
                        }
                    });
        } else {
            int ppi = 0;
            try {
                // Text such as "300ppi" or "300PPI" gives 300; anything that still fails to parse
                // leaves ppi at 0.
                ppi = Integer.parseInt(posterTask.getPpi().replace("ppi", "").replace("PPI", ""));
            } catch (Exception e) {

            }
            // The same path is what TaskItemListener passes to isUrlRunning to refuse a second
            // download.
            DownloadManager.getInstance().enqueue(new DownloadTask2(App.instance, posterTask.getPath(),
                    posterTask.getId(), ppi));
        }
    }

    /**
     * A successful export reloads from page 0, replacing the list.
     */
    public final void onExportSuccess(ExportSuccessEvent event) throws Exception {
        if (event.isSuccess()) {
            page = 0;
            presenter.loadPosterTasks(page);
        }
    }

    /**
     * Finds the row by task id and, if it is on screen, hides its spinner; a failure also sets the
     * failed text and a success clears the status text. Rows off screen give a null view and keep
     * their state.
     */
    public final void onExportDownload(ExportDownloadEvent event) throws Exception {
        if (!event.success) {
            int index = -1;
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).getId() == event.taskId) {
                    index = i;
                    break;
                }
            }
            View view = layoutManager.findViewByPosition(index);
            if (view != null) {
                TextView status = view.findViewById(R.id.status);
                ProgressBar pb = view.findViewById(R.id.pb_status);
                status.setText(getString(R.string.text_download_fail));
                pb.setVisibility(View.GONE);
            }
        } else {
            int index = -1;
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).getId() == event.taskId) {
                    index = i;
                    break;
                }
            }

            View view = layoutManager.findViewByPosition(index);
            if (view != null) {
                TextView status = view.findViewById(R.id.status);
                ProgressBar pb = view.findViewById(R.id.pb_status);
                status.setText("");
                pb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the main thread. When no task matches, pos keeps whatever value the
     * event already held.
     */
    public final DownloadProgressEvent locateDownloadTask(DownloadProgressEvent event) throws Exception {
        LogHelper.logTagged("aaaaaa", "downloadProgressEvent00000000000000000000");
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).getId() == event.taskId) {
                event.setPos(i);
                break;
            }
        }
        return event;
    }

    /**
     * Progress below 100 shows the circular progress with that value and hides the icon and
     * spinner, so 42 sets the circle to 42; 100 or more shows the done icon instead.
     */
    public final void onDownloadProgress(DownloadProgressEvent event) throws Exception {
        LogHelper.logTagged("aaaaaa", "downloadProgressEvent" + event.getProgress());

        // The index must be in range and still hold the event's task, so a pos left from an
        // earlier lookup or a list changed since is ignored.
        if (event.getPos() >= 0 && event.getPos() < tasks.size() && tasks.get(event.getPos()).getId() == event.taskId) {
            View view = layoutManager.findViewByPosition(event.pos);
            if (view != null) {
                ProgressBar pb = view.findViewById(R.id.pb_status);
                CircleProgressView pb_progress = view.findViewById(R.id.pb_progress);
                ImageView iv_status = view.findViewById(R.id.iv_status);
                if (event.progress < 100) {
                    iv_status.setVisibility(View.GONE);
                    pb.setVisibility(View.GONE);
                    pb_progress.setVisibility(View.VISIBLE);
                    pb_progress.setProgress(event.progress);
                } else {
                    iv_status.setVisibility(View.VISIBLE);
                    pb.setVisibility(View.GONE);
                    pb_progress.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Closes any loading dialog, then marks the row done or failed if it is on screen. On success
     * it offers to share the file through DownloadDialogListener; on failure it shows a toast.
     */
    public final void onDownloadFinished(DownloadFileEvent event) throws Exception {
        dismissDialog();

        if (event.success) {
            int index = -1;
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).getId() == event.taskId) {
                    index = i;
                    break;
                }
            }

            View view = layoutManager.findViewByPosition(index);
            if (view != null) {
                TextView status = view.findViewById(R.id.status);
                ImageView iv_status = view.findViewById(R.id.iv_status);
                ProgressBar pb = view.findViewById(R.id.pb_status);
                iv_status.setVisibility(View.VISIBLE);
                pb.setVisibility(View.GONE);

            }
            new CommonDialog(PosterTaskActivity.this).setMessage(
                    getString(R.string.text_download_success)).setConfirmText(getString(R.string.text_i_know)).setCallback(new DownloadDialogListener(this, event)).show();

        } else {
            int index = -1;
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).getId() == event.taskId) {
                    index = i;
                    break;
                }
            }
            View view = layoutManager.findViewByPosition(index);
            if (view != null) {
                TextView status = view.findViewById(R.id.status);
                status.setText(getString(R.string.text_download_fail));
            }
            ToastUtil.showToast(getString(R.string.text_download_fail_and_try_again));
        }
    }

    /**
     * Ends the refresh animation and clears loadingMore so a later scroll can retry the same page,
     * then shows the empty view when no task is loaded.
     */
    @Override
    public void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        binding.srlRefresh.setRefreshing(false);
        loadingMore = false;
        if (tasks.size() == 0) {
            binding.noData.setVisibility(View.VISIBLE);
        } else {
            binding.noData.setVisibility(View.GONE);
        }
    }

    @Override
    public PosterTaskPresenter createPresenter() {
        return new PosterTaskPresenter();
    }

    /**
     * With page 0 the list is replaced, and an empty result leaves hasMore as it was. On later
     * pages results are appended, and an empty page sets hasMore to false, which stops scroll
     * loading until a page 0 load returns tasks.
     */
    @Override
    public void showTasks(List<PosterTask> tasks) {
        if (page == 0) {
            this.tasks.clear();
            if (tasks != null && tasks.size() > 0) {
                this.tasks.addAll(tasks);
                hasMore = true;
            }
            adapter.notifyDataSetChanged();
        } else {
            if (tasks != null && tasks.size() > 0) {
                this.tasks.addAll(tasks);
                hasMore = true;
                adapter.notifyDataSetChanged();
            } else {
                hasMore = false;
            }
        }
        binding.srlRefresh.setRefreshing(false);
        loadingMore = false;
        if (this.tasks.size() == 0) {
            binding.noData.setVisibility(View.VISIBLE);
        } else {
            binding.noData.setVisibility(View.GONE);
        }
    }

    /**
     * Treats the callback as the result of the delete started by DeleteConfirmListener and removes
     * the stored row; a position out of range is ignored.
     */
    @Override
    public void onTaskChanged(Object object) {
        if (pendingDeletePos > -1 && pendingDeletePos < tasks.size()) {
            this.tasks.remove(pendingDeletePos);
            adapter.notifyDataSetChanged();
            pendingDeletePos = -1;
        }
    }

    /**
     * Puts the text on the clipboard as plain text labelled "content" and confirms with a toast;
     * the context is only used to reach the clipboard service.
     */
    public void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("content", text);
        clipboard.setPrimaryClip(clip);
        ToastUtil.show(R.string.text_copy_success);
    }

    /**
     * Adds the given pixel spacing under the last adapter item only; other rows keep the offsets
     * the base class sets.
     */
    public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public BottomSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() != null) {
                int position = parent.getChildAdapterPosition(view);
                // Views being removed report NO_POSITION and get no extra space.
                if (position != RecyclerView.NO_POSITION) {
                    if (position == parent.getAdapter().getItemCount() - 1) {
                        outRect.bottom = spacing;
                    }
                }
            }
        }
    }
}
