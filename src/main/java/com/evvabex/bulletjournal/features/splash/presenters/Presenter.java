/*
 * Links the splash screen to the quote model: getQuote subscribes and forwards the delivered quote
 * to the screen's onQuoteObtained.
 */
package com.evvabex.bulletjournal.features.splash.presenters;

import com.evvabex.bulletjournal.features.splash.models.ModelImpl;

public class Presenter {

    private final ModelImpl model;
    private final SplashScreen screen;

    public Presenter(SplashScreen screen) {
        this.screen = screen;
        this.model = new ModelImpl();
    }

    public void getQuote(){
        model.getQuote().subscribe(screen::onQuoteObtained);
    }
}
