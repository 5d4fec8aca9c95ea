/*
 * Static view helpers. They render any view into a bitmap, and bind the like and follow buttons'
 * text, selected state and tag from the model.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.mivaro.beusoft.app.bean.TailView;
import com.mivaro.beusoft.app.bean.UserView;

/**
 * Shows the state of the like and follow buttons, and draws a view into a bitmap.
 */
public class ButtonStateHelper {
    public static Bitmap captureView(View view) {
        // Each side is at least 1px because createBitmap rejects a zero width or height, as with a
        // view that has not been laid out. Such a view gives a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The like button shows the count, is selected once liked and carries the tail it likes.
     */
    public static void bindState(TextView view, int count, boolean liked, TailView tail) {
        view.setText(String.valueOf(count));
        view.setSelected(liked);
        // The tail is kept in the tag so a click handler can read back which tail the button is
        // for.
        view.setTag(tail);
    }

    public static void bindFollow(TextView view, UserView user) {
        // The selected state matches the label, so a state-list background can tell followed from
        // not followed.
        view.setText(user.isFollowed() ? "已关注" : "+关注");
        view.setSelected(user.isFollowed());
    }
}
