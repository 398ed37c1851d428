/*
 * Robolectric tests for the menu screen. They check that it is the launcher, that its four buttons
 * open the right screens, that the daily reset runs only on first start or on a new day, and that
 * the transaction list shows the wallet and refreshes on resume. State written by one start is
 * read back through fresh handlers from Screens, so each check sees what the activity persisted.
 */
package com.domain.jysinfotech.spinearn;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.domain.jysinfotech.spinearn.Models.Scratch;
import com.domain.jysinfotech.spinearn.Models.SpinModel;
import com.domain.jysinfotech.spinearn.Utilities.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensEveryScreenOfTheMenu() {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the launcher from the merged manifest, so a change to the intent filter fails here
        // before any click.
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        MainActivity main = Screens.start();
        int[] buttons = {R.id.spin, R.id.scratch, R.id.withdraw, R.id.online};
        Class<?>[] screens = {SpinnerActivity.class, ScratchActivity.class, WithdrawActivity.class, Message_Application.class};
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own started screen, in button order.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void dailyResetOnFirstStartAndNewDayOnly() {
        Screens.start();
        assertPoolsAndCounts("20", "10");
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), Screens.session(SessionManager.KEY_DATE));

        // A second start on the same day must keep 19. This shows the reset depends on the date,
        // not on every start.
        Screens.session().spincount("19");
        Screens.start();
        assertEquals("19", Screens.session(SessionManager.KEY_SPIN));

        // A date from another day, zeroed counts and an extra pool row of zeros must all be
        // replaced. assertPoolsAndCounts then finds a single spin row again, which shows the old
        // rows were deleted.
        Screens.session().todaysdate("31-12-2025");
        Screens.session().spincount("0");
        Screens.session().scratchcount("0");
        Screens.db().savespinCount(new ArrayList<>(Arrays.asList(new SpinModel("0", "0", "0", "0"))));
        Screens.start();
        assertPoolsAndCounts("20", "10");
    }

    private static void assertPoolsAndCounts(String spins, String scratches) {
        List<SpinModel> spin = Screens.db().getSpinlist();
        assertEquals(1, spin.size());
        assertEquals(Arrays.asList("3", "5", "5", "7"), Arrays.asList(spin.get(0).getCount100(),
                spin.get(0).getCount1030(), spin.get(0).getCount4050(), spin.get(0).getCount00()));
        List<Scratch> scratch = Screens.db().getScratchlist();
        assertEquals(1, scratch.size());
        assertEquals("5", scratch.get(0).getCnt00());
        assertEquals("5", scratch.get(0).getCnt100());
        assertEquals(spins, Screens.session(SessionManager.KEY_SPIN));
        assertEquals(scratches, Screens.session(SessionManager.KEY_SCRATCH));
    }

    @Test
    public void transactionsShowTheWalletNewestFirstAndAgainOnReturn() {
        Screens.saveWallet("Spin", "01-12-2026", "10:00:00 AM", "30", "payin");
        Screens.saveWallet("Withdraw", "02-12-2026", "11:15:00 AM", "20000", "payout");
        // setup runs create, start and resume, so the rows come from the adapter built in
        // onResume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.transactions);
        // The later-saved, later-dated Withdraw row is listed first with serial 1, and the Spin
        // row second with serial 2.
        assertRow(list, 0, "1", "Withdraw", "02-12-2026", "11:15:00 AM", "20000");
        assertRow(list, 1, "2", "Spin", "01-12-2026", "10:00:00 AM", "30");

        // Saving while paused and then resuming must show three rows. That holds because onResume
        // builds a new adapter.
        controller.pause();
        Screens.saveWallet("Scratch", "03-12-2026", "09:05:00 AM", "12", "payin");
        controller.resume();
        assertEquals(3, list.getAdapter().getItemCount());
        assertRow(list, 0, "1", "Scratch", "03-12-2026", "09:05:00 AM", "12");
    }

    private static void assertRow(RecyclerView list, int position, String... texts) {
        // Idling the main looper lets the RecyclerView lay out its rows. Before that,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        int[] ids = {R.id.srno, R.id.textsc, R.id.textdt, R.id.texttm, R.id.textc};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) row.findViewById(ids[i])).getText().toString());
        }
    }
}
