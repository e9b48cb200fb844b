/*
 * Button that reads a font asset path from attribute index 0 of BJStyleAttrs and applies it as its
 * typeface. The two XML constructors call init, which reads the attribute and hands a non-null
 * path to setTypefaces. setTypefaces loads each asset once per button and keeps it in that
 * button's own map.
 */
package com.evvabex.bulletjournal.shared.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.evvabex.bulletjournal.R;

import java.util.HashMap;

/**
 * Button taking BJStyleAttrs like BJEditText: index 0 is a font asset path.
 */
public class BJButton extends Button
{
	/**
	 * Keyed by asset path and owned by this button, so nothing is shared with other buttons.
	 */
	private HashMap<String, Typeface> typefaces = new HashMap<>();

	public BJButton(Context context)
	{
		// Skips init, so a button built in code keeps the default typeface until setTypefaces is
		// called.
		super(context, null);
	}

	public BJButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public BJButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs)
	{
		// Skipped in layout previews, where the asset lookup is not done.
		if (!isInEditMode())
		{
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BJStyleAttrs);
			String typefaceAssetPath = array.getString(0);
			if (typefaceAssetPath != null)
			{
				setTypefaces(typefaceAssetPath);
			}
			// Recycled only after the path string has been read out of it.
			array.recycle();
		}
	}

	/**
	 * Loads the font asset once per button and sets it as the typeface.
	 */
	public void setTypefaces(String typefaceAssetPath)
	{
		Typeface typeface = typefaces.get(typefaceAssetPath);
		if (typeface == null)
		{
			typeface = Typeface.createFromAsset(getContext().getAssets(), typefaceAssetPath);
			typefaces.put(typefaceAssetPath, typeface);
		}
		setTypeface(typeface);
	}
}
