/*
 * Dispatches on caseIndex to one of many small callbacks, each using the string argument as a URL
 * path part, request body, SQL parameter, comparison target or storage key. Request cases build an
 * ApiRequest with a method, path, optional JSON body and a ten-slot header array, and wrap it in a
 * DeferredSingle. Other cases check a BaseResponse and then run a Realm transaction, query the
 * dependency and workspec tables, or test a predicate against the input. Further cases forward
 * download progress or errors to waiters held in DownloadRegistry.pending, or launch coroutines.
 * Each case casts input to its own expected type, and any case without its own return yields
 * Unit.INSTANCE.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.JTScanResultResponse;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationStatusBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import io.realm.Realm;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * One function object per caseIndex; argument is the id, path part or value each case uses, and
 * input is cast to the type that case expects.
 */
public final class ApiRequestFactory implements Function1 {

    /**
     * Must not be null for cases that call methods on it (3, 13, and the failure log in 18), which
     * would throw NullPointerException; with + concatenation, as in case 1, a null would become
     * the text null in the path.
     */
    public final String argument;
    /**
     * Values 0 to 28 have their own branches; any other value falls to the default branch, which
     * expects a ConfigEntry input.
     */
    public final int caseIndex;

    public ApiRequestFactory(String argument, int caseIndex) {
        this.caseIndex = caseIndex;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.caseIndex) {
            case 0 -> {
                FileUploadTracker.reportUploadStart("aliyun", this.argument);
            }

            case 1 -> {
                // For example, argument abc gives the path /file/scanResult/abc; the argument is
                // appended without URL encoding.
                String path = "/file/scanResult/" + this.argument;
                // Headers are copied into a ten element array; slots past the built headers are
                // null.
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);

                // Parses into JTScanResultResponse, unlike the other request cases, which all use
                // BaseResponse.
                return new DeferredSingle(new ApiRequest(false, HttpMethod.GET, path, null,
                        headers, JTScanResultResponse.class), 6);
            }

            case 2 -> {
                // The status body is serialized to JSON and sent as the PATCH body; input of any
                // other type throws ClassCastException.
                JTLiveLocationStatusBody body = (JTLiveLocationStatusBody) input;
                String path = "/locationSharing/" + this.argument;
                String json = JsonMapper.toJson(body);
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);

                return new DeferredSingle(new ApiRequest(false, HttpMethod.PATCH, path, json,
                        headers, BaseResponse.class), 6);
            }

            case 3 -> {
                // String.concat is used here, so a null argument throws NullPointerException
                // instead of producing /bluetooth/null.
                String path = "/bluetooth/".concat(this.argument);
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);

                return new DeferredSingle(new ApiRequest(false, HttpMethod.DELETE, path, null,
                        headers, BaseResponse.class), 6);
            }

            case 4 -> {
                BaseResponse response = (BaseResponse) input;
                // Only result codes 1 and 1000 count as success; any other code is raised as an
                // ApiException carrying the server reason.
                if (response.getResult() != 1 && response.getResult() != 1000) {
                    throw ExceptionUtils.wrapRuntime(new ApiException(response.getResult(), response.getReason()));
                }

                // The realm is opened only after the result check passes, so a failed response
                // never opens it.
                Realm realm = RealmHelper.getInstance();
                try {
                    // Only the transaction body is given; both callback slots are null.
                    realm.runTransaction(new KidsFriendTask(this.argument, 0), null, null);
                } catch (Throwable e) {
                    // On failure the realm is closed with the original error attached, then that
                    // error propagates; on success it is closed afterwards.
                    try {
                        throw e;
                    } finally {
                        AutoCloseHelper.closeFinally(realm, e);
                    }
                }
                // Reached only when the transaction did not throw; the catch path closes the realm
                // in its finally block.
                realm.close();
            }

            case 5 -> {
                // Same path as the PATCH in case 2, but sent as DELETE with no body.
                String path = "/locationSharing/" + this.argument;
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);

                return new DeferredSingle(new ApiRequest(false, HttpMethod.DELETE, path, null,
                        headers, BaseResponse.class), 6);
            }

            case 6 -> {
                String path = "/purchase/history/" + this.argument;
                JSONObject body = new JSONObject();
                try {
                    // The flag is stored as the string false, not as a JSON boolean.
                    body.put("acknowledged", "false");
                    // Extras are added only when the server type is 0.
                    if (AppEnvironment.getServerType() == 0) {
                        PurchaseParams.appendExtras(body);
                    }
                } catch (JSONException e) {
                    // Lets JSONException leave invoke unchanged, even though invoke declares no
                    // checked exceptions.
                    throw sneakyThrow(e);
                }
                String json = body.toString();
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);

                return new DeferredSingle(new ApiRequest(false, HttpMethod.POST, path, json,
                        headers, BaseResponse.class), 6);
            }

            case 7 -> {
                // For example, argument AA:BB gives /membership/free/ followed by the
                // PlatinumFamily value, then ?bluetoothMac=AA:BB, with no encoding of the
                // argument.
                String path = Concat.of("/membership/free/", MembershipType.PlatinumFamily.getValue(),
                        "?bluetoothMac=", this.argument);
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);

                // The only request here built with true as the first flag.
                return new DeferredSingle(new ApiRequest(true, HttpMethod.GET, path, null,
                        headers, BaseResponse.class), 6);
            }

            case 8 -> {
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);

                // Here the argument is the raw POST body rather than a path part.
                return new DeferredSingle(new ApiRequest(false, HttpMethod.POST, "/h5/activity", this.argument,
                        headers, BaseResponse.class), 6);
            }

            case 9 -> {
                DbConnection connection = (DbConnection) input;
                // True when any dependency names argument as its prerequisite; no row or a zero
                // count gives false.
                String sql = "SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?";
                DbStatement statement = connection.prepare(sql);

                try {
                    // Binds the argument to the single placeholder, which is index 1.
                    statement.bindText(1, this.argument);

                    // step is false when no row comes back; otherwise column 0 holds the SQL
                    // boolean as 0 or 1.
                    return statement.step() && (int) statement.getLong(0) != 0;
                } finally {
                    // Closing in finally also releases the statement when binding or stepping
                    // throws.
                    statement.close();
                }
            }

            case 10 -> {
                DbConnection connection = (DbConnection) input;
                String sql = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?";
                DbStatement statement = connection.prepare(sql);

                try {
                    statement.bindText(1, this.argument);

                    // Collects work spec ids in row order; the list is empty when nothing depends
                    // on the argument.
                    ArrayList list = new ArrayList();

                    while (statement.step()) {
                        list.add(statement.getText(0));
                    }

                    return list;
                } finally {
                    statement.close();
                }
            }

            case 11 -> {
                DbConnection connection = (DbConnection) input;
                // True when no prerequisite of this work spec is in a state other than 2.
                String sql = "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec " +
                        "WHERE state!=2)";
                DbStatement statement = connection.prepare(sql);

                try {
                    statement.bindText(1, this.argument);

                    // For example, a spec whose only prerequisite is in state 2 counts 0 rows, so
                    // the query yields 1 and the result is true.
                    return statement.step() && (int) statement.getLong(0) != 0;
                } finally {
                    statement.close();
                }
            }

            case 12 -> {
                Pair pair = (Pair) input;

                // Intrinsics.areEqual tolerates null on either side, so a pair with a null first
                // element simply gives false.
                return Intrinsics.areEqual(pair.getFirst(), this.argument);
            }

            case 13 -> {
                PercentTask task = (PercentTask) input;
                // Calls equals on the argument, so a null argument throws even when the task id is
                // null.
                return this.argument.equals(task.id);
            }

            case 14 -> {
                // The progress entry is stored under the argument before feedback 115 is sent for
                // the same id.
                ProgressStore.put(this.argument, new ProgressResult(this.argument, true, false));
                ChatMessageHelper.sendFeedback(115, this.argument);
            }

            case 15 -> {
                TransferProgress progress = (TransferProgress) input;
                // Returns the tracker's result directly instead of Unit.
                return ChatMessageHelper.trackProgress(this.argument, progress);
            }

            case 16 -> {
                ChatMessageHelper.sendFeedback(117, this.argument);
            }

            case 17 -> {
                // Returns the result directly instead of Unit.
                return ResultFactory3.fromNames("email", this.argument);
            }

            case 18 -> {
                // Unboxes the input, so a null Boolean throws NullPointerException.
                if((Boolean) input) {
                    // The allow event is tracked as soon as runTransaction returns, with
                    // KidsFriendTask kinds 18, 19 and 20 filling the three slots.
                    RealmHelper.getInstance().runTransaction(new KidsFriendTask(this.argument, 18), new KidsFriendTask(this.argument, 19),
                            new KidsFriendTask(this.argument, 20));
                    EventTracker.track("newKidsFriendControl_Result", "result", "allow");
                } else {
                    LogUtils.e("JTKidsFriendControlManager", "approve.fail:".concat(this.argument));
                    EventTracker.track("newKidsFriendControl_Result", "result", "fail");
                }
            }

            case 19 -> {
                Throwable error = (Throwable) input;
                LogUtils.e("JTKidsParentControlManager", "approveAskParentsOpen.fail:".concat(this.argument), error);
            }

            case 20 -> {
                Integer value = (Integer) input;
                KidsControlHelper.applyResult(value, this.argument);
            }

            case 21 -> {
                String url = (String) input;
                return StringUtils.startsWith(url, "encrypted://", false)
                        ? ApiRequests.decodeUrl(EncryptedUrls.decrypt(url, this.argument).substring(12))
                        : url;
            }

            case 22 -> {
                TransferProgress progress = (TransferProgress) input;
                PendingDownloads pending = DownloadRegistry.pending;
                // At 100 percent each waiting request gets its file path instead of the progress;
                // otherwise all waiters for the id get the progress and are removed.
                if (progress.percent == 100) {
                    // Each completed request gets a fresh TransferProgress built from its file's
                    // absolute path.
                    for (DownloadRequest request : (List<DownloadRequest>) pending.removeCompleted(this.argument)) {
                        ProgressEmitter emitter = request.emitter;
                        File file = request.file;
                        emitter.onNext(new TransferProgress(file.getAbsolutePath()));
                    }
                } else {
                    // Removes the waiters from the registry first, then signals each one by index.
                    ArrayList list = pending.removeAll(this.argument);
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        ((ProgressEmitter) list.get(index)).onNext(progress);
                    }
                }
            }

            case 23 -> {
                Throwable error = (Throwable) input;
                // Waiters are removed before notifying so none is signalled twice; disposed
                // emitters are skipped.
                ArrayList list = DownloadRegistry.pending.removeAll(this.argument);
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    ProgressEmitter emitter = (ProgressEmitter) list.get(index);
                    if (!emitter.isDisposed()) {
                        emitter.onError(error);
                    }
                }
            }

            case 24 -> {
                String text = (String) input;
                // Accepts only non-blank text that differs from argument.
                return TextChecks.isBlank(text) || text.equals(this.argument) ? false : true;
            }

            // Cases 25 and 26 run the same transaction.
            case 25 -> {
                // prepare runs before each transaction, both in this case and in case 26.
                KidsFriendTaskKt.prepare();
                RealmHelper.getInstance().runTransaction(new KidsFriendTask(this.argument, 24),
                        new KidsFriendTask(this.argument, 25), null);
            }

            case 26 -> {
                KidsFriendTaskKt.prepare();
                RealmHelper.getInstance().runTransaction(new KidsFriendTask(this.argument, 24),
                        new KidsFriendTask(this.argument, 25), null);
            }

            case 27 -> {
                // Launches without waiting, so invoke returns Unit while the sync is still
                // running.
                BuildersKt.launch(CoroutineScope2.appScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new PushSyncCoroutine(this.argument, null));
            }

            case 28 -> {
                // Uses the background scope, unlike the app scope in case 27.
                BuildersKt.launch(CoroutineScope2.backgroundScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new StickerSyncCoroutine(this.argument, null, 9));
            }

            default -> {
                // Fallback for every other caseIndex mutates the entry rather than returning a
                // value.
                ConfigEntry entry = (ConfigEntry) input;
                // Overwrites the entry's mimeType with the argument.
                entry.mimeType = this.argument;
            }
        }

        // Branches that do not return on their own reach here and yield Unit.
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because generic casts are erased, the throwable is rethrown as it is; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
