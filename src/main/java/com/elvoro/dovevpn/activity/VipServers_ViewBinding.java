package com.elvoro.dovevpn.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.elvoro.dovevpn.R;

/**
 * Binds only the banner AdView and throws if the layout lacks adVieww.
 */
public class VipServers_ViewBinding implements Unbinder {

    public VipServers_ViewBinding(VipServers target, View source) {
        target.adViews = Utils.findRequiredViewAsType(source, R.id.adVieww, "field 'adViews'", AdView.class);
    }

    @Override
    public void unbind() {
    }
}
