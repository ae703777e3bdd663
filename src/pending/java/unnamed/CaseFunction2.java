/*
 * Dispatches one mapping call to one of thirty branches, chosen by the caseId fixed at
 * construction. Each branch casts capture to the type it expects, so a caseId paired with the
 * wrong capture fails with ClassCastException only when apply runs. Most branches pass input to
 * the captured function and cast what it returns. Cases 0, 10 and 22 run the function only for its
 * side effect and return a fixed value. Cases 1, 3, 4 and 5 hold their own logic.
 */
package unnamed;

import kotlin.Triple;

import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.realm.CallTypeMapper;

import io.realm.RealmQuery;
import io.realm.Realm;

/** Mapping function that runs one of several captured lambdas, chosen by caseId. */
public final class CaseFunction2
        implements MappingFunction {

    /**
     * Both values are stored as given with no checks, so a mismatch between caseId and capture
     * shows up only inside apply.
     */
    public CaseFunction2(Object capture, int caseId) {
        this.caseId = caseId;
        this.capture = capture;
    }

    /**
     * Selects the branch in apply; 0 to 28 have their own cases, and every other value, negative
     * ones included, falls to default.
     */
    public final int caseId;

    public final Object capture;

    @Override
    public final Object apply(Object input) {
        EventStream result;
        switch (caseId) {
            case 0:
                ((Consumer1) capture).invoke(input);
                result = EmptyCompletable.INSTANCE;
                break;
            case 1:
                // Unboxing means a null input throws NullPointerException here.
                boolean enabled = (boolean) input;
                EventStream stream;
                if (enabled) {
                    ((ConfDialogFragment) ((ConfEventHandler) capture).target).messageView.setText(2132018637);
                    // When enabled, the message text is set first and the stream waits for the
                    // first ConfigBean posted on the bus; when disabled, it emits false at once.
                    stream = EventBus2.instance.observe(ConfigBean.class).first().asStream();
                } else {
                    stream = EventStream.of(Boolean.FALSE);
                }

                result = stream;
                break;
            case 2:
                TagList tags = PredicateTags.defaultTags;
                return (StreamSource) ((Predicate1) capture).invoke(input);
            case 3:
                RealmHolder realmHolder = (RealmHolder) capture;
                String text = (String) input;

                long updateTime;
                // The realm is closed on both paths: on failure inside the catch, with any close
                // error attached as suppressed, and on success after the try.
                Realm realm = CallTypeMapper.openRealm();
                try {
                    String groupId = ((ConfInfo) realmHolder.confInfo).groupId;
                    RealmQuery query = realm.where(ServerGroup.class);
                    query.equalTo("id", groupId, MatchCase.SENSITIVE);
                    // Only the first ServerGroup whose id matches the conf's groupId exactly
                    // (case-sensitive) is used.
                    ServerGroup group = (ServerGroup) CollectionUtils.firstOrNull(query.findAll());
                    // With no matching group the update time is -1, so the triple becomes (text,
                    // -1, null).
                    updateTime = group != null ? group.getUpdateTime() : -1L;
                } catch (Throwable e) {
                    if (realm != null) {
                        try {
                            realm.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                    }
                    throw e;
                }
                realm.close();
                return new Triple(text, updateTime, null);
            case 4:
                DoodleLayout doodleLayout = (DoodleLayout) capture;
                DoodleEvent event = (DoodleEvent) input;
                BitmapTransformController controller = doodleLayout.objectView.find(event.objectId);
                // Emits the controller found for the event's objectId, or completes empty when
                // none matches.
                result = controller != null ? EventStream.of(controller) : (EventStream) EmptyCompletable.INSTANCE;
                break;
            case 5:
                AnimatorHolder animatorHolder = (AnimatorHolder) capture;
                // The third entry-source value depends on doodleStyle: 4 gives ("stickers",
                // "doodle", "im") and any other style gives ("stickers", "doodle", "call").
                return StoreLauncher.launch((androidx.fragment.app.FragmentActivity) ((DoodleLayout) animatorHolder.layout).getContext(), EntrySource.create("stickers", "doodle", ((DoodleLayout) animatorHolder.layout).doodleStyle == 4 ? "im" : "call"), null, "stickers");
            case 6:
                return (StreamSource) ((Function11) capture).invoke(input);
            case 7:
                return (StreamSource) ((Function11) capture).invoke(input);
            case 8:
                SearchHolder searchHolder = (SearchHolder) capture;
                String keyword = (String) input;
                return searchHolder.searcher.search(keyword, searchHolder);
            case 9:
                return (StreamSource) ((FamilyJoinFunction) capture).invoke(input);
            case 10:
                ((CallbackFunction) capture).invoke(input);
                // Case 0 and this case run the callback for its side effect and then return an
                // empty completable rather than its result.
                result = EmptyCompletable.INSTANCE;
                break;
            case 11:
                return (ServerGroupInviteInfo) ((InviteInfoFunction) capture).invoke(input);
            case 12:
                FamilyJoinFunction joinFunction = (FamilyJoinFunction) capture;
                return (StreamSource) joinFunction.invoke(input);
            case 13:
                return (StreamSource) ((CallbackFunction) capture).invoke(input);
            case 14:
                return (StreamSource) ((FindContactsFunction) capture).invoke(input);
            case 15:
                return (StreamSource) ((SourceFunction) capture).invoke(input);
            case 16:
                return (StreamSource) ((CallbackFunction) capture).invoke(input);
            case 17:
                return (StreamSource) ((CallbackFunction) capture).invoke(input);
            case 18:
                return (Boolean) ((CallbackFunction) capture).invoke(input);
            case 19:
                return (StreamSource) ((CallbackFunction) capture).invoke(input);
            case 20:
                return (String) ((TextFunction) capture).invoke(input);
            case 21:
                return (StreamSource) ((CallbackFunction) capture).invoke(input);
            case 22:
                ((CallbackFunction) capture).invoke(input);
                // The callback's own return value is discarded and true is always returned.
                return Boolean.TRUE;
            case 23:
                return (PercentOption) ((ViewStateFunction) capture).invoke(input);
            case 24:
                return (PercentOption) ((ViewStateFunction) capture).invoke(input);
            case 25:
                return (ProgressResult) ((ViewStateFunction) capture).invoke(input);
            case 26:
                return (VoiceResult) ((ViewStateFunction) capture).invoke(input);
            case 27:
                VoiceValueFunction valueFunction = (VoiceValueFunction) capture;
                return (Integer) valueFunction.invoke(input);
            case 28:
                VoiceValueFunction countFunction = (VoiceValueFunction) capture;
                return (Integer) countFunction.invoke(input);
            default:
                // Also receives every caseId above 28, so an out-of-range id needs a
                // VoiceSourceFunction capture.
                VoiceSourceFunction sourceFunction = (VoiceSourceFunction) capture;
                return (StreamSource) sourceFunction.invoke(input);
        }
        return result;
    }
}
