package unnamed;

import com.mivaro.beusoft.app.bean.Trade;

import java.util.List;

public class PaymentHistoryPresenter extends BasePresenter<BaseListView> {
    public void loadPaymentHistory(PageLoader<List<Trade>> pageLoader) {
        pageLoader.setLoading(true);
        subscribe(ApiClient.getInstance()
                .getService()
                .paymentHistory(pageLoader.getOffset(), pageLoader.getPageSize())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new SuccessConsumer<List<Trade>, BaseListView>(pageLoader), new ErrorConsumer<>(view, pageLoader)));
    }
}
