/*
 * Declares what a text input offers: text, emoticon parsing, limit, cursor, type.
 */
package app.game.group;

public interface TextInputControl {
    void setText(String text);

    String getText();

    void setEmoParse(boolean emoParse);

    boolean isEmoParse();

    int getLimit();

    void setCusorPosition(int position);

    int getTextType();
}
