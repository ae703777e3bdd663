package unnamed;

import com.zenrimex.cyvabex.profile.ProfileManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * After the sign-up's log-in (PasswordSetCallback #12): the age range the sign-up asked for is kept
 * in the new account's profile, under the four names ApiCallHandler reads back, and tracked. Body
 * lost; written from its site and ApiCallHandler's reading of the range; a range that is not valid
 * (missing bounds, -1) is not kept.
 */
public final class AgeRangeCallback implements Function1 {
    public final int lower;
    public final int upper;
    public final String source;
    public final long updateTime;

    public AgeRangeCallback(int lower, int upper, String source, long updateTime) {
        this.lower = lower;
        this.upper = upper;
        this.source = source;
        this.updateTime = updateTime;
    }

    @Override
    public Object invoke(Object obj) {
        // All four must hold, e.g. lower 18, upper 24, a non-empty source and a positive time. A
        // bound of -1 or reversed bounds keeps nothing and tracks nothing.
        if (lower >= 0 && upper >= lower && source != null && !source.isEmpty() && updateTime > 0) {
            ProfileManager profile = ProfileManager.getInstance();
            profile.putInt(lower, "ageRangeLower");
            profile.putInt(upper, "ageRangeUpper");
            profile.put(source, "ageRangeSource");
            profile.putLong(updateTime, "ageRangeUpdateTime");
            SignUpAnalytics.trackAgeRange("signup", lower, upper, source);
        }
        // Unit, as its Kotlin caller expects.
        return Unit.INSTANCE;
    }
}
