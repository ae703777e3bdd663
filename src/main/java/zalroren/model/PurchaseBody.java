/*
 * Carries a purchase request: the relation, product, subscription token, receipt, extra data and
 * payment source, along with the uid and device details that go to the BaseBody constructor. The
 * constructor fills the fields, and setters can replace them afterwards, so one instance can be
 * adjusted before it is sent.
 */
package zalroren.model;

public class PurchaseBody extends BaseBody {

    private String uid;

    private String relationType;

    private String relationId;

    private String productId;

    private String token; //产品订阅ID or 商品订阅凭证

    private String receiptId;

    private String extra; //扩展备用字段

    private String fromSource; //支付来源

    /**
     * Parameters run relationType, relationId, uid, productId, token, receiptId, then the device
     * block deviceId, clientType, appVersion, debugMode, then extra and fromSource. Most of them
     * are Strings, so swapped arguments still compile. uid and the device block go to the BaseBody
     * constructor, and the rest are stored in this class's fields.
     */
    public PurchaseBody(String relationType, String relationId, String uid, String productId, String token, String receiptId,
            String deviceId, int clientType, String appVersion, boolean debugMode, String extra, String fromSource) {
        super(uid, deviceId, clientType, appVersion, debugMode);
        this.relationType = relationType;
        this.relationId = relationId;
        this.productId = productId;
        this.token = token;
        this.receiptId = receiptId;
        this.extra = extra;
        this.fromSource = fromSource;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    @Override
    public String toString() {
        // Lists only the fields declared in this class and does not call super.toString, so the
        // device details held by BaseBody are missing from the output.
        return "PurchaseBody{" +
                "uid='" + uid + '\'' +
                ", relationType='" + relationType + '\'' +
                ", relationId='" + relationId + '\'' +
                ", productId='" + productId + '\'' +
                ", token='" + token + '\'' +
                ", receiptId='" + receiptId + '\'' +
                ", extra='" + extra + '\'' +
                ", fromSource='" + fromSource + '\'' +
                '}';
    }

}
