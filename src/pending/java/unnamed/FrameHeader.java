/*
 * Decodes a 32-bit MPEG audio frame header into the public fields. It returns false for reserved
 * or invalid field values, checked in bit order from the sync word down to the sample rate. Fields
 * are only written once those checks pass, and channels is set last, from the channel mode.
 */
package unnamed;

import java.io.Serializable;

public final class FrameHeader {
    public int version;
    public int channels;
    public int bitrate;
    public Serializable layer;
    public int sampleRate;
    public int frameSize;
    public int samplesPerFrame;

    public boolean parseHeader(int header) {
        // The top 11 bits must be the frame sync word.
        if ((header & -2097152) != -2097152) {
            return false;
        }
        // Version bits: 3 takes the table sample rate as is, 2 halves it and 0 quarters it, while
        // 1 is reserved and rejected.
        int versionBits = header >>> 19 & 3;
        if (versionBits == 1) {
            return false;
        }
        int layerBits = header >>> 17 & 3;
        if (layerBits == 0) {
            return false;
        }
        int bitrateIndex = header >>> 12 & 15;
        if (bitrateIndex == 0 || bitrateIndex == 15) {
            return false;
        }
        int sampleRateIndex = header >>> 10 & 3;
        if (sampleRateIndex == 3) {
            return false;
        }
        version = versionBits;
        // layerBits 3, 2 and 1 pick entries 0, 1 and 2 of MpegTables.layerTypes.
        layer = MpegTables.layerTypes[3 - layerBits];
        int baseSampleRate = MpegTables.sampleRates[sampleRateIndex];
        sampleRate = baseSampleRate;
        if (versionBits == 2) {
            sampleRate = baseSampleRate / 2;
        }
        else if (versionBits == 0) {
            sampleRate = baseSampleRate / 4;
        }
        int padding = header >>> 9 & 1;
        // Samples per frame: 384 when layerBits is 3, 576 when layerBits is 1 and the version
        // isn't 3, otherwise 1152.
        int frameSamples = 1152;
        switch (layerBits) {
            case 1: {
                if (versionBits != 3) {
                    frameSamples = 576;
                }
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                frameSamples = 384;
                break;
            }
            default: {
                GroupSyncTask.reportUnexpected();
                return false;
            }
        }
        samplesPerFrame = frameSamples;
        if (layerBits == 3) {
            int rate;
            if (versionBits == 3) {
                rate = MpegTables.bitratesV1L1[bitrateIndex - 1];
            }
            else {
                rate = MpegTables.bitratesV2L1[bitrateIndex - 1];
            }
            bitrate = rate;
            // With layerBits 3 the size is counted in 4-byte slots. For a rate of 32000 at
            // sampleRate 32000, (32000*12/32000 + padding)*4 gives 48, or 52 with padding.
            frameSize = (rate * 12 / sampleRate + padding) * 4;
        }
        else if (versionBits == 3) {
            int rate;
            if (layerBits == 2) {
                rate = MpegTables.bitratesV1L2[bitrateIndex - 1];
            }
            else {
                rate = MpegTables.bitratesV1L3[bitrateIndex - 1];
            }
            bitrate = rate;
            // Integer division: a rate of 128000 at 44100 gives 128000*144/44100 = 417, plus 1
            // when the padding bit is set.
            frameSize = rate * 144 / sampleRate + padding;
        }
        else {
            bitrate = MpegTables.bitratesV2[bitrateIndex - 1];
            // Versions other than 3 share one bitrate table and use 72 for layerBits 1 and 144 for
            // layerBits 2.
            frameSize = (layerBits == 1 ? 72 : 144) * bitrate / sampleRate + padding;
        }
        // Channel mode 3 is mono.
        channels = (header >> 6 & 3) == 3 ? 1 : 2;
        return true;
    }
}
