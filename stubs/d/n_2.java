package d;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base class that Splash and AboutActivity extend;
 * the plain platform Activity does all they ask of it.
 */
public class n_2 extends Activity {
}
