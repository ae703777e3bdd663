/*
 * Reply whose payload wraps a list of MomentBean. The list field is final and stored as given, so
 * getMomentList returns that same reference and changes to it are shared.
 */
package zalroren.model.moment;

import zalroren.model.BaseResponse;

import java.util.List;

public class MomentDetailResponse extends BaseResponse<MomentDetailResponse.MomentDetailData> {

    public static class MomentDetailData {
        private final List<MomentBean> momentList;

        public MomentDetailData(List<MomentBean> momentList) {
            this.momentList = momentList;
        }

        public List<MomentBean> getMomentList() {
            return momentList;
        }

        @Override
        public String toString() {
            return "MomentDetailData{" +
                    "momentList=" + momentList +
                    '}';
        }
    }
}
