/*
 * Holds two unrelated static helpers. launchSignUp chooses the next screen or exit after sign-up
 * from profile, device, VIP and camera checks. newCapacity computes a grown array capacity.
 */
package unnamed;

import me.yokeyword.fragmentation.SupportFragmentDelegate;

import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

public abstract class SignUpHelper {
    /**
     * The checks run in a fixed order and the first match wins. Not signed up leads to the theme
     * guide. Unconfirmed sign-up on a device passing DeviceChecks leads to the icon guide. A
     * JTSignUpSupportActivity host with no VIP access and a due VIP guide returns its path. A
     * failed camera check leads to the notification guide. A VIP purchase host finishes, and
     * anything else casts the host to JTSignUpSupportActivity and returns its path.
     */
    public static void launchSignUp(BaseSupportFragmentKt baseSupportFragment) {
        baseSupportFragment.getClass();
        SupportFragmentDelegate delegate = baseSupportFragment.delegate;
        if(!ProfileManager.getInstance().isSignedUp()) {
            delegate.start(ThemeGuideFragment.newInstance("signup"), 1);
            return;
        }

        if(DeviceChecks.isNotBlockedManufacturer() && !ProfileManager.getInstance().isSignUpConfirmed()) {
            AppIconGuideSupportFragment.ICON_SORT.getClass();
            delegate.start(AppIconGuideSupportFragment.newSensitiveFragment("signup", false), 1);
            return;
        }

        FragmentActivity activity = baseSupportFragment.requireActivity();
        activity.getClass();
        if(activity instanceof JTSignUpSupportActivity && !VipStatusHelper.hasVipAccess() && VipStatusHelper.isVipGuideDue()) {
            String trackFromPath = baseSupportFragment.getTrackFromPath();
            trackFromPath.getClass();
            ((JTSignUpSupportActivity)activity).returnPathAndFinish(trackFromPath);
            return;
        }

        if(!CameraUtils.checkFeature(baseSupportFragment.requireContext())) {
            delegate.start(NotificationGuideFragment.newInstance(false, null), 1);
            return;
        }

        if(activity instanceof JTVipPurchaseSupportActivity) {
            ((JTVipPurchaseSupportActivity)activity).finishWithDefaultAnimation();
            return;
        }

        String trackFromPath = baseSupportFragment.getTrackFromPath();
        trackFromPath.getClass();
        ((JTSignUpSupportActivity)activity).returnPathAndFinish(trackFromPath);
    }

    /**
     * Returns oldCapacity when it already fits. Otherwise it grows by half plus one, and if that
     * is still short it uses twice the highest power of two below minCapacity. Example: old 10 and
     * min 12 give 10+5+1=16. Old 4 and min 20 give 7, which is too small, so highestOneBit(19)=16
     * and the result is 32.
     */
    public static int newCapacity(int oldCapacity, int minCapacity) {
        int newCapacity;
        if(minCapacity < 0) {
            // A negative minCapacity is rejected with the Integer.MAX_VALUE message.
            CaseDispatcher.throwIllegalArgument("cannot store more than Integer.MAX_VALUE elements");
            return 0;
        }

        if(minCapacity <= oldCapacity) {
            return oldCapacity;
        }

        int calculatedCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if(calculatedCapacity >= minCapacity) {
            newCapacity = calculatedCapacity;
        }
        else {
            int highestOneBit = Integer.highestOneBit(minCapacity - 1);
            newCapacity = highestOneBit + highestOneBit;
        }

        // A sum that overflowed int turns negative and is clamped to Integer.MAX_VALUE.
        return newCapacity < 0 ? 0x7FFFFFFF : newCapacity;
    }
}
