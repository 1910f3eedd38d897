/*
 * Exercises MainActivity on Robolectric through the paths a user takes: the drawer menu, the
 * options menu, back presses and dialog buttons. Static helpers, also used by StartApp, start the
 * activity online or offline, pick items and advance the main looper. They also read back the
 * current screen, the latest dialog or the most recent started intent. select, click and closed
 * idle the main looper after acting. Fragment changes, dialog dismissals and animations are posted
 * rather than run at once, so a check made before idling would see the old state.
 */
package com.solsalin.myweddinginvitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.solsalin.myweddinginvitation.activities.MainActivity;
import com.solsalin.myweddinginvitation.fragments.Contact_Fragment;
import com.solsalin.myweddinginvitation.fragments.Direction_Fragment;
import com.solsalin.myweddinginvitation.fragments.Engagement_Fragment;
import com.solsalin.myweddinginvitation.fragments.HomeFragment;
import com.solsalin.myweddinginvitation.fragments.Marriage_Venue_Fragment;
import com.solsalin.myweddinginvitation.services.MediaPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Lets the clock run frame by frame, so that the bursts' animations advance as on a device. */
    static void idle(long millis) {
        // With the Choreographer paused, frame callbacks wait for the looper's clock instead of
        // running as soon as they are posted, so animations move only as the loop below advances
        // time.
        ShadowChoreographer.setPaused(true);
        // Each step is 16 ms, about one 60 Hz frame, and the last step is cut short so the total
        // is exactly millis: 1500 ms gives 93 steps of 16 ms and one of 12 ms.
        for (long elapsed = 0; elapsed < millis; elapsed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - elapsed)));
        }
    }

    static MainActivity start(boolean online) {
        // Online leaves Robolectric's default active network in place. Offline clears it before
        // the activity exists, so checks made during creation already see no network.
        if (!online) {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(null);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks a drawer item through its menu, which hands it to the activity's listener, and lets the screen settle. */
    static void select(MainActivity activity, int id) {
        NavigationView navigationView = activity.findViewById(R.id.navigation_view);
        // Flag 0 runs the item as a tap would, and the idle then runs work the listener queued on
        // the main looper, such as a committed fragment transaction.
        navigationView.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment screen(MainActivity activity) {
        // The tests expect every drawer screen, Home or not, to be added under the tag "Home", so
        // this finds whichever one is current.
        return activity.getSupportFragmentManager().findFragmentByTag("Home");
    }

    static AlertDialog dialogShowing(String message) {
        // This is the latest dialog Robolectric recorded, which need not come from the last
        // action. Requiring it to be showing with this exact message rules out reading an older,
        // dismissed one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    static void click(AlertDialog dialog, int button) {
        // button is a DialogInterface constant such as BUTTON_POSITIVE. The idle lets the
        // dismissal and anything the click posts run before the caller checks.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the drawer's closing animation, which a device drives by drawing, and tells whether it closed. */
    static boolean closed(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // computeScroll steps the drawer's settle animation. The loop runs at most 60 frames of 16
        // ms, about one second, and stops early once no part of the drawer is visible.
        for (int frame = 0; frame < 60 && drawer.isDrawerVisible(GravityCompat.START); frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return !drawer.isDrawerOpen(GravityCompat.START);
    }

    /**
     * With animate set to false the drawer opens fully at once, so it is open before any item is
     * picked and no animation is pending.
     */
    static void openDrawer(MainActivity activity) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    }

    @Test
    public void opensOnHomeTitledWithTheFirstDrawerItemAndABannerAndBurstsRoses() {
        MainActivity activity = start(true);
        Fragment home = screen(activity);
        assertTrue(home instanceof HomeFragment);
        // R.id.contaner is the container that every screen is expected to occupy.
        assertEquals(R.id.contaner, home.getId());
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        FrameLayout banner = activity.findViewById(R.id.banner);
        // Online, the first child of the R.id.banner frame is expected to be the ad banner.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view's child count tracks the live bursts. The waits below bring the clock
        // to 1.5 s, 7.9 s, 8.0 s and 10.0 s after setup.
        idle(1500);
        assertEquals("the layout and a rose burst", 2, content.getChildCount());
        idle(6400);
        assertEquals("the burst is over", 1, content.getChildCount());
        idle(100);
        assertEquals("the loop's first burst", 2, content.getChildCount());
        idle(2000);
        assertEquals("the loop's second burst", 3, content.getChildCount());
    }

    @Test
    public void destroyingTheMainScreenStopsTheMusicAndTheBursts() {
        // Built directly rather than through start, so Robolectric's default network stays active.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A one-element array lets the lambda count clicks, and this listener replaces any already
        // on the view. Clicks on R.id.btn are taken here as the sign that the bursts loop is still
        // running.
        int[] clicks = {0};
        controller.get().findViewById(R.id.btn).setOnClickListener(view -> clicks[0]++);
        controller.destroy();
        // After destroy, the application's record of stopped services must name
        // MediaPlayerService.
        assertEquals(MediaPlayerService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // Twelve seconds of clock after destroy must bring no click at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(0, clicks[0]);
    }

    @Test
    public void drawerScreensTakeTheirPlaceAndTitleAndCloseTheDrawer() {
        MainActivity activity = start(true);
        // These are parallel arrays: the i-th item must show the i-th screen class with the i-th
        // title. Home comes last, so the loop ends where the activity started.
        int[] items = {R.id.ic_venue, R.id.ic_direction, R.id.ic_contact, R.id.ic_engagement, R.id.ic_profile};
        Class<?>[] screens = {Marriage_Venue_Fragment.class, Direction_Fragment.class, Contact_Fragment.class, Engagement_Fragment.class, HomeFragment.class};
        String[] titles = {"Venue", "Direction", "Contact", "Engagement", "Home"};
        for (int i = 0; i < items.length; i++) {
            // The drawer is reopened before each pick because the previous pick is expected to
            // close it.
            openDrawer(activity);
            select(activity, items[i]);
            assertTrue(titles[i], screens[i].isInstance(screen(activity)));
            assertEquals(R.id.contaner, screen(activity).getId());
            assertEquals(titles[i], activity.getSupportActionBar().getTitle());
            assertTrue(titles[i], closed(activity));
        }
        // Online, no pick may raise any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineEngagementOffersTheNoInternetDialogInstead() {
        MainActivity activity = start(false);
        // Offline, the banner frame is expected to stay empty, with no AdView added.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.banner)).getChildCount());
        openDrawer(activity);
        select(activity, R.id.ic_engagement);
        // Offline, picking Engagement must leave Home as screen and title and still close the
        // drawer, showing the no-internet dialog instead.
        assertTrue(screen(activity) instanceof HomeFragment);
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertTrue(closed(activity));

        AlertDialog dialog = dialogShowing("Sorry No Internet Connection please try again later");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // The positive button only dismisses, and a null latest toast shows that it posts none.
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The item is picked again without reopening the drawer, since select reaches the listener
        // through the menu either way.
        select(activity, R.id.ic_engagement);
        dialog = dialogShowing("Sorry No Internet Connection please try again later");
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // The negative button also dismisses, but it toasts a prompt to connect.
        assertEquals("Please connect internet....", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesAnOpenDrawerAndNothingElse() {
        MainActivity activity = start(true);
        openDrawer(activity);
        activity.onBackPressed();
        assertTrue(closed(activity));
        assertNull(ShadowDialog.getLatestDialog());
        // Closing the drawer must use up the back press: no exit dialog appears and the activity
        // keeps running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOnHomeAsksBeforeExiting() {
        MainActivity activity = start(true);
        activity.onBackPressed();
        // The negative answer keeps the activity, and the positive one below makes it finish.
        click(dialogShowing("Do you really want to exit?"), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        click(dialogShowing("Do you really want to exit?"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromAnotherScreenReturnsHome() {
        MainActivity activity = start(true);
        select(activity, R.id.ic_venue);
        activity.onBackPressed();
        // The idle lets the fragment change triggered by back run before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(activity) instanceof HomeFragment);
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertNull(ShadowDialog.getLatestDialog());
    }

    static Intent chosen(Intent chooser) {
        // Share and mail are expected to be wrapped in a chooser, whose EXTRA_INTENT is the intent
        // being offered.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Picks a drawer action, checks that it leaves no drawer item checked, and returns what it started. */
    static Intent started(MainActivity activity, int id) {
        select(activity, id);
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Every item, not only the picked one, must be left unchecked, and the assertion
            // message is the failing item's title.
            assertFalse(menu.getItem(i).getTitle().toString(), menu.getItem(i).isChecked());
        }
        // Removes and returns the most recent start not yet read, or null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertIntent(String action, String data, Intent intent) {
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    @Test
    public void drawerActionsStartTheirIntentsAndLeaveNothingChecked() {
        MainActivity activity = start(true);
        Intent share = chosen(started(activity, R.id.ic_share));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the share text is fixed: it must finish with the app's store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.solsalin.myweddinginvitation"));

        assertIntent(Intent.ACTION_VIEW, "https://www.youtube.com/watch?v=VIDEO_ID", started(activity, R.id.ic_stream));
        assertIntent(Intent.ACTION_SENDTO, "mailto:invitations@mail.example", chosen(started(activity, R.id.nav_mail)));
        // Stream opens a view directly and mail goes through a chooser, while call only dials,
        // with no chooser.
        assertIntent(Intent.ACTION_DIAL, "tel:5550100", started(activity, R.id.nav_call));
    }

    @Test
    public void optionsMenuOpensTheStoreWhenOnline() {
        MainActivity activity = start(true);
        // Items from the Toolbar's menu are passed straight to onOptionsItemSelected, as a tap
        // would pass them.
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        activity.onOptionsItemSelected(menu.findItem(R.id.more));
        assertIntent(Intent.ACTION_VIEW, "market://search?q=pub:sampleapps", shadowOf(activity).getNextStartedActivity());

        // Only like's return value is checked: it must report the item as handled.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.like)));
        assertIntent(Intent.ACTION_VIEW, "market://details?id=com.solsalin.myweddinginvitation", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void optionsMenuOfflineOffersTheNoInternetDialogInstead() {
        MainActivity activity = start(false);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int id : new int[] {R.id.more, R.id.like}) {
            activity.onOptionsItemSelected(menu.findItem(id));
            // Nothing may be started. The no-internet dialog must show, and its positive button
            // dismisses it before the next item.
            assertNull(shadowOf(activity).getNextStartedActivity());
            click(dialogShowing("Sorry No Internet Connection please try again later"), DialogInterface.BUTTON_POSITIVE);
        }
    }
}
