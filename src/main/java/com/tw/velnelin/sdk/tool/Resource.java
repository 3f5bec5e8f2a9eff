/*
 * Looks up resource ids by name and type in the host package through getIdentifier.
 */
package com.tw.velnelin.sdk.tool;

import android.content.Context;

/**
 * Resources by name in the context's package, so the SDK needs no R of its own.
 */
public class Resource {

	private static int get(Context context, String name, String type) {
		// getIdentifier answers 0 for an unknown name. The int methods pass that 0 on, so a
		// misspelt name fails only where the id is used.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayout(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return get(context, name, "id");
	}

	/**
	 * @return the text of the string resource
	 */
	public static String getString(Context context, String name) {
		// Here an unknown name throws Resources.NotFoundException at once, since 0 is not a valid
		// string id.
		return context.getResources().getString(get(context, name, "string"));
	}

	public static int getStyle(Context context, String name) {
		return get(context, name, "style");
	}

	public static int getDrawable(Context context, String name) {
		return get(context, name, "drawable");
	}
}
