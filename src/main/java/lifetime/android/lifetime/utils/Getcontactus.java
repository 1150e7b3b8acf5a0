/*
 * Mutable bean of sixteen string fields, each with a plain getter and setter; nothing is parsed,
 * validated or trimmed, so callers get back exactly what was set.
 */
package lifetime.android.lifetime.utils;

/**
 * Plain holder for the contact details. Each value stays null until its setter is called.
 */
public class Getcontactus {

    /**
     * Every field is independent: filling one never fills or clears another, so a record may carry
     * some values and leave the rest null.
     */
    private String contactid;
    private String person;
    private String add;
    private String mobi;
    private String whatsp;
    private String telephone;
    private String fax;
    /**
     * emailone and emailtwo are kept separately; neither is a fallback for the other here.
     */
    private String emailone;
    private String emailtwo;
    private String website;
    /**
     * lat and long1 are text, so they must be parsed before any numeric use; a value that cannot
     * be parsed only fails in the code that parses it.
     */
    private String lat;
    private String long1;
    /**
     * fb, gplus, tweet and insta are stored as given; an empty string stays distinct from null, so
     * a reader deciding whether a value is present must check for both.
     */
    private String fb;
    private String gplus;
    private String tweet;
    private String insta;

    public String getContactid() {
        return contactid;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public String getMobi() {
        return mobi;
    }

    public void setMobi(String mobi) {
        this.mobi = mobi;
    }

    public String getWhatsp() {
        return whatsp;
    }

    public void setWhatsp(String whatsp) {
        this.whatsp = whatsp;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmailone() {
        return emailone;
    }

    public void setEmailone(String emailone) {
        this.emailone = emailone;
    }

    public String getEmailtwo() {
        return emailtwo;
    }

    public void setEmailtwo(String emailtwo) {
        this.emailtwo = emailtwo;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLong1() {
        return long1;
    }

    public void setLong1(String long1) {
        this.long1 = long1;
    }

    public String getFb() {
        return fb;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public String getGplus() {
        return gplus;
    }

    public void setGplus(String gplus) {
        this.gplus = gplus;
    }

    public String getTweet() {
        return tweet;
    }

    public void setTweet(String tweet) {
        this.tweet = tweet;
    }

    public String getInsta() {
        return insta;
    }

    public void setInsta(String insta) {
        this.insta = insta;
    }
}
