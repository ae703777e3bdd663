/*
 * Holds a server object's identity (server id, adapter id, cloud id and endpoint list) and
 * converts it to and from the binary and text forms of OputStream and IputStream. The binary read
 * consumes the fields in the same order write produces them: server id, adapter id, cloud id,
 * endpoints.
 */
package Common;

import java.util.List;

public final class ObjectId {
    public ServerId _serverId = null; // 服务
    public String _adapterId = ""; // 连接ID
    public String _cloudId = ""; // 云ID
    public List<Endpoint> _endpoints = null; // 地址

    public ObjectId(){}

    public ObjectId(final ServerId serverId, final String adapterId, final String cloudId, final List<Endpoint> endpoints) {
        _serverId = serverId;
        _adapterId = adapterId;
        _cloudId = cloudId;
        _endpoints = endpoints;
    }

    public static final class Holder {
        public ObjectId value;
        public Holder() {
        }

        public Holder(final ObjectId value) {
            this.value = value;
        }
    }

    public static void write(OputStream os, ObjectId v) {
        // A null value is written as a fresh ObjectId (null server id, empty strings, null
        // endpoints), so the binary form always holds all four fields in the order read expects.
        ObjectId _v = (v != null) ? v : new ObjectId();
        ServerId.write(os, _v._serverId);
        os.write(_v._adapterId);
        os.write(_v._cloudId);
        EndpointVec.write(os, _v._endpoints);
    }

    public static ObjectId read(IputStream is) throws Exception {
        final ObjectId d = new ObjectId();
        d._serverId = ServerId.read(is);
        d._adapterId = is.readString();
        d._cloudId = is.readString();
        d._endpoints = EndpointVec.read(is);
        return d;
    }

    public static void textWrite(OputStream os, String tstr, ObjectId value) {
        // Unlike write, the text form skips a null value entirely and emits no start or end marker
        // for it.
        if (value == null)
            return;
        os.textStart(tstr);
        ServerId.textWrite(os, "_serverId", value._serverId);
        os.textWrite("_adapterId", value._adapterId);
        os.textWrite("_cloudId", value._cloudId);
        EndpointVec.textWrite(os, "_endpoints", value._endpoints);
        os.textEnd();
    }

    public static ObjectId textRead(IputStream is, String tstr, int tid) {
        // A null result means textStart found no matching entry; string fields that are absent
        // default to the empty string.
        if (!is.textStart(tstr, tid))
            return null;
        final ObjectId d = new ObjectId();
        d._serverId = ServerId.textRead(is, "_serverId", 0);
        d._adapterId = is.textReadString("_adapterId", 0, "");
        d._cloudId = is.textReadString("_cloudId", 0, "");
        d._endpoints = EndpointVec.textRead(is, "_endpoints", 0);
        is.textEnd();
        return d;
    }
}
