/*
 * An immutable value that groups a capture session with a processor and a capture sequence
 * processor. equals compares the session by value and the other two by identity, and hashCode
 * combines all three.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ConfiguredCameraCaptureSession {
    public final CameraCaptureSession2 session;
    public final ConnectivityHolder processor;
    public final CaptureSequenceProcessor captureSequenceProcessor;

    public ConfiguredCameraCaptureSession(CameraCaptureSession2 session, ConnectivityHolder processor, CaptureSequenceProcessor captureSequenceProcessor) {

        // Only the session is checked here: a null session throws at once. A null processor or
        // sequence processor is accepted, but hashCode calls hashCode on both, so it would throw
        // there.
        session.getClass();
        this.session = session;
        this.processor = processor;
        this.captureSequenceProcessor = captureSequenceProcessor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof ConfiguredCameraCaptureSession) {
            ConfiguredCameraCaptureSession other = (ConfiguredCameraCaptureSession) obj;
            // areEqual tolerates nulls on either side, so the session comparison itself cannot
            // throw.
            if (!Intrinsics.areEqual(session, other.session))
                return false;
            else if (processor != other.processor)
                return false;
            else if (captureSequenceProcessor != other.captureSequenceProcessor)
                return false;
            else
                return true;
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // The usual 31-multiplier combination: ((session * 31) + processor) * 31 + sequence
        // processor.
        return captureSequenceProcessor.hashCode() + (processor.hashCode() + (session.hashCode() * 31)) * 31;
    }

    public final String toString() {
        return "ConfiguredCameraCaptureSession(session=" + session + ", processor=" + processor + ", captureSequenceProcessor=" + captureSequenceProcessor + ")";
    }
}
