/*
 * Delegate base whose checkReady first requires the seek controller's component to be initialized,
 * then forwards the readiness check to that component.
 */
package unnamed;

public abstract class SubgraphBase extends BaseDelegate {

    public SubgraphBase(SeekController seekController) {
        super(seekController);
    }

    @Override
    public final void checkReady() {
        SeekComponent j = ((SeekController) super.service).component;
        SeekController.checkInitialized(j);
        j.checkReady();
    }
}
