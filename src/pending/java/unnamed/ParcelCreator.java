package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.os.ResultReceiver;

import androidx.media3.common.StreamKey;

import com.facebook.ads.internal.util.parcelable.WrappedParcelable;
import com.google.android.cameraview.Size;
import com.google.android.gms.identitycredentials.RegisterCreationOptionsResponse;
import com.google.android.gms.identitycredentials.RegisterExportResponse;
import com.google.android.gms.identitycredentials.RegistrationResponse;
import com.google.android.gms.identitycredentials.SignalCredentialStateResponse;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.util.Timer;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;

import me.yokeyword.fragmentation.helper.internal.ResultRecord;

public final class ParcelCreator implements Parcelable.Creator {

    public final int type;

    public ParcelCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                return new PlaybackStateCompat(parcel);
            case 1:
                ROFriendRequest roFriendRequest = new ROFriendRequest(0);
                if (roFriendRequest instanceof ViewController) {
                    ((ViewController) roFriendRequest).refresh();
                }
                roFriendRequest.setUid(parcel.readString());
                roFriendRequest.setServerFriend((ServerFriend) parcel.readParcelable(ServerFriend.class.getClassLoader()));
                roFriendRequest.realmSet$expired(parcel.readByte() != 0);
                roFriendRequest.setRequestInfo((ROFriendRequestInfo) parcel.readParcelable(ROFriendRequestInfo.class.getClassLoader()));
                return roFriendRequest;
            case 2:
                ROFriendRequestInfo roFriendRequestInfo = new ROFriendRequestInfo(0);
                if (roFriendRequestInfo instanceof ViewController) {
                    ((ViewController) roFriendRequestInfo).refresh();
                }
                roFriendRequestInfo.setImdnId(parcel.readString());
                roFriendRequestInfo.setUid(parcel.readString());
                roFriendRequestInfo.setMsgIdx(parcel.readLong());
                roFriendRequestInfo.setMessage(parcel.readString());
                roFriendRequestInfo.setFrom(parcel.readString());
                roFriendRequestInfo.setTimestamp(parcel.readLong());
                roFriendRequestInfo.setGroupName(parcel.readString());
                roFriendRequestInfo.setRead(parcel.readByte() != 0);
                return roFriendRequestInfo;
            case 3:
                ROMediaFile roMediaFile = new ROMediaFile(0);
                if (roMediaFile instanceof ViewController) {
                    ((ViewController) roMediaFile).refresh();
                }
                roMediaFile.setId(parcel.readLong());
                roMediaFile.setMediaType(parcel.readInt());
                roMediaFile.setMimeType(parcel.readString());
                roMediaFile.setData(parcel.readString());
                roMediaFile.setPreviewPath(parcel.readString());
                roMediaFile.setSize(parcel.readLong());
                roMediaFile.setDateAdded(parcel.readLong());
                roMediaFile.setDateModified(parcel.readLong());
                roMediaFile.setWidth(parcel.readInt());
                roMediaFile.setHeight(parcel.readInt());
                roMediaFile.setOrientation(parcel.readInt());
                roMediaFile.realmSet$duration(parcel.readLong());
                roMediaFile.setBucketId(parcel.readInt());
                roMediaFile.setBucketDisplayName(parcel.readString());
                roMediaFile.setSelectedIndex(parcel.readInt());
                roMediaFile.setSelectedIndexForPreview(parcel.readInt());
                roMediaFile.setExtra(parcel.readString());
                return roMediaFile;
            case 4:
                RORingtone roRingtone = new RORingtone(0);
                if (roRingtone instanceof ViewController) {
                    ((ViewController) roRingtone).refresh();
                }
                roRingtone.setRingtoneKey(parcel.readString());
                roRingtone.setUriString(parcel.readString());
                roRingtone.flag = parcel.readInt();
                roRingtone.nameResId = parcel.readInt();
                roRingtone.nameString = parcel.readString();
                roRingtone.url = parcel.readString();
                return roRingtone;
            case 5:
                ROTalkiePods roTalkiePods = new ROTalkiePods(0);
                if (roTalkiePods instanceof ViewController) {
                    ((ViewController) roTalkiePods).refresh();
                }
                roTalkiePods.setBluetoothMac(parcel.readString());
                roTalkiePods.setBluetoothModel(parcel.readString());
                roTalkiePods.setBluetoothName(parcel.readString());
                roTalkiePods.setType(parcel.readString());
                roTalkiePods.setFirmwareVersion(parcel.readString());
                roTalkiePods.setHardwareVersion(parcel.readString());
                return roTalkiePods;
            case 6:
                return new RatingCompat(parcel.readInt(), parcel.readFloat());
            case 7: {
                int end = ParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new RegisterCreationOptionsResponse();
            }
            case 8: {
                int end = ParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new RegisterExportResponse();
            }
            case 9: {
                int end = ParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new RegistrationResponse();
            }
            case 10: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = ParcelReader.createBundle(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new RemoteMessage(bundle);
            }
            case 11:
                ResultReceiver resultReceiver = new ResultReceiver();
                IBinder readStrongBinder = parcel.readStrongBinder();
                int stubState = ResultReceiverStub.state;
                IResultReceiver iResultReceiver = null;
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(IResultReceiver.DESCRIPTOR);
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof IResultReceiver)) {
                        ResultReceiverProxy proxy = new ResultReceiverProxy();
                        iResultReceiver = proxy;
                        proxy.remote = readStrongBinder;
                    } else {
                        iResultReceiver = (IResultReceiver) queryLocalInterface;
                    }
                }
                resultReceiver.mReceiver = iResultReceiver;
                return resultReceiver;
            case 12:
                ResultRecord resultRecord = new ResultRecord();
                resultRecord.resultCode = 0;
                resultRecord.requestCode = parcel.readInt();
                resultRecord.resultCode = parcel.readInt();
                resultRecord.resultBundle = parcel.readBundle(ResultRecord.class.getClassLoader());
                return resultRecord;
            case 13:
                String deviceName = parcel.readInt() == 1 ? parcel.readString() : null;
                String deviceAddress = parcel.readInt() == 1 ? parcel.readString() : null;
                if (deviceAddress != null && !BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
                    CaseDispatcher.throwIllegalArgument("invalid device address ".concat(deviceAddress));
                    return null;
                }
                ParcelUuid serviceUuid = null;
                ParcelUuid serviceUuidMask = null;
                if (parcel.readInt() == 1) {
                    serviceUuid = (ParcelUuid) parcel.readParcelable(ParcelUuid.class.getClassLoader());
                    if (parcel.readInt() == 1) {
                        serviceUuidMask = (ParcelUuid) parcel.readParcelable(ParcelUuid.class.getClassLoader());
                    }
                }
                ParcelUuid solicitationUuid = null;
                ParcelUuid solicitationUuidMask = null;
                if (parcel.readInt() == 1) {
                    solicitationUuid = (ParcelUuid) parcel.readParcelable(ParcelUuid.class.getClassLoader());
                    if (parcel.readInt() == 1) {
                        solicitationUuidMask = (ParcelUuid) parcel.readParcelable(ParcelUuid.class.getClassLoader());
                        if (solicitationUuidMask != null && solicitationUuid == null) {
                            CaseDispatcher.throwIllegalArgument("SolicitationUuid is null while SolicitationUuidMask is not null!");
                            return null;
                        }
                    }
                }
                ParcelUuid serviceDataUuid = null;
                byte[] serviceData = null;
                byte[] serviceDataMask = null;
                if (parcel.readInt() == 1) {
                    ParcelUuid readDataUuid = (ParcelUuid) parcel.readParcelable(ParcelUuid.class.getClassLoader());
                    if (parcel.readInt() == 1) {
                        serviceDataUuid = readDataUuid;
                        serviceData = new byte[parcel.readInt()];
                        parcel.readByteArray(serviceData);
                        if (parcel.readInt() == 0) {
                            if (serviceDataUuid == null) {
                                CaseDispatcher.throwIllegalArgument("serviceDataUuid is null");
                                return null;
                            }
                        } else {
                            serviceDataMask = new byte[parcel.readInt()];
                            parcel.readByteArray(serviceDataMask);
                            if (serviceDataUuid == null) {
                                CaseDispatcher.throwIllegalArgument("serviceDataUuid is null");
                                return null;
                            }
                        }
                    }
                }
                int manufacturerId = parcel.readInt();
                byte[] manufacturerData = null;
                byte[] manufacturerDataMask = null;
                if (parcel.readInt() == 1) {
                    manufacturerData = new byte[parcel.readInt()];
                    parcel.readByteArray(manufacturerData);
                    if (parcel.readInt() == 0) {
                        if (manufacturerId < 0) {
                            CaseDispatcher.throwIllegalArgument("invalid manufacture id");
                            return null;
                        }
                    } else {
                        manufacturerDataMask = new byte[parcel.readInt()];
                        parcel.readByteArray(manufacturerDataMask);
                        if (manufacturerId < 0) {
                            CaseDispatcher.throwIllegalArgument("invalid manufacture id");
                            return null;
                        }
                    }
                } else {
                    manufacturerId = -1;
                }
                return new ScanFilter(deviceName, deviceAddress, serviceUuid, serviceUuidMask, solicitationUuid, solicitationUuidMask, serviceDataUuid, serviceData, serviceDataMask, manufacturerId, manufacturerData, manufacturerDataMask);
            case 14:
                ScanSettings scanSettings = new ScanSettings();
                scanSettings.a = parcel.readInt();
                scanSettings.b = parcel.readInt();
                scanSettings.c = parcel.readLong();
                scanSettings.d = parcel.readInt();
                scanSettings.e = parcel.readInt();
                scanSettings.f = parcel.readInt() != 0;
                scanSettings.g = parcel.readInt() != 0;
                return scanSettings;
            case 15:
                ServerFriend serverFriend = new ServerFriend(0);
                if (serverFriend instanceof ViewController) {
                    ((ViewController) serverFriend).refresh();
                }
                serverFriend.relationType = 15;
                serverFriend.status = 0;
                serverFriend.defaultRelationType = 15;
                serverFriend.uid = parcel.readString();
                serverFriend.name = parcel.readString();
                serverFriend.sortKey = parcel.readString();
                serverFriend.relationType = parcel.readInt();
                serverFriend.phone = parcel.readString();
                serverFriend.email = parcel.readString();
                serverFriend.avatarUrl = parcel.readString();
                serverFriend.remark = parcel.readString();
                serverFriend.extra = parcel.readString();
                serverFriend.createTime = parcel.readLong();
                serverFriend.updateTime = parcel.readLong();
                serverFriend.addTime = parcel.readLong();
                serverFriend.lastCallTime = parcel.readLong();
                serverFriend.lastMessageTime = parcel.readLong();
                serverFriend.muteTime = parcel.readLong();
                serverFriend.expireTime = parcel.readLong();
                serverFriend.flag = parcel.readInt();
                return serverFriend;
            case 16:
                ServerGroup serverGroup = new ServerGroup(0);
                if (serverGroup instanceof ViewController) {
                    ((ViewController) serverGroup).refresh();
                }
                serverGroup.setUpdateTime(-1L);
                serverGroup.setVersion(-1);
                serverGroup.setId(parcel.readString());
                serverGroup.setName(parcel.readString());
                return serverGroup;
            case 17:
                ServerMember serverMember = new ServerMember(0);
                if (serverMember instanceof ViewController) {
                    ((ViewController) serverMember).refresh();
                }
                serverMember.id = parcel.readString();
                serverMember.uid = parcel.readString();
                serverMember.name = parcel.readString();
                serverMember.sortKey = parcel.readString();
                serverMember.relationType = parcel.readInt();
                serverMember.groupId = parcel.readString();
                return serverMember;
            case 18: {
                int end = ParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new SignalCredentialStateResponse();
            }
            case 19:
                return new Size(parcel.readInt(), parcel.readInt());
            case 20:
                return new StreamKey(parcel);
            case 21:
                return new Timer(parcel.readLong(), parcel.readLong());
            case 22:
                return new Trace(parcel, false);
            case 23:
                return new WrappedParcelable(parcel);
            case 24: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String str = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != '\u0001') {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        str = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new dramerex.dg0(str);
            }
            case 25: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                int firstValue = 0;
                int secondValue = 0;
                int thirdValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstValue = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            secondValue = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            firstString = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            secondString = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            thirdValue = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new dramerex.ei2(firstValue, secondValue, thirdValue, firstString, secondString);
            }
            case 26: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int firstValue = 0;
                int secondValue = 0;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        firstValue = ParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        bytes = ParcelReader.createByteArray(parcel, header);
                    } else if (field != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        secondValue = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new dramerex.gi2(bytes, firstValue, secondValue);
            }
            case 27: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int value = 0;
                String str = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        str = ParcelReader.createString(parcel, header);
                    } else if (field != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        value = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new dramerex.pk0(str, value);
            }
            case 28: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int value = 0;
                String firstString = null;
                String secondString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        value = ParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        firstString = ParcelReader.createString(parcel, header);
                    } else if (field != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        secondString = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new dramerex.rs0(value, firstString, secondString);
            }
            default: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int value = 0;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        value = ParcelReader.readInt(parcel, header);
                    } else if (field != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bytes = ParcelReader.createByteArray(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new dramerex.ts0(value, bytes);
            }
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new PlaybackStateCompat[i];
            case 1:
                return new ROFriendRequest[i];
            case 2:
                return new ROFriendRequestInfo[i];
            case 3:
                return new ROMediaFile[i];
            case 4:
                return new RORingtone[i];
            case 5:
                return new ROTalkiePods[i];
            case 6:
                return new RatingCompat[i];
            case 7:
                return new RegisterCreationOptionsResponse[i];
            case 8:
                return new RegisterExportResponse[i];
            case 9:
                return new RegistrationResponse[i];
            case 10:
                return new RemoteMessage[i];
            case 11:
                return new ResultReceiver[i];
            case 12:
                return new ResultRecord[i];
            case 13:
                return new ScanFilter[i];
            case 14:
                return new ScanSettings[i];
            case 15:
                return new ServerFriend[i];
            case 16:
                return new ServerGroup[i];
            case 17:
                return new ServerMember[i];
            case 18:
                return new SignalCredentialStateResponse[i];
            case 19:
                return new Size[i];
            case 20:
                return new StreamKey[i];
            case 21:
                return new Timer[i];
            case 22:
                return new Trace[i];
            case 23:
                return new WrappedParcelable[i];
            case 24:
                return new dramerex.dg0[i];
            case 25:
                return new dramerex.ei2[i];
            case 26:
                return new dramerex.gi2[i];
            case 27:
                return new dramerex.pk0[i];
            case 28:
                return new dramerex.rs0[i];
            default:
                return new dramerex.ts0[i];
        }
    }
}
