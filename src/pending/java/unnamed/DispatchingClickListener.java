/*
 * One click listener that serves five kinds of click, picking the behavior by kind and reading its
 * three untyped arguments as that kind requires. The kinds are: starting a coroutine task, playing
 * a voice item from a list, returning a picked map location, opening a background picker for a
 * call log, playing a voice item from a tagged view, and handling a banner link. Kinds 0 to 4 each
 * have their own case, and any other kind is treated as a banner click. The casts run only inside
 * onClick, so an argument of the wrong type fails only when the view is clicked.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.zenrimex.cyvabex.im.view.IMVoiceView;
import com.zenrimex.cyvabex.im.viewholder.CallLogMessageViewHolder;
import com.zenrimex.cyvabex.moment.view.MomentMovieView;
import com.zenrimex.cyvabex.ui.tab.discover.JTDiscoverBannerModel;
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * The types of these untyped slots are fixed per kind by the casts in onClick; for example,
     * kind 2 expects a LocationPickerFragment and two Strings.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int kind;

    public DispatchingClickListener(Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Fixes kind to 4 and stores the arguments in a different order from the parameters: fragment
     * goes to arg1, view to arg2 and voiceView to arg3, matching the casts in case 4.
     */
    public DispatchingClickListener(View view, IMVoiceView voiceView, ChatSupportFragment fragment) {
        this.kind = 4;
        this.arg2 = view;
        this.arg3 = voiceView;
        this.arg1 = fragment;
    }

    // The meaning of arg1..arg3 depends on kind.
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ChatSupportFragment fragment = (ChatSupportFragment) this.arg1;
                ValueHolder11 valueHolder11 = (ValueHolder11) this.arg2;
                SubPod subPod = (SubPod) this.arg3;
                // The task receives the fragment, holder and pod, and is launched with default
                // start in a scope derived from the fragment's view lifecycle owner.
                BuildersKt.launch(Lifecycle3.lifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new PodsCoroutineTask(fragment, valueHolder11, subPod, null, 1));
                return;
            }
            case 1: {
                JTChatsListAdapter adapter = (JTChatsListAdapter) this.arg1;
                BaseViewHolder viewHolder = (BaseViewHolder) this.arg2;
                IMVoiceView voiceView = (IMVoiceView) this.arg3;
                // The item is read at the holder's adapter position at click time, not at bind
                // time. A null item ends the click without playing anything.
                CallLog callLog = (CallLog) adapter.getItem(viewHolder.getBindingAdapterPosition());
                int duration;
                if (callLog != null) {
                    LinkedHashSet playingItems = VoiceRegistry.items;
                    // Playback starts at the progress times 50; for example, progress 12 gives
                    // 600.
                    duration = voiceView.getProgress() * 50;
                    // When talkie mode is active, its player gets the first try. The adapter's
                    // listener plays only if the mode is off or tryPlay returns false, and because
                    // the || short-circuits, tryPlay is never called while the mode is off.
                    if (!TalkieHelper.talkieActive || !TalkieHelper.talkiePlayer.tryPlay(callLog, duration)) {
                        adapter.voiceListener.play(callLog, duration);
                    }
                }
                return;
            }
            case 2: {
                LocationPickerFragment fragment2 = (LocationPickerFragment) this.arg1;
                String str = (String) this.arg2;
                String address = (String) this.arg3;
                PropertyRef[] others = LocationPickerFragment.delegatedProperties;
                // Latitude and longitude come from the map camera's current target, the map center
                // at click time. Name and address come from the constructor.
                Pair[] arguments = {
                        new Pair("name", str),
                        new Pair("address", address),
                        new Pair("latitude", fragment2.googleMap.getCameraPosition().target.latitude),
                        new Pair("longitude", fragment2.googleMap.getCameraPosition().target.longitude)
                };
                // The result is set with code -1 before pop, so it is already in place when the
                // fragment leaves.
                fragment2.setFragmentResult(-1, BundleUtils2.bundleOf(arguments));
                fragment2.pop();
                return;
            }
            case 3: {
                CallLog callLog = (CallLog) this.arg1;
                CallLogMessageViewHolder viewHolder = (CallLogMessageViewHolder) this.arg2;
                JSONArray jArray = (JSONArray) this.arg3;
                // The custom background store is reset before the picker's static selection is
                // written, so the picker opens with only this call log's id and name selected.
                // The store's reset and picker start (R8 put them in CustomBackgroundStore, a merged
                // class) written here: the picker's pending data and selection are cleared, then
                // this log's array is queued and the picker opened on its index.
                BackgroundPickerFragment.pendingData.clear();
                BackgroundPickerFragment.selectedIndex = 0;
                BackgroundPickerFragment.selectedName = "";
                BackgroundPickerFragment.selectedIndex = callLog.getLogId();
                BackgroundPickerFragment.selectedName  = callLog.getImdnId();
                ChatSupportFragment fragment3 = viewHolder.host;
                ArrayList<JSONArray> pendingData = BackgroundPickerFragment.pendingData;
                pendingData.add(jArray);
                BackgroundPickerFragment picker = new BackgroundPickerFragment();
                // After the clear and the single add, the size is 1, so key_index is 0, which
                // points the picker at jArray.
                picker.setArguments(androidx.core.os.BundleKt.bundleOf(new Pair("key_index", Integer.valueOf(pendingData.size() - 1))));
                fragment3.start(picker, 0);
                return;
            }
            case 4: {
                final View view2 = (View) this.arg2;
                IMVoiceView voiceView2 = (IMVoiceView) this.arg3;
                ChatSupportFragment fragment5 = (ChatSupportFragment) this.arg1;
                // The call log comes from the clicked view's tag, so the tag must hold a CallLog
                // before the click. Playback then follows case 1, with the fragment's voice player
                // as the fallback.
                CallLog callLog2 = (CallLog) view2.getTag();
                LinkedHashSet playingItems = VoiceRegistry.items;
                int duration = voiceView2.getProgress() * 50;
                if (!TalkieHelper.talkieActive || !TalkieHelper.talkiePlayer.tryPlay(callLog2, duration)) {
                    fragment5.voicePlayer.play(callLog2, duration);
                }
                return;
            }
            default: {
                final JTDiscoverBannerModel banner = (JTDiscoverBannerModel) this.arg1;
                final TabDiscoverSupportFragment f = (TabDiscoverSupportFragment) this.arg2;
                final String link = (String) this.arg3;
                // One trace id is made per click and shared by both reports and the web page's
                // trace data.
                final String traceId = StringUtils3.newTraceId();
                final String from = banner.getTrackFrom();
                final String scene = banner.getTrackScene();
                final Map params = Lists.mapOf(
                        new Pair("from", from),
                        new Pair("scene", scene),
                        new Pair("traceId", traceId)
                );
                // The same params map goes to both reporters.
                EventReporter.report("discoverBannerClick", params);
                AnalyticsLogger.logEvent(8, "discoverBannerClick", params);
                // Intrinsics.areEqual is null-safe, so a null biz type falls through to the next
                // test instead of throwing.
                if (Intrinsics.areEqual(banner.getBizType(), "velvatro")) {
                    Context ctx = f.requireContext();
                    VelvaTroManager.open(ctx, link);
                } else if (Intrinsics.areEqual(banner.getOpenInWebView(), Boolean.TRUE) && LongParser.startsWith(link, "http", false)) {
                    Context ctx = f.requireContext();
                    try {
                        // The extra argument is JSON of the form
                        // {"traceData":{"from","scene","traceId"}}, repeating the banner's
                        // tracking values with this click's trace id.
                        WebPageLauncher.open(ctx, link, null, banner.getTrackFrom(), banner.getTrackScene(),
                                new JSONObject()
                                        .put("traceData", new JSONObject()
                                                .put("from", banner.getTrackFrom())
                                                .put("scene", banner.getTrackScene())
                                                .put("traceId", traceId))
                                        .toString(), 36);
                    } catch (JSONException e) {
                        // sneakyThrow returns RuntimeException in type only. The throw keyword
                        // ends this branch for the compiler, while the original JSONException is
                        // what actually propagates.
                        throw sneakyThrow(e);
                    }
                } else {
                    // Any other link opens through a generic VIEW intent; this covers links
                    // without web view opt-in and links that do not start with "http".
                    PermissionHelper.startActivity(f.requireContext(), new Intent("android.intent.action.VIEW", Uri.parse(link)), true, true);
                }
            }
        }
    }

    // Rethrows the given exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check runs and the checked exception leaves
        // the method undeclared.
        throw (T) thrown;
    }
}
