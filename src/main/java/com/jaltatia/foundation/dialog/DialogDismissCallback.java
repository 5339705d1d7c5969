package com.jaltatia.foundation.dialog;

/**
 * Subclasses supply onDismiss. DefaultDialogCallback is the no-op implementation.
 */
public abstract class DialogDismissCallback {
	/**
	 * Callback method on the time the dialog dismissed.
	 */
	public abstract void onDismiss();
}
