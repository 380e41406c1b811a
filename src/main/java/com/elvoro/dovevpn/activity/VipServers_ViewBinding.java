/*
 * Binds VipServers' banner: it finds the required adVieww view in source and stores it in adView.
 * unbind does nothing.
 */
package com.elvoro.dovevpn.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.elvoro.dovevpn.R;

public class VipServers_ViewBinding implements Unbinder {

    public VipServers_ViewBinding(VipServers target, View source) {
        target.adView = Utils.findRequiredViewAsType(source, R.id.adVieww, "field 'adView'", AdView.class);
    }

    @Override
    public void unbind() {
    }
}
