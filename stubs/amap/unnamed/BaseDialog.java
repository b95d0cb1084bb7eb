// Stand-in for an AMap SDK internal type, named BaseDialog by the project's copies in unnamed/; only what they use.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the AMap SDK internal dialog base: a plain dialog that builds its content in
 * {@link #initView()} when it is created.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public abstract void initView();
}
