/*
 * Click handler for ZoomImageView. Mode 0 toggles the info panel unless a pinch or pan is in
 * progress. Every other mode calls resetViews on the owner's close listener when one is set,
 * casting it to SpotCallbacks.
 */
package app.screen;

import android.view.View;

public final class ZoomImageClickListener implements View.OnClickListener {
	public final int mode;
	public final ZoomImageView owner;
	
	public ZoomImageClickListener(ZoomImageView owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
                if (!owner.isScaling && !owner.isDragging) {
                    owner.toggleInfoPanel();
                }
				return;
			default:
				ActionCallback callback = owner.closeListener;
                if (callback != null) {
                	((SpotCallbacks) callback).resetViews();
                }
		}
	}
}
