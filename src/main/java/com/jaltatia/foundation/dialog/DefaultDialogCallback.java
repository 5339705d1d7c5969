package com.jaltatia.foundation.dialog;

/**
 * <p>Class {@code DefaultDialogCallback} does nothing when the dialog is dismissed.
 */
public class DefaultDialogCallback extends DialogDismissCallback {
	
	/**
	 * Callback method on the time the dialog dismissed.
	 */
	@Override
	public void onDismiss() {}

}
