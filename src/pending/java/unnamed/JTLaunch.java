/*
 * Bundles a numeric id with a launch attempt, request, transport and an optional budget-failure
 * result as a value class of final fields, whose equality, hashing and text form all cover the
 * five fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class JTLaunch {
    public final long id;
    public final LaunchAttempt attempt;
    public final RequestSpec request;
    public final ReleaseCallback transport;
    /**
     * May be null; it is the only field that equals and hashCode check for null, so hashCode needs
     * the other three references to be non-null.
     */
    public final Notification2 budgetFailureResult;

    public JTLaunch(long id, LaunchAttempt attempt, RequestSpec request, ReleaseCallback transport, Notification2 budgetFailureResult) {
        this.id = id;
        this.attempt = attempt;
        this.request = request;
        this.transport = transport;
        this.budgetFailureResult = budgetFailureResult;
    }

    @Override
    public boolean equals(Object obj) {
        // attempt and transport compare by identity, request by equals, and budgetFailureResult
        // allows null.
        if (this != obj) {
            return obj instanceof JTLaunch && this.id == ((JTLaunch)obj).id && this.attempt == ((JTLaunch)obj).attempt && this.request.equals(((JTLaunch)obj).request) && this.transport == ((JTLaunch)obj).transport && Intrinsics.areEqual(this.budgetFailureResult, ((JTLaunch)obj).budgetFailureResult);
        } else {
            // The same reference is equal without comparing any field.
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the high and low halves of the long id, as Long.hashCode does.
        int result = (int)(this.id ^ this.id >>> 32);
        // Each later field is mixed in as result * 31 plus its hash, so an id of 5 gives 5, then
        // 155 plus the attempt's hash.
        result = result * 31 + this.attempt.hashCode();
        result = result * 31 + this.request.hashCode();
        result = result * 31 + this.transport.hashCode();
        // A null result adds 0, which agrees with equals treating two nulls as equal.
        result = result * 31 + (this.budgetFailureResult == null ? 0 : this.budgetFailureResult.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Fields appear in constructor order.
        return "JTLaunch(id=" + this.id + ", attempt=" + this.attempt + ", request=" + this.request + ", transport=" + this.transport + ", budgetFailureResult=" + this.budgetFailureResult + ")";
    }
}
