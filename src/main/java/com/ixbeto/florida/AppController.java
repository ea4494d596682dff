/*
 * Application controller whose constructor runs the base setup and then sets the database version
 * field to 2.
 */
package com.ixbeto.florida;

import com.ixbeto.core.logic.BaseAppController;

public class AppController extends BaseAppController
{
	//*************************************************************************************
	// Public Methods
	//*************************************************************************************
	
	public AppController()
	{
		super();
		
		// Assigned after super(), so this value stands once construction finishes.
		databaseVersion_ = 2;
	}
}
