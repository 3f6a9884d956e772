/*
 * Shows the given message as a short toast in the given context.
 */
package com.telvavia.cookapp.tool;

import android.content.Context;
import android.widget.Toast;

public class Tools {

	public static void myToast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
