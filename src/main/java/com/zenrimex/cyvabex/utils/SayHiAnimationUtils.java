/*
 * Plays a wave animation on a view for a person and, when the animator ends, sends that person a
 * text carrying a waving-hand emoji. Animators are kept in a concurrent map keyed by uid, so a
 * second request for a uid whose animation is still running is ignored. The entry is removed from
 * the end and cancel callbacks, which lets a later request start again.
 */
package com.zenrimex.cyvabex.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SayHiAnimationUtils {

    /**
     * A stale entry blocks nothing, since isSayingHi also checks isRunning.
     */
    public static final Map<String, Animator> sayHiAnimations = new ConcurrentHashMap<>();

    public static void sayHi(View view, Person person) {
        String uid = person.getUid();
        if (isSayingHi(uid)) {
            return;
        }
        // Keyframe fractions are of the 1700 ms duration: 0.11764706 is 200 ms and 0.8823529 is
        // 1500 ms, so the view grows to 1.2x over the first 200 ms, holds, and shrinks back over
        // the last 200 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.11764706f, 1.2f),
                        Keyframe.ofFloat(0.8823529f, 1.2f),
                        Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.11764706f, 1.2f),
                        Keyframe.ofFloat(0.8823529f, 1.2f),
                        Keyframe.ofFloat(1f, 1f));
        // Rotation alternates between 0 and 20 degrees every 150 ms (0.0882353 × 1700), giving
        // five swings, then stays upright from 1500 ms to the end.
        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(0.0882353f, 20),
                Keyframe.ofFloat(0.1764706f, 0),
                Keyframe.ofFloat(0.26470587f, 20),
                Keyframe.ofFloat(0.3529412f, 0),
                Keyframe.ofFloat(0.44117644f, 20),
                Keyframe.ofFloat(0.52941173f, 0),
                Keyframe.ofFloat(0.617647f, 20),
                Keyframe.ofFloat(0.7058824f, 0),
                Keyframe.ofFloat(0.7941176f, 20),
                Keyframe.ofFloat(0.8823529f, 0),
                Keyframe.ofFloat(1f, 0));
        // Pivot is centred horizontally and at 74% of the height; size is read now, so a view not
        // yet laid out pivots at 0,0.
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.74f);
        ObjectAnimator sayHiAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                scaleX, scaleY, rotation);
        sayHiAnimator.setDuration(1700);
        sayHiAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                sayHiAnimations.remove(uid);
                // The message is a call log entry of type "Text" built for the person and sent
                // through MtcUserManager.
                MtcUserManager.sendText(CallLog.newOutCallLog(person, "Text", "👋"));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                sayHiAnimations.remove(uid);
            }
        });
        sayHiAnimator.start();
        // Stored after start, replacing any finished animator left for the same uid.
        sayHiAnimations.put(uid, sayHiAnimator);
    }

    /**
     * False for an unknown uid or an animator that is no longer running.
     */
    public static boolean isSayingHi(String uid) {
        Animator animator = sayHiAnimations.get(uid);
        return animator != null && animator.isRunning();
    }
}
