/*
 * Either the keyboard's Done action or the unlock button runs checkPassword. It compares the typed
 * text with the password read from shared preferences when the view was created. A match posts an
 * UnlockEvent; empty, blank or wrong input puts an error on the field. Each outcome is reported to
 * the analytics tracker obtained in onAttach, and the keyboard is then hidden.
 */
package com.evvabex.bulletjournal.features.protection.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvabex.bulletjournal.BulletJournalApplication;
import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.events_bus.RxBus;
import com.evvabex.bulletjournal.events_bus.events.UnlockEvent;
import com.evvabex.bulletjournal.shared.Constants;
import com.evvabex.bulletjournal.utils.KeyboardUtils;
import com.evvabex.bulletjournal.utils.PasswordUtils;
import com.evvabex.bulletjournal.utils.SharedPreferencesUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Lock screen. It posts an UnlockEvent on the RxBus when the typed text matches the password
 * stored under "key_password".
 */
public class ProtectionFragment extends Fragment {

    @Bind(R.id.password)
    EditText password;

    /**
     * The password is read once in onCreateView, so a change to the stored value is seen only when
     * the view is created again.
     */
    private String storedPassword;
    private Tracker tracker;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_protection, container, false);
        // Binding must happen before initUI, because initUI uses the bound password field.
        ButterKnife.bind(this, view);
        initUI();
        storedPassword = SharedPreferencesUtils.getInstance().getString(Constants.KEY_PASSWORD);
        return view;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The fragment slides in from the top when entering and out to the top when leaving;
        // transit and nextAnim are ignored.
        return enter ? AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top) : AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
    }

    private void initUI() {
        // Only the Done action is handled here. Returning false for any other action leaves it to
        // the EditText's default handling.
        password.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                checkPassword();
                return true;
            }
            return false;
        });
    }

    private void checkPassword() {
        // The empty check rejects "" and the trimmed-length check rejects whitespace-only input
        // such as three spaces. Both cases end in the "enter a valid password" error.
        if (!TextUtils.isEmpty(password.getText().toString()) && password.getText().toString().trim().length() > 0) {
            // A match posts UnlockEvent before sending the success hit.
            if (PasswordUtils.matches(password.getText().toString(), storedPassword)) {
                RxBus.getInstance().send(new UnlockEvent());
                sendSuccessfulUnlockEvent();
            } else {
                password.setError("This is not your password!");
                sendFailureUnlockEvent();
            }
        } else {
            password.setError("Please, enter a valid password!");
            sendFailureUnlockEvent();
        }
        // This runs on every path, so the keyboard closes whether or not the unlock succeeded.
        KeyboardUtils.hideKeyboard(getContext(), password);
    }

    private void sendSuccessfulUnlockEvent() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_PROTECTION)
                .setAction("Successful Unlock")
                .build());
    }

    private void sendFailureUnlockEvent() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_PROTECTION)
                .setAction("Failure Unlock")
                .build());
    }

    @OnClick(R.id.unlock)
    public void onUnlockBtnClick() {
        checkPassword();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // The casts expect an AppCompatActivity host whose application is a
        // BulletJournalApplication; any other host throws ClassCastException.
        BulletJournalApplication application = (BulletJournalApplication) ((AppCompatActivity) activity)
                .getApplication();
        tracker = application.getDefaultTracker();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint may be called before onAttach, while tracker is still null. In that
        // case no screen view is sent.
        if (tracker != null && isVisibleToUser) {
            tracker.setScreenName("Protection Screen");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
