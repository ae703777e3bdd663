package com.zenrimex.cyvabex.http.loopback;

/**
 * Stand-in for the app's HTTP API servers, which can't be had here: a small server on loopback
 * (okhttp's MockWebServer) that answers the endpoints the app calls, each answer computed from the
 * request, with its state in memory: verification codes sent and checked, accounts and login
 * tokens, QR codes, moments (another account's like told to the moment's creator as the team
 * account's system message, through the engine stand-in), second numbers, upload targets and uploaded files. Purchase
 * verification always answers unpaid. start() runs it and points HttpConfig's host setting at it.
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyvabex.cloud.lemon.MtcBuddy;
import com.cyvabex.cloud.lemon.MtcImPeer;
import com.zenrimex.cyvabex.http.HttpConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class LoopbackServer extends Dispatcher {

    private static final long CODE_VALIDITY_MS = 10 * 60 * 1000L;
    private static final int CODES_PER_HOUR = 5;

    private static LoopbackServer instance;

    private final MockWebServer server = new MockWebServer();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    /** phone -> [code, time sent] of the last code; phone -> send times in the last hour */
    private final Map<String, Object[]> codes = new LinkedHashMap<>();
    private final Map<String, List<Long>> sends = new LinkedHashMap<>();
    /** login token -> account id; account id -> device it signed in on; phones that passed a code check */
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, String> accounts = new LinkedHashMap<>();
    private final List<String> verifiedPhones = new ArrayList<>();
    /** QR key -> the code's type, maker, creation time, validity and values */
    private final Map<String, JsonObject> qrCodes = new LinkedHashMap<>();
    /** moment id -> moment */
    private final Map<String, JsonObject> moments = new LinkedHashMap<>();
    /** account id -> its second numbers */
    private final Map<String, JsonArray> secondPhones = new LinkedHashMap<>();
    /** upload path -> bytes; encrypted key -> the file's URL */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> encrypted = new LinkedHashMap<>();
    /** account id -> [contact version, uploaded contacts]; account id -> friend uid -> relation; account id -> square on */
    private final Map<String, Object[]> contacts = new LinkedHashMap<>();
    private final Map<String, Map<String, JsonObject>> relations = new LinkedHashMap<>();
    private final Map<String, Boolean> squareOn = new LinkedHashMap<>();
    /** account -> uid it shares its live location with -> "start" or "stop"; account -> its last position */
    private final Map<String, Map<String, String>> sharing = new LinkedHashMap<>();
    private final Map<String, JsonObject> locations = new LinkedHashMap<>();
    /** The id the next like gets (a moment's likeList lists each like with its id and its person). */
    private long nextLikeId = 1;

    private LoopbackServer() {
        server.setDispatcher(this);
    }

    /**
     * Starts the server on a free loopback port once, and sets the API host setting to it.
     */
    public static synchronized LoopbackServer start() throws IOException {
        if (instance == null) {
            LoopbackServer loopback = new LoopbackServer();
            loopback.server.start(InetAddress.getLoopbackAddress(), 0);
            instance = loopback;
        }
        System.setProperty(HttpConfig.HOST_PROPERTY, instance.url());
        return instance;
    }

    public String url() {
        return server.url("/").toString();
    }

    /**
     * The last verification code sent to a phone, as a user would read it from the SMS.
     */
    public synchronized String lastCode(String phone) {
        Object[] sent = codes.get(phone);
        return sent == null ? null : (String) sent[0];
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "/" : url.encodedPath();
        String method = request.getMethod();
        byte[] raw = request.getBody().readByteArray();
        if (path.startsWith("/oss/")) {
            return file(method, path, raw);
        }
        JsonObject body = parse(new String(raw, java.nio.charset.StandardCharsets.UTF_8));
        String account = tokens.get(String.valueOf(request.getHeader("Jt-Authorization")));
        if (account == null) {
            account = request.getHeader("uid");
        }
        System.out.println("[loopback] " + method + " " + path + " " + body);
        switch (path) {
            case "/getTimestamp":
                return timestamp(url);
            case "/phoneverify/getProvider":
                return provider(body);
            case "/phoneValidator/sendCode":
                return sendCode(body);
            case "/phoneValidator/verifyCode":
                return verifyCode(body);
            case "/phoneverify/checkMembership":
                return checkMembership(body);
            case "/account/token":
                return "PATCH".equals(method) ? refreshToken(request) : fetchToken(body);
            case "/account/getAvailableCyvaBexIds":
                return availableIds(body);
            case "/qrcode/getQrcode":
                return getQrCode(body, account);
            case "/qrcode/verifyQrcode":
            case "/qrcode/modifyQrcode":
                return verifyQrCode(body);
            case "/purchase":
                return answer(2025, "no paid receipt", null);
            case "/membership/getVipInfos":
                return vipInfos();
            case "/file/getOSS":
            case "/file/batch/getOSS":
                return oss(body);
            case "/moments/publish":
            case "/moments/v3/publish":
                return publish(body, account);
            case "/moments/timeline":
            case "/moments/v3/timeline":
                return timeline(body);
            case "/moments/detail":
            case "/moments/v3/detail":
                return detail(body);
            case "/moments/delete":
                return delete(body, account);
            case "/moments/like/v2":
                return like(body, account);
            case "/moments/square/recommend":
                return recommend(url);
            case "/moments/square/config":
                squareOn.put(String.valueOf(account), !"false".equals(text(body, "enable")));
                return ok(null);
            case "/v2/secondPhone":
                JsonObject plans = new JsonObject();
                plans.add("outCallList", new JsonArray());
                plans.add("secondPhoneList", secondPhonesOf(account));
                return ok(plans);
            case "/v2/secondPhone/justalkNumber":
                return takeNumber(body, account);
            case "/v2/outCall/getFromPhone":
                return fromPhone(account);
            case "/contact/uploadContact":
                return uploadContacts(body, account);
            case "/relation/toUid":
                return toUid(body);
            case "/group/setRelations":
                return setRelations(body, account);
            case "/file/encryptOSS":
                return ok(encryptedUrl(text(body, "url")));
            case "/file/batch/encryptOSS":
                return encryptList(body);
            case "/file/decryptOSS":
                return decrypt(body);
            case "/opening/get":
                return ok(new JsonObject());
            case "/adAttribution":
                return account == null ? notSignedIn() : ok(null);
            default:
                if (path.equals("/locationSharing") || path.startsWith("/locationSharing/")) {
                    // the app's live-location requests (unnamed.ApiRequests' form) carry a login token only
                    // once one was fetched; without it they are the device's (Jt-Device-Id)
                    String sharer = account != null ? account : request.getHeader("Jt-Device-Id");
                    return sharer == null ? notSignedIn() : locationSharing(sharer, method, path, body);
                }
                if (path.startsWith("/v2/secondPhone/availablePhone/")) {
                    return availablePhones(path.substring(path.lastIndexOf('/') + 1), (int) number(query(url), "num", 10));
                }
                return new MockResponse().setResponseCode(404).setBody("{\"error\":\"no such endpoint: " + path + "\"}");
        }
    }

    private MockResponse timestamp(HttpUrl url) {
        String localTime = url.queryParameter("localTime");
        if (localTime == null) {
            return answer(1000, "localTime missing", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("localTime", Long.parseLong(localTime));
        data.addProperty("serverTime", System.currentTimeMillis());
        return ok(data);
    }

    /**
     * The first route the app offers that this server sends codes over.
     */
    private MockResponse provider(JsonObject body) {
        if (text(body, "phone").isEmpty()) {
            return answer(1000, "phone missing", null);
        }
        JsonArray offered = body.has("availableProviders") ? body.getAsJsonArray("availableProviders") : new JsonArray();
        for (JsonElement provider : offered) {
            if ("yunpian".equals(provider.getAsString()) || "firebase".equals(provider.getAsString())) {
                JsonObject data = new JsonObject();
                data.addProperty("provider", provider.getAsString());
                return ok(data);
            }
        }
        return answer(40001, "no provider for " + offered, null);
    }

    private MockResponse sendCode(JsonObject body) {
        String phone = text(body, "phone");
        if (phone.isEmpty()) {
            return answer(1000, "phone missing", null);
        }
        long now = System.currentTimeMillis();
        List<Long> times = sends.computeIfAbsent(phone, key -> new ArrayList<>());
        times.removeIf(time -> now - time > 60 * 60 * 1000L);
        if (times.size() >= CODES_PER_HOUR) {
            return answer(42900, "request too many times", null);
        }
        times.add(now);
        String code = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        codes.put(phone, new Object[]{code, now});
        System.out.println("[loopback] verification code for " + phone + ": " + code);
        return ok(null);
    }

    private MockResponse verifyCode(JsonObject body) {
        String phone = text(body, "phone");
        Object[] sent = codes.get(phone);
        if (sent == null) {
            return answer(40031, "no code sent", null);
        }
        if (System.currentTimeMillis() - (Long) sent[1] > CODE_VALIDITY_MS) {
            return answer(40032, "code expired", null);
        }
        if (!sent[0].equals(text(body, "code"))) {
            return answer(40033, "wrong code", null);
        }
        codes.remove(phone);
        verifiedPhones.add(phone);
        return ok(null);
    }

    private MockResponse checkMembership(JsonObject body) {
        String phone = text(body, "phone");
        String id = phone.isEmpty() ? text(body, "uid") : phone;
        return accounts.containsKey(id) || accounts.containsKey(text(body, "cyvabexId"))
                ? ok(null) : answer(4017, "unregistered", null);
    }

    /**
     * Signs an account in. The password comes encrypted for the real server's key, which this
     * stand-in doesn't hold, so it goes by the device instead: a device that verified the account
     * (by a code) or that signed it in before gets a token; another device is refused.
     */
    private MockResponse fetchToken(JsonObject body) {
        JsonObject relation = body.has("relation") ? body.getAsJsonObject("relation") : new JsonObject();
        JsonObject device = body.has("device") ? body.getAsJsonObject("device") : new JsonObject();
        String id = text(relation, "relationId");
        String deviceId = text(device, "deviceId");
        if (id.isEmpty()) {
            return answer(1000, "relationId missing", null);
        }
        boolean verified = "1".equals(text(device, "verified")) || verifiedPhones.contains(id);
        if (!verified && !deviceId.equals(accounts.get(id))) {
            return answer(accounts.containsKey(id) ? 4016 : 4017, accounts.containsKey(id) ? "device not verified" : "unregistered", null);
        }
        accounts.put(id, deviceId);
        return token(id);
    }

    private MockResponse refreshToken(RecordedRequest request) {
        String account = tokens.remove(String.valueOf(request.getHeader("Jt-Authorization")));
        if (account == null) {
            return new MockResponse().setResponseCode(401).setBody("{\"error\":\"token unknown\"}");
        }
        return token(account);
    }

    private MockResponse token(String account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("expireTime", System.currentTimeMillis() + 24 * 60 * 60 * 1000L);
        return ok(data);
    }

    /**
     * Ids made from the full name given that no account holds yet.
     */
    private MockResponse availableIds(JsonObject body) {
        String wanted = text(body, "fullName").replaceAll("[^A-Za-z0-9_.]", "").toLowerCase(Locale.US);
        if (wanted.isEmpty()) {
            wanted = "user";
        }
        JsonArray ids = new JsonArray();
        for (int n = 0; ids.size() < 3; n++) {
            String id = n == 0 ? wanted : wanted + n;
            if (!accounts.containsKey(id)) {
                ids.add(id);
            }
        }
        JsonObject data = new JsonObject();
        data.add("cyvabexIds", ids);
        return ok(data);
    }

    private MockResponse getQrCode(JsonObject body, String account) {
        String key = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis() / 1000L;
        JsonObject info = new JsonObject();
        info.addProperty("codeType", text(body, "codeType"));
        info.addProperty("uid", account);
        info.addProperty("createTime", now);
        info.addProperty("validityPeriod", number(body, "validityPeriod", 0));
        info.add("info", body.has("info") ? body.get("info") : new JsonObject());
        qrCodes.put(key, info);
        JsonObject data = new JsonObject();
        data.addProperty("url", url() + "qr/" + key);
        return ok(data);
    }

    /**
     * A code within its validity period (seconds; 0 for no end) answers what it was made with;
     * modifyQrcode replaces its values first.
     */
    private MockResponse verifyQrCode(JsonObject body) {
        JsonObject info = qrCodes.get(text(body, "key"));
        long now = System.currentTimeMillis() / 1000L;
        if (info == null || info.get("validityPeriod").getAsLong() > 0
                && now > info.get("createTime").getAsLong() + info.get("validityPeriod").getAsLong()) {
            JsonObject json = new JsonObject();
            json.addProperty("result", 4040);
            json.addProperty("code", 4040);
            json.addProperty("reason", "qr code expired");
            return json(json);
        }
        if (body.has("info")) {
            info.add("info", body.get("info"));
        }
        JsonObject json = new JsonObject();
        json.addProperty("result", 1);
        json.addProperty("code", 1);
        json.addProperty("reason", "ok");
        json.add("info", info);
        return json(json);
    }

    private MockResponse vipInfos() {
        JsonObject data = new JsonObject();
        data.add("vipInfos", new JsonArray());
        return ok(data);
    }

    /**
     * An upload target on this server for the first storage the app supports.
     */
    private MockResponse oss(JsonObject body) {
        JsonArray offered = body.has("ossList") ? body.getAsJsonArray("ossList") : new JsonArray();
        String provider = offered.size() == 0 ? "aws"
                : offered.get(0).isJsonObject() ? text(offered.get(0).getAsJsonObject(), "provider") : offered.get(0).getAsString();
        String name = UUID.randomUUID() + (text(body, "suffix").isEmpty() ? "" : "." + text(body, "suffix"));
        JsonObject target = new JsonObject();
        target.addProperty("provider", provider);
        target.addProperty("bucketName", "oss");
        target.addProperty("endPoint", server.getHostName() + ":" + server.getPort());
        target.addProperty("absolutePath", name);
        target.addProperty("accessKeyId", UUID.randomUUID().toString());
        target.addProperty("accessKeySecret", UUID.randomUUID().toString());
        target.addProperty("securityToken", UUID.randomUUID().toString());
        target.addProperty("expiration", System.currentTimeMillis() + 60 * 60 * 1000L);
        target.addProperty("fileUrl", url() + "oss/" + name);
        JsonArray list = new JsonArray();
        list.add(target);
        JsonObject data = new JsonObject();
        data.add("ossList", list);
        data.add("fileList", list);
        return ok(data);
    }

    private MockResponse file(String method, String path, byte[] bytes) {
        if ("PUT".equals(method) || "POST".equals(method)) {
            files.put(path, bytes);
            return new MockResponse().setResponseCode(200);
        }
        byte[] stored = files.get(path);
        return stored == null ? new MockResponse().setResponseCode(404)
                : new MockResponse().setBody(new Buffer().write(stored));
    }

    private MockResponse publish(JsonObject body, String account) {
        if (account == null) {
            return notSignedIn();
        }
        long now = System.currentTimeMillis();
        JsonObject moment = new JsonObject();
        moment.addProperty("momentUuid", text(body, "momentUuid"));
        moment.addProperty("momentId", UUID.randomUUID().toString());
        moment.addProperty("createTime", now);
        moment.addProperty("updateTime", now);
        moment.add("creator", person(account));
        moment.addProperty("description", text(body, "description"));
        moment.addProperty("showStatus", 0);
        moment.addProperty("momentType", text(body, "momentType").isEmpty() ? text(body, "type") : text(body, "momentType"));
        moment.add("fileList", body.has("fileList") ? body.get("fileList") : new JsonArray());
        moment.add("likeList", new JsonArray());
        moment.addProperty("momentSource", text(body, "momentSource"));
        if (!text(body, "longitude").isEmpty() && !text(body, "latitude").isEmpty()) {
            moment.addProperty("longitude", Double.parseDouble(text(body, "longitude")));
            moment.addProperty("latitude", Double.parseDouble(text(body, "latitude")));
        }
        if (body.has("link")) {
            moment.add("link", body.get("link"));
        }
        moments.put(moment.get("momentId").getAsString(), moment);
        JsonObject data = new JsonObject();
        data.add("moment", moment);
        return ok(data);
    }

    /**
     * The newest moments first, created before maxCreateTime and after minCreateTime when given.
     */
    private MockResponse timeline(JsonObject body) {
        long max = number(body, "maxCreateTime", Long.MAX_VALUE);
        long min = number(body, "minCreateTime", Long.MIN_VALUE);
        long limit = number(body, "num", 20);
        List<JsonObject> newest = new ArrayList<>(moments.values());
        java.util.Collections.reverse(newest);
        JsonArray list = new JsonArray();
        for (JsonObject moment : newest) {
            long created = moment.get("createTime").getAsLong();
            if (created < max && created > min && list.size() < limit) {
                list.add(moment);
            }
        }
        JsonObject data = new JsonObject();
        data.add("momentList", list);
        data.addProperty("totalCount", moments.size());
        return ok(data);
    }

    private MockResponse detail(JsonObject body) {
        JsonArray list = new JsonArray();
        if (body.has("momentIdList")) {
            for (JsonElement id : body.getAsJsonArray("momentIdList")) {
                JsonObject moment = moments.get(id.getAsString());
                if (moment != null) {
                    list.add(moment);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("momentList", list);
        return ok(data);
    }

    private MockResponse delete(JsonObject body, String account) {
        JsonObject moment = moments.get(text(body, "momentId"));
        if (moment == null) {
            return answer(1001, "no such moment", null);
        }
        if (!text(moment.getAsJsonObject("creator"), "uid").equals(account)) {
            return answer(1016, "not the creator", null);
        }
        moments.remove(text(body, "momentId"));
        return ok(null);
    }

    private MockResponse like(JsonObject body, String account) {
        JsonObject moment = moments.get(text(body, "momentId"));
        if (moment == null || account == null) {
            return answer(1001, "no such moment", null);
        }
        JsonArray likes = moment.getAsJsonArray("likeList");
        for (int i = likes.size() - 1; i >= 0; i--) {
            if (text(likes.get(i).getAsJsonObject().getAsJsonObject("user"), "uid").equals(account)) {
                likes.remove(i);
            }
        }
        if (!body.has("likeStatus") || body.get("likeStatus").getAsBoolean()) {
            JsonObject like = new JsonObject();
            like.addProperty("likeId", nextLikeId++);
            like.add("user", person(account));
            likes.add(like);
        }
        moment.addProperty("updateTime", System.currentTimeMillis());
        String creator = text(moment.getAsJsonObject("creator"), "uid");
        if (!creator.equals(account) && (!body.has("likeStatus") || body.get("likeStatus").getAsBoolean())) {
            // Another account's like: the creator is told by the team account's system message, whose
            // content is the moment's notice (MomentInfoKeyInfo's form).
            JsonObject notice = new JsonObject();
            notice.addProperty("notifyType", "Moment.Like");
            notice.add("fromUser", person(account));
            notice.add("moment", moment);
            notice.addProperty("MtcImImdnIdKey", UUID.randomUUID().toString());
            MtcImPeer.sendSystemInfo(creator, "Moment.Like", gson.toJson(notice));
        }
        return ok(null);
    }

    /**
     * Another account (a uid the engine stand-in knows, signed in on no device here) likes a moment, as
     * its own app asks /moments/like/v2. False when the server holds no such moment.
     */
    public synchronized boolean likeAs(String uid, String momentId) {
        JsonObject body = new JsonObject();
        body.addProperty("momentId", momentId);
        body.addProperty("likeStatus", true);
        if (!moments.containsKey(momentId)) {
            return false;
        }
        like(body, uid);
        return true;
    }

    private JsonArray secondPhonesOf(String account) {
        return secondPhones.computeIfAbsent(String.valueOf(account), key -> new JsonArray());
    }

    /**
     * Numbers of the country asked for that no account has taken.
     */
    private MockResponse availablePhones(String countryIso, int count) {
        JsonArray numbers = new JsonArray();
        for (int n = 0; numbers.size() < count; n++) {
            String number = "+1555" + String.format(Locale.US, "%07d", Math.abs((countryIso.hashCode() * 31 + n) % 10_000_000));
            if (!taken(number)) {
                numbers.add(number);
            }
        }
        JsonObject data = new JsonObject();
        data.add("phoneNumberList", numbers);
        return ok(data);
    }

    /**
     * A second number is only given with a paid plan, and purchases here stay unpaid.
     */
    private MockResponse takeNumber(JsonObject body, String account) {
        if (account == null) {
            return notSignedIn();
        }
        if (taken(text(body, "phoneNumber"))) {
            return answer(1035, "number taken", null);
        }
        return answer(5015, "no paid plan for a number", null);
    }

    private boolean taken(String number) {
        for (JsonArray phones : secondPhones.values()) {
            for (JsonElement phone : phones) {
                if (number.equals(text(phone.getAsJsonObject(), "phoneNumber"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A calling number for an out call is one of the account's second numbers, and those need a
     * paid plan.
     */
    private MockResponse fromPhone(String account) {
        JsonArray phones = secondPhonesOf(account);
        if (phones.size() == 0) {
            return answer(5001, "service not activated", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("fromPhone", text(phones.get(0).getAsJsonObject(), "phoneNumber"));
        data.addProperty("remainingTime", 0);
        return ok(data);
    }

    /**
     * Keeps the uploaded page (numbers come as md5) under a new contact version, and answers which
     * of them belong to accounts here.
     */
    private MockResponse uploadContacts(JsonObject body, String account) {
        if (account == null) {
            return notSignedIn();
        }
        JsonArray list = body.has("contactList") ? body.getAsJsonArray("contactList") : new JsonArray();
        Object[] held = contacts.computeIfAbsent(account, key -> new Object[]{0, new JsonArray()});
        held[0] = (Integer) held[0] + 1;
        ((JsonArray) held[1]).addAll(list);
        JsonArray phoneToUid = new JsonArray();
        for (JsonElement contact : list) {
            String phone = text(contact.getAsJsonObject(), "phone");
            for (String id : accounts.keySet()) {
                if (phone.equalsIgnoreCase(md5(id)) && !id.equals(account)) {
                    JsonObject pair = new JsonObject();
                    pair.addProperty("phone", phone);
                    pair.addProperty("uid", id);
                    phoneToUid.add(pair);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", (Integer) held[0]);
        data.add("phoneToUid", phoneToUid);
        return ok(data);
    }

    /**
     * The accounts among the given addresses, each address mapped to its account's uid (the engine
     * stand-in's accounts: every account signed up, signed in here or not).
     */
    private MockResponse toUid(JsonObject body) {
        JsonObject data = new JsonObject();
        if (body.has("uriList")) {
            for (JsonElement uri : body.getAsJsonArray("uriList")) {
                String uid = MtcBuddy.uidOfAccount(uri.getAsString());
                if (uid != null) {
                    data.addProperty(uri.getAsString(), uid);
                }
            }
        }
        return ok(data);
    }

    private MockResponse setRelations(JsonObject body, String account) {
        if (account == null) {
            return notSignedIn();
        }
        Map<String, JsonObject> held = relations.computeIfAbsent(account, key -> new LinkedHashMap<>());
        if (body.has("changed")) {
            for (JsonElement changed : body.getAsJsonArray("changed")) {
                held.put(text(changed.getAsJsonObject(), "toUid"), changed.getAsJsonObject());
            }
        }
        return ok(null);
    }

    /**
     * A file URL is handed out encrypted as a key that only this server resolves.
     */
    private JsonObject encryptedUrl(String fileUrl) {
        String key = UUID.randomUUID().toString().replace("-", "");
        encrypted.put(key, fileUrl);
        JsonObject data = new JsonObject();
        data.addProperty("url", key);
        return data;
    }

    private MockResponse encryptList(JsonObject body) {
        JsonArray list = new JsonArray();
        if (body.has("fileList")) {
            for (JsonElement file : body.getAsJsonArray("fileList")) {
                JsonObject entry = new JsonObject();
                entry.addProperty("fileUrl", text(encryptedUrl(text(file.getAsJsonObject(), "fileUrl")), "url"));
                entry.addProperty("fileMd5", text(file.getAsJsonObject(), "fileMd5"));
                list.add(entry);
            }
        }
        JsonObject data = new JsonObject();
        data.add("fileList", list);
        return ok(data);
    }

    private MockResponse decrypt(JsonObject body) {
        String fileUrl = encrypted.get(text(body, "url"));
        if (fileUrl == null) {
            return answer(2041, "file expired", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", fileUrl);
        return ok(data);
    }

    /**
     * Square moments of accounts that have the square on, the nearest to the given place first
     * (newest first without a place), as many as asked for.
     */
    private MockResponse recommend(HttpUrl url) {
        JsonObject query = query(url);
        long limit = number(query, "num", 20);
        List<JsonObject> square = new ArrayList<>();
        for (JsonObject moment : moments.values()) {
            if (!Boolean.FALSE.equals(squareOn.get(text(moment.getAsJsonObject("creator"), "uid")))) {
                square.add(0, moment);
            }
        }
        if (!text(query, "longitude").isEmpty() && !text(query, "latitude").isEmpty()) {
            double longitude = Double.parseDouble(text(query, "longitude"));
            double latitude = Double.parseDouble(text(query, "latitude"));
            square.sort(java.util.Comparator.comparingDouble(moment -> !moment.has("longitude") ? Double.MAX_VALUE
                    : Math.hypot(moment.get("longitude").getAsDouble() - longitude, moment.get("latitude").getAsDouble() - latitude)));
        }
        JsonArray list = new JsonArray();
        for (JsonObject moment : square) {
            if (list.size() < limit) {
                list.add(moment);
            }
        }
        JsonObject data = new JsonObject();
        data.add("momentList", list);
        return ok(data);
    }

    private static JsonObject query(HttpUrl url) {
        JsonObject query = new JsonObject();
        for (String name : url.queryParameterNames()) {
            query.addProperty(name, url.queryParameter(name));
        }
        return query;
    }

    private static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Live location: a share to users (POST /locationSharing/<uids>, one's own uid refused), the
     * user's position (PATCH /locationSharing), a share's status (PATCH /locationSharing/<uid>,
     * "start" or "stop"), a share dropped (DELETE /locationSharing/<uid>) and the user's sharings
     * (GET /locationSharing): each with the other user's status towards her and, while it is
     * "start", the other's last position.
     */
    private MockResponse locationSharing(String account, String method, String path, JsonObject body) {
        String other = path.length() > "/locationSharing/".length() ? path.substring("/locationSharing/".length()) : "";
        Map<String, String> mine = sharing.computeIfAbsent(account, key -> new LinkedHashMap<>());
        switch (method) {
            case "POST": {
                JsonArray success = new JsonArray();
                JsonArray fail = new JsonArray();
                for (String uid : other.split(",")) {
                    if (uid.isEmpty() || uid.equals(account)) {
                        fail.add(uid);
                    } else {
                        mine.put(uid, "start");
                        success.add(uid);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("successUserList", success);
                data.add("failUserList", fail);
                return ok(data);
            }
            case "PATCH":
                if (other.isEmpty()) {
                    JsonObject location = new JsonObject();
                    location.addProperty("latitude", body.has("latitude") ? body.get("latitude").getAsDouble() : 0);
                    location.addProperty("longitude", body.has("longitude") ? body.get("longitude").getAsDouble() : 0);
                    location.addProperty("updateTime", System.currentTimeMillis());
                    locations.put(account, location);
                    return ok(null);
                }
                String status = text(body, "shareStatus");
                if (!mine.containsKey(other) || !("start".equals(status) || "stop".equals(status))) {
                    return answer(1000, "no such sharing", null);
                }
                mine.put(other, status);
                return ok(null);
            case "DELETE":
                mine.remove(other);
                if (sharing.containsKey(other)) {
                    sharing.get(other).remove(account);
                }
                return ok(null);
            default: {
                java.util.Set<String> users = new java.util.LinkedHashSet<>(mine.keySet());
                for (Map.Entry<String, Map<String, String>> entry : sharing.entrySet()) {
                    if (entry.getValue().containsKey(account)) {
                        users.add(entry.getKey());
                    }
                }
                JsonArray list = new JsonArray();
                for (String uid : users) {
                    Map<String, String> theirs = sharing.get(uid);
                    String theirStatus = theirs != null && theirs.containsKey(account) ? theirs.get(account) : "stop";
                    JsonObject from = new JsonObject();
                    from.addProperty("ack", true);
                    from.addProperty("shareStatus", mine.getOrDefault(uid, "stop"));
                    from.addProperty("uid", account);
                    JsonObject to = person(uid);
                    to.addProperty("shareStatus", theirStatus);
                    if ("start".equals(theirStatus) && locations.containsKey(uid)) {
                        to.add("location", locations.get(uid));
                    }
                    JsonObject item = new JsonObject();
                    item.add("fromUser", from);
                    item.add("toUser", to);
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("sharingList", list);
                return ok(data);
            }
        }
    }

    private JsonObject person(String account) {
        JsonObject person = new JsonObject();
        person.addProperty("uid", account);
        person.addProperty("nickName", account);
        return person;
    }

    private static MockResponse notSignedIn() {
        return new MockResponse().setResponseCode(401).setBody("{\"error\":\"not signed in\"}");
    }

    private MockResponse ok(JsonElement data) {
        return answer(1, "ok", data);
    }

    private MockResponse answer(int result, String reason, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("result", result);
        json.addProperty("reason", reason);
        if (data != null) {
            json.add("data", data);
        }
        return json(json);
    }

    private MockResponse json(JsonObject json) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(json));
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement json = JsonParser.parseString(text);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String text(JsonObject json, String name) {
        JsonElement value = json == null ? null : json.get(name);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static long number(JsonObject json, String name, long fallback) {
        String value = text(json, name);
        try {
            return value.isEmpty() ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
