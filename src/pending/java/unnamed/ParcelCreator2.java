/*
 * Decodes Parcel data for 30 types behind one Parcelable.Creator, choosing the type by creatorId.
 * Ids 0 to 28 each map to one class, and any other id yields EditTextDialogConfirmClickFunction.
 * Some cases read a length-framed object with tagged fields: ParcelReader.validateObjectHeader
 * returns the end offset, each field header is matched on its low 16 bits, unknown fields are
 * skipped, and ensureAtEnd checks that reading stopped at that end. The other cases read values in
 * a fixed sequence that has to match the writer exactly. newArray keeps the same id-to-type
 * mapping for typed arrays.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.media3.common.DrmInitData;

import com.google.android.cameraview.AspectRatio;
import com.google.android.gms.auth.blockstore.restorecredential.ClearRestoreCredentialRequest;
import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.ComplianceOptions;
import com.google.android.gms.identitycredentials.ClearCreationOptionsResponse;
import com.google.android.gms.identitycredentials.ClearCredentialStateRequest;
import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;
import com.google.android.gms.identitycredentials.ClearExportResponse;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;
import com.google.android.gms.identitycredentials.CreateCredentialHandle;
import com.google.android.gms.identitycredentials.CreateCredentialResponse;
import com.google.android.gms.identitycredentials.CredentialOption;
import com.google.android.gms.identitycredentials.CredentialTransferCapabilities;
import com.google.android.material.badge.BadgeState$State;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.firebase.perf.metrics.Counter;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.contact.ContactInfo;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.dialog.rx.EditTextDialogConfirmClickFunction;
import com.zenrimex.cyvabex.model.CountryManager$Carrier;
import com.zenrimex.cyvabex.model.CountryManager$Country;
import com.zenrimex.cyvabex.model.Person;

import java.util.ArrayList;
import java.util.Locale;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;

public final class ParcelCreator2 implements Parcelable.Creator {

    /**
     * Shared creator with id 0, so it decodes ApiMetadata.
     */
    public static final ParcelCreator2 INSTANCE = new ParcelCreator2(0);
    /**
     * Picks the type in both createFromParcel and newArray. The two switches must stay aligned,
     * because an array from newArray has to hold what createFromParcel returns for the same id.
     */
    public final int creatorId;

    public ParcelCreator2(int i) {
        this.creatorId = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.creatorId) {
            case 0: {
                int dataPosition = parcel.dataPosition();
                // Any value other than the fixed marker makes this case return the shared default
                // ApiMetadata.i without reading any fields.
                if (parcel.readInt() != -204102970) {
                    // no metadata marker: step back and use the default instance
                    parcel.setDataPosition(dataPosition - 4);
                    return ApiMetadata.i;
                }
                // End offset of this object's data; the loop below reads field headers until the
                // position reaches it.
                int end = ParcelReader.validateObjectHeader(parcel);
                ComplianceOptions complianceOptions = null;
                boolean value = false;
                // Fields may come in any order or repeat; a later copy of the same id overwrites
                // the earlier value.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits as the field id, so header 0x00080001
                    // selects field 1; the whole header is still passed to ParcelReader to read or
                    // skip the value.
                    switch ((char) header) {
                        case 1:
                            // Field 1 holds a nested ComplianceOptions decoded with its CREATOR,
                            // and field 2 holds a boolean.
                            complianceOptions = (ComplianceOptions) ParcelReader.createParcelable(parcel, header, ComplianceOptions.CREATOR);
                            break;
                        case 2:
                            value = ParcelReader.readBoolean(parcel, header);
                            break;
                        // Unknown ids are skipped instead of failing, so data carrying extra
                        // fields still decodes.
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Absent fields keep their defaults: null options and false.
                return new ApiMetadata(complianceOptions, value);
            }
            case 1: {
                // The result code comes first, before the int that says whether an Intent follows.
                int resultCode = parcel.readInt();
                Intent data = null;
                // A nonzero int means an Intent follows; 0 means none was written and data stays
                // null.
                if (parcel.readInt() != 0) {
                    data = Intent.CREATOR.createFromParcel(parcel);
                }
                return new ActivityResult(resultCode, data);
            }
            case 2:
                // Java evaluates arguments left to right, so the first int read becomes the first
                // argument of AspectRatio.of.
                return AspectRatio.of(parcel.readInt(), parcel.readInt());
            case 3: {
                // Presets are set before reading, and each preset field (i, k, l, m, t) is read
                // again from the parcel below.
                BadgeState$State badgeState$State = new BadgeState$State(0);
                badgeState$State.i = 255;
                badgeState$State.k = -2;
                badgeState$State.l = -2;
                badgeState$State.m = -2;
                badgeState$State.t = Boolean.TRUE;
                badgeState$State.a = parcel.readInt();
                // Nullable Integer fields travel as Serializable, so any of them can come back
                // null; every read must keep the writer's order.
                badgeState$State.b = (Integer) parcel.readSerializable();
                badgeState$State.c = (Integer) parcel.readSerializable();
                badgeState$State.d = (Integer) parcel.readSerializable();
                badgeState$State.e = (Integer) parcel.readSerializable();
                badgeState$State.f = (Integer) parcel.readSerializable();
                badgeState$State.g = (Integer) parcel.readSerializable();
                badgeState$State.h = (Integer) parcel.readSerializable();
                // The int read here replaces the 255 preset.
                badgeState$State.i = parcel.readInt();
                badgeState$State.j = parcel.readString();
                badgeState$State.k = parcel.readInt();
                badgeState$State.l = parcel.readInt();
                badgeState$State.m = parcel.readInt();
                badgeState$State.o = parcel.readString();
                badgeState$State.p = parcel.readString();
                badgeState$State.q = parcel.readInt();
                badgeState$State.s = (Integer) parcel.readSerializable();
                badgeState$State.u = (Integer) parcel.readSerializable();
                badgeState$State.v = (Integer) parcel.readSerializable();
                badgeState$State.w = (Integer) parcel.readSerializable();
                badgeState$State.x = (Integer) parcel.readSerializable();
                badgeState$State.y = (Integer) parcel.readSerializable();
                badgeState$State.z = (Integer) parcel.readSerializable();
                badgeState$State.C = (Integer) parcel.readSerializable();
                badgeState$State.A = (Integer) parcel.readSerializable();
                badgeState$State.B = (Integer) parcel.readSerializable();
                // The Boolean read here replaces the TRUE preset and may be null.
                badgeState$State.t = (Boolean) parcel.readSerializable();
                // Locale is also read as a Serializable.
                badgeState$State.n = (Locale) parcel.readSerializable();
                badgeState$State.D = (Boolean) parcel.readSerializable();
                badgeState$State.E = (Integer) parcel.readSerializable();
                return badgeState$State;
            }
            case 4: {
                CallLog callLog = new CallLog(0);
                // Objects that implement ProxyObject get injectContext before any field is set.
                if (callLog instanceof ProxyObject) {
                    ((ProxyObject) callLog).injectContext();
                }
                // The type, msgId and content presets are later replaced by parcel values; visible
                // is not read from the parcel and stays true.
                callLog.type = "";
                callLog.msgId = -1;
                callLog.content = "";
                callLog.visible = true;
                // 23 values follow in a fixed order, starting with logId as an int.
                callLog.logId = parcel.readInt();
                callLog.serverCallId = parcel.readString();
                callLog.timestamp = parcel.readLong();
                callLog.updateTime = parcel.readLong();
                // Booleans are stored as bytes, where any nonzero byte means true and 0 means
                // false.
                callLog.incoming = parcel.readByte() != 0;
                callLog.state = parcel.readInt();
                callLog.readState = parcel.readInt();
                callLog.peerId = parcel.readString();
                callLog.uid = parcel.readString();
                callLog.type = parcel.readString();
                callLog.kidsGroupStranger = parcel.readByte() != 0;
                callLog.duration = parcel.readLong();
                callLog.sendState = parcel.readInt();
                callLog.name = parcel.readString();
                callLog.msgId = parcel.readInt();
                callLog.content = parcel.readString();
                callLog.senderUid = parcel.readString();
                callLog.senderName = parcel.readString();
                callLog.imdnId = parcel.readString();
                callLog.userData = parcel.readString();
                callLog.voiceStatus = parcel.readInt();
                callLog.voiceText = parcel.readString();
                callLog.extraInfo = parcel.readString();
                return callLog;
            }
            case 5: {
                // A framed object whose only known field, id 1, is a boolean that stays false when
                // absent; cases 8 and 9 use the same layout.
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean value = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        value = ParcelReader.readBoolean(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ClearCreationOptionsResponse(value);
            }
            case 6: {
                // No known fields: every field is skipped, yet the header and end are still
                // checked so the parcel position ends after this object.
                int end = ParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ClearCredentialStateRequest();
            }
            case 7: {
                // Same empty layout as the request case above.
                int end = ParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ClearCredentialStateResponse();
            }
            case 8: {
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean value = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // Single-boolean layout, as in the ClearCreationOptionsResponse case.
                    if (fieldId == 1) {
                        value = ParcelReader.readBoolean(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ClearExportResponse(value);
            }
            case 9: {
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean value = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // Single-boolean layout, as in the ClearCreationOptionsResponse case.
                    if (fieldId == 1) {
                        value = ParcelReader.readBoolean(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ClearRegistryResponse(value);
            }
            case 10: {
                // Field 1 carries an optional Bundle; without it the request gets null.
                int end = ParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        bundle = ParcelReader.createBundle(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ClearRestoreCredentialRequest(bundle);
            }
            case 11:
                // ConfInfo reads its own fields through its Parcel constructor.
                return new ConfInfo(parcel);
            case 12: {
                // The flag and role presets are all overwritten by the reads that follow;
                // speaking, statusText and invited get no preset here.
                ConfParticipant confParticipant = new ConfParticipant();
                confParticipant.host = false;
                confParticipant.muted = false;
                confParticipant.videoOff = false;
                confParticipant.online = true;
                confParticipant.sharingScreen = false;
                confParticipant.handRaised = false;
                confParticipant.role = 0;
                // Person is read with its own class loader, and ten values follow in a fixed
                // order.
                confParticipant.person = (Person) parcel.readParcelable(Person.class.getClassLoader());
                confParticipant.host = parcel.readByte() != 0;
                confParticipant.muted = parcel.readByte() != 0;
                confParticipant.videoOff = parcel.readByte() != 0;
                confParticipant.online = parcel.readByte() != 0;
                confParticipant.sharingScreen = parcel.readByte() != 0;
                confParticipant.handRaised = parcel.readByte() != 0;
                confParticipant.speaking = parcel.readByte() != 0;
                confParticipant.statusText = parcel.readString();
                confParticipant.role = parcel.readInt();
                confParticipant.invited = parcel.readByte() != 0;
                return confParticipant;
            }
            case 13: {
                ConfQuery confQuery = new ConfQuery(0);
                // The empty list is replaced below. createTypedArrayList returns null when a
                // negative length was written, so participants can end up null.
                confQuery.participants = new ArrayList<>();
                // Fixed order: confId, confNumber, password, locked as a byte, participants,
                // title.
                confQuery.confId = parcel.readString();
                confQuery.confNumber = parcel.readString();
                confQuery.password = parcel.readString();
                confQuery.locked = parcel.readByte() != 0;
                // Each element is decoded by ConfParticipant.CREATOR.
                confQuery.participants = parcel.createTypedArrayList(ConfParticipant.CREATOR);
                confQuery.title = parcel.readString();
                return confQuery;
            }
            case 14: {
                // Objects that implement ProxyObject get injectContext before the setters run.
                ConfScheduledLog confScheduledLog = new ConfScheduledLog(0);
                if (confScheduledLog instanceof ProxyObject) {
                    ((ProxyObject) confScheduledLog).injectContext();
                }
                // These state and read-state presets are replaced by the values read further down.
                confScheduledLog.setState(0);
                confScheduledLog.setReadState(true);
                confScheduledLog.setUuid(parcel.readString());
                confScheduledLog.setConfNumber(parcel.readString());
                confScheduledLog.realmSet$title(parcel.readString());
                confScheduledLog.setChairmanUid(parcel.readString());
                confScheduledLog.setChairmanName(parcel.readString());
                confScheduledLog.setStartTime(parcel.readLong());
                confScheduledLog.setDuration(parcel.readInt());
                confScheduledLog.setPassword(parcel.readString());
                confScheduledLog.setChairmanVideoOpen(parcel.readByte() != 0);
                confScheduledLog.setAllowJoinBeforeChairman(parcel.readByte() != 0);
                confScheduledLog.setConnectedTime(parcel.readLong());
                confScheduledLog.setType(parcel.readInt());
                confScheduledLog.setState(parcel.readInt());
                confScheduledLog.setReadState(parcel.readByte() != 0);
                confScheduledLog.setInConf(parcel.readByte() != 0);
                confScheduledLog.setStatus(parcel.readInt());
                confScheduledLog.sortIndex = parcel.readInt();
                return confScheduledLog;
            }
            case 15:
                // Reads nothing from the parcel and returns a fresh instance.
                return new ConfirmDialogButtonClickFunction();
            case 16: {
                Contact contact = new Contact(0);
                if (contact instanceof ProxyObject) {
                    ((ProxyObject) contact).injectContext();
                }
                // Only value comes from the parcel; uid is set to a fixed default.
                contact.setUid("");
                contact.setValue(parcel.readString());
                return contact;
            }
            case 17: {
                ContactInfo contactInfo = new ContactInfo();
                // Read order: id as a long, then name, then phone.
                contactInfo.id = parcel.readLong();
                contactInfo.name = parcel.readString();
                contactInfo.phone = parcel.readString();
                return contactInfo;
            }
            case 18:
                // Counter reads its own data through its Parcel constructor.
                return new Counter(parcel);
            case 19: {
                CountryManager$Carrier countryManager$Carrier = new CountryManager$Carrier();
                countryManager$Carrier.name = parcel.readString();
                countryManager$Carrier.code = parcel.readString();
                // Prefixes come back as a list of strings, or null if a negative length was
                // written.
                countryManager$Carrier.prefixes = parcel.createStringArrayList();
                return countryManager$Carrier;
            }
            case 20: {
                CountryManager$Country countryManager$Country = new CountryManager$Country();
                // Fixed order: iso, name, localName, dialCode, phoneLength as an int, carriers.
                countryManager$Country.iso = parcel.readString();
                countryManager$Country.name = parcel.readString();
                countryManager$Country.localName = parcel.readString();
                countryManager$Country.dialCode = parcel.readString();
                countryManager$Country.phoneLength = parcel.readInt();
                // Carriers are decoded with CountryManager$Carrier.CREATOR and can be null for a
                // negative written length.
                countryManager$Country.carriers = parcel.createTypedArrayList(CountryManager$Carrier.CREATOR);
                return countryManager$Country;
            }
            case 21: {
                int end = ParcelReader.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                CreateCredentialResponse response = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // Field 1 is the PendingIntent and field 2 the response. Because the middle
                    // test is fieldId != 2, id 2 falls to the last branch while all other ids are
                    // skipped.
                    if (fieldId == 1) {
                        pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        response = (CreateCredentialResponse) ParcelReader.createParcelable(parcel, header, CreateCredentialResponse.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Either argument is null when its field was absent.
                return new CreateCredentialHandle(pendingIntent, response);
            }
            case 22: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String type = null;
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // Field 1 is the type string and field 2 the Bundle; either stays null when
                    // absent.
                    if (fieldId == 1) {
                        type = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = ParcelReader.createBundle(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new CreateCredentialResponse(type, bundle);
            }
            case 23: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Strings for fields 1, 5 and 6 start non-null, while field 4 and both Bundles
                // start null, so an absent field 4 decodes differently from an absent 5 or 6.
                String first = "";
                String fifth = "";
                String sixth = "";
                Bundle bundle5 = null;
                Bundle bundle6 = null;
                String fourth = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            first = ParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            bundle5 = ParcelReader.createBundle(parcel, header);
                            break;
                        case 3:
                            bundle6 = ParcelReader.createBundle(parcel, header);
                            break;
                        case 4:
                            fourth = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            fifth = ParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            sixth = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Constructor arguments follow field ids 1 to 6 in order.
                return new CredentialOption(first, bundle5, bundle6, fourth, fifth, sixth);
            }
            case 24: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Field 1 carries an optional Bundle that stays null when absent.
                        bundle = ParcelReader.createBundle(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new CredentialTransferCapabilities(bundle);
            }
            case 25:
                // A single long is the whole payload.
                return new DateValidatorPointForward(parcel.readLong());
            case 26:
                // The two animator types and DrmInitData read their own data through Parcel
                // constructors.
                return new DefaultHorizontalAnimator(parcel);
            case 27:
                return new DefaultVerticalAnimator(parcel);
            case 28:
                return new DrmInitData(parcel);
            default:
                // Any id outside 0 to 28 lands here and reads nothing from the parcel.
                return new EditTextDialogConfirmClickFunction();
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.creatorId) {
            case 0:
                return new ApiMetadata[i];
            case 1:
                return new ActivityResult[i];
            case 2:
                return new AspectRatio[i];
            case 3:
                return new BadgeState$State[i];
            case 4:
                return new CallLog[i];
            case 5:
                return new ClearCreationOptionsResponse[i];
            case 6:
                return new ClearCredentialStateRequest[i];
            case 7:
                return new ClearCredentialStateResponse[i];
            case 8:
                return new ClearExportResponse[i];
            case 9:
                return new ClearRegistryResponse[i];
            case 10:
                return new ClearRestoreCredentialRequest[i];
            case 11:
                return new ConfInfo[i];
            case 12:
                return new ConfParticipant[i];
            case 13:
                return new ConfQuery[i];
            case 14:
                return new ConfScheduledLog[i];
            case 15:
                return new ConfirmDialogButtonClickFunction[i];
            case 16:
                return new Contact[i];
            case 17:
                return new ContactInfo[i];
            case 18:
                return new Counter[i];
            case 19:
                return new CountryManager$Carrier[i];
            case 20:
                return new CountryManager$Country[i];
            case 21:
                return new CreateCredentialHandle[i];
            case 22:
                return new CreateCredentialResponse[i];
            case 23:
                return new CredentialOption[i];
            case 24:
                return new CredentialTransferCapabilities[i];
            case 25:
                return new DateValidatorPointForward[i];
            case 26:
                return new DefaultHorizontalAnimator[i];
            case 27:
                return new DefaultVerticalAnimator[i];
            case 28:
                return new DrmInitData[i];
            default:
                // Fallback type for unmatched ids, matching the default in createFromParcel.
                return new EditTextDialogConfirmClickFunction[i];
        }
    }
}
