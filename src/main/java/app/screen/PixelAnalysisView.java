/*
 * Acts as a one-shot probe laid over the screen: the first down captures the whole window as a
 * bitmap, measures the 21 by 21 pixel square around the touch and shows the results in a dialog,
 * and then the view removes itself from its parent. The measurement gives per-channel averages, an
 * average luminance, per-channel consistency scores and their mean, which selects a quality grade
 * and a recommendation. Each result row is built by spot.addInfoRow. Any other action goes to the
 * default View handling.
 */
package app.screen;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valrolio.phonedefectspot.PhoneDefectSpot;

public final class PixelAnalysisView extends View {
   /**
    * Supplies the window to capture and the context for the dialog and its views.
    */
   public final PhoneDefectSpot spot;

   public PixelAnalysisView(PhoneDefectSpot spot, PhoneDefectSpot context) {
      super(context);
      this.spot = spot;
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
         int touchX = (int)event.getX();
         int touchY = (int)event.getY();
         View rootView = spot.getWindow().getDecorView().getRootView();
         // The drawing cache is switched on only long enough to copy it into bitmap.
         rootView.setDrawingCacheEnabled(true);
         Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
         int blueSum = 0;
         rootView.setDrawingCacheEnabled(false);
         // A touch outside the captured bitmap skips the analysis, but the view is still removed
         // below.
         if (touchX >= 0 && touchY >= 0 && touchX < bitmap.getWidth() && touchY < bitmap.getHeight()) {
            int[] colors = PhoneDefectSpot.COLORS;
            int minRed = 255;
            double luminanceSum = 0.0;
            int minGreen = 255;
            int minBlue = 255;
            int redSum = 0;
            int count = 0;
            int greenSum = 0;
            int maxRed = 0;
            int maxGreen = 0;
            int maxBlue = 0;

            // sample the 21x21 pixel square around the touch point
            for(int py = touchY - 10; py <= touchY + 10; ++py) {
               // Near an edge only in-bounds pixels count: a touch at (0, 0) samples px and py
               // from 0 to 10, so 121 pixels instead of 441.
               for(int px = touchX - 10; px <= touchX + 10; ++px) {
                  if (px >= 0 && py >= 0 && px < bitmap.getWidth() && py < bitmap.getHeight()) {
                     count++;
                     int pixel = bitmap.getPixel(px, py);
                     int red = Color.red(pixel);
                     int green = Color.green(pixel);
                     int blue = Color.blue(pixel);
                     minRed = Math.min(minRed, red);
                     maxRed = Math.max(maxRed, red);
                     minGreen = Math.min(minGreen, green);
                     maxGreen = Math.max(maxGreen, green);
                     minBlue = Math.min(minBlue, blue);
                     maxBlue = Math.max(maxBlue, blue);
                     redSum += red;
                     greenSum += green;
                     blueSum += blue;
                     // Relative luminance with the BT.709 weights 0.2126, 0.7152 and 0.0722,
                     // summed here and averaged later.
                     luminanceSum = blue * 0.0722 + (green * 0.7152 + red * 0.2126) + luminanceSum;
                  }
               }
            }

            // count is at least 1, because the touched pixel itself passed the bounds check, so no
            // division by zero occurs.
            double samples = (double)count;
            double avgRed = redSum / samples;
            double avgGreen = greenSum / samples;
            double avgBlue = blueSum / samples;
            // a channel's consistency is 100% minus its value range as a percentage of 255
            double redConsistency = 100.0 - (double)(maxRed - minRed) / 255.0 * 100.0;
            double greenConsistency = 100.0 - (double)(maxGreen - minGreen) / 255.0 * 100.0;
            double brightness = luminanceSum / samples;
            double blueConsistency = 100.0 - (double)(maxBlue - minBlue) / 255.0 * 100.0;
            // Example: red spanning 100 to 151 scores 100 - 51 / 255 * 100 = 80; with green at 90
            // and blue at 100 the overall is 90.
            double overallConsistency = (redConsistency + greenConsistency + blueConsistency) / 3.0;
            String quality;
            // The comparisons are strict, so an overall of exactly 95.0 is graded Very Good, not
            // Excellent.
            if (overallConsistency > 95.0) {
               quality = "Excellent";
            } else if (overallConsistency > 90.0) {
               quality = "Very Good";
            } else if (overallConsistency > 85.0) {
               quality = "Good";
            } else if (overallConsistency > 80.0) {
               quality = "Average";
            } else if (overallConsistency > 70.0) {
               quality = "Below Average";
            } else if (overallConsistency > 60.0) {
               quality = "Poor";
            } else {
               quality = "Very Poor";
            }

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(spot);
            dialogBuilder.setTitle("Pixel Analysis Results");
            spot.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, null);
            LinearLayout layout = new LinearLayout(spot);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(30, 30, 30, 30);
            View colorSwatch = new View(spot);
            ViewGroup.MarginLayoutParams swatchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
            swatchParams.setMargins(0, 0, 0, 20);
            colorSwatch.setLayoutParams(swatchParams);
            // The averages are truncated to ints, so 127.9 is drawn as 127.
            colorSwatch.setBackgroundColor(Color.rgb((int)avgRed, (int)avgGreen, (int)avgBlue));
            layout.addView(colorSwatch);
            spot.addInfoRow(layout, "RGB Values", String.format("R: %.1f, G: %.1f, B: %.1f", avgRed, avgGreen, avgBlue));
            // Brightness is also shown as a share of 255, e.g. 127.5 as 50.0%.
            spot.addInfoRow(layout, "Brightness", String.format("%.1f/255 (%.1f%%)", brightness, brightness / 255.0 * 100.0));
            spot.addInfoRow(layout, "Red Consistency", String.format("%.1f%%", redConsistency));
            spot.addInfoRow(layout, "Green Consistency", String.format("%.1f%%", greenConsistency));
            spot.addInfoRow(layout, "Blue Consistency", String.format("%.1f%%", blueConsistency));
            spot.addInfoRow(layout, "Overall Consistency", String.format("%.1f%%", overallConsistency));
            spot.addInfoRow(layout, "Subpixel Quality", quality);
            StringBuilder recommendation = new StringBuilder();
            // Below 70 both sentences are added, so the notes accumulate rather than replace each
            // other.
            if (overallConsistency < 80.0) {
               recommendation.append("Screen shows pixel inconsistency. ");
               if (overallConsistency < 70.0) {
                  recommendation.append("Possible dead/stuck pixels or LCD bleed. ");
               }
            }

            // The brightness notes are independent of consistency, so one reading can carry
            // several notes; the default sentence appears only when none applied.
            if (brightness < 50.0) {
               recommendation.append("Screen brightness is low. ");
            } else if (brightness > 200.0) {
               recommendation.append("Screen brightness is very high. ");
            }

            if (recommendation.length() == 0) {
               recommendation.append("Screen appears to be functioning properly in this area.");
            }

            spot.addInfoRow(layout, "Recommendation", recommendation.toString());
            dialogBuilder.setView(layout);
            dialogBuilder.setPositiveButton("OK", new DialogDismissListener(1));
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
         }

         // Removal happens on every down, whether or not a dialog was shown, so each probe takes
         // exactly one tap.
         ViewGroup parent = (ViewGroup)this.getParent();
         if (parent != null) {
            parent.removeView(this);
         }

         return true;
      } else {
         return super.onTouchEvent(event);
      }
   }
}
