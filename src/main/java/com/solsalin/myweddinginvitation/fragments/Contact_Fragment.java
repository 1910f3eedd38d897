/*
 * Shows only R.layout.fragment_contact, which the layout-id Fragment constructor inflates as its
 * view.
 */
package com.solsalin.myweddinginvitation.fragments;

import androidx.fragment.app.Fragment;

import com.solsalin.myweddinginvitation.R;

public class Contact_Fragment extends Fragment {
    public Contact_Fragment() {
        super(R.layout.fragment_contact);
    }
}
