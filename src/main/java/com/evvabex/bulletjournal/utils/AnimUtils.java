package com.evvabex.bulletjournal.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Short show and hide animations. The "in" animations make the view visible when they start; the
 * "out" animations leave visibility to the listener and then put the view back in place, so a
 * later setVisibility(View.VISIBLE) shows it where it was.
 */
public class AnimUtils
{
	private static AnimUtils instance;

	private final long duration;

	public interface AnimationsListener
	{
		void onAnimationEnd();
	}

	private AnimUtils(Context context)
	{
		duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
	}

	public static AnimUtils getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new AnimUtils(context);
		}

		return instance;
	}

	public void alphaIn(View view, AnimationsListener listener)
	{
		view.setAlpha(0f);
		view.setVisibility(View.VISIBLE);
		run(view.animate().alpha(1f), view, listener);
	}

	public void alphaOut(View view, AnimationsListener listener)
	{
		run(view.animate().alpha(0f), view, listener);
	}

	public void slideInTop(View view, AnimationsListener listener)
	{
		slideIn(view, -view.getHeight(), listener);
	}

	public void slideOutTop(View view, AnimationsListener listener)
	{
		run(view.animate().translationY(-view.getHeight()), view, listener);
	}

	public void slideInBottom(View view, AnimationsListener listener)
	{
		slideIn(view, view.getHeight(), listener);
	}

	public void slideDownBottom(View view, AnimationsListener listener)
	{
		run(view.animate().translationY(view.getHeight()), view, listener);
	}

	private void slideIn(View view, float fromTranslationY, AnimationsListener listener)
	{
		view.setTranslationY(fromTranslationY);
		view.setVisibility(View.VISIBLE);
		run(view.animate().translationY(0f), view, listener);
	}

	private void run(ViewPropertyAnimator animator, View view, AnimationsListener listener)
	{
		animator.setDuration(duration).withEndAction(() -> {
			listener.onAnimationEnd();
			view.setAlpha(1f);
			view.setTranslationY(0f);
		});
	}
}
