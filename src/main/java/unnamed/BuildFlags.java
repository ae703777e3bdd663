/*
 * Fixed switches that callers check to pick edition behaviour. Every boolean field is false and
 * tagPrefix is null. The methods return constants, except isPremiumEnabled, which follows
 * isOverseasBuild and so returns true. Fields and methods differ in how a change reaches callers,
 * as noted on enabled and isVelvaTroEnabled.
 */
package unnamed;

import com.zenrimex.cyvabex.BuildConfig;

/**
 * The build's feature switches: which edition this build is and which of its features it shows.
 * This build is the plain edition (BuildConfig.FLAVOR), with every optional feature off.
 */
public final class BuildFlags {

    /** The distribution channel reported to the servers. */
    public static final String channel = BuildConfig.FLAVOR;

    /**
     * A static final boolean with a literal initializer is a compile-time constant. javac copies
     * its value into callers and drops branches guarded by a false one, so changing any of these
     * fields takes effect only when the callers are recompiled.
     */
    public static final boolean enabled = false;

    /** The Pro (family control) edition: its control notifications open the family pages. */
    public static final boolean proEnabled = false;

    /** The launch screen without the page animation. */
    public static final boolean newLaunchUi = false;

    /** After sign-up the main screen opens without the membership offer. */
    public static final boolean skipSignUpVip = false;

    /** The membership page as one benefits flow (VipBenefitsFragment) rather than paged benefits. */
    public static final boolean useBenefitsFlow = false;
    /** The pad (multi-pane) layout of the home and its screens. */
    public static final boolean padMode = false;
    /** The kids edition: the family tab and the live-location auto-share. */
    public static final boolean kids = false;
    /** The family edition: its own menu items and membership rules. */
    public static final boolean familyBuild = false;
    /** The edition with the membership included for everyone. */
    public static final boolean premiumBuild = false;
    /** Phone log-in: after an ID log-in the phone step follows (off: the log-in completes). */
    public static final boolean phoneLoginEnabled = false;
    /** The ID log-in page offers the other log-in ways (its link under the form). */
    public static final boolean showAlternativeLogin = false;
    /** After the password is set at sign-up, the family create-or-join guide opens. */
    public static final boolean familyGuideEnabled = false;
    /** After the password is set at sign-up, the activity returns its path and finishes. */
    public static final boolean returnAfterSignUp = false;
    /** Sign-up without the age-range step (off: a missing or invalid range opens the age page first). */
    public static final boolean ageCheckDisabled = false;
    /** Parental control (the family-control entries of the discover tab and the chat). */
    public static final boolean parentalControlEnabled = false;
    /** The kids edition's control logs (sensitivity control notices open the family pages). */
    public static final boolean kidsControlEnabled = false;
    /** The chat's sensitivity-control verdicts on messages. */
    public static final boolean sensitivityControlEnabled = false;
    /** The content check of photos, movies and chat histories before they are sent. */
    public static final boolean contentCheckEnabled = false;
    /** The kids membership purchase from the web pages. */
    public static final boolean kidsVipEnabled = false;
    /** The web (H5) payment is off in this edition (the plain edition has it). */
    public static final boolean h5PayDisabled = false;
    /** Moments (their entries in the discover tab); off only in editions without them. */
    public static final boolean momentsDisabled = false;
    /** The US-locale check (DeviceChecks.isUsLocale) is off; on in this edition, like the others above. */
    public static final boolean isDisabled = false;
    /** The moment likes lists show friends only (strangers' likes filtered out). */
    public static final boolean filterLikes = false;
    /**
     * A switch separate from filterLikes, and also false, so the likes lists filter nobody out on
     * either count.
     */
    public static final boolean filterStrangerLikes = false;
    /** The friends tab without its header (new friends, groups, ...). */
    public static final boolean hideHeader = false;
    /** The foldable layouts (with the theme's device type 3). */
    public static final boolean foldableEnabled = false;
    /** The moment detail keeps its own back stack on tablets. */
    public static final boolean enableTabletBackStack = false;
    /** The home's gift-box and badge events as sticky events; the tab badges' newer counting. */
    public static final boolean stickyEventsEnabled = false;
    /**
     * Separate from stickyEventsEnabled, so the badge counting can be switched on its own. Both
     * are false here.
     */
    public static final boolean newBadgeLogic = false;
    /** The sticker panel's switch between panels is off. */
    public static final boolean panelSwitchDisabled = false;
    /** The sign-up analytics always report the new-user flow. */
    public static final boolean newUserFlowForced = false;
    /** The web pages' user info without the membership dues. */
    public static final boolean hideMembershipDue = false;
    /** The Education membership is not offered. */
    public static final boolean educationDisabled = false;
    /** The device list leaves kids devices out. */
    public static final boolean excludeKidsDevices = false;
    /** The lite edition (no Education or Premium memberships shown). */
    public static final boolean isLiteBuild = false;
    /** The settings warning of the VIP edition (a membership needing attention counts). */
    public static final boolean vipMode = false;

    /** VelvaTro's campaign pages (an outside SDK); off in this edition. */
    public static boolean isVelvaTroEnabled() {
        // Methods, unlike the fields, are not compile-time constants. Callers still make the call,
        // so a new return value takes effect without recompiling them.
        return false;
    }

    /** The overseas edition (memberships through the store's subscriptions); this build is one. */
    public static boolean isOverseasBuild() {
        // isPremiumEnabled derives from this method, so changing it also changes whether Premium
        // is offered.
        return true;
    }

    /** The mainland edition, a third one beside the overseas build; this build is not it. */
    public static boolean isMainland() {
        // Returns false, independent of isOverseasBuild; nothing here keeps the two from both
        // being true.
        return false;
    }

    /** The sign-up's new-user flow (its analytics source and the VIP guide after it). */
    public static boolean isNewUserFlow() {
        return false;
    }

    /**
     * The Premium membership is offered beside Family and Platinum Family: in the overseas
     * edition, as a store subscription.
     */
    public static boolean isPremiumEnabled() {
        // This derived flag is currently true. If isOverseasBuild returned false, Premium would be
        // off as well.
        return isOverseasBuild();
    }

    /**
     * Whether a store result other than cancelled, already owned or not owned counts only with
     * sub-result 1 or 2 (a rejected one lets the purchase offer the Stripe fallback); off in this
     * edition, like the other optional features.
     */
    public static boolean verifiesResults() {
        // Returns false, so the extra check on store results never applies in this build.
        return false;
    }

    /** The prefix of the system-message link click's "tag" (CallLogViewHolder). Value lost: in no source. */
    public static final String tagPrefix = null;

    /**
     * Only static members, so no instance is ever made.
     */
    private BuildFlags() {
    }
}
