package unnamed;

import com.amap.api.mapcore.util.av;

public class TabSelectAction extends BaseTask {

    public TabSelectAction(int onIndex, av avMap) {
        super(onIndex, avMap);
    }

    /**
     * The value from map.b(onIndex) is stored via updateValue before map.a gets it; the apply
     * methods below repeat this order.
     */
    @Override
    public void selectTab(int onIndex) {
        updateValue(map.b(onIndex));
        map.a(map.b(onIndex));
        map.e().c();
    }

    @Override
    public void restore() {
        map.w();
        map.f();
    }

    @Override
    public void applyFirstValue() {
        updateValue(map.h);
        map.a(map.h);
        map.e().c();
    }

    @Override
    public void applySecondValue() {
        updateValue(map.i);
        map.a(map.i);
        map.e().c();
    }
}
