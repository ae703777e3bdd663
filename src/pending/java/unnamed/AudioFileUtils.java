/*
 * Two independent groups of static helpers. For audio, mergeAudioFiles takes the track format from
 * the first input through getAudioFormat and starts a MediaMuxer on a temporary file. It then
 * calls writeSamples once per input in order, passing in the running total of the durations
 * already returned so each file's timestamps continue where the previous file stopped, and finally
 * renames the temporary file onto the output. For parcels, each field helper writes nothing for a
 * null value and otherwise writes an int header holding a field id and a payload size, followed by
 * the payload. Fixed-size values use writeHeader; variable-size values put their payload between
 * beginObjectHeader and finishObjectHeader, which go back and fill in the size.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.NoSuchElementException;

// Helpers for merging audio files and writing parcel fields
public abstract class AudioFileUtils {
    /**
     * Fails in two ways: a missing, unreadable or zero-length file only logs and returns null,
     * while a file with no audio track, or any extractor error, throws a RuntimeException. The
     * format returned is that of the first track whose MIME type starts with "audio/".
     */
    public static MediaFormat getAudioFormat(File audioFilePath) {
        if (!audioFilePath.exists() || !audioFilePath.canRead() || audioFilePath.length() == 0) {
            Logger4.error("Input file is invalid, inaccessible, or empty: "
                    + audioFilePath.getPath());
            return null;
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(audioFilePath.getPath());
            int trackIndex = findAudioTrack(extractor);
            if (trackIndex == -1) {
                throw new RuntimeException("No audio track found in file: "
                        + audioFilePath.getPath());
            }
            return extractor.getTrackFormat(trackIndex);
        } catch (Exception e) {
            throw new RuntimeException(
                    "Error getting audio format for file "
                            + audioFilePath.getName()
                            + ": " + e.getMessage(), e);
        } finally {
            // Runs on success and on failure, so the native extractor is released even when the
            // exception is rethrown.
            extractor.release();
        }
    }

    // Merge multiple audio files into one
    public static final void mergeAudioFiles(File outputFile, File... inputFiles)
            throws IOException {
        ThreadChecks.check();
        // With no inputs the method returns before any temporary file exists, and outputFile is
        // not touched.
        if (inputFiles.length == 0) {
            Logger4.error("No input files provided to merge.");
            return;
        }
        // The merge is written here and moved onto outputFile only after the muxer has stopped, so
        // a failed merge never leaves a partial outputFile. An IOException from this call is
        // outside the try and reaches the caller unwrapped.
        File tempFile = File.createTempFile("audio_", "");
        MediaMuxer muxer = null;
        try
        {
            try
            {
                if (inputFiles.length == 0) {
                    throw new NoSuchElementException("Array is empty.");
                }
                // Only the first file's format defines the single output track, and the samples of
                // every later file are written into that same track.
                MediaFormat format = getAudioFormat(inputFiles[0]);
                // Output format 0 is MediaMuxer's MPEG-4 container constant.
                muxer = new MediaMuxer(tempFile.getAbsolutePath(), 0);
                // addTrack must be called before start(), and all writeSampleData calls must come
                // after start().
                int trackIndex = muxer.addTrack(format);
                muxer.start();

                // One buffer, sized from the first file's "max-input-size", is reused for every
                // sample of every file. If the format lacks that key, getInteger throws and the
                // exception is wrapped below.
                ByteBuffer buffer = ByteBuffer.allocate(format.getInteger("max-input-size"));
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                long totalDuration = 0;
                int fileCounter = 0;
                for (File file : inputFiles)
                {
                    // fileCounter++ == 0 is true only on the first pass, so only the first file is
                    // read from time zero. Example: if the first file returns 2,000,000 µs, the
                    // second file's first written sample gets a presentation time of 2,000,000 µs.
                    totalDuration += writeSamples(muxer, file, buffer, bufferInfo, trackIndex, totalDuration, fileCounter++ == 0);
                }
                muxer.stop();
                muxer.release();
                // Setting muxer to null after a normal stop and release keeps the finally block
                // from stopping or releasing it a second time.
                muxer = null;
                // renameTo reports failure by returning false rather than throwing, so the failure
                // is turned into an exception here.
                if (!tempFile.renameTo(outputFile))
                {
                    throw new RuntimeException(
                            "Failed to rename temporary file to "
                                    + outputFile.getName());
                }
            }
            catch (Exception e)
            {
                // Every failure inside, including the rename failure and the wrapped errors from
                // the helpers, is wrapped again with this prefix.
                throw new RuntimeException(
                        "Failed to merge audio files: " + e.getMessage(), e);
            }
        }
        finally
        {
            // muxer is non-null here only when an exception came after the MediaMuxer was built.
            if (muxer != null) {
                muxer.stop();

            }
            if (muxer != null) {
                muxer.release();
            }
            // After a successful rename the temporary path no longer exists, so this delete only
            // removes leftovers from a failed merge.
            tempFile.delete();
        }
    }

    /**
     * Copies every sample of the file's first audio track into trackIndex, shifting each timestamp
     * by totalDuration, and returns this file's duration in microseconds. The caller must already
     * have added the track and started the muxer, and buffer must be large enough for every
     * sample.
     */
    public static long writeSamples(MediaMuxer muxer, File audioFilePath, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, int trackIndex, long totalDuration, boolean isFirstFile) {
        MediaExtractor extractor = new MediaExtractor();
        long timeOffsetUs = 0;
        try {
            extractor.setDataSource(audioFilePath.getPath());
            int audioTrack = findAudioTrack(extractor);
            if (audioTrack == -1) {
                throw new RuntimeException("No audio track found in file: " + audioFilePath.getPath());
            }
            extractor.selectTrack(audioTrack);
            // Seek to start time only for non-first files
            if (!isFirstFile) {
                // seekTo takes microseconds, so later files start near 0.15 s, at the closest sync
                // sample, rather than at their beginning.
                extractor.seekTo(150000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            } else {
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            }


            // Determine base timestamp for this file
            long firstSampleTimeUs = extractor.getSampleTime();
            long lastPts = firstSampleTimeUs;
            long sampleDurationUs = 0;

            // Read and write all samples from the file
            while (true) {
                int sampleSize = extractor.readSampleData(buffer, 0);
                if (sampleSize < 0) {
                    break;
                }
                long pts = extractor.getSampleTime();
                // Skip samples before our desired start time
                if (pts < firstSampleTimeUs) {
                    extractor.advance();
                    continue;
                }
                // Keeps the gap between the last two samples written; it is 0 for the first sample
                // and is later used as the length of the final sample.
                sampleDurationUs = pts - lastPts;
                lastPts = pts;
                bufferInfo.offset = 0;
                bufferInfo.size = sampleSize;
                // Adjust presentation time based on position in merged file
                bufferInfo.presentationTimeUs = (pts - firstSampleTimeUs) + totalDuration;
                // Only the sync flag is carried over, as the codec key-frame flag; every other
                // extractor flag is dropped.
                bufferInfo.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME
                        : 0;

                muxer.writeSampleData(trackIndex, buffer, bufferInfo);
                extractor.advance();
            }
            // Calculate actual duration for this segment, the last sample's length included
            timeOffsetUs = lastPts - firstSampleTimeUs + sampleDurationUs;

            // Ensure we don't return negative duration
            if (timeOffsetUs < 0) {
                // Clamped so that the caller's running totalDuration can never go down.
                timeOffsetUs = 0;
            }
        } catch (Exception e) {
            // The extractor is still released by the finally block before this exception leaves
            // the method.
            throw new RuntimeException("Error processing file " + audioFilePath.getName() + ": " + e.getMessage(), e);
        } finally {
            extractor.release();
        }

        return timeOffsetUs;
    }

    // Find audio track in a media file
    public static int findAudioTrack(MediaExtractor extractor) {
        // Scans the tracks in index order and returns the first with an "audio/" MIME type, or -1
        // if there is none; tracks without a MIME type are skipped.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null value leaves the field out completely. A non-null value is written as a 4-byte fixed
     * header followed by 1 or 0.
     */
    public static void writeBooleanObject(Parcel parcel, int id, Boolean value) {
        if (value == null) {
            return;
        }
        // Example: id 3 with size 4 gives the header 0x00040003.
        writeHeader(parcel, id, 4);
        parcel.writeInt(value.booleanValue() ? 1 : 0);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // start is the position just after the size placeholder, and finishObjectHeader uses it to
        // measure the bundle's bytes.
        int start = beginObjectHeader(parcel, id);
        parcel.writeBundle(bundle);
        finishObjectHeader(parcel, start);
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] bytes) {
        if (bytes == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeByteArray(bytes);
        finishObjectHeader(parcel, start);
    }

    // Always written under field id 1
    public static void writeFloatArray(Parcel parcel, float[] values) {
        if (values == null) {
            return;
        }
        int start = beginObjectHeader(parcel, 1);
        parcel.writeFloatArray(values);
        finishObjectHeader(parcel, start);
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder binder) {
        if (binder == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeStrongBinder(binder);
        finishObjectHeader(parcel, start);
    }

    public static void writeIntArray(Parcel parcel, int id, int[] values) {
        if (values == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeIntArray(values);
        finishObjectHeader(parcel, start);
    }

    /**
     * Writes the element count and then each element as an int. A null element throws
     * NullPointerException while being unboxed, and by then the header and count are already in
     * the parcel.
     */
    public static void writeIntegerList(Parcel parcel, int id, List list) {
        if (list == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            parcel.writeInt((Integer) list.get(i));
        }
        finishObjectHeader(parcel, start);
    }

    /**
     * Fixed 4-byte field, so the size goes straight into the header and no placeholder is needed.
     */
    public static void writeIntegerObject(Parcel parcel, int id, Integer value) {
        if (value == null) {
            return;
        }
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeLongArray(Parcel parcel, int id, long[] values) {
        if (values == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeLongArray(values);
        finishObjectHeader(parcel, start);
    }

    public static void writeLongObject(Parcel parcel, int id, Long value) {
        if (value == null) {
            return;
        }
        // Longs take 8 bytes, so the header records size 8.
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        // flags is passed through unchanged to the element's own writeToParcel.
        parcelable.writeToParcel(parcel, flags);
        finishObjectHeader(parcel, start);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeStringArray(Parcel parcel, int id, String[] values) {
        if (values == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeStringArray(values);
        finishObjectHeader(parcel, start);
    }

    public static void writeStringList(Parcel parcel, int id, List list) {
        if (list == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeStringList(list);
        finishObjectHeader(parcel, start);
    }

    // Each element is preceded by a presence flag and its byte size
    public static void writeTypedArray(Parcel parcel, int id, Parcelable[] parcelables, int flags) {
        // Writes the element count first, then one size slot and payload per element, with the
        // whole array framed by a single object header.
        if (parcelables == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        int length = parcelables.length;
        parcel.writeInt(length);
        for (int i = 0; i < length; i++) {
            Parcelable parcelable = parcelables[i];
            if (parcelable == null) {
                // A null element becomes a single 0 int with no payload.
                parcel.writeInt(0);
            } else {
                // The slot at sizePosition briefly holds 1 and is then overwritten with the
                // payload size, so each non-null element has just one int before it. Example: slot
                // at 100, payload from 104 to 128, so 24 is written at 100 and the position
                // returns to 128.
                int sizePosition = parcel.dataPosition();
                parcel.writeInt(1);
                int dataStart = parcel.dataPosition();
                parcelable.writeToParcel(parcel, flags);
                int dataEnd = parcel.dataPosition();
                parcel.setDataPosition(sizePosition);
                parcel.writeInt(dataEnd - dataStart);
                parcel.setDataPosition(dataEnd);
            }
        }
        finishObjectHeader(parcel, start);
    }

    // Each element is preceded by a presence flag and its byte size
    public static void writeTypedList(Parcel parcel, int id, List list) {
        if (list == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            Parcelable parcelable = (Parcelable) list.get(i);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int sizePosition = parcel.dataPosition();
                parcel.writeInt(1);
                int dataStart = parcel.dataPosition();
                // Unlike writeTypedArray, each element is always written with flags 0.
                parcelable.writeToParcel(parcel, 0);
                int dataEnd = parcel.dataPosition();
                parcel.setDataPosition(sizePosition);
                parcel.writeInt(dataEnd - dataStart);
                parcel.setDataPosition(dataEnd);
            }
        }
        finishObjectHeader(parcel, start);
    }

    // Packs the field id into the low 16 bits and the size into the high 16 bits
    public static void writeHeader(Parcel parcel, int id, int size) {
        // << binds more tightly than |, so this is id | (size << 16). An id above 0xFFFF or a
        // negative id would overlap the size bits.
        parcel.writeInt(id | size << 16);
    }

    // Writes the id with a size placeholder and returns the position after it
    public static int beginObjectHeader(Parcel parcel, int id) {
        // All ones in the high 16 bits mark a header whose real size is in the next int. Example:
        // id 2 gives 0xFFFF0002, followed by a 0 placeholder.
        parcel.writeInt(id | 0xffff0000);
        parcel.writeInt(0);
        // Payload writes must follow right after this call, because finishObjectHeader measures
        // from this position.
        return parcel.dataPosition();
    }

    // Fills in the size placeholder written by beginObjectHeader
    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start − 4 is the placeholder slot. Example: start 108 and end 140 write 32 at 104, then
        // the position is restored to 140 so later writes append.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
