/*
 * Builds the header packet list for an Opus stream and computes a packet's duration from its first
 * bytes.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public abstract class OpusPackets {

    public static final FactoryProvider defaultPool = new FactoryProvider(27);

    public static ArrayList buildHeaderPackets(byte[] logHeaderPacket) {
        // Extract preSkip from OpusHead (little-endian uint16)
        long preSkipSamples = (long) ((logHeaderPacket[11] & 0xFF) << 8) | (long) (logHeaderPacket[10] & 0xFF);
        // Converts 48 kHz samples to nanoseconds, so 312 samples give 6,500,000 ns.
        long preSkipNs = (preSkipSamples * 1000000000L) / 48000L;
        ArrayList packets = new ArrayList(3);
        packets.add(logHeaderPacket);
        packets.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array());
        packets.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return packets;
    }

    /**
     * The low two bits of b give the frame count: 1, 2, or the low six bits of b2.
     */
    public static long opusPacketDuration(byte b, byte b2) {
        int status = b & 0xFF;
        int nbFrames;
        switch (b & 3) {
            case 0:
                nbFrames = 1;
                break;
            case 1:
            case 2:
                nbFrames = 2;
                break;
            default:
                nbFrames = b2 & 63;
                break;
        }
        // The top five bits select the frame length in microseconds; b = 0x78 is config 15 with
        // one frame, which gives 20000.
        int size = status >> 3;
        return ((long) nbFrames) * ((long) (size >= 16
                ? 2500 << (size & 3)
                : size >= 12
                        ? 10000 << (size & 1)
                        : (size & 3) == 3
                                ? 60000
                                : 10000 << (size & 3)));
    }
}
