/*
 * An image view whose selected state drives a like-style color filter from ProHelper, with an
 * optional spring pop that plays when the state is set through setSelectedWithAnimation.
 */
package com.zenrimex.cyvabex.moment.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenrimex.cyvabex.helpers.ProHelper;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

public final class MomentLikeView extends AppCompatImageView {


    public MomentLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Going through the overridden setSelected applies the unselected color filter as soon as
        // the view is built.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        ProHelper.getInstance().setLikeViewColorFilter(getContext(), this, selected);
    }

    public final void setSelectedWithAnimation(boolean selected) {
        setSelected(selected);
        // Both axes spring from scale 0 to 1 with zero initial velocity; a damping ratio of 0.49
        // is below 1, so the icon overshoots full size and bounces before settling, with stiffness
        // 500 setting the speed.
        SpringAnimation anim = new SpringAnimation(this, DynamicAnimation.SCALE_X, 1.0F);
        anim.getSpring().setStiffness(500.0F);
        anim.getSpring().setDampingRatio(0.49F);
        anim.setStartValue(0.0F);
        anim.setStartVelocity(0.0F);
        anim.start();
        SpringAnimation anim2 = new SpringAnimation(this, DynamicAnimation.SCALE_Y, 1.0F);
        anim2.getSpring().setStiffness(500.0F);
        anim2.getSpring().setDampingRatio(0.49F);
        anim2.setStartValue(0.0F);
        anim2.setStartVelocity(0.0F);
        anim2.start();
    }
}
