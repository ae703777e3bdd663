/*
 * Checks a stored server group's dues against the given vip due and the two dues fixed at
 * construction. It opens a realm, closes it on both the normal and the failure path, then returns
 * the group's id or raises an error from e43.b. For example, with stored dues 5, 7 and 9 and
 * fields 7 and 9, input 5 raises the ApiException and input 6 returns the id.
 */
package unnamed;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.realm.CallTypeMapper;
import io.reactivex.functions.Function;

public final class GroupNameLookup implements Function {
    public final long familyDue;
    public final long platinumFamilyDue;

    public GroupNameLookup(long familyDue, long platinumFamilyDue) {
        this.familyDue = familyDue;
        this.platinumFamilyDue = platinumFamilyDue;
    }

    @Override
    public final Object apply(Object o) {
        Long aLong = (Long) o;
        r69 realm = CallTypeMapper.getRealm();
        boolean unchanged;
        String id = null;
        try {
            ServerGroup group = GroupMapper.findServerGroup(realm);
            // A missing group or one whose dues all match counts as unchanged.
            unchanged = group == null
                    || (group.getVipDue() == aLong.longValue()
                        && group.getFamilyDue() == this.familyDue
                        && group.getPlatinumFamilyDue() == this.platinumFamilyDue);
            if (!unchanged) {
                id = group.getId();
            }
        } catch (Throwable e) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable th) {
                    // A failure while closing is attached to the original error instead of
                    // replacing it.
                    e.addSuppressed(th);
                }
            }
            throw e;
        }
        realm.close();
        if (unchanged) {
            throw e43.b(new ApiException());
        }
        return id;
    }
}
