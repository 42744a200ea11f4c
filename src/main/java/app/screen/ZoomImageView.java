package app.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrolio.phonedefectspot.R;

/** @noinspection NullableProblems*/
public final class ZoomImageView extends FrameLayout {
    public final ScaleGestureDetector scaleDetector;
    public ImageView imageView;
    public Button zoomInButton;
    public Button zoomOutButton;
    public Button closeButton;
    public Button touchTestButton;
    public Button calibrationButton;
    public ActionCallback closeListener;
    public float scale = 1.0f;
    public float offsetX = 0;
    public float offsetY = 0;
    public static final int NO_MODE = 0;
    public TextView zoomLabel;
    public TextView hintText;
    public LinearLayout toolbar;
    public boolean isDragging = false;
    public float startTouchX, startTouchY;
    public float lastTouchX, lastTouchY;
    public boolean isScaling = false;
    
    public ZoomImageView(Context context) {
        super(context);
        // Pinch-to-zoom detection
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));

        // Create background
        setBackgroundColor(Color.BLACK);
        
        // Create image view
        imageView = new ImageView(context);
        // MATRIX scale type makes the view draw through the matrix built in updateMatrix, so scale
        // and offset take effect only while this mode is set.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageResource(R.drawable.imgtest);
        
        // Position image view
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imageParams);
        addView(imageView);
        
        // Create gesture hint text
        hintText = new TextView(context);
        hintText.setTextColor(Color.WHITE);
        hintText.setBackgroundColor(Color.argb(128, 0, 0, 0));
        hintText.setPadding(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4));
        
        // Create the toolbar
        toolbar = new LinearLayout(context);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER);
        
        // Create toolbar background
        GradientDrawable toolbarBg = new GradientDrawable();
        toolbarBg.setCornerRadius(dpToPx(20));
        toolbarBg.setColor(Color.argb(200, 40, 40, 40));
        
        // Create top panel container for all controls
        LinearLayout topPanelContainer = new LinearLayout(context);
        topPanelContainer.setOrientation(LinearLayout.VERTICAL);
        topPanelContainer.setBackground(toolbarBg);
        topPanelContainer.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
        
        // Create drag handle container
        LinearLayout handleContainer = new LinearLayout(context);
        handleContainer.setOrientation(LinearLayout.HORIZONTAL);
        handleContainer.setGravity(Gravity.CENTER_VERTICAL);
        
        // Create drag handle
        TextView dragHandle = new TextView(context);
        dragHandle.setText("☰ Drag Here ☰");
        dragHandle.setTextColor(Color.WHITE);
        dragHandle.setTextSize(14);
        dragHandle.setGravity(Gravity.CENTER);
        dragHandle.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
        
        // Create background for drag handle
        GradientDrawable handleBg = new GradientDrawable();
        handleBg.setCornerRadius(dpToPx(10));
        handleBg.setColor(Color.argb(150, 80, 80, 80));
        dragHandle.setBackground(handleBg);
        
        // Add drag handle to container
        LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        // Zero width with weight 1 lets the handle take whatever row width the 36dp close button
        // leaves over.
        handleParams.weight = 1.0f;
        handleContainer.addView(dragHandle, handleParams);
        
        // Create close button for handle area
        Button handleCloseButton = new Button(context);
        handleCloseButton.setText("×");
        handleCloseButton.setTextSize(18);
        handleCloseButton.setTextColor(Color.WHITE);
        handleCloseButton.setPadding(dpToPx(8), 0, dpToPx(8), 0);
        // Clearing the minimum sizes lets the 36dp layout size below hold instead of the
        // platform's default button minimum.
        handleCloseButton.setMinimumWidth(0);
        handleCloseButton.setMinimumHeight(0);
        
        // Create circle background for close button
        GradientDrawable closeBg = new GradientDrawable();
        closeBg.setShape(GradientDrawable.OVAL);
        closeBg.setColor(Color.argb(180, 100, 100, 100));
        handleCloseButton.setBackground(closeBg);
        
        // Add close button to handle container
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(dpToPx(36), dpToPx(36));
        closeParams.setMargins(dpToPx(4), 0, dpToPx(4), 0);
        handleContainer.addView(handleCloseButton, closeParams);
        
        // Add handle container to top panel
        topPanelContainer.addView(handleContainer);
        
        // Create image info container for better layout
        LinearLayout infoContainer = new LinearLayout(context);
        infoContainer.setOrientation(LinearLayout.VERTICAL);
        infoContainer.setPadding(dpToPx(8), dpToPx(12), dpToPx(8), dpToPx(8));
        
        // Add image info
        TextView imageInfo = new TextView(context);
        imageInfo.setTextColor(Color.WHITE);
        imageInfo.setGravity(Gravity.CENTER);
        // The drawable set just above is read at once for its intrinsic size; reading it before
        // setImageResource would find no drawable.
        int drawableWidth = imageView.getDrawable().getIntrinsicWidth();
        int drawableHeight = imageView.getDrawable().getIntrinsicHeight();
        imageInfo.setText(String.format("Image: %dx%d", drawableWidth, drawableHeight));
        infoContainer.addView(imageInfo);
        
        // Create and style the zoom level indicator
        zoomLabel = new TextView(context);
        zoomLabel.setTextColor(Color.WHITE);
        zoomLabel.setGravity(Gravity.CENTER);
        zoomLabel.setPadding(0, dpToPx(4), 0, dpToPx(8));
        // The label shows one decimal place, so at the starting scale of 1.0 it reads "Zoom:
        // 1.0x".
        zoomLabel.setText(String.format("Zoom: %.1fx (pinch to zoom)", scale));
        infoContainer.addView(zoomLabel);
        
        // Add a divider
        View dividerView = new View(context);
        dividerView.setBackgroundColor(Color.GRAY);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dpToPx(1));
        dividerParams.setMargins(0, dpToPx(4), 0, dpToPx(8));
        infoContainer.addView(dividerView, dividerParams);
        
        // Add info container to top panel
        topPanelContainer.addView(infoContainer);
        
        // Add the existing toolbar with buttons to the top panel
        topPanelContainer.addView(toolbar);
        
        // Set up close button
        handleCloseButton.setOnClickListener(v -> toggleInfoPanel());
      
        // Position the top panel container
        FrameLayout.LayoutParams tipLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tipLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        tipLayoutParams.setMargins(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));
        topPanelContainer.setLayoutParams(tipLayoutParams);
        
        // Add the top panel container to the view hierarchy
        addView(topPanelContainer);
        
        // Set touch listener for panel dragging
        topPanelContainer.setOnTouchListener(new MultiModeTouchListener(this, 0));
        
        // Set the click and touch listeners directly on the ImageView
        imageView.setOnClickListener(new ZoomImageClickListener(this, 0));
        // The image view gets both a click and a touch listener, so the touch listener's return
        // value decides whether the click still fires.
        imageView.setOnTouchListener(new MultiModeTouchListener(this, 1));
    }
    
    /**
     * Rounds dp times display density to the nearest pixel, e.g. 16dp at density 2.75 gives 44px.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
    
    /**
     * Toggles only the first LinearLayout child, which is the top panel, since the image view is
     * added first and is not a LinearLayout.
     */
    public final void toggleInfoPanel() {
        // Find the container
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof LinearLayout) {
                // Toggle visibility
                if (child.getVisibility() == View.GONE) {
                    child.setVisibility(View.VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
                // Stops after the first match so any LinearLayout added later is left untouched.
                break;
            }
        }
    }
    
    /**
     * Rebuilds the matrix from nothing on each call: scale about the origin, then centre, then add
     * the user's pan offset.
     */
    public final void updateMatrix() {
        int imgWidth = imageView.getDrawable().getIntrinsicWidth();
        int imgHeight = imageView.getDrawable().getIntrinsicHeight();
        
        Matrix matrix = new Matrix();
        
        // Get view dimensions
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        
        // Before layout the width and height are 0, and centring against them would place the
        // image wrongly, so the matrix is left unchanged.
        if (viewWidth == 0 || viewHeight == 0) return; // View not laid out yet
        
        // Apply scale to the matrix
        matrix.postScale(scale, scale);
        
        // Calculate center position
        float centerX = (viewWidth - (imgWidth * scale)) / 2;
        float centerY = (viewHeight - (imgHeight * scale)) / 2;
        
        // Apply translation offset
        float dx = centerX + offsetX;
        float dy = centerY + offsetY;
        
        // Apply translation to the matrix
        matrix.postTranslate(dx, dy);
        
        // Apply the matrix to the image view and refresh
        imageView.setImageMatrix(matrix);
        imageView.invalidate();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centre the image as soon as the view has its size, not only after a gesture.
        updateMatrix();
    }

    /**
     * May be called more than once; the button is built only on the first call, and later calls
     * replace only the stored listener.
     */
    public void setOnCloseListener(ActionCallback listener) {
        this.closeListener = listener;
        // Create and add the close button if it doesn't exist yet
        Context context = getContext();
        
        // Create and style the close button
        if (closeButton == null) {
            closeButton = new Button(context);
            closeButton.setText("×");
            closeButton.setTextSize(18);
            closeButton.setTextColor(Color.WHITE);
            
            // Make it circular
            GradientDrawable closeBg = new GradientDrawable();
            closeBg.setShape(GradientDrawable.OVAL);
            closeBg.setColor(Color.argb(200, 60, 60, 60));
            closeButton.setBackground(closeBg);
            closeButton.setPadding(0, 0, 0, 0);
            
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    dpToPx(42), dpToPx(42));
            params.setMargins(dpToPx(8), 0, dpToPx(8), 0);
            closeButton.setLayoutParams(params);
            
            // The close button goes at the end of the toolbar, after any buttons already in it.
            toolbar.addView(closeButton);
        }
        
        // Set the onclick associate with the close button
        closeButton.setOnClickListener(new ZoomImageClickListener(this, 1));
    }
}
