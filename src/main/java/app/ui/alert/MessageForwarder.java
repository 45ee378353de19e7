/*
 * Passes a string result on to another one-argument function and returns Unit; both kinds forward
 * the value unchanged, so kind has no effect.
 */
package app.ui.alert;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class MessageForwarder implements Function1 {
    public final Function1 target;
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                // A non-String argument fails the cast, but null is forwarded as null.
                String message = (String) obj;
                target.invoke(message);
                break;
            default:
                String msg = (String) obj;
                target.invoke(msg);
                break;
        }


        return Unit.INSTANCE;
    }

    public MessageForwarder(Function1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
