/*
 * Wraps a string-to-string LinkedHashMap, created empty, that keeps its entries in insertion
 * order.
 */
package jp.co.telvivio.endoscopic.society.database;

import java.util.LinkedHashMap;

public class AddData {


    public LinkedHashMap<String, String> map;
    // コンストラクタ
    public AddData() {

        map = new LinkedHashMap<String, String>();

    }
}
