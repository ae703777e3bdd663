/*
 * Membership response with no data payload, so only the result code and the reason carry
 * information.
 */
package zalroren.model;

public class MembershipResponse extends BaseResponse<Void> {
    @Override
    public String toString() {
        return "MembershipResponse{" +
                super.toString() +
                '}';
    }
}
