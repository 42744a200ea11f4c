/*
 * Closes a dialog when one of its buttons is pressed. Mode 0 cancels it, which also runs any
 * cancel listener set on that dialog. Every other mode dismisses it.
 */
package app.screen;

import android.content.DialogInterface;

import com.valrolio.phonedefectspot.PhoneDefectSpot;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                dialog.cancel();
                return;
            default:
                int[] colors = PhoneDefectSpot.COLORS;
                dialog.dismiss();

        }
    }
}
