/*
 * Listens for incoming SMS broadcasts and rebuilds each message from its PDUs. When the sender id,
 * minus its first three characters, equals "FUTMUM", the message body is handed to a new Otp
 * instance.
 */
package lifetime.android.lifetime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class IncomingSms extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle bundle = intent.getExtras();
        try {

            if (bundle != null) {
                // A bundle without "pdus" gives null here, and the loop's NullPointerException
                // lands in the outer catch.
                final Object[] pdusObj = (Object[]) bundle.get("pdus");

                for (int i = 0; i < pdusObj.length; i++) {
                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    String phoneNumber = currentMessage.getDisplayOriginatingAddress();
                    Log.d("Phone Number",phoneNumber);

                    // Drop the operator prefix from the sender id
                    String senderNum = phoneNumber.substring(3);
                    Log.d("sender number",senderNum);
                    String message = currentMessage.getDisplayMessageBody();

                    try {
                        if (senderNum.equals("FUTMUM")) {
                            Log.d("inside if", senderNum);

                            Otp Sms = new Otp();

                            Sms.recivedSms(message);


                        }
                        }catch (Exception e){
                        Log.d("message",e.getMessage().toString());
                    }



                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
