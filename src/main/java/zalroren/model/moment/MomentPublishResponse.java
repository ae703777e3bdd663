package zalroren.model.moment;

import zalroren.model.BaseResponse;

public class MomentPublishResponse extends BaseResponse<MomentPublishResponse.MomentPublishData> {

    public static class MomentPublishData {
        private final MomentBean moment;

        public MomentPublishData(MomentBean moment) {
            this.moment = moment;
        }

        public MomentBean getMoment() {
            return moment;
        }

        @Override
        public String toString() {
            return "MomentPublishData{" +
                    "moment=" + moment +
                    '}';
        }
    }
}
