/*
 * Builds the observable that opens a reward page, and supplies index checks that throw
 * IndexOutOfBoundsException with descriptive messages. createRewardPage gathers a VIP type value,
 * a configured page URL and a tracking source. It encodes the Bluetooth address and three
 * exit-confirmation strings as JSON, then wraps a request plus a purchase-flow consumer in a
 * ChainedObservable on the IO and main schedulers.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public abstract class RewardPageHelper {
    public static ChainedObservable createRewardPage(Context context, androidx.fragment.app.FragmentActivity activity, String bluetoothMac) {
        try {
            // A null context or address fails here with NullPointerException, before any JSON is
            // built.
            context.getClass();
            bluetoothMac.getClass();

            String vipTypeValue = VipType.PlatinumFamily.getValue();
            String rewardPageUrl = NetworkCheck.getAppConfig().getTalkiePodsRewardPageUrl();
            String trackingSource = AnalyticsTracker.buildSource("im", "freePlatinum");

            JSONObject bluetoothJson = new JSONObject();
            bluetoothJson.put("bluetoothMac", bluetoothMac);
            String bluetoothParams = bluetoothJson.toString();

            JSONObject confirmJson = new JSONObject();
            confirmJson.put("extra_exit_confirm_info_message", context.getString(2132017580));
            confirmJson.put("extra_exit_confirm_info_positive_text", context.getString(2132017582));
            confirmJson.put("extra_exit_confirm_info_negative_text", context.getString(2132017581));
            String confirmParams = confirmJson.toString();

            vipTypeValue.getClass();
            rewardPageUrl.getClass();

            RewardPageRequest request =
                    new RewardPageRequest(activity, vipTypeValue, rewardPageUrl, trackingSource, bluetoothParams, confirmParams);

            PurchaseFlow encode = new PurchaseFlow(vipTypeValue, rewardPageUrl, trackingSource, 2);

            ConsumerAdapter consumer = new ConsumerAdapter(encode, 13);

            return new ChainedObservable(
                    request,
                    consumer,
                    AppSchedulers.IO,
                    AppSchedulers.MAIN
            );
        } catch (Throwable t) {
            // Any throwable, including the checked JSONException from put, leaves unchanged and
            // unwrapped.
            throw rethrow(t);
        }
    }

    public static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            // For example, index 5 with size 3 gives "index (5) must be less than size (3)"; a
            // negative size with a non-negative index goes to throwIllegalArgument instead.
            String result;
            if (index < 0) {
                result = TitleResolver.format("%s (%s) must not be negative", "index", index);
            } else if (size < 0) {
                CaseDispatcher.throwIllegalArgument(StringUtils3.concat(size, "negative size: "));
                return;
            } else {
                result = TitleResolver.format("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(result);
        }
    }

    public static void checkFromToIndex(int start, int end, int size) {
        // The range is valid only when 0 <= start <= end <= size, so an empty range with start
        // equal to end passes, even at size.
        if (start < 0 || end < start || end > size) {
            String result;

            // A bad start is reported first, then a bad end; only when both lie within 0..size is
            // the order blamed. For example, start 4, end 2 and size 10 give the end-before-start
            // message.
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    result = TitleResolver.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
                } else {
                    result = outOfBoundsMessage(end, size, "end index");
                }
            } else {
                result = outOfBoundsMessage(start, size, "start index");
            }

            throw new IndexOutOfBoundsException(result);
        }
    }

    /**
     * Range bounds may equal size, so unlike checkIndex this message says "greater than" rather
     * than "less than" size.
     */
    public static String outOfBoundsMessage(int index, int size, String desc) {
        if (index < 0) {
            return TitleResolver.format("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            CaseDispatcher.throwIllegalArgument(StringUtils3.concat(size, "negative size: "));
            return null;
        } else {
            return TitleResolver.format("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    /**
     * Generic erasure makes this cast unchecked, so any Throwable escapes without being declared;
     * the return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
