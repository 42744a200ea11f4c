/*
 * Handles clicks for the color picker dialog, with the action fixed by the mode given at
 * construction. Mode 0 opens a naming prompt whose OK button passes the typed name to
 * SaveColorClickListener. Mode 1 reports the dialog's current color to its callback and closes it.
 * Any other mode only closes the dialog.
 */
package app.screen;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.valrolio.phonedefectspot.R;

public final class ColorPickerClickListener implements View.OnClickListener {
    /**
     * Values other than 0 and 1 fall through to the default branch, which only closes the dialog.
     */
    public final int mode;
    public final ColorPickerDialog dialog;

    public ColorPickerClickListener(ColorPickerDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                AlertDialog.Builder builder = new AlertDialog.Builder(dialog.getContext());
                builder.setTitle(R.string.save_color);

                // SaveColorClickListener keeps this EditText and reads its text only when OK is
                // pressed, so the name is taken at that moment.
                final EditText input = new EditText(dialog.getContext());
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                input.setHint(R.string.color_name_hint);
                builder.setView(input);

                builder.setPositiveButton(android.R.string.ok, new SaveColorClickListener(dialog, input));
                builder.setNegativeButton(android.R.string.cancel, new DialogDismissListener(0));
                builder.show();

            }
            break;
            case 1: {
                // With no callback set, the chosen color is dropped, but the dialog still closes.
                if (dialog.callback != null) {
                    // Color.rgb packs the three 0–255 channels into an opaque ARGB int; for
                    // example 255, 0, 0 gives 0xFFFF0000.
                    int color = Color.rgb(dialog.red, dialog.green, dialog.blue);
                    dialog.callback.setValue(color);
                }
                dialog.dismiss();

            }
            break;
            default: {
                dialog.dismiss();
            }
        }
    }
}
