/*
 * Application entry point that, after the base class's onCreate, sets up the tool layer and then
 * the app layer, using this application as context.
 */
package com.fentalix.screensaver.view.saver;

import com.fentalix.app.AppInitializer;
import com.fentalix.screensaver.view.saver.core.GlobalScreenApplication;
import com.fentalix.tool.ToolInitializer;

/**
 * Screen saver application implement.
 */
public class ScreenSaverApplication extends GlobalScreenApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		
		initialize();
	}

	/**
	 * Initialize all modules here.
	 */
	private void initialize() {
		// The instance is not kept; only the constructor's work matters.
		new ToolInitializer(this);

		// application context
		AppInitializer.getInstance(this).init(ScreenSaverApplication.this);
	}
}
