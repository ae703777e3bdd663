/*
 * Decides whether an edge effect should absorb a fling, and sorts a set of manifest file paths
 * into a Zipformer model layout. absorbEdgeVelocity estimates how far a fling would travel from
 * its velocity and the screen density. It compares that estimate with how far the edge is already
 * pulled, then either hands the velocity to the edge effect or returns 0. parseZipformerManifest
 * normalizes the paths and requires exactly one tokens.txt. It then picks a transducer layout when
 * any encoder, decoder or joiner file appears, and a CTC layout otherwise.
 */
package unnamed;

import android.os.Build;
import android.widget.EdgeEffect;

import java.util.ArrayList;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class ModelManifestUtils {
    /**
     * Returns the velocity when the edge effect absorbs the fling, or 0 when the projected fling
     * distance exceeds the pulled distance times edgeSize. Below API 31 the pulled distance is
     * taken as 0.
     */
    public static float absorbEdgeVelocity(final EdgeEffect edgeEffect, final float velocity, final float edgeSize, final DensityProvider density) {
        final float friction = FlingConstants.friction;
        // Estimated fling distance for the given velocity.
        final double physicalCoefficient = density.getDensity() * 386.0878F * 160.0F * 0.84F;
        // The sign of velocity is dropped, so flings in either direction are measured alike.
        final double scaledVelocity = Math.abs(velocity) * 0.35F;
        final double frictionCoefficient = FlingConstants.friction * physicalCoefficient;
        final double logValue = Math.log(scaledVelocity / frictionCoefficient);
        // With ratio = decelerationRate / decelerationRateMinusOne, this computes
        // frictionCoefficient * (scaledVelocity / frictionCoefficient) ^ ratio through log and
        // exp.
        final float flingDistance = (float) (Math.exp(FlingConstants.decelerationRate / FlingConstants.decelerationRateMinusOne * logValue) * frictionCoefficient);
        final int sdk = Build.VERSION.SDK_INT;
        float distance = 0.0f;
        if (sdk >= 31) {
            // From API 31 the edge effect reports how far it is currently pulled, and that
            // distance bounds the fling.
            distance = EdgeEffectApi31.getDistance(edgeEffect);
        }
        // With a pulled distance of 0.5 and edgeSize 200, a fling estimated at 80 is absorbed and
        // one at 120 returns 0. Below API 31 distance stays 0, so only an estimate of 0 or less
        // gets here.
        if (flingDistance <= distance * edgeSize) {
            // onAbsorb takes an int, so the velocity is rounded for it, while the unrounded
            // velocity is returned.
            final int roundedVelocity = FloatMath.roundToInt(velocity);
            if (sdk >= 31) {
                edgeEffect.onAbsorb(roundedVelocity);
                return velocity;
            }
            // Below API 31 an edge effect that is still running is not absorbed again.
            if (edgeEffect.isFinished()) {
                edgeEffect.onAbsorb(roundedVelocity);
            }
            // The velocity is returned even when a running effect skipped onAbsorb.
            return velocity;
        }
        return 0.0f;
    }
    
    /**
     * Entries are trimmed, blanks are dropped and duplicates removed before matching by file name.
     * A duplicate match voids that file, which counts as missing.
     */
    public static ModelFileSet parseZipformerManifest(final Set set) {
        // Elements are read as strings; a non-String element throws ClassCastException in the loop
        // below.
        final Iterable entries = (Iterable) set;
        // Trimming runs first, so " tokens.txt " and "tokens.txt" become the same entry before
        // distinct.
        final ArrayList trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (final String entry : (Iterable<String>) entries) {
            trimmed.add(StringsKt.trim(entry).toString());
        }
        final ArrayList nonEmpty = new ArrayList<>();
        final int size = trimmed.size();
        for (int index = 0; index < size; index++) {
            final Object entry = trimmed.get(index);
            // Entries that are empty after trimming, such as "  ", are dropped.
            if (((String) entry).length() > 0) {
                nonEmpty.add(entry);
            }
        }
        // distinct merges only identical trimmed strings, so "a/tokens.txt" and "b/tokens.txt"
        // both remain and count as two matches.
        final Iterable paths = (Iterable) CollectionUtils.distinct(nonEmpty);
        // Each lookup below yields its file only when exactly one entry matches.
        String tokensPath = null;
        boolean tokensFound = false;
        for (final Object item : paths) {
            final String path = (String) item;
            // Only the part after the last '/' is compared, or the whole path when there is none,
            // so "m/tokens.txt" matches.
            if (!StringsKt.substringAfterLast(path, '/', path).equals("tokens.txt")) {
                continue;
            }
            // A second match clears the result and stops the loop, so two tokens.txt paths fail
            // the same way as none.
            if (tokensFound) {
                tokensPath = null;
                break;
            }
            tokensPath = path;
            tokensFound = true;
        }
        if (tokensPath == null) {
            // Failure is reported through CaseDispatcher, and the method then falls through to
            // return null.
            CaseDispatcher.fail("Zipformer manifest must declare exactly one tokens.txt");
        }
        else {
            String encoderPath = null;
            boolean encoderFound = false;
            for (final Object item : paths) {
                final String path = (String) item;
                // The prefix is checked on the file name and the .onnx suffix on the full path, so
                // "x/encoder-epoch-99.onnx" matches.
                if (!StringChecks.startsWith(StringsKt.substringAfterLast(path, '/', path), "encoder", false) || !StringChecks.endsWith(path, ".onnx", false)) {
                    continue;
                }
                if (encoderFound) {
                    encoderPath = null;
                    break;
                }
                encoderPath = path;
                encoderFound = true;
            }
            String decoderPath = null;
            boolean decoderFound = false;
            for (final Object item : paths) {
                final String path = (String) item;
                if (!StringChecks.startsWith(StringsKt.substringAfterLast(path, '/', path), "decoder", false) || !StringChecks.endsWith(path, ".onnx", false)) {
                    continue;
                }
                if (decoderFound) {
                    decoderPath = null;
                    break;
                }
                decoderPath = path;
                decoderFound = true;
            }
            String joinerPath = null;
            boolean joinerFound = false;
            for (final Object item : paths) {
                final String path = (String) item;
                if (!StringChecks.startsWith(StringsKt.substringAfterLast(path, '/', path), "joiner", false) || !StringChecks.endsWith(path, ".onnx", false)) {
                    continue;
                }
                if (joinerFound) {
                    joinerPath = null;
                    break;
                }
                joinerPath = path;
                joinerFound = true;
            }
            // Any transducer part selects the transducer layout, which then requires all three
            // parts.
            if (encoderPath != null || decoderPath != null || joinerPath != null) {
                // An encoder and decoder without a joiner fail here rather than falling back to
                // the CTC layout.
                if (encoderPath == null || decoderPath == null || joinerPath == null) {
                    CaseDispatcher.fail("Zipformer transducer manifests must declare encoder, decoder, and joiner");
                    return null;
                }
                // The bpe model is optional and only one of bbpe.model or bpe.model may appear.
                String bpePath = null;
                boolean bpeFound = false;
                for (final Object item : paths) {
                    final String path = (String) item;
                    // Two matches, such as both bbpe.model and bpe.model, leave bpePath null
                    // without failing, and the file set is still built.
                    if (!StringsKt.substringAfterLast(path, '/', path).equals("bbpe.model") && !StringsKt.substringAfterLast(path, '/', path).equals("bpe.model")) {
                        continue;
                    }
                    if (bpeFound) {
                        bpePath = null;
                        break;
                    }
                    bpePath = path;
                    bpeFound = true;
                }
                // The CTC model slot is null in the transducer layout.
                return new ModelFileSet(ModelKind.OFFLINE_TRANSDUCER, tokensPath, encoderPath, decoderPath, joinerPath, null, bpePath, 32);
            }
            // Without transducer parts, a single model.int8.onnx is required for the CTC layout.
            String modelPath = null;
            boolean modelFound = false;
            for (final Object item : paths) {
                final String path = (String) item;
                // The file name must be exactly model.int8.onnx, so a plain model.onnx does not
                // qualify.
                if (!StringsKt.substringAfterLast(path, '/', path).equals("model.int8.onnx")) {
                    continue;
                }
                if (modelFound) {
                    modelPath = null;
                    break;
                }
                modelPath = path;
                modelFound = true;
            }
            if (modelPath == null) {
                CaseDispatcher.fail("Manifest does not describe a supported Zipformer layout");
                return null;
            }
            String bpePath = null;
            boolean bpeFound = false;
            for (final Object item : paths) {
                final String path = (String) item;
                if (!StringsKt.substringAfterLast(path, '/', path).equals("bbpe.model") && !StringsKt.substringAfterLast(path, '/', path).equals("bpe.model")) {
                    continue;
                }
                if (bpeFound) {
                    bpePath = null;
                    break;
                }
                bpePath = path;
                bpeFound = true;
            }
            // Encoder, decoder and joiner slots are null, and the model path fills the CTC slot.
            return new ModelFileSet(ModelKind.OFFLINE_CTC, tokensPath, null, null, null, modelPath, bpePath, 28);
        }
        return null;
    }
}
