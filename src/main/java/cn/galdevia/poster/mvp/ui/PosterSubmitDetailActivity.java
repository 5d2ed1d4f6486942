/*
 * Shows one of the creator's posters by id, lets the owner submit an original poster for review,
 * and offers share actions for it. init asks the presenter for the detail; showCreatorPosterDetail
 * builds the shared poster field and then fetches its layout. The submit button runs a chain of
 * gates and either asks the presenter to load the poster for editing or uploads a newer locally
 * cached copy. startUpload runs uploadPosterData on an io thread, and its emitted JSON key goes to
 * onUploadResult, which saves through the presenter and caches the poster JSON. The clUploading
 * overlay serves as the loading dialog and blocks back navigation while it is visible.
 */
package cn.galdevia.poster.mvp.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.view.PosterDetailView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CreatorPosterDetailBean;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterBean;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.PosterLayoutChange;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityPostSubmitDetailBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterEditPresenter;
import cn.galdevia.poster.upload.OssUploader;
import cn.galdevia.poster.upload.UploadHelper;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.adapter.SeriesPosterAdapter;

import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.LogHelper;
import app.util.PermissionUtils;
import app.util.PreferenceStore;
import app.util.ShareHelper;
import app.util.TimeUtils;

import app.core.ApiClient;
import app.util.AppConfig;
import app.core.DownloadCallback;
import app.core.HttpManager;
import app.core.RequestParams;
import app.core.RxBus;

import app.event.CountState;
import app.event.CropBorderDrawable;
import app.event.StatusMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import permission.PermissionHelper;

import cn.galdevia.poster.loader.ImageLoader;

/**
 * Most of the view callbacks here either store what they receive or do nothing; the work happens
 * in the detail, upload and error callbacks.
 */
public class PosterSubmitDetailActivity extends CommonMvpActivity<PosterEditPresenter> implements PosterDetailView {
    /**
     * Holds whatever showPosterList last received; onDestroy clears it.
     */
    public List<Poster> posterList;
    public SeriesPosterAdapter pendingUpload;
    public ActivityPostSubmitDetailBinding binding;

    /**
     * Null until showCreatorPosterDetail gets data, and while it is null the submit button does
     * nothing. Its layers, size and version are filled in only after the layout request returns.
     * The submit flow can replace it with the locally cached copy when that copy has a higher
     * version.
     */
    public Poster poster;
    /**
     * Built on first use by showShareDialog and reused on later taps.
     */
    public Dialog shareDialog;
    public PermissionHelper permissionHelper;

    /**
     * Chooses the upload target. When true, the kept elements go into layers_1 and the cover path
     * is passed in the back-cover slot of savePoster. When false, they go into layers and the
     * front slot. The value is also part of the local cover file name.
     */
    public boolean layers1Mode = false;

    /**
     * Set only when a tap on the submit button is accepted, so ignored taps do not extend the 1000
     * ms window.
     */
    public long lastClickTime;
    /**
     * Read from the "id" intent extra, which defaults to -1 when it is absent.
     */
    public int posterId;
    public final int resultCode = 100;

    @Override
    public View getLayoutView() {
        binding = ActivityPostSubmitDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    public View.OnClickListener clickListener = this::onViewClick;
    /**
     * Set from the detail data, and only 3 passes the submit check in onViewClick.
     */
    public int source; // 海报来源，3 为原创
    /**
     * Set by showPosterCodeResponse, and every share action reads it, so the share menu stays
     * closed while it is null.
     */
    public PosterCodeRetBean posterCode;
    /**
     * Created and registered on the first WeChat share, then kept for later ones.
     */
    public IWXAPI wxApi;
    /**
     * startUpload sets it to true, and a failed element-image upload sets it to false.
     * onUploadResult saves only while it is still true, even when the JSON upload succeeded.
     */
    public boolean uploading;
    /**
     * Reset by startUpload, then raised once after the cover step and once for each image or table
     * element that is handled.
     */
    public int progressCount = 0;
    public PosterEndpointBean endpoint = null;
    public boolean useCustomEndpoint = false;
    /**
     * Built as cover dir + version + layers1Mode + ".jpg". For example, version 5 with layers1Mode
     * false gives "…5false.jpg". onCreate reports it in the PosterLayoutChange event.
     */
    public String localPosterPath;
    /**
     * Becomes "/" + key when the local cover uploads, or the existing cover path with its CDN
     * prefix removed when there is no local cover. It stays null if the cover upload fails.
     */
    public String remotePath;

    /**
     * Dispatches by view id. Views with no matching branch, such as the poster image and the
     * upload overlay, still consume the tap.
     */
    private void onViewClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_cancle_upload) {
            // Only raises the flag and hides the overlay. The background upload keeps running
            // until it reaches one of its cancel checks.
            uploadCancelled=true;
            dismissDialog();
        } else if (i == R.id.back) {
            finish();
        } else if (i == R.id.tv_create) {
            // Debounce. With an accepted tap at t=0, a tap at t=600 is ignored and a tap at t=1100
            // is accepted because 1100 − 0 ≥ 1000.
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            } else {
                lastClickTime = System.currentTimeMillis();
            }
            // The privacy agreement is checked before login or anything else, so a user who has
            // not read it only sees the agreement.
            if (!isReadPrivacy()) {
                showAgreement();
                return;
            }
            if (poster != null) {
                if (this.isLogin()) {
                    Gson gson = new Gson();
                    // The logged-in user's stored JSON is parsed on each tap. Admin accounts are
                    // stopped here with a toast.
                    String user_info = PreferenceStore.getString(App.instance, "user_info", "{}");
                    User user = gson.fromJson(user_info, User.class);
                    if (user.isAdmin()) {
                        ToastUtil.show("管理员无法操作");
                        return;
                    }
                    // Non-original posters get a non-cancelable tip whose button listener does
                    // nothing, and the submit stops there.
                    if (source != 3) {
                        DialogHelper.showSingleTipNotCancelable(this, getString(R.string.text_cannot_submit_poster), getString(R.string.text_cannot_submit_poster_tip_origin), getString(R.string.text_sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        return;
                    }
                    // Without image read permission, the second dialog button requests it. A grant
                    // runs the same version comparison as the branch below, and a denial opens the
                    // settings screen.
                    if (!this.hasReadImagePermission()) {
                        DialogHelper.showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission),
                                App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_open_permission), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        addSubscribe(permissionHelper.request(getReadImagePermission()).subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                if (aBoolean) {
                                                    // The cache is keyed per user (file "poster_<uid>")
                                                    // and per poster (key "p_<id>"), and onUploadResult
                                                    // writes it.
                                                    long uid = PreferenceStore.getLong(App.instance, "uid", 0L);
                                                    String json = PreferenceStore.getStringFrom(App.instance, "poster_" + uid, "p_" + poster.getId(), "");
                                                    if (!TextUtils.isEmpty(json)) {
                                                        Poster old = (new Gson()).fromJson(json, Poster.class);
                                                        // If the server copy's version is at least the
                                                        // cached version, the poster is reloaded from the
                                                        // server for editing. Otherwise the cached copy
                                                        // wins. For example, server version 4 against cached
                                                        // version 5 from a submit whose save failed sets
                                                        // poster to the cached copy and offers to upload it
                                                        // directly.
                                                        if (poster.getVersion() >= old.getVersion()) {
                                                            presenter.loadPosterForEdit(poster.getId());
                                                        } else {
                                                            poster = old;
                                                            DialogHelper.showSingleTipColorListener(PosterSubmitDetailActivity.this, getString(R.string.text_cannot_submit_poster), getString(R.string.text_cannot_submit_poster_tip_data), getString(R.string.text_upload), "#30A3FF", new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    showLoadDialog();
                                                                    // Direct uploads of the cached copy always target
                                                                    // the main layers.
                                                                    layers1Mode = false;
                                                                    startUpload();
                                                                }
                                                            });
                                                        }
                                                    } else {
                                                        presenter.loadPosterForEdit(poster.getId());
                                                    }


                                                } else {
                                                    // The permission was denied, so the user is sent to
                                                    // the system settings to grant it by hand.
                                                    openPermissionSetting();
                                                }
                                            }
                                        }));
                                    }
                                });
                    } else {
                        long uid = PreferenceStore.getLong(App.instance, "uid", 0L);
                        String json = PreferenceStore.getStringFrom(App.instance, "poster_" + uid, "p_" + poster.getId(), "");
                        // Same comparison as in the permission callback above, for when the
                        // permission is already held: an equal or newer server version reloads for
                        // editing, and a newer cached copy is offered for direct upload.
                        if (!TextUtils.isEmpty(json)) {
                            Poster old = (new Gson()).fromJson(json, Poster.class);
                            if (poster.getVersion() >= old.getVersion()) {
                                presenter.loadPosterForEdit(poster.getId());
                            } else {
                                poster = old;
                                DialogHelper.showSingleTipColorListener(PosterSubmitDetailActivity.this, getString(R.string.text_cannot_submit_poster), getString(R.string.text_cannot_submit_poster_tip_data), getString(R.string.text_upload), "#30A3FF", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showLoadDialog();
                                        layers1Mode = false;
                                        startUpload();
                                    }
                                });
                            }
                        } else {
                            presenter.loadPosterForEdit(poster.getId());
                        }
                    }

                } else {
                    // Users who are not logged in are sent to the login screen with a slide
                    // transition.
                    this.startActivity(new Intent(this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }
        } else if (i == R.id.iv_right_nav) {
            // Sharing needs both the poster and its share data, because the dialog actions read
            // posterCode.
            if (poster == null || posterCode == null) {
                return;
            }
            showShareDialog();

        }
    }

    /**
     * Tests whether two possibly rotated elements share any pixel. Each element's rectangle is
     * rotated about its own centre, rasterised to a Region, and the two Regions are intersected.
     * For example, an unrotated element at (0,0,100,100) against a 1080×1920 canvas returns true,
     * while one whose left edge is at 2000 returns false.
     */
    private boolean isOverlapping(Element elementA, Element elementB) {
        // 将元素 A 和元素 B 转换为 RectF 对象，表示它们的矩形区域
        RectF rectA = new RectF(elementA.left, elementA.top, elementA.right, elementA.bottom);
        RectF rectB = new RectF(elementB.left, elementB.top, elementB.right, elementB.bottom);

        // 创建矩阵以旋转元素 A 和元素 B
        Matrix matrixA = new Matrix();
        // Matrix.setRotate takes degrees, so the element angle is treated as degrees about the
        // rectangle's centre.
        matrixA.setRotate(elementA.getAngle(), rectA.centerX(), rectA.centerY());
        Matrix matrixB = new Matrix();
        matrixB.setRotate(elementB.getAngle(), rectB.centerX(), rectB.centerY());

        // 将元素 A 和元素 B 应用旋转变换
        Path pathA = new Path();
        pathA.addRect(rectA, Path.Direction.CW);
        pathA.transform(matrixA);
        Path pathB = new Path();
        pathB.addRect(rectB, Path.Direction.CW);
        pathB.transform(matrixB);

        // 创建 Region 对象来表示路径
        Region regionA = pathToRegion(pathA);
        Region regionB = pathToRegion(pathB);

        // 创建一个新的 Region 对象，用其来表示元素 A 与元素 B 的重叠区域
        Region overlapRegion = new Region();
        overlapRegion.set(regionA);

        // 检查元素 A 和元素 B 是否有交集
        return overlapRegion.op(regionB, Region.Op.INTERSECT) && !overlapRegion.isEmpty();
    }

    // 路径转换为 Region 的实用方法
    private Region pathToRegion(Path path) {
        // The clip bounds are rounded outward, floor for left and top and ceil for right and
        // bottom, so the whole path lies inside the clip that setPath uses. Region then works on
        // whole pixels.
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Region region = new Region((int) Math.floor(bounds.left), (int) Math.floor(bounds.top), (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
        Region pathRegion = new Region();
        pathRegion.setPath(path, region);
        return pathRegion;
    }


    /**
     * Attaches the file through the app's FileProvider, using the poster title as subject and
     * pass_info as body. Any failure, such as a path the provider does not cover, is printed and
     * the email is dropped.
     */
    private void sendEmail(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            Uri fileUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileProvider", file);

            // 创建邮件发送的 Intent
            String prompt = posterCode.getPass_info();
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The RFC 822 type makes the chooser offer mail-capable apps rather than every image
            // handler.
            emailIntent.setType("message/rfc822"); // 指定邮件类型为 RFC 822
            // 设置邮件主题
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, posterCode.getTitle());
            // 设置邮件内容
            emailIntent.putExtra(Intent.EXTRA_TEXT, prompt);
            // 设置邮件附件
            emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // 启动邮件发送流程
            startActivity(Intent.createChooser(emailIntent, getString(R.string.text_choose_email)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * iv_wx passes 1 and iv_pyq passes 0. The last ShareHelper argument flips this, so 1 becomes 0
     * and any other value becomes 1.
     */
    private void sendToWeChat(int type) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);;
            wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        }
        String regex = "(https?://\\S+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(posterCode.getPass_info());

        String link = null;
        if (matcher.find()) {
            link = matcher.group(1);
            // 输出提取到的 URL
            System.out.println("提取到的 URL: " + link);
        }

        // If the WeChat app is not installed, only a toast is shown.
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            ShareHelper.shareImage(wxApi, posterCode.getCover(),link == null ? "" : link.replace(" ", ""),posterCode.getTitle(),posterCode.getPass_info(),type==1?0:1);
        } else {
            ToastUtil.show(getString(R.string.install_wx));
        }
    }

    private void showShareDialog() {
        // A new dialog is built when none exists or when the existing one is showing. An existing
        // dialog that is hidden is simply shown again.
        if (shareDialog == null || shareDialog.isShowing()) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_share_poster, null);
            shareDialog = new Dialog(this, R.style.dialogBottom);
            shareDialog.show();
            Window window = shareDialog.getWindow();
            window.setContentView(contentView);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
            ImageView iv_close = contentView.findViewById(R.id.iv_close);
            ImageView iv_wx = contentView.findViewById(R.id.iv_wx);
            ImageView iv_key = contentView.findViewById(R.id.iv_key);
            ImageView iv_link = contentView.findViewById(R.id.iv_link);
            ImageView iv_pyq = contentView.findViewById(R.id.iv_pyq);
            ImageView iv_email = contentView.findViewById(R.id.iv_email);
            ImageView iv_more = contentView.findViewById(R.id.iv_more);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each action closes the sheet first and then does its work.
                    shareDialog.dismiss();
                }
            });
            iv_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    sendToWeChat(1);
                }
            });
            iv_key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击时复制口令到剪切板
                    shareDialog.dismiss();
                    copyToClipboard(posterCode.getPass_info());
                }
            });
            iv_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    // Copies the share path, while the key button copies the pass_info text.
                    copyToClipboard(posterCode.getPath());
                }
            });
            iv_pyq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    sendToWeChat(0);
                }
            });
            iv_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    // Resolves a local copy of the cover in this order. It first asks the image
                    // loader for its cached file. If that is empty, it uses
                    // coverDir/md5(cover).jpg, downloading it first when missing. If the loader
                    // has a file, that file is copied into the cover directory path.
                    String path = ImageLoader.getInstance().getPathFromGlide(posterCode.getCover());
                    if (TextUtils.isEmpty(path)) {
                        // Naming the file by the MD5 of the cover URL makes the same cover map to
                        // the same file, so later shares reuse an earlier download.
                        String file = HashUtils.md5(posterCode.getCover());
                        String localPath = FileUtil2.getCoverDir() + file + ".jpg";
                        File newFile = new File(localPath);
                        if (!newFile.exists()) {
                            showLoadDialog();
                            // A failed download hides the overlay and shows a toast; no email is sent.
                            HttpManager.getInstance().downloadByGet("", posterCode.getCover(), new RequestParams(), localPath, new DownloadCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    dismissDialog();
                                    sendEmail(localPath);
                                }

                                @Override
                                public void onFileProgress(int progress) {

                                }

                                @Override
                                public void onFailure(String msg) {
                                    dismissDialog();
                                    ToastUtil.show(R.string.text_save_fail);
                                }
                            });
                        } else {
                            sendEmail(localPath);
                        }
                    } else {
                        String file = HashUtils.md5(posterCode.getCover());
                        String localPath = FileUtil2.getCoverDir() + file + ".jpg";
                        // Copying keeps the attachment at the same cover-directory path that the
                        // download branch uses.
                        FileUtil2.copyUriAndScan(path, localPath);
                        sendEmail(localPath);
                    }
                }
            });

            iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    // Resolves the cover file the same way as the email action, then hands it to
                    // the generic share sheet.
                    String path = ImageLoader.getInstance().getPathFromGlide(posterCode.getCover());
                    if (TextUtils.isEmpty(path)) {
                        String file = HashUtils.md5(posterCode.getCover());
                        String localPath = FileUtil2.getCoverDir() + file + ".jpg";
                        File newFile = new File(localPath);
                        if (!newFile.exists()) {
                            showLoadDialog();
                            HttpManager.getInstance().downloadByGet("", posterCode.getCover(), new RequestParams(), localPath, new DownloadCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    dismissDialog();
                                    shareImage(localPath);
                                }

                                @Override
                                public void onFileProgress(int progress) {

                                }

                                @Override
                                public void onFailure(String msg) {
                                    dismissDialog();
                                    ToastUtil.show(R.string.text_save_fail);
                                }
                            });
                        } else {
                            shareImage(localPath);
                        }
                    } else {
                        String file = HashUtils.md5(posterCode.getCover());
                        String localPath = FileUtil2.getCoverDir() + file + ".jpg";
                        FileUtil2.copyUriAndScan(path, localPath);
                        shareImage(localPath);
                    }
                }
            });
        } else {
            shareDialog.show();
        }
    }

    /**
     * Resets the progress and cancel state, then runs uploadPosterData on an io thread and
     * delivers its emissions on the main thread. An error is mapped to an empty string, so
     * onUploadResult takes its failure branch.
     */
    private void startUpload() {
        uploading = true;
        progressCount = 0;
        uploadCancelled=false;
        showLoadDialog();
        addSubscribe(Observable.<String>create(this::uploadPosterData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUploadResult, throwable -> onUploadResult("")));
    }

    /**
     * An empty path or a missing file returns without starting any share.
     */
    public void shareImage(String filePath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("image/*");
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileProvider", file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(shareIntent);
        }


    }


    @Override
    public void showPosterList(List<Poster> templePaging) {
        // Only stores the list; the size it reads is not used.
        posterList = templePaging;
        if (templePaging != null) {
            int count = templePaging.size();
        }
    }

    @Override
    public void showPosterBeans(List<PosterBean> posterBeans) {

    }

    /**
     * A null detail shows the no-poster view and leaves poster unchanged. Otherwise poster is
     * rebuilt from the detail, and its layers, board, size and version arrive later from the
     * layout request. Both the success and error handlers of that request hide the overlay.
     */
    @Override
    public void showCreatorPosterDetail(CreatorPosterDetailBean data) {
        if (data == null) {
            binding.clNoposter.setVisibility(View.VISIBLE);
            return;
        }
        binding.tvTitle.setText(data.getName());
        binding.clNoposter.setVisibility(View.GONE);
        poster = new Poster();
        poster.setId(posterId);
        poster.setDpi((data.getDpi()));
        poster.setLayout(data.getLayout());
        poster.setCover(data.getCover());
        poster.setBack_cover(data.getBack_cover());
        poster.setName(data.getName());
        poster.setUid(data.getUid()+"");
        poster.setSize(data.getSize());
        poster.setStatus(data.getStatus());
        poster.setDpi(data.getDpi());
        poster.setLayer_count(data.getLayer_count());
        source = data.getSource();
        addSubscribe(ApiClient.getInstance().getApiService().getPosterLayout(data.getLayout()).map(posterResponse -> posterResponse).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Consumer<Poster>() {
            @Override
            public void accept(Poster temp) throws Exception {
                poster.setWidth(temp.getWidth());
                poster.setHeight(temp.getHeight());
                poster.setBoard((temp.getBoard()));
                poster.setLayers(temp.getLayers());
                poster.setLayers_1(temp.getLayers_1());
                poster.setLayers((temp.getLayers()));
                poster.setVersion(temp.getVersion());
                dismissDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogHelper.log("aaaaaaaaaaaaaa1113333333333333333333311111");
                dismissDialog();
            }
        }));
        binding.tvResolution.setText(data.getDpi() + "PPI");
        binding.tvSize.setText(data.getSize());
        // Status 0 (not submitted) and status 3 (rejected) show the submit button, and status 3
        // relabels it "submit again". Statuses 1 and 2 only set the badge. Any other value leaves
        // the badge as laid out.
        if (data.getStatus() == 0) {//待提交
            binding.tvStatus.setText(R.string.text_not_submit);
            binding.tvStatus.setBackgroundColor(Color.parseColor("#B1B9C6"));
            binding.tvCreate.setVisibility(View.VISIBLE);
            binding.viewLine.setVisibility(View.VISIBLE);
        } else if (data.getStatus() == 1) {
            binding.tvStatus.setText(getString(R.string.text_wait_review));
            binding.tvStatus.setBackgroundColor(Color.parseColor("#30A3FF"));
        } else if (data.getStatus() == 2) {
            binding.tvStatus.setText(getString(R.string.text_passed));
            binding.tvStatus.setBackgroundColor(Color.parseColor("#23C343"));

        } else if (data.getStatus() == 3) {
            binding.tvStatus.setText(getString(R.string.text_not_pass));
            binding.tvStatus.setBackgroundColor(Color.parseColor("#F53F3F"));
            binding.tvCreate.setVisibility(View.VISIBLE);
            binding.tvCreate.setText(getString(R.string.text_submit_again));
            binding.viewLine.setVisibility(View.VISIBLE);
        }
        int width = DensityUtil.dp2px(200);

        // Portrait posters get a 200 dp preview and landscape or square posters get 300 dp. The
        // height keeps the aspect ratio through integer division. For example, 1080×1920 at a 600
        // px width gives 1920 × 600 / 1080 = 1066 px. A width of zero would divide by zero.
        if (data.getHeight() > data.getWidth()) {
            //竖板
            width = DensityUtil.dp2px(200);

        } else {
            //横板
            width = DensityUtil.dp2px(300);
        }
        int height = (data.getHeight() * width) / data.getWidth();
        ViewGroup.LayoutParams layoutParams = binding.ivPoster.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        binding.ivPoster.setLayoutParams(layoutParams);
        ImageLoader.getInstance().showImage(binding.ivPoster, data.getCover());
        if (!TextUtils.isEmpty(data.getBack_cover())) {
            binding.ivPosterBack.setVisibility(View.VISIBLE);
            // This fetches the front image's params object again, and the back view is given those
            // same params, so both views share one size.
            ViewGroup.LayoutParams layoutParamsback = binding.ivPoster.getLayoutParams();
            layoutParamsback.width = width;
            layoutParamsback.height = height;
            binding.ivPosterBack.setLayoutParams(layoutParams);
            ImageLoader.getInstance().showImage(binding.ivPosterBack, data.getBack_cover());
        }
        // The creation time is in seconds and is scaled to milliseconds for formatting.
        binding.tvCreatetime.setText(TimeUtils.format(data.getPoster_create_at() * 1000L, "yyyy.MM.dd HH:mm:ss"));
        binding.tvFileId.setText(posterId+"");
        binding.tvLevelNum.setText(data.getLayer_count()+"");

    }

    @Override
    public void onPosterDeleted(Object o) {
        // Flips the like flag, and onDestroy then reports that flag in its CountState event.
        poster.setIs_like(!poster.isIs_like());
    }

    @Override
    public void onPosterDetail(Poster posterResponse) {
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(CLIPBOARD_SERVICE);
        // "content" is only the clip's label; the copied text is the argument.
        ClipData clip = ClipData.newPlainText("content", text);
        clipboard.setPrimaryClip(clip);
        ToastUtil.show(R.string.text_copy_success);
    }

    @Override
    public PosterEditPresenter createPresenter() {
        return new PosterEditPresenter();
    }

    /**
     * This falls back to the general settings screen when the app-details intent is null or
     * cannot start. A toast is shown if both fail.
     */
    public void openPermissionSetting() {
        try {
            Intent permissionSettingIntent = PermissionUtils.getAppDetailSettingIntent(this);
            if (permissionSettingIntent == null) {
                permissionSettingIntent = new Intent(Settings.ACTION_SETTINGS);
            }
            startActivity(permissionSettingIntent);
        } catch (Exception e) {
            try {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (Exception e2) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    /**
     * Set by the cancel button and cleared by startUpload. The upload checks it after the cover,
     * before each element upload and after the JSON upload, and onUploadResult checks it to decide
     * whether to show the failure dialog.
     */
    public boolean uploadCancelled;

    /**
     * Runs on an io thread through startUpload and uploads in a fixed order: the cover, then
     * element images, then the poster JSON. It emits the JSON key on success and an empty string
     * on failure or cancel. It mutates the shared poster, including its layers and version.
     */
    public final void uploadPosterData(ObservableEmitter emitter) throws Exception {
        long total = 0;
        // 上传海报封面
        Gson gson = new Gson();
        String user_info = PreferenceStore.getString(App.instance, "user_info", "{}");
        User user = gson.fromJson(user_info, User.class);
        // VIP requires both the flag and an expiry, in seconds, later than now. Without VIP no
        // element image is uploaded, so local paths stay in the JSON as they are.
        boolean isVip = user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000;

        localPosterPath = FileUtil2.getCoverDir(poster.getId()) + poster.getVersion() + layers1Mode + ".jpg";
        remotePath = null;
        long start = System.currentTimeMillis();
        // A locally rendered cover for this version and mode is uploaded under a new unique key
        // and adds its size to the total. Without one, the existing cover path is reused with its
        // CDN prefix stripped.
        if (new File(localPosterPath).exists()) {
            String key = OssUploader.buildUniqueKey("", poster.getId(), ".jpg", useCustomEndpoint, endpoint);
            total += FileUtil2.getFileLength(localPosterPath);
            if (OssUploader.getInstanceByBean(endpoint).uploadFile(endpoint != null ? endpoint.getBucket() : null, key, localPosterPath, poster.getId(), false)) {
                remotePath = "/" + key;
            }
        } else {
            remotePath = poster.getCover().replace(AppConfig.getCdnUrl(poster.getCover()), "");
        }

        // A cancel during the cover step emits an empty string, so onUploadResult only hides the
        // overlay.
        if (uploadCancelled) {
            emitter.onNext("");
            emitter.onComplete();
            return;
        }
        //上传海报图层素材
        progressCount++;
        List<Element> elements = poster.getLayers();

        // A rectangle covering the whole canvas. Elements that do not overlap it are dropped from
        // the layers that get saved.
        Element mainElement = new Element();
        mainElement.setLeft(0);
        mainElement.setTop(0);
        mainElement.setRight(poster.getWidth());
        mainElement.setBottom(poster.getHeight());
        ArrayList<Element> temp = new ArrayList<>();
        if (elements == null) {
            elements = new ArrayList<>();
        }

        for (Element item : elements) {
            boolean overlap = this.isOverlapping(item, mainElement);
            if (overlap) {
                temp.add(item);
                // 引用了其他海报的图片时，改用本地缓存的文件
                if ("img".equals(item.getKind())) {
                    if (!TextUtils.isEmpty(item.getImg()) && item.getImg().contains("/poster/000/")) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(item.getImg()) && item.getImg().startsWith("/poster") && !item.getImg().contains("" + poster.getId())) {
                        String localName = HashUtils.md5(item.getImg());
                        File localFile = new File(getFilesDir() + "/" + poster.getId(), localName);
                        if (localFile.exists()) {
                            item.setImg(localFile.getAbsolutePath());
                        }
                    }
                }
            }
        }
        // Only image and table elements upload anything. An empty image still advances the
        // progress count, and a cancel stops the loop, leaving the remaining elements as they are.
        for (Element item : temp) {
            if ("img".equals(item.getKind()) || "table".equals(item.getKind())) {
                if (TextUtils.isEmpty(item.getImg())) {
                    progressCount++;
                    continue;
                }
                if (uploadCancelled) {
                    break;
                }
                // Converts the frame ratio once and marks calculateStatus as 1 so that a repeated
                // upload does not scale it again. A first stretch value of 500 with width_ratio 2
                // gives 0.5 × 2 = 1.0. Without stretch values, a ratio of 0.8 with width_ratio 2
                // gives 1.6.
                if (item.getFrame() != null && item.getFrame().getRatio() > 0f && item.getFrame().getCalculateStatus() != 1) {
                    if (item.getFrame().getStretchArea().size() > 0) {
                        float stretchArea = item.getFrame().getStretchArea().get(0) * 1.0f / 1000;
                        item.getFrame().setRatio(stretchArea* item.getFrame().getWidth_ratio());
                    } else {
                        item.getFrame().setRatio(item.getFrame().getRatio() * item.getFrame().getWidth_ratio());
                    }
                    item.getFrame().setCalculateStatus(1);
                }
                // A local filter image is uploaded through the default uploader (null endpoint and
                // bucket) and replaced by its "/key".
                if (!TextUtils.isEmpty(item.getFilter_img()) && !item.getFilter_img().startsWith("/poster") && !item.getImg().startsWith("http") && isVip) {
                    String key = OssUploader.buildUniqueKey("", poster.getId(), ".jpg", false, null);
                    if (OssUploader.getInstanceByBean(null).uploadFile(null, key, item.getFilter_img(), poster.getId(), true)) {
                        item.setFilter_img("/" + key);
                        total += FileUtil2.getFileLength(item.getFilter_img());
                    }
                }
                // A local main image is uploaded to the chosen endpoint and replaced by its
                // "/key". A failure clears uploading, so the later save is skipped even if the
                // JSON upload succeeds.
                if (!TextUtils.isEmpty(item.getImg()) && !item.getImg().startsWith("/poster") && !item.getImg().startsWith("http") && isVip) {
                    String key = OssUploader.buildUniqueKey("", poster.getId(), ".jpg", useCustomEndpoint, endpoint);
                    if (OssUploader.getInstanceByBean(endpoint).uploadFile(endpoint != null ? endpoint.getBucket() : null, key, item.getImg(), poster.getId(), true)) {
                        item.setImg("/" + key);
                        total += FileUtil2.getFileLength(item.getImg());
                    } else {
                        uploading = false;
                    }
                }
                progressCount++;
            }
        }

        // The version is raised before serialising, so version 4 is written as 5, and
        // setPidAndVersion then receives 6.
        poster.setVersion(poster.getVersion() + 1);
        //上传JSON文件
        String jsonKey = OssUploader.buildUniqueKey("", poster.getId(), ".json", useCustomEndpoint, endpoint);
        if (layers1Mode) {
            poster.setLayers_1(temp);
        } else {
            poster.setLayers(temp);
        }
        poster.setBoard(poster.getBoard());
        // For admins, endpoint and devices are cleared before the poster is serialised.
        if (user.isAdmin()) {
            poster.setEndpoint(null);
            poster.setDevices(null);
        }
        String posterJson = UploadHelper.posterLocalJSON(poster);
        OssUploader.setPidAndVersion(posterId, poster.getVersion() + 1);
        // On success the key is emitted first. A cancel seen after that also emits an empty
        // string, so onUploadResult runs twice, first with the key and then with the empty string.
        if (OssUploader.getInstanceByBean(endpoint).uploadString(endpoint != null ? endpoint.getBucket() : null, jsonKey, posterJson)) {
            emitter.onNext(jsonKey);
            if (total > 0) {
                Map<String, String> properties = new HashMap<>();
                properties.put("国家", getCurrentCountry());
                long time = System.currentTimeMillis() - start;
                properties.put("耗时", time + "");
                properties.put("资源大小", total + "");
            }
            if (uploadCancelled) {
                emitter.onNext("");
                //取消了上传
                emitter.onComplete();

            }
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onLoadFinished() {

    }

    /**
     * A non-empty key with uploading still true saves through the presenter. The cover goes in the
     * front slot with type 0, or in the back slot with type 1 when layers1Mode is on. Both
     * branches cache the poster JSON with its raised version. On the next submit tap, that cached
     * version is compared with the server's to decide whether to offer a direct upload.
     */
    public final void onUploadResult(String msg) throws Exception {
        if (!TextUtils.isEmpty(msg) && uploading) {
            poster.setLayout("/" + msg);
            poster.setVersion(poster.getVersion());
            int w = (int) poster.getWidth();
            int h = (int) poster.getHeight();
            if (layers1Mode) {
                presenter.savePoster(poster.getId(), "", remotePath, poster.getVersion(), "/" + msg, 1, "jpg", poster.getDpi(), poster.getSize(), poster.getName(), false, false);
            } else {
                presenter.savePoster(poster.getId(), remotePath, "", poster.getVersion(), "/" + msg, 0, "jpg", poster.getDpi(), poster.getSize(), poster.getName(), false, false);
            }
            // 缓存本地json数据
            long uid = PreferenceStore.getLong(App.instance, "uid", 0L);
            PreferenceStore.putValueTo(App.instance, "poster_" + uid, "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
        } else {
            // A cancel only hides the overlay, while any other failure also shows a non-cancelable
            // failure dialog.
            if(uploadCancelled){
                dismissDialog();
            }else {
                dismissDialog();
                DialogHelper.showSingleTipNotCancelable(this, getString(R.string.text_upload_fail), getString(R.string.text_submit_fail), getString(R.string.text_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            // 缓存本地json数据
            long uid = PreferenceStore.getLong(App.instance, "uid", 0L);
            PreferenceStore.putValueTo(App.instance, "poster_" + uid, "p_" + poster.getId(), UploadHelper.posterLocalJSON(poster));
            // Failures also broadcast a TYPE_ERROR status on the bus.
            RxBus.getInstance().post(new StatusMessage("TYPE_ERROR"));
        }
    }

    @Override
    public void init(Bundle saveInstance) {
        posterId = getIntent().getIntExtra("id", -1);
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.text_poster_submit_detail));
        // The detail response arrives later in showCreatorPosterDetail. Until then poster is null
        // and the submit button does nothing.
        presenter.loadPosterDetail(posterId);
        // Each CropBorderDrawable event on the bus reloads the poster by id.
        addSubscribe(RxBus.getInstance().ofType(CropBorderDrawable.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> onEventReceived(event)));
        permissionHelper = new PermissionHelper(this);
        binding.ivPoster.setOnClickListener(clickListener);
        findViewById(R.id.iv_right_nav).setOnClickListener(clickListener);
        binding.tvCancleUpload.setOnClickListener(clickListener);
        binding.topLayout.back.setOnClickListener(clickListener);
        binding.tvCreate.setOnClickListener(clickListener);
        // Giving the overlay a listener makes it clickable, so taps on it are consumed instead of
        // reaching the views beneath it.
        binding.clUploading.setOnClickListener(clickListener);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the upload overlay is visible.
        if (binding.clUploading.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();

    }

    @Override
    public void showLoadDialog() {
        // The loading dialog is the in-layout overlay, so it shares its visibility with the
        // back-press guard.
        binding.clUploading.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissDialog() {
        binding.clUploading.setVisibility(View.GONE);
    }

    @Override
    public void showPosterCodeResponse(PosterCodeRetBean posterCodeRetBean) {
        posterCode = posterCodeRetBean;
    }

    private void onEventReceived(CropBorderDrawable event) throws Exception {
        presenter.loadPosterById(posterId);
    }

    @Override
    public void onDestroy() {
        if (posterList != null) {
            posterList.clear();
            posterList = null;
        }
        if (pendingUpload != null) {
            pendingUpload = null;
        }
        binding.flTags.removeAllViews();
        if (poster != null) {
            RxBus.getInstance().post(new CountState(poster.getId(), poster.isIs_like()));
        }
        super.onDestroy();
    }

    @Override
    public void onStateChanged(boolean isFollow) {
        // Reloads the poster for editing and reads poster's id, so it needs poster to be set
        // already.
        presenter.loadPosterForEdit(poster.getId());
    }

    @Override
    public void onError(int code, String msg) {
        // Code 4013 offers the VIP screen with a fixed "10/10" quota text. Code -100 shows the
        // cannot-submit tip. Other codes show nothing.
        if (code == 4013) {
            //总数超出了
            DialogHelper.showCommonTipReplacing(this, getString(R.string.text_save_more), "10/10" + getString(R.string.text_free_quota_done), getString(R.string.text_cancel), getString(R.string.text_buy_vip), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startBaseActivity(VipActivity.class, null);
                }
            });
        } else if (code == -100) {
            DialogHelper.showSingleTipNotCancelable(this, getString(R.string.text_cannot_submit_poster), getString(R.string.text_cannot_submit_poster_tip_origin), getString(R.string.text_sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

    }

    /**
     * Gives every item that has a valid adapter position a top offset equal to spacing. The first
     * two positions take the same value as all the others.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing; // 边距间距
        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            if (parent.getAdapter() == null) {
                return;
            }

            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            if (position < 2) {
                outRect.top = spacing; // 第一行的顶部距离为边距间距
                return;
            }
            outRect.top = spacing; // 其他行的顶部距离为边距间距
        }
    }

    @Override
    public void onCreate(Poster body) {
        if (body != null) {
            RxBus.getInstance().post(new PosterLayoutChange(-1L,this.poster.getLayout(), this.poster.getVersion(), "", localPosterPath));
            DialogHelper.showSingleTipNotCancelable(this, getString(R.string.text_submit_poster_success), getString(R.string.text_submit_poster_success_tip), getString(R.string.text_sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();

                }
            });
        }
    }
}
