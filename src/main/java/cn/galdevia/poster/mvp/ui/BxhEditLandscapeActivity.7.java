package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import app.view.PosterEditView;

import toast.ToastUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.ValueBean;
import cn.galdevia.poster.databinding.ActivityBxheditLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.widget.BxhPosterView;
import com.google.gson.Gson;
import app.util.LogHelper;
import util.PrefsUtil;
import app.util.HashUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adapter.ElementAdapter;

import app.util.DensityUtil;
import app.util.DialogHelper;

/**
 * This is the landscape poster editor. It listens to the poster view's edit callbacks, and
 * handleClick dispatches every control by its view id.
 */
public class BxhEditLandscapeActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {
    public int chooseIndex;
    public float picScale;
    public boolean colorEdited;
    public ValueBean colorValue;
    public ElementAdapter levelAdapter;
    public Poster poster;
    public boolean backPressed = false;
    public long lastClickTime;
    public boolean canEditPoster;
    public boolean isCoverBack;
    public boolean changed;
    public boolean downloadFlag = false;
    public boolean addingNew;
    public String cachePath;
    public ActivityBxheditLandscapeBinding binding;
    public String filterPath;
    public String lastColor;
    public boolean isSaveRequested;
    public final int requestExportTemplate;
    public String cachedText;
    public ArrayMap<String, String> extras;
    public List<Element> elements;
    public long lastDraftTime;
    public boolean isFromBxhEdit = false;
    public int height;

    /**
     * Clicks are throttled to one per second, except the two layer-group toggles, which always
     * pass. lastClickTime is refreshed only when a click passes. A throttled click does nothing at
     * all, not even the isFromBxhEdit reset below.
     */
    public final void handleClick(View view) {
        // the layer group toggles bypass the one-second click throttle
        if (view.getId() == R.id.tg_level_group ||
                view.getId() == R.id.tg_level_group_more ||
                System.currentTimeMillis() - lastClickTime >= 1000) {
            isFromBxhEdit = false;
            lastClickTime = System.currentTimeMillis();
            final int id = view.getId();
            if (id == R.id.back) {
                onBackPressed();
            } else if (id == R.id.iv_updat_back) {

                backPressed = true;
                DialogHelper.showThreeTextDialog(this, getString(R.string.text_data_uploading_sure_exit),
                        getString(R.string.text_quit),
                        getString(R.string.text_continue),
                        new HideUpdateClickListener(this), new ClearFlagClickListener(this));
            } else if (id == R.id.iv_screen_mode) {
                // The mode flag defaults to true. With no stored value, the first tap therefore
                // treats the screen as night and switches it to the day images.
                if (PrefsUtil.getBoolean(App.instance, "key_screen_mode_night", true)) {
                    binding.ivScreenMode.setImageResource(R.drawable.ic_screen_mode_night);
                    binding.ivBg.setImageResource(R.drawable.ic_edit_bg_day_landscape);
                    PrefsUtil.putValue(App.instance, "key_screen_mode_night", false);
                } else {
                    binding.ivScreenMode.setImageResource(R.drawable.ic_screen_mode_day);
                    binding.ivBg.setImageResource(R.drawable.ic_edit_poster_bg_landscape);
                    PrefsUtil.putValue(App.instance, "key_screen_mode_night", true);
                }
            } else if (id == R.id.download) {
                // Download and resize both need canEditPoster; otherwise a toast is shown.
                if (canEditPoster) {
                    downloadFlag = false;
                    this.loadTemplate();
                } else {
                    ToastUtils.showRes(R.string.text_cannot_operate);
                }

            } else if (id == R.id.iv_resize) {
                if (canEditPoster) {
                    showLoadDialog();
                    // The resize work runs on an io thread, and onResizeResult receives the result
                    // on the main thread. The load dialog is shown before subscribing.
                    addSubscribe(Observable.<Boolean>create(this::emitOnUiThread)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onResizeResult));
                } else {
                    ToastUtils.showRes(R.string.text_cannot_operate);
                }

            } else if (id == R.id.level_delete) {
                // The state is snapshotted before the selected element is removed. pushCurrentOpt
                // runs only after the controls are reset.
                binding.bxhView.snapshotState();
                binding.bxhView.deleteSelected();
                changed = true;
                binding.topFinishFl.setVisibility(View.GONE);
                binding.topBackFl.setVisibility(View.VISIBLE);
                binding.ivAdd.setVisibility(View.VISIBLE);
                // The page button exists only for posters with a back cover. Its icon depends on
                // which side is open.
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
            } else if (id == R.id.level_copy) {
                // In multi-select mode duplication runs without a chosen element. In single mode
                // it needs one.
                if (binding.tgLevelGroupMore.isChecked()) {
                    binding.bxhView.duplicateSelected();
                } else if (binding.bxhView.getChooseElement() != null) {
                    binding.bxhView.duplicateSelected();
                }
            } else if (id == R.id.level) {
                binding.topFinishFl.setVisibility(View.GONE);
                binding.levelFl.setVisibility(View.VISIBLE);
                binding.flPreNext.setVisibility(View.GONE);
            } else if (id == R.id.level_bottom) {
                // Every layer reorder pushes an undo state before the move.
                binding.bxhView.pushUndoState();
                binding.bxhView.sendToBack();
            } else if (id == R.id.level_top) {
                binding.bxhView.pushUndoState();
                binding.bxhView.bringToFront();
            } else if (id == R.id.level_down) {
                binding.bxhView.pushUndoState();
                binding.bxhView.moveBackOneLayer();
            } else if (id == R.id.level_up) {
                binding.bxhView.pushUndoState();
                binding.bxhView.moveForwardOneLayer();
            } else if (id == R.id.level_back) {
                binding.topFinishFl.setVisibility(View.VISIBLE);
                binding.levelFl.setVisibility(View.GONE);
                binding.flPreNext.setVisibility(View.VISIBLE);
            } else if (id == R.id.next) {
                binding.bxhView.redo();
            } else if (id == R.id.pre) {
                binding.bxhView.undo();
            } else if (id == R.id.iv_page) {
                // Page switching relaunches this activity for the other side only when neither the
                // view nor this activity records an edit. The current instance is finished, so
                // nothing unsaved may remain at that point.
                if (!binding.bxhView.isChanged() && !changed) {
                    if (isCoverBack) {
                        Intent intent = new Intent(BxhEditLandscapeActivity.this, BxhEditLandscapeActivity.class);
                        // The copy carries every poster field except layers and layers_1, which
                        // are set to null. This keeps the layer data out of the intent. The new
                        // instance receives isCoverBack inverted, so each switch flips between
                        // front and back.
                        Poster poster = new Poster();
                        poster.setVersion(this.poster.getVersion());
                        poster.setLayers_1(null);
                        poster.setLayers(null);
                        poster.setSize(this.poster.getSize());
                        poster.setBack_cover(this.poster.getBack_cover());
                        poster.setBoard(this.poster.getBoard());
                        poster.setCover(this.poster.getCover());
                        poster.setCreate_at(this.poster.getCreate_at());
                        poster.setDpi(this.poster.getDpi());
                        poster.setHeight(this.poster.getHeight());
                        poster.setId(this.poster.getId());
                        poster.setKind_name(this.poster.getKind_name());
                        poster.setLayout(this.poster.getLayout());
                        poster.setName(this.poster.getName());
                        poster.setOnline(this.poster.getOnline());
                        poster.setPages(this.poster.getPages());
                        poster.setPpi(this.poster.getPpi());
                        poster.setSeries_id(this.poster.getSeries_id());
                        poster.setTags(this.poster.getTags());
                        poster.setTitle(this.poster.getTitle());
                        poster.setUid(this.poster.getUid());
                        poster.setUse_num(this.poster.getUse_num());
                        poster.setWidth(this.poster.getWidth());
                        intent.putExtra("poster", poster);
                        intent.putExtra("poster_id", poster.getId());
                        intent.putExtra("poster_layout", poster.getLayout());
                        intent.putExtra("isCoverBack", !isCoverBack);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(BxhEditLandscapeActivity.this, BxhEditLandscapeActivity.class);
                        Poster poster = new Poster();
                        poster.setVersion(this.poster.getVersion());
                        poster.setLayers_1(null);
                        poster.setLayers(null);
                        poster.setSize(this.poster.getSize());
                        poster.setBack_cover(this.poster.getBack_cover());
                        poster.setBoard(this.poster.getBoard());
                        poster.setCover(this.poster.getCover());
                        poster.setCreate_at(this.poster.getCreate_at());
                        poster.setDpi(this.poster.getDpi());
                        poster.setHeight(this.poster.getHeight());
                        poster.setId(this.poster.getId());
                        poster.setKind_name(this.poster.getKind_name());
                        poster.setLayout(this.poster.getLayout());
                        poster.setName(this.poster.getName());
                        poster.setOnline(this.poster.getOnline());
                        poster.setPages(this.poster.getPages());
                        poster.setPpi(this.poster.getPpi());
                        poster.setSeries_id(this.poster.getSeries_id());
                        poster.setTags(this.poster.getTags());
                        poster.setTitle(this.poster.getTitle());
                        poster.setUid(this.poster.getUid());
                        poster.setUse_num(this.poster.getUse_num());
                        poster.setWidth(this.poster.getWidth());
                        intent.putExtra("poster", BxhEditLandscapeActivity.this.poster);
                        intent.putExtra("poster_id", poster.getId());
                        intent.putExtra("poster_layout", poster.getLayout());
                        intent.putExtra("isCoverBack", !isCoverBack);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // With pending edits nothing is launched here. isSaveRequested is raised and
                    // loadPosterElements runs instead.
                    isSaveRequested = true;
                    loadPosterElements();
                }
            } else if (id == R.id.iv_screen_oritation) {
                // isFromBxhEdit is set before the change check, so it is already true on both the
                // save path and the direct-launch path below. Every other accepted click clears it
                // again.
                isFromBxhEdit = true;
                if (binding.bxhView.isChanged() || changed) {
                    isSaveRequested = true;
                    loadPosterElements();
                } else {
                    // This switches to the portrait editor, BxhEditActivity, and finishes the
                    // landscape one. The "fromLandscape" extra goes with it.
                    Intent intent = new Intent(BxhEditLandscapeActivity.this, BxhEditActivity.class);
                    Poster poster = new Poster();
                    poster.setVersion(this.poster.getVersion());
                    poster.setLayers_1(null);
                    poster.setLayers(null);
                    poster.setSize(this.poster.getSize());
                    poster.setBack_cover(this.poster.getBack_cover());
                    poster.setBoard(this.poster.getBoard());
                    poster.setCover(this.poster.getCover());
                    poster.setCreate_at(this.poster.getCreate_at());
                    poster.setDpi(this.poster.getDpi());
                    poster.setHeight(this.poster.getHeight());
                    poster.setId(this.poster.getId());
                    poster.setKind_name(this.poster.getKind_name());
                    poster.setLayout(this.poster.getLayout());
                    poster.setName(this.poster.getName());
                    poster.setOnline(this.poster.getOnline());
                    poster.setPages(this.poster.getPages());
                    poster.setPpi(this.poster.getPpi());
                    poster.setSeries_id(this.poster.getSeries_id());
                    poster.setTags(this.poster.getTags());
                    poster.setTitle(this.poster.getTitle());
                    poster.setUid(this.poster.getUid());
                    poster.setUse_num(this.poster.getUse_num());
                    poster.setWidth(this.poster.getWidth());
                    intent.putExtra("poster", BxhEditLandscapeActivity.this.poster);
                    intent.putExtra("poster_id", poster.getId());
                    intent.putExtra("poster_layout", poster.getLayout());
                    if (isFromBxhEdit) {
                        intent.putExtra("isCoverBack", isCoverBack);
                        intent.putExtra("fromLandscape", true);
                    } else {
                        intent.putExtra("isCoverBack", !isCoverBack);
                    }
                    startActivity(intent);
                    finish();
                }
            } else if (id == R.id.iv_finish) {
                // Finish ends every selection mode. Both toggles are unchecked, the adapter and
                // view leave multi-select, and every element's selected flag is cleared before the
                // panels are hidden.
                binding.bxhView.clearSelection();
                binding.tgLevelGroupMore.setChecked(false);
                binding.tgLevelGroup.setChecked(false);
                levelAdapter.setSelectMode(false);
                binding.bxhView.setSelectMore(false);
                if (binding.bxhView.getElements() != null) {
                    ArrayList<Element> elements = binding.bxhView.getElements();
                    for (Element element : elements) {
                        element.setSelected(false);
                    }

                }
                binding.llLevelGroup.setVisibility(View.GONE);
                binding.flFineturning.setVisibility(View.GONE);
                if (binding.viewPicfilter.getVisibility() == View.VISIBLE) {
                    binding.viewPicfilter.setVisibility(View.GONE);
                }
                binding.tgLevelGroup.setVisibility(View.VISIBLE);
                binding.bxhView.refreshSelection();
                onDragEnd();
            } else if (id == R.id.iv_add || id == R.id.iv_add1 || id == R.id.iv_add2) {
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
                    // The add menu is refused at 120 or more elements. Selection clearing and
                    // panel hiding above still take effect before the toast.
                    if (binding.bxhView.getElements().size() >= 120) {
                        ToastUtils.show(App.instance.getString(R.string.text_too_many_level));
                        return;
                    }
                    // The page button is hidden while the add menu is open. add_close shows it
                    // again, with the icon chosen by isCoverBack.
                    if (!TextUtils.isEmpty(poster.getBack_cover())) {
                        binding.ivPage.setVisibility(View.GONE);
                    }
                    binding.llAdd.addLl.setVisibility(View.VISIBLE);
                }
            } else if (id == R.id.add_img) {
                binding.flPreNext.setVisibility(View.GONE);
                binding.bxhView.snapshotState();
                // addingNew is true for every add path and false for replacing a photo. Both paths
                // open the same image screen, which also gets the matching "addImage" flag.
                addingNew = true;
                binding.topBackFl.setVisibility(View.GONE);
                binding.llAdd.addLl.setVisibility(View.GONE);
                binding.topFinishFl.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putBoolean("addImage", true);
                startActivityWithAnim(BxhPosterImageLandscapeActivity.class, bundle, 0, 0);
                // This offset stays in place until a later branch calls applyLayoutOffset(0).
                applyLayoutOffset(DensityUtil.dp2px(360f));
            } else if (id == R.id.add_packageimg) {
                binding.bxhView.snapshotState();
                binding.flPreNext.setVisibility(View.GONE);
                addingNew = true;
                binding.topBackFl.setVisibility(View.GONE);
                binding.llAdd.addLl.setVisibility(View.GONE);
                binding.topFinishFl.setVisibility(View.GONE);
                startActivityWithAnim(BxhPosterPackageImgLandscapeActivity.class, null, 0, 0);
                applyLayoutOffset(DensityUtil.dp2px(360f));
            } else if (id == R.id.iv_logo) {
                binding.bxhView.snapshotState();
                addingNew = true;
                binding.topBackFl.setVisibility(View.GONE);
                binding.llAdd.addLl.setVisibility(View.GONE);
                binding.topFinishFl.setVisibility(View.GONE);
                startActivityWithAnim(BxhPosterBrandLogoLandscapeActivity.class, null, 0, 0);
                applyLayoutOffset(DensityUtil.dp2px(360f));
            } else if (id == R.id.add_txt) {
                binding.bxhView.pushCurrentOpt();
                binding.topBackFl.setVisibility(View.GONE);
                binding.llAdd.addLl.setVisibility(View.GONE);
                binding.topFinishFl.setVisibility(View.VISIBLE);
                binding.textEditCl.setVisibility(View.VISIBLE);
                binding.bxhView.addTextElement();
            } else if (id == R.id.tv_add_qrcode) {
                // The QR-code path hides every control and disables editing. onCaptureReady then
                // runs 200 ms later on the main thread, after these visibility changes have been
                // posted.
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
                addSubscribe(Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCaptureReady));
            } else if (id == R.id.add_close) {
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
            } else if (id == R.id.tv_edit_table) {
                final Element chooseElement = binding.bxhView.getChooseElement();
                // Only elements of kind "table" open the web editor. The table is passed as JSON
                // with request code 130.
                if (chooseElement != null && "table".equals(chooseElement.getKind())) {
                    binding.bxhView.snapshotState();
                    Bundle bundle = new Bundle();
                    String json = chooseElement.getTable().toJSONString();
                    bundle.putString("table", json);
                    startBaseActivityForResult(PosterWebViewEditActivity.class, bundle, 130);
                }
            } else if (id == R.id.tv_img_finetuning || id == R.id.tv_group_minmove) {
                onDeselected();
            } else if (id == R.id.tv_edit_changephoto) {
                binding.bxhView.snapshotState();
                binding.flPreNext.setVisibility(View.GONE);
                Element chooseElement = binding.bxhView.getChooseElement();
                addingNew = false;
                if (chooseElement != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("addImage", false);
                    startActivityWithAnim(BxhPosterImageLandscapeActivity.class, bundle, 0, 0);
                    applyLayoutOffset(DensityUtil.dp2px(360f));
                }
            } else if (id == R.id.tv_edit_ps) {
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    Intent intent = new Intent(this, PsActivity.class);
                    // Image elements map to a local cache file named by the MD5 of their URL. URLs
                    // containing "/000/" map to the files-dir root; all others map to a subfolder
                    // named by the poster id. For example, poster id 42 gives filesDir/42/<md5>.
                    // When that file is missing, "path" falls back to the element's own URL.
                    if ("img".equals(chooseElement.getKind()) && !TextUtils.isEmpty(chooseElement.getImg())) {
                        String img_name = HashUtils.md5(chooseElement.getImg());
                        String filePath;
                        if (chooseElement.getImg().contains("/000/")) {
                            filePath = getFilesDir() + "/" + img_name;
                        } else {
                            filePath = getFilesDir() + "/" + poster.getId() + "/" + img_name;
                        }
                        File file = new File(filePath);
                        if (file.exists()) {
                            intent.putExtra("path", filePath);
                        } else {
                            intent.putExtra("path", chooseElement.getImg());
                        }
                    }
                    // "imgPath" is rewritten to the cache location for every URL starting with
                    // "/poster", whether or not the file exists. It may therefore name a path that
                    // is not on disk.
                    String imgUrl = chooseElement.getImg();
                    if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("/poster")) {
                        String img_name = HashUtils.md5(imgUrl);
                        if (imgUrl.contains("/000/")) {
                            imgUrl = App.instance.getFilesDir() + "/" + img_name;
                        } else {
                            imgUrl = App.instance.getFilesDir() + "/" + poster.getId() + "/" + img_name;
                        }
                    }
                    intent.putExtra("imgPath", imgUrl);
                    intent.putExtra("posterId", poster.getId());
                    // Request code 120 is shared by the retouch and erasure screens.
                    startActivityForResult(intent, 120);
                }
            } else if (id == R.id.tv_edit_fix) {
                binding.bxhView.snapshotState();
                Element element = binding.bxhView.getChooseElement();
                if (element != null) {
                    // user_info is read as JSON, with "{}" as the default, so a missing value
                    // gives an empty User rather than null. vip_expire is compared in epoch
                    // seconds, hence the division of the millisecond clock by 1000.
                    User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
                    // Only an active VIP whose expiry is still in the future reaches the fix tool.
                    // Anyone else is sent to FixActivityCopy instead.
                    if (user.isVip() && (user.getVip_expire() > (System.currentTimeMillis() / 1000))) {
                        // The controls are hidden and editing is disabled first. openFixActivity
                        // then runs 200 ms later on the main thread with the chosen element.
                        binding.bxhView.setCanEdit(false);
                        binding.topFinishFl.setVisibility(View.GONE);
                        binding.topBackFl.setVisibility(View.GONE);
                        binding.flPreNext.setVisibility(View.GONE);
                        binding.llEditImg.clEditImg.setVisibility(View.GONE);
                        binding.tgLevelGroup.setVisibility(View.GONE);
                        binding.ivAdd.setVisibility(View.GONE);
                        binding.ivScreenMode.setVisibility(View.GONE);
                        binding.ivScreenOritation.setVisibility(View.GONE);
                        addSubscribe(Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> this.openFixActivity(element, o)));
                    } else {
                        startBaseActivity(FixActivityCopy.class, null);
                    }
                }
            } else if (id == R.id.tv_edit_erasure) {
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    Intent intent = new Intent(this, ErasureActivity.class);
                    if ("img".equals(chooseElement.getKind()) && !TextUtils.isEmpty(chooseElement.getImg())) {
                        String img_name = HashUtils.md5(chooseElement.getImg());
                        String filePath;
                        if (chooseElement.getImg().contains("/000/")) {
                            filePath = getFilesDir() + "/" + img_name;
                        } else {
                            filePath = getFilesDir() + "/" + poster.getId() + "/" + img_name;
                        }
                        File file = new File(filePath);
                        if (file.exists()) {
                            intent.putExtra("path", filePath);
                        } else {
                            intent.putExtra("path", chooseElement.getImg());
                        }
                    }
                    String imgUrl = chooseElement.getImg();
                    if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("/poster")) {
                        String img_name = HashUtils.md5(imgUrl);
                        if (imgUrl.contains("/000/")) {
                            imgUrl = App.instance.getFilesDir() + "/" + img_name;
                        } else {
                            imgUrl = App.instance.getFilesDir() + "/" + poster.getId() + "/" + img_name;
                        }
                    }
                    intent.putExtra("imgPath", imgUrl);
                    intent.putExtra("posterId", poster.getId());
                    startActivityForResult(intent, 120);
                }
            } else if (id == R.id.tv_edit_crop) {
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    Intent intent = new Intent(this, CropPic2Activity.class);
                    if ("img".equals(chooseElement.getKind())) {
                        TextUtils.isEmpty(chooseElement.getImg());
                    }
                    // The element size is divided by the view's picScale before it is passed to
                    // the crop screen. For example, a width of 300 at a scale of 0.5 is sent as
                    // 600. The cast truncates any fraction.
                    intent.putExtra("width", (int) (chooseElement.getWidth() / binding.bxhView.getPicScale()));
                    intent.putExtra("height", (int) (chooseElement.getHeight() / binding.bxhView.getPicScale()));
                    String imgUrl = chooseElement.getImg();
                    if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("/poster")) {
                        String img_name = HashUtils.md5(imgUrl);
                        if (imgUrl.contains("/000/")) {
                            imgUrl = App.instance.getFilesDir() + "/" + img_name;
                        } else {
                            imgUrl = App.instance.getFilesDir() + "/" + poster.getId() + "/" + img_name;
                        }
                    }
                    intent.putExtra("imgPath", imgUrl);
                    startActivityForResult(intent, 100);
                }
            } else if (id == R.id.tv_edit_stroke) {
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    // The stroke limit is half the element's shorter side. For example, a 200 × 80
                    // element gives a max_stroke of 40.
                    float minWidth = Math.min(chooseElement.getWidth(), chooseElement.getHeight());
                    float max_stroke = minWidth / 2.0f;
                    Bundle bundle = new Bundle();
                    bundle.putInt("max_stroke", (int) max_stroke);
                    bundle.putInt("strokeWidth", chooseElement.getBorder_width());
                    bundle.putString("strokeColor", chooseElement.getBorder_color());
                    // The frame extras are sent only when the element has a frame whose ratio is
                    // above zero.
                    if (chooseElement.getFrame() != null) {
                        if (chooseElement.getFrame().getRatio() > 0) {
                            bundle.putFloat("width_ratio", chooseElement.getFrame().getWidth_ratio());
                            bundle.putFloat("frameRatio", chooseElement.getFrame().getRatio());
                            bundle.putString("framePath", chooseElement.getFrame().getPath());
                        }
                    }
                    startActivityWithAnim(StrokeEditLandscapeActivity.class, bundle, 0, 0);
                    applyLayoutOffset(DensityUtil.dp2px(300f));
                    binding.llEditImg.clEditImg.setVisibility(View.GONE);
                    // chooseIndex 6 marks the stroke editor as the current tool. The colour-straw
                    // back handler below does not reopen a panel for this value.
                    chooseIndex = 6;
                }
            } else if (id == R.id.tv_edit_outline) {
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    // A null bitmap does not stop this path. Only a bitmap that exists and lacks
                    // alpha returns early.
                    Bitmap bitmap = binding.bxhView.getBitmap(chooseElement.getImg());
                    //不带透明通道的图片直接给出提示
                    if (bitmap != null && !bitmap.hasAlpha()) {
                        showOutlineNotFound();
                        return;
                    }
                    // chooseIndex becomes 3 only when an outline already exists. Otherwise the
                    // panel opens with width 0 and fill "ffffff", and chooseIndex keeps its
                    // previous value.
                    if (chooseElement.getOutline() != null) {
                        chooseIndex = 3;
                        binding.viewStrokeAndFill.showValues(0, 0, "", "", chooseElement.getOutline().getWidth(), chooseElement.getOutline().getFill(), "outline");
                    } else {
                        binding.viewStrokeAndFill.showValues(0, 0, "", "", 0, "ffffff", "outline");
                    }
                    binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                    binding.viewStrokeAndFill.postDelayed(new MeasureStrokeWidthRunnable(this), 100);
                    binding.bxhView.setCanEdit(false);
                }
            } else if (id == R.id.tv_edit_roundconer) {
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    List<Float> radius = chooseElement.getRadius();
                    // The corner limit is half the shorter side, after adding 0.5 and truncating.
                    // For example, 101 × 60 gives (60.5 / 2) = 30.25, which becomes 30.
                    int maxCorner = (int) (Math.min(chooseElement.getWidth() + 0.5f, chooseElement.getHeight() + 0.5f) / 2.0f);
                    binding.viewCornerAndAlpha.setMaxCorner(maxCorner);
                    // Only the first radius entry is read, and it is clamped to maxCorner. With no
                    // radius list the panel keeps whatever corner value it already had.
                    if (radius != null) {
                        if (radius.get(0) > maxCorner) {
                            binding.viewCornerAndAlpha.setCornerAndAlpha(maxCorner, -1, "corner");
                        } else {
                            binding.viewCornerAndAlpha.setCornerAndAlpha(radius.get(0).intValue(), -1, "corner");
                        }
                    }
                }
                // The corner panel is shown even when no element is chosen.
                binding.viewCornerAndAlpha.setVisibility(View.VISIBLE);
                binding.viewCornerAndAlpha.postDelayed(new ScaleWidth150DelayedRunnable(this), 100);
            } else if (id == R.id.tv_edit_alpha) {
                binding.bxhView.setCanEdit(false);
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    binding.viewCornerAndAlpha.setCornerAndAlpha(-1, chooseElement.getAlpha(), "alpha");
                }
                binding.viewCornerAndAlpha.setVisibility(View.VISIBLE);
                binding.viewCornerAndAlpha.postDelayed(new ScaleWidth150LateRunnable(this), 100);
            } else if (id == R.id.tv_edit_filter) {
                binding.bxhView.snapshotState();
                binding.bxhView.setCanEdit(false);
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    if (chooseElement.getFilter() != null) {
                        binding.viewPicfilter.setChooseFilterId(chooseElement.getFilter().getId());
                    }
                }
                binding.viewPicfilter.setVisibility(View.VISIBLE);
                binding.bxhView.setCanEdit(false);
                binding.topFinishFl.setVisibility(View.GONE);
                binding.topBackFl.setVisibility(View.GONE);
                binding.flPreNext.setVisibility(View.GONE);
                binding.ivFinishFilter.setVisibility(View.VISIBLE);
                binding.tgLevelGroup.setVisibility(View.INVISIBLE);
            } else if (id == R.id.tv_edit_reverse_hor) {
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    String imgUrl = chooseElement.getImg();
                    // A path that already exists on disk is used as it is. Only a missing
                    // "/poster" URL is mapped to the cache location.
                    boolean imgExists = new File(imgUrl).exists();
                    if (!imgExists && !TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("/poster")) {
                        String img_name = HashUtils.md5(imgUrl);
                        if (imgUrl.contains("/000/")) {
                            imgUrl = App.instance.getFilesDir() + "/" + img_name;
                        } else {
                            imgUrl = App.instance.getFilesDir() + "/" + poster.getId() + "/" + img_name;
                        }
                    }
                    showLoadDialog();
                    final String imgPath = imgUrl;
                    // The horizontal flip runs on an io thread, and its result is handled on the
                    // main thread. The load dialog is shown before subscribing.
                    addSubscribe(Observable.<String>create(emitter -> this.saveHorizontalImage(imgPath, chooseElement, emitter))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((String s) -> this.handleUploadResult(s)));
                }
            } else if (id == R.id.tv_edit_reverse_ver) {
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    String imgUrl = chooseElement.getImg();
                    boolean imgExists = new File(imgUrl).exists();
                    if (!imgExists && !TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("/poster")) {
                        String img_name = HashUtils.md5(imgUrl);
                        if (imgUrl.contains("/000/")) {
                            imgUrl = App.instance.getFilesDir() + "/" + img_name;
                        } else {
                            imgUrl = App.instance.getFilesDir() + "/" + poster.getId() + "/" + img_name;
                        }
                    }
                    showLoadDialog();
                    final String imgPath = imgUrl;
                    addSubscribe(Observable.<String>create(emitter -> this.saveVerticalImage(imgPath, chooseElement, emitter))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((String s) -> this.handleExportResult(s)));

                }
            } else if (id == R.id.iv_finish_filter) {
                binding.bxhView.pushCurrentOpt();
                binding.viewPicfilter.setVisibility(View.GONE);
                binding.ivFinishFilter.setVisibility(View.GONE);
                binding.bxhView.setCanEdit(true);
                binding.flFineturning.setVisibility(View.GONE);
                binding.tgLevelGroup.setVisibility(View.VISIBLE);
                if (binding.tgLevelGroup.isChecked()) {
                    binding.llLevelGroup.setVisibility(View.VISIBLE);
                }
                binding.ivAdd.setVisibility(View.VISIBLE);
                binding.ivScreenOritation.setVisibility(View.VISIBLE);
                binding.ivScreenMode.setVisibility(View.VISIBLE);
                onDragEnd();
            } else if (id == R.id.tv_edit_mask) {
                binding.bxhView.snapshotState();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    Intent intent = new Intent(this, MaskLandscapeActivity.class);
                    Bundle bundle = new Bundle();
                    if ("img".equals(chooseElement.getKind())) {
                        TextUtils.isEmpty(chooseElement.getImg());
                    }
                    // The "mask_data" preference is cleared to an empty string when the element
                    // has no clip mask. Otherwise it holds the mask as JSON, and the mask's local
                    // file path is looked up in extras by the mask's image URL.
                    Element.ClipMaskBean clip_mask = chooseElement.getClip_mask();
                    if (clip_mask == null) {
                        // The mask screen is opened with request code 110.
                        PrefsUtil.putValue(this, "mask_data", "");
                    } else {
                        String localPath = this.extras.get(clip_mask.getImg());
                        intent.putExtra("clipLocalPath", localPath);
                        intent.putExtra("clipNetPath", clip_mask.getImg());
                        PrefsUtil.putValue(this, "mask_data", new Gson().toJson(clip_mask));
                    }
                    intent.putExtra("elementWidth", (int) (chooseElement.getWidth()));
                    intent.putExtra("elementHeight", (int) (chooseElement.getHeight()));
                    intent.putExtra("posterScale", binding.bxhView.getPicScale());
                    // Two scales are sent to the mask screen: the view's current picScale and this
                    // activity's picScale field.
                    intent.putExtra("posterImgScale", this.picScale);
                    String imgUrl = chooseElement.getImg();
                    if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("/poster")) {
                        String img_name = HashUtils.md5(imgUrl);
                        if (imgUrl.contains("/000/")) {
                            imgUrl = App.instance.getFilesDir() + "/" + img_name;
                        } else {
                            imgUrl = App.instance.getFilesDir() + "/" + poster.getId() + "/" + img_name;
                        }
                    }
                    intent.putExtra("imgPath", imgUrl);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 110);
                }
            } else if (id == R.id.tv_edit_fillcolor) {
                binding.bxhView.snapshotState();
                chooseIndex = 1;
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    float minWidth = Math.min(chooseElement.getWidth(), chooseElement.getHeight());
                    float max_stroke = minWidth / 2.0f;
                    // Fill editing sets chooseIndex 1, so the colour-straw back button returns to
                    // this panel.
                    binding.viewStrokeAndFill.showValues((int) max_stroke, chooseElement.getBorder_width(), chooseElement.getBorder_color(), chooseElement.getFill_color(), 0, "", "fill");
                    binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                    binding.viewStrokeAndFill.postDelayed(new MeasureStrokeWidthAltRunnable(this), 100);
                    binding.bxhView.setCanEdit(false);
                }
            } else if (id == R.id.tv_edit_mosaic) {
                Bundle bundle = new Bundle();
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    if ("img".equals(chooseElement.getKind())) {
                        if (!TextUtils.isEmpty(chooseElement.getImg())) {
                            String img_name = HashUtils.md5(chooseElement.getImg());
                            String filePath;
                            if (chooseElement.getImg().contains("/000/")) {
                                filePath = getFilesDir() + "/" + img_name;
                            } else {
                                filePath = getFilesDir() + "/" + poster.getId() + "/" + img_name;
                            }

                            File file = new File(filePath);
                            if (file.exists()) {
                                bundle.putString("path", filePath);
                            } else {
                                bundle.putString("path", chooseElement.getImg());
                            }
                        }
                    }

                    startBaseActivityForResult(MosaicActivity.class, bundle, 150);
                }
            } else if (id == R.id.tv_edit_saveimg) {
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    Bundle bundle = new Bundle();
                    if ("img".equals(chooseElement.getKind())) {
                        if (!TextUtils.isEmpty(chooseElement.getImg())) {
                            bundle.putString("path", chooseElement.getImg());
                            bundle.putInt("posterId", poster.getId());
                        }
                    }
                    startActivityWithAnim(EditSavePicActivity.class, bundle, 0, 0);
                    applyLayoutOffset(DensityUtil.dp2px(375f));
                }
            } else if (id == R.id.tv_fineturning_sure) {
                binding.flFineturning.setVisibility(View.GONE);
                binding.bxhView.setCanEdit(true);
                binding.tgLevelGroup.setVisibility(View.VISIBLE);
                if (binding.tgLevelGroup.isChecked()) {
                    binding.llLevelGroup.setVisibility(View.VISIBLE);
                }
                binding.ivAdd.setVisibility(View.VISIBLE);
                onDragEnd();
            } else if (id == R.id.tv_colorstraw_back) {
                binding.viewColorStraw.setVisibility(View.GONE);
                binding.bxhView.pushCurrentOpt();
                onColorStrawClosed();
                // chooseIndex decides what the back button reopens: 0 opens the font-style screen,
                // 1, 3 and 5 restore the stroke-and-fill panel, and 2 opens the stroke editor. Any
                // other value only closes the straw.
                if (chooseIndex == 0) {
                    startActivityWithAnim(BxhFontStyleLandscapeActivity.class, null, 0, 0);
                    applyLayoutOffset(DensityUtil.dp2px(360f));
                } else {
                    if (chooseIndex == 1 || chooseIndex == 3) {
                        binding.viewStrokeAndFill.restoreState();
                        binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                    } else if (chooseIndex == 5) {
                        binding.viewStrokeAndFill.restoreState();
                        binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                    } else if (chooseIndex == 2) {
                        Element chooseElement = binding.bxhView.getChooseElement();
                        if (chooseElement != null) {
                            float minWidth = Math.min(chooseElement.getWidth(), chooseElement.getHeight());
                            float max_stroke = minWidth / 2.0f;
                            Bundle bundle = new Bundle();
                            bundle.putInt("max_stroke", (int) max_stroke);
                            bundle.putInt("strokeWidth", chooseElement.getBorder_width());
                            bundle.putString("strokeColor", chooseElement.getBorder_color());
                            if (chooseElement.getFrame() != null) {
                                if (chooseElement.getFrame().getRatio() > 0) {
                                    bundle.putFloat("width_ratio", chooseElement.getFrame().getWidth_ratio());
                                    bundle.putFloat("frameRatio", chooseElement.getFrame().getRatio());
                                    bundle.putString("framePath", chooseElement.getFrame().getPath());
                                }
                            }
                            startActivityWithAnim(StrokeEditLandscapeActivity.class, bundle, 0, 0);
                            applyLayoutOffset(DensityUtil.dp2px(300f));
                        }
                    }
                }
            } else if (id == R.id.tv_colorstraw_done) {
                // A snapshot is taken only when the colour was actually changed. The flag is then
                // cleared so the next session starts clean.
                if (colorEdited) {
                    binding.bxhView.snapshotState();
                    colorEdited = false;
                }
                // The layout offset is reset to 0 and chooseIndex returns to 0 before editing is
                // re-enabled.
                applyLayoutOffset(0);
                onDragEnd();
                chooseIndex = 0;
                binding.bxhView.setCanEdit(true);
                binding.viewColorStraw.setVisibility(View.GONE);
                binding.bxhView.pushCurrentOpt();
                onColorStrawClosed();
            } else if (id == R.id.tg_level_group) {
                LogHelper.logTagged("aaaaaa", "binding.tgLevelGroup.isChecked() : " + binding.tgLevelGroup.isChecked());
                if (binding.tgLevelGroup.isChecked()) {
                    binding.llLevelGroup.setVisibility(View.VISIBLE);
                    if (binding.bxhView.getElements() != null) {
                        // The list is cleared and refilled in place rather than replaced. This
                        // keeps the same list instance while it takes on the view's current
                        // layers.
                        elements.clear();
                        elements.addAll(binding.bxhView.getElements());
                        // The adapter is handed the view's bitmaps along with the refreshed list.
                        levelAdapter.setBitmapCache(binding.bxhView.getBitmaps());
                    }
                } else {
                    binding.llLevelGroup.setVisibility(View.GONE);
                }
            } else if (id == R.id.tg_level_group_more) {
                if (binding.tgLevelGroupMore.isChecked()) {
                    // levelAdapter is null-checked here but used directly in the iv_finish branch.
                    if (levelAdapter != null) {
                        levelAdapter.setSelectMode(true);
                    }
                    binding.bxhView.setSelectMore(true);
                } else {
                    if (levelAdapter != null) {
                        levelAdapter.setSelectMode(false);
                    }
                    binding.bxhView.setSelectMore(false);
                    // Leaving multi-select clears the selected flag on every element and then
                    // clears the view's selection.
                    if (binding.bxhView.getElements() != null) {
                        ArrayList<Element> elements = binding.bxhView.getElements();
                        for (Element element : elements) {
                            element.setSelected(false);
                        }

                    }
                    binding.bxhView.clearSelection();
                    binding.bxhView.refreshSelection();
                    onDragEnd();

                }
            } else if (id == R.id.tv_group_alpha) {
                binding.bxhView.setCanEdit(false);
                binding.bxhView.snapshotState();
                // Group alpha always starts at 255, whatever the members' current alpha values
                // are.
                binding.viewCornerAndAlpha.setCornerAndAlpha(-1, 255, "alpha");
                binding.viewCornerAndAlpha.setVisibility(View.VISIBLE);
                binding.viewCornerAndAlpha.postDelayed(new ScaleWidth150AltRunnable(this), 100);
                binding.clGroupEdit.setVisibility(View.GONE);
                binding.tgLevelGroup.setVisibility(View.GONE);
                if (binding.tgLevelGroup.isChecked()) {
                    binding.llLevelGroup.setVisibility(View.GONE);
                }
            } else if (id == R.id.tv_group_alignment) {
                binding.clGroupEdit.setVisibility(View.GONE);
                binding.groupEdit.llAlignmentEdit.setVisibility(View.VISIBLE);
                binding.groupEdit.llAlignmentEdit.postDelayed(new ScaleWidth200Runnable(this), 100);
                binding.bxhView.snapshotState();
                binding.tgLevelGroup.setVisibility(View.GONE);
                if (binding.tgLevelGroup.isChecked()) {
                    binding.llLevelGroup.setVisibility(View.GONE);
                }
            } else if (id == R.id.tv_group_sure) {
                binding.bxhView.pushCurrentOpt();
                binding.groupEdit.llAlignmentEdit.setVisibility(View.GONE);
                binding.clGroupEdit.setVisibility(View.VISIBLE);
                applyLayoutOffset(0);
                onDragEnd();
                binding.tgLevelGroup.setVisibility(View.VISIBLE);
                if (binding.tgLevelGroup.isChecked()) {
                    binding.llLevelGroup.setVisibility(View.VISIBLE);
                }
                binding.bxhView.refreshSelectionBounds();//刷新一下组选框的bounds
            } else if (id == R.id.iv_alignment_left) {
                binding.bxhView.alignLeftEdges();
            } else if (id == R.id.iv_alignment_center_hor) {
                // Centring uses the poster width truncated to an int. Vertical centring below uses
                // the height in the same way.
                binding.bxhView.alignHorizontalCenters((int) poster.getWidth());
            } else if (id == R.id.iv_alignment_right) {
                binding.bxhView.alignRightEdges();
            } else if (id == R.id.iv_alignment_top) {
                binding.bxhView.alignTopEdges();
            } else if (id == R.id.iv_alignment_center_ver) {
                binding.bxhView.alignVerticalCenters((int) poster.getHeight());
            } else if (id == R.id.iv_alignment_bottom) {
                binding.bxhView.alignBottoms();
            }
        }
    }

}
