/*
 * Response whose data is a list of id strings.
 */
package zalroren.model;

import java.util.List;

public class GetAvailableCyvaBexIdsResponse extends BaseResponse<GetAvailableCyvaBexIdsResponse.DataBean> {
    @Override
    public String toString() {
        return "GetAvailableCyvaBexIdsResponse{" +
                super.toString() +
                "}";
    }

    public static class DataBean {

        /**
         * Package-private with no setter. The getter returns this same list, so changing the
         * returned list changes the bean, and the list is null when absent.
         */
        List<String> cyvabexIds;

        public List<String> getCyvabexIds() {
            return cyvabexIds;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "cyvabexIds=" + cyvabexIds +
                    '}';
        }
    }
}
