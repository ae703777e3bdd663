/*
 * Lazily computed values for a RingtonePrefFragment, with kind choosing which value invoke
 * returns. Kinds 0 and 1 start background work. Kinds 2 to 5 read the fragment's arguments, its
 * current Person or Realm data. Kind 6 and every other kind parse the default IM or call ringtone.
 */
package unnamed;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.model.Person;
import io.realm.Case;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

public final class FragmentValueProvider implements ValueProvider {
    public final int kind;
    public final RingtonePrefFragment fragment;

    public FragmentValueProvider(RingtonePrefFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {

        // Kinds 0 and 1 launch a RingtonePersonCoroutine in the fragment's lifecycle scope, differ
        // only in its last argument, and return Unit right away without waiting for it.
        switch (kind) {
            case 0:
                BuildersKt.launch(LifecycleScopes.scopeOf(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RingtonePersonCoroutine(fragment, null, 0));
                return Unit.INSTANCE;
            case 1:
                BuildersKt.launch(LifecycleScopes.scopeOf(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RingtonePersonCoroutine(fragment, null, 1));
                return Unit.INSTANCE;
            case 2:
                // Reads the Person stored under "person"; requireArguments throws
                // IllegalStateException when the fragment has no arguments.
                return (Person) ParcelableArgs.get(fragment.requireArguments(), "person", Person.class);
            case 3:
                // Joins the "from" argument with "group" when the fragment has a group and with
                // "contact" otherwise.
                String from = (String) fragment.requireArguments().getString("from");
                if(fragment.getGroup() != null){
                    return Keys.build(from, "group");
                }
                return Keys.build(from, "contact");
            case 4:
                // Uses the Person currently held in imNotificationMute, so that value must already
                // be a Person.
                return ServerFriendUtils.findOrCreateServerFriend(RealmManager.getInstance(), (Person) fragment.imNotificationMute.getValue(), false);
            case 5:
                RealmStore realm = RealmManager.getInstance();
                // Finds the ServerGroup whose id equals the current Person's uid, using
                // case-sensitive matching.
                String id = ((Person) fragment.imNotificationMute.getValue()).uid;
                return (ServerGroup) Helpers.queryValue(realm.where(ServerGroup.class), "id", id, Case.SENSITIVE);
            case 6:
                // Kind 6 parses the default IM sound URI; the default branch below parses the
                // default call sound URI.
                return RingtoneHelper.parseRingtone(fragment.requireContext(), NotificationChannelManager.getDefaultImSoundUri());
            default:
                return RingtoneHelper.parseRingtone(fragment.requireContext(), NotificationChannelManager.getDefaultCallSoundUri());
        }
    }
}
