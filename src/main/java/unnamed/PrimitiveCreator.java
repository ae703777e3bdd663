package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveCreator {

    /**
     * May throw GeneralSecurityException when the primitive cannot be created.
     */
    IncludedLayouts createPrimitive(ReadinessCheck readinessCheck) throws GeneralSecurityException;
}
