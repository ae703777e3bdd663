/*
 * Assembles s48 and z68 chains for code requests, tagged with six preference-key strings fixed
 * once at class load from the build flavor. requestCode combines two cu9 sources for the same
 * activity into an ActivityState that carries the key, then maps the result and wraps it in z68.
 * requestCodes does similar work for a list of options and shares one counter between its source
 * and the final TaggedFunction.
 */
package unnamed;

import android.app.Activity;
import java.util.List;
import kotlin.Triple;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AuthRequests {
    public static final AtomicInteger pendingCount = new AtomicInteger();
    public static final String signupKey;
    public static final String loginKey;
    public static final String passwordKey;
    public static final String bindKey;
    public static final String changeKey;
    public static final String passcodeKey;

    static {
        // Each prefix is passed to StringUtils3.concat with ".parent" when AppFlavor.isParent is
        // set and with ".phone" otherwise. The array is overwritten in place, so the index order
        // decides which field gets each key; for example, index 1, "login", feeds loginKey.
        String[] prefixes = {"signup", "login", "password", "bind", "change", "passcode"};
        for (int i = 0; i < 6; i++) {
            String prefix = prefixes[i];
            prefixes[i] = AppFlavor.isParent ? StringUtils3.concat(prefix, ".parent") : StringUtils3.concat(prefix, ".phone");
        }
        signupKey = prefixes[0];
        loginKey = prefixes[1];
        passwordKey = prefixes[2];
        bindKey = prefixes[3];
        changeKey = prefixes[4];
        passcodeKey = prefixes[5];
    }

    public static z68 requestCode(androidx.fragment.app.r activity, String target, String type, String prefKey) {
        // The first chain runs cu9 results through CodeResultMapper in mode 0 and attaches
        // CodeErrorFallback. A second, separate cu9 over the same arguments is passed unmapped to
        // s48.R.
        s48 checkResult = s48.v(new cu9(activity, target, type))
                .q(new CodeResultMapper(type, prefKey, 0))
                .w(new CodeErrorFallback(type, type, prefKey));

        s48 source = s48.v(new cu9(activity, target, type));
        // MomentFileHandler#3 un-merged: the zip's BiFunction
        checkResult = s48.R(checkResult, source, (io.reactivex.functions.BiFunction<Object, Object, Object>) (t, u) -> {
            // The combiner casts its first input to Integer and its second to a Triple of an
            // activity and two strings, so other types throw ClassCastException. prefKey is
            // captured into localPath.
            Integer memberCount = (Integer) t;
            Triple res = (Triple) u;
            int count = memberCount;
            Activity activity1 = (Activity) res.getFirst();
            String firstText = (String) res.getSecond();
            String secondText = (String) res.getThird();

            ActivityState state = new ActivityState();
            state.memberCount = count;
            state.activity = activity1;
            state.firstText = firstText;
            state.secondText = secondText;
            state.localPath = prefKey;
            return state;
        });
        s48 mapped = checkResult.q(new RxDispatchFunction(6));
        StreamMapper mapper = new StreamMapper(0);
        mapper.state = 0;
        return new z68(
                mapped,
                mapper,
                5);
    }

    public static s48 requestCodes(androidx.fragment.app.r activity, String primary, String secondary, String type, String prefKey, List options) {
        // An empty options list returns a stream built from pa5 at once, without building a chain
        // or touching the activity.
        if (options.isEmpty()) {
            return s48.o(new pa5(2, null));
        }
        // The counter starts at the last option's index, so 3 options give 2. The same instance
        // goes to both cu9 and TaggedFunction.
        AtomicInteger counter = new AtomicInteger(options.size() - 1);
        return new z68(
                new z68(
                        s48.v(new cu9(
                                activity,
                                new cu9(primary, secondary, options),
                                counter))
                                .q(new CodeResultMapper(type, prefKey, 1)),
                        new RxDispatchFunction(9),
                        1),
                new TaggedFunction(26, counter, null),
                5);
    }
}
