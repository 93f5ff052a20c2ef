/*
 * Plain mutable data holder with public fields and no behaviour.
 */
package app.scan;

public class ScanRecord {
    public String dateLabel;
    public int type;
    public int id;
    public boolean showDateLabel;
    public String content;
    public String timeText;
}
