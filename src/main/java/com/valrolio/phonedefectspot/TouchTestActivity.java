/*
 * Hosts a TouchTestView that fills the screen and hands it the three text views it uses to show
 * touch position, pressure and size, plus a floating control panel. The panel is dragged through
 * TouchPanelDragListener, and its drag handle, fullscreen, clear and back buttons each get a
 * ToolbarClickListener with codes 3, 0, 1 and 2. Any failure while building the screen is logged,
 * shown in a toast, and ends the activity. While fullscreenEnabled is true, the system bars are
 * hidden again whenever the window regains focus.
 */
package com.valrolio.phonedefectspot;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.screen.ToolbarClickListener;
import app.screen.TouchPanelDragListener;

public class TouchTestActivity extends Activity {
    
    public TouchTestView touchView;
    public TextView positionText;
    public TextView pressureText;
    public TextView sizeText;
    public ImageButton fullscreenButton;
    public Button clearButton;
    public Button backButton;
    public FrameLayout controlPanel;
    /**
     * Only onWindowFocusChanged reads this here: when it is false, the bars are not hidden again
     * on regaining focus.
     */
    public boolean fullscreenEnabled = true;
    
    /**
     * These drag fields are not used within this class; they are public, and the drag listener
     * receives this activity.
     */
    public float startX, startY;
    public float dragOffsetX, dragOffsetY;
    public boolean panelDragging = false;
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        // A ClassCastException from a wrong view type or a NullPointerException from a missing
        // view lands in the catch below and ends the activity.
        try {
            // Hide title bar
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            
            // Hide status bar for fullscreen experience
            getWindow().setFlags(
                    LayoutParams.FLAG_FULLSCREEN,
                    LayoutParams.FLAG_FULLSCREEN);
            
            setContentView(R.layout.activity_touch_test);
            
            // Get references to views
            View touchViewRaw = findViewById(R.id.touch_view);
            // A missing view gives null, which also fails instanceof, so both cases take the
            // finish branch.
            if (touchViewRaw instanceof TouchTestView) {
                touchView = (TouchTestView) touchViewRaw;
            } else {
                Log.e("TouchTestActivity", "touch_view is not a TouchTestView instance: " + 
                      (touchViewRaw != null ? touchViewRaw.getClass().getName() : "null"));
                finish();
                // finish does not stop onCreate, so the return is needed to skip the setup that
                // dereferences touchView.
                return;
            }
            
            positionText = (TextView) findViewById(R.id.touch_position);
            pressureText = (TextView) findViewById(R.id.touch_pressure);
            sizeText = (TextView) findViewById(R.id.touch_size);
            clearButton = (Button) findViewById(R.id.clear_button);
            backButton = (Button) findViewById(R.id.back_button);
            controlPanel = (FrameLayout) findViewById(R.id.control_panel);
            fullscreenButton = (ImageButton) findViewById(R.id.toggle_fullscreen_button);
            
            // Set text views for position, pressure, size displays
            touchView.positionText = positionText;
            touchView.pressureText = pressureText;
            touchView.sizeText = sizeText;
            Log.d("TouchTestView", "Text views set successfully");
            
            // Set control panel reference
            touchView.setControlPanel(controlPanel);
            
            // Make control panel draggable
            View dragHandle = findViewById(R.id.drag_handle);
            // The handle may be null, since it is only null-checked afterwards for the click
            // listener.
            controlPanel.setOnTouchListener(new TouchPanelDragListener(this, dragHandle));
            // Add click listener to drag handle
            if (dragHandle != null) {
                dragHandle.setOnClickListener(new ToolbarClickListener(this,3));
            }
            
            // Fullscreen toggle
            fullscreenButton.setOnClickListener(new ToolbarClickListener(this,0));
            
            // Clear button
            clearButton.setOnClickListener(new ToolbarClickListener(this,1));
            
            // Back button
            backButton.setOnClickListener(new ToolbarClickListener(this,2));
            
        } catch (Exception e) {
            Log.e("TouchTestActivity", "Error initializing TouchTestActivity", e);
            Toast.makeText(this, "Error initializing TouchTestActivity: " + e.getMessage(), Toast.LENGTH_LONG).show();
            finish();
        }
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && fullscreenEnabled) {
            // Re-apply fullscreen mode when focus is regained
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
