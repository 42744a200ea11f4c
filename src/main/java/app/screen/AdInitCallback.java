package app.screen;

import android.util.Log;

// Told by the ads SDK once its initialisation is complete
public final class AdInitCallback implements v1.InitListener {
    @Override
    public final void a() {
        Log.d("PhnDefCle", "Ads SDK initialised.");
    }
}
