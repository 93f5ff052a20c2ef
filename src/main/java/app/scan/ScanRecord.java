package app.scan;

public class ScanRecord {
    public String description;
    public int length;
    public int position;
    public boolean selected;
    public String subtitle;
    public String title;
}
