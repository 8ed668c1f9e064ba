/*
 * Installs the out component on demand: register subscribes a new receiver to the local broadcast
 * action com.action.initOutComponent, and each broadcast received logs an event and sets a fresh
 * OutComponentRouter in OutComponentRegistry.
 */
package com.zalrinex.camera.outcomp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import ulric.li.utils.EventTracker;
import ulric.li.xout.core.OutComponentRegistry;

public class OutComponentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventTracker.logEvent("out", "setOutComponent", null);
        OutComponentRegistry.setOutComponent(new OutComponentRouter());
    }

    /**
     * Each call registers another receiver instance, so after two calls one broadcast sets the
     * router twice; failures are reported to EventTracker, not thrown.
     */
    public static void register(Context context) {
        try {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.action.initOutComponent");
            manager.registerReceiver(new OutComponentReceiver(), filter);
        } catch (Exception e) {
            EventTracker.reportException(e);
        }
    }
}
