package app.field

/**
 * Where a field shows its help text. The ordinals are the values of the FormPanel attribute
 * _helpDisplayType.
 */
enum class HelpDisplayType {
	/**
	 * Keep this order: TOAST is stored as 0 and SNACKBAR as 1.
	 */
	TOAST,
	SNACKBAR
}
