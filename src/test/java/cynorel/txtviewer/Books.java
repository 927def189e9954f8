package cynorel.txtviewer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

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

	/** A plain picture of one colour, in "png" or "jpg" (written by the JVM's ImageIO). */
	static byte[] image(String format, int width, int height, int rgb) {
		java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				picture.setRGB(x, y, rgb);
			}
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try {
			javax.imageio.ImageIO.write(picture, format, out);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return out.toByteArray();
	}

	/** A zip of the given entries: name, content, name, content... */
	static File zip(String path, Object... entries) {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(bytes)) {
			for (int i = 0; i < entries.length; i += 2) {
				out.putNextEntry(new java.util.zip.ZipEntry((String) entries[i]));
				Object content = entries[i + 1];
				out.write(content instanceof String ? ((String) content).getBytes(java.nio.charset.StandardCharsets.UTF_8) : (byte[]) content);
				out.closeEntry();
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return write(path, bytes.toByteArray());
	}

	/** An EPUB with one chapter per title and text pair, listed in its table of contents. */
	static File epub(String path, String... titlesAndTexts) {
		StringBuilder manifest = new StringBuilder();
		StringBuilder spine = new StringBuilder();
		StringBuilder nav = new StringBuilder();
		java.util.List<Object> entries = new java.util.ArrayList<Object>();
		entries.add("mimetype");
		entries.add("application/epub+zip");
		entries.add("META-INF/container.xml");
		entries.add("<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
				+ "<rootfiles><rootfile full-path=\"content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
		for (int i = 0; i < titlesAndTexts.length; i += 2) {
			int n = i / 2 + 1;
			manifest.append("<item id=\"c").append(n).append("\" href=\"c").append(n).append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
			spine.append("<itemref idref=\"c").append(n).append("\"/>");
			nav.append("<navPoint id=\"n").append(n).append("\" playOrder=\"").append(n).append("\"><navLabel><text>").append(titlesAndTexts[i])
					.append("</text></navLabel><content src=\"c").append(n).append(".xhtml\"/></navPoint>");
			entries.add("c" + n + ".xhtml");
			entries.add("<?xml version=\"1.0\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + titlesAndTexts[i]
					+ "</title></head><body>\n<h1>" + titlesAndTexts[i] + "</h1>\n<p>" + titlesAndTexts[i + 1] + "</p>\n</body></html>");
		}
		entries.add("content.opf");
		entries.add("<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\">"
				+ "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Book</dc:title><dc:identifier id=\"id\">book</dc:identifier></metadata>"
				+ "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>" + manifest + "</manifest>"
				+ "<spine toc=\"ncx\">" + spine + "</spine></package>");
		entries.add("toc.ncx");
		entries.add("<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head/><docTitle><text>Book</text></docTitle>"
				+ "<navMap>" + nav + "</navMap></ncx>");
		return zip(path, entries.toArray());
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
		// The host has no GL thread: the size that the page view's surface would report is given here.
		activity.curlView.onViewportChanged(activity.viewWidth, activity.viewHeight);
		settle();
		return activity;
	}

	/** The app started on the given file, once the file is shown. */
	static MainActivity open(File file) {
		select(file);
		MainActivity main = launch();
		waitUntil(() -> AppUtils.isFileOpenSuccess(main));
		return main;
	}

	/** A tap on the row of the file list that shows this name . */
	static void tapRow(MainActivity main, String row) {
		cynorel.txtviewer.Folder.MyFileListView list = main.findViewById(R.id.lvFile);
		int position = list.indexOfPath(row);
		if (position < 0) throw new AssertionError("no row " + row);
		list.performItemClick(null, position, position);
		settle();
	}

	/**
	 * One drawn frame of the page view: the host has no GL thread, so the test draws the frame that
	 * finishes a page turn, as that thread would.
	 */
	static void frame(MainActivity main) {
		long end = System.currentTimeMillis() + 3000;
		do {
			main.curlView.onFrameStart();
			sleep(20);
		} while (main.curlView.isTurning() && System.currentTimeMillis() < end);
		settle();
	}

	/** Lets real time pass (timer threads run) while the main thread runs what is due. */
	static void pause(long millis) {
		for (long waited = 0; waited < millis; waited += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			sleep(50);
		}
		settle();
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** A tap on the page view at the given fractions of its size, then the menu slide and page turn it starts. */
	static void tap(MainActivity main, float x, float y) {
		long down = android.os.SystemClock.uptimeMillis();
		main.curlView.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, main.viewWidth * x, main.viewHeight * y, 0));
		main.curlView.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, main.viewWidth * x, main.viewHeight * y, 0));
		pause(800);
		frame(main);
	}

	/** A volume key press, which turns the page when volume-key paging is on. */
	static void key(MainActivity main, int keyCode) {
		main.onKeyDown(keyCode, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
		frame(main);
	}

	/** The rows of the file list, in order. */
	static java.util.List<String> rows(MainActivity main) {
		cynorel.txtviewer.Folder.MyFileListView list = main.findViewById(R.id.lvFile);
		java.util.List<String> rows = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((cynorel.txtviewer.Folder.FileItem) list.getAdapter().getItem(i)).getName());
		}
		return rows;
	}

	/**
	 * The surface-size call of the page view's GL thread, which the host does not have, made into a
	 * GL that does nothing, so that touches on the page map onto page coordinates.
	 */
	static void surface(MainActivity main) throws Exception {
		javax.microedition.khronos.opengles.GL10 gl = (javax.microedition.khronos.opengles.GL10) java.lang.reflect.Proxy.newProxyInstance(
				javax.microedition.khronos.opengles.GL10.class.getClassLoader(),
				new Class<?>[] { javax.microedition.khronos.opengles.GL10.class }, (proxy, method, args) -> null);
		((android.opengl.GLSurfaceView.Renderer) field(main.curlView, "renderer")).onSurfaceChanged(gl, main.viewWidth, main.viewHeight);
	}

	/** A field of an object, read whatever its access. */
	static Object field(Object owner, String name) throws Exception {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				java.lang.reflect.Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** The text of the page shown. */
	static String pageText(MainActivity main) {
		PageInfo page = main.getPageInfo(main.curlView.getPageIndex());
		return MainActivity.text.substring(page.start, page.end);
	}

	/**
	 * From the reading screen of the selected file: the panel button, "yes", the panel screen, the
	 * service that it starts, and the panel dragged open.
	 */
	static PanelService openPanel(MainActivity main) {
		ShadowSettings.setCanDrawOverlays(true);
		main.findViewById(R.id.btHidePanel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent panelScreen = shadowOf(main).getNextStartedActivity();
		TextViewerPanelActivity starter = Robolectric.buildActivity(TextViewerPanelActivity.class, panelScreen).setup().get();
		settle();
		Intent serviceIntent = shadowOf(starter).getNextStartedService();
		PanelService service = Robolectric.buildService(PanelService.class, serviceIntent).create().startCommand(0, 1).get();
		waitUntil(() -> service.hasBackground);
		dragOpen();
		return service;
	}

	/**
	 * The parked strip dragged open as a user does it, the main thread running between the
	 * touches, then running on until the slide is over.
	 */
	static void dragOpen() {
		android.view.View strip = PanelService.panelLayout;
		long down = android.os.SystemClock.uptimeMillis();
		strip.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 5, 300, 0));
		settle();
		for (int i = 1; i <= 4; i++) {
			strip.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 20 * i, android.view.MotionEvent.ACTION_MOVE, 5 + 75 * i, 300, 0));
			settle();
		}
		strip.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 100, android.view.MotionEvent.ACTION_UP, 305, 300, 0));
		pause(1500);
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
			sleep(10);
		}
		settle();
	}
}
