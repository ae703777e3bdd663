/*
 * Single-method contract turning a Request3 into a ResourceDecoder.
 */
package unnamed;

public interface Mapper {
    ResourceDecoder map(Request3 resource);
}
