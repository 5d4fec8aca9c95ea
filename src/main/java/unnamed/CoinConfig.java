/*
 * Holds app-wide constants: four image sizes resolved from dimension resources once, when the
 * class is first loaded, plus the coin amounts and key strings used around paid actions.
 */
package unnamed;

import com.mivaro.beusoft.sc.R;

public class CoinConfig {
    public static final int imgIconSize = DateFormatUtils.getDimensionSafe(R.dimen.img_icon_size);
    public static final int imgNormalSize = DateFormatUtils.getDimensionSafe(R.dimen.img_normal_size);
    public static final int imgSmallSize = DateFormatUtils.getDimensionSafe(R.dimen.img_small_size);
    public static final int imgLargeSize = DateFormatUtils.getDimensionSafe(R.dimen.img_large_size);

    /**
     * The coin amounts are mutable statics; UserPresenter passes readCoinAmount, newTailCoinAmount
     * and followCoinAmount to App.recordCoins only after the matching request succeeds.
     */
    public static int readCoinAmount = 2;
    public static int newTailCoinAmount = 2;
    public static int followCoinAmount = 10;
    public static int headCoinAmount = 1;

    public static String giveTailCoinKey = "GIVE_TAIL_COIN_KEY";
    public static String newTailCoinKey = "NEW_TAIL_COIN_KEY";
    public static String followCoinKey = "FOLLOW_COIN_KEY";
    public static String readHeadCoinKey = "READ_HEAD_COIN_KEY";
}
