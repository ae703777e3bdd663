/*
 * Function object that, on invoke, builds one deferred request from two strings and six stored
 * arguments, with variant choosing the shape. Variants 0 and 1 pass six String arguments into a
 * RequestSupplier wrapped as DeferredSingle kind 6, and variant 1 then chains GroupSyncTask(10).
 * Any other variant posts a parental control JSON body. The invoke argument itself is ignored, and
 * checked exceptions escape through sneakyThrow.
 */
package unnamed;

import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponse;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsHearingMode;

import java.util.Arrays;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class ParentalControlUpdate implements Function1 {

    // Selects which request this function builds.
    public final int variant;
    /**
     * Third supplier argument in variant 0 and the first in variant 1. In the JSON variant it is
     * the bluetoothUid value.
     */
    public final String firstText;
    /**
     * Eighth supplier argument in variants 0 and 1, and the bluetoothMac value in the JSON
     * variant.
     */
    public final String secondText;
    /**
     * For variants 0 and 1 the six Object arguments must be Strings. Otherwise they must be
     * Boolean, Boolean, Integer, Integer, Long and hearing mode, or the casts in invoke throw
     * ClassCastException.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final Object sixthArg;

    public ParentalControlUpdate(String obj, String obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, Object obj8, int i) {
        this.variant = i;
        this.firstText = obj;
        this.secondText = obj2;
        this.firstArg = obj3;
        this.secondArg = obj4;
        this.thirdArg = obj5;
        this.fourthArg = obj6;
        this.fifthArg = obj7;
        this.sixthArg = obj8;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.variant) {
                case 0:
                    String str = (String) this.firstArg;
                    String str2 = (String) this.secondArg;
                    String str3 = (String) this.thirdArg;
                    String str4 = (String) this.fourthArg;
                    String str5 = (String) this.fifthArg;
                    String str6 = (String) this.sixthArg;
                    // Supplier order here is fifth, sixth, firstText, first to fourth, then
                    // secondText. Variant 1 differs only by moving firstText to the front.
                    return new DeferredSingle(new RequestSupplier(str5, str6, this.firstText, str, str2, str3, str4, this.secondText, 0), 6);
                case 1:
                    String str7 = (String) this.firstArg;
                    String str8 = (String) this.secondArg;
                    String str9 = (String) this.thirdArg;
                    String str10 = (String) this.fourthArg;
                    String str11 = (String) this.fifthArg;
                    String str12 = (String) this.sixthArg;
                    AsyncSource single = new DeferredSingle(new RequestSupplier(this.firstText, str11, str12, str7, str8, str9, str10, this.secondText, 1), 6);
                    return single.then(new GroupSyncTask(10));
                default:
                    Boolean bool = (Boolean) this.firstArg;
                    Boolean bool2 = (Boolean) this.secondArg;
                    Integer num = (Integer) this.thirdArg;
                    Integer num2 = (Integer) this.fourthArg;
                    Long l = (Long) this.fifthArg;
                    JTKidsTalkiePodsHearingMode jTKidsTalkiePodsHearingMode = (JTKidsTalkiePodsHearingMode) this.sixthArg;
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("bluetoothUid", this.firstText);
                    jSONObject.put("bluetoothMac", this.secondText);
                    // Each optional value is added only when non-null, so a null argument leaves
                    // its key out of the body entirely.
                    if (bool != null) {
                        jSONObject.put("bluetoothControlEnable", bool.booleanValue());
                    }
                    if (bool2 != null) {
                        jSONObject.put("dailyUsageControlEnable", bool2.booleanValue());
                    }
                    if (num != null) {
                        jSONObject.put("dailyUsageLimit", num.intValue());
                    }
                    if (num2 != null) {
                        jSONObject.put("todayRemainTime", num2.intValue());
                    }
                    if (l != null) {
                        jSONObject.put("temporaryBoostModeExpireTime", l.longValue());
                    }
                    if (jTKidsTalkiePodsHearingMode != null) {
                        // The mode is sent by its enum constant name, so renaming a constant
                        // changes the value sent.
                        jSONObject.put("hearingProtectionMode", jTKidsTalkiePodsHearingMode.name());
                    }
                    String jSONObject2 = jSONObject.toString();
                    // Arrays.copyOf fixes the header array at 10 entries, padding with nulls or
                    // dropping extras.
                    String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                    // Observable.create below runs this subscribe function once per subscriber, so
                    // each subscription sends its own POST.
                    ApiRequestOnSubscribe networkRequest2 = new ApiRequestOnSubscribe(false, HttpMethod.POST, "/bluetooth/parentalControl", jSONObject2, headers, JTKidsTalkiePodsControlResponse.class);
                    // DeferredSingle kind 6 is Observable.create (as HeartbeatRequest, NAMES).
                    return io.reactivex.Observable.create(networkRequest2);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
