/*
 * Checks that the home screen's share button opens a system chooser around a plain-text send
 * intent that carries a generated link. The nested shadow replaces
 * BranchUniversalObject.generateShortUrl so its callback receives the fixed LINK at once, and the
 * test then inspects the intent Robolectric recorded as started.
 */
package com.evvabex.bulletjournal;

import android.content.Context;
import android.content.Intent;

import com.evvabex.bulletjournal.features.home.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric applies shadows only to instrumented classes, so the io.branch.indexing package must
 * be listed here for LinkService to take effect.
 */
@Config(shadows = ShareTest.LinkService.class, instrumentedPackages = "io.branch.indexing")
public class ShareTest extends AppTest {

    static final String LINK = "https://link.test/bullet";

    /**
     * The link service cannot be reached from here; this answers the app's link request as the
     * service does.
     */
    @Implements(BranchUniversalObject.class)
    public static class LinkService {
        @Implementation
        protected void generateShortUrl(Context context, LinkProperties properties,
                                        Branch.BranchLinkCreateListener callback) {
            // A null error argument sends the listener down its success path, synchronously within
            // the click.
            callback.onLinkCreate(LINK, null);
        }
    }

    @Test
    public void shareOpensAChooserWithTheTextAndTheGeneratedLink() throws Exception {
        HomeActivity home = startHome().get();
        click(home.findViewById(R.id.share));
        // Returns null if the click started no activity, so the next assertion would fail.
        Intent chooser = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only checks that this phrase and link appear somewhere within the shared text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Follow this link: " + LINK));
    }
}
