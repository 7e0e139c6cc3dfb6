package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a login message layout with a LinearLayout root, one button and one message text.
 */
public final class KakaoLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final TextView kakaoLoginMsg;

    private KakaoLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
            @NonNull TextView kakaoLoginMsg) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.kakaoLoginMsg = kakaoLoginMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KakaoLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it.
     */
    @NonNull
    public static KakaoLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so that bind receives this layout's root rather than the
        // parent.
        View root = inflater.inflate(R.layout.kakao_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming whichever of the two views is missing first, button
     * before message.
     */
    @NonNull
    public static KakaoLoginBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        missingId: {
            id = R.id.btn_ok;
            Button btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.kakao_loginMsg;
            TextView kakaoLoginMsg = ViewBindings.findChildViewById(rootView, id);
            if (kakaoLoginMsg == null) {
                break missingId;
            }

            return new KakaoLoginBinding((LinearLayout) rootView, btnOk, kakaoLoginMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
