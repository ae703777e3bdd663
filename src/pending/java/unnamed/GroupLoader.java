/*
 * Turns one input item into a reactive pipeline for a server group, and the kind fixed at
 * construction picks the branch. Kind 0 expects a cu9 whose second part is a ServerGroup and whose
 * first part is a String. Every other kind expects a List and builds a sync stream from the stored
 * group's id and members. The fields group, members and context are shared by both branches of
 * apply.
 */
package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.db.ServerGroup;

import java.util.List;
import io.reactivex.functions.Function;

public final class GroupLoader implements Function {

    /**
     * Fixed at construction: 0 selects the triple branch of apply, and every other value selects
     * the list-merging branch.
     */
    public final int kind;
    public final ServerGroup group;
    public final List members;
    public final Context context;

    public GroupLoader(ServerGroup group, List members, Context context, int kind) {
        this.kind = kind;
        this.group = group;
        this.members = members;
        this.context = context;
    }

    @Override
    public Object apply(Object iT) {
        // kind 0 loads members for one group from a triple; any other kind merges fresh group data
        // with the given list.
        switch (kind) {
            case 0: {
                // The input must be a cu9, or this cast throws ClassCastException, as do the casts
                // of its parts below.
                cu9 triple = (cu9) iT;
                String shortEmail = ((ServerGroup) triple.b).getId();

                String pair = (String) triple.a;
                final BridgeTask group = new BridgeTask(25, shortEmail, pair);
                // The field is named through this.group because the local declared on the line
                // above shadows it.
                final GroupLoadAction executor = new GroupLoadAction(triple, this.group, members, context);
                DeferredSingle poolSize = new DeferredSingle(group, 6);
                final Mapper group1 = new Mapper(0, executor, ((ServerGroup) triple.b).getId());
                return poolSize.f(group1);
            }
            default: {
                // This branch takes its id from the stored group rather than from the input, so a
                // null field throws here.
                String shrinkableName = group.getId();

                // R combines the group sync stream with the incoming list using a pair combiner.
                z68 group2 = s48.R(
                        new DeferredTaskAction(s48.v(new cu9(shrinkableName, members, null)), new GroupSyncTask(22), hhd.d, hhd.c)
                                .w(new IndexedFunction(19))
                                .f(new GroupSyncTask(8)),
                        s48.v((List) iT),
                        new Combiner(1)
                ).w(new FunctionDispatcher2(3, context, group));

                Combiner executor = new Combiner(2);
                return new DeferredTaskAction(group2, executor, hhd.d, hhd.c).w(new ServerGroupFunction(25));
            }
        }
    }
}
