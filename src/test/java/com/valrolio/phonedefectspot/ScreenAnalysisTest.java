/*
 * Robolectric tests of the screen-analysis panel and the ColorTestView surface it starts. Before
 * each test the main screen is built, the panel and surface are fetched, and the analysis button
 * is clicked, so each test begins with the panel open in contrast mode. Helpers pick a mode's
 * radio button, press the slider's right end, and start the surface. The panel keeps a stored
 * value per mode, which start reads when drawing. The frequency test fakes time passing by winding
 * the surface's lastFrameTime back.
 */
package com.valrolio.phonedefectspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;

import app.screen.ColorTestView;
import app.screen.ScreenAnalysisView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenAnalysisTest {
    private PhoneDefectSpot main;
    private ScreenAnalysisView panel;
    private ColorTestView surface;

    @Before
    public void openScreenAnalysis() {
        main = AppRun.mainScreen();
        panel = main.screenAnalysisView;
        surface = main.analysisOverlay;
        main.controlPanel.screenAnalysisButton.performClick();
        AppRun.idle(0.2);
    }

    /** The radio buttons in order: contrast, hue, saturation, brightness, frequency. */
    private void pick(int mode) {
        // Child 1 of root holds two rows of radio buttons: modes 0 to 2 in the first row, 3 and 4
        // in the second, so mode 4 is child 1 of row 1.
        ViewGroup rows = (ViewGroup) panel.root.getChildAt(1);
        ViewGroup row = (ViewGroup) rows.getChildAt(mode < 3 ? 0 : 1);
        ((RadioButton) row.getChildAt(mode < 3 ? mode : mode - 3)).performClick();
    }

    /** Presses the slider at its right end, as a finger would. */
    private void slideToEnd() {
        SeekBar bar = panel.seekBar;
        // The press lands at the end of the track, at the start of the right padding, so the thumb
        // goes to max whatever the bar's width.
        float end = bar.getWidth() - bar.getPaddingRight();
        AppRun.drag(bar, end, bar.getHeight() / 2f, end, bar.getHeight() / 2f);
    }

    private void start() {
        panel.startButton.performClick();
        AppRun.idle(0.1);
    }

    @Test
    public void panelShowsCentred() {
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, main.controlPanel.getVisibility());
        View decor = main.getWindow().getDecorView();
        assertEquals((decor.getWidth() - panel.getWidth()) / 2f, panel.getX(), 0.5);
        assertEquals((decor.getHeight() - panel.getHeight()) / 2f, panel.getY(), 0.5);
    }

    @Test
    public void modesSetRangeLabelAndValueAndKeepEachOthersValues() {
        // Contrast runs to 100 %, hue to 360 degrees and frequency from 1.0 to 60.0 Hz. Going back
        // to contrast puts the slider at 100 again and leaves hue at 360, so each mode's value
        // survives switching.
        slideToEnd();
        assertEquals(100, panel.contrastValue);
        assertEquals("100%", panel.valueText.getText().toString());

        pick(1);
        assertEquals(1, panel.mode);
        assertEquals(360, panel.seekBar.getMax());
        assertEquals("Hue:", panel.label.getText().toString());
        assertEquals("0°", panel.valueText.getText().toString());
        slideToEnd();
        assertEquals("360°", panel.valueText.getText().toString());

        pick(4);
        assertEquals("1.0 Hz", panel.valueText.getText().toString());
        slideToEnd();
        assertEquals(60f, panel.frequencyValue, 0.01);
        assertEquals("60.0 Hz", panel.valueText.getText().toString());

        pick(0);
        assertEquals(100, panel.seekBar.getProgress());
        assertEquals("100%", panel.valueText.getText().toString());
        assertEquals(360, panel.hueValue);
    }

    @Test
    public void startDrawsEachModeFromThePanelsOwnValues() {
        // The stored values are set directly. Hue 120 must draw pure green and brightness 50 must
        // draw grey 127 (255 × 50 / 100 = 127.5, cut down).
        panel.contrastValue = 0;
        panel.hueValue = 120;
        panel.brightnessValue = 50;

        pick(1);
        start();
        assertTrue(main.analysisShown);
        assertEquals(View.VISIBLE, surface.getVisibility());
        assertEquals(Color.GREEN, surface.paint.getColor());
        // Back closes the running surface and brings back the main panel, so the analysis panel
        // must be reopened before each later start.
        main.onBackPressed();
        assertFalse(main.analysisShown);
        assertEquals(View.VISIBLE, main.controlPanel.getVisibility());

        main.controlPanel.screenAnalysisButton.performClick();
        pick(3);
        start();
        assertEquals(Color.rgb(127, 127, 127), surface.paint.getColor());
        main.onBackPressed();

        main.controlPanel.screenAnalysisButton.performClick();
        pick(0);
        start();
        // With contrast 0 the pixels at (1, 1) and (square + 1, square + 1) are white but (square
        // + 1, 1) is black, so the squares alternate like a checkerboard, each a twentieth of the
        // surface's shorter side.
        Bitmap drawn = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(drawn));
        int square = Math.min(surface.getWidth(), surface.getHeight()) / 20;
        assertEquals(Color.WHITE, drawn.getPixel(1, 1));
        assertEquals(Color.BLACK, drawn.getPixel(square + 1, 1));
        assertEquals(Color.WHITE, drawn.getPixel(square + 1, square + 1));
        main.onBackPressed();

        // At full contrast the base is white and the squares black.
        main.controlPanel.screenAnalysisButton.performClick();
        slideToEnd();
        start();
        assertEquals(Color.WHITE, surface.paint.getColor());
    }

    /**
     * Winds lastFrameTime back by millis so the next frame sees that much more elapsed time, then
     * idles briefly to let a frame run.
     */
    private void passes(long millis) {
        surface.lastFrameTime -= millis;
        AppRun.idle(0.05);
    }

    @Test
    public void frequencyModeFlipsBetweenWhiteAndBlackAndATapPausesIt() {
        // At 0.1 Hz, 6000 ms crosses one half-cycle boundary to black, and 5000 more crosses the
        // next one back to white.
        panel.frequencyValue = 0.1f;
        pick(4);
        start();
        assertEquals(Color.WHITE, surface.paint.getColor());
        // The loop is timed by the wall clock from lastFrameTime: moving that back stands for time
        // passing. At 0.1 Hz each half cycle lasts five seconds.
        passes(6000);
        assertEquals(Color.BLACK, surface.paint.getColor());
        passes(5000);
        assertEquals(Color.WHITE, surface.paint.getColor());

        // A tap in place sets paused and holds the colour through a further 5000 ms; a second tap
        // clears paused.
        AppRun.drag(surface, 20, 20, 20, 20);
        assertTrue(surface.paused);
        passes(5000);
        assertEquals(Color.WHITE, surface.paint.getColor());
        AppRun.drag(surface, 20, 20, 20, 20);
        assertFalse(surface.paused);

        // A run left paused does not carry its pause into the next one.
        AppRun.drag(surface, 20, 20, 20, 20);
        main.onBackPressed();
        main.controlPanel.screenAnalysisButton.performClick();
        // After the new start paused is false, and 6000 ms again gives black.
        start();
        assertFalse(surface.paused);
        passes(6000);
        assertEquals(Color.BLACK, surface.paint.getColor());
    }

    @Test
    public void iconDragsThePanelAndCloseReturnsToTheMainPanel() {
        float x = panel.getX(), y = panel.getY();
        // Dragging the location icon by (40, 30) must move the whole panel by the same amount.
        AppRun.drag(panel.locationIcon, 5, 5, 45, 35);
        assertEquals(x + 40, panel.getX(), 0.5);
        assertEquals(y + 30, panel.getY(), 0.5);

        panel.closeButton.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, main.controlPanel.getVisibility());
    }
}
