/*
 * Combiner that null-checks its Key and Boolean inputs but takes its result from the fragment's
 * context alone: kind 0 returns ContextHelper's resolve result, any other kind whether
 * NotificationChannelManager reports channel 2 enabled.
 */
package unnamed;

import android.content.Context;

public final class FragmentDispatcher implements Combiner {
    public final int kind;
    public final BaseFragment fragment;

    @Override
    public final Object combine(Object p0, Object p1) {
        // Inputs of other types throw ClassCastException here, and null inputs throw
        // NullPointerException at the getClass checks in either branch.
        Key key = (Key) p0;
        Boolean bool = (Boolean) p1;
        switch (this.kind) {
            case 0:
                key.getClass();
                bool.getClass();
                Context requireContext = fragment.requireContext();
                return new ContextHelper(requireContext).resolve();
            default:
                key.getClass();
                bool.getClass();
                TalkiePodsController controller = BaseFragment.controller;
                Context requireContext2 = fragment.requireContext();
                requireContext2.getClass();
                // A null static controller throws NullPointerException before the channel query.
                controller.getClass();
                return NotificationChannelManager.isChannelEnabled(requireContext2, 2);
        }
    }

    public FragmentDispatcher(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
