/*
 * Caches one colour row's swatch, name and delete views for reuse.
 */
package app.screen;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public final class ColorItemHolder {
    public View sampleView;
    public TextView nameText;
    public ImageButton deleteButton;
}
