package cn.galdevia.poster.mvp.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import app.adapter.ElementAdapter;

import common.ToastUtils;

import app.view.PosterEditView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.ValueBean;
import cn.galdevia.poster.databinding.ActivityBxheditBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.widget.BxhPosterView;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.HashUtils;
import app.util.LogHelper;
import app.util.PreferenceStore;

/**
 * Portrait poster editor. All buttons go through onViewClicked, and the canvas is reached only
 * through binding.bxhView. The request codes below tell the results of the screens it launches
 * apart.
 */
public class BxhEditActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {

    /**
     * Used by both the PS screen and the eraser screen.
     */
    private static final int PS_REQUEST_CODE = 120;
    private static final int CROP_REQUEST_CODE = 100;
    private static final int MASK_REQUEST_CODE = 110;
    private static final int MOSAIC_REQUEST_CODE = 150;

    public ActivityBxheditBinding binding;
    public List<Element> elements;
    public boolean isLandscape;
    public Poster poster;
    public String bgPath;
    public int editMode;
    public String backCoverPath;
    public long lastActionTime;
    public ElementAdapter levelAdapter;
    public boolean isCoverBack;
    public final int canvasWidth;
    public float picScale;
    public String exportPath;
    public ArrayMap<String, String> params;
    public boolean canEdit;
    public boolean isVisible;
    public boolean addingElement;
    public boolean downloadPending;
    public boolean finishOnBack;
    public boolean edited;
    public ValueBean valueBean;
    public boolean canEditPoster;
    public long lastClickTime;
    public String lastColor;

    private static final long CLICK_DEBOUNCE_MS = 500;

    /**
     * Single click handler, dispatched by view id. Clicks closer than CLICK_DEBOUNCE_MS to the
     * last accepted one are dropped. The two level toggles are the exception. A "return" inside a
     * case leaves the whole handler, not just the switch.
     */
    @SuppressLint("NonConstantResourceId")
    public final void onViewClicked(View view) {
        //层级开关不做防抖，其余按钮500毫秒内只响应一次
        if (view.getId() == R.id.tg_level_group || view.getId() == R.id.tg_level_group_more || System.currentTimeMillis() - lastClickTime >= CLICK_DEBOUNCE_MS) {

            // Reset on every accepted click, so it is true only while the orientation button is
            // being handled.
            isLandscape = false;
            // Also stamped for the undebounced level toggles. Toggling a level group therefore
            // blocks the other buttons for the next 500 ms.
            lastClickTime = System.currentTimeMillis();
            switch (view.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.iv_updat_back:
                    // Set before the dialog opens. The dialog then offers to quit or to keep
                    // waiting for the upload.
                    finishOnBack = true;
                    DialogHelper.showThreeTextDialog(BxhEditActivity.this, getString(R.string.text_data_uploading_sure_exit), getString(R.string.text_quit), getString(R.string.text_continue), new EnableFlagClickListener(this), new ClearUpdateClickListener(this));
                    break;
                case R.id.iv_screen_mode:
                    // The stored flag defaults to true, so a fresh install starts in night mode.
                    // The icon set in each branch is the opposite of the mode being entered: it
                    // shows what the next click switches to.
                    if (PreferenceStore.getBoolean(App.instance, "key_screen_mode_night", true)) {
                        binding.ivScreenMode.setImageResource(R.drawable.ic_screen_mode_night);
                        //替换背景
                        binding.ivBg.setImageResource(R.drawable.ic_edit_bg_day);
                        PreferenceStore.putValue(App.instance, "key_screen_mode_night", false);
                    } else {
                        binding.ivScreenMode.setImageResource(R.drawable.ic_screen_mode_day);
                        //替换背景
                        binding.ivBg.setImageResource(R.drawable.ic_edit_poster_bg);
                        PreferenceStore.putValue(App.instance, "key_screen_mode_night", true);
                    }
                    break;
                case R.id.download:
                    // Only editable posters may be fetched for download. The pending flag is
                    // cleared before the fetch starts.
                    if (canEditPoster) {
                        downloadPending = false;
                        fetchResource();
                    } else {
                        ToastUtils.showShort(R.string.text_cannot_operate);
                    }

                    break;
                case R.id.iv_resize:
                    if (canEditPoster) {
                        showLoadDialog();
                        // The snapshot work runs on the io scheduler and its Boolean result comes
                        // back on the main thread. The loading dialog is shown before subscribing.
                        addSubscribe(Observable
                                .<Boolean>create(emitter -> runSnapshotOnUiThread(emitter))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> onSnapshotSaved(result)));
                    } else {
                        ToastUtils.showShort(R.string.text_cannot_operate);
                    }

                    break;
                case R.id.level_delete:
                    // The snapshot is taken before deleting, so the deleted layer can be brought
                    // back. Everything after the delete puts the screen back in its non-editing
                    // layout, with the top back bar, the add button and the page button.
                    binding.bxhView.snapshotState();
                    binding.bxhView.deleteSelected();
                    edited = true;
                    binding.topFinishFl.setVisibility(View.GONE);
                    binding.topBackFl.setVisibility(View.VISIBLE);
                    binding.ivAdd.setVisibility(View.VISIBLE);
                    //只要有背面数据就显示，用于判断当前是正面还是反面
                    if (!TextUtils.isEmpty(poster.getBack_cover())) {
                        binding.ivPage.setVisibility(View.VISIBLE);
                        if (isCoverBack) {
                            binding.ivPage.setImageResource(R.drawable.ic_poster_turn);
                        } else {
                            binding.ivPage.setImageResource(R.drawable.ic_poster_turn_back);
                        }
                    }
                    binding.textEditCl.setVisibility(View.GONE);
                    binding.llEditImg.clEditImg.setVisibility(View.GONE);
                    binding.fontSizeLl.setVisibility(View.GONE);
                    binding.bxhView.pushCurrentOpt();
                    onDragEnd();
                    break;
                case R.id.level_copy:
                    edited = true;
                    // In multi-select mode the duplicate runs without checking for a chosen
                    // element. In single mode it runs only when one is chosen.
                    if (binding.tgLevelGroupMore.isChecked()) {
                        binding.bxhView.duplicateSelected();
                    } else {
                        if (binding.bxhView.getChooseElement() != null) {
                            binding.bxhView.duplicateSelected();
                        }
                    }
                    break;
                case R.id.level:
                    binding.topFinishFl.setVisibility(View.GONE);
                    binding.levelFl.setVisibility(View.VISIBLE);
                    binding.flPreNext.setVisibility(View.GONE);
                    break;
                case R.id.level_bottom:
                    edited = true;
                    // Every layer-order change pushes an undo state first, so one undo restores
                    // the previous stacking order.
                    binding.bxhView.pushUndoState();
                    binding.bxhView.sendToBack();
                    break;
                case R.id.level_top:
                    edited = true;
                    binding.bxhView.pushUndoState();
                    binding.bxhView.bringToFront();
                    break;
                case R.id.level_down:
                    edited = true;
                    binding.bxhView.pushUndoState();
                    binding.bxhView.moveBackOneLayer();
                    break;
                case R.id.level_up:
                    edited = true;
                    binding.bxhView.pushUndoState();
                    binding.bxhView.moveForwardOneLayer();
                    break;
                case R.id.level_back:
                    binding.topFinishFl.setVisibility(View.VISIBLE);
                    binding.levelFl.setVisibility(View.GONE);
                    binding.flPreNext.setVisibility(View.VISIBLE);

                    break;
                case R.id.next:
                    binding.bxhView.undo();
                    break;
                case R.id.pre:
                    binding.bxhView.undoPrevious();
                    break;
                case R.id.iv_page:
                    // Unsaved changes, flagged either by the canvas or by this activity, go
                    // through loadPosterFromServer with isVisible set. Only a clean poster
                    // switches faces directly.
                    if (binding.bxhView.isChanged() || edited) {
                        isVisible = true;
                        loadPosterFromServer();

                    } else {


                        // A fresh editor for the other face replaces this one, and finish() keeps
                        // only one editor on the stack. The copy leaves layers and layers_1 null,
                        // so no layer data travels in the extra. Id and layout are also passed as
                        // separate extras, and isCoverBack is flipped.
                        if (isCoverBack) {
                            Intent frontIntent = new Intent(this, BxhEditActivity.class);
                            Poster poster1 = new Poster();
                            poster1.setVersion(poster.getVersion());
                            poster1.setLayers_1(null);
                            poster1.setLayers(null);
                            poster1.setSize(poster.getSize());
                            poster1.setBack_cover(poster.getBack_cover());
                            poster1.setBoard(poster.getBoard());
                            poster1.setCover(poster.getCover());
                            poster1.setCreate_at(poster.getCreate_at());
                            poster1.setDpi(poster.getDpi());
                            poster1.setHeight(poster.getHeight());
                            poster1.setId(poster.getId());
                            poster1.setKind_name(poster.getKind_name());
                            poster1.setLayout(poster.getLayout());
                            poster1.setName(poster.getName());
                            poster1.setOnline(poster.getOnline());
                            poster1.setPages(poster.getPages());
                            poster1.setPpi(poster.getPpi());
                            poster1.setSeries_id(poster.getSeries_id());
                            poster1.setTags(poster.getTags());
                            poster1.setTitle(poster.getTitle());
                            poster1.setUid(poster.getUid());
                            poster1.setUse_num(poster.getUse_num());
                            poster1.setWidth(poster.getWidth());
                            frontIntent.putExtra("poster", poster1);
                            frontIntent.putExtra("poster_id", poster1.getId());
                            frontIntent.putExtra("poster_layout", poster1.getLayout());
                            frontIntent.putExtra("isCoverBack", !isCoverBack);
                            startActivity(frontIntent);
                            finish();
                        } else {
                            Intent backIntent = new Intent(this, BxhEditActivity.class);
                            Poster poster1 = new Poster();
                            poster1.setVersion(poster.getVersion());
                            poster1.setLayers_1(null);
                            poster1.setLayers(null);
                            poster1.setSize(poster.getSize());
                            poster1.setBack_cover(poster.getBack_cover());
                            poster1.setBoard(poster.getBoard());
                            poster1.setCover(poster.getCover());
                            poster1.setCreate_at(poster.getCreate_at());
                            poster1.setDpi(poster.getDpi());
                            poster1.setHeight(poster.getHeight());
                            poster1.setId(poster.getId());
                            poster1.setKind_name(poster.getKind_name());
                            poster1.setLayout(poster.getLayout());
                            poster1.setName(poster.getName());
                            poster1.setOnline(poster.getOnline());
                            poster1.setPages(poster.getPages());
                            poster1.setPpi(poster.getPpi());
                            poster1.setSeries_id(poster.getSeries_id());
                            poster1.setTags(poster.getTags());
                            poster1.setTitle(poster.getTitle());
                            poster1.setUid(poster.getUid());
                            poster1.setUse_num(poster.getUse_num());
                            poster1.setWidth(poster.getWidth());
                            backIntent.putExtra("poster", poster);
                            backIntent.putExtra("poster_id", poster1.getId());
                            backIntent.putExtra("poster_layout", poster1.getLayout());
                            backIntent.putExtra("isCoverBack", !isCoverBack);
                            startActivity(backIntent);
                            finish();
                        }
                    }
                    break;
                case R.id.iv_screen_oritation:
                    // Set after the reset at the top of the handler, so it stays true for the rest
                    // of this case.
                    isLandscape = true;
                    if (binding.bxhView.isChanged() || edited) {
                        isVisible = true;
                        loadPosterFromServer();

                    } else {

                        // The landscape editor replaces this activity, in the same way as the page
                        // switch above.
                        Intent landscapeAc = new Intent(this, BxhEditLandscapeActivity.class);
                        Poster poster1 = new Poster();
                        poster1.setVersion(poster.getVersion());
                        poster1.setLayers_1(null);
                        poster1.setLayers(null);
                        poster1.setSize(poster.getSize());
                        poster1.setBack_cover(poster.getBack_cover());
                        poster1.setBoard(poster.getBoard());
                        poster1.setCover(poster.getCover());
                        poster1.setCreate_at(poster.getCreate_at());
                        poster1.setDpi(poster.getDpi());
                        poster1.setHeight(poster.getHeight());
                        poster1.setId(poster.getId());
                        poster1.setKind_name(poster.getKind_name());
                        poster1.setLayout(poster.getLayout());
                        poster1.setName(poster.getName());
                        poster1.setOnline(poster.getOnline());
                        poster1.setPages(poster.getPages());
                        poster1.setPpi(poster.getPpi());
                        poster1.setSeries_id(poster.getSeries_id());
                        poster1.setTags(poster.getTags());
                        poster1.setTitle(poster.getTitle());
                        poster1.setUid(poster.getUid());
                        poster1.setUse_num(poster.getUse_num());
                        poster1.setWidth(poster.getWidth());
                        landscapeAc.putExtra("poster", poster);
                        landscapeAc.putExtra("poster_id", poster1.getId());
                        landscapeAc.putExtra("poster_layout", poster1.getLayout());
                        // isLandscape was set to true above, so the landscape editor opens on the
                        // same face as this one.
                        if (isLandscape) {
                            landscapeAc.putExtra("isCoverBack", isCoverBack);
                        } else {
                            landscapeAc.putExtra("isCoverBack", !isCoverBack);

                        }
                        startActivity(landscapeAc);
                        finish();
                    }
                    break;
                case R.id.iv_finish://完成，返回到原有状态
                    // Selection lives in several places: the canvas's chosen element, both
                    // toggles, the adapter's select mode, the canvas's multi-select flag and each
                    // element's own selected flag. All of them are cleared before refreshSelection
                    // redraws.
                    binding.bxhView.clearSelection();
                    binding.tgLevelGroupMore.setChecked(false);
                    binding.tgLevelGroup.setChecked(false);
                    levelAdapter.setSelectMode(false);
                    binding.bxhView.setSelectMore(false);
                    //清除多选的数据状态
                    if (binding.bxhView.getElements() != null) {
                        ArrayList<Element> elementsData = binding.bxhView.getElements();
                        for (Element etData : elementsData) {
                            etData.setSelected(false);
                        }
                    }
                    binding.llLevelGroup.setVisibility(View.GONE);
                    binding.bxhView.refreshSelection();
                    onDragEnd();
                    break;
                case R.id.iv_add:// 打开添加图层面板
                case R.id.iv_add1:
                case R.id.iv_add2:
                    if (binding.bxhView.getElements() != null) {
                        binding.tgLevelGroup.setChecked(false);
                        binding.llLevelGroup.setVisibility(View.GONE);
                        binding.bxhView.clearSelection();
                        if (binding.textEditCl.getVisibility() == View.VISIBLE) {
                            binding.textEditCl.setVisibility(View.GONE);
                        }
                        if (binding.llEditImg.clEditImg.getVisibility() == View.VISIBLE) {
                            binding.llEditImg.clEditImg.setVisibility(View.GONE);
                        }
                        // A poster holds at most 120 layers. At 120 or more only a toast is shown
                        // and the handler returns, so the add panel never opens.
                        if (binding.bxhView.getElements().size() >= 120) {
                            ToastUtils.showText(App.instance.getString(R.string.text_too_many_level));
                            return;
                        }
                        //有背面数据时，添加图层期间隐藏翻页按钮
                        if (!TextUtils.isEmpty(poster.getBack_cover())) {
                            binding.ivPage.setVisibility(View.GONE);
                        }
                        binding.llAdd.addLl.setVisibility(View.VISIBLE);

                    }
                    break;
                case R.id.add_img:
                    binding.flPreNext.setVisibility(View.GONE);
                    // State is snapshotted before leaving for the picker so the add can be undone.
                    // addingElement is true here. The replace-photo case sets it to false and
                    // opens the same picker with addImage=false.
                    binding.bxhView.snapshotState();
                    addingElement = true;
                    binding.topBackFl.setVisibility(View.GONE);
                    binding.llAdd.addLl.setVisibility(View.GONE);
                    binding.topFinishFl.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("addImage", true);
                    startActivityWithAnim(BxhPosterImageActivity.class, bundle, 0, 0);
                    // Makes room for the picker opened over the canvas. Other panels pass their
                    // own heights: 300 dp for stroke, 420 dp for font style, 0 to restore.
                    adjustLayoutForEdit(DensityUtil.dp2px(320.0F));
                    break;
                case R.id.add_packageimg:
                    binding.bxhView.snapshotState();
                    binding.flPreNext.setVisibility(View.GONE);
                    addingElement = true;
                    binding.topBackFl.setVisibility(View.GONE);
                    binding.llAdd.addLl.setVisibility(View.GONE);
                    binding.topFinishFl.setVisibility(View.GONE);
                    startActivityWithAnim(BxhPosterPackageImgActivity.class, null, 0, 0);

                    adjustLayoutForEdit(DensityUtil.dp2px(320.0F));
                    break;
                case R.id.iv_logo:
                    binding.bxhView.snapshotState();
                    addingElement = true;
                    binding.topBackFl.setVisibility(View.GONE);
                    binding.llAdd.addLl.setVisibility(View.GONE);
                    binding.topFinishFl.setVisibility(View.GONE);
                    startActivityWithAnim(BxhPosterBrandLogoActivity.class, null, 0, 0);
                    adjustLayoutForEdit(DensityUtil.dp2px(320.0F));
                    break;
                case R.id.add_txt://添加文字

                    // Records the current state before the new text element is created and the
                    // text panel opened.
                    binding.bxhView.pushCurrentOpt();
                    binding.topBackFl.setVisibility(View.GONE);
                    binding.llAdd.addLl.setVisibility(View.GONE);
                    binding.topFinishFl.setVisibility(View.VISIBLE);
                    binding.textEditCl.setVisibility(View.VISIBLE);
                    binding.bxhView.addTextElement();
                    break;

                case R.id.tv_add_qrcode://添加二维码
                    // The canvas is locked and every top control hidden first. The QR tip then
                    // opens from a 200 ms timer on the main thread.
                    binding.bxhView.pushCurrentOpt();
                    binding.bxhView.setCanEdit(false);
                    binding.topFinishFl.setVisibility(View.GONE);
                    binding.topBackFl.setVisibility(View.GONE);
                    binding.flPreNext.setVisibility(View.GONE);
                    binding.llEditImg.clEditImg.setVisibility(View.GONE);
                    binding.tgLevelGroup.setVisibility(View.GONE);
                    binding.ivAdd.setVisibility(View.GONE);
                    binding.ivScreenMode.setVisibility(View.GONE);
                    binding.ivScreenOritation.setVisibility(View.GONE);
                    binding.llAdd.addLl.setVisibility(View.GONE);
                    addSubscribe(Observable
                            .timer(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(openQr -> openQrCodeTip(openQr)));
                    break;

                case R.id.add_close:
                    binding.ivAdd.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(poster.getBack_cover())) {
                        binding.ivPage.setVisibility(View.VISIBLE);
                        if (isCoverBack) {
                            binding.ivPage.setImageResource(R.drawable.ic_poster_turn);
                        } else {
                            binding.ivPage.setImageResource(R.drawable.ic_poster_turn_back);
                        }
                    }
                    binding.llAdd.addLl.setVisibility(View.GONE);
                    break;
                case R.id.tv_edit_table:
                    Element elementChoose = binding.bxhView.getChooseElement();
                    if (elementChoose != null) {
                        // Only "table" elements open the web editor. The table goes over as a JSON
                        // string, and its result returns under request code 130.
                        if ("table".equals(elementChoose.getKind())) {
                            binding.bxhView.snapshotState();

                            Bundle webEdit = new Bundle();
                            webEdit.putString("table", elementChoose.getTable().toJSONString());
                            startBaseActivityForResult(PosterWebViewEditActivity.class, webEdit, 130);
                        }
                    }
                    break;
                case R.id.tv_img_finetuning://微调
                case R.id.tv_group_minmove:
                    showFineTuning();
                    break;
                case R.id.tv_edit_changephoto://换图
                    binding.bxhView.snapshotState();
                    binding.flPreNext.setVisibility(View.GONE);
                    Element elementImg = binding.bxhView.getChooseElement();
                    addingElement = false;
                    if (elementImg != null) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("addImage", false);
                        startActivityWithAnim(BxhPosterImageActivity.class, bundle1, 0, 0);
                        adjustLayoutForEdit(DensityUtil.dp2px(320.0F));
                    }
                    break;
                case R.id.tv_edit_ps://PS
                    binding.bxhView.snapshotState();
                    Element element = binding.bxhView.getChooseElement();
                    if (element != null) {
                        Intent psIntent = new Intent(BxhEditActivity.this, PsActivity.class);
                        // Remote image paths are cached locally under their md5 hash. A path
                        // containing "/000/" is looked up directly in the files dir. Any other
                        // path is looked up in a subfolder named after the poster id. For example,
                        // with poster id 7, "/poster/5/a.png" maps to
                        // filesDir/7/md5("/poster/5/a.png"). The remote path is sent when no
                        // cached file exists.
                        if ("img".equals(element.getKind()) && !TextUtils.isEmpty(element.getImg())) {
                            String fileName = HashUtils.md5(element.getImg());
                            String netPostPath = "";
                            if (!element.getImg().contains("/000/")) {
                                netPostPath = getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            } else {
                                netPostPath = getFilesDir() + "/" + fileName;

                            }
                            File file = new File(netPostPath);
                            if (file.exists()) {
                                psIntent.putExtra("path", netPostPath);
                            } else {
                                psIntent.putExtra("path", element.getImg());
                            }
                        }
                        // "imgPath" is worked out separately from "path". It maps only paths
                        // starting with "/poster", and it does not check that the file exists.
                        String psPath2 = element.getImg();
                        if (!TextUtils.isEmpty(psPath2) && psPath2.startsWith("/poster")) {
                            String fileName = HashUtils.md5(psPath2);
                            if (psPath2.contains("/000/")) {
                                psPath2 = App.instance.getFilesDir() + "/" + fileName;
                            } else {
                                psPath2 = App.instance.getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            }
                        }
                        psIntent.putExtra("imgPath", psPath2);
                        psIntent.putExtra("posterId", poster.getId());
                        startActivityForResult(psIntent, PS_REQUEST_CODE);

                    }
                    break;
                case R.id.tv_edit_fix:
                    binding.bxhView.snapshotState();
                    Element element2 = binding.bxhView.getChooseElement();
                    if (element2 != null) {//判断是否是VIP

                        // When no user is stored, "{}" parses to a User with default fields.
                        String userInfoJson = PreferenceStore.getString(App.instance, "user_info", "{}");
                        Gson gson = new Gson();
                        User user = gson.fromJson(userInfoJson, User.class);
                        // vip_expire is compared in seconds, so the current time is divided down
                        // from milliseconds. Users whose VIP flag is off, or whose expiry has
                        // passed, get FixActivityCopy instead.
                        if (user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000) {
                            binding.bxhView.setCanEdit(false);
                            binding.topFinishFl.setVisibility(View.GONE);
                            binding.topBackFl.setVisibility(View.GONE);
                            binding.flPreNext.setVisibility(View.GONE);
                            binding.llEditImg.clEditImg.setVisibility(View.GONE);
                            binding.tgLevelGroup.setVisibility(View.GONE);
                            binding.ivAdd.setVisibility(View.GONE);
                            binding.ivScreenMode.setVisibility(View.GONE);
                            binding.ivScreenOritation.setVisibility(View.GONE);
                            // As with the QR tip, the controls are hidden and the canvas locked
                            // before the fix screen opens from a 200 ms main-thread timer.
                            addSubscribe(Observable
                                    .timer(200, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(openFix -> openFixActivity2(element2, openFix)));

                        } else {
                            startBaseActivity(FixActivityCopy.class, null);
                        }


                    }

                    break;
                case R.id.tv_edit_erasure://橡皮檫
                    binding.bxhView.snapshotState();
                    Element element1 = binding.bxhView.getChooseElement();
                    if (element1 != null) {
                        Intent intent = new Intent(BxhEditActivity.this, ErasureActivity.class);
                        if ("img".equals(element1.getKind()) && !TextUtils.isEmpty(element1.getImg())) {
                            String fileName = HashUtils.md5(element1.getImg());
                            String netPostPath = "";
                            if (!element1.getImg().contains("/000/")) {
                                netPostPath = getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            } else {
                                netPostPath = getFilesDir() + "/" + fileName;

                            }
                            File file = new File(netPostPath);
                            if (file.exists()) {
                                intent.putExtra("path", netPostPath);
                            } else {
                                intent.putExtra("path", element1.getImg());
                            }
                        }
                        String imgPath1 = element1.getImg();
                        if (!TextUtils.isEmpty(imgPath1) && imgPath1.startsWith("/poster")) {
                            String fileName = HashUtils.md5(imgPath1);
                            if (imgPath1.contains("/000/")) {
                                imgPath1 = App.instance.getFilesDir() + "/" + fileName;
                            } else {
                                imgPath1 = App.instance.getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            }
                        }
                        intent.putExtra("imgPath", imgPath1);
                        intent.putExtra("posterId", poster.getId());
                        startActivityForResult(intent, PS_REQUEST_CODE);
                    }
                    break;
                case R.id.tv_edit_crop://进入裁剪
                    binding.bxhView.snapshotState();
                    Element curElement = binding.bxhView.getChooseElement();
                    if (curElement != null) {
                        Intent intent = new Intent(BxhEditActivity.this, CropPic2Activity.class);
                        if ("img".equals(curElement.getKind()) && !TextUtils.isEmpty(curElement.getImg())) {
                        }
                        // The element's on-canvas size is divided by the canvas scale to get image
                        // pixels, then truncated. For example, 300 at scale 0.5 gives 600.
                        intent.putExtra("width", (int) (curElement.getWidth() / binding.bxhView.getPicScale()));
                        intent.putExtra("height", (int) (curElement.getHeight() / binding.bxhView.getPicScale()));
                        String imgPath = curElement.getImg();
                        if (!TextUtils.isEmpty(imgPath) && imgPath.startsWith("/poster")) {
                            String fileName = HashUtils.md5(imgPath);
                            if (imgPath.contains("/000/")) {
                                imgPath = App.instance.getFilesDir() + "/" + fileName;
                            } else {
                                imgPath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            }
                        }
                        intent.putExtra("imgPath", imgPath);
                        startActivityForResult(intent, CROP_REQUEST_CODE);
                    }
                    break;
                case R.id.tv_edit_stroke:
                    Element currentStork = binding.bxhView.getChooseElement();
                    if (currentStork != null) {
                        //获取宽高较小的一边，的一半值作为最大描边值
                        int strokeMaxValue = (int) (Math.min(currentStork.getWidth(), currentStork.getHeight()) / 2.0f);
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("max_stroke", strokeMaxValue);
                        bundle2.putInt("strokeWidth", currentStork.getBorder_width());
                        bundle2.putString("strokeColor", currentStork.getBorder_color());
                        // Frame data is passed only when a frame exists and its ratio is positive.
                        if (currentStork.getFrame() != null) {
                            if (currentStork.getFrame().getRatio() > 0) {
                                bundle2.putFloat("width_ratio", currentStork.getFrame().getWidth_ratio());
                                bundle2.putFloat("frameRatio", currentStork.getFrame().getRatio());
                                bundle2.putString("framePath", currentStork.getFrame().getPath());
                            }

                        }

                        startActivityWithAnim(StrokeEditActivity.class, bundle2, 0, 0);
                        //本次布局的高度
                        adjustLayoutForEdit(DensityUtil.dp2px(300.0F));
                    }
                    break;
                case R.id.tv_edit_outline:
                    binding.bxhView.snapshotState();
                    Element currentOutline = binding.bxhView.getChooseElement();
                    if (currentOutline != null) {

                        // Outlines need transparency, so an image without an alpha channel shows
                        // the not-found dialog and the handler returns. When no bitmap is loaded
                        // the check is skipped and the panel opens anyway.
                        Bitmap bitmap = binding.bxhView.getBitmap(currentOutline.getImg());
                        //图片是否有透明通道
                        if (bitmap != null) {
                            if (!bitmap.hasAlpha()) {
                                showNotFoundDialog();
                                return;
                            }
                        }
                        if (currentOutline.getOutline() != null) {
                            // editMode 3 tells the color-straw return to reopen this panel. It is
                            // set only when an outline already exists. Otherwise the panel starts
                            // at width 0 with fill "ffffff".
                            editMode = 3;
                            binding.viewStrokeAndFill.setData(0, 0, "", "", currentOutline.getOutline().getWidth(), currentOutline.getOutline().getFill(), "outline");
                        } else {
                            binding.viewStrokeAndFill.setData(0, 0, "", "", 0, "ffffff", "outline");
                        }
                        binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                        // The panel has only just become visible. Its height task runs 100 ms
                        // later so that it follows the next layout pass. The canvas is locked
                        // while the panel is open.
                        binding.viewStrokeAndFill.postDelayed(new OutlinePanelHeightTask(BxhEditActivity.this), 100);
                        binding.bxhView.setCanEdit(false);
                    }
                    break;
                case R.id.tv_edit_roundconer:
                    binding.bxhView.snapshotState();
                    Element currentRound = binding.bxhView.getChooseElement();
                    if (currentRound != null) {
                        List<Float> rounds = currentRound.getRadius();
                        //获取宽高较小的一边，的一半值作为最大圆角值
                        int roundMaxValue = (int) (Math.min(currentRound.getWidth() + 0.5f, currentRound.getHeight() + 0.5f) / 2.0f);
                        binding.viewCornerAndAlpha.setMaxCorner(roundMaxValue);
                        if (rounds != null) {
                            if (rounds.get(0) > roundMaxValue) {
                                binding.viewCornerAndAlpha.setCornerAndAlpha(roundMaxValue, -1, "corner");
                            } else {
                                binding.viewCornerAndAlpha.setCornerAndAlpha(rounds.get(0).intValue(), -1, "corner");
                            }
                        }
                    }
                    // The corner panel opens even when no element is chosen. Only its maximum and
                    // current value depend on one.
                    binding.viewCornerAndAlpha.setVisibility(View.VISIBLE);
                    binding.viewCornerAndAlpha.postDelayed(new CornerPanelTask(BxhEditActivity.this), 100);
                    break;
                case R.id.tv_edit_alpha:
                    binding.bxhView.setCanEdit(false);
                    binding.bxhView.snapshotState();
                    Element currentAlpha = binding.bxhView.getChooseElement();
                    if (currentAlpha != null) {
                        // -1 is passed in the slot not being edited. Here that is the corner slot,
                        // and the alpha slot carries the element's own alpha.
                        binding.viewCornerAndAlpha.setCornerAndAlpha(-1, currentAlpha.getAlpha(), "alpha");
                    }

                    binding.viewCornerAndAlpha.setVisibility(View.VISIBLE);
                    binding.viewCornerAndAlpha.postDelayed(new AlphaPanelTask(BxhEditActivity.this), 100);
                    break;
                case R.id.tv_edit_filter:
                    binding.bxhView.snapshotState();
                    binding.bxhView.setCanEdit(false);
                    Element currentFilter = binding.bxhView.getChooseElement();
                    // The current filter is highlighted only when the element has one.
                    if (currentFilter != null && currentFilter.getFilter() != null) {
                        binding.viewPicfilter.setChooseFilterId(currentFilter.getFilter().getId());
                    }
                    binding.viewPicfilter.setVisibility(View.VISIBLE);
                    binding.viewPicfilter.postDelayed(new PicfilterHeightTask(BxhEditActivity.this), 100);
                    break;
                case R.id.tv_edit_reverse_hor://水平翻转
                    binding.bxhView.snapshotState();
                    Element reverseElementHor = binding.bxhView.getChooseElement();
                    if (reverseElementHor != null) {
                        String imgPath = reverseElementHor.getImg();
                        //判断如果是图片背景，网络路径换做本地路径
                        File file = new File(imgPath);
                        if (!file.exists() && !TextUtils.isEmpty(imgPath) && imgPath.startsWith("/poster")) {
                            String fileName = HashUtils.md5(imgPath);
                            if (imgPath.contains("/000/")) {
                                imgPath = App.instance.getFilesDir() + "/" + fileName;
                            } else {
                                imgPath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            }
                        }


                        showLoadDialog();
                        String horImgPath = imgPath;
                        // The flip runs on the io scheduler. The emitted path is handled on the
                        // main thread.
                        addSubscribe(Observable
                                .<String>create(bxhImgPath -> processHorizontalImage(horImgPath, reverseElementHor, bxhImgPath))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(path -> onImageUploaded(path)));
                    }
                    break;
                case R.id.tv_edit_reverse_ver://垂直翻转
                    binding.bxhView.snapshotState();
                    Element reverseElement = binding.bxhView.getChooseElement();
                    if (reverseElement != null) {
                        String imgPath = reverseElement.getImg();
                        //判断如果是图片背景，网络路径换做本地路径
                        File file = new File(imgPath);
                        if (!file.exists() && !TextUtils.isEmpty(imgPath) && imgPath.startsWith("/poster")) {
                            String fileName = HashUtils.md5(imgPath);
                            if (imgPath.contains("/000/")) {
                                imgPath = App.instance.getFilesDir() + "/" + fileName;
                            } else {
                                imgPath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            }
                        }


                        showLoadDialog();
                        String verImgPath = imgPath;
                        // Same flow as the horizontal flip, with the vertical processing and its
                        // own result handler.
                        addSubscribe(Observable
                                .<String>create(bxhImgPath -> processVerticalImage(verImgPath, reverseElement, bxhImgPath))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(rev -> onUploadResult(rev)));


                    }
                    break;
                case R.id.tv_edit_mask:
                    binding.bxhView.snapshotState();
                    //获取当前选中的元素
                    Element maskElement = binding.bxhView.getChooseElement();
                    if (maskElement != null) {
                        Intent intent = new Intent(BxhEditActivity.this, MaskActivity.class);
                        Bundle maskBundle = new Bundle();
                        if ("img".equals(maskElement.getKind()) && !TextUtils.isEmpty(maskElement.getImg())) {
                        }
                        // The preference under "mask_data" always belongs to the element being
                        // masked. It is emptied when the element has no clip mask, and it holds
                        // the mask's JSON otherwise.
                        String tag = "mask_data";
                        Element.ClipMaskBean clipMaskObj = maskElement.getClip_mask();
                        if (clipMaskObj == null) {
                            //清空本地缓存的蒙版数据
                            PreferenceStore.putValue(this, tag, "");
                        } else {
                            // The local mask path comes from params, keyed by the mask's net path.
                            // ArrayMap.get gives null when that key is absent.
                            intent.putExtra("clipLocalPath", params.get(clipMaskObj.getImg()));
                            intent.putExtra("clipNetPath", clipMaskObj.getImg());
                            //保存原始蒙版数据
                            Gson gson = new Gson();
                            String json = gson.toJson(clipMaskObj);
                            PreferenceStore.putValue(this, tag, json);
                        }
                        //控件宽高
                        intent.putExtra("elementWidth", (int) maskElement.getWidth());
                        intent.putExtra("elementHeight", (int) maskElement.getHeight());
                        //当前海报画布的缩放比例，图片的缩放比例
                        intent.putExtra("posterScale", binding.bxhView.getPicScale());
                        intent.putExtra("posterImgScale", picScale);
                        String imgPathMask = maskElement.getImg();
                        if (!TextUtils.isEmpty(imgPathMask) && imgPathMask.startsWith("/poster")) {
                            String fileName = HashUtils.md5(imgPathMask);
                            if (imgPathMask.contains("/000/")) {
                                imgPathMask = App.instance.getFilesDir() + "/" + fileName;
                            } else {
                                imgPathMask = App.instance.getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            }
                        }
                        intent.putExtra("imgPath", imgPathMask);
                        intent.putExtras(maskBundle);
                        startActivityForResult(intent, MASK_REQUEST_CODE);

                    }
                    break;
                case R.id.tv_edit_fillcolor:
                    //填充色
                    binding.bxhView.snapshotState();
                    // editMode 1 marks fill editing, so the color-straw return reopens the stroke
                    // and fill panel.
                    editMode = 1;
                    Element currentFillColor = binding.bxhView.getChooseElement();
                    //获取宽高较小的一边，的一半值作为最大描边值
                    int strokeWidth = (int) (Math.min(currentFillColor.getWidth(), currentFillColor.getHeight()) / 2.0f);
                    binding.viewStrokeAndFill.setData(strokeWidth, currentFillColor.getBorder_width(), currentFillColor.getBorder_color(), currentFillColor.getFill_color(), 0, "", "fill");
                    binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                    binding.viewStrokeAndFill.postDelayed(new FillPanelHeightTask(BxhEditActivity.this), 100);
                    binding.bxhView.setCanEdit(false);
                    break;
                case R.id.tv_edit_mosaic:
                    Bundle mosaicBundle2 = new Bundle();
                    Element mosaicElement = binding.bxhView.getChooseElement();
                    if (mosaicElement != null) {
                        if ("img".equals(mosaicElement.getKind()) && !TextUtils.isEmpty(mosaicElement.getImg())) {
                            String fileName = HashUtils.md5(mosaicElement.getImg());
                            String netPostPath = "";
                            if (!mosaicElement.getImg().contains("/000/")) {
                                netPostPath = getFilesDir() + "/" + poster.getId() + "/" + fileName;
                            } else {
                                netPostPath = getFilesDir() + "/" + fileName;

                            }
                            File file = new File(netPostPath);
                            if (file.exists()) {
                                mosaicBundle2.putString("path", netPostPath);
                            } else {
                                mosaicBundle2.putString("path", mosaicElement.getImg());
                            }
                        }
                        // The mosaic screen receives a cached local path when one exists, and the
                        // element's own path otherwise.
                        startBaseActivityForResult(MosaicActivity.class, mosaicBundle2, MOSAIC_REQUEST_CODE);
                    }
                    break;
                case R.id.tv_edit_saveimg:
                    Element currentImgPath = binding.bxhView.getChooseElement();
                    if (currentImgPath != null) {
                        Bundle saveBundle = new Bundle();
                        if ("img".equals(currentImgPath.getKind()) && !TextUtils.isEmpty(currentImgPath.getImg())) {
                            // The path and poster id are added only for non-empty image elements.
                            // Other kinds open the save screen with an empty bundle.
                            saveBundle.putString("path", currentImgPath.getImg());
                            saveBundle.putInt("posterId", poster.getId());
                        }
                        startActivityWithAnim(EditSavePicActivity.class, saveBundle, 0, 0);
                        adjustLayoutForEdit(100);
                    }

                    break;
                case R.id.tv_fineturning_sure:
                    binding.flFineturning.setVisibility(View.GONE);
                    binding.bxhView.setCanEdit(true);
                    binding.tgLevelGroup.setVisibility(View.VISIBLE);
                    // The level list comes back only if its toggle is still checked.
                    if (binding.tgLevelGroup.isChecked()) {
                        binding.llLevelGroup.setVisibility(View.VISIBLE);
                    }

                    binding.ivAdd.setVisibility(View.VISIBLE);
                    onDragEnd();
                    break;
                case R.id.tv_colorstraw_back:
                case R.id.tv_colorstraw_done:
                    binding.viewColorStraw.setVisibility(View.GONE);
                    // The straw returns to whichever panel started it, chosen by editMode. 0
                    // reopens font style, 1, 3 and 5 reopen the stroke and fill panel, and 2
                    // reopens the stroke editor. 4 reopens nothing.
                    if (editMode == 0) {
                        startActivityWithAnim(BxhFontStyleActivity.class, null, 0, 0);
                        adjustLayoutForEdit(DensityUtil.dp2px(420.0F));
                    } else if (editMode == 1 || editMode == 3) {
                        binding.viewStrokeAndFill.refresh();
                        binding.viewStrokeAndFill.setVisibility(View.VISIBLE);

                    } else if (editMode == 4) {
                    } else if (editMode == 5) {
                        binding.viewStrokeAndFill.refresh();
                        binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                    } else if (editMode == 2) {
                        //获取当前选中的元素
                        Element bxhStroke = binding.bxhView.getChooseElement();
                        if (bxhStroke != null) {
                            //获取宽高较小的一边，的一半值作为最大描边值
                            int bxhStroke2 = (int) (Math.min(bxhStroke.getWidth(), bxhStroke.getHeight()) / 2.0f);
                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("max_stroke", bxhStroke2);
                            bundle2.putInt("strokeWidth", bxhStroke.getBorder_width());
                            bundle2.putString("strokeColor", bxhStroke.getBorder_color());
                            if (bxhStroke.getFrame() != null) {
                                if (bxhStroke.getFrame().getRatio() > 0) {
                                    bundle2.putFloat("width_ratio", bxhStroke.getFrame().getWidth_ratio());
                                    bundle2.putFloat("frameRatio", bxhStroke.getFrame().getRatio());
                                    bundle2.putString("framePath", bxhStroke.getFrame().getPath());
                                }
                            }

                            startActivityWithAnim(StrokeEditActivity.class, bundle2, 0, 0);
                            //本次布局的高度
                            adjustLayoutForEdit(DensityUtil.dp2px(300.0F));

                        }
                    }
                    // A pending canEdit produces exactly one snapshot, and the flag is cleared
                    // right after.
                    if (canEdit) {
                        binding.bxhView.snapshotState();
                        canEdit = false;
                    }
                    // Reset on every straw exit, so the next straw use starts from font style
                    // unless a panel sets the mode again.
                    editMode = 0;
                    binding.bxhView.setCanEdit(true);

                    break;
                case R.id.tg_level_group:
                    LogHelper.logTagged("aaaaaa", "binding.tgLevelGroup.isChecked() :" + ".isChecked() : " + (binding.tgLevelGroup.isChecked()));

                    // The CompoundButton has already toggled when onClick fires, so isChecked()
                    // here is the new state.
                    if (!binding.tgLevelGroup.isChecked()) {
                        binding.llLevelGroup.setVisibility(View.GONE);
                    } else {
                        binding.llLevelGroup.setVisibility(View.VISIBLE);
                        if (binding.bxhView.getElements() != null) {
                            // The list is refilled from the canvas each time the panel opens. The
                            // adapter also gets the canvas's bitmap cache, so thumbnails match the
                            // current layers.
                            elements.clear();
                            elements.addAll(binding.bxhView.getElements());
                            levelAdapter.setBitmapCache(binding.bxhView.getBitmaps());
                        }
                    }
                    break;
                case R.id.tg_level_group_more:
                    // Checking the toggle turns on multi-select in both the adapter and the
                    // canvas. Unchecking clears every selection flag, as the finish button does.
                    if (binding.tgLevelGroupMore.isChecked()) {
                        if (levelAdapter != null) {
                            levelAdapter.setSelectMode(true);
                        }
                        binding.bxhView.setSelectMore(true);
                    } else {
                        if (levelAdapter != null) {
                            levelAdapter.setSelectMode(false);
                        }
                        binding.bxhView.setSelectMore(false);
                        //清除多选的数据状态
                        if (binding.bxhView.getElements() != null) {
                            ArrayList<Element> elementsData = binding.bxhView.getElements();
                            for (Element etData : elementsData) {
                                etData.setSelected(false);
                            }
                        }
                        binding.bxhView.clearSelection();
                        binding.bxhView.refreshSelection();
                        onDragEnd();
                    }
                    break;
                case R.id.tv_group_alpha:
                    binding.bxhView.setCanEdit(false);
                    binding.bxhView.snapshotState();

                    // A group has no single alpha of its own, so the panel starts fully opaque at
                    // 255.
                    binding.viewCornerAndAlpha.setCornerAndAlpha(-1, 255, "alpha");
                    binding.viewCornerAndAlpha.setVisibility(View.VISIBLE);
                    binding.viewCornerAndAlpha.postDelayed(new GroupAlphaPanelTask(BxhEditActivity.this), 100);
                    binding.clGroupEdit.setVisibility(View.GONE);
                    binding.tgLevelGroup.setVisibility(View.GONE);
                    if (binding.tgLevelGroup.isChecked()) {
                        binding.llLevelGroup.setVisibility(View.GONE);

                    }
                    break;
                case R.id.tv_group_alignment:
                    binding.clGroupEdit.setVisibility(View.GONE);
                    binding.groupEdit.llAlignmentEdit.setVisibility(View.VISIBLE);
                    binding.groupEdit.llAlignmentEdit.postDelayed(new AlignmentPanelTask(BxhEditActivity.this), 100);
                    // The snapshot is taken before any alignment button moves the selection, so
                    // the whole alignment session undoes as one step.
                    binding.bxhView.snapshotState();
                    binding.tgLevelGroup.setVisibility(View.GONE);
                    if (binding.tgLevelGroup.isChecked()) {
                        binding.llLevelGroup.setVisibility(View.GONE);
                    }
                    break;

                case R.id.tv_group_sure:
                    // Closing alignment records the result, restores the layout with a zero height
                    // and recomputes the selection bounds around the moved elements.
                    binding.bxhView.pushCurrentOpt();
                    binding.groupEdit.llAlignmentEdit.setVisibility(View.GONE);
                    binding.clGroupEdit.setVisibility(View.VISIBLE);
                    adjustLayoutForEdit(0);
                    onDragEnd();
                    binding.tgLevelGroup.setVisibility(View.VISIBLE);
                    if (binding.tgLevelGroup.isChecked()) {
                        binding.llLevelGroup.setVisibility(View.VISIBLE);
                    }
                    binding.bxhView.refreshSelectionBounds();
                    break;
                // This header button has no action of its own.
                case R.id.iv_alignment_horizontal:
                    break;
                case R.id.iv_alignment_left:
                    binding.bxhView.alignLeftEdges();
                    break;
                case R.id.iv_alignment_center_hor:

                    // Centers against the poster width, truncated to an int. The vertical case
                    // below uses the height in the same way.
                    binding.bxhView.alignHorizontalCenters((int) (poster.getWidth()));
                    break;
                case R.id.iv_alignment_right:
                    binding.bxhView.alignRightEdges();
                    break;
                // This header button has no action of its own.
                case R.id.iv_alignment_vertical:
                    break;
                case R.id.iv_alignment_top:
                    binding.bxhView.alignTopEdges();
                    break;
                case R.id.iv_alignment_center_ver:
                    binding.bxhView.alignVerticalCenters((int) (poster.getHeight()));
                    break;
                case R.id.iv_alignment_bottom:
                    binding.bxhView.alignBottoms();
                    break;
            }
        }
    }

}
