package androidx.appcompat.widget;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Stand-in for the support library's share-intent builder: a is the activity that starts the
 * share, b the SEND intent being filled, c the chooser title, d to f the e-mail, CC and BCC
 * recipients and g the streams, each null until set.
 */
public final class q3 {
    public final Activity a;
    public final Intent b;
    public CharSequence c;
    public ArrayList<String> d, e, f;
    public ArrayList g;

    public q3(Activity activity, int unused) {
        a = activity;
        b = new Intent(Intent.ACTION_SEND);
        b.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
    }

    /** Adds the given addresses in front of those the intent already holds under extra. */
    public void a(String extra, ArrayList<String> add) {
        String[] current = b.getStringArrayExtra(extra);
        int old = current != null ? current.length : 0;
        String[] result = new String[add.size() + old];
        add.toArray(result);
        if (current != null) {
            System.arraycopy(current, 0, result, add.size(), old);
        }
        b.putExtra(extra, result);
    }
}
