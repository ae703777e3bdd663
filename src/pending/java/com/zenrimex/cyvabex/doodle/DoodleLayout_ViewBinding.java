/*
 * Connects a DoodleLayout to its inflated view hierarchy. The constructor looks up three container
 * groups, eleven image buttons and five panels in source by resource id and writes each into a
 * field of the target. It also gives every button a click listener that calls one no-argument
 * method on the target. unbind undoes this: it nulls every target field the constructor set, then
 * uses the eleven saved button views to detach their listeners. The constructor must run once the
 * views exist, and unbind may be called at most once.
 */
package com.zenrimex.cyvabex.doodle;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.doodle.ColorSelectCustomLayout;
import com.zenrimex.cyvabex.view.doodle.ColorSelectRelativeLayout;
import com.zenrimex.cyvabex.view.doodle.ColorSelectViewPagerLayout;
import com.zenrimex.cyvabex.view.doodle.EraserWidthLayout;
import com.zenrimex.cyvabex.view.doodle.PaintWidthLayout;
import com.cyvabex.R;
import com.cyvabex.view.SquareImageView;

/**
 * Binds DoodleLayout views and click handlers by resource id. Every view is required, so a missing
 * id fails at bind time.
 */
public class DoodleLayout_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which then rejects a second call.
   */
  public DoodleLayout target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  public View strokeButtonView;
  /**
   * These fields are public and not final, but unbind dereferences each one without a null check,
   * so clearing any of them from outside before unbind makes unbind throw a NullPointerException.
   */
  public View stickerButtonView;
  public View eraserButtonView;
  public View shapeButtonView;
  public View textButtonView;
  public View onlineShareView;
  public View faceModeButtonView;
  public View doodleExitView;
  public View undoButtonView;
  public View redoButtonView;
  public View colorButtonView;

  /**
   * The binding must run on the UI thread, because it touches views and sets listeners.
   */
  @UiThread
  public DoodleLayout_ViewBinding(final DoodleLayout target, View source) {
    // Set before any lookup, so if a lookup below throws, the target keeps whatever fields were
    // already assigned, and the caller gets no binding object to unbind them.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // description appears in that error.
    target.mOperationContainer = Utils.findRequiredViewAsType(source, R.id.operation_container, "field 'mOperationContainer'", ViewGroup.class);
    target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'mButtonContainer'", ViewGroup.class);
    target.mTopButtonContainer = Utils.findRequiredViewAsType(source, R.id.top_button_container, "field 'mTopButtonContainer'", ViewGroup.class);
    // Reused for each clickable view; each is saved to its own field before the next lookup.
    View view;
    // The lookup and the cast are split: findRequiredView throws if the id is missing, and
    // castView throws if the view is not a SquareImageView. This lookup's message names both the
    // field and the click method, so an error points at either binding.
    view = Utils.findRequiredView(source, R.id.stroke, "field 'mStrokeButton' and method 'onPaintStrokeWidthClicked'");
    target.mStrokeButton = Utils.castView(view, R.id.stroke, "field 'mStrokeButton'", SquareImageView.class);
    // Saved here because unbind must reach this view after it has already nulled
    // target.mStrokeButton, and that field cannot serve for detaching the listener.
    strokeButtonView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPaintStrokeWidthClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sticker, "field 'mStickerButton' and method 'onStickerClicked'");
    target.mStickerButton = Utils.castView(view, R.id.sticker, "field 'mStickerButton'", SquareImageView.class);
    stickerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStickerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.eraser, "field 'mEraserButton' and method 'onEraserClicked'");
    target.mEraserButton = Utils.castView(view, R.id.eraser, "field 'mEraserButton'", SquareImageView.class);
    eraserButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEraserClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shape, "field 'mShapeButton' and method 'onShapeClicked'");
    target.mShapeButton = Utils.castView(view, R.id.shape, "field 'mShapeButton'", SquareImageView.class);
    shapeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShapeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text, "field 'mTextButton' and method 'onTextClicked'");
    target.mTextButton = Utils.castView(view, R.id.text, "field 'mTextButton'", SquareImageView.class);
    textButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextClicked();
      }
    });
    // Lookups go by id only, so the onlineShare id feeds the field mOnlineShare and the method
    // onShareClicked even though the three names differ.
    view = Utils.findRequiredView(source, R.id.onlineShare, "field 'mOnlineShare' and method 'onShareClicked'");
    target.mOnlineShare = Utils.castView(view, R.id.onlineShare, "field 'mOnlineShare'", SquareImageView.class);
    onlineShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.face_mode, "field 'mFaceModeButton' and method 'onToggleFaceMode'");
    target.mFaceModeButton = Utils.castView(view, R.id.face_mode, "field 'mFaceModeButton'", SquareImageView.class);
    faceModeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggleFaceMode();
      }
    });
    // Bound like the other buttons; after unbind this view is still on screen, but a press no
    // longer reaches onExitPressed.
    view = Utils.findRequiredView(source, R.id.doodle_exit, "field 'mDoodleExit' and method 'onExitPressed'");
    target.mDoodleExit = Utils.castView(view, R.id.doodle_exit, "field 'mDoodleExit'", SquareImageView.class);
    doodleExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.undo, "field 'mUndoButton' and method 'onUndoClicked'");
    target.mUndoButton = Utils.castView(view, R.id.undo, "field 'mUndoButton'", SquareImageView.class);
    undoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUndoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.redo, "field 'mRedoButton' and method 'onRedoClicked'");
    target.mRedoButton = Utils.castView(view, R.id.redo, "field 'mRedoButton'", SquareImageView.class);
    redoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRedoClicked();
      }
    });
    // The color button is the last listener set, so if any panel lookup below throws, all eleven
    // buttons already forward clicks to the target.
    view = Utils.findRequiredView(source, R.id.color, "field 'mColorButton' and method 'onPaintColorClicked'");
    target.mColorButton = Utils.castView(view, R.id.color, "field 'mColorButton'", SquareImageView.class);
    colorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPaintColorClicked();
      }
    });

    // Panels are bound without click handlers, so they need no listener cleanup.
    target.layoutFuc = Utils.findRequiredViewAsType(source, R.id.layout_func, "field 'layoutFuc'", ColorSelectRelativeLayout.class);
    target.layoutEraserWidth = Utils.findRequiredViewAsType(source, R.id.layout_eraser_width, "field 'layoutEraserWidth'", EraserWidthLayout.class);
    target.layoutPaintWidth = Utils.findRequiredViewAsType(source, R.id.layout_paint_width, "field 'layoutPaintWidth'", PaintWidthLayout.class);
    target.layoutColorSelectViewPager = Utils.findRequiredViewAsType(source, R.id.layout_color_select_view_pager, "field 'layoutColorSelectViewPager'", ColorSelectViewPagerLayout.class);
    target.layoutRoundSelectFrame = Utils.findRequiredViewAsType(source, R.id.layout_round_select_frame, "field 'layoutRoundSelectFrame'", ColorSelectCustomLayout.class);
  }

  /**
   * This call must be made only once. A second call throws because target has been nulled.
   */
  @Override
  public void unbind() {
    // A local copy keeps the target reachable for the field clearing below after this.target has
    // been set to null.
    DoodleLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so if a later step throws, another call still fails at the
    // check above rather than running the clearing again.
    this.target = null;

    // Nulling the target fields lets views be collected while the DoodleLayout lives on.
    target.mOperationContainer = null;
    target.mButtonContainer = null;
    target.mTopButtonContainer = null;
    target.mStrokeButton = null;
    target.mStickerButton = null;
    target.mEraserButton = null;
    target.mShapeButton = null;
    target.mTextButton = null;
    target.mOnlineShare = null;
    target.mFaceModeButton = null;
    target.mDoodleExit = null;
    target.mUndoButton = null;
    target.mRedoButton = null;
    target.mColorButton = null;
    target.layoutFuc = null;
    target.layoutEraserWidth = null;
    target.layoutPaintWidth = null;
    target.layoutColorSelectViewPager = null;
    target.layoutRoundSelectFrame = null;

    // Removing listeners drops the anonymous classes' references to target.
    strokeButtonView.setOnClickListener(null);
    strokeButtonView = null;
    stickerButtonView.setOnClickListener(null);
    stickerButtonView = null;
    eraserButtonView.setOnClickListener(null);
    eraserButtonView = null;
    shapeButtonView.setOnClickListener(null);
    shapeButtonView = null;
    textButtonView.setOnClickListener(null);
    textButtonView = null;
    onlineShareView.setOnClickListener(null);
    onlineShareView = null;
    faceModeButtonView.setOnClickListener(null);
    faceModeButtonView = null;
    doodleExitView.setOnClickListener(null);
    doodleExitView = null;
    undoButtonView.setOnClickListener(null);
    undoButtonView = null;
    redoButtonView.setOnClickListener(null);
    redoButtonView = null;
    colorButtonView.setOnClickListener(null);
    colorButtonView = null;
  }

}
