/*
 * Contract for supplying a single quote asynchronously as an RxJava Observable.
 */
package com.evvabex.bulletjournal.features.splash.models;

import com.evvabex.bulletjournal.database.entities.Quote;

import rx.Observable;

public interface Model {
    Observable<Quote> getQuote();
}
