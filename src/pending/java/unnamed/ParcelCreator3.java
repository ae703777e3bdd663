/*
 * Parcelable creator shared by many classes. The type index fixed at construction picks one branch
 * of createFromParcel to rebuild an object and the matching branch of newArray to allocate its
 * array; any index outside 0 to 28 falls to PickUserButtonClickFunction in both. Branches 0, 3, 4,
 * 25 and 26 read a tagged layout through ParcelFieldReader: a header giving the end position, then
 * numbered fields in any order, with unknown numbers skipped and a final end check. Most other
 * branches read fields positionally in a fixed order; the rest hand the parcel to the target
 * class's own constructor or creator.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.media.MediaDescription;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.ParcelableVolumeInfo;

import androidx.activity.result.IntentSenderRequest;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.identitycredentials.CredentialOption;
import com.google.android.gms.identitycredentials.ExportCredentialsToDeviceSetupResponse;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupResponse;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle;
import com.google.firebase.perf.session.PerfSession;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.location.JTIMLocationData;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.db.MomentLink;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.session.JTSession;
import com.zenrimex.cyvabex.sms.firebase.FirebaseBean;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogFragmentInfo;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public final class ParcelCreator3 implements Parcelable.Creator {
    /**
     * Branch selector for both methods, which use the same numbering, so each index must map to
     * the same class in each.
     */
    public final int type;

    public ParcelCreator3(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // Each branch must consume exactly the values its object occupies, because the parcel
        // position carries on to whatever is read next.
        switch (this.type) {
            case 0: {
                // readHeader returns the position where this object's fields end; the loop then
                // reads one tagged header per field until that position.
                int end = ParcelFieldReader.readHeader(source);
                Bundle bundle = null;
                // dataPosition is compared against end on every pass, so the loop stops at the end
                // of the field block however many fields were present, including none.
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    // The char cast keeps the low 16 bits of the header as the field number. A
                    // header whose low half is 1 is read as the bundle; any other number is passed
                    // to skipField.
                    switch ((char) header) {
                        case 1:
                            bundle = ParcelFieldReader.readBundle(source, header);
                            break;

                        default:
                            ParcelFieldReader.skipField(source, header);
                            break;
                    }
                }
                // checkEnd runs after the loop to verify the parcel position against end; a field
                // that never appeared leaves the bundle null in the response.
                ParcelFieldReader.checkEnd(source, end);
                return new ExportCredentialsToDeviceSetupResponse(bundle);
            }
            case 1: {
                FirebaseBean bean = new FirebaseBean();
                // A single string is the whole parcelled form of this bean.
                bean.value = source.readString();
                return bean;
            }
            case 2:
                // Like branches 6, 10, 16, 18, 19, 23 and 27, this branch hands the whole parcel
                // to the class's own constructor, which decides what to read.
                return new FragmentAnimator(source);
            case 3: {
                int end = ParcelFieldReader.readHeader(source);
                ArrayList list = null;
                Bundle bundle2 = null;
                String str = null;
                ResultReceiver resultReceiver = null;
                // Tags 1 to 4 fill the credential options, a bundle, a string and a result
                // receiver; an absent tag leaves the matching constructor argument null.
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            list = ParcelFieldReader.readTypedList(source, header, CredentialOption.CREATOR);
                            break;

                        case 2:
                            bundle2 = ParcelFieldReader.readBundle(source, header);
                            break;

                        case 3:
                            str = ParcelFieldReader.readString(source, header);
                            break;

                        case 4:
                            resultReceiver = (ResultReceiver) ParcelFieldReader.readParcelable(source, header, ResultReceiver.CREATOR);
                            break;

                        default:
                            ParcelFieldReader.skipField(source, header);
                            break;
                    }
                }
                ParcelFieldReader.checkEnd(source, end);
                return new GetCredentialRequest(list, bundle2, str, resultReceiver);
            }
            case 4: {
                int end = ParcelFieldReader.readHeader(source);
                Bundle bundle3 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            bundle3 = ParcelFieldReader.readBundle(source, header);
                            break;

                        default:
                            ParcelFieldReader.skipField(source, header);
                            break;
                    }
                }
                ParcelFieldReader.checkEnd(source, end);
                return new ImportCredentialsForDeviceSetupResponse(bundle3);
            }
            case 5: {
                // The sender is required, and a null one throws before anything else is read. The
                // intent may be null, and Java evaluates arguments left to right, so the intent
                // and the two ints are read in constructor order.
                Parcelable sender = source.readParcelable(IntentSender.class.getClassLoader());
                Objects.requireNonNull(sender);
                return new IntentSenderRequest((IntentSender) sender, (Intent) source.readParcelable(Intent.class.getClassLoader()), source.readInt(), source.readInt());
            }
            case 6:
                return new JTCall(source);
            case 7: {
                // Fifteen values are read left to right in argument order; booleans travel as
                // ints, where any non-zero value means true.
                return new JTIAPProductInfo(source.readString(), source.readString(), source.readString(), source.readInt(), source.readInt() != 0, source.readInt() != 0, source.readInt() != 0, source.readInt(), source.readString(), source.readLong(), source.readInt() != 0, source.readString(), source.readString(), source.readLong(), source.readInt());
            }
            case 8: {
                // Fields are assigned in parcel order: two strings, then longitude before
                // latitude, each a double.
                JTIMLocationData data = new JTIMLocationData();
                data.name = source.readString();
                data.address = source.readString();
                data.longitude = source.readDouble();
                data.latitude = source.readDouble();
                return data;
            }
            case 9: {
                // Each nullable field is preceded by a presence int: 0 means null and nothing more
                // is read, otherwise the value follows. For example, ints 1 then 7 give Integer 7,
                // and a single 0 gives null.
                Integer num = source.readInt() == 0 ? null : Integer.valueOf(source.readInt());
                // A nullable boolean needs two ints when present: the presence int, then the
                // value, with non-zero meaning true.
                Boolean valueOf = source.readInt() == 0 ? null : Boolean.valueOf(source.readInt() != 0);
                Boolean valueOf2 = source.readInt() == 0 ? null : Boolean.valueOf(source.readInt() != 0);
                Integer num2 = source.readInt() == 0 ? null : Integer.valueOf(source.readInt());
                String readString = source.readString();
                String readString2 = source.readString();
                Long valueOf3 = source.readInt() == 0 ? null : Long.valueOf(source.readLong());
                Integer num3 = source.readInt() == 0 ? null : Integer.valueOf(source.readInt());
                Integer valueOf4 = source.readInt() != 0 ? Integer.valueOf(source.readInt()) : null;
                return new JTKidsTalkiePodsControlResponseData(num, valueOf, valueOf2, num2, readString, readString2, valueOf3, num3, valueOf4);
            }
            case 10:
                return new JTSession(source);
            case 11: {
                // A string and four ints are read; the fourth is the element count for the list
                // that follows.
                String readString3 = source.readString();
                int readInt = source.readInt();
                int readInt2 = source.readInt();
                int readInt3 = source.readInt();
                int readInt4 = source.readInt();
                // Each element is decoded in place by JTVipBenefitDetailDialogInfo.CREATOR on the
                // same parcel position. A negative count makes the ArrayList constructor throw
                // IllegalArgumentException.
                ArrayList arrayList = new ArrayList(readInt4);
                for (int i = 0; i != readInt4; i++) {
                    arrayList.add(JTVipBenefitDetailDialogInfo.CREATOR.createFromParcel(source));
                }
                return new JTVipBenefitDetailDialogFragmentInfo(readString3, readInt, readInt2, readInt3, arrayList);
            }
            case 12: {
                String readString4 = source.readString();
                int readInt5 = source.readInt();
                int readInt6 = source.readInt();
                boolean z = source.readInt() != 0;
                int readInt7 = source.readInt();
                int readInt8 = source.readInt();
                boolean z2 = source.readInt() != 0;
                String readString5 = source.readString();
                int readInt9 = source.readInt();
                String readString6 = source.readString();
                // createStringArrayList reads its own length prefix, so the list is
                // self-delimiting in the stream and yields null for a negative length.
                ArrayList<String> createStringArrayList = source.createStringArrayList();
                // The last argument is a nullable Integer read after the string list, so it also
                // comes last in the parcel.
                return new JTVipBenefitDetailDialogInfo(readString4, readInt5, readInt6, z, readInt7, readInt8, z2, readString5, readInt9, readString6, createStringArrayList, source.readInt() == 0 ? null : Integer.valueOf(source.readInt()));
            }
            case 13: {
                String readString7 = source.readString();
                String readString8 = source.readString();
                // Four string lists follow in a row, each with its own length prefix.
                ArrayList<String> createStringArrayList2 = source.createStringArrayList();
                ArrayList<String> createStringArrayList3 = source.createStringArrayList();
                ArrayList<String> createStringArrayList4 = source.createStringArrayList();
                ArrayList<String> createStringArrayList5 = source.createStringArrayList();
                String readString9 = source.readString();
                boolean z3 = source.readInt() != 0;
                String readString10 = source.readString();
                Integer valueOf5 = source.readInt() == 0 ? null : Integer.valueOf(source.readInt());
                // The Long also has a presence int; when present, a full long value follows.
                Long valueOf6 = source.readInt() == 0 ? null : Long.valueOf(source.readLong());
                String readString11 = source.readString();
                String readString12 = source.readString();
                int readInt10 = source.readInt();
                // Products are decoded through JTVipDiscountPlanProductInfo.CREATOR after their
                // count, so they must be the final block of this object.
                ArrayList arrayList2 = new ArrayList(readInt10);
                for (int i2 = 0; i2 != readInt10; i2++) {
                    arrayList2.add(JTVipDiscountPlanProductInfo.CREATOR.createFromParcel(source));
                }
                return new JTVipDiscountPlanInfo(readString7, readString8, createStringArrayList2, createStringArrayList3, createStringArrayList4, createStringArrayList5, readString9, z3, readString10, valueOf5, valueOf6, readString11, readString12, arrayList2);
            }
            case 14: {
                // Two strings come first, then a nested product decoded in place by
                // JTIAPProductInfo.CREATOR.
                return new JTVipDiscountPlanProductInfo(source.readString(), source.readString(), JTIAPProductInfo.CREATOR.createFromParcel(source));
            }
            case 15: {
                String readString13 = source.readString();
                String readString14 = source.readString();
                LinkedHashMap linkedHashMap;
                // A presence int guards the map: 0 gives a null map; otherwise a count follows and
                // then that many key-value string pairs, which LinkedHashMap keeps in insertion
                // order.
                if (source.readInt() == 0) {
                    linkedHashMap = null;
                } else {
                    int readInt11 = source.readInt();
                    linkedHashMap = new LinkedHashMap(readInt11);
                    for (int i3 = 0; i3 != readInt11; i3++) {
                        linkedHashMap.put(source.readString(), source.readString());
                    }
                }
                // After the map come three strings, a nullable Integer and one more string, read
                // left to right.
                return new JTVipPurchaseTrace(readString13, readString14, linkedHashMap, source.readString(), source.readString(), source.readString(), source.readInt() != 0 ? Integer.valueOf(source.readInt()) : null, source.readString());
            }
            case 16:
                return new MediaBrowserCompat$MediaItem(source);
            case 17:
                // A platform MediaDescription is decoded first and then converted to the compat
                // wrapper.
                return MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(source));
            case 18:
                return new MediaMetadataCompat(source);
            case 19:
                return new MediaSessionCompat$QueueItem(source);
            case 20: {
                // The inner parcelable is read with a null class loader, which means the framework
                // default loader, and null is passed as the second token argument.
                Parcelable inner = source.readParcelable(null);
                return new MediaSessionCompat$Token(inner, null);
            }
            case 21: {
                MomentLink link = new MomentLink(0);
                // When the created link is a managed proxy, attachContext is called on it before
                // any field is set.
                if (link instanceof ManagedProxy) {
                    ((ManagedProxy) link).attachContext();
                }
                // Three strings are read in fixed order: url, title, description.
                link.setUrl(source.readString());
                link.realmSet$title(source.readString());
                link.setDescription(source.readString());
                return link;
            }
            case 22: {
                // Same proxy step as the link branch, followed by ten fields in fixed order.
                MomentLog log = new MomentLog(0);
                if (log instanceof ManagedProxy) {
                    ((ManagedProxy) log).attachContext();
                }
                log.setLogId(source.readString());
                log.realmSet$type(source.readString());
                log.setUid(source.readString());
                log.setName(source.readString());
                log.setMomentId(source.readString());
                log.setUpdateTime(source.readLong());
                log.setMomentType(source.readString());
                log.setDescription(source.readString());
                log.setEmoji(source.readString());
                // The read flag travels as a single byte, with zero meaning false.
                log.setRead(source.readByte() == 0 ? false : true);
                return log;
            }
            case 23:
                return new ParcelImpl(source);
            case 24: {
                // Five ints fill the volume info's public fields directly, in the order listed,
                // without a constructor.
                ParcelableVolumeInfo parcelableVolumeInfo = new ParcelableVolumeInfo();
                parcelableVolumeInfo.volumeType = source.readInt();
                parcelableVolumeInfo.controlType = source.readInt();
                parcelableVolumeInfo.maxVolume = source.readInt();
                parcelableVolumeInfo.currentVolume = source.readInt();
                parcelableVolumeInfo.audioStream = source.readInt();
                return parcelableVolumeInfo;
            }
            case 25: {
                // Branches 25 and 26 share this shape: tag 1 holds a PendingIntent read with its
                // CREATOR, and a parcel without that tag yields a handle wrapping null.
                int end = ParcelFieldReader.readHeader(source);
                PendingIntent pendingIntent = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            pendingIntent = (PendingIntent) ParcelFieldReader.readParcelable(source, header, PendingIntent.CREATOR);
                            break;

                        default:
                            ParcelFieldReader.skipField(source, header);
                            break;
                    }
                }
                ParcelFieldReader.checkEnd(source, end);
                return new PendingGetCredentialHandle(pendingIntent);
            }
            case 26: {
                int end = ParcelFieldReader.readHeader(source);
                PendingIntent pendingIntent2 = null;
                while (source.dataPosition() < end) {
                    int header = source.readInt();
                    switch ((char) header) {
                        case 1:
                            pendingIntent2 = (PendingIntent) ParcelFieldReader.readParcelable(source, header, PendingIntent.CREATOR);
                            break;

                        default:
                            ParcelFieldReader.skipField(source, header);
                            break;
                    }
                }
                ParcelFieldReader.checkEnd(source, end);
                return new PendingImportCredentialsHandle(pendingIntent2);
            }
            case 27:
                return new PerfSession(source);
            case 28: {
                Person person = new Person(0);
                // tmp is set to 15 and extras to an empty map first; both are overwritten below
                // from the parcel.
                person.tmp = 15;
                person.extras = new HashMap<>();
                person.userId = source.readString();
                person.uid = source.readString();
                person.displayName = source.readString();
                person.avatarUrl = source.readString();
                person.contactName = source.readString();
                person.shortname = source.readString();
                person.statusText = source.readString();
                person.cyvabexId = source.readString();
                person.relationship = source.readString();
                // tmp is read here, between relationship and packageName, replacing the 15 set
                // above.
                person.tmp = source.readInt();
                person.packageName = source.readString();
                person.deviceModel = source.readString();
                person.version = source.readString();
                person.loginCountry = source.readString();
                person.joinTime = source.readLong();
                person.friendSince = source.readLong();
                person.blockTime = source.readLong();
                person.lastActiveTime = source.readLong();
                person.contactTime = source.readLong();
                person.sourceType = source.readInt();
                person.nickName = source.readString();
                person.memberAlias = source.readString();
                // favorite and hidden are single bytes, unlike the int-encoded booleans of other
                // branches.
                person.favorite = source.readByte() != 0;
                person.hidden = source.readByte() != 0;
                // Clamping to zero makes a negative count act as an empty map: a count of -3 reads
                // no pairs instead of failing the HashMap constructor.
                int max = Math.max(source.readInt(), 0);
                person.extras = new HashMap<>(max);
                for (int i4 = 0; i4 < max; i4++) {
                    // Keys and values alternate; a duplicate key keeps only its last value.
                    String key = source.readString();
                    String value = source.readString();
                    person.extras.put(key, value);
                }
                return person;
            }
            default:
                // Any type outside 0 to 28 returns a new instance without reading the parcel.
                return new PickUserButtonClickFunction();
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ExportCredentialsToDeviceSetupResponse[i];
            case 1:
                return new FirebaseBean[i];
            case 2:
                return new FragmentAnimator[i];
            case 3:
                return new GetCredentialRequest[i];
            case 4:
                return new ImportCredentialsForDeviceSetupResponse[i];
            case 5:
                return new IntentSenderRequest[i];
            case 6:
                return new JTCall[i];
            case 7:
                return new JTIAPProductInfo[i];
            case 8:
                return new JTIMLocationData[i];
            case 9:
                return new JTKidsTalkiePodsControlResponseData[i];
            case 10:
                return new JTSession[i];
            case 11:
                return new JTVipBenefitDetailDialogFragmentInfo[i];
            case 12:
                return new JTVipBenefitDetailDialogInfo[i];
            case 13:
                return new JTVipDiscountPlanInfo[i];
            case 14:
                return new JTVipDiscountPlanProductInfo[i];
            case 15:
                return new JTVipPurchaseTrace[i];
            case 16:
                return new MediaBrowserCompat$MediaItem[i];
            case 17:
                return new MediaDescriptionCompat[i];
            case 18:
                return new MediaMetadataCompat[i];
            case 19:
                return new MediaSessionCompat$QueueItem[i];
            case 20:
                return new MediaSessionCompat$Token[i];
            case 21:
                return new MomentLink[i];
            case 22:
                return new MomentLog[i];
            case 23:
                return new ParcelImpl[i];
            case 24:
                return new ParcelableVolumeInfo[i];
            case 25:
                return new PendingGetCredentialHandle[i];
            case 26:
                return new PendingImportCredentialsHandle[i];
            case 27:
                return new PerfSession[i];
            case 28:
                return new Person[i];
            default:
                return new PickUserButtonClickFunction[i];
        }
    }
}
