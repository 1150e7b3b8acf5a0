/*
 * Plain mutable holder for a user's uid, points and reference, all kept as strings and null until
 * set; callers must parse upoints to do arithmetic.
 */
package lifetime.android.lifetime.utils;

public class GetUserId {


    private String uid;
    private String upoints;
    private String uref;

    public String getUref() {
        return uref;
    }

    public void setUref(String uref) {
        this.uref = uref;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUpoints() {
        return upoints;
    }

    public void setUpoints(String upoints) {
        this.upoints = upoints;
    }

}
