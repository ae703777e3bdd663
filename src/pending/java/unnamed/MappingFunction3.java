/*
 * Turns stored callbacks into an RxJava mapping step. apply reads kind and casts payload to the
 * callback type that case expects. It then either invokes the callback on the incoming value or,
 * for the two group-rename cases, builds a timed stream pipeline from the payload's fields and the
 * incoming Triple. Most cases return the callback's result cast to Boolean, String, StreamSource,
 * SearchRoute or Long, while case 1 discards it and yields TRUE. Kinds with no explicit case, such
 * as 0, 2, negatives or anything above 23, reach the default branch.
 */
package unnamed;

import kotlin.Triple;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.ui.group.UiGroupHelper$RenameGroupAliasFunction;
import com.zenrimex.cyvabex.ui.group.UiGroupHelper$RenameGroupFunction;
import io.reactivex.functions.Function;
import kotlin.Pair;

/**
 * One RxJava Function that dispatches on kind to one of many wrapped callbacks; payload must be of the
 * type the chosen case casts to, or apply throws ClassCastException.
 */
public final class MappingFunction3 implements Function<Object, Object> {

    /**
     * Selects the branch in apply, so it must agree with the runtime type of payload.
     */
    public final int kind;
    public final Object payload;

    public MappingFunction3(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object apply(Object acc) {
        // Each branch also casts the callback's result, so a callback returning another type
        // throws ClassCastException even when the payload cast succeeded.
        return switch (this.kind) {
            // Kind 0 (the splash launch ad's errors.flatMap) is un-merged at its site;
            // kind 2 (the same cast) had no caller.
            case 1 -> {
                SwitchFunction function = (SwitchFunction) this.payload;
                function.invoke(acc);
                // The callback runs only for its side effect; the stream receives TRUE whatever it
                // returns.
                yield Boolean.TRUE;
            }
            case 3 -> {
                SwitchFunction function = (SwitchFunction) this.payload;
                yield (Boolean) function.invoke(acc);
            }
            // Several kinds share a body: 4 and 5, 11 and 12, 14 and 19, 16 and 18, and 13, 20, 21
            // and 22; editing one leaves its twins unchanged.
            case 4 -> {
                DiscoverTabCallback function = (DiscoverTabCallback) this.payload;
                yield (StreamSource) function.invoke(acc);
            }
            case 5 -> {
                DiscoverTabCallback function = (DiscoverTabCallback) this.payload;
                yield (StreamSource) function.invoke(acc);
            }
            case 6 -> {
                SwitchFunction function = (SwitchFunction) this.payload;
                yield (String) function.invoke(acc);
            }
            case 7 -> {
                SwitchFunction function = (SwitchFunction) this.payload;
                yield (StreamSource) function.invoke(acc);
            }
            case 8 -> {
                SwitchFunction function = (SwitchFunction) this.payload;
                yield (SearchRoute) function.invoke(acc);
            }
            case 9 -> {
                UiGroupHelper$RenameGroupAliasFunction decodedPart = (UiGroupHelper$RenameGroupAliasFunction) this.payload;
                // Kind 9 expects acc to be a Triple whose first element is the new alias
                // string.
                Triple input = (Triple) acc;
                // The group id and member come from the payload and the alias from the stream
                // value. The triple is emitted as a single under the default timeout and mapped by
                // StreamMapper 9, with FALSE as the fallback value.
                String groupId = decodedPart.groupId;
                ServerMember member = decodedPart.member;
                String alias = (String) input.getFirst();
                yield SingleTask.of(new Triple(groupId, member, alias)).applyTransformer(DisposableRegistry.createDefaultTimeout()).mapWith(new StreamMapper(9)).withFallback(Boolean.FALSE);
            }
            case 10 -> {
                UiGroupHelper$RenameGroupFunction function = (UiGroupHelper$RenameGroupFunction) this.payload;
                // Kind 10 expects acc to be a Triple whose first element is the new group
                // name.
                Triple input = (Triple) acc;
                ServerGroup group = function.group;
                String newName = (String) input.getFirst();
                // The old name is read when apply runs, before any stream work, so the second
                // single carries the name as it was at that moment.
                String oldName = group.getName();
                // One single maps (group, newName) under the default timeout and the other just
                // emits (group, oldName, newName). ResultCombiner 20 merges the two,
                // ResultCombiner 22 sees each result, ResultFilter 11 maps the final value, and
                // FALSE is the fallback.
                CombinedStream combined = SingleTask.combine(SingleTask.of(new Pair(group, newName)).applyTransformer(DisposableRegistry.createDefaultTimeout()).mapWith(new StreamMapper(13)), SingleTask.of(new Triple(group, oldName, newName)),
                        new ResultCombiner(20));
                ResultCombiner onResult = new ResultCombiner(22);
                yield new DoOnEachTask(combined, onResult, StreamDefaults.emptyConsumer, StreamDefaults.emptyAction).mapResult(new ResultFilter(11)).withFallback(Boolean.FALSE);
            }
            case 11 -> {
                ProcessorFunction4 function = (ProcessorFunction4) this.payload;
                yield (StreamSource) function.invoke(acc);
            }
            case 12 -> {
                ProcessorFunction4 function = (ProcessorFunction4) this.payload;
                yield (StreamSource) function.invoke(acc);
            }
            case 13 -> {
                ProcessorFunction function = (ProcessorFunction) this.payload;
                yield (StreamSource) function.invoke(acc);
            }
            case 14 -> {
                VerifyPhoneStep function = (VerifyPhoneStep) this.payload;
                yield (StreamSource) function.invoke(acc);
            }
            case 15 -> {
                ProcessorFunction function = (ProcessorFunction) this.payload;
                yield (Boolean) function.invoke(acc);
            }
            case 16 -> {
                ProcessorFunction2 function = (ProcessorFunction2) this.payload;
                yield (Boolean) function.invoke(acc);
            }
            case 17 -> {
                ProcessorFunction3 function = (ProcessorFunction3) this.payload;
                yield (StreamSource) function.invoke(acc);
            }
            case 18 -> {
                ProcessorFunction2 function = (ProcessorFunction2) this.payload;
                yield (Boolean) function.invoke(acc);
            }
            case 19 -> {
                VerifyPhoneStep function = (VerifyPhoneStep) this.payload;
                yield (StreamSource) function.invoke(acc);
            }
            case 20 -> {
                ProcessorFunction function = (ProcessorFunction) this.payload;
                yield (StreamSource) function.invoke(acc);
            }
            case 21 -> {
                ProcessorFunction function = (ProcessorFunction) this.payload;
                yield (StreamSource) function.invoke(acc);
            }
            case 22 -> {
                ProcessorFunction function = (ProcessorFunction) this.payload;
                yield (StreamSource) function.invoke(acc);
            }

            case 23 -> {
                ProcessorFunction2 function = (ProcessorFunction2) this.payload;
                yield (StreamSource) function.invoke(acc);
            }
            // Reached by every kind without its own case; payload must be a ProcessorFunction2
            // whose result is a Long.
            default -> {
                ProcessorFunction2 function = (ProcessorFunction2) this.payload;
                yield (Long) function.invoke(acc);
            }
        };
    }
}
