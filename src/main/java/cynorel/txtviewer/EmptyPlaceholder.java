package cynorel.txtviewer;

/**
 * 비어 있는 클래스
 */
public final class EmptyPlaceholder {
}
