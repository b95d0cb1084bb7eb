/*
 * BaseTask subclass that forwards its start and finish hooks to the av item it holds.
 */
package unnamed;

import com.amap.api.mapcore.util.av;

public class CompleteTask extends BaseTask {

    public CompleteTask(int code, av item) {
        super(code, item);
    }

    @Override
    public void onStart() {
        this.item.f();
    }

    @Override
    public void onFinish() {
        changeState(this.item.g);
        this.item.setCompleteCode(0);
        this.item.a(this.item.g);
        this.item.e().c();
    }
}
