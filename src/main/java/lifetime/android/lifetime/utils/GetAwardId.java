/*
 * Mutable bean with one getter and setter per field. All fields are strings, so numeric-looking
 * values such as points are kept as text and must be parsed before any arithmetic.
 */
package lifetime.android.lifetime.utils;

/**
 * Plain holder for one award or passbook row. Each value stays null until its setter is called.
 */
public class GetAwardId {

    /**
     * Setters store exactly what they receive, null or empty included, with no validation or
     * trimming; the matching getter hands the same reference back.
     */
    private String id;
    private String name;
    private String img;
    /**
     * points, propoint and refpoint are independent strings; nothing here keeps them consistent
     * with each other.
     */
    private String points;
    private String ccode;
    private String date;
    private String cstatus;
    private String propoint;
    private String refpoint;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCstatus() {
        return cstatus;
    }

    public void setCstatus(String cstatus) {
        this.cstatus = cstatus;
    }

    public String getPropoint() {
        return propoint;
    }

    public void setPropoint(String propoint) {
        this.propoint = propoint;
    }

    public String getRefpoint() {
        return refpoint;
    }

    public void setRefpoint(String refpoint) {
        this.refpoint = refpoint;
    }
}
