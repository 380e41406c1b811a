package com.elvoro.dovevpn.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elvoro.dovevpn.R;
import com.elvoro.dovevpn.fragment.VipServerFragment;
import com.elvoro.dovevpn.adapter.TabPagerAdapter;

/**
 * Shows VIP servers in a pager with a single tab. adView is filled by VipServers_ViewBinding, so
 * ButterKnife.bind must run before the banner loads.
 */
@SuppressWarnings("ALL")
public class VipServers extends AppCompatActivity{
    AdView adView;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.AdRequest adRequest;
    private TabPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_servers);

        ButterKnife.bind(this);

        //ToolBar Start

        Toolbar toolbar = findViewById(R.id.toolbarold);
        toolbar.setTitle("VIP Servers");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Only one fragment is added, so the pager never has a second page.
        pagerAdapter.addFragment(new VipServerFragment(), "Vip Server");

        viewPager.setAdapter(pagerAdapter);

//Create interstial ad object.
        interstitialAd = new InterstitialAd(this);
//Set the interstial ad unit.
        interstitialAd.setAdUnitId(getString(R.string.Admob_intertesial_id));
//Create ad request.
        com.google.android.gms.ads.AdRequest interstitialAdRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
//Load ad request.
        interstitialAd.loadAd(interstitialAdRequest);
        adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // Would throw if bind had not run, since adView is null until then.
        adView.loadAd(adRequest);

    }
}
