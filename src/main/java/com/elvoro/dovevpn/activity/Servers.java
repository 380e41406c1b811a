package com.elvoro.dovevpn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvoro.dovevpn.R;

/**
 * Lists the free locations.
 */
public class Servers extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_list);
        showServers(this, findViewById(R.id.server_list), R.array.free_servers);
    }

    /**
     * Lists the country codes of the array; a tap picks one for the next connect and closes the
     * activity.
     */
    public static void showServers(Activity activity, ListView list, int locations) {
        String[] codes = activity.getResources().getStringArray(locations);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, codes));
        list.setOnItemClickListener((parent, view, position, id) -> {
            MainActivity.selectedCountry = codes[position];
            activity.finish();
        });
    }
}
