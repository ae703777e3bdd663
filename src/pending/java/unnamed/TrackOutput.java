/*
 * Declares a sink for one media track: it receives the track's format, sample bytes read from an
 * ExtractorInput or copied from a ParsableByteArray, and per-sample metadata.
 */
package unnamed;

public interface TrackOutput {
    int readSampleDataFromStream(ExtractorInput extractorInput, int i, boolean z);

    int readSampleData(ExtractorInput extractorInput, int i, boolean z);

    void setFormat(androidx.media3.common.b format);

    void setSampleOffset(long j);

    void appendSampleData(ParsableByteArray parsableByteArray, int i, int i2);

    void appendSampleMetadata(long j, int i, int i2, int i3, CryptoData cryptoData);

    void appendSampleBuffer(int i, ParsableByteArray parsableByteArray);
}
