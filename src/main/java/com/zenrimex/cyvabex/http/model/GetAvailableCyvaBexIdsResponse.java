/*
 * Models the reply to an available-ids request, whose payload is a list of CyvaBex id strings.
 */
package com.zenrimex.cyvabex.http.model;

import java.util.List;

public class GetAvailableCyvaBexIdsResponse extends BaseResponse<GetAvailableCyvaBexIdsResponse.DataBean> {

    @Override
    public String toString() {
        return "GetAvailableCyvaBexIdsResponse{" +
                super.toString() +
                '}';
    }

    public static class DataBean {
        /**
         * The field is package-private with no setter; the getter returns this same list, so
         * callers share it, and it is null if never set.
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
