package lifetime.android.lifetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends AppTestBase {

    private Intent launch() throws InterruptedException {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return started(splash);
    }

    @Test
    public void launchChecksTheStoredNumberWithTheBackend() throws Exception {
        member("9876543210");
        assertEquals(Lifetime.class.getName(), launch().getComponent().getClassName());
        assertEquals("0", prefs().getString("pageno", ""));

        prefs().edit().putString("usermobile", "9000000000").commit();
        assertEquals(Login.class.getName(), launch().getComponent().getClassName());

        backend.stop();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(splash::isFinishing);
        assertEquals("Check your network connection than try again ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private Login fill(String name, String mobile, String address, String area, String state, String pin) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        int[] ids = {R.id.username, R.id.usermobile, R.id.useradd, R.id.userarea, R.id.userstate, R.id.userpin};
        String[] values = {name, mobile, address, area, state, pin};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) login.findViewById(ids[i])).setText(values[i]);
        }
        login.findViewById(R.id.next).performClick();
        return login;
    }

    private CharSequence error(Login login, int id) {
        return ((EditText) login.findViewById(id)).getError();
    }

    @Test
    public void loginShowsEachFieldsErrorAndSendsNothing() throws Exception {
        Login login = fill("Ra", "98765", "", "", "", "4110");
        assertEquals("Please Enter Minimum 3 Letters!!!", error(login, R.id.username));
        assertEquals("Please Enter a valid Mobile No!!!", error(login, R.id.usermobile));
        assertEquals("Please Enter Your Address!!!", error(login, R.id.useradd));
        assertEquals("Please Enter Your Area!!!", error(login, R.id.userarea));
        assertEquals("Please Enter Your State!!!", error(login, R.id.userstate));
        assertEquals("Please Enter a valid Pin Code!!!", error(login, R.id.userpin));
        login = fill("", "", "x", "x", "x", "");
        assertEquals("Please Enter Your Name!!!", error(login, R.id.username));
        assertEquals("Please Enter Mobile No!!!", error(login, R.id.usermobile));
        assertEquals("Please Enter Your Pin Code!!!", error(login, R.id.userpin));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(backend.otps.isEmpty());

        backend.stop();
        login = fill("Ravi Kumar", "9876543210", "12 MG Road", "Camp", "Maharashtra", "411001");
        waitUntil(() -> "Some Error Occurred. Please Try Again..!!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private Otp otpScreen() throws InterruptedException {
        Login login = fill("Ravi Kumar", "9876543210", "12 MG Road", "Camp", "Maharashtra", "411001");
        Intent otp = started(login);
        assertEquals(Otp.class.getName(), otp.getComponent().getClassName());
        assertEquals("", otp.getStringExtra("msg"));
        assertEquals(4, backend.otps.get("9876543210").length());
        assertEquals("Ravi Kumar", otp.getStringExtra("username"));
        assertEquals("Maharashtra", otp.getStringExtra("userstate"));
        return Robolectric.buildActivity(Otp.class, otp).setup().get();
    }

    private void type(Otp otp, String digits) {
        int[] ids = {R.id.num1, R.id.num2, R.id.num3, R.id.num4};
        for (int i = 0; i < digits.length(); i++) {
            Editable box = ((EditText) otp.findViewById(ids[i])).getText();
            box.replace(0, box.length(), digits.substring(i, i + 1));
        }
    }

    @Test
    public void otpChecksTheDigitsThenRegistersAndOpensLifetime() throws Exception {
        Otp otp = otpScreen();
        String sent = backend.otps.get("9876543210");
        EditText last = otp.findViewById(R.id.num4);
        type(otp, "123");
        otp.findViewById(R.id.verifytext).performClick();
        assertEquals("Enter Valid Otp", last.getError());
        type(otp, sent.charAt(0) == '9' ? "0000" : "9999");
        waitUntil(() -> "Enter Valid Otp".equals(String.valueOf(last.getError())));
        assertTrue(backend.members.isEmpty());

        type(otp, sent);
        otp.findViewById(R.id.verifytext).performClick();
        assertEquals(Lifetime.class.getName(), started(otp).getComponent().getClassName());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(last.getError());
        assertEquals("Ravi Kumar", backend.members.get("9876543210").profile.get("uname"));
        assertEquals("9876543210", prefs().getString("usermobile", ""));
        assertEquals("411001", prefs().getString("userpin", ""));
        assertEquals("Maharashtra", prefs().getString("userState", ""));
    }

    @Test
    public void resendReturnsToLogin() throws Exception {
        Otp otp = otpScreen();
        otp.findViewById(R.id.resend).performClick();
        assertTrue(otp.isFinishing());
    }
}
