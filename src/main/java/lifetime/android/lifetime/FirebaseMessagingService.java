/*
 * Handles each incoming push message: it parses the message's data map as text, takes its "data"
 * object, bumps the notification counters stored in the "Lifetime" preferences and posts a
 * notification. One of three senders is chosen by whether the text and the image name are empty.
 * Every notification opens NotificationAct with the text and the full image address as extras,
 * uses notification id 0 and writes "notevalue" as "0". After posting, a background thread reads
 * "pageno" and calls checkNotification on the static instance of the page whose number is stored,
 * so that page can refresh its bell.
 */
package lifetime.android.lifetime;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.URL;

import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Channel id set on each notification and used for the channel registered in
     * createNotificationChannel, which Android 8.0+ posts to.
     */
    private static final String CHANNEL_ID = "Lifetime Notification";
    /**
     * Image-with-text notifications append img to url, while image-only ones append it to imgUrl.
     * img from the payload is concatenated without encoding. Both are read from the string
     * resources when a message arrives.
     */
    private String url;
    private String imgUrl;
    SharedPreferences sharedPreferences;
    /**
     * Counters are stored as strings: "notecount" is the total, "noteindcounttemp" counts messages
     * whose value is "1" and "noteallcounttemp" those whose value is "0".
     */
    String noteallcount, notecount, noteindcount, activepage;
    /**
     * Start at 0 and are overwritten in onMessageReceived only when the matching stored string is
     * non-empty.
     */
    Integer temp = 0, indtemp = 0, alltemp = 0;
    /**
     * Kept as fields because sendNotificationOnlyImage reads message directly instead of taking it
     * as a parameter.
     */
    String img = "0";
    String message = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MESSAGE", remoteMessage.getData().toString());
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        url = getString(R.string.pushproductimg);
        imgUrl = getString(R.string.pushimg);

        //    ---------------------- shared preferences code start from here ---------------------
        sharedPreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
        notecount = sharedPreferences.getString("notecount", "");
        noteindcount = sharedPreferences.getString("noteindcounttemp", "");
        noteallcount = sharedPreferences.getString("noteallcounttemp", "");

        // Each key defaults to "", and these checks skip parsing that value because parseInt("")
        // would throw.
        if (!notecount.equalsIgnoreCase("")) {
            temp = Integer.parseInt(notecount);
        }
        if (!noteindcount.equalsIgnoreCase("")) {
            indtemp = Integer.parseInt(noteindcount);
        }
        if (!noteallcount.equalsIgnoreCase("")) {
            alltemp = Integer.parseInt(noteallcount);
        }

        Log.d("oldcount", notecount + " ");

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            try {
                // getJSONObject and getString throw when a key is absent; the catch below then
                // logs it, so neither a counter write nor a notification happens for that message.
                JSONObject jsonObject = new JSONObject(remoteMessage.getData().toString());
                JSONObject jb = jsonObject.getJSONObject("data");
                message = jb.getString("message");
                String value = jb.getString("value");
                img = jb.getString("img");
                // notecount counts every message that is posted, whatever its value. It is stored
                // before posting, because posting tells the open page to show it on its bell.
                temp = temp + 1;
                notecount = String.valueOf(temp);

                Log.d("countnotification", notecount + " ");
//                            --------------- shared preferences code start from here --------------------------
                SharedPreferences sharedpreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("notecount", notecount);
                editor.commit();
                // For example img "" posts text only, img "a.jpg" with message "" posts the
                // picture only, and both non-empty posts text with picture; when both are empty
                // the first branch wins and a blank text notification goes out.
                if (img.equalsIgnoreCase("")) {
                    sendNotification(message);
                } else if (message.equalsIgnoreCase("")) {
                    sendNotificationOnlyImage(img);
                } else {
                    sendNotificationWithImage(message, img);
                }

                // Value "1" bumps the first counter and "0" the second; any other value changes
                // neither. When a counter's stored key was empty, the other key is also set to
                // "0", replacing what it held: stored "" and "3" with value "1" leave "1" and "0".
                if (value.equalsIgnoreCase("1")) {
                    if (!noteindcount.equalsIgnoreCase("")) {
                        indtemp = indtemp + 1;
                        noteindcount = String.valueOf(indtemp);
                        Log.d("countnotificationind", noteindcount + " ");
                        editor.putString("noteindcounttemp", noteindcount);
                        editor.commit();
                    } else {
                        indtemp = indtemp + 1;
                        noteindcount = String.valueOf(indtemp);
                        Log.d("countnotificationind", noteindcount + " ");
                        editor.putString("noteindcounttemp", noteindcount);
                        editor.putString("noteallcounttemp", "0");
                        editor.commit();
                    }
                } else if (value.equalsIgnoreCase("0")) {
                    if (!noteallcount.equalsIgnoreCase("")) {
                        alltemp = alltemp + 1;
                        noteallcount = String.valueOf(alltemp);
                        Log.d("countnotificationall", noteallcount + " ");
                        editor.putString("noteallcounttemp", noteallcount);
                        editor.commit();
                    } else {
                        alltemp = alltemp + 1;
                        noteallcount = String.valueOf(alltemp);
                        Log.d("countnotificationall", noteallcount + " ");
                        editor.putString("noteallcounttemp", noteallcount);
                        editor.putString("noteindcounttemp", "0");
                        editor.commit();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }

        }
    }

    // --------------------------------------------------------------------------------------------------------------------------------------------------
    private void sendNotificationWithImage(String messageBody, String img) {
        Intent intent = new Intent(this, NotificationAct.class);
        // If NotificationAct is already in the task, the activities above it are closed when the
        // notification is tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("msg", messageBody);
        intent.putExtra("img", url + img);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one PendingIntent
        // whose extras are replaced by the newest message's, just as id 0 makes the newest
        // notification replace the last.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // This local url hides the field, which is why the next line names this.url explicitly.
        URL url = null;
        Bitmap bitmap = null;
        try {
            url = new URL(this.url + img);
            // The download runs on the calling thread, so the notification waits for it. If
            // decodeStream returns null, the notification goes out without a picture.
            bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
            // scaleBitmap stretches the picture to exactly 525x300 whatever its proportions.
            Bitmap scaled = bitmap == null ? null : scaleBitmap(bitmap, 525, 300);
            bitmap = scaled;
            Log.d("inscaletry", " ");
        } catch (IOException e) {
            System.out.println(e);
        }

        // On Android 8.0+ the channel's sound is used and this setting has no effect.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Called before every build; registering a channel whose id already exists does not create
        // a second one.
        createNotificationChannel();
        Notification notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle("Lifetime")
                .setContentText(messageBody)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .setSummaryText(messageBody))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setChannelId(CHANNEL_ID)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .build();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //    ---------------------- shared preferences code start from here ---------------------
        SharedPreferences sharedpreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("notevalue", "0");
        editor.commit();

        // Id 0 is shared by all three senders, so each new notification replaces any still
        // showing.
        notificationManager.notify(0, notificationBuilder);

        //       ---------------------------------- notify the active page about the new notification ---------------------
        // "pageno" is read after notify. Feedback.onDestroy writes "" to it, which matches no
        // branch and falls to the default.
        activepage = getSharedPreferences("Lifetime", Context.MODE_PRIVATE).getString("pageno", "");
        Log.d("activepage", activepage + " ");

        // The page call runs on a fresh thread, off both the main thread and the messaging thread.
        // Stored "0" to "4" select Lifetime, AddCoupon, Redeem, PointTable and Passbook; any other
        // value only logs.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("inthread", "000");
                if (activepage.equalsIgnoreCase("0"))
                {
                    try {
                        Lifetime.lifetime.checkNotification();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (activepage.equalsIgnoreCase("1")) {
                    AddCoupon.addCoupon.checkNotification();
                } else if (activepage.equalsIgnoreCase("2")) {
                    Redeem.redeemT.checkNotification();
                } else if (activepage.equalsIgnoreCase("3")) {
                    PointTable.pointTable.checkNotification();
                } else if (activepage.equalsIgnoreCase("4")) {
                    Passbook.passbook.checkNotification();
                } else
                    {
                        Log.d("directhome", "");
                    }
            }
        });
        thread.start();
    }

    // ------------------------------------ Function  For Plain Notification -----------------
    private void sendNotification(String messageBody) {
        // Text-only version: same intent, channel, counter key and page follow-up as
        // sendNotificationWithImage, but with an empty "img" extra and no picture style, so
        // nothing is downloaded.
        Intent intent = new Intent(this, NotificationAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("msg", messageBody);
        intent.putExtra("img", "");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        createNotificationChannel();
        Notification notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle("Lifetime")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setChannelId(CHANNEL_ID)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .build();


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //    ---------------------- shared preferences code start from here ---------------------
        SharedPreferences sharedpreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("notevalue", "0");
        editor.commit();

        notificationManager.notify(0, notificationBuilder);

//       ---------------------------------- notify the active page about the new notification ---------------------
        activepage = getSharedPreferences("Lifetime", Context.MODE_PRIVATE).getString("pageno", "");
        Log.d("activepage", activepage + " ");

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("inthread", "000");
                if (activepage.equalsIgnoreCase("0")) {
                    try {
                        // Only the Lifetime call is wrapped in try here; an exception from another
                        // page's call ends this thread.
                        Lifetime.lifetime.checkNotification();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (activepage.equalsIgnoreCase("1")) {
                    AddCoupon.addCoupon.checkNotification();
                } else if (activepage.equalsIgnoreCase("2")) {
                    Redeem.redeemT.checkNotification();
                } else if (activepage.equalsIgnoreCase("3")) {
                    PointTable.pointTable.checkNotification();
                } else if (activepage.equalsIgnoreCase("4")) {
                    Passbook.passbook.checkNotification();
                } else
                    {
                    Log.d("directhome", "");
                }
            }
        });
        thread.start();
    }

    // --------------------------------- Function For Only Image Notification Handling -----------------------------
    private void sendNotificationOnlyImage(String img) {
        // Image-only version: the picture comes from imgUrl rather than url, and the text shown is
        // the message field, which is always "" when onMessageReceived picks this branch.
        Intent intent = new Intent(this, NotificationAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("msg", "");
        intent.putExtra("img", imgUrl + img);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        URL url = null;
        Bitmap bitmap = null;
        try {
            // Only the local url is used here, since the base address comes from imgUrl.
            url = new URL(imgUrl + img);
            bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
            Bitmap scaled = bitmap == null ? null : scaleBitmap(bitmap, 525, 300);
            bitmap = scaled;
            Log.d("inscaletry", " ");
        } catch (IOException e) {
            System.out.println(e);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        createNotificationChannel();
        Notification notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle("Lifetime")
                .setContentText(message)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .setSummaryText(message))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setChannelId(CHANNEL_ID)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .build();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //    ---------------------- shared preferences code start from here ---------------------
        SharedPreferences sharedpreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("notevalue", "0");
        editor.commit();

        notificationManager.notify(0, notificationBuilder);

        //       ---------------------------------- notify the active page about the new notification ---------------------
        activepage = getSharedPreferences("Lifetime", Context.MODE_PRIVATE).getString("pageno", "");
        Log.d("activepage", activepage + " ");

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("inthread", "000");
                if (activepage.equalsIgnoreCase("0")) {
                    try {
                        Lifetime.lifetime.checkNotification();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (activepage.equalsIgnoreCase("1")) {
                    // Unlike the other two senders, every page call here has its own try, so an
                    // exception is printed and the thread ends normally.
                    try {
                        AddCoupon.addCoupon.checkNotification();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (activepage.equalsIgnoreCase("2")) {
                    try {
                        Redeem.redeemT.checkNotification();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (activepage.equalsIgnoreCase("3")) {
                    try {
                        PointTable.pointTable.checkNotification();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (activepage.equalsIgnoreCase("4")) {
                    try {
                        Passbook.passbook.checkNotification();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    {
                    Log.d("directhome", "");
                }
            }
        });
        thread.start();
    }

    // --------------------------------- Function For Oreo(Android 8.0) and above version Notification Channel -------------------------
    private void createNotificationChannel() {
        Log.d("inCreate", " ");
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("inOreo", " ");
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            CharSequence name = "Lifetime";
            String description = "Include All Lifetime App Notification";
            // On Android 8.0+ importance decides how the notification is shown; DEFAULT plays
            // sound without a heads-up, and the builder's PRIORITY_HIGH applies only on older
            // versions.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);

            Log.d("inChannel", " " + "0");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Registered before each notify, so the channel exists by the time a notification is
            // posted to CHANNEL_ID.
            notificationManager.createNotificationChannel(channel);
            Log.d("OutChannel", " " + "1");
        }
    }

    // -------------------------------------------- Scale Bitmap For Notification Image ----------------------
    public static Bitmap scaleBitmap(Bitmap source, int targetW, int targetH) {
        // Draws source into a new targetW by targetH ARGB_8888 bitmap, scaling each axis on its
        // own, so proportions are not kept: a 1050x300 source gives ratioX 0.5 and ratioY 1.0 and
        // is squeezed sideways to 525x300.
        Bitmap dest = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888);
        Log.d("inscale", " ");
        float ratioX = targetW / (float) source.getWidth();
        float ratioY = targetH / (float) source.getHeight();

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, 0, 0);

        Canvas canvas = new Canvas(dest);
        canvas.setMatrix(scaleMatrix);
        // Bitmap filtering smooths the result when the picture is shrunk or stretched.
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return dest;
    }

}
