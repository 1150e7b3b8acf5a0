package lifetime.android.lifetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyActivityOfTheManifestOpens() {
        Class<?>[] screens = {Login.class, Otp.class, Lifetime.class, AddCoupon.class, TotalPoints.class, Redeem.class,
                PointTable.class, Passbook.class, NotificationAct.class, FAQ.class, HowToRedeem.class, PPolicyctivity.class,
                TrmsConditionsActivity.class, Feedback.class, ContactUsActivity.class, Custsupport.class,
                BroucherDisplay.class, YoutubeActivity.class};
        for (Class<?> screen : screens) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("points", "100").putExtra("upoints", "100").putExtra("npoints", "50").putExtra("msg", "")
                    .putExtra("usermobile", "9876543210").putExtra("b_name", "Catalogue").putExtra("b_pdf", "http://localhost/x.pdf")
                    .putExtra("videoid", "abc");
            Activity activity = (Activity) Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.getSimpleName(), activity.findViewById(android.R.id.content) != null);
        }
    }

    @Test
    public void everyMenuEntryOfLifetimeOpensItsScreen() {
        Lifetime lifetime = Robolectric.buildActivity(Lifetime.class).setup().get();
        assertTrue(fragmentShown(lifetime) instanceof HomeFragment);
        Class<?>[] shown = {HomeFragment.class, AboutUs.class, Catlogue.class, ProductVideos.class, EnquiryFragment.class,
                DelearshipForm.class, FAQFragment.class, ContactUs.class, CustSupportFragment.class, PrivacyPolicy.class,
                TermsAndCondition.class, HowToRedeem.class, Feedback.class};
        ViewGroup items = lifetime.findViewById(R.id.menuitems);
        assertEquals(shown.length, items.getChildCount());
        for (int i = 0; i < shown.length; i++) {
            lifetime.findViewById(R.id.menulist).performClick();
            items.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (Fragment.class.isAssignableFrom(shown[i])) {
                assertEquals(shown[i], fragmentShown(lifetime).getClass());
            } else {
                assertEquals(shown[i].getName(), shadowOf(lifetime).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    private static Fragment fragmentShown(Lifetime lifetime) {
        lifetime.getSupportFragmentManager().executePendingTransactions();
        return lifetime.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
