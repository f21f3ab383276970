package com.tr.melvono.kiyas;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

/**
 * The app's start in its host, Robolectric: launches SuraScreenActivity as the launcher does and
 * prints the rows the sura list then shows. Not part of the test run: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() {
		ListView list = (ListView) launch().findViewById(R.id.suraListView);
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(text(row, R.id.tv_sura_title1) + "  " + text(row, R.id.tv_sura_title2)
					+ "  (" + text(row, R.id.tv_sura_text) + ")");
		}
	}
}
