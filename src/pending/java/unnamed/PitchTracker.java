/*
 * Float sample store for a frame-based audio processor, keeping interleaved input, output and
 * history buffers that start at historySize frames times channels. Samples move between these
 * arrays and ByteBuffers at 4 bytes each. findBestLag scans candidate lags for the smallest and
 * largest mean absolute difference and stores both, and isVoiced later judges them against the
 * value saved by saveEnergy. interpolate and interpolateOutput fill the output by blending input
 * or history samples.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class PitchTracker implements PitchBuffer {
   public final PitchConfig options;
   public float[] inputBuffer;
   public float[] outputBuffer;
   public float[] historyBuffer;
   /**
    * Best mean difference copied by saveEnergy, which isVoiced compares with the newest one.
    */
   public double lastEnergy;
   public double avgEnergy;
   public double peakEnergy;
   /**
    * One slot per history frame, filled with block means by computeAverages.
    */
   public final float[] averages;

   public PitchTracker(final PitchConfig config) {
      super();
      this.options = config;
      int size = config.historySize;
      // averages is sized in frames, while the sample buffers are scaled by channels.
      this.averages = new float[size];
      size *= config.channels;
      this.inputBuffer = new float[size];
      this.outputBuffer = new float[size];
      this.historyBuffer = new float[size];
   }

   @Override
   public void readInput(final int byteCount, final ByteBuffer buffer) {
      // Copies byteCount / 4 floats into inputBuffer from frame inputOffset; the float view has
      // its own position, so the byte buffer's position is moved by hand, and the cast to Buffer
      // calls the base position method.
      buffer.asFloatBuffer().get(this.inputBuffer, this.options.inputOffset * this.options.channels, byteCount / 4);
      ((Buffer) buffer).position(buffer.position() + byteCount);
   }

   @Override
   public void writeOutput(final int frameCount, final ByteBuffer buffer) {
      // Sends frameCount frames from the start of outputBuffer and moves the byte position 4 bytes
      // per sample.
      buffer.asFloatBuffer().put(this.outputBuffer, 0, frameCount * this.options.channels);
      ((Buffer) buffer).position(buffer.position() + 4 * frameCount * this.options.channels);
   }

   @Override
   public void zeroInput(final int offset, final int frameCount) {
      // Here offset is an array index in samples, not a frame number.
      for (int index = 0; index < frameCount * this.options.channels; ++index) {
         this.inputBuffer[offset + index] = 0.0F;
      }

   }

   @Override
   public void computeAverages(final int position, final int skip) {
      // Blocks of skip frames: historySize 8, skip 2 and 2 channels give 4 averages of 4 samples
      // each.
      final int averageCount = this.options.historySize / skip;
      final int channels = this.options.channels;
      final int samplesPerAverage = skip * channels;
      // position is in frames, so it is scaled to a sample index.
      final int start = position * channels;

      for (int averageIndex = 0; averageIndex < averageCount; ++averageIndex) {
         double sum = 0.0D;

         for (int sampleIndex = 0; sampleIndex < samplesPerAverage; ++sampleIndex) {
            sum += this.inputBuffer[averageIndex * samplesPerAverage + start + sampleIndex];
         }

         this.averages[averageIndex] = (float) (sum / samplesPerAverage);
      }

   }

   @Override
   public int findLag(final int position, final int minLag, final int maxLag) {
      return this.findBestLag(position, minLag, maxLag, this.inputBuffer);
   }

   @Override
   public void setOutputCapacity(final int frameCount) {
      // Makes room for frameCount frames past outputOffset.
      this.outputBuffer = this.growBuffer(this.outputBuffer, this.options.outputOffset, frameCount);
   }

   @Override
   public void flush() {
      this.lastEnergy = 0.0D;
      this.avgEnergy = 0.0D;
      this.peakEnergy = 0.0D;
   }

   @Override
   public boolean isVoiced() {
      // With voicingMode 0 or no measurement yet, the answer is false.
      if (this.avgEnergy != 0.0D && this.options.voicingMode != 0) {
         // A worst difference more than three times the best gives false.
         if (this.peakEnergy > this.avgEnergy * 3.0D) {
            return false;
         } else {
            // Otherwise true only when the new best difference is over 1.5 times the saved one:
            // avg 3 and last 1 give 6 > 3, so true.
            return !(this.avgEnergy * 2.0D <= this.lastEnergy * 3.0D);
         }
      } else {
         return false;
      }
   }

   @Override
   public void interpolate(final int period, final int channels, final int outPosition, final int fromPosition, final int toPosition) {
      final float[] output = this.outputBuffer;
      final float[] input = this.inputBuffer;

      for (int channel = 0; channel < channels; ++channel) {
         int outIndex = outPosition * channels + channel;

         // Linear crossfade over period frames: with period 4, step 0 takes only the from sample
         // and step 2 takes half of each; each index steps by channels to stay on one channel.
         for (int toIndex = toPosition * channels + channel, fromIndex = fromPosition * channels + channel, step = 0; step < period; fromIndex += channels) {
            output[outIndex] = (float) (input[fromIndex] * (period - step) + input[toIndex] * step) / period;
            ++step;
            outIndex += channels;
            toIndex += channels;
         }
      }

   }

   @Override
   public void growInput(final int frameCount) {
      this.inputBuffer = this.growBuffer(this.inputBuffer, this.options.inputOffset, frameCount);
   }

   @Override
   public int findAverageLag(final int minLag, final int maxLag) {
      return this.findBestLag(0, minLag, maxLag, this.averages);
   }

   @Override
   public void interpolateOutput(final int position, final long outputSample, final long inputSample) {
      for (int channel = 0; channel < this.options.channels; ++channel) {
         final float[] output = this.outputBuffer;
         // Every channel writes one sample in the outputOffset frame.
         final int outIndex = this.options.outputOffset * this.options.channels + channel;
         final float[] history = this.historyBuffer;
         final int historyIndex = position * this.options.channels + channel;
         final float left = history[historyIndex];
         final float right = history[historyIndex + this.options.channels];
         // Linear blend of a history frame and the next one: windowSize 2, inputSample 4, stepSize
         // 3 and outputSample 3 give leftWeight 3 and span 4, so 3/4 left plus 1/4 right.
         final long scaledOutput = this.options.stepSize * outputSample;
         final long nextInput = (this.options.windowSize + 1) * inputSample;
         final long leftWeight = nextInput - scaledOutput;
         final long span = nextInput - this.options.windowSize * inputSample;
         output[outIndex] = ((span - leftWeight) * right + leftWeight * left) / span;
      }

   }

   @Override
   public void saveEnergy() {
      // Stores the latest best difference for the next isVoiced comparison.
      this.lastEnergy = this.avgEnergy;
   }

   @Override
   public int getSampleBytes() {
      // 4 bytes per float sample, matching byteCount / 4 in readInput.
      return 4;
   }

   @Override
   public Object getInputBuffer() {
      return this.inputBuffer;
   }

   @Override
   public Object getOutputBuffer() {
      return this.outputBuffer;
   }

   @Override
   public Object getHistoryBuffer() {
      return this.historyBuffer;
   }

   @Override
   public void growHistory(final int frameCount) {
      this.historyBuffer = this.growBuffer(this.historyBuffer, this.options.historyOffset, frameCount);
   }

   public float[] growBuffer(final float[] buffer, final int offset, final int frameCount) {
      // Capacity is counted in frames; the buffer is kept when offset + frameCount frames already
      // fit.
      if (buffer.length / this.options.channels >= offset + frameCount) {
         return buffer;
      } else {
         // Otherwise it grows to 1.5 times its frames plus frameCount: 20 floats in 2 channels is
         // 10 frames, and needing 13 gives 20 frames, or 40 floats, with the new tail zeroed.
         final float[] grown = Arrays.copyOf(buffer, (buffer.length / this.options.channels * 3 / 2 + frameCount) * this.options.channels);
         return grown;
      }
   }

   public int findBestLag(final int position, final int minLag, final int maxLag, final float[] samples) {
      // Starting with bestLag 0 and worstLag 255 against a diff of 1 and 0 lets the first lag win
      // both checks, the worst one whenever its diff is above 0.
      double minDiff = 1.0D;
      int bestLag = 0;
      double maxDiff = 0.0D;
      int worstLag = 255;

      for (int lag = minLag; lag <= maxLag; ++lag) {
         double diff = 0.0D;
         int start = this.options.channels * position;

         // Sums lag differences between samples and those lag slots later, by raw array index.
         for (int index = 0; index < lag; ++index) {
            diff += Math.abs(samples[start + index] - samples[start + lag + index]);
         }

         // Cross-multiplying compares diff / lag without division: lag 10 with diff 5 against lag
         // 20 with diff 8 gives 80 < 100, so lag 20 becomes best.
         if (bestLag * diff < minDiff * lag) {
            minDiff = diff;
            bestLag = lag;
         }

         if (worstLag * diff > lag * maxDiff) {
            maxDiff = diff;
            worstLag = lag;
         }
      }

      // Both are per-sample means; if minLag exceeds maxLag the loop never runs and 1.0 / 0 yields
      // Infinity rather than an exception.
      this.avgEnergy = minDiff / bestLag;
      this.peakEnergy = maxDiff / worstLag;
      return bestLag;
   }
}
