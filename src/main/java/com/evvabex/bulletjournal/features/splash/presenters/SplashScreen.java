/*
 * Callback the presenter uses to hand a fetched quote to the view.
 */
package com.evvabex.bulletjournal.features.splash.presenters;

import com.evvabex.bulletjournal.database.entities.Quote;

public interface SplashScreen {

    void onQuoteObtained(Quote quote);
}
