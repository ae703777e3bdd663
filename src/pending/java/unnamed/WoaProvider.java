/*
 * Contract for an object that supplies a WoaInfo through getWoa.
 */
package unnamed;

public interface WoaProvider {

    WoaInfo getWoa();

}
