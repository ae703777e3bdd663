/*
 * A Function3 whose behavior depends on tag. Tag 0 forwards to UndeliveredElements with the stored
 * function, the stored element and the third argument as a coroutine context. Any other tag fills
 * the description text of a VIP purchase fragment. That text is built from a fixed resource string
 * and a price string picked by the product's month count.
 */
package unnamed;

import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class PurchaseDialogCallback implements Function3 {
    public final int tag;
    public final Object receiver;
    public final Object argument;

    public PurchaseDialogCallback(int tag, Object receiver, Object argument) {
        this.tag = tag;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.tag) {
            case 0:
                // Only the third argument is used here; the first two are ignored.
                UndeliveredElements.callUndeliveredElement((Function1) this.receiver, this.argument, (CoroutineContext2) obj3);
                return Unit.INSTANCE;
            default: {
                // On this path receiver must be the fragment and argument the product info, or the
                // casts throw ClassCastException.
                VipPurchaseSupportFragment fragment = (VipPurchaseSupportFragment) this.receiver;
                JTIAPProductInfo info = (JTIAPProductInfo) this.argument;
                String str = (String) obj;
                String str2 = (String) obj2;
                // A product of one month uses one resource formatted with the first string
                // argument. Any other month count uses a different resource with the second
                // string. Arrays.copyOf with length 2 keeps both array elements.
                fragment.getBinding30().descriptionText
                        .setText(String.format("",
                        Arrays.copyOf(new Object[]{fragment.getString(2132017370),
                        info.getMonths() == 1 ? fragment.getString(2132017852, str) : fragment.getString(2132018655, str2)}, 2)));
                return Unit.INSTANCE;
            }
        }
    }
}
