/*
 * Pager adapter for the main screen's singles. It also keeps the tail list adapter and the current
 * page's fragment in step. Page changes come back to the screen, which calls setCurrent. Tail
 * pages loaded for the current head arrive in onItemsLoaded. Unlock, like and edit results arrive
 * in showHead, showTail and showTailState. Each of these updates the page's own tail list and the
 * tail adapter, then calls bindCurrent. bindCurrent binds the current fragment to whatever tail
 * the adapter has selected. Fragments are tracked by position so the current one can be reached
 * without a pager lookup.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.SingleView;
import com.mivaro.beusoft.app.bean.TailView;
import com.mivaro.beusoft.sc.fragment.SingleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's pager: one SingleFragment per loaded SingleView (a head with its tails). The
 * tails of the current page are listed in the tail adapter, and the current page's fragment shows
 * the tail selected there. The context is the screen, which also hears the page changes.
 */
public class ItemListener extends FragmentStatePagerAdapter {

    private Context context;
    private ViewPager viewPager;
    private TailSelectAdapter tailAdapter;
    private List<SingleView> items = new ArrayList<>();
    /**
     * The fragments the pager holds now, by position.
     */
    private SparseArray<SingleFragment> fragments = new SparseArray<>();
    /**
     * Position of the page the screen treats as current. It is set only in setCurrent and read by
     * every update.
     */
    private int current;
    /**
     * The tail a shown single was opened at, selected once its head's tails are loaded.
     */
    private TailView openedTail;

    public ItemListener(Context context, FragmentManager fm, ViewPager viewPager,
                        TailSelectAdapter tailAdapter) {
        super(fm);
        this.context = context;
        this.viewPager = viewPager;
        this.tailAdapter = tailAdapter;
    }

    @Override
    public Fragment getItem(int position) {
        return SingleFragment.newInstance(items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Every page is made again after the items change.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
        // Inserting at 0 in showSingle relies on this to shift pages correctly.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SingleFragment fragment = (SingleFragment) super.instantiateItem(container, position);
        // instantiateItem may return a restored fragment instead of calling getItem. Recording it
        // here covers both cases.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The fragment is forgotten when destroyed, so bindCurrent never binds a fragment that is
        // gone.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public SingleView getPage(int position) {
        return items.get(position);
    }

    /**
     * A refreshed first page: the pager goes back to page 0, whose tails are then loaded.
     */
    public void replaceItems(List<SingleView> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
        // Goes through select so page 0 reports as selected even when the pager was already on 0.
        select(0);
    }

    public void appendItems(List<SingleView> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Moves to the page of the single's head, or puts the single in front when it is not loaded;
     * the single's first tail is the one it was opened at.
     */
    public void showSingle(SingleView single) {
        // Remembered before the pager moves, so the refresh in onItemsLoaded can select this tail
        // once the list is loaded.
        openedTail = ValidationUtils.isEmpty(single.getTails()) ? null : single.getTails().get(0);
        int index = indexOfHead(single.getHead().getId());
        if (index == -1) {
            // A single not in the list goes in front, and every later page shifts by one.
            items.add(0, single);
            notifyDataSetChanged();
            index = 0;
        }
        select(index);
    }

    /**
     * Shows the page; the screen hears it as selected even when the pager already shows it, which
     * the pager does not report.
     */
    private void select(int index) {
        // setCurrentItem on the current page fires no page change, so the listener is called
        // directly. The context must implement OnPageChangeListener.
        if (viewPager.getCurrentItem() == index) {
            ((ViewPager.OnPageChangeListener) context).onPageSelected(index);
        } else {
            viewPager.setCurrentItem(index, false);
        }
    }

    private int indexOfHead(int headId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getHead().getId() == headId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Makes the page current; with reset, the tails it came with are listed and the first one is
     * selected and shown until its tails are loaded again.
     */
    public void setCurrent(boolean reset, int position) {
        current = position;
        if (reset) {
            List<TailView> tails = getPage(position).getTails();
            // The adapter gets a copy, so its edits do not change the page's list by accident.
            tailAdapter.setItems(ValidationUtils.isEmpty(tails) ? new ArrayList<TailView>()
                    : new ArrayList<>(tails));
            if (!ValidationUtils.isEmpty(tails)) {
                // With no tails nothing is selected, and bindCurrent binds no tail.
                tailAdapter.setSelectedPosition(0);
            }
            bindCurrent();
        }
    }

    /**
     * A loaded page of the current head's tails, already in the tail adapter; the page keeps them
     * too.
     */
    public void onItemsLoaded(List<TailView> tails, boolean refresh) {
        // The page keeps the loaded tails too, so returning to it shows them through setCurrent. A
        // refresh replaces them, and a later page adds to them.
        List<TailView> pageTails = getPage(current).getTails();
        if (pageTails != null) {
            if (refresh) {
                pageTails.clear();
            }
            pageTails.addAll(tails);
        }
        if (refresh) {
            // On refresh, the tail the single was opened at is selected if it is in the loaded
            // page. This relies on TailView's equals.
            if (openedTail != null && tails.contains(openedTail)) {
                tailAdapter.setSelectedPosition(tails.indexOf(openedTail));
                tailAdapter.notifyDataSetChanged();
            }
            // Used once. Later refreshes of the same head keep the default selection.
            openedTail = null;
            bindCurrent();
        }
    }

    /**
     * Shows the tail selected in the tail adapter.
     */
    public void selectTail(int position) {
        // The position is not used. The tail adapter must already hold the new selection.
        bindCurrent();
    }

    /**
     * A head that was unlocked or edited replaces the one of its page.
     */
    public void showHead(HeadView head) {
        int index = indexOfHead(head.getId());
        if (index != -1) {
            items.get(index).setHead(head);
            if (index == current) {
                bindCurrent();
            }
        }
    }

    /**
     * A tail that was unlocked, liked or edited replaces its old copy.
     */
    public void showTail(TailView tail) {
        // Updated in both the adapter and the page's list, so the change survives leaving and
        // returning to the page. indexOf relies on TailView's equals.
        tailAdapter.updateItem(tail);
        List<TailView> pageTails = getPage(current).getTails();
        int index = pageTails == null ? -1 : pageTails.indexOf(tail);
        if (index != -1) {
            pageTails.set(index, tail);
        }
        bindCurrent();
    }

    /**
     * A new tail (isNew) goes first in the list and becomes the selection; an edited one replaces
     * its old copy.
     */
    public void showTailState(boolean isNew, TailView tail) {
        if (!isNew) {
            showTail(tail);
            return;
        }
        List<TailView> tails = new ArrayList<>();
        tails.add(tail);
        // An adapter in the empty state has no real rows, so only the new tail is kept.
        if (!tailAdapter.emptyState) {
            tails.addAll(tailAdapter.getItems());
        }
        tailAdapter.setItems(tails);
        tailAdapter.setSelectedPosition(0);
        List<TailView> pageTails = getPage(current).getTails();
        if (pageTails != null) {
            // Put first in the page's list as well, matching the adapter's order.
            pageTails.add(0, tail);
        }
        bindCurrent();
    }

    /**
     * Binds the current page's fragment, if its view is up, to the selected tail (or none).
     */
    private void bindCurrent() {
        SingleFragment fragment = fragments.get(current);
        // Skipped until the fragment's view exists. The fragment is expected to bind itself when
        // its view is created.
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        int selected = tailAdapter.getSelectedPosition();
        // Binds no tail when the selection is out of range or the adapter shows the empty state.
        // The range check uses getDataCount.
        TailView tail = selected >= 0 && selected < tailAdapter.getDataCount() && !tailAdapter.emptyState ?
                tailAdapter.getItem(selected) : null;
        fragment.bind(getPage(current), tail);
    }
}
