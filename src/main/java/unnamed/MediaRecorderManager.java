/*
 * Tracks one CallRecord per uniqueId, the set of referenceIds holding it, and a MediaRecordFile
 * that mirrors its state. prepareRecord creates or reuses a recorder, subscribes the shared
 * INSTANCE to it and records the reference before preparing it. removeReference drops references,
 * and once a key's set is empty removeRecorder releases that recorder. State changes a recorder
 * reports reach onRecordStateChanged, which updates the key's file and hands it to the
 * TalkieStateListener objects in listeners. All of this state is held in static, insertion-ordered
 * maps and sets.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MediaRecorderManager implements CallRecord.Listener
{
	public static final MediaRecorderManager INSTANCE = new MediaRecorderManager();

	public static final LinkedHashMap recorders = new LinkedHashMap();

	public static final LinkedHashMap referenceSets = new LinkedHashMap();

	public static final LinkedHashMap recordFiles = new LinkedHashMap();

	public static final LinkedHashSet listeners = new LinkedHashSet();

	public static void addReference(String uniqueId, String referenceId)
	{
		// getClass() throws NullPointerException for a null uniqueId before either map is touched.
		uniqueId.getClass();
		// References are kept only for a key that already has a recorder, so prepareRecord must
		// put the recorder before calling this.
		if(recorders.get(uniqueId)==null)return;
		Set refs=(Set)referenceSets.get(uniqueId);

		Integer intO = null;
		String arr;

		// Logs only when the id is new for the key; with no set yet, the logged count is null and
		// the list is printed as "null".
		if (refs == null || !refs.contains(referenceId))
		{
			refs = (Set)referenceSets.get(uniqueId);
			if (refs != null)
			{
				intO = Integer.valueOf(refs.size());
			}
			refs = (Set)referenceSets.get(uniqueId);
			arr = Arrays.toString(refs != null ? (String[])((Collection)refs).toArray(new String[0]) : null);
			LogUtils.printLog(3, "MediaRecorderManager", "add referenceId:" + referenceId + ", key:" + uniqueId + ", current(" + intO + "):" + arr);
		}

		// Adding a duplicate to an existing set changes nothing; a key with no set gets a new set
		// holding just this id.
		refs = (Set)referenceSets.get(uniqueId);
		if (refs != null)
		{
			refs.add(referenceId);
			return;
		}

		referenceSets.put(uniqueId, kotlin.collections.SetsKt.mutableSetOf(new String[]{referenceId}));
	}

	public static void removeReference(String uniqueId, String referenceId)
	{
		String arr2;
		// A null referenceId drops the whole recorder for uniqueId, whatever references it still
		// holds.
		if (referenceId == null)
		{
			uniqueId.getClass();
			removeRecorder(uniqueId);
			return;
		}
		if (uniqueId == null)
		{
			// With no uniqueId, the reference is removed from every key, and keys whose sets
			// became empty are collected first.
			LinkedHashSet keys = new LinkedHashSet();
			Iterator<Map.Entry> iter = referenceSets.entrySet().iterator();
			while (iter.hasNext())
			{
				Map.Entry element = iter.next();
				((Set)element.getValue()).remove(referenceId);
				Object mapKey = element.getKey();
				int remain = ((Set)element.getValue()).size();
				arr2 = Arrays.toString(((Collection)element.getValue()).toArray(new String[0]));
				LogUtils.printLog(3, "MediaRecorderManager", "remove referenceId:" + referenceId + ", key:" + mapKey + ", remain(" + remain + "):" + arr2);
				if (((Set)element.getValue()).isEmpty())
				{
					keys.add(element.getKey());
				}
			}
			// Recorders are removed only after the entry loop ends, because removeRecorder removes
			// from referenceSets and would break the live iterator.
			Iterator<String> keyIter = keys.iterator();
			while (keyIter.hasNext())
			{
				String key = keyIter.next();
				removeRecorder(key);
			}
		}
		else
		{
			// An unknown key does nothing; the recorder is released only when this removal empties
			// the set.
			Set refs = (Set)referenceSets.get(uniqueId);
			if (refs != null)
			{
				refs.remove(referenceId);
				int remain = refs.size();
				arr2 = Arrays.toString(((Collection)refs).toArray(new String[0]));

				LogUtils.printLog(3, "MediaRecorderManager", "remove referenceId:" + referenceId + ", key:" + uniqueId + ", remain(" + remain + "):" + arr2);
				if (refs.isEmpty())
				{
					removeRecorder(uniqueId);
				}
			}
		}
	}

	public static CallRecord getRecorder(String uniqueId)
	{
		uniqueId.getClass();
		return (CallRecord)recorders.get(uniqueId);
	}

	public static MediaRecordFile getRecordFile(String uniqueId)
	{
		uniqueId.getClass();
		return (MediaRecordFile)recordFiles.get(uniqueId);
	}

	public static List getCompletedFiles()
	{
		// Copies the completed entries in insertion order and returns their files as a list.
		LinkedHashMap filtered = new LinkedHashMap();
		Iterator<Map.Entry<String, MediaRecordFile>> iter = recordFiles.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry<String, MediaRecordFile> element = iter.next();
			if (element.getValue().isCompleted())
			{
				Object key = element.getKey();
				Object val = element.getValue();
				filtered.put(key, val);
			}
		}
		return kotlin.collections.CollectionsKt.toList(filtered.values());
	}

	public static boolean isRecording()
	{
		boolean isRecording = false;
		// True as soon as one recorder is in RECORDING; an empty map gives false.
		if (!recorders.isEmpty())
		{
			Iterator<Map.Entry<String, CallRecord>> iter = recorders.entrySet().iterator();
			while (iter.hasNext())
			{
				Map.Entry<String, CallRecord> element = iter.next();
				if (element.getValue().state == RecordState.RECORDING)
				{
					isRecording = true;
					break;
				}
			}
		}
		return isRecording;
	}

	public static void pauseRecord(String uniqueId)
	{
		uniqueId.getClass();
		CallRecord recorder = getRecorder(uniqueId);
		if (recorder != null)
		{
			// Only a recording recorder is paused; any other state leaves it unchanged, with no
			// log.
			if (recorder.state != RecordState.RECORDING)
			{
				return;
			}
			recorder.pause();
			String recordId = recorder.recordId;
			recordId.getClass();
			// The PAUSED state is pushed with reason 0 after pause() has run.
			recorder.updateState(recordId, RecordState.PAUSED, 0);
		}
		else
		{
			LogUtils.e("MediaRecorderManager", "pauseRecord fail by not found uniqueId:".concat(uniqueId));
		}
	}

	public static void removeRecorder(String uniqueId)
	{
		// The reference set goes even when there is no recorder for the key.
		referenceSets.remove(uniqueId);
		CallRecord recorder = (CallRecord)recorders.get(uniqueId);
		if (recorder != null)
		{
			// For an idle recorder, the file is dropped and listeners are told before the recorder
			// is released.
			if (recorder.state == RecordState.IDLE)
			{
				markFileIdle(uniqueId);
			}
			recorder.release(true);
			// INSTANCE is unsubscribed only after release(true), so a state change reported while
			// releasing still reaches onRecordStateChanged.
			recorder.listeners.remove(INSTANCE);
			recorders.remove(uniqueId);
			int count = recorders.size();
			String logger = Arrays.toString(((Collection)recorders.keySet()).toArray(new String[0]));
			LogUtils.printLog(3, "MediaRecorderManager", "remove mediaRecorder:" + uniqueId + ", remain(" + count + "):" + logger);
		}
	}

	public static void markFileIdle(String uniqueId)
	{
		uniqueId.getClass();
		MediaRecordFile recordFile = getRecordFile(uniqueId);
		if (recordFile != null)
		{
			// The file leaves the map before listeners see it marked IDLE and removed, so
			// getRecordFile no longer finds it during those callbacks.
			recordFiles.remove(uniqueId);
			RecordState IDLE = RecordState.IDLE;
			IDLE.getClass();
			recordFile.state = IDLE;
			recordFile.isRemoved = true;
			LogUtils.printLog(3, "MediaRecorderManager", "onRecordFileStateChanged:" + recordFile);
			Iterator<TalkieStateListener> iter = listeners.iterator();
			while (iter.hasNext())
			{
				TalkieStateListener next = iter.next();
				next.onRecordStateChanged(recordFile);
			}
		}
	}

	/** A recorder's state goes into its conversation's record file, and on to the listeners. */
	@Override
	public void onRecordStateChanged(CallRecord recorder, RecordState state, int reason)
	{
		// A key's file is made on the first state change reported for it and is reused after that.
		MediaRecordFile recordFile = (MediaRecordFile)recordFiles.get(recorder.uniqueId);
		if (recordFile == null)
		{
			recordFile = new MediaRecordFile(recorder.uniqueId, state);
			recordFiles.put(recorder.uniqueId, recordFile);
		}
		// State, reason and sample length are overwritten on each report, so the file holds only
		// the latest values.
		recordFile.state = state;
		recordFile.reason = reason;
		recordFile.sampleLength = recorder.getSampleLength();
		LogUtils.printLog(3, "MediaRecorderManager", "onRecordFileStateChanged:" + recordFile);
		// Iterating a copy lets a listener add or remove listeners during its callback.
		for (Object listener : new java.util.ArrayList<Object>(listeners))
		{
			((TalkieStateListener)listener).onRecordStateChanged(recordFile);
		}
	}

	public static boolean prepareRecord(String uniqueId, String referenceId)
	{
		int prepareStatus;

		uniqueId.getClass();
		CallRecord recorder = (CallRecord)recorders.get(uniqueId);
		// A new recorder is stored before INSTANCE subscribes, and the contains check stops a
		// second subscription.
		if (recorder == null)
		{
			recorder = new CallRecord();
			int count = recorders.size();
			String logger = Arrays.toString(((Collection)recorders.keySet()).toArray(new String[0]));
			LogUtils.printLog(3, "MediaRecorderManager", "create new mediaRecorder:" + uniqueId + ", current(" + count + "):" + logger);
			recorders.put(uniqueId, recorder);
			if (!recorder.listeners.contains(INSTANCE))
			{
				recorder.listeners.add(INSTANCE);
			}
		}
		// The reference is added after the put so that addReference finds the recorder; prepare
		// runs on each call, even for an existing recorder.
		addReference(uniqueId, referenceId);
		prepareStatus = recorder.prepare(uniqueId, true);
		// Only a prepare status of 0 counts as success.
		return prepareStatus == 0;
	}

}
