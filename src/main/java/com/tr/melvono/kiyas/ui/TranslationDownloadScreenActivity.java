package com.tr.melvono.kiyas.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.data.TranslationDO;
import com.tr.melvono.kiyas.database.InfoDBHandler;
import com.tr.melvono.kiyas.ui.helper.TranslationListAdapter;
import com.tr.melvono.kiyas.utils.FileOperations;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Lists the available translations. Tapping a row offers removal if it is already downloaded,
 * otherwise download.
 */
public class TranslationDownloadScreenActivity extends Activity{

	ListView mListView;
	private TranslationDO trDO;
	private int downloadedTranslationId = 1;

	// Progress Dialog
	private ProgressDialog pDialog;

	// Progress dialog type (0 - window style)
	public static final int progress_bar_type = 0; 

	private DownloadFileFromURL downloadManager;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.translation_download_screen);

		showTranslationsList();
	}




	private void showTranslationsList() {

		mListView = (ListView) findViewById(R.id.translationDownloadListView);

		final TranslationListAdapter arrayAdptr = new TranslationListAdapter(
				this, R.layout.translation_download_row,
				InfoDBHandler.getInstance().getTranslations());

		mListView.setFastScrollEnabled(true);
		mListView.setDivider(new ColorDrawable(Color.BLACK));
		mListView.setDividerHeight(1);

		mListView.setAdapter(arrayAdptr);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				view.setBackgroundResource(R.drawable.selector_style);
				ListView list = ((ListView) parent);
				// Holds the tapped row for the dialog buttons, which read this field when clicked.
				// The object comes from the adapter, so changing its flags also changes what the
				// list shows.
				trDO = (TranslationDO) list.getAdapter().getItem(position);
				downloadedTranslationId = position;

				
				if (trDO.isDownloaded())
					RemoveTranslationMessageBox(trDO.getTranslator()+"", getResources().getString(R.string.string_msg_remove_translation));
				else
					DownloadMessageBox(trDO.getTranslator()+"", getResources().getString(R.string.string_msg_download_translation));

			}

		});

	}

	/**
	 * The positive button downloads whatever trDO holds at click time.
	 */
	public void DownloadMessageBox(String title, String message) {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setMessage(message);
		dlgAlert.setTitle(title);

		dlgAlert.setPositiveButton(getResources().getString(R.string.string_btn_download),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						downloadTranslation(trDO);

					}
				});
		dlgAlert.setNegativeButton(getResources().getString(R.string.string_btn_cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();						
					}
				});

		dlgAlert.setCancelable(true);


		dlgAlert.create().show();
	}

	/**
	 * The positive button removes whatever trDO holds at click time.
	 */
	public void RemoveTranslationMessageBox(String title, String message) {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setMessage(message);
		dlgAlert.setTitle(title);

		dlgAlert.setPositiveButton(getResources().getString(R.string.string_btn_delete),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						removeTranslation(trDO);
					}
				});
		dlgAlert.setNegativeButton(getResources().getString(R.string.string_btn_cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();						
					}
				});

		dlgAlert.setCancelable(true);


		dlgAlert.create().show();
	}

	private void removeTranslation(TranslationDO trDO) {

		File file = new File(FileOperations.getQuranDatabaseDirectory()+File.separator+trDO.getDbFileName());

		boolean existbeforeDelete = file.exists();

		// delete() also returns false when the file is absent, so existbeforeDelete keeps that
		// case distinct from a failed delete.
		boolean deleted = file.delete();

		// If file does not exist, we will anyway remove the entry from user 
		// preferences(InfoDB)
		if (deleted || !existbeforeDelete) {
			
			trDO.setDownloaded(false);

			InfoDBHandler.getInstance().updateDownloadedTranslation(trDO);

			// Reload the translations from the database
			InfoDBHandler.getInstance().getTranslations();

			// trDO is the adapter's own item, so the cleared flag shows once the adapter is
			// notified.
			TranslationListAdapter ar = (TranslationListAdapter) mListView
					.getAdapter();
			ar.notifyDataSetChanged();
		}		
	}

	private void downloadTranslation(TranslationDO trDO) {

		downloadManager = new DownloadFileFromURL(trDO);
		// Argument order matters: doInBackground reads params[0] as the size, params[1] as the
		// directory and params[2] as the file name.
		downloadManager.execute(Integer.toString(trDO.getSize()), FileOperations.getQuranDatabaseDirectory(), trDO.getDbFileName());		
	}


	/**
	 * Marks the downloaded translation as downloaded and active.
	 */
	private void translationDownloaded(TranslationDO trDO) {

		// A newly downloaded translation is also made active.
		trDO.setDownloaded(true);
		trDO.setActive(true);
		InfoDBHandler.getInstance().updateDownloadedTranslation(trDO);

	}


	/**
	 * Showing Dialog
	 * */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Reached through showDialog(progress_bar_type) in onPreExecute. Max is 100 because the
		// task publishes percentages.
		case progress_bar_type: // we set this to 0
			pDialog = new ProgressDialog(this);
			pDialog.setMessage(getResources().getString(R.string.string_msg_download_progress));
			pDialog.setIndeterminate(false);
			pDialog.setMax(100);
			pDialog.setProgress(0);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setCancelable(true);
			// The back key closes the dialog and cancels the download, but touching outside it
			// does not.
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				public void onCancel(DialogInterface dialog) {
					downloadManager.cancel(false);
				}
			});
			pDialog.show();			
			return pDialog;
		default:
			return null;
		}
	}	


	// Downloads a translation database file in the background while showing a progress dialog.
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		/**
		 * Fallback size used when the given size is negative. The code multiplies it by 1024,
		 * giving 4,608,000.
		 */
		private static final int MAX_FILE_DOWNLOAD_SIZE = 4500; // KB
		private static final int DOWNLOAD_BUFFER_SIZE = 16384; // Bytes		
		private static final int KB_TO_BYTES = 1024;

		// The translation this task downloads; the tapped row in trDO may change while it runs.
		private final TranslationDO item;

		DownloadFileFromURL(TranslationDO item) {
			this.item = item;
		}

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(progress_bar_type);
		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... params) {

			int count;

			try {
				// The file name is used both for the remote path and for the local file.
				URL url = new URL(Constants.DB_FILES_URL +"/"+params[2]);
				URLConnection connection = url.openConnection();

				// Size times KB_TO_BYTES, for example 3 gives 3072. With a size of 0, the progress
				// division throws ArithmeticException, and the catch below ends the download
				// without marking it.
				int lengthOfFile = (Integer.parseInt(params[0]))*KB_TO_BYTES;

				if(lengthOfFile < 0)
					lengthOfFile = MAX_FILE_DOWNLOAD_SIZE * KB_TO_BYTES;

				// Download the file
				BufferedInputStream input = new BufferedInputStream(connection.getInputStream());

				// getDirectory returns the path with a trailing separator, so the file name can be
				// appended directly.
				File outFile = new File(getDirectory(params[1]) + params[2]);				
				FileOutputStream directoryStream 
				= new FileOutputStream(outFile);
				BufferedOutputStream output
				= new BufferedOutputStream(directoryStream, DOWNLOAD_BUFFER_SIZE); 

				byte data[] = new byte[DOWNLOAD_BUFFER_SIZE];

				int total = 0;

				// Check if the task is cancelled by user
				while (!isCancelled()) {

					if((count = input.read(data, 0, data.length)) < 0)
						break;

					output.write(data, 0, count);

					total += count;

					// Percentage completed. Update progress bar with counter
					publishProgress(""+(total*100/lengthOfFile));
					
				}
				
				// Clean up					
				output.flush();					
				// Everything is closed before a possible delete, so the partial file is no longer
				// held open.
				output.close();					
				directoryStream.close();											
				input.close();

				// Check if the downloading process was cancelled by user.
				// If so, delete any partially downloaded file.
				if (isCancelled()) {
					// A cancelled download leaves no partial file and is not recorded as
					// downloaded.
					outFile.delete();					
				}
				else
					//translation successfully downloaded.
					translationDownloaded(item);

			}  catch (MalformedURLException e) {
			} catch (FileNotFoundException e) {
			} catch (Exception e) {
			}

			// onPostExecute does not use the result. Any exception above also lands here, leaving
			// the database unchanged.
			return null;
		}

		/**			
		 * Appends a separator to the given path and creates the directory if it does not exist.
		 */
		public String getDirectory(String currentPackageDir) {

			// Callers rely on the trailing separator when they concatenate a file name.
			currentPackageDir += File.separator;

			File dir = new File (currentPackageDir);

			if(!dir.exists() || !dir.isDirectory())
				dir.mkdirs();

			return currentPackageDir;
		}

		/**
		 * Updating progress bar
		 * */
		@Override
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			pDialog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String result) {
			// showDialog keeps and reuses the same dialog for this id, so the bar is reset to 0
			// for the next download.
			pDialog.setProgress(0);
			pDialog.dismiss();

			TranslationListAdapter ar = (TranslationListAdapter) mListView
			.getAdapter();
			// Redraws the rows so a newly downloaded translation shows its state.
			ar.notifyDataSetChanged();

		}

	}	

	@Override
	protected void onResume(){
		super.onResume();
	}
}
