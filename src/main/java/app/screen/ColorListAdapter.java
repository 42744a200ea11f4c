/*
 * Shows a list of ColorEntry objects as rows, each with an oval swatch in the entry's RGB colour,
 * its name and a delete button. Rows are recycled: a new row is inflated only when no old one is
 * offered, and its child views are kept in a ColorItemHolder stored as the row's tag. Each bind
 * attaches a fresh DeleteColorListener and a ClickAction for the entry, and the delete listener
 * reaches back through this adapter to the dialog's database and to the shared colors list.
 */
package app.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valrolio.phonedefectspot.PhoneDefectSpot;
import com.valrolio.phonedefectspot.R;

import java.util.List;

public final class ColorListAdapter extends BaseAdapter {
    /**
     * Shared with DeleteColorListener, which removes entries from it; every element must be a
     * ColorEntry, since getItemId and getView cast it.
     */
    public final List colors;
    public final Context context;
    public final LayoutInflater inflater;
    public final ColorPickerDialog dialog;

    public ColorListAdapter(ColorPickerDialog dialog, PhoneDefectSpot context, List colors) {
        super();
        this.dialog = dialog;
        this.context = context;
        this.colors = colors;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.colors.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.colors.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return ((ColorEntry) this.colors.get(position)).id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ColorItemHolder holder;
        if (view == null) {
            // Passing the parent with attachToRoot false lets the row keep its XML layout params
            // while the list view decides where to attach it.
            view = this.inflater.inflate(R.layout.color_list_item, parent, false);
            holder = new ColorItemHolder();
            holder.sampleView = view.findViewById(R.id.color_sample);
            holder.nameText = (TextView) view.findViewById(R.id.color_name);
            holder.deleteButton = (ImageButton) view.findViewById(R.id.delete_color);
            view.setTag(holder);
        } else {
            holder = (ColorItemHolder) view.getTag();
        }
        ColorEntry colorEntry = (ColorEntry) this.colors.get(position);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(
                Color.rgb(colorEntry.red,
                        colorEntry.green,
                        colorEntry.blue));
        // Outlines the swatch with a 2-pixel stroke in a fixed colour.
        gradientDrawable.setStroke(2, -7829368);
        holder.sampleView.setBackground(gradientDrawable);
        holder.nameText.setText(colorEntry.name);
        // Listeners are rebuilt on every bind because a recycled row may now show a different
        // entry and position.
        holder.deleteButton.setOnClickListener(
                new DeleteColorListener(this, colorEntry, position));
        view.setOnClickListener(new ClickAction(this, 1, colorEntry));
        return view;
    }
}
