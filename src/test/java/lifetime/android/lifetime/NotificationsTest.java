/*
 * Exercises the push and SMS paths under Robolectric. Test pushes go straight into
 * FirebaseMessagingService as a RemoteMessage. Checks then read the posted notification through
 * the NotificationManager shadow, the counters in shared preferences, and the bell on whichever
 * screen is open. waitForBell and notifications poll through waitUntil because the screens update
 * after the call that triggers them has returned. The SMS test builds raw PDUs with pdu and
 * broadcasts them so that the open Otp screen can fill in the code.
 */
package lifetime.android.lifetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;
import com.google.firebase.messaging.RemoteMessage;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;

public class NotificationsTest extends AppTestBase {

    /** Hands a push to the service as the platform does: a "data" key holding the JSON payload. */
    static void push(String message, String value, String img) {
        Bundle data = new Bundle();
        // The values are spliced into the JSON unescaped, so callers pass plain text with no
        // quotes or backslashes.
        data.putString("data", "{\"message\":\"" + message + "\",\"value\":\"" + value + "\",\"img\":\"" + img + "\"}");
        // Each push builds and creates a fresh service instance, so the counts asserted across
        // pushes are carried in the shared preferences, not in the service.
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    static Notification posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // These tests read every push back through id 0 and expect the latest message there, so
        // each push is taken to replace the previous one at that id.
        return shadowOf(manager).getNotification(0);
    }

    static void waitForBell(Activity screen, String count) throws InterruptedException {
        ImageView bell = screen.findViewById(R.id.notify);
        TextView badge = screen.findViewById(R.id.noficationcount);
        // The bell counts as rung only when it shows yellownotify and the badge is visible with
        // exactly the expected count text.
        waitUntil(() -> bell.getDrawable() != null && shadowOf(bell.getDrawable()).getCreatedFromResId() == R.drawable.yellownotify
                && badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals(count));
    }

    @Test
    public void pushPostsCountsAndRingsTheOpenScreensBell() throws Exception {
        member("9876543210");
        // One screen is opened per pass and then one value-"1" push is sent, so the expected badge
        // climbs 1, 2 … 5 whichever screen is in front.
        Class<?>[] screens = {Lifetime.class, AddCoupon.class, Redeem.class, PointTable.class, Passbook.class};
        int count = 0;
        for (Class<?> type : screens) {
            Activity screen = (Activity) Robolectric.buildActivity((Class<Activity>) type, new Intent().putExtra("points", "100")).setup().get();
            push("Double points this week", "1", "");
            count++;
            waitForBell(screen, "" + count);
            // The saved intent is what tapping the notification would open: NotificationAct with
            // the pushed text under "msg".
            Intent opens = shadowOf(posted().contentIntent).getSavedIntent();
            assertEquals(NotificationAct.class.getName(), opens.getComponent().getClassName());
            assertEquals("Double points this week", opens.getStringExtra("msg"));
        }
        // After five value-"1" pushes, notecount and noteindcounttemp both read 5 while
        // noteallcounttemp stays 0, so value "1" feeds the individual counter.
        assertEquals("5", prefs().getString("notecount", ""));
        assertEquals("5", prefs().getString("noteindcounttemp", ""));
        assertEquals("0", prefs().getString("noteallcounttemp", ""));

        // A value-"0" push raises the total to 6 and the general counter from 0 to 1.
        push("New awards are in", "0", "");
        assertEquals("6", prefs().getString("notecount", ""));
        assertEquals("1", prefs().getString("noteallcounttemp", ""));

        // With a non-empty img, the intent's img is the pushproductimg string followed by the file
        // name, and the notification carries a picture extra.
        push("See the new catalogue", "0", "catalogue_offer.png");
        assertEquals("2", prefs().getString("noteallcounttemp", ""));
        Intent withImage = shadowOf(posted().contentIntent).getSavedIntent();
        assertEquals("See the new catalogue", withImage.getStringExtra("msg"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pushproductimg) + "catalogue_offer.png", withImage.getStringExtra("img"));
        assertNotNull(posted().extras.get(Notification.EXTRA_PICTURE));
    }

    static ListAdapter notifications(NotificationAct screen, int count) throws InterruptedException {
        ListView list = screen.findViewById(R.id.listviewcategory);
        // The list fills asynchronously, so this polls until the adapter exists and holds exactly
        // count rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list.getAdapter();
    }

    static String message(ListAdapter adapter, int position) {
        // A null convertView makes the adapter inflate a new row for the position.
        return ((TextView) adapter.getView(position, null, null).findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void notificationScreenListsMineAndGeneralAndTheBellFollows() throws Exception {
        BackendStub.Member member = member("9876543210");
        // The stored uid is what NotificationAct uses to identify the member when loading the
        // lists.
        prefs().edit().putString("uid", member.uid).commit();
        // Pre-records an addcoupon call, so the backend holds the entry that appears below as the
        // single personal row.
        backend.answer("addcoupon", BackendStub.row("mobile", "9876543210", "coupon_code", "LT1001"));
        ActivityController<AddCoupon> coupon = Robolectric.buildActivity(AddCoupon.class, new Intent().putExtra("points", "100")).setup();
        push("Your points are added", "1", "");
        push("Happy holidays", "0", "");
        // One value-"1" push plus one value-"0" push leaves the badge at 2.
        waitForBell(coupon.get(), "2");

        coupon.get().findViewById(R.id.notify).performClick();
        Intent opened = shadowOf(coupon.get()).getNextStartedActivity();
        // AddCoupon is paused before the notification screen opens, so the later resume runs its
        // resume path.
        coupon.pause();
        ActivityController<NotificationAct> controller = Robolectric.buildActivity(NotificationAct.class, opened).setup();
        NotificationAct screen = controller.get();
        // Each header shows (1): one personal push and one general push.
        assertEquals("(1)", ((TextView) screen.findViewById(R.id.indcount1)).getText().toString());
        assertEquals("(1)", ((TextView) screen.findViewById(R.id.allcount2)).getText().toString());
        assertEquals("100 points added for coupon LT1001", message(notifications(screen, 1), 0));

        // Switching to the general tab hides allcount2; its second row comes from the backend's
        // seeded data.
        screen.findViewById(R.id.genNoteif).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.allcount2).getVisibility());
        assertEquals("Double points on water tanks this month.", message(notifications(screen, 2), 1));
        controller.pause().stop().destroy();

        // Coming back after the notification screen is destroyed resets notecount to 0 and returns
        // the bell to the plain drawable.
        coupon.resume();
        ImageView bell = coupon.get().findViewById(R.id.notify);
        assertEquals("0", prefs().getString("notecount", ""));
        assertEquals(R.drawable.notify, shadowOf(bell.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void notificationScreenShowsThePushedMessageOrNothingFound() throws Exception {
        // Uid "42" has no member in the backend, so the list comes back empty and the not-found
        // text is shown.
        prefs().edit().putString("uid", "42").commit();
        // A "msg" extra makes the screen open an alert showing that text.
        NotificationAct screen = Robolectric.buildActivity(NotificationAct.class, new Intent().putExtra("msg", "Welcome aboard")).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Welcome aboard", shadowOf(dialog).getMessage().toString());
        TextView notFound = screen.findViewById(R.id.products_not_found);
        waitUntil(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals("Sorry, No Notifications Found", notFound.getText().toString());
    }

    /** An SMS-DELIVER PDU from an alphanumeric sender, as the radio hands it over. */
    static byte[] pdu(String sender, String body) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The sender is packed as GSM 7-bit septets; for a packed array of n bytes the length
        // written next is (n - 1) * 2.
        byte[] address = GsmAlphabet.stringToGsm7BitPacked(sender);
        out.write(0x00);
        out.write(0x04);
        out.write((address.length - 1) * 2);
        out.write(0xD0);
        // The first packed byte is dropped for the address, whereas the body below is written
        // whole.
        out.write(address, 1, address.length - 1);
        out.write(0x00);
        out.write(0x00);
        // These seven bytes are the same in every PDU built here; only sender and body vary.
        out.write(new byte[] {0x62, 0x21, 0x71, (byte) 0x80, 0x00, 0x00, 0x00}, 0, 7);
        byte[] text = GsmAlphabet.stringToGsm7BitPacked(body);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    @Test
    public void otpSmsFillsTheOpenOtpScreenWhichThenRegisters() throws Exception {
        Intent intent = new Intent().putExtra("msg", "4821").putExtra("username", "Ravi Kumar").putExtra("usermobile", "9876543210")
                .putExtra("useradd", "12 MG Road").putExtra("userpin", "411001").putExtra("userarea", "Camp")
                .putExtra("userref", "").putExtra("userstate", "Maharashtra");
        // The backend expects this code for the mobile, so the registration triggered by the
        // screen succeeds.
        backend.otps.put("9876543210", "4821");
        Robolectric.buildActivity(Login.class).setup();
        Otp otp = Robolectric.buildActivity(Otp.class, intent).setup().get();

        // The first SMS has a different sender and a different code; num1 stays empty, so the
        // screen ignores it.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu("VM-OTHERS", "Dear Member, your Lifetime OTP is :  1111")});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Idling the main looper delivers the broadcast before the boxes are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) otp.findViewById(R.id.num1)).getText().toString());

        // The same intent is reused with its pdus replaced by the expected sender and code.
        sms.putExtra("pdus", new Object[] {pdu("VM-FUTMUM", "Dear Member, your Lifetime OTP is :  4821")});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        // Digits of "4821" land one per box: 4 in num1, 1 in num4. The filled screen then
        // registers the member from the intent extras and moves on to Lifetime.
        assertEquals("4", ((EditText) otp.findViewById(R.id.num1)).getText().toString());
        assertEquals("1", ((EditText) otp.findViewById(R.id.num4)).getText().toString());
        assertEquals(Lifetime.class.getName(), started(otp).getComponent().getClassName());
        assertEquals("Ravi Kumar", backend.members.get("9876543210").profile.get("uname"));
    }
}
