package com.evvabex.bulletjournal.features.splash.presenters;

import com.evvabex.bulletjournal.database.entities.Quote;
import com.evvabex.bulletjournal.features.splash.models.ModelImpl;

import rx.Observable;

/**
 * Each getQuote call makes a new subscription and so a new random pick.
 */
public class Presenter {

    private final ModelImpl model;
    private final SplashScreen screen;

    public Presenter(SplashScreen screen) {
        this.screen = screen;
        this.model = new ModelImpl();
    }

    public void     getQuote(){
        Observable<Quote> quote = model.getQuote();
        // The model already delivers on the main thread, so the screen may update views.
        quote.subscribe(screen::onQuoteObtained);
    }
}
