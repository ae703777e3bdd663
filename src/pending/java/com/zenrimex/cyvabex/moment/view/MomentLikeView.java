package com.zenrimex.cyvabex.moment.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenrimex.cyvabex.helpers.ProHelper;

import unnamed.FloatAnimator;

/**
 * Like button whose tint follows its selected state.
 */
public final class MomentLikeView extends AppCompatImageView {


    public MomentLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling setSelected here applies the tint for the unselected state as soon as the view
        // is made.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        ProHelper.getInstance().setLikeViewColorFilter(getContext(), this, selected);
    }

    /**
     * Sets the state, then springs two properties up from 0 with stiffness 500 and damping 0.49;
     * below 1 the spring overshoots and bounces.
     */
    public final void setSelectedWithAnimation(boolean selected) {
        setSelected(selected);
        FloatAnimator anim = new FloatAnimator(this, FloatAnimator.PROPERTY_FIRST);
        anim.spring.setStiffness(500.0F);
        anim.spring.setDampingRatio(0.49F);
        anim.value = 0.0F;
        anim.startValueIsSet = true;
        anim.velocity = 0.0F;
        anim.start();
        FloatAnimator anim2 = new FloatAnimator(this, FloatAnimator.PROPERTY_SECOND);
        anim2.spring.setStiffness(500.0F);
        anim2.spring.setDampingRatio(0.49F);
        anim2.value = 0.0F;
        anim2.startValueIsSet = true;
        anim2.velocity = 0.0F;
        anim2.start();
    }
}
