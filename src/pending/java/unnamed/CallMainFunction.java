/*
 * Maps values from call-screen streams to results tied to one call fragment, with the branch
 * picked by the type code given at construction. Codes 0 to 4 each expect a different input type:
 * a call, a Boolean, an indexed item list or a plain list. Any other code takes a call and may
 * first show a confirmation dialog. Most branches use the fragment as their context, so the
 * fragment must still be usable when apply runs.
 */
package unnamed;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.model.Person;

import java.util.List;

public final class CallMainFunction implements ValueMapper {
    public final int type;
    public final CallMainFragment fragment;

    /**
     * The type code must match the kind of value the stream will pass to apply, since each branch
     * casts its input without checking.
     */
    public CallMainFunction(CallMainFragment callMainFragment, int i) {
        this.type = i;
        this.fragment = callMainFragment;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.type;
        CallMainFragment callMainFragment = this.fragment;
        switch (i) {
            case 0:
                // Picks the video or voice menu helper from the call's isVideo flag.
                return ((JTCall) obj).isVideo ? CallMenuHelper.INSTANCE.forVideoCall(callMainFragment) : CallMenuHelper.INSTANCE.forVoiceCall(callMainFragment);
            case 1:
                Boolean bool = (Boolean) obj;
                callMainFragment.getClass();
                // Builds the request from the fixed key "unlimitedTalkTime" composed with "call",
                // so the Boolean input does not change the result.
                return MessageRequestFactory.create(callMainFragment, LookupKeys.compose("unlimitedTalkTime", "call"), null, "unlimitedTalkTime", false, null, null, 32752);
            case 2:
                // A true input picks the video record key, false picks the voice one; both share
                // the "recording" label.
                String str = (Boolean) obj ? "videoRecord" : "voiceRecord";
                return MessageRequestFactory.create(callMainFragment, LookupKeys.compose(str, "call"), null, "recording", false, null, null, 32752);
            case 3:
                CallMainFragment callMainFragment2 = this.fragment;
                IndexedItems indexedItems = (IndexedItems) obj;
                callMainFragment2.getClass();
                // Inserts the person built from the fragment's current server friend at index 0,
                // mutating the incoming list, which is then returned as the result.
                indexedItems.items.add(0, Person.fromServerFriend(callMainFragment2.callStateHolder.getServerFriend()));
                return indexedItems.items;
            case 4:
                List list = (List) obj;
                // Starts from the family-invite check for the given list, then stacks per-item
                // side effects with fragment action codes 4, 5 and 6, in that order, each with
                // no-op error and completion callbacks.
                RxSource source = GroupMemberUtils.checkFamilyInvite(callMainFragment.requireContext(), "", null, list, true);
                FragmentAction2 firstAction = new FragmentAction2(callMainFragment, 4);
                ValueHandler noOpHandler;
                ActionHandler noOpAction;
                DoOnEachSource first = new DoOnEachSource(source, firstAction, noOpHandler = DefaultCallbacks.NO_OP_HANDLER, noOpAction = DefaultCallbacks.NO_OP_ACTION);
                DoOnEachSource second = new DoOnEachSource(first, new FragmentAction2(callMainFragment, 5), noOpHandler, noOpAction);
                // The transform runs after the three per-item stages, then action 7 hooks the
                // transformed source and CallMainTask code 3 is chained last, so reordering these
                // lines changes when each fragment action fires.
                TransformedSource transformed = new DoOnEachSource(second, new FragmentAction2(callMainFragment, 6), noOpHandler, noOpAction).transform(DefaultPaint.INSTANCE);
                HookedSource hooked = new HookedSource(transformed, new FragmentAction2(callMainFragment, 7), noOpAction, 2);
                return new ChainedSource(hooked, new CallMainTask(callMainFragment, 3), 2);
            default:
                JTCall jTCall = (JTCall) obj;
                RxSource result;
                // Video calls on a metered network first ask the user to confirm
                if (jTCall.isVideo && AppPrefs.containsKey("settings_mobile_net_prompt_for_video_call") && MtcDelegate.isNetworkMetered()) {
                    AlertBuilder alertBuilder = new AlertBuilder(callMainFragment);
                    alertBuilder.title = callMainFragment.getString(2132017843);
                    alertBuilder.positiveText = callMainFragment.getString(2132017370);
                    alertBuilder.negativeText = callMainFragment.getString(2132017483);
                    alertBuilder.cancelable = false;
                    // The dialog stream is zipped with the call so the flatMap sees both the
                    // user's choice and the call.
                    result = RxSource.zip(AbstractKey.convertToStream(alertBuilder), RxSource.just(jTCall), new CaseDispatcher(29)).flatMap(new OpDispatcher(29));
                } else {
                    result = RxSource.just(jTCall);
                }
                return result;
        }
    }
}
