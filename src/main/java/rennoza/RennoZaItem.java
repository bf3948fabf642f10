/*
 * Plain record for one Rennoza entry with default values. Its toString builds a block of
 * CRLF-terminated lines framed by separator rows.
 */
package rennoza;

public class RennoZaItem {
    /**
     * Defaults to 3, but RennoZaLoader sets 4 on every item it creates.
     */
    public int location = 3;
    public String packageName;
    public int resType = 0;
    public int appType = 0;
    public String iconPath;
    public String version = "1.0.0";
    public String date = "20150923";

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("\r\n");
        sb.append("===============\r\n");
        sb.append("pkName : " + packageName+"\r\n");
        sb.append("version : " + version + " date = "+date+"\r\n");
        sb.append("resType = "+resType + " appType = "+appType + " location = "+location).append("\r\n");
        sb.append("iconPath : " + iconPath).append("\r\n");
        // These five lines always print the literal null, because the class has no banner, title
        // or text fields.
        sb.append("bannerPath : " + null).append("\r\n");
        sb.append("title : " + null).append("\r\n");
        sb.append("text : " + null).append("\r\n");
        sb.append("titleCn : " + null).append("\r\n");
        sb.append("textCn : " + null).append("\r\n");
        sb.append("===============\r\n");
        return sb.toString();
    }
}
