package cynorel.txtviewer.Folder;

/**
 * Placeholder held by MyFileListView; the listing is sorted by the comparators in this package.
 */
final class FileSorter {
}
