/*
 * The layout-id constructor makes Fragment inflate R.layout.fragment_home, and nothing else is
 * customised.
 */
package com.solsalin.myweddinginvitation.fragments;

import androidx.fragment.app.Fragment;

import com.solsalin.myweddinginvitation.R;

public class HomeFragment extends Fragment {
    public HomeFragment() {
        super(R.layout.fragment_home);
    }
}
