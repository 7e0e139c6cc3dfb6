/*
 * Stand-in for the LINE SDK (com.linecorp.linesdk), which the registry does not serve: a plain
 * class so the app builds and runs here; LINE's sign-in service is not rebuilt. Only the members
 * the app calls. Sign-in answers CANCEL unless a test has called
 * LineLoginApi.setTestAccount(...); nothing in the app calls it.
 */
package com.linecorp.linesdk.auth;

import androidx.annotation.NonNull;
import com.linecorp.linesdk.Scope;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineAuthenticationParams {
    private final List<Scope> scopes;

    private LineAuthenticationParams(List<Scope> scopes) {
        this.scopes = scopes;
    }

    @NonNull
    public List<Scope> getScopes() {
        return scopes;
    }

    public static final class Builder {
        private List<Scope> scopes = Collections.emptyList();

        public Builder() {}

        @NonNull
        public Builder scopes(@NonNull List<Scope> scopes) {
            this.scopes = Collections.unmodifiableList(new ArrayList<>(scopes));
            return this;
        }

        @NonNull
        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(scopes);
        }
    }
}
