/*
 * An EditText whose typeface and enter-key behaviour come from the BJStyleAttrs styleable: the
 * first attribute names a font asset path and the second turns on enter handling. Attributes are
 * read once, in init during inflation, and onCreateInputConnection later uses the stored flag.
 */
package com.evvabex.bulletjournal.shared.widgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.evvabex.bulletjournal.R;

import java.util.HashMap;

public class BJEditText extends EditText
{
	private static final String TAG = BJEditText.class.getCanonicalName();
	private HashMap<String, Typeface> typefaces;
	private boolean isEnterDisabled;

	/**
	 * This constructor skips init, so the default typeface is kept and the enter flag stays false.
	 */
	public BJEditText(Context context)
	{
		super(context, null);
	}

	public BJEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public BJEditText(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs)
	{
		if (typefaces == null){
			typefaces = new HashMap<>();
		}
		// isInEditMode is true in the layout editor preview, and there no attributes or assets are
		// read.
		if (!isInEditMode()) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BJStyleAttrs);
			if (array != null){
				String typefaceAssetPath = array.getString(0);
				isEnterDisabled = array.getBoolean(1,false);
				if (typefaceAssetPath != null){
					Typeface typeface;
					if (typefaces.containsKey(typefaceAssetPath)){
						typeface = typefaces.get(typefaceAssetPath);
					}
					else {
						AssetManager assets = context.getAssets();
						// createFromAsset throws if the path does not name a font asset in the
						// app's assets.
						typeface = Typeface.createFromAsset(assets, typefaceAssetPath);
						typefaces.put(typefaceAssetPath, typeface);
					}
					setTypeface(typeface);
				}

				// Recycled only after both attributes are read; the TypedArray must not be used
				// after this.
				array.recycle();

			}
		}
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
		InputConnection conn;
		if(isEnterDisabled)
		{
			//remove ime_option_no_enter_action
			conn = super.onCreateInputConnection(outAttrs);
			// IME_FLAG_NO_ENTER_ACTION is cleared after super has filled outAttrs, so the keyboard
			// shows the set action on the enter key even for multi-line input.
			outAttrs.imeOptions &= ~ EditorInfo.IME_FLAG_NO_ENTER_ACTION;
		}
		else
		{
			conn = super.onCreateInputConnection(outAttrs);
		}


		return conn;
	}
}
