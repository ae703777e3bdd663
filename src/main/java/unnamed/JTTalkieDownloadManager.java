/*
 * Keeps one global queue of talkie download tasks and runs them one at a time through RxJava, with
 * a cursor at the last task started. startNextDownloads scans forward from the cursor and starts
 * the first IDLE task. When that task's chain completes, the chain drops the task's running entry
 * and calls startNextDownloads again, so downloads follow one another. cancelTasks disposes chains
 * and removes tasks while keeping the cursor aligned. Every state change goes through
 * dispatchTaskState, which notifies ChatMessageHelper and, for terminal states, the registered
 * players. All of this state is static and shared by every caller.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import com.zenrimex.cyvabex.utils.LogUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.functions.Functions;
import kotlin.collections.CollectionsKt;

public abstract class JTTalkieDownloadManager {
    /**
     * Ordered queue of TalkieDownloadTask. Positions matter because currentIndex points into it.
     */
    public static final ArrayList pendingTasks = new ArrayList();
    /**
     * Index in pendingTasks of the most recently started task, or -1 when there is none. Scanning
     * resumes at currentIndex + 1, and a removal at or before it moves it down by one.
     */
    public static int currentIndex = -1;
    /**
     * Maps a task's imdnId to the Disposable of its running download chain. A present entry means
     * that key is in flight.
     */
    public static final LinkedHashMap runningDownloads = new LinkedHashMap();
    /**
     * Holds TalkieContinuousMediaPlayer instances; dispatchTaskState casts each element to that
     * type and tells it when a download ends.
     */
    public static final ArrayList finishedTasks = new ArrayList();

    /**
     * An empty queue makes this a no-op. An empty id list cancels everything: every chain is
     * disposed, the cursor resets to -1, every non-terminal task is set to CANCEL and dispatched,
     * and the queue is cleared. Otherwise only tasks whose imdnId is in the list are cancelled and
     * removed, and then startNextDownloads refills the slot.
     */
    public static void cancelTasks(List imdnIdList) {
        ArrayList tasks = pendingTasks;
        if (tasks.isEmpty()) {
            return;
        }
        int index = currentIndex;
        int lastIndex = tasks.size() - 1;
        int idCount = imdnIdList.size();
        LogUtils.printLog(3, "JTTalkieDownloadManager", new StringBuilder("cancel tasks:(").append(index).append("/").append(lastIndex).append("), imdnIdList(").append(idCount).append("):").append(imdnIdList).append(", removeTask:true").toString());
        if (imdnIdList.isEmpty()) {
            for (Disposable disposable : (Collection<Disposable>) runningDownloads.values()) {
                disposable.dispose();
            }

            runningDownloads.clear();
            currentIndex = -1;
            // Non-terminal tasks are collected first so that their CANCEL state is dispatched
            // before clear() drops them.
            ArrayList unfinished = new ArrayList();
            int size = tasks.size();
            for (int i = 0; i < size; i++) {
                Object task = tasks.get(i);
                if (!TalkieDownloadState.isTerminal(((TalkieDownloadTask) task).state)) {
                    unfinished.add(task);
                }
            }

            int unfinishedSize = unfinished.size();
            for (int i = 0; i < unfinishedSize; i++) {
                TalkieDownloadTask task = (TalkieDownloadTask) unfinished.get(i);
                task.setState(TalkieDownloadState.CANCEL);
                dispatchTaskState(task);
            }

            tasks.clear();
            return;
        }

        // Collects the position of every task whose imdnId equals any listed id. The position < 0
        // check raises if the int counter overflows.
        ArrayList matchedIndices = new ArrayList();
        int position = 0;
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            Object item = tasks.get(i);
            int next = position + 1;
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            TalkieDownloadTask task = (TalkieDownloadTask) item;
            for (String imdnId : (List<String>) imdnIdList) {
                if (Intrinsics.areEqual(task.imdnId, imdnId)) {
                    matchedIndices.add(Integer.valueOf(position));
                    break;
                }
            }

            position = next;
        }

        // indices are visited from last to first so that removals keep the remaining ones valid
        for (Number number : (List<Number>) CollectionsKt.reversed(matchedIndices)) {
            int taskIndex = number.intValue();
            TalkieDownloadTask task = (TalkieDownloadTask) tasks.get(taskIndex);
            // Only a DOWNLOADING task has a live chain. Its key is removed here because the
            // disposed chain no longer reaches its completion action.
            if (task.state == TalkieDownloadState.DOWNLOADING) {
                String key = task.imdnId;
                Disposable disposable = (Disposable) runningDownloads.get(key);
                if (disposable != null) {
                    disposable.dispose();
                    runningDownloads.remove(key);
                }
            }

            // Tasks already in a terminal state are removed without a dispatch. Any other task is
            // announced as CANCEL before it goes.
            if (!TalkieDownloadState.isTerminal(task.state)) {
                task.setState(TalkieDownloadState.CANCEL);
                dispatchTaskState(task);
            }

            tasks.remove(taskIndex);
            int current = currentIndex;
            // Keeps the cursor on the same started task. With currentIndex 3, removing index 1
            // gives 2 and removing index 5 leaves 3. Removing index 3 itself gives 2, so the scan
            // resumes at the task that followed it.
            if (taskIndex <= current) {
                current--;
                currentIndex = current;
            }
        }

        // A removed task may have held the single download slot, so the queue is restarted.
        startNextDownloads();
    }

    /**
     * IDLE and DOWNLOADING send update code 115 for the imdnId, FAIL and CANCEL send 117, and
     * other states send nothing. Then, only if the state is terminal, each player holding a play
     * task with this id is updated, and a player able to resume advances when that task is its
     * current one.
     */
    public static void dispatchTaskState(TalkieDownloadTask task) {
        TalkieDownloadState state = task.state;
        String imdnId = task.imdnId;
        switch (state) {
            case IDLE:
            case DOWNLOADING: {
                boolean refreshing = ChatMessageHelper.active;
                ChatMessageHelper.updateMessageValue(115, imdnId);
                break;
            }
            case FAIL:
            case CANCEL: {
                boolean refreshing = ChatMessageHelper.active;
                ChatMessageHelper.updateMessageValue(117, imdnId);
                break;
            }
            default:
                break;
        }

        ArrayList players = finishedTasks;
        int size = players.size();
        for (int i = 0; i < size; i++) {
            TalkieContinuousMediaPlayer player = (TalkieContinuousMediaPlayer) players.get(i);
            // The terminal check depends on the task, not the player, so a non-terminal state
            // skips every player.
            if (!TalkieDownloadState.isTerminal(task.state)) {
                continue;
            }

            PlayTask playTask = player.findTaskById(imdnId);
            if (playTask == null) {
                continue;
            }

            // SUCCESS hands the downloaded uri to the play task. Any other terminal state ends it
            // with reason DOWNLOAD_FAIL.
            if (task.state == TalkieDownloadState.SUCCESS) {
                playTask.uri = task.uri;
            } else {
                TalkieContinuousMediaPlayer.updateTaskStateDefault(player, playTask, PlayState.END, null, PlayStateReason.DOWNLOAD_FAIL, 4);
            }

            if (player.canResumePlayback() && playTask.equals(player.getCurrentTask())) {
                TalkieContinuousMediaPlayer.playNextTask(player);
            }
        }
    }

    /**
     * Starts a download only when no task is DOWNLOADING, because the limit is one. If any task is
     * IDLE, FAIL or CANCEL, it scans from currentIndex + 1, resets FAIL and CANCEL tasks to IDLE,
     * starts the first IDLE task whose key has no running entry, and returns.
     */
    public static void startNextDownloads() {
        ArrayList tasks = pendingTasks;
        int downloadingCount;
        if (tasks != null && tasks.isEmpty()) {
            downloadingCount = 0;
        } else {
            int size = tasks.size();
            downloadingCount = 0;
            for (int i = 0; i < size; i++) {
                Object item = tasks.get(i);
                // The ++count < 0 test raises on int overflow of the counter. The waiting count
                // below uses the same test.
                if (((TalkieDownloadTask) item).state == TalkieDownloadState.DOWNLOADING && ++downloadingCount < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }

        if (downloadingCount < 1) {
            int waitingCount;
            if (tasks != null && tasks.isEmpty()) {
                waitingCount = 0;
            } else {
                int size = tasks.size();
                waitingCount = 0;
                for (int i = 0; i < size; i++) {
                    Object item = tasks.get(i);
                    TalkieDownloadState state = ((TalkieDownloadTask) item).state;
                    // Waiting tasks are counted across the whole queue, while the scan below looks
                    // only at tasks after the cursor.
                    if ((state == TalkieDownloadState.IDLE || state == TalkieDownloadState.FAIL || state == TalkieDownloadState.CANCEL) && ++waitingCount < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }

            if (waitingCount != 0) {
                LogUtils.printLog(3, "JTTalkieDownloadManager", new StringBuilder("handle download start:(").append(currentIndex).append("/").append(tasks.size() - 1).append("), downloadingCount:").append(downloadingCount).toString());
                // This branch needs downloadingCount 0, so there is exactly one slot here.
                int remainingSlots = 1 - downloadingCount;
                int size = tasks.size();
                for (int i = currentIndex + 1; i < size; i++) {
                    TalkieDownloadTask task = (TalkieDownloadTask) tasks.get(i);
                    TalkieDownloadState state = task.state;
                    // Failed or cancelled tasks met in the scan are retried: they are reset to
                    // IDLE and dispatched before the IDLE test.
                    if (state == TalkieDownloadState.FAIL || state == TalkieDownloadState.CANCEL) {
                        task.setState(TalkieDownloadState.IDLE);
                        dispatchTaskState(task);
                    }

                    // Tasks in any other state are logged and passed over.
                    if (task.state != TalkieDownloadState.IDLE) {
                        LogUtils.printLog(3, "JTTalkieDownloadManager", "download state invalid:" + task);
                    } else {
                        String key = task.imdnId;
                        LinkedHashMap downloads = runningDownloads;
                        // A key that already has a running entry is not started a second time.
                        if (downloads.get(key) != null) {
                            LogUtils.printLog(3, "JTTalkieDownloadManager", "download duplicated:" + task);
                        } else {
                            // The task is marked DOWNLOADING and the cursor advances before
                            // subscribing, so the dispatch below already reports the running
                            // state.
                            task.setState(TalkieDownloadState.DOWNLOADING);
                            remainingSlots--;
                            currentIndex++;
                            LogUtils.printLog(3, "JTTalkieDownloadManager", new StringBuilder("download start:(").append(currentIndex).append("/").append(tasks.size() - 1).append("), downloadKey:").append(key).append(", task:").append(task).toString());
                            dispatchTaskState(task);
                            io.reactivex.Observable source = io.reactivex.Observable.just(Boolean.FALSE);
                            DownloadCallbacks prepareCallbacks = new DownloadCallbacks(task, 0);
                            // The download's stream (DownloadCallbacks #0) flattened in (R8's FunctionAdapter #9).
                            io.reactivex.Observable mapped = source.flatMap(value -> (io.reactivex.ObservableSource) prepareCallbacks.invoke(value));
                            // The later steps, including the completion action that calls
                            // startNextDownloads again, run on the scheduler from SchedulerHolder.
                            io.reactivex.Observable scheduled = mapped.observeOn(SchedulerHolder.getScheduler());
                            DownloadCallbacks startCallbacks = new DownloadCallbacks(task, 2);
                            io.reactivex.Observable started = scheduled.doOnNext(value -> startCallbacks.invoke(value));
                            DownloadCallbacks finishCallbacks = new DownloadCallbacks(task, 3);
                            // Errors are swallowed so the chain always completes; the failure
                            // callback (#3, a Throwable's) runs on an error.
                            io.reactivex.Observable result = started.doOnError(error -> finishCallbacks.invoke(error)).onErrorResumeNext(io.reactivex.Observable.empty());
                            // KeyCallback #3 (body lost, written from its site, as cancelTasks does):
                            // on completion (errors end in completion) the key's entry goes and the next download may start.
                            io.reactivex.functions.Action keyCallback = () -> {
                                runningDownloads.remove(key);
                                startNextDownloads();
                            };
                            // The subscription's Disposable is stored under the key. cancelTasks
                            // disposes it, and the completion action removes it.
                            downloads.put(key, result.doOnComplete(keyCallback).subscribe());
                            // With one slot this always returns after the first start.
                            if (remainingSlots <= 0) {
                                LogUtils.printLog(3, "JTTalkieDownloadManager", new StringBuilder("handle download end:(").append(currentIndex).append("/").append(tasks.size() - 1).append("), task:").append(task).toString());
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
