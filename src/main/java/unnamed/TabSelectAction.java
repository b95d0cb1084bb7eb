package unnamed;

import com.amap.api.mapcore.util.av;

public class TabSelectAction extends BaseTask {

    public TabSelectAction(int code, av item) {
        super(code, item);
    }

    /**
     * The value from item.b(code) is stored via changeState before item.a gets it; the apply
     * methods below repeat this order.
     */
    @Override
    public void selectTab(int code) {
        changeState(item.b(code));
        item.a(item.b(code));
        item.e().c();
    }

    @Override
    public void restore() {
        item.w();
        item.f();
    }

    @Override
    public void applyFirstValue() {
        changeState(item.h);
        item.a(item.h);
        item.e().c();
    }

    @Override
    public void applySecondValue() {
        changeState(item.i);
        item.a(item.i);
        item.e().c();
    }
}
