/*
 * Forwards the search box's text to the fragment's emergency numbers view model after every edit,
 * so the area shown follows what was typed.
 */
package com.pelnelio.ui.emergencyNumbers;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search box: each change of its text picks the area shown.
 */
public final class AreaSearchWatcher implements TextWatcher {
    public final EmergencyNumbersFragment fragment;

    public AreaSearchWatcher(EmergencyNumbersFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the finished text is used, so the before and during callbacks stay empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The whole current text is passed each time, not just the changed range, so each search
        // sees the full query.
        fragment.emergencyNumbersViewModel.search(s.toString());
    }
}
