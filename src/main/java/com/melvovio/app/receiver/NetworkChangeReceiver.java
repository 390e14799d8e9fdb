/*
 * Broadcast receiver that posts the localized connection-lost string as a MessageEvent on RxBus
 * whenever no active network remains, for whichever screen is listening.
 */
package com.melvovio.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.melvovio.app.utils.MessageEvent;
import com.melvovio.app.utils.RxBus;
import com.melvovio.cmahealthsummit2019300001286.R;

/*
 * Tells the user when the connection is lost.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; while any network is active, nothing is
        // posted.
        if (cm.getActiveNetworkInfo() == null) {
            RxBus.Companion.getInstance().post(new MessageEvent(context.getString(R.string.connection_lost)));
        }
    }
}
