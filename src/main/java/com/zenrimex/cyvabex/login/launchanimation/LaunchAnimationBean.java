/*
 * Holds an animation id paired with a description, set once by the constructor and readable
 * through plain getters or the public fields.
 */
package com.zenrimex.cyvabex.login.launchanimation;

public class LaunchAnimationBean {
    public int animationId;
    public CharSequence description;

    public LaunchAnimationBean(int animationId, CharSequence description) {
        this.animationId = animationId;
        this.description = description;
    }

    public int getAnimationId() {
        return animationId;
    }

    public CharSequence getDescription() {
        return description;
    }
}
