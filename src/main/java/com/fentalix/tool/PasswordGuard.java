/*
 * Checks a typed password against the one stored in preferences under "lock_password" and reports
 * a match through an UnlockCallback. The constructor inflates the keyboard view and makes this
 * object its listener. loadPassword must run before input arrives. Both keyboard events go through
 * the same comparison.
 */
package com.fentalix.tool;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fentalix.screensaver.view.content.system.PreferenceHelper;
import com.fentalix.screensaver.view.saver.UnlockCallback;
import com.fentalix.screensaver.view.tools.PasswordKeyboard;
import com.fentalix.screensaver.view.tools.PasswordListener;

public class PasswordGuard implements PasswordListener {
    private String password;
    private Context context;
    private PasswordKeyboard keyboard;
    private UnlockCallback callback;

    public PasswordGuard() {
    }

    public PasswordGuard(Context context) {
        this.context = context;
        // The keyboard is inflated without a parent, so the caller places it by adding getView()
        // to its own layout.
        this.keyboard = (PasswordKeyboard) View.inflate(this.context, ResourceHelper.getLayoutId(this.context, "layout_password_keyboard"), null);
        this.keyboard.setPasswordListener(this);
        this.keyboard.setShowSubmit(false);
    }

    /**
     * Logs under the tag "screen saver" and prefixes the caller's simple class name, e.g.
     * "PasswordGuard--msg".
     */
    public static void logError(Object object, String msg) {
        Log.e("screen saver", object.getClass().getSimpleName() + "--" + msg);
    }

    public void loadPassword() {
        this.password = PreferenceHelper.getInstance(this.context).getString("lock_password");
    }

    public void setUnlockCallback(UnlockCallback callback) {
        this.callback = callback;
    }

    public View getView() {
        return this.keyboard;
    }

    public void release() {
        this.callback = null;
        this.keyboard = null;
        this.context = null;
    }

    @Override
    public void onSubmit(String s) {
        // Until loadPassword runs, the stored password is null, so equals fails and every entry
        // shows the error toast; a match with no callback set does nothing.
        if (s.equals(this.password)) {
            if (this.callback != null) {
                this.callback.onDeciphering();
                return;
            }
            return;
        }
        Toast.makeText(this.keyboard.getContext(), "密码错误，请重试！", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete(String s) {
        // Same comparison and outcome as onSubmit.
        if (s.equals(this.password)) {
            if (this.callback != null) {
                this.callback.onDeciphering();
                return;
            }
            return;
        }
        Toast.makeText(this.keyboard.getContext(), "密码错误，请重试！", Toast.LENGTH_LONG).show();
    }
}
