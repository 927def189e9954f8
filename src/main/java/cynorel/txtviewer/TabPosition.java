/*
 * Tabs of the panel, in order: app, widget, web, tool and setting.
 */
package cynorel.txtviewer;

enum TabPosition {

    TAB_POSITION_APP,
    TAB_POSITION_WIDGET,
    TAB_POSITION_WEB,
    TAB_POSITION_TOOL,
    TAB_POSITION_SETTING;

}
