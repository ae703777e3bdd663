/*
 * Builds a square drawing board from three stacked views of equal size, a background, a stroke
 * canvas and an object layer, with the tool buttons around them. Touches on the stroke canvas pass
 * through a DoodleTouchHandler and its DoodleDrawer to the DoodleListener, which keeps the
 * recorded steps as a DoodleDelegateData model. Undo, redo and JSON playback read that model back
 * and redraw it through applyItems, which routes each DoodleData by its type to the stroke, clean,
 * delete or object handlers. Objects placed from the sticker sheet or the text dialog are posted
 * on the RxBus, and the subscription made on attach reports them to the listener. Playback
 * advances by messages to the shared PlaybackHandler; the flags isPlaying and isSilentUpdate
 * decide whether a drawn step posts the next message or updates progress. The listener has to be
 * set before recorded steps are applied, because a clean step calls it without a null check.
 */
package com.zenrimex.cyvabex.doodle;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.utils.DensityUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;
import android.animation.AnimatorSet;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.conf.view.SheetBehavior;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObject;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectActionEvent;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycleAndroid;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectEmoji;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectShape;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectSticker;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectText;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectManager;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectView;
import android.content.Intent;
import unnamed.VipStatusHelper;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import com.zenrimex.cyvabex.doodle.stickerlist.StickerListViewPagerAdapter;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectDeleteEvent;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectTouchEvent;
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleIndicatorAdapter;
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleEmojiIndicatorEntity;
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleStickerUtils;
import com.zenrimex.cyvabex.view.doodle.ColorSelectCustomLayout;
import com.zenrimex.cyvabex.view.doodle.ColorSelectRelativeLayout;
import com.zenrimex.cyvabex.view.doodle.ColorSelectViewPagerLayout;
import com.zenrimex.cyvabex.view.doodle.EraserWidthLayout;
import com.zenrimex.cyvabex.view.doodle.PaintWidthLayout;
import com.cyvabex.view.SquareImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import com.hjq.toast.ToastUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import unnamed.DoodleAnimatorListener;
import unnamed.DoodleHost;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.DoodleMoveAnimatorListener;
import unnamed.DoodleTouchHandler;
import unnamed.DrawableUtils2;
import unnamed.DrawingLayer;
import androidx.core.graphics.Insets;
import unnamed.MovesPlayListener;
import unnamed.ShapeView;
import unnamed.BitmapOverlayView;
import unnamed.PlaybackHandler;
import unnamed.ServerFriendUtils;
import unnamed.XorUtils;
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleIndicatorEntity;
import com.zenrimex.cyvabex.view.doodle.ColorSelectListener;
import unnamed.ThemeUtils;

/**
 * Acting as an OnDismissListener lets this layout bring the tools back when the text dialog
 * closes, however it was closed.
 */
public class DoodleLayout extends FrameLayout implements DoodleHost, DialogInterface.OnDismissListener {

    public BackgroundView backgroundView;
    public DoodleView doodleView;
    public DoodleObjectView objectView;
    public LottieAnimationView lottieView;
    public ImageView stickerPreview;
    public ViewGroup mainContainer;
    public ViewGroup buttonContainer;
    public ViewGroup topButtonContainer;
    public SquareImageView brushButton;
    public SquareImageView stickerButton;
    public SquareImageView eraseButton;
    public SquareImageView shapeButton;
    public SquareImageView textButton;
    public ImageView backButton;
    public SquareImageView toggleButton;
    public SquareImageView textureButton;
    public SquareImageView undoButton;
    public SquareImageView redoButton;
    public SquareImageView colorIndicator;
    public ColorSelectRelativeLayout colorSelectLayout;
    public EraserWidthLayout eraserWidthLayout;
    public PaintWidthLayout paintWidthLayout;
    public ColorSelectViewPagerLayout colorPagerLayout;
    public ColorSelectCustomLayout customColorLayout;
    public DoodleListener doodleListener;
    public DoodleTextEditDialog textDialog;
    public ObjectAnimator customPanelAnimator;
    public ObjectAnimator colorPanelAnimator;
    public ObjectAnimator alphaAnimator;
    public ViewGroup stickerSheet;
    public View stickerHeader;
    public View stickerView;
    public DoodleShapeMenuView shapeMenuView;
    public SheetBehavior sheetBehavior;
    public Paint brushPaint;
    public Paint eraserPaint;
    public Paint shapePaint;
    public float density;
    /**
     * Holds the touch state that switchTool sets: 1 for brush and erase, 2 for sticker and text, 3
     * for shapes. onCanvasTouch starts a stroke only in states 1 and 3.
     */
    public DoodleTouchHandler strokeState;
    /**
     * The stroke being rebuilt from recorded data. Each type 3 item sets it, and the type 1 points
     * that follow are added to it.
     */
    public DoodleStroke currentStroke;
    public boolean isPlaying;
    /**
     * True while restoreSnapshot or applyAction redraws. In that time drawStrokeSegment posts no
     * playback message and sets no progress, and onDoodleBrushAction skips its hidden check.
     */
    public boolean isSilentUpdate;
    public MovesPlayListener movesPlayListener;
    public DoodleObject selectedObject;
    public AnimatorSet animatorSet;
    /**
     * Lays the open shape menu out again against the shape button. It is posted rather than run at
     * once, so the button's position after a rotation is already known.
     */
    public final Runnable layoutRunnable = () -> mainContainer.updateViewLayout(
            shapeMenuView, shapeMenuView.computePopupLayout(shapeButton, (ConstraintLayout) mainContainer));
    /**
     * Widths are in the width panel's units, and toStrokeWidth turns them into pixels: 12 at
     * density 3 gives 12 / 2 × 3 = 18 px.
     */
    public int brushWidth = 12;
    public int eraseWidth = 12;
    public int shapeWidth = 12;
    public String shapeType = "rectangle";
    public DrawMode drawMode = DrawMode.BRUSH;
    public ToolType toolType = ToolType.BRUSH;
    public boolean pendingToast;
    /**
     * Side of the square canvas in pixels. Every layer, object position and centring step uses it.
     */
    public int canvasLength;
    public int topInset;
    public int orientation;
    public boolean fullscreenMode;
    public boolean topInsetsEnabled;
    public final Path currentPath = new Path();
    public DoodleStroke lastStroke;
    /**
     * Counts the object steps that applyAction handles; each touched object receives the next
     * value as its focusTimeMillis.
     */
    public long actionSequence;
    public long pendingId = -1L;
    public int doodleStyle = 0;
    /**
     * Factor for new stickers and emoji, for the lottie view and for the style 3 preview. Text and
     * shapes are not scaled by it when added, and preview at factor 1.
     */
    public float stickerScale = 1.0f;
    /**
     * The drawer that the touch handler reports to. It holds this layout and reads its tool, path
     * and paints.
     */
    public final DoodleDrawer historyCallback = new DoodleDrawer(this);
    /**
     * A sticker or emoji picked in the sticker sheet (AnimatorHolder#22, body lost, written from its
     * site): it is placed centred on the canvas as an object, like a text, and the sheet closes.
     * A premium sticker needs VIP: without it the purchase page opens instead.
     */
    public final StickerListViewPagerAdapter.OnItemClickListener adapterCallback = item -> {
        Context context = getContext();
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a view's context,
        // which need not be an activity.
        if (item.needPremium && !VipStatusHelper.hasVipAccess()) {
            context.startActivity(new Intent(context, JTVipPurchaseSupportActivity.class).putExtra("arg_from", "doodle")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        DoodleObjectManager manager = DoodleObjectManager.getInstance();
        DoodleObject obj;
        // Emoji carry a unicode string and stickers a resource name. An item whose bitmap or
        // resource is not found adds nothing and leaves the sheet open.
        if (!TextUtils.isEmpty(item.unicode)) {
            Bitmap bitmap = manager.getCacheEmojiBitmap(context, item.unicode);
            if (bitmap == null) {
                return;
            }
            // idCounter is static, so object ids count up across every layout in the process, not
            // per board.
            obj = DoodleObjectEmoji.Companion.newInstance(item.unicode, idCounter.incrementAndGet(), bitmap, canvasLength);
        } else {
            int resId = DoodleStickerUtils.findImageResourceId(context, item.name);
            if (resId <= 0) {
                return;
            }
            obj = DoodleObjectSticker.Companion.newInstance(item.name, idCounter.incrementAndGet(),
                    manager.getCacheBitmap(context, resId), canvasLength);
        }
        // Sets the top-left corner so the bitmap's centre lands on the canvas centre: a 1080 px
        // canvas and a 200 × 100 bitmap give (440, 490).
        obj.setDefaultPosition(canvasLength / 2.0f - obj.bitmap.getWidth() / 2.0f, canvasLength / 2.0f - obj.bitmap.getHeight() / 2.0f);
        obj.setDefaultScale(stickerScale);
        objectView.drawingLayer.addItem(obj);
        // Posting the event lets the subscription made on attach report the new object to the
        // listener.
        RxBus.getInstance().post(new DoodleObjectActionEvent(obj));
        removeStickerView();
        setButtonContainerVisibility(true);
    };
    public final PlaybackHandler playbackHandler = new PlaybackHandler();
    /**
     * Points of the stroke being received. A start flag empties the list, and an end flag moves
     * its points into currentStroke.
     */
    public final ArrayList pendingPoints = new ArrayList<>();
    public static final AtomicInteger idCounter = new AtomicInteger();

    public DoodleLayout(Context context, int length, int style, int bgColor) {
        super(context);
        // This constructor takes the length as given; the values -1, -2 and -3 still go through
        // the screen-size rules in initViews.
        this.canvasLength = length;
        this.doodleStyle = style;
        // Must be set before initViews runs, because initViews paints the background view with it.
        this.backgroundColor = bgColor;
        initViews(context, null);
    }

    public int backgroundColor;

    public DoodleLayout(Context context, int length, int style) {
        this(context, length, style, 0);
    }

    public DoodleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoodleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        // The inflated buttons are attached first; the three canvas layers are then inserted at
        // indexes 0 to 2, so they sit beneath the buttons.
        LayoutInflater.from(context).inflate(R.layout.view_doodle_views, this, true);
        mainContainer = findViewById(R.id.container_content);
        buttonContainer = findViewById(R.id.container_bottom_button);
        topButtonContainer = findViewById(R.id.doodle_panel);
        brushButton = findViewById(R.id.doodle_brush);
        // Every tool button calls switchTool with force, so a second tap on the tool already
        // chosen toggles that tool's panel.
        brushButton.setOnClickListener(v -> switchTool(ToolType.BRUSH, true));
        stickerButton = findViewById(R.id.doodle_sticker);
        stickerButton.setOnClickListener(v -> switchTool(ToolType.STICKER, true));
        eraseButton = findViewById(R.id.doodle_eraser);
        eraseButton.setOnClickListener(v -> switchTool(ToolType.ERASE, true));
        shapeButton = findViewById(R.id.doodle_shape);
        shapeButton.setOnClickListener(v -> switchTool(ToolType.SHAPE, true));
        textButton = findViewById(R.id.doodle_text);
        textButton.setOnClickListener(v -> switchTool(ToolType.TEXT, true));
        backButton = findViewById(R.id.doodle_face_back);
        backButton.setOnClickListener(v -> {
            if (doodleListener != null) {
                doodleListener.onCloseRequest();
            }
        });
        toggleButton = findViewById(R.id.doodle_face_toggle);
        toggleButton.setOnClickListener(v -> {
            if (doodleListener != null) {
                // Passes the opposite of the current toggle state. The button itself changes only
                // when updateFaceToggle is called.
                doodleListener.onFaceModeSwitch(!toggleButton.isSelected());
            }
        });
        textureButton = findViewById(R.id.doodle_texture);
        // DoodleClickListener#8 (body lost, written from its site): the top bar's button beside
        // close hands on to the listener's one action no other view starts, onShare.
        textureButton.setOnClickListener(v -> {
            if (doodleListener != null) {
                doodleListener.onShare();
            }
        });
        undoButton = findViewById(R.id.doodle_undo);
        undoButton.setOnClickListener(v -> undoOrRedo(true));
        redoButton = findViewById(R.id.doodle_redo);
        redoButton.setOnClickListener(v -> undoOrRedo(false));
        colorIndicator = findViewById(R.id.doodle_color_indicator);
        colorIndicator.setOnClickListener(v -> switchTool(ToolType.COLOR, true));
        colorSelectLayout = findViewById(R.id.layout_color_panels);
        eraserWidthLayout = findViewById(R.id.layout_width_adjuster);
        paintWidthLayout = findViewById(R.id.layout_width_selector);
        colorPagerLayout = findViewById(R.id.layout_color_selector);
        customColorLayout = findViewById(R.id.layout_color_picker);
        // Attributes exist only for the XML constructors. The int constructor passes null here and
        // keeps its own arguments.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DoodleLayout);
            // getLayoutDimension accepts match_parent and wrap_content, which come back as -1 and
            // -2, and it throws if the attribute is absent.
            canvasLength = ta.getLayoutDimension(2, "canvasLength");
            doodleStyle = ta.getInt(3, 0);
            backgroundColor = ta.getColor(1, 0);
            int brushButtonResId = ta.getResourceId(0, R.drawable.ic_brush_button_res_id);
            brushButton.setImageResource(brushButtonResId);
            int eraseButtonResId = ta.getResourceId(4, R.drawable.ic_erase_button_res_id);
            eraseButton.setImageResource(eraseButtonResId);
            int stickerButtonResId = ta.getResourceId(7, R.drawable.ic_sticker_button_res_id);
            stickerButton.setImageResource(stickerButtonResId);
            int undoButtonResId = ta.getResourceId(9, R.drawable.ic_undo_button_res_id);
            undoButton.setImageResource(undoButtonResId);
            int redoButtonResId = ta.getResourceId(5, R.drawable.ic_redo_button_res_id);
            redoButton.setImageResource(redoButtonResId);
            int shapeButtonResId = ta.getResourceId(6, R.drawable.ic_shape_button_res_id);
            shapeButton.setImageResource(shapeButtonResId);
            int textButtonResId = ta.getResourceId(8, R.drawable.ic_text_button_res_id);
            textButton.setImageResource(textButtonResId);
            ta.recycle();
        }
        // Nothing has been recorded yet, so both buttons start disabled. Later they follow
        // onDelegateCanUndo and onDelegateCanRedo.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // -1 gives the shorter screen side, and -2 or -3 the longer one: on a 1080 × 2340 display,
        // -1 becomes 1080 and -2 becomes 2340.
        if (canvasLength == -1) {
            canvasLength = Math.min(metrics.widthPixels, metrics.heightPixels);
        } else if (canvasLength == -2 || canvasLength == -3) {
            canvasLength = Math.max(metrics.widthPixels, metrics.heightPixels);
        }

        strokeState = new DoodleTouchHandler();
        // The touch handler reports down and move events to historyCallback, which in turn calls
        // back into this layout.
        strokeState.touchHandler = historyCallback;
        density = context.getResources().getDisplayMetrics().density;
        brushPaint = PaintFactory.createPaint(0);
        brushPaint.setStrokeWidth(toStrokeWidth(brushWidth));
        eraserPaint = PaintFactory.createPaint(1);
        eraserPaint.setStrokeWidth(toStrokeWidth(eraseWidth));
        // shapeType starts as rectangle, so the shape paint is made in mode 2; mode 3 is used only
        // for arrows.
        int paintMode = "arrow".equals(shapeType) ? 3 : 2;
        shapePaint = PaintFactory.createPaint(paintMode);
        shapePaint.setStrokeWidth(toStrokeWidth(shapeWidth));

        // Each layer is a centred square of canvasLength. Indexes 0, 1 and 2 stack background,
        // strokes and objects in drawing order.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(canvasLength, canvasLength);
        layoutParams.gravity = Gravity.CENTER;
        backgroundView = new BackgroundView(context, canvasLength);
        addView(backgroundView, 0, layoutParams);
        doodleView = new DoodleView(context, canvasLength);
        addView(doodleView, 1, layoutParams);
        DoodleObjectView objectLayer = new DoodleObjectView(context);
        // The object view's three layers as DoodleObjectView names them: the objects, the shape
        // being dragged, the held object with its delete icon.
        objectLayer.contentWidth = canvasLength;
        objectLayer.drawingLayer = new DrawingLayer(objectLayer.getContext(), canvasLength);
        objectLayer.shapePainter = new ShapeView(objectLayer.getContext());
        objectLayer.selectionView = new BitmapOverlayView(objectLayer.getContext(), canvasLength);
        objectLayer.addView(objectLayer.drawingLayer, new ViewGroup.LayoutParams(canvasLength, canvasLength));
        objectLayer.addView(objectLayer.shapePainter, new ViewGroup.LayoutParams(canvasLength, canvasLength));
        objectLayer.addView(objectLayer.selectionView, new ViewGroup.LayoutParams(canvasLength, canvasLength));
        objectView = objectLayer;
        addView(objectLayer, 2, layoutParams);
        backgroundView.setBackgroundColor(backgroundColor);
        // Only the stroke layer takes touches here. The object layer receives its own listener
        // from switchTool for sticker, shape and text.
        doodleView.setOnTouchListener((v, event) -> onCanvasTouch(event));
        lottieView = new LottieAnimationView(context);
        stickerPreview = new ImageView(context);
        brushButton.setSelected(true);
        updateWidthForScreen();
        updateFaceToggle(false, false);
        setDoodleStyle(doodleStyle);
        // Comes last because it colours brushPaint and shapePaint, which exist only after the
        // paint lines above. The listener is still null at this point, so it is not told.
        setDoodleColor(context.getColor(android.R.color.white));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs before the style check, so even a style 3 layout has a handler to play back with.
        attachHandler();
        // Style 3 does not subscribe to object events, and onCanvasTouch does not draw for it
        // either.
        if (doodleStyle == 3) {
            return;
        }
        // The doodle bus: the events this layout's objects post (DoodleObject, DoodleTouchHandler).
        // The R8 steps' bodies (DoodleCallback #0/#3/#8-#13) were lost; written from the events: a
        // held object hides the tools until it is let go, a dropped-on-delete object is removed,
        // an added or moved object goes to the owner's model.
        RxBus bus = RxBus.getInstance();
        Observable touches = bus.toObservable(DoodleObjectTouchEvent.class)
                .filter(event -> objectView.findObjectById(event.getDoodleObjectId()) != null)
                .doOnNext(event -> setAllFunctionUIVisibility(event.getMotionEventAction() != 0));
        Observable deletes = bus.toObservable(DoodleObjectDeleteEvent.class)
                .doOnNext(event -> onObjectDeleted(event.getId()));
        Observable actions = bus.toObservable(DoodleObjectActionEvent.class)
                .filter(event -> objectView.findObjectById(event.getDoodleObject().id) != null)
                .doOnNext(event -> onObjectChanged(event.getDoodleObject()));
        // bindView ends the merged subscription together with the view, so attaching again
        // subscribes afresh.
        Observable.merge(touches, deletes, actions)
                .compose(RxLifecycleAndroid.bindView(this)).subscribe();
    }

    /** An object dropped on the delete icon leaves the canvas and the owner's model. */
    private void onObjectDeleted(int id) {
        // The id comes from the delete event; an id with no object on the canvas does nothing.
        DoodleObject obj = objectView.findObjectById(id);
        if (obj == null) {
            return;
        }
        objectView.drawingLayer.removeItem(obj);
        DoodleObjectManager.getInstance().removeObject(obj);
        if (doodleListener != null) {
            // The delete record carries the current user's id and the next sequence number from
            // DoodleDelegate, like every recorded object step.
            doodleListener.onDelegateDrawDoodleObject(DoodleData.toDoodleObjectDeleteData(
                    JTProfileManager.getInstance().getUeUid(), DoodleDelegate.getSeqNo(), id));
            // Recording a step changes what can be undone, so both buttons are refreshed from the
            // listener.
            undoButton.setEnabled(doodleListener.onDelegateCanUndo());
            redoButton.setEnabled(doodleListener.onDelegateCanRedo());
        }
    }

    /** An added or moved object, as the owner's model records it (DoodleData's object records). */
    private void onObjectChanged(DoodleObject obj) {
        // Without a listener, nothing is recorded.
        if (doodleListener == null) {
            return;
        }
        String uid = JTProfileManager.getInstance().getUeUid();
        int seqNo = DoodleDelegate.getSeqNo();
        DoodleData data;
        // Each object kind sends its own fields plus the shared transform: translation, scale and
        // rotation in degrees.
        if (obj instanceof DoodleObjectShape) {
            DoodleObjectShape shape = (DoodleObjectShape) obj;
            data = DoodleData.toDoodleObjectShapeData(uid, seqNo, obj.id, shape.getShape(), shape.getStartX(), shape.getStartY(),
                    shape.getEndX(), shape.getEndY(), shape.getBrushWidth(), shape.getBrushColor(),
                    obj.mTranslateX, obj.mTranslateY, obj.mScale, obj.mDegrees);
        } else if (obj instanceof DoodleObjectText) {
            DoodleObjectText text = (DoodleObjectText) obj;
            data = DoodleData.toDoodleObjectTextData(uid, seqNo, obj.id, text.getText(), text.getTestSize(), text.getTextColor(),
                    obj.mTranslateX, obj.mTranslateY, obj.mScale, obj.mDegrees);
        } else if (obj instanceof DoodleObjectEmoji) {
            data = DoodleData.toDoodleObjectEmojiData(uid, seqNo, obj.id, ((DoodleObjectEmoji) obj).getUnicode(),
                    obj.mTranslateX, obj.mTranslateY, obj.mScale, obj.mDegrees);
        } else if (obj instanceof DoodleObjectSticker) {
            data = DoodleData.toDoodleObjectStickerData(uid, seqNo, obj.id, ((DoodleObjectSticker) obj).getName(),
                    obj.mTranslateX, obj.mTranslateY, obj.mScale, obj.mDegrees);
        } else {
            // Other object kinds are not recorded and leave the buttons as they are.
            return;
        }
        doodleListener.onDelegateDrawDoodleObject(data);
        undoButton.setEnabled(doodleListener.onDelegateCanUndo());
        redoButton.setEnabled(doodleListener.onDelegateCanRedo());
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pendingId = -1L;
        // Stops playback first; release then drops the handler's queued messages and the live
        // paths.
        stopPlay();
        release();
        updateFaceToggle(false, false);
        // The context must be a FragmentActivity. Both dialogs are dismissed allowing state loss,
        // so detaching after state is saved does not throw.
        dismissDialogByTag(((FragmentActivity) getContext()).getSupportFragmentManager(), "DialogFragmentDoodleFaceIntroduction");
        dismissDialogByTag(((FragmentActivity) getContext()).getSupportFragmentManager(), "DialogFragmentDoodleFaceClean");
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        // The panel animators are cancelled without their listeners, so nothing reacts after
        // detach.
        cancelPanelAnimators();
        removeShapeMenu();
        // Drops a pending relayout, so it cannot act on a menu that is no longer in the container.
        shapeButton.removeCallbacks(layoutRunnable);
        if (textDialog != null && textDialog.isShowing()) {
            textDialog.dismiss();
        }
    }

    /** Dismisses the dialog fragment shown under the tag, if any (written from its two sites). */
    private static void dismissDialogByTag(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /** Takes the view out of its current parent so it can be added again (written from its sites). */
    private static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any state other than VISIBLE, so INVISIBLE or GONE, stops playback.
        if (visibility != VISIBLE) {
            stopPlay();
        }
    }

    /** An offscreen layout (never attached, DoodleImageGenerator) takes its playback handler itself. */
    public final void attachHandler() {
        playbackHandler.layout = this;
    }

    public final void detachHandler() {
        // Queued messages are removed first, so none of them runs after the layout is unlinked.
        playbackHandler.removeCallbacksAndMessages(null);
        playbackHandler.layout = null;
    }

    public final boolean isPlaying() {
        return isPlaying;
    }

    public final void release() {
        detachHandler();
        // The live paths are dropped without being drawn into the canvas.
        doodleView.pathPaints.clear();
        doodleView.postInvalidate();
    }

    private void setTopButtonsVisibility(boolean visible) {
        // Styles 3 and 4 leave these two buttons alone, since setDoodleStyle has already made them
        // GONE. INVISIBLE keeps the bar's layout from shifting.
        if (doodleStyle != 3 && doodleStyle != 4) {
            textureButton.setVisibility(visible ? VISIBLE : INVISIBLE);
            backButton.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
        undoButton.setVisibility(visible ? VISIBLE : INVISIBLE);
        redoButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private void setButtonContainerVisibility(boolean visible) {
        buttonContainer.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public final void setAllFunctionUIVisibility(boolean visible) {
        // The owner hides or shows its own controls first, then the top and bottom bars follow.
        if (doodleListener != null) {
            doodleListener.onSetCustomUIVisibility(visible);
        }
        setTopButtonsVisibility(visible);
        setButtonContainerVisibility(visible);
    }

    public final void fadeContentContainer(boolean show) {
        // A running fade is cancelled and the new one starts from the current alpha, so reversing
        // midway has no jump. If the alpha is already at the target, no animator is made.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        float currentAlpha = mainContainer.getAlpha();
        if (show && currentAlpha != 1.0f) {
            alphaAnimator = ObjectAnimator.ofFloat(mainContainer, "alpha", currentAlpha, 1.0f).setDuration(200L);
        } else if (!show && currentAlpha != 0.0f) {
            alphaAnimator = ObjectAnimator.ofFloat(mainContainer, "alpha", currentAlpha, 0.0f).setDuration(200L);
        }
        if (alphaAnimator != null) {
            alphaAnimator.start();
        }
    }

    public final void cancelPanelAnimators() {
        // Listeners are removed before cancel because cancel also ends the animation, which would
        // run their end callbacks.
        if (colorPanelAnimator != null) {
            colorPanelAnimator.removeAllListeners();
            colorPanelAnimator.cancel();
            colorPanelAnimator = null;
        }
        if (customPanelAnimator != null) {
            customPanelAnimator.removeAllListeners();
            customPanelAnimator.cancel();
            customPanelAnimator = null;
        }
    }

    public final void animatePanels(boolean showCustom) {
        // Fades the colour pager and the custom picker in opposite directions over 250 ms; true
        // brings the picker in.
        cancelPanelAnimators();
        if (showCustom) {
            colorPanelAnimator = ObjectAnimator.ofFloat(colorPagerLayout, "alpha", 0.0f).setDuration(250L);
            colorPanelAnimator.addListener(new DoodleAnimatorListener(this, 4));
            customPanelAnimator = ObjectAnimator.ofFloat(customColorLayout, "alpha", 1.0f).setDuration(250L);
            colorPanelAnimator.addListener(new DoodleAnimatorListener(this, 0));
        } else {
            colorPanelAnimator = ObjectAnimator.ofFloat(colorPagerLayout, "alpha", 1.0f).setDuration(250L);
            colorPanelAnimator.addListener(new DoodleAnimatorListener(this, 1));
            customPanelAnimator = ObjectAnimator.ofFloat(customColorLayout, "alpha", 0.0f).setDuration(250L);
            customPanelAnimator.addListener(new DoodleAnimatorListener(this, 2));
        }
        colorPanelAnimator.start();
        customPanelAnimator.start();
    }

    public Bitmap getDoodleCachedBitmap() {
        try {
            // Draws the layers bottom to top into a new bitmap the size of the stroke layer. Any
            // exception, such as a layer without a bitmap, returns null.
            Bitmap bgBitmap = backgroundView.getSharedBitmap();
            Bitmap doodleBitmap = doodleView.getSharedBitmap();
            Bitmap objectBitmap = objectView.getSharedBitmap();
            Bitmap result = ServerFriendUtils.createBitmapSafely(doodleBitmap.getWidth(), doodleBitmap.getHeight());
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bgBitmap, 0.0f, 0.0f, null);
            canvas.drawBitmap(doodleBitmap, 0.0f, 0.0f, null);
            canvas.drawBitmap(objectBitmap, 0.0f, 0.0f, null);
            canvas.save();
            canvas.restore();
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public int getCanvasLength() {
        return canvasLength;
    }

    public View getTopButtonView() {
        return topButtonContainer;
    }

    public float getPlaybackProgress() {
        // Progress stays 0 until playback runs, has moves and has taken its first step.
        if (!isPlaying || playbackHandler.moves == null || playbackHandler.moves.isEmpty() || playbackHandler.moveIndex == 0) {
            return 0.0f;
        }
        float currentProgress = playbackHandler.progress;
        // While a lottie sticker plays, its progress can stand in for the step's progress,
        // whichever is further.
        if (lottieView.isAnimating()) {
            currentProgress = Math.max(currentProgress, lottieView.getProgress());
        }
        // Finished steps plus the current step's fraction, over all steps: step 3 of 10 at 0.5
        // gives (2 + 0.5) / 10 = 0.25.
        return (playbackHandler.moveIndex - 1 + currentProgress) / (float) playbackHandler.moves.size();
    }

    public void setDoodleStyle(int style) {
        // The three panels receive the style first, then the buttons are set.
        doodleStyle = style;
        eraserWidthLayout.setDoodleStyle(style);
        paintWidthLayout.setDoodleStyle(doodleStyle);
        colorPagerLayout.setDoodleStyle(doodleStyle);
        // Style 3 hides the bottom bar and the top bar's share and close buttons.
        if (doodleStyle == 3) {
            setButtonContainerVisibility(false);
            textureButton.setVisibility(GONE);
            backButton.setVisibility(GONE);
            return;
        }
        // Style 4 gives the bottom bar its own background and hides share, close and the toggle.
        // Both early returns skip the visibility resets below.
        if (doodleStyle == 4) {
            buttonContainer.setBackgroundResource(R.drawable.ic_doodle_style);
            textureButton.setVisibility(GONE);
            backButton.setVisibility(GONE);
            toggleButton.setVisibility(GONE);
            return;
        }
        // Only style 1 shows the face toggle, and only style 2 hides the sticker tool.
        toggleButton.setVisibility(doodleStyle == 1 ? VISIBLE : GONE);
        colorIndicator.setVisibility(VISIBLE);
        brushButton.setVisibility(VISIBLE);
        eraseButton.setVisibility(VISIBLE);
        stickerButton.setVisibility(doodleStyle != 2 ? VISIBLE : GONE);
        backButton.setVisibility(VISIBLE);
    }

    /**
     * All three layers receive the same setting, so they stay aligned with each other.
     */
    public void setDisplayOffsetEnabled(boolean enabled) {
        backgroundView.setDisplayOffsetEnabled(enabled);
        doodleView.setDisplayOffsetEnabled(enabled);
        objectView.setDisplayOffsetEnabled(enabled);
    }

    public void setDoodleColor(int color) {
        // The eraser paint keeps its colour; only the brush paint, the shape paint and the
        // indicator take the new one.
        if (doodleListener != null) {
            doodleListener.onColorSelected(color);
        }
        Drawable colorIndicatorDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_color_indicator_drawable);
        DrawableUtils2.tintDrawable(color, colorIndicatorDrawable);
        colorIndicator.setImageDrawable(colorIndicatorDrawable);
        brushPaint.setColor(color);
        shapePaint.setColor(color);
    }

    public void setMovesPlayListener(MovesPlayListener listener) {
        movesPlayListener = listener;
    }

    public void setDoodleListener(DoodleListener listener) {
        doodleListener = listener;
    }

    public void setStickerDefaultScale(float scale) {
        stickerScale = scale;
    }

    public void setRedoButtonVisible(boolean visible) {
        redoButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShapeButtonVisible(boolean visible) {
        shapeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTextButtonVisible(boolean visible) {
        textButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setUndoButtonVisible(boolean visible) {
        undoButton.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The text dialog hid all controls when it opened. Closing it by any means brings them
        // back and asks the owner to hide the system bars.
        setAllFunctionUIVisibility(true);
        if (doodleListener != null) {
            doodleListener.onHideSystemUI();
        }
    }

    /**
     * Only brush strokes (type 3, actionType 0) can be hidden, when the hidden map lists their kind
     * under their display name.
     */
    public static boolean isHiddenItem(DoodleData item, HashMap hiddenMap) {
        // The map comes from buildTargetIndex. A stroke is hidden when its uid maps to a set
        // holding its seqNo: {u: {3, 5}} hides the strokes of u with seqNo 3 and 5.
        if (item.type == 3 && item.actionType == 0) {
            Set hiddenKinds = (Set) hiddenMap.get(item.uid);
            if (hiddenKinds != null && hiddenKinds.contains(item.seqNo)) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList dropItemsBeforeClear(List inputSnapshot) {
        ArrayList out = new ArrayList();
        for (Object rawEntry : inputSnapshot) {
            // Each entry is a group of DoodleData whose first item names the step; empty groups
            // are skipped.
            List entry = (List) rawEntry;
            // A clear action drops everything recorded before it
            if (!entry.isEmpty() && ((DoodleData) entry.get(0)).type == 7) {
                // Example: [A, clear, B, C] gives [B, C]. The clear group itself is not kept.
                out.clear();
            } else if (!entry.isEmpty()) {
                out.add(entry);
            }
        }
        return out;
    }

    /**
     * Items with an owner are local (the recorder files the user's own steps under his uid) and the
     * rest remote; each side is cut at the sequence of its
     * step at the current undo index, and an index below zero hides every step of that side.
     */
    public static ArrayList filterVisibleItems(DoodleDelegateData model) {
        ArrayList out = new ArrayList();
        if (model != null) {
            List items = model.getDataList();
            if (!items.isEmpty()) {
                // The cursors index into the peer and own step lists. A cursor of -1 means no
                // step, and the limit for that side then stays -1.
                int remoteIndex = model.getPeerDataCursor();
                int localLimit = -1;
                int remoteLimit = remoteIndex >= 0 ? ((DoodleData) ((List) model.getPeerDataList().get(remoteIndex)).get(0)).seqNo : -1;
                int localIndex = model.getMyDataCursor();
                if (localIndex >= 0) {
                    localLimit = ((DoodleData) ((List) model.getMyDataList().get(localIndex)).get(0)).seqNo;
                }
                for (Object rawEntry : items) {
                    List entry = (List) rawEntry;
                    if (entry.isEmpty()) {
                        continue;
                    }
                    DoodleData item = (DoodleData) entry.get(0);
                    String owner = item.uid;
                    int sequence = item.seqNo;
                    // Skip steps that lie past the current undo position of their side
                    if (!owner.isEmpty() && sequence > localLimit || item.uid.isEmpty() && sequence > remoteLimit) {
                        continue;
                    }
                    out.add(entry);
                }
            }
        }
        return out;
    }

    public final float toStrokeWidth(float strokeWidth) {
        // Halves the panel width and scales it by density, e.g. 20 at density 2 gives 20 px.
        return strokeWidth / 2.0f * density;
    }

    public static String loadDoodleDataFromFile(String filePath) {
        // A missing file gives an empty string, the same result as an empty file.
        if (!new File(filePath).exists()) {
            return "";
        }
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, the last one included, ends with a newline.
                content.append(line).append('\n');
            }
        } catch (IOException e) {
            // Return whatever was read before the error
        }
        return content.toString();
    }

    private int getStickerListWidth() {
        // Very large layouts get 640 dp, wide screens 414 dp, and tablets in portrait the screen
        // height. Everything else fills the parent.
        if (getContext().getResources().getInteger(R.integer.screen_layout_size) >= 840) {
            return DensityUtils.dpToPx(640);
        } else if (ThemeUtils.isWideScreen(getContext())) {
            return DensityUtils.dpToPx(414);
        } else if (ThemeUtils.isTabletPortrait(getContext())) {
            return getContext().getResources().getDisplayMetrics().heightPixels;
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public final void onOrientationChanged() {
        // The colour panel and any open sticker sheet are resized for the new screen shape.
        updateWidthForScreen();
        if (stickerView != null) {
            ViewGroup.LayoutParams sheetLayoutParams = stickerView.getLayoutParams();
            sheetLayoutParams.width = getStickerListWidth();
            stickerView.setLayoutParams(sheetLayoutParams);
        }
        // An open custom picker is closed back to the pager, keeping the colour picked so far.
        if (customColorLayout.getVisibility() == VISIBLE) {
            colorSelectLayout.dispatching = false;
            animatePanels(false);
            setDoodleColor(customColorLayout.getCurrentColor());
        }
        if (shapeMenuView != null && shapeMenuView.getParent() != null) {
            // Posted so the menu is placed after the button has been laid out anew.
            shapeButton.post(layoutRunnable);
        }
    }

    public final void updateWidthForScreen() {
        int width;
        // Same screen rules as the sticker list, but wide screens use the dimen_width resource.
        if (ThemeUtils.isWideScreen(getContext())) {
            width = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_width);
        } else if (ThemeUtils.isTabletPortrait(getContext())) {
            width = getContext().getResources().getDisplayMetrics().heightPixels;
        } else {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        ViewGroup.LayoutParams layoutParams = colorSelectLayout.getLayoutParams();
        layoutParams.width = width;
        colorSelectLayout.setLayoutParams(layoutParams);
    }

    public final void applyInsets(Insets insets) {
        // Does nothing until topInsetsEnabled is set.
        if (!topInsetsEnabled) {
            return;
        }
        // In fullscreen with orientation 1, topInset goes into the top margin and the insets' top
        // is not padded. Otherwise the margin is 6 dp and the padding takes the insets' top. At
        // density 3 with topInset 80, the margin is 18 + 80 = 98 px.
        boolean inset = fullscreenMode && orientation == 1;
        int top = inset ? topInset : 0;
        int margin = DensityUtils.dpToPx(6) + top;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topButtonContainer.getLayoutParams();
        // Layout params are set only when the margin changes, so repeated inset dispatches cause
        // no extra layout pass.
        if (layoutParams.topMargin != margin) {
            layoutParams.topMargin = margin;
            topButtonContainer.setLayoutParams(layoutParams);
        }
        topButtonContainer.setPadding(insets.left, inset ? 0 : insets.top, insets.right, 0);
    }

    public final void replayItems(DoodleDelegateData model) {
        // The model goes to the listener first, and the visible steps are then read back from the
        // listener, so its copy decides what is drawn.
        doodleListener.onDelegateSetData(model);
        List items = dropItemsBeforeClear(filterVisibleItems(doodleListener.onDelegateGetData()));
        HashMap hiddenMap = buildTargetIndex(items);
        for (Object rawEntry : items) {
            List entry = (List) rawEntry;
            // Hidden stroke groups and groups led by a type 10 item are skipped. Hiding is judged
            // here, so applyItems receives no snapshot.
            if (!(entry.isEmpty() ? true : !isHiddenItem((DoodleData) entry.get(0), hiddenMap)) || ((DoodleData) entry.get(0)).type == 10) {
                continue;
            }
            applyItems(entry, true, null);
        }
        undoButton.setEnabled(doodleListener.onDelegateCanUndo());
        redoButton.setEnabled(doodleListener.onDelegateCanRedo());
    }

    public final void drawSnapshotItems(DoodleDelegateData model) {
        // Draws only a model's objects. Stroke items (types 1 and 3) and type 10 are skipped, type
        // 4 deletes, and the rest add or move objects, all without touching the listener.
        List groups = dropItemsBeforeClear(filterVisibleItems(model));
        for (Object group : groups) {
            for (Object rawItem : (List) group) {
                DoodleData item = (DoodleData) rawItem;
                if (item.type == 4) {
                    onDoodleObjectDeleteAction(item, true);
                } else if (item.type != 3 && item.type != 1 && item.type != 10) {
                    onDoodleObjectAction(item, true);
                }
            }
        }
    }

    public final void playJSON(String data, boolean replay) {
        // The background is reset before the listener check, so even without a listener the board
        // shows the plain colour. SRC replaces the pixels, alpha included.
        backgroundView.backgroundColor = backgroundColor;
        backgroundView.canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
        backgroundView.invalidate();
        if (doodleListener == null) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(data);
            ArrayList parsedItems = new ArrayList();
            boolean hasBackground = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item == null) {
                    LogUtils.e("DoodleLayout", "Ignore invalid doodle item");
                    continue;
                }
                // Only the first background that loads is used; a failed one leaves the flag
                // false, so a later one is tried. Background items never enter the model.
                if ("doodle_backgroundImage".equals(item.optString("action"))) {
                    if (!hasBackground) {
                        hasBackground = loadBackgroundImage(item.optString("value"));
                    }
                } else {
                    parsedItems.add(item);
                }
            }
            // The parsed items become the model, with empty own and peer lists and both cursors at
            // -1.
            DoodleDelegateData model = new DoodleDelegateData(parsedItems, new ArrayList(), new ArrayList(), new ArrayList(), -1, -1);
            doodleListener.onDelegateSetData(model);
            // Without replay, playback starts. isPlaying is set before message 0, so the drawn
            // steps post their follow-up messages.
            if (!replay) {
                isPlaying = true;
                if (movesPlayListener != null) {
                    movesPlayListener.start();
                }
                playbackHandler.sendEmptyMessage(0);
                return;
            }
            if (doodleListener == null) {
                return;
            }
            DoodleDelegateData currentModel = doodleListener.onDelegateGetData();
            // With replay, the board is wiped and the whole model redrawn at once; an empty model
            // leaves the board as it is.
            if (!currentModel.getDataList().isEmpty()) {
                cleanView();
                replayItems(currentModel);
            }
        } catch (JSONException e) {
            // Malformed doodle data is ignored
        }
    }

    public final boolean loadBackgroundImage(String value) {
        // The value is either a JSON object whose data field holds base64, or the base64 string
        // itself.
        if (TextUtils.isEmpty(value)) {
            LogUtils.e("DoodleLayout", "Ignore empty doodle background");
            return false;
        }
        String base64 = value;
        try {
            JSONObject raw = new JSONObject(value);
            base64 = raw.optString("data");
        } catch (JSONException ignored) {
            // Not a JSON wrapper; use the value as is
        }
        if (TextUtils.isEmpty(base64)) {
            LogUtils.e("DoodleLayout", "Ignore empty doodle background data");
            return false;
        }
        Bitmap bitmap = null;
        try {
            // Malformed base64 makes decode throw IllegalArgumentException, which returns false.
            // Bytes that are not an image make decodeByteArray return null.
            byte[] data = Base64.decode(base64, Base64.NO_WRAP);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                LogUtils.e("DoodleLayout", "Ignore unsupported doodle background");
                return false;
            }
            backgroundView.setBackgroundBitmap(bitmap);
            return true;
        } catch (IllegalArgumentException e) {
            LogUtils.e("DoodleLayout", "Ignore invalid doodle background", e);
            return false;
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Works in two stages. When the tool changes, the old button is deselected, the new tool's
     * draw mode and touch state are set, and with force the old tool's panel closes. Then, with
     * force, the new tool's panel is toggled, so tapping brush twice opens and then closes the
     * width panel.
     */
    public final void switchTool(ToolType tool, boolean force) {
        if (tool != toolType) {
            ToolType prev = toolType;
            toolType = tool;
            // COLOR shares the brush button and brush drawing, so it deselects and selects the
            // brush button.
            switch (prev) {
                case COLOR:
                case BRUSH:
                    brushButton.setSelected(false);
                    break;
                case ERASE:
                    eraseButton.setSelected(false);
                    break;
                case STICKER:
                    stickerButton.setSelected(false);
                    // Only sticker, shape and text hand touches to the object view; leaving one of
                    // them takes the listener off.
                    objectView.setOnTouchListener(null);
                    break;
                case SHAPE:
                    shapeButton.setSelected(false);
                    objectView.setOnTouchListener(null);
                    break;
                case TEXT:
                    textButton.setSelected(false);
                    objectView.setOnTouchListener(null);
                    break;
            }
            switch (tool) {
                case COLOR:
                case BRUSH:
                    drawMode = DrawMode.BRUSH;
                    // State 1 lets onCanvasTouch draw strokes, state 2 stops canvas drawing, and
                    // state 3 starts shapes.
                    strokeState.state = 1;
                    brushButton.setSelected(true);
                    break;
                case ERASE:
                    drawMode = DrawMode.ERASE;
                    strokeState.state = 1;
                    eraseButton.setSelected(true);
                    break;
                case STICKER:
                    drawMode = DrawMode.BRUSH;
                    strokeState.state = 2;
                    stickerButton.setSelected(true);
                    objectView.setOnTouchListener(objectView);
                    break;
                case SHAPE:
                    drawMode = DrawMode.SHAPE;
                    strokeState.state = 3;
                    shapeButton.setSelected(true);
                    objectView.setOnTouchListener(objectView);
                    break;
                case TEXT:
                    drawMode = DrawMode.BRUSH;
                    strokeState.state = 2;
                    textButton.setSelected(true);
                    objectView.setOnTouchListener(objectView);
                    break;
            }
            // Without force, only the selection changes and every panel stays as it is.
            if (force) {
                switch (prev) {
                    case COLOR:
                        colorPagerLayout.setVisibility(GONE);
                        customColorLayout.setVisibility(GONE);
                        break;
                    case BRUSH:
                        paintWidthLayout.setVisibility(GONE);
                        break;
                    case ERASE:
                        eraserWidthLayout.setVisibility(GONE);
                        break;
                    case STICKER:
                        setButtonContainerVisibility(true);
                        removeStickerView();
                        break;
                    case SHAPE:
                        removeShapeMenu();
                        break;
                    case TEXT:
                        if (textDialog != null && textDialog.isShowing()) {
                            textDialog.dismiss();
                        }
                        break;
                }
            }
        }
        if (!force) {
            return;
        }
        switch (tool) {
            case COLOR:
                // The listeners are bound each time the pager opens. A picked colour, from either
                // panel, closes both panels.
                if (colorPagerLayout.getVisibility() != VISIBLE) {
                    colorPagerLayout.setVisibility(VISIBLE);
                    // (a listener R8 had merged into a shared dispatcher)
                    colorPagerLayout.bindColorListener(new ColorSelectListener() {
                        @Override
                        public void onColorSelected(int color) {
                            DoodleLayout layout = DoodleLayout.this;
                            layout.setDoodleColor(color);
                            layout.colorPagerLayout.setVisibility(View.GONE);
                            layout.customColorLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onColorLongPressed(int index, Point point) {
                            DoodleLayout layout = DoodleLayout.this;
                            // A long press opens the custom picker, styled from the pressed
                            // colour's index and point.
                            layout.customColorLayout.applyStyle(index, point);
                            layout.animatePanels(true);
                        }
                    });
                    // The picked colour is applied as a selected one (a body lost with R8's DoodleCallback#2;
                    // written from the listener's site, as onColorSelected above).
                    customColorLayout.setOnColorChangeListener(color -> {
                        setDoodleColor(color);
                        colorPagerLayout.setVisibility(GONE);
                        customColorLayout.setVisibility(GONE);
                    });
                } else if (colorPagerLayout.getVisibility() == VISIBLE) {
                    colorPagerLayout.setVisibility(GONE);
                    customColorLayout.setVisibility(GONE);
                }
                break;
            case BRUSH:
                if (paintWidthLayout.getVisibility() != VISIBLE) {
                    paintWidthLayout.setVisibility(VISIBLE);
                    // The width maps to a panel slot: up to 4 is slot 0, up to 12 slot 1, up to 20
                    // slot 2, up to 28 slot 3, and anything larger slot 4. The default 12 is slot
                    // 1.
                    int brushIndex = 0;
                    if (brushWidth <= 4) {
                        brushIndex = 0;
                    } else if (brushWidth <= 12) {
                        brushIndex = 1;
                    } else if (brushWidth <= 20) {
                        brushIndex = 2;
                    } else if (brushWidth <= 28) {
                        brushIndex = 3;
                    } else {
                        brushIndex = 4;
                    }
                    paintWidthLayout.setSelectedIndex(brushIndex);
                    // DoodleCallback#1 (body lost, written from its site): the picked width becomes
                    // the brush's.
                    paintWidthLayout.listener = width -> {
                        brushWidth = width;
                        brushPaint.setStrokeWidth(toStrokeWidth(width));
                    };
                } else if (paintWidthLayout.getVisibility() == VISIBLE) {
                    paintWidthLayout.setVisibility(GONE);
                }
                break;
            case ERASE:
                if (eraserWidthLayout.getVisibility() != VISIBLE) {
                    eraserWidthLayout.setVisibility(VISIBLE);
                    // Uses the same width slots as the brush panel.
                    int eraseIndex = 0;
                    if (eraseWidth <= 4) {
                        eraseIndex = 0;
                    } else if (eraseWidth <= 12) {
                        eraseIndex = 1;
                    } else if (eraseWidth <= 20) {
                        eraseIndex = 2;
                    } else if (eraseWidth <= 28) {
                        eraseIndex = 3;
                    } else {
                        eraseIndex = 4;
                    }
                    eraserWidthLayout.setSelectedIndex(eraseIndex);
                    // LazyCollection#23 (body lost, written from its site): the picked width becomes
                    // the eraser's.
                    eraserWidthLayout.listener = width -> {
                        eraseWidth = width;
                        eraserPaint.setStrokeWidth(toStrokeWidth(width));
                    };
                } else if (eraserWidthLayout.getVisibility() == VISIBLE) {
                    eraserWidthLayout.setVisibility(GONE);
                }
                break;
            case STICKER:
                // Any old sheet is removed, and a new one is inflated each time.
                removeStickerView();
                stickerView = View.inflate(getContext(), R.layout.view_doodle_sticker, null);
                stickerHeader = stickerView.findViewById(R.id.sheet_header);
                stickerSheet = stickerView.findViewById(R.id.sheet);
                stickerSheet.setBackgroundResource(doodleStyle == 4 ? R.drawable.bg_doodle_sticker_sheet_style4 : R.drawable.bg_doodle_sticker_sheet);
                sheetBehavior = SheetBehavior.from(stickerSheet);
                sheetBehavior.skipCollapsed = true;
                // SheetStateCallback#0 (body lost, written from its site): a sheet swiped away
                // closes as a tap outside it does.
                sheetBehavior.stateCallback = new XorUtils() {
                    @Override
                    public void applyOffset(View view, float offset) {
                    }

                    @Override
                    public void applyPosition(View view, int position) {
                        if (position == SheetBehavior.STATE_HIDDEN) {
                            removeStickerView();
                            setButtonContainerVisibility(true);
                        }
                    }
                };
                // Sized now, from the current insets and this view's height.
                updateSheetHeight();
                ViewPager viewPager = stickerView.findViewById(R.id.sticker_viewpager);
                StickerListViewPagerAdapter adapter = new StickerListViewPagerAdapter(getContext(), adapterCallback);
                viewPager.setAdapter(adapter);
                // Opens on page 1, the emoji page, matching the emoji tab that is expanded below.
                viewPager.setCurrentItem(1);
                RecyclerView recyclerView = stickerView.findViewById(R.id.list);
                DefaultItemAnimator animator = new DefaultItemAnimator();
                animator.setSupportsChangeAnimations(false);
                recyclerView.setItemAnimator(animator);
                // Nine tabs. Index 1 is the emoji tab, the one expanded below.
                ArrayList categories = CollectionsKt.arrayListOf(new MultiItemEntity[]{
                        new DoodleIndicatorEntity(R.drawable.ic_doodle_sticker_tab_recent, false, false),
                        new DoodleIndicatorEntity(R.drawable.ic_doodle_sticker_tab_emoji, true, false),
                        new DoodleIndicatorEntity(R.drawable.ic_switch_tool_doodle_layout_8, false, false),
                        new DoodleIndicatorEntity(R.drawable.ic_switch_tool_doodle_layout_6, false, false),
                        new DoodleIndicatorEntity(R.drawable.ic_switch_tool_doodle_layout_4, false, true),
                        new DoodleIndicatorEntity(R.drawable.ic_switch_tool_doodle_layout_10, false, true),
                        new DoodleIndicatorEntity(R.drawable.ic_switch_tool_doodle_layout_5, false, true),
                        new DoodleIndicatorEntity(R.drawable.ic_switch_tool_doodle_layout_7, false, true),
                        new DoodleIndicatorEntity(R.drawable.ic_switch_tool_doodle_layout_3, false, true)
                });
                DoodleIndicatorEntity emoji = (DoodleIndicatorEntity) categories.get(1);
                DoodleIndicatorAdapter stickerCategoryAdapter = new DoodleIndicatorAdapter(categories);
                stickerCategoryAdapter.bindToRecyclerView(recyclerView);
                // The emoji tab receives one group row and is expanded at once, which puts that
                // row at list position 2.
                DoodleEmojiIndicatorEntity preExpanded = new DoodleEmojiIndicatorEntity();
                preExpanded.selected = false;
                emoji.addSubItem(preExpanded);
                stickerCategoryAdapter.expand(1, false);
                // The sheet's four links (StickerPageChangeListener, StickerSelectListener#0,
                // StickerPageListener, CallbackDispatcher4#23: bodies lost, written from their
                // sites): the emoji groups' pager and indicator follow each other, and so do the
                // category pages and tabs. The emoji tab (position 1) stays expanded, its group row
                // at position 2, so page p >= 2 is tab p + 1.
                adapter.setOnEmojiPageChangeListener(position -> stickerCategoryAdapter.emojiAdapter.selectPosition(position));
                stickerCategoryAdapter.itemListener = adapter::setEmojiCurrentItem;
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Example: page 3 selects tab 4, while page 1 selects tab 1.
                        stickerCategoryAdapter.selectPosition(position >= 2 ? position + 1 : position);
                    }
                });
                stickerCategoryAdapter.setOnItemClickListener((baseAdapter, view, position) -> {
                    if (position != 2) {
                        // Example: tab 4 opens page 3. The group row at position 2 turns no page.
                        viewPager.setCurrentItem(position > 2 ? position - 1 : position);
                    }
                });
                // DoodleClickListener#11 (body lost, written from its site): a tap outside the
                // sheet closes it and brings the tools back.
                stickerView.setOnClickListener(v -> {
                    removeStickerView();
                    setButtonContainerVisibility(true);
                });
                // The wrapper spans the full height and the list width, centred. It is taken out
                // of any parent first, then the bottom bar hides behind it.
                FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(getStickerListWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                wrapParams.gravity = Gravity.CENTER_HORIZONTAL;
                removeFromParent(stickerView);
                addView(stickerView, wrapParams);
                setButtonContainerVisibility(false);
                break;
            case SHAPE:
                // Toggles the menu. It is made once and reused, added only as its fade-in starts,
                // and removed directly if it is already shown.
                if (shapeMenuView == null || shapeMenuView.getParent() == null) {
                    if (shapeMenuView == null) {
                        shapeMenuView = new DoodleShapeMenuView(getContext());
                        shapeMenuView.setShapeTypeWidthSelectListener(this);
                    }
                    ConstraintLayout container = (ConstraintLayout) mainContainer;
                    // A single value animates from the current alpha to 1. The start callback sets
                    // alpha to 0 first, so each showing fades in from nothing.
                    ObjectAnimator showAnimator = ObjectAnimator.ofFloat(shapeMenuView, "alpha", 1.0f);
                    showAnimator.setDuration(250L);
                    // ShapeMenuAnimatorListener (body lost, written from its site): the menu joins the
                    // container under the shape button as its fade-in starts.
                    showAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            shapeMenuView.setAlpha(0f);
                            container.addView(shapeMenuView, shapeMenuView.computePopupLayout(shapeButton, container));
                        }
                    });
                    shapeMenuView.animator = showAnimator;
                    showAnimator.start();
                } else {
                    mainContainer.removeView(shapeMenuView);
                }
                break;
            case TEXT:
                // Toggles the dialog. A new dialog is made each time, seeded with the brush
                // colour.
                if (textDialog == null || !textDialog.isShowing()) {
                    textDialog = new DoodleTextEditDialog(getContext(), brushPaint.getColor());
                    // The done button's lines (R8 had moved them to unnamed.TextEditDoneListener#1):
                    // a non-blank text becomes a text object centred on the canvas.
                    textDialog.setTextEditDoneListener((text, textSize, color) -> {
                        // Blank or whitespace-only text adds no object.
                        if (text.trim().isEmpty()) {
                            return;
                        }
                        LogUtils.d("DoodleLayout", "onTextEditDone: " + text);
                        Bitmap textBitmap = DoodleObjectText.Companion.getInitBitmap(text, textSize, color);
                        DoodleObject textObject = DoodleObjectText.Companion.newInstance(text, textSize, color,
                                idCounter.incrementAndGet(), textBitmap, canvasLength);
                        // Centred like stickers: a 1080 px canvas and a 300 × 80 text bitmap give
                        // a shift of (390, 500).
                        float dx = canvasLength / 2.0f - textBitmap.getWidth() / 2.0f;
                        float dy = canvasLength / 2.0f - textBitmap.getHeight() / 2.0f;
                        textObject.mMatrix.postTranslate(dx, dy);
                        textObject.updatePoints();
                        objectView.drawingLayer.addItem(textObject);
                        // The event lets the attach-time subscription record the new text object
                        // with the listener.
                        RxBus.getInstance().post(new DoodleObjectActionEvent(textObject));
                    });
                    // This layout is the dismiss listener, so onDismiss brings back the controls
                    // hidden two lines below.
                    textDialog.setOnDismissListener(this);
                    textDialog.show();
                    setAllFunctionUIVisibility(false);
                } else {
                    textDialog.dismiss();
                }
                break;
        }
    }

    public final void stopPlay() {
        // The flag is cleared first, so strokes still drawing stop posting playback messages.
        isPlaying = false;
        if (movesPlayListener != null) {
            movesPlayListener.stop();
        }
        // Drops any queued message 1, the message each finished step posts.
        playbackHandler.removeMessages(1);
        if (lastStroke != null) {
            lastStroke.closed = true;
        }
        // Live paths are dropped, and any lottie or preview sticker is put down.
        doodleView.pathPaints.clear();
        doodleView.postInvalidate();
        removeLottieSticker();
        removeStickerPreview();
    }

    /**
     * Draws one point of a stroke. Bit 1 of actionAttributes starts the stroke and bit 2 ends it.
     * stroke.left/top hold the previous point and right/bottom the first one, so the curve runs
     * through midpoints of successive points.
     */
    public final void drawStrokeSegment(DoodleStroke stroke, int pointerIndex, boolean isPlayback) {
        // A closed stroke, whether hidden or stopped, draws nothing.
        if (stroke.closed) {
            return;
        }
        ArrayList points = stroke.points;
        Paint paint = stroke.glowPaint;
        Path path = stroke.path;
        DoodleData point = (DoodleData) points.get(pointerIndex);
        int flags = point.actionAttributes;
        float currentX = point.x;
        float currentY = point.y;
        boolean startsStroke = (flags & 1) != 0;
        if (startsStroke) {
            path.moveTo(currentX, currentY);
            stroke.right = currentX;
            stroke.bottom = currentY;
        } else {
            // A quadratic curve with the previous point as control, ending at the midpoint:
            // previous (10, 10) and current (30, 20) curve to (20, 15).
            path.quadTo(stroke.left, stroke.top, (stroke.left + currentX) / 2.0f, (stroke.top + currentY) / 2.0f);
            // The brush path is shown live through pathPaints, so only a redraw is requested.
            // Outside replay, the eraser path is drawn into the canvas on each segment except the
            // end point.
            if (stroke.tool == DrawMode.BRUSH) {
                if (!isPlayback) {
                    doodleView.postInvalidate();
                }
            } else if (!isPlayback && (flags & 2) == 0) {
                doodleView.drawPath(path, paint);
            }
        }
        boolean endsStroke = (flags & 2) != 0;
        if (endsStroke) {
            // The end point decides between a line and a dot. If it lies beyond the slop from the
            // first or the previous point, the path is kept; otherwise a single point is drawn.
            if (DoodleTouchHandler.isBeyondSlop(currentX, currentY, stroke.right, stroke.bottom) || DoodleTouchHandler.isBeyondSlop(currentX, currentY, stroke.left, stroke.top)) {
                if (stroke.tool == DrawMode.BRUSH) {
                    // The brush's live path leaves pathPaints and is drawn once into the canvas,
                    // with the paint copied when the stroke began.
                    Paint pathPaint = doodleView.pathPaints.remove(path);
                    if (pathPaint != null && path != null && !path.isEmpty()) {
                        doodleView.canvas.drawPath(path, pathPaint);
                    }
                    doodleView.postInvalidate();
                } else {
                    doodleView.drawPath(path, paint);
                }
            } else {
                // A dot uses the stroke paint for the brush and the glow paint for the eraser.
                doodleView.drawPoint(currentX, currentY, stroke.tool != DrawMode.ERASE ? stroke.strokePaint : paint);
                if (stroke.tool == DrawMode.BRUSH) {
                    if (path != null) {
                        doodleView.pathPaints.remove(path);
                    }
                    doodleView.postInvalidate();
                }
            }
            // The path and both remembered points are reset for the next stroke.
            path.reset();
            stroke.top = stroke.bottom = stroke.left = -1L;
            if (isPlaying && !isSilentUpdate) {
                // During playback, message 1 is posted: at once for replayed points, after 250 ms
                // for timed ones.
                playbackHandler.sendEmptyMessageDelayed(1, isPlayback ? 0L : 250L);
            }
        }
        stroke.left = currentX;
        stroke.top = currentY;
        if (isPlaying && !isPlayback && !isSilentUpdate) {
            // Progress within the step: the 5th of 10 points gives 0.5.
            playbackHandler.progress = (pointerIndex + 1.0f) / (float) points.size();
        }
    }

    public final void onDoodleAction(DoodleData item, boolean replay) {
        DoodleData point = item;
        ArrayList batch = pendingPoints;
        // A start flag begins a new batch, dropping any points left over from an unfinished one.
        if ((item.actionAttributes & 1) != 0) {
            batch.clear();
        }
        batch.add(point);
        if ((item.actionAttributes & 2) != 0) {
            // Relies on a type 3 item having set currentStroke before the points arrive.
            DoodleStroke stroke = currentStroke;
            stroke.points.addAll(batch);
            if (replay) {
                // Replay draws the whole batch at once.
                for (int index = 0, size = batch.size(); index < size; ++index) {
                    drawStrokeSegment(stroke, index, true);
                }
            } else {
                // StrokeReplayRunnable#3 (body lost, written from its site): each point is drawn
                // after its recorded interval, until the stroke is closed.
                new Thread(() -> {
                    // Each point waits its recorded interval, so timed playback keeps the
                    // drawing's pace. Closing the stroke ends the loop.
                    for (int index = 0, size = stroke.points.size(); index < size && !stroke.closed; ++index) {
                        SystemClock.sleep(stroke.points.get(index).interval);
                        drawStrokeSegment(stroke, index, false);
                    }
                }).start();
            }
        }
    }

    /**
     * Type 0 is a brush stroke and type 1 an eraser stroke; any other actionType leaves the stroke
     * without a tool.
     */
    public final void onDoodleBrushAction(DoodleData item, boolean replay) {
        // A new stroke is made every time, so the points that follow belong only to it.
        currentStroke = new DoodleStroke();
        if (item.actionType == 0) {
            // Outside playback and silent redraws, a stroke hidden by the model's type 10 steps
            // receives a closed stroke, so its points draw nothing.
            if (!isPlaying && !isSilentUpdate && doodleListener != null
                    && isHiddenItem(item, buildTargetIndex(dropItemsBeforeClear(filterVisibleItems(doodleListener.onDelegateGetData()))))) {
                currentStroke.closed = true;
                return;
            }
            currentStroke.tool = DrawMode.BRUSH;
            currentStroke.strokePaint.setStrokeWidth(item.brushWidth);
            currentStroke.strokePaint.setColor(item.brushColor);
            Path path = currentStroke.path;
            Paint paint = currentStroke.strokePaint;
            if (path != null && paint != null) {
                // A copy of the paint goes into pathPaints, so later changes to the stroke paint
                // do not alter the live path.
                doodleView.pathPaints.put(path, new Paint(paint));
                doodleView.postInvalidate();
            }
        } else if (item.actionType == 1) {
            currentStroke.tool = DrawMode.ERASE;
            currentStroke.glowPaint.setStrokeWidth(item.brushWidth);
        }
    }

    /**
     * Empties the object layer and the manager's record of its objects, and puts down any lottie
     * or preview sticker.
     */
    public final void clearAllItems() {
        DrawingLayer objects = objectView.drawingLayer;
        ArrayList header = objects.items;
        for (Object rawObj : header) {
            DoodleObject obj = (DoodleObject) rawObj;
            --obj.recycle;
            DoodleObjectManager.getInstance().removeObject(obj);
        }
        header.clear();
        objects.reset();
        objects.postInvalidate();
        selectedObject = null;
        removeLottieSticker();
        removeStickerPreview();
    }

    /**
     * The undo and redo buttons (their click bodies were lost; written from the buttons and the
     * listener's undo/redo members): the owner steps its model back or forth, then the canvas is
     * redrawn from the model and the buttons follow it.
     */
    private void undoOrRedo(boolean undo) {
        if (doodleListener == null) {
            return;
        }
        // The step is named by its seqNo (the peer's recorder checks it against its cursor):
        // my step at the cursor for undo, the next one for redo.
        DoodleDelegateData model = doodleListener.onDelegateGetData();
        if (undo ? !doodleListener.onDelegateCanUndo() : !doodleListener.onDelegateCanRedo()) {
            return;
        }
        // Example: with my cursor at 2, undo names my step at index 2 and redo the one at index 3,
        // each by its group's first seqNo.
        int index = undo ? model.getMyDataCursor() : model.getMyDataCursor() + 1;
        int seqNo = ((DoodleData) ((List) model.getMyDataList().get(index)).get(0)).seqNo;
        if (undo) {
            doodleListener.onDelegateUndo(seqNo);
        } else {
            doodleListener.onDelegateRedo(seqNo);
        }
        // The canvas is rebuilt from the updated model rather than patched.
        cleanView();
        replayItems(doodleListener.onDelegateGetData());
    }

    public final void cleanView() {
        clearDoodleView();
        clearAllItems();
    }

    /**
     * Handles a clean step: wipes strokes and objects, refreshes the buttons from the listener
     * (which must be set), and during playback posts message 1 at once.
     */
    public final void onDoodleCleanAction() {
        cleanView();
        undoButton.setEnabled(doodleListener.onDelegateCanUndo());
        redoButton.setEnabled(doodleListener.onDelegateCanRedo());
        if (isPlaying) {
            playbackHandler.sendEmptyMessage(1);
        }
    }

    public final void updateFaceToggle(boolean pendingEnable, boolean active) {
        // pendingToast is true only when a face mode is pending and not yet active.
        pendingToast = pendingEnable && !active;
        if (active != toggleButton.isSelected()) {
            toggleButton.setSelected(active);
            if (getVisibility() == VISIBLE) {
                // One of four messages is chosen by active and pending. When turning on in
                // fullscreen, the face_toggle string is added on a second line. No toast shows
                // while this view is not visible.
                int toastResId = active ? (pendingEnable ? R.string.toast_res_id_doodle_layout_2 : R.string.toast_res_id_doodle_layout_4) : (pendingEnable ? R.string.toast_res_id_doodle_layout : R.string.toast_res_id_doodle_layout_3);
                if (active && fullscreenMode) {
                    ToastUtils.show(getContext().getString(toastResId) + "\n" + getContext().getString(R.string.face_toggle));
                } else {
                    ToastUtils.show(getContext().getString(toastResId));
                }
            }
        }
    }

    /**
     * Unions the eraseTargets maps of every type 10 step into one map from key to set: {u: [3]}
     * and {u: [5]} give {u: {3, 5}}. Later groups only add.
     */
    public static HashMap buildTargetIndex(List snapshot) {
        HashMap targets = new HashMap();
        for (Object rawEntry : snapshot) {
            List entry = (List) rawEntry;
            if (entry.isEmpty()) {
                continue;
            }
            DoodleData item = (DoodleData) entry.get(0);
            if (item.type != 10 || item.eraseTargets == null) {
                continue;
            }
            for (Object rawKv : item.eraseTargets.entrySet()) {
                Map.Entry kv = (Map.Entry) rawKv;
                Set targetSet = (Set) targets.get(kv.getKey());
                if (targetSet == null) {
                    targetSet = new HashSet();
                    targets.put((String) kv.getKey(), targetSet);
                }
                targetSet.addAll((Collection) kv.getValue());
            }
        }
        return targets;
    }

    /**
     * A static way in for code that holds a layout, since the setter itself is private.
     */
    public static void showButtonContainer(DoodleLayout layout) {
        layout.setButtonContainerVisibility(true);
    }

    /**
     * Applies one group of items. With a snapshot, a hidden group is skipped whole, yet during
     * playback message 1 is still posted so the sequence moves on.
     */
    public final void applyItems(List items, boolean replay, List snapshot) {
        if (items.isEmpty()) {
            return;
        }
        if (snapshot != null) {
            HashMap hiddenMap = buildTargetIndex(snapshot);
            List head = items;
            boolean hidden = !head.isEmpty() && isHiddenItem((DoodleData) head.get(0), hiddenMap);
            if (hidden) {
                if (isPlaying) {
                    playbackHandler.sendEmptyMessage(1);
                }
                return;
            }
        }
        for (Object rawItem : items) {
            DoodleData item = (DoodleData) rawItem;
            // Type 1 is handled as a stroke point, 3 as a stroke start, 10 as a redraw of strokes
            // from the snapshot, 7 as a clean, and 4 as a delete. Any other type adds or moves an
            // object.
            switch (item.type) {
                case 1:
                    onDoodleAction(item, replay);
                    break;
                case 3:
                    onDoodleBrushAction(item, replay);
                    break;
                case 10:
                    // Without a snapshot, a type 10 item does nothing.
                    if (snapshot != null) {
                        restoreSnapshot(snapshot);
                        if (isPlaying) {
                            playbackHandler.sendEmptyMessageDelayed(1, replay ? 0 : 250);
                        }
                    }
                    break;
                case 7:
                    onDoodleCleanAction();
                    break;
                case 4:
                    onDoodleObjectDeleteAction(item, replay);
                    break;
                default:
                    onDoodleObjectAction(item, replay);
                    break;
            }
        }
    }

    public final void onDoodleObjectAction(DoodleData item, boolean replay) {
        // An object the user is holding keeps its place. Incoming changes to it are dropped, and
        // no playback message is posted.
        if (objectView.getActiveObject() != null && objectView.getActiveObject().id == item.id) {
            return;
        }
        // A known non-zero id moves the existing object; any other id makes a new one.
        if (item.id != 0 && objectView.findObjectById(item.id) != null) {
            if (!replay) {
                int itemId = item.id;
                String uri = item.name;
                float paddingLeft = item.x;
                float paddingTop = item.y;
                float alpha = item.scale;
                float rotation = item.rotate;
                if (doodleStyle == 3) {
                    removeStickerPreview();
                    DoodleObject obj = objectView.findObjectById(itemId);
                    if (obj != null) {
                        // Shapes and text preview at their own scale, others at their scale times
                        // stickerScale. With stickerScale 0.5, current scale 2 and new scale 3,
                        // the preview goes from 1.0 to 1.5.
                        float minStickerScale = (obj instanceof DoodleObjectShape || obj instanceof DoodleObjectText) ? 1.0f : stickerScale;
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        objectView.addView(stickerPreview, layoutParams);
                        stickerPreview.setImageBitmap(obj.bitmap);
                        stickerPreview.setTranslationX(obj.mTranslateX);
                        stickerPreview.setTranslationY(obj.mTranslateY);
                        stickerPreview.setRotation(obj.mDegrees);
                        stickerPreview.setScaleX(obj.mScale * minStickerScale);
                        stickerPreview.setScaleY(obj.mScale * minStickerScale);
                        ObjectAnimator moveX = ObjectAnimator.ofFloat(stickerPreview, "translationX", obj.mTranslateX, paddingLeft);
                        ObjectAnimator moveY = ObjectAnimator.ofFloat(stickerPreview, "translationY", obj.mTranslateY, paddingTop);
                        ObjectAnimator rotate = ObjectAnimator.ofFloat(stickerPreview, "rotation", obj.mDegrees, rotation);
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(stickerPreview, "scaleX", obj.mScale * minStickerScale, minStickerScale * alpha);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(stickerPreview, "scaleY", obj.mScale * minStickerScale, minStickerScale * alpha);
                        animatorSet = new AnimatorSet();
                        animatorSet.play(moveX).with(moveY).with(rotate).with(scaleX).with(scaleY);
                        animatorSet.addListener(new DoodleMoveAnimatorListener(this, obj, paddingLeft, paddingTop, alpha, rotation, itemId, uri));
                        animatorSet.setDuration(250L);
                        animatorSet.start();
                        // Returns without posting message 1 itself.
                        return;
                    }
                }
            }
            objectView.transformObject(objectView.findObjectById(item.id), item.x, item.y, item.scale, item.rotate);
            // When the name has a lottie animation, playing it returns here before message 1 is
            // posted.
            if (!replay && addLottieSticker(item.name, item.x, item.y, item.scale, item.id, item.rotate)) {
                return;
            }
        } else {
            Bitmap bitmap;
            // The bitmap source depends on the type: 6 is a shape, 5 a text, otherwise a named
            // sticker resource or an emoji. If nothing is found, no object is added, but playback
            // still moves on.
            if (item.type == 6) {
                bitmap = DoodleObjectShape.Companion.getInitBitmap(
                        item.shape, item.startX, item.startY, item.endX, item.endY, item.brushWidth, item.brushColor);
            } else if (item.type == 5) {
                bitmap = DoodleObjectText.Companion.getInitBitmap(item.text, item.brushWidth, item.brushColor);
            } else if (!TextUtils.isEmpty(item.name)) {
                int resId = DoodleStickerUtils.findImageResourceId(getContext(), item.name);
                if (resId > 0) {
                    bitmap = DoodleObjectManager.getInstance().getCacheBitmap(getContext(), resId);
                } else {
                    bitmap = null;
                }
            } else if (!TextUtils.isEmpty(item.unicode)) {
                bitmap = DoodleObjectManager.getInstance().getCacheEmojiBitmap(getContext(), item.unicode);
            } else {
                bitmap = null;
            }
            if (bitmap != null) {
                // Id 0 stamps the bitmap into the stroke canvas instead of making an object.
                // Cached sticker and emoji bitmaps are released afterwards, even if drawing
                // throws.
                if (item.id == 0) {
                    try {
                        doodleView.canvas.drawBitmap(bitmap, item.x, item.y, null);
                        doodleView.invalidate();
                    } finally {
                        if (item.type != 6 && item.type != 5) {
                            if (TextUtils.isEmpty(item.name)) {
                                DoodleObjectManager.getInstance().removeCacheEmojiBitmap(item.unicode);
                            } else {
                                DoodleObjectManager.getInstance().removeCacheBitmap(DoodleStickerUtils.findImageResourceId(getContext(), item.name));
                            }
                        }
                    }
                } else {
                    DoodleObject obj;
                    if (item.type == 6) {
                        obj = DoodleObjectShape.Companion.newInstance(item.shape, item.startX, item.startY, item.endX, item.endY,
                                item.brushWidth, item.brushColor, item.id, bitmap, canvasLength);
                    } else if (item.type == 5) {
                        obj = DoodleObjectText.Companion.newInstance(item.text, item.brushWidth, item.brushColor, item.id, bitmap, canvasLength);
                    } else if (!TextUtils.isEmpty(item.unicode)) {
                        obj = DoodleObjectEmoji.Companion.newInstance(item.unicode, item.id, bitmap, canvasLength);
                    } else {
                        obj = DoodleObjectSticker.Companion.newInstance(item.name, item.id, bitmap, canvasLength);
                    }
                    // Placed centred first, as a new object from the sheet would be.
                    float dx = canvasLength / 2.0f - bitmap.getWidth() / 2.0f;
                    float dy = canvasLength / 2.0f - bitmap.getHeight() / 2.0f;
                    obj.mMatrix.postTranslate(dx, dy);
                    obj.updatePoints();
                    if (item.type == 6) {
                        // A shape is moved so its centre is the middle of its start and end: start
                        // (100, 200) and end (300, 400) on a 1080 px canvas give a move of (-340,
                        // -240).
                        float cx = (item.startX + item.endX) / 2.0f;
                        float half = canvasLength / 2.0f;
                        obj.translate(cx - half, (item.startY + item.endY) / 2.0f - half);
                        if ("arrow".equals(item.shape)) {
                            // An arrow turns by the angle of its line: end minus start of (200,
                            // 200) gives 45 degrees. The angle is added to mDegrees and applied to
                            // the matrix about the point held in mDstPoints 8 and 9.
                            float degrees = (float) (Math.atan2((item.endY - item.startY), (item.endX - item.startX)) * 180.0 / Math.PI);
                            float pivotX = obj.mDstPoints[8];
                            float pivotY = obj.mDstPoints[9];
                            obj.mDegrees += degrees;
                            obj.mMatrix.postRotate(degrees, pivotX, pivotY);
                            obj.updatePoints();
                        }
                    } else if (item.type != 5) {
                        // Stickers and emoji are scaled by stickerScale about their midpoint; text
                        // is not.
                        obj.mMatrix.postScale(stickerScale, stickerScale, obj.mMidPointF.x, obj.mMidPointF.y);
                        obj.updatePoints();
                    }
                    objectView.drawingLayer.addItem(obj);
                    // Type 2 items also take their recorded position, scale and rotation.
                    if (item.type == 2) {
                        objectView.transformObject(obj, item.x, item.y, item.scale, item.rotate);
                    }
                    if (!replay && addLottieSticker(item.name, item.x, item.y, item.scale, item.id, item.rotate)) {
                        return;
                    }
                }
            }
        }
        // Each handled object step posts message 1: at once in replay, after 250 ms otherwise.
        if (isPlaying) {
            playbackHandler.sendEmptyMessageDelayed(1, replay ? 0 : 250);
        }
    }

    public final void onDoodleObjectDeleteAction(DoodleData item, boolean replay) {
        // Type 10 redraws the strokes from the listener's visible model.
        if (item.type == 10) {
            if (doodleListener != null) {
                restoreSnapshot(dropItemsBeforeClear(filterVisibleItems(doodleListener.onDelegateGetData())));
                if (isPlaying) {
                    playbackHandler.sendEmptyMessageDelayed(1, replay ? 0 : 250);
                }
            }
        } else if (objectView.getActiveObject() == null || objectView.getActiveObject().id != item.id) {
            selectedObject = null;
            removeLottieSticker();
            removeStickerPreview();
            DoodleObject obj = objectView.findObjectById(item.id);
            if (obj != null) {
                objectView.drawingLayer.removeItem(obj);
            }
            if (isPlaying) {
                playbackHandler.sendEmptyMessageDelayed(1, replay ? 0 : 250);
            }
        }
    }

    public final void restoreSnapshot(List snapshot) {
        // Redraws every stroke from scratch. Clean steps trim the list, hidden groups are left
        // out, and objects are not touched.
        ArrayList filtered = dropItemsBeforeClear(snapshot);
        HashMap hiddenMap = buildTargetIndex(filtered);
        // Closing the last stroke keeps its remaining points from drawing over the rebuilt canvas.
        if (lastStroke != null) {
            lastStroke.closed = true;
        }
        doodleView.pathPaints.clear();
        doodleView.postInvalidate();
        // The silent flag keeps replayed strokes from posting playback messages or setting
        // progress. The finally block resets it even if drawing throws.
        isSilentUpdate = true;
        try {
            clearDoodleView();
            for (Object rawEntry : filtered) {
                List entry = (List) rawEntry;
                if (entry.isEmpty()) {
                    continue;
                }
                // Only stroke items (types 3 and 1) are replayed; other items in the group are
                // ignored.
                if (entry.isEmpty() || !isHiddenItem((DoodleData) entry.get(0), hiddenMap)) {
                    for (Object rawItem : entry) {
                        DoodleData item = (DoodleData) rawItem;
                        if (item.type == 3) {
                            onDoodleBrushAction(item, true);
                        } else if (item.type == 1) {
                            onDoodleAction(item, true);
                        }
                    }
                }
            }
        } finally {
            isSilentUpdate = false;
        }
    }

    /**
     * Plays an animation for the name over its object. Style 5 never plays. If the name has no raw
     * resource or no object has the id, it returns false, so callers go on to post their playback
     * message.
     */
    public final boolean addLottieSticker(String subtitle, float paddingLeft, float paddingTop, float paddingRight, int id, float paddingBottom) {
        if (doodleStyle == 5) {
            return false;
        }
        removeLottieSticker();
        int jsonResId = DoodleStickerUtils.findRawResourceId(getContext(), subtitle);
        if (jsonResId <= 0) {
            return false;
        }
        // Kept so removeLottieSticker can draw the object again when the animation is removed.
        selectedObject = objectView.findObjectById(id);
        if (selectedObject == null) {
            return false;
        }
        // A 180 dp square, centred, then placed with the x, y, rotation and scale times
        // stickerScale that were passed in, matching the object.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(180), DensityUtils.dpToPx(180));
        layoutParams.gravity = Gravity.CENTER;
        objectView.addView(lottieView, layoutParams);
        lottieView.setTranslationX(paddingLeft);
        lottieView.setTranslationY(paddingTop);
        lottieView.setRotation(paddingBottom);
        lottieView.setScaleX(stickerScale * paddingRight);
        lottieView.setScaleY(stickerScale * paddingRight);
        lottieView.addAnimatorListener(new DoodleAnimatorListener(this, 3));
        lottieView.setAnimation(jsonResId);
        lottieView.playAnimation();
        return true;
    }

    /** Before the canvas is read (the chat's send): a sticker still animating is set down as its static object. */
    public final void saveState() {
        removeLottieSticker();
        removeStickerPreview();
    }

    /** Back goes to the open sticker sheet first (its own click closes it); false when nothing took it. */
    public final boolean onBackPressed() {
        if (stickerView != null) {
            stickerView.performClick();
            return true;
        }
        return false;
    }

    /**
     * Ends any animation. The held object is drawn again through objectView, listeners are removed
     * before cancel so the end listener does not run, and the view leaves the layer. Style 5 has
     * no lottie and returns at once.
     */
    public final void removeLottieSticker() {
        if (doodleStyle == 5) {
            return;
        }
        if (selectedObject != null) {
            objectView.drawObject(selectedObject);
            selectedObject = null;
        }
        lottieView.removeAllAnimatorListeners();
        lottieView.cancelAnimation();
        objectView.removeView(lottieView);
    }

    public final void removeStickerPreview() {
        // Only style 3 uses the preview.
        if (doodleStyle != 3) {
            return;
        }
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        objectView.removeView(stickerPreview);
    }

    public final void clearDoodleView() {
        doodleView.pathPaints.clear();
        // CLEAR makes every pixel transparent, so the background layer shows through.
        doodleView.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        doodleView.invalidate();
    }

    /**
     * Applies one live item silently. A point joins the current stroke and is drawn at once. Any
     * other item goes through applyItems as a replay; afterwards its object, if any, gets the next
     * actionSequence as focusTimeMillis and is removed and drawn again through objectView.
     */
    public final void applyAction(DoodleData item, List snapshot) {
        isSilentUpdate = true;
        try {
            if (item.type == 1) {
                // Needs a stroke begun by a type 3 item.
                currentStroke.points.add(item);
                drawStrokeSegment(currentStroke, currentStroke.points.size() - 1, false);
            } else {
                applyItems(Collections.singletonList(item), true, snapshot);
                int id = item.id;
                DoodleObject obj = objectView.findObjectById(id);
                if (obj != null) {
                    obj.focusTimeMillis = ++actionSequence;
                    objectView.removeObject(obj);
                    objectView.drawObject(obj);
                }
            }
        } finally {
            isSilentUpdate = false;
        }
    }

    public final void removeShapeMenu() {
        if (shapeMenuView != null && shapeMenuView.getParent() != null) {
            mainContainer.removeView(shapeMenuView);
        }
    }

    /**
     * References are cleared so onBackPressed and updateSheetHeight find no sheet.
     */
    public final void removeStickerView() {
        if (stickerView != null) {
            removeFromParent(stickerView);
            stickerHeader = null;
            stickerSheet = null;
            sheetBehavior = null;
            stickerView = null;
        }
    }

    /**
     * The header's top margin is 16 dp plus topInset in fullscreen with orientation 1, and 90 dp
     * otherwise. The sheet's minimum and peek height is the rest of this view's height, capped by
     * dimen_half_screen_height. A 2000 px view at density 3 has a top of 270 and leaves 1730
     * before the cap.
     */
    public final void updateSheetHeight() {
        if (stickerHeader == null) {
            return;
        }
        int top = fullscreenMode && orientation == 1 ? DensityUtils.dpToPx(16) + topInset : DensityUtils.dpToPx(90);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) stickerHeader.getLayoutParams();
        layoutParams.topMargin = top;
        stickerHeader.setLayoutParams(layoutParams);
        int halfScreenHeight = getHeight();
        halfScreenHeight -= top;
        halfScreenHeight = Math.min(halfScreenHeight, getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_half_screen_height));
        stickerSheet.setMinimumHeight(halfScreenHeight);
        sheetBehavior.setPeekHeight(halfScreenHeight);
    }

    /**
     * What a stroke draws with. Sticker and text leave it at BRUSH.
     */
    public enum DrawMode {
        BRUSH, ERASE, SHAPE
    }

    /**
     * The selected tool. COLOR draws as BRUSH.
     */
    public enum ToolType {
        COLOR, BRUSH, ERASE, STICKER, SHAPE, TEXT
    }

    /** The canvas's touches (a block R8 had merged into a shared touch listener). */
    private boolean onCanvasTouch(MotionEvent event) {
        DoodleLayout layout = this;
        // Style 3 lets touches fall through unconsumed.
        if (layout.doodleStyle == 3) {
            return false;
        }
        DoodleTouchHandler handler = layout.strokeState;
        // The canvas length is copied on each event so clamp() bounds points by the current
        // layout size.
        handler.maxWidth = layout.canvasLength;
        // Masking strips the pointer index, so a second finger reads as ACTION_POINTER_DOWN.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_UP:
                handler.handleTouchUp(event);
                break;
            case MotionEvent.ACTION_DOWN:
                // State 0 is treated as brush. States 1 and 3 start a stroke or a shape, while
                // sticker and text (state 2) ignore the canvas.
                if (handler.state == 0) {
                    handler.state = 1;
                }
                if (handler.state == 1 || handler.state == 3) {
                    // Points are clamped to the canvas, and the start point also serves as the
                    // previous point for the first move.
                    handler.prevX = handler.startX = handler.clamp(event.getX());
                    final float y = handler.clamp(event.getY());
                    handler.startY = y;
                    handler.prevY = y;
                    DoodleDrawer drawer = handler.touchHandler;
                    if (drawer != null) {
                        final float startX = handler.startX;
                        drawer.startX = startX;
                        drawer.startY = y;
                        // The end is zeroed, so the drawer sees no shape extent until the finger
                        // moves.
                        drawer.endX = 0.0F;
                        drawer.endY = 0.0F;
                        DoodleLayout owner = drawer.layout;
                        DoodleLayout.ToolType tool = owner.toolType;
                        Path path = owner.currentPath;
                        // Shapes only close the menu and hide the controls here. Brush and erase
                        // also begin the path and tell the listener.
                        if (tool != DoodleLayout.ToolType.BRUSH && tool != DoodleLayout.ToolType.ERASE) {
                            if (tool == DoodleLayout.ToolType.SHAPE) {
                                owner.removeShapeMenu(); // finishShape: a new shape closes the open shape menu
                                owner.setAllFunctionUIVisibility(false);
                            }
                        } else {
                            path.moveTo(startX, y);
                            if (owner.toolType == DoodleLayout.ToolType.BRUSH) {
                                DoodleView doodleView = owner.doodleView;
                                Paint paint = owner.brushPaint;
                                if (paint != null) {
                                    // A copy of the brush paint becomes the live paint, so a
                                    // colour change during the stroke does not reach it.
                                    doodleView.pathPaints.put(path, new Paint(paint));
                                    doodleView.postInvalidate();
                                }
                            }
                            DoodleListener sender = owner.doodleListener;
                            if (sender != null) {
                                sender.onDelegateDrawStart();
                                if (owner.toolType == DoodleLayout.ToolType.ERASE) {
                                    // The listener gets style 1 for erase and 0 for brush,
                                    // with that paint's width and color, before the first
                                    // point.
                                    sender.onDelegateDrawAttr(1, owner.eraserPaint.getStrokeWidth(),
                                            owner.eraserPaint.getColor());
                                } else {
                                    sender.onDelegateDrawAttr(0, owner.brushPaint.getStrokeWidth(),
                                            owner.brushPaint.getColor());
                                }
                                // The first point is sent with no extra data.
                                sender.onDelegateDrawPath(startX, y, null);
                            }
                            owner.setAllFunctionUIVisibility(false);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handler.state == 1 || handler.state == 3) {
                    final float x = handler.clamp(event.getX());
                    final float y = handler.clamp(event.getY());
                    // Moves within the slop are ignored and do not advance the previous point, so
                    // small jitters add up until they pass it.
                    if (DoodleTouchHandler.isBeyondSlop(handler.prevX, handler.prevY, x, y)) {
                        if (handler.touchHandler != null) {
                            handler.touchHandler.drawStroke(handler.prevX, handler.prevY, x, y);
                        }
                        handler.prevX = x;
                        handler.prevY = y;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends the stroke as a lift would.
                if (event.getPointerCount() > 1) {
                    if (handler.state == 1 || handler.state == 3) {
                        handler.handleTouchUp(event);
                    }
                }
                break;
            default:
                break;
        }
        // The event is consumed, so the rest of the gesture keeps coming to this listener.
        return true;
    }
}
