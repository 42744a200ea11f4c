package b;

import v1.a_2;
import v1.k_2;

/**
 * Stand-in for the ads SDK's callback base: v an ad loaded, t a load failed, w the ad's full
 * screen content shown, s dismissed, u failed to show. Each does nothing until overridden.
 */
public abstract class b_2 {
    public b_2(b.a_2 unused) {
    }

    public void v(Object ad) {
    }

    public void t(k_2 error) {
    }

    public void w() {
    }

    public void s() {
    }

    public void u(a_2 error) {
    }
}
