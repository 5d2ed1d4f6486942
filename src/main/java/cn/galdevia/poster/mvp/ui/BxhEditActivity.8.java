package cn.galdevia.poster.mvp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.view.PosterEditView;

import toast.ToastUtils;

import util.DensityUtils;
import app.util.DialogHelper;
import app.util.LogHelper;
import app.util.PreferenceStore;

import app.event.StatusMessage;

import app.adapter.ElementAdapter;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.LoginExpireEvent;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBxheditBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.widget.BxhPosterView;
import cn.galdevia.poster.widget.RoundedColorDrawable;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BxhEditActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView{
    public float picScale;
    public ElementAdapter levelAdapter;
    public PosterEndpointBean endpoint;
    public Poster poster;
    public String cachePath;
    public String picPath;
    public boolean finishOnBack;
    public boolean edited;
    public Dialog dialog;
    public boolean isCoverBack;
    public boolean downloadPending;
    public boolean clearEndpoint;
    public ActivityBxheditBinding binding;
    public final int canvasWidth;
    public List<Element> elements;
    public int baseSize;

    /**
     * With no edits, no canvas changes and no pending download, the dialog is skipped and the
     * poster is reloaded from the server. Otherwise the buttons are told apart by their tags
     * "one", "two" and "three".
     */
    public final void showExitSaveDialog() {
        if (!edited && !binding.bxhView.isModified() && !downloadPending) {
            loadPosterFromServer();
            return;
        }
        DialogHelper.showSaveTipDialog(this, getString(R.string.text_notsave), getString(R.string.text_save), edited, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("one".equals(view.getTag().toString())) {
                    User user=new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
                    // vip_expire is compared in seconds against the current time divided by 1000.
                    // For example, 1700000000 is still valid while the clock reads below
                    // 1700000000000 ms.
                    if(user.isVip()&&user.getVip_expire()>System.currentTimeMillis()/1000){
                        // clUpdate made visible here is what lets onUploadEvent close the screen
                        // when the upload finishes or fails.
                        BxhEditActivity.this.binding.clUpdate.setVisibility(View.VISIBLE);
                        BxhEditActivity.syncViews(BxhEditActivity.this);
                        return;
                    }
                    BxhEditActivity.this.startBaseActivity(VipActivity.class,null);
                    return;
                }
                if ("two".equals(view.getTag().toString())) {
                    if (BxhEditActivity.this.binding.bxhView.isModified()) {
                        BxhEditActivity.reloadBxhView(BxhEditActivity.this);
                        return;
                    }
                    BxhEditActivity.reloadBxhView(BxhEditActivity.this);
                    return;
                }
                if ("three".equals(view.getTag().toString())) {
                    // Deleting needs a loaded poster, because poster.getId() is read directly.
                    BxhEditActivity.this.presenter.deletePoster(BxhEditActivity.this.poster.getId());
                }
            }
        });
    }

    @Override
    public void onDragStart() {
    }

    /**
     * Applies the layers to the given poster in place and returns that same instance.
     */
    public final Poster withPosterLayers(Poster poster) throws Exception {
        applyPosterLayers(poster);
        return poster;
    }

    public final void showExportTipDialog() {
        // A built dialog that is not showing is shown again with its old content. In every other
        // case a new dialog is inflated.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            return;
        } else {
            dialog = new Dialog(this, R.style.dialog);
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_export_tip, null);
        TextView textView=inflate.findViewById(R.id.tip);
      String str=textView.getText().toString();
      SpannableString spannableStr=new  SpannableString(str);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#30a3ff"));
        // highlight the text from the first line break up to the last space
        spannableStr.setSpan(foregroundColorSpan1, str.indexOf("\n"), str.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStr);
        inflate.findViewById(R.id.ok).setOnClickListener(
             this::goToTaskList
        );

        // The dialog content is fixed at 270dp wide.
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(DensityUtils.dpToPx(this, 270), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        // Back and outside taps cannot dismiss this dialog, so the ok button is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    @Override
    public void onDragEnd() {
        binding.flPreNext.setVisibility(View.VISIBLE);
        if (this.binding.tgLevelGroup.getVisibility() == View.GONE) {

            this.binding.tgLevelGroup.setVisibility(View.VISIBLE);
            if (this.binding.tgLevelGroup.isChecked()) {
                this.binding.llLevelGroup.setVisibility(View.VISIBLE);
            }
        }
        if (binding.tgLevelGroupMore.getVisibility() == View.GONE) {

            this.binding.tgLevelGroup.setVisibility(View.VISIBLE);
        }
      boolean toogllarger=false;
        // with multi-select on, two or more selected elements switch to the group edit bar
        if(binding.tgLevelGroupMore.isChecked()){
            // An image over 12000 on either side raises the size toast. The appended "0" marks
            // this multi-select path, and "1" marks the single-selection path below.
            int chosenCount=0;
            for (Element element:elements){
            if(element.isSelected()){
                chosenCount++;
                if ("img".equals(element.getKind())){
                    if(element.getWidth()>12000||element.getHeight()>12000){
                        toogllarger=true;
                    }
                }
            }
            }
            // Two or more selections return early and skip the single-selection layout below.
            if(chosenCount>=2){
                binding.clGroupEdit.setVisibility(View.VISIBLE);
                binding.topFinishFl.setVisibility(View.VISIBLE);
                binding.topBackFl.setVisibility(View.GONE);
                binding.llEditImg.clEditImg.setVisibility(View.GONE);
                binding.textEditCl.setVisibility(View.GONE);
                binding.levelFl.setVisibility(View.GONE);
                updateNavButtons();
                if(toogllarger){
                    ToastUtils.show(getString(R.string.text_edit_pic_too_larger_tip)+"0");
                }
                return;
            }
        }

        // Reached with zero or one selection after leaving group edit.
        levelAdapter.notifyDataSetChanged();
        if (binding.clGroupEdit.getVisibility() == View.VISIBLE) {
            binding.clGroupEdit.setVisibility(View.GONE);
        }

        if (binding.bxhView.getChooseElement() == null) {
            binding.topBackFl.setVisibility(View.VISIBLE);
            binding.tvEditTable.setVisibility(View.GONE);
            binding.ivAdd.setVisibility(View.VISIBLE);

            // The page toggle exists only for posters with a back cover. Its icon follows the side
            // currently shown.
            if(!TextUtils.isEmpty(poster.getBack_cover())  ){
                binding.ivPage.setVisibility(View.VISIBLE);
                if(isCoverBack){
                    binding.ivPage.setImageResource(R.drawable.ic_poster_turn);
                }
                else{
                    binding.ivPage.setImageResource(R.drawable.ic_poster_turn_back);
                }
            }

            binding.topFinishFl.setVisibility(View.GONE);
            binding.llEditImg.clEditImg.setVisibility(View.GONE);
            binding.levelFl.setVisibility(View.GONE);
            binding.textEditCl.setVisibility(View.GONE);
            binding.llAdd.addLl.setVisibility(View.GONE);
            binding.fontSizeLl.setVisibility(View.GONE);
        } else {
            Element element = binding.bxhView.getChooseElement();

            binding.topBackFl.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(poster.getBack_cover()) ){
                binding.ivPage.setVisibility(View.GONE);
            }

            binding.topFinishFl.setVisibility(View.VISIBLE);
            binding.levelFl.setVisibility(View.GONE);
            binding.llAdd.addLl.setVisibility(View.GONE);
            binding.textEditCl.setVisibility(View.GONE);
            binding.fontSizeLl.setVisibility(View.GONE);
            if ("img".equals(element.getKind())||"table".equals(element.getKind())) {

                // Tables count toward the oversize toast as well as images.
                toogllarger=element.getWidth()>12000||element.getHeight()>12000||toogllarger;

                if ("table".equals(element.getKind())){
                        // The table editor is shown unless the channel is exactly "google". An
                        // empty channel shows it.
                        if(TextUtils.isEmpty(App.instance.getChannel())||!"google".equals(App.instance.getChannel())){
                            binding.tvEditTable.setVisibility(View.VISIBLE);
                        }
                        else{
                            binding.tvEditTable.setVisibility(View.GONE);
                        }
                    binding.llEditImg.clEditImg.setVisibility(View.GONE);
                }
                else {

                    binding.llEditImg.clEditImg.setVisibility(View.VISIBLE);
                    binding.tvEditTable.setVisibility(View.GONE);
                    if(TextUtils.isEmpty(element.getFill_color())){
                        binding.llEditImg.ivFillColor.setBackground(new RoundedColorDrawable(Color.WHITE,DensityUtils.dpToPx(5)));
                    }
                    else {
                        try{

                            // A leading "#" is stripped, then one is added back, so "ff0000" and
                            // "#ff0000" both parse. A parse failure keeps the previous swatch.
                            binding.llEditImg.ivFillColor.setBackground(new RoundedColorDrawable(Color.parseColor("#"+element.getFill_color().replace("#","")),DensityUtils.dpToPx(5)));
                        }catch (Exception e){
                        }
                    }
                }
                if(toogllarger){
                    ToastUtils.show(getString(R.string.text_edit_pic_too_larger_tip)+"1");
                }
            } else if ("text".equals(element.getKind())) {
                binding.tvEditTable.setVisibility(View.GONE);
                binding.llEditImg.clEditImg.setVisibility(View.GONE);
                binding.textEditCl.setVisibility(View.VISIBLE);
                // Model sizes are divided by picScale*baseSize for the controls. For example, font
                // 60 with picScale 0.5 and baseSize 4 gives 30. A zero divisor becomes
                // Integer.MAX_VALUE after the int cast.
                binding.textEditCl.setTextSize((int) (element.getFont_size() / (picScale*baseSize)));

                // The first bound is the larger scaled side and the second is a quarter of the
                // scaled width. For example, width 800 and height 200 with divisor 2 give 400 and
                // 100.
                binding.fontSizeLl.setSizeRange((int) Math.max(element.getWidth() * 1.0F / (picScale*baseSize),element.getHeight() * 1.0F / (picScale*baseSize)), (int) (element.getWidth() / 4.0F / (picScale*baseSize)));

                // A line height of 0 counts as unset. It falls back to the view's measured line
                // height, then to font_size + line_spacing (40 + 8 gives 48). The result is
                // written back into the element.
                if (element.getLine_height()==0){
                    int chooseLineHeight = binding.bxhView.getChooseViewLineHeight();
                    float lh;
                    if(chooseLineHeight==0){
                        lh = element.getFont_size()+element.getLine_spacing();
                    }
                    else {
                        lh = chooseLineHeight;
                    }
                    element.setLine_height((int) lh);


                }
                binding.fontSizeLl.setValues((int) (element.getFont_size() / (picScale*baseSize)), (int) (element.getLine_height() / (picScale*baseSize)), (int) (element.getLetter_spacing() / (picScale*baseSize)));
                binding.textEditCl.setAlign(element.getAlign());
                try{
                    // rgb carries no alpha, so "#ff" is prefixed to make the color opaque:
                    // "#336699" becomes "#ff336699". A null or unparsable value falls back to
                    // opaque black.
                    binding.textEditCl.setColor(Color.parseColor("#ff"+element.getRgb().replace("#","")));
                }
                catch (Exception e){
                    binding.textEditCl.setColor(Color.parseColor("#ff000000"));
                }

                binding.textEditCl.setStyle(element.getLean(),element.isUnderline(),element.isLine_through());
            }
        }
        updateNavButtons();
    }

    public final void onLoginExpired(LoginExpireEvent event) throws Exception {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

     /**
      * cachePath selects the tool. When it is null or empty, nothing happens. Erasure and ps share
      * request code 120, so their results cannot be told apart by code alone.
      */
     public final void handleEditTool() {
        Bundle bundle = new Bundle();
         if (TextUtils.isEmpty(cachePath)) {
             return;
         }
         switch (cachePath){
             case "repair":
                 binding.bxhView.setChooseElement(1);
                 Element element = binding.bxhView.getChooseElement();
                 // When nothing is chosen after setChooseElement(1), there is no element to
                 // repair.
                 if (element == null) {
                     break;
                 }
                 User user=new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
                 if(user.isVip()&&user.getVip_expire()>System.currentTimeMillis()/1000){


                     // Editing and the surrounding controls are hidden before the fix screen opens
                     // 200 ms later on the main thread. Observable.timer emits 0, which is passed
                     // on as aLong.
                     binding.bxhView.setCanEdit(false);
                     binding.topFinishFl.setVisibility(View.GONE);
                     binding.topBackFl.setVisibility(View.GONE);
                     binding.flPreNext.setVisibility(View.GONE);
                     binding.llEditImg.clEditImg.setVisibility(View.GONE);
                     binding.tgLevelGroup.setVisibility(View.GONE);
                     binding.ivAdd.setVisibility(View.GONE);
                     binding.ivScreenMode.setVisibility(View.GONE);
                     binding.ivScreenOritation.setVisibility(View.GONE);
                     addSubscribe(Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                         @Override
                         public void accept(Long aLong) throws Exception {
                             openFixActivity(element, aLong);
                         }
                     }));

                 }
                 else{

                     startBaseActivity(FixActivity.class,null);
                 }
                 break;

             case "erasure":
                 Intent intent = new Intent(this, ErasureActivity.class);
                 intent.putExtra("path", picPath);
                 intent.putExtra("posterId", poster.getId());
                 binding.bxhView.setChooseElement(1);
                 startActivityForResult(intent,120);
                 break;
             case "mosaic":
                 binding.bxhView.setChooseElement(1);
                 // The scroll is posted so that it runs after the image bar has been laid out.
                 binding.llEditImg.scrollImgEdit.post(new Runnable() {
                     @Override
                     public void run() {
                         binding.llEditImg.scrollImgEdit.scrollTo(DensityUtils.dpToPx(330),0);
                     }
                 });
                bundle.putString("path", picPath);
                startBaseActivityForResult(MosaicActivity.class, bundle,150);
                 break;
             case "change_pic_format":
                 bundle.putString("path", picPath);
                 startBaseActivity(ChangePicFormatActivity.class, bundle);
                 break;
             case "nine_crop":
                 bundle.putString("path", picPath);
                 startBaseActivity(NineCropPicActivity.class, bundle);

                 break;
             case "resize":
                 // Unit suffixes are stripped, then the string is split on "*", so "210*297mm"
                 // gives 210 and 297. An empty size keeps the poster's own dimensions. With only
                 // one number, the width takes it and the height stays the poster's.
                 String size=poster.getSize().replace("mm","").replace("px","").replace("in","");
                 String [] sizes=size.split("\\*");
                 float sizeCx=poster.getWidth();
                 float sizeCy=poster.getHeight();
                 if(sizes[0].length()>=1){
                     try{
                         sizeCx=Float.parseFloat(sizes[0]);
                         sizeCy=Float.parseFloat(sizes[1]);
                     }
                     catch (Exception e){

                     }
                 }
                 bundle.putFloat("width", sizeCx);
                 bundle.putFloat("height", sizeCy);
                 bundle.putString("path", picPath);
                 bundle.putString("ppi", poster.getPpi());
                 bundle.putBoolean("hasBackCover", !TextUtils.isEmpty(poster.getBack_cover()));
                 bundle.putBoolean("isCoverBack", isCoverBack);
                 bundle.putInt("posterId", poster.getId());
                 bundle.putString("posterName", poster.getName());
                 bundle.putString("bgColor", poster.getBoard().getBg_color());
                 bundle.putString("size", size);

                startBaseActivityForResult(ResizeCancvsActivity.class, bundle,140);

                 break;
             case "ps":
                 Intent intent0 = new Intent(this, PsActivity.class);
                 intent0.putExtra("path", picPath);
                 intent0.putExtra("posterId", poster.getId());
                 binding.bxhView.setChooseElement(1);
                 startActivityForResult(intent0,120);
                 break;
             case "watermark":
                 binding.ivAdd.performClick();
                 startActivityWithAnim(BxhPosterBrandLogoActivity.class, null, 0, 0);
                       // 320dp is the height reserved for the logo panel.
                       adjustLayoutForEdit(DensityUtils.dpToPx(320));

                 break;

         }

     }

    @Override
    public void onElementInserted(String kind, int levelId, int elementId) {
    }

    public final void onUploadEvent(StatusMessage message) throws Exception {
        // TYPE_BEGIN triggers saveAndExit. FINISH and ERROR close the screen only while clUpdate
        // is visible. With finishOnBack set, both the back handling and finish() run.
        if ("TYPE_BEGIN".equals(message.getTitle())){
            saveAndExit();
        }
        else if("TYPE_FINISH".equals(message.getTitle())||"TYPE_ERROR".equals(message.getTitle())){
            if(binding.clUpdate.getVisibility()==View.VISIBLE) {
                if (finishOnBack) {
                    super.onBackPressed();
                }
                finish();
            }
        }
    }

    /**
     * A height of 0 restores the canvas and re-enables editing. Any other value disables editing
     * and may lift the canvas clear of a panel of that height.
     */
    public final void adjustLayoutForEdit(int editLayoutHeight) {
        if (editLayoutHeight == 0) {
            binding.bxhView.setTranslationY(0);
            binding.bxhView.setCanEdit(true);
        }else{
            binding.bxhView.setCanEdit(false);
            LogHelper.logTagged("aaaaaa", "transLayout getChooseY:"+binding.bxhView.getChooseY()+" scale:"+binding.bxhView.getCancvsScale()+" dy:"+binding.bxhView.getCancvsDy()+" height:"+binding.bxhView.getHeight());
            // on-screen Y of the chosen element after canvas scaling and offset
            int choosYpostion=(int)(binding.bxhView.getChooseY()*binding.bxhView.getCancvsScale()-(binding.bxhView.getHeight()*(binding.bxhView.getCancvsScale()-1)/2)+binding.bxhView.getCancvsDy()*binding.bxhView.getCancvsScale());
            // The canvas scales about its center. For example, Y 500 with scale 2, height 1000 and
            // dy 0 gives 1000 - 500 + 0 = 500. The result is capped at the view height.
            if(choosYpostion>binding.bxhView.getHeight()){
                choosYpostion=binding.bxhView.getHeight();
            }
            LogHelper.logTagged("aaaaaa", "transLayout choosYpostion:"+choosYpostion+" editLayoutHeight:"+editLayoutHeight+" getStatusBarHeight:"+getStatusBarHeight()+" screenHeight:"+DensityUtils.screenHeight()+" result:"+(DensityUtils.screenHeight()-editLayoutHeight-getStatusBarHeight()));
            // The canvas shifts only when the element lies below the space left above the panel.
            // For example, screen 2000 minus panel 800 minus status bar 60 leaves 1140. The
            // translation then lifts the element 30dp above the panel, and this amount does not
            // subtract the status bar.
            if(choosYpostion>DensityUtils.screenHeight()-editLayoutHeight-getStatusBarHeight()){
            binding.bxhView.setTranslationY(DensityUtils.screenHeight()-editLayoutHeight-choosYpostion-DensityUtils.dpToPx(30));
            }
            binding.topFinishFl.setVisibility(View.GONE);
            binding.topBackFl.setVisibility(View.GONE);
            binding.flPreNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeselected() {
        // Fine-tune mode is entered only when multi-select is on or an element is chosen.
        if(!binding.tgLevelGroupMore.isChecked()&&binding.bxhView.getChooseElement()==null){
            return;
        }
        binding.bxhView.setCanEdit(false);
        binding.flFineturning.setVisibility(View.VISIBLE);
        binding.llEditImg.clEditImg.setVisibility(View.GONE);
        binding.tvEditTable.setVisibility(View.GONE);
        binding.topFinishFl.setVisibility(View.GONE);
        binding.topBackFl.setVisibility(View.GONE);
        binding.levelFl.setVisibility(View.GONE);
        binding.flPreNext.setVisibility(View.GONE);
        binding.clGroupEdit.setVisibility(View.GONE);
        binding.tgLevelGroup.setVisibility(View.GONE);
        if(binding.tgLevelGroup.isChecked()){
            binding.llLevelGroup.setVisibility(View.GONE);
        }
        binding.ivAdd.setVisibility(View.GONE);
    }

}
