/*
 * OptionalRow that also exposes a ProxyState view and refresh.
 */
package unnamed;

public interface ViewController extends OptionalRow {

	ProxyState getView();

	void refresh();
}
