/*
 * Gives the tests one way into the app. start builds the launcher screen through its whole
 * startup. open clicks a menu button and builds the screen from the intent it started. The other
 * helpers reach the database, the session and the network state directly.
 */
package com.domain.jysinfotech.spinearn;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.domain.jysinfotech.spinearn.Utilities.DatabaseHandler;
import com.domain.jysinfotech.spinearn.Utilities.SessionManager;
import com.domain.jysinfotech.spinearn.Models.WalletModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// Test helper: starts the app as its launcher does and opens its screens from the menu.
final class Screens {

    static MainActivity start() {
        // setup runs create, start and resume, so the daily reset in onResume has already run when
        // this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends Activity> T open(MainActivity main, int menuButton, Class<T> screen) {
        main.findViewById(menuButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails at once when a button starts a different screen than the test expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void noInternet() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes WebUtils.isInternetAvailable return false.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static DatabaseHandler db() {
        // Each call makes a new handler on the application context. As the tests show, data
        // written through one instance is read back through the next.
        return new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    static String session(String key) {
        return session().getUserDetails().get(key);
    }

    static void saveWallet(String game, String date, String time, String coins, String type) {
        db().saveWallet(new ArrayList<>(Arrays.asList(new WalletModel(game, date, time, coins, type))));
    }

    static int balance() {
        // Coins in minus coins out; for example, 25000 paid in and 20000 paid out leave 5000.
        return db().getTotalpayin("payin") - db().getTotalpayout("payout");
    }
}
