/*
 * Handles kind-selected callbacks for three interfaces. phone and value hold two strings whose
 * meaning depends on kind. As a Realm transaction it updates a contact's payload (kind 0), removes
 * a file from a media record (kind 3), or renames a server group (any other kind). As an emitter
 * source it fetches a URL over OkHttp (kind 1) or loads comments through an Rx chain (any other
 * kind) and feeds the emitter. As a Consumer it reports verification request, success and failure
 * events for two providers (kinds 4 to 9) and generic errors for any other kind.
 */
package unnamed;

import android.util.Log;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentBody;

import io.realm.RealmQuery;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;
import io.realm.Case;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class VerificationHandler implements RealmTransaction, EmitterSource, Consumer {
    public final int kind;
    public final String phone;
    public final String value;

    public VerificationHandler(String phone, String value, int kind) {
        this.kind = kind;
        this.phone = phone;
        this.value = value;
    }

    @Override
    public void applyRealm(RealmStore realm) {
        switch (kind) {
            case 0:
                MultiRoleHelper logger = ChatSupportFragment.chatGuard;
                // Finds the contact entry keyed by phone; nothing is written when no entry
                // matches.
                ContactInfo2 contact = CallFriendSync.findEntry(realm, phone, null);
                if (contact != null) {
                    String name = value;
                    Charset chartSet = CharsetHolder.UTF_8;
                    // The string makes a UTF-8 encode and decode round trip before it is stored.
                    // Well-formed text comes back unchanged, but getBytes replaces an unpaired
                    // surrogate with '?'.
                    byte[] bytes = name.getBytes(chartSet);
                    Objects.requireNonNull(bytes);
                    contact.setPayload(new String(bytes, chartSet));
                }
                break;
            case 3:
                // In this case phone holds a media record's uri and value holds a file path, and
                // both are matched case-sensitively.
                RealmQuery query = realm.where(MediaRecord.class);
                Case caseMode = Case.SENSITIVE;
                query.equalTo("uri", phone, caseMode);
                MediaRecord record = (MediaRecord) query.findFirst();
                if (record != null) {
                    RealmQuery fileRecordQuery = realm.where(FileRecord.class);
                    fileRecordQuery.equalTo("filePath", value, caseMode);
                    FileRecord fileRecord = (FileRecord) fileRecordQuery.findFirst();
                    if (fileRecord != null) {
                        // The comparison runs before deleteFromRealm, because a deleted Realm
                        // object can no longer be read.
                        boolean isEqual = fileRecord.realmGet$filePath().equals(record.getFileRecord().realmGet$filePath());
                        fileRecord.deleteFromRealm();
                        // Realm removes a deleted object from the lists that held it. If that
                        // leaves the record with no items, the record is deleted too. Otherwise,
                        // when the removed file was the record's file record, the first remaining
                        // item becomes its first item and its cover path.
                        if (record.realmGet$items().isEmpty()) {
                            record.deleteFromRealm();
                        } else if (isEqual) {
                            FileRecord fileRecordItem = (FileRecord) record.realmGet$items().get(0);
                            record.setFirstItem(fileRecordItem);
                            record.setCoverPath(fileRecordItem.getPath());
                        }
                    }
                }
                break;
            default:
                // In this case phone holds a group id. getClass throws NullPointerException for
                // null before any query runs.
                phone.getClass();
                ServerGroup group = (ServerGroup) Helpers.queryValue(realm.where(ServerGroup.class), "id", phone, Case.SENSITIVE);
                if (group != null) {
                    String name = value;
                    group.setName(name);
                    // The avatar field gets the pinyin of the new name, and then
                    // updateCallLogNames runs with the renamed group.
                    group.setAvatar(PinyinHelper.toPinyin(name));
                    CallLogUtils.updateCallLogNames(realm, group);
                }
                break;
        }
    }

    @Override
    public void sendRequest(ResultEmitter p) {
        switch (kind) {
            case 1:
                String tag = value;
                Request.Builder builder = new Request.Builder();
                // Builds the request from phone. The ViewBindingDelegate of kind 14 receives the
                // result along with the emitter and value as its tag, and the call runs on the
                // application image loader's OkHttpClient.
                builder.f(phone);
                Request request = builder.b();
                ViewBindingDelegate callback = new ViewBindingDelegate(14, p, tag);
                OkHttpClient okHttpClient = ImageLoader2.getLoader(ActivityThreadHelper.getApplication()).httpClient;
                okHttpClient.getClass();
                new RealCall(okHttpClient, request).E(callback);
                break;
            default:
                // phone and value become a MomentGetCommentBody with a page size of 100.
                Integer pageSize = 100;
                phone.getClass();
                RxSingle single = AlertShower.wrapSingle(false, RxSingle.just(new MomentGetCommentBody(phone, value, pageSize)));

                FieldMapper fieldMapper = new FieldMapper(21);
                RxSingle mapped = single.map(new ApiMapper(8, fieldMapper));
                FieldMapper fieldMapper2 = new FieldMapper(22);
                RxObservable observable = mapped.flatMapObservable(new ApiMapper(9, fieldMapper2));
                LinkedHashMap services = ApiRegistry.services;
                RxSingle unwrapped = Helpers.toSingle(AlertShower.unwrapErrors(AlertShower.handleErrors(observable)));

                ResultCallback firstCallback = new ResultCallback(p, 8);
                // ResultCallback of kind 8 sees the unwrapped result on success before the chain
                // switches to RxSchedulers.DEFAULT. The result is then mapped with phone and
                // value.
                RxSingle observed = unwrapped.doOnSuccess(new ConsumerAdapter(9, firstCallback)).observeOn(RxSchedulers.DEFAULT);
                StringPairFunction argsFunction = new StringPairFunction(phone, value, 3);
                RxSingle result = observed.map(new MapFunction(2, argsFunction));
                ResultCallback secondCallback = new ResultCallback(p, 9);
                ConsumerAdapter successAdapter = new ConsumerAdapter(10, secondCallback);
                // The final subscriber passes success to ResultCallback of kind 9. Its error
                // consumer and completion action are empty, so errors that reach this point are
                // dropped.
                new CallbackSingle(result, successAdapter, Functions.emptyConsumer(), Functions.EMPTY_ACTION).subscribe();
        }

    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 4:
                // Kinds 4 and 7 expect a pair whose second element is itself a pair of two
                // strings. For example, ValuePair(x, ValuePair("a", "b")) reports "a" and "b"
                // along with phone and value.
                ValuePair secondValue = (ValuePair) ((ValuePair) obj).second;
                VerifyReporter.reportRequest("firebase", (String) secondValue.first, (String) secondValue.second, phone, value);
                break;
            case 5:
                // Kinds 5 and 8 ignore the Boolean's value. They log and report a result with code
                // 0 and a null last argument.
                Boolean firebaseVerified = (Boolean) obj;
                CyvaBexLog.printLog(Log.DEBUG, "JTSMS", "verify ok: type=" + "firebase");
                VerifyReporter.reportResult("firebase", 0, phone, value, null);
                break;
            case 6:
                // Kinds 6 and 9 wrap the Throwable in a RequestException before reporting a
                // failure for their provider.
                VerifyReporter.reportFailure("firebase", phone, value, RequestException.from((Throwable) obj));
                break;
            case 7:
                ValuePair pairValue = (ValuePair) ((ValuePair) obj).second;
                VerifyReporter.reportRequest("yunpian", (String) pairValue.first, (String) pairValue.second, phone, value);
                break;
            case 8:
                Boolean yunpianVerified = (Boolean) obj;
                CyvaBexLog.printLog(Log.DEBUG, "JTSMS", "verify ok: type=" + "yunpian");
                VerifyReporter.reportResult("yunpian", 0, phone, value, null);
                break;
            case 9:
                VerifyReporter.reportFailure("yunpian", phone, value, RequestException.from((Throwable) obj));
                break;
            default:
                // Any other kind reports with a null provider, using the exception's code and
                // message.
                RequestException apiException = RequestException.from((Throwable) obj);
                VerifyReporter.reportError(null, apiException.code, phone, value, apiException.getMessage());
                break;
        }
    }
}
