/*
 * Reply for a timeline query whose payload holds a list of MomentBean and a separate int
 * totalCount. totalCount is not derived from the list, so it need not equal momentList.size();
 * both are final and set once.
 */
package zalroren.model.moment;

import zalroren.model.BaseResponse;

import java.util.List;

public class MomentTimelineResponse extends BaseResponse<MomentTimelineResponse.MomentTimelineData> {

    public static class MomentTimelineData {
        private final List<MomentBean> momentList;
        private final int totalCount;

        public MomentTimelineData(List<MomentBean> momentList, int totalCount) {
            this.momentList = momentList;
            this.totalCount = totalCount;
        }

        public List<MomentBean> getMomentList() {
            return momentList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        @Override
        public String toString() {
            return "MomentTimelineData{" +
                    "momentList=" + momentList +
                    ", totalCount=" + totalCount +
                    '}';
        }
    }
}
