/*
 * Checks ConnectionDetector against Robolectric's shadow of the system ConnectivityManager, which
 * lets the test swap the active network between calls. One detector is built before any network is
 * set and is then asked three times. So the test also confirms that it reads the network afresh on
 * each call rather than once at construction.
 */
package com.solsalin.myweddinginvitation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solsalin.myweddinginvitation.classes.ConnectionDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectionDetectorTest {
    @Test
    public void answersFromTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectionDetector detector = new ConnectionDetector(context);
        // The detector asks the same Context for the same service, so it sees what is set through
        // this shadow.
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(detector.isConnectingToInternet());

        // The network type is still Wi-Fi but the state is DISCONNECTED, so isConnected() is false
        // even though NetworkInfo is present.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(detector.isConnectingToInternet());

        // With no active network at all, the null branch is covered.
        connectivity.setActiveNetworkInfo(null);
        assertFalse(detector.isConnectingToInternet());
    }
}
