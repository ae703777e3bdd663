/*
 * Function that casts its argument to SidecarDisplayFeature and returns
 * SidecarFeatureConverter.translateFeature's result; other argument types throw
 * ClassCastException.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;

public final class DisplayFeatureMapper2 implements Function1 {
   @Override
   public final java.lang.Object invoke(java.lang.Object feature) {
      SidecarDisplayFeature sidecarFeature = (SidecarDisplayFeature)feature;
      return SidecarFeatureConverter.translateFeature(sidecarFeature);
   }
}
