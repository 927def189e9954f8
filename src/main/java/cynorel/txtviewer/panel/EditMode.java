/*
 * Editing states of the icon panel; MoveHandler branches on them.
 */
package cynorel.txtviewer.panel;

enum EditMode {
	EDIT_NONE,
	EDIT_EDIT,
	EDIT_NONE_CLICK,
	EDIT_SELECT_APP,
	EDIT_REMOVE_APP;
}
