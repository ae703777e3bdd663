/*
 * Supplies one of two values for the fragment, chosen by kind. Kind 0 reads the required
 * arg_person Person from the arguments, and checkNotNull fails when it is absent. Any other kind
 * queries the realm's call logs for the fragment's person, passing true.
 */
package unnamed;

import com.zenrimex.cyvabex.model.Person;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ArgumentSupplier implements Function0 {
    public final int kind;
    public final PublicAccountSupportFragment fragment;

    public ArgumentSupplier(PublicAccountSupportFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Object result = ParcelableArgs.getParcelable(this.fragment.requireArguments(), "arg_person", Person.class);
                Intrinsics.checkNotNull(result);
                return (Person) result;
            default:
                return CallFriendSync.queryCallLogs(RealmManager.getRealm(), this.fragment.getPerson(), true);
        }
    }
}
