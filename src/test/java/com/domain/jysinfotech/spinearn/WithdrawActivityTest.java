/*
 * Robolectric tests for the withdrawal screen against a local SpinServer. A valid request is
 * posted, recorded as a payout and closes the screen. Each input check stops a bad request before
 * it is sent, and no network brings up the alert. Every test seeds 25000 coins as a payin, so each
 * balance reduces to one subtraction.
 */
package com.domain.jysinfotech.spinearn;

import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.domain.jysinfotech.spinearn.Models.WalletModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import spinserver.SpinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    private static SpinServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // The static server is created once and reused by every test in the class. Port 0 lets the
        // system pick a free port, and its address goes into the spinearn.url property before any
        // screen opens.
        if (server == null) {
            server = new SpinServer(0);
            System.setProperty("spinearn.url", server.baseUrl());
        }
    }

    private static WithdrawActivity open() {
        return Screens.open(Screens.start(), R.id.withdraw, WithdrawActivity.class);
    }

    private static void fill(WithdrawActivity screen, boolean paytm, String phone, String coins) {
        RadioGroup group = screen.findViewById(R.id.group);
        // The first radio button is checked only when paytm is true, so a test can leave the group
        // empty to reach the payment-mode check.
        if (paytm) {
            ((RadioButton) group.getChildAt(0)).setChecked(true);
        }
        ((EditText) screen.findViewById(R.id.phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.editcoins)).setText(coins);
        // Clicking the card submits the form with whatever was filled in.
        screen.findViewById(R.id.cardView5).performClick();
    }

    private static String text(WithdrawActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void paytmWithdrawalReachesTheServerAndIsPaidOut() throws InterruptedException {
        // A fixed device id lets the posted device_id be compared.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Screens.saveWallet("Spin", "01-12-2026", "10:00:00 AM", "25000", "payin");
        WithdrawActivity screen = open();
        assertEquals("25000", text(screen, R.id.coins));
        // 25000 coins show as 250.0, that is, coins divided by 100. Likewise, 20000 entered shows
        // 200.0 below.
        assertEquals("250.0", text(screen, R.id.rupees));
        // Counting the earlier requests first lets the test find its own request at index sent.
        int sent = server.requests.size();

        fill(screen, true, "9876543210", "20000");
        assertEquals("200.0", text(screen, R.id.coinrupee));
        // The reply arrives on a worker thread, so the loop waits in real time for up to 250
        // rounds of 20 ms, about 5 s. Each round idles the main looper so the handler message can
        // be delivered.
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        Map<String, String> request = server.requests.get(sent);
        assertEquals("paytm", request.get("payment_mode"));
        assertEquals("9876543210", request.get("mobile"));
        assertEquals("20000", request.get("numberofpoint"));
        assertEquals("200.0", request.get("amount"));
        assertEquals("a1b2c3", request.get("device_id"));
        WalletModel payout = Screens.db().getWalletlist().get(0);
        assertEquals("Withdraw", payout.getGamename());
        assertEquals("payout", payout.getTtype());
        // 25000 in minus 20000 out.
        assertEquals(5000, Screens.balance());
        assertEquals("Request Accepted! You will get your amount soon!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksStopARequestBeforeTheServer() {
        Screens.saveWallet("Spin", "01-12-2026", "10:00:00 AM", "25000", "payin");
        int sent = server.requests.size();

        // Each case uses a fresh screen and breaks one rule: no payment mode, a five-digit phone,
        // empty coins, more than the balance, then less than 20000.
        fill(open(), false, "9876543210", "20000");
        assertEquals("Select any payment mode!!", ShadowToast.getTextOfLatestToast());

        WithdrawActivity screen = open();
        fill(screen, true, "98765", "20000");
        assertEquals("Please enter correct number!!", ((EditText) screen.findViewById(R.id.phone)).getError().toString());

        fill(open(), true, "9876543210", "");
        assertEquals("Please enter correct Coins!!", ShadowToast.getTextOfLatestToast());

        fill(open(), true, "9876543210", "30000");
        assertEquals("Your balance is less than entered value!!", ShadowToast.getTextOfLatestToast());

        fill(open(), true, "9876543210", "100");
        assertEquals("Minimum transfer coins limit is 20000", ShadowToast.getTextOfLatestToast());

        // After a 10000 payout the balance is 15000. An entry of 10000 fits within the balance, so
        // only the 20000 minimum rejects it.
        Screens.saveWallet("Withdraw", "02-12-2026", "10:00:00 AM", "10000", "payout");
        fill(open(), true, "9876543210", "10000");
        assertEquals("Minimum transfer coins limit is 20000", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        // No case reached the server, and none of them recorded a payout.
        assertEquals(sent, server.requests.size());
        assertEquals(15000, Screens.balance());
    }

    @Test
    public void noInternetGivesTheAlert() {
        Screens.saveWallet("Spin", "01-12-2026", "10:00:00 AM", "25000", "payin");
        Screens.noInternet();
        WithdrawActivity screen = open();
        fill(screen, true, "9876543210", "20000");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The alert leaves the screen open and the coins untouched.
        assertFalse(screen.isFinishing());
        assertEquals(25000, Screens.balance());
    }
}
