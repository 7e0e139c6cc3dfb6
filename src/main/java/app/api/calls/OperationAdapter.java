package app.api.calls;

import tasks.TaskSource;

public final class OperationAdapter implements RemoteOperation {

    public com.google.android.gms.common.util.d_2 clock;

    // The argument is not kept; the field stays unset.
    public OperationAdapter(com.google.android.gms.common.util.d_2 clock) {

    }

    // Has no implementation and always fails.
    @Override
    public final void accept(Object client, Object taskSource) {

        // The casts run before the throw, so a wrong argument type fails with ClassCastException
        // first.
        com.google.android.gms.common.api.a_2.b_2 apiClient = (com.google.android.gms.common.api.a_2.b_2) client;

        TaskSource task = (TaskSource) taskSource;

        throw null;

    }
}
