package unnamed;

import com.amap.api.mapcore.util.av;

public class MapActionTask extends BaseTask {


    public MapActionTask(int i, av av) {
        super(i, av);
    }

    @Override
    public void onFinish() {
        // target.g is passed to updateStatus and back to target, in that order.
        updateStatus(target.g);
        target.a(target.g);
        target.e().c();
    }

    @Override
    public void onReset() {
        target.f();
        target.x();
    }
}
