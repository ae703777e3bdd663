/* Stand-in for sherpa-onnx (com.k2fsa.sherpa.onnx), whose native recognizer is not served: the configs are kept as given, a stream takes the samples, and decoding recognizes nothing, so every result is empty; punctuation adds none and language identification names no language. */
package com.k2fsa.sherpa.onnx

import android.content.res.AssetManager

data class FeatureConfig(
    var sampleRate: Int = 16000,
    var featureDim: Int = 80,
)

data class HomophoneReplacerConfig(
    var dictDir: String = "",
    var lexicon: String = "",
    var ruleFsts: String = "",
)

data class OfflineTransducerModelConfig(
    var encoder: String = "",
    var decoder: String = "",
    var joiner: String = "",
)

data class OfflineZipformerCtcModelConfig(
    var model: String = "",
)

data class OfflineModelConfig(
    var transducer: OfflineTransducerModelConfig = OfflineTransducerModelConfig(),
    var zipformerCtc: OfflineZipformerCtcModelConfig = OfflineZipformerCtcModelConfig(),
    var numThreads: Int = 1,
    var provider: String = "cpu",
    var modelType: String = "",
    var tokens: String = "",
    var bpeVocab: String = "",
)

data class OfflineRecognizerConfig(
    var featConfig: FeatureConfig = FeatureConfig(),
    var modelConfig: OfflineModelConfig = OfflineModelConfig(),
    var hr: HomophoneReplacerConfig = HomophoneReplacerConfig(),
    var decodingMethod: String = "greedy_search",
    var maxActivePaths: Int = 4,
)

class OfflineRecognizerResult(
    val text: String,
    val tokens: Array<String>,
    val timestamps: FloatArray,
    val durations: FloatArray,
)

class OfflineStream {
    var sampleCount: Int = 0
        private set

    fun acceptWaveform(samples: FloatArray, sampleRate: Int) {
        sampleCount += samples.size
    }

    fun release() {
        sampleCount = 0
    }
}

class OfflineRecognizer(assetManager: AssetManager? = null, val config: OfflineRecognizerConfig) {
    fun createStream(): OfflineStream = OfflineStream()

    /**
     * Decodes nothing here, unlike sherpa-onnx, which runs the model over the stream's samples.
     */
    fun decode(stream: OfflineStream) {
    }

    /** Nothing is recognized: no text, no tokens. */
    fun getResult(stream: OfflineStream): OfflineRecognizerResult =
        OfflineRecognizerResult("", emptyArray(), FloatArray(0), FloatArray(0))

    fun release() {
    }
}

data class OfflinePunctuationModelConfig(
    var ctTransformer: String = "",
    var numThreads: Int = 1,
    var debug: Boolean = false,
    var provider: String = "cpu",
)

data class OfflinePunctuationConfig(
    var model: OfflinePunctuationModelConfig,
)

class OfflinePunctuation(assetManager: AssetManager? = null, val config: OfflinePunctuationConfig) {
    /** No model runs: the text comes back without added punctuation. */
    fun addPunctuation(text: String): String = text

    fun release() {
    }
}

data class SpokenLanguageIdentificationWhisperConfig(
    var encoder: String,
    var decoder: String,
    var tailPaddings: Int = -1,
)

data class SpokenLanguageIdentificationConfig(
    var whisper: SpokenLanguageIdentificationWhisperConfig,
    var numThreads: Int = 1,
    var debug: Boolean = false,
    var provider: String = "cpu",
)

class SpokenLanguageIdentification(assetManager: AssetManager? = null, val config: SpokenLanguageIdentificationConfig) {
    fun createStream(): OfflineStream = OfflineStream()

    /** No language is identified: the code is empty. */
    fun compute(stream: OfflineStream): String = ""

    fun release() {
    }
}
