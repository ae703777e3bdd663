/*
 * Implements a one-argument callback for a rating bottom sheet, where an integer fixed at
 * construction picks what a call does. Kinds 0, 1 and any value other than 2 only call Z() on the
 * owning fragment. Kind 2 handles a negative rating: it records two tracking events with the
 * fragment's rating label, then either uploads the reasons from tagged views as call feedback
 * linked to the newest call log, or opens the feedback screen. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent$JTFeedbackCategory;
import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent$JTTrigger;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavActivity;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Unit;

/**
 * One listener class serves several callbacks; kind selects the branch. Every branch ends by
 * calling Z() on the owner.
 */
public final class RateNegativeListener implements Function1 {
    /**
     * Set once by the constructor and never changed; 2 is the only value with its own work, and
     * any value other than 0, 1 or 2 falls into the default branch.
     */
    public final int kind;
    public final RatingBottomSheetFragment owner;

    public RateNegativeListener(RatingBottomSheetFragment ratingBottomSheetFragment, int i) {
        this.kind = i;
        this.owner = ratingBottomSheetFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unitObject = Unit.INSTANCE;
        RatingBottomSheetFragment ratingBottomSheetFragment = this.owner;
        switch (this.kind) {
            case 0:
                // The argument must be a Long here and a View in the other branches; an argument
                // of another type throws ClassCastException before Z() runs.
                Long l = (Long) obj;
                ForwardingHelper forwardingHelper = RatingBottomSheetFragment.Companion;
                ratingBottomSheetFragment.Z();
                break;
            case 1:
                View view = (View) obj;
                ForwardingHelper forwardingHelper2 = RatingBottomSheetFragment.Companion;
                ratingBottomSheetFragment.Z();
                break;
            case 2:
                View view2 = (View) obj;
                ForwardingHelper forwardingHelper3 = RatingBottomSheetFragment.Companion;
                // The same label goes into both events under the key "from"; the second event also
                // carries type "rateNegative".
                String label = (String) ratingBottomSheetFragment.ratingLabel.getValue();
                EventTracker.track("firstRateNegative", "from", label);
                EventTracker.track("firstRateClick", "from", label, "type", "rateNegative");
                // Simple mode sends reason feedback directly; otherwise it opens the feedback
                // screen.
                if (ratingBottomSheetFragment.isSimpleMode()) {
                    ArrayList arrayList = ratingBottomSheetFragment.reasonViews;
                    ArrayList arrayList2 = new ArrayList();
                    for (Object obj2 : arrayList) {
                        Object tag = ((TextView) obj2).getTag();
                        // Views with a missing or non-String tag are skipped, so tags "a", null
                        // and 7 give the list ["a"].
                        String str = tag instanceof String ? (String) tag : null;
                        if (str != null) {
                            arrayList2.add(str);
                        }
                    }
                    // With no tagged reasons sb is empty; otherwise the tags are joined with # and
                    // wrapped in #, e.g. "#a#b#".
                    if (arrayList2.isEmpty()) {
                        arrayList2 = null;
                    }
                    String sb = arrayList2 != null ? StringConcat.concat("#", CollectionJoins.joinToString(arrayList2, "#", null, null, 0, null, 62), "#") : "";
                    RealmQuery query = RealmManager.getRealm().l0(CallLog.class);
                    query.x("serverCallId");
                    query.w("serverCallId");
                    // Takes the newest call log, by timestamp, after the x and w filters on
                    // serverCallId.
                    query.M("timestamp", SortOrder.DESCENDING);
                    CallLog callLog = (CallLog) query.o();
                    // Feedback is uploaded only when a call log exists; the thank-you toast is
                    // shown either way.
                    if (callLog != null) {
                        String serverCallId = callLog.getServerCallId();
                        Pair[] pairs = {new Pair("callId", serverCallId)};
                        // The map holds the single entry callId to serverCallId and is passed both
                        // to the upload function and to the log event below.
                        HashMap map = new HashMap<>(MapBuilders.mapCapacity(1));
                        MapBuilders.putAll(map, pairs);
                        String uid = callLog.getUid();
                        // getClass() here serves as a null check: a null uid throws
                        // NullPointerException before any upload is built.
                        uid.getClass();
                        JTAliyunSLSAgent$JTFeedbackCategory jTAliyunSLSAgent$JTFeedbackCategory = JTAliyunSLSAgent$JTFeedbackCategory.Call;
                        String value = jTAliyunSLSAgent$JTFeedbackCategory.getValue();
                        value.getClass();
                        Boolean bool = Boolean.FALSE;
                        // The chain starts from a single false value. LogUploadFunction gets the
                        // uid, the category value, the joined reasons and the map, and its result
                        // is passed on to ApiCallHandler(13) through flatMapStream.
                        AsyncSingle wrapped = AlertShower.wrapSingle(false, AsyncSingle.just(bool));
                        LogUploadFunction logUploadFunction = new LogUploadFunction(uid, value, sb, map, 0);
                        AsyncSingle uploaded = wrapped.flatMap(new FunctionAdapter(4, logUploadFunction));
                        ApiCallHandler apiCallHandler = new ApiCallHandler(13);
                        AsyncStream stream = uploaded.flatMapStream(new FunctionAdapter(5, apiCallHandler));
                        LinkedHashMap sharedRegistry = SharedMaps.registry;
                        // onErrorReturn(false) stops upload errors from reaching the subscriber;
                        // nothing observes the result beyond subscribe.
                        AsyncSingle f = AlertShower.wrapStream(stream).apply(new DispatchAdapter(3)).onErrorReturn(bool);
                        TaskDispatcher dispatcher = DispatcherRegistry.current;
                        WorkScheduler scheduler = LazyConstants.thirdLazy;
                        scheduler.getClass();
                        // The handle that subscribe() returns is not kept, so nothing in this
                        // class can cancel or observe the upload.
                        f.subscribeOn(scheduler).subscribe();
                        // A separate log event is sent with the same category, reasons string and
                        // map, and the trigger User.
                        LogUploader.launchLogEvent(jTAliyunSLSAgent$JTFeedbackCategory.getValue(), null, sb, map, JTAliyunSLSAgent$JTTrigger.User, 18);
                    }
                    ToastHelper.show(R.string.common_thank_you_feedback);
                } else {
                    // requireContext() throws if the fragment is not attached, so this path needs
                    // the sheet to still be attached when the click arrives.
                    Context context = ratingBottomSheetFragment.requireContext();
                    context.getClass();
                    EventTracker.track("rate_negative_comments");
                    // Nothing is uploaded on this path; only the "rate_negative_comments" event is
                    // tracked before the feedback activity opens.
                    BaseNavigationActivity.launch(context, FeedbackNavActivity.class);
                }
                // Z() runs after either path, so in simple mode it comes after the thank-you
                // toast.
                ratingBottomSheetFragment.Z();
                break;
            default:
                View view3 = (View) obj;
                ForwardingHelper forwardingHelper4 = RatingBottomSheetFragment.Companion;
                ratingBottomSheetFragment.Z();
                break;
        }
        return unitObject;
    }
}
