package com.domain.jysinfotech.spinearn;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageApplicationTest {

    private static final String PAGE = "details?id=com.domain.spinandwin.spinearnonline";

    @Test
    public void buttonOpensTheStoreApp() {
        Message_Application screen = Screens.open(Screens.start(), R.id.online, Message_Application.class);
        screen.findViewById(R.id.buttn).performClick();
        assertEquals("market://" + PAGE, shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void buttonOpensTheStoreWebPageWhereNoAppTakesMarket() {
        Message_Application screen = Screens.open(Screens.start(), R.id.online, Message_Application.class);
        String web = "http://play.google.com/store/apps/" + PAGE;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the market launch fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.buttn).performClick();
        assertEquals(web, shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
