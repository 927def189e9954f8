/*
 * Reads big-endian unsigned numbers, raw byte runs and one-byte-per-character strings from a file
 * at chosen offsets. seek sets the offset, each read advances it, and close ends use of the
 * reader.
 */
package cynorel.txtviewer;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * RandomAccessFile을 감싸 빅엔디언 값과 바이트열을 읽는 클래스.
 */
public final class RandomAccessReader {

	private RandomAccessFile raf = null;

	public RandomAccessReader(File file, String mode) throws FileNotFoundException {
		raf = new RandomAccessFile(file, mode);
	}

	public void seek(long position) throws IOException {
		raf.seek(position);
	}

	public int readUnsignedShort() throws IOException {
		return raf.readUnsignedShort();
	}

	public long readUInt32() throws IOException {
		long ch1 = (long) raf.read();
		long ch2 = (long) raf.read();
		long ch3 = (long) raf.read();
		long ch4 = (long) raf.read();
		// After end of file, read keeps returning -1, so a short read always leaves ch4 negative.
		if (ch4 < 0) {
			throw new EOFException();
		}
		// The long result keeps high values positive: bytes FF FF FF FF give 4294967295.
		return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0);
	}

	public byte[] readBytes(int bytesLength) throws IOException {
		byte[] buff = new byte[bytesLength];
		raf.readFully(buff);
		return buff;
	}

	public String readIsoString(int length) throws IOException {
		byte[] buff = readBytes(length);
		return new String(buff, "ISO-8859-1");
	}

	public int skipBytes(int byteCount) throws IOException {
		return raf.skipBytes(byteCount);
	}

	public void close() throws IOException {
		raf.close();
		raf = null;
	}
}
