/*
 * Plain data holder for one walk-map spot, with its area, detail and spot numbers, name and map
 * URL, plus five numbered image slots and five numbered link slots kept as separate fields.
 */
package jp.co.telvivio.endoscopic.society.database;

/**
 * おさんぽマップーエリアーのスポット情報データ
 */
public class WalkMapSpotDetailData {

	// おさんぽマップエリアNO
	public int ereaNo;
	// おさんぽマップエリア詳細NO
	public int detailNo;
	// スポットNAME
	public String spotName;
	// スポットNO
	public int spotNo;
	// GoogleMapURL
	public String googleMapUrl;

	/**
	 * Image slots 1 to 5 each pair an image value with a caption and a description, so a sixth
	 * slot would need three new fields.
	 */
	public String img1;

	public String img1Caption;

	public String img1Discription;

	public String img2;

	public String img2Caption;

	public String img2Discription;

	public String img3;

	public String img3Caption;

	public String img3Discription;

	public String img4;

	public String img4Caption;

	public String img4Discription;

	public String img5;
	
	public String img5Caption;

	public String img5Discription;

	/**
	 * Link slots 1 to 5 each pair a URL with its display text.
	 */
	public String url1;

	public String url1Text;

	public String url2;

	public String url2Text;

	public String url3;

	public String url3Text;

	public String url4;

	public String url4Text;

	public String url5;

	public String url5Text;

}
