/*
 * Robolectric tests for the spin wheel, driven through its power button. Holding and releasing
 * spends one spin and one pool entry, and the wheel later settles on a win or a miss. With no
 * spins left or no network, nothing is spent. poolTotal sums the last pool row, which is 3+5+5+7 =
 * 20 right after the daily reset, so one spin lowers it to 19.
 */
package com.domain.jysinfotech.spinearn;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.domain.jysinfotech.spinearn.Models.SpinModel;
import com.domain.jysinfotech.spinearn.Models.WalletModel;
import com.domain.jysinfotech.spinearn.Utilities.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpinnerActivityTest {

    private static void holdAndRelease(View powerButton) throws InterruptedException {
        // The sleep is real time, and the idle then runs what the screen posted while the button
        // was held. The UP event is stamped 300 ms after the DOWN to match.
        long now = SystemClock.uptimeMillis();
        powerButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        powerButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static int poolTotal() {
        List<SpinModel> pools = Screens.db().getSpinlist();
        SpinModel pool = pools.get(pools.size() - 1);
        return Integer.parseInt(pool.getCount100()) + Integer.parseInt(pool.getCount1030())
                + Integer.parseInt(pool.getCount4050()) + Integer.parseInt(pool.getCount00());
    }

    @Test
    public void holdAndReleaseSpinsTheWheelForAPrize() throws InterruptedException {
        SpinnerActivity spinner = Screens.open(Screens.start(), R.id.spin, SpinnerActivity.class);
        View powerButton = spinner.findViewById(R.id.powerButton);
        holdAndRelease(powerButton);

        assertEquals("Spin Left: 19", ((TextView) spinner.findViewById(R.id.counterValue)).getText().toString());
        assertEquals("19", Screens.session(SessionManager.KEY_SPIN));
        assertEquals(19, poolTotal());
        // The button is disabled right after release and enabled again only after the looper has
        // run 20 s and the spin has played out.
        assertFalse(powerButton.isEnabled());

        // Advancing the main looper by 20 s lets the spin finish. The result is not fixed, so the
        // test accepts either a miss text with an empty wallet, or one Spin payin row whose coins
        // appear in the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        String info = ((TextView) spinner.findViewById(R.id.info)).getText().toString();
        List<WalletModel> wallet = Screens.db().getWalletlist();
        if (wallet.isEmpty()) {
            assertEquals("0. Better luck next time", info);
        } else {
            assertEquals(1, wallet.size());
            assertEquals("Spin", wallet.get(0).getGamename());
            assertEquals("payin", wallet.get(0).getTtype());
            assertEquals("Congratulation you won : " + wallet.get(0).getGcoin(), info);
        }
        assertTrue(powerButton.isEnabled());
    }

    @Test
    public void noSpinWithoutSpinsLeftOrInternet() throws InterruptedException {
        MainActivity main = Screens.start();
        Screens.session().spincount("0");
        SpinnerActivity spinner = Screens.open(main, R.id.spin, SpinnerActivity.class);
        holdAndRelease(spinner.findViewById(R.id.powerButton));
        // With 0 spins left, only a toast appears and the pool keeps its full 20.
        assertEquals("Sorry today's spin over!! Play again tommorrow", ShadowToast.getTextOfLatestToast());
        assertEquals(20, poolTotal());

        Screens.session().spincount("20");
        Screens.noInternet();
        spinner = Screens.open(main, R.id.spin, SpinnerActivity.class);
        holdAndRelease(spinner.findViewById(R.id.powerButton));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // After the alert, the bar's progress is read, then read again 200 ms later. Equal values
        // show that the bar stopped moving after release.
        ProgressBar powerBar = spinner.findViewById(R.id.powerBar);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        int released = powerBar.getProgress();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(released, powerBar.getProgress());
        // No spin was spent: the counter, session, pool and wallet all match the state after the
        // reset.
        assertEquals("Spin Left: 20", ((TextView) spinner.findViewById(R.id.counterValue)).getText().toString());
        assertEquals("20", Screens.session(SessionManager.KEY_SPIN));
        assertEquals(20, poolTotal());
        assertTrue(Screens.db().getWalletlist().isEmpty());
    }
}
