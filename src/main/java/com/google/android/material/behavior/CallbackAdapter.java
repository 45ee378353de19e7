/*
 * Combines several library callback roles in one class that holds a single target and casts it to
 * the type each method needs. As a RemoteCall it sends a parcelable over a Play services binder.
 * As a Retrofit Callback it resumes a Kotlin continuation. As a Converter it turns a response body
 * into a value, either through a wrapped converter or a Gson TypeAdapter. It also acts as an
 * insets listener and a swipe-dismiss accessibility command. Only convert reads kind, and a target
 * of the wrong type fails with ClassCastException when the method runs.
 */
package com.google.android.material.behavior;

import android.os.Parcel;
import android.view.View;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomappbar.BottomAppBar;

import kotlin.coroutines.Continuation;
import retrofit2.HttpException;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import java.io.IOException;
import java.io.Reader;
import okhttp3.ResponseBody;

import com.google.android.material.internal.ViewUtils.RelativePadding;
import com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener;

import java.util.Optional;

import com.google.gson.JsonIOException;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import android.os.Parcelable;

import com.google.gson.Strictness;

import com.google.android.gms.common.api.internal.RemoteCall;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Callback;

import kotlin.ResultKt;

import com.google.android.gms.common.internal.BaseGmsClient;

import com.google.android.gms.tasks.TaskCompletionSource;

import androidx.core.view.WindowInsetsCompat;

public final class CallbackAdapter implements RemoteCall, OnApplyWindowInsetsListener, Callback, Converter, AccessibilityViewCommand {
    /**
     * Each method casts this to a different type, so the target passed in decides which method can
     * run without a ClassCastException.
     */
    public final Object target;
    public final int kind;

    @SuppressWarnings("unchecked")
    @Override // RemoteCall
    public void accept(Object t, Object u) {
        try {
            BaseGmsClient client = (BaseGmsClient) t;
            TaskCompletionSource source = (TaskCompletionSource) u;
            IInterface stub = (IInterface) client.getService();
            Parcelable payload = (Parcelable) target;
            Parcel data = Parcel.obtain();
            // The parcel carries the interface descriptor, then a 1 or 0 flag telling whether a
            // parcelable follows, then the parcelable itself.
            data.writeInterfaceToken(stub.asBinder().getInterfaceDescriptor());
            if (payload == null) data.writeInt(0);
            else {
                data.writeInt(1);
                payload.writeToParcel(data, 0);
            }
            try {
                // FLAG_ONEWAY with a null reply means the call does not wait for the remote side,
                // so the task is completed with null right after sending.
                stub.asBinder().transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                // The parcel is recycled even when transact throws.
                data.recycle();
            }
            source.setResult(null);
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, is rethrown as is without being wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    @Override // retrofit2.Callback
    @SuppressWarnings("unchecked")
    public void onResponse(Call call, Response response) {
        Continuation cont = (Continuation) target;
        // isSuccessful covers codes 200 to 299, and the body, which may be null, becomes the
        // success value.
        if (response.raw().isSuccessful()) {
            cont.resumeWith(response.body());
            return;
        }

        // Any other code resumes the coroutine with a failure holding an HttpException built from
        // the response.
        cont.resumeWith(ResultKt.createFailure(new HttpException(response)));

    }

    @SuppressWarnings("unchecked")
    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable t) {
        ((Continuation) target).resumeWith(ResultKt.createFailure(t));
    }

    /**
     * The insets are returned unchanged, so this listener consumes none of them.
     */
    @SuppressWarnings("unchecked")
    @Override // ViewUtils.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets, RelativePadding initialPadding) {
        BottomAppBar view = (BottomAppBar) target;
        // BottomAppBar keeps its inset fields, animators and cutout updates private; its own listener does that work.

        return insets;
    }

    @SuppressWarnings("unchecked")
    @Override // AccessibilityViewCommand
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        // When canSwipeDismissView rejects the view, it is left untouched and false is returned.
        if (behavior.canSwipeDismissView(view)) {
            boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int swipeDirection = behavior.swipeDirection;
            // Moves the view one full width away and makes it fully transparent. It goes leftward
            // for START_TO_END in RTL or END_TO_START in LTR, rightward otherwise; a width of 300
            // gives -300 or +300.
            boolean movesLeft = (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl) || (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl);
            int offset = movesLeft ? -view.getWidth() : view.getWidth();
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override // retrofit2.Converter
    public Object convert(Object value) throws IOException {
        // Kind 5 delegates to a wrapped converter and wraps its result, so a null result becomes
        // Optional.empty.
        switch (this.kind) {
            case 5: {
                ResponseBody body = (ResponseBody) value;
                return Optional.ofNullable(((Converter) target).convert(body));
            }
            default: {
                ResponseBody responseBody = (ResponseBody) value;
                Reader content = responseBody.charStream();

                TypeAdapter adapter = (TypeAdapter) target;
                JsonReader reader = new JsonReader(content);
                reader.setStrictness(Strictness.LEGACY_STRICT);
                Object result;
                try {
                    result = adapter.read(reader);
                    // Extra content after the first value fails the conversion: for "{}{}" the
                    // adapter reads one object and then this throws.
                    if (reader.peek() != JsonToken.END_DOCUMENT) throw new JsonIOException("JSON document was not fully consumed.");
                } finally {
                    // The body is closed on success and on failure, so its stream is always
                    // released.
                    responseBody.close();
                }
                return result;
            }
        }
    }

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 6 sends convert down the JSON branch with the given TypeAdapter as target.
     */
    public CallbackAdapter(Gson mapper, TypeAdapter adapter) {
        this.kind = 6;
        this.target = adapter;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(e), but the method
        // never returns normally.
        throw (T) thrown;
    }
}
