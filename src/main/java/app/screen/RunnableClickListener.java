/*
 * Runs the given action on click when it is not null; every kind value leads to that same call.
 */
package app.screen;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {
    public final int kind;
    public final Runnable action;

    public RunnableClickListener(SpotTask action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch(kind) {
            default: if (action != null) action.run(); break;
            case 0 : if (action != null) action.run(); break;
        }
    }
}
