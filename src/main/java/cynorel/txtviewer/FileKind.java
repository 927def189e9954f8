/*
 * Four categories a file can be sorted into: text, image, PDF, and everything else.
 */
package cynorel.txtviewer;

public enum FileKind
{
	FILE_KIND_TEXT,
    FILE_KIND_IMAGE,
    FILE_KIND_ETC,
    FILE_KIND_PDF
}
