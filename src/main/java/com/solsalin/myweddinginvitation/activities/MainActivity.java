/*
 * Hosts the invitation's main screen: a toolbar, a navigation drawer that swaps content fragments
 * into one container, and a button whose clicks release a burst of flower particles. onCreate
 * shows the home fragment on a fresh start and wires the drawer. It then schedules one burst after
 * 1.5 s and a repeating burst from 8 s on, both through performClick on the same button.
 * Connectivity is checked once at creation and stored in isInternetPresent. That flag decides
 * whether the banner and interstitial ads are created, and whether the online menu actions run or
 * show the no-connection dialog. Every content fragment is committed under the tag "Home", which
 * onBackPressed relies on to find whatever is showing.
 */
package com.solsalin.myweddinginvitation.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.solsalin.myweddinginvitation.R;
import com.solsalin.myweddinginvitation.classes.ConnectionDetector;
import com.solsalin.myweddinginvitation.fragments.Contact_Fragment;
import com.solsalin.myweddinginvitation.fragments.Direction_Fragment;
import com.solsalin.myweddinginvitation.fragments.Engagement_Fragment;
import com.solsalin.myweddinginvitation.fragments.HomeFragment;
import com.solsalin.myweddinginvitation.fragments.Marriage_Venue_Fragment;
import com.solsalin.myweddinginvitation.services.MediaPlayerService;
import com.plattysoft.leonids.ParticleSystem;

import java.util.Random;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    private AdView adView;
    private ConnectionDetector cd;
    /**
     * Read once in onCreate and never refreshed, so a connection gained or lost later is not
     * noticed until the activity is created again.
     */
    private boolean isInternetPresent;
    private Context context;
    private NavigationView navigationView;
    DrawerLayout mDrawer;
    private Button btn;
    public int[] roses;
    /**
     * Created only when isInternetPresent is true at start, so it stays null offline; the
     * engagement branch checks the flag before touching it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Kept as fields so onDestroy can remove their pending runnables: burstLoopHandler carries the
     * self-repeating first_run, and firstBurstHandler carries the single early burst.
     */
    private Handler burstLoopHandler, firstBurstHandler;
    private final int[] wallpapers_items = {
            R.drawable.appicon
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        roses = new int[]{R.drawable.flow, R.drawable.fa, R.drawable.fb, R.drawable.fd, R.drawable.fc, R.drawable.flow, R.drawable.fd, R.drawable.fc};

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // On recreation the fragment manager restores the previous fragment itself, so adding
        // HomeFragment only on a fresh start keeps the restored screen from being replaced.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment FragmentInstance = new HomeFragment();
            // The tag "Home" is used for every content fragment, not only this one, so
            // findFragmentByTag("Home") in onBackPressed returns whichever fragment is in the
            // container.
            fragmentTransaction.replace(R.id.contaner, FragmentInstance, "Home");
            fragmentTransaction.commit();
        }
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);
        initNavigationDrawer();

        burstLoopHandler = new Handler();
        // The first repeating burst fires 8000 ms after creation, and first_run then re-posts
        // itself every 2000 ms, giving clicks at 8 s, 10 s, 12 s and so on.
        burstLoopHandler.postDelayed(new first_run(burstLoopHandler), 8000);

        firstBurstHandler = new Handler();
        // One early burst at 1500 ms, well before the repeating loop begins.
        firstBurstHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                btn.performClick();

            }
        }, 1500);

        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();

        // When offline at start, neither ad is created, which leaves adView and mInterstitialAd
        // null for the rest of the activity's life.
        if (isInternetPresent) {
            displayAd();
            setupInterstialAd();
        }
    }

    /**
     * Marks the first menu item checked and uses its title for the toolbar, installs the item
     * listener, then attaches a toggle that links the drawer to the toolbar's navigation icon.
     * Titles are read by menu position, so positions 0 to 4 must stay in the same order as the ids
     * handled in the switch.
     */
    public void initNavigationDrawer() {

        navigationView = findViewById(R.id.navigation_view);

        navigationView.getMenu().getItem(0).setChecked(true);
        getSupportActionBar().setTitle("" + navigationView.getMenu().getItem(0).getTitle().toString());

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Clears the checks first; returning true at the end lets the navigation view mark
                // the chosen item as selected.
                disbleAllOption();
                switch (menuItem.getItemId()) {
                    case R.id.ic_profile:
                        getSupportActionBar().setTitle("" + navigationView.getMenu().getItem(0).getTitle().toString());
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        Fragment FragmentInstance = new HomeFragment();
                        fragmentTransaction.replace(R.id.contaner, FragmentInstance, "Home");
                        fragmentTransaction.commit();
                        // mDrawer is assigned later in initNavigationDrawer, but this code runs
                        // only on a later selection, by which time it is set.
                        mDrawer.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.ic_engagement: {
                        // The flag is checked before mInterstitialAd, which is null when the
                        // device was offline at creation. The ad is shown only if it has finished
                        // loading, and the fragment swap happens either way.
                        if (isInternetPresent) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                            getSupportActionBar().setTitle("" + navigationView.getMenu().getItem(1).getTitle().toString());
                            FragmentManager fragmentManager1 = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                            Fragment FragmentInstance1 = new Engagement_Fragment();
                            fragmentTransaction1.replace(R.id.contaner, FragmentInstance1, "Home");
                            fragmentTransaction1.commit();
                        } else {
                            no_internet();
                        }
                        mDrawer.closeDrawer(GravityCompat.START);
                    }
                    break;
                    case R.id.ic_venue:
                        getSupportActionBar().setTitle("" + navigationView.getMenu().getItem(2).getTitle().toString());
                        FragmentManager fragmentManager2 = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
                        Fragment FragmentInstance2 = new Marriage_Venue_Fragment();
                        fragmentTransaction2.replace(R.id.contaner, FragmentInstance2, "Home");
                        fragmentTransaction2.commit();
                        mDrawer.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.ic_direction:
                        getSupportActionBar().setTitle("" + navigationView.getMenu().getItem(3).getTitle().toString());
                        FragmentManager fragmentManager3 = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction3 = fragmentManager3.beginTransaction();
                        Fragment FragmentInstance3 = new Direction_Fragment();
                        fragmentTransaction3.replace(R.id.contaner, FragmentInstance3, "Home");
                        fragmentTransaction3.commit();
                        mDrawer.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.ic_contact:
                        getSupportActionBar().setTitle("" + navigationView.getMenu().getItem(4).getTitle().toString());
                        FragmentManager fragmentManager4 = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction4 = fragmentManager4.beginTransaction();
                        Fragment FragmentInstance4 = new Contact_Fragment();
                        fragmentTransaction4.replace(R.id.contaner, FragmentInstance4, "Home");
                        fragmentTransaction4.commit();
                        mDrawer.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.ic_share:
                        // A failure to start the chooser is caught and printed, leaving the screen
                        // unchanged.
                        try {
                            // The store link is built from the running app's package name, so it
                            // follows whatever package this build is installed under.
                            String shareAppSubject = "Download My Wedding Invitation\n Ravi Weds Anita App(Open it in Google Play Store to Download the Application):\n" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("text/plain");
                            i.putExtra(Intent.EXTRA_TEXT, shareAppSubject);
                            startActivity(Intent.createChooser(i, "Share via"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.ic_stream:
                        // Opens the video link in any app that handles a view intent for it,
                        // without consulting the connection flag.
                        Intent yotube_act = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=VIDEO_ID"));
                        startActivity(yotube_act);
                        break;

                    case R.id.nav_mail:
                        Intent intent_mail = new Intent(Intent.ACTION_SENDTO);
                        intent_mail.setData(Uri.parse("mailto:invitations@mail.example")); // only email apps should handle this
                        intent_mail.putExtra(Intent.EXTRA_SUBJECT, "");
                        startActivity(Intent.createChooser(intent_mail, "Send email..."));
                        break;

                    case R.id.nav_call:
                        // ACTION_DIAL only fills in the dialer, so the user still places the call
                        // and no call permission is involved.
                        Intent intent_call = new Intent(Intent.ACTION_DIAL);
                        intent_call.setData(Uri.parse("tel:5550100"));
                        startActivity(intent_call);
                        break;
                    default:
                        break;
                }
                return true;
            }

        });

        navigationView.getHeaderView(0);

        mDrawer = findViewById(R.id.drawer_layout);
        // The toggle listens to drawer opening and closing to animate the toolbar icon; these
        // overrides only call through to it.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

        };
        mDrawer.addDrawerListener(drawerToggle);
        // Aligns the icon with the drawer's current open or closed state right after setup.
        drawerToggle.syncState();
    }

    /**
     * Unchecks the six items by id before a new selection or a return to home, so that only one
     * item shows as selected.
     */
    public void disbleAllOption() {
        navigationView.getMenu().findItem(R.id.ic_profile).setChecked(false);
        navigationView.getMenu().findItem(R.id.ic_engagement).setChecked(false);
        navigationView.getMenu().findItem(R.id.ic_venue).setChecked(false);
        navigationView.getMenu().findItem(R.id.ic_direction).setChecked(false);
        navigationView.getMenu().findItem(R.id.ic_contact).setChecked(false);
        navigationView.getMenu().findItem(R.id.ic_share).setChecked(false);
    }


    /**
     * Handles both real taps and the scheduled performClick calls by releasing one burst from the
     * button. The system holds up to 200 particles, each living 5000 ms, and oneShot emits 100 of
     * them at once from the view.
     */
    @Override
    public void onClick(View view) {
        int roseIndex = 0;
        try {
            Random random = new Random();
            // nextInt(4) yields 0 to 3, so the image is one of roses[0] to roses[3]; if anything
            // throws, the index stays 0.
            roseIndex = random.nextInt(4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The particle system is tied to this activity; onDestroy removes the delayed clicks.
        new ParticleSystem(MainActivity.this, 200, roses[roseIndex], 5000)
                .setSpeedRange(0.1f, 0.25f)
                .setRotationSpeedRange(90, 0.50f)
                .setInitialRotationRange(0, 360)
                .oneShot(view, 100);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Both store actions depend on the connection flag. The like branch returns true, while the
     * more branch has no return, so after it runs control still reaches the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.more) {
            if (isInternetPresent) {
                try {
                    // The market scheme opens the store app's search; if no app can handle it, the
                    // exception is caught and printed.
                    android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
                    intent.setData(android.net.Uri
                            .parse("market://search?q=pub:sampleapps"));
                    startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                no_internet();
            }

        }
        if (id == R.id.like) {
            if (isInternetPresent) {
                try {
                    startActivity(new android.content.Intent(
                            android.content.Intent.ACTION_VIEW, android.net.Uri
                            .parse("market://details?id="
                                    + getPackageName())));
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {
                no_internet();
            }


            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a two-button notice. Both buttons close it, and only Cancel also shows a short toast.
     */
    public void no_internet() {


        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Sorry No Internet Connection please try again later");
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Toast.makeText(MainActivity.this, "Please connect internet....", Toast.LENGTH_SHORT).show();
                    }
                });

        builder.create();
        builder.show();
    }

    /**
     * Back closes an open drawer first. On the visible home fragment it asks before finishing, and
     * on any other visible content fragment it returns to home instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Because every content fragment shares this tag, the lookup finds the current one
        // whatever its class.
        Fragment currentFragment = fragmentManager.findFragmentByTag("Home");

        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else if (currentFragment instanceof HomeFragment && currentFragment.isVisible()) {

            disbleAllOption();
            getSupportActionBar().setTitle("" + navigationView.getMenu().getItem(0).getTitle().toString());
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    this);
            alertDialogBuilder.setIcon(R.drawable.appicon);
            // Setting Dialog Title
            alertDialogBuilder.setTitle("Confirm");
            // Setting Dialog Message
            alertDialogBuilder
                    .setMessage("Do you really want to exit?");


            alertDialogBuilder.setPositiveButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // Ends this activity, after which onDestroy stops the music service.
                            finish();
                        }
                    });
            alertDialogBuilder.setNegativeButton(
                    "No",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // Showing Alert Message
            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        } else if (currentFragment.isVisible()) {
            // The shown fragment is not HomeFragment here, so a new one replaces it and the title
            // and checks are reset to match.
            FragmentManager fragmentManager1 = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
            Fragment FragmentInstance1 = new HomeFragment();
            fragmentTransaction1.replace(R.id.contaner, FragmentInstance1, "Home");
            fragmentTransaction1.commit();
            disbleAllOption();
            getSupportActionBar().setTitle("" + navigationView.getMenu().getItem(0).getTitle().toString());
        }
    }

    /**
     * Destroys the banner, then empties both handlers with a null token, which removes all of
     * their posted runnables and messages.
     */
    @Override
    protected void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }
        burstLoopHandler.removeCallbacksAndMessages(null);
        firstBurstHandler.removeCallbacksAndMessages(null);
        // Stops the music started by the splash screen, so playback lasts exactly as long as this
        // activity; a recreation for a configuration change keeps it playing.
        if (!isChangingConfigurations()) {
            Intent intent = new Intent(MainActivity.this, MediaPlayerService.class);
            stopService(intent);
        }
        super.onDestroy();
    }

    /**
     * Builds the banner in code and adds it to the banner frame before requesting an ad. adView is
     * assigned first, so if a later step throws and the exception is swallowed, pause, resume and
     * destroy still reach that instance.
     */
    private void displayAd() {
        try {
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_id));
            FrameLayout frameLayout = findViewById(R.id.banner);
            frameLayout.addView(adView);
            AdRequest adRequestBuilder = new AdRequest.Builder().build();
            adView.loadAd(adRequestBuilder);
        } catch (Exception e) {
        }
    }

    /**
     * Starts loading the interstitial at creation so it may be ready when the engagement item is
     * picked; the isLoaded check guards the show.
     */
    private void setupInterstialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

   /**
    * adView is null when the device was offline at creation, hence the null checks here and in
    * onResume.
    */
   @Override
   public void onPause() {
       if (adView != null) {
           adView.pause();
       }
       super.onPause();

   }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    // Fires the particle button every two seconds, rescheduling itself each time
    private class first_run implements Runnable {
        /**
         * The handler this runnable re-posts itself on. It must be burstLoopHandler so that the
         * removal in onDestroy stops the loop.
         */
        final Handler ha;

        public first_run(Handler handler) {
            ha = handler;
        }

        @Override
        public void run() {
            // Reschedules before clicking, so the two-second cycle continues even if the click
            // throws; onDestroy removes this callback.
            ha.postDelayed(this, 2000);
            btn.performClick();
        }

    }
}
