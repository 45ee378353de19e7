package app.ui.gesture;

import android.animation.Animator;
import android.os.Parcel;
import android.view.View;

import binder.BinderProxy;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomappbar.BottomAppBar;

import coroutines.ContinuationHandle;
import coroutines.UnreachableBranchException;

import dismiss.DismissCommand;

import httpbody.ContentReader;
import httpbody.ResponseContent;

import insets.InitialPadding;
import insets.InsetsListener;

import java.util.Optional;
import java.util.WeakHashMap;

import json.JsonDocumentException;
import json.JsonMapper;
import json.ValueAdapter;

import jsonstream.JsonTokenReader;
import jsonstream.JsonTokenType;

import model.ParcelPayload;

import parcel.ParcelUtils;

import remote.RemoteCall;

import rest.AuthCallback;
import rest.BodyConverter;
import rest.HttpResponse;
import rest.ResponseCallback;

import results.ExceptionUtils;

import service.ServiceClient;
import service.ServiceProxy;

import tasks.ResultSink;

import viewcompat.ViewHelpers;
import viewcompat.WindowInsetsData;

/**
 * One adapter serves several callback interfaces. Each method casts target to the type it expects,
 * so an instance must only be reached through the interface matching its target. kind is read only
 * by convert.
 */
public final class CallbackAdapter implements RemoteCall, InsetsListener, ResponseCallback, BodyConverter, DismissCommand {
    public final Object target;
    public final int kind;

    @SuppressWarnings("unchecked")
    @Override // remote.RemoteCall
    public void accept(Object t, Object u) {
        try {
            ServiceClient call = (ServiceClient) t;
            ResultSink store = (ResultSink) u;
            BinderProxy stub = (ServiceProxy) call.q();
            ParcelPayload getter = (ParcelPayload) target;
            Parcel obtain = Parcel.obtain();
            // Payload layout: the interface token, then 0 for a null payload, or 1 followed by the
            // payload's own parcel.
            obtain.writeInterfaceToken(stub.descriptor);
            int i = ParcelUtils.flags;
            if (getter == null) obtain.writeInt(0);
            else {
                obtain.writeInt(1);
                getter.writeToParcel(obtain, 0);
            }
            try {
                // No reply parcel is passed, so nothing is read back.
                stub.remote.transact(1, obtain, null, 1);
            } finally {
                // Recycled even when transact throws.
                obtain.recycle();
            }
            // The result is null once the call is sent.
            store.setResult(null);
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unwrapped, checked ones included.
            throw sneakyThrow(undeclared);
        }
    }

    @Override // rest.ResponseCallback
    @SuppressWarnings("unchecked")
    public void onSuccess(AuthCallback call, HttpResponse response) {
        ContinuationHandle cont = (ContinuationHandle) target;
        // A non-successful status still arrives here. It resumes with a failure that wraps the
        // whole response.
        if (response.raw.isSuccessful()) {
            cont.resumeWith(response.body);
            return;
        }

        cont.resumeWith(ExceptionUtils.createFailure(new UnreachableBranchException(response)));

    }

    @SuppressWarnings("unchecked")
    @Override // rest.ResponseCallback
    public void onFailure(AuthCallback call, Throwable t) {
        ((ContinuationHandle) target).resumeWith(ExceptionUtils.createFailure(t));
    }

    @SuppressWarnings("unchecked")
    @Override // insets.InsetsListener
    public WindowInsetsData onApplyWindowInsets(View v, WindowInsetsData insets, InitialPadding initialPadding) {
        BottomAppBar view = (BottomAppBar) target;
        // Each inset is stored only when its own flag is set.
        if (view.p0) {
            view.v0 = insets.bottomInset();
        }

        boolean leftInsetChange = false;
        if (view.q0) {
            leftInsetChange = view.x0 != insets.leftInset();
            view.x0 = insets.leftInset();
        }

        boolean rightInsetChange = false;
        if (view.r0) {
            rightInsetChange = view.w0 != insets.rightInset();
            view.w0 = insets.rightInset();
        }

        if (leftInsetChange || rightInsetChange) {
            Animator currentAnimator =
                    view.g0;
            if (currentAnimator != null) {
                currentAnimator.cancel();
            }

            Animator previousAnimator =
                    view.f0;
            if (previousAnimator != null) {
                previousAnimator.cancel();
            }

            view.I();
            view.H();
        }

        // Insets are returned unchanged.
        return insets;
    }

    @SuppressWarnings("unchecked")
    @Override // dismiss.DismissCommand
    public boolean dismissView(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        // When w rejects the view, it is left untouched and false is returned.
        if (behavior.w(view)) {
            WeakHashMap weakHashMap = ViewHelpers.viewMap;
            boolean isRtl = view.getLayoutDirection() == 1;
            int swipeDirection = behavior.j;
            // Moves the view one full width away and makes it fully transparent. It goes leftward
            // for 0 in RTL or 1 in LTR, rightward otherwise; a width of 300 gives -300 or +300.
            boolean isLeftToRight = (swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl);
            int offset = isLeftToRight ? -view.getWidth() : view.getWidth();
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override // rest.BodyConverter
    public Object convert(Object value) {
        switch (this.kind) {
            case 5: {
                ResponseContent body = (ResponseContent) value;
                // A null result from the wrapped converter becomes an empty Optional.
                return Optional.ofNullable(((BodyConverter) target).convert(body));
            }
            default: {
                ResponseContent responseBody = (ResponseContent) value;
                ContentReader content = responseBody.reader;
                // The reader is cached on the body, so repeat reads reuse it.
                if (content == null) {
                    content = new ContentReader(
                            responseBody.source(),
                            responseBody.charset()
                    );
                    responseBody.reader = content;
                }

                ValueAdapter adapter = (ValueAdapter) target;
                JsonTokenReader reader = new JsonTokenReader(content);
                reader.setParseMode(2);
                Object result;
                try {
                    result = adapter.read(reader);
                    // Trailing content after the first value is rejected.
                    if (reader.peek() != JsonTokenType.END_DOCUMENT) throw new JsonDocumentException("JSON document was not fully consumed.");
                } finally {
                    // The body is closed whether reading and the check succeed or throw.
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
     * mapper is not kept; kind 6 sends convert to the JSON branch.
     */
    public CallbackAdapter(JsonMapper mapper, ValueAdapter adapter) {
        this.kind = 6;
        this.target = adapter;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed. The
        // return type lets callers write "throw".
        throw (T) thrown;
    }
}
