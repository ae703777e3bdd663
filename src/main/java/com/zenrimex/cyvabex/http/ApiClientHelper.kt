/*
 * Wraps each server endpoint in an RxJava Observable, with the transport left to a subclass. A
 * public method builds a request body and passes it through ApiTimestamp.transformer(). It then
 * flatMaps into a private or open *Impl method, which calls request() with a path, a tracking name
 * and a flat header-name/value array. request() runs the abstract requestImpl, records start,
 * success and failure through ApiTracker under one cookie per call, and parses the JSON reply with
 * JSONHelper. Most public methods then turn the reply's result code into a value or an
 * MtcException, and every one composes rpcExceptionTransformer. INSTANCE picks the concrete
 * subclass once, from the channel.
 */
package com.zenrimex.cyvabex.http

import androidx.annotation.Keep
import com.zenrimex.cyvabex.getDeviceId
import com.zenrimex.cyvabex.getPackageName
import com.zenrimex.cyvabex.getVersionCode
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.helpers.JusHelper
import com.zenrimex.cyvabex.http.model.AuthCodeTypeBody
import com.zenrimex.cyvabex.http.model.AuthCodeTypeResponse
import com.zenrimex.cyvabex.http.model.BaseResponse
import com.zenrimex.cyvabex.http.model.EnquireEventBody
import com.zenrimex.cyvabex.http.model.EnquireEventResponse
import com.zenrimex.cyvabex.http.model.FetchLoginTokenBody
import com.zenrimex.cyvabex.http.model.FetchLoginTokenResponse
import com.zenrimex.cyvabex.http.model.GetAvailableCyvaBexIdsBody
import com.zenrimex.cyvabex.http.model.GetAvailableCyvaBexIdsResponse
import com.zenrimex.cyvabex.http.model.GetFromPhoneBody
import com.zenrimex.cyvabex.http.model.GetFromPhoneResponse
import com.zenrimex.cyvabex.http.model.GetQRCodeBody
import com.zenrimex.cyvabex.http.model.GetQRCodeResponse
import com.zenrimex.cyvabex.http.model.GetVipInfosBody
import com.zenrimex.cyvabex.http.model.GetVipInfosResponse
import com.zenrimex.cyvabex.http.model.MembershipBody
import com.zenrimex.cyvabex.http.model.MembershipResponse
import com.zenrimex.cyvabex.http.model.PurchaseBody
import com.zenrimex.cyvabex.http.model.PurchaseResponse
import com.zenrimex.cyvabex.http.model.QueryUidBody
import com.zenrimex.cyvabex.http.model.QueryUidResponse
import com.zenrimex.cyvabex.http.model.SecondPhoneAvailablePhoneBody
import com.zenrimex.cyvabex.http.model.SecondPhoneAvailablePhoneResponse
import com.zenrimex.cyvabex.http.model.SecondPhoneBean
import com.zenrimex.cyvabex.http.model.SecondPhoneCyvaBexNumberBody
import com.zenrimex.cyvabex.http.model.SecondPhoneCyvaBexNumberResponse
import com.zenrimex.cyvabex.http.model.SecondPhoneResponse
import com.zenrimex.cyvabex.http.model.SendSMSCodeBody
import com.zenrimex.cyvabex.http.model.SetRelationBody
import com.zenrimex.cyvabex.http.model.UploadContactBody
import com.zenrimex.cyvabex.http.model.UploadContactResponse
import com.zenrimex.cyvabex.http.model.VerifyQRCodeBody
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse
import com.zenrimex.cyvabex.http.model.VerifySMSCodeBody
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.http.model.moment.MomentDeleteBody
import com.zenrimex.cyvabex.http.model.moment.MomentDetailBody
import com.zenrimex.cyvabex.http.model.moment.MomentDetailResponse
import com.zenrimex.cyvabex.http.model.moment.MomentFileBean
import com.zenrimex.cyvabex.http.model.moment.MomentLikeBody
import com.zenrimex.cyvabex.http.model.moment.MomentPublishBody
import com.zenrimex.cyvabex.http.model.moment.MomentPublishResponse
import com.zenrimex.cyvabex.http.model.moment.MomentRecommendBody
import com.zenrimex.cyvabex.http.model.moment.MomentRecommendResponse
import com.zenrimex.cyvabex.http.model.moment.MomentSquareConfigBody
import com.zenrimex.cyvabex.http.model.moment.MomentTimelineBody
import com.zenrimex.cyvabex.http.model.moment.MomentTimelineResponse
import com.zenrimex.cyvabex.http.model.oss.DecryptOSSBody
import com.zenrimex.cyvabex.http.model.oss.DecryptOSSResponse
import com.zenrimex.cyvabex.http.model.oss.EncryptOSSBody
import com.zenrimex.cyvabex.http.model.oss.EncryptOSSListBody
import com.zenrimex.cyvabex.http.model.oss.EncryptOSSListResponse
import com.zenrimex.cyvabex.http.model.oss.EncryptOSSResponse
import com.zenrimex.cyvabex.http.model.oss.OSSBody
import com.zenrimex.cyvabex.http.model.oss.OSSListBody
import com.zenrimex.cyvabex.http.model.oss.OSSListResponse
import com.zenrimex.cyvabex.http.model.oss.OSSResponse
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.oss.OSSHelper
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.purchase.BasePurchaseManager
import com.zenrimex.cyvabex.rx.RxSource
import com.zenrimex.cyvabex.rx.rpcExceptionTransformer
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity
import com.zenrimex.cyvabex.utils.ChannelHelper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.exceptions.Exceptions
import org.json.JSONObject
import java.io.IOException

@Keep
abstract class ApiClientHelper {

    /**
     * Holds the single shared client, the endpoint paths, the header names and the helper that
     * builds the common authenticated header set.
     */
    companion object {

        /**
         * Initialised once, together with the companion, so the channel check runs a single time
         * per process. On a CN-pro channel the class is looked up by name. If that lookup yields
         * null, or the channel is not CN-pro, AwsApiClientHelper is constructed instead, so
         * INSTANCE is never null.
         */
        val INSTANCE: ApiClientHelper = run {
            // The result decides whether the reflective lookup is attempted at all; other channels
            // go straight to the fallback.
            val isCnPro = ChannelHelper.isCnPro()
            (if (isCnPro) JusHelper.getInstanceForName<ApiClientHelper>("com.zenrimex.cyvabex.ali.AliApiClientHelper") else null) // Ali 客户端按类名动态加载
                ?: AwsApiClientHelper() // 否则使用 AWS
        }

        /**
         * The path constants are handed unchanged to requestImpl as its path argument; how they
         * are joined to a host is up to the subclass. This group backs the phone verification
         * calls: sending and checking SMS codes, membership checks and the auth-code provider
         * lookup.
         */
        private const val PATH_SEND_SMS_CODE = "/phoneValidator/sendCode"
        private const val PATH_VERIFY_SMS_CODE = "/phoneValidator/verifyCode"
        private const val PATH_CHECK_MEMBERSHIP = "/phoneverify/checkMembership"
        private const val PATH_AUTH_CODE_PROVIDER = "/phoneverify/getProvider"

        /**
         * Used by enquireOfferDetails and queryUid respectively; both calls return the parsed
         * response without checking its result.
         */
        private const val PATH_OFFER_CONTENT = "/opening/get"
        private const val PATH_QUERY_UID = "/relation/toUid"

        private const val PATH_ACCOUNT_TOKEN = "/account/token" // 获取登录 token、刷新 token

        /**
         * Purchase, contact upload, QR code, outgoing-call number and CyvaBex id endpoints. The
         * outgoing-call path is the only one in this group that is sent with the authenticated
         * header set.
         */
        private const val PATH_PURCHASE = "/purchase"
        private const val PATH_UPLOAD_CONTACT = "/contact/uploadContact"
        private const val PATH_VERIFY_QR_CODE = "/qrcode/verifyQrcode"
        private const val PATH_GET_QR_CODE = "/qrcode/getQrcode"
        private const val PATH_GET_FROM_PHONE = "/v2/outCall/getFromPhone"
        private const val PATH_GET_AVAILABLE_CYVABEX_IDS = "/account/getAvailableCyvaBexIds"

        /**
         * The second-phone paths are all sent with getBaseAuthHeaders(). The available-phone path
         * ends in a slash because a country string is appended to it at call time.
         */
        private const val PATH_GET_VIP_INFOS = "/membership/getVipInfos"
        private const val PATH_SECOND_PHONE = "/v2/secondPhone"
        private const val PATH_SECOND_PHONE_AVAILABLE_PHONE = "/v2/secondPhone/availablePhone/" // 查询可用的第二号码
        private const val PATH_SECOND_PHONE_CYVABEX_NUMBER = "/v2/secondPhone/justalkNumber" // 获取第二号码

        /**
         * File-storage endpoints. The batch paths take a list of files, the single ones take one
         * file, and the two encrypt calls share the tracking name "getEncryptOSS".
         */
        private const val PATH_GET_OSS = "/file/getOSS"
        private const val PATH_OSS_LIST = "/file/batch/getOSS"
        private const val PATH_ENCRYPT_OSS = "/file/encryptOSS"
        private const val PATH_ENCRYPT_OSS_LIST = "/file/batch/encryptOSS"
        private const val PATH_DECRYPT_OSS = "/file/decryptOSS"

        /**
         * Sent with the current user's ueUid in the "uid" header.
         */
        private const val PATH_SET_RELATION = "/group/setRelations"

        /**
         * Moment endpoints. Most send only the "uid" header; recommend and square config send the
         * full authenticated header set instead.
         */
        private const val PATH_MOMENT_PUBLISH = "/moments/publish"
        private const val PATH_MOMENT_DELETE = "/moments/delete"
        private const val PATH_MOMENT_LIKE = "/moments/like/v2"
        private const val PATH_MOMENT_TIMELINE = "/moments/timeline"
        private const val PATH_MOMENT_DETAIL = "/moments/detail"
        private const val PATH_MOMENT_RECOMMEND = "/moments/square/recommend"
        private const val PATH_MOMENT_SQUARE_CONFIG = "/moments/square/config"

        private const val PATH_AD_ATTRIBUTION = "/adAttribution"

        /**
         * Header names, which are always placed at the even positions of the flat arrays handed to
         * request(), with each value directly after its name.
         */
        private const val HEADER_JT_AUTHORIZATION = "Jt-Authorization"
        private const val HEADER_JT_DEVICE_ID = "Jt-Device-Id"
        private const val HEADER_JT_APP_VERSION = "Jt-App-Version"
        private const val HEADER_JT_PACKAGE_NAME = "Jt-Package-Name"
        private const val HEADER_JT_UID = "uid"

        /**
         * Returns eight strings: four name/value pairs carrying the profile token, device id, app
         * version and package name. The Impl methods call this inside flatMap, so the token is
         * read at subscription time, not when the public method is called. Example: version code
         * 512 gives the header value "android.512".
         */
        fun getBaseAuthHeaders() = arrayOf(
                HEADER_JT_AUTHORIZATION, JTProfileManager.getInstance().token,
                HEADER_JT_DEVICE_ID, getDeviceId(),
                HEADER_JT_APP_VERSION, "android.${getVersionCode()}",
                HEADER_JT_PACKAGE_NAME, getPackageName()
        )
    }

    /**
     * Turns one blocking requestImpl call into a single-item Observable. A new tracker cookie is
     * taken for each subscription, so every attempt is logged separately. Because the inner chain
     * is subscribed without a scheduler, requestImpl runs on whatever thread subscribes to the
     * returned Observable, and callers choose that thread. The defaults are a POST, and the body
     * is logged exactly as it is sent.
     */
    private fun <T> request(
        classOfResponse: Class<T>, trackName: String, path: String,
        body: String?, headersAndValues: Array<String>, method: ApiMethodName = ApiMethodName.POST
    ): Observable<T> {
        // The emitter is only driven from the inner chain's callbacks. Success emits one value and
        // completes; failure emits one error.
        return Observable.create { e: ObservableEmitter<T> ->
            val cookie = ApiTracker.getNewCookie()
            // The chain order is: track start, perform the request, track success with the raw
            // reply, then parse. A JSON parse failure therefore follows a logged success and is
            // then also logged as a failure with the same cookie.
            Observable.just(cookie)
                    .doOnNext { ApiTracker.start(it, trackName, rpcTypeName(), body, *headersAndValues) }
                    .map { requestImpl(method, path, body, *headersAndValues) }
                    .doOnNext { t: String -> ApiTracker.startOk(cookie, trackName, rpcTypeName(), t) }
                    .map { JSONHelper.fromJson(it, classOfResponse) }
                    .doOnNext {
                        // onNext is followed at once by onComplete, so every downstream operator
                        // sees exactly one item per request.
                        e.onNext(it)
                        e.onComplete()
                    }
                    .doOnError { ApiTracker.startFail(cookie, trackName, rpcTypeName(), it) }
                    .doOnError { e.takeUnless(ObservableEmitter<T>::isDisposed)?.onError(it) }
                    .onErrorResumeNext(Observable.empty()) // resume by report error
                    .subscribe()
        }
    }

    fun checkMembership(usage: String, phone: String, cyvabexId: String? = null): Observable<Boolean> {
        // Checks a phone number, with an optional CyvaBex id, for the given usage. A result of 1
        // means true; any other result is raised with the server's code and reason.
        return Observable.just(MembershipBody(phone, usage).setCyvabexId(cyvabexId))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::checkMembershipImpl)
                .map {
                    // Only result 1 counts as success. Any other value is thrown as MtcException
                    // carrying the server's own result and reason. Exceptions.propagate rethrows
                    // unchecked exceptions as they are, wraps checked ones in RuntimeException,
                    // and rpcExceptionTransformer then receives the error.
                    when (it.result) {
                        1 -> { true }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<Boolean>())
    }

    /**
     * Variant that sends no phone number; it identifies the caller by the current profile's ueUid
     * instead. It uses the same endpoint and the same mapping of results to true or MtcException
     * as the phone-based overload.
     */
    fun checkMembership(usage: String): Observable<Boolean> {
        return Observable.just(MembershipBody(null, usage).setUid(JTProfileManager.getInstance().ueUid))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::checkMembershipImpl)
                .map {
                    // Same mapping as the phone-based overload: result 1 gives true, and any other
                    // result becomes MtcException(result, reason).
                    when (it.result) {
                        1 -> { true }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<Boolean>())
    }

    /**
     * Sent as a POST with no extra headers. Both checkMembership overloads end here, differing
     * only in the body they build.
     */
    private fun checkMembershipImpl(body: MembershipBody): Observable<MembershipResponse> {
        return request(MembershipResponse::class.java, "checkMembership", PATH_CHECK_MEMBERSHIP, JSONHelper.toJson(body), arrayOf())
    }

    /**
     * Asks the server which provider should deliver an auth code for the phone, type and usage,
     * and emits the provider string from the reply's data.
     */
    fun getAuthCodeType(phone: String, type: Int, usage: String): Observable<String> {
        return Observable.just(AuthCodeTypeBody(phone, type, usage))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::getAuthCodeTypeImpl)
                .map {
                    // Every failure uses the fixed code -156 with the server's reason, and the
                    // server's own result is stored as JSON on the exception. Example: result 7
                    // with reason "x" becomes MtcException(-156, "x") carrying {"result":7}.
                    when (it.result) {
                        1 -> { it.data.provider }
                        else -> throw Exceptions.propagate(
                                MtcException(-156, it.reason).setJson(JSONObject().apply {
                                    put("result", it.result)
                                }.toString())
                        )
                    }
                }
                .compose(rpcExceptionTransformer<String>())
    }

    /**
     * Sent as a POST with no extra headers, tracked under the name "authCodeProvider".
     */
    private fun getAuthCodeTypeImpl(body: AuthCodeTypeBody): Observable<AuthCodeTypeResponse> {
        return request(AuthCodeTypeResponse::class.java, "authCodeProvider",
                PATH_AUTH_CODE_PROVIDER, JSONHelper.toJson(body), arrayOf())
    }

    /**
     * Requests that an SMS code be sent to the phone for the given type. It emits true on success
     * and otherwise maps the failure to a local error code.
     */
    fun sendSMSCode(phone: String, type: String): Observable<Boolean> {
        return Observable.just(SendSMSCodeBody(phone, type))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::sendSMSCodeImpl)
                .map {
                    // Result 1 gives true. Result 42900 is replaced by code 4 with a fixed
                    // message. Every other result becomes code -165 with the server's reason, so
                    // callers can tell the first case apart without reading the reason.
                    when (it.result) {
                        1 -> true
                        42900 -> throw Exceptions.propagate(MtcException(4, "request too many times"))
                        else -> throw Exceptions.propagate(MtcException(-165, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<Boolean>())
    }

    /**
     * Parsed as a raw BaseResponse, since only result and reason are read from the reply.
     */
    private fun sendSMSCodeImpl(body: SendSMSCodeBody): Observable<BaseResponse<*>> {
        return request(BaseResponse::class.java, "sendCode", PATH_SEND_SMS_CODE, JSONHelper.toJson(body), arrayOf())
    }

    /**
     * Checks an SMS code for the phone and type. It emits true on success, and each failure is
     * mapped to a small local error code.
     */
    fun verifySMSCode(phone: String, type: String, code: String): Observable<Boolean> {
        return Observable.just(VerifySMSCodeBody(phone, type, code))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::verifySMSCodeImpl)
                .map {
                    // Results 40031 and 40032 both map to code 3 ("sms code expired"), and 40033
                    // maps to code 2. Anything else other than 1 becomes -165 with the server's
                    // reason.
                    when (it.result) {
                        1 -> true
                        40031, 40032 -> throw Exceptions.propagate(MtcException(3, "sms code expired"))
                        40033 -> throw Exceptions.propagate(MtcException(2, "sms code error"))
                        else -> throw Exceptions.propagate(MtcException(-165, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<Boolean>())
    }

    /**
     * Parsed as a raw BaseResponse, like sendSMSCodeImpl, because only result and reason are read.
     */
    private fun verifySMSCodeImpl(body: VerifySMSCodeBody): Observable<BaseResponse<*>> {
        return request(BaseResponse::class.java, "verifyCode", PATH_VERIFY_SMS_CODE, JSONHelper.toJson(body), arrayOf())
    }

    /**
     * Unlike most calls here, the reply's result is not checked. The parsed response is emitted as
     * it is, and the caller must check it for failure.
     */
    fun enquireOfferDetails(): Observable<EnquireEventResponse> {
        return Observable.just(EnquireEventBody())
                .compose(ApiTimestamp.transformer())
                .flatMap(this::enquireOfferDetailsImpl)
                .compose(rpcExceptionTransformer<EnquireEventResponse>())
    }

    private fun enquireOfferDetailsImpl(body: EnquireEventBody): Observable<EnquireEventResponse> {
        return request(EnquireEventResponse::class.java, "getContent", PATH_OFFER_CONTENT, JSONHelper.toJson(body), arrayOf())
    }

    /**
     * The reply is also emitted unchecked. Only transport, parse or rpcExceptionTransformer errors
     * reach the caller as errors.
     */
    fun queryUid(uidList: MutableList<String>): Observable<QueryUidResponse> {
        return Observable.just(QueryUidBody(uidList))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::queryUidImpl)
                .compose(rpcExceptionTransformer<QueryUidResponse>())
    }

    private fun queryUidImpl(body: QueryUidBody): Observable<QueryUidResponse> {
        return request(QueryUidResponse::class.java, "toUid", PATH_QUERY_UID, JSONHelper.toJson(body), arrayOf())
    }

    /**
     * The caller supplies the whole body. A reply whose isSuccess is false raises an MtcException
     * with no code or message; otherwise only the url field is emitted.
     */
    fun getQRCodeLink(body: GetQRCodeBody): Observable<String> {
        return Observable.just(body)
                .compose(ApiTimestamp.transformer())
                .flatMap(this::getQRCodeLinkImpl)
                .map {
                    if (!it.isSuccess) throw Exceptions.propagate(MtcException())
                    it.url
                }
                .compose(rpcExceptionTransformer<String>())
    }

    private fun getQRCodeLinkImpl(body: GetQRCodeBody): Observable<GetQRCodeResponse> {
        return request(GetQRCodeResponse::class.java, "getQRCode", PATH_GET_QR_CODE, JSONHelper.toJson(body), arrayOf())
    }

    /**
     * Only code 1041 is turned into an error, as MtcException(1041). Any other code, whether
     * success or not, is emitted inside the response for the caller to check.
     */
    fun verifyQRCodeLink(body: VerifyQRCodeBody): Observable<VerifyQRCodeResponse> {
        return Observable.just(body)
                .compose(ApiTimestamp.transformer())
                .flatMap(this::verifyQRCodeLinkImpl)
                .map {
                    when (it.code) {
                        1041 -> throw Exceptions.propagate(MtcException(it.code))
                    }
                    it
                }
                .compose(rpcExceptionTransformer<VerifyQRCodeResponse>())
    }

    private fun verifyQRCodeLinkImpl(body: VerifyQRCodeBody): Observable<VerifyQRCodeResponse> {
        return request(VerifyQRCodeResponse::class.java, "verifyQRCode", PATH_VERIFY_QR_CODE, JSONHelper.toJson(body), arrayOf())
    }

    /**
     * No result check is made here. Whatever purchaseImpl returns, once rpcExceptionTransformer
     * has seen it, is emitted unchanged.
     */
    fun purchase(body: PurchaseBody): Observable<PurchaseResponse> {
        return Observable.just(body)
                .compose(ApiTimestamp.transformer())
                .flatMap(this::purchaseImpl)
                .compose(rpcExceptionTransformer<PurchaseResponse>())
    }

    /**
     * The only Impl left open rather than private, so a subclass can replace the purchase request.
     * The default version sends a POST with no extra headers.
     */
    open fun purchaseImpl(body: PurchaseBody): Observable<PurchaseResponse> {
        return request(PurchaseResponse::class.java, "purchase", PATH_PURCHASE, JSONHelper.toJson(body), arrayOf())
    }

    /**
     * Uploads contacts and, on success, emits an RxSource pairing the server's data version with
     * its phone-to-uid list. Any result other than 1 becomes MtcException(-102, reason).
     */
    fun uploadContact(body: UploadContactBody): Observable<RxSource<Int, MutableList<UploadContactResponse.DataBean.PhoneToUidBean>, Any>> {
        return Observable.just(body)
                .compose(ApiTimestamp.transformer())
                .flatMap(this::uploadContactImpl)
                .map {
                    when (it.result) {
                        1 -> { RxSource<Int, MutableList<UploadContactResponse.DataBean.PhoneToUidBean>, Any>(it.data.version, it.data.phoneToUid) }
                        else -> throw Exceptions.propagate(MtcException(-102, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<RxSource<Int, MutableList<UploadContactResponse.DataBean.PhoneToUidBean>, Any>>())
    }

    private fun uploadContactImpl(body: UploadContactBody): Observable<UploadContactResponse> {
        return request(UploadContactResponse::class.java, "uploadContact", PATH_UPLOAD_CONTACT, JSONHelper.toJson(body), arrayOf())
    }

    /**
     * Exchanges a relation id, its type and a password for a login token. encrypt is passed into
     * the body as it is. Only result 1 is emitted; any other result is raised with the server's
     * code and reason.
     */
    fun fetchLoginToken(relationId: String, relationType: String, password: String, encrypt: Boolean): Observable<FetchLoginTokenResponse> {
        return Observable.just(FetchLoginTokenBody(relationId, relationType, password, encrypt))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::fetchLoginTokenImpl)
                .map {
                    when (it.result) {
                        1 -> { it }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<FetchLoginTokenResponse>())
    }

    /**
     * Sends only the device id and app version. No authorization header is sent, because this call
     * is what obtains the token the other headers depend on.
     */
    private fun fetchLoginTokenImpl(body: FetchLoginTokenBody): Observable<FetchLoginTokenResponse> {
        return request(FetchLoginTokenResponse::class.java, "fetchLoginToken", PATH_ACCOUNT_TOKEN,
                JSONHelper.toJson(body), arrayOf(HEADER_JT_DEVICE_ID, getDeviceId(), HEADER_JT_APP_VERSION, "android.${getVersionCode()}"))
    }

    /**
     * Seeds the chain with a dummy true so that ApiTimestamp.transformer() runs before the
     * request. The request itself takes no input from the seed.
     */
    fun refreshToken(): Observable<FetchLoginTokenResponse> {
        return Observable.just(true)
                .compose(ApiTimestamp.transformer())
                .flatMap { refreshTokenImpl() }
                .map {
                    when (it.result) {
                        1 -> { it }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<FetchLoginTokenResponse>())
    }

    /**
     * Uses the same path as fetchLoginTokenImpl but as a PATCH with an empty JSON object body. It
     * sends the full authenticated header set, so the current token is included.
     */
    private fun refreshTokenImpl(): Observable<FetchLoginTokenResponse> {
        return request(FetchLoginTokenResponse::class.java, "refreshToken", PATH_ACCOUNT_TOKEN,
                body = "{}", headersAndValues = getBaseAuthHeaders(), method = ApiMethodName.PATCH)
    }

    /**
     * Builds the request body from fullName alone, and on success casts getData() to the
     * response's DataBean to read its id list.
     */
    fun getAvailableCyvaBexIds(birthday: String, fullName: String): Observable<MutableList<String>> {
        return Observable.just(GetAvailableCyvaBexIdsBody(fullName))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::getAvailableCyvaBexIdsImpl)
                .map {
                    when (it.result) {
                        1 -> { (it.getData() as GetAvailableCyvaBexIdsResponse.DataBean).cyvabexIds }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<MutableList<String>>())
    }

    private fun getAvailableCyvaBexIdsImpl(body: GetAvailableCyvaBexIdsBody): Observable<GetAvailableCyvaBexIdsResponse> {
        return request(GetAvailableCyvaBexIdsResponse::class.java, "getAvailableCyvaBexIds", PATH_GET_AVAILABLE_CYVABEX_IDS, JSONHelper.toJson(body), arrayOf())
    }

    /**
     * type may be null and is passed into the body as it is. On success the VIP info list is read
     * from the DataBean cast of getData().
     */
    fun getVipInfos(@BasePurchaseManager.PurchaseType type: String?): Observable<List<GetVipInfosResponse.VipInfoBean>> {
        return Observable.just(GetVipInfosBody(type))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::getVipInfosImpl)
                .map {
                    when (it.result) {
                        1 -> { (it.getData() as GetVipInfosResponse.DataBean).vipInfos }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<List<GetVipInfosResponse.VipInfoBean>>())
    }

    private fun getVipInfosImpl(body: GetVipInfosBody): Observable<GetVipInfosResponse> {
        return request(GetVipInfosResponse::class.java, "getVipInfos", PATH_GET_VIP_INFOS, JSONHelper.toJson(body), arrayOf())
    }

    /**
     * Emits the number to call from for the target phone. On failure the reply's data is
     * serialized onto the exception, so the caller can inspect the server's details.
     * ApiToken.transformer() is composed last, after rpcExceptionTransformer.
     */
    fun getFromPhone(toPhone: String, type: String, extra: String?): Observable<String> {
        return Observable.just(GetFromPhoneBody(toPhone, type, extra))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::getFromPhoneImpl)
                .map {
                    when (it.result) {
                        1 -> { it.data.fromPhone }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason).setJson(JSONHelper.toJson(it.data)))
                    }
                }
                .compose(rpcExceptionTransformer<String>())
                .compose(ApiToken.transformer())
    }

    /**
     * One of the calls sent with getBaseAuthHeaders(); it is a POST, the default method.
     */
    private fun getFromPhoneImpl(body: GetFromPhoneBody): Observable<GetFromPhoneResponse> {
        return request(GetFromPhoneResponse::class.java, "getFromPhone", PATH_GET_FROM_PHONE, JSONHelper.toJson(body), getBaseAuthHeaders())
    }

    /**
     * Reads the current second-phone record. The dummy true seed exists only to trigger the
     * timestamp step. ApiToken.transformer() wraps the whole chain last.
     */
    fun getSecondPhone(): Observable<SecondPhoneResponse.DataBean> {
        return Observable.just(true)
                .compose(ApiTimestamp.transformer())
                .flatMap { getSecondPhoneImpl() }
                .map {
                    when (it.result) {
                        1 -> { it.data as SecondPhoneResponse.DataBean }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<SecondPhoneResponse.DataBean>())
                .compose(ApiToken.transformer())
    }

    /**
     * A GET with a null body, so request() also logs a null body to ApiTracker.
     */
    private fun getSecondPhoneImpl(): Observable<SecondPhoneResponse> {
        return request(SecondPhoneResponse::class.java, "secondPhone", PATH_SECOND_PHONE, null, getBaseAuthHeaders(), ApiMethodName.GET)
    }

    /**
     * count defaults to 10. The body, including the test-mode flag, is built inside flatMap, so
     * the flag is read when the chain is subscribed, not when this method is called.
     */
    fun getSecondPhoneAvailablePhone(country: String, count: Int = 10): Observable<List<String>> {
        return Observable.just(true)
                .compose(ApiTimestamp.transformer())
                .flatMap { getSecondPhoneAvailablePhoneImpl(country, SecondPhoneAvailablePhoneBody(count, AdvancedSettingsActivity.isTestMode())) }
                .map {
                    when (it.result) {
                        1 -> { (it.data as SecondPhoneAvailablePhoneResponse.DataBean).phoneNumberList }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<List<String>>())
                .compose(ApiToken.transformer())
    }

    /**
     * The country is appended to a path that already ends in a slash. Example: "US" gives
     * "/v2/secondPhone/availablePhone/US". It is sent as a GET with a JSON body; how a body
     * travels with GET is up to requestImpl.
     */
    private fun getSecondPhoneAvailablePhoneImpl(country: String, body: SecondPhoneAvailablePhoneBody): Observable<SecondPhoneAvailablePhoneResponse> {
        return request(SecondPhoneAvailablePhoneResponse::class.java, "availablePhone", PATH_SECOND_PHONE_AVAILABLE_PHONE + country,
                JSONHelper.toJson(body), getBaseAuthHeaders(), ApiMethodName.GET)
    }

    /**
     * Here the test-mode flag is read as soon as the method is called, because Observable.just
     * evaluates its argument eagerly. On success only the secondPhone bean is emitted.
     */
    fun getSecondPhoneCyvaBexNumber(vipType: String, outPhone: String): Observable<SecondPhoneBean> {
        return Observable.just(SecondPhoneCyvaBexNumberBody(vipType, outPhone, AdvancedSettingsActivity.isTestMode()))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::getSecondPhoneCyvaBexNumberImpl)
                .map {
                    when (it.result) {
                        1 -> { it.data.secondPhone }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<SecondPhoneBean>())
                .compose(ApiToken.transformer())
    }

    /**
     * Sent as a POST with the full authenticated header set.
     */
    private fun getSecondPhoneCyvaBexNumberImpl(body: SecondPhoneCyvaBexNumberBody): Observable<SecondPhoneCyvaBexNumberResponse> {
        return request(SecondPhoneCyvaBexNumberResponse::class.java, "cyvabexNumber", PATH_SECOND_PHONE_CYVABEX_NUMBER, JSONHelper.toJson(body), getBaseAuthHeaders())
    }

    /**
     * 该函数默认 files 文件数量为 1 情况
     */
    fun getOSS(usage: String, fileType: String, md5: String, fileLength: String): Observable<OSSResponse.GetOSSDataBean> {
        // The body carries every storage type listed in OSSHelper.sSupportOSSList, plus the single
        // file's type, md5 and length. Only the first entry of the returned oss list is emitted.
        return Observable.just(OSSBody(usage, OSSHelper.sSupportOSSList, fileType, md5, fileLength))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::getOSSImpl)
                .map {
                    when (it.result) {
                        1 -> {
                            // An empty list is raised as its own MtcException before indexing, so
                            // a success reply without entries never causes an index error.
                            if ((it.data as OSSResponse.DataBean).ossList.isEmpty()) throw Exceptions.propagate(MtcException("No OSS list"))
                            (it.data as OSSResponse.DataBean).ossList[0] as OSSResponse.GetOSSDataBean
                        }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<OSSResponse.GetOSSDataBean>())
    }

    private fun getOSSImpl(body: OSSBody): Observable<OSSResponse> {
        return request(OSSResponse::class.java, "getOSS", PATH_GET_OSS, JSONHelper.toJson(body), arrayOf())
    }

    /**
     * One OSSFile is sent per MomentFile, in list order, with the duration divided by 1000. Unlike
     * most calls here, the checks run in doOnNext, so a passing reply is emitted unchanged rather
     * than reduced to one field.
     */
    fun getOSSList(usage: String, fileList: List<MomentFile>): Observable<OSSListResponse> {
        return Observable.just(OSSListBody(usage, OSSHelper.sSupportOSSList.map { OSSListBody.OSSType(it) }, fileList.map {
            OSSListBody.OSSFile(it.md5, it.suffix, it.size, it.duration / 1000, it.width, it.height)
        }))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::getOSSListImpl)
                .doOnNext {
                    // A success reply must still contain both a non-empty file list and a
                    // non-empty provider list; either one empty raises an MtcException with its
                    // own message.
                    when (it.result) {
                        1 -> {
                            if (it.data.fileList.isEmpty()) throw Exceptions.propagate(MtcException("No OSS file list"))
                            if (it.data.ossList.isEmpty()) throw Exceptions.propagate(MtcException("No OSS provider list"))
                        }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<OSSListResponse>())
    }

    /**
     * Sends only the "uid" header and shares the tracking name "getOSS" with the single-file call.
     */
    private fun getOSSListImpl(body: OSSListBody): Observable<OSSListResponse> {
        return request(OSSListResponse::class.java, "getOSS", PATH_OSS_LIST, JSONHelper.toJson(body),
                arrayOf(HEADER_JT_UID, JTProfileManager.getInstance().ueUid))
    }

    /**
     * Sends one file's storage type, url and md5, and emits the url from the reply's data on
     * success.
     */
    fun encryptOSS(ossType: String, url: String, md5: String): Observable<String> {
        return Observable.just(EncryptOSSBody(ossType, url, md5))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::encryptOSSImpl)
                .map {
                    when (it.result) {
                        1 -> { it.data.url }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<String>())
    }

    private fun encryptOSSImpl(body: EncryptOSSBody): Observable<EncryptOSSResponse> {
        return request(EncryptOSSResponse::class.java, "getEncryptOSS", PATH_ENCRYPT_OSS, JSONHelper.toJson(body), arrayOf())
    }

    /**
     * Sends an md5 and url pair for each file. The emitted list is built from the reply's
     * fileList, so its length and order follow the server's reply, not necessarily the input.
     */
    fun encryptOSSList(ossType: String, fileList: List<MomentFile>): Observable<MutableList<String>> {
        return Observable.just(EncryptOSSListBody(ossType, fileList.map { EncryptOSSListBody.OSSFile(it.md5, it.url) }))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::encryptOSSListImpl)
                .map {
                    when (it.result) {
                        // The list is built with exactly the reply's size. Example: a reply with
                        // two entries gives [fileList[0].fileUrl, fileList[1].fileUrl].
                        1 -> { MutableList<String>(size = it.data.fileList.size) { i -> it.data.fileList[i].fileUrl }  }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<MutableList<String>>())
    }

    /**
     * Sent with the "uid" header and tracked under the same name as encryptOSSImpl.
     */
    private fun encryptOSSListImpl(body: EncryptOSSListBody): Observable<EncryptOSSListResponse> {
        return request(EncryptOSSListResponse::class.java, "getEncryptOSS", PATH_ENCRYPT_OSS_LIST, JSONHelper.toJson(body),
                arrayOf(HEADER_JT_UID, JTProfileManager.getInstance().ueUid))
    }

    /**
     * Sends the encrypted url and emits the url from the reply's data on success.
     */
    fun decryptOSS(encryptedUrl: String): Observable<String> {
        return Observable.just(DecryptOSSBody(encryptedUrl))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::decryptOSSImpl)
                .map {
                    when (it.result) {
                        1 -> { it.data.url }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<String>())
    }

    private fun decryptOSSImpl(body: DecryptOSSBody): Observable<DecryptOSSResponse> {
        return request(DecryptOSSResponse::class.java, "getDecryptOSS", PATH_DECRYPT_OSS, JSONHelper.toJson(body), arrayOf())
    }


    /**
     * Sends the friend's uid, relation type, name and tag.
     */
    fun setRelation(serverFriend: ServerFriend): Observable<Boolean> {
        return Observable.just(SetRelationBody(serverFriend.uid, serverFriend.relationType, serverFriend.name, serverFriend.tag))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::setRelationImpl)
                .map {
                    // Unlike the other result checks, a non-1 result gives false instead of an
                    // error. Only transport or parse failures reach the caller as errors.
                    when (it.result) {
                        1 -> { true }
                        else -> false
                    }
                }
                .compose(rpcExceptionTransformer<Boolean>())
    }

    private fun setRelationImpl(body: SetRelationBody): Observable<BaseResponse<*>> {
        return request(BaseResponse::class.java, "setRelations", PATH_SET_RELATION, JSONHelper.toJson(body),
                arrayOf(HEADER_JT_UID, JTProfileManager.getInstance().ueUid))
    }

    /**
     * The body is built eagerly, so a null momentSource throws NullPointerException from this
     * method itself, before any Observable exists. Each file contributes only its url, and
     * longitude and latitude are sent as strings or null.
     */
    fun momentPublish(moment: Moment): Observable<MomentBean> {
        return Observable.just(MomentPublishBody(
                moment.momentUuid, moment.type, moment.fileList
                .map { it.url }
                .map { MomentFileBean(it) }, null, moment.description, moment.momentSource!!, moment.longitude?.toString(), moment.latitude?.toString()))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::momentPublishImpl)
                .map {
                    when (it.result) {
                        1 -> { it.data.moment }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<MomentBean>())
    }

    private fun momentPublishImpl(body: MomentPublishBody): Observable<MomentPublishResponse> {
        return request(MomentPublishResponse::class.java, "momentPublish", PATH_MOMENT_PUBLISH, JSONHelper.toJson(body),
                arrayOf(HEADER_JT_UID, JTProfileManager.getInstance().ueUid))
    }

    /**
     * Deletes the moment by id, emitting true on result 1 and raising the server's code and reason
     * otherwise.
     */
    fun momentDelete(momentId: String): Observable<Boolean> {
        return Observable.just(MomentDeleteBody(momentId))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::momentDeleteImpl)
                .map {
                    when (it.result) {
                        1 -> { true }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<Boolean>())
    }

    private fun momentDeleteImpl(body: MomentDeleteBody): Observable<BaseResponse<*>> {
        return request(BaseResponse::class.java, "momentDelete", PATH_MOMENT_DELETE, JSONHelper.toJson(body),
                arrayOf(HEADER_JT_UID, JTProfileManager.getInstance().ueUid))
    }

    /**
     * The like flag and source are sent with an empty string in the third body position. Result 1
     * gives true.
     */
    fun momentLike(momentId: String, momentSource: String, like: Boolean): Observable<Boolean> {
        return Observable.just(MomentLikeBody(momentId, like, "", momentSource))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::momentLikeImpl)
                .map {
                    when (it.result) {
                        1 -> { true }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<Boolean>())
    }

    private fun momentLikeImpl(body: MomentLikeBody): Observable<BaseResponse<*>> {
        return request(BaseResponse::class.java, "momentLike", PATH_MOMENT_LIKE, JSONHelper.toJson(body),
                arrayOf(HEADER_JT_UID, JTProfileManager.getInstance().ueUid))
    }

    /**
     * uid and cursor may be null and are passed into the body as they are, together with the
     * timestamp and Moment.TYPE_LIST.
     */
    fun momentTimeline(uid: String?, cursor: String?, timestamp: Long): Observable<List<MomentBean>> {
        return Observable.just(MomentTimelineBody(uid, cursor, timestamp, Moment.TYPE_LIST))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::momentTimelineImpl)
                .map {
                    when (it.result) {
                        1 -> { it.data.momentList }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<List<MomentBean>>())
    }

    private fun momentTimelineImpl(body: MomentTimelineBody): Observable<MomentTimelineResponse> {
        return request(MomentTimelineResponse::class.java, "momentTimeline", PATH_MOMENT_TIMELINE, JSONHelper.toJson(body),
                arrayOf(HEADER_JT_UID, JTProfileManager.getInstance().ueUid))
    }

    /**
     * Fetches the listed moment ids in one request and emits the reply's momentList.
     */
    fun momentDetailList(momentIdList: List<String>): Observable<List<MomentBean>> {
        return Observable.just(MomentDetailBody(momentIdList))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::momentDetailListImpl)
                .map {
                    when (it.result) {
                        1 -> { it.data.momentList }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<List<MomentBean>>())
    }

    private fun momentDetailListImpl(body: MomentDetailBody): Observable<MomentDetailResponse> {
        return request(MomentDetailResponse::class.java, "momentDetail", PATH_MOMENT_DETAIL, JSONHelper.toJson(body),
                arrayOf(HEADER_JT_UID, JTProfileManager.getInstance().ueUid))
    }

    /**
     * Coordinates may be null. Unlike the other moment calls, this one is a GET sent with the full
     * authenticated header set.
     */
    fun momentRecommend(longitude: Double?, latitude: Double?, timestamp: Long): Observable<List<MomentBean>> {
        return Observable.just(MomentRecommendBody(longitude, latitude, timestamp, Moment.TYPE_LIST))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::momentRecommendImpl)
                .map {
                    when (it.result) {
                        1 -> { it.data.momentList }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<List<MomentBean>>())
    }

    private fun momentRecommendImpl(body: MomentRecommendBody): Observable<MomentRecommendResponse> {
        return request(MomentRecommendResponse::class.java, "momentRecommend", PATH_MOMENT_RECOMMEND, JSONHelper.toJson(body), getBaseAuthHeaders(), ApiMethodName.GET)
    }

    /**
     * On result 1 emits true. ApiToken.transformer() is composed after rpcExceptionTransformer, as
     * in the second-phone calls.
     */
    fun momentSquareConfig(enabled: Boolean): Observable<Boolean> {
        return Observable.just(MomentSquareConfigBody(enabled))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::momentSquareConfigImpl)
                .map {
                    when (it.result) {
                        1 -> { true }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<Boolean>())
                .compose(ApiToken.transformer())
    }

    /**
     * A PATCH with authenticated headers. The reply is parsed as MomentDetailResponse, but only
     * its result and reason are read.
     */
    private fun momentSquareConfigImpl(body: MomentSquareConfigBody): Observable<MomentDetailResponse> {
        return request(MomentDetailResponse::class.java, "momentSquareConfig", PATH_MOMENT_SQUARE_CONFIG,
                JSONHelper.toJson(body), getBaseAuthHeaders(), ApiMethodName.PATCH)
    }

    /**
     * Copies each map entry into a JSONObject and nests it under name. Example: name "install"
     * with {"a": 1} sends {"install":{"a":1}}. Both objects are built when the method is called,
     * so an error thrown by JSONObject.put surfaces here rather than in the Observable.
     */
    fun adAttribution(name: String, map: Map<String, Any>): Observable<Boolean> {
        val json = JSONObject().apply {
            map.forEach { (t, u) -> put(t, u) }
        }
        return Observable.just(JSONObject().put(name, json))
                .compose(ApiTimestamp.transformer())
                .flatMap(this::adAttributionImpl)
                .map {
                    when (it.result) {
                        1 -> { true }
                        else -> throw Exceptions.propagate(MtcException(it.result, it.reason))
                    }
                }
                .compose(rpcExceptionTransformer<Boolean>())
    }

    /**
     * The body is the JSONObject's text form, sent as a POST with the authenticated headers.
     */
    private fun adAttributionImpl(json: JSONObject): Observable<BaseResponse<*>> {
        return request(BaseResponse::class.java, "adAttribution", PATH_AD_ATTRIBUTION, json.toString(), getBaseAuthHeaders())
    }

    /**
     * Passed to ApiTracker on every start, success and failure, so logs show which transport
     * handled the call.
     */
    abstract fun rpcTypeName(): String

    /**
     * Must block until the reply arrives and return its body as a string. Anything thrown here,
     * including IOException, goes to request()'s error path, which logs it and forwards it to the
     * subscriber.
     */
    @Throws(IOException::class)
    abstract fun requestImpl(method: ApiMethodName, path: String, body: String?, vararg headersAndValues: String): String

    /**
     * POST is request()'s default. GET and PATCH are chosen explicitly by the Impl methods that
     * need them.
     */
    enum class ApiMethodName { GET, POST, PATCH }

}
