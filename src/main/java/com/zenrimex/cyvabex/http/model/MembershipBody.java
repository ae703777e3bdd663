package com.zenrimex.cyvabex.http.model;

public class MembershipBody extends BaseBody {

    private String phone;
    private String cyvabexId;
    private String usage;
    private String uid;

    /**
     * Phone and usage are required. The cyvabexId and uid setters are optional and return this so
     * calls can be chained.
     */
    public MembershipBody(String phone, String usage) {
        this.phone = phone;
        this.usage = usage;
    }

    public MembershipBody setCyvabexId(String cyvabexId) {
        this.cyvabexId = cyvabexId;
        return this;
    }

    public MembershipBody setUid(String uid) {
        this.uid = uid;
        return this;
    }

    @Override
    public String toString() {
        return "MembershipBody{" +
                "phone='" + phone + '\'' +
                ", cyvabexId='" + cyvabexId + '\'' +
                ", usage='" + usage + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
