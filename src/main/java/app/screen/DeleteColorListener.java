/*
 * Deletes one colour when its row's delete button is tapped: the database row is removed by the
 * entry's id, the list entry by the position captured at bind time, and the adapter is then told
 * to redraw before a short toast confirms.
 */
package app.screen;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.valrolio.phonedefectspot.R;

public final class DeleteColorListener implements View.OnClickListener {
    public final ColorEntry color;
    public final ColorListAdapter adapter;
    public final int position;

    public DeleteColorListener(ColorListAdapter adapter, ColorEntry color, int position) {
        this.adapter = adapter;
        this.color = color;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        SQLiteDatabase writableDatabase = adapter.dialog.colorDb.getWritableDatabase();
        String[] arrayOf = new String[]{String.valueOf(this.color.id)};
        writableDatabase.delete("colors", "id = ?", arrayOf);
        adapter.colors.remove(this.position);
        adapter.notifyDataSetChanged();
        Toast.makeText(adapter.context, R.string.color_deleted, Toast.LENGTH_SHORT).show();
    }
}
