package a2;

import android.content.Context;

import v1.InitListener;

/** Stand-in for the ads SDK's initialisation task, for running it on an executor. */
public final class f1_2 implements Runnable {
    public final i1_2 settings;
    public final Context context;
    public final InitListener listener;

    public f1_2(i1_2 settings, Context context, InitListener listener, int kind) {
        this.settings = settings;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        settings.e(context, listener);
    }
}
