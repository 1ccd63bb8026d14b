package jp.co.telvivio.endoscopic.society.database;

public class ExhibitSession {

	public int exhibitSessionNo; // Exhibit Session No.
	public int sessionNo; // Session No.
	public String mSessionName; // Session Name
	/**
	 * Colour kept as a string.
	 */
	public String mSessionColor; // セッションカラー

}
