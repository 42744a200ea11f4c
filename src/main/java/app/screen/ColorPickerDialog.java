/*
 * A dialog for mixing an RGB color and managing saved colors. The constructor loads the saved list
 * from the ColorDatabaseHelper singleton, finds and styles the views, and hands this dialog to the
 * adapter, seek bar listeners and button listeners, each tagged with an index. The red, green and
 * blue fields are the shared state those listeners work against, and updatePreview paints them
 * into the preview swatch. Whoever opens the dialog assigns callback before show(), as
 * ControlClickListener does.
 */
package app.screen;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrolio.phonedefectspot.PhoneDefectSpot;
import com.valrolio.phonedefectspot.R;

import java.util.ArrayList;

/** @noinspection FieldCanBeLocal*/
public final class ColorPickerDialog extends Dialog {
  /**
   * Each channel starts at 255, so the first preview is white. Color.rgb packs each channel into 8
   * bits, so a value must stay within 0–255 or it spills into a neighbouring channel.
   */
  public int red = 255;
  public int green = 255;
  public int blue = 255;
  public SeekBar redSeekBar;
  public SeekBar greenSeekBar;
  public SeekBar blueSeekBar;
  public TextView redValue;
  public TextView greenValue;
  public TextView blueValue;
  public View colorPreview;
  public Button addColorButton;
  public ListView savedColorsList;
  public ColorListAdapter savedColorsAdapter;
  /**
   * This is the same list reference that the adapter receives at construction, so the adapter and
   * the dialog share one list.
   */
  public ArrayList savedColors;
  public Button applyButton;
  public Button cancelButton;
  /**
   * The constructor never sets this field. The caller must assign it after construction and before
   * the user can press a button.
   */
  public SpotCallbacks callback;
  public ColorDatabaseHelper colorDb;
    
  public ColorPickerDialog(PhoneDefectSpot spot) {
    super(spot);
    setContentView(R.layout.color_picker_dialog);
        
    // Load saved colors from the shared database helper
    colorDb = ColorDatabaseHelper.getInstance(spot.getApplicationContext());
    // The saved colors are read before any view exists, so the list is complete by the time the
    // adapter is built.
    savedColors = colorDb.getAllColors();
        
    // Initialize UI references
    redSeekBar = findViewById(R.id.red_seekbar);
    greenSeekBar = findViewById(R.id.green_seekbar);
    blueSeekBar = findViewById(R.id.blue_seekbar);
    redValue = findViewById(R.id.red_value);
    greenValue = findViewById(R.id.green_value);
    blueValue = findViewById(R.id.blue_value);
    colorPreview = findViewById(R.id.color_preview);
    addColorButton = findViewById(R.id.add_color_button);
    applyButton = findViewById(R.id.apply_button);
    cancelButton = findViewById(R.id.cancel_button);
    savedColorsList = findViewById(R.id.saved_colors_list);
        
    // Create a dark background container for the dialog
    View dialogContainer = findViewById(R.id.dialog_container);

    // The layout may omit dialog_container, so the custom background is only applied when it
    // exists. For example, at density 2.0 the 12dp radius becomes 24px and the 3dp stroke becomes
    // 6px. At density 1.5, 4.5px truncates to 4.
    if (dialogContainer != null) {
      GradientDrawable dialogBackground = new GradientDrawable();
      dialogBackground.setShape(GradientDrawable.RECTANGLE);
      int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, 
          getContext().getResources().getDisplayMetrics());
      dialogBackground.setCornerRadius(cornerRadius);
      // The gradient runs top to bottom, from a dark grey-blue to a slightly lighter one.
      dialogBackground.setColors(new int[] {Color.argb(255, 40, 40, 50), Color.argb(255, 60, 60, 80)});
      dialogBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
      dialogBackground.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
      int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
          getContext().getResources().getDisplayMetrics());
      dialogBackground.setStroke(strokeWidth, Color.argb(255, 200, 200, 255));
      dialogContainer.setBackground(dialogBackground);
    }
    
    // Style the color preview
    GradientDrawable previewDrawable = new GradientDrawable();
    previewDrawable.setShape(GradientDrawable.RECTANGLE);
    previewDrawable.setColor(Color.WHITE);
    previewDrawable.setStroke(4, Color.GRAY);
    colorPreview.setBackground(previewDrawable);
    
    // Style the buttons
    GradientDrawable addButtonBg = new GradientDrawable();
    // Unlike the dialog container, the button radius (10), stroke (2) and padding (8) are raw
    // pixels, so they look smaller on dense screens. Only the text size is scaled, at 12sp.
    addButtonBg.setCornerRadius(10);
    addButtonBg.setColor(Color.rgb(70, 130, 230)); // Bright blue background
    addButtonBg.setStroke(2, Color.WHITE);
    addColorButton.setBackground(addButtonBg);
    addColorButton.setTextColor(Color.WHITE);
    addColorButton.setPadding(8, 8, 8, 8);
    addColorButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    
    GradientDrawable applyButtonBg = new GradientDrawable();
    applyButtonBg.setCornerRadius(10);
    applyButtonBg.setColor(Color.rgb(70, 130, 180));
    applyButtonBg.setStroke(2, Color.WHITE); // White border
    applyButton.setBackground(applyButtonBg);
    applyButton.setTextColor(Color.WHITE); 
    applyButton.setPadding(8, 8, 8, 8);
    applyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    
    GradientDrawable cancelButtonBg = new GradientDrawable();
    cancelButtonBg.setCornerRadius(10);
    cancelButtonBg.setColor(Color.rgb(80, 100, 160));
    cancelButtonBg.setStroke(2, Color.WHITE); // White border
    cancelButton.setBackground(cancelButtonBg);
    cancelButton.setTextColor(Color.WHITE);
    cancelButton.setPadding(8, 8, 8, 8);
    cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    
    // Get title and labels and change their color to white
    TextView titleText = findViewById(R.id.title_text);
    TextView savedColorsText = findViewById(R.id.saved_colors_text);

    // The title and saved-colors label are optional in the layout. The three value text views are
    // not null-checked, so the layout must provide them.
    if (titleText != null) {
      titleText.setTextColor(Color.WHITE);
    }

    if (savedColorsText != null) {
      savedColorsText.setTextColor(Color.WHITE);
    }

    redValue.setTextColor(Color.WHITE);
    greenValue.setTextColor(Color.WHITE);
    blueValue.setTextColor(Color.WHITE);
        
    // Set up saved colors list
    savedColorsAdapter = new ColorListAdapter(this, spot, savedColors);
    savedColorsList.setAdapter(savedColorsAdapter);
    
    // Set up seekbars
    styleSeekBar(redSeekBar);
    styleSeekBar(greenSeekBar);
    styleSeekBar(blueSeekBar);

    // The second argument names the channel: 0 for the red bar, 1 for green, 2 for blue.
    redSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
    greenSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
    blueSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 2));
    
    // Set up button listeners
    addColorButton.setOnClickListener(new ColorPickerClickListener(this, 0));
    applyButton.setOnClickListener(new ColorPickerClickListener(this, 1));
    cancelButton.setOnClickListener(new ColorPickerClickListener(this, 2));
        
    // Initialize preview
    updatePreview();
  }
    
  /**
   * Tints the seek bar's layers with SRC_IN, which keeps each layer's shape and alpha but replaces
   * its color. Progress and thumb turn blue and the unfilled track dark grey. The progress
   * drawable is cast to LayerDrawable, so a seek bar with any other progress drawable type throws
   * ClassCastException. A missing layer or thumb is skipped.
   */
  public static void styleSeekBar(SeekBar seekBar) {
    // Style the track (the line behind the thumb)
    android.graphics.drawable.LayerDrawable progressDrawable = 
        (android.graphics.drawable.LayerDrawable) seekBar.getProgressDrawable();
    if (progressDrawable != null) {
      // Style the progress (filled portion)
      android.graphics.drawable.Drawable progress = 
          progressDrawable.findDrawableByLayerId(android.R.id.progress);
      if (progress != null) {
        progress.setColorFilter(Color.rgb(30, 144, 255), android.graphics.PorterDuff.Mode.SRC_IN);
      }
      // Style the background (unfilled portion)
      android.graphics.drawable.Drawable background = 
          progressDrawable.findDrawableByLayerId(android.R.id.background);
      if (background != null) {
        background.setColorFilter(Color.rgb(80, 80, 80), android.graphics.PorterDuff.Mode.SRC_IN);
      }
    }
    // Style the thumb (the draggable circle)
    if (seekBar.getThumb() != null) {
      seekBar.getThumb().setColorFilter(Color.rgb(30, 144, 255), android.graphics.PorterDuff.Mode.SRC_IN);
    }
  }
    
  public final void updatePreview() {
    // For example, red 255, green 128 and blue 0 give 0xFFFF8000, an opaque orange.
    int color = Color.rgb(red, green, blue);
    ((GradientDrawable) colorPreview.getBackground()).setColor(color);
  }
}
