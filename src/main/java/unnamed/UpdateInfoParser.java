/*
 * Turns a JSON update-check response into a FirmwareInfo, reading build fields from its data
 * object and cutting per-language release notes out of the description by tag. Any missing key or
 * tag makes the whole parse return null rather than a partly filled object.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UpdateInfoParser {

    public static FirmwareInfo parseUpdateInfo(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        FirmwareInfo firmwareInfo = null;
        JSONTokener jsonParser = new JSONTokener(response);
        JSONObject jsonBody;
        try {
            // getJSONObject, getString and getInt throw JSONException when a key is absent or its
            // value cannot be read as that type, and the catch below turns that into null.
            jsonBody = (JSONObject) jsonParser.nextValue();
            JSONObject data = jsonBody.getJSONObject("data");
            firmwareInfo = new FirmwareInfo();
            firmwareInfo.setDownloadUrl("https://www.pgyer.com/apiv2/app/install?" +
                    "appKey=YOUR_APP_KEY" +
                    "&_api_key=YOUR_API_KEY");
            firmwareInfo.setBuildName(data.getString("buildName"));
            firmwareInfo.setBuildVersionCode(data.getInt("buildVersionNo"));
            firmwareInfo.setBuildVersion(data.getString("buildVersion"));
            firmwareInfo.setFileSize(data.getInt("buildFileSize"));
            String buildDescription = data.getString("buildUpdateDescription");
            // Each language block is cut from the same description; a missing tag makes extractTag
            // throw, and the whole result is null.
            final String en = extractTag(buildDescription, "<en-US>", "</en-US>");
            final String zhCN = extractTag(buildDescription, "<zh-CN>", "</zh-CN>");
            final String zhHK = extractTag(buildDescription, "<zh-TW>", "</zh-TW>");
            firmwareInfo.setDescription(buildDescription);
            firmwareInfo.setEnDescription(en);
            firmwareInfo.setZhDescription(zhCN);
            firmwareInfo.setHkDescription(zhHK);
            // Force update is always false, whatever the response contains.
            firmwareInfo.setForceUpdate(false);
        } catch (JSONException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }

        return firmwareInfo;
    }

    public static String extractTag(String content, String startTag, String endTag) {
        int start = content.indexOf(startTag);
        int end = content.indexOf(endTag);
        // The extra one skips the character right after the start tag, such as a newline. For
        // "<en-US>\nHi</en-US>", start becomes 0+7+1=8 and end is 10, giving "Hi".
        start += startTag.length() + 1;
        return content.substring(start, end);
    }

}
