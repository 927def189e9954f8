/*
 * Menu selections: none, download, update, and app function, move, add and remove.
 */
package cynorel.txtviewer;

enum MenuSelect {

    MENU_SELECT_NONE,
    MENU_SELECT_DOWNLOAD,
    MENU_SELECT_UPDATE,
    MENU_SELECT_APP_FUNCTION,
    MENU_SELECT_APP_MOVE,
    MENU_SELECT_APP_ADD,
    MENU_SELECT_APP_REMOVE;

}
