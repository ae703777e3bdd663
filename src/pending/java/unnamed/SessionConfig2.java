/*
 * Immutable speech-session configuration that bundles the mode and the language, preview,
 * segmentation, inference, cancellation-audio, artifact and final-text policies with an optional
 * language code. copy derives a new config from an existing one, replacing only the language
 * policy, the final-text policy and the language code. equals, hashCode and toString cover every
 * field plus a fixed sample limit.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * 会话配置
 */
public final class SessionConfig2 {
    /** 模式 */
    public final SessionMode mode;
    
    /** 语言策略 */
    public final LanguagePolicy languagePolicy;
    
    /** 预览策略 */
    public final PreviewPolicy previewPolicy;
    
    /** 分段策略 */
    public final SegmentationPolicy segmentationPolicy;
    
    /** 推理策略 */
    public final NlpConfig inferencePolicy;
    
    /** 取消时的音频策略 */
    public final DeletePolicy cancellationAudioPolicy;
    
    /** 产物策略 */
    public final SessionArtifactPolicy artifactPolicy;

    /** final text 再加工总策略 */
    public final FeatureFlags2 finalTextPostProcessingPolicy;
    
    public final String languageCode;

    /**
     * Only mode and the language, preview, cancellation-audio and artifact policies are
     * null-checked here, each by throwing NullPointerException through getClass. The segmentation,
     * inference and final-text policies are not checked, but equals and hashCode need them
     * non-null. languageCode may be null.
     */
    public SessionConfig2(SessionMode mode, LanguagePolicy languagePolicy, PreviewPolicy previewPolicy, SegmentationPolicy segmentationPolicy, NlpConfig inferencePolicy, DeletePolicy cancellationAudioPolicy, SessionArtifactPolicy artifactPolicy, FeatureFlags2 finalTextPostProcessingPolicy, String languageCode) {
        mode.getClass();
        languagePolicy.getClass();
        previewPolicy.getClass();
        cancellationAudioPolicy.getClass();
        artifactPolicy.getClass();
        this.mode = mode;
        this.languagePolicy = languagePolicy;
        this.previewPolicy = previewPolicy;
        this.segmentationPolicy = segmentationPolicy;
        this.inferencePolicy = inferencePolicy;
        this.cancellationAudioPolicy = cancellationAudioPolicy;
        this.artifactPolicy = artifactPolicy;
        this.finalTextPostProcessingPolicy = finalTextPostProcessingPolicy;
        this.languageCode = languageCode;
    }
    /**
     * A set bit in mask keeps the source's value and a clear bit takes the argument: bit 2 governs
     * the language policy and bit 256 the final-text policy. For example, mask 2 keeps the source
     * language policy but installs newFinalTextPostProcessingPolicy, and mask 258 keeps both. The
     * language code always comes from newLanguageCode whatever the mask, and all other fields are
     * copied from source.
     */
    public static SessionConfig2 copy(SessionConfig2 source, LanguagePolicy newLanguagePolicy, FeatureFlags2 newFinalTextPostProcessingPolicy, String newLanguageCode, int mask) {
        SessionMode mode = source.mode;
        LanguagePolicy languagePolicy = (mask & 2) != 0 ? source.languagePolicy : newLanguagePolicy;
        PreviewPolicy previewPolicy = source.previewPolicy;
        SegmentationPolicy segmentationPolicy = source.segmentationPolicy;
        NlpConfig inferencePolicy = source.inferencePolicy;
        source.getClass();
        DeletePolicy cancellationAudioPolicy = source.cancellationAudioPolicy;
        SessionArtifactPolicy artifactPolicy = source.artifactPolicy;
        FeatureFlags2 finalTextPostProcessingPolicy = (mask & 256) != 0 ? source.finalTextPostProcessingPolicy : newFinalTextPostProcessingPolicy;
        source.getClass();
        mode.getClass();
        // When bit 2 is clear and newLanguagePolicy is null, this check throws
        // NullPointerException before any object is built.
        languagePolicy.getClass();
        previewPolicy.getClass();
        cancellationAudioPolicy.getClass();
        artifactPolicy.getClass();
        return new SessionConfig2(mode, languagePolicy, previewPolicy, segmentationPolicy, inferencePolicy, cancellationAudioPolicy, artifactPolicy, finalTextPostProcessingPolicy, newLanguageCode);
    }

    public final String getLanguageCode() {
        return this.languageCode;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof SessionConfig2)) {
                SessionConfig2 sessionConfig2 = (SessionConfig2) obj;
                // Mode and the cancellation-audio policy are compared by reference, the
                // segmentation, inference and final-text policies with their own equals, and the
                // rest through the null-tolerant Intrinsics.areEqual.
                if (this.mode == sessionConfig2.mode && Intrinsics.areEqual(this.languagePolicy, sessionConfig2.languagePolicy) && Intrinsics.areEqual(this.previewPolicy, sessionConfig2.previewPolicy) && this.segmentationPolicy.equals(sessionConfig2.segmentationPolicy) && this.inferencePolicy.equals(sessionConfig2.inferencePolicy) && this.cancellationAudioPolicy == sessionConfig2.cancellationAudioPolicy && Intrinsics.areEqual(this.artifactPolicy, sessionConfig2.artifactPolicy) && this.finalTextPostProcessingPolicy.equals(sessionConfig2.finalTextPostProcessingPolicy) && Intrinsics.areEqual(this.languageCode, sessionConfig2.languageCode)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Chains the fields in declaration order, multiplying by 31 after each one. Only
        // languageCode may be null here, and it then adds 0.
        int hashCode = this.mode.hashCode() * 31;
        int hashCode2 = (this.languagePolicy.hashCode() + hashCode) * 31;
        int hashCode3 = (this.previewPolicy.hashCode() + hashCode2) * 31;
        int hashCode4 = (this.segmentationPolicy.hashCode() + hashCode3) * 31;
        // maxAcceptedSamples 固定为 4800000
        int hashCode5 = ((this.inferencePolicy.hashCode() + hashCode4) * 31 + 4800000) * 31;
        int hashCode6 = (this.cancellationAudioPolicy.hashCode() + hashCode5) * 31;
        int hashCode7 = (this.artifactPolicy.hashCode() + hashCode6) * 31;
        int hashCode8 = (this.finalTextPostProcessingPolicy.hashCode() + hashCode7) * 31;
        return hashCode8 + (this.languageCode == null ? 0 : this.languageCode.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("SessionConfig(mode=");
        sb.append(this.mode);
        sb.append(", languagePolicy=");
        sb.append(this.languagePolicy);
        sb.append(", previewPolicy=");
        sb.append(this.previewPolicy);
        sb.append(", segmentationPolicy=");
        sb.append(this.segmentationPolicy);
        sb.append(", inferencePolicy=");
        sb.append(this.inferencePolicy);
        sb.append(", maxAcceptedSamples=4800000, cancellationAudioPolicy=");
        sb.append(this.cancellationAudioPolicy);
        sb.append(", artifactPolicy=");
        sb.append(this.artifactPolicy);
        sb.append(", finalTextPostProcessingPolicy=");
        sb.append(this.finalTextPostProcessingPolicy);
        sb.append(", languageCode=");
        // Hands the trailing languageCode and closing parenthesis to
        // StringUtils3.appendWithSuffix, whose result is returned as the finished string.
        return StringUtils3.appendWithSuffix(this.languageCode, ")", sb);
    }
}
