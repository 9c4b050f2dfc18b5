/*
 * Immutable row of the articles table as DataBaseHelper reads it: the three fields are set once in
 * the constructor and exposed only through getters.
 */
package drasalix.learn.french.module;

/**
 * An article: its id, title and HTML text.
 */
public class ItemListview {
    private int id;
    private String title;
    private String text;

    public ItemListview(int id, String title, String text) {
        this.id = id;
        this.title = title;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
