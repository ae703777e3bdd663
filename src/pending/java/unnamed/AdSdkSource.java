/*
 * Declares two getters, each returning one object of the dramerex types.
 */
package unnamed;

public interface AdSdkSource {

    dramerex.t41 getAdConfig();

    dramerex.gk2 getAdListener();

}
