package com.ixbeto.florida;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixbeto.florida.layouts.TabView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Main activity for entire DriverEd app
 * Contains TabBar for maneuvering between primary management classes:
 * 		DMV Manual
 * 		FlashCards
 * 		Practice Quizzes
 * 		Completed Quizzes
 * 		Other Stuff
 *
 */
public class MainActivity extends TabActivity
	implements View.OnClickListener
{
	//*************************************************************************************
	// Constants
	//*************************************************************************************
	
	public static final String GoToLandingPage = "GoToLandingPage";
	
	//*************************************************************************************
	// Private Members
	//*************************************************************************************
	
	private LinearLayout tabBar_;
	private View tabBarSeparatorView_;
	private List<TabHost.TabSpec> tabSpecs_ = new ArrayList<TabHost.TabSpec>();
	/**
	 * This holds tab tags, with the current tab on top. Back presses pop it to return to earlier
	 * tabs.
	 */
	private Stack<String> navigationStack_ = new Stack<String>();
	
	//*************************************************************************************
	// Public Methods
	//*************************************************************************************
	
    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // sets the content view to the main layout
        setContentView(R.layout.activity_main);
        
        // get reference to the tab bar and separator
        tabBar_ = (LinearLayout)this.findViewById(R.id.tabBar);
        tabBarSeparatorView_ = this.findViewById(R.id.tabBarSeparator);
        
        // add each of the tabs to the tab view
        createTab(ManualsActivity.class, R.string.tab_drivers_manual, true);
        createTab(FlashCardsActivity.class, R.string.tab_flash_cards, true);
        createTab(QuizStartActivity.class, R.string.tab_practice_tests, true);
        createTab(CompletedQuizzesActivity.class, R.string.tab_completed_tests, true);
        createTab(OtherStuffActivity.class, R.string.tab_other_stuff, false);
        
        // show the main tab to start
        setMainTabActive();
    }
    
    /**
     * Helper method to allow the activities that are part of the navigation stack
     * to handle back button presses
     * (non-Javadoc)
     * @see android.app.ActivityGroup#onKeyDown(int, android.view.KeyEvent)
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// use the navigation stack to figure out the previously
    	// selected tab to show in the result of a back button press
    	
    	if (keyCode == KeyEvent.KEYCODE_BACK &&
    		navigationStack_.size() != 0)
    	{
    		// pop current tab
    		navigationStack_.pop();
    		
    		// change to the tab associated with the new head of the stack and return
    		if (navigationStack_.size() != 0)
    		{
	    		// The current tab has been popped, so the new top is the tab to return to. If
	    		// popping emptied the stack, back falls through to default handling.
	    		getTabHost().setCurrentTabByTag(navigationStack_.peek());
	    		return true;
    		}
    	}
    	
		return super.onKeyDown(keyCode, event);
    }
    
	private Intent createTab(Class<?> tabClass, int textID, boolean haveDivider)
	{
		// create the intent for the tab
		Intent tabIntent = new Intent(this, tabClass);

		// create the tab
		TabHost.TabSpec tabSpec = getTabHost().newTabSpec(getString(textID));
		tabSpec.setContent(tabIntent);
		// The TabHost's own indicator is unused. The tab bar below shows custom TabViews instead.
		tabSpec.setIndicator("dummy"); // this is required but not used
		
		// add the tab to host
		getTabHost().addTab(tabSpec);

		// inflate the custom tab view
		TabView tabView = (TabView)LayoutInflater.from(this).
				inflate(R.layout.tab_view, null, false);
		
		// set up the view with the associated tab spec and title
		tabView.TabSpec = tabSpec;
		tabView.setText(textID);
		tabView.setOnClickListener(this);
		
		// add the tab to the tabBar and tabView list
		tabBar_.addView(tabView);
		tabSpecs_.add(tabSpec);
		
		// set up the layout parameters of the tab
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tabView.getLayoutParams();
		// A zero width with weight 1 makes every tab share the remaining width equally. The
		// separators keep a fixed 1-pixel width.
		lp.width = 0;
		lp.weight = 1;
		
		// add separator if necessary
		if (haveDivider)
		{
			// add separator to tabBar by doing the equivalent of a Space element in the layout
			TextView separator = new TextView(this);
			separator.setBackgroundColor(getResources().getColor(R.color.tab_bar_separator_color));
			tabBar_.addView(separator);
	
			// set up the layout parameters of the separator tab
			LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams)separator.getLayoutParams();
			lps.weight = 0;
			lps.width = 1;
			lps.height = LinearLayout.LayoutParams.FILL_PARENT;
		}
		
		return tabIntent;
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		
		// see if the GoToLandingPage flag was set for the intent
		if (intent.getExtras() != null)
		{
			// Only the key's presence is checked; its value is ignored.
			if (intent.getExtras().containsKey(GoToLandingPage))
			{
				setMainTabActive();
			}
		}
	}
	
	//*************************************************************************************
	// View.OnClickListener Method
	//*************************************************************************************

	public void onClick(View view)
	{
		// cast the view as the correct TabView type
		TabView tab = (TabView)view;

		// special handling if it is the quizzes tab
		if (tabSpecs_.indexOf(tab.TabSpec) == 2)
		{
			// opens the quiz chooser dialog box
			startActivity(new Intent(this, QuizOptionsActivity.class));
		}
		else
		{
			// Only tabs other than index 2 reach this. The third tab created opens
			// QuizOptionsActivity instead of switching, so clicking it never pushes anything.
			String tag = tab.TabSpec.getTag();
			// Tapping the tab already on top does nothing, so no duplicate tag is pushed.
			if (!tag.equals(navigationStack_.peek()))
			{
				// set the tab
				getTabHost().setCurrentTabByTag(tag);
				
				// add the tab to the navigation stack if it isn't the current top
				navigationStack_.push(tag); 
			}
		}
	}
	
	/**
	 * Sets the visibility of the main tab bar and the separator associated with it.
	 * @param visibility Can be either View.Visible or View.Gone
	 */
	public void setTabBarVisibility(int visibility)
	{
		tabBar_.setVisibility(visibility);
		// The separator follows the bar, so no stray line is left when the bar is hidden.
		tabBarSeparatorView_.setVisibility(visibility);
	}
	
	/**
	 * Makes the main tab the current tab
	 * @param addToNavigationStack Whether the tab should be added to the navigation stack.
	 */
	public void setMainTabActive(boolean addToNavigationStack)
	{
		// The "main" tab is index 2 of tabSpecs_, the third createTab call. Reordering those calls
		// changes which tab this selects.
		String tag = tabSpecs_.get(2).getTag();
		getTabHost().setCurrentTabByTag(tag);
		
		// force the tab to be added since the tab host does not necessarily generate
		// a tab change event on the call to set the current tab by tag
		if (addToNavigationStack && (navigationStack_.size() == 0 || !tag.equals(navigationStack_.peek())))
		{
			// The tag is pushed only when it is not already on top, so repeated calls leave a
			// single entry.
			navigationStack_.push(tag);
		}
	}
	
	/**
	 * Marks the main tab as currently selected in the UI and goes to the landing page of that tab.
	 */
	public void setMainTabActive()
	{
		setMainTabActive(true);
	}
}
