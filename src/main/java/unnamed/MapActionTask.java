package unnamed;

import com.amap.api.mapcore.util.av;

public class MapActionTask extends BaseTask {


    public MapActionTask(int code, av item) {
        super(code, item);
    }

    @Override
    public void onFinish() {
        // item.g is passed to changeState and back to item, in that order.
        changeState(item.g);
        item.a(item.g);
        item.e().c();
    }

    @Override
    public void onReset() {
        item.f();
        item.x();
    }
}
