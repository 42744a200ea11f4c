/*
 * Drives the colour picker dialog from the main screen's colour button. The tests cover the five
 * seeded entries, the sliders with their label and preview, loading a saved entry, and saving
 * under a name, including that a blank name is refused. They also check deleting from the list and
 * the database, and that Cancel leaves the screen colour alone while Apply sets it. Each test gets
 * a fresh app run and database. The static palette is copied before a test and written back
 * afterwards.
 */
package com.valrolio.phonedefectspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import app.screen.ColorDatabaseHelper;
import app.screen.ColorEntry;
import app.screen.ColorPickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {
    /**
     * JUnit builds a new instance for each test, so this copy is taken before every test runs.
     */
    private final int[] palette = PhoneDefectSpot.COLORS.clone();
    private PhoneDefectSpot main;

    @Before
    public void openTheApp() {
        // The shared helper belongs to one app run; each test's app has its own database.
        ColorDatabaseHelper.instance = null;
        main = AppRun.mainScreen();
    }

    @After
    public void restorePalette() {
        // COLORS is static and outlives the test. Copying the saved values back keeps one test's
        // colours out of the next.
        System.arraycopy(palette, 0, PhoneDefectSpot.COLORS, 0, palette.length);
    }

    private ColorPickerDialog openPicker() {
        main.controlPanel.nextColorButton.performClick();
        // The click only starts showing the dialog, so the looper runs briefly before the latest
        // dialog is read.
        AppRun.idle(0.1);
        return (ColorPickerDialog) ShadowDialog.getLatestDialog();
    }

    private static String names(ColorPickerDialog picker) {
        StringBuilder names = new StringBuilder();
        // Names are joined with a trailing comma, which is why the expected strings end in ','.
        for (Object entry : picker.savedColors) names.append(((ColorEntry) entry).name).append(',');
        return names.toString();
    }

    private void saveAs(ColorPickerDialog picker, String name) {
        picker.addColorButton.performClick();
        // The add button opens a name prompt whose content view is the EditText. The positive
        // button confirms it.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText(name);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(0.1);
    }

    @Test
    public void listsTheSeededColoursAndSlidersChangeLabelAndPreview() {
        ColorPickerDialog picker = openPicker();
        assertTrue(picker.isShowing());
        // The seeded entries come back in this order, which the child indexes below rely on.
        assertEquals("White,Black,Red,Green,Blue,", names(picker));
        assertEquals(5, picker.savedColorsList.getAdapter().getCount());
        picker.greenSeekBar.setProgress(40);
        assertEquals("40", picker.greenValue.getText().toString());
        // Only green was moved, so the preview's (255, 40, 255) shows that red and blue start at
        // 255.
        assertEquals(Color.rgb(255, 40, 255),
                ((GradientDrawable) picker.colorPreview.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void tappingASavedColourLoadsItIntoTheSliders() {
        ColorPickerDialog picker = openPicker();
        // Child 3 is Green, so loading it sets the sliders to (0, 255, 0).
        picker.savedColorsList.getChildAt(3).performClick();
        assertEquals(0, picker.redSeekBar.getProgress());
        assertEquals(255, picker.greenSeekBar.getProgress());
        assertEquals(0, picker.blueSeekBar.getProgress());
        assertEquals("255", picker.greenValue.getText().toString());
    }

    @Test
    public void saveWithANameStoresTheColourAndAnEmptyNameStoresNothing() {
        ColorPickerDialog picker = openPicker();
        picker.redSeekBar.setProgress(12);
        // A name of only spaces saves nothing, and the count stays at the five seeded entries.
        saveAs(picker, "  ");
        assertEquals(5, picker.savedColors.size());
        // Pink takes red 12 from the slider, and the others stay at their starting 255.
        saveAs(picker, "Pink");
        assertEquals(6, picker.savedColorsList.getAdapter().getCount());
        picker.findViewById(R.id.cancel_button).performClick();

        // Reopening reloads from the database, which shows the new entry was stored and is listed
        // after the seeded ones.
        ColorPickerDialog again = openPicker();
        assertEquals("White,Black,Red,Green,Blue,Pink,", names(again));
        ColorEntry pink = (ColorEntry) again.savedColors.get(5);
        assertEquals(12, pink.red);
        assertEquals(255, pink.green);
    }

    @Test
    public void deleteRemovesTheRowFromTheListAndTheDatabase() {
        ColorPickerDialog picker = openPicker();
        // Child 1 is Black. Its delete button must remove it from both the adapter and the stored
        // colours.
        picker.savedColorsList.getChildAt(1).findViewById(R.id.delete_color).performClick();
        AppRun.idle(0.1);
        assertEquals("White,Red,Green,Blue,", names(picker));
        assertEquals(4, picker.savedColorsList.getAdapter().getCount());
        assertEquals(4, ColorDatabaseHelper.getInstance(main).getAllColors().size());
    }

    @Test
    public void applyPutsTheColourOnTheScreenAndCancelLeavesItAsItWas() {
        ColorPickerDialog picker = openPicker();
        picker.redSeekBar.setProgress(10);
        picker.greenSeekBar.setProgress(20);
        picker.blueSeekBar.setProgress(30);
        // Cancel closes the dialog without applying, so the screen stays white despite the slider
        // moves.
        picker.cancelButton.performClick();
        assertFalse(picker.isShowing());
        assertEquals(Color.WHITE, MainScreenTest.screenColor(main));

        picker = openPicker();
        picker.redSeekBar.setProgress(10);
        picker.greenSeekBar.setProgress(20);
        picker.blueSeekBar.setProgress(30);
        // Apply closes the dialog and puts the slider colour (10, 20, 30) on the screen.
        picker.applyButton.performClick();
        assertFalse(picker.isShowing());
        assertEquals(Color.rgb(10, 20, 30), MainScreenTest.screenColor(main));
    }
}
