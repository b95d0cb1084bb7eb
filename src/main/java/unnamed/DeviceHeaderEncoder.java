package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;

public final class DeviceHeaderEncoder extends ByteTransform {
    public static int buildVersion = 13;
    public static int protocolVersion = 6;
    public Context context;

    public DeviceHeaderEncoder(Context context, ByteTransform nextEncoder) {
        super(nextEncoder);
        this.context = context;
    }

    public static byte[] buildDeviceInfo(Context context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] retBuf = new byte[0];
        try {
            HexCodec.writeField(out, "1.2." + buildVersion + "." + protocolVersion);
            HexCodec.writeField(out, "Android");
            HexCodec.writeField(out, DeviceUtils.getImei(context));
            HexCodec.writeField(out, DeviceUtils.getMacAddress(context));
            HexCodec.writeField(out, DeviceUtils.getAndroidId(context));
            HexCodec.writeField(out, Build.MANUFACTURER);
            HexCodec.writeField(out, Build.MODEL);
            HexCodec.writeField(out, Build.DEVICE);
            HexCodec.writeField(out, DeviceUtils.getScreenInfo(context));
            HexCodec.writeField(out, NetworkInfoUtils.getNetworkType(context));
            HexCodec.writeField(out, NetworkInfoUtils.getCarrier(context));
            HexCodec.writeField(out, NetworkInfoUtils.getNetworkOperator(context));
            // A trailing zero byte ends the header. The order of the fields above fixes the
            // layout.
            out.write(new byte[]{(byte) 0});
            retBuf = out.toByteArray();
        } catch (Throwable t) {
            ErrorLogger.log(t, "sm", "gh");
        } finally {
            try {
                out.close();
            } catch (Throwable t2) {
                t2.printStackTrace();
            }
        }
        return retBuf;
    }

    @Override
    public final byte[] transform(byte[] srcBuf) {
        // The header is rebuilt on every call, so each payload carries the current network values.
        byte[] headBuf = buildDeviceInfo(this.context);
        byte[] retBuf = new byte[(headBuf.length + srcBuf.length)];
        System.arraycopy(headBuf, 0, retBuf, 0, headBuf.length);
        System.arraycopy(srcBuf, 0, retBuf, headBuf.length, srcBuf.length);
        return retBuf;
    }
}
