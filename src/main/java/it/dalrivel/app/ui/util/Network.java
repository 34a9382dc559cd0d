/*
 * A BroadcastReceiver built from an activity. It keeps the application context, the view with id
 * network and the connectivity state that NetUtil reports at construction time.
 */
package it.dalrivel.app.ui.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.quaneria.mantra.util.NetUtil;

import it.dalrivel.app.R;

public class Network extends BroadcastReceiver {

    private final Context mAppCtx;
    private final ViewGroup mRootV;
    private boolean mIsConnected;

    public Network(Activity ctx) {
        mAppCtx = ctx.getApplicationContext();
        mRootV = (ViewGroup) ctx.findViewById(R.id.network);
        mIsConnected = NetUtil.isConnected(mAppCtx);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
