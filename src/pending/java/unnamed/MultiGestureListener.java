/*
 * One GestureDetector listener shared by many views and fragments: each callback switches on type,
 * casts target to that type's class and forwards the gesture. Types 0 to 12 serve, in order,
 * BottomSheetDragHandleView, ConfViewFragment, GSYVideoControlView, ImageViewTouch,
 * JTGSYVideoView, JTIMVoiceRecordView, ListItemLayout, MomentListSupportFragment, LongClickTarget,
 * ScalableViewContainer, VectorCompatTextView, PinchZoomTracker and zzh. Callbacks a type does not
 * handle fall back to SimpleOnGestureListener, whose defaults return false. Because type and
 * target are fixed at construction, a target of the wrong class only fails, with
 * ClassCastException, on the first gesture that type handles.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.cast.framework.internal.featurehighlight.zzh;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.listitem.ListItemLayout;
import com.zenrimex.cyvabex.conf.conference.ConfViewFragment;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.media.ScalableViewContainer;
import com.zenrimex.cyvabex.video.JTGSYVideoView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import kotlin.jvm.internal.Intrinsics;

// Shared gesture listener; type selects which kind of target object it serves.
public final class MultiGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Must be an instance of the class that type serves; every handled case casts it without
     * checking.
     */
    public final Object target;
    /**
     * Selector from 0 to 12; any other value gets the base behaviour in every callback.
     */
    public final int type;

    public MultiGestureListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent motionEvent) {
        int i = this.type;
        // Starts true so the handled branches below consume the tap, and is replaced by the base
        // result when they fall back.
        boolean z2 = true;
        Object obj = this.target;
        switch (i) {
            case 0:
                BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) obj;
                BottomSheetBehavior bottomSheetBehavior = bottomSheetDragHandleView.e;
                // V(5) is called only when the behavior exists and J is set; otherwise the tap
                // falls back to the base class.
                if (bottomSheetBehavior != null && bottomSheetBehavior.J) {
                    bottomSheetBehavior.V(5);
                } else {
                    z2 = super.onDoubleTap(motionEvent);
                }
                return z2;
            case 1:
                ConfViewFragment confViewFragment = (ConfViewFragment) obj;
                if (confViewFragment.canFocusMember()) {
                    // When the fragment allows focusing, focuses the member whose uid is the
                    // current profile's.
                    confViewFragment.focusMember(ProfileManager.current().uid);
                } else {
                    z2 = super.onDoubleTap(motionEvent);
                }
                return z2;
            case 2:
                ((GSYVideoControlView) obj).A0(motionEvent);
                return super.onDoubleTap(motionEvent);
            case 3:
                ImageViewTouch imageViewTouch = (ImageViewTouch) obj;
                Log.i("ImageViewTouchBase", "onDoubleTap. double tap enabled? " + imageViewTouch.C);
                // With C set: while z is 1, the scale grows by y as long as scale plus 2y stays
                // within the maximum; once it would not, z becomes -1 and the target is the
                // maximum; the next double tap sets z to 1 and returns to 1.0. With scale 1, y 1
                // and maximum 4, taps give 2, 3, 4, then 1.
                if (imageViewTouch.C) {
                    imageViewTouch.g = true;
                    float scale = imageViewTouch.getScale();
                    float maxScale = imageViewTouch.getMaxScale();
                    if (imageViewTouch.z == 1) {
                        float f = imageViewTouch.y;
                        if ((f * 2.0f) + scale <= maxScale) {
                            maxScale = scale + f;
                        } else {
                            imageViewTouch.z = -1;
                        }
                    } else {
                        imageViewTouch.z = 1;
                        maxScale = 1.0f;
                    }
                    // Clamps the target into the range from the minimum to the maximum scale and
                    // passes it, the tap point and 200 to m.
                    imageViewTouch.m(Math.min(imageViewTouch.getMaxScale(), Math.max(maxScale, imageViewTouch.getMinScale())), motionEvent.getX(), motionEvent.getY(), 200.0f);
                    imageViewTouch.invalidate();
                }
                return super.onDoubleTap(motionEvent);
            case 7:
                MomentListSupportFragment momentListSupportFragment = (MomentListSupportFragment) obj;
                PropertyRef[] properties = MomentListSupportFragment.properties;
                RecyclerView.LayoutManager layoutManager = momentListSupportFragment.getBinding().recyclerView.getLayoutManager();
                // The layout manager must be a LinearLayoutManager or this cast throws.
                int g1 = ((LinearLayoutManager) layoutManager).g1();
                BaseQuickAdapter baseQuickAdapter = momentListSupportFragment.adapter;
                if (baseQuickAdapter == null) {
                    Intrinsics.throwUninitializedProperty("adapter");
                    throw null;
                }
                // When g1 minus the header count is 5 or more, the list first jumps to the header
                // count plus 5, so the smooth scroll to 0 animates over only a few rows; with 1
                // header and g1 of 40 it jumps to 6 and then scrolls up.
                if (g1 - baseQuickAdapter.getHeaderLayoutCount() >= 5) {
                    RecyclerView recyclerView = momentListSupportFragment.getBinding().recyclerView;
                    BaseQuickAdapter baseQuickAdapter2 = momentListSupportFragment.adapter;
                    if (baseQuickAdapter2 == null) {
                        Intrinsics.throwUninitializedProperty("adapter");
                        throw null;
                    }
                    recyclerView.scrollToPosition(baseQuickAdapter2.getHeaderLayoutCount() + 5);
                }
                momentListSupportFragment.getBinding().recyclerView.smoothScrollToPosition(0);
                return super.onDoubleTap(motionEvent);
            case 9:
                ScalableViewContainer scalableViewContainer = (ScalableViewContainer) obj;
                float f2 = scalableViewContainer.scale;
                float f3 = 1.0f;
                // Double tap cycles the zoom 1 → 1.75 → 3 → 1; a scale below 1 or at least 3
                // resets to 1, so 2.0 goes to 3.0 and 3.5 to 1.0.
                if (f2 >= 1.0f && f2 < 1.75f) {
                    f3 = 1.75f;
                } else if (f2 >= 1.75f && f2 < 3.0f) {
                    f3 = 3.0f;
                }
                ScalableViewContainer.applyScale(scalableViewContainer, f3);
                return true;
            case 11:
                PinchZoomTracker pinchZoomTracker = (PinchZoomTracker) obj;
                // Type 11 stores the tap's x in focusY and its y in spanDelta, sets pointerCount
                // to 1 and consumes the tap.
                pinchZoomTracker.focusY = motionEvent.getX();
                pinchZoomTracker.spanDelta = motionEvent.getY();
                pinchZoomTracker.pointerCount = 1;
                return true;
            default:
                return super.onDoubleTap(motionEvent);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                return ((BottomSheetDragHandleView) this.target).isClickable();
            default:
                return super.onDown(motionEvent);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        boolean z;
        switch (this.type) {
            case 3:
                z = false;
                ImageViewTouch imageViewTouch = (ImageViewTouch) this.target;
                // Type 3 acts only when E is set. If F is set, it is a CallbackDispatcher4 whose
                // target is an EditImageActivity, and a downward vertical velocity above 1 calls
                // t.Z() when t is added.
                if (imageViewTouch.E) {
                    FlingListener flingListener = imageViewTouch.F;
                    if (flingListener != null) {
                        EditImageActivity editImageActivity = (EditImageActivity) ((CallbackDispatcher4) flingListener).target;
                        if (f2 > 1.0f) {
                            if (editImageActivity.t.isAdded()) {
                                editImageActivity.t.Z();
                            }
                        } else {
                            int i = EditImageActivity.y;
                        }
                    }
                    // The image flings only with one pointer in both events, w not in progress, a
                    // scale other than 1 and a speed above 800 px/s on either axis. FlingRunnable
                    // gets half the distance moved, so a drag from (100,100) to (300,160) passes
                    // 100 and 30.
                    if (motionEvent.getPointerCount() <= 1 && motionEvent2.getPointerCount() <= 1 && !imageViewTouch.w.isInProgress()) {
                        if (imageViewTouch.getScale() != 1.0f) {
                            float x = motionEvent2.getX() - motionEvent.getX();
                            float y = motionEvent2.getY() - motionEvent.getY();
                            if (Math.abs(f) > 800.0f || Math.abs(f2) > 800.0f) {
                                imageViewTouch.g = true;
                                long currentTimeMillis = System.currentTimeMillis();
                                imageViewTouch.e.post(new FlingRunnable(imageViewTouch, currentTimeMillis, x / 2.0f, y / 2.0f));
                                imageViewTouch.invalidate();
                                z = true;
                            }
                        }
                    }
                }
                return z;
            case 8:
                // Type 8 reports every fling as unhandled.
                return false;
            default:
                return super.onFling(motionEvent, motionEvent2, f, f2);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public void onLongPress(MotionEvent motionEvent) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) obj;
                // View.performLongClick with a touch point exists only from API 24; older devices
                // get the plain long click.
                if (Build.VERSION.SDK_INT >= 24) {
                    ExecutorShutdownHelper.performLongClickAt(bottomSheetDragHandleView, motionEvent.getX(), motionEvent.getY());
                    return;
                } else {
                    bottomSheetDragHandleView.performLongClick();
                    return;
                }
            case 1:
                super.onLongPress(motionEvent);
                ConfViewFragment confViewFragment = (ConfViewFragment) obj;
                // After the base call, opens the participant menu for the conference's
                // selectedMember.
                confViewFragment.showParticipantMenu(confViewFragment.conf.selectedMember);
                return;
            case 2:
                super.onLongPress(motionEvent);
                ((GSYVideoControlView) obj).B0();
                return;
            case 3:
                ImageViewTouch imageViewTouch = (ImageViewTouch) obj;
                // No long press while w is in progress or when the view is not long-clickable;
                // otherwise the view is shown pressed and its long click performed.
                if (imageViewTouch.isLongClickable() && !imageViewTouch.w.isInProgress()) {
                    imageViewTouch.setPressed(true);
                    imageViewTouch.performLongClick();
                    return;
                }
                return;
            case 4:
                JTGSYVideoView jTGSYVideoView = (JTGSYVideoView) obj;
                View.OnLongClickListener onLongClickListener = jTGSYVideoView.longPressListener;
                // Types 4 and 8 forward to an optional listener; type 8 hands it anchorView rather
                // than the target.
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(jTGSYVideoView);
                    return;
                }
                return;
            case 8:
                LongClickTarget longClickTarget = (LongClickTarget) obj;
                View.OnLongClickListener onLongClickListener2 = longClickTarget.longClickListener;
                if (onLongClickListener2 != null) {
                    onLongClickListener2.onLongClick(longClickTarget.anchorView);
                    return;
                }
                return;
            default:
                super.onLongPress(motionEvent);
                return;
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 3:
                ImageViewTouch imageViewTouch = (ImageViewTouch) obj;
                // GestureDetector gives scroll distances as previous minus current position, so
                // panning by -f and -f2 moves the image with the finger. It pans only with E set,
                // both events present, one pointer in each, w idle and a scale other than 1.
                if (imageViewTouch.E && motionEvent != null && motionEvent2 != null && motionEvent.getPointerCount() <= 1 && motionEvent2.getPointerCount() <= 1 && !imageViewTouch.w.isInProgress()) {
                    if (imageViewTouch.getScale() != 1.0f) {
                        imageViewTouch.g = true;
                        imageViewTouch.h(-f, -f2);
                        imageViewTouch.invalidate();
                        return true;
                    }
                }
                return false;
            case 6:
                ListItemLayout listItemLayout = (ListItemLayout) obj;
                // Stops the parent from intercepting the rest of the gesture, but returns false so
                // this scroll is not consumed here.
                if (listItemLayout.getParent() != null) {
                    listItemLayout.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            case 9:
                ScalableViewContainer scalableViewContainer = (ScalableViewContainer) obj;
                // Subtracting the distance follows the finger: translationX 0 and a distanceX of
                // 20, meaning the finger moved 20 px left, gives -20.
                float f3 = scalableViewContainer.translationX - f;
                scalableViewContainer.translationX = f3;
                float f4 = scalableViewContainer.translationY - f2;
                scalableViewContainer.translationY = f4;
                scalableViewContainer.setTranslation(f3, f4);
                return true;
            default:
                return super.onScroll(motionEvent, motionEvent2, f, f2);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                int i2 = BottomSheetDragHandleView.n;
                // Type 0 returns whatever b() returns.
                return ((BottomSheetDragHandleView) obj).b();
            // Types 1, 6, 7, 8, 10 and 11 share the default branch with unknown types.
            case 1:
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            default:
                return super.onSingleTapConfirmed(motionEvent);
            case 2:
                GSYVideoControlView gSYVideoControlView = (GSYVideoControlView) obj;
                // p0 runs only when e0, d0 and g0 are all false; the tap is still reported through
                // the base result.
                if (!gSYVideoControlView.e0 && !gSYVideoControlView.d0 && !gSYVideoControlView.g0) {
                    gSYVideoControlView.p0();
                }
                return super.onSingleTapConfirmed(motionEvent);
            case 3:
                int i3 = ImageViewTouch.G;
                return super.onSingleTapConfirmed(motionEvent);
            case 4:
                JTGSYVideoView jTGSYVideoView = (JTGSYVideoView) obj;
                // Type 4 calls p0 then y0 and always consumes the tap.
                jTGSYVideoView.p0();
                jTGSYVideoView.y0();
                return true;
            case 5:
                JTIMVoiceRecordView jTIMVoiceRecordView = (JTIMVoiceRecordView) obj;
                RecordDelegate recordDelegate = jTIMVoiceRecordView.getRecordDelegate();
                // A single tap cancels through the delegate when one is set, and hides leftButton
                // either way.
                if (recordDelegate != null) {
                    recordDelegate.onCancel();
                }
                CardBackgrounds.setGone(jTIMVoiceRecordView.leftButton);
                return true;
            case 9:
                ContainerTapListener tapListener = ((ScalableViewContainer) obj).tapListener;
                // The tap listener is a CallbackDispatcher4 whose target is a MediaPageFragment,
                // whose controls are toggled; the tap is consumed even without a listener.
                if (tapListener != null) {
                    ((MediaPageFragment) ((CallbackDispatcher4) tapListener).target).controls.toggle();
                }
                return true;
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        int i;
        switch (this.type) {
            case 10:
                VectorCompatTextView vectorCompatTextView = (VectorCompatTextView) this.target;
                // Finds which compound drawable (left, top, right, bottom) was tapped.
                for (int i3 = 0; i3 < vectorCompatTextView.drawables.length; i3++) {
                    Rect rect = new Rect();
                    Drawable[] drawableArr = vectorCompatTextView.drawables;
                    if (drawableArr[i3] != null) {
                        // Each rect is drawableWidth by drawableHeight, centred on the cross axis
                        // and placed inside the padding of its own side; any index past 3 takes
                        // the bottom case.
                        if (i3 == 0) {
                            rect.left = vectorCompatTextView.getPaddingLeft();
                            rect.top = (vectorCompatTextView.getHeight() / 2) - (vectorCompatTextView.drawableHeight / 2);
                            rect.right = vectorCompatTextView.drawableWidth + rect.left;
                            rect.bottom = rect.top + vectorCompatTextView.drawableHeight;
                        } else if (i3 == 1) {
                            rect.left = (vectorCompatTextView.getWidth() / 2) - (vectorCompatTextView.drawableWidth / 2);
                            rect.top = vectorCompatTextView.getPaddingTop();
                            rect.right = rect.left + vectorCompatTextView.drawableWidth;
                            rect.bottom = rect.top + vectorCompatTextView.drawableHeight;
                        } else if (i3 == 2) {
                            rect.top = (vectorCompatTextView.getHeight() / 2) - (vectorCompatTextView.drawableHeight / 2);
                            rect.right = vectorCompatTextView.getWidth() - vectorCompatTextView.getPaddingRight();
                            rect.left = rect.right - vectorCompatTextView.drawableWidth;
                            rect.bottom = rect.top + vectorCompatTextView.drawableHeight;
                        } else {
                            rect.left = (vectorCompatTextView.getWidth() / 2) - (vectorCompatTextView.drawableWidth / 2);
                            rect.bottom = vectorCompatTextView.getHeight() - vectorCompatTextView.getPaddingBottom();
                            rect.top = rect.bottom - vectorCompatTextView.drawableHeight;
                            rect.right = rect.left + vectorCompatTextView.drawableWidth;
                        }
                        int i4 = vectorCompatTextView.touchSize;
                        // When touchSize exceeds a dimension, the rect grows by half the
                        // difference on both sides: a 24 px drawable with touchSize 48 gets a 48
                        // px hit area, 12 px each way.
                        if (i4 > (i = vectorCompatTextView.drawableWidth)) {
                            int i5 = (i4 - i) / 2;
                            rect.left -= i5;
                            rect.right += i5;
                        }
                        int i6 = vectorCompatTextView.drawableHeight;
                        if (i4 > i6) {
                            int i7 = (i4 - i6) / 2;
                            rect.top -= i7;
                            rect.bottom += i7;
                        }
                        // The first drawable whose area holds the tap fires drawableClickListener,
                        // which must be set, and consumes the tap; if no area holds it, the method
                        // returns false.
                        if (rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                            vectorCompatTextView.drawableClickListener.onClick();
                            return true;
                        }
                    }
                }
                return false;
            case 12:
                // Type 12 consumes every tap-up without acting on its position.
                zzh featureHighlight = (zzh) this.target;
                motionEvent.getX();
                motionEvent.getY();
                return true;
            default:
                return super.onSingleTapUp(motionEvent);
        }
    }
}
