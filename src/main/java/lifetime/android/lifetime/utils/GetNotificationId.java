/*
 * Three independent string fields with plain accessors; date is held as text, so any sorting or
 * formatting is up to the code that reads it.
 */
package lifetime.android.lifetime.utils;

/**
 * Plain holder for one notification: its text, date and image.
 */
public class GetNotificationId {

    private String msg;
    private String date;
    private String img;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
