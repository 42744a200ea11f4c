/*
 * Makes radio buttons spread over separate rows behave as one group. When a button becomes
 * checked, this listener stores its index as the panel's mode and calls showMode. It then unchecks
 * every other RadioButton directly inside the first two rows of the panel's content. Calls with
 * isChecked false do nothing, so unchecking the other buttons causes no further changes here.
 */
package app.screen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public final class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ScreenAnalysisView owner;
    public final int index;

    public OptionCheckListener(ScreenAnalysisView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ScreenAnalysisView panel = owner;
        if (isChecked) {
            panel.mode = index;
            panel.showMode(index);

            // Uncheck every other radio button in the first two rows
            ViewGroup content = (ViewGroup) panel.root.getChildAt(1);
            if (content.getChildCount() > 0) {
                ViewGroup row = (ViewGroup) content.getChildAt(0);
                for (int i = 0; i < row.getChildCount(); i++) {
                    View child = row.getChildAt(i);
                    // Skipping buttonView keeps the newly checked button checked.
                    if (child instanceof RadioButton && child != buttonView) {
                        ((RadioButton) child).setChecked(false);
                    }
                }
            }
            if (content.getChildCount() > 1) {
                ViewGroup row = (ViewGroup) content.getChildAt(1);
                for (int i = 0; i < row.getChildCount(); i++) {
                    View child = row.getChildAt(i);
                    if (child instanceof RadioButton && child != buttonView) {
                        ((RadioButton) child).setChecked(false);
                    }
                }
            }
        }
    }
}
