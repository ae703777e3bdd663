package com.zenrimex.cyvabex.conf.scheduled.adapter;

import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;

import java.text.DateFormat;
import java.util.concurrent.TimeUnit;

import unnamed.AnchorLayoutParams;
import unnamed.BackgroundDrawables;
import unnamed.CardBackgrounds;
import unnamed.ConfScheduledSectionEntity;
import unnamed.ContactLocaleUtils;
import unnamed.CornerShape;
import unnamed.DrawableLayer;
import unnamed.EdgeShape;
import unnamed.PixelSize;
import unnamed.ShapeModel;
import unnamed.TimeoutKt;
import unnamed.ViewDragCallback;

/**
 * Section adapter for scheduled conference logs: the first layout id is for rows, the second for
 * section headers, and there is no initial data.
 */
public class ConfScheduledListAdapter extends BaseSectionQuickAdapter<ConfScheduledSectionEntity, BaseViewHolder> {
    public ConfScheduledListAdapter() {
        super(2131558990, 2131558991, null);
    }

    @Override
    public final void convertHead(BaseViewHolder helper, ConfScheduledSectionEntity item) {
        helper.setText(2131364315, item.header);
    }

    @Override
    public final void convert(BaseViewHolder helper, ConfScheduledSectionEntity item) {
        // Row items always wrap a ConfScheduledLog; any other payload fails this cast.
        ConfScheduledLog log = (ConfScheduledLog) item.t;

        // itemType picks the row's place in its group: 0 is a lone card rounded on all corners, 1
        // the top row, 2 a middle row, anything else the bottom row.
        int itemType = log.itemType;
        int radius = mContext.getResources().getDimensionPixelOffset(2131165316);
        RippleDrawable background;
        int backgroundResId;
        int topMargin = 0;
        int bottomMargin = 0;
        if (itemType == 0) {
            // Shape rounded on all four corners
            DrawableLayer shape = new DrawableLayer();
            CornerShape topLeftCorner = new CornerShape();
            CornerShape topRightCorner = new CornerShape();
            CornerShape bottomRightCorner = new CornerShape();
            CornerShape bottomLeftCorner = new CornerShape();
            EdgeShape topEdge = new EdgeShape(0);
            EdgeShape rightEdge = new EdgeShape(0);
            EdgeShape bottomEdge = new EdgeShape(0);
            EdgeShape leftEdge = new EdgeShape(0);
            float cornerSize = radius;
            PixelSize topLeftSize = new PixelSize(cornerSize);
            PixelSize topRightSize = new PixelSize(cornerSize);
            PixelSize bottomRightSize = new PixelSize(cornerSize);
            PixelSize bottomLeftSize = new PixelSize(cornerSize);
            ShapeModel model = new ShapeModel(0);
            model.topLeftCorner = topLeftCorner;
            model.topRightCorner = topRightCorner;
            model.bottomRightCorner = bottomRightCorner;
            model.bottomLeftCorner = bottomLeftCorner;
            model.topLeftSize = topLeftSize;
            model.topRightSize = topRightSize;
            model.bottomRightSize = bottomRightSize;
            model.bottomLeftSize = bottomLeftSize;
            model.topEdge = topEdge;
            model.rightEdge = rightEdge;
            model.bottomEdge = bottomEdge;
            model.leftEdge = leftEdge;
            shape.setShapeAppearanceModel(model);
            background = BackgroundDrawables.createRipple(mContext, shape);
            backgroundResId = 2131231638;
            // A lone card keeps both outer gaps, so it sits apart like a full group would.
            topMargin = ViewDragCallback.dpToPx(8);
            bottomMargin = ViewDragCallback.dpToPx(9);
        } else if (itemType == 1) {
            // Only the top corners are rounded, so the row joins the square-cornered rows below
            // it.
            background = BackgroundDrawables.createRoundedRadiusRipple(mContext, radius, radius, 0, 0);
            backgroundResId = 2131231637;
            topMargin = ViewDragCallback.dpToPx(8);
        } else if (itemType == 2) {
            // Shape without rounded corners
            DrawableLayer shape = new DrawableLayer();
            CornerShape topLeftCorner = new CornerShape();
            CornerShape topRightCorner = new CornerShape();
            CornerShape bottomRightCorner = new CornerShape();
            CornerShape bottomLeftCorner = new CornerShape();
            EdgeShape topEdge = new EdgeShape(0);
            EdgeShape rightEdge = new EdgeShape(0);
            EdgeShape bottomEdge = new EdgeShape(0);
            EdgeShape leftEdge = new EdgeShape(0);
            PixelSize topLeftSize = new PixelSize(0.0F);
            PixelSize topRightSize = new PixelSize(0.0F);
            PixelSize bottomRightSize = new PixelSize(0.0F);
            PixelSize bottomLeftSize = new PixelSize(0.0F);
            ShapeModel model = new ShapeModel(0);
            model.topLeftCorner = topLeftCorner;
            model.topRightCorner = topRightCorner;
            model.bottomRightCorner = bottomRightCorner;
            model.bottomLeftCorner = bottomLeftCorner;
            model.topLeftSize = topLeftSize;
            model.topRightSize = topRightSize;
            model.bottomRightSize = bottomRightSize;
            model.bottomLeftSize = bottomLeftSize;
            model.topEdge = topEdge;
            model.rightEdge = rightEdge;
            model.bottomEdge = bottomEdge;
            model.leftEdge = leftEdge;
            shape.setShapeAppearanceModel(model);
            background = BackgroundDrawables.createRipple(mContext, shape);
            backgroundResId = 2131231636;
        } else {
            // Any unknown itemType falls through here and is drawn as a bottom row.
            background = BackgroundDrawables.createRoundedRadiusRipple(mContext, 0, 0, radius, radius);
            backgroundResId = 2131231635;
            bottomMargin = ViewDragCallback.dpToPx(8);
        }
        helper.setBackgroundRes(2131362629, backgroundResId);
        ViewGroup root = helper.getView(2131362324);
        root.setBackground(background);
        // The root must sit in a parent whose params are AnchorLayoutParams, or this cast throws.
        AnchorLayoutParams lp = (AnchorLayoutParams) root.getLayoutParams();
        lp.topMargin = topMargin;
        lp.bottomMargin = bottomMargin;
        // Margins are written on every bind because recycled views keep the margins of their last
        // row.
        root.setLayoutParams(lp);
        View view = helper.getView(2131364309);
        CardBackgrounds.applyRoundedRippleWithStroke(view, 0.0F, 0, 3);

        long time = log.getStartTime();
        // The start time is formatted as a short time in the app locale, not the device locale.
        String timeStr = DateFormat.getTimeInstance(DateFormat.SHORT, ContactLocaleUtils.getAppLocale()).format(time);
        // Immediate meetings also show an end time, which is the start plus the duration in
        // minutes, e.g. 10:00 plus 30 minutes shows "10:00-10:30".
        if (log.isImmediate()) {
            long duration = TimeUnit.MINUTES.toMillis(log.getDuration());
            long millis = time + duration;
            String endTime = DateFormat.getTimeInstance(DateFormat.SHORT, ContactLocaleUtils.getAppLocale()).format(millis);
            timeStr = timeStr + "-" + endTime;
        }
        String confId = log.getConfNumber();
        // The conference number follows the time after a space, passed through insertDashes.
        timeStr = timeStr + " " + TimeoutKt.insertDashes(confId);
        // The action button is gone unless the log is deleted, and its label depends on whether
        // the user is in the conference.
        helper.setText(2131364317, log.realmGet$title())
                .setGone(2131364309, !log.isDeleted())
                .setText(2131364309, mContext.getString(log.isInConf() ? 2132018172 : 2132017490))
                .setText(2131364238, timeStr)
                .addOnClickListener(2131364309);
    }
}
