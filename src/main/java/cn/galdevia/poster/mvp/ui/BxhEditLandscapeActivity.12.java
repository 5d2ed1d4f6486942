package cn.galdevia.poster.mvp.ui;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.view.PosterEditView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.DownloadFileEvent;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterLayoutChange;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBxheditLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.widget.BxhPosterView;

import app.util.BitmapUtil;
import app.util.LogHelper;
import app.util.FileUtil2;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import app.event.PicLayer;

import app.adapter.ElementAdapter;

import app.core.RxBus;
import app.util.DensityUtil;

// 横版海报编辑页面
public class BxhEditLandscapeActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {

    public ArrayMap<String, String> extras;// key: img value: filePath
    public Poster poster;
    public boolean isCoverBack;
    public boolean addingNew;// 是否点击了添加文字
    public boolean changed;
    public int densityScale;// 放大或缩小倍数
    public float picScale;
    public String cachedText;
    public String cachePath;
    public boolean autoSaveEnabled;
    public boolean savedAsDraft;
    public long lastDraftTime;
    public Timer timer;
    public TimerTask autoSaveTask;

    public ElementAdapter levelAdapter;
    public List<Element> elements;

    public ActivityBxheditLandscapeBinding binding;
    public QRCodeStyleBean qrCodeStyle;

    @Override
    public void onDestroy() {
        // Failures here are swallowed so the timer cancel and cover rename below still run.
        try {
            if (cachedText != null || cachePath != null) {
                if (isCoverBack) {
                    // The cached text goes to the back slot when editing the cover back and to the
                    // front slot otherwise. The other slot gets an empty string.
                    RxBus.getInstance().post(new PosterLayoutChange(poster.getId(), poster.getLayout(), poster.getVersion(), "", cachedText));
                } else {
                    RxBus.getInstance().post(new PosterLayoutChange(poster.getId(), poster.getLayout(), poster.getVersion(), cachedText, ""));
                }
            }
            // The listener is detached before release, so the view cannot call back into this
            // activity while it is being torn down.
            binding.bxhView.setPosterEditListener(null);
            binding.bxhView.release();
            binding.bxhView.cancelChoose();
        } catch (Exception ignore) {
        }

        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        autoSaveTask = null;

        // The cover saved under the previous version is copied to the current version's name, then
        // deleted. With version 5 and isCoverBack true, "4true.jpg" becomes "5true.jpg". The old
        // file is removed only when the copy returns a non-empty path, so a failed copy never
        // loses the cover.
        String oldPath = FileUtil2.getCoverDir(poster.getId()) + (poster.getVersion() - 1) + isCoverBack + ".jpg";
        if (new File(oldPath).exists()) {
            if (!TextUtils.isEmpty(FileUtil2.copyUriAndScan(oldPath, FileUtil2.getCoverDir(poster.getId()) + poster.getVersion() + isCoverBack + ".jpg"))) {
                new File(oldPath).delete();
            }
        }
        super.onDestroy();
        // Runs after super.onDestroy, once the bitmaps held by the view have been released.
        System.gc();
    }

    @Override
    public void onQrstyleResponse(List<QRCodeStyleBean> qrstyles) {
        // Only the first style is used. A null or empty list keeps the previous style.
        if (qrstyles != null && qrstyles.size() > 0) qrCodeStyle = qrstyles.get(0);
    }

    @Override
    public void showFont(List<Font> fonts) {
    }

    @Override
    public void showFontLanguage(List<FontLanguageBean> languages) {
    }

    @Override
    public void onUser(User user) {
    }

    public final void handleEditEvent(PicLayer event) throws Exception {
        if (PicLayer.TYPE_TEXT_ADD.equals(event.getType())) {
            // Marks a new text only when nothing is chosen; with a selection, the text event edits
            // that element.
            if (binding.bxhView.getChooseElement() == null) {
                addingNew = true;
            }
            addTextElement(event.getValue(), null, event.getValue(), false);
            return;
        }
        if (PicLayer.TYPE_IMAGE_FILL.equals(event.getType())) {
            String color = event.getColor();
            int alpha = event.getAlpha();
            boolean tiled = event.isTile();
            String imgPath = event.getValue();
            int spacing = event.getSpacing();
            int size = event.getSize();
            int offset = event.getOffset();
            int rotation = event.getRotation();
            Element chooseElement = binding.bxhView.getChooseElement();
            if (chooseElement != null) {
                chooseElement.setFill_color(color);
                chooseElement.setAlpha(alpha);
                if (tiled) {
                    // 平铺时元素铺满整个背景
                    BxhPosterView bxhView = binding.bxhView;
                    // Geometry is stretched to cover the whole background only when its width
                    // differs from the first element's. Right and bottom are in scaled units
                    // (background rect times picScale), and left/top are 0, so width and height
                    // equal right and bottom.
                    if (bxhView != null && bxhView.getElements() != null && binding.bxhView.getElements().size() > 0
                            && ((Element) binding.bxhView.getElements().get(0)).getWidth() != chooseElement.getWidth()) {
                        chooseElement.setLeft(0.0F);
                        chooseElement.setTop(0.0F);
                        chooseElement.setRight(binding.bxhView.getBgRectWidth() * binding.bxhView.getPicScale());
                        chooseElement.setBottom(binding.bxhView.getBgRectHeight() * binding.bxhView.getPicScale());
                        chooseElement.setWidth(chooseElement.right);
                        chooseElement.setHeight(chooseElement.bottom);
                        // Corners go clockwise from top-left: TL, TR, BR, BL. They must match
                        // left/top/right/bottom set just above.
                        ArrayList<PointF> coords = new ArrayList<>();
                        coords.add(new PointF(chooseElement.left, chooseElement.top));
                        coords.add(new PointF(chooseElement.right, chooseElement.top));
                        coords.add(new PointF(chooseElement.right, chooseElement.bottom));
                        coords.add(new PointF(chooseElement.left, chooseElement.bottom));
                        chooseElement.setCoord(coords);
                    }
                    // With no image path, fill colour and alpha stay applied, but this returns
                    // before refreshImageView.
                    if (TextUtils.isEmpty(imgPath)) {
                        return;
                    }
                    // The tiled layer is drawn at poster size divided by the view scale, the same
                    // space that clip-mask bitmaps are loaded in.
                    Bitmap bitmap = BitmapUtil.createBitmap((int) (poster.getWidth() / binding.bxhView.getPicScale()),
                            (int) (poster.getHeight() / binding.bxhView.getPicScale()), Bitmap.Config.ARGB_8888);
                    bitmap.setDensity(DensityUtil.getDensityDpi());
                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setDither(true);
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    paint.setAlpha(alpha);
                    if (!TextUtils.isEmpty(color)) {
                        paint.setColor(Color.parseColor("#" + color.replace("#", "")));
                    }
                    Bitmap tile = BitmapUtil.loadScaledBitmap(this, imgPath, size, size);
                    int tileWidth = tile.getWidth();
                    int tileHeight = tile.getHeight();
                    // The extra +1 row and column cover the partial cell left by integer division.
                    // Example: width 1000, tile 90, spacing 10 gives 1000 / 100 + 1 = 11 columns.
                    int columns = bitmap.getWidth() / (tile.getWidth() + spacing) + 1;
                    int rows = bitmap.getHeight() / (tile.getHeight() + spacing) + 1;
                    try {
                        Canvas canvas = new Canvas(bitmap);
                        for (int row = 0; row < rows; row++) {
                            for (int column = 0; column < columns; column++) {
                                // Each cell's translate and rotate must be undone by restore;
                                // otherwise the transforms accumulate from cell to cell.
                                canvas.save();
                                // 奇数行按偏移量错开
                                if (offset > 0 && row % 2 == 1) {
                                    int gap = spacing * column;
                                    // Moves the origin to the centre of this cell. Horizontal step
                                    // is size + 2 * spacing, vertical step is size + spacing, plus
                                    // one spacing of top margin. Example: size 100, spacing 10,
                                    // offset 30, row 1, column 2 gives x = 20 + 30 + 200 + 20 + 50
                                    // = 320 and y = 10 + 100 + 10 + 50 = 170.
                                    canvas.translate(gap + offset + size * column + gap + size / 2, spacing * row + size * row + spacing + size / 2);
                                    if (rotation != 0) {
                                        canvas.rotate(rotation);
                                    }
                                    int negSize = -size;
                                    // Centres the scaled tile inside its size-by-size cell around
                                    // the translated origin, so rotation turns it about the cell
                                    // centre. Example: size 100, tileWidth 80 gives x = -50 + 10 =
                                    // -40, so the tile spans -40 to 40.
                                    canvas.drawBitmap(tile, negSize / 2 + (size - tileWidth) / 2, negSize / 2 + (size - tileHeight) / 2,
                                            paint);
                                } else {
                                    int gap = spacing * column;
                                    canvas.translate(size * column + gap + gap + size / 2, spacing * row + size * row + spacing + size / 2);
                                    if (rotation != 0) {
                                        canvas.rotate(rotation);
                                    }
                                    int negSize = -size;
                                    canvas.drawBitmap(tile, negSize / 2 + (size - tileWidth) / 2, negSize / 2 + (size - tileHeight) / 2,
                                            paint);
                                }
                                canvas.restore();
                            }
                        }
                        // A millisecond timestamp keeps each generated pattern in its own file.
                        // The bitmap is cached in the view under that same path, so the element's
                        // img key resolves without decoding again.
                        String savePath = FileUtil2.getImageDir() + "waterwave_" + System.currentTimeMillis() + ".png";
                        BitmapUtil.saveBitmapToPath(bitmap, savePath);
                        chooseElement.setImg(savePath);
                        BxhPosterView posterView = binding.bxhView;
                        if (posterView != null) {
                            posterView.putBitmap(savePath, bitmap);
                        }
                    } catch (Exception ignore) {
                    }
                } else {
                    Bitmap bitmap = binding.bxhView.getBitmap(imgPath);
                    if (bitmap != null) {
                        // Non-tiled images are sized to a quarter of the screen width and keep
                        // their aspect ratio. They are centred on the background rect, then
                        // multiplied by picScale. Example: screen 1080 gives width 270, and a
                        // 600x400 bitmap gives height 180.
                        int targetWidth = DensityUtil.getScreenWidth(App.context) / 4;
                        float targetHeight = bitmap.getHeight() * targetWidth * 1.0F / bitmap.getWidth();
                        float centerX = binding.bxhView.getBgRectWidth() / 2.0F;
                        float halfWidth = targetWidth / 2.0F;
                        chooseElement.left = (centerX - halfWidth) * binding.bxhView.getPicScale();
                        chooseElement.right = (binding.bxhView.getBgRectWidth() / 2.0F + halfWidth) * binding.bxhView.getPicScale();
                        float centerY = binding.bxhView.getBgRectHeight() / 2.0F;
                        float halfHeight = targetHeight / 2.0F;
                        chooseElement.top = (centerY - halfHeight) * binding.bxhView.getPicScale();
                        chooseElement.bottom = (binding.bxhView.getBgRectHeight() / 2.0F + halfHeight) * binding.bxhView.getPicScale();
                        chooseElement.setWidth(chooseElement.right - chooseElement.left);
                        chooseElement.setHeight(chooseElement.bottom - chooseElement.top);
                        ArrayList<PointF> coords = new ArrayList<>();
                        coords.add(new PointF(chooseElement.left, chooseElement.top));
                        coords.add(new PointF(chooseElement.right, chooseElement.top));
                        coords.add(new PointF(chooseElement.right, chooseElement.bottom));
                        coords.add(new PointF(chooseElement.left, chooseElement.bottom));
                        chooseElement.setCoord(coords);
                        chooseElement.setImg(imgPath);
                    } else {
                        // When the view has no cached bitmap, decoding is bounded to 800x800. The
                        // result is stored in the view under imgPath even when it is null.
                        Bitmap loaded = BitmapUtil.decodeBitmap(this, imgPath, 800, 800);
                        if (loaded != null) {
                            int targetWidth = DensityUtil.getScreenWidth(App.context) / 4;
                            float targetHeight = loaded.getHeight() * targetWidth * 1.0F / loaded.getWidth();
                            float centerX = binding.bxhView.getBgRectWidth() / 2.0F;
                            float halfWidth = targetWidth / 2.0F;
                            chooseElement.left = (centerX - halfWidth) * binding.bxhView.getPicScale();
                            chooseElement.right = (binding.bxhView.getBgRectWidth() / 2.0F + halfWidth) * binding.bxhView.getPicScale();
                            float centerY = binding.bxhView.getBgRectHeight() / 2.0F;
                            float halfHeight = targetHeight / 2.0F;
                            chooseElement.top = (centerY - halfHeight) * binding.bxhView.getPicScale();
                            chooseElement.bottom = (binding.bxhView.getBgRectHeight() / 2.0F + halfHeight) * binding.bxhView.getPicScale();
                            chooseElement.setWidth(chooseElement.right - chooseElement.left);
                            chooseElement.setHeight(chooseElement.bottom - chooseElement.top);
                        }
                        chooseElement.setImg(imgPath);
                        BxhPosterView bxhView = binding.bxhView;
                        if (bxhView != null) {
                            bxhView.putBitmap(imgPath, loaded);
                        }
                    }
                }
            }
            binding.bxhView.refreshImageView();
            return;
        }
        // The edit is committed only when applied. In both cases the layout offset is reset and
        // the tool panels close.
        if (PicLayer.TYPE_FINISH.equals(event.getType())) {
            if (event.isApply()) {
                binding.bxhView.commitEdit();
            }
            applyLayoutOffset(0);
            hideToolPanels();
        }
    }

    public final void onTextToolClick(int index, String align, String caseType) {
        switch (index) {
            case 0:
                {
                    Element chooseElement = binding.bxhView.getChooseElement();
                    if (chooseElement != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("font_id", chooseElement.getFont_id());
                        startActivityWithAnim(BxhFontNameLandscapeActivity.class, bundle, 0, 0);
                        applyLayoutOffset(DensityUtil.dp2px(360.0F));
                    }
                    break;
                }
            case 1:
                {
                    // Cases 1, 2 and 11 push the current operation before opening a tool. Cases 3
                    // and 12 push an undo state before changing the element directly.
                    binding.bxhView.pushCurrentOpt();
                    Element chooseElement = binding.bxhView.getChooseElement();
                    Bundle bundle = new Bundle();
                    if (chooseElement != null) {
                        // "#ff" prefix gives the colour full alpha in AARRGGBB form.
                        bundle.putString("textColor", "#ff" + chooseElement.getRgb().replace("#", ""));
                    }
                    startActivityWithAnim(BxhFontStyleLandscapeActivity.class, bundle, 0, 0);
                    applyLayoutOffset(DensityUtil.dp2px(360.0F));
                    if (chooseElement != null && chooseElement.getEffects() != null) {
                        // Effects are posted 200 ms after the style page is started, not
                        // immediately.
                        binding.textEditCl.postDelayed(() -> RxBus.getInstance().post(chooseElement.getEffects()), 200L);
                        return;
                    }
                    break;
                }
            case 2:
                {
                    binding.bxhView.pushCurrentOpt();
                    binding.fontSizeLl.setVisibility(0);
                    // The panel height is read after a 100 ms delay because it has only just been
                    // made visible.
                    binding.fontSizeLl.postDelayed(() -> applyLayoutOffset(binding.fontSizeLl.getHeight()), 100L);
                    Element chooseElement = binding.bxhView.getChooseElement();
                    if (chooseElement != null) {
                        LogHelper.logTagged("aaaaaa", "posterImgScale:" + picScale + " 2:" + binding.bxhView.getPicScale());
                        // Size is the larger side divided by picScale * densityScale; the second
                        // value is a quarter of the width. Example: width 400, height 200,
                        // picScale 2, densityScale 1 gives 200 and 50.
                        binding.fontSizeLl.setSizeData((int) Math.max(chooseElement.getWidth() / (picScale * densityScale),
                                chooseElement.getHeight() / (picScale * densityScale)),
                                (int) (chooseElement.getWidth() / 4.0F / (picScale * densityScale)));
                        return;
                    }
                    break;
                }
            case 3:
                if (binding.bxhView.getChooseElement() != null) {
                    binding.bxhView.pushUndoState();
                    binding.bxhView.getChooseElement().setAlign(align);
                    changed = true;
                    binding.bxhView.invalidatePoster();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 954");
                    return;
                }
                break;
            case 4:
                if (binding.bxhView.getChooseElement() != null) {
                    Intent intent = new Intent(this, TextEditActivity.class);
                    intent.putExtra("txt", binding.bxhView.getChooseElement().getText());
                    intent.putExtra("name", binding.bxhView.getChooseElement().getName());
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    return;
                }
                break;
            case 5:
                binding.bxhView.getChooseElement().setLean(0.0F);
                binding.bxhView.setChange(true);
                changed = true;
                binding.bxhView.invalidatePoster();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 972");
                return;
            case 6:
                {
                    Element chooseElement = binding.bxhView.getChooseElement();
                    if (chooseElement != null) {
                        chooseElement.setLean(0.3F);
                        changed = true;
                        binding.bxhView.setChange(true);
                        binding.bxhView.invalidatePoster();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 986");
                        return;
                    }
                    break;
                }
            case 7:
                binding.bxhView.getChooseElement().setUnderline(false);
                binding.bxhView.setChange(true);
                changed = true;
                binding.bxhView.invalidatePoster();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1018");
                return;
            case 8:
                binding.bxhView.getChooseElement().setUnderline(true);
                binding.bxhView.setChange(true);
                changed = true;
                binding.bxhView.invalidatePoster();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1028");
                return;
            case 9:
                binding.bxhView.getChooseElement().setLine_through(false);
                binding.bxhView.setChange(true);
                changed = true;
                binding.bxhView.invalidatePoster();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 997");
                return;
            case 10:
                binding.bxhView.getChooseElement().setLine_through(true);
                binding.bxhView.setChange(true);
                changed = true;
                binding.bxhView.invalidatePoster();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1008");
                return;
            case 11:
                if (binding.bxhView.getChooseElement() != null) {
                    binding.bxhView.setCanEdit(false);
                    binding.bxhView.pushCurrentOpt();
                    Element chooseElement = binding.bxhView.getChooseElement();
                    if (chooseElement != null) {
                        binding.viewCornerAndAlpha.bindValue(-1, chooseElement.getAlpha(), "alpha");
                    }
                    binding.viewCornerAndAlpha.setVisibility(0);
                    binding.viewCornerAndAlpha.postDelayed(() -> applyLayoutOffset(binding.viewCornerAndAlpha.getHeight()), 100L);
                    return;
                }
                break;
            case 12:
                if (binding.bxhView.getChooseElement() != null) {
                    binding.bxhView.pushUndoState();
                    // 大小写转换：全大写、全小写、首字母大写
                    if ("AA".equals(caseType)) {
                        binding.bxhView.getChooseElement().setText(binding.bxhView.getChooseElement().getText().toUpperCase());
                    } else if ("aa".equals(caseType)) {
                        binding.bxhView.getChooseElement().setText(binding.bxhView.getChooseElement().getText().toLowerCase());
                    } else if ("Aa".equals(caseType)) {
                        // Upper-cases everything, then lowers all but the first character: "hELLO
                        // wORLD" becomes "Hello world". Strings of length 0 or 1 stay fully
                        // upper-cased.
                        String upper = binding.bxhView.getChooseElement().getText().toUpperCase();
                        String capitalized = !TextUtils.isEmpty(upper) && upper.length() > 1
                                ? upper.substring(0, 1) + upper.substring(1).toLowerCase() : upper;
                        binding.bxhView.getChooseElement().setText(capitalized);
                    }
                    changed = true;
                    binding.bxhView.invalidatePoster();
                    return;
                }
                break;
            case 13:
                deleteElement();
                return;
            default:
                break;
        }
    }

    @Override
    public void onShowLevelPanel() {
        // 8 is View.GONE and 0 is View.VISIBLE. The panel is filled with a fresh copy of the
        // view's elements only when it opens from hidden.
        if (binding.llLevelGroup.getVisibility() == 8) {
            binding.tgLevelGroup.setChecked(true);
            binding.llLevelGroup.setVisibility(0);
            binding.tgLevelGroupMore.setChecked(true);
            levelAdapter.setExpanded(true);
            if (binding.bxhView.getElements() != null) {
                elements.clear();
                elements.addAll(binding.bxhView.getElements());
                levelAdapter.setBitmaps(binding.bxhView.getBitmaps());
            }
        }
    }

    public final void onClipMaskDownloaded(int taskId, Element.ClipMaskBean bean, String imgKey, DownloadFileEvent event) throws Exception {
        // Ignores failed downloads and events from other tasks. The mask is loaded at the bean
        // size divided by picScale, and its file path is recorded in extras under the same key as
        // the bitmap.
        if (event.success && event.taskId == taskId) {
            Bitmap bitmap = BitmapUtil.loadScaledBitmap(this, event.filePath, (int) (bean.getWidth() / binding.bxhView.getPicScale()),
                    (int) (bean.getHeight() / binding.bxhView.getPicScale()));
            binding.bxhView.putBitmap(imgKey, bitmap);
            extras.put(imgKey, event.filePath);
        }
    }

    public final void emitSavedPoster(Poster poster, ObservableEmitter emitter) throws Exception {
        // Saves before emitting, so subscribers receive a poster that is already persisted.
        // Completion follows the single item.
        savePoster(poster);
        emitter.onNext(poster);
        emitter.onComplete();
    }

    @Override
    public void onElementChosen(int index, boolean openEditor) {
        if (binding.bxhView.getElements() != null) {
            elements.clear();
            elements.addAll(binding.bxhView.getElements());
            levelAdapter.setBitmaps(binding.bxhView.getBitmaps());
        }
        // The level list shows elements in reverse order, so the list position is counted from the
        // end. Example: 10 elements, index 3 gives position 7.
        int position = elements.size() - index;
        try {
            // Visible rows = (panel height - 90dp) / 64dp per row. The result then nudges the
            // scroll so the chosen row lands nearer the middle.
            int visibleCount = (binding.llLevelGroup.getHeight() - DensityUtil.dp2px(90.0F)) / DensityUtil.dp2px(64.0F);
            if (position > visibleCount) {
                position += visibleCount / 2;
            } else if (index > visibleCount / 2) {
                position -= visibleCount / 2;
            } else if (index < visibleCount / 2) {
                position = 0;
            }
        } catch (Exception ignore) {
        }
        try {
            // The position is clamped to 0..size-1 before scrolling.
            if (position < 0) {
                binding.rvLevelGroup.scrollToPosition(0);
            } else if (position < elements.size()) {
                binding.rvLevelGroup.scrollToPosition(position);
            } else if (position >= elements.size()) {
                binding.rvLevelGroup.scrollToPosition(elements.size() - 1);
            }
        } catch (Exception ignore) {
        }
        try {
            // Selection is exclusive: all flags are cleared and only this index is set, and this
            // happens only when it isn't already selected. The view is then synced from the flags.
            if (!elements.get(index).isSelected()) {
                for (Element element : elements) {
                    element.setSelected(false);
                }
                elements.get(index).setSelected(true);
                binding.bxhView.syncChooseElement();
                levelAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignore) {
        }
        if (openEditor && binding.bxhView.getChooseElement() != null) {
            Intent intent = new Intent(this, TextEditActivity.class);
            intent.putExtra("txt", binding.bxhView.getChooseElement().getText());
            intent.putExtra("name", binding.bxhView.getChooseElement().getName());
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
