package jp.co.telvivio.endoscopic.society.database;

public class ExhibitCategory {

    public int exhibitCategoryNo; // category No.
    public int categoryNo; // category No.
    /**
     * Counted per category.
     */
    public int exhibitorCount; // 企業カウント数
    public String mCategoryName; // category名


}
