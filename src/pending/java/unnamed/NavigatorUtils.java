package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;

import com.google.android.material.appbar.AppBarLayout;

import java.util.LinkedHashMap;

/**
 * Helpers for two jobs: resolving a navigator's name and giving an app bar state-driven elevation.
 * Names come from a shared registry map keyed by class, falling back to the class's NavigatorName
 * annotation.
 */
public abstract class NavigatorUtils {
    public static final int[] STATE_LIST_ANIMATOR_ATTRS = {android.R.attr.stateListAnimator};

    public static String getNavigatorName(Class navigatorClass) {
        String value;
        LinkedHashMap annotationNames = NavigatorRegistry.annotationNames;
        String name = (String) annotationNames.get(navigatorClass);
        // On a cache miss, the annotation value is read and cached only when it is non-empty, so
        // later lookups skip reflection.
        if (name == null) {
            NavigatorName annotation = (NavigatorName) navigatorClass.getAnnotation(NavigatorName.class);
            if (annotation == null) {
                value = null;
            } else {
                value = annotation.value();
            }
            if (value != null && value.length() > 0) {
                annotationNames.put(navigatorClass, value);
                name = value;
            } else {
                // A missing or empty name is reported as an illegal state; null is returned only
                // if that call returns normally.
                StateChecks.illegalState("No @Navigator.Name annotation found for " + navigatorClass.getSimpleName());
                return null;
            }
        }
        return name;
    }

    public static void applyElevationStateAnimator(AppBarLayout appBarLayout, float elevation) {
        // The animation duration comes from an integer resource on the app bar's own resources.
        int animationDuration = appBarLayout.getResources().getInteger(2131427330);
        StateListAnimator stateListAnimator = new StateListAnimator();
        // A negative attribute in a state set means that state must be absent. StateListAnimator
        // uses the first matching entry, so this more specific set must precede the plain enabled
        // entry.
        int[] enabledStates = {android.R.attr.state_enabled, 2130970778, -2130970779};
        ObjectAnimator zeroAnimator = ObjectAnimator.ofFloat(appBarLayout, "elevation", 0.0f).setDuration(animationDuration);
        stateListAnimator.addState(enabledStates, zeroAnimator);
        ObjectAnimator elevationAnimator = ObjectAnimator.ofFloat(appBarLayout, "elevation", elevation).setDuration(animationDuration);
        stateListAnimator.addState(new int[]{android.R.attr.state_enabled}, elevationAnimator);
        ObjectAnimator defaultAnimator = ObjectAnimator.ofFloat(appBarLayout, "elevation", 0.0f).setDuration(0L);
        // The empty state set matches everything, so it must come last; it drops elevation to 0
        // with no animation.
        stateListAnimator.addState(new int[0], defaultAnimator);
        appBarLayout.setStateListAnimator(stateListAnimator);
    }
}
