/*
 * Queues voice-message and text-to-speech playback per chat and plays one task at a time.
 * playTasks holds one list of tasks per chat, and the first task of the first list is the current
 * one. addTask files a task under its chat's list and starts or resumes the head, playCurrentTask
 * hands a voice task to the TalkieMediaPlayer or a text task to TtsManager, and removeFinishedTask
 * drops the head and plays whatever is next. Player, speech and audio-focus events come back
 * through onPlayStateChanged, onSpeechStateChanged and onAudioFocusChange and become
 * updateTaskState calls or queue moves. Direct calls into the media player set suppressCallbacks
 * so the player's own callbacks during them are ignored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlinx.coroutines.BuildersKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;

public final class TalkieContinuousMediaPlayer implements PlayStateListener, AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = "JTTalkieContinuousMediaPlayer";

    /**
     * Registers this instance with the download manager's list, the media player's callback and
     * state listeners, and TtsManager's focus listeners, each list checked first so the same
     * instance is never added twice. mediaPlayer is already set here because field initializers
     * run before the constructor body.
     */
    public TalkieContinuousMediaPlayer() {
        ArrayList list = JTTalkieDownloadManager.finishedTasks;
        if (!list.contains(this)) {
            list.add(this);
        }
        mediaPlayer.addCallback(this);
        ArrayList list1 = mediaPlayer.stateListeners;
        if (!list1.contains(this)) {
            list1.add(this);
        }
        ArrayList list2 = TtsManager.focusListeners;
        if (!list2.contains(this)) {
            list2.add(this);
        }
    }
    
    /**
     * One inner list per chat, holding that chat's PlayTasks in arrival order; the head of the
     * first list is the current task. Every removal path drops a list once it becomes empty, which
     * is what lets addTask read get(0) of each list.
     */
    public final ArrayList playTasks = new ArrayList();
    /**
     * Chat lists held outside the playing order; addTask moves a chat's list from here to the end
     * of playTasks when a new task for that chat arrives.
     */
    public final ArrayList pauseTasks = new ArrayList();
    /**
     * Only its size is read: updateTaskState runs its tracking and TalkieHelper notification once
     * per entry.
     */
    public final ArrayList listeners = new ArrayList();
    /**
     * Main-looper handler for the delayed removal after a failed download and the delayed end
     * after a player error.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so removeCallbacks can cancel an earlier posting before the next one,
     * leaving at most one removal pending.
     */
    private final Runnable removeFailedTask = this::removeFinishedTask;
    public final TalkieMediaPlayer mediaPlayer = new TalkieMediaPlayer();
    /**
     * True while this class calls the media player directly; onPlayStateChanged returns early
     * while it is set, so state changes caused by those calls are not handled twice.
     */
    public boolean suppressCallbacks;
    /**
     * Playback starts or resumes on its own only while this is zero; see canResumePlayback.
     */
    public int pauseDepth;

    /**
     * Records a task's new state and publishes it. progress changes only when currentPosition is
     * non-null, and the reason is stored even when the state is unchanged, but then nothing is
     * published. For a voice task, a changed state is written to UrlCache, and PLAYING also marks
     * the message played; tracking and TalkieHelper listeners follow.
     */
    public final void updateTaskState(PlayTask task, PlayState newState, Integer currentPosition, PlayStateReason newReason) {
        LogUtils.printLog(3, TAG, new StringBuilder().append("update task state, playTasks:(").append(taskListToString(playTasks)).append("), pauseTasks:(").append(taskListToString(pauseTasks)).append("), task:").append(task).append(", newState:").append(newState).append(", progress:").append(currentPosition).append(", reason:").append(newReason).toString());
        if (currentPosition != null) {
            task.progress = currentPosition.intValue();
        }
        String id = task.id;
        task.reason = newReason;
        // Same state: only progress and reason were updated, so a repeated PLAYING neither tracks
        // nor notifies again.
        if (task.state == newState) {
            return;
        }
        task.state = newState;
        // Play records and the played mark apply only to voice tasks, not to text-to-speech ones.
        // The voice state goes to the IM views' state store (R8's VoiceStateBus is UrlCache, as ProgressResult).
        if (!isTtsTask(task)) {
            switch (newState) {
                case PLAYING:
                    UrlCache.put(id, new VoiceResult(12, id, true, false));
                    ChatMessageHelper.markVoicePlayed(id);
                    break;
                case PAUSE:
                    UrlCache.put(id, new VoiceResult(8, id, false, false));
                    break;
                case END:
                    UrlCache.put(id, new VoiceResult(8, id, false, true));
                    break;
                default:
                    break;
            }
        }
        // The body runs once per entry of listeners without using the entry, so with an empty list
        // no tracking or TalkieHelper notification happens.
        final ArrayList c = this.listeners;
        for (int size = c.size(), i = 0; i < size; ++i) {
            // While a task plays, its call-log type is tracked and sent as a log and TalkieHelper
            // is told which chat is playing; any other state clears that relation.
            if (task.state == PlayState.PLAYING) {
                CallLog callLog = task.callLog;
                Map map = Collections.singletonMap("type", callLog.getType());
                Tracker.track("talkiePlay", map);
                LogUploader.sendLog(12, "talkiePlay", map);
                TalkieHelper.INSTANCE.setPlayingRelation(task.chat);
            } else {
                TalkieHelper.INSTANCE.setPlayingRelation(null);
            }
            ArrayList callbacks = TalkieHelper.listeners;
            for (int size1 = callbacks.size(), j = 0; j < size1; ++j) {
                ((TalkieStateListenerInternal) callbacks.get(j)).onTalkieStateChanged(task);
            }
        }
    }

    /**
     * Fills in defaults from mask bits: bit 4 turns num into null so the stored progress is kept,
     * and bit 8 replaces the reason with NONE. For example, mask 12 turns (task, END, 500,
     * PLAY_ERROR) into (task, END, null, NONE), and mask 8 keeps the position but still clears the
     * reason.
     */
    public static void updateTaskStateDefault(TalkieContinuousMediaPlayer talkieContinuousMediaPlayer, PlayTask talkieTask, PlayState playState, Integer num, PlayStateReason playStateReason, int i) {
        talkieContinuousMediaPlayer.updateTaskState(talkieTask, playState, (i & 4) != 0 ? null : num, (i & 8) != 0 ? PlayStateReason.NONE : playStateReason);
    }
    
    /**
     * Gate read by addTask and removeTasks: only with pauseDepth at 0 do new or removed tasks make
     * the queue start playing.
     */
    public final boolean canResumePlayback() {
        if (this.pauseDepth == 0) {
            return true;
        }
        return false;
    }

    /**
     * Plays the head task from its stored progress; the returned task is discarded.
     */
    public static void playNextTask(TalkieContinuousMediaPlayer player) {
        player.playCurrentTask(null);
    }

    /**
     * Stops a task and returns it only if it was playing, else null. A speaking text-to-speech
     * task always ends, whatever isSuspend says. A playing voice task is stopped with callbacks
     * suppressed; with isSuspend it becomes PAUSE with reason SUSPEND at its position, so
     * playCurrentTask later restarts it from there, otherwise it ends at that position. A paused
     * voice task stops the player only when isCurrent is true.
     */
    public final PlayTask stopTask(PlayTask task, boolean isCurrent, boolean isSuspend) {
        LogUtils.printLog(3, TAG, new StringBuilder().append("stop task, playTasks:(").append(taskListToString(playTasks)).append("), pauseTasks:(").append(taskListToString(pauseTasks)).append("), task:").append(task).append(", isCurrentTask:").append(isCurrent).append(", isSuspend:").append(isSuspend).toString());
        if (isTtsTask(task)) {
            if (task.state == PlayState.PLAYING) {
                updateTaskStateDefault(this, task, PlayState.END, null, null, 12);
                TtsManager.stop(task.id);
                return task;
            }
            return null;
        }
        if (task.state == PlayState.PLAYING) {
            this.suppressCallbacks = true;
            // Read before the stop so the saved position is the one playback had reached.
            int position = this.mediaPlayer.getPosition();
            TalkieMediaPlayer.stop(this.mediaPlayer);
            this.suppressCallbacks = false;
            if (isSuspend) {
                updateTaskState(task, PlayState.PAUSE, position, PlayStateReason.SUSPEND);
                return task;
            }
            updateTaskStateDefault(this, task, PlayState.END, position, null, 8);
            return task;
        }
        else if (task.state == PlayState.PAUSE) {
            if (isCurrent) {
                this.suppressCallbacks = true;
                TalkieMediaPlayer.stop(this.mediaPlayer);
                this.suppressCallbacks = false;
            }
            if (isSuspend) {
                // The state stays PAUSE, so updateTaskState only stores SUSPEND as the reason and
                // returns without publishing; mask 4 keeps the stored progress.
                updateTaskStateDefault(this, task, PlayState.PAUSE, null, PlayStateReason.SUSPEND, 4);
                return null;
            }
            updateTaskStateDefault(this, task, PlayState.END, null, null, 12);
            return null;
        }
        return null;
    }

    /**
     * Linear search of every chat list, playing ones before set-aside ones; the first task with an
     * equal id wins, and null means none matched.
     */
    public final PlayTask findTaskById(String taskId) {
        for (Object o : this.playTasks) {
            for (Object o2 : (List) o) {
                final PlayTask task = (PlayTask) o2;
                if (Intrinsics.areEqual(task.id, taskId)) {
                    return task;
                }
            }
        }
        for (Object o3 : this.pauseTasks) {
            for (Object o4 : (List) o3) {
                final PlayTask task = (PlayTask) o4;
                if (Intrinsics.areEqual(task.id, taskId)) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Appends the task to its chat's list, found by comparing the chat uid with that of each
     * list's first task. A playing list is searched first, then a set-aside one, which is moved to
     * the end of playTasks; failing both, a new list is added at the end. Only the head task is
     * then considered for starting. For example, with an empty queue, adding A1 with a uri gives
     * [[A1]], A1 is IDLE and ready, and it is played. Adding B1 of another chat while A1 plays
     * gives [[A1],[B1]] and nothing more.
     */
    public final void addTask(PlayTask task) {
        RORelation chat = task.chat;
        String playTasksString = taskListToString(playTasks);
        String pauseTasksString = taskListToString(pauseTasks);
        boolean canResume = canResumePlayback();
        LogUtils.printLog(3, TAG, new StringBuilder().append("add task, playTasks:(").append(playTasksString).append("), pauseTasks:(").append(pauseTasksString).append("), canResumePlayByNewMessage:").append(canResume).append(", task:").append(task).toString());
        List targetPlayList = null;
        for (int i = 0, size = playTasks.size(); i < size; i++) {
            List candidate = (List) playTasks.get(i);
            if (Intrinsics.areEqual(((PlayTask) candidate.get(0)).chat.getUid(), chat.getUid())) {
                targetPlayList = candidate;
                break;
            }
        }
        if (targetPlayList == null) {
            for (int i = 0, size = pauseTasks.size(); i < size; i++) {
                List candidate = (List) pauseTasks.get(i);
                if (Intrinsics.areEqual(((PlayTask) candidate.get(0)).chat.getUid(), chat.getUid())) {
                    targetPlayList = candidate;
                    break;
                }
            }
            if (targetPlayList != null) {
                pauseTasks.remove(targetPlayList);
                playTasks.add(targetPlayList);
            } else {
                targetPlayList = new ArrayList();
                playTasks.add(targetPlayList);
            }
        }
        targetPlayList.add(task);
        // A head that is ready, failed to download or was suspended is played through
        // playCurrentTask; one the player paused is resumed; a playing head is left alone.
        if (canResumePlayback()) {
            PlayTask currentTask = getCurrentTask();
            if (currentTask == null) {
                return;
            }
            if (isTaskReady(currentTask) || isDownloadFailed(currentTask) || 
                (currentTask.state == PlayState.PAUSE && currentTask.reason == PlayStateReason.SUSPEND)) {
                playNextTask(this);
            } else if (isPausedWithoutError(currentTask)) {
                resumeTask(null);
            }
        }
    }

    /**
     * Drops the head task whatever its state and, if its chat list is now empty, the list too,
     * returning true only in that case. It needs a non-empty playTasks, since CollectionsKt.first
     * throws on an empty list, and unlike removeFinishedTask it does not start the next task.
     */
    public final boolean clearEmptyPlayList() {
        List list = (List) CollectionsKt.first(this.playTasks);
        CollectionsKt.removeFirst(list);
        if (list.isEmpty()) {
            CollectionsKt.removeFirst(this.playTasks);
            return true;
        }
        return false;
    }

    /**
     * Drops the head task, if any, and its list once empty, then plays the new head. It is used
     * after a task ends, fails to play or fails to download. For [[A1,A2],[B1]] the result is
     * [[A2],[B1]] and A2 is played.
     */
    public final void removeFinishedTask() {
        List first = (List) CollectionsKt.firstOrNull(this.playTasks);
        if (first != null) {
            CollectionsKt.removeFirst(first);
            if (first.isEmpty()) {
                CollectionsKt.removeFirst(this.playTasks);
            }
        }
        if (this.playTasks.isEmpty()) {
            return;
        }
        LogUtils.printLog(3, TAG, ("play next task, playTasks:(" + TalkieContinuousMediaPlayer.taskListToString(this.playTasks) + "), pauseTasks:(" + TalkieContinuousMediaPlayer.taskListToString(this.pauseTasks) + ")"));
        playNextTask(this);
    }

    /**
     * Starts the head task and returns it, or returns null with an empty queue; the head is
     * returned even when nothing started. progress, when given, overrides the stored position of a
     * voice task, and text-to-speech ignores it.
     */
    public final PlayTask playCurrentTask(Integer progress) {
        PlayTask current = getCurrentTask();
        if (current == null) {
            return null;
        }
        if (isTtsTask(current)) {
            if (!isTaskReady(current)) {
                LogUtils.printLog(3, TAG, new StringBuilder().append("play tts task not ready, playTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.playTasks)).append("), pauseTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.pauseTasks)).append("), task:").append(current).toString());
                return current;
            }
            LogUtils.printLog(3, TAG, new StringBuilder().append("play tts task, playTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.playTasks)).append("), pauseTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.pauseTasks)).append("), task:").append(current).toString());
            // The task is marked PLAYING before the engine is checked, so it already counts as
            // playing on the paths below that only report an error.
            updateTaskStateDefault(this, current, PlayState.PLAYING, null, null, 12);
            Context context = JApplication.instance;
            String text = current.text;
            String id = current.id;
            TtsState currentState = TtsManager.currentState;
            String currentUtteranceId = TtsManager.currentUtteranceId;
            LogUtils.printLog(3, "JTTextToSpeechManager", new StringBuilder().append("speak:").append(id).append(", text:").append(text).append(", streamType:3, locale:null, currentState:").append(currentState).append(", currentUtteranceId:").append(currentUtteranceId).toString());
            // Any earlier utterance is stopped first, and this task's id becomes the current
            // utterance id.
            TtsManager.stop();
            TtsManager.currentUtteranceId = id;
            TtsManager.updateState(id, TtsState.PREPARING, SpeechState.NONE);
            TextToSpeech textToSpeech = TtsManager.textToSpeech;
            // An engine that exists but has not finished initialising fails the request at once.
            if (textToSpeech != null && !TtsManager.ready) {
                TtsManager.reportError(id, SpeechState.INITIALING);
                return current;
            }
            if (textToSpeech == null) {
                // With no engine yet, the speak request is held until the new engine reports its
                // initialisation.
                // PendingSpeak (exists nowhere): body lost, written from its site: once the new
                // engine reports, the text is spoken, or the utterance ends as not initialised.
                Function1<Boolean, Unit> pendingSpeak = ready -> {
                    if (ready) {
                        TtsManager.speak(text, id, 3);
                    } else {
                        TtsManager.reportError(id, SpeechState.INITIALING);
                    }
                    return Unit.INSTANCE;
                };
                TtsManager.textToSpeech = new TextToSpeech(context.getApplicationContext(), new TtsInitListener(pendingSpeak));
                return current;
            }
            Set<Locale> availableLanguages = textToSpeech.getAvailableLanguages();
            // A null language set is not treated as an error; only a non-null empty one is.
            if (availableLanguages != null && availableLanguages.isEmpty()) {
                TtsManager.reportError(id, SpeechState.LANGUAGE_NOT_AVAILABLE);
                return current;
            }
            TtsManager.speak(text, id, 3);
            return current;
        }
        if (isDownloadFailed(current)) {
            LogUtils.printLog(3, TAG, new StringBuilder().append("play task download fail, playTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.playTasks)).append("), pauseTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.pauseTasks)).append("), progress:").append(progress).append(", task:").append(current).toString());
            // A failed download is retried after a delay rather than played, leaving the task at
            // the head.
            // TaggedRunnable#23 (exists nowhere): body lost, written from its site: after a second
            // the failed task leaves the queue and the next one plays.
            int delay = (int) TimeUnit.SECONDS.toMillis(1);
            // toMillis(1) gives 1000 ms. The earlier posting of the same runnable is cancelled
            // first, so repeated calls within that second push the removal back rather than queue
            // several.
            this.handler.removeCallbacks(removeFailedTask);
            this.handler.postDelayed(removeFailedTask, delay);
            return current;
        }
        else {
            // A task suspended by stopTask goes back to IDLE with reason NONE and keeps its stored
            // progress (mask 4), so isTaskReady can accept it and it restarts where it stopped.
            if (current.state == PlayState.PAUSE) {
                if (current.reason == PlayStateReason.SUSPEND) {
                    updateTaskStateDefault(this, current, PlayState.IDLE, null, PlayStateReason.NONE, 4);
                }
            }
            // Not ready covers every state other than IDLE, and an IDLE task with neither uri nor
            // text.
            if (!isTaskReady(current)) {
                LogUtils.printLog(3, TAG, new StringBuilder().append("play task not ready, playTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.playTasks)).append("), pauseTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.pauseTasks)).append("), progress:").append(progress).append(", task:").append(current).toString());
                return current;
            }
            this.suppressCallbacks = true;
            Uri uri = Uri.parse(current.uri);
            // An explicit progress wins; otherwise the saved position is used, for example 4200
            // kept by a suspend.
            int n = progress != null ? progress.intValue() : current.progress;
            int result = this.mediaPlayer.play(uri, n);
            this.suppressCallbacks = false;
            LogUtils.printLog(3, TAG, new StringBuilder().append("play task, playTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.playTasks)).append("), pauseTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.pauseTasks)).append("), result:").append(result).append(", task:").append(current).toString());
            // A non-zero result from play is a failure: the task ends with PLAY_ERROR and the
            // queue moves straight on.
            if (result != 0) {
                updateTaskState(current, PlayState.END, progress, PlayStateReason.PLAY_ERROR);
                removeFinishedTask();
                return current;
            }
            // progress is passed through, so task.progress changes only when the caller supplied
            // one.
            updateTaskStateDefault(this, current, PlayState.PLAYING, progress, null, 8);
            return current;
        }
    }

    /**
     * Same as clearEmptyPlayList, including its need for a non-empty queue.
     */
    public final boolean clearCurrentPlayList() {
        return clearEmptyPlayList();
    }

    /**
     * Cancels the downloads for these ids first, even when both queues are empty. Each id removes
     * at most one task, searched in playTasks before pauseTasks. The current task is captured
     * before any removal, so if it was among the removed ones and canResumePlayback holds, the new
     * head is played.
     */
    public final void removeTasks(List imdnIdList) {
        JTTalkieDownloadManager.cancelTasks(imdnIdList);
        boolean empty = this.playTasks.isEmpty();
        if (!empty || !this.pauseTasks.isEmpty()) {
            String playTasksString = taskListToString(this.playTasks);
            String pauseTasksString = taskListToString(this.pauseTasks);
            int size = imdnIdList.size();
            LogUtils.printLog(3, TAG, new StringBuilder().append("remove task, playTasks:(").append(playTasksString).append("), pauseTasks:(").append(pauseTasksString).append("), imdnIdList(").append(size).append("):").append(imdnIdList).toString());
            Ref.BooleanRef currentRemoved = new Ref.BooleanRef();
            PlayTask current = getCurrentTask();
            for (String imdnId : (List<String>) imdnIdList) {
                if (removeTask(this.playTasks, imdnId, current, currentRemoved)) {
                    continue;
                }
                removeTask(this.pauseTasks, imdnId, current, currentRemoved);
            }
            if (currentRemoved.element && canResumePlayback()) {
                playNextTask(this);
            }
        }
    }

    /**
     * TaskRemover#2 (exists nowhere): body lost, written from its site. Takes the task with this
     * id out of its chat's list, and the list out of the queue once empty; true when found.
     */
    private static boolean removeTask(ArrayList queue, String imdnId, PlayTask current, Ref.BooleanRef currentRemoved) {
        // Iterators are used so tasks and emptied lists can be removed while walking the queue.
        for (Iterator lists = queue.iterator(); lists.hasNext(); ) {
            List tasks = (List) lists.next();
            for (Iterator it = tasks.iterator(); it.hasNext(); ) {
                PlayTask task = (PlayTask) it.next();
                if (Intrinsics.areEqual(task.id, imdnId)) {
                    it.remove();
                    // Identity comparison: only the very task that was at the head sets the flag.
                    if (task == current) {
                        currentRemoved.element = true;
                    }
                    if (tasks.isEmpty()) {
                        lists.remove();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resumes the current voice task when the player paused it (PAUSE with reason NONE) and
     * returns true; text-to-speech tasks and other states give false. A task already playing is
     * only moved to progress when one is given, and still returns false, so true means playback
     * actually restarted.
     */
    public final boolean resumeTask(Integer progress) {
        PlayTask task = this.getCurrentTask();
        if (task == null) {
            return false;
        }
        if (isTtsTask(task)) {
            return false;
        }
        if (task.state == PlayState.PLAYING) {
            if (progress != null) {
                this.mediaPlayer.resume(progress.intValue());
                return false;
            }
            return false;
        }
        if (!isPausedWithoutError(task)) {
            LogUtils.printLog(3, TAG, new StringBuilder().append("resume task can not resume, playTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.playTasks)).append("), pauseTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.pauseTasks)).append("), progress:").append(progress).append(", task:").append(task).toString());
            return false;
        }
        LogUtils.printLog(3, TAG, new StringBuilder().append("resume task, playTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.playTasks)).append("), pauseTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.pauseTasks)).append("), progress:").append(progress).append(", task:").append(task).toString());
        this.suppressCallbacks = true;
        // Resumes at progress if given, else at the position saved when it paused.
        this.mediaPlayer.resume(progress != null ? progress.intValue() : task.progress);
        this.suppressCallbacks = false;
        updateTaskStateDefault(this, task, PlayState.PLAYING, progress, null, 8);
        return true;
    }

    /**
     * Stops the head as the current task, so a paused head also stops the player; returns null
     * when the queue is empty or nothing was playing.
     */
    public final PlayTask stopCurrentTask(boolean isSuspend) {
        PlayTask current = getCurrentTask();
        if (current == null) {
            return null;
        }
        return stopTask(current, true, isSuspend);
    }

    /**
     * Suspends the current task. A voice task stays queued as PAUSE/SUSPEND; only a text-to-speech
     * task that was speaking is then removed, because stopTask ends it regardless of isSuspend.
     * true is returned only if that removal emptied its chat list, and the short-circuit means
     * clearEmptyPlayList runs only when a head exists.
     */
    public final boolean stopCurrentIfPlayable() {
        PlayTask stopped = stopCurrentTask(true);
        return stopped != null && isTtsTask(stopped) && clearEmptyPlayList();
    }

    /**
     * Head of the first chat list, or null when playTasks is empty; inner lists are not left
     * empty.
     */
    public final PlayTask getCurrentTask() {
        List first = (List) CollectionsKt.firstOrNull(this.playTasks);
        if (first != null) {
            return (PlayTask) CollectionsKt.firstOrNull(first);
        }
        return null;
    }

    /**
     * Handles state changes the player reports on its own, since those caused by this class arrive
     * while suppressCallbacks is set and are dropped.
     */
    @Override
    public final void onPlayStateChanged(PlayStateValue oldState, PlayStateValue newState, int reason) {
        PlayTask currentTask = getCurrentTask();
        if (currentTask == null) {
            return;
        }
        if (suppressCallbacks) {
            return;
        }
        LogUtils.printLog(3, TAG, new StringBuilder().append("onPlayStateChanged, playTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.playTasks)).append("), pauseTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.pauseTasks)).append("), state:").append(oldState).append(" -> ").append(newState).append(", reason:").append(reason).append(", task:").append(currentTask).toString());
        // A pause from outside: for a voice task still marked PLAYING, the player is paused under
        // suppression and the task saved as PAUSE with reason NONE at the player's position, which
        // is what isPausedWithoutError and resumeTask look for.
        if (oldState == PlayStateValue.PLAYING && newState == PlayStateValue.PAUSE) {
            PlayTask task = getCurrentTask();
            if (task == null) {
                return;
            }
            if (isTtsTask(task)) {
                return;
            }
            if (task.state != PlayState.PLAYING) {
                LogUtils.printLog(3, TAG, new StringBuilder().append("pause task not playing, playTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.playTasks)).append("), pauseTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.pauseTasks)).append("), task:").append(task).toString());
                return;
            }
            LogUtils.printLog(3, TAG, new StringBuilder().append("pause task, playTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.playTasks)).append("), pauseTasks:(").append(TalkieContinuousMediaPlayer.taskListToString(this.pauseTasks)).append("), task:").append(task).toString());
            suppressCallbacks = true;
            mediaPlayer.pause();
            suppressCallbacks = false;
            updateTaskStateDefault(this, task, PlayState.PAUSE, mediaPlayer.getPosition(), null, 8);
            return;
        }
        // A resume from outside goes through resumeTask, which only acts on a task paused without
        // error.
        if (oldState == PlayStateValue.PAUSE && newState == PlayStateValue.PLAYING) {
            resumeTask(null);
            return;
        }
        if (newState == PlayStateValue.IDLE) {
            // RetryAction (exists nowhere): body lost, written from its site: the task that played
            // ends (a player error as PLAY_ERROR) and the queue moves on.
            Runnable retryAction = () -> {
                // The head is looked up when this runs, so after the two-second delay it is
                // whichever task is at the head by then.
                PlayTask task = getCurrentTask();
                if (task == null) {
                    return;
                }
                updateTaskState(task, PlayState.END, null, reason == 3 ? PlayStateReason.PLAY_ERROR : PlayStateReason.NONE);
                removeFinishedTask();
            };
            // Reason 3 is treated as a player error: the end is delayed by toMillis(2), 2000 ms,
            // while any other reason ends the task at once.
            if (reason == 3) {
                int delay = (int) TimeUnit.SECONDS.toMillis(2);
                handler.postDelayed(retryAction, delay);
            } else {
                retryAction.run();
            }
        }
    }

    /**
     * TtsManager's state of an utterance (body lost, written from its caller): when it is the current
     * text-to-speech task, speaking plays the task, and an utterance that ends other than by a stop
     * (done or failed) moves the queue on to the next task.
     */
    public final void onSpeechStateChanged(String utteranceId, TtsState oldState, TtsState newState, SpeechState reason) {
        // Events for any other utterance, or while a voice task is at the head, are ignored.
        PlayTask task = getCurrentTask();
        if (task == null || !isTtsTask(task) || !Intrinsics.areEqual(task.id, utteranceId)) {
            return;
        }
        if (newState == TtsState.SPEAKING) {
            updateTaskStateDefault(this, task, PlayState.PLAYING, null, null, 12);
        } else if (newState == TtsState.IDLE && reason != SpeechState.SPEECH_STOPPED) {
            removeFinishedTask();
        }
    }

    /**
     * Only text-to-speech tasks react to focus. focusChange follows AudioManager: 1 is
     * AUDIOFOCUS_GAIN, -1 AUDIOFOCUS_LOSS and -2 AUDIOFOCUS_LOSS_TRANSIENT. Gaining focus starts
     * an IDLE head; losing it ends a speaking head and removes it without starting the next task.
     */
    @Override
    public final void onAudioFocusChange(int focusChange) {
        PlayTask task = getCurrentTask();
        if (task == null) {
            return;
        }
        if (!isTtsTask(task)) {
            return;
        }
        if (task.state == PlayState.IDLE && focusChange == 1) {
            playCurrentTask(null);
        } else if (task.state == PlayState.PLAYING && (focusChange == -1 || focusChange == -2)) {
            stopCurrentTask(false);
            clearEmptyPlayList();
        }
    }
    
    /**
     * True only for a pause the player reported, with reason NONE; a SUSPEND pause from stopTask
     * is excluded and is replayed through playCurrentTask instead of resumed.
     */
    public static boolean isPausedWithoutError(PlayTask task) {
        PlayState state = task.state;
        if (state == PlayState.PAUSE && task.reason == PlayStateReason.NONE) {
            return true;
        }
        return false;
    }

    /**
     * END with reason DOWNLOAD_FAIL marks a failed download, for which playCurrentTask schedules
     * the task's removal.
     */
    public static boolean isDownloadFailed(PlayTask task) {
        PlayState state = task.state;
        if (state == PlayState.END && task.reason == PlayStateReason.DOWNLOAD_FAIL) {
            return true;
        }
        return false;
    }

    /**
     * Ready means IDLE with a non-empty uri or non-empty text; an IDLE task with an empty uri and
     * null text is not ready, and neither is a task in any other state.
     */
    public static boolean isTaskReady(PlayTask task) {
        PlayState state = task.state;
        if (state == PlayState.IDLE) {
            if (TextUtils.isEmpty(task.uri)) {
                if (TextUtils.isEmpty(task.text)) {
                    return false;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Builds a log summary with one "uid - size" entry per chat list, such as [g1 - 2, g2 - 1];
     * the uid is null for an empty list or a task without a chat.
     */
    public static String taskListToString(List tasks) {
        List result = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) tasks, 10));
        Iterator itr = tasks.iterator();
        while (itr.hasNext()) {
            List item = (List) itr.next();
            PlayTask task = (PlayTask) CollectionsKt.firstOrNull(item);
            String gid = null;
            if (task != null && task.chat != null) {
                gid = task.chat.getUid();
            }
            result.add(gid + " - " + item.size());
        }
        return result.toString();
    }

    /** A text-to-speech task carries the text to speak; a voice message task has none. */
    private static boolean isTtsTask(PlayTask task) {
        return task.text != null;
    }
}
