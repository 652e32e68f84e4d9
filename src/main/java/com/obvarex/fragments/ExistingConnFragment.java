package com.obvarex.fragments;

import android.support.v4.app.Fragment;

/**
 * A page whose screen lies outside this code.
 */
public class ExistingConnFragment extends Fragment {

	/** The last answer of InsertPhoneDetailsCaller meant for this page. */
	public static String rslt;
}
