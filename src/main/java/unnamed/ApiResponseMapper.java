/*
 * Maps one value to another inside reactive chains, with the behaviour fixed by the kind given at
 * construction. Some kinds turn a request body, or a Boolean trigger, into a deferred HTTP call
 * built from JSON, a shared header array and a path. Other kinds unpack a decoded response: they
 * return a value when the result code is 1 and otherwise throw an ApiException, usually wrapped by
 * ExceptionUtils.wrapRuntime. Kind 20 also turns the returned bluetooth device lists into
 * ROTalkiePods records and hands them to a Realm transaction.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.http.model.AuthCodeTypeBody;
import com.zenrimex.cyvabex.http.model.AuthCodeTypeResponse;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.JTBTDeviceBean;
import com.zenrimex.cyvabex.http.model.JTBTDevicesResponse;
import com.zenrimex.cyvabex.http.model.JTBTDevicesResponseData;
import com.zenrimex.cyvabex.http.model.JTKidsBTDevicesBean;
import com.zenrimex.cyvabex.http.model.JTScanResultResponse;
import com.zenrimex.cyvabex.http.model.JTScanResultResponseData;
import com.zenrimex.cyvabex.http.model.MembershipBody;
import com.zenrimex.cyvabex.http.model.MembershipResponse;
import com.zenrimex.cyvabex.http.model.ModifyQRCodeBody;
import com.zenrimex.cyvabex.http.model.PurchaseBody;
import com.zenrimex.cyvabex.http.model.PurchaseResponse;
import com.zenrimex.cyvabex.http.model.SendSMSCodeBody;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse;
import com.zenrimex.cyvabex.http.model.VerifySMSCodeBody;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationQueryResponse;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationQueryResponseData;
import com.zenrimex.cyvabex.http.model.moment.CommentBean;
import com.zenrimex.cyvabex.http.model.moment.MomentDeleteCommentBody;
import com.zenrimex.cyvabex.http.model.moment.MomentPostCommentBody;
import com.zenrimex.cyvabex.http.model.moment.MomentPostCommentResponse;
import com.zenrimex.cyvabex.http.model.moment.MomentPublishBody;
import com.zenrimex.cyvabex.http.model.moment.MomentPublishResponse;
import com.zenrimex.cyvabex.http.model.oss.OSSListBody;
import com.zenrimex.cyvabex.http.model.oss.OSSListResponse;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import io.realm.Realm;
import kotlin.Unit;

/**
 * Holds no state besides kind, so one instance always behaves the same way on every invoke call.
 */
public final class ApiResponseMapper implements Function1 {
    public final int kind;

    public ApiResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Most branches call getClass() on the cast input only so that a null input throws
        // NullPointerException at once; an input of the wrong type fails with ClassCastException
        // at the cast.
        int kind = this.kind;
        // Kinds 18 and 20 return this Unit because they validate or store data and have no value
        // of their own to pass on.
        Unit unitObject = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // Kind 0 succeeds only on result 1; any other code becomes an ApiException
                // carrying the server's code and reason.
                BaseResponse response = (BaseResponse) obj;
                response.getClass();
                if (response.getResult() == 1) {
                    return Boolean.TRUE;
                }
                throw ExceptionUtils.wrapRuntime(new ApiException(response.getResult(), response.getReason()));
            case 1:
                PurchaseBody body = (PurchaseBody) obj;
                body.getClass();
                // Request kinds all follow the same steps: serialize the body to JSON, build
                // headers, then wrap an ApiRequestOnSubscribe for the path and the response class
                // to decode into.
                String secretJson = JsonHelper.toJson(body);
                String[] allHeaders = ApiRequests.buildHeaders();
                // Arrays.copyOf fixes the header array at ten slots: with 8 entries the last two
                // are null, and with 12 entries the last two are dropped.
                String[] headers = Arrays.copyOf(allHeaders, 10);
                HttpMethod httpMethod = HttpMethod.POST;
                httpMethod.getClass();
                // Observable.create sends nothing here; the request runs only when something
                // subscribes, and again for each further subscriber.
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, httpMethod, "/purchase", secretJson, headers, PurchaseResponse.class));
            case 2:
                BaseResponse response2 = (JTScanResultResponse) obj;
                response2.getClass();
                if (response2.getResult() == 1) {
                    // A null sensitive value becomes "" so the caller always gets a string, though
                    // a null data or scan result would still throw.
                    String sensitive = ((JTScanResultResponseData) response2.getData()).getScanResult().getSensitive();
                    return sensitive == null ? "" : sensitive;
                }
                throw ExceptionUtils.wrapRuntime(new ApiException(response2.getResult(), response2.getReason()));
            case 3:
                BaseResponse response3 = (BaseResponse) obj;
                response3.getClass();
                // Kind 3 example: result 1 gives true, result 4100 gives false rather than an
                // error, and any other result such as 500 throws.
                boolean z = false;
                if (response3.getResult() != 1) {
                    if (response3.getResult() != 4100) {
                        throw ExceptionUtils.wrapRuntime(new ApiException(response3.getResult(), response3.getReason()));
                    }
                } else {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 4:
                MomentDeleteCommentBody body2 = (MomentDeleteCommentBody) obj;
                body2.getClass();
                String json = JsonHelper.toJson(body2);
                String[] allHeaders2 = ApiRequests.buildHeaders();
                String[] headers2 = Arrays.copyOf(allHeaders2, 10);
                HttpMethod httpMethod2 = HttpMethod.POST;
                httpMethod2.getClass();
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, httpMethod2, "/moments/v3/deleteComment", json, headers2, BaseResponse.class));
            case 5:
                BaseResponse response4 = (BaseResponse) obj;
                response4.getClass();
                if (response4.getResult() == 1) {
                    return Boolean.TRUE;
                }
                throw ExceptionUtils.wrapRuntime(new ApiException(response4.getResult(), response4.getReason()));
            case 6:
                Boolean flag = (Boolean) obj;
                // The Boolean only has to be non-null; its value does not change the GET, which
                // sends no body.
                flag.getClass();
                String[] allHeaders3 = ApiRequests.buildHeaders();
                String[] headers3 = Arrays.copyOf(allHeaders3, 10);
                HttpMethod httpMethod3 = HttpMethod.GET;
                httpMethod3.getClass();
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, httpMethod3, "/purchase/platinum/freeTrialDay", null, headers3, BaseResponse.class));
            case 7:
                BaseResponse response5 = (BaseResponse) obj;
                response5.getClass();
                if (response5.getResult() == 1) {
                    return JsonHelper.toJson(response5.getData());
                }
                // Unlike kind 8, which is otherwise the same, this throws the ApiException
                // directly without passing it through wrapRuntime.
                throw new ApiException(response5.getResult(), response5.getReason());
            case 8:
                BaseResponse response6 = (BaseResponse) obj;
                response6.getClass();
                if (response6.getResult() == 1) {
                    return JsonHelper.toJson(response6.getData());
                }
                throw ExceptionUtils.wrapRuntime(new ApiException(response6.getResult(), response6.getReason()));
            case 9:
                Boolean flag2 = (Boolean) obj;
                flag2.getClass();
                String[] allHeaders4 = ApiRequests.buildHeaders();
                String[] headers4 = Arrays.copyOf(allHeaders4, 10);
                HttpMethod httpMethod4 = HttpMethod.GET;
                httpMethod4.getClass();
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, httpMethod4, "/locationSharing", null, headers4, JTLiveLocationQueryResponse.class));
            case 10:
                BaseResponse response7 = (JTLiveLocationQueryResponse) obj;
                response7.getClass();
                if (response7.getResult() == 1) {
                    // The sharing list is returned as the response holds it, with no copy or null
                    // check.
                    return ((JTLiveLocationQueryResponseData) response7.getData()).getSharingList();
                }
                throw ExceptionUtils.wrapRuntime(new ApiException(response7.getResult(), response7.getReason()));
            case 11:
                Boolean flag3 = (Boolean) obj;
                flag3.getClass();
                String[] allHeaders5 = ApiRequests.buildHeaders();
                String[] headers5 = Arrays.copyOf(allHeaders5, 10);
                HttpMethod httpMethod5 = HttpMethod.GET;
                httpMethod5.getClass();
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, httpMethod5, "/bluetooth", null, headers5, JTBTDevicesResponse.class));
            // Kind 12 ignores the result code and returns true for any non-null response.
            case 12:
                ((BaseResponse) obj).getClass();
                return Boolean.TRUE;
            case 13:
                AuthCodeTypeBody body3 = (AuthCodeTypeBody) obj;
                body3.getClass();
                String json2 = JsonHelper.toJson(body3);
                String[] allHeaders6 = ApiRequests.buildHeaders();
                String[] headers6 = Arrays.copyOf(allHeaders6, 10);
                HttpMethod httpMethod6 = HttpMethod.POST;
                httpMethod6.getClass();
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, httpMethod6, "/phoneverify/getProvider", json2, headers6, AuthCodeTypeResponse.class));
            case 14:
                BaseResponse response8 = (AuthCodeTypeResponse) obj;
                response8.getClass();
                if (response8.getResult() == 1) {
                    return ((AuthCodeTypeResponse.DataBean) response8.getData()).getProvider();
                }
                throw ExceptionUtils.wrapRuntime(new ApiException(response8.getResult(), response8.getReason()));
            case 15:
                MembershipBody body4 = (MembershipBody) obj;
                body4.getClass();
                String secretJson2 = JsonHelper.toJson(body4);
                String[] allHeaders7 = ApiRequests.buildHeaders();
                String[] headers7 = Arrays.copyOf(allHeaders7, 10);
                HttpMethod httpMethod7 = HttpMethod.POST;
                httpMethod7.getClass();
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, httpMethod7, "/phoneverify/checkMembership", secretJson2, headers7, MembershipResponse.class));
            case 16:
                BaseResponse response9 = (MembershipResponse) obj;
                response9.getClass();
                if (response9.getResult() == 1) {
                    // Only the result code is read; the membership data in the response is not
                    // used here.
                    return Boolean.TRUE;
                }
                throw ExceptionUtils.wrapRuntime(new ApiException(response9.getResult(), response9.getReason()));
            case 17:
                OSSListBody body5 = (OSSListBody) obj;
                body5.getClass();
                String ossJson = JsonHelper.toJson(body5);
                String[] allHeaders8 = ApiRequests.buildHeaders();
                String[] headers8 = Arrays.copyOf(allHeaders8, 10);
                HttpMethod httpMethod8 = HttpMethod.POST;
                httpMethod8.getClass();
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, httpMethod8, "/file/v3/batch/getOSS", ossJson, headers8, OSSListResponse.class));
            case 18:
                BaseResponse response10 = (OSSListResponse) obj;
                // Kind 18 requires both lists to be non-empty, checking the file list first, and
                // reports an empty list with IllegalStateException rather than ApiException.
                if (response10.getResult() == 1) {
                    if (((OSSListResponse.OSSType) response10.getData()).getFileList().isEmpty()) {
                        throw new IllegalStateException("No OSS file list");
                    }
                    if (((OSSListResponse.OSSType) response10.getData()).getOssList().isEmpty()) {
                        throw new IllegalStateException("No OSS provider list");
                    }
                    return unitObject;
                }
                throw ExceptionUtils.wrapRuntime(new ApiException(response10.getResult(), response10.getReason()));
            case 19:
                MomentPostCommentBody body6 = (MomentPostCommentBody) obj;
                body6.getClass();
                String json3 = JsonHelper.toJson(body6);
                String[] allHeaders9 = ApiRequests.buildHeaders();
                String[] headers9 = Arrays.copyOf(allHeaders9, 10);
                HttpMethod httpMethod9 = HttpMethod.POST;
                httpMethod9.getClass();
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, httpMethod9, "/moments/v3/postComment", json3, headers9, MomentPostCommentResponse.class));
            case 20:
                // Kind 20 rejects a non-1 result before touching the data, then collects the
                // account's own devices first and the kids' devices after them into one list.
                BaseResponse response11 = (JTBTDevicesResponse) obj;
                if (response11.getResult() != 1) {
                    throw ExceptionUtils.wrapRuntime(new ApiException(response11.getResult(), response11.getReason()));
                }
                ArrayList deviceList = new ArrayList();
                Iterable<JTBTDeviceBean> bluetoothList = (Iterable) ((JTBTDevicesResponseData) response11.getData()).getBluetoothList();
                // The capacity is only a starting size: a Collection of 3 devices starts at 3,
                // while any other Iterable starts at 10 and the list still grows as needed.
                ArrayList list = new ArrayList(bluetoothList instanceof java.util.Collection ? ((java.util.Collection) bluetoothList).size() : 10);
                for (JTBTDeviceBean bean : bluetoothList) {
                    ROTalkiePods pods = new ROTalkiePods();
                    pods.bluetoothModel = bean.getBluetoothModel();
                    pods.bluetoothName = bean.getBluetoothName();
                    pods.bluetoothMac = bean.getBluetoothMac();
                    // Each pod goes through TalkiePodsTextFormatter.format after its three fields
                    // are copied and before it joins the list.
                    TalkiePodsTextFormatter.format(pods);
                    list.add(pods);
                }
                if (!list.isEmpty()) {
                    deviceList.addAll(list);
                }
                // Kids' devices are added only when BuildFlags.excludeKidsDevices is false; a null
                // kids list is skipped, and each pod records the kid's uid as kidsId and nickname
                // as kidsName.
                if (false == BuildFlags.excludeKidsDevices) {
                    List<JTKidsBTDevicesBean> kidsList = ((JTBTDevicesResponseData) response11.getData()).getKidsList();
                    if (kidsList != null) {
                        Iterator<JTKidsBTDevicesBean> it = kidsList.iterator();
                        while (it.hasNext()) {
                            JTKidsBTDevicesBean next = it.next();
                            Iterable<JTBTDeviceBean> kidsBluetoothList = (Iterable) next.getBluetoothList();
                            ArrayList kidsPods = new ArrayList(kidsBluetoothList instanceof java.util.Collection ? ((java.util.Collection) kidsBluetoothList).size() : 10);
                            Iterator it2 = kidsBluetoothList.iterator();
                            while (it2.hasNext()) {
                                JTBTDeviceBean bean2 = (JTBTDeviceBean) it2.next();
                                ROTalkiePods bluetoothItem = new ROTalkiePods();
                                bluetoothItem.bluetoothModel = bean2.getBluetoothModel();
                                bluetoothItem.bluetoothName = bean2.getBluetoothName();
                                bluetoothItem.bluetoothMac = bean2.getBluetoothMac();
                                bluetoothItem.kidsId = next.getUid();
                                bluetoothItem.kidsName = next.getNickName();
                                TalkiePodsTextFormatter.format(bluetoothItem);
                                kidsPods.add(bluetoothItem);
                            }
                            if (!kidsPods.isEmpty()) {
                                deviceList.addAll(kidsPods);
                            }
                        }
                    }
                }
                Realm realm = RealmHelper.getInstance();
                try {
                    // The transaction runs when there are new devices or stored ROTalkiePods rows,
                    // so an empty server list still reaches it while local rows exist, and nothing
                    // is written when both are empty.
                    if (!deviceList.isEmpty() || !realm.where(ROTalkiePods.class).findAll().isEmpty()) {
                        realm.executeTransaction(new RealmTransactionTask(0, deviceList));
                    }
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(realm, e);
                    }
                }
                realm.close();
                return unitObject;
            case 21:
                BaseResponse response12 = (MomentPostCommentResponse) obj;
                response12.getClass();
                if (response12.getResult() == 1) {
                    return (CommentBean) response12.getData();
                }
                throw ExceptionUtils.wrapRuntime(new ApiException(response12.getResult(), response12.getReason()));
            case 22:
                SendSMSCodeBody body7 = (SendSMSCodeBody) obj;
                body7.getClass();
                String json4 = JsonHelper.toJson(body7);
                String[] allHeaders10 = ApiRequests.buildHeaders();
                String[] headers10 = Arrays.copyOf(allHeaders10, 10);
                HttpMethod httpMethod10 = HttpMethod.POST;
                httpMethod10.getClass();
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, httpMethod10, "/phoneValidator/sendCode", json4, headers10, BaseResponse.class));
            case 23:
                BaseResponse response13 = (BaseResponse) obj;
                response13.getClass();
                // Kind 23 remaps codes: 1 gives true, 40034 becomes ApiException -168 with the
                // server reason, 42900 becomes code 4 with a fixed message, and every other code
                // becomes -141.
                int result = response13.getResult();
                if (result == 1) {
                    return Boolean.TRUE;
                }
                if (result == 40034) {
                    throw ExceptionUtils.wrapRuntime(new ApiException(-168, response13.getReason()));
                }
                if (result == 42900) {
                    throw ExceptionUtils.wrapRuntime(new ApiException(4, "request too many times"));
                }
                throw ExceptionUtils.wrapRuntime(new ApiException(-141, response13.getReason()));
            case 24:
                BaseResponse response14 = (BaseResponse) obj;
                response14.getClass();
                // Kind 24 never throws; result 1 gives true and every other code gives false.
                return Boolean.valueOf(response14.getResult() == 1);
            case 25:
                ModifyQRCodeBody body8 = (ModifyQRCodeBody) obj;
                body8.getClass();
                String str = JsonHelper.toJson(body8);
                String[] allHeaders11 = ApiRequests.buildHeaders();
                String[] headers11 = Arrays.copyOf(allHeaders11, 10);
                HttpMethod httpMethod11 = HttpMethod.POST;
                httpMethod11.getClass();
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, httpMethod11, "/qrcode/modifyQrcode", str, headers11, VerifyQRCodeResponse.class));
            case 26:
                VerifyQRCodeResponse response15 = (VerifyQRCodeResponse) obj;
                response15.getClass();
                // Kind 26 reads getCode rather than getResult; only code 1041 throws, with a null
                // reason, and every other code passes the response through unchanged.
                if (response15.getCode() == 1041) {
                    throw ExceptionUtils.wrapRuntime(new ApiException(response15.getCode(), null));
                }
                return response15;
            case 27:
                MomentPublishBody body9 = (MomentPublishBody) obj;
                body9.getClass();
                String json5 = JsonHelper.toJson(body9);
                String[] allHeaders12 = ApiRequests.buildHeaders();
                String[] headers12 = Arrays.copyOf(allHeaders12, 10);
                HttpMethod httpMethod12 = HttpMethod.POST;
                httpMethod12.getClass();
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, httpMethod12, "/moments/v3/publish", json5, headers12, MomentPublishResponse.class));
            case 28:
                BaseResponse response16 = (MomentPublishResponse) obj;
                response16.getClass();
                if (response16.getResult() == 1) {
                    // Only the moment object from the publish data is passed on, and the rest of
                    // the data is dropped.
                    return ((MomentPublishResponse.MomentPublishData) response16.getData()).getMoment();
                }
                throw ExceptionUtils.wrapRuntime(new ApiException(response16.getResult(), response16.getReason()));
            // Any kind not matched above, including negatives or values over 28, posts the
            // verify-code request.
            default:
                VerifySMSCodeBody body10 = (VerifySMSCodeBody) obj;
                body10.getClass();
                String json6 = JsonHelper.toJson(body10);
                String[] allHeaders13 = ApiRequests.buildHeaders();
                String[] headers13 = Arrays.copyOf(allHeaders13, 10);
                HttpMethod httpMethod13 = HttpMethod.POST;
                httpMethod13.getClass();
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, httpMethod13, "/phoneValidator/verifyCode", json6, headers13, BaseResponse.class));
        }
    }
}
