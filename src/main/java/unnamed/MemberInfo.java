/*
 * A plain mutable holder for one scheduled-conference member, filled field by field with no
 * checks.
 */
package unnamed;

/** A member of a scheduled conference as the engine's schedule JSON lists it (ScheduledConfInfo). */
public final class MemberInfo {
    public String userIdentity;
    public String memberName;
    public String memberExpand;
    public boolean chairman;
}
