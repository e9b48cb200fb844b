/*
 * Lets the user turn an app password on or off from a settings page. onCreateView binds the views,
 * then initUI picks one of two layouts from the stored KEY_IS_PASSWORD_SET flag. The buttons call
 * setPassword or disablePassword directly, while the keyboard Done action reads the flag again to
 * choose between them. On success the chosen action updates preferences, swaps the layout and
 * posts a PasswordSetEvent on RxBus. Every outcome, success or failure, reports an analytics event
 * through the tracker obtained in onAttach.
 */
package com.evvabex.bulletjournal.features.settings.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvabex.bulletjournal.BulletJournalApplication;
import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.events_bus.RxBus;
import com.evvabex.bulletjournal.events_bus.events.PasswordSetEvent;
import com.evvabex.bulletjournal.shared.Constants;
import com.evvabex.bulletjournal.utils.KeyboardUtils;
import com.evvabex.bulletjournal.utils.PasswordUtils;
import com.evvabex.bulletjournal.utils.SharedPreferencesUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import rx.Subscription;

public class PasswordFragment extends Fragment {

    @Bind(R.id.card_view)
    CardView cardView;

    @Bind(R.id.selected_page)
    TextView selectedPage;

    @Bind(R.id.password)
    EditText password;

    @Bind(R.id.verify_password)
    EditText verifyPassword;

    @Bind(R.id.set_password)
    Button setPassword;

    @Bind(R.id.disable_password)
    Button disablePassword;

    @Bind(R.id.info)
    TextView info;

    private boolean isPasswordSet;

    /**
     * Held so that onDestroyView can unsubscribe from the bus.
     */
    private Subscription subscription;

    /**
     * Taken from the application in onAttach and null until then; every analytics send below
     * depends on it.
     */
    private Tracker tracker;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_settings_password, container, false);
        // Binding must come before initUI, which reads and changes the bound views.
        ButterKnife.bind(this, view);
        initUI();
        processEvents();
        return view;
    }

    private void initUI() {
        // Fills the page label's format string with the fixed arguments 2 and 4.
        selectedPage.setText(String.format(getString(R.string.settings_page), 2, 4));
        // The stored flag decides the starting layout, so reopening the page shows the disable
        // form once a password exists.
        if (isPasswordSet()) {
            showDisablePasswordViews();
        } else {
            showSetPasswordViews();
        }
        // The flag is read at each Done press, so after a successful set the next Done goes to
        // disablePassword without re-registering the listener. Returning false for any other
        // action leaves it to the default keyboard handling.
        password.setOnEditorActionListener((v, actionId, event) -> {
            boolean isHandled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (isPasswordSet()) {
                    disablePassword();
                } else {
                    setPassword();
                }
                isHandled = true;
            }
            return isHandled;
        });
        // Same routing as the first field, so Done works from whichever field has focus.
        verifyPassword.setOnEditorActionListener((v, actionId, event) -> {
            boolean isHandled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (isPasswordSet()) {
                    disablePassword();
                } else {
                    setPassword();
                }
                isHandled = true;
            }
            return isHandled;
        });
    }

    private void processEvents() {
        subscription = RxBus.getInstance().getBus().subscribe(message -> {

        });
    }

    private void showSetPasswordViews() {
        // Clears typed text so input from the other mode is not carried over.
        password.getText().clear();
        verifyPassword.setVisibility(View.VISIBLE);
        setPassword.setVisibility(View.VISIBLE);
        disablePassword.setVisibility(View.GONE);
        info.setText(getString(R.string.label_password));
    }

    private void showDisablePasswordViews() {
        password.getText().clear();
        // INVISIBLE, unlike GONE, keeps the field's space in the layout while hiding it.
        verifyPassword.setVisibility(View.INVISIBLE);
        setPassword.setVisibility(View.GONE);
        disablePassword.setVisibility(View.VISIBLE);
        info.setText(R.string.label_password_disable);
    }

    private void setPassword() {
        // The empty check plus a trimmed-length check rejects input made only of spaces: "   "
        // passes isEmpty but trims to length 0, so the error goes on the first field.
        if (!TextUtils.isEmpty(password.getText().toString()) && password.getText().toString().trim().length() != 0) {
            if (!TextUtils.isEmpty(verifyPassword.getText().toString()) && verifyPassword.getText().toString().trim().length() != 0) {
                String passwordStr = password.getText().toString();
                String passwordVerifyStr = verifyPassword.getText().toString();
                // The entries are compared untrimmed and case-sensitively, so "abc " and "abc" do
                // not match.
                if (passwordStr.equals(passwordVerifyStr)) {
                    // Only the hash is stored. The flag written next is what isPasswordSet, and
                    // through it the Done routing, read.
                    SharedPreferencesUtils.getInstance().saveValue(Constants.KEY_PASSWORD, PasswordUtils.hash(passwordVerifyStr));
                    SharedPreferencesUtils.getInstance().saveValue(Constants.KEY_IS_PASSWORD_SET, true);
                    showDisablePasswordViews();
                    RxBus.getInstance().send(new PasswordSetEvent(true));
                    password.clearFocus();
                    verifyPassword.clearFocus();
                    password.getText().clear();
                    verifyPassword.getText().clear();
                    KeyboardUtils.hideKeyboard(getContext(), password);
                    sendSuccessfulSetEvent();
                } else {
                    verifyPassword.setError("Verify entered password");
                    sendFailureSetEvent();
                }
            } else {
                verifyPassword.setError("Enter a valid password");
                sendFailureSetEvent();
            }
        } else {
            password.setError("Enter a valid password");
            sendFailureSetEvent();
        }
    }

    private void disablePassword() {
        if (!TextUtils.isEmpty(password.getText().toString()) && password.getText().toString().trim().length() > 0) {
            // The stored value is a hash, so the typed entry is checked with PasswordUtils.matches
            // rather than compared as text.
            String passwordStr = SharedPreferencesUtils.getInstance().getString(Constants.KEY_PASSWORD);
            String disablePassword = password.getText().toString();
            if (PasswordUtils.matches(disablePassword, passwordStr)) {
                // Clearing the flag and the stored hash returns the page to set mode.
                SharedPreferencesUtils.getInstance().saveValue(Constants.KEY_IS_PASSWORD_SET, false);
                SharedPreferencesUtils.getInstance().saveValue(Constants.KEY_PASSWORD, null);
                showSetPasswordViews();
                RxBus.getInstance().send(new PasswordSetEvent(false));
                password.clearFocus();
                password.getText().clear();
                KeyboardUtils.hideKeyboard(getContext(), password);
                sendSuccessfulDisableEvent();
            } else {
                password.setError("This is not your password!");
                sendFailureDisableEvent();
            }
        } else {
            password.setError("Please, enter a valid password!");
            sendFailureDisableEvent();
        }
    }

    private boolean isPasswordSet() {
        return SharedPreferencesUtils.getInstance().getBoolean(Constants.KEY_IS_PASSWORD_SET);
    }

    /**
     * Each of these four senders records a CATEGORY_PROTECTION event with its own action name, and
     * needs tracker, which is set in onAttach.
     */
    private void sendSuccessfulSetEvent() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_PROTECTION)
                .setAction("Successful Set")
                .build());
    }

    private void sendFailureSetEvent() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_PROTECTION)
                .setAction("Failure Set")
                .build());
    }

    private void sendSuccessfulDisableEvent() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_PROTECTION)
                .setAction("Successful Disable")
                .build());
    }

    private void sendFailureDisableEvent() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_PROTECTION)
                .setAction("Failure Disable")
                .build());
    }

    @OnClick(R.id.set_password)
    public void onPasswordSetButtonClick() {
        setPassword();
    }

    @OnClick(R.id.disable_password)
    public void onPasswordDisableButtonClick() {
        disablePassword();
    }

    @Override
    public void onDestroyView() {
        // The view subscribes again when it is created again.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is an AppCompatActivity whose application is a
        // BulletJournalApplication; otherwise a cast throws ClassCastException.
        BulletJournalApplication application = (BulletJournalApplication) ((AppCompatActivity) context).getApplication();
        tracker = application.getDefaultTracker();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // This hint can arrive while tracker is still null, before onAttach. A screen view is
        // recorded only when the page becomes visible, not when it is hidden.
        if (tracker != null) {
            if (visible) {
                tracker.setScreenName("Password Settings Screen");
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    }
}
