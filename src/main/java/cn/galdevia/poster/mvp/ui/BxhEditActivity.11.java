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
import android.view.View;

import app.view.PosterEditView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.DownloadFileEvent;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.databinding.ActivityBxheditBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.widget.BxhPosterView;
import app.util.BitmapUtil;
import app.util.LogHelper;
import app.util.FileUtil2;
import app.util.DensityUtil;
import java.util.ArrayList;
import app.event.PicLayer;
import app.event.ItemInfo;

/**
 * Editor screen for a poster. It applies element, watermark and font events to the chosen element
 * of bxhView and handles the text menu actions and downloaded clip masks.
 */
public class BxhEditActivity extends CommonMvpActivity<PosterToolPresenter> implements
        BxhPosterView.EditListener, PosterEditView {
    public float picScale;
    public Poster poster;
    public boolean pendingState;
    public boolean edited;
    public boolean addingElement;
    public ActivityBxheditBinding binding;
    public ArrayMap<String, String> params;
    public long timestamp;
    public int baseSize;

    /**
     * Dispatches on the layer id: new picture, watermark, or finish. Watermark settings arrive in
     * reused PicLayer fields: label is the colour, count the alpha, visible selects tiling,
     * description the image path, x the tile size, y the spacing, level the odd-row offset and
     * style the rotation angle.
     */
    public final void onElementEvent(PicLayer picLayer) throws Exception {
        if (PicLayer.TYPE_NEWPIC.equals(picLayer.getId())) {
            // Set only when nothing is chosen, so the loaded image becomes a new element.
            if (binding.bxhView.getChooseElement() == null) {
                addingElement = true;
            }
            loadImage(picLayer.getDescription(), null, picLayer.getDescription(), false);
        } else if (PicLayer.TYPE_WATERWAVE.equals(picLayer.getId())) {
            String color = picLayer.getLabel();
            int alpha = picLayer.getCount();
            boolean adjustImg = picLayer.isVisible();
            String text = picLayer.getDescription();
            int spacing = picLayer.getY();
            int imgSize = picLayer.getX();
            int offsetX = picLayer.getLevel();
            int angle = picLayer.getStyle();
            Element chooseElement = binding.bxhView.getChooseElement();
            if (chooseElement != null) {
                chooseElement.setFill_color(color);
                chooseElement.setAlpha(alpha);
                if (adjustImg) {
                    if (binding.bxhView != null && binding.bxhView.getElements() != null && binding.bxhView.getElements().size() > 0) {
                        // A chosen element whose width differs from the first element is stretched
                        // to cover the whole background. Because left and top are 0, the width and
                        // height equal right and bottom.
                        if (binding.bxhView.getElements().get(0).getWidth() != chooseElement.getWidth()) {
                            // 替换左上角的元素位置
                            chooseElement.setLeft(0);
                            chooseElement.setTop(0);
                            chooseElement.setRight(binding.bxhView.getBgRectWidth()*binding.bxhView.getPicScale());
                            chooseElement.setBottom(binding.bxhView.getBgRectHeight()*binding.bxhView.getPicScale());
                            chooseElement.setWidth(chooseElement.right);
                            chooseElement.setHeight(chooseElement.bottom);
                            // 设置坐标coord
                            ArrayList<PointF> coordPointList = new ArrayList<>();
                            PointF pointF_1 = new PointF(chooseElement.left, chooseElement.top);
                            coordPointList.add(pointF_1);
                            PointF pointF_2 = new PointF(chooseElement.right, chooseElement.top);
                            coordPointList.add(pointF_2);
                            PointF pointF_3 = new PointF(chooseElement.right, chooseElement.bottom);
                            coordPointList.add(pointF_3);
                            PointF pointF_4 = new PointF(chooseElement.left, chooseElement.bottom);
                            coordPointList.add(pointF_4);
                            chooseElement.setCoord(coordPointList);
                        }
                    }
                    // ########## 平铺水印 ##########
                    if (TextUtils.isEmpty(text)) return;
                    // The tiled bitmap covers the whole poster at view scale. Example: poster
                    // width 1080 with picScale 2 gives 540 px.
                    Bitmap outBm = BitmapUtil.createBitmap((int) (poster.getWidth() / binding.bxhView.getPicScale()),
                            (int) (poster.getHeight() / binding.bxhView.getPicScale()), Bitmap.Config.ARGB_8888);
                    outBm.setDensity(DensityUtil.getDensityDpi());
                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setDither(true);//防抖动
                    paint.setAntiAlias(true);//设置抗锯齿
                    paint.setFilterBitmap(true);
                    paint.setAlpha(alpha);
                    if (!TextUtils.isEmpty(color)) {
                        paint.setColor(Color.parseColor("#" + color.replace("#", "")));
                    }
                    Bitmap bitmap = BitmapUtil.loadScaledBitmap(this, text, imgSize, imgSize);
                    int ww = bitmap.getWidth();
                    int hh = bitmap.getHeight();
                    // The +1 adds a tile for the part-filled column at the edge. Example: width
                    // 540, tile 100 and spacing 20 give 540/120 = 4, plus 1 = 5 columns. The row
                    // count gets the same +1 below.
                    int xNum = outBm.getWidth() / (bitmap.getWidth() + spacing) + 1;
                    int yNum = outBm.getHeight() / (bitmap.getHeight() + spacing);
                    yNum = yNum + 1;
                    try {
                        Canvas canvas = new Canvas(outBm);
                        for (int row = 0; row < yNum; row++) {
                            for (int col = 0; col < xNum; col++) {
                                // Save and restore around each tile, so one tile's translate and
                                // rotate do not build up onto the next tile.
                                canvas.save();
                                // Odd rows move right by offsetX when it is positive, which
                                // staggers the tiles. Example with imgSize 100 and spacing 20:
                                // tile centre x is col*100 + 40*col + 50, so col 2 gives 330, or
                                // 360 on an odd row with offsetX 30. Centre y for row 1 is 100 +
                                // 20 + 20 + 50 = 190.
                                if (offsetX > 0 && row % 2 == 1) {
                                    canvas.translate(spacing * col + offsetX + col * imgSize + spacing * col + imgSize / 2
                                            , row * imgSize + spacing * row + spacing + imgSize / 2);
                                    if (angle != 0) canvas.rotate(angle);
                                    // Offsets the bitmap by half a cell and then centres it inside
                                    // the imgSize cell, so rotation turns it about the cell
                                    // centre. Example: imgSize 100 and ww 80 give -50 + 10 = -40,
                                    // which is -ww/2.
                                    canvas.drawBitmap(bitmap, -imgSize/2 + (imgSize - ww) / 2, -imgSize/2 + (imgSize - hh) / 2, paint);
                                } else {
                                    canvas.translate(col * imgSize + spacing * col + spacing * col + imgSize / 2
                                            , row * imgSize + spacing * row + spacing+ imgSize / 2);
                                    if (angle != 0) canvas.rotate(angle);
                                    canvas.drawBitmap(bitmap, - imgSize/2 + (imgSize - ww) / 2, - imgSize/2 + (imgSize - hh) / 2, paint);
                                }
                                canvas.restore();
                            }
                        }
                        String dir = FileUtil2.getAppDir();
                        // The timestamp gives each tiled result its own path. The cache key and
                        // the element image then change together on every regeneration.
                        String watermark = dir + "waterwave_" + System.currentTimeMillis() + ".png";
                        BitmapUtil.saveBitmapToPath(outBm, watermark);
                        chooseElement.setImg(watermark);
                        BxhPosterView p = binding.bxhView;
                        if (p != null) {
                            // Caches the fresh bitmap under the same path the element now points
                            // to, so the view can draw it without reading the file back.
                            p.putBitmap(watermark, outBm);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // 单张图片水印
                    Bitmap bm = binding.bxhView.getBitmap(text);
                    if (bm != null) {
                        // A quarter of the screen width, with the height keeping the bitmap's
                        // aspect ratio, centred on the background and scaled by picScale. Example:
                        // a 1080 screen gives width 270, and a 400x200 bitmap then gives height
                        // 135.
                        int width = DensityUtil.getScreenWidth(App.instance) / 4;
                        float height = (bm.getHeight() * width) * 1.0f / bm.getWidth();
                        chooseElement.left = (binding.bxhView.getBgRectWidth() / 2f - width / 2f)*binding.bxhView.getPicScale();
                        chooseElement.right = (binding.bxhView.getBgRectWidth() / 2f + width / 2f)*binding.bxhView.getPicScale();
                        chooseElement.top = (binding.bxhView.getBgRectHeight() / 2f - height / 2f)*binding.bxhView.getPicScale();
                        chooseElement.bottom = (binding.bxhView.getBgRectHeight() / 2f + height / 2f)*binding.bxhView.getPicScale();
                        chooseElement.setWidth(chooseElement.right - chooseElement.left);
                        chooseElement.setHeight(chooseElement.bottom - chooseElement.top);
                        // 设置坐标coord
                        ArrayList<PointF> coordPointList = new ArrayList<>();
                        PointF pointF_1 = new PointF(chooseElement.left, chooseElement.top);
                        coordPointList.add(pointF_1);
                        PointF pointF_2 = new PointF(chooseElement.right, chooseElement.top);
                        coordPointList.add(pointF_2);
                        PointF pointF_3 = new PointF(chooseElement.right, chooseElement.bottom);
                        coordPointList.add(pointF_3);
                        PointF pointF_4 = new PointF(chooseElement.left, chooseElement.bottom);
                        coordPointList.add(pointF_4);
                        chooseElement.setCoord(coordPointList);
                        chooseElement.setImg(text);
                    } else {
                        // Decoded with an 800x800 bound. If b is null, the bounds stay unchanged,
                        // but the image path and the cache entry are still set.
                        Bitmap b = BitmapUtil.loadBitmap(this, text, 800, 800);
                        if (b != null) {
                            int width = DensityUtil.getScreenWidth(App.instance) / 4;
                            float height = (b.getHeight() * width) * 1.0f / b.getWidth();
                            chooseElement.left = (binding.bxhView.getBgRectWidth() / 2f - width / 2f)*binding.bxhView.getPicScale();
                            chooseElement.right = (binding.bxhView.getBgRectWidth() / 2f + width / 2f)*binding.bxhView.getPicScale();
                            chooseElement.top = (binding.bxhView.getBgRectHeight() / 2f - height / 2f)*binding.bxhView.getPicScale();
                            chooseElement.bottom = (binding.bxhView.getBgRectHeight() / 2f + height / 2f)*binding.bxhView.getPicScale();
                            chooseElement.setWidth(chooseElement.right - chooseElement.left);
                            chooseElement.setHeight(chooseElement.bottom - chooseElement.top);
                        }
                        chooseElement.setImg(text);
                        BxhPosterView p = binding.bxhView;
                        if (p != null) {
                            p.putBitmap(text, b);
                        }
                    }
                }
            }
            binding.bxhView.refreshImageView();
        } else if (PicLayer.TYPE_FINISH.equals(picLayer.getId())) {
            // The current operation is pushed only when the layer is enabled. The panel is closed
            // in either case.
            if (picLayer.isEnabled()) {
                binding.bxhView.pushCurrentOpt();
            }
            adjustLayoutForEdit(0);
            onDragEnd();
        }
    }

    /**
     * Position is the font id, title the display name, description the download URL and imagePath
     * the value stored as font_name. An empty URL closes the panel instead.
     */
    public final void onFontEvent(ItemInfo itemInfo) throws Exception {
        int fontId = itemInfo.getPosition();
        String fontName = itemInfo.getTitle();
        String downloadUrl = itemInfo.getDescription();
        String fontPath = itemInfo.getImagePath();
        if (!TextUtils.isEmpty(downloadUrl)) {
            Element chooseElement = binding.bxhView.getChooseElement();
            if (chooseElement != null && "table".equals(chooseElement.getKind())) {
                //table类型元素的字体
                String value = fontId + ":" + downloadUrl + ":" + fontId + ".ttf";
                binding.bxhView.setTableValue("fontFamily", value);
                return;
            }
            // Choosing the font already set does nothing and pushes no undo state.
            if (chooseElement != null && chooseElement.getFont_id() != fontId) {
                binding.bxhView.pushUndoState();
                chooseElement.setFont_id(fontId);
                if (downloadUrl.contains("/poster")) {
                    // Keeps the path from the first "/poster" onward. For example,
                    // "x/poster/f.ttf" becomes "/poster/f.ttf".
                    String path = downloadUrl.substring(downloadUrl.indexOf("/poster"));
                    chooseElement.setFont(path);
                } else {
                    chooseElement.setFont(downloadUrl);
                }
                chooseElement.setFont_name(fontPath);
                binding.textEditCl.setFontName(fontName);
                binding.bxhView.applyTextAlpha2();
            }
        } else {
            //无字体地址时关闭编辑面板
            adjustLayoutForEdit(0);
            onDragEnd();
        }
    }

    /**
     * Applies one text menu action to the chosen element. clickType selects the action and
     * paramsStr carries the alignment for case 3. Actions that open a panel call snapshotState
     * first. Immediate edits call pushUndoState first, or setChange.
     */
    public final void onMenuAction(int clickType, String paramsStr, String optionName) {
        switch (clickType) {
            case 0:
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("font_id", chooseElement.getFont_id());
                    startActivityWithAnim(BxhFontNameActivity.class, bundle, 0, 0);
                    // Lifts the layout by the panel height, 380dp here and 420dp for the style
                    // panel. Passing 0 elsewhere restores it.
                    adjustLayoutForEdit(DensityUtil.dp2px(380));
                }
                break;
            case 1:
                binding.bxhView.snapshotState();
                chooseElement = binding.bxhView.getChooseElement();
                Bundle bundle = new Bundle();
                if (chooseElement != null && !TextUtils.isEmpty(chooseElement.getRgb()))
                    bundle.putString("textColor", "#" + "ff" + chooseElement.getRgb().replace("#", ""));
                startActivityWithAnim(BxhFontStyleActivity.class, bundle, 0, 0);
                adjustLayoutForEdit(DensityUtil.dp2px(420));
                if (chooseElement != null && chooseElement.getEffects() != null) {
                    // The element's effects are applied 200 ms later, after the style screen has
                    // been started and the layout lifted.
                    binding.textEditCl.postDelayed(new ApplyEffectsTask(this, chooseElement), 200);
                }
                break;
            case 2:
                binding.bxhView.snapshotState();
                binding.fontSizeLl.setVisibility(View.VISIBLE);
                binding.fontSizeLl.postDelayed(new FontSizeHeightTask(this), 120);
                chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    LogHelper.logTagged("aaaaaa", "posterImgScale:" + picScale + " 2:" + binding.bxhView.getPicScale());
                    // Sizes are in base units, that is element size / (picScale * baseSize).
                    // Example: width 600, height 300, picScale 2 and baseSize 10 give max(30, 15)
                    // = 30. The second value is 600/4/20 = 7.
                    int iconWidth = (int) Math.max(chooseElement.getWidth() / (picScale * baseSize), chooseElement.getHeight() / (picScale * baseSize));
                    binding.fontSizeLl.initSizes(iconWidth, (int) (chooseElement.getWidth() / 4f / (picScale * baseSize)));
                }
                break;
            case 3:
                if (binding.bxhView.getChooseElement() != null) {
                    binding.bxhView.pushUndoState();
                    binding.bxhView.getChooseElement().setAlign(paramsStr);
                    edited = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 954");
                }
                break;
            case 4:
                if (binding.bxhView.getChooseElement() != null) {
                    Intent intent = new Intent(this, TextEditActivity.class);
                    intent.putExtra("txt", binding.bxhView.getChooseElement().getText());
                    intent.putExtra("name", binding.bxhView.getChooseElement().getName());
                    // Request code 1 marks the result of the text edit screen.
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                break;
            case 5:
                binding.bxhView.getChooseElement().setLean(0);
                binding.bxhView.setChange(true);
                edited = true;
                binding.bxhView.applyTextAlpha2();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 972");
                break;
            case 6:
                chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    chooseElement.setLean(0.3f);
                    edited = true;
                    binding.bxhView.setChange(true);
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 986");
                }
                break;
            case 7:
                binding.bxhView.getChooseElement().setUnderline(false);
                binding.bxhView.setChange(true);
                edited = true;
                binding.bxhView.applyTextAlpha2();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1018");
                break;
            case 8:
                binding.bxhView.getChooseElement().setUnderline(true);
                binding.bxhView.setChange(true);
                edited = true;
                binding.bxhView.applyTextAlpha2();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1028");
                break;
            case 9:
                binding.bxhView.getChooseElement().setLine_through(false);
                binding.bxhView.setChange(true);
                edited = true;
                binding.bxhView.applyTextAlpha2();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 997");
                break;
            case 10:
                binding.bxhView.getChooseElement().setLine_through(true);
                binding.bxhView.setChange(true);
                edited = true;
                binding.bxhView.applyTextAlpha2();
                LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1008");
                break;
            case 11:
                if (binding.bxhView.getChooseElement() != null) {
                    binding.bxhView.setCanEdit(false);
                    binding.bxhView.snapshotState();
                    chooseElement = binding.bxhView.getChooseElement();
                    if (chooseElement != null) {
                        binding.viewCornerAndAlpha.setCornerAndAlpha(-1, chooseElement.getAlpha(), "alpha");
                    }
                    binding.viewCornerAndAlpha.setVisibility(View.VISIBLE);
                    // The panel is made visible first and expanded 100 ms later. The font size
                    // panel uses 120 ms.
                    binding.viewCornerAndAlpha.postDelayed(new ExpandPanelTask1(this), 100);
                }
                break;
            case 12:
                if (binding.bxhView.getChooseElement() != null) {
                    binding.bxhView.pushUndoState();
                    if ("AA".equals(optionName)) {
                        binding.bxhView.getChooseElement().setText(binding.bxhView.getChooseElement().getText().toUpperCase());
                    } else if ("aa".equals(optionName)) {
                        binding.bxhView.getChooseElement().setText(binding.bxhView.getChooseElement().getText().toLowerCase());
                    } else if ("Aa".equals(optionName)) {
                        //首字母大写
                        String upperCase = binding.bxhView.getChooseElement().getText().toUpperCase();
                        if (!TextUtils.isEmpty(upperCase)) {
                            String[] split = upperCase.split(" ");
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < split.length; i++) {
                                if (split[i].length() > 0) {
                                    stringBuilder.append(split[i].substring(0, 1) + split[i].substring(1).toLowerCase());
                                }
                                if (i < split.length - 1) {
                                    stringBuilder.append(" ");
                                }
                            }
                            upperCase = stringBuilder.toString();
                        }
                        binding.bxhView.getChooseElement().setText(upperCase);
                    }
                    edited = true;
                    binding.bxhView.applyTextAlpha2();
                }
                break;
            case 13:
                onStrikeThrouChecked();
                break;
        }
    }

    // Caches the downloaded clip mask bitmap once its download task has finished.
    public final void onMaskDownloaded(int taskId, Element.ClipMaskBean entry, String fileUrl, DownloadFileEvent event) throws Exception {
        // Events from other tasks and failed downloads are ignored.
        if (event.success && event.taskId == taskId) {
            // Decoded at the mask size at view scale. Example: 400 wide with picScale 2 gives 200.
            Bitmap bitmap = BitmapUtil.loadScaledBitmap(this, event.filePath,
                    (int) (entry.getWidth() / binding.bxhView.getPicScale()), (int) (entry.getHeight() / binding.bxhView.getPicScale()));
            binding.bxhView.putBitmap(fileUrl, bitmap);
            // Records the local file for this URL in params.
            params.put(fileUrl, event.filePath);
        }
    }

}
