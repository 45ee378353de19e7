/*
 * Holds the emergency numbers screen's views kept after inflation: the scrolling root, the card,
 * its content layout and title, and the search field.
 */
package com.pelnelio.ui.emergencyNumbers;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * The views of fragment_em_num that EmergencyNumbersFragment keeps.
 */
public final class FragmentEmNumBinding {
    public final ScrollView root;
    public final LinearLayout cardContentLayout;
    public final TextView emTitleTextView;
    public final CardView emergencyCard;
    public final EditText searchEditText;

    /**
     * Only stores the references it is given; nothing is looked up or checked for null here.
     */
    public FragmentEmNumBinding(ScrollView root, LinearLayout cardContentLayout, TextView emTitleTextView,
                                CardView emergencyCard, EditText searchEditText) {
        this.root = root;
        this.cardContentLayout = cardContentLayout;
        this.emTitleTextView = emTitleTextView;
        this.emergencyCard = emergencyCard;
        this.searchEditText = searchEditText;
    }
}
