/*
 * Robolectric tests, run with native graphics, that drive the image-test, calibration and
 * scratch-inspection overlays of the main screen through clicks, drags and pinches, then read back
 * their fields, layout params and labels. Each test starts from a new main screen made in the
 * @Before method. The helpers openImageTest and openCalibration chain the needed clicks, because
 * the calibration overlay is reached only through the image test's button. After each click they
 * idle briefly so posted layout work runs before fields are read. Several checks reach views by
 * child index, so they depend on the order in which the overlays build their panels.
 */
package com.valrolio.phonedefectspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.screen.CalibrationView;
import app.screen.ScratchOverlayView;
import app.screen.ZoomImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCalibrationScratchTest {
    /**
     * Set anew by openTheApp before each test method runs.
     */
    private PhoneDefectSpot main;

    @Before
    public void openTheApp() {
        main = AppRun.mainScreen();
    }

    /**
     * Opens the image-test overlay from the main control panel and returns it; the short idle lets
     * it lay out so its size and image matrix are set before the tests read them.
     */
    private ZoomImageView openImageTest() {
        main.controlPanel.imageTestButton.performClick();
        AppRun.idle(0.1);
        return main.imageTestView;
    }

    /**
     * Calibration is reached by way of the image test's calibrationButton, so callers get the
     * calibration overlay with the image test already hidden, as the five-pattern test checks.
     */
    private CalibrationView openCalibration() {
        openImageTest().calibrationButton.performClick();
        AppRun.idle(0.1);
        return main.calibrationView;
    }

    /**
     * Covers initial centring, pinch zoom around the fingers with its limits, one-finger pan,
     * dragging the info panel, tap toggling of that panel, and closing back to the main control
     * panel.
     */
    @Test
    public void imageTestZoomsPansTogglesItsPanelAndCloses() {
        ZoomImageView zoom = openImageTest();
        assertEquals(View.VISIBLE, zoom.getVisibility());
        // Child 1 of the overlay is the floating panel, and that panel's child 1 holds the info
        // text as its first child; reordering the panel's views breaks these casts.
        LinearLayout panel = (LinearLayout) zoom.getChildAt(1);
        TextView info = (TextView) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
        assertEquals("Image: 240x160", info.getText().toString());
        float[] values = new float[9];
        zoom.imageView.getImageMatrix().getValues(values);
        // A 240x160 image starts unscaled and centred, so each translation is half the spare room:
        // a view 320 wide gives (320 - 240) / 2 = 40.
        assertEquals((zoom.getWidth() - 240) / 2f, values[Matrix.MTRANS_X], 0.5);
        assertEquals((zoom.getHeight() - 160) / 2f, values[Matrix.MTRANS_Y], 0.5);

        // The point of the image under the fingers stays under them.
        float[] pinched = {160, 350};
        // The finger point is mapped back to image coordinates before the pinch, so after zooming
        // the same image point can be mapped forward and compared with where the fingers are.
        Matrix inverse = new Matrix();
        zoom.imageView.getImageMatrix().invert(inverse);
        inverse.mapPoints(pinched);
        // Spreading the fingers from 200 to 2000 apart would be a tenfold zoom; the expected 5.0
        // shows the scale is capped at five.
        AppRun.pinch(zoom.imageView, 160, 350, 200, 2000);
        assertEquals(5.0f, zoom.scale, 0.001);
        zoom.imageView.getImageMatrix().mapPoints(pinched);
        assertEquals(160, pinched[0], 0.5);
        assertEquals(350, pinched[1], 0.5);
        assertEquals("Zoom: 5.0x (pinch to zoom)", zoom.zoomLabel.getText().toString());
        // Closing from 2400 to 200 apart asks for far less than the range allows, so the scale
        // stops at its lower limit of 0.5.
        AppRun.pinch(zoom.imageView, 160, 350, 2400, 200);
        assertEquals(0.5f, zoom.scale, 0.001);

        float offsetX = zoom.offsetX;
        // With scale at 0.5, a drag of 50 right and 30 down must move offsetX by the full 50, and
        // the panel stays visible because the finger moved.
        AppRun.drag(zoom.imageView, 100, 350, 150, 380, 10);
        assertEquals(offsetX + 50, zoom.offsetX, 0.5);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Dragging the panel 40 down must add 40 to its FrameLayout top margin, so the panel is
        // placed through its layout params.
        int top = ((FrameLayout.LayoutParams) panel.getLayoutParams()).topMargin;
        AppRun.drag(panel, 20, 20, 20, 60);
        assertEquals(top + 40, ((FrameLayout.LayoutParams) panel.getLayoutParams()).topMargin);

        // A down and up at the same point counts as a tap and toggles the panel: hidden after the
        // first, shown again after the second.
        AppRun.drag(zoom.imageView, 100, 400, 100, 400);
        assertEquals(View.GONE, panel.getVisibility());
        AppRun.drag(zoom.imageView, 100, 400, 100, 400);
        assertEquals(View.VISIBLE, panel.getVisibility());

        zoom.closeButton.performClick();
        assertEquals(View.GONE, zoom.getVisibility());
        assertEquals(View.VISIBLE, main.controlPanel.getVisibility());
    }

    @Test
    public void touchTestButtonOpensTheTouchTest() {
        openImageTest().touchTestButton.performClick();
        assertTrue(AppRun.follow(main) instanceof TouchTestActivity);
    }

    /**
     * The overlay opens on Grayscale (mode 0). Five next clicks run through modes 1 to 4 and wrap
     * back to Grayscale, and one prev click from mode 0 wraps the other way to Color Temperature.
     */
    @Test
    public void calibrationStepsThroughItsFivePatternsBothWays() {
        CalibrationView calibration = openCalibration();
        assertEquals(View.VISIBLE, calibration.getVisibility());
        assertEquals(View.GONE, main.imageTestView.getVisibility());
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            calibration.nextButton.performClick();
            seen.append(calibration.modeLabel.getText()).append(',');
        }
        assertEquals("RGB Primaries,Color Bars,Gamma Test,Color Temperature,Grayscale,", seen.toString());
        calibration.prevButton.performClick();
        assertEquals("Color Temperature", calibration.modeLabel.getText().toString());
    }

    /** The field a slider's label names, in the pattern it belongs to. */
    private static float field(CalibrationView c, String label) {
        // Keys join the mode number to the label text, so the same label, such as Red, selects
        // redPrimary in mode 1 but redLevel in mode 2; for gamma the test expects the header to
        // show gamma times ten, rounded.
        switch (c.mode + " " + label) {
            case "0 Gray Level": return c.grayLevel;
            case "1 Red": return c.redPrimary;
            case "1 Green": return c.greenPrimary;
            case "1 Blue": return c.bluePrimary;
            case "2 Red": return c.redLevel;
            case "2 Green": return c.greenLevel;
            case "2 Blue": return c.blueLevel;
            case "2 Black (0%)": return c.blackLevel;
            case "2 Above Black (6%)": return c.aboveBlackLevel;
            case "2 Gray (13%)": return c.midGrayLevel;
            case "2 White (92%)": return c.whiteLevel;
            case "3 Gamma": return Math.round(c.gamma * 10);
            case "4 Temperature (K)": return c.colorTemperature;
        }
        // An unknown mode and label pair fails the test, so a new or renamed slider must also be
        // added to the switch.
        throw new AssertionError("no field for " + label);
    }

    /**
     * Walks all five patterns from the first. In each, every SeekBar in sliderContainer is paired
     * with the row before it as its header, with the label first and the value text second. The
     * value the header shows must equal the field the label names. The thirteen sliders split one,
     * three, seven, one and one across the patterns.
     */
    @Test
    public void everyCalibrationSliderChangesTheFieldItIsLabelledWith() {
        CalibrationView calibration = openCalibration();
        int sliders = 0;
        for (int mode = 0; mode < 5; mode++) {
            ViewGroup rows = calibration.sliderContainer;
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (!(rows.getChildAt(i) instanceof SeekBar)) continue;
                SeekBar bar = (SeekBar) rows.getChildAt(i);
                // Each slider must follow its header row; a slider at index 0 would have no header
                // here.
                ViewGroup header = (ViewGroup) rows.getChildAt(i - 1);
                String label = ((TextView) header.getChildAt(0)).getText().toString();
                // Setting the progress it already has would not notify the listener, hence the
                // switch between 3 and 4.
                bar.setProgress(bar.getProgress() == 3 ? 4 : 3);
                float value = Float.parseFloat(((TextView) header.getChildAt(1)).getText().toString());
                assertEquals(label, value, field(calibration, label), 0.001);
                sliders++;
            }
            calibration.nextButton.performClick();
        }
        assertEquals(13, sliders);
    }

    /**
     * Child 3 of the slider container is a button both in the first pattern and in the one three
     * steps on; the first sets gradientFlipped, the second barsFlipped. Two more next clicks wrap
     * back to the first pattern, whose gradientRect is then dragged.
     */
    @Test
    public void flipButtonsFlipAndPatchesDragAndATapTogglesThePanel() {
        CalibrationView calibration = openCalibration();
        ((Button) calibration.sliderContainer.getChildAt(3)).performClick();
        assertTrue(calibration.gradientFlipped);
        for (int i = 0; i < 3; i++) calibration.nextButton.performClick();
        ((Button) calibration.sliderContainer.getChildAt(3)).performClick();
        assertTrue(calibration.barsFlipped);
        calibration.nextButton.performClick();
        calibration.nextButton.performClick();

        AppRun.screen(main);
        float top = calibration.patternView.gradientRect.top;
        // A drag starting at (160, 20), on the gradient patch, moves the patch by the finger's 40
        // pixels.
        AppRun.drag(calibration.patternView, 160, 20, 160, 60);
        assertEquals(top + 40, calibration.patternView.gradientRect.top, 0.5);

        // A tap in the bottom-left corner, away from the patch, toggles the control panel off and
        // then on again.
        AppRun.drag(calibration.patternView, 2, calibration.patternView.getHeight() - 2, 2, calibration.patternView.getHeight() - 2);
        assertEquals(View.GONE, calibration.controlPanel.getVisibility());
        AppRun.drag(calibration.patternView, 2, calibration.patternView.getHeight() - 2, 2, calibration.patternView.getHeight() - 2);
        assertEquals(View.VISIBLE, calibration.controlPanel.getVisibility());

        float y = calibration.controlPanel.getY();
        // The finger moves 100 up on the panel's first child, but the test expects the panel to
        // rise only 50.
        AppRun.drag(calibration.controlPanel.getChildAt(0), 10, 10, 10, -90);
        assertEquals(y - 50, calibration.controlPanel.getY(), 0.5);
        // A press and release with no movement on that child must still reach its click listener,
        // so drag handling lets taps through.
        boolean[] tapped = new boolean[1];
        calibration.controlPanel.getChildAt(0).setOnClickListener(v -> tapped[0] = true);
        AppRun.drag(calibration.controlPanel.getChildAt(0), 10, 10, 10, 10, 0);
        assertTrue(tapped[0]);

        calibration.closeButton.performClick();
        assertEquals(View.GONE, calibration.getVisibility());
        assertEquals(View.VISIBLE, main.controlPanel.getVisibility());
    }

    /**
     * A fixed 411x891 dp xxhdpi screen gives the nudges and edge limits a known size to work
     * against.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void scratchInspectionNudgesWithinTheScreenSwitchesAndDrags() {
        main.controlPanel.scratchInspectionButton.performClick();
        AppRun.idle(0.1);
        ScratchOverlayView scratch = main.scratchInspectionView;
        assertEquals(View.VISIBLE, scratch.getVisibility());
        // The nudge pad is the first child of the panel's third child. Its row 0 starts with up
        // and its row 1 has right as the second child, so the pad's layout must keep this order.
        ViewGroup pad = (ViewGroup) ((ViewGroup) scratch.panel.getChildAt(2)).getChildAt(0);
        View up = ((ViewGroup) pad.getChildAt(0)).getChildAt(0);
        View right = ((ViewGroup) pad.getChildAt(1)).getChildAt(1);

        float bandTop = scratch.bandRect.top;
        up.performClick();
        assertEquals(bandTop - 50, scratch.bandRect.top, 0.5);
        // Twenty right nudges are more than the room to the right, so the band ends flush with the
        // view's right edge instead of passing it.
        for (int i = 0; i < 20; i++) right.performClick();
        assertEquals(scratch.getWidth(), scratch.bandRect.right, 0.5);

        scratch.toggleBackgroundButton.performClick();
        assertFalse(scratch.whiteBackground);
        assertTrue(scratch.hintText.getText().toString().contains("black background"));
        // In the other mode the up nudges act on secondaryRect rather than on the band.
        scratch.switchModeButton.performClick();
        assertFalse(scratch.bandMode);
        assertTrue(scratch.hintText.getText().toString().startsWith("Blue inspection"));
        int rectTop = scratch.secondaryRect.top;
        // Sixty up nudges exceed the rect's starting distance from the top, so its top stops at 0;
        // the check that rectTop was positive shows it really moved.
        for (int i = 0; i < 60; i++) up.performClick();
        assertEquals(0, scratch.secondaryRect.top);
        assertTrue(rectTop > 0);

        scratch.switchModeButton.performClick();
        bandTop = scratch.bandRect.top;
        // The drag starts at the band's centre x, 100 below its top and so inside the band, and
        // moves it down 40.
        AppRun.drag(scratch, scratch.bandRect.centerX(), bandTop + 100, scratch.bandRect.centerX(), bandTop + 140);
        assertEquals(bandTop + 40, scratch.bandRect.top, 0.5);

        scratch.closeButton.performClick();
        assertEquals(View.GONE, scratch.getVisibility());
        // Closing also clears scratchShown on the main screen and brings its control panel back.
        assertFalse(main.scratchShown);
        assertEquals(View.VISIBLE, main.controlPanel.getVisibility());
    }
}
