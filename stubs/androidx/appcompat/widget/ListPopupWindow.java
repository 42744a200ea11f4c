package androidx.appcompat.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

/**
 * Stand-in for the support library's list popup, with only the members AboutTouchListener reads:
 * the popup window, the handler and the resize task posted on it.
 */
public class ListPopupWindow {
    public PopupWindow mPopup;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public Runnable mResizePopupRunnable;
}
