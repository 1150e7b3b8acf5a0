/*
 * Plain mutable holder for three strings, terms, ytube and banner, set and read through getters
 * and setters; each stays null until set.
 */
package lifetime.android.lifetime.utils;

public class GetTermsId {

    private String terms;
    private String ytube;
    private String banner;



    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }


    public String getYtube() {
        return ytube;
    }

    public void setYtube(String ytube) {
        this.ytube = ytube;
    }


    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }


}
