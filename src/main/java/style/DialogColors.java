/*
 * A static, non-instantiable holder whose text colour is always the platform's predefined grey.
 */
package style;

import android.graphics.Color;

/**
 * Colours of the SDK's dialogs.
 */
public final class DialogColors {

	private DialogColors() {
	}

	public static int getTextColor() {
		return Color.GRAY;
	}
}
