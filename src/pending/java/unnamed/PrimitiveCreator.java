/*
 * Creates an object from a readiness check and may fail with GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public interface PrimitiveCreator {

    IncludedLayouts createPrimitive(ReadinessCheck readinessCheck) throws GeneralSecurityException;
}
