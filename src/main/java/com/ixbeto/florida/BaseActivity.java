package com.ixbeto.florida;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.ixbeto.florida.layouts.NavigationBar;

/**
 * Base activity class to facilitate sharing of UI across different states.
 *
 */
public class BaseActivity extends Activity
{
	/**
	 * This is null until setContentView(int) runs. Only that overload assigns it, looking the bar
	 * up after the layout is inflated.
	 */
	protected NavigationBar navigationBar_;
	/**
	 * This is true only between onResume and onPause.
	 */
	private Boolean isVisible_ = false;
	
	//*************************************************************************************
	// Public Properties
	//*************************************************************************************
	
	public Boolean isVisible() { return isVisible_; }
	
	//*************************************************************************************
	// Public Methods
	//*************************************************************************************
	
	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
		
		// set up the top button bar
		navigationBar_ = (NavigationBar)findViewById(R.id.navigationBar);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		isVisible_ = true;
		
		Activity parentActivity = getParent();
		// getParent() returns an activity only when this is embedded as a tab. A standalone
		// activity leaves the tab bar as it is.
		if (parentActivity instanceof MainActivity)
		{
			// hide tab bar if necessary
			MainActivity mainActivity = (MainActivity)parentActivity;
			
			// show or hide tab bar per the specification of this activity
			Boolean hideTabBar = requiresTabBarHide();
			// This is reapplied on every resume, so whichever tab comes forward decides the bar's
			// visibility again.
			mainActivity.setTabBarVisibility(hideTabBar ? View.GONE : View.VISIBLE);
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		isVisible_ = false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// handle back button presses by letting the main activity
		// handle them
		Activity parentActivity = getParent();
		// Inside MainActivity every key press, not only back, is forwarded so its navigation stack
		// can choose the tab.
		return parentActivity instanceof MainActivity ?
			parentActivity.onKeyDown(keyCode, event) :
			super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Handles behavior of the Home button on the toolbar
	 * @param view
	 */
	public void actionHome(View view)
	{
		// go to the main activity's landing page
		Activity parentActivity = getParent();
		if (parentActivity != null && parentActivity instanceof MainActivity)
		{
			MainActivity mainActivity = (MainActivity) parentActivity;
			mainActivity.setMainTabActive();
		}
		else
		{
			// This is the standalone case. CLEAR_TOP removes activities above an existing
			// MainActivity. The extra makes onNewIntent select the tab, and a fresh onCreate
			// selects it anyway. This activity then finishes itself.
			Intent mainActivity = new Intent(this, MainActivity.class);
			
			mainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainActivity.putExtra(MainActivity.GoToLandingPage, true);
			startActivity(mainActivity);
			finish();
		}
	}
	
	/**
	 * Handles behavior of the "Visit Us" button on the title bar.
	 * @param view
	 */
	public void actionVisitUs(View view)
	{
		Uri uri = Uri.parse("http://www.traffic-school.example");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	/**
	 * Determines whether this activity requires the tab bar to be hidden.
	 * @return True if the activity should hide the tab bar.
	 */
	protected Boolean requiresTabBarHide() { return false; }
}
