package a2;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

import v1.InitListener;
import v1.n_2;

/**
 * Stand-in for the ads SDK's settings manager, a plain stand-in that reaches no ad service:
 * initialisation completes at once and tells the listeners waiting in a. b is the lock, d_3 says
 * initialisation is under way, e that it is done, c is the service and f the request
 * configuration.
 */
public final class i1_2 {
    public static i1_2 instance;

    public final ArrayList<InitListener> a = new ArrayList<>();
    public final Object b = new Object();
    public Service c;
    public boolean d_3;
    public boolean e;
    public final n_2 f = new n_2();

    public static i1_2 c() {
        synchronized (i1_2.class) {
            if (instance == null) {
                instance = new i1_2();
            }
            return instance;
        }
    }

    /** Already initialised: nothing is left to do. */
    public void b() {
        Log.d("Ads", "Already initialised.");
    }

    /** Connects to the service. */
    public void f(Context context) {
        c = new Service();
    }

    /** Completes initialisation and tells every waiting listener. */
    public void e(Context context, InitListener listener) {
        ArrayList<InitListener> waiting;
        synchronized (b) {
            d_3 = false;
            e = true;
            waiting = new ArrayList<>(a);
            a.clear();
        }
        for (InitListener l : waiting) {
            l.a();
        }
    }

    /** The ads service; the stand-in keeps nothing it is handed. */
    public static final class Service {
        public void Q(h1_2 listener) throws RemoteException {
        }

        public void x(p2.f1_2 adapter) throws RemoteException {
        }

        public void l(r1_2 configuration) throws RemoteException {
        }
    }
}
