/*
 * Main screen controller: a fragment container, a side menu toggled from the toolbar, and a
 * notification bell whose badge is driven by strings in the "Lifetime" SharedPreferences file.
 * Menu clicks go through closeMenu and then openMenuItem, which either replaces the container's
 * fragment or starts another activity. onCreate and onResume both write "pageno" "0". onResume
 * also settles the unread count that NotificationAct flagged, then calls checkNotification to
 * redraw the bell.
 */
package lifetime.android.lifetime;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Main screen. It shows HomeFragment first; its side menu swaps the other fragments into the
 * container or starts HowToRedeem and Feedback, and its bell opens NotificationAct.
 */
public class Lifetime extends AppCompatActivity {
    /**
     * Latest instance, set in onCreate. FirebaseMessagingService calls checkNotification on it
     * while "pageno" is "0".
     */
    public static Lifetime lifetime;
    ImageView menulist, notifi;
    /**
     * menu is the side panel and mainlayout the layer behind it; a tap on mainlayout closes the
     * menu, and closeMenu shows or hides both together.
     */
    RelativeLayout menu, mainlayout;
    TextView noficationcount;
    String sel = "0";
    SharedPreferences sharedPreferences;
    /**
     * Kept as fields, not locals, so the Runnable posted by checkNotification can read them; it
     * reads whatever they hold when it runs on the UI thread.
     */
    String noteval, notecount;
    /**
     * Loaded once and reused: checkNotification starts it on the yellow bell and clears it on the
     * plain one.
     */
    Animation animShake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lifetime);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        lifetime = this;
        menulist = (ImageView) findViewById(R.id.menulist);
        notifi = (ImageView) findViewById(R.id.notify);
        menu = (RelativeLayout) findViewById(R.id.menu);
        mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
        noficationcount = (TextView) findViewById(R.id.noficationcount);
        animShake = AnimationUtils.loadAnimation(this, R.anim.vibratenotify);
        sharedPreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
        // commit writes synchronously, so "pageno" is already "0" before the first fragment loads.
        sharedPreferences.edit().putString("pageno", "0").commit();
        // Skipped on recreation, where the FragmentManager restores the fragment that was showing.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }

        // The overlay starts hidden, matching sel "0".
        mainlayout.setVisibility(View.GONE);
        // sel is "0" while the menu is closed and "1" while it is open.
        menulist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When sel is "1" the menu is open and closeMenu(true) hides it; when sel is "0",
                // closeMenu(false) shows it.
                closeMenu(sel.equalsIgnoreCase("1"));
            }
        });
        mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu(true);
            }
        });
        notifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first means the menu is shut when the user comes back from
                // NotificationAct.
                closeMenu(true);
                Intent intent = new Intent(getApplicationContext(), NotificationAct.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("msg", "");
                startActivity(intent);
            }
        });
        // The menu entries stand in this order: the fragments, then HowToRedeem and Feedback.
        ViewGroup items = (ViewGroup) findViewById(R.id.menuitems);
        // Each child gets its own index in position, the final copy the anonymous listener needs,
        // so the order of children in the layout decides what each entry opens.
        for (int i = 0; i < items.getChildCount(); i++) {
            final int position = i;
            items.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu(true);
                    openMenuItem(position);
                }
            });
        }
    }

    /**
     * Builds a fresh array on every call, so each pick gets a new fragment instance. With 11
     * fragments, positions 0 to 10 map to fragments, position 11 starts HowToRedeem and any higher
     * position starts Feedback.
     */
    void openMenuItem(int position) {
        Fragment[] fragments = {new HomeFragment(), new AboutUs(), new Catlogue(), new ProductVideos(),
                new EnquiryFragment(), new DelearshipForm(), new FAQFragment(), new ContactUs(),
                new CustSupportFragment(), new PrivacyPolicy(), new TermsAndCondition()};
        if (position < fragments.length) {
            showFragment(fragments[position]);
        } else {
            Intent intent = new Intent(getApplicationContext(), position == fragments.length ? HowToRedeem.class : Feedback.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Nothing is added to the back stack, so Back leaves the activity instead of returning to an
     * earlier page; commit is asynchronous and runs on a later main-loop pass.
     */
    void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * closeMenu(false) opens the menu; both views and sel change together so the toggle in
     * onCreate reads the right state.
     */
    void closeMenu(boolean close) {
        mainlayout.setVisibility(close ? View.GONE : View.VISIBLE);
        menu.setVisibility(close ? View.GONE : View.VISIBLE);
        sel = close ? "0" : "1";
    }

    /**
     * Shows the yellow bell with the stored count while notevalue is "0" and the count is not
     * "0"; otherwise the plain bell. It posts to the UI thread, so any thread may call it.
     */
    public void checkNotification() {
        // Read on the calling thread before posting; only the view work runs inside the Runnable.
        noteval = sharedPreferences.getString("notevalue", "");
        notecount = sharedPreferences.getString("notecount", "");
        runOnUiThread(new Runnable() {
            public void run() {
                // With notevalue "0" and a count of "0", nothing is touched and the bell keeps its
                // current look.
                if (noteval.equalsIgnoreCase("0")) {
                    if (!notecount.equalsIgnoreCase("0")) {
                        notifi.setImageResource(R.drawable.yellownotify);
                        noficationcount.setVisibility(View.VISIBLE);
                        noficationcount.setText(notecount);
                        noficationcount.setTextColor(getResources().getColor(R.color.white));
                        notifi.startAnimation(animShake);
                    }
                } else {
                    notifi.setImageResource(R.drawable.notify);
                    noficationcount.setVisibility(View.GONE);
                    notifi.clearAnimation();
                }
            }
        });
    }

    /**
     * After NotificationAct flagged what was read (noteactivityvalue "1", indcheck "1",
     * allcheck "2"), the pending counts it read are taken off notecount, as on AddCoupon.
     */
    @Override
    protected void onResume() {
        // One editor collects every change below; pageno goes out at once, the rest in the single
        // commit further down.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pageno", "0");
        editor.commit();
        notecount = sharedPreferences.getString("notecount", "");
        if (sharedPreferences.getString("noteactivityvalue", "").equalsIgnoreCase("1")) {
            String tempindcount = sharedPreferences.getString("noteindcounttemp", "");
            String tempallcount = sharedPreferences.getString("noteallcounttemp", "");
            // Each part counts only when its flag holds the expected value and its stored count is
            // not empty.
            boolean takeind = sharedPreferences.getString("indcheck", "").equalsIgnoreCase("1") && !tempindcount.equalsIgnoreCase("");
            boolean takeall = sharedPreferences.getString("allcheck", "").equalsIgnoreCase("2") && !tempallcount.equalsIgnoreCase("");
            // notecount must also be non-empty, because Integer.parseInt("") throws
            // NumberFormatException. Example: notecount "5", noteindcounttemp "2" and
            // noteallcounttemp "1" with both flags set gives 5 - 2 - 1 = 2. That is stored as "2",
            // and both temp counts become "0".
            if ((takeind || takeall) && !notecount.equalsIgnoreCase("")) {
                int temp = Integer.parseInt(notecount);
                if (takeind) {
                    temp = temp - Integer.parseInt(tempindcount);
                    editor.putString("noteindcounttemp", "0");
                }
                if (takeall) {
                    temp = temp - Integer.parseInt(tempallcount);
                    editor.putString("noteallcounttemp", "0");
                }
                notecount = String.valueOf(temp);
                editor.putString("notecount", notecount);
            }
            // A zero result sets notevalue "1", so the plain bell shows; any other count, ""
            // included, sets "0" and the badge.
            editor.putString("notevalue", notecount.equalsIgnoreCase("0") ? "1" : "0");
            // Flags are cleared so the next onResume subtracts nothing unless NotificationAct sets
            // them again.
            editor.putString("indcheck", "0");
            editor.putString("allcheck", "0");
            editor.commit();
            // Called after commit so it reads the updated notevalue and notecount.
            checkNotification();
        }
        super.onResume();
    }
}
