/*
 * Saves the dialog's current color under the name typed into the prompt; a blank or
 * whitespace-only name does nothing. Otherwise it inserts the name and the three channels into the
 * colors table. Only if the insert returns a row id is the entry given that id, appended to the
 * owner's savedColors, and shown by refreshing the adapter and displaying a toast.
 */
package app.screen;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.valrolio.phonedefectspot.R;

public final class SaveColorClickListener implements DialogInterface.OnClickListener {
    public final ColorPickerDialog owner;
    public final EditText input;

    public SaveColorClickListener(ColorPickerDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = input.getText().toString().trim();
        if (!name.isEmpty()) {
            ColorEntry colorEntry = new ColorEntry(owner.red, owner.green, owner.blue, name);

            // getWritableDatabase is outside the try, so an exception from opening the database
            // propagates out of onClick rather than being logged.
            SQLiteDatabase db = owner.colorDb.getWritableDatabase();
            // -1 is both SQLiteDatabase.insert's failure return and the value left if insert
            // throws, so the check below covers both cases.
            long id = -1;
            try {
                ContentValues values = new ContentValues();
                values.put("name", colorEntry.name);
                values.put("red", colorEntry.red);
                values.put("green", colorEntry.green);
                values.put("blue", colorEntry.blue);

                // Insert the new row, returning the primary key value of the new row
                id = db.insert("colors", null, values);
            } catch (Exception e) {
                Log.e("ColorDatabaseHelper", "Error adding color to database", e);
            }

            if (id != -1) {
                colorEntry.id = id;
                // The list and adapter change only after a successful insert, which keeps them in
                // step with the table.
                owner.savedColors.add(colorEntry);
                owner.savedColorsAdapter.notifyDataSetChanged();
                Toast.makeText(owner.getContext(), R.string.color_saved, Toast.LENGTH_SHORT).show();
            } else {
                Log.e("ColorPickerDialog", "Failed to save color to database");
            }
        }
    }
}
