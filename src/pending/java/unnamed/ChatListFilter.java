/*
 * Suspend lambda of three arguments that filters a chat list by the view model's three filter
 * flags when its boolean argument is true, and passes the list through untouched when it is false.
 * Each call copies the arguments into a fresh instance and runs its body at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function3;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class ChatListFilter extends ArityLambda implements Function3 {
    public List items;
    public boolean filterEnabled;
    public final VipCompareViewModel viewModel;

    public ChatListFilter(VipCompareViewModel viewModel, Continuation continuation) {
        super(3, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        List list = (List) p1;
        boolean value = (Boolean) p2;
        Continuation continuation = (Continuation) p3;
        // A fresh instance per call keeps one call's list and flag out of another call's fields.
        ChatListFilter chatListFilter = new ChatListFilter(this.viewModel, continuation);
        chatListFilter.items = list;
        chatListFilter.filterEnabled = value;
        return chatListFilter.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List items = this.items;
        boolean filterEnabled = this.filterEnabled;
        ResultChecks.throwOnFailure(result);
        if (!filterEnabled) {
            return items;
        }
        // A header (type 1) is kept only together with at least one of its following items that passes the filter.
        ArrayList filtered = new ArrayList<>();
        ArrayList pending = new ArrayList<>();
        ChatListItem header = null;
        // Example: [H1, a, H2, H3, b] with a and b passing gives [H1, a, H3, b]; H2 has no passing
        // item and is dropped, as is any item before the first header.
        for (ChatListItem item : (List<ChatListItem>) items) {
            if (item.type == 1) {
                if (header != null && !pending.isEmpty()) {
                    filtered.add(header);
                    filtered.addAll(pending);
                }
                pending.clear();
                header = item;
                continue;
            }
            VipCompareViewModel viewModel = this.viewModel;
            // An item passes when any enabled flag finds the matching property of the item false.
            if (viewModel.filterSelected && !item.isSelected || viewModel.filterGroup && !item.isGroup || viewModel.filterHidden && !item.isHidden) {
                pending.add(item);
            }
        }
        // Flushes the last section, since no later header triggers it.
        if (header != null && !pending.isEmpty()) {
            filtered.add(header);
            filtered.addAll(pending);
        }
        return filtered;
    }
}
