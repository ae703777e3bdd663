/*
 * Runs one of three measurement calls against the owner's MeasurementService, chosen by operation:
 * 0 sets the user id, 1 begins an ad unit exposure, and any other value ends one. Each branch
 * reads the service from owner at run time and checks it is non-null before calling it.
 */
package unnamed;

public final class AdTrackingTask extends MeasurementTask {
    public final int operation;
    public final String id;
    public final MeasurementHost owner;

    public AdTrackingTask(MeasurementHost owner, String id, int operation) {
        super(owner, true);
        this.operation = operation;
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        if (this.operation == 0) {
            MeasurementService analytics = this.owner.service;
            NullChecks.checkNotNull(analytics);
            // timeMillis and elapsedMillis are inherited fields, not declared in this class.
            analytics.setUserId(this.id, timeMillis);
            return;
        }
        if (this.operation == 1) {
            MeasurementService analytics = this.owner.service;
            NullChecks.checkNotNull(analytics);
            analytics.beginAdUnitExposure(this.id, elapsedMillis);
            return;
        }
        MeasurementService analytics = this.owner.service;
        NullChecks.checkNotNull(analytics);
        analytics.endAdUnitExposure(this.id, elapsedMillis);
    }
}
