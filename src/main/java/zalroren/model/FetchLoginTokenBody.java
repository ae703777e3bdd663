/*
 * Builds the login request for one of two login types. The body holds either a password branch or
 * a code branch, and each branch is tied to an account relation. The constructor picks the branch
 * from loginType and leaves the other one null. Each chained setter changes one field and leaves
 * the others as they are.
 */
package zalroren.model;

import com.google.gson.annotations.SerializedName;

public class FetchLoginTokenBody extends BaseBody {

    /**
     * These are the only two types the constructor acts on. Any other value builds a body with
     * both branches null.
     */
    public static final int LOGIN_TYPE_PASSWORD = 0;
    public static final int LOGIN_TYPE_THIRD_PART = 1;

    private int loginType;
    private CodeLoginBean codeLogin;
    private PwdLoginBean pwdLogin;

    public FetchLoginTokenBody(int loginType,  String relationId, String relationType, String pwd, String uid, String pkgName, String
            deviceId,
            int clientVersion,
            String senderEmail,
            boolean stat) {
        super(pkgName, deviceId,clientVersion, senderEmail, stat);
        this.loginType = loginType;

        // Type 0 uses pwd together with relationId and relationType, and ignores uid. For example,
        // arguments (0, r, t, p, u, ...) give pwdLogin {relation {_id r, _type t}, pwd p} and a
        // null codeLogin.
        if (loginType == LOGIN_TYPE_PASSWORD) {
            this.pwdLogin = (new PwdLoginBean().setPwd(pwd).setRelation(new RelationBean().setAccountId(relationId).setIdTypeX(relationType)));
        } else if (loginType == LOGIN_TYPE_THIRD_PART) {
            this.codeLogin = new CodeLoginBean().setUid(uid).setRelation(new RelationBean().setAccountId(relationId).setIdTypeX(relationType));

        }
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Changes only the stored type and leaves the branch built by the constructor as it was. To
     * switch branches, also call setCodeLogin or setPwdLogin.
     */
    public FetchLoginTokenBody setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public CodeLoginBean getCodeLogin() {
        return codeLogin;
    }

    public FetchLoginTokenBody setCodeLogin(CodeLoginBean codeLogin) {
        this.codeLogin = codeLogin;
        return this;
    }

    public PwdLoginBean getPwdLogin() {
        return pwdLogin;
    }

    public FetchLoginTokenBody setPwdLogin(PwdLoginBean pwdLogin) {
        this.pwdLogin = pwdLogin;
        return this;
    }

    @Override
    public String toString() {
        return "FetchLoginTokenBody{" +
                "loginType=" + loginType +
                ", codeLogin=" + codeLogin +
                ", pwdLogin=" + pwdLogin +
                '}';
    }

    /**
     * Code branch, made of an account relation plus a uid.
     */
    public static class CodeLoginBean {

        private RelationBean relation;
        private String uid;

        public RelationBean getRelation() {
            return relation;
        }

        public CodeLoginBean setRelation(RelationBean relation) {
            this.relation = relation;
            return this;
        }

        public String getUid() {
            return uid;
        }

        public CodeLoginBean setUid(String uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public String toString() {
            return "CodeLoginBean{" +
                    "relation=" + relation +
                    ", uid='" + uid + '\'' +
                    '}';
        }
    }

    /**
     * Password branch, made of an account relation plus the password string.
     */
    public static class PwdLoginBean {

        private RelationBean relation;
        private String pwd;

        public RelationBean getRelation() {
            return relation;
        }

        public PwdLoginBean setRelation(RelationBean relation) {
            this.relation = relation;
            return this;
        }

        public String getPwd() {
            return pwd;
        }

        public PwdLoginBean setPwd(String pwd) {
            this.pwd = pwd;
            return this;
        }

        @Override
        public String toString() {
            return "PwdLoginBean{" +
                    "relation=" + relation +
                    ", pwd='" + pwd + '\'' +
                    '}';
        }
    }

    public static class RelationBean {

        /**
         * Gson writes and reads this field under the name "_id" instead of accountId, so renaming
         * the Java field leaves the wire name unchanged.
         */
        @SerializedName("_id")
        private String accountId;
        /**
         * Sent and read as "_type" in the same way.
         */
        @SerializedName("_type")
        private String idTypeX;

        public String getAccountId() {
            return accountId;
        }

        public RelationBean setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public String getIdTypeX() {
            return idTypeX;
        }

        public RelationBean setIdTypeX(String idTypeX) {
            this.idTypeX = idTypeX;
            return this;
        }

        @Override
        public String toString() {
            return "RelationBean{" +
                    "accountId='" + accountId + '\'' +
                    ", idTypeX='" + idTypeX + '\'' +
                    '}';
        }
    }
}
