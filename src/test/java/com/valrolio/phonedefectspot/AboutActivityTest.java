/*
 * Checks the About screen, reached the way a user would from the main screen's About button. One
 * test reads the version label. Another presses each row and checks its pressed and normal
 * backgrounds and the intent it starts: a web page, a store page, a video page, a share chooser
 * around a text send, and a mail chooser around a mailto send. A third test covers the store row
 * when only a browser can open the store link.
 */
package com.valrolio.phonedefectspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private AboutActivity about;

    @Before
    public void openAbout() {
        // The splash runs out first. Then the About button's started activity is followed and
        // built.
        PhoneDefectSpot main = AppRun.mainScreen();
        main.controlPanel.aboutButton.performClick();
        about = (AboutActivity) AppRun.follow(main);
    }

    /** Presses the row, checks its pressed look, releases it and returns what it started. */
    private Intent press(View row, int pressed, int normal) {
        // DOWN and UP share one down time, so they form a single gesture at (5, 5) inside the row.
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Shadow drawables remember their resource id, which shows that pressing swaps in the
        // pressed image.
        assertEquals(pressed, shadowOf(row.getBackground()).getCreatedFromResId());
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(normal, shadowOf(row.getBackground()).getCreatedFromResId());
        // Takes the next intent from the shadow's queue of started activities, so each press reads
        // only what it started.
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void showsTheVersion() {
        assertEquals("V 1.0", about.versionText.getText().toString());
    }

    @Test
    public void eachRowOpensItsPage() {
        Intent web = press(about.webLayout, R.drawable.webk, R.drawable.web);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(about.getString(R.string.strmweb), web.getDataString());

        // The store row first tries the store app's market link for the pro package.
        Intent store = press(about.adsLayout, R.drawable.adsk, R.drawable.ads);
        assertEquals("market://details?id=com.valrolio.phonedefectspotpro", store.getDataString());

        Intent videos = press(about.tubeLayout, R.drawable.cttubek, R.drawable.cttube);
        assertEquals(Intent.ACTION_VIEW, videos.getAction());
        assertEquals(about.getString(R.string.strtub), videos.getDataString());

        // Share wraps a plain-text send in a chooser. The text ends with this app's own store
        // path.
        Intent share = press(about.shareLayout, R.drawable.ctsharek, R.drawable.ctshare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.valrolio.phonedefectspot"));

        // Mail wraps a mailto send in a chooser, with the subject filled in.
        Intent mail = press(about.mailLayout, R.drawable.ctmailk, R.drawable.ctmail);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent sendTo = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, sendTo.getAction());
        assertEquals("mailto", sendTo.getData().getScheme());
        assertEquals("contact@app.example", sendTo.getData().getSchemeSpecificPart());
        assertEquals("phonedefectspot", sendTo.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void storeRowFallsBackToTheWebStoreWithoutAStoreApp() {
        // With activity checking on, a start whose intent no activity resolves fails instead of
        // being recorded. The market link then fails, and only the browser resolve info registered
        // for the https link lets the fallback open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent webStore = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.valrolio.phonedefectspotpro"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(webStore, browser);

        Intent opened = press(about.adsLayout, R.drawable.adsk, R.drawable.ads);
        assertEquals(webStore.getDataString(), opened.getDataString());
    }
}
