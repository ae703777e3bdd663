/*
 * Draws and animates a pill-shaped new-posts indicator whose background is painted in onDraw from
 * three animated values. Those values are emerge (0 fully shown, 1 moved past its edge and
 * transparent), morphing (pill width in pixels) and bounce (a 0 to 1 stretch while loading).
 * showState swaps the message text and either slides the pill in from hidden or animates it to the
 * new text width; setState then starts or stops the bounce and may collapse the up button. The
 * animators reach these values by property name through ObjectAnimator, so the getter and setter
 * names must stay as they are.
 */
package com.yandex.zenkit.feed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvabex.R;

import zen.AdCardData;
import zen.DisplayUtils;
import zen.Settings;
import zen.NewPostsUpClickListener;
import zen.MessageClickListener;
import zen.WidthUpdateListener;
import zen.WidthAnimatorListener;
import zen.NewPostsState;
import zen.PerfTrace;

public class FeedNewPostsButton extends LinearLayout {
    private static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * Kept for the separate listener classes, which read it through getStateListener.
     */
    private AdCardData stateListener;
    /**
     * Shown as the text of the ErrorMsg state when that state has no text resource.
     */
    String errorMessage;
    NewPostsState state;
    private View upButton;
    private ViewSwitcher messageSwitcher;
    /**
     * Changed through setBounce, setEmerge and setMorphing; each setter invalidates the view so
     * onDraw picks up the new value.
     */
    private float bounce;
    private float morphing;
    private float emerge;
    /**
     * Resting translation when the button is fully shown; setEmerge blends from it toward the
     * off-screen position.
     */
    private float offset;
    private RectF bounds;
    private Paint paint;
    ObjectAnimator emergeAnimator;
    ObjectAnimator morphAnimator;
    /**
     * Created on the first collapse and reused afterwards; its update listener keeps the up
     * button's layout params captured at that time.
     */
    private Animator widthAnimator;
    ObjectAnimator bounceAnimator;
    private final int backgroundColor;

    private View.OnClickListener upClickListener;
    private View.OnClickListener messageClickListener;
    
    public FeedNewPostsButton(Context context) {
        this(context, (AttributeSet)null);
    }
    
    public FeedNewPostsButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public FeedNewPostsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state = NewPostsState.Hidden;
        upClickListener = new NewPostsUpClickListener(this);
        messageClickListener = new MessageClickListener(this);
        bounce = 0.0f;
        morphing = 0.0f;
        emerge = 0.0f;
        bounds = new RectF();
        // Flag 1 is ANTI_ALIAS_FLAG, which smooths the rounded ends of the pill.
        paint = new Paint(1);
        // The trace opened here is closed at the end of onFinishInflate.
        PerfTrace.begin("FeedNewPostButton");
        this.backgroundColor = DisplayUtils.getThemeColor(context, R.attr.zen_new_posts_bcg_color);
    }
    
    /**
     * These static accessors let the separate listener classes read private state.
     */
    public static View getUpButton(FeedNewPostsButton button) {
        return button.upButton;
    }
    
    public static AdCardData getStateListener(FeedNewPostsButton button) {
        return button.stateListener;
    }
    
    public static NewPostsState getState(FeedNewPostsButton button) {
        return button.state;
    }
    
    /**
     * A single-value ofFloat starts from the current getEmerge() result, so each move continues
     * from wherever the last one stopped.
     */
    private void animateEmerge(float target) {
        this.emergeAnimator = ObjectAnimator.ofFloat(this, "emerge", new float[]{target});
        this.emergeAnimator.setInterpolator(decelerateInterpolator);
        this.emergeAnimator.setDuration(300L);
        this.emergeAnimator.start();
    }
    
    /**
     * Null-safe, and only a running animator is cancelled.
     */
    static void cancelAnimator(Animator animator) {
        if(animator != null) {
            if(animator.isRunning()) {
                animator.cancel();
            }
        }
    }
    
    private TextView getCurrentTextView() {
        return (TextView)this.messageSwitcher.getCurrentView();
    }
    
    /**
     * state is assigned first because startBounce checks it and does nothing unless it is Loading.
     */
    private void setState(NewPostsState state) {
        this.state = state;
        if(state == NewPostsState.Loading) {
            this.startBounce();
        } else {
            this.stopBounce();
        }
        boolean viewIsNewPostsAnimated = Settings.isNewPostsAnimated();
        // With animation enabled, NewPosts makes the up button visible, and any other state
        // shrinks a visible up button from its dimen width to 0 over 300 ms.
        if(viewIsNewPostsAnimated) {
            // Cancelling first stops a collapse already in progress from running on after the
            // button is shown again.
            cancelAnimator(this.widthAnimator);
            if(state == NewPostsState.NewPosts) {
                this.upButton.setVisibility(0);
            } else if(this.upButton.getVisibility() == 0) {
                if(this.widthAnimator == null) {
                    int initialWidth = this.getResources().getDimensionPixelSize(R.dimen.feed_new_posts_up_button_width);
                    ViewGroup.LayoutParams lp = this.upButton.getLayoutParams();
                    ValueAnimator widthAnimator = new ValueAnimator();
                    widthAnimator.setIntValues(new int[]{initialWidth, 0});
                    widthAnimator.addUpdateListener(new WidthUpdateListener(this, lp));
                    widthAnimator.setDuration(300L);
                    widthAnimator.addListener(new WidthAnimatorListener(this, lp, initialWidth));
                    this.widthAnimator = widthAnimator;
                }
                
                this.widthAnimator.start();
            }
        }
        
    }
    
    /**
     * Slides the button past its edge by animating emerge to 1, and does nothing if it is already
     * Hidden.
     */
    public final void hide() {
        Object[] fmtArgs = new Object[]{state, NewPostsState.Hidden};
        if(state != NewPostsState.Hidden) {
            cancelAnimator(this.emergeAnimator);
            this.animateEmerge(1.0f);
            this.setState(NewPostsState.Hidden);
        }
    }
    
    /**
     * Does nothing when already in targetState. The ViewSwitcher is advanced first so the new text
     * goes into the now-current child, while the other child keeps the old text.
     */
    public final void showState(NewPostsState targetState) {
        Object[] fmtArgs = new Object[]{this.state, targetState};
        if(this.state != targetState) {
            this.messageSwitcher.showNext();
            TextView currentTextView = this.getCurrentTextView();
            currentTextView.setAllCaps(false);
            currentTextView.setTextAppearance(this.getContext(), targetState.textStyle);
            currentTextView.setCompoundDrawablesWithIntrinsicBounds(targetState.icon, 0, 0, 0);
            int textRes = targetState.textRes;
            // When the state has no text resource, the text falls back to errorMessage for
            // ErrorMsg and to the empty string otherwise.
            String text = textRes != 0 ? this.getResources().getString(textRes) : (targetState == NewPostsState.ErrorMsg ? this.errorMessage : "");
            currentTextView.setText(text);
            int paddingStart;
            int paddingStartRes = targetState.paddingStartRes;
            if(paddingStartRes != 0) {
                paddingStart = this.getResources().getDimensionPixelSize(paddingStartRes);
            } else {
                paddingStart = 0;
            }
            
            int paddingEndRes = targetState.paddingEndRes;
            int paddingEnd;
            if(paddingEndRes != 0) {
                paddingEnd = this.getResources().getDimensionPixelSize(paddingEndRes);
            } else {
                paddingEnd = 0;
            }
            currentTextView.setPadding(paddingStart, 0, paddingEnd, 0);
            // A spec of 0 is UNSPECIFIED in both directions, so the measured width is the text's
            // natural width, which is used as the pill width below.
            currentTextView.measure(0, 0);
            int textWidth;
            TextView textView;
            // this.state still holds the previous state at this point, because setState runs last.
            if(this.state == NewPostsState.Hidden) {
                cancelAnimator(this.morphAnimator);
                cancelAnimator(this.emergeAnimator);
                textView = this.getCurrentTextView();
                textWidth = textView.getMeasuredWidth();
                // Coming from Hidden, the pill takes the new width at once and only the slide-in
                // (emerge to 0) is animated.
                this.setMorphing((float)textWidth);
                this.animateEmerge(0.0f);
            } else {
                cancelAnimator(this.morphAnimator);
                cancelAnimator(this.emergeAnimator);
                textView = this.getCurrentTextView();
                Drawable[] drawables = textView.getCompoundDrawables();
                int count = drawables.length;
                
                // Between two visible states, each compound drawable's level runs from 0 to 10000
                // over 600 ms.
                for(int index = 0; index < count; ++index) {
                    Drawable drawable = drawables[index];
                    if(drawable != null) {
                        ObjectAnimator.ofInt(drawable, "level", new int[]{0, 10000}).setDuration(600L).start();
                    }
                }
                
                // Emerge jumps to 0 so a button that was still sliding out is fully shown, while
                // the width morphs from its current value to the new text width in 200 ms.
                this.setEmerge(0.0f);
                textView = this.getCurrentTextView();
                textWidth = textView.getMeasuredWidth();
                this.morphAnimator = ObjectAnimator.ofFloat(this, "morphing", new float[]{(float)textWidth});
                this.morphAnimator.setInterpolator(decelerateInterpolator);
                this.morphAnimator.setDuration(200L);
                this.morphAnimator.start();
            }
            
            this.setState(targetState);
        }
    }
    
    /**
     * Hides the button only while new posts are shown; loading and error states stay on screen.
     */
    public final void hideNewPosts() {
        if(this.state == NewPostsState.NewPosts) {
            this.hide();
        }
    }
    
    public final void showLoading() {
        this.showState(NewPostsState.Loading);
    }
    
    /**
     * Swings bounce between its current value and 1 minus that value, and only in the Loading
     * state. Repeat count -1 is INFINITE and mode 2 is REVERSE, so starting from 0 it goes 0 to 1
     * and back, 400 ms each way.
     */
    public final void startBounce() {
        if(this.state == NewPostsState.Loading) {
            cancelAnimator(this.bounceAnimator);
            this.bounceAnimator = ObjectAnimator.ofFloat(this, "bounce", new float[]{1.0f - this.bounce});
            this.bounceAnimator.setRepeatCount(-1);
            this.bounceAnimator.setRepeatMode(2);
            this.bounceAnimator.setDuration(400L);
            this.bounceAnimator.start();
        }
        
    }
    
    /**
     * Resets bounce to 0 so the pill returns to its unstretched width.
     */
    public final void stopBounce() {
        cancelAnimator(this.bounceAnimator);
        this.setBounce(0.0f);
    }
    
    public float getBounce() {
        return this.bounce;
    }
    
    public float getEmerge() {
        return this.emerge;
    }
    
    public float getMorphing() {
        return this.morphing;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the pill on the message switcher rather than on this view. Example: width 300
        // with the switcher at x 60, width 200, gives centerShift 150 - 160 = -10. Then morphing
        // 180 with bounce 0.5 gives 180 * 1.05 = 189 and left = 55.5 + 10 = 65.5, so the pill
        // spans 65.5 to 254.5 around the switcher's centre at 160.
        int containerW = this.getWidth();
        float elemX = this.messageSwitcher.getX();
        int elemWidth = this.messageSwitcher.getWidth();
        float centerShift = containerW / 2 - (elemX + elemWidth / 2);
        float widthDelta = 0.1f * this.bounce;
        float scaledWidth = (widthDelta + 1.0f) * this.morphing;
        float left = ((float)this.getWidth() - scaledWidth) / 2.0F - centerShift;
        this.bounds.set(left, 0.0f, scaledWidth + left, (float)this.getHeight());
        this.paint.setColor(this.backgroundColor);
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(this.bounds, this.bounds.height() / 2.0F, this.bounds.height() / 2.0F, this.paint);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.getLayoutParams();
        boolean viewIsNewPostsOnTop = Settings.isNewPostsOnTop();
        // Gravity 48 is TOP and 80 is BOTTOM; the cast requires the parent to supply FrameLayout
        // params.
        layoutParams.gravity = viewIsNewPostsOnTop ? 48 : 80;
        this.upButton = this.findViewById(R.id.feed_list_new_posts_up);
        this.messageSwitcher = (ViewSwitcher)this.findViewById(R.id.feed_new_posts_button_msg);
        // A ViewGroup skips onDraw by default, so drawing is turned on here to paint the pill.
        this.setWillNotDraw(false);
        this.messageSwitcher.setOnClickListener(this.messageClickListener);
        this.upButton.setOnClickListener(this.upClickListener);
        // The button starts hidden, moved past its edge.
        this.setEmerge(1.0f);
        PerfTrace.end("FeedNewPostButton");
    }
    
    public void setBounce(float bounce) {
        this.bounce = bounce;
        this.invalidate();
    }
    
    public void setEmerge(float emerge) {
        this.emerge = emerge;
        // Translation is offset + emerge * (direction * distance - offset), where distance is the
        // height plus both margins and direction is -1 at the top and 1 at the bottom. Example:
        // bottom placement, height 40, margins 8 and 16, offset 10. Then emerge 0 gives 10, 0.5
        // gives 10 + 0.5 * 54 = 37, and 1 gives 64, just past the edge.
        float translationY = this.offset;
        float phase = this.emerge;
        float topDelta = 0.0F;
        boolean isNewPostsOnTop = Settings.isNewPostsOnTop();
        float direction = isNewPostsOnTop ? -1.0F : 1.0F;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.getLayoutParams();
        topDelta = (float)(this.getHeight() + layoutParams.topMargin);
        float bottomDelta = topDelta + (float)layoutParams.bottomMargin;
        translationY += phase * (direction * bottomDelta - this.offset);
        this.setTranslationY(translationY);
        // Alpha stays at 1 until emerge passes 2/3 and falls to 0 at 1; for example, emerge 0.8
        // gives 0.6.
        float alphaPhase = Math.min(1.0F, 3f * (1.0F - this.emerge));
        this.setAlpha(alphaPhase);
        this.invalidate();
    }
    
    public void setListener(AdCardData newPostsListener) {
        this.stateListener = newPostsListener;
    }
    
    public void setMorphing(float morphing) {
        this.morphing = morphing;
        this.invalidate();
    }
    
    /**
     * Reapplies the current emerge so the new offset takes effect immediately.
     */
    public void setOffset(float offset) {
        this.offset = offset;
        this.setEmerge(this.emerge);
    }
}
