/*
 * Book detail callbacks: a count, a toggle state, the BookBean itself and its BookChargeInfo, each
 * delivered separately.
 */
package app.callback2;

import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.online.BookChargeInfo;

public interface BookDetailListener extends BaseListener {

    void onBookCountLoaded(int playProgress);

    void onBookToggled(boolean isEnabled);

    void onBookDetailLoaded(BookBean book);

    void onChargeInfoLoaded(BookChargeInfo chargeInfo);

}
