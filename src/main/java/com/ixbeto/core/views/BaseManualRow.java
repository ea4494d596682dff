package com.ixbeto.core.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixbeto.core.logic.Manual;
import com.ixbeto.core.logic.R;

/**
 * Base class for a manual row view.
 *
 */

public abstract class BaseManualRow extends LinearLayout
{
	//*************************************************************************************
	// Private Members
	//*************************************************************************************
	
    private TextView nameLabel_;
    /**
     * These stay null until the subclass's inflateLayout passes its views to the setters.
     * setManual dereferences all three, so each setter must have been called before a manual is
     * assigned.
     */
    private TextView statusLabel_;
    private ProgressBar downloadBar_;
    private Manual manual_;
	
	//*************************************************************************************
	// Protected Properties
	//*************************************************************************************
	
    protected void setNameLabel(TextView label) { nameLabel_ = label; }
    protected void setStatusLabel(TextView label) { statusLabel_ = label; }
    protected void setDownloadBar(ProgressBar bar) { downloadBar_ = bar; }
    
    //*************************************************************************************
    // Public Properties
    //*************************************************************************************
    
    public TextView getNameLabel() { return nameLabel_; }
    public TextView getStatusLabel() { return statusLabel_; }
    
    /**
     * Gets the manual associated with the row
     * @return The manual
     */
    public Manual getManual() { return manual_; }
    
    /**
     * Sets the manual associated with the row
     * @param manual
     */
    public void setManual(Manual manual)
	{
    	// The manual must be non-null. Every branch below reads it, starting with the name label.
    	manual_ = manual;
    	nameLabel_.setText(manual_.getText());
    	
    	// figure out the correct label to show
    	if (manual_.isDownloading())
    	{
    		// update the download progress
    		statusLabel_.setText(getContext().getString(R.string.downloading));
    		// The bar's range is the file size in bytes. For example, a 2,000,000 max with 500,000
    		// bytes downloaded fills a quarter of the bar.
    		downloadBar_.setMax(manual_.getFileSize());
    		downloadBar_.setProgress(manual_.getBytesDownloaded());
    	}
    	else if (manual_.isDownloaded())
    	{
    		statusLabel_.setText(R.string.downloaded);
    	}
    	else
    	{
    		// A manual that is neither downloading nor downloaded gets an empty status label. The
    		// label stays visible rather than hidden.
    		statusLabel_.setText("");
    	}
    	
    	// show/hide the proper element
    	downloadBar_.setVisibility(manual_.isDownloading() ? View.VISIBLE : View.GONE);
    	// Exactly one of the two is visible. The progress bar takes the status label's place only
    	// while downloading.
    	statusLabel_.setVisibility(manual_.isDownloading() ? View.GONE : View.VISIBLE);
	}
	
    //*************************************************************************************
    // Public Methods
    //*************************************************************************************
	
	/**
	 * Constructor
	 * @param context Context for creating the row view
	 */
    public BaseManualRow(Context context)
	{
	    super(context);
    	// This runs inside the superclass constructor, before any subclass field initializers. A
    	// subclass field initialized in its declaration would overwrite whatever inflateLayout
    	// assigned to it.
    	inflateLayout();
	}
	
    //*************************************************************************************
    // Protected Methods
    //*************************************************************************************
    
    /**
     * Inflates the layout for the manual download row view
     */
    protected abstract void inflateLayout();
}
