package com.tr.melvono.kiyas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.tr.melvono.kiyas.ui.SuraScreenActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void firstStartCopiesDatabasesAndListsSuras() {
		SuraScreenActivity activity = launch();

		assertTrue(dbFile("meal_info4.db").isFile());
		assertTrue(dbFile("bookmark.db").isFile());
		ListView list = (ListView) activity.findViewById(R.id.suraListView);
		assertEquals(114, list.getCount());
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("2. Al-Baqarah", ((TextView) row.findViewById(R.id.tv_sura_title1)).getText().toString());
		assertEquals("The Cow / 286 ayahs / Madani / page 2", ((TextView) row.findViewById(R.id.tv_sura_text)).getText().toString());
	}
}
