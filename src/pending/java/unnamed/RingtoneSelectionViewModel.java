/*
 * View model for choosing a person's message ringtone (type 1) or call ringtone (any other type).
 * The constructor reads the ringtone already stored on the group or friend record and builds the
 * option list. It then publishes a copy of the starting ringtone as the selection. selectRingtone
 * turns each tap into a command on resultLiveData and updates the selection. hasUnsavedChange
 * compares the current selection with that first copy.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.settings.ringtone.ui.activity.RingtonesActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Case;
import io.realm.Realm;

public final class RingtoneSelectionViewModel extends BaseViewModel {
    public final DeferredValue2 selectedLiveData;
    public final DeferredValue2 selectedLiveDataAlias;
    public final DeferredValue2 resultLiveData;
    public RORingtone selectedRingtone;
    public final RingtoneViewModelCallback ringtoneObserver;
    public final int type;
    public final String category;
    public final ArrayList ringtoneOptions;
    public final RORingtone initialRingtone;

    public RingtoneSelectionViewModel(StorageConfig storageConfig, Person person, int type) {
        this.type = type;
        this.selectedLiveData = new DeferredValue2();
        // The alias is the same object as selectedLiveData, so a value set through either one is
        // read by both.
        this.selectedLiveDataAlias = this.selectedLiveData;
        this.resultLiveData = new DeferredValue2();
        this.ringtoneObserver = new RingtoneViewModelCallback(this, 0);
        int defaultValue = RingtonesActivity.DEFAULT_VALUE;
        this.category = type == 1 ? "messages" : "calls";
        Context context = storageConfig.context;
        // Type 1 lists ringtones from getRingtones; every other type lists them from
        // getCustomRingtones.
        List ringtones = type == 1
                ? JTRingtoneManager.getRingtones()
                : JTRingtoneManager.getCustomRingtones();
        RORingtone existingRingtone = null;
        ServerFriend serverFriend;
        // Ids that pass isNineNineDashId are looked up as groups by exact, case-sensitive id;
        // every other person is resolved to a friend record, created if absent.
        if (MtcExtUtils.isNineNineDashId(person.uid)) {
            Realm realm = RealmManager.getRealm();
            String uid = person.uid;
            uid.getClass();
            ServerGroup serverGroup =
                    (ServerGroup) Helpers.queryValue(
                            realm.where(ServerGroup.class),
                            "id",
                            uid,
                            Case.SENSITIVE);
            if (serverGroup != null) {
                existingRingtone = type == 1
                        ? serverGroup.getRingtone()
                        : serverGroup.getNotificationRingtone();
            }
        } else {
            serverFriend =
                    ServerFriendUtils.findOrCreateServerFriend(RealmManager.getRealm(), person, false);
            if (serverFriend != null) {
                existingRingtone = type == 1
                        ? serverFriend.getMessageRingtone()
                        : serverFriend.getCallRingtone();
            }
        }
        RORingtone existingRingtone2 = null;
        // The stored ringtone is rebuilt by kind: system and custom ringtones are recreated from
        // their URI, and any other ringtone is copied.
        if (existingRingtone != null) {
            if (RingtoneHelper.isSystemRingtone(existingRingtone)) {
                context.getClass();
                existingRingtone2 =
                        RingtoneHelper.createSystemRingtone(
                                context, existingRingtone.getUriString());
            } else if (RingtoneHelper.isCustomRingtone(existingRingtone)) {
                context.getClass();
                existingRingtone2 =
                        RingtoneHelper.createCustomRingtone(
                                context, existingRingtone.getUriString());
            } else {
                existingRingtone2 =
                        RingtoneHelper.copyRingtone(existingRingtone, 0, 63);
            }
        }
        Uri uri = type == 1
                ? NotificationChannelManager.getDefaultImSoundUri()
                : NotificationChannelManager.getDefaultCallSoundUri();
        context.getClass();
        RORingtone parsedRingtone =
                RingtoneHelper.parseRingtone(context, uri);
        parsedRingtone.getClass();
        // The default entry is the platform's default sound for this type, copied with 0x80 set in
        // its flag.
        RORingtone defaultRingtone =
                RingtoneHelper.copyRingtone(parsedRingtone, 0x80 | parsedRingtone.flag, 59);
        // With no stored ringtone, the default entry is the starting selection.
        RORingtone startingRingtone = existingRingtone2 == null ? defaultRingtone : existingRingtone2;
        ArrayList options = new ArrayList<>();
        // The order is always default first, then the catalogue, then one system entry and one
        // custom entry last.
        options.add(defaultRingtone);
        options.addAll((Collection) ringtones);
        RORingtone systemOption = existingRingtone2;
        boolean hasSystemRingtone =
                existingRingtone2 != null && RingtoneHelper.isSystemRingtone(existingRingtone2);
        // The stored ringtone takes the system slot only if it is a system ringtone; otherwise an
        // entry with no URI stands in that slot.
        if (!hasSystemRingtone) {
            systemOption = RingtoneHelper.createSystemRingtone(context, null);
        }
        options.add(systemOption);
        RORingtone customOption = existingRingtone2;
        boolean hasCustomRingtone =
                existingRingtone2 != null && RingtoneHelper.isCustomRingtone(existingRingtone2);
        // The custom slot follows the same rule: it reuses a stored custom ringtone, or else an
        // entry with no URI.
        if (!hasCustomRingtone) {
            customOption = RingtoneHelper.createCustomRingtone(context, null);
        }
        options.add(customOption);
        this.ringtoneOptions = options;
        // The initial value is a copy, so hasUnsavedChange compares against this copy rather than
        // against an option that later taps may pass in.
        this.initialRingtone = RingtoneHelper.copyRingtone(startingRingtone, 0, 63);
        this.selectedLiveDataAlias.setValue(this.initialRingtone);
    }

    /**
     * z only matters when the tapped ringtone is already selected: true stops playback, false
     * replays it.
     */
    public final void selectRingtone(RORingtone ringtone, boolean z) {
        BaseLiveValue baseLiveValue;
        ringtone.getClass();
        String str;
        // An unmarked system entry with no URI, or one tapped while already selected, asks the UI
        // to open the system picker and leaves the selection unchanged.
        if (RingtoneHelper.isSystemRingtone(ringtone)
                && !RingtoneHelper.isMarked(ringtone)
                && ((str = ringtone.getUriString()) == null
                        || str.length() == 0
                        || RingtoneUtils.ringtonesEqual(ringtone, (RORingtone) this.selectedLiveData.getValue()))) {
            this.resultLiveData.setValue(new SystemRingtoneRequest(ringtone));
            return;
        } else if (RingtoneHelper.isCustomRingtone(ringtone)
                && !RingtoneHelper.isMarked(ringtone)
                && ((str = ringtone.getUriString()) == null
                        || str.length() == 0
                        || RingtoneUtils.ringtonesEqual(ringtone, (RORingtone) this.selectedLiveData.getValue()))) {
            this.resultLiveData.setValue(CustomRingtoneRequest.INSTANCE);
            return;
        } else if (RingtoneUtils.ringtonesEqual(ringtone, (RORingtone) this.selectedLiveData.getValue())) {
            if (z) {
                this.resultLiveData.setValue(StopPlayback.INSTANCE);
            } else if (RingtoneHelper.hasFileName(ringtone)
                    && ((str = ringtone.getUriString()) == null
                            || str.length() == 0)) {
                this.selectedRingtone = ringtone;
                JTRingtoneManager.download(ringtone);
                return;
            } else {
                this.resultLiveData.setValue(
                        new PlayRingtone(Objects.requireNonNull(ringtone.getUriString())));
            }
        } else {
            // Switching to a different ringtone first stops any current playback and then plays or
            // downloads the new one.
            this.resultLiveData.setValue(StopPlayback.INSTANCE);
            if (RingtoneHelper.hasFileName(ringtone)
                    && ((str = ringtone.getUriString()) == null
                            || str.length() == 0)) {
                this.selectedRingtone = ringtone;
                JTRingtoneManager.download(ringtone);
                return;
            }
            this.resultLiveData.setValue(
                    new PlayRingtone(Objects.requireNonNull(ringtone.getUriString())));
        }
        baseLiveValue = this.selectedLiveData;
        // Only the paths that play or stop reach this line, and the selection is set to a copy of
        // the tapped ringtone.
        baseLiveValue.setValue(RingtoneHelper.copyRingtone(ringtone, 0, 63));
    }

    public final boolean hasUnsavedChange() {
        RORingtone ringtone = (RORingtone) this.selectedLiveData.getValue();
        // A change exists unless the ringtones match and their URI strings also match, with two
        // nulls counted as equal.
        return !(RingtoneUtils.ringtonesEqual(this.initialRingtone, ringtone)
                && Intrinsics.areEqual(
                        ringtone != null ? ringtone.getUriString() : null,
                        this.initialRingtone != null
                                ? this.initialRingtone.getUriString()
                                : null));
    }
}
