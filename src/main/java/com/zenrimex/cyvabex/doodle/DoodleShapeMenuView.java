/*
 * Popup menu for choosing a doodle shape (rectangle, oval or arrow) and one of five stroke widths,
 * with the current choice held in a DoodleShapeMenuConfig. A selection in either radio group
 * updates that config. When a DoodleLayout has been set through setShapeTypeWidthSelectListener,
 * the selection also rewrites that layout's shapeType, shapeWidth and shapePaint directly. The
 * width buttons show icons that match the chosen shape. computePopupLayout places the menu above
 * an anchor view inside a ConstraintLayout and points its inner container at the anchor.
 */
package com.zenrimex.cyvabex.doodle;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvabex.R;

import java.util.List;

import androidx.databinding.DataBindingUtil;

import com.cyvabex.databinding.LayoutDoodleShapeMenuPopupBinding;
import com.zenrimex.cyvabex.utils.ContextUtils;

import kotlin.collections.CollectionsKt;

public final class DoodleShapeMenuView extends FrameLayout implements RadioGroup.OnCheckedChangeListener {
    /**
     * Each icon list holds five entries, one per width button in the order 4, 12, 20, 28, 32. The
     * code reads them by index 0 to 4, so every list must keep exactly this size and order.
     */
    public static final List<Integer> rectangleIcons = CollectionsKt.listOf(new Integer[]{
            R.drawable.doodle_menu_rect_4,
            R.drawable.doodle_menu_rect_12,
            R.drawable.doodle_menu_rect_20,
            R.drawable.doodle_menu_rect_28,
            R.drawable.doodle_menu_rect_32
    });

    public static final List<Integer> ovalIcons = CollectionsKt.listOf(new Integer[]{
            R.drawable.doodle_menu_oval_4,
            R.drawable.doodle_menu_oval_12,
            R.drawable.doodle_menu_oval_20,
            R.drawable.doodle_menu_oval_28,
            R.drawable.doodle_menu_oval_32
    });

    public static final List<Integer> arrowIcons = CollectionsKt.listOf(new Integer[]{
            R.drawable.doodle_menu_arrow_4,
            R.drawable.doodle_menu_arrow_12,
            R.drawable.doodle_menu_arrow_20,
            R.drawable.doodle_menu_arrow_28,
            R.drawable.doodle_menu_arrow_32
    });

    /**
     * Holds the current choice, which starts as "rectangle" with width 12; the constructor checks
     * its buttons from this value.
     */
    public final DoodleShapeMenuConfig settings;
    public final LayoutDoodleShapeMenuPopupBinding binding;
    /**
     * Cancelled and cleared on detach, so no running animation continues on a view that has left
     * the window.
     */
    public ObjectAnimator animator;
    /**
     * Set by setShapeTypeWidthSelectListener; while it is null, selections only update settings.
     */
    public DoodleLayout listener;

    public DoodleShapeMenuView(Context context) {
        super(context);
        settings = new DoodleShapeMenuConfig("rectangle", 12);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_doodle_shape_menu_popup, this, true);

        RadioButton strokeWidth4Button = binding.width4Button;
        RadioButton strokeWidth12Button = binding.width12Button;
        RadioButton strokeWidth20Button = binding.width20Button;
        RadioButton strokeWidth28Button = binding.width28Button;
        RadioButton strokeWidth32Button = binding.width32Button;

        RadioButton typeButton;
        // Any shape other than "rectangle" or "oval" falls through to the arrow button and the
        // arrow icons.
        if (settings.getShape().equals("rectangle")) {
            typeButton = binding.rectangleButton;
        } else if (settings.getShape().equals("oval")) {
            typeButton = binding.ovalButton;
        } else {
            typeButton = binding.arrowButton;
        }
        typeButton.setChecked(true);

        List<Integer> shapeTypeThemes;
        if (settings.getShape().equals("rectangle")) {
            shapeTypeThemes = rectangleIcons;
        } else if (settings.getShape().equals("oval")) {
            shapeTypeThemes = ovalIcons;
        } else {
            shapeTypeThemes = arrowIcons;
        }
        strokeWidth4Button.setButtonDrawable(shapeTypeThemes.get(0));
        strokeWidth12Button.setButtonDrawable(shapeTypeThemes.get(1));
        strokeWidth20Button.setButtonDrawable(shapeTypeThemes.get(2));
        strokeWidth28Button.setButtonDrawable(shapeTypeThemes.get(3));
        strokeWidth32Button.setButtonDrawable(shapeTypeThemes.get(4));

        RadioButton widthButton;
        // Any width other than 4, 12, 20 or 28 checks the 32 button.
        switch (settings.getWidth()) {
            case 4:
                widthButton = strokeWidth4Button;
                break;
            case 12:
                widthButton = strokeWidth12Button;
                break;
            case 20:
                widthButton = strokeWidth20Button;
                break;
            case 28:
                widthButton = strokeWidth28Button;
                break;
            default:
                widthButton = strokeWidth32Button;
                break;
        }
        widthButton.setChecked(true);
        // Listeners are attached only after the initial setChecked calls, so those calls never
        // reach onCheckedChanged or the DoodleLayout.
        binding.shapeTypeGroup.setOnCheckedChangeListener(this);
        binding.strokeWidthGroup.setOnCheckedChangeListener(this);
    }

    public final void setShapeTypeWidthSelectListener(DoodleLayout listener) {
        this.listener = listener;
    }

    /**
     * Returns layout params that place the popup relative to the anchor's top and, where there is
     * room, centre it horizontally on the anchor. It also sets the inner container's end margin so
     * that the container's end edge lies half an arrow width past the anchor's centre. The anchor
     * must already be measured.
     */
    public final ConstraintLayout.LayoutParams computePopupLayout(View editView, ConstraintLayout drawLayout) {
        editView.getClass();
        drawLayout.getClass();
        Rect rect = new Rect();
        int[] anchorLocation = new int[]{0, 0};
        editView.getLocationInWindow(anchorLocation);
        editView.getWindowVisibleDisplayFrame(rect);
        // The right and bottom edges of the visible window frame serve as the usable width and
        // height.
        int dminResW = rect.right;
        int dminResH = rect.bottom;
        int anchorWidth = editView.getMeasuredWidth();
        // Converts dp to px with rounding: at density 2, 252 dp gives 504 px and 16 dp gives 32
        // px.
        int popupWidth = (int) (252 *
                Resources.getSystem().getDisplayMetrics().density + 0.5f);
        int minMargin = (int) (16 *
                Resources.getSystem().getDisplayMetrics().density + 0.5f);
        // centre the popup on the anchor when it fits on both sides, else keep it at the edge margin
        int margin;
        // Example at density 2 with width 1080, anchor x 700 and anchor width 100: the centre is
        // 750, the left room is 750-32 = 718 and the right room is 1080-750-32 = 298. Both exceed
        // 252, so in LTR x = 330 and margin = 330-252 = 78. The popup then spans 498 to 1002 and
        // its centre sits at 750.
        if (anchorLocation[0] + anchorWidth / 2 - minMargin > popupWidth / 2 &&
                dminResW - anchorLocation[0] - anchorWidth / 2 - minMargin > popupWidth / 2) {
            boolean isRtl = ContextUtils.isRtl(getContext());
            int x = isRtl ?
                    anchorLocation[0] + anchorWidth / 2 :
                    dminResW - anchorLocation[0] - anchorWidth / 2;
            margin = x - popupWidth / 2;
        } else {
            margin = minMargin;
        }

        // -2 is WRAP_CONTENT for both width and height.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(-2, -2);
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // In RTL, x is measured from the left edge, so the margin goes on the left; otherwise it
        // goes on the right.
        if (ContextUtils.isRtl(getContext())) {
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.leftMargin = margin;
        } else {
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.rightMargin = margin;
        }
        // Equals the distance from the anchor's top to the bottom of the visible frame, plus 16
        // dp.
        lp.bottomMargin = dminResH - anchorLocation[1] + minMargin;

        View container = binding.popupContainer;
        ViewGroup.LayoutParams _lp = container.getLayoutParams();
        LinearLayout.LayoutParams containerLp = (LinearLayout.LayoutParams) _lp;
        int[] drawLocation = new int[]{0, 0};
        drawLayout.getLocationInWindow(drawLocation);
        int arrowWidth = (int) (16 *
                Resources.getSystem().getDisplayMetrics().density + 0.5f);
        int endMargin;
        // Continuing the LTR example with a 32 px arrow: 1080-700-50-78-16 = 236. The container's
        // end edge then lands at 1002-236 = 766, which is 16 px past the anchor centre.
        if (ContextUtils.isRtl(container.getContext())) {
            endMargin = anchorLocation[0] +
                    anchorWidth / 2 - margin - arrowWidth / 2;
        } else {
            endMargin = dminResW - anchorLocation[0] -
                    anchorWidth / 2 - margin - arrowWidth / 2;
        }
        // The start margin is cleared and gravity is set to END, so only the end margin positions
        // the container.
        containerLp.setMarginStart(0);
        containerLp.setMarginEnd(endMargin);
        containerLp.gravity = Gravity.END;
        container.setLayoutParams(containerLp);
        return lp;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any group other than shapeTypeGroup is handled as the stroke-width group. Within a
        // group, an id that matches no earlier button maps to the last choice, "arrow" or 32.
        group.getClass();
        RadioGroup shapeTypeGroup = binding.shapeTypeGroup;
        RadioButton strokeWidth4Button = binding.width4Button;
        RadioButton strokeWidth12Button = binding.width12Button;
        RadioButton strokeWidth20Button = binding.width20Button;
        RadioButton strokeWidth28Button = binding.width28Button;
        if (group.equals(shapeTypeGroup)) {
            String shapeType;
            if (checkedId == binding.rectangleButton.getId()) {
                shapeType = "rectangle";
            } else if (checkedId == binding.ovalButton.getId()) {
                shapeType = "oval";
            } else {
                shapeType = "arrow";
            }
            settings.setShape(shapeType);

            List<Integer> shapeTypeThemes;
            if (checkedId == binding.rectangleButton.getId()) {
                shapeTypeThemes = rectangleIcons;
            } else if (checkedId == binding.ovalButton.getId()) {
                shapeTypeThemes = ovalIcons;
            } else {
                shapeTypeThemes = arrowIcons;
            }
            strokeWidth4Button.setButtonDrawable(shapeTypeThemes.get(0));
            strokeWidth12Button.setButtonDrawable(shapeTypeThemes.get(1));
            strokeWidth20Button.setButtonDrawable(shapeTypeThemes.get(2));
            strokeWidth28Button.setButtonDrawable(shapeTypeThemes.get(3));
            binding.width32Button.setButtonDrawable(shapeTypeThemes.get(4));

            if (listener != null) {
                String selectedType = settings.getShape();
                // The listener is the DoodleLayout that opened the menu.
                DoodleLayout drawLayout = listener;
                // The color is read before shapePaint is replaced so it can be copied onto the new
                // paint. The new paint also gets the current shapeWidth through toStrokeWidth.
                int color = drawLayout.shapePaint.getColor();
                drawLayout.shapeType = selectedType;
                // Arrows get PaintFactory.createPaint(3); rectangles and ovals get createPaint(2).
                drawLayout.shapePaint = PaintFactory.createPaint("arrow".equals(selectedType) ?
                        3 : 2);
                Paint shapePaint = drawLayout.shapePaint;
                shapePaint.setStrokeWidth(drawLayout.toStrokeWidth(drawLayout.shapeWidth));
                drawLayout.shapePaint.setColor(color);
            }
        } else {
            int width;
            if (checkedId == strokeWidth4Button.getId()) {
                width = 4;
            } else if (checkedId == strokeWidth12Button.getId()) {
                width = 12;
            } else if (checkedId == strokeWidth20Button.getId()) {
                width = 20;
            } else if (checkedId == strokeWidth28Button.getId()) {
                width = 28;
            } else {
                width = 32;
            }
            settings.setWidth(width);
            if (listener != null) {
                DoodleLayout drawLayout = listener;
                // Only the stroke width changes here; the paint object and its color stay the
                // same.
                drawLayout.shapeWidth = width;
                drawLayout.shapePaint.setStrokeWidth(drawLayout.toStrokeWidth(width));
            }
        }
    }

}
