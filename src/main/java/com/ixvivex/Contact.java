package com.ixvivex;

/**
 * One quote row, from quotesmgmt or archivequotes: id, quote text, message counter ("M12-"),
 * entry date, and for archived rows the archive and status flags and the original quote id.
 */
public class Contact {

	int _id;
	String _name;
	String _msgcnt;
	String _date;
	String _archive;
	String _status;
	int _msgid;

	public Contact() {
	}

	public Contact(int id, String name, String msgcnt, String date, int msgid) {
		this._id = id;
		this._name = name;
		this._msgcnt = msgcnt;
		this._date = date;
		this._msgid = msgid;
	}

	public int getID() {
		return this._id;
	}

	public void setID(int id) {
		this._id = id;
	}

	public String getName() {
		return this._name;
	}

	public void setName(String name) {
		this._name = name;
	}

	public String getMsgcnt() {
		return this._msgcnt;
	}

	public void setMsgCnt(String msgcnt) {
		this._msgcnt = msgcnt;
	}

	public String getDate() {
		return this._date;
	}

	public void setDate(String date) {
		this._date = date;
	}

	public void setArchive(String archive) {
		this._archive = archive;
	}

	public void setstatus(String status) {
		this._status = status;
	}

	public int getMsgId() {
		return this._msgid;
	}

	public void setMsgId(int msgid) {
		this._msgid = msgid;
	}
}
