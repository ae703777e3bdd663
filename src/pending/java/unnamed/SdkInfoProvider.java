/*
 * Interface with one method that returns a dramerex.e23 value.
 */
package unnamed;

public interface SdkInfoProvider {
   dramerex.e23 getSdkInfo();
}
