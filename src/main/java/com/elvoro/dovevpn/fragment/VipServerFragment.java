/*
 * Inflates the shared server_list layout and fills it through Servers.showServers with the
 * vip_servers array. A tap therefore sets MainActivity.selectedCountry and finishes the hosting
 * activity.
 */
package com.elvoro.dovevpn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elvoro.dovevpn.R;
import com.elvoro.dovevpn.activity.Servers;

/**
 * Lists the VIP locations.
 */
public class VipServerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.server_list, container, false);
        // requireActivity throws when no activity hosts the fragment; during onCreateView one
        // does.
        Servers.showServers(requireActivity(), view.findViewById(R.id.server_list), R.array.vip_servers);
        return view;
    }
}
