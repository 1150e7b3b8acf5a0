package lifetime.android.lifetime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;

/** Starts the backend stand-in of stubs/ on the app's port for each test, and stops it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStub(Paths.get("stubs")).start(BackendStub.PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until done holds: AsyncTask and loopj deliver their results there. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the activity to start another one, and returns that intent. */
    static Intent started(Activity activity) throws InterruptedException {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** True when no dialog the app opened is still on screen. */
    static boolean noDialogShowing() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
    }

    /** Registers a member at the backend, as Otp does, and stores the profile as Otp stores it. */
    BackendStub.Member member(String mobile) {
        backend.otps.put(mobile, "1234");
        backend.answer("register", BackendStub.row("uname", "Ravi Kumar", "umob", mobile, "uadd", "12 MG Road",
                "upin", "411001", "uarea", "Camp", "urcode", "", "ustate", "Maharashtra", "otp", "1234"));
        prefs().edit().putString("username", "Ravi Kumar").putString("usermobile", mobile).putString("useradd", "12 MG Road")
                .putString("userpin", "411001").putString("userarea", "Camp").putString("userState", "Maharashtra").commit();
        return backend.members.get(mobile);
    }
}
