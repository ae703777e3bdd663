/*
 * Single-method factory that builds an AdRequestHandle from a px2 and an a2.
 */
package unnamed;

public interface AdRequestCreator {

    AdRequestHandle create(dramerex.px2 adRequest, dramerex.a2 adUnit);
}
