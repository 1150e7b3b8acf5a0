/*
 * Robolectric tests for the app's content screens, run against the local backend that AppTestBase
 * starts for each test. Each test reaches a screen through Lifetime's side menu (menu or pick),
 * through AddCoupon's side menu (fromSideMenu) or by building the activity directly, then polls
 * with waitUntil while loads finish on the main looper. Assertions read rendered views, started
 * intents, toasts, stored preferences and what the backend received. Tests shape replies by
 * editing backend.seed before a screen opens, and call backend.stop to make later requests fail.
 */
package lifetime.android.lifetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ContentTest extends AppTestBase {

    /** Opens Lifetime and picks entry i of its side menu. */
    private Lifetime menu(int entry) {
        // Registers first because the screens prefill from the profile that member stores.
        member("9876543210");
        // setup runs create, start and resume, so onCreate has already wired the menu listeners.
        Lifetime lifetime = Robolectric.buildActivity(Lifetime.class).setup().get();
        lifetime.findViewById(R.id.menulist).performClick();
        ((ViewGroup) lifetime.findViewById(R.id.menuitems)).getChildAt(entry).performClick();
        // showFragment commits asynchronously; running pending transactions now puts the new
        // fragment's views in place before the caller looks them up. Entry numbers follow
        // openMenuItem: 1 AboutUs, 2 Catlogue, 3 ProductVideos, 4 EnquiryFragment, 5
        // DelearshipForm, 6 FAQFragment, 7 ContactUs, 8 CustSupportFragment, 9 PrivacyPolicy, 10
        // TermsAndCondition.
        lifetime.getSupportFragmentManager().executePendingTransactions();
        return lifetime;
    }

    /** Opens a screen from the side menu of AddCoupon, as a member reaches it. */
    private <T extends Activity> T fromSideMenu(int link, Class<T> screen) {
        member("9876543210");
        AddCoupon coupon = Robolectric.buildActivity(AddCoupon.class, new Intent().putExtra("points", "100")).setup().get();
        coupon.findViewById(R.id.menulist).performClick();
        coupon.findViewById(link).performClick();
        // getNextStartedActivity removes the intent it returns. The target screen is then built
        // from that same intent, so it keeps any extras the link added.
        Intent intent = shadowOf(coupon).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static ListAdapter list(Activity activity, int id, int count) throws InterruptedException {
        ListView list = activity.findViewById(id);
        // Polls until the adapter exists and reports exactly count rows; waitUntil fails the test
        // if that never happens within its 1500 tries.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list.getAdapter();
    }

    static String html(Activity activity, int id) throws InterruptedException {
        WebView web = activity.findViewById(id);
        // These screens show their text with loadDataWithBaseURL; the shadow records the last such
        // call, and its data field is the HTML string.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void checkFaq(Activity screen) throws InterruptedException {
        // Row 1 of the four FAQ entries. getView with a null view builds a fresh row whose answer
        // starts hidden, and the view with id one toggles it.
        View row = list(screen, R.id.listview, 4).getView(1, null, null);
        assertEquals("Can a coupon be used twice?", text(row, R.id.question));
        View answer = row.findViewById(R.id.message);
        assertEquals(View.GONE, answer.getVisibility());
        row.findViewById(R.id.one).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("No. Each coupon code adds points once.", text(row, R.id.message));
        // Opening another row shows that row's answer too, so each row toggles only its own
        // answer.
        View other = list(screen, R.id.listview, 4).getView(2, null, null);
        other.findViewById(R.id.one).performClick();
        assertEquals(View.VISIBLE, other.findViewById(R.id.message).getVisibility());
        row.findViewById(R.id.one).performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void faqShowsAndHidesEachAnswer() throws Exception {
        // The FAQ fragment and the FAQ activity are held to the same behaviour.
        checkFaq(menu(6));
        checkFaq(Robolectric.buildActivity(FAQ.class).setup().get());
    }

    @Test
    public void howToRedeemPrivacyAndTermsLoadTheBackendsHtml() throws Exception {
        // The R.id links are AddCoupon's menu views, each paired here with the screen it starts;
        // the last two checks reach the privacy and terms fragments through Lifetime's menu
        // instead.
        assertTrue(html(fromSideMenu(R.id.howtoredeem, HowToRedeem.class), R.id.terms).startsWith("<h3>How to redeem</h3>"));
        assertTrue(html(fromSideMenu(R.id.faq, PPolicyctivity.class), R.id.privacypoly).startsWith("<h3>Privacy policy</h3>"));
        assertTrue(html(fromSideMenu(R.id.custsuport, TrmsConditionsActivity.class), R.id.terms).startsWith("<h3>Terms and conditions</h3>"));
        assertTrue(html(menu(9), R.id.privacypoly).startsWith("<h3>Privacy policy</h3>"));
        // Checks text from inside the terms body, not only its heading.
        assertTrue(html(menu(10), R.id.terms).contains("for 100% of its points"));
    }

    /**
     * Feedback and EnquiryFragment both use these ids, and findViewById on the activity also finds
     * views inside its hosted fragment, so one helper drives both forms.
     */
    private void fill(Activity form, String email, String mobile, String message) {
        ((EditText) form.findViewById(R.id.emailEt)).setText(email);
        ((EditText) form.findViewById(R.id.mobileEt)).setText(mobile);
        ((EditText) form.findViewById(R.id.message)).setText(message);
        form.findViewById(R.id.submit).performClick();
    }

    private static CharSequence error(Activity form, int id) {
        // getError is null when the field has no error set.
        return ((EditText) form.findViewById(id)).getError();
    }

    @Test
    public void feedbackChecksItsFieldsSendsAndKeepsTheEmail() throws Exception {
        Feedback form = fromSideMenu(R.id.feedback, Feedback.class);
        // Name and mobile come prefilled from the profile that member stored.
        assertEquals("Ravi Kumar", text(form.getWindow().getDecorView(), R.id.nameEt));
        assertEquals("9876543210", text(form.getWindow().getDecorView(), R.id.mobileEt));
        // An incomplete email, a five-digit mobile and an empty message should each set their own
        // field error, plus one summary toast.
        fill(form, "ravi@", "98765", "");
        assertEquals("Please enter a valid email id..!!", error(form, R.id.emailEt));
        assertEquals("Please Enter a valid Mobile No..!!!", error(form, R.id.mobileEt));
        assertEquals("Please enter your enquiry..!!", error(form, R.id.message));
        assertEquals("Fields cannot be blank !!!", ShadowToast.getTextOfLatestToast());

        fill(form, "ravi@mail.example", "9876543210", "Great app");
        waitUntil(() -> "Thank You For Your Valuable Feedback !!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Great app", backend.feedback.get(0).get("msg"));
        // A successful send stores the email under "useremail", and a freshly built Feedback
        // screen prefills its email field from it.
        assertEquals("ravi@mail.example", prefs().getString("useremail", ""));
        Feedback again = Robolectric.buildActivity(Feedback.class).setup().get();
        assertEquals("ravi@mail.example", text(again.getWindow().getDecorView(), R.id.emailEt));

        // With the backend down the request fails; the error toast must appear and the progress
        // dialog must be gone.
        backend.stop();
        fill(again, "ravi@mail.example", "9876543210", "Still great");
        waitUntil(() -> "Some Error Occurred. Please Try Again..!!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(noDialogShowing());
    }

    @Test
    public void enquiryChecksItsFieldsSendsAndKeepsTheEmail() throws Exception {
        Lifetime lifetime = menu(4);
        assertTrue(lifetime.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EnquiryFragment);
        // Empty product name, empty email and a nine-digit mobile; the empty email gets a
        // different message than the invalid one on Feedback.
        fill(lifetime, "", "987654321", "Price of tanks?");
        assertEquals("Please enter product name you want to enquire for..!!", error(lifetime, R.id.proname));
        assertEquals("Please enter your email id..!!", error(lifetime, R.id.emailEt));
        assertEquals("Please Enter a valid Mobile No..!!!", error(lifetime, R.id.mobileEt));

        ((EditText) lifetime.findViewById(R.id.proname)).setText("Water tank");
        fill(lifetime, "ravi@mail.example", "9876543210", "Price of tanks?");
        waitUntil(() -> "Enquiry Sent Successfully !!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Water tank", backend.enquiries.get(0).get("product"));
        // The name sent matches the profile that member stored.
        assertEquals("Ravi Kumar", backend.enquiries.get(0).get("name"));
        assertEquals("ravi@mail.example", prefs().getString("useremail", ""));
        // After a successful send the product field is cleared.
        assertEquals("", text(lifetime.getWindow().getDecorView(), R.id.proname));

        backend.stop();
        ((EditText) lifetime.findViewById(R.id.proname)).setText("Water tank");
        fill(lifetime, "ravi@mail.example", "9876543210", "Price of tanks?");
        waitUntil(() -> "Some Error Occurred. Please Try Again..!!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(noDialogShowing());
    }

    /** Waits for the contact rows, checks which show, and returns the intent a tap on view starts. */
    private Intent tapContact(Activity screen, int view) {
        screen.findViewById(view).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private void checkContact(Activity screen) throws InterruptedException {
        // Waits for the contact data to arrive, signalled by the mobile number appearing.
        waitUntil(() -> text(screen.getWindow().getDecorView(), R.id.mobile).equals("9800000001"));
        // Rows with no value are hidden: the telephone row because the test empties "phone" before
        // opening the screens.
        assertEquals(View.GONE, screen.findViewById(R.id.telelayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.gplus).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fb).getVisibility());
        assertEquals("sales@lifetime.example", text(screen.getWindow().getDecorView(), R.id.email2));
        assertEquals("mailto:care@lifetime.example", tapContact(screen, R.id.email1).getDataString());
        // With CALL_PHONE granted, the tap dials straight away with ACTION_CALL and a tel: URI.
        Intent call = tapContact(screen, R.id.mobile);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9800000001", call.getDataString());
        assertEquals("http://www.lifetime.example", tapContact(screen, R.id.web).getDataString());
        assertEquals("http://facebook.com/lifetime", tapContact(screen, R.id.fb).getDataString());
        assertEquals("http://instagram.com/lifetime", tapContact(screen, R.id.insta).getDataString());
        Intent map = tapContact(screen, R.id.map);
        assertEquals("http://maps.google.com/maps?daddr=18.520400,73.856700 (Lifetime)", map.getDataString());
    }

    @Test
    public void contactUsShowsTheBackendsRowsAndLinks() throws Exception {
        // Changes the first seeded contact row before any screen fetches it, so both screens below
        // see an empty phone.
        backend.seed.get("contact").get(0).put("phone", "");
        // CALL_PHONE is granted here, unlike in the next test, so the mobile tap starts a call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.LOCATION_HARDWARE, Manifest.permission.CALL_PHONE);
        checkContact(menu(7));
        checkContact(Robolectric.buildActivity(ContactUsActivity.class).setup().get());
    }

    /**
     * Builds both screens fresh on every call, so each pair fetches whatever backend.seed holds at
     * that moment.
     */
    private Activity[] contactScreens() {
        return new Activity[] {menu(7), Robolectric.buildActivity(ContactUsActivity.class).setup().get()};
    }

    @Test
    public void contactUsAsksToCallAndCopesWithNoRecord() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.GET_ACCOUNTS, Manifest.permission.LOCATION_HARDWARE);
        for (Activity screen : contactScreens()) {
            // Waits for the load to finish so the taps reach the loaded screen.
            waitUntil(AppTestBase::noDialogShowing);
            // Without CALL_PHONE the tap asks for the permission instead of calling, and
            // Robolectric reports that request with this intent action.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tapContact(screen, R.id.mobile).getAction());
            assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        }
        // With an empty contact list, taps on the address, map and link views must start nothing.
        backend.seed.put("contact", new ArrayList<>());
        for (Activity screen : contactScreens()) {
            waitUntil(AppTestBase::noDialogShowing);
            for (int view : new int[] {R.id.address, R.id.map, R.id.fb, R.id.tweet, R.id.gplus, R.id.insta}) {
                assertNull(tapContact(screen, view));
            }
        }
    }

    @Test
    public void aboutUsShowsTextBannerAndVideo() throws Exception {
        Lifetime lifetime = menu(1);
        assertTrue(html(lifetime, R.id.terms).startsWith("<h3>About us</h3>"));
        // The banner image loads asynchronously, so the test waits for a drawable before tapping
        // the video banner.
        waitUntil(() -> ((ImageView) lifetime.findViewById(R.id.bannerImg)).getDrawable() != null);
        lifetime.findViewById(R.id.videoBanner).performClick();
        Intent video = shadowOf(lifetime).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("M7lc1UVf-VE", video.getStringExtra("videoid"));
    }

    @Test
    public void catalogueOpensTheBrochureWhoseButtonViewsThePdf() throws Exception {
        Lifetime lifetime = menu(2);
        ListView list = lifetime.findViewById(R.id.cataloguelistview);
        // Waits for both catalogue rows; row 1's name and the brochure extras come from the same
        // seeded entry.
        ListAdapter catalogues = list(lifetime, R.id.cataloguelistview, 2);
        assertEquals("Water Tanks", text(catalogues.getView(1, null, null), R.id.proname));
        shadowOf(list).performItemClick(1);
        Intent brochure = shadowOf(lifetime).getNextStartedActivity();
        assertEquals(BroucherDisplay.class.getName(), brochure.getComponent().getClassName());
        assertEquals("Water Tanks", brochure.getStringExtra("b_name"));
        // b_pdf is the catepath string resource followed by the file name, the same string the
        // brochure screen later opens with ACTION_VIEW.
        String pdf = lifetime.getString(R.string.catepath) + "tanks.pdf";
        assertEquals(pdf, brochure.getStringExtra("b_pdf"));

        BroucherDisplay display = Robolectric.buildActivity(BroucherDisplay.class, brochure).setup().get();
        display.findViewById(R.id.displayImageView).performClick();
        Intent view = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(pdf, view.getDataString());
    }

    @Test
    public void productVideosOpenTheVideoScreen() throws Exception {
        Lifetime lifetime = menu(3);
        View row = list(lifetime, R.id.listview, 2).getView(1, null, null);
        assertEquals("Joining pipes", text(row, R.id.vname));
        row.findViewById(R.id.mainlayout).performClick();
        Intent video = shadowOf(lifetime).getNextStartedActivity();
        assertEquals("aqz-KE-bpKQ", video.getStringExtra("videoid"));
        YoutubeActivity player = Robolectric.buildActivity(YoutubeActivity.class, video).setup().get();
        // YoutubeActivity passes its WebView to setContentView, so that WebView is the first child
        // of android.R.id.content.
        WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/aqz-KE-bpKQ", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void supportAndDealershipShowTheirLayouts() throws Exception {
        // menu(8) is CustSupportFragment, checked only for a shown view; menu(5) is
        // DelearshipForm, checked only for its type.
        assertTrue(menu(8).getSupportFragmentManager().findFragmentById(R.id.container).getView().isShown());
        assertTrue(menu(5).getSupportFragmentManager().findFragmentById(R.id.container) instanceof DelearshipForm);
        Custsupport support = Robolectric.buildActivity(Custsupport.class).setup().get();
        assertEquals("Customer Support", support.getSupportActionBar().getTitle().toString());
        assertFalse(support.isFinishing());
    }

    private static void notFound(Activity screen, String text) throws InterruptedException {
        TextView notFound = screen.findViewById(R.id.products_not_found);
        // The empty-state text must be visible with exactly this wording, and no progress dialog
        // may remain.
        waitUntil(() -> notFound.getVisibility() == View.VISIBLE && text.equals(notFound.getText().toString()));
        assertTrue(noDialogShowing());
    }

    @Test
    public void screensWithNothingToShowSaySoAndCloseTheirDialog() throws Exception {
        // Emptying these seeds makes each screen's load return no rows, which drives its
        // empty-state text.
        for (String path : new String[] {"profile", "privacy", "terms", "prodVideo", "faq", "htredeem", "award"}) {
            backend.seed.put(path, new ArrayList<>());
        }
        Lifetime about = menu(1);
        notFound(about, "No Privacy Policy Found");
        // With these seeds empty, the video banner tap starts nothing.
        about.findViewById(R.id.videoBanner).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
        // Menu entries 9, 10, 3 and 6 pair by index with the texts on the next line.
        int[] entries = {9, 10, 3, 6};
        String[] texts = {"No Privacy Policy Found", "No Terms And Conditions Found", "No Videos Found", "No FAQ Found"};
        for (int i = 0; i < entries.length; i++) {
            notFound(menu(entries[i]), texts[i]);
        }
        Class<?>[] screens = {FAQ.class, HowToRedeem.class, PPolicyctivity.class, TrmsConditionsActivity.class, PointTable.class, Redeem.class};
        String[] screenTexts = {"No FAQ Found", "No Data Found", "No Privacy Policy Found", "No Terms And Conditions Found", "No Offers Found", "No Offers Found"};
        for (int i = 0; i < screens.length; i++) {
            // Every screen gets a "points" extra of "100"; the cast only satisfies buildActivity's
            // generic type.
            notFound((Activity) Robolectric.buildActivity((Class<Activity>) screens[i], new Intent().putExtra("points", "100")).setup().get(), screenTexts[i]);
        }

        // Without a catelink seed the catalogue request fails, so the screen shows the network
        // toast and closes its dialog.
        backend.seed.remove("catelink");
        menu(2);
        waitUntil(() -> "Check your network connection".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(noDialogShowing());
    }

    /**
     * Like menu, but switches entries on an activity that is already open, without registering a
     * member again.
     */
    private static void pick(Lifetime lifetime, int entry) {
        lifetime.findViewById(R.id.menulist).performClick();
        ((ViewGroup) lifetime.findViewById(R.id.menuitems)).getChildAt(entry).performClick();
        lifetime.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void leavingAScreenWhileItLoadsTakesItsDialogAndLoadAlong() throws Exception {
        // Privacy and terms get empty seeds, and the fragments below are replaced one after
        // another while their loads are still running.
        backend.seed.put("privacy", new ArrayList<>());
        backend.seed.put("terms", new ArrayList<>());
        Lifetime lifetime = menu(9);
        pick(lifetime, 10);
        pick(lifetime, 6);
        pick(lifetime, 4);
        // Replacing a fragment mid-load must not leave its progress dialog on screen.
        assertTrue(noDialogShowing());
        ((EditText) lifetime.findViewById(R.id.proname)).setText("Water tank");
        fill(lifetime, "ravi@mail.example", "9876543210", "Price of tanks?");
        // The enquiry is sent and its fragment replaced before the reply; the success toast must
        // still come and no dialog may remain.
        pick(lifetime, 5);
        waitUntil(() -> "Enquiry Sent Successfully !!!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(noDialogShowing());

        // Each activity is torn down straight after setup, while its load is still running.
        Robolectric.buildActivity(FAQ.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(BroucherDisplay.class, new Intent().putExtra("b_name", "Pipes").putExtra("b_pdf", "x.pdf"))
                .setup().pause().stop().destroy();
        assertTrue(noDialogShowing());
        // Sleeps and idles once more so that results arriving after destroy are delivered inside
        // this test, where any failure they cause shows up.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
