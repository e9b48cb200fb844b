/*
 * Keeps one small and one large Google Mobile Ads native express view, loads them, and tracks
 * whether each has finished loading. The single instance needs init first, which stores the
 * context and builds the shared request. The create methods then build and load each view, the
 * inject methods add a view to a layout with a fade-in, and the remove methods take it out and
 * start a fresh load. The ad listeners set the loaded flags; closing or removing an ad clears
 * them. Callers check isSmallAdReady or isLargeAdReady before injecting.
 */
package com.evvabex.bulletjournal.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

public class AdsUtil
{
	private static final String TAG = AdsUtil.class.getCanonicalName();

	private static AdsUtil instance;
	private NativeExpressAdView smallAdView;
	private NativeExpressAdView largeAdView;
	private AdRequest adRequest;
	private boolean isSmallAdLoaded;
	private boolean isLargeAdLoaded;

	private Context context;

	public static AdsUtil getInstance()
	{
		if (instance == null)
		{
			instance = new AdsUtil();
		}

		return instance;
	}

	public void init(Context context, String appId)
	{
		this.context = context;
		MobileAds.initialize(context, appId);
				createAdRequest();
	}

	private void createAdRequest()
	{
		// Rebuilt before each reload, so every load uses a new request; the request registers a
		// test device id.
		adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
	}

	public void createSmallAdView(String adUnitId, AdSize adSize)
	{
		smallAdView = new NativeExpressAdView(context);
		smallAdView.setAdSize(adSize);
		smallAdView.setAdUnitId(adUnitId);

		smallAdView.loadAd(adRequest);
		smallAdView.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				isSmallAdLoaded = true;
				// Also lifts the small view above its siblings if it is already in a layout.
				smallAdView.bringToFront();
			}

			@Override
			public void onAdClosed()
			{
				isSmallAdLoaded = false;
			}
		});
	}

	public void injectSmallAdView(ViewGroup viewGroup, RelativeLayout.LayoutParams params)
	{
		try
		{
			// Any failure is caught and only logged, for example adding a view that already has a
			// parent.
			smallAdView.setLayoutParams(params);
			viewGroup.addView(smallAdView);
			viewGroup.bringChildToFront(smallAdView);

			// Kept invisible while the fade-in runs, then made visible when it ends.
			smallAdView.setVisibility(View.INVISIBLE);
			smallAdView.bringToFront();
			AnimUtils.getInstance(context).alphaIn(smallAdView, new AnimUtils.AnimationsListener()
			{
				@Override
				public void onAnimationEnd()
				{
					smallAdView.setVisibility(View.VISIBLE);
				}
			});
		}
		catch (Exception e)
		{
			Log.e(TAG, "Cannot inject this ad...");
		}
	}

	public boolean isSmallAdReady()
	{
		return isSmallAdLoaded;
	}

	public boolean isLargeAdReady()
	{
		return isLargeAdLoaded;
	}

	public void createLargeAdView(String adUnitId, AdSize adSize)
	{
		largeAdView = new NativeExpressAdView(context);
		largeAdView.setAdSize(adSize);
		largeAdView.setAdUnitId(adUnitId);

		largeAdView.loadAd(adRequest);
		largeAdView.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				isLargeAdLoaded = true;
			}

			@Override
			public void onAdClosed()
			{
				isLargeAdLoaded = false;
			}
		});
	}

	public void injectLargeAdView(ViewGroup viewGroup, RelativeLayout.LayoutParams params)
	{
		try
		{
			largeAdView.setLayoutParams(params);
			largeAdView.setVisibility(View.INVISIBLE);
			viewGroup.addView(largeAdView);
			AnimUtils.getInstance(context).alphaIn(largeAdView, new AnimUtils.AnimationsListener()
			{
				@Override
				public void onAnimationEnd()
				{
					largeAdView.setVisibility(View.VISIBLE);
				}
			});
		}
		catch (Exception e)
		{
			Log.e(TAG, "Cannot inject this ad...");
		}
	}

	public void removeSmallAdView(ViewGroup viewGroup)
	{
		try
		{
			// Removes without checking the parent, clears the flag, then reloads the same view so
			// it can be injected again.
			viewGroup.removeView(smallAdView);
			isSmallAdLoaded = false;

			createAdRequest();
			smallAdView.loadAd(adRequest);
		}
		catch (Exception e)
		{

			Log.e(TAG, "Cannot remove this ad...");
		}
	}

	public void removeLargeAdView(ViewGroup viewGroup)
	{
		try
		{
			// Removes and reloads only when the view sits in this exact group; otherwise nothing
			// changes and the loaded flag stays as it was.
			if (largeAdView.getParent() == viewGroup)
			{
				viewGroup.removeView(largeAdView);
				isLargeAdLoaded = false;

				createAdRequest();
				largeAdView.loadAd(adRequest);
			}
		}
		catch (Exception e)
		{

			Log.e(TAG, "Cannot remove this ad...");
		}
	}


}
