/*
 * Runs a two-step rating prompt: the first question asks whether the user enjoys the app, and the
 * answer leads to a follow-up that asks for a store rating (liked) or for feedback (disliked).
 * Button clicks move a three-state machine; the second answer reports an outcome to the listener
 * and hides the view. Hiding resets the texts and the state, so each showing starts at the first
 * question.
 */
package com.evvabex.bulletjournal.rating_system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvabex.bulletjournal.R;

public class RatingView extends RelativeLayout implements View.OnClickListener
{
	private static final String TAG = RatingView.class.getCanonicalName();

	public interface RatingViewListener
	{
		public void doOnPositiveOutcome();
		public void doOnNegativeOutcome();
		public void doOnDismiss();
	}

	private enum STATE
	{
		SHOWN,
		DISLIKED,
		LIKED
	}

	/**
	 * Starts at SHOWN, and resetState sets it back here whenever the view goes GONE.
	 */
	private STATE state = STATE.SHOWN;
	private View view;


	private TextView message;
	private Button negativeButton;
	private Button positiveButton;

	private RatingViewListener listener;

	public RatingView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initUI();

	}

	public RatingView(Context context)
	{
		this(context, null, 0);


	}

	public RatingView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);

	}

	private void initUI()
	{
		// With this view as the root, inflate attaches the layout and returns this view, so hiding
		// view hides the whole prompt.
		view = inflate(getContext(), R.layout.layout_rating, this);
		message = (TextView) view.findViewById(R.id.message);
		negativeButton = (Button) view.findViewById(R.id.negative);
		positiveButton = (Button) view.findViewById(R.id.positive);

		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
	}

	/**
	 * Must be set before any second-stage click, which calls the listener with no null check.
	 */
	public void setListener(RatingViewListener listener)
	{
		this.listener = listener;
	}

	private void doOnLikeAction()
	{
		message.setText("How about a rating on the Play Store, then?");
		negativeButton.setText("No, thanks");
		positiveButton.setText("Ok, sure");

		state = STATE.LIKED;
	}

	private void doOnDislikeAction()
	{
		message.setText("Would you mind giving us some feedback?");
		negativeButton.setText("No, thanks");
		positiveButton.setText("Ok, sure");

		state = STATE.DISLIKED;

	}

	private void resetState()
	{
		message.setText("Enjoying Fill That Bullet?");
		negativeButton.setText("Not really");
		positiveButton.setText("Yes!");

		state = STATE.SHOWN;

	}

	@Override
	public void onClick(View v)
	{
		// In SHOWN, either button only swaps the texts. In LIKED or DISLIKED, the negative button
		// dismisses, the positive button reports the matching outcome, and then the view is
		// hidden.
		switch (v.getId())
		{
			case R.id.negative:
				if (state == STATE.SHOWN)
				{
					doOnDislikeAction();
				}
				else if(state == STATE.LIKED)
				{
					listener.doOnDismiss();
					view.setVisibility(GONE);
				}
				else if(state == STATE.DISLIKED)
				{
					listener.doOnDismiss();
					view.setVisibility(GONE);
				}
				break;

			case R.id.positive:
				if (state == STATE.SHOWN)
				{
					doOnLikeAction();
				}
				else if(state == STATE.LIKED)
				{
					listener.doOnPositiveOutcome();
					view.setVisibility(GONE);
				}
				else if(state == STATE.DISLIKED)
				{
					listener.doOnNegativeOutcome();
					view.setVisibility(GONE);
				}
				break;

			default:
				break;
		}

	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility)
	{
		super.onVisibilityChanged(changedView, visibility);
		// Also runs when an ancestor's visibility changes, so hiding a parent resets the prompt
		// too.
		if (visibility == GONE)
		{
			resetState();
		}
	}
}
