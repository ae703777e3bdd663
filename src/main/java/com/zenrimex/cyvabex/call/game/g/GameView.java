package com.zenrimex.cyvabex.call.game.g;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;

/**
 * Draws a game model's spirits, scaled to the view: in SizeModeFixedHeight the model's height is
 * the view's height in model units and its width follows the view's aspect; in SizeModeFixedWidth
 * the other way round. It redraws when the model tells it it was updated.
 */
public class GameView extends View implements GameModelListener {

    public enum SizeMode {
        SizeModeFixedHeight,
        SizeModeFixedWidth
    }

    private GameModel mModel;
    private SizeMode mSizeMode = SizeMode.SizeModeFixedHeight;
    private float mModelSize;
    private long mStartTime;

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the model; its current height (or width) is the fixed size the view scales to. */
    public void setModel(GameModel model, SizeMode sizeMode) {
        // The old model's listener is cleared so that model no longer redraws this view.
        if (mModel != null) {
            mModel.setGameModelListener(null);
        }
        mModel = model;
        mSizeMode = sizeMode;
        // Restarts with each model, so animation time counts from the moment it was set.
        mStartTime = SystemClock.uptimeMillis();
        if (model != null) {
            // Read only here. Later setSize calls change the model's other side but keep this one.
            mModelSize = sizeMode == SizeMode.SizeModeFixedHeight ? model.getHeight() : model.getWidth();
            model.setGameModelListener(this);
            // Before layout the view's size is 0 and this returns; onSizeChanged applies the size
            // later.
            updateModelSize(getWidth(), getHeight());
        }
        invalidate();
    }

    public GameModel getModel() {
        return mModel;
    }

    private void updateModelSize(int width, int height) {
        if (mModel == null || width <= 0 || height <= 0 || mModelSize <= 0) {
            return;
        }
        if (mSizeMode == SizeMode.SizeModeFixedHeight) {
            // Example: model height 100 on a 1080x1920 view gives a model width of 100 * 1080 /
            // 1920 = 56.25.
            mModel.setSize(mModelSize * width / height, mModelSize);
        } else {
            mModel.setSize(mModelSize, mModelSize * height / width);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateModelSize(w, h);
    }

    @Override
    public void onModelUpdated() {
        // postInvalidate, so the model may report updates from any thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero model size would make the multipliers divide by zero, so nothing is drawn then.
        if (mModel == null || mModel.getWidth() <= 0 || mModel.getHeight() <= 0) {
            return;
        }
        // Pixels per model unit on each axis; spirits multiply their model coordinates by these.
        float xMultiplier = getWidth() / mModel.getWidth();
        float yMultiplier = getHeight() / mModel.getHeight();
        int totalTime = (int) (SystemClock.uptimeMillis() - mStartTime);
        // Spirits are drawn in the order getSpirits returns them; z is not sorted here.
        for (AbstractSpirit spirit : mModel.getSpirits()) {
            spirit.drawOnCanvas(canvas, xMultiplier, yMultiplier, totalTime);
        }
    }
}
