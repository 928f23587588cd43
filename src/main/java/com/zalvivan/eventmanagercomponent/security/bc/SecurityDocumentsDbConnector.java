/*
 * Reads the security document list from the synced database. open() puts DbConnector's handle in a
 * static field that getSecurityDocumentsList reads, so calls must sit between open and close. Only
 * ID and Name are selected, so each SecurityDocuments gets just those two values.
 */
package com.zalvivan.eventmanagercomponent.security.bc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvivan.eventmanager.supportlibrary.bc.db.DbConnector;
import com.zalvivan.eventmanagercomponent.security.bo.SecurityDocuments;

import java.util.ArrayList;

/**
 * Singleton access to the SecurityDocuments table through the database handle that DbConnector
 * hands out.
 */
public class SecurityDocumentsDbConnector {

	private static SecurityDocumentsDbConnector mInstance;
	private static SQLiteDatabase mDb;

	private SecurityDocumentsDbConnector() {
	}

	public static synchronized SecurityDocumentsDbConnector open() {
		if (mInstance == null) {
			mInstance = new SecurityDocumentsDbConnector();
		}
		// Reassigned on every open, so the static handle always comes from the latest
		// DbConnector.open().
		mDb = DbConnector.open();
		return mInstance;
	}

	public synchronized void close() {
		DbConnector.close();
	}

	/**
	 * All documents, in the order of their ids.
	 */
	public ArrayList<SecurityDocuments> getSecurityDocumentsList() {
		// Ordered by ID. A table with no rows gives an empty list, not null.
		Cursor c = mDb.query("SecurityDocuments", new String[] { "ID", "Name" }, null, null, null, null, "ID");
		try {
			ArrayList<SecurityDocuments> documents = new ArrayList<SecurityDocuments>();
			while (c.moveToNext()) {
				SecurityDocuments document = new SecurityDocuments();
				document.id = c.getInt(c.getColumnIndex("ID"));
				document.name = c.getString(c.getColumnIndex("Name"));
				documents.add(document);
			}
			return documents;
		} finally {
			c.close();
		}
	}
}
