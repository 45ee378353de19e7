package app.ui.alert;

import core.Unit;

import form.FormFields;

import function.Formatter;

import state.ValueHolder;

/**
 * kind 0 sets primaryText and any other kind secondaryText, on the FormFields currently in the
 * holder. The holder itself is never reassigned.
 */
public final class TextFieldSetter implements Formatter {
    public final ValueHolder target;
    public final int kind;

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0:
                String text0 = (String) p1;
                ((FormFields) target.value).primaryText = text0;
                return Unit.INSTANCE;
            default:
                String text1 = (String) p1;
                ((FormFields) target.value).secondaryText = text1;
                return Unit.INSTANCE;
        }


    }

    public TextFieldSetter(ValueHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
