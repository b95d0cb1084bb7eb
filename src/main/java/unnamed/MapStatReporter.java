/*
 * Sends one analytics event that records whether web mode is on, as a small JSON string.
 */
package unnamed;

import android.content.Context;

public class MapStatReporter {

	public static void reportQuest(Context context,boolean bWebMode) {
		try {
			final String content = buildQuestJson(bWebMode);
            AnalyticsEvent event = new AnalyticsEvent(context, "3dmap",
            		"6.2.0", "O001");
            event.setContent(content);
			AnalyticsUploader.upload(event,context);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	

	public static String buildQuestJson(boolean bWebMode) {
		try {
			// For true this gives {"Quest":true}.
			return "{\"Quest\":"+bWebMode+"}";
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}
}
