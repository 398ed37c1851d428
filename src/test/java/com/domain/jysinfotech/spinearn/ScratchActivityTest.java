/*
 * Robolectric tests for the scratch card. A scratch across the card hides it and records one
 * result, an empty win pool forces a miss, a count of zero shows an alert that closes the screen,
 * and the next-card button needs the network. Each test starts from the menu, so the daily reset
 * has set the pools to 5 misses and 5 wins and the count to 10. The outcome is not fixed, so the
 * first test checks whichever branch the wallet shows.
 */
package com.domain.jysinfotech.spinearn;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.domain.jysinfotech.spinearn.Models.Scratch;
import com.domain.jysinfotech.spinearn.Models.WalletModel;
import com.domain.jysinfotech.spinearn.Utilities.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchActivityTest {

    // Scratches the card from side to side, down its height, as a finger would
    private static void scratch(View card) {
        // One DOWN at the top-left corner, then eleven MOVEs. These swing between the right and
        // left edges while y steps by a tenth of the height, from 0 to the full height. All events
        // share one timestamp.
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int row = 0; row <= 10; row++) {
            float y = card.getHeight() * row / 10f;
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, row % 2 == 0 ? card.getWidth() : 0, y, 0));
        }
    }

    private static Scratch pool() {
        // Reads the last pool row. A row saved after the reset, as in the no-wins test, is the one
        // the screen draws from.
        List<Scratch> pools = Screens.db().getScratchlist();
        return pools.get(pools.size() - 1);
    }

    private static String text(ScratchActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void scratchingPastAThirdRevealsAWinOrAMiss() {
        ScratchActivity screen = Screens.open(Screens.start(), R.id.scratch, ScratchActivity.class);
        View card = screen.findViewById(R.id.scratchCard);
        scratch(card);

        assertEquals(View.GONE, card.getVisibility());
        assertEquals("Scratch Left: 9", text(screen, R.id.conterValue));
        assertEquals("9", Screens.session(SessionManager.KEY_SCRATCH));
        List<WalletModel> wallet = Screens.db().getWalletlist();
        // An empty wallet means a miss, which takes one from the misses (5 to 4) and leaves the 5
        // wins. A win instead adds one payin row of 5 to 20 coins and takes one from the wins.
        if (wallet.isEmpty()) {
            assertEquals("Better luck next time!!", text(screen, R.id.textView));
            assertEquals(Arrays.asList("4", "5"), Arrays.asList(pool().getCnt00(), pool().getCnt100()));
        } else {
            assertEquals(1, wallet.size());
            assertEquals("Scratch", wallet.get(0).getGamename());
            assertEquals("payin", wallet.get(0).getTtype());
            int coins = Integer.parseInt(wallet.get(0).getGcoin());
            assertTrue(coins >= 5 && coins <= 20);
            assertEquals("Congratulation you won \n" + coins, text(screen, R.id.textView));
            assertEquals(Arrays.asList("5", "4"), Arrays.asList(pool().getCnt00(), pool().getCnt100()));
        }
    }

    @Test
    public void withNoWinsLeftAScratchIsAMissFromTheMisses() {
        MainActivity main = Screens.start();
        // Saved after the reset, this row with 3 misses and 0 wins becomes the pool in play. The
        // scratch must therefore be a miss and drop the misses to 2.
        Screens.db().saveScratchCount(new ArrayList<>(Arrays.asList(new Scratch("3", "0"))));
        ScratchActivity screen = Screens.open(main, R.id.scratch, ScratchActivity.class);
        scratch(screen.findViewById(R.id.scratchCard));

        assertEquals("Better luck next time!!", text(screen, R.id.textView));
        assertEquals(Arrays.asList("2", "0"), Arrays.asList(pool().getCnt00(), pool().getCnt100()));
        assertTrue(Screens.db().getWalletlist().isEmpty());
    }

    @Test
    public void withNoScratchesLeftTheAlertFinishesTheScreen() {
        MainActivity main = Screens.start();
        // With the count at 0, the alert shows as soon as the screen opens, before any scratch.
        Screens.session().scratchcount("0");
        ScratchActivity screen = Screens.open(main, R.id.scratch, ScratchActivity.class);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work queued by the click, so the finish request is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nextCardOpensAnotherScreenOnlyWithInternet() {
        MainActivity main = Screens.start();
        ScratchActivity screen = Screens.open(main, R.id.scratch, ScratchActivity.class);
        // With network, the button starts a fresh scratch screen and finishes this one. After
        // noInternet, the same click only shows the alert and the screen stays open.
        screen.findViewById(R.id.buttn).performClick();
        assertEquals(ScratchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        Screens.noInternet();
        screen = Screens.open(main, R.id.scratch, ScratchActivity.class);
        screen.findViewById(R.id.buttn).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(screen.isFinishing());
    }
}
