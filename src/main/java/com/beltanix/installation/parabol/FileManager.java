/*
 * Lets the user browse external storage in a list, starting at its root. browseTo either refills
 * the list with a directory's contents or, for a file, asks for confirmation and then sends the
 * file's URI to a viewing activity. Each list row holds an absolute path, plus ".." when the
 * current directory has a parent. onListItemClick maps a tapped position back through
 * directoryEntries, so that list and the adapter must keep the same order. The public fill()
 * instead returns the contents of the Multifeed folder, creating the folder first.
 */
package com.beltanix.installation.parabol;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileManager extends ListActivity {

	/**
	 * Backing list for the adapter; cleared and refilled on each directory change, so a row
	 * position indexes straight into it.
	 */
	private List<String> directoryEntries = new ArrayList<String>();
	File currentDirectory = new File(Environment
			.getExternalStorageDirectory().toString());
	List<String> vsefaily;
	String[] extraFileNames;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.main);
		browseTo(new File(Environment.getExternalStorageDirectory()
				.toString()));
		
	}

	String putfaila = Environment.getExternalStorageDirectory().getPath()
    		+ "/Multifeed/";
	private void upOneLevel() {
		if (this.currentDirectory.getParent() != null)
			this.browseTo(this.currentDirectory.getParentFile());
	}

	private void browseTo(final File aDirectory) {
		if (aDirectory.isDirectory()) {
			// Set only after isDirectory passes, so upOneLevel always climbs from the folder last
			// shown.
			currentDirectory = aDirectory;
			fill(currentDirectory.listFiles());
		} else {
			DialogInterface.OnClickListener okButtonListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					Intent i = new Intent();
					i.setAction(android.content.Intent.ACTION_VIEW);
					// set the Uri
					i.setData(Uri.parse("file://"
							+ aDirectory.getAbsolutePath()));

					startActivity(i);
				}
			};
			DialogInterface.OnClickListener cancelButtonListener = new DialogInterface.OnClickListener() {
				
				// Cancel only closes the dialog; the list stays unchanged.
				public void onClick(DialogInterface arg0, int arg1) {

				}
			};
			new AlertDialog.Builder(this).setTitle("Џодтверждение")
					.setMessage("•отите открыть файл " + aDirectory.getName()+"?")
					.setPositiveButton("„а", okButtonListener)
					.setNegativeButton("Ќет", cancelButtonListener).show();
		}
	}
	public File[] fill(){
	    // Resets currentDirectory to the storage root without redrawing the list.
	    currentDirectory = Environment
                .getExternalStorageDirectory();   
	    File putik=new File(Environment.getExternalStorageDirectory().toString()+"/Multifeed");
	    if(!putik.exists()){
	    putik.mkdirs();}
        File[] files = putik.listFiles();
	     
        // listFiles gives null when the path is not a readable directory; an empty array lets
        // callers iterate without a null check.
        return files == null ? new File[0] : files;
	}
	private void fill(File[] files) {
		this.directoryEntries.clear();
		// ".." is added first, so whenever present it sits at position 0.
		if (this.currentDirectory.getParent() != null)
			this.directoryEntries.add("..");
		// A null listing leaves only ".." (or nothing) in the list.
		if (files != null)
			for (File file : files) {
				this.directoryEntries.add(file.getAbsolutePath());
			}
		ArrayAdapter<String> directoryList = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, directoryEntries);
		this.setListAdapter(directoryList);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String selectedFileString = this.directoryEntries.get(position);
		// Entries are absolute paths, so no real file row can equal "..".
		if (selectedFileString.equals("..")) {
			this.upOneLevel();
		} else {
			File clickedFile = new File(selectedFileString);
			if (clickedFile != null)
				this.browseTo(clickedFile);
		}
	}
}
