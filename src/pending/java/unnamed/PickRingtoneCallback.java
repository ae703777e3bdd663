/*
 * Kotlin Function1 callback for the ringtone picker that holds its adapter and fragment, and the
 * constructor's argument order sets the kind. Kind 0 (adapter first) handles a ringtone update
 * event: if the ringtone is among the adapter's selected keys, it clears the view model's matching
 * selection and then shows a failure toast or reselects the ringtone. Kind 1 (fragment first)
 * handles a picked ringtone: it may log the choice, moves the adapter's selection, refreshes the
 * old and new rows and rebuilds the options menu. Both kinds return Unit.
 */
package unnamed;

import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.settings.ringtone.ui.fragment.adapter.JTPickRingtoneAdapter;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class PickRingtoneCallback implements Function1 {
    public final int kind;
    public final JTPickRingtoneAdapter adapter;
    public final JTPickRingtoneFragment fragment;

    public PickRingtoneCallback(JTPickRingtoneFragment fragment, JTPickRingtoneAdapter adapter) {
        this.kind = 1;
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        JTPickRingtoneAdapter adapter = this.adapter;
        JTPickRingtoneFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                RingtoneUpdateEvent event = (RingtoneUpdateEvent) obj;
                FieldLabel argType = JTPickRingtoneFragment.ARG_TYPE;
                String key = event.ringtone.getRingtoneKey();
                key.getClass();
                // Events for ringtones whose key is not in the adapter's selectedKeys are ignored
                // entirely.
                if (adapter.selectedKeys.contains(key)) {
                    RingtoneSelectionViewModel viewModel = fragment.getViewModel();
                    RORingtone ringtone = event.ringtone;
                    RORingtone roRingtone = viewModel.selectedRingtone;
                    // The key is read before the selection may be cleared below, so the success
                    // branch can still compare against the ringtone that was selected before.
                    String ringtoneKey = roRingtone != null ? roRingtone.getRingtoneKey() : null;
                    if (Intrinsics.areEqual(ringtoneKey, ringtone.getRingtoneKey())) {
                        viewModel.selectedRingtone = null;
                    }

                    // A failure always shows a toast; a success reselects the ringtone, passing
                    // false, only when it was the view model's selected ringtone.
                    if (!event.success) {
                        viewModel.resultLiveData.emit(new ShowFailToast());
                    } else if (Intrinsics.areEqual(ringtoneKey, ringtone.getRingtoneKey())) {
                        viewModel.selectRingtone(ringtone, false);
                    }
                }
                return unit;
            }
            default: {
                RORingtone rORingtone = (RORingtone) obj;
                FieldLabel argType = JTPickRingtoneFragment.ARG_TYPE;

                // The choice is logged only when the view model reports an unsaved change, with
                // the fragment's current live data value and the view model's category.
                if (fragment.getViewModel().hasUnsavedChange()) {
                    String value = (String) fragment.liveData.getValue();
                    String category = fragment.getViewModel().category;
                    rORingtone.getClass();
                    RingtoneAnalytics.logRingtoneSelection(value, category, rORingtone);
                }

                rORingtone.getClass();

                RORingtone selected = adapter.selectedRingtone;
                // Rows are refreshed only if the pick differs from the adapter's selection by
                // ringtonesEqual or by URI string; picking the same ringtone with the same URI
                // skips this but still rebuilds the menu.
                if (!RingtoneUtils.ringtonesEqual(rORingtone, selected) || !Intrinsics.areEqual(selected != null ? selected.getUriString() : null, rORingtone.getUriString())) {
                    // position of the previously selected ringtone, -1 if absent
                    List<RORingtone> data = adapter.getData();
                    data.getClass();
                    int oldIndex = -1;
                    int index = 0;
                    for (RORingtone item : data) {
                        RORingtone current = adapter.selectedRingtone;
                        // A row matches when both values are null, or both are non-null with equal
                        // keys and equal marked flags; with no current selection, this finds the
                        // first null entry in the data, if there is one.
                        if ((current == null) == (item == null)
                                && Intrinsics.areEqual(current != null ? current.getRingtoneKey() : null, item != null ? item.getRingtoneKey() : null)
                                && Intrinsics.areEqual(current != null ? Boolean.valueOf(RingtoneHelper.isMarked(current)) : null, item != null ? Boolean.valueOf(RingtoneHelper.isMarked(item)) : null)) {
                            oldIndex = index;
                            break;
                        }
                        index++;
                    }

                    // position of the newly picked ringtone, -1 if absent
                    List<RORingtone> data1 = adapter.getData();
                    data1.getClass();
                    int newIndex = -1;
                    index = 0;
                    for (RORingtone item : data1) {
                        // Unlike the search above, null entries never match here, and a marked and
                        // an unmarked ringtone with the same key count as different rows.
                        if (item != null && Intrinsics.areEqual(rORingtone.getRingtoneKey(), item.getRingtoneKey())
                                && Boolean.valueOf(RingtoneHelper.isMarked(rORingtone)).equals(RingtoneHelper.isMarked(item))) {
                            newIndex = index;
                            break;
                        }
                        index++;
                    }

                    // The selection is set before the notify calls, so rebound rows see the new
                    // selection.
                    adapter.selectedRingtone = rORingtone;
                    // The old position is notified even when it is -1, and the new one only when
                    // it differs, so a pick that lands on the same row refreshes it once.
                    adapter.notifyItemChanged(oldIndex);
                    if (oldIndex != newIndex) {
                        adapter.notifyItemChanged(newIndex);
                    }
                }
                // This runs after every pick, whether or not the selection changed.
                fragment.invalidateOptionsMenuSupport();

                return unit;
            }
        }
    }

    public PickRingtoneCallback(JTPickRingtoneAdapter adapter, JTPickRingtoneFragment fragment) {
        this.kind = 0;
        this.adapter = adapter;
        this.fragment = fragment;
    }
}
