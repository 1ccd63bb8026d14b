/*
 * Pairs a field number with its name.
 */
package jp.co.telvivio.endoscopic.society.database;

public class FieldInfo {

    // FIELD_NO
    public int    fieldNo;
    public String mFieldName;

}
