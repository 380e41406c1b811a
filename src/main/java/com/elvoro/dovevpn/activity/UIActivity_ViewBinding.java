/*
 * Binds UIActivity's views: it looks up each view by id in source and assigns it to the matching
 * field. It also gives the connect and disconnect images click listeners that forward to
 * onConnectBtnClick and onDisconnectBtnClick. Every lookup is required, so a missing id makes the
 * constructor throw. unbind does nothing, so the fields keep their views afterwards.
 */
package com.elvoro.dovevpn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.elvoro.dovevpn.R;

public class UIActivity_ViewBinding implements Unbinder {

    public UIActivity_ViewBinding(final UIActivity target, View source) {
        View view;
        // The same view is both stored in connectBtn and given the click listener.
        view = Utils.findRequiredView(source, R.id.connect_btn1, "field 'connectBtn' and method 'onConnectBtnClick'");
        target.connectBtn = Utils.castView(view, R.id.connect_btn1, "field 'connectBtn'", ImageView.class);
        // DebouncingOnClickListener filters rapid repeat taps, so a double tap cannot trigger two
        // permission checks at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onConnectBtnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.connect_btn2, "field 'disconnectBtn' and method 'onDisconnectBtnClick'");
        target.disconnectBtn = Utils.castView(view, R.id.connect_btn2, "field 'disconnectBtn'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDisconnectBtnClick(clicked);
            }
        });
        // Only visibility is switched on connectingBtn; it gets no click listener.
        target.connectingBtn = Utils.findRequiredViewAsType(source, R.id.connect_btn3, "field 'connectingBtn'", ImageView.class);
        target.connectionStateTextView = Utils.findRequiredViewAsType(source, R.id.connection_state, "field 'connectionStateTextView'", TextView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adVieww, "field 'adView'", AdView.class);
        target.speed = Utils.findRequiredViewAsType(source, R.id.btn_img_speed, "field 'speed'", ImageView.class);
        target.vip = Utils.findRequiredViewAsType(source, R.id.btn_img_vip, "field 'vip'", ImageView.class);
        target.free = Utils.findRequiredViewAsType(source, R.id.btn_img_free, "field 'free'", ImageView.class);
        target.setting = Utils.findRequiredViewAsType(source, R.id.btn_img_setting, "field 'setting'", ImageView.class);
    }

    /**
     * Leaves all fields set and listeners attached.
     */
    @Override
    public void unbind() {
    }
}
