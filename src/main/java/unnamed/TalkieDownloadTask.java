/*
 * Holds the mutable state of one download, identified by three fixed strings, with equality,
 * hashing and a text form that cover all seven fields. A new task starts IDLE with zero progress
 * and a null uri and reason. Callers then update state, progress, uri and reason directly or
 * through setState.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TalkieDownloadTask {
    public final String imdnId;
    public final String uid;
    public final String url;
    public TalkieDownloadState state;
    public int progress;
    public String uri;
    public String reason;

    public TalkieDownloadTask(String imdnId, String uid, String url) {
        this.imdnId = imdnId;
        this.uid = uid;
        this.url = url;
        this.state = TalkieDownloadState.IDLE;
        this.progress = 0;
        this.uri = null;
        this.reason = null;
    }

    public final void setState(TalkieDownloadState state) {
        this.state = state;
    }

    /**
     * Compares all seven fields, including the mutable state, progress, uri and reason, so two
     * tasks for the same url stop being equal once one of them advances.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TalkieDownloadTask)) {
            return false;
        }
        TalkieDownloadTask talkieDownloadTask = (TalkieDownloadTask) other;
        if (Intrinsics.areEqual(this.imdnId, talkieDownloadTask.imdnId) && Intrinsics.areEqual(this.uid, talkieDownloadTask.uid) && Intrinsics.areEqual(this.url, talkieDownloadTask.url) && this.state == talkieDownloadTask.state && this.progress == talkieDownloadTask.progress && Intrinsics.areEqual(this.uri, talkieDownloadTask.uri)) {
            return Intrinsics.areEqual(this.reason, talkieDownloadTask.reason);
        }
        return false;
    }

    /**
     * imdnId, uid, url and state must be non-null here, while a null uri or reason counts as 0.
     * The 961 factor is 31 times 31, so one extra slot that adds nothing sits between state and
     * progress, like the fixed tag=null that toString prints.
     */
    @Override
    public final int hashCode() {
        int a = (((this.imdnId.hashCode() * 31) + this.uid.hashCode()) * 31 + this.url.hashCode()) * 31;
        int hashCode = (this.state.hashCode() + a) * 961;
        int progress = this.progress;
        String uri = this.uri;
        int uriHash = (((hashCode + progress) * 31) + (uri == null ? 0 : uri.hashCode())) * 31;
        String reason = this.reason;
        return uriHash + (reason != null ? reason.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String imdnId = this.imdnId;
        String uid = this.uid;
        String url = this.url;
        TalkieDownloadState state = this.state;
        String uri = this.uri;
        String reason = this.reason;
        StringBuilder builder = new StringBuilder("JTTalkieDownloadTask(imdnId=").append(imdnId).append(", uid=").append(uid).append(", url=");
        builder.append(url);
        builder.append(", state=");
        builder.append(state);
        builder.append(", tag=null, progress=");
        builder.append(this.progress);
        builder.append(", uri=");
        builder.append(uri);
        builder.append(", reason=");
        return builder.append(reason).append(")").toString();
    }
}
