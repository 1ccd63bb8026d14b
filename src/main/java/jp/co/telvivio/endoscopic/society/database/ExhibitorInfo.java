package jp.co.telvivio.endoscopic.society.database;

import java.io.Serializable;
import java.util.ArrayList;

public class ExhibitorInfo implements Serializable {

    /**
     * Fixed value; field changes affect reading back serialized instances.
     */
    private static final long serialVersionUID = -1295472923044129686L;

    public int mExhibitorNo; // Exhibitor No.
    public String mUpdate; // Exhibitor アップデート
    public String mExhibitorName; // Exhibitor Name
    public String mExhibitorNameKana; // フリガナ
    public String mExhibitorLogo; // Exhibitorロゴ
    public String mExhibitTitle; // ExibitorTitle
    public String mBoothFileName; // ブース画像名
    public String mExhibitDetail; // Exhibit詳細(企業の説明「概要」)
    public String mMailAddress; // Mailアドレス
    public String mPhoneNumber; // 電話番号
    public String mExhibitorURL; // ExhibitorのURL
    public String mBooth; // Booth
    public String mBoothPoint; // Booth場所点No.
    public ArrayList<ExhibitCategory> mCategoryList; // カテゴリーNoのリスト
    public ArrayList<ExhibitSession> mSessionList; // SessionNameのリスト
    public String mExhibitProfile; // Exhibit詳細
    public String mExhibitorMemo; // Exhibitorメモ

    public boolean exhibitorBookmark; //ブックマーク
}
