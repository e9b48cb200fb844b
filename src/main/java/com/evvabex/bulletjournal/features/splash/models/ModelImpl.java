/*
 * Holds a fixed in-memory list of quotes and gives each subscriber one quote picked at random.
 * getQuote wraps the pick in an Observable built by makeObservable. That Observable runs the pick
 * on the io scheduler and delivers the result on the Android main thread, so subscribers can touch
 * views directly.
 */
package com.evvabex.bulletjournal.features.splash.models;

import android.util.Log;

import com.evvabex.bulletjournal.database.entities.Quote;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModelImpl implements Model {

    private static final String TAG = ModelImpl.class.getCanonicalName();

    /**
     * Filled once by the constructor with thirteen entries and only read afterwards.
     */
    private ArrayList<Quote> quotes = new ArrayList<>(0);

    public ModelImpl() {
        quotes.add(new Quote("“Start by doing what’s necessary; then do what’s possible; and suddenly you are doing the impossible.”", "― Francis Of Assisi"));
        quotes.add(new Quote("“The way to get started is to quit talking and begin doing.”", "― Walt Disney"));
        quotes.add(new Quote("“Amateurs sit and wait for inspiration, the rest of us just get up and go to work.”", "― Stephen King"));
        quotes.add(new Quote("“Whenever you are asked if you can do a job, tell 'em, 'Certainly I can!' Then get busy and find out how to do it.”", "― Theodore Roosevelt"));
        quotes.add(new Quote("“Real integrity is doing the right thing, knowing that nobody’s going to know whether you did it or not.”", "― Oprah Winfrey"));
        quotes.add(new Quote("“Infinite striving to be the best is man’s duty; It is its own reward. Everything else is in god’s hands.”", "― Mahatma Gandhi"));
        quotes.add(new Quote("“It’s not that I’m so smart, it’s just that I stay with problems longer.”", "― Albert Einstein"));
        quotes.add(new Quote("“You were born to win, but to be a winner, you must plan to win, prepare to win, and expect to win.”", "― Zig Ziglar"));
        quotes.add(new Quote("“Sometimes, things may not go your way, but the effort should be there every single night.”", "― Michael Jordan"));
        quotes.add(new Quote("“Believe in yourself! Have faith in your abilities! Without a humble but reasonable confidence in your own powers you cannot be successful or happy.”", "― Norman Vincent Peale"));
        quotes.add(new Quote("“He who is not courageous enough to take risks will accomplish nothing in life.”", "― Muhammad Ali"));
        quotes.add(new Quote("“Plans are nothing; planning is everything.”", "― Dwight D. Eisenhower"));
        quotes.add(new Quote("“If you’re going through hell, keep going.”", "― Winston Churchill"));
    }

    @Override
    public Observable<Quote> getQuote() {
        // The index falls in [0, size): with thirteen quotes, nextInt(13) yields 0 to 12.
        // Observable.create defers the lambda, so the pick happens at each subscription rather
        // than when getQuote is called.
        return makeObservable(() -> quotes.get(new Random().nextInt(quotes.size())));
    }

    /**
     * Turns a Callable into an Observable that emits the Callable's result once per subscription,
     * with the work on an io thread and delivery on the main thread.
     */
    private static <T> Observable<T> makeObservable(final Callable<T> func) {
        return Observable.create(
                new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        try {
                            // Because of subscribeOn, func.call runs on an io thread; observeOn
                            // then moves the onNext delivery to the main thread.
                            subscriber.onNext(func.call());
                            subscriber.unsubscribe();
                        } catch(Exception ex) {
                            // Any exception from func is only logged here, so the subscriber
                            // receives no value and no onError.
                            Log.e(TAG, "Error reading from the database", ex);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
