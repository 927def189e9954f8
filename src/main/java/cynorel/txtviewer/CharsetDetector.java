/*
 * Guesses the text encoding of a byte buffer, or of up to the first 4096 bytes of a file. Both
 * static entry points build a private detector over the bytes, set EUC-KR as its fallback and call
 * detect. detect first looks for a UTF-8 or UTF-16 byte-order mark, and otherwise walks the bytes
 * checking UTF-8 lead and trailing byte patterns. Input with no byte above 0x7F in the scanned
 * range comes back as US-ASCII, input whose multi-byte sequences all match comes back as UTF-8,
 * and anything else gets the fallback.
 */
package cynorel.txtviewer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class CharsetDetector
{
	/**
	 * Encoding names headed by an AUTO entry; the others are Java charset names.
	 */
	public static String[] charsetNames = 
	{
		"AUTO",
	  "Big5",
		"Big5-HKSCS",
		"EUC-JP",
		"EUC-KR", 
		"GB18030",
		"GB2312",
		"GBK",
		"KOI8-R",
		"KOI8-U",
		"ISO-2022-CN",
		"ISO-2022-JP",
		"ISO-2022-KR",
		"ISO-8859-3",
		"ISO-8859-6",
		"ISO-8859-8",
		"ISO-8859-1",
		"ISO-8859-2",
		"ISO-8859-4",
		"ISO-8859-5",
		"ISO-8859-7",
		"ISO-8859-9",
		"ISO-8859-13",
		"ISO-8859-15",
		"JIS_X0201",
		"JIS_X0212-1990",
		"Shift_JIS",
		"TIS-620",
		"US-ASCII",
		"UTF-8",
		"UTF-16",
		"UTF-16BE",
		"UTF-16LE",
		"UTF-32",
		"UTF-32BE",
		"UTF-32LE",
		"windows-1250",
		"windows-1251",
		"windows-1252",
		"windows-1253",
		"windows-1254",
		"windows-1257",
		"x-Big5-Solaris",
		"x-euc-jp-linux",
		"x-EUC-TW",
		"x-eucJP-Open",
		"x-ISCII91",
		"x-ISO2022-CN-CNS",
		"x-ISO2022-CN-GB",
		"x-iso-8859-11",
		"x-JIS0208",
		"x-JISAutoDetect",
		"x-PCK",
		"x-SJIS_0213",
		"x-IBM737",
		"x-IBM874",
		"x-UTF-16LE-BOM"
  };
	
  /**
   * When true, input without high bytes reports the fallback charset instead of US-ASCII.
   */
  private boolean useDefaultCharset = false;
  /**
   * Charset returned when high bytes appear but the UTF-8 check fails; it starts as the
   * file.encoding default until setFallbackCharset replaces it.
   */
  private Charset charset;
  private byte[] bytes;

  private CharsetDetector(byte[] bytes) {
      this.bytes = bytes;
      this.charset = defaultCharset();
  }

   /**
    * Needs at least three bytes, because the byte-order mark checks read indexes 0 to 2 without
    * testing the length.
    */
   private Charset detect() {
       if (bytes[0] == (byte) 0xEF
               && bytes[1] == (byte) 0xBB
               && bytes[2] == (byte) 0xBF) {
           return Charset.forName("UTF-8");
       }
       else if (bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xFE) {
           return Charset.forName("UTF-16LE");
       } else if (bytes[0] == (byte) 0xFE && bytes[1] == (byte) 0xFF) {
           return Charset.forName("UTF-16BE");
       } else {
           int i, containsBytesOver7F, isUtf8 , len;

           // containsBytesOver7F and isUtf8 are ints used as flags, 0 for false and 1 for true.
           containsBytesOver7F = i = 0;
           isUtf8 = 1;
           len = bytes.length;

           // Stopping six bytes before the end keeps the lookahead b1 to b5 inside the array, so
           // the last six bytes are not examined.
           while(i < len - 6) {
               int b0 = bytes[i];
               int b1 = bytes[i + 1];
               int b2 = bytes[i + 2];
               int b3 = bytes[i + 3];
               int b4 = bytes[i + 4];
               int b5 = bytes[i + 5];

               // Java bytes are signed, so 0x80 to 0xFF read as -128 to -1; ASCII bytes are
               // non-negative and only get the single ++i below.
               if (b0 < 0) {
                   containsBytesOver7F = 1;

                   // 110XXXXx 10xxxxxx
                   if (-64 <= b0 && b0 <= -33) {
                       if (isTrailingByte(b1)) {
                           ++i;
                       } else {
                           isUtf8 = 0;
                           break;
                       }
                   // 1110XXXX 10Xxxxxx 10xxxxxx
                   } else if (-32 <= b0 && b0 <= -17) {
                       // Each branch skips the trailing bytes it checked and the shared ++i skips
                       // the lead; for example E4 B8 AD reads as -28, -72, -83, matches this
                       // three-byte form and moves i by 3.
                       if (isTrailingByte(b1) && isTrailingByte(b2)) {
                           i += 2;
                       } else {
                           isUtf8 = 0;
                           break;
                       }
                   // 11110XXX 10XXxxxx 10xxxxxx 10xxxxxx
                   } else if (-16 <= b0 && b0 <= -9) {
                       if (isTrailingByte(b1) && isTrailingByte(b2)
                               && isTrailingByte(b3)) {
                           i += 3;
                       } else {
                           isUtf8 = 0;
                           break;
                       }
                   // 111110XX 10XXXxxx 10xxxxxx 10xxxxxx 10xxxxxx
                   } else if (-8 <= b0 && b0 <= -5) {
                       if (isTrailingByte(b1) && isTrailingByte(b2)
                               && isTrailingByte(b3) && isTrailingByte(b4)) {
                           i += 4;
                       } else {
                           isUtf8 = 0;
                           break;
                       }
                   // 1111110X 10XXXXxx 10xxxxxx 10xxxxxx 10xxxxxx 10xxxxxx
                   } else if (-4 <= b0 && b0 <= -3) {
                       if (isTrailingByte(b1) && isTrailingByte(b2)
                               && isTrailingByte(b3) && isTrailingByte(b4)
                               && isTrailingByte(b5)) {
                           i += 5;
                       } else {
                           isUtf8 = 0;
                           break;
                       }
                   } else {
                       // A continuation byte in lead position (0x80 to 0xBF), or 0xFE or 0xFF,
                       // cannot start a sequence, so the scan ends as not UTF-8.
                       isUtf8 = 0;
                       break;
                   }
               }
               ++i;
           }
           if (containsBytesOver7F == 0) {
               return useDefaultCharset ? charset : Charset.forName("US-ASCII");
           }

           // Only reached when high bytes were seen; any mismatched pattern before the loop ended
           // selects the fallback.
           return (isUtf8 != 0) ? Charset.forName("UTF-8") : charset;
       }
   }

	/**
	 * The buffer is always 4096 bytes; any part the single read does not fill stays zero, and
	 * zeros count as ASCII in detect.
	 */
	public static Charset detectFile(File file, int length) throws IOException
	{
		FileInputStream fis = new FileInputStream(file);
		byte[] bytes = new byte[4096];
		fis.read(bytes);

    fis.close();
    CharsetDetector detector = new CharsetDetector(bytes);
    detector.setFallbackCharset(Charset.forName("EUC-KR"));
    return detector.detect();
	}
	
  public static Charset detectBytes(byte[] bytes)
  {
		CharsetDetector detector = new CharsetDetector(bytes);
		detector.setFallbackCharset(Charset.forName("EUC-KR"));
		return detector.detect();
  }

  /**
   * A null argument restores the platform default rather than keeping the previous fallback.
   */
  private void setFallbackCharset(Charset charset) {
      if (charset != null) {
          this.charset = charset;
      } else {
          this.charset = defaultCharset();
      }
  }

  /**
   * Matches -128 to -65, that is 0x80 to 0xBF, the 10xxxxxx continuation pattern.
   */
  private static boolean isTrailingByte(int b) {
      return (-128 <= b && b <= -65);
  }

  /**
   * Looks up the charset named by the file.encoding system property.
   */
  private static Charset defaultCharset()
	{
    return Charset.forName(System.getProperty("file.encoding"));
  }
}
