/*
 * Enumerates animation kinds: none, moves toward left or right, moves into centre, and moves up or
 * down.
 */
package cynorel.txtviewer;

/** Animation types */
enum AnimationType {
	ANI_NONE, ANI_MOVE_TO_LEFT, ANI_MOVE_TO_RIGHT, ANI_MOVE_LEFT_TO_CENTER, ANI_MOVE_RIGHT_TO_CENTER, ANI_MOVE_CENTER_UP, ANI_MOVE_CENTER_DOWN
}
