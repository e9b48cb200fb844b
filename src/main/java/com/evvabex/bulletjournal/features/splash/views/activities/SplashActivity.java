/*
 * Shows the splash layout with a spinner and a quote, then moves on to HomeActivity. onCreate asks
 * the presenter for a quote, which arrives on the main thread through onQuoteObtained and fades in
 * 300 ms later. Separately, 3000 ms after creation the spinner hides and the quote fades out.
 * Another 370 ms later HomeActivity starts and this activity finishes. Both exit steps run on the
 * shared handler, whose pending callbacks onDestroy removes.
 */
package com.evvabex.bulletjournal.features.splash.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.database.entities.Quote;
import com.evvabex.bulletjournal.features.home.activities.HomeActivity;
import com.evvabex.bulletjournal.features.splash.presenters.Presenter;
import com.evvabex.bulletjournal.features.splash.presenters.SplashScreen;
import com.evvabex.bulletjournal.utils.AnimUtils;
import com.evvabex.bulletjournal.utils.ThemesUtils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity implements SplashScreen {

    @Bind(R.id.spin_kit)
    SpinKitView loader;
    @Bind(R.id.container_quote)
    RelativeLayout containerQuote;
    @Bind(R.id.quote)
    TextView quoteView;
    @Bind(R.id.author)
    TextView quoteAuthorView;

    private Presenter presenter;
    /**
     * The handler is created on the main thread, so its callbacks run there. Both exit steps share
     * it, which lets onDestroy cancel them together.
     */
    private Handler handler = new Handler();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemesUtils.setTheme(this, false);
        setContentView(R.layout.activity_splash);
        // Binding has to come before the presenter call, because onQuoteObtained writes into the
        // bound views.
        ButterKnife.bind(this);

        presenter = new Presenter(this);
        presenter.getQuote();

        // The exit starts 3000 ms after creation, whether or not a quote has arrived.
        handler.postDelayed(() -> {
            loader.setVisibility(View.INVISIBLE);
            hideQuoteTextView();
            startHomeActivity();
        }, 3000);
    }

    private void hideQuoteTextView(){
        AnimUtils.getInstance(this).alphaOut(containerQuote, () ->
                containerQuote.setVisibility(View.INVISIBLE));
    }

    private void startHomeActivity() {
        // The 370 ms delay gives the fade-out, started just before, time to run before the home
        // screen replaces this one.
        handler.postDelayed(() -> {
            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            // finish removes the splash from the back stack, so pressing Back from home does not
            // return here.
            finish();
        }, 370);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash, for example with Back, cancels the pending start of home.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onQuoteObtained(Quote quote) {
        quoteView.setText(quote.getText());
        quoteAuthorView.setText(quote.getAuthor());

        // The fade-in runs 300 ms after the text is set. This new Handler is not the field, so
        // onDestroy does not cancel it.
        new Handler().postDelayed(() -> {
            AnimUtils.getInstance(this).alphaIn(containerQuote, () ->
                    containerQuote.setVisibility(View.VISIBLE));
        }, 300);
    }
}
