/*
 * Holds the shared preferences file name and the key strings under which user profile, selection
 * and notification values are stored, so that writers and readers use the same spelling. Every key
 * value is distinct, so no two constants address the same entry.
 */
package lifetime.android.lifetime.utils;

/**
 * Being final with only a private constructor, it is used only through its static fields.
 */
public final class GetPrefs {

    /**
     * The same string AwardListAdpater passes to getSharedPreferences.
     */
    public static final String PREFS_NAME = "Lifetime";

    public static final String PREFS_USELFREF = "uselfref";

    public static final String PREFS_USERNAME = "username";

    public static final String PREFS_USEREMAIL = "useremail";

    public static final String PREFS_UID = "uid";
    public static final String PREFS_USERREFNUM = "userref";

    public static final String PREFS_USERADD = "useradd";

    public static final String PREFS_USERAREA = "userarea";

    public static final String PREFS_USERPINCODE = "userpin";

    public static final String PREFS_USERMOBILE = "usermobile";

    /**
     * AwardListAdpater writes the tapped award's id under this key.
     */
    public static final String PREFS_LISTSELECTID = "listselect";

    public static final String PREFS_UPLOAD = "upload";
    public static final String PREFS_USER_STATE = "userState";

    public static final String PREFS_REgisterfcm = "regfcm";

    public static final String PREFS_PAGENO = "pageno";

    /**
     * AwardListAdpater writes the tapped award's points string under this key.
     */
    public static final String SELECTPOINTS = "selpoints";

    public static final String PREFS_NOTIFICATION = "notification";
    public static final String RANDOMVAL = "value";
    public static final String PREFS_NOTIFY_INDCHCK = "indcheck";
    public static final String PREFS_NOTIFY_ALLCHECK = "allcheck";


    /**
     * These keys are plain strings; reusing a value for a new constant would make both share one
     * stored entry.
     */
    public static final String NOTE_TEMP_ALLCOUNT = "noteallcounttemp";
    public static final String NOTE_TEMP_INDCOUNT = "noteindcounttemp";
    public static final String NOTEALLCOUNT = "noteallcount";
    public static final String NOTEINDCOUNT = "noteindcount";
    public static final String NOTECOUNT = "notecount";

    public static final String NOTEACTIVITYVAL = "noteactivityvalue";

    public static final String NOTEVAL = "notevalue";


    private GetPrefs() {
        // restrict instantiation
    }


}
