/*
 * String bean with a getter and setter per field and no validation: b_pdf and b_img hold whatever
 * text is set, and all four start null until assigned.
 */
package lifetime.android.lifetime.utils;

/**
 * Plain holder for one catalogue: id, name, PDF link and image URL.
 */
public class GetCatalogueId {

    private String b_id;
    private String b_name;
    private String b_pdf;
    private String b_img;

    public String getB_id() {
        return b_id;
    }

    public void setB_id(String b_id) {
        this.b_id = b_id;
    }

    public String getB_name() {
        return b_name;
    }

    public void setB_name(String b_name) {
        this.b_name = b_name;
    }

    public String getB_pdf() {
        return b_pdf;
    }

    public void setB_pdf(String b_pdf) {
        this.b_pdf = b_pdf;
    }

    public String getB_img() {
        return b_img;
    }

    public void setB_img(String b_img) {
        this.b_img = b_img;
    }
}
