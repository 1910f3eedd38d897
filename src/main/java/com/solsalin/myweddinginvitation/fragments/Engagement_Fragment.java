/*
 * Just R.layout.fragment_engagement, which androidx Fragment inflates from the layout id passed to
 * its constructor.
 */
package com.solsalin.myweddinginvitation.fragments;

import androidx.fragment.app.Fragment;

import com.solsalin.myweddinginvitation.R;

public class Engagement_Fragment extends Fragment {
    public Engagement_Fragment() {
        super(R.layout.fragment_engagement);
    }
}
