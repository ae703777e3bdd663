/*
 * Each instance runs one of six talkie download callbacks, chosen by caseId and bound to one
 * TalkieDownloadTask. Callback 0 builds the download stream, and that stream creates callbacks 1,
 * 4 and 5 for its stages. Callbacks 2 and 3 record the end of a download: they write the outcome
 * onto the task, log it, and hand the task to JTTalkieDownloadManager.dispatchTaskState. The
 * in-progress mark is shared state kept in UrlCache under the task's imdnId. Log lines read the
 * manager's static currentIndex and pendingTasks.
 */
package unnamed;

import com.zenrimex.cyvabex.oss.OSSResponse;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import io.reactivex.SingleSource;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DownloadCallbacks implements Function1 {
    // Selects which download callback this instance runs.
    public final int caseId;
    public final TalkieDownloadTask manager;

    public DownloadCallbacks(TalkieDownloadTask task, int i) {
        this.caseId = i;
        this.manager = task;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Loop index, used only by case 4.
        int i = 0;
        TalkieDownloadTask task = this.manager;
        switch (this.caseId) {
            case 0:
                ((Boolean) obj).getClass();
                // R8's chain (DeferredTaskAction, SourceWrapper #4, ResultMapper #8, ReactiveSourceSubscription #2,
                // ObservableCallable #2) as RxJava at its site: percent updates go to callback 4, only the
                // finished file (its uri) goes on to callback 5's call-log update, callback 1 marks the
                // message in progress on subscribe, and the mark is cleared however the stream ends.
                return DownloadUtils.createDataSource(task.url, task.uid, null, 4)
                        .doOnNext(response -> new DownloadCallbacks(task, 4).invoke(response))
                        .filter(response -> response.uriString != null)
                        .flatMapSingle(response -> (SingleSource) new DownloadCallbacks(task, 5).invoke(response))
                        .doOnSubscribe(disposable -> new DownloadCallbacks(task, 1).invoke(disposable))
                        .doFinally(() -> UrlCache.put(task.imdnId, new ProgressResult(task.imdnId, false, false)));
            // Runs on subscribe. It stores an in-progress ProgressResult (true, false) under
            // imdnId, which the stream's doFinally later replaces with (false, false).
            case 1:
                String str = task.imdnId;
                LinkedHashMap linkedHashMap = UrlCache.cache;
                UrlCache.put(str, new ProgressResult(str, true, false));
                break;
            case 2:
                // The denominator is the last index of pendingTasks. For example, currentIndex 2
                // with five pending tasks logs "(2/4)".
                StringBuilder append = new StringBuilder("download success:(").append(JTTalkieDownloadManager.currentIndex).append("/").append(JTTalkieDownloadManager.pendingTasks.size() - 1).append("), uri:");
                String str2 = ((OSSResponse) obj).uriString;
                LogUtils.printLog(3, "JTTalkieDownloadManager", append.append(str2).append(", task:").append(task).toString());
                // The uri is set before the state change and dispatch, so listeners see the
                // finished file.
                task.uri = ((OSSResponse) obj).uriString;
                task.setState(TalkieDownloadState.SUCCESS);
                JTTalkieDownloadManager.dispatchTaskState(task);
                break;
            case 3:
                // The failure log uses the same "(index/last)" form as the success log, with the
                // Throwable's string.
                LogUtils.printLog(3, "JTTalkieDownloadManager", new StringBuilder("download fail:(").append(JTTalkieDownloadManager.currentIndex).append("/").append(JTTalkieDownloadManager.pendingTasks.size() - 1).append("), error:").append((Throwable) obj).append(", task:").append(task).toString());
                task.setState(TalkieDownloadState.FAIL);
                // The failure reason is the exception message. A null or empty message falls back
                // to the Throwable's toString.
                String message = ((Throwable) obj).getMessage();
                if (message != null) {
                    if (message.length() == 0) {
                        message = ((Throwable) obj).toString();
                    }
                    if (message == null) {
                        message = ((Throwable) obj).toString();
                    }
                } else {
                    message = ((Throwable) obj).toString();
                }
                task.reason = message;
                JTTalkieDownloadManager.dispatchTaskState(task);
                break;
            case 4:
                // Copies the response's percent onto the task as its progress.
                task.progress = ((OSSResponse) obj).percent;
                ArrayList arrayList = JTTalkieDownloadManager.finishedTasks;
                int size = arrayList.size();
                while (i < size) {
                    Object obj2 = arrayList.get(i);
                    i++;
                    ((TalkieContinuousMediaPlayer) obj2).getClass();
                }
                break;
            default:
                // Case 5, the default: loads the chat message for imdnId with the finished
                // response. The returned value is what flatMapSingle subscribes to.
                OSSResponse response = (OSSResponse) obj;
                response.getClass();
                boolean enabled = ChatMessageHelper.active;
                return ChatMessageHelper.loadWithResponse(task.imdnId, response);
        }
        // The side-effect callbacks return Unit, as Function1 requires.
        return Unit.INSTANCE;
    }
}
