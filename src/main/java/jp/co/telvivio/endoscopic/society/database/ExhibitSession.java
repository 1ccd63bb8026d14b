package jp.co.telvivio.endoscopic.society.database;

import java.io.Serializable;

public class ExhibitSession implements Serializable {

	public int exhibitSessionNo; // Exhibit Session No.
	public int sessionNo; // Session No.
	public String mSessionName; // Session Name
	public String mSessionColor; // セッションカラー

}
