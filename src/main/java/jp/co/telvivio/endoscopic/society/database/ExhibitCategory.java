package jp.co.telvivio.endoscopic.society.database;

import java.io.Serializable;

public class ExhibitCategory implements Serializable {

    public int exhibitCategoryNo; // category No.
    public int categoryNo; // category No.
    public int exhibitorCount; // 企業カウント数
    public String mCategoryName; // category名


}
