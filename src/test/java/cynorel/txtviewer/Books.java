package cynorel.txtviewer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: files on the device's storage, the selected book, and the app started as a launcher starts it. */
final class Books {
	private Books() {
	}

	static File storage() {
		File root = Environment.getExternalStorageDirectory();
		root.mkdirs();
		return root;
	}

	static File write(String path, byte[] content) {
		File file = new File(storage(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return file;
	}

	static File write(String path, String content) {
		return write(path, content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	/** Numbered lines, enough for several pages. */
	static String lines(int count) {
		StringBuilder text = new StringBuilder();
		for (int i = 1; i <= count; i++) {
			text.append("Line ").append(i).append(" of the book.\n");
		}
		return text.toString();
	}

	static void select(File file) {
		Application app = RuntimeEnvironment.getApplication();
		AppUtils.setSelectedFoler(app, file.getParent());
		AppUtils.setSelectedFile(app, file.getName());
	}

	static MainActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		storage();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
		settle();
		return activity;
	}

	/** Runs what is due on the main thread, including delayed messages up to a second ahead. */
	static void settle() {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
	}

	/** Waits for background work (AsyncTask, threads) while running the main thread. */
	static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		settle();
	}
}
