/*
 * Routes task callbacks to the item held by BaseTask. onError sets the state to item.k and
 * onFinish to item.m, each passes that value to item.a and then calls item.e().c(). onStop calls
 * item.f(), and reset zeroes the complete code before calling item.f().
 */
package unnamed;

import com.amap.api.mapcore.util.av;

public class MapRetryHandler extends BaseTask {

    public MapRetryHandler(int code, av item) {
        super(code, item);

    }

    @Override
    public void onError() {
        changeState(item.k);
        item.a(item.k);
        item.e().c();
    }

    @Override
    public void onFinish(int size) {
        changeState(item.m);
        item.a(item.m);
        item.e().c();
    }

    @Override
    public void onStop() {
        item.f();
    }

    @Override
    public void reset() {
        item.setCompleteCode(0);
        item.f();
    }
}
