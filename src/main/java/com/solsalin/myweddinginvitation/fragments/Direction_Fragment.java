/*
 * No code of its own: the Fragment constructor inflates R.layout.fragment_direction as the
 * screen's view.
 */
package com.solsalin.myweddinginvitation.fragments;

import androidx.fragment.app.Fragment;

import com.solsalin.myweddinginvitation.R;

public class Direction_Fragment extends Fragment {
    public Direction_Fragment() {
        super(R.layout.fragment_direction);
    }
}
