/*
 * Drives the whole app under Robolectric for the test classes. Before each test, freshDevice
 * points Constants.DB_FILES_URL at a TranslationServer serving stubs/files, marks external storage
 * mounted, empties the back stack and drops the four singletons, closing any open database first.
 * launch, next and nextController keep the back stack in step with a device's lifecycle. download,
 * open and fromSettings reach screens through the same menus, dialogs and preferences a user
 * would. waitFor pumps the main looper until work done off the main thread has reported back.
 */
package com.tr.melvono.kiyas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.data.TranslationDO;
import com.tr.melvono.kiyas.database.BookmarkDBHandler;
import com.tr.melvono.kiyas.database.DatabaseHandler;
import com.tr.melvono.kiyas.database.InfoDBHandler;
import com.tr.melvono.kiyas.stubs.TranslationServer;
import com.tr.melvono.kiyas.ui.SettingsActivity;
import com.tr.melvono.kiyas.ui.SuraScreenActivity;
import com.tr.melvono.kiyas.ui.TranslationDownloadScreenActivity;
import com.tr.melvono.kiyas.ui.fragment.CompareVerseTabActivity;
import com.tr.melvono.kiyas.ui.fragment.ReadVerseTabActivity;
import com.tr.melvono.kiyas.utils.ArabicStyle;
import com.tr.melvono.kiyas.utils.FileOperations;
import com.tr.melvono.kiyas.utils.QuranInfo;
import com.tr.melvono.kiyas.utils.QuranPageNavigation;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the app as a device with mounted storage would, with the stand-in translation server of
 * stubs/ behind Constants.DB_FILES_URL and the singletons reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Static, so it outlives the per-test instances JUnit creates; it is built once and then
	 * reused by every later test in the same JVM.
	 */
	private static TranslationServer server;
	/** The back stack: the screens the user opened, the newest last. */
	private static List<ActivityController<?>> stack = new ArrayList<ActivityController<?>>();

	@Before
	public void freshDevice() throws Exception {
		if (server == null)
			server = new TranslationServer(new File("stubs/files"), 0);
		// The app's download code reads this static field, so it has to point at the server before
		// any screen is started.
		Constants.DB_FILES_URL = server.url();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		stack.clear();
		// Without this reset, state such as QuranInfo's sura, ayah and search inputs would carry
		// over from the previous test. Reflection is needed because each _instance field is
		// private and static.
		for (Class<?> c : new Class<?>[] { InfoDBHandler.class, BookmarkDBHandler.class,
				QuranInfo.class, ArabicStyle.class }) {
			java.lang.reflect.Field f = c.getDeclaredField("_instance");
			f.setAccessible(true);
			// A database handler is closed before its singleton is dropped, so the old connection
			// is not left open. instanceof is false for null and for the two classes that are not
			// handlers, so those are only nulled.
			if (f.get(null) instanceof DatabaseHandler)
				((DatabaseHandler) f.get(null)).closeDatabase();
			f.set(null, null);
		}
	}

	protected static SuraScreenActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup runs create, start and resume, so the sura list is filled before the test reads
		// it.
		return started(Robolectric.buildActivity(SuraScreenActivity.class, intent).setup());
	}

	protected static <T extends Activity> T started(ActivityController<T> controller) {
		stack.add(controller);
		return controller.get();
	}

	/**
	 * Opens the activity that from started last, asserting its class. As on a device, the user
	 * went back to from first, closing the screens above it, and from stops under the new one.
	 */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		return nextController(from, cls).get();
	}

	private static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> cls) {
		// getNextStartedActivity hands back the latest started intent. If nothing was started, it
		// yields null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Pops and destroys every screen above from. For example, with [start, settings, download]
		// and from = start, both upper screens are destroyed and start is stopped, leaving [start,
		// new]. If from is not on the stack, the whole stack is emptied.
		while (!stack.isEmpty() && stack.get(stack.size() - 1).get() != from)
			stack.remove(stack.size() - 1).pause().stop().destroy();
		if (!stack.isEmpty())
			stack.get(stack.size() - 1).pause().stop();
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		started(controller);
		return controller;
	}

	/** Opens a screen from the main menu's Settings, through the preference that starts it. */
	protected static <T extends Activity> ActivityController<T> fromSettings(SuraScreenActivity start, int title,
			Class<T> cls) {
		// The settings screen is pushed onto the stack, so the following nextController pops it as
		// the screen that did the starting.
		shadowOf(start).clickMenuItem(R.id.settings_menu_item);
		SettingsActivity settings = next(start, SettingsActivity.class);
		PreferenceScreen screen = settings.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference preference = screen.getPreference(i);
			// Every preference whose title matches is clicked. If none matches, nothing is started
			// and nextController fails.
			if (preference.getTitle().equals(settings.getString(title)))
				preference.performClick(screen);
		}
		return nextController(settings, cls);
	}

	protected static void setPref(int key, String value) {
		// commit writes synchronously, so the value is already readable by the next screen the
		// test launches.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(RuntimeEnvironment.getApplication().getString(key), value).commit();
	}

	/** Opens the read (2) or compare (1) screen at a verse, as the go-to paths do. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Activity from, int sura, int ayah, int readMode) {
		QuranPageNavigation.openGotoReadPoint(from, sura, ayah, readMode);
		// readMode 2 maps to the read screen; any other value maps to compare.
		Class<? extends Activity> cls = readMode == 2 ? ReadVerseTabActivity.class : CompareVerseTabActivity.class;
		return (T) next(from, cls);
	}

	protected static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The title and text of every row of a list of verses. */
	protected static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The title and text are joined with one space. This gives rows such as "114:1 English
			// (plain) Say: ...", which the tests compare as plain strings.
			rows.add(text(row, R.id.tv_translation_title) + " " + text(row, R.id.tv_translation_text));
		}
		return rows;
	}

	protected static File dbFile(String name) {
		return new File(FileOperations.getQuranDatabaseDirectory(), name);
	}

	protected static void click(ListView list, int position) {
		// The position is passed as both position and id. idle then runs the work the click
		// posted, such as showing a dialog.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls every 10 ms for at most 20 seconds. Each round idles the main looper so callbacks
	 * posted from background work can run. It fails with "timed out" once the deadline passes.
	 */
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			idle();
		}
	}

	/** Downloads translations from the stand-in server through the download screen. */
	protected static TranslationDownloadScreenActivity download(SuraScreenActivity start,
			String... translators) throws Exception {
		shadowOf(start).clickMenuItem(R.id.download_menu_item);
		TranslationDownloadScreenActivity screen = next(start, TranslationDownloadScreenActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.translationDownloadListView);
		for (String translator : translators) {
			// The row object is captured before the click, so waitFor checks the same instance
			// that the download updates.
			final TranslationDO item = row(list, translator);
			click(list, position(list, translator));
			// Confirms the latest dialog, which the row click opened.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The download counts as done only when the flag is set and the latest dialog, the one
			// shown during the download, has closed.
			waitFor(() -> item.isDownloaded() && !ShadowDialog.getLatestDialog().isShowing());
		}
		return screen;
	}

	protected static int position(ListView list, String translator) {
		// A linear search where the first row with an equal translator name wins. An unknown name
		// fails the test with the name as its message.
		for (int i = 0; i < list.getCount(); i++) {
			if (((TranslationDO) list.getItemAtPosition(i)).getTranslator().equals(translator))
				return i;
		}
		throw new AssertionError(translator);
	}

	protected static TranslationDO row(ListView list, String translator) {
		return (TranslationDO) list.getItemAtPosition(position(list, translator));
	}

	/** A context menu item as Android hands it over for a long-pressed list row. */
	protected static RoboMenuItem contextItem(int id, int position) {
		// The target view is null and the position is used as both position and id. Only the
		// position is read by the screens these items are passed to.
		final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(
				(View) null, position, position);
		RoboMenuItem item = new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		};
		return item;
	}
}
