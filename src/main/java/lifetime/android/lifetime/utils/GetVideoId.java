/*
 * Four independent strings with plain accessors, all null until set; nothing checks that vimg or
 * vlink is well formed, so any string, null included, is stored as given.
 */
package lifetime.android.lifetime.utils;

/**
 * Plain holder for one product video: id, name, thumbnail URL and video link.
 */
public class GetVideoId {

    private String vid;
    private String vname;
    private String vimg;
    private String vlink;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getVimg() {
        return vimg;
    }

    public void setVimg(String vimg) {
        this.vimg = vimg;
    }

    public String getVlink() {
        return vlink;
    }

    public void setVlink(String vlink) {
        this.vlink = vlink;
    }
}
