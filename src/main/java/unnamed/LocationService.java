/*
 * Adapts the APSServiceBase lifecycle onto a ServiceCore built with the application context.
 * onCreate prepares and configures the core, onBind hands it the intent and returns a Messenger
 * binder over its handler, and onDestroy posts a message to that handler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import com.amap.api.location.APSServiceBase;

public class LocationService implements APSServiceBase
{
  public ServiceCore core = null;
  public Context context = null;
  public Messenger messenger = null;

  public LocationService(Context context)
  {
    this.context = context.getApplicationContext();
    this.core = new ServiceCore(this.context);
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    this.core.readIntent(intent);
    this.core.applyIntent(intent);
    this.messenger = new Messenger(this.core.getHandler());
    return this.messenger.getBinder();
  }

  @Override
  public void onCreate()
  {
    try
    { 
      // Both configs are stored on the core before init runs; any throwable is logged and
      // swallowed, so onCreate never fails and the core may be only partly set up.
      ServiceCore.prepare();
      this.core.primaryConfig = ConfigLoader.loadPrimaryConfig();

      this.core.secondaryConfig = ConfigLoader.loadSecondaryConfig();
 
      this.core.init();
    }catch (Throwable e){
      ErrorLogger.log(e, "APSServiceCore", "onCreate");
    }
  }

  @Override
  public void onDestroy()
  {
    try
    {
      if (this.core != null)
        this.core.getHandler().sendEmptyMessage(11);
     
    }
    catch (Throwable e)
    {
        
      ErrorLogger.log(e, "APSServiceCore", "onDestroy");
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    return 0;
  }
}
