/*
 * Lists the user's heads behind a placeholder entry at position 0 for publishing a new one. It
 * tracks the selected row and colours it. A tap moves the selection and pushes the tapped head's
 * text, or empty text for the entry, into the host NewHeadActivity's input. Typing comes back
 * through updateText and is shown in the entry.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.sc.NewHeadActivity;
import com.mivaro.beusoft.sc.R;

/**
 * The user's heads. Position 0 is the "publish new" entry, a header placeholder that shows the
 * text being typed; the other rows are heads. A tapped row becomes the selection, and a selected
 * head's text goes into the input so it can be edited.
 */
public class HeadAdapter extends HeaderFooterAdapter<HeadView> {

    /**
     * Adapter position of the highlighted row. 0 is the "publish new" entry.
     */
    private int selectedPosition = 0;
    private String text = "";

    public HeadAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context, R.layout.item_head, R.layout.item_head);
        // The header placeholder the entry is drawn from. It is added before any data, so it lands
        // at position 0.
        addItem(null);
    }

    @Override
    public boolean isItemTouchEnabled() {
        return true;
    }

    @Override
    public void convert(AdapterViewHelper helper, HeadView item) {
        if (item == null) {
            // The entry shows the typed text, or a default prompt to write a new first line when
            // nothing is typed.
            helper.setText(R.id.tv_fc, TextUtils.isEmpty(text) ? "出新上联" : text);
        } else {
            helper.setText(R.id.tv_fc, item.getContent());
        }
        // Colour is chosen by adapter position, so notifyItemChanged on the old and new positions
        // is enough to move the highlight.
        helper.setTextColor(R.id.tv_fc, helper.getAdapterPosition() == selectedPosition ?
                DateFormatUtils.getColorSafe(R.color.colorAccent) :
                DateFormatUtils.getColorSafe(R.color.text_grey));
    }

    /**
     * A tap on another row selects it; the "publish new" entry empties the input.
     */
    @Override
    public void onItemAction(HeadView item, int adapterIndex, boolean longClick) {
        // Long presses, and taps on the row that is already selected, change nothing.
        if (longClick || adapterIndex == selectedPosition) {
            return;
        }
        int lastSelectedPosition = selectedPosition;
        selectedPosition = adapterIndex;
        // Both the old and new rows are redrawn so the highlight moves.
        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(selectedPosition);
        ((NewHeadActivity) context).setInputText(item == null ? "" : item.getContent());
    }

    /**
     * Shows the typed text in the "publish new" entry.
     */
    public void updateText(String text) {
        this.text = text;
        // Only the entry row is redrawn.
        notifyItemChanged(0);
    }

    /**
     * Selects the "publish new" entry again; the caller redraws the rows.
     */
    public void resetSelection() {
        // No notify is sent here. The caller must redraw, or the old highlight stays.
        selectedPosition = 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
