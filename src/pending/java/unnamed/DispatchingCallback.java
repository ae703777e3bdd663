/*
 * Wraps one target object and routes calls to it by an int kind given at construction, so a single
 * class can serve as a predicate, as a consumer and as a width source. The test method handles
 * kinds 0, 6 and 11 explicitly, and sends every other kind to an equality check. The accept method
 * casts the target to the callback type tied to its kind and invokes it. Kind 1 instead runs a
 * Realm write that inserts a dated item into a per-uri record. The getSize method requires the
 * target to be a MyQRActivity.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;

import io.realm.RealmQuery;
import io.realm.Case;

public final class DispatchingCallback implements EventSink, ValueCallback, EmitterSource {
    // Selects which wrapped callback the target is and how it is invoked
    public final int kind;

    public final Object target;

    public DispatchingCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 0 compares the Mapper's key with the NamedValue's value as strings. Kinds 6 and 11
     * unbox the Boolean returned by the MomentFunction. Any other kind casts the argument to
     * ValueHolder and compares it with the target through equals.
     */
    @Override
    public boolean test(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                return ((String) ((Mapper) obj2).key).equals(((NamedValue) obj).value);
            case 6: {
                int stability = MyQRActivity.stability;
                return ((Boolean) ((MomentFunction) obj2).invoke(obj)).booleanValue();
            }
            case 11: {
                vf6[] delegatedProperties = NewFriendsSupportFragment.delegatedProperties;
                return ((Boolean) ((MomentFunction) obj2).invoke(obj)).booleanValue();
            }
            default:
                return ((ValueHolder) obj).equals((ValueKey) obj2);
        }
    }

    /**
     * A target whose type does not match its kind fails with ClassCastException. Kinds with no
     * case of their own, such as 0, 6, 9, 11, 15 or 29 and above, fall to the default, which casts
     * the target to PodsSource.
     */
    @Override
    public void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 1:
                final Runnable runnable = (Runnable) obj2;
                cu9 values = (cu9) obj;
                r69 realm = RealmHelper.getRealm();
                // The Realm is closed on both exits: after a normal pass or a caught inner failure
                // by the close below, and after an outer failure inside the outer catch before
                // rethrowing.
                try {
                    realm.a();
                    try {
                        f99 item = (f99) realm.T((f99) values.a);
                        RealmQuery query = realm.l0(e99.class);
                        query.l("uri", item.getUri(), Case.SENSITIVE);
                        e99 entry = (e99) query.o();
                        // The record is looked up by the item's uri with a case-sensitive match;
                        // when no record matches, realm.Z is called with the class and that uri to
                        // supply one.
                        if (entry == null) {
                            entry = (e99) realm.Z(e99.class, item.getUri());
                        }
                        entry.setName((String) values.b);
                        m79 items = entry.realmGet$items();
                        // Items are kept newest first; find where the new one goes
                        int size = items.size();
                        int index = 0;
                        // The scan stops at the first item older than the new one. For item times
                        // [50, 30, 10], a new time of 40 gives index 1, so the list becomes [50,
                        // 40, 30, 10]. A time of 5 matches nothing, leaving size at 3, so it is
                        // appended. An equal time does not count as newer, so the new item lands
                        // after existing items with the same time.
                        while (true) {
                            if (index < items.size()) {
                                if (item.getTime() - ((f99) items.get(index)).getTime() > 0) {
                                    size = index;
                                    break;
                                }
                                index++;
                            } else {
                                break;
                            }
                        }
                        // Index 0 means the new item is the newest, so the record's time and last
                        // item are updated to it; later positions leave them unchanged.
                        if (size == 0) {
                            entry.setTime(item.getTime());
                            entry.setLastItem(item);
                        }
                        entry.realmGet$items().add(size, item);
                        realm.j();
                        // The runnable is optional and runs only after realm.j() returns, so it
                        // never runs when any earlier step threw.
                        if (runnable != null) {
                            runnable.run();
                        }
                    } catch (Throwable th) {
                        if (realm.L()) {
                            realm.b();
                        }
                    }
                } catch (Throwable th2) {
                    if (realm != null) {
                        try {
                            realm.close();
                        } catch (Throwable th3) {
                            th2.addSuppressed(th3);
                        }
                    }
                    throw th2;
                }
                realm.close();
                return;
            case 2: {
                int stability = MyQRActivity.stability;
                ((QrCodeAction) obj2).invoke(obj);
                return;
            }
            case 3: {
                int stability = MyQRActivity.stability;
                ((MomentFunction) obj2).invoke(obj);
                return;
            }
            case 4: {
                int stability = MyQRActivity.stability;
                ((QrCodeAction) obj2).invoke(obj);
                return;
            }
            case 5: {
                int stability = MyQRActivity.stability;
                ((QrCodeAction) obj2).invoke(obj);
                return;
            }
            case 7: {
                int stability = MyQRActivity.stability;
                ((QrCodeAction) obj2).invoke(obj);
                return;
            }
            case 8: {
                int stability = MyQRActivity.stability;
                ((QrCodeAction) obj2).invoke(obj);
                return;
            }
            case 10: {
                int stability = MyQRActivity.stability;
                ((QrCodeAction) obj2).invoke(obj);
                return;
            }
            case 12: {
                vf6[] delegatedProperties = NewFriendsSupportFragment.delegatedProperties;
                ((FriendListFunction) obj2).invoke(obj);
                return;
            }
            case 13: {
                vf6[] delegatedProperties = NewFriendsSupportFragment.delegatedProperties;
                ((NewFriendsActionHandler) obj2).invoke(obj);
                return;
            }
            case 14: {
                vf6[] delegatedProperties = NewFriendsSupportFragment.delegatedProperties;
                ((NewFriendsActionHandler) obj2).invoke(obj);
                return;
            }
            case 16:
                ((ResultAction) obj2).invoke(obj);
                return;
            case 17:
                ((LoginStepFunction) obj2).invoke(obj);
                return;
            case 18:
                ((LoginStepFunction) obj2).invoke(obj);
                return;
            case 19:
                ((LoginStepFunction) obj2).invoke(obj);
                return;
            case 20:
                ((MomentActionFunction) obj2).invoke(obj);
                return;
            case 21:
                ((MomentActionFunction) obj2).invoke(obj);
                return;
            case 22:
                ((PodsSource) obj2).invoke(obj);
                return;
            case 23:
                ((KidScanReporter) obj2).invoke(obj);
                return;
            case 24:
                ((ActionFunction) obj2).invoke(obj);
                return;
            case 25:
                ((MomentActionFunction) obj2).invoke(obj);
                return;
            case 26:
                ((KidScanReporter) obj2).invoke(obj);
                return;
            case 27:
                ((PodsSource) obj2).invoke(obj);
                return;
            case 28:
                ((LoginStepFunction) obj2).invoke(obj);
                return;
            default:
                ((PodsSource) obj2).invoke(obj);
                return;
        }
    }

    /**
     * The width is emitted right away only when the content view has been laid out and no new
     * layout is pending. Otherwise the emitter is handed to a layout-change listener built with
     * kind 9.
     */
    @Override
    public void getSize(ResultEmitter resultEmitter) {
        MyQRActivity myQRActivity = (MyQRActivity) this.target;
        int stability = MyQRActivity.stability;
        View view = ((MyQrBinding) myQRActivity.getBinding()).contentView;
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            resultEmitter.onNext(Integer.valueOf(((MyQrBinding) myQRActivity.getBinding()).contentView.getWidth()));
            resultEmitter.onComplete();
        } else {
            // Width is emitted once the view has been laid out
            view.addOnLayoutChangeListener(new DispatchingLayoutListener(9, resultEmitter, myQRActivity));
        }
    }
}
