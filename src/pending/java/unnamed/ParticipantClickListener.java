/*
 * Reports video size codes to CallStats as participant views attach to or detach from a
 * ConfViewFragment's lists. Kind 0 works on the main list and adapter, and any other kind on the
 * secondary ones. Each callback maps the view to its adapter position, looks up the participant
 * there and passes a code to CallStats.INSTANCE.updateVideoSize. That code is 0 on attach; on
 * detach it is 1 for the secondary list, and for the main list it is 3 when the list holds exactly
 * one item and 2 otherwise.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.conference.ConfViewFragment;

import java.util.Objects;

public final class ParticipantClickListener implements ViewCallback2 {
    public final int kind;
    public final ConfViewFragment fragment;

    public ParticipantClickListener(ConfViewFragment confViewFragment, int i) {
        this.kind = i;
        this.fragment = confViewFragment;
    }

    @Override
    public final void onAttached(View view) {
        int i = this.kind;
        ConfViewFragment confViewFragment = this.fragment;
        switch (i) {
            case 0:
                int childAdapterPosition = confViewFragment.mainVideoList.getChildAdapterPosition(view);
                // A negative position means the view has no adapter position in this list, so
                // nothing is reported.
                if (childAdapterPosition < 0) {
                    return;
                }
                // requireNonNull throws NullPointerException if the adapter yields no participant
                // at that position.
                CallStats.INSTANCE.updateVideoSize(Objects.requireNonNull((ConfParticipant) confViewFragment.mainAdapter.getItem(childAdapterPosition)), 0);
                return;
            default:
                int childAdapterPosition2 = confViewFragment.secondaryVideoList.getChildAdapterPosition(view);
                if (childAdapterPosition2 < 0) {
                    return;
                }
                CallStats.INSTANCE.updateVideoSize(Objects.requireNonNull((ConfParticipant) confViewFragment.secondaryAdapter.getItem(childAdapterPosition2)), 0);
                return;
        }
    }

    @Override
    public final void onDetached(View view) {
        int i = this.kind;
        ConfViewFragment confViewFragment = this.fragment;
        switch (i) {
            case 0:
                int childAdapterPosition = confViewFragment.mainVideoList.getChildAdapterPosition(view);
                if (childAdapterPosition < 0) {
                    return;
                }
                ConfParticipant item = (ConfParticipant) confViewFragment.mainAdapter.getItem(childAdapterPosition);
                // The main adapter's item count picks the code: one participant gives 3, and two
                // or more give 2.
                CallStats.INSTANCE.updateVideoSize(Objects.requireNonNull(item), confViewFragment.mainAdapter.getItemCount() == 1 ? 3 : 2);
                return;
            default:
                int childAdapterPosition2 = confViewFragment.secondaryVideoList.getChildAdapterPosition(view);
                if (childAdapterPosition2 < 0) {
                    return;
                }
                CallStats.INSTANCE.updateVideoSize(Objects.requireNonNull((ConfParticipant) confViewFragment.secondaryAdapter.getItem(childAdapterPosition2)), 1);
                return;
        }
    }
}
