/*
 * Immutable value holding a call target and two routing flags, with equals, hashCode and toString
 * built from those three fields.
 */
package unnamed;

// 决策结果：到哪个模式
public final class VideoRouteDecision {
    public final JTCallTarget target;
    public final boolean routeToLargeVideo;
    public final boolean cancelLargeVideo;
    public VideoRouteDecision(JTCallTarget target, boolean routeToLargeVideo, boolean cancelLargeVideo) {
        this.target = target;
        this.routeToLargeVideo = routeToLargeVideo;
        this.cancelLargeVideo = cancelLargeVideo;
    }

    /**
     * target is compared by reference, so decisions with distinct but equal targets are unequal;
     * the flags compare by value.
     */
    @Override public boolean equals(Object o) {
        return this == o || (o instanceof VideoRouteDecision
            && this.target == ((VideoRouteDecision) o).target
            && this.routeToLargeVideo == ((VideoRouteDecision) o).routeToLargeVideo
            && this.cancelLargeVideo == ((VideoRouteDecision) o).cancelLargeVideo);
    }

    @Override public int hashCode() {
        // 1231 and 1237 match Boolean.hashCode for true and false. For example, a target hash of 0
        // with true and false gives (0*31+1231)*31+1237 = 39398.
        return ((this.target.hashCode() * 31 + (this.routeToLargeVideo ? 1231 : 1237)) * 31 + (this.cancelLargeVideo ? 1231 : 1237));
    }

    @Override public String toString() {
        // Output reads, for example, JTDecision(target=X, routeToLargeVideo=true,
        // cancelLargeVideo=false), using the JTDecision label rather than the class name.
        StringBuilder sb = new StringBuilder("JTDecision(");
        sb.append("target=").append(this.target).append(", ");
        sb.append("routeToLargeVideo=").append(this.routeToLargeVideo).append(", ");
        sb.append("cancelLargeVideo=").append(this.cancelLargeVideo).append(")");
        return sb.toString();
    }
}
