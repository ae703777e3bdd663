/*
 * Base for dialog fragments that inflate a subclass layout and appear either as a Material bottom
 * sheet or as a plain themed dialog; onCreateDialog picks between them from the isFullScreenStyle,
 * isDraggable and getFixedPeekHeight hooks. For plain dialogs hosted in CallActivity, onResume
 * registers one global layout listener on the activity's decor view, and each pass runs
 * adjustHeightForKeyboard. That method shrinks the dialog window to the visible frame and restores
 * its saved size once the frame no longer limits it. onStop and onDestroyView unregister the
 * listener. onCreate reads a tracking path from the arguments, which getTrackFromPath returns and
 * startActivityForResult attaches to outgoing intents.
 */
package unnamed;

import com.zenrimex.cyvabex.events.PagePathTracker;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;
import com.cyvabex.R;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenrimex.cyvabex.call.CallActivity;

public abstract class BaseBottomSheetFragment
extends SafeDialogFragment
implements PagePathTracker {

   /**
    * Set in onCreate; returned by getTrackFromPath and added under the key arg_from_path to
    * intents passed to the two-argument startActivityForResult.
    */
   public String trackPath;

   /**
    * Copy of the dialog window attributes, taken when adjustHeightForKeyboard first finds a
    * positive height. While it is non-null the window counts as shrunk, and the restore branch
    * puts height, gravity and y back from it and then clears it.
    */
   public WindowManager.LayoutParams savedLayoutParams;
   /**
    * Layout height of the fragment view, captured together with savedLayoutParams and written back
    * on restore; it may be negative (MATCH_PARENT or WRAP_CONTENT).
    */
   public int savedHeight;
   /**
    * FrameLayout gravity of the fragment view at capture time, or -1 when its layout params are
    * not FrameLayout params; restore writes it back only to FrameLayout params.
    */
   public int savedGravity;

   /**
    * Resource id that onCreateView inflates without attaching to the container.
    */
   public abstract int getLayoutId();

   /**
    * Read only when isFullScreenStyle is true, where true selects the sheet that follows
    * isCancelable and handles the back key.
    */
   public boolean isDraggable() {
      // R8 folded the overriding sheets into an instanceof of a lost marker class: the sheets that
      // drag override this (VipBenefitDetailDialogFragment true, MediaViewerNavFragment false).
      return false;
   }

   // R8 had folded the subclasses' overrides into instanceof checks here: the full-screen
   // style and the fixed peek height are hooks the sheets override (ConfCallingDialogFragment,
   // EmojiPickerDialogFragment).
   public boolean isFullScreenStyle() {
      return false;
   }

   /** A sheet with a fixed peek height (px, > 0) gets it and none of the keyboard handling. */
   public int getFixedPeekHeight() {
      return 0;
   }

   /**
    * A single method reference created in the constructor, so the instance that onResume adds is
    * the same one that onStop and onDestroyView remove; a new reference would not match and would
    * stay registered.
    */
   public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
   /**
    * Activity decor view that holds the listener; it is non-null exactly while the listener is
    * registered, which keeps onResume from adding it twice.
    */
   public View decorView;

   public BaseBottomSheetFragment() {
      // Each layout pass of the call screen re-fits the sheet to the visible frame.
      globalLayoutListener = this::adjustHeightForKeyboard;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      trackPath = TrackerUtilsKt.getTrackFromPath(getArguments(), this);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
      // Final, so every subclass layout comes from getLayoutId; attachToRoot is false because the
      // dialog fragment places the returned view in its dialog itself.
      return inflater.inflate(getLayoutId(), container, false);
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      int maxHeight;
      // Three outcomes: full-screen and draggable gives a BottomSheetDialog that follows
      // isCancelable; full-screen and not draggable gives one that opens expanded; anything else
      // gives a plain Dialog.
      if (isFullScreenStyle()) {
         if (isDraggable()) {
            BottomSheetDialog dialogg = new BottomSheetDialog(this.requireContext());
            dialogg.setDismissWithAnimation(true);
            dialogg.setCancelable(isCancelable());
            dialogg.setCanceledOnTouchOutside(isCancelable());
            BottomSheetBehavior bottomSheetBehavior = dialogg.getBehavior();
            // A positive fixed peek height ends setup here, so such a sheet gets no back-key
            // listener and no show listener.
            if (getFixedPeekHeight() > 0) {
               maxHeight = getFixedPeekHeight();
               if (maxHeight > 0) {
                  bottomSheetBehavior.setPeekHeight(maxHeight);
               }
               return dialogg;
            }
            if (isCancelable()) {
               // Body lost (KeyboardListener #0, a back callback; the served appcompat's dialog has no
               // OnBackPressedDispatcher); written from its site: back cancels the cancelable sheet.
               dialogg.setOnKeyListener((d, keyCode, event) -> {
                  // Returning true consumes both the down and up events of back, while cancel runs
                  // only on ACTION_UP, so one press cancels once.
                  if (keyCode != android.view.KeyEvent.KEYCODE_BACK) return false;
                  if (event.getAction() == android.view.KeyEvent.ACTION_UP) d.cancel();
                  return true;
               });
            }
            dialogg.setOnShowListener(new BottomSheetShowListener(this, dialogg));
            return dialogg;
         } else {
            BottomSheetDialog dialog2 = new BottomSheetDialog(this.requireContext());
            dialog2.setDismissWithAnimation(true);
            BottomSheetBehavior bottomSheetBehavior = dialog2.getBehavior();
            if (getFixedPeekHeight() > 0) {
               maxHeight = getFixedPeekHeight();
               if (maxHeight > 0) {
                  bottomSheetBehavior.setPeekHeight(maxHeight);
               }
               return dialog2;
            }
            if (isCancelable()) {
               // Cancelable sheets expand at once and skip the collapsed state when hidden, so a
               // downward drag dismisses the sheet instead of collapsing it.
               bottomSheetBehavior.setSkipCollapsed(true);
               bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
               return dialog2;
            }
            // Body lost (DialogShowListener); written from its site: the non-cancelable sheet opens expanded,
            // as the cancelable branch above sets it at once.
            dialog2.setOnShowListener(d -> {
               dialog2.getBehavior().setSkipCollapsed(true);
               dialog2.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            });
            return dialog2;
         }
      }
      // Non-full-screen style gets a plain dialog, which is the case adjustHeightForKeyboard and
      // onActivityCreated handle.
      // Body lost (BasicDialog(context, 0)); written from its site: a plain dialog in the fragment's theme.
      return new Dialog(this.requireContext(), getTheme());
   }

   @Override
   public void onResume() {
      super.onResume();
      // Only plain dialogs in CallActivity watch layout passes; the decorView check keeps repeated
      // onResume calls from adding the listener again.
      if (!isFullScreenStyle()
            && getActivity() instanceof CallActivity
            && decorView == null) {
         decorView = requireActivity().getWindow().getDecorView();
         decorView.getViewTreeObserver()
               .addOnGlobalLayoutListener(globalLayoutListener);
      }
      // Runs once now so the dialog fits before the next layout pass; for full-screen style, or
      // outside CallActivity, it returns at once.
      adjustHeightForKeyboard();
   }

   @Override
   public void onStop() {
      if (decorView != null) {
         // Removing from an observer that is no longer alive throws IllegalStateException, so a
         // dead observer is only dropped.
         if (decorView.getViewTreeObserver().isAlive()) {
            decorView.getViewTreeObserver()
                  .removeOnGlobalLayoutListener(globalLayoutListener);
         }
         decorView = null;
      }
      super.onStop();
   }

   @Override
   public void onDestroyView() {
      // Repeats the onStop removal, which does nothing if onStop already cleared decorView;
      // savedLayoutParams is dropped as well, so a new view starts from a fresh capture.
      if (decorView != null) {
         if (decorView.getViewTreeObserver().isAlive()) {
            decorView.getViewTreeObserver()
                  .removeOnGlobalLayoutListener(globalLayoutListener);
         }
         decorView = null;
      }
      savedLayoutParams = null;
      super.onDestroyView();
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      if (!isFullScreenStyle()) {
         View view = requireView();
         // Body lost: RecyclerViewUtils.setupView(view) is in no source and no site or twin shows what it set on
         // the plain dialog's view (as ConfCallingDialogFragment's configure), so the call stays out:
         // RecyclerViewUtils.setupView(view);
      }
   }

   /**
    * Returns early unless the style is not full-screen, the host is CallActivity, and the dialog,
    * its window and the fragment view all exist.
    */
   public final void adjustHeightForKeyboard() {
      if (isFullScreenStyle()) {
         return;
      }
      FragmentActivity activity = this.getActivity();
      if (!(activity instanceof CallActivity)) {
         return;
      }
      CallActivity callActivity = (CallActivity)activity;
      if (getDialog() == null) {
         return;
      }

      if (getView() == null) {
         return;
      }
      Window window = getDialog().getWindow();
      if (window == null) return;

      View dialogView = getView();
      ViewGroup.LayoutParams dialogLayoutParams = dialogView.getLayoutParams();
      WindowManager.LayoutParams windowAttrs = window.getAttributes();

      int keyboardHeight = 0;
      // The height is computed only when the call activity's floatingWindow flag is set,
      // windowMode is 1 and, from API 26 on, the activity is not in picture-in-picture; otherwise
      // it stays 0 and the restore branch runs.
      boolean keyboardShowing =
         callActivity.floatingWindow
            && callActivity.windowMode == 1
            && (Build.VERSION.SDK_INT < 26
               || !callActivity.isInPictureInPictureMode());

      if (keyboardShowing) {
         int[] location = new int[2];
         callActivity.getWindow().getDecorView().getLocationOnScreen(location);
         Rect visibleRect = new Rect();
         window.getDecorView().getWindowVisibleDisplayFrame(visibleRect);

         // The content bottom on screen is the decor's top plus contentHeight. The usable height
         // runs from the visible frame's top down to the higher of that bottom and the frame's
         // bottom. Example: decor top 0, contentHeight 1200 and frame 0..1000 give min(1200, 1000)
         // - 0 = 1000.
         int keyboardBottom = location[1] + callActivity.contentHeight;
         int visibleBottom = Math.min(keyboardBottom, visibleRect.bottom);
         keyboardHeight = visibleBottom - visibleRect.top;

         if (keyboardHeight > 0) {
            // If the content bottom reaches the decor's own bottom, the content fills the whole
            // decor and no shrinking applies; e.g. a decor height of 1200 with contentHeight 1200
            // sets the height back to 0.
            if (keyboardBottom >= location[1] + callActivity.getWindow().getDecorView().getHeight()) {
               keyboardHeight = 0;
            }
         } else {
            keyboardHeight = 0;
         }
      }

      WindowManager.LayoutParams saved = savedLayoutParams;

      if (keyboardHeight > 0) {
         // Only the first positive pass captures the originals, so later passes start again from
         // the same saved values and not from already shrunk ones.
         if (saved == null) {
            savedLayoutParams = new WindowManager.LayoutParams();
            savedLayoutParams.copyFrom(windowAttrs);
            savedHeight = dialogLayoutParams.height;
            savedGravity = (dialogLayoutParams instanceof FrameLayout.LayoutParams)
               ? ((FrameLayout.LayoutParams) dialogLayoutParams).gravity : -1;
         }

         int targetHeight;
         // Target view height: a positive saved height is capped at the usable height (saved 1500
         // and usable 1000 give 1000); the fragment_container view keeps its non-positive saved
         // value; other views wrap content.
         if (savedHeight > 0) {
            targetHeight = Math.min(savedHeight, keyboardHeight);
         } else if (dialogView.getId() == R.id.fragment_container) {
            targetHeight = savedHeight;
         } else {
            targetHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
         }

         boolean changed = false;

         // The window is pinned top-center at y 0 with the usable height, and setAttributes runs
         // only when one of these three values differs.
         if (windowAttrs.height != keyboardHeight
            || windowAttrs.gravity != (Gravity.TOP | Gravity.CENTER_HORIZONTAL)
            || windowAttrs.y != 0) {
            windowAttrs.height = keyboardHeight;
            windowAttrs.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            windowAttrs.y = 0;
            window.setAttributes(windowAttrs);
         }

         // changed collects differences in view height and gravity, so setLayoutParams runs only
         // when something moves; the view is centered inside the shrunk window.
         if (dialogLayoutParams.height != targetHeight) {
            changed = true;
         }
         if (dialogLayoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) dialogLayoutParams;
            if (frameParams.gravity != Gravity.CENTER) {
               frameParams.gravity = Gravity.CENTER;
               changed = true;
            }
         }

         if (changed) {
            dialogLayoutParams.height = targetHeight;
            dialogView.setLayoutParams(dialogLayoutParams);
         }
      } else if (saved != null) {
         windowAttrs.height = saved.height;
         windowAttrs.gravity = saved.gravity;
         windowAttrs.y = saved.y;
         window.setAttributes(windowAttrs);

         dialogLayoutParams.height = savedHeight;
         if (dialogLayoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) dialogLayoutParams).gravity = savedGravity;
         }
         dialogView.setLayoutParams(dialogLayoutParams);

         savedLayoutParams = null;
      }
   }

   @Override
   public final void startActivityForResult(Intent intent, int requestCode) {
      // Final, so the path extra is added before delegating to the three-argument overload with
      // null options.
      intent.putExtra("arg_from_path", trackPath);
      startActivityForResult(intent, requestCode, null);
   }

   @Override
   public final String getTrackFromPath() {
      return trackPath;
   }
}
