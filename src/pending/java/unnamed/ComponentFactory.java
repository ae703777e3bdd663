/*
 * Fills a list with media extractors for one container type chosen by an integer index. Most
 * indexes add one extractor, index 8 adds two, and 13 or any index outside 0 to 21 adds none. The
 * two static DragState2 factories supply the extractors for indexes 4 and 15. One shared subtitle
 * parser factory goes to every extractor that takes one. The defaultOptions field is filled the
 * first time index 11 is used.
 */
package unnamed;

import androidx.media3.extractor.text.DefaultSubtitleParserFactory;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.ArrayList;

public final class ComponentFactory {
    public static final int[] EMPTY_INTS = new int[0];
    public static final DragState2 primaryFactory = new DragState2(new TaskDispatcher(0));
    public static final DragState2 secondaryFactory = new DragState2(new TaskDispatcher(1));
    public ChannelMaskSet defaultOptions;
    public final SubtitleParser.Factory pool = new DefaultSubtitleParserFactory();

    /**
     * Appends and never clears, so calling it for several indexes on one list builds an ordered
     * list of candidates whose order follows the order of the calls.
     */
    public final void addItems(int i, ArrayList arrayList) {
        IAudioExtractor audioExtractor;
        IAudioExtractor fragmentExtractor;
        SubtitleParser.Factory pool = this.pool;
        switch (i) {
            case 0:
                arrayList.add(new Ac3Extractor());
                break;
            case 1:
                arrayList.add(new AdtsAudioExtractor());
                break;
            case 2:
                arrayList.add(new AdtsExtractor(0));
                break;
            case 3:
                arrayList.add(new AmrExtractor());
                break;
            case 4:
                DragState2 moviePrimary = ComponentFactory.primaryFactory;
                Object[] objects = new Object[]{0};

                // Passes a single 0 argument to the primary factory. A null result falls back to
                // the built-in AudioExtractor, so this index always adds exactly one entry.
                audioExtractor = moviePrimary.create(objects);

                if (audioExtractor != null) {
                    arrayList.add(audioExtractor);
                } else {
                    // built-in fallback when the factory yields nothing
                    audioExtractor = new AudioExtractor();
                    arrayList.add(audioExtractor);
                }
                break;
            case 5:
                arrayList.add(new FlvExtractor());
                break;
            case 6:
                arrayList.add(new MatroskaExtractor(pool, 0));
                break;
            case 7:
                arrayList.add(new Mp3Extractor(0));
                break;
            case 8:
                // The fragmented MP4 extractor is added before Mp4Extractor, so it comes first in
                // the list. Its flags are flagsForCodecs(3) ORed with 512.
                arrayList.add(new FragmentedMp4Extractor(pool, FragmentedMp4Extractor.flagsForCodecs(3) | 512, null, null, ChannelMaskSet.EMPTY, null));
                arrayList.add(new Mp4Extractor(pool, 160));
                break;
            case 9:
                arrayList.add(new OggExtractor());
                break;
            case 10:
                arrayList.add(new PsExtractor());
                break;
            case 11:
                // Set to EMPTY on first use and reused by every later call for this index.
                if (this.defaultOptions == null) {
                    this.defaultOptions = ChannelMaskSet.EMPTY;
                }

                RawBytesTransport bytesTransport = new RawBytesTransport(0L);
                ChannelMaskSet options = this.defaultOptions;
                TsPayloadReaderFactory processBack = new TsPayloadReaderFactory(0, options);
                TsExtractor cachedSource = new TsExtractor(1, 0, pool, bytesTransport, processBack);
                arrayList.add(cachedSource);
                break;
            case 12:
                WavExtractor wavExtractor = new WavExtractor();
                wavExtractor.state = 0;
                wavExtractor.dataStart = -1L;
                wavExtractor.frameSize = -1;
                wavExtractor.dataEnd = -1L;
                arrayList.add(wavExtractor);
                break;
            // Index 13 shares the default branch and adds nothing, as does any index outside 0 to
            // 21, negatives included.
            case 13:
            default:
                break;
            case 14:
                arrayList.add(new ImageExtractor(0));
                break;
            case 15:
                // Unlike index 4, a null result from the secondary factory adds nothing and leaves
                // the list unchanged.
                fragmentExtractor = ComponentFactory.secondaryFactory.create();
                if (fragmentExtractor != null) {
                    arrayList.add(fragmentExtractor);
                    break;
                }
                break;
            case 16:
                arrayList.add(new AviExtractor(pool));
                break;
            case 17:
                arrayList.add(new SingleImageExtractor(1));
                break;
            case 18:
                arrayList.add(new ImageContainerExtractor(1));
                break;
            case 19:
                arrayList.add(new SingleImageExtractor(0));
                break;
            case 20:
                arrayList.add(new ImageExtractor());
                break;
            case 21:
                arrayList.add(new ImageContainerExtractor(0));
                break;
        }
    }
}
