/*
 * Hosts an ArcMenu in a wrap-content popup window and ties the window's life to the menu's
 * animation. Either overridden show method also opens the menu after a short delay. dismiss() only
 * toggles the menu; the window is really closed in onDismiss, which the ArcMenu calls as its
 * registered dismiss listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivaro.beusoft.sc.R;
import com.mivaro.beusoft.widget.arcmenu.ArcMenu;

public class ArcMenuPopupWindow extends PopupWindow implements ArcMenu.OnDismissListener {

    private View contentView;
    private ArcMenu arcMenu;

    public ArcMenuPopupWindow(Context context) {

        super(context, null, R.style.BottomSheetDialog);

        contentView = LayoutInflater.from(context).inflate(R.layout.arc_window, null, false);
        arcMenu = ((ArcMenu) contentView.findViewById(R.id.arcmenu));
        // Registering this window is what lets the menu close the window through onDismiss.
        arcMenu.setOnDismissListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    @Override
    public void onDismiss() {

        // Clearing the item listener drops the reference to the context that showMenu set, before
        // the window goes away.
        arcMenu.setOnMenuItemClickListener(null);
        super.dismiss();
    }

    @Override
    public void dismiss() {

        arcMenu.toggleMenu();
    }

    public void showMenu() {

        // The window's context must implement ArcMenu.OnMenuItemClickListener, or this cast throws
        // ClassCastException.
        arcMenu.setOnMenuItemClickListener((ArcMenu.OnMenuItemClickListener) getContentView().getContext());
        // The toggle is posted to run 100 ms later, after the popup has been shown.
        arcMenu.postDelayed(new Runnable() {

            @Override
            public void run() {

                arcMenu.toggleMenu();
            }
        }, 100);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {

        super.showAsDropDown(anchor, xoff, yoff, gravity);
        showMenu();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {

        super.showAtLocation(parent, gravity, x, y);
        showMenu();
    }
}
