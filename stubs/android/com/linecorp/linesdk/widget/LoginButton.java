/*
 * Stand-in for the LINE SDK (com.linecorp.linesdk), which the registry does not serve: a plain
 * class so the app builds and runs here; LINE's sign-in service is not rebuilt. Only the members
 * the app calls. Sign-in answers CANCEL unless a test has called
 * LineLoginApi.setTestAccount(...); nothing in the app calls it.
 */
package com.linecorp.linesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.linecorp.linesdk.LoginDelegate;
import com.linecorp.linesdk.LoginListener;
import java.util.ArrayList;
import java.util.List;

/** A plain Button holding what the app sets; the app gives it its own click listener. */
public class LoginButton extends Button {
    private LoginDelegate loginDelegate;
    private String channelId;
    private boolean lineAppAuthentication;
    private final List<LoginListener> loginListeners = new ArrayList<>();

    public LoginButton(@NonNull Context context) {
        super(context);
    }

    public LoginButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoginDelegate(@NonNull LoginDelegate loginDelegate) {
        this.loginDelegate = loginDelegate;
    }

    public void setChannelId(@NonNull String channelId) {
        this.channelId = channelId;
    }

    public void enableLineAppAuthentication(boolean enable) {
        this.lineAppAuthentication = enable;
    }

    /**
     * Listeners are only kept and never called; the SDK's button reports its login to them.
     */
    public void addLoginListener(@NonNull LoginListener loginListener) {
        loginListeners.add(loginListener);
    }
}
