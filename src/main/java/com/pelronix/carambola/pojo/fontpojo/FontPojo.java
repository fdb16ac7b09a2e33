/*
 * Describes one font choice: a title to show, the font's name and its index, all as strings that
 * start empty; the index is text, not a number.
 */
package com.pelronix.carambola.pojo.fontpojo;

public class FontPojo {

    public String TitleName = "";
    public String FontName = "";
    public String index = "";

    public String getTitleName() { return TitleName; }
    public void setTitleName(String TitleName) { this.TitleName = TitleName; }
    public String getFontName() { return FontName; }
    public void setFontName(String FontName) { this.FontName = FontName; }
    public String getIndex() { return index; }
    public void setIndex(String index) { this.index = index; }
}
