/*
 * Holds only a uid and, unlike the other bodies here, does not extend BaseBody, so none of the
 * shared fields travel with it.
 */
package zalroren.model;

public class CheckParentOutCallBody {
    private String uid;

    public CheckParentOutCallBody(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "CheckParentOutCallBody{" +
                "uid='" + uid + '\'' +
                '}';
    }
}
