/*
 * Marker contract for list views; it adds nothing beyond MessageHandler's methods.
 */
package unnamed;

public interface BaseListView extends MessageHandler {

}
