/*
 * Holds the like count for one abstract, keyed by its number.
 */
package jp.co.telvivio.endoscopic.society.database;

public class AbstractLike {

    public int mAbstractNo;
    public int mLikeCount;

}
