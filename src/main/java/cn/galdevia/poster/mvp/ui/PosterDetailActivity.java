/*
 * Shows one poster's details, lets the user start an edit from it, marks it as a favourite and
 * shares it. The poster id comes from the intent. The presenter is asked for the details and the
 * share code, and its results come back through the view callbacks, which fill the shared `poster`
 * and `posterCode` fields. One click listener sends taps on create, share and favourite to flows
 * that depend on those fields being loaded. The share flows first make sure the cover exists as a
 * local file named by its md5, then hand it to WeChat, email or the system share sheet through a
 * FileProvider URI.
 */
package cn.galdevia.poster.mvp.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.view.PosterDetailView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CreatorPosterDetailBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterBean;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityPostmarkDetailBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterEditPresenter;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.DialogHelper;
import app.util.DensityUtil;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.PermissionUtils;
import app.util.PreferenceStore;
import app.util.ShareHelper;
import app.util.TimeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.event.CountState;
import event.PosterRefreshEvent;

import app.core.DownloadCallback;
import app.core.HttpManager;
import app.core.RequestParams;
import app.core.RxBus;

import permission.PermissionHelper;

import cn.galdevia.poster.loader.ImageLoader;

import app.adapter.SeriesPosterAdapter;

public class PosterDetailActivity extends CommonMvpActivity<PosterEditPresenter> implements PosterDetailView {

    public ActivityPostmarkDetailBinding binding;
    /**
     * Only ever set to null in onDestroy.
     */
    public SeriesPosterAdapter posterDisposable;
    /**
     * Sent to the editor as the "isCoverBack" extra; it is reset to false before each create
     * request.
     */
    public boolean isCoverBack = false;
    public List<Poster> posterList;
    public Poster poster;
    /**
     * The time of the last create tap, used to drop a second tap within 1000 ms.
     */
    public long lastClickTime;
    /**
     * Created in init; the permission dialog's request button uses it through
     * PermissionRequestClickListener.
     */
    public PermissionHelper shareHelper;
    /**
     * The request code for the editor launched in onCreate.
     */
    public final int REQUEST_CODE = 100;
    /**
     * Built on the first share tap and kept, so that later taps can show it again without
     * inflating it.
     */
    public Dialog shareDialog;
    /**
     * Created and registered the first time shareToWeixin runs.
     */
    public IWXAPI wxApi;
    /**
     * Stays null until showPosterCodeResponse arrives; the share button does nothing until then,
     * and every share action reads it.
     */
    public PosterCodeRetBean posterCode;
    public int posterId;

    @Override
    public PosterEditPresenter createPresenter() {
        return new PosterEditPresenter();
    }
    @Override
    public View getLayoutView() {
        // init and every callback read binding, and it is only assigned here.
        binding = ActivityPostmarkDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override public void init(Bundle savedInstanceState) {
        binding.topLayout.ivRightNav.setImageResource(R.drawable.ic_share_icon);
        getIntent().getIntExtra("series_id", -1);
        // A missing extra gives -1, which is passed on to the presenter unchanged.
        posterId = getIntent().getIntExtra("id", -1);
        ((TextView)findViewById(R.id.title)).setText(getString(R.string.text_detail));
        presenter.loadPosterById(posterId);
        presenter.loadPosterCode("",posterId);
        // Any PosterRefreshEvent reloads the poster on the main thread. Because `poster` is
        // already set by then, onPosterDetail only refreshes the favourite state.
        addSubscribe(RxBus.getInstance().ofType(PosterRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
                    presenter.loadPosterById(posterId);
                }));
        shareHelper = new PermissionHelper(this);
        // The tip is shown only for the zh-CN locale. INVISIBLE still keeps its layout space.
        if("zh".equals(App.instance.getLanguage2()) && "CN".equals(App.instance.getCountry2())){
            binding.tvPostdetailTip.setVisibility(View.VISIBLE);
        }else {
            binding.tvPostdetailTip.setVisibility(View.INVISIBLE);
        }

        // All seven views share one listener, which tells them apart by view id.
        binding.ivPoster.setOnClickListener(clickListener);
        binding.ivPosterBack.setOnClickListener(clickListener);
        binding.topLayout.back.setOnClickListener(clickListener);
        binding.tvCreate.setOnClickListener(clickListener);
        binding.topLayout.ivRightNav.setOnClickListener(clickListener);
        binding.ivCollection.setOnClickListener(clickListener);
        binding.tvCollection.setOnClickListener(clickListener);
    }

    /**
     * This is a field initializer, so it is already set when init attaches it to the views.
     */
    public View.OnClickListener clickListener = v -> {
        int id = v.getId();
        if(id == R.id.back){
            finish();
        }else if(id == R.id.tv_create){
            // The timestamp is updated before the privacy check, so a tap that only opens the
            // agreement still starts the 1000 ms window.
            if(System.currentTimeMillis() - lastClickTime < 1000) return;
            lastClickTime = System.currentTimeMillis();
            if(!isReadPrivacy()){
                showAgreement();
                return;
            }

            if(poster != null){
                int pretimes = PreferenceStore.getInt(this, "poster_create_times", 0);
                // The stored count goes 0→1→2→3 across three creates. On the fourth tap it is 3,
                // so the rating prompt is shown instead of creating, and the count becomes 4.
                // After that, the count never equals 3 again and the prompt is not shown.
                if(pretimes == 3){
                    pretimes ++;
                    PreferenceStore.putValue(this, "poster_create_times", pretimes);
                    DialogHelper.showNoTitleTwoTextTip(PosterDetailActivity.this,
                            getString(R.string.text_feel_good),
                            getString(R.string.text_give_star),
                            new RateAppClickListener(this)
                    );
                    return ;
                }
                pretimes ++;
                PreferenceStore.putValue(this, "poster_create_times", pretimes);
                boolean isLogin = isLogin();
                if(isLogin){
                   // The stored user JSON defaults to "{}" when the entry is missing. An admin
                   // account is stopped with a toast before any create.
                   String res = PreferenceStore.getString(App.instance, "user_info", "{}");
                   User user = new Gson().fromJson(res, User.class);
                   boolean isAdmin = user.isAdmin();
                   if(isAdmin) {
                       ToastUtil.show("管理员无法操作");
                       return;
                   }
                    // Without the permission, a two-button dialog lets the user cancel or request
                    // it.
                    if(hasReadImagePermission()){
                        showLoadDialog();
                        // onCreate passes this flag to the editor, so it is cleared before the
                        // request.
                        isCoverBack = false;
                        presenter.createPoster(poster.getId());
                    }else{
                        DialogHelper.showCommonTwoButtonDialog(PosterDetailActivity.this, App.instance.getString(R.string.text_tip),
                                App.instance.getString(R.string.text_need_file_permission),
                                App.instance.getString(R.string.text_cancel),
                                App.instance.getString(R.string.text_open_permission),
                                new PermissionCancelClickListener(this),
                                new PermissionRequestClickListener(this)
                        );
                    }
                }else{
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }
        }else if(id == R.id.iv_right_nav){
            if(poster != null && posterCode != null){
                showShareDialog();
            }
        }else if(id == R.id.iv_collection || id == R.id.tv_collection){//点击收藏按钮
            if(poster != null){
                boolean isLogin = isLogin();
                if(isLogin){
                    String res = PreferenceStore.getString(App.instance, "user_info", "{}");
                    User user = new Gson().fromJson(res, User.class);
                    boolean isAdmin = user.isAdmin();
                    if(isAdmin) {
                        ToastUtil.show("管理员无法操作");
                        return;
                    }
                    if(poster != null){
                        // Removing a favourite sends a one-item id list to deletePosters. Adding
                        // one sends the id, the size cast to int, and both cover URLs.
                        if(poster.isIs_like()){
                            List<Integer> posters = new ArrayList<>();
                            posters.add(poster.getId());
                            presenter.deletePosters(posters);
                        }else{
                            presenter.updatePosterStatus(poster.getId(), (int) poster.getWidth(), (int) poster.getHeight(), poster.getCover(), poster.getBack_cover());
                        }
                    }
                }else{
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }
        }
    };
    @Override
    public void onCreate(Poster poster) {
        if(poster != null) {
            Intent intent = new Intent(this, BxhEditActivity.class);
            // The layer lists are cleared on the object the caller passed in, so they are not put
            // into the Intent extra.
            poster.setLayers(null);
            poster.setLayers_1(null);
            intent.putExtra("poster", poster);
            intent.putExtra("create", true);
            intent.putExtra("isCoverBack", isCoverBack);
            startActivityForResult(intent, REQUEST_CODE);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if(posterList != null){
            posterList.clear();
            posterList = null;
        }

        if(posterDisposable != null){
            posterDisposable = null;
        }

        // The tag chips are removed along with their click listeners, which hold this activity.
        binding.flTags.removeAllViews();
        if(poster != null){
            // Posts the poster's final favourite state on the RxBus so that subscribers can update
            // their counts.
            RxBus.getInstance().post(new CountState(poster.getId(), poster.isIs_like()));
        }
        super.onDestroy();
    }

    @Override
    public void onStateChanged(boolean firstshow) {
    }

    @Override
    public void onError(int code, String msg) {
        if(code == 4013){//创建图片已达上限，请升级会员
            DialogHelper.showCommonTipReplacing(PosterDetailActivity.this,
                    getString(R.string.text_save_more),
                    "10/10"+getString(R.string.text_free_quota_done),
                    getString(R.string.text_cancel),
                    getString(R.string.text_buy_vip),
                    new View.OnClickListener(){
                        @Override public void onClick(View v){
                            PosterDetailActivity.this.startBaseActivity(VipActivity.class, null);
                        }
                    }
            );
        }
    }

    @Override
    public void onEmpty() {}
    @Override
    public void onPosterDetail(Poster bean) {
        if(bean == null){
            binding.clNoposter.setVisibility(View.VISIBLE);
            return ;
        }
        binding.clNoposter.setVisibility(View.GONE);
        if(poster != null){
            poster.setIs_like(bean.isIs_like());
            if(bean.isIs_like()){
                binding.ivCollection.setImageResource(R.drawable.ic_poster_collection_sel);
            }else{
                binding.ivCollection.setImageResource(R.drawable.ic_poster_collection_nor);
            }
            return ;
        }
        this.poster = bean;
        binding.tvTitle.setText(poster.getTitle());
        binding.tvCategory.setText(poster.getKind_name());
        binding.tvResolution.setText(poster.getPpi());
        binding.tvSize.setText(poster.getSize());
        // create_at is in seconds, so it is multiplied by 1000 before formatting. A value of 0
        // leaves the row's visibility as it is.
        if(poster.getCreate_at() != 0){
            binding.tvCreatetime.setVisibility(View.VISIBLE);
            binding.tvCreatetime.setText(getString(R.string.text_online_time) + "：" + TimeUtils.format(poster.getCreate_at() * 1000, "yyyy.MM.dd"));
        }
        binding.tvUsenum.setText(poster.getUse_num() + App.instance.getString(R.string.text_people_use_num));
        // The share button is made visible only when a share link exists.
        if(!TextUtils.isEmpty(bean.getShare_link())){
            binding.topLayout.ivRightNav.setVisibility(View.VISIBLE);
        }
        int maxWidth = DensityUtil.dp2px(200);
        // Square and landscape posters take the 300dp branch.
        if(poster.getHeight() > poster.getWidth()){//如果高度大于宽度，按照宽度=上限200计算
            maxWidth = DensityUtil.dp2px(200);
        }else{
            maxWidth = DensityUtil.dp2px(300);
        }

        // The height keeps the poster's aspect ratio at the chosen width. For example, a 1080x1920
        // poster where dp2px(200) is 600 gets 600*1920/1080 = 1066px after truncation.
        int height = (int) (maxWidth * poster.getHeight() / poster.getWidth());
        ViewGroup.LayoutParams layoutParams =  binding.ivPoster.getLayoutParams();
        layoutParams.width = maxWidth;
        layoutParams.height = height;
        binding.ivPoster.setLayoutParams(layoutParams);
        ImageLoader.getInstance().showImage(binding.ivPoster, poster.getCover());
        // The back cover is shown only when its URL is non-empty. The params object set on it is
        // the same one the front image uses, so both views get the same width and height.
        if(!TextUtils.isEmpty(poster.getBack_cover())){
            binding.ivPosterBack.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams2 =  binding.ivPoster.getLayoutParams();
            layoutParams2.width = maxWidth;
            layoutParams2.height = height;
            binding.ivPosterBack.setLayoutParams(layoutParams);
            ImageLoader.getInstance().showImage(binding.ivPosterBack, poster.getBack_cover());
        }
        //处理标签
        String[] tags = poster.getTags() == null?new String[0]:poster.getTags().split(",");
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.flTags.removeAllViews();
        for(int i = 0; i < tags.length; i ++){
            TextView tagView = new TextView(this);
            tagView.setText("#" + tags[i]);
            tagView.setTextColor(getResources().getColor(R.color.color_b1b9c6));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tagView.setMaxLines(1);
            // Each chip is at most half of the screen width after 40dp is taken off.
            tagView.setMaxWidth((DensityUtil.getScreenWidth() - DensityUtil.dp2px(40)) / 2);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setBackground(getResources().getDrawable(R.drawable.shape_line_3_b1b9c6_width_05));
            tagView.setPadding(DensityUtil.dp2px(12), DensityUtil.dp2px(5), DensityUtil.dp2px(12), DensityUtil.dp2px(5));
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//启动搜索界面
                    Intent intent = new Intent(PosterDetailActivity.this, PosterSearchActivity.class);
                    // Every '#' is stripped from the chip text, including any inside the tag
                    // itself, before it is used as the search keyword.
                    intent.putExtra("keyword", tagView.getText().toString().replace("#", ""));
                    startActivity(intent);
                }
            });
            binding.flTags.addView(tagView, params);
        }
        if(bean.isIs_like() ){
            binding.ivCollection.setImageResource(R.drawable.ic_poster_collection_sel);
        }else{
            binding.ivCollection.setImageResource(R.drawable.ic_poster_collection_nor);
        }
    }

    @Override
    public void onPosterDeleted(Object result) {
        poster.setIs_like(!poster.isIs_like());
        if(poster.isIs_like() ){
            binding.ivCollection.setImageResource(R.drawable.ic_poster_collection_sel);
        }else{
            binding.ivCollection.setImageResource(R.drawable.ic_poster_collection_nor);
        }
    }

    @Override
    public void showPosterList(List<Poster> list) {
        this.posterList = list;
        if(posterList != null){
            posterList.size();
        }
    }
    @Override
    public void showPosterCodeResponse(PosterCodeRetBean o) {
        // Once this is set, and `poster` is loaded too, the share button opens the dialog.
        posterCode = o;
    }
    @Override
    public void showPosterBeans(List<PosterBean> list) { }
    @Override
    public void showCreatorPosterDetail(CreatorPosterDetailBean bean) {
    }
    @Override
    public void showLoadDialog() {

    }

    @Override
    public void dismissDialog() {

    }
    @Override
    public void onLoadFinished() {

    }
    /**
     * Every item with a known adapter position gets the same top offset. Items without a position,
     * or a RecyclerView without an adapter, are left alone.
     */
    public class TopSpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;
        public TopSpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() == null) return;
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION){
                return;
            }else if(position < 2){
                outRect.top = spacing;
            }else{
                outRect.top = spacing;
            }
        }
    }

    public void copyToClipboard(String text) {
        // The clip is stored as plain text labelled "content", and a success toast follows.
        ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("content", text);
        clipboard.setPrimaryClip(clip);
        ToastUtil.show(R.string.text_copy_success);
    }

    /**
     * Builds a bottom sheet with seven actions. Each action dismisses the sheet before it runs. An
     * existing dialog that is hidden is shown again instead of being rebuilt.
     */
    public final void showShareDialog(){
        if(shareDialog != null && !shareDialog.isShowing()){
            shareDialog.show();
            return ;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_share_poster, null);

        // The dialog is shown before its window gets the content, the transparent background and
        // full-width bottom gravity.
        shareDialog = new Dialog(this, R.style.dialogBottom);
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setContentView(contentView);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        ImageView ivWx = contentView.findViewById(R.id.iv_wx);
        ImageView ivKey = contentView.findViewById(R.id.iv_key);
        ImageView ivLink = contentView.findViewById(R.id.iv_link);
        ImageView ivPyq = contentView.findViewById(R.id.iv_pyq);
        ImageView ivEmail = contentView.findViewById(R.id.iv_email);
        ImageView ivMore = contentView.findViewById(R.id.iv_more);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        ivWx.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                shareDialog.dismiss();
                // The WeChat button passes scene 1; the moments button below passes 0.
                shareToWeixin(1);
            }
        });
        ivKey.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                shareDialog.dismiss();
                // The key button copies the pass info text, and the link button copies the code's
                // path.
                copyToClipboard(posterCode.getPass_info());
            }
        });
        ivLink.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                shareDialog.dismiss();
                copyToClipboard(posterCode.getPath());
            }
        });
        ivPyq.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                shareDialog.dismiss();
                shareToWeixin(0);
            }
        });
        ivEmail.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                shareDialog.dismiss();
                // Without a cached image, the file is named by the md5 of the cover URL in the
                // cover dir. An existing file is reused, otherwise it is downloaded. A download
                // failure shows a toast, as the "more" button does.
                String path = ImageLoader.getInstance().getPathFromGlide(posterCode.getCover());
                if(TextUtils.isEmpty(path)){
                    String md5 = HashUtils.md5(posterCode.getCover());
                    String save2Name = FileUtil2.getCoverDir() + md5 + ".jpg";
                    if(!new File(save2Name).exists()){
                        showLoadDialog();
                        HttpManager.getInstance().downloadByGet("", posterCode.getCover(), new RequestParams(), save2Name, new DownloadCallback(){
                            @Override
                            public void onSuccess(Object snapshot) {
                                dismissDialog();
                                emailPosterFile(save2Name);
                            }
                            @Override
                            public void onFileProgress(int progress) {
                            }
                            @Override
                            public void onFailure(String errMsg) {
                                dismissDialog();
                                ToastUtil.show(R.string.text_save_fail);
                            }
                        });
                    }else{
                        emailPosterFile(save2Name);
                    }
                }else{
                    String md5 = HashUtils.md5(posterCode.getCover());
                    String save2Name = FileUtil2.getCoverDir() + md5 + ".jpg";
                    FileUtil2.copyUriAndScan(path, save2Name);
                    emailPosterFile(save2Name);
                }
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                shareDialog.dismiss();
                // A path from the image cache is copied into the cover dir under the md5 of the
                // cover URL. Otherwise an existing file with that name is reused, or the cover is
                // downloaded there, and a failed download shows a toast.
                String path = ImageLoader.getInstance().getPathFromGlide(posterCode.getCover());
                if(TextUtils.isEmpty(path)){//判断是否已保存
                    String md5 = HashUtils.md5(posterCode.getCover());
                    String save2Name = FileUtil2.getCoverDir() + md5 + ".jpg";
                    if(!new File(save2Name).exists()){
                        showLoadDialog();
                        HttpManager.getInstance().downloadByGet("", posterCode.getCover(), new RequestParams(), save2Name, new DownloadCallback(){
                            @Override
                            public void onSuccess(Object snapshot) {
                                dismissDialog();
                                shareImage(save2Name);
                            }
                            @Override
                            public void onFileProgress(int progress) {
                            }
                            @Override
                            public void onFailure(String errMsg) {
                                dismissDialog();
                                ToastUtil.show(R.string.text_save_fail);
                            }
                        });
                    }else{
                        shareImage(save2Name);
                    }
                }else{
                    String md5 = HashUtils.md5(posterCode.getCover());
                    String save2Name = FileUtil2.getCoverDir() + md5 + ".jpg";
                    FileUtil2.copyUriAndScan(path, save2Name);
                    shareImage(save2Name);
                }

            }
        });
    }
    public final void emailPosterFile(String path) {
        // Any failure, for example a file outside the provider's paths, is printed and swallowed,
        // so the user sees nothing.
        try {
            File posterFile = new File(path);
            Uri fileUri = FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".fileProvider",
                    posterFile
            );
                // 邮件正文
                String emailBody = posterCode.getPass_info();
                // 构建邮件 Intent
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822"); // 设置为邮件类型
                intent.putExtra(Intent.EXTRA_SUBJECT, posterCode.getTitle()); // 邮件主题
                intent.putExtra(Intent.EXTRA_TEXT, emailBody); // 邮件正文
                intent.putExtra(Intent.EXTRA_STREAM, fileUri); // 附件（文件 URI）
                // 启动 Chooser（让用户选择邮件应用）
                startActivity(Intent.createChooser(intent, getString(R.string.text_choose_email)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareImage(String path){
        // Nothing happens when the path is empty or the file is missing. With a file, the share
        // intent starts directly, without a chooser.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        if(!TextUtils.isEmpty(path) && new File(path).exists()){//分享图片
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(path));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(shareIntent);
        }
    }

    /**
     * The WeChat button passes 1 and the moments button passes 0, and they reach shareImage
     * inverted (0 and 1). The client is created and registered once, on first use.
     */
    public final void shareToWeixin(int scene){
        if(wxApi == null){
           wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
           wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        // Takes the first http or https URL in the pass info, which runs up to the next
        // whitespace. It is logged and then passed to WeChat with any spaces removed.
        Pattern pattern = Pattern.compile("(https?://\\S+)");
        Matcher matcher = pattern.matcher(posterCode.getPass_info());

        String url = null;
        if (matcher.find()) {
            url = matcher.group(1);
            System.out.println("提取到的 URL: " + url);
        }
        //判断微信是否安装
        if(wxApi != null && wxApi.isWXAppInstalled()){
            ShareHelper.shareImage(wxApi, posterCode.getCover(), url.replace(" " , ""), posterCode.getTitle(), posterCode.getPass_info(), scene == 1?0:1);
        }else{
            ToastUtil.show(getString(R.string.install_wx));
        }
    }


    /**
     * Prefers the app details page and falls back to the general settings screen when that is
     * null or fails to start. A toast is shown if both fail.
     */
    public void openPermissionSettings() {
        try {
            Intent intent = PermissionUtils.getAppDetailSettingIntent(this);
            if (intent == null) {
                intent = new Intent(Settings.ACTION_SETTINGS);
            }
            startActivity(intent);
        } catch (Exception ex) {
            // This second attempt runs only when the first startActivity threw an exception.
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }
}
