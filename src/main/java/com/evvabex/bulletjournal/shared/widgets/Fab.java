package com.evvabex.bulletjournal.shared.widgets;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

import com.gordonwong.materialsheetfab.AnimatedFab;

/**
 * The floating button that MaterialSheetFab morphs into the create sheet and back.
 */
public class Fab extends FloatingActionButton implements AnimatedFab
{
	public Fab(Context context)
	{
		super(context);
	}

	public Fab(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public Fab(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void show()
	{
		show(0, 0);
	}

	/**
	 * The sheet animation has already moved the button, so the translation is not used here.
	 */
	@Override
	public void show(float translationX, float translationY)
	{
		setVisibility(VISIBLE);
	}

	@Override
	public void hide()
	{
		setVisibility(INVISIBLE);
	}
}
