/*
 * Packs a dialog title and a list of actions into a Bundle under the keys "title" and "actions".
 */
package com.zenrimex.cyvabex.dialog;

import android.os.Bundle;

import java.util.ArrayList;

import kotlin.Pair;
import androidx.core.os.BundleKt;

public final class DialogBundles {
	public static Bundle buildArgs(String title, ArrayList actions) {
		return BundleKt.bundleOf(
				new Pair("title", title),
				new Pair("actions", actions)
		);
	}
}
