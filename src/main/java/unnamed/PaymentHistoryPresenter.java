/*
 * Loads the user's payment history page by page into a BaseListView, using the PageLoader's offset
 * and page size.
 */
package unnamed;

import com.mivaro.beusoft.app.bean.Trade;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PaymentHistoryPresenter extends BasePresenter<BaseListView> {
    public void loadPaymentHistory(PageLoader<List<Trade>> pageLoader) {
        // The loader is marked busy first, and SuccessConsumer and ErrorConsumer both receive it
        // when the request ends.
        pageLoader.setLoading(true);
        subscribe(ApiClient.getInstance()
                .getService()
                .paymentHistory(pageLoader.getOffset(), pageLoader.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessConsumer<List<Trade>, BaseListView>(pageLoader), new ErrorConsumer<>(view, pageLoader)));
    }
}
