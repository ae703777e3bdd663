/*
 * Turns asynchronous MtcNotify replies into results on a ResultEmitter, with one handler built per
 * request and an integer kind fixed at construction. onNotify switches on kind. Each branch first
 * removes the callback by id, then compares the notification name with one expected success name.
 * A match emits a value and completes. Any other name becomes an error, built by DrawableUtils3
 * for buddy kinds, GroupErrors for group kinds, ResultFactory3 for user-entity kinds, or
 * EmitterErrors for fixed numeric codes. Kind 11 also clears the shared GroupErrors.pending flag
 * and runs the next queued group request.
 */
package unnamed;

import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.ui.MtcNotify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One handler per pending request. kind selects the success notification name and the error
 * mapping, and every branch unregisters the callback by id first so it fires only once.
 */
public final class MtcNotificationHandler implements MtcNotify.Callback {
    /**
     * Selects the branch in onNotify. Values 0 through 27 each have their own case, and every
     * other value, negative ones included, takes the default unbind branch.
     */
    public final int kind;
    /**
     * Receives either an onNext followed by onComplete, or a single error, from each onNotify
     * call. This class never disposes it; it only checks isDisposed before most error reports.
     */
    public final ResultEmitter emitter;

    /**
     * Neither argument is validated, so an unknown kind is only noticed when a notification
     * arrives and the default branch runs.
     */
    public MtcNotificationHandler(ResultEmitter emitter, int kind) {
        this.kind = kind;
        this.emitter = emitter;
    }

    /**
     * The name is compared by calling equals on the string literal, so a null name never matches
     * and is handled as a failure. The id is passed straight to MtcNotify.removeCallback, and info
     * is used either as the raw payload or as JSON text.
     */
    @Override // MtcNotify.Callback
    public final void onNotify(String name, int id, String info) {
        // -103 is the default error code for kind 23 when the failure info has neither reason key
        // or cannot be parsed.
        int i = this.kind;
        // Only kind 23 reads or changes this default; every other branch uses its own literal
        // codes.
        int i2 = -103;
        ResultEmitter emitter = this.emitter;
        // In each case, removeCallback runs before any emitter call, so the registration is
        // already gone when subscribers react to the result.
        switch (i) {
            case 0:
                MtcNotify.removeCallback(id);
                // On success, kind 0 emits Boolean.TRUE and discards info. On failure, it wraps
                // the raw info unparsed in a NotifyException with code -103.
                if ("MtcFs2RemoveOkNotification".equals(name)) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(new NotifyException(-103, info));
                }
                return;
            case 1:
                MtcNotify.removeCallback(id);
                if ("MtcBuddyRefreshOkNotification".equals(name)) {
                    // The success payload is passed on as the unparsed info string, so subscribers
                    // must interpret its content themselves.
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(DrawableUtils3.parseError(info));
                }
                return;
            case 2:
                MtcNotify.removeCallback(id);
                if ("MtcBuddyCheckRelationOkNotification".equals(name)) {
                    int relationType;
                    try {
                        // A success payload without an integer RelationType is reported as error
                        // -108.
                        relationType = new JSONObject(info).getInt("RelationType");
                    } catch (JSONException e) {
                        if (!emitter.isDisposed()) {
                            EmitterErrors.emitError(-108, null, emitter);
                        }
                        return;
                    }
                    // The int is boxed to an Integer before emission.
                    emitter.onNext(relationType);
                    emitter.onComplete();
                } else {
                    // The failure info is parsed once. Both the message check and the code checks
                    // below work on this single ApiException.
                    ApiException a = DrawableUtils3.parseError(info);
                    // A deleted account is remapped to code 2005, taking priority over the code
                    // checks below.
                    if (a.getMessage().contains("permission-denied:account-deleted-error")) {
                        // The replacement keeps the original message text and only swaps the code
                        // to 2005.
                        emitter.reportError(new ApiException(2005, a.getMessage()));
                    } else {
                        // For example, a parsed code of 2004 makes the subscriber receive 15
                        // followed by completion, with no error at all; 2020 gives 16 in the same
                        // way.
                        int code = a.code;
                        // Codes 2004 and 2020 are treated as results rather than failures and
                        // complete with relation values 15 and 16.
                        if (code == 2004) {
                            emitter.onNext(15);
                            emitter.onComplete();
                        } else if (code == 2020) {
                            emitter.onNext(16);
                            emitter.onComplete();
                        } else if (!emitter.isDisposed()) {
                            // Any other code is forwarded as the parsed exception itself, without
                            // remapping.
                            emitter.reportError(a);
                        }
                    }
                }
                return;
            case 3:
                MtcNotify.removeCallback(id);
                // Always completes. Failure shows up as false, not as an error.
                emitter.onNext("MtcBuddySetMyStatusOkNotification".equals(name));
                emitter.onComplete();
                return;
            case 4:
                MtcNotify.removeCallback(id);
                if ("MtcBuddySetRelationsOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(DrawableUtils3.parseError(info));
                }
                return;
            case 5:
                MtcNotify.removeCallback(id);
                if ("MtcBuddyAddRelationOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(DrawableUtils3.parseError(info));
                }
                return;
            case 6:
                MtcNotify.removeCallback(id);
                if ("MtcBuddyUpdateRelationOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(DrawableUtils3.parseError(info));
                }
                return;
            case 7:
                MtcNotify.removeCallback(id);
                if ("MtcBuddyQueryUserIdOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(DrawableUtils3.parseError(info));
                }
                return;
            case 8:
                MtcNotify.removeCallback(id);
                if ("MtcBuddyQueryPropertyOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(DrawableUtils3.parseError(info));
                }
                return;
            case 9:
                MtcNotify.removeCallback(id);
                if ("MtcBuddyApplyRelationOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(DrawableUtils3.parseError(info));
                }
                return;
            case 10:
                MtcNotify.removeCallback(id);
                if ("MtcBuddyAcceptRelationOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(DrawableUtils3.parseError(info));
                }
                return;
            case 11:
                MtcNotify.removeCallback(id);
                if ("MtcGroupGetPropertiesOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    // Group kinds 11 to 15 and 17 to 20 parse failures through GroupErrors rather
                    // than DrawableUtils3.
                    emitter.reportError(GroupErrors.parseError(info));
                }
                // Only kind 11 clears the pending group flag and starts the next queued request.
                // This must also happen on failure, or the queue would stall.
                GroupErrors.pending.set(false);
                GroupErrors.runNext();
                return;
            case 12:
                MtcNotify.removeCallback(id);
                if ("MtcGroupCreateOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(GroupErrors.parseError(info));
                }
                return;
            case 13:
                MtcNotify.removeCallback(id);
                if ("MtcGroupImPushOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(GroupErrors.parseError(info));
                }
                return;
            case 14:
                MtcNotify.removeCallback(id);
                if ("MtcGroupRemoveOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(GroupErrors.parseError(info));
                }
                return;
            case 15:
                MtcNotify.removeCallback(id);
                if ("MtcGroupRefreshOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(GroupErrors.parseError(info));
                }
                return;
            case 16:
                MtcNotify.removeCallback(id);
                if ("MtcGroupInviteRelationOkNotification".equals(name)) {
                    // Kinds 16 and 17 emit Boolean.TRUE on success and drop the info payload.
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    // Kind 16 ignores parsed group errors and always reports -103 with the raw
                    // info.
                    EmitterErrors.emitError(-103, info, emitter);
                }
                return;
            case 17:
                MtcNotify.removeCallback(id);
                if ("MtcGroupAcceptRelationOkNotification".equals(name)) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(GroupErrors.parseError(info));
                }
                return;
            case 18:
                MtcNotify.removeCallback(id);
                if ("MtcGroupUpdateRelationOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(GroupErrors.parseError(info));
                }
                return;
            case 19:
                MtcNotify.removeCallback(id);
                if ("MtcGroupSetRelationsOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(GroupErrors.parseError(info));
                }
                return;
            case 20:
                MtcNotify.removeCallback(id);
                if ("MtcGroupUpdateIndividualRelationOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(GroupErrors.parseError(info));
                }
                return;
            case 21:
                MtcNotify.removeCallback(id);
                // The name is spelled "Notifcation" here and in kind 22; it must match the emitted
                // name exactly, so it cannot be corrected on this side alone.
                if ("MtcUeDeleteUserOkNotifcation".equals(name)) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    // User-entity kinds 21, 22, 25, 26 and 27 build their errors from info through
                    // ResultFactory3.
                    emitter.reportError(ResultFactory3.parseReason(info));
                }
                return;
            case 22:
                MtcNotify.removeCallback(id);
                if ("MtcUeGetAllRelationsOkNotifcation".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(ResultFactory3.parseReason(info));
                }
                return;
            case 23:
                MtcNotify.removeCallback(id);
                if ("MtcUeQueryAccountOkNotification".equals(name)) {
                    JSONObject jSONObject;
                    try {
                        jSONObject = new JSONObject(info);
                    } catch (Throwable th) {
                        if (!emitter.isDisposed()) {
                            EmitterErrors.emitError(-108, null, emitter);
                        }
                        return;
                    }
                    // optInt returns 0 when the reason key is absent.
                    emitter.onNext(jSONObject.optInt("MtcUeReasonKey"));
                    emitter.onComplete();
                } else {
                    try {
                        // For example, {"MtcUeReasonKey":3,"MtcCliStatusCodeKey":7} gives 3,
                        // {"MtcCliStatusCodeKey":7} gives 7, and text that is not JSON keeps -103.
                        JSONObject jSONObject = new JSONObject(info);
                        // The reason key takes precedence over the client status code.
                        if (jSONObject.has("MtcUeReasonKey")) {
                            i2 = jSONObject.optInt("MtcUeReasonKey");
                        } else if (jSONObject.has("MtcCliStatusCodeKey")) {
                            i2 = jSONObject.optInt("MtcCliStatusCodeKey");
                        }
                    } catch (Throwable th) {
                    }
                    if (!emitter.isDisposed()) {
                        // The error carries only the numeric code; the failure info text is not
                        // forwarded.
                        EmitterErrors.emitError(i2, null, emitter);
                    }
                }
                return;
            case 24:
                MtcNotify.removeCallback(id);
                // Like kind 3, failure is reported as false rather than as an error.
                emitter.onNext("MtcUeSetPropertiesOkNotification".equals(name));
                emitter.onComplete();
                return;
            case 25:
                MtcNotify.removeCallback(id);
                if ("MtcUeGetPropertiesOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(ResultFactory3.parseReason(info));
                }
                return;
            case 26:
                MtcNotify.removeCallback(id);
                if ("MtcUeFetchPasswordOkNotification".equals(name)) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(ResultFactory3.parseReason(info));
                }
                return;
            case 27:
                MtcNotify.removeCallback(id);
                if ("MtcUeBindRelationshipOkNotification".equals(name)) {
                    // Provisioning is saved before success is reported, and only when binding
                    // succeeds.
                    MtcProf.Mtc_ProfSaveProvision();
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.reportError(ResultFactory3.parseReason(info));
                }
                return;
            // Every kind above 27 falls through to the unbind handling.
            default:
                // Success also saves provisioning, as in kind 27.
                MtcNotify.removeCallback(id);
                if ("MtcUeUnbindRelationshipOkNotification".equals(name)) {
                    MtcProf.Mtc_ProfSaveProvision();
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    // Unlike kind 27, a failed unbind does not parse info. It always reports code
                    // -103 with a null message.
                    EmitterErrors.emitError(-103, null, emitter);
                }
                return;
        }
    }
}
