/*
 * A one-argument function that runs one of two near-identical branches chosen by $r8$classId. Each
 * branch returns TRUE at once when the stored node differs from what s() gives for the focus owner
 * reached from $focusedRect. Otherwise it calls a branch-specific search with the stored
 * rectangle, target, int and direction. A failed search yields null when the event's a() is true
 * and FALSE otherwise, and a successful one yields TRUE.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FocusPredicate extends hj6 implements Function1 {
    public final int $r8$classId;
    public final um $direction;
    public final op3 $focusedRect;
    public final op3 $this_findAndCheckForValidParent;
    public final Object $this_generateAndAdd;
    public final int $this_with;

    public FocusPredicate(op3 node, op3 focusedRect, Object target, int withValue, um direction, int classId) {
        super(1);
        this.$r8$classId = classId;
        this.$this_findAndCheckForValidParent = node;
        this.$focusedRect = focusedRect;
        this.$this_generateAndAdd = target;
        this.$this_with = withValue;
        this.$direction = direction;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean found;
        switch (this.$r8$classId) {
            case 0:
                af0 event = (af0) obj;
                op3 node = this.$this_findAndCheckForValidParent;
                um direction = this.$direction;
                if (node != ((ms1) sxf.h(this.$focusedRect).getFocusOwner()).s()) {
                    return Boolean.TRUE;
                }
                // This branch casts the target to op3 and passes the rectangle first. The default
                // branch casts it to ma9 and passes the int first.
                found = iie.f(this.$focusedRect, (op3) this.$this_generateAndAdd, this.$this_with, direction);
                if (!found && event.a()) {
                    return null;
                }
                return Boolean.valueOf(found);
            default:
                af0 event2 = (af0) obj;
                op3 node2 = this.$this_findAndCheckForValidParent;
                um direction2 = this.$direction;
                if (node2 != ((ms1) sxf.h(this.$focusedRect).getFocusOwner()).s()) {
                    return Boolean.TRUE;
                }
                found = wpf.k(this.$this_with, direction2, this.$focusedRect, (ma9) this.$this_generateAndAdd);
                if (!found && event2.a()) {
                    return null;
                }
                return Boolean.valueOf(found);
        }
    }
}
