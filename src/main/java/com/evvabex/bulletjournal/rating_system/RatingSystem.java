/*
 * Counts user engagements in the default shared preferences and shows a rating view once the
 * stored count reaches a set threshold. The one shared instance must get its screen, view,
 * threshold and listener through init before engage or willShow is called, because both read the
 * preferences that init looks up. The listener is told just before the view becomes visible.
 */
package com.evvabex.bulletjournal.rating_system;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.evvabex.bulletjournal.features.tasks.presenters.TasksScreen;

public class RatingSystem
{

	public interface RatingListener
	{
		public void beforeRatingViewIsShown();
		public void afterRatingViewIsHidden();
	}

	private static final String KEY_ENGAGEMENT_COUNT = "key_engagement_count";

	private static RatingSystem instance;
	private RatingView ratingView;
	private RatingListener listener;
	private int numberOfPositiveActions;

	private TasksScreen screen;
	private SharedPreferences sharedPreferences;

	public static RatingSystem getInstance()
	{
		if (instance == null)
		{
			instance = new RatingSystem();
		}

		return instance;
	}

	/**
	 * Hides the view at once, so it stays gone until an engage call reaches the threshold.
	 */
	public void init(TasksScreen screen, RatingView ratingView, int numberOfPositiveActions, final RatingListener listener)
	{
		this.screen = screen;
		this.numberOfPositiveActions = numberOfPositiveActions;
		this.ratingView = ratingView;
		this.listener = listener;

		ratingView.setVisibility(View.GONE);

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(screen.getContext());
	}

	public void setOutcomeListener(RatingView.RatingViewListener outcomeListener)
	{
		// Before init the view is null, so a listener passed here is dropped, not kept for later.
		if (ratingView != null)
		{
			ratingView.setListener(outcomeListener);
		}
	}

	private void showRatingView()
	{
		listener.beforeRatingViewIsShown();
		ratingView.setVisibility(View.VISIBLE);

	}

	private void hideRatingView()
	{
		ratingView.setVisibility(View.GONE);
		listener.afterRatingViewIsHidden();
	}

	public void engage()
	{
		// The count is kept across app launches; apply writes to disk in the background while
		// later reads see the new value at once.
		int engagementsCount = sharedPreferences.getInt(KEY_ENGAGEMENT_COUNT, 0) + 1;
		sharedPreferences.edit().putInt(KEY_ENGAGEMENT_COUNT, engagementsCount).apply();

		// Because the test is exact equality, the view appears only on the call that reaches the
		// threshold. Later calls push the count past it and never show the view again: with a
		// threshold of 3, the third call shows it and the fourth does not.
		if (engagementsCount == numberOfPositiveActions)
		{
			showRatingView();
		}
	}

	public boolean willShow()
	{
		int engagementsCount = sharedPreferences.getInt(KEY_ENGAGEMENT_COUNT, 0);
		// True only when the next engage call will show the view; with a threshold of 5 and a
		// stored count of 4, 5 - 4 == 1.
		return numberOfPositiveActions - engagementsCount == 1;
	}
}
