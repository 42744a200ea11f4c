/*
 * Shows the about screen, locked to portrait, with the installed version name and five tappable
 * rows. Each row gets its own AboutTouchListener built with this activity and a code from 0 to 4.
 * Through this activity the listener can reach the public fields set here, such as youTubeUrl and
 * appVersion.
 */
package com.valrolio.phonedefectspot;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.screen.AboutTouchListener;

public class AboutActivity extends Activity {

	public final String proPackageName = "com.valrolio.phonedefectspotpro";

	public RelativeLayout mailLayout, shareLayout, tubeLayout, adsLayout,
			webLayout;
	public String youTubeUrl;
	public TextView versionText;
	public String appVersion;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Read once from the string resource before any listener is attached, so the value is in
		// place by the time a row is touched.
		youTubeUrl = getString(R.string.strtub);

		mailLayout = (RelativeLayout) findViewById(R.id.laymail);
		shareLayout = (RelativeLayout) findViewById(R.id.layshare);
		tubeLayout = (RelativeLayout) findViewById(R.id.laytube);
		adsLayout = (RelativeLayout) findViewById(R.id.layads);
		webLayout = (RelativeLayout) findViewById(R.id.layweb);
		versionText = (TextView) findViewById(R.id.txtvers);

		PackageInfo pInfo;
		try
		{
			// Looks up this app's own package with no extra flags. If the lookup fails, appVersion
			// stays null and the version text keeps whatever the layout gave it.
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersion = pInfo.versionName;
			versionText.setText("V " + appVersion);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		// The codes 0 to 4 are the only thing that tells the five otherwise identical listeners
		// apart.
		webLayout.setOnTouchListener(new AboutTouchListener(0,this));
		adsLayout.setOnTouchListener(new AboutTouchListener(1,this));
		tubeLayout.setOnTouchListener(new AboutTouchListener(2,this));
		shareLayout.setOnTouchListener(new AboutTouchListener(3,this));
		mailLayout.setOnTouchListener(new AboutTouchListener(4,this));  
	}
}
