/*
 * Robolectric tests of the main screen. Colour swatches and the slider set the fullscreen
 * background, the eye button swaps the system bars and its icon, the handle moves the control
 * panel, and the scan, back key, pixel report, about and close buttons are driven end to end. Each
 * test builds its own main screen through AppRun.mainScreen, so no state carries over between
 * tests.
 */
package com.valrolio.phonedefectspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.screen.PixelAnalysisView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * Package-private so other tests in this package can read the shown colour the same way; the
     * cast fails if the background is ever set as another kind of drawable.
     */
    static int screenColor(PhoneDefectSpot main) {
        return ((ColorDrawable) main.fullscreenView.getBackground()).getColor();
    }

    /**
     * The screen opens white. Swatch 2 gives red, but swatch 1 at the starting slider value gives
     * rgb(64, 64, 64) rather than pure black, which the test takes as black's own scale.
     */
    @Test
    public void swatchesPickTheColourAndBlackAndWhiteUseTheirOwnScales() {
        PhoneDefectSpot main = AppRun.mainScreen();
        assertEquals(Color.WHITE, screenColor(main));
        main.controlPanel.colorContainer.getChildAt(2).performClick();
        assertEquals(Color.RED, screenColor(main));
        main.controlPanel.colorContainer.getChildAt(1).performClick();
        assertEquals(Color.rgb(64, 64, 64), screenColor(main));
    }

    @Test
    public void seekBarDimsTheColour() {
        PhoneDefectSpot main = AppRun.mainScreen();
        main.controlPanel.colorContainer.getChildAt(2).performClick();
        // At progress 50, red drops to 127: 255 × 50 / 100 = 127.5, cut down. White at the same
        // setting gives 223, not 127, so white does not follow the plain percentage.
        main.controlPanel.seekBar.setProgress(50);
        assertEquals(Color.rgb(127, 0, 0), screenColor(main));
        main.controlPanel.colorContainer.getChildAt(0).performClick();
        assertEquals(Color.rgb(223, 223, 223), screenColor(main));
    }

    @Test
    public void eyeButtonShowsAndHidesTheSystemBarsAndSwapsItsIcon() {
        PhoneDefectSpot main = AppRun.mainScreen();
        View decor = main.getWindow().getDecorView();
        // The app starts with the status bars hidden and the hide icon shown; each click flips
        // panelVisible, the bars and the icon together.
        assertFalse(decor.getRootWindowInsets().isVisible(WindowInsets.Type.statusBars()));
        assertEquals(R.drawable.eye_hide, shadowOf(main.controlPanel.exitButton.getDrawable()).getCreatedFromResId());

        main.controlPanel.exitButton.performClick();
        AppRun.idle(0.1);
        assertFalse(main.panelVisible);
        assertTrue(decor.getRootWindowInsets().isVisible(WindowInsets.Type.statusBars()));
        assertEquals(R.drawable.eye_show, shadowOf(main.controlPanel.exitButton.getDrawable()).getCreatedFromResId());

        main.controlPanel.exitButton.performClick();
        AppRun.idle(0.1);
        assertTrue(main.panelVisible);
        assertFalse(decor.getRootWindowInsets().isVisible(WindowInsets.Type.statusBars()));
        assertEquals(R.drawable.eye_hide, shadowOf(main.controlPanel.exitButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void handleDragsThePanel() {
        PhoneDefectSpot main = AppRun.mainScreen();
        float x = main.controlPanel.getX(), y = main.controlPanel.getY();
        // Dragging the handle by (60, 40) must move the whole panel by the same amount.
        AppRun.drag(main.controlPanel.dragHandle, 5, 5, 65, 45);
        assertEquals(x + 60, main.controlPanel.getX(), 0.5);
        assertEquals(y + 40, main.controlPanel.getY(), 0.5);
    }

    /**
     * The sweep square is drawn in the colour opposite the background, black on the default white.
     * Half a second in, the scan has left x 0 and a pixel 10 inside the square renders black.
     * After ten more seconds the scan is over and the panel and scan button are back.
     */
    @Test
    public void scanSweepsTheSquareInTheContrastColourAndGivesThePanelBackAtItsEnd() {
        PhoneDefectSpot main = AppRun.mainScreen();
        main.controlPanel.scanButton.performClick();
        assertTrue(main.scanShown);
        assertEquals(View.VISIBLE, main.scanOverlay.getVisibility());
        assertEquals(View.GONE, main.controlPanel.getVisibility());
        assertEquals(Color.BLACK, main.scanOverlay.scanPaint.getColor());
        AppRun.idle(0.5);
        assertTrue(main.scanOverlay.scanX > 0);
        int pixel = AppRun.screen(main).getPixel((int) main.scanOverlay.scanX + 10, (int) main.scanOverlay.scanY + 10);
        assertEquals(Color.BLACK, pixel);

        AppRun.idle(10);
        assertFalse(main.scanShown);
        assertEquals(View.GONE, main.scanOverlay.getVisibility());
        assertEquals(View.VISIBLE, main.controlPanel.getVisibility());
        assertEquals(View.VISIBLE, main.controlPanel.scanButton.getVisibility());
    }

    @Test
    public void backStopsTheScanFirstThenClosesTheOpenTestThenTheScreen() {
        PhoneDefectSpot main = AppRun.mainScreen();
        // With the black swatch picked, the scan paint turns white. Back first ends the scan, then
        // closes the open image test, and only with nothing open does it finish the activity.
        main.controlPanel.colorContainer.getChildAt(1).performClick();
        main.controlPanel.scanButton.performClick();
        assertEquals(Color.WHITE, main.scanOverlay.scanPaint.getColor());
        main.onBackPressed();
        assertFalse(main.scanShown);
        assertEquals(View.VISIBLE, main.controlPanel.getVisibility());

        main.controlPanel.imageTestButton.performClick();
        main.onBackPressed();
        assertEquals(View.GONE, main.imageTestView.getVisibility());
        assertEquals(View.VISIBLE, main.controlPanel.getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void scanPixelThenATapReportsThePixelsUnderIt() {
        PhoneDefectSpot main = AppRun.mainScreen();
        // With red shown, pixel scan adds a PixelAnalysisView as the content view's last child. A
        // tap at (160, 420) must raise a dialog whose TextViews, joined line by line, give red's
        // RGB values and an Excellent subpixel rating, and the overlay must be gone from its
        // parent afterwards.
        main.controlPanel.colorContainer.getChildAt(2).performClick();
        main.controlPanel.scanPixelButton.performClick();
        ViewGroup content = main.findViewById(android.R.id.content);
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertTrue(overlay instanceof PixelAnalysisView);
        AppRun.idle(0.1);
        AppRun.drag(overlay, 160, 420, 160, 420);

        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(report);
        StringBuilder text = new StringBuilder();
        LinearLayout rows = (LinearLayout) shadowOf(report).getView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TextView) text.append(((TextView) rows.getChildAt(i)).getText()).append('\n');
        }
        assertTrue(text.toString(), text.toString().contains("RGB Values: R: 255.0, G: 0.0, B: 0.0"));
        assertTrue(text.toString(), text.toString().contains("Subpixel Quality: Excellent"));
        assertTrue(overlay.getParent() == null);
    }

    @Test
    public void aboutOpensTheAboutScreenAndCloseEndsTheApp() {
        PhoneDefectSpot main = AppRun.mainScreen();
        main.controlPanel.aboutButton.performClick();
        assertTrue(AppRun.follow(main) instanceof AboutActivity);
        main.controlPanel.closeAppButton.performClick();
        assertTrue(main.isFinishing());
    }
}
