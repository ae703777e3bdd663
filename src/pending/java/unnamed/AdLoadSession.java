/*
 * Concrete subclass of dramerex.sm that adds no state or behaviour. Its constructor passes all
 * sixteen arguments to the superclass unchanged and in the same order.
 */
package unnamed;

public final class AdLoadSession extends dramerex.sm {
   public AdLoadSession(hzc adLoadCallback, dramerex.c70 containerConfig, dramerex.jk3 context, e02 logger, dramerex.vy0 scope, dramerex.oi networkDispatcher, dramerex.gd3 timebox, vc0 adRequest, dramerex.dr2 customBackoff, long maxBufferSize, int maxAdRequestsPerOpportunity, dramerex.a2 placementId, dramerex.gv adFormat, dramerex.px2 sizeSelector, String source, dramerex.sb2 location) {
      super(adLoadCallback, containerConfig, context, logger, scope, networkDispatcher, timebox, adRequest, customBackoff, maxBufferSize, maxAdRequestsPerOpportunity, placementId, adFormat, sizeSelector, source, location);
   }
}
