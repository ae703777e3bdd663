/*
 * A card view that owns a CardOpenAnimator chosen in XML through the zen_card_open_animator
 * attribute. With no class name, a ScaleCardOpenAnimator is used. Otherwise the named class is
 * loaded by reflection, its constructor is cached by class name in a static map shared by all
 * instances, and each view gets a new animator. CardOpenAnimStarter reads this animator so that it
 * does not start a second open while one is running.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.cyvabex.R;
import com.yandex.zenkit.feed.anim.CardOpenAnimator;
import com.yandex.zenkit.feed.anim.ScaleCardOpenAnimator;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class CardViewWithAnimator extends CardViewStub {
    /**
     * Keyed by class name and checked before any reflection, so a class is loaded only the first
     * time its name is seen.
     */
    private static final Map<String, Constructor> animatorConstructors = new HashMap();

    private CardOpenAnimator openAnimator;

    public CardViewWithAnimator(Context context) {
        this(context, null);
    }

    public CardViewWithAnimator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CardViewWithAnimator(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet,
                R.styleable.ZenCardView,
                i, 0);
        String string = obtainStyledAttributes.getString(
                R.styleable.ZenCardView_zen_card_open_animator);
        // The attribute string has already been read, so the typed array can be recycled before
        // the animator is built.
        obtainStyledAttributes.recycle();
        openAnimator = createAnimator(string);
    }

    public CardOpenAnimator getOpenAnimator() {
        return openAnimator;
    }

    private CardOpenAnimator createAnimator(String str) {
        CardOpenAnimator cardOpenAnimator = null;
        // In the layout editor no animator is created, and getOpenAnimator returns null.
        if (!isInEditMode()) {
            if (str == null || str.isEmpty()) {
                cardOpenAnimator = new ScaleCardOpenAnimator(this);
            } else {
                try {
                    Constructor constructor;
                    if (!animatorConstructors.containsKey(str)) {
                        Class asSubclass = getContext().getClassLoader().loadClass(str).asSubclass(
                                CardOpenAnimator.class);
                        try {
                            // A constructor that takes the support-library CardView is preferred.
                            // If the class lacks one, the no-argument constructor is used, and a
                            // class with neither fails in the catch below.
                            constructor = asSubclass.getConstructor(new Class[]{android.support.v7.widget.CardView.class});
                        } catch (NoSuchMethodException e) {
                            constructor = asSubclass.getConstructor(new Class[0]);
                        }
                        animatorConstructors.put(str, constructor);
                    }
                    constructor = (Constructor) animatorConstructors.get(str);
                    // The fallback constructor takes no arguments
                    cardOpenAnimator = (CardOpenAnimator) (constructor.getParameterTypes().length == 0
                            ? constructor.newInstance() : constructor.newInstance(new Object[]{this}));
                } catch (Exception e2) {
                    // Any failure, such as a missing class, a wrong supertype, no usable
                    // constructor or an exception thrown while constructing, surfaces as an
                    // IllegalStateException from the view's constructor.
                    throw new IllegalStateException(
                            "Unable to create CardOpenAnimator with class name: " + str, e2);
                }
            }
        }
        return cardOpenAnimator;
    }
}
