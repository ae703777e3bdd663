/*
 * Adds nothing to dsg; the constructor passes the hsg message straight through.
 */
package unnamed;

public final class ForwardingWrapper3 extends dsg {

	public ForwardingWrapper3(hsg message) {
		super(message);
	}
}
