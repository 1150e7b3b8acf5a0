/*
 * Drives the points screens end to end against BackendStub: home dashboard, adding coupons, total
 * points, redeeming awards, the point table, the passbook tabs, the side menu and the bell's
 * behaviour on resume. Each test seeds a member through member or memberWithPoints, opens Lifetime
 * via home, and reaches other screens through tile. tile clicks a view, checks the started intent
 * and builds the target activity from it. Data loads asynchronously, so checks on loaded content
 * go through waitUntil, wrapped by listed and waitForToast. Several tests call backend.stop()
 * after their online checks to exercise the offline paths, so it has to come last.
 */
package lifetime.android.lifetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;
import lifetime.android.lifetime.utils.AwardListAdpater;
import lifetime.android.lifetime.utils.AwardListAdpater_plane;
import lifetime.android.lifetime.utils.CaddedListAdpater_passbook;
import lifetime.android.lifetime.utils.HistoryListAdpater_passbook;
import lifetime.android.lifetime.utils.RedeemListAdpater_passbook;

public class PointsTest extends AppTestBase {
    /**
     * The one mobile number the member helpers and the tests share.
     */
    static final String MOBILE = "9876543210";

    /** Opens Lifetime and waits until the home dashboard shows the member's points. */
    private Lifetime home(BackendStub.Member member) throws InterruptedException {
        Lifetime lifetime = Robolectric.buildActivity(Lifetime.class).setup().get();
        // home returns only once the dashboard's points text equals member.points, meaning the
        // backend answer has arrived.
        waitUntil(() -> text(lifetime, R.id.points).equals("" + member.points));
        return lifetime;
    }

    /** Taps a home tile and starts the screen it opens. */
    private <T extends Activity> T tile(Lifetime lifetime, int tile, Class<T> screen) throws InterruptedException {
        lifetime.findViewById(tile).performClick();
        // The clicked tile's intent is checked for the expected class and then used to build that
        // screen, so extras such as "points" pass through as the app set them.
        Intent intent = started(lifetime);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the list holds count rows from an adapter of the given type. */
    static ListAdapter listed(Activity activity, Class<?> type, int count) throws InterruptedException {
        ListView list = activity.findViewById(R.id.listview);
        // The adapter type is checked as well as the count, because every passbook tab reuses the
        // same listview id and two tabs can hold the same number of rows.
        waitUntil(() -> type.isInstance(list.getAdapter()) && list.getAdapter().getCount() == count);
        return list.getAdapter();
    }

    static String row(ListAdapter adapter, int position, int id) {
        // A null convertView inflates a new row view for the position, independent of what the
        // list shows.
        return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
    }

    private BackendStub.Member memberWithPoints(String... coupons) {
        BackendStub.Member member = member(MOBILE);
        for (String coupon : coupons) {
            // Each code is recorded as an already-made addcoupon call. In these tests LT1001
            // leaves the member at 100 points, LT2001 at 250 and LT5001 at 500; with no codes the
            // member is just created.
            backend.answer("addcoupon", BackendStub.row("mobile", MOBILE, "coupon_code", coupon));
        }
        return member;
    }

    @Test
    public void homeShowsTheMemberBannersShareAndTiles() throws Exception {
        BackendStub.Member member = memberWithPoints("LT2001");
        Lifetime lifetime = home(member);
        assertEquals("Ravi Kumar", text(lifetime, R.id.username));
        assertEquals(member.refcode, text(lifetime, R.id.userrefcode));
        // Only the prefix is checked, since the greeting's wording depends on the time of day.
        assertTrue(text(lifetime, R.id.greeting).startsWith("Good "));
        // Day and month may have one or two digits, so the pattern allows either.
        assertTrue(text(lifetime, R.id.date).matches("\\d{1,2}/\\d{1,2}/\\d{4}"));
        assertEquals(member.uid, prefs().getString("uid", ""));
        int[] banners = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.imgb1, R.id.imgb2};
        for (int banner : banners) {
            // Each banner id is polled in turn until its image has been set.
            waitUntil(() -> ((ImageView) lifetime.findViewById(banner)).getDrawable() != null);
        }

        lifetime.findViewById(R.id.share).performClick();
        // The share button starts a chooser, and the actual share intent rides inside it as
        // EXTRA_INTENT.
        Intent share = started(lifetime).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=lifetime.android.lifetime Use My Reference Code: " + member.refcode));

        // Each tile forwards the dashboard's 250 points as a string extra; opening AddCoupon also
        // stores pageno "1".
        assertEquals("250", tile(lifetime, R.id.addcoupon, AddCoupon.class).getIntent().getStringExtra("points"));
        assertEquals("1", prefs().getString("pageno", ""));
        assertEquals("250", tile(lifetime, R.id.redeem, Redeem.class).getIntent().getStringExtra("points"));
        tile(lifetime, R.id.pointtable, PointTable.class);
        assertEquals("250", tile(lifetime, R.id.passbook, Passbook.class).getIntent().getStringExtra("points"));
    }

    @Test
    public void homeCopesWithMissingAnswers() throws Exception {
        BackendStub.Member member = memberWithPoints("LT2001");
        // Removing the topban seed leaves one banner answer missing; home must still load, and
        // imgb2 still gets its image.
        backend.seed.remove("topban");
        Lifetime lifetime = home(member);
        waitUntil(() -> ((ImageView) lifetime.findViewById(R.id.imgb2)).getDrawable() != null);

        backend.stop();
        // A fresh Lifetime with the backend stopped shows the network toast, leaves no dialog
        // open, and none of its tiles start a screen.
        Lifetime offline = Robolectric.buildActivity(Lifetime.class).setup().get();
        waitUntil(() -> "Check your network connection OR Register Again!!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(noDialogShowing());
        for (int tile : new int[] {R.id.addcoupon, R.id.redeem, R.id.passbook, R.id.share}) {
            offline.findViewById(tile).performClick();
        }
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    private void typeCoupon(AddCoupon screen, String code) {
        int[] boxes = {R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6};
        // Fills the six boxes one character each, and codes shorter than six leave trailing boxes
        // empty: "LT200" leaves num6 blank.
        for (int i = 0; i < 6; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(i < code.length() ? code.substring(i, i + 1) : "");
        }
        screen.findViewById(R.id.addtext).performClick();
    }

    private void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addCouponAddsPointsAndRefusesBadCodes() throws Exception {
        BackendStub.Member member = memberWithPoints("LT1001");
        AddCoupon screen = tile(home(member), R.id.addcoupon, AddCoupon.class);
        typeCoupon(screen, "LT200");
        // The empty box gets the error and no call is made, so the member stays at 100 points.
        assertEquals("Please Enter Your code!!!", ((EditText) screen.findViewById(R.id.num6)).getError());
        assertEquals(100, member.points);

        // An unknown code and an already used code (LT1001) each end in their own toast.
        typeCoupon(screen, "ZZ9999");
        waitForToast("Please Enter Valid Coupon Code!!");
        typeCoupon(screen, "LT1001");
        waitForToast("OOPS!!! \nThis Coupon Code Is Already Used.Please Add New Coupon Code..!!");

        // LT2001 succeeds and opens TotalPoints with upoints 100 (before) and npoints 250 (added);
        // the member goes from 100 to 350.
        typeCoupon(screen, "LT2001");
        Intent total = started(screen);
        assertEquals(TotalPoints.class.getName(), total.getComponent().getClassName());
        assertEquals("100", total.getStringExtra("upoints"));
        assertEquals("250", total.getStringExtra("npoints"));
        assertEquals(350, member.points);

        backend.stop();
        // With the backend stopped, a coupon attempt ends in the generic error toast, with no
        // dialog left open.
        typeCoupon(screen, "LT2002");
        waitForToast("Some Error Occurred. Please Try Again..!!");
        assertTrue(noDialogShowing());
    }

    @Test
    public void totalPointsSumsAndGoesBackOrOnToRedeem() throws Exception {
        Intent intent = new Intent().putExtra("upoints", "100").putExtra("npoints", "250");
        TotalPoints total = Robolectric.buildActivity(TotalPoints.class, intent).setup().get();
        assertEquals("100", text(total, R.id.previouspointvalue));
        assertEquals("250", text(total, R.id.newpointsvalue));
        // The total is formatted as a decimal: 100 + 250 shows "350.0", and that string is passed
        // on to Redeem as points.
        assertEquals("350.0", text(total, R.id.totlvalue));
        total.findViewById(R.id.next).performClick();
        Intent redeem = shadowOf(total).getNextStartedActivity();
        assertEquals(Redeem.class.getName(), redeem.getComponent().getClassName());
        assertEquals("350.0", redeem.getStringExtra("points"));

        // A fresh instance is built for the back button because the first one has already started
        // Redeem.
        total = Robolectric.buildActivity(TotalPoints.class, intent).setup().get();
        total.findViewById(R.id.back).performClick();
        assertEquals(Lifetime.class.getName(), shadowOf(total).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void redeemChecksPointsAndAddressThenPlacesTheOrder() throws Exception {
        BackendStub.Member member = memberWithPoints("LT2001");
        Redeem screen = tile(home(member), R.id.redeem, Redeem.class);
        // With 250 points, award 0 costs 200 and award 2 costs more than the member has.
        ListAdapter awards = listed(screen, AwardListAdpater.class, 5);
        assertEquals("Steel Water Bottle", row(awards, 0, R.id.protype));
        assertEquals("200 Points", row(awards, 0, R.id.proname));

        // Redeeming with no award selected only shows a toast.
        screen.findViewById(R.id.redeemnow).performClick();
        assertEquals("Please Select Item To Redeem !!", ShadowToast.getTextOfLatestToast());
        awards.getView(2, null, null).findViewById(R.id.radio).performClick();
        screen.findViewById(R.id.redeemnow).performClick();
        assertEquals("OOPS!!! \nYou Do Not Have Enough Points!!\nPlease Select Another Item To Redeem !!", ShadowToast.getTextOfLatestToast());

        View picked = awards.getView(0, null, null);
        picked.findViewById(R.id.radio).performClick();
        // Row 0's view is passed back in as the convertView for rows 3 and 0, and the radio states
        // come out unchecked and checked, so a row's checked state follows the selection rather
        // than the recycled view.
        assertFalse(((RadioButton) awards.getView(3, picked, null).findViewById(R.id.radio)).isChecked());
        assertTrue(((RadioButton) awards.getView(0, picked, null).findViewById(R.id.radio)).isChecked());
        screen.findViewById(R.id.redeemnow).performClick();
        View form = screen.findViewById(R.id.addresslayout);
        assertEquals(View.VISIBLE, form.getVisibility());
        // The form is prefilled from the profile: address, then " \n ", then state, with the pin
        // in its own field.
        assertEquals("12 MG Road \n Maharashtra", text(screen, R.id.addEt));
        assertEquals("411001", text(screen, R.id.pincodeEt));
        // Back with the form open only hides the form; the screen keeps running.
        screen.onBackPressed();
        assertEquals(View.GONE, form.getVisibility());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.redeemnow).performClick();
        ((EditText) screen.findViewById(R.id.pincodeEt)).setText("4110");
        screen.findViewById(R.id.next).performClick();
        assertEquals("Please Enter a valid Pin Code!!!", ((EditText) screen.findViewById(R.id.pincodeEt)).getError());
        assertTrue(backend.orders.isEmpty());

        ((EditText) screen.findViewById(R.id.pincodeEt)).setText("411001");
        // With a valid pin the order goes through: 250 - 200 leaves 50 points, product_id is "1"
        // for the first award, and the pin is appended to the address after a space.
        screen.findViewById(R.id.next).performClick();
        assertEquals(Lifetime.class.getName(), started(screen).getComponent().getClassName());
        assertEquals(50, member.points);
        assertEquals("1", backend.orders.get(0).get("product_id"));
        assertEquals("12 MG Road \n Maharashtra 411001", backend.orders.get(0).get("address"));

        // On a fresh Redeem with no form open, back finishes the screen.
        Redeem again = Robolectric.buildActivity(Redeem.class, screen.getIntent()).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());

        // Points that just cover the award open the form; an order the server refuses is reported.
        Redeem exact = Robolectric.buildActivity(Redeem.class, new Intent().putExtra("points", "200")).setup().get();
        // 200 points exactly cover award 0, the 200-point award, so the form opens.
        listed(exact, AwardListAdpater.class, 5).getView(0, null, null).findViewById(R.id.radio).performClick();
        exact.findViewById(R.id.redeemnow).performClick();
        assertEquals(View.VISIBLE, exact.findViewById(R.id.addresslayout).getVisibility());
        exact.findViewById(R.id.next).performClick();
        waitForToast("Some Error Occurred. Please Try Again..!!");
        assertTrue(noDialogShowing());
        // The refused order is not stored, so the backend still holds only the first order.
        assertEquals(1, backend.orders.size());
    }

    @Test
    public void pointTableListsTheAwards() throws Exception {
        PointTable table = tile(home(memberWithPoints()), R.id.pointtable, PointTable.class);
        ListAdapter awards = listed(table, AwardListAdpater_plane.class, 5);
        assertEquals("Bicycle", row(awards, 4, R.id.protype));
        // The plain adapter lists the same five awards but has no radio in its rows.
        assertNull(awards.getView(4, null, null).findViewById(R.id.radio));
    }

    @Test
    public void passbookShowsEachTabFromTheBackend() throws Exception {
        BackendStub.Member member = memberWithPoints("LT5001");
        backend.otps.put("9000000001", "5678");
        // A referred registration carrying the member's refcode and a recorded redemption of
        // product 2 supply the passbook's referral and wall clock entries.
        backend.answer("register", BackendStub.row("uname", "Asha", "umob", "9000000001", "urcode", member.refcode, "otp", "5678"));
        backend.answer("redeemcoupon", BackendStub.row("username", "Ravi Kumar", "mob", MOBILE, "product_id", "2", "address", "12 MG Road"));
        Passbook passbook = tile(home(member), R.id.passbook, Passbook.class);
        // In this data, the "all" tab lists the three entries in reverse order of how they were
        // recorded.
        ListAdapter all = listed(passbook, HistoryListAdpater_passbook.class, 3);
        assertEquals("400 Points For Wall Clock", row(all, 0, R.id.proname));
        assertEquals("Referral Points Added", row(all, 1, R.id.proname));
        assertEquals("50 Points", row(all, 1, R.id.cxxcode));
        assertEquals("Coupon Added", row(all, 2, R.id.proname));
        // The coupon code is masked to XXXX plus its last two characters: LT5001 shows as XXXX01.
        assertEquals("XXXX01", row(all, 2, R.id.cxxcode));
        assertEquals("500 Points ", row(all, 2, R.id.points));

        passbook.findViewById(R.id.cadded).performClick();
        assertEquals("XXXX01", row(listed(passbook, CaddedListAdpater_passbook.class, 1), 0, R.id.cxxcode));
        passbook.findViewById(R.id.credeem).performClick();
        assertEquals("400 Points For Wall Clock", row(listed(passbook, RedeemListAdpater_passbook.class, 1), 0, R.id.proname));
        passbook.findViewById(R.id.cbalance).performClick();
        // The balance is 500 from the coupon + 50 referral - 400 redeemed = 150, and that figure
        // is passed to Redeem.
        assertEquals("150", text(passbook, R.id.balancepoints));
        assertEquals(View.VISIBLE, passbook.findViewById(R.id.ballayout).getVisibility());
        passbook.findViewById(R.id.redeemnow).performClick();
        Intent redeem = shadowOf(passbook).getNextStartedActivity();
        assertEquals(Redeem.class.getName(), redeem.getComponent().getClassName());
        assertEquals("150", redeem.getStringExtra("points"));

        backend.stop();
        // With the backend stopped, reloading the "all" tab shows the network toast and leaves no
        // dialog open.
        passbook.findViewById(R.id.all).performClick();
        waitForToast("Check your network connection");
        assertTrue(noDialogShowing());
    }

    @Test
    public void sideMenuAndBellWorkOnEachPointsScreen() throws Exception {
        member(MOBILE);
        Intent intent = new Intent().putExtra("points", "100");
        Class<?>[] screens = {AddCoupon.class, Redeem.class, PointTable.class, Passbook.class};
        int[] links = {R.id.faq, R.id.custsuport, R.id.howtoredeem, R.id.feedback, R.id.notify};
        // links[i] is expected to open opened[i]; the two arrays must stay the same length and in
        // step.
        Class<?>[] opened = {PPolicyctivity.class, TrmsConditionsActivity.class, HowToRedeem.class, Feedback.class, NotificationAct.class};
        for (Class<?> type : screens) {
            Activity screen = (Activity) Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
            View menu = screen.findViewById(R.id.menu);
            View overlay = screen.findViewById(R.id.mainlayout);
            assertEquals(View.GONE, overlay.getVisibility());
            // Pressing menulist shows the menu and its overlay, and pressing it again hides the
            // overlay.
            screen.findViewById(R.id.menulist).performClick();
            assertEquals(View.VISIBLE, menu.getVisibility());
            assertEquals(View.VISIBLE, overlay.getVisibility());
            screen.findViewById(R.id.menulist).performClick();
            assertEquals(View.GONE, overlay.getVisibility());
            for (int i = 0; i < links.length; i++) {
                screen.findViewById(R.id.menulist).performClick();
                screen.findViewById(links[i]).performClick();
                // The screen's simple name is the failure message, so a failing case names the
                // screen that broke.
                assertEquals(type.getSimpleName(), opened[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
                // Following any link also closes the menu.
                assertEquals(View.GONE, menu.getVisibility());
            }
        }
    }

    @Test
    public void resumeTakesTheReadCountsOffTheBell() throws Exception {
        member(MOBILE);
        Class<?>[] screens = {Lifetime.class, AddCoupon.class, Redeem.class, PointTable.class, Passbook.class};
        for (Class<?> type : screens) {
            // Seeds unread state: total 5, individual count 2, general count 1, plus the check
            // flags.
            prefs().edit().putString("notecount", "5").putString("noteindcounttemp", "2").putString("noteallcounttemp", "1")
                    .putString("indcheck", "1").putString("allcheck", "2").putString("noteactivityvalue", "1").commit();
            ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) type, new Intent().putExtra("points", "100")).setup();
            Activity screen = controller.get();
            // Idling lets the resume work finish before the stored counts are read.
            shadowOf(Looper.getMainLooper()).idle();
            // Resume takes the read counts off: 5 becomes 2, which is 5 minus the two stored
            // counts 2 and 1. The individual count and allcheck reset to 0, and the bell stays lit
            // showing 2.
            assertEquals(type.getSimpleName(), "2", prefs().getString("notecount", ""));
            assertEquals("0", prefs().getString("noteindcounttemp", ""));
            assertEquals("0", prefs().getString("allcheck", ""));
            ImageView bell = screen.findViewById(R.id.notify);
            assertEquals(type.getSimpleName(), R.drawable.yellownotify, shadowOf(bell.getDrawable()).getCreatedFromResId());
            assertEquals("2", text(screen, R.id.noficationcount));

            // Only the individual count is set again; on the next resume 2 - 2 leaves 0, so the
            // bell goes plain and the badge hides.
            prefs().edit().putString("noteindcounttemp", "2").putString("indcheck", "1").commit();
            controller.pause().resume();
            assertEquals(type.getSimpleName(), "0", prefs().getString("notecount", ""));
            assertEquals(R.drawable.notify, shadowOf(bell.getDrawable()).getCreatedFromResId());
            assertEquals(View.GONE, screen.findViewById(R.id.noficationcount).getVisibility());

            // No count stored yet: there is nothing to take off.
            prefs().edit().putString("notecount", "").putString("noteindcounttemp", "2").putString("indcheck", "1").commit();
            controller.pause().resume();
            // An empty count stays empty after resume rather than being turned into a number.
            assertEquals("", prefs().getString("notecount", ""));
        }
    }
}
