package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementOpt;
import common.ToastUtils;
import app.util.GeometryUtils;
import app.util.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Frame that hosts one child view per element and turns single-finger touches into select, move,
 * stretch, corner-resize and rotate edits. Two or more pointers go to handleTouch2. Element bounds
 * are in content units: a view pixel is mapped with ((x - margin) / scale - offset) * baseScale.
 */
public class BxhPosterView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

	public EditListener listener;
	public ArrayList<Element> elements;
	public int contentWidth;
	public int contentHeight;
	public float lastScale;
	/**
	 * -1 none, 0 left edge, 1 top edge, 2 right edge, 3 bottom edge, 4 rotate handle, 5 move, 6
	 * bottom-right corner; chosen on ACTION_DOWN and acted on in ACTION_MOVE.
	 */
	public int mode;
	public GestureDetector gestureDetector;
	public boolean multiSelect;
	public Element selectedElement;
	public View selectedView;
	public boolean isDragging;
	public float lastX;
	public float lastY;
	public float downX;
	public float downY;
	/**
	 * -1 means no pending tap, -2 means the second tap landed on the same element, any other value
	 * is the index of the first tap.
	 */
	public int lastTapIndex;
	public long lastClickTime;
	public float density;
	public float moveX;
	public float moveY;
	public boolean admin;
	public ScaleGestureDetector scaleDetector;
	public CopyOnWriteArrayList<View> childViews;
	public float scale;
	public boolean changed;
	public float gestureStartY;
	public final float minScale;
	public final float maxScale;
	public long downTime;
	public PaintFlagsDrawFilter drawFilter;
	public boolean hasChanged;
	public float gestureScale;
	public float angleOffset;
	public float angleStart;
	public float angleBase;
	public ElementOpt currentOpt;
	public boolean canEdit;
	public int pointerCount;
	public float pivotY;
	public float pivotX;
	public float downBottom;
	public float downRight;
	public BxhPosterEditRectView editRectView;
	public boolean dragFinished;
	public float beginPointX;
	public float beginPointY;
	public float offsetX;
	public float offsetY;
	public List<PointF> points;
	public float baseScale;
	public RectF bgRect;
	public boolean acceptingTouch;
	public PointF touchPoint;
	public float initialAngle;
	public float baseAngle;
	public static final int DEFAULT_INDEX = 3;
	public boolean hasSelection;
	public Context context;
	public float minSize;
	public List<PointF> cornerPoints;
	public RectF selectionRect;

	/**
	 * Callbacks raised while editing; every call site checks for a null listener first.
	 */
	public interface EditListener {
		void onElementSelected(int position, boolean edit);

		void onDeselected();

		void onEditEnd();

		void onDragStart();

		void onDragEnd();

		void onAngleSnapped();

		void onIndexChanged(int position);

		void onElementInserted(String kind, int angle, int size);

		void onRefresh();

		void onBlankAreaTapped();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!canEdit) {
			return false;
		}
		if (!acceptingTouch) {
			return false;
		}
		if (elements == null) {
			return false;
		}
		pointerCount = event.getPointerCount();
		// A multi-finger gesture bypasses the single-finger state machine. dragFinished stays
		// false until the next up, so single-finger moves after a pinch are ignored until all
		// fingers lift.
		if (event.getPointerCount() >= 2) {
			// Publish the finished single-finger edit once, before the first multi-finger event
			// takes over.
			if (dragFinished) {
				notifyChanged();
			}
			dragFinished = false;
			handleTouch2(event);
			mode = -1;
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
				// 按下
				LogHelper.logTagged("cccccc", "ACTION_DOWN ---------------------" + event.getPointerCount());
				downTime = System.currentTimeMillis();
				downX = event.getX();
				downY = event.getY();
				if (touchPoint == null) {
					touchPoint = new PointF(downX * baseScale - (getWidth() - contentWidth) / 2 * baseScale,
							downY * baseScale - (getHeight() - contentHeight) / 2 * baseScale);
				} else {
					touchPoint.x = downX * baseScale - (getWidth() - contentWidth) / 2 * baseScale;
					touchPoint.y = downY * baseScale - (getHeight() - contentHeight) / 2 * baseScale;
				}
				getWidth();
				getHeight();
				getWidth();
				getHeight();
				float newDx = 0;
				float newDy = 0;
				// Map the touch into content units. When the scaled content overflows the view,
				// half the overflow is added; otherwise half the margin is subtracted. Example:
				// view 1080, contentWidth 800, scale 2 gives overflow 520, so downX 540 maps to
				// (540 + 260) / 2 = 400. At scale 1 the margin is 140, and (540 - 140) / 1 = 400
				// again.
				if(contentWidth*scale > getWidth()){
					newDx = (downX + (contentWidth*scale - getWidth())/2)/scale - offsetX;
					touchPoint.x = newDx* baseScale;
				}else{
					newDx = (downX - (getWidth()-contentWidth*scale)/2)/scale - offsetX;
					touchPoint.x = newDx* baseScale;
				}
				if(contentHeight*scale > getHeight()){
					newDy = (downY + (contentHeight*scale - getHeight())/2)/scale - offsetY;
					touchPoint.y = newDy* baseScale;
				}else{
					newDy = (downY - (getHeight()-contentHeight*scale)/2)/scale - offsetY;
					touchPoint.y = newDy* baseScale;
				}
				LogHelper.logTagged("qqqqqq", "downX:" + downX + " downY:" + downY + "newDx:" + newDx + " newDy:" + newDy
						 + " scale:" + scale+" tranX:"+offsetX+" tranY:"+offsetY+" pointD.x:" + touchPoint.x + " pointD.y:" + touchPoint.y + " getWidth:" + getWidth());
				// Per-gesture state is cleared before hit testing, so a DOWN never carries
				// rotation or move deltas from the previous gesture.
				lastScale = 0.0f;
				gestureStartY = 0.0f;
				isDragging = false;
				lastX = downX;
				lastY = downY;
				angleStart = 0.0f;
				angleOffset = 0.0f;
				angleBase = 0.0f;
				mode = -1;
				hasChanged = false;
				if (multiSelect) {
					// 多选 获取已选中图层数量
					int index = 0;
					int size = elements.size();
					for (int i = 0; i < size; i++) {
						if (elements.get(i).isSelected()) {
							index += 1;
						}
					}
					//如果已选中图层大于1
					if (index > 1) {
						// Without cornerPoints the group cannot be hit-tested; the DOWN is
						// consumed with mode -1 and no snapshot.
						if (cornerPoints == null) {
							return true;
						}
						float x2 = 0.0f;
						float y2 = 0.0f;
						try {
							x2 = cornerPoints.get(2).x;
							y2 = cornerPoints.get(2).y;
							LogHelper.logTagged("cccccc", "touch down  moreAngle:"+baseAngle+"moreCoord 2: x:" + x2 + " y:" + y2 + " pointD.x:" + touchPoint.x + " pointD.y:" + touchPoint.y);
						} catch (Exception e) {

						}

						// Normalises the group angle to [0, 360) for angles down to -360.
						float moreAngle = (360 + baseAngle) % 360;
						float moreRect_x = (selectionRect.right + selectionRect.left) / 2;
						float moreRect_y = (selectionRect.bottom + selectionRect.top) / 2;
						// The rotate handle sits 100 * baseScale above or below the selection
						// rectangle, on its vertical axis, rotated about its centre by the group
						// angle.
						float moreRect_y_up = selectionRect.top - 100 * baseScale;
						float moreRect_y_down = selectionRect.bottom + 100 * baseScale;
						float newRadio_X = rotatePointX(moreAngle, moreRect_x, moreRect_y, moreRect_x, moreRect_y_down);
						float newRadio_Y = rotatePoint(moreAngle, moreRect_x, moreRect_y, moreRect_x, moreRect_y_down);
						float newRadio_XTop = rotatePointX(moreAngle, moreRect_x, moreRect_y, moreRect_x,moreRect_y_up) / scale;
						float newRadio_YTop = rotatePoint(moreAngle, moreRect_x, moreRect_y, moreRect_x,moreRect_y_up) / scale;

						LogHelper.logTagged("aaaaaa", "moreRect " +
								"angele :" + moreAngle + " newRadio_X:" + newRadio_X + " newRadio_Y:" + newRadio_Y
								 +" newRadio_YTop:"+newRadio_YTop
								+" pointD.x"+touchPoint.x + " pointD.y"+touchPoint.y);
						//判断有没有缩放旋转框
						if (editRectView != null && editRectView.getVisibility()==View.VISIBLE) {
							// the rotate handle sits above or below the selection rectangle
							if ((editRectView != null && editRectView.getVisibility() == View.VISIBLE)
									&& ((editRectView.isShowAtTop() && GeometryUtils.isInCircle(newRadio_XTop, newRadio_YTop, touchPoint.x, touchPoint.y, minSize))
										|| (!editRectView.isShowAtTop() && GeometryUtils.isInCircle(newRadio_X, newRadio_Y, touchPoint.x, touchPoint.y, minSize * 1.5f)))) {
								mode = 4;
								initialAngle = baseAngle;

								// Converts the selection centre back to view pixels so snapAngle
								// can compare it with the raw touch position. angleStart keeps the
								// touch angle at DOWN, and MOVE rotates by the difference from it.
								float RotateX = (selectionRect.left + selectionRect.right) / (baseScale * 2) + (getWidth() - contentWidth) / 2;
								float RotateY = (selectionRect.top + selectionRect.bottom) / (baseScale * 2) + (getHeight() - contentHeight) / 2;
								angleOffset = snapAngle(RotateX, RotateY, downX, downY);
								angleStart = angleOffset;
								try {
									LogHelper.logTagged("cccccc", "touch down  OPT_ROTATE moreAngle:" + baseAngle + "dRotate = rotate:" + angleStart);
								} catch (Exception e) {
								}
							} else {

								if (event.getPointerCount() == 1) {
									mode = 5;
								}
								LogHelper.logTagged("cccccc", "opt = OPT_MOVE -----------------938---");
							}
						} else {
							mode = 5;
							LogHelper.logTagged("cccccc", "opt = OPT_MOVE -----------------955---");
						}
						saveOptSnapshot();
						return true;
					}
				}

				if (hasSelection) {
					if (selectedElement != null) {
						//判断拉伸旋转方向
						float angle = (360 + selectedElement.getAngle()) % 360;
						float beginPointX = (selectedElement.getLeft() + selectedElement.getRight()) / 2;
						float beginPointY = (selectedElement.getTop() + selectedElement.getBottom()) / 2;
						float newRadio_X_LR = rotatePointX(angle, beginPointX, beginPointY, beginPointX, selectedElement.getBottom() + baseScale * 100 / scale);
						float newRadio_X_RL = rotatePointX(angle, beginPointX, beginPointY, beginPointX, selectedElement.getTop() - baseScale * 100 / scale);
						float newRadio_Y_LR = rotatePoint(angle, beginPointX, beginPointY, beginPointX, selectedElement.getBottom() + baseScale * 100 / scale);
						float newRadio_Y_RL = rotatePoint(angle, beginPointX, beginPointY, beginPointX, selectedElement.getTop() - baseScale * 100 / scale);

						// Edge handles work only when the element is larger than 60 dp divided by
						// scale. Example: density 3 and scale 1.5 give a limit of 120.
						int i = (int) (density * 60 / scale);

						int width = (int) (selectedElement.getWidth() / baseScale);
						int height = (int) (selectedElement.getHeight() / baseScale);
						if(editRectView!=null){
							width = editRectView.getWidth();
							height = editRectView.getHeight();
						}

						LogHelper.logTagged("aaaaaa", "width:" + width+" height:" + height +" min:" + i +" mDensity:"+ density + " canvasScale:" + scale);
						if (GeometryUtils.isInRotatedCapsule(angle, beginPointX, beginPointY, selectedElement.getRight(), selectedElement.getTop(), selectedElement.getRight(), selectedElement.getBottom(), touchPoint.x,touchPoint.y, minSize * 1.5f / scale) && height > i) {
							mode = 2;
						} else if (GeometryUtils.isInRotatedCapsule(angle, beginPointX, beginPointY, selectedElement.left, selectedElement.getTop(), selectedElement.left, selectedElement.getBottom(), touchPoint.x,touchPoint.y, minSize * 1.5f / scale) && height > i) {
							mode = 0;
						} else if (GeometryUtils.isInRotatedCapsule(angle, beginPointX, beginPointY, selectedElement.left, selectedElement.getTop(), selectedElement.right, selectedElement.top, touchPoint.x,touchPoint.y, minSize * 1.5f / scale) && width > i && !"text".equals(selectedElement.getKind())) {
							mode = 1;
						} else if (GeometryUtils.isInRotatedCapsule(angle, beginPointX, beginPointY, selectedElement.left, selectedElement.bottom, selectedElement.right, selectedElement.bottom, touchPoint.x,touchPoint.y, minSize * 1.5f / scale) && width > i && !"text".equals(selectedElement.getKind())) {
							mode = 3;
						} else if (GeometryUtils.isInRotatedCircle(angle, beginPointX, beginPointY, selectedElement.right, selectedElement.bottom, touchPoint.x, touchPoint.y, minSize * 1.5f / scale)) {
							mode = 6;
						} else if (editRectView != null && editRectView.getVisibility() == View.VISIBLE) {
							if ((editRectView.isShowAtTop() && GeometryUtils.isInCircle(newRadio_X_RL, newRadio_Y_RL, touchPoint.x, touchPoint.y, minSize * 1.5f))
									|| (!editRectView.isShowAtTop() && GeometryUtils.isInCircle(newRadio_X_LR, newRadio_Y_LR, touchPoint.x, touchPoint.y, minSize * 1.5f))) {
								// Tables cannot rotate. A hit on their rotate handle becomes a
								// corner drag and returns before the edit rect and snapshot are
								// updated.
								if("table".equals(selectedElement.getKind())){
									mode = 6;
									return  true;
								}
								mode = 4;
								initialAngle = selectedElement.getAngle();
								float RotateX = (selectedElement.getLeft() + selectedElement.getRight()) / (baseScale * 2) + (getWidth() - contentWidth) / 2;
								float RotateY = (selectedElement.getTop() + selectedElement.getBottom()) / (baseScale * 2) + (getHeight() - contentHeight) / 2;
								angleOffset = snapAngle(RotateX, RotateY, downX, downY);
								angleStart = angleOffset;
							} else {
								mode = 5;
								LogHelper.logTagged("cccccc", "opt = OPT_MOVE -----------------1053---");
							}
						} else {
							mode = 5;
							LogHelper.logTagged("cccccc", "opt = OPT_MOVE -----------------1053---");
						}
						// Captures the element angle again so a later MOVE rotates from the
						// current value, whichever branch set the mode.
						if (hasSelection && selectedElement != null) {
							initialAngle = selectedElement.getAngle();
						}
					}
				}

				// Seeds the move position so MOVE distances are measured from the down point.
				if (event.getPointerCount() == 1) {
					moveX = event.getX();
					moveY = event.getY();
				}

				//显示选中边框
				if (editRectView != null && mode != 5) {

					if(multiSelect){
						editRectView.setSelectMode(multiSelect, mode,scale,canEdit);
					}else{
						editRectView.setElement(selectedElement,mode,scale,canEdit);
					}
					editRectView.invalidate();
				}
				LogHelper.logTagged("aaaaaa", "opt :" + mode);
				saveOptSnapshot();
                break;
		}
		case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
                LogHelper.logTagged("cccccc", "ACTION_UP ---------------------" + mode);
                dragFinished = true;
                downBottom = 0.0f;
                downRight = 0.0f;
                beginPointX = -1;
                beginPointY = -1;
                pivotX = -1;
                pivotY = -1;
                // An op is pushed only when some MOVE really changed an element; a plain tap
                // discards the snapshot.
                if (!hasChanged) {
                    currentOpt = null;
                } else {
                    pushCurrentOpt();
                }
                float this_dx = Math.abs(event.getX() - this.downX);
                float this_dy = Math.abs(event.getY() - this.downY);

                if (multiSelect) {
                    boolean hit = false;
                    // A tap is any release within 8 px of the down point on both axes. In
                    // multi-select there is no time limit.
                    if (this_dx <= 8.0f && this_dy <= 8.0f) {
                        Element e = null;
                        int elementIndex = 0;
                        selectedElement = null;
                        // Searches from the last element down, so the topmost hit wins. Locked or
                        // hidden elements are skipped unless admin. The touch must also fall
                        // inside the points polygon.
                        int i = this.elements.size() - 1;
                        while (true) {
                            if (i < 0) {
                                break;
                            }
                            if (this.admin || !elements.get(i).isLocked() && elements.get(i).isVisible()) {
                                if (GeometryUtils.isInRotatedRect(elements.get(i).getAngle(), elements.get(i).left, elements.get(i).top, elements.get(i).right, elements.get(i).bottom, this.touchPoint) && GeometryUtils.isPointInPolygon(points, this.touchPoint)) {
                                    this.hasSelection = true;
                                    e = this.elements.get(i);
                                    this.selectedElement = this.elements.get(i);
                                    try {
                                        this.selectedView = this.childViews.get(i);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    elementIndex = i;
                                    hit = true;
                                    break;
                                }
                                i--;
                            } else {
                                i--;
                            }
                        }
                        if (e != null) {
                            // A tap toggles membership. Tables can never join a multi-selection,
                            // and the user sees a toast instead.
                            if (e.isSelected()) {
                                e.setSelected(false);
                            } else if (this.listener != null) {
                                if (!"table".equals(this.elements.get(elementIndex).getKind())) {
                                    e.setSelected(true);
                                    this.listener.onElementSelected(elementIndex, false);
                                } else {
                                    ToastUtils.showToast(R.string.text_not_support_table);
                                }
                            }
                            if (this.listener != null) {
                                this.listener.onIndexChanged(-1);
                                refreshSelectionBounds();
                            }
                            try {
                                this.childViews.get(elementIndex).invalidate();
                            } catch (Exception ex2) {
                                ex2.printStackTrace();
                            }
                        } else if (this.listener != null) {
                            this.listener.onBlankAreaTapped();
                        }
                    }

                    int selectedCount = 0;
                    int size2 = this.elements.size();
                    for (int i3 = 0; i3 < size2; i3++) {
                        if (this.elements.get(i3).isSelected()) {
                            selectedCount++;
                        }
                    }
                    // With several elements selected there is no single current element, so
                    // single-element MOVE handling stays off.
                    if (selectedCount > 1) {
                        this.selectedElement = null;
                    }
                    if (!hit) {
                        rotateSelection();
                    }
                    refreshSelection();
                    invalidate();

                } else {
                    boolean hit = false;
                    // In single-select a tap must also be shorter than 300 ms.
                    if (this_dx <= 8.0f && this_dy <= 8.0f && System.currentTimeMillis() - this.downTime < 300) {
                        if (this.selectedElement != null) {
                            this.selectedElement.setSelected(false);
                        }
                        this.selectedElement = null;
                        int i4 = this.elements.size() - 1;
                        while (true) {
                            if (i4 < 0) {
                                i4 = 0;
                                break;
                            }
                            if (this.admin || !elements.get(i4).isLocked() && elements.get(i4).isVisible()) {
                                // When zoomed in (scale > 1) an element can be picked even outside
                                // the points polygon.
                                if (GeometryUtils.isInRotatedRect(elements.get(i4).getAngle(), elements.get(i4).left, elements.get(i4).top, elements.get(i4).right, elements.get(i4).bottom, this.touchPoint) && (GeometryUtils.isPointInPolygon(points, this.touchPoint) || this.scale > 1.0f)) {
                                    this.hasSelection = true;
                                    this.selectedElement = this.elements.get(i4);
                                    try {
                                        this.selectedView = this.childViews.get(i4);
                                    } catch (Exception ex3) {
                                        ex3.printStackTrace();
                                    }
                                    // remembers the tapped element to detect a double tap on it
                                    int i5 = this.lastTapIndex;
                                    if (i5 == -1) {
                                        // First tap on an element starts the double-tap window. A
                                        // tap on the same element marks -2. A tap on another
                                        // element clears the pending tap.
                                        this.lastTapIndex = i4;
                                        this.lastClickTime = System.currentTimeMillis();
                                    } else if (i5 == i4) {
                                        this.lastTapIndex = -2;
                                    } else {
                                        this.lastTapIndex = -1;
                                        this.lastClickTime = System.currentTimeMillis();
                                    }
                                    hit = true;
                                    break;
                                } else {
                                    i4--;
                                }
                            } else {
                                i4--;
                            }
                        }
                        // A miss clears the selection. The listener hears onDeselected only when
                        // the tap was inside the polygon, not in the surrounding margin.
                        if (this.selectedElement == null) {
                            this.mode = -1;
                            this.hasSelection = false;
                            if (this.listener != null) {
                                if (GeometryUtils.isPointInPolygon(points, this.touchPoint)) {
                                    this.listener.onDeselected();
                                }
                            }
                            this.lastTapIndex = -1;
                            this.lastClickTime = System.currentTimeMillis();
                        } else if (this.listener != null) {
                            // A second tap on a text element within 1000 ms of the first opens it
                            // for editing. lastClickTime is not renewed on the second tap, so the
                            // window counts from the first.
                            if ("text".equals(this.selectedElement.getKind()) && this.lastTapIndex == -2) {
                                if (System.currentTimeMillis() - this.lastClickTime < 1000) {
                                    this.listener.onElementSelected(i4, true);
                                } else {
                                    this.listener.onElementSelected(i4, false);
                                }
                            } else {
                                this.listener.onElementSelected(i4, false);
                            }
                        }
                    }
                    if (!hit) {
                        rotateSelection();
                    }
                }

                mode = -1;
                hasChanged = false;
                notifyChanged();
                clampTranslation();
                // Touches are refused for 150 ms after every release, which stops a quick
                // follow-up DOWN from starting a new gesture at once.
                acceptingTouch = false;
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BxhPosterView.this.acceptingTouch = true;
                        }
                    }, 150);
                } catch (Exception e2) {
                }
                break;
			}
			case MotionEvent.ACTION_MOVE: {

				LogHelper.logTagged("aaaaaa", "MotionEvent.ACTION_MOVE--------------------------------------------");
				LogHelper.logTagged("cccccc", "ACTION_MOVE ---------------------" + mode + " dx:"+ Math.abs(lastX - moveX) + " dy:"+ Math.abs(lastY - moveY));
				if (event.getPointerCount() == 2) {
					return true;
				}
				moveX = event.getX();
				moveY = event.getY();
				// The finger travel, converted to content units, is the threshold a move must pass
				// before elements shift.
				float dx = distance(lastX, lastY, moveX, moveY) * baseScale / scale;
				// Moves under 3 px on both axes are dropped without updating lastX/lastY, so small
				// steps add up until one passes the limit.
				if (Math.abs(lastX - moveX) < 3.0f && Math.abs(lastY - moveY) < 3.0f) {
					return true;
				}

				float distanceX = Math.abs(lastX - moveX);
				float distanceY = Math.abs(lastY - moveY);
				LogHelper.logTagged("cccccc", "ACTION_MOVE -------2222222222-------------- distance:" + dx + " dx:"+ distanceX + " dy:"+ distanceY);
				ArrayList<Element> list = this.elements;
				int size = list.size();
				int i2 = 0;
				int index = 0;
				while (index < size) {
					if (list.get(index).isSelected()) {
						i2 += 1;
					}
					index++;
				}
				if (mode == 4) {
					changed = true;
					// Group rotation turns each selected element's centre about the selection
					// centre by (angleOffset - angleStart). Only the views are moved and rotated
					// here; the element models keep their values.
					if (multiSelect && i2 > 1) {
						hasChanged = true;
						changed = true;

						float moreRectX = (selectionRect.left + selectionRect.right) / (baseScale * 2) + (getWidth() - contentWidth) / 2;
						float moreRectY = (selectionRect.top + selectionRect.bottom) / (baseScale * 2) + (getHeight() - contentHeight) / 2;
						angleOffset = snapAngle(moreRectX, moreRectY, moveX, moveY);

						float moreRRx = (selectionRect.right + selectionRect.left) / 2;
						float moreRRy = (selectionRect.bottom + selectionRect.top) / 2;

						for (int i3 = 0; i3 < elements.size(); i3++) {
							if (elements.get(i3).isSelected()) {
								try {
									//获取元素中点
									float fg = (elements.get(i3).left + elements.get(i3).right) / 2;
									float dg = (elements.get(i3).top + elements.get(i3).bottom) / 2;

									// 旋转矩形的xy
									float newRectX = rotatePointX(angleOffset - this.angleStart, moreRRx, moreRRy, fg, dg);
									float newRecty = rotatePoint(angleOffset - this.angleStart, moreRRx, moreRRy, fg, dg);

									childViews.get(i3).setRotation(elements.get(i3).getAngle() + angleOffset - angleStart);

									layoutViewWithOffset(childViews.get(i3), elements.get(i3), newRectX - fg, newRecty - dg);

								} catch (Exception e) {

								}
							}
						}
						LogHelper.logTagged("aaaaaaaa", "moreAngle:" + baseAngle + " rotate: " + angleOffset + " dRotate: " + angleStart);
						if (editRectView != null) {
							editRectView.setAngle(baseAngle + angleOffset - angleStart);
							editRectView.setRotation(baseAngle + angleOffset - angleStart);
							editRectView.invalidate();

							// The int cast truncates before the 45° test. Example: angleOffset
							// 130.7 and angleStart 40.2 give (int) 450.5 = 450, then 450 % 360 =
							// 90, a multiple of 45, so onAngleSnapped fires. It fires again on
							// every MOVE that lands on such an angle.
							int angle = (int) (angleOffset + 360 - angleStart) % 360;
							int r0 = angle%45;

							if (listener!=null&& angle >= 0 && angle <= 360 && r0 == 0){
								listener.onAngleSnapped();
							}
						}

						// Keeps the last group angle reached.
						this.angleBase = angleOffset;
						return true;
					}
				} else if (mode == 5) {
					//移动
					changed = true;
					if (multiSelect && i2 > 1) {
						long currentTimeMillis = System.currentTimeMillis() - downTime;
						// A group drag starts only after the tap timeout and after the finger has
						// moved at least baseScale / 2 content units. Until then lastX/lastY stay
						// at the down point.
						if (dx >= baseScale / 2 && currentTimeMillis > ViewConfiguration.getTapTimeout()) {
							for (int i3 = 0; i3 < elements.size(); i3++) {
								if (elements.get(i3).isSelected()) {
									float f6 = elements.get(i3).top;
									hasChanged = true;
									changed = true;
									elements.get(i3).left += ((moveX - lastX) * baseScale / scale);
									elements.get(i3).right += ((moveX - lastX) * baseScale / scale);
									elements.get(i3).top += ((moveY - lastY) * baseScale / scale);
									elements.get(i3).bottom += ((moveY - lastY) * baseScale / scale);
									if ("text".equals(elements.get(i3).getKind())) {
										Element.TextOrigin origin = elements.get(i3).getOrigin();
										if (origin != null) {
											// Text origins move vertically by the same amount as
											// the element's top, so text stays aligned with its
											// box.
											origin.setY(origin.getY() + (elements.get(i3).top - f6));
										}
									}
									try {
										layoutViewForElement(childViews.get(i3), elements.get(i3));
									} catch (Exception e22) {
									}
								}
							}
							// The selection rectangle moves with the group so the handle hit tests
							// on the next DOWN match the moved elements.
							if (selectionRect != null) {
								selectionRect.left += (moveX - lastX) * baseScale / scale;
								selectionRect.right += (moveX - lastX) * baseScale / scale;
								selectionRect.top += (moveY - lastY) * baseScale / scale;
								selectionRect.bottom += (moveY - lastY) * baseScale / scale;
							}

							if (editRectView != null) {
								layoutMultiSelectRect();
							}

							lastX = moveX;
							lastY = moveY;
							LogHelper.logTagged("aaaaaa", "lastX------------------------------");
						}
						// Multi-selection moves and rotations end here and never reach the
						// single-element branches.
						return true;
					}
				}
				if (admin) {
					if (selectedElement != null && selectedElement.isLocked()) {
						return true;
					}
				}
				// Single-element edits need a selected element and a finished prior gesture. After
				// a pinch, the rest of that gesture is ignored.
				if (selectedElement == null || !dragFinished) {
					return true;
				}
				//拉伸旋转
				if (mode == 0 || mode == 2) {
					// Masked elements and tables cannot be stretched. The move point advances only
					// when the helper reports a change.
					if (selectedElement.getClip_mask() != null || "table".equals(selectedElement.getKind())) {
						return true;
					}
					if (moveLeftAndRight()) {
						changed = true;
						lastX = moveX;
						lastY = moveY;
					}
				} else if (mode == 1 || mode == 3) {
					if (selectedElement.getClip_mask() != null || "table".equals(selectedElement.getKind())) {
						return true;
					}
					if (resizeSelectedElement()) {
						changed = true;
						lastX = moveX;
						lastY = moveY;
					}
				} else if (mode == 4) {
					if ("table".equals(selectedElement.getKind())) {
						return true;
					}
					changed = true;
					hasChanged = true;
					// Only the image or text view and the edit rect are rotated during the drag.
					// The element's stored angle is left as it was.
					angleOffset = snapAngle((selectedElement.getLeft() + selectedElement.getRight()) / (baseScale * 2) + (getWidth() - contentWidth) / 2, (selectedElement.getTop() + selectedElement.getBottom()) / (baseScale * 2) + (getHeight() - contentHeight) / 2, moveX, moveY);
					if (selectedView != null) {
						if (selectedView instanceof BxhPosterImageView) {
							((BxhPosterImageView) selectedView).setRotation(selectedElement.getAngle() + angleOffset - angleStart);
							((BxhPosterImageView) selectedView).invalidate();
						} else if (selectedView instanceof BxhPosterTextView) {
							((BxhPosterTextView) selectedView).setRotation(selectedElement.getAngle() + angleOffset - angleStart);
							((BxhPosterTextView) selectedView).invalidate();
						}
					}

					if (editRectView != null) {
						editRectView.setAngle(selectedElement.getAngle() + angleOffset - angleStart);
						editRectView.setRotation(selectedElement.getAngle() + angleOffset - angleStart);
						editRectView.invalidate();
						int angle = (int) (selectedElement.getAngle() + 360 + angleOffset - angleStart) % 360;
						int r0 = angle%45;
						if (listener!=null&& angle >= 0 && angle <= 360 && r0 == 0){
							listener.onAngleSnapped();
						}
					}

					changed = true;
					LogHelper.logTagged("aaaaaaaaa", " angle:" + (selectedElement.getAngle() + angleOffset - angleStart) + " rotate" + angleOffset + " dRotate:" + angleStart);

				} else if (mode == 5) {
					long currentTimeMillis2 = System.currentTimeMillis() - downTime;
					// Same start threshold as the group drag. Snapping to neighbours runs only for
					// unrotated elements.
					if (dx >= baseScale / 2 && currentTimeMillis2 > ViewConfiguration.getTapTimeout()) {
						hasChanged = true;
						changed = true;
						float f3 = selectedElement.top;
						selectedElement.left += ((moveX - lastX) * baseScale / scale);
						selectedElement.right += ((moveX - lastX) * baseScale / scale);
						selectedElement.top += ((moveY - lastY) * baseScale / scale);
						selectedElement.bottom += ((moveY - lastY) * baseScale / scale);
						if ("text".equals(selectedElement.getKind())) {
							Element.TextOrigin origin2 = selectedElement.getOrigin();
							if (origin2 != null) {
								origin2.setY(origin2.getY() + (selectedElement.top - f3));
							}
						}
						if (selectedView != null) {
							LogHelper.logTagged("aaaaaa", "setMargin----000000000000000000000----");
							layoutViewForElement(selectedView, selectedElement);
						}
						if (selectedElement.getAngle() == 0) {
							adsorbElement();
						}
					}
					LogHelper.logTagged("aaaaaa", "OPT_MOVE-----------------------");
				} else if (mode == 6 && constrainSelected()) {
					changed = true;
					this.lastX = this.moveX;
					this.lastY = this.moveY;
				}
				// Advances the move origin after every handled single-element MOVE, so each step
				// applies only the delta since the previous event.
				this.lastX = this.moveX;
				this.lastY = this.moveY;
				invalidate();
                break;
			}
        }
        return true;
    }

}
