package pickers;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date-of-birth field of Register and Edit profile: a click opens a date picker at the field's
 * date; the chosen date goes into the tag as yyyy-MM-dd (what is sent) and into the text as
 * "d MMMM yyyy" (what is shown), as EditProfileCallback writes them.
 */
public final class DateOfBirthClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    public final EditText field;

    public DateOfBirthClickListener(EditText field) {
        this.field = field;
    }

    @Override
    public final void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        Object tag = field.getTag();
        if (tag != null) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(tag.toString()));
            } catch (ParseException e) {
                // an unreadable tag opens the picker at today
            }
        }
        new DatePickerDialog(field.getContext(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        field.setTag(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
        field.setText(new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(calendar.getTime()));
    }
}
