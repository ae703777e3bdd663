/*
 * Holds an immutable pair of lists, nodes and post-processing entries, with value equality and
 * hashing over both. joinNodes joins the nodes into one string, passing LoginStepFunction kind 23
 * as the per-node function.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PartialFinalTextDocument {
    public final List nodes;
    public final List postProcessing;

    public PartialFinalTextDocument(List list, List list2) {
        // Both lists are required; a null argument throws here.
        list.getClass();
        list2.getClass();
        this.nodes = list;
        this.postProcessing = list2;
    }

    public final List getPostProcessing() {
        return this.postProcessing;
    }

    public final String joinNodes() {
        // Joins node text with no separator.
        return CollectionUtils.joinToString((Iterable)this.nodes, "", null, null, 0, new LoginStepFunction(23), 30);
    }

    @Override
    public final boolean equals(Object object) {
            // An identical reference short-circuits to true without comparing the lists.
            if (this == object) {
                return true;
            }
            if (!(object instanceof PartialFinalTextDocument)) {
                return false;
            }
            PartialFinalTextDocument other = (PartialFinalTextDocument)object;
            // Intrinsics.areEqual handles nulls and otherwise uses List.equals, which compares
            // elements in order.
            if (!Intrinsics.areEqual(this.nodes, other.nodes)) {
                return false;
            }
            return Intrinsics.areEqual(this.postProcessing, other.postProcessing);
        }

    @Override
    public final int hashCode() {
        // Example: a nodes hash of 2 and a postProcessing hash of 5 give 2 * 31 + 5 = 67.
        int n = this.nodes.hashCode();
        int n2 = this.postProcessing.hashCode();
        // Standard 31-based combination of both fields, matching equals.
        return n * 31 + n2;
    }

    @Override
    public final String toString() {
        // Example: two empty lists print as PartialFinalTextDocument(nodes=[], postProcessing=[]).
        StringBuilder stringBuilder = new StringBuilder("PartialFinalTextDocument(nodes=");
        stringBuilder.append(this.nodes);
        stringBuilder.append(", postProcessing=");
        stringBuilder.append(this.postProcessing);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
