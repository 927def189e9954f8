package cynorel.txtviewer;

/**
 * Horizontal placement of a panel; declaration order fixes the ordinals 0 to 2.
 */
enum PanelPosition {
    PANEL_POS_LEFT,    // Panel appears at left
    PANEL_POS_CENTER,  // Panel appears at center
    PANEL_POS_RIGHT,   // Panel appears at right
}
