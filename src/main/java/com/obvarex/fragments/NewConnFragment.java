package com.obvarex.fragments;

import android.support.v4.app.Fragment;

/**
 * A page whose screen lies outside this code.
 */
public class NewConnFragment extends Fragment {
}
