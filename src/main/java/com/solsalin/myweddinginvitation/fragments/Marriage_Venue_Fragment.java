/*
 * Displays R.layout.fragment_venue, which androidx Fragment inflates from the id given to super.
 */
package com.solsalin.myweddinginvitation.fragments;

import androidx.fragment.app.Fragment;

import com.solsalin.myweddinginvitation.R;

public class Marriage_Venue_Fragment extends Fragment {
    public Marriage_Venue_Fragment() {
        super(R.layout.fragment_venue);
    }
}
