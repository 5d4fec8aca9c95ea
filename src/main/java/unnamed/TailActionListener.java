/*
 * A single callback with the dialog's mode and type and both the original and the entered text.
 */
package unnamed;

/**
 * Told the text an EditDialog confirmed, with the dialog's mode and type.
 */
public interface TailActionListener {
    void onTextEdited(int mode, int type, String original, String input);
}
