/*
 * Shows the splash layout and starts a SplashTimer with this activity and a duration argument of
 * 5000; the progress bar is looked up only after the timer has been started.
 */
package com.valrolio.phonedefectspot;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

import app.screen.SplashTimer;

public class Splash extends Activity
{
 
	/**
	 * DEFAULT_FLAG is a compile-time constant, so using it before its declaration is legal and
	 * progress starts at 0.
	 */
	public int progress = DEFAULT_FLAG;
 
    public ProgressBar progressBar;
 
    public static final int DEFAULT_FLAG = 0;
    
    @Override
    public void onCreate(Bundle icicle) 
    {
    		      
            super.onCreate(icicle);
 
            setContentView(R.layout.splash_screen);
            
            new SplashTimer(Splash.this, 5000).start();  
            

            // This field is null until this line runs, which is after the timer has started.
            progressBar = (ProgressBar)this.findViewById(R.id.prgLoading);
    }
}
