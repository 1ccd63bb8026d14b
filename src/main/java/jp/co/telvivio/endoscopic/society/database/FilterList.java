/*
 * One filter option: its name, type and whether it is active.
 */
package jp.co.telvivio.endoscopic.society.database;

public class FilterList {

    public boolean isFilter;
    public int     type;

    public String name;
}
