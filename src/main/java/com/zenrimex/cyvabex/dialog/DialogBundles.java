package com.zenrimex.cyvabex.dialog;

import android.os.Bundle;

import java.util.ArrayList;

import unnamed.ArgPair;
import unnamed.BundleUtils2;

/**
 * Builds the argument bundle for a dialog; the "title" and "actions" keys must match the ones the
 * dialog reads back.
 */
public final class DialogBundles {
	public static Bundle buildArgs(String title, ArrayList actions) {
		return BundleUtils2.bundleOf(
				new ArgPair("title", title),
				new ArgPair("actions", actions)
		);
	}
}
