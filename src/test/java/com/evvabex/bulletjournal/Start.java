package com.evvabex.bulletjournal;

import com.evvabex.bulletjournal.features.home.activities.HomeActivity;

import org.junit.Test;

/**
 * The host's part of starting the app: Robolectric launches SplashActivity with the app's own
 * Application and manifest, the splash timer opens HomeActivity, and this prints what home shows.
 * Run it with the start command in the README.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        HomeActivity home = startHome().get();
        System.out.println(header(home));
        for (String title : titles(home)) {
            System.out.println("- " + title);
        }
    }
}
